package com.brilano.sdk.debug.manager

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** Names pool threads prefix-1, prefix-2, ... */
class ThreadNameFactory(private val prefix: String) : ThreadFactory {
    private val count = AtomicInteger()

    override fun newThread(r: Runnable) = Thread(r, "$prefix-${count.incrementAndGet()}")
}

/** Runs [task] on the pool thread after sleeping [delayTime] ms. */
class DelayedTask(private val task: Runnable, private val delayTime: Long) : Runnable {
    override fun run() {
        if (delayTime > 0) Thread.sleep(delayTime)
        task.run()
    }
}
