// Stand-in for Firebase Cloud Messaging (not served): a message read from its intent extras.
package com.google.firebase.messaging;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
  private final Bundle bundle;

  public RemoteMessage(Bundle bundle) {
    this.bundle = bundle;
  }

  public String getFrom() {
    return bundle.getString("from");
  }

  /** Extras other than "from" and the "gcm."/"google." keys. */
  public Map<String, String> getData() {
    // Here "collapse_key" and "message_type" land in the data map; Firebase's RemoteMessage leaves
    // them out, as it does "from".
    Map<String, String> data = new HashMap<>();
    for (String key : bundle.keySet()) {
      Object value = bundle.get(key);
      if (value instanceof String && !key.equals("from") && !key.startsWith("gcm.") && !key.startsWith("google.")) {
        data.put(key, (String) value);
      }
    }
    return data;
  }

  public Notification getNotification() {
    return bundle.containsKey("gcm.notification.title") || bundle.containsKey("gcm.notification.body")
        ? new Notification(bundle.getString("gcm.notification.title"), bundle.getString("gcm.notification.body"))
        : null;
  }

  public static class Notification {
    private final String title;
    private final String body;

    Notification(String title, String body) {
      this.title = title;
      this.body = body;
    }

    public String getTitle() {
      return title;
    }

    public String getBody() {
      return body;
    }
  }
}
