/*
 * Flow collector that forwards each emitted value into a SendChannel, so a flow can be drained
 * into a channel.
 */
package app.flow.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ChannelSinkCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final kotlinx.coroutines.channels.SendChannel target;

    public ChannelSinkCollector(kotlinx.coroutines.channels.SendChannel channelSink) {
        this.target = channelSink;
    }

    @Override
    public Object emit(Object object, Continuation continuation) {
        Object result = target.send(object, continuation);
        return result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
