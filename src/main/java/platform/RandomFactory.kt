/*
 * Each create call returns a new ThreadLocalRandomProvider; instance is the shared factory.
 */
package platform

import random.AbstractRandom
import random.ThreadLocalRandomProvider

class RandomFactory {
    fun create(): AbstractRandom = ThreadLocalRandomProvider()

    companion object {
        @JvmField
        val instance = RandomFactory()
    }
}
