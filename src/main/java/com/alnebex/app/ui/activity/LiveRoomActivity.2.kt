package com.alnebex.app.ui.activity

import android.text.TextUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.BannerImgAdapter
import com.alnebex.app.adapter.LiveAddPicAdapter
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

/**
 * Live-room screen. Each request helper builds a string map from the current shareBean and
 * mTransBean and passes it to the matching MasterViewModel call.
 */
class LiveRoomActivity : BaseVmActivity<MasterViewModel>(), EaseEmojiconMenuListener, ILiveRoomVideoControllerCallback {
    override fun createVm(): MasterViewModel {
        return MasterViewModel()
    }

    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(findViewById<MyImageView>(R.id.mBgImg))
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null) {
            showShortMsg("数据异常")
            finish()
        }
        // Chat login and listener registration come before the course details request in this
        // method, so the listener is attached before that request starts.
        loginEMCRealtime(msg = "进入大师说聊天室登录")
        // Registered on the shared EMClient chat manager, so incoming messages reach this activity
        // through msgListener.
        EMClient.getInstance()?.chatManager()?.addMessageListener(msgListener)
        getMasterSayCourseDetails()
    }

    private var controller: LiveRoomVideoController? = null
    private var voicePlayer: EaseChatRowVoicePlayer? = null
    private var cameraFile: File? = null
    private var shareBean: MasterSayTopBean? = null
    private var mTransBean: TransBean? = null
    private lateinit var masterService: MasterSayServiceBean
    private lateinit var mMasterSayInfoBean: MasterSayInfoBean
    var mGroupId = ""
    lateinit var mChatGroupItemBean: ChatGroupItemBean
    private var mBolAddPic = false
    private var mCheckAskPlateBean: CheckAskPlateBean? = null

    private lateinit var liveTermInfoBean: TermInfoBean
    var isDownload = false//是否下载了试题
    private var mPlateCacheBean: PlateCacheBean? = null
    private var mPlateCacheBean2: PlateCacheBean? = null
    var askUserBean: AskUserBean? = null

    private var imagePath1 = ""
    private var imagePath2 = ""
    private var imagePath3 = ""
    private var netWorkImagePath1 = ""
    private var netWorkImagePath2 = ""
    private var netWorkImagePath3 = ""

    //第二种
    private var imagePath11 = ""
    private var imagePath22 = ""
    private var imagePath33 = ""
    private var netWorkImagePath11 = ""
    private var netWorkImagePath22 = ""
    private var netWorkImagePath33 = ""

    private var teacherSolveList: List<PlateControlBean>? = null //老师的解法列表
    private var teacherPicList: List<LivePicItemBean>? = null //老师的解答的图片列表
    private var checkPicBean: LivePicItemBean? = null //选择的图片实体类
    var checkCoupon: CouponItemBean? = null //选择的优惠券对象
    var examinationBean: CreateDownloadOrderBean? = null //试题图片的
    var liveQABean: MasterSayQaListBean? = null
    var liveDownloadTermImg = false
    var conversation: EMConversation? = null //环信




    private val bannerAdapter: BannerImgAdapter by lazy {
        BannerImgAdapter(this)
    }

    private val liveControlController by lazy {
        createLiveControlController()
    }


    private var hasSendMessage = 0 //是否发送过消息了

    //添加照片的适配器
    private val picAdapter: LiveAddPicAdapter by lazy {
        LiveAddPicAdapter(this)
    }

    /**
     * Built when the activity is constructed, so it exists before fetchData registers it.
     */
    private val msgListener = MsgListener(this)

    private val PAGE_SIZE = 100


    //消息界面的列表
    val masterMsgList = ArrayList<ChatGroupItemBean>()

    private val masterMsgController by lazy {
        createMasterMsgController()
    }


    //表情控件的对象
    private val emojiconMenu: EaseEmojiconMenu by lazy {
        EaseEmojiconMenu(this)
    }

    private var currentMsgId = ""

    private var hasShowTip = true

    private var currentType = 0 //当前是那个TAB Id=1,就是左侧的。2就是右侧的

    private var postTime = ""
    private var postTime2 = ""

    private var isVoicePlay = true

    private val imageUploadViewModel by lazy {
        createImageUploadViewModel()
    }

    private val qaViewModel by lazy {
        createQaViewModel()
    }

    private val mineViewModel by lazy {
        createMineViewModel()
    }

    private val bookViewModel by lazy {
        createBookViewModel()
    }

    private var isFirstPlayer = true //是否第一次播放

    private var flag = true

    private val masterViewModel by lazy {
        createMasterViewModel()
    }

    //服务介绍适配器
    private val termAdapter by lazy {
        createTermAdapter()
    }

    private val caseAdapter by lazy {
        createCaseAdapter()
    }

    private val qaController by lazy {
        createQaController()
    }

    /**
     * Created through PayDialog.getInstance on first access only, not when the activity is built.
     */
    val payDialog: PayDialog by lazy {
        PayDialog.getInstance(this)
    }

    private val clickIntervalUtil by lazy {
        createClickIntervalUtil()
    }


    private fun teacherAddSolvePlate(content: String) {
        val hm = HashMap<String, String>()
        // When shareBean is null, Kotlin's toString on a null receiver gives the text "null", so
        // the map holds "null" rather than an empty value. The same applies to every ?.toString()
        // entry below.
        hm["tid"] = shareBean?.tid.toString()
        hm["termid"] = shareBean?.termID.toString()
        hm["tsid"] = mTransBean?.cValue.toString()
        hm["groupid"] = mGroupId
        // The solve request takes its plate info from the second cache bean, mPlateCacheBean2, not
        // from mPlateCacheBean.
        hm["ppinfo"] = mPlateCacheBean2?.cache.toString()
        hm["title"] = content
        vm?.teacherAddSolvePlate(hm)
    }

    private var liveNoteBean: NoteItemBean? = null
    private var liveTermList: List<TermItemBean>? = null
    private var liveCaseList: List<CaseItemBean>? = null

    //创建问答支付
    var mCreateQAPayBean: CreateMasterSayQaBean? = null

    //创建问答-话题
    var mCreateTopicBean: CreateMasterSayQaBean? = null

    //扫码支付
    var mScanQAPayBean: CreateMasterSayQaBean? = null
    var mIsMasterSpeaking = false
    private var mIsMaster = false

    private var checkQaType = 0 //选择了那个 0全部 1我的问答
    private var checkImgType = 0 // 1照片墙 2试题
    private var checkImgType2 = 0

    internal fun getMasterSayInfo() {
        val hm = HashMap<String, String>()
        hm["tid"] = shareBean?.tid.toString()
        // act selects the kind of data. It is 0 here for info, 1 for the case list, 2 for the term
        // list and 3 for the note.
        hm["act"] = "0"
        vm?.getMasterTalkInfo(hm)
    }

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

    internal fun getMasterSayQaList() {
        val hm = HashMap<String, String>()
        hm["tid"] = shareBean?.tid.toString()
        hm["tsid"] = mTransBean?.cValue.toString()
        hm["status"] = "0"
        // ismy is "1" only when checkQaType is exactly 1. Any other value, including the default
        // 0, requests the full list.
        if (checkQaType == 1) {
            hm["ismy"] = "1"
        } else {
            hm["ismy"] = "0"
        }
        vm?.getMasterSayQaList(hm)
    }


    private fun operateMasterSayNote(content: String) {
        val hm = HashMap<String, String>()
        hm["tid"] = shareBean?.tid.toString()
        hm["tsid"] = mTransBean?.cValue.toString()
        // action is "5" for saving the note and "3" for leaving, in exitMasterSay.
        hm["action"] = "5"
        hm["content"] = content
        // TextUtils.isEmpty treats null as empty, so tnid is sent only when a note with a
        // non-empty id is already loaded. Without it the request carries no tnid at all.
        if (!TextUtils.isEmpty(liveNoteBean?.info?.tnid)) {
            hm["tnid"] = liveNoteBean?.info?.tnid.toString()
        }
        vm?.operateMasterSay(hm)
    }


    internal fun exitMasterSay() {
        val hm = HashMap<String, String>()
        hm["tid"] = shareBean?.tid.toString()
        hm["tsid"] = mTransBean?.cValue.toString()
        hm["action"] = "3"
        // Sent as the decimal text of the counter, for example "0" while hasSendMessage is still
        // at its initial value.
        hm["isSend"] = hasSendMessage.toString()
        vm?.exitMasterSay(hm)
    }


    private fun viewQuestion(s: String) {
        val hm = HashMap<String, String>()
        hm["tqid"] = s
        vm?.viewQuestion(hm)
    }



    /**
     * Callers are not tied to a thread; the display work is handed to runOnUI.
     */
    internal fun showTipMessage(bean: CmdMsgBean) {
        runOnUI {
            showTipMessage1(bean)
        }
    }





    override fun onResume() {
        super.onResume()
        // Set on every resume rather than once, so the mark holds whenever this screen comes back
        // to the front.
        appInstance()?.setPayPageSign("PAY_ASK")
    }

    override fun onPause() {
        super.onPause()
    }


    companion object {
        val REQUEST_CODE_CAMERA = 2
        val REQUEST_CODE_LOCAL = 3
        val TAG = "LiveRoomActivity"

    }


}
