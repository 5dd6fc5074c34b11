/*
 * Configures TLS on Conscrypt-backed SSLSockets by enabling session tickets and setting the ALPN
 * protocol list, and reads back the negotiated application protocol. Every operation first checks
 * that the socket is a Conscrypt socket, and otherwise does nothing or returns null. The companion
 * factory lets LazySocketAdapter create this adapter only once a matching socket is seen.
 */
package net.ralmero

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import org.conscrypt.Conscrypt
import platform.PlatformInfo
import platform.ProtocolEncoder

internal class ConscryptSocketAdapter : SocketAdapter {

    companion object {
        val factory = object : LazySocketAdapter.SocketAdapterFactory {
            // Availability is checked first, so Conscrypt.isConscrypt is never called when
            // Conscrypt is not available.
            override fun matchesSocket(sslSocket: SSLSocket) = PlatformInfo.isConscryptAvailable() && Conscrypt.isConscrypt(sslSocket)
            override fun create(sslSocket: SSLSocket): SocketAdapter = ConscryptSocketAdapter()
        }
    }

    override fun matchesSocket(sslSocket: SSLSocket) = Conscrypt.isConscrypt(sslSocket)

    override fun getSelectedProtocol(sslSocket: SSLSocket) = if (matchesSocket(sslSocket)) Conscrypt.getApplicationProtocol(sslSocket) else null

    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        if (matchesSocket(sslSocket)) {
            Conscrypt.setUseSessionTickets(sslSocket, true)
            // The protocol list is encoded by ProtocolEncoder and passed to Conscrypt as an array.
            Conscrypt.setApplicationProtocols(sslSocket, ProtocolEncoder.encode(protocols).toTypedArray())
        }
    }

    override val isSupported: Boolean
        get() = PlatformInfo.isConscryptAvailable()
}
