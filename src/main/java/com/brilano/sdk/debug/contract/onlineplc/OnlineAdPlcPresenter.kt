/*
 * Implements the list, placement and ad source presenter contracts in one object by creating a
 * sub-presenter for each on first use and forwarding calls to it. Only showPlcView, showAdSource
 * and loadPlcList create their sub-presenter, so loadPlcData and showPlcItem do nothing until
 * showPlcView has run. Lifecycle and ad calls go to the ad source presenter if it exists,
 * otherwise to the placement debug presenter, and never to the list presenter. Once created, a
 * sub-presenter is kept for this object's lifetime.
 */
package com.brilano.sdk.debug.contract.onlineplc

import android.app.Activity
import android.content.Context
import android.view.View
import com.brilano.sdk.debug.bean.FoldItem
import com.brilano.sdk.debug.bean.FoldListData
import com.brilano.sdk.debug.bean.LoadAdBean
import com.brilano.sdk.debug.bean.OnlinePlcInfo
import com.brilano.sdk.debug.contract.onlineplc.presenter.OnlineAdAdSourceDebugPresenter
import com.brilano.sdk.debug.contract.onlineplc.presenter.OnlineAdPlcDebugPresenter
import com.brilano.sdk.debug.contract.onlineplc.presenter.OnlineAdPlcListPresenter
import com.brilano.sdk.debug.contract.onlineplc.presenter.OnlineAdPresenterTranslate
import com.brilano.sdk.debug.manager.DebuggerAdHelper

/**
 * 在线广告位呈现器，将调用分派给广告位列表、广告位调试和广告源调试呈现器
 */
class OnlineAdPlcPresenter (
    private val view: OnlineAdPlcContract.View,
    private val model: OnlineAdPlcContract.Model
) : OnlineAdPlcContract.IDebugPlcPresenter, OnlineAdPlcContract.IDebugAdSourcePresenter, OnlineAdPlcContract.IDebugPlcListPresenter {

    /**
     * The lazy delays touching the DebuggerAdHelper object until a sub-presenter is built with it.
     */
    private val adHelperLazy = lazy { DebuggerAdHelper }
    private val adHelper: DebuggerAdHelper get() = adHelperLazy.value

    /**
     * Each sub-presenter stays null until its creating method runs, and nothing here sets it back
     * to null.
     */
    private var listPresenter: OnlineAdPlcListPresenter? = null
    private var plcDebugPresenter: OnlineAdPlcDebugPresenter? = null
    private var adSourcePresenter: OnlineAdAdSourceDebugPresenter? = null

    /**
     * 加载广告位数据
     */
    override fun loadPlcData(context: Context, plcData: OnlinePlcInfo.PlcData, tgId: Int, segmentId: Int) {
        plcDebugPresenter?.loadPlcData(context, plcData, tgId, segmentId)
    }


    override fun showPlcItem(context: Context, view: View?, foldItem: FoldItem?, foldListData: FoldListData) {
        plcDebugPresenter?.showPlcItem(context, view, foldItem, foldListData)
    }

    override fun showPlcView(context: Context, plcInfo: OnlinePlcInfo.PlcViewData?) {
        if (plcDebugPresenter==null){
            // The cast throws ClassCastException if the view given to this presenter does not
            // implement PlcDebugView.
            plcDebugPresenter= OnlineAdPlcDebugPresenter(this.view as OnlineAdPlcContract.PlcDebugView, model,adHelper)
        }
        plcDebugPresenter?.showPlcView(context, plcInfo)
    }

    /**
     * 显示广告源
     */
    override fun showAdSource(activity: Activity?, foldItem: FoldItem?) {
        if (adSourcePresenter==null){
            // The same applies here: the view must also implement AdSourceDebugView, or this cast
            // throws.
            adSourcePresenter= OnlineAdAdSourceDebugPresenter(this.view as OnlineAdPlcContract.AdSourceDebugView, model,adHelper)
        }
        adSourcePresenter?.showAdSource(activity, foldItem)
        // The status callback is set again on every call, after showAdSource has run, and passes
        // each status to OnlineAdPresenterTranslate.dispatchAdStatus.
        adSourcePresenter?.setCallback { info, adLoadStatus ->
            OnlineAdPresenterTranslate.dispatchAdStatus(info, adLoadStatus)
        }

    }

    /**
     * 加载广告位列表
     */
    override fun loadPlcList(context: Context) {
        if (listPresenter==null)
            listPresenter= OnlineAdPlcListPresenter(this.view, this.model)
        listPresenter?.loadPlcList(context)
    }


    /**
     * 获取当前活动的Presenter
     * @return 当前活动的Presenter，优先返回广告源Presenter，否则返回广告位Presenter
     */
    private fun getActivePresenter(): OnlineAdPlcContract.Presenter? {
        // Example: after showPlcView and then showAdSource, both sub-presenters exist and this
        // returns the ad source one, so stop or destroy never reach the placement presenter.
        return adSourcePresenter ?: plcDebugPresenter
    }

    override fun loadAd(loadAdBean: LoadAdBean) {
        getActivePresenter()?.loadAd(loadAdBean)
    }

    override fun isAdSourceReady(adSourceId: String): Boolean {
        // Returns false when neither sub-presenter has been created.
        return getActivePresenter()?.isAdSourceReady(adSourceId) ?: false
    }

    override fun start(context: Context?) {
        getActivePresenter()?.start(context)
    }

    override fun stop() {
        getActivePresenter()?.stop()
    }

    override fun pause() {
        getActivePresenter()?.pause()
    }

    override fun resume() {
        getActivePresenter()?.resume()
    }

    override fun destroy() {
        getActivePresenter()?.destroy()
    }

    override fun isAdReady(): Boolean {
        // Returns false when neither sub-presenter exists; otherwise it answers only for the one
        // chosen by getActivePresenter.
        return getActivePresenter()?.isAdReady() ?: false
    }
}
