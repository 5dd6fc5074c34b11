/*
 * Builds Handlers on a given Looper, optionally asynchronous, and keeps one dispatcher for the
 * main looper that is created when the object is first loaded. Async handlers come from
 * Handler.createAsync on API 28 and up. Below that they come from a hidden three-argument
 * constructor, with a plain Handler when that constructor is absent.
 */
package ads.base

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Handle current main loop
 */
object MainHandlerHolder {
    @JvmField
    val mainDispatcher: HandlerDispatcher? = runCatching {
        MainHandlerDispatcher(createHandler(Looper.getMainLooper(), true))
    }.getOrNull()
    @Volatile
    private var choreographer: Choreographer? = null

    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        return if (async) {
            if (Build.VERSION.SDK_INT >= 28) {
                val method = Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                )
                method.invoke(null, looper) as Handler
            } else {
                try {
                    val constructor = Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                    constructor.newInstance(looper, null, true)
                } catch (e: NoSuchMethodException) {
                    // Hidden constructor absent. Fall back to non-async constructor.
                    Handler(looper)
                }
            }
        } else Handler(looper)
    }
}
