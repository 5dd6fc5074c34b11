/*
 * Shows a full-screen modal dialog with a message built from a coin count and a seconds count, and
 * reports the user's pick as 0, 1 or 2. Each clickable view maps to one of these codes. Its
 * handler dismisses the dialog and then passes the code to a callback set through the chained
 * setter. If no callback was set, the dialog still closes but the choice is dropped.
 */
package ixvalix.android.gameh5

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import ixvalix.android.R

class ChoiceDialog(
    context: Context,
    private val coins: Int,
    private val secondsLeft: Int
) : Dialog(context) {

    /**
     * Stays null until setResultCallback is called, so any tap before that reports nothing.
     */
    private var resultCallback: ((Int) -> Unit)? = null

    private lateinit var tvMessage: TextView

    init {
        // Android requires window features to be requested before setContentView, otherwise it
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.g)

        // The window is stretched to full screen and its default frame is replaced with a
        // transparent drawable, so the translucent black tint on the decor view covers the whole
        // screen.
        window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setBackgroundDrawableResource(android.R.color.transparent)
            decorView.setBackgroundColor(Color.parseColor("#CC000000"))
        }

        // The back key and outside taps do not close the dialog, which leaves the buttons as the
        // way out.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        bindViews()
    }

    private fun bindViews() {
        val tvNegative = findViewById<View>(R.id.j)
        val tvNeutral = findViewById<View>(R.id.m)
        val tvClose = findViewById<ImageView>(R.id.n)
        val tvPositive = findViewById<View>(R.id.C)
        val btnContinue = findViewById<View>(R.id.G)
        // The non-null assertion throws if the layout lacks this view, while the other views are
        // optional through safe calls.
        tvMessage = findViewById<TextView>(R.id.B)!!

        // The format string receives coins and then secondsLeft as its two arguments.
        tvMessage.text = context.getString(R.string.j, coins, secondsLeft)

        // Each handler dismisses before invoking the callback, so the callback runs with the
        // dialog already closing.
        fun selectZero() {
            dismiss()
            resultCallback?.invoke(0)
        }

        fun selectOne() {
            dismiss()
            resultCallback?.invoke(1)
        }

        fun selectTwo() {
            dismiss()
            resultCallback?.invoke(2)
        }

        // Two views report 2, the close image reports 0, and two views report 1.
        tvNegative?.setOnClickListener { selectTwo() }
        tvPositive?.setOnClickListener { selectTwo() }
        tvClose?.setOnClickListener { selectZero() }
        tvNeutral?.setOnClickListener { selectOne() }
        btnContinue?.setOnClickListener { selectOne() }
    }

    /**
     * Returns this so it can be chained, e.g. ChoiceDialog(ctx, 10, 5).setResultCallback { ...
     * }.show().
     */
    fun setResultCallback(callback: (Int) -> Unit): ChoiceDialog {
        this.resultCallback = callback
        return this
    }
}
