/*
 * Turns a loaded ad result into something on screen: native and banner ads are returned as views,
 * bid interstitial and reward video ads are shown directly, and splash ads are drawn into a given
 * container. Native, banner and splash ads each register an application-wide activity lifecycle
 * callback so the ad follows the host activity's resume and pause. Native and banner remove that
 * callback when their view detaches from the window.
 */
package ads.wrapper

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBNativeAdvancedHandler
import com.mbridge.msdk.out.MBSplashHandler
import adresult.AdResult

/**
 * resultBean is public because the lifecycle callback classes read the ad from it on every event
 * instead of keeping their own reference.
 */
class AdDisplayHelper(val resultBean: AdResult) {

    /**
     * Throws IllegalStateException from check unless the ad is an MBNativeAdvancedHandler; each
     * call registers a new callback, so calling it twice for one activity forwards each event
     * twice.
     */
    fun createNativeView(activity: Activity): View {
        check(resultBean.ad is MBNativeAdvancedHandler)
        val nativeHandler = resultBean.ad as MBNativeAdvancedHandler
        val lifecycleCallback = NativeLifecycleCallbacks(activity, this)
        // The callback is registered on the application, so it hears every activity and must
        // filter by the activity passed here.
        activity.application.registerActivityLifecycleCallbacks(lifecycleCallback)
        // Release the ad and stop forwarding lifecycle events once the view leaves the window
        nativeHandler.adViewGroup.addOnAttachStateChangeListener(
            object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                }

                // Detaching is taken as the end of the ad; a view attached again afterwards has
                // already been released and no longer gets lifecycle events.
                override fun onViewDetachedFromWindow(v: View) {
                    (resultBean.ad as MBNativeAdvancedHandler).release()
                    activity.application.unregisterActivityLifecycleCallbacks(lifecycleCallback)
                }
            }
        )
        return nativeHandler.adViewGroup
    }

    /**
     * Works like createNativeView, but the ad object is itself the view, so the same object that
     * was cast is returned.
     */
    fun createBannerView(activity: Activity): MBBannerView {
        check(resultBean.ad is MBBannerView)
        val lifecycleCallback = BannerLifecycleCallbacks(activity, this)
        activity.application.registerActivityLifecycleCallbacks(lifecycleCallback)
        // Release the banner and stop forwarding lifecycle events once it leaves the window
        (resultBean.ad as MBBannerView).addOnAttachStateChangeListener(
            object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                }

                override fun onViewDetachedFromWindow(v: View) {
                    (resultBean.ad as MBBannerView).release()
                    activity.application.unregisterActivityLifecycleCallbacks(lifecycleCallback)
                }
            }
        )
        return resultBean.ad as MBBannerView
    }


    /**
     * No lifecycle callback is registered for this ad type, so nothing here pauses or releases it.
     */
    fun showBidInterstitial() {
        check(resultBean.ad is MBBidNewInterstitialHandler)
        (resultBean.ad as MBBidNewInterstitialHandler).showFromBid()
    }

    fun showBidRewardVideo() {
        check(resultBean.ad is MBBidRewardVideoHandler)
        (resultBean.ad as MBBidRewardVideoHandler).showFromBid()
    }

    /**
     * Registers a callback that only unregisters itself when the activity is destroyed; the
     * container is emptied and made visible so the splash is its only child.
     */
    fun showSplash(activity: Activity, viewGroup: ViewGroup) {
        check(resultBean.ad is MBSplashHandler)
        val splashHandler = resultBean.ad as MBSplashHandler
        val mainHandler = Handler(Looper.getMainLooper())
        val lifecycleCallback = SplashLifecycleCallbacks(activity, splashHandler, mainHandler)

        activity.application.registerActivityLifecycleCallbacks(lifecycleCallback)

        viewGroup.removeAllViews()
        viewGroup.visibility = View.VISIBLE
        // When ids is null, the safe call passes a null bid token to show.
        splashHandler.show(viewGroup, resultBean.ids?.bidToken)
    }

}
