package app.util;

import java.util.Map;

public class ParamUtils {

    /** The value as text, "" when absent. */
    public static String getString(Map params, String key) {
        Object value = params.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** The value as a number, 0 when absent or not a number. */
    public static int getInt(Map params, String key) {
        Object value = params.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
