/*
 * Adapts an SSLSocket: whether the adapter applies, the selected protocol, and TLS extensions set
 * from a hostname and protocol list.
 */
package net.ralmero

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

interface SocketAdapter {
    val isSupported: Boolean

    fun matchesSocket(sslSocket: SSLSocket): Boolean

    fun getSelectedProtocol(sslSocket: SSLSocket): String?

    fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>)
}
