/*
 * Follows the retention alarm of AlarmTaskManager through Robolectric's AlarmManager shadow.
 * Scheduling sets an RTC_WAKEUP alarm about 28,800,000 ms ahead whose intent carries request id
 * 999. GlobalReceiver ignores other ids and actions, while the matching intent writes one record
 * to the SdkSettings list, empties the ThinkingData queue and sets exactly one next alarm.
 */
package ixvalix.android.push

import android.app.AlarmManager
import android.content.Intent
import cn.thinkingdata.analytics.TDAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import sdk.SdkSettings

@RunWith(RobolectricTestRunner::class)
class AlarmTaskTest {
    private val app = RuntimeEnvironment.getApplication()
    private val records = SdkSettings.getInstance(app).records

    /**
     * receive calls the receiver directly, then polls every 10 ms until a record appears or waitMs
     * passes, so work finished off the calling thread is still seen. The short 300 ms waits give a
     * wrongly written record time to show.
     */
    private fun receive(intent: Intent, waitMs: Long = 5000) {
        GlobalReceiver().onReceive(app, intent)
        val end = System.currentTimeMillis() + waitMs
        while (records.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(10)
    }

    @Test
    fun retentionAlarmReportsUploadsAndReschedules() {
        // the manager keeps the AlarmManager of the sandbox's first application
        val alarms = shadowOf(ReflectionHelpers.getField<AlarmManager>(AlarmTaskManager.getSharedInstance(), "alarmManager"))
        AlarmTaskManager.getSharedInstance().scheduleRetentionReportDefault()
        val alarm = alarms.peekNextScheduledAlarm()!!
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        // The 10,000 ms window allows for time spent between scheduling and this check.
        assertTrue(alarm.triggerAtTime - System.currentTimeMillis() in 28_790_000L..28_800_000L)
        val intent = shadowOf(alarm.operation).savedIntent
        assertEquals("com.screwflower.puzzle.action.ALARM_TASK", intent.action)
        assertEquals(999, intent.getIntExtra("requestId", -1))

        // other request ids and actions do nothing
        records.clear()
        // This copy keeps the alarm's action but changes the request id to 4.
        receive(Intent(intent).putExtra("requestId", 4), 300)
        receive(Intent("other.ACTION"), 300)
        assertTrue(records.isEmpty())

        // Queuing an event first lets the check after firing show the queue was emptied.
        TDAnalytics.track("queued", null)
        val fired = System.currentTimeMillis()
        receive(intent)
        assertEquals(1, records.size)
        assertTrue(records[0].startsWith("104:104:104||com.screwflower.puzzle||ab_retention||1||1665||"))
        assertTrue(TDAnalytics.queue.isEmpty())
        assertEquals(1, alarms.scheduledAlarms.size)
        // One scheduled alarm means the next one replaced the old, and its time counts from the
        // firing, not from the first scheduling.
        assertTrue(alarms.peekNextScheduledAlarm()!!.triggerAtTime >= fired + 28_800_000L)
    }
}
