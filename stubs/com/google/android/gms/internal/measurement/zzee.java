// Stand-in for Google Play services measurement: the process-wide measurement client (zzg = get it, zzd = its AppMeasurementSdk).
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public class zzee {

    private static zzee instance;

    private final AppMeasurementSdk sdk = new AppMeasurementSdk();

    public static synchronized zzee zzg(Context context, String origin, String appId, String gmpAppId, Bundle options) {
        if (instance == null) {
            instance = new zzee();
            instance.sdk.setMeasurementEnabled(options == null || options.getBoolean("dataCollectionDefaultEnabled", true));
        }
        return instance;
    }

    public AppMeasurementSdk zzd() {
        return sdk;
    }
}
