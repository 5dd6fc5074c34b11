/*
 * Writes a message to the Android log at error level under the caller's tag.
 */
package common;

import android.util.Log;

public class ErrorLogger {

    public static void log(String tag, String msg) {
        Log.e(tag, msg);
    }
}
