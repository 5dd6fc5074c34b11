/*
 * Uses Robolectric's shadow application to show that PermissionChecks.isPermissionGranted follows
 * the runtime grant state of a permission.
 */
package app.permission;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionChecksTest {

    @Test
    public void permissionGrantedOnlyAfterGrant() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric starts with no runtime permissions granted, so the check must report false
        // before the grant.
        assertFalse(PermissionChecks.isPermissionGranted(app, Manifest.permission.POST_NOTIFICATIONS));
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertTrue(PermissionChecks.isPermissionGranted(app, Manifest.permission.POST_NOTIFICATIONS));
    }
}
