/*
 * Tests that invoking AndroidFIdDataSource yields the Firebase Analytics app instance id, or null
 * when the lookup cannot complete. The success case fetches the id itself with Tasks.await and
 * compares the two. The failure case wraps the application in a context whose getSharedPreferences
 * throws, and expects null rather than an exception.
 */
package com.unity3d.ads.core.data.datasource

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import com.google.android.gms.tasks.Tasks
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

// The Task's listeners run on the main looper, so the test thread must not be the main thread.
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class AndroidFIdDataSourceTest {
    @Test
    fun returnsTheAppInstanceIdOnSuccess() {
        val context = RuntimeEnvironment.getApplication()
        val id = Tasks.await(FirebaseAnalytics.getInstance(context).appInstanceId)
        // Checked first so that the equality below cannot pass with both sides null.
        assertNotNull(id)
        assertEquals(id, AndroidFIdDataSource(context).invoke())
    }

    @Test
    fun returnsNullWhenTheTaskFails() {
        val broken = object : ContextWrapper(RuntimeEnvironment.getApplication()) {
            override fun getSharedPreferences(name: String?, mode: Int): SharedPreferences = throw IllegalStateException("no storage")
        }
        assertNull(AndroidFIdDataSource(broken).invoke())
    }
}
