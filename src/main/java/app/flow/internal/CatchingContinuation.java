package app.flow.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class CatchingContinuation extends zd.z_2 {
    public CatchingContinuation(CoroutineContext coroutineContext, Continuation continuation) {
        super(coroutineContext, continuation);
    }

    @Override
    public boolean Y(Throwable throwable) {
        // A child cancellation counts as handled here; other throwables take the inherited path.
        if (throwable instanceof ChildCancelledException) {
            return true;
        }
        return T(throwable);
    }
}
