// Stand-in for the BidMachine SDK: a safe action, run() hands it to the runner (e_2.b), which calls onRun and routes a throw to onThrows.
package io.bidmachine.rendering.internal;

public interface m_2 extends Runnable {

    void onRun();

    void onThrows(Throwable e);
}
