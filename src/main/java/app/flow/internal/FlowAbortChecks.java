/*
 * Rethrows an abort signal unless its owner is, by identity, the given object.
 */
package app.flow.internal;

public abstract class FlowAbortChecks {
    public static final void ensureOwner(AbortFlowException e, Object obj) {
        if (e.owner != obj) {
            throw e;
        }
    }
}
