/*
 * Wraps a ThreadPoolExecutor that queues tasks in an unbounded queue and wraps each one in
 * DelayedTask; executeDelayed drops tasks once the executor is shut down.
 */
package com.brilano.sdk.debug.manager

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class DebugThreadPool(
    corePoolSize: Int,
    maxPoolSize: Int,
    threadNamePrefix: String = "Sdk_Debugger"
) {
    /**
     * A corePoolSize below 1 becomes 1, so DebugThreadPool(0, 15) runs one core thread. With the
     * unbounded queue, extra tasks wait instead of growing the pool toward maxPoolSize.
     */
    private val executor: ExecutorService = ThreadPoolExecutor(
        corePoolSize.coerceAtLeast(1),
        maxPoolSize,
        60L,
        TimeUnit.SECONDS,
        LinkedBlockingQueue(),
        ThreadNameFactory(threadNamePrefix)
    )

    fun executeDelayed(task: Runnable, delayTime: Long = 0L) {
        if (executor.isShutdown || executor.isTerminated) {
            return
        }
        executor.execute(DelayedTask(task, delayTime))
    }

    /**
     * submit skips both the shutdown check and the DelayedTask wrapper.
     */
    fun submit(task: Callable<*>): Future<*> = executor.submit(task)

    fun shutdown() = executor.shutdown()
}
