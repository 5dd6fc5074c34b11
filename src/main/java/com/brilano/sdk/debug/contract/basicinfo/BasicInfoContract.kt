/*
 * Declares the basic-info screen's MVP roles. As in BasicInfoPresenter, the presenter's start has
 * the model build the fold groups and hands them to the view's showFoldList.
 */
package com.brilano.sdk.debug.contract.basicinfo

import com.brilano.sdk.debug.bean.FoldListData
import com.brilano.sdk.debug.contract.base.IBaseModel
import com.brilano.sdk.debug.contract.base.IBasePresenter
import com.brilano.sdk.debug.contract.base.IBaseView

interface BasicInfoContract {
    interface View : IBaseView {
        fun showFoldList(foldListDataList: List<FoldListData>)
    }

    interface Model : IBaseModel {
        fun loadFoldListData(): List<FoldListData>
    }

    interface Presenter : IBasePresenter {
        fun start()
    }
}
