// Stand-in for Mintegral (MBridge): native advanced handler; its view is a plain view naming it, with an impression when attached.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import org.json.JSONObject;
import standin.AdStandIn;

public class MBNativeAdvancedHandler extends StandInMbAd {
    private final FrameLayout view;
    private NativeAdvancedAdListener l;

    public MBNativeAdvancedHandler(Activity activity, String placementId, String unitId) {
        super(activity, placementId, unitId);
        view = new FrameLayout(activity);
        view.addView(AdStandIn.view(activity, "Mintegral native"));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) { l.onLogImpression(ids); }
            public void onViewDetachedFromWindow(View v) {}
        });
    }

    /**
     * Size, style, token and lifecycle calls are ignored here; the real handler sizes, styles and
     * loads by bid token.
     */
    public void setNativeViewSize(int width, int height) {}
    public void setViewElementStyle(JSONObject style) {}
    public void setAdListener(NativeAdvancedAdListener listener) { l = listener; }
    public void load() { loadUnit(() -> l.onLoadSuccessed(ids), (code, msg) -> l.onLoadFailed(ids, msg)); }
    public void loadByToken(String token) { load(); }
    public ViewGroup getAdViewGroup() { return view; }
    public void release() {}
    public void onResume() {}
    public void onPause() {}
}
