/*
 * Holds the screen size in pixels for code that has no Context. It starts from the system
 * resources and takes the app context's values once init runs.
 */
package common

import android.content.Context
import android.content.res.Resources

/** Screen size in pixels, read once by [init], and the status bar height. */
object ScreenInfo {

    private var width = Resources.getSystem().displayMetrics.widthPixels
    private var height = Resources.getSystem().displayMetrics.heightPixels

    fun init(context: Context) {
        val metrics = context.resources.displayMetrics
        width = metrics.widthPixels
        height = metrics.heightPixels
    }

    fun getScreenHeight(): Int = height

    fun screenHeight(): Int = height

    fun screenWidth(): Int = width

    fun getStatusBarHeight(context: Context): Int {
        // getIdentifier returns 0 when the dimen is missing, and the height is then 0.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
