package ca

import android.app.Activity
import logging.Logger2

/** Logs an uncaught crash before the previous handler (the system's) takes it. Installed once. */
object CrashGuard {

    private var installed = false

    fun install(activity: Activity) {
        if (installed) return
        installed = true
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            Logger2.error(Logger2.LogTag.APPLICATION, "crash in ${activity.javaClass.simpleName} on ${thread.name}", e)
            previous?.uncaughtException(thread, e)
        }
    }
}
