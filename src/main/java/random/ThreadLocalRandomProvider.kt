/*
 * Supplies one java.util.Random per thread: the first read of random on a thread creates a new
 * Random, and later reads on that thread return the same one.
 */
package random

import java.util.Random

class ThreadLocalRandomProvider : RandomProvider() {
    class RandomThreadLocal : ThreadLocal<Random>() {
        override fun initialValue(): Random {
            return Random()
        }
    }
    override val random: Random
        get() = threadLocalRandom.get()

    @JvmField
    val threadLocalRandom = RandomThreadLocal()

}
