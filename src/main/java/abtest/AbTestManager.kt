/*
 * Fetches A/B test configurations for a fixed set of sids and publishes each sid's state through a
 * per-sid LiveData of AbTestResult. A refresh is started by a network becoming available or by
 * MainActivity starting, each gated by an 8-hour timestamp in FileCache. refreshConfigs then calls
 * sendRequest for each sid on one dispatcher thread. sendRequest posts LoadingResult, stores the
 * request's RequestParams and starts the request with an AbTestCallback. The callback, on the same
 * thread, acts only if the stored params for its sid still equal its own; it saves the parsed data
 * into the sid's AbTestConfig and posts CachedResult or ErrorResult.
 */
package abtest

import abtest.client.AbTestRequest
import app.abtest.AbTestConfig
import abtest.AbTestResult.CachedResult
import abtest.AbTestResult.ErrorResult
import abtest.AbTestResult.LoadingResult
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.text.TextUtils
import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import app.AppContext
import ixvalix.android.MainActivity
import ixvalix.android.R
import ixvalix.android.sdks.BuyChannelSdk
import i18n.LocaleUtils
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.runBlocking
import adloader.ActivityCallbacksAdapter as ActivityLifecycleAdapter
import utils.LiveDataUtils
import org.json.JSONObject
import stats.Reporter
import app.storage.FileCache
import util.AppUtils
import utils.DeviceUtils
import logging.Logger2 as Logger
import logging.Logger2.LogTag
import version.AppVersion

object AbTestManager {
    /**
     * Inputs of the outstanding request per sid, written by sendRequest and read and removed by
     * the callbacks; a callback whose params no longer equal this entry is treated as stale.
     */
    private val requestParams = SparseArray<RequestParams>()
    /**
     * One LiveData per sid, created on demand by getResultLiveData and kept for the life of the
     * object.
     */
    private val resultLiveData = SparseArray<MutableLiveData<AbTestResult>>()
    /**
     * Configs returned by AbTestConfigLoader, keyed by sid; only non-null results are stored.
     */
    private val configCache = ConcurrentHashMap<Int, AbTestConfig>()
    private val loadedConfigs = ConcurrentHashMap<Int, AbTestConfig>()
    /**
     * Overwritten by every sendRequest, so after refreshConfigs it holds the start time of the
     * last sid sent.
     */
    var requestTime = 0L
    private var responseTime = 0L

    /**
     * Rounds up to whole seconds: 1500 ms gives (1500 + 999) / 1000 = 2, 1000 ms gives 1, and 0
     * gives 0.
     */
    val elapsedSeconds: Long
        get() {
            val ellapsed = responseTime - requestTime
            return (ellapsed + 999) / 1000
        }

    /**
     * When false, refreshConfigs and the network callback return without requesting anything.
     */
    private var isEnabled = true

    /**
     * All sendRequest calls and callback bodies run on this one thread, so the SparseArray
     * requestParams is only touched there.
     */
    private val loadDispatcher = newSingleThreadContext("ab_test_load_thread")

    /**
     * Equality compares all five fields, so a newer request with identical inputs still matches an
     * older callback's params.
     */
    class RequestParams {
        var locale: String? = null
        var buyChannel: String? = null
        var userFrom: Int = -1
        var cdays = 0
        var channelType = 0 // 1是新用户，2是老用户

        override fun equals(other: Any?): Boolean {
            return if (other is RequestParams) {
                return locale == other.locale &&
                        buyChannel == other.buyChannel &&
                        userFrom == other.userFrom &&
                        cdays == other.cdays &&
                        channelType == other.channelType
            } else {
                false
            }
        }
    }

    /**
     * Synchronized so that callers on different threads get the same LiveData for a sid instead of
     * each creating one.
     */
    @Synchronized
    fun getResultLiveData(sid: Int): MutableLiveData<AbTestResult> {
        var l = resultLiveData[sid]
        if (l == null) {
            l = MutableLiveData()
            resultLiveData.put(sid, l)
        }
        return l
    }

    private fun sendRequest(context: Context, sid: Int) {
        // Posting LoadingResult first makes isLoadingState true, so getConfig skips
        // fetchConfig(false) while this request is out.
        LiveDataUtils.setValueOnMain(getResultLiveData(sid), LoadingResult())
        // The cid string resource is parsed with toInt, which throws if it is not a number.
        val cid = context.resources.getString(R.string.cid).toInt()
        val cid2 = context.resources.getInteger(R.integer.cid2)
        val entrance = if ("ixvalix".contains("test"))
            AbTestRequest.Builder.PackageType.TEST
        else
            AbTestRequest.Builder.PackageType.MAIN_PACKAGE
        val utmSource = BuyChannelSdk.buyChannel
        val userFrom = BuyChannelSdk.secondUserType
        val requestParams = RequestParams().apply {
            locale = LocaleUtils.format(DeviceUtils.locale(context))
            buyChannel = utmSource
            this.userFrom = userFrom
            cdays = AppVersion.getCdays()
            // Set to 1 when AppVersion.isUpgrade is false and to 2 when it is true.
            this.channelType = if (!AppVersion.isUpgrade)
                1
            else
                2
        }
        // Replaces any earlier entry for this sid, so a callback still pending from that earlier
        // request is then ignored if its inputs differ.
        AbTestManager.requestParams.put(sid, requestParams)
        val request = AbTestRequest.Builder()
            .setSid(intArrayOf(sid))
            .setCid(cid)
            .setCid2(cid2)
            .setCversion(AppUtils.versionCode(context, context.packageName))
            .setLocal(requestParams.locale)
            .setUtmSource(requestParams.buyChannel)
            .setUserFrom(requestParams.userFrom)
            .setEntrance(entrance)
            .setCdays(requestParams.cdays)
            .setChannel(2)
            .setAid(DeviceUtils.androidId(context))
            .setUseCache(true)
            .setUpgrade(requestParams.channelType)
            .build(context)
        Logger.debug(LogTag.ABTESTMANAGER, "sid: $sid cid: $cid cid2: $cid2 versionCode: ${AppUtils.versionCode(context, context.packageName)}" +
                " locale: ${LocaleUtils.format(DeviceUtils.locale(context))}" +
                " buyChannel: ${requestParams.buyChannel}" +
                " cdays: ${requestParams.cdays}" +
                " androidID: ${DeviceUtils.androidId(context)}" +
                " userFrom: ${requestParams.userFrom}" +
                " entrance: $entrance")
        AbTestManager.requestTime = System.currentTimeMillis()
        // An exception here is only printed; no callback runs, so the LiveData stays at
        // LoadingResult.
        try {
            request.request(AbTestCallback(sid, requestParams))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    class AbTestCallback(private val sid: Int, private val params: RequestParams) : AbTestRequest.ResponseListener {
        override fun onFailure(message: String?, code: Int) {
            GlobalScope.launch(loadDispatcher) {
                // The entry is removed only on a match, so a later callback for the same params
                // finds nothing and is ignored.
                if (requestParams[sid] == params) {
                    requestParams.remove(sid)
                    Logger.error(LogTag.ABTESTMANAGER, message.toString())
                    LiveDataUtils.setValueOnMain(getResultLiveData(sid), ErrorResult(code))
                } else {
                    Logger.debug(LogTag.ABTESTMANAGER, "sid: $sid request is changed. Ignore this error")
                }
                // The 1665 report is sent with status p1 even when the failure itself was ignored
                // as stale.
                if (sid == 1665) {
                    Reporter.getInstance().newType104Builder()
                        .setPackageName(AppContext.context.packageName)
                        .setEvent("ab_request")
                        .setSource("1665")
                        .setExtra1("")
                        .setExtra2("")
                        .setStatus("p1")
                        .setMessage(message)
                        .build()
                        .send()
                }
            }
        }

        override fun onResponse(response: String) {
            GlobalScope.launch(loadDispatcher) {
                // Recorded before the staleness check, so a stale response still moves
                // responseTime.
                responseTime = System.currentTimeMillis()
                if (requestParams[sid] == params) {
                    requestParams.remove(sid)
                    Logger.debug(LogTag.ABTESTMANAGER, "sid: $sid response: $response")
                    // The LiveData still holds LoadingResult here, so getConfig skips
                    // fetchConfig(false); fetchConfig(true) runs only after the new data is saved.
                    val config = getConfig(sid)
                    val json = parseJson(response)
                    // Null covers an empty body, invalid JSON, success not true, and a missing
                    // datas object; each posts ErrorResult(-1).
                    if (json == null) {
                        Logger.error(LogTag.ABTESTMANAGER, "json为空")
                        LiveDataUtils.setValueOnMain(getResultLiveData(sid), ErrorResult(-1))
                    } else {
                        config.saveConfig(json)
                        config.fetchConfig(true)
                        Logger.error(LogTag.ABTESTMANAGER, "json不为空:")
                        LiveDataUtils.setValueOnMain(getResultLiveData(sid), CachedResult(config))
                    }
                } else {
                    Logger.debug(LogTag.ABTESTMANAGER, "sid: $sid request is changed. Ignore this response")
                    // Returning here skips the 1665 report for stale responses, unlike onFailure.
                    return@launch
                }
                if (sid == 1665) {
                    Reporter.getInstance().newType104Builder()
                        .setPackageName(AppContext.context.packageName)
                        .setEvent("ab_request")
                        .setSource("1665")
                        .setExtra1("")
                        .setExtra2("")
                        .setStatus("200")
                        .setMessage("")
                        .build()
                        .send()
                }
            }
        }
    }

    /**
     * Returns the datas object only when success is true; optBoolean yields false when the key is
     * missing.
     */
    private fun parseJson(responseString: String): JSONObject? {
        if (!TextUtils.isEmpty(responseString)) {
            try {
                val json = JSONObject(responseString)
                if (json.optBoolean("success")) {
                    return json.optJSONObject("datas")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Checks the cache first and falls back to AbTestConfigLoader; a null loader result is not
     * cached and makes the final !! throw.
     */
    fun getConfig(sid: Int): AbTestConfig {
        var config: AbTestConfig?
        config = configCache[sid]
        if (config == null) {
            config = AbTestConfigLoader.loadConfig(sid)
            if (config != null) {
                configCache[sid] = config
            }
        }
        if (!isLoadingState(sid)) {
            // runBlocking blocks the calling thread until fetchConfig(false) returns.
            runBlocking {
                config?.fetchConfig(false)
            }
        }
        return config!!
    }

    /**
     * Reads the LiveData's current value, so it becomes true only once setValueOnMain has applied
     * LoadingResult.
     */
    fun isLoadingState(sid: Int): Boolean {
        val livedata = getResultLiveData(sid)
        return livedata.value is LoadingResult
    }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // 网络连接时执行的操作
            GlobalScope.launch(Dispatchers.IO) {
                if (!isEnabled) {
                    return@launch
                }
                // The default of 0 means no request has been recorded, which triggers a refresh at
                // once.
                val lastConfigRequestTime: Long = FileCache.get("key_last_config_request_time", 0L)
                val now = System.currentTimeMillis()
                // 28800000 ms = 8 hours
                if (lastConfigRequestTime <= 0 || now - lastConfigRequestTime >= 28800000L) {
                    refreshConfigs()
                }
            }
        }

        override fun onUnavailable() {
        }

        override fun onLost(network: Network) {
        }
    }

    /**
     * Runs on first access of the object and registers both triggers for the lifetime of the
     * process.
     */
    init {
        val connectivityManager: ConnectivityManager = AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkRequest: NetworkRequest = NetworkRequest.Builder().build()
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
        AppContext.application.registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
            override fun onActivityStarted(activity: Activity) {
                // Refresh configs older than 8 hours when the main screen starts
                if (activity is MainActivity) {
                    val lastConfigRequestTime: Long = FileCache.get("key_last_config_request_time", 0L)
                    val now = System.currentTimeMillis()
                    // Unlike onAvailable, a timestamp of 0 does not refresh here, and exactly 8
                    // hours is not enough.
                    if (lastConfigRequestTime > 0 && now - lastConfigRequestTime > 28800000L) {
                        refreshConfigs()
                    }
                }
            }
        })
    }

    /**
     * Returns quietly when disabled or offline, without updating the timestamp.
     */
    fun refreshConfigs() {
        if (!isEnabled) {
            return
        }
        val context = AppContext.context
        if (!DeviceUtils.isNetworkConnected(context)) {
            return
        }
        // Stored before any request is sent, so even failed requests delay the next automatic
        // refresh by 8 hours.
        FileCache.put("key_last_config_request_time", System.currentTimeMillis())
        // Each sid gets its own request, sent one after another on the load thread.
        GlobalScope.launch(loadDispatcher) {
            Logger.debug(LogTag.ABTESTMANAGER, "loadAllConfigs")
            sendRequest(context, 1579)
            sendRequest(context, 1863)
            sendRequest(context, 1711)
            sendRequest(context, 1727)
            sendRequest(context, 1665)
            sendRequest(context, 1735)
            sendRequest(context, 3)
        }
    }

}
