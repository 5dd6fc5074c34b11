/*
 * Shared no-op collector: emit drops each value and returns Unit at once, so it never suspends.
 */
package app.flow.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class EmptyCollector implements kotlinx.coroutines.flow.FlowCollector {
    public static final EmptyCollector instance = new EmptyCollector();

    @Override
    public Object emit(Object object, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
