// Stand-in for the Unity engine (com.unity3d.player): the game's view, and the message channel from Android to
// the game's scripts. Messages go to the listener, if one is set (tests observe what Android sends to Unity).
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public interface MessageListener { void onMessage(String obj, String method, String msg); }

    public static volatile MessageListener listener;

    public UnityPlayer(Context context) { super(context); }

    public static void UnitySendMessage(String obj, String method, String msg) {
        MessageListener l = listener;
        if (l != null) l.onMessage(obj, method, msg);
    }
}
