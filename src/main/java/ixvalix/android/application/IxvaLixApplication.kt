/*
 * Application entry point that hands lifecycle calls to an AppImpl delegate built for the current
 * process name. attachBaseContext sets up AppContext and creates the delegate, so it must run
 * before onConfigurationChanged or onCreate read the lateinit field. In onCreate, any process not
 * named by the hard-coded string only forwards to the delegate. The main process first runs a
 * fixed sequence of global initializers, then the delegate, then schedules a retention report and
 * registers activity lifecycle logging.
 */
package ixvalix.android.application

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import analytics.AnalyticsConfig
import util.AppUtils
import logging.Logger2
import common.ScreenInfo
import app.AppContext
import core.AppImpl
import core.AppImplFactory
import ixvalix.android.push.AlarmTaskManager
import ixvalix.android.sdks.BuyChannelSdk
import initializer.AppInitializer
import preload.Preloader
import switches.FeatureSwitch
import version.AppVersion

class IxvaLixApplication : Application() {
    /**
     * Assigned only in attachBaseContext; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appImpl: AppImpl

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Receivers declared in the manifest may be made before onCreate (as under Robolectric) and read it.
        AppContext.init(this)
        val processName = AppUtils.getCurProcessName(this)
        // The delegate gets the same base context the framework passed in, after this
        // Application's own attach has finished.
        appImpl = AppImplFactory.create(this, processName).also {
            it.attachBaseContext(base)
        }
    }

    /**
     * Forwarded so the delegate also sees configuration changes, in every process.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        appImpl.onConfigurationChanged(newConfig)
    }

    override fun onCreate() {
        super.onCreate()

        // only the main process runs the app initialization
        if ("com.screwflower.puzzle" != AppUtils.getCurProcessName(this)) {
            // Other processes skip every step below; only their delegate gets onCreate.
            appImpl.onCreate()
            return
        }

        // Repeats the call from attachBaseContext; the main process then runs these initializers
        // in this fixed order.
        AppContext.init(this)
        Preloader.init(this)
        AppInitializer.preInit()
        ScreenInfo.init(this)
        AppVersion.init()
        AppInitializer.init(this)
        BuyChannelSdk.preInit(this)
        AnalyticsConfig.init(this)
        FeatureSwitch.setEnabled(false)

        // The delegate's onCreate runs after every global initializer above.
        appImpl.onCreate()

        AlarmTaskManager.getSharedInstance().scheduleRetentionReportDefault()

        // These callbacks only log the class name of each activity transition and keep no state.
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                Logger2.d(Logger2.LogTag.APPLICATION, "onActivityCreated: ${activity.javaClass.name}")
            }

            override fun onActivityDestroyed(activity: Activity) {
                Logger2.d(Logger2.LogTag.APPLICATION, "onActivityDestroyed: ${activity.javaClass.name}")
            }

            override fun onActivityPaused(activity: Activity) {
                Logger2.d(Logger2.LogTag.APPLICATION, "onActivityPaused: ${activity.javaClass.name}")
            }

            override fun onActivityResumed(activity: Activity) {
                Logger2.d(Logger2.LogTag.APPLICATION, "onActivityResumed: ${activity.javaClass.name}")
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                Logger2.d(Logger2.LogTag.APPLICATION, "onActivitySaveInstanceState: ${activity.javaClass.name}")
            }

            override fun onActivityStarted(activity: Activity) {
                Logger2.d(Logger2.LogTag.APPLICATION, "onActivityStarted: ${activity.javaClass.name}")
            }

            override fun onActivityStopped(activity: Activity) {
                Logger2.d(Logger2.LogTag.APPLICATION, "onActivityStopped: ${activity.javaClass.name}")
            }
        })
    }

    companion object
}
