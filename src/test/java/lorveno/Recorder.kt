/*
 * Gives each ad listener callback as a string in arrival order ("ready", which also keeps the ad,
 * "failed:<code>", "shown", "reward", "closed"), so that tests compare whole event sequences.
 */
package lorveno

import adresult.AdResult
import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** A game-side listener (overrides the names the game's listeners do) that records what reaches it. */
class Recorder : AdLoadListener2() {
    val events = mutableListOf<String>()
    var ad: AdResult? = null

    override fun onSuccess(ad: AdResult): Boolean {
        this.ad = ad
        events += "ready"
        return true
    }

    override fun onFail(errorCode: Int, errorMsg: String?) {
        events += "failed:$errorCode"
    }

    override fun onAdShowed(ad: AdResult) {
        events += "shown"
    }

    override fun onAdClose() {
        events += "closed"
    }

    override fun onRewardVerify(verified: Boolean, ad: AdResult) {
        events += "reward"
    }
}

/**
 * Runs only main-looper tasks that are already due. Delayed tasks need idleFor to move the clock.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()
