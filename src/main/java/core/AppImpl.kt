package core

import android.content.Context
import android.content.res.Configuration

/** What the Application hands on to its per-process delegate. */
interface AppImpl {
    fun attachBaseContext(base: Context)
    fun onConfigurationChanged(newConfig: Configuration)
    fun onCreate()
}
