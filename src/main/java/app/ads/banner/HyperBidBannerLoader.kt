/*
 * Starts a banner load by creating one AdResult and one MCAdView per call, attaching the event and
 * revenue listeners that share that result, making the view visible and calling loadAd. Outcomes
 * reach the caller only through those listeners.
 */
package app.ads.banner

import lorveno.AdLoadListener2
import adloader.AdLoader2
import adrequest.AdController
import adresult.AdResult
import android.view.View
import com.mcsdk.banner.api.MCAdView

class HyperBidBannerLoader : AdLoader2 {
    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        val activity = adSdkParams.activityRef!!.get()!!
        // A null adId ends the load silently, with no listener call.
        val adId = adSdkParams.ad!!.adId ?: return
        val adResult = AdResult()
        val adView = MCAdView(activity, adId)
        adView.setListener(HyperBidAdListener(adId,listener,adResult,adView,adSdkParams))
        adView.setRevenueListener(HyperBidRevenueListener(listener,adResult,adView,adSdkParams))
        adView.visibility = View.VISIBLE
        adView.loadAd()
    }
}
