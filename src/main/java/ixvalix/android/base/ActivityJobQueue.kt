/*
 * Holds runnables until the current activity's window focus matches what each job needs. dispatch
 * runs a job at once when the focus already matches; otherwise it files the job under its tag.
 * flushJobs later runs and removes the queued jobs that want the given focus state, and clearJobs
 * drops everything. setCurrentActivity must be called first, because with no live activity
 * dispatch discards the job.
 */
package ixvalix.android.base

import android.app.Activity
import java.lang.ref.WeakReference
import utils.LiveDataUtils

object ActivityJobQueue {

    class DeferredJob(val tag: String, val requiresFocus: Boolean, val runnable: Runnable)

    private var currentActivity: WeakReference<Activity>? = null

    private val jobs: HashMap<String, ArrayList<DeferredJob>> = HashMap();

    private fun removeJobKey(key: String) {
        // A job queued since the removal was posted keeps its key.
        if (jobs[key]?.isEmpty() == true) jobs.remove(key)
    }

    fun setCurrentActivity(activity: Activity) {
        currentActivity = WeakReference<Activity>(activity)
    }

    /**
     * For example, a job with requiresFocus true runs now if the window is focused. If the window
     * is unfocused, the job waits for flushJobs(true).
     */
    fun dispatch(job: DeferredJob) {
        val activity = currentActivity?.get()
        if (activity != null) {
            if (activity.hasWindowFocus()) {
                if (job.requiresFocus) {
                    job.runnable.run()
                    return
                }
            } else {
                if (!job.requiresFocus) {
                    job.runnable.run()
                    return
                }
            }

            // put to deferred job queue
            var queue = jobs[job.tag]
            if (queue == null) {
                queue = ArrayList()
                jobs[job.tag] = queue
            }
            queue.add(job)
        }
    }

    fun clearJobs(activity: Activity) {
        // A different, still-live current activity keeps the queue. A cleared reference, or the
        // same activity, empties it.
        if (currentActivity?.get() != null && currentActivity?.get() != activity) {
            return
        }

        jobs.keys.forEach {
            jobs[it]?.clear()
        }
        jobs.clear()
    }

    fun flushJobs(requiresFocus: Boolean) {
        if (jobs.isEmpty()) {
            return
        }

        jobs.keys.forEach { key ->
            jobs[key]?.let { queue ->
                val removes = ArrayList<DeferredJob>()
                queue.forEach {
                    if (it.requiresFocus == requiresFocus) {
                        it.runnable.run()
                        removes.add(it)
                    }
                }

                if (removes.isNotEmpty()) {
                    queue.removeAll(removes)
                    removes.clear()
                }

                if (queue.isEmpty()) {
                    // Removal is posted instead of done here, because removing from jobs while
                    // iterating its keys would throw ConcurrentModificationException.
                    LiveDataUtils.post {
                        removeJobKey(key)
                    }
                }
            }
        }
    }

}
