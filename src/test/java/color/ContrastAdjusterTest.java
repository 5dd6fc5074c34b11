/*
 * Checks ContrastAdjuster's elevation overlay under a dark theme and a light theme. In the dark
 * theme the overlay alpha grows with the logarithm of the elevation in dp and is blended over the
 * theme's surface colour. Other colours pass through unchanged, and a translucent surface keeps
 * its own alpha.
 */
package color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContrastAdjusterTest {

    private static ContrastAdjuster adjuster(int theme) {
        return new ContrastAdjuster(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme));
    }

    @Test
    public void darkThemeOverlaysSurfaceByElevation() {
        // The base MaterialComponents theme is dark, so the overlay is enabled.
        ContrastAdjuster dark = adjuster(com.google.android.material.R.style.Theme_MaterialComponents);
        assertTrue(dark.isEnabled());
        assertEquals(0f, dark.calculateAlpha(0f), 0f);
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        // Elevation is passed in pixels and converted to dp; for 8 dp the expected alpha is (4.5 *
        // ln(8 + 1) + 2) / 100, about 0.119.
        assertEquals((2 + 4.5f * (float) Math.log(9)) / 100, dark.calculateAlpha(8 * density), 1e-5f);

        int surface = dark.getSurfaceWithOverlay(0f);
        int raised = dark.getSurfaceWithOverlay(8 * density);
        assertTrue(Color.red(raised) > Color.red(surface));
        assertEquals(Color.RED, dark.applyOverlayIfSurface(Color.RED, 8 * density));
        // The surface with its alpha cut to 0x80 still counts as the surface; the result is the
        // overlaid colour carrying that same alpha.
        int translucent = dark.applyOverlayIfSurface(surface & 0x80FFFFFF, 8 * density);
        assertEquals(raised & 0x80FFFFFF, translucent);
    }

    @Test
    public void lightAppThemeLeavesSurfaceAlone() {
        // The app's own theme is light, so the overlay is disabled.
        ContrastAdjuster light = adjuster(ixvalix.android.R.style.AppTheme);
        assertFalse(light.isEnabled());
        assertEquals(Color.WHITE, light.getSurfaceWithOverlay(8f));
        // blendOverlay still blends when the adjuster is disabled, unlike getSurfaceWithOverlay.
        assertNotEquals(Color.WHITE, light.blendOverlay(Color.WHITE, 8f));
    }
}
