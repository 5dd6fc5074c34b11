package adutil

import android.os.Handler
import android.os.Looper

/** A one-shot timer on the main looper; finished once it fired or was cancelled. */
class TimeoutTimer {
    private val handler = Handler(Looper.getMainLooper())
    private var task: Runnable? = null
    var isFinished = false
        private set

    fun schedule(delayMs: Long, callback: Callback) {
        cancel()
        isFinished = false
        task = Runnable {
            isFinished = true
            callback.onTimeout()
        }.also { handler.postDelayed(it, delayMs) }
    }

    fun cancel() {
        task?.let { handler.removeCallbacks(it) }
        task = null
        isFinished = true
    }

    abstract class Callback {
        abstract fun onTimeout()
    }
}
