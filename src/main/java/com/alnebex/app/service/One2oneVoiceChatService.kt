/*
 * Runs one Agora voice call and exposes it to bound clients through MyBinder. onBind reads the
 * call data from the intent, creates the RtcEngine and resets the speaker and mute switches, and
 * join() then enters the channel. The engine callbacks mark our own join, start the once-a-second
 * countDownRun when the peer joins, and end the call when the peer leaves. Status changes are kept
 * in voiceChatStatus and posted on EventBus. onDestroy leaves the channel, destroys the engine and
 * clears the binder held by MyApplication.
 */
package com.alnebex.app.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.util.Log
import android.view.View
import com.alnebex.app.MyApplication
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.alnebex.app.entity.One2oneCmdInfoBean
import com.alnebex.app.entity.One2oneStatusManagerBean
import com.alnebex.app.entity.VoiceChatCountDownGetBean
import com.alnebex.app.entity.VoiceChatCountDownStartBean
import com.alnebex.app.ext.sendCmdMessage
import com.alnebex.app.ext.startVoiceChat
import com.alnebex.app.ext.timeFormatAddZero
import com.alnebex.app.ext.unBindVoiceChat
import com.alnebex.app.view.MyRelativeLayout
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.floatingview.FloatingMagnetView
import com.alnebex.app.view.floatingview.FloatingView
import com.alnebex.app.view.floatingview.MagnetViewListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import org.greenrobot.eventbus.EventBus

/**
 * One voice call with one peer, alive while VoiceChatActivity or its floating window binds it. The
 * bind intent carries "BOOL" (this side called) and "BEAN" (the channel and the peer). The call
 * time counts down from the order's duration once both sides are in the channel.
 */
class One2oneVoiceChatService : Service() {

    inner class MyBinder : Binder() {
        val o2oInfo: One2oneCmdInfoBean?
            get() = this@One2oneVoiceChatService.o2oInfo

        val isSender: Boolean
            get() = this@One2oneVoiceChatService.isSender

        //双方都已进入频道
        val isBusy: Boolean
            get() = joinChannelSuccess

        val voiceChatStatus: Int
            get() = this@One2oneVoiceChatService.voiceChatStatus

        /**
         * Example: 3725 seconds gives hour 1, minute 2 and second 5, each passed through
         * timeFormatAddZero and joined with colons. A value of -1 is clamped to 0 first, so an
         * unset time is formatted as zeros.
         */
        val formatCountDownTimeStr: String
            get() {
                val time = countDownTime.coerceAtLeast(0)
                val hour = time / oneHour
                val minute = time % oneHour / oneMinute
                val second = time % oneMinute
                return "${hour.toString().timeFormatAddZero()}:${minute.toString().timeFormatAddZero()}:${second.toString().timeFormatAddZero()}"
            }

        /**
         * Does nothing once onJoinChannelSuccess has fired. A missing o2oInfo passes a null token
         * and channel and uid 0, and any exception is only logged.
         */
        fun join() {
            if (joinChannelSuccess) return
            try {
                mRtcEngine?.joinChannel(o2oInfo?.mToken, o2oInfo?.mChannelName, "", o2oInfo?.mId ?: 0)
            } catch (e: Exception) {
                Log.e("mRtcEventHandler", "加入频道失败" + e.message)
            }
        }

        /**
         * Adds seconds to the time left, and a running countDownRun picks the new value up on its
         * next tick. Example: 30 left plus 600 gives 630.
         */
        fun addCountDownTime(time: Int) {
            countDownTime += time
        }

        /**
         * The flag is stored even when there is no engine, so isSpeakerPhoneOpen reports the
         * choice rather than the engine state; switchMute keeps muteOpen the same way.
         */
        fun switchSpeakerphone(select: Boolean) {
            speakerphoneOpen = select
            mRtcEngine?.setEnableSpeakerphone(select)
        }

        fun switchMute(select: Boolean) {
            muteOpen = select
            mRtcEngine?.muteLocalAudioStream(select)
        }

        /**
         * Silences both directions for a notice sound, and leaves the switches as they are.
         */
        fun muteDevicePure() {
            mRtcEngine?.muteLocalAudioStream(true)
            mRtcEngine?.muteAllRemoteAudioStreams(true)
        }

        val isSpeakerPhoneOpen: Boolean
            get() = speakerphoneOpen

        val isMuteOpen: Boolean
            get() = muteOpen

        /**
         * The floating window shown while the call page is closed: it sticks to the nearer edge and
         * opens the call page again when tapped.
         */
        fun initFloating() {
            // Clearing first drops any listener set by an earlier call before the new one is
            // attached.
            FloatingView.get().listener(null)
            FloatingView.get().listener(object : MagnetViewListener {
                override fun onRemove(magnetView: FloatingMagnetView?) {
                }

                override fun onMoveUp(magnetView: FloatingMagnetView?) {
                    val llOpenVoiceChat = getFloatingView()?.findViewById<MyRelativeLayout>(R.id.ll_open_voice_chat)
                    // On release the background follows the side the window is nearest to, and a
                    // null magnetView gets btn_voice_chat_bg.
                    if (magnetView != null && magnetView.isNearestLeft()) {
                        llOpenVoiceChat?.setBackgroundResource(R.drawable.btn_voice_chat_bg_l)
                    } else {
                        llOpenVoiceChat?.setBackgroundResource(R.drawable.btn_voice_chat_bg)
                    }
                }

                override fun onClick(magnetView: FloatingMagnetView?) {
                    startVoiceChat(ActivityUtils.getTopActivity())
                }
            })
        }
    }

    private var mBinder: MyBinder? = null
    private var o2oInfo: One2oneCmdInfoBean? = null
    private var isSender = false
    /**
     * Cleared by onUnbind and onDestroy. countDownRun checks it on each tick and stops
     * rescheduling once it is false.
     */
    private var isRunning = true
    /**
     * Guards startCountDown so that a repeated peer-join callback cannot start a second tick
     * chain.
     */
    private var isCountDownRun = false

    /**
     * Seconds left. -1 means no time was given.
     */
    private var countDownTime = -1
    private var speakerphoneOpen = true
    private var muteOpen = false
    private var mRtcEngine: RtcEngine? = null
    /**
     * Set on the engine's callback thread, and onDestroy leaves the channel only while it is true.
     */
    private var joinChannelSuccess = false
    private val oneHour = 60 * 60
    private val oneMinute = 60

    /**
     * ONE2ONE_STATUS_FINISH after destroy, ONE2ONE_STATUS_INVITE after create, ONE2ONE_STATUS_BUSY
     * while the call time runs. Each change is also posted as One2oneStatusManagerBean.
     */
    private var voiceChatStatus = MyConstants.ONE2ONE_STATUS_FINISH

    /**
     * These callbacks can arrive off the main thread, so work that touches timers and views is
     * handed to the UI thread.
     */
    private val mRtcEventHandler = object : IRtcEngineEventHandler() {
        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            joinChannelSuccess = true
        }

        // The countdown starts when the peer joins, not when this side joins.
        override fun onUserJoined(uid: Int, elapsed: Int) {
            ThreadUtils.runOnUiThread { startCountDown() }
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            ThreadUtils.runOnUiThread { unBindVoiceChat() }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        // The binder is made once and reused across rebinds, so clients that already hold it keep
        // working.
        if (mBinder == null) {
            mBinder = MyBinder()
        }
        isRunning = true
        // A missing extra counts as this side having called.
        isSender = intent?.getBooleanExtra("BOOL", true) ?: true
        (intent?.getSerializableExtra("BEAN") as? One2oneCmdInfoBean)?.let {
            o2oInfo = it
            countDownTime = it.mDuration ?: -1
        }
        try {
            // A failure here is only logged and the binder is still returned. The binder's engine
            // calls use ?. and do nothing while mRtcEngine is null.
            mRtcEngine = RtcEngine.create(baseContext, "YOUR_AGORA_APP_ID", mRtcEventHandler)
            mRtcEngine?.setChannelProfile(0)
            mRtcEngine?.enableAudio()
        } catch (e: Exception) {
            Log.e("mRtcEventHandler", "创建语音引擎失败" + e.message, e)
        }
        // Each bind turns the speaker on and mute off, whatever a client chose before.
        mBinder?.switchSpeakerphone(true)
        mBinder?.switchMute(false)
        return mBinder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // Stops the countdown at its next tick, while the engine and channel stay until onDestroy.
        isRunning = false
        return super.onUnbind(intent)
    }

    fun getFloatingView(): View? {
        return FloatingView.get()?.getView()
    }

    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().post(One2oneStatusManagerBean(MyConstants.ONE2ONE_STATUS_INVITE))
        voiceChatStatus = MyConstants.ONE2ONE_STATUS_INVITE
    }

    override fun onDestroy() {
        super.onDestroy()
        isRunning = false
        isCountDownRun = false
        FloatingView.get().remove()
        (Utils.getApp() as MyApplication).setOne2oneVoiceChatBinder(null)
        // leaveChannel runs only after a confirmed join, and RtcEngine.destroy then releases the
        // engine in either case.
        if (joinChannelSuccess) {
            mRtcEngine?.leaveChannel()
        }
        RtcEngine.destroy()
        mRtcEngine = null
        joinChannelSuccess = false
        EventBus.getDefault().post(One2oneStatusManagerBean(MyConstants.ONE2ONE_STATUS_FINISH))
        voiceChatStatus = MyConstants.ONE2ONE_STATUS_FINISH
    }

    private fun startCountDown() {
        if (isCountDownRun) return
        isCountDownRun = true
        // Stops any chat voice message that is playing, so it does not overlap the call.
        EaseChatRowVoicePlayer.getInstance(baseContext).stop()
        EventBus.getDefault().post(One2oneStatusManagerBean(MyConstants.ONE2ONE_STATUS_BUSY))
        voiceChatStatus = MyConstants.ONE2ONE_STATUS_BUSY
        // Announces the starting seconds as a string, and the first tick follows one second later.
        EventBus.getDefault().post(VoiceChatCountDownStartBean(countDownTime.toString()))
        ThreadUtils.runOnUiThreadDelayed(countDownRun, 1000)
    }

    /**
     * Ticks once a second while the call runs. At 0 the peer is told and the call ends.
     */
    private val countDownRun: Runnable = object : Runnable {
        override fun run() {
            // A negative time means no limit was given, so the chain ends without a tick.
            if (!isRunning || countDownTime < 0) return
            // Example: starting at 2, the ticks show 00:00:01 and then 00:00:00. The third tick,
            // three seconds after the start, finds 0, tells the peer and unbinds.
            if (countDownTime == 0) {
                sendCmdMessage("voiceChatHangup", o2oInfo?.toUserName ?: "")
                unBindVoiceChat("通话时间已用完")
                return
            }
            // The time is decremented before it is formatted, so the text shows the seconds left
            // after this tick.
            countDownTime--
            val bean = VoiceChatCountDownGetBean()
            bean.time = mBinder?.formatCountDownTimeStr
            // Updates the floating window text directly, and the same string is posted for
            // EventBus subscribers.
            getFloatingView()?.findViewById<MyTextView>(R.id.tv_voice_chat)?.text = bean.time.toString()
            EventBus.getDefault().post(bean)
            // Reschedules itself, so only one delayed tick is pending at a time.
            ThreadUtils.runOnUiThreadDelayed(this, 1000)
        }
    }
}
