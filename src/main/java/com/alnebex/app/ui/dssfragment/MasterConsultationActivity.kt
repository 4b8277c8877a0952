/*
 * Hosts one consultation fragment and runs a membership purchase flow. On creation it registers
 * with EventBus, sets the app's pay page sign to "BUY_COMMON_VIP" and adds the fragment. buyVip
 * fetches a promo image, and tapping through the image dialog opens the pay dialog. From there the
 * user can pick a coupon, which comes back through onActivityResult, and choose a price, which
 * goes to startPay. startPay creates an order, then either pays it from balance or asks for
 * payment details for an outside channel. Success reaches paySuccess, which dismisses the pay
 * dialog only while the sign is unchanged.
 */
package com.alnebex.app.ui.dssfragment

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
import com.alnebex.app.entity.BuyShipBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.mvvm.vm.BookViewModel
import com.alnebex.app.mvvm.vm.CommonViewModel
import com.alnebex.app.ui.activity.CheckUserCouponActivity

import java.math.BigDecimal

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MasterConsultationActivity : BaseVmActivity<BookViewModel>() {

    /**
     * Built lazily and added under tag "0". addFragment checks both isAdded and the tag, because
     * after recreation a restored fragment can already sit under that tag while this new instance
     * is not added.
     */
    private val masterConsultationFragment by lazy {
        MasterConsultationFragment()
    }

    /**
     * Made directly instead of through createVm, so it is separate from the BookViewModel and
     * carries every pay request in this class.
     */
    val commonViewModel = CommonViewModel()

    override fun createVm(): BookViewModel = BookViewModel()

    override fun getLayoutId(): Int = R.layout.activity_master_consultation

    override fun onCreateV(savedInstanceState: Bundle?) {
        // The guard keeps a repeated call from registering twice, since EventBus throws when a
        // subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // paySuccess compares against this sign, so events that arrive after another screen
        // changes it are ignored.
        appInstance()?.payPageSign="BUY_COMMON_VIP"
        addFragment()
    }

    private fun addFragment() {
        if (!masterConsultationFragment.isAdded) {
            if (supportFragmentManager.findFragmentByTag("0") == null) {
                FragmentUtils.add(
                    supportFragmentManager,
                    masterConsultationFragment,
                    R.id.flPlanFragment,
                    "0"
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Coupon chosen in CheckUserCouponActivity
        if (requestCode == 1098 && resultCode == 1099) {
            val bean = data?.getSerializableExtra("data") as CouponItemBean
            payDialogHy?.setCouponShow(bean)
        }
    }

    override fun buyVip(type: String) {
        super.buyVip(type)
        val map = HashMap<String, String>()
        map["type"] = type
        // Nothing is shown when the reply has no picture, so the pay dialog opens only through the
        // image dialog's callback.
        commonViewModel.getPayImage(map) { imgBean: HYInfoBean? ->
            val pic = imgBean?.pic
            if (!pic.isNullOrEmpty()) {
                imgVipDialog.show()
                imgVipDialog.setData(pic)
                val finishTime = imgBean?.finishTime
                if (!finishTime.isNullOrEmpty()) {
                    imgVipDialog.setTime(finishTime)
                }
                // Each tap sets up the pay dialog again: its coupon callback wraps the offered
                // list in a TransBean for the picker, and its price callback passes the chosen
                // Price to startPay.
                imgVipDialog.setCallback {
                    imgVipDialog.dismiss()
                    payDialogHy?.show()
                    payDialogHy?.setCanClick()
                    // imgBean cannot be null here, because a non-empty pic was read from it.
                    payDialogHy?.setCount(imgBean!!)
                    payDialogHy?.setCheckCouponCallback { list: List<CouponItemBean> ->
                        val intent = Intent(this, CheckUserCouponActivity::class.java)
                        val transBean = TransBean().apply { this.coupListValue = list }
                        intent.putExtra("data", transBean)
                        ActivityUtils.startActivityForResult(this, intent, 1098)
                    }
                    payDialogHy?.setCallback { p: Price ->
                        startPay(p)
                    }
                }
            }
        }
    }

    private val imgVipDialog by lazy {
        ImageVipDialog(this)
    }

    private val payDialogHy by lazy {
        PayDialogHy.getInstance(this)
    }

    /**
     * The order always asks for one year. With a null bean, month and mtype become the text
     * "null", since Kotlin's toString on null returns it.
     */
    fun startPay(bean: Price?) {
        try {
            val map = HashMap<String, String>()
            map["years"] = "1"
            map["month"] = bean?.vipMonth.toString()
            map["mtype"] = bean?.vipType.toString()
            commonViewModel.buyMemberShip(map) {
                if (it != null) {
                    // In the balance branch the new order id is paid directly, with the chosen
                    // coupon's sbmid if there is one. A true result calls paySuccess with platform
                    // "YE" without going through EventBus.
                    if (payDialogHy != null && payDialogHy!!.payByBalance()) {
                        val map2 = HashMap<String, String>()
                        map2["doid"] = it.orderID.toString()
                        if (payDialogHy?.getChooseCoupon() != null) {
                            //coupon
                            map2["sbmid"] = payDialogHy?.getChooseCoupon()?.sbmid.toString()
                        }
                        commonViewModel.payBalanceMVC(map2) {
                            if (it == true) {
                                ToastUtils.showShort("支付成功")
                                val success = PaySuccess()
                                success.platform="YE"
                                paySuccess(success)
                            }
                        }

                    } else {
                        getPayMsg(it, "CZ")
                    }
                }
            }
        } catch (e: Exception) {
            ToastUtils.showShort("购买数据异常")
        }
    }

    private fun getPayMsg(bean: BuyShipBean, type: String = "JF") {
        try {
            val map = HashMap<String, String>()
            map["order_no"] = bean.orderID.toString()
            // The amount is the former pay price times 100, so a price of "19.9" gives "1990.0"
            // because BigDecimal keeps the scale. If there is no dialog, "0" is used.
            val amt = BigDecimal(payDialogHy?.let { it.getFormerPayPrice().toString() } ?: "0").multiply(
                BigDecimal.valueOf(100.toLong())
            )
                .toString()
            map["amount"] = amt
            map["channel"] = payDialogHy?.getChannel() ?: ""
            if (payDialogHy?.getChooseCoupon() != null) {
                map["sbmid"] = payDialogHy?.getChooseCoupon()?.sbmid.toString()
            }
            commonViewModel.getPayMsgMVC(map) {
                try {
                    // If paying fails, setCanClick re-enables the dialog so the user can try
                    // again.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        // Returns early for a finished activity, and for events raised after another screen took
        // over the pay page sign.
        if (!ActivityUtils.isActivityAlive(this)) return
        if (appInstance()?.payPageSign != "BUY_COMMON_VIP") {
            return
        }
        showShortMsg("支付成功", this) {
            payDialogHy?.dismiss()
        }
    }
}
