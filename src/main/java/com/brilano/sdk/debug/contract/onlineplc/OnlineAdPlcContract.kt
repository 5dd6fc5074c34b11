/*
 * Declares the contract for the online placement debug screens. It defines one base View with two
 * specialized views and a Model that loads placement data asynchronously through success and error
 * lambdas. It also defines Presenter variants for the placement list, a single placement and a
 * single ad source. All Presenter variants share the same lifecycle and ad readiness methods, so
 * one object can implement several of them and forward those calls.
 */
package com.brilano.sdk.debug.contract.onlineplc

import android.app.Activity
import android.content.Context
import com.brilano.sdk.debug.bean.DebuggerError
import com.brilano.sdk.debug.bean.FoldItem
import com.brilano.sdk.debug.bean.FoldListData
import com.brilano.sdk.debug.bean.LoadAdBean
import com.brilano.sdk.debug.bean.OnlinePlcInfo
import com.brilano.sdk.debug.contract.base.IBaseModel
import com.brilano.sdk.debug.contract.base.IBasePresenter
import com.brilano.sdk.debug.contract.base.IBaseView
import org.json.JSONObject

/**
 * 在线广告位调试契约接口，定义了在线广告位调试的相关接口
 * 包含视图接口、模型接口和呈现器接口的定义
 */
interface OnlineAdPlcContract {

    /**
     * 视图接口，继承自IBaseView，添加了显示折叠列表、错误和消息的方法
     */
    interface View : IBaseView {
        /**
         * 显示折叠列表
         * @param foldListDataList 折叠列表数据列表
         */
        fun showFoldList(foldListDataList: List<FoldListData>)

        /**
         * 显示错误信息
         * @param error 错误信息
         */
        fun showError(error: DebuggerError.Error)

        /**
         * 显示普通消息
         * @param msg 消息内容
         */
        fun showMessage(msg: String) {}
    }

    /**
     * View for debugging one placement: it receives the placement's ad sources and single fold
     * groups, and adds a refresh hook.
     */
    interface PlcDebugView : View {

        /**
         * 显示广告源列表
         * @param adSourceDataList 广告源数据列表
         */
        fun showAdSources(adSourceDataList: List<OnlinePlcInfo.AdSourceData>)

        /**
         * Both showFoldData and showFoldDetail take one FoldListData group, unlike showFoldList in
         * View, which takes the whole list.
         */
        fun showFoldData(foldListData: FoldListData)
        fun showFoldDetail(foldListData:FoldListData)
        fun refresh()

        /**
         * Forwards to the View default, which has an empty body, so a message is dropped unless
         * the implementing class overrides this again.
         */
        override fun showMessage(msg: String) {
            super.showMessage(msg)
        }


    }

    /**
     * View for debugging one ad source: it receives load requests as LoadAdBean and single fold
     * groups.
     */
    interface AdSourceDebugView : View {
        /**
         * 处理广告加载
         * @param loadAdBean 加载广告的数据模型
         */
        fun showLoadAd(loadAdBean: LoadAdBean)

        fun showFoldItem(foldListData: FoldListData)

        /**
         * As in PlcDebugView, this ends in the empty View default unless overridden.
         */
        override fun showMessage(msg: String) {
            super.showMessage(msg)
        }


    }


    /**
     * 模型接口，继承自IBaseModel，添加了加载折叠列表的方法
     */
    interface Model : IBaseModel {

        /**
         * Variant of loadPlcFolds that takes an extra JSON object and reports the whole list of
         * fold groups in one callback, where loadPlcFolds reports one FoldListData per callback.
         */
        fun loadPlcFoldsWithJson(context: Context, plcData: OnlinePlcInfo.PlcData, wfJsonObj:JSONObject, callback: (List<FoldListData>) -> Unit, errorCallback: (DebuggerError.Error) -> Unit)
        /**
         * 加载折叠列表
         * @param plcData 广告位数据
         * @param callback 结果回调
         * @param errorCallback 错误回调
         */
        fun loadPlcFolds(context: Context, plcData: OnlinePlcInfo.PlcData, callback: (FoldListData) -> Unit, errorCallback: (DebuggerError.Error) -> Unit)
        /**
         * 构建请求参数
         * @param plcData 广告位数据
         * @return 请求参数映射
         */
        fun buildParams( plcData: OnlinePlcInfo.PlcData?): Map<String, Any>

        /**
         * 加载广告位调试数据
         * @param context 上下文
         * @param callback 结果回调
         * @param errorCallback 错误回调
         */
        fun loadPlcList(context: Context, callback: (List<FoldListData>) -> Unit, errorCallback: (DebuggerError.Error) -> Unit)
    }

    /**
     * 基础呈现器接口，继承自IBasePresenter，添加了广告相关的基本方法
     */
    interface Presenter : IBasePresenter {
        /**
         * Lifecycle entry point; context is nullable, so implementations have to handle a null
         * context.
         */
        fun start(context: Context?)

        fun stop()

        fun pause()

        fun resume()

        fun destroy()

        fun loadAd(loadAdBean: LoadAdBean)

        fun isAdReady(): Boolean

        /**
         * Checks one ad source by its string id, while isAdReady takes no id.
         */
        fun isAdSourceReady(adSourceId: String): Boolean
    }

    /**
     * 广告位调试列表呈现器接口，继承自Presenter，添加了加载广告位调试数据的方法
     */
    interface IDebugPlcListPresenter : Presenter {
        /**
         * 加载广告位调试列表
         * @param context 上下文
         */
        fun loadPlcList(context: Context)
    }

    /**
     * 广告位调试呈现器接口，继承自Presenter，添加了显示和加载广告位调试数据的方法
     */
    interface IDebugPlcPresenter : Presenter {
        /**
         * 显示广告位条目
         * @param context 上下文
         * @param view 视图
         * @param foldItem 折叠项
         * @param foldListData 折叠列表数据
         */
        fun showPlcItem(context: Context, view: android.view.View?, foldItem: FoldItem?, foldListData: FoldListData)

        /**
         * plcInfo may be null; OnlineAdPlcPresenter creates its placement debug presenter here
         * before forwarding.
         */
        fun showPlcView(context: Context, plcInfo: OnlinePlcInfo.PlcViewData?)

        /**
         * In OnlineAdPlcPresenter this call does nothing until showPlcView has created the
         * placement debug presenter.
         */
        fun loadPlcData(context: Context, plcData: OnlinePlcInfo.PlcData, tgId: Int, segmentId: Int)
    }

    /**
     * 广告源调试呈现器接口，继承自Presenter，添加了显示广告源的方法
     */
    interface IDebugAdSourcePresenter : Presenter {
        /**
         * 显示广告源
         * @param activity 活动
         * @param foldItem 折叠项
         */
        fun showAdSource(activity: Activity?, foldItem: FoldItem?)
    }

}
