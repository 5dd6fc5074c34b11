// Stand-in for the Unity engine's host activity (AppCompat-based, as the app's Unity export has it): it makes the
// game view, mUnityPlayer, in onCreate.
package com.unity3d.player;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

public class UnityPlayerActivity extends AppCompatActivity {
    protected UnityPlayer mUnityPlayer;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
    }
}
