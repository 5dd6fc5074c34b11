/*
 * Generates integers with xorwow: five xorshift state words, plus an addend that grows by 362437
 * on each step and is added to every output. Construction rejects an all-zero xorshift state and
 * discards 64 outputs; nextBits keeps the upper bits of nextInt.
 */
package random

import java.io.Serializable

class XorWowRandom(private var x: Int, private var y: Int, private var z: Int,
                   private var w: Int, private var v: Int, private var addend: Int) : AbstractRandom(), Serializable {

    init {
        // addend is left out of this check, because shifts and xors of an all-zero state only ever
        // produce zero.
        if ((x or y or z or w or v) == 0) {
            throw IllegalArgumentException("Initial state must have at least one non-zero element.")
        }
        /* 丢弃前 64 个输出 */
        repeat(64) {
            nextInt()
        }
    }

    /**
     * With x = seed1 and v = seed1.inv(), one of the two is nonzero for any seed1, so this
     * constructor always passes the zero-state check.
     */
    constructor(seed1: Int, seed2: Int) :
        this(seed1, seed2,
             0, 0, seed1.inv(),
             (seed1 shl 10) xor (seed2 ushr 4))

    override fun nextInt(): Int {
        var t = x
        t = t xor (t ushr 2)
        x = y
        y = z
        z = w
        val v0 = v
        w = v0
        t = t xor (t shl 1) xor v0 xor (v0 shl 4)
        v = t
        addend += 362437
        return t + addend
    }

    override fun nextBits(bitCount: Int): Int =
        RandomChecks.takeUpperBits(nextInt(), bitCount)

    private companion object
}
