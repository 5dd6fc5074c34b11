package random

object DoubleComposer {
    /** A double in [0, 1) from 53 random bits: 26 high, 27 low. */
    fun compose(hi26: Int, lo27: Int): Double = ((hi26.toLong() shl 27) + lo27) / (1L shl 53).toDouble()
}
