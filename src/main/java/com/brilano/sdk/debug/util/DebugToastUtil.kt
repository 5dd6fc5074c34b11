/*
 * Shows a toast built with the context from appContext(), centered by default, and skips null or
 * empty messages.
 */
package com.brilano.sdk.debug.util

import android.view.Gravity
import android.widget.Toast

class DebugToastUtil {
    /**
     * Description: Toast辅助类
     */
    companion object {
        /**
         * Description: 显示Toast, 消息为空时不显示
         */
        fun showToast(msg: String?, duration: Int = Toast.LENGTH_SHORT, gravity: Int = Gravity.CENTER) {
            if (msg.isNullOrEmpty()) {
                return
            }

            Toast.makeText(appContext(), msg, duration).run {
                // Zero x and y offsets place the toast exactly at the requested gravity.
                setGravity(gravity, 0, 0)
                show()
            }
        }
    }
}
