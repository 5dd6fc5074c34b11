/*
 * Forwards resume and pause to the banner held by the helper only for the activity it was built
 * with, ignoring the other activities the application reports.
 */
package ads.wrapper

import android.app.Activity
import adloader.ActivityCallbacksAdapter
import com.mbridge.msdk.out.MBBannerView

class BannerLifecycleCallbacks(
    private val activity: Activity,
    private val wrapper: AdDisplayHelper
) : ActivityCallbacksAdapter() {
    override fun onActivityResumed(act: Activity) {
        if (activity == act)
            (wrapper.resultBean.ad as MBBannerView).onResume()
    }

    override fun onActivityPaused(act: Activity) {
        if (activity == act)
            (wrapper.resultBean.ad as MBBannerView).onPause()
    }
}
