package preload

import android.app.Application
import app.storage.FileCache

/** Starts loading the app's preferences file early, so its first reads do not wait for the disk. */
object Preloader {
    fun init(app: Application) {
        FileCache.prefs
    }
}
