/*
 * Reacts to each PlateUiModel update for the phone report page by reading up to three independent
 * parts of the model, so one update can trigger more than one branch. A phone detail either starts
 * an order (when unbought) or fills the page (when bought). An order result opens the payment flow
 * and ends in a balance payment or a channel payment request. A free-order result makes the parent
 * fragment reload. All work goes through the fragment's internal dialogs and methods, so the
 * fragment must be attached and have its view.
 */
package com.alnebex.app.ui.baogao

import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.alnebex.app.R
import com.alnebex.app.dialog.ConfirmZheFreeBGOrderDialog
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.setG_BALANCE
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.ui.baogao.zhu.LifeAnalyzingFragment
import com.alnebex.app.ui.baogao.zhu.NewFateHomeFragment2
import com.alnebex.app.util.PayUtils

/**
 * Holds the fragment it serves and calls its internal members, so it is only usable with a
 * PhonePowerFragment.
 */
internal class PhoneOrderObserver (private val fragment: PhonePowerFragment) : Observer<PlateViewModel.PlateUiModel> {


    /**
     * A null model, or a model whose three parts are all null, does nothing.
     */
    override fun onChanged(t: PlateViewModel.PlateUiModel?) {
        // Only the exact string "0" takes the unbought branch; any other is_buy value, null
        // included, is treated as bought.
        val phoneDetailBean = t?.phoneDetailBean
        if (phoneDetailBean != null) {
            //0=>未购买  1=>已购买
            if (phoneDetailBean.is_buy == "0") {//未购买
                // When reportBean is null this check fails and a paid order is created.
                if (fragment.reportBean?.is_free == "1") {  //1=>无费用
                    // The free order is created only after the user confirms in the dialog, not
                    // right away.
                    val confirm = ConfirmZheFreeBGOrderDialog(fragment.mActivity)
                    confirm.show()
                    confirm.setCallback {
                        fragment.createFreeOrder()
                    }
                } else {
                    fragment.createOrder()
                }
            } else {//已经买了
                // The banner image is hidden when the URL is null or empty, otherwise shown and
                // loaded.
                if (phoneDetailBean.banner.isNullOrEmpty()) {
                    fragment.requireView().findViewById<ImageView>(R.id.ivBanner).visibility = View.GONE
                } else {
                    fragment.requireView().findViewById<ImageView>(R.id.ivBanner).visibility = View.VISIBLE
                    fragment.requireView().findViewById<ImageView>(R.id.ivBanner).loadNormal(phoneDetailBean.banner)
                }
                // A failure inside initView is logged, and the page may stay partly filled.
                try {
                    fragment.initView(phoneDetailBean)
                } catch (e: Exception) {
                    Log.e("PhoneOrderObserver", "initView failed", e)
                }
            }
        }


        val baogaoOrder = t?.baogaoOrder
        if (baogaoOrder != null) {
            // The balance is stored before either dialog opens, so both payment paths see it.
            fragment.setG_BALANCE(baogaoOrder.Balance)
            // For "AL" an image dialog comes first, and the payment dialog opens only when that
            // dialog's callback fires.
            if (baogaoOrder.type == "AL") {//全部报告
                fragment.imgVipDialog.show()
                // pic must be non-null here; a null pic throws before the image dialog gets its
                // data.
                fragment.imgVipDialog.setData(baogaoOrder.pic!!)
                fragment.imgVipDialog.setCallback {
                    fragment.imgVipDialog.dismiss()
                    fragment.paydialog?.show()
                    fragment.paydialog?.showCouponLayout(baogaoOrder.couponList)
                    fragment.paydialog?.setTitileAndButton("支付全部报告", baogaoOrder.btnName, baogaoOrder.retrench)
                    fragment.paydialog?.setPrice(baogaoOrder.amount)
                    // The bottom button is hidden only on this branch, because the single-report
                    // branch uses it to switch to the all-report order.
                    fragment.paydialog?.hideBottomButton()
                    fragment.paydialog?.setCallback {
                        // A balance payment uses the chosen coupon's sbmid, or null without a
                        // coupon; any other choice asks the fragment for channel payment data.
                        if (fragment.paydialog?.payByBalance() == true) {
                            val sbmid = if (fragment.paydialog?.getChooseCoupon() != null) fragment.paydialog?.getChooseCoupon()?.sbmid else null
                            PayUtils().payBalanceMVC(baogaoOrder.orderID.toString(), sbmid) {
                                if (it) {
                                    // The fragment runs its success handling only when the balance
                                    // call reports true; on false nothing more happens.
                                    fragment.paySuccessBalance()
                                }
                            }
                        } else {
                            fragment.getPayMsg(baogaoOrder.orderID.toString())
                        }
                    }
                }
            } else {//单独报告
                fragment.paydialog?.show()
                fragment.paydialog?.showCouponLayout(baogaoOrder.couponList)
                // Newlines are stripped from type_name for the title; a null reportBean or
                // type_name puts the text "null" inside the brackets.
                fragment.paydialog?.setTitileAndButton("支付【${fragment.reportBean?.type_name?.replace("\n", "")}报告】", baogaoOrder.btnName, baogaoOrder.retrench)
                fragment.paydialog?.setPrice(baogaoOrder.amount)
                fragment.paydialog?.setCallback {
                    if (fragment.paydialog?.payByBalance() == true) {
                        val sbmid = if (fragment.paydialog?.getChooseCoupon() != null) fragment.paydialog?.getChooseCoupon()?.sbmid else null
                        PayUtils().payBalanceMVC(baogaoOrder.orderID.toString(), sbmid) {
                            if (it) {
                                fragment.paySuccessBalance()
                            }
                        }
                    } else {
                        fragment.getPayMsg(baogaoOrder.orderID.toString())
                    }
                }
                // The bottom button asks for an order of type "AL".
                fragment.paydialog?.setBottomButtonCallBack {
                    fragment.createOrderAll()
                }
            }
        }


        // Any free-order result reloads the parent, by getData or refreshData depending on its
        // type; a parent of neither type is left as is.
        if (t?.baogaofreeOrder != null) {//免费
            if (fragment.parentFragment is NewFateHomeFragment2) {
                (fragment.parentFragment as NewFateHomeFragment2).getData()
            } else if (fragment.parentFragment is LifeAnalyzingFragment) {
                (fragment.parentFragment as LifeAnalyzingFragment).refreshData()
            }
        }
    }
}
