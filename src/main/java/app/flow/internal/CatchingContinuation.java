/*
 * Scope coroutine that filters the cancellations its children report up to it.
 */
package app.flow.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.flow.internal.ChildCancelledException;

public final class CatchingContinuation extends kotlinx.coroutines.internal.ScopeCoroutine {
    public CatchingContinuation(CoroutineContext coroutineContext, Continuation continuation) {
        super(coroutineContext, continuation);
    }

    @Override
    public boolean childCancelled(Throwable throwable) {
        if (throwable instanceof ChildCancelledException) {
            return true;
        }
        return cancelImpl$kotlinx_coroutines_core(throwable);
    }
}
