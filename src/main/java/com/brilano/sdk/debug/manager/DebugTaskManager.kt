/*
 * Runs work off the main thread or posts it onto the main thread. The pool and the main-thread
 * Handler are both created lazily on first use.
 */
package com.brilano.sdk.debug.manager

import android.os.Handler
import android.os.Looper

object DebugTaskManager {
    private val threadPoolHolder = lazy {
        DebugThreadPool(5, 15)
    }
    private val handlerHolder = lazy {
        Handler(Looper.getMainLooper())
    }
    private val threadPool by threadPoolHolder
    private val mainHandler by handlerHolder

    /**
     * On the main thread the task and its delay are handed to the pool. On any other thread the
     * task runs inline after sleeping, which blocks the caller for delayTime milliseconds.
     */
    fun execute(task: Runnable, delayTime: Long = 0L) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            threadPool.executeDelayed(task, delayTime)
        } else {
            // If the sleep is interrupted, the stack trace is printed and the task still runs.
            if (delayTime > 0) {
                try {
                    Thread.sleep(delayTime)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            task.run()
        }
    }

    fun postToMainThread(task: Runnable, delayTime: Long = 0L) {
        if (delayTime > 0) {
            mainHandler.postDelayed(task, delayTime)
        } else {
            mainHandler.post(task)
        }
    }

    fun runInPool(task: Runnable, delayTime: Long = 0L) {
        threadPool.executeDelayed(task, delayTime)
    }

    fun shutdown() = threadPool.shutdown()
}
