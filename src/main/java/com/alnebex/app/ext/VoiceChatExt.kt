/*
 * Top-level helpers that run a one-to-one voice call. They check the microphone permission, build
 * call info beans from a server reply, bind the call service with that bean as an extra, open
 * VoiceChatActivity, and send command or text messages through the Hyphenate chat client. A bean
 * from createMyAgoraInfoBean or createPeerAgoraInfoBean goes into bindVoiceChat and
 * startVoiceChatActivity under the "BEAN" extra, beside "BOOL" or "ISSENDER" for the caller side.
 * Both unbind functions share one lazily made ClickIntervalUtil, and startVoiceChat reads the call
 * state back from the binder kept on MyApplication. All but isInviteVoiceMessageType are
 * extensions on Any, so they can be called from any class.
 */
package com.alnebex.app.ext

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.alnebex.app.MyApplication
import com.alnebex.app.R
import com.alnebex.app.base.BaseActivity
import com.alnebex.app.dialog.CommonDialog
import com.alnebex.app.dialog.DIALOG_ENTER
import com.alnebex.app.bean.ChatRoomBean
import com.alnebex.app.entity.CheckReplyBean
import com.alnebex.app.entity.One2oneCmdInfoBean
import com.alnebex.app.service.ChatRoomConnection
import com.alnebex.app.service.ChatRoomService
import com.alnebex.app.service.One2oneVoiceChatConnection
import com.alnebex.app.service.One2oneVoiceChatService
import com.alnebex.app.ui.activity.VoiceChatActivity
import com.alnebex.app.util.ClickIntervalUtil
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMMessage
import com.permissionx.guolindev.PermissionX

/**
 * Created once on first use and shared by unBindVoiceChat and unBindVoiceChatNew, so both pass
 * their work through the same ClickIntervalUtil and its intervalTime of 2000.
 */
private val singleExeUnbind by lazy {
    ClickIntervalUtil().apply {
        intervalTime = 2000
    }
}

/**
 * Ends the call in two steps, all inside singleExeUnbind.intervalExe. First, if the call service
 * is running, it shows alert (skipped when alert is empty) and unbinds the shared connection.
 * Then, if VoiceChatActivity is on top, it asks that activity to close itself and schedules a
 * forced finish after 2000 ms.
 */
fun Any.unBindVoiceChat(alert: String = "通话结束") {
    singleExeUnbind.intervalExe {
        if (isVoiceChatServiceRunning()) {
            if (alert != "")
                showShortMsg(alert)
            // Exceptions from unbinding are swallowed, so the activity cleanup below still runs.
            try {
                ServiceUtils.unbindService(One2oneVoiceChatConnection.get())
            } catch (e: Exception) {

            }
        }
        val topActivity = ActivityUtils.getTopActivity()
        Log.e("topActivity", topActivity.toString())
        // Only the top activity is checked here; a VoiceChatActivity lower in the stack is left
        // alone.
        if (topActivity is VoiceChatActivity) {
            topActivity.exeAutoCloseActivity()
            try {
                // The delayed task looks up the top activity again. It finishes only a
                // VoiceChatActivity that is still on top and alive after 2000 ms, so nothing is
                // done if exeAutoCloseActivity already closed it.
                ThreadUtils.runOnUiThreadDelayed({
                    val ac = ActivityUtils.getTopActivity()
                    if (ac is VoiceChatActivity) {
                        if (ActivityUtils.isActivityAlive(ac)) {
                            ActivityUtils.finishActivity(ac, true)
                        }
                    }
                }, 2000)
            } catch (e: Exception) {
                // Fallback when scheduling throws: the same activity is finished at once.
                if (topActivity is VoiceChatActivity) {
                    ActivityUtils.finishActivity(topActivity, true)
                }
            }
        }
    }
}

/**
 * Same service teardown as unBindVoiceChat. Instead of the top-only check with a delay, it
 * finishes at once every VoiceChatActivity in the activity list, wherever it sits in the stack.
 */
fun Any.unBindVoiceChatNew(alert: String = "通话结束") {
    singleExeUnbind.intervalExe {
        val isServiceRunning = isVoiceChatServiceRunning()
        Log.e("isServiceRunning", isServiceRunning.toString())
        if (isServiceRunning) {
            if (alert != "")
                showShortMsg(alert)
            try {
                ServiceUtils.unbindService(One2oneVoiceChatConnection.get())
            } catch (e: Exception) {

            }
        }
        ActivityUtils.getActivityList()
        ActivityUtils.getActivityList().forEach {
            Log.e("isServiceRunning", isServiceRunning.toString())
            if (it is VoiceChatActivity) {
                it.finish()
            }
        }
    }
}

/**
 * Binds One2oneVoiceChatService through the single One2oneVoiceChatConnection with
 * BIND_AUTO_CREATE, so the service is created if it is not running. "BOOL" carries isSender and
 * "BEAN" carries the call info; a null bean leaves the "BEAN" extra out.
 */
fun Any.bindVoiceChat(
    context: Context?,
    isSender: Boolean = true,
    bean: One2oneCmdInfoBean?
) {
    val intent = Intent(context, One2oneVoiceChatService::class.java)
    intent.putExtra("BOOL", isSender)
    bean?.let {
        intent.putExtra("BEAN", bean)
    }
    ServiceUtils.bindService(
        intent,
        One2oneVoiceChatConnection.get(),
        Context.BIND_AUTO_CREATE
    )
}

/**
 * Binds the chat room's voice service for this room, like bindVoiceChat does for a call.
 */
fun Any.bindChatRoomVoiceChat(
    context: Context?,
    isSender: Boolean = true,
    bean: ChatRoomBean?
) {
    val intent = Intent(context, ChatRoomService::class.java)
    intent.putExtra("BOOL", isSender)
    bean?.let {
        intent.putExtra("BEAN", bean)
    }
    ServiceUtils.bindService(
        intent,
        ChatRoomConnection.get(),
        Context.BIND_AUTO_CREATE
    )
}

/**
 * Only One2oneVoiceChatService is checked; ChatRoomService does not count, so the unbind functions
 * ignore a running chat room service.
 */
fun Any.isVoiceChatServiceRunning(): Boolean {
    return ServiceUtils.isServiceRunning(One2oneVoiceChatService::class.java)
}

/**
 * Sends a command message whose action string is the command; an empty or null target returns with
 * nothing sent. deliverOnlineOnly(true) means a receiver who is offline does not get it later. A
 * non-empty other goes in the "KEY" attribute.
 */
fun Any.sendCmdMessage(action: String, toChatUsername: String, other: String? = null) {
    if (TextUtils.isEmpty(toChatUsername)) {
        return
    }
    val cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD)
    val cmdBody = EMCmdMessageBody(action)
    //设置消息body
    cmdBody.deliverOnlineOnly(true)
    cmdMsg.addBody(cmdBody)
    cmdMsg.to = toChatUsername
    if (!TextUtils.isEmpty(other)) {
        cmdMsg.setAttribute("KEY", other)
    }
    EMClient.getInstance().chatManager().sendMessage(cmdMsg)
}

/**
 * Sends a text message to toChatUsername as a one-to-one chat. Each map entry with a non-empty key
 * and value becomes an attribute. After that come the sender's nickname and avatar, doid as
 * "orderID", and the user type under both "user_type" and "uType", so these names overwrite any
 * map entry with the same key. Returns the sent message, or null when it could not be created.
 */
fun Any.sendMessageExt(content: String = "", toChatUsername: String,doid:String, map: Map<String, String>): EMMessage? {
    val message = EMMessage.createTxtSendMessage(content, toChatUsername)

    if (message != null) {
        if (!map.isEmpty()) {
            val entrySet = map.entries
            for ((key, value) in entrySet) {
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    message.setAttribute(key, value)
                }
            }
        }
    } else {
        return message
    }
    if (message != null) {
        message.chatType = EMMessage.ChatType.Chat
        message.setAttribute("nickname", getG_NICKNAME())
        message.setAttribute("avatar_url", getG_AVATAR())
        message.setAttribute("orderID", doid)
        message.setAttribute("user_type", getG_UTYPE())
        message.setAttribute("uType", getG_UTYPE())
    }
    EMClient.getInstance().chatManager().sendMessage(message)
    return message
}


/**
 * Builds the local side's call info from the reply: channel, token and uid come from
 * oinfo.currentAgoraInfo, and the peer name, photo and UID come from fromInfo. voiceDuration is
 * parsed as an Int, so "30" gives 30, while "abc" or a null value gives -1.
 */
fun Any.createMyAgoraInfoBean(checkBean: CheckReplyBean?): One2oneCmdInfoBean {
    val o2oBean = One2oneCmdInfoBean()
    val oinfo = checkBean?.oinfo
    val voiceDuration = oinfo?.voiceDuration?.toIntOrNull() ?: -1
    o2oBean.mDuration = voiceDuration
    o2oBean.mId = oinfo?.currentAgoraInfo?.intUid
    o2oBean.mChannelName = oinfo?.currentAgoraInfo?.channelName
    o2oBean.mToken = oinfo?.currentAgoraInfo?.token
    o2oBean.mPeerName = checkBean?.fromInfo?.nickName
    o2oBean.mPeerHeader = checkBean?.fromInfo?.photoURL
    o2oBean.toUserName = checkBean?.fromInfo?.UID
    return o2oBean
}


/**
 * Counterpart of createMyAgoraInfoBean for the other party. It takes channel, token and uid from
 * oinfo.otherAgoraInfo and fills the peer fields with the current user's own nickname, avatar and
 * uid, so those fields name the current user. Duration parsing is the same, with -1 as the
 * fallback.
 */
fun Any.createPeerAgoraInfoBean(checkBean: CheckReplyBean?): One2oneCmdInfoBean {
    val o2oBean = One2oneCmdInfoBean()
    val oinfo = checkBean?.oinfo
    val voiceDuration = oinfo?.voiceDuration?.toIntOrNull() ?: -1
    o2oBean.mDuration = voiceDuration
    o2oBean.mId = oinfo?.otherAgoraInfo?.intUid
    o2oBean.mChannelName = oinfo?.otherAgoraInfo?.channelName
    o2oBean.mToken = oinfo?.otherAgoraInfo?.token
    o2oBean.mPeerName = getG_NICKNAME()
    o2oBean.mPeerHeader = getG_AVATAR()
    o2oBean.toUserName = getG_UID()
    return o2oBean
}


/**
 * True only when the message is non-null, its "messageAction" attribute is "voice_Request" and its
 * "messageType" attribute is the string "7". A missing attribute reads as the empty string and
 * gives false.
 */
fun EMMessage?.isInviteVoiceMessageType(): Boolean {
    if (this == null) {
        return false
    }
    //voice_Request
    val msgType = getStringAttribute("messageAction", "")
    if (msgType == "voice_Request") {
        val toType = getStringAttribute("messageType", "")
        if (toType == "7") {
            return true
        }
    }
    return false
}

/**检查通话权限 */
fun Any.checkOne2oneVoiceChatPermission(context: BaseActivity?, block: () -> Unit) {
    // Shows the app's own explanation dialog first; only from its callback is RECORD_AUDIO
    // requested through PermissionX. block runs only when every permission is granted. A null
    // context does nothing, and block never runs.
    val permissionArray = arrayListOf("麦克风权限")
    if (context != null) {
        context.showPermissionDialog(permissionArray, "语音通话") {
            PermissionX.init(context)
                .permissions(Manifest.permission.RECORD_AUDIO)
                .onExplainRequestReason { scope, deniedList ->

                }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        block()
                    } else {
                        // When the microphone is refused, a dialog offers to open the app's system
                        // settings page; errors from launching it are swallowed.
                        if (deniedList != null && deniedList.count() > 0) {
                            if (deniedList.contains("android.permission.RECORD_AUDIO")) {
                                CommonDialog.instance.apply {
                                    showInActivity(context)
                                    title("您拒绝了录音权限，如需完整体验语音通话功能请重新赋予权限")
                                    enterText("去设置")
                                    cancelText("取消")
                                    setOnClick {
                                        when (it) {
                                            // Only DIALOG_ENTER opens the app settings; other
                                            // codes do nothing here.
                                            DIALOG_ENTER -> {
                                                try {
                                                    PermissionUtils.launchAppDetailsSettings()
                                                } catch (e: Exception) {
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
        }
    }
}

/**
 * Opens VoiceChatActivity with the "ISSENDER" and "TO_USERNAME" extras, plus "BEAN" when o2oInfo
 * is present, and plays the app's open animation when context is an Activity. Nothing happens
 * unless ActivityUtils.isActivityAlive accepts context and the app is in the foreground.
 */
fun Any.startVoiceChatActivity(
    context: Context?,
    toUserName: String?,
    isSender: Boolean = true,
    o2oInfo: One2oneCmdInfoBean?
) {
    if (ActivityUtils.isActivityAlive(context) && AppUtils.isAppForeground()) {
        val intent = Intent(context, VoiceChatActivity::class.java)
        intent.putExtra("ISSENDER",isSender)
        intent.putExtra("TO_USERNAME",toUserName)
        if (o2oInfo != null) {
            intent.putExtra("BEAN",o2oInfo)
        }
        ActivityUtils.startActivity(intent)
        if (context is Activity) {
            context.overridePendingTransition(R.anim.activity_open_in_anim, R.anim.activity_open_out_anim)
        }
    }
}

/**
 * Same as startVoiceChatActivity without the foreground check: it does not require the app to be
 * in the foreground, only that context passes isActivityAlive.
 */
fun Any.startVoiceChatActivityNew(
    context: Context?,
    toUserName: String?,
    isSender: Boolean = true,
    o2oInfo: One2oneCmdInfoBean?
) {
    if (ActivityUtils.isActivityAlive(context)) {
        val intent = Intent(context, VoiceChatActivity::class.java)
        intent.putExtra("ISSENDER",isSender)
        intent.putExtra("TO_USERNAME",toUserName)
        if (o2oInfo != null) {
            intent.putExtra("BEAN",o2oInfo)
        }
        ActivityUtils.startActivity(intent)
        if (context is Activity) {
            context.overridePendingTransition(R.anim.activity_open_in_anim, R.anim.activity_open_out_anim)
        }
    }
}


/**
 * Reopens the call screen from the binder held on MyApplication. Peer and call info come from its
 * o2oInfo, and the side comes from isSender, which defaults to false when there is no binder.
 * Utils.getApp() must be a MyApplication, or the cast throws.
 */
fun Any.startVoiceChat(context: Context?) {
    val app = Utils.getApp() as MyApplication
    val voiceChatBinder = app.one2oneVoiceChatBinder
    val peerId = voiceChatBinder?.o2oInfo?.toUserName
    startVoiceChatActivity(context, peerId, voiceChatBinder?.isSender ?: false, voiceChatBinder?.o2oInfo)
}

fun Any.leaveCurrentChatRoom() {
}

/**
 * Message attribute that carries a one-to-one call command (One2oneCmdInfoBean as JSON).
 */
const val EXT_EASE_CMD_KEY = "ease_cmd"
