/*
 * Gives the concrete presenters one status table and one hook. loadAd configures the shared
 * DebugAdProxy with the bean and a listener. Each listener event stores a status under the ad's
 * source id and then calls onAdLoadStatusChanged, which subclasses override. updatePlcData sets
 * the placement that subclasses read back through currentPlcData.
 */
package com.brilano.sdk.debug.contract.onlineplc.presenter

import android.content.Context
import com.brilano.sdk.core.api.ATAdInfo
import com.brilano.sdk.core.api.AdError
import com.brilano.sdk.debug.bean.AdLoadStatus
import com.brilano.sdk.debug.bean.DebugAdProxy
import com.brilano.sdk.debug.bean.IAdListener
import com.brilano.sdk.debug.bean.LoadAdBean
import com.brilano.sdk.debug.bean.OnlinePlcInfo
import com.brilano.sdk.debug.contract.onlineplc.OnlineAdPlcContract

/**
 * Shared part of the online placement presenters: the current placement, ad loads through the shared
 * [DebugAdProxy.instance] (so every presenter sees the same ready ad), and each ad's last status by ad source id.
 */
abstract class BaseOnlineAdPresenter(
    private val view: OnlineAdPlcContract.View,
    model: OnlineAdPlcContract.Model
) : OnlineAdPlcContract.Presenter {

    /**
     * A getter, not a stored field, so each access reads DebugAdProxy.instance again.
     */
    protected val adLoader: DebugAdProxy get() = DebugAdProxy.instance
    /**
     * Keyed by ad source id. A null id, as from a failed load that carries no ad info, is a key of
     * its own, so all failures share one entry.
     */
    private val statuses = mutableMapOf<String?, AdLoadStatus>()

    var currentPlcData: OnlinePlcInfo.PlcData? = null
        private set

    fun updatePlcData(plcData: OnlinePlcInfo.PlcData) {
        currentPlcData = plcData
    }

    /**
     * The lifecycle calls do nothing here; subclasses can override them.
     */
    override fun start(context: Context?) {}

    override fun stop() {}

    override fun pause() {}

    override fun resume() {}

    /** Each ad event becomes a status of the ad's source, passed to [onAdLoadStatusChanged]. */
    override fun loadAd(loadAdBean: LoadAdBean) {
        // The bean and the listener are set before loadAd, so this load and its events use them.
        adLoader.setAdBean(loadAdBean)
        adLoader.setAdListener(object : IAdListener {
            override fun onMessage(msg: String) = view.showMessage(msg)
            // The loaded event carries only a timeout flag, so the ad info is read from the loader
            // itself.
            override fun onAdLoaded(isTimeout: Boolean) = changed(AdLoadStatus.LOAD_SUCCEED, adLoader.adInfo)
            override fun onLoadAdFailed(adError: AdError?) = changed(AdLoadStatus.LOAD_FAILED, null)
            override fun onAdImpressed(adInfo: ATAdInfo?) = changed(AdLoadStatus.IMPRESSED, adInfo)
        })
        adLoader.loadAd()
    }

    override fun isAdReady(): Boolean = adLoader.isAdReady()

    override fun isAdSourceReady(adSourceId: String): Boolean = adLoader.isAdReady(adSourceId)

    open fun onAdLoadStatusChanged(adInfo: ATAdInfo?, loadStatus: AdLoadStatus) {}

    fun updateAdStatus(loadStatus: AdLoadStatus, adInfo: ATAdInfo?) {
        // A later event for the same source replaces the earlier one: LOAD_SUCCEED followed by
        // IMPRESSED leaves IMPRESSED.
        statuses[adInfo?.adsourceId] = loadStatus
    }

    /**
     * A source with no recorded event reads as IDLE.
     */
    fun resolveStatus(adInfo: ATAdInfo?): AdLoadStatus = statuses[adInfo?.adsourceId] ?: AdLoadStatus.IDLE

    /**
     * The status is stored before the hook runs, so a hook that calls resolveStatus already sees
     * the new value.
     */
    private fun changed(loadStatus: AdLoadStatus, adInfo: ATAdInfo?) {
        updateAdStatus(loadStatus, adInfo)
        onAdLoadStatusChanged(adInfo, loadStatus)
    }
}
