// Stand-in for Pangle (TTAdSdk): express (banner) ad; a plain view naming it, rendered at once, shown when attached.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import standin.AdStandIn;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    private final View view;
    private ExpressAdInteractionListener l;

    TTNativeExpressAd(Context context) {
        view = AdStandIn.view(context, "Pangle banner");
        view.setOnClickListener(v -> l.onAdClicked(v, 2));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) { l.onAdShow(v, 2); }
            public void onViewDetachedFromWindow(View v) {}
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) { l = listener; }
    /**
     * Always succeeds, with width and height 0, where Pangle reports the rendered size or calls
     * onRenderFail.
     */
    public void render() { new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> l.onRenderSuccess(view, 0, 0)); }
    public View getExpressAdView() { return view; }
}
