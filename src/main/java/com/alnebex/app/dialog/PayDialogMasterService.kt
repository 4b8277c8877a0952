/*
 * Shows the bottom-sheet payment dialog for a master-service order, works out how much the user
 * still owes, and starts an Alipay or WeChat payment. setOrderMessage fills in the order and
 * resets coupon state, then setPrice recomputes floatPrice (amount minus coupon) and
 * reallyPayPrice (what the balance leaves unpaid). Those two fields drive the whole dialog:
 * whether the payment-method rows appear, the confirm button text, and the flag passed to the
 * caller's callback. The caller then calls pay with the server's payment data. Alipay results come
 * back through mHandler and go out as a PaySuccess event, while WeChat only gets the request sent.
 */
package com.alnebex.app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NumberUtils
import com.alnebex.app.KEYS
import com.alnebex.app.R
import com.alnebex.app.entity.ConfirmMasterOrderBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.PayResult
import com.alnebex.app.entity.PayResultDataVo
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.ext.addZero
import com.alnebex.app.ext.getG_BALANCE
import com.alnebex.app.ext.getG_BALANCE_FLOAT
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import de.hdodenhof.circleimageview.CircleImageView
import java.math.BigDecimal
import org.greenrobot.eventbus.EventBus

/**
 * Every show, dismiss and hide override swallows exceptions from the base Dialog, so a failed show
 * or dismiss leaves no trace for callers.
 */
@SuppressLint("SetTextI18n")
class PayDialogMasterService @JvmOverloads constructor(context: Context, themeResId: Int = R.style.custom_dialog3) :
    Dialog(context, themeResId) {

    /**
     * 0 means Alipay and 1 means WeChat; only the two row click listeners change it, and type and
     * getChannel read it.
     */
    private var selectPosition = 0
    /**
     * Order amount after the chosen coupon is subtracted; only setPrice assigns it.
     */
    private var floatPrice: Float =0f
    private var callback: ((Boolean) -> Unit)? = null
    private var couponCallback: ((Boolean) -> Unit)? = null   //优惠券选择
    private var payResultCallback: ((Boolean)->Unit)? = null    //支付结果回调
    private var amount:String?= null
    /**
     * Zero means the balance covers the whole price, and several branches test exactly == 0f to
     * switch into balance-only mode.
     */
    var reallyPayPrice=0f  //扣除余额之后的实际支付金额
    /**
     * Built on first use, so the coupon picker is created only when the coupon row is tapped with
     * coupons present.
     */
    private val couponDialog by lazy { CenterCouponItemDialog.getInstance(context) }
    private var couponList:List<CouponItemBean>?=null
    private var checkCoupon: CouponItemBean? = null
    /**
     * Built when the dialog is constructed and reused on every cancel tap.
     */
    private var sureDialog =PaySecondaryConfirmationDialog(context)
    private var mConfirmMasterOrderBean: ConfirmMasterOrderBean? = null
    private var useStyle: Int = 0


    /**
     * The window setup turns the dialog into a full-width sheet with no padding, pinned to the
     * bottom with its own animation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pay_master_service)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0) //消除边距
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)
        setCanceledOnTouchOutside(true)
        val layoutParams = window?.attributes
        layoutParams?.width = (WindowManager.LayoutParams.MATCH_PARENT)
        window?.attributes = layoutParams
        initView()

    }

    private fun initView() {
        // Cancel does not close directly; it asks for confirmation first, and only the confirm
        // dialog's callback dismisses both dialogs.
        findViewById<View>(R.id.cancel)?.setOnClickListener {
            sureDialog.show()
            sureDialog.setButton("继续支付")
            sureDialog.setData("订单提示","当前这笔订单未成功，是否继续支付？")
            sureDialog.setButtonCancle("放弃支付")
            sureDialog.setCallback {
                sureDialog.dismiss()
                dismiss()
            }
        }
        findViewById<MyTextView>(R.id.title)?.text = "支付"
        findViewById<MyFrameLayout>(R.id.zfb_layout)?.setOnClickListener {
            // In balance-only mode the method rows are hidden and taps are ignored, so
            // selectPosition keeps its last value.
            if (reallyPayPrice==0f) return@setOnClickListener
            selectPosition = 0
            findViewById<MyImageView>(R.id.zfb_icon)?.setImageResource(R.mipmap.ds_fw_xz)
            findViewById<MyImageView>(R.id.wx_icon)?.setImageResource(R.mipmap.ds_fw_yx)

        }
        findViewById<MyFrameLayout>(R.id.wx_layout)?.setOnClickListener {
            if (reallyPayPrice==0f) return@setOnClickListener
            selectPosition = 1
            findViewById<MyImageView>(R.id.zfb_icon)?.setImageResource(R.mipmap.ds_fw_yx)
            findViewById<MyImageView>(R.id.wx_icon)?.setImageResource(R.mipmap.ds_fw_xz)

        }

        // The callback receives true when the balance pays everything, so the caller can skip the
        // third-party payment.
        findViewById<MyTextView>(R.id.enter)?.singleClickListener {
            callback?.invoke(reallyPayPrice==0f)
        }

    }
    fun setCallback(block: ((Boolean) -> Unit)? = null) {
        callback = block
    }
    fun setPayResult(block: ((Boolean) -> Unit)? = null) {
        this.payResultCallback = block
    }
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
    interface OnDialogDismissListener {
        fun dialogDismiss()
    }

    fun setOnDialogDismissListener(listener: OnDialogDismissListener) {
        this.dismissListener = listener
    }

    /**
     * The dismiss listener runs only when super.dismiss() returns normally.
     */
    override fun dismiss() {
        try {
            super.dismiss()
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


    /**
     * 支付宝支付流程
     * @param aliStr 跳转支付字符串
     */
    fun goAli(aliStr: String?){
        try {

            // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result
            // map is posted to mHandler for the UI work.
            val authRunnable = Runnable {
                try {
                    val alipay = PayTask(ActivityUtils.getTopActivity())
                    val result: Map<String,String> = alipay.payV2(aliStr ,true)
                    val msg = Message()
                    msg.what = WHAT_ALI
                    msg.obj = result
                    mHandler.sendMessage(msg)
                }catch (e:Exception){
                    // Any failure posts an empty map, which has no "9000" status, so the handler
                    // reports it as a cancelled payment.
                    val msg = Message()
                    msg.what = WHAT_ALI
                    msg.obj = emptyMap<String, String>()
                    mHandler.sendMessage(msg)
                }



                }

                val authThread = Thread(authRunnable)
                authThread.start()



        }catch (e:Exception){
        }

    }
    val WHAT_ALI = 1
    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the dialog.
     */
    private val mHandler = object : Handler() {
        @SuppressLint("SetTextI18n")
        override fun handleMessage(msg: Message) {
            //支付宝支付结果
            if (msg.what == WHAT_ALI) {
                val payResult =  PayResult(msg.obj as Map<String?,String?>)

                val resultStatus = payResult.resultStatus
                // Only resultStatus "9000" counts as success and sends PaySuccess with platform
                // "ALI" on EventBus; every other status shows the cancel message.
                when(resultStatus){
                "9000" -> {
                    showShortMsg("支付成功")
                    var bean = PaySuccess()
                    bean.platform = "ALI"
                    EventBus.getDefault().post(bean)
                }
                else -> showShortMsg("取消支付")
                }
            }
        }
    }

    /**
     *微信支付
     */

    fun goWeixin(resultData: PayResultDataVo){
        LogUtils.eTag("到这了吗")
        try {
           // Each PayReq field is copied unchanged from the server response, and sendReq's boolean
           // is only logged; the payment outcome is not handled in this class.
           var request = PayReq()
            request.appId = resultData.appid  //APP_ID
            request.partnerId = resultData.partnerid  //商家ID
            request.prepayId = resultData.prepayid  //预付ID
            request.packageValue = resultData.packageX  //商家根据财付通文档填写的数据和签名

            request.nonceStr = resultData.noncestr  // 随机串，防重发
            request.timeStamp = resultData.timestamp  // 时间戳，防重发
            request.sign = resultData.sign  //商家根据微信开放平台文档对数据做的签名
            var api =  WXAPIFactory.createWXAPI(context,KEYS.WECHAT_APPID)
            LogUtils.eTag("sendReq",api.sendReq(request))
        }catch (e:Exception){
            LogUtils.eTag("支付问题",GsonUtils.toJson(e))
        }

    }
fun pay(resultData: PayResultDataVo){
    // Only 0 and 1 are ever assigned, so the else branch just makes WeChat the fallback.
    when(selectPosition){
        0 -> goAli(resultData.chargeString)
        1 -> goWeixin(resultData)
        else -> goWeixin(resultData)
    }
}
    /**
     * Maps selectPosition 0 to 1 (Alipay) and anything else to 2; getChannel turns this into
     * "ali_app" or "wx_app".
     */
    private val type: Int
        get() = if (selectPosition ==0) 1 else 2
    fun getChannel() = if (1 == type) "ali_app" else "wx_app"

    //设置标题支付标题
    fun setPayTitle(str:String){
        findViewById<MyTextView>(R.id.title)?.text = str
    }

    /**
     * Returns the third-party amount when something is still owed, otherwise the full
     * coupon-adjusted price.
     */
    fun getFormerPayPrice() = if (reallyPayPrice==0f) floatPrice else reallyPayPrice
    fun getPrice() = floatPrice


    fun setCouponShow(bean: CouponItemBean){
        checkCoupon = bean
    }

    fun clearCoupon(){
        checkCoupon = null
    }


    fun setCheckCouponCallback(block: ((Boolean) -> Unit)? = null) {
        couponCallback = block
    }
    /**
     * Recomputes everything from the raw amount on each call, so the coupon picker can call it
     * again with the stored amount. Example: amount "100", coupon 20 and balance 30 give
     * floatPrice 80 and reallyPayPrice 50, so the button reads 确认支付50.0元. With balance 90 the
     * result is 0 and balance mode starts.
     */
    fun setPrice(originalPrice: String?) {
        amount = originalPrice
        findViewById<MyTextView>(R.id.ye_text)?.text = "${(getG_BALANCE()).addZero()}元"
        //如果优惠券列表是null 表示还没有请求到优惠券
        couponList?.let{
            if (checkCoupon!=null) {
                findViewById<MyTextView>(R.id.mTvCoupon)?.text = "-¥${checkCoupon?.type_money}"
                findViewById<MyTextView>(R.id.mTvCoupon)?.setTextColor(Color.parseColor("#FAC095"))
            } else {
                if (it.size == 0) {
                    findViewById<MyTextView>(R.id.mTvCoupon)?.text = "暂无优惠券可用"
                    findViewById<MyTextView>(R.id.mTvCoupon)?.setTextColor(Color.parseColor("#ff7d7b7c"))
                } else {
                    findViewById<MyTextView>(R.id.mTvCoupon)?.text = "有${couponList?.size}张优惠券可用"
                    findViewById<MyTextView>(R.id.mTvCoupon)?.setTextColor(Color.parseColor("#0066FF"))
                }
            }


        }?:findViewById<MyTextView>(R.id.mTvCoupon)?.let {
            it.text = "暂无优惠券可用"
            it.setTextColor(Color.parseColor("#ff7d7b7c"))
        }
        // 点击优惠券按钮
        findViewById<MyLinearLayout>(R.id.mLlCoupon)?.singleClickListener {
            if(couponList != null && couponList?.size!!>0){
                couponDialog?.let {
                    it.setCallback {
                        couponDialog?.dismiss()
                        checkCoupon = it
                        setCouponShow(checkCoupon!!)//显示优惠券
                        setPrice(amount)//计算价格,优惠券部分
                    }
                }
                couponDialog?.setData(couponList!!)
                couponDialog?.show()
            }
        }
        // Unparseable or null amounts become 0, and 0 owed leads to balance-only mode.
        floatPrice = originalPrice?.toFloatOrNull() ?: 0f
        checkCoupon?.let {
            var couponPrice = it.type_money?.toFloatOrNull() ?: 0f
            // Passing through toString keeps BigDecimal from carrying the float's binary
            // expansion, so 100 minus 20 gives exactly 80.
            floatPrice = BigDecimal(floatPrice.toString()).subtract(BigDecimal(couponPrice.toString())).toFloat()
        }
        var balance = getG_BALANCE_FLOAT()
        // A coupon larger than the amount gives a negative floatPrice, which any non-negative
        // balance covers, so reallyPayPrice becomes 0.
        if (balance >= floatPrice){
            reallyPayPrice = 0f
        }else{
            reallyPayPrice = BigDecimal(floatPrice.toString()).subtract(BigDecimal(balance.toString())).toFloat()
        }
        if (reallyPayPrice == 0f){
            findViewById<MyTextView>(R.id.enter)?.text = "确认余额支付"
            findViewById<MyFrameLayout>(R.id.zfb_layout)?.gone()
            findViewById<MyFrameLayout>(R.id.wx_layout)?.gone()
        }else{
            findViewById<MyFrameLayout>(R.id.zfb_layout)?.visible()
            findViewById<MyFrameLayout>(R.id.wx_layout)?.visible()
            findViewById<MyTextView>(R.id.enter)?.text = "确认支付${reallyPayPrice}元"
        }
        NumberUtils.format(reallyPayPrice, 1)

    }

    // 查询优惠券列表  没有值的时候是null
    fun showCouponLayout(list:List<CouponItemBean>){
        couponList = list
    }

    //是否用余额支付
    fun payByBalance():Boolean{
        return reallyPayPrice == 0f
    }

    fun getChooseCoupon() = checkCoupon

    fun setUseStyle(style: Int){
        useStyle = style
    }

    /**
     * Clears any coupon from the previous order before rendering. showOrder dereferences views
     * without ?., so this needs the content view already set, meaning onCreate must have run
     * through show().
     */
    fun setOrderMessage(bean: ConfirmMasterOrderBean){
        checkCoupon = null
        couponList = null
        mConfirmMasterOrderBean = bean
        showOrder()

    }

    @SuppressLint("SetTextI18n")
    private fun showOrder(){
        findViewById<CircleImageView>(R.id.mIvHead).loadNormal(mConfirmMasterOrderBean?.photoURL)
        findViewById<MyTextView>(R.id.mTvName).text = mConfirmMasterOrderBean?.byName
        findViewById<MyTextView>(R.id.mTvService).text = mConfirmMasterOrderBean?.DPName
        findViewById<MyTextView>(R.id.mTvNumber).text = mConfirmMasterOrderBean?.orderID
        findViewById<MyTextView>(R.id.mTvTime).text = mConfirmMasterOrderBean?.createTime
        findViewById<MyTextView>(R.id.mTvPrice).text = "¥${mConfirmMasterOrderBean?.orderAmount}"

        // In the non-empty branch this label is then overwritten by setPrice, because couponList
        // is now set and no coupon is chosen.
        if(mConfirmMasterOrderBean?.couponList.isNullOrEmpty()){
            findViewById<MyTextView>(R.id.mTvCoupon).text = "暂无优惠券"
        }else{
            showCouponLayout(mConfirmMasterOrderBean?.couponList!!)
            findViewById<MyTextView>(R.id.mTvCoupon).text = "有${mConfirmMasterOrderBean?.couponList?.size}张优惠券"
        }

        findViewById<MyTextView>(R.id.mTvSumPrice).text = mConfirmMasterOrderBean?.orderAmount
        // Called last so the price computation sees the couponList that showCouponLayout just
        // stored.
        setPrice(mConfirmMasterOrderBean?.orderAmount)
    }

    // Property forms of the getters, for the Kotlin callers.
    @get:JvmName("getChooseCouponAlias")
    val chooseCoupon: CouponItemBean?
        get() = getChooseCoupon()
    /**
     * These property aliases get distinct JVM getter names so they do not clash with the explicit
     * getChooseCoupon, getFormerPayPrice and getChannel methods.
     */
    @get:JvmName("getFormerPayPriceAlias")
    val formerPayPrice: Float
        get() = getFormerPayPrice()
    @get:JvmName("getChannelAlias")
    val channel: String
        get() = getChannel()
}
