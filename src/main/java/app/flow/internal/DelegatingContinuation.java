/*
 * Continuation wrapper that keeps the wrapped continuation's resume behaviour but reports a
 * different coroutine context.
 */
package app.flow.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

public final class DelegatingContinuation implements Continuation, CoroutineStackFrame {
    public final Continuation continuation;
    public final CoroutineContext context;

    public DelegatingContinuation(Continuation continuation, CoroutineContext coroutineContext) {
        this.continuation = continuation;
        this.context = coroutineContext;
    }

    /**
     * Exposes the wrapped continuation as the caller frame when it is a stack frame, so debug
     * stack walks pass through this wrapper; otherwise the chain ends here with null.
     */
    @Override
    public CoroutineStackFrame getCallerFrame() {
        if (continuation instanceof CoroutineStackFrame) {
            return (CoroutineStackFrame)continuation;
        }
        else {
            return null;
        }
    }

    @Override
    public StackTraceElement getStackTraceElement() {
        return null;
    }

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    @Override
    public void resumeWith(Object obj) {
        continuation.resumeWith(obj);
    }
}
