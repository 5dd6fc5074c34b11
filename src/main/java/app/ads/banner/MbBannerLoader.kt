/*
 * Loads a non-bid banner. It uses the activity, or the application when none is available, and
 * configures an MBBannerView from the controller's rewardAd config or the shared BannerConfig. It
 * then attaches MbBannerAdListener and calls load.
 */
package app.ads.banner

import lorveno.AdLoadListener2
import lorveno.AdManager
import adloader.AdLoader2
import adrequest.AdController
import adresult.AdResult
import ads.wrapper.BannerConfig
import com.mbridge.msdk.out.MBBannerView

class MbBannerLoader : AdLoader2 {
    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        val activity = (adSdkParams.activityRef?.get() ?: AdManager.application)
        // A missing adId or unitId ends the load with no listener call.
        val adId = adSdkParams.ad!!.adId ?: return
        val unitId = adSdkParams.ad!!.unitId ?: return
        val adResult = AdResult()
        val ecpmData = adResult.ecpmData
        val mbBannerView = MBBannerView(activity)
        val bannerConfig = adSdkParams.rewardAd ?: BannerConfig.getInstance()
        // bannerSize must be non-null, otherwise this throws before any listener is attached.
        mbBannerView.init(bannerConfig.bannerSize!!,adId, unitId)
        mbBannerView.setAllowShowCloseBtn(bannerConfig.enabled)
        // The refresh time is set only for a positive interval; zero or a negative value leaves it
        // unset on the view.
        if (bannerConfig.refreshInterval > 0) {
            mbBannerView.setRefreshTime(bannerConfig.refreshInterval)
        }
        mbBannerView.setBannerAdListener(MbBannerAdListener(adId,listener, mbBannerView, ecpmData,adResult,adSdkParams))
        mbBannerView.load()
    }
}
