/*
 * Shows platform details from the current network status: an optional advice line and a fold list
 * that cannot be folded, with three rows for platform id, adapter version and SDK version.
 * initViews runs after the base class's version and finds the three views. initPresenter then
 * reads getNetworkStatus() and fills them. bindClickListeners wires the debug-mode test text to
 * the base class's openDetail. Nothing is filled when the fold list view is missing or the status
 * is null.
 */
package com.brilano.sdk.debug.fragment

import android.view.View
import android.widget.TextView
import com.brilano.sdk.debug.R
import com.brilano.sdk.debug.bean.FoldItem
import com.brilano.sdk.debug.bean.FoldListData
import com.brilano.sdk.debug.fragment.base.BaseIntegrateStatusFragment
import com.brilano.sdk.debug.util.formatString
import com.brilano.sdk.debug.view.FoldListView

class NetworkDebuggerFragment : BaseIntegrateStatusFragment() {

    private var foldListView: FoldListView? = null
    private var adviceTextView: TextView? = null
    private var debugModeTestView: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.brilano_debug_fg_network_debugger
    }

    override fun initViews() {
        super.initViews()

        foldListView = view?.findViewById(R.id.brilano_debug_fold_list)
        adviceTextView = view?.findViewById(R.id.brilano_debug_tv_advice)
        debugModeTestView = view?.findViewById(R.id.brilano_debug_tv_debug_mode_test)
    }

    override fun initPresenter() {
        super.initPresenter()

        // Because of this guard on the fold list, the advice text is also left untouched when the
        // layout lacks the list.
        if (foldListView != null) {

            getNetworkStatus()?.also {

                adviceTextView?.also { adviceTV ->
                    val value = it.mediatedAdvice?:""
                    adviceTV.visibility = if (value.isEmpty()) View.GONE else View.VISIBLE
                    if (value.isNotEmpty()) {
                        adviceTV.setText(formatString(R.string.brilano_debug_ad_test_advice, value))
                    }
                }

                // firmId goes through toString, while the two versions fall back to empty strings
                // when null.
                val networkInfo = FoldListData(
                    getString(R.string.brilano_debug_ad_platform_msg),
                    arrayListOf(
                        FoldItem(
                            getString(R.string.brilano_debug_ad_platform_id),
                            it.firmId.toString()
                        ),
                        FoldItem(
                            getString(R.string.brilano_debug_ad_platform_adapter_version),
                            it.adapterVersion?:""
                        ),
                        FoldItem(
                            getString(R.string.brilano_debug_ad_platform_sdk_version),
                            it.version?:""
                        )
                    ),
                    false
                )

                // The single group is passed to the base class as a one-element list.
                updateFoldList(arrayListOf(networkInfo))

                // Folding is turned off before the data is set, so the group is built on a list
                // that cannot be folded.
                foldListView?.setEnableFold(false)
                foldListView?.setFoldListDataAndInitView(networkInfo)
            }
        }
    }

    override fun bindClickListeners() {
        super.bindClickListeners()

        debugModeTestView?.setOnClickListener {
            // Passes the number 3 and the base class's current item to openDetail.
            openDetail(3, getCurrentItem())
        }
    }

    companion object {

        /**
         * Typed as the base class, so callers get a BaseIntegrateStatusFragment rather than this
         * subclass.
         */
        fun create(): BaseIntegrateStatusFragment {
            return NetworkDebuggerFragment()
        }

        @JvmStatic
        fun newInstance(): BaseIntegrateStatusFragment {
            return create()
        }
    }
}
