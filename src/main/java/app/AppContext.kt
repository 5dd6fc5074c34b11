package app

import android.app.Application
import android.content.Context

/** The application, set by the Application (or the first activity) before anything reads it. */
object AppContext {

    @JvmStatic
    lateinit var application: Application
        private set

    @JvmStatic
    val context: Context
        get() = application

    @JvmStatic
    fun init(context: Context) {
        // An Application in attachBaseContext has no application context yet: it is its own.
        application = context.applicationContext as? Application ?: context as Application
    }

    fun application(): Application = application

    fun getApp(): Application = application

    fun getAppContext(): Context = application
}
