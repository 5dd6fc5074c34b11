/*
 * Routes verbose, debug, info, warning and error messages through a swappable ATPoLogInterface
 * held in impl, so nothing is logged until setDebugLogImp installs one. The level wrappers append
 * the calling thread's id to each message before delegating. printErrStackTrace passes its
 * throwable and format through unchanged. A private implementation backed by android.util.Log
 * formats arguments only when some are given, and adds the stack trace to error output.
 */
package com.brilano.sdk.debug.util

import android.util.Log

/**
 * Description: 日志打印
 */
class DebugLog {
    /**
     * Description: 日志打印
     */
    companion object {
        /**
         * Description: 线上测试用Tag
         */
        val ONLINE_TAG: String = "brilano_online_test"

        /**
         * Description: 日志打印接口
         */
        interface ATPoLogInterface {
            /**
             * Each level method receives the message with any thread suffix already added, and obj
             * holds the format arguments, empty when the caller passed none.
             */
            fun error(tag: String?, msg: String,  vararg obj: Any)
            fun debug(tag: String?, msg: String,  vararg obj: Any)
            fun warn(tag: String?, msg: String,  vararg obj: Any)
            fun verbose(tag: String?, msg: String,  vararg obj: Any)
            fun info(tag: String?, msg: String,  vararg obj: Any)
            fun errorWithTrace(tag: String?, tr: Throwable?, format: String?, vararg obj: Any)
        }

        /**
         * Description: 自己维护一个实现
         */
        private val androidLogger: ATPoLogInterface = object : ATPoLogInterface {
            override fun error( tag: String?, msg: String, vararg obj: Any) {
                // Formatting only when arguments exist lets a literal percent sign pass through
                // untouched, for example "50% done threadId = 3".
                Log.e(tag, if (obj.isEmpty()) msg else String.format(msg, *obj))
            }

            override fun debug(tag: String?, msg: String, vararg obj: Any) {
                Log.d(tag, if (obj.isEmpty()) msg else String.format(msg, *obj))
            }

            override fun warn(tag: String?, msg: String, vararg obj: Any) {
                Log.w(tag, if (obj.isEmpty()) msg else String.format(msg, *obj))
            }

            override fun verbose(tag: String?, msg: String, vararg obj: Any) {
                Log.v(tag, if (obj.isEmpty()) msg else String.format(msg, *obj))
            }

            override fun info(tag: String?, msg: String, vararg obj: Any) {
                Log.i(tag, if (obj.isEmpty()) msg else String.format(msg, *obj))
            }

            override fun errorWithTrace( tag: String?, tr: Throwable?, format: String?, vararg obj: Any) {
                // A null or empty format, which is the default of printErrStackTrace, logs only
                // the throwable's message, or an empty string when tr or its message is null, and
                // logs no stack trace.
                if (format == null || format.isEmpty()) {
                    Log.e(tag, tr?.message ?: "")
                } else {
                    val newPattern = if (obj.isEmpty()) format else String.format(format, *obj)
                    // The pattern and the full stack trace are joined by two spaces in a single
                    // error entry.
                    Log.e(tag, "$newPattern  ${Log.getStackTraceString(tr)}")
                }
            }
        }

        /**
         * Description: 当前使用的日志实现, 未设置时不打印
         */
        var impl: ATPoLogInterface? = null

        // 在消息末尾追加 threadId
        private fun String.appendThreadId(): String =
            "$this threadId = ${Thread.currentThread().id}"

        /**
         * Description: 设置接口实现类
         */
        fun setDebugLogImp(imp: ATPoLogInterface?) {
            impl = imp
        }

        /**
         * Description: 自定义格式打印debug日志
         */
        @JvmStatic
        fun d(tag: String?, msg: String, vararg obj: Any) {
            // For example, d("T", "count %d", 3) on thread 7 calls debug with "count %d threadId =
            // 7" and 3, which the Log-backed implementation prints as "count 3 threadId = 7"; when
            // impl is null the call does nothing.
            impl?.debug(tag, msg.appendThreadId(), *obj)
        }

        /**
         * Description: 自定义格式打印verbose日志
         */
        @JvmStatic
        fun v(tag: String?, msg: String, vararg obj: Any) {
            impl?.verbose(tag, msg.appendThreadId(), *obj)
        }

        /**
         * Description: 自定义格式打印error日志
         */
        @JvmStatic
        fun e(tag: String?, msg: String, vararg obj: Any) {
            impl?.error(tag, msg.appendThreadId(), *obj)
        }

        /**
         * Description: 自定义格式打印warning日志
         */
        @JvmStatic
        fun w(tag: String?, msg: String, vararg obj: Any) {
            impl?.warn(tag, msg.appendThreadId(), *obj)
        }

        /**
         * Description: 自定义格式打印info日志
         */
        @JvmStatic
        fun i(tag: String?, msg: String, vararg obj: Any) {
            impl?.info(tag, msg.appendThreadId(), *obj)
        }

        /**
         * Description: 打印异常堆栈
         */
        @JvmStatic
        fun printErrStackTrace(tag: String?, tr: Throwable?, format: String? = "", vararg obj: Any) {
            // Unlike the level wrappers, this one appends no thread id.
            impl?.errorWithTrace(tag, tr, format, *obj)
        }
    }
}
