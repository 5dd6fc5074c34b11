// Stand-in for the Unity Ads SDK: hands out the app's Firebase Analytics instance.
package com.unity3d.services.core.fid

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

class FIdStaticBridge {
    fun getInstance(context: Context): FirebaseAnalytics? = FirebaseAnalytics.getInstance(context)
}
