/*
 * Starts WebViewActivity with a URL extra and checks its WebViewFragment. A local file loads under
 * a loading overlay that goes away when the page finishes, http links stay in the WebView, other
 * schemes go out as ACTION_VIEW, back finishes the activity, and an empty or null URL finishes it
 * at once.
 */
package ixvalix.android.web

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * request builds a main-frame GET WebResourceRequest with a gesture and no headers for the URL
 * given; ViewsTest uses it too.
 */
fun request(url: String) = object : WebResourceRequest {
    override fun getUrl() = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    /**
     * start runs setup, so the activity has been created, started and resumed before the checks.
     */
    private fun start(url: String?) = Robolectric.buildActivity(WebViewActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java).putExtra(WebViewActivity.KEY_URL, url)).setup().get()

    @Test
    fun showsLocalPageAndKeepsWebLinksInIt() {
        // A temporary file gives the activity a real file URL to load.
        val page = File.createTempFile("page", ".html").apply { writeText("<h1>Hi</h1>") }
        val url = Uri.fromFile(page).toString()
        val activity = start(url)
        val frag = activity.supportFragmentManager.findFragmentById(ixvalix.android.R.id.f) as WebViewFragment
        val web = frag.binding.webView
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        // While the page loads, the WebView's only child is the overlay, and onPageFinished
        // removes it.
        assertEquals(1, web.childCount) // loading overlay
        val client = shadowOf(web).webViewClient
        client.onPageFinished(web, url)
        assertEquals(0, web.childCount)
        // The http link is handled by loading it in the same WebView, so no activity is started.
        assertTrue(client.shouldOverrideUrlLoading(web, request("http://127.0.0.1/next")))
        assertEquals("http://127.0.0.1/next", shadowOf(web).lastLoadedUrl)
        assertNull(shadowOf(activity).nextStartedActivity)
        frag.binding.ivBack.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun otherSchemeGoesToActionView() {
        val activity = start("https://example.org/")
        val frag = activity.supportFragmentManager.findFragmentById(ixvalix.android.R.id.f) as WebViewFragment
        val web = frag.binding.webView
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request("mailto:a@b.c")))
        val sent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, sent.action)
        // The mailto URL passes into the intent's data unchanged.
        assertEquals("mailto:a@b.c", sent.dataString)
    }

    @Test
    fun emptyUrlFinishes() {
        assertTrue(start("").isFinishing)
        // An empty string and a missing extra both make the activity finish.
        assertTrue(start(null).isFinishing)
    }
}
