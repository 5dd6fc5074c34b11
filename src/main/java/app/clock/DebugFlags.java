/*
 * Holds a single process-wide mutable switch, debugEnabled, which starts as false.
 */
package app.clock;

public abstract class DebugFlags {

    public static boolean debugEnabled = false;

}
