/*
 * Shows a centered payment dialog for a course order: the user picks a single chapter or the whole
 * set, may apply a coupon, has their balance deducted, and pays any remainder through Alipay or
 * WeChat. Views are bound in onCreate, so the setters that touch views only take visible effect
 * after the first show(). setData loads both prices and coupon lists. Then extracted() recomputes
 * floatPrice and reallyPayPrice from selectType, checkCoupon, needBalance and the global balance.
 * The host reads the result through payByBalance, getChannel or getFormerPayPrice, then calls
 * pay(), which starts the SDK for selectPosition.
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NumberUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.alnebex.app.KEYS
import com.alnebex.app.R
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CreateCourseOrderNewBean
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

import java.io.Serializable
import java.math.BigDecimal

import org.greenrobot.eventbus.EventBus

/**
 * The constructor is private, so instances come only from getInstance, which always applies the
 * custom_dialog3 theme.
 */
open class CenterChoosePayDialog private constructor(context: Context, themeResId: Int) : AlertDialog(context, themeResId) {
    /**
     * Holds the bean last passed to setData, including null.
     */
    internal var data: CreateCourseOrderNewBean? = null
    private var selectType = 0//==0的时候为单章，==1的时候为整套
    //显示参数
    private var zfbLayout: MyFrameLayout? = null
    private var wxLayout: MyFrameLayout? = null
    private var yeTv: MyTextView? = null
    private var yeTemp: MyTextView? = null
    private var zfbIcon: MyImageView? = null
    private var wxIcon: MyImageView? = null
    /**
     * 0 selects Alipay and any other value selects WeChat in pay(). It starts at 0, so Alipay is
     * the default until the WeChat row is tapped.
     */
    private var selectPosition = 0
    private var mLlCouponLayout: MyRelativeLayout? = null
    private var line: View? = null
    private var mTvCoupon: MyTextView? = null
    private var mTip: MyTextView? = null
    private var mCharge: MyTextView? = null
    private var mTvTip: MyTextView? = null
    private var title: MyTextView? = null
    private var tv_zt: TextView? = null
    private var tv_dz: TextView? = null
    private var ll_zt: LinearLayout? = null
    private var ll_dz: LinearLayout? = null
    private var iv_zt: ImageView? = null
    private var iv_dz: ImageView? = null
    private var mtvDescribe: TextView? = null

    /**
     * Despite the name, extracted() sets this to the selected tab's amount minus any coupon.
     * Balance is not subtracted here.
     */
    private var floatPrice = 0f//原本的价格
    var reallyPayPrice = 0f//实际支付价格
    /**
     * quanjia comes from course_order.amount and danjia from course_chapter_order.amount in
     * setData. Both stay 0 if those amounts are null.
     */
    private var quanjia = 0f
    private var danjia = 0f

    //弹窗回调
    private var callback : ((isBalance : Boolean)->Unit)?=null
    //优惠券
    private var couponZList: List<CouponItemBean>? = null
    private var couponDList: List<CouponItemBean>? = null
    /**
     * Cleared on every tab switch, so a coupon picked from one list is never subtracted from the
     * other tab's price.
     */
    private var checkCoupon: CouponItemBean? = null
    private var couponCallback: ((isBalance: Boolean, couponlist: List<CouponItemBean>) -> Unit)? = null

    /**
     * Built once with the dialog's context and reused for every close tap.
     */
    private var sureDialog = PaySecondaryConfirmationDialog(context)

    companion object {
        // Creates a new dialog on every call. Nothing is cached.
        fun getInstance(context: Context): CenterChoosePayDialog {
            return CenterChoosePayDialog(context, R.style.custom_dialog3)
        }
    }

    //  useStyle:
    // ————————1、2:打开会员详情页面（aValue = "1"）;
    // ————————3、4:打开会员详情页面（aValue = "2"）;
    // ————————102:打开会员详情页面（aValue = "102"）
    private var useStyle = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window settings below run after setContentView. Only the width is fixed, at 312dp,
        // and the height is left to the layout.
        setContentView(R.layout.center_choose_dialog_pay)
        //设置窗口背景
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //设置窗口外边距
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.CENTER)
        //设置弹出动画
        window?.setWindowAnimations(R.style.itemAnim)
        //设置对话框大小
        setCanceledOnTouchOutside(true)
        val lp = window?.attributes
        lp?.width = SizeUtils.dp2px(312f)

        window?.attributes = lp
        // Must follow setContentView, or every findViewById in initView returns null.
        initView()
    }

    //初始化布局
    private fun initView() {
        //关闭
        findViewById<View?>(R.id.cancel)?.setOnClickListener {
            // Closing never dismisses directly. It shows a confirmation, and only its callback
            // dismisses both that dialog and this one.
            sureDialog.show()
            sureDialog.setButton("继续支付")
            sureDialog.setData("订单提示","当前这笔订单未成功，是否继续支付？")
            sureDialog.setButtonCancle("放弃支付")
            sureDialog.setCallback{
                sureDialog.dismiss()
                this.dismiss()
            }
        }

        zfbLayout = findViewById(R.id.mFlZfb)
        wxLayout = findViewById(R.id.mFlWx)
        yeTv = findViewById(R.id.mTvYe)
        yeTemp = findViewById(R.id.ye)
        zfbIcon = findViewById(R.id.mIvZfb)
        wxIcon = findViewById(R.id.mIvWx)
        mLlCouponLayout = findViewById(R.id.mLlCouponLayout)
        line = findViewById(R.id.line)
        mTvCoupon = findViewById(R.id.mTvCoupon)
        mTip = findViewById(R.id.mTip)
        mCharge = findViewById(R.id.mCharge)
        mTvTip = findViewById(R.id.mTvTip)
        title = findViewById(R.id.title)
        tv_zt = findViewById(R.id.tv_zt)
        tv_dz = findViewById(R.id.tv_dz)
        ll_zt = findViewById(R.id.ll_zt)
        ll_dz = findViewById(R.id.ll_dz)
        iv_zt = findViewById(R.id.iv_zt)
        iv_dz = findViewById(R.id.iv_dz)
        mtvDescribe = findViewById(R.id.tv_zhengtao)

        // Order matters here: the coupon is cleared before setYouhuiquan and extracted run.
        // Otherwise the old tab's coupon value would be subtracted from the new price.
        ll_dz?.singleClickListener {
            iv_zt?.visibility = View.INVISIBLE
            iv_dz?.visibility = View.VISIBLE
            ll_zt?.setBackgroundResource(R.drawable.shape_ali_input_bg)
            ll_dz?.setBackgroundResource(R.drawable.shape_all_input_select_bg)
            selectType = 0
            checkCoupon = null
            setYouhuiquan()
            extracted()
        }

        ll_zt?.singleClickListener {
            iv_zt?.visibility = View.VISIBLE
            iv_dz?.visibility = View.INVISIBLE
            ll_zt?.setBackgroundResource(R.drawable.shape_all_input_select_bg)
            ll_dz?.setBackgroundResource(R.drawable.shape_ali_input_bg)
            selectType = 1
            checkCoupon = null
            setYouhuiquan()
            extracted()
        }

        zfbLayout?.setOnClickListener {
            // When the balance covers the whole price, taps on the channel rows are ignored, and
            // extracted() also hides those rows.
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
        enterTv = findViewById(R.id.mTvEnter)
        enterTv?.singleClickListener {
            // Passes true when the balance alone pays, so the host can skip the external SDKs.
            callback?.invoke(reallyPayPrice == 0f)
        }
        //去充值
        val mFlGoCharge = findViewById<MyFrameLayout?>(R.id.mFlGoCharge)
        mFlGoCharge?.singleClickListener {
            // Maps useStyle to the aValue sent to the member page: 1 or 2 gives "1", 3 or 4 gives
            // "2", 102 gives "102". Any other style opens nothing.
            if(useStyle == 1 || useStyle == 2){
                val intent = Intent(context, NewMemberDetailsActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = "1"
                intent.putExtra("data", transBean as Serializable)
                ActivityUtils.startActivity(intent)
            }else if(useStyle == 3 || useStyle == 4){
                val intent = Intent(context, NewMemberDetailsActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = "2"
                intent.putExtra("data", transBean as Serializable)
                ActivityUtils.startActivity(intent)
            }else if(useStyle == 102){
                val intent = Intent(context, NewMemberDetailsActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = "102"
                intent.putExtra("data", transBean as Serializable)
                ActivityUtils.startActivity(intent)
            }
            // Runs for every useStyle, including ones that opened no page.
            dismiss()
        }
    }

    //确定事件
    fun setCallback(block: ((isBalance : Boolean)->Unit)?=null) {
        this.callback = block
    }

    override fun show() {
        // Any exception from showing the window is swallowed, so the caller gets no signal that
        // the dialog failed to appear.
        try {
            super.show()
        } catch (e: Exception) {
        }
    }

    override fun onStart() {
        super.onStart()
    }

    private var dismissListener: OnDialogDismissListener? = null

    interface OnDialogDismissListener {
        fun dialogDismiss()
    }

    fun setOnDialogDismissListener(listener: OnDialogDismissListener) {
        dismissListener = listener
    }

    override fun dismiss() {
        try {
            super.dismiss()
            // Fires only after super.dismiss() returns without throwing. It is also called by the
            // close confirmation and the recharge button.
            dismissListener?.dialogDismiss()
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

    //支付宝的Handler
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                WHAT_ALI-> {
                    // Unchecked cast. The failure path in goAli sends an empty map, so the handler
                    // runs and shows a message for both success and failure.
                    val obj = msg.obj as Map<String?, String?>
                    val payResult = PayResult(obj)
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    when (resultStatus) {
                        "9000" -> {
                            showShortMsg("支付成功")
                            //发送消息
                            val paySuccess = PaySuccess()
                            paySuccess.platform = "ALI"
                            // Success is announced only through an EventBus PaySuccess with
                            // platform "ALI". The dialog itself is not dismissed here.
                            EventBus.getDefault().post(paySuccess)
                        }
                        else -> showShortMsg("取消支付")
                    }
                }
            }
        }
    }

    /**
     * payV2 blocks until the user finishes in the SDK, so it runs on a new thread. The result
     * returns through mHandler. PayTask is given the top activity, not this dialog's context.
     */
    fun goAli(aliStr: String?) {
        try {
            val payRunnable =
                Runnable {
                    try {
                        // 构造PayTask 对象
                        val alipay =
                            PayTask(ActivityUtils.getTopActivity())
                        // 调用支付接口，获取支付结果
                        val result = alipay.payV2(aliStr, true)
                        val msg = Message()
                        msg.what = WHAT_ALI
                        msg.obj = result
                        mHandler.sendMessage(msg)
                    } catch (e: Exception) {
                        val msg = Message()
                        msg.what = WHAT_ALI
                        // Sends an empty map instead of dropping the message, so the user still
                        // sees a non-success toast.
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

    /**
     * Copies the server's signed prepay fields into a PayReq and sends it via a WXAPI created with
     * KEYS.WECHAT_APPID. The sendReq result is only logged here.
     */
    open fun goWeixin(resultData: PayResultDataVo) {
        LogUtils.eTag("到这了吗")
        try {
            val request =
                PayReq()
            request.appId = resultData.appid
            request.partnerId = resultData.partnerid
            request.prepayId = resultData.prepayid
            request.packageValue = resultData.packageX
            request.nonceStr = resultData.noncestr
            request.timeStamp = resultData.timestamp
            request.sign = resultData.sign
            val msgApi =
                WXAPIFactory.createWXAPI(context, KEYS.WECHAT_APPID)
            val sendReq = msgApi.sendReq(request)
            LogUtils.eTag("sendReq", sendReq)
        } catch (e: Exception) {
            LogUtils.eTag("支付问题", GsonUtils.toJson(e))
        }
    }

    /**
     * Dispatches on selectPosition. The host should call it only when payByBalance() is false,
     * because channel taps are ignored in the zero-price case.
     */
    fun pay(resultData: PayResultDataVo) {
        when (selectPosition) {
            0 -> goAli(resultData.chargeString)//支付宝
            else -> goWeixin(resultData)//微信
        }
    }

    /**
     * Converts selectPosition into 1 for Alipay and 2 for WeChat. getChannel relies on this.
     */
    private fun getType(): Int {
        return if (selectPosition == 0) 1 else 2
    }

    fun getChannel(): String {
        return if (1 == getType()) "ali_app" else "wx_app"
    }

    //设置标题
    fun setPayTitle(str: String) {
        title?.text = str
    }

    /**
     * Returns the coupon-adjusted price when the balance covers everything, and otherwise the
     * amount left after balance. Example: price 30 with balance 50 gives reallyPayPrice 0, so this
     * returns 30.
     */
    fun getFormerPayPrice() : Float{
       return if(reallyPayPrice == 0f){
            floatPrice
        }else{
            reallyPayPrice
        }

    }

    //获取原价
    fun getPrice(): Float {
        return floatPrice
    }

    /**
     * Only stores the coupon. The label and price change on the next setData call, because the tab
     * clicks clear it first.
     */
    fun setCouponShow(bean: CouponItemBean) {
        checkCoupon = bean
    }

    fun clearCoupon() {
        checkCoupon = null
    }

    //校验优惠券
    fun setCheckCouponCallback(block: ((dist: Boolean, couponlist: List<CouponItemBean>) -> Unit)? = null) {
        couponCallback = block
    }
    //是否需要使用余额支付
    private var needBalance = true

    /**
     * Example: danjia 30, a coupon of 5 and balance 10 give floatPrice 25 and reallyPayPrice 15,
     * shown as "确认支付15.0元". With balance 40, reallyPayPrice is 0 and the channel rows are hidden.
     * BigDecimal is built from strings to limit float rounding.
     */
    private fun extracted() {
        if (!needBalance) {
            yeTv?.gone()
            yeTemp?.gone()
        }

        if (selectType == 0) {
            floatPrice = danjia
        } else if (selectType == 1) {
            floatPrice = quanjia
        }
        //扣减优惠券金额
        checkCoupon?.let {
            // A missing or non-numeric type_money counts as 0, leaving the price unchanged.
            val couponPrice = it.type_money?.toFloatOrNull() ?: 0f
            floatPrice = BigDecimal(floatPrice.toString()).subtract(BigDecimal(couponPrice.toString()))
                .toFloat()
        }

        //去掉余额金额
        var balance2 = getG_BALANCE_FLOAT()
        // With dontNeedBalance() the balance counts as 0, so the full coupon-adjusted price goes
        // to the external channel.
        if (!needBalance) balance2 = 0f
        // If the coupon exceeds the price, floatPrice goes negative. The balance then compares as
        // covering it, and reallyPayPrice becomes 0.
        if (balance2 >= floatPrice) {
            reallyPayPrice = 0f
        } else {
            reallyPayPrice =
                BigDecimal(floatPrice.toString()).subtract(BigDecimal(balance2.toString()))
                    .toFloat()
        }

        // Exact comparison is reliable because the covered case assigns the literal 0f.
        if (reallyPayPrice == 0f) {
            enterTv?.text = "确认余额支付${floatPrice}元"
            zfbLayout?.gone()
            wxLayout?.gone()
        } else {
            zfbLayout?.visible()
            wxLayout?.visible()
            enterTv?.text = "确认支付${reallyPayPrice}元"
        }
        NumberUtils.format(reallyPayPrice, 1)
    }

    private var enterTv: MyTextView? = null
    /**
     * Shows the coupon row for the current tab only if that tab's list is non-null. The divider
     * line is shown in the opposite case. A chosen coupon displays its amount; otherwise the row
     * shows either a no-coupon message or the coupon count.
     */
    private fun setYouhuiquan() {
        if (selectType == 0) {
            val couponDlist = couponDList
            if (couponDlist != null) {
                line.gone()
                mLlCouponLayout.visible()
                if (checkCoupon != null) {
                    mTvCoupon?.text = "-¥${checkCoupon?.type_money}"
                    mTvCoupon?.setTextColor(Color.parseColor("#FAC095"))
                } else {
                    if (couponDlist.size == 0) {
                        mTvCoupon?.text = "暂无优惠券可用"
                        mTvCoupon?.setTextColor(Color.parseColor("#ff7d7b7c"))
                    } else {
                        mTvCoupon?.text = "有${couponDlist.size}张优惠券可用"
                        mTvCoupon?.setTextColor(Color.parseColor("#0066FF"))
                    }
                }
            } else {
                line.visible()
                mLlCouponLayout.gone()
            }
        } else if (selectType == 1) {
            val couponZlist = couponZList
            if (couponZlist != null) {
                line.gone()
                mLlCouponLayout.visible()
                if (checkCoupon != null) {
                    mTvCoupon?.text = "-¥${checkCoupon?.type_money}"
                    mTvCoupon?.setTextColor(Color.parseColor("#FAC095"))
                } else {
                    if (couponZlist.size == 0) {
                        mTvCoupon?.text = "暂无优惠券可用"
                        mTvCoupon?.setTextColor(Color.parseColor("#ff7d7b7c"))
                    } else {
                        mTvCoupon?.text = "有${couponZlist.size}张优惠券可用"
                        mTvCoupon?.setTextColor(Color.parseColor("#0066FF"))
                    }
                }
            } else {
                line.visible()
                mLlCouponLayout.gone()
            }
        }
    }

    fun setCouponZLayout(list: List<CouponItemBean>) {
        this.couponZList = list
    }

    fun setCouponDLayout(list: List<CouponItemBean>) {
        this.couponDList = list
    }

    /**
     * 设置价格
     * @param data CreateCourseOrderNewBean?
     */
    fun setData(data: CreateCourseOrderNewBean?) {
        this.data = data
        tv_zt?.text = "¥${data?.course_order?.amount}"
        tv_dz?.text = "¥${data?.course_chapter_order?.amount}"
        //描述
        if (!StringUtils.isEmpty(data?.course_chapter_order?.residueName)) {
            mtvDescribe?.text = data?.course_chapter_order?.residueName
        }

        data?.course_chapter_order?.amount?.let {
            this.danjia = it.toFloat()
        }
        data?.course_order?.amount?.let {
            this.quanjia = it.toFloat()
        }
        data?.course_order?.couponList?.let {
            setCouponZLayout(it)
        }
        data?.course_chapter_order?.couponList?.let {
            setCouponDLayout(it)
        }
        yeTv?.text = "${getG_BALANCE().addZero()}元"
        setYouhuiquan()
        // Opens coupon selection only when the current tab's list is non-empty. It passes whether
        // the balance already covers the price.
        mLlCouponLayout?.singleClickListener {
            if (selectType == 0) {
                couponDList?.let {
                    if (it.size > 0) {
                        couponCallback?.invoke(reallyPayPrice == 0f, it)
                    }
                }
            } else if (selectType == 1) {
                couponZList?.let {
                    if (it.size > 0) {
                        couponCallback?.invoke(reallyPayPrice == 0f, it)
                    }
                }
            }
        }
        extracted()
    }

    //判断是否需要完全使用余额支付，即不调取支付宝等支付方式
    fun payByBalance(): Boolean {
        // True only after extracted() has found that the balance (or a large enough coupon) covers
        // the whole price.
        return reallyPayPrice == 0f
    }

    //是否需要使用余额支付
    fun dontNeedBalance() {
        // Takes effect on the next extracted(), so it must be called before setData for the first
        // computed price to ignore the balance.
        needBalance = false
    }

    /**
     * 设置去充值的跳转方式，取值见 useStyle
     * @param style
     */
    fun setUseStyle(style: Int) {
        useStyle = style
    }

    //是否显示提示语
    private var needShowTip = false
    //提示语内容
    private var showTipStr = ""

    /**
     * Visibility is applied immediately, but before the first show mTvTip is null, so only the
     * flag is stored.
     */
    fun setIsShowTip(show: Boolean) {
        needShowTip = show
        if (show) {
            mTvTip.visible()
        } else {
            mTvTip.gone()
        }
    }

    //设置提示语
    fun setShowTipStr(string: String?) {
        showTipStr = string ?: ""
        mTvTip?.text = showTipStr
    }

    fun getSeletType():Int{
        return selectType
    }

    // Property forms of the getters, for the Kotlin callers.
    @get:JvmName("getFormerPayPriceAlias")
    val formerPayPrice: Float
        get() = getFormerPayPrice()
    /**
     * JvmName renames these property getters, so they don't clash on the JVM with the existing
     * getFormerPayPrice() and getChannel() methods.
     */
    @get:JvmName("getChannelAlias")
    val channel: String
        get() = getChannel()
}
