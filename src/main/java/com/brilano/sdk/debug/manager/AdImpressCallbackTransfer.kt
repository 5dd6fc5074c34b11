/*
 * Routes ad impression events to callbacks registered per ad source id. The in-memory map holds at
 * most one callback per id.
 */
package com.brilano.sdk.debug.manager

import com.brilano.sdk.core.api.ATAdInfo

class AdImpressCallbackTransfer : AdInterface.IAdImpressCallbackTransfer {
    private val callbacks: MutableMap<String, AdInterface.IAdImpressCallback> by lazy {
        mutableMapOf()
    }

    /**
     * Registering an id again replaces its earlier callback.
     */
    override fun registerCallback(adSourceId: String, adImpressCallback: AdInterface.IAdImpressCallback) {
        callbacks[adSourceId] = adImpressCallback
    }

    override fun onImpress(adSourceId: String, adInfo: ATAdInfo?) {
        callbacks[adSourceId]?.onImpress(adInfo)
    }

    /**
     * Returns true even when no callback was registered for the id.
     */
    override fun unregisterCallback(adSourceId: String): Boolean {
        callbacks.remove(adSourceId)
        return true
    }

    override fun clearCallbacks() = callbacks.clear()
}
