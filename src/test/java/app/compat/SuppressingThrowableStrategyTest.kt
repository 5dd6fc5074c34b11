/*
 * Checks that handle attaches the second throwable to the first as its only suppressed exception.
 */
package app.compat

import org.junit.Assert.assertSame
import org.junit.Test

class SuppressingThrowableStrategyTest {
    @Test
    fun addsSuppressed() {
        val cause = IllegalStateException()
        val other = RuntimeException()
        SuppressingThrowableStrategy().handle(cause, other)
        assertSame(other, cause.suppressed.single())
    }
}
