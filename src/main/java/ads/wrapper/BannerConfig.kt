/*
 * Holds one process-wide, mutable banner configuration: getInstance returns the same object on
 * every call, so a change made through it is seen by all callers. The defaults are a BannerSize
 * built from (3, 0, 0), a refresh interval of 60, and 320 by 90.
 */
package ads.wrapper

import com.mbridge.msdk.out.BannerSize
import org.json.JSONObject

class BannerConfig private constructor() {

    var shown = false
    var bannerSize: BannerSize? = null
    var width = -1
    var height = -1
    var enabled: Boolean = true
    var refreshInterval = -1
    var extras: JSONObject? = null
    var mode = 1

    companion object {
        private var instance: BannerConfig = BannerConfig().apply {
            bannerSize = BannerSize(3, 0, 0)
            refreshInterval = 60
            width = 320
            height = 90
        }

        fun getInstance(): BannerConfig {
            return instance
        }
    }

}
