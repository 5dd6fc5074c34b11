/*
 * Keeps a splash handler in step with one activity: resume and pause are forwarded, and when that
 * activity is destroyed the handler is destroyed and this callback removes itself from the
 * application.
 */
package ads.wrapper

import android.app.Activity
import android.os.Handler
import adloader.ActivityCallbacksAdapter
import com.mbridge.msdk.out.MBSplashHandler

class SplashLifecycleCallbacks(
    private val activity: Activity,
    private val splashHandler: MBSplashHandler,
    private val mainHandler: Handler
) : ActivityCallbacksAdapter() {

    override fun onActivityResumed(act: Activity) {
        if (activity == act)
            splashHandler.onResume()
    }

    override fun onActivityPaused(act: Activity) {
        if (activity == act)
            splashHandler.onPause()
    }

    override fun onActivityDestroyed(act: Activity) {
        if (activity == act) {
            splashHandler.onDestroy()
            // Unregister later on the main thread, not while the callbacks are being dispatched
            mainHandler.post {
                // Inside this lambda, this is the SplashLifecycleCallbacks instance, because a
                // Kotlin lambda does not bring its own this.
                unregisterCallback(activity, this)
            }
        }
    }

    companion object {
        /**
         * Needs the same instance that was registered with the activity's application for the
         * removal to match.
         */
        fun unregisterCallback(
            activity: Activity,
            lifecycleCallback: SplashLifecycleCallbacks
        ) {
            activity.application.unregisterActivityLifecycleCallbacks(lifecycleCallback)
        }

    }
}
