package com.alnebex.app.ui.activity

import android.text.TextUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.BannerImgAdapter
import com.alnebex.app.adapter.LiveAddPicAdapter
import com.alnebex.app.adapter.TeacherSolvePicAdapter
import com.alnebex.app.adapter.ReadModelAdapter2
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.easeui.modules.chat.EaseEmojiconMenu
import com.alnebex.app.easeui.modules.chat.interfaces.EaseEmojiconMenuListener
import com.alnebex.app.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.alnebex.app.entity.AskUserBean
import com.alnebex.app.entity.CaseItemBean
import com.alnebex.app.entity.ChatGroupItemBean
import com.alnebex.app.entity.CheckAskPlateBean
import com.alnebex.app.entity.CmdMsgBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CreateDownloadOrderBean
import com.alnebex.app.entity.CreateMasterSayQaBean
import com.alnebex.app.entity.LivePicItemBean
import com.alnebex.app.entity.MasterSayInfoBean
import com.alnebex.app.entity.MasterSayQaListBean
import com.alnebex.app.entity.MasterSayServiceBean
import com.alnebex.app.entity.MasterSayTopBean
import com.alnebex.app.entity.NoteItemBean
import com.alnebex.app.entity.PlateCacheBean
import com.alnebex.app.entity.PlateControlBean
import com.alnebex.app.entity.TermInfoBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.loginEMCRealtime
import com.alnebex.app.ext.runOnUI
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.service.LiveRoomVideoController
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.player.ILiveRoomVideoControllerCallback
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import java.io.File
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.ext.G_BALANCE
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.BookViewModel
import com.alnebex.app.mvvm.vm.ImageUploadViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.mvvm.vm.QAViewModel
import kotlinx.android.synthetic.main.activity_live_room.*
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alnebex.app.adapter.LiveCaseAdapter
import com.alnebex.app.adapter.LiveTermAdapter
import com.alnebex.app.entity.MasterSayQaItemBean
import com.alnebex.app.ext.G_UID
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.rFocus
import com.alnebex.app.ext.startMasterActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import java.io.Serializable
import android.content.res.Configuration
import com.alnebex.app.MyConstants
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.player.MyVideoView
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.chat.EMVoiceMessageBody
import java.util.Locale
import com.blankj.utilcode.util.AppUtils
import com.alnebex.app.dialog.NewShareDialog
import com.alnebex.app.ext.G_CHANNEL
import com.alnebex.app.ext.G_CP_URL
import com.alnebex.app.ext.G_TOKEN
import com.alnebex.app.ext.startWebViewActivityForResult
import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.HandScrollLinearLayout
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import android.graphics.Color
import android.util.Log
import android.util.TypedValue
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.ext.load
import com.alnebex.app.ext.showPermissionDialog
import com.alnebex.app.view.MaxRadiusConstraintLayout
import com.alnebex.app.view.MyRecycleView
import com.alnebex.app.view.MyRoundAngleImage
import com.alnebex.app.view.banner.Banner
import com.alnebex.app.view.player.MyBaseVideoView
import com.tencent.smtt.sdk.WebView
import com.alnebex.app.ext.showLoading2
import com.alnebex.app.util.GlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.alnebex.app.ext.g_UID
import java.math.BigDecimal
import java.util.HashMap
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.alnebex.app.easeui.domain.EaseEmojicon
import com.alnebex.app.easeui.utils.EaseCommonUtils
import com.alnebex.app.easeui.utils.EaseCompat
import com.alnebex.app.easeui.utils.EaseFileUtils
import com.alnebex.app.easeui.utils.EaseImageUtils
import com.alnebex.app.easeui.utils.EaseSmileUtils
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.g_AVATAR
import com.alnebex.app.ext.g_NICKNAME
import com.alnebex.app.ext.g_UTYPE
import com.alnebex.app.ext.loadAvatar
import com.hyphenate.chat.EMMessage
import com.hyphenate.util.ImageUtils
import com.hyphenate.util.PathUtil
import de.hdodenhof.circleimageview.CircleImageView
import com.alnebex.app.ext.getDp
import com.alnebex.app.util.RegularUtils
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebViewClient
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.drawable.GradientDrawable
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import com.blankj.utilcode.util.FileUtils
import com.alnebex.app.epoxy.controller.LiveRoomQaListController
import com.alnebex.app.ext.getIS_MASTER
import com.alnebex.app.util.ClickIntervalUtil
import com.alnebex.app.util.UiUtils
import java.util.ArrayList
import java.util.Calendar
import android.widget.PopupWindow
import com.alnebex.app.easeui.widget.EaseVoiceRecorderView
import kotlin.jvm.internal.Ref

/**
 * The screen also serves as the emoji menu listener, through onExpressionClicked, and as the video
 * controller callback, through fullScreen and closeFullScreen, so both the emoji panel and the
 * LiveRoomVideoController report back to this activity.
 */
class LiveRoomActivity : BaseVmActivity<MasterViewModel>(), EaseEmojiconMenuListener, ILiveRoomVideoControllerCallback {
    /**
     * Each activity instance gets a fresh MasterViewModel here, and the base class exposes it as
     * vm; masterViewModel further down is a second, separate instance.
     */
    override fun createVm(): MasterViewModel {
        return MasterViewModel()
    }

    /**
     * Runs before any room data exists: without a TransBean under "data" the screen shows an error
     * message and finishes at once, so every later request can read mTransBean.cValue as the tsid.
     */
    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(findViewById<MyImageView>(R.id.mBgImg))
        // The safe cast means an extra of another type is treated the same as a missing one and
        // ends the screen.
        mTransBean = intent.getSerializableExtra("data") as? TransBean
        if (mTransBean == null) {
            showShortMsg("数据异常")
            finish()
            return
        }
        // The realtime chat login and the message listener come before the course request, and
        // msgListener stays registered until onDestroy removes it.
        loginEMCRealtime(G_UID, "进入大师说聊天室登录")
        EMClient.getInstance()?.chatManager()?.addMessageListener(msgListener)
        getMasterSayCourseDetails()
    }

    /**
     * Created once in onCreateV and attached to the video view only when initPlayer runs after the
     * cover is tapped.
     */
    private var controller: LiveRoomVideoController? = null

	//语音播放
	private var voicePlayer: EaseChatRowVoicePlayer? = null

    /**
     * Set by selectPicFromCamera just before the camera starts; onActivityResultForCamera sends it
     * only if the file exists when the result returns.
     */
    private var cameraFile: File? = null

    /**
     * Holds the room data; most request maps read tid, TID or termID from it with toString(), so
     * while it is null the server receives the text "null" for those keys.
     */
    var shareBean: MasterSayTopBean? = null

    /**
     * Its cValue is the room id sent as "tsid"; fetchData finishes the screen when it is missing,
     * so later code can assume it is set.
     */
    private var mTransBean: TransBean? = null
    /**
     * Late-initialized; initHeadAn checks isInitialized before reading it, because a tap can
     * arrive before the service data does.
     */
    internal lateinit var masterService: MasterSayServiceBean

    var mMasterSayInfoBean: MasterSayInfoBean? = null

    /**
     * Stays empty until the room data arrives; it is the default target group for chat messages
     * and the "groupid" of console and heartbeat requests.
     */
    var mGroupId: String = ""

    var mChatGroupItemBean: ChatGroupItemBean? = null

    /**
     * Toggled by mLlAddPic and set true when a photo fills a question slot; createQA attaches the
     * uploaded pictures only while it is true.
     */
    private var mBolAddPic = false // 是否添加图片
    private var mCheckAskPlateBean: CheckAskPlateBean? = null // 排盘信息

    /**
     * Filled from termDetailsBean.info in the book observer and read by showTermDetails,
     * setTagCollect and downloadImg, so those show or send the last term opened.
     */
    private var liveTermInfoBean: TermInfoBean? = null
    /**
     * Set true right before setTagCollect("3"); when the collect result arrives with it true, the
     * observer runs downloadImg and resets it, otherwise it reloads the term details.
     */
    var isDownload = false//是否下载了试题

    /**
     * mPlateCacheBean belongs to the question dialog and is requested under postTime;
     * mPlateCacheBean2 belongs to the add-plate dialog and is requested under postTime2, and the
     * plate cache observer picks the target by which id is empty.
     */
    private var mPlateCacheBean: PlateCacheBean? = null // 缓存
    private var mPlateCacheBean2: PlateCacheBean? = null // 第二份缓存

    /**
     * When set, chat messages go to its groupID instead of mGroupId and carry the asker's id,
     * name, content and question id; mIvCloseAsk clears it.
     */
    var askUserBean: AskUserBean? = null

    /**
     * Local file paths picked for the three question-dialog slots; the upload observer ignores a
     * result for a slot whose local path is empty.
     */
    private var imagePath1: String = ""
    private var imagePath2: String = ""
    private var imagePath3: String = ""

    /**
     * Uploaded URLs of the question-dialog slots; createQA sends the non-empty ones and
     * showDeleteLayout shows a delete icon exactly for those.
     */
    private var netWorkImagePath1: String = ""

    private var netWorkImagePath2: String = ""
    private var netWorkImagePath3: String = ""

    /**
     * The ...11, ...22 and ...33 paths mirror the slots above but belong to the teacher's
     * add-picture dialog, filled through checkPicFromLocal2 and sent by teacherAddSolvePic.
     */
    private var imagePath11: String = ""

    private var imagePath22: String = ""
    private var imagePath33: String = ""
    private var netWorkImagePath11: String = ""
    private var netWorkImagePath22: String = ""
    private var netWorkImagePath33: String = ""

    /**
     * Null until the console tab first requests the list; switchType(5) requests it only while
     * null, and hasStartSolve scans it for an item already being explained.
     */
    var teacherSolveList: List<PlateControlBean>? = null

    /**
     * Null until the picture list is first requested; switchControlType(1) requests it only while
     * null, and hasStartPicSolve scans it.
     */
    var teacherPicList: MutableList<LivePicItemBean>? = null

    /**
     * The picture shown in the share preview; startShowPic sends it and does nothing while it is
     * null, and mIvShareClose clears it.
     */
    var checkPicBean: LivePicItemBean? = null

    /**
     * Its sbmid is added to both the balance payment and the third-party payment request when a
     * coupon has been picked.
     */
    var checkCoupon: CouponItemBean? = null //选择的优惠券对象
    var examinationBean: CreateDownloadOrderBean? = null //试题图片的
    /**
     * Besides marking the Q&A tab as loaded, its couponList, credit and balance are copied into
     * mScanQAPayBean when a user pays for an existing question.
     */
    var liveQABean: MasterSayQaListBean? = null
    /**
     * Read by showTermDetails: while false the download layer mLlPic is shown; both term-opening
     * paths set it false before requesting details.
     */
    var liveDownloadTermImg = false
    /**
     * Obtained for mGroupId in paySuccess; until then loadMasterMsgList finds no stored messages
     * and falls back to shareBean.chatList.
     */
    var conversation: EMConversation? = null //环信

    private val bannerAdapter: BannerImgAdapter by lazy {
        BannerImgAdapter(this)
    }

    /**
     * Built lazily by LiveControlControllerFactory; initView sets its tap and delete blocks, which
     * start, end or delete a plate.
     */
    internal val liveControlController by lazy(LiveControlControllerFactory)

    /**
     * Set to 1 by sendOtherAttribute, which every outgoing message passes through, and reported as
     * "isSend" by exitMasterSay.
     */
    private var hasSendMessage = 0 //是否发送过消息了

    //添加照片的适配器
    internal val picAdapter: LiveAddPicAdapter by lazy {
        LiveAddPicAdapter(this)
    }

    /**
     * Registered in fetchData and removed in onDestroy with the same instance, so both calls must
     * keep using this field.
     */
    private val msgListener = LiveRoomActivityMsgListener(this)

    /**
     * Number of messages read per page from the local chat store by loadMasterMsgList, for the
     * first page and for each pull to refresh.
     */
    private val PAGE_SIZE = 100

    /**
     * Kept oldest first: older pages are inserted at index 0, and the first page scrolls to its
     * last item.
     */
    val masterMsgList= arrayListOf<ChatGroupItemBean>()

    internal val masterMsgController by lazy(MasterMsgControllerFactory)

    //表情控件的对象
    private val emojiconMenu: EaseEmojiconMenu by lazy {
        EaseEmojiconMenu(this)
    }

    /**
     * Empty before the first page; afterwards it holds the id of the oldest loaded message, the
     * start id for the next older page.
     */
    private var currentMsgId = ""

    private var hasShowTip = true

    // 当前选中的标签页
    private var currentType: Int = 0

    /**
     * Cache ids of the form "CACHE" plus epoch seconds; startCheckPlate and startCheckPlate2 each
     * set one and clear the other, for example millis 1234567890123 give "CACHE1234567890".
     */
    private var postTime: String? = null
    private var postTime2: String? = null

    /**
     * True means muted: the voice switch flips it, swaps the icon and passes it to setMute.
     */
    private var isVoicePlay = false

    /**
     * Each of these view models is created lazily on first use and has its liveData observed in
     * onCreateV, so results arrive in those observers and not through vm.
     */
    private val imageUploadViewModel: ImageUploadViewModel by lazy { ImageUploadViewModel() }

    private val qaViewModel: QAViewModel by lazy { QAViewModel() }

    private val mineViewModel: MineViewModel by lazy { MineViewModel() }

    private val bookViewModel: BookViewModel by lazy { BookViewModel() }

    var isFirstPlayer: Boolean = false

    /**
     * Guards downLoadImage: false while a download runs so a second tap only shows a message; set
     * back to true on success and on failure.
     */
    private var flag = true
    /**
     * A second MasterViewModel next to vm; here it serves only getPayMsg and the payResultDataVo
     * that onCreateV's observer passes to payDialog.
     */
    private val masterViewModel: MasterViewModel by lazy { MasterViewModel() }

    internal val termAdapter: LiveTermAdapter by lazy { LiveTermAdapter() }
    internal val caseAdapter: LiveCaseAdapter by lazy { LiveCaseAdapter() }

    internal val qaController: LiveRoomQaListController by lazy { LiveRoomQaListController() }

    /**
     * Obtained lazily from PayDialog.getInstance; onCreateV sets its coupon and pay callbacks, and
     * the payment flows set style, tip, coupons and price before show().
     */
    val payDialog: PayDialog by lazy {
        PayDialog.getInstance(this)
    }

    internal val clickIntervalUtil: ClickIntervalUtil by lazy { ClickIntervalUtil() }

    /**
     * Sends the plate picked through startCheckPlate2, as mPlateCacheBean2.cache under "ppinfo",
     * with the typed title; the submit button has already rejected an empty title.
     */
    private fun teacherAddSolvePlate(content: String) {
        val hm = HashMap<String, String>()
        hm["tid"] = shareBean?.tid.toString()
        hm["termid"] = shareBean?.termID.toString()
        hm["tsid"] = mTransBean?.cValue.toString()
        hm["groupid"] = mGroupId
        hm["ppinfo"] = mPlateCacheBean2?.cache.toString()
        hm["title"] = content
        vm?.teacherAddSolvePlate(hm)
    }

    // 笔记
    internal var liveNoteBean: NoteItemBean? = null

    // 术语数据
    internal var liveTermList: MutableList<TermItemBean>? = null

    // 案例数据
    internal var liveCaseList: MutableList<CaseItemBean>? = null

    //创建问答支付
    var mCreateQAPayBean: CreateMasterSayQaBean? = null

    //创建问答-话题
    var mCreateTopicBean: CreateMasterSayQaBean? = null

    //扫码支付
    var mScanQAPayBean: CreateMasterSayQaBean? = null
    /**
     * Set true when the current solve is a plate page (type "1") and false when it is a picture
     * (type "2") in showMainLayout.
     */
    var mIsMasterSpeaking = false

    /**
     * Read by showMainLayout: when true the notes tab and the floating Q&A entry are hidden.
     */
    internal var mIsMaster: Boolean = false

    /**
     * Sent as "ismy" by getMasterSayQaList, "1" for type 1 and "0" for anything else.
     */
    private var checkQaType: Int = 0 // 0:全部 1:"我问的"

    /**
     * Which question-dialog slot (0 to 2) waits for an upload; -1 while the add-picture dialog is
     * picking, so the upload observer skips this group.
     */
    private var checkImgType: Int = 0

    /**
     * Which add-picture slot (0 to 2) waits for an upload; -1 while the question dialog is
     * picking.
     */
    private var checkImgType2: Int = 0

    /**
     * The four room queries differ by "act": "0" here for the room info, "1" for cases, "2" for
     * terms and "3" for notes, the last three also sending the tsid.
     */
    internal fun getMasterSayInfo() {
        val hm = HashMap<String, String>()
        hm["tid"] = shareBean?.tid.toString()
        hm["act"] = "0"
        vm?.getMasterTalkInfo(hm)
    }

    /**
     * Requests the service data for the given uid; initHeadAn uses masterService only after it has
     * been initialized.
     */
    internal fun getMasterService(uid: String) {
        val hm = HashMap<String, String>()
        hm["uid"] = uid
        vm?.getMasterTalkService(hm)
    }

    private fun getMasterSayCaseList() {
        val hm = HashMap<String, String>()
        hm["tid"] = shareBean?.tid.toString()
        hm["act"] = "1"
        hm["tsid"] = mTransBean?.cValue.toString()
        vm?.getMasterSayCaseList(hm)
    }

    private fun getMasterSayTermList() {
        val hm = HashMap<String, String>()
        hm["tid"] = shareBean?.tid.toString()
        hm["act"] = "2"
        hm["tsid"] = mTransBean?.cValue.toString()
        vm?.getMasterSayTermList(hm)
    }

    internal fun getMasterSayNote() {
        val hm = HashMap<String, String>()
        hm["tid"] = shareBean?.tid.toString()
        hm["act"] = "3"
        hm["tsid"] = mTransBean?.cValue.toString()
        vm?.getMasterSayNote(hm)
    }

    /**
     * Always asks with status "0"; only "ismy" changes, following checkQaType, and switchQaType
     * and paySuccess call it again to refresh the list.
     */
    internal fun getMasterSayQaList() {
        val hm = HashMap<String, String>()
        hm["tid"] = shareBean?.tid.toString()
        hm["tsid"] = mTransBean?.cValue.toString()
        hm["status"] = "0"
        if (checkQaType == 1) {
            hm["ismy"] = "1"
        } else {
            hm["ismy"] = "0"
        }
        vm?.getMasterSayQaList(hm)
    }

    /**
     * "action" "5" saves the typed note; "tnid" is added only when the loaded note already has
     * one, so the first save goes out without it.
     */
    private fun operateMasterSayNote(content: String) {
        val hm = HashMap<String, String>()
        hm["tid"] = shareBean?.tid.toString()
        hm["tsid"] = mTransBean?.cValue.toString()
        hm["action"] = "5"
        hm["content"] = content
        if (!TextUtils.isEmpty(liveNoteBean?.info?.tnid)) {
            hm["tnid"] = liveNoteBean?.info?.tnid.toString()
        }
        vm?.operateMasterSay(hm)
    }

    /**
     * Sent with "action" "3" and whether this user sent any message; called from the back icon and
     * from onBackPressed.
     */
    internal fun exitMasterSay() {
        val hm = HashMap<String, String>()
        hm["tid"] = shareBean?.tid.toString()
        hm["tsid"] = mTransBean?.cValue.toString()
        hm["action"] = "3"
        hm["isSend"] = hasSendMessage.toString()
        vm?.exitMasterSay(hm)
    }

    /**
     * Asks for an answered question by its id; the Q&A list calls it only when the item's
     * replyJson has a msg_type.
     */
    private fun viewQuestion(s: String) {
        val hm = HashMap<String, String>()
        hm["tqid"] = s
        vm?.viewQuestion(hm)
    }

    /**
     * Hands the command message to ShowTipAction through runOnUI, so callers off the main thread
     * can use it.
     */
    internal fun showTipMessage(bean: CmdMsgBean) {
        runOnUI(ShowTipAction(this, bean))
    }

    /**
     * Opens the term tab and, for a term id, that term's details, as a tap on the term in the list does.
     */
    internal fun showTermListPopupViewAndSelect(kid: String?) {
        switchType(2)
        kid?.let {
            liveDownloadTermImg = false
            getTermDetails(it)
        }
    }

    /**
     * Marks the pay page as "PAY_ASK" on every resume; paySuccess ignores events unless the app's
     * payPageSign still holds that value.
     */
    override fun onResume() {
        super.onResume()
        appInstance()?.setPayPageSign("PAY_ASK")
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Request codes 2 and 3 are the camera and gallery results; onActivityResult also handles 1098
     * with result 1099 for coupons and 1992 with result 1993 for plate caches.
     */
    companion object {
        val REQUEST_CODE_CAMERA = 2
        val REQUEST_CODE_LOCAL = 3
        val TAG = "LiveRoomActivity"
    }

    /**
     * The view setup runs inside a try whose catch is empty, so a failure there skips the
     * remaining setup steps silently while the observers below are still registered.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        try {
            initView()
            initListener()
            initWebView()
            initWebView2()
            showHead()
        }catch (e:Exception){}

        // The activity passes itself in both arguments; it implements
        // ILiveRoomVideoControllerCallback, whose fullScreen and closeFullScreen are overridden
        // below.
        controller = LiveRoomVideoController(this, this)

        // One upload result serves both picture dialogs; checkImgType and checkImgType2 decide the
        // slot, and the picker sets the other one to -1. Example: checkPicFromLocal(1) sets 1 and
        // -1, so the URL lands in netWorkImagePath2 and mIvAddPic2.
        imageUploadViewModel.liveData.observe(this, Observer {
            //帖子图片
            if (checkImgType != -1){
                when (checkImgType) {
                    0 -> {
                        // An empty local path means the slot was cleared after picking, so the
                        // result is not stored and the observer returns without reaching the
                        // second dialog's block.
                        if (TextUtils.isEmpty(imagePath1)) return@Observer
                        hideLoading2()
                        netWorkImagePath1 = "${it.path}"
                        mIvAddPic1.loadNormal(netWorkImagePath1)
                    }
                    1 -> {
                        if (TextUtils.isEmpty(imagePath2)) return@Observer
                        hideLoading2()
                        netWorkImagePath2 = "${it.path}"
                        mIvAddPic2.loadNormal(netWorkImagePath2)
                    }
                    2 -> {
                        if (TextUtils.isEmpty(imagePath3)) return@Observer
                        hideLoading2()
                        netWorkImagePath3 = "${it.path}"
                        mIvAddPic3.loadNormal(netWorkImagePath3)
                    }
                }
                showDeleteLayout()
            }

            if (checkImgType2 != -1){
                when (checkImgType2) {
                    0 -> {
                        if (TextUtils.isEmpty(imagePath11)) return@Observer
                        hideLoading2()
                        netWorkImagePath11 = "${it.path}"
                        mIvAddPicture1.loadNormal(netWorkImagePath11)
                    }
                    1 -> {
                        if (TextUtils.isEmpty(imagePath22)) return@Observer
                        hideLoading2()
                        netWorkImagePath22 = "${it.path}"
                        mIvAddPicture2.loadNormal(netWorkImagePath22)
                    }
                    2 -> {
                        if (TextUtils.isEmpty(imagePath33)) return@Observer
                        hideLoading2()
                        netWorkImagePath33 = "${it.path}"
                        mIvAddPicture3.loadNormal(netWorkImagePath33)
                    }
                }
                showDeleteLayout2()
            }
        })

        // A plate result goes to the dialog whose cache id is set: startCheckPlate leaves
        // postTime2 empty, so the first block fills mPlateCacheBean; startCheckPlate2 leaves
        // postTime empty, so the second fills mPlateCacheBean2.
        qaViewModel.liveData.observe(this, Observer {
            it?.let {
                it.plateCacheBean?.let {
                    if (TextUtils.isEmpty(postTime2)){
                        mPlateCacheBean = it
                        mIvAddPlate.gone()
                        mTvAddPlateText.gone()
                        mTvAddPlateResult.visible()
                        mTvAddPlateResult.text = it.title
                    }
                    if (TextUtils.isEmpty(postTime)){
                        mPlateCacheBean2 = it
                        mIvAddPlate2.gone()
                        mTvAddPlateText2.gone()
                        mTvAddPlateResult2.visible()
                        mTvAddPlateResult2.text = it.title
                    }
                }
            }
        })

        // The coupon list shown comes from the first non-null bean in the order question payment,
        // exam download, scanned question, topic; the coupon screen returns through
        // onActivityResult with request 1098 and result 1099.
        payDialog?.setCheckCouponCallback {
            Intent(this, CheckUserCouponActivity::class.java).apply {
                val bean = TransBean()
                if (mCreateQAPayBean != null){
                    bean.coupListValue = mCreateQAPayBean?.couponList
                }else if (examinationBean != null){
                    bean.coupListValue = examinationBean?.couponList
                }else if (mScanQAPayBean != null){
                    bean.coupListValue = mScanQAPayBean?.couponList
                }else
                    bean.coupListValue = mCreateTopicBean?.couponList
                putExtra("data",bean)
                ActivityUtils.startActivityForResult(this@LiveRoomActivity,this,1098)
            }
        }

        // Balance payment sends the order id of the first non-null bean, in the same order as the
        // coupon callback; any other method goes through getPayMsg.
        payDialog?.setCallback {
            if (payDialog?.payByBalance() == true){
                val params = HashMap<String,String>()
                if (mCreateQAPayBean!=null){
                    params["doid"] = "${mCreateQAPayBean?.orderID}"
                }else if (examinationBean != null){
                    params["doid"] = "${examinationBean?.orderID}"
                }else if (mScanQAPayBean != null){
                    params["doid"] = "${mScanQAPayBean?.orderID}"
                }else
                    params["doid"] = "${mCreateTopicBean?.orderID}"

                // The coupon id is sent only when one was picked; otherwise the server gets no
                // "sbmid".
                if (checkCoupon != null){
                    params["sbmid"] = "${checkCoupon?.sbmid}"
                }

                mineViewModel.payBalance(params)
            }else
                getPayMsg()
        }

        // A successful balance payment is reported through paySuccess with platform "YE", the same
        // path an event bus payment event takes.
        mineViewModel.liveData?.observe(this, Observer {
            it?.paySuccessBean?.let {
                hideLoading2()
                if (it){
                    val pay = PaySuccess()
                    pay.platform = "YE"
                    paySuccess(pay)
                }
            }
        })

        // The returned pay parameters go straight to payDialog.pay; an exception there only shows
        // a failure message.
        masterViewModel.liveData?.observe(this, Observer {
            it?.payResultDataVo?.let {
                hideLoading2()
                try {
                    payDialog?.pay(it)
                }catch (e:Exception){
                    showShortMsg("支付失败")
                }
            }
        })

        // The book view model carries term details, collect results, download orders and download
        // results; each block below handles its own part when present.
        bookViewModel.liveData?.observe(this, Observer {
            it?.termDetailsBean?.let {
                liveTermInfoBean = it.info
                showTermDetails()
            }

            // A collect result either continues a pending download, when isDownload is set, or
            // refreshes the open term so its counts and icon update.
            if (it?.termCollect != null){
                if (isDownload){
                    downloadImg()
                    isDownload = false
                }else
                    getTermDetails("${liveTermInfoBean?.TID}")
            }

            // A new download order takes over the payment state, so the other three beans are
            // cleared before a payment UI is shown.
            it?.createDownloadOrderBean?.let {
                examinationBean = it
                mCreateTopicBean = null
                mCreateQAPayBean = null
                mScanQAPayBean = null
                // payWay "1" shows the credit dialog and "2" the pay dialog; "0" and any other
                // value download at once through setTagCollect("3").
                when(it.payWay) {
                    "0" -> {
                        isDownload = true
                        setTagCollect("3")
                    }
                    "1" -> {
                        mTvLeftMoney.text = "${it.credit}铢"
                        mTvNeedPay.text = it.needCredit
                        chargeTitle.text = "开通题库会员"
                        chargeTxt.text = "不限下载"
                        mFlPayDialog.visible()
                    }
                    "2" -> {
                        G_BALANCE = "${it.balance}"

                        payDialog?.setUseStyle(2)
                        payDialog?.setShowTip(false)
                        payDialog?.show()

                        var coupList = it.couponList
                        if (coupList == null){
                            coupList = arrayListOf<CouponItemBean>()
                        }
                        payDialog?.showCouponLayout(coupList)

                        payDialog?.setPrice(it.amount)
                    }
                    else -> {
                        isDownload = true
                        setTagCollect("3")
                    }
                }
            }

            // The download result also ends paid question flows; the sends below read
            // mScanQAPayBean and mCreateTopicBean before the beans are cleared at the end.
            it?.downloadBean?.let {
                if (it){
                    mFlPayDialog.gone()
                    if (examinationBean != null){
                        isDownload = true
                        setTagCollect("3")
                    }else if (mScanQAPayBean != null){
                        getMasterSayQaList()
                        sendTxtMessage(1, "${mScanQAPayBean?.content}")
                        showShortMsg("发送成功")
                    }else {
                        clearQaDialog()
                        sendTxtMessage(1, "${mCreateTopicBean?.content}")
                        showShortMsg("发送成功")
                    }
                }
                // All four beans are cleared whether or not the result was true, so a failed
                // payment needs a new order before paying again.
                examinationBean = null
                mCreateTopicBean = null
                mCreateQAPayBean = null
                mScanQAPayBean = null
            }
        })
    }

	/**
	 * Wires the tab lists, the chat and console controllers, the emoji panel and the media sizes;
	 * onCreateV calls it before the listeners are set.
	 */
	private fun initView() {
		mLlIndex1.rFocus()
		// Terms show in a grid of 4 columns; tapping a term clears liveDownloadTermImg and
		// requests its details.
		mRvTermList.layoutManager = GridLayoutManager(this, 4)
		mRvTermList.adapter = termAdapter
		termAdapter.setOnLiveTermClickListener(object : LiveTermAdapter.OnLiveTermClickListener {
			override fun clickItem(item: TermItemBean) {
				liveDownloadTermImg = false
				getTermDetails(item.tid.toString())
			}
		})
		mRvCaseList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
		mRvCaseList.adapter = caseAdapter
		caseAdapter.setOnLiveCaseClickListener(object : LiveCaseAdapter.OnLiveCaseClickListener {
			override fun clickItem(item: CaseItemBean) {
				// An empty case URL only shows an error; otherwise the case page opens in the web
				// overlay.
				if (TextUtils.isEmpty(item.ppURL)) {
					showShortMsg("数据异常")
				} else {
					mTvCaseTitle.text = item.title
					mWebView?.loadUrl(item.ppURL)
					// The JavaScript reload runs right after loadUrl, so the page is fetched again
					// without using a cached copy.
					mWebView?.loadUrl("javascript:window.location.reload( true )")
					mFlWebLayout.visible()
					mLlWebLayout.visible()
				}
			}
		})
		mExyQAList.setControllerAndBuildModels(qaController)
		// Items with a plate URL open it in the same web overlay the case list uses, titled with
		// ppWords.
		qaController.setMBlock { bean: MasterSayQaItemBean ->
			if (!TextUtils.isEmpty(bean.ppURL)) {
				mTvCaseTitle.text = bean.ppWords
				mWebView?.loadUrl(bean.ppURL)
				mWebView?.loadUrl("javascript:window.location.reload( true )")
				mFlWebLayout.visible()
				mLlWebLayout.visible()
			}
		}
		// The master, found by comparing G_UID with shareBean's master uid, replies to or views
		// questions; other users pay for or view them.
		qaController.setBlock { bean: MasterSayQaItemBean ->
			if (TextUtils.equals(G_UID, shareBean?.master?.uid)) {
				// Status "1" starts a reply: the item becomes askUserBean, so the next chat
				// messages go to its groupID with its ask attributes, and the chat tab shows the
				// question.
				if (TextUtils.equals("1", bean.status)) {
					askUserBean = AskUserBean()
					askUserBean?.askUserId = bean.uid
					askUserBean?.askContent = bean.content
					askUserBean?.askName = bean.nickName
					askUserBean?.askAQId = bean.tqid
					askUserBean?.groupID = bean.groupID
					switchType(0)
					showAskContent(bean)
				} else {
					// A reply can be viewed only once its replyJson has a msg_type; before that a
					// delay message is shown.
					if (bean.replyJson != null && bean.replyJson?.msg_type != null) {
						viewQuestion(bean.tqid.toString())
					} else {
						showShortMsg("系统延迟，稍后查看")
					}
				}
			} else {
				// For a user, status "0" opens payment, "1" does nothing and "2" views the answer.
				when (bean.status) {
					"0" -> {
						// Paying for a listed question builds mScanQAPayBean from the item and the
						// Q&A list's coupons, credit and balance, and clears the other beans.
						mScanQAPayBean = CreateMasterSayQaBean().apply {
							content = bean.content
							amount = bean.amount
							orderID = bean.orderID
							tqid = bean.tqid
							couponList = liveQABean?.couponList?.toMutableList()
							credit = liveQABean?.credit
							balance = liveQABean?.balance
						}
						mCreateQAPayBean = null
						mCreateTopicBean = null
						examinationBean = null
						// payWay "1" shows the credit dialog and "2" the pay dialog in style 5;
						// any other value changes nothing on screen.
						when (bean.payWay) {
							"1" -> {
								mTvLeftMoney.text = "${mScanQAPayBean?.credit}铢"
								mTvNeedPay.text = mScanQAPayBean?.amount
								chargeTitle.text = "开通学习会员"
								chargeTxt.text = "不限提问"
								mFlPayDialog.visible()
							}
							"2" -> {
								//余额支付
								G_BALANCE = mScanQAPayBean?.balance.toString()
								payDialog?.run {
									setUseStyle(5)
									setShowTip(false)
									show()
									showCouponLayout(mScanQAPayBean?.couponList ?: arrayListOf())
									setPrice(mScanQAPayBean?.amount)
								}
							}
						}
					}
					"1" -> {
					}
					"2" -> {
						if (bean.replyJson != null && bean.replyJson?.msg_type != null) {
							viewQuestion(bean.tqid.toString())
						} else {
							showShortMsg("系统延迟，稍后查看")
						}
					}
				}
			}
		}
		// The emoji menu replaces anything in extendMenuContainer, and its clicks come back
		// through onExpressionClicked.
		emojiconMenu.init()
		extendMenuContainer.removeAllViews()
		extendMenuContainer.addView(emojiconMenu)
		emojiconMenu.setEmojiconMenuListener(this)

		// The video box gets the full width and a height of width / 1.875, so a 1080 px wide
		// screen gives 576 px.
		var wh: Int = (getScreenWidth() / 1.875f).toInt()
		var layoutParams: ViewGroup.LayoutParams = mVideoLayout.layoutParams as ConstraintLayout.LayoutParams
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
		layoutParams.height = wh
		mVideoLayout.layoutParams = layoutParams

		// Both banners use half the screen width as height, 540 px on a 1080 px screen.
		wh = getScreenWidth() / 2
		layoutParams = mBanner.layoutParams as ConstraintLayout.LayoutParams
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
		layoutParams.height = wh
		mBanner.layoutParams = layoutParams

		layoutParams = mBanner2.layoutParams as ConstraintLayout.LayoutParams
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
		layoutParams.height = wh
		mBanner2.layoutParams = layoutParams

		// The refresh indicator is closed at once, and the pull loads the next older page from the
		// local chat store.
		smartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
			override fun onRefresh(it: RefreshLayout) {
				smartRefreshLayout.finishRefresh()
				loadMasterMsgList()
			}
		})
		// The message controller also gets the refresh layout, and its N block jumps back to the
		// chat tab.
		mRvMasterMsgList.setControllerAndBuildModels(masterMsgController)
		masterMsgController.setRefreshLayout(smartRefreshLayout)
		masterMsgController.setNBlock {
			switchType(0)
		}
		// Block types: 1 opens the image viewer with a single image, 2 marks a voice message
		// listened, 4 reacts to an avatar tap.
		masterMsgController.setBlock { type: Int, bean: Any? ->
			when (type) {
				1 -> {
					//图片预览
					if (bean is ChatGroupItemBean) {
						val intent = Intent(this@LiveRoomActivity, LookImageActivity::class.java)
						intent.putExtra(
							"data",
							TransBean().apply {
								aValue = bean.imagesURL
								qValue = arrayListOf(
									bean.imagesURL ?: ""
								)
							} as Serializable
						)
						ActivityUtils.startActivity(intent)
					}
				}
				2 -> {
					if (bean is ChatGroupItemBean) {
						updateMsg(bean.msgId ?: "")
					}
				}
				4 -> {
					if (bean is ChatGroupItemBean) {
						// A master's avatar opens the master's page; anyone else's puts "@" and
						// the nickname into the input, replacing what was typed.
						if (bean.isMaster == "1") {
							startMasterActivity(this@LiveRoomActivity, bean.uid.orEmpty())
						} else {
							mEtInput.setText("@${bean.nickName}")
						}
					}
				}
			}
		}
		voicePlayer = EaseChatRowVoicePlayer.getInstance(this)
		mExyControlList.setControllerAndBuildModels(liveControlController)
		// Tapping a plate ends it if open ("1"); otherwise it starts only when no other plate is
		// open, so one plate is explained at a time.
		liveControlController.setBlock { bean: PlateControlBean ->
			if (TextUtils.equals("1", bean.openStatus)) {
				//结束
				teacherEndSolve(bean)
			} else {
				//开始
				if (hasStartSolve()) {
					showShortMsg("请先结束正在开讲的排盘")
					return@setBlock
				}
				teacherStartSolve(bean)
			}
		}
		// A plate that was ever opened ("isOpen" "1") can't be deleted; only those never opened
		// reach deleteSolve.
		liveControlController.setDeleteBlock { bean: PlateControlBean ->
			if (TextUtils.equals("1", bean.isOpen)) {
				showShortMsg("已开讲过，无法删除")
				return@setDeleteBlock
			}
			deleteSolve(bean)
		}
		mRvPicList.layoutManager = GridLayoutManager(this, 3)
		mRvPicList.adapter = picAdapter
		// Showing a picture works like the plates: an open one is ended; otherwise it is
		// previewed, and the start request waits for the send button through startShowPic.
		picAdapter.setOnPicItemClickListener(object : LiveAddPicAdapter.OnPicItemClickListener {
			override fun clickShow(bean: LivePicItemBean?) {
				bean ?: return
				if (TextUtils.equals("1", bean.openStatus)) {
					teacherShowPicEnd(bean)
				} else {
					if (hasStartPicSolve()) {
						showShortMsg("请先结束正在开讲的图片")
						return
					}
					checkPicBean = bean
					mIvSharePic.loadNormal(bean.bigUrl)
					mConSharePicLayout.visible()
					mIvSharePic.visible()
				}
			}

			override fun clickDelete(bean: LivePicItemBean?) {
				bean ?: return
				if (TextUtils.equals("1", bean.isOpen)) {
					showShortMsg("已开讲过，无法删除")
					return
				}
				deleteSolvePic(bean)
			}
		})
	}

    /**
     * Returns true at the first item whose openStatus is "1"; a null or empty list gives false.
     */
    private fun hasStartSolve(): Boolean {
        teacherSolveList?.forEach { bean ->
            if (TextUtils.equals("1", bean?.openStatus)) {
                return true
            }
        }
        return false
    }

    /**
     * Same rule as hasStartSolve, applied to the picture list.
     */
    private fun hasStartPicSolve(): Boolean {
        teacherPicList?.forEach { bean ->
            if (TextUtils.equals("1", bean?.openStatus)) {
                return true
            }
        }
        return false
    }

    /**
     * The map holds Any because "picture" is a list of uploaded URLs, while the other values are
     * strings.
     */
    private fun teacherAddSolvePic(list: List<String>, content: String) {
        val map = HashMap<String, Any>()
        map["tid"] = shareBean?.tid.toString()
        map["tsid"] = mTransBean?.cValue.toString()
        map["groupid"] = mGroupId
        map["termid"] = shareBean?.termID.toString()
        map["picture"] = list
        map["title"] = content

        getVm()?.teacherAddSolvePic(map)
    }

    /**
     * Deletion sends the item id with the room's tid, tsid, group and term; clickDelete has
     * already refused items that were opened.
     */
    private fun deleteSolvePic(bean: LivePicItemBean) {
        val map = HashMap<String, String>()
        map["id"] = bean.id.toString()
        map["tid"] = shareBean?.tid.toString()
        map["tsid"] = mTransBean?.cValue.toString()
        map["groupid"] = mGroupId
        map["termid"] = shareBean?.termID.toString()

        getVm()?.teacherDelSolvePic(map)
    }

    private fun deleteSolve(bean: PlateControlBean) {
        val map = HashMap<String, String>()
        map["id"] = bean.id.toString()
        map["tid"] = shareBean?.tid.toString()
        map["tsid"] = mTransBean?.cValue.toString()
        map["termid"] = shareBean?.termID.toString()
        map["groupid"] = mGroupId

        getVm()?.teacherDelSolve(map)
    }

    /**
     * Start and end send the same five keys; which call is made decides whether the plate opens or
     * closes.
     */
    private fun teacherStartSolve(bean: PlateControlBean) {
        val map = HashMap<String, String>()
        map["id"] = bean.id.toString()
        map["tid"] = shareBean?.tid.toString()
        map["termid"] = shareBean?.termID.toString()
        map["tsid"] = mTransBean?.cValue.toString()
        map["groupid"] = mGroupId

        getVm()?.teacherStartSolve(map)
    }

    private fun teacherEndSolve(bean: PlateControlBean) {
        val map = HashMap<String, String>()
        map["id"] = bean.id.toString()
        map["tid"] = shareBean?.tid.toString()
        map["termid"] = shareBean?.termID.toString()
        map["tsid"] = mTransBean?.cValue.toString()
        map["groupid"] = mGroupId

        getVm()?.teacherEndSolve(map)
    }

    /**
     * The first request of the screen, sent from fetchData with only the tsid; its result arrives
     * through vm's liveData.
     */
    private fun getMasterSayCourseDetails() {
        val map = HashMap<String, String>()
        map["tsid"] = mTransBean?.cValue.toString()

        getVm()?.getMasterSaySubjectChat(map)
    }
    /**
     * Loads one page of group messages from the local store and converts each to a
     * ChatGroupItemBean; with no stored messages on the first call it falls back to
     * shareBean.chatList.
     */
    internal fun loadMasterMsgList() {
            // A null conversation gives null here, which takes the same path as an empty page.
            val messages=conversation?.loadMoreMsgFromDB(currentMsgId,PAGE_SIZE)
            if (!messages.isNullOrEmpty()){

                val newList= arrayListOf<ChatGroupItemBean>()
                // The code treats the page as oldest first: it prepends the converted list and
                // keeps messages[0] as the next cursor.
                messages.forEach { message ->
                    val chatMsg= ChatGroupItemBean()
                    val uid = message.from
                    chatMsg.uid=uid
                    val photoUrl = message.getStringAttribute("avatar_url", "")
                    val nickname = message.getStringAttribute("nickname", "")
                    val number = message.getStringAttribute("number", "")
                    chatMsg.timeId = number
                    chatMsg.nickName=nickname
                    chatMsg.photoURL=photoUrl
                    chatMsg.groupid=mGroupId
                    chatMsg.msgId = message.msgId
                    // askType defaults to "0" when the attribute is missing.
                    val askType = message.getStringAttribute("askType", "0")
                    chatMsg.askType = askType
                    val askUserId = message.getStringAttribute("askUserId", "")
                    val askName = message.getStringAttribute("askUserName", "")
                    val askContent= message.getStringAttribute("askUserContent", "")
                    val askAQId = message.getStringAttribute("askID", "")
                    // Ask data is attached only when askUserId is non-empty, so a message without
                    // ask attributes shows no quoted question.
                    if (!TextUtils.isEmpty(askUserId)){
                        val askUser = AskUserBean()
                        askUser.askUserId = askUserId
                        askUser.askName = askName
                        askUser.askContent =askContent
                        askUser.askAQId = askAQId
                        chatMsg.askUser = askUser
                    }
                    val messageBody = message.body
                    // Only text, image and voice bodies are converted; other bodies keep just the
                    // sender and ask fields set above.
                    when (messageBody) {
                        is EMTextMessageBody -> {
                            val messageType = message.getStringAttribute("messageType", "")
                            // Text messages with messageType "99" or "98" become card items with
                            // title and URL, shown as the master's, instead of plain text.
                            if (TextUtils.equals("99",messageType)){
                                val title = message.getStringAttribute("title", "")
                                val url = message.getStringAttribute("url", "")
                                chatMsg.nickName=nickname
                                chatMsg.photoURL=photoUrl
                                chatMsg.msgType=99
                                chatMsg.url =url
                                chatMsg.title =title
                                chatMsg.isMaster="1"
                            }else if (TextUtils.equals("98",messageType)){
                                val title = message.getStringAttribute("title", "")
                                val url = message.getStringAttribute("url", "")
                                chatMsg.nickName=nickname
                                chatMsg.photoURL=photoUrl
                                chatMsg.msgType=98
                                chatMsg.url =url
                                chatMsg.title =title
                                chatMsg.isMaster="1"
                            }else{
                                // Plain text becomes view type 1000 with the body text as content.
                                val message1 = messageBody.message
                                chatMsg.msgType = 1000
                                chatMsg.content = message1
                            }

                        }
                        is EMImageMessageBody -> {
                            // Images become view type 1001 with the remote URL, the one the
                            // preview block opens.
                            chatMsg.msgType=1001
                            chatMsg.imagesURL=messageBody.remoteUrl
                        }
                        is EMVoiceMessageBody -> {
                            // Voice becomes view type 1002 with its length, listened flag and
                            // remote URL.
                            chatMsg.msgType=1002
                            chatMsg.length=messageBody.length
                            chatMsg.hasRead=message.isListened
                            chatMsg.voiceURL=messageBody.remoteUrl
                        }
                    }
                    // The master's uid is lowercased before the compare, so an upper-case uid from
                    // the room data still matches a lower-case sender id.
                    if (TextUtils.equals(chatMsg.uid,shareBean?.master?.uid?.lowercase(Locale.ROOT))){
                        chatMsg.isMaster="1"
                    }
                    newList.add(chatMsg)
                }

                // Insertion at index 0 keeps the list oldest first when older pages are loaded.
                masterMsgList.addAll(0,newList)
                // The first page replaces the controller's data and scrolls to the newest message;
                // later pages hand over the grown list without scrolling.
                if (TextUtils.isEmpty(currentMsgId)){
                    masterMsgController.setData(masterMsgList)
                    if (masterMsgList.isNotEmpty()) {
                        // The scroll is posted so it runs after the new items are laid out.
                        findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)?.post {
                            findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList).scrollToPosition(masterMsgList.size - 1)
                        }
                    }
                }else{
                    masterMsgController.addData(masterMsgList)
                }
                // The oldest message of this page becomes the start id, so the next pull reads
                // messages older than it.
                currentMsgId = messages[0].msgId



            }else{
                // The fallback runs only before any stored page was loaded; once currentMsgId is
                // set, an empty page changes nothing.
                if (TextUtils.isEmpty(currentMsgId)){
                    if (!shareBean?.chatList.isNullOrEmpty()){
                        // Map the server message type to the chat item view type
                        shareBean?.chatList?.forEach { info ->
                            info.msgType = when (info.msg_type) {
                                "img" -> {
                                    1001
                                }
                                "voice" -> {
                                    1002
                                }
                                else -> {
                                    1000
                                }
                            }
                        }
                        // Items already in the list, matched by msgId, are skipped, so a second
                        // fallback run doesn't add them twice.
                        val idSet = masterMsgList.map { it.msgId }.toSet()
                        val filteredList = shareBean?.chatList?.filterNot { it.msgId in idSet }
                        filteredList?.let { masterMsgList.addAll(it) }
                    }
                    masterMsgController.setData(masterMsgList)
                    if (masterMsgList.isNotEmpty()) {
                        findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)?.post {
                            findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList).scrollToPosition(masterMsgList.size - 1)
                        }
                    }
                }
            }
        // Runs on every path, so the whole conversation is marked read after any load; with no
        // conversation nothing happens.
        conversation?.markAllMessagesAsRead()

    }
    /**
     * The message is looked up through the chat manager by id, but only while a conversation is
     * loaded, and the conversation is marked read afterwards.
     */
    private fun updateMsg(msgId:String){
        conversation?.let {
            // The tapped message is looked up by its id, so any listed voice message can be
            // marked as listened.
            val message = EMClient.getInstance().chatManager().getMessage(msgId)
            if (message != null) {
                EMClient.getInstance().chatManager().setVoiceMessageListened(message)
            }

        }
        conversation?.markAllMessagesAsRead()
    }

    /**
     * Opens the image viewer at img within the given list, the same TransBean shape the chat
     * preview builds.
     */
    internal fun scanBigImage(img:String,list: List<String>){
        val intent=Intent(this@LiveRoomActivity, LookImageActivity::class.java)
        val bean = TransBean()
        bean.aValue = img
        bean.qValue = list
        intent.putExtra("data", bean as Serializable)
        ActivityUtils.startActivity(intent)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Tears down in this order: heartbeat, head animation, video, the notification flag, the
     * message listener and finally the voice player, whose stop errors are ignored.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Without this, heartRun keeps rescheduling itself on the main looper after the screen is
        // gone.
        heartHandler.removeCallbacks(heartRun)
        headColorAnimator?.cancel()
        findViewById<MyVideoView>(R.id.mVideoLayouts).release()
        // Set back to true when this screen closes.
        MyConstants.MAIN_EASE_NOTIFICATION_OPEN=true

        EMClient.getInstance().chatManager().removeMessageListener(msgListener)
        try {
            voicePlayer?.stop()
            voicePlayer=null
        }catch (e:Exception){

        }
    }

    /**
     * Each non-empty cache id triggers a lookup; the plate cache observer decides from the empty
     * one which dialog receives the result.
     */
    private fun getPlateCache() {
        val st = postTime
        if (!TextUtils.isEmpty(st)) {

            val map = HashMap<String, String>()
            map["cacheid"] = postTime.orEmpty()
            qaViewModel.getPlateCache(map)
        }
        val st2 = postTime2
        if (!TextUtils.isEmpty(st2)) {

            val map = HashMap<String, String>()
            map["cacheid"] = postTime2.orEmpty()
            qaViewModel.getPlateCache(map)
        }
    }

    /**
     * 开启查盘
     */
    private fun startCheckPlate() {
        // Clearing postTime2 first makes the plate result land in mPlateCacheBean, the question
        // dialog's plate.
        postTime2 = ""
        postTime = "CACHE" + System.currentTimeMillis() / 1000
        // The new cache id is sent in the URL, and getPlateCache later looks the plate up by that
        // same id.
        startWebViewActivityForResult("$G_CP_URL&ybkuid=$G_UID&token=$G_TOKEN&cacheid=$postTime&CasePan=1&v=${AppUtils.getAppVersionName()}")
    }

    /**
     * 开启查盘，附带渠道参数
     */
    private fun startCheckPlate2() {
        // Clearing postTime first makes the plate result land in mPlateCacheBean2, the add-plate
        // dialog's plate; this URL also carries the market channel.
        postTime = ""
        postTime2 = "CACHE" + System.currentTimeMillis() / 1000
        startWebViewActivityForResult("$G_CP_URL&ybkuid=$G_UID&token=$G_TOKEN&cacheid=$postTime2&CasePan=1&market=$G_CHANNEL&v=${AppUtils.getAppVersionName()}")
    }

    /**
     * 打开分享弹窗并填充分享数据
     */
    private fun showShareDialog() {
        // The share listener returns early when the activity is no longer alive, and otherwise
        // hands the platform to ShareDialogStatusRunnable on the UI thread.
        val shareDialog = NewShareDialog.getInstance(this)
        shareDialog.shareListener { platform: Int? ->
            if (!ActivityUtils.isActivityAlive(this@LiveRoomActivity)) {
                return@shareListener
            }
            runOnUiThread(ShareDialogStatusRunnable(platform))

        }
        shareDialog.show()
        // The note content goes along with the room's title, description, link and image.
        shareDialog.setShareData(
            shareBean?.title, shareBean?.description,
            null,
            shareBean?.shareURL, shareBean?.shareImage, liveNoteBean?.info?.content
        )
    }

    /**
     * Sets every click, touch and text listener of the screen; views are looked up by id each time
     * they are needed.
     */
    private fun initListener() {

        // A tap on the cover image starts the player only inside its middle area; taps elsewhere
        // are consumed and ignored.
        findViewById<ImageView>(R.id.iv_player_zg).setOnTouchListener { v, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                v ?: return@setOnTouchListener true
                val x = event.x
                val y = event.y
                val w = v.width
                val h = v.height
                // The middle area is the central third across and the central half down. Example:
                // a 900 × 600 view accepts x from 300 to 600 and y from 150 to 450.
                if ((x < w / 3
                            || x > w * 2 / 3)
                    || (y < h / 4
                            || y > h * 3 / 4)
                )
                    return@setOnTouchListener true
                findViewById<ImageView>(R.id.iv_player_zg).gone()
                initPlayer()
            }
            true
        }
        findViewById<View>(R.id.mFlDialogAddPicLayout).setOnClickListener {
            findViewById<View>(R.id.mFlDialogAddPicLayout).gone()
            findViewById<MyLinearLayout>(R.id.mLlDialogAddPicLayout).gone()
        }
        findViewById<MyImageView>(R.id.mIvDialogCloseAddPlateDialog).setOnClickListener {
            findViewById<View>(R.id.mFlDialogAddPicLayout).gone()
            findViewById<MyLinearLayout>(R.id.mLlDialogAddPicLayout).gone()
        }
        findViewById<MyTextView>(R.id.mTvControlAddPic).singleClickListener {
            findViewById<View>(R.id.mFlDialogAddPicLayout).visible()
            findViewById<MyLinearLayout>(R.id.mLlDialogAddPicLayout).visible()
        }
        // Collects the uploaded URLs of the add-picture dialog in slot order, and refuses to
        // submit with no picture or no title.
        findViewById<MyTextView>(R.id.mTvDialogAddPicSubmit).singleClickListener {
            val imageList = mutableListOf<String>()
            if (!TextUtils.isEmpty(netWorkImagePath11)) {
                imageList.add(netWorkImagePath11)
            }
            if (!TextUtils.isEmpty(netWorkImagePath22)) {
                imageList.add(netWorkImagePath22)
            }
            if (!TextUtils.isEmpty(netWorkImagePath33)) {
                imageList.add(netWorkImagePath33)
            }
            if (imageList.isEmpty()) {
                showShortMsg("请添加图片")
                return@singleClickListener
            }
            // The title is trimmed, so a title of only spaces counts as empty.
            val mEtAddPlateContent =
                findViewById<MyEditText>(R.id.mEtAddPlateContent5).text.toString()
                    .trim()
            if (TextUtils.isEmpty(mEtAddPlateContent)) {
                showShortMsg("请输入标题")
                return@singleClickListener
            }
            teacherAddSolvePic(imageList, mEtAddPlateContent)
        }

        // Each slot picks one picture through checkPicFromLocal2 with its index, which routes the
        // upload to that slot.
        findViewById<MyImageView?>(R.id.mIvAddPicture1)?.singleClickListener {
            checkPicFromLocal2(0)
        }
        findViewById<MyImageView?>(R.id.mIvAddPicture2)?.singleClickListener {
            checkPicFromLocal2(1)
        }
        findViewById<MyImageView?>(R.id.mIvAddPicture3)?.singleClickListener {
            checkPicFromLocal2(2)
        }

        findViewById<ConstraintLayout>(R.id.mConSharePicLayout).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.mConSharePicLayout).gone()
        }
        findViewById<MyImageView>(R.id.mIvShareClose).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.mConSharePicLayout).gone()
            findViewById<MyImageView?>(R.id.mIvSharePic).gone()
            checkPicBean = null
        }
        // The send button starts showing the previewed picture; startShowPic does nothing when
        // none is chosen.
        findViewById<MyTextView>(R.id.mTvShareSend).singleClickListener {
            startShowPic()
        }

        // 手动排盘
        findViewById<View>(R.id.mFlAddPlateLayout).setOnClickListener {
            findViewById<View>(R.id.mFlAddPlateLayout).gone()
            findViewById<MyLinearLayout>(R.id.mLlAddPlateLayout).gone()
        }
        findViewById<MyImageView>(R.id.mIvCloseAddPlateDialog).setOnClickListener {
            findViewById<View>(R.id.mFlAddPlateLayout).gone()
            findViewById<MyLinearLayout>(R.id.mLlAddPlateLayout).gone()
        }
        findViewById<MyTextView>(R.id.mTvControlAddPlate).singleClickListener {
            findViewById<View>(R.id.mFlAddPlateLayout).visible()
            findViewById<MyLinearLayout>(R.id.mLlAddPlateLayout).visible()
        }
        // The plate title is required; the plate itself comes from mPlateCacheBean2 inside
        // teacherAddSolvePlate.
        findViewById<MyTextView>(R.id.mTvAddPlateSubmit).singleClickListener {
            val mEtAddPlateContent =
                findViewById<MyEditText>(R.id.mEtAddPlateContent).text.toString().trim()
            if (TextUtils.isEmpty(mEtAddPlateContent)) {
                showShortMsg("请输入排盘案例")
                return@singleClickListener
            }
            teacherAddSolvePlate(mEtAddPlateContent)
        }
        // The two console titles switch between the plate list (0) and the picture list (1).
        findViewById<MyTextView>(R.id.mTvControlTitle1).setOnClickListener {
            switchControlType(0)
        }
        findViewById<MyTextView>(R.id.mTvControlTitle2).setOnClickListener {
            switchControlType(1)
        }

        // 拦截点击，防止穿透到下层
        findViewById<MyFrameLayout?>(R.id.mFlPayDialog)!!.setOnClickListener {
        }

        findViewById<View>(R.id.mFlTermLayout).setOnClickListener {
        }
        findViewById<View>(R.id.mFlWebLayout).setOnClickListener {
        }
        findViewById<View>(R.id.mFlAskLayout).setOnClickListener {
        }

        findViewById<MyImageView>(R.id.mIvCloseAskLayout).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.mConAskLayout).gone()
            findViewById<MyImageView>(R.id.mConAskLayout1).gone()
        }
        // The ask button toggles the ask panel and its companion image together.
        findViewById<MyTextView>(R.id.mTvOpenAsk).setOnClickListener {
            if (findViewById<ConstraintLayout>(R.id.mConAskLayout).isVisible) {
                findViewById<ConstraintLayout>(R.id.mConAskLayout).gone()
                findViewById<MyImageView>(R.id.mConAskLayout1).gone()
            } else {
                findViewById<ConstraintLayout>(R.id.mConAskLayout).visible()
                findViewById<MyImageView>(R.id.mConAskLayout1).visible()
            }
        }

        // Closing the quoted question clears askUserBean, so later messages go to mGroupId again
        // without ask attributes.
        findViewById<MyImageView>(R.id.mIvCloseAsk).setOnClickListener {
            findViewById<MyLinearLayout>(R.id.mLlAskLayout).gone()
            askUserBean = null
        }
        // The icon and the mute state follow isVoicePlay after each tap.
        findViewById<MyImageView>(R.id.mIvSwitchVoice).setOnClickListener {
            isVoicePlay = !isVoicePlay
            findViewById<MyImageView>(R.id.mIvSwitchVoice).setImageResource(
                if (isVoicePlay) R.mipmap.ic_live_room_voic_pause else R.mipmap.ic_live_room_voic_start
            )
            findViewById<MyVideoView>(R.id.mVideoLayouts).setMute(isVoicePlay)
        }
        // Credit payment, tried for the exam, the scanned question and the topic in that order;
        // mCreateQAPayBean alone ends in the error message.
        findViewById<MyTextView?>(R.id.mTvSubmit4)!!.singleClickListener {
            if (examinationBean != null) {
                // Values that don't parse count as 0. Example: credit "5" and needCredit "8" give
                // 8 > 5, so a low-balance message shows and the recharge screen opens.
                val own = examinationBean?.credit?.toFloatOrNull() ?: 0F
                val money = examinationBean?.needCredit?.toFloatOrNull() ?: 0F
                if (money > own) {
                    showShortMsg("易铢余额不足")
                    // The exam branch passes the credit text as it came, while the other branches
                    // pass the parsed float, so credit "5" arrives as "5.0".
                    goChongZhi(examinationBean?.credit.toString())
                    return@singleClickListener
                }
                val downloadMap = HashMap<String, String>()
                downloadMap["tid"] = "${shareBean?.tid}"
                bookViewModel.tagDownload(downloadMap)
            } else if (mScanQAPayBean != null) {
                val own = mScanQAPayBean?.credit?.toFloatOrNull() ?: 0F
                val money = mScanQAPayBean?.amount?.toFloatOrNull() ?: 0F
                if (money > own) {
                    showShortMsg("易铢余额不足")
                    goChongZhi("$own")
                    return@singleClickListener
                }
                val downloadMap = HashMap<String, String>()
                downloadMap["tqid"] = "${mScanQAPayBean?.tqid}"
                getVm()?.masterSayQACreditPay(downloadMap)
            } else if (mCreateTopicBean != null) {
                // 创建topic支付
                val own = mCreateTopicBean?.credit?.toFloatOrNull() ?: 0F
                val money = mCreateTopicBean?.amount?.toFloatOrNull() ?: 0F
                if (money > own) {
                    showShortMsg("易铢余额不足")
                    goChongZhi("$own")
                    return@singleClickListener
                }
                val downloadMap = HashMap<String, String>()
                downloadMap["tqid"] = "${mCreateTopicBean?.tqid}"
                getVm()?.masterSayQACreditPay(downloadMap)
            } else {
                showShortMsg("支付异常")
            }
        }
        findViewById<MyImageView?>(R.id.mIvClose4)!!.singleClickListener {
            findViewById<MyFrameLayout?>(R.id.mFlPayDialog)!!.gone()
        }

        // Membership goes to NewMemberDetailsActivity with aValue "1" for an exam and "2" for a
        // topic; with neither set, aValue is not filled.
        findViewById<MyFrameLayout?>(R.id.mFlGoCharge)!!.singleClickListener {
            val vipIntent = Intent(this, NewMemberDetailsActivity::class.java)
            val mTransBean = TransBean()
            if (examinationBean != null) {
                mTransBean.aValue = "1"
            } else {
                if (mCreateTopicBean != null) {
                    mTransBean.aValue = "2"
                }
            }
            vipIntent.putExtra("data", mTransBean)
            ActivityUtils.startActivity(vipIntent)
            findViewById<MyFrameLayout?>(R.id.mFlPayDialog)!!.gone()
        }

        findViewById<MyImageView?>(R.id.mIvCloseTermDialog)!!.setOnClickListener {
            findViewById<View?>(R.id.mFlTermLayout)!!.gone()
            findViewById<MyLinearLayout?>(R.id.mLlTermLayout)!!.gone()
        }
        findViewById<MyImageView?>(R.id.mIvCloseWebDialog)!!.setOnClickListener {
            findViewById<View?>(R.id.mFlWebLayout)!!.gone()
            findViewById<MyLinearLayout?>(R.id.mLlWebLayout)!!.gone()
        }
        // Opening the more menu hides the keyboard first; a second tap closes the menu and its
        // divider.
        findViewById<MyImageView?>(R.id.mIvChatAdd)!!.setOnClickListener {
            if (findViewById<MyLinearLayout>(R.id.mLlMoreLayout).isVisible) {
                findViewById<MyLinearLayout?>(R.id.mLlMoreLayout)!!.gone()
                findViewById<View>(R.id.mLineTemp).gone()
            } else {
                KeyboardUtils.hideSoftInput(this)
                findViewById<MyLinearLayout?>(R.id.mLlMoreLayout)!!.visible()
                findViewById<View>(R.id.mLineTemp).visible()
            }
        }
        // The back icon sends the exit request; what happens after it depends on the response.
        findViewById<MyImageView?>(R.id.mIvPageBack)!!.singleClickListener {
            exitMasterSay()
        }

        findViewById<MyImageView?>(R.id.mTvShare)!!.singleClickListener {
            showShareDialog()
        }
        // The six tab headers map to switchType indexes 0 to 5 in order.
        findViewById<MyLinearLayout?>(R.id.mLlIndex1)!!.setOnClickListener {
            switchType(0)
        }
        findViewById<MyLinearLayout?>(R.id.mLlIndex2)!!.setOnClickListener {
            switchType(1)
        }
        findViewById<MyLinearLayout?>(R.id.mLlIndex3)!!.setOnClickListener {
            switchType(2)
        }
        findViewById<MyLinearLayout?>(R.id.mLlIndex4)!!.setOnClickListener {
            switchType(3)
        }
        findViewById<MyLinearLayout?>(R.id.mLlIndex5)!!.setOnClickListener {
            switchType(4)
        }
        findViewById<MyLinearLayout?>(R.id.mLlIndex6)!!.setOnClickListener {
            switchType(5)
        }
        findViewById<MyTextView?>(R.id.mTvAll)!!.setOnClickListener {
            switchQaType(0)
        }
        findViewById<MyTextView?>(R.id.mTvMy)!!.setOnClickListener {
            switchQaType(1)
        }
        findViewById<MyImageView?>(R.id.mIvCloseAskDialog)!!.setOnClickListener {
            findViewById<View?>(R.id.mFlAskLayout)!!.gone()
            findViewById<MyLinearLayout?>(R.id.mLlAskLayouts)!!.gone()
        }
        // The floating Q&A entry opens the ask dialog on a single tap.
        findViewById<HandScrollLinearLayout>(R.id.mIvAskAndAnswer).setOnSingleTapUp {
            findViewById<View>(R.id.mFlAskLayout).visible()
            findViewById<MyLinearLayout?>(R.id.mLlAskLayouts).visible()
        }
        // The first plate icon and result text belong to the question dialog and call
        // startCheckPlate; the second pair belongs to the add-plate dialog and calls
        // startCheckPlate2.
        findViewById<MyImageView?>(R.id.mIvAddPlate)!!.singleClickListener {
            startCheckPlate()
        }
        findViewById<MyImageView?>(R.id.mIvAddPlate2)!!.singleClickListener {
            startCheckPlate2()
        }
        findViewById<MyTextView?>(R.id.mTvAddPlateResult)!!.singleClickListener {
            startCheckPlate()
        }
        findViewById<MyTextView?>(R.id.mTvAddPlateResult2)!!.singleClickListener {
            startCheckPlate2()
        }
        // Each counter shows the trimmed length, so "  ab " counts as 2 and spaces alone as 0.
        findViewById<MyEditText>(R.id.mEtAddPlateContent)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int, i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    i: Int, i1: Int, i2: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    val mEtAddPlateContent =
                        findViewById<MyEditText>(R.id.mEtAddPlateContent).text.toString().trim()
                    if (mEtAddPlateContent.isNotEmpty()) {
                        findViewById<MyTextView>(R.id.mTvRightNum2).text =
                            "${mEtAddPlateContent.length}"
                    } else {
                        findViewById<MyTextView>(R.id.mTvRightNum2).text =
                            "0"
                    }
                }

            })
        findViewById<MyEditText>(R.id.mEtAddPlateContent5)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int, i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    i: Int, i1: Int, i2: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    val mEtAddPlateContent =
                        findViewById<MyEditText>(R.id.mEtAddPlateContent5).text.toString().trim()
                    if (mEtAddPlateContent.isNotEmpty()) {
                        findViewById<MyTextView>(R.id.mTvRightNum5).text =
                            "${mEtAddPlateContent.length}"
                    } else {
                        findViewById<MyTextView>(R.id.mTvRightNum5).text =
                            "0"
                    }
                }

            })
        findViewById<MyEditText>(R.id.mEtXdContent)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int, i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    i: Int, i1: Int, i2: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    val mEtAddPlateContent =
                        findViewById<MyEditText>(R.id.mEtXdContent).text.toString().trim()
                    if (mEtAddPlateContent.isNotEmpty()) {
                        findViewById<MyTextView>(R.id.mTvXdRightNum).text =
                            "${mEtAddPlateContent.length}"
                    } else {
                        findViewById<MyTextView>(R.id.mTvXdRightNum).text =
                            "0"
                    }
                }

            })
        findViewById<MyEditText>(R.id.mEtContent)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int, i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    i: Int, i1: Int, i2: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    val mEtAddPlateContent =
                        findViewById<MyEditText>(R.id.mEtContent).text.toString().trim()
                    if (mEtAddPlateContent.isNotEmpty()) {
                        findViewById<MyTextView>(R.id.mTvRightNum).text =
                            "${mEtAddPlateContent.length}"
                    } else {
                        findViewById<MyTextView>(R.id.mTvRightNum).text =
                            "0"
                    }
                }

            })
        // Toggles picture attachment for the question and shows or hides the three slots; createQA
        // reads the same flag.
        findViewById<MyLinearLayout?>(R.id.mLlAddPic)!!.setOnClickListener {
            mBolAddPic = !mBolAddPic
            findViewById<MyImageView?>(R.id.mIvAddPic)!!.isSelected = mBolAddPic
            findViewById<MyFrameLayout?>(R.id.mFlAddPicLayout)!!.visibility =
                if (mBolAddPic) View.VISIBLE else View.GONE
        }
        // The question dialog's slots pick through checkPicFromLocal, which routes the upload to
        // the given index.
        findViewById<MyImageView?>(R.id.mIvAddPic1)?.singleClickListener {
            checkPicFromLocal(0)
        }
        findViewById<MyImageView?>(R.id.mIvAddPic2)?.singleClickListener {
            checkPicFromLocal(1)
        }
        findViewById<MyImageView?>(R.id.mIvAddPic3)?.singleClickListener {
            checkPicFromLocal(2)
        }
        // Deleting clears both the local and uploaded path of the slot, so neither the observer
        // nor createQA uses it again.
        findViewById<MyImageView>(R.id.mIvDeletePic1)?.singleClickListener {
            imagePath1 = ""
            netWorkImagePath1 = ""
            findViewById<MyImageView>(R.id.mIvAddPic1).setImageResource(R.mipmap.hd_ft_zp)
            showDeleteLayout()
        }
        findViewById<MyImageView>(R.id.mIvDeletePicture1)?.singleClickListener {
            imagePath11 = ""
            netWorkImagePath11 = ""
            findViewById<MyImageView>(R.id.mIvAddPicture1).setImageResource(R.mipmap.hd_ft_zp)
            showDeleteLayout2()
        }
        findViewById<MyImageView>(R.id.mIvDeletePic2)?.singleClickListener {
            imagePath2 = ""
            netWorkImagePath2 = ""
            findViewById<MyImageView>(R.id.mIvAddPic2).setImageResource(R.mipmap.hd_ft_zp)
            showDeleteLayout()
        }
        findViewById<MyImageView>(R.id.mIvDeletePicture2)?.singleClickListener {
            imagePath22 = ""
            netWorkImagePath22 = ""
            findViewById<MyImageView>(R.id.mIvAddPicture2).setImageResource(R.mipmap.hd_ft_zp)
            showDeleteLayout2()
        }
        findViewById<MyImageView>(R.id.mIvDeletePic3)?.singleClickListener {
            imagePath3 = ""
            netWorkImagePath3 = ""
            findViewById<MyImageView>(R.id.mIvAddPic3).setImageResource(R.mipmap.hd_ft_zp)
            showDeleteLayout()
        }
        findViewById<MyImageView>(R.id.mIvDeletePicture3)?.singleClickListener {
            imagePath33 = ""
            netWorkImagePath33 = ""
            findViewById<MyImageView>(R.id.mIvAddPicture3).setImageResource(R.mipmap.hd_ft_zp)
            showDeleteLayout2()
        }

        // Submits the question dialog; validation and request building are in createQA.
        findViewById<MyTextView?>(R.id.mTvAskSubmit)!!.singleClickListener {
            createQA()
        }
        // The note is trimmed and must not be empty before operateMasterSayNote is called.
        findViewById<MyTextView?>(R.id.mTvXdRightSave)!!.singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            val content = findViewById<MyEditText>(R.id.mEtXdContent).text.toString().trim()
            if (TextUtils.isEmpty(content)) {
                showShortMsg("请先输入心得")
                return@singleClickListener
            } else {
                operateMasterSayNote(content)
            }
        }

        // edittext
        findViewById<MyEditText?>(R.id.mEtInput)!!
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int, i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    i: Int, i1: Int, i2: Int
                ) {
                }

                // Swaps the plus and send icons: the send icon appears only while trimmed text
                // exists.
                override fun afterTextChanged(editable: Editable?) {
                    val msg =
                        findViewById<MyEditText?>(R.id.mEtInput)!!.text.toString().trim()
                    if (TextUtils.isEmpty(msg)) {
                        findViewById<MyImageView?>(R.id.mIvChatAdd)!!.visible()
                        findViewById<MyImageView?>(R.id.mIvChatSend)!!.gone()
                    } else {
                        findViewById<MyImageView?>(R.id.mIvChatAdd)!!.gone()
                        findViewById<MyImageView?>(R.id.mIvChatSend)!!.visible()
                    }
                }

            })
        // Tapping the input closes the emoji and more panels so they don't cover the keyboard.
        findViewById<MyEditText?>(R.id.mEtInput)!!.setOnClickListener {
            findViewById<FrameLayout?>(R.id.extendMenuContainer)!!.gone()
            findViewById<MyLinearLayout?>(R.id.mLlMoreLayout)!!.gone()
            findViewById<View?>(R.id.mLineTemp)!!.gone()
        }
        // Opening emojis closes the more menu and the keyboard; tapping again closes the panel.
        findViewById<MyImageView?>(R.id.mIvChatBq)!!.setOnClickListener {
            if (findViewById<FrameLayout?>(R.id.extendMenuContainer)!!.isVisible) {
                findViewById<FrameLayout?>(R.id.extendMenuContainer)!!.gone()
                findViewById<MyLinearLayout?>(R.id.mLlMoreLayout)!!.gone()
                findViewById<View?>(R.id.mLineTemp)!!.gone()
            } else {
                findViewById<FrameLayout?>(R.id.extendMenuContainer)!!.visible()
                findViewById<MyLinearLayout?>(R.id.mLlMoreLayout)!!.gone()
                findViewById<View?>(R.id.mLineTemp)!!.visible()
                KeyboardUtils.hideSoftInput(this)
            }
        }
        // Trimmed text is required; it is sent with askType "0" and askUserBean, so a reply in
        // progress reaches the asker's group.
        findViewById<MyImageView?>(R.id.mIvChatSend)!!.singleClickListener {
            val msg =
                findViewById<MyEditText?>(R.id.mEtInput)!!.text.toString().trim()
            if (TextUtils.isEmpty(msg)) {
                showShortMsg("请输入内容")
                return@singleClickListener
            }
            // The same time feeds the "number" attribute built in sendTxtMessage.
            val sendTime = System.currentTimeMillis()
            sendTxtMessage(0, msg,sendTime, askUserBean)
            KeyboardUtils.hideSoftInput(this)
            findViewById<MyEditText?>(R.id.mEtInput)!!.setText("")
        }

        // Camera (0) and gallery (1) produce chat image messages through onActivityResult.
        findViewById<MyLinearLayout?>(R.id.mLlCamera)!!.singleClickListener {
            choosePhotoOrCamera(0)
        }
        findViewById<MyLinearLayout?>(R.id.mLlPhoto)!!.singleClickListener {
            choosePhotoOrCamera(1)
        }
        // The VIP entry opens membership with aValue "1" and closes all input panels.
        findViewById<MyLinearLayout?>(R.id.mLlVip)!!.singleClickListener {
            val vipIntent = Intent(this, NewMemberDetailsActivity::class.java)
            val mTransBean = TransBean()
            mTransBean.aValue = "1"
            vipIntent.putExtra("data", mTransBean)
            ActivityUtils.startActivity(vipIntent)
            findViewById<MyLinearLayout?>(R.id.mLlMoreLayout)!!.gone()
            findViewById<View?>(R.id.mLineTemp)!!.gone()
            findViewById<FrameLayout?>(R.id.extendMenuContainer)!!.gone()
        }
        // Switching back to text hides the hold-to-talk bar and restores the input and emoji
        // button.
        findViewById<MyImageView?>(R.id.mIvTxt)!!.setOnClickListener {
            findViewById<MyImageView?>(R.id.mIvChatVoice)!!.visible()
            findViewById<MyImageView?>(R.id.mIvTxt)!!.gone()
            findViewById<MyTextView?>(R.id.mTvLongTab)!!.gone()
            findViewById<MyEditText?>(R.id.mEtInput)!!.visible()
            findViewById<MyImageView?>(R.id.mIvChatBq)!!.visible()

            findViewById<View?>(R.id.mLineTemp)!!.gone()
            findViewById<MyLinearLayout?>(R.id.mLlMoreLayout)!!.gone()
            findViewById<FrameLayout?>(R.id.extendMenuContainer)!!.gone()
        }
        // Hold-to-talk: down starts recording, move updates the hint, and up sends unless the
        // finger left the view by 200 px or more vertically.
        findViewById<MyTextView?>(R.id.mTvLongTab)!!.setOnTouchListener { view, motionEvent ->
            val tabView = view as MyTextView
            when (motionEvent.action) {
                // The release decides between sending and cancelling by the finger's vertical
                // distance from the view.
                MotionEvent.ACTION_UP -> {
                    val rect = Rect()
                    rect.set(0, -200, view.width, view.height + 200)
                    // The rect spans the view and 200 px above and below it, in the same local
                    // coordinates as the event x and y, so the ±200 px check below decides.
                    if (rect.contains(motionEvent.x.toInt(), motionEvent.y.toInt())) {
                        // Inside the band, 200 px or more above or below cancels. Example: a 100
                        // px tall view, release at y = 150 sends, y = 250 cancels, and y = -200
                        // cancels.
                        if (motionEvent.y < 0) {
                            view.isSelected = motionEvent.y <= -200   //上滑后松手，取消录音，不发送录音信息
                        } else {
                            view.isSelected = motionEvent.y >= 200
                        }
                        view.performClick()
                        // A cancel stops recording without sending and resets the label.
                        if (view.isSelected) {
                            // When the popup is showing, its hint changes first and it closes 500
                            // ms later, so the user sees why nothing was sent.
                            if (imPopupWindow != null && imPopupWindow?.isShowing == true) {
                                findViewById<MyTextView>(R.id.mTvVoiceTab).text = "无效区域"
                                view.postDelayed({
                                    imPopupWindow?.dismiss()
                                }, 500)
                            } else {
                                imPopupWindow?.dismiss()
                            }
                            tabView.text = "长按说话"
                            myEaseVoiceRecorderCallback?.onVoiceRecordCanceled()
                        } else {
                            // isRecoding makes completion run once per press, and only for a press
                            // that actually started recording.
                            if (isRecoding) {
                                isRecoding = false
                                myEaseVoiceRecorderCallback?.onVoiceRecordComplete(
                                    mEaseVoiceRecorderView.filePath, mEaseVoiceRecorderView.timeLength
                                )
                            }
                            tabView.text = "长按说话"
                            imPopupWindow?.dismiss()
                        }
                    } else {
                        // A release outside the band, for example y = -250, always cancels.
                        view.isSelected = false            //不在view 的触摸范围之内，这不处理
                        tabView.text = "长按说话"
                        myEaseVoiceRecorderCallback?.onVoiceRecordCanceled()
                        imPopupWindow?.dismiss()
                    }
                }
                // Recording starts only with the audio permission; without it the permission is
                // requested with code 111 and this press records nothing.
                MotionEvent.ACTION_DOWN -> {
                    tabView.text = "松开结束"
                    //长按录音
                    if (ContextCompat.checkSelfPermission(
                            this, Manifest.permission.RECORD_AUDIO
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // Set before recording starts, so the release knows there is something to
                        // complete.
                        isRecoding = true
                        myEaseVoiceRecorderCallback?.onVoiceRecordStarted(mEaseVoiceRecorderView)
                        view.isSelected = false                   //进行正常录音
                        // The popup sits a third of the screen height above the voice tab, for
                        // example 800 px up on a 2400 px tall screen; if already showing it is
                        // moved and sized to full width.
                        imPopupWindow?.apply {
                            if (!isShowing) {
                                val height = ScreenUtils.getScreenHeight()
                                showAsDropDown(
                                    findViewById<MyTextView>(R.id.mTvVoiceTab),
                                    0,
                                    -height / 3,
                                    Gravity.CENTER_HORIZONTAL
                                )
                            } else {
                                val width = ScreenUtils.getScreenWidth()
                                val height = ScreenUtils.getScreenHeight()
                                update(
                                    findViewById<MyTextView>(R.id.mTvVoiceTab),
                                    0,
                                    -height / 3,
                                    width,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            }
                        }
                    } else {
                        // The runtime request is made only above Lollipop.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                            requestPermissions(
                                arrayOf(Manifest.permission.RECORD_AUDIO), 111
                            )
                        }
                    }
                }
                // Each move gives haptic feedback and applies the same 200 px rule as the release
                // to the popup hint.
                MotionEvent.ACTION_MOVE -> {
                    tabView.text = "松开结束"
                    view.performHapticFeedback(
                        HapticFeedbackConstants.VIRTUAL_KEY,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                                or HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                    )
                    // Returns early when there is no popup to update; the event is still consumed.
                    if (imPopupWindow == null) {
                        return@setOnTouchListener true
                    }
                    if (motionEvent.y < 0) {
                        view.isSelected = motionEvent.y <= -200
                    } else {
                        view.isSelected = motionEvent.y >= 200
                    }
                    if (view.isSelected) {
                        if (imPopupWindow?.isShowing == true) {
                            findViewById<MyTextView?>(R.id.mTvVoiceTab)?.text = "无效区域"
                        }
                    } else {
                        if (imPopupWindow?.isShowing == true) {
                            findViewById<MyTextView?>(R.id.mTvVoiceTab)?.text = "松手结束"
                        }
                    }
                }
            }
            true
        }
        // Switching to voice hides the input and emoji button and closes the panels.
        findViewById<MyImageView?>(R.id.mIvChatVoice)!!.setOnClickListener {
            findViewById<MyImageView?>(R.id.mIvChatVoice)!!.gone()
            findViewById<MyEditText?>(R.id.mEtInput)!!.gone()
            findViewById<MyImageView?>(R.id.mIvChatBq)!!.gone()

            findViewById<MyImageView?>(R.id.mIvTxt)!!.visible()
            findViewById<MyTextView?>(R.id.mTvLongTab)!!.visible()

            findViewById<View?>(R.id.mLineTemp)!!.gone()
            findViewById<MyLinearLayout?>(R.id.mLlMoreLayout)!!.gone()
            findViewById<FrameLayout?>(R.id.extendMenuContainer)!!.gone()
        }
    }

    /**
     * Shows the permission explanation first and picks a source after it; 0 and 1 send a chat
     * image, 4 and 5 fill a question image slot.
     */
    private fun choosePhotoOrCamera(type: Int) {
        val permiss = ArrayList<String>()
        permiss.add("拍照权限")
        permiss.add("照片读取权限")
        showPermissionDialog(permiss, "发送图片") {
            when (type) {
                0 -> selectPicFromCamera()
                1 -> selectPicFromLocal()
                // A photo for a slot replaces any chosen plate: mPlateCacheBean and postTime are
                // cleared and the plate hints hidden.
                4 -> { // 拍照
                    doCameraPhoto { path ->
                        mPlateCacheBean = null
                        postTime = null
                        findViewById<MyTextView>(R.id.mTvQaTipPic).text = ""
                        findViewById<MyTextView>(R.id.mTvQaTipPic).gone()
                        findViewById<HandScrollLinearLayout>(R.id.mIvDelePicTip).gone()
                        findViewById<MyTextView>(R.id.mTvQaTipPlate).gone()
                        findViewById<HandScrollLinearLayout>(R.id.mIvDelePlateTip).gone()

                        mBolAddPic = true
                        // The first slot whose delete label is hidden gets the path; with all
                        // three labels shown the photo is not used.
                        if (!findViewById<MyTextView>(R.id.mTvDelePic1).isVisible) {
                            // 显示图片一
                            netWorkImagePath1 = path
                            findViewById<MyTextView>(R.id.mTvAddPic1).gone()
                            findViewById<MyTextView>(R.id.mTvDelePic1).visible()
                            findViewById<MyRoundAngleImage>(R.id.mRvImage1)
                                .load(path)
                        } else {
                            if (!findViewById<MyTextView>(R.id.mTvDelePic2).isVisible) {
                                // 显示图片二
                                netWorkImagePath2 = path
                                findViewById<MyTextView>(R.id.mTvAddPic2).gone()
                                findViewById<MyTextView>(R.id.mTvDelePic2).visible()
                                findViewById<MyRoundAngleImage>(R.id.mRvImage2)
                                    .load(path)
                            } else {
                                if (!findViewById<MyTextView>(R.id.mTvDelePic3).isVisible) {
                                    // 显示图片三
                                    netWorkImagePath3 = path
                                    findViewById<MyTextView>(R.id.mTvAddPic3).gone()
                                    findViewById<MyTextView>(R.id.mTvDelePic3).visible()
                                    findViewById<MyRoundAngleImage>(R.id.mRvImage3)
                                        .load(path)
                                }
                            }
                        }
                    }
                }
                // The gallery branch applies the same plate reset and slot rule as the camera
                // branch above.
                5 -> { // 照片
                    doPhoto { path ->
                        mPlateCacheBean = null
                        postTime = null
                        findViewById<MyTextView>(R.id.mTvQaTipPic).text = ""
                        findViewById<MyTextView>(R.id.mTvQaTipPic).gone()
                        findViewById<HandScrollLinearLayout>(R.id.mIvDelePicTip).gone()
                        findViewById<MyTextView>(R.id.mTvQaTipPlate).gone()
                        findViewById<HandScrollLinearLayout>(R.id.mIvDelePlateTip).gone()

                        mBolAddPic = true
                        if (!findViewById<MyTextView>(R.id.mTvDelePic1).isVisible) {
                            // 显示图片一
                            netWorkImagePath1 = path
                            findViewById<MyTextView>(R.id.mTvAddPic1).gone()
                            findViewById<MyTextView>(R.id.mTvDelePic1).visible()
                            findViewById<MyRoundAngleImage>(R.id.mRvImage1)
                                .load(path)
                        } else {
                            if (!findViewById<MyTextView>(R.id.mTvDelePic2).isVisible) {
                                // 显示图片二
                                netWorkImagePath2 = path
                                findViewById<MyTextView>(R.id.mTvAddPic2).gone()
                                findViewById<MyTextView>(R.id.mTvDelePic2).visible()
                                findViewById<MyRoundAngleImage>(R.id.mRvImage2)
                                    .load(path)
                            } else {
                                if (!findViewById<MyTextView>(R.id.mTvDelePic3).isVisible) {
                                    // 显示图片三
                                    netWorkImagePath3 = path
                                    findViewById<MyTextView>(R.id.mTvAddPic3).gone()
                                    findViewById<MyTextView>(R.id.mTvDelePic3).visible()
                                    findViewById<MyRoundAngleImage>(R.id.mRvImage3)
                                        .load(path)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Styles the two console titles and shows the list and add button of the chosen type only.
     */
    private fun switchControlType(type: Int) {
        findViewById<MyTextView>(R.id.mTvControlTitle1).setTextColor(Color.parseColor(if (type == 0) "#C58400" else "#5F5F5F"))
        findViewById<MyTextView>(R.id.mTvControlTitle1).setBackgroundResource(
            if (type == 0) R.drawable.shape_live_control_title_select else R.drawable.shape_live_control_title_normal
        )
        findViewById<MyTextView>(R.id.mTvControlTitle2).setTextColor(Color.parseColor(if (type == 1) "#C58400" else "#5F5F5F"))
        findViewById<MyTextView>(R.id.mTvControlTitle2).setBackgroundResource(
            if (type == 1) R.drawable.shape_live_control_title_select else R.drawable.shape_live_control_title_normal
        )
        findViewById<MyEpoxyRecyclerView>(R.id.mExyControlList).setVisibility(if (type == 0) View.VISIBLE else View.GONE)
        findViewById<MyTextView>(R.id.mTvControlAddPlate).setVisibility(if (type == 0) View.VISIBLE else View.GONE)
        findViewById<MyRecycleView>(R.id.mRvPicList).setVisibility(if (type == 1) View.VISIBLE else View.GONE)
        findViewById<MyTextView>(R.id.mTvControlAddPic).setVisibility(if (type == 1) View.VISIBLE else View.GONE)

        // Pictures are requested on the first switch only; later switches reuse teacherPicList.
        if (type == 1 && teacherPicList == null) {
            teacherSolvePicList()
        }
    }

    /**
     * Builds the question request from the trimmed text, optional pictures and an optional plate
     * id, and refuses an empty question.
     */
    private fun createQA() {
        KeyboardUtils.hideSoftInput(this)
        val content = findViewById<MyEditText>(R.id.mEtContent)
        var contentStr = content.text.toString()
        contentStr = contentStr.trim()
        if (TextUtils.isEmpty(contentStr)) {
            ToastUtils.showShort("请输入问答内容")
            return
        }

        // The base map always holds the room id, tsid and content; optional parts go into netPic.
        val createMap = mapOf<String, Any>("tid" to shareBean?.TID.toString(), "tsid" to mTransBean?.cValue.toString(), "content" to contentStr)
        val netPic = mutableMapOf<String, Any>()
        val mutableList = mutableListOf<String>()
        if (!TextUtils.isEmpty(netWorkImagePath1)) {
            mutableList.add(netWorkImagePath1)
        }
        if (!TextUtils.isEmpty(netWorkImagePath2)) {
            mutableList.add(netWorkImagePath2)
        }
        if (!TextUtils.isEmpty(netWorkImagePath3)) {
            mutableList.add(netWorkImagePath3)
        }
        // Pictures are sent only when attachment is on and at least one upload finished. Example:
        // two uploaded slots with the toggle on give "picture" = [url1, url2].
        if (mutableList.isNotEmpty() && mBolAddPic) {
            netPic["picture"] = mutableList
        }
        // The plate is sent by its cache id, and only when a plate was actually loaded for it.
        if (mPlateCacheBean != null && !TextUtils.isEmpty(postTime)) {
            netPic["ppinfo"] = postTime!!
        }

        // plus returns a new map, so neither part is changed; a key in both would take the netPic
        // value.
        vm?.createMasterSayQuestion(createMap.plus(netPic))
    }

    /**
     * The base observers are set first, then vm's liveData goes to LiveRoomActivityObserver with
     * this activity.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, LiveRoomActivityObserver(this))
    }

    var currentSolveUrl: String? = null

    // 直播间心跳：进房后立即上报一次，之后每分钟一次，离开房间时停止
    private val heartHandler = Handler(Looper.getMainLooper())
    /**
     * Each run sends the tsid and group, then posts itself again 60,000 ms later on the main
     * looper, so it repeats until removed.
     */
    private val heartRun = object : Runnable {
        override fun run() {
            vm?.postHeartInfo(hashMapOf("tsid" to mTransBean?.cValue.toString(), "groupid" to mGroupId))
            heartHandler.postDelayed(this, 60 * 1000L)
        }
    }

    /**
     * Removing pending callbacks before running keeps a single chain; calling it twice without
     * this would double the rate.
     */
    internal fun sendFakeHeart() {
        heartHandler.removeCallbacks(heartRun)
        heartRun.run()
    }
    /**
     * Needs room data for the URL; called when the cover is tapped, after the cover is hidden.
     */
    private fun initPlayer() {
        if (this.shareBean == null) {
            return
        }
        // 设置视频地址并绑定控制器
        findViewById<MyVideoView>(R.id.mVideoLayouts).setUrl(shareBean?.linkURL.toString())
        // Seeking to 0 and attaching the controller happen before start, so playback begins at the
        // start under this screen's controls.
        findViewById<MyVideoView>(R.id.mVideoLayouts).seekTo(0)
        findViewById<MyVideoView>(R.id.mVideoLayouts).setVideoController(controller)
        findViewById<MyVideoView>(R.id.mVideoLayouts).setOnStateChangeListener(object: MyBaseVideoView.OnStateChangeListener {
            override fun onPlayerStateChanged(playerState: Int) {
            }

            override fun onPlayStateChanged(playState: Int) {
            }

        })
        // 开始循环播放
        findViewById<MyVideoView>(R.id.mVideoLayouts).start()
        // Looping is set after start, and fullscreen is left so the player fits the box sized in
        // initView.
        findViewById<MyVideoView>(R.id.mVideoLayouts).setLooping(true)
        findViewById<MyVideoView>(R.id.mVideoLayouts).stopFullScreen()
    }

    /**
     * Loads the plate page into the main web view, forces a reload, shows view "4" and pauses a
     * playing video; runOnUiThread lets callers on any thread use it.
     */
    internal fun showPlateSolve(url: String?) {
        Log.e("ZYS", "show url:$url")
        runOnUiThread {
            findViewById<WebView>(R.id.mWebView2)?.loadUrl(url)
            findViewById<WebView>(R.id.mWebView2)?.loadUrl(
                "javascript:window.location.reload( true )"
            )
            showMainView("4")
            if (findViewById<MyVideoView>(R.id.mVideoLayouts) != null) {
                if (findViewById<MyVideoView>(R.id.mVideoLayouts)?.isPlaying() == true) {
                    findViewById<MyVideoView>(R.id.mVideoLayouts).pause()
                }
            }
        }
    }

    /**
     * Starts showing the previewed picture; without a chosen picture nothing is sent.
     */
    internal fun startShowPic() {
        if (checkPicBean != null) {
            vm?.teacherShowPicStart(
                mapOf(
                    "id" to checkPicBean?.ID.toString(),
                    "tid" to shareBean?.TID.toString(),
                    "termid" to shareBean?.termID.toString(),
                    "tsid" to mTransBean?.cValue.toString(),
                    "groupid" to mGroupId
                )
            )
        }
    }

    /**
     * Ends a picture by its ID with the same room keys the start uses.
     */
    private fun teacherShowPicEnd(checkPicBean: LivePicItemBean) {
        vm?.teacherShowPicEnd(
            mapOf(
                "id" to checkPicBean.ID.toString(),
                "tid" to shareBean?.TID.toString(),
                "termid" to shareBean?.termID.toString(),
                "tsid" to mTransBean?.cValue.toString(),
                "groupid" to mGroupId
            )
        )
    }

    /**
     * Builds the main area from the room data: tab visibility first, then the media by fileType,
     * then any current solve, which can override the media view.
     */
    internal fun showMainLayout() {
        findViewById<MyTextView>(R.id.mTvContent).text = shareBean?.title
        // The cases tab shows only when casePan is "1", and the console tab only when console is
        // "1".
        if (TextUtils.equals("1", shareBean?.casePan)) {
            findViewById<MyLinearLayout>(R.id.mLlIndex2).visible()
        } else {
            findViewById<MyLinearLayout>(R.id.mLlIndex2).gone()
        }
        if (TextUtils.equals("1", shareBean?.console)) {
            findViewById<MyLinearLayout>(R.id.mLlIndex6).visible()
        } else {
            findViewById<MyLinearLayout>(R.id.mLlIndex6).gone()
        }
        // Masters get no notes tab and no floating Q&A entry.
        if (mIsMaster) {
            findViewById<MyLinearLayout>(R.id.mLlIndex5).gone()
            findViewById<HandScrollLinearLayout>(R.id.mIvAskAndAnswer).gone()
        } else {
            findViewById<MyLinearLayout>(R.id.mLlIndex5).visible()
            findViewById<HandScrollLinearLayout>(R.id.mIvAskAndAnswer).visible()
        }

        // fileType "3" shows the video; "1" with a link shows the web page; anything else,
        // including "1" without a link, sets up the banner.
        if (TextUtils.equals("3", shareBean?.fileType)) {
            showMainView("3")
        } else if (TextUtils.equals("1", shareBean?.fileType) && !TextUtils.isEmpty(shareBean?.linkURL)) {
            showMainView("1")
        } else {
            showMainView(shareBean?.fileType.toString())

            if (TextUtils.equals("2", shareBean?.fileType)) {
            }

            // 图片轮播
            findViewById<Banner>(R.id.mBanner).adapter = bannerAdapter
            // Tapping a banner image opens the viewer with the adapter's whole list.
            bannerAdapter.setOnBannerItemClickListener { position, data ->
                scanBigImage(data, bannerAdapter.data!!)
            }
            // The index reads position + 1 over the item count, for example "1/5" on the first of
            // five pages.
            findViewById<Banner>(R.id.mBanner).setOuterPageChangeListener(object: ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    findViewById<MyTextView>(R.id.mTvBannerIndex).text ="${position + 1}/${findViewById<Banner>(R.id.mBanner).adapter.itemCount}"
                }
            })
            // The check is true only when bigImages is present and non-empty; the index text
            // starts at "1/size".
            if (shareBean?.bigImages?.isNullOrEmpty() == false) {
                bannerAdapter.setData(shareBean?.bigImages!!)
                bannerAdapter.notifyDataSetChanged()
                findViewById<MyTextView>(R.id.mTvBannerIndex).text ="1/${shareBean?.bigImages?.size}"
            }
        }
        // A solve with a URL wins over the media: type "1" shows the plate page, type "2" shows
        // the picture view and resets the picture and model adapters.
        if (shareBean?.solve != null && !TextUtils.isEmpty(shareBean?.solve?.url)) {
            if (TextUtils.equals("1", shareBean?.solve?.type)) {
                mIsMasterSpeaking = true
                showPlateSolve(shareBean?.solve?.url)
            } else if (TextUtils.equals("2", shareBean?.solve?.type)) {
                mIsMasterSpeaking = false
                showMainView("5")
                runOnUiThread {
                    findViewById<MyRoundAngleImage>(R.id.mDropUpImage).gone()
                    findViewById<MyRecycleView>(R.id.mMRvModelList)?.visible()
                    (findViewById<MyRecycleView>(R.id.mRvPicList).adapter as? TeacherSolvePicAdapter)?.end()
                    (findViewById<MyRecycleView>(R.id.mMRvModelList)?.adapter as? ReadModelAdapter2)?.default()
                }
            }
        }
    }

    /**
     * Shows one main view and hides the rest, inside runOnUiThread; types are "1" web link or
     * banner, "2" banner with voice switch, "3" video, "4" solve page and "5" single picture.
     */
    fun showMainView(type: String) {
        runOnUiThread {
            when (type) {
                "1" -> {
                    // A link loads into the main web view with a forced reload; without one, "1"
                    // falls back to the banner.
                    if (!TextUtils.isEmpty(shareBean?.linkURL)) {
                        findViewById<WebView>(R.id.mWebView2)?.visible()
                        findViewById<Banner>(R.id.mBanner)?.gone()
                        findViewById<MyImageView>(R.id.mBanner2)?.gone()
                        findViewById<MyTextView>(R.id.mTvBannerIndex)?.gone()
                        findViewById<MyImageView>(R.id.mIvSwitchVoice)?.gone()
                        findViewById<MyFrameLayout>(R.id.mVideoLayout)?.gone()
                        findViewById<WebView>(R.id.mWebView2)?.loadUrl(shareBean?.linkURL)
                        findViewById<WebView>(R.id.mWebView2)?.loadUrl("javascript:window.location.reload( true )")
                    } else {
                        findViewById<MyImageView>(R.id.mBanner2)?.gone()
                        findViewById<Banner>(R.id.mBanner)?.visible()
                        findViewById<MyTextView>(R.id.mTvBannerIndex)?.visible()
                        findViewById<MyImageView>(R.id.mIvSwitchVoice)?.gone()
                        findViewById<WebView>(R.id.mWebView2)?.gone()
                        findViewById<MyFrameLayout>(R.id.mVideoLayout)?.gone()
                    }

                }
                "2" -> {
                    // Banner mode is the only one that shows the voice switch.
                    findViewById<MyImageView>(R.id.mBanner2)?.gone()
                    findViewById<Banner>(R.id.mBanner)?.visible()
                    findViewById<MyTextView>(R.id.mTvBannerIndex)?.visible()
                    findViewById<MyImageView>(R.id.mIvSwitchVoice)?.visible()
                    findViewById<WebView>(R.id.mWebView2)?.gone()
                    findViewById<MyFrameLayout>(R.id.mVideoLayout)?.gone()

                }
                "3" -> {
                    // Only the video box is shown here.
                    findViewById<MyImageView>(R.id.mBanner2)?.gone()
                    findViewById<Banner>(R.id.mBanner)?.gone()
                    findViewById<MyTextView>(R.id.mTvBannerIndex)?.gone()
                    findViewById<WebView>(R.id.mWebView2)?.gone()
                    findViewById<MyImageView>(R.id.mIvSwitchVoice)?.gone()
                    findViewById<MyFrameLayout>(R.id.mVideoLayout)?.visible()
                    if (findViewById<MyVideoView>(R.id.mVideoLayouts)?.isPlaying != null) {
                        if (findViewById<MyVideoView>(R.id.mVideoLayouts)?.isPlaying == false) findViewById<MyVideoView>(R.id.mVideoLayouts)?.pause()
                    }
                }
                "4" -> {
                    // Solve mode shows only the web view; showPlateSolve has already loaded the
                    // page.
                    findViewById<Banner>(R.id.mBanner)?.gone()
                    findViewById<MyImageView>(R.id.mBanner2)?.gone()
                    findViewById<MyTextView>(R.id.mTvBannerIndex)?.gone()
                    findViewById<WebView>(R.id.mWebView2)?.visible()
                    findViewById<MyImageView>(R.id.mIvSwitchVoice)?.gone()
                    findViewById<MyFrameLayout>(R.id.mVideoLayout)?.gone()

                }
                "5" -> {
                    // Picture mode shows mBanner2 and pauses the video if it is playing.
                    findViewById<MyImageView>(R.id.mBanner2)?.visible()
                    findViewById<Banner>(R.id.mBanner)?.gone()
                    findViewById<MyTextView>(R.id.mTvBannerIndex)?.gone()
                    findViewById<WebView>(R.id.mWebView2)?.gone()
                    findViewById<MyFrameLayout>(R.id.mVideoLayout)?.gone()
                    if (findViewById<MyVideoView>(R.id.mVideoLayouts)?.isPlaying != null) {
                        if (findViewById<MyVideoView>(R.id.mVideoLayouts)?.isPlaying == true) findViewById<MyVideoView>(R.id.mVideoLayouts)?.pause()
                    }
                }
            }
        }
    }

    /**
     * A tap on the type already chosen does nothing; otherwise both buttons are restyled and the
     * list reloads with the new "ismy".
     */
    private fun switchQaType(type: Int) {
        if (checkQaType != type) {
            checkQaType = type

            findViewById<MyTextView>(R.id.mTvAll).setTextColor(Color.parseColor(if (type == 0) "#C58400" else "#5F5F5F"))
            findViewById<MyTextView>(R.id.mTvAll).setBackgroundColor(Color.parseColor(if (type == 0) "#FFF3DA" else "#F7F7F7"))

            findViewById<MyTextView>(R.id.mTvMy).setTextColor(Color.parseColor(if (type == 1) "#C58400" else "#5F5F5F"))
            findViewById<MyTextView>(R.id.mTvMy).setBackgroundColor(Color.parseColor(if (type == 1) "#FFF3DA" else "#F7F7F7"))

            getMasterSayQaList()
        }
    }

    /**
     * Picks one image for a question slot; setting checkImgType2 to -1 keeps the shared upload
     * observer away from the add-picture dialog.
     */
    private fun checkPicFromLocal(type: Int) {
        // 上传图片
        checkImgType = type
        checkImgType2 = -1
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .selectionMode(PictureConfig.SINGLE)
            .isWeChatStyle(true)
            .isPreviewImage(true)
            .isCamera(true)
            .isEnableCrop(false)
            .isCompress(true)
            .withAspectRatio(1, 1)
            .minimumCompressSize(1)
            .queryMaxFileSize(5F)
            .isPageStrategy(false)
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                // Only a single result is used; an empty or larger list is ignored.
                override fun onResult(result: MutableList<LocalMedia?>) {
                    if (result.size == 1) {
                        result.get(0)?.let {
                            when (type) {
                                0 -> {
                                    // The crop path wins when present, else the compressed path;
                                    // an empty result shows an error and nothing is uploaded.
                                    imagePath1 =
                                        if (!TextUtils.isEmpty(it.cutPath)) it.cutPath else it.compressPath
                                    if (TextUtils.isEmpty(imagePath1)) {
                                        showShortMsg("图片选择异常")
                                    } else {
                                        showLoading2()
                                        imageUploadViewModel.uploadImage(File(imagePath1), "4")
                                    }
                                }
                                1 -> {
                                    imagePath2 =
                                        if (!TextUtils.isEmpty(it.cutPath)) it.cutPath else it.compressPath
                                    if (TextUtils.isEmpty(imagePath2)) {
                                        showShortMsg("图片选择异常")
                                    } else {
                                        showLoading2()
                                        imageUploadViewModel.uploadImage(File(imagePath2), "4")
                                    }
                                }
                                2 -> {
                                    imagePath3 =
                                        if (!TextUtils.isEmpty(it.cutPath)) it.cutPath else it.compressPath
                                    if (TextUtils.isEmpty(imagePath3)) {
                                        showShortMsg("图片选择异常")
                                    } else {
                                        showLoading2()
                                        imageUploadViewModel.uploadImage(File(imagePath3), "4")
                                    }
                                }
                                else -> {}
                            }
                        }
                    }
                }

                override fun onCancel() {
                }
            })

    }

    /**
     * Same picker for the add-picture dialog; checkImgType is set to -1 so the observer writes
     * only the ...11 to ...33 paths.
     */
    private fun checkPicFromLocal2(type: Int) {
        // 上传图片
        checkImgType = -1
        checkImgType2 = type
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .selectionMode(PictureConfig.SINGLE)
            .isWeChatStyle(true)
            .isPreviewImage(true)
            .isCamera(true)
            .isEnableCrop(false)
            .isCompress(true)
            .withAspectRatio(1, 1)
            .minimumCompressSize(1)
            .queryMaxFileSize(5F)
            .isPageStrategy(false)
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: MutableList<LocalMedia?>) {
                    if (result.size == 1) {
                        result.get(0)?.let {
                            when (type) {
                                0 -> {
                                    imagePath11 =
                                        if (!TextUtils.isEmpty(it.cutPath)) it.cutPath else it.compressPath
                                    if (TextUtils.isEmpty(imagePath11)) {
                                        showShortMsg("图片选择异常")
                                    } else {
                                        showLoading2()
                                        imageUploadViewModel.uploadImage(File(imagePath11), "4")
                                    }
                                }
                                1 -> {
                                    imagePath22 =
                                        if (!TextUtils.isEmpty(it.cutPath)) it.cutPath else it.compressPath
                                    if (TextUtils.isEmpty(imagePath22)) {
                                        showShortMsg("图片选择异常")
                                    } else {
                                        showLoading2()
                                        imageUploadViewModel.uploadImage(File(imagePath22), "4")
                                    }
                                }
                                2 -> {
                                    imagePath33 =
                                        if (!TextUtils.isEmpty(it.cutPath)) it.cutPath else it.compressPath
                                    if (TextUtils.isEmpty(imagePath33)) {
                                        showShortMsg("图片选择异常")
                                    } else {
                                        showLoading2()
                                        imageUploadViewModel.uploadImage(File(imagePath33), "4")
                                    }
                                }
                                else -> {

                                }
                            }
                        }
                    }
                }
                override fun onCancel() {
                }
            })

    }

    /**
     * Delete icons follow the uploaded URLs, so a slot shows one only after its upload succeeded.
     */
    private fun showDeleteLayout() {
        if (TextUtils.isEmpty(netWorkImagePath1)) {
            findViewById<MyImageView>(R.id.mIvDeletePic1)?.gone()
        } else {
            findViewById<MyImageView>(R.id.mIvDeletePic1)?.visible()
        }
        if (TextUtils.isEmpty(netWorkImagePath2)) {
            findViewById<MyImageView>(R.id.mIvDeletePic2)?.gone()
        } else {
            findViewById<MyImageView>(R.id.mIvDeletePic2)?.visible()
        }
        if (TextUtils.isEmpty(netWorkImagePath3)) {
            findViewById<MyImageView>(R.id.mIvDeletePic3)?.gone()
        } else {
            findViewById<MyImageView>(R.id.mIvDeletePic3)?.visible()
        }

    }

    /**
     * Same rule for the add-picture dialog's slots.
     */
    private fun showDeleteLayout2() {
        if (TextUtils.isEmpty(netWorkImagePath11)) {
            findViewById<MyImageView>(R.id.mIvDeletePicture1)?.gone()
        } else {
            findViewById<MyImageView>(R.id.mIvDeletePicture1)?.visible()
        }
        if (TextUtils.isEmpty(netWorkImagePath22)) {
            findViewById<MyImageView>(R.id.mIvDeletePicture2)?.gone()
        } else {
            findViewById<MyImageView>(R.id.mIvDeletePicture2)?.visible()
        }
        if (TextUtils.isEmpty(netWorkImagePath33)) {
            findViewById<MyImageView>(R.id.mIvDeletePicture3)?.gone()
        } else {
            findViewById<MyImageView>(R.id.mIvDeletePicture3)?.visible()
        }
    }

    /**
     * Switches tabs by restyling the six headers, showing one panel, and requesting that tab's
     * data only while it is still empty.
     */
    private fun switchType(index: Int) {
        // The start value is 0, so switchType(0) before any other switch does nothing.
        if (currentType == index) return
        currentType = index

        // The selected tab uses 16sp and #F3C197, the others use 15sp and white.
        mTvIndexText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (currentType == 0) 16f else 15f)
        mTvIndexText1.setTextColor(Color.parseColor(if (currentType == 0) "#F3C197" else "#FFFFFF"))
        mIvIndexImg1.visibility = if (currentType == 0) View.VISIBLE else View.GONE

        mTvIndexText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (currentType == 1) 16f else 15f)
        mTvIndexText2.setTextColor(Color.parseColor(if (currentType == 1) "#F3C197" else "#FFFFFF"))
        mIvIndexImg2.visibility = if (currentType == 1) View.VISIBLE else View.GONE

        mTvIndexText3.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (currentType == 2) 16f else 15f)
        mTvIndexText3.setTextColor(Color.parseColor(if (currentType == 2) "#F3C197" else "#FFFFFF"))
        mIvIndexImg3.visibility = if (currentType == 2) View.VISIBLE else View.GONE

        mTvIndexText4.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (currentType == 3) 16f else 15f)
        mTvIndexText4.setTextColor(Color.parseColor(if (currentType == 3) "#F3C197" else "#FFFFFF"))
        mIvIndexImg4.visibility = if (currentType == 3) View.VISIBLE else View.GONE

        mTvIndexText5.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (currentType == 4) 16f else 15f)
        mTvIndexText5.setTextColor(Color.parseColor(if (currentType == 4) "#F3C197" else "#FFFFFF"))
        mIvIndexImg5.visibility = if (currentType == 4) View.VISIBLE else View.GONE

        mTvIndexText6.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (currentType == 5) 16f else 15f)
        mTvIndexText6.setTextColor(Color.parseColor(if (currentType == 5) "#F3C197" else "#FFFFFF"))
        mIvIndexImg6.visibility = if (currentType == 5) View.VISIBLE else View.GONE

        // Panel order matches the tabs: chat, cases, terms, Q&A, notes, console.
        mConChatLayout.visibility = if (currentType == 0) View.VISIBLE else View.GONE
        mRvCaseList.visibility = if (currentType == 1) View.VISIBLE else View.GONE
        mRvTermList.visibility = if (currentType == 2) View.VISIBLE else View.GONE
        mFlEdLayout.visibility = if (currentType == 3) View.VISIBLE else View.GONE
        mLlXdLayout.visibility = if (currentType == 4) View.VISIBLE else View.GONE
        mLlControlLayout.visibility = if (currentType == 5) View.VISIBLE else View.GONE

        // Lists count as loaded only when non-empty, so an empty case or term list is requested
        // again on each visit; Q&A, notes and the console test for null.
        when (currentType) {
            1 -> {
                if (liveCaseList.isNullOrEmpty()) {
                    // 获取案例列表
                    getMasterSayCaseList()
                }
            }
            2 -> {
                if (liveTermList.isNullOrEmpty()) {
                    // 获取术语列表
                    getMasterSayTermList()
                }
            }
            3 -> {
                if (liveQABean == null) {
                    // 获取问答列表
                    getMasterSayQaList()
                }
            }
            4 -> {
                if (liveNoteBean == null) {
                    // 获取笔记
                    getMasterSayNote()
                }
            }
            // The first console visit also resets the console to the plate list before requesting
            // it.
            5 -> {
                if (teacherSolveList == null) {
                    // 获取老师解盘
                    switchControlType(0)
                    getTeacherSolveList()
                }
            }
        }
    }

    /**
     * Requests the console's plate list; the result is expected to fill teacherSolveList, which
     * hasStartSolve reads.
     */
    internal fun getTeacherSolveList() {
        val map = HashMap<String, String>()
        map["groupid"] = mGroupId
        map["tid"] = "${shareBean?.TID}"
        map["termid"] = "${shareBean?.termID}"
        map["tsid"] = "${mTransBean?.cValue}"
        vm?.getTeacherSolveList(map)
    }

    /**
     * Requests the console's picture list, asked for by switchControlType(1) while teacherPicList
     * is null.
     */
    internal fun teacherSolvePicList() {
        val map = HashMap<String, String>()
        map["groupid"] = mGroupId
        map["tid"] = "${shareBean?.TID}"
        map["termid"] = "${shareBean?.termID}"
        map["tsid"] = "${mTransBean?.cValue}"
        vm?.teacherSolvePicList(map)
    }

    /**
     * Builds the third-party payment request from the first non-null order bean, the dialog's
     * price and channel, and any coupon.
     */
    private fun getPayMsg() {
        try {
            val map = HashMap<String, String>()
            // The order number follows the order question payment, exam download, scanned
            // question, topic.
            map["order_no"] = if (null != mCreateQAPayBean) "${mCreateQAPayBean?.orderID}" else (
                    if (null != examinationBean) "${examinationBean?.orderID}" else (
                            if (null != mScanQAPayBean) "${mScanQAPayBean?.orderID}" else "${mCreateTopicBean?.orderID}"))
            // The price is multiplied by 100 and sent as a string. For example, "12.5" becomes
            // "1250.0", because BigDecimal keeps the scale. With no payDialog the amount is "0". A
            // price that doesn't parse throws NumberFormatException, the catch shows a payment
            // failure message, and no request is sent.
            val amount = BigDecimal(if (null == payDialog) "0" else "${payDialog?.getFormerPayPrice()}")
            val divide = amount.multiply(BigDecimal.valueOf(100)).toString()
            map["amount"] = divide
            // A missing dialog channel is sent as an empty string.
            map["channel"] = payDialog?.channel ?: ""
            if (null != checkCoupon) map["sbmid"] = "${checkCoupon?.sbmid}"
            masterViewModel.getPayMsg(map)
        } catch (e: Exception) {
            showShortMsg("支付失败")
        }
    }

    /**
     * Runs on the main thread for payment events and for balance payments reported in onCreateV;
     * openEventBus returns true so this subscription is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        try {
            // The chat login is repeated after payment, and its errors are ignored.
            loginEMCRealtime(g_UID, "支付成功登录")
        } catch (e: Exception) {
        }
        if (!ActivityUtils.isActivityAlive(this)) return
        val app = appInstance()
        val payPageSign = app?.payPageSign
        // Events for other pay pages are ignored; onResume sets "PAY_ASK" for this one.
        if (payPageSign != "PAY_ASK") return
        showShortMsg("支付成功", this) {
            clearQaDialog()
            getMasterSayQaList()
            // A paid room service loads the group chat that the unpaid room left unloaded.
            if (null != mCreateQAPayBean) {
                mCreateQAPayBean = null
                conversation = EMClient.getInstance().chatManager().getConversation(mGroupId)
                loadMasterMsgList()
                getMasterSayInfo()
            }
        }
    }

    // 清除问答弹窗数据
    internal fun clearQaDialog() {
        // Closes the question dialog and resets its text, pictures and plate, so a new question
        // starts empty.
        mFlAskLayout.gone()
        mLlAskLayouts.gone()

        mIvAddPlate.visible()
        mTvAddPlateText.visible()
        mTvAddPlateResult.gone()

        mEtContent.setText("")
        mTvRightNum.text = "0"
        mBolAddPic = false
        mIvAddPic.isSelected = false
        mFlAddPicLayout.gone()
        mIvAddPic1.setImageResource(R.mipmap.hd_ft_zp)
        mIvDeletePic1.gone()
        mIvAddPic2.setImageResource(R.mipmap.hd_ft_zp)
        mIvDeletePic2.gone()
        mIvAddPic3.setImageResource(R.mipmap.hd_ft_zp)
        mIvDeletePic3.gone()

        imagePath1 = ""
        imagePath2 = ""
        imagePath3 = ""
        netWorkImagePath1 = ""
        netWorkImagePath2 = ""
        netWorkImagePath3 = ""

        mCheckAskPlateBean = null
        mIvAddPlate.visible()
        mTvAddPlateText.visible()
        mTvAddPlateResult.gone()
        mTvAddPlateResult.text = ""

        // Clearing the cache id and plate means createQA sends no "ppinfo" until a new plate is
        // loaded.
        postTime = ""
        mPlateCacheBean = null
    }

    // 清除加盘弹窗数据
    internal fun clearPlateSolveDialog() {
        // Resets the add-plate dialog, including postTime2 and mPlateCacheBean2, so the next plate
        // starts clean.
        mFlAddPlateLayout.gone()
        mLlAddPlateLayout.gone()
        mIvAddPlate2.visible()
        mTvAddPlateText2.visible()
        mTvAddPlateResult2.gone()
        mTvAddPlateResult2.text = ""
        mEtAddPlateContent.setText("")
        postTime2 = ""
        mPlateCacheBean2 = null
        KeyboardUtils.hideSoftInput(this)
    }

    // 清除添加图片弹窗数据
    internal fun clearAddPicDialog() {
        // Resets the add-picture dialog's images and paths, so teacherAddSolvePic won't resend old
        // URLs.
        mFlDialogAddPicLayout.gone()
        mLlDialogAddPicLayout.gone()
        mIvAddPicture1.setImageResource(R.mipmap.hd_ft_zp)
        mIvDeletePicture1.gone()
        mIvAddPicture2.setImageResource(R.mipmap.hd_ft_zp)
        mIvDeletePicture2.gone()
        mIvAddPicture3.setImageResource(R.mipmap.hd_ft_zp)
        mIvDeletePicture3.gone()
        imagePath11 = ""
        imagePath22 = ""
        imagePath33 = ""
        netWorkImagePath11 = ""
        netWorkImagePath22 = ""
        netWorkImagePath33 = ""
    }

    /**
     * Handles camera and gallery images, the coupon choice and the plate cache return.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful pick closes the input panels before the image is sent.
        if (resultCode == RESULT_OK) {
            findViewById<MyLinearLayout>(R.id.mLlMoreLayout).gone()
            findViewById<View>(R.id.mLineTemp).gone()
            findViewById<FrameLayout>(R.id.extendMenuContainer).gone()
            if (requestCode == REQUEST_CODE_CAMERA) { // capture new image
                onActivityResultForCamera(data)
            } else if (requestCode == REQUEST_CODE_LOCAL) {
                onActivityResultForLocalPhotos(data)
            }
        }
        // The chosen coupon is stored for the pay requests, shown in the dialog, and the price is
        // set again from the first non-null bean.
        if (requestCode == 1098 && resultCode == 1099) {
            // The coupon screen is expected to return a CouponItemBean under "data" with result
            // 1099.
            val data = data!!.getSerializableExtra("data") as CouponItemBean
            checkCoupon = data
            payDialog?.setCouponShow(data)
            if (mCreateQAPayBean != null) {
                payDialog?.setPrice(mCreateQAPayBean?.amount)
            } else if (examinationBean != null) {
                payDialog?.setPrice(examinationBean?.amount)
            } else if (mScanQAPayBean != null) {
                payDialog?.setPrice(mScanQAPayBean?.amount)
            } else {
                payDialog?.setPrice(mCreateTopicBean?.amount)
            }
        }
        //从我的盘加载
        if (requestCode == 1992 && resultCode == 1993) {
            // A plate came back from the plate page, so the cached plate is looked up by the ids
            // set before it opened.
            getPlateCache()
        }
    }

    /**
     * capture new image
     */
    private fun onActivityResultForCamera(data: Intent?) {
        // The file was written by the camera app, so it is sent only when it exists.
        if (cameraFile != null && cameraFile!!.exists()) sendImageMessage(Uri.parse(cameraFile?.absolutePath))
    }

    /**
     * Only small emojis with text are inserted, as spans at the end of the input; big expressions
     * are ignored.
     */
    override fun onExpressionClicked(emojicon: Any?) {
        if (emojicon is EaseEmojicon) {
            if (emojicon.type != EaseEmojicon.Type.BIG_EXPRESSION) {
                if (!TextUtils.isEmpty(emojicon.emojiText)) {
                    findViewById<MyEditText>(R.id.mEtInput).append(EaseSmileUtils.getSmiledText(this, emojicon.emojiText))
                }
            }
        }
    }

    /**
     * select image from local gallery
     */
    fun selectPicFromLocal() {
        // The result returns with REQUEST_CODE_LOCAL and is handled by
        // onActivityResultForLocalPhotos.
        EaseCompat.openImage(this, REQUEST_CODE_LOCAL)
    }

    /**
     * handle image result from gallery
     */
    private fun onActivityResultForLocalPhotos(data: Intent?) {
        // A null result URI sends nothing.
        val selectedImage = data?.data
        if (selectedImage != null) {
            val filePath = EaseFileUtils.getFilePath(this, selectedImage)
            // A real existing file is sent by path; otherwise the content URI is sent after
            // keeping read permission for it.
            if (!TextUtils.isEmpty(filePath) && File(filePath).exists()) {
                sendImageMessage(Uri.parse(filePath))
            } else {
                EaseFileUtils.saveUriPermission(this, selectedImage, data)
                sendImageMessage(selectedImage)
            }
        }
    }

    /**
     * send image message
     */
    private fun sendImageMessage(imageUri: Uri) {
        // The image may be converted from HEIF first, and a reply in progress sends it to the
        // asker's group.
        val uri = handleImageHeifToJpeg(imageUri)
        var mtoGroupId = mGroupId
        askUserBean?.run {
            mtoGroupId = groupID.toString()
        }
        val message = EMMessage.createImageSendMessage(uri, true, mtoGroupId)
        sendMasterCameraMessage(message, mtoGroupId)
    }

    /**
     * The camera needs external storage; without it selectPicFromCamera returns without opening.
     */
    private fun checkSdCardExist(): Boolean {
        return EaseCommonUtils.isSdcardExist()
    }

    /**
     * Creates a unique target file and starts the camera to write into it.
     */
    fun selectPicFromCamera() {
        if (!checkSdCardExist()) {
            return
        }
        // The name joins the current chat user and the time in millis, so two shots don't share a
        // file.
        cameraFile = File(
            PathUtil.getInstance().imagePath, (EMClient.getInstance()
                .currentUser).toString() + System.currentTimeMillis() + ".jpg"
        )
        //noinspection ResultOfMethodCallIgnored
        cameraFile?.parentFile?.mkdirs()
        // The output URI comes from EaseCompat.getUriForFile so the camera app can write to the
        // file.
        startActivityForResult(
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, EaseCompat.getUriForFile(this, cameraFile)),
            REQUEST_CODE_CAMERA
        )
    }

    /**
     * handle the image that format is heif
     */
    private fun handleImageHeifToJpeg(imageUri: Uri): Uri {
        // Reads the image header from the file path when it exists, else through the URI, and
        // converts HEIF to JPEG; any failure keeps the original URI.
        var imageUri: Uri = imageUri
        try {
            val filePath = EaseFileUtils.getFilePath(this, imageUri)
            var options: BitmapFactory.Options
            if (!TextUtils.isEmpty(filePath) && File(filePath).exists()) {
                options = ImageUtils.getBitmapOptions(filePath)
            } else {
                options = ImageUtils.getBitmapOptions(this, imageUri)
            }
            val mimeType = options.outMimeType
            // Converted images go to one fixed temp file, so each conversion overwrites the last.
            if (mimeType.equals("image/heif", ignoreCase = true))  //convert heif to jpg file
                imageUri = EaseImageUtils.imageToJpeg(
                    this, imageUri,
                    File(PathUtil.getInstance().imagePath, "image_message_temp.jpeg")
                )
        } catch (e: Exception) {
            // The error is only printed; the caller still gets the original URI.
            e.printStackTrace()
        }
        return imageUri
    }

    /**
     * The exit request is sent after the default back handling runs.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        exitMasterSay()
    }

    /**
     * Finishes an image message: marks it as a group message, adds the ask and sender attributes,
     * and attaches a status callback before sending.
     */
    private fun sendMasterCameraMessage(message: EMMessage, mtoGroupId: String) {
        message.chatType = EMMessage.ChatType.GroupChat
        // The "number" attribute is "said" plus the time in millis; the same value goes to the
        // callback.
        val an = "said" + System.currentTimeMillis()
        message.setAttribute("number", an)
        if (askUserBean != null) {
            // Each ask attribute is set only when non-empty, and askType "0" is set whenever an
            // ask bean exists.
            if (!TextUtils.isEmpty(askUserBean!!.askUserId)) message.setAttribute("askUserId", askUserBean!!.askUserId)
            if (!TextUtils.isEmpty(askUserBean!!.askName)) message.setAttribute("askUserName", askUserBean!!.askName)
            if (!TextUtils.isEmpty(askUserBean!!.askContent)) message.setAttribute(
                "askUserContent",
                askUserBean!!.askContent
            )
            if (!TextUtils.isEmpty(askUserBean!!.askAQId)) message.setAttribute("askID", askUserBean!!.askAQId)
            message.setAttribute("askType", "0")
        }
        // sendOtherAttribute adds the sender fields and marks that this user has sent something.
        val othMessage = sendOtherAttribute(message)
        // send message
        othMessage.setMessageStatusCallback(SendMasterCameraCallback(this, othMessage, an, mtoGroupId))
        EMClient.getInstance().chatManager().sendMessage(othMessage)
    }

    /**
     * 设置用户的问题
     */
    private fun showAskContent(maq: MasterSayQaItemBean?) {
        // Fills the quoted-question card from a list item; a null item changes nothing.
        if (maq != null) {
            findViewById<MyLinearLayout>(R.id.mLlAskLayout).visible()
            findViewById<ConstraintLayout>(R.id.mConAskLayout).gone()
            findViewById<MyImageView>(R.id.mConAskLayout1).gone()
            // The quote shows "nickname：content", and both texts go through the emoji span parser.
            val spannableString = maq.nickName + "：" + maq.content
            findViewById<MyTextView>(R.id.mTvAskContent).setText(
                EaseSmileUtils.getSmiledText(this, spannableString),
                TextView.BufferType.SPANNABLE
            )
            findViewById<MyTextView>(R.id.mTvContentLayout).setText(
                EaseSmileUtils.getSmiledText(this, maq.content),
                TextView.BufferType.SPANNABLE
            )
            // The avatar URL is completed with fullImageUrl before loading.
            findViewById<CircleImageView>(R.id.mCivAskHead).loadAvatar(maq.photoURL?.fullImageUrl())
            findViewById<MyTextView>(R.id.mTvAskName).text = maq.nickName
            findViewById<MyTextView>(R.id.mTvAskTime).text = maq.createTime
            // An empty thumbnail hides the picture row; otherwise it is parsed as a JSON list of
            // URLs.
            if (TextUtils.isEmpty(maq.thumbnail)) {
                findViewById<MyLinearLayout>(R.id.mLlPicLayout).gone()
            } else {
                try {
                    // The type token lets Gson return a List<String> instead of raw objects.
                    val tn = AskContentImgListTypeToken()
                    val templist = GsonUtils.fromJson<List<String>>(maq.thumbnail, tn.type)
                    if (!templist.isEmpty()) {
                        findViewById<MyLinearLayout>(R.id.mLlPicLayout).visible()
                        findViewById<MyImageView>(R.id.mIvPic1).loadNormal(templist[0])
                        findViewById<MyImageView>(R.id.mIvPic1).singleClickListener {
                            this.scanBigImage(
                                templist[0],
                                templist
                            )
                        }
                        // One to three pictures are shown; each opens the viewer at its own URL
                        // within the whole list, and missing ones are hidden.
                        if (templist.size > 1) {
                            findViewById<MyImageView>(R.id.mIvPic2).visible()
                            findViewById<MyImageView>(R.id.mIvPic2).loadNormal(templist[1])
                            findViewById<MyImageView>(R.id.mIvPic2).singleClickListener {
                                this.scanBigImage(
                                    templist[1],
                                    templist
                                )
                            }
                            if (templist.size > 2) {
                                findViewById<MyImageView>(R.id.mIvPic3).visible()
                                findViewById<MyImageView>(R.id.mIvPic3).loadNormal(templist[2])
                                findViewById<MyImageView>(R.id.mIvPic3).singleClickListener {
                                    this.scanBigImage(
                                        templist[2],
                                        templist
                                    )
                                }
                            } else {
                                findViewById<MyImageView>(R.id.mIvPic3).gone()
                            }
                        } else {
                            findViewById<MyImageView>(R.id.mIvPic2).gone()
                            findViewById<MyImageView>(R.id.mIvPic3).gone()
                        }
                    } else {
                        findViewById<MyLinearLayout>(R.id.mLlPicLayout).gone()
                    }
                } catch (e: Exception) {
                    // A thumbnail that fails to parse hides the picture row.
                    findViewById<MyLinearLayout>(R.id.mLlPicLayout).gone()
                }
            }
        }
    }

    /**
     * Adds the sender's nickname, avatar, type, platform and the room's TID, and sets
     * hasSendMessage, so every message sent here counts for exitMasterSay.
     */
    private fun sendOtherAttribute(message: EMMessage): EMMessage {
        hasSendMessage = 1
        message.setAttribute("nickname", g_NICKNAME)
        message.setAttribute("avatar_url", g_AVATAR)
        message.setAttribute("user_type", g_UTYPE)
        message.setAttribute("orderID", "")
        //操作平台
        message.setAttribute("platform", "Android")
        //传tid
        message.setAttribute("TID", mMasterSayInfoBean?.TID)
        return message
    }

    /**
     * Builds a voice message for the recorded file, sent to the asker's group during a reply, with
     * the same attributes as images.
     */
    private fun sendVoiceMessage(filePath: Uri, length: Int) {
        var sentGroupId = mGroupId
        if (askUserBean != null) {
            sentGroupId = askUserBean?.groupID.toString()
        }
        val message = EMMessage.createVoiceSendMessage(filePath, length, sentGroupId)
        message.chatType = EMMessage.ChatType.GroupChat
        val asId: String = "said" + System.currentTimeMillis()
        message.setAttribute("number", asId)
        if (askUserBean != null) {
            if (!TextUtils.isEmpty(askUserBean?.askUserId)) {
                message.setAttribute("askUserId", askUserBean?.askUserId)
            }
            if (!TextUtils.isEmpty(askUserBean?.askName)) {
                message.setAttribute("askUserName", askUserBean?.askName)
            }
            if (!TextUtils.isEmpty(askUserBean?.askContent)) {
                message.setAttribute("askUserContent", askUserBean?.askContent)
            }
            if (!TextUtils.isEmpty(askUserBean?.askAQId)) {
                message.setAttribute("askID", askUserBean?.askAQId)
            }
            message.setAttribute("askType", "0")
        }
        val serviceMessage = sendOtherAttribute(message)
        serviceMessage.setMessageStatusCallback(
            SendVoiceMessageCallback(
                this,
                serviceMessage, length, asId, Ref.ObjectRef<String>().apply { element = sentGroupId }
            )
        )
        EMClient.getInstance().chatManager().sendMessage(serviceMessage)
    }

    /**
     * Sends a group text: chat sends use askType 0 and the current ask bean, payment flows use
     * askType 1 with no bean.
     */
    internal fun sendTxtMessage(
        msgType: Int? = 0,
        str: String?,
        time: Long? = System.currentTimeMillis(),
        askBean: AskUserBean? = null
    ) {
        // The text goes through replaceSensitiveStr before sending, and the callback gets the
        // replaced text.
        val content = RegularUtils.replaceSensitiveStr(str)
        var sentGroupId = mGroupId
        if (askBean != null) {
            sentGroupId = askBean?.groupID.toString()
        }
        val message = EMMessage.createTxtSendMessage(content, sentGroupId)
        message.chatType = EMMessage.ChatType.GroupChat
        // The "number" attribute is "said" plus the given time, so the chat send button and its
        // caller share one id.
        val asId: String = "said" + time
        message.setAttribute("number", asId)
        // msgType becomes the askType; a null msgType would be sent as "null".
        message.setAttribute("askType", msgType.toString())
        if (askBean != null) {
            if (!TextUtils.isEmpty(askBean.askUserId)) {
                message.setAttribute("askUserId", askBean.askUserId)
            }
            if (!TextUtils.isEmpty(askBean.askName)) {
                message.setAttribute("askUserName", askBean.askName)
            }
            if (!TextUtils.isEmpty(askBean.askContent)) {
                message.setAttribute("askUserContent", askBean.askContent)
            }
            if (!TextUtils.isEmpty(askBean.askAQId)) {
                message.setAttribute("askID", askBean.askAQId)
            }
        }
        // The callback gets the message, content, type, time, ask bean and group, the group
        // wrapped in a Ref.ObjectRef.
        val serviceMessage = sendOtherAttribute(message)
        serviceMessage.setMessageStatusCallback(
            SendTxtMessageCallback(
                this,
                serviceMessage, content, msgType, time, askBean, Ref.ObjectRef<String>().apply { element = sentGroupId }
            )
        )
        EMClient.getInstance().chatManager().sendMessage(serviceMessage)
    }

    /**
     * Sets up the overlay web view for cases and plates: JavaScript and DOM storage on, no zoom,
     * wide viewport, no cache.
     */
    private fun initWebView() {
        val mWebSettings = mWebView.settings
        mWebSettings.allowFileAccess = true
        mWebSettings.domStorageEnabled = true
        mWebSettings.databaseEnabled = true
        mWebSettings.setSupportZoom(false)
        mWebSettings.useWideViewPort = true
        mWebSettings.loadWithOverviewMode = true
        //默认编码
        mWebSettings.defaultTextEncodingName = "utf-8"
        mWebSettings.loadsImagesAutomatically = true
        mWebSettings.loadWithOverviewMode = true
        // LOAD_NO_CACHE, together with the JavaScript reload after each load, makes pages come
        // from the network.
        mWebSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        mWebSettings.javaScriptEnabled = true
        // Page scripts can call this activity's exposed methods under the given name.
        mWebView.addJavascriptInterface(this, "Gaorenhui")
        mWebView.webViewClient = WebViewClient()
    }

    /**
     * Same settings for the main web view that shows links and solve pages.
     */
    private fun initWebView2() {
        val mWebSettings = mWebView2.settings
        mWebSettings.allowFileAccess = true
        mWebSettings.domStorageEnabled = true
        mWebSettings.databaseEnabled = true
        mWebSettings.setSupportZoom(false)
        mWebSettings.useWideViewPort = true
        mWebSettings.loadWithOverviewMode = true
        //默认编码
        mWebSettings.defaultTextEncodingName = "utf-8"
        mWebSettings.loadsImagesAutomatically = true
        mWebSettings.loadWithOverviewMode = true
        mWebSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        mWebSettings.javaScriptEnabled = true
        mWebView2.addJavascriptInterface(this, "Gaorenhui")
        mWebView2.webViewClient = WebViewClient()
    }

    /**
     * Asks for one term by id; the result arrives as termDetailsBean and opens the term overlay.
     */
    private fun getTermDetails(tid: String) {
        val map = hashMapOf<String, String>()
        map["tid"] = tid
        bookViewModel.getTagDetails(map)
    }

    /**
     * Sends the action for the open term: showTermDetails sends "2" or "-2" by isCollect, and the
     * download paths send "3".
     */
    internal fun setTagCollect(type: String) {
        val map = hashMapOf<String, String>()
        map["tid"] = liveTermInfoBean?.TID.toString()
        map["action"] = type
        bookViewModel.setTagCollect(map)
    }

    /**
     * 展示术语
     */
    private fun showTermDetails() {
        // Fills the term overlay from liveTermInfoBean and sets the collect, image and download
        // taps each time it opens.
        mFlTermLayout.visible()
        mLlTermLayout.visible()
        mTvTermTitle.setText(liveTermInfoBean?.name)
        mTvAttention.setText(liveTermInfoBean?.collectNum)
        mTvScan.setText(liveTermInfoBean?.viewNum)
        mTvTermContent.setText(liveTermInfoBean?.spell)
        // isCollect "1" shows the filled icon and makes the next tap send "-2"; anything else
        // sends "2".
        mIvCollect.setImageResource(
            if ("1" == liveTermInfoBean?.isCollect) {
                R.mipmap.dt_sc2
            } else {
                R.mipmap.dt_sc1
            }
        )
        mLlAttention.singleClickListener {
            setTagCollect(
                if ("1" == liveTermInfoBean?.isCollect) {
                    "-2"
                } else {
                    "2"
                }
            )
        }
        // The image frame shows only when the term has an image URL.
        mFlPic.setVisibility(if (TextUtils.isEmpty(liveTermInfoBean?.imageURL)) View.GONE else View.VISIBLE)
        // imgSize is "width|height"; falls back to a square image
        var bl = try {
            // Example: "750|1000" gives 1000 / 750 ≈ 1.33; text without "|" throws on get(1) and
            // falls back to 1; "x|y" gives 1 / 1 = 1.
            var bean = liveTermInfoBean?.imgSize?.split("|")
            val a = (bean?.get(0)?.toIntOrNull() ?: 1)
            val b = (bean?.get(1)?.toIntOrNull() ?: 1)
            b * 1f / a
        } catch (e: Exception) {
            1f
        }
        // Height is the screen width minus 15 dp on each side times the ratio; with 1080 px and
        // getDp(15) of 45, that is 990 × 1.33 ≈ 1320 px.
        var mH = (getScreenWidth(this) - getDp(15) * 2) * bl
        var layoutParams = mIvPic.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = mH.toInt()
        mIvPic.layoutParams = layoutParams
        mIvPic.loadNormal(liveTermInfoBean?.imageURL?.fullImageUrl().toString())
        mTvDownText.setText(liveTermInfoBean?.buttonText)

        mLlPic.setVisibility(if (TextUtils.isEmpty(liveTermInfoBean?.videoURL)) View.GONE else View.VISIBLE)
        // A downloadable term gets a clear layer; others get a dark layer, 0xB3 alpha being about
        // 70 %.
        mLlPic.setBackgroundColor(
            Color.parseColor(
                if ("1" == liveTermInfoBean?.isDownload) {
                    "#00000000"
                } else {
                    "#B3000000"
                }
            )
        )
        // The viewer opens the video URL when present, else the image URL, completed with
        // fullImageUrl.
        mIvPic.singleClickListener {
            var intent = Intent(this, LookImageActivity::class.java)
            var list = arrayListOf<String>()
            val url = if (TextUtils.isEmpty(liveTermInfoBean?.videoURL)) liveTermInfoBean?.imageURL else liveTermInfoBean?.videoURL
            list.add(url?.fullImageUrl().toString())
            val bean = TransBean()
            bean.aValue = url?.fullImageUrl().toString()
            bean.qValue = list
            intent.putExtra("data", bean as Serializable)
            ActivityUtils.startActivity(intent)
        }
        // The download layer shows while liveDownloadTermImg is false.
        mLlPic.setVisibility(if (!liveDownloadTermImg) View.VISIBLE else View.GONE)
        // A term already downloadable starts the collect-then-download path; otherwise a download
        // order is created and handled in the book observer.
        mLlPic.singleClickListener {
            if ("1" == liveTermInfoBean?.isDownload) {
                isDownload = true
                setTagCollect("3")
            } else {
                val map = hashMapOf<String, String>()
                map["tid"] = shareBean?.TID.toString()
                bookViewModel.orderCreate(map)
            }
        }
    }

    //下载图片
    private fun downloadImg() {
        // The high-resolution image comes from videoURL; an empty one stops with a message before
        // any permission prompt.
        val url: String? = liveTermInfoBean?.videoURL
        if (TextUtils.isEmpty(url)) {
            showShortMsg("暂无高清图片")
            return
        }
        val permArray: ArrayList<String> = ArrayList()
        permArray.add("内存读取及写入权限")
        showPermissionDialog(permArray, "保存图片"
        ) { downLoadImage(url!!) }
    }

    //下载图片
    private fun downLoadImage(url: String) {
        // flag is cleared before the thread starts, so a second tap during a download only shows a
        // message.
        if (!flag) {
            showShortMsg("图片正在下载……")
            return
        }
        showLoading2()
        flag = false
        // The download runs on a plain thread, and every result goes back to the UI thread to
        // reset flag and hide the loading view.
        Thread(Runnable {
            // 子线程获取URL
            try {
                // The target path is the app's files directory followed by the file name from the
                // URL.
                UiUtils().downImage(this, "YiWenIM", StringBuilder().apply {
                    append(baseContext.filesDir)
                    append(FileUtils.getFileName(url))
                }.toString(), url)
                runOnUiThread {
                    showShortMsg("图片下载成功")
                    flag = true
                    hideLoading2()
                }
            } catch (e: Exception) {
                runOnUiThread {
                    showShortMsg("图片下载失败")
                    flag = true
                    hideLoading2()
                }
            }

        }).start()
    }

    /**
     * Called by the video controller: the player enters fullscreen and the screen turns landscape.
     */
    override fun fullScreen() {
        findViewById<MyVideoView>(R.id.mVideoLayouts).startFullScreen()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    /**
     * Leaves fullscreen and returns to portrait.
     */
    override fun closeFullScreen() {
        findViewById<MyVideoView>(R.id.mVideoLayouts).stopFullScreen()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Opens the balance list with the given credit text as aValue.
     */
    private fun goChongZhi(cride: String) {
        var intent = Intent(this, ResellerBalanceListActivity::class.java)
        var brgd = TransBean()
        brgd.run {
            aValue = cride
        }
        intent.putExtra("data", brgd)
        ActivityUtils.startActivity(this, intent)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_live_room
    }

    /**
     * Returning true registers this screen for events, which paySuccess needs.
     */
    override fun openEventBus(): Boolean {
        return true
    }

    /**
     * Tells the base class this screen uses the soft keyboard.
     */
    override fun needUseSoftInput(): Boolean {
        return true
    }

    /**
     * The pulsing head shows only for non-masters and only between hours 9 and 19 inclusive by the
     * device clock.
     */
    private fun showHead() {
        val nowHours1: Int = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        if (getIS_MASTER(this) == false) {
            // Example: 19:45 has hour 19 and shows it; 20:00 doesn't.
            if (9 <= nowHours1 && 19 >= nowHours1) {
                initHeadAn()
            }
        }
    }

    /**
     * Kept so onDestroy can cancel the endless color loop.
     */
    private var headColorAnimator: ValueAnimator? = null

    @SuppressLint("ClickableViewAccessibility")
    private fun initHeadAn() {
        findViewById<HandScrollLinearLayout>(R.id.ff_call).visible()
        findViewById<HandScrollLinearLayout>(R.id.ff_call)
            .setOnSingleTapUp {
                // A tap before the service data arrives, or without a UID, does nothing.
                if (this::masterService.isInitialized && masterService.UID != null) {
                    val intent = Intent(this, ConfirmMasterOrderActivity::class.java)
                    intent.putExtra("data", TransBean().apply {
                        aValue = masterService?.UID
                        bValue = masterService?.DPID
                        cValue = ""
                    })
                    ActivityUtils.startActivity(intent)
                }
            }
        // Scales from 100 % to 90 % around the center for 800 ms, reversing forever.
        val scaleAnimation = ScaleAnimation(
            1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        scaleAnimation.duration = 800
        scaleAnimation.repeatMode = ValueAnimator.REVERSE
        scaleAnimation.repeatCount = ValueAnimator.INFINITE
        scaleAnimation.interpolator = AccelerateDecelerateInterpolator()
        findViewById<CircleImageView>(R.id.mIvHead).startAnimation(scaleAnimation)

        // 在启动动画时，通过代码设置动态描边颜色
        val strokeColorStart = ContextCompat.getColor(this, R.color.glow_start)
        val strokeColorEnd = ContextCompat.getColor(this, R.color.glow_end)
        val strokeWidth: Int = UiUtils().dpToPx(this, 1f)
        // The color runs from glow_start to glow_end and back every 800 ms, in step with the
        // scale.
        val colorAnimator =
            ValueAnimator.ofObject(ArgbEvaluator(), strokeColorStart, strokeColorEnd)
        colorAnimator.duration = 800
        colorAnimator.repeatCount = ValueAnimator.INFINITE
        colorAnimator.repeatMode = ValueAnimator.REVERSE

        // Only a GradientDrawable background gets the new stroke; other backgrounds are left as
        // they are.
        colorAnimator.addUpdateListener { animator ->
            val drawable = findViewById<FrameLayout>(R.id.ff_guangquan).background
            if (drawable is GradientDrawable) {
                val color = animator.animatedValue as Int
                drawable.setStroke(strokeWidth, color)
            }
        }
        headColorAnimator = colorAnimator
        colorAnimator.start()
    }

    // 按住说话：录音控件放在弹窗里，按下开始录音，松开发送，上滑取消
    private var isRecoding = false
    /**
     * Created once on first use and reused for every recording; the popup and the callback hold
     * the same instance.
     */
    private val mEaseVoiceRecorderView: EaseVoiceRecorderView by lazy { EaseVoiceRecorderView(this, null) }
    /**
     * The popup holds the recorder view, and the touch handler shows, moves and dismisses it.
     */
    private val imPopupWindow: PopupWindow? by lazy {
        PopupWindow(mEaseVoiceRecorderView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    /**
     * The touch handler calls recording through this object, created once on first use.
     */
    private val myEaseVoiceRecorderCallback: VoiceRecorderCallback? by lazy { VoiceRecorderCallback() }

    /**
     * Connects the touch handler to the recorder: start, cancel and complete all act on
     * mEaseVoiceRecorderView.
     */
    inner class VoiceRecorderCallback {
        fun onVoiceRecordStarted(view: EaseVoiceRecorderView) {
            view.startRecord()
        }

        fun onVoiceRecordCanceled() {
            mEaseVoiceRecorderView.stopRecord()
        }

        // 录音在这里才结束，所以时长与路径取结束后的值；不足 1 秒不发送
        fun onVoiceRecordComplete(voiceFilePath: String?, voiceTimeLength: Int) {
            // The parameters are not read; path and length come from the recorder after
            // stopRecord, whose return value decides whether anything is sent.
            if (mEaseVoiceRecorderView.stopRecord()) {
                sendVoiceMessage(Uri.parse(mEaseVoiceRecorderView.filePath), mEaseVoiceRecorderView.timeLength)
            }
        }
    }

    // 拍照，回传图片的本地路径
    private fun doCameraPhoto(block: (String) -> Unit) {
        // Opens the camera through the picture library; the path reaches block through
        // PhotoPathCallback.
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(PhotoPathCallback(block))
    }

    // 从相册选一张图，回传图片的本地路径
    private fun doPhoto(block: (String) -> Unit) {
        // Opens the gallery for one image without a camera shortcut, reporting the path the same
        // way.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .selectionMode(PictureConfig.SINGLE)
            .isCamera(false)
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(PhotoPathCallback(block))
    }

    /**
     * Adapts the picture library result to a path callback for doCameraPhoto and doPhoto.
     */
    private class PhotoPathCallback(private val block: (String) -> Unit) : OnResultCallbackListener<LocalMedia?> {
        override fun onResult(result: MutableList<LocalMedia?>) {
            // An empty result or a null first item calls nothing.
            val media = result.firstOrNull() ?: return
            // The compressed path wins when present, else the original path; an empty path calls
            // nothing.
            val path = if (!TextUtils.isEmpty(media.compressPath)) media.compressPath else media.path
            if (!TextUtils.isEmpty(path)) block(path)
        }

        /**
         * A cancelled pick calls nothing, so block runs only for a chosen image.
         */
        override fun onCancel() {
        }
    }
}
