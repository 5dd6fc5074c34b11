/*
 * The contract DialogManager uses to show and dismiss dialogs and to order queued ones by
 * priority.
 */
package ixvalix.android.dialog

import android.app.Activity

interface ManagedDialog : Comparable<ManagedDialog> {
    fun doDismiss()
    fun doShow()

    fun getAttachedActivity(): Activity

    fun showPriority(): Int

    val isShowing: Boolean
}
