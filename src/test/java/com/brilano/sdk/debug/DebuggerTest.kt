/*
 * Exercises the debugger pages and presenters through DebuggerHost under Robolectric. The tests
 * assert on the rows each page shows, the messages logged, and side effects such as clipboard
 * contents, toasts, started activities and popup windows. Presenter work that finishes on the main
 * looper is drained with idle() before each check. rows() flattens fold lists into maps from group
 * to "title=value" strings, so page contents compare as plain data.
 */
package com.brilano.sdk.debug

import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PermissionInfo
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import com.brilano.sdk.debug.adapter.FoldListAdapter
import com.brilano.sdk.debug.bean.AdLoadStatus
import com.brilano.sdk.debug.bean.FoldItem
import com.brilano.sdk.debug.bean.FoldListData
import com.brilano.sdk.debug.bean.MediatedInfo
import com.brilano.sdk.debug.fragment.BasicInfoFragment
import com.brilano.sdk.debug.manager.DebugModeManager
import com.brilano.sdk.debug.manager.DebugSdkBridge
import com.brilano.sdk.debug.util.DebugPrintLogUIHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class DebuggerTest {
    /**
     * A fresh activity per test, since JUnit creates a new test instance for each method.
     */
    private val host = Robolectric.buildActivity(DebuggerHost::class.java).setup().get()

    /**
     * Maps each group flag to its items as title=value strings; if two groups share a flag, the
     * later one wins.
     */
    private fun rows(lists: List<FoldListData>) = lists.associate { g -> g.groupFlag to g.items.map { "${it.title}=${it.value}" } }

    /**
     * Reads the fragment page's list through its adapter, which holds the fold data that page was
     * given.
     */
    private fun shownLists() = (host.findViewById<ListView>(R.id.brilano_debug_list_view)!!.adapter as FoldListAdapter).foldListData

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun basicInfoPageListsAppSdkPrivacyAndPermissions() {
        // Registering the permission makes it appear in the permissions group, with an empty value
        // column.
        shadowOf(host.packageManager).addPermissionInfo(PermissionInfo().apply { name = "android.permission.INTERNET" })
        host.open(BasicInfoFragment.newInstance())
        val rows = rows(shownLists())
        assertEquals(listOf("App info", "Device info", "SDK info", "Privacy", "Permissions"), rows.keys.toList())
        assertEquals(listOf("SDK version=6.4.10", "App ID=a6512f0c3e9b1"), rows["SDK info"])
        assertEquals(listOf("Device data not uploaded=imei,mac", "GDPR data level=Unknown"), rows["Privacy"])
        assertEquals(listOf("android.permission.INTERNET(android.permission.INTERNET)="), rows["Permissions"])
    }

    @Test
    fun longPressCopiesTheValue() {
        host.open(BasicInfoFragment.newInstance())
        // performLongClick returns true only when a listener consumed the long press.
        assertTrue(host.row("Package name").performLongClick())
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        assertEquals("com.screwflower.puzzle", clipboard!!.primaryClip!!.getItemAt(0).text)
        assertEquals("Package name copied", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun titleBarSharesThePageAndGoesBack() {
        host.openNetwork(host.networks()[1])
        host.findViewById<android.view.View>(R.id.brilano_debug_iv_share)!!.performClick()
        // Sharing starts a chooser whose wrapped intent carries the page text.
        val chooser = shadowOf(host).nextStartedActivity
        val text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)
        assertEquals("Network info\nNetwork firm ID: 8\nAdapter version: 6.4.10\nNetwork SDK version: 4.611", text)
        host.findViewById<android.view.View>(R.id.brilano_debug_iv_back)!!.performClick()
        // The back button finishes the activity.
        assertTrue(host.isFinishing)
    }

    @Test
    fun networkPagesOpenTheDebugTypesThenTheSourceTest() {
        host.openNetwork(host.networks()[1])
        assertEquals("Advice: Declare the network's activities in the manifest", host.findViewById<TextView>(R.id.brilano_debug_tv_advice)!!.text.toString())
        host.row("Debug mode test").performClick()
        // The debug-mode row lists one group per ad format, each holding the format to test.
        assertEquals(mapOf("Rewarded video" to listOf("Video=Rewarded video"), "Interstitial" to listOf("Full screen=Interstitial"),
            "Splash" to listOf("Splash=Splash")), rows(shownLists()))
        host.row("Full screen").performClick()
        // The source-test info has an empty group flag, hence the lookup by an empty key.
        assertEquals(listOf("Debug type=Full screen", "Network=Beta Media", "Network firm ID=8", "Adapter version=6.4.10",
            "Network SDK version=4.611"), rows(host.lists)[""])
        // The bean targets the same network firm as the opened network.
        assertEquals(8, host.loadAdBean!!.networkFirmId)
    }

    @Test
    fun sourceTestLoadsChecksAndShowsWithMessages() {
        // Mode 4 with banner debugger info on the first network starts a banner source test.
        host.openDetail(4, host.networks()[0], FoldItem(debuggerInfo = MediatedInfo.NetworkDebuggerInfo("Banner", "320x50", 1)))
        val presenter = host.sourceTest!!
        presenter.loadAd()
        idle()
        assertTrue(presenter.isAdReady())
        presenter.showAd(host)
        idle()
        // Loading and showing each log two messages, with the readiness check in between.
        assertEquals(listOf("Loading ad", "Ad loaded", "Ad ready: true", "Showing ad", "Ad shown"), host.messages)
        assertEquals("YOUR_BANNER_PLACEMENT_ID", host.loadAdBean!!.adUnitId)
        assertEquals(1, host.adBox.childCount)
        // Running the source test leaves debugger mode saved.
        assertTrue(DebugModeManager.isDebuggerModeSaved)
        // Without network or debugger info the page is reset and only an error message is logged.
        host.openDetail(4, null, null)
        assertTrue(host.messages.single().startsWith("Missing activity or format"))
    }

    @Test
    fun placementStrategyLoadsAndAnAdEventChangesASourceStatus() {
        // With an empty key the placement list is not loaded; only the error message appears.
        DebugSdkBridge.debugKey = ""
        host.openPlacements()
        idle()
        assertEquals(listOf("Set the debug key first"), host.messages)
        DebugSdkBridge.debugKey = "test-key"
        host.openPlacements()
        idle()
        assertEquals(listOf("Level end reward=b6512f0c41a01", "Launch splash=b6512f0c41a02", "Source test splash=YOUR_SPLASH_PLACEMENT_ID",
            "Source test native=YOUR_NATIVE_PLACEMENT_ID", "Source test banner=YOUR_BANNER_PLACEMENT_ID",
            "Source test interstitial=YOUR_INTERSTITIAL_PLACEMENT_ID", "Source test video=YOUR_DEFAULT_PLACEMENT_ID"), rows(host.lists)["Placements"])
        // Clicking a placement shows its info as the header and its ad sources grouped into
        // bidding and waterfall.
        host.row("Level end reward").performClick()
        idle()
        assertEquals(listOf("A/B test group=Default / Default", "Format=Rewarded video"), rows(listOf(host.header!!))["Placement info"])
        assertEquals(mapOf("Bidding" to listOf("Alpha Ads=1201 / 2.5 (IDLE)"), "Waterfall" to listOf("Beta Media=1202 / 1.2 (IDLE)")), rows(host.lists))
        host.row("Beta Media").performClick()
        // Only the loaded source changes to LOAD_SUCCEED; the bidding source stays IDLE.
        host.plc.loadAd(host.loadAdBean!!)
        idle()
        assertEquals(AdLoadStatus.LOAD_SUCCEED, host.lists[1].items[0].adSource!!.status)
        assertEquals(AdLoadStatus.IDLE, host.lists[0].items[0].adSource!!.status)
        assertTrue(host.plc.isAdSourceReady("1202"))
    }

    @Test
    fun groupPopupSwitchesTheStrategy() {
        DebugSdkBridge.debugKey = "test-key"
        host.openPlacements()
        idle()
        host.row("Level end reward").performClick()
        idle()
        // The group row opens a popup listing the test groups.
        host.row("A/B test group").performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val groups = popup.contentView.findViewById<ListView>(R.id.brilano_debug_lv_group)!!
        // Clicking the third entry switches group, closes the popup and reloads the placement's
        // strategy for that group.
        groups.adapter.getView(2, null, groups).performClick()
        idle()
        assertTrue(!popup.isShowing)
        assertEquals("Group B / Payers", host.header!!.items[0].value)
        assertEquals(mapOf("Bidding" to listOf("Alpha Ads=1311 / 4.0 (IDLE)")), rows(host.lists))
    }

    @Test
    fun logCallbackStillGetsLogsAfterAGarbageCollection() {
        val logs = mutableListOf<String>()
        DebugPrintLogUIHelper.setCallback { logs += it }
        // A weak reference to a throwaway object is cleared only by a garbage collection, so the
        // loop ends once at least one collection has run after the callback was set.
        val probe = WeakReference(Any())
        while (probe.get() != null) System.gc()
        DebugPrintLogUIHelper.dispatchLog("Ad loaded")
        // The callback still receives the log after the collection, so the helper keeps it
        // reachable.
        assertEquals(listOf("Ad loaded"), logs)
    }
}
