/*
 * Reports paid revenue for an MCAdView banner: each onAdRevenuePaid refreshes the AdResult shared
 * with HyperBidAdListener with the latest MCAdInfo values and the current time, then passes the
 * result's EcpmData and the result itself to onRevenue.
 */
package app.ads.banner

import lorveno.AdLoadListener2
import adrequest.AdController
import adresult.AdResult
import com.mcsdk.banner.api.MCAdView
import com.mcsdk.core.api.MCAdInfo
import com.mcsdk.core.api.MCAdRevenueListener

class HyperBidRevenueListener(
    private val listener: AdLoadListener2,
    private val adResult: AdResult,
    private val adView: MCAdView,
    private val adSdkParams: AdController
) : MCAdRevenueListener {
    override fun onAdRevenuePaid(mcAdInfo: MCAdInfo) {
        adResult.setView(adView)
        adResult.setAdInfo(mcAdInfo)
        adResult.setAdItem(adSdkParams)
        // The load time is reset here too, so after a revenue event it holds that event's time.
        adResult.setLoadTime(System.currentTimeMillis())
        adResult.ecpmData().setPlacementId(mcAdInfo.networkPlacementId)
        adResult.ecpmData().setEcpm(mcAdInfo.ecpm)
        adResult.ecpmData().setRevenue(mcAdInfo.revenue)
        listener.onRevenue(adResult.ecpmData(), adResult)
    }
}
