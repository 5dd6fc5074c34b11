/*
 * Wraps an existing WebViewClient, passing each callback to the wrapped client first and then to
 * the base class. Page-finished and error events are reported back to GameWebActivity.
 */
package ixvalix.android.gameh5

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import logging.Logger2

class TrackingWebViewClient(
    private val client: WebViewClient?,
    private val activity: GameWebActivity
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        client?.onPageFinished(view, url)
        super.onPageFinished(view, url)
        Logger2.log(Logger2.LogTag.GAMEH5, "WebView 加载完成")
        // The countdown starts here only when the activity has already resumed; otherwise onResume
        // starts it.
        activity.isLoadFinished = true
        if (activity.isStart) {
            activity.startCountdown()
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        client?.onPageStarted(view, url, favicon)
        super.onPageStarted(view, url, favicon)
        Logger2.log(Logger2.LogTag.GAMEH5, "WebView 开始加载")
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        client?.onReceivedError(view, errorCode, description, failingUrl)
        super.onReceivedError(view, errorCode, description, failingUrl)
        Logger2.log(Logger2.LogTag.GAMEH5, "WebView 加载失败")
        activity.onWebViewLoadFailed()
    }
    
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Without a wrapped client the base class decides whether to handle the URL.
        return client?.shouldOverrideUrlLoading(view, request) ?: super.shouldOverrideUrlLoading(view, request)
    }
}
