// Stand-in for the BidMachine SDK: the rendering AdView; its static hooks act on the view given (a null view throws).
package io.bidmachine.rendering.ad.view;

import io.bidmachine.rendering.internal.controller.e_2;
import io.bidmachine.rendering.internal.view.f_2;
import java.util.Objects;

public class AdView {

    public static void m(e_2 controller, AdView adView) {
        Objects.requireNonNull(adView);
    }

    public static void s(AdView adView) {
        Objects.requireNonNull(adView);
    }

    public static void x(AdView adView) {
        Objects.requireNonNull(adView);
    }

    public static void k(AdView adView) {
        Objects.requireNonNull(adView);
    }

    public static void p(f_2 view, AdView adView) {
        Objects.requireNonNull(adView);
    }

    public static void y(AdView adView, f_2 view) {
        Objects.requireNonNull(adView);
    }
}
