/*
 * Wraps the buy-channel SDK. preInit records a start time, and init configures the SDK with
 * resource values and a push-API listener. The SDK's buy-channel callback then sets
 * hasBuyChannelResult and fans the result out. reportSdkState is that fan-out: it notifies Unity,
 * every registered BuyChannelCallback and the analytics user profile. It runs both on the
 * buy-channel return and on each push-API success, so callbacks may be called more than once.
 * Attribution values are read live from the SDK; only afQueryCount and a first-return flag persist
 * in FileCache.
 */
package ixvalix.android.sdks

import android.app.Application
import android.os.SystemClock
import app.AppContext
import callback.BuyChannelCallback
import com.cs.bd.buychannel.BuyChannelApi
import com.cs.bd.buychannel.BuySdkInitParams
import com.cs.bd.buychannel.buyChannel.pushapi.bean.PushApiResultBean
import com.google.gson.Gson
import ixvalix.android.R
import ixvalix.android.splash.SplashAdLayer
import logging.Logger2
import org.json.JSONObject
import pushapi.PushApiListener
import app.storage.FileCache
import app.unity.UnityBridge
import version.AppVersion
import java.util.concurrent.CopyOnWriteArrayList

object BuyChannelSdk {
    var initialized = false
    var hasBuyChannelResult = false

    var initTime = 0L

    private val callbacks = CopyOnWriteArrayList<BuyChannelCallback>()

    /**
     * Scene label for push-API events; init switches it to the non-first label when this is not
     * the app's first start.
     */
    private var launchType = "首次冷启动"

    /**
     * Persisted across launches under "KEY_NUM_AFAPI_QUERY" with a default of 0, so += keeps a
     * running total of push-API attempts over all starts.
     */
    var afQueryCount :Int
        get() = FileCache.get("KEY_NUM_AFAPI_QUERY", 0)
        set(value) {
            FileCache.put("KEY_NUM_AFAPI_QUERY", value)
        }

    fun init() {
        initialized = true
        if(!AppVersion.isFirstStart){
            launchType = "非首次冷启动"
        }


        val type = AppContext.getApp().getResources().getInteger(R.integer.g)

        val appId: String = "200"

        val sdkbuilder = BuySdkInitParams.Builder(
            appId,
            type,
            AppContext.getApp().getString(R.string.i),
            { onInitComplete() },
            false,
            AppContext.getApp().getString(R.string.h),
            AppContext.getApp().getString(R.string.g)
        ).taDistinctId(TaSdkProxy.getDistinctId())
            .enablePushApi(AppContext.getApp().getString(R.string.c), AppContext.getApp().getString(R.string.a), AppContext.getApp().getString(R.string.d), AppContext.getApp().getString(R.string.b),
                PushApiCallback()
            )

        BuyChannelApi.init(AppContext.context, sdkbuilder.build())
        // The listener fires once attribution is known and drives onBuyChannelReturned.
        BuyChannelApi.registerBuyChannelListener(AppContext.getApp()) { utmSource: String? ->
            onBuyChannelReturned(utmSource)
        }
        //buychannelsdk 初始化
    }

    fun preInit(context: Application ) {
        BuyChannelApi.preInit(true,context)
        // uptimeMillis is time since boot excluding deep sleep; buy_return measures from this
        // point.
        initTime = SystemClock.uptimeMillis()
    }

    /**
     * 初始化完成回调
     */
    private fun onInitComplete() {

    }

    /**
     * 本地买量返回成功了
     * ------接下来会去拿ABTest
     */
    private fun onBuyChannelReturned(utmSource: String?) {
        Logger2.log(Logger2.LogTag.BUYCHANNELSDK,"本地买量返回成功了------接下来会去拿ABTest")
        hasBuyChannelResult = true

        //userSet数据
        reportSdkState()

        // The flag defaults to true and is cleared after the first event, so only the first return
        // on this install reports the first-time label.
        val isFirstTime = FileCache.get("key_first_buychannel_return", true)
        // time_consumes is whole seconds since preInit: initTime 5000 and now 17500 give 12.
        TaSdkProxy.createEvent("buy_return")
            .put("is_first_time", if (isFirstTime) "首次" else "非首次")
            .put("time_consumes", (SystemClock.uptimeMillis() - initTime) / 1000)
            .put("scene", if(!SplashAdLayer.isSplashVisible()) "游戏界面" else "启动页")
            .send()
        if (isFirstTime){
            FileCache.put("key_first_buychannel_return",false)
        }
    }

    /**
     * Duplicates (by equals) are not added, but if a result already exists the callback is invoked
     * immediately, so late registrants still get it.
     */
    fun registerCallback(callback: BuyChannelCallback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
        if (hasBuyChannelResult) {
            callback.onResult(buyUser, secondUserType)
        }
    }

    fun clearCallbacks() {
        callbacks.clear()
    }

    /**
     * Order: Unity mode config, callbacks, analytics user properties, then Unity user source; each
     * value is read from the SDK at call time.
     */
    fun reportSdkState() {
        UnityBridge.sendModeConfig()
        for (cb in callbacks) {
            cb.onResult(buyUser, secondUserType)
        }

        TaSdkProxy.userSet(JSONObject().apply {
            put("site_id", afSiteId)
            put("buy_user", buyUser)
            put("utm_channel", buyChannel)
            // An absent campaign is sent as an empty string.
            put("utm_campaign", campaign ?: "")
            put("gdpr_user", AdSdkProxy.isGdprUser)
            put("buysdk_user_judge",isUserBuy)
        })
        UnityBridge.sendUserSource()
    }

    /**
     * Each getter queries the SDK bean again, so values reflect its current state and nothing is
     * cached.
     */
    val buyChannel: String
        get() = BuyChannelApi.getBuyChannelBean(AppContext.getApp()).getBuyChannel()
    val campaign: String
        get() = BuyChannelApi.getBuyChannelBean(AppContext.getApp()).getCampaign()
    val campaignId: String
        get() = BuyChannelApi.getBuyChannelBean(AppContext.getApp()).getCampaignId()
    val channelFrom: String
        get() = BuyChannelApi.getBuyChannelBean(AppContext.getApp()).getChannelFrom()
    val firstUserType: String
        get() = BuyChannelApi.getBuyChannelBean(AppContext.getApp()).getFirstUserType()
    val secondUserType: Int
        get() = BuyChannelApi.getBuyChannelBean(AppContext.getApp()).getSecondUserType()
    val afSiteId: String
        get() = BuyChannelApi.getBuyChannelBean(AppContext.getApp()).getAfSiteId()
    val isSuccessCheck: Boolean
        get() = BuyChannelApi.getBuyChannelBean(AppContext.getApp()).isSuccessCheck
    val isUserBuy: Boolean
        get() = BuyChannelApi.getBuyChannelBean(AppContext.getApp()).isUserBuy
    val buyUser: Boolean
        get() = BuyChannelApi.isBuyUser(AppContext.getApp())

    /**
     * Creates a new Gson per call; here it serves the success log.
     */
    fun toJson(o: Any): String {
        return Gson().toJson(o)
    }

    /**
     * Push-API listener: counts attempts in afQueryCount and reports each request outcome with the
     * launch scene.
     */
    class PushApiCallback : PushApiListener{
        /**
         * 非首次启动时上报是否发起了请求
         */
        override fun onNotFirstRequest(ifRequest: Boolean) {
            // Reported only on non-first starts.
            if(!AppVersion.isFirstStart){
                TaSdkProxy.createEvent("af_push_api_notfirst_if_request")
                    .put("if_request", ifRequest)
                    .send()
            }
        }


        /**
         * push api 请求失败
         */
        override fun onRequestFailed(times: Int, duration: Long) {
            // times is added before reporting, so the persisted total includes failed attempts.
            afQueryCount+=times
            Logger2.warn(Logger2.LogTag.BUYCHANNELSDK, "afapi--fail:" + times+"--p1:"+duration)
            TaSdkProxy.createEvent("af_push_api_request").
            put("request_result","失败").
            put("scene",launchType)
                .send()
        }

        /**
         * push api 请求成功
         * @param duration 耗时, 毫秒
         */
        override fun onRequestSuccess(result: PushApiResultBean, times: Int, duration: Long) {
            afQueryCount+=times
            // First start reports this run's attempt count; later starts report the cumulative
            // afQueryCount instead. duration is in whole seconds, so 2500 ms becomes 2.
            if(AppVersion.isFirstStart){
                TaSdkProxy.createEvent("firststart_af_push_api_result")
                    .put("result_new", result.data.campaignType)
                    .put("request_times", times)
                    .put("duration", duration / 1000)
                    .send()
                TaSdkProxy.createEvent("af_push_api_request").
                put("request_result","成功").
                put("scene",launchType)
                    .send()
            }else{
                val data = result.data
                // Missing data is reported as an empty campaign type.
                val campaignType: String = if (data != null) data.campaignType else ""
                TaSdkProxy.createEvent("notfirst_af_push_api_result")
                    .put("result_new", campaignType)
                    .put("request_times", afQueryCount)
                    .put("duration", duration / 1000)
                    .send()
                TaSdkProxy.createEvent("af_push_api_request").
                put("request_result","成功").
                put("scene",launchType)
                    .send()
            }
            TaSdkProxy.userSet(JSONObject().apply {
                put("campaign_type", result.data.campaignType)
                put("af_channel", result.data.afChannel)
                put("media_source", result.data.mediaSource)
            })
            // Re-runs the fan-out so callbacks and Unity see the updated attribution, even if they
            // were already notified on the buy-channel return.
            reportSdkState()
            Logger2.log(Logger2.LogTag.BUYCHANNELSDK, "afapi--success:" + toJson(result)+"--p1:"+times+"--p2:"+duration)
        }

    }


}
