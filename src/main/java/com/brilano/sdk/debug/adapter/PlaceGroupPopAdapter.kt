/*
 * Lists place groups as text rows in a popup, and each tapped row passes its group to
 * clickCallback. Each row is tinted with its group's selected or normal color. Corner radii depend
 * on the row's position, so only the first and last rows get rounded corners.
 */
package com.brilano.sdk.debug.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.brilano.sdk.debug.R
import com.brilano.sdk.debug.bean.DebugPopWindowData.PlaceGroupData
import com.brilano.sdk.debug.util.setCornerBackground

class PlaceGroupPopAdapter constructor(
    val context: Context,
    val placeGroupDataList: List<PlaceGroupData>,
    val clickCallback: ((PlaceGroupData) -> Unit)? = null
) : BaseAdapter() {

    override fun getCount(): Int {
        return placeGroupDataList.size
    }

    override fun getItem(position: Int): Any {
        return placeGroupDataList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var tempView = convertView
        val holder: PlaceGroupViewHolder
        if (tempView == null) {
            tempView = LayoutInflater.from(context).inflate(
                R.layout.brilano_debug_item_dialog_group_info,
                parent,
                false
            )
            val textView = tempView.findViewById<TextView>(R.id.brilano_debug_tv_group_name)
            holder = PlaceGroupViewHolder()
            holder.textView = textView
            tempView.tag = holder
        } else {
            // Recycled rows are expected to carry this holder in their tag, as set when they were
            // inflated above.
            holder = tempView.tag as PlaceGroupViewHolder
        }

        val placeGroupData = placeGroupDataList[position]
        holder.textView?.text = placeGroupData.groupName
        // Set on every bind so a reused row reports the group at its current position, not the one
        // it was made for.
        tempView.setOnClickListener {
            clickCallback?.invoke(placeGroupData)
        }

        val colorRes = if (placeGroupData.isSelected) placeGroupData.selectedColorRes else
            placeGroupData.normalColorRes

        // Only the first and last positions get a 6f radius; middle rows stay square.
        var radius = 0f
        if (position == 0 || position == placeGroupDataList.size - 1) {
            radius = 6f
        }
        val color = context.resources.getColor(colorRes)
        // With one item, position 0 is also the last, so a single radius is passed for the whole
        // background. With three items, position 0 gets (6, 6, 0, 0), position 1 all zeros and
        // position 2 (0, 0, 6, 6).
        if (position == 0) {
            if (placeGroupDataList.size > 1) {
                tempView.setCornerBackground(
                    color,
                    radius,
                    radius,
                    0f,
                    0f
                )
            } else {
                tempView.setCornerBackground(
                    color,
                    radius
                )
            }
        } else if (position == placeGroupDataList.size - 1) {
            tempView.setCornerBackground(
                color,
                0f,
                0f,
                radius,
                radius
            )
        } else {
            tempView.setCornerBackground(
                color,
                0f,
                0f,
                0f,
                0f
            )
        }
        return tempView
    }

    inner class PlaceGroupViewHolder {
        var textView: TextView? = null
    }
}
