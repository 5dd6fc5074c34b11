package com.brilano.sdk.debug.contract.debuggerinfo

import com.brilano.sdk.debug.bean.MediatedInfo

/** Built by NetworkDebuggerInfoFragment through its only two-parameter constructor, (view, model). */
class DebuggerInfoPresenter(
    private val view: DebuggerInfoContract.View,
    private val model: DebuggerInfoContract.Model
) : DebuggerInfoContract.Presenter {

    override fun start(networkStatus: MediatedInfo.NetworkStatus?) {
        view.showDebuggerInfo(model.loadDebuggerInfo(networkStatus))
    }
}
