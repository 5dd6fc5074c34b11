/*
 * Covers small Android helpers under Robolectric: package lookups through the shadow package
 * manager, per-key caching in AlarmRegistry and the namespace conversion in PathConfig.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void packageVersionsAndInstalledCheck() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.android.vending";
        info.versionCode = 42;
        info.versionName = "4.2";
        // Registering the package with the shadow package manager makes it visible to the lookups
        // below, including the store check that looks for this package name.
        shadowOf(app.getPackageManager()).installPackage(info);

        assertEquals(42, PackageUtils.getVersionCodeByName(app, "com.android.vending"));
        assertEquals("4.2", PackageUtils.getVersionNameByPackage(app, "com.android.vending"));
        assertTrue(MarketUtils.isPlayStoreInstalled(app));
        // Unknown packages yield -1 and an empty string rather than throwing.
        assertEquals(-1, PackageUtils.getVersionCodeByName(app, "no.such.pkg"));
        assertEquals("", PackageUtils.getVersionNameByPackage(app, "no.such.pkg"));
        assertFalse(PackageUtils.isPackageInstalled(app, "no.such.pkg"));
        // An empty package name is reported as not installed.
        assertFalse(PackageUtils.isPackageInstalled(app, ""));
        // Robolectric runs the app in a process named after its package.
        assertEquals(app.getPackageName(), PackageUtils.getProcessName(app));
    }

    @Test
    public void alarmRegistryCachesPerKey() {
        // The first getAlarm call for a key creates an AlarmHelper, and later calls with the same
        // key return that same object.
        AlarmRegistry registry = AlarmRegistry.getInstance(RuntimeEnvironment.getApplication());
        AlarmHelper first = registry.getAlarm("daily");
        assertNotNull(first);
        assertSame(first, registry.getAlarm("daily"));
        // An empty key gives null instead of an alarm.
        assertNull(registry.getAlarm(""));
    }

    @Test
    public void namespaceDotsBecomeUnderscores() {
        PathConfig.setNamespace("com.example.app");
        // setNamespace stores its result in a static field, with every dot replaced by an
        // underscore.
        assertEquals("com_example_app", PathConfig.namespace);
    }
}
