/*
 * Checks the noon reminder from both ends. A broadcast to NoonReminderReceiver must post a
 * notification with the sent text on the noon_reminder_channel. The splash screen, once the
 * exact-alarm permission is granted, must schedule a single daily repeating alarm at hour 12 aimed
 * at that receiver.
 */
package com.alnebex.app.account

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.alnebex.app.TestServer
import com.alnebex.app.ui.activity.SplashActivity
import com.alnebex.app.util.NoonReminderReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ReminderTest {
    /** The reminder broadcast, as an alarm sends it to the receiver in the manifest, posts the notification. */
    @Test
    fun reminderBroadcastPostsNotification() {
        val context = RuntimeEnvironment.getApplication()
        // An explicit intent reaches the receiver directly. The content extra must come back as
        // the notification text.
        context.sendBroadcast(Intent(context, NoonReminderReceiver::class.java).putExtra("content", "午间学习时间到了"))
        // Broadcast delivery is queued on the main looper, so the notification exists only after
        // idling.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val manager = context.getSystemService(NotificationManager::class.java)
        // The notification is looked up by the id under which the receiver posts it.
        val posted = shadowOf(manager).getNotification(1200)
        assertEquals("提醒", shadowOf(posted).contentTitle.toString())
        assertEquals("午间学习时间到了", shadowOf(posted).contentText.toString())
        assertNotNull(manager.getNotificationChannel("noon_reminder_channel"))
    }

    /** Granting the splash's alarm permission sets the daily noon alarm that delivers the reminder. */
    @Test
    fun grantedAlarmPermissionSetsNoonAlarm() {
        val app = RuntimeEnvironment.getApplication()
        // The permission is granted before the splash is built, because this test expects the
        // alarm to be scheduled during setup.
        shadowOf(app).grantPermissions("android.permission.SCHEDULE_EXACT_ALARM")
        // The answer map is empty: this test checks only the alarm, not the splash's requests.
        TestServer(mapOf())
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // single() also fails if no alarm or more than one alarm was scheduled.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.intervalMs)
        // The trigger time is read back in the default time zone, so the hour check matches how it
        // was set.
        assertEquals(12, Calendar.getInstance().apply { timeInMillis = alarm.triggerAtMs }.get(Calendar.HOUR_OF_DAY))
        assertEquals(NoonReminderReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component?.className)
    }
}
