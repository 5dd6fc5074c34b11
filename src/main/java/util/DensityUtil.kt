package util

import android.content.Context
import android.content.res.Resources

/** dp to pixels, with a context's density or the system's. */
object DensityUtil {

    fun dp2px(context: Context, dp: Int): Float = dp * context.resources.displayMetrics.density

    fun dp2px(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    fun dpToPx(dp: Float): Float = dp2px(dp)

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
