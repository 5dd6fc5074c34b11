package y9

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.permission.PermissionChecks
import app.storage.FileCache

/** The notification permission: whether it is granted, the in-app prompt and its flags (kept in prefs). */
object PushPermissionManager {
    private const val KEY_PROMPTED = "key_push_permission_prompted"
    private const val KEY_GRANTED = "key_push_permission_granted"
    private const val KEY_MANUAL = "key_push_permission_manual"

    fun isGranted(context: Context): Boolean =
        if (Build.VERSION.SDK_INT >= 33) PermissionChecks.isPermissionGranted(context, Manifest.permission.POST_NOTIFICATIONS)
        else PermissionChecks.isNotificationsEnabled(context)

    fun isPrompted(): Boolean = FileCache.get(KEY_PROMPTED, false)

    fun setPromptDone(done: Boolean) = FileCache.put(KEY_PROMPTED, done)

    fun setGrantedFlag(granted: Boolean) = FileCache.put(KEY_GRANTED, granted)

    /** Granted through the in-app prompt (not by hand in the system settings). */
    fun isManualDone(): Boolean = FileCache.get(KEY_GRANTED, false)

    fun isManualPrompted(): Boolean = FileCache.get(KEY_MANUAL, false)

    fun setManualFlag(flag: Boolean) = FileCache.put(KEY_MANUAL, flag)

    /** Asks for the permissions; the callback gets all granted, the granted and the refused ones. */
    fun requestPermissions(activity: Activity, permissions: Array<String>, callback: (Boolean, List<String>?, List<String>?) -> Unit) {
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = (activity as ComponentActivity).activityResultRegistry
            .register("push_permissions", ActivityResultContracts.RequestMultiplePermissions()) { result ->
                launcher?.unregister()
                val granted = result.filterValues { it }.keys.toList()
                val refused = result.filterValues { !it }.keys.toList()
                callback(granted.isNotEmpty() && refused.isEmpty(), granted, refused)
            }
        launcher.launch(permissions)
    }
}
