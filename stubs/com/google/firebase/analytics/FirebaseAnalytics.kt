// Stand-in for Firebase Analytics (not served): the app instance id, made once and kept in preferences; events go
// to the log.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID
import java.util.concurrent.Executors

class FirebaseAnalytics private constructor(private val context: Context) {
    val appInstanceId: Task<String>
        get() = Tasks.call(executor) {
            val prefs = context.getSharedPreferences("firebase_analytics", Context.MODE_PRIVATE)
            prefs.getString("app_instance_id", null)
                ?: UUID.randomUUID().toString().replace("-", "").also { prefs.edit().putString("app_instance_id", it).apply() }
        }

    fun logEvent(name: String, params: Bundle?) {
        Log.d("FirebaseAnalytics", "$name $params")
    }

    companion object {
        private val executor = Executors.newSingleThreadExecutor()

        @JvmStatic
        fun getInstance(context: Context) = FirebaseAnalytics(context)
    }
}
