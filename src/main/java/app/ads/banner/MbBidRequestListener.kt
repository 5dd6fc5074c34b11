/*
 * Handles the bid response for MbBidBannerLoader. A response with a token hands the token and
 * price to loadBidBanner. A failed bid, a null response or a null token reports code 1005 with the
 * text "bid fail".
 */
package app.ads.banner

import lorveno.AdLoadListener2
import adutil.AdLogger
import adrequest.AdController
import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidResponsed

class MbBidRequestListener (
    private val adId: String,
    private val listener: AdLoadListener2,
    private val mbBidBannerLoader: MbBidBannerLoader,
    private val adSdkParams: AdController
) : BidListennning {
    override fun onFailed(msg: String?) {
        AdLogger.logger.log(
            "AdSdkApi", ("[adId:" + adId + "] -- " + "MbBidAdBannerLoader.onLoadFailed--" + "bidfail--"
                    + msg)
        )
        // The SDK message is only logged; the listener receives the fixed text.
        listener.onAdFailed(1005, "bid fail")
    }

    override fun onSuccessed(bidResponsed: BidResponsed?) {
        // The safe call lets a null response fall through to the failure branch together with a
        // null token.
        val bidToken = bidResponsed?.getBidToken()
        if (bidResponsed != null && bidToken != null) {
            // The price string is passed on and later parsed as the ecpm.
            mbBidBannerLoader.loadBidBanner(adSdkParams,listener,bidToken,bidResponsed.getPrice())
        } else {
            AdLogger.logger.log(
                "AdSdkApi", "[adId:" + adId + "] -- " + "MbBidAdBannerLoader.onLoadFailed--"
                        + "bidfail"
            )
            listener.onAdFailed(1005, "bid fail")
        }
    }
}
