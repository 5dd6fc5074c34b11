/*
 * Inflates every generated view binding by name through reflection, and checks that binding to a
 * view lacking a required child throws the message view binding produces.
 */
package ixvalix.android.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    @Test
    fun eachBindingInflates() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val inflater = LayoutInflater.from(activity)
        val names = listOf("ActivityGameWebview", "ActivityOkspin", "ActivityWebview", "AdTestLayout", "ApplovinNativeAdLayout",
            "DialogQuitH5", "FragmentWebHView", "FragmentWebView", "NotificationToggleContentviewLayout", "SplashAdLayer", "WebViewLayout")
        for (n in names) {
            // Calling the static inflate(LayoutInflater) by reflection lets one loop cover all the
            // bindings. A missing class or method throws here and fails the test.
            val b = Class.forName("ixvalix.android.databinding.${n}Binding").getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, inflater) as ViewBinding
            assertNotNull(n, b.root)
        }
        // An empty LinearLayout has none of the required children, so bind throws a
        // NullPointerException naming a missing id, here one ending in id/h.
        val e = assertThrows(NullPointerException::class.java) { FragmentWebViewBinding.bind(LinearLayout(activity)) }
        assertTrue(e.message!!.startsWith("Missing required view with ID: ") && e.message!!.endsWith("id/h"))
    }
}
