/*
 * Draws one FoldListData as a vertical stack of views built in code. setFoldListDataAndInitView
 * clears the layout and builds one row per item. It then adds a bold title row when the group has
 * a title, and adds the rows with their visibility taken from the folded flag. The folded state
 * lives in the FoldListData, so a rebuild from the same data keeps it. Row clicks go to the
 * listener from setOnItemClickListener.
 */
package com.brilano.sdk.debug.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.brilano.sdk.debug.R
import com.brilano.sdk.debug.bean.FoldItem
import com.brilano.sdk.debug.bean.FoldItemType
import com.brilano.sdk.debug.bean.FoldListData
import com.brilano.sdk.debug.util.dpToPx
import com.brilano.sdk.debug.view.listener.FoldItemViewClickListener

/**
 * One fold group: a title row (omitted when the title is empty) that folds and unfolds the item rows, then one row per
 * item, title left and value right (value below for [FoldItemType.BASIC_INFO_SUB]).
 */
class FoldListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var listener: FoldItemViewClickListener? = null
    /**
     * Read when rows are laid out and when the title is clicked, so changing it does not update
     * rows already shown until the data is set again.
     */
    private var enableFold = true

    init {
        orientation = VERTICAL
    }

    fun setOnItemClickListener(listener: FoldItemViewClickListener) {
        this.listener = listener
    }

    fun setEnableFold(enable: Boolean) {
        enableFold = enable
    }

    fun setFoldListDataAndInitView(foldListData: FoldListData) {
        // Removes the views of any earlier call, so one view can show a new group.
        removeAllViews()
        // Rows are built before the title, so the title's click handler can toggle them.
        val rows = foldListData.foldItemList.map { itemRow(it) }
        if (foldListData.groupFlag.isNotEmpty()) {
            addView(text(foldListData.groupFlag).apply {
                setTypeface(typeface, Typeface.BOLD)
                setBackgroundColor(resources.getColor(R.color.brilano_debug_E0E0E0))
                setOnClickListener {
                    if (enableFold) {
                        // The flag is toggled on the data, not on the view, so the state outlives
                        // this view.
                        foldListData.isFolded = !foldListData.isFolded
                        rows.forEach { it.visibility = rowVisibility(foldListData) }
                    }
                }
            })
        }
        rows.forEach {
            it.visibility = rowVisibility(foldListData)
            addView(it)
        }
    }

    /**
     * With folding enabled, isFolded true hides the rows. With folding disabled, the rows always
     * show.
     */
    private fun rowVisibility(data: FoldListData) = if (enableFold && data.isFolded) View.GONE else View.VISIBLE

    private fun itemRow(item: FoldItem) = LinearLayout(context).apply {
        val sub = item.type == FoldItemType.BASIC_INFO_SUB
        orientation = if (sub) VERTICAL else HORIZONTAL
        // Stacked rows give the title the full width. Side-by-side rows give the title, by weight
        // 1, the width that the value leaves.
        addView(text(item.childFlag), if (sub) LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) else LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(text(item.value ?: ""))
        // With no listener a click does nothing, and a long click returns false, which tells
        // Android it was not handled.
        setOnClickListener { listener?.onItemClick(it, item) }
        setOnLongClickListener { listener?.onItemLongClick(it, item) ?: false }
    }

    private fun text(value: String) = TextView(context).apply {
        text = value
        val padding = dpToPx(8f)
        setPadding(padding, padding / 2, padding, padding / 2)
    }
}
