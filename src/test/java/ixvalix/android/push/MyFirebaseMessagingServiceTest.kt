/*
 * Starts MyFirebaseMessagingService with a message intent and then a new-token intent, and checks
 * the FIREBASE log for the sender, data payload, extra value, notification body and token.
 */
package ixvalix.android.push

import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {
    /**
     * Building the service with the intent, then calling create and startCommand, runs
     * onStartCommand, from which FirebaseMessagingService sends the intent by action to
     * onMessageReceived or onNewToken.
     */
    private fun deliver(intent: Intent) =
        Robolectric.buildService(MyFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)

    @Test
    fun receivesMessageAndToken() {
        deliver(Intent(FirebaseMessagingService.ACTION_RECEIVE).putExtra("from", "sender").putExtra("extra", "x")
            .putExtra("gcm.notification.body", "hello"))
        deliver(Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "t1"))
        val logs = ShadowLog.getLogsForTag("FIREBASE").map { it.msg }
        for (m in listOf("From: sender", "Message data payload: {extra=x}", "current extra x", "Message Notification Body: hello", "onNewToken t1"))
            // Matching on startsWith lets a log line carry more text after the expected part.
            assertTrue(m, logs.any { it.startsWith(m) })
    }
}
