/*
 * Shows online placements as rows, with the place name as title and the placement id as subtitle,
 * and passes the row view and its PlcData to a click callback. Each row is the inflated item
 * layout wrapped in a vertical LinearLayout, so a FoldDividerView can be appended below it as a
 * second child. Dividers are added or removed on every bind so that all rows except the last have
 * one.
 */
package com.brilano.sdk.debug.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.brilano.sdk.debug.R
import com.brilano.sdk.debug.bean.OnlinePlcInfo
import com.brilano.sdk.debug.util.DebugLog
import com.brilano.sdk.debug.util.dpToPx
import com.brilano.sdk.debug.util.formatResString
import com.brilano.sdk.debug.view.FoldDividerView

class PlaceListAdapter constructor(
    val context: Context,
    val placeDataList: List<OnlinePlcInfo.PlcData>
) : BaseAdapter() {

    /**
     * Null until setClickCallback is called, so taps before then do nothing.
     */
    private var clickCallback: ((View, OnlinePlcInfo.PlcData) -> Unit)? = null

    override fun getCount(): Int {
        return placeDataList.size
    }

    override fun getItem(position: Int): Any {
        return placeDataList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val plcData = placeDataList[position]
        DebugLog.d(DebugLog.ONLINE_TAG, "getView() >>> position: $position, plcData: $plcData, convertView: $convertView")

        var tempView = convertView
        val holder: PlaceViewHolder?
        if (tempView == null) {
            val view = LayoutInflater.from(context).inflate(
                R.layout.brilano_debug_item_left_title,
                parent,
                false
            )
            val foldTitle = view.findViewById<TextView?>(R.id.brilano_debug_tv_item_fold_title)
            val foldSubTitle =
                view.findViewById<TextView?>(R.id.brilano_debug_tv_item_fold_sub_title)
            holder = PlaceViewHolder()
            holder.setTitleView(foldTitle)
            holder.setSubTitleView(foldSubTitle)
            // The wrapper holds the inflated row as child 0, leaving child 1 free for the divider
            // added further down.
            tempView = LinearLayout(context).apply {
                this.orientation = LinearLayout.VERTICAL
                this.addView(view)
                this.tag = holder
            }
        } else {
            // A recycled view without this holder yields null, and its texts are left unchanged.
            holder = (tempView.tag as? PlaceViewHolder)
        }

        holder?.getTitleView()?.text = plcData.placeName
        holder?.getSubTitleView()?.text = formatResString(R.string.brilano_debug_ol_ad_source_id_show, plcData.placementId)
        // Captured as a non-null View so the click lambda passes the row itself to the callback.
        val clickView: View = tempView
        tempView.setOnClickListener {
            clickCallback?.invoke(clickView, plcData)
        }

        val viewGroup: ViewGroup? = tempView as? ViewGroup
        // A view that is not a ViewGroup cannot hold a divider and is returned as it is.
        if (viewGroup == null) {
            return tempView
        }

        // Recycled rows may already have a divider. With three places, a row made at position 0
        // has one, and if reused for position 2 it is removed here. A row made at position 2 has
        // none and gains one if reused for position 0 or 1.
        if (position == placeDataList.size - 1) {
            if (viewGroup.childCount > 1) {
                val child: View = viewGroup.getChildAt(1)
                if (child is FoldDividerView) {
                    viewGroup.removeView(child)
                }
            }
        } else {
            if (viewGroup.childCount == 1) {
                val divider = FoldDividerView(context)
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dpToPx(1f)
                )
                layoutParams.gravity = Gravity.BOTTOM
                viewGroup.addView(divider, layoutParams)
            }
        }

        return tempView
    }

    fun setClickCallback(clickCallback: (View, OnlinePlcInfo.PlcData) -> Unit) {
        this.clickCallback = clickCallback
    }

    inner class PlaceViewHolder {

        private var titleView: TextView? = null
        private var subTitleView: TextView? = null

        fun setTitleView(titleView: TextView?) {
            this.titleView = titleView
        }

        fun setSubTitleView(subTitleView: TextView?) {
            this.subTitleView = subTitleView
        }

        fun getTitleView(): TextView? = titleView

        fun getSubTitleView(): TextView? = subTitleView
    }
}
