/*
 * Exercises MainActivity under Robolectric in four areas: notification taps, the notification
 * permission prompt, the embedded H5 fragment with the splash event, and the ad shown on return
 * after the home key. Tests launch through launch, which keeps each controller for tearDown to
 * close. They read analytics from TDAnalytics.queue, where events() returns the names and empties
 * the queue, so each check sees only what came after the previous one. setUp clears stored
 * preferences and the queue because the tests share one JVM and its singletons.
 */
package ixvalix.android

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.ActivityManager
import android.content.Intent
import adinfo.AdManager
import ixvalix.android.splash.HotStartAdManager
import standin.AdStandIn
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import app.storage.FileCache
import cn.thinkingdata.analytics.TDAnalytics
import events.SplashEvent
import ixvalix.android.h5.HWebViewFragment
import ixvalix.android.splash.SplashAdLayer
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import y9.PushPermissionManager
import y9.PushStateStore

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        FileCache.prefs.sharedPrefs.edit().clear().commit()
        TDAnalytics.queue.clear()
    }

    private val launched = mutableListOf<ActivityController<MainActivity>>()

    /**
     * Drives the activity through Robolectric's setup() to the resumed state, with the intent if
     * one is given, and records the controller.
     */
    private fun launch(intent: Intent? = null) = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { launched += it }

    @After
    fun tearDown() = launched.forEach { it.close() }

    private fun events() = TDAnalytics.queue.map { it.first }.also { TDAnalytics.queue.clear() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun notificationTapsAndThePushPermissionPrompt() {
        // Reads the push_message_enter properties as text without clearing the queue, so events()
        // can still check the same entries afterwards.
        fun entered() = TDAnalytics.queue.filter { it.first == "push_message_enter" }.map { "${it.second}" }
        val tap = Intent(app, MainActivity::class.java).putExtra("extra", "{\"title\":\"t\",\"group\":\"g\"}")
        val controller = launch(tap)
        val activity = controller.get()
        // The tap's title t and group g come back as push_title and group.
        assertEquals(listOf("{\"push_title\":\"t\",\"group\":\"g\"}"), entered())
        assertTrue(events().containsAll(listOf("push_message_enter", "push_permissions_show")))
        // Of these three intents, two count as enters with an empty title and group: the empty
        // object and the text that is not JSON; the intent without the extra key adds nothing.
        controller.newIntent(Intent().putExtra("extra", "{}"))
        controller.newIntent(Intent().putExtra("extra", "not json"))
        controller.newIntent(Intent().putExtra("other", "x"))
        assertEquals(List(2) { "{\"push_title\":\"\",\"group\":\"\"}" }, entered())
        assertEquals(listOf("push_message_enter", "push_message_enter"), events())

        // the user refuses: reported, and never asked again
        val request = shadowOf(activity).lastRequestedPermission
        // The activity asked on its own during launch, and the result goes back under that
        // request's code.
        assertEquals(listOf(POST_NOTIFICATIONS), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, arrayOf(POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(listOf("push_permission_off", "push_permissions_succ"), events())
        // After the denial, the prompt is stored as made and push stays disabled.
        assertTrue(PushPermissionManager.isPrompted() && !PushStateStore.isEnabled())

        // granted later in the system settings: reported once on resume
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        controller.pause().resume()
        controller.pause().resume()
        assertEquals(listOf("push_permissions_manual"), events())
        // Taking the permission away and resuming clears the manual-prompted flag.
        shadowOf(app).denyPermissions(POST_NOTIFICATIONS)
        controller.pause().resume()
        assertTrue(!PushPermissionManager.isManualPrompted())
    }

    @Test
    fun grantedPromptTurnsPushOn() {
        // The prompt comes again on this launch because setUp cleared the stored prompt state.
        val activity = launch().get()
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        activity.onRequestPermissionsResult(request.requestCode, arrayOf(POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(events().containsAll(listOf("push_permission_on", "#user_set", "push_permissions_succ")))
        assertTrue(PushStateStore.isEnabled() && PushPermissionManager.isManualDone())
        // a new start neither asks nor reports a manual grant
        launch()
        assertTrue(events().none { it.startsWith("push_permissions_") && it != "push_permissions_default" })
    }

    @Test
    fun overlaysAndSplashEvent() {
        val activity = launch().get()
        activity.addWebViewFragment()
        idle()
        // A second call still leaves a single HWebViewFragment rather than adding a second page.
        activity.addWebViewFragment()
        idle()
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is HWebViewFragment })
        val web = activity.supportFragmentManager.findFragmentByTag("bottom")
        assertTrue(web is HWebViewFragment && web.view!!.parent == activity.findViewById(R.id.webContainer))
        // its view made anew, as on return from the back stack, while the page still loads
        activity.supportFragmentManager.beginTransaction().detach(web!!).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(web).commitNow()
        assertTrue(web.view!!.isAttachedToWindow)
        // a page address handed in is the page shown
        val page = HWebViewFragment().apply { arguments = Bundle().apply { putString(HWebViewFragment.KEY_URL, "https://h5.example/b") } }
        // commitNow runs the transaction at once, so the loaded address can be read right after.
        activity.supportFragmentManager.beginTransaction().add(R.id.webContainer, page).commitNow()
        assertEquals("https://h5.example/b", shadowOf(page.webView).lastLoadedUrl)
        activity.removeWebViewFragment()
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("bottom"))

        // A SplashEvent with value 3 on the default EventBus is expected to show the pay button.
        EventBus.getDefault().post(SplashEvent(3))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.pay_btn)!!.visibility)
    }

    @Test
    fun hotStartAdAfterTheHomeKey() {
        val controller = launch()
        val activity = controller.get()
        idle()
        pumpUntil { !SplashAdLayer.isSplashVisible() } // the cold-start splash ends at its load timeout
        // Takes the cached splash ad so that one left from earlier starts is not what the hot
        // start shows.
        lorveno.AdManager.instance.takeCachedAd(AdManager.splashId)
        val am = app.getSystemService(ActivityManager::class.java)!!
        // Lists only the app's own process, at importance i, as the running processes that the
        // activity manager reports.
        fun importance(i: Int) = shadowOf(am).setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply {
            processName = app.packageName
            importance = i
        }))
        // Cached importance together with a stop stands for leaving through the home key, and that
        // reason is stored as pending.
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED)
        controller.pause().stop()
        assertEquals(HotStartAdManager.getHomeKey(), HotStartAdManager.pendingReason)
        pumpUntil { HotStartAdManager.adShowing }
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
        // Back at foreground importance, restart and resume bring up the splash layer with the ad.
        controller.restart().resume()
        val layer = activity.findViewById<SplashAdLayer>(R.id.splash_ad_layer)!!
        assertEquals(View.VISIBLE, layer.visibility)
        // Clicking the AdStandIn view closes the ad: the layer hides, and both the pending reason
        // and the showing flag are reset.
        activity.window.decorView.findViewWithTag<View>(AdStandIn.TAG).performClick()
        idle()
        assertEquals(View.GONE, layer.visibility)
        assertTrue(HotStartAdManager.pendingReason.isEmpty() && !HotStartAdManager.adShowing)
    }
}
