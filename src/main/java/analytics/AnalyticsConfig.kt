package analytics

import android.app.Application
import subscription.EventRegistry

/** Sets up the app's Firebase Analytics connector at start. */
object AnalyticsConfig {
    fun init(application: Application) {
        AppMeasurementConnector.getInstance(appconfig.AnalyticsConfig(true, true), application, EventRegistry())
    }
}
