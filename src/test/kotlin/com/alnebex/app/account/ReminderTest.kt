package com.alnebex.app.account

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.alnebex.app.util.NoonReminderReceiver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReminderTest {
    /** The reminder broadcast, as an alarm sends it to the receiver in the manifest, posts the notification. */
    @Test
    fun reminderBroadcastPostsNotification() {
        val context = RuntimeEnvironment.getApplication()
        context.sendBroadcast(Intent(context, NoonReminderReceiver::class.java).putExtra("content", "午间学习时间到了"))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val manager = context.getSystemService(NotificationManager::class.java)
        val posted = shadowOf(manager).getNotification(1200)
        assertEquals("提醒", shadowOf(posted).contentTitle.toString())
        assertEquals("午间学习时间到了", shadowOf(posted).contentText.toString())
    }
}
