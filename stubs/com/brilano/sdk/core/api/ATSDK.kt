// Stand-in for the mediation core SDK: com.brilano.sdk.core.api, privacy state, debugger config and ads that fill from
// the placement configs of CoreDebuggerManager. Results are delivered on the main thread, as the SDK does.
package com.brilano.sdk.core.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.brilano.sdk.core.debugger.CoreDebuggerManager
import java.util.Locale

object ATSDK {
    const val PERSONALIZED = 0
    const val NONPERSONALIZED = 1
    const val UNKNOWN = 2
    private val EU = "AT BE BG HR CY CZ DK EE FI FR DE GR HU IS IE IT LV LI LT LU MT NL NO PL PT RO SK SI ES SE GB CH".split(" ")
    internal var debuggerConfig: ATDebuggerConfig? = null

    /** 1 = personalized ads allowed, the SDK's default until the app changes it. */
    fun getPersionalizedAdStatus() = 1

    fun getGDPRDataLevel(context: Context) =
        context.getSharedPreferences("brilano_sdk", Context.MODE_PRIVATE).getInt("gdpr_level", UNKNOWN)

    fun isEUTraffic(context: Context) = Locale.getDefault().country.uppercase(Locale.ROOT) in EU

    fun setDebuggerConfig(context: Context, deviceId: String, config: ATDebuggerConfig) {
        debuggerConfig = config
    }
}

class ATDebuggerConfig private constructor(b: Builder) {
    val networkFirmId = b.firmId
    val bannerType = b.banner
    val interstitialType = b.interstitial
    val splashType = b.splash
    val rewarderVideoType = b.rewarded
    val nativeType = b.native

    class Builder(internal val firmId: Int) {
        internal var banner = 0; internal var interstitial = 0; internal var splash = 0
        internal var rewarded = 0; internal var native = 0
        fun setBannerType(t: Int) = apply { banner = t }
        fun setInterstitial(t: Int) = apply { interstitial = t }
        fun setSplashType(t: Int) = apply { splash = t }
        fun setRewardedVideoType(t: Int) = apply { rewarded = t }
        fun setNativeType(t: Int) = apply { native = t }
        fun build() = ATDebuggerConfig(this)
    }
}

class ATAdInfo(val adsourceId: String?, val format: String?, val networkName: String)

class AdError(val code: String, val desc: String) {
    val fullErrorInfo get() = "code: $code, desc: $desc"
}

class ATNetworkConfirmInfo

/**
 * One ad of any format for a placement. It fills from the placement's ad source of the debugger config's network, else its
 * first; a placement the data lacks fails the load.
 */
class ATAd(private val context: Context, private val placementId: String, private val format: String, private val localExtra: Map<String, Any>?) {
    interface Listener {
        fun onAdLoaded(info: ATAdInfo)
        fun onAdLoadFail(error: AdError)
        fun onAdShow(info: ATAdInfo)
    }

    private val main = Handler(Looper.getMainLooper())
    private var listener: Listener? = null
    private var info: ATAdInfo? = null
    val isAdReady get() = info != null

    fun load(listener: Listener) {
        this.listener = listener
        if (placementId.isBlank()) return post { it.onAdLoadFail(AdError("3001", "placement id is empty")) }
        val firmId = ATSDK.debuggerConfig?.networkFirmId ?: 0
        val source = CoreDebuggerManager.getInstance().fillSource(placementId, firmId)
            ?: return post { it.onAdLoadFail(AdError("4001", "no ad source for placement $placementId")) }
        val loaded = ATAdInfo(source.getInt("id").toString(), format, source.getString("name"))
        post { info = loaded; it.onAdLoaded(loaded) }
    }

    fun show(activity: Activity?, container: ViewGroup?) {
        val shown = info ?: return
        info = null
        container?.addView(TextView(activity ?: context).apply { text = "Ad: ${shown.networkName}" }, ViewGroup.LayoutParams(
            localExtra?.get("ad_width") as? Int ?: ViewGroup.LayoutParams.MATCH_PARENT, localExtra?.get("ad_height") as? Int ?: ViewGroup.LayoutParams.WRAP_CONTENT))
        post { it.onAdShow(shown) }
    }

    fun destroy() {
        listener = null
        info = null
    }

    private fun post(event: (Listener) -> Unit) {
        main.post { listener?.let(event) }
    }
}
