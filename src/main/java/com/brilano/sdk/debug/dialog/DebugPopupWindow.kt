/*
 * A PopupWindow that inflates its content from a layout id and sizes itself, using wrap content by
 * default. It takes focus, closes on outside touches and drops below an anchor view.
 */
package com.brilano.sdk.debug.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

class DebugPopupWindow(
    context: Context,
    layoutResId: Int,
    width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
) : PopupWindow(context) {

    init {
        // 设置布局
        val contentView = LayoutInflater.from(context).inflate(layoutResId, null)
        setContentView(contentView)

        // 设置宽高
        setWidth(width)
        setHeight(height)

        // 其他配置
        isFocusable = true
        isOutsideTouchable = true
        update()

        setBackgroundDrawable(null)
    }


    /**
     * The offsets are added to the anchor's bottom-left corner, where showAsDropDown places the
     * popup.
     */
    fun showAtAnchor(anchorView: View, xOff: Int = 0, yOff: Int = 0) {
        showAsDropDown(anchorView, xOff, yOff)
    }

    fun applyBackground(drawable: Drawable?) {
        setBackgroundDrawable(drawable)
    }
}
