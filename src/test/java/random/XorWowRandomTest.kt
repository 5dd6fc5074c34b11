/*
 * Checks that XorWowRandom, seeded as kotlin.random.Random(Int) seeds itself, gives the same
 * values as the standard library for ints, longs, doubles and ranges up to their extremes. It also
 * checks that an all-zero state, empty ranges and NaN bounds throw IllegalArgumentException, and
 * that AbstractRandom.DEFAULT keeps to its bounds.
 */
package random

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.random.Random

class XorWowRandomTest {
    @Test
    fun sameSequenceAsStdlibXorWow() {
        val seed = -7
        // Random(seed: Int) seeds with the seed and its sign extension: -7 shr 31 = -1.
        val ours = XorWowRandom(seed, seed shr 31)
        val std = Random(seed)
        // Both generators take the same calls in the same order, so a call that draws a different
        // number of words would throw off every later check.
        repeat(200) {
            assertEquals(std.nextInt(), ours.nextInt())
            assertEquals(std.nextInt(-5, 1000), ours.nextIntInRange(-5, 1000))
            assertEquals(std.nextInt(8), ours.nextIntBelow(8))
            // The span from Int.MIN_VALUE to 1 is 2^31 + 1 and does not fit in an Int, which tests
            // the path for spans wider than the type; the long and double cases below do the same.
            assertEquals(std.nextInt(Int.MIN_VALUE, 1), ours.nextIntInRange(Int.MIN_VALUE, 1))
            assertEquals(std.nextLong(-3, 1L shl 40), ours.nextLongInRange(-3, 1L shl 40))
            assertEquals(std.nextLong(0, 1L shl 40), ours.nextLongInRange(0, 1L shl 40))
            assertEquals(std.nextLong(Long.MIN_VALUE, 5), ours.nextLongInRange(Long.MIN_VALUE, 5))
            assertEquals(std.nextDouble(1.0, 2.0), ours.nextDoubleInRange(1.0, 2.0), 0.0)
            assertEquals(std.nextDouble(-Double.MAX_VALUE, Double.MAX_VALUE),
                ours.nextDoubleInRange(-Double.MAX_VALUE, Double.MAX_VALUE), 0.0)
        }
    }

    @Test
    fun allZeroStateIsRejected() {
        // The first five state words are all zero, which is rejected even though the sixth is 5.
        assertThrows(IllegalArgumentException::class.java) { XorWowRandom(0, 0, 0, 0, 0, 5) }
    }

    @Test
    fun emptyRangesAreRejected() {
        val r = XorWowRandom(1, 0)
        // The upper bound is exclusive, so 5 until 5 is empty.
        assertThrows(IllegalArgumentException::class.java) { r.nextIntInRange(5, 5) }
        assertThrows(IllegalArgumentException::class.java) { r.nextIntBelow(0) }
        assertThrows(IllegalArgumentException::class.java) { r.nextLongInRange(2, 1) }
        assertThrows(IllegalArgumentException::class.java) { r.nextDoubleInRange(1.0, 1.0) }
        assertThrows(IllegalArgumentException::class.java) { r.nextDoubleInRange(0.0, Double.NaN) }
    }

    @Test
    fun defaultRandomStaysInRange() {
        repeat(100) {
            // The upper bound is exclusive: results are 3 to 6.
            assertTrue(AbstractRandom.DEFAULT.nextIntInRange(3, 7) in 3 until 7)
            assertTrue(AbstractRandom.DEFAULT.nextDouble().let { it >= 0.0 && it < 1.0 })
        }
    }
}
