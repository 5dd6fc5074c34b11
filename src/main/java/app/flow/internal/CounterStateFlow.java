package app.flow.internal;

import xd.f0_2;
import xd.n0_2;

public final class CounterStateFlow extends f0_2 implements n0_2 {
    public CounterStateFlow(int initialValue) {
        super(1, Integer.MAX_VALUE, wd.a_2.DROP_OLDEST);
        e(initialValue);
    }

    @Override
    public final Integer getValue() {
        Integer num;
        synchronized (this) {
            num = ((Number) L()).intValue();
        }
        return num;
    }

    /**
     * Read and write share one lock so concurrent deltas are not lost; e.g. value 5 plus 3 emits
     * 8.
     */
    public final boolean addValue(int delta) {
        boolean emitted;
        synchronized (this) {
            emitted = e(((Number) L()).intValue() + delta);
        }
        return emitted;
    }
}
