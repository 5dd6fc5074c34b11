/*
 * Lists debugger information for the current network status and opens a detail page when an item
 * is selected. After the base class initializes, initViews finds the shared ListView. Only when
 * that list exists does initPresenter build a DebuggerInfoPresenter through reflection, using this
 * fragment and a new DebuggerInfoModel, and start it with getNetworkStatus(). showDebuggerInfo is
 * the DebuggerInfoContract.View callback that receives fold groups and binds them through a
 * FoldListViewAdapter.
 */
package com.brilano.sdk.debug.fragment

import android.widget.ListView
import android.view.View
import com.brilano.sdk.debug.R
import com.brilano.sdk.debug.adapter.FoldListViewAdapter
import com.brilano.sdk.debug.bean.FoldItem
import com.brilano.sdk.debug.bean.FoldListData
import com.brilano.sdk.debug.contract.PresenterFactory
import com.brilano.sdk.debug.contract.debuggerinfo.DebuggerInfoContract
import com.brilano.sdk.debug.contract.debuggerinfo.DebuggerInfoModel
import com.brilano.sdk.debug.contract.debuggerinfo.DebuggerInfoPresenter
import com.brilano.sdk.debug.fragment.base.BaseIntegrateStatusFragment
import com.brilano.sdk.debug.util.DebugLog
import com.brilano.sdk.debug.view.listener.FoldItemViewClickListener
import java.lang.reflect.Constructor

class NetworkDebuggerInfoFragment : BaseIntegrateStatusFragment(), DebuggerInfoContract.View {

    private var listView: ListView? = null

    override fun getLayoutId(): Int {
        return R.layout.brilano_debug_fg_common
    }

    override fun initViews() {
        super.initViews()

        listView = view?.findViewById(R.id.brilano_debug_list_view)
    }

    override fun initPresenter() {
        super.initPresenter()

        // Without the ListView, this fragment creates and starts no presenter.
        listView?.also {
            // Create the presenter through its (view, model) constructor
            val model = DebuggerInfoModel()
            var presenter: DebuggerInfoPresenter? = null
            try {
                val constructor: Constructor<*>? =
                    DebuggerInfoPresenter::class.java.constructors.firstOrNull { c -> c.parameterTypes.size == 2 }
                DebugLog.d(
                    PresenterFactory::class.java.simpleName,
                    "createPresenter() >>> constructor: ${constructor?.name}"
                )
                presenter = constructor?.newInstance(this, model) as DebuggerInfoPresenter
            } catch (e: Throwable) {
                DebugLog.e(
                    PresenterFactory::class.java.simpleName,
                    "createPresenter() >>> failed: ${e.stackTrace[0]}"
                )
            }
            // Skipped when construction failed; otherwise the presenter starts with the current
            // network status, which can be null.
            presenter?.start(getNetworkStatus())
        }
    }

    override fun showDebuggerInfo(foldListDataList: List<FoldListData>) {
        // The list view goes into the adapter's constructor; this method does not assign the
        // adapter to the list itself.
        view?.context!!.also {
            val adapter = FoldListViewAdapter(it, listView, foldListDataList)
            adapter.setItemClickListener(object : FoldItemViewClickListener {
                override fun onFoldItemSelected(view: View?, foldItem: FoldItem?) {
                    // Passes the number 4 and the selected item, possibly null, to the base
                    // class's openDetail.
                    openDetail(
                        4,
                        foldItem
                    )
                }
            })
        }
    }

    companion object {

        fun create(): BaseIntegrateStatusFragment {
            return NetworkDebuggerInfoFragment()
        }

        @JvmStatic
        fun newInstance(): BaseIntegrateStatusFragment {
            return create()
        }
    }
}
