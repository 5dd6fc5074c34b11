// Stand-in for the BidMachine SDK: the safe-action runner.
package io.bidmachine.util;

import io.bidmachine.rendering.internal.m_2;

public class e_2 {

    public static void b(m_2 action) {
        try {
            action.onRun();
        } catch (Throwable e) {
            action.onThrows(e);
        }
    }
}
