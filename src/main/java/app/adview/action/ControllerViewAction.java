/*
 * Captures a controller and an AdView at construction so the pair can later be passed together to
 * AdView.m as one m_2 action. Dispatch goes through e_2.b, and errors are handed to f0_2.a.
 */
package app.adview.action;

import io.bidmachine.rendering.ad.view.AdView;
import io.bidmachine.rendering.internal.f0_2;
import io.bidmachine.rendering.internal.m_2;

public final class ControllerViewAction implements m_2 {
    public final io.bidmachine.rendering.internal.controller.e_2 controller;
    public final AdView adView;

    public ControllerViewAction(io.bidmachine.rendering.internal.controller.e_2 controller, AdView adView) {
        this.controller = controller;
        this.adView = adView;
    }

    @Override
    public final void onRun() {
        AdView.m(controller, adView);
    }

    @Override
    public void onThrows(Throwable e) {
        // The action passes itself along with the throwable, so f0_2.a receives the failing
        // action.
        f0_2.a(this, e);
    }

    @Override
    public void run() {
        io.bidmachine.util.e_2.b(this);
    }
}
