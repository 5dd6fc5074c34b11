/*
 * Passes device id requests on to DeviceUtils with the caller's Context.
 */
package device;

import android.content.Context;

import utils.DeviceUtils;

public class Device {

    public static String getDeviceId(Context context) {
        return DeviceUtils.getDeviceId(context);
    }
}
