/*
 * Routes every level method to android.util.Log only while isLoggable is true, that is, while
 * debugMode or forceDebug is set.
 */
package app.util;

import android.util.Log;

public abstract class LogUtils {
    
    public static boolean debugMode;
    
    /**
     * Copied once at class initialization, when debugMode still holds its default false, so later
     * changes to debugMode don't carry over here.
     */
    public static boolean forceDebug = debugMode;
    
    public static final String[] levelNames = { "VERBOSE", "DEBUG  ", "INFO   ", "WARN   ", "ERROR  " };


    /**
     * Verbose message.
     */
    public static void verbose(String tag, String msg) {
        if (isLoggable()) {
            Log.v(tag, msg);
        }
    }

    /**
     * Debug message.
     */
    public static void debug(String tag, String msg) {
        if (isLoggable()) {
            Log.d(tag, msg);
        }
    }

    /**
     * Info message.
     */
    public static void info(String tag, String msg) {
        if (isLoggable()) {
            Log.i(tag, msg);
        }
    }

    /**
     * Warning message.
     */
    public static void warn(String tag, String msg) {
        if (isLoggable()) {
            Log.w(tag, msg);
        }
    }

    /**
     * Warning message.
     */
    public static void warn(String tag, String msg, Throwable tr) {
        if (isLoggable()) {
            Log.w(tag, msg, tr);
        }
    }

    /**
     * Error message.
     */
    public static void error(String tag, String msg) {
        if (isLoggable()) {
            Log.e(tag, msg);
        }
    }

    /**
     * Error message.
     */
    public static void error(String tag, String msg, Throwable tr) {
        if (isLoggable()) {
            Log.e(tag, msg, tr);
        }
    }

    /**
     * If the debug switch is on, or the level of verbose is allowed.
     * 
     * @return true if log is open
     */
    public static boolean isLoggable() {
        return debugMode || forceDebug;
    }

    /**
     * Updates forceDebug only if the value changes and either debugMode is off or the new value is
     * true. With debugMode true and forceDebug true, setForceDebug(false) leaves it true.
     */
    public static void setForceDebug(boolean debug) {
        if (forceDebug != debug && (!debugMode || debug)) {
            forceDebug = debug;
        }
    }
}
