package utils

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData

/** Main-thread work and LiveData updates from any thread. */
object LiveDataUtils {

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Runs [block] now when on the main thread, else posts it there. */
    fun runOnMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    fun post(block: () -> Unit) {
        mainHandler.post(block)
    }

    fun <T> setValueOnMain(liveData: MutableLiveData<T>, value: T) {
        runOnMainThread { liveData.value = value }
    }

    fun <T> set(liveData: MutableLiveData<T>, value: T) = setValueOnMain(liveData, value)
}
