/*
 * A bottom-sheet payment dialog shows an amount, takes off an optional coupon and, unless
 * disabled, the global balance, then starts an Alipay or WeChat payment for whatever remains.
 * Callers call showCouponLayout and dontNeedBalance before setPrice, because setPrice reads
 * couponList and needBalance when it works out the price. A coupon picked later goes through
 * setCouponShow and extracted, which rebuild the price from the stored amount. The confirm button
 * only runs the caller's callback, and the caller then hands order data to pay. Alipay results
 * come back through mHandler, which posts a PaySuccess event or re-enables the button.
 */
package com.alnebex.app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.app.AlertDialog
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
import com.alnebex.app.ext.G_BALANCE
import com.alnebex.app.ext.G_BALANCE_FLOAT
import com.alnebex.app.ext.addZero
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyRelativeLayout
import com.alnebex.app.view.MyTextView
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.math.BigDecimal
import org.greenrobot.eventbus.EventBus

/**
 * The constructor is private, so getInstance is the only way to build the dialog, and it always
 * applies the custom_dialog3 theme.
 */
open class PayDialogBaogao private constructor(context: Context, themeResId: Int) : AlertDialog(context, themeResId) {

    /**
     * 0 selects Alipay and 1 selects WeChat; starting at 0 makes Alipay the default, and both pay
     * and getType read this value.
     */
    private var selectPosition = 0

    private var zfbLayout: MyFrameLayout? = null
    private var wxLayout: MyFrameLayout? = null

    private var zfbIcon: MyImageView? = null
    private var wxIcon: MyImageView? = null

    private var enterTv: MyTextView? = null
    private var mFlGoCharge: MyFrameLayout? = null
    private var title: MyTextView? = null
    /**
     * The confirmation dialog is built together with this one, while the coupon dialog is fetched
     * lazily from CenterCouponItemDialog.getInstance on first use.
     */
    private var sureDialog: PaySecondaryConfirmationDialog = PaySecondaryConfirmationDialog(context)
    private val couponDialog: CenterCouponItemDialog by lazy { CenterCouponItemDialog.getInstance(context) }
    private var line: View? = null;

    companion object {
        fun getInstance(context: Context): PayDialogBaogao {
            return PayDialogBaogao(context, R.style.custom_dialog3)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pay_baogao)
        // Transparent background, zero decor padding, bottom gravity and full width make the
        // dialog a bottom sheet; the edited attributes only take effect once they are assigned
        // back to the window.
        window?.also { it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) }
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)
        setCanceledOnTouchOutside(true)
        val lp: WindowManager.LayoutParams? = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = lp
        initView()
    }

    private fun initView() {
        // Closing does not dismiss at once: it asks for confirmation, and only the confirmation
        // callback dismisses both dialogs, so the cancel button leaves this dialog open.
        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            sureDialog.show()
            sureDialog.setButton("继续支付")
            sureDialog.setData("订单提示", "当前这笔订单未成功，是否继续支付？")
            sureDialog.setButtonCancle("放弃支付")
            sureDialog.setCallback {
                sureDialog.dismiss()
                dismiss()
            }
        }

        mLlCouponLayout = findViewById(R.id.mLlCouponLayout)
        mTvCoupon = findViewById(R.id.mTvCoupon)

        zfbLayout = findViewById(R.id.zfbLayout)
        wxLayout = findViewById(R.id.wxLayout)
        yeTv = findViewById(R.id.yeTv)
        yeTemp = findViewById(R.id.ye)
        zfbIcon = findViewById(R.id.zfbIcon)
        wxIcon = findViewById(R.id.wxIcon)
        line = findViewById(R.id.line)
        mFlGoCharge = findViewById(R.id.mFlGoCharge)
        mTip = findViewById(R.id.mTip)
        mCharge = findViewById(R.id.mCharge)
        mTvTip = findViewById<MyTextView>(R.id.mTvTip)


        title = findViewById(R.id.title)
        title?.text = "支付"

        // The two rows act as a radio pair; clicks are ignored when reallyPayPrice is 0, since the
        // balance then covers the price and the rows are hidden.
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

        enterTv = findViewById(R.id.dialog_go_pay)
        // Confirming only runs the caller's callback; the caller fetches order data and calls pay,
        // and setCanClick re-enables this button when a payment fails.
        enterTv?.singleClickListener {
            callback?.also {
                it()
            }
        }

        // The charge row runs its callback first and then dismisses, so the callback still sees
        // the dialog's state.
        mFlGoCharge?.singleClickListener {
            bottomButtonCallback?.also { it() }
            dismiss()
        }

        // Nothing opens when the list is null or empty; picking a coupon stores it and
        // recalculates the price through setCouponShow.
        mLlCouponLayout?.singleClickListener {
            if (couponList != null) {
                if (couponList?.size!! > 0) {
                    couponDialog?.also {
                        it.setCallback {
                            couponDialog?.dismiss()
                            checkCoupon = it
                            setCouponShow(it!!)
                        }
                    }

                    couponDialog?.also {
                        it.setData(couponList!!)
                        it.show()
                    }
                }
            }
        }

    }


    private var callback: (() -> Unit)? = null

    fun setCallback(callback: (() -> Unit)? = null) {
        this.callback = callback
    }

    private var bottomButtonCallback: (() -> Unit)? = null

    fun setBottomButtonCallBack(block: (() -> Unit)? = null) {
        this.bottomButtonCallback = block
    }


    fun setCanClick() {
        enterTv?.isEnabled = true
    }

    /**
     * Any exception from super.show is swallowed, so a failed show leaves no trace.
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

    interface OnDialogDismissListener {
        fun dialogDismiss()
    }

    private var dismissListener: OnDialogDismissListener? = null
    fun setOnDialogDismissListener(listener: OnDialogDismissListener) {
        dismissListener = listener
    }

    /**
     * The dismiss listener is told only if super.dismiss returned without throwing.
     */
    override fun dismiss() {
        try {
            super.dismiss()
            dismissListener?.dialogDismiss()
        } catch (e: Exception) {
        }
    }

    val WHAT_ALI = 1

    /**
     * A Handler made with no Looper argument binds to the thread that builds the dialog, so
     * handleMessage runs there and can touch the views.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == WHAT_ALI) {
                // Both paths of goAli send a map: the pay result, or an empty map after an
                // exception. Any status other than "9000" shows a toast and re-enables the confirm
                // button.
                val payResult = PayResult(msg.obj as Map<String?, String?>)
                when (payResult.resultStatus) {
                    "9000" -> {
                        showShortMsg("支付成功")
                        val paySuccess = PaySuccess()
                        paySuccess.platform = "ALI"
                        EventBus.getDefault().post(paySuccess)
                    }
                    else -> {
                        showShortMsg("取消支付")
                        setCanClick()
                    }
                }
            }
        }
    }

    override fun hide() {
        try {
            super.hide()
        } catch (e: Exception) {
        }
    }

    /**
     * payV2 returns its result map synchronously, so it runs on a new Thread built from the top
     * activity rather than this dialog's context, and the map reaches mHandler as a WHAT_ALI
     * message.
     */
    fun goAli(aliStr: String?) {
        try {
            val payRunnable = Runnable {
                try {
                    val payTask = PayTask(ActivityUtils.getTopActivity())
                    val result: MutableMap<String, String> = payTask.payV2(aliStr, true)
                    val msg = Message()
                    msg.what = WHAT_ALI
                    msg.obj = result
                    mHandler.sendMessage(msg)
                } catch (e: java.lang.Exception) {
                    val msg = Message()
                    msg.what = WHAT_ALI
                    msg.obj = emptyMap<String, String>()
                    mHandler.sendMessage(msg)
                }
            }
            val payThread = Thread(payRunnable)
            payThread.start()
        } catch (e: java.lang.Exception) {

        }
    }


    /**
     * Copies the order fields into a PayReq and sends it through an API built with
     * KEYS.WECHAT_APPID; only sendReq's return value is logged here, and an exception is logged
     * before the confirm button is re-enabled.
     */
    open fun goWeixin(resultData : PayResultDataVo){
        try {
            val req = PayReq()
            req.appId = resultData!!.appid
            req.partnerId = resultData!!.partnerid
            req.prepayId = resultData!!.prepayid
            req.packageValue = resultData!!.packageX
            req.nonceStr = resultData!!.noncestr
            req.timeStamp = resultData!!.timestamp
            req.sign = resultData!!.sign
            LogUtils.eTag("sendReq", WXAPIFactory.createWXAPI(getContext(), KEYS.WECHAT_APPID).sendReq(req))

        }catch (e: java.lang.Exception){
            LogUtils.eTag("支付问题",GsonUtils.toJson(e));
            setCanClick()
        }
    }

    /**
     * Position 0 pays through Alipay with chargeString; every other value pays through WeChat with
     * the whole order.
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
     * Maps selection 0 to type 1 and anything else to 2, and getChannel turns type 1 into
     * "ali_app" and the rest into "wx_app".
     */
    private fun getType(): Int {
        return if (selectPosition == 0) {
            1
        } else {
            2
        }
    }

    fun getChannel(): String {
        return if (1 == getType()) {
            "ali_app"
        } else {
            "wx_app"
        }
    }

    fun setPayTitle(str: String) {
        title?.setText(str)
    }

    private var yeTemp: MyTextView? = null
    private var yeTv: MyTextView? = null
    private var mTvTip: MyTextView? = null
    /**
     * The amount still owed after coupon and balance; 0 means the balance covers everything, which
     * drives payByBalance, the button label and whether the method rows react.
     */
    var reallyPayPrice: Float = 0.0f
    /**
     * When the balance covers the price this returns floatPrice, the price after any coupon. For
     * example, price 30, coupon 5 and balance 40 give floatPrice 25 and reallyPayPrice 0, so it
     * returns 25.
     */
    fun getFormerPayPrice(): Float {
        return if (reallyPayPrice == 0f) {
            floatPrice
        } else {
            reallyPayPrice
        }
    }

    private var floatPrice: Float = 0f

    private var mTvCoupon: MyTextView? = null
    private var mLlCouponLayout: MyRelativeLayout? = null
    /**
     * Starts again from the stored amount, so repeated picks do not stack discounts: amount "30"
     * with type_money "5" gives floatPrice 25.0. An unparsable type_money counts as a 0 discount.
     */
    fun setCouponShow(bean: CouponItemBean) {
        floatPrice = amount?.toFloatOrNull() ?: 0f
        checkCoupon = bean
        val discountMoney = bean.type_money?.toFloatOrNull() ?: 0f

        mTvCoupon?.setText("-¥" + checkCoupon?.type_money)

        Log.e("优惠券", "金额之前" + floatPrice)
        floatPrice = BigDecimal(floatPrice.toString()).subtract(BigDecimal(discountMoney.toString())).toFloat()
        Log.e("优惠券", "金额之后" + floatPrice)
        Log.e("优惠券", "减掉的优惠金额" + discountMoney)
        extracted()
    }

    private var checkCoupon: CouponItemBean? = null
    private var couponList: MutableList<CouponItemBean>? = null

    /**
     * Only forgets the selected coupon; floatPrice, reallyPayPrice and the coupon label keep their
     * values.
     */
    fun clearCoupon() {
        checkCoupon = null
    }

    private var couponCallback: ((List<CouponItemBean>) -> Unit)? = null

    fun setCheckCouponCallback(callBack: ((List<CouponItemBean>) -> Unit)? = null) {
        this.couponCallback = callBack
    }


    /**
     * Subtracts the balance from the post-coupon price. For example, balance 10 against floatPrice
     * 25 gives reallyPayPrice 15.0, and the button then shows that amount.
     */
    private fun extracted() {
        val w = if (needBalance) {
            G_BALANCE_FLOAT
        } else {
            0.00f
        }

        // Like setPrice, this compares against the global balance only while it is in use, so
        // not after dontNeedBalance.
        if (w >= floatPrice) {
            reallyPayPrice = 0f
        } else {
            //重点提示，不可用强转，必须用字符串构造
            val bigPrice = BigDecimal(floatPrice.toString())

            val bigW = BigDecimal(w.toString())

            reallyPayPrice = bigPrice.subtract(bigW).toFloat()
        }
        // With nothing left to pay, the method rows are hidden and the button asks to confirm a
        // balance payment.
        if (reallyPayPrice == 0f) {
            enterTv?.text = "确认余额支付"
            zfbLayout?.gone()
            wxLayout?.gone()
        } else {
            zfbLayout?.visible()
            wxLayout?.visible()
            enterTv?.text = "实际支付" + reallyPayPrice + "元"
        }
    }

    private var mTip: MyTextView? = null
    private var mCharge: MyTextView? = null


    /**
     * A null buttonName hides the charge row, and a null buttonAlert hides the tip; non-null
     * values show the row with that text.
     */
    fun setTitileAndButton(name: String?, buttonName: String?, buttonAlert: String?) {
        title?.text = name

        if (buttonName != null) {
            mFlGoCharge?.visibility = View.VISIBLE
            mCharge?.text = buttonName
        } else {
            mFlGoCharge?.visibility = View.GONE
        }
        if (buttonAlert != null) {
            mTip?.visibility = View.VISIBLE
            mTip?.text = buttonAlert
        } else {
            mTip?.visibility = View.GONE
        }
    }

    fun hideBottomButton(){
        mFlGoCharge?.visibility = View.GONE
    }

    private var amount: String? = null
    /**
     * The views are assigned only in onCreate, so call this after show(). The raw string is kept
     * in amount so that setCouponShow can later rebuild the price from it.
     */
    fun setPrice(str: String?) {
        yeTv?.text = G_BALANCE.addZero() + "元"

        amount = str
        if (!needBalance) {
            yeTv?.gone()
            yeTemp?.gone()
        }

        var amountTv = findViewById<TextView>(R.id.tvBaogaoAmount)
        amountTv.text = str

        // A null or unparsable price becomes 0, which any non-negative balance covers, so the
        // dialog then offers a balance payment.
        floatPrice = str?.toFloatOrNull() ?: 0f

        // A null list hides the coupon row and shows the divider; an empty list shows a grey
        // "none" message, otherwise the count appears in blue.
        if (couponList != null) {
            line?.gone()
            mLlCouponLayout?.visible()
            if (couponList?.size!! == 0) {
                mTvCoupon?.setText("暂无优惠券可用")
                mTvCoupon?.setTextColor(Color.parseColor("#ff7d7b7c"))
            } else {
                mTvCoupon?.setText("有" + couponList?.size + "张优惠券可用")
                mTvCoupon?.setTextColor(Color.parseColor("#0066FF"))
            }
        } else {
            line?.visible()
            mLlCouponLayout?.gone()
        }

        val w = if (needBalance) {
            G_BALANCE_FLOAT
        } else {
            0.00f
        }
        // Uses the raw price with no coupon, matching showCouponLayout clearing the selection. For
        // example, price "30" and balance 12.5 give 17.5.
        if (w >= floatPrice) {
            reallyPayPrice = 0f
        } else {
            //重点提示，不可用强转，必须用字符串构造
            val bigPrice = BigDecimal(floatPrice.toString())

            val bigW = BigDecimal(w.toString())

            reallyPayPrice = bigPrice.subtract(bigW).toFloat()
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
        NumberUtils.format(reallyPayPrice, 1)

    }

    //设置优惠券
    fun showCouponLayout(data: MutableList<CouponItemBean>?) {
        // Clears the previous selection so that a coupon from an earlier list is not reported by
        // getChooseCoupon.
        this.couponList = data
        checkCoupon = null
    }

    fun getChooseCoupon(): CouponItemBean? {
        return checkCoupon
    }


    /**
     * True when no third-party payment is needed because the balance covers the whole price.
     */
    fun payByBalance(): Boolean {
        return reallyPayPrice == 0f
    }

    private var needBalance: Boolean = true
    /**
     * There is no setter to turn the balance back on, so this stays in force for the life of the
     * dialog instance.
     */
    fun dontNeedBalance() {
        needBalance = false
    }

    private var useStyle: Int = 0
    fun setUseStyle(style: Int) {
        this.useStyle = style
    }

    fun useBalancePay(){

    }

    private var needShowTip = false
    fun setShowTip(showTip: Boolean) {
        this.needShowTip = showTip
    }

    private var showTipStr = ""
    fun setShowTipStr(str: String?) {
        this.showTipStr = str ?: ""
    }

    // Property forms of the getters, for the Kotlin callers.
    @get:JvmName("getChooseCouponAlias")
    val chooseCoupon: CouponItemBean?
        get() = getChooseCoupon()
    /**
     * JvmName renames the getter, because a property called formerPayPrice would otherwise get a
     * JVM getter named getFormerPayPrice, clashing with the function of that name; the same holds
     * for chooseCoupon and channel.
     */
    @get:JvmName("getFormerPayPriceAlias")
    val formerPayPrice: Float
        get() = getFormerPayPrice()
    @get:JvmName("getChannelAlias")
    val channel: String
        get() = getChannel()
}
