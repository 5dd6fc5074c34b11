/*
 * Tests the HTTP/2 Settings store and the default frame listener. merge takes over only the ids
 * that are set in the other store, and the getters fall back to defaults for unset ids. The
 * default listener's onData consumes the frame's bytes from the source.
 */
package http2

import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SettingsTest {
    @Test
    fun mergeCopiesOnlySetIds() {
        val a = Settings().set(1, 4096).set(7, 1000)
        a.merge(Settings().set(7, 2000).set(4, 0).set(10, 9))
        assertEquals(4096, a.getHeaderTableSize())
        assertEquals(2000, a.getInitialWindowSize())
        // Id 4 set to 0 reads as 0, while an unset id 4 reads as Int.MAX_VALUE, as the next test
        // shows.
        assertEquals(0, a.getMaxConcurrentStreams())
        assertEquals(3, a.size())
    }

    @Test
    fun maxConcurrentStreamsAndMaxFrameSizeReadTheirOwnIds() {
        val s = Settings()
        assertEquals(Int.MAX_VALUE, s.getMaxConcurrentStreams())
        assertEquals(16384, s.getMaxFrameSize(16384))
        s.set(5, 20000)
        assertEquals(Int.MAX_VALUE, s.getMaxConcurrentStreams())
        assertEquals(20000, s.getMaxFrameSize(16384))
        s.set(4, 100)
        assertEquals(100, s.getMaxConcurrentStreams())
    }

    @Test
    fun defaultListenerSkipsTheFramePayload() {
        val source = Buffer().writeUtf8("abcdef")
        // Of the six bytes, onData consumes four, leaving ef, and returns true.
        assertTrue(Http2Listener.DEFAULT_LISTENER.onData(3, source, 4, false))
        assertEquals("ef", source.readUtf8())
    }
}
