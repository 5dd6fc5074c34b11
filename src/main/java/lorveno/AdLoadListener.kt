package lorveno

import adresult.AdResult
import adresult.EcpmData

/** The Unity-side listener: revenue and reward arrive under its own names. */
abstract class AdLoadListener : AdLoadListener2() {
    open fun onAdRevenue(ad: AdResult) {}
    open fun onAdLoaded() {}
    open fun onRewardVerified(isVerified: Boolean, ad: AdResult) {}
    open fun onVideoPlayFinished(ad: AdResult) {}
    override fun onRevenue(ecpm: EcpmData, ad: AdResult) = onAdRevenue(ad)
    override fun onRewardVerify(verified: Boolean, ad: AdResult) = onRewardVerified(verified, ad)
}
