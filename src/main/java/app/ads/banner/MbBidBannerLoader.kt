/*
 * Loads a banner in two steps. load sends a bid request sized from the banner config through
 * BidManager. On a successful bid, MbBidRequestListener calls loadBidBanner with the token and
 * price. loadBidBanner then builds the AdResult and MBBannerView, attaches MbBidBannerAdListener
 * and loads from the token. Both steps resolve adId, unitId and the config again from the same
 * controller.
 */
package app.ads.banner

import lorveno.AdLoadListener2
import lorveno.AdManager
import adloader.AdLoader2
import adrequest.AdController
import adresult.AdResult
import ads.wrapper.BannerConfig
import com.mbridge.msdk.mbbid.out.BannerBidRequestParams
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.out.MBBannerView

class MbBidBannerLoader:AdLoader2 {
    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        val activity = (adSdkParams.activityRef?.get() ?: AdManager.application)
        // A missing adId or unitId ends the request with no listener call.
        val adId = adSdkParams.ad!!.adId ?: return
        val unitId = adSdkParams.ad!!.unitId ?: return
        val bannerConfig = adSdkParams.rewardAd ?: BannerConfig.getInstance()
        // The bid uses the banner size's width and height; loadBidBanner later passes the same
        // bannerSize to init.
        val bidRequestParams = BannerBidRequestParams(adId, unitId,bannerConfig.bannerSize!!.width,bannerConfig.bannerSize!!.height)
        val bidManager = BidManager(bidRequestParams)
        // Passing this loader lets the bid listener call loadBidBanner once the bid succeeds.
        bidManager.setBidListener(MbBidRequestListener(adId,listener,this,adSdkParams))
        bidManager.bid()
    }

    fun loadBidBanner(adSdkParams: AdController, listener: AdLoadListener2, bidToken: String,price:String?) {
        val activity = (adSdkParams.activityRef?.get() ?: AdManager.application)
        // These returns repeat the checks in load, so a controller changed in between ends the
        // load silently.
        val adId = adSdkParams.ad!!.adId ?: return
        val unitId = adSdkParams.ad!!.unitId ?: return
        val bannerConfig = adSdkParams.rewardAd ?: BannerConfig.getInstance()
        val adResult = AdResult()
        val ecpmData = adResult.ecpmData
        val mbBannerView = MBBannerView(activity)
        mbBannerView.init(bannerConfig.bannerSize!!,adId, unitId)
        mbBannerView.setAllowShowCloseBtn(bannerConfig.enabled)
        if (bannerConfig.refreshInterval > 0) {
            mbBannerView.setRefreshTime(bannerConfig.refreshInterval)
        }
        mbBannerView.setBannerAdListener(MbBidBannerAdListener(adId,listener, mbBannerView,ecpmData,adResult,price,bidToken,adSdkParams))
        // Loads the ad won by this bid token instead of running a plain load.
        mbBannerView.loadFromBid(bidToken)
    }
}
