/*
 * Checks two behaviours of BaseFragment and ActivityJobQueue under Robolectric. First, the view a
 * fragment names as lying under the status bar gets a top margin equal to the status-bar height
 * plus a dimension, and popping the back stack reports failure. Second, the queue runs each
 * deferred job only when the window-focus state it asks for matches the one it is dispatched or
 * flushed with. Clearing jobs for an activity drops only that activity's jobs.
 */
package ixvalix.android.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import common.ScreenInfo
import ixvalix.android.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseFragmentTest {
    /**
     * Top names id 42 as its top view and inflates a frame holding one child with that id, so the
     * margin assertion has a view to find.
     */
    class Top : BaseFragment() {
        override fun getTopViewIdUnderStatusBar() = 42
        override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): View =
            FrameLayout(requireContext()).apply { addView(View(context).apply { id = 42 }, FrameLayout.LayoutParams(10, 10)) }
    }

    @Test
    fun topViewGoesBelowStatusBarAndNavigationWithoutHostFails() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val frag = Top()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, frag).commitNow()
        // The expected margin adds the dimension to the status-bar height, so neither part may be
        // left out.
        val expected = ScreenInfo.getStatusBarHeight(activity) + activity.resources.getDimensionPixelSize(R.dimen.a)
        assertEquals(expected, (frag.requireView().findViewById<View>(42)!!.layoutParams as ViewGroup.MarginLayoutParams).topMargin)
        // The fragment was added without going through a back stack, so there is nothing to pop
        // and false comes back.
        assertFalse(frag.popBackStack())
    }

    @Test
    fun jobsWaitForTheFocusTheyNeed() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ActivityJobQueue.setCurrentActivity(activity)
        // The job flags are built from the real focus value and its negation, so the test holds
        // whichever focus state Robolectric gives the window.
        val focus = activity.hasWindowFocus()
        var ran = 0
        // This job asks for the state the window lacks, so it is held and ran stays 0 until the
        // matching flush.
        ActivityJobQueue.dispatch(ActivityJobQueue.DeferredJob("t", !focus, Runnable { ran++ }))
        ActivityJobQueue.dispatch(ActivityJobQueue.DeferredJob("t", focus, Runnable { ran += 10 }))
        // Only the job matching the current focus ran at once, so ran is 10, not 11.
        assertEquals(10, ran)
        // A flush with the current state leaves the held job alone.
        ActivityJobQueue.flushJobs(focus)
        assertEquals(10, ran)
        // The first flush with the job's state runs it (10 + 1 = 11), and the repeat finds nothing
        // left, so a job runs only once.
        ActivityJobQueue.flushJobs(!focus)
        ActivityJobQueue.flushJobs(!focus)
        assertEquals(11, ran)
        ActivityJobQueue.dispatch(ActivityJobQueue.DeferredJob("u", !focus, Runnable { ran++ }))
        // Clearing for an unrelated activity keeps the queued job, while clearing for the current
        // one drops it, so the last flush runs nothing.
        ActivityJobQueue.clearJobs(Robolectric.buildActivity(AppCompatActivity::class.java).get())
        ActivityJobQueue.clearJobs(activity)
        ActivityJobQueue.flushJobs(!focus)
        assertEquals(11, ran)
    }
}
