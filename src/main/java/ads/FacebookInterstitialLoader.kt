/*
 * Loads a Facebook Audience Network interstitial for the controller's ad id and passes its
 * callbacks on to an AdLoadListener2. load builds the ad with a FacebookInterstitialListener that
 * carries one AdResult, and every callback reports through that shared result.
 */
package ads

import android.content.Context
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener
import lorveno.AdLoadListener2
import lorveno.AdManager
import adloader.AdLoader2
import adrequest.AdController
import adresult.AdResult

class FacebookInterstitialLoader : AdLoader2 {

    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        // Uses the activity while one is still referenced, otherwise the application context,
        // which may itself be null.
        val context: Context? = adSdkParams.activityRef?.get() ?: AdManager.getAppContext()
        // A null ad id returns without any listener callback.
        val adId = adSdkParams.ad.adId ?: return
        val result = AdResult()

        val ad = com.facebook.ads.InterstitialAd(context, adId)
        val adListener = FacebookInterstitialListener(adId, listener, result, ad, adSdkParams)
        val loadConfig = ad.buildLoadAdConfig()
            .withAdListener(adListener)
            .build()
        ad.loadAd(loadConfig)
    }

    class FacebookInterstitialListener(
        val adId: String,
        val listener: AdLoadListener2,
        val result: AdResult,
        val ad: com.facebook.ads.InterstitialAd,
        val adSdkParams: AdController
    ) : InterstitialAdListener {
        override fun onAdLoaded(facebookAd: Ad?) {
            result.ad = ad
            result.adController = adSdkParams
            result.loadTime = System.currentTimeMillis()
            // Only the placement id is written into ecpmData; ecpm and revenue keep the values a
            // new AdResult starts with.
            result.ecpmData.placementId = adId
            listener.onAdInfoReady(result)
        }

        override fun onError(facebookAd: Ad?, adError: AdError?) {
            // A null error becomes code -1 with an empty message.
            listener.onAdFailed(adError?.errorCode ?: -1, adError?.errorMessage ?: "")
        }

        override fun onInterstitialDisplayed(facebookAd: Ad?) {
            listener.onAdShown(result)
        }

        override fun onLoggingImpression(facebookAd: Ad?) {
            // Revenue follows the SDK's logging-impression event, apart from
            // onInterstitialDisplayed, so its order relative to onAdShown depends on the SDK.
            listener.onRevenue(result.ecpmData, result)
        }

        override fun onAdClicked(facebookAd: Ad?) {
            listener.onAdClicked(result)
        }

        override fun onInterstitialDismissed(facebookAd: Ad?) {
            listener.onAdClosed(result)
        }
    }
}
