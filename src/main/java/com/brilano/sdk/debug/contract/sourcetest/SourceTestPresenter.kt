/*
 * Runs an ad test for one chosen network and ad format. showAdTest builds a LoadAdBean, opens the
 * SDK debugger mode for that network, gives the bean and a listener to a lazily created
 * DebugAdProxy, and asks the view to show the ad. loadAd, isAdReady, showAd and destroy all
 * forward to that same proxy. Each of these calls, and every listener callback, becomes a
 * localized message sent to the view. The proxy gets its bean and listener only in prepareAd, so
 * showAdTest has to run before loadAd or showAd. buildNetworkFoldList separately turns network
 * details into five labeled rows.
 */
package com.brilano.sdk.debug.contract.sourcetest

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.brilano.sdk.core.api.ATAdInfo
import com.brilano.sdk.core.api.ATDebuggerConfig
import com.brilano.sdk.core.api.ATNetworkConfirmInfo
import com.brilano.sdk.core.api.AdError
import com.brilano.sdk.debug.R
import com.brilano.sdk.debug.bean.AdFormat
import com.brilano.sdk.debug.bean.AdOperateFactory
import com.brilano.sdk.debug.bean.DebugAdProxy
import com.brilano.sdk.debug.bean.FoldItem
import com.brilano.sdk.debug.bean.FoldListData
import com.brilano.sdk.debug.bean.IAdListener
import com.brilano.sdk.debug.bean.LoadAdBean
import com.brilano.sdk.debug.bean.MediatedInfo
import com.brilano.sdk.debug.manager.DebugModeManager
import com.brilano.sdk.debug.util.getAppContext
import com.brilano.sdk.debug.util.getDebugString

class SourceTestPresenter(private val view: SourceTestContract.View,
                          private val model: SourceTestContract.Model) : SourceTestContract.Presenter {
    /**
     * Set only when prepareAd accepts a bean, and cleared in destroy.
     */
    private var currentLoadAd: LoadAdBean? = null
    /**
     * Built on first access, so whichever method runs first creates it, even destroy.
     */
    private val adProxy: DebugAdProxy by lazy { DebugAdProxy(AdOperateFactory) }
    override fun loadAd() {
        // The request is logged before the proxy call, so it appears ahead of any messages the
        // load reports.
        showMessage(getDebugString(R.string.brilano_debug_debugger_load_ad))
        adProxy.loadAd()
    }

    override fun destroy() {
        adProxy.destroy()
        // The proxy is released first and then the bean reference is dropped.
        currentLoadAd = null
    }

    override fun isAdReady(): Boolean {
        val adReady = adProxy.isAdReady()
        // The result is both logged and returned; for example, true is formatted into the message
        // as "true".
        showMessage(getDebugString(R.string.brilano_debug_debugger_is_ad_ready,adReady.toString()))
        return adReady
    }

    override fun showAd(context: Context?) {
        showMessage(getDebugString(R.string.brilano_debug_debugger_show_ad))
        // With a null context the show message is still logged, but no show is attempted.
        context?.let {
            adProxy.showAd(it)
        }
    }

    private fun prepareAd(loadAdBean: LoadAdBean) {
        // Both an activity and a format are required. On failure the bean's text is logged and the
        // method returns early, so the proxy keeps any earlier bean and listener and currentLoadAd
        // keeps its old value.
        if (loadAdBean.activity == null || loadAdBean.adFormat == null) {
            showMessage(getDebugString(R.string.brilano_debug_debugger_params_error, loadAdBean.toString()))
            return
        }
        // The unit id and extras come from the model by format and overwrite whatever the bean
        // held.
        loadAdBean.adUnitId = model.getAdUnitId(loadAdBean.adFormat)
        loadAdBean.adExtras = model.getAdExtras(loadAdBean.adFormat)
        this.currentLoadAd = loadAdBean
        adProxy.setAdBean(loadAdBean)
        // A new listener replaces the old one on every accepted prepare. Each callback only
        // reports a message and ignores adInfo and isSuccess.
        adProxy.setAdListener(object: IAdListener {
            override fun onMessage(msg: String) {
                showMessage(msg)
            }

            override fun onAdLoaded(isTimeout: Boolean) {
                // isTimeout selects which of the two success strings is shown.
                if (isTimeout) {
                    showMessage(getDebugString(R.string.brilano_debug_debugger_load_ad_succeed_timeout))
                } else {
                    showMessage(getDebugString(R.string.brilano_debug_debugger_load_ad_succeed))
                }
            }

            override fun onLoadAdFailed(adError: AdError?) {
                // A null error adds an empty string to the message.
                showMessage(getDebugString(R.string.brilano_debug_debugger_load_ad_failed, adError?.fullErrorInfo ?: ""))
            }

            override fun onAdClosed(adInfo: ATAdInfo?) {
                showMessage(getDebugString(R.string.brilano_debug_debugger_ad_closed))
            }

            override fun onDeeplinkCallback(adInfo: ATAdInfo?, isSuccess: Boolean) {
                showMessage(getDebugString(R.string.brilano_debug_debugger_ad_deep_link_callback))
            }

            override fun onAdVideoStart() {
                showMessage(getDebugString(R.string.brilano_debug_debugger_ad_video_start))
            }

            override fun onAdImpressed(adInfo: ATAdInfo?) {
                showMessage(getDebugString(R.string.brilano_debug_debugger_ad_impressed))
            }

            override fun onAdVideoProgress() {
                showMessage(getDebugString(R.string.brilano_debug_debugger_ad_video_progress))
            }

            override fun onAdVideoError(adError: AdError?) {
                showMessage(getDebugString(R.string.brilano_debug_debugger_ad_video_error, adError?.fullErrorInfo ?: ""))
            }

            override fun onAdClicked(adInfo: ATAdInfo?) {
                showMessage(getDebugString(R.string.brilano_debug_debugger_ad_clicked))
            }

            override fun onAdVideoEnd() {
                showMessage(getDebugString(R.string.brilano_debug_debugger_ad_video_end))
            }

            override fun onDownloadConfirm(adInfo: ATAdInfo?, networkConfirmInfo: ATNetworkConfirmInfo?) {
                showMessage(getDebugString(R.string.brilano_debug_debugger_ad_download_confirm))
            }

        })
    }

    override fun buildNetworkFoldList(
        debuggerInfo: MediatedInfo.NetworkDebuggerInfo?,
        networkStatus: MediatedInfo.NetworkStatus?
    ): FoldListData {
        // Every missing value becomes an empty string. firmId is converted to text only when
        // present, so a null networkStatus shows "" rather than "0".
        val adFormatType = FoldItem(getDebugString(R.string.brilano_debug_ad_format_type), debuggerInfo?.adFormatTypeName ?: "")
        val adNetworkName = FoldItem(getDebugString(R.string.brilano_debug_ad_platform), networkStatus?.name ?: "")
        val adNetworkFirmId = FoldItem(getDebugString(R.string.brilano_debug_ad_platform_id), networkStatus?.firmId?.toString() ?: "")
        val adNetworkAdapterVersion = FoldItem(getDebugString(R.string.brilano_debug_ad_platform_adapter_version), networkStatus?.adapterVersion ?: "")
        val adNetworkSdkVersion = FoldItem(getDebugString(R.string.brilano_debug_ad_platform_sdk_version), networkStatus?.version ?: "")
        val foldItems = mutableListOf(
            adFormatType,
            adNetworkName,
            adNetworkFirmId,
            adNetworkAdapterVersion,
            adNetworkSdkVersion
        )
        // The list has an empty title, and its rows always follow the fixed order above.
        return FoldListData("",foldItems)
    }

    private fun showMessage(msg: String) {
        view.showMessage(msg)
    }

    override fun showAdTest(
        activity: Activity?,
        llAdTestContainer: View?,
        flAdContainer: FrameLayout?,
        debuggerInfo: MediatedInfo.NetworkDebuggerInfo?,
        networkStatus: MediatedInfo.NetworkStatus?
    ) {
        // This is null when there is no debugger info, and prepareAd then rejects the bean.
        val adFormat = debuggerInfo?.toAdFormat()

        // A missing debug type or firm id falls back to 0.
        val adDebugType = debuggerInfo?.debugType ?: 0
        val adNetworkFirmId = networkStatus?.firmId ?: 0
        val loadAdBean = LoadAdBean(activity, adFormat, null, null, llAdTestContainer, flAdContainer,adNetworkFirmId, adDebugType)
        // The debugger mode is opened before the load starts. With no debugger info this still
        // configures native with type 0, while prepareAd below stops at the parameter check because
        // adFormat is null.
        configureDebugger(adNetworkFirmId, adFormat ?: AdFormat.NATIVE, adDebugType)
        prepareAd(loadAdBean)
        // The view is asked to show the bean even when prepareAd rejected it.
        view.showAd(loadAdBean)

    }

    private fun configureDebugger(networkFirmId: Int, adFormat: AdFormat, adDebugType: Int) {
        // The builder is keyed by firm id, and exactly one type setter runs, chosen by format.
        val atDebuggerConfigBuilder = ATDebuggerConfig.Builder(networkFirmId)
        when (adFormat) {
            AdFormat.BANNER-> atDebuggerConfigBuilder.setBannerType(adDebugType)
            AdFormat.NATIVE-> atDebuggerConfigBuilder.setNativeType(adDebugType)
            AdFormat.INTERSTITIAL -> atDebuggerConfigBuilder.setInterstitial(adDebugType)
            AdFormat.REWARD_VIDEO-> atDebuggerConfigBuilder.setRewardedVideoType(adDebugType)
            // Any other format is configured as splash
            else -> atDebuggerConfigBuilder.setSplashType(adDebugType)
        }
        val atDebuggerConfig = atDebuggerConfigBuilder.build()
        // The application context is used here, not the activity passed to showAdTest.
        DebugModeManager.openDebuggerMode(getAppContext(), atDebuggerConfig)
    }
}
