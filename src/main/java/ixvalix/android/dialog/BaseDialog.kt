/*
 * Builds a full-screen dimmed ConstraintLayout around an inflated content layout and ties its show
 * and dismiss to DialogManager's single-dialog queue. show and dismiss only forward to
 * DialogManager, which calls back doShow and doDismiss. doShow moves the lifecycle to CREATED then
 * RESUMED, posts a type-0 DialogEvent and fires the shown callback, while doDismiss posts a type-1
 * event and moves to DESTROYED. The dismiss callback and the queue advance wait for
 * handleDismissCallback, which DialogContainer's animation listener calls when the fade-out ends.
 * isDismissing is shared with DialogContainer, which sets it for the length of that animation.
 */
package ixvalix.android.dialog

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

abstract class BaseDialog<T>(
    activity: Activity, tag: String
) : ManagedDialog, LifecycleOwner {
    val activity: Activity
    var rootView: ConstraintLayout
    var contentView: View
    /**
     * Receives the dialog and isConfirmClicked; set through onDismiss and moved by
     * transferDismissCallbackTo.
     */
    var dismissCallback: ((BaseDialog<*>, Boolean) -> Unit)? = null
    private var showCallback: ((BaseDialog<*>) -> Unit)? = null

    /**
     * When true, handleDismissCallback skips the dismiss callback but still advances
     * DialogManager's queue.
     */
    private var isIgnored = false
    private val tag: String

    var isBackPressEnable: Boolean = false
    var isDismissing: Boolean = false
    var isConfirmClicked: Boolean = false

    final override var isShowing: Boolean = false
        private set

    abstract fun getContentLayout(): Int

    init {
        this.activity = activity
        this.tag = tag
        // The layout id is checked before inflation, so a zero or negative id throws during
        // construction.
        if (getContentLayout() <= 0) {
            throw IllegalArgumentException("getContentLayout() must return value>0")
        }
        this.rootView = object : ConstraintLayout(activity) {
            // Swallow touches while the dismiss animation is running
            override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
                if (isDismissing) {
                    return true
                } else {
                    return super.dispatchTouchEvent(ev)
                }
            }
        }

        contentView = LayoutInflater.from(activity)
            .inflate(getContentLayout(), this.rootView, false)
        var contentLp = contentView.layoutParams
        // Fallback wrap-content params when the inflated params are of another type, so the
        // constraint fields below can be set.
        if (contentLp !is ConstraintLayout.LayoutParams) {
            contentLp = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        }
        // Constraining all four sides to the parent centers the content.
        contentLp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        contentLp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        contentLp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        contentLp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        this.rootView.addView(this.contentView, contentLp)
        this.rootView.setBackgroundColor(getBackgroundColor())
    }

    open fun clickOutsideClose(): Boolean = false

    fun dismiss() {
        // Calls made while the dismiss animation runs are ignored.
        if (!isDismissing) {
            DialogManager.dismiss(this)
        }
    }

    override fun doDismiss() {
        org.greenrobot.eventbus.EventBus.getDefault().post(DialogEvent(1, this))
        mLifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED)
        isShowing = false
    }

    override fun doShow() {
        onCreate()
        org.greenrobot.eventbus.EventBus.getDefault().post(DialogEvent(0, this))
        mLifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED)
        isShowing = true
        showCallback?.invoke(this)
    }

    override fun getAttachedActivity(): Activity = activity

    fun getBackgroundColor(): Int = Color.parseColor("#CC000000")

    open fun getTag(): String = tag

    fun handleDismissCallback() {
        if (!isIgnored) {
            dismissCallback?.invoke(this, isConfirmClicked)
        }

        DialogManager.onDialogDismissed()
    }

    open fun ignoreCurrentDialog(ignore: Boolean) {
        isIgnored = ignore
    }

    fun onBackPressed(): Boolean {
        if (isBackPressEnable) {
            dismiss()
        }

        // Always returns true, so the back press is consumed even when isBackPressEnable is false
        // and the dialog stays open.
        return true
    }

    open fun onCreate() {
        // doShow calls this first and then sets RESUMED, so every show passes through CREATED.
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED)
    }

    fun onDismiss(callback: (BaseDialog<*>, Boolean) -> Unit): BaseDialog<*> {
        this.dismissCallback = callback
        return this
    }

    fun onShown(callback: (BaseDialog<*>) -> Unit): BaseDialog<*> {
        this.showCallback = callback
        return this
    }

    fun setBackPressEnable(enable: Boolean): BaseDialog<*> {
        isBackPressEnable = enable
        return this
    }

    fun show() {
        DialogManager.display(this)
    }

    // Classes listed earlier in DialogManager.priorities rank higher; unlisted ones get 0
    override fun showPriority(): Int {
        val priorities = DialogManager.priorities
        val priority = priorities.indexOf(this::class)
        // With priorities of size 3, the class at index 0 gets 3 and the one at index 2 gets 1.
        if (priority >= 0) return priorities.size - priority
        return 0
    }

    fun transferDismissCallbackTo(otherDialog: BaseDialog<*>) {
        if (dismissCallback != null) {
            otherDialog.onDismiss(dismissCallback!!)
        }

        // After the move this dialog holds no callback, so its own dismissal only advances the
        // queue.
        dismissCallback = null
    }

    /**
     * Ordering is by showPriority alone, so DialogManager's pending.sort() puts the lowest
     * priority first.
     */
    override fun compareTo(other: ManagedDialog): Int =
        this.showPriority().compareTo(other.showPriority())

    override fun getLifecycle(): Lifecycle = mLifecycleRegistry

    /**
     * Lazy, so the registry is created on first use rather than in the init block.
     */
    private val mLifecycleRegistry: LifecycleRegistry by lazy { LifecycleRegistry(this) }
}
