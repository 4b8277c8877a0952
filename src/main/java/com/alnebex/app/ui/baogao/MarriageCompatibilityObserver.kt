/*
 * Reacts to each PlateUiModel emission by moving the marriage-compatibility fragment through its
 * flow. The free-report result either starts an order or builds the view. The first chart is shown
 * and may trigger the second. The second chart fills the second request and asks for the detail. A
 * created order opens the payment dialogs. Each model field is checked on its own, in this order,
 * so one emission can run several steps. State is shared through the fragment's reportBean,
 * mPlatePostBean2, paydialog, g_BALANCE and g_HPBAOGAO_BUY. A free order sets that flag and
 * reloads the parent, and the next second-chart result clears it.
 */
package com.alnebex.app.ui.baogao

import android.util.Log
import androidx.lifecycle.Observer

import com.alnebex.app.dialog.ConfirmZheFreeBGOrderDialog
import com.alnebex.app.ext.g_BALANCE
import com.alnebex.app.ext.g_HPBAOGAO_BUY
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.ui.baogao.zhu.LifeAnalyzingFragment
import com.alnebex.app.ui.baogao.zhu.NewFateHomeFragment2
import com.alnebex.app.util.PayUtils

internal class MarriageCompatibilityObserver<T>(private val fragment: MarriageCompatibilityAnalysisFragment) :
    Observer<PlateViewModel.PlateUiModel> {
    override fun onChanged(model: PlateViewModel.PlateUiModel?) {
        if (model != null) {
            val hpFreeBean = model.hpFreeBean
            if (hpFreeBean != null) {
                // When is_buy is "0" an order is started: a report whose is_free is "1" goes
                // through the confirmation dialog, and any other goes straight to createOrder.
                if (hpFreeBean.is_buy == "0") {
                    //这里开始下单
                    if (fragment.reportBean?.is_free == "1") {
                        val dialog = ConfirmZheFreeBGOrderDialog(fragment.mActivity)
                        dialog.show()
                        // createFreeOrder runs only from the dialog's callback, so dismissing the
                        // dialog without confirming creates no order.
                        dialog.setCallback {
                            fragment.createFreeOrder()
                        }
                    } else {
                        fragment.createOrder()
                    }

                } else {
                    // A failure while building the view is logged and swallowed, so the later
                    // blocks still run for this same emission.
                    try {
                        fragment.initView(hpFreeBean)
                    } catch (e: Exception) {
                        Log.e("MarriageCompatibilityObserver", "initView failed", e)
                    }
                }
            }
        }

        if (model != null) {
            val eightCharPlateBean = model.eightCharPlateBean
            if (eightCharPlateBean != null) {
                //回显第一个盘出来
                fragment.setBasePan(eightCharPlateBean)
                //直接可以调用排第二个盘了
                if (fragment.reportBean?.is_buy=="1"&&fragment.reportBean?.pan1!=null&&fragment.reportBean?.pan2!=null) {//这次是购买过的，所以，这种情况下要开始请求排盘了
                    fragment.getSecondPlate()
                }
            }
        }

        if (model != null) {
            val simpleEightCharPlateBean = model.simpleEightCharPlateBean
            if (simpleEightCharPlateBean != null) {
                //只直接赋值第二个盘的信息
                var truedatestr = simpleEightCharPlateBean.truedatestr
                // gl_birthday falls back to glstr when truedatestr is null or empty; if
                // mPlatePostBean2 is null, neither branch assigns anything.
                if (truedatestr==null||truedatestr.isEmpty()) {
                    truedatestr =
                        simpleEightCharPlateBean.glstr.toString()
                    fragment.mPlatePostBean2?.gl_birthday = truedatestr
                }else{
                    fragment.mPlatePostBean2?.gl_birthday = truedatestr
                }
                fragment.setSecondData(simpleEightCharPlateBean)
                // The flag set by the free-order block is consumed here. The second chart always
                // leads on to the detail, so a partner picked in the dialog gets the report (or
                // its order).
                if(fragment.g_HPBAOGAO_BUY){
                    fragment.g_HPBAOGAO_BUY = false
                }
                // The detail is requested on every second-chart result, whether or not the flag
                // was set.
                fragment.getDetial()
            }
        }

        if (model != null) {
            val bean = model.baogaoOrder
            if (bean != null) {
                // The balance is stored before either dialog opens.
                fragment.g_BALANCE = bean.Balance
               //AL类型先展示会员图片弹窗，点击后再弹出支付
               if(bean.type == "AL"){
                   fragment.imgVipDialog.show()
                   fragment.imgVipDialog.setData(bean.pic!!)
                   fragment.imgVipDialog.setCallback {
                       fragment.imgVipDialog.dismiss()
                       fragment.paydialog?.show()
                       fragment.paydialog?.showCouponLayout(bean.couponList)
                       fragment.paydialog?.setTitileAndButton(
                           "支付全部报告",
                           bean.btnName,
                           bean.retrench
                       )
                       fragment.paydialog?.setPrice(bean.amount)
                       // The AL variant hides the bottom button, so createOrderAll is reachable
                       // only from the non-AL branch.
                       fragment.paydialog?.hideBottomButton()
                       fragment.paydialog?.setCallback {
                           // Paying by balance sends the order ID and the chosen coupon's sbmid
                           // (null when none is chosen) to payBalanceMVC, and only a true result
                           // calls paySuccessBalance; any other choice hands the order ID to
                           // getPayMsg.
                           if (fragment.paydialog?.payByBalance() == true) {
                               val sbmid: String? = fragment.paydialog?.getChooseCoupon()?.sbmid
                               val payUtils = PayUtils()
                               payUtils.payBalanceMVC(bean.orderID.toString(), sbmid) {
                                   if (it) {
                                       fragment.paySuccessBalance()
                                   }
                               }
                           } else {
                               fragment.getPayMsg(bean.orderID.toString())
                           }
                       }
                   }
               }else{
                   fragment.paydialog?.show()
                   fragment.paydialog?.showCouponLayout(bean.couponList)
                   fragment.paydialog?.setTitileAndButton(
                       "支付【${fragment.reportBean?.type_name?.replace("\n", "")}" +
                               "报告】",
                       bean.btnName,
                       bean.retrench
                   )
                   fragment.paydialog?.setPrice(bean.amount)
                   // This callback repeats the AL branch's payment logic, so a change to one path
                   // must be made in both.
                   fragment.paydialog?.setCallback {
                       if (fragment.paydialog?.payByBalance() == true) {
                           val sbmid: String? = fragment.paydialog?.getChooseCoupon()?.sbmid
                           val payUtils = PayUtils()
                           payUtils.payBalanceMVC(bean.orderID.toString(), sbmid) {
                               if (it) {
                                   fragment.paySuccessBalance()
                               }
                           }
                       } else {
                           fragment.getPayMsg(bean.orderID.toString())
                       }
                   }
                   // Only this branch wires the bottom button, and it calls createOrderAll.
                   fragment.paydialog?.setBottomButtonCallBack {
                       fragment.createOrderAll()
                   }
               }

            }
        }

        // A failed order re-enables the pay dialog's button, so another attempt is possible (the
        // message is already shown).
        if (model?.baogaoOrderError != null) {
            fragment.paydialog?.setCanClick()
        }

        if (model != null) {
            if (model.baogaofreeOrder != null) {
                // The flag is set before the parent reloads, and only NewFateHomeFragment2 and
                // LifeAnalyzingFragment parents are reloaded; any other parent leaves just the
                // flag set.
                fragment.g_HPBAOGAO_BUY = true
                val parentFragment = fragment.parentFragment
                if (parentFragment is NewFateHomeFragment2) {
                    parentFragment.getData()
                } else if (parentFragment is LifeAnalyzingFragment) {
                    parentFragment.getData()
                }
            }
        }
    }
}
