/*
 * A full-screen splash overlay that shows a progress bar while startup conditions settle, then
 * loads and shows a splash ad or hides itself. show() starts two coroutines on the main dispatcher
 * that collect AdSdkProxy flows. SDK UI readiness starts the progress runnable. GDPR readiness,
 * the buy-channel callback and the A/B test LiveData each call adCanLoadMethod, and the load
 * starts once all its conditions hold. Every path ends in onLoadFinish or hide(), and hide()
 * reports analytics, posts a SplashEvent and runs the stored loadCallback once. The companion
 * tracks started activities to flag a hot boot, and keeps a weak reference to the attached layer
 * for static queries.
 */
package ixvalix.android.splash

import abtest.AbTestManager
import adresult.AdResult
import lorveno.AdLoadListener2
import app.adinfo.AdFrequencyLimiter
import adinfo.AdManager
import adrequest.AdController
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.AppContext
import buy.BuyCallback
import org.greenrobot.eventbus.EventBus
import events.SplashEvent
import ixvalix.android.MainActivity
import ixvalix.android.R
import ixvalix.android.sdks.AdSdkProxy
import ixvalix.android.sdks.BuyChannelSdk
import ixvalix.android.sdks.TaSdkProxy
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import adloader.ActivityCallbacksAdapter
import org.json.JSONObject
import app.storage.FileCache
import app.unity.UnityBridge
import util.AppUtils
import utils.DeviceStatus
import utils.DeviceUtils
import logging.Logger2
import version.AppVersion
import java.lang.ref.WeakReference
import java.util.Locale
import kotlin.math.roundToInt

class SplashAdLayer : ConstraintLayout {

    companion object {
        private const val MAX_WAITING_DURATION: Long = 1000 * 10
        /**
         * Length of the first phase: the bar climbs linearly to 99% of its max over 15 000 ms,
         * then holds there until GDPR is ready.
         */
        private const val SLOW_LOAD_DURATION: Long = 1000 * 15
        /**
         * Length of the last phase: once GDPR is ready the bar moves from its current value to max
         * over 3 000 ms, and then the load counts as timed out.
         */
        private const val FAST_COMPLETE_DURATION: Long = 1000 * 3
        /**
         * Number of retries after a failed load, so each call to startLoaders makes at most three
         * load requests.
         */
        private const val LOAD_AD_RETRY_COUNT = 2

        /**
         * Set to true by every hide() call, including the one from onFinishInflate, and read
         * through hasEnteredApp().
         */
        var isFinishOnce = false
        /**
         * Points at the layer currently attached to a window, so the static queries below can
         * reach it without keeping the view alive.
         */
        var layerRef: WeakReference<SplashAdLayer>? = null

        /**
         * Set in onLoadFinish after a cold-boot load finishes.
         */
        var sIsAutoLoadHotBootAdEnable = false

        /**
         * True only when the last started activity has stopped, meaning no activity of the app is
         * in the started state.
         */
        internal var sIsHotBoot = false
        /**
         * Hash codes of started activities, so a duplicate add or a missing remove leaves the set
         * unchanged.
         */
        internal val sActivityHashSet = HashSet<Int>()

        private var sOnStopTime = 0L

        fun registerActivityCallbacks(application: Application) {
            application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        }

        /**
         * True only when the weak reference exists, its view has not been collected and that view
         * is VISIBLE.
         */
        fun isSplashVisible(): Boolean {
            return (layerRef != null && layerRef!!.get() != null && layerRef!!.get()!!.visibility == View.VISIBLE)
        }

        /**
         * Dereferences layerRef only after isSplashVisible has confirmed that both the reference
         * and its view are non-null.
         */
        fun isAdShowing(): Boolean {
            return isSplashVisible() && layerRef!!.get()!!.isShowingAd
        }

        class ActivityLifecycleTracker : ActivityCallbacksAdapter() {

            override fun onActivityStarted(activity: Activity) {
                sActivityHashSet.add(activity.hashCode())
            }

            override fun onActivityStopped(activity: Activity) {
                // Each stop resets the flag, and then sets it again only if this was the last
                // started activity.
                sActivityHashSet.remove(activity.hashCode())
                sIsHotBoot = false
                if (sActivityHashSet.isEmpty()) {
                    sIsHotBoot = true
                }
            }
        }
    }

    init {
        // Runs before the findViewById property initializers below, which need the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_splash_ad_layer, this, true)
    }

    val progressBar: ProgressBar = findViewById(R.id.progress_bar)!!
    private val tvSplashTips: TextView = findViewById(R.id.tv_splash_tips)!!
    private val ivSplashCenter: ImageView = findViewById(R.id.iv_splash_center)!!
    private val fullscreenSplashContainer: FrameLayout = findViewById(R.id.fullscreen_splash_container)!!

    /**
     * Set to true by show(), and passed as the cold or hot flag into the load and hide paths.
     */
    private var isColdBoost: Boolean = false
    private var showStartTime: Long = 0

    /**
     * Readiness flags that adCanLoadMethod checks together with isGdprReady.
     */
    var isBuyReady = false
    var isAbTestReady = false
    // GDPR 检查完成标志
    var isGdprReady = false

    private var isLoading = false
    private var progress = 0
    private var loadStartTime: Long = 0
    // SDK UI 就绪时间（用于快速完成计算）
    private var sdkReadyTime: Long = 0
    // SDK 就绪时的进度值（用于从当前进度平滑过渡到 100%）
    private var progressAtSdkReady: Int = 0
    /**
     * Run by hide() and then cleared, so one hide() invokes it at most once. show(), startLoaders
     * and startLoadAd overwrite it.
     */
    private var loadCallback: (() -> Unit)? = null

    private var isAdLoaded = false
    /**
     * Set when the progress runnable reaches its end, before onLoadFinish runs.
     */
    private var isLoadTimeout = false
    private var isShowingAd = false
    /**
     * Set by onStart and consumed by the next onResume, so each start allows one hot-start check.
     */
    private var readyToLoadAd = false
    private var maxWaitingDuration: Long = MAX_WAITING_DURATION

    private val loadingRunnable: Runnable = object : Runnable {
        override fun run() {
            // The first phase stops at 99% of the bar. With max 100 this is 99, so only the second
            // phase can reach the full value.
            val maxProgress = (progressBar?.max ?: return) * 99 / 100
            if (!isGdprReady) {
                // 阶段1: GDPR 检查中，线性推进进度条（15 秒到 99%）
                val elapsed = System.currentTimeMillis() - loadStartTime
                // Linear in elapsed time. With max 100 and 7 500 ms elapsed, 99 × 7500 / 15000 =
                // 49.5 rounds to 50, and the value never passes 99.
                progress = (maxProgress * 1.0f * elapsed / SLOW_LOAD_DURATION).roundToInt().coerceAtMost(maxProgress)
                updateProgressUi()
                postDelayed(this, 100)
                return
            }
            // 阶段2: SDK 就绪，快速推进到 100%（3 秒内完成剩余部分）
            if (sdkReadyTime == 0L) {
                sdkReadyTime = System.currentTimeMillis()
                progressAtSdkReady = progress
                Logger2.i(Logger2.LogTag.SPLASHADLAYER, "SDK 就绪，切换快速模式，当前进度 $progress%")
            }
            val fastElapsed = System.currentTimeMillis() - sdkReadyTime
            // After 3 000 ms in the fast phase the bar is filled and the load finishes, whether or
            // not an ad has loaded. onLoadFinish then shows a loaded ad or hides the layer.
            if (fastElapsed >= FAST_COMPLETE_DURATION) {
                // 完成：结束加载
                progress = progressBar.max
                updateProgressUi()
                isLoadTimeout = true
                isLoading = false
                Logger2.w(Logger2.LogTag.SPLASHADLAYER, "timeout!!!")
                onLoadFinish(isColdBoost, loadCallback)
                return
            }
            // 从当前进度平滑过渡到 100%
            val remaining = progressBar.max - progressAtSdkReady
            // Linear from the recorded start value. With 40 recorded and max 100, 1 500 ms in
            // gives 40 + 60 × 0.5 = 70.
            progress = progressAtSdkReady + (remaining * 1.0f * fastElapsed / FAST_COMPLETE_DURATION).toInt()
            updateProgressUi()
            postDelayed(this, 100)
        }

        // Animates the change on API 24 and later, and sets the value directly on older versions.
        private fun updateProgressUi() {
            tvSplashTips?.text = "$progress%"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                progressBar?.setProgress(progress, true)
            } else {
                progressBar?.progress = progress
            }
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int)
            : super(context, attributeSet, defStyleAttr)

    /**
     * 获取广告容器
     */
    fun getAdView(): FrameLayout = fullscreenSplashContainer

    /**
     * 获取是否已退出开屏
     */
    fun hasEnteredApp(): Boolean = isFinishOnce

    @OptIn(DelicateCoroutinesApi::class)
    fun show(endCallback: (() -> Unit)?) {
        isColdBoost = true
        // Kept for every way the splash ends, the load timeout too.
        loadCallback = endCallback

        showStartTime = System.currentTimeMillis()
        ivSplashCenter.setImageResource(R.drawable.ic_splash_center)
        visibility = View.VISIBLE
        // Consumes touches on the bar. onTouchEvent below also consumes every touch on the layer,
        // so views underneath receive none while the splash is shown.
        progressBar.setOnTouchListener { _, _ -> true }

        // SDK UI 就绪时立即启动进度条（与 GDPR 检查并行）
        GlobalScope.launch(Dispatchers.Main) {
            // collect runs for every emitted value. Repeated true values only re-send the user
            // property, because startLoading ignores calls while a load is running.
            AdSdkProxy.isSdkUIReady.collect { ready ->
                if (ready) {
                    val props = JSONObject()
                    props.put("gdpr_user", AdSdkProxy.isGdprUser)
                    TaSdkProxy.userSet(props)
                    Logger2.i(Logger2.LogTag.SPLASHADLAYER, "isSdkUIReady=true，启动进度条")
                    startLoading()
                }
            }
        }

        // GDPR 就绪后标记，并尝试加载广告
        GlobalScope.launch(Dispatchers.Main) {
            // Sets the view's flag, which the progress runnable reads to switch to its fast phase.
            // It then re-runs the load check.
            AdSdkProxy.isGdprReady.collect { isGdprReady ->
                if (isGdprReady) {
                    Logger2.i(Logger2.LogTag.SPLASHADLAYER, "isGdprReady=true，广告 SDK 就绪，尝试加载广告")
                    this@SplashAdLayer.isGdprReady = true
                    adCanLoadMethod(endCallback)
                }
            }
        }

        // If the SDK already reports a buy user, no callback is registered and the flag is set at
        // once.
        if (BuyChannelSdk.buyUser) {
            isBuyReady = true
        } else {
            BuyChannelSdk.registerCallback(object : BuyCallback {

                override fun onBuyResult(isSuccess: Boolean, code: Int) {
                    Logger2.d(Logger2.LogTag.SPLASHADLAYER, "买量返回了:$isSuccess")
                    isBuyReady = true
                    adCanLoadMethod(endCallback)
                }
            })
        }

        val liveData = AbTestManager.getResultLiveData(1579)
        // Only a result with non-null data sets the flag. Results with null data are logged and
        // otherwise ignored.
        liveData.observeForever { result ->
            Logger2.d(Logger2.LogTag.SPLASHADLAYER, "ABTest返回了:${result.data}")
            if (result.data != null) {
                isAbTestReady = true
                adCanLoadMethod(endCallback)
            }
        }

        TaSdkProxy.createEvent("launching_start")
                .put("startup_state", if (isColdBoost) "冷启动" else "热启动")
                .put("is_first_time", if (AppVersion.isFirstInstall()) "首次" else "非首次")
                .put("network_state", if (DeviceUtils.isNetworkAvailable(context)) "是" else "否")
                .send()
    }

    /**
     * 广告可以加载的方法
     */
    private fun adCanLoadMethod(endCallback: (() -> Unit)?) {
        // The source that arrives last starts the load. Because each source calls this check
        // again, more than one call can pass once every flag is true.
        if (isBuyReady && isAbTestReady && AdManager.isRewardEnabled() && isGdprReady) {
            startLoaders(false, isColdBoost, endCallback)
        }
    }

    /**
     * 获取当前语言
     */
    private fun getCurrentLanguage(): String {
        return Locale.getDefault().language.lowercase(Locale.getDefault())
    }

    /**
     * 获取退出的状态
     */
    private fun obtainExitStatus(): String {
        // Builds a '#'-joined code list. For example, a failed buy check plus no network gives
        // "1#6#", and trimming the trailing '#' leaves "1#6". When no condition applies the result
        // is "0".
        val builder = StringBuilder()
        if (!BuyChannelSdk.isSuccessCheck) {
            builder.append("1#")
        }
        if (isShowingAd) {
            builder.append("5#")
        }
        if (!DeviceUtils.isNetworkAvailable(context)) {
            builder.append("6#")
        }
        if (builder.isEmpty()) {
            builder.append("0")
        }
        if (builder.endsWith('#')) {
            builder.deleteCharAt(builder.length - 1)
        }
        return builder.toString()
    }

    /**
     * Shared end of the load. A first-install session skips the ad. A loaded ad is shown.
     * Otherwise the layer hides and fires loadCallback. A cold boot also enables the hot-boot
     * auto-load flag.
     */
    private fun onLoadFinish(isColdBoost: Boolean, endCallback: (() -> Unit)?) {
        progress = progressBar?.max ?: 0

        // 首次安装会话：不展示开屏广告
        if (AppVersion.isFirstInstall()) {
            Logger2.w(Logger2.LogTag.SPLASHADLAYER, "onLoadFinish: skip splash ad (first install session)")
            isAdLoaded = false
            hide(isColdBoost, true)
            if (isColdBoost) {
                sIsAutoLoadHotBootAdEnable = true
            }
        } else if (isAdLoaded) {
            showSplashAd(isColdBoost, endCallback)
        } else {
            hide(isColdBoost, true)
        }
        if (isColdBoost) {
            sIsAutoLoadHotBootAdEnable = true
        }
    }

    private fun processAdClose(isColdBoost: Boolean) {
        // Clears the showing flag before hide(), so the exit status sent by hide() does not
        // include the ad code.
        isShowingAd = false
        hide(isColdBoost, true)
    }

    private fun showSplashAd(isColdBoost: Boolean, endCallback: (() -> Unit)?) {
        // Requires the view's context to be an Activity. Any exception is caught and ignored,
        // which leaves the visibility unchanged.
        try {
            Logger2.d(Logger2.LogTag.SPLASHADLAYER,"展示开屏广告了")
            fullscreenSplashContainer?.setBackgroundResource(R.drawable.bg_splash_ad)
            // The layer stays visible as the ad's host only when the ad manager accepts the show
            // request. Otherwise it becomes GONE.
            val canShow = lorveno.AdManager.instance.showAd(AdManager.splashId, context as Activity, this.fullscreenSplashContainer)
            if (canShow) {
                visibility = VISIBLE
            } else {
                visibility = GONE
            }
        } catch (e: Exception) {
        }
    }

    private fun startLoadAd(isFirst: Boolean, isColdBoost: Boolean, tryCount: Int, endCallback: (() -> Unit)?) {
        Logger2.w(Logger2.LogTag.SPLASHADLAYER, "isAdLoaded:${isAdLoaded}")
        // A load that already succeeded skips the request and finishes straight away.
        if (isAdLoaded) {
            onLoadFinish(isColdBoost, endCallback)
            progress = progressBar.max
        } else {
            if (DeviceUtils.isNetworkAvailable(context)) {
                loadCallback = endCallback
                lorveno.AdManager.instance.loadAd(
                        AdController(context as Activity, object : AdLoadListener2() {

                            override fun onAdClicked(adInfoBean: AdResult) {
                                super.onAdClicked(adInfoBean)
                                val adUnitId = adInfoBean.adController?.ad?.adId
                                Logger2.d(Logger2.LogTag.SPLASHADLAYER,"onAdClicked:${adUnitId}")
                            }

                            override fun onAdClosed(adInfoBean: AdResult) {
                                super.onAdClosed(adInfoBean)
                                Logger2.d(Logger2.LogTag.SPLASHADLAYER,"onAdClosed")
                                // Hides the layer, which runs and clears the stored callback.
                                // endCallback is then invoked directly as well.
                                processAdClose(isColdBoost)
                                AdFrequencyLimiter.refreshSplashId()
                                endCallback?.invoke()
                            }

                            override fun onAdShowFail() {
                                super.onAdShowFail()
                                processAdClose(isColdBoost)
                                endCallback?.invoke()
                                Logger2.d(Logger2.LogTag.SPLASHADLAYER,"onAdShowFail")
                            }

                            override fun onAdShowed(adInfoBean: AdResult) {
                                Logger2.d(Logger2.LogTag.SPLASHADLAYER,"onAdShowed")
                                isShowingAd = true
                                if (AdFrequencyLimiter.isAdmobAd(adInfoBean)) {
                                    AdFrequencyLimiter.recordSplashShow()
                                }
                                super.onAdShowed(adInfoBean)
                            }

                            override fun onFail(error: Int, errorMsg: String?) {
                                Logger2.d(Logger2.LogTag.SPLASHADLAYER,"onFail:${error}--errorMsg:${errorMsg}")
                                // Retries recursively with one fewer try left. With tryCount 2
                                // this allows two retries before the loader stops the bar and
                                // hides.
                                if (tryCount > 0) {
                                    startLoadAd(isFirst, isColdBoost, tryCount - 1, endCallback)
                                } else {
                                    stopLoading()
                                    hide(isColdBoost, true)
                                }
                                super.onFail(error, errorMsg)
                            }

                            // Marks the ad loaded, whether or not it is shown. The ad is shown
                            // only when no ad is already on screen, the layer is visible and the
                            // app is in the foreground. Otherwise the layer hides.
                            override fun onSuccess(adInfoBean: AdResult): Boolean {
                                isAdLoaded = true
                                val adUnitId = adInfoBean.adController?.ad?.adId
                                Logger2.d(Logger2.LogTag.SPLASHADLAYER,"onSuccess:${adUnitId}")
                                progress = progressBar.max

                                if (!isShowingAd) {
                                    if (visibility == View.VISIBLE && AppUtils.isAppForeground(this@SplashAdLayer.getContext(), this@SplashAdLayer.getContext().packageName)) {
                                        Logger2.i(Logger2.LogTag.SPLASHADLAYER,"应用在前台-----")
                                        stopLoading()
                                        // Passes the stored loadCallback rather than this call's
                                        // endCallback, because startLoadAd stored it before the
                                        // request.
                                        onLoadFinish(isColdBoost, loadCallback)
                                    } else {
                                        Logger2.i(Logger2.LogTag.SPLASHADLAYER,"应用在后台-----")
                                        stopLoading()
                                        hide(isColdBoost, true)
                                    }
                                }
                                return super.onSuccess(adInfoBean)
                            }
                        }).apply {
                            // Ties the request to the splash ad id and to the position value set
                            // on the next line.
                            sequence = AdManager.splashId
                            position = 1001
                        })
            } else {
                // Without a network no request is made. The layer hides at once and the bar stops.
                Logger2.i(Logger2.LogTag.SPLASHADLAYER,"网络没连接----")
                hide(isColdBoost, true)
                stopLoading()
                progress = progressBar.max
            }
        }
    }

    /**
     * Stores the end callback and starts a load with the full retry count. In a first-install
     * session it skips the ad and hides instead.
     */
    private fun startLoaders(isFirst: Boolean, isColdBoost: Boolean, endCallback: (() -> Unit)?) {
        // 首次安装会话：不展示开屏广告，满进度后隐藏开屏即可
        if (AppVersion.isFirstInstall()) {
            Logger2.w(Logger2.LogTag.SPLASHADLAYER, "loaders skip cold splash ad: first install session")
            stopLoading()
            progress = progressBar.max
            loadCallback = endCallback
            hide(isColdBoost, true)
            return
        }

        if (isColdBoost) {
            loadCallback = endCallback
            startLoadAd(isFirst, true, LOAD_AD_RETRY_COUNT, endCallback)
        } else {
            startLoadAd(isFirst, false, LOAD_AD_RETRY_COUNT, endCallback)
        }
    }

    /**
     * 启动加载
     */
    private fun startLoading() {
        // Guards against restarts. Each real start resets both phases' state and schedules the
        // runnable on this view's message queue.
        if (!isLoading) {
            isLoading = true
            progress = 0
            loadStartTime = System.currentTimeMillis()
            sdkReadyTime = 0
            progressAtSdkReady = 0
            progressBar.visibility = View.VISIBLE
            tvSplashTips.visibility = View.VISIBLE
            Logger2.d(Logger2.LogTag.SPLASHADLAYER,"startloading")
            post(loadingRunnable)
        }
    }

    /**
     * 停止加载
     */
    private fun stopLoading() {
        // Removes pending runnable ticks, so the bar stays at its current value.
        isLoading = false
        Logger2.d(Logger2.LogTag.SPLASHADLAYER,"stopLoading")
        removeCallbacks(loadingRunnable)
    }

    /**
     * When gone is true or the layer is not visible, the launching_end event is skipped. The rest
     * always runs: the finished flag, clearing the container and making the layer INVISIBLE.
     */
    fun hide(isColdBoost: Boolean, isFinished: Boolean, gone: Boolean = false) {
        if (visibility==View.VISIBLE && !gone){
            // The stored flag defaults to true, so only the first reported end counts as a first
            // launch, and it is then set to false.
            val isFirst= FileCache.get("key_first_launching_end",true)
            TaSdkProxy.createEvent("launching_end")
                    .put("startup_state", if (isColdBoost) "冷启动" else "热启动")
                    .put("is_first_time",if (isFirst) "首次" else "非首次" )
                    .put("time_consumes",(( System.currentTimeMillis() - showStartTime)/1000f).toString())
                    .put("timeout_reason", obtainExitStatus())
                    .put("game_mode", UnityBridge.isEnabled())
                    .put("is_buy", BuyChannelSdk.buyUser)
                    .put("is_VPN", DeviceStatus.isVpnConnected(AppContext.context))
                    .put("is_SIM", DeviceStatus.isSimReady(AppContext.context))
                    .send()
            if (isFirst){
                FileCache.put("key_first_launching_end",false)
            }
        }

        isFinishOnce = true

        fullscreenSplashContainer?.removeAllViews()
        fullscreenSplashContainer?.setBackgroundColor(Color.TRANSPARENT)
        visibility = View.INVISIBLE

        if (isFinished) {
            // 通过事件总线通知开屏结束
            EventBus.getDefault().post(SplashEvent(3).also { it.isColdBoost = isColdBoost })
        }

        // Cleared after use, so a later hide() does not invoke the same callback again.
        loadCallback?.invoke()
        loadCallback = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Whichever layer attached most recently becomes the one the static queries see.
        layerRef = WeakReference(this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Starts the layer hidden without analytics or an event. Since no callback is stored yet,
        // none runs.
        hide(true, false, true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (layerRef != null) {
            // Clears the reference only if it still points to this view, so a newer layer's
            // reference is kept.
            if (layerRef!!.get() == this) {
                layerRef = null
            }
        }
    }

    fun onStart() {
        readyToLoadAd = true
        // Requires the context to be a MainActivity, and stores it for the hot-start manager.
        HotStartAdManager.activityRef = WeakReference(this.context as MainActivity)
    }

    fun onStop() {
        sOnStopTime = System.currentTimeMillis()
        Logger2.w(Logger2.LogTag.SPLASHADLAYER,"onStop")
        // Reports an interrupted launch only while the splash is visible. A stored flag makes the
        // first interruption report the cold label and later ones the hot label.
        if (SplashAdLayer.isSplashVisible()){
            TaSdkProxy.createEvent("launching_interrupt")
                    .put("startup_state", if (FileCache.get("key_first_launching_interrupt",true)) "冷启动" else "热启动")
                    .put("is_first_time",if (AppVersion.isFirstInstall()) "首次" else "非首次" )
                    .put("time_consumes",((System.currentTimeMillis()-showStartTime)/1000f).toString() )
                    .put("timeout_reason", obtainExitStatus())
                    .send()
            FileCache.put("key_first_launching_interrupt",false)
        }
        HotStartAdManager.onBackground()
    }

    fun onResume() {
        // Runs at most once per onStart, because the flag is consumed here.
        if (!readyToLoadAd) {
            return
        }
        readyToLoadAd = false

        // Only a pending home-key return shows the ad. The result callback clears that reason and
        // removes the layer from layout.
        if (HotStartAdManager.pendingReason == HotStartAdManager.getHomeKey()) {
            HotStartAdManager.resultCallback = { _ ->
                HotStartAdManager.clearPendingReason()
                this@SplashAdLayer.visibility = GONE
            }
            showSplashAd(isColdBoost) {
            }
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return true
    }
}
