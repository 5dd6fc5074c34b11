/*
 * Hosts the root views of BaseDialog instances in a FrameLayout, stacking each new one on top and
 * animating its entry and exit. showDialog adds the dialog to a list and to the view tree.
 * dismissWithAnimation marks it dismissing and starts exit animations whose end listener runs the
 * dialog's dismiss handling, drops it from the list, then removes its view in a later post. The
 * list's last entry counts as the topmost dialog for outside-tap dismissal, and the container
 * turns invisible once the list empties.
 */
package ixvalix.android.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout

class DialogContainer : FrameLayout {
    private val dialogs: MutableList<BaseDialog<*>> = ArrayList()

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, style: Int) : super(
        context,
        attributeSet,
        style
    )

    fun dismissWithAnimation(dialog: BaseDialog<*>) {
        // Set first so the root swallows touches and dismiss() ignores repeats until the animation
        // ends.
        dialog.isDismissing = true
        dialog.contentView.animate()
            .scaleX(0f).scaleY(0f)
            .setDuration(200)
            .setInterpolator(null)
            .start()

        dialog.rootView.animate()
            .alpha(0f)
            .setDuration(300)
            .setListener(DismissAnimationListener(dialog, this))
            .start()
    }

    fun showDialog(dialog: BaseDialog<*>) {
        setVisibility(VISIBLE)
        dialogs.add(dialog)
        dialog.rootView.setAlpha(0f)
        dialog.rootView.animate()
            .alpha(1f)
            .setDuration(300)
            .start()

        dialog.contentView.setScaleX(0f)
        dialog.contentView.setScaleY(0f)
        dialog.contentView.animate()
            .scaleX(1f).scaleY(1f)
            .setDuration(500)
            .setInterpolator(OvershootInterpolator())
            .start()

        // The dimmed root fills the container.
        addView(dialog.rootView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return true
        }

        // Only the topmost dialog is checked.
        if (event.action == MotionEvent.ACTION_UP) {
            val dialog = if (dialogs.isNotEmpty()) dialogs.last() else null
            if (dialog?.clickOutsideClose() == true) {
                val location = IntArray(2)
                dialog.contentView.getLocationOnScreen(location)

                // Both sides are screen coordinates: content at (100, 200) sized 300x400 gives the
                // rect 100..400 by 200..600, so an up at (50, 300) lies outside and dismisses.
                if (!Rect(
                        location[0], location[1],
                        location[0] + dialog.contentView.width,
                        location[1] + dialog.contentView.height
                    ).contains(event.rawX.toInt(), event.rawY.toInt())
                ) {
                    dialog.dismiss()
                }
            }
        }

        // Returns true for every event, so touches that reach the container never pass to views
        // behind it.
        return true
    }

    class DismissAnimationListener(
        private val dialog: BaseDialog<*>,
        private val container: DialogContainer
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // Runs before the list removal, so DialogManager may move to the next pending dialog
            // while this one is still listed.
            dialog.handleDismissCallback()
            container.dialogs.remove(dialog)
            dialog.isDismissing = false
            container.post {
                removeDismissedDialog(
                    container,
                    dialog
                )
            }
        }

        companion object {
            private fun removeDismissedDialog(container: DialogContainer, dialog: BaseDialog<*>) {
                container.removeView(dialog.rootView)
                if (container.dialogs.isEmpty()) {
                    container.setVisibility(INVISIBLE)
                }
            }
        }
    }
}
