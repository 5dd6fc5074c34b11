package com.brilano.sdk.debug.fragment.base

import com.brilano.sdk.debug.bean.FoldItem
import com.brilano.sdk.debug.bean.MediatedInfo

/**
 * A page about one network, given by [setNetworkStatus] before the page is shown. [openDetail] asks the host activity
 * (a [DetailHost]) to open a detail page: mode 3 is the network's debug mode test, mode 4 the test of one item.
 */
abstract class BaseIntegrateStatusFragment : BaseFragment() {
    interface DetailHost {
        fun openDetail(mode: Int, networkStatus: MediatedInfo.NetworkStatus?, foldItem: FoldItem?)
    }

    private var networkStatus: MediatedInfo.NetworkStatus? = null
    private var currentItem: FoldItem? = null

    fun setNetworkStatus(networkStatus: MediatedInfo.NetworkStatus?) {
        this.networkStatus = networkStatus
    }

    fun getNetworkStatus(): MediatedInfo.NetworkStatus? = networkStatus

    /** The item of the last detail opened from this page. */
    fun getCurrentItem(): FoldItem? = currentItem

    override fun initViews() {}

    override fun initPresenter() {
        bindClickListeners()
    }

    open fun bindClickListeners() {}

    fun openDetail(mode: Int, foldItem: FoldItem?) {
        currentItem = foldItem
        (activity as? DetailHost)?.openDetail(mode, networkStatus, foldItem)
    }
}
