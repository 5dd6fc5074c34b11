package random

object RandomChecks {
    fun checkIntRange(from: Int, until: Int) = require(until > from) { emptyRange(from, until) }

    fun checkLongRange(from: Long, until: Long) = require(until > from) { emptyRange(from, until) }

    fun checkDoubleRange(from: Double, until: Double) = require(until > from) { emptyRange(from, until) }

    private fun emptyRange(from: Any, until: Any) = "Random range is empty: [$from, $until)."

    /** Floor of log2 for a positive [value]. */
    fun log2(value: Int): Int = 31 - Integer.numberOfLeadingZeros(value)

    /** The upper [bitCount] bits of [value]; 0 when [bitCount] is 0. */
    fun takeUpperBits(value: Int, bitCount: Int): Int = (value ushr (32 - bitCount)) and ((-bitCount) shr 31)
}
