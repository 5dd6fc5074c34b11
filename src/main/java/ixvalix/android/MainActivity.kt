/*
 * Hosts the Unity player as the app's main screen and layers native views over it: a splash ad
 * layer, a dialog container, a pay button and a web view fragment tagged "bottom". onCreate sets
 * up shared state: an EventBus subscription, the job queue's current activity, a weak reference
 * for Unity callbacks and the network receiver. onDestroy unregisters the EventBus, job queue and
 * receiver. Lifecycle callbacks pass start, stop and resume on to the splash layer and tell Unity
 * when the app goes to the background. Notification permission is tracked across launches through
 * PushPermissionManager flags, and intents opened from a push are logged both on creation and
 * through onNewIntent.
 */
package ixvalix.android

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import ca.CrashGuard
import utils.DeviceStatus
import logging.Logger2
import logging.Logger2.LogTag
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.unity3d.player.UnityPlayerActivity
import version.AppVersion
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import ixvalix.android.base.ActivityJobQueue
import ixvalix.android.databinding.ActivityMainBinding
import ixvalix.android.dialog.DialogEvent
import ixvalix.android.h5.HWebViewFragment
import ixvalix.android.sdks.BuyChannelSdk
import ixvalix.android.sdks.TaSdkProxy
import ixvalix.android.utils.NetworkChangeReceiver
import app.unity.UnityBridge
import events.SplashEvent
import stats.StatsTracker
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import app.AppContext
import u9.visible
import gamemode.GameModeManager
import y9.PushMessage
import y9.PushPermissionManager
import y9.PushStateStore

class MainActivity : UnityPlayerActivity() {

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // CrashGuard is installed before super.onCreate so it is already in place while the Unity
        // activity sets itself up.
        CrashGuard.install(this)
        super.onCreate(savedInstanceState)

        val json = JSONObject()

        json.put("sim", DeviceStatus.simState(AppContext.context))
        json.put("vpn", DeviceStatus.vpnState(AppContext.context))
        TaSdkProxy.userSet(json)
        // Pairs with the unregister in onDestroy, so the two @Subscribe methods below only receive
        // events between those calls.
        EventBus.getDefault().register(this)
        AppContext.init(this)
        ActivityJobQueue.setCurrentActivity(this)
        // Held weakly so the callback API does not keep a destroyed activity alive.
        UnityCallBackApi.unityAct = WeakReference(this)
        NetworkChangeReceiver.register(this)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The Unity view fills frUnity.
        binding.frUnity.addView(mUnityPlayer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // The lambda runs when the splash layer finishes showing and removes it from layout; the
        // SplashEvent type 2 path hides it separately.
        binding.splashAdLayer?.show {
            binding.splashAdLayer?.visibility = View.GONE
        }
        UnityBridge.sendDeviceInfo()

        // Only levels 2, 4 and 8 log an event; any other value logs nothing. Each event goes to
        // both AppsFlyer and Firebase through logStay.
        when (AppVersion.stayLevel()) {
            2 -> logStay(this, "stay_2")
            4 -> logStay(this, "stay_4")
            8 -> logStay(this, "stay_8")
        }

        //监听点击事件
        mUnityPlayer.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Only ACTION_DOWN is reported, so a drag produces a single report at its starting
                // point.
                val x = event.x
                val y = event.y
                Logger2.log(LogTag.H5CONTROLLER, "--unity点击位置X: $x, Y: $y")
                GameModeManager.reportTouch(x, y)
            }
            false // 返回false让Unity继续处理触摸事件
        }
        Logger2.log(LogTag.SPLASHADLAYER,"在splash中接收到的额外数据为"+intent?.extras)
        // A tapped push may have launched the activity, so it is checked here; pushes that reach a
        // running instance go through onNewIntent.
        handleNotificationIntent(intent)
        checkPermission()
    }

    /**
     * Both branches require isPrompted to be false, so once setPromptDone(true) is written,
     * neither the prompt nor its events run again. When permission is already granted, only
     * "push_permissions_default" is sent and no flag is written, so that event repeats on each
     * creation.
     */
    fun checkPermission() {
        // 注册推送
        if (!PushPermissionManager.isPrompted() && PushPermissionManager.isGranted(this@MainActivity)) {
            TaSdkProxy.createEvent("push_permissions_default").send()
        }
        if (!PushPermissionManager.isPrompted() && !PushPermissionManager.isGranted(this@MainActivity)) {
            TaSdkProxy.createEvent("push_permissions_show").send()
            PushPermissionManager.requestPermissions(
                this@MainActivity,
                arrayOf(POST_NOTIFICATIONS)
            ) { result, successPermissions, forbidPermissions ->
                val isApply = if (result) {
                    PushPermissionManager.setGrantedFlag(true)
                    Logger2.log(LogTag.PERMISSIONMANAGER, "push_permission_on请求权限成功，隐藏")
                    StatsTracker.logEvent("push_permission_on")

                    // Only a grant updates the enabled state, the granted flag and the
                    // "notification_state" user property.
                    PushStateStore.setEnabled(true)
                    val props = JSONObject()
                    try {
                        props.put("notification_state", "有授权")
                        TaSdkProxy.userSet(props)
                    } catch (tr: Throwable) {
                    }

                    true
                } else {
                    Logger2.log(LogTag.PERMISSIONMANAGER, "push_permission_on请求权限失败，保持")
                    StatsTracker.logEvent("push_permission_off")
                    false
                }
                TaSdkProxy.createEvent("push_permissions_succ")
                    .put("is_apply", isApply)
                    .send()

                // Set after either outcome, so a user who denied is not prompted again here.
                PushPermissionManager.setPromptDone(true)
            }
        }
    }

    /**
     * Logs every extra key with its value; a null bundle logs nothing.
     */
    fun logBundleExtras(bundle: Bundle?) {
        bundle?.keySet()?.forEach { key ->
            val value = bundle.get(key)
            Logger2.log(LogTag.SPLASHADLAYER,"Extra Key: $key | Value: $value")
        }
    }

    /**
     * Returns early when there are no extras or when "extra" is missing or empty, so only a
     * present payload reaches the stats event.
     */
    private fun handleNotificationIntent(intent: Intent?) {
        if (intent?.extras == null) {
            return
        }
        logBundleExtras(intent.extras)

        // 在 intent.extras 中提取 JSON 字符串
        val jsonPayload = intent.extras?.getString("extra")?.takeIf { it.isNotEmpty() }
        if (jsonPayload == null) {
            Logger2.log(LogTag.FIREBASE,"extra 字段为空")
            return
        }

        // A malformed payload yields null instead of throwing, and the stats event is still sent
        // with empty strings. For example, the payload "{" logs the parse error and reports title
        // "" and group "".
        val message = try {
            val gson = Gson()
            gson.fromJson(jsonPayload, PushMessage::class.java)
        } catch (e: Exception) {
            Logger2.error(LogTag.FIREBASE,"Gson 解析失败: $jsonPayload", e)
            null
        }

        // 记录统计事件
        StatsTracker.logEventWithParams(
            "push_message_enter",
            arrayOf(
                "push_title", "group"
            ),
            arrayOf(message?.title ?: "", message?.group ?: "")
        )
    }



    /**
     * Handles intents delivered to the existing instance, such as a later push tap, which onCreate
     * would not see.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logger2.log(LogTag.SPLASHADLAYER,"onNewIntent: ")
        handleNotificationIntent(intent)
    }

    private fun logStay(context: Context,event: String){
        AppsFlyerLib.getInstance().logEvent(context, event, null)
        FirebaseAnalytics.getInstance(context).logEvent(event, null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the EventBus, job queue and receiver setup from onCreate; the Unity callback
        // reference is only weak.
        EventBus.getDefault().unregister(this)
        ActivityJobQueue.clearJobs(this)
        NetworkChangeReceiver.unregister(this)

    }

    override fun onStart() {
        super.onStart()
        binding.splashAdLayer?.onStart()
    }

    /**
     * BuyChannelSdk callbacks are cleared only when the activity is finishing, not on an ordinary
     * stop.
     */
    override fun onStop() {
        super.onStop()
        binding.splashAdLayer?.onStop()
        UnityBridge.setAppIsBackground(true)
        if (isFinishing) {
            BuyChannelSdk.clearCallbacks()
        }

    }
    override fun onResume() {
        super.onResume()
        UnityBridge.setAppIsBackground(false)

        binding.splashAdLayer?.onResume()

        // 检测是否状态栏上的推送权限及推送
        if (!PushPermissionManager.isManualDone() && PushPermissionManager.isGranted(this@MainActivity) && !PushPermissionManager.isManualPrompted()) {
            TaSdkProxy.createEvent("push_permissions_manual").send()
            // 保证每个用户只有一次
            PushPermissionManager.setManualFlag(true)
        }

        // Clears the manual flag while permission is off, so a later grant from system settings
        // can send the manual event again as long as isManualDone still reads false.
        if (!PushPermissionManager.isGranted(this@MainActivity)) {
            PushPermissionManager.setManualFlag(false)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Passes the focus state to ActivityJobQueue, which decides whether queued jobs run.
        ActivityJobQueue.flushJobs(hasFocus)
    }

    /**
     * Adds the web view only once, keyed by tag "bottom"; calling it while the fragment exists
     * does nothing. GameModeManager receives only a weak reference.
     */
    fun addWebViewFragment() {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val existingFragment = fragmentManager.findFragmentByTag("bottom")
        if (existingFragment == null) {
            val newFragment = HWebViewFragment()
            GameModeManager.setWebViewRef(WeakReference(newFragment))
            transaction.add(R.id.webContainer, newFragment, "bottom")
            // commit is asynchronous, so the fragment may not be attached yet when
            // GameModeManager.refresh runs.
            transaction.commit()
            GameModeManager.setWebViewRef(WeakReference(newFragment))
            GameModeManager.refresh()
        }
    }

    /**
     * When no "bottom" fragment exists, the transaction is never committed and nothing changes.
     */
    fun removeWebViewFragment() {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val fragment = fragmentManager.findFragmentByTag("bottom")

        if (fragment!= null) {
            transaction.remove(fragment)
            transaction.commit()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogEvent(event: DialogEvent) {
        // Type 0 makes the container visible and shows the dialog; type 1 dismisses it with an
        // animation; other types are ignored. Runs on the main thread because it touches views.
        when (event.type) {
            0 -> {
                binding.dialogContainer.visibility = View.VISIBLE
                binding.dialogContainer.showDialog(event.dialog)
            }
            1 -> {
                binding.dialogContainer.dismissWithAnimation(event.dialog)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSplashEvent(event: SplashEvent) {
        // Type 2 hides the splash layer with event.data; type 3 closes Unity's loading screen and
        // shows the pay button; other types are ignored.
        when (event.type) {
            2 -> {
                binding.splashAdLayer.hide(event.data, true)
            }

            3 -> {
                UnityBridge.sendLoadingClose()
                binding.payBtn.visible = true
            }
        }
    }

    companion object {
    }
}
