/*
 * Exposes one process-wide pair of helpers: an impression router keyed by ad source id, and a
 * buffer of ad source data that flushes to one listener. Presenters report impressions through
 * onImpress, and pages register callbacks per source.
 */
package com.brilano.sdk.debug.manager

import com.brilano.sdk.core.api.ATAdInfo
import com.brilano.sdk.debug.bean.OnlinePlcInfo

/** Joins the impression routing and the ad-source info buffer that the online placement presenters share. */
object DebuggerAdHelper {
    private val impressTransfer = AdImpressCallbackTransfer()
    private val sourceInfoUpdate = AdSourceInfoUpdateImpl()

    fun setSourceInfoUpdateListener(listener: AdInterface.IAdSourceInfoUpdateListener?) = sourceInfoUpdate.setListener(listener)

    fun updateAdSource(adSourceData: OnlinePlcInfo.AdSourceData) = sourceInfoUpdate.addSourceData(adSourceData)

    fun refresh() = sourceInfoUpdate.flush()

    fun registerImpressCallback(adSourceId: String, callback: AdInterface.IAdImpressCallback) =
        impressTransfer.registerCallback(adSourceId, callback)

    fun unregisterImpressCallback(adSourceId: String) = impressTransfer.unregisterCallback(adSourceId)

    fun onImpress(adSourceId: String, adInfo: ATAdInfo?) = impressTransfer.onImpress(adSourceId, adInfo)

    /**
     * Clears only the impression callbacks; the source info buffer and its listener stay set.
     */
    fun release() = impressTransfer.clearCallbacks()
}
