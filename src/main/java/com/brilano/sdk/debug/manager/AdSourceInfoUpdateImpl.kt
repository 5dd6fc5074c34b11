package com.brilano.sdk.debug.manager

import com.brilano.sdk.debug.bean.OnlinePlcInfo
import java.util.Collections

class AdSourceInfoUpdateImpl : AdInterface.IAdSourceInfoUpdate {
    private var listener: AdInterface.IAdSourceInfoUpdateListener? = null
    private val sourceDataList: MutableList<OnlinePlcInfo.AdSourceData> by lazy {
        Collections.synchronizedList(mutableListOf())
    }

    override fun flush() {
        // The listener gets a copy, so clearing the buffer afterwards does not empty the list it
        // received.
        val flush = mutableListOf<OnlinePlcInfo.AdSourceData>()
        sourceDataList.let {
            flush.addAll(it)
            listener?.onSourceInfoUpdated(flush)
            // Clears even when no listener is set, so buffered data is discarded in that case.
            // Only the copied entries are removed; one added meanwhile waits for the next flush.
            it.subList(0, flush.size).clear()
        }
    }

    override fun addSourceData(adSourceData: OnlinePlcInfo.AdSourceData) {
        sourceDataList.add(adSourceData)
    }

    override fun setListener(adUpdateListener: AdInterface.IAdSourceInfoUpdateListener?) {
        listener = adUpdateListener
    }
}
