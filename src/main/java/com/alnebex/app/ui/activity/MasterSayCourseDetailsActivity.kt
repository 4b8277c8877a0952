/*
 * Runs a chat-group screen for one topic, where one participant (the user whose id is the intent's
 * DValue) answers and everyone else asks, all over a group conversation from the Hyphenate chat
 * SDK. fetchData reads the TransBean passed in the intent, registers the message listener and
 * requests the topic. The results reach MasterUiObserver and the info, banner and list methods.
 * loadMasterMsgList pages stored messages into two oldest-first lists: one for the DValue user and
 * one for everyone else. Text, image and voice sends all stamp the same attributes. Paid questions
 * go through a credit panel or PayDialog, and paySuccess finishes the flow.
 */
package com.alnebex.app.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.adapter.BannerImgAdapter
import com.alnebex.app.adapter.MasterSayMsgListAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.dialog.NewShareDialog
import com.alnebex.app.easeui.domain.EaseEmojicon
import com.alnebex.app.easeui.modules.chat.EaseEmojiconMenu
import com.alnebex.app.easeui.modules.chat.interfaces.EaseEmojiconMenuListener
import com.alnebex.app.easeui.utils.EaseCommonUtils
import com.alnebex.app.easeui.utils.EaseCompat
import com.alnebex.app.easeui.utils.EaseFileUtils
import com.alnebex.app.easeui.utils.EaseImageUtils
import com.alnebex.app.easeui.utils.EaseSmileUtils
import com.alnebex.app.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.alnebex.app.entity.AskUserBean
import com.alnebex.app.entity.ChatGroupItemBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CreateMasterSayQaBean
import com.alnebex.app.entity.MasterSayCharItemBean
import com.alnebex.app.entity.MasterSayDetailsBean
import com.alnebex.app.entity.MasterSayQaItemBean
import com.alnebex.app.entity.MasterSayTopBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.ChatGroupMasterController
import com.alnebex.app.epoxy.controller.MasterSayCharListController
import com.alnebex.app.epoxy.controller.MasterSayQaListController
import com.alnebex.app.ext.*
import com.alnebex.app.mvvm.vm.ImageUploadViewModel
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.util.ClickIntervalUtil
import com.alnebex.app.util.GlideEngine
import com.alnebex.app.util.RegularUtils
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyRecycleView
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.banner.Banner
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.reflect.TypeToken
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.chat.EMVoiceMessageBody
import com.hyphenate.util.ImageUtils
import com.hyphenate.util.PathUtil
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.math.BigDecimal
import java.util.HashMap
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * Description:说吧问答详情
 */
@SuppressLint("SetTextI18n", "CheckResult")
class MasterSayCourseDetailsActivity : BaseVmActivity<MasterViewModel>(), EaseEmojiconMenuListener {
    /**
     * Both values are written on every resume, not just once. Another pay screen can overwrite
     * payPageSign while this one is covered, and this restores it. paySuccess ignores any event
     * unless payPageSign is still "PAY_ASK" at that moment.
     */
    override fun onResume() {
        super.onResume()
        appInstance()?.payPageSign = "PAY_ASK"
        MyConstants.PAY_CHANNEL = "app-college-mastertalk"
    }

    /**
     * Requests made through vm report to MasterUiObserver, wired in initObserver. The separate
     * masterViewModel instance further down carries only the online-pay order data.
     */
    override fun createVm(): MasterViewModel {
        return MasterViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_master_say_course_details
    }

    override fun needUseSoftInput(): Boolean {
        return true
    }

    val clickIntervalUtil: ClickIntervalUtil by lazy {
        ClickIntervalUtil()
    }

    /**
     * This must be true for paySuccess to receive PaySuccess events posted on the EventBus.
     */
    override fun openEventBus(): Boolean {
        return true
    }

    /**
     *代订单处理
     */
    var mCreateQAPayBean: CreateMasterSayQaBean? = null
    /**
     * Holds the coupon returned from CheckUserCouponActivity (request 1098, result 1099). Its
     * sbmid is added to both the balance-pay request and the online-pay request. paySuccess clears
     * it, so a coupon is never carried over to the next order.
     */
    private var checkCoupon: CouponItemBean? = null
    /**
     * paySuccess branches on this flag. true reloads the conversation, messages and info. false
     * sends the pending question text from mEtQaContent. It is reset to false after either branch.
     */
    var isEnterPay = false//支付成功后是否重新加载消息
    /**
     * Copied into every pending pay bean built when an unpaid question is tapped. The PayDialog
     * and the coupon picker then show it.
     */
    var couponList: List<CouponItemBean>? = null

    /**
     * The share listener reports 1, -1 or 0, and each code maps to its own toast; any other value
     * gets the fallback text. The listener can fire after the screen has closed, so it returns
     * first if the activity is dead. The toast is posted to the UI thread whatever thread the
     * listener runs on. The share fields come from shareBean, so they are null until the topic has
     * loaded, and the image then falls back to a default.
     */
    private fun showShareDialog() {
        val shareDialog = NewShareDialog.getInstance(this)
        shareDialog.shareListener {
            if (!ActivityUtils.isActivityAlive(this)) return@shareListener
            ThreadUtils.runOnUiThread {
                ToastUtils.showShort(
                    when (it) {
                        1 -> "邀请成功"
                        -1 -> "邀请失败"
                        0 -> "已取消"
                        else -> "未知"
                    }
                )
            }
        }
        shareDialog.show()
        shareDialog.setShareData(
            shareBean?.shareTitle,
            shareBean?.shareDesc,
            null,
            shareBean?.shareURL,
            shareBean?.shareImage
                ?: "https://www.app.example/Static/images/header.png"
        )
    }

    /**
     * Turns MAIN_EASE_NOTIFICATION_OPEN off while this screen exists; onDestroy turns it back on.
     * The steps then attach the emoji menu, three lists, click blocks, the observers for image
     * upload and both pay paths, and the banner sizing.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        MyConstants.MAIN_EASE_NOTIFICATION_OPEN = false
        findViewById<View>(R.id.toolbarLine)?.gone()
        showYellowTitle()
        findViewById<FrameLayout>(R.id.commonRightImageLayout)?.visible()
        findViewById<FrameLayout>(R.id.commonRightImageLayout)?.singleClickListener {
            showShareDialog()
        }
        emojiconMenu.init()
        // The container is emptied first so the emoji menu is its only child, even if this setup
        // runs again.
        findViewById<FrameLayout>(R.id.extendMenuContainer).removeAllViews()
        findViewById<FrameLayout>(R.id.extendMenuContainer).addView(emojiconMenu)
        emojiconMenu.setEmojiconMenuListener(this)
        // The three lists are: recycleView shows questions from masterSayQaController,
        // mlController fills the topic list inside mFlMlLayout, and mRvMsgList is a plain
        // RecyclerView of other users' messages through msgAdapter.
        findViewById<MyEpoxyRecyclerView>(R.id.recycleView).setControllerAndBuildModels(
            masterSayQaController
        )
        findViewById<MyEpoxyRecyclerView>(R.id.mlRecycleView).setControllerAndBuildModels(mlController)
        val mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<MyRecycleView>(R.id.mRvMsgList).layoutManager = mLayoutManager
        findViewById<MyRecycleView>(R.id.mRvMsgList).adapter = msgAdapter
        // The DValue user and everyone else get different click handling. For the DValue user, a
        // question with status "1" becomes askUserBean, so the next text sent from mTvSend quotes
        // it; any other status scrolls to its answer. For other users, status "0" opens payment
        // for that question, "2" scrolls to the answer, and any other status does nothing.
        masterSayQaController.setBlock { item ->
            if (g_UID == mTransBean?.DValue) {
                if ("1" == item.status) {
                    askUserBean = AskUserBean()
                    askUserBean?.askUserId = item.UID
                    askUserBean?.askContent = item.content
                    askUserBean?.askName = item.nickName
                    askUserBean?.askAQId = item.TQID
                    showAskContent(item)
                    findViewById<MyFrameLayout>(R.id.mFlQaLayout).gone()
                } else {
                    scrollToMsg(item.msg_id)
                }
            } else {
                when (item.status) {
                    "0" -> {
                        // Builds the pending order that the pay panels, the coupon picker and
                        // paySuccess all read through mCreateQAPayBean. Example: amount "5",
                        // myCredit "3" and payWay "1" show "3铢" and "5". Tapping mTvSubmit4 then
                        // finds 5 > 3 and refuses with the low-balance toast.
                        val createMasterSayQaBean = CreateMasterSayQaBean()
                        createMasterSayQaBean.amount = item.amount
                        createMasterSayQaBean.orderID = item.orderID
                        createMasterSayQaBean.TQID = item.TQID
                        createMasterSayQaBean.couponList = couponList?.toMutableList()
                        createMasterSayQaBean.credit = myCredit
                        createMasterSayQaBean.balance = myBalance
                        mCreateQAPayBean = createMasterSayQaBean
                        when (item.payWay) {
                            "1" -> {
                                findViewById<MyTextView>(R.id.mTvLeftMoney).text =
                                    "${createMasterSayQaBean.credit}铢"
                                findViewById<MyTextView>(R.id.mTvNeedPay).text =
                                    createMasterSayQaBean.amount
                                findViewById<MyFrameLayout>(R.id.mFlPayDialog).visible()
                            }
                            "2" -> {
                                // The global balance is set from the pending order before the
                                // dialog opens. Then the dialog gets the coupon list (empty when
                                // there is none) and the order amount.
                                g_BALANCE = createMasterSayQaBean.balance.toString()
                                payDialog?.show()
                                payDialog?.showCouponLayout(
                                    createMasterSayQaBean.couponList ?: mutableListOf()
                                )
                                payDialog?.setPrice(createMasterSayQaBean.amount)
                            }
                        }
                    }
                    "2" -> {
                        scrollToMsg(item.msg_id)
                    }
                }
            }
        }
        // A topic with status "1" reopens this same activity for that topic, passing its TSID and
        // groupID along with this screen's BValue and DValue, then closes this one. Status "2"
        // opens the history screen with TID and TSID instead. Any other status is ignored.
        mlController.onMasterSayCharItemClickListener =
            object : MasterSayCharListController.OnMasterSayCharItemClickListener {
                override fun masterSayCharItemClick(item: MasterSayCharItemBean) {
                    if ("1" == item.status) {
                        val intent = Intent(
                            this@MasterSayCourseDetailsActivity,
                            MasterSayCourseDetailsActivity::class.java
                        )
                        intent.putExtra("data", TransBean().apply {
                            BValue = mTransBean?.BValue
                            CValue = item.TSID
                            DValue = mTransBean?.DValue
                            EValue = item.groupID
                        })
                        ActivityUtils.startActivity(intent)
                        finish()
                    } else if ("2" == item.status) {
                        val intent = Intent(
                            this@MasterSayCourseDetailsActivity,
                            MasterSayCourseDetailsHistoryActivity::class.java
                        )
                        intent.putExtra("data", TransBean().apply {
                            AValue = item.TID
                            CValue = item.TSID
                        })
                        ActivityUtils.startActivity(intent)
                        finish()
                    }
                }

                // The follow toggle on a topic row goes straight to addAttention, with no local
                // state change.
                override fun startOrScTitle(item: MasterSayCharItemBean) {
                    addAttention(item)
                }
            }
        initListener()

        // The slot that takes the uploaded URL is whichever checkImgType names when the result
        // arrives. checkPicFromLocal sets it just before it starts an upload. An empty path leaves
        // the slot untouched, but showDeleteLayout still redraws all three slots.
        imageUploadViewModel.liveData.observe(this) {
            when (checkImgType) {
                0 -> {
                    hideLoading2()
                    if (!TextUtils.isEmpty(it.path)) {
                        netWorkImagePath1 = it.path.toString()
                        findViewById<MyImageView>(R.id.mIvAddPic1).loadNormal(netWorkImagePath1)
                    }
                }
                1 -> {
                    hideLoading2()
                    if (!TextUtils.isEmpty(it.path)) {
                        netWorkImagePath2 = it.path.toString()
                        findViewById<MyImageView>(R.id.mIvAddPic2).loadNormal(netWorkImagePath2)
                    }
                }
                2 -> {
                    hideLoading2()
                    if (!TextUtils.isEmpty(it.path)) {
                        netWorkImagePath3 = it.path.toString()
                        findViewById<MyImageView>(R.id.mIvAddPic3).loadNormal(netWorkImagePath3)
                    }
                }
            }
            showDeleteLayout()
        }

        // The refresh spinner stops at once. loadMasterMsgList then loads the next older page,
        // starting from currentMsgId, and prepends it.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
            loadMasterMsgList()
        }

        findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList).setControllerAndBuildModels(
            masterMsgController
        )
        masterMsgController.setRefreshLayout(
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
        // The controller reports index 1 for a tapped image, which opens the viewer with that
        // image as the only entry. Index 2 passes the row's msgId to updateMsg. Other indexes are
        // ignored.
        masterMsgController.setBlock { index, item ->
            when (index) {
                1 -> {
                    if (item is ChatGroupItemBean) {
                        val intent = Intent(this, LookImageActivity::class.java)
                        intent.putExtra("data", TransBean().apply {
                            AValue = item.imagesURL
                            qValue = arrayListOf(item.imagesURL ?: "")
                        })
                        ActivityUtils.startActivity(intent)
                    }
                }
                2 -> {
                    if (item is ChatGroupItemBean) {
                        updateMsg(item.msgId)
                    }
                }

            }
        }
        // Kept so onDestroy can stop any voice clip still playing.
        voicePlayer = EaseChatRowVoicePlayer.getInstance(this)
        // Opens the coupon picker with the pending order's coupons. onActivityResult matches
        // request 1098 and accepts only result code 1099.
        payDialog?.setCheckCouponCallback {
            val intent = Intent(this, CheckUserCouponActivity::class.java)
            intent.putExtra("data", TransBean().apply {
                coupListValue = mCreateQAPayBean?.couponList
            })
            ActivityUtils.startActivityForResult(this, intent, 1098)
        }

        // The dialog decides the route. Balance pay posts the order id (doid) plus any coupon
        // sbmid to mineViewModel. Any other choice asks masterViewModel for online-pay data
        // through getPayMsg.
        payDialog?.callback = {
            if (payDialog?.payByBalance() == true) {
                mineViewModel.payBalance(HashMap<String, String>().apply {
                    put("doid", mCreateQAPayBean?.orderID.toString())
                    if (checkCoupon != null) {
                        put("sbmid", checkCoupon?.sbmid.toString())
                    }
                })
            } else {
                getPayMsg()
            }
        }

        // A true result is turned into a PaySuccess with platform "YE" and handed straight to
        // paySuccess. It does not go through the EventBus, so balance payments follow the same
        // finishing path as other payments. A false result only hides the loader.
        mineViewModel.liveData.observe(this) {
            it?.paySuccessBean?.let { model ->
                hideLoading2()
                if (model) {
                    val paySuccessBean = PaySuccess()
                    paySuccessBean.platform = "YE"
                    paySuccess(paySuccessBean)
                }
            }
        }

        // The order data from getPayMsg is handed to the dialog's pay. Any exception thrown there
        // becomes the payment-failed toast instead of a crash.
        masterViewModel.liveData.observe(this) {
            it?.payResultDataVo?.let { model ->
                hideLoading2()
                try {
                    payDialog?.pay(model)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
        }

        // Despite its name, this holds half the screen width, and it becomes the banner's height
        // for a 2:1 banner. Example: a 1080 px wide screen gives a full-width banner 540 px tall.
        val screenWidth = getScreenWidth() / 2
        val param = findViewById<Banner>(R.id.mBanner).layoutParams as ConstraintLayout.LayoutParams
        param.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        param.height = screenWidth
        findViewById<Banner>(R.id.mBanner).layoutParams = param
        findViewById<Banner>(R.id.mBanner).setAdapter(bannerAdapter)
        // Any banner image opens the viewer, starting at the tapped path with every shareBean big
        // image behind it.
        bannerAdapter.setOnBannerItemClickListener { _, path ->
            scanBigImage(path, shareBean?.bigImages!!)
        }
        findViewById<Banner>(R.id.mBanner).setOuterPageChangeListener(object :
            ViewPager2.OnPageChangeCallback() {
            // The counter is 1-based against the image count. Example: position 0 of 3 images
            // reads "1/3".
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                findViewById<MyTextView>(R.id.mTvBannerIndex).text =
                    "${position + 1}/${shareBean?.bigImages?.size}"
            }
        })

    }


    private val bannerAdapter by lazy {
        BannerImgAdapter(this)
    }

    /**
     * Sends the amount in hundredths of the dialog's pre-coupon price, using BigDecimal so no
     * binary rounding creeps in. Example: "12.5" becomes "1250.0". With no dialog the amount is
     * "0". A price text that is not a number makes BigDecimal throw, and that ends in the
     * payment-failed toast.
     */
    private fun getPayMsg() {
        try {
            masterViewModel.getPayMsg(HashMap<String, String>().apply {
                put("order_no", mCreateQAPayBean?.orderID.toString())
                val bigDecimal = BigDecimal(payDialog?.let { it.getFormerPayPrice().toString() } ?: "0")
                put("amount", bigDecimal.multiply(BigDecimal.valueOf(100L)).toString())
                put("channel", payDialog?.channel ?: "")
                if (checkCoupon != null) put("sbmid", checkCoupon?.sbmid.toString())
            })
        } catch (e: Exception) {
            showShortMsg("支付失败")
        }
    }

    /**
     * This runs on the main thread both for EventBus posts and for direct calls from the balance
     * observer. The loginEMCRealtime call is attempted first and any exception from it is dropped.
     * The event is then ignored if the screen is dead or payPageSign is no longer "PAY_ASK". The
     * rest runs in the block passed to showShortMsg.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        try {
            loginEMCRealtime(g_UID, "支付成功登录")
        } catch (e: Exception) {
        }
        val instance = this
        if (!ActivityUtils.isActivityAlive(instance)) return
        val powerByCollege =
            appInstance()?.payPageSign == "PAY_ASK"
        if (!powerByCollege) return
        showShortMsg("支付成功", instance) {
            // The pending order and coupon are cleared before either branch, so a second payment
            // event finds no order to reuse.
            mCreateQAPayBean = null
            checkCoupon = null
            payDialog?.dismiss()
            if (isEnterPay) {
                conversation = EMClient.getInstance().chatManager().getConversation(mGroupId)
                loadMasterMsgList()
                getMasterSayInfo()
            } else {
                val content =
                    findViewById<MyEditText>(R.id.mEtQaContent).text.toString().trim()
                // This is the not-isEnterPay branch: the typed question goes out as askType 1 with
                // type 1. The dialog is then cleared, and the question list reloads on the tab
                // that was open.
                sendTxtMessage(1, content, 1)
                clearCreateQaDialog()
                switchQaList(currentIndex)
            }
            isEnterPay = false
        }
    }

    /**
     * Action "3" is the only action this screen sends, for the tapped topic's TSID.
     */
    private fun addAttention(item: MasterSayCharItemBean) {
        vm?.addMasterSayCourseAttention(HashMap<String, String>().apply {
            put("tsid", item.TSID.toString())
            put("action", "3")
        })
    }

    /**
     * Scans the DValue user's list for an entry whose timeId (the "said"-prefixed number
     * attribute) equals msgId. A later match replaces an earlier one. If nothing matches the
     * target stays 0, so the list scrolls to the top. Example: msgId "said123" found at index 4
     * scrolls to row 4. An empty msgId shows a toast and leaves the question panel open.
     */
    private fun scrollToMsg(msgId: String?) {
        if (TextUtils.isEmpty(msgId)) showShortMsg("数据异常")
        else {
            var mindd = 0
            masterMsgList.forEachIndexed { index, it ->
                if (!TextUtils.isEmpty(it.timeId) && it.timeId?.contains("said") == true) {
                    try {
                        if (msgId == it.timeId.toString()
                        ) mindd = index
                    } catch (e: Exception) {
                    }
                }

            }
            // Posted to the view so the scroll runs after any pending layout of the list.
            findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)?.post {
                findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList).scrollToPosition(mindd)
            }
            findViewById<MyFrameLayout>(R.id.mFlQaLayout).gone()
        }
    }

    /**
     * The tapped message is looked up by its id, so any listed voice message can be marked as
     * listened. All messages are marked read either way.
     */
    private fun updateMsg(msgId: String?) {
        val message = EMClient.getInstance().chatManager().getMessage(msgId ?: "")
        if (message != null) {
            EMClient.getInstance().chatManager().setVoiceMessageListened(message)
        }
        conversation?.markAllMessagesAsRead()
    }


    /**
     * Adds one to the number shown in mTvAttentionNumber by parsing the label's text. Example: "7"
     * becomes "8". loadMasterMsgList sets the label back to userMsgList.size, so each load
     * replaces counts made this way.
     */
    fun notifyMsgNum() {
        val mTvAttentionNumberNum =
            findViewById<MyTextView>(R.id.mTvAttentionNumber).text.toString().trim()
                .toInt()
        findViewById<MyTextView>(R.id.mTvAttentionNumber).setText((mTvAttentionNumberNum + 1).toString())
    }


    /**
     * When this is null, loadMasterMsgList gets no page and behaves as if the conversation were
     * empty. paySuccess fetches it again by mGroupId before reloading.
     */
    var conversation: EMConversation? = null
    /**
     * The question tab last opened by switchQaList. paySuccess reuses it to refresh the same tab
     * after a paid question is sent.
     */
    var currentIndex = 0
    /**
     * Reads one page of up to PAGE_SIZE messages from the local conversation, starting at
     * currentMsgId. An empty currentMsgId marks the first load. Each message becomes a
     * ChatGroupItemBean and goes to the master list when its sender is the DValue user, otherwise
     * to the user list. The first load sets both lists, adds the one-time typing tip and scrolls
     * to the end. Later loads set the grown lists again.
     */
    fun loadMasterMsgList() {
        val msgList = conversation?.loadMoreMsgFromDB(currentMsgId, PAGE_SIZE)
        if (!msgList.isNullOrEmpty()) {
            val list = mutableListOf<ChatGroupItemBean>()
            val ulist = mutableListOf<ChatGroupItemBean>()
            for (message in msgList) {
                val chatGroupItemBean = ChatGroupItemBean()
                chatGroupItemBean.UID = message.from
                // These custom attributes are written by the send methods, and reading them with
                // defaults keeps messages that lack them loadable. "number" holds the "said" plus
                // milliseconds stamp that scrollToMsg matches as timeId.
                val avatar = message.getStringAttribute("avatar_url", "")
                val nickName = message.getStringAttribute("nickname", "")
                val name = message.getStringAttribute("number", "")
                chatGroupItemBean.timeId = name
                chatGroupItemBean.nickName = nickName
                chatGroupItemBean.photoURL = avatar
                chatGroupItemBean.GROUPID = mGroupId
                chatGroupItemBean.msgId = message.msgId
                val askType = message.getStringAttribute("askType", "0")
                chatGroupItemBean.askType = askType

                val askUserId = message.getStringAttribute("askUserId", "")
                val askUserName = message.getStringAttribute("askUserName", "")
                val askUserContent = message.getStringAttribute("askUserContent", "")
                val askID = message.getStringAttribute("askID", "")
                // A quote is attached only when the message carries an askUserId. Messages sent
                // without a quoted question get no askUser.
                if (!TextUtils.isEmpty(askUserId)) {
                    val askUserBean = AskUserBean()
                    askUserBean.askUserId = askUserId
                    askUserBean.askName = askUserName
                    askUserBean.askContent = askUserContent
                    askUserBean.askAQId = askID
                    chatGroupItemBean.askUser = askUserBean
                }

                // Row types: text is 1000, image 1001 and voice 1002. 1003 is the typing tip added
                // below. Any other body kind keeps ChatGroupItemBean's default msgType.
                when (message.body) {
                    is EMTextMessageBody -> {
                        chatGroupItemBean.msgType = 1000
                        chatGroupItemBean.content = (message.body as EMTextMessageBody).message
                    }
                    is EMImageMessageBody -> {
                        val imageMsgBody = message.body as EMImageMessageBody
                        chatGroupItemBean.msgType = 1001
                        chatGroupItemBean.imagesURL = imageMsgBody.remoteUrl
                    }
                    is EMVoiceMessageBody -> {
                        chatGroupItemBean.msgType = 1002
                        chatGroupItemBean.length = (message.body as EMVoiceMessageBody).length
                        chatGroupItemBean.hasRead = message.isListened
                        chatGroupItemBean.voiceURL = (message.body as EMVoiceMessageBody).remoteUrl
                    }
                }
                //这里要区分我说我问
                if (TextUtils.equals(
                        chatGroupItemBean.UID,
                        mTransBean?.DValue?.toLowerCase(Locale.ROOT)
                    )
                ) {
                    // The DValue is lowercased before it is compared with the sender id. Example:
                    // a DValue of "Ab1" matches a message from "ab1", and that message lands in
                    // the DValue user's list.
                    list.add(chatGroupItemBean)
                } else {
                    ulist.add(chatGroupItemBean)
                }
            }

            // Each page is older than everything already listed, so both lists get it at the front
            // and stay oldest-first. Example: [m5, m6] plus page [m3, m4] gives [m3, m4, m5, m6].
            masterMsgList.addAll(0, list)
            userMsgList.addAll(0, ulist)
            if (TextUtils.isEmpty(currentMsgId)) {
                // The typing tip is appended once, at the end of the DValue user's list. Clearing
                // hasShowTip keeps later loads from adding a second copy; later pages are
                // prepended, so the tip stays last.
                if (hasShowTip) {
                    masterMsgList.add(
                        ChatGroupItemBean().apply {
                            this.content =
                                "老师正在输入内容，稍等一会就好！"
                            this.msgType = 1003
                        })
                    hasShowTip = false
                }
                masterMsgController.setData(masterMsgList)
                msgAdapter.setList(userMsgList)
                if (masterMsgList.isNotEmpty()) {
                    // The scroll is posted so both lists start at their newest row once the new
                    // data has been laid out.
                    findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)?.post {
                        findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList).scrollToPosition(
                            masterMsgList.size - 1
                        )
                    }
                }
                if (userMsgList.isNotEmpty()) {
                    findViewById<MyRecycleView>(R.id.mRvMsgList)?.post {
                        findViewById<MyRecycleView>(R.id.mRvMsgList).scrollToPosition(userMsgList.size - 1)
                    }
                }
            } else {
                // Later pages only set the grown lists; nothing scrolls.
                masterMsgController.setData(masterMsgList)
                msgAdapter.setList(userMsgList)
            }

            // The next page starts from the oldest message of this one.
            currentMsgId = msgList.first().msgId
        } else {
            // With no stored messages, a first visit still shows the typing tip, and it shows only
            // once.
            if (hasShowTip) {
                val chatGroupItemBean = ChatGroupItemBean()
                chatGroupItemBean.content = "老师正在输入内容，稍等一会就好！"
                chatGroupItemBean.msgType = 1003
                masterMsgList.add(chatGroupItemBean)
                masterMsgController.setData(masterMsgList)
                if (masterMsgList.isNotEmpty()) {
                    findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)?.post {
                        findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList).scrollToPosition(
                            masterMsgList.size - 1
                        )
                    }
                }
                hasShowTip = false
            }
        }
        // The count label always ends up as the number of other users' messages held, even after
        // an empty page.
        findViewById<MyTextView>(R.id.mTvAttentionNumber).text = userMsgList.size.toString()
        conversation?.markAllMessagesAsRead()
    }


    /**
     * Empty until the first non-empty page is loaded; loadMasterMsgList treats empty as the first
     * load.
     */
    private var currentMsgId: String = ""
    val masterMsgController = ChatGroupMasterController()
    private val PAGE_SIZE = 100
    /**
     * Oldest-first lists shared by reference: masterMsgController gets the DValue user's list and
     * msgAdapter gets the other users' list.
     */
    val masterMsgList = ArrayList<ChatGroupItemBean>()
    val userMsgList = ArrayList<ChatGroupItemBean>()
    /**
     * True until the typing tip has been added to the DValue user's list.
     */
    private var hasShowTip = true



    private var checkImgType = 0//0:第一个图片，1：第二个图片，2：第三个图片
    /**
     * Local paths of the picked images for the three slots. They are only used to build the upload
     * file.
     */
    private var imagePath1 = ""
    private var imagePath2 = ""
    private var imagePath3 = ""
    /**
     * Uploaded URLs for the three slots. These, not the local paths, decide the slot display and
     * what a question submits.
     */
    private var netWorkImagePath1 = ""
    private var netWorkImagePath2 = ""
    private var netWorkImagePath3 = ""
    private val imageUploadViewModel by lazy {
        ImageUploadViewModel()
    }

    /**
     * Each slot is judged by its uploaded URL. An empty URL shows the add placeholder; otherwise
     * the picture frame with its delete button shows. An image picked but not yet uploaded
     * therefore still shows the placeholder.
     */
    private fun showDeleteLayout() {
        if (TextUtils.isEmpty(netWorkImagePath1)) {
            findViewById<MyImageView>(R.id.mIvAddImgTemp1).visible()
            findViewById<MyTextView>(R.id.mIvAddTextTemp1).visible()
            findViewById<MyFrameLayout>(R.id.mFlAddPic1).gone()
        } else {
            findViewById<MyImageView>(R.id.mIvAddImgTemp1).gone()
            findViewById<MyTextView>(R.id.mIvAddTextTemp1).gone()
            findViewById<MyFrameLayout>(R.id.mFlAddPic1).visible()
        }

        if (TextUtils.isEmpty(netWorkImagePath2)) {
            findViewById<MyImageView>(R.id.mIvAddImgTemp2).visible()
            findViewById<MyTextView>(R.id.mIvAddTextTemp2).visible()
            findViewById<MyFrameLayout>(R.id.mFlAddPic2).gone()
        } else {
            findViewById<MyImageView>(R.id.mIvAddImgTemp2).gone()
            findViewById<MyTextView>(R.id.mIvAddTextTemp2).gone()
            findViewById<MyFrameLayout>(R.id.mFlAddPic2).visible()
        }

        if (TextUtils.isEmpty(netWorkImagePath3)) {
            findViewById<MyImageView>(R.id.mIvAddImgTemp3).visible()
            findViewById<MyTextView>(R.id.mIvAddTextTemp3).visible()
            findViewById<MyFrameLayout>(R.id.mFlAddPic3).gone()
        } else {
            findViewById<MyImageView>(R.id.mIvAddImgTemp3).gone()
            findViewById<MyTextView>(R.id.mIvAddTextTemp3).gone()
            findViewById<MyFrameLayout>(R.id.mFlAddPic3).visible()
        }
    }

    /**
     * Whether the question includes pictures. It shows or hides the picture area, and a type 1
     * submit sends uploaded URLs only while it is true.
     */
    private var hasQaCheckImgSize = false
    private fun initListener() {
        findViewById<MyImageView>(R.id.mIvCloseAll)?.singleClickListener {
            findViewById<ConstraintLayout>(R.id.mLlTop).gone()
        }
        // Hidden parts use inVisible rather than gone, so they keep their space, and the arrow
        // icon changes with the state.
        findViewById<MyFrameLayout>(R.id.mFlAttention)
            ?.setOnClickListener {
                if (findViewById<MyRecycleView>(R.id.mRvMsgList).visibility == View.VISIBLE) {
                    findViewById<MyImageView>(R.id.mTvAttentionState).setImageResource(R.mipmap.icon_open_msg)
                    findViewById<MyRecycleView>(R.id.mRvMsgList).inVisible()
                    findViewById<MyLinearLayout>(R.id.mLlNumContent).inVisible()
                } else {
                    findViewById<MyImageView>(R.id.mTvAttentionState).setImageResource(R.mipmap.icon_close_msg)
                    findViewById<MyRecycleView>(R.id.mRvMsgList).visible()
                    findViewById<MyLinearLayout>(R.id.mLlNumContent).visible()
                }
            }
        // The DValue user gets the not-replied and replied tabs; everyone else gets the "my
        // questions" tab. Each opening starts on tab 0.
        findViewById<MyTextView>(R.id.mLlQaList)?.singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlQaLayout).visible()
            if (g_UID == mTransBean?.DValue) {
                findViewById<MyLinearLayout>(R.id.mLlIndexNotReply).visible()
                findViewById<MyLinearLayout>(R.id.mLlIndexReply).visible()
                findViewById<MyLinearLayout>(R.id.mLlIndexMy).gone()
            } else {
                findViewById<MyLinearLayout>(R.id.mLlIndexNotReply).gone()
                findViewById<MyLinearLayout>(R.id.mLlIndexReply).gone()
                findViewById<MyLinearLayout>(R.id.mLlIndexMy).visible()
            }
            switchQaList(0)
        }

        findViewById<MyTextView>(R.id.mLlScanList)?.singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlMlLayout).visible()
        }
        findViewById<MyImageView>(R.id.mIvCloseMlDialog)
            .singleClickListener {
                findViewById<MyFrameLayout>(R.id.mFlMlLayout).gone()
            }
        findViewById<MyImageView>(R.id.mIvCloseQaDialog)?.singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlQaLayout).gone()
        }
        // Tab indexes: 0 all, 1 my questions, 2 not replied, 3 replied. switchQaList turns them
        // into request values.
        findViewById<MyLinearLayout>(R.id.mLlIndexAll)?.singleClickListener {
            switchQaList(0)
        }
        findViewById<MyLinearLayout>(R.id.mLlIndexNotReply)?.singleClickListener {
            switchQaList(2)
        }
        findViewById<MyLinearLayout>(R.id.mLlIndexReply)?.singleClickListener {
            switchQaList(3)
        }
        findViewById<MyLinearLayout>(R.id.mLlIndexMy)?.singleClickListener {
            switchQaList(1)
        }
        // Caps the question at 300 characters. Example: pasting 305 characters keeps the first 300
        // and shows "300/300". The setText call fires this watcher again with 300 characters,
        // which takes the counting branch.
        findViewById<MyEditText>(R.id.mEtQaContent).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val text = findViewById<MyEditText>(R.id.mEtQaContent).text.toString()
                if (text.length < 301) {
                    if (TextUtils.isEmpty(text)) {
                        findViewById<MyTextView>(R.id.mTvContentNum).text = "0/300"
                    } else {
                        findViewById<MyTextView>(R.id.mTvContentNum).text = "${text.length}/300"
                    }
                } else {
                    showShortMsg("文本已超出300字")
                    findViewById<MyEditText>(R.id.mEtQaContent).setText(text.substring(0, 300))
                    findViewById<MyTextView>(R.id.mTvContentNum).text = "300/300"
                }
            }
        })
        // Blank text is refused. The DValue user sends at once as askType 0, quoting askUserBean;
        // that stays set after sending, so later messages keep quoting it until mIvCloseAsk clears
        // it. Anyone else gets the question dialog with the text copied in. Either way the
        // keyboard hides and the input empties.
        findViewById<MyTextView>(R.id.mTvSend)?.singleClickListener {
            val text = findViewById<MyEditText>(R.id.mEtContent).text.toString().trim()
            if (TextUtils.isEmpty(text)) {
                showShortMsg("请输入内容")
                return@singleClickListener
            }
            if (g_UID == mTransBean?.DValue) {
                sendTxtMessage(0, text, 0, System.currentTimeMillis(), askUserBean)
            } else {
                findViewById<ConstraintLayout>(R.id.mConSureQuestionLayout).visible()
                findViewById<MyEditText>(R.id.mEtQaContent).setText(text)
            }
            KeyboardUtils.hideSoftInput(this)
            findViewById<MyEditText>(R.id.mEtContent).setText("")
        }
        findViewById<MyImageView>(R.id.mIvCloseDialog)?.singleClickListener {
            clearCreateQaDialog()
        }
        // Type 1 is a question. It lets the picture toggle show, and the picture area follows the
        // toggle's current state.
        findViewById<MyLinearLayout>(R.id.mLlLeftCheck)?.singleClickListener {
            checkQaType = 1
            findViewById<MyImageView>(R.id.mIvLeftCheck).setImageResource(R.mipmap.icon_master_say_check)
            findViewById<MyImageView>(R.id.mIvRightCheck).setImageResource(R.mipmap.icon_master_say_uncheck)
            findViewById<MyLinearLayout>(R.id.mLlCheckImg).visible()
            findViewById<ConstraintLayout>(R.id.mConPicLayout).visibility =
                if (hasQaCheckImgSize) View.VISIBLE else View.GONE
        }

        // Type 2 is a chat message with no pictures, so both picture controls hide. Uploaded URLs
        // are kept but not sent.
        findViewById<MyLinearLayout>(R.id.mLlRightCheck)?.singleClickListener {
            checkQaType = 2
            findViewById<MyImageView>(R.id.mIvLeftCheck).setImageResource(R.mipmap.icon_master_say_uncheck)
            findViewById<MyImageView>(R.id.mIvRightCheck).setImageResource(R.mipmap.icon_master_say_check)
            findViewById<MyLinearLayout>(R.id.mLlCheckImg).gone()
            findViewById<ConstraintLayout>(R.id.mConPicLayout).gone()
        }

        // Each slot passes its index, and the upload result later goes back to that slot through
        // checkImgType.
        findViewById<MyLinearLayout>(R.id.mLlAddImg1)?.singleClickListener {
            checkPicFromLocal(0)
        }

        findViewById<MyLinearLayout>(R.id.mLlAddImg2)?.singleClickListener {
            checkPicFromLocal(1)
        }

        findViewById<MyLinearLayout>(R.id.mLlAddImg3)?.singleClickListener {
            checkPicFromLocal(2)
        }

        // Clearing both paths is needed because showDeleteLayout and the submit step read the
        // uploaded URL.
        findViewById<MyImageView>(R.id.mIvDeletePic1)?.singleClickListener {
            imagePath1 = ""
            netWorkImagePath1 = ""
            showDeleteLayout()
        }

        findViewById<MyImageView>(R.id.mIvDeletePic2)?.singleClickListener {
            imagePath2 = ""
            netWorkImagePath2 = ""
            showDeleteLayout()
        }

        findViewById<MyImageView>(R.id.mIvDeletePic3)?.singleClickListener {
            imagePath3 = ""
            netWorkImagePath3 = ""
            showDeleteLayout()
        }

        // The picture toggle works only for type 1 questions. With no type chosen, or with type 2,
        // a toast explains the refusal and the toggle stays as it was.
        findViewById<MyLinearLayout>(R.id.mLlCheckImg)?.singleClickListener {
            if (checkQaType == 0) {
                showShortMsg("请选择问题类型")
                return@singleClickListener
            }
            if (checkQaType == 1) {
                hasQaCheckImgSize = !hasQaCheckImgSize
                findViewById<MyImageView>(R.id.mIvCheckImg).setImageResource(
                    if (hasQaCheckImgSize) R.mipmap.icon_master_say_check else R.mipmap.icon_master_say_uncheck
                )
                findViewById<ConstraintLayout>(R.id.mConPicLayout).visibility =
                    if (hasQaCheckImgSize) View.VISIBLE else View.GONE
            } else {
                showShortMsg("闲聊暂不支持发送图片")
            }

        }
        // Needs content and a chosen type, and sensitive words are replaced first. Type 1 posts a
        // question request with tid, tsid and the text. Type 2 clears the dialog and sends the
        // text straight to the group as askType 0, type 1.
        findViewById<MyTextView>(R.id.mTvDialogSure)?.singleClickListener {
            val content =
                findViewById<MyEditText>(R.id.mEtQaContent).text.toString()
                    .trim()
            if (TextUtils.isEmpty(content)) {
                showShortMsg("请输入问题内容")
                return@singleClickListener
            }
            if (checkQaType == 0) {
                showShortMsg("请选择问题类型")
                return@singleClickListener
            }
            val replaceSensitiveStr = RegularUtils.replaceSensitiveStr(content)
            if (checkQaType == 1) {
                val map =
                    HashMap<String, Any>().apply {
                        put("tid", mTransBean?.AValue.toString())
                        put("tsid", mTransBean?.CValue.toString())
                        put("content", replaceSensitiveStr)
                    }
                // Pictures are collected in slot order, skipping empty slots. Example: slots 1 and
                // 3 uploaded with the toggle on sends [url1, url3]. With the toggle off, no
                // picture list is sent at all.
                val images = mutableListOf<String>()
                if (!TextUtils.isEmpty(netWorkImagePath1)) images.add(netWorkImagePath1)
                if (!TextUtils.isEmpty(netWorkImagePath2)) images.add(netWorkImagePath2)
                if (!TextUtils.isEmpty(netWorkImagePath3)) images.add(netWorkImagePath3)
                if (!images.isNullOrEmpty() && hasQaCheckImgSize) map["picture"] =
                    images
                vm?.createMasterSayQuestion(map)
            } else {
                clearCreateQaDialog()
                KeyboardUtils.hideSoftInput(this)
                sendTxtMessage(0, replaceSensitiveStr, 1)
            }
        }

        // The starting buttons match the input watcher below: the DValue user sees the more button
        // while the input is empty, everyone else always sees send.
        if (g_UID == mTransBean?.DValue) {
            findViewById<MyImageView>(R.id.mIvMore).visible()
            findViewById<MyTextView>(R.id.mTvSend).gone()
        } else {
            findViewById<MyImageView>(R.id.mIvMore).gone()
            findViewById<MyTextView>(R.id.mTvSend).visible()
        }

        // Tapping the input closes the extend and emoji panels, so the keyboard is not stacked on
        // a panel.
        findViewById<MyEditText>(R.id.mEtContent).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.mConExtendLayout).gone()
            findViewById<MyImageView>(R.id.mIvMore).setImageResource(R.drawable.ease_type_select_btn)
            findViewById<FrameLayout>(R.id.extendMenuContainer).gone()
        }

        // Only the DValue user gets the more button, and only while the trimmed input is blank.
        // Typed text swaps it for send.
        findViewById<MyEditText>(R.id.mEtContent).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (g_UID == mTransBean?.DValue) {
                    val text =
                        findViewById<MyEditText>(R.id.mEtContent).text.toString()
                    if (TextUtils.isEmpty(text.trim())) {
                        findViewById<MyImageView>(R.id.mIvMore).visible()
                        findViewById<MyTextView>(R.id.mTvSend).gone()
                    } else {
                        findViewById<MyImageView>(R.id.mIvMore).gone()
                        findViewById<MyTextView>(R.id.mTvSend).visible()
                    }
                } else {
                    findViewById<MyImageView>(R.id.mIvMore).gone()
                    findViewById<MyTextView>(R.id.mTvSend).visible()
                }
            }

        })
        // Opening the emoji panel closes the extend panel, resets the more icon and hides the
        // keyboard. A second tap closes both panels.
        findViewById<MyImageView>(R.id.mIvFace).setOnClickListener {
            if (findViewById<FrameLayout>(R.id.extendMenuContainer).visibility == View.VISIBLE) {
                findViewById<FrameLayout>(R.id.extendMenuContainer).gone()
                findViewById<ConstraintLayout>(R.id.mConExtendLayout).gone()
            } else {
                findViewById<FrameLayout>(R.id.extendMenuContainer).visible()
                findViewById<ConstraintLayout>(R.id.mConExtendLayout).gone()
                findViewById<MyImageView>(R.id.mIvMore).setImageResource(R.drawable.ease_type_select_btn)
                KeyboardUtils.hideSoftInput(this)
            }
        }

        // Toggles the extend panel, and the more icon's pressed look follows its state. The emoji
        // panel is always closed here.
        findViewById<MyImageView>(R.id.mIvMore).setOnClickListener {
            if (findViewById<ConstraintLayout>(R.id.mConExtendLayout).visibility == View.VISIBLE) {
                findViewById<FrameLayout>(R.id.extendMenuContainer).gone()
                findViewById<ConstraintLayout>(R.id.mConExtendLayout).gone()
                findViewById<MyImageView>(R.id.mIvMore).setImageResource(R.drawable.ease_type_select_btn)
            } else {
                findViewById<FrameLayout>(R.id.extendMenuContainer).gone()
                findViewById<ConstraintLayout>(R.id.mConExtendLayout).visible()
                findViewById<MyImageView>(R.id.mIvMore).setImageResource(R.drawable.ease_type_select_btn_pressed)
                KeyboardUtils.hideSoftInput(this)
            }
        }

        // Both entries go through the same permission dialog and pass 0 or 1 to
        // ChoosePhotoOrCameraAction.
        findViewById<MyLinearLayout>(R.id.mLlPz).singleClickListener {
            choosePhotoOrCamera(0)
        }

        findViewById<MyLinearLayout>(R.id.mLlZp).singleClickListener {
            choosePhotoOrCamera(1)
        }
        findViewById<MyImageView>(R.id.mIvVoice).singleClickListener {
            SendVoiceClickAction(this)(it)
        }
        // Switches back from voice mode: the text input and voice button return, and every panel
        // closes.
        findViewById<MyImageView>(R.id.mIvTxt).singleClickListener {
            findViewById<MyImageView>(R.id.mIvTxt).gone()
            findViewById<MyTextView>(R.id.mTvLongTab).gone()
            findViewById<MyImageView>(R.id.mIvVoice).visible()
            findViewById<MyEditText>(R.id.mEtContent).visible()
            findViewById<ConstraintLayout>(R.id.mConExtendLayout).gone()
            findViewById<FrameLayout>(R.id.extendMenuContainer).gone()
            findViewById<MyImageView>(R.id.mIvMore).setImageResource(R.drawable.ease_type_select_btn)
        }
        findViewById<MyTextView>(R.id.mTvLongTab).setOnTouchListener(VoiceTouchListener(this))
        // Both ask views are always shown or hidden together.
        findViewById<MyTextView>(R.id.mTvOpenAsk).setOnClickListener {
            if (findViewById<ConstraintLayout>(R.id.mConAskLayout).visibility == View.VISIBLE) {
                findViewById<ConstraintLayout>(R.id.mConAskLayout).gone()
                findViewById<MyImageView>(R.id.mConAskLayout1).gone()
            } else {
                findViewById<ConstraintLayout>(R.id.mConAskLayout).visible()
                findViewById<MyImageView>(R.id.mConAskLayout1).visible()
            }
        }
        // Clearing askUserBean here ends the quote, so later text, voice and image sends no longer
        // carry the ask attributes.
        findViewById<MyImageView>(R.id.mIvCloseAsk).setOnClickListener {
            findViewById<MyLinearLayout>(R.id.mLlAskLayout).gone()
            askUserBean = null
        }

        findViewById<MyImageView>(R.id.mIvCloseAskLayout).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.mConAskLayout).gone()
            findViewById<MyImageView>(R.id.mConAskLayout1).gone()
        }

        findViewById<MyImageView>(R.id.mIvClose4)?.singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
        }
        // Credit and amount are compared as floats, and text that is not a number counts as 0.
        // Example: credit "3" against amount "5" is refused. With an amount of "abc" (0) the
        // request proceeds. Only the question's TQID is posted.
        findViewById<MyTextView>(R.id.mTvSubmit4)?.singleClickListener {
            if (mCreateQAPayBean != null) {
                val freeMoney = mCreateQAPayBean?.credit?.toFloatOrNull() ?: 0f
                val needPay = mCreateQAPayBean?.amount?.toFloatOrNull() ?: 0f
                if (needPay > freeMoney) {
                    showShortMsg("易铢余额不足")
                    return@singleClickListener
                }
                vm?.masterSayQACreditPay(HashMap<String, String>().apply {
                    put("tqid", mCreateQAPayBean?.TQID.toString())
                })
            } else {
                showShortMsg("支付异常")
            }
        }
    }

    /**
     * Shows the reply tip and fades it from 0.3 to 1 over 500 ms. repeatCount 5 gives six runs,
     * about 3000 ms in all, and the tip is hidden when they end.
     */
    fun startViewAlpha() {
        findViewById<MyTextView>(R.id.mTvMsgTip).visible()
        val alphaAnimation = AlphaAnimation(0.3f, 1.0f)
        alphaAnimation.duration = 500
        alphaAnimation.repeatCount = 5
        alphaAnimation.repeatMode = Animation.RESTART
        findViewById<MyTextView>(R.id.mTvMsgTip).animation = alphaAnimation
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {}

            override fun onAnimationEnd(p0: Animation?) {
                findViewById<MyTextView>(R.id.mTvMsgTip).gone()
            }

            override fun onAnimationRepeat(p0: Animation?) {}
        })
    }

    /**
     * The question being answered. The QA click block sets it, voice and image sends copy its
     * fields into attributes, mTvSend passes it to sendTxtMessage, and mIvCloseAsk clears it.
     */
    var askUserBean: AskUserBean? = null
    /**
     * Fills the quote bar and the detail panel for one question, and opening the bar hides the
     * detail panel. thumbnail is read as a JSON list of image URLs, and the first three are shown.
     * Example: ["a","b"] shows pictures 1 and 2 and hides 3. An unparsable or empty list hides the
     * picture row.
     */
    private fun showAskContent(
        item: MasterSayQaItemBean?
    ) {
        if (item != null) {
            findViewById<MyLinearLayout>(R.id.mLlAskLayout).visible()
            findViewById<ConstraintLayout>(R.id.mConAskLayout).gone()
            findViewById<MyImageView>(R.id.mConAskLayout1).gone()
            val askContent = "${item.nickName}：${item.content}"
            val spannable = EaseSmileUtils.getSmiledText(this, askContent)
            findViewById<MyTextView>(R.id.mTvAskContent).setText(
                spannable,
                TextView.BufferType.SPANNABLE
            )

            val spannable1 = EaseSmileUtils.getSmiledText(this, item.content)
            findViewById<MyTextView>(R.id.mTvContentLayout).setText(
                spannable1,
                TextView.BufferType.SPANNABLE
            )
            findViewById<CircleImageView>(R.id.mCivAskHead).loadAvatar(item.photoURL?.fullImageUrl())
            findViewById<MyTextView>(R.id.mTvAskName).setText(item.nickName)
            findViewById<MyTextView>(R.id.mTvAskTime).text = item.createTime
            if (TextUtils.isEmpty(item.thumbnail)) {
                findViewById<MyLinearLayout>(R.id.mLlPicLayout).gone()
            } else {
                try {
                    val imgList = GsonUtils.fromJson<MutableList<String>>(
                        item.thumbnail,
                        object : TypeToken<MutableList<String>>() {}.type
                    )
                    if (imgList.isNullOrEmpty()) {
                        findViewById<MyLinearLayout>(R.id.mLlPicLayout).gone()
                    } else {
                        findViewById<MyLinearLayout>(R.id.mLlPicLayout).visible()
                        findViewById<MyImageView>(R.id.mIvPic1).loadNormal(imgList[0])
                        findViewById<MyImageView>(R.id.mIvPic1).singleClickListener {
                            scanBigImage(imgList[0], imgList)
                        }
                        if (imgList.size > 1) {
                            findViewById<MyImageView>(R.id.mIvPic2).visible()
                            findViewById<MyImageView>(R.id.mIvPic2).loadNormal(imgList[1])
                            findViewById<MyImageView>(R.id.mIvPic2).singleClickListener {
                                scanBigImage(imgList[1], imgList)
                            }
                            if (imgList.size > 2) {
                                findViewById<MyImageView>(R.id.mIvPic3).visible()
                                findViewById<MyImageView>(R.id.mIvPic3).loadNormal(imgList[2])
                                findViewById<MyImageView>(R.id.mIvPic3).singleClickListener {
                                    scanBigImage(imgList[2], imgList)
                                }
                            } else {
                                findViewById<MyImageView>(R.id.mIvPic3).gone()
                            }
                        } else {
                            findViewById<MyImageView>(R.id.mIvPic2).gone()
                            findViewById<MyImageView>(R.id.mIvPic3).gone()
                        }
                    }
                } catch (e: Exception) {
                    findViewById<MyLinearLayout>(R.id.mLlPicLayout).gone()
                }
            }
        }
    }

    /**
     * Opens the viewer at path1, with images as the pages it can move through.
     */
    private fun scanBigImage(path1: String, images: List<String>) {
        val intent = Intent(this, LookImageActivity::class.java)
        intent.putExtra(
            "data",
            TransBean().apply {
                AValue = path1
                qValue = images
            })
        ActivityUtils.startActivity(intent)
    }

    private var voicePlayer: EaseChatRowVoicePlayer? = null


    /**
     * Sets the "said" plus milliseconds stamp and, when a question is quoted, its fields and
     * askType "0". An unquoted message has no askType, which loadMasterMsgList reads back as "0"
     * anyway. The same stamp goes to the status callback, then the message is sent.
     */
    fun sendVoiceMessage(uri: Uri, voiceTimeLength: Int) {
        val message = EMMessage.createVoiceSendMessage(uri, voiceTimeLength, mGroupId)
        message.chatType = EMMessage.ChatType.GroupChat
        val timeStr = "said${System.currentTimeMillis()}"
        message.setAttribute("number", timeStr)
        askUserBean?.let {
            if (!TextUtils.isEmpty(it.askUserId)) {
                message.setAttribute("askUserId", it.askUserId)
            }
            if (!TextUtils.isEmpty(it.askName)) {
                message.setAttribute("askUserName", it.askName)
            }

            if (!TextUtils.isEmpty(it.askContent)) {
                message.setAttribute("askUserContent", it.askContent)
            }

            if (!TextUtils.isEmpty(it.askAQId)) {
                message.setAttribute("askID", it.askAQId)
            }

            message.setAttribute("askType", "0")
        }
        // The common sender attributes, and the count bump, must come before the callback is set
        // and the message sent.
        val newMsg = sendOtherAttribute(message)
        newMsg.setMessageStatusCallback(MasterSayCourseSendVoiceMessageCallback(this, newMsg, voiceTimeLength, timeStr))
        EMClient.getInstance().chatManager().sendMessage(newMsg)

    }

    /**
     * Reads the photo from cameraFile rather than from data, because the camera wrote it to the
     * EXTRA_OUTPUT file set in selectPicFromCamera. The path is parsed as a URI with no scheme.
     * Nothing is sent if the file does not exist.
     */
    private fun onActivityResultForCamera(data: Intent?) {
        if (cameraFile != null && cameraFile!!.exists()) {
            val cameraUri = Uri.parse(cameraFile!!.absolutePath)
            sendImageMessage(cameraUri)
        }
    }

    /**
     * Camera and gallery images both end up here and then in sendMasterCameraMessage. A HEIF
     * source is replaced by a JPEG first.
     */
    private fun sendImageMessage(imageUri: Uri) {
        val message = EMMessage.createImageSendMessage(
            handleImageHeifToJpeg(imageUri),
            true,
            mGroupId
        )
        sendMasterCameraMessage(message)
    }

    /**
     * Stamps image messages from either source the same way as voice: a "said" plus milliseconds
     * number, the quote fields with askType "0" when askUserBean is set, and the common sender
     * attributes before sending.
     */
    private fun sendMasterCameraMessage(message: EMMessage) {
        message.chatType = EMMessage.ChatType.GroupChat
        val timeStr = "said${System.currentTimeMillis()}"
        message.setAttribute("number", timeStr)
        askUserBean?.let {
            if (!TextUtils.isEmpty(it.askUserId)) {
                message.setAttribute("askUserId", it.askUserId)
            }
            if (!TextUtils.isEmpty(it.askName)) {
                message.setAttribute("askUserName", it.askName)
            }

            if (!TextUtils.isEmpty(it.askContent)) {
                message.setAttribute("askUserContent", it.askContent)
            }

            if (!TextUtils.isEmpty(it.askAQId)) {
                message.setAttribute("askID", it.askAQId)
            }

            message.setAttribute("askType", "0")
        }

        val newMsg = sendOtherAttribute(message)
        newMsg.setMessageStatusCallback(MasterSayCourseDetailsActivitySendMasterCameraCallback(this, newMsg, timeStr))
        EMClient.getInstance().chatManager().sendMessage(newMsg)
    }

    /**
     * Reads the image type from the file path when that file exists, otherwise from the URI. Only
     * "image/heif" is converted, and every conversion writes the same fixed temp file name. Any
     * exception leaves the input URI unchanged.
     */
    private fun handleImageHeifToJpeg(imageUri: Uri): Uri {
        var uri = imageUri
        try {
            val imageFile = EaseFileUtils.getFilePath(this, imageUri)
            val options: BitmapFactory.Options
            options = if (!TextUtils.isEmpty(imageFile) && File(imageFile).exists()) {
                ImageUtils.getBitmapOptions(imageFile)
            } else {
                ImageUtils.getBitmapOptions(this, imageUri)
            }
            if ("image/heif".equals(options.outMimeType, ignoreCase = true)) {
                uri = (EaseImageUtils.imageToJpeg(
                    this,
                    imageUri,
                    File(PathUtil.getInstance().imagePath, "image_message_temp.jpeg")
                ))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return uri
    }

    /**
     * A real file path is sent as a file; otherwise the URI permission is saved and the content
     * URI itself is sent. A null data result sends nothing.
     */
    private fun onActivityResultForLocalPhotos(data: Intent?) {
        val selectedImage = data?.data
        if (selectedImage != null) {
            val filePath = EaseFileUtils.getFilePath(this, selectedImage)
            if (!TextUtils.isEmpty(filePath) && File(filePath).exists()) {
                val uri = Uri.parse(filePath)
                sendImageMessage(uri)
            } else {
                EaseFileUtils.saveUriPermission(this, selectedImage, data)
                sendImageMessage(selectedImage)
            }
        }
    }

    private fun checkSdCardExist(): Boolean {
        return EaseCommonUtils.isSdcardExist()
    }

    private var cameraFile: File? = null
    /**
     * Without an SD card it returns silently. The target file name joins the chat user id with the
     * current milliseconds. The parent folders are created before the camera writes there, and the
     * file is shared through EaseCompat's URI.
     */
    fun selectPicFromCamera() {
        if (!checkSdCardExist()) {
            return
        }
        cameraFile = File(
            PathUtil.getInstance().imagePath, EMClient.getInstance().currentUser
                    + System.currentTimeMillis() + ".jpg"
        )
        cameraFile?.parentFile?.mkdirs()
        startActivityForResult(
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, EaseCompat.getUriForFile(this, cameraFile!!)),
            REQUEST_CODE_CAMERA
        )
    }

    /**
     * Any RESULT_OK first closes the extend panel, then camera and gallery results are dispatched
     * by request code. The coupon check is separate and needs request 1098 with result 1099; the
     * chosen coupon goes into the dialog and the order price is set again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            findViewById<ConstraintLayout>(R.id.mConExtendLayout).gone()
            findViewById<MyImageView>(R.id.mIvMore).setImageResource(R.drawable.ease_type_select_btn)
            if (requestCode == REQUEST_CODE_CAMERA) {
                onActivityResultForCamera(data)
            } else if (requestCode == REQUEST_CODE_LOCAL) {
                onActivityResultForLocalPhotos(data)
            }
        }
        if (requestCode == 1098 && resultCode == 1099) {
            val coupon = data?.getSerializableExtra("data") as CouponItemBean
            checkCoupon = coupon
            payDialog?.setCouponShow(coupon)
            payDialog?.setPrice(mCreateQAPayBean?.amount)
        }
    }

    fun selectPicFromLocal() {
        EaseCompat.openImage(this, REQUEST_CODE_LOCAL)
    }

    /**
     * The permission dialog lists the camera and photo permissions and then runs
     * ChoosePhotoOrCameraAction with type.
     */
    private fun choosePhotoOrCamera(type: Int) {
        showPermissionDialog(
            arrayListOf(
                "拍照权限",
                "照片读取权限"
            ),
            "发送图片",
            ChoosePhotoOrCameraAction(this, type)
        )
    }

    /**
     * 为消息设置发送者的公共属性，非老师本人发送时更新消息数
     */
    private fun sendOtherAttribute(message: EMMessage): EMMessage {
        message.setAttribute("nickname", g_NICKNAME)
        message.setAttribute("avatar_url", g_AVATAR)
        message.setAttribute("user_type", g_UTYPE)
        message.setAttribute("orderID", "")
        message.setAttribute("platform", "Android")
        // The comparison uses the loaded master's UID, not DValue. While shareBean is still null a
        // non-null g_UID differs from it, so the count is bumped.
        if (g_UID != shareBean?.master?.UID) notifyMsgNum()
        return message
    }


    /**
     * 发送文本消息
     *
     * @param str 消息字符串
     */
    internal fun sendTxtMessage(
        msgType: Int? = 0,
        str: String,
        type: Int,
        time: Long? = System.currentTimeMillis(),
        askBean: AskUserBean? = null
    ) {
        val replaceSensitiveStr = RegularUtils.replaceSensitiveStr(str)
        //创建一条文本消息，content为消息文字内容，toChatUsername为对方用户或者群聊的
        val message = EMMessage.createTxtSendMessage(replaceSensitiveStr, mGroupId)
        message.chatType = EMMessage.ChatType.GroupChat
        val timeStr = "said${time}"
        message.setAttribute("number", timeStr)
        message.setAttribute("askType", msgType.toString())
        askBean?.let {
            if (!TextUtils.isEmpty(it.askUserId)) {
                message.setAttribute("askUserId", it.askUserId)
            }
            if (!TextUtils.isEmpty(it.askName)) {
                message.setAttribute("askUserName", it.askName)
            }

            if (!TextUtils.isEmpty(it.askContent)) {
                message.setAttribute("askUserContent", it.askContent)
            }

            if (!TextUtils.isEmpty(it.askAQId)) {
                message.setAttribute("askID", it.askAQId)
            }
        }

        val newMsg = sendOtherAttribute(message)
        //发送状态回调
        newMsg.setMessageStatusCallback(
            MasterSayCourseDetailsActivitySendTxtCallback(
                this,
                newMsg,
                replaceSensitiveStr,
                msgType,
                time,
                type,
                askBean
            )
        )
        EMClient.getInstance().chatManager().sendMessage(newMsg)
    }

    /**
     * 0 means no type chosen yet, 1 a question that may carry pictures, 2 a chat message sent
     * straight to the group.
     */
    private var checkQaType = 0

    /**
     * Resets the question dialog fully, including the type, text, picture toggle and all six image
     * paths, and redraws the slots. It is called on close, after a type 2 send and after a paid
     * question is sent.
     */
    fun clearCreateQaDialog() {
        checkQaType = 0
        findViewById<ConstraintLayout>(R.id.mConSureQuestionLayout).gone()
        findViewById<MyImageView>(R.id.mIvLeftCheck).setImageResource(R.mipmap.icon_master_say_uncheck)
        findViewById<MyImageView>(R.id.mIvRightCheck).setImageResource(R.mipmap.icon_master_say_uncheck)
        findViewById<MyEditText>(R.id.mEtQaContent).setText("")
        hasQaCheckImgSize = false
        findViewById<ConstraintLayout>(R.id.mConPicLayout).gone()
        findViewById<MyImageView>(R.id.mIvCheckImg).setImageResource(R.mipmap.icon_master_say_uncheck)
        imagePath1 = ""
        imagePath2 = ""
        imagePath3 = ""
        netWorkImagePath1 = ""
        netWorkImagePath2 = ""
        netWorkImagePath3 = ""
        showDeleteLayout()
    }

    /**
     * Picks one compressed gallery image for the slot and starts its upload. It prefers cutPath
     * and falls back to compressPath. A result is ignored unless it holds exactly one item, and an
     * empty path gives the selection-error toast instead of an upload.
     */
    private fun checkPicFromLocal(type: Int) {
        checkImgType = type
        /**
         * 从相册选择单张图片
         */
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
            .isPageStrategy(false)
            .queryMaxFileSize(5f)
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    if (!result.isNullOrEmpty() && result.size == 1) {
                        val pictureBean = result[0]
                        if (pictureBean != null) {
                            when (type) {
                                0 -> {
                                    imagePath1 =
                                        if (!TextUtils.isEmpty(pictureBean.cutPath)) pictureBean.cutPath else pictureBean.compressPath
                                    if (TextUtils.isEmpty(imagePath1)) showShortMsg("图片选择异常") else {
                                        showLoading2()
                                        imageUploadViewModel.uploadImage(
                                            File(imagePath1),
                                            "9"
                                        )
                                    }
                                }
                                1 -> {
                                    imagePath2 =
                                        if (!TextUtils.isEmpty(pictureBean.cutPath)) pictureBean.cutPath else pictureBean.compressPath
                                    if (TextUtils.isEmpty(imagePath2)) showShortMsg("图片选择异常") else {
                                        showLoading2()
                                        imageUploadViewModel.uploadImage(
                                            File(imagePath2),
                                            "9"
                                        )
                                    }
                                }
                                2 -> {
                                    imagePath3 =
                                        if (!TextUtils.isEmpty(pictureBean.cutPath)) pictureBean.cutPath else pictureBean.compressPath
                                    if (TextUtils.isEmpty(imagePath3)) showShortMsg("图片选择异常") else {
                                        showLoading2()
                                        imageUploadViewModel.uploadImage(
                                            File(imagePath3),
                                            "9"
                                        )
                                    }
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
     * Highlights the chosen tab and requests its questions. Tabs 2 and 3 send status "1" and "2";
     * every other tab sends "0". ismy is "1" only for tab 1. Example: tab 3 sends status "2" with
     * ismy "0".
     */
    fun switchQaList(index: Int) {
        currentIndex = index
        findViewById<MyTextView>(R.id.mTvIndexAll)
            .setTextColor(Color.parseColor(if (index == 0) "#C58400" else "#000000"))
        findViewById<MyTextView>(R.id.mTvIndexMy)
            .setTextColor(Color.parseColor(if (index == 1) "#C58400" else "#000000"))
        findViewById<MyTextView>(R.id.mTvIndexNotReply)
            .setTextColor(Color.parseColor(if (index == 2) "#C58400" else "#000000"))
        findViewById<MyTextView>(R.id.mTvIndexReply)
            .setTextColor(Color.parseColor(if (index == 3) "#C58400" else "#000000"))
        findViewById<MyImageView>(R.id.mIvIndexAll).visibility =
            if (index == 0) View.VISIBLE else View.INVISIBLE
        findViewById<MyImageView>(R.id.mIvIndexMy).visibility =
            if (index == 1) View.VISIBLE else View.INVISIBLE
        findViewById<MyImageView>(R.id.mIvIndexNotReply).visibility =
            if (index == 2) View.VISIBLE else View.INVISIBLE
        findViewById<MyImageView>(R.id.mIvIndexReply).visibility =
            if (index == 3) View.VISIBLE else View.INVISIBLE
        val status = when (index) {
            2 -> "1"
            3 -> "2"
            else -> "0"
        }
        val map = HashMap<String, String>()
        map["tid"] = mTransBean?.AValue.toString()
        map["tsid"] = mTransBean?.CValue.toString()
        map["status"] = status
        if (index == 1) map["ismy"] = "1" else map["ismy"] = "0"
        vm?.getMasterSayQaList(map)

    }


    /**
     * Read from the intent in fetchData. AValue is sent as tid, CValue as tsid, and DValue is
     * compared with g_UID and with message senders.
     */
    internal var mTransBean: TransBean? = null
    /**
     * The target of every message this screen sends, and the id paySuccess looks the conversation
     * up by. It is empty until set.
     */
    var mGroupId: String = ""

    /**
     * The camera and gallery request codes, 2 and 3, are kept apart from the coupon request code
     * 1098 handled in onActivityResult.
     */
    companion object {
        val TAG = "MasterSayCourseDetailsActivity"
        val REQUEST_CODE_CAMERA = 2
        val REQUEST_CODE_LOCAL = 3
        /** The result this screen closes with when its pay dialog is dismissed: the caller's list should refresh. */
        const val REFRESH_CODE = Activity.RESULT_FIRST_USER
    }


    /**
     * A missing TransBean ends the screen before the listener is registered or anything is
     * requested. Otherwise the message listener is added here and removed in onDestroy.
     */
    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(findViewById<View>(R.id.mViewTemp))
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean == null) {
            showShortMsg("数据异常")
            finish()
            return
        }
        EMClient.getInstance()?.chatManager()?.addMessageListener(msgListener)
        getMasterSayCourseDetails()
    }

    /**
     * Created with this activity. The same instance is added in fetchData and removed in
     * onDestroy, so removal finds it.
     */
    private val msgListener = MasterSayCourseDetailsActivityMsgListener(this)

    private fun getMasterSayCourseDetails() {
        vm?.getMasterSaySubjectChat(HashMap<String, String>().apply {
            put("tsid", mTransBean?.CValue.toString())
        })
    }


    /**
     * Turns the notification flag back on and removes the message listener. It then stops the
     * voice player and cancels the timer, dropping any exception from either.
     */
    override fun onDestroy() {
        super.onDestroy()
        MyConstants.MAIN_EASE_NOTIFICATION_OPEN = true
        EMClient.getInstance().chatManager()?.removeMessageListener(msgListener)
        try {
            voicePlayer?.stop()
            voicePlayer = null
        } catch (e: Exception) {
        }
        try {
            endSchedule()
        } catch (e: Exception) {
        }
    }

    private fun getMasterSayTalkDetails() {
        vm?.getMasterTalkDetails(HashMap<String, String>().apply {
            put("tsid", mTransBean?.CValue.toString())
        })
    }

    /**
     * Requests the info by the intent's AValue, which is sent as tid. paySuccess calls this after
     * a reload.
     */
    fun getMasterSayInfo() {
        vm?.getMasterTalkInfo(HashMap<String, String>().apply {
            put("tid", mTransBean?.AValue.toString())
        })
    }

    /**
     * Every result on vm's liveData goes to MasterUiObserver for this activity.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, MasterUiObserver(this))
    }

    /**
     * Supplies the share data, the banner's big images and the master UID used in
     * sendOtherAttribute. The banner and share code read it, so it must be set before they run.
     */
    var shareBean: MasterSayTopBean? = null
    var timeNum = 0
    /**
     * Copied into the pending pay bean when an unpaid question is tapped. myCredit is what the
     * credit panel shows and checks.
     */
    var myBalance = ""
    var myCredit = ""
    /**
     * Shows the banner when shareBean has big images, and the top card is hidden then. With no
     * images the card is hidden only from the info's MUID user. Tags are rebuilt from titleName.
     * An empty titleName leaves any earlier tags in place.
     */
    fun showMasterSayInfo(bean: MasterSayDetailsBean) {
        val collection = shareBean?.bigImages

        val info = bean.info
        if (!collection.isNullOrEmpty()) {
            findViewById<Banner>(R.id.mBanner).visible()
            findViewById<MyTextView>(R.id.mTvBannerIndex).visible()
            findViewById<ConstraintLayout>(R.id.mLlTop).gone()
            bannerAdapter.setData(shareBean?.bigImages!!)
            bannerAdapter.notifyDataSetChanged()
            findViewById<MyTextView>(R.id.mTvBannerIndex).text =
                "1/${shareBean?.bigImages?.size}"
        } else {
            findViewById<Banner>(R.id.mBanner).gone()
            findViewById<MyTextView>(R.id.mTvBannerIndex).gone()
            if (g_UID == info?.MUID) {
                findViewById<ConstraintLayout>(R.id.mLlTop).gone()
            } else {
                findViewById<ConstraintLayout>(R.id.mLlTop).visible()
            }
        }
        findViewById<CircleImageView>(R.id.mCivHead).loadNormal(info?.photoURL)
        findViewById<ConstraintLayout>(R.id.mLlTop).singleClickListener {
            val intent = Intent(this, MasterSayDetailsActivity::class.java)
            intent.putExtra("data", TransBean().apply {
                AValue = ""
                BValue = ""
                CValue = info?.TID.toString()
            })
            ActivityUtils.startActivity(intent)
        }

        findViewById<MyTextView>(R.id.mTvLevel).text = info?.rank
        findViewById<MyTextView>(R.id.mTvName).text = info?.byName
        findViewById<MyTextView>(R.id.mTvMsgTip).text =
            "${info?.byName}已经回复了您的问题，快去查看吧！"
        findViewById<MyTextView>(R.id.mTvMsgTip).gone()
        findViewById<MyTextView>(R.id.mTvAnswerNum).text = "${info?.replyNum}次解答"
        findViewById<MyTextView>(R.id.mTvFansNum).text = "${info?.fansNum}人粉丝"
        findViewById<MyTextView>(R.id.mTvTimeLength).text = "平均${info?.featured}分钟响应"
        val mCollection = info?.titleName
        if (!mCollection.isNullOrEmpty()) {
            // Earlier tags are removed first so repeated calls do not duplicate them.
            if (findViewById<FlexboxLayout>(R.id.mFlexLayout).childCount > 0) {
                findViewById<FlexboxLayout>(R.id.mFlexLayout).removeAllViews()
            }
            info?.titleName?.forEach {
                createTagTv(findViewById(R.id.mFlexLayout), it)
            }
        }

    }

    private fun createTagTv(tagLayout: FlexboxLayout, text: String) {
        val tagsView = View.inflate(
            tagLayout.context,
            R.layout.layout_item_master_say_top_tag,
            null
        )
        tagsView.findViewById<MyTextView>(R.id.mText).text = text
        tagLayout.addView(tagsView)
    }

    /**
     * Appends a normal emoji's text to the input as smiley-rendered text. Big expressions and
     * emojis without text are ignored.
     */
    override fun onExpressionClicked(emojicon: Any?) {
        if (emojicon is EaseEmojicon) {
            if (emojicon.type != EaseEmojicon.Type.BIG_EXPRESSION) {
                if (!TextUtils.isEmpty(emojicon.emojiText)) {
                    findViewById<MyEditText>(R.id.mEtContent)
                        .append(
                            EaseSmileUtils.getSmiledText(
                                this,
                                emojicon.emojiText
                            )
                        )
                }
            }
        }
    }

    private val emojiconMenu: EaseEmojiconMenu by lazy {
        EaseEmojiconMenu(this)
    }
    val mlController = MasterSayCharListController()
    private val mineViewModel by lazy {
        MineViewModel()
    }
    val masterSayQaController = MasterSayQaListController()
    val msgAdapter = MasterSayMsgListAdapter()
    private val masterViewModel by lazy {
        MasterViewModel()
    }
    /**
     * Created on first use through PayDialog.getInstance. The setup in onCreateV sets its coupon
     * and pay callbacks on that first use.
     */
    val payDialog by lazy { PayDialog.getInstance(this) }

    /**
     * The timer and task started by startSchedule; endSchedule cancels the timer and clears both.
     */
    private var animTimer: Timer? = null
    private var animTask: TimerTask? = null
    /**
     * Runs StartScheduleTask after 5000 ms and then every 5000 ms on the Timer's own background
     * thread. onDestroy calls endSchedule to stop it.
     */
    fun startSchedule() {// 启动定时器
        animTimer = Timer()
        val task = StartScheduleTask(this)
        animTask = task
        animTimer?.schedule(task, 5000, 5000)
    }

    private fun endSchedule() {
        animTimer?.cancel()
        animTimer = null
        animTask = null
    }
    val chu = 13
}
