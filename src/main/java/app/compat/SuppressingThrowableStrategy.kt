/*
 * Attaches a secondary throwable to its cause as a suppressed exception when the runtime is KitKat
 * or later, and otherwise defers to the base strategy.
 */
package app.compat

import android.os.Build
import app.strategy.ThrowableStrategy

internal open class SuppressingThrowableStrategy : ThrowableStrategy() {

    private fun Int?.isSdkAtLeast(value: Int): Boolean {
        // An unknown SDK version counts as new enough.
        if (this == null) {
            return true
        }
        return this >= value
    }

    override fun handle(cause: Throwable, exception: Throwable) {
        if (SdkVersion.sdkInt.isSdkAtLeast(Build.VERSION_CODES.KITKAT)) {
            cause.addSuppressed(exception)
            return
        }

        super.handle(cause, exception)
    }

    object SdkVersion {
        /**
         * `null` if the SDK version cannot be obtained, never 0.
         */
        @JvmField
        val sdkInt: Int? = try {
            // Read by reflection, so any failure, a non-Int or a non-positive value yields null
            // instead of an error.
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (e: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
