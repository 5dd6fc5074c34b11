/*
 * Groups the model, view and presenter interfaces for the ad source test screen. The model
 * supplies an ad unit id and optional extras for each AdFormat. The view shows a loaded ad or a
 * message. The presenter covers loading, readiness checks, showing and destroying an ad, and
 * building a fold group from a network's debugger info and status.
 */
package com.brilano.sdk.debug.contract.sourcetest

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.brilano.sdk.debug.bean.AdFormat
import com.brilano.sdk.debug.bean.FoldListData
import com.brilano.sdk.debug.bean.LoadAdBean
import com.brilano.sdk.debug.bean.MediatedInfo
import com.brilano.sdk.debug.contract.base.IBaseModel
import com.brilano.sdk.debug.contract.base.IBasePresenter
import com.brilano.sdk.debug.contract.base.IBaseView

interface SourceTestContract {
    interface Model : IBaseModel {
        fun getAdUnitId(adFormat: AdFormat): String
        fun getAdExtras(adFormat: AdFormat): Map<String, Any>?
    }

    interface View : IBaseView {
        fun showAd(loadAdBean: LoadAdBean)
        fun showMessage(msg: String)
    }

    interface Presenter : IBasePresenter {
        fun showAd(context: Context?)
        fun destroy()
        fun loadAd()
        fun isAdReady(): Boolean
        /**
         * Every argument is nullable: the activity, the test container view, the frame that holds
         * the ad, and the network's debugger info and status.
         */
        fun showAdTest(activity: Activity?, llAdTestContainer: android.view.View?, flAdContainer: FrameLayout?,
                       networkDebuggerInfo: MediatedInfo.NetworkDebuggerInfo?,
                       networkStatus: MediatedInfo.NetworkStatus?)

        fun buildNetworkFoldList(networkDebuggerInfo: MediatedInfo.NetworkDebuggerInfo?,
                                 networkStatus: MediatedInfo.NetworkStatus?) : FoldListData

    }
}
