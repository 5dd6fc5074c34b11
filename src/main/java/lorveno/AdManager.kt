/*
 * Coordinates ad loading, caching and showing for placement modules, each identified by a sequence
 * number that maps to a list of remote-config ad sources. requestLoadAd is the entry point: it
 * queues callers until the config arrives, answers from adCache when a usable ad is stored, and
 * otherwise calls loadAd. loadAd either runs every online source in parallel as an auction and
 * picks a winner in finishBidding, or hands a disabled module to loadAdWithConfig to try sources
 * one at a time. Sources report back through LoadCallback, which fills bidCache and completes the
 * waiting deferred or continuation, while loadingRequests lets repeated requests join a running
 * load. showAd later takes the stored ad out of both caches and displays it.
 */
package lorveno

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import app.AppContext
import app.storage.FileCache
import android.view.ViewGroup
import adloader.AdLoaderFactory
import adloader.AdShowControl
import adloader.AdAuction
import adrequest.AdConfigManager
import adrequest.AdController
import adrequest.AdItem
import adresult.AdResult
import adresult.EcpmData
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import analytics.FirebaseHelper
import com.google.firebase.analytics.FirebaseAnalytics
import adutil.AdException
import adutil.AdLogger
import adutil.ForegroundCheck
import adutil.TimeoutTimer

/**
 * The lint suppression covers the Context held in the companion's static field.
 */
@SuppressLint("StaticFieldLeak")
class AdManager {
    
    
    /**
     * Winning results keyed by module sequence, written by finishBidding and loadAdWithConfig,
     * read by requestLoadAd and emptied by takeCachedAd when an ad is shown.
     */
    private val adCache = ConcurrentHashMap<Int, AdResult>()//adCache:存储手动拉取的广告
    /**
     * Per-source results keyed by the source's adId, written only by LoadCallback on the auction
     * path; checkCacheThenBid reuses a valid entry and drops an invalid one, and finishBidding
     * picks the winner from it.
     */
    private val bidCache = ConcurrentHashMap<String, AdResult>()//bidCache:竞价池广告 无ad时删除
    /**
     * Holds two kinds of keys in one map: module sequences as strings and source adIds. An entry
     * marks a load in flight, so a second request resets the running controller to the new caller
     * instead of starting again; finishBidding, the failure paths and LoadCallback remove the
     * keys.
     */
    private val loadingRequests = ConcurrentHashMap<String, AdController>()//正在加载的请求
    /**
     * Requests that arrived before the config was ready; drained by the observer in init or failed
     * by the shared wait timer in requestLoadAd.
     */
    private val pendingRequests = ArrayList<AdController>() // 在配置文件下载前的请求暂存
    
    
    /**
     * Registered once per instance. Each time the loaded flag turns true, every queued request is
     * replayed through loadAd with its defaults (no bid timeout, 30000 ms load timeout), not the
     * timeout passed to requestLoadAd.
     */
    init {
        AdConfigManager.adsLoaded.observeForever { loaded ->
            if (loaded) {
                // 处理暂存的请求
                pendingRequests.forEach { request ->
                    loadAd(request)
                    AdLogger.info("AdSdkApi", "获取配置成功请求广告${request.sequence}")
                }
                // Clearing after the replay means a wait timer that fires later finds nothing left
                // to fail and only stops itself.
                pendingRequests.clear()
            }
        }
    }
    
    
    
    /**
     * 加载广告
     * @param requestParam 配置信息
     * @param bidTimeout 竞价超时时间
     * @param loadTimeout 加载超时时间
     */
    fun loadAd(
        requestParam: AdController,
        bidTimeout: Long = 0,
        loadTimeout: Long = 30000L,
        useConfig: Boolean = true
    ) {
        // Three outcomes before any coroutine starts: a module the config marks as disabled goes
        // to the one-by-one path in loadAdWithConfig, a module with no source list fails with
        // 1002, and otherwise the parallel auction below runs on the main dispatcher.
        val sequence = requestParam.sequence
        val results = AdConfigManager.getAdsFor(sequence.toString())
        if (!AdConfigManager.isModuleEnabled(sequence.toString())) {
            loadAdWithConfig(requestParam, loadTimeout)
            return
        }
        if (results == null) {
            val errorMsg: String =
                "[mModuleId:${requestParam.sequence}] -- RemoteConfig配置为空或已下线"
            AdLogger.error("AdSdkApi", errorMsg)
            requestParam.listener.onAdFailed(1002, "RemoteConfig配置为空或已下线")
            
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            // A module already in flight is not loaded again: its stored controller and the
            // controller of each of its sources are pointed at this caller's listener, position
            // and sequence, so the result that arrives goes to the latest caller.
            if (loadingRequests.containsKey(sequence.toString())) {
                AdLogger.info(
                    "AdSdkApi",
                    "正在加载模块${requestParam.sequence}------入口${requestParam.position}"
                )
                loadingRequests[sequence.toString()]?.reset(
                    requestParam.listener,
                    requestParam.position,
                    requestParam.sequence
                )
                for (result: AdItem in results) {
                    loadingRequests[result.adId]?.reset(
                        requestParam.listener,
                        requestParam.position,
                        requestParam.sequence
                    )
                }
                return@launch
            }
            val tasks = mutableListOf<Deferred<Any?>>()
            // Each online source gets its own controller copied from the caller, so per-source
            // state such as the retry counter used in LoadCallback is kept apart. Offline sources
            // start no task.
            for (result: AdItem in results) {
                if (result.online) {
                    requestParam.ad = result
                    val controller = AdController(requestParam.activity, requestParam.listener)
                    controller.sequence = requestParam.sequence
                    controller.ad = result
                    controller.position = requestParam.position
                    // The same adId may already be loading for another call; then no new task
                    // starts, and the running controller is reset to this caller unless the
                    // position is 100, in which case the running load keeps its old caller.
                    if (loadingRequests.containsKey(result.adId)) {
                        AdLogger.info(
                            "AdSdkApi",
                            "正在加载模块${requestParam.sequence}--真实id：${result.adId}----入口${requestParam.position}"
                        )
                        if (requestParam.position != 100) {
                            loadingRequests[result.adId]?.reset(
                                requestParam.listener,
                                requestParam.position,
                                requestParam.sequence
                            )
                        }
                    } else {
                        loadingRequests[result.adId!!] = controller
                        AdLogger.info(
                            "AdSdkApi",
                            "[mModuleId:${result.module}] -- 开始加载广告源：${result.adSource}， 广告类型：${result.adType}， 真实id：${result.adId}"
                        )
                        // The task suspends in checkCacheThenBid until the source's deferred
                        // completes with an AdResult or an AdException.
                        val task = async {
                            checkCacheThenBid(controller)
                        }
                        tasks.add(task)
                    }
                }
            }
            // No task means either that every online source was already loading or that there were
            // no online sources; only the second case reports 1002.
            if (tasks.isEmpty()) {
                if (results.none { it.online }) {
                    requestParam.listener.onAdFailed(1002, "RemoteConfig配置为空或已下线")
                }
                return@launch
            }
            // The module key is registered only after at least one source task has started. If
            // every source is offline the load fails above; if every online source is already
            // loading, this caller is served only through the resets above.
            loadingRequests[requestParam.sequence.toString()] = requestParam
            // Two timers race the auction: timeoutUtil gets loadTimeout and ends it as a timeout
            // (1004 when nothing is in the pool), while the optional loadTimeoutUtil gets
            // bidTimeout and ends it early with whatever bids have arrived. With bidTimeout 2000
            // and loadTimeout 30000, the auction is decided at 2 s unless every source settles
            // sooner.
            val timeoutUtil = TimeoutTimer()
            var loadTimeoutUtil: TimeoutTimer? = null
            // 竞价最大超时计时器
            timeoutUtil.schedule(loadTimeout, object : TimeoutTimer.Callback() {
                override fun onTimeout() {
                    GlobalScope.launch(Dispatchers.Main) {
                        AdLogger.error("AdSdkApi", "[mModuleId:${requestParam.sequence}] -- load ad timeout")
                        // Both timers are stopped before finishing so neither can start a second
                        // finish.
                        timeoutUtil.cancel()
                        loadTimeoutUtil?.cancel()
                        // 超时则结束竞价
                        finishBidding(requestParam, timeoutUtil, true)
                    }
                }
            })
            // 竞价超时计时器
            if (bidTimeout != 0L) {
                loadTimeoutUtil = TimeoutTimer()
                loadTimeoutUtil.schedule(bidTimeout, object : TimeoutTimer.Callback() {
                    override fun onTimeout() {
                        GlobalScope.launch(Dispatchers.Main) {
                            AdLogger.error(
                                "AdSdkApi",
                                "[mModuleId:${requestParam.sequence}] -- bidding timeout"
                            )
                            // This path does not check timeoutUtil first; finishBidding cancels
                            // timeoutUtil, and the isFinished checks in the branches below rely on
                            // that to skip a second finish.
                            loadTimeoutUtil?.cancel()
                            finishBidding(requestParam, timeoutUtil, false)
                        }
                    }
                })
            }
            // 竞价
            if (!useConfig || !AdConfigManager.isModuleEnabled(sequence.toString())) {
                // In this branch the first source to yield an AdResult ends the auction instead of
                // waiting for all of them; sources that end in an AdException do not count.
                val loadedCount = MutableStateFlow(0)
                // The first count seen from 1 on ends the auction; two loads may show as one jump
                // to 2. The collector stops at the load timeout, when the auction has ended anyway.
                GlobalScope.launch {
                    withTimeoutOrNull(loadTimeout) { loadedCount.collect { count ->
                        if (count >= 1) {
                            if (!timeoutUtil.isFinished) {
                                timeoutUtil.cancel()
                                loadTimeoutUtil?.cancel()
                                finishBidding(requestParam, timeoutUtil, false)
                            }
                        }
                    } }
                }
                // One watcher per task raises the shared count only when that task returned an
                // AdResult.
                for (task in tasks) {
                    GlobalScope.launch {
                        val result = task.await()
                        if (result is AdResult) {

                            loadedCount.value++
                        }
                    }
                }
            } else {
                // Every source must settle, by result, exception or exhausted retry, before the
                // finish; awaitAll suspends this main-dispatcher coroutine without blocking the
                // thread. A source that never calls back leaves the finish to the load timer.
                awaitAll(*tasks.toTypedArray())
                // Skipped when a timer has already finished the auction.
                if (!timeoutUtil.isFinished) {
                    timeoutUtil.cancel()
                    loadTimeoutUtil?.cancel()
                    // 竞价结束
                    finishBidding(requestParam, timeoutUtil, false)
                }
            }
        }
    }
    
    // 暂存定时器，防止重复创建
    var timer: TimeoutTimer? = null
        private set
    /**
     * 加载广告 先去本地缓存拿并走加载流程
     * @param requestParam 广告控制器
     * @param bidTimeout 竞价超时时间
     * @param loadAdDeley 加载超时时间
     */
    fun requestLoadAd(
        requestParam: AdController,
        bidTimeout: Long = 0,
        loadAdDeley: Long = 30000L
    ) {
        //未下载配置
        // 远程配置加载状态检测
        if (AdConfigManager.adsLoaded.value == false) {
            // Only an explicit false queues the request; a null flag falls through to the cache
            // check and loadAd.
            AdLogger.info("AdSdkApi", "配置为空等待获取配置${requestParam.sequence}")
            pendingRequests.add(requestParam)
            // 启动一个超时计时器
            if (timer == null || timer!!.isFinished) {
                timer = TimeoutTimer()
                timer?.schedule(loadAdDeley, object : TimeoutTimer.Callback() {
                    override fun onTimeout() {
                        GlobalScope.launch(Dispatchers.Main) {
                            for (request in pendingRequests) {
                                AdLogger.error(
                                    "AdSdkApi",
                                    "[mModuleId:${request.sequence}] -- load 配置为空等待获取配置 timeout"
                                )
                                request.listener.onAdFailed(
                                    1004,
                                    "load ad timeout"
                                )
                            }
                            timer?.cancel()
                            pendingRequests.clear()
                        }
                    }
                })
            }
            return
        }
        // A stored ad counts only when it is valid and has data. It is handed over without being
        // removed, since takeCachedAd removes it at show time.
        val ad = adCache[requestParam.sequence]
        if (ad != null && ad.isValid && ad.data != null) {//已有缓存广告
            AdLogger.info("AdSdkApi", "缓存模块${requestParam.sequence}")
            // When isCached is false, the ad's controller is pointed at this caller so later
            // events on that ad reach the new listener.
            if (!ad.isCached) {
                ad.controller?.reset(
                    requestParam.listener,
                    requestParam.position,
                    requestParam.sequence
                )
            }
            requestParam.listener.onAdInfoReady(ad)
        } else {
            AdLogger.info("AdSdkApi", "开始加载模块${requestParam.sequence}------入口${requestParam.position}")
            loadAd(requestParam, bidTimeout, loadAdDeley)
        }
    }
    
    /**
     * Waterfall path: online sources are tried one at a time in list order, and the first AdResult
     * wins. Example: for [A offline, B fails, C loads], A is skipped, B's AdException is logged,
     * and C is cached in adCache and delivered without trying later sources.
     */
    fun loadAdWithConfig(requestParam: AdController, loadTimeout: Long) {
        val sequence = requestParam.sequence
        val results = AdConfigManager.getAdsFor(sequence.toString())
        if (results == null) {
            loadingRequests.remove(requestParam.sequence.toString())
            val errorMsg = "[mModuleId:${requestParam.sequence}] -- RemoteConfig配置为空或已下线"
            AdLogger.error("AdSdkApi", errorMsg)
            requestParam.listener.onAdFailed(1002, "RemoteConfig配置为空或已下线")
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            // A single timer covers the whole waterfall; when it fires first the caller gets 1004,
            // and a result that arrives later is logged and dropped instead of being cached or
            // delivered.
            val timeUtil = TimeoutTimer()
            // 超时计时器
            timeUtil.schedule(loadTimeout, object : TimeoutTimer.Callback() {
                override fun onTimeout() {
                    GlobalScope.launch(Dispatchers.Main) {
                        val errorMsg = "[mModuleId:${requestParam.sequence}] -- load ad timeout"
                        AdLogger.error("AdSdkApi", errorMsg)
                        requestParam.listener.onAdFailed(1004, "load ad timeout")
                        listener?.onAdLoadFail(1004, errorMsg, requestParam)
                        loadingRequests.remove(requestParam.sequence.toString())
                        timeUtil.cancel()
                    }
                }
            })
            // 逐个加载所有广告源
            var success: AdResult? = null
            for (result: AdItem in results) {
                requestParam.ad = result
                if (result.online) {
                    listener?.onAdRequest(requestParam)
                    AdLogger.info(
                        "AdSdkApi",
                        "[mModuleId:${result.module}] -- 开始加载广告源：${result.adSource}， 广告类型：${result.adType}"
                    )
                    // Suspends until the loader reports through LoadCallback or an AdException is
                    // returned at once; no retry happens on this path because no deferred is
                    // passed.
                    val res = loadAdSuspend(requestParam)
                    if (res is AdException) {
                        AdLogger.error("AdSdkApi", res.errorMsg)
                    } else if (res is AdResult) {
                        success = res
                        break
                    }
                }
            }
            
            // 请求结果回调
            if (success != null) {
                // 判断是否已经超时
                if (!timeUtil.isFinished) {
                    timeUtil.cancel()
                    adCache[requestParam.sequence] = success
                    listener?.onAdFill(requestParam, success)
                    requestParam.listener.onAdInfoReady(success)
                } else {
                    AdLogger.error("AdSdkApi", "[mModuleId:${requestParam.sequence}] -- 已经超时不回调加载成功")
                }
            } else {
                val errorMsg =
                    "[mModuleId:${requestParam.sequence}] -- 所有广告源加载失败"
                AdLogger.error(
                    "AdSdkApi",
                    errorMsg
                )
                // The caller hears of the failure only if the timer has not already reported a
                // timeout; the global listener still gets 1001 either way.
                if (!timeUtil.isFinished) {
                    timeUtil.cancel()
                    requestParam.listener.onAdFailed(-1, errorMsg)
                } else {
                    AdLogger.error(
                        "AdSdkApi",
                        "[mModuleId:${requestParam.sequence}] -- 已经超时不回调失败"
                    )
                }
                listener?.onAdLoadFail(1001, errorMsg, requestParam)
                loadingRequests.remove(requestParam.sequence.toString())
            }
        }
    }


    /**
     * 结束竞价
     * @param requestParam 配置信息
     * @param timeOutUtil 定时器
     * @param timeOut 是否超时
     */
    fun finishBidding(
        requestParam: AdController,
        timeOutUtil: TimeoutTimer,
        timeOut: Boolean
    ) {
        // Picks the module's winner from bidCache. With a source list, an entry belongs to the
        // module when its controller's adId equals an online source's adId; without one, when its
        // controller's sequence equals the module's. Example: bidCache holds a, b and c and the
        // online sources are a and b, so only a and b are compared.
        val results = AdConfigManager.getAdsFor(requestParam.sequence.toString())
        var returnResult: AdResult? = null
        val filteredMap = mutableMapOf<String, AdResult>()
        if (bidCache.isNotEmpty()) {
            for ((key, value) in bidCache) {
                if (results == null) {
                    if (value.controller!!.sequence == requestParam.sequence) {
                        filteredMap[key] = value
                        AdLogger.error(
                            "AdSdkApi",
                            "广告池广告---[mModuleId:${requestParam.sequence}]---realId= ${value.controller!!.ad!!.adId}" + "--revenue=" + value.ecpm.price
                        )
                    }
                } else {
                    for (result: AdItem in results) {
                        if (result.online) {
                            val controller = value.controller!!
                            if (controller.ad!!.adId == result.adId) {
                                filteredMap[key] = value
                                AdLogger.error(
                                    "AdSdkApi",
                                    "广告池广告[mModuleId:${requestParam.sequence}]---realId= ${value.controller!!.ad!!.adId}" + "--revenue=" + value.ecpm.price
                                )
                            }
                        }
                    }
                }
            }
            // The winner is folded pairwise with bestWith, starting from null, so a single entry
            // wins alone and an empty map leaves null.
            for (result in filteredMap.values) {
                returnResult = result.bestWith(returnResult)
            }
            // A non-timeout finish that found a winner cancels the load timer here; the line below
            // stops it on every finish.
            if (!timeOut && returnResult != null && !timeOutUtil.isFinished) {
                timeOutUtil.cancel()
            }
        }
        // Stopped before the caller hears the result, so a bid timeout with nothing in the pool
        // is not ended a second time by the load timer.
        timeOutUtil.cancel()
        if (returnResult != null) {
            // AdAuction.select receives every compared entry along with the winner.
            AdAuction.select(filteredMap, returnResult)
            AdLogger.error(
                "AdSdkApi",
                "广告竞价成功[mModuleId:${requestParam.sequence}]---realId= " +
                    returnResult.controller!!.ad!!.adId +
                    returnResult
            )
            // The winner also stays in bidCache; takeCachedAd removes it from both maps when it is
            // shown.
            adCache[requestParam.sequence] = returnResult
            requestParam.listener.onAdInfoReady(returnResult)
        } else {
            var errorMsg =
                "[mModuleId:${requestParam.sequence}] -- 所有广告源加载失败"
            AdLogger.error(
                "AdSdkApi",
                errorMsg
            )
            var errorCode = -1
            // Only a load-timer finish turns an empty result into 1004; a bid-timer or normal
            // finish reports -1.
            if (timeOut) {
                errorMsg =
                    "[mModuleId:  ${requestParam.sequence}] --load ad timeout"
                errorCode = 1004
            }
            requestParam.listener.onAdFailed(errorCode, errorMsg)
            listener?.onAdLoadFail(errorCode, errorMsg, requestParam)
        }
        // Clears the module key and every source key on success and failure alike, so the next
        // request starts a fresh load.
        loadingRequests.remove(requestParam.sequence.toString())
        results?.forEach { result ->
            loadingRequests.remove(result.adId)
        }
    }
    
    
    
    
    /**
     * @param requestParam 配置信息
     * @param deferred 结果
     */
    fun requestBid(
        requestParam: AdController,
        deferred: CompletableDeferred<Any?>
    ) {
        // Starts one source on the auction path. The deferred is the one checkCacheThenBid awaits;
        // LoadCallback completes it later, or it is completed here with 1003.
        val adSource = requestParam.ad!!.adSource
        val adType = requestParam.ad!!.adType
        // A missing (unknown) source or type, or a format the network has no loader for, fails
        // this source at once with 1003, as in loadAdSuspend.
        val loader =
            if (adSource == null || adType == null) null else AdLoaderFactory.createFactory(adSource).createAdapter(adType)
        if (loader == null) {
            AdLogger.info("AdSdkApi", "不支持广告源/类型：$adSource $adType")
            // Removing the source key lets a later request try this source again.
            loadingRequests.remove(requestParam.ad.adId)
            val msg = "[mModuleId:${requestParam.sequence}] -- 不支持此广告源/类型：$adSource $adType"
            deferred.complete(AdException(1003, msg, requestParam.sequence.toString()))
            return
        }
        // The global listener hears of every attempt, retries included, since onAdFailed calls
        // back into this method.
        listener?.onAdRequest(requestParam)
        loader.load(requestParam, createLoadCallback(requestParam, deferred, null))
    }
    
    /**
     * 挂起函数 加载广告源
     * @param requestParam 配置信息
     * @return 竞价结果，失败时为 AdException
     */
    private suspend fun loadAdSuspend(
        requestParam: AdController
    ): Any? {
        // Each local failure resumes with an AdException carrying 1003: missing source or type, no
        // factory for the source, or no loader for the type. An AdException thrown by load is
        // returned the same way; otherwise LoadCallback resumes with the AdResult or an
        // AdException.
        return suspendCoroutine { continuation ->
            val adSource = requestParam.ad!!.adSource
            val adType = requestParam.ad!!.adType
            if (adSource != null && adType != null) {
                val adapter = AdLoaderFactory.createFactory(adSource)
                if (adapter != null) {
                    val loader = adapter.createAdapter(adType)
                    if (loader != null) {
                        try {
                            loader.load(requestParam, createLoadCallback(requestParam, null, continuation))
                        } catch (e: AdException) {
                            continuation.resume(e)
                        }
                    } else {
                        val adError = AdException(
                            1003,
                            "[mModuleId:" +
                                requestParam.sequence +
                                "] -- " +
                                "不支持此广告类型：" + adType,
                            requestParam.sequence.toString()
                        )
                        continuation.resume(adError)
                    }
                } else {
                    val adError = AdException(
                        1003,
                        "[mModuleId:" +
                            requestParam.sequence +
                            "] -- " +
                            "不支持此广告源：" + adSource,
                        requestParam.sequence.toString()
                    )
                    continuation.resume(adError)
                }
            } else {
                val adError = AdException(
                    1003,
                    "[mModuleId:" +
                        requestParam.sequence +
                        "] -- " +
                        "广告源和广告类型不能为空",
                    requestParam.sequence.toString()
                )
                continuation.resume(adError)
            }
        }
    }
    
    
    /**
     * Of the two callers, requestBid passes only the deferred and loadAdSuspend only the
     * continuation; LoadCallback tells the auction and waterfall paths apart by which one is set.
     */
    private fun createLoadCallback(
        controller: AdController,
        deferred: CompletableDeferred<Any?>?,
        continuation: Continuation<Any?>?
    ): LoadCallback {
        return LoadCallback(controller, deferred, continuation)
    }
    
    /**
     * 加载广告
     */
    private suspend fun checkCacheThenBid(requestParam: AdController): Any? {
        // Returns the source's bid. A valid bidCache entry is reused without a network load, after
        // its controller is pointed at the current caller; an expired one is dropped and a fresh
        // bid is requested.
        val deferred = CompletableDeferred<Any?>()
        val realId = requestParam.ad!!.adId
        val cache = bidCache[realId]
        if (cache != null) {
            if (cache.isValid) {
                //对象存在，且未过期
                AdLogger.info(
                    "AdSdkApi",
                    "[mModuleId:${requestParam.sequence}] -- 真实id：$realId ------已有缓存广告"
                )
                bidCache[realId]!!.controller?.reset(
                    requestParam.listener,
                    requestParam.position,
                    requestParam.sequence
                )
                deferred.complete(bidCache[realId]!!)
                // The source key has to be cleared here because no LoadCallback runs for a reused
                // entry.
                loadingRequests.remove(realId)
                return deferred.await()
            } else {
                //过期，移除对象，待请求新数据
                bidCache.remove(realId)
            }
        }
        requestBid(requestParam, deferred)
        return deferred.await()
    }
    
    
    
    /**
     * Receives the loader events for one source attempt and forwards most of them twice: to the
     * companion listener with this callback's controller, and to the listener of the controller
     * stored on the AdResult, which may since have been reset to a newer caller. Load results go
     * to whichever of deferred or continuation is set.
     */
    private inner class LoadCallback(
        private val controller: AdController, private val deferred: CompletableDeferred<Any?>?,
        private val continuation: Continuation<Any?>?
    ) : AdLoadListener2() {
        private val timer = TimeoutTimer()
        
        override fun onAdLoaded(ad: AdResult): Boolean {
            listener?.onAdReady(controller, ad)
            ad.controller?.let {
                it.listener?.onAdLoaded(ad)
            }
            return true
        }
        
        override fun onAdClicked(ad: AdResult) {
            ad.isShown = false
            ad.controller?.let {
                ad.controller?.listener?.onAdClicked(ad)
            }
            listener?.onAdClick(controller, ad)
        }
        
        override fun onAdExpired() {
            controller.listener.onAdExpired()
        }
        override fun onAdShown(ad: AdResult) {
            listener?.onAdShow(controller, ad)
            ad.isShown = true
            ad.controller?.listener?.onAdShown(ad)
        }
        
        override fun onAdFailed(errorCode: Int, errorMsg: String) {
            listener?.onAdLoadFail(errorCode, errorMsg, controller)
            // Auction attempts get one retry: a controller whose state is 0 is raised to 1 and
            // requested again with the same deferred, and a second failure completes it with an
            // AdException. Waterfall attempts have no deferred and fail at once.
            if (controller.state < 1 && deferred != null) {
                AdLogger.debug(
                    "AdSdkApi",
                    "onAdFail " +
                        "--retry loadAd " +
                        "----moduleId = " +
                        controller.sequence +
                        "------realId = " +
                        controller.ad!!.adId +
                        " ,statusCode = " +
                        errorCode
                )
                ++controller.state
                requestBid(controller, deferred)
                
            } else {
                AdLogger.debug(
                    "AdSdkApi",
                    "onAdFail moduleId = " +
                        controller.sequence +
                        "------realId = " +
                        controller.ad!!.adId +
                        " ,statusCode = " +
                        errorCode
                )
                // Both completions carry the same error; only the one that is non-null takes
                // effect.
                loadingRequests.remove(controller.ad!!.adId)
                deferred?.complete(
                    AdException(
                        errorCode, "[mModuleId:" +
                            controller.sequence +
                            "] -- errorCode: " + errorCode + ", errorMsg: " + errorMsg, controller.sequence.toString()
                    )
                )
                continuation?.resume(
                    AdException(
                        errorCode, "[mModuleId:" +
                            controller.sequence +
                            "] -- errorCode: " + errorCode + ", errorMsg: " + errorMsg, controller.sequence.toString()
                    )
                )
            }
        }
        
        /**
         * Logs the reported value, then passes the eCPM to the ad's own listener and to the global
         * one.
         */
        override fun onRevenue(ecpm: EcpmData, ad: AdResult) {
            val moduleId = ad.controller?.sequence
            val realId = ad.controller?.ad?.adId
            val value = ecpm.value
            AdLogger.debug(
                "AdSdkApi",
                "onRevenueListener moduleId = " +
                    moduleId +
                    "------realId = " +
                    realId +
                    "---ecpm = " +
                    value
            )
            ad.controller?.let {
                it.listener?.onRevenue(ecpm, ad)
            }
            listener?.onAdEcpm(controller, ecpm, ad)
        }
        
        override fun onAdVisibility(visible: Boolean, ad: AdResult) {
            listener?.onAdVisibility(visible, controller, ad)
            ad.controller?.let {
                it.listener?.onAdVisibility(visible, ad)
            }
        }
        
        override fun onAdInfoReady(ad: AdResult): Boolean {
            AdLogger.debug(
                "AdSdkApi",
                "onAdInfoFinish " +
                    "moduleId = " +
                    controller.sequence +
                    "------realId = " +
                    controller.ad!!.adId
                
            )
            // Only auction results enter bidCache, keyed by source adId, so finishBidding and
            // later requests can find them; waterfall results are stored in adCache by
            // loadAdWithConfig instead.
            if (deferred != null) {
                bidCache[controller.ad!!.adId!!] = ad
            }
            listener?.onAdFill(controller, ad)
            // The source key is cleared before the waiter resumes, so a follow-up request is not
            // treated as still loading.
            loadingRequests.remove(controller.ad!!.adId)
            deferred?.complete(ad)
            continuation?.resume(ad)
            return true
        }
        
        override fun onAdClosed(ad: AdResult) {
            listener?.onAdClose(controller, ad)
            ad.controller?.listener?.onAdClosed(ad)
        }

        override fun onAdShowFail() {
            controller.listener.onAdShowFail()
        }

        override fun onRewardVerify(verified: Boolean, ad: AdResult) {
            listener?.onAdEnd(verified, controller, ad)
            ad.controller?.listener?.onRewardVerify(verified, ad)
        }

        override fun onAdImpression(ad: AdResult) {
            listener?.onAdImpression(controller, ad)
            ad.controller?.let {
                it.listener?.onAdImpression(ad)
            }
        }
    }
    
    /**
     * Takes the module's ad out for showing. Every other module key holding an equal ad is cleared
     * too, and the source's bidCache entry is dropped. Example: with adCache {1: X, 2: X}, taking
     * 1 leaves both keys empty. An ad without data or no longer valid is still removed but yields
     * null.
     */
    fun takeCachedAd(sequence: Int): AdResult? {
        val ad = adCache.remove(sequence)
        ad?.let {
            val remove = adCache.filterValues { it == ad }.keys.toList()
            remove.forEach { adCache.remove(it) }
            bidCache.remove(ad.controller!!.ad!!.adId)
            it.data ?:return null
            if (!it.isValid) return null
        }
        return ad
    }
    
    /**
     * Checks only the module key, not the per-source keys.
     */
    fun hasLoadingModule(sequence: Int ): Boolean {
        return loadingRequests.containsKey(sequence.toString())
    }
    
    /**
     * Shows the module's stored ad and reports whether one was taken. The app must be in the
     * foreground; an exception from that check is swallowed and the show goes ahead. The ad leaves
     * the caches before AdShowControl gets it, so the same stored ad is not handed out twice.
     */
    fun showAd(sequence: Int, activity: Activity, adView: ViewGroup? = null): Boolean {
        try {
            val applicationContext = activity.applicationContext

            if (!ForegroundCheck.isForeground(applicationContext)) {
                AdLogger.debug("AdSdkApi", "showSdkAd---应用不在前台不展示 --------- $sequence------")
                return false
            }
        } catch (e: Throwable) {

        } 
        val sdkAd = takeCachedAd(sequence)
        AdLogger.debug("AdSdkApi", "showSdkAd --------- $sequence--------$sdkAd")
        if (sdkAd != null) {
            AdShowControl.showAd(sdkAd, activity, adView)
            return true
        } else {
            return false
        }
    }


    // 单例持有者
    abstract class Holder {
        /**
         * The singleton is created when Holder's companion is first accessed, which the instance
         * getter in the outer companion does.
         */
        companion object {
            @JvmStatic
            val instance = AdManager()
        }
    }
    
    companion object {
        /**
         * Must be set through init or ensureInitialized before any getter below; reading it
         * earlier throws UninitializedPropertyAccessException.
         */
        lateinit var context: Context

        // The names loaders use for the same context.
        fun getAppContext(): Context = context
        fun getApplicationContext(): Context = context
        fun appContext(): Context = context
        fun currentContext(): Context = context
        @get:JvmName("appContextValue")
        val appContext: Context get() = context
        val application: Context get() = context

        /** Sets the context from the application when init has not run yet. */
        fun ensureInitialized() {
            if (!::context.isInitialized) context = AppContext.context
        }

        /** Stored ad placement config ("ad_data"), read when no remote config is given. */
        val prefs: SharedPreferences? get() = FileCache.prefs.sharedPrefs
        /**
         * Global event sink that the load paths and LoadCallback notify alongside each caller's
         * own listener; it stays null until init, and calls on it are skipped while it is null.
         */
        var listener: AdEventCallback? = null
            private set
        var firebase: FirebaseHelper? = null
            private set
        var firebaseAnalytics: FirebaseAnalytics? = null
            private set

        /**
         * The analytics object is set only here, apart from init.
         */
        fun setAnalytics(analytics: FirebaseAnalytics) {
            firebaseAnalytics = analytics
        }
        
        /**
         * 设置是否debug
         */
        fun setDebug(debug: Boolean) {
            AdLogger.setDebug(debug)
        }
        
        
        /**
         * Returns the one AdManager held by Holder, so every caller shares its caches, pending
         * list and in-flight map.
         */
        val instance: AdManager
            get() = Holder.instance
        
        /**
         * Sets the context, global listener and firebase helper in one call; the context getters
         * above depend on it or on ensureInitialized.
         */
        fun init(context: Context, taCallback: AdEventCallback, firebase: FirebaseHelper) {
            Companion.context = context
            listener = taCallback
            Companion.firebase = firebase
        }
    }
    
}
