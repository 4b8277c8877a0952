/*
 * Android extension helpers: reading the screen size, showing or hiding a base screen's second
 * loading dialog, starting activities, and posting a notification whose text announces a new call
 * invitation and which opens MainActivity. Both notification functions use channel "channel_id_2"
 * but differ in notification id, PendingIntent request code, flags and extras. Android keeps a
 * channel's importance from when it was first created, so whichever function runs first decides
 * between high and default importance. The channel is registered before each notify, as Android
 * 8.0 and later requires.
 */
package com.alnebex.app.ext

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseActivity
import com.alnebex.app.base.BaseFragment
import com.alnebex.app.entity.NotificationBean
import com.alnebex.app.ui.activity.GuidePageActivity
import com.alnebex.app.ui.activity.MainActivity
import com.hyphenate.chat.EMMessage
import java.io.Serializable

/**
 * The size is read on every access, so later screen size changes are seen.
 */
val Any.screenWidth: Int get() = ScreenUtils.getScreenWidth()
val Any.screenHeight: Int get() = ScreenUtils.getScreenHeight()

/**
 * Acts only while the activity is alive, so a finishing or destroyed activity gets no dialog call;
 * a null mLoadingView2 also does nothing.
 */
fun BaseActivity.showLoading2() {
    if (ActivityUtils.isActivityAlive(this)) {
        mLoadingView2?.showDialog()
    }
}

fun BaseActivity.hideLoading2() {
    if (ActivityUtils.isActivityAlive(this)) {
        mLoadingView2?.hideDialog()
    }
}

/**
 * Same liveness rule as the activity versions, checked against the fragment's mActivity.
 */
fun BaseFragment.showLoading2() {
    if (ActivityUtils.isActivityAlive(mActivity)) {
        mLoadingView2?.showDialog()
    }
}

fun BaseFragment.hideLoading2() {
    if (ActivityUtils.isActivityAlive(mActivity)) {
        mLoadingView2?.hideDialog()
    }
}

/**
 * 显示通知栏的方法
 */
fun Context.showNotification(message: EMMessage?, fromUserId: String?, o2oInfoBean: String?) {
    // A null message is not a chat room (null != ChatRoom), so it still gets a notification.
    if (message?.chatType == EMMessage.ChatType.ChatRoom) {
        return
    }
    val notificationManager =
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // 创建通知渠道，仅针对Android 8.0及更高版本
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channel = NotificationChannel(
            "channel_id_2", "channel_name_2",
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.description = "示例应用"
        notificationManager.createNotificationChannel(channel)
    }
    val builder = NotificationCompat.Builder(this, "channel_id_2")
        .setSmallIcon(R.mipmap.ic_launcher_round)
        .setContentTitle(packageManager.getApplicationLabel(applicationInfo))
        .setContentText("您好！您有一个新的电话邀请")
        .setAutoCancel(true)
    val mainIntent = Intent(this, MainActivity::class.java)
    // CLEAR_TASK with NEW_TASK clears the existing task, so MainActivity starts as its new root.
    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

    val bean = NotificationBean()
    bean.pagetype = "997"
    // The extras are the NotificationBean with pagetype "997" under "KEY", the sender id under
    // "NEWKEY" and o2oInfoBean under "NEWKEYER".
    mainIntent.putExtra("KEY",bean as Serializable)
    mainIntent.putExtra("NEWKEY", fromUserId)
    mainIntent.putExtra("NEWKEYER", o2oInfoBean)
    val mainPendingIntent =
        PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    builder.setContentIntent(mainPendingIntent)
    // Id 1: a second call replaces the shown notification instead of adding another.
    notificationManager.notify(1, builder.build())
}

/**
 * 启动gd
 */
/**
 * Opens clazz from context; with finish the calling screen closes.
 */
fun Any.jumpTo(context: Context, clazz: Class<*>, finish: Boolean) {
    context.startActivity(Intent(context, clazz))
    // finish has effect only for an Activity context; for any other Context it is ignored.
    if (finish && context is Activity) context.finish()
}

fun Any.startGuidePageActivity(context: Context) {
    val intent = Intent(context, GuidePageActivity::class.java)
    // context only builds the Intent; ActivityUtils decides which context starts it.
    ActivityUtils.startActivity(intent)
}

/**
 * 显示通知栏的方法
 */
fun Context.showNotification2(message: EMMessage?, fromUserId: String?, o2oInfoBean: String?) {
    val mainIntent = Intent(this, MainActivity::class.java)
    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    // SINGLE_TOP is added to the flags already set instead of replacing them.
    mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

    // This uses request code 1, unlike showNotification's 0, so each keeps its own
    // PendingIntent slot.
    val mainPendingIntent =
        PendingIntent.getActivity(this, 1, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    // 创建通知渠道（Android 8.0以上）
    createNotificationChannel(this,"channel_id_2")

    val builder = NotificationCompat.Builder(this, "channel_id_2")
        .setSmallIcon(R.mipmap.ic_launcher_round)
        .setContentTitle("示例应用")
        .setContentText("您好！您有一个新的电话邀请")
        .setContentIntent(mainPendingIntent)
        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        .setAutoCancel(true)

    val notificationManager =
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Id 0 differs from showNotification's id 1, so notifications from the two functions can be
    // shown at the same time.
    notificationManager.notify(0, builder.build())
}

/**
 * Registers the channel with default importance on Android 8.0 and later; on older versions it
 * does nothing.
 */
private fun createNotificationChannel(context: Context, channelId: String) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val name = "示例应用"
        val description = "您好！您有一个新的电话邀请"
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel(channelId, name, importance).apply {
            this.description = description
        }
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }
}
