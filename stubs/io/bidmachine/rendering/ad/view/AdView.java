// Stand-in for the BidMachine SDK: the rendering AdView; its static hooks set its lifecycle state, controller and view.
package io.bidmachine.rendering.ad.view;

import io.bidmachine.rendering.internal.controller.e_2;
import io.bidmachine.rendering.internal.view.f_2;

public class AdView {

    public String state = "created";
    public e_2 controller;
    public f_2 view;

    public static void m(e_2 controller, AdView adView) {
        adView.controller = controller;
    }

    public static void s(AdView adView) {
        adView.state = "destroyed";
    }

    public static void x(AdView adView) {
        adView.state = "paused";
    }

    public static void k(AdView adView) {
        adView.state = "resumed";
    }

    public static void p(f_2 view, AdView adView) {
        adView.view = view;
    }

    public static void y(AdView adView, f_2 view) {
        adView.view = view;
    }
}
