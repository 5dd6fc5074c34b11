package adutil

import android.util.Log

/** The ad log (one for the engine and every loader); debug lines only after setDebug(true). */
object AdLogger {
    private var enabled = false
    val instance get() = this
    val logger get() = this

    fun setDebug(debug: Boolean) {
        enabled = debug
    }

    fun log(tag: String, msg: String) = debug(tag, msg)
    fun d(tag: String, msg: String) = debug(tag, msg)
    fun debug(tag: String, msg: String) {
        if (enabled) Log.d(tag, msg)
    }

    fun info(tag: String, msg: String) {
        if (enabled) Log.i(tag, msg)
    }

    fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
