/*
 * Collects device facts for any caller holding a Context: the Android ID, IMEI, Wi-Fi MAC,
 * connectivity, screen class, SIM and locale country, language and time zone. Several methods are
 * aliases that delegate to one implementation, so androidId and the private capabilities lookup
 * are the only places those values are read. The identifier getters turn a missing value into an
 * empty string. The IMEI and MAC getters also turn any thrown exception into an empty string.
 */
package utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.telephony.TelephonyManager
import java.net.NetworkInterface
import java.util.Locale
import java.util.TimeZone

/** Device facts sent with reports, A/B requests and to Unity. */
object DeviceUtils {

    /**
     * Holds the application context once init has run; taking applicationContext rather than the
     * passed context keeps this singleton from holding an Activity.
     */
    private var appContext: Context? = null

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext
    }

    /**
     * Settings.Secure.getString may return null, which becomes "".
     */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun androidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    @JvmStatic
    fun getDeviceId(context: Context): String = androidId(context)

    @JvmStatic
    fun deviceId(context: Context): String = androidId(context)

    /** IMEI where the system still hands it out (privileged apps only since Android 10), else "". */
    @SuppressLint("MissingPermission", "HardwareIds")
    @JvmStatic
    fun getImei(context: Context): String = try {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).imei ?: ""
    } catch (e: Exception) {
        ""
    }

    @JvmStatic
    fun getMac(context: Context): String = try {
        // Formats each byte of the wlan0 hardware address as two lowercase hex digits joined by
        // colons, so bytes 0x0A and 0xFF give "0a:ff"; a missing interface or address yields "".
        NetworkInterface.getByName("wlan0")?.hardwareAddress?.joinToString(":") { "%02x".format(it) } ?: ""
    } catch (e: Exception) {
        ""
    }

    /**
     * Returns null when there is no active network, so the callers below treat that as no
     * connection.
     */
    private fun capabilities(context: Context): NetworkCapabilities? {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.getNetworkCapabilities(cm.activeNetwork)
    }

    /**
     * A null capabilities object compares unequal to true, so the result is false when there is no
     * active network.
     */
    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean =
        capabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean = isNetworkConnected(context)

    /** 1 Wi-Fi, 2 mobile, 3 other, 0 none. */
    @JvmStatic
    fun getNetworkType(context: Context): Int {
        // No active network short-circuits to 0, which getNetType then maps to "NONE".
        val caps = capabilities(context) ?: return 0
        return when {
            // Wi-Fi is checked first, so a network reporting both Wi-Fi and cellular transports
            // counts as 1.
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 1
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 2
            else -> 3
        }
    }

    /**
     * Any value outside 1 to 3, which from getNetworkType can only be 0, becomes "NONE".
     */
    @JvmStatic
    fun getNetType(context: Context): String = when (getNetworkType(context)) {
        1 -> "WIFI"
        2 -> "MOBILE"
        3 -> "OTHER"
        else -> "NONE"
    }

    /** 2 for a tablet-sized screen, 1 for a phone. */
    @JvmStatic
    fun getPlatform(context: Context): Int = if (context.resources.configuration.smallestScreenWidthDp >= 600) 2 else 1

    @JvmStatic
    fun getSimCountry(context: Context): String =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simCountryIso ?: ""

    /**
     * Takes the first locale of the current configuration, the user's top preference.
     */
    @JvmStatic
    fun locale(context: Context): Locale = context.resources.configuration.locales[0]

    @JvmStatic
    fun getLanguage(context: Context): String = locale(context).language

    /** The SIM's country, else the locale's. */
    @JvmStatic
    fun getCountryCode(context: Context): String = getSimCountry(context).ifEmpty { locale(context).country }.uppercase()

    /**
     * Returns the ID of the JVM's default time zone, such as "Europe/Berlin".
     */
    @JvmStatic
    fun getZone(): String = TimeZone.getDefault().id
}
