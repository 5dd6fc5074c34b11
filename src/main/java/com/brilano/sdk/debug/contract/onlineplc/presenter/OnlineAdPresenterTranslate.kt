/*
 * Keeps one process-wide status callback. Each setCallback replaces the previous one, and passing
 * null turns dispatchAdStatus into a no-op.
 */
package com.brilano.sdk.debug.contract.onlineplc.presenter

import com.brilano.sdk.core.api.ATAdInfo
import com.brilano.sdk.debug.bean.AdLoadStatus

/**
 * 在线调试广告回调翻译分发器（纯数据转发层）。
 *
 * 保存当前注册的回调，并将广告加载状态转发给它，例如
 * [com.brilano.sdk.debug.contract.onlineplc.OnlineAdPlcContract.IDebugPlcPresenter.onAdLoadStatusChanged]。
 */
object OnlineAdPresenterTranslate {

    private var callback: ((ATAdInfo?, AdLoadStatus) -> Unit)? = null

    fun setCallback(callback: ((ATAdInfo?, AdLoadStatus) -> Unit)?) {
        this.callback = callback
    }

    fun dispatchAdStatus(adInfo: ATAdInfo?, loadStatus: AdLoadStatus) {
        callback?.invoke(adInfo, loadStatus)
    }
}
