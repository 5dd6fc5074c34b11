/*
 * Integer state flow backed by a shared flow that replays its latest value. getValue reads that
 * replayed value, and addValue emits the old value plus a delta.
 */
package app.flow.internal;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowImpl;
import kotlinx.coroutines.flow.StateFlow;

public final class CounterStateFlow extends SharedFlowImpl implements StateFlow {
    public CounterStateFlow(int initialValue) {
        super(1, Integer.MAX_VALUE, BufferOverflow.DROP_OLDEST);
        // Emitting the initial value here fills the replay slot before getValue can read it.
        tryEmit(initialValue);
    }

    @Override
    public final Integer getValue() {
        synchronized (this) {
            return ((Number) getLastReplayedLocked()).intValue();
        }
    }

    /**
     * The read and the emit run in one synchronized block on this flow, so two addValue calls
     * cannot interleave between them. For example, value 3 with delta 2 emits 5; int overflow
     * wraps.
     */
    public final boolean addValue(int delta) {
        synchronized (this) {
            return tryEmit(((Number) getLastReplayedLocked()).intValue() + delta);
        }
    }
}
