/*
 * Schedules one-shot alarm broadcasts that GlobalReceiver routes back to onAlarmFired, and uses
 * them to send a retention report roughly every 8 hours. scheduleRetentionReportDefault arms the
 * first alarm, and each firing reports and then arms the next one. The chain therefore lasts only
 * while every firing succeeds in scheduling again.
 */
package ixvalix.android.push

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import abtest.AbTestManager
import app.AppContext
import app.abtest.UserGroupConfig
import logging.Logger2
import stats.Reporter
import upload.Uploader

class AlarmTaskManager {
    companion object {
        /**
         * Lazy with a lock, so all callers share one instance.
         */
        private val instance: AlarmTaskManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { AlarmTaskManager() }

        fun getSharedInstance(): AlarmTaskManager {
            return instance
        }
    }

    private val context: Context      = AppContext.context
    private val alarmManager: AlarmManager =
        AppContext.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager


    /**
     * Uploads first, then reports the abtestId and filterId of A/B config 1665 as an
     * "ab_retention" event.
     */
    fun handleAlarmTaskReportRetention() {
        Logger2.log(Logger2.LogTag.ALARMTASKMANAGER , "handleAlarmTask 每8小时协议上报")
        /// 留存：每8小时进行一次协议上报
        Uploader.upload()
        // ab_retention
        val abTestRetentionConfig = AbTestManager.getConfig(1665) as UserGroupConfig
        Reporter.getInstance().newType104Builder().setPackageName(AppContext.getApp().getPackageName())
            .setEvent("ab_retention")
            .setSource("1665")
            .setExtra1(abTestRetentionConfig.abtestId.toString())
            .setExtra2(abTestRetentionConfig.filterId.toString())
            .setStatus("")
            .setMessage("")
            .build().send()
    }

    /**
     * Only ID 999 is handled; any other ID, including -1 for a missing extra, does nothing.
     * 28800000 ms is 8 hours.
     */
    fun onAlarmFired(alarmReqId: Int, intent: Intent?) {
        when(alarmReqId) {
            999 -> {
                handleAlarmTaskReportRetention()
                // 8小时后再次上报
                scheduleRetentionReport(999, 28800000L)
            }
        }
    }


    fun scheduleRetentionReportDefault() {
        scheduleRetentionReport(999,
            28800000L)
    }

    /**
     * 开启一个闹钟,
     *
     * @param alarmType     闹钟类型
     * @param requestId     请求ID(用于 PendingIntent)
     * @param triggerAtTime 距当前时间多久后触发,毫秒
     */
    @Synchronized
    fun startAlarmTask(alarmType: Int, requestId: Int, triggerAtTime: Long) {
        // Negative delays are ignored without scheduling.
        if (triggerAtTime < 0) return
        try {
            var isSet = false
            val intent = Intent(GlobalReceiver.alarmTaskAction)
            intent.setPackage(context.packageName)
            intent.component = ComponentName(
                context,
                GlobalReceiver::class.java
            )
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            intent.putExtra("requestId", requestId)

            // The request ID is both the request code and the extra; with FLAG_UPDATE_CURRENT,
            // rescheduling the same ID replaces the pending alarm instead of adding another.
            val pendingIntent = PendingIntent.getBroadcast(context, requestId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE);
            // Converts the delay to an absolute time on the clock that matches the alarm type:
            // RTC_WAKEUP at wall time T with 28800000 fires at T + 28800000.
            val currentTime =
                when (alarmType) {
                    AlarmManager.ELAPSED_REALTIME,
                    AlarmManager.ELAPSED_REALTIME_WAKEUP -> SystemClock.elapsedRealtime()
                    else -> System.currentTimeMillis()
                } + triggerAtTime

            // From Android 12, without exact-alarm permission the alarm is set inexactly and may
            // be deferred; isSet only feeds the log.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                if (!alarmManager.canScheduleExactAlarms()) {
                    //没有精准闹钟权限, 直接set不精准
                    alarmManager.set(alarmType, currentTime, pendingIntent)
                    isSet = false
                } else {
                    alarmManager.setExact(alarmType, currentTime, pendingIntent)
                    isSet = true
                }
            }else{
                alarmManager.setExact(alarmType, currentTime, pendingIntent)
                isSet = true
            }
            Logger2.log(Logger2.LogTag.ALARMTASKMANAGER, "startAlarmTask $requestId, $triggerAtTime, isSet:$isSet")

        } catch (e: Exception) {
            // A failure leaves no alarm set, which stops the retention chain.
            e.printStackTrace()
        }
    }

    /**
     * RTC_WAKEUP is wall-clock based and can wake the device.
     */
    fun scheduleRetentionReport(requestId: Int, triggerAtTime: Long) {
        startAlarmTask(AlarmManager.RTC_WAKEUP, requestId, triggerAtTime)
    }


}
