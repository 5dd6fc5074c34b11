/*
 * Loads an MBridge native-advanced ad in two phases: a bid through BidManager, then a load by the
 * returned bid token. load() starts the bid with a BidListener. When the bid succeeds, that
 * listener calls back into this loader's loadNativeAd with the token and price. loadNativeAd
 * builds an MBNativeAdvancedHandler and attaches a NativeAdvancedListener. That listener fills one
 * AdResult with the eCPM and revenue derived from the price, the ids, the token and the handler,
 * then forwards load, click, close, impression and revenue events to the AdLoadListener2. A bid
 * failure, a missing response or token, and a load failure all reach the listener as onAdFailed
 * with code 1005.
 */
package ads.nativeloader

import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.out.MBNativeAdvancedHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.NativeAdvancedAdListener
import lorveno.AdLoadListener2
import adloader.AdLoader2
import adrequest.AdController
import adresult.AdResult
import adresult.EcpmData
import ads.wrapper.BannerConfig
import adutil.AdLogger

class MbBidNativeLoader : AdLoader2 {

    /**
     * Holds the loader so that a successful bid continues in loadNativeAd with the same listener
     * and controller that started it.
     */
    class BidListener(private  val adId:String,private val listener: AdLoadListener2,private val loader:MbBidNativeLoader,
                      private val adSdkParams:AdController) :BidListennning{

        override fun onFailed(msg: String?) {

            AdLogger.logger.debug("AdSdkApi", "[adId:$adId] -- MbBidAdNativeAdvancedLoader.onLoadFailed--bidfail--$msg")
            // The SDK failure message only goes to the log; the listener gets a fixed "bid fail"
            // message.
            listener.onAdFailed(1005, "bid fail")
        }

        override fun onSuccessed(bidResponsed: BidResponsed?) {
            // Continues only when both the response and its bid token are non-null. The price is
            // passed on unchanged, even when it is null.
            bidResponsed?.let {
                val token=it.bidToken
                token?.let {
                    loader.loadNativeAd(adSdkParams,listener,token,bidResponsed.price)
                }?:kotlin.run {
                    AdLogger.logger.debug("AdSdkApi", "[adId:$adId] -- MbBidAdNativeAdvancedLoader.onLoadFailed--bidfail")
                    listener.onAdFailed(1005, "bid fail")
                }
            } ?: let {
                AdLogger.logger.debug("AdSdkApi", "[adId:$adId] -- MbBidAdNativeAdvancedLoader.onLoadFailed--bidfail")
                listener.onAdFailed(1005, "bid fail")
            }
        }

    }

    /**
     * adSdkParams.ad must be non-null or the !! throws. A new BidManager is created on every call,
     * and the bid starts only when both adId and unitId are set.
     */
    override fun load(adSdkParams: AdController, listener: AdLoadListener2) {
        adSdkParams.ad!!.let { ad ->
            val adId = ad.adId
            val unitId= ad.unitId
            if (adId != null&&unitId!=null) {
                val bidManager = BidManager(adId, unitId)
                bidManager.setBidListener(BidListener(adId,listener,this,adSdkParams))
                bidManager.bid()
            }
        }
    }

    /**
     * One instance is made per handler and shares a single adResult, so click, close, impression
     * and revenue report the same object that onLoadSuccessed filled.
     */
    class NativeAdvancedListener(private val adId:String,private val listener: AdLoadListener2,private val handler:MBNativeAdvancedHandler,
                            private val ecpmData:EcpmData,private val adResult:AdResult,private val price: String?,private val token:String,
                            private val adSdkParams:AdController):
        NativeAdvancedAdListener {
        override fun closeFullScreen(ids: MBridgeIds) {

        }

        override fun onClick(ids: MBridgeIds) {
            AdLogger.logger.debug("AdSdkApi", "[adId:$adId] -- MbBidAdNativeAdvancedLoader.onClick")
            listener.onAdClicked(adResult)
        }

        override fun onClose(ids: MBridgeIds) {
            AdLogger.logger.debug("AdSdkApi", "[adId:$adId] -- MbBidAdNativeAdvancedLoader.onClose")
            listener.onAdClosed(adResult)
        }

        override fun onLeaveApp(ids: MBridgeIds) {

        }

        override fun onLoadFailed(ids: MBridgeIds, errorMsg: String) {
            AdLogger.logger.debug("AdSdkApi", "[adId:$adId] -- MbBidAdNativeAdvancedLoader.onLoadFailed---error=$errorMsg")

            listener.onAdFailed(1005, errorMsg)
            // The handler is released after the failure is reported, and no AdResult is delivered
            // for this load.
            handler.release()
        }

        override fun onLoadSuccessed(ids: MBridgeIds) {
            AdLogger.logger.debug("AdSdkApi", "[adId:$adId] -- MbBidAdNativeAdvancedLoader.onLoadSuccessed")
            ecpmData.setAdId(ids.placementId)
            // the bid price is the eCPM; per-impression revenue is a thousandth of it
            adResult.adValue().setRevenue((price?:"0").toDouble()/1000)
            adResult.adValue().setEcpm((price?:"0").toDouble())
            adResult.setMBridgeIds(ids)
            // Writes the bid token onto the ids stored on the line above; the !! relies on the
            // getter returning those ids.
            adResult.getMBridgeIds()!!.bidToken=token
            adResult.setAdObject(handler)
            adResult.setAdParams(adSdkParams)
            adResult.setLoadTime(System.currentTimeMillis())

            listener.onAdInfoReady(adResult)
        }

        override fun onLogImpression(ids: MBridgeIds) {
            AdLogger.logger.debug("AdSdkApi", "[adId:$adId] -- MbBidAdNativeAdvancedLoader.onLogImpression")
            listener.onAdShown(adResult)
            // An impression triggers both the shown callback and the revenue callback, and the
            // revenue carries the value set in onLoadSuccessed.
            listener.onRevenue(adResult.adValue(), adResult)
        }

        override fun showFullScreen(ids: MBridgeIds) {

        }
    }

    /**
     *
     *
     * 通过token来加载广告
     *
     */
    fun loadNativeAd(adSdkParams: AdController, listener:AdLoadListener2,token:String,price:String?)
    {
        // A live activity is needed to build the handler; when the reference is null or cleared,
        // the method returns without loading.
        val activity=adSdkParams.activityRef?.get()
        activity?.let {
            val adId = adSdkParams.ad!!.adId
            val unitId= adSdkParams.ad!!.unitId
            if (adId != null&&unitId!=null) {
                val adResult = AdResult()
                val ecpmData = adResult.ecpmData
                // The view size comes from rewardAd when it is set, otherwise from the
                // BannerConfig singleton; the style extras come only from rewardAd.
                val config=adSdkParams.rewardAd?:BannerConfig.getInstance()
                val width=config.width
                val height=config.height
                val handler= MBNativeAdvancedHandler(it,adId,unitId)
                /**
                 * 设置模板view的宽高
                 */
                handler.setNativeViewSize(width,height)

                /**
                 * 设置模板view的自定义动态渲染模板
                 */
                adSdkParams.rewardAd?.extras?.let { handler.setViewElementStyle(it) }

                handler.setAdListener(NativeAdvancedListener(adId,listener,handler,ecpmData,adResult,price,token,adSdkParams))

                // The load starts only after the listener is attached, so the callbacks for this
                // token reach it.
                handler.loadByToken(token)
            }
        }
    }

}
