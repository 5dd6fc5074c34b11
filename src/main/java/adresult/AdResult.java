/*
 * Carries one loaded ad from its loader to the code that shows it: the SDK ad object, the
 * AdController that requested it, the load time, the price, and network metadata such as the AdMob
 * AdValue, the MAX ad, the MC ad info and the Mintegral ids. Loaders fill it when an ad arrives;
 * isValid and bestWith then decide whether it may still be shown and which of two results wins.
 */
package adresult;

import adrequest.AdController;
import com.applovin.mediation.MaxAd;
import com.google.android.gms.ads.AdValue;
import com.mbridge.msdk.out.MBridgeIds;
import com.mcsdk.core.api.MCAdInfo;

/**
 * One loaded ad. Loaders write the same value under several names (ad/adObject/view,
 * controller/adController/adSdkParams/adParams/adItem, loadTime/timestamp, ecpmData/ecpm): each
 * group is one field, so every reader sees what any writer stored.
 */
public class AdResult {
    /** An ad counts as valid for this long after it was loaded. */
    public static final long VALID_MS = 60 * 60 * 1000L;

    private Object ad;
    private Object handler;
    private AdController controller;
    private long loadTime;
    /**
     * Starts as an empty EcpmData, so a price read before any loader sets one gives 0.0 rather
     * than a null dereference.
     */
    private EcpmData ecpmData = new EcpmData();
    private AdValue adValue;
    private MaxAd maxAd;
    private MCAdInfo adInfo;
    private MBridgeIds ids;
    private boolean shown;
    private boolean cached;

    public Object getAd() { return ad; }
    public void setAd(Object ad) { this.ad = ad; }
    public Object getAdObject() { return ad; }
    public void setAdObject(Object ad) { this.ad = ad; }
    public Object getView() { return ad; }
    public void setView(Object ad) { this.ad = ad; }
    public Object getData() { return ad; }
    public Object getHandler() { return handler; }
    public void setHandler(Object h) { handler = h; }

    public AdController getController() { return controller; }
    public void setController(AdController c) { controller = c; }
    public AdController getAdController() { return controller; }
    public void setAdController(AdController c) { controller = c; }
    public void setAdSdkParams(AdController c) { controller = c; }
    public void setAdParams(AdController c) { controller = c; }
    public void setAdItem(AdController c) { controller = c; }

    public long getLoadTime() { return loadTime; }
    public void setLoadTime(long t) { loadTime = t; }
    public long getTimestamp() { return loadTime; }
    public void setTimestamp(long t) { loadTime = t; }

    public EcpmData getEcpmData() { return ecpmData; }
    public void setEcpmData(EcpmData e) { ecpmData = e; }
    public EcpmData getEcpm() { return ecpmData; }
    public void setEcpm(EcpmData e) { ecpmData = e; }
    public EcpmData ecpmData() { return ecpmData; }
    public EcpmData adValue() { return ecpmData; }
    /**
     * The ad unit id is the placement id stored in ecpmData, not a separate field.
     */
    public String getAdUnitId() { return ecpmData.getPlacementId(); }

    public AdValue getAdValue() { return adValue; }
    public void setAdValue(AdValue v) { adValue = v; }
    public MaxAd getMaxAd() { return maxAd; }
    public void setMaxAd(MaxAd m) { maxAd = m; }
    public MCAdInfo getAdInfo() { return adInfo; }
    public void setAdInfo(MCAdInfo i) { adInfo = i; }
    public MCAdInfo getMcAdInfo() { return adInfo; }

    public MBridgeIds getIds() { return ids; }
    public void setIds(MBridgeIds i) { ids = i; }
    public MBridgeIds ids() { return ids; }
    public MBridgeIds mbridgeIds() { return ids; }
    public MBridgeIds getMBridgeIds() { return ids; }
    public void setMBridgeIds(MBridgeIds i) { ids = i; }
    public void setMbridgeIds(MBridgeIds i) { ids = i; }

    public boolean isShown() { return shown; }
    public void setShown(boolean s) { shown = s; }
    public boolean isCached() { return cached; }

    /**
     * A loadTime of 0 (never set) is never valid. Example: loaded at 1,000,000 ms, it stays valid
     * through 4,599,999 and is stale from 4,600,000, since VALID_MS is 3,600,000.
     */
    public boolean isValid() {
        return loadTime > 0 && System.currentTimeMillis() - loadTime < VALID_MS;
    }

    /** The better of this and other: the higher eCPM; other keeps a tie. */
    public AdResult bestWith(AdResult other) {
        // Example: 2.5 against 2.5 returns other; 3.0 against 2.5 returns this; a null other
        // returns this.
        return other == null || ecpmData.getEcpm() > other.ecpmData.getEcpm() ? this : other;
    }
}
