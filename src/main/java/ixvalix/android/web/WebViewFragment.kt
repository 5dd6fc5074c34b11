/*
 * Hosts a WebView with JavaScript and DOM storage turned on. A "Loading..." text view covers the
 * page until it finishes loading. A URL can arrive through the fragment arguments or through
 * openUrl. LoadingWebViewClient adds the cover again at each page start and removes it at each
 * finish. It keeps http and https links inside the WebView and hands any other scheme to an
 * ACTION_VIEW intent.
 */
package ixvalix.android.web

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
import ixvalix.android.databinding.FragmentWebViewBinding
import java.lang.ref.WeakReference

class WebViewFragment : BaseFragment() {

    companion object{
        const val KEY_URL="key_url"
        const val KEY_IS_FORM_MINE="key_is_form_mine"
    }

    var isFromMine=false

    lateinit var binding: FragmentWebViewBinding

    /**
     * Built once and reused across page loads, so the same view is added and removed repeatedly;
     * the client must check that it is not already attached, because Android throws when a view
     * that already has a parent is added again.
     */
    private val loadingView by lazy {
        TextView(activity).apply {
            setBackgroundColor(Color.WHITE)
            text="Loading..."
            textSize=14f
            gravity=Gravity.CENTER
            setTextColor(Color.BLACK)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configWebView(setting: WebSettings) {
        setting.javaScriptEnabled = true
        setting.cacheMode = WebSettings.LOAD_DEFAULT
        setting.domStorageEnabled=true
    }

    /**
     * Back presses are routed through the back arrow's click listener, which is whatever listener
     * was set last (navigateUp here, or the host activity's), and this method always returns true.
     */
    override fun onBackPressed():Boolean {


        binding.ivBack?.performClick()
        return true
    }




    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWebViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The WebView is destroyed before the view hierarchy is torn down; the binding itself remains
     * assigned afterwards.
     */
    override fun onDestroyView() {
        binding.webView.destroy()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //加载默认
        binding.webView.addView(loadingView, LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
        ))
        arguments?.getString(KEY_URL)?.let {
            //加载url
            binding.webView.loadUrl(it)

        }

        arguments?.let {
            isFromMine=it.getBoolean(KEY_IS_FORM_MINE)
        }

        val setting = binding.webView.settings
        configWebView(setting)

        // The client receives the activity, so it can start external intents, and the shared
        // loading view, so it can show and hide the cover.
        binding.webView.webViewClient = LoadingWebViewClient(requireActivity(),loadingView)
        binding.ivBack.setOnClickListener {
            navigateUp()
        }
    }

    class LoadingWebViewClient(activity: Activity, private val loadingView: View):
        WebViewClient() {
        /**
         * Held weakly so the client does not keep the activity alive; if the activity has already
         * been collected, get() returns null and the external link is silently dropped.
         */
        private val activityRef = WeakReference(activity)


        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            view?.removeView(loadingView)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // onPageStarted can fire again before the previous page finishes, for example on a
            // redirect; if the cover is still attached it is left as it is.
            if(view ==null||view.indexOfChild(loadingView)!=-1){
                return
            }
            view.addView(loadingView, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
            ))
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url.toString()
            try {
                return if (url.startsWith("http://") || url.startsWith("https://")) {
                    view?.loadUrl(url)

                    true
                } else {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    activityRef.get()?.startActivity(intent)

                    true
                }
            } catch (err: Exception) {
                return false
            }
        }
    }

    /**
     * Requires that onCreateView has already run, since binding is lateinit and throws if it is
     * read before assignment.
     */
    fun openUrl(url:String){
        binding.webView.loadUrl(url)
    }

}
