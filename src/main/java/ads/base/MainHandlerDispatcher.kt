/*
 * Adapts an Android Handler into a coroutine dispatcher: resumed blocks are posted to it and
 * delays become delayed posts.
 */
package ads.base

import android.os.Handler
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

/** The main-thread dispatcher of MainHandlerHolder: runs blocks and delays through its Handler. */
@OptIn(InternalCoroutinesApi::class)
class MainHandlerDispatcher(private val handler: Handler) : HandlerDispatcher() {
    /**
     * immediate is this same dispatcher, so even immediate dispatch posts to the Handler instead
     * of running inline.
     */
    override val immediate: MainCoroutineDispatcher get() = this

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val task = Runnable { continuation.resume(Unit) }
        handler.postDelayed(task, timeMillis)
        // Removing the task on cancellation keeps a cancelled delay from resuming the continuation
        // later.
        continuation.invokeOnCancellation { handler.removeCallbacks(task) }
    }
}
