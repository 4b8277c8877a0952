/*
 * A centered payment dialog that works out how much of an order price the stored balance covers,
 * applies an optional coupon, and offers two external payment channels for any remainder. Callers
 * set the options first (use style, coupon list, chosen coupon, tip, balance flag), then call
 * setPrice, which does the arithmetic and refreshes the views; those view updates only land once
 * onCreate has run initView. The confirm button tells the caller through callback whether the
 * balance alone is enough. The caller then calls pay, which routes by selectPosition to goAli or
 * goWeixin. reallyPayPrice equal to 0 is the shared "balance covers it" signal read by the click
 * handlers, payByBalance and getFormerPayPrice.
 */
package com.alnebex.app.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NumberUtils
import com.blankj.utilcode.util.SizeUtils
import com.alnebex.app.KEYS
import com.alnebex.app.R
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.PayResult
import com.alnebex.app.entity.PayResultDataVo
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.addZero
import com.alnebex.app.ext.getG_BALANCE
import com.alnebex.app.ext.getG_BALANCE_FLOAT
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.ui.activity.NewMemberDetailsActivity
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyRelativeLayout
import com.alnebex.app.view.MyTextView
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/**
 * Instances come only from getInstance, which fixes the theme; the class is open, so goWeixin can
 * be overridden.
 */
open class CenterCoursePayDialog private constructor(context: Context, themeResId: Int) :
    AlertDialog(context, themeResId) {

    /**
     * 0 hides the membership entry; 1–5 and 102 pick its texts in setPrice, and 1–4 and 102 pick
     * the aValue passed to NewMemberDetailsActivity on click.
     */
    private var useStyle = 0
    /**
     * When false, setPrice treats the balance as 0 and hides both balance views; only
     * dontNeedBalance changes it.
     */
    private var needBalance = true
    private var yeTv: MyTextView? = null
    private var yeTemp: MyTextView? = null
    internal var price: MyTextView? = null
    private var enterTv: MyTextView? = null

    private var zfbIcon: MyImageView? = null
    private var wxIcon: MyImageView? = null

    private var zfbLayout: MyFrameLayout? = null
    private var wxLayout: MyFrameLayout? = null

    private var mTvCoupon: MyTextView? = null
    private var checkCoupon: CouponItemBean? = null
    /**
     * Parsed price minus the chosen coupon's amount, before any balance is taken off.
     */
    private var floatPrice = 0.0F//传递进来的价格
    /**
     * Amount left after the balance; exactly 0.0f when the balance covers floatPrice, otherwise
     * positive.
     */
    var reallyPayPrice = 0.0F//真正需要支付的钱
    /**
     * Null hides the coupon row entirely; an empty list shows the row with a "none available"
     * text.
     */
    private var couponList: List<CouponItemBean>? = null
    private var mLlCouponLayout: MyRelativeLayout? = null
    private var mTip: MyTextView? = null
    private var mCharge: MyTextView? = null
    private var mFlGoCharge: MyFrameLayout? = null
    private var title: MyTextView? = null
    private var line: View? = null
    private var showTipStr: String = ""
    private var needShowTip: Boolean = false
    private var mTvTip: MyTextView? = null

    companion object {

        fun getInstance(context: Context): CenterCoursePayDialog {
            return CenterCoursePayDialog(context, R.style.custom_dialog3)
        }
    }

    /**
     * Built once with the dialog's context and reused on every cancel tap.
     */
    private var sureDialog = PaySecondaryConfirmationDialog(context)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.center_course_dialog_pay)
        this.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        this.window?.decorView?.setPadding(0, 0, 0, 0);
        this.window?.setGravity(Gravity.CENTER);
        this.window?.setWindowAnimations(R.style.itemAnim);
        setCanceledOnTouchOutside(true)
        val layoutParams = this.window?.attributes
        // The window width is fixed at 312dp whatever the screen size.
        layoutParams?.width = SizeUtils.dp2px(312F)
        this.window?.attributes = layoutParams
        initView()
    }

    private fun initView() {
        // Cancel does not close the dialog; it opens a confirmation dialog, and only that dialog's
        // callback closes both.
        findViewById<View>(R.id.cancel)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                sureDialog.show()
                sureDialog.setButton("继续支付")
                sureDialog.setData(
                    "订单提示",
                    "当前这笔订单未成功，是否继续支付？"
                )
                sureDialog.setButtonCancle("放弃支付")
                sureDialog.setCallback {
                    sureDialog.dismiss()
                    this@CenterCoursePayDialog.dismiss()
                }
            }
        })

        zfbLayout = findViewById(R.id.zfb)
        wxLayout = findViewById(R.id.wx)
        price = findViewById(R.id.price)
        yeTv = findViewById<MyTextView>(R.id.ye2)
        yeTemp = findViewById<MyTextView>(R.id.ye)
        zfbIcon = findViewById(R.id.zfb_icon)
        wxIcon = findViewById(R.id.wx_icon)
        mLlCouponLayout = findViewById(R.id.mLlCouponLayout)
        line = findViewById(R.id.line)
        mTvCoupon = findViewById(R.id.mTvCoupon)
        mFlGoCharge = findViewById(R.id.mFlGoCharge)
        mTip = findViewById(R.id.mTip)
        mCharge = findViewById(R.id.mCharge)
        mTvTip = findViewById(R.id.mTvTip)
        title = findViewById(R.id.title)

        zfbLayout?.setOnClickListener {
            // When the balance covers the price the channel rows are hidden, and this guard also
            // ignores any tap, so selectPosition keeps its value.
            if (reallyPayPrice == 0.0F) {
                //余额足够
                return@setOnClickListener
            }
            // Position 0 routes pay to goAli and makes getChannel return "ali_app"; the two icons
            // swap to show the selection.
            selectPosition = 0
            zfbIcon?.setImageResource(R.mipmap.ds_fw_xz)
            wxIcon?.setImageResource(R.mipmap.ds_fw_yx)
        }

        wxLayout?.setOnClickListener {
            if (reallyPayPrice == 0.0F) {
                //余额足够
                return@setOnClickListener
            }
            selectPosition = 1
            zfbIcon?.setImageResource(R.mipmap.ds_fw_yx)
            wxIcon?.setImageResource(R.mipmap.ds_fw_xz)
        }

        enterTv = findViewById(R.id.enter)
        enterTv?.singleClickListener {
            // Passes true when no external payment is needed; the dialog stays open, so the caller
            // decides when to dismiss it.
            callback?.invoke(reallyPayPrice == 0.0F)
        }

        mFlGoCharge?.singleClickListener {
            // Styles 1 and 2 send aValue "1", 3 and 4 send "2", and 102 sends "102"; style 5 opens
            // nothing, but the dialog still closes below.
            when (useStyle) {
                1, 2 -> {
                    val intent = Intent(context, NewMemberDetailsActivity::class.java)
                    val bean = TransBean()
                    bean.aValue = "1"
                    intent.putExtra("data", bean)
                    ActivityUtils.startActivity(intent)
                }
                3, 4 -> {
                    val intent = Intent(context, NewMemberDetailsActivity::class.java)
                    val bean = TransBean()
                    bean.aValue = "2"
                    intent.putExtra("data", bean)
                    ActivityUtils.startActivity(intent)
                }
                102 -> {
                    val intent = Intent(context, NewMemberDetailsActivity::class.java)
                    val bean = TransBean()
                    bean.aValue = "102"
                    intent.putExtra("data", bean)
                    ActivityUtils.startActivity(intent)
                }
            }
            dismiss()
        }
    }

    /**
     * Set through setCallback; a null callback makes the confirm tap do nothing.
     */
    private var callback: ((useBalance: Boolean) -> Unit)? = null

    fun setCallback(block: ((useBalance: Boolean) -> Unit)? = null) {
        callback = block
    }


    /**
     * Exceptions from super.show() are caught and dropped, so a failed show leaves the dialog
     * hidden without an error.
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
        this.dismissListener = listener
    }

    interface OnDialogDismissListener {
        fun dialogDismiss()
    }

    /**
     * The listener runs only after super.dismiss() returns normally, and on every dismiss call,
     * including the ones from the cancel confirmation and the membership entry.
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

    val WHAT_ALI = 1
    /**
     * Handler() binds to the looper of the thread that builds the dialog, so results posted from
     * the payment thread are handled there, where the toast and EventBus post run.
     */
    private val mHandler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == WHAT_ALI) {
                // The failure path sends an empty map, which goes through PayResult the same way;
                // only the status "9000" posts PaySuccess, and any other value shows the cancel
                // toast.
                val map = msg.obj as Map<String?, String?>
                val payResult = PayResult(map)
                when (payResult.resultStatus) {
                    "9000" -> {
                        showShortMsg("支付成功")
                        val bean = PaySuccess()
                        // The platform tag lets EventBus subscribers tell which channel produced
                        // the success.
                        bean.platform = "ALI"
                        EventBus.getDefault().post(bean)
                    }
                    else -> {
                        showShortMsg("取消支付")
                    }
                }
            }
        }
    }

    fun goAli(aliStr: String?) {
        try {

            // payV2 blocks until the payment flow ends, so it runs on a fresh thread and hands its
            // result map back through mHandler.
            val alipayRunnable = Runnable {
                try {
                    // PayTask gets the current top activity rather than this dialog's context.
                    val alipay = PayTask(ActivityUtils.getTopActivity());
                    // 调用支付接口，获取支付结果
                    val resultMap = alipay.payV2(aliStr, true)
                    val msg = Message()
                    msg.what = WHAT_ALI
                    msg.obj = resultMap
                    mHandler.sendMessage(msg)
                } catch (e: Exception) {
                    val msg = Message()
                    msg.what = WHAT_ALI
                    msg.obj = emptyMap<String, String>()
                    mHandler.sendMessage(msg)
                }
            }
            val alipayThread = Thread(alipayRunnable)
            alipayThread.start()
        } catch (e: Exception) {
        }
    }

    open fun goWeixin(resultData: PayResultDataVo) {
        LogUtils.eTag("到这了吗")
        try {
            // Each request field is copied one-to-one from the response object; packageX fills
            // packageValue.
            val req = PayReq()
            //微信开放平台审核通过的应用APPID
            req.appId = resultData.appid
            req.partnerId = resultData.partnerid
            req.prepayId = resultData.prepayid
            req.packageValue = resultData.packageX
            req.nonceStr = resultData.noncestr
            req.timeStamp = resultData.timestamp
            req.sign = resultData.sign
            // Only whether sendReq accepted the request is logged; this method does not observe
            // the payment outcome.
            LogUtils.eTag(
                "sendReq",
                WXAPIFactory.createWXAPI(context, KEYS.WECHAT_APPID).sendReq(req)
            )

        } catch (e: Exception) {
            LogUtils.eTag("支付问题", GsonUtils.toJson(e))
        }
    }

    fun pay(resultData: PayResultDataVo) {
        // Position 0 goes to goAli with chargeString; every other value goes to goWeixin with the
        // full response.
        when (selectPosition) {
            0 -> {//支付宝支付
                goAli(resultData.chargeString)
            }
            1 -> {//微信支付
                goWeixin(resultData)

            }
            else -> {
                goWeixin(resultData)
            }
        }
    }

    /**
     * Defaults to 0, and setPrice never resets it, so the last selection carries over to the next
     * setPrice call.
     */
    private var selectPosition = 0
    /**
     * Maps position 0 to type 1 and any other position to 2.
     */
    private fun getType(): Int {
        return if (selectPosition == 0) {
            1
        } else {
            2
        }
    }

    /**
     * Returns the channel code for the current selection, decided through getType.
     */
    fun getChannel(): String {
        return if (1 == getType()) {
            "ali_app"
        } else {
            "wx_app"
        }
    }

    fun setPayTitle(str: String) {
        title?.text = str
    }

    //前面所需要支付的价格
    fun getFormerPayPrice(): Float {
        // Example: price 50 with balance 80 gives reallyPayPrice 0, so this returns 50; with
        // balance 20 it returns 30.
        return if (reallyPayPrice == 0.0f) {
            //从余额去扣除了
            floatPrice
        } else {
            reallyPayPrice
        }
    }

    //需要支付的价格
    fun getPrice(): Float {
        // Includes the coupon deduction but not the balance deduction.
        return floatPrice
    }

    /**
     * Takes effect only on the next setPrice call, which reads checkCoupon.
     */
    fun setCouponShow(bean: CouponItemBean) {
        checkCoupon = bean
    }

    fun clearCoupon() {
        checkCoupon = null
    }

    private var couponCallback: ((Boolean, List<CouponItemBean>) -> Unit)? = null
    fun setCheckCouponCallback(block: ((Boolean, List<CouponItemBean>) -> Unit)? = null) {
        couponCallback = block
    }

    /**
     * Example: text "100", coupon type_money "15", balance 30 gives floatPrice 85, reallyPayPrice
     * 55 and the button text "确认支付55.0元"; with balance 90 it gives reallyPayPrice 0, the balance
     * text with 85.0, and hidden channel rows.
     */
    fun setPrice(text: String?) {
        yeTv?.text = "${getG_BALANCE().addZero()}元"
        price?.text = text
        if (couponList != null) {
            line.gone()
            mLlCouponLayout.visible()
            if (checkCoupon != null) {
                //有优惠券
                mTvCoupon?.text = "-¥${checkCoupon?.type_money}"
                mTvCoupon?.setTextColor(Color.parseColor("#FAC095"))
            } else {
                //没有优惠券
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
        // The listener is replaced on every call and reads reallyPayPrice at tap time; an empty
        // list never reaches couponCallback.
        mLlCouponLayout?.singleClickListener {
            couponList?.let {
                if (it.isNotEmpty()) {
                    couponCallback?.invoke(reallyPayPrice == 0.0f, it)
                }
            }
        }


        //仅仅只是支付显示
        if (!needBalance) {
            yeTv?.gone()
            yeTemp?.gone()
        }
        // Null or unparsable text becomes 0, and 0 >= 0 then picks the balance path even when
        // needBalance is false.
        floatPrice = text?.toFloatOrNull() ?: 0F
        checkCoupon?.let {
            // Both sides go through toString into BigDecimal, so 0.3f minus 0.1f gives 0.2 rather
            // than a binary float remainder; a coupon larger than the price leaves floatPrice
            // negative.
            floatPrice = (floatPrice.toString().toBigDecimal() -
                (it.type_money?.toFloatOrNull() ?: 0F).toString().toBigDecimal()).toFloat()
        }
        var balance = getG_BALANCE_FLOAT()
        if (!needBalance) { //余额不支持作为支付方式
            balance = 0.0f
        }
        // An exact match counts as covered, which keeps reallyPayPrice at exactly 0.0f rather than
        // a computed difference, so the equality checks elsewhere hold.
        if (balance >= floatPrice) {
            //余额足够支付
            reallyPayPrice = 0.0f
        } else {
            reallyPayPrice =
                (floatPrice.toString().toBigDecimal() - balance.toString()
                    .toBigDecimal()).toFloat()

        }
        val payFloat =
            ((text?.toFloatOrNull() ?: 0F).toString().toBigDecimal() - balance.toString().toBigDecimal()).toFloat()
        // The button shows floatPrice on the balance path and the remainder otherwise, with the
        // channel rows shown only when a remainder exists.
        if (reallyPayPrice == 0.0f) {
            enterTv?.text = "确认余额支付${floatPrice}元"
            zfbLayout?.gone()
            wxLayout?.gone()
        } else {
            zfbLayout?.visible()
            wxLayout?.visible()
            enterTv?.text = "确认支付${reallyPayPrice}元"
        }
        when (useStyle) {
            0 -> mFlGoCharge.gone()//不显示
            else -> {
                mFlGoCharge.visible()
                when (useStyle) {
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
                    102 -> {
                        mCharge?.text = "开通排盘会员"
                        mTip?.text = "不限分析"
                        // The needShowTip block below runs afterwards and sets the final
                        // visibility of mTvTip.
                        mTvTip.gone()
                    }
                }
            }
        }
        // Turning the tip off also clears showTipStr, so a later setShowTip(true) needs
        // setShowTipStr again before the next setPrice.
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
     * Must be called before setPrice for the coupon row to appear, because setPrice checks
     * couponList.
     */
    fun showCouponLayout(list: List<CouponItemBean>) {
        couponList = list
    }


    /**
     * True exactly when the last setPrice found the balance sufficient.
     */
    fun payByBalance(): Boolean {
        return reallyPayPrice == 0.0f
    }

    fun useBalancePay() {
    }

    //不带余额 只做支付的
    fun dontNeedBalance() {
        this.needBalance = false
    }

    /**
     * Read both by setPrice for the texts and by the membership entry's click handler for the
     * target.
     */
    fun setUseStyle(style: Int) {
        useStyle = style
    }

    fun setShowTip(show: Boolean) {
        this.needShowTip = show
    }

    fun setShowTipStr(str: String?) {
        this.showTipStr = str ?: ""
    }

    // Property forms of the getters, for the Kotlin callers.
    @get:JvmName("getFormerPayPriceAlias")
    val formerPayPrice: Float
        get() = getFormerPayPrice()
    /**
     * Both aliases rename their JVM getters, because a property's default getter name would clash
     * with the existing getFormerPayPrice() and getChannel() methods.
     */
    @get:JvmName("getChannelAlias")
    val channel: String
        get() = getChannel()
}
