/*
 * Shows a centered payment dialog that works out how much of a price is covered by the account
 * balance and an optional coupon, and lets the user pay the rest through Alipay or WeChat. A
 * caller gets it from getInstance, configures it with setUseStyle, setShowTip, setShowTipStr,
 * showCouponLayout, setCouponShow and dontNeedBalance, then calls setPrice, which reads those
 * settings. setPrice only changes the views once onCreate has bound them, and onCreate runs on the
 * first show. setPrice stores floatPrice and reallyPayPrice, which drive the confirm callback,
 * payByBalance and getFormerPayPrice. pay then routes by selectPosition to goAli, whose result
 * returns through mHandler, or to goWeixin.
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
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.Serializable
import java.math.BigDecimal

import org.greenrobot.eventbus.EventBus

/**
 * The private constructor means instances come only from getInstance, which always applies the
 * custom_dialog3 theme.
 */
open class CenterPayDialog private constructor(context: Context, themeResId: Int) :
    AlertDialog(context, themeResId) {
    companion object {
        fun getInstance(context: Context): CenterPayDialog {
            return CenterPayDialog(
                context, R.style.custom_dialog3
            )
        }
    }
    /**
     * Confirmation opened by the cancel button; whatever it invokes through setCallback closes
     * both it and this dialog.
     */
    private var sureDialog = PaySecondaryConfirmationDialog(context)
    /**
     * Amount left to pay through Alipay or WeChat after the balance, set by setPrice. Zero means
     * the balance covers everything: the channel rows are hidden, channel taps are ignored and the
     * confirm callback receives true.
     */
    var reallyPayPrice = 0f
    //原价
    private var price: MyTextView? = null
    private var yeTemp: MyTextView? = null
    private var yeTv: MyTextView? = null
    private var zfbIcon: MyImageView? = null
    private var wxIcon: MyImageView? = null
    private var zfbLayout: MyFrameLayout? = null
    private var wxLayout: MyFrameLayout? = null
    private var enterTv: MyTextView? = null
    private var mLlCouponLayout: MyRelativeLayout? = null
    private var line: View? = null
    private var mTvCoupon: MyTextView? = null
    private var mFlGoCharge: MyFrameLayout? = null
    private var mTip: MyTextView? = null
    private var mCharge: MyTextView? = null
    private var mTvTip: MyTextView? = null
    private var title: MyTextView? = null
    /**
     * Invoked by the confirm button with true when reallyPayPrice is zero, so the caller can
     * settle the order from the balance alone.
     */
    private var callback : ((needSkip : Boolean) ->Unit) ?= null
    private var dismissListener: OnDialogDismissListener? = null
    /**
     * When false (dontNeedBalance), setPrice hides the balance views and treats the balance as 0,
     * so the whole discounted price becomes reallyPayPrice.
     */
    private var needBalance = true
    /**
     * Drives the membership row in setPrice and the mFlGoCharge tap: 0 hides the row, 1 and 2 call
     * questionVipCallback, 3, 4 and 102 open NewMemberDetailsActivity, and 5 only shows text.
     */
    private var useStyle = 0
    private var needShowTip = false
    private var showTipStr = ""
    private var questionVipCallback : ((jumpNotBuy : Boolean) ->Unit)?= null
    /**
     * null hides the coupon row entirely; an empty list shows the row with a no-coupon message.
     */
    private var couponList : List<CouponItemBean> ? = null
    /**
     * Selected coupon; setPrice subtracts its type_money from the price.
     */
    private var checkCoupon : CouponItemBean ? =null
    private var couponCallback : ((jumpNotBuy : Boolean, couponList: List<CouponItemBean>? ) -> Unit)?= null
    fun dontNeedBalance(){
        needBalance = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.center_dialog_pay)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0) //消除边距
        window?.setGravity(Gravity.CENTER)
        window?.setWindowAnimations(R.style.itemAnim) //添加窗口弹出退出动画
        setCanceledOnTouchOutside(true)
        val lp = window?.attributes
        // Fixed width of 312dp, converted to pixels for the screen density.
        lp?.width = SizeUtils.dp2px(312f)
        window?.attributes = lp
        initView()
    }


    private fun initView(){
        // Cancel does not close the dialog directly; it asks for confirmation first, and only the
        // confirmation's callback dismisses this dialog.
        findViewById<View>(R.id.cancel)?.setOnClickListener {
            sureDialog.show()
            sureDialog.setButton("继续支付")
            sureDialog.setData(
                "订单提示",
                "当前这笔订单未成功，是否继续支付？"
            )
            sureDialog.setButtonCancle("放弃支付")
            sureDialog.setCallback {
                sureDialog.dismiss()
                dismiss()
            }
        }
        zfbLayout = findViewById(R.id.layout_alipay_setting)
        wxLayout = findViewById(R.id.layout_ys_password2)
        price = findViewById(R.id.price)
        yeTv = findViewById(R.id.ye_tv)
        yeTemp = findViewById(R.id.ye)
        zfbIcon = findViewById(R.id.zfb_xz)
        wxIcon = findViewById(R.id.wx_xz)
        mLlCouponLayout = findViewById(R.id.mLlCoupon)
        line = findViewById(R.id.loading_appcompat_base)
        mTvCoupon = findViewById(R.id.mTvCoupon)
        mFlGoCharge = findViewById(R.id.mFlGoCharge)
        mTip = findViewById(R.id.mTip)
        mCharge = findViewById(R.id.mCharge)
        mTvTip = findViewById(R.id.mTvTip)
        title = findViewById(R.id.title)
        zfbLayout?.setOnClickListener {
            // Channel taps are ignored when the balance covers the price, since nothing is paid
            // externally then; selectPosition 0 means Alipay.
            if (reallyPayPrice!=0f){
                selectPosition = 0
                zfbIcon?.setImageResource(R.mipmap.ds_fw_xz)
                wxIcon?.setImageResource(R.mipmap.ds_fw_yx)
            }
        }
        wxLayout?.setOnClickListener {
            if (reallyPayPrice!=0f){
                // 1 means WeChat; the two icons swap between the selected and unselected images.
                selectPosition = 1
                zfbIcon?.setImageResource(R.mipmap.ds_fw_yx)
                wxIcon?.setImageResource(R.mipmap.ds_fw_xz)
            }
        }
        enterTv = findViewById(R.id.enter)
        enterTv?.singleClickListener {
            callback?.invoke(reallyPayPrice == 0f)
        }
        mFlGoCharge?.singleClickListener {
            val intent = Intent(context,NewMemberDetailsActivity::class.java)
            if (useStyle == 1 || useStyle == 2){
                questionVipCallback?.invoke(true)
            }else if (useStyle == 3 || useStyle == 4){
                // Styles 3 and 4 pass a TransBean with aValue "2", and style 102 passes "102".
                intent.putExtra("data", TransBean().apply {
                    aValue = "2"
                } as Serializable)
                ActivityUtils.startActivity(intent)
            }else if (useStyle == 102){
                intent.putExtra("data", TransBean().apply {
                    aValue = "102"
                } as Serializable)
                ActivityUtils.startActivity(intent)
            }
            // The dialog closes after this tap for every style, including 5, where nothing else
            // happens.
            dismiss()
        }
    }

    fun setCallback(block :((Boolean) ->Unit) ?= null){
        callback = block
    }
    /**
     * Exceptions from super.show are caught and dropped, so a failed show leaves the dialog hidden
     * and the caller is not told.
     */
    override fun show() {
        try {
            super.show()
        }catch (e:Exception){

        }

    }

    override fun onStart() {
        super.onStart()
    }

    interface OnDialogDismissListener {
        fun dialogDismiss()
    }

    fun setOnDialogDismissListener(listener: OnDialogDismissListener) {
        dismissListener = listener
    }


    /**
     * The dismiss listener runs only if super.dismiss returns normally; an exception skips it and
     * is dropped.
     */
    override fun dismiss() {
        try {
            super.dismiss()
            dismissListener?.dialogDismiss()
        }catch (e:Exception){

        }

    }

    override fun hide() {
        try {
            super.hide()
        }catch (e:Exception){

        }

    }
    /**
     * Message code shared by goAli's worker thread and mHandler to mark an Alipay result.
     */
    val WHAT_ALI = 1
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the dialog, so
     * results from goAli's worker thread are handled back on that thread.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == WHAT_ALI) {
                val result = PayResult(msg.obj as Map<String?, String?>)
                val resultStatus = result.resultStatus
                // Only status "9000" posts a PaySuccess event with platform ALI. Any other value,
                // including whatever PayResult yields for the empty map sent when payV2 throws,
                // shows the cancel toast.
                when (resultStatus) {
                    "9000" -> {
                        showShortMsg("支付成功")
                        EventBus.getDefault().post(PaySuccess().apply {
                            platform = "ALI"
                        })
                    }
                    else -> {
                        showShortMsg("取消支付")
                    }
                }
            }
        }
    }

    /**
     * payV2 blocks, so it runs on a new thread; both the normal and the exception path send a
     * WHAT_ALI message, so the handler reports an outcome either way.
     */
    fun goAli(aliStr : String?){
        try {
            val runnable = Runnable {
                try {
                    // PayTask is given the top activity, not the dialog's context.
                    val alipay = PayTask(ActivityUtils.getTopActivity())
                    val result: Map<String, String> = alipay.payV2(aliStr, true)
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
            val alipayThread = Thread(runnable)
            alipayThread.start()
        }catch (e:Exception){

        }

    }
    /**
     * Copies the server-issued fields into a PayReq and sends it through an IWXAPI created with
     * KEYS.WECHAT_APPID. The sendReq result is only logged; the payment outcome is not handled
     * here.
     */
    open fun goWeixin(resultData: PayResultDataVo){
        LogUtils.eTag("到这了吗")
        try {
            val  req =  PayReq()
            req.appId = resultData.appid
            req.partnerId = resultData.partnerid
            req.prepayId = resultData.prepayid
            req.packageValue = resultData.packageX
            req.nonceStr = resultData.noncestr
            req.timeStamp = resultData.timestamp
            req.sign = resultData.sign
            val msgApi: IWXAPI = WXAPIFactory.createWXAPI(
                context,
                KEYS.WECHAT_APPID
            )
            val resultMsg = msgApi.sendReq(req)
            LogUtils.eTag("sendReq",resultMsg)
        } catch (e:Exception){
            LogUtils.eTag("支付问题", GsonUtils.toJson(e))
        }

    }

    /**
     * Any selectPosition other than 0 goes to WeChat; Alipay receives only chargeString.
     */
    fun pay(resultData: PayResultDataVo){
        when(selectPosition){
            0 ->goAli(resultData.chargeString)
            1 ->goWeixin(resultData)
            else ->goWeixin(resultData)
        }
    }
    /**
     * 支付类型
     * 1 ：支付宝
     * 2 :微信
     */
    private fun getType(): Int {
        return if (selectPosition == 0) {
            1
        } else {
            2
        }
    }

    fun getChannel() : String{
        // selectPosition 0 gives "ali_app", and any other value gives "wx_app".
        return if (1 == getType()){
            "ali_app"
        }else{
            "wx_app"
        }
    }

    fun setPayTitle( str: String){
        title?.text = str
    }

    /**
     * Returns the discounted price when the balance covers it, otherwise the external amount; e.g.
     * a price of 30 with balance 50 gives 30, and with balance 10 gives 20.
     */
    fun getFormerPayPrice() : Float{
        return if (reallyPayPrice == 0f){
            floatPrice
        }else{
            reallyPayPrice
        }
    }

    /**
     * Price after the coupon, set by setPrice; it stays 0 before setPrice runs or when the price
     * text is not a number.
     */
    private var floatPrice = 0f

    fun getPrice() : Float{
        return floatPrice
    }

    fun setCouponShow(bean: CouponItemBean){
        checkCoupon = bean
    }

    fun clearCoupon(){
        checkCoupon = null
    }

    fun setCheckCouponCallback ( callback: ((Boolean, List<CouponItemBean>?) -> Unit)?= null){
        couponCallback = callback
    }

    fun setQuestionVipCallback(callback: ((Boolean) -> Unit)?= null){
        questionVipCallback = callback
    }

    fun useBalancePay(){

    }

    /**
     * 设置价格
     */
    fun setPrice(a: String?) {
        // The balance text is refreshed on every call, even when needBalance hides it a few lines
        // later.
        yeTv?.setText(getG_BALANCE(this).addZero() + "元")
        if (couponList != null) {
            line.gone()
            mLlCouponLayout.visible()
            if (checkCoupon != null){
                mTvCoupon?.text = "-¥${checkCoupon?.type_money}"
                mTvCoupon?.setTextColor(Color.parseColor("#FAC095"))
            }else{
                if (couponList?.size == 0){
                    mTvCoupon?.text = "暂无优惠券可用"
                    mTvCoupon?.setTextColor(Color.parseColor("#ff7d7b7c"))
                }else{
                    mTvCoupon?.setText("有"+couponList?.size+"张优惠券可用")
                    mTvCoupon?.setTextColor(Color.parseColor("#0066FF"))
                }
            }
        }else{
            line.visible()
            mLlCouponLayout.gone()
        }
        // Only calls couponCallback when at least one coupon exists; each setPrice call replaces
        // this listener.
        mLlCouponLayout?.singleClickListener {
            if(couponList?.size ?: 0 > 0){
                couponCallback?.invoke(reallyPayPrice == 0f, couponList)
            }
        }

        if (!needBalance){
            yeTv?.gone()
            yeTemp?.gone()
        }
        // An unparsable price becomes 0.
        floatPrice = a?.toFloatOrNull() ?: 0f

        checkCoupon?.run {
            // BigDecimal built from the string forms keeps the subtraction exact in decimal: 9.9
            // minus a coupon of 3 gives 6.9. A non-numeric type_money counts as 0.
            floatPrice = BigDecimal(floatPrice.toString())
                .subtract(BigDecimal((type_money?.toFloatOrNull() ?: 0f).toString())).toFloat()
        }

        var balance = getG_BALANCE_FLOAT(this)

        if (! needBalance)
            balance = 0f

        // Example: price "30", coupon 5, balance 10 gives floatPrice 25 and reallyPayPrice 15;
        // with balance 40, reallyPayPrice is 0.
        if (balance>= floatPrice){
            price?.text = a
            reallyPayPrice = 0f
        }else{
            val b1 = BigDecimal(floatPrice.toString())
            val b2 = BigDecimal(balance.toString())
            reallyPayPrice = b1.subtract(b2).toFloat()
            price?.text = (BigDecimal((a?.toFloatOrNull() ?: 0f).toString()).subtract(b2)).toFloat().toString().addZero()
        }
        // With nothing to pay externally, both channel rows are hidden and the button shows the
        // discounted price; otherwise it shows the external amount.
        if (reallyPayPrice == 0f) {
            enterTv?.text = "实际支付${floatPrice.toString().addZero()}元"
            zfbLayout?.gone()
            wxLayout?.gone()
        }else {
            zfbLayout?.visible()
            wxLayout?.visible()
            enterTv?.text = "实际支付${reallyPayPrice}元"
        }
        if (useStyle == 0){
            mFlGoCharge.gone()
        }else{
            mFlGoCharge.visible()
            when(useStyle){
                1->{
                    mCharge?.text = "开通题库会员"
                    mTip?.text = "不限解析"
                }
                2->{
                    mCharge?.text = "开通题库会员"
                    mTip?.text = "不限下载"
                }
                3->{
                    mCharge?.text = "开通学习会员"
                    mTip?.text = "不限查看"
                }
                4->{
                    mCharge?.text = "开通学习会员"
                    mTip?.text = "不限阅读"
                }
                5->{
                    mCharge?.text = "开通学习会员"
                    mTip?.text = "不限提问"
                }
                102->{
                    mCharge?.text = "开通排盘会员"
                    mTip?.text = "不限分析"
                    // Style 102 hides mTvTip here, but the needShowTip block below runs afterwards
                    // and can show it again.
                    mTvTip.gone()
                }
            }
        }

        // needShowTip decides last; when it is off, showTipStr is cleared, so showing a tip later
        // needs setShowTipStr again.
        if (needShowTip){
            mTvTip.visible()
            mTvTip?.text = showTipStr
        }else{
            mTvTip.gone()
            showTipStr = ""
            mTvTip?.text = showTipStr
        }
        NumberUtils.format(reallyPayPrice, 1)
    }

    fun setUseStyle(style : Int){
        useStyle = style
    }

    fun setShowTip (show : Boolean){
        needShowTip = show
    }

    fun setShowTipStr (str: String?){
        showTipStr = str ?: ""
    }

    fun setDissMissYHQ(){
        // The next setPrice call makes the row visible again whenever couponList is set.
        mLlCouponLayout.gone()
    }

    fun showCouponLayout(listDatas : List<CouponItemBean>){
        this.couponList = listDatas
    }

    fun payByBalance() : Boolean{
        // Uses the same test as the confirm callback: true only when the balance covers the whole
        // discounted price.
        return reallyPayPrice == 0f
    }

    /**
     * 0 is Alipay and any other value is WeChat; it starts at 0, so Alipay is the default.
     */
    private var selectPosition = 0

    // Property forms of the getters, for the Kotlin callers.
    @get:JvmName("getFormerPayPriceAlias")
    val formerPayPrice: Float
        get() = getFormerPayPrice()
    /**
     * Without the renamed JVM getter, this property's getter would have the same JVM signature as
     * getChannel() and would not compile.
     */
    @get:JvmName("getChannelAlias")
    val channel: String
        get() = getChannel()
}
