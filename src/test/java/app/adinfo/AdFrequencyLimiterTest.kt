/*
 * Checks that AdFrequencyLimiter's daily AdMob reward count resets once its stored time is a day
 * old. This must happen both when recordRewardShow is the first access and when the count is
 * simply read. It also checks that isAdmobAd recognizes a result whose controller's ad source is
 * ADMOB.
 */
package app.adinfo

import adrequest.AdController
import adrequest.AdItem
import adrequest.AdNetwork
import adresult.AdResult
import android.app.Activity
import app.AppContext
import lorveno.AdLoadListener2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdFrequencyLimiterTest {
    @Test
    fun admobCountsStartOverOnANewDay() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        AppContext.init(activity)
        // With count 5 and a time 24 hours back, the next show must start the day over at 1, not
        // 6.
        AdFrequencyLimiter.rewardAdmobCount = 5
        AdFrequencyLimiter.rewardAdmobTime = System.currentTimeMillis() - 24 * 3600 * 1000L
        AdFrequencyLimiter.recordRewardShow() // the day's first show, with no read before it
        assertEquals(1, AdFrequencyLimiter.rewardAdmobCount)
        AdFrequencyLimiter.rewardAdmobTime = System.currentTimeMillis() - 24 * 3600 * 1000L
        // Backdating the time and then reading must reset the count to 0.
        assertEquals(0, AdFrequencyLimiter.rewardAdmobCount)
        AdFrequencyLimiter.recordRewardShow()
        AdFrequencyLimiter.recordRewardShow()
        assertEquals(2, AdFrequencyLimiter.rewardAdmobCount)
        val admob = AdResult().apply {
            controller = AdController(activity, AdLoadListener2()).apply { ad = AdItem("1").apply { adSource = AdNetwork.ADMOB } }
        }
        // An AdResult with no controller is not an AdMob ad.
        assertTrue(AdFrequencyLimiter.isAdmobAd(admob) && !AdFrequencyLimiter.isAdmobAd(AdResult()))
    }
}
