/*
 * Holds the data shown for mediated ad networks. NetworkStatusList groups NetworkStatus records by
 * outcome. NetworkDebuggerInfo turns a displayed ad-format name back into an AdFormat and an icon
 * by comparing it with localized strings.
 */
package com.brilano.sdk.debug.bean

import com.brilano.sdk.debug.R
import com.brilano.sdk.debug.util.getDebugString

sealed class MediatedInfo {

    /**
     * Each list is meant for the records whose status matches that bucket: SUCCEED, FAILED or
     * UNMEDIATED.
     */
    data class NetworkStatusList(
        val succeedList: List<NetworkStatus>,
        val failedList: List<NetworkStatus>,
        val unMediatedList: List<NetworkStatus>
    )

    /**
     * A default record shows "-" for both versions and starts UNMEDIATED; version, status and
     * error fields stay mutable so they can be filled in later.
     */
    data class NetworkStatus(
        val firmId: Int = 0,
        val iconResId: Int = R.drawable.brilano_debug_ic_launcher,
        val name: String? = "",
        var version: String? = "-",
        var adapterVersion: String? = "-",
        var status: MediatedStatus = MediatedStatus.UNMEDIATED,
        val mediatedAdvice: String? = "",
        var mediatedErrorMsg: String = "",
        var supportDebugMode: Boolean = false
    )

    data class NetworkDebuggerInfo(
        val adFormatName: String,
        val adFormatTypeName: String,
        val debugType: Int
    ) {
        /**
         * adFormatName is compared with strings resolved at call time, so it must come from the
         * same resources and locale; any other name becomes MEDIA_VIDEO.
         */
        fun toAdFormat(): AdFormat = when (adFormatName) {
            getDebugString(R.string.brilano_debug_network_reward_video) -> AdFormat.REWARD_VIDEO
            getDebugString(R.string.brilano_debug_network_native) -> AdFormat.NATIVE
            getDebugString(R.string.brilano_debug_network_interstitial) -> AdFormat.INTERSTITIAL
            getDebugString(R.string.brilano_debug_network_splash) -> AdFormat.SPLASH
            getDebugString(R.string.brilano_debug_network_banner) -> AdFormat.BANNER
            else -> AdFormat.MEDIA_VIDEO
        }

        /**
         * Unmatched names fall back to the banner icon, the same icon the banner branch returns.
         */
        fun getDebugIconResId(): Int = when (adFormatName) {
            getDebugString(R.string.brilano_debug_network_reward_video) -> R.drawable.brilano_debug_rewarded
            getDebugString(R.string.brilano_debug_network_native) -> R.drawable.brilano_debug_native
            getDebugString(R.string.brilano_debug_network_interstitial) -> R.drawable.brilano_debug_interstitial
            getDebugString(R.string.brilano_debug_network_splash) -> R.drawable.brilano_debug_splash
            getDebugString(R.string.brilano_debug_network_banner) -> R.drawable.brilano_debug_banner
            else -> R.drawable.brilano_debug_banner
        }
    }

    enum class MediatedStatus { SUCCEED, FAILED, UNMEDIATED }
}
