// Stand-in for the statistics SDK (sdk.SdkSettings): keeps its settings and queues the records it is given (as the
// SDK batches them for upload), writing each to the log.
package sdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SdkSettings {

    private static final SdkSettings INSTANCE = new SdkSettings();
    private static String productId = "";
    private static String packageFullName = "";

    public final List<String> records = new ArrayList<>();
    public boolean legacyActivation = true;
    public boolean autoReport;

    public static void init(String packageName, String version, String providerAuthority) {
        productId = packageName;
        packageFullName = packageName + "_" + version;
    }

    public static void setWhitelist(Application application, Class[] activities) {
    }

    public static SdkSettings getInstance(Context context) {
        return INSTANCE;
    }

    public static String getProductId(Context context) {
        return productId;
    }

    public static String getPackageFullName(Context context) {
        return packageFullName;
    }

    public void setLegacyActivation(boolean legacyActivation) {
        this.legacyActivation = legacyActivation;
    }

    public void setAutoReport(boolean autoReport) {
        this.autoReport = autoReport;
    }

    public void sendStatusRecord(String record) {
        sendRecord(59, 0, record);
    }

    public synchronized void sendRecord(int type, int sequence, String record) {
        records.add(type + ":" + sequence + ":" + record);
        Log.d("SdkSettings", type + " " + sequence + " " + record);
    }

    public void sendDeviceRecord(int type, int sequence, String record) {
        sendRecord(type, sequence, record);
    }
}
