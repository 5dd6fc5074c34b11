package version

import android.content.Context
import app.AppContext
import app.util.PackageUtils
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** Install time, first start, upgrade and version of the app, kept in preferences by [init] at each start. */
object AppVersion {

    private val prefs get() = AppContext.application.getSharedPreferences("app_version", Context.MODE_PRIVATE)

    /** True during the first run after install. */
    var isFirstStart = false
        private set

    /** True once the app has been updated from an older version. */
    var isUpgrade = false
        private set

    val versionNumber: String
        get() = getName()

    @JvmStatic
    fun init() {
        isFirstStart = !prefs.contains("install_time")
        val code = getCode()
        isUpgrade = prefs.getBoolean("upgrade", false) || prefs.getInt("version_code", code) < code
        prefs.edit().putLong("install_time", getActivatedTime()).putInt("version_code", code)
            .putBoolean("upgrade", isUpgrade).apply()
    }

    fun isFirstLaunch() = isFirstStart

    fun isFirstInstall() = isFirstStart

    fun isFirst() = isFirstStart

    /** A user in the calendar day of install. */
    fun isNewUser() = getCdays() == 1

    fun getActivatedTime(): Long = prefs.getLong("install_time", System.currentTimeMillis())

    /** The day of use the user is in, as the A/B service counts it (it takes only cdays > 0): 1 on the day of install. */
    fun getCdays(): Int = TimeUnit.MILLISECONDS.toDays(startOfDay(System.currentTimeMillis()) - startOfDay(getActivatedTime())).toInt() + 1

    fun getInstallDay(): Int = getCdays()

    /** The day of use, for the stay events. */
    fun stayLevel(): Int = getInstallDay()

    fun getCode(): Int = PackageUtils.getVersionCode(AppContext.context)

    fun getName(): String = PackageUtils.getVersionName(AppContext.context) ?: ""

    private fun startOfDay(time: Long): Long = Calendar.getInstance().apply {
        timeInMillis = time
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}
