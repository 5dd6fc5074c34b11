/*
 * Tests three flow helpers. CounterStateFlow must start at its initial value and add deltas.
 * fuseWithDefaults must replace arguments according to a bit mask. ChannelSinkCollector must
 * forward collected values into a channel.
 */
package app.flow.internal

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.toList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class FlowInternalsTest {
    @Test
    fun counterStateFlowStartsAtInitialValueAndAddsDeltas() = runBlocking {
        // 5 + 3 - 10 = -2; each addValue returns true, and the replay cache holds only the latest
        // value.
        val counter = CounterStateFlow(5)
        assertEquals(5, counter.value)
        assertEquals(true, counter.addValue(3))
        assertEquals(true, counter.addValue(-10))
        assertEquals(-2, counter.value)
        assertEquals(listOf(-2), counter.replayCache)
        assertEquals(-2, counter.first())
    }

    /**
     * Records the arguments of its last fuse call and returns itself, so the test can inspect what
     * was passed.
     */
    private class RecordingFlow : FusibleFlow {
        var args: List<Any?> = emptyList()
        override suspend fun collect(collector: FlowCollector<Any?>) {}
        override fun fuse(context: CoroutineContext, capacity: Int, bufferOverflow: BufferOverflow): Flow<*> =
            this.also { args = listOf(context, capacity, bufferOverflow) }
    }

    @Test
    fun fuseDefaultsReplacesOnlyMaskedArguments() {
        val flow = RecordingFlow()
        val ctx = kotlinx.coroutines.Dispatchers.IO
        // Mask 1 replaces only the context with EmptyCoroutineContext. Mask 6 keeps the context
        // but sets capacity to -3 and overflow to SUSPEND, so bit 1 is the context, 2 the capacity
        // and 4 the overflow. A non-null last argument throws.
        FusibleFlow.FuseDefaults.fuseWithDefaults(flow, ctx, 8, BufferOverflow.DROP_LATEST, 1, null)
        assertEquals(listOf(EmptyCoroutineContext, 8, BufferOverflow.DROP_LATEST), flow.args)
        FusibleFlow.FuseDefaults.fuseWithDefaults(flow, ctx, 8, BufferOverflow.DROP_LATEST, 6, null)
        assertEquals(listOf(ctx, -3, BufferOverflow.SUSPEND), flow.args)
        assertThrows(UnsupportedOperationException::class.java) {
            FusibleFlow.FuseDefaults.fuseWithDefaults(flow, ctx, 8, BufferOverflow.DROP_LATEST, 0, Any())
        }
    }

    @Test
    fun channelSinkCollectorSendsEveryValueToTheChannel() = runBlocking {
        val channel = Channel<Any?>()
        // The producer is launched separately because Channel() has no buffer: each send suspends
        // until toList receives it, and close ends toList.
        launch {
            flowOf(1, 2, 3).collect(ChannelSinkCollector(channel))
            channel.close()
        }
        assertEquals(listOf(1, 2, 3), channel.toList())
    }
}
