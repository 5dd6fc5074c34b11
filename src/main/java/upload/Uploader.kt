package upload

import cn.thinkingdata.analytics.TDAnalytics

/** Sends the analytics events queued so far. */
object Uploader {
    fun upload() = TDAnalytics.flush()
}
