/*
 * Turns each MasterUiModel emission into updates on one ChatRoomActivity, handling every non-null
 * result bean in turn by setting activity fields, changing views or calling activity methods.
 * Several beans in one emission each get handled, in the order written. The activity's roomUserId,
 * chatInfoBean, chatRoomBean and isShowChongZhiDialog are the shared state these blocks read and
 * write. For a room that is not type "1", checkUserIdentity chooses startRoom or userEnterRoom,
 * and the enterRoomBean and startRoomBean blocks build chatRoomBean before calling initView and
 * joinChatRoom.
 */
package com.alnebex.app.ui.chatroom

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.bean.ChatRoomBean
import com.alnebex.app.bean.CurrentAgoraInfo
import com.alnebex.app.bean.OtherAgoraInfo
import com.alnebex.app.dialog.ChatRoomYuEHintDialog
import com.alnebex.app.ext.g_BALANCE
import com.alnebex.app.ext.g_UID
import com.alnebex.app.ext.s_SHOW_LIVEROOM_BGMUSIC_TIP
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.MasterViewModel

/**
 * Keeps the activity it drives as internal rather than private, and passes itself to
 * TipMusicClickListener and RechargeCallback.
 */
class ChatRoomObserver(internal val chatRoomActivity: ChatRoomActivity) :
    Observer<MasterViewModel.MasterUiModel> {
    /**
     * A null model skips every block. The failure paths of enterRoomBean and startRoomBean use
     * return, which leaves onChanged itself because run is inline, so the blocks below them are
     * skipped for that emission.
     */
    override fun onChanged(model: MasterViewModel.MasterUiModel?) {


        model?.userKeepLiveBean?.run {
            try {
                // Any keep-alive code other than 200 takes the user off the mic, and the balance
                // check is skipped.
                if (code != 200) {
                    chatRoomActivity.userMicOff()
                } else {
                    // The ratio is balance over the room's amount, which falls back to 1 when
                    // there is no room info. With an amount of 2, a balance of 12 gives 6, above
                    // 5, so the flag is set. A later balance of 8 gives 4, so the flag is cleared
                    // and the dialog shows once. It will not show again until the ratio goes above
                    // 5 once more.
                    val floatCurrentBalance = balance
                    val amount = chatRoomActivity.chatInfoBean?.roomInfo?.amount ?: 1F
                    val f = floatCurrentBalance / amount
                    if (f > 5) {
                        chatRoomActivity.isShowChongZhiDialog = true
                    } else if (chatRoomActivity.isShowChongZhiDialog) {
                        chatRoomActivity.isShowChongZhiDialog = false
                        chatRoomActivity.showChongZhiDialog()
                    }
                    // A balance of zero or less also takes the user off the mic, whatever happened
                    // with the dialog.
                    if (floatCurrentBalance <= 0f) {
                        chatRoomActivity.userMicOff()
                    }
                }
            } catch (e: Exception) {

            }
        }

        /**
         * 添加麦序回调队列
         */
        model?.addMike?.run {
            // Sends the queue-join text with message code 100, then reloads room info.
            chatRoomActivity.sendTxtMessage("加入排麦", 100)
            chatRoomActivity.refreshRoomInfo()
        }
        /**
         * 取消麦序回调
         */
        model?.cancelMike?.run {
            // Sends the queue-cancel text with code 101, then reloads room info.
            chatRoomActivity.sendTxtMessage("取消排麦", 101)
            chatRoomActivity.refreshRoomInfo()
        }
        /**
         *关注
         */
        model?.emptyBean?.run {
            ToastUtils.showShort("操作成功")
            // The follow label is flipped by matching its current text, not by anything in
            // emptyBean. Any text other than an exact "已关注" ends up as "已关注".
            if (chatRoomActivity.findViewById<TextView>(R.id.tvGZ).text.toString() == "已关注") {
                chatRoomActivity.findViewById<TextView>(R.id.tvGZ).text =
                    "+ 关注"
            } else {
                chatRoomActivity.findViewById<TextView>(R.id.tvGZ).text =
                    "已关注"
            }
        }
        //检查用户身份
        model?.checkUserIdentity?.run {
            try {
                // When roomInfo or muid is null, Kotlin's nullable toString stores the string
                // "null" here. The same holds where roomUserId is set below.
                chatRoomActivity.roomUserId = roomInfo?.muid.toString()
                chatRoomActivity.chatInfoBean = this
                // Type "1" rooms only play voice_url, hide the tool bar and show the fake room
                // view. Every other type goes on to the owner or user path.
                if (roomInfo?.type == "1") {
                    chatRoomActivity.playMp3(roomInfo?.voice_url)
                    chatRoomActivity.findViewById<ConstraintLayout>(R.id.clTool).visibility = View.GONE
                    chatRoomActivity.setFakeRoomView()
                } else {
                    // The current user is treated as the owner only when the room's muid equals
                    // g_UID.
                    if (roomInfo?.muid == chatRoomActivity.g_UID) {
                        // 房主
                        chatRoomActivity.startRoom()
                    } else {
                        // 房间用户
                        chatRoomActivity.userEnterRoom()
                    }
                }
                // Runs after either branch, including the type "1" path.
                chatRoomActivity.initEmClient()
            } catch (e: Exception) {

            }
        }
        /**
         * 用户进入房间
         */
        model?.enterRoomBean?.run {
            try {
                // Here the code is compared as the string "200". On failure the activity shows msg
                // and closes.
                if (code != "200") {
                    ToastUtils.showShort(msg)
                    chatRoomActivity.finish()
                    return
                } else {
                    // Success
                    if (roomInfo?.bg_url.isNullOrEmpty()) {
                        // 无音频不显示音频Icon
                    } else {
                        chatRoomActivity.findViewById<ImageView>(R.id.ivPlayMusic).visibility = View.VISIBLE
                        chatRoomActivity.backMusic = roomInfo?.bg_url
                        chatRoomActivity.playBackMusic()
                        // The tip image and its click handler are only set up when the saved flag
                        // s_SHOW_LIVEROOM_BGMUSIC_TIP is true.
                        if (chatRoomActivity.s_SHOW_LIVEROOM_BGMUSIC_TIP) {
                            chatRoomActivity.findViewById<ImageView>(R.id.ivTiShiMusic).visibility = View.VISIBLE
                            chatRoomActivity.findViewById<ImageView>(R.id.ivTiShiMusic)
                                .singleClickListener(clickAction = TipMusicClickListener(this@ChatRoomObserver))
                        }
                    }
                    chatRoomActivity.roomUserId = teacherInfo?.muid.toString()
                    chatRoomActivity.chatInfoBean = this // 参数透传
                    // The current and other Agora info get the same room id and token fields.
                    // chatRoomBean is assigned before initView and joinChatRoom run.
                    chatRoomActivity.chatRoomBean =
                        ChatRoomBean(
                            CurrentAgoraInfo(
                                chatRoomActivity.mChatRoomId,
                                token?.int_uid,
                                token?.token,
                                token?.uid
                            ),
                            OtherAgoraInfo(
                                chatRoomActivity.mChatRoomId,
                                token?.int_uid,
                                token?.token,
                                token?.uid
                            )
                        )
                    chatRoomActivity.initView()
                    chatRoomActivity.joinChatRoom()
                }
            } catch (e: Exception) {

            }
        }
        /**
         * 房主开麦
         */
        model?.startRoomBean?.run {
            // Same failure handling as entering a room: toast, finish, then leave onChanged.
            if (code != "200") {
                ToastUtils.showShort(msg)
                chatRoomActivity.finish()
                return
            } else {
                try {
                    chatRoomActivity.roomUserId = teacherInfo?.muid.toString()
                    chatRoomActivity.chatInfoBean = this// 参数透传
                    chatRoomActivity.chatRoomBean =
                        ChatRoomBean(
                            CurrentAgoraInfo(
                                chatRoomActivity.mChatRoomId,
                                token?.int_uid,
                                token?.token,
                                token?.uid
                            ),
                            OtherAgoraInfo(
                                chatRoomActivity.mChatRoomId,
                                token?.int_uid,
                                token?.token,
                                token?.uid
                            )
                        )
                    // Only the owner path sets currentRole to 1, and it does so before initView.
                    chatRoomActivity.currentRole = 1
                    chatRoomActivity.initView()
                    chatRoomActivity.joinChatRoom()
                    chatRoomActivity.showTipTeacherVoiceOn()
                } catch (e: Exception) {

                }
            }
        }
        /**
         * 房间信息
         */
        model?.roomInfoBean?.run {
            // Refreshes the stored room data and its views with setViewData, without joining
            // again.
            chatRoomActivity.roomUserId = teacherInfo?.muid.toString()
            chatRoomActivity.chatInfoBean = this
            chatRoomActivity.setViewData()
        }
        /**
         * 充值
         */
        model?.rechargeMoneyBean?.run {
            try {
                // A null or empty balance leaves the stored g_BALANCE unchanged.
                if (!balance.isNullOrEmpty()) {
                    chatRoomActivity.g_BALANCE = "${balance}"
                }
                // Copies the teacher name and photo from the current chatInfoBean into the
                // recharge bean before handing it to the pay dialog. Both are null if no room data
                // is stored yet.
                setTeacherName(chatRoomActivity.chatInfoBean?.teacherInfo?.byName)
                setTeacherPhoto(chatRoomActivity.chatInfoBean?.teacherInfo?.photoURL)
                chatRoomActivity.zsMasterPayDialog.setRechargeAmount(this)
            } catch (e: Exception) {

            }
        }

        /**
         * 用户排麦上麦
         */
        model?.userOnMikeBean?.run {
            try {
                // Background music stops before any result code is handled.
                chatRoomActivity.stopBackMusic()
                // The code is a Long. 20058 calls kaishiPaiMai, 20061 offers a recharge dialog
                // that shows msg, 200 starts the mic session, and any other code shows msg and
                // closes the activity.
                when (code) {
                    20058L -> {
                        chatRoomActivity.kaishiPaiMai()
                    }
                    20061L -> {
                        // Maybe balance is not enough
                        ChatRoomYuEHintDialog(chatRoomActivity).run {
                            show()
                            setTop("订单提示")
                            setCenter("${msg}")
                            setButtonCancel("取消")
                            setButton("充值")
                            setCallback(RechargeCallback(
                                this@ChatRoomObserver
                            ))
                        }
                    }
                    // Records the server's start time before onMikeSuccess, then reloads room
                    // info.
                    200L -> {
                        // Success
                        chatRoomActivity.startTime = time!!
                        chatRoomActivity.onMikeSuccess()
                        chatRoomActivity.refreshRoomInfo()
                    }
                    else -> {
                        // Other Error
                        ToastUtils.showShort(msg)
                        chatRoomActivity.finish()
                    }
                }
            } catch (e: Exception) {

            }
        }

        /**
         * 用户 / 主持下麦
         */
        model?.userOffMikeBean?.run {
            try {
                // Sends code 201, then shows a dialog with only a confirm button that
                // DismissCallback handles. Its body text is set only when useData is non-empty.
                chatRoomActivity.sendTxtMessage("用户下麦", 201)
                ChatRoomYuEHintDialog(chatRoomActivity).run {
                    show()
                    setTop("下麦提示")
                    if (!useData.isNullOrEmpty()) {
                        setCenter(useData.toString())
                    }
                    setCancelButtonGone()
                    setButton("确定")
                    setCallback(DismissCallback)
                    // Stops the timer and reloads room info right after showing the dialog,
                    // without waiting for the user to confirm.
                    chatRoomActivity.stopTimer()
                    chatRoomActivity.refreshRoomInfo()
                }
            } catch (e: Exception) {

            }
        }
        /**
         * 开麦
         */
        model?.onVoiceBean?.run {
            try {
                chatRoomActivity.sendTxtMessage("用户开麦", 301)
                // Picks the owner's mic icon when the current user is the room owner, and the
                // user's icon otherwise. Unmute sends code 301.
                if (chatRoomActivity.g_UID == chatRoomActivity.roomUserId) {
                    chatRoomActivity.findViewById<ImageView>(R.id.ivMasterBimai).setImageResource(R.mipmap.chat_room_kaimai)
                } else {
                    chatRoomActivity.findViewById<ImageView>(R.id.ivUserBimai).setImageResource(R.mipmap.chat_room_kaimai)
                }
            } catch (e: Exception) {

            }
        }
        /**
         * 静音
         */
        model?.offVoiceBean?.run {
            try {
                // Mute sends code 300 and switches the same chosen icon back to the muted image.
                chatRoomActivity.sendTxtMessage("用户静音", 300)
                if (chatRoomActivity.g_UID == chatRoomActivity.roomUserId) {
                    chatRoomActivity.findViewById<ImageView>(R.id.ivMasterBimai)
                        .setImageResource(R.mipmap.chat_room_bimai)
                } else {
                    chatRoomActivity.findViewById<ImageView>(R.id.ivUserBimai)
                        .setImageResource(R.mipmap.chat_room_bimai)
                }
            } catch (e: Exception) {

            }

        }
        /**
         * 获取主持直播间
         */
        model?.otherChatRoomList?.run {
            // Replaces the adapter's data with this list of rooms.
            chatRoomActivity.moreRoomAdapter.setData(this.lists)
        }
    }
}
