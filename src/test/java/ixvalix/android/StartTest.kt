/*
 * Runs the app's start and its Unity bridge under Robolectric, with an AbTestServer answering the
 * A/B config requests. The top-level helpers are shared with other tests. pumpUntil drives the
 * main looper until a condition holds, networkUp gives the active network internet, and
 * refreshAbConfigs uses both to wait for every config. Each test collects the messages the app
 * sends to Unity through UnityPlayer.listener, reads them with sent, and reads analytics from
 * TDAnalytics.queue. The tests share one JVM, so several steps first remove state left by earlier
 * ones, such as cached ads.
 */
package ixvalix.android

import abtest.AbTestManager
import adrequest.AdConfigManager
import adrequest.AdController
import adrequest.AdFormat
import adrequest.AdItem
import adrequest.AdNetwork
import adresult.AdResult
import android.app.Activity
import abtest.AbTestResult
import adinfo.AdManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import app.adinfo.AdFrequencyLimiter
import android.widget.TextView
import app.storage.FileCache
import app.unity.UnityBridge
import cn.thinkingdata.analytics.TDAnalytics
import com.cs.bd.buychannel.BuyChannelApi
import com.cs.bd.buychannel.buyChannel.pushapi.bean.PushApiResultBean
import com.unity3d.player.UnityPlayer
import common.Config
import ixvalix.android.application.IxvaLixApplication
import ixvalix.android.gameh5.GameWebActivity
import ixvalix.android.sdks.AdSdkProxy
import ixvalix.android.splash.SplashAdLayer
import ixvalix.android.web.WebViewActivity
import lorveno.AdLoadListener2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import sdk.SdkSettings
import standin.AdStandIn
import servers.AbTestServer
import java.time.Duration
import version.AppVersion

/** Runs the main looper (in 100 ms steps, real time passing too) until [check] holds, 15 s at most. */
internal fun pumpUntil(check: () -> Boolean) {
    // The 15 s limit is wall-clock time. Each round advances the looper by 100 ms and sleeps 10 ms
    // so that work on other threads can land. A timeout therefore allows at most about 1500
    // rounds, or up to 150 s of looper time, and the final assert then fails the test.
    val end = System.currentTimeMillis() + 15000
    while (!check() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }
    assertTrue(check())
}

/** The device has an internet connection: the A/B manager sends its requests. */
internal fun networkUp(app: Context) {
    val cm = app.getSystemService(ConnectivityManager::class.java)!!
    // Fresh capabilities holding only NET_CAPABILITY_INTERNET are attached to whichever network is
    // active.
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    })
}

/** With the network up, the A/B manager asks the stand-in [server] for every config; returns once all are in. */
internal fun refreshAbConfigs(app: Context, server: AbTestServer) {
    networkUp(app)
    // Reset so that the wait below sees the flag set by this refresh, not one left from an earlier
    // start.
    UnityCallBackApi.isAbTestReady = false
    // Counting from the current total allows for requests already made by launches earlier in the
    // same test.
    val before = server.requests.get()
    AbTestManager.refreshConfigs()
    // Seven new requests, as many as the ids checked below.
    pumpUntil { server.requests.get() >= before + 7 }
    shadowOf(Looper.getMainLooper()).idle()
    pumpUntil { UnityCallBackApi.isAbTestReady && listOf(1579, 1863, 1711, 1727, 1665, 1735, 3).none { AbTestManager.isLoadingState(it) } }
}

/** The app's start under Robolectric: `mvn -B test -Dtest=StartTest`. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Holds Unity messages as method and message. The listener may run off the test thread, so
     * reads and writes go through synchronized.
     */
    private val unity = mutableListOf<String>()
    private lateinit var server: AbTestServer

    @Before
    fun setUp() {
        FileCache.prefs.sharedPrefs.edit().clear().commit()
        UnityPlayer.listener = UnityPlayer.MessageListener { _, method, msg -> synchronized(unity) { unity.add("$method $msg") } }
        // A new server for each test; its base URL goes into Config before any launch so the app's
        // requests reach it.
        server = AbTestServer(app, 0)
        Config.baseUrl = server.baseUrl()
    }

    @After
    fun tearDown() {
        // Null when a test never launched. launch keeps only the latest controller, so tests that
        // launch twice close the first one themselves.
        controller?.close()
        UnityPlayer.listener = null
        server.stop()
    }

    /**
     * The trailing space in the prefix keeps one method name from matching a longer one. A message
     * that is empty is stored as the method name followed by a space, as onLoadingClose shows
     * below.
     */
    private fun sent(method: String) = synchronized(unity) { unity.filter { it.startsWith("$method ") } }

    private var controller: ActivityController<MainActivity>? = null

    private fun launch(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }

    private fun refreshAbConfigs() = refreshAbConfigs(app, server)

    /** Placement config as the A/B ad config hands it on: module -> (network code, format code, unit). */
    private fun placements(vararg modules: Pair<Int, List<Triple<Int, Int, String>>>) {
        // Builds one entry per module holding its ads list, with each unit marked online, and
        // passes it as the ad_data string of a single cfgs entry.
        val data = JSONObject()
        modules.forEach { (module, ads) ->
            data.put("$module", JSONObject().put("ads", JSONArray(ads.map { (source, type, unit) ->
                JSONObject().put("online", 1).put("ad_source", source).put("ad_type", type).put("ad_id", unit)
            })))
        }
        AdConfigManager.loadAds(app, -1, JSONObject().put("cfgs", JSONArray().put(JSONObject().put("ad_data", "$data"))))
        // Takes any ads cached for modules 1002, 1003 and 1011, so that the next shows load under
        // these placements.
        listOf(1002, 1003, 1011).forEach { lorveno.AdManager.instance.takeCachedAd(it) }
    }

    @Test
    fun appStartsAndSplashGivesWayToTheGame() {
        assertTrue(app is IxvaLixApplication)
        // main-process path: statistics SDK, ad SDKs and the 8-hour alarm are set up
        assertTrue(SdkSettings.getInstance(app).autoReport)
        assertTrue(AdSdkProxy.isSdkUIReady.value)

        val activity = launch().get()
        val layer = activity.findViewById<SplashAdLayer>(R.id.splash_ad_layer)!!
        // On launch the splash layer is up, and device info has gone to Unity once.
        assertEquals(View.VISIBLE, layer.visibility)
        assertEquals(1, sent("acountDeviceInfo").size)
        refreshAbConfigs()
        // Once the configs are in, the layer is expected to hide, Unity's loading screen to close
        // once, and the pay button to show.
        pumpUntil { layer.visibility == View.GONE }
        assertTrue(server.requests.get() >= 7)
        assertEquals(listOf("onLoadingClose "), sent("onLoadingClose"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.pay_btn)!!.visibility)
        assertTrue(TDAnalytics.queue.any { it.first == "launching_end" })

        // Unity says it is ready: device info again, configs, the game mode and the all-ready signal
        SdkSettings.getInstance(app).records.clear()
        UnityCallBackApi.initAllSdk("")
        pumpUntil { sent("onAllSdkReady").isNotEmpty() && sent("unity_config").isNotEmpty() }
        assertEquals(2, sent("acountDeviceInfo").size)
        assertTrue(sent("GetConfig").isNotEmpty() && sent("setWebIsOpen").isNotEmpty())
        // A record for sid 1665 under ab_retention is expected among the new ones.
        assertTrue(SdkSettings.getInstance(app).records.any { it.startsWith("104:104:104||com.screwflower.puzzle||ab_retention||1||1665||") })
    }

    @Test
    fun buyResultNamesTheScreenItArrivesOn() {
        val first = launch() // the install session
        // the A/B service fails: the next launch's splash waits for its configs until the load timeout
        Config.baseUrl = server.baseUrl().replace("/abtestcenter/cfg", "/down")
        networkUp(app)
        AbTestManager.refreshConfigs()
        pumpUntil { AbTestManager.getResultLiveData(1579).value is AbTestResult.ErrorResult }
        first.close()
        // a push-API answer, as the buy-channel SDK hands it on: a buy result for the app's listener
        fun buyResult(): List<String> {
            TDAnalytics.queue.clear()
            BuyChannelApi.params.mPushApiListener.onRequestSuccess(PushApiResultBean().apply {
                data = PushApiResultBean.Data().apply { campaignType = "unmatch" }
            }, 1, 0)
            shadowOf(Looper.getMainLooper()).idle()
            val returns = TDAnalytics.queue.filter { it.first == "buy_return" }.map { it.second!! }
            assertTrue(returns.all { it.getLong("time_consumes") < 60 }) // seconds since the app's start
            return returns.map { it.getString("scene") }.distinct()
        }
        // With no configs, this launch's splash lasts until its load timeout. The first result
        // therefore arrives while the splash shows and the second after it hides, and the two
        // scene values differ.
        val layer = launch().get().findViewById<SplashAdLayer>(R.id.splash_ad_layer)!!
        assertEquals(listOf("启动页"), buyResult())
        pumpUntil { layer.visibility == View.GONE }
        assertEquals(listOf("游戏界面"), buyResult())
    }

    @Test
    fun laterColdLaunchShowsTheSplashAd() {
        // the install session takes the configs (splash layers of earlier launches in this JVM with it)
        val first = launch()
        refreshAbConfigs()
        first.close()
        // a later launch: its start finds the install time, and Unity's loading screen is up again
        AppVersion.init()
        // Sets UnityBridge's private loadingClosed back to false by reflection so that
        // onLoadingClose can be sent again.
        UnityBridge::class.java.getDeclaredField("loadingClosed").apply { isAccessible = true }.set(UnityBridge, false)
        synchronized(unity) { unity.clear() }
        lorveno.AdManager.instance.takeCachedAd(AdManager.splashId)
        val activity = launch().get()
        val layer = activity.findViewById<SplashAdLayer>(R.id.splash_ad_layer)!!
        val decor = activity.window.decorView
        pumpUntil { decor.findViewWithTag<View>(AdStandIn.TAG) != null }
        // The ad view's text names its network and format; while the ad shows, the layer stays up
        // and Unity's loading screen stays open.
        assertEquals("AppLovin MAX app open", (decor.findViewWithTag<View>(AdStandIn.TAG) as TextView).text)
        assertEquals(View.VISIBLE, layer.visibility)
        assertTrue(sent("onLoadingClose").isEmpty())
        // Clicking the ad view closes it; the layer then hides and onLoadingClose goes out once.
        decor.findViewWithTag<View>(AdStandIn.TAG).performClick()
        pumpUntil { layer.visibility == View.GONE }
        assertEquals(listOf("onLoadingClose "), sent("onLoadingClose"))
    }

    @Test
    fun unityCallsReachTheirTargets() {
        val activity = launch().get()
        TDAnalytics.queue.clear()
        // The content field is itself JSON text: key level_end with content {"level":3} queues
        // level_end with the properties {"level":3}.
        UnityCallBackApi.track("{\"key\":\"level_end\",\"content\":\"{\\\"level\\\":3}\"}")
        UnityCallBackApi.userSet("u42")
        assertEquals(listOf("level_end {\"level\":3}", "#user_set {\"game_user_id\":\"u42\"}"),
            TDAnalytics.queue.map { "${it.first} ${it.second}" })
        try {
            // Without content, track throws JSONException; the AssertionError is reached only if
            // it does not.
            UnityCallBackApi.track("{\"key\":\"level_end\"}")
            throw AssertionError("no content")
        } catch (expected: JSONException) {
        }

        val started = shadowOf(activity)
        // Drains the activities started during launch so that the reads below see only the ones
        // these calls start.
        while (started.nextStartedActivity != null) Unit
        // The first call's intent carries R.string.p as key_url; the second opens WebViewActivity
        // with R.string.s.
        UnityCallBackApi.loadPrivacyPolicy(null)
        assertEquals(app.getString(R.string.p), started.nextStartedActivity.getStringExtra("key_url"))
        UnityCallBackApi.showpolicy(null)
        val terms = started.nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, terms.component!!.className)
        assertEquals(app.getString(R.string.s), terms.getStringExtra("key_url"))
        UnityCallBackApi.showH5Web("ignored")
        assertEquals(GameWebActivity::class.java.name, started.nextStartedActivity.component!!.className)

        // no Play Store here: the review request fails and the store page opens instead
        UnityCallBackApi.showRate("")
        // The store page opens only after the review request has failed, so the test waits for it.
        pumpUntil { started.peekNextStartedActivity() != null }
        val store = started.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.screwflower.puzzle", store.dataString)

        UnityCallBackApi.exitApp(null)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun unityAdsShowAndReportBack() {
        val activity = launch().get()
        shadowOf(Looper.getMainLooper()).idle()
        val decor = activity.window.decorView
        // ads cached by earlier starts in this JVM belong to their (closed) activities
        listOf(1011, 1002).forEach { lorveno.AdManager.instance.takeCachedAd(it) }
        // Position 1008 comes back with every callback; the ad on screen is the view tagged
        // AdStandIn.TAG in the decor view.
        UnityCallBackApi.showRewardAd("1008")
        pumpUntil { decor.findViewWithTag<View>(AdStandIn.TAG) != null }
        assertTrue(UnityCallBackApi.videoAdShow)
        decor.findViewWithTag<View>(AdStandIn.TAG).performClick()
        pumpUntil { sent("onRewardAdShowFinish").isNotEmpty() }
        // revenue and close reach Unity; no load is reported as failed
        assertEquals(listOf("onRewardAdShowSuccess {\"ecpm\":0.006,\"position\":\"1008\"}"), sent("onRewardAdShowSuccess"))
        assertEquals(listOf("onRewardAdShowFinish {\"isReward\":true,\"position\":\"1008\"}"), sent("onRewardAdShowFinish"))
        assertTrue(sent("onRewardAdLoadFail").isEmpty() && !UnityCallBackApi.videoAdShow)

        // Interstitial for position 7: its state goes to Unity as true on show and false on close,
        // in that order, with one success report.
        UnityCallBackApi.showInterstitialAdNew("7")
        pumpUntil { decor.findViewWithTag<View>(AdStandIn.TAG) != null }
        decor.findViewWithTag<View>(AdStandIn.TAG).performClick()
        pumpUntil { sent("onInterstitialAdShowFinish").isNotEmpty() }
        assertEquals(listOf("interstitialAdState true", "interstitialAdState false"), sent("interstitialAdState"))
        assertEquals(1, sent("onInterstitialAdShowSuccess").size)
    }

    @Test
    fun noFillReachesUnityAsLoadFail() {
        launch()
        shadowOf(Looper.getMainLooper()).idle()
        // every unit of the placements fails: an unknown unit, an empty one
        placements(1002 to listOf(Triple(2, 5, "unit-unknown"), Triple(7, 5, "")),
            1011 to listOf(Triple(2, 6, "unit-unknown")), 1003 to listOf(Triple(2, 6, "")))
        UnityCallBackApi.showInterstitialAdNew("7")
        pumpUntil { sent("onInterstitialAdLoadFail").isNotEmpty() }
        assertEquals(listOf("onInterstitialAdLoadFail 7"), sent("onInterstitialAdLoadFail"))
        // the reward falls back to an interstitial, which fails too
        UnityCallBackApi.showRewardAd("1007")
        pumpUntil { sent("onRewardAdLoadFail").isNotEmpty() }
        assertEquals(listOf("onRewardAdLoadFail 1007"), sent("onRewardAdLoadFail"))
        // Two false states and no true one: neither attempt showed an ad.
        assertEquals(listOf("interstitialAdState false", "interstitialAdState false"), sent("interstitialAdState"))
    }

    @Test
    fun adMobRewardCapSwitchesModuleAndAPricierInterstitialIsShownInstead() {
        val activity = launch().get()
        val decor = activity.window.decorView
        refreshAbConfigs() // admob_rw_limit 8
        repeat(7) { AdFrequencyLimiter.recordRewardShow() } // AdMob rewards shown earlier today
        // With 7 of the cap of 8 shown, the reward module is still 1011; the 8th show reaches the
        // cap and moves it to 1003.
        assertEquals(1011, AdManager.chooseRewardAdId())
        AdFrequencyLimiter.recordRewardShow()
        assertEquals(1003, AdManager.chooseRewardAdId())
        // the box module bids under the interstitial: Unity's reward call shows the interstitial
        placements(1002 to listOf(Triple(2, 5, "max-inter")), 1003 to listOf(Triple(2, 6, "unit-box")))
        UnityCallBackApi.preloadInterstitialAd()
        UnityCallBackApi.showRewardAd("1008")
        pumpUntil { decor.findViewWithTag<View>(AdStandIn.TAG) != null }
        // The switch is logged as an ad_exchange event under the FirebaseAnalytics tag.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("ad_exchange ") })
        assertEquals(listOf("interstitialAdState true"), sent("interstitialAdState"))
        decor.findViewWithTag<View>(AdStandIn.TAG).performClick()
        pumpUntil { sent("onInterstitialAdShowFinish").isNotEmpty() }
        // Success comes through the interstitial callback with ecpm 0.004 and the reward's
        // position 1008, and no reward success is sent.
        assertEquals(listOf("onInterstitialAdShowSuccess {\"ecpm\":0.004,\"position\":\"1008\"}"), sent("onInterstitialAdShowSuccess"))
        assertTrue(sent("onRewardAdShowSuccess").isEmpty())
    }

    @Test
    fun topLtvTierIsSentOnceTheStoredValuePassesItsThreshold() {
        launch()
        refreshAbConfigs() // sid 3: top50_ltv_daily 0.5
        // An AdController built by hand for reward unit 1011 lets onAdEcpm be called directly,
        // without loading an ad.
        val controller = AdController(Robolectric.buildActivity(Activity::class.java).get(), AdLoadListener2()).apply {
            ad = AdItem("1011").apply { adId = "max-reward"; adType = AdFormat.REWARD; adSource = AdNetwork.APPLOVIN }
            sequence = 1011
        }
        val ad = AdResult().apply { this.controller = controller; ecpmData.revenue = 0.3 }
        // Three reports of 0.3 add up in the stored value. At 0.3 it stays under the 0.5
        // threshold; at 0.6 it passes and sends top50_ltv_daily; at 0.9 it sends top40_ltv_daily,
        // and top50 is not sent again.
        val tiers = List(3) {
            TDAnalytics.queue.clear()
            lorveno.AdManager.listener!!.onAdEcpm(controller, ad.ecpmData, ad)
            TDAnalytics.queue.map { it.first }.filter { it.endsWith("_ltv_daily") }
        }
        assertEquals(listOf(listOf(), listOf("top50_ltv_daily"), listOf("top40_ltv_daily")), tiers)
    }
}
