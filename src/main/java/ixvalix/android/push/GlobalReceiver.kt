/*
 * Receives alarm broadcasts and exact-alarm permission broadcasts and hands them to
 * AlarmTaskManager on a new background thread. Alarm broadcasts carry the request ID set by
 * startAlarmTask. A permission change that allows exact alarms runs the retention handling at
 * once, which also re-arms it as an exact alarm.
 */
package ixvalix.android.push

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import app.AppContext
import kotlin.concurrent.thread
import logging.Logger2

class GlobalReceiver : BroadcastReceiver() {
    companion object{
         /**
          * Action names are built from the package name when the companion is first loaded.
          */
         var actionPrefix =
            AppContext.getApp().packageName + ".action."

        /** 统计上报广播 */
        var statisticsAction = actionPrefix + "STATISTICS"

        var alarmTaskAction = actionPrefix + "ALARM_TASK"
            private set
    }


    override fun onReceive(context: Context, intent: Intent) {
        // onReceive returns at once; each broadcast gets its own thread.
        thread(start = true, name = "global_on_receive") {
            handleIntent(intent)
        }
    }

    fun handleIntent(intent: Intent) {
        when (intent.action) {
            GlobalReceiver.alarmTaskAction -> {
                val alarmReqId = intent.getIntExtra("requestId", -1)
                AlarmTaskManager.getSharedInstance().onAlarmFired(alarmReqId, intent)
            }
            AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED -> {
                val alarmManager = AppContext.getApp().getSystemService(Context.ALARM_SERVICE) as AlarmManager
                val canScheduleExactAlarms =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) alarmManager.canScheduleExactAlarms() else true
                Logger2.log(Logger2.LogTag.ALARMTASKMANAGER , "receive broadcast ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED，canScheduleExactAlarms=$canScheduleExactAlarms")
                if (canScheduleExactAlarms) {
                    AlarmTaskManager.getSharedInstance().onAlarmFired(999, intent)
                    AlarmTaskManager.getSharedInstance().onAlarmFired(4 , intent)
                }
            }
        }
    }
}
