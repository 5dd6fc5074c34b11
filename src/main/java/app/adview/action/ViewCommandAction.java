/*
 * Binds an f_2 view and an AdView into one m_2 action whose onRun calls AdView.p with them, f_2
 * first. Run hands the action to e_2.b, and onThrows passes errors on to f0_2.a.
 */
package app.adview.action;

import io.bidmachine.rendering.ad.view.AdView;
import io.bidmachine.rendering.internal.f0_2;
import io.bidmachine.rendering.internal.m_2;
import io.bidmachine.rendering.internal.view.f_2;

public final class ViewCommandAction implements m_2 {
    public final f_2 propertyView;
    public final AdView adView;

    public ViewCommandAction(f_2 propertyView, final AdView adView) {
        this.propertyView = propertyView;
        this.adView = adView;
    }

    @Override
    public final void onRun() {
        AdView.p(propertyView, adView);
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
