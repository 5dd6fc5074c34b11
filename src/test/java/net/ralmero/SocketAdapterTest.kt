/*
 * Checks that LazySocketAdapter creates its delegate through the factory only when the factory
 * matches the socket. Before that, configuring does nothing and the selected protocol is null. It
 * also checks that ConscryptSocketAdapter's factory does not match a JDK socket. The test factory
 * counts its creations, and its delegate records the protocols it is given.
 */
package net.ralmero

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class SocketAdapterTest {
    /**
     * An unconnected SSLSocket from the JDK's default context. It is never connected; it is only
     * passed to the adapters to match and configure.
     */
    private val socket = SSLContext.getDefault().socketFactory.createSocket() as SSLSocket

    /**
     * matches fixes the answer to matchesSocket. The delegate always reports "h2" and keeps the
     * last protocol list in configured.
     */
    private class Factory(val matches: Boolean) : LazySocketAdapter.SocketAdapterFactory {
        var created = 0
        var configured: List<Protocol>? = null
        override fun matchesSocket(sslSocket: SSLSocket) = matches
        override fun create(sslSocket: SSLSocket): SocketAdapter {
            created++
            return object : SocketAdapter {
                override val isSupported = true
                override fun matchesSocket(sslSocket: SSLSocket) = true
                override fun getSelectedProtocol(sslSocket: SSLSocket) = "h2"
                override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
                    configured = protocols
                }
            }
        }
    }

    @Test
    fun lazyAdapterDelegatesOnlyOnceASocketMatches() {
        val none = Factory(false)
        val unmatched = LazySocketAdapter(none)
        unmatched.configureTlsExtensions(socket, "example.com", listOf(Protocol.HTTP_2))
        assertNull(unmatched.getSelectedProtocol(socket))
        // A factory that never matches is never asked to create, so neither call reaches a
        // delegate.
        assertEquals(0, none.created)

        val some = Factory(true)
        val matched = LazySocketAdapter(some)
        assertEquals("h2", matched.getSelectedProtocol(socket))
        matched.configureTlsExtensions(socket, null, listOf(Protocol.HTTP_2, Protocol.HTTP_1_1))
        // Two calls but one creation: the delegate is made once and then reused.
        assertEquals(1, some.created)
        assertEquals(listOf(Protocol.HTTP_2, Protocol.HTTP_1_1), some.configured)
    }

    @Test
    fun conscryptFactoryIgnoresJdkSockets() {
        // The default JDK socket is not a Conscrypt socket, so the factory rejects it and the lazy
        // adapter stays inert.
        assertFalse(ConscryptSocketAdapter.factory.matchesSocket(socket))
        val adapter = LazySocketAdapter(ConscryptSocketAdapter.factory)
        adapter.configureTlsExtensions(socket, null, listOf(Protocol.HTTP_2))
        assertNull(adapter.getSelectedProtocol(socket))
    }
}
