/*
 * Receives the result of a TT banner express load and drives the render. With at least one ad, it
 * takes the first, installs an interaction listener, stores the ad, controller and load time, then
 * calls render. onRenderSuccess reports onAdInfoReady, and each onAdShow reports onAdShown
 * followed by onRevenue. Load errors, an empty list and render failures report onAdFailed with a
 * TtAdErrorCode.
 */
package app.ads.banner

import lorveno.AdLoadListener2
import adutil.AdLogger
import adrequest.AdController
import adresult.AdResult
import android.view.View
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

class TtBannerListener(
    private val adId: String,
    private val listener: AdLoadListener2,
    private val adResult: AdResult,
    private val adSdkParams: AdController
) : TTAdNative.NativeExpressAdListener {
    override fun onError(code: Int, message: String) {
        AdLogger.logger.log("AdSdkApi", "[adId:" + adId + "] -- " + "TtAdBannerLoader.onError msg=" + message)
        // Every SDK error is reported as no-fill, whatever the code is.
        listener.onAdFailed(TtAdErrorCode.AD_ERROR_CODE_NO_FILL, message)
    }

    override fun onNativeExpressAdLoad(list: List<TTNativeExpressAd>) {
        // An empty list reports no-fill with an empty message, and nothing is rendered.
        if (list.isEmpty()) {
            AdLogger.logger.log("AdSdkApi", "[adId:" + adId + "] -- " + "TtAdBannerLoader.onNativeExpressAdLoad nofill ")
            listener.onAdFailed(TtAdErrorCode.AD_ERROR_CODE_NO_FILL, "")
            return
        }
        AdLogger.logger.log("AdSdkApi", "[adId:" + adId + "] -- " + "TtAdBannerLoader.onNativeExpressAdLoad")
        // Only the first ad is used; TtBannerLoader asks for a count of one.
        val bannerView: TTNativeExpressAd = list.get(0)
        // The interaction listener is installed before render is called, so the render callbacks
        // reach it.
        bannerView.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(
                view: View,
                type: Int
            ) {
                AdLogger.logger.log(
                    "AdSdkApi",
                    "[adId:" + adId + "] -- " + "TtAdBannerLoader.onAdClicked"
                )

                listener.onAdClicked(adResult)
            }

            override fun onAdShow(
                view: View,
                type: Int
            ) {
                AdLogger.logger.log("AdSdkApi", "[adId:" + adId + "] -- " + "TtAdBannerLoader.onAdShow")


                listener.onAdShown(adResult)
                // Revenue follows each display; adResult's ecpm data holds only the placement id.
                listener.onRevenue(adResult.ecpmData(), adResult)
            }

            override fun onRenderFail(
                view: View,
                message: String,
                code: Int
            ) {
                AdLogger.logger.log(
                    "AdSdkApi", "[adId:" + adId + "] -- " + "TtAdBannerLoader.onRenderFail msg="
                            + message
                )
                // Render failures are mapped to the network-timeout code, and the SDK's own code
                // is dropped.
                listener.onAdFailed(TtAdErrorCode.AD_ERROR_CODE_NETWORK_TIME_OUT, message)
            }

            override fun onRenderSuccess(
                view: View,
                v: Float,
                v1: Float
            ) {
                // The load succeeds once rendered; a render failure reports the failure instead.
                listener.onAdInfoReady(adResult)
            }
        })
        // The stored view is the TTNativeExpressAd.
        adResult.setView(bannerView)
        adResult.setAdItem(adSdkParams)
        // The load time is taken before rendering, so it marks when the ad arrived, not when it
        // was rendered.
        adResult.setLoadTime(System.currentTimeMillis())
        // The outcome of this call is reported through onRenderSuccess or onRenderFail above.
        bannerView.render()
    }

}
