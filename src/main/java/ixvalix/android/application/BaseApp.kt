/*
 * Base for the AppImpl delegates: it stores a process name and a host Application, and its
 * lifecycle overrides only call super.
 */
package ixvalix.android.application

import android.app.Application
import android.content.Context
import core.AppImpl

abstract class BaseApp(
    val mProcessName: String,
    val mBaseApp: Application
) : Application(), AppImpl {

    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
    }
}
