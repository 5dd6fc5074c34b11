/*
 * Copies the rect's region of a bitmap into a new bitmap; createBitmap throws
 * IllegalArgumentException if the rect reaches outside the bitmap.
 */
package ca

import android.graphics.Bitmap
import android.graphics.Rect

object BitmapCropper {

    fun crop(bitmap: Bitmap, rect: Rect): Bitmap = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height())
}
