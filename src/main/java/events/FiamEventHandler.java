package events;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import analytics.AnalyticsListener;

/** Ties the listener registered for origin fiam to measurement. */
public class FiamEventHandler {

    public final AppMeasurementSdk appMeasurement;
    public final AnalyticsListener listener;

    public FiamEventHandler(AppMeasurementSdk appMeasurement, AnalyticsListener listener) {
        this.appMeasurement = appMeasurement;
        this.listener = listener;
    }
}
