/*
 * Shows a bottom-sheet payment dialog that lets the user pick a membership price or pay a given
 * amount, apply one coupon, offset the account balance, and choose Alipay or WeChat for any
 * remainder. setCount or setPrice fill the views and compute floatPrice, the price after the
 * coupon, and reallyPayPrice, what remains after the balance. When reallyPayPrice is 0f the
 * channel rows are hidden and the button confirms a balance payment. The confirm button disables
 * itself and hands the chosen Price to the caller's callback; the caller later calls pay, and
 * setCanClick re-enables the button after a failure. Alipay runs on a worker thread and reports
 * back through mHandler, which posts a PaySuccess event when the status is "9000".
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
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NumberUtils
import com.alnebex.app.KEYS
import com.alnebex.app.R
import com.alnebex.app.bean.user.HYInfoBean
import com.alnebex.app.bean.user.Price
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.PayResult
import com.alnebex.app.entity.PayResultDataVo
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.G_BALANCE
import com.alnebex.app.ext.addZero
import com.alnebex.app.ext.getG_BALANCE_FLOAT
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.ui.activity.NewMemberDetailsActivity
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyRelativeLayout
import com.alnebex.app.view.MyTextView
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.Serializable
import java.math.BigDecimal

import org.greenrobot.eventbus.EventBus

/**
 * The constructor is private, so instances come only from getInstance, which applies the
 * custom_dialog3 theme; the class is open so goWeixin can be overridden.
 */
open class PayDialogHy
    private constructor(context: Context, themeResId: Int) : AlertDialog(context, themeResId) {
    private var title: MyTextView? = null
    private var enterTv: MyTextView? = null
    private var line: View? = null
    private var zfbLayout: MyFrameLayout? = null
    private var wxLayout: MyFrameLayout? = null
    private var yeTv: MyTextView? = null
    private var yeTemp: MyTextView? = null

    // Holds one inflated row per price option; its children are walked to clear the selection
    // state when another row is tapped.
    var zfhy: MyLinearLayout? = null
    // The selected option, set by setCount for the entry with selected == 1 or by a row tap; while
    // it is null the confirm button does nothing.
    var choosePrcie: Price? = null
    private var selectPosition = 0 //选择的支付方式，支付宝(0)、微信(1)
    private var wxIcon: MyImageView? = null
    private var zfbIcon: MyImageView? = null
    private var floatPrice = 0f //扣除优惠券后的应付金额
    private var callback: ((price: Price) -> Unit)? = null
    private var couponCallback: ((list: List<CouponItemBean>) -> Unit)? = null
    // The amount left for Alipay or WeChat after the balance is taken off, for example 30 due with
    // a balance of 12.5 gives 17.5; 0f means the balance covers everything, which also locks the
    // channel choice and makes payByBalance return true.
    var reallyPayPrice: Float = 0f

    private var useStyle = 0 // 1、2 题库，3、4、5 学习，102 排盘
    private var needShowTip: Boolean = false //是否显示底部提示
    // The coupon whose type_money is already subtracted from floatPrice; setCouponShow adds it
    // back before subtracting a new one, so a discount is never applied twice.
    var checkCoupon: CouponItemBean? = null

    private var mTvCoupon: MyTextView? = null
    private var mLlCouponLayout: MyRelativeLayout? = null
    private var mFlGoCharge: MyFrameLayout? = null
    private var mTip: MyTextView? = null
    private var mCharge: MyTextView? = null
    private var mTvTip: MyTextView? = null
    private var showTipStr = ""
    private var dismissListener: OnDialogDismissListener? = null
    private var needBalance: Boolean = true //是否使用余额支付
    private var couponList: List<CouponItemBean>? = null

    // The window is set to full width at the bottom with a transparent background and no padding,
    // and initView must run after setContentView because it looks up views in that layout.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pay_hy)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0) //消除边距
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim) //添加动画
        setCanceledOnTouchOutside(true)
        val p: WindowManager.LayoutParams? = window?.attributes
        p?.width = WindowManager.LayoutParams.MATCH_PARENT  // 宽度
        window?.attributes = p // 使设置好的属性生效
        initView()
    }

    //控件的初始化，监听
    private fun initView() {
        // Cancel does not close the dialog directly; it opens a confirmation dialog whose callback
        // dismisses that dialog and then this one, which also notifies dismissListener.
        this.findViewById<View>(R.id.cancel)?.setOnClickListener {
            sureDialog.show()
            sureDialog.setButton("继续支付")
            sureDialog.setData("订单提示", "当前这笔订单未成功，是否继续支付？")
            sureDialog.setButtonCancle("放弃支付")
            sureDialog.setCallback {
                sureDialog.dismiss()
                dismiss()
            }
        }
        mLlCouponLayout = findViewById(R.id.mLlCouponLayout) //优惠券选择

        mTvCoupon = findViewById(R.id.mTvCoupon) //优惠券选择

        zfhy = findViewById(R.id.ll_all_hy)
        zfbLayout = findViewById(R.id.zfbLayout) //支付宝
        wxLayout = findViewById(R.id.wxLayout) //微信
        yeTv = findViewById(R.id.yeTv) //余额支付
        yeTemp = findViewById(R.id.ye) //余额
        zfbIcon = findViewById(R.id.zfbIcon) //支付宝图标样式
        wxIcon = findViewById(R.id.wxIcon) //微信图标样式
        line = findViewById(R.id.line) //分割线
        mFlGoCharge = findViewById(R.id.mFlGoCharge) //开通会员入口

        mTip = findViewById(R.id.mTip) //提示
        mCharge = findViewById(R.id.mCharge) //开通会员
        mTvTip = findViewById(R.id.mTvTip) //提示

        title = findViewById(R.id.title)
        title?.let {
            it.text = "支付"
        }
        zfbLayout?.let {
            it.setOnClickListener {

                // When the balance covers the full amount, no channel is needed, so taps that
                // would change it are ignored.
                if (reallyPayPrice == 0f) {
                    return@setOnClickListener
                }

                // 0 selects Alipay; the two icons swap between the ds_fw_xz and ds_fw_yx images to
                // show which channel is selected.
                selectPosition = 0
                zfbIcon?.let { imgView ->
                    imgView.setImageResource(R.mipmap.ds_fw_xz)
                }
                wxIcon?.let { imgView ->
                    imgView.setImageResource(R.mipmap.ds_fw_yx)
                }
            }
        }
        wxLayout?.let {
            it.setOnClickListener {

                if (reallyPayPrice == 0f) {
                    return@setOnClickListener
                }
                selectPosition = 1
                zfbIcon?.let { imgView ->
                    imgView.setImageResource(R.mipmap.ds_fw_yx)
                }
                wxIcon?.let { imgView ->
                    imgView.setImageResource(R.mipmap.ds_fw_xz)
                }
            }
        }

        enterTv = findViewById(R.id.enterTv)
        // The button is disabled before the callback runs to block repeat orders, and it stays
        // disabled until setCanClick runs, which the Alipay failure and WeChat exception paths
        // both call.
        enterTv?.singleClickListener {
            choosePrcie?.let {
                enterTv?.isEnabled = false
                callback?.let { func ->
                    func(it)
                }
            }
        }
        // Maps useStyle to the aValue sent in TransBean: 1 and 2 send "1", 3 and 4 send "2", and
        // 102 sends "102"; style 5 and other values open nothing but still close the dialog.
        mFlGoCharge?.singleClickListener {
            when (useStyle) {
                1, 2 -> {
                    val intent = Intent(context, NewMemberDetailsActivity::class.java)
                    val trans = TransBean()
                    trans.aValue = "1"
                    intent.putExtra("data", trans as Serializable)
                    ActivityUtils.startActivity(intent)
                }
                3, 4 -> {
                    val intent = Intent(context, NewMemberDetailsActivity::class.java)
                    val trans = TransBean()
                    trans.aValue = "2"
                    intent.putExtra("data", trans as Serializable)
                    ActivityUtils.startActivity(intent)
                }
                102 -> {
                    val intent = Intent(context, NewMemberDetailsActivity::class.java)
                    val trans = TransBean()
                    trans.aValue = "102"
                    intent.putExtra("data", trans as Serializable)
                    ActivityUtils.startActivity(intent)
                }
            }
            dismiss()
        }

    }

    // The block receives the chosen Price when the user confirms; the order and the later pay call
    // are left to the caller.
    fun setCallback(block: ((price: Price) -> Unit)? = null) {
        callback = block
    }

    fun setCanClick() {
        enterTv?.isEnabled = true
    }

    private val WHAT_ALI = 1 // 阿里
    // Created once when the dialog is constructed, using the same context, and reused for every
    // cancel tap.
    var sureDialog: PaySecondaryConfirmationDialog = PaySecondaryConfirmationDialog(context)
    // Rebuilds the option rows from hyBean.price, giving each row width 0 and weight 1 so the rows
    // share the width evenly; if several entries have selected == 1, the last one processed stays
    // chosen.
    fun setCount(hyBean: HYInfoBean) {
        yeTv?.setText("余额" + G_BALANCE.addZero() + "元")
        yeTemp?.setText(hyBean.title)
        zfhy?.removeAllViews()
        hyBean.price.forEach { priceBean ->
            val mView: View =
                View.inflate(context, R.layout.pay_dialog_item_hy, null)
            val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.weight = 1.0f
            mView.layoutParams = layoutParams

            val mTitle = mView.findViewById<TextView>(R.id.tv_title)!!
            val mSub = mView.findViewById<TextView>(R.id.tv_subtitle)!!
            val mRemark = mView.findViewById<TextView>(R.id.tv_title3)!!
            val mLayoutZt = mView.findViewById<LinearLayout>(R.id.ll_zt)!!
            val mAlert = mView.findViewById<TextView>(R.id.tv_alert)!!
            mTitle.text = priceBean.vipName
            mSub.text = priceBean.vipPrice.toString()
            mRemark.text = priceBean.desc
            if (priceBean.alert.isNullOrEmpty()) {
                mAlert.gone()
            } else {
                mAlert.visible()
                mAlert.text = priceBean.alert
            }
            mLayoutZt.isSelected = priceBean.selected == 1
            if (priceBean.selected == 1) {
                choosePrcie = priceBean
                setMoney(priceBean)
                //初始化优惠券
                setCoupon(priceBean.couponList)
                // Clears the coupon even when couponList is null, a case in which setCoupon leaves
                // checkCoupon unchanged.
                checkCoupon = null
            }
            // Tapping the current option does nothing; otherwise all rows are deselected, this row
            // is marked, and the price and coupon list are rebuilt, which discards any coupon
            // discount through setMoney.
            mLayoutZt.singleClickListener {
                if (choosePrcie == priceBean) {
                    return@singleClickListener
                }
                choosePrcie = priceBean
                val count = zfhy?.childCount
                for (i in 0 until count!!) {
                    zfhy?.getChildAt(i)?.findViewById<LinearLayout>(R.id.ll_zt)?.isSelected = false
                }
                mView.findViewById<LinearLayout>(R.id.ll_zt)!!.isSelected = true
                setMoney(choosePrcie!!)
                setCoupon(priceBean.couponList)
                checkCoupon = null
            }
            zfhy?.addView(mView)
        }
    }

    // Any exception from super.show() is swallowed, so show never throws.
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

    fun setOnDialogDismissListener(listener: OnDialogDismissListener) {
        this.dismissListener = listener
    }

    // dismissListener is notified only when super.dismiss() returns normally.
    override fun dismiss() {
        try {
            super.dismiss()
            dismissListener?.let {
                it.dialogDismiss()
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

    // The no-argument Handler binds to the looper of the thread that builds the dialog, so Alipay
    // results from the worker thread are handled there; only WHAT_ALI messages are read.
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == WHAT_ALI) {
                val payResult = PayResult(msg.obj as Map<String, String>)
                val resultStatus = payResult.resultStatus
                // Only "9000" counts as success, and the dialog is not dismissed here; every other
                // status, including the one derived from the empty map sent after an exception,
                // shows the cancel message and re-enables the button.
                when (resultStatus) {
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

    // Exposes the message code used for Alipay results.
    fun getWHAT_ALI(): Int {
        return WHAT_ALI
    }

    //支付宝支付
    fun goAli(aliStr: String?) {
        try {
            val payRunnable = Runnable {
                try {
                    val result: Map<String, String> = PayTask(ActivityUtils.getTopActivity()).payV2(aliStr, true)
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
            // 必须异步调用
            val payThread = Thread(payRunnable)
            payThread.start()
        } catch (e: Exception) {
        }
    }

    //微信支付
    open fun goWeixin(resultData: PayResultDataVo) {
        try {
            val request = PayReq()
            request.appId = resultData.appid
            request.partnerId = resultData.partnerid
            request.prepayId = resultData.prepayid
            request.packageValue = resultData.packageX
            request.nonceStr = resultData.noncestr
            request.timeStamp = resultData.timestamp
            request.sign = resultData.sign
            val msgApi = WXAPIFactory.createWXAPI(context, KEYS.WECHAT_APPID)
            LogUtils.eTag("sendReq", msgApi.sendReq(request))
        } catch (e: Exception) {
            LogUtils.eTag("支付问题", GsonUtils.toJson(e))
            setCanClick()
        }
    }

    // selectPosition 0 pays with Alipay using chargeString; 1 and any other value go to WeChat.
    fun pay(resultData: PayResultDataVo) {
        when (selectPosition) {
            1 -> {
                goWeixin(resultData)
            }
            0 -> {
                goAli(resultData.chargeString)
            }
            else -> {
                goWeixin(resultData)
            }
        }
    }

    // Maps selectPosition 0 to 1 and every other value to 2, which getChannel turns into "ali_app"
    // or "wx_app".
    private fun getType(): Int {
        return when (selectPosition) {
            0 -> {
                1
            }
            else -> 2
        }
    }

    fun getPriceBean(): Price? {
        return choosePrcie
    }

    fun getChannel(): String {
        return if (1 == getType()) "ali_app" else "wx_app"
    }

    fun setPayTitle(str: String) {
        title?.let {
            it.text = str
        }
    }

    // Returns the remainder, or the full price after the coupon when the balance covers
    // everything, for example 30 due with a balance of 40 gives 30.
    fun getFormerPayPrice(): Float {
        return if (reallyPayPrice == 0f) floatPrice else reallyPayPrice
    }

    fun getPrice(): Float {
        return floatPrice
    }

    // Replaces the coupon. The price of 50 with coupon 10 applied is 40; choosing coupon 5 adds 10
    // back to get 50, then subtracts 5 to get 45. An unparseable type_money counts as 0, and
    // BigDecimal is built from strings so float binary error does not enter the sum.
    fun setCouponShow(bean: CouponItemBean) {
        if (checkCoupon != null)
            floatPrice = BigDecimal(floatPrice.toString())
                .add(BigDecimal((checkCoupon?.type_money?.toFloatOrNull() ?: 0f).toString())).toFloat()
        checkCoupon = bean

        val preference = bean.type_money?.toFloatOrNull() ?: 0f
        mTvCoupon?.text = "-¥" + checkCoupon?.type_money
        floatPrice = BigDecimal(floatPrice.toString()).subtract(BigDecimal(preference.toString())).toFloat()
        extracted()
    }

    fun clearCoupon() {
        checkCoupon = null
    }

    fun setCheckCouponCallback(block: ((List<CouponItemBean>) -> Unit)? = null) {
        couponCallback = block
    }

    // A non-null list shows the coupon row, hides the divider and clears the chosen coupon; null
    // hides the row. The click listener is set again on each call and keeps this list, and taps
    // forward it to couponCallback only when it is not empty.
    fun setCoupon(couponList: List<CouponItemBean>?) {

        if (couponList != null) {
            line.gone()
            mLlCouponLayout.visible()
            checkCoupon = null
            if (couponList.size == 0) {
                mTvCoupon?.text = "暂无优惠券可用"
                mTvCoupon?.setTextColor(Color.parseColor("#ff7d7b7c"))
            } else {
                mTvCoupon?.text = "有" + (couponList.size) + "张优惠券可用"
                mTvCoupon?.setTextColor(Color.parseColor("#0066FF"))

            }
        } else {
            line.visible()
            mLlCouponLayout.gone()
        }
        mLlCouponLayout?.singleClickListener {
            if (couponList != null && couponList.size > 0) {
                couponCallback?.let { func ->
                    func(couponList)
                }
            }
        }
    }

    // Resets floatPrice from vipPrice, using 0 when it does not parse, which drops any coupon
    // discount, and then recomputes the remainder.
    fun setMoney(price: Price) {
        yeTv?.setText("余额" + G_BALANCE.addZero() + "元")
        floatPrice = price.vipPrice.toFloatOrNull() ?: 0f
        extracted()
    }

    // If the balance is at least floatPrice the remainder is 0 and the channels are hidden;
    // otherwise price 30 with a balance of 12.5 gives 17.5. Unlike setPrice, this ignores
    // needBalance.
    private fun extracted() {
        val yuePrice = getG_BALANCE_FLOAT()

        reallyPayPrice = if (yuePrice.toFloat() >= floatPrice) {
            0f
        } else {
            BigDecimal(floatPrice.toString()).subtract(BigDecimal(yuePrice.toString())).toFloat()
        }

        if (reallyPayPrice == 0f) {
            enterTv?.setText("确认余额支付")
            zfbLayout?.let {
                it.gone()
            }
            wxLayout?.let {
                it.gone()
            }
        } else {
            zfbLayout?.let {
                it.visible()
            }
            wxLayout?.let {
                it.visible()
            }
            enterTv?.setText("实际支付" + (reallyPayPrice) + "元")
        }
    }

    // Prices a plain amount. A coupon already chosen is subtracted once from text, and the balance
    // counts as 0 when needBalance is false; for example, text "20" with coupon 5 and a balance of
    // 8 gives floatPrice 15 and reallyPayPrice 7.
    fun setPrice(text: String?) {
        yeTv?.setText(G_BALANCE.addZero() + "元")
        if (!needBalance) {
            yeTv?.gone()
            yeTemp?.gone()
        }

        floatPrice = text?.toFloatOrNull() ?: 0f

        if (checkCoupon != null) {
            floatPrice = BigDecimal(floatPrice.toString())
                .subtract(BigDecimal((checkCoupon?.type_money?.toFloatOrNull() ?: 0f).toString())).toFloat()
        }

        var yePrice = getG_BALANCE_FLOAT()
        if (!needBalance) {
            yePrice = 0f
        }

        reallyPayPrice = if (yePrice.toFloat() >= floatPrice) {
            0f
        } else {
            val sub0 = (BigDecimal(floatPrice.toString())).subtract(BigDecimal(yePrice.toString()))
            (BigDecimal((text?.toFloatOrNull() ?: 0f).toString())).subtract(BigDecimal(yePrice.toString()))
            sub0.toFloat()
        }

        if (reallyPayPrice == 0f) {
            enterTv?.setText("确认余额支付")
            zfbLayout?.let {
                it.gone()
            }
            wxLayout?.let {
                it.gone()
            }
        } else {
            zfbLayout?.let {
                it.visible()
            }
            wxLayout?.let {
                it.visible()
            }
            enterTv?.setText("确认支付" + (reallyPayPrice) + "元")
        }

        // Style 0 hides the membership entry; the other styles set its label and tip. Style 102
        // hides mTvTip, but the needShowTip step below can show it again.
        if (useStyle == 0) {
            mFlGoCharge.gone()
        } else {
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
                    mTvTip.gone()
                }
            }
        }

        // The tip appears only if setShowTip(true) was called before this; otherwise showTipStr is
        // cleared too, so it must be set again before the next call.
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

    fun showCouponLayout(list: List<CouponItemBean>) {
        couponList = list
    }

    fun getChooseCoupon(): CouponItemBean? {
        return checkCoupon
    }

    // True exactly when the last computation found the balance at least equal to the amount,
    // including an amount of 0.
    fun payByBalance(): Boolean {
        return reallyPayPrice == 0f
    }

    fun useBalancePay() {
    }

    // Must be called before setPrice, which is the only calculation that reads needBalance.
    fun dontNeedBalance() {
        needBalance = false
    }

    // Read by setPrice for the entry labels and by the membership entry's click handler to choose
    // aValue.
    fun setUseStyle(style: Int) {
        useStyle = style
    }

    // Read on the next setPrice call.
    fun setShowTip(show: Boolean) {
        needShowTip = show
    }

    fun setShowTipStr(str: String?) {
        showTipStr = str ?: ""
    }

    companion object {
        fun getInstance(context: Context): PayDialogHy {
            return PayDialogHy(context, R.style.custom_dialog3)
        }
    }

    // Property forms of the getters, for the Kotlin callers.
    @get:JvmName("getChooseCouponAlias")
    val chooseCoupon: CouponItemBean?
        get() = getChooseCoupon()
    // The JvmName renames each property getter on the JVM so it does not clash with the explicit
    // getFormerPayPrice, getChannel and getChooseCoupon methods, which have the same signatures.
    @get:JvmName("getFormerPayPriceAlias")
    val formerPayPrice: Float
        get() = getFormerPayPrice()
    @get:JvmName("getChannelAlias")
    val channel: String
        get() = getChannel()
}
