package app.flow.internal;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import xd.f_2;

public interface FusibleFlow extends f_2 {

    abstract class FuseDefaults {
        // Each bit of mask selects the default value for one argument.
        public static f_2 fuseWithDefaults(FusibleFlow fusibleFlow, CoroutineContext coroutineContext, int capacity, wd.a_2 bufferOverflow, int mask, Object object) {
            // A non-null marker means a super call with defaults, which is rejected.
            if (object != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fuse");
            }
            // For example, mask 6 keeps the given context but uses capacity -3 and SUSPEND.
            return fusibleFlow.fuse(
                    (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : coroutineContext,
                    (mask & 2) != 0 ? -3 : capacity,
                    (mask & 4) != 0 ? wd.a_2.SUSPEND : bufferOverflow);
        }
    }

    f_2 fuse(CoroutineContext coroutineContext, int capacity, wd.a_2 bufferOverflow);
}
