package com.brilano.sdk.debug.bean

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.brilano.sdk.core.api.ATAdInfo
import com.brilano.sdk.core.api.ATNetworkConfirmInfo
import com.brilano.sdk.core.api.AdError

/** What a test ad loads: format, unit id and extras, the views to show it in, and the network and debug type under test. */
data class LoadAdBean(
    val activity: Activity?,
    val adFormat: AdFormat?,
    var adUnitId: String?,
    var adExtras: Map<String, Any>?,
    val adTestContainer: View?,
    val adContainer: FrameLayout?,
    val networkFirmId: Int,
    val debugType: Int
)

interface IAdListener {
    fun onMessage(msg: String) {}
    fun onAdLoaded(isTimeout: Boolean) {}
    fun onLoadAdFailed(adError: AdError?) {}
    fun onAdClosed(adInfo: ATAdInfo?) {}
    fun onDeeplinkCallback(adInfo: ATAdInfo?, isSuccess: Boolean) {}
    fun onAdVideoStart() {}
    fun onAdImpressed(adInfo: ATAdInfo?) {}
    fun onAdVideoProgress() {}
    fun onAdVideoError(adError: AdError?) {}
    fun onAdClicked(adInfo: ATAdInfo?) {}
    fun onAdVideoEnd() {}
    fun onDownloadConfirm(adInfo: ATAdInfo?, networkConfirmInfo: ATNetworkConfirmInfo?) {}
}
