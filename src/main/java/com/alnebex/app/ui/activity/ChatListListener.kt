/*
 * Handles chat SDK message callbacks for MainActivity. For ordinary messages, it copies feedback
 * and subscription attributes onto earlier stored messages and caches unknown senders as local
 * users. Recent voice-call requests become a busy reply, a rejoin notice or a delayed
 * incoming-call handler. Command messages drive the running one-to-one voice call (hang-up, busy,
 * extra duration, rejoin, warnings) and answer device-info queries. All work goes through the held
 * activity's throttle helper, notify handler, app instance and refresh methods. Message batches
 * are processed under the activity's monitor, and unread count and chat list are refreshed once
 * per batch after the loop.
 */
package com.alnebex.app.ui.activity

import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.bean.RefreshImBean
import com.alnebex.app.db.HXUser
import com.alnebex.app.db.db.save
import com.alnebex.app.db.findHxUserFirstData
import com.alnebex.app.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.alnebex.app.entity.MuteSwitchEventBean
import com.alnebex.app.entity.One2oneCmdInfoBean
import com.alnebex.app.ext.getG_APP_NAME
import com.alnebex.app.ext.getG_BALANCE
import com.alnebex.app.ext.getG_SERVICE
import com.alnebex.app.ext.getG_SOURCE_NAME
import com.alnebex.app.ext.isVoiceChatServiceRunning
import com.alnebex.app.ext.sendCmdMessage
import com.alnebex.app.ext.unBindVoiceChat
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMMessage
import java.util.Locale
import org.greenrobot.eventbus.EventBus

/**
 * Holds the activity whose handler, binder access and refresh methods the callbacks below call.
 */
class ChatListListener(internal val activity: MainActivity) : EMMessageListener {

    override fun onMessageReceived(messages: MutableList<EMMessage>?) {
        Log.e("有消息回调", "接收到消息")
        // The batch runs through the activity's interval helper and then locks on the activity, so
        // two batches never update stored messages or unread state at the same time.
        activity.clickIntervalUtil.intervalExe {
            synchronized(activity) {
                // Set once any single-chat message is in the batch, so the unread count and chat
                // list refresh once after the loop instead of once per message.
                var needRefreshUnReadCount = false
                messages?.forEach {
                    Log.e("有消息回调", it.toString())
                    var feedbackStatus = 0
                    //反馈操作，自己的发的消息，我发送的反馈消息回来更改对应消息的状态，然后每个地方刷新消息列表。
                    try {
                        // Any exception in this block is swallowed, for example when the message
                        // lacks the attribute, so the subscription step below still runs.
                        feedbackStatus = it.getIntAttribute("feedback_status")
                        val messageType = it.getStringAttribute("messageType", "")
                        // A type "7" message names an earlier stored message by msgId. Its
                        // feedback status is written onto that message and saved, then a
                        // RefreshImBean with type "0" is posted on EventBus so listening screens
                        // reload.
                        if (messageType == "7") {
                            val msgId = it.getStringAttribute("msgId")
                            val message = EMClient.getInstance().chatManager().getMessage(msgId)
                            message.setAttribute("feedback_status", feedbackStatus)
                            EMClient.getInstance().chatManager().updateMessage(message)
                            val bean = RefreshImBean()
                            bean.type = "0"
                            EventBus.getDefault().post(bean)
                        }

                    } catch (e: Exception) {
                    }
                    //修改订阅状态
                    try {
                        // Same lookup as above. Status 1 stores the user's chosen time as
                        // selSubscribeTime, status 2 sets the message's status to 1, and any other
                        // value re-saves the message unchanged.
                        val subscribeStatus = it.getIntAttribute("subscribeStatus")
                        val messageType = it.getStringAttribute("messageType", "")
                        if (messageType == "7") {
                            val msgId = it.getStringAttribute("msgId")
                            val message = EMClient.getInstance().chatManager().getMessage(msgId)
                            if (subscribeStatus == 1) {
                                //用户选定时间
                                val createDateTime = it.getStringAttribute("createDateTime")
                                Log.e("用户选择的时间", createDateTime)
                                message.setAttribute(
                                    "selSubscribeTime",
                                    createDateTime
                                )
                            } else if (subscribeStatus == 2) {
                                message.setAttribute("status", 1)
                            }
                            EMClient.getInstance().chatManager().updateMessage(message)
                        }
                    } catch (e: Exception) {
                    }
                    val from = it.from ?: ""
                    // Senders missing from the local user table are cached with the avatar and
                    // nickname from the message attributes and a type that defaults to "1". The
                    // uid is stored lower-cased.
                    if (from.isNotEmpty() && findHxUserFirstData(from) == null) {
                        val user = HXUser()
                        user.uid = from.lowercase(Locale.getDefault())
                        user.avatar = it.getStringAttribute("avatar_url", "") ?: ""
                        user.name = it.getStringAttribute("nickname", "") ?: ""
                        user.type = it.getStringAttribute("messageType", "1") ?: "1"
                        user.save()
                    }
                    //有通话音视频
                    if (it.direct() == EMMessage.Direct.RECEIVE) {
                        val msgAction = it.getStringAttribute("messageAction", "") ?: ""
                        if (msgAction == "voice_Request") {
                            val messageType = it.getStringAttribute("messageType", "") ?: ""
                            if (messageType == "7") {
                                //只处理一分钟以内的消息。
                                val msgTime = it.msgTime
                                val curTimeInMills = System.currentTimeMillis()
                                // Example: with msgTime 1,000,000 the request is still handled at
                                // 1,060,000 and skipped at 1,060,001, so call requests older than
                                // one minute never ring.
                                if (curTimeInMills > msgTime + 60 * 1000) {
                                    return@forEach
                                }
                                //服务的状态
                                val voiceChatBinderSelf =
                                    activity.appInstance()?.one2oneVoiceChatBinder
                                //服务正忙且来电不是当前通话对象，回复对方忙
                                if (voiceChatBinderSelf?.isBusy == true && it.from?.lowercase(Locale.getDefault()) != voiceChatBinderSelf.o2oInfo?.toUserName?.lowercase(Locale.getDefault())) {
                                    sendCmdMessage(
                                        "otherPersonBusy",
                                        it.from
                                    )
                                    return@forEach
                                } else if (voiceChatBinderSelf?.isBusy == true && it.from?.lowercase(Locale.getDefault()) == voiceChatBinderSelf.o2oInfo?.toUserName?.lowercase(Locale.getDefault())) {
                                    //重新加入通话
                                    sendCmdMessage(
                                        "noticeJoinChannel",
                                        voiceChatBinderSelf.o2oInfo?.toUserName ?: ""
                                    )
                                    return@forEach
                                } else {
                                    // The call offer is decoded from the KEY attribute's JSON. A
                                    // VoiceChatActivity already on top is closed first, and
                                    // handling is posted with a one-second delay.
                                    val chatRequestKey = it.getStringAttribute("KEY", "") ?: ""
                                    val chatRequestCmdBeanO =
                                        GsonUtils.fromJson(chatRequestKey, One2oneCmdInfoBean::class.java)
                                    if (ActivityUtils.getTopActivity() is VoiceChatActivity) {
                                        ActivityUtils.finishActivity(ActivityUtils.getTopActivity(), false)
                                    }
                                    //延时一秒处理
                                    activity.mNotifyHandler?.postDelayed(
                                        DelayedReceiveRunnable(
                                            from,
                                            chatRequestCmdBeanO,
                                            this,
                                            needRefreshUnReadCount
                                        ), 1000
                                    )
                                    // The request message is removed from its conversation once
                                    // handling has been scheduled.
                                    EMClient.getInstance()?.chatManager()?.getConversation(from)
                                        ?.removeMessage(it.msgId ?: "")
                                }
                            }
                        }
                    }
                    //非单聊消息清掉消息提醒。
                    if (it.chatType !== EMMessage.ChatType.Chat) {
                        it.isUnread = false
                    } else {
                        needRefreshUnReadCount = true
                    }
                }
                if (needRefreshUnReadCount) {
                    activity.changeUnReadMessageCount()
                    activity.refreshChatList()
                    // With the flag on, one delayed NotifyRunnable is posted for each single-chat
                    // message in the batch.
                    if (MyConstants.MAIN_EASE_NOTIFICATION_OPEN) {
                        messages?.forEach {
                            if (it.chatType === EMMessage.ChatType.Chat) {
                                //消息提示
                                activity.mNotifyHandler?.postDelayed(NotifyRunnable, 1000)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Delivery receipts only trigger a chat-list reload.
     */
    override fun onMessageDelivered(message: MutableList<EMMessage>?) {
        activity.refreshChatList()
    }

    /**
     * Read receipts likewise only trigger a chat-list reload.
     */
    override fun onMessageRead(message: MutableList<EMMessage>?) {
        activity.refreshChatList()
    }

    /**
     * The list is refreshed once for the batch, then each command is dispatched on its action
     * string. voiceChatInvite and any unlisted action do nothing here.
     */
    override fun onCmdMessageReceived(messages: MutableList<EMMessage>?) {
        activity.refreshChatList()
        messages?.forEach {
            it ?: return@forEach
            val cmdMsgBody: EMCmdMessageBody? = it.body as EMCmdMessageBody?
            if (cmdMsgBody != null) {
                val from = it.from
                if ("getUserDeviceInfo" == cmdMsgBody.action()) {
                    val service = getG_SERVICE()?.lowercase(Locale.getDefault())
                    // Device details go only to the configured service account (lower-cased) or to
                    // "admin". The reply is a CMD message with action sendDeviceInfo, delivered
                    // only if the requester is online. It carries app version, balance, app and
                    // source names, developer-option and root flags, OS version, manufacturer and
                    // model.
                    if (from == service || from == "admin") {
                        val emMessage = EMMessage.createSendMessage(EMMessage.Type.CMD)
                        val cmdBody = EMCmdMessageBody("sendDeviceInfo")
                        // only deliver to online user
                        cmdBody.deliverOnlineOnly(true)
                        emMessage.addBody(cmdBody)
                        emMessage.to = from
                        emMessage.setAttribute(
                            "extraDeviceInfo",
                            "示例应用系统版本号：${AppUtils.getAppVersionName() ?: ""}\n" +
                                    "余额：${getG_BALANCE()}元\n" +
                                    "马甲标识：${getG_APP_NAME()}\n" +
                                    "当前登录设备：Android\n" +
                                    "来源：${getG_SOURCE_NAME()}\n" +
                                    "开发者选项是否打开：${DeviceUtils.isDevelopmentSettingsEnabled()}\n" +
                                    "手机是否root：${DeviceUtils.isDeviceRooted()}\n" +
                                    "手机系统版本号：Android${DeviceUtils.getSDKVersionName()}\n" +
                                    "手机品牌：${DeviceUtils.getManufacturer()} ${DeviceUtils.getModel()}"
                        )
                        EMClient.getInstance().chatManager().sendMessage(emMessage)
                    }
                } else if ("voiceChatInvite" == cmdMsgBody.action()) {
                    //邀请不在这里处理
                } else if ("voiceChatHangup" == cmdMsgBody.action()) {
                    // A hang-up ends the local call only when it comes from the current call
                    // partner, compared lower-cased, and the call service is running.
                    val fromName = it.from?.lowercase(Locale.getDefault())
                    val toName = activity.appInstance()?.one2oneVoiceChatBinder?.o2oInfo?.toUserName?.lowercase(Locale.getDefault())
                    if (fromName == toName) {
                        if (isVoiceChatServiceRunning()) {
                            //对方挂断
                            unBindVoiceChat()
                        }
                    }
                } else if ("otherPersonBusy" == cmdMsgBody.action()) {
                    //对方忙，服务在运行时结束通话
                    if (isVoiceChatServiceRunning()) {
                        // A busy reply ends a running call, passing a text reason to
                        // unBindVoiceChat.
                        unBindVoiceChat("对方忙")
                    }
                } else if ("voiceAddDuration" == cmdMsgBody.action()) {
                    // The duration arrives as a string. An empty value skips the call, and a
                    // non-numeric one is passed as 0.
                    val addDuration = it.getStringAttribute("duration", "")
                    val voiceChatBinderSelf = activity.appInstance()?.one2oneVoiceChatBinder
                    if (voiceChatBinderSelf != null && !addDuration.isNullOrEmpty()) {
                        voiceChatBinderSelf.addCountDownTime(addDuration.toIntOrNull() ?: 0)
                    }
                } else if ("noticeJoinChannel" == cmdMsgBody.action()) {
                    val voiceChatBinderSelf = activity.appInstance()?.one2oneVoiceChatBinder
                    // A rejoin notice makes the current binder join again, and does nothing when
                    // there is no binder.
                    voiceChatBinderSelf?.join()
                } else if ("voiceNotice" == cmdMsgBody.action()) {
                    // voiceNotice carries its own action attribute. forcedQuit ends a running
                    // call, while WarnQuit and warning mute the device and play a notice sound.
                    when (it.getStringAttribute("action", "")) {
                        "forcedQuit" -> {
                            if (isVoiceChatServiceRunning()) {
                                unBindVoiceChat()
                            }
                        }
                        "WarnQuit",
                        "warning" -> {
                            val action = it.getStringAttribute("action", "") ?: ""
                            val voiceChatBinderSelf = activity.appInstance()?.one2oneVoiceChatBinder
                            //需要判断当前是否服务中
                            if (isVoiceChatServiceRunning()) {
                                // Mute and speakerphone states are captured before muting. The
                                // completion listener receives them, the action and this listener,
                                // and runs after smnotice.mp3 finishes.
                                val isMuteOpen = voiceChatBinderSelf?.isMuteOpen ?: false
                                val isSpeakerPhoneOpen = voiceChatBinderSelf?.isSpeakerPhoneOpen ?: false
                                voiceChatBinderSelf?.muteDevicePure()
                                // The posted event reports mute as on and keeps the earlier
                                // speakerphone state.
                                EventBus.getDefault().post(MuteSwitchEventBean(true, isSpeakerPhoneOpen))
                                EaseChatRowVoicePlayer.getInstance(activity.baseContext).play4Other("smnotice.mp3",
                                        false,
                                        SmNoticeCompletionListener(
                                            voiceChatBinderSelf,
                                            isMuteOpen,
                                            isSpeakerPhoneOpen,
                                            action,
                                            this@ChatListListener
                                        )
                                    )

                            }
                        }
                    }
                }
            }
        }
    }
}
