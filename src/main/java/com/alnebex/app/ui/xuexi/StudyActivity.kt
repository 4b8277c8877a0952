/*
 * Hosts one StudyFragment and runs the membership purchase flow. buyVip fetches a promo image
 * through commonViewModel and shows ImageVipDialog. Its callback opens PayDialogHy, which can
 * launch CheckUserCouponActivity and passes the chosen Price to startPay. startPay creates an
 * order and then pays it from balance or hands it to getPayMsg for channel payment. Success
 * arrives as a PaySuccess event on the EventBus registered in onCreateV, and it counts only while
 * payPageSign still holds the value set there.
 */
package com.alnebex.app.ui.xuexi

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
import com.alnebex.app.mvvm.vm.DaShiShuoViewModel
import com.alnebex.app.ui.activity.CheckUserCouponActivity
import java.io.Serializable
import java.math.BigDecimal
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StudyActivity : BaseVmActivity<DaShiShuoViewModel>() {
    private val studyFragment by lazy {
        StudyFragment()
    }
    val commonViewModel = CommonViewModel()
    override fun createVm(): DaShiShuoViewModel {
        return DaShiShuoViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        // paySuccess compares against this value to ignore success events meant for other payment
        // pages.
        appInstance()?.payPageSign = "BUY_COMMON_VIP"
        addFragment()

    }

    private fun addFragment() {
        // After recreation the fragment manager has already restored the fragment tagged "0", and
        // the tag check stops a second copy being added over it.
        if (studyFragment.isAdded || supportFragmentManager.findFragmentByTag("0") != null) {
        } else {
            FragmentUtils.add(
                supportFragmentManager,
                studyFragment,
                R.id.fl_container,
                "0"
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_study
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // coupon chosen in CheckUserCouponActivity
        if (requestCode == 1098 && resultCode == 1099) {
            // The chosen coupon is kept by the pay dialog, and getChooseCoupon later adds its
            // sbmid to the balance or channel payment request.
            val chooseItem = data?.getSerializableExtra("data") as CouponItemBean
            payDialogHy?.setCouponShow(chooseItem)
        }
    }

    private val imgVipDialog: ImageVipDialog by lazy {
        ImageVipDialog(this)
    }
    private val payDialogHy by lazy {
        PayDialogHy.getInstance(this)
    }

    override fun buyVip(type: String) {
        super.buyVip(type)
        val params = HashMap<String, String>()
        params["type"] = type
        commonViewModel.getPayImage(params) {
            // Nothing is shown when the response has no pic. finishTime is optional and is set
            // only when present.
            if (!it?.pic.isNullOrEmpty()) {
                imgVipDialog.show()

                imgVipDialog.setData(it?.pic!!)
                if (!it.finishTime.isNullOrEmpty()) {
                    imgVipDialog.setTime(it.finishTime!!)
                }
                imgVipDialog.setCallback { _ ->
                    imgVipDialog.dismiss()
                    payDialogHy?.show()
                    payDialogHy?.setCanClick()
                    // The image dialog's own callback argument is discarded, so it here is still
                    // the getPayImage response.
                    payDialogHy?.setCount(it!!)
                    payDialogHy?.setCheckCouponCallback {
                        val intent = Intent(this, CheckUserCouponActivity::class.java)
                        // Here it is the argument of the coupon callback, wrapped in a TransBean.
                        // The result returns through onActivityResult under request code 1098.
                        intent.putExtra("data", TransBean().apply { coupListValue = it } as Serializable)
                        ActivityUtils.startActivityForResult(this, intent, 1098)
                    }
                    payDialogHy?.setCallback {
                        startPay(it)
                    }
                }
            }
        }
    }

    internal fun startPay(buy: Price?) {

        try {
            val params = HashMap<String, String>()
            // years is fixed at 1, while month and mtype come from the chosen Price.
            params["years"] = "1" //支付年数 1年
            params["month"] = "${buy?.vipMonth}"//开通月数
            params["mtype"] = "${buy?.vipType}"
            commonViewModel.buyMemberShip(params) {
                if (it != null) {
                    // A balance payment settles the new order with the order id, plus the coupon
                    // if one was chosen. Any other payment goes on to getPayMsg.
                    if (payDialogHy?.payByBalance() == true) {
                        val param = HashMap<String, String>()
                        param["doid"] = "${it.orderID}"
                        if (payDialogHy?.getChooseCoupon() != null) {
                            param["sbmid"] = "${payDialogHy?.getChooseCoupon()?.sbmid}"
                        }
                        commonViewModel.payBalanceMVC(param) {
                            if (it == true) {
                                ToastUtils.showShort("支付成功")
                                val paySuccess = PaySuccess()
                                paySuccess.platform = "YE"
                                // This is called directly rather than posted, so it reaches the
                                // same dismissal path as an event from EventBus.
                                paySuccess(paySuccess)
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

    internal fun getPayMsg(buy: BuyShipBean, type: String = "JF") {
        try {
            val params = HashMap<String, String>()
            params["order_no"] = "${buy.orderID}"
            // amount is the dialog's former pay price scaled by 100, so 12.5 becomes 1250.0. A
            // null price gives 0.
            params["amount"] =
                ((BigDecimal(payDialogHy?.getFormerPayPrice()?.toString() ?: "0")) * BigDecimal.valueOf(
                    100
                )).toString()
            params["channel"] = payDialogHy?.getChannel() ?: ""
            if (payDialogHy?.getChooseCoupon() != null) {
                params["sbmid"] = "${payDialogHy?.getChooseCoupon()?.sbmid}"
            }


            commonViewModel.getPayMsgMVC(params) {
                try {
                    // If the response is null or pay throws, the failure message is shown and
                    // setCanClick is called on the dialog again.
                    payDialogHy?.pay(it!!)
                } catch (e: Exception) {
                    this@StudyActivity.showShortMsg("支付失败")
                    payDialogHy?.setCanClick()
                }
            }
        } catch (e: Exception) {
            showShortMsg("支付失败")
        }

    }

    /**
     * Events arrive on the main thread. They are dropped once the activity is no longer alive or
     * payPageSign has changed. Otherwise the pay dialog is dismissed through the success message's
     * callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(e: PaySuccess) {
        if (!ActivityUtils.isActivityAlive(this@StudyActivity)) return
        if (appInstance()?.payPageSign != "BUY_COMMON_VIP") return
        this@StudyActivity.showShortMsg("支付成功", this@StudyActivity) {
            payDialogHy?.dismiss()
        }
    }
}
