/*
 * Keeps the measurement API and the analytics listener together. Both fields are final and are set
 * only by the constructor.
 */
package events;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import analytics.AnalyticsListener;

/** Ties the listener registered for origin crash/clx to measurement. */
public class CrashEventHandler {

    public final AppMeasurementSdk appMeasurement;
    public final AnalyticsListener listener;

    public CrashEventHandler(AppMeasurementSdk appMeasurement, AnalyticsListener listener) {
        this.appMeasurement = appMeasurement;
        this.listener = listener;
    }
}
