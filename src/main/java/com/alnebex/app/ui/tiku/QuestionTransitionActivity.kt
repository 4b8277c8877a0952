/*
 * Shows a transition screen between question-answering stages and sells memberships from it.
 * fetchData reads a TransBean from the launching intent's "data" extra, and initView sets up the
 * views and click targets according to that bean's aValue. The buy button reports understanding
 * through QAViewModel, and its LiveData result can move on to another page. buyVip fetches a
 * promotional image and then opens either the question-member pay dialog or the general pay
 * dialog; each pays from balance or through a payment channel. Success comes back as a PaySuccess
 * event over EventBus, and that event is ignored unless the app-wide payPageSign still holds the
 * value set in onCreateV.
 */
package com.alnebex.app.ui.tiku

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import cn.com.chinatelecom.account.api.CtAuth

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.user.Price
import com.alnebex.app.dialog.ImageVipDialog
import com.alnebex.app.dialog.PayDialogHy
import com.alnebex.app.dialog.PayDialogQuestionMember
import com.alnebex.app.dialog.tk.TKAnswerQuestionDialog
import com.alnebex.app.entity.BuyShipBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.getU_TK_ELITE_TERMID
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.CommonViewModel
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.ui.activity.CheckUserCouponActivity
import com.alnebex.app.ui.activity.ExaminationEliteActivity
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

import java.math.BigDecimal
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QuestionTransitionActivity : BaseVmActivity<QAViewModel>() {
    /**
     * Holds the stage data once fetchData accepts a TransBean and is null before that, so every
     * read of it uses safe calls.
     */
    private var mTransBean: TransBean? = null
    /**
     * Built directly rather than through createVm. In this class it runs the image, order and
     * payment requests, while vm only sends the understanding report and carries its result.
     */
    val commonViewModel: CommonViewModel = CommonViewModel()
    override fun getLayoutId() = R.layout.activity_question_transition
    override fun createVm(): QAViewModel? { return QAViewModel()}

    override fun onCreateV(savedInstanceState: Bundle?) {
        // The isRegistered guard matters because EventBus throws if the same subscriber registers
        // twice, which a repeated call to this method would otherwise do.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Marks this page as the current payer; paySuccess returns early whenever another page has
        // since put a different value here.
        appInstance()?.payPageSign = "BUY_COMMON_VIP"
        initView()
        initListener()
    }

    private fun initListener() {
        // The click only sends the elite term id; any navigation happens later in initObserver,
        // and only when the response reports understanding as true.
        findViewById<MyTextView>(R.id.tvBuyVip).singleClickListener {
            val map = hashMapOf<String, String>()
            map["termId"] = getU_TK_ELITE_TERMID()
            vm?.upTKUnderstand(map)
        }
    }

    private fun initView() {
        // Picks one of five layouts from aValue. Any other value, including null, leaves the
        // layout as inflated and sets no click listeners.
        when(mTransBean?.aValue) {
            "1" -> {
                    findViewById<ConstraintLayout>(R.id.cl1).visible()
                    findViewById<LinearLayout>(R.id.llTips).gone()
                    findViewById<MyTextView>(R.id.tvBuyVip).gone()
                    findViewById<LinearLayout>(R.id.llResult).gone()
                    // Starting the exam opens ExaminationEliteActivity, clears every pending
                    // callback and message on CtAuth.mHandler, and finishes this screen so Back
                    // does not come back to it.
                    findViewById<MyLinearLayout>(R.id.mLlStartSure).singleClickListener {
                        startActivity(Intent(this, ExaminationEliteActivity::class.java))
                        CtAuth.mHandler.removeCallbacksAndMessages(null);
                        finish();
                    }
            }
            "2" -> {
                findViewById<ConstraintLayout>(R.id.cl1).gone()
                findViewById<LinearLayout>(R.id.llTips).gone()
                findViewById<MyTextView>(R.id.tvBuyVip).gone()
                // Stage "2" shows only the count block with its own image, and the button just
                // closes this screen.
                findViewById<LinearLayout>(R.id.llCount).visible()
                findViewById<LinearLayout>(R.id.llResult).gone()
                findViewById<ImageView>(R.id.iv1).setImageResource(R.mipmap.shiti)
                findViewById<TextView>(R.id.tvCount).text = mTransBean?.bValue
                findViewById<MyTextView>(R.id.mTvPaiPanBtn).text = "继续"
                findViewById<MyLinearLayout>(R.id.mLlStartSure).singleClickListener { finish() }
            }
            "3" -> {
                findViewById<ConstraintLayout>(R.id.cl1).gone()
                // Stage "3" adds the tips text and a buy button, which jumps to the same "83&2"
                // page the observer uses.
                findViewById<LinearLayout>(R.id.llTips).visible()
                findViewById<MyTextView>(R.id.tvBuyVip).visible()
                findViewById<LinearLayout>(R.id.llCount).visible()
                findViewById<LinearLayout>(R.id.llResult).gone()
                findViewById<TextView>(R.id.tvTips).text = mTransBean?.cValue
                findViewById<ImageView>(R.id.iv1).setImageResource(R.mipmap.ershiti)
                findViewById<TextView>(R.id.tvCount).text = mTransBean?.bValue
                findViewById<MyTextView>(R.id.mTvPaiPanBtn).text = "继续做题"
                findViewById<MyLinearLayout>(R.id.mLlStartSure).singleClickListener {
                    finish()
                }
                findViewById<MyTextView>(R.id.tvBuyVip).singleClickListener {
                    jump2NextPage("83&2")
                }
            }
            "4" -> {
                // Stage "4" has the same layout as stage 3 but without the buy button, so the only
                // action is to continue.
                findViewById<ConstraintLayout>(R.id.cl1).gone()
                findViewById<LinearLayout>(R.id.llTips).visible()
                findViewById<MyTextView>(R.id.tvBuyVip).gone()
                findViewById<LinearLayout>(R.id.llCount).visible()
                findViewById<LinearLayout>(R.id.llResult).gone()
                findViewById<TextView>(R.id.tvTips).text = mTransBean?.cValue
                findViewById<ImageView>(R.id.iv1).setImageResource(R.mipmap.zuihoushiti)
                findViewById<TextView>(R.id.tvCount).text = mTransBean?.bValue
                findViewById<MyTextView>(R.id.mTvPaiPanBtn).text = "继续做题"
                findViewById<MyLinearLayout>(R.id.mLlStartSure).singleClickListener {
                    finish()
                }
            }
            "5" -> {
                // Stage "5" shows the result block (time, correct count and level) and hides the
                // start button.
                findViewById<ConstraintLayout>(R.id.cl1).gone()
                findViewById<LinearLayout>(R.id.llTips).visible()
                findViewById<MyTextView>(R.id.tvBuyVip).visible()
                findViewById<LinearLayout>(R.id.llCount).visible()
                findViewById<LinearLayout>(R.id.llResult).visible()
                findViewById<TextView>(R.id.tvTips).text = mTransBean?.cValue
                findViewById<ImageView>(R.id.iv1).setImageResource(R.mipmap.zuihoushiti)
                findViewById<TextView>(R.id.tvCount).text = mTransBean?.bValue
                findViewById<MyLinearLayout>(R.id.mLlStartSure).gone()
                // gValue is read as a count of seconds: "135" gives m = 2 and s = 15, shown as
                // 2分15秒. A null value shows 0分0秒, and a non-numeric string makes toInt throw
                // NumberFormatException.
                val time = mTransBean?.gValue?.toInt() ?: 0
                val m = time/60
                val s = time%60
                findViewById<TextView>(R.id.tvTime).text = "${m}分${s}秒"
                findViewById<TextView>(R.id.tvTure).text = mTransBean?.dValue
                findViewById<TextView>(R.id.tvLeve).text = mTransBean?.fValue
                findViewById<ImageView>(R.id.ivLeve).loadNormal(mTransBean?.eValue)
            }
            else -> {
            }
        }
    }

    /**
     * Accepts only a TransBean with a non-empty aValue. Anything else shows an error toast and
     * finishes the screen. The bean is stored before the aValue check, so mTransBean can be set
     * even on a screen that is finishing.
     */
    override fun fetchData() {
        super.fetchData()
        val data = intent.getSerializableExtra("data")
        if(data is TransBean) {
            mTransBean = data
            if(mTransBean?.aValue.isNullOrEmpty()) {
                ToastUtils.showShort("数据异常")
                finish()
            }
        } else {
            ToastUtils.showShort("数据异常")
            finish()
        }
    }

    override fun initObserver() {
        super.initObserver()
        // Runs for every liveData emission but acts only when underStandBean is non-null. True
        // jumps to page "83&2"; false only logs.
        vm?.liveData?.observe(this, Observer {
            it?.underStandBean?.let { underStand ->
                Log.e("TAG", "underStandBean: $underStand")
                if(underStand) {
                    Log.e("TAG", "underStandBean: $underStand")
                    jump2NextPage("83&2")
                }
            }
        })
    }

    /**
     * Created lazily on first use, so later buyVip calls reuse this one dialog and replace its
     * callbacks.
     */
    val imgVipDialog: ImageVipDialog by lazy { ImageVipDialog(this) }
    /**
     * getInstance's result is typed as nullable, so every use of this dialog goes through safe
     * calls.
     */
    val closeDialog: TKAnswerQuestionDialog? by lazy { TKAnswerQuestionDialog.getInstance(this) }

    /**
     * Requests the promotional image for the given type. An empty or missing pic ends the flow
     * with nothing shown. Otherwise the image dialog offers two ways on: buy, or close and then
     * pay from the follow-up dialog. Both lead to the same choice of pay dialog.
     */
    override fun buyVip(type: String) {
        super.buyVip(type)
        val map = mutableMapOf<String, String>()
        map["type"] = type
        commonViewModel.getPayImage(map) { bean ->
            if (bean?.pic.isNullOrEmpty()) {

            } else {
                imgVipDialog.show()
                imgVipDialog.setData(bean?.pic!!)
                // The countdown is set only when finishTime is present; otherwise the dialog shows
                // the image alone.
                if(bean?.finishTime.isNullOrEmpty()) {
                } else {
                    imgVipDialog.setTime(
                        bean?.finishTime!!
                    )
                }
                // Type "2" goes to the question-member dialog, seeded with the first price entry;
                // every other type goes to the general membership dialog with the whole bean.
                imgVipDialog.setCallback(callback = {
                    imgVipDialog.dismiss()
                    if(type == "2") {
                        payDialogTK.show()
                        // Only price[0] is passed, so an empty price list throws here.
                        payDialogTK.setOrderMessage(bean!!.price[0])
                        // The order is created from the dialog's chooseItemId, which becomes the
                        // termId; the vipTime argument is not read.
                        payDialogTK.setCallback { vipTime ->
                            createOrder(payDialogTK.chooseItemId)
                        }
                    }  else {
                        payDialogHy?.show()
                        payDialogHy?.setCanClick()
                        payDialogHy?.setCount(bean!!)
                        // The coupon list goes to CheckUserCouponActivity with request code 1098,
                        // and the chosen coupon comes back through onActivityResult.
                        payDialogHy?.setCheckCouponCallback { couponList ->
                            val intent = Intent(this, CheckUserCouponActivity::class.java)
                            val transBean = TransBean()
                            transBean.coupListValue = couponList
                            intent.putExtra("data", transBean)
                            ActivityUtils.startActivityForResult(
                                this,
                                intent,
                                1098
                            )
                        }
                        // The selected Price starts the general membership purchase in startPay.
                        payDialogHy?.setCallback({ item ->
                            startPay(item!!)
                        })
                    }

                })
                // Closing opens the follow-up dialog as type 3, with the same countdown rule. Its
                // pay callback repeats the image dialog's branching by type, and its continue
                // callback only dismisses it.
                imgVipDialog.setClose {
                    imgVipDialog.dismiss()
                    closeDialog?.show()
                    closeDialog?.setType(3)
                    if(bean?.finishTime.isNullOrEmpty()) {
                    } else {
                        closeDialog?.setTime(bean?.finishTime!!)
                    }
                    closeDialog?.payCallback = {
                        closeDialog?.dismiss()
                        if(type == "2") {
                            payDialogTK.show()
                            payDialogTK.setOrderMessage(bean!!.price[0])
                            payDialogTK.setCallback { vipTime ->
                                createOrder(payDialogTK.chooseItemId)
                            }
                        } else {
                            payDialogHy?.show()
                            payDialogHy?.setCanClick()
                            payDialogHy?.setCount(bean!!)
                            payDialogHy?.setCheckCouponCallback { couponList ->
                                val intent = Intent(this, CheckUserCouponActivity::class.java)
                                val transBean = TransBean()
                                transBean.coupListValue = couponList
                                intent.putExtra("data", transBean)
                                ActivityUtils.startActivityForResult(
                                    this,
                                    intent,
                                    1098
                                )
                            }
                            payDialogHy?.setCallback({ item ->
                                startPay(item!!)
                            })
                        }
                    }
                    closeDialog?.continueCallback = {
                        closeDialog?.dismiss()
                    }
                }


            }
        }
    }

    /**
     * Shared by startPay, getPayMsg and onActivityResult; they read the payment choice, channel,
     * price and coupon from this same instance.
     */
    val payDialogHy: PayDialogHy? by lazy { PayDialogHy.getInstance(this) }
    /**
     * Creates a one-year membership order, taking month and type from the chosen Price. An
     * exception thrown while building or sending the request shows a purchase-error toast.
     */
    fun startPay(bean: Price) {
        try {
            val map = HashMap<String, String>()
            map["years"] = "1"
            map["month"] = bean?.vipMonth.toString()
            map["mtype"] = bean?.vipType.toString()
            commonViewModel?.buyMemberShip(map) {
                it?.let { ship ->
                    if(payDialogHy?.payByBalance() == true){
                        val payMap = hashMapOf<String, String>()
                        payMap["doid"] = ship.orderID.toString()
                        if (payDialogHy?.getChooseCoupon() != null) payMap["sbmid"] = payDialogHy?.getChooseCoupon()?.sbmid.toString()
                        commonViewModel?.payBalanceMVC(payMap) { result ->
                            if (result==true) {
                                ToastUtils.showShort("支付成功")
                                paySuccess(PaySuccess().apply { platform = "YE" })
                            }
                        }
                        return@let
                    }
                    // Otherwise requests payment parameters for the new order through the selected
                    // channel.
                    getPayMsg(ship,"CZ")
                }
            }
        } catch (e: Exception) {
            ToastUtils.showShort("购买数据异常")
        }
    }
    /**
     * Builds order_no, amount in cents, channel and optional coupon, then passes the returned
     * parameters to the dialog's pay. If pay throws, or vo is null, a failure message is shown and
     * setCanClick is called on the dialog.
     */
    fun getPayMsg(bean: BuyShipBean, type: String="JF") {
        try {
            val map = HashMap<String, String>()
            map["order_no"] = bean.orderID.toString()
            // Converts the yuan price to cents for the gateway. For example, "12.5" × 100 gives
            // "1250.0", and a null price sends "0". A price that does not parse throws, and the
            // outer catch shows a payment failure message instead of sending the request.
            val amount = BigDecimal(
                payDialogHy?.getFormerPayPrice()?.toString() ?: "0"
            ).multiply(BigDecimal.valueOf(100)).toString()
            map["amount"] = amount
            // An empty channel is sent if the dialog or its channel is null.
            map["channel"] = payDialogHy?.getChannel() ?: ""
            if (payDialogHy?.getChooseCoupon() != null) map["sbmid"] =
                payDialogHy?.getChooseCoupon()?.sbmid.toString()
            commonViewModel?.getPayMsgMVC(map) { vo ->
                try {
                    payDialogHy?.pay(vo!!)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                    payDialogHy?.setCanClick()
                }
            }
        } catch (e: Exception) {
            showShortMsg("支付失败")
        }
    }

    /**
     * Shared by the type "2" purchase path, createOrder and getPayMsgQa, which read the chosen
     * item, channel, price and coupon from it.
     */
    val payDialogTK: PayDialogQuestionMember by lazy { PayDialogQuestionMember(this) }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        if (!ActivityUtils.isActivityAlive(this)) return
        if (appInstance()?.payPageSign != "BUY_COMMON_VIP") return
        showShortMsg("支付成功", this) {
            payDialogHy?.dismiss()
            payDialogTK?.dismiss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // coupon picked in CheckUserCouponActivity
        when (requestCode) {
            // Only request 1098 with result code 1099 is handled. The chosen coupon is shown in
            // the general pay dialog; the question-member dialog gets no coupon this way.
            1098 -> if (resultCode == 1099) {
                val bean = data?.getSerializableExtra("data") as CouponItemBean
                payDialogHy?.setCouponShow(bean)
            }
        }
    }

    /**
     * Creates a question-membership order for the chosen term. A response without order_id stops
     * here with no message. A balance payment calls paySuccess with a default event; otherwise
     * getPayMsgQa requests channel parameters.
     */
    fun createOrder(chooseItemId: String) {
        try {
            val map = HashMap<String, String>()
            map["termId"] = chooseItemId
            commonViewModel?.createQuesMemberMVC(map) {
                if (it?.order?.order_id == null) return@createQuesMemberMVC
                if(payDialogTK.payByBalance() == true){
                    val payMap = hashMapOf<String, String>()
                    payMap["doid"] = it?.order?.order_id.toString()
                    if (payDialogTK?.getChooseCoupon() != null) payMap["sbmid"] = payDialogTK?.getChooseCoupon()?.sbmid.toString()
                    commonViewModel?.payBalanceMVC(payMap) { result ->
                        if (result == true) {
                            paySuccess(PaySuccess())
                        }
                    }
                    return@createQuesMemberMVC
                }
                val orderID = it?.order?.order_id.toString()
                getPayMsgQa(orderID)
            }
        } catch (e: Exception) {
            ToastUtils.showShort("购买数据异常")
        }
    }

    /**
     * Works like getPayMsg for the question-member dialog. The amount is formerPayPrice times 100,
     * so 9.9 becomes "990.0". Unlike getPayMsg, a failed pay call shows the message without
     * calling setCanClick.
     */
    fun getPayMsgQa(orderID: String) {
        try {
            val map = HashMap<String, String>()
            map["order_no"] = orderID
            val amount = BigDecimal(
                if (payDialogTK.formerPayPrice.toString() == null) "0" else payDialogTK.formerPayPrice.toString()
            ).multiply(BigDecimal.valueOf(100)).toString()
            map["amount"] = amount
            map["channel"] = payDialogTK.channel ?: ""
            if (payDialogTK.getChooseCoupon() != null) map["sbmid"] =
                payDialogTK.getChooseCoupon()?.sbmid.toString()
            commonViewModel?.getPayMsgMVC(map) { vo ->
                try {
                    payDialogTK?.pay(vo!!)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
        } catch (e: Exception) {
            showShortMsg("支付失败")
        }
    }

}
