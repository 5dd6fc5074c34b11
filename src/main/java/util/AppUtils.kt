package util

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import app.util.PackageUtils
import common.ChannelProvider

/** App facts: version, process, channel and foreground state. */
object AppUtils {

    @JvmStatic
    fun versionCode(context: Context, packageName: String): Int = PackageUtils.getVersionCodeByName(context, packageName)

    @JvmStatic
    fun getVersion(context: Context): String = PackageUtils.getVersionName(context)

    @JvmStatic
    fun getProcessName(context: Context): String? = PackageUtils.getProcessName(context)

    @JvmStatic
    fun getCurProcessName(context: Context): String? = getProcessName(context)

    @JvmStatic
    fun getChannel(context: Context): String = ChannelProvider.getChannelCode().toString()

    /** The mobile country code of the package's configuration, 0 when unknown. */
    @JvmStatic
    fun getCountryCode(context: Context, packageName: String): Int =
        context.packageManager.getResourcesForApplication(packageName).configuration.mcc

    /** 1 for a debuggable build of the package, 0 for a release build. */
    @JvmStatic
    fun getMode(context: Context, packageName: String): Int =
        if (context.packageManager.getApplicationInfo(packageName, 0).flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) 1 else 0

    /** True while a process of the package shows UI in the foreground. */
    @JvmStatic
    fun isAppInForeground(context: Context, packageName: String): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return am.runningAppProcesses?.any {
            it.processName == packageName && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        } == true
    }

    @JvmStatic
    fun isAppForeground(context: Context, packageName: String): Boolean = isAppInForeground(context, packageName)
}
