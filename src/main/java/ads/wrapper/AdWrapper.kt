/*
 * Adapts one loaded ad from an AdResult according to its runtime type: native and banner ads are
 * returned as views, interstitial and rewarded ads are shown directly, and splash ads are shown
 * inside a container the caller supplies. Every entry point first checks the ad's type and throws
 * IllegalStateException on a mismatch. The native, banner and splash paths register
 * application-wide lifecycle callbacks that forward the owning activity's resume and pause to the
 * ad. Native and banner views release the ad and unregister when detached from the window, while
 * the splash path tears down when its activity is destroyed.
 */
package ads.wrapper

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import adloader.ActivityCallbacksAdapter
import adresult.AdResult
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBNativeAdvancedHandler
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBSplashHandler

class AdWrapper constructor(private val resultBean: AdResult) {

    /**
     * The callbacks registered here are removed only in the detach listener, so they stay
     * registered until the returned view has been attached and then detached.
     */
    fun getNativeAdView(activity: Activity): View {
        check(resultBean.ad is MBNativeAdvancedHandler) { "Check failed." }
        val nativeHandler = resultBean.ad as MBNativeAdvancedHandler

        val callbacks = NativeAdLifecycleCallbacks(activity, this)
        activity.application.registerActivityLifecycleCallbacks(callbacks)
        nativeHandler.adViewGroup.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
            }

            // Detaching ends the ad's life: the handler is released, and resume and pause
            // forwarding for this activity stops.
            override fun onViewDetachedFromWindow(v: View) {
                (resultBean.ad as MBNativeAdvancedHandler).release()
                activity.application.unregisterActivityLifecycleCallbacks(callbacks)
            }
        })
        return nativeHandler.adViewGroup
    }

    fun getBannerView(activity: Activity): MBBannerView {
        // Follows the same pattern as the native path, except that the banner view itself is both
        // the returned view and the listener's target.
        check(resultBean.ad is MBBannerView) { "Check failed." }
        val callbacks = BannerLifecycleCallbacks(activity, this)
        activity.application.registerActivityLifecycleCallbacks(callbacks)
        (resultBean.ad as MBBannerView).addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
            }

            override fun onViewDetachedFromWindow(v: View) {
                (resultBean.ad as MBBannerView).release()
                activity.application.unregisterActivityLifecycleCallbacks(callbacks)
            }
        })
        return resultBean.ad as MBBannerView
    }

    fun showInterstitial() {
        check(resultBean.ad is MBNewInterstitialHandler) { "Check failed." }
        (resultBean.ad as MBNewInterstitialHandler).show()
    }

    fun showRewardVideo() {
        check(resultBean.ad is MBRewardVideoHandler) { "Check failed." }
        (resultBean.ad as MBRewardVideoHandler).show()
    }

    fun showSplash(activity: Activity, viewGroup: ViewGroup) {
        check(resultBean.ad is MBSplashHandler) { "Check failed." }
        val handler = (resultBean.ad as MBSplashHandler)

        // The main-looper handler lets the splash callbacks put off their own unregistration to a
        // later main-thread message, so it does not happen inside the onActivityDestroyed
        // dispatch.
        val mainHandler = Handler(Looper.getMainLooper())
        val callbacks = SplashLifecycleCallbacks(activity, handler, mainHandler)
        activity.application.registerActivityLifecycleCallbacks(callbacks)

        // The container is emptied and made visible before the SDK draws the splash into it.
        viewGroup.run {
            removeAllViews()
            visibility = View.VISIBLE
        }
        handler.show(viewGroup)
    }

    private class NativeAdLifecycleCallbacks(private val activity: Activity, private val adWrapper: AdWrapper) :
        ActivityCallbacksAdapter() {

        override fun onActivityResumed(act: Activity) {
            // The callbacks are registered on the Application, so they receive every activity's
            // events; this comparison limits forwarding to the activity that requested the view.
            if (activity == act) {
                (adWrapper.resultBean.ad as MBNativeAdvancedHandler).onResume()
            }
        }

        override fun onActivityPaused(act: Activity) {
            if (activity == act) {
                (adWrapper.resultBean.ad as MBNativeAdvancedHandler).onPause()
            }
        }
    }

    private class BannerLifecycleCallbacks(private val activity: Activity, private val adWrapper: AdWrapper) :
        ActivityCallbacksAdapter() {

        override fun onActivityResumed(act: Activity) {
            if (activity == act) {
                (adWrapper.resultBean.ad as MBBannerView).onResume()
            }
        }

        override fun onActivityPaused(act: Activity) {
            if (activity == act) {
                (adWrapper.resultBean.ad as MBBannerView).onPause()
            }
        }
    }

    private class SplashLifecycleCallbacks(
        private val activity: Activity,
        private val handler: MBSplashHandler,
        private val mainHandler: Handler
    ) : ActivityCallbacksAdapter() {

        override fun onActivityResumed(act: Activity) {
            if (activity == act) {
                handler.onResume()
            }
        }

        override fun onActivityPaused(act: Activity) {
            if (activity == act) {
                handler.onPause()
            }
        }

        override fun onActivityDestroyed(act: Activity) {
            if (activity == act) {
                handler.onDestroy()
                mainHandler.post { activity.application.unregisterActivityLifecycleCallbacks(this) }
            }
        }
    }
}
