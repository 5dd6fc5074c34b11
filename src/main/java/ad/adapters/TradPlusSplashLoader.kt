package ad.adapters

import com.tradplus.ads.open.LoadAdEveryLayerListener
import com.tradplus.ads.open.splash.SplashAdListener
import com.tradplus.ads.open.splash.TPSplash
import lorveno.AdLoadListener2
import adloader.AdLoader2
import adrequest.AdController
import admodel.AdResult

class TradPlusSplashLoader : AdLoader2 {

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // Throws if activityRef is null or its activity has been collected.
        val activity = adSdkParams.activityRef!!.get()!!
        val adId = adSdkParams.ad?.adId ?: return
        val adResult = AdResult()
        val splashAd = TPSplash(activity, adId)
        splashAd.setAllAdLoadListener(object : LoadAdEveryLayerListener {
        })
        splashAd.setAdListener(object : SplashAdListener() {
        })
        // Loads with no extra request parameters.
        splashAd.loadAd(null)
    }
}
