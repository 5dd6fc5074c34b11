package app.flow.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ChannelSinkCollector implements xd.g_2 {
    public final wd.z_2 target;

    public ChannelSinkCollector(wd.z_2 channelSink) {
        this.target = channelSink;
    }

    @Override
    public Object emit(Object object, Continuation continuation) {
        Object result = target.D(object, continuation);
        // The send result is returned only when it equals that sentinel; any other result
        // collapses to Unit.
        return result == bd.c_2.f() ? result : Unit.INSTANCE;
    }
}
