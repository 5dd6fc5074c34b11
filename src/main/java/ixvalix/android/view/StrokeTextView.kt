/*
 * Draws outlined text by stacking two text views. An inner TextView, built from the same
 * attributes, draws the text with a stroked paint, and this view then draws the normal fill on
 * top. Measure, layout, layout params and text are mirrored onto the inner view so both glyph runs
 * line up. updatePaint copies the typeface, size and gravity across. Stroke width, stroke color
 * and a font asset come from attributes, and each update method changes one of them at runtime and
 * requests a redraw.
 */
package ixvalix.android.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import ca.FontLoader
import ixvalix.android.R

class StrokeTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    /**
     * Never added to a parent; only this view's overrides measure, lay out and draw it.
     */
    private val backGroundText: TextView = TextView(context, attrs)
    private var strokeWidth: Int = 0
    private var strokeColor = ""
    private var textFont = ""

    init {
        init(context, attrs)
        updatePaint()
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val ty: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView)

        strokeWidth = ty.getDimensionPixelSize(R.styleable.StrokeTextView_strokeWidth, 0)
        strokeColor = ty.getString(R.styleable.StrokeTextView_strokeColor) ?: ""
        textFont = ty.getString(R.styleable.StrokeTextView_textFont) ?: ""

        if (textFont.isNotEmpty()) {
            val assets = resources.assets
            typeface = FontLoader.load(assets, textFont)
        }

        includeFontPadding = false
        backGroundText.includeFontPadding = false

        // Turns a literal backslash-n in the layout text into a real line break.
        text = text.toString().replace("\\n", "\n")

        // Stroked text gets 0.12em letter spacing, except numeric text or text whose spacing was
        // already set in the layout.
        if (strokeWidth != 0 && !isNumeric(text.toString()) && letterSpacing == 0f) {
            letterSpacing = 0.12f
            backGroundText.letterSpacing = 0.12f
        }

        ty.recycle()
    }

    /**
     * Accepts only digits, '.' and '+', so "+1.5" counts as numeric, and so does an empty string.
     */
    private fun isNumeric(str: String): Boolean {
        for (char in str) {
            if (!Character.isDigit(char) && char.toString() != "." && char.toString() != "+") {
                return false
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        if (strokeWidth != 0) {
            // The stroke pass goes first so the fill from super.onDraw covers the stroke inside
            // the glyphs, leaving the outline visible around them.
            backGroundText.draw(canvas)
        }
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (strokeWidth != 0) {
            backGroundText.layout(left, top, right, bottom)
        }
        super.onLayout(changed, left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (strokeWidth != 0) {
            if (backGroundText.text == null || backGroundText.text != text) {
                backGroundText.text = text
                postInvalidate()
            }
            backGroundText.measure(widthMeasureSpec, heightMeasureSpec)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        backGroundText.layoutParams = params
        super.setLayoutParams(params)
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Called by the super constructor before backGroundText is assigned
        backGroundText?.text = text
        super.setText(text, type)
    }

    fun updateLetterSpacing(spacing: Float) {
        this.letterSpacing = spacing
        backGroundText.letterSpacing = spacing
        updatePaint()
        invalidate()
    }

    fun updatePaint() {
        // Does nothing until both width and color are set; Color.parseColor throws on a color
        // string it cannot parse.
        if (strokeWidth > 0 && strokeColor.isNotEmpty()) {
            val paint = backGroundText.paint
            paint.strokeWidth = strokeWidth.toFloat()
            paint.style = Paint.Style.FILL_AND_STROKE
            paint.typeface = typeface
            paint.textSize = textSize

            backGroundText.setTextColor(Color.parseColor(strokeColor))
            backGroundText.gravity = gravity
        }
    }

    fun updateStrokeColor(color: String) {
        this.strokeColor = color
        updatePaint()
        invalidate()
    }

    /**
     * Unlike init, this overwrites any letter spacing already set, and a width of zero resets the
     * spacing to 0.
     */
    fun updateStrokeWidth(width: Int) {
        this.strokeWidth = width

        if (width != 0 && !isNumeric(text.toString())) {
            letterSpacing = 0.12f
            backGroundText.letterSpacing = 0.12f
        } else {
            letterSpacing = 0f
            backGroundText.letterSpacing = 0f
        }

        updatePaint()
        requestLayout()
        invalidate()
    }

}
