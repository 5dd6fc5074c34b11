package platform

import okhttp3.Protocol

object ProtocolEncoder {
    /** ALPN ids of [protocols]; HTTP/1.0 has none in OkHttp's list and is left out. */
    fun encode(protocols: List<Protocol>): List<String> = protocols.filter { it != Protocol.HTTP_1_0 }.map { it.toString() }
}
