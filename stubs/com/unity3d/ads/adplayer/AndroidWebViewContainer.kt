// Stand-in for the Unity Ads SDK: the container that holds the ad player's web view.
package com.unity3d.ads.adplayer

import android.webkit.WebView

class AndroidWebViewContainer(val webView: WebView)
