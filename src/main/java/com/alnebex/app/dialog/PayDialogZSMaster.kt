/*
 * Shows a bottom payment dialog for tipping a teacher or recharging. The user picks a preset
 * amount or types one, then chooses between Alipay and WeChat. The user's amount lives in
 * reallyPayPrice, which is written by the preset lists and the text field and read by the confirm
 * button. The confirm button only checks the amount and calls the registered callback. The caller
 * then passes the server's order data to pay(), which starts the chosen SDK. Alipay results come
 * back through a Handler and are posted on EventBus, while WeChat requests are only sent and
 * logged.
 */
package com.alnebex.app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.KEYS
import com.alnebex.app.R
import com.alnebex.app.adapter.chatroom.ZSAmountAdapter
import com.alnebex.app.bean.chatroom.RoomRechargeBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.PayResult
import com.alnebex.app.entity.PayResultDataVo
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyRelativeLayout
import com.alnebex.app.view.MyTextView
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus

/**
 * The constructor is private, so instances come from getInstance, which always applies the
 * custom_dialog3 theme.
 */
open class PayDialogZSMaster private constructor(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    /**
     * 设置dialog消失监听接口
     */
    private var dismissListener: OnDialogDismissListener? = null
    private var bottomButtonCallback: (() -> Unit)? = null
    private var callback: (() -> Unit)? = null

    companion object {
        /**
         * Each call builds a new dialog, so no state is shared between instances.
         */
        fun getInstance(context: Context): PayDialogZSMaster {
            return PayDialogZSMaster(context, R.style.custom_dialog3)
        }
    }

    /**
     * 0 means the reward tab (dsRecyclerView) and 1 means the recharge tab (rvRecharge). It is
     * written only by the tab click listeners and sets which minimum amount the confirm button
     * enforces.
     */
    var tabPosition = 0
        private set

    private val dsAmountAdapter by lazy { ZSAmountAdapter() }
    private val rechargeAmountAdapter by lazy { ZSAmountAdapter() }
    private var mLlCouponLayout: MyRelativeLayout? = null
    private var mTvCoupon: MyTextView? = null
    private var zfbLayout: MyFrameLayout? = null
    private var wxLayout: MyFrameLayout? = null
    private var yeTv: MyTextView? = null
    private var zfbIcon: MyImageView? = null
    private var wxIcon: MyImageView? = null
    private var enterTv: MyTextView? = null
    private var mFlGoCharge: MyFrameLayout? = null
    private var mCharge: MyTextView? = null
    private var line: View? = null
    private var mTip: MyTextView? = null

    /**
     * 0：选中支付宝
     * 1：选中微信
     */
    private var selectPosition: Int = 0
    private var couponCallback: ((List<CouponItemBean>) -> Unit)? = null

    /**
     * Holds 0 when the field is empty, the text can't be parsed, or the tab was just switched. The
     * payment-method listeners and the confirm button use that zero to block the user.
     */
    var reallyPayPrice = 0.0f
    private var amount: String? = null
    private var dsAmounts: List<String>? = null
    private var rechargeAmounts: List<String>? = null
    private var floatPrice: Float = 0.0F

    private var useStyle: Int = 0

    /**
     * The window is made transparent, padding-free, bottom-aligned and full width, which makes it
     * a bottom sheet. initView runs only after setContentView, because it looks up views in that
     * layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pay_zs_master)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)
        setCanceledOnTouchOutside(true)
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = layoutParams
        initView()
    }

    private fun initView() {
        findViewById<View>(R.id.ivCancel)?.setOnClickListener {
            dismiss()
        }

        findViewById<RecyclerView>(R.id.dsRecyclerView).adapter = dsAmountAdapter

        findViewById<RecyclerView>(R.id.rvRecharge).adapter = rechargeAmountAdapter


        //优惠券
        mLlCouponLayout = findViewById(R.id.mLlCouponLayout)
        mTvCoupon = findViewById(R.id.mTvCoupon)

        zfbLayout = findViewById(R.id.zfbLayout)
        wxLayout = findViewById(R.id.wxLayout)
        yeTv = findViewById(R.id.yeTv)

        zfbIcon = findViewById(R.id.zfbIcon)
        wxIcon = findViewById(R.id.wxIcon)
        line = findViewById(R.id.line)

        mFlGoCharge = findViewById(R.id.mFlGoCharge)
        mTip = findViewById(R.id.mTip)
        mCharge = findViewById(R.id.mCharge)


        // A payment method can only be picked once a non-zero amount exists. The two icons are
        // then swapped, so only one looks selected.
        zfbLayout?.setOnClickListener {
            if (reallyPayPrice == 0.0f) {
                ToastUtils.showShort("请选择或输入金额")
                return@setOnClickListener
            }
            selectPosition = 0
            zfbIcon?.setImageResource(R.mipmap.ds_fw_xz)
            wxIcon?.setImageResource(R.mipmap.ds_fw_yx)
        }

        wxLayout?.setOnClickListener {
            if (reallyPayPrice == 0.0f) {
                ToastUtils.showShort("请选择或输入金额")
                return@setOnClickListener
            }
            selectPosition = 1
            zfbIcon?.setImageResource(R.mipmap.ds_fw_yx)
            wxIcon?.setImageResource(R.mipmap.ds_fw_xz)
        }

        enterTv = findViewById(R.id.enter)

        // Minimums depend on the tab. For example, 0.5 on the reward tab or 30 on the recharge tab
        // shows a toast, and 50 on the recharge tab passes. The button doesn't start a payment
        // itself; it only invokes the callback set through setCallback.
        enterTv?.singleClickListener {
            if (tabPosition == 0 && reallyPayPrice < 1) {
                ToastUtils.showShort("打赏金额不能低于1元")
                return@singleClickListener
            }
            if (tabPosition == 1 && reallyPayPrice < 50) {
                ToastUtils.showShort("充值金额不能低于50元")
                return@singleClickListener
            }
            callback?.invoke()
        }
        // The dialog is dismissed after the callback runs, which also notifies any dismiss
        // listener.
        mFlGoCharge?.singleClickListener {
            bottomButtonCallback?.invoke()
            dismiss()
        }

        findViewById<MyTextView>(R.id.tabDS).singleClickListener {
            findViewById<TextView>(R.id.tvAmountitle).text = "打赏金额"
            findViewById<RecyclerView>(R.id.rvRecharge).gone()
            findViewById<RecyclerView>(R.id.dsRecyclerView).visible()
            tabPosition = 0
            // Clearing the typed amount runs its watcher, which resets the price, both preset
            // selections and the button text, so no amount carries over from the other tab.
            findViewById<EditText>(R.id.et_custom_amount).setText("")
            dsAmountAdapter.setData(dsAmounts)
            findViewById<MyTextView>(R.id.tabDS).setTextColor(Color.parseColor("#7049F3"))
            findViewById<View>(R.id.tabLine1).visible()
            findViewById<ConstraintLayout>(R.id.clDS).visible()

            findViewById<MyTextView>(R.id.tabCZ).setTextColor(Color.parseColor("#FF929292"))
            findViewById<View>(R.id.tabLine2).inVisible()
        }
        // Mirrors the reward tab listener. It also hides clDS, which only the reward tab shows.
        findViewById<MyTextView>(R.id.tabCZ).singleClickListener {
            findViewById<TextView>(R.id.tvAmountitle).text = "充值金额"

            findViewById<RecyclerView>(R.id.rvRecharge).visible()
            findViewById<RecyclerView>(R.id.dsRecyclerView).gone()
            tabPosition = 1
            findViewById<EditText>(R.id.et_custom_amount).setText("")
            rechargeAmountAdapter.setData(rechargeAmounts)
            findViewById<MyTextView>(R.id.tabCZ).setTextColor(Color.parseColor("#7049F3"))
            findViewById<View>(R.id.tabLine2).visible()
            findViewById<MyTextView>(R.id.tabDS).setTextColor(Color.parseColor("#FF929292"))
            findViewById<View>(R.id.tabLine1).inVisible()
            findViewById<ConstraintLayout>(R.id.clDS).gone()
        }

        // The order matters: setText("") runs the watcher at once, which sets the price to 0. Only
        // then is the tapped value stored. For example, tapping "100" gives 0, then 100.0, and the
        // button reads 确认支付100.0元.
        dsAmountAdapter.setMyCallback { _, s ->
            findViewById<EditText>(R.id.et_custom_amount).setText("")
            // Preset strings must be numeric, because toFloat throws on anything else.
            reallyPayPrice = s.toFloat()
            findViewById<MyTextView>(R.id.enter).text = "确认支付${reallyPayPrice}元"
        }
        rechargeAmountAdapter.setMyCallback { _, s ->
            findViewById<EditText>(R.id.et_custom_amount).setText("")
            reallyPayPrice = s.toFloat()
            findViewById<MyTextView>(R.id.enter).text = "确认支付${reallyPayPrice}元"
        }

        findViewById<EditText>(R.id.et_custom_amount).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Reads the field itself rather than s, and trims it. "12.5" becomes 12.5f, while ""
            // or "abc" become 0. Both adapters then get -1, so a typed amount and a highlighted
            // preset never coexist.
            override fun afterTextChanged(s: Editable?) {
                val temp = findViewById<EditText>(R.id.et_custom_amount).text.toString().trim()
                reallyPayPrice = if (temp.isNotEmpty()) temp.toFloatOrNull() ?: 0.0f else 0.0f
                dsAmountAdapter.setSelectPosition(-1)
                rechargeAmountAdapter.setSelectPosition(-1)
                findViewById<MyTextView>(R.id.enter).text = "确认支付${reallyPayPrice}元"
            }

        })


    }


    /**
     * Passing null, or no argument, clears the callback, so the confirm button then does nothing
     * after its checks pass.
     */
    fun setCallback(block: (() -> Unit)? = null) {
        this.callback = block
    }

    /**
     * Called after an Alipay result other than success and after a WeChat exception, so the user
     * can confirm again.
     */
    fun setCanClick() {
        enterTv?.isEnabled = true
    }

    /**
     * Both lists are bound again on every show, from whatever setRechargeAmount last stored. Any
     * exception from showing or binding is swallowed.
     */
    override fun show() {
        try {
            super.show()
            dsAmountAdapter.setData(dsAmounts)
            rechargeAmountAdapter.setData(rechargeAmounts)

        } catch (e: Exception) {

        }
    }

    /**
     * Looks up views and clicks the recharge tab, so it needs the content view already set by
     * onCreate. The click selects the recharge tab, clears any typed amount and binds the recharge
     * presets. A null bean leaves both lists null.
     */
    fun setRechargeAmount(moneyBean: RoomRechargeBean?) {

        rechargeAmounts = moneyBean?.amounts
        dsAmounts = moneyBean?.reward

        findViewById<MyTextView>(R.id.teacherName).text = moneyBean?.teacherName
        findViewById<CircleImageView>(R.id.ivMasterHeader).loadNormal(moneyBean?.teacherPhoto)

        findViewById<MyTextView>(R.id.tabCZ).performClick()


    }

    override fun onStart() {
        super.onStart()

    }

    /**
     * 设置监听
     *
     * @param listener
     */
    fun setOnDialogDismissListener(listener: OnDialogDismissListener) {
        dismissListener = listener
    }

    /**
     * The listener is notified only when super.dismiss returns normally; an exception skips it
     * silently.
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
     * Message code shared by goAli and mHandler; no other code is sent.
     */
    val WHAT_ALI = 1
    /**
     * The no-argument Handler uses the looper of the thread that constructs the dialog. Results
     * from the pay thread are therefore handled on that thread, where toasts and view changes run.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                WHAT_ALI -> {
                    // The cast holds for messages from goAli, which always sends a Map: the SDK
                    // result, or an empty map on failure.
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    // Only "9000" counts as success, which posts a PaySuccess with platform "ALI"
                    // on the default EventBus. Every other status, including the empty map, shows
                    // the cancel toast and re-enables the button.
                    when (payResult.resultStatus) {
                        "9000" -> {
                            showShortMsg("支付成功")
                            val eventBus = PaySuccess()
                            eventBus.platform = "ALI"
                            EventBus.getDefault().post(eventBus)

                        }

                        else -> {
                            showShortMsg("取消支付")
                            // 其他状态值则为支付失败
                            setCanClick()
                        }
                    }
                }

                else -> {

                }
            }
        }
    }

    /**
     * 阿里支付
     */
    fun goAli(aliStr: String?) {
        // The outer try only guards creating and starting the thread. Errors inside the payment
        // are handled by the runnable.
        try {
            // payV2 blocks until the Alipay flow ends, so it runs on its own thread. If it throws,
            // an empty result is sent, which is reported as a cancelled payment.
            val payRunnable = Runnable {
                try {
                    // 构造PayTask 对象
                    val alipay = PayTask(ActivityUtils.getTopActivity())
                    // 调用支付接口，获取支付结果
                    val result = alipay.payV2(aliStr, true)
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
     * 微信支付
     *
     * @param resultData
     */
    open fun goWeixin(resultData: PayResultDataVo) {
        try {
            // Each PayReq field is copied straight from the server response, so the signature must
            // match these exact values.
            val req = PayReq()
            req.appId = resultData.appid
            req.partnerId = resultData.partnerid
            req.prepayId = resultData.prepayid
            req.packageValue = resultData.packageX
            req.nonceStr = resultData.noncestr
            req.timeStamp = resultData.timestamp
            req.sign = resultData.sign


            val wxapi = WXAPIFactory.createWXAPI(context, KEYS.WECHAT_APPID)
            // The boolean from sendReq is only logged. This class never receives the WeChat
            // outcome, so success has to be reported elsewhere.
            val sendReq = wxapi.sendReq(req)

            LogUtils.eTag("sendReq", sendReq)
        } catch (e: Exception) {
            // Only a thrown exception re-enables the button; a false return from sendReq does not.
            LogUtils.eTag("支付问题", GsonUtils.toJson(e))
            setCanClick()
        }
    }

    interface OnDialogDismissListener {
        fun dialogDismiss()
    }

    /**
     * 调起支付
     */
    fun pay(resultData: PayResultDataVo) {
        // 0 uses the Alipay order string; every other value takes the WeChat path. The dialog
        // itself only ever sets 0 or 1.
        when (selectPosition) {
            0 -> {
                goAli(resultData.chargeString)
            }

            1 -> {
                goWeixin(resultData)
            }

            2 -> {
                goWeixin(resultData)
            }

            else -> {
                goWeixin(resultData)
            }
        }
    }

    /**
     * 获取类型
     *
     * @return 1：支付宝，2：微信
     */
    private val type: Int
        get() = if (selectPosition == 0) 1 else 2

    /**
     * 获取渠道
     */
    fun getChannel(): String {
        // Follows selectPosition through type: 0 gives 1 and "ali_app", and anything else gives
        // "wx_app".
        return if (1 == type) "ali_app" else "wx_app"
    }

    fun getFormerPayPrice(): Float {
        // A zero user amount falls back to floatPrice. For example, 0 with floatPrice 9.9 returns
        // 9.9, and 20 returns 20 whatever floatPrice holds.
        return if (reallyPayPrice == 0.0f) floatPrice else reallyPayPrice
    }

    // Property forms of the getters, for the Kotlin callers.
    @get:JvmName("getFormerPayPriceAlias")
    val formerPayPrice: Float
        get() = getFormerPayPrice()
    /**
     * Without the renamed getters, these properties would compile to getFormerPayPrice and
     * getChannel. Those would clash on the JVM with the explicit methods of the same names.
     */
    @get:JvmName("getChannelAlias")
    val channel: String
        get() = getChannel()
}
