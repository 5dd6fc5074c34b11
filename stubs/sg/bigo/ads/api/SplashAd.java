// Stand-in for Bigo Ads: splash ad; a splash not skipped ends by itself when its 5 s countdown runs out.
package sg.bigo.ads.api;

import android.view.View;
import android.view.ViewGroup;
import standin.AdStandIn;

public class SplashAd extends StandInBigoAd {
    SplashAd(double price) { super(price); }
    public void setAdInteractionListener(SplashAdInteractionListener l) { listener = l; }
    public void show(android.app.Activity activity) {
        showOver(activity, "splash");
        View v = activity.getWindow().getDecorView().findViewWithTag(AdStandIn.TAG);
        if (v != null) v.postDelayed(() -> {
            if (!v.isAttachedToWindow()) return;
            ((ViewGroup) v.getParent()).removeView(v);
            ((SplashAdInteractionListener) listener).onAdFinished();
        }, 5000);
    }
    @Override void closed() {
        ((SplashAdInteractionListener) listener).onAdSkipped();
        listener.onAdClosed();
    }
}
