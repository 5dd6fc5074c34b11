package com.brilano.sdk.debug.view.listener

import android.view.View
import com.brilano.sdk.debug.bean.FoldItem

/**
 * Row clicks of a fold list. The list calls [onItemClick] and [onItemLongClick]; by default they go on to the
 * fragments' handlers, [onFoldItemSelected] and [copyFoldItemText].
 */
interface FoldItemViewClickListener {
    fun onItemClick(view: View, foldItem: FoldItem) = onFoldItemSelected(view, foldItem)

    fun onItemLongClick(view: View, foldItem: FoldItem): Boolean = copyFoldItemText(view, foldItem)

    fun onFoldItemSelected(view: View?, foldItem: FoldItem?) {}

    fun copyFoldItemText(view: View?, foldItem: FoldItem?): Boolean = false
}
