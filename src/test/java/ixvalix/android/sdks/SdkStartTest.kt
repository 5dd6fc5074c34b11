/*
 * Checks the ad and attribution SDKs started with the app, and the reporting around ad revenue.
 * After the main looper runs, AdSdkProxy's ready flags are set, the AppLovin and MCSDK keys come
 * from string resources and AdManager's listener is AdSdkProxy's. The same ecpm event is reported
 * twice with one controller: the first flushes ThinkingData's queue and the second queues
 * total_ads_revenue_001. Along the way they feed MBridge ROAS tracking and an SdkSettings ecpm
 * record, and an ad end counts one watched reward video. The second test checks that BuyChannelSdk
 * gives its stored result to each callback on registration and again after a push-api success.
 */
package ixvalix.android.sdks

import adrequest.AdController
import adrequest.AdFormat
import adrequest.AdItem
import adrequest.AdNetwork
import adresult.AdResult
import android.app.Activity
import android.os.Looper
import app.storage.FileCache
import callback.BuyChannelCallback
import cn.thinkingdata.analytics.TDAnalytics
import com.applovin.sdk.AppLovinSdk
import com.cs.bd.buychannel.buyChannel.pushapi.bean.PushApiResultBean
import com.google.android.gms.ads.MobileAds
import com.mbridge.msdk.out.reveue.MBridgeRevenueManager
import com.mbridge.msdk.out.reveue.MBridgeRevenueParamsEntityForCustom
import com.mcsdk.core.api.MCSDK
import com.unity3d.player.UnityPlayer
import ixvalix.android.R
import lorveno.AdLoadListener2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import sdk.SdkSettings

@RunWith(RobolectricTestRunner::class)
class SdkStartTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * events returns the queued event names and clears the queue, so each check sees only what
     * came after the last one.
     */
    private fun events() = TDAnalytics.queue.map { it.first }.also { TDAnalytics.queue.clear() }

    @Test
    fun adSdksStartAndImpressionsAreReported() {
        // Idling runs the start-up callbacks posted to the main looper before the ready flags are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AdSdkProxy.isSdkUIReady.value && AdSdkProxy.isGdprReady.value && MobileAds.initialized)
        assertEquals(app.getString(R.string.e), AppLovinSdk.getInstance(app).sdkKey)
        assertEquals(app.getString(R.string.n), MCSDK.appId)
        assertTrue(lorveno.AdManager.listener is AdSdkProxy.AdEventListener)

        // Clearing prefs makes revenue counters and the watch count start from nothing.
        FileCache.prefs.sharedPrefs.edit().clear().commit()
        val controller = AdController(Robolectric.buildActivity(Activity::class.java).get(), AdLoadListener2()).apply {
            ad = AdItem("1003").apply { adId = "max-reward"; adType = AdFormat.REWARD; adSource = AdNetwork.APPLOVIN }
            sequence = 1003
            position = 1008
        }
        // Revenue 0.006 is the value expected back in the MBridge entry.
        val ad = AdResult().apply { this.controller = controller; ecpmData.revenue = 0.006 }
        MBridgeRevenueManager.tracked.clear()
        TDAnalytics.queue.clear()
        val listener = lorveno.AdManager.listener!!
        listener.onAdEcpm(controller, ad.ecpmData, ad)
        assertEquals(emptyList<String>(), events()) // ad_impression_revenue flushes ThinkingData's queue
        // The queue was flushed, so the revenue event's properties are read from the TDAnalytics
        // log instead.
        val revenue = ShadowLog.getLogsForTag("TDAnalytics").last { " ad_impression_revenue " in it.msg }.msg
        assertTrue(revenue, "\"ad_location\":\"任务奖励\"" in revenue) // the name of position 1008
        listener.onAdEcpm(controller, ad.ecpmData, ad)
        assertEquals(listOf("total_ads_revenue_001"), events())
        // The key reads 0.0 rather than the default 1.0, so the reports have written it and left
        // it at zero.
        assertEquals(0.0, FileCache.prefs["key_ad_ac3_value_count", 1.0], 0.0)
        // Reading index 1 relies on at least two tracked entries. This one holds type reward_video
        // and revenue as the string 0.006.
        val roas = MBridgeRevenueManager.tracked[1] as MBridgeRevenueParamsEntityForCustom
        assertEquals("reward_video" to "0.006", roas.adType to roas.revenue)
        // The last ecpm record is split on || and fields 2 and 5 are compared.
        val ecpm = SdkSettings.getInstance(app).records.last { "||ecpm||" in it }.split("||")
        assertEquals("max-reward" to "", ecpm[2] to ecpm[5]) // the ad-type slot of an ecpm record stays empty

        listener.onAdEnd(true, controller, ad)
        // A completed ad end raises the day's reward-video watch count from nothing to 1.
        assertTrue(FileCache.prefs["key_today_reward_video_watch_count", 0] == 1)
        assertEquals(listOf("ad_end"), events())
    }

    @Test
    fun buyChannelResultReachesUnityAndCallbacks() {
        val unity = mutableListOf<String>()
        // The listener keeps only the method name of each Unity message.
        UnityPlayer.listener = UnityPlayer.MessageListener { _, m, _ -> unity += m }
        shadowOf(Looper.getMainLooper()).idle()
        // Start-up has already produced a buy-channel result, marking the user as not a buy user.
        assertTrue(BuyChannelSdk.initialized && BuyChannelSdk.hasBuyChannelResult && !BuyChannelSdk.buyUser)
        val heard = mutableListOf<String>()
        BuyChannelSdk.registerCallback(object : BuyChannelCallback {
            override fun onResult(buyUser: Boolean, secondUserType: Int) { heard += "first $buyUser $secondUserType" }
        })
        BuyChannelSdk.registerCallback(object : BuyChannelCallback {
            override fun onResult(buyUser: Boolean, secondUserType: Int) { heard += "second" }
        })
        // The result already exists, so each callback hears it during registration, in the order
        // registered.
        assertEquals(listOf("first false 1", "second"), heard)

        TDAnalytics.queue.clear()
        // A push-api success sends the three events and gives the stored result to both callbacks
        // again.
        BuyChannelSdk.PushApiCallback().onRequestSuccess(PushApiResultBean().apply {
            data = PushApiResultBean.Data().apply { campaignType = "c1"; afChannel = "ch"; mediaSource = "ms" }
        }, 2, 3000)
        assertTrue(events().containsAll(listOf("firststart_af_push_api_result", "af_push_api_request", "#user_set")))
        assertEquals(listOf("first false 1", "second", "first false 1", "second"), heard)
        assertTrue(unity.containsAll(listOf("GetConfig", "GetUserSource")))
        // Clearing the callbacks and the Unity listener keeps them from reacting in later tests.
        BuyChannelSdk.clearCallbacks()
        UnityPlayer.listener = null
    }
}
