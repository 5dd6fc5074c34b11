/*
 * Listener interface whose single callback receives a long cycleId.
 */
package app.clock;

public interface TickListener {
    void onTick(long cycleId);
}
