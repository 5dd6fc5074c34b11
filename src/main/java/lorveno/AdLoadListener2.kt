package lorveno

import adresult.AdResult
import adresult.EcpmData

/**
 * Ad events for one request. The engine calls onAdInfoReady / onAdFailed when a load ends and
 * the onAd* show events after; by default each also reaches the names the game's listeners
 * override (onAdLoaded, onSuccess, onAdError, onFail, onAdOpen, onAdShowed, onAdClick, onAdClose).
 */
open class AdLoadListener2 {
    open fun onAdInfoReady(ad: AdResult): Boolean = onAdLoaded(ad)
    open fun onAdLoaded(ad: AdResult): Boolean = onSuccess(ad)
    open fun onSuccess(ad: AdResult): Boolean = true
    open fun onAdFailed(errorCode: Int, errorMsg: String) = onAdError(errorCode, errorMsg)
    open fun onAdError(errorCode: Int, errorMessage: String?) = onFail(errorCode, errorMessage)
    open fun onFail(errorCode: Int, errorMsg: String?) {}
    open fun onAdShown(ad: AdResult) = onAdOpen(ad)
    open fun onAdOpen(ad: AdResult) = onAdShowed(ad)
    open fun onAdShowed(ad: AdResult) {}
    open fun onAdShowFail() {}
    open fun onAdClicked(ad: AdResult) = onAdClick(ad)
    open fun onAdClick(ad: AdResult) {}
    open fun onAdClosed(ad: AdResult) = onAdClose()
    open fun onAdClose() {}
    open fun onRewardVerify(verified: Boolean, ad: AdResult) {}
    open fun onRevenue(ecpm: EcpmData, ad: AdResult) {}
    open fun onAdImpression(ad: AdResult) {}
    open fun onAdVisibility(visible: Boolean, ad: AdResult) {}
    open fun onAdExpired() {}
}
