package com.brilano.sdk.debug.bean

import android.app.Activity
import android.content.Context
import com.brilano.sdk.core.api.ATAd
import com.brilano.sdk.core.api.ATAdInfo
import com.brilano.sdk.core.api.AdError
import com.brilano.sdk.debug.util.appContext

/** Makes the core SDK's ad for a bean. */
object AdOperateFactory {
    fun create(bean: LoadAdBean): ATAd =
        ATAd(bean.activity ?: appContext(), bean.adUnitId ?: "", bean.adFormat?.name ?: "", bean.adExtras)
}

/** Loads, shows and destroys one test ad at a time and reports its events to the listener. */
class DebugAdProxy(private val factory: AdOperateFactory) {
    private var bean: LoadAdBean? = null
    private var listener: IAdListener? = null
    private var ad: ATAd? = null

    /** The info of the loaded ad; null until a load succeeds. */
    var adInfo: ATAdInfo? = null
        private set

    fun setAdBean(loadAdBean: LoadAdBean) {
        bean = loadAdBean
    }

    fun setAdListener(adListener: IAdListener) {
        listener = adListener
    }

    /** Without a bean there is nothing to load. A new load drops the previous ad. */
    fun loadAd() {
        val loadAdBean = bean ?: return
        destroy()
        ad = factory.create(loadAdBean).also {
            it.load(object : ATAd.Listener {
                override fun onAdLoaded(info: ATAdInfo) {
                    adInfo = info
                    listener?.onAdLoaded(false)
                }

                override fun onAdLoadFail(error: AdError) {
                    listener?.onLoadAdFailed(error)
                }

                override fun onAdShow(info: ATAdInfo) {
                    listener?.onAdImpressed(info)
                }
            })
        }
    }

    fun isAdReady(): Boolean = ad?.isAdReady == true

    /** Whether the ready ad was filled by this ad source. */
    fun isAdReady(adSourceId: String): Boolean = isAdReady() && adInfo?.adsourceId == adSourceId

    fun showAd(context: Context) {
        ad?.show(context as? Activity, bean?.adContainer)
    }

    fun destroy() {
        ad?.destroy()
        ad = null
        adInfo = null
    }

    /** Banner and native ads get the container width and a height that fits their format, in pixels. */
    fun getAdExtraMap(adFormat: AdFormat): Map<String, Any>? {
        val metrics = appContext().resources.displayMetrics
        return when (adFormat) {
            AdFormat.BANNER -> mapOf("ad_width" to metrics.widthPixels, "ad_height" to (50 * metrics.density).toInt())
            AdFormat.NATIVE -> mapOf("ad_width" to metrics.widthPixels, "ad_height" to metrics.widthPixels * 2 / 3)
            else -> null
        }
    }

    companion object {
        val instance: DebugAdProxy by lazy { DebugAdProxy(AdOperateFactory) }
    }
}
