/*
 * Drives the detail page for a single placement. showPlcView checks the placement, stores it and
 * sends ad-source updates from adHelper to the view. It then loads the fold groups, picks the
 * first group and segment, and starts loadPlcData. loadPlcData sends t_g_id/seg_id parameters and
 * routes status dispatches from OnlineAdPresenterTranslate into onAdLoadStatusChanged. It marks
 * each ad source ready or idle, and for splash formats it watches each ready source for
 * impressions. The requesting flag is shared between loadPlcData and showPlcItem and blocks
 * switching groups while a load is in flight.
 */
package com.brilano.sdk.debug.contract.onlineplc.presenter

import android.content.Context
import android.view.View
import com.brilano.sdk.core.api.ATAdInfo
import com.brilano.sdk.debug.R
import com.brilano.sdk.debug.bean.AdFormat
import com.brilano.sdk.debug.bean.AdLoadStatus
import com.brilano.sdk.debug.bean.DebuggerError
import com.brilano.sdk.debug.bean.FoldItem
import com.brilano.sdk.debug.bean.FoldListData
import com.brilano.sdk.debug.bean.OnlinePlcInfo
import com.brilano.sdk.debug.bean.toAdFormat
import com.brilano.sdk.debug.contract.onlineplc.OnlineAdPlcContract
import com.brilano.sdk.debug.dialog.DebugDialogManager
import com.brilano.sdk.debug.manager.AdInterface
import com.brilano.sdk.debug.manager.DebugTaskManager
import com.brilano.sdk.debug.manager.DebuggerAdHelper
import com.brilano.sdk.debug.util.DebugToastUtil
import com.brilano.sdk.debug.util.getDebugString
import org.json.JSONObject

/**
 * 广告位详情调试页 Presenter
 *
 * 继承 [BaseOnlineAdPresenter]，专注于单个广告位的数据加载、预加载展示与状态更新。
 */
class OnlineAdPlcDebugPresenter(
    private val plcView: OnlineAdPlcContract.PlcDebugView,
    private val contractModel: OnlineAdPlcContract.Model,
    private val adHelper: DebuggerAdHelper
) : BaseOnlineAdPresenter(plcView, contractModel), OnlineAdPlcContract.IDebugPlcPresenter {

    /**
     * Set to true when loadPlcData starts and back to false in both its success and error
     * callbacks; showPlcItem reads it to refuse a group switch mid-request.
     */
    private var requesting: Boolean = false

    /**
     * Detaches the source-info listener and the shared translate callback, so status dispatches
     * after destroy invoke nothing here.
     */
    override fun destroy() {
        adHelper.setSourceInfoUpdateListener(null)
        adHelper.release()
        OnlineAdPresenterTranslate.setCallback(null)
    }

    override fun showPlcView(context: Context, plcViewData: OnlinePlcInfo.PlcViewData?) {
        val plcData = plcViewData?.plcData
        // Covers both a null viewData and a null plcData: an error is shown and no listener or
        // load is started.
        if (plcData == null) {
            plcView.showError(
                DebuggerError.Error(context.getString(R.string.brilano_debug_ol_place_info_empty))
            )
            return
        }

        updatePlcData(plcData)
        // From here on, source lists pushed by adHelper are forwarded to plcView.showAdSources.
        registerAdSourceListener()

        contractModel.loadPlcFolds(
            context,
            plcData,
            callback = { data ->
                // 默认选中第一个分组及其第一个分段并加载
                val placeGroup = data.items.getOrNull(0)?.viewData?.groups?.firstOrNull()
                if (placeGroup != null) {
                    // Selection flags are set before showFoldData is posted, so the shown folds
                    // already mark the first group and segment as selected; with no segments the
                    // load uses segmentId 0.
                    placeGroup.selected = true
                    val segment = placeGroup.segments?.getOrNull(0)
                    segment?.selected = true
                    // If the first fold has no groups, nothing is loaded, but the fold data is
                    // still shown.
                    loadPlcData(context, plcData, placeGroup.tgId, segment?.segmentId ?: 0)
                }
                DebugTaskManager.postToMainThread({
                    plcView.showFoldData(data)
                })
            },
            errorCallback = { error -> DebugTaskManager.postToMainThread({ plcView.showError(error) }) }
        )
    }

    override fun loadPlcData(context: Context, plcData: OnlinePlcInfo.PlcData, tgId: Int, segmentId: Int) {
        this.requesting = true
        // The view refresh is posted right after requesting turns true, before the model call
        // starts.
        DebugTaskManager.postToMainThread({ plcView.refresh() })
        // On success the translate callback is rebound to this presenter before statuses are
        // rebuilt; the error path only clears requesting and shows the error.
        contractModel.loadPlcFoldsWithJson(
            context,
            plcData,
            buildRequestParams(tgId, segmentId),
            callback = { dataList ->
                OnlineAdPresenterTranslate.setCallback { adInfo, status ->
                    onAdLoadStatusChanged(adInfo, status)
                }
                dataList.forEach { foldData ->
                    foldData.items.forEach { foldItem ->
                        val adSources = foldItem.viewData?.plcData?.adSources ?: return@forEach
                        // Every source's status is rebuilt from adLoader.isAdReady, keyed by the
                        // id's string form, so any earlier status is discarded.
                        adSources.forEach { adData ->
                            if (adLoader.isAdReady(adData.id.toString())) {
                                adData.status = AdLoadStatus.LOAD_SUCCEED
                                // Only splash placements watch ready sources for impressions; on
                                // impress the source becomes IMPRESSED and the status that
                                // resolveStatus derives is fed back through onAdLoadStatusChanged.
                                if (plcData.adFormat == AdFormat.SPLASH) {
                                    adHelper.registerImpressCallback(
                                        adData.id.toString(),
                                        object : AdInterface.IAdImpressCallback {
                                            override fun onImpress(adInfo: ATAdInfo?) {
                                                this@OnlineAdPlcDebugPresenter.updateAdStatus(AdLoadStatus.IMPRESSED, adInfo)
                                                this@OnlineAdPlcDebugPresenter.onAdLoadStatusChanged(
                                                    adInfo,
                                                    this@OnlineAdPlcDebugPresenter.resolveStatus(adInfo)
                                                )
                                            }
                                        }
                                    )
                                }
                            } else {
                                // Sources the loader does not report ready fall back to IDLE.
                                adData.status = AdLoadStatus.IDLE
                            }
                        }
                    }
                }
                requesting = false
                DebugTaskManager.postToMainThread({ plcView.showFoldList(dataList) })
            },
            errorCallback = { error ->
                requesting = false
                DebugTaskManager.postToMainThread({ plcView.showError(error) })
            }
        )
    }

    /**
     * Returns silently when there is no view data or no place groups; a null anchor view also
     * shows nothing.
     */
    override fun showPlcItem(context: Context, view: View?, foldItem: FoldItem?, foldListData: FoldListData) {
        val viewData = foldItem?.viewData ?: return
        val placeGroups = viewData.placeGroups
        if (placeGroups.isNullOrEmpty()) return

        if (requesting) {
            DebugToastUtil.showToast(getDebugString(R.string.brilano_debug_ol_ad_source_requesting))
            return
        }

        view?.let {
            DebugDialogManager.showPlaceGroupPopup(
                context, it, placeGroupDataList = placeGroups,
                clickCallback = { item ->
                    if (viewData.selectGroup(item)) {
                        // A reload runs only when selectGroup returns true, using the tgId and
                        // segmentId read from viewData after the selection; the detail view is
                        // refreshed even when plcData is null.
                        viewData.plcData?.let { data ->
                            loadPlcData(context, data, viewData.tgId, viewData.segmentId)
                        }
                        plcView.showFoldDetail(foldListData)
                    }
                }
            )
        }
    }

    /**
     * Only the first source whose id equals the numeric adsourceId is updated, after which
     * adHelper is refreshed.
     */
    override fun onAdLoadStatusChanged(adInfo: ATAdInfo?, loadStatus: AdLoadStatus) {
        // 更新匹配广告源的状态，并通知 DebuggerAdHelper 刷新
        val adSources = currentPlcData?.adSources
        val adSource = adSources?.firstOrNull { it.id == adInfo?.adsourceId?.toInt() }
        if (adSource != null) {
            adSource.status = loadStatus
            adHelper.updateAdSource(adSource)
            adHelper.refresh()
        }

        // A null format returns after the source update, so no impression handling happens.
        val adFormat = toAdFormat(adInfo?.format ?: return)
        if (adFormat == AdFormat.SPLASH) {
            when (loadStatus) {
                AdLoadStatus.LOAD_SUCCEED -> {
                    // A null adsourceId returns without registering; otherwise a successful splash
                    // load arms one impression callback keyed by that id.
                    adHelper.registerImpressCallback(
                        adInfo.adsourceId ?: return,
                        object : AdInterface.IAdImpressCallback {
                            override fun onImpress(adInfo: ATAdInfo?) {
                                this@OnlineAdPlcDebugPresenter.updateAdStatus(AdLoadStatus.IMPRESSED, adInfo)
                                this@OnlineAdPlcDebugPresenter.onAdLoadStatusChanged(
                                    adInfo,
                                    this@OnlineAdPlcDebugPresenter.resolveStatus(adInfo)
                                )
                            }
                        }
                    )
                }
                // Unregistering on IMPRESSED makes each armed callback handle a single impression.
                AdLoadStatus.IMPRESSED -> {
                    // 展示一次后就移除
                    adHelper.unregisterImpressCallback(adInfo.adsourceId ?: return)
                }
                else -> {}
            }
        }
    }

    private fun registerAdSourceListener() {
        adHelper.setSourceInfoUpdateListener(object : AdInterface.IAdSourceInfoUpdateListener {
            override fun onSourceInfoUpdated(adSourceDataList: List<OnlinePlcInfo.AdSourceData>) {
                plcView.showAdSources(adSourceDataList)
            }
        })
    }

    /**
     * For example, tgId 3 and segId 0 give {"t_g_id":3,"seg_id":0}.
     */
    private fun buildRequestParams(tgId: Int, segId: Int): JSONObject {
        val json = JSONObject()
        json.put("t_g_id", tgId)
        json.put("seg_id", segId)
        return json
    }
}
