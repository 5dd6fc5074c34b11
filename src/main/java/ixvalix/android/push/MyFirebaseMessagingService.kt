/*
 * Receives Firebase Cloud Messaging callbacks and only logs them: the sender and message, the data
 * payload, the notification body and new registration tokens.
 */
package ixvalix.android.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import logging.Logger2

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onDeletedMessages() {
        // Only defers to the base implementation; no local state is reset.
        super.onDeletedMessages()

    }

    override fun onMessageReceived(message: RemoteMessage) {
        Logger2.log(Logger2.LogTag.FIREBASE, "From: " + message.from+" "+message)

        // Check if message contains a data payload.
        if (message.data.isNotEmpty()) {
            Logger2.log(Logger2.LogTag.FIREBASE, "Message data payload: " + message.data)
            // When the data has neither "event_type" nor "extra", the method returns here, so the
            // notification body below is not logged.
            if (message.data["event_type"] == null) {
                val extra = message.data["extra"] ?: return
                Logger2.warn(Logger2.LogTag.FIREBASE, "current extra ${extra}")
            }
        }

        // Check if message contains a notification payload.
        message.notification?.let {
            Logger2.log(Logger2.LogTag.FIREBASE, "Message Notification Body: ${it.body}")
        }

    }

    /**
     * The new token is only logged here; super handles the rest.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger2.debug(Logger2.LogTag.FIREBASE, "onNewToken $token")
    }


    override fun onDestroy() {
        super.onDestroy()
    }

}
