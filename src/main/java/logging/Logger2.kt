/*
 * Forwards every message to android.util.Log, with the LogTag's enum name as the Log tag. log, d,
 * i, w, logDebug and logInfo are aliases of debug, info or warn. The JvmStatic and JvmField
 * members let Java callers write Logger2.info(...) or use Logger2.logger.
 */
package logging

import android.util.Log

/** The app's logger: one tag per area, every level under the names its callers use. */
object Logger2 {

    enum class LogTag {
        ABTESTMANAGER, ADSDKAPI, ALARMTASKMANAGER, APPLICATION, BUYCHANNELSDK, FIREBASE, GAMEH5, H5CONTROLLER,
        HOTSTARTAD, PERMISSIONMANAGER, SPLASHADLAYER, UNITYAPI
    }

    @JvmField
    val logger: Logger2 = this

    @JvmStatic
    fun log(tag: LogTag, msg: String) = info(tag, msg)

    @JvmStatic
    fun verbose(tag: LogTag, msg: String) = Log.v(tag.name, msg)

    @JvmStatic
    fun debug(tag: LogTag, msg: String) = Log.d(tag.name, msg)

    @JvmStatic
    fun info(tag: LogTag, msg: String) = Log.i(tag.name, msg)

    @JvmStatic
    fun warn(tag: LogTag, msg: String) = Log.w(tag.name, msg)

    /**
     * Java callers may leave out the throwable, which is then passed to Log.e as null.
     */
    @JvmStatic
    @JvmOverloads
    fun error(tag: LogTag, msg: String, e: Throwable? = null) = Log.e(tag.name, msg, e)

    fun d(tag: LogTag, msg: String) = debug(tag, msg)

    fun i(tag: LogTag, msg: String) = info(tag, msg)

    fun w(tag: LogTag, msg: String) = warn(tag, msg)

    fun logDebug(tag: LogTag, msg: String) = debug(tag, msg)

    fun logInfo(tag: LogTag, msg: String) = info(tag, msg)
}
