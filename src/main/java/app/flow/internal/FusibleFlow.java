/*
 * Flow that can be merged with a later context, buffer capacity and overflow policy through fuse.
 * It also has a helper that fills in defaulted arguments from a bit mask.
 */
package app.flow.internal;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;

public interface FusibleFlow extends Flow {

    abstract class FuseDefaults {
        // Each bit of mask selects the default value for one argument.
        public static Flow fuseWithDefaults(FusibleFlow fusibleFlow, CoroutineContext coroutineContext, int capacity, BufferOverflow bufferOverflow, int mask, Object object) {
            // The trailing argument must be null; any other value is rejected with
            // UnsupportedOperationException.
            if (object != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fuse");
            }
            // With mask 6 (bits 2 and 4) the given context is kept, but capacity -3 and
            // BufferOverflow.SUSPEND are substituted; mask 0 passes all three arguments unchanged.
            return fusibleFlow.fuse(
                    (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : coroutineContext,
                    (mask & 2) != 0 ? -3 : capacity,
                    (mask & 4) != 0 ? BufferOverflow.SUSPEND : bufferOverflow);
        }
    }

    Flow fuse(CoroutineContext coroutineContext, int capacity, BufferOverflow bufferOverflow);
}
