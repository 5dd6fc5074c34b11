/*
 * Reads and writes the on-disk reply cache by URL, turning I/O failures into a null reply or a
 * printed stack trace.
 */
package cache;

import android.content.Context;

import java.io.IOException;

public class CacheStore {

    /** The cached reply for the URL while it is valid, else null. */
    public static String get(Context context, String url) {
        try {
            return CacheValidator.isCacheValid(context, url) ? Storage.load(context).readCache(url) : null;
        } catch (IOException e) {
            return null;
        }
    }

    public static void put(Context context, String url, String body, long time) {
        try {
            // time is what CacheValidator later subtracts from currentTimeMillis, so pass epoch
            // milliseconds.
            Storage.load(context).writeCache(url, body, time);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
