/*
 * Observes the plate view model's UI model for the name analysis screen and turns each emission
 * into actions on the owning fragment. Each field is checked on its own, in a fixed order: report
 * detail, paid order, free order, then the error and exit flags, so one emission can trigger
 * several of them. A detail that is not yet bought starts an order, while a bought one fills the
 * screen. An order opens the pay dialog, either directly or behind a VIP image dialog. A free
 * order reloads the parent screen.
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
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.ui.baogao.zhu.LifeAnalyzingFragment
import com.alnebex.app.ui.baogao.zhu.NewFateHomeFragment2
import com.alnebex.app.util.PayUtils

/**
 * Holds no state of its own; every action goes through the fragment's dialogs, order calls and
 * view lookups.
 */
class NameAnalysisObserver<T>(val fragment: NameAnalysisFragment) : Observer<PlateViewModel.PlateUiModel> {
    override fun onChanged(plateUiModel: PlateViewModel.PlateUiModel?) {

        if (plateUiModel?.nameJDDetailBean != null) {
            val nameJDDetailBean = plateUiModel.nameJDDetailBean
            kotlin.run {
                // When is_buy is exactly "0", an order is created instead of showing the report;
                // any other value, null included, shows the report.
                if (nameJDDetailBean!!.is_buy == "0") {

                    // Free reports ask for confirmation before a free order is created
                    if (fragment.reportBean?.is_free == "1")
                    {
                        val confirmZheFreeBGOrderDialog =
                            ConfirmZheFreeBGOrderDialog(fragment.mActivity)
                        confirmZheFreeBGOrderDialog.show()
                        confirmZheFreeBGOrderDialog.setCallback {
                            fragment.createFreeOrder()
                        }
                    } else {
                        fragment.createOrder()
                    }
                } else {
                    // A null or empty banner URL hides the image; otherwise the image is made
                    // visible and loaded, so its visibility is set in both cases.
                    if (nameJDDetailBean.banner.isNullOrEmpty()) {
                        fragment.requireView().findViewById<ImageView>(R.id.ivBanner).visibility =
                            View.GONE
                    } else {
                        fragment.requireView().findViewById<ImageView>(R.id.ivBanner).visibility =
                            View.VISIBLE
                        fragment.requireView().findViewById<ImageView>(R.id.ivBanner)
                            .loadNormal(nameJDDetailBean.banner)
                    }
                    // A failure while filling the view is logged and shown as a toast, falling
                    // back to the exception's toString when it has no message, so the observer
                    // keeps running.
                    try {
                        fragment.initView(nameJDDetailBean)
                    } catch (e: Exception) {
                        Log.e("NameAnalysisObserver", "initView failed", e)
                        fragment.showShortMsg(e.message ?: e.toString())
                    }
                }

            }
        }


        if (plateUiModel?.baogaoOrder != null) {
            val baogaoOrder = plateUiModel.baogaoOrder
            kotlin.run {

                // The returned balance is stored first, before either dialog branch runs.
                setG_BALANCE(fragment, baogaoOrder!!.Balance)

                // Type "AL" puts a VIP image dialog in front of payment; its callback opens the
                // pay dialog titled for all reports, with the bottom button hidden.
                if (baogaoOrder!!.type == "AL") {
                    fragment.imgVipDialog.show()
                    fragment.imgVipDialog.setData(baogaoOrder!!.pic!!)
                    fragment.imgVipDialog.setCallback {
                        fragment.imgVipDialog.dismiss()
                        fragment.paydialog?.show()
                        fragment.paydialog?.showCouponLayout(baogaoOrder!!.couponList)
                        fragment.paydialog?.setTitileAndButton(
                            "支付全部报告",
                            baogaoOrder!!.btnName,
                            baogaoOrder!!.retrench,
                        )
                        fragment.paydialog?.setPrice(baogaoOrder!!.amount)
                        fragment.paydialog?.hideBottomButton()
                        fragment.paydialog?.setCallback {
                            // For balance payment, the chosen coupon's sbmid is passed, or null
                            // when none is chosen; a successful result calls paySuccessBalance and
                            // a failed one does nothing here.
                            if (fragment.paydialog?.payByBalance() == true) {
                                val couponId = if (fragment.paydialog?.getChooseCoupon() == null) {
                                    null
                                } else {
                                    fragment.paydialog?.getChooseCoupon()?.sbmid
                                }
                                PayUtils().payBalanceMVC(
                                    baogaoOrder.orderID.toString(),
                                    couponId
                                ) {
                                    if (it) {
                                        fragment.paySuccessBalance()
                                    }
                                }

                            } else {
                                // Any other payment method fetches pay details for the same order
                                // ID.
                                fragment.getPayMsg(baogaoOrder.orderID.toString())
                            }
                        }
                    }
                } else {
                    // Without the VIP dialog, the pay dialog opens at once, titled with the report
                    // type name with its line breaks removed.
                    fragment.paydialog?.show()
                    fragment.paydialog?.showCouponLayout(baogaoOrder!!.couponList)
                    fragment.paydialog?.setTitileAndButton(
                        "支付【${fragment.reportBean?.type_name?.replace("\n", "")}报告】",
                        baogaoOrder!!.btnName,
                        baogaoOrder!!.retrench,
                    )
                    fragment.paydialog?.setPrice(baogaoOrder!!.amount)
                    fragment.paydialog?.setCallback {
                        // Same balance-or-other payment logic as the "AL" branch.
                        if (fragment.paydialog?.payByBalance() == true) {
                            val couponId = if (fragment.paydialog?.getChooseCoupon() == null) {
                                null
                            } else {
                                fragment.paydialog?.getChooseCoupon()?.sbmid
                            }
                            PayUtils().payBalanceMVC(
                                baogaoOrder.orderID.toString(),
                                couponId
                            ) {
                                if (it) {
                                    fragment.paySuccessBalance()
                                }
                            }

                        } else {
                            fragment.getPayMsg(baogaoOrder.orderID.toString())
                        }
                    }
                    // Here the bottom button stays in use and starts an order for all reports
                    // through createOrderAll.
                    fragment.paydialog?.setBottomButtonCallBack {
                        fragment.createOrderAll()
                    }
                }
            }
        }

        // Only the two known parent types are refreshed; any other parent gets no refresh.
        if (plateUiModel?.baogaofreeOrder != null) {
            kotlin.run {
                // Reload the hosting screen after a free order
                when (val parent = fragment.parentFragment) {
                    is NewFateHomeFragment2 -> parent.getData()
                    is LifeAnalyzingFragment -> parent.refreshData()
                }
            }

        }

        // A failed name report request: a login error logs out through the parent only when the
        // parent is LifeAnalyzingFragment (anywhere else it is just a toast); an account that is
        // put out closes the pay dialog and then the screen; any other failure is a toast.
        plateUiModel?.showError?.let { fragment.showShortMsg(it) }
        plateUiModel?.showErrorLogin?.let {
            if (fragment.parentFragment is LifeAnalyzingFragment) {
                (fragment.parentFragment as LifeAnalyzingFragment).logout()
            } else {
                fragment.showShortMsg(it)
            }
        }
        plateUiModel?.showExit?.let {
            fragment.paydialog?.dismiss()
            fragment.mActivity.finish()
        }
    }
}
