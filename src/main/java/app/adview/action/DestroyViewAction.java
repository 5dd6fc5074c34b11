/*
 * Holds one AdView so that AdView.s can be applied to it later as a deferred m_2 action. Running
 * goes through e_2.b, and thrown errors are passed with the action to f0_2.a.
 */
package app.adview.action;

import io.bidmachine.rendering.ad.view.AdView;
import io.bidmachine.rendering.internal.f0_2;
import io.bidmachine.rendering.internal.m_2;

public final class DestroyViewAction implements m_2 {
    public final AdView adView;

    public DestroyViewAction(AdView adView) {
        this.adView = adView;
    }

    @Override
    public final void onRun() {
        AdView.s(adView);
    }

    @Override
    public void onThrows(Throwable e) {
        f0_2.a(this, e);
    }

    @Override
    public void run() {
        io.bidmachine.util.e_2.b(this);
    }
}
