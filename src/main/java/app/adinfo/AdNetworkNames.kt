/*
 * Turns an AdResult or an AdController into fixed strings that name the ad network, the mediation
 * platform, the ad format and the placement. Each method is a stateless lookup. The AdResult
 * methods try the MAX and MC info before the controller's ad source, and they return a string
 * rather than null when data is missing.
 */
package app.adinfo

import adrequest.AdController
import adrequest.AdFormat
import adrequest.AdNetwork
import adresult.AdResult

object AdNetworkNames {

    fun getNetworkName(result: AdResult): String {
        return when {
            // MAX info wins over MC info, which wins over the controller. A present object with a
            // null name yields "unKnown" and never falls through to the next source.
            result.maxAd != null -> result.maxAd!!.networkName?.lowercase() ?: "unKnown"
            result.mcAdInfo != null -> result.mcAdInfo!!.networkFirmName?.lowercase() ?: "unKnown"
            else -> when (result.controller?.ad?.adSource) {
                AdNetwork.APPLOVIN -> "applovin"
                AdNetwork.ADMOB -> "admob"
                AdNetwork.TTAD -> "TTAD"
                AdNetwork.MBAD -> "MBAD"
                AdNetwork.FBAD -> "FBAD"
                AdNetwork.BIDMACHINE -> "BMAD"
                AdNetwork.MYTARGET -> "MYTRAGET"
                AdNetwork.YANDEX -> "YANDEX"
                AdNetwork.TRADPLUS -> "TRADPLUS"
                AdNetwork.BIGOAD -> "BIGO"
                AdNetwork.MBBidAd -> "MBBid"
                AdNetwork.KWAIAD -> "KWAI"
                else -> "unknown"
            }
        }
    }

    fun getMediationName(result: AdResult): String {
        // With no MC info the id counts as 0, so that case and any id other than 1, 2 or 4 give
        // "unknown".
        val id = result.mcAdInfo?.mediationId ?: 0
        // Mediation ids as reported by the MC SDK
        return when (id) {
            1 -> "topon"
            2 -> "applovin"
            4 -> "admob"
            else -> "unknown"
        }
    }

    fun getNetworkLabel(controller: AdController): String {
        // This is the same table as the fallback in getNetworkName, plus HYPERBID.
        return when (controller.ad.adSource) {
            AdNetwork.APPLOVIN -> "applovin"
            AdNetwork.ADMOB -> "admob"
            AdNetwork.TTAD -> "TTAD"
            AdNetwork.MBAD -> "MBAD"
            AdNetwork.FBAD -> "FBAD"
            AdNetwork.BIDMACHINE -> "BMAD"
            AdNetwork.MYTARGET -> "MYTRAGET"
            AdNetwork.YANDEX -> "YANDEX"
            AdNetwork.TRADPLUS -> "TRADPLUS"
            AdNetwork.BIGOAD -> "BIGO"
            AdNetwork.MBBidAd -> "MBBid"
            AdNetwork.KWAIAD -> "KWAI"
            AdNetwork.HYPERBID -> "Hyperbid"
            else -> "unknown"
        }
    }

    fun getAdTypeLabel(controller: AdController): String {
        // NATIVE and NATIVE_TEMPLATE share one Chinese display label.
        return when (controller.ad.adType) {
            AdFormat.REWARD -> "激励视频"
            AdFormat.INTERSTITIAL -> "插屏"
            AdFormat.SPLASH -> "开屏"
            AdFormat.NATIVE, AdFormat.NATIVE_TEMPLATE -> "信息流"
            else -> "unknown"
        }
    }

    fun getAdTypeKey(controller: AdController): String {
        // These are English keys that parallel getAdTypeLabel, with the same fallback.
        return when (controller.ad.adType) {
            AdFormat.REWARD -> "reward_video"
            AdFormat.INTERSTITIAL -> "interstitial_video"
            AdFormat.SPLASH -> "splash"
            AdFormat.NATIVE, AdFormat.NATIVE_TEMPLATE -> "native"
            else -> "unknown"
        }
    }

    fun getPlacementId(result: AdResult): String {
        // The result is empty when there is no MC info or it has no placement id.
        return result.mcAdInfo?.networkPlacementId ?: ""
    }
}
