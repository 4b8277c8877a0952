/*
 * Hosts a single FateFragment and runs a VIP purchase flow on top of it. buyVip fetches a promo
 * image and shows it in ImageVipDialog, whose callback opens PayDialogHy with the fetched data.
 * Coupon picking goes out to CheckUserCouponActivity and comes back through onActivityResult into
 * the same dialog. Confirming the dialog calls startPay, which creates an order and then either
 * pays from balance or fetches payment parameters in getPayMsg for payDialogHy.pay. Both routes
 * end in paySuccess, which closes the dialog and reloads the fragment's data.
 */
package com.alnebex.app.ui.tiku

import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.user.Price
import com.alnebex.app.dialog.ImageVipDialog
import com.alnebex.app.dialog.PayDialogHy
import com.alnebex.app.entity.BuyShipBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.mvvm.vm.CommonViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.ui.activity.CheckUserCouponActivity
import com.alnebex.app.ui.fragment.FateFragment
import java.math.BigDecimal
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FateHomeActivity : BaseVmActivity<PlateViewModel>() {
    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    override fun fetchData() {}
    override fun getLayoutId(): Int {
        return R.layout.activity_fate_home
    }
    /**
     * Lazy, so addFragment and the refresh in paySuccess work on the same fragment instance.
     */
    private val fateFragment by lazy { FateFragment() }
    override fun onCreateV(savedInstanceState: Bundle?) {
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated onCreateV from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // paySuccess reacts only while the app-wide sign still holds this value, so another page
        // that sets its own sign stops this one from handling payment events.
        appInstance()?.payPageSign = "BUY_COMMON_VIP"
        addFragment()
    }

    private fun addFragment() {
        // The tag lookup also covers a fragment the manager restored after recreation, so a second
        // copy is not stacked into the container.
        if (!fateFragment.isAdded && supportFragmentManager.findFragmentByTag("0") == null) {
            FragmentUtils.add(
                supportFragmentManager,
                fateFragment,
                R.id.contentContainer,
                "0"
            )
        }
    }

    internal val commonViewModel = CommonViewModel()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // coupon chosen in CheckUserCouponActivity
        if (requestCode == 1098) {
            // Only result 1099 carries a coupon, and any other result leaves the coupon already
            // shown in the dialog unchanged.
            if (resultCode == 1099) {
                val couponBean = data?.getSerializableExtra("data") as CouponItemBean
                payDialogHy?.setCouponShow(couponBean)
            }
        }
    }

    internal val imgVipDialog by lazy { ImageVipDialog(this) }

    internal val payDialogHy by lazy {
        PayDialogHy.getInstance(this)
    }

    override fun buyVip(type: String) {
        super.buyVip(type)
        val map = HashMap<String, String>()
        map["type"] = type
        // The dialog opens only when the response has a non-empty picture, and the end time is set
        // only when it is present.
        commonViewModel.getPayImage(map) {
            if (!it?.pic.isNullOrEmpty()) {
                imgVipDialog.show()
                imgVipDialog.setData(it?.pic!!)
                if (!it?.finishTime.isNullOrEmpty()) {
                    imgVipDialog.setTime(it?.finishTime!!)
                }
                imgVipDialog.setCallback { _ ->
                    imgVipDialog.dismiss()
                    payDialogHy?.show()
                    payDialogHy?.setCanClick()
                    // Here `it` is still the getPayImage response, because the image dialog's
                    // callback names its own parameter `_`.
                    payDialogHy?.setCount(it!!)
                    payDialogHy?.setCheckCouponCallback {
                        val intent = Intent(this, CheckUserCouponActivity::class.java)
                        val transBean = TransBean()
                        // Inside this callback `it` is the coupon callback's own argument, which
                        // is wrapped in TransBean for the coupon screen.
                        transBean.coupListValue = it
                        intent.putExtra("data", transBean)
                        ActivityUtils.startActivityForResult(
                            this,
                            intent,
                            1098
                        )
                    }
                    payDialogHy?.setCallback {
                        startPay(it)
                    }
                }
            }
        }
    }

    /**
     * The year count is fixed at "1", and a null bean makes month and type the literal text
     * "null".
     */
    internal fun startPay(bean: Price?) {
        try {
            val map = HashMap<String, String>()
            map["years"] = "1"
            map["month"] = "${bean?.vipMonth}"
            map["mtype"] = "${bean?.vipType}"
            commonViewModel.buyMemberShip(map) {
                data ->
                data ?: return@buyMemberShip
                // The order is created first in both branches, and the dialog's balance choice
                // then decides whether the balance call or the channel payment path uses its
                // orderID.
                if (payDialogHy?.payByBalance() == true) {
                    val map1 = HashMap<String, String>()
                    map1["doid"] = "${data.orderID}"
                    if (payDialogHy?.getChooseCoupon() != null) {
                        // A chosen coupon is sent by its sbmid on both payment paths.
                        map1["sbmid"] = "${payDialogHy?.getChooseCoupon()?.sbmid}"
                    }
                    commonViewModel.payBalanceMVC(map1) {
                        if (it == true) {
                            ToastUtils.showShort("支付成功")
                            val success = PaySuccess()
                            success.platform = "YE"
                            paySuccess(success)
                        }
                    }
                } else {
                    getPayMsg(data, "CZ")
                }
            }
        } catch (e: Exception) {
            ToastUtils.showShort("购买数据异常")
        }

    }

    internal fun getPayMsg(data: BuyShipBean, type: String = "JF") {
        try {
            val map: java.util.HashMap<String, String> = java.util.HashMap()
            map["order_no"] = data.orderID.toString()
            // The price is scaled by 100 with BigDecimal, so 19.9 becomes "1990.0", and a missing
            // price becomes "0".
            map["amount"] =
                BigDecimal(payDialogHy?.getFormerPayPrice()?.toString() ?: "0").multiply(
                    BigDecimal.valueOf(
                        100.toLong()
                    )
                ).toString()
            map["channel"] = payDialogHy?.getChannel() ?: ""
            if (payDialogHy?.getChooseCoupon() != null) {
                map["sbmid"] = "${payDialogHy?.getChooseCoupon()?.sbmid}"
            }
            commonViewModel.getPayMsgMVC(map) {
                try {
                    // If pay throws, the button is made clickable again so the user can retry.
                    payDialogHy?.pay(it!!)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                    payDialogHy?.setCanClick()
                }
            }
        } catch (_: Exception) {
            showShortMsg("支付失败")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        // The event can arrive after the activity has finished, so the dialog and fragment are
        // touched only while it is alive.
        if (ActivityUtils.isActivityAlive(this)) {
            if (appInstance()?.payPageSign == "BUY_COMMON_VIP") {
                // The fragment reloads only after the message callback fires, so the refresh
                // follows the toast.
                showShortMsg("支付成功", this) {
                    payDialogHy?.dismiss()
                    fateFragment.getData()
                }
            }
        }
    }

}
