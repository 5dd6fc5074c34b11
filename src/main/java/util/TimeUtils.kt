/*
 * Formats epoch milliseconds as year-month-day and 24-hour time in the default time zone.
 */
package util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {

    @JvmStatic
    fun formatTime(time: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(time))
}
