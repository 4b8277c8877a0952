/*
 * Runs the one-to-one voice call screen for both the caller and the callee. It reads the call
 * details from intent extras and gets the call service binder from the application instance. It
 * then shows either the ringing controls or the in-call controls, based on the caller role and on
 * whether the binder reports the call as busy. The answer, mute, speaker, hang-up and renew
 * buttons pass their actions to the binder or send cmd and chat messages to the peer. EventBus
 * events delivered on the main thread update the countdown and the mute and speaker buttons.
 * Leaving the page while the call service is still running shows a floating countdown window
 * instead of ending the call.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ServiceUtils
import com.alnebex.app.MyApplication
import com.alnebex.app.R
import com.alnebex.app.entity.MuteSwitchEventBean
import com.alnebex.app.entity.One2oneCmdInfoBean
import com.alnebex.app.entity.VoiceChatClickRenewBean
import com.alnebex.app.entity.VoiceChatCountDownGetBean
import com.alnebex.app.entity.VoiceChatCountDownStartBean
import com.alnebex.app.ext.IS_MASTER
import com.alnebex.app.ext.IS_USER
import com.alnebex.app.ext.bindVoiceChat
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.goChat
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadAvatar
import com.alnebex.app.ext.sendCmdMessage
import com.alnebex.app.ext.sendMessageExt
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.unBindVoiceChat
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.One2oneViewModel
import com.alnebex.app.service.One2oneVoiceChatService
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.floatingview.FloatingView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VoiceChatActivity : VoiceOrVideoBaseActivity() {

    /**
     * The channel name comes from o2oInfoBean, so it stays null until initViews has read a valid
     * "BEAN" extra.
     */
    override fun getChannelName(): String? = o2oInfoBean?.mChannelName

    /**
     * Set to true when the renew button finds an EaseChatActivity in the activity list; nothing
     * here resets it, so every later renew click skips goChat.
     */
    var chatPageOpen = false
    var isSender = true //是否是发起人
    var toUserName = ""
    /**
     * Taken from the application instance and may be null; initBinder fills it later only while it
     * is still null.
     */
    var binder: One2oneVoiceChatService.MyBinder? = null
    override fun statusTextColorIsBlack(): Boolean {
        return false
    }

    override fun createVm(): One2oneViewModel {
        return One2oneViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        keepScreenLight()
        initViews()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_voice_chat
    }

    override fun fetchData() {
    }

    override fun openEventBus(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        // Clears the flag set by exeAutoCloseActivity, so exitPage works again each time the page
        // comes back to the front.
        autoCloseActivity = false
    }

    var o2oInfoBean: One2oneCmdInfoBean? = null

    /**
     * While autoCloseActivity is true, exitPage returns at once and does nothing.
     */
    fun exeAutoCloseActivity() {
        autoCloseActivity = true
    }

    var autoCloseActivity = false

    private fun initViews() {
        val intent = getIntent()
        isSender = intent.getBooleanExtra("ISSENDER", true)
        toUserName = intent.getStringExtra("TO_USERNAME") ?: ""
        // Stored in lower case; the hang-up cmd uses this name and lower-cases it again.
        toUserName = toUserName.toLowerCase()

        // Any extra that is not a One2oneCmdInfoBean is ignored, and o2oInfoBean keeps its
        // previous value.
        val data = getIntent().getSerializableExtra("BEAN")
        if (data is One2oneCmdInfoBean) {
            o2oInfoBean = data
        }

        Log.e("测试语音通话中", "initViews: ")

        findViewById<MyTextView>(R.id.other_name)?.apply {
            text = o2oInfoBean?.mPeerName.toString()
        }

        findViewById<MyImageView>(R.id.other_head)?.apply {
            loadAvatar(o2oInfoBean?.mPeerHeader?.fullImageUrl().toString())
        }

        // Both branches call bindVoiceChat the same way. The caller always gets the in-call
        // controls, while the callee gets them only if the binder already reports busy and
        // otherwise sees the answer button.
        binder = appInstance()?.let { it.one2oneVoiceChatBinder }
        //绑定语音通话回调
        if (isSender) {
            this.bindVoiceChat(this, isSender, o2oInfoBean)
            setOnTheLineStatus(true)
        } else {
            this.bindVoiceChat(this, isSender, o2oInfoBean)
            setOnTheLineStatus(binder?.isBusy ?: false)
        }

        //如果是接通状态，则改变样式
        if (binder?.isBusy == true) {
            one2oneVoiceChatBusyStyle(true)
        } else {
            findViewById<MyTextView>(R.id.temp_tv)?.apply {
                setTextColor(Color.parseColor("#8B898A"))
            }
            findViewById<MyTextView>(R.id.count_down_time)?.apply {
                gone()
            }

            // The caller's waiting text depends on IS_USER; the callee always sees the invitation
            // text.
            val tempStr = if (isSender) {
                if (IS_USER) {
                    "正在等待老师接受邀请..."
                } else {
                    "正在等待用户接受邀请..."
                }
            } else {
                "邀请您语音通话.."
            }
            findViewById<MyTextView>(R.id.temp_tv)?.apply {
                text = tempStr
            }
        }

        // 接听通话
        findViewById<MyLinearLayout>(R.id.open_layout)?.apply {
            // Answering first tells the peer "noticeJoinChannel", using the binder's own
            // toUserName (empty if there is none). It then switches to the in-call controls and
            // joins. If the binder is still null, the join is skipped but the controls switch
            // anyway.
            singleClickListener {
                // 刷新绑定回调的界面
                initBinder()

                this@VoiceChatActivity.sendCmdMessage(
                    "noticeJoinChannel",
                    this@VoiceChatActivity.binder?.o2oInfo?.toUserName ?: ""
                )

                setOnTheLineStatus(true)
                this@VoiceChatActivity.binder?.join()
            }
        }

        // 切换静音
        findViewById<MyImageView>(R.id.mute_btn)?.setOnClickListener {
            // The button's selected state is the new mute value passed to switchMute, so the
            // button and the binder stay in step.
            if (it.isSelected) {
                it.isSelected = false
            } else {
                it.isSelected = true
            }
            // 刷新绑定回调的界面
            initBinder()
            // 修改静音状态
            binder?.switchMute(it.isSelected)
        }

        // 开启免提
        findViewById<MyImageView>(R.id.hands_free_btn)?.setOnClickListener {
            // Works like the mute toggle, but also shows a short message about the new speaker
            // state.
            if (it.isSelected) {
                it.isSelected = false
                showShortMsg("免提已关闭")
            } else {
                it.isSelected = true
                showShortMsg("免提已打开")
            }
            // 刷新绑定回调的界面
            initBinder()
            // 修改免提状态
            binder?.switchSpeakerphone(it.isSelected)
        }

        // 挂断通话
        findViewById<MyLinearLayout>(R.id.close_layout)?.apply {
            // A call that was never connected (binder present but not busy) first sends a chat
            // message with messageType "7". Its messageAction is "voice_cancel" when the binder
            // marks this side as the sender and "voice_refuse" otherwise. The hang-up cmd and the
            // unbind always run, connected or not.
            singleClickListener {
                initBinder()
                val isHaveBinder = binder != null
                val isUnBusy = binder?.isBusy == false
                if (isHaveBinder && isUnBusy) {
                    // 发送通话未接通消息
                    this@VoiceChatActivity.sendMessageExt(
                        "通话已结束",
                        this@VoiceChatActivity.binder?.o2oInfo?.toUserName?.toLowerCase() ?: "",
                        this@VoiceChatActivity.binder?.o2oInfo?.mChannelName ?: "",
                        hashMapOf(
                            Pair(
                                "messageType",
                                "7"
                            ),
                            Pair(
                                "messageAction",
                                if (this@VoiceChatActivity.binder?.isSender == true) {
                                    "voice_cancel"
                                } else {
                                    "voice_refuse"
                                }
                            )
                        )
                    )
                }
                // 发送挂断语音通话 cmd
                this@VoiceChatActivity.sendCmdMessage(
                    "voiceChatHangup",
                    toUserName.toLowerCase()
                )
                this@VoiceChatActivity.unBindVoiceChat()
            }
        }

        // 判断静音按钮开关
        if (binder != null) {
            // Restores the button states from the binder, for example when the page is reopened
            // during a call.
            findViewById<MyImageView>(R.id.mute_btn).isSelected = binder?.isMuteOpen == true
        }

        // 判断免提按钮开关
        if (binder != null) {
            findViewById<MyImageView>(R.id.hands_free_btn).isSelected = binder?.isSpeakerPhoneOpen == true
        }

        // Closing only leaves the page through exitPage and does not end the call.
        findViewById<MyImageView>(R.id.close_this_page)?.apply {
            singleClickListener {
                exitPage()
            }
        }

        //续时
        findViewById<MyLinearLayout>(R.id.renew_layout)?.apply {
            // The chat page is opened only if no EaseChatActivity is running. The renew event and
            // the page exit then follow 2000 ms later on the main looper, whether or not the chat
            // page was opened.
            singleClickListener {
                //跳转到聊天页面
                var activityList = ActivityUtils.getActivityList()
                for (activity in activityList) {
                    if (activity is EaseChatActivity) {
                        chatPageOpen = true
                    }
                }
                if (!chatPageOpen) {
                    this@VoiceChatActivity.goChat(
                        toUserName
                    )

                }
                Handler(Looper.getMainLooper()).postDelayed({
                    EventBus.getDefault().post(VoiceChatClickRenewBean())
                    exitPage()
                }, 2000)
            }
        }

        // When IS_MASTER is set, the renew button is hidden.
        if (IS_MASTER) {
            findViewById<MyLinearLayout>(R.id.renew_layout)?.apply {
                gone()
            }
        }
    }

    /**
     * 通话接通后的界面样式
     * @param isBusy Boolean
     */
    private fun one2oneVoiceChatBusyStyle(isBusy: Boolean) {
        // Passing false changes nothing. Passing true switches the label to the remaining-time
        // text and shows the binder's current formatted countdown.
        if (isBusy) {
            findViewById<MyTextView>(R.id.temp_tv)?.apply {
                setTextColor(Color.WHITE)
            }
            findViewById<MyTextView>(R.id.count_down_time)?.apply {
                visible()
            }
            findViewById<MyTextView>(R.id.temp_tv)?.apply {
                text = "剩余沟通时间"
            }
            findViewById<MyTextView>(R.id.count_down_time)?.apply {
                text = binder?.formatCountDownTimeStr.toString()
            }
        }
    }

    /**
     * Fires when the service reports that the countdown has started, which puts this page into the
     * connected state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun countDownTimeStart(b: VoiceChatCountDownStartBean?) {
        // Ignores events that arrive after the activity is finished or that carry no data.
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        // 判断传递信息的有效性
        if (b == null) {
            return
        }

        // 判断游离状态倒计时控件展示状态
        val isTimerVisible = findViewById<MyTextView>(R.id.count_down_time)?.visibility == View.VISIBLE
        if (isTimerVisible == false) {
            findViewById<MyTextView>(R.id.count_down_time)?.apply {
                visible()
            }
        }

        // 刷新绑定回调的界面
        initBinder()

        // 改变语音通话界面样式
        one2oneVoiceChatBusyStyle(true)

        setOnTheLineStatus(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun muteStyleChange(muteBean: MuteSwitchEventBean?) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        if (muteBean == null) {
            return
        }
        // A null mute value is shown as not muted.
        runOnUiThread {
            findViewById<MyImageView>(R.id.mute_btn)?.apply {
                isSelected = muteBean.mute ?: false
            }
            findViewById<MyImageView>(R.id.hands_free_btn)?.apply {
                isSelected = muteBean.isSpeakPhoneOpen
            }
        }
    }

    override fun onBackPressed() {
        exitPage()
    }

    /**
     * Does nothing after exeAutoCloseActivity until the next onResume.
     */
    internal fun exitPage() {
        if (autoCloseActivity) {
            return
        }
        // 通话服务仍在运行时显示悬浮窗
        if (ServiceUtils.isServiceRunning(One2oneVoiceChatService::class.java)) {
            // 创建悬浮窗布局
            FloatingView.get().customView(R.layout.voice_chat_count_down_layout)
            FloatingView.get().add()
            // 刷新绑定回调的界面
            initBinder()
            // 初始化悬浮窗
            binder?.initFloating()
        }
        // 销毁 Activity
        ActivityUtils.finishActivity(this, true)
    }

    /**
     * 初始化绑定回调
     */
    private fun initBinder() {
        // Fills binder only when it is null and never replaces an existing one.
        if (binder == null) {
            binder = appInstance()?.one2oneVoiceChatBinder
        }
    }

    /**
     * 计时器显示时间变化
     * @param b VoiceChatCountDownGetBean?
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getCountDownTime(b: VoiceChatCountDownGetBean?) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        // 防止传递信息为空
        if (b == null) {
            return
        }
        // 设置计时器时间显示
        findViewById<MyTextView>(R.id.count_down_time)?.apply {
            text = b.time.toString()
        }
    }

    /**
     * Every finish, including the one from exitPage, stores the string "false" under
     * "shouldCloseSession" and plays the close animation.
     */
    override fun finish() {
        super.finish()
        MyApplication.dataMap["shouldCloseSession"] = "false"
        overridePendingTransition(
            R.anim.activity_close_in_anim,
            R.anim.activity_close_out_anim
        )
    }

    /**
     * True shows mute, hang-up and speaker and hides answer. False shows only hang-up and answer
     * and leaves the mute and speaker layouts as they were.
     */
    private fun setOnTheLineStatus(onTheLine: Boolean = true) {
        if (onTheLine) {
            findViewById<MyLinearLayout>(R.id.mute_layout)?.apply {
                visible()
            }
            findViewById<MyLinearLayout>(R.id.close_layout)?.apply {
                visible()
            }
            findViewById<MyLinearLayout>(R.id.hands_free_layout)?.apply {
                visible()
            }
            findViewById<MyLinearLayout>(R.id.open_layout)?.apply {
                gone()
            }
        } else {
            findViewById<MyLinearLayout>(R.id.close_layout)?.apply {
                visible()
            }
            findViewById<MyLinearLayout>(R.id.open_layout)?.apply {
                visible()
            }
        }
    }

    // 通话中保持屏幕常亮
    private fun keepScreenLight() {
        // The flag lasts as long as this window does, so the screen stays on only while the page
        // is shown.
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
