/*
 * Every method has an empty default body, so an implementer overrides only the events it needs.
 * Each one receives the request's AdController. All of them except onAdRequest and onAdLoadFail
 * also carry the AdResult. onAdLoadFail gets an error code and a message that may be null instead.
 */
package lorveno

import adrequest.AdController
import adresult.AdResult
import adresult.EcpmData

/** App-wide listener of every ad event of the engine (AdManager.init). */
interface AdEventCallback {
    fun onAdRequest(adSdkParams: AdController) {}
    fun onAdReady(adSdkParams: AdController, adInfoBean: AdResult) {}
    fun onAdFill(adSdkParams: AdController, adInfoBean: AdResult) {}
    fun onAdClick(adSdkParams: AdController, adInfoBean: AdResult) {}
    fun onAdShow(adSdkParams: AdController, adInfoBean: AdResult) {}
    fun onAdEcpm(adSdkParams: AdController, ecpmData: EcpmData, adInfoBean: AdResult) {}
    fun onAdClose(adSdkParams: AdController, adInfoBean: AdResult) {}
    fun onAdEnd(rewarded: Boolean, adSdkParams: AdController, adInfoBean: AdResult) {}
    fun onAdLoadFail(errorCode: Int, errorMsg: String?, adSdkParams: AdController) {}
    fun onAdVisibility(visible: Boolean, adSdkParams: AdController, adInfoBean: AdResult) {}
    fun onAdImpression(adSdkParams: AdController, adInfoBean: AdResult) {}
}
