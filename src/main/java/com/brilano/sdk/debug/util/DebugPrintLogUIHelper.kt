package com.brilano.sdk.debug.util

import java.lang.ref.WeakReference

/**
 * Description: 打印日志调试回调分发辅助类 - UI层改变时的通知
 */
object DebugPrintLogUIHelper {
    private var callbackRef: WeakReference<((String) -> Unit)?>? = null

    /**
     * Description: 设置回调函数
     */
    fun setCallback(callback: ((String) -> Unit)?) {
        // Held weakly, so a lambda nothing else references may be collected, after which logs are
        // dropped.
        this.callbackRef = WeakReference(callback)
    }

    /**
     * Description: 日志信息回调分发
     */
    fun dispatchLog(msg: String) {
        callbackRef?.get()?.invoke(msg)
    }
}
