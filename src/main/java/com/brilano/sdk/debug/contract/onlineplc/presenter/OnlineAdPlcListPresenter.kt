/*
 * Loads the placement list through the model and posts either the fold list or the error to the
 * list view on the main thread. Because it registers no callbacks, destroy has nothing to release.
 */
package com.brilano.sdk.debug.contract.onlineplc.presenter

import android.content.Context
import com.brilano.sdk.debug.contract.onlineplc.OnlineAdPlcContract
import com.brilano.sdk.debug.manager.DebugTaskManager

/**
 * 广告位列表调试页 Presenter
 *
 * 继承 [BaseOnlineAdPresenter]，专注于广告位列表的获取与展示。
 */
class OnlineAdPlcListPresenter(
    private val listView: OnlineAdPlcContract.View,
    private val listModel: OnlineAdPlcContract.Model
) : BaseOnlineAdPresenter(listView, listModel), OnlineAdPlcContract.IDebugPlcListPresenter {

    override fun destroy() {
        // 列表页不持有额外监听器，无需清理
    }

    /**
     * The model's callbacks may arrive off the main thread, so both results are posted before they
     * touch the view.
     */
    override fun loadPlcList(context: Context) {
        listModel.loadPlcList(
            context,
            callback = { data ->
                DebugTaskManager.postToMainThread({ listView.showFoldList(data) })
            },
            errorCallback = { error ->
                DebugTaskManager.postToMainThread({ listView.showError(error) })
            }
        )
    }
}
