package com.brilano.sdk.debug.util

/**
 * Description: 打印日志调试回调分发辅助类 - UI层改变时的通知
 */
object DebugPrintLogUIHelper {
    private var callback: ((String) -> Unit)? = null

    /**
     * Description: 设置回调函数
     */
    fun setCallback(callback: ((String) -> Unit)?) {
        // Held until it is replaced; null releases it.
        this.callback = callback
    }

    /**
     * Description: 日志信息回调分发
     */
    fun dispatchLog(msg: String) {
        callback?.invoke(msg)
    }
}
