/*
 * Defers creating a SocketAdapter until the factory matches a socket, then reuses that single
 * adapter for every later socket. Before that point, calls on sockets the factory rejects return
 * null or do nothing.
 */
package net.ralmero

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

class LazySocketAdapter(val socketAdapterFactory: SocketAdapterFactory) : SocketAdapter {
    private var delegate: SocketAdapter? = null

    /**
     * Synchronized so that concurrent callers create at most one delegate, and once it is set
     * later sockets are not checked against the factory again.
     */
    @Synchronized
    fun ensureDelegate(sslSocket: SSLSocket): SocketAdapter? {
        if (delegate == null && socketAdapterFactory.matchesSocket(sslSocket)) {
            delegate = socketAdapterFactory.create(sslSocket)
        }
        return delegate
    }

    override fun matchesSocket(sslSocket: SSLSocket) = socketAdapterFactory.matchesSocket(sslSocket)

    override fun getSelectedProtocol(sslSocket: SSLSocket) = ensureDelegate(sslSocket)?.getSelectedProtocol(sslSocket)

    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        ensureDelegate(sslSocket)?.configureTlsExtensions(sslSocket, hostname, protocols)
    }

    /**
     * Reported as supported even before any delegate exists.
     */
    override val isSupported = true

    interface SocketAdapterFactory {
        fun matchesSocket(sslSocket: SSLSocket): Boolean

        fun create(sslSocket: SSLSocket): SocketAdapter
    }
}
