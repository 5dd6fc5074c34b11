/*
 * Reads whether the SIM is ready from TelephonyManager, and whether the active network carries a
 * VPN transport. simState and vpnState are aliases of these two checks.
 */
package utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager

/** SIM and VPN state, reported as user properties and with the splash events. */
object DeviceStatus {

    /**
     * Only SIM_STATE_READY counts, so an absent or locked SIM gives false.
     */
    fun isSimReady(context: Context): Boolean =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simState == TelephonyManager.SIM_STATE_READY

    fun isVpnConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Gives false when there is no active network or its capabilities are unavailable.
        return cm.getNetworkCapabilities(cm.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
    }

    fun simState(context: Context) = isSimReady(context)

    fun vpnState(context: Context) = isVpnConnected(context)
}
