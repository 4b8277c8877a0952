/*
 * Runs a bound service that owns one voice chat session. onBind stores the room info from the
 * "BEAN" extra, creates the RTC engine, applies speakerphone-on and mute-off defaults, and returns
 * a single MyBinder. Callers use that binder to join or leave the channel, renew tokens, mix
 * music, switch audio and read or set the countdown. The engine's event handler records whether a
 * join succeeded, which decides between renewing the token and joining again, and whether leaving
 * is needed. A self-rescheduling runnable ticks the countdown each second on the UI thread, and
 * status changes are posted over EventBus and mirrored in voiceChatStatus.
 */
package com.alnebex.app.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.os.PowerManager
import android.util.Log
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.alnebex.app.MyApplication
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.bean.ChatRoomBean
import com.alnebex.app.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.alnebex.app.entity.One2oneStatusManagerBean
import com.alnebex.app.entity.VoiceChatCountDownGetBean
import com.alnebex.app.entity.VoiceChatCountDownStartBean
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.timeFormatAddZero
import com.alnebex.app.util.FeishuJavaUtils
import com.alnebex.app.view.MyRelativeLayout
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.floatingview.FloatingMagnetView
import com.alnebex.app.view.floatingview.FloatingView
import com.alnebex.app.view.floatingview.MagnetViewListener
import io.agora.rtc.IAudioEffectManager
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import java.io.Serializable
import org.greenrobot.eventbus.EventBus

class ChatRoomService : Service(){

    inner class MyBinder : Binder(){
        fun getService() : ChatRoomService{
            return this@ChatRoomService
        }

        fun doTask(){
            this.showShortMsg("哈哈哈哈")
        }

        /**
         * Returns the raw seconds, so an unset countdown reads as "-1".
         */
        fun getCountDownTime() : String{
            return countDownTime.toString()
        }

        /**
         * Splits countDownTime seconds into hours, minutes and seconds, each padded through
         * timeFormatAddZero; for example 3725 gives hour 1, minute 125 / 60 = 2 and second 125 %
         * 60 = 5. When the hour is 0 its field is a literal "00", and when the minute is also 0
         * that field is a literal "00" too. At the unset value -1, hour and minute are 0 and
         * second is -1.
         */
        fun getFormatCountDownTimeStr() : String{
            val hour = countDownTime / oneHour
            val minute = countDownTime % oneHour / oneMinute
            val second = countDownTime % oneHour % oneMinute
            if((hour==0) && (minute==0)) {
                return "00:00:${second.toString().timeFormatAddZero()}"
            }
            if(hour==0){
                return "00:${minute.toString().timeFormatAddZero()}:${second.toString().timeFormatAddZero()}"
            }
            return "${hour.toString().timeFormatAddZero()}:${minute.toString().timeFormatAddZero()}:${second.toString().timeFormatAddZero()}"
        }

        /**
         * Adds onto the current value with no check for the unset -1, so adding 60 to an unset
         * countdown gives 59.
         */
        fun addCountDownTime(time: Int){
            countDownTime+=time
        }


        fun setCountDownTime(time: Int){
            countDownTime = time
        }

        /**
         * Joins with whatever token, channel and uid the room info holds at this moment; binding
         * alone never joins.
         */
        fun join(){
            joinChannel()
        }

        fun leaveRoom(){
            mRtcEngine?.leaveChannel()
        }

        fun setRole(role: Int){
            mRtcEngine?.setClientRole(role)
        }

        /**
         * Null or empty paths are ignored. Engine exceptions are printed and swallowed, and when
         * there is no engine the call does nothing.
         */
        fun playLocalMusic(path : String?) {
            try {
                if (path.isNullOrEmpty()) {
                    return
                }
                mRtcEngine?.startAudioMixing(path, true, false, -1, 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun stopLocalMusic() {
            try {
                mRtcEngine?.stopAudioMixing()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun getO2oInfo() : ChatRoomBean?{
            return chatRoomBean
        }

        /**
         * The new token is written into the room info. A joined channel gets it through renewToken;
         * otherwise joinChannel reads it back from there.
         */
        fun resetToken(token : String?){
            chatRoomBean?.currentAgoraInfo?.token = token
            if (joinChannelSuccess) {
                mRtcEngine?.renewToken(token)
            } else {
                joinChannel()
            }

        }

        /**
         * The flag is recorded even when the engine is null, so isSpeakerPhoneOpen reports the
         * last request rather than the engine's state; switchMute behaves the same way.
         */
        fun switchSpeakerphone(select : Boolean){
            mRtcEngine?.setEnableSpeakerphone(select)
            speakerphoneOpen = select
        }

        fun switchMute(select : Boolean){
            mRtcEngine?.muteLocalAudioStream(select)
            muteOpen = select
        }

        fun isSpeakerPhoneOpen() : Boolean{
            return speakerphoneOpen
        }

        val isMuteOpen : Boolean
            get() = muteOpen

        fun getVoiceChatStatus() : Int{
            return voiceChatStatus
        }

        /**
         * Clearing the listener before installing a new one leaves a single active listener
         * however often this runs. On move-up, the open-voice-chat layout takes the left-edge
         * background when the view is nearest the left, and the default background otherwise,
         * including when magnetView is null.
         */
        fun initFloating(){
            FloatingView.get().listener(null)
            FloatingView.get().listener(object : MagnetViewListener{
                override fun onRemove(magnetView: FloatingMagnetView?) {

                }
                override fun onMoveUp(magnetView: FloatingMagnetView?) {
                    val llOpenVoiceChat = getFloatingView()?.findViewById<MyRelativeLayout>(R.id.ll_open_voice_chat)
                    if(magnetView!=null&&magnetView.isNearestLeft()){
                        llOpenVoiceChat?.setBackgroundResource(R.drawable.btn_voice_chat_bg_l)
                    }else{
                        llOpenVoiceChat?.setBackgroundResource(R.drawable.btn_voice_chat_bg)
                    }

                }

                override fun onClick(magnetView: FloatingMagnetView?) {


                }
            })
        }
    }
    /**
     * Room info from the bind intent. Its currentAgoraInfo supplies the token, channel and uid for
     * joinChannel, and resetToken stores renewed tokens there.
     */
    private var chatRoomBean : ChatRoomBean? = null
    /**
     * Created on the first bind and reused by every later bind.
     */
    private var mBinder : MyBinder? = null
    private var isCountDownRun = false
    /**
     * Remaining seconds, where -1 means unset; onBind and onDestroy both restore it to -1.
     */
    var countDownTime = -1
    private var speakerphoneOpen : Boolean =false
    private var muteOpen : Boolean = false

    /**
     * Cleared by onUnbind and onDestroy; once it is false, CountDownRun stops rescheduling itself.
     */
    private var isRunning : Boolean = true

    private var mRtcEngine: RtcEngine? = null
    private var mIAudioEffectManager : IAudioEffectManager? = null
    /**
     * Set only by the join and rejoin callbacks and cleared in onDestroy. It decides whether
     * resetToken renews the token or joins, and it guards leaveChannel.
     */
    private var joinChannelSuccess = false

    private val oneHour = 60 * 60
    private val oneMinute = 60
    /**
     * The countdown plays the alert sound when exactly 300 seconds (5 * 60) remain.
     */
    private val LAST_ALERT_TIME = 60 * 5
    /**
     * ONE2ONE_STATUS_FINISH after destroy, ONE2ONE_STATUS_INVITE after create, ONE2ONE_STATUS_BUSY
     * while the countdown runs. Each change is also posted as One2oneStatusManagerBean.
     */
    var voiceChatStatus = MyConstants.ONE2ONE_STATUS_FINISH

    /**
     * Effect id passed to playEffect for that alert sound.
     */
    private val LAST_ALERT = 2//欠费 记录提示音


    /**
     * Any exception is logged and leaves mRtcEngine null, after which every binder call made
     * through mRtcEngine?. does nothing. This runs from onBind, after construction, so
     * mRtcEventHandler, which is declared below, is already initialized.
     */
    private fun initializeAgoraEngine() {
        try {
            mRtcEngine = RtcEngine.create(baseContext, "YOUR_AGORA_APP_ID", mRtcEventHandler)
            mRtcEngine?.setChannelProfile(1)
            mRtcEngine?.enableAudio()
            mIAudioEffectManager = mRtcEngine?.audioEffectManager
        } catch (e: Exception) {
            Log.e("mRtcEventHandler", "创建语音引擎失败" + e.message, e)
        }

    }

    private val mRtcEventHandler = object : IRtcEngineEventHandler() {

        override fun onUserOffline(uid: Int, reason: Int) {

        }

        override fun onUserMuteAudio(uid: Int, muted: Boolean) {

        }

        override fun onLeaveChannel(stats: RtcStats?) {
            super.onLeaveChannel(stats)

        }

        override fun onUserJoined(uid: Int, elapsed: Int) {
            super.onUserJoined(uid, elapsed)

        }

        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            super.onJoinChannelSuccess(channel, uid, elapsed)
            joinChannelSuccess = true
        }

        override fun onRejoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            super.onRejoinChannelSuccess(channel, uid, elapsed)
            joinChannelSuccess = true
        }

        // Errors other than 18 are sent through FeishuJavaUtils.sendRequestInThread, together with
        // the room info as JSON; failures while building or sending the report are ignored.
        override fun onError(err: Int) {
            super.onError(err)
            if(err!= 18){
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("频道信息", JSON.toJSONString(chatRoomBean))
                    jsonObject.put("声网报错onError", "声网报错onError:" + err + " ")
                    FeishuJavaUtils.sendRequestInThread(JSON.toJSONString(jsonObject))
                } catch (e: Exception) {

                }
            }

        }

    }



    private fun joinChannel() {
        try {
            // A null token or channel name is passed through as null. A missing
            // intUid falls back to 0.
            mRtcEngine?.joinChannel(
                    chatRoomBean?.currentAgoraInfo?.token,
                    chatRoomBean?.currentAgoraInfo?.channelName, "", chatRoomBean?.currentAgoraInfo?.intUid?:0)
        } catch (e: Exception) {
            Log.e("mRtcEventHandler", "加入频道失败" + e.message)
        }
    }

    /**
     * Each bind reuses the binder but resets the countdown to -1 and creates the engine again. The
     * room info is replaced only when the extra is a ChatRoomBean, so a bind without it keeps the
     * previous room.
     */
    override fun onBind(intent: Intent?): IBinder? {
        if(mBinder==null) {
            mBinder = MyBinder()
        }

        isRunning = true

        val serializableExtra: Serializable? = intent?.getSerializableExtra("BEAN")
        if (serializableExtra != null && serializableExtra is ChatRoomBean) {
            chatRoomBean = serializableExtra
        }
        countDownTime = -1
        try {
            initializeAgoraEngine()
        }catch (e : Exception){

        }
        // The flags are set first, and then the binder calls push the same values to the new
        // engine: speakerphone on, microphone unmuted.
        muteOpen = false
        speakerphoneOpen = true
        mBinder?.switchSpeakerphone(true)
        mBinder?.switchMute(false)

        return mBinder
    }


    /**
     * Stops the countdown at its next tick without touching the engine or the channel.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        isRunning = false
        return super.onUnbind(intent)
    }


    /**
     * Null when the floating view has no view or no tv_voice_chat child, in which case
     * CountDownRun skips the text update.
     */
    fun getFloatingTv() : MyTextView? {
        return FloatingView.get()?.getView()?.findViewById(R.id.tv_voice_chat)
    }

    fun getFloatingView() : View?{
        return FloatingView.get()?.getView()
    }

    override fun onCreate() {
        super.onCreate()
        isRunning = true
        // Posts ONE2ONE_STATUS_INVITE so listeners learn the service exists before any bind completes.
        EventBus.getDefault().post(One2oneStatusManagerBean(MyConstants.ONE2ONE_STATUS_INVITE))
        voiceChatStatus = MyConstants.ONE2ONE_STATUS_INVITE
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        return super.onStartCommand(intent, flags, startId)
    }


    /**
     * Releases the wake lock if held, then removes the floating view and the application's binder.
     * It stops effects, leaves the channel only if joined and destroys the engine. Finally it
     * posts ONE2ONE_STATUS_FINISH and resets every session field so a later bind starts from
     * defaults.
     */
    override fun onDestroy() {
        super.onDestroy()
        mWakeLock?.let {
            if(it.isHeld) {
                mWakeLock?.release()
            }
        }
        mWakeLock = null
        mPowerManager = null
        isRunning = false
        isCountDownRun = false
        FloatingView.get().remove()
        (Utils.getApp() as MyApplication).setChatRoomBinder(null)
        mIAudioEffectManager?.stopAllEffects()
        leaveChannel()
        RtcEngine.destroy()
        EventBus.getDefault().post(One2oneStatusManagerBean(MyConstants.ONE2ONE_STATUS_FINISH))
        voiceChatStatus = MyConstants.ONE2ONE_STATUS_FINISH
        mRtcEngine = null
        mIAudioEffectManager = null
        countDownTime = -1
        speakerphoneOpen = false
        muteOpen = false
        joinChannelSuccess = false

    }

    /**
     * Skips leaveChannel when no join or rejoin callback has arrived.
     */
    private fun leaveChannel(){
        if(joinChannelSuccess) {
            mRtcEngine?.leaveChannel()
        }
    }


    /**
     * The isCountDownRun flag turns repeat calls into no-ops. On the first call it stops voice
     * message playback, posts ONE2ONE_STATUS_BUSY and the starting value, then schedules the first
     * tick one second later.
     */
    private fun startCountDown() {
        if(!isCountDownRun) {
            isCountDownRun = true


            EaseChatRowVoicePlayer.getInstance(baseContext).stop()
            EventBus.getDefault().post(One2oneStatusManagerBean(MyConstants.ONE2ONE_STATUS_BUSY))
            voiceChatStatus = MyConstants.ONE2ONE_STATUS_BUSY
            //通知时时计时
            EventBus.getDefault().post(VoiceChatCountDownStartBean(countDownTime.toString()))

            ThreadUtils.runOnUiThreadDelayed(countDownRun, 1000)
        }
    }


    /**
     * Each tick runs on the UI thread. While countDownTime is positive and the service is running,
     * it decrements by one, plays the alert at exactly 300, schedules the next tick in one second,
     * and sends the formatted time to the floating text view and EventBus. A tick starting at 1
     * reaches 0; the tick after it does nothing and schedules no more.
     */
    inner class CountDownRun : Runnable {
        override fun run() {
            if (countDownTime > 0 && isRunning) {
                countDownTime--
                if(countDownTime == LAST_ALERT_TIME){
                    mIAudioEffectManager?.playEffect(LAST_ALERT,
                            "/assets/voicelastalert.mp3",
                            1,
                            1.0,
                            0.0,
                            100.0,
                            false,
                            0)
                }

                val voiceChatCountDownGetBean = VoiceChatCountDownGetBean()
                voiceChatCountDownGetBean.time = mBinder?.getFormatCountDownTimeStr()
                ThreadUtils.runOnUiThreadDelayed(this, 1000)


                val floatingTvCountDown = getFloatingTv()
                floatingTvCountDown?.let {
                    it.text = voiceChatCountDownGetBean.time.toString()
                }

                EventBus.getDefault().post(voiceChatCountDownGetBean)
            }
        }
    }
    /**
     * A single instance, so startCountDown schedules the same runnable that then keeps
     * rescheduling itself.
     */
    val countDownRun = CountDownRun()

    /**
     * Released in onDestroy only if it is held; onDestroy also sets both fields to null.
     */
    var mWakeLock: PowerManager.WakeLock?=null
    var mPowerManager : PowerManager?=null

}
