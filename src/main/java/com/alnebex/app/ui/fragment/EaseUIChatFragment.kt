/*
 * Drives a one-to-one chat screen on the Hyphenate chat SDK (EMClient) and adds ordering, payment,
 * voice-call and web-panel features on top of EaseChatLayout. fetchData reads the conversation id,
 * which almost every request and outgoing message uses as its key. onCreateV wires the web view
 * and the view-model observers, then calls initView, initListener and initData in that order.
 * Server results come back through LiveData observers and refill shared state such as
 * masterServiceList and checkServiceBean, while mChatBean drives switchInputLayout and the click
 * handlers. Taps on custom message cards are routed by type string through onMessageClick. The
 * unsent input text is saved on stop and restored by lastSend under the key "uid&conversationId".
 */
package com.alnebex.app.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSONObject
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.bean.chat.MasterInfo
import com.alnebex.app.db.HXUnSendText
import com.alnebex.app.db.db.save
import com.alnebex.app.db.findUnSendTextData
import com.alnebex.app.dialog.CommonDialog
import com.alnebex.app.dialog.DIALOG_ENTER
import com.alnebex.app.dialog.ItemSelectDialog
import com.alnebex.app.dialog.MasterServiceChooseDialog
import com.alnebex.app.dialog.MasterServiceDialog
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.dialog.pp.PPInputDialog
import com.alnebex.app.easeui.modules.chat.EaseChatLayout
import com.alnebex.app.easeui.modules.chat.EaseChatMessageListLayout
import com.alnebex.app.easeui.modules.chat.EaseChatPrimaryMenu
import com.alnebex.app.easeui.modules.chat.interfaces.OnAddMsgAttrsBeforeSendEvent
import com.alnebex.app.easeui.modules.chat.interfaces.OnChatLayoutListener
import com.alnebex.app.easeui.modules.chat.interfaces.OnChatRecordTouchListener
import com.alnebex.app.easeui.modules.chat.interfaces.OnMenuChangeListener
import com.alnebex.app.easeui.modules.chat.interfaces.OnTranslateMessageListener
import com.alnebex.app.easeui.modules.menu.EasePopupWindowHelper
import com.alnebex.app.easeui.modules.menu.MenuItemBean
import com.alnebex.app.easeui.utils.EaseCommonUtils
import com.alnebex.app.easeui.utils.EaseCompat
import com.alnebex.app.easeui.utils.EaseFileUtils
import com.alnebex.app.entity.BottomMenu
import com.alnebex.app.entity.ChatBottomMenuEntity
import com.alnebex.app.entity.CheckReplyBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CreateOrderVo
import com.alnebex.app.entity.EventMessageStatusUpdateBean
import com.alnebex.app.entity.ItemBean
import com.alnebex.app.entity.MasterDetailsBean
import com.alnebex.app.entity.MasterServiceItemBean
import com.alnebex.app.entity.Menu
import com.alnebex.app.entity.MessageClickBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.ReplyBean
import com.alnebex.app.entity.SystemCardEntity
import com.alnebex.app.entity.TransBean
import com.alnebex.app.entity.UserInfoBean
import com.alnebex.app.entity.VoiceCallPriceBean
import com.alnebex.app.entity.VoiceChatClickRenewBean
import com.alnebex.app.ext.*
import com.alnebex.app.mvvm.vm.CommonViewModel
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.ui.activity.AppreciatedMasterActivity
import com.alnebex.app.ui.activity.AskQuestionActivity
import com.alnebex.app.ui.activity.ConfirmMasterOrderActivity
import com.alnebex.app.ui.activity.EditQuickReplyActivity
import com.alnebex.app.ui.activity.FeedbackActivity
import com.alnebex.app.ui.activity.OrderTimeActivity
import com.alnebex.app.ui.activity.QuickReplyActivity
import com.alnebex.app.ui.activity.VoiceChatRenewActivity
import com.alnebex.app.util.MyUrlUtils
import com.alnebex.app.util.RegularUtils
import com.alnebex.app.util.ShareUtils
import com.alnebex.app.view.MyTextView
import com.google.gson.Gson
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.exceptions.HyphenateException
import com.hyphenate.util.EMLog
import com.hyphenate.util.PathUtil
import com.hyphenate.util.VersionUtils
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.RequestCallback
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import kotlinx.android.synthetic.main.fragment_ease_ui_fragment.*
import java.io.File
import java.io.Serializable
import java.math.BigDecimal

/**
 * Implements the chat-layout listener interfaces itself, so initListener can register this
 * fragment as the handler for layout events, popup menu items, before-send hooks, record touches
 * and translation callbacks. Error, bubble and avatar events are passed on to an outer listener.
 */
class EaseUIChatFragment : EaseUIBaseFragment(),  OnChatLayoutListener,
    OnMenuChangeListener, OnAddMsgAttrsBeforeSendEvent, OnChatRecordTouchListener, OnTranslateMessageListener {

    /**
     * Outer receiver for forwarded chat-layout callbacks. While it is null, errors and avatar taps
     * are dropped and both bubble handlers return false.
     */
    private var listener: OnChatLayoutListener? = null

    /**
     * Option picker for choosing a service. It is rebuilt on every tap of mFlCheckService, so it
     * always shows the current serviceOptionsItems.
     */
    internal var serviceOptions: OptionsPickerView<String>? = null
    internal var userInfoBean: UserInfoBean? = null
    /**
     * Order id that is copied into the voice-renewal parameters as "doid" when a renewal option is
     * picked.
     */
    internal var doid = ""
    private var mCreateOrderVo: CreateOrderVo? = null
    /**
     * Payment dialog created on first access. The createOrderVo branch of the observer opens it,
     * and the callback set in onCreateV picks between balance payment and getPayMsg.
     */
    private val payDialog: PayDialog? by lazy { PayDialog.getInstance(mActivity) }
    /**
     * Parallel to serviceOptionsItems: picker row i describes masterServiceList[i]. Index 0 is
     * always the "any amount" entry with DPID "8888" once master details have arrived.
     */
    internal val masterServiceList = ArrayList<MasterServiceItemBean>()
    /**
     * Display strings for the service picker, filled in the same order as masterServiceList so a
     * picked index maps straight back to a service bean.
     */
    internal var serviceOptionsItems: MutableList<String> = ArrayList()
    private val mineViewModel: MineViewModel by lazy { MineViewModel() }
    private val masterViewModel: MasterViewModel by lazy { MasterViewModel() }
    internal val commonViewModel: CommonViewModel by lazy { CommonViewModel() }
    /**
     * These four values are read from the globals once, on first use, and are not read again for
     * the life of the fragment. insertCommonAttribute and the draft key use these captured values.
     */
    private val mUid by lazy { G_UID }
    private val mNickName by lazy { G_NICKNAME }
    private val mUType by lazy { G_UTYPE }
    private val mUAvatar by lazy { G_AVATAR }
    /**
     * Entries of the custom primary menu's bottom bar. switchInputLayout clears and refills the
     * list on every call before handing it to the new primary menu.
     */
    private var bottomMenuList: MutableList<ChatBottomMenuEntity> = ArrayList()
    private val pPInputDialog: PPInputDialog by lazy { PPInputDialog(mActivity) }
    internal val masterServiceDialog: MasterServiceDialog by lazy { MasterServiceDialog.getInstance(mActivity) }
    internal val masterServiceChooseDialog: MasterServiceChooseDialog by lazy { MasterServiceChooseDialog(mActivity) }

    fun setOnChatLayoutListener(listener: OnChatLayoutListener) {
        this.listener = listener
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_ease_ui_fragment
    }

    override fun initObserver() {

    }

    /**
     * Reads the launch arguments. chatType defaults to 1, the history message id and order id
     * default to empty, and roaming defaults to false.
     */
    override fun fetchData() {
        conversationId = arguments?.getString("conversationId") ?: ""
        chatType = arguments?.getInt("chatType") ?: 1

        // redirect to the history message
        historyMsgId = arguments?.getString("history_msg_id") ?: ""
        orederId = arguments?.getString("orderID") ?: ""
        isRoam = arguments?.getBoolean("isRoaming") ?: false
        // Without a conversation id nothing in this screen can address the peer, so the method
        // shows a data-error toast and finishes the host activity.
        if (TextUtils.isEmpty(conversationId)) {
            ToastUtils.showShort("数据异常")
            mActivity.finish()
        }
    }

    /**
     * Requests the peer's master profile. The result arrives in the masterViewModel observer
     * registered in onCreateV, which rebuilds the service list.
     */
    internal fun getMasterDetails() {
        val par = HashMap<String, String>()
        par["muid"] = conversationId
        masterViewModel?.getMasterDetails(par, true)
    }

    /**
     * Asks for the peer's user info by id. The response is delivered to mineViewModel.liveData,
     * which is observed by the ChatUiModelObserver registered in onCreateV.
     */
    internal fun getOtherPartyInfo() {
        val par = HashMap<String, String>()
        par["uids"] = conversationId
        mineViewModel.getHxUserInfo(par)
    }

    /**
     * Requests the quick-reply data for this peer. It is called on every onResume and from
     * onRefreshPage, so the data is fetched again each time the screen returns to the foreground.
     */
    private fun getChatInfo() {
        val par = HashMap<String, String>()
        par["muid"] = conversationId
        mineViewModel?.getQuickReplyList(par)
    }

    fun onRefreshPage() {
        getChatInfo()
    }


    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(web: WebView) {
        // Shared setup for both the fixed mWebView and the WebViews that jumptoWebview creates. It
        // enables JavaScript, DOM storage and file access, turns off zoom and fits wide pages to
        // the screen.
        val webSetting: WebSettings = web.settings
        webSetting.allowFileAccess = true
        webSetting.domStorageEnabled = true
        webSetting.databaseEnabled = true
        webSetting.setSupportZoom(false)
        webSetting.useWideViewPort = true
        webSetting.loadWithOverviewMode = true
        webSetting.defaultTextEncodingName = "utf-8"
        webSetting.loadsImagesAutomatically = true
        webSetting.loadWithOverviewMode = true
        // App cache is disabled and the cache mode is LOAD_NO_CACHE, so each load fetches the page
        // again instead of reusing stored content.
        webSetting.setAppCacheEnabled(false)
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE)
        webSetting.javaScriptEnabled = true
        // Exposes this fragment instance to page scripts under the name "Gaorenhui", which lets
        // JavaScript in the loaded page call into it.
        web.addJavascriptInterface(
            this,
            "Gaorenhui"
        ) //把当前页面以 Gaorenhui 对象暴露给网页 JS


    }

    @SuppressLint("SetTextI18n")
    override fun onCreateV(savedInstanceState: Bundle?) {
        // The web view is configured first, because initView and the plate toggle later load URLs
        // and run scripts in it.
        initWebView(mWebView)
        ivClose.singleClickListener {
            ll_alart.gone()
        }

        commonBack?.singleClickListener {
            mActivity.finish()
        }
        try {
            // Reads a share configuration and swaps two toolbar icons. A url of "1" shows the scan
            // icon and hides commonWx, "0" does the reverse, and any other value leaves both as
            // they are. Any exception thrown while requesting the configuration is ignored.
            ShareUtils().addWorkWx("10") { scanWxConfig ->
                if (TextUtils.equals("1", scanWxConfig.url)) {
                    mIvWxShareScan.visible()
                    commonWx.inVisible()
                } else if (TextUtils.equals("0", scanWxConfig.url)) {
                    mIvWxShareScan.gone()
                    commonWx.visible()
                }
            }
        } catch (e: Exception) {

        }

        // The mineViewModel results are handled by a separate observer object that is given this
        // fragment, so its handlers can reach the fragment's internal members.
        mineViewModel.liveData.observe(this, ChatUiModelObserver(this))
        masterViewModel.liveData.observe(this, Observer {
            // Rebuilds the service list whenever master details arrive. The free-amount
            // placeholder always comes first, followed by each service in server order. With
            // services A at 50 and B at 100, the list is [placeholder, A, B] and the picker rows
            // are the placeholder text, "A  ¥50" and "B  ¥100". The selection then resets to index
            // 0.
            it?.masterDetailsBean?.let { bean ->
                mMasterDetailsBean = bean
                masterServiceList.clear()
                serviceOptionsItems.clear()
                val addBaozi = MasterServiceItemBean().apply {
                    DPID = "8888"
                    DPName = "任意金额"
                    Price = "请填写"
                }
                masterServiceList.add(addBaozi)

                serviceOptionsItems.add("任意金额  ¥请填写")
                mMasterDetailsBean?.service?.let {
                    for (item in it) {
                        masterServiceList.add(item)
                        serviceOptionsItems.add("${item?.DPName}  ¥${item?.Price}")
                    }
                }
                checkServiceBean = masterServiceList[0]
            }



            // An order was created, for example by createConfirmOrder. The order is kept for the
            // payment callbacks, and the pay dialog opens with an empty coupon list and the order
            // amount.
            it?.createOrderVo?.let { bean ->
                mCreateOrderVo = bean
                payDialog?.show()
                val mDiscounDatas = ArrayList<CouponItemBean>()
                payDialog?.showCouponLayout(mDiscounDatas)
                payDialog?.setPrice(bean.amount.toString())
            }

            //返回支付信息
            it?.payResultDataVo?.let { bean ->
                hideLoading2()
                try {
                    payDialog?.pay(bean)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
        })
        // Listeners, including the SDK message listener, are attached in initListener before
        // initData loads the messages.
        initView()
        initListener()
        initData()

        // Runs when the user confirms payment in the dialog. If the dialog reports balance
        // payment, the created order id is sent to payBalance; calling toString on a null id sends
        // the text "null". Any other channel goes through getPayMsg.
        payDialog?.setCallback {
            if (payDialog?.payByBalance() == true) {
                //余额支付
                val mParList = HashMap<String, String>()
                mParList["doid"] = mCreateOrderVo?.orderID.toString()
                mineViewModel.payBalance(mParList)
            } else {
                getPayMsg()
            }
        }
    }


    /**
     * Fills the title bar from the chat info. Because of the appended empty string, a null
     * nickname shows as "null". The second title is shown only when the sender UID is exactly
     * "admin".
     */
    internal fun setTitle(info: CheckReplyBean) {
        commonTitle1.text = info.fromInfo?.nickName + ""
        if (info.fromInfo?.UID == "admin") {
            commonTitle2.visible()
        } else {
            commonTitle2.gone()
        }

        // When the rank name is present, the rank block appears and both titles shrink to 15sp.
        // The tip label inside the block appears only when Tips is non-empty. An empty rank name
        // hides the block but does not reset the text sizes.
        if (info.UserRankName.isNullOrEmpty()) {
            llJibie.gone()
        } else {
            llJibie.visible()
            commonTitle1.textSize = 15f
            commonTitle2.textSize = 15f
            tvJbie.text = info.UserRankName
            if (info.Tips.isNullOrEmpty()) {
                tvPayMoney.gone()
            } else {
                tvPayMoney.visible()
                tvPayMoney.text = info.Tips
            }
        }
    }


    /**
     * Restores the draft saved by onStop. It uses the same key, for example "u1&m9" for user u1
     * and conversation m9. An empty or missing draft leaves the input box untouched.
     */
    internal fun lastSend() {
        //上次输入框数据
        val lastKey = mUid + "&" + conversationId
        val unSendText = findUnSendTextData(lastKey)
        Log.e("上次输入数据", unSendText.toString())
        if (!TextUtils.isEmpty(unSendText?.content)) {
            Log.e("上次输入数据", "开始赋值")
            chatLayout.chatInputMenu.primaryMenu.editText.setText(unSendText?.content)
        }
    }

    /**
     * The voice button is handled only when neither side is an admin. It shows when voice chat is
     * enabled, chat info is loaded and allows chatting, and no call binder exists or the existing
     * call has finished. In every other case it is hidden.
     */
    internal fun initVoiceChat() {
        //显示语音通话按钮
        if (noAdmin()) {
            val one2oneVoiceChatBinder = appInstance().one2oneVoiceChatBinder
            val bean = mChatBean
            if (hasVoiceChat
                && bean != null
                && bean.canChat()
                && (null == one2oneVoiceChatBinder || one2oneVoiceChatBinder.voiceChatStatus == MyConstants.ONE2ONE_STATUS_FINISH)
            ) {
                ll_voice_chat?.visible()
            } else {
                ll_voice_chat?.gone()
                if (null != one2oneVoiceChatBinder && one2oneVoiceChatBinder.voiceChatStatus != MyConstants.ONE2ONE_STATUS_BUSY) {
                    one2oneVoiceChatBinder.voiceChatStatus
                }
            }
            // The old click listener is cleared before the single-click handler is attached again,
            // because this method can run more than once.
            ll_voice_chat?.setOnClickListener(null)
            ll_voice_chat?.singleClickListener {
                startVoiceChat()
            }

        }

    }

    /**
     * Calls loginEMSOON before the call flow so that login step runs first.
     */
    private fun startVoiceChat() {
        loginEMSOON()
        startVoiceChatPure()
    }

    /**
     * Offers the renewal packages from the order info. Each entry becomes an ItemBean with its
     * list index as id and the price plus "元" as the coloured text, so a price of 30 shows as
     * "30元". A null or empty list shows nothing.
     */
    private fun showVoiceOrderRenewalsList() {
        val mDetailBean = mChatBean
        val mList: java.util.ArrayList<VoiceCallPriceBean>? =
            mDetailBean?.oinfo?.voicecallPriceList
        if (null != mList && mList.size > 0) {
            val mItemBeanList = arrayListOf<ItemBean>()
            mList.forEachIndexed { index, result ->
                val mItemBean = ItemBean(
                    result?.title ?: "",
                    index,
                    "${result?.price}元"
                )
                mItemBean.duration = result.duration
                mItemBeanList.add(mItemBean)
            }
            val mItemSelectDialog = ItemSelectDialog.getInstance(mActivity)
            mItemSelectDialog?.show()
            // The chosen item's title, price text and duration, together with the peer's name and
            // photo and doid, are passed to VoiceChatRenewActivity as one map.
            mItemSelectDialog?.setItems(mItemBeanList, { _, t ->
                //聊天续费规则
                val mParams = HashMap<String, Any>()
                mParams["name"] = mChatBean?.fromInfo?.nickName ?: ""
                mParams["photo"] = mChatBean?.fromInfo?.photoURL ?: ""
                mParams["info"] = t.text ?: ""
                mParams["price"] = t.colorText ?: ""
                mParams["duration"] = t.duration ?: ""
                mParams["doid"] = doid
                val mIntent = Intent(mActivity, VoiceChatRenewActivity::class.java)
                // The cast succeeds because HashMap implements Serializable, so the whole map
                // travels as a single extra.
                mIntent.putExtra("KEY", mParams as Serializable)
                ActivityUtils.startActivity(mIntent)
            })
        }
    }


    /**
     * The remaining call duration is parsed as an integer. A missing or non-numeric value counts
     * as 0, which stops the call with a toast; for a user, the renewal list is also offered.
     * Otherwise the record-audio permission is requested before the call starts.
     */
    private fun startVoiceChatPure() {
        Log.e("点击了条目按钮", "语音通话3")
        val voiceDuration = mChatBean?.oinfo?.voiceDuration?.toIntOrNull() ?: 0
        if (voiceDuration == 0) {
            showShortMsg("语音沟通时长已用完")
            //提醒用户购买时长
            if (IS_USER) {
                showVoiceOrderRenewalsList()
            }
            return
        }
        PermissionX.init(mActivity)
            .permissions(Manifest.permission.RECORD_AUDIO)
            .onExplainRequestReason(ExplainReasonCallback { _, _ -> })
            .request(RequestCallback { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    // With the permission granted, extracted either starts a new call or reopens
                    // the current one.
                    extracted()
                } else {
                    if (deniedList != null) {
                        // If record-audio was denied, a dialog explains this, and its confirm
                        // button opens the app's system settings page.
                        if (deniedList.size > 0 && deniedList.contains(Manifest.permission.RECORD_AUDIO)) {
                            val mDialog = CommonDialog.getInstance()
                            mDialog.showInActivity(mActivity)
                            mDialog.title("您拒绝了录音权限，如需完整体验语音通话功能请重新赋予权限")
                            mDialog.enterText("去设置")
                            mDialog.cancelText("取消")
                            mDialog.setOnClick {
                                if (it == DIALOG_ENTER) {
                                    PermissionUtils.launchAppDetailsSettings()
                                }
                            }
                        }
                    }
                }
            })
    }

    /**
     * Starts or resumes a call. With no binder, this side is the caller: it sends an invite text
     * whose attributes carry the peer call info as JSON, a push sound extension and messageType
     * "7", then opens the call screen as sender. With a binder, the call screen reopens with the
     * binder's own sender flag.
     */
    private fun extracted() {
        val one2oneVoiceChatBinder = appInstance().one2oneVoiceChatBinder
        if (null == one2oneVoiceChatBinder) {
            val createPeerAgoraInfoBean = createPeerAgoraInfoBean(mChatBean)
            val extMap = hashMapOf("em_push_sound" to ("voicewaitcall.mp3"))
            val msg = sendTextMessageNew(
                "邀请通话", hashMapOf(
                    "messageAction" to "voice_Request",
                    "KEY" to GsonUtils.toJson(createPeerAgoraInfoBean),
                    "em_apns_ext" to GsonUtils.toJson(extMap),
                    "messageType" to "7"
                )
            )
            // About 500 ms after sending, the invite is removed from the local conversation, and
            // refreshList is called, so it no longer appears in the local message list. Nothing
            // happens if the activity is no longer alive, and any SDK exception is ignored.
            ThreadUtils.runOnUiThreadDelayed({
                if (!ActivityUtils.isActivityAlive(mActivity)) {
                    return@runOnUiThreadDelayed
                }
                try {
                    EMClient.getInstance()?.chatManager()?.getConversation(conversationId)
                        ?.removeMessage(msg?.msgId ?: "")
                    refreshList()
                } catch (e: Exception) {

                }
            }, 500)
            Log.e("测试语音通话中", "initViews: ")
            startVoiceChatActivity(
                mActivity,
                conversationId,
                true,
                createMyAgoraInfoBean(mChatBean)
            )
        } else {
            startVoiceChatActivity(
                mActivity,
                conversationId,
                one2oneVoiceChatBinder.isSender,
                createMyAgoraInfoBean(mChatBean)
            )
        }
    }

    /**
     * Copies each map entry onto the message as a string attribute. Entries with an empty key or
     * an empty value are skipped, and a null or empty map adds nothing.
     */
    private fun insertExtendParams(mMap: Map<String, String>?, message: EMMessage) {
        if (mMap != null && !mMap.isEmpty()) {
            for ((key, value) in mMap) {
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    message.setAttribute(key, value)
                }
            }
        }
    }

    /**
     * A null message is ignored. Otherwise the nickname, avatar, user type and order id are
     * attached first, and then the message is sent through the layout's presenter; if no presenter
     * is set, nothing is sent.
     */
    protected fun sendMessage(message: EMMessage?) {
        if (message == null) {
            return
        }
        insertCommonAttribute(message)
        chatLayout.presenter?.sendMessage(message)
    }

    /**
     * 发送文本消息
     */
    protected fun sendTextMessageNew(
        content: String,
        mMap: Map<String, String>
    ): EMMessage? {
        // The message is returned even when the presenter was null and nothing was sent. extracted
        // uses the returned id to remove the invite again.
        val message: EMMessage = EMMessage.createTxtSendMessage(content, conversationId)
        insertExtendParams(mMap, message)
        sendMessage(message)
        return message
    }


    /**
     * The peer counts as admin when the conversation id equals MyConstants.ADMIN or when heIsAdmin
     * has been set.
     */
    private fun peerIsAdmin(): Boolean {
        return MyConstants.ADMIN == conversationId || heIsAdmin
    }

    /**
     * True only when neither the peer nor the local user is an admin.
     */
    fun noAdmin(): Boolean {
        return !peerIsAdmin() && !IS_ADMIN()
    }

    /**
     * Requests payment data for the current order. The price is converted to the smallest currency
     * unit with BigDecimal, which avoids binary floating-point error: "12.5" times 100 gives
     * "1250.0", because the product keeps the price's scale. A price that cannot be parsed throws,
     * and the catch turns that into a payment-failure toast.
     */
    private fun getPayMsg() {
        try {
            val mCouponPar = HashMap<String, String>()
            mCouponPar["order_no"] = mCreateOrderVo?.orderID ?: ""
            val price = payDialog?.getFormerPayPrice()?.toString() ?: "0"
            val decimal = BigDecimal(price)
            val priceValue = decimal.multiply(BigDecimal.valueOf(100)).toString()
            mCouponPar["amount"] = priceValue
            //支付方式
            val methodValue: String = payDialog?.channel ?: ""
            mCouponPar["channel"] = methodValue
            masterViewModel.getPayMsg(mCouponPar)
        } catch (e: Exception) {
            showShortMsg("支付失败")
        }
    }


    /**
     * Removes the message listener that initListener added, so the SDK no longer calls into a
     * destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        //移除消息监听器
        EMClient.getInstance().chatManager().removeMessageListener(msgListener)
    }

    /**
     * Only command (pass-through) messages are acted on. The other callbacks leave received, read
     * and delivered messages to the chat layout.
     */
    private val msgListener: EMMessageListener = object : EMMessageListener {
        override fun onMessageReceived(messages: List<EMMessage?>?) {
        }

        // Each command message names a target message by its "msgId" attribute and carries a new
        // "changeMasterStatus" value. The target is loaded from the local store, updated, saved,
        // and passed to onMessageRead so its row redraws. A missing attribute or target throws
        // inside the per-message try, so only that message is skipped.
        override fun onCmdMessageReceived(messages: List<EMMessage?>?) {
            //透传消息
            messages?.forEach {
                if (null == it) {
                    return@forEach
                }
                //同步被点击消息的 changeMasterStatus 状态
                try {
                    val masterStatus = it.getIntAttribute("changeMasterStatus")
                    val msgId = it.getStringAttribute("msgId")
                    val message = EMClient.getInstance().chatManager().getMessage(msgId)
                    message.setAttribute("changeMasterStatus", masterStatus)
                    EMClient.getInstance().chatManager().updateMessage(message)
                    val mList = arrayListOf<EMMessage>()
                    mList.add(message)
                    chatLayout.onMessageRead(mList)
                } catch (e: Exception) {
                }
            }
        }

        override fun onMessageRead(messages: List<EMMessage?>?) {
            //已读回执
        }

        override fun onMessageDelivered(messages: List<EMMessage?>?) {
        }


    }

    private fun initListener() {
        // The fragment registers itself for every layout callback it implements. The SDK listener
        // added just below is removed again in onDestroy.
        chatLayout.setOnChatLayoutListener(this)
        chatLayout.setOnPopupWindowItemClickListener(this)
        chatLayout.setOnAddMsgAttrsBeforeSendEvent(this)
        //录音touch事件添加处理
        chatLayout.setOnChatRecordTouchListener(this)
        chatLayout.setOnTranslateListener(this)
        //监听消息相关变化
        EMClient.getInstance().chatManager().addMessageListener(msgListener)
        // Tapping the overlay closes it without sending anything.
        mFlBDLayout.setOnClickListener {
            mFlBDLayout.gone()
        }
        mFlCheckService.singleClickListener {
            //选择服务
            KeyboardUtils.hideSoftInput(mActivity)
            // The picker's first-level index is used directly as an index into masterServiceList.
            // This works only because the list and serviceOptionsItems were filled in the same
            // order.
            serviceOptions = OptionsPickerBuilder(mActivity) { options1, _, _, _ ->
                checkServiceBean = masterServiceList[options1]
            }.build<String>()
            serviceOptions?.setPicker(serviceOptionsItems)
            serviceOptions?.show()
        }
        // The action depends on the selected service. The free-amount entry "8888" needs both an
        // amount and a description; the amount must parse as an integer of at least 10, so "9" is
        // rejected, "15" creates an order, and "12.5" shows the invalid-amount toast. DPID "1"
        // opens the consultation screen. Any other service, including no selection, opens order
        // confirmation.
        mTvSureSend?.singleClickListener {
            if (TextUtils.equals("8888", checkServiceBean?.DPID)) {
                val message: String = mEtPrice.text.toString().trim()
                val intent: String = mEtService.text.toString().trim()
                if (TextUtils.isEmpty(message)) {
                    ToastUtils.showShort("请填写任意金额")
                    return@singleClickListener
                }
                if (TextUtils.isEmpty(intent)) {
                    ToastUtils.showShort("请输入内容")
                    return@singleClickListener
                }
                try {
                    val p = message.toInt()
                    if (p < 10) {
                        ToastUtils.showShort("最低输入10元")
                    } else {
                        createConfirmOrder(p.toString(), intent)
                    }
                } catch (e: Exception) {
                    ToastUtils.showShort("输入金额异常")
                }
            } else if (TextUtils.equals("1", checkServiceBean?.DPID)) {
                //跳转咨询记录
                val mIntent = Intent(mActivity, AskQuestionActivity::class.java)
                val mData = PlatePostBean()
                mData.fromHome = 2
                // The master UID comes from the last master details. If none have arrived,
                // toString produces the text "null".
                mData.muidSTR = mMasterDetailsBean?.info?.UID.toString()
                mIntent.putExtra("data", mData as Serializable)
                ActivityUtils.startActivity(mIntent)
            } else {
                val mIntent = Intent(mActivity, ConfirmMasterOrderActivity::class.java)
                val mData = TransBean()
                mData.aValue = mMasterDetailsBean?.info?.UID.toString()
                mData.bValue = checkServiceBean?.DPID
                mData.cValue = ""
                mIntent.putExtra("data", mData as Serializable)
                ActivityUtils.startActivity(mIntent)
            }
        }
        // Toggles the chart web view. When shown, it calls the page function startBZPaipan with
        // loadUrl, quoted as a JSON string literal so quotes in the URL cannot break the script,
        // and hides the alert bar. When hidden, loading stops, history is cleared, and the alert
        // bar returns only if the chat info has a Hint.
        mLinOpenPlate?.setOnSingleTapUp {
            if (mWebView.visibility == View.GONE) {
                mWebView.visible()
                mWebView.evaluateJavascript(
                    "javascript:startBZPaipan(${org.json.JSONObject.quote(loadUrl)})",
                    ValueCallback<String> { })
                ll_alart.gone()
            } else {
                mWebView.gone()
                mWebView.stopLoading()
                mWebView.clearHistory()
                if (!TextUtils.isEmpty(mChatBean?.Hint)) {
                    ll_alart.visible()
                }
            }
        }
    }

    /**
     * Creates a free-amount appreciation order with dpid fixed to "7". The reply comes back as
     * createOrderVo in the masterViewModel observer, which opens the pay dialog.
     */
    private fun createConfirmOrder(price: String, recordValue: String) {
        val mPar = HashMap<String, String>()
        mPar["muid"] = conversationId
        mPar["amount"] = price
        mPar["dpid"] = "7"
        mPar["content"] = recordValue
        masterViewModel.postAppreciatesCreateOrder(mPar)
    }



    /**
     * Chooses how messages are loaded. A history message id opens HISTORY mode and jumps to that
     * message; otherwise roaming selects ROAM mode, or plain init is used, and the default page is
     * loaded from local storage.
     */
    private fun initData() {
        if (!TextUtils.isEmpty(historyMsgId)) {
            chatLayout.init(EaseChatMessageListLayout.LoadDataType.HISTORY, conversationId, chatType)
            // load the message specified
            chatLayout.loadData(historyMsgId)
        } else {
            if (isRoam) {
                chatLayout.init(EaseChatMessageListLayout.LoadDataType.ROAM, conversationId, chatType)
            } else {
                chatLayout.init(conversationId, chatType)
            }
            // load default number of messages from local
            chatLayout.loadDefaultData()
        }
        // From this point onResume may ask the message list to refresh, because the layout has now
        // been initialised.
        isMessageInit = true
    }


    /**
     * The block passed to showShortMsg closes the pay dialog and the overlay, hides the keyboard,
     * and clears both input fields so the next free-amount order starts empty.
     */
    fun paySuccessResult() {
        showShortMsg("支付成功", mActivity) {
            payDialog?.dismiss()
            mFlBDLayout?.gone()
            KeyboardUtils.hideSoftInput(mActivity)
            mEtPrice?.setText("")
            mEtService?.setText("")
        }

    }

    /**
     * Stays false until initData has called chatLayout.init, so onResume does not refresh a list
     * that was never initialised.
     */
    private var isMessageInit = false
    /**
     * On each resume, the quick-reply data is fetched again and two globals are set to the chat
     * values, so payment flows started afterwards carry this page's markers.
     */
    override fun onResume() {
        super.onResume()
        getChatInfo()
        if (isMessageInit) {
            chatLayout.chatMessageListLayout.refreshMessages()
        }

        appInstance()?.payPageSign = "PAY_ORDER"
        MyConstants.PAY_CHANNEL = "app-chat"
    }


    /**
     * Sets the message list to normal display, a gray background, avatar shape type 1 and the
     * launcher icon as the default avatar.
     */
    private fun initView() {

        chatLayout.chatMessageListLayout.setItemShowType(EaseChatMessageListLayout.ShowType.NORMAL)
        //设置背景色
        chatLayout.chatMessageListLayout.setBackgroundColor(
            ContextCompat.getColor(
                mActivity,
                R.color.gray
            )
        )
        //设置头像的样式
        chatLayout.chatMessageListLayout.setAvatarShapeType(1)
        chatLayout.chatMessageListLayout.setAvatarDefaultSrc(
            ContextCompat.getDrawable(
                mActivity,
                R.mipmap.ic_launcher
            )
        )
    }

    /**
     * The service picked in the picker. It is null until master details arrive and is then reset
     * to index 0, the free-amount entry, on every refresh of those details.
     */
    internal var checkServiceBean: MasterServiceItemBean? = null
    var hasVoiceChat = false
    var heIsUser = false
    var heIsMaster = false
    var heIsAdmin = false
    var isInitSeeting = false
    /**
     * Rebuilds both input menus for the local role in mUType and the peer role in uType. The
     * extend grid is cleared and always gets camera 8000 and album 8001. Role-specific items
     * follow, then shop 8005 and consult 8006 when their data is present. For example, mUType "2"
     * with uType "1" gives 8000, 8001, 8003, 8004 and 8002. Each id is handled in
     * onChatExtendMenuItemClick.
     */
    internal fun switchInputLayout(uType: String) {
        val mInputMenu = chatLayout.chatInputMenu
        val mPreMenu = mInputMenu.chatExtendMenu
        mPreMenu?.clear()
        mPreMenu?.registerMenuItem(
            R.string.attach_take_pic,
            R.mipmap.chat_xj, 8000
        )
        mPreMenu?.registerMenuItem(
            R.string.attach_picture,
            R.mipmap.chat_xc, 8001
        )

        // A new primary menu is created on each call, so replies and bottom items from an earlier
        // call do not carry over.
        chatPrimaryMenu = EaseChatPrimaryMenu(mActivity)
        bottomMenuList.clear()
        // Invite and birthday entries, when present in the chat info, come before all role-based
        // bottom entries.
        if (!mChatBean?.Invite.isNullOrEmpty()) {
            bottomMenuList.add(ChatBottomMenuEntity(BottomMenu.INVITE, mChatBean?.Invite))
        }
        if (!mChatBean?.edit_birthday.isNullOrEmpty()) {
            bottomMenuList.add(ChatBottomMenuEntity(BottomMenu.EDITBIRTHDAY, mChatBean?.edit_birthday))
        }
        val replyList = arrayListOf<ReplyBean>()
        replyList.clear()
        if (mChatBean?.reply != null && !mChatBean?.reply.isNullOrEmpty()) {
            mChatBean?.reply?.forEach {
                it?.let { item ->
                    replyList.add(item)
                }
            }
        }
        chatPrimaryMenu?.setReplyList(replyList)
        val ppURL = mChatBean?.oinfo?.ppURL
        // With a chart URL, the plate button appears and the page is loaded now, after the
        // required parameters are added. The plate toggle and showPP then only evaluate
        // startBZPaipan against this page.
        if (!TextUtils.isEmpty(ppURL)) {
            mLinOpenPlate.visible()
            loadUrl = mChatBean?.oinfo?.ppURL.toString()
            loadUrl = MyUrlUtils().addRequiredParams(loadUrl)
            mWebView.loadUrl(loadUrl)
        } else {
            mLinOpenPlate.gone()
        }

        // Local user type "1": the peer type adds the appreciation-reorder entry ("2") or the
        // support WeChat and rating entries ("3"). An order with DPID "3" adds call extension, and
        // reminder item 8002 is always registered.
        if (TextUtils.equals("1", mUType)) {
            //普通用户
            if (TextUtils.equals("2", uType)) {
                //赞赏补单
                bottomMenuList.add(ChatBottomMenuEntity(BottomMenu.ZSBD, "赞赏补单"))
            } else if (TextUtils.equals("3", uType)) {
                //客服
                bottomMenuList.add(ChatBottomMenuEntity(BottomMenu.WX_GT, "客服微信沟通"))
                bottomMenuList.add(ChatBottomMenuEntity(BottomMenu.PJKF, "评价客服"))
            }
            if (TextUtils.equals(mChatBean?.oinfo?.DPID, "3")) {
                bottomMenuList.add(ChatBottomMenuEntity(BottomMenu.Thjz, "通话加时"))
            }
            mPreMenu?.registerMenuItem(
                R.string.click_reply,
                R.mipmap.chat_bd, 8002
            )
        } else if (TextUtils.equals("2", mUType)) {
            //老师
            if (TextUtils.equals("1", uType)) {
                //客户咨询
                bottomMenuList.add(ChatBottomMenuEntity(BottomMenu.QuickSend, "快捷回复"))
                bottomMenuList.add(ChatBottomMenuEntity(BottomMenu.OrderTime, "预约咨询时间"))
                mPreMenu?.registerMenuItem(R.string.invite_comment, R.mipmap.pingjia, 8003)
                mPreMenu?.registerMenuItem(R.string.change_master, R.mipmap.laoshi, 8004)

            } else if (TextUtils.equals("3", uType)) {
                //客服
                bottomMenuList.add(ChatBottomMenuEntity(BottomMenu.WX_GT, "客服微信沟通"))
                bottomMenuList.add(ChatBottomMenuEntity(BottomMenu.PJKF, "评价客服"))
            }
            mPreMenu?.registerMenuItem(
                R.string.click_reply,
                R.mipmap.pingjia, 8002
            )
        } else if (TextUtils.equals("3", mUType)) {
            if (TextUtils.equals("1", uType)) {
                //普通客户

            } else if (TextUtils.equals("2", uType)) {
                mPreMenu?.registerMenuItem(
                    R.string.click_reply,
                    R.mipmap.pingjia, 8002
                )
            }
            bottomMenuList.add(ChatBottomMenuEntity(BottomMenu.QuickSend, "快捷回复"))
        }
        // System cards from the user info are added for local type "3" only. Each entry keeps its
        // card object so onSendCardClick can build the message.
        if (TextUtils.equals("3", mUType)) {
            userInfoBean?.system_card?.forEach {
                bottomMenuList.add(ChatBottomMenuEntity(BottomMenu.SYSTEM_CARD, it.title, it))
            }
        }

        //开通商城时展示推荐商品
        val mShopUrl = mChatBean?.shop?.url
        // The shop item needs both a shop URL and G_OPEN equal to "1". The shop title is the
        // label, falling back to a default text.
        if (!mShopUrl.isNullOrEmpty() && TextUtils.equals("1", G_OPEN)) {
            mInputMenu.chatExtendMenu.registerMenuItem(
                    mChatBean?.shop?.title ?: "推荐商品",
                    R.mipmap.icon_goods, 8005
            )
        }



        //咨询服务
        val mConsultTitle = mChatBean?.Consult
        if (!mConsultTitle.isNullOrEmpty()) {
            mInputMenu.chatExtendMenu.registerMenuItem(
                mChatBean?.Consult ?: "咨询服务",
                R.mipmap.imzixun, 8006
            )
        }

        chatPrimaryMenu?.setBottomMenu(bottomMenuList)
        //设置新的自定义menu
        chatLayout.chatInputMenu.setCustomPrimaryMenu(chatPrimaryMenu)
    }



    private var isRoam: Boolean = false
    /**
     * When isActivityDisable() returns true, the current input text is saved under the same
     * "uid&conversationId" key that lastSend reads. An existing row is updated, otherwise a new
     * one is created. An empty input is saved too, and lastSend then leaves the box empty next
     * time.
     */
    override fun onStop() {
        super.onStop()
        if (isActivityDisable()) {
            //离开之前存一下 输入的文字
            val lastKey = mUid + "&" + conversationId
            var saveData: HXUnSendText? = findUnSendTextData(lastKey)
            if (null == saveData) {
                saveData = HXUnSendText().apply {
                    this.userkey = lastKey
                }
            }
            saveData.content = chatLayout.getInputContent()
            saveData.save()
        }
    }


    //获取历史消息的id
    private var historyMsgId = ""
    //拍照图片文件
    protected var cameraFile: File? = null
    //私聊用户id或则群聊的id
    internal var conversationId = ""
    private var chatPrimaryMenu: EaseChatPrimaryMenu? = null
    /**
     * Attached to every message sent through sendMessage, or passed through addMsgAttrsBeforeSend,
     * as the "orderID" attribute.
     */
    internal var orederId = ""
    private var chatType = 1
    /**
     * Chat and order info for this conversation. Menu building, voice calls, renewals and most
     * click branches read it, and it is safe for them to find it null.
     */
    internal var mChatBean: CheckReplyBean? = null
    private var mMasterDetailsBean: MasterDetailsBean? = null
    /**
     * canReply returns true, false or null. True opens the evaluation screen for the order, false
     * opens the reply details, and null does nothing.
     */
    private fun startUserEvaluate() {
        //跳转评论
        val enable = canReply()
        if (null != enable) {
            if (enable) {
                startUserEvaluateActivity(mActivity, mChatBean?.oinfo?.DOID, null)
            } else {
                startCommonReplyDetailActivity(mActivity, mChatBean?.oinfo?.DOID ?: "")
            }
        }
    }

    /**
     * Every message sent through this fragment's sendMessage or the layout's before-send hook
     * carries the same four sender attributes. The values come from the lazily captured globals.
     */
    private fun insertCommonAttribute(message: EMMessage?) {
        message?.setAttribute("nickname", mNickName)
        message?.setAttribute("avatar_url", mUAvatar)
        message?.setAttribute("user_type", mUType)
        message?.setAttribute("orderID", orederId)
    }

    /**
     * true 可评论
     * false 跳转点赞详情
     * null 无反应
     */
    private fun canReply(): Boolean? {
        // Status "1" shows a not-yet-replied toast and, like any status not listed, returns null.
        // "2" returns true and "3" returns false.
        when (mChatBean?.oinfo?.status) {
            //订单状态
            "1" -> {
                //未回复
                showShortMsg("老师未回复，暂不可评价")
            }
            "2" -> {
                //已回复
                return true
            }
            "3" -> {
                //已评价 无法再评
                return false
            }
        }
        return null
    }

    /**
     * Acts only when the message id, status and type are all non-empty. Type "5" marks the local
     * message with changeMasterStatus 1 and saves it; other types are ignored.
     */
    fun onMessageStatusUpdateExe(statusUpdateBean: EventMessageStatusUpdateBean) {
        val messageId = statusUpdateBean.messageId ?: ""
        val status = statusUpdateBean.status ?: ""
        val type = statusUpdateBean.type ?: ""
        if (messageId != "" && status != "" && type != "") {
            when (type) {
                "5" -> {
                    //用户端
                    //变更为已同意 已拒绝状态
                    val message = EMClient.getInstance().chatManager().getMessage(messageId)
                    message?.setAttribute("changeMasterStatus", 1)
                    EMClient.getInstance().chatManager().updateMessage(message)
                }
            }
        }
    }

    /**
     * guesture of recording
     */
    private fun sendImageByVoice() {
        if (!MyConstants.SHOW_REQUEST_VOICE_PERMISSION) {
            return
        }
        MyConstants.SHOW_REQUEST_VOICE_PERMISSION = false
        val dataList = arrayListOf<String>()
        dataList.add("麦克风权限")
        dataList.add("内存读取及写入权限")
        mActivity.showPermissionDialog(dataList, "发送语音消息", VoiceRequest(this))

    }


    /**
     * Runs before each layout send. It adds the common attributes and, for text bodies, checks the
     * content with both RegularUtils tests. A match is reported with the peer id and text, unless
     * the local user type is "3" or the peer is G_SERVICE. The report does not stop the message
     * from being sent.
     */
    override fun addMsgAttrsBeforeSend(message: EMMessage?) {
        insertCommonAttribute(message)
        when (val eMMessageBody = message?.body) {
            is EMTextMessageBody -> {
                val messageBody = eMMessageBody.message ?: ""
                val illegal1 = RegularUtils.isIllegal1(messageBody)
                val enable = RegularUtils.isIllegal(messageBody) || !TextUtils.isEmpty(illegal1)
                //调用接口给后台记录
                if (enable && !TextUtils.equals("3", G_UTYPE) && !TextUtils.equals(G_SERVICE, conversationId)) {
                    val params = HashMap<String, String>()
                    params["muid"] = conversationId
                    params["content"] = messageBody
                    mineViewModel.updateIllegalMsg(params)
                }
            }
        }
    }

    /**
     * Returning true consumes the touch, so the permission step here takes the place of the
     * layout's own record handling.
     */
    override fun onRecordTouch(v: View?, event: MotionEvent?): Boolean {
        sendImageByVoice()
        return true
    }

    /**
     * Handles taps on custom message cards. After checking that the activity is alive, the
     * fragment is added, and the click has a type and a message, the type is matched in a series
     * of when blocks. Everything runs inside one try, so any exception silently ends the handling.
     */
    fun onMessageClick(message: MessageClickBean?) {
        // 判断Activity是否Destroy
        if (!ActivityUtils.isActivityAlive(mActivity)) {
            return
        }

        if (!isAdded) {
            return
        }

        if (null == message) {
            return
        }

        if (message.type == "-1") {
            return
        }

        if (message.message == null) {
            return
        }
        val mCanReply = mChatBean?.canChat()
        val mMessage = message.message
        try {
            when (message.type) {
                "0" -> { //点击文本
                    if (mMessage != null) {
                        val mBody = mMessage.body
                        if (mBody is EMTextMessageBody) {
                            val mss = mBody.message
                        }
                    }
                    return
                }
                "VOICE2TEXT" -> {
                    return
                }
            }
            // Once the chat has been closed (canChat is false), only the upgrade-confirm and
            // cancel cards still respond. A null chat info lets every card through, because null
            // is not equal to false.
            if ("12confirmUpgradeOrder" != message.type && "12cancle" != message.type && mCanReply == false) {
                return
            }
            when (message.type) {
                "11" -> {
                    return
                }
                "2" -> {
                    //跳转商品链接
                    mActivity.startWebViewActivityForResult(mMessage?.getStringAttribute("url"))
                }
            }

            //优惠
            when (message.type) {
                "14coupon" -> {
                    //点击老师定义的优惠弹框
                    mActivity.jump2NextPage(mMessage?.getStringAttribute("url"))
                }
            }

            //跳转排盘
            when (message.type) {
                "10UserInfo" -> {
                    showPP(mMessage)
                }
            }

            //填写生辰
            when (message.type) {
                "4FillInInformation" -> {
                    showPPDialog(mMessage)
                }
            }

            //收藏老师
            when (message.type) {
                "15collectTeacher" -> {

                    try {
                        collectTeacher(mMessage)
                    } catch (e: Exception) {

                    }
                }
            }

            //跳转页面
            when (message.type) {
                "15goPage" -> {

                    try {
                        goPage(mMessage)
                    } catch (e: Exception) {
                    }
                }
            }
            //非管理员才能点的选项
            if (!IS_ADMIN()) {
                // The branches below split by role: local users handle renewal, calls, evaluation,
                // teacher change and upgrades; other roles handle call invites, page links and
                // upgrades.
                if (IS_USER) {
                    //用户视角点击
                    when (message.type) {
                        "7voiceOrderRenewals" -> {
                            showVoiceOrderRenewalsList()
                        }
                    }
                    when (message.type) {
                        "7initiateVoiceCall" -> {
                            startVoiceChat()
                        }
                    }
                    when (message.type) {
                        "11InviteCall" -> {
                            Log.e("点击了条目按钮", "语音通话22")
                            if (null != mMessage && mMessage.body is EMTextMessageBody) {
                                startVoiceChat()
                            }
                        }
                    }
                    when (message.type) {
                        "9" -> {
                            showLoading2()
                        }
                    }
                    when (message.type) {
                        "8" -> {
                            // Type "8" opens the evaluation flow, which canReply gates by order
                            // status.
                            startUserEvaluate()
                        }
                    }
                    when (message.type) {
                        "6" -> {

                        }
                    }
                    //更换老师
                    when (message.type) {
                        "5" -> {
                            // A user tapping a teacher-change card opens the change screen with
                            // the order id and this card's message id.
                            startUpdateMasterActivity(
                                mActivity,
                                mChatBean?.oinfo?.DOID.toString(),
                                mMessage?.msgId
                            )
                        }
                    }
                    //同意升单
                    when (message.type) {
                        "12confirmUpgradeOrder" -> {
                            // If the upgrade card has "pre_order", a value of "1" shows the
                            // master's service list, and any other value does nothing. Without
                            // "pre_order", the dpid and price in the extension go straight to
                            // order confirmation.
                            mMessage?.let {
                                val messageBody = it.body
                                if (messageBody is EMTextMessageBody) {
                                    if (it.ext().containsKey("pre_order")) {
                                        //实际上是2单合并
                                        if (mMessage.ext().get("pre_order").toString() == "1") {
                                            showMasterServier(mMessage)
                                        }
                                    } else {
                                        //合并后的1单升单
                                        val dpid = mMessage.ext().get("dpid")
                                        val price = mMessage.ext().get("price")
                                        startOntoOnePay(dpid.toString(), price.toString())
                                    }

                                }
                            }
                        }
                    }

                    when (message.type) {
                        "12cancle" -> {
                            mMessage?.let {
                                val messageBody = it.body
                                if (messageBody is EMTextMessageBody) {
                                    // Marks the card as cancelled in the local store so the flag
                                    // survives a reload of the list.
                                    it.setAttribute("cancelStatus", true)
                                    EMClient.getInstance().chatManager().updateMessage(it)
                                }
                            }
                        }
                    }

                    when (message.type) {
                        "1confirmGoPage" -> {
                            mMessage?.let {
                                val messageBody = it.body
                                if (messageBody is EMTextMessageBody) {
                                    mActivity.jump2NextPage(it.getStringAttribute("url"))
                                }
                            }
                        }
                    }

                    //取消订单
                    when (message.type) {
                        "cancel_master_order" -> {
                            HashMap<String, String>()
                        }
                    }
                    when (message.type) {
                        "cancel_ask" -> {
                            TextUtils.isEmpty(mMessage?.msgId)
                        }
                    }

                } else {
                    //老师身份
                    when (message.type) {
                        "masterCancel" -> {

                        }
                    }
                    when (message.type) {
                        "masterDeduce" -> {
                          if (IS_MASTER){

                          }
                        }
                    }
                    when (message.type) {
                        "createDateTime" -> {
                        }
                    }
                    when (message.type) {
                        "11InviteCall" -> {
                            Log.e("点击了条目按钮", "语音通话21")

                            if (null != mMessage && mMessage.body is EMTextMessageBody) {
                                startVoiceChat()
                            }
                        }
                    }
                    when (message.type) {
                        "1confirmGoPage" -> {
                            mMessage?.let {
                                val messageBody = it.body
                                if (messageBody is EMTextMessageBody) {
                                    mActivity.jump2NextPage(it.getStringAttribute("url"))
                                }
                            }
                        }
                    }
                    when (message.type) {
                        "12confirmUpgradeOrder" -> {
                            mMessage?.let {
                                val messageBody = it.body
                                if (messageBody is EMTextMessageBody) {
                                    Log.e("同意升单", it.ext().get("pre_order").toString())
                                    // On the master side, only a card whose "pre_order" is "1"
                                    // opens the service list. Other upgrade cards do nothing here.
                                    if (it.ext().containsKey("pre_order") && it.ext().get("pre_order").toString() == "1") {
                                        showMasterServier(mMessage)
                                    }
                                }
                            }
                        }
                    }

                    when (message.type) {
                        "5" -> {
                            // The master side answers a teacher-change card with act "-1", type
                            // "2" and the card's message id. The 8004 extend item sends act "0"
                            // with no message id.
                            val mJsonMap = HashMap<String, String>()
                            mJsonMap["doid"] = mChatBean?.oinfo?.DOID.toString()
                            mJsonMap["act"] = "-1"
                            mJsonMap["type"] = "2"
                            mJsonMap["msgid"] = message.message?.msgId.toString()
                            mineViewModel.postUpdateMaster(mJsonMap, false)
                        }
                    }
                }
            }
        } catch (e: Exception) {

        }


    }

    /**
     * Opens the card's url attribute when the extension map contains that key. Otherwise it does
     * nothing.
     */
    private fun goPage(message: EMMessage?) {
        if (null != message) {
            val ext = message.ext()
            if (null != ext) {
                if (message.ext().containsKey("url")) {
                    val url = message.ext().get("url")
                    mActivity.jump2NextPage(url.toString())
                }
            }
        }


    }

    /**
     * Only for local users. The "masterInfo" attribute is parsed as JSON into MasterInfo, and its
     * mUID is sent to attentionMaster. Malformed JSON throws, and the caller's try catches it.
     */
    private fun collectTeacher(message: EMMessage?) {
        if (IS_USER && null != message) {
            val ext = message.ext()
            if (null != ext) {
                if (message.ext().containsKey("masterInfo")) {
                    val mCollectTeacher = message.ext().get("masterInfo")
                    val json =
                        Gson().fromJson(
                            mCollectTeacher.toString(),
                            MasterInfo::class.java
                        )
                    if (null != json) {
                        val masterUid = json.mUID
                        val park = HashMap<String, String>()
                        park["muid"] = masterUid.toString()
                        masterViewModel.attentionMaster(park)
                    }
                }
            }
        }
    }


    /**
     * Opens order confirmation for this peer with the given service id. The price is optional and
     * is passed on as is, even when null.
     */
    internal fun startOntoOnePay(dpid: String, price: String? = null) {
        val mIntent = Intent(mActivity, ConfirmMasterOrderActivity::class.java)
        val mData = TransBean()
        mData.aValue = conversationId
        mData.bValue = dpid
        mData.cValue = ""
        mData.price = price
        mIntent.putExtra("data", mData as Serializable)
        ActivityUtils.startActivity(mIntent)
    }

    /**
     * Fetches this peer's services. The ShowMasterServier handler, which is given this fragment,
     * receives the result.
     */
    private fun showMasterServier(message: EMMessage?) {
        val mParam = HashMap<String, String>()
        mParam["muid"] = conversationId
        commonViewModel.getMasterService(mParam, true, ShowMasterServier(this))
    }

    /**
     * URL of the chart page. It is set from the chat info in switchInputLayout and replaced by a
     * card's URL in showPP, and both toggles pass it to startBZPaipan.
     */
    internal var loadUrl = ""

    /**
     * Does nothing until switchInputLayout has stored a chart URL. Otherwise it toggles the web
     * view; on show it clears history and cache, replaces loadUrl with the card's "ppURL" plus the
     * required parameters, and runs startBZPaipan. A card without "ppURL" throws, and
     * onMessageClick catches that.
     */
    @Throws(HyphenateException::class)
    private fun showPP(message: EMMessage?) {
        if (loadUrl.isEmpty()) return
        if (mWebView.visibility == View.VISIBLE) {
            mWebView.gone()
            mWebView.stopLoading()
            mWebView.clearHistory()
        } else {
            mWebView.visible()
            mWebView.stopLoading()
            mWebView.clearHistory()
            mWebView.clearCache(true)
            loadUrl = message?.getStringAttribute("ppURL").toString()
            loadUrl = MyUrlUtils().addRequiredParams(loadUrl)
            mWebView.evaluateJavascript(
                "javascript:startBZPaipan(${org.json.JSONObject.quote(loadUrl)})",
                ValueCallback<String> { })
        }
        Log.e("查看排盘url", "" + message?.getStringAttribute("ppURL"))
    }

    /**
     * Opens the birth-info input dialog. Its start callback is a ShowPPDialog handler that
     * receives this fragment.
     */
    private fun showPPDialog(message: EMMessage?) {
        pPInputDialog.show()
        pPInputDialog.setStartPaiPanCallback(ShowPPDialog(this))
    }

    /**
     * Lists the needed permissions for the explanation dialog. CameraRequest receives this
     * fragment to carry on once permission is settled.
     */
    private fun sendImageByCamera() {
        val dataList = arrayListOf<String>()
        dataList.add("拍照权限")
        dataList.add("内存读取及写入权限")
        mActivity.showPermissionDialog(dataList, "发送拍照图片", CameraRequest(this))
    }

    /**
     * Same as the camera path, but asks only for storage access and hands over to PhotoRequest.
     */
    private fun sendImageByPhoto() {
        val dataList = arrayListOf<String>()
        dataList.add("内存读取及写入权限")
        mActivity.showPermissionDialog(dataList, "发送相册图片", PhotoRequest(this))
    }


    /**
     * Routes extend-grid taps. Ids 8000 to 8006 are those registered in switchInputLayout, and the
     * R.id entries are the layout's built-in picture, camera and video items. Taking a picture,
     * picking a photo and the confirmed actions all go through permission or confirm dialogs
     * first.
     */
    override fun onChatExtendMenuItemClick(view: View?, itemId: Int) {
        when (itemId) {
            8001 ->  // select local image
                sendImageByPhoto()

            8000 ->  // capture new image
                sendImageByCamera()

            8002 -> {
                val dialog = CommonDialog.getInstance()
                dialog.showInActivity(mActivity)
                dialog.title("是否发送提醒回复？")
                dialog.enterText("确定")
                dialog.cancelText("取消")
                dialog.setOnClick { }
            }

            8003 -> {
                val dialog = CommonDialog.getInstance()
                dialog.showInActivity(mActivity)
                dialog.title("是否发送邀请评论？")
                dialog.enterText("确定")
                dialog.cancelText("取消")
                dialog.setOnClick {
                    if (it == DIALOG_ENTER) {
                        try {
                            // After confirmation, sends the evaluation-invite text with
                            // messageType "8". That is the type a user taps to reach
                            // startUserEvaluate.
                            sendCustomMessage("8")
                        } catch (e: Exception) {
                        }

                    }
                }
            }

            8004 -> {
                val dialog = CommonDialog.getInstance()
                dialog.showInActivity(mActivity)
                dialog.title("是否申请更换老师？")
                dialog.enterText("确定")
                dialog.cancelText("取消")
                dialog.setOnClick {
                    if (it == DIALOG_ENTER) {
                        val mJsonMap = HashMap<String, String>()
                        mJsonMap["doid"] = mChatBean?.oinfo?.DOID.toString()
                        mJsonMap["act"] = "0"
                        mJsonMap["type"] = "2"
                        // Confirmed teacher change is requested for the current order with act "0"
                        // and type "2".
                        mineViewModel.postUpdateMaster(mJsonMap, true)
                    }
                }
            }

            8006 -> {
                val map = HashMap<String, String>()
                map["muid"] = conversationId
                // Consult item: loads the peer's services, and ServiceChooseClickListener receives
                // the result together with this fragment.
                commonViewModel.getMasterService(map, true, ServiceChooseClickListener(this))
            }

            8005 -> {
                mActivity.startWebViewActivityForResult(mChatBean?.shop?.url)
            }
            R.id.extend_item_picture -> {
                sendImageByPhoto()
            }

            R.id.extend_item_take_picture -> {
                sendImageByCamera()
            }

            R.id.extend_item_video -> {
                selectVideoFromLocal()
            }
        }
    }

    /**
     * serviceID and serviceName are sent only when the bean has a non-empty sid. The other fields
     * use toString, so a null bean or field is sent as the text "null".
     */
    internal fun sendPay(bean: MasterServiceItemBean?) {
        val map = HashMap<String, String>()
        if (!bean?.sid.isNullOrEmpty()) {
            map["serviceID"] = bean?.sid.toString()
            map["serviceName"] = bean?.DPName.toString()
        }
        map["dpid"] = bean?.DPID.toString()
        map["text"] = bean?.Resume.toString()
        map["price"] = bean?.Price.toString()
        map["dpName"] = bean?.DPName.toString()
        map["muid"] = mChatBean?.fromInfo?.UID ?: ""
        commonViewModel.sendServiceConsult(map) { }
    }

    /**
     * Sends an appointment card with messageType "9", the chosen time in "createDateTime" and
     * status "0". It goes through the presenter directly, not through this class's sendMessage.
     */
    fun orderTime(content: String) {
        val message = EMMessage.createTxtSendMessage("预约沟通", conversationId)
        message.setAttribute("messageType", "9")
        message.setAttribute("createDateTime", content)
        message.setAttribute("status", "0")
        chatLayout.presenter?.sendMessage(message)
    }
    /**
     * The message text follows the type: "5" for a teacher change, "8" for an evaluation request,
     * and a generic text otherwise. The type itself is stored as messageType.
     */
    internal fun sendCustomMessage(type: String) {
        val message = when (type) {
            "5" -> {
                EMMessage.createTxtSendMessage("更换老师", conversationId)
            }

            "8" -> {
                EMMessage.createTxtSendMessage("请您对我的服务进行评价。", conversationId)
            }

            else -> {
                EMMessage.createTxtSendMessage("自定义消息", conversationId)
            }
        }
        message.setAttribute("messageType", type)
        chatLayout.presenter?.sendMessage(message)
    }

    /**
     * select local image
     */
    internal fun selectPicFromLocal() {
        // The picked image comes back in onActivityResult under REQUEST_CODE_LOCAL and is sent by
        // onActivityResultForLocalPhotos.
        EaseCompat.openImage(
            this,
            REQUEST_CODE_LOCAL
        )
    }

    /**
     * select local video
     */
    private fun selectVideoFromLocal() {
        val intent: Intent
        intent = Intent()
        // Apps targeting Q, and devices on API 24 or later, use ACTION_OPEN_DOCUMENT; older
        // devices use ACTION_GET_CONTENT. Openable video content is requested with read and write
        // grants.
        if (VersionUtils.isTargetQ(mActivity)) {
            intent.action = Intent.ACTION_OPEN_DOCUMENT
        } else {
            if (Build.VERSION.SDK_INT < 24) {
                intent.action = Intent.ACTION_GET_CONTENT
            } else {
                intent.action = Intent.ACTION_OPEN_DOCUMENT
            }
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "video/*"
        startActivityForResult(
            intent,
            REQUEST_CODE_SELECT_VIDEO
        )
    }

    /**
     * capture new image
     */
    internal fun selectPicFromCamera() {
        // Without external storage nothing starts. The file is named after the current user id
        // plus the current milliseconds, so user "u1" at 123 ms gives "u1123.jpg". Parent folders
        // are created before the camera writes.
        if (!checkSdCardExist()) {
            return
        }
        cameraFile = File(
            PathUtil.getInstance().imagePath, (EMClient.getInstance().currentUser
                    + System.currentTimeMillis()) + ".jpg"
        )
        cameraFile!!.parentFile?.mkdirs()
        // The camera app writes to the URI built by EaseCompat.getUriForFile, so the full image
        // lands in cameraFile rather than in the returned Intent.
        startActivityForResult(
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    EaseCompat.getUriForFile(mActivity, cameraFile)
                ),
            REQUEST_CODE_CAMERA
        )
    }

    /**
     * check the sd card
     * @return
     */
    private fun checkSdCardExist(): Boolean {
        return EaseCommonUtils.isSdcardExist()
    }

    internal val mPlateViewModel: PlateViewModel by lazy { PlateViewModel() }

    /**
     * The layout callbacks from here to onUserAvatarLongClick pass straight to the outer listener,
     * if one is set.
     */
    override fun onChatError(code: Int, errorMsg: String?) {
        listener?.onChatError(code, errorMsg)
    }

    override fun onBubbleClick(message: EMMessage?):Boolean {
        return listener?.onBubbleClick(message)?:false
    }

    override fun onBubbleLongClick(v: View?, message: EMMessage?):Boolean {
        return listener?.onBubbleLongClick(v, message)?:false
    }

    override fun onUserAvatarClick(username: String?) {
        listener?.onUserAvatarClick(username)
    }

    override fun onUserAvatarLongClick(username: String?) {
        listener?.onUserAvatarLongClick(username)
    }


    /**
     * Sends the chosen system card as a text with messageType "1". The page URL, picture, button
     * label and button colour travel as attributes.
     */
    override fun onSendCardClick(masterInfo: SystemCardEntity?) {
        val message = EMMessage.createTxtSendMessage(masterInfo?.content, conversationId)
        message.setAttribute("messageType", "1")
        message.setAttribute("url", masterInfo?.page_url)
        message.setAttribute("img", masterInfo?.picture)
        message.setAttribute("buttonName", masterInfo?.buttonName)
        message.setAttribute("buttonColor", masterInfo?.buttonColor)
        chatLayout.presenter?.sendMessage(message)
    }


    /**
     * Handles the custom menu's top and bottom entries by number. 1, 9 and 10 ask for confirmation
     * first, 4 needs a service WeChat id, and the other numbers open a screen or show the renewal
     * list directly.
     */
    override fun onTopViewSwitch(type: Int) {
        when (type) {
            1 -> {
                val dialog = CommonDialog.getInstance()
                dialog.showInActivity(mActivity)
                dialog.title("确定预约时间吗？")
                dialog.enterText("确定")
                dialog.cancelText("取消")
                dialog.setOnClick {
                    if (it == DIALOG_ENTER) {
                        try {
                            val mIntent =
                                Intent(mActivity, OrderTimeActivity::class.java)
                            // Started from the host activity with request code 99, so the result
                            // goes to the activity's onActivityResult and not to this fragment.
                            ActivityUtils.startActivityForResult(mActivity, mIntent, 99)
                        } catch (e: Exception) {

                        }

                    }
                }

            }

            2 -> {
                ToastUtils.showShort("意见反馈")
            }

            3 -> {
                val mIntent = Intent(mActivity, FeedbackActivity::class.java)
                val mData = TransBean()
                mData.oValue = true
                mData.aValue = conversationId
                mIntent.putExtra("data", mData as Serializable)
                ActivityUtils.startActivity(mIntent)
            }

            4 -> {
                // Returns when the chat info has no service WeChat id. The default id in the
                // dialog therefore applies only to its title, when serviceTips is missing.
                val mTgWx = mChatBean?.fromInfo?.serviceWeChat
                if (mTgWx.isNullOrEmpty()) {
                    return
                }
                val commonDialog = CommonDialog()
                commonDialog.showInFragment(this)
                commonDialog.title(mChatBean?.fromInfo?.serviceTips ?: "请添加support_wx001")
                commonDialog.enterText("复制打开微信")
                commonDialog.cancelText("取消")
                commonDialog.setOnClick {
                    if (it == DIALOG_ENTER) {
                        try {
                            mActivity.goWeiXx(mChatBean?.fromInfo?.serviceWeChat ?: "support_wx001")
                        } catch (e: Exception) {

                        }

                    }
                }
            }
            //添加快捷回复
            5 -> {
                val mIntent = Intent(mActivity, EditQuickReplyActivity::class.java)
                val mData = TransBean()
                //我自己创建快捷回复
                mData.aValue = "0"
                mIntent.putExtra("data", mData as Serializable)
                ActivityUtils.startActivity(mIntent)
            }
            //快捷回复列表
            6 -> {
                val mIntent = Intent(mActivity, QuickReplyActivity::class.java)
                val mData = TransBean()
                mData.aValue = conversationId
                mIntent.putExtra("data", mData as Serializable)
                ActivityUtils.startActivity(mIntent)
            }
            //查看点赞页面
            7 -> {
                val mIntent = Intent(mActivity, AppreciatedMasterActivity::class.java).apply {
                    putExtra("MASTER_ID", conversationId)
                }
                ActivityUtils.startActivity(mIntent)
            }
            //续费
            8 -> {
                showVoiceOrderRenewalsList()
            }

            //邀请用户反馈
            9 -> {
                val dialog = CommonDialog.getInstance()
                dialog.showInActivity(mActivity)
                dialog.title("确定邀请用户反馈吗？")
                dialog.enterText("确定")
                dialog.cancelText("取消")
                dialog.setOnClick {
                    if (it == DIALOG_ENTER) {
                        try {
                            inviteFeedback()
                        } catch (e: Exception) {

                        }
                    }
                }
            }

            //邀请输入生日
            10 -> {
                val dialog = CommonDialog.getInstance()
                dialog.showInActivity(mActivity)
                dialog.title("确定邀请用户选择生日吗？")
                dialog.enterText("确定")
                dialog.cancelText("取消")
                dialog.setOnClick {
                    if (it == DIALOG_ENTER) {
                        try {
                            supplementBirthday()
                        } catch (e: Exception) {

                        }
                    }
                }
            }

            else -> {}
        }
    }


   /**
    * Shows the loading view and hides it again in the request's completion block.
    * supplementBirthday and inviteFeedback below work the same way with different requests.
    */
   internal fun sendService() {
        showLoading2()
        val param = HashMap<String, String>()
        param["muid"] = mChatBean?.fromInfo?.UID ?: ""
        commonViewModel.sendMsgConsult(param) { hideLoading2() }
    }


    private fun supplementBirthday() {
        showLoading2()
        val param = HashMap<String, String>()
        param["muid"] = mChatBean?.fromInfo?.UID ?: ""
        commonViewModel.sendEmsUser(param) { hideLoading2() }
    }

    private fun inviteFeedback() {
        showLoading2()
        val param = HashMap<String, String>()
        param["muid"] = mChatBean?.fromInfo?.UID ?: ""
        commonViewModel.sendStatusCard(param) { hideLoading2() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled. The extend grid is closed first, and the request
        // code then picks the camera, photo or video sender.
        if (Activity.RESULT_OK == resultCode) {
            //隐藏九宫格
            chatLayout.chatInputMenu.hideExtendContainer()
            if (requestCode == REQUEST_CODE_CAMERA) {  // capture new image
                onActivityResultForCamera(data)
            } else if (requestCode == REQUEST_CODE_LOCAL) {  // send local image
                onActivityResultForLocalPhotos(data)
            } else if (requestCode == REQUEST_CODE_SELECT_VIDEO) {
                onActivityResultForLocalVideos(data)
            }
        }
    }

    private fun refreshList() {
    }

    /**
     * Builds a product card from a JSON string with fastjson. The title serves as both the message
     * text and an attribute, next to url, image, price and order_count, with messageType "2".
     */
    fun onSendGood(jsonStr: String?) {
        val par = JSONObject.parseObject(jsonStr)
        val message: EMMessage = EMMessage.createTxtSendMessage(par.getString("title"), conversationId)
        message.setAttribute("messageType", "2")
        message.setAttribute("url", par.getString("url"))
        message.setAttribute("image", par.getString("image"))
        message.setAttribute("title", par.getString("title"))
        message.setAttribute("price", par.getString("price"))
        message.setAttribute("order_count", par.getString("order_count"))
        chatLayout.presenter?.sendMessage(message)
    }

    /**
     * capture new image from camera
     * @param
     */
    protected fun onActivityResultForCamera(data: Intent?) {
        // Ignores the returned Intent and sends the file saved at cameraFile, and only if that
        // file exists.
        if (cameraFile != null && cameraFile!!.exists()) chatLayout.sendImageMessage(
            Uri.parse(
                cameraFile?.absolutePath
            )
        )
    }

    /**
     * select local image
     * @param
     */
    protected fun onActivityResultForLocalPhotos(data: Intent?) {
        // A picked image that resolves to an existing file path is sent by path. Otherwise the URI
        // permission is kept and the content URI itself is sent.
        val selectedImage = data?.data
        if (selectedImage != null) {
            val filePath = EaseFileUtils.getFilePath(mActivity, selectedImage)
            if (!TextUtils.isEmpty(filePath) && File(filePath).exists()) {
                chatLayout.sendImageMessage(Uri.parse(filePath))
            } else {
                EaseFileUtils.saveUriPermission(mActivity, selectedImage, data)
                chatLayout.sendImageMessage(selectedImage)
            }
        }
    }

    /**
     * select local video
     * @param data
     */
    protected fun onActivityResultForLocalVideos(data: Intent?) {
        val getUri = data?.data
        // The duration is read with a MediaPlayer. If setting the source or preparing fails, the
        // exception is ignored and the duration is read anyway. The player is released before the
        // video is sent.
        val player = MediaPlayer()
        try {
            player.setDataSource(mActivity, getUri!!)
            player.prepare()
        } catch (e: Exception) {
        }
        val duration = player.duration
        player.release()
        EMLog.d(
            TAG,
            "path = " + getUri?.path + ",duration=" + duration
        )
        chatLayout.sendVideoMessage(getUri, duration)
    }

    fun voiceChatClickRenew(b: VoiceChatClickRenewBean?) {
        showVoiceOrderRenewalsList()
    }

    /**
     * A finished call shows the voice button again, and an invite or busy state hides it. Any
     * other status leaves it unchanged.
     */
    fun voiceChatStatusChangeListener(status: Int) {
        when (status) {
            MyConstants.ONE2ONE_STATUS_FINISH -> {
                ll_voice_chat?.visible()
            }
            MyConstants.ONE2ONE_STATUS_INVITE -> {
                ll_voice_chat?.gone()
            }
            MyConstants.ONE2ONE_STATUS_BUSY -> {
                ll_voice_chat?.gone()
            }
        }
    }

    /**
     * Rebuilds the settings list from scratch. One row is inflated for each menu with a non-empty
     * name, and the divider is hidden for the row at the list's last index. Tapping a row passes
     * its url to jumptoWebview.
     */
    internal fun initSettingLayout(lists: List<Menu?>) {
        isInitSeeting = true
        mLlRwList.removeAllViews()
        lists.forEachIndexed { index, menu ->
            if (!TextUtils.isEmpty(menu?.name)) {
                val view = View.inflate(mActivity, R.layout.layout_plate_setting_item, null)
                val titleView = view.findViewById<MyTextView>(R.id.mTvItem)
                val lineView = view.findViewById<View>(R.id.mViewItem)
                //最后一项不显示分割线
                if (index == lists.size - 1) {
                    lineView.gone()
                } else {
                    lineView.visible()
                }
                titleView.text = menu?.name
                view.singleClickListener {
                    jumptoWebview(menu?.url)
                }
                mLlRwList.addView(view)
            }
        }
    }

    /**
     * Works as a toggle. If the embedded panel is open, it is closed and the url is ignored.
     * Otherwise an empty url does nothing, a url containing "weixin" goes to jump2NextPage, a url
     * containing "http" opens in a new embedded WebView, and anything else goes to jump2NextPage.
     * The "weixin" check comes first, so a URL containing both strings leaves the app's panel.
     */
    internal fun jumptoWebview(url: String?) {
        if (mWebView.visibility == View.VISIBLE) {
            mWebView.gone()
        }
        if (mllwebc.visibility == View.VISIBLE) {
            // The WebViews are collected before removeAllViews, so each one can still be destroyed
            // after it is detached.
            val webs = (0 until mllwebc.childCount).mapNotNull { mllwebc.getChildAt(it) as? WebView }
            mllwebc.removeAllViews()
            webs.forEach { it.destroy() }
            mllwebc.gone()
        } else {
            if (url.isNullOrEmpty()) {
                return
            }
            if (url.contains("weixin")) {
                mActivity.jump2NextPage(url)
                return
            }
            if (url.contains("http")) {
                mllwebc.visible()
                val mWeb = WebView(mActivity)
                mWeb.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                initWebView(mWeb)
                mWeb.loadUrl(MyUrlUtils().addRequiredParams(url))
                mllwebc.addView(mWeb)
            } else {
                mActivity.jump2NextPage(url)
            }
        }
    }

    override fun onMenuItemClick(item: MenuItemBean?, message: EMMessage?): Boolean {
        return false
    }

    override fun onPreMenu(helper: EasePopupWindowHelper?, message: EMMessage?, v: View?) {
    }

    override fun onShow(show: Boolean) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun translateMessageFail(message: EMMessage?, code: Int, error: String?) {
    }

    override fun translateMessageSuccess(message: EMMessage?) {
    }

    /**
     * Request codes for startActivityForResult. onActivityResult dispatches on
     * REQUEST_CODE_CAMERA, REQUEST_CODE_LOCAL and REQUEST_CODE_SELECT_VIDEO.
     */
    companion object {
        /**
         * send location
         */
        val REQUEST_CODE_MAP = 1

        /**
         * capture new image
         */
        val REQUEST_CODE_CAMERA = 2

        /**
         * send image
         */
        val REQUEST_CODE_LOCAL = 3

        /**
         * send the DingMsg
         */
        val REQUEST_CODE_DING_MSG = 4

        /**
         * select video
         */
        val REQUEST_CODE_SELECT_VIDEO = 11

        /**
         * select file
         */
        val REQUEST_CODE_SELECT_FILE = 12

        /**
         * Log tag used by the video-result debug line.
         */
        val TAG = "EaseUIChatFragment"
    }
}
