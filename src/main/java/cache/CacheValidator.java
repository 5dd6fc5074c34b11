package cache;

import android.content.Context;

import java.io.FileNotFoundException;

public class CacheValidator {

    /** A reply stays valid for 8 hours, the A/B configs' refresh interval. */
    public static final long MAX_AGE = 8 * 60 * 60 * 1000L;

    public static boolean isCacheValid(Context context, String url) {
        try {
            long age = System.currentTimeMillis() - Storage.load(context).cacheTime(url);
            return age >= 0 && age < MAX_AGE;
        } catch (FileNotFoundException e) {
            return false;
        }
    }
}
