// Stand-in for Mintegral (MBridge): banner view; a plain view naming it once loaded, an impression when attached.
package com.mbridge.msdk.out;

import android.content.Context;
import android.widget.FrameLayout;
import standin.AdStandIn;

public class MBBannerView extends FrameLayout {
    private MBridgeIds ids;
    private BannerAdListener l;
    private boolean loaded;

    public MBBannerView(Context context) { super(context); }
    public void init(BannerSize size, String placementId, String unitId) { ids = new MBridgeIds(placementId, unitId); }
    public void setAllowShowCloseBtn(boolean allow) {}
    public void setRefreshTime(int seconds) {}
    public void setBannerAdListener(BannerAdListener listener) { l = listener; }

    public void load() {
        AdStandIn.load(ids.getUnitId(), price -> {
            loaded = true;
            addView(AdStandIn.view(getContext(), "Mintegral banner"));
            l.onLoadSuccessed(ids);
        }, (code, msg) -> l.onLoadFailed(ids, msg));
    }

    /**
     * Ignores the token and loads plainly; the real view loads the ad the bid token won.
     */
    public void loadFromBid(String token) { load(); }
    public void release() {}
    public void onResume() {}
    public void onPause() {}

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) l.onLogImpression(ids);
    }
}
