/*
 * Builds ints, longs and doubles, optionally bounded to a half-open range [from, until), on top of
 * nextBits and nextInt, which subclasses supply or override. The bounded methods check the range
 * first. A power-of-two span is served by drawing just enough bits, any other positive span by
 * modulo with rejection, and a span that overflows by resampling until a value falls inside. The
 * companion holds one platform implementation made by RandomFactory, plus DefaultRandom, which
 * forwards every call to it.
 */
package random

import platform.RandomFactory
import java.io.Serializable
import kotlin.math.absoluteValue
import kotlin.math.nextTowards

abstract class AbstractRandom {
    /**
     * 生成下一个随机数
     *
     * @param bitCount 比特数
     */
    abstract fun nextBits(bitCount: Int): Int

    /**
     * 下一个随机整数
     */
    open fun nextInt(): Int = nextBits(Int.SIZE_BITS)

    /**
     * 指定最大值下的随机整数
     */
    open fun nextIntBelow(upperBound: Int): Int = nextIntInRange(0, upperBound)

    /**
     * 区间随机整数
     */
    open fun nextIntInRange(from: Int, until: Int): Int {
        RandomChecks.checkIntRange(from, until)

        val diff = until - from
        // The when yields an offset from 0, and the trailing + from shifts it into the range; the
        // overflow branch uses return, so its already absolute value skips that shift.
        return when {
            diff > 0 || diff == Int.MIN_VALUE -> {
                // x and -x keeps only the lowest set bit, so it equals diff only for a power of
                // two: 8 and -8 is 8, but 12 and -12 is 4. Int.MIN_VALUE, the span 2^31, also
                // passes.
                if ((diff and -diff) == diff) { /* diff 是 2 的指数 */
                    val bitCount = RandomChecks.log2(diff)
                    nextBits(bitCount)
                } else {
                    /* 范围大于 1 且非 2 的指数 */
                    var n: Int
                    do {
                        val bits = nextInt() ushr 1 /* 删除符号位 */
                        n = bits % diff

                        /* 丢弃落在最后一个不完整区间内的值，以保证均匀分布 */
                    } while ((bits - n + diff - 1) < 0)
                    n
                }
            }
            else -> {
                var n: Int
                /* diff 溢出为负：范围超出 Int，直接取值直到落入区间 */
                do {
                    n = nextInt()
                } while (from > n || n >= until)
                return n
            }
        } + from
    }

    /**
     * 下一个随机 Long
     */
    open fun nextLong(): Long {
        // low is sign-extended, so a negative low borrows from the upper half: high 1 and low -1
        // give 4294967295.
        val high = nextInt().toLong() shl Int.SIZE_BITS
        val low = nextInt().toLong()
        return high + low
    }

    /**
     * 区间随机 Long
     */
    open fun nextLongInRange(from: Long, until: Long): Long {
        RandomChecks.checkLongRange(from, until)

        val diff = until - from
        return when {
            diff > 0 -> {
                when {
                    (diff and -diff) == diff -> {
                        /* diff 是 2 的指数 */
                        val lowBits = diff.toInt()
                        // The span is split into 32-bit halves. A nonzero low half means the span
                        // is at most 2^31, and a high half of 1 means exactly 2^32. Otherwise, for
                        // example with 2^40, the high half is 256, so 8 bits are shifted above a
                        // full 32-bit low part.
                        val highBits = (diff ushr Int.SIZE_BITS).toInt()
                        when {
                            lowBits != 0 -> {
                                val bitCount = RandomChecks.log2(lowBits)
                                nextBits(bitCount).toLong() and 0xFFFFFFFFL
                            }
                            highBits != 1 -> {
                                val bitCount = RandomChecks.log2(highBits)
                                val high = nextBits(bitCount).toLong() shl Int.SIZE_BITS
                                // Masking keeps low unsigned, so adding it cannot borrow from the
                                // high bits.
                                val low = nextInt().toLong() and 0xFFFFFFFFL
                                high + low
                            }
                            else -> {
                                nextInt().toLong() and 0xFFFFFFFFL
                            }
                        }
                    }
                    else -> {
                        /* 范围大于 1 且不是 2 的指数 */
                        var n: Long
                        do {
                            val bits = nextLong() ushr 1
                            n = bits % diff
                        } while ((bits - n + diff - 1) < 0)
                        n
                    }
                }
            }
            else -> {
                /* diff 溢出为负：范围超出 Long，直接取值直到落入区间 */
                var n: Long
                do {
                    n = nextLong()
                } while (from > n || n >= until)
                return n
            }
        } + from
    }

    /**
     * 下一个随机 Double 值
     */
    open fun nextDouble(): Double = DoubleComposer.compose(nextBits(26), nextBits(27))

    /**
     * 下一个随机区间 Double 值
     */
    open fun nextDoubleInRange(from: Double, until: Double): Double {
        RandomChecks.checkDoubleRange(from, until)

        val diff = until - from
        return when {
            diff.isInfinite() && from.absoluteValue <= Double.MAX_VALUE && until.absoluteValue <= Double.MAX_VALUE -> {
                /* large finite range whose diff overflows to infinity */
                val r = nextDouble() * (until / 2 - from / 2)
                from + r + r
            }
            else -> from + nextDouble() * diff
        }.let {
            /* 保证结果小于 until */
            when {
                // Rounding in from + r * diff can land exactly on until, so the result is stepped
                // down to the next lower double.
                it >= until -> until.nextTowards(Double.NEGATIVE_INFINITY)
                else -> it
            }
        }
    }

    /**
     * 平台默认实现及默认实例
     */
    companion object {

        @JvmStatic
        fun getImplementation(): AbstractRandom = IMPLEMENTATION

        @JvmField
        val IMPLEMENTATION: AbstractRandom = RandomFactory.instance.create()

        @kotlin.jvm.JvmField
        val DEFAULT: DefaultRandom = DefaultRandom()
    }

    /**
     * 默认实例，所有调用委托给平台默认实现
     */
    class DefaultRandom() : AbstractRandom(), Serializable {
        /**
         * The range methods are overridden as well, so the range algorithms run on the
         * implementation's own nextBits and nextInt rather than on these forwarders.
         */
        override fun nextBits(bitCount: Int): Int {
            return getImplementation().nextBits(bitCount)
        }

        override fun nextInt(): Int {
            return getImplementation().nextInt()
        }

        override fun nextLong(): Long {
            return getImplementation().nextLong()
        }

        override fun nextDouble(): Double {
            return getImplementation().nextDouble()
        }

        override fun nextIntBelow(upperBound: Int): Int {
            return getImplementation().nextIntBelow(upperBound)
        }

        override fun nextIntInRange(from: Int, until: Int): Int {
            return getImplementation().nextIntInRange(from, until)
        }

        override fun nextLongInRange(from: Long, until: Long): Long {
            return getImplementation().nextLongInRange(from, until)
        }

        override fun nextDoubleInRange(from: Double, until: Double): Double {
            return getImplementation().nextDoubleInRange(from, until)
        }
    }
}
