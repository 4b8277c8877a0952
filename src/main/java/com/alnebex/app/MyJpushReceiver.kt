/*
 * Receives JPush callbacks and turns them into app entities. An arriving notification with a title
 * becomes a SysNotificationEntity, which is saved, posted on EventBus and used to refresh the
 * launcher badge. An opened notification routes to the main activity, passing a parsed
 * NotificationBean when the extras name a pagetype. A pass-through custom message becomes a
 * SysMessageEntity that is posted on EventBus. Both entity kinds are stamped with the current user
 * id from getG_UID, the current time and an unread flag of "0".
 */
package com.alnebex.app

import android.content.Context
import android.text.TextUtils
import android.util.Log
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.GsonUtils
import com.alnebex.app.db.db.save
import com.alnebex.app.db.dbentity.SysMessageEntity
import com.alnebex.app.db.dbentity.SysNotificationEntity
import com.alnebex.app.entity.NotificationBean
import com.alnebex.app.ext.getG_UID
import com.alnebex.app.ext.getNotReadAllMsg
import com.alnebex.app.ext.startMainActivity
import com.alnebex.app.util.BadgeUtils
import org.greenrobot.eventbus.EventBus

class MyJpushReceiver: JPushMessageReceiver() {
    override fun onNotifyMessageArrived(context: Context?, message: NotificationMessage?) {
        super.onNotifyMessageArrived(context, message)
        if (message != null) {
            // A notification with a null or empty title is ignored entirely, so nothing is stored,
            // posted or badged for it.
            if (TextUtils.isEmpty(message.notificationTitle)) {
                return
            }
            try {
                val s = message.notificationContent?: ""

                val nowTime = System.currentTimeMillis()
                val sysNotificationEntity = SysNotificationEntity().apply {
                    this.title = message.notificationTitle.toString()
                    this.content = s
                    this.createTime = nowTime
                    this.extraStr = message.notificationExtras ?: ""
                    this.read = "0"
                    this.sysId = message.msgId
                    // The receiver is qualified with this@MyJpushReceiver because inside apply the
                    // implicit receiver is the entity, not this class.
                    this.userId = this@MyJpushReceiver.getG_UID()
                }
                save(sysNotificationEntity)//通知消息存起来
                EventBus.getDefault().post(sysNotificationEntity)//通知消息存起来发送一个事件给通知消息列表
                // The badge is updated from the value this callback delivers, and the request is
                // made only after the new row has been saved.
                getNotReadAllMsg {
                    BadgeUtils.showNotificationBadge(it, context)//改变桌面图标气泡显示是否已读
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 推送JPush推送通知点击一次进入此回调一次ing
     */
    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        super.onNotifyMessageOpened(context, message)
        try {
            if (message == null) {
                startMainActivity(context)
                return
            }
            // Missing or empty extras, a null bean, a blank pagetype or any exception while
            // parsing all fall back to opening the main activity with no target bean.
            if (message.notificationExtras.isNullOrEmpty()) {
                startMainActivity(context)
                return
            }
            val bean = GsonUtils.fromJson(message.notificationExtras, NotificationBean::class.java)
            if (bean == null || bean.pagetype.isNullOrEmpty()) {
                startMainActivity(context)
                return
            }

            startMainActivity(context, bean)
        } catch (e: Exception) {
            startMainActivity(context)
        }
    }

    override fun onInAppMessageShow(context: Context?, p1: NotificationMessage?) {
        super.onInAppMessageShow(context, p1)
    }

    //在此接收，透传消息，用于接收一些id、命令等信息，然后根据id、命令进行相应的处理
    override fun onMessage(context: Context?, message: CustomMessage?) {
        super.onMessage(context, message)
        val extras = message?.extra ?: ""
        val s = message?.message ?: ""
        val messageEntity = SysMessageEntity().apply {
            //app内的推送都是纯透传，不会直接产生通知，但是系统会，
            // 透传的消息会以json字符串的方式收取到抬头为extra的json字符串
            this.title = message?.title.toString()//系统自带，手动推得话这个为空的
            this.content = s//自己包裹的
            this.createTime = System.currentTimeMillis()//自己保存的
            this.extraStr = extras
            this.read = "0"
            this.sysId = message?.messageId.toString()
            this.userId = this@MyJpushReceiver.getG_UID()
        }
        Log.e("sssssssssssssssss",JSON.toJSONString(message).toString())
        // Unlike onNotifyMessageArrived, nothing here calls save, so this entity reaches only
        // EventBus subscribers.
        EventBus.getDefault().post(messageEntity)//通知消息存起来发送一个事件给通知消息列表
    }
}
