package com.unity3d.ads.adplayer

/**
 * Evaluates the javascript in the web view; any failure while evaluating it is ignored.
 */
internal suspend fun AndroidWebViewContainer.evaluateSafeAreaInsets(js: String) {
    runCatching {
        // A null callback discards the script's result, so only its side effect matters.
        webView.evaluateJavascript(js, null)
    }
}
