/*
 * Runs a live voice chat-room screen where one user owns the room (roomUserId), one other user can
 * hold the mic seat, and the rest queue for it, chat by text and view a web panel. fetchData reads
 * the room id from the intent. The ChatRoomService binder, picked up on a ServiceConnectedEvent,
 * joins voice with role 1 or 2, and initEmClient opens the Hyphenate chat-room conversation.
 * setViewData redraws the seat, queue, timer and tools from chatInfoBean and starts or stops the
 * heartbeats. Mic, queue and payment actions send requests and announce themselves as typed text
 * messages; exitPage runs at most once and releases players, timers, binder and listeners.
 */
package com.alnebex.app.ui.chatroom

import android.Manifest
import android.app.PictureInPictureParams
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.util.Rational
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.inputmethod.EditorInfo
import android.webkit.JavascriptInterface
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.ChatRoomToolAdapter
import com.alnebex.app.adapter.UserQueueAdapter
import com.alnebex.app.adapter.chatroom.ChatRoomMoreAdapter
import com.alnebex.app.adapter.chatroom.MaiXuAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.ChatRoomBean
import com.alnebex.app.bean.ServiceConnectedEvent
import com.alnebex.app.bean.chatroom.Audience
import com.alnebex.app.bean.chatroom.MicQueue
import com.alnebex.app.bean.chatroom.RoomInfoBean
import com.alnebex.app.bean.chatroom.Tools
import com.alnebex.app.dialog.ChatRoomYuEHintDialog
import com.alnebex.app.dialog.PayDialogChatTime
import com.alnebex.app.dialog.PayDialogZSMaster
import com.alnebex.app.dialog.yiwenyida.ChooseImageDialog
import com.alnebex.app.entity.ChatGroupItemBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.epoxy.controller.ChatRoomMsgController
import com.alnebex.app.ext.G_AVATAR
import com.alnebex.app.ext.G_BALANCE
import com.alnebex.app.ext.G_NICKNAME
import com.alnebex.app.ext.G_UID
import com.alnebex.app.ext.G_UTYPE
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadAvatar
import com.alnebex.app.ext.loginEMCRealtime
import com.alnebex.app.ext.showPermissionDialog
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.ext.bindChatRoomVoiceChat
import com.alnebex.app.mvvm.vm.CommonViewModel
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.service.ChatRoomConnection
import com.alnebex.app.service.ChatRoomService
import com.alnebex.app.util.ClickIntervalUtil
import com.alnebex.app.util.GlideEngine
import com.alnebex.app.util.RegularUtils
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.hyphenate.EMCallBack
import com.hyphenate.EMChatRoomChangeListener
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMCursorResult
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.chat.EMVoiceMessageBody
import com.hyphenate.exceptions.HyphenateException
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.permissionx.guolindev.PermissionX
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap

class ChatRoomActivity : BaseVmActivity<MasterViewModel>() {
    override fun getLayoutId(): Int = R.layout.activity_chat_room

    override fun openEventBus(): Boolean = true

    /**
     * Takes the room id from the "roomId" extra, replacing the field's initial value. Without the
     * extra, or when the extra is null, the id becomes an empty string, so later mChatRoomId!!
     * uses do not throw but send an empty channel_name.
     */
    override fun fetchData() {
        super.fetchData()
        if (intent != null && intent.hasExtra("roomId")) {
            mChatRoomId = intent.getStringExtra("roomId") ?: ""
        } else {
            mChatRoomId = ""
        }
    }

    override fun createVm(): MasterViewModel = MasterViewModel()

    var chatRoomBean: ChatRoomBean? = null
    /**
     * Hyphenate conversation for this room, set in the login callback of initEmClient;
     * loadChatRoomMsgList and the read marking do nothing while it is null.
     */
    var conversation: EMConversation? = null
    /**
     * Seat start time in seconds, taken from onMikeData.userInfo.onMikeTime in setViewData; 0
     * makes the timer show a placeholder instead of a duration.
     */
    var startTime: Long = 0
    /**
     * URL of the looping background music; playBackMusic does nothing while it is null or empty.
     */
    var backMusic: String? = null
    /**
     * Latest room snapshot. Most view methods read it through safe calls, and roomInfo.type "1"
     * switches off mic actions, room refresh and the full leave handling.
     */
    var chatInfoBean: RoomInfoBean? = null
    /**
     * Replaced by fetchData. Some request builders use !! on it, others fall back to an empty
     * string.
     */
    var mChatRoomId: String? = "294575540338690"
    /**
     * Owner's user id. Comparing it with G_UID decides owner-only behaviour throughout, such as
     * role 1 in joinRoom, the visible tool strip, and the refusal to follow, tip or order from
     * oneself.
     */
    var roomUserId = ""
    var isShowChongZhiDialog = true
    /**
     * Messages shown in the chat list, oldest first: history pages are inserted at index 0 and the
     * user's own sent messages are appended at the end.
     */
    val masterMsgList = ArrayList<ChatGroupItemBean>()
    internal val chooseImageDialog by lazy {
        ChooseImageDialog.getInstance(this)
    }
    /**
     * Tool list for the tool strip, filled once from roomInfo.tools in setViewData and updated in
     * place by liveChatRoomPan.
     */
    var localTools: List<Tools> = ArrayList()
    /**
     * Which payment is in progress, read by paySuccess: 0 reward order, 1 recharge, 2 one-to-one
     * time order, -1 before any choice.
     */
    private var payType = -1
    /**
     * Adapters, dialogs and view models below are created lazily on first use by a view or
     * callback.
     */
    internal val userQueueAdapter by lazy { UserQueueAdapter(this) }
    internal val toolAdapter by lazy { ChatRoomToolAdapter(this) }

    internal val moreRoomAdapter by lazy { ChatRoomMoreAdapter() }

    internal val chatRoomMsgController by lazy { ChatRoomMsgController() }
    private val maiXuAdapter by lazy { MaiXuAdapter() }
    internal val shopTimePayDialog by lazy { PayDialogChatTime.getInstance(this) }
    internal val zsMasterPayDialog by lazy {
        PayDialogZSMaster.getInstance(this)
    }
    internal val clickIntervalUtil by lazy { ClickIntervalUtil() }
    internal val mineViewModel by lazy { MineViewModel() }
    internal val commonViewModel by lazy { CommonViewModel() }
    /**
     * Queue entries copied from chatInfoBean.micQueue by updateMicQueueList; whether G_UID appears
     * here decides between queue and seat actions.
     */
    var maiXuList = mutableListOf<MicQueue>()
    private var userList: MutableList<Audience> = mutableListOf()
    /**
     * Set when the activity enters picture-in-picture and cleared in onResume; onStop treats a
     * stop while it is set as leaving the room.
     */
    private var isInPPM = false
    /**
     * Also set in joinRoom, the seat methods and checkUserMicQueueStatus; the tool strip and the
     * ivUp button branch on it.
     */
    var currentRole = 2 //1=主播，2=观众

    /**
     * Ignores null or empty URLs and loads the rest in the top web view after parseRouter has
     * added a time parameter.
     */
    fun loadWebViewUrl(url: String?) {
        if (url.isNullOrEmpty()) return
        val lastUrl = parseRouter(url)
        findViewById<WebView>(R.id.topWebView).loadUrl(lastUrl)
    }

    /**
     * For a URL with a fragment, inserts time=<millis> before the '#' so each load differs, and
     * appends "?" or "&" after the fragment depending on whether the fragment already holds a
     * query. Example: "base?x=1#/page" becomes "base?x=1&time=<millis>#/page?", and "base#/p?a=1"
     * becomes "base?time=<millis>#/p?a=1&". URLs without '#' come back unchanged.
     */
    fun parseRouter(page: String): String? {
        if (page.contains("#")) {
            val uri = Uri.parse(page)
            val hash = uri.fragment
            val query = uri.query
            var isAtLast = "?"
            var parseUrl: String? = null
            if (hash != null) {
                isAtLast = if (hash.contains("?")) "&" else "?"
                if (query != null) {
                    parseUrl =
                        page.substring(
                            0, page.indexOf("#")
                        ) + "&time=" + System.currentTimeMillis() + "#" + hash + isAtLast
                } else {
                    parseUrl =
                        page.substring(
                            0, page.indexOf("#")
                        ) + "?time=" + System.currentTimeMillis() + "#" + hash + isAtLast
                }
            }
            return parseUrl
        } else {
            return page
        }
    }

    /**
     * ChatRoomService binder taken from appInstance(); null until the service connects, so every
     * call on it is a safe call, and some click handlers fetch it again before use.
     */
    var mBinder: ChatRoomService.MyBinder? = null

    /**
     * Runs on the main thread once the service reports connected; stores the app's binder and
     * joins the voice room with the matching role.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServiceConnected(event: ServiceConnectedEvent) {
        mBinder = appInstance()?.chatRoomBinder
        joinRoom()
    }

    /**
     * Fills the screen from the current chatInfoBean by delegating to setViewData.
     */
    fun initView() {
        setViewData()
    }

    /**
     * Needs RECORD_AUDIO before binding voice chat. When it is missing, PermissionX asks with a
     * reason dialog; the result only decides which toast shows, because bindChatRoomVoiceChat is
     * called whether or not the grant succeeds, and any exception it throws is caught.
     */
    fun joinChatRoom() {
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO)
            != PackageManager.PERMISSION_GRANTED
        ) {
            PermissionX.init(this).permissions(Manifest.permission.RECORD_AUDIO)
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(
                        deniedList,
                        "需要你的麦克风权限用于与老师视频聊天",
                        "确定",
                        "取消"
                    )
                }.request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        try {
                            bindChatRoomVoiceChat(this, true, chatRoomBean)
                        } catch (e: Exception) {
                            ToastUtils.showShort("语音连接失败")
                        }
                    } else {
                        ToastUtils.showShort("您拒绝了麦克风权限,功能将受限")
                        try {
                            bindChatRoomVoiceChat(this, true, chatRoomBean)
                        } catch (e: Exception) {
                        }
                    }
                }
        } else {
            try {
                bindChatRoomVoiceChat(this, true, chatRoomBean)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Joins through the binder and sets the voice role: 1 when the current user owns the room, 2
     * otherwise, mirrored in currentRole. If the binder is still null after asking appInstance(),
     * join and setRole are skipped but currentRole is still set.
     */
    private fun joinRoom() {
        if (mBinder == null) {
            mBinder = appInstance()?.chatRoomBinder
        }
        mBinder?.join()
        if (roomUserId == G_UID) {
            mBinder?.setRole(1)
            currentRole = 1
        } else {
            mBinder?.setRole(2)
            currentRole = 2
        }
    }

    /**
     * One-time view setup: keeps the screen on, configures the web view, attaches adapters and
     * click handlers, then requests the user's identity for this room and wires the dialogs,
     * listeners, other-rooms list and queue list.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        initWebview(findViewById(R.id.topWebView))
        val rvUserHeader = findViewById<RecyclerView>(R.id.rvUserHeader)
        rvUserHeader.setAdapter(userQueueAdapter)
        val rvChatRoomTool = findViewById<RecyclerView>(R.id.rvChatRoomTool)
        rvChatRoomTool.setAdapter(toolAdapter)
        // Tool taps are refused for role 2 and passed to ToolItemClickAction otherwise.
        toolAdapter.setOnItemClickListener {
            if (currentRole == 2) {
                ToastUtils.showShort("暂时没有权限进行当前操作")
            } else {
                ToolItemClickAction(this).invoke(it)
            }
        }
        val tvCloseWeb = findViewById<TextView>(R.id.tvCloseWeb)
        tvCloseWeb.singleClickListener {
            val llWeb = findViewById<LinearLayout>(R.id.llWeb)
            llWeb.visibility = View.GONE
        }
        // Hands the adapters the list objects that updateMicQueueList later clears and refills in
        // place before notifying them.
        userQueueAdapter.setData(userList)
        maiXuAdapter.setData(maiXuList)
        // Sends a follow request for the owner keyed by muid; setRoomViewTop hides this button for
        // the owner.
        findViewById<TextView>(R.id.tvGZ).singleClickListener {
            val map = HashMap<String, String>()
            map["muid"] = roomUserId
            vm?.attentionMaster(map)
        }
        // On Android O and later, shrinks the screen into a picture-in-picture window with a
        // 103:72 aspect ratio; on older versions the tap does nothing.
        findViewById<ImageView>(R.id.ivMin).singleClickListener {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                getDp(103)
                getDp(72)
                val aspectRatio =  Rational(103, 72)
                val pictureInPictureParams = PictureInPictureParams.Builder()
                    .setAspectRatio(aspectRatio)
                    .build()
                enterPictureInPictureMode(pictureInPictureParams)
            }
        }
        // Room switching. The owner is refused. In a type "1" room the new ChatRoomActivity starts
        // and this one finishes without exitPage being called here. Otherwise a user who holds the
        // seat is refused, and anyone else leaves through exitPage first. Exceptions from the
        // whole switch are swallowed.
        moreRoomAdapter.setMyBlock { item ->
            if (G_UID == roomUserId) {
                ToastUtils.showShort("请关闭直播后在去其他直播间")
            } else {
                try {
                    if (chatInfoBean?.roomInfo?.type == "1") {
                        val intent = Intent(this, ChatRoomActivity::class.java)
                        intent.putExtra("roomId", item.roomInfo?.channel_name)
                        ActivityUtils.startActivity(intent)
                        finish()
                    } else {
                        if (chatInfoBean?.onMikeData?.userInfo?.uid == G_UID) {
                            ToastUtils.showShort("请先下麦后再去其他直播间")
                        } else {
                            exitPage()
                            val intent = Intent(this, ChatRoomActivity::class.java)
                            intent.putExtra("roomId", item.roomInfo?.channel_name)
                            ActivityUtils.startActivity(intent)
                            finish()
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
        checkUserIdentity()
        initDialogCallBack()
        initListener()
        initMoreRoomList()
        initMaiXu()
    }

    /**
     * Configures the X5 web view to load without cache, keep DOM and database storage and run
     * JavaScript, and exposes this activity to page scripts as "Alnebex", which is how
     * liveChatRoomPan gets called.
     */
    private fun initWebview(wvWeb: WebView) {
        val settings: WebSettings = wvWeb.settings
        settings.setAllowFileAccess(true)
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.setSupportZoom(false)
        settings.setUseWideViewPort(true)
        settings.setLoadWithOverviewMode(true)
        settings.setDefaultTextEncodingName("utf-8")
        settings.setLoadsImagesAutomatically(true)
        settings.setLoadWithOverviewMode(true)
        settings.setCacheMode(
            WebSettings.LOAD_NO_CACHE
        )
        settings.javaScriptEnabled = true
        wvWeb.addJavascriptInterface(this@ChatRoomActivity, "Alnebex")
    }

    /**
     * Requests the recharge amounts ahead of the reward/recharge dialog; called from the gift
     * button and from chongzhi.
     */
    private fun getMoneyAmount() {
        val map = HashMap<String, String>()
        mChatRoomId?.let {
            map["channel_name"] = it
        }
        vm?.getRoomRechargeMoney()
    }

    /**
     * Reports entry into the room; mChatRoomId!! requires fetchData to have run.
     */
    fun userEnterRoom() {
        val params = HashMap<String, String>()
        params["channel_name"] = mChatRoomId!!
        vm?.getEnterRoom(params)
    }

    private fun checkUserIdentity() {
        val params = HashMap<String, String>()
        params["channel_name"] = mChatRoomId!!
        vm?.checkUserIdentity(params)
    }

    /**
     * Asks the server for a fresh room snapshot, except in type "1" rooms, where it returns at
     * once. It is the common follow-up after seat actions and after a type 101 message is sent.
     */
    fun refreshRoomInfo() {
        if (chatInfoBean?.roomInfo?.type == "1") { //老友 不让搞
            return
        }
        val map = HashMap<String, String>()
        map["channel_name"] = mChatRoomId!!
        vm?.getRoomInfo(map)
    }

    /**
     * Every value posted to the live data goes to one ChatRoomObserver bound to this activity and
     * its lifecycle.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, ChatRoomObserver(this))
    }

    var mediaPlayer: MediaPlayer? = null
    /**
     * Plays the given URI on a new looping MediaPlayer. The field keeps it so exitPage can stop
     * and release it. MediaPlayer.create returns null on failure, and the safe calls then do
     * nothing.
     */
    fun playMp3(voiceUrl: String?) {
        mediaPlayer = MediaPlayer.create(this, Uri.parse(voiceUrl))
        mediaPlayer?.isLooping = true
        mediaPlayer?.start()
    }

    /**
     * Offers a place in the queue. If G_UID already has an entry in maiXuList, only a toast shows.
     * Otherwise the dialog's "ENTER" answer calls addToMicQueue and "CANCEL" does nothing.
     */
    fun kaishiPaiMai() {
        var isRepeat = false
        for (queueMic in maiXuList) {
            if (TextUtils.equals(queueMic.uid, G_UID)) {
                isRepeat = true
                break
            }
        }
        if (isRepeat) {
            ToastUtils.showShort("您已经在排麦中，请稍后！")
        } else {
            val dl = ChatRoomYuEHintDialog(this)
            dl.show()
            dl.setTop("麦上已有人")
            dl.setButtonCancel("回到房间")
            dl.setButton("开始排麦")
            dl.setCallback {
                when (it) {
                    "CANCEL" -> {
                    }
                    "ENTER" -> {
                        addToMicQueue()
                    }
                }
            }
        }
    }

    /**
     * Redraws the room from chatInfoBean. Example: a snapshot whose onMikeData.userInfo.uid is set
     * restarts the seat timer from onMikeTime, and with no uid the timer text is hidden. It then
     * rebuilds the queue lists, updates the mic button, schedules heartbeats and shows the tool
     * strip only to the owner and the seated user.
     */
    fun setViewData() {
        setRoomViewTop()
        val photoUrl = chatInfoBean?.onMikeData?.userInfo?.photoURL
        val name = chatInfoBean?.onMikeData?.userInfo?.nickName
        setOnMikeUserData(photoUrl, name)
        // Teacher mic icon: voice_status "1" shows chat_room_kaimai; any other value, or null,
        // shows chat_room_bimai.
        val status = if (chatInfoBean?.onMikeData?.teacherInfo?.voice_status == "1") {
            R.mipmap.chat_room_kaimai
        } else {
            R.mipmap.chat_room_bimai
        }
        findViewById<ImageView>(R.id.ivMasterBimai).setImageResource(status)
        //用户开闭麦状态
        val userStatus = if (chatInfoBean?.onMikeData?.userInfo?.voice_status == "1") {
            R.mipmap.chat_room_kaimai
        } else {
            R.mipmap.chat_room_bimai
        }
        findViewById<ImageView>(R.id.ivUserBimai).setImageResource(userStatus)
        val onMikeTime = chatInfoBean?.onMikeData?.userInfo?.onMikeTime
        // onMikeTime is read as seconds, matching startElapsedTimeCounter, which divides the clock
        // by 1000; a null value gives 0.
        startTime = onMikeTime?.toLong() ?: 0
        findViewById<TextView>(R.id.tvMaiXu).text =
            (chatInfoBean?.micQueue?.size ?: 0).toString() + "麦序"
        val userId = chatInfoBean?.onMikeData?.userInfo?.uid
        if (!userId.isNullOrEmpty()) {
            // Stopping first removes any pending tick, so repeated redraws keep a single timer
            // loop.
            stopTimer()
            startTimer()
        } else { //没人在麦上
            findViewById<TextView>(R.id.tvVoiceTime).visibility = View.INVISIBLE
        }
        updateMicQueueList()
        checkUserMicQueueStatus()
        //老师心跳
        if (G_UID == roomUserId) {
            val uid = chatInfoBean?.onMikeData?.teacherInfo?.muid
            if (!uid.isNullOrEmpty()) {
                teacherHeartHandler.removeCallbacks(teacherHeartLiveRun)
                teacherHeartHandler.postDelayed(teacherHeartLiveRun, 1000L)
            } else {
                teacherHeartHandler.removeCallbacks(teacherHeartLiveRun)
            }
        } else {
            // Audience heartbeat runs only while the current user holds the seat.
            // isUserHeartPosted stops later redraws from restarting the 58 s delay. Losing the
            // seat, or an empty seat, cancels the chain and clears the flag.
            val uid = chatInfoBean?.onMikeData?.userInfo?.uid
            if (!uid.isNullOrEmpty()) {
                if (G_UID == chatInfoBean?.onMikeData?.userInfo?.uid) {
                    if (!isUserHeartPosted) {
                        userHeartHandler.removeCallbacks(userHeartLiveRun)
                        userHeartHandler.postDelayed(userHeartLiveRun, 58 * 1000L)
                        isUserHeartPosted = true
                    }
                } else {
                    userHeartHandler.removeCallbacks(userHeartLiveRun)
                    isUserHeartPosted = false
                }
            } else {
                userHeartHandler.removeCallbacks(userHeartLiveRun)
                isUserHeartPosted = false
            }
        }
        // The tool strip is shown to the owner and to the user on the seat, and hidden for
        // everyone else.
        if (G_UID == roomUserId) {
            findViewById<ConstraintLayout>(R.id.clTool).visibility = View.VISIBLE
        } else {
            val uid = chatInfoBean?.onMikeData?.userInfo?.uid
            if (uid == G_UID) {
                findViewById<ConstraintLayout>(R.id.clTool).visibility = View.VISIBLE
            } else {
                findViewById<ConstraintLayout>(R.id.clTool).visibility = View.GONE
            }
        }
        // Tools are taken only while the local list is empty, so later redraws keep the resultUrl
        // values written by liveChatRoomPan.
        if (localTools.isNullOrEmpty()) {
            localTools = chatInfoBean?.roomInfo?.tools!!
            toolAdapter.setData(localTools)
        }
    }

    /**
     * Fills the owner card and header from teacherInfo and roomInfo. The avatar falls back to
     * chat_room_add_pic when the on-mic teacher photo is empty, and the score gets a trailing 分 or
     * is blank when missing. tvMore shows only when is_more is "1". The follow button reads isFans
     * and is hidden for the owner.
     */
    private fun setRoomViewTop() {
        findViewById<TextView>(R.id.tvMasterNickName).text = chatInfoBean?.teacherInfo?.byName
        if (TextUtils.isEmpty(chatInfoBean?.onMikeData?.teacherInfo?.photoURL)) {
            findViewById<CircleImageView>(R.id.ivMasterHeader).setImageResource(R.mipmap.chat_room_add_pic)
        } else {
            findViewById<CircleImageView>(R.id.ivMasterHeader).loadAvatar(chatInfoBean?.onMikeData?.teacherInfo?.photoURL)
        }
        findViewById<TextView>(R.id.tvGZ_count).text =
            chatInfoBean?.teacherInfo?.fansNum + "关注"
        findViewById<TextView>(R.id.tvScore).text =
            chatInfoBean?.teacherInfo?.mScore?.let { it + '分' } ?: ""
        findViewById<TextView>(R.id.tvMasterName).text = chatInfoBean?.teacherInfo?.byName
        findViewById<TextView>(R.id.tvMasterLevel).text = chatInfoBean?.teacherInfo?.rankName
        findViewById<TextView>(R.id.tvYearNo).text = chatInfoBean?.teacherInfo?.hiredate
        findViewById<TextView>(R.id.tvOrderNo).text = chatInfoBean?.teacherInfo?.torder
        findViewById<TextView>(R.id.tvGG).text = chatInfoBean?.roomInfo?.announcement
        findViewById<TextView>(R.id.tvMore).visibility =
            if (chatInfoBean?.roomInfo?.is_more == "1") {
                View.VISIBLE
            } else {
                View.GONE
            }
        if (chatInfoBean?.teacherInfo?.isFans == "1") { //是否已关注老师
            findViewById<TextView>(R.id.tvGZ).text = "已关注"
        } else {
            findViewById<TextView>(R.id.tvGZ).text = "+ 关注"
        }
        if (G_UID == roomUserId) {
            findViewById<TextView>(R.id.tvGZ).visibility = View.GONE
        }
    }

    /**
     * Draws only the header and the seat user, then hides the mic toggle and queue label. Unlike
     * setViewData, it starts no timer or heartbeat and leaves the queue lists untouched.
     */
    fun setFakeRoomView() {
        setRoomViewTop()
        val photoUrl = chatInfoBean?.onMikeData?.userInfo?.photoURL
        setOnMikeUserData(photoUrl, chatInfoBean?.onMikeData?.userInfo?.nickName)
        findViewById<ImageView>(R.id.ivKaiMai).visibility = View.GONE
        findViewById<TextView>(R.id.tvMaiXu).visibility = View.GONE
    }

    /**
     * Refills maiXuList and userList in place from micQueue and audience, leaving them empty when
     * those are null. It then notifies both adapters and shows the count; three queue entries give
     * "3麦序".
     */
    private fun updateMicQueueList() {
        findViewById<TextView>(R.id.tvMaiXu).visibility = View.VISIBLE
        maiXuList.clear()
        userList.clear()
        if (chatInfoBean?.micQueue != null) {
            chatInfoBean?.micQueue?.forEach {
                maiXuList.add(it)
            }
        }
        if (chatInfoBean?.audience != null) {
            chatInfoBean?.audience?.forEach {
                userList.add(it)
            }
        }
        userQueueAdapter.notifyDataSetChanged()
        maiXuAdapter.notifyDataSetChanged()
        findViewById<TextView>(R.id.tvMaiXu).text = maiXuList.size.toString() + "麦序"
    }

    /**
     * True while the audience heartbeat chain is scheduled. It lets setViewData avoid restarting
     * the chain and is reset whenever the chain is cancelled.
     */
    private var isUserHeartPosted = false
    /**
     * Ticks once a second by reposting itself on mainHandler. It reads startTime on each tick, so
     * a redraw with a new seat time takes effect without a restart. mainHandler is declared below
     * but is only read when run executes, after construction.
     */
    private val elapsedTimeRunnable = object : Runnable {
        override fun run() {
            startElapsedTimeCounter(startTime)
            mainHandler.postDelayed(this, 1000)  // 每1000毫秒（1秒）执行一次
        }
    }
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Shows the time since the server timestamp (in seconds) as HH:MM:SS. Example: 3725 s elapsed
     * gives 3725/3600 = 1 hour, (3725 % 3600)/60 = 2 minutes and 3725 % 60 = 5 seconds, so
     * "01:02:05". Hours are not capped at 24. A zero timestamp writes "00:00" and leaves
     * visibility unchanged.
     */
    private fun startElapsedTimeCounter(serverTimestamp: Long) {
        if (serverTimestamp == 0L) {
            findViewById<TextView>(R.id.tvVoiceTime).text = "00:00"
            return
        }
        findViewById<TextView>(R.id.tvVoiceTime).visibility = View.VISIBLE
        val currentTimestamp = System.currentTimeMillis() / 1000
        val elapsedTime = currentTimestamp - serverTimestamp
        val hours = elapsedTime / 3600
        val minutes = (elapsedTime %3600) / 60
        val seconds = elapsedTime % 60
        // 格式化为 HH:MM:SS
        findViewById<TextView>(R.id.tvVoiceTime).text =
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    /**
     * Posts the first tick immediately; callers pair it with stopTimer so that a second loop is
     * not started.
     */
    private fun startTimer() {
        try {
            mainHandler.post(elapsedTimeRunnable)
        } catch (e: Exception) {
        }
    }

    /**
     * Removing the runnable ends the loop, because each tick schedules the next one.
     */
    fun stopTimer() {
        try {
            mainHandler.removeCallbacks(elapsedTimeRunnable)
        } catch (e: Exception) {
        }
    }

    /**
     * In picture-in-picture the main layout is swapped for a small window showing the teacher
     * avatar, and leaving it swaps back. isInPPM is only set here and is cleared later by
     * onResume.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig:Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        if (isInPictureInPictureMode) {
            // 进入画中画模式
            isInPPM = true
            findViewById<ConstraintLayout>(R.id.room_min_window).visible()
            findViewById<ImageView>(R.id.ivMinWindowAvatar).loadAvatar(chatInfoBean?.teacherInfo?.photoURL)
            findViewById<ConstraintLayout>(R.id.roomMainLayout).gone()
        } else {
            // 退出
            findViewById<ConstraintLayout>(R.id.room_min_window).gone()
            findViewById<ConstraintLayout>(R.id.roomMainLayout).visible()
        }
    }

    /**
     * Attaches the message controller, then logs into Hyphenate. Only after login does it open the
     * chat-room conversation (creating it locally if needed), mark it read and run
     * ChatRoomJoinHandler. The room change listener is added at once, before login completes.
     */
    fun initEmClient() {
        findViewById<MyEpoxyRecyclerView>(R.id.rvChatRoomMsg).setController(chatRoomMsgController)
        loginEMCRealtime(tag = "进入聊天室登录") {
            conversation = EMClient.getInstance().chatManager()
                .getConversation(mChatRoomId, EMConversation.EMConversationType.ChatRoom, true)
            //设置当前会话未读数为0
            conversation?.markAllMessagesAsRead()
            ChatRoomJoinHandler(this).invoke()
        }
        EMClient.getInstance().chatroomManager().addChatRoomChangeListener(chatRoomChangeListener)
    }

    /**
     * Sets the mic button text and the toggle. If G_UID is in the queue, the text is "取消排麦" and
     * nothing else changes. The owner gets "下麦" or "上麦" from currentRole, plus a visible toggle.
     * Another user holding the seat gets "下麦", a visible toggle and currentRole 1. Anyone else
     * gets "上麦", a hidden toggle and currentRole 2. Here voice_status "1" maps to chat_room_bimai,
     * the reverse of the status icons.
     */
    private fun checkUserMicQueueStatus() {
        var isInMaiXu = false
        for (queueMic in maiXuList) {
            if (TextUtils.equals(queueMic.uid, G_UID)) {
                isInMaiXu = true
                break
            }
        }
        if (isInMaiXu) {
            findViewById<TextView>(R.id.tvUp).text = "取消排麦"
        } else {
            if (G_UID == roomUserId) {  //老师
                if (currentRole == 1) {
                    findViewById<TextView>(R.id.tvUp).text = "下麦"
                } else {
                    findViewById<TextView>(R.id.tvUp).text = "上麦"
                }
                findViewById<ImageView>(R.id.ivKaiMai).visible()
                findViewById<ImageView>(R.id.ivKaiMai).setImageResource(
                    if (chatInfoBean?.onMikeData?.teacherInfo?.voice_status == "1") {
                        R.mipmap.chat_room_bimai
                    } else {
                        R.mipmap.chat_room_kaimai
                    }
                )
            } else {    //用户
                if (G_UID == chatInfoBean?.onMikeData?.userInfo?.uid) { //用户
                    findViewById<ImageView>(R.id.ivKaiMai).visible()
                    findViewById<ImageView>(R.id.ivKaiMai).setImageResource(
                        if (chatInfoBean?.onMikeData?.userInfo?.voice_status == "1") {
                            R.mipmap.chat_room_bimai
                        } else {
                            R.mipmap.chat_room_kaimai
                        }
                    )
                    findViewById<TextView>(R.id.tvUp).text = "下麦"
                    currentRole = 1
                } else {
                    findViewById<ImageView>(R.id.ivKaiMai).gone()
                    findViewById<TextView>(R.id.tvUp).text = "上麦"
                    currentRole = 2
                }
            }
        }
    }

    /**
     * The music button starts an existing player again, or creates one through playBackMusic when
     * none exists. Stopping goes through stopBackMusic, which releases and clears the player, so
     * the next tap builds a new one.
     */
    private fun initListener() {
        findViewById<ImageView>(R.id.ivPlayMusic).singleClickListener {
            if (mediaBackPlayer != null) {
                if (mediaBackPlayer?.isPlaying == true) {
                    stopBackMusic()
                } else {
                    mediaBackPlayer?.start()
                }
            } else {
                playBackMusic()
            }
        }
        findViewById<ImageView>(R.id.ivClose).singleClickListener(CloseClickCallback(this))
        findViewById<ImageView>(R.id.ivLeft).singleClickListener {
            moveByOneItemWidth(false)
        }
        findViewById<ImageView>(R.id.ivRight).singleClickListener {
            moveByOneItemWidth(true)
        }
        // The binder may still be null if the service has not connected yet, so it is fetched
        // again before the mute toggle.
        findViewById<ImageView>(R.id.ivKaiMai).singleClickListener {
            if (mBinder == null) mBinder = appInstance()?.chatRoomBinder
            setMuteOpen()
        }
        // The IME send action sends the typed text as a type -1 message and clears the field;
        // other actions return false so the default handling runs.
        findViewById<MyEditText>(R.id.etInputMsg).setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                return if (actionId == EditorInfo.IME_ACTION_SEND) {
                    val inputText = v.text.toString()
                    sendTxtMessage(inputText)
                    findViewById<MyEditText>(R.id.etInputMsg).setText("")
                    true
                } else {
                    false
                }
            }
        })

        // Opens the queue panel over a backdrop. The header count leaves out one entry: 3 entries
        // show "(2)麦序", and 0 or 1 show "(0)麦序".
        findViewById<TextView>(R.id.tvMaiXu).singleClickListener {
            showMaiXuList(findViewById(R.id.llMx))
            findViewById<LinearLayout>(R.id.llMx).visible()
            findViewById<View>(R.id.viewBg).visible()
            val mxCount = if (maiXuList.size > 1) maiXuList.size - 1 else 0
            findViewById<TextView>(R.id.tvMxCount).text = ('(' + mxCount.toString() + ')' + "麦序")
        }
        // Slides in the other-rooms panel and requests the list that moreRoomAdapter shows.
        findViewById<TextView>(R.id.tvMore).singleClickListener {
            showMoreRoom()
            findViewById<View>(R.id.viewBg).visible()
            vm?.getOtherRoom()
        }
        // Tapping the backdrop closes whichever panels are open and then hides the backdrop
        // itself.
        findViewById<View>(R.id.viewBg).singleClickListener {
            if (findViewById<LinearLayout>(R.id.llMx).visibility == View.VISIBLE) {
                hideMaiXuList(findViewById(R.id.llMx))
            }
            if (findViewById<LinearLayout>(R.id.llMoreRoom).visibility == View.VISIBLE) {
                hideMoreRoom()
            }
            findViewById<View>(R.id.viewBg).gone()
        }
        // One-to-one ordering and tipping are both refused when the current user owns the room.
        findViewById<ImageView>(R.id.ivOneVOne).singleClickListener {
            if (G_UID == roomUserId) {
                ToastUtils.showShort("不能给自己下单")
            } else {
                getOneToOneMessage()
            }
        }
        findViewById<ImageView>(R.id.ivLiWu).singleClickListener {
            if (G_UID == roomUserId) {
                ToastUtils.showShort("不能打赏自己")
            } else {
                getMoneyAmount()
                zsMasterPayDialog.show()
            }
        }
        // Mic button. Type "1" rooms have no seat. Role 1 leaves the seat. Under role 2, the owner
        // takes the mic, a queued user cancels the queue entry, and anyone else goes to the priced
        // seat request.
        findViewById<ImageView>(R.id.ivUp).singleClickListener {
            if (chatInfoBean?.roomInfo?.type == "1") { //老友群无上麦功能
                ToastUtils.showShort("暂时不支持上麦")
                return@singleClickListener
            }
            if (currentRole == 1) {       //下麦
                userMicOff()
            } else if (currentRole == 2) {
                if (G_UID == roomUserId) { //老师上麦
                    masterUpMic()
                } else { //其余人
                    var isIn = false
                    for (queueMic in maiXuList) {
                        if (TextUtils.equals(queueMic.uid, G_UID)) {
                            isIn = true
                            break
                        }
                    }
                    if (isIn) {
                        cancelMicQueue()
                    } else { //不在麦序中
                        userOnMike()
                    }
                }
            }
        }
    }

    /**
     * Records payType 2 and calls getOneToOneMVC with the owner's muid. In the reply it updates
     * G_BALANCE when a balance is returned, then shows the time dialog. The user currently on the
     * seat gets dontNeedBalance; others get needBalance.
     */
    private fun getOneToOneMessage() {
        payType = 2
        val map = HashMap<String, String>()
        map["muid"] = roomUserId
        vm?.getOneToOneMVC(map) {
            if (!it?.balance.isNullOrEmpty()) {
                G_BALANCE = it?.balance ?: "0"
            }
            shopTimePayDialog.show()
            if (chatInfoBean?.onMikeData?.userInfo?.uid == G_UID) {
                shopTimePayDialog.dontNeedBalance()
            } else {
                shopTimePayDialog.needBalance()
            }
            shopTimePayDialog.setAmonutDatas(it!!)
        }
    }

    /**
     * Flips the binder's mute state and reports it. Example: isMuteOpen true becomes
     * switchMute(false), the chat_room_kaimai icon and getOnVoice; false becomes switchMute(true),
     * chat_room_bimai and getOffVoice. With no binder, the state reads as false.
     */
    private fun setMuteOpen() {
        val isMuteOpen = mBinder?.isMuteOpen ?: false
        val map = HashMap<String, String>()
        map["channel_name"] = mChatRoomId ?: ""
        mBinder?.switchMute(!isMuteOpen)
        if (isMuteOpen) {
            findViewById<ImageView>(R.id.ivKaiMai).setImageResource(R.mipmap.chat_room_kaimai)
            vm?.getOnVoice(map)
        } else {
            findViewById<ImageView>(R.id.ivKaiMai).setImageResource(R.mipmap.chat_room_bimai)
            vm?.getOffVoice(map)
        }
    }

    /**
     * Confirms the seat price before requesting it, showing the teacher name, roomInfo.amount and
     * "/分钟"; only "ENTER" sends the request.
     */
    fun userOnMike() {
        val dl = ChatRoomYuEHintDialog(this)
        dl.show()
        dl.setTop("上麦提示")
        dl.setCenter(
            chatInfoBean?.teacherInfo?.byName + "连麦收费标准"
                    + chatInfoBean?.roomInfo?.amount
                    + "/分钟"
        )
        dl.setButtonCancel("取消")
        dl.setButton("确定")
        dl.setCallback {
            when (it) {
                "CANCEL" -> {
                }
                "ENTER" -> {
                    val map = HashMap<String, String>()
                    map["channel_name"] = mChatRoomId ?: ""
                    vm?.userOnMike(map)
                }
            }
        }
    }

    /**
     * Applied after the seat request succeeds: role 1 in both the field and the binder, the user's
     * own profile on the seat, a visible toggle, and a type 200 text so the room sees the change.
     */
    fun onMikeSuccess() {
        currentRole = 1
        mBinder?.setRole(1)
        findViewById<TextView>(R.id.tvUp).text = "下麦"
        setOnMikeUserData(G_AVATAR, G_NICKNAME)
        findViewById<ImageView>(R.id.ivKaiMai).visible()
        sendTxtMessage("用户上麦", 200)
    }

    /**
     * For users other than the owner, resets the seat locally first (role 2, cleared userInfo,
     * placeholder avatar, stopped timer, hidden toggle) and only then tells the server. Clearing
     * userInfo makes setOnMikeIsMutePic pick chat_room_bimai.
     */
    fun userMicOff() { //老师下麦按钮就是老师直播间的关闭
        if (G_UID == roomUserId) {
            ToastUtils.showShort("老师不能下麦,可关闭直播间")
        } else {
            currentRole = 2
            mBinder?.setRole(2)
            chatInfoBean?.onMikeData?.userInfo = null
            findViewById<TextView>(R.id.tvUp).text = "上麦"
            setOnMikeUserData(R.mipmap.chat_room_add_pic, "")
            stopTimer()
            findViewById<TextView>(R.id.tvVoiceTime).text = "00:00:00"
            findViewById<ImageView>(R.id.ivKaiMai).visibility = View.GONE
            userOffMike()
        }
    }

    private fun userOffMike() {
        val map = HashMap<String, String>()
        map["channel_name"] = mChatRoomId ?: ""
        vm?.getUserOffMike(map)
    }

    /**
     * Requests a place in the queue; called from the kaishiPaiMai dialog.
     */
    private fun addToMicQueue() {
        val map = HashMap<String, String>()
        map["channel_name"] = mChatRoomId ?: ""
        vm?.getAddMikeOrder(map)
    }

    fun startRoom() {
        val map = HashMap<String, String>()
        map["channel_name"] = mChatRoomId!!
        vm?.getRoomOpen(map)
    }

    /**
     * Once the server confirms, announces with type 203 and reloads the room.
     */
    private fun masterDownMic() { //调下麦
        val map = HashMap<String, String>()
        map["channel_name"] = mChatRoomId!!
        vm?.getTeacherOffMike(map) {
            sendTxtMessage("老师下麦", 203)
            refreshRoomInfo()
        }
    }

    /**
     * Switches to role 1 at once, before the request; on the server's reply it announces with type
     * 202 and reloads the room.
     */
    private fun masterUpMic() {
        currentRole = 1
        mBinder?.setRole(1)
        val map = HashMap<String, String>()
        map["channel_name"] = mChatRoomId!!
        vm?.getTeacherOnMike(map) {
            sendTxtMessage("老师上麦", 202)
            refreshRoomInfo()
        }
    }

    fun cancelMicQueue() {
        val map = HashMap<String, String>()
        map["channel_name"] = mChatRoomId ?: ""
        vm?.getCancelMikeOrder(map)
    }

    /**
     * Shows the seat avatar, falling back to chat_room_add_pic for an empty URL, and the name. The
     * mute icon comes from chatInfoBean rather than from the arguments.
     */
    private fun setOnMikeUserData(photoUrl: String?, nickName: String?) {
        if (TextUtils.isEmpty(photoUrl)) {
            findViewById<CircleImageView>(R.id.ivUserHeader).setImageResource(R.mipmap.chat_room_add_pic)
        } else {
            findViewById<CircleImageView>(R.id.ivUserHeader).loadAvatar(photoUrl)
        }
        setOnMikeIsMutePic()
        findViewById<TextView>(R.id.tvUserName).text = nickName
    }

    private fun setOnMikeIsMutePic() {
        val isClose = chatInfoBean?.onMikeData?.userInfo?.voice_status
        val pic = if (TextUtils.equals(isClose, "1")) {
            R.mipmap.chat_room_kaimai
        } else {
            R.mipmap.chat_room_bimai
        }
        findViewById<ImageView>(R.id.ivUserBimai).setImageResource(pic)
    }

    /**
     * Overload that takes a drawable resource; used when the seat is cleared.
     */
    private fun setOnMikeUserData(res: Int, nickName: String?) {
        findViewById<CircleImageView>(R.id.ivUserHeader).setImageResource(res)
        setOnMikeIsMutePic()
        findViewById<TextView>(R.id.tvUserName).text = nickName
    }

    /**
     * Page size for loadMoreMsgFromDB.
     */
    private val PAGE_SIZE = 100
    /**
     * Cursor for history paging; empty means no page has been loaded, which loadChatRoomMsgList
     * treats as the first request.
     */
    private var currentMsgId = ""

    /**
     * Loads up to PAGE_SIZE stored messages before currentMsgId and maps each to a
     * ChatGroupItemBean: text 1000, image 1001 with remote URL, voice 1002 with length, listened
     * flag and URL. Other bodies keep only sender fields. The page goes to the front of
     * masterMsgList. The first page sets the controller and scrolls to the last item after layout;
     * later pages pass the whole list to addData. The page's first message becomes the next
     * cursor, and the conversation is marked read even if nothing loaded.
     */
    @Throws(HyphenateException::class)
    private fun loadChatRoomMsgList() { //加载聊天室数据
        val msgHistoryList = conversation?.loadMoreMsgFromDB(currentMsgId, PAGE_SIZE)
        if (!msgHistoryList.isNullOrEmpty()) { //如果数据不为空 转换数据
            val groupBeans = ArrayList<ChatGroupItemBean>()
            msgHistoryList.forEach { message ->
                val chatItemBean = ChatGroupItemBean()
                chatItemBean.uid = message.from
                val headerUrl: String = message.getStringAttribute("avatar_url", "")
                chatItemBean.nickName = message.getStringAttribute("nickname", "")
                chatItemBean.photoURL = headerUrl
                chatItemBean.groupid = mChatRoomId
                chatItemBean.msgId = message.msgId
                when (message.body) {
                    is EMTextMessageBody -> {
                        message.getStringAttribute("messageType", "")
                        chatItemBean.msgType = 1000
                        chatItemBean.content = (message.body as EMTextMessageBody).message
                    }

                    is EMImageMessageBody -> {
                        chatItemBean.msgType = 1001
                        chatItemBean.imagesURL = (message.body as EMImageMessageBody).remoteUrl
                    }

                    is EMVoiceMessageBody -> {
                        chatItemBean.msgType = 1002
                        chatItemBean.length = (message.body as EMVoiceMessageBody).length
                        chatItemBean.hasRead = message.isListened
                        //发送语音的文件路径
                        chatItemBean.voiceURL = (message.body as EMVoiceMessageBody).remoteUrl
                    }
                }
                groupBeans.add(chatItemBean)
            }
            masterMsgList.addAll(0, groupBeans)
            if (TextUtils.isEmpty(currentMsgId)) { //空则是第一次请求
                chatRoomMsgController.setData(masterMsgList)
                if (masterMsgList.isNotEmpty()) {
                    findViewById<MyEpoxyRecyclerView>(R.id.rvChatRoomMsg)?.post {
                        findViewById<MyEpoxyRecyclerView>(R.id.rvChatRoomMsg).scrollToPosition(
                            masterMsgList.size - 1
                        )
                    }
                }
            } else { //第二次 刷新拼接
                chatRoomMsgController.addData(masterMsgList)
            }
            val msgId = msgHistoryList[0].msgId
            currentMsgId = msgId
        }
        conversation?.markAllMessagesAsRead()
    }

    /**
     * Filters sensitive words, then sends a chat-room text tagged with "number" = "said" plus the
     * time, "messageType" = type, and the sender profile. The time default is read at each call.
     * On success, types 0 and 1 add nothing locally, and type 101 reloads the room. Any other
     * type, including the default -1, is echoed into masterMsgList when G_UID is set, then the
     * list smooth-scrolls to the end after 50 ms. Send errors and progress are ignored.
     */
    internal fun sendTxtMessage(
        str: String, type: Int = -1, time: Long? = System.currentTimeMillis()
    ) {
        val content = RegularUtils.replaceSensitiveStr(str)
        val message = EMMessage.createTxtSendMessage(
            content, mChatRoomId
        )
        message.chatType = EMMessage.ChatType.ChatRoom
        message.setAttribute("number", "said$time")
        message.setAttribute("messageType", type)
        val msg = sendOtherAttribute(message)
        msg.setMessageStatusCallback(object : EMCallBack {
            override fun onSuccess() {
                if (type == 0 || type == 1) {    //红包 转账 消息
                } else if (type == 101) { //用户排麦消息
                    refreshRoomInfo()
                } else {
                    if (!TextUtils.isEmpty(G_UID)) {
                        val chatItemBean = ChatGroupItemBean()
                        chatItemBean.uid = G_UID
                        val headerUrl: String = G_AVATAR
                        chatItemBean.nickName = G_NICKNAME
                        chatItemBean.photoURL = headerUrl
                        chatItemBean.groupid = mChatRoomId
                        chatItemBean.msgId = msg.msgId
                        when (msg.body) {
                            is EMTextMessageBody -> {
                                chatItemBean.msgType = 1000
                                chatItemBean.content =
                                    (msg.body as EMTextMessageBody).message
                            }

                            is EMImageMessageBody -> { //图片肯定是本地自己传的
                                // Writes localUrl into the body's remoteUrl, so the echoed image
                                // is shown from the file on this device.
                                chatItemBean.msgType = 1001
                                (msg.body as EMImageMessageBody).remoteUrl =
                                    (msg.body as EMImageMessageBody).localUrl
                                chatItemBean.imagesURL =
                                    (msg.body as EMImageMessageBody).remoteUrl ?: ""
                            }

                            is EMVoiceMessageBody -> {
                                chatItemBean.msgType = 1002
                                chatItemBean.length = (msg.body as EMVoiceMessageBody).length
                                //发送语音的文件路径
                                chatItemBean.voiceURL = (msg.body as EMVoiceMessageBody).remoteUrl
                            }
                        }
                        masterMsgList.add(chatItemBean)
                        chatRoomMsgController.setData(masterMsgList)
                        if (masterMsgList.isNotEmpty()) {
                            findViewById<MyEpoxyRecyclerView>(R.id.rvChatRoomMsg).postDelayed({
                                findViewById<MyEpoxyRecyclerView>(R.id.rvChatRoomMsg).smoothScrollToPosition(
                                    masterMsgList.size - 1
                                )
                            }, 50)
                        }
                    }
                }
            }

            override fun onError(p0: Int, p1: String?) {
            }

            override fun onProgress(p0: Int, p1: String?) {
            }
        })
        //发送消息
        EMClient.getInstance().chatManager().sendMessage(msg)
    }

    /**
     * Adds the sender profile to every outgoing text; loadChatRoomMsgList reads "nickname" and
     * "avatar_url" back when rebuilding history.
     */
    private fun sendOtherAttribute(ma: EMMessage): EMMessage {
        ma.setAttribute("nickname", G_NICKNAME)
        ma.setAttribute("avatar_url", G_AVATAR)
        ma.setAttribute("user_type", G_UTYPE)
        ma.setAttribute("orderID", "")
        ma.setAttribute("UID", G_UID)
        ma.setAttribute("platform", "Android")
        return ma
    }

    /**
     * Scrolls the tool strip to its last item for toRight and to its first item otherwise. With no
     * items, -1 or 0 fails the bounds check and nothing scrolls.
     */
    private fun moveByOneItemWidth(toRight: Boolean) {
        val targetPosition = if (toRight) toolAdapter.itemCount - 1 else 0
        val itemCount = toolAdapter.itemCount
        if (targetPosition >= 0 && itemCount > targetPosition) {
            findViewById<RecyclerView>(R.id.rvChatRoomTool).smoothScrollToPosition(targetPosition)
        }
    }

    /**
     * Starts the slide-in and only makes the panel visible when the animation ends.
     */
    private fun showMoreRoom() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right)
        findViewById<LinearLayout>(R.id.llMoreRoom).startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                findViewById<LinearLayout>(R.id.llMoreRoom).visible()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
    }

    /**
     * Slides the panel out and sets it to gone when the animation ends, so it stays drawn during
     * the slide.
     */
    private fun hideMoreRoom() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_right)
        findViewById<LinearLayout>(R.id.llMoreRoom).startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                findViewById<LinearLayout>(R.id.llMoreRoom).gone()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
    }

    private fun initMoreRoomList() {
        findViewById<RecyclerView>(R.id.rvMoreRoom).adapter = moreRoomAdapter
    }

    private fun initMaiXu() {
        findViewById<RecyclerView>(R.id.rvMx).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvMx).adapter = maiXuAdapter
    }

    /**
     * The queue panel uses the same pattern with bottom slide animations, acting on the view
     * passed in.
     */
    private fun hideMaiXuList(view: View) {
        val animation = AnimationUtils.loadAnimation(this, R.anim.pickerview_slide_out_bottom)
        view.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                view.gone()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
    }

    private fun showMaiXuList(view: View) {
        val animation = AnimationUtils.loadAnimation(this, R.anim.pickerview_slide_in_bottom)
        view.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                view.visible()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
    }

    // 老师心跳
    fun postMasterHeart() {
        // Sends the device clock in seconds with the room id as the owner's keep-alive;
        // teacherHeartLiveRun repeats it.
        val map = HashMap<String, String>()
        map["mobile_time"] = (System.currentTimeMillis() / 1000).toString()
        map["channel_name"] = mChatRoomId ?: ""
        vm?.postTeacherKeepLive(map)
    }

    /**
     * Main-looper handler for the owner heartbeat chain; setViewData and exitPage post and remove
     * its runnable.
     */
    val teacherHeartHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Beats, then schedules itself 60 s later, so a single post keeps the chain alive until
     * removeCallbacks.
     */
    private val teacherHeartLiveRun = object : Runnable {
        override fun run() {
            postMasterHeart()
            teacherHeartHandler.postDelayed(this, 60 * 1000L)
        }
    }
    val userHeartHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * The same kind of chain for the seated user, every 58 s; setViewData also delays the first
     * beat by 58 s.
     */
    private val userHeartLiveRun = object : Runnable {
        override fun run() {
            postUserHeart()
            userHeartHandler.postDelayed(this, 58 * 1000L)
        }
    }

    // 观众心跳
    fun postUserHeart() {
        // Keep-alive for the seated user, with the same fields as postMasterHeart.
        val map = HashMap<String, String>()
        map["mobile_time"] = (System.currentTimeMillis() / 1000).toString()
        map["channel_name"] = mChatRoomId ?: ""
        vm?.postUserKeepLive(map)
    }

    /**
     * Returning to full screen clears the picture-in-picture flag, so a later onStop does not
     * leave the room.
     */
    override fun onResume() {
        super.onResume()
        isInPPM = false
    }

    /**
     * A stop while in picture-in-picture, as when the small window is closed, leaves the room and
     * finishes the activity.
     */
    override fun onStop() {
        super.onStop()
        if (isInPPM) {
            exitPage()
            finish()
        }
    }

    /**
     * Clears keep-screen-on and the music animation, then calls exitPage, which does nothing if
     * the page has already exited; exceptions are swallowed.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            findViewById<ImageView>(R.id.ivPlayMusic).clearAnimation()
            exitPage()
        } catch (e: Exception) {
        }
    }

    /**
     * The owner announces type 403 before calling closeVideo with UserLeaveRoomCallback; other
     * users send the leave request first and then a type 402 text.
     */
    private fun userLeaveRoom() {
        if (G_UID == roomUserId) { //老师离开房间
            sendTxtMessage("老师离开房间", 403)
            val map = HashMap<String, String>()
            map["channel_name"] = mChatRoomId!!
            vm?.closeVideo(map, UserLeaveRoomCallback)
        } else {
            val map = HashMap<String, String>()
            map["channel_name"] = mChatRoomId ?: ""
            vm?.getLeaveRoom(map)
            sendTxtMessage("离开房间", 402)
        }
    }

    /**
     * Lets exitPage run only once, since onStop, onDestroy and room switching can all reach it.
     */
    private var isPageExited = false

    /**
     * Teardown. Stops and releases both players; for type "1" rooms it then only removes the
     * Hyphenate listeners. Other rooms also send the leave request and message, stop the timer and
     * both heartbeats, leave the voice room, unbind the service and remove the listeners. An
     * exception ends the rest of the teardown silently.
     */
    fun exitPage() {
        if (isPageExited) return
        isPageExited = true
        try {
            if (mediaPlayer != null) {
                mediaPlayer?.stop()
                mediaPlayer?.release()
                mediaPlayer = null
            }
            if (mediaBackPlayer != null) {
                mediaBackPlayer?.stop()
                mediaBackPlayer?.release()
                mediaBackPlayer = null
            }
            if (chatInfoBean?.roomInfo?.type == "1") { //老友 特殊处理，退出的时候只移除监听
                EMClient.getInstance().chatroomManager()
                    .removeChatRoomListener(chatRoomChangeListener)
                EMClient.getInstance().chatManager().removeMessageListener(msgListener)
            } else {
                userLeaveRoom()
                stopTimer()
                teacherHeartHandler.removeCallbacks(teacherHeartLiveRun)
                userHeartHandler.removeCallbacks(userHeartLiveRun)
                isUserHeartPosted = false
                mBinder?.leaveRoom()
                ServiceUtils.unbindService(ChatRoomConnection.get())
                EMClient.getInstance().chatroomManager()
                    .removeChatRoomListener(chatRoomChangeListener)
                EMClient.getInstance().chatManager().removeMessageListener(msgListener)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Informational dialog; its callback does nothing for either button.
     */
    fun showTipTeacherVoiceOn() {
        val dl = ChatRoomYuEHintDialog(this)
        dl.show()
        dl.setTop("您的麦是开放状态")
        dl.setButtonCancel("关闭")
        dl.setButton("我已知晓")
        dl.setCallback {
        }
    }

    /**
     * Shown after a recharge when nobody holds the seat. The title notes when no teacher is on the
     * mic, and "ENTER" goes back to the seat request.
     */
    private fun showTipDialog() {
        val dl = ChatRoomYuEHintDialog(this)
        dl.show()
        if (chatInfoBean?.onMikeData?.teacherInfo?.muid.isNullOrEmpty()) {
            dl.setTop("充值成功(老师暂时不在麦上)")
        } else {
            dl.setTop("充值成功")
        }
        dl.setButtonCancel("取消上麦")
        dl.setButton("继续上麦")
        dl.setCallback {
            when (it) {
                "CANCEL" -> {
                }
                "ENTER" -> {
                    userOnMike()
                }
            }
        }
    }

    /**
     * Low-balance prompt; "ENTER" opens the recharge flow through chongzhi.
     */
    fun showChongZhiDialog() {
        val dl = ChatRoomYuEHintDialog(this)
        dl.show()
        dl.setTop("你的余额不足5分钟\n请尽快充值")
        dl.setButtonCancel("回到房间")
        dl.setButton("立刻充值")
        dl.setCallback {
            when (it) {
                "CANCEL" -> {
                }
                "ENTER" -> {
                    chongzhi()
                }
            }
        }
    }

    /**
     * Loads the amounts and shows the same dialog that the gift button opens.
     */
    fun chongzhi() {
        getMoneyAmount()
        zsMasterPayDialog.show()
    }

    /**
     * The reward dialog's tab picks the flow. Tab 0 sets payType 0 and creates a reward order
     * first. Tab 1 sets payType 1 and pays directly, with an order number made of the current
     * millis plus "CZ". Other tabs do nothing. The one-to-one dialog is handled by
     * ShopPayCallback.
     */
    private fun initDialogCallBack() {
        zsMasterPayDialog.setCallback {
            if (zsMasterPayDialog.tabPosition == 0) {
                payType = 0
                createRewardOrder()
            } else if (zsMasterPayDialog.tabPosition == 1) {
                payType = 1
                getPayMsg(System.currentTimeMillis().toString() + "CZ")
            }
        }
        shopTimePayDialog.setCallback(ShopPayCallback(this))
    }

    /**
     * Creates a reward order for the owner with the dialog's price and a fixed dpid, then pays
     * with the returned orderID.
     */
    private fun createRewardOrder() {
        val map = HashMap<String, String>()
        map["muid"] = roomUserId
        map["amount"] = zsMasterPayDialog.formerPayPrice.toString()
        map["dpid"] = "7"
        map["content"] = "直播间打赏"
        vm?.postAppreciatesCreateOrderMVC(map) {
            getPayMsg(it?.orderID!!)
        }
    }

    /**
     * Builds the payment request with the amount multiplied by 100 through BigDecimal, which keeps
     * decimal digits exact: a price printed as "12.5" becomes "1250.0". The channel comes from the
     * dialog and is blank if null. An exception while building or sending shows a failure toast.
     */
    private fun getPayMsg(orderNo: String) {
        try {
            val map = HashMap<String, String>()
            map["order_no"] = orderNo
            map["amount"] =
                BigDecimal(zsMasterPayDialog.formerPayPrice.toString()).multiply(
                    BigDecimal.valueOf(100)
                ).toString()
            map["channel"] = zsMasterPayDialog.channel ?: ""
            vm?.getPayMsgMVC(map) {
                zsMasterPayDialog.pay(it!!)
            }
        } catch (e: Exception) {
            ToastUtils.showShort("支付失败")
        }
    }

    /**
     * Main-thread EventBus handler. It closes both pay dialogs, then acts on payType. A reward is
     * announced in the room. After a recharge, it offers the seat if the seat is empty, or the
     * queue if another user holds it. A recharge while the user already holds the seat, and
     * payType 2, only close the dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        ToastUtils.showShort("支付成功")
        zsMasterPayDialog.dismiss()
        shopTimePayDialog.dismiss()
        if (payType == 0) { //打赏成功
            sendTxtMessage(G_NICKNAME + "给老师进行了打赏")
        } else if (payType == 1) {
            if (chatInfoBean?.onMikeData?.userInfo?.uid.isNullOrEmpty()) {
                showTipDialog()
            } else {
                if (chatInfoBean?.onMikeData?.userInfo?.uid != G_UID) { //第三方占用麦位
                    kaishiPaiMai()
                }
            }
        }
    }

    /**
     * Called from page scripts through the "Alnebex" bridge and ignored for the owner. Parses the
     * JSON and stores ppUrl as resultUrl on every tool whose type matches. It refreshes the strip
     * on the UI thread and sends the result to the owner as a command.
     */
    @JavascriptInterface
    fun liveChatRoomPan(param: String) { //直播间使用羅盘
        if (G_UID != roomUserId) {
            val paramBean = JSON.parseObject(param)
            Log.e("liveChatRoomPan", paramBean.toJSONString())
            val toolType = paramBean.getString("type")
            val resultUrl = paramBean.getString("ppUrl")
            runOnUiThread {
                localTools.forEach {
                    if (it?.type == toolType) {
                        it?.resultUrl = resultUrl
                    }
                }
                toolAdapter.notifyDataSetChanged()
            }
            senCMDToTeacher(toolType, resultUrl)
        }
    }

    /**
     * Sends a "lookPan" command addressed to the owner's id rather than to the room, delivered
     * only while the owner is online, with type and ppUrl as attributes.
     */
    fun senCMDToTeacher(toolType: String, resultUrl: String) {
        val message = EMMessage.createSendMessage(EMMessage.Type.CMD)
        message.to = roomUserId
        val cmdBody = EMCmdMessageBody("lookPan")
        cmdBody.deliverOnlineOnly(true)
        message.addBody(cmdBody)
        message.setAttribute("type", toolType)
        message.setAttribute("ppUrl", resultUrl)
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    /**
     * Shows a permission explanation for storage and camera, then continues in
     * InputImgClickCallback.
     */
    fun inputImgClick(imgView: ImageView, position: Int) {
        val list = ArrayList<String>()
        list.add("内存读取及写入权限")
        list.add("相机权限")
        showPermissionDialog(list, "选择图片", InputImgClickCallback(this, imgView, position))
    }

    /**
     * Chosen image per slot position, filled by extracted.
     */
    val imgMap = HashMap<Int, LocalMedia>()
    val images = mutableListOf<LocalMedia>()
    /**
     * Opens the picture selector for one compressed image, with camera and preview but no crop. It
     * stores the first result under the slot position, flags the choose-image dialog and shows the
     * compressed file in the given view. Cancel does nothing.
     */
    fun extracted(imgView: ImageView, position: Int) {
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).selectionMode(
            PictureConfig.MULTIPLE
        ).isWeChatStyle(true)
            .maxSelectNum(1).isPreviewImage(true).isCamera(true).isEnableCrop(false)
            .isCompress(true).isPageStrategy(false).minimumCompressSize(1).queryMaxFileSize(5f)
            .imageEngine(GlideEngine.createGlideEngine()).forResult(object :
                OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    imgMap[position] = result[0]
                    if (result.isNotEmpty()) {
                        chooseImageDialog.setIsSelectImg(true)
                        imgView.setImageBitmap(BitmapFactory.decodeFile(result[0]?.compressPath))
                    }
                }

                override fun onCancel() {
                }
            })
    }

    val serviceImages = ArrayList<String>()

    /**
     * Only member join and exit are handled, and only in type "1" rooms, where each triggers a
     * member refresh; every other callback is empty.
     */
    private val chatRoomChangeListener: EMChatRoomChangeListener =
        object : EMChatRoomChangeListener {
            override fun onChatRoomDestroyed(roomId: String, roomName: String) {}

            override fun onMemberJoined(roomId: String, participant: String) {
                if (chatInfoBean?.roomInfo?.type == "1") {
                    fetchAllChatRoomMembers()
                }
            }

            override fun onMemberExited(roomId: String, roomName: String, participant: String) {
                if (chatInfoBean?.roomInfo?.type == "1") {
                    fetchAllChatRoomMembers()
                }
            }

            override fun onRemovedFromChatRoom(
                reason: Int, roomId: String, roomName: String, participant: String?
            ) {
            }

            override fun onMuteListAdded(
                chatRoomId: String,
                mutes: List<String>,
                expireTime: Long
            ) {
            }

            override fun onWhiteListAdded(chatRoomId: String, whitelist: List<String>) {

            }

            override fun onWhiteListRemoved(chatRoomId: String, whitelist: List<String>) {

            }

            override fun onAllMemberMuteStateChanged(chatRoomId: String, isMuted: Boolean) {

            }

            override fun onAdminAdded(chatRoomId: String, admin: String) {

            }

            override fun onAdminRemoved(chatRoomId: String, admin: String) {

            }

            override fun onOwnerChanged(chatRoomId: String, newOwner: String, oldOwner: String) {

            }

            override fun onAnnouncementChanged(chatRoomId: String, announcement: String) {
            }

            override fun onMuteListRemoved(chatRoomId: String, mutes: List<String>) {

            }
        }

    /**
     * Fetches up to 100 members starting from an empty cursor. An empty result is ignored;
     * otherwise the result and a fresh list go to FetchAllChatRoomMembersCallback. Errors show a
     * toast on the UI thread.
     */
    fun fetchAllChatRoomMembers() {
        val members = ArrayList<String>()
        EMClient.getInstance().chatroomManager()
            .asyncFetchChatRoomMembers(mChatRoomId, "", 100,
                object : EMValueCallBack<EMCursorResult<String>> {
                    override fun onSuccess(userListBeanEMCursorResult: EMCursorResult<String>?) {
                        if (userListBeanEMCursorResult?.data.isNullOrEmpty()) return
                        //本次查询到的成员，查到资料后显示
                        FetchAllChatRoomMembersCallback(this@ChatRoomActivity, members)
                            .onSuccess(userListBeanEMCursorResult)
                    }

                    override fun onError(errorCode: Int, errorMsg: String?) {
                        runOnUiThread {
                            ToastUtils.showShort("请求在线人数失败$errorMsg")
                        }
                    }
                })
    }

    /**
     * On Android O and later, back enters picture-in-picture instead of closing, so the room keeps
     * running; older versions use the normal back action.
     */
    override fun onBackPressed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getDp(103)
            getDp(72)
            val aspectRatio = Rational(103, 72)
            val params = PictureInPictureParams.Builder()
                .setAspectRatio(aspectRatio)
                .build()

            enterPictureInPictureMode(params)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Chat message listener bound to this activity; exitPage removes it from the chat manager.
     */
    internal val msgListener = ChatRoomMsgListener(this)

    /**
     * Background music player; null when none has been created or after stopBackMusic.
     */
    private var mediaBackPlayer: MediaPlayer? = null
    /**
     * Stops the spin animation, stops the player if it is playing, releases it and clears the
     * field, so the next play builds a new player.
     */
    fun stopBackMusic() {
        try {
            findViewById<ImageView>(R.id.ivPlayMusic).clearAnimation()
            if (mediaBackPlayer != null) {
                if (mediaBackPlayer?.isPlaying == true) {
                    mediaBackPlayer?.stop()
                }
                mediaBackPlayer?.release()
            }
            mediaBackPlayer = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The owner never gets background music. Replaces any existing player with a new looping one
     * prepared asynchronously. Playback, the spin animation and the music icon start only in the
     * prepared callback. Errors such as a bad URL are printed and ignored.
     */
    fun playBackMusic() {
        try {
            if (G_UID == roomUserId) return
            if (!backMusic.isNullOrEmpty()) {
                stopBackMusic()
                mediaBackPlayer = MediaPlayer().apply {
                    setDataSource(backMusic)
                    isLooping = true
                    prepareAsync()
                    setOnPreparedListener { mp ->
                        mp.start()
                        mp.isLooping = true
                        findViewById<ImageView>(R.id.ivPlayMusic).startAnimation(
                            createRotationAnimation()
                        )
                        findViewById<ImageView>(R.id.ivPlayMusic).setBackgroundResource(R.drawable.chat_room_music)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * One full turn around the view centre every 2 s, repeating forever at constant speed.
     */
    fun createRotationAnimation(): RotateAnimation {
        val rotateAnimation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotateAnimation.duration = 2000
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.interpolator = LinearInterpolator()
        return rotateAnimation
    }
}
