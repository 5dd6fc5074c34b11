/*
 * Checks events and user properties from internal origins before they go to measurement. The
 * origin must be in a fixed list, and names must match patterns with length limits.
 * prepareEventParams stores the origin under the _o key.
 */
package events;

import android.os.Bundle;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/** Rules for what internal origins may send to measurement. */
public final class EventValidator {

    private static final List<String> ORIGINS = Arrays.asList("fcm", "fiam", "fdl", "frc", "crash", "clx");
    /**
     * A letter or underscore followed by up to 39 more characters, so event names are 1 to 40
     * long. User property names are 1 to 24 long.
     */
    private static final Pattern NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]{0,39}");
    private static final Pattern USER_PROPERTY = Pattern.compile("[A-Za-z_][A-Za-z0-9_]{0,23}");

    public static boolean isSupported(String origin) {
        return ORIGINS.contains(origin);
    }

    public static boolean isValidEvent(String name, Bundle params) {
        // A 41-character name fails, and so does a bundle with 26 params. size is called on
        // params, so it must not be null.
        return name != null && NAME.matcher(name).matches() && params.size() <= 25;
    }

    /** Param names follow the event-name rule; string values are at most 100 chars. */
    public static boolean isValidEventParams(String origin, String name, Bundle params) {
        for (String key : params.keySet()) {
            Object value = params.get(key);
            // Only string values are length-checked; values of other types pass whatever their
            // size.
            if (!NAME.matcher(key).matches() || value instanceof String && ((String) value).length() > 100) {
                return false;
            }
        }
        return true;
    }

    /** Tags the event with its origin. */
    public static void prepareEventParams(String origin, String name, Bundle params) {
        params.putString("_o", origin);
    }

    public static boolean isValidUserProperty(String origin, String name) {
        return name != null && USER_PROPERTY.matcher(name).matches();
    }
}
