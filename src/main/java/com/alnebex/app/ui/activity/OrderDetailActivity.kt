/*
 * Shows the details of one order. fetchData reads the order id from a TransBean in the launching
 * intent, and every onResume asks MineViewModel for that order's details. The LiveData observer
 * rebuilds the whole screen from each OrderDetailsBean: the user, master, review and price
 * sections, then the bottom action buttons and the more-menu items, driven by the "1" flags in
 * buttonStatus. The observer stores the latest details in orderDetailBean and moreList, and the
 * click handlers read those fields later. A delete result of true posts an EventDeleteBean and
 * closes the screen, while IS_MASTER decides which side's views appear.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.CommonDialog
import com.alnebex.app.dialog.DIALOG_ENTER
import com.alnebex.app.dialog.ItemSelectDialog
import com.alnebex.app.entity.EventDeleteBean
import com.alnebex.app.entity.ItemBean
import com.alnebex.app.entity.OrderDetailsBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.IS_MASTER
import com.alnebex.app.ext.addZero
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getDp18
import com.alnebex.app.ext.getDp7
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.goChat
import com.alnebex.app.ext.loadAvatar
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.startCommonReplyDetailActivity
import com.alnebex.app.ext.startMasterActivity
import com.alnebex.app.ext.startUserEvaluateActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.google.android.flexbox.FlexboxLayout
import com.willy.ratingbar.BaseRatingBar
import java.math.BigDecimal
import org.greenrobot.eventbus.EventBus

/**
 * @desc：订单详情
 */
class OrderDetailActivity : BaseVmActivity<MineViewModel>() {
    /**
     * Order id from the intent's TransBean. It is sent as "doid" in both the details and delete
     * requests, and it is handed to the reply, evaluation and chat history screens.
     */
    var doid: String? = null
    private var mTransBean: TransBean? = null
    /**
     * When true, the observer hides the master card and the service project block. When false,
     * non-master users see the master card.
     */
    var needAudit = false
    /**
     * Supplies the MineViewModel whose requests and liveData this screen uses.
     */
    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun getLayoutId(): Int = R.layout.activity_order_detail

    override fun statusTextColorIsBlack(): Boolean {
        return true
    }

    /**
     * Covers mLlMainLayout with the LoadSir loading state until the first details emission calls
     * hideViewLoadSir. Any exception while reading the "data" extra shows a toast and finishes the
     * screen.
     */
    override fun fetchData() {
        super.fetchData()
        try {
            showViewLoadSir(findViewById(R.id.mLlMainLayout))
            mTransBean = intent.getSerializableExtra("data") as TransBean
            if (mTransBean == null) {
                ToastUtils.showShort("\u6570\u636e\u5f02\u5e38")
                finish()
            }
            // If AValue is null, Kotlin's nullable toString yields the text "null", and that text
            // becomes the doid sent to the server.
            doid = mTransBean?.AValue.toString()
        }catch (e:Exception){
            ToastUtils.showShort("\u6570\u636e\u5f02\u5e38")
            finish()
        }
    }

    /**
     * Only wires up views here; loading happens in onResume, so no details are shown until the
     * first emission arrives.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // The payment channel tag is global, so it is reset each time this screen comes back to
        // the front.
        MyConstants.PAY_CHANNEL = "app-order-details"
        // Refreshing on every resume means that returning from chat, evaluation or sharing shows
        // the updated status and buttons.
        refresh()
    }

    private fun refresh() {
        val params = HashMap<String, String>()
        // A missing id is sent as an empty string rather than skipping the request.
        params["doid"] = doid ?: ""
        vm?.getOrderDetails(params)
    }

    private fun initViews() {
        // The head bar and its divider appear only in the master app mode.
        if (IS_MASTER) {
            findViewById<MyFrameLayout>(R.id.mfHead).visible()
            findViewById<View>(R.id.vLine).visible()
        } else {
            findViewById<MyFrameLayout>(R.id.mfHead).gone()
            findViewById<View>(R.id.vLine).gone()
        }

        //赞一下
        findViewById<MyTextView>(R.id.zs_button).singleClickListener {
            // Before the first details emission, orderDetailBean is null, so tapping does nothing.
            if (orderDetailBean != null && orderDetailBean?.MUID != null) {
                val intent =
                    Intent(this@OrderDetailActivity, AppreciatedMasterActivity::class.java)
                intent.putExtra(
                    "MASTER_ID",
                    orderDetailBean?.MUID
                )
                ActivityUtils.startActivity(intent)
            }
        }

        findViewById<MyFrameLayout>(R.id.more_btn).singleClickListener {

            // The items come from moreList, which the observer rebuilt on the last emission; the
            // button is hidden whenever that list is empty.
            val dialog = ItemSelectDialog.getInstance(this)
            dialog?.show()
            dialog?.setItems(moreList) { _, data ->
                when (data.type) {
                    // Delete sends act=hidden with the order id. The outcome arrives later as
                    // deleteOrderBean in the observer.
                    DELETE_ORDER -> {
                        val params = HashMap<String, String>()
                        params["act"] = "hidden"
                        params["doid"] = doid ?: ""
                        vm?.deleteOrder(params)
                    }

                    // Asks for confirmation in a CommonDialog. Only the DIALOG_ENTER choice
                    // reacts, with a short message, and other choice values are ignored.
                    CANCEL_ORDER -> {
                        val commonDialog = CommonDialog.instance
                        commonDialog.showInActivity(this)
                        commonDialog.title("\u786e\u5b9a\u4e0d\u7b49\u5f85\n\u8981\u66f4\u6362\u5176\u4ed6\u8001\u5e08\u5417\uff1f")
                            .setOnClick { which ->
                                when (which) {
                                    DIALOG_ENTER -> {
                                        showShortMsg("\u53d6\u6d88\u8ba2\u5355")
                                    }
                                }
                            }
                    }

                    HISTORY_ORDER -> {
                        scanHistory()
                    }
                }
            }
        }

        // Only non-master users can open the master's profile from the card. A null MUID would be
        // passed as the text "null". The xiaoji row is likewise shown only to them.
        if (!IS_MASTER) {
            findViewById<ConstraintLayout>(R.id.master_layout_main).singleClickListener {
                MyConstants.PAY_CHANNEL = "app-order-details"
                startMasterActivity(this@OrderDetailActivity, orderDetailBean?.MUID.toString())
            }
            findViewById<FlexboxLayout>(R.id.xiaoji).visible()
        } else {
            findViewById<FlexboxLayout>(R.id.xiaoji).gone()
        }

    }

    override fun initObserver() {
        super.initObserver()
        // One MineUiModel may carry order details, a delete result, or both, and each part is
        // handled independently below.
        vm?.liveData?.observe(this, object : Observer<MineViewModel.MineUiModel> {
            override fun onChanged(uiModel: MineViewModel.MineUiModel?) {
                uiModel?.orderDetailsBean?.apply {
                    hideViewLoadSir()
                    // Cached so that the click handlers (like, master card, chat history) use the
                    // latest details.
                    orderDetailBean = this
                    // The alert bar is made visible only when remindRefund has text.
                    if (!TextUtils.isEmpty(this.remindRefund)) {
                        findViewById<LinearLayout>(R.id.alert_top)?.visible()
                        findViewById<MyTextView>(R.id.tv_alart)?.text =
                            this.remindRefund.toString()
                    }
                    findViewById<MyTextView>(R.id.status_text).text = "\u8ba2\u5355$statusText"
                    // temp_jiao stays visible only for status "0" to "3". When DPID is "20",
                    // statuses "1" to "3" also hide it, so only status "0" keeps it. For example,
                    // DPID "20" with status "2" hides it.
                    if (status == "0" || status == "1" || status == "2" || status == "3") {

                    } else {
                        findViewById<MyImageView>(R.id.temp_jiao).gone()
                    }
                    if (DPID == "20") {
                        if (status == "1" || status == "2" || status == "3") {
                            findViewById<MyImageView>(R.id.temp_jiao).gone()
                        }
                    }

                    //状态栏的下拉
                    findViewById<LinearLayout>(R.id.status_layout).singleClickListener {
                        when (this.status) {
                            "1", "2", "3" -> {

                            }
                        }

                    }
                    findViewById<MyTextView>(R.id.nickName).text = nickName ?: ""
                    findViewById<MyTextView>(R.id.description).text = rankName ?: ""
                    findViewById<MyImageView>(R.id.user_photo).loadAvatar(photoURL?.fullImageUrl())
                    // A sex value of "1" selects one label, and any other value, including null,
                    // selects the other.
                    when (sex) {
                        "1" -> findViewById<MyTextView>(R.id.sex).text = "\u7537"
                        else -> findViewById<MyTextView>(R.id.sex).text = "\u5973"
                    }
                    findViewById<MyTextView>(R.id.address).text = birth_Address ?: ""
                    // Kotlin string templates print a null part as "null", so a missing lunar
                    // birthday shows as that text.
                    findViewById<MyTextView>(R.id.birthday).text = "$birthday $lunarBirthday"
                    // An empty or null content hides both the content block and the private block
                    // together.
                    if (TextUtils.isEmpty(this.content)) {
                        findViewById<MyLinearLayout>(R.id.mLlContent).gone()
                        findViewById<MyLinearLayout>(R.id.private_layout).gone()
                    } else {
                        findViewById<MyLinearLayout>(R.id.private_layout).visible()
                        findViewById<MyLinearLayout>(R.id.mLlContent).visible()
                        findViewById<MyTextView>(R.id.content).text = this.content ?: ""
                    }
                    val masterInfo = this.masterInfo
                    findViewById<MyTextView>(R.id.name).text = masterInfo?.byName ?: ""
                    findViewById<MyTextView>(R.id.level)?.text = masterInfo?.rank ?: ""
                    // The level tag is hidden when rank is null or empty, so no empty badge is
                    // drawn.
                    if (TextUtils.isEmpty(masterInfo?.rank)) {
                        findViewById<MyTextView>(R.id.level)?.gone()
                    } else {
                        findViewById<MyTextView>(R.id.level)?.visible()
                    }
                    findViewById<MyImageView>(R.id.avatar).loadRound(masterInfo?.photoURL?.fullImageUrl())
                    val starYet = 5.toFloat()
                    // Stars fall back to 5 when MScore is missing or not numeric. The score text
                    // falls back to "5.00" only when MScore is null, so a non-numeric value shows
                    // as text beside 5 stars.
                    findViewById<BaseRatingBar>(R.id.rating).rating =
                        masterInfo?.MScore?.toFloatOrNull() ?: starYet
                    findViewById<MyTextView>(R.id.score).text = masterInfo?.MScore ?: "5.00"

                    //创建个人标签
                    val tagLayout = findViewById<FlexboxLayout>(R.id.tag_layout)
                    // Old tags are removed first because every resume triggers a new emission;
                    // without this the tags would pile up.
                    if (tagLayout.childCount > 0) {
                        tagLayout.removeAllViews()
                    }
                    masterInfo?.labelData?.forEach {
                        createTag(tagLayout, it)
                    }
                    findViewById<MyTextView>(R.id.master_content).text = masterInfo?.resume ?: ""

                    // Counts go through string templates, so a null count prints as "null" before
                    // the suffix.
                    findViewById<MyTextView>(R.id.gz)?.text = "${masterInfo?.fansNum}\u7c89\u4e1d"
                    findViewById<MyTextView>(R.id.dd)?.text = "${masterInfo?.torder}\u89e3\u7b54"
                    findViewById<MyTextView>(R.id.hfsj)?.text = "${masterInfo?.featured}\u5206\u949f"

                    //评价
                    if (this.review != null && this.review?.content != null && this.status == "3") {
                        findViewById<MyLinearLayout>(R.id.review_layout).visible()
                        val span = review?.replyBtnText
                        // The reply link is appended only when replyBtnText is non-empty and DPID
                        // is not "20". LinkMovementMethod is required for the ClickableSpan to
                        // receive taps.
                        if (!TextUtils.isEmpty(span) && DPID != "20") {
                            findViewById<MyTextView>(R.id.user_review).movementMethod =
                                LinkMovementMethod.getInstance()
                            // The link text is placed at the end after a single space. For
                            // example, content "Good" and span "Reply" give "Good Reply", length
                            // 10, so the span covers characters 5 to 10.
                            val text1 = review?.content + " " + span
                            val ss = SpannableString(text1)
                            ss.setSpan(object : ClickableSpan() {
                                override fun onClick(view: View) {
                                    // Opens the reply detail for this order by its id.
                                    startCommonReplyDetailActivity(this@OrderDetailActivity, doid ?: "")
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    super.updateDrawState(ds)
                                    ds.color =
                                        ContextCompat.getColor(
                                            this@OrderDetailActivity,
                                            R.color.color_7049F3
                                        )
                                    // The link is tinted with the theme color and drawn without
                                    // the default underline.
                                    ds.isUnderlineText = false
                                }
                            }, text1.length - (span?.length ?: 0), text1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            findViewById<MyTextView>(R.id.user_review).text = ss

                        } else {
                            findViewById<MyTextView>(R.id.user_review).text = this.review?.content
                        }
                        // The master reply box is shown only when the review has a non-empty
                        // reply.
                        if (TextUtils.isEmpty(this.review?.reply)) {
                            findViewById<MyFrameLayout>(R.id.master_reply).gone()
                        } else {
                            findViewById<MyFrameLayout>(R.id.master_reply).visible()
                            findViewById<MyTextView>(R.id.master_reply_tv).text =
                                "\u8001\u5e08\u56de\u590d\uff1a${this.review?.reply}"
                        }

                    } else {
                        findViewById<MyLinearLayout>(R.id.review_layout).gone()
                    }

                    findViewById<TextView>(R.id.order_id).text = DOID ?: ""
                    findViewById<TextView>(R.id.time).text = createTime ?: ""
                    findViewById<TextView>(R.id.project).text = DPName ?: ""
                    // The amount is shown with a currency prefix after addZero formatting.
                    findViewById<TextView>(R.id.amount).text = "\u00a5${this.amount?.addZero()}"
                    // The cancel-reason row appears only when a reason is present.
                    if (this.reason.isNullOrEmpty()) {
                        findViewById<MyFrameLayout>(R.id.mflCancle).gone()
                    } else {
                        findViewById<MyFrameLayout>(R.id.mflCancle).visible()
                        findViewById<TextView>(R.id.tvReason).text = this.reason
                    }

                    // The discount applies only when planAmount parses and is above zero.
                    // Otherwise both discount rows are hidden and price keeps the raw amount, with
                    // no currency prefix.
                    val planAmount = this.planAmount?.toBigDecimalOrNull()
                    findViewById<TextView>(R.id.price).text = "${this.amount}"
                    if (planAmount != null && planAmount > BigDecimal.ZERO) {
                        findViewById<TextView>(R.id.yh_temp).visible()
                        findViewById<TextView>(R.id.yh_price).visible()
                        findViewById<TextView>(R.id.yh_price).text = " -" + planAmount.toString()
                        // The paid price is the amount minus planAmount, rounded half-up to one
                        // decimal. For example, "50.00" minus "5" gives 45.00, which is shown as
                        // "¥45.0".
                        val realAmount =
                            this.amount?.toBigDecimalOrNull()!!.subtract(planAmount).setScale(
                                1, BigDecimal.ROUND_HALF_UP
                            ).toString()
                        findViewById<TextView>(R.id.price).text = "\u00a5$realAmount"
                    } else {
                        findViewById<TextView>(R.id.yh_temp).gone()
                        findViewById<TextView>(R.id.yh_price).gone()
                    }

                    // The button bar is emptied before createButton runs, so each emission
                    // rebuilds it from the current flags.
                    val layout = findViewById<MyLinearLayout>(R.id.bottom_all_layout)
                    if (layout.childCount > 0) {
                        layout.removeAllViews()
                    }

                    //按钮状态
                    this.buttonStatus?.apply {
                        if (isShowPay == "1") {

                            // Pay passes MUID, DPID and DOID as AValue, BValue and CValue, then
                            // finishes this screen, so it is not refreshed after payment.
                            createButton("\u7acb\u5373\u652f\u4ed8", R.drawable.order_detail_button_pay_bg) {
                                val intent = Intent(
                                    this@OrderDetailActivity,
                                    ConfirmMasterOrderActivity::class.java
                                )
                                val transBean = TransBean()
                                transBean.AValue = MUID.toString()
                                transBean.BValue = DPID.toString()
                                transBean.CValue = DOID.toString()
                                intent.putExtra("data", transBean)
                                ActivityUtils.startActivity(intent)
                                finish()
                            }
                        }
                        if (isShowChat == "1") {
                            createButton("\u7acb\u5373\u5728\u7ebf\u6c9f\u901a", R.drawable.order_detail_button_red_bg) {
                               // A master chats with the order's user (UID), and a user chats with
                               // the master (MUID). The order id is passed along with the chat.
                               val chatUserId =   if (IS_MASTER) {
                                    UID
                                } else {
                                    MUID
                                }
                                goChat(chatUserId.toString(), 1, "", false, DOID ?: "")
                            }
                        }
                        if (isShowViewChat == "1") {
                            createButton("\u67e5\u770b\u804a\u5929\u8bb0\u5f55", R.drawable.order_detail_button_history_bg) {
                                scanHistory()
                            }
                        }
                        if (isShowReivew == "1") {
                            createButton("\u7acb\u5373\u8bc4\u4ef7/\u6652\u5355", R.drawable.order_detail_button_reply_bg) {
                                // Evaluation opens only when reviewTags is non-null; otherwise the
                                // tap does nothing.
                                reviewTags?.let {
                                    startUserEvaluateActivity(this@OrderDetailActivity, doid, it)
                                }
                            }
                        }
                        if (isShowShare == "1") {
                            // Sharing needs only the order id, carried in AValue.
                            createButton("\u6211\u8981\u6652\u5355\uff08\u5956\u52b15-10\u5143\uff09", R.drawable.order_detail_button_share_bg) {
                                val intent = Intent(this@OrderDetailActivity, ShareOrderActivity::class.java)
                                TransBean().apply {
                                    this.AValue = DOID.toString()
                                    intent.putExtra("data", this)
                                    ActivityUtils.startActivity(intent)
                                }
                            }
                        }
                        if (isShowReport == "1") {
                            createButton("\u5907\u6ce8\u8ba2\u5355", R.drawable.order_detail_button_mark_bg) {
                                if (reportTags != null) {
                                    showShortMsg("\u5907\u6ce8\u8ba2\u5355")
                                }
                            }
                        }
                    }


                    // With no buttons, the bar is hidden and xiaoji gets 10dp of bottom padding.
                    // Otherwise the padding is removed, because the bar follows it.
                    if (findViewById<MyLinearLayout>(R.id.bottom_all_layout).childCount == 0) {
                        findViewById<MyLinearLayout>(R.id.bottom_all_layout).gone()
                        findViewById<FlexboxLayout>(R.id.xiaoji).setPadding(0, 0, 0, getDp(10))
                    } else {
                        findViewById<MyLinearLayout>(R.id.bottom_all_layout).visible()
                        findViewById<FlexboxLayout>(R.id.xiaoji).setPadding(0, 0, 0, 0)
                    }
                    // The master card shows only for non-master users when needAudit is false.
                    if (!IS_MASTER && !needAudit) {
                        findViewById<MyFrameLayout>(R.id.master_layout_top).visible()
                        findViewById<ConstraintLayout>(R.id.master_layout_main).visible()
                    } else {
                        findViewById<MyFrameLayout>(R.id.master_layout_top).gone()
                        findViewById<ConstraintLayout>(R.id.master_layout_main).gone()
                    }
                    if (needAudit) {
                        findViewById<MyFrameLayout>(R.id.order_service_project)?.gone()
                    }
                    // The more menu is rebuilt from the flags on each emission. Item types map to
                    // the DELETE_ORDER, CANCEL_ORDER and HISTORY_ORDER branches in the dialog
                    // callback.
                    if (moreList.size > 0) {
                        moreList.clear()
                    }
                    //更多
                    this.buttonStatus?.apply {
                        if (isShowDelete == "1") {
                            moreList.add(ItemBean("\u5220\u9664\u8ba2\u5355", DELETE_ORDER))
                        }
                        if (isShowCancel == "1") {
                            moreList.add(ItemBean("\u66f4\u6362\u8001\u5e08", CANCEL_ORDER))
                        }
                        if (isShowHistoryChat == "1") {
                            moreList.add(ItemBean("\u67e5\u770b\u804a\u5929\u8bb0\u5f55", HISTORY_ORDER))
                        }
                    }
                    // An empty menu hides the more button, so the dialog cannot open without
                    // items.
                    if (moreList.size == 0) {
                        findViewById<MyFrameLayout>(R.id.more_btn).gone()
                    } else {
                        findViewById<MyFrameLayout>(R.id.more_btn).visible()
                    }

                }
                // On a true result, this shows a message and posts an EventDeleteBean with status
                // "1" so that EventBus subscribers can react, then closes the screen. A false
                // result does nothing.
                uiModel?.deleteOrderBean?.apply {
                    if (this) {
                        showShortMsg("\u5220\u9664\u6210\u529f")
                        val event = EventDeleteBean()
                        event.status = "1"
                        EventBus.getDefault().post(event)
                        finish()
                    }
                }
            }
        })
    }


    /**
     * Type codes for moreList items. They must stay distinct, because the dialog callback branches
     * on them with when.
     */
    val DELETE_ORDER = 111
    val CANCEL_ORDER = 222
    val HISTORY_ORDER = 333

    /**
     * Latest details from the observer; it stays null until the first emission.
     */
    var orderDetailBean: OrderDetailsBean? = null
    val moreList = ArrayList<ItemBean>()
    /**
     * Opens chat history using AValue for the order id, DValue for the master's byName and CValue
     * for the user's nickName. Before details load, both names are null.
     */
    fun scanHistory() {
        val bean = TransBean()
        bean.AValue = doid
        bean.DValue = orderDetailBean?.masterInfo?.byName
        bean.CValue = orderDetailBean?.nickName
        val intent = Intent(this@OrderDetailActivity, ChatHistoryActivity::class.java)
        intent.putExtra("data", bean)
        ActivityUtils.startActivity(intent)
    }

    private val MAX_DISTANCE = getDp(100).toFloat()
    private val MAX_MARGIN_TOP = getDp(50)
    private val MAX_MARGIN_BOTTOM = getDp(21)


    /**
     * 创建标签
     */
    fun createTag(tagLayout: FlexboxLayout, text: String) {
        val textView = MyTextView(tagLayout.context)
        textView.text = text
        tagLayout.addView(textView)
        val lp = textView.layoutParams as FlexboxLayout.LayoutParams
        lp.height = getDp18()
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        textView.layoutParams = lp
        textView.setBackgroundResource(R.drawable.master_list_tag)
        textView.setPadding(getDp7(), 0, getDp7(), 0)
        textView.gravity = Gravity.CENTER
        textView.setTextColor(0xff999999.toInt())
        textView.textSize = 10f
    }

    /**
     * Appends a full-width 42dp button to bottom_all_layout and returns it. The first child gets
     * no top margin and each later one gets 9dp, and taps run block through singleClickListener.
     */
    fun createButton(
        text: String,
        bg: Int,
        block: () -> Unit
    ): MyTextView {
        val confirmBtn = MyTextView(this)
        // The button is added first so that the parent provides the layout params edited below.
        findViewById<MyLinearLayout>(R.id.bottom_all_layout).addView(confirmBtn)
        val confirmLp = confirmBtn.layoutParams as LinearLayout.LayoutParams
        // the button was just added, so the first button is the only child
        if (findViewById<MyLinearLayout>(R.id.bottom_all_layout).childCount == 1) {
            confirmLp.topMargin = 0
        } else {
            confirmLp.topMargin = getDp(9)
        }
        confirmLp.width = ViewGroup.LayoutParams.MATCH_PARENT
        confirmLp.height = getDp(42)
        confirmBtn.layoutParams = confirmLp

        confirmBtn.gravity = Gravity.CENTER
        confirmBtn.setTextColor(Color.WHITE)
        confirmBtn.textSize = 15f
        confirmBtn.text = text
        confirmBtn.setBackgroundResource(bg)
        confirmBtn.singleClickListener {
            block()
        }
        return confirmBtn
    }

}
