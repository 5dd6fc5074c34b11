package http2

import java.io.IOException
import http2.b_2

/**
 * As an IOException, a reset goes through ordinary I/O error paths; errorCode stays readable as a
 * field.
 */
class StreamResetException(@JvmField val errorCode: b_2) : IOException("stream was reset: $errorCode")
