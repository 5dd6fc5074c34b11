/*
 * Holds two persistence helpers. One stores string blobs as files in the app's filesDir, named by
 * cache key. The other stores typed key-value pairs in the "app_pref" SharedPreferences. The
 * companion object holds one shared FileCache and one PrefsStore, so callers use get, put,
 * readCache and writeCache through the class. PrefsStore calls AppContext.application() when the
 * companion object is first initialized, so the application must be available before then.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences
import app.AppContext
import app.utils.FileUtils
import java.io.File
import java.io.IOException

class FileCache {
    companion object {
        val instance = FileCache()
        @JvmField
        val prefs = PrefsStore()

        /**
         * The type of defaultValue selects the getter: get("n", 0) reads an Int and get("n", 0L)
         * reads a Long.
         */
        fun <T> get(key: String, defaultValue: T): T = prefs[key, defaultValue]

        fun put(key: String, value: Any?) = prefs.put(key, value)

        fun readCache(cacheKey: String) = instance.readCache(cacheKey)

        fun writeCache(cacheKey: String, cache: String) = instance.writeCache(cacheKey, cache)
    }

    /**
     * The cacheKey is used directly as a file name inside filesDir. The result is null when the
     * file is missing or the read throws an IOException.
     */
    fun readCache(cacheKey: String): String? {
        val cacheFile = File(AppContext.application().filesDir, cacheKey)
        if (cacheFile.exists()) {
            return try {
                FileUtils.readFile(cacheFile, Charsets.UTF_8.name())
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        }
        return null
    }

    fun writeCache(cacheKey: String, cache: String) {
        val cacheFile = File(AppContext.application().filesDir, cacheKey)
        // The old file is deleted before writing, so if the write then throws an IOException,
        // which is only printed, no earlier cache remains.
        if (cacheFile.exists()) {
            cacheFile.delete()
        }

        try {
            FileUtils.writeFile(cacheFile, cache)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    class PrefsStore {

        val sharedPrefs: SharedPreferences =
            AppContext.application().getSharedPreferences("app_pref", Context.MODE_PRIVATE)

        /**
         * 获取保存的数据
         *
         * @param key          key
         * @param defaultValue 默认参数
         * @return :数据
         */
        @Suppress("UNCHECKED_CAST")
        operator fun <T> get(key: String, defaultValue: T): T {
            // A default of 1.5 is turned into "1.5", so a missing key parses back to 1.5. A null
            // default or an unsupported type reaches the else branch and throws, and a stored
            // value of a different type makes SharedPreferences throw ClassCastException.
            return when (defaultValue) {
                is Long -> sharedPrefs.getLong(key, defaultValue)
                is String -> sharedPrefs.getString(key, defaultValue)
                is Int -> sharedPrefs.getInt(key, defaultValue)
                is Boolean -> sharedPrefs.getBoolean(key, defaultValue)
                is Float -> sharedPrefs.getFloat(key, defaultValue)
                // doubles are stored as strings
                is Double -> sharedPrefs.getString(key, defaultValue.toString())!!.toDouble()
                else -> throw IllegalArgumentException()
            } as T
        }
        /**
         * 保存数据
         *
         * @param key   key
         * @param value value
         * @return this
         */
        fun put(key: String, value: Any?): PrefsStore {
            // Each put commits synchronously and ignores the boolean result. A null value matches
            // no branch and throws IllegalArgumentException.
            when (value) {
                is Long -> sharedPrefs.edit().putLong(key, value).commit()
                is String -> sharedPrefs.edit().putString(key, value).commit()
                is Int -> sharedPrefs.edit().putInt(key, value).commit()
                is Boolean -> sharedPrefs.edit().putBoolean(key, value).commit()
                is Float -> sharedPrefs.edit().putFloat(key, value).commit()
                is Double -> sharedPrefs.edit().putString(key, value.toString()).commit()
                else -> throw IllegalArgumentException()
            }
            // Returns the same store so that calls can be chained.
            return this
        }

    }
}
