/*
 * Runs the membership purchase screen. It asks MineViewModel for member info, draws one tab per
 * returned plan and shows the selected plan's benefits. Purchases go through one of two payment
 * dialogs. A plan with id 2 goes through payDialogTK, createOrder, qAShipBean, and then either
 * balance payment or getPayMsgQa. Every other plan goes through payDialogHy, startPay,
 * buyMemberBean, and then either payBalance or getPayMsg. Payment parameters come back on
 * masterViewModel.liveData and are handed to the matching dialog's pay. Success arrives as a
 * PaySuccess event, a direct call or paySuccessBean, and is handled only while payPageSign still
 * holds the value set in onResume.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.user.HYInfoBean
import com.alnebex.app.bean.user.NewHYInfoBean
import com.alnebex.app.bean.user.Price
import com.alnebex.app.adapter.BuyMemberTitleItemAdapter
import com.alnebex.app.dialog.PayDialogHy
import com.alnebex.app.dialog.PayDialogQuestionMember
import com.alnebex.app.entity.BuyShipBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.showLoading2
import com.alnebex.app.ext.isTablet
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.getG_AVATAR
import com.alnebex.app.ext.getG_UID
import com.alnebex.app.ext.loginEMCRealtime
import com.alnebex.app.ext.setG_BALANCE
import com.alnebex.app.ext.setG_BALANCE_FLOAT
import com.alnebex.app.ext.loadAvatar
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.ext.gone
import com.alnebex.app.mvvm.vm.CommonViewModel
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.ui.user.ChooseBirthdayActivity
import com.alnebex.app.view.DraggableImageButton
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

import de.hdodenhof.circleimageview.CircleImageView

import java.math.BigDecimal
import java.util.HashMap

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewMemberDetailsActivity : BaseVmActivity<MineViewModel>() {

    //页面来源
    var mTransBean: TransBean? = null
    /**
     * The plan currently shown, set only by extracted. The buy button uses it to pick a dialog and
     * paySuccess uses it to choose the exit path. It is null until the first plan list arrives, so
     * a buy click before then does nothing.
     */
    var myChooseBean: HYInfoBean? = null
    /**
     * Created on first access. After the dialog's callback fires, its payByBalance,
     * getChooseCoupon, getChannel and getFormerPayPrice are read again when the order response
     * arrives, so its state must outlive the network round trip.
     */
    private val payDialogHy by lazy { PayDialogHy.getInstance(this) }
    /**
     * Payment dialog used only for the plan whose id is 2; the same dialog state is read back in
     * the qAShipBean branch and in getPayMsgQa.
     */
    private val payDialogTK by lazy { PayDialogQuestionMember(this) }

    /**
     * Order returned by buyMemberShip; its orderID becomes doid for balance payment or order_no
     * for getPayMsg.
     */
    var buyShipBean: BuyShipBean? = null

    override fun createVm(): MineViewModel? {
        return MineViewModel()
    }

    /**
     * Index into the plan list used for the initial selection, defaulting to 2. It changes only
     * when the first list arrives, not on tab taps. It also gates the pageSource logs, which fire
     * only while it equals 2.
     */
    var myChooseId = 2

    override fun fetchData() {
        super.fetchData()
        kotlin.run {
            try {
                // If the extra is missing or of another type, the cast throws and the exception is
                // swallowed, so mTransBean stays null and later reads use safe calls.
                mTransBean = intent.getSerializableExtra("data") as TransBean
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Carries the payment parameter requests whose replies feed payDialogHy.pay and
     * payDialogTK.pay in onCreateV.
     */
    private val masterViewModel: MasterViewModel by lazy { MasterViewModel() }

    /**
     * Used here only for sendYLLog.
     */
    private val commonViewModel: CommonViewModel by lazy { CommonViewModel() }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // initListener also issues getMemberInfo, whose reply is handled in initObserver.
        initListener()

        // On tablets the header grows to 420dp, with 60dp left and 30dp right padding, and the
        // head block gets a 50dp bottom margin. The cast requires mCvHead's parent to be a
        // FrameLayout.
        if (isTablet()) {
            findViewById<FrameLayout>(R.id.mCvBg).layoutParams.height = getDp(420)
            findViewById<FrameLayout>(R.id.mCvBg).setPadding(getDp(60), 0, getDp(30), 0)
            val params = findViewById<ConstraintLayout>(R.id.mCvHead).layoutParams as FrameLayout.LayoutParams
            params.bottomMargin = getDp(50)
            findViewById<ConstraintLayout>(R.id.mCvHead).layoutParams = params
        }
        // One emission can carry both payResultDataVo and payResultDataVoQa, and each is handled
        // on its own. A failed pay shows a failure toast; only the payDialogHy branch re-enables
        // its button.
        masterViewModel.liveData.observe(this) {
            if (it?.payResultDataVo != null) {
                hideLoading2()
                kotlin.run {
                    try {
                        payDialogHy?.pay(it.payResultDataVo!!)
                    } catch (e: Exception) {
                        showShortMsg("支付失败")
                        payDialogHy?.setCanClick()
                    }
                }
            }
            if (it?.payResultDataVoQa != null) {
                hideLoading2()
                try {
                    payDialogTK.pay(it.payResultDataVoQa!!)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
        }
    }

    private fun initListener() {
        // The text scrolls inside its own bounds. Asking the parent not to intercept keeps
        // vertical drags on the text, and returning false still lets the view handle the touch.
        findViewById<MyTextView>(R.id.mTvVipState).movementMethod = ScrollingMovementMethod.getInstance()
        findViewById<MyTextView>(R.id.mTvVipState).isVerticalScrollBarEnabled = true
        findViewById<MyTextView>(R.id.mTvVipState)
                .setOnTouchListener { v, event ->
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    false
                }

        findViewById<CircleImageView>(R.id.mCivHead)?.loadAvatar(getG_AVATAR())
        vm?.getMemberInfo()
        findViewById<MyImageView>(R.id.commonImgBack)
                .singleClickListener {
                    finish()
                }

        findViewById<TextView>(R.id.tv_buy_hy).singleClickListener {
            //点击购买
            //sendYLLog
            if (!mTransBean?.pageSource.isNullOrEmpty() && myChooseId == 2) {
                commonViewModel.sendYLLog(mTransBean?.pageSource, "buy_paipan")
            }

            if (myChooseBean != null) {
                // The plan with id 2 needs a non-null price list with a non-null first element,
                // because the dialog is loaded from price[0].
                if (myChooseBean?.id == 2) {
                    payDialogTK.show()
                    payDialogTK.setOrderMessage(
                            myChooseBean!!.price!![0]!!
                    )

                    // The dialog's chosen item id becomes termId in createOrder; the order comes
                    // back as qAShipBean.
                    payDialogTK.setCallback {
                        createOrder(payDialogTK.chooseItemId)
                    }

                } else {
                    // setCanClick resets the dialog's button before each show; setCount receives
                    // the whole plan.
                    payDialogHy?.show()
                    payDialogHy?.setCanClick()
                    payDialogHy?.setCount(
                            myChooseBean!!
                    )
                    // Opens the coupon picker with the dialog's coupon list wrapped in a TransBean
                    // under request code 1098; the pick comes back through onActivityResult.
                    payDialogHy?.setCheckCouponCallback {
                        val intent = Intent(this, CheckUserCouponActivity::class.java)
                        val bean = TransBean()
                        bean.coupListValue = it
                        intent.putExtra("data", bean)
                        ActivityUtils.startActivityForResult(this, intent, 1098)
                    }
                    // The callback receives the chosen Price. The loading shown here is hidden
                    // when buyMemberBean or the payment parameters arrive.
                    payDialogHy?.setCallback {
                        //sendYLLog
                        if (!mTransBean?.pageSource.isNullOrEmpty() && myChooseId == 2) {
                            commonViewModel.sendYLLog(mTransBean?.pageSource, "pay_paipan")
                        }

                        //支付
                        showLoading2()
                        startPay(it)
                    }
                }
            }
        }
    }


    /**
     * years is fixed at "1". A null bean or field renders as the text "null" through the string
     * templates. The reply arrives as buyMemberBean in initObserver.
     */
    fun startPay(bean: Price?) {
        try {
            val map = HashMap<String, String>()
            map["years"] = "1"
            map["month"] = "${bean?.vipMonth}"
            map["mtype"] = "${bean?.vipType}"
            vm?.buyMemberShip(map)
        } catch (e: Exception) {
            ToastUtils.showShort("购买数据异常")
        }
    }

    /**
     * Last member info received; paySuccess reads its needBirth flag.
     */
    var hyInfoList: NewHYInfoBean? = null

    /**
     * The shared liveData may carry hyInfoList, buyMemberBean, qAShipBean and paySuccessBean. Each
     * field is handled by its own let, so a single emission can drive several branches in this
     * order.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            it?.hyInfoList?.let { it1 ->
                hideViewLoadSir()
                hyInfoList = it1


                // The activity button is touched only when a url exists; otherwise it keeps its
                // layout visibility.
                if (!it1.act?.url.isNullOrEmpty()) {
                    findViewById<DraggableImageButton>(R.id.hy_act).visible()
                    findViewById<DraggableImageButton>(R.id.hy_act).singleClickListener {
                        jump2NextPage(it1.act?.url)
                    }
                    if (!it1.act?.img.isNullOrEmpty()) {
                        findViewById<DraggableImageButton>(R.id.hy_act).loadNormal(it1.act?.img)
                    }
                }


                // The group-buy button is hidden both when pintuan is absent and when its url is
                // empty.
                if (it1.pintuan == null) {
                    findViewById<DraggableImageButton>(R.id.ping_hy).gone()
                } else {
                    if (!it1.pintuan?.url.isNullOrEmpty()) {
                        findViewById<DraggableImageButton>(R.id.ping_hy).visible()
                        findViewById<DraggableImageButton>(R.id.ping_hy).singleClickListener {
                            jump2NextPage(it1.pintuan?.url)
                        }
                        if (!it1.pintuan?.img.isNullOrEmpty()) {
                            findViewById<DraggableImageButton>(R.id.ping_hy).loadNormal(it1.pintuan?.img)
                        }
                    } else {
                        findViewById<DraggableImageButton>(R.id.ping_hy).gone()
                    }
                }

                it1.list?.let { it2 ->
                    if (it2.isNotEmpty()) {
                        // The balance is stored only when the plan list is non-empty. The float
                        // copy falls back to 0, so "12.5" gives 12.5f and "" gives 0f.
                        setG_BALANCE(it1.balance)
                        setG_BALANCE_FLOAT(it1.balance.toFloatOrNull() ?: 0f)

                        // A span count equal to the number of plans in a vertical grid puts every
                        // plan tab in one row.
                        val layoutManager = StaggeredGridLayoutManager(it2.size, StaggeredGridLayoutManager.VERTICAL)

                        findViewById<RecyclerView>(R.id.merv_title).layoutManager = layoutManager

                        val epoxyController = BuyMemberTitleItemAdapter()
                        findViewById<RecyclerView>(R.id.merv_title).adapter = epoxyController

                        epoxyController.list = it2
                        // Marks only the plan whose id matches as selected, redraws the tabs and
                        // applies the plan through extracted. It is also invoked directly below
                        // for the initial selection.
                        epoxyController.myBlock = { bean ->

                            epoxyController.list?.forEach {
                                it?.isSelect = it?.id == bean.id
                            }

                            epoxyController.notifyDataSetChanged()

                            this.extracted(bean)
                        }

                        // Runs once, so later emissions keep the earlier index. firstId counts
                        // from 1, so firstId 3 gives index 2. A listed aValue then overrides it;
                        // for example, firstId 1 with aValue "109" gives index 3. An unlisted
                        // aValue keeps the firstId result.
                        if (firstIn) {
                            firstIn = false
                            if (it1.firstId != 0) {
                                myChooseId = it1.firstId - 1
                            }

                            if (mTransBean?.aValue == "1") {
                                myChooseId = 1
                            } else if (mTransBean?.aValue == "2") {
                                myChooseId = 0
                            } else if (mTransBean?.aValue == "10") {
                                myChooseId = 2
                            } else if (mTransBean?.aValue == "102") {
                                myChooseId = 2
                            } else if (mTransBean?.aValue == "100") {
                                myChooseId = 1
                            } else if (mTransBean?.aValue == "104") {
                                myChooseId = 2
                            } else if (mTransBean?.aValue == "105") {
                                myChooseId = 0
                            } else if (mTransBean?.aValue == "109") {
                                myChooseId = 3
                            } else if (mTransBean?.aValue == "108") {
                                myChooseId = 4
                            }

                        }

                        // An index past the end falls back to the first plan; with two plans and
                        // myChooseId 3, it2[0] is selected.
                        if (it2.size > myChooseId) {
                            epoxyController.myBlock?.invoke(it2[myChooseId])
                        } else {
                            epoxyController.myBlock?.invoke(it2[0])
                        }
                    }
                }

            }

            // Reply to startPay. If the dialog chose balance, doid and the optional coupon sbmid
            // go to payBalance, whose outcome returns as paySuccessBean. Otherwise getPayMsg
            // requests channel payment parameters.
            it?.buyMemberBean?.let { it1 ->
                buyShipBean = it1
                hideLoading2()

                if (payDialogHy.payByBalance()) {
                    //余额支付

                    val map = HashMap<String, String>()
                    map["doid"] = "${buyShipBean?.orderID}"

                    if (payDialogHy?.getChooseCoupon() != null) {
                        map["sbmid"] = "${payDialogHy?.getChooseCoupon()?.sbmid}"
                    }

                    vm?.payBalance(map)
                } else {
                    getPayMsg(buyShipBean ?: BuyShipBean(), "CZ")
                }
            }

            // Reply to createOrder. Balance payment calls paySuccess straight from the
            // payBalanceMVC callback; otherwise the order id is sent on, and a null id becomes the
            // text "null" through toString.
            it?.qAShipBean?.let { it1 ->
                hideLoading2()

                if (payDialogTK.payByBalance()) {
                    //余额支付

                    val map = HashMap<String, String>()
                    map["doid"] = "${it1.order?.order_id}"

                    if (payDialogTK.getChooseCoupon() != null) {
                        map["sbmid"] = "${payDialogTK.getChooseCoupon()?.sbmid}"
                    }

                    vm?.payBalanceMVC(map) {
                        paySuccess(PaySuccess())
                    }
                } else {
                    getPayMsgQa(
                            it1.order?.order_id.toString()
                    )
                }
            }

            // True runs the success path tagged with platform "YE"; false only re-enables
            // payDialogHy's button.
            it?.paySuccessBean?.let { it1 ->
                if (it1) {
                    paySuccess(
                            PaySuccess().apply {
                                platform = "YE"
                            })
                } else {
                    payDialogHy?.setCanClick()
                }
            }

        }
    }

    /**
     * Cleared after the first plan list so the initial index is computed once.
     */
    var firstIn = true

    /**
     * Builds order_no, amount, channel and an optional coupon sbmid from payDialogHy's current
     * state. A null channel is sent as "". The reply returns as payResultDataVo and is passed to
     * payDialogHy.pay.
     */
    fun getPayMsg(bean: BuyShipBean, type: String = "JF") {
        kotlin.run {
            try {
                val map = HashMap<String, String>()
                map["order_no"] = "${bean.orderID}"
                // The amount is sent in hundredths, e.g. "19.9" becomes "1990.0" (the result keeps
                // the input's scale). A null price becomes "0". A price that does not parse
                // throws, the catch shows a payment failure message, and no request is sent.
                map["amount"] = BigDecimal("${payDialogHy?.getFormerPayPrice() ?: "0"}").multiply(
                        BigDecimal.valueOf(100)).toString()

                map["channel"] = "${payDialogHy?.getChannel() ?: ""}"

                if (payDialogHy?.getChooseCoupon() != null) {
                    map["sbmid"] = "${payDialogHy?.getChooseCoupon()?.sbmid}"
                }

                masterViewModel.getPayMsg(map)
            } catch (e: Exception) {
                showShortMsg("支付失败")
            }
        }
    }

    /**
     * Same request for the question-member dialog. A null formerPayPrice renders as "null", which
     * BigDecimal rejects, so the catch shows the failure toast and nothing is sent. The reply
     * returns as payResultDataVoQa.
     */
    fun getPayMsgQa(orderID: String) {
        kotlin.run {
            try {
                val map = HashMap<String, String>()
                map["order_no"] = orderID
                map["amount"] = BigDecimal("${payDialogTK.formerPayPrice}").multiply(
                        BigDecimal.valueOf(100)).toString()

                map["channel"] = payDialogTK.channel ?: ""

                if (payDialogTK.getChooseCoupon() != null) {
                    map["sbmid"] = "${payDialogTK.getChooseCoupon()?.sbmid}"
                }

                masterViewModel.getPayMsgQa(map)
            } catch (e: Exception) {
                showShortMsg("支付失败")
            }
        }
    }

    /**
     * Applies the chosen plan to the page. The button text changes only when buttonName is
     * non-empty, so an empty name keeps the previous plan's text. ll_count is cleared first so
     * switching tabs does not stack benefit views.
     */
    fun extracted(hyBean: HYInfoBean) {
        myChooseBean = hyBean;
        if (!hyBean.buttonName.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_buy_hy).text = hyBean.buttonName
        }
        findViewById<MyTextView>(R.id.mTvName).text = hyBean.headTitle
        findViewById<MyTextView>(R.id.mTvVipState).text = hyBean.expireStr
        findViewById<LinearLayout>(R.id.ll_count).removeAllViews()

        // An empty banner image hides the banner instead of leaving the previous plan's image.
        if (hyBean.bannerImg.isNullOrEmpty()) {
            findViewById<ImageView>(R.id.ivToast).gone()
        } else {
            findViewById<ImageView>(R.id.ivToast).visible()
            findViewById<ImageView>(R.id.ivToast).loadNormal(hyBean.bannerImg)
        }

        // Each extend entry gets a freshly inflated item view. Every optional text is hidden when
        // empty, so a view shows only the fields its entry carries.
        hyBean.extend.forEachIndexed { index, it ->
            val view = View.inflate(this, R.layout.layout_hy_info_item, null)
            val tvBigName1 = view.findViewById<TextView>(R.id.tvBigName1)
            val tvBigName2 = view.findViewById<TextView>(R.id.tvBigName2)
            val tvFirstTitle = view.findViewById<TextView>(R.id.tvFirstTitle)
            val tvSecondTitle = view.findViewById<TextView>(R.id.tvSecondWord)
            val gridLayout = view.findViewById<GridLayout>(R.id.icon_grid)
            val llOtherCount = view.findViewById<LinearLayout>(R.id.ll_other_count)
            val llFirstTitle = view.findViewById<LinearLayout>(R.id.llFirstTitle)
            val tvSecondTitle2 = view.findViewById<TextView>(R.id.tvSecondTitle)
            val lineY = view.findViewById<View>(R.id.lineY)

            if (it.subTitle.isNullOrEmpty()) {
                tvSecondTitle2.gone()
            } else {
                tvSecondTitle2.visible()
                tvSecondTitle2.text = it.subTitle
            }


            if (it.firstWord.isNullOrEmpty()) {
                llFirstTitle.gone()
            } else {
                llFirstTitle.visible()
                tvFirstTitle.text = it.firstWord
            }

            if (it.bigTitle.isNullOrEmpty()) {
                tvBigName1.gone()
            } else {
                tvBigName1.visible()
                tvBigName1.text = it.bigTitle
            }

            if (it.smallTitle.isNullOrEmpty()) {
                tvBigName2.gone()
            } else {
                tvBigName2.visible()
                tvBigName2.text = it.smallTitle
            }

            if (it.secondWord.isNullOrEmpty()) {
                tvSecondTitle.gone()
            } else {
                tvSecondTitle.visible()
                tvSecondTitle.text = it.secondWord
            }


            // Type 1 shows an icon grid. Zero width with column weight 1 splits each row's width
            // equally among the grid's columns. Each icon opens its own url, and the tip image
            // appears only when iconTip is set.
            if (it.type == 1) {
                gridLayout.visible()
                llOtherCount.gone()

                it.iconArr.forEach {
                    val epoxyChildView = View.inflate(this, R.layout.epoxy_user_icon_item_view_hy, null)
                    val params = GridLayout.LayoutParams().apply {
                        width = 0  // 使用 0 来允许权重
                        height = GridLayout.LayoutParams.WRAP_CONTENT
                        columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f) // 权重
                    }
                    epoxyChildView.layoutParams = params


                    val mtvName = epoxyChildView.findViewById<MyTextView>(R.id.mtv_name)
                    val mIvIcon = epoxyChildView.findViewById<MyImageView>(R.id.miv_icon)
                    val tvTIP = epoxyChildView.findViewById<ImageView>(R.id.tvTIP)
                    if (it.iconTip.isNullOrEmpty()) {
                        tvTIP.gone()
                    } else {
                        tvTIP.visible()
                        tvTIP.loadNormal(it.iconTip)
                    }
                    mIvIcon.loadNormal(it.iconUrl)
                    mtvName.text = it.title
                    mtvName.setTextColor(Color.parseColor("#F1B97A"))
                    epoxyChildView.singleClickListener { _ ->
                        jump2NextPage(it.url)
                    }
                    gridLayout.addView(epoxyChildView)
                }

            } else if (it.type == 2) {
                // Types 2 and 3 list each info title in llOtherCount. Any other type leaves the
                // grid and list at their layout defaults.
                gridLayout.gone()
                llOtherCount.visible()
                it.info.forEach {
                    val epoxyChildViewOther = View.inflate(this, R.layout.layout_new_buy_tk_vip_desc_item, null)
                    val mtvTitle = epoxyChildViewOther.findViewById<MyTextView>(R.id.mTvVipContent)
                    mtvTitle.text = it.title
                    mtvTitle.setTextColor(Color.parseColor("#F1B97A"))
                    llOtherCount.addView(epoxyChildViewOther)
                }
            } else if (it.type == 3) {
                gridLayout.gone()
                llOtherCount.visible()
                // The divider shows under every extend entry but the last; with three entries,
                // indices 0 and 1 show it and index 2 hides it.
                if (index < hyBean.extend.size - 1) {
                    lineY.visibility = View.VISIBLE
                } else {
                    lineY.visibility = View.GONE
                }
                it.info.forEach {
                    val epoxyChildViewOther = View.inflate(this, R.layout.layout_new_buy_tk_vip_desc_item, null)
                    val mtvTitle = epoxyChildViewOther.findViewById<MyTextView>(R.id.mTvVipContent)
                    mtvTitle.text = it.title
                    mtvTitle.setTextColor(Color.parseColor("#F1B97A"))
                    llOtherCount.addView(epoxyChildViewOther)
                }
            }
            // Item views are appended in extend order.
            findViewById<LinearLayout>(R.id.ll_count).addView(view)
        }
    }

    override fun onResume() {
        super.onResume()
        (appInstance())?.payPageSign = "BUY_MEMBER_SHIP"
        try {
            // Re-enables payDialogHy's button on every resume, creating the dialog on first
            // access; failures are swallowed.
            payDialogHy?.setCanClick()
        } catch (e: Exception) {
        }
    }

    /**
     * Receives PaySuccess on the main thread through EventBus and is also called directly after
     * balance payment. The realtime login runs before the checks, so it happens even when the
     * event is then ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        try {
            loginEMCRealtime(getG_UID(), "支付成功登录")
        } catch (e: Exception) {
        }

        // The handler stops if the activity is no longer alive or another page now holds
        // payPageSign.
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        if ((appInstance())?.payPageSign != "BUY_MEMBER_SHIP") {
            return
        }
        if (!mTransBean?.pageSource.isNullOrEmpty() && myChooseId == 2) {
            commonViewModel.sendYLLog(mTransBean?.pageSource, "pay_paipan_success")
        }

        showShortMsg("支付成功")

        // Both dialogs are dismissed whichever one made the purchase.
        payDialogHy?.dismiss()
        payDialogTK?.dismiss()
        // For the plan with id 3, the birthday screen opens only when needBirth is "1"; a null
        // flag becomes "" and is skipped. The page closes either way.
        if (myChooseBean?.id == 3) {
            if (hyInfoList?.needBirth.orEmpty() == "1") {
                ActivityUtils.startActivity(ChooseBirthdayActivity::class.java)
            }
            finish()
        } else {

            if (mTransBean != null) {
                // When the caller passed aValue "1", result code 101 with an empty TransBean is
                // returned before closing; every other case just closes the page.
                if (TextUtils.equals("1", mTransBean?.aValue ?: "")) {

                    //携带参数
                    val intent = Intent()
                    intent.putExtra("data", TransBean())

                    setResult(101, intent)
                    finish()
                } else {
                    ActivityUtils.finishActivity(this)
                }
            } else {
                ActivityUtils.finishActivity(this)
            }
        }
    }

    /**
     * Only the coupon picker's reply, request 1098 with result 1099, is handled, and its extra
     * must be a CouponItemBean.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1098 && resultCode == 1099) {
            val bean = data?.getSerializableExtra("data")
            payDialogHy?.setCouponShow(bean as CouponItemBean)
        }
    }

    override fun getLayoutId() = R.layout.activity_new_member_details
    /**
     * Enabling the event bus is what lets paySuccess receive PaySuccess events.
     */
    override fun openEventBus() = true

    /**
     * Sends the dialog's chosen item id as termId; the created order arrives as qAShipBean in
     * initObserver.
     */
    fun createOrder(bean: String) {
        try {
            val map = HashMap<String, String>()
            map["termId"] = bean

            vm?.createQuesMember(map)
        } catch (e: Exception) {
            ToastUtils.showShort("购买数据异常")
        }
    }
}
