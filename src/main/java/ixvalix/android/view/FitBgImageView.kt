/*
 * Shows a background drawable, taken from a layout attribute, stretched to fill the view after
 * cropping it to the view's aspect ratio. When the bounds change, onLayout decodes the image,
 * keeps the top band that matches the view's shape and picks the scale type.
 */
package ixvalix.android.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import ca.BitmapCropper
import ixvalix.android.R

@SuppressLint("CustomViewStyleable")
class FitBgImageView(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs) {

    private var bgResId = 0

    init {
        val ty: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.FitBgImageView)
        bgResId = ty.getResourceId(R.styleable.FitBgImageView_bgResId, 0)
        ty.recycle()

        scaleType = ImageView.ScaleType.FIT_XY
    }

    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Decodes only when the bounds change, not on every layout pass, and not while either side is 0.
        if (changed && bgResId > 0 && width > 0 && height > 0) {
            var bitmap = BitmapFactory.decodeResource(context.resources, bgResId)
            val bgWidth = bitmap.width
            val bgHeight = bitmap.height
            // Height of the bitmap part that matches the view's aspect ratio
            val cropHeight = height * bgWidth / this.width

            // Example: a 1080x540 view and a 1440x1000 image give cropHeight 540*1440/1080 = 720
            // in integer division, so the top 1440x720 is kept and FIT_XY stays.
            if ((bgWidth != this.width || bgHeight != this.height) && cropHeight < bgHeight) {
                bitmap = BitmapCropper.crop(bitmap, Rect(0, 0, bgWidth, cropHeight))
            }

            // An image that is too short, such as 1440x600 for 1080x540, is not cropped; its ratio
            // of 0.42 is below 0.5, so CENTER_CROP fills the view.
            if (bitmap.height * 1.0f / bitmap.width < height * 1.0f / this.width) {
                scaleType = ImageView.ScaleType.CENTER_CROP
            }

            setImageBitmap(bitmap)
        }
    }
}
