/*
 * Delegate that marks the app started, runs device and initializer setup, and on first launch asks
 * the Play install referrer service whether the referrer contains "friendshare". That result is
 * stored in FileCache prefs and then sent once as a user property through TaSdkProxy. A service
 * disconnect restarts the connection with the same listener. Afterwards it registers the splash-ad
 * activity callbacks on the host Application and logs an app_start event.
 */
package ixvalix.android.application

import android.app.Application
import android.content.Context
import app.storage.FileCache
import app.AppContext
import utils.DeviceUtils
import logging.Logger2
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import ixvalix.android.sdks.TaSdkProxy
import ixvalix.android.splash.SplashAdLayer
import initializer.AppInitializer
import org.json.JSONObject
import stats.Analytics
import version.AppVersion

class MainApp(processName: String, app: Application) : BaseApp(processName, app) {
    companion object {
        /**
         * It lives in the companion, so it is shared and readable without an instance; in this
         * code only onCreate sets it, and only to true.
         */
        var isAppStarted = false

        /**
         * Shared setup that initializes DeviceUtils first, then AppInitializer, both with the same
         * context.
         */
        fun init(context: Context) {
            DeviceUtils.init(context)
            AppInitializer.initWithContext(context)
        }
    }

    override fun onCreate() {
        super.onCreate()

        isAppStarted = true
        AppContext.init(this)

        init(applicationContext)

        Logger2.log(Logger2.LogTag.APPLICATION, "referrer " + AppVersion.isFirstLaunch())
        if (AppVersion.isFirstLaunch()) {
            val referrerClient = InstallReferrerClient.newBuilder(this).build()
            referrerClient.startConnection(object : InstallReferrerStateListener {
                // Runs asynchronously after startConnection. Every response code, including ones
                // not matched below, goes on to the user-property step.
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    when (responseCode) {
                        InstallReferrerClient.InstallReferrerResponse.OK -> {
                            // 连接成功
                            val response = referrerClient.installReferrer
                            val referrerUrl = response.installReferrer
                            // This is a substring match on the raw referrer. A referrer containing
                            // "friendshare" stores true, and any other referrer stores false.
                            if (referrerUrl.contains("friendshare")) FileCache.prefs.put(
                                "key_is_app_from_share",
                                true
                            )
                            else FileCache.prefs.put("key_is_app_from_share", false)
                            referrerClient.endConnection()
                        }

                        InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                            // API 不支持
                            Logger2.log(
                                Logger2.LogTag.APPLICATION,
                                "InstallReferrerResponse.FEATURE_NOT_SUPPORTED"
                            )
                        }

                        InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                            // 连接失败
                            Logger2.log(
                                Logger2.LogTag.APPLICATION,
                                ".InstallReferrerResponse.SERVICE_UNAVAILABLE "
                            )
                        }
                    }

                    // 用户属性
                    val jsonObject = JSONObject()
                    // Reads the stored flag with a default of false. If the OK branch did not run
                    // and nothing was stored before, the tag is 0; a stored true gives 1.
                    jsonObject.put(
                        "user_source_tag",
                        if (FileCache.prefs.get("key_is_app_from_share", false)) 1 else 0
                    )
                    TaSdkProxy.userSetOnce(jsonObject)
                }

                override fun onInstallReferrerServiceDisconnected() {
                    Logger2.log(Logger2.LogTag.APPLICATION, "onInstallReferrerServiceDisconnected")
                    // Reconnects with this same listener, so onInstallReferrerSetupFinished runs
                    // again once the new connection is set up.
                    referrerClient.startConnection(this)
                }
            })
        }

        // Registered on mBaseApp, the Application passed in at construction, and not on this
        // delegate.
        SplashAdLayer.registerActivityCallbacks(mBaseApp)

        // The value is "1" on first launch and "2" otherwise.
        Analytics.logEvent(
            event = "app_start",
            value = if (AppVersion.isFirstLaunch()) "1" else "2",
        )
    }
}
