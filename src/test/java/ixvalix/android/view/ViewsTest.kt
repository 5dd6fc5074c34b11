/*
 * Checks custom views by measuring, laying out and drawing them into a bitmap. CircularProgressBar
 * animates to a target and caps progress at 100. FitBgImageView crops its background to its size
 * and picks a scale type from that shape. StrokeTextView reads text, stroke and font attributes
 * and sets letter spacing from stroke width and content. The web-view layout enables JavaScript,
 * hands tel: links to another app and hides on back. ctx is a started activity shared by each
 * test.
 */
package ixvalix.android.view

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import ixvalix.android.R
import ixvalix.android.databinding.WebViewLayoutBinding
import ixvalix.android.web.request
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ViewsTest {
    private val ctx = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * draw measures with EXACTLY specs of w by h, lays out at the origin and draws onto a fresh
     * ARGB bitmap. It returns the canvas so Robolectric's shadow can list what was drawn.
     */
    private fun draw(v: View, w: Int, h: Int) = Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)).also {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, w, h)
        v.draw(it)
    }

    @Test
    fun circularProgressBarAnimatesAndClamps() {
        val bar = CircularProgressBar(ctx)
        bar.setProgressAnimated(60f)
        // Idling two seconds lets the animation reach its target.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(60f, bar.progress, 0.01f)
        bar.progress = 150f
        // A value of 150 is stored as 100.
        assertEquals(100f, bar.progress, 0f)
        val track = shadowOf(draw(bar, 100, 100)).getDrawnCircle(0)
        // For a 100 by 100 view, the first circle drawn has radius 50 minus half of dpToPx(4), so
        // the stroke stays inside the view.
        assertEquals(50f - util.DensityUtil.dpToPx(4f) / 2, track.radius, 0f) // inset by half the stroke
    }

    @Test
    fun fitBgImageViewCropsItsBitmap() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.bgResId, "@drawable/h5_fit_bg").build()
        val square = FitBgImageView(ctx, attrs).also { draw(it, 20, 20) } // 20x40 bitmap: its top 20x20
        assertEquals(20, (square.drawable as BitmapDrawable).bitmap.height)
        assertEquals(ImageView.ScaleType.FIT_XY, square.scaleType)
        // A 10 by 40 view keeps the bitmap's full 40 px height and uses CENTER_CROP instead of
        // FIT_XY.
        val tall = FitBgImageView(ctx, attrs).also { draw(it, 10, 40) }
        assertEquals(40, (tall.drawable as BitmapDrawable).bitmap.height)
        assertEquals(ImageView.ScaleType.CENTER_CROP, tall.scaleType)
        // laid out with a side of 0: nothing to fit yet
        assertNull(FitBgImageView(ctx, attrs).apply { layout(0, 0, 20, 0) }.drawable)
        assertNull(FitBgImageView(ctx, attrs).apply { layout(0, 0, 0, 20) }.drawable)
    }

    @Test
    fun strokeTextViewUsesItsAttributes() {
        // The backslash-n in the attribute text becomes a real newline, as the text check below
        // shows.
        val attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "AB\\nC")
            .addAttribute(R.attr.strokeWidth, "3px").addAttribute(R.attr.strokeColor, "#FF0000")
            .addAttribute(R.attr.textFont, "fonts/dejavu_sans_bold.ttf").build()
        val v = StrokeTextView(ctx, attrs)
        assertEquals("AB\nC", v.text.toString())
        // With a 3 px stroke and letters, the letter spacing is 0.12.
        assertEquals(0.12f, v.letterSpacing, 0f)
        assertNotEquals(Typeface.DEFAULT, v.typeface)
        draw(v, 200, 100)
        // A stroke width of 0 sets letter spacing to 0.
        v.updateStrokeWidth(0)
        assertEquals(0f, v.letterSpacing, 0f)
        v.text = "12+3"
        v.updateStrokeWidth(2)
        assertEquals(0f, v.letterSpacing, 0f) // numbers get no spacing
    }

    @Test
    fun webViewLayoutBuildsAndHidesOnBack() {
        val b = WebViewLayoutBinding.inflate(LayoutInflater.from(ctx))
        assertTrue(b.webView.settings.javaScriptEnabled)
        // Returning true means the WebView does not load the tel: link itself.
        assertTrue(shadowOf(b.webView).webViewClient.shouldOverrideUrlLoading(b.webView, request("tel:123")))
        val sent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, sent.action)
        // The intent is read off the application, and starting an activity from a non-activity
        // context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue(sent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        b.ivBack.performClick()
        assertEquals(View.GONE, b.root.visibility)
    }
}
