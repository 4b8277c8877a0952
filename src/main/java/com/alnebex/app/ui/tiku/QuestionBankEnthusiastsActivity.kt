/*
 * Hosts a question-bank membership screen that adds one fragment and runs the purchase flows
 * started through buyVip. buyVip fetches a pay image and shows it in an image dialog. From there,
 * type "2" goes to the question-member dialog (createOrder, getPayMsgQa), and any other type goes
 * to payDialogHy (startPay, getPayMsg). Each path creates an order, then either pays from balance
 * or requests pay data and hands it to the dialog's pay. Completion reaches paySuccess, which is
 * filtered by the app-wide payPageSign set in onCreateV. Coupon choice goes out to
 * CheckUserCouponActivity and comes back through onActivityResult.
 */
package com.alnebex.app.ui.tiku

import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.user.HYInfoBean
import com.alnebex.app.bean.user.Price
import com.alnebex.app.dialog.ImageVipDialog
import com.alnebex.app.dialog.PayDialogHy
import com.alnebex.app.dialog.PayDialogQuestionMember
import com.alnebex.app.entity.BuyShipBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.mvvm.vm.CommonViewModel
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.ui.activity.CheckUserCouponActivity
import com.alnebex.app.ui.fragment.QuestionBankEnthusiastsFragment
import java.io.Serializable
import java.math.BigDecimal
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QuestionBankEnthusiastsActivity : BaseVmActivity<QAViewModel>() {
    /**
     * Lazily created so the same instance is added in addFragment and refreshed in paySuccess.
     */
    private val questionBankEnthusiastsFragment by lazy {
        QuestionBankEnthusiastsFragment()
    }
    /**
     * Built directly rather than through createVm; every order and payment request on this screen
     * goes through it.
     */
    val commonViewModel = CommonViewModel()
    internal val imgVipDialog: ImageVipDialog by lazy {
        ImageVipDialog(
            this@QuestionBankEnthusiastsActivity
        )
    }
    /**
     * Serves every buyVip type other than "2" and holds the chosen coupon, channel and price that
     * startPay and getPayMsg read.
     */
    internal val payDialogHy: PayDialogHy? by lazy {
        PayDialogHy.getInstance(
            this@QuestionBankEnthusiastsActivity
        )
    }

    /**
     * Serves the type "2" path; createOrder and getPayMsgQa read its chosen item, coupon, channel
     * and price.
     */
    internal val payDialogTK: PayDialogQuestionMember? by lazy {
        PayDialogQuestionMember(
            this@QuestionBankEnthusiastsActivity
        )
    }

    override fun createVm(): QAViewModel {
        return QAViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_question_bank_enthusiasts
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // paySuccess ignores results unless this sign still equals "BUY_COMMON_VIP", so setting it
        // here claims payment results for this screen.
        appInstance()?.payPageSign = "BUY_COMMON_VIP"

        addFragment();
    }

    private fun addFragment() {
        // Checking both isAdded and the "0" tag prevents a second copy, for example when the
        // fragment manager has already restored the fragment under that tag.
        if (questionBankEnthusiastsFragment.isAdded || supportFragmentManager.findFragmentByTag("0") != null) {
            return
        }
        FragmentUtils.add(supportFragmentManager, questionBankEnthusiastsFragment, R.id.container, "0")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1098 is the request code used when opening the coupon picker in buyVip, and 1099 marks a
        // coupon as chosen; the coupon then goes into payDialogHy.
        if (requestCode == 1098 && resultCode == 1099) {
            val bean = data?.getSerializableExtra("data") as CouponItemBean
            payDialogHy?.setCouponShow(bean)
        }
    }

    /**
     * Sends the type to getPayImage and does nothing further when the returned pic is null or
     * empty; the image dialog's callback closes it and opens the matching pay dialog.
     */
    override fun buyVip(type: String) {
        super.buyVip(type)
        //请求支付信息，获得支付图片
        val map = HashMap<String, String>()
        map["type"] = type
        commonViewModel.getPayImage(map) { bean: HYInfoBean? ->
            val pic = bean?.pic
            if (!pic.isNullOrEmpty()) {
                imgVipDialog.show()
                imgVipDialog.setData(pic)
                val finishTime = bean?.finishTime
                if (!finishTime.isNullOrEmpty()) {
                    imgVipDialog.setTime(finishTime)
                }
                imgVipDialog.setCallback {
                    imgVipDialog.dismiss()
                    // Type "2" prices the question-member dialog from the first entry of
                    // bean.price; other types give payDialogHy the whole bean.
                    if (type == "2") {
                        payDialogTK?.show()
                        payDialogTK!!.setOrderMessage(bean!!.price[0])
                        payDialogTK!!.setCallback {
                            createOrder(payDialogTK!!.chooseItemId)
                        }
                    } else {
                        payDialogHy?.show()
                        payDialogHy?.setCanClick()
                        payDialogHy?.setCount(bean!!)
                        // The coupon list is wrapped in a TransBean for the picker; a chosen
                        // coupon returns through onActivityResult.
                        payDialogHy?.setCheckCouponCallback { couponList: List<CouponItemBean> ->
                            val intent = Intent(this@QuestionBankEnthusiastsActivity, CheckUserCouponActivity::class.java)
                            val transBean = TransBean()
                            transBean.coupListValue = couponList
                            intent.putExtra("data", transBean as Serializable)
                            //跳转到可用优惠券显示，如果选择了优惠券，返回到这个界面
                            ActivityUtils.startActivityForResult(
                                this@QuestionBankEnthusiastsActivity,
                                intent,
                                1098
                            )
                        }
                        payDialogHy?.setCallback { bean: Price? ->
                            startPay(bean)
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates a membership order with years fixed at "1" and month and mtype taken from the Price;
     * a null Price turns both into the string "null".
     */
    internal fun startPay(bean: Price?) {
        try {
            val map = HashMap<String, String>()
            map["years"] = "1"
            map["month"] = bean?.vipMonth.toString()
            map["mtype"] = bean?.vipType.toString()

            commonViewModel.buyMemberShip(map) { buyShipBean: BuyShipBean? ->
                if (buyShipBean != null) {
                    // A balance payment settles the order by its id, adding the chosen coupon's
                    // sbmid if there is one, and reports success directly with platform "YE". Any
                    // other choice requests pay data through getPayMsg with "CZ".
                    if (payDialogHy?.payByBalance() == true) {
                        val map2 = HashMap<String, String>()
                        map2["doid"] = buyShipBean.orderID.toString()
                        payDialogHy?.getChooseCoupon()?.let {
                            map2["sbmid"] = it.sbmid.toString()
                        }
                        commonViewModel.payBalanceMVC(map2) {
                            if ((it == true)) {
                                ToastUtils.showShort("支付成功");
                                val success = PaySuccess()
                                success.platform = "YE"
                                paySuccess(success)
                            }
                        }
                    } else {
                        getPayMsg(buyShipBean, "CZ")
                    }
                }
            }
        } catch (e: Exception) {
            ToastUtils.showShort("购买数据异常")
        }
    }

    internal fun getPayMsg(bean: BuyShipBean, type: String = "JF") {
        try {
            val map = HashMap<String, String>()
            map["order_no"] = bean.orderID.toString()
            // With no dialog or no price, "0" is used, so the amount becomes "0".
            val s = payDialogHy?.getFormerPayPrice()?.toString()?:"0"

            val decimal = BigDecimal(s)
            // Converts to hundredths through BigDecimal: a price of "12.5" gives "1250.0".
            map["amount"] = decimal.multiply(BigDecimal.valueOf(100)).toString()
            map["channel"] = payDialogHy?.getChannel()?:""

            payDialogHy?.getChooseCoupon()?.let {
                map["sbmid"] = it.sbmid.toString()
            }

            commonViewModel.getPayMsgMVC(map) {
                // A null response makes it!! throw; the catch shows a failure and re-enables the
                // dialog through setCanClick.
                try {
                    payDialogHy?.pay(it!!)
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
     * Runs on the main thread for posted PaySuccess events and is also called directly after
     * balance payments. It stops if the activity is gone or another page has taken payPageSign.
     * Otherwise its callback closes both dialogs and refreshes the fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess?) {
        if (!ActivityUtils.isActivityAlive(this)) return
        if (appInstance()?.payPageSign != "BUY_COMMON_VIP") return
        showShortMsg("支付成功", this) {
            payDialogHy?.dismiss()
            payDialogTK?.dismiss()
            questionBankEnthusiastsFragment.refresh()
        }

    }

    /**
     * bean is the item id chosen in payDialogTK, sent as termId; a response without an order id
     * ends the flow silently.
     */
    internal fun createOrder(bean: String) {
        try {
            val map = HashMap<String,String>()
            map["termId"] = bean
            commonViewModel.createQuesMemberMVC(map){
                if (it?.order?.order_id == null) return@createQuesMemberMVC
                if (payDialogTK?.payByBalance() == true){
                    //余额支付
                    val map2 = HashMap<String,String>()
                    map2["doid"] = it?.order?.order_id.toString()
                    payDialogTK?.getChooseCoupon()?.let {
                        map2["sbmid"] = it.sbmid.toString()
                    }
                    commonViewModel.payBalanceMVC(map2){
                        if (it == true) {
                            // Sends an event with no platform set, unlike the "YE" event in
                            // startPay.
                            paySuccess(PaySuccess())
                        }
                    }
                }else{
                    getPayMsgQa(it?.order?.order_id.toString())
                }
            }
        } catch (e: Exception) {
            ToastUtils.showShort("购买数据异常")
        }
    }

    internal fun getPayMsgQa(orderID: String) {
        try {
            val map = HashMap<String, String>()
            map["order_no"] = orderID

            // The price goes through toFloat and then a string before BigDecimal, so 19.9 becomes
            // "19.9" and an amount of "1990.0". A null payDialogTK makes !! throw, which the outer
            // catch reports.
            val decimal = BigDecimal(payDialogTK!!.formerPayPrice.toFloat().toString())
            map["amount"] = decimal.multiply(BigDecimal.valueOf(100)).toString()
            map["channel"] = payDialogTK?.channel?:""
            payDialogTK?.getChooseCoupon()?.let {
                map["sbmid"] = it.sbmid.toString()
            }

            commonViewModel.getPayMsgMVC(map) {
                try {
                    // Unlike getPayMsg, this failure branch does not call setCanClick on the
                    // dialog.
                    payDialogTK?.pay(it!!)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
        } catch (e: Exception) {
            showShortMsg("支付失败")
        }
    }

}
