package ixvalix.android.h5

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** The embedded H5 page's WebView. */
class CustomWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs)
