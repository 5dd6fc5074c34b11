/*
 * Loads every network and format pair the factory supports, once with a unit id and once with an
 * empty one, through a Recorder listener. With a usable unit, the only event must be "ready". The
 * loaded ad must point back at its controller and report its price from priced, or 0. Otherwise
 * exactly one failure event is expected.
 */
package adloader

import adrequest.AdController
import adrequest.AdFormat
import adrequest.AdItem
import adrequest.AdNetwork
import adrequest.AdNetwork.*
import android.app.Activity
import app.AppContext
import lorveno.AdManager
import lorveno.Recorder
import lorveno.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdLoaderFactoryTest {
    /** Networks whose load reports the unit's price ("unit-mid" bids 3.0; BidMachine bids per app, 5.0); the others report 0 at load. */
    private val priced = mapOf(APPLOVIN to 3.0, BIGOAD to 3.0, MBBidAd to 3.0, HYPERBID to 3.0, KWAIAD to 3.0, BIDMACHINE to 5.0)

    @Test
    fun everyLoaderOfTheFactoryReportsItsLoad() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppContext.init(activity)
        AdManager.context = activity.application
        for (net in AdNetwork.entries) for (fmt in AdFormat.entries) for (unit in listOf("unit-mid", "")) {
            // Pairs for which the factory has no adapter are skipped.
            val loader = AdLoaderFactory.createFactory(net).createAdapter(fmt) ?: continue
            if (net == MYTARGET && unit.isEmpty()) continue // myTarget slot ids are numbers: any other id throws
            // MYTARGET gets the numeric id "12345" in place of "unit-mid"; other networks use the
            // unit as is.
            val id = if (net == MYTARGET && unit.isNotEmpty()) "12345" else unit
            val rec = Recorder()
            val controller = AdController(activity, rec).apply { ad = AdItem("m").apply { adSource = net; adType = fmt; adId = id; unitId = id } }
            loader.load(controller, rec)
            idle()
            // MyTarget has no splash (a placeholder that fails); BidMachine requests name no unit
            val ok = (unit.isNotEmpty() || net == BIDMACHINE) && !(net == MYTARGET && fmt == AdFormat.SPLASH)
            if (!ok) {
                assertEquals("$net $fmt '$unit'", 1, rec.events.count { it.startsWith("failed") })
                continue
            }
            assertEquals("$net $fmt", listOf("ready"), rec.events)
            assertSame("$net $fmt", controller, rec.ad!!.controller)
            assertEquals("$net $fmt", priced[net] ?: 0.0, rec.ad!!.ecpm.price, 0.0)
        }
    }
}
