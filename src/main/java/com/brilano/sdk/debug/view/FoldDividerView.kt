package com.brilano.sdk.debug.view

import android.content.Context
import android.view.View
import com.brilano.sdk.debug.R

/** A line between rows; its height comes from its layout params. */
class FoldDividerView(context: Context) : View(context) {
    init {
        setBackgroundColor(context.resources.getColor(R.color.brilano_debug_E0E0E0))
    }
}
