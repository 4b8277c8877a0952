/*
 * Shows a bottom-sheet dialog where the user picks a one-to-one chat time package and pays for it
 * with account balance, Alipay or WeChat. Picking an item from the adapter marks it selected and
 * runs calculatePrice, which sets reallyPayPrice to the part the balance does not cover and
 * switches the confirm text and the channel rows to match. Confirming hands the chosen item to the
 * caller's callback, which is expected to call pay with server order data. Alipay runs on a worker
 * thread and reports back through mHandler, which posts a PaySuccess event. Call show before
 * setAmonutDatas, because views and the selection block only exist once onCreate has run.
 */
package com.alnebex.app.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.alnebex.app.KEYS
import com.alnebex.app.R
import com.alnebex.app.adapter.chatroom.ShopChatTimeAdapter
import com.alnebex.app.bean.chatroom.OneToOneAmount
import com.alnebex.app.bean.chatroom.OneToOneBean
import com.alnebex.app.entity.PayResult
import com.alnebex.app.entity.PayResultDataVo
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.ext.addZero
import com.alnebex.app.ext.getG_BALANCE
import com.alnebex.app.ext.getG_BALANCE_FLOAT
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyRelativeLayout
import com.alnebex.app.view.MyTextView
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.math.BigDecimal
import org.greenrobot.eventbus.EventBus

/**
 * 一对一聊天时长支付的dialog
 */

open class PayDialogChatTime private constructor(context: Context, themeResId: Int) :
    AlertDialog(context, themeResId) {
    companion object{
        /**
         * The constructor is private, so every instance comes from here with the custom_dialog3
         * theme.
         */
        fun getInstance(context: Context):PayDialogChatTime{
            return PayDialogChatTime(context,R.style.custom_dialog3)
        }
    }

    private var wxIcon: MyImageView? = null
    /**
     * Stays null until the first item is selected, and the confirm button does nothing while it is
     * null.
     */
    private var chooserItem: OneToOneAmount?= null

    private var zfbIcon: MyImageView? = null

    private var line: View? = null
    private var dismissListener: OnDialogDismissListener? = null
    //最终需要支付的金额
    var reallyPayPrice = 0.0f
    /**
     * 0 means Alipay and any other value means WeChat, and it starts on Alipay.
     */
    private var selectPosition = 0
    private var callback: ((OneToOneAmount) -> Unit)? = null
    private var bottomButtonCallback: (() -> Unit)? = null
    private var zfbLayout: MyFrameLayout? = null

    private var wxLayout: MyFrameLayout? = null

    private var yeTv:MyTextView? = null

    /**
     * Full price of the selected package, parsed from its price string.
     */
    private var floatPrice = 0.0f

    private var enterTv: MyTextView?=null
    private val timeAdapter by lazy { ShopChatTimeAdapter() }
    private var mTip: MyTextView?=null
    private var mTvCoupon: MyTextView?=null

    val WHAT_ALI = 1
    //余额不足的按钮
    private var mCharge: MyTextView?=null
    private var mFlGoCharge: MyFrameLayout?=null

    //是否需要余额支付
    private var needBalance = true

    //showTipStr情况
    private var needShowTip = false
    private var showTipStr = ""

    //样式
    private var useStyle = 0

    private var mLlCouponLayout: MyRelativeLayout? =null

    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog, so results
     * sent from the Alipay worker thread are handled on that thread.
     */
    private val mHandler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == WHAT_ALI) {
                val aliPayResult = PayResult(msg.obj as Map<String?, String?>)
                // Only status "9000" counts as success and posts a PaySuccess tagged "ALI". Every
                // other status shows the cancel toast and re-enables the confirm button.
                when(aliPayResult.resultStatus){
                    "9000"->{
                        showShortMsg("支付成功")
                        val paySuccess = PaySuccess()
                        paySuccess.platform = "ALI"
                        EventBus.getDefault().post(paySuccess)
                    }
                    else->{
                        showShortMsg("取消支付")
                        setCanClick()
                    }
                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pay_chat_time)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim) // 添加动画
        setCanceledOnTouchOutside(true)
        // Stretches the window to full width so the bottom-aligned sheet spans the screen.
        val lp: WindowManager.LayoutParams? = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = lp
        initView()
    }

    private fun initView() {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = timeAdapter
        // This selection block clears every item's flag, marks the chosen one and shows its price.
        // It then recalculates the payable amount, so the price string must parse as a float.
        timeAdapter.myBlock={
            chooserItem = it
            timeAdapter.list?.forEach {
                it?.isSelect = false
            }
            it.isSelect = true
            timeAdapter.notifyDataSetChanged()
            val tvBaogaoAmount = findViewById<TextView>(R.id.tvBaogaoAmount)
            tvBaogaoAmount.text = it.price
            floatPrice = it.price.toFloat()
            calculatePrice()
        }
        mLlCouponLayout = findViewById(R.id.mLlCouponLayout)
        mTvCoupon = findViewById(R.id.mTvCoupon)

        zfbLayout = findViewById(R.id.zfb_layout)
        wxLayout = findViewById(R.id.wx_layout)
        yeTv = findViewById(R.id.ye_text)
        zfbIcon = findViewById(R.id.zfb_icon)
        wxIcon = findViewById(R.id.wx_icon)
        line = findViewById(R.id.shop_dialog_line_2)

        mFlGoCharge = findViewById(R.id.mFlGoCharge)
        mTip = findViewById(R.id.mTip)
        mCharge = findViewById(R.id.mCharge)

        //支付宝
        zfbLayout?.setOnClickListener {
            // Nothing happens while the balance covers the whole price, because the channel rows
            // are hidden in that case.
            if (reallyPayPrice == 0.0f)return@setOnClickListener
            selectPosition = 0
            zfbIcon?.setImageResource(R.mipmap.ds_fw_xz)
            wxIcon?.setImageResource(R.mipmap.ds_fw_yx)
        }

        wxLayout?.setOnClickListener {
            if (reallyPayPrice == 0.0f)return@setOnClickListener
            selectPosition = 1
            zfbIcon?.setImageResource(R.mipmap.ds_fw_yx)
            wxIcon?.setImageResource(R.mipmap.ds_fw_xz)
        }

        enterTv = findViewById(R.id.shop_chat_enter)
        // Hands the selected package to the caller, which decides whether to pay by balance or
        // start an order.
        enterTv?.singleClickListener {
            chooserItem?.let { callback?.invoke(it) }
        }
        // The optional bottom-button action runs before the dialog closes.
        mFlGoCharge?.singleClickListener {
            bottomButtonCallback?.invoke()
            dismiss()
        }
        val cancel = findViewById<MyFrameLayout>(R.id.cancel)
        cancel.singleClickListener {
            dismiss()
        }

    }

    fun setCallback(block:((OneToOneAmount)->Unit)?=null){
        callback = block
    }

    /**
     * Fills the list, shows the balance, and shows the purchase notice only when it is non-empty.
     * A null amounts list or a missing view throws, and the catch swallows it, leaving the dialog
     * unchanged.
     */
    fun setAmonutDatas(bean: OneToOneBean){
        try {
            timeAdapter.list = bean.amounts!!
            findViewById<MyTextView>(R.id.ye_text)?.text = "余额${addZero(getG_BALANCE())}元"
            if (bean.purchaseNotice.isNullOrEmpty()){
                findViewById<MyLinearLayout>(R.id.llXuZhi).visibility = View.GONE
            }else{
                findViewById<MyLinearLayout>(R.id.llXuZhi).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvShopHint).text = bean.purchaseNotice
            }
            // Selects the first package automatically. An empty list throws here, and the catch
            // ends the call with nothing selected.
            timeAdapter.myBlock?.invoke(timeAdapter.list!![0]!!)

        }catch (e:Exception){

        }
    }


    fun setCanClick(){
        enterTv?.isEnabled = true
    }

    override fun show() {
        try {
            super.show()
        }catch (e:Exception){

        }
    }

    override fun onStart() {
        super.onStart()

    }

    fun setOnDialogDismissListener(listener: OnDialogDismissListener) {
        dismissListener = listener
    }

    interface OnDialogDismissListener {
        fun dialogDismiss()
    }

    /**
     * The dismiss listener fires only if super.dismiss returned without throwing.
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
     * 支付宝支付
     */
    fun goAli(aliStr:String?) {
        try {
            // PayTask.payV2 blocks until Alipay finishes, so it runs on a separate thread and only
            // the result map goes to the handler.
            val runnable = Runnable {
                try {
                    val alipay = PayTask(ActivityUtils.getTopActivity())
                    val result = alipay.payV2(aliStr, true)
                    val msg = Message()
                    msg.what = WHAT_ALI
                    msg.obj = result
                    mHandler.sendMessage(msg)
                }catch (e:Exception){
                    val msg = Message()
                    msg.what = WHAT_ALI
                    // A failed call still sends a WHAT_ALI message, so the handler runs either
                    // way.
                    msg.obj = emptyMap<String, String>()
                    mHandler.sendMessage(msg)
                }
            }
            // 必须异步调用
            val payThread = Thread(runnable)
            payThread.start()
        }catch (e:Exception){

        }
    }

    /**
     * Copies the server's signed order fields into a PayReq and sends it through the WeChat API
     * registered with KEYS.WECHAT_APPID. Any exception is logged and re-enables the confirm
     * button.
     */
    open fun goWeixin(resultData: PayResultDataVo) {
        try {
            val payReq = PayReq()
            payReq.appId = resultData.appid
            payReq.partnerId = resultData.partnerid
            payReq.prepayId = resultData.prepayid
            payReq.packageValue = resultData.packageX
            payReq.nonceStr = resultData.noncestr
            payReq.timeStamp = resultData.timestamp
            payReq.sign = resultData.sign
            // sendReq returns only whether the request was handed off, not whether payment
            // succeeded.
            val sendReq = WXAPIFactory.createWXAPI(context, KEYS.WECHAT_APPID).sendReq(payReq)
            LogUtils.eTag("sendReq",sendReq)
        }catch (e:Exception){
            LogUtils.eTag("支付问题",GsonUtils.toJson(e))
            setCanClick()
        }

    }

    /**
     * Position 0 pays with the Alipay order string, and every other position falls through to
     * WeChat.
     */
    fun pay(resultData: PayResultDataVo) {
        when (selectPosition) {
            0 -> {
                goAli(resultData.chargeString)
            }
            1 -> {
                goWeixin(resultData)
            }
            else->{
                goWeixin(resultData)
            }
        }
    }

    /**
     * Maps the selected channel to 1 for Alipay or 2 for WeChat, which getChannel turns into a
     * channel name.
     */
    private fun getType():Int{
        return if (selectPosition == 0){
            1
        }else{
            2
        }
    }


    /**
     * For example, selectPosition 0 gives type 1 and "ali_app", while 1 gives type 2 and "wx_app".
     */
    fun getChannel():String{
        return if (1 == getType()){
            "ali_app"
        }else{
            "wx_app"
        }
    }

    /**
     * Returns the amount still to pay, or the full package price when the balance covers
     * everything and reallyPayPrice is zero.
     */
    fun getFormerPayPrice():Float{
        return if (reallyPayPrice == 0.0f){
            floatPrice
        }else
            reallyPayPrice
    }


    //计算支付的价格
    private fun calculatePrice() {
        // With balance in use, a price of 30 and a balance of 12.5 give 17.5 and the text
        // "实际支付17.5元". A balance of 40 gives 0, hides both channel rows and switches to balance
        // confirmation.
        if (needBalance) {
            val getG_BALANCE_FLOAT = getG_BALANCE_FLOAT()
            if (getG_BALANCE_FLOAT >= floatPrice){
                reallyPayPrice = 0.0f
            }else{

                // Both floats go through their string forms into BigDecimal, so a case like 30.0
                // minus 12.5 subtracts as decimal text rather than binary float values.
                reallyPayPrice = BigDecimal(floatPrice.toString()).subtract(BigDecimal(getG_BALANCE_FLOAT.toString())).toFloat()
            }
            if (reallyPayPrice == 0.0f) {
                enterTv?.text = "确认余额支付"
                zfbLayout?.gone()
                wxLayout?.gone()
            } else {
                zfbLayout?.visible()
                wxLayout?.visible()
                enterTv?.text = "实际支付${reallyPayPrice.toString()+"元"}"
            }
        }else{
            zfbLayout?.visible()
            wxLayout?.visible()
            // Without balance the whole price is charged through a channel, so both channel rows
            // stay visible.
            reallyPayPrice = floatPrice
            enterTv?.text = "确认支付${reallyPayPrice.toString()+"元"}"
        }

    }

    /**
     * True only when the balance covers the full price of the selected package.
     */
    fun payByBalance(): Boolean {
        return reallyPayPrice == 0.0f
    }

    /**
     * 不需要余额支付的情况
     */
    fun dontNeedBalance(){
        // Call this before setAmonutDatas so the first automatic selection is priced without the
        // balance.
        needBalance = false
        findViewById<MyFrameLayout>(R.id.ye_layout).visibility = View.GONE
    }

    fun needBalance(){
        // Switching back does not recalculate by itself, so the price updates only on the next
        // selection.
        needBalance = true
        findViewById<MyFrameLayout>(R.id.ye_layout).visibility = View.VISIBLE
    }

    fun setUseStyle(style:Int){
        useStyle = style
    }
    fun setShowTip(show:Boolean){
        needShowTip = show
    }
    fun setShowTipStr(str:String?){
        showTipStr = str ?:""
    }

    // Property forms of the getters, for the Kotlin callers.
    @get:JvmName("getFormerPayPriceAlias")
    val formerPayPrice: Float
        get() = getFormerPayPrice()
    /**
     * These properties give Kotlin callers property syntax. The JvmName annotations keep their
     * getters from clashing with the same-named functions on the JVM.
     */
    @get:JvmName("getChannelAlias")
    val channel: String
        get() = getChannel()
}
