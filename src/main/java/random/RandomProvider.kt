package random

import java.util.Random

/** An [AbstractRandom] drawing its bits from a java.util.Random. */
abstract class RandomProvider : AbstractRandom() {
    abstract val random: Random

    override fun nextBits(bitCount: Int): Int = RandomChecks.takeUpperBits(random.nextInt(), bitCount)
}
