/*
 * Pairs an AdView with an f_2 view as an m_2 action whose onRun calls AdView.y, AdView first. This
 * is the reverse of the argument order used by the command action, which calls AdView.p.
 */
package app.adview.action;

import io.bidmachine.rendering.ad.view.AdView;
import io.bidmachine.rendering.internal.f0_2;
import io.bidmachine.rendering.internal.m_2;
import io.bidmachine.rendering.internal.view.f_2;

public final class ViewPropertyAction implements m_2 {
    public final AdView adView;
    public final f_2 propertyView;

    public ViewPropertyAction(AdView adView, f_2 propertyView) {
        this.adView = adView;
        this.propertyView = propertyView;
    }

    @Override
    public final void onRun() {
        AdView.y(adView, propertyView);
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
