/*
 * Loads a TradPlus splash ad through TPSplash, which is built from the current activity and the ad
 * id. A single SplashAdListener maps load, impression, click and close events onto AdLoadListener2
 * and passes the same AdResult each time. The result is filled only in onAdLoaded, and loadAd runs
 * after both listeners are set.
 */
package ad.adapters

import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.LoadAdEveryLayerListener
import com.tradplus.ads.open.splash.SplashAdListener
import com.tradplus.ads.open.splash.TPSplash
import lorveno.AdLoadListener2
import adloader.AdLoader2
import adrequest.AdController
import adresult.AdResult

class TradPlusSplashLoader : AdLoader2 {

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // The splash needs a live activity: the !! throws if the reference or the activity it
        // points to is null.
        val activity = adSdkParams.activityRef!!.get()!!
        val adId = adSdkParams.ad?.adId ?: return
        val adResult = AdResult()
        val splashAd = TPSplash(activity, adId)
        splashAd.setAllAdLoadListener(object : LoadAdEveryLayerListener {
        })
        splashAd.setAdListener(object : SplashAdListener() {
            override fun onAdLoaded(info: TPAdInfo?) {
                adResult.adObject = splashAd
                adResult.adController = adSdkParams
                adResult.loadTime = System.currentTimeMillis()
                // Here the ad id is stored as the placement id on the eCPM data that goes along
                // with the revenue callback.
                adResult.ecpmData.placementId = adId
                listener.onAdInfoReady(adResult)
            }

            // A missing error is reported as code -1 with an empty message.
            override fun onAdLoadFailed(error: TPAdError?) = listener.onAdFailed(error?.errorCode ?: -1, error?.errorMsg ?: "")
            // Revenue is reported on impression, right after onAdShown.
            override fun onAdImpression(info: TPAdInfo?) { listener.onAdShown(adResult); listener.onRevenue(adResult.ecpmData, adResult) }
            override fun onAdClicked(info: TPAdInfo?) = listener.onAdClicked(adResult)
            override fun onAdClosed(info: TPAdInfo?) = listener.onAdClosed(adResult)
        })
        // The load starts only after both listeners are attached.
        splashAd.loadAd(null)
    }
}
