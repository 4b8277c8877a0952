/*
 * A bottom-sheet payment dialog that subtracts an optional coupon and the account balance from a
 * price, shows what remains, and lets the user pay that remainder through Alipay or WeChat.
 * Callers first set up the state with the setters for coupons, use style, balance use and tip,
 * then call setPrice, which reads all of that state and redraws every label, so a setter has no
 * visible effect until the next setPrice. The confirm button reports to callback whether the
 * balance covers everything, and the caller then passes server order data to pay. Alipay results
 * return through mHandler and WeChat results through a PaySuccess EventBus event; both end in
 * payResultCallback(true).
 */
package com.alnebex.app.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NumberUtils
import com.alnebex.app.KEYS
import com.alnebex.app.R
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.PayResult
import com.alnebex.app.entity.PayResultDataVo
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.addZero
import com.alnebex.app.ext.G_BALANCE
import com.alnebex.app.ext.G_BALANCE_FLOAT
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.visible
import com.alnebex.app.ext.loadingStyle
import com.alnebex.app.ext.loadingCompleteStyle
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.CommonViewModel
import com.alnebex.app.ui.activity.NewMemberDetailsActivity
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyRelativeLayout
import com.alnebex.app.view.MyTextView
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.Serializable
import java.math.BigDecimal
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PayDialogEveryWhere @JvmOverloads constructor(context: Context, themeResId: Int = R.style.custom_dialog3) :
    Dialog(context, themeResId) {

    /**
     * pageSource is sent as a log event when the member entry is tapped, and it is copied into the
     * TransBean for the member page; a null or empty value skips both.
     */
    fun setPageSource(pageSource: String?) {
        this.pageSource = pageSource
    }

    private var pageSource: String? = null

    private var zfbIcon: MyImageView? = null
    private var wxIcon: MyImageView? = null

    private var zfbLayout: MyFrameLayout? = null
    private var wxLayout: MyFrameLayout? = null

    private var yeTv: MyTextView? = null
    private var mTvCoupon: MyTextView? = null
    private var title: MyTextView? = null
    /**
     * Holds the last price string given to setPrice, so that picking a coupon can run setPrice
     * again with the same price.
     */
    private var amount: String? = null
    /**
     * While this is null the coupon row is hidden; an empty list shows the row with a "no coupons"
     * message, and the row can only be opened when the list is non-empty.
     */
    private var couponList: List<CouponItemBean>? = null
    private var mTvTip: MyTextView? = null
    private var yeTemp: MyTextView? = null
    /**
     * Created on the first tap of a non-empty coupon row, not when the dialog is built.
     */
    private val couponDialog by lazy {
        CenterCouponItemDialog.getInstance(
            context
        )
    }
    /**
     * Asks the user to confirm before the dialog is abandoned through the cancel button.
     */
    private var sureDialog = PaySecondaryConfirmationDialog(context)
    internal var price: MyTextView? = null
    private var sj_temp: MyTextView? = null
    private var checkCoupon: CouponItemBean? = null
    /**
     * The amount left for Alipay or WeChat after the coupon and balance are applied; 0f means the
     * balance pays it all, which hides the channel rows and ignores taps on them.
     */
    var reallyPayPrice = 0f
    /**
     * The price after the coupon discount and before the balance is applied.
     */
    private var floatPrice = 0f
    private var enterTv: MyTextView? = null
    /**
     * 0 hides the member entry; any other value shows it, and the listed values also choose its
     * labels and its target page.
     */
    private var useStyle = 0

    private var mFlGoCharge: MyFrameLayout? = null
    private var mTip: MyTextView? = null
    private var mCharge: MyTextView? = null

    /**
     * false shows the loading style and disables the button so it cannot be tapped again while an
     * order is pending; true restores both.
     */
    fun setEnterButton(isEnter: Boolean) {
        if (isEnter) {
            enterTv?.loadingCompleteStyle()
        } else {
            enterTv?.loadingStyle()
        }
        enterTv?.isEnabled = isEnter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pay)
        val lp: Window? = window
        lp?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        lp?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.BOTTOM)  //显示在底部
        window?.setWindowAnimations(R.style.itemAnim) //动画
        setCanceledOnTouchOutside(true)
        // The MATCH_PARENT width only takes effect once the changed attributes are written back
        // through window.attributes.
        val windowParams = window?.attributes
        windowParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = windowParams
        // onCreate runs on the first show only; later shows register again in onStart.
        EventBus.getDefault().register(this)
        initView()
    }

    private var couponCallback: ((isCouple: Boolean) -> Unit)? = null

    private fun initView() {
        val cancel = findViewById<View>(R.id.cancel)
        // Cancel does not close the dialog directly; it opens sureDialog, and only that dialog's
        // callback dismisses both of them.
        cancel?.setOnClickListener {
            sureDialog.show()
            sureDialog.setButton("继续支付")
            sureDialog.setData("订单提示", "当前这笔订单未成功，是否继续支付？")
            sureDialog.setButtonCancle("放弃支付")
            sureDialog.setCallback {
                sureDialog.dismiss()
                dismiss()
            }
        }
        zfbLayout = findViewById(R.id.choose_zfb)
        wxLayout = findViewById(R.id.choose_wx)
        price = findViewById(R.id.price)
        sj_temp = findViewById(R.id.sj_temp)
        yeTv = findViewById(R.id.ye_money)
        yeTemp = findViewById(R.id.ye)
        zfbIcon = findViewById(R.id.choose_zfb_icon)
        wxIcon = findViewById(R.id.choose_wx_icon)
        mLlCouponLayout = findViewById<MyRelativeLayout>(R.id.mLlCouponLayout)
        line = findViewById<View>(R.id.line1)
        mTvCoupon = findViewById(R.id.coupon)
        mFlGoCharge = findViewById(R.id.mFlGoCharge)
        mTip = findViewById(R.id.mTip)
        mCharge = findViewById(R.id.mCharge)
        mTvTip = findViewById(R.id.mTvTip)
        title = findViewById(cn.smssdk.R.id.title)
        title?.text = "支付"
        // selectPosition 0 means Alipay and 1 means WeChat, and the two icons swap between the
        // selected and unselected images; the tap does nothing when reallyPayPrice is 0f, because
        // the balance already pays everything.
        zfbLayout?.setOnClickListener {
            if (reallyPayPrice == 0f) {
                return@setOnClickListener
            }
            selectPosition = 0
            zfbIcon?.setImageResource(R.mipmap.ds_fw_xz)
            wxIcon?.setImageResource(R.mipmap.ds_fw_yx)
        }
        wxLayout?.setOnClickListener {
            if (reallyPayPrice == 0f) {
                return@setOnClickListener
            }
            selectPosition = 1
            zfbIcon?.setImageResource(R.mipmap.ds_fw_yx)
            wxIcon?.setImageResource(R.mipmap.ds_fw_xz)
        }

        enterTv = findViewById<MyTextView>(R.id.enter)
        // Passes true when the balance covers the whole amount, so the caller can decide between a
        // balance payment and an order for a third-party channel.
        enterTv?.singleClickListener {
            callback?.invoke(reallyPayPrice == 0f)
        }
        // The entry logs first, then navigates and then dismisses, and it dismisses even when
        // useStyle maps to no page.
        mFlGoCharge?.singleClickListener {
            if (!pageSource.isNullOrEmpty()) {
                CommonViewModel().sendYLLog(pageSource!!, "open_paipan")
            }
            navigateToMemberPage(context, useStyle)
            dismiss()
        }
    }

    /**
     * Only these useStyle values lead to a page. Any other value returns without navigating, yet
     * the click handler still dismisses the dialog.
     */
    private fun navigateToMemberPage(context: Context?, useStyle: Int) {
        if (context == null) {
            throw IllegalArgumentException("Context cannot be null")
        }
        // 使用 when 表达式映射策略
        val aValue = when (useStyle) {
            1, 2, 6 -> "1"    // 题库会员
            3, 4, 5 -> "2"    // 学习会员
            102 -> "102"
            108 -> "108"
            109 -> "109"
            else -> null      // 无效模块，直接返回
        } ?: return // 如果 aValue 为 null，直接返回不执行跳转

        Intent(context, NewMemberDetailsActivity::class.java).apply {
            val transBean = TransBean().apply {
                this.aValue = aValue
                if (!this@PayDialogEveryWhere.pageSource.isNullOrEmpty()) {
                    this.pageSource = this@PayDialogEveryWhere.pageSource
                }
            }
            putExtra("data", transBean as Serializable)
        }.let { intent ->
            ActivityUtils.startActivity(intent)
        }
    }

    fun setCallback(callback: ((isSuccess: Boolean) -> Unit)? = null) {
        this.callback = callback
    }

    /**
     * payResultCallback is only ever called with true in this class; a failed or cancelled Alipay
     * result shows a toast instead.
     */
    fun setPayResult(callback: ((isSuccess: Boolean) -> Unit)? = null) {
        this.payResultCallback = callback
    }

    private var payResultCallback: ((enter: Boolean) -> Unit)? = null
    internal var callback: ((enter: Boolean) -> Unit)? = null
    /**
     * Any exception from super.show, such as an invalid window token, is swallowed, and the dialog
     * simply does not appear.
     */
    override fun show() {
        try {
            super.show()
        } catch (e: Exception) {
        }
    }

    /**
     * This guard is needed because onCreate has already registered on the first show, and EventBus
     * throws if the same subscriber is registered twice.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Unregistering here means paySuccess is only delivered while the dialog is on screen.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * dismissListener runs only if super.dismiss returns normally; an exception skips the listener
     * without any report.
     */
    override fun dismiss() {
        try {
            super.dismiss()
            //dialog消失监听
            if (dismissListener != null) {
                dismissListener!!.dialogDismiss()
            }
        } catch (e: Exception) {
        }
    }

    override fun hide() {
        try {
            super.hide()
        } catch (e: Exception) {
        }
    }

    /**
     * 实现对话框消失接口
     */
    private var dismissListener: OnDialogDismissListener? = null
    fun setOnDialogDismissListener(listener: OnDialogDismissListener) {
        dismissListener = listener
    }

    /**
     * 自定义dialog消失接口
     */
    interface OnDialogDismissListener {
        fun dialogDismiss()
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on its own thread. Its result map is
     * passed to mHandler to be handled on the handler's thread; an exception passes an empty map,
     * which is reported as a cancelled payment.
     */
    fun goAli(aliStr: String?) {
        try {
            val payRunnable = Runnable {
                try {
                    val alipay =
                        PayTask(ActivityUtils.getTopActivity())
                    val result =
                        alipay.payV2(aliStr, true)
                    val msg =
                        Message()
                    msg.what = WHAT_ALI
                    msg.obj = result
                    mHandler.sendMessage(msg)
                } catch (e: Exception) {
                    val msg = Message()
                    msg.what = WHAT_ALI
                    msg.obj = emptyMap<String, String>()
                    mHandler.sendMessage(msg)
                }
            }
            val payThread =
                Thread(payRunnable)
            payThread.start()
        } catch (e: Exception) {
        }
    }

    /**
     * The order fields are copied into a PayReq. sendReq only reports whether the request was
     * handed to WeChat, and that result is logged, not acted on. Exceptions are logged as JSON.
     */
    fun goWeixin(resultData: PayResultDataVo) {
        LogUtils.eTag("到这了吗")
        try {
            val request = PayReq()
            request.appId = resultData.appid
            request.partnerId = resultData.partnerid
            request.prepayId = resultData.prepayid
            request.packageValue = resultData.packageX
            request.nonceStr = resultData.noncestr
            request.timeStamp = resultData.timestamp
            request.sign = resultData.sign
            LogUtils.eTag(
                "sendReq",
                WXAPIFactory.createWXAPI(context, KEYS.WECHAT_APPID).sendReq(request)
            )
        } catch (e: Exception) {
            LogUtils.eTag("支付问题", GsonUtils.toJson(e))
        }

    }

    /**
     * This is the message tag that links goAli's worker thread to the branch in mHandler.
     */
    val WHAT_ALI = 1
    /**
     * Handler() with no looper binds to the looper of the thread that constructs the dialog, so
     * Alipay results are handled on that thread.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                WHAT_ALI -> {
                    // The map comes either from payV2 or, after an exception, is empty. Only
                    // resultStatus "9000" counts as success; any other status, including the
                    // missing status of an empty map, just shows the "cancelled" toast.
                    val payResult =
                        PayResult(msg.obj as Map<String?, String?>)
                    val resultStatus: String? = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus == "9000") {
                        payResultCallback?.invoke(true)
                    } else {
                        showShortMsg("取消支付")
                    }
                }
            }
        }
    }

    /**
     * The chargeString goes to Alipay and the other fields go to WeChat; only position 0 selects
     * Alipay, and every other value falls through to WeChat.
     */
    fun pay(resultData: PayResultDataVo) {
        when (selectPosition) {
            0 -> {
                goAli(resultData.chargeString)
            }
            1 -> {
                goWeixin(resultData)
            }
            else -> {
                goWeixin(resultData)
            }
        }
    }

    /**
     * Maps position 0 to type 1 and every other position to type 2, so getChannel returns
     * "ali_app" for 0 and "wx_app" for 1.
     */
    private fun getType(): Int {
        return if (selectPosition == 0) 1
        else 2
    }

    fun setPayTitle(str: String) {
        this.title?.text = str
    }

    fun getChannel(): String {
        return if (1 == getType()) "ali_app" else "wx_app"
    }

    private var selectPosition = 0

    /**
     * When the balance covers everything, this returns the discounted price instead of 0. For
     * example, price 30, coupon 5 and balance 40 give reallyPayPrice 0f, so this returns 25.
     */
    fun getFormerPayPrice(): Float {
        return if (reallyPayPrice == 0f) {
            floatPrice
        } else {
            reallyPayPrice
        }
    }

    /**
     * This is the coupon-adjusted price with no balance taken off.
     */
    fun getPrice(): Float {
        return floatPrice
    }

    /**
     * Only stores the coupon; the discount and labels update on the next setPrice.
     */
    fun setCouponShow(bean: CouponItemBean) {
        checkCoupon = bean
    }

    fun clearCoupon() {
        checkCoupon = null
    }


    fun setCheckCouponCallback(callback: ((Boolean) -> Unit)? = null) {
        couponCallback = callback
    }

    private var line: View? = null
    private var mLlCouponLayout: MyRelativeLayout? = null
    /**
     * Worked example: price "30", coupon type_money "5", balance 12 gives floatPrice 25, and
     * because 12 < 25, reallyPayPrice becomes 13, the button reads "确认支付13.0元" and both channel
     * rows appear. A price that does not parse becomes 0, so any balance of 0 or more makes the
     * payment balance-only.
     */
    fun setPrice(price: String?) {
        this.amount = price
        yeTv?.text = G_BALANCE.addZero() + "元"
        val has = couponList
        //显示点击条目
        if (has != null) {
            line.gone()
            mLlCouponLayout.visible()
            if (checkCoupon != null) {
                mTvCoupon?.text = "-¥${checkCoupon?.type_money}"
                mTvCoupon?.setTextColor(Color.parseColor("#FAC095"))
            } else {
                if (has.size == 0) {
                    mTvCoupon?.text = "暂无优惠券可用"
                    mTvCoupon?.setTextColor(Color.parseColor("#ff7d7b7c"))
                } else {
                    mTvCoupon?.text = "有${has.size}张优惠券可用"
                    mTvCoupon?.setTextColor(Color.parseColor("#0066FF"))
                }
            }
        } else {
            line.visible()
            mLlCouponLayout.gone()
        }
        // The row's click handler is attached again on each call. Choosing a coupon stores it and
        // reruns setPrice with the saved amount, so the discount and every label are computed
        // again.
        mLlCouponLayout?.singleClickListener {
            if (couponList != null && couponList?.size!! > 0) {
                couponDialog.setCallback {
                    couponDialog.dismiss()
                    checkCoupon = it
                    setCouponShow(it!!)
                    setPrice(amount)
                }
                couponDialog.setData(couponList!!)
                couponDialog.show()
            }
        }
        // Without balance use, the balance labels are hidden here and the balance counts as 0
        // below, so the whole discounted price goes to Alipay or WeChat.
        if (!needBalance) {
            yeTv?.gone()
            yeTemp?.gone()
        }
        val originalPrice = price?.toFloatOrNull() ?: 0f
        floatPrice = originalPrice
        if (checkCoupon != null) {
            val discount = checkCoupon?.type_money?.toFloatOrNull() ?: 0f
            // The subtraction goes through BigDecimal built from the decimal strings, so values
            // such as 30.0 minus 5.0 are not computed in float arithmetic.
            floatPrice = BigDecimal(floatPrice.toString()).subtract(BigDecimal(discount.toString())).toFloat()
        }
        var balance = G_BALANCE_FLOAT
        if (!needBalance) {
            balance = 0f
        }
        // If a coupon is worth more than the price, floatPrice is negative and this branch still
        // sets reallyPayPrice to 0f.
        if (balance >= floatPrice) {
            this@PayDialogEveryWhere.price?.text =
                price
            reallyPayPrice = 0f
        } else {
            //需要支付
            val number = BigDecimal(floatPrice.toString())
            val number1 = BigDecimal(balance.toString())
            val result = number.subtract(number1)
            val number2 = BigDecimal(floatPrice.toString())
            val number3 = BigDecimal(balance.toString())
            val result2 = number2.subtract(number3)
            sj_temp?.text =
                "还需支付金额"
            this@PayDialogEveryWhere.price?.text =
                result2.toFloat().toString().addZero()
            reallyPayPrice = result.toFloat()
        }
        if (reallyPayPrice == 0f) {
            enterTv?.text = "确认余额支付"
            zfbLayout?.gone()
            wxLayout?.gone()
        } else {
            zfbLayout?.visible()
            wxLayout?.visible()
            enterTv?.text = "确认支付" + reallyPayPrice + "元"
        }
        // A non-zero style that is not listed below still shows the member entry, but its labels
        // keep whatever text they had before; style 102 also hides the tip text.
        when (useStyle) {
            0 -> {
                mFlGoCharge.gone()
            }

            else -> {
                mFlGoCharge.visible()
                when (useStyle) {
                    6 -> {
                        mCharge?.text = "开通题库会员"
                        mTip?.text = "不限试卷"
                    }

                    1 -> {
                        mCharge?.text = "开通题库会员"
                        mTip?.text = "不限解析"
                    }

                    2 -> {
                        mCharge?.text = "开通题库会员"
                        mTip?.text = "不限下载"
                    }

                    3 -> {
                        mCharge?.text = "开通学习会员"
                        mTip?.text = "不限查看"
                    }

                    4 -> {
                        mCharge?.text = "开通学习会员"
                        mTip?.text = "不限阅读"
                    }

                    5 -> {
                        mCharge?.text = "开通学习会员"
                        mTip?.text = "不限提问"
                    }


                    109 -> {
                        mCharge?.text = "开通综合会员"
                        mTip?.text = "超值推荐"
                    }

                    108 -> {
                        mCharge?.text = "开通大运势会员"
                        mTip?.text = "报告不限次"
                    }

                    102 -> {
                        mCharge?.text = "开通排盘会员"
                        mTip?.text = "不限分析"
                        mTip?.setVisibility(View.GONE)
                    }
                }


            }
        }


        // When the tip is off, showTipStr is also cleared, so a later setShowTip(true) shows an
        // empty tip until setShowTipStr is called again.
        if (needShowTip) {
            mTvTip.visible()
            mTvTip?.text = showTipStr
        } else {
            mTvTip.gone()
            showTipStr = ""
            mTvTip?.text = ""
        }
        NumberUtils.format(reallyPayPrice, 1)
    }

    /**
     * Only stores the list; the coupon row is shown on the next setPrice.
     */
    fun showCouponLayout(list: List<CouponItemBean>) {
        this.couponList = list
    }

    /**
     * @return true 是用余额支付
     */
    fun payByBalance(): Boolean {
        return reallyPayPrice == 0f
    }

    fun getChooseCoupon(): CouponItemBean? {
        return checkCoupon
    }

    private var needBalance = true
    /**
     * This cannot be undone: no method sets needBalance back to true.
     */
    fun dontNeedBalance() {
        needBalance = false
    }

    /**
     * Takes effect on the next setPrice for the labels, and on the next tap for navigation.
     */
    fun setUseStyle(style: Int) {
        useStyle = style
    }

    private var needShowTip = false
    /**
     * Read only by setPrice, so call it before setPrice.
     */
    fun setShowTip(show: Boolean) {
        needShowTip = show
    }

    private var showTipStr = ""
    fun setShowTipStr(string: String?) {
        showTipStr = string ?: ""
    }

    /**
     * Calling this before onCreate does nothing, because mFlGoCharge is still null at that point.
     */
    fun setBottomButton(callback: (() -> Unit)? = null) {
        mFlGoCharge?.singleClickListener {
            callback?.invoke()
        }
    }


    /**
     * WeChat results do not come back through goWeixin. payResultCallback fires when a PaySuccess
     * event is posted, delivered on the main thread. The subscription lasts while the dialog is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess?) {
        payResultCallback?.invoke(true)
    }

    fun useBalancePay() {}

    // Property forms of the getters, for the Kotlin callers.
    @get:JvmName("getChooseCouponAlias")
    val chooseCoupon: CouponItemBean?
        get() = getChooseCoupon()
    @get:JvmName("getFormerPayPriceAlias")
    val formerPayPrice: Float
        get() = getFormerPayPrice()
    @get:JvmName("getChannelAlias")
    val channel: String
        get() = getChannel()
}
