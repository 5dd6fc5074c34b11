/*
 * Keeps at most one current dialog and a pending queue. display shows a dialog or, while one is
 * current, queues it. dismiss clears it from both, and onDialogDismissed, reached when the dismiss
 * animation ends, shows the queue's head.
 */
package ixvalix.android.dialog

import kotlin.reflect.KClass

object DialogManager {
    private val pending = ArrayList<ManagedDialog>()

    private var current: ManagedDialog? = null
    val priorities: Array<KClass<out BaseDialog<*>>> = arrayOf<KClass<out BaseDialog<*>>>(
        )

    fun dismiss(dialog: ManagedDialog) {
        if (dialog.isShowing) {
            dialog.doDismiss()
        }

        if (current == dialog) {
            current = null
        }

        pending.remove(dialog)
    }

    fun isDialogShowing(): Boolean = current != null

    fun onDialogDismissed() {
        showNextPending()
    }

    fun display(dialog: ManagedDialog) {
        if (isDialogShowing()) {
            pending.add(dialog)
            // Queue is ordered by showPriority
            pending.sort()
            return
        }

        if (!dialog.getAttachedActivity().isFinishing) {
            dialog.doShow()
            current = dialog
        } else {
            // A dialog whose activity is finishing is dropped without being shown, and the next
            // pending one is tried.
            if (pending.isNotEmpty()) {
                showNextPending()
            }
        }
    }

    private fun showNextPending() {
        if (pending.isNotEmpty()) {
            val next = pending.first()
            pending.removeAt(0)
            display(next)
        }
    }
}
