package com.brilano.sdk.debug.bean

import com.brilano.sdk.debug.R

enum class AdFormat(val nameResId: Int) {
    REWARD_VIDEO(R.string.brilano_debug_network_reward_video),
    NATIVE(R.string.brilano_debug_network_native),
    INTERSTITIAL(R.string.brilano_debug_network_interstitial),
    SPLASH(R.string.brilano_debug_network_splash),
    BANNER(R.string.brilano_debug_network_banner),
    MEDIA_VIDEO(0)
}

/** The format of an ad info's format name, which the core SDK gives as the enum name; null for any other. */
fun toAdFormat(format: String): AdFormat? = AdFormat.values().firstOrNull { it.name == format }

enum class AdLoadStatus { IDLE, LOAD_SUCCEED, LOAD_FAILED, IMPRESSED }
