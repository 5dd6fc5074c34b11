/*
 * Abstract base that declares continuation creation for a value and a non-suspending emit attempt.
 */
package app.flow.internal;

import kotlin.coroutines.Continuation;

public abstract class FlowSlots {
    public abstract Continuation[] createContinuations(Object obj);

    public abstract boolean tryEmit(Object obj);
}
