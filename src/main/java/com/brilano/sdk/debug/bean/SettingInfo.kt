/*
 * Wraps the SDK's privacy settings for display, turning each numeric status into localized text
 * once, at construction; the raw codes are not kept.
 */
package com.brilano.sdk.debug.bean

import com.brilano.sdk.core.api.ATSDK
import com.brilano.sdk.debug.R
import com.brilano.sdk.debug.util.debugString

/** The SDK's privacy settings, with its status codes turned into display text. */
class SettingInfo {

    class PrivacyConfig(personalizedAdStatus: Int, val sdkPrivacyInfoSwitch: SdkPrivacyInfoSwitch?) {
        /**
         * Only 1 counts as allowed; any other code, such as 0, shows as not allowed.
         */
        val personalizedAdStatus: String = debugString(
            if (personalizedAdStatus == 1) R.string.brilano_debug_persionalized_allow else R.string.brilano_debug_persionalized_unallow
        )
    }

    class SdkPrivacyInfoSwitch(gdprStatus: Int, var deniedData: List<String>? = null) {
        /**
         * Codes other than PERSONALIZED and NONPERSONALIZED show as unknown.
         */
        val gdprStatus: String = debugString(
            when (gdprStatus) {
                ATSDK.PERSONALIZED -> R.string.brilano_debug_gdpr_device_upload
                ATSDK.NONPERSONALIZED -> R.string.brilano_debug_gdpr_device_not_upload
                else -> R.string.brilano_debug_gdpr_unknown
            }
        )
    }
}
