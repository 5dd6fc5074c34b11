package ixvalix.android.dialog

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import ixvalix.android.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DialogManagerTest {
    class TestDialog(activity: Activity, tag: String) : BaseDialog<Unit>(activity, tag) {
        override fun getContentLayout() = R.layout.ad_test_layout
    }

    /** Plays MainActivity's part: shows and removes the dialogs the bus announces. */
    class Host(private val container: DialogContainer) {
        @Subscribe
        fun onDialogEvent(e: DialogEvent) {
            if (e.type == 0) container.showDialog(e.dialog) else container.dismissWithAnimation(e.dialog)
        }
    }

    @Test
    fun queuedDialogsShowInTurn() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val container = DialogContainer(activity).also { activity.setContentView(it) }
        val host = Host(container).also { EventBus.getDefault().register(it) }
        val log = mutableListOf<String>()
        val (d1, d2) = listOf("one", "two").map { tag ->
            TestDialog(activity, tag).apply {
                onDismiss { d, _ -> log += "dismissed " + d.getTag() }
                onShown { log += "shown $tag" }
            }
        }
        d1.show(); d2.show()
        assertTrue(d1.isShowing && !d2.isShowing && DialogManager.isDialogShowing())
        assertEquals(1, container.childCount)
        d1.dismiss()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(d2.isShowing)
        assertEquals(Lifecycle.State.DESTROYED, d1.getLifecycle().currentState)
        assertEquals(Lifecycle.State.RESUMED, d2.getLifecycle().currentState)
        d2.dismiss()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("shown one", "dismissed one", "shown two", "dismissed two"), log)
        assertEquals(View.INVISIBLE, container.visibility)
        assertEquals(0, container.childCount)
        assertFalse(DialogManager.isDialogShowing())
        EventBus.getDefault().unregister(host)
    }
}
