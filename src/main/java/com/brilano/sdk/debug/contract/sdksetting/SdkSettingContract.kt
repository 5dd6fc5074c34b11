/*
 * Groups the model, view and presenter interfaces for the SDK settings screen: the model produces
 * fold groups as FoldListData, and the view displays such a list through showFoldList.
 */
package com.brilano.sdk.debug.contract.sdksetting

import com.brilano.sdk.debug.bean.FoldListData
import com.brilano.sdk.debug.contract.base.IBaseModel
import com.brilano.sdk.debug.contract.base.IBasePresenter
import com.brilano.sdk.debug.contract.base.IBaseView

interface SdkSettingContract {
    interface Model : IBaseModel {
        fun loadFoldListData(): List<FoldListData>
    }

    interface View : IBaseView {
        fun showFoldList(foldListDataList: List<FoldListData>)
    }

    interface Presenter : IBasePresenter {
        fun loadData()
    }
}
