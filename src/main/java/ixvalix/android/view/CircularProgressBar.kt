/*
 * Draws a ring progress indicator: a stroked circle for the track and an arc that runs clockwise
 * from the top, with a length that follows progress. Progress is a percentage that the setter
 * clamps to 0–100 and redraws on each change, whether set directly or through the one-second
 * animation.
 */
package ixvalix.android.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import util.DensityUtil

class CircularProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle) {

    /**
     * The track is transparent, so only the arc shows; both paints share the 4dp stroke so the arc
     * lies exactly over the track.
     */
    private val trackPaint = Paint().apply {
        style = Paint.Style.STROKE
        color = Color.TRANSPARENT
        strokeWidth = DensityUtil.dpToPx(4f)
    }
    private val progressPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = DensityUtil.dpToPx(4f)
        // The gradient spans x=0 to x=100 pixels with CLAMP, so any part of the arc right of x=100
        // takes the end color.
        shader = LinearGradient(
            0f, 0f, 100f, 0f,
            Color.parseColor("#FFECF395"), Color.parseColor("#FF7AEBAB"),
            Shader.TileMode.CLAMP
        ).apply {
            setLocalMatrix(Matrix())
        }
    }

    var progress: Float = 0f
        set(value) {
            field = value.coerceIn(0f, 100f)
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerX = width / 2f
        val centerY = height / 2f
        // The radius comes from the width only, and half the stroke is subtracted because the
        // stroke straddles the path: a 200px-wide view with a 12px stroke gives radius 94, and
        // progress 25 gives a 90-degree sweep.
        val radius = (width / 2f) - (trackPaint.strokeWidth / 2)

        // Draw background circle (track)
        canvas.drawCircle(centerX, centerY, radius, trackPaint)

        // Calculate progress arc
        val sweepAngle = (progress / 100f) * 360f
        val startAngle = -90f // Start from top

        // Draw progress arc
        canvas.drawArc(
            centerX - radius,
            centerY - radius,
            centerX + radius,
            centerY + radius,
            startAngle,
            sweepAngle,
            false,
            progressPaint
        )
    }

    /**
     * Kept so a later call can cancel the running animation first.
     */
    private var animator: ValueAnimator? = null

    fun setProgressAnimated(targetProgress: Float) {
        // Starts from the current value, ending an earlier animation. Every frame goes through
        // the progress setter, which clamps and redraws.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(progress, targetProgress).apply {
            duration = 1000
            addUpdateListener { progress = it.animatedValue as Float }
        }
        animator?.start()
    }
}
