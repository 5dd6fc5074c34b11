/*
 * Coroutine context that carries a Throwable alongside a wrapped context.
 */
package app.flow.internal;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ExceptionContext implements CoroutineContext {
    public final CoroutineContext delegate;
    public final Throwable cause;

    public ExceptionContext(Throwable ex, CoroutineContext coroutineContext) {
        this.delegate = coroutineContext;
        this.cause = ex;
    }

    /**
     * Each context operation forwards to the wrapped context, so lookups and folds behave exactly
     * as that context does, and the cause is not used by any of them.
     */
    @Override
    public CoroutineContext plus(CoroutineContext coroutineContext) {
        return delegate.plus(coroutineContext);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return delegate.minusKey(key);
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return delegate.get(key);
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> function2) {
        return delegate.fold(initial, function2);
    }
}
