/*
 * Holds one shared, mutable banner size, reached through getInstance and defaulting to
 * AdSize.BANNER_HEIGHT_90; a change made through it is seen by every caller.
 */
package app.ads

import com.facebook.ads.AdSize

class BannerConfig {
    var bannerSize: AdSize = AdSize.BANNER_HEIGHT_90

    companion object {
        private var instance = BannerConfig()

        @JvmStatic
        fun getInstance(): BannerConfig {
            return instance
        }

        init {
            instance.bannerSize = AdSize.BANNER_HEIGHT_90
        }
    }
}
