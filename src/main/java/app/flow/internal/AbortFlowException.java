/*
 * Cancellation signal for ending a flow early, tagged with the object that raised it so an owner
 * check can tell its own abort from another's.
 */
package app.flow.internal;

import java.util.concurrent.CancellationException;

public final class AbortFlowException extends CancellationException {
    public final transient Object owner;

    public AbortFlowException(Object obj) {
        super("Flow was aborted, no more elements needed");
        this.owner = obj;
    }

    /**
     * Skips stack capture and leaves an empty trace, so throwing this control-flow signal stays
     * cheap.
     */
    @Override
    public Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
