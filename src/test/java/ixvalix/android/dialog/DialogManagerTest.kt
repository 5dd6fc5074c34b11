/*
 * Drives BaseDialog and DialogManager inside MainActivity. A dialog shown while another is up
 * waits its turn, each dialog's shown and dismiss callbacks fire in order, and the shared
 * DialogContainer holds one child and is visible while a dialog is up, then is invisible and empty
 * afterwards. A second test checks that a dialog opting into outside taps closes on a tap just
 * below its content, even when the container is moved down. Dismissal and the next show complete
 * on the main looper, so each step idles it before asserting.
 */
package ixvalix.android.dialog

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Lifecycle
import ixvalix.android.MainActivity
import ixvalix.android.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DialogManagerTest {
    /**
     * TestDialog borrows an existing layout so there is content to lay out and tap around. It is
     * open so the second test can override clickOutsideClose.
     */
    open class TestDialog(activity: Activity, tag: String) : BaseDialog<Unit>(activity, tag) {
        override fun getContentLayout() = R.layout.ad_test_layout
    }

    @Test
    fun queuedDialogsShowInTurn() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val container = activity.findViewById<DialogContainer>(R.id.dialog_container)!!
        val log = mutableListOf<String>()
        val (d1, d2) = listOf("one", "two").map { tag ->
            TestDialog(activity, tag).apply {
                // onDismiss hands over the dialog itself, so the log takes the tag from getTag
                // rather than from the captured value.
                onDismiss { d, _ -> log += "dismissed " + d.getTag() }
                onShown { log += "shown $tag" }
            }
        }
        d1.show(); d2.show()
        // The second show waits behind the first instead of stacking, so the container has one
        // child.
        assertTrue(d1.isShowing && !d2.isShowing && DialogManager.isDialogShowing())
        assertEquals(View.VISIBLE, container.visibility)
        assertEquals(1, container.childCount)
        d1.dismiss()
        // Idling for a second lets the dismissal finish and the waiting dialog come up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(d2.isShowing)
        // The dismissed dialog's lifecycle ends DESTROYED, while the one now showing is RESUMED.
        assertEquals(Lifecycle.State.DESTROYED, d1.getLifecycle().currentState)
        assertEquals(Lifecycle.State.RESUMED, d2.getLifecycle().currentState)
        d2.dismiss()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("shown one", "dismissed one", "shown two", "dismissed two"), log)
        assertEquals(View.INVISIBLE, container.visibility)
        assertEquals(0, container.childCount)
        assertFalse(DialogManager.isDialogShowing())
        controller.close()
    }

    @Test
    fun aTapOutsideClosesAContainerBelowTheScreenTop() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // With the splash layer gone, the touches reach the dialog container.
        activity.findViewById<View>(R.id.splash_ad_layer)!!.visibility = View.GONE // the splash is over
        // The 50 px shift makes container coordinates differ from screen coordinates, while the
        // tap below is given in screen coordinates.
        activity.findViewById<DialogContainer>(R.id.dialog_container)!!.translationY = 50f // below a bar
        val dialog = object : TestDialog(activity, "outside") { override fun clickOutsideClose() = true }
        dialog.show()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val at = IntArray(2).also { dialog.contentView.getLocationOnScreen(it) }
        // a tap just below the content, in screen coordinates
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // The tap lands one pixel below the content's bottom and one pixel in from its left,
            // both taken from getLocationOnScreen.
            val y = at[1] + dialog.contentView.height + 1f
            // Dispatching down, then up, through the decor view sends the tap through the
            // activity's whole view tree.
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 1f, y, 0))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(dialog.isShowing)
    }
}
