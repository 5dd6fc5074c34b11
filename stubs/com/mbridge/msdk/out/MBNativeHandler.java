// Stand-in for Mintegral (MBridge): native handler; a load gives the unit's campaigns.
package com.mbridge.msdk.out;

import android.content.Context;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MBNativeHandler extends StandInMbAd {
    private NativeListener.NativeAdListener l;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        super(context, (String) properties.get("placement_id"), (String) properties.get("unit_id"));
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> p = new HashMap<>();
        p.put("placement_id", placementId);
        p.put("unit_id", unitId);
        return p;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) { l = listener; }
    /**
     * Gives one empty campaign and template 0; real campaigns carry the ad's content.
     */
    public void load() { loadUnit(() -> l.onAdLoaded(Collections.singletonList(new Campaign()), 0), (code, msg) -> l.onAdLoadError(msg)); }
    public void release() {}
}
