/*
 * Keeps one shared registry that caches an AlarmHelper for each key. getInstance creates the
 * registry lazily and holds the application context, and getAlarm hands out the cached helper or
 * builds and stores a new one.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class AlarmRegistry {
    public static AlarmRegistry instance;
    public HashMap alarms = new HashMap();
    public Context context;
    
    public AlarmRegistry(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AlarmRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new AlarmRegistry(context);
        }
        return instance;
    }
    
    /**
     * Returns null for a null or empty key. The map is locked, so callers asking for the same key
     * share one helper; for package "a.b" and key "sync" the helper's action is
     * "a.b.commerce.action.alarm.sync".
     */
    public AlarmHelper getAlarm(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        AlarmHelper result = null;
        synchronized (alarms) {
            result = (AlarmHelper) alarms.get(key);
            if (result == null) {
                 String fullKey = context.getPackageName() + ".commerce.action.alarm." + key;
                 result = new AlarmHelper(context, fullKey);
                 alarms.put(key, result);
            }
        }
        return result;
    } 
    
}
