/*
 * Drives DebuggerHost through a fixed sequence: basic info, a network page, its debug-type list, a
 * source test, and a placement whose ad source gets loaded. shot() is called after each step, so
 * the images are numbered in visiting order.
 */
package com.brilano.sdk.debug

import android.os.Looper
import com.brilano.sdk.debug.fragment.BasicInfoFragment
import com.brilano.sdk.debug.manager.DebugSdkBridge
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Opens each debugger page with the stand-in SDK's data and writes target/debugger-screens/<page>.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DebuggerExample {
    @Test
    fun screens() {
        // Placements load only with a non-empty debug key; with an empty key the placement page
        // just logs an error message.
        DebugSdkBridge.debugKey = "example-debug-key"
        val host = Robolectric.buildActivity(DebuggerHost::class.java).setup().get()
        host.open(BasicInfoFragment.newInstance())
        host.shot("1-basic-info")
        // Uses the second network from the SDK information.
        host.openNetwork(host.networks()[1])
        host.shot("2-network-debugger")
        // The debug-mode row lists the ad formats to test, and the next click picks the
        // full-screen one and starts its source test.
        host.row(host.getString(R.string.brilano_debug_debugger_mode_test)).performClick()
        host.shot("3-network-debugger-info")
        host.row("Full screen").performClick()
        host.sourceTest!!.run {
            loadAd()
            // The load completes through the main looper, so it is drained before asking whether
            // the ad is ready.
            shadowOf(Looper.getMainLooper()).idle()
            isAdReady()
            showAd(host)
        }
        host.shot("4-source-test")
        host.openPlacements()
        // Opening a placement and then one of its ad sources records the LoadAdBean that is loaded
        // next.
        host.row("Level end reward").performClick()
        host.row("Beta Media").performClick()
        host.plc.loadAd(host.loadAdBean!!)
        host.shot("5-online-placement")
    }
}
