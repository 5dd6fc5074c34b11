/*
 * Hosts a WebView page with a white "Loading..." overlay that sits on top of the page while it
 * loads. When the view is created, the fragment loads the URL from its arguments, or a URL from
 * GameModeManager through openUrl if there is none. LoadingWebViewClient adds the same overlay
 * when a page starts and removes it when the page finishes. It loads http and https links in place
 * and hands other schemes to the system as ACTION_VIEW intents. The binding is valid from
 * onCreateView until onDestroyView, where the WebView is destroyed.
 */
package ixvalix.android.h5

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import ixvalix.android.base.BaseFragment
import ixvalix.android.databinding.FragmentWebHViewBinding
import java.lang.ref.WeakReference
import gamemode.GameModeManager

class HWebViewFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so accessing it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentWebHViewBinding
    var isFromMine = false

    /**
     * Created on first use in onViewCreated, while the fragment is attached to its activity. The
     * fragment and its client share this single instance.
     */
    private val loadingView by lazy {
        TextView(activity).apply {
            setBackgroundColor(Color.WHITE)
            text = "Loading..."
            textSize = 14F
            gravity = Gravity.CENTER
            setTextColor(Color.BLACK)
        }
    }

    /**
     * Reads the binding on every access, so it is usable only while the binding is set.
     */
    val webView: CustomWebView
        get() = binding.webView

    @SuppressLint("SetJavaScriptEnabled")
    private fun configWebView(ws: WebSettings) {
        ws.apply {
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            domStorageEnabled = true
        }
    }

    /**
     * h5 回退部分业务逻辑
     * true拦截，false不拦截，继续向上传递
     */
    override fun onBackPressed() = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentWebHViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The overlay is detached and the WebView destroyed before super runs, while the binding
        // is still set.
        binding.webView.removeView(loadingView)
        binding.webView.destroy()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The overlay is shown at once, before any page has started loading.
        binding.webView.addView(loadingView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        arguments?.getString(KEY_URL)?.let {
            binding.webView.loadUrl(it)
        }
        // getBoolean yields false for a missing key, so isFromMine is assigned whenever arguments
        // exist.
        arguments?.getBoolean(KEY_IS_FORM_MINE)?.let {
            isFromMine = it
        }
        val webSettings = binding.webView.settings
        configWebView(webSettings)
        binding.webView.webViewClient = LoadingWebViewClient(requireActivity(), loadingView)
        // Only this fallback goes through openUrl and its GameModeManager notice; a URL from the
        // arguments is loaded directly.
        if (arguments?.getString(KEY_URL) == null) openUrl(GameModeManager.getUrl())
    }

    /**
     * Tells GameModeManager before each load started through this method.
     */
    fun openUrl(url: String) {
        GameModeManager.onOpenUrl()
        binding.webView.loadUrl(url)
    }

    companion object {
        /**
         * Argument keys read in onViewCreated.
         */
        const val KEY_URL = "key_url"
        const val KEY_IS_FORM_MINE = "key_is_form_mine"
    }

    class LoadingWebViewClient(activity: Activity, private val loadingView: View) : WebViewClient() {
        /**
         * A weak reference keeps the client from holding the activity alive; once the activity is
         * collected, non-http links are ignored but still reported as handled.
         */
        private val activityRef = WeakReference(activity)

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // A null request gives the string "null", which takes the intent branch below.
            val url = request?.url.toString()
            try {
                // 支持ftp,file等其他协议
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    activityRef.get()?.startActivity(intent)
                } else if (view != null){
                    view.loadUrl(url) // 加载新的url地址
                }
                // Returning true tells the WebView that this method handled the navigation itself.
                return true
            } catch (e: Exception) {
                // For example, a scheme with no handling app throws ActivityNotFoundException, and
                // returning false lets the WebView load the URL itself.
                return false
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            view?.apply {
                // Prevents adding the overlay twice when onPageStarted fires again, such as on
                // redirects.
                if (indexOfChild(loadingView) != -1)
                    return
                addView(loadingView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // removeView does nothing if the overlay is already detached.
            view?.removeView(loadingView)
        }
    }
}
