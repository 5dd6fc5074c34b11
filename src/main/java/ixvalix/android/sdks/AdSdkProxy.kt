/*
 * Sets up the app's ad SDKs and turns every ad lifecycle callback into analytics and revenue
 * reports. `init` sets up the AppLovin MAX privacy flow, AdMob and the commerce `AdManager`, then
 * loads ad slots, first from an XML resource and then from each remote ad-config update. MCSDK
 * starts only inside the MAX completion callback, and its own callback then kicks off interstitial
 * and reward preloading. `AdEventListener` sends each ad event to `StatsTracker`, `EventLogger`,
 * `TaSdkProxy`, AppsFlyer, Firebase and the Mintegral revenue manager. Counters and once-only
 * flags persisted in `FileCache.prefs` drive the revenue-threshold and milestone events, and two
 * state flows tell observers how far startup has progressed.
 */
package ixvalix.android.sdks

import abtest.AbTestManager
import abtest.AbTestResult
import lorveno.AdEventCallback
import lorveno.AdManager
import adinfo.AdManager as AdLocationManager
import app.adinfo.AdNetworkNames
import adrequest.AdConfigManager
import adrequest.AdController
import adrequest.AdFormat
import adresult.AdResult
import adresult.EcpmData
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.ArrayMap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import version.AppVersion
import buychannel.McInitCallback
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.SDKInitStatusListener
import com.mbridge.msdk.out.reveue.MBridgeRevenueManager
import com.mbridge.msdk.out.reveue.MBridgeRevenueParamsEntityForCustom
import com.mbridge.msdk.out.reveue.MBridgeRevenueParamsEntityForMax
import com.mcsdk.core.api.MCSDK
import config.AppConfig
import app.AppContext
import ixvalix.android.R
import ixvalix.android.UnityCallBackApi
import app.abtest.ValueConfig
import logging.Logger2
import org.json.JSONArray
import org.json.JSONObject
import sg.bigo.ads.BigoAdSdk
import sg.bigo.ads.api.AdConfig
import stats.EventLogger
import stats.StatsTracker
import app.storage.FileCache
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.HashMap

/**
 * Singleton that is also a `LifecycleOwner`; its registry starts in the INITIALIZED state and is
 * raised to STARTED only by `init`.
 */
object AdSdkProxy : LifecycleOwner {
    private const val DEFAULT_AD_PREFIX = "default_"

    private val lifecycleRegistry = LifecycleRegistry(this)
    override fun getLifecycle(): Lifecycle = lifecycleRegistry


    /**
     * Set to true synchronously in `initSamsungApplovin` just before MAX `initialize` is called,
     * so a true value does not mean MAX has finished initializing.
     */
    val isSdkUIReady = MutableStateFlow(false)
    /**
     * Set to true inside the MCSDK init callback, which itself runs only from the MAX completion
     * callback, so true means both SDKs have called back, whether or not every mediation
     * succeeded.
     */
    val isGdprReady = MutableStateFlow(false)
    /**
     * Intended to be called once: each call registers another `AdEventListener` and another
     * `observeForever` observer that is never removed. The MAX setup runs first so `isSdkUIReady`
     * is already true when this returns.
     */
    fun init(context: Context) {
        lifecycleRegistry.currentState = Lifecycle.State.STARTED

        initSamsungAdSdk(context)
        initAdmobSdk(context)
        initCommerceAdSdk(context)
        // Static ad slots from the bundled XML are loaded before the remote config observer is
        // attached, so ads can be configured even if no remote data ever arrives.
        AdConfigManager.loadAdsFromXml(context, R.xml.a)
        // `observeForever` ignores this object's lifecycle and lives for the process. Each
        // non-null emission is wrapped as {"cfgs":[{"ad_data": adData}]} and handed to `loadAds`
        // with -1; null emissions are ignored.
        AdLocationManager.getAdConfig().liveData.observeForever { adData ->
            if (adData != null) {
                val jsonArray= JSONArray()
                val jsonObjectSub = JSONObject()
                jsonObjectSub.put("ad_data", adData)
                jsonArray.put(jsonObjectSub)
                val jsonObject = JSONObject()
                jsonObject.put("cfgs", jsonArray)
                AdConfigManager.loadAds(context, -1, jsonObject)
                Logger2.error(Logger2.LogTag.ABTESTMANAGER,"result:$jsonObject")
            }
        }
    }

    /**
     * 全球化sdk初始化
     */
    fun initSamsungAdSdk(context: Context) {
        initSamsungApplovin(context)
    }

    /**
     * 初始化admob sdk
     */
    private fun initAdmobSdk(context: Context) {
        // Called without a completion listener, so `init` does not wait for AdMob to finish.
        MobileAds.initialize(context)
    }

    /**
     * 初始化bigo sdk
     */
    private fun initBigoSdk(context: Context) {
        // Builds the Bigo config from a string resource for the app id, a debug flag of false,
        // channel "1" and the activation time from `AppVersion`; success is only logged.
        val config = AdConfig.Builder()
            .setAppId(context.resources.getString(R.string.f))
            .setDebug(false)
            .setChannel("1")
            .setActivatedTime(AppVersion.getActivatedTime())
            .build()
        BigoAdSdk.initialize(context, config) {
            Logger2.info(Logger2.LogTag.ADSDKAPI, "Bigo初始化成功")
        }
    }


    //初始化商业化广告sdk
    private fun initCommerceAdSdk(context: Context) {
        // Registers a single `AdEventListener` holding this context; every ad callback handled
        // below arrives through this registration.
        AdManager.init(context, AdEventListener(context), AppConfig.getInstance())
    }

    //广告事件上报
    class AdEventListener(private val context: Context) : AdEventCallback {

        /**
         * Request timestamp per `adId`, written in `onAdRequest` and read in `onAdFill`. Entries
         * are overwritten, never removed, so overlapping requests for one `adId` share a slot and
         * the latest request wins.
         */
        private val requestTimes = ArrayMap<String, Long>()
        /**
         * Show timestamp per `adId`, filled only for REWARD ads in `onAdShow` and read in
         * `onAdEnd` to compute `ad_time`.
         */
        private val showTimes = ArrayMap<String, Long>()


        /**
         * Records the request time before reporting so `onAdFill` can measure latency. The `!!` on
         * `adId`, `adType` and `adSource` means a null in any of them throws out of the callback
         * before either report is sent.
         */
        override fun onAdRequest(adSdkParams: AdController) {
            requestTimes[adSdkParams.ad.adId] = System.currentTimeMillis()
            StatsTracker.trackRequest(
                adSdkParams.sequence,
                adSdkParams.ad.adId!!,
                adSdkParams.ad.adType!!,
                adSdkParams.ad.adSource!!,
                adSdkParams.position.toString()
            )
            // `logEvent` pairs names and values by position, so the four values must stay in the
            // same order as the four keys.
            EventLogger.logEvent(
                "ad_request", arrayOf(
                    "ad_source",
                    "ad_mediation_id",
                    "ad_type",
                    "ad_location"
                ),
                AdNetworkNames.getNetworkLabel(adSdkParams),
                adSdkParams.ad.adId,
                AdNetworkNames.getAdTypeLabel(adSdkParams),
                AdLocationManager.getAdName(adSdkParams.position)
            )
        }

        /**
         * Nothing is reported on ready; fill reporting happens in `onAdFill`.
         */
        override fun onAdReady(adSdkParams: AdController, adInfoBean: AdResult) {
        }

        /**
         * Reports result code "1" for a fill; `onAdLoadFail` uses the same `trackResult` with "-1"
         * or "-2", so these three codes share one result channel.
         */
        override fun onAdFill(adSdkParams: AdController, adInfoBean: AdResult) {
            StatsTracker.trackResult(
                adSdkParams.sequence,
                adSdkParams.ad.adId!!,
                adSdkParams.ad.adType!!,
                adSdkParams.ad.adSource!!,
                "1",
                adSdkParams.position.toString()
            )
            // Latency in seconds, for example a request at 10_000 ms and a fill at 12_500 ms gives
            // 2.5. With no stored request time the `!!` throws, the catch swallows it and -1 is
            // reported.
            var requestToResultTime = -1f
            try {
                requestToResultTime =
                    (System.currentTimeMillis() - requestTimes[adSdkParams.ad.adId]!!) / 1000f
            } catch (e: Exception) {
            }

            EventLogger.logEvent(
                "ad_fill", arrayOf(
                    "ad_source", "ad_mediation_id", "ad_source_mediation", "ad_type",
                    "adsense_id", "ad_location", "code_bit_id", "ad_source_inner",
                    "time_consumes", "ad_worth"
                ),
                AdNetworkNames.getNetworkLabel(adSdkParams), adSdkParams.ad.adId,
                AdNetworkNames.getMediationName(adInfoBean),
                AdNetworkNames.getAdTypeLabel(adSdkParams),

                adInfoBean.adInfo?.mediationPlacementId, AdLocationManager.getAdName(adSdkParams.position),
                AdNetworkNames.getPlacementId(adInfoBean), AdNetworkNames.getNetworkName(adInfoBean),
                requestToResultTime, adInfoBean.ecpmData.worth
            )
        }

        /**
         * `extInfo` has the shape "id#<mediation id>id#<placement id>#<value>:<currency>". For
         * example "m1", "p1", 0.002 and USD give "id#m1id#p1#0.002:USD". A null mediation id
         * becomes the text "null" and a missing currency leaves nothing after the colon.
         */
        override fun onAdClick(adSdkParams: AdController, adInfoBean: AdResult) {
            val mediationPlacementId = adInfoBean.adInfo?.mediationPlacementId
            val placementId = AdNetworkNames.getPlacementId(adInfoBean)
            val adsValue = "" + adInfoBean.ecpmData.value + ":" + (adInfoBean.adInfo?.currency ?: "")
            val extInfo = "id#" + mediationPlacementId + "id#" + placementId + "#" + adsValue
            StatsTracker.trackClick(
                adSdkParams.sequence,
                adSdkParams.ad.adId!!,
                adSdkParams.ad?.adType!!,
                adSdkParams.ad?.adSource!!,
                extInfo
            )
            EventLogger.logEvent(
                "ad_click", arrayOf(
                    "ad_source",
                    "ad_mediation_id",
                    "ad_source_mediation",
                    "ad_type",
                    "adsense_id",
                    "ad_location",
                    "code_bit_id",
                    "ad_source_inner"
                ),
                AdNetworkNames.getNetworkLabel(adSdkParams),
                adSdkParams.ad.adId,
                AdNetworkNames.getMediationName(adInfoBean),
                AdNetworkNames.getAdTypeLabel(adSdkParams),
                adInfoBean.adInfo?.mediationPlacementId,
                AdLocationManager.getAdName(adSdkParams.position),
                AdNetworkNames.getPlacementId(adInfoBean),
                AdNetworkNames.getNetworkName(adInfoBean)
            )
        }

        /**
         * Only rewarded ads record a show time, which matches `onAdEnd`, the only place that reads
         * it and only for REWARD ads.
         */
        override fun onAdShow(adSdkParams: AdController, adInfoBean: AdResult) {
            if (adSdkParams.ad.adType == AdFormat.REWARD) {
                showTimes[adSdkParams.ad.adId] = System.currentTimeMillis()
            }
            val mediationPlacementId = adInfoBean.adInfo?.mediationPlacementId
            val placementId = AdNetworkNames.getPlacementId(adInfoBean)
            val adsValue = "" + adInfoBean.ecpmData.value + ":" + (adInfoBean.adInfo?.currency ?: "")
            val extInfo = "id#" + mediationPlacementId + "id#" + placementId + "#" + adsValue
            StatsTracker.trackShow(
                adSdkParams.sequence,
                adSdkParams.ad.adId!!,
                adSdkParams.ad.adType!!,
                adSdkParams.ad.adSource!!,
                extInfo
            )
            EventLogger.logEvent(
                "ad_show", arrayOf(
                    "ad_source",
                    "ad_mediation_id",
                    "ad_source_mediation",
                    "ad_type",
                    "adsense_id",
                    "ad_location",
                    "code_bit_id",
                    "ad_source_inner"
                ),
                AdNetworkNames.getNetworkLabel(adSdkParams),
                adSdkParams.ad.adId,
                AdNetworkNames.getMediationName(adInfoBean),
                AdNetworkNames.getAdTypeLabel(adSdkParams),
                adInfoBean.adInfo?.mediationPlacementId,
                AdLocationManager.getAdName(adSdkParams.position),
                AdNetworkNames.getPlacementId(adInfoBean),
                AdNetworkNames.getNetworkName(adInfoBean)
            )
        }

        /**
         * Central revenue path: per-impression reports to TA, AppsFlyer and Firebase, then for
         * non-negative values the cumulative thresholds and tiers, then `StatsTracker`, then
         * Mintegral revenue tracking. Currency is always sent as "USD" whatever the ad reported.
         */
        override fun onAdEcpm(
            adSdkParams: AdController,
            ecpmData: EcpmData,
            adInfoBean: AdResult
        ) {
            val placementId = AdNetworkNames.getPlacementId(adInfoBean)
            val position = adSdkParams.position
            val value = ecpmData.value
            // `ecpm` is the per-impression value times 1000, for example 0.002 becomes 2.0.
            TaSdkProxy.createEvent("ad_ecpm")
                .put("ad_source", AdNetworkNames.getNetworkLabel(adSdkParams))
                .put("ad_mediation_id", adSdkParams.ad.adId.toString())
                .put("ad_source_mediation", AdNetworkNames.getMediationName(adInfoBean))
                .put("ad_source_inner", AdNetworkNames.getNetworkName(adInfoBean))
                .put("ad_type", AdNetworkNames.getAdTypeLabel(adSdkParams))
                .put("adsense_id", adInfoBean.adInfo?.mediationPlacementId.toString())
                .put("code_bit_id", placementId)
                .put("ad_location", AdLocationManager.getAdName(position))
                .put("ad_revenue", value)
                .put("ecpm", 1000 * value)
                .send()
            val ecpmValues = HashMap<String, Any>()
            ecpmValues["af_revenue"] = value
            ecpmValues["af_currency"] = "USD"
            AppsFlyerLib.getInstance().logEvent(context, "ad_ecpm", ecpmValues)
            val ecpmBundle = Bundle()
            ecpmBundle.putDouble("value", value)
            ecpmBundle.putString("currency", "USD")
            FirebaseAnalytics.getInstance(context).logEvent("ad_ecpm", ecpmBundle)
            val impressionValues = HashMap<String, Any>()
            impressionValues["ad_platform"] = AdNetworkNames.getNetworkLabel(adSdkParams)
            impressionValues["ad_source"] = AdNetworkNames.getNetworkName(adInfoBean)
            impressionValues["ad_format"] = AdNetworkNames.getAdTypeLabel(adSdkParams)
            impressionValues["ad_unit_name"] = placementId
            impressionValues["value"] = value.toString()
            impressionValues["currency"] = "USD"
            AppsFlyerLib.getInstance().logEvent(context, "ad_impression", impressionValues)
            FirebaseAnalytics.getInstance(context).logEvent("ad_impression", Bundle().apply {
                putString("ad_platform", AdNetworkNames.getNetworkLabel(adSdkParams))
                putString("ad_source", AdNetworkNames.getNetworkName(adInfoBean))
                putString("ad_format", AdNetworkNames.getAdTypeLabel(adSdkParams))
                putString("ad_unit_name", placementId)
                putDouble("value", value)
                putString("currency", "USD")
            })
            // A negative value still goes into the `ad_ecpm` and `ad_impression` events above, but
            // skips `onRevenue`, both accumulators and the tier checks. Zero passes this check.
            if (value >= 0.0) {
                onRevenue(
                    value,
                    AdNetworkNames.getNetworkLabel(adSdkParams),
                    AdNetworkNames.getAdTypeLabel(adSdkParams),
                    adInfoBean.adInfo?.mediationPlacementId.toString(),
                    placementId,
                    AdLocationManager.getAdName(adSdkParams.position),
                    AdNetworkNames.getNetworkName(adInfoBean)
                )
                // The cast throws if AB config 3 is not a `ValueConfig`, aborting the rest of this
                // callback, including the `StatsTracker` and Mintegral reports.
                val valueConfig = AbTestManager.getConfig(3) as ValueConfig
                Logger2.info(Logger2.LogTag.ADSDKAPI, "配置信息 $valueConfig")
                // ac3 累积到阈值后上报并清零，ac2.5 持续累积用于 LTV 分档事件
                val ac3Stored = FileCache.prefs["key_ad_ac3_value_count", 0.0]
                val ac2Stored = FileCache.prefs["key_ad_ac2_value_count", 0.0]
                Logger2.info(
                    Logger2.LogTag.ADSDKAPI,
                    "当前广告价值:$value ac2.5存储价值:$ac2Stored ac3存储价格:$ac3Stored"
                )
                val ac3Total = ac3Stored + value
                val ac2Total = ac2Stored + value
                Logger2.info(
                    Logger2.LogTag.ADSDKAPI,
                    "当前 ac2.5存储价值:$ac2Total 当前ac3存储价格:$ac3Total"
                )
                // The ac2.5 total is saved before the tier checks and nothing in this file ever
                // resets it, so it grows across calls and app restarts.
                FileCache.prefs.put("key_ad_ac2_value_count", ac2Total)
                if (ac3Total >= 0.01) {
                    Logger2.info(
                        Logger2.LogTag.ADSDKAPI,
                        "上传事件ac3: total_ads_revenue_001 并清空累积价值"
                    )
                    FileCache.prefs.put("key_ad_ac3_value_count", 0.0)
                    TaSdkProxy.createEvent("total_ads_revenue_001").put("total_ads_revenue_001", ac3Total).send()
                    val revenueValues = HashMap<String, Any>()
                    revenueValues["af_revenue"] = ac3Total
                    revenueValues["af_currency"] = "USD"
                    AppsFlyerLib.getInstance().logEvent(context, "total_ads_revenue_001", revenueValues)
                    val revenueBundle = Bundle()
                    revenueBundle.putDouble("value", ac3Total)
                    revenueBundle.putString("currency", "USD")
                    FirebaseAnalytics.getInstance(context).logEvent("total_ads_revenue_001", revenueBundle)
                } else {
                    FileCache.prefs.put("key_ad_ac3_value_count", ac3Total)
                }
                // The five tiers are checked independently against the same total, so one large
                // value can cross several at once. For example, thresholds 0.1, 0.2, 0.3, 0.4, 0.5
                // and a total of 0.25 fire the top50 and top40 events in this call.
                checkTopLtvEvent(context, valueConfig.valueOne, ac2Total, "key_ad_event_top_ltv_daily_50", "top50_ltv_daily")
                checkTopLtvEvent(context, valueConfig.valueTwo, ac2Total, "key_ad_event_top_ltv_daily_40", "top40_ltv_daily")
                checkTopLtvEvent(context, valueConfig.valueThree, ac2Total, "key_ad_event_top_ltv_daily_30", "top30_ltv_daily")
                checkTopLtvEvent(context, valueConfig.valueFour, ac2Total, "key_ad_event_top_ltv_daily_20", "top20_ltv_daily")
                checkTopLtvEvent(context, valueConfig.valueFive, ac2Total, "key_ad_event_top_ltv_daily_10", "top10_ltv_daily")
            }
            // Sent for every value, including negative ones, after the revenue aggregation.
            StatsTracker.trackEcpm(
                adSdkParams.sequence,
                adSdkParams.ad.adId!!,
                value.toString(),
                adSdkParams.ad.adSource!!,
                AdNetworkNames.getPlacementId(adInfoBean)
            )
            // Ads served through MAX are reported with the MAX revenue entity and return early;
            // every other ad falls through to the custom entity below.
            val appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(AppContext.getAppContext())
            if (adInfoBean.maxAd != null) {
                val ad = adInfoBean.maxAd
                val maxParams = MBridgeRevenueParamsEntityForMax("AppsFlyer", appsFlyerUID)
                maxParams.setMaxAdInfo(adInfoBean.adUnitId.toString(), ad?.waterfall.toString())
                maxParams.setMaxRevenueInfo(ad?.revenuePrecision, ad?.revenue)
                MBridgeRevenueManager.track(AppContext.context, maxParams)
                Logger2.info(Logger2.LogTag.ADSDKAPI, "mintegral---roas打点")
                return
            }
            val customParams = MBridgeRevenueParamsEntityForCustom("AppsFlyer", appsFlyerUID)
            // For non-MAX ads the network label fills both the mediation name and the network
            // name, and a null `adId` is sent as an empty unit id.
            customParams.setBidType(true)
            customParams.setRevenue(value.toString())
            customParams.setPrecision("PUBLISHER_PROVIDED")
            customParams.setCurrency("USD")
            customParams.setAdType(AdNetworkNames.getAdTypeKey(adSdkParams))
            customParams.setMediationName(AdNetworkNames.getNetworkLabel(adSdkParams))
            customParams.setMediationUnitId(adSdkParams.ad.adId ?: "")
            customParams.setNetworkName(AdNetworkNames.getNetworkLabel(adSdkParams))
            MBridgeRevenueManager.track(AppContext.context, customParams)
            Logger2.info(
                Logger2.LogTag.ADSDKAPI,
                "----MBridge数据回传------广告类型：" + AdNetworkNames.getNetworkLabel(adSdkParams)
            )
        }

        /**
         * Logs the close event and then advances the persisted close counter that drives the
         * `ad_finished_N` events.
         */
        override fun onAdClose(adSdkParams: AdController, adInfoBean: AdResult) {
            EventLogger.logEvent(
                "ad_close", arrayOf(
                    "ad_source",
                    "ad_mediation_id",
                    "ad_source_mediation",
                    "ad_type",
                    "adsense_id",
                    "ad_location",
                    "code_bit_id",
                    "ad_source_inner"
                ),
                AdNetworkNames.getNetworkLabel(adSdkParams),
                adSdkParams.ad.adId,
                AdNetworkNames.getMediationName(adInfoBean),
                AdNetworkNames.getAdTypeLabel(adSdkParams),
                adInfoBean.adInfo?.mediationPlacementId,
                AdLocationManager.getAdName(adSdkParams.position),
                AdNetworkNames.getPlacementId(adInfoBean),
                AdNetworkNames.getNetworkName(adInfoBean)
            )

            adCloseAfLog(context)
        }

        /**
         * Counts every ended REWARD ad whether or not `rewarded` is true; other ad types are
         * ignored entirely.
         */
        override fun onAdEnd(rewarded: Boolean, adSdkParams: AdController, adInfoBean: AdResult) {
            if (adSdkParams.ad.adType == AdFormat.REWARD) {
                // The count and revenue are persisted and only increased here; nothing in this
                // file resets them despite the "today" keys.
                var totalRewardCount = FileCache.prefs["key_today_reward_video_watch_count", 0]
                totalRewardCount++
                FileCache.prefs.put(
                    "key_today_reward_video_watch_count",
                    totalRewardCount
                )
                var revenue = FileCache.prefs["key_today_reward_video_watch_revenue", 0.0]
                // Revenue accumulates `ecpmData.worth`, not the `value` used in `onAdEcpm`.
                revenue += adInfoBean.ecpmData.worth
                FileCache.prefs.put(
                    "key_today_reward_video_watch_revenue",
                    revenue
                )
                // Events fire only when the count is 1, 2, 3, 5, 10, 15 or 20. For example, the
                // 4th view sends nothing and the 5th sends rewarded_finished_5 with the revenue
                // summed over all five.
                when (totalRewardCount) {
                    1 -> logRewardGainEvent(
                        context,
                        "rewarded_finished_1",
                        "rewarded_revenue_1",
                        revenue
                    )

                    2 -> logRewardGainEvent(
                        context,
                        "rewarded_finished_2",
                        "rewarded_revenue_2",
                        revenue
                    )

                    3 -> logRewardGainEvent(
                        context,
                        "rewarded_finished_3",
                        "rewarded_revenue_3",
                        revenue
                    )

                    5 -> logRewardGainEvent(
                        context,
                        "rewarded_finished_5",
                        "rewarded_revenue_5",
                        revenue
                    )

                    10 -> logRewardGainEvent(
                        context,
                        "rewarded_finished_10",
                        "rewarded_revenue_10",
                        revenue
                    )

                    15 -> logRewardGainEvent(
                        context,
                        "rewarded_finished_15",
                        "rewarded_revenue_15",
                        revenue
                    )
                    20 -> logRewardGainEvent(
                        context, "rewarded_finished_20",
                        "rewarded_revenue_20", revenue
                    )


                }
                // View length in seconds since `onAdShow`, for example a show at 1_000 ms and an
                // end at 31_000 ms gives 30.0; -1 when no show time was stored.
                var adTime =-1f
                try {
                    adTime = (System.currentTimeMillis() - showTimes.get(adSdkParams.ad.adId)!!) / 1000f
                }catch (e:Exception){}
                EventLogger.logEvent(
                    "ad_end", arrayOf(
                        "ad_source",
                        "ad_mediation_id",
                        "ad_source_mediation",
                        "ad_type",
                        "adsense_id",
                        "ad_location",
                        "code_bit_id",
                        "ad_source_inner",
                        "ad_time"
                    ),
                    AdNetworkNames.getNetworkLabel(adSdkParams),
                    adSdkParams.ad.adId,
                    AdNetworkNames.getMediationName(adInfoBean),
                    AdNetworkNames.getAdTypeLabel(adSdkParams),
                    adInfoBean.adInfo?.mediationPlacementId,
                    AdLocationManager.getAdName(adSdkParams.position),
                    AdNetworkNames.getPlacementId(adInfoBean),
                    AdNetworkNames.getNetworkName(adInfoBean),
                    adTime
                )
            }
        }

        /**
         * Error code 1004 maps to "-2" and every other code to "-1", complementing the "1" sent on
         * fill.
         */
        override fun onAdLoadFail(errorCode: Int, errorMsg: String?, adSdkParams: AdController) {
            val result = if (errorCode == 1004) "-2" else "-1"
            StatsTracker.trackResult(
                adSdkParams.sequence,
                adSdkParams.ad.adId!!,
                adSdkParams.ad.adType!!,
                adSdkParams.ad.adSource!!,
                result,
                adSdkParams.position.toString()
            )
        }

        // 累计价值达到 ab 配置阈值且尚未上报过时，上报一次该分档事件
        fun checkTopLtvEvent(
            context: Context,
            threshold: Double,
            totalRevenue: Double,
            uploadedKey: String,
            eventName: String
        ) {
            // Reads the uploaded flag only for this log line; the check below reads it again.
            Logger2.info(
                Logger2.LogTag.ADSDKAPI,
                "ab价值:" + threshold + " 事件类型" + eventName + " 是否已经上传" + FileCache.prefs[uploadedKey, false]
            )
            // A threshold of zero or less disables the tier. The flag is written only after all
            // three sends, and once set, this file never sends that tier again. For example,
            // threshold 0.5 with a total of 0.62 and no flag sends once.
            if (threshold > 0.0 && totalRevenue >= threshold && !FileCache.prefs[uploadedKey, false]) {
                Logger2.info(Logger2.LogTag.ADSDKAPI, "上传事件:$eventName")
                TaSdkProxy.createEvent(eventName).send()
                AppsFlyerLib.getInstance().logEvent(context, eventName, null)
                FirebaseAnalytics.getInstance(context).logEvent(eventName, null)
                FileCache.prefs.put(uploadedKey, true)
            }
        }
    }

    private var initSuccess = false

    /**
     * 初始化mintegral sdk
     */
    private fun initMBridgeSdk(context: Context) {
        // Initializes only when both the app id and key resources are non-empty, otherwise it
        // returns silently. The listener only logs the outcome.
        val mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK()
        val appId = context.getString(R.string.l)
        val appKey = context.getString(R.string.m)
        if (appId.isNotEmpty() && appKey.isNotEmpty()) {
            val sdkInitInfoMap = mBridgeSDK.getMBConfigurationMap(appId, appKey)
            mBridgeSDK.init(sdkInitInfoMap, AppContext.getAppContext(), MBridgeInitListener())
        }

    }

    /**
     * 初始化McSdk（预加载插屏广告，注意预加载插屏应该在初始化之后）
     *
     */
    private fun initMCSdk(context: Context) {
        // Debug logging follows the same boolean resource as `AdManager` debug in
        // `initSamsungApplovin`.
        if (AppContext.context.resources.getBoolean(R.bool.a)) {
            MCSDK.setLogDebug(true)
        }
        val appId = context.getString(R.string.n)
        val appKey = context.getString(R.string.o)
        Logger2.info(Logger2.LogTag.ADSDKAPI, "initMCSdk: 开始初始化 MCSDK appId=$appId")
        // The callback runs even when some mediations fail; both lists are only logged, and
        // `isGdprReady` is set either way.
        MCSDK.init(context, appId, appKey) { result ->
            Logger2.info(Logger2.LogTag.ADSDKAPI, "onMediationInitFinished: error msg: " + result.errorMsg)
            val mediationIdList = result.getSuccessMediationIdList()
            Logger2.debug(Logger2.LogTag.ADSDKAPI, "onMediationInitFinished: init success mediation: $mediationIdList")
            val errorInfoMap = result.getFailedMediationIdMap()
            Logger2.error(Logger2.LogTag.ADSDKAPI, "onMediationInitFinished: init failed mediation: $errorInfoMap")
            Logger2.info(Logger2.LogTag.ADSDKAPI, "initMCSdk: MCSDK 初始化完成，发出 isGdprReady=true")
            isGdprReady.value = true
            Logger2.info(Logger2.LogTag.ADSDKAPI, "initMCSdk: MCSDK 初始化完成，预加载广告")
            // Buy-channel users preload the interstitial at once. Others register
            // `McSdkInitListener`, which preloads when `BuyChannelSdk` reports a result.
            if (!BuyChannelSdk.buyUser) {
                BuyChannelSdk.registerCallback(McSdkInitListener())
            } else {
                UnityCallBackApi.preloadInterstitialAd()
            }
            // The observer is never removed, and only a `CachedResult` marks the AB test ready and
            // preloads both interstitial and reward ads; other result types are only logged.
            AbTestManager.getResultLiveData(1579).observeForever { abTestResult ->
                Logger2.info(Logger2.LogTag.UNITYAPI, "initAllSdk---ABTestManager广告配置更新")
                if (abTestResult is AbTestResult.CachedResult) {
                    UnityCallBackApi.isAbTestReady = true
                    UnityCallBackApi.preloadInterstitialAd()
                    UnityCallBackApi.preloadRewardAd()
                }
            }
        }
    }

    /**
     * Only logs the Mintegral init outcome; no flag or flow depends on it.
     */
    class MBridgeInitListener : SDKInitStatusListener {
        override fun onInitFail(error: String?) {
            Logger2.info(Logger2.LogTag.ADSDKAPI, "mintegral初始化失败：$error")
        }

        override fun onInitSuccess() {
            Logger2.info(Logger2.LogTag.ADSDKAPI, "mintegral初始化成功")
        }

    }

    class McSdkInitListener : McInitCallback {
        /**
         * Preloads the interstitial on any result, ignoring `success` and `errorInt`.
         */
        override fun onInitResult(success: Boolean, errorInt: Int) {
            UnityCallBackApi.preloadInterstitialAd()
        }
    }


    /**
     * The SDK key comes from a string resource, MAX is the mediation provider, and the
     * terms-and-privacy flow is enabled with both URIs from resources.
     */
    private fun initSamsungApplovin(context: Context) {
        val appLovinSdkInitializationConfiguration =
            AppLovinSdkInitializationConfiguration.builder(context.getString(R.string.e))
                .setMediationProvider("max")
                .build()
        val appLovinSdkInstance = AppLovinSdk.getInstance(context)
        appLovinSdkInstance.settings.termsAndPrivacyPolicyFlowSettings.isEnabled = true
        appLovinSdkInstance.settings.termsAndPrivacyPolicyFlowSettings.privacyPolicyUri =
            Uri.parse(context.getString(R.string.p))
        appLovinSdkInstance.settings.termsAndPrivacyPolicyFlowSettings.termsOfServiceUri =
            Uri.parse(context.getString(R.string.s))
        if (AppContext.context.resources.getBoolean(R.bool.a)) {
            AdManager.setDebug(true)
        }
        AdManager.setAnalytics(FirebaseAnalytics.getInstance(context))

        Logger2.info(Logger2.LogTag.ADSDKAPI, "initSamsungApplovin: 发出 isSdkUIReady，开始初始化 MAX SDK")
        // Raised before `initialize` is called, so anything waiting on this flow proceeds while
        // MAX is still initializing.
        isSdkUIReady.value = true

        // Inside the completion callback MCSDK is started first, and the do-not-sell flag and
        // consent state from AppLovin are passed to it right after `MCSDK.init` is called.
        appLovinSdkInstance.initialize(appLovinSdkInitializationConfiguration) { configuration ->
            Logger2.info(Logger2.LogTag.ADSDKAPI, "-------max初始化成功，开始初始化 MCSDK---------")
            // 初始化 MCSDK，内部会在回调中发出 isGdprReady=true
            initMCSdk(context)

            // Computed only for the log line below.
            val isGdpr = configuration.consentFlowUserGeography == AppLovinSdkConfiguration.ConsentFlowUserGeography.GDPR
            val agreed = AppLovinPrivacySettings.hasUserConsent()
            // DNS / 同意状态同步至 MCSDK
            MCSDK.setDoNotSell(context, AppLovinPrivacySettings.isDoNotSell())
            // Personalized-ad state is 1 when the user consented and 2 otherwise.
            MCSDK.setPersonalizedAdState(if (!agreed) 2 else 1)
            MCSDK.setHasUserConsent(context, agreed)
            Logger2.info(Logger2.LogTag.ADSDKAPI, "MAX 初始化完成，GDPR地区=$isGdpr, 用户同意GDPR=$agreed")
        }
    }

    /**
     * Persisted close counter that stops at 10: once it would pass 10, the method returns before
     * saving, so it stays at 10. For example, the 3rd close ever sends ad_finished_3.
     */
    internal fun adCloseAfLog(context: Context) {
        var adCloseCount = FileCache.prefs["key_int_af_ad_close_count", 0]
        adCloseCount++
        if (adCloseCount > 10) {
            return
        }
        val afEvent = when (adCloseCount) {
            1 -> {
                "ad_finished_1"
            }

            2 -> {
                "ad_finished_2"
            }

            3 -> {
                "ad_finished_3"
            }

            4 -> {
                "ad_finished_4"
            }

            5 -> {
                "ad_finished_5"
            }

            6 -> {
                "ad_finished_6"
            }

            7 -> {
                "ad_finished_7"
            }

            8 -> {
                "ad_finished_8"
            }

            9 -> {
                "ad_finished_9"
            }

            10 -> {
                "ad_finished_10"
            }

            else -> null
        }
        // Saved before the once-only check, so the count advances even when that event was already
        // sent.
        FileCache.prefs.put("key_int_af_ad_close_count", adCloseCount)
        if (afEvent == null) {
            return
        }

        // The per-event flag key ensures each `ad_finished_N` goes to AppsFlyer at most once while
        // the flag is kept, even if the counter is reset elsewhere.
        val afEventHadUploadKey = "key_had_upload_af_event_$afEvent"
        val hadUpload = FileCache.prefs[afEventHadUploadKey, false]
        if (hadUpload == false) {
            AppsFlyerLib.getInstance().logEvent(context, afEvent, null)
            Logger2.info(Logger2.LogTag.ADSDKAPI, "广告关闭，上传AF广告关闭次数：$afEvent")
            FileCache.prefs.put(afEventHadUploadKey, true)
        }
    }

    /**
     * Sends the same event name to AppsFlyer and Firebase with one parameter, named by
     * `revenueKey`, carrying the cumulative reward revenue.
     */
    private fun logRewardGainEvent(
        context: Context,
        afEvent: String,
        revenueKey: String,
        revenueValue: Double
    ) {
        val eventValues = HashMap<String, Any>()
        eventValues[revenueKey] = revenueValue
        AppsFlyerLib.getInstance().logEvent(context, afEvent, eventValues)
        val bundle = Bundle()
        bundle.putDouble(revenueKey, revenueValue)
        FirebaseAnalytics.getInstance(context).logEvent(afEvent, bundle)
    }


    /**
     * Reads the AppLovin configuration on every access; nothing is cached here.
     */
    val isGdprUser: Boolean
        get() {
            val configuration = AppLovinSdk.getInstance(AppContext.context).configuration
            return configuration.consentFlowUserGeography ==
                    AppLovinSdkConfiguration.ConsentFlowUserGeography.GDPR
        }

    /**
     * Arguments arrive from `onAdEcpm` in this order: network label, ad type label, mediation
     * placement id, placement id, location name and network name. So `mediationName` carries the
     * ad type and `bitId` the placement id in the TA properties.
     */
    internal fun onRevenue(
        revenue: Double,
        adNetworkName: String?,
        mediationName: String?,
        placementId: String?,
        bitId: String?,
        posPlacement: String?,
        sourceRevenueId: String?
    ) {
        // The Firebase event carries no parameters; revenue goes only to AppsFlyer and TA.
        firebaseUploadEvent("ad_impression_revenue", null)
        val afValues = ArrayMap<String, Any>()
        afValues["af_revenue"] = revenue
        afValues["af_currency"] = "USD"
        AppsFlyerLib.getInstance()
            .logEvent(AppContext.context, "ad_impression_revenue", afValues)
        val props = JSONObject()
        props.put("ad_revenue", revenue)
        // For example, a revenue of 0.003 gives an ecpm of 3.0.
        props.put("ecpm", revenue * 1000)
        props.put("ad_source", adNetworkName)
        props.put("ad_type", mediationName)
        props.put("adsense_id", placementId)
        props.put("code_bit_id", bitId)
        props.put("ad_location", posPlacement)
        props.put("ad_source_inner", sourceRevenueId)
        TaSdkProxy.track("ad_impression_revenue", props, true)
    }

    /**
     * Always logs through the application context, whatever context the caller holds.
     */
    private fun firebaseUploadEvent(eventName: String, bundle: Bundle?) {
        FirebaseAnalytics.getInstance(AppContext.context).logEvent(eventName, bundle)
    }
}
