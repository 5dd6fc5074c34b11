package app.permission;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * Asks the user for runtime permissions on behalf of one activity; the answer arrives in its
 * onRequestPermissionsResult.
 */
public class PermissionRequest {

    public static final int REQUEST_CODE = 1001;

    private final FragmentActivity activity;

    public PermissionRequest(FragmentActivity activity) {
        this.activity = activity;
    }

    public void request(String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }
}
