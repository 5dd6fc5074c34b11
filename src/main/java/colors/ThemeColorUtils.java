package colors;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.google.android.material.color.MaterialColors;

public abstract class ThemeColorUtils {

    /**
     * The theme's color for attr (a color or a color resource), or defaultValue when the theme has none.
     */
    public static int resolveColor(Context context, int attr, int defaultValue) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return defaultValue;
        }
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }

    /**
     * Lays overlay, its alpha scaled by overlayAlpha, over background.
     */
    public static int blendColors(int background, int overlay, float overlayAlpha) {
        return MaterialColors.layer(background, overlay, overlayAlpha);
    }
}
