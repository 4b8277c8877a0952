/*
 * A bottom payment sheet that works out how much of a price the wallet balance and an optional
 * coupon cover, and then starts an Alipay or WeChat payment for the rest. The caller first sets
 * the coupon list, chosen coupon, balance use, tip and useStyle, then calls setPrice. setPrice
 * reads all of these and needs the views that initView finds in onCreate, so the dialog must be
 * shown before the price is set. The confirm button passes the caller whether the balance alone
 * pays. The caller then calls pay, which sends Alipay results back through mHandler and posts a
 * PaySuccess event on EventBus.
 */
package com.alnebex.app.dialog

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

import androidx.appcompat.app.AlertDialog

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
import com.alnebex.app.ext.G_BALANCE
import com.alnebex.app.ext.G_BALANCE_FLOAT
import com.alnebex.app.ext.addZero
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadingCompleteStyle
import com.alnebex.app.ext.loadingStyle
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.CommonViewModel
import com.alnebex.app.ui.activity.NewMemberDetailsActivity
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyRelativeLayout
import com.alnebex.app.view.MyTextView
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.Serializable
import java.math.BigDecimal

import org.greenrobot.eventbus.EventBus

/**
 * The constructor is private, so instances come only from getInstance, which applies the
 * custom_dialog3 theme.
 */
open class PayDialog private constructor(context: Context, themeResId: Int) : AlertDialog(context, themeResId) {
    /**
     * Picks the membership label in setPrice and the target in navigateToMemberPage; 0 hides that
     * row.
     */
    internal var useStyle = 0

    fun setPageSource(pageSource: String?) {
        this.pageSource = pageSource
    }

    private var pageSource: String? = null
    private var priceView: MyTextView? = null
    private var yeTv: MyTextView? = null
    private var sj_temp: MyTextView? = null
    private var yeTemp: MyTextView? = null
    private var zfbIcon: MyImageView? = null
    private var wxIcon: MyImageView? = null

    private var zfbLayout: MyFrameLayout? = null
    private var wxLayout: MyFrameLayout? = null
    private var enterTv: MyTextView? = null
    /**
     * Zero means the balance covers the whole amount after the coupon; otherwise it is the part
     * left to pay by Alipay or WeChat.
     */
    var reallyPayPrice = 0f
    /**
     * The parsed price minus the chosen coupon's value, set on each setPrice call.
     */
    private var floatPrice = 0f
    private var mLlCouponLayout: MyRelativeLayout? = null
    private var mTvCoupon: MyTextView? = null
    private var mFlGoCharge: MyFrameLayout? = null
    private var mTvTip: MyTextView? = null
    private var mCharge: MyTextView? = null
    private var mTip: MyTextView? = null
    private var checkCoupon: CouponItemBean? = null
    private var couponList: List<CouponItemBean>? = null
    private var line: View? = null

    /**
     * Switches the confirm button between its loading and normal look and blocks or allows clicks
     * to match.
     */
    fun setEnterButton(enable: Boolean) {
        if (enable) {
            enterTv?.loadingCompleteStyle()
        } else {
            enterTv?.loadingStyle()
        }
        enterTv?.isEnabled = enable
    }

    private lateinit var sureDialog: PaySecondaryConfirmationDialog

    /**
     * The confirmation dialog is built once per PayDialog and reused on every cancel tap.
     */
    init {
        sureDialog = PaySecondaryConfirmationDialog(context)
    }

    private var title: MyTextView? = null

    /**
     * setContentView must run before initView, because initView's findViewById calls need the
     * inflated layout; the window is made transparent, full width and anchored to the bottom.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pay)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)
        setCanceledOnTouchOutside(true)
        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = lp
        initView()
    }

    private fun initView() {

        // Cancel asks for confirmation instead of closing; only the give-up callback closes both
        // dialogs, and that runs the dismiss listener.
        findViewById<View>(R.id.cancel)?.setOnClickListener {
            sureDialog.show()
            sureDialog.apply {
                setButton("继续支付")
                setData("订单提示", "当前这笔订单未成功，是否继续支付？")
                setButtonCancle("放弃支付")
                setCallback {
                    sureDialog.dismiss()
                    this@PayDialog.dismiss()
                }
            }
        }
        zfbLayout = findViewById(R.id.zfb_layout)
        wxLayout = findViewById(R.id.wx_layout)
        priceView = findViewById(R.id.price)

        sj_temp = findViewById(R.id.sj_temp)
        yeTv = findViewById(R.id.ye_tv)
        yeTemp = findViewById(R.id.ye)

        zfbIcon = findViewById(R.id.zfb_icon)
        wxIcon = findViewById(R.id.wx_icon)
        mLlCouponLayout = findViewById(R.id.ll_coupon_layout)
        line = findViewById(R.id.line)
        mTvCoupon = findViewById(R.id.tv_coupon)
        mFlGoCharge = findViewById(R.id.fl_go_charge)
        mTip = findViewById(R.id.mTip)
        mCharge = findViewById(R.id.mCharge)
        mTvTip = findViewById(R.id.tv_tip)
        title = findViewById(com.alnebex.app.R.id.title)
        title?.text = "支付"
        zfbLayout?.setOnClickListener {
            // With a zero amount to pay, both method rows are hidden and taps on them are ignored,
            // so the selection stays unchanged.
            if (reallyPayPrice == 0f) return@setOnClickListener
            selectPosition = 0
            zfbIcon?.setImageResource(R.mipmap.ds_fw_xz)
            wxIcon?.setImageResource(R.mipmap.ds_fw_yx)
        }
        wxLayout?.setOnClickListener {
            if (reallyPayPrice == 0f) return@setOnClickListener
            selectPosition = 1
            zfbIcon?.setImageResource(R.mipmap.ds_fw_yx)
            wxIcon?.setImageResource(R.mipmap.ds_fw_xz)
        }
        enterTv = findViewById(R.id.enter)

        enterTv?.singleClickListener {
            // Passes true when the balance pays everything, so the caller knows whether to follow
            // up with pay().
            callback?.invoke(reallyPayPrice == 0f)
        }

        mFlGoCharge?.singleClickListener {
            pageSource?.let {
                // An empty pageSource skips only the log; the navigation and dismiss below still
                // run.
                if (pageSource!!.isEmpty()) return@let
                CommonViewModel().sendYLLog(it, "open_paipan")
            }
            navigateToMemberPage(context, useStyle)
            dismiss()
        }


    }
    /**
     * Maps useStyle to the value handed to NewMemberDetailsActivity: 1, 2 and 6 give "1", 3, 4 and
     * 5 give "2", and 102, 108 and 109 pass through. For any other style, such as 0, it returns
     * without starting anything, yet the caller still dismisses.
     */
    private fun navigateToMemberPage(context: Context?, useStyle: Int) {
        // Validate context
        if (context == null) {
            throw IllegalArgumentException("Context cannot be null")
        }

        // Map of useStyle to string values
        val styleMap = mapOf(
            1 to "1",
            2 to "1",
            6 to "1",
            3 to "2",
            4 to "2",
            5 to "2",
            102 to "102",
            108 to "108",
            109 to "109"
        )

        // Get the mapped value or return early if invalid
        val targetValue = styleMap[useStyle] ?: return

        // Create intent and transaction bean
        val intent = Intent(context, NewMemberDetailsActivity::class.java)
        val transBean = TransBean().apply {
            aValue = targetValue
            // TransBean's pageSource is only written when the dialog has a non-empty one.
            if (!pageSource.isNullOrEmpty()) {
                this.pageSource = this@PayDialog.pageSource
            }
        }

        // Put data into intent and start activity
        intent.putExtra("data", transBean as Serializable?)
        ActivityUtils.startActivity(intent)
    }


    /**
     * Called by the confirm button with the balance-only flag.
     */
    internal var callback: ((Boolean) -> Unit)? = null

    fun setCallback(callback: ((Boolean) -> Unit)? = null) {
        this.callback = callback
    }

    /**
     * An exception from super.show() is caught and dropped, so the call returns with the dialog
     * not shown.
     */
    override fun show() {
        try {
            super.show()
        } catch (e: Exception) {

        }

    }

    override fun onStart() {
        super.onStart()
    }

    private var dismissListener: OnDialogDismissListener? = null

    fun setOnDialogDismissListener(listener: OnDialogDismissListener) {
        dismissListener = listener
    }

    fun interface OnDialogDismissListener {
        fun dialogDismiss()
    }

    /**
     * The listener runs only after super.dismiss() returns normally; an exception from either one
     * is caught and dropped.
     */
    override fun dismiss() {
        try {
            super.dismiss()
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
     * The message code for the Alipay result sent from the pay thread to mHandler.
     */
    val WHAT_ALI = 1

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the dialog, so the
     * toast and the EventBus post run there and not on the pay thread.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                WHAT_ALI -> {
                    val payMap = msg.obj as Map<String?, String?>
                    val payResult = PayResult(payMap)

                    // Only status "9000" counts as success and posts PaySuccess with platform
                    // "ALI"; every other status is reported as a cancelled payment.
                    when (payResult.resultStatus) {
                        "9000" -> {
                            showShortMsg("支付成功")
                            var paySuccess = PaySuccess()
                            paySuccess.platform = "ALI"
                            EventBus.getDefault().post(paySuccess)
                        }

                        else -> {
                            showShortMsg("取消支付")
                        }
                    }
                }

            }
        }
    }



    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. An exception there sends
     * an empty result, which is reported as a cancelled payment.
     */
    fun goAli(aliStr: String?) {
        // Only an exception from building or starting the thread reaches this outer catch, and it
        // sends no result.
        try {
            val payRunnable = Runnable {
                try {
                    // PayTask is given the current top activity, not the dialog's context.
                    val alipay =  PayTask(ActivityUtils.getTopActivity())
                    val result: Map<String, String> =
                        alipay.payV2(aliStr, true)
                    val msg = Message()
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
            val payThread = Thread(payRunnable)
            payThread.start()
        } catch (e: Exception) {

        }

    }

    /**
     * Fills a PayReq from the server's prepay data and hands it to the WeChat SDK. The boolean
     * that sendReq returns is only logged, and the payment outcome is not handled in this method.
     */
    open fun goWeixin(resultData: PayResultDataVo) {
        LogUtils.eTag("到这了吗")
        try {
             var req = PayReq().apply {
                appId = resultData.appid // 应用APPID
                partnerId = resultData.partnerid // 商户号
                prepayId = resultData.prepayid // 预支付订单号
                packageValue = resultData.packageX
                nonceStr = resultData.noncestr // 随机字符串
                timeStamp = resultData.timestamp // 时间戳
                sign = resultData.sign // 签名
            }

            val api: IWXAPI = WXAPIFactory.createWXAPI(context, KEYS.WECHAT_APPID)
            // 成功返回true，失败返回false
            var sendReq = api.sendReq(req)
            LogUtils.eTag("sendReq",sendReq)
        } catch (e: Exception) {
            LogUtils.eTag("支付问题",GsonUtils.toJson(e))
        }
    }
    /**
     * 0 selects Alipay, which is the default, and 1 selects WeChat; only the two method rows
     * change it.
     */
    private var selectPosition = 0


    /**
     * Dispatches by the selected method: 0 sends chargeString to Alipay, and any other value goes
     * to WeChat with the whole result object.
     */
    fun pay(resultData: PayResultDataVo) {
        when (selectPosition){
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
     * Selection 0 gives type 1 and channel "ali_app"; any other selection gives type 2 and
     * "wx_app".
     */
    private val type: Int
        get() = if (selectPosition == 0) 1 else 2
    val channel: String
        get() = if (1 == type) "ali_app" else "wx_app"

    fun setPayTitle(str: String) {
        title?.text = str
    }

    /**
     * Returns the amount after the coupon when the balance covers it, otherwise the remaining
     * amount. For example, price 50 and coupon 10 give 40 with a balance of 60, but 25 with a
     * balance of 15.
     */
    fun getFormerPayPrice(): Float {
        return if (reallyPayPrice == 0.0f) floatPrice else reallyPayPrice
    }

    /**
     * The amount after the coupon, which is known only after setPrice has run.
     */
    fun getPrice(): Float {
        return floatPrice
    }
    /**
     * Takes effect only on the next setPrice call, which recomputes the price and redraws the
     * coupon row.
     */
    fun setCouponShow (chosen:CouponItemBean){
        checkCoupon = chosen
    }

    fun clearCoupon(){
        checkCoupon = null
    }
    // 点击优惠券布局时调用的回调
    private var couponCallback: ((Boolean) -> Unit)? = null

    fun setCheckCouponCallback(callback: ((Boolean) -> Unit)? = null) {
        couponCallback = callback
    }
    private var needBalance = true
    private var showTipStr = ""
    /**
     * Recomputes every amount and redraws the sheet from the current coupon, balance, style and
     * tip settings, so it can be called again after any of them changes.
     */
    fun setPrice(price: String?) {
        yeTv?.text = G_BALANCE.addZero() + "元"

        // The coupon row appears only once showCouponLayout has supplied a list; a chosen coupon's
        // amount takes priority over the count of available coupons.
        if (couponList != null) {
            line.gone()
            mLlCouponLayout.visible()
            if (checkCoupon != null) {
                mTvCoupon?.text = "-\u00A5${checkCoupon?.type_money}"
                mTvCoupon?.setTextColor(Color.parseColor("#FAC095"))
            } else {
                if (couponList?.size == 0) {
                    mTvCoupon?.text = "暂无优惠券可用"
                    mTvCoupon?.setTextColor(Color.parseColor("#ff7d7b7c"))
                } else {
                    mTvCoupon?.text = "有${couponList?.size}张优惠券可用"
                    mTvCoupon?.setTextColor(Color.parseColor("#0066FF"))
                }
            }
        } else {
            line.visible()
            mLlCouponLayout.gone()
        }

        // 点击显示优惠券布局触发相应的回调
        mLlCouponLayout?.singleClickListener {
            couponList?.let {
                if (it.isNotEmpty()) {
                    // 调用优惠券回调，传入是否余额支付
                    couponCallback?.invoke(reallyPayPrice == 0.0f)
                }
            }
        }
        if (!needBalance) {
            yeTv?.gone()
            yeTemp?.gone()
        }

        // A null or non-numeric price becomes 0, which any balance of zero or more covers.
        floatPrice = price?.toFloatOrNull() ?: 0f

        // Going through BigDecimal string forms keeps the subtraction exact. For example, 50 minus
        // coupon "10" gives 40, and a non-numeric coupon amount subtracts 0.
        if (checkCoupon != null){
            floatPrice = BigDecimal(floatPrice.toString())
                .subtract(BigDecimal((checkCoupon?.type_money?.toFloatOrNull() ?: 0f).toString())).toFloat()
        }

        // dontNeedBalance zeroes the balance here, so the whole amount after the coupon goes to
        // Alipay or WeChat.
        var balance = G_BALANCE_FLOAT
        if (!needBalance) balance = 0f

        // When the balance covers it, the price text shows the price argument exactly as passed,
        // and the amount to pay is zero. For example, price "30" with a balance of 30 takes this
        // branch.
        if (balance >= floatPrice) {
            priceView?.text = price
            reallyPayPrice = 0f
        } else {
            val bigCurrent = BigDecimal(floatPrice.toString())
            val bigExpend = BigDecimal(balance.toString())
            // The shown amount and reallyPayPrice both subtract the balance from the price after
            // the coupon. For example, price "50", coupon "10" and balance 15 show "25" and set
            // reallyPayPrice to 25.
            val realPay = BigDecimal(floatPrice.toString())
            val realAmount = realPay.subtract(bigExpend).toFloat()
            val exactPayPrice = bigCurrent.subtract(bigExpend).toFloat()

            sj_temp?.text = "还需支付金额"
            priceView?.text = realAmount.toString().addZero()
            reallyPayPrice = exactPayPrice
        }
        // Balance-only payment hides both method rows; otherwise the rows are shown and the button
        // states the amount to pay.
        if (reallyPayPrice == 0f) {
            enterTv?.text = "确认余额支付"
            zfbLayout?.gone()
            wxLayout?.gone()
        } else {
            zfbLayout?.visible()
            wxLayout?.visible()
            enterTv?.text = "确认支付${reallyPayPrice}元"
        }

        // The go-charge row offers the membership that matches useStyle, and styles without a case
        // keep the layout's default texts.
        when (useStyle) {
            0 -> {
                mFlGoCharge.gone()
            }
            1 -> {/*题库*/
                mFlGoCharge.visible()
                mCharge?.text = "开通题库会员"
                mTip?.text = "不限解析"
            }
            2 -> {/*题库*/
                mFlGoCharge.visible()
                mCharge?.text = "开通题库会员"
                mTip?.text = "不限下载"
            }
            6 -> {/*题库*/
                mFlGoCharge.visible()
                mCharge?.text = "开通题库会员"
                mTip?.text = "不限试卷"
            }
            3 -> {/*学习*/
                mFlGoCharge.visible()
                mCharge?.text = "开通学习会员"
                mTip?.text = "不限查看"
            }
            4 -> {/*学习*/
                mFlGoCharge.visible()
                mCharge?.text = "开通学习会员"
                mTip?.text = "不限阅读"
            }
            5 -> {/*学习*/
                mFlGoCharge.visible()
                mCharge?.text = "开通学习会员"
                mTip?.text = "不限提问"
            }

            102 -> {/*排盘*/
                mFlGoCharge.visible()
                mCharge?.text = "开通排盘会员"
                mTip?.text = "不限分析"
                mTip?.visibility = View.GONE
            }

            108 -> {/*大运势*/
                mFlGoCharge.visible()
                mCharge?.text = "开通大运势会员"
                mTip?.text = "报告不限次"
            }

            109 -> {/*综合*/
                mFlGoCharge.visible()
                mCharge?.text = "开通综合会员"
                mTip?.text = "超值推荐"
            }

            else -> {
                mFlGoCharge.visible()
            }
        }
        // When the tip is off, its stored text is cleared too, so turning it on later needs
        // setShowTipStr again.
        if (needShowTip){
            mTvTip.visible()
            mTvTip?.text = this.showTipStr
        }else{
            mTvTip.gone()
            this.showTipStr = ""
            mTvTip?.text = ""
        }
        NumberUtils.format(reallyPayPrice, 1)
    }

    /**
     * Any non-null list, including an empty one, makes the coupon row appear on the next setPrice.
     */
    fun showCouponLayout(list: List<CouponItemBean>){
        this@PayDialog.couponList = list
    }

    fun payByBalance(): Boolean {
        return reallyPayPrice == 0f
    }

    /**
     * There is no setter that turns balance use back on for this instance.
     */
    fun dontNeedBalance() {
        this@PayDialog.needBalance = false
    }


    companion object {
        /**
         * The only way to create the dialog.
         */
        fun getInstance(context: Context): PayDialog {
            return PayDialog(context, R.style.custom_dialog3)
        }
    }

    fun setUseStyle(useStyle: Int) {
        this@PayDialog.useStyle = useStyle
    }

    fun useBalancePay() {
    }

    fun setShowTip(b: Boolean) {
        this@PayDialog.needShowTip = b
    }

    private var needShowTip = false

    fun setShowTipStr(tipStr: String?) {
        this@PayDialog.showTipStr = tipStr ?: ""
    }
    /**
     * Registers a click listener on the same go-charge view that initView set up. Before onCreate
     * the view is still null, so the call has no effect.
     */
    fun setBottomButton(callBack: (() -> Unit)? = null) {
        mFlGoCharge?.singleClickListener  {
            callBack?.invoke()
        }
    }

    // Property forms of the getters, for the Kotlin callers.
    @get:JvmName("getFormerPayPriceAlias")
    val formerPayPrice: Float
        get() = getFormerPayPrice()
    /**
     * The getter returns the amount after the coupon as a float string, such as "40.0", and the
     * setter runs setPrice.
     */
    @get:JvmName("getPriceAlias")
    @set:JvmName("setPriceAlias")
    var price: String?
        get() = getPrice().toString()
        set(value) = setPrice(value)
}
