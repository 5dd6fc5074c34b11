/*
 * Builds a horizontal title bar in code: the back icon, a centred title that takes the leftover
 * width, then the share icon. Callers set the title and attach back and share actions; the share
 * icon stays gone until setShareSupport(true) is called.
 */
package com.brilano.sdk.debug.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.brilano.sdk.debug.R
import com.brilano.sdk.debug.util.dpToPx

/** Back button, title and share button (hidden until share is supported). */
class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Property initialisers run before init, so these views exist when init adds them. The ids let
     * other code find them with findViewById.
     */
    private val back = icon(R.id.brilano_debug_iv_back, R.drawable.brilano_debug_arrow_black_left)
    private val titleView = TextView(context).apply {
        id = R.id.brilano_debug_tv_title
        textSize = 18f
        gravity = Gravity.CENTER
    }
    private val share = icon(R.id.brilano_debug_iv_share, R.drawable.brilano_debug_icon_share).apply { visibility = GONE }

    init {
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(resources.getColor(R.color.brilano_debug_F8F8F9))
        addView(back)
        // A zero width with weight 1 lets the title fill the space between the two icons.
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(share)
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    /**
     * Each setter replaces the icon's previous click listener.
     */
    fun setOnBackListener(listener: () -> Unit) = back.setOnClickListener { listener() }

    fun setOnShareListener(listener: () -> Unit) = share.setOnClickListener { listener() }

    fun setShareSupport(isSupportShare: Boolean) {
        share.visibility = if (isSupportShare) VISIBLE else GONE
    }

    private fun icon(viewId: Int, drawableId: Int) = ImageView(context).apply {
        id = viewId
        setImageResource(drawableId)
        val padding = dpToPx(12f)
        setPadding(padding, padding, padding, padding)
    }
}
