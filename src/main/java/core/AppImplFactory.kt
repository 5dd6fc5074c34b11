package core

import android.app.Application
import ixvalix.android.application.MainApp
import ixvalix.android.application.OtherApp

/** The main process (named as the package) gets MainApp, any other process OtherApp. */
object AppImplFactory {
    fun create(app: Application, processName: String?): AppImpl =
        (processName ?: "").let { if (it == app.packageName) MainApp(it, app) else OtherApp(it, app) }
}
