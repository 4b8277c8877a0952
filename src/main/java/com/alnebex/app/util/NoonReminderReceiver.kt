/*
 * Turns a reminder broadcast into a system notification. onReceive reads the title, content and
 * channel id from the intent extras, falling back to fixed defaults. showNotification then makes
 * sure the channel exists before it posts.
 */
package com.alnebex.app.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/**
 * 提醒 BroadcastReceiver，收到广播后弹出通知
 */
class NoonReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra reads as null and is replaced by a default text, so the notification is
        // still shown.
        val title = intent.getStringExtra("title") ?: "提醒"
        val content = intent.getStringExtra("content") ?: "您设置的提醒时间到了"
        val channelId = intent.getStringExtra("channel_id") ?: "noon_reminder_channel"
        showNotification(context, title, content, channelId)
    }

    private fun showNotification(
        context: Context,
        title: String,
        content: String,
        channelId: String
    ) {
        // Android 8+ drops notifications posted on a channel that does not exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager::class.java)
                .createNotificationChannel(NotificationChannel(channelId, "提醒", NotificationManager.IMPORTANCE_DEFAULT))
        }
        // Auto-cancel removes the notification once the user taps it.
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(title)
            .setContentText(content)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)

        with(NotificationManagerCompat.from(context)) {
            // Because the id 1200 is fixed, a new reminder replaces one still on screen instead of
            // stacking beside it.
            notify(1200, builder.build())
        }
    }
}
