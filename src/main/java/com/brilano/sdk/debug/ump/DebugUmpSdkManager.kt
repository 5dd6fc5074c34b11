package com.brilano.sdk.debug.ump

import android.preference.PreferenceManager
import com.brilano.sdk.debug.util.appContext

/** Reads the IAB TCF consent that a consent SDK (such as UMP) stores in the default preferences. */
class DebugUmpSdkManager private constructor() {

    fun isConsentGranted(): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(appContext())
        return prefs.getInt("IABTCF_gdprApplies", 0) == 0 || prefs.getString("IABTCF_PurposeConsents", "")!!.startsWith("1")
    }

    companion object {
        val instance by lazy { DebugUmpSdkManager() }
    }
}
