/*
 * Wraps a WebView and a back button from inflated XML into a panel that hides itself when the back
 * button is tapped. After inflation the children are bound, and the WebView gets JavaScript, DOM
 * storage and a client. The client keeps http and https links inside the view and hands other
 * schemes to external apps.
 */
package ixvalix.android.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import ixvalix.android.databinding.WebViewLayoutBinding

class WebViewLayout : LinearLayout {

    private lateinit var binding: WebViewLayoutBinding

    /**
     * Both constructors require an AttributeSet, as supplied by layout inflation.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, style: Int) : super(
        context,
        attributeSet,
        style
    )

    override fun onFinishInflate() {
        super.onFinishInflate()
        // R.layout.l's root is this view: bind the children it inflated (inflating l here would recurse).
        binding = WebViewLayoutBinding.bind(this)
        binding.webView.webViewClient = ExternalLinkClient(context)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        binding.webView.settings.domStorageEnabled = true
        binding.ivBack.setOnClickListener(this::hideOnBackClick)
    }

    private fun hideOnBackClick(v: View) {
        this.visibility = GONE
    }

    class ExternalLinkClient(val context: Context) : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // A null request yields the string "null", which goes to the intent branch.
            val url = request?.url.toString()
            try {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view?.loadUrl(url)
                } else {
                    // Non-web schemes are handed to other apps
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    // Needed because the stored context may not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
                return true
            } catch (ex: Exception) {
                return false
            }
        }
    }
}
