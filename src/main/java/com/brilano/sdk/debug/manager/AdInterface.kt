/*
 * Declares the debug manager's contracts. Impression callbacks are delivered through a registry
 * keyed by ad source id, and a collector gathers ad source data and hands it to an optional
 * listener when flushed.
 */
package com.brilano.sdk.debug.manager

import com.brilano.sdk.core.api.ATAdInfo
import com.brilano.sdk.debug.bean.OnlinePlcInfo

interface AdInterface {
    interface IAdImpressCallback {
        fun onImpress(adInfo: ATAdInfo?)
    }

    interface IAdImpressCallbackTransfer {
        fun registerCallback(adSourceId: String, adImpressCallback: IAdImpressCallback)

        fun onImpress(adSourceId: String, adInfo: ATAdInfo?)

        fun unregisterCallback(adSourceId: String): Boolean

        fun clearCallbacks()
    }

    interface IAdSourceInfoUpdate {
        fun flush()

        fun addSourceData(adSourceData: OnlinePlcInfo.AdSourceData)

        fun setListener(adUpdateListener: IAdSourceInfoUpdateListener?)
    }

    interface IAdSourceInfoUpdateListener {
        fun onSourceInfoUpdated(adSourceDataList: List<OnlinePlcInfo.AdSourceData>)
    }
}
