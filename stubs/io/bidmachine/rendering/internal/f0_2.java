// Stand-in for the BidMachine SDK: reports an action that threw (to Logcat, tag "BidMachine").
package io.bidmachine.rendering.internal;

import android.util.Log;

public class f0_2 {

    public static void a(m_2 action, Throwable e) {
        Log.w("BidMachine", action.getClass().getSimpleName() + " failed", e);
    }
}
