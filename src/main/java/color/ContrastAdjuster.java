/*
 * Tints the theme surface color according to elevation. The constructor reads the theme attributes
 * and screen density once. calculateAlpha turns an elevation into an overlay strength, and
 * blendOverlay mixes the overlay color in by that strength while keeping the input's own alpha.
 * applyOverlayIfSurface tints only when overlays are enabled and the color matches the surface
 * color, ignoring alpha.
 */
package color;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;

import colors.ThemeColorUtils;

import attrs.ThemeAttrs;

/**
 * 根据高度为表面色叠加颜色
 */
public class ContrastAdjuster {

    private final boolean enabled;
    private final int overlayColor;
    private final int surfaceColor;
    private final float density;

    public ContrastAdjuster(final Context context) {
        // Missing theme attributes fall back to false and 0.
        enabled = ThemeAttrs.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        overlayColor = ThemeColorUtils.resolveColor(context, R.attr.elevationOverlayColor, 0);
        surfaceColor = ThemeColorUtils.resolveColor(context, R.attr.colorSurface, 0);
        density = context.getResources().getDisplayMetrics().density;
    }

    public float calculateAlpha(final float elevation) {
        float dp = density;
        if (dp <= 0 || elevation <= 0) return 0f;
        // Elevation in pixels is divided by density to get dp. For example, 16 px at density 2
        // gives 8 dp; log1p(8) is about 2.197, so (2 + 9.89) / 100 gives an alpha of about 0.119.
        float alphaPercent = (2 + 4.5f * (float) Math.log1p(elevation / dp)) / 100;
        return Math.min(alphaPercent, 1f);
    }

    public int blendOverlay(int originalColor, float elevation) {
        float alpha = calculateAlpha(elevation);
        int alphaBackup = Color.alpha(originalColor);
        // The color is made opaque before blending and its original alpha is put back afterwards,
        // so only the RGB channels are tinted.
        originalColor = ColorUtils.setAlphaComponent(originalColor, 255);
        int coated = ThemeColorUtils.blendColors(originalColor, overlayColor, alpha);
        return ColorUtils.setAlphaComponent(coated, alphaBackup);
    }

    private boolean isSurfaceColor(int color) {
        // The input's alpha is ignored, so a half-transparent surface color still counts as the
        // surface.
        return ColorUtils.setAlphaComponent(color, 255) == surfaceColor;
    }

    public int applyOverlayIfSurface(int color, float elevation) {
        return (enabled && isSurfaceColor(color)) ? blendOverlay(color, elevation) : color;
    }

    public int getSurfaceWithOverlay(float elevation) {
        return applyOverlayIfSurface(surfaceColor, elevation);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
