/*
 * Wires a FoldListAdapter, made on first use by AdapterFactory, to an optional ListView.
 * Construction hands it the data list and attaches it, and clear later empties it.
 */
package com.brilano.sdk.debug.adapter

import android.content.Context
import android.widget.ListView
import com.brilano.sdk.debug.bean.FoldListData
import com.brilano.sdk.debug.view.listener.FoldItemViewClickListener

class FoldListViewAdapter constructor(
    context: Context,
    val listView: ListView?,
    val foldListDataList: List<FoldListData>
) {
    private val lazyAdapter: Lazy<FoldListAdapter> = lazy(
        AdapterFactory(
            context
        )
    )

    private fun getAdapter(): FoldListAdapter {
        return lazyAdapter.value
    }

    init {
        getAdapter().foldListData = foldListDataList
        listView?.adapter = getAdapter()
    }

    fun setItemClickListener(foldItemViewClickListener: FoldItemViewClickListener) {
        getAdapter().setItemClickListener(foldItemViewClickListener)
    }

    fun notifyDataChanged() {
        getAdapter().notifyDataSetChanged()
    }

    /**
     * Setting the adapter again after emptying the data and dropping the listener makes the list
     * redraw with no rows.
     */
    fun clear() {
        getAdapter().foldListData = emptyList()
        getAdapter().setItemClickListener(null)
        listView?.adapter = getAdapter()
    }
}
