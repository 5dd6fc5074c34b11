/*
 * Loads a myTarget interstitial, one per load call, from the numeric ad id and the controller's
 * activity. MyTargetListener turns the SDK's callbacks into AdLoadListener2 calls on a single
 * AdResult. Once the ad loads, the result gets the ad, controller, load time and placement id
 * before onAdInfoReady is called. Load failures pass the SDK's own code and message through.
 */
package ads

import lorveno.AdLoadListener2
import adloader.AdLoader2
import adrequest.AdController
import com.my.target.ads.InterstitialAd
import com.my.target.common.models.IAdLoadingError
import adresult.AdResult
import adutil.AdLogger
import kotlin.jvm.internal.Ref

/**
 * Loads a myTarget interstitial. The AdResult passed to onAdInfoReady carries the InterstitialAd
 * instance.
 */
class MyTargetInterstitialLoader : AdLoader2{

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // Both the activity reference and the activity it holds must be present, and either one
        // missing throws.
        val activity = adSdkParams.activityRef!!.get()!!
        val adId = adSdkParams.ad!!.adId ?: return
        val adResult = AdResult()
        // holder shared with the listener, which reads the ad once it has loaded
        val adHolder = Ref.ObjectRef<InterstitialAd>()
        // The ad id must be a decimal integer string because toInt throws otherwise. For example,
        // "123456" becomes slot 123456.
        val interstitialAd = InterstitialAd(adId.toInt(),activity)
        // The holder is filled before the listener is set and loading starts, so onLoad always
        // finds the ad in it.
        adHolder.element = interstitialAd
        interstitialAd.setListener(MyTargetListener(adId,listener,adResult,adHolder,adSdkParams))
        adHolder.element.load()
    }

    class MyTargetListener(private val adId: String,
                           private val listener: AdLoadListener2,
                           private val adResult: AdResult,
                           private val adInterstitial: Ref.ObjectRef<InterstitialAd>,
                           private val adSdkParams: AdController) : InterstitialAd.InterstitialAdListener{
        override fun onLoad(ad: InterstitialAd) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- MyTargetInterstitialAdLoader.onLoad")
            // The ad is read from the shared holder, not from the callback's ad parameter.
            adResult.ad = adInterstitial.element
            adResult.adController = adSdkParams
            adResult.loadTime = System.currentTimeMillis()
            adResult.ecpmData.placementId = adId
            listener.onAdInfoReady(adResult)
        }

        override fun onFailedToLoad(
            ad: InterstitialAd,
            error: IAdLoadingError
                                   ) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- MyTargetInterstitialAdLoader.onFailedToLoad")
            // The SDK's error code and message go to the listener unchanged.
            listener.onAdFailed(error.code,error.message)
        }

        /**
         * Display is reported as shown, then as revenue (myTarget gives no price).
         */
        override fun onDisplay(ad: InterstitialAd) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- MyTargetInterstitialAdLoader.onDisplay")
            listener.onAdShown(adResult)
            listener.onRevenue(adResult.ecpmData, adResult)
        }

        override fun onDismiss(ad: InterstitialAd) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- MyTargetInterstitialAdLoader.onDismiss")
            listener.onAdClosed(adResult)
        }

        override fun onClick(ad: InterstitialAd) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- MyTargetInterstitialAdLoader.onClick")
            listener.onAdClicked(adResult)
        }

        /**
         * Video completion is not reported, so a show ends for the listener at onDismiss.
         */
        override fun onVideoCompleted(ad: InterstitialAd) {

        }
    }
}
