/*
 * Defines callbacks for stream events on an HTTP/2 connection, each keyed by stream id, along with
 * a shared default implementation. Three of the callbacks return a Boolean. NoOpListener returns
 * true for every one of them and discards any data it receives.
 */
package http2

import okhttp3.internal.http2.ErrorCode
import okio.BufferedSource

/**
 * 该接口用于监听底层连接的流事件
 */
interface Http2Listener {

    /**
     * 开始一个基于请求头的新流
     */
    fun onRequest(streamId: Int, requestHeaders: List<*>): Boolean

    /**
     * 将新的头帧流式传输到 [streamId] 下已启动的流
     */
    fun onHeaders(streamId: Int, responseHeaders: List<*>, inFinished: Boolean): Boolean

    /**
     * 将新的数据帧流传输到 [streamId] 下的已启动流
     */
    fun onData(streamId: Int, source: BufferedSource, length: Int, inFinished: Boolean): Boolean

    /**
     * 接收到新的RstStream帧
     */
    fun onRstStream(streamId: Int, errorCode: ErrorCode)

    companion object {
        // @JvmField exposes this single shared NoOpListener to Java callers as a plain field.
        @JvmField
        val DEFAULT_LISTENER: Http2Listener = NoOpListener()

        /**
         * 默认实现：跳过收到的数据，接受所有事件
         */
        class NoOpListener : Http2Listener {
            override fun onRequest(streamId: Int, requestHeaders: List<*>): Boolean {
                return true
            }

            override fun onHeaders(
                streamId: Int,
                responseHeaders: List<*>,
                inFinished: Boolean
            ): Boolean {
                return true
            }

            override fun onData(
                streamId: Int,
                source: BufferedSource,
                length: Int,
                inFinished: Boolean
            ): Boolean {
                // Consumes exactly length bytes from the source, discarding the data and leaving
                // the source positioned past this frame's payload.
                source.skip(length.toLong())
                return true
            }

            override fun onRstStream(streamId: Int, errorCode: ErrorCode) {
            }
        }
    }
}
