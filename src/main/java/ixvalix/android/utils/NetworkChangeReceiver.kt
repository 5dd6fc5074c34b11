/*
 * Keeps a flag saying whether a default network is available. A ConnectivityManager callback
 * updates it between register and unregister. register does nothing while already registered, so
 * the single callback object is never registered twice. unregister does nothing before register.
 */
package ixvalix.android.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import logging.Logger2

/** Follows the default network while the main screen lives. */
object NetworkChangeReceiver {
    /**
     * Written on the callback's thread and read from others, hence volatile.
     */
    @Volatile
    var isConnected = false
        private set
    private var registered: ConnectivityManager? = null

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = changed(true)
        override fun onLost(network: Network) = changed(false)
    }

    private fun changed(connected: Boolean) {
        isConnected = connected
        Logger2.log(Logger2.LogTag.APPLICATION, "network connected: $connected")
    }

    fun register(context: Context) {
        if (registered != null) return
        registered = context.getSystemService(ConnectivityManager::class.java)!!.also { it.registerDefaultNetworkCallback(callback) }
    }

    fun unregister(context: Context) {
        registered?.unregisterNetworkCallback(callback)
        registered = null
    }
}
