package adutil

import android.content.Context
import util.AppUtils

object ForegroundCheck {
    /** True while the app shows UI in the foreground. */
    fun isForeground(context: Context): Boolean = AppUtils.isAppInForeground(context, context.packageName)
}
