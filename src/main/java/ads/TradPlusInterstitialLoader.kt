/*
 * Loads a TradPlus interstitial, one TPInterstitial per load call, and TradPlusListener reports
 * its events against a single AdResult. A successful load records the TPInterstitial, controller,
 * time and placement id before onAdInfoReady is called. Shows are reported at impression, and
 * video errors count as failed shows. Load failures use code 1005 with the SDK's message.
 */
package ads

import lorveno.AdLoadListener2
import adloader.AdLoader2
import adrequest.AdController
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.interstitial.InterstitialAdListener
import com.tradplus.ads.open.interstitial.TPInterstitial
import adresult.AdResult
import adutil.AdLogger

class TradPlusInterstitialLoader : AdLoader2{
    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // Both the activity reference and its activity must be present, and either one missing
        // throws.
        val activity = adSdkParams.activityRef!!.get()!!
        val adId = adSdkParams.ad!!.adId ?: return
        val adResult = AdResult()

        val mTpInterstitial = TPInterstitial(activity,adId)
        mTpInterstitial.setAdListener(
            TradPlusListener(adId,listener,adResult,mTpInterstitial,adSdkParams)
                                     )
        mTpInterstitial.loadAd()
    }

    class TradPlusListener(private val adId: String,
                           private val listener: AdLoadListener2,
                           private val adResult: AdResult,
                           private val interstitial: TPInterstitial,
                           private val adSdkParams: AdController) : InterstitialAdListener{
        /**
         * A playback error is reported as a failed show, without any code or message.
         */
        override fun onAdVideoError(adInfo: TPAdInfo?, error: TPAdError?) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- TradPlusInterstitialAdLoader.onAdVideoError")
            listener.onAdShowFail()
        }

        override fun onAdVideoStart(adInfo: TPAdInfo?) {

        }

        override fun onAdVideoEnd(adInfo: TPAdInfo?) {

        }

        /**
         * Shown and revenue are sent at impression, not at video start, whose callback does
         * nothing.
         */
        override fun onAdImpression(adInfo: TPAdInfo?) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- TradPlusInterstitialAdLoader.onAdImpression")
            listener.onAdShown(adResult)
            adResult.ecpmData.let { listener.onRevenue(it, adResult) }

        }

        override fun onAdLoaded(adInfo: TPAdInfo?) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- TradPlusInterstitialAdLoader.onAdLoaded")
            // Stores the TPInterstitial created in load, and adInfo is never read.
            adResult.ad = interstitial
            adResult.adController = adSdkParams
            adResult.loadTime = System.currentTimeMillis()
            adResult.ecpmData.placementId = adId
            listener.onAdInfoReady(adResult)
        }

        override fun onAdFailed(error: TPAdError?) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- TradPlusInterstitialAdLoader.onAdFailed--${error?.errorMsg}")
            // A null error or message gives an empty message, and the code is always 1005.
            listener.onAdFailed(1005,error?.errorMsg?:"")
        }

        override fun onAdClosed(adInfo: TPAdInfo?) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- TradPlusInterstitialAdLoader.onAdClosed")
            listener.onAdClosed(adResult)
        }

        override fun onAdClicked(adInfo: TPAdInfo?) {
            AdLogger.log("AdSdkApi", "[adId:$adId] -- TradPlusInterstitialAdLoader.onAdClicked")
            listener.onAdClicked(adResult)
        }

    }
}
