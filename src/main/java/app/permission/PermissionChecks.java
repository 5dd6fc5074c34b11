/*
 * Thin static wrappers over AndroidX checks: whether the app may post notifications, whether a
 * single runtime permission is granted, and a factory that binds a new PermissionRequest to a
 * FragmentActivity.
 */
package app.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

public abstract class PermissionChecks {

    public static boolean isNotificationsEnabled(
            final Context context
    ) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static PermissionRequest permissionRequest(
            final FragmentActivity activity
    ) {
        return new PermissionRequest(activity);
    }

    public static boolean isPermissionGranted(
            final Context context,
            final String permission
    ) {
        // True only for PERMISSION_GRANTED; a denied permission yields false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
