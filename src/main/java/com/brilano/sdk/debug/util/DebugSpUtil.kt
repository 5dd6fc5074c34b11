/*
 * Reads and writes simple values in a named private SharedPreferences file, which defaults to
 * brilano_debugger_ui, using the context returned by appContext(). Each call logs its key, value
 * and file name through DebugLog before touching storage.
 */
package com.brilano.sdk.debug.util

import android.content.Context

/**
 * Description: 偏好设置辅助类
 */
class DebugSpUtil {
    /**
     * Description: 用来简单保存偏好设置
     */
    companion object {
        /**
         * Description: 读取本地存储的键值对
         */
        @JvmStatic
        fun <T> getValue(key: String, defValue: T, spName: String = "brilano_debugger_ui"): T {
            DebugLog.d(DebugSpUtil::class.java.simpleName, "getValue() >>> key: $key, defValue: $defValue, spName: $spName")
            return try {
                appContext().getSharedPreferences(spName, Context.MODE_PRIVATE).run {
                    // The getter is chosen from defValue's runtime type. A null default or any
                    // other type returns defValue without reading, and the cast to T is unchecked.
                    when (defValue) {
                        is String -> getString(key, defValue) as T
                        is Boolean -> getBoolean(key, defValue) as T
                        is Int -> getInt(key, defValue) as T
                        is Long -> getLong(key, defValue) as T
                        is Float -> getFloat(key, defValue) as T
                        else -> defValue
                    }
                }
            } catch (e: Exception) {
                DebugLog.printErrStackTrace(DebugSpUtil::class.java.simpleName, e)
                // Any failure, such as a stored value whose type differs from defValue, falls back
                // to defValue. The log entry carries only the exception message.
                defValue
            }
        }

        /**
         * Description: 存入键值对
         */
        @JvmStatic
        fun <T> setValue(key: String, value: T, spName: String = "brilano_debugger_ui") {
            DebugLog.d(DebugSpUtil::class.java.simpleName, "setValue() >>> key: $key, value: $value, spName: $spName")
            appContext().getSharedPreferences(spName, Context.MODE_PRIVATE).run {
                edit().run {
                    // Values of other types write nothing, but commit still runs.
                    when (value) {
                        is String -> putString(key, value)
                        is Boolean -> putBoolean(key, value)
                        is Int -> putInt(key, value)
                        is Long -> putLong(key, value)
                        is Float -> putFloat(key, value)
                    }
                    // commit writes synchronously on the calling thread, and errors here are not
                    // caught.
                    commit()
                }
            }
        }
    }
}
