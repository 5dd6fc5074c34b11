/*
 * Holds a JSON config in memory; getConfig returns the last value set, or null before any is set.
 */
package com.brilano.sdk.debug.manager

import org.json.JSONObject

object DebugNetworkManager {
    private var configJson: JSONObject? = null

    fun getConfig() = configJson

    fun setConfig(config: JSONObject?) {
        configJson = config
    }
}
