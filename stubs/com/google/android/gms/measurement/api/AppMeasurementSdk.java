// Stand-in for Google Play services measurement: AppMeasurementSdk; events and user properties go to Logcat (tag "FA") while measurement is enabled.
package com.google.android.gms.measurement.api;

import android.os.Bundle;
import android.util.Log;

public class AppMeasurementSdk {

    private volatile boolean enabled = true;

    public void logEvent(String origin, String name, Bundle params) {
        if (enabled) {
            Log.i("FA", "event " + origin + " " + name + " " + params);
        }
    }

    public void setUserProperty(String origin, String name, Object value) {
        if (enabled) {
            Log.i("FA", "user property " + origin + " " + name + "=" + value);
        }
    }

    public void setMeasurementEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
