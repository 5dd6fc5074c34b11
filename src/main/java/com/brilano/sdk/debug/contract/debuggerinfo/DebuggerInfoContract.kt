/*
 * Declares the debugger-info screen's MVP roles. start and loadDebuggerInfo both take a network
 * status that may be null, and loadDebuggerInfo returns the fold groups that showDebuggerInfo
 * takes.
 */
package com.brilano.sdk.debug.contract.debuggerinfo

import com.brilano.sdk.debug.bean.FoldListData
import com.brilano.sdk.debug.bean.MediatedInfo
import com.brilano.sdk.debug.contract.base.IBaseModel
import com.brilano.sdk.debug.contract.base.IBasePresenter
import com.brilano.sdk.debug.contract.base.IBaseView

interface DebuggerInfoContract {
    interface View : IBaseView {
        fun showDebuggerInfo(foldListDataList: List<FoldListData>)
    }

    interface Model : IBaseModel {
        fun loadDebuggerInfo(networkStatus: MediatedInfo.NetworkStatus?): List<FoldListData>
    }

    interface Presenter : IBasePresenter {
        fun start(networkStatus: MediatedInfo.NetworkStatus?)
    }
}
