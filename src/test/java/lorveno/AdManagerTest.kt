/*
 * Tests AdManager's load, auction, cache and show steps on a Robolectric activity, each keyed by
 * an ad sequence number. setUp registers a callback whose fill, eCPM and impression events go into
 * three lists that the tests read. configure turns ad sources into the JSON that
 * AdConfigManager.loadAds reads. load then starts a request for that sequence with a Recorder as
 * listener and runs the main looper's due tasks. A sequence must be configured before it is
 * loaded, except through requestLoadAd, which waits for the config; timeouts are reached by moving
 * the looper clock forward with idleFor.
 */
package lorveno

import adloader.AdLoaderFactory
import adrequest.AdConfigManager
import adrequest.AdController
import adrequest.AdFormat
import adrequest.AdFormat.*
import adrequest.AdNetwork
import adrequest.AdNetwork.*
import adresult.AdResult
import adresult.EcpmData
import analytics.FirebaseHelper
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.AppContext
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.AdStandIn
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    private lateinit var activity: Activity
    /**
     * Filled by the callback given in setUp: fills gets the ad id of each filled source, reports
     * gets one entry per eCPM or impression event, and revenues gets each eCPM value. JUnit makes
     * a new test instance for each test, so all three start empty.
     */
    private val fills = mutableListOf<String>()
    private val reports = mutableListOf<String>()
    private val revenues = mutableListOf<Double>()

    @Before
    fun setUp() {
        // setup() takes the activity through create, start and resume before AppContext and
        // AdManager are initialised with it.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppContext.init(activity)
        AdManager.init(activity.application, object : AdEventCallback {
            override fun onAdFill(adSdkParams: AdController, adInfoBean: AdResult) {
                fills += adSdkParams.ad.adId!!
            }
            override fun onAdEcpm(adSdkParams: AdController, ecpmData: EcpmData, adInfoBean: AdResult) {
                reports += "ecpm"
                revenues += ecpmData.value
            }
            override fun onAdImpression(adSdkParams: AdController, adInfoBean: AdResult) {
                reports += "impression"
            }
        }, object : FirebaseHelper() {})
    }

    /**
     * One ad source: online is 1, ad_source is the network's own code unless a test passes another
     * (such as 99, which the test treats as unknown), and ad_id and unit_id are both set to id.
     */
    private fun src(net: AdNetwork, fmt: AdFormat, id: String, source: Int = net.code) = JSONObject()
        .put("online", 1).put("ad_source", source).put("ad_type", fmt.code).put("ad_id", id).put("unit_id", id)

    /**
     * The sources sit under the sequence as a string key, and ad_data carries that object as JSON
     * text. For example, configure(600, a, b) gives
     * {"cfgs":[{"ad_data":"{\"600\":{\"ads\":[a,b]}}"}]}.
     */
    private fun configure(seq: Int, vararg sources: JSONObject) {
        val data = JSONObject().put("$seq", JSONObject().put("ads", JSONArray(sources.toList())))
        AdConfigManager.loadAds(activity, -1, JSONObject().put("cfgs", JSONArray().put(JSONObject().put("ad_data", data.toString()))))
    }

    /**
     * sequence and position both take seq. bid and timeout are passed straight to loadAd. idle()
     * runs only tasks already due, so a source that answers later leaves the recorder empty until
     * the clock is moved.
     */
    private fun load(seq: Int, timeout: Long = 30000L, bid: Long = 0) = Recorder().also {
        AdManager.instance.loadAd(AdController(activity, it).apply { sequence = seq; position = seq }, bid, timeout)
        idle()
    }

    @Test
    fun auctionPicksTheBestPriceAndCachesIt() {
        configure(600, src(APPLOVIN, INTERSTITIAL, "unit-low"), src(BIGOAD, INTERSTITIAL, "unit-high"), src(HYPERBID, INTERSTITIAL, "unit-mid"))
        val rec = load(600)
        assertEquals(listOf("ready"), rec.events)
        // The single ready ad must carry 5.0, the best price of the three sources.
        assertEquals(5.0, rec.ad!!.ecpm.price, 0.0)
        // Compared as a set, so the order of the fills does not matter, but every source must have
        // filled.
        assertEquals(setOf("unit-low", "unit-high", "unit-mid"), fills.toSet())
        assertTrue(AdManager.instance.hasLoadingModule(600).not())
        // takeCachedAd gives out the cached ad once: the same object the listener got, and then
        // null.
        assertSame(rec.ad, AdManager.instance.takeCachedAd(600))
        assertNull(AdManager.instance.takeCachedAd(600))
        // With the cache emptied, showAd has nothing to show for sequence 600 and returns false.
        assertTrue(!AdManager.instance.showAd(600, activity))
    }

    @Test
    fun failedAndUnsupportedSourcesEndTheLoadAtOnce() {
        configure(601, src(ADMOB, REWARD, ""), src(BIGOAD, REWARD, "unit-unknown"))
        // An empty unit id and an unknown unit both fail, and the load ends with -1 right after
        // idle, with no clock time passing.
        assertEquals(listOf("failed:-1"), load(601).events)
        // no loader for Kwai banners, and a source code nobody knows: no time passes, no crash
        configure(602, src(KWAIAD, BANNER, "k"), src(ADMOB, BANNER, "x", source = 99))
        assertEquals(listOf("failed:-1"), load(602).events)
        configure(603)
        // Sequence 604 is in no config, so the load fails with 1002.
        assertEquals(listOf("failed:1002"), load(604).events)
        configure(607, src(BIGOAD, REWARD, "unit-mid").put("online", 0))
        // An offline source counts as no source: the same 1002 as a sequence that is not
        // configured.
        assertEquals(listOf("failed:1002"), load(607).events)
    }

    @Test
    fun requestLoadAdWaitsForTheConfigThenServesTheCache() {
        // With the config marked as not loaded, requestLoadAd must hold the request until
        // configure supplies it.
        AdConfigManager.adsLoaded.value = false
        val rec = Recorder()
        AdManager.instance.requestLoadAd(AdController(activity, rec).apply { sequence = 606 })
        configure(606, src(BIGOAD, INTERSTITIAL, "unit-mid"))
        idle()
        assertEquals(listOf("ready"), rec.events)
        val again = Recorder()
        AdManager.instance.requestLoadAd(AdController(activity, again).apply { sequence = 606 })
        // The second request is answered at once, with no idle, from the ad cached by the first.
        assertEquals(listOf("ready"), again.events)
        assertSame(rec.ad, again.ad)
    }

    @Test
    fun aSourceTooSlowEndsByTheLoadTimeout() {
        configure(605, src(APPLOVIN, INTERSTITIAL, "unit-slow"))
        val rec = load(605, timeout = 1000)
        // After idle the slow source has not answered, so nothing is reported and the load is
        // still in progress.
        assertTrue(rec.events.isEmpty() && AdManager.instance.hasLoadingModule(605))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("failed:1004"), rec.events)
        // a bid timeout with an empty pool ends the auction; the load timer does not end it again
        val bid = load(605, timeout = 1000, bid = 500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The 500 ms bid deadline falls within the second of clock moved, so the result is -1 and
        // not the load timeout's 1004.
        assertEquals(listOf("failed:-1"), bid.events)
    }

    /**
     * Every network and format pair, from the given formats, for which the network's factory makes
     * an adapter, in AdNetwork.entries order; the show tests therefore cover each supported pair
     * without listing them.
     */
    private fun shows(formats: List<AdFormat>) = AdNetwork.entries.flatMap { net ->
        formats.filter { AdLoaderFactory.createFactory(net).createAdapter(it) != null }.map { net to it }
    }

    @Test
    fun fullScreenShowsReachShownRewardAndClose() {
        val group = FrameLayout(activity).also { activity.setContentView(it) }
        for ((i, pair) in shows(listOf(SPLASH, INTERSTITIAL, REWARD, INTERSTITIAL_REWARD)).withIndex()) {
            val (net, fmt) = pair
            if (net == MYTARGET && fmt == SPLASH) continue
            // Each pair gets its own sequence, 700 + i, so the configs and cached ads of earlier
            // pairs do not interfere; MYTARGET sources get the numeric id "12345".
            configure(700 + i, src(net, fmt, if (net == MYTARGET) "12345" else "unit-mid"))
            val rec = load(700 + i)
            assertTrue("$pair", AdManager.instance.showAd(700 + i, activity, group))
            idle()
            // Clicking the view tagged AdStandIn.TAG is what ends the shown ad, and the recorder
            // must then hold "closed".
            activity.window.decorView.findViewWithTag<View>(AdStandIn.TAG).performClick()
            idle()
            // Only the reward formats add "reward" between "shown" and "closed".
            val reward = if (fmt == REWARD || fmt == INTERSTITIAL_REWARD) listOf("reward") else listOf()
            assertEquals("$pair", listOf("ready", "shown") + reward + "closed", rec.events)
            // each show reports its revenue once; an ad priced at load earns its eCPM / 1000
            assertEquals("$pair", listOf("ecpm"), reports)
            val price = rec.ad!!.ecpm.price
            // For example, a price of 5.0 must give a single revenue of 0.005. The check is
            // skipped for ads loaded without a price.
            if (price > 0) assertEquals("$pair", price / 1000, revenues.single(), 1e-9)
            // The callback lists build up over the loop, so they are emptied for the next pair.
            reports.clear()
            revenues.clear()
        }
    }

    @Test
    fun aBigoSplashNotSkippedClosesWhenItsCountdownEnds() {
        activity.setContentView(FrameLayout(activity))
        configure(900, src(BIGOAD, SPLASH, "u"))
        val rec = load(900)
        assertTrue(AdManager.instance.showAd(900, activity))
        // No click is made; moving the clock 5 s must be enough for the splash to close by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(listOf("ready", "shown", "closed"), rec.events)
    }

    @Test
    fun bannersAndNativeViewsLandInTheGroup() {
        // Every network that makes a banner adapter, plus listed native and native-template pairs.
        val views = shows(listOf(BANNER)) + listOf(APPLOVIN to NATIVE, HYPERBID to NATIVE, TTAD to NATIVE,
            APPLOVIN to NATIVE_TEMPLATE, MBAD to NATIVE_TEMPLATE, MBBidAd to NATIVE_TEMPLATE, HYPERBID to NATIVE_TEMPLATE)
        for ((i, pair) in views.withIndex()) {
            // Width MATCH_PARENT (-1) and height WRAP_CONTENT (-2).
            val group = FrameLayout(activity).apply { layoutParams = ViewGroup.LayoutParams(-1, -2) }
            activity.setContentView(group)
            configure(800 + i, src(pair.first, pair.second, "u"))
            assertEquals("$pair", listOf("ready"), load(800 + i).events)
            assertTrue("$pair", AdManager.instance.showAd(800 + i, activity, group))
            assertTrue("$pair", group.childCount == 1 && group.visibility == View.VISIBLE)
            // A pair may report no impression, but never more than one per show.
            assertTrue("$pair $reports", reports.count { it == "impression" } <= 1)
            reports.clear()
        }
    }
}
