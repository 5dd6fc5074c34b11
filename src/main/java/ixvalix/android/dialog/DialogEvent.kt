/*
 * Pairs a dialog with a type code: BaseDialog posts 0 on show, 1 on dismiss.
 */
package ixvalix.android.dialog

class DialogEvent(val type: Int, val dialog: BaseDialog<*>) {
    companion object
}
