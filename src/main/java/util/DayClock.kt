package util

import java.util.Calendar

/** The day clock: now, and whether two times fall on the same calendar day. */
object DayClock {

    @JvmField
    val instance = this

    fun now(): Long = System.currentTimeMillis()

    fun isSameDay(time1: Long, time2: Long): Boolean {
        val c1 = Calendar.getInstance().apply { timeInMillis = time1 }
        val c2 = Calendar.getInstance().apply { timeInMillis = time2 }
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR)
    }
}
