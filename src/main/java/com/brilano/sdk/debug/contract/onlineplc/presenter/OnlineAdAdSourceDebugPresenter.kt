/*
 * Drives the page that tests one ad source of an online placement. showAdSource reads the
 * placement and the source from the clicked fold item and shows the source's details. It then
 * switches the SDK's debugger mode to that source's network and asks the view to load an ad.
 * Status changes from the base presenter go to an optional callback, and impressions that carry a
 * source id also go to the injected helper.
 */
package com.brilano.sdk.debug.contract.onlineplc.presenter

import android.app.Activity
import com.brilano.sdk.core.api.ATAdInfo
import com.brilano.sdk.core.api.ATDebuggerConfig
import com.brilano.sdk.debug.R
import com.brilano.sdk.debug.bean.AdLoadStatus
import com.brilano.sdk.debug.bean.DebuggerError
import com.brilano.sdk.debug.bean.FoldItem
import com.brilano.sdk.debug.bean.FoldListData
import com.brilano.sdk.debug.bean.LoadAdBean
import com.brilano.sdk.debug.contract.onlineplc.OnlineAdPlcContract
import com.brilano.sdk.debug.manager.DebugModeManager
import com.brilano.sdk.debug.manager.DebuggerAdHelper
import com.brilano.sdk.debug.util.getAppContext
import com.brilano.sdk.debug.util.getDebugString

/**
 * Ad source test of the online placement debugger: shows the source's info, opens the debugger mode for its network
 * so the placement fills from it, and hands the ad's statuses to the callback (and impressions to [DebuggerAdHelper]).
 */
class OnlineAdAdSourceDebugPresenter(
    private val sourceView: OnlineAdPlcContract.AdSourceDebugView,
    contractModel: OnlineAdPlcContract.Model,
    private val adHelper: DebuggerAdHelper
) : BaseOnlineAdPresenter(sourceView, contractModel), OnlineAdPlcContract.IDebugAdSourcePresenter {

    /**
     * Null until setCallback is called; destroy clears it, so no later status reaches it.
     */
    private var callback: ((ATAdInfo?, AdLoadStatus) -> Unit)? = null

    fun setCallback(callback: ((ATAdInfo?, AdLoadStatus) -> Unit)?) {
        this.callback = callback
    }

    override fun showAdSource(activity: Activity?, foldItem: FoldItem?) {
        // An item without view data or without an ad source shows an error, and nothing is loaded.
        val plcData = foldItem?.viewData?.plcData
        val source = foldItem?.adSource
        if (plcData == null || source == null) {
            sourceView.showError(DebuggerError.Error(getDebugString(R.string.brilano_debug_ol_place_info_empty)))
            return
        }
        // Stored first, so currentPlcData names the placement under test before the load starts.
        updatePlcData(plcData)
        sourceView.showFoldItem(FoldListData(source.name, listOf(
            FoldItem(getDebugString(R.string.brilano_debug_ol_network), source.name),
            FoldItem(getDebugString(R.string.brilano_debug_ad_platform_id), source.firmId.toString()),
            FoldItem(getDebugString(R.string.brilano_debug_ol_ad_price), source.price.toString()),
            FoldItem(getDebugString(R.string.brilano_debug_ol_bid_type),
                getDebugString(if (source.isBidding) R.string.brilano_debug_ol_ad_bidding else R.string.brilano_debug_ol_ad_waterfall))
        )))
        // Debugger mode for the source's firm id is opened before the view is asked to load.
        DebugModeManager.openDebuggerMode(getAppContext(), ATDebuggerConfig.Builder(source.firmId).build())
        // The load request names the placement, its format and the source's firm id. The activity
        // may be null if the caller passed none.
        sourceView.showLoadAd(LoadAdBean(activity, plcData.adFormat, plcData.placementId, null, null, null, source.firmId, 0))
    }

    override fun onAdLoadStatusChanged(adInfo: ATAdInfo?, loadStatus: AdLoadStatus) {
        // Impressions without ad info or a source id skip the helper but still reach the callback.
        if (loadStatus == AdLoadStatus.IMPRESSED) adInfo?.adsourceId?.let { adHelper.onImpress(it, adInfo) }
        callback?.invoke(adInfo, loadStatus)
    }

    override fun destroy() {
        // This destroys the shared loader, which every presenter reaches through adLoader.
        adLoader.destroy()
        callback = null
    }
}
