package stats

import android.os.Bundle
import app.AppContext
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import ixvalix.android.sdks.TaSdkProxy
import org.json.JSONObject

/** An event with its params (keys and values in order; a null value leaves its key out) to Firebase, AppsFlyer and ThinkingData. */
object EventLogger {
    fun logEvent(event: String, keys: Array<String>, vararg values: Any?) {
        val params = LinkedHashMap<String, Any>()
        keys.zip(values).forEach { (k, v) -> if (v != null) params[k] = v }
        val context = AppContext.context
        FirebaseAnalytics.getInstance(context).logEvent(event, Bundle().apply {
            params.forEach { (k, v) ->
                when (v) {
                    is Int, is Long -> putLong(k, (v as Number).toLong())
                    is Number -> putDouble(k, v.toDouble())
                    else -> putString(k, v.toString())
                }
            }
        })
        AppsFlyerLib.getInstance().logEvent(context, event, params)
        TaSdkProxy.track(event, JSONObject(params as Map<*, *>))
    }
}
