/*
 * Base for cached A/B test configs, where each subclass gives the cache key, the cfgs parser and
 * reset. fetchConfig reads the cached JSON once and passes it to parseResponse, which keeps the
 * test and filter ids and hands a non-empty cfgs array to parseConfigs. saveConfig only writes the
 * cache and clears loaded, so the next fetchConfig parses the new data. Both take the shared
 * mutex.
 */
package app.abtest

import android.text.TextUtils
import logging.Logger2
import app.storage.FileCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class AbTestConfig {
    var loaded = false
    var abtestId = -1
    var filterId = -1
    /**
     * Cleared only after a non-empty cfgs array is parsed; reset() does not set it back to true.
     */
    var useDefault = true
    val mutex = Mutex()

    // 解析AB测试返回，有配置时返回true
    fun parseResponse(json: JSONObject?, fromCache: Boolean): Boolean {
        if (json != null) {
            json.optJSONObject("infos")?.let { info ->
                try {
                    // A missing abtest_id throws here and also skips filter_id, and an id of -1
                    // keeps the earlier value.
                    val id = info.getInt("abtest_id")
                    if (id != -1) {
                        abtestId = id
                    }
                    val fId = info.getInt("filter_id")
                    if (fId != -1) {
                        filterId = fId
                    }
                } catch (e: JSONException) {
                }
                val cfgs = info.optJSONArray("cfgs")
                // An infos object with no cfgs, or an empty one, calls reset() and returns false;
                // a response without infos returns false and does not call reset().
                when {
                    cfgs != null && cfgs.length() > 0 -> {
                        parseConfigs(cfgs, fromCache)
                        useDefault = false
                        return true
                    }

                    else -> reset()
                }
            }
        }
        return false
    }

    suspend fun fetchConfig(fromCache: Boolean) {
        // A call made while another holds the mutex returns at once without loading anything.
        if (loaded || mutex.isLocked) {
            return
        }
        mutex.lock()
        try {
            // 从缓存读取
            var cacheData: String? = withContext(Dispatchers.IO) {
                FileCache.readCache(getKey())
            }
            if (cacheData == null || cacheData.isBlank()) {
                reset()
            } else if (!TextUtils.isEmpty(cacheData)) {
                try {
                    parseResponse(JSONObject(cacheData), fromCache)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            // Set even when the cache is empty or fails to parse, so the cache is not read again
            // until saveConfig clears it.
            loaded = true
        } finally {
            mutex.unlock()
        }
    }

    suspend fun saveConfig(data: JSONObject) {
        mutex.lock()
        try {
            withContext(Dispatchers.IO) {
                FileCache.writeCache(getKey(), data.toString())
                Logger2.log(Logger2.LogTag.ABTESTMANAGER, "写入缓存")
            }
            loaded = false
        } finally {
            mutex.unlock()
        }
    }

    abstract fun reset()

    abstract fun getKey(): String

    abstract fun parseConfigs(infos: JSONArray, fromCache: Boolean)
}
