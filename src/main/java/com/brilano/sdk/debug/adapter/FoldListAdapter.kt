/*
 * Backs a ListView whose rows are each a FoldListView bound to one FoldListData entry. Rows are
 * built once and reused through a holder kept in the view tag. Every row forwards its item clicks
 * to the one listener held by the adapter.
 */
package com.brilano.sdk.debug.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.brilano.sdk.debug.bean.FoldItem
import com.brilano.sdk.debug.bean.FoldListData
import com.brilano.sdk.debug.util.DebugLog
import com.brilano.sdk.debug.view.FoldListView
import com.brilano.sdk.debug.view.listener.FoldItemViewClickListener

class FoldListAdapter constructor(
    val context: Context
) : BaseAdapter() {

    /**
     * fold list data
     */
    var foldListData: List<FoldListData> = emptyList()

    private var itemClickListener: FoldItemViewClickListener? = null

    override fun getCount(): Int {
        return foldListData.size
    }

    override fun getItem(position: Int): FoldListData {
        return foldListData[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        DebugLog.d(FoldListAdapter::class.java.simpleName, "getView() >>> position: $position, convertView: $convertView")
        var tempView = convertView
        val holder: BasicItemViewHolder?
        if (tempView == null) {
            val foldListView = FoldListView(context)
            // The listener field is read at click time, so a listener set or cleared after rows
            // exist still applies. With no listener, long clicks report false.
            foldListView.setOnItemClickListener(object : FoldItemViewClickListener {
                override fun onItemClick(view: View, foldItem: FoldItem) {
                    itemClickListener?.onItemClick(view, foldItem)
                }

                override fun onItemLongClick(view: View, foldItem: FoldItem): Boolean {
                    return itemClickListener?.onItemLongClick(view, foldItem) ?: false
                }
            })
            tempView = foldListView
            holder = BasicItemViewHolder()
            holder.listView = foldListView
            tempView.setTag(holder)
        } else {
            // If the recycled view carries no holder, holder is null and the row is returned
            // without new data.
            holder = tempView.tag as? BasicItemViewHolder
        }

        val foldListData = getItem(position)
        // Rebinding on every call is needed because a reused row still shows the data of the
        // position it last held.
        holder?.listView?.setFoldListDataAndInitView(foldListData)
        return tempView
    }

    fun setItemClickListener(itemClickListener: FoldItemViewClickListener?) {
        this.itemClickListener = itemClickListener
    }

    inner class BasicItemViewHolder {
        var listView: FoldListView? = null
    }
}
