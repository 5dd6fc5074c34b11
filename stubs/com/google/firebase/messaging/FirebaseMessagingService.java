// Stand-in for Firebase Cloud Messaging (not served): delivers RECEIVE and NEW_TOKEN intents to the callbacks.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
  public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
  public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

  /**
   * Only RECEIVE and NEW_TOKEN are handled, so onDeletedMessages never runs; Firebase calls it
   * when pending messages were deleted.
   */
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null && ACTION_RECEIVE.equals(intent.getAction())) {
      Bundle extras = intent.getExtras();
      onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
    } else if (intent != null && ACTION_NEW_TOKEN.equals(intent.getAction())) {
      onNewToken(intent.getStringExtra("token"));
    }
    stopSelf(startId);
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  public void onMessageReceived(RemoteMessage message) {}

  public void onDeletedMessages() {}

  public void onNewToken(String token) {}
}
