/*
 * Maps each AdFormat to a fixed placement id from the companion constants, and passes the extras
 * lookup to DebugAdProxy.
 */
package com.brilano.sdk.debug.contract.sourcetest

import com.brilano.sdk.debug.bean.AdFormat
import com.brilano.sdk.debug.bean.DebugAdProxy

/**
 * Supplies the placement ids and extras used by the source test.
 */
class SourceTestModel : SourceTestContract.Model {

    companion object {
        /**
         * appId and appKey are public constants, unlike the placement ids, which only getAdUnitId
         * uses.
         */
        const val appId = "YOUR_APP_ID"
        const val appKey = "YOUR_APP_KEY"

        private const val splashId = "YOUR_SPLASH_PLACEMENT_ID"
        private const val nativeId = "YOUR_NATIVE_PLACEMENT_ID"
        private const val bannerId = "YOUR_BANNER_PLACEMENT_ID"
        private const val defaultId = "YOUR_DEFAULT_PLACEMENT_ID"
        private const val interstitialId = "YOUR_INTERSTITIAL_PLACEMENT_ID"

    }


    override fun getAdUnitId(adFormat: AdFormat): String {
        return when (adFormat) {
            AdFormat.SPLASH -> splashId
            AdFormat.NATIVE -> nativeId
            AdFormat.BANNER -> bannerId
            AdFormat.INTERSTITIAL -> interstitialId
            else -> defaultId
        }
    }

    override fun getAdExtras(adFormat: AdFormat): Map<String, Any>? {
        // Returns whatever the proxy holds for the format, which may be null.
        return DebugAdProxy.instance.getAdExtraMap(adFormat)
    }
}
