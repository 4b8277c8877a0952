/*
 * Shows the fragment's pay dialog for a whole-report order after dismissing its VIP image dialog.
 * The dialog gets the order's coupon list, button name, retrench value and amount, and its bottom
 * button is hidden, before the confirm callback is set. That callback makes the same choice as
 * BalancePayAction: balance payment through PayUtils.payBalanceMVC with any chosen coupon's sbmid,
 * or getPayMsg otherwise.
 */
package com.alnebex.app.ui.baogao.zhu

import com.alnebex.app.bean.baogao.BaogaoOrderBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.util.PayUtils

class NewFateHomeShowPayDialogAction(
        private val fragment: NewFateHomeFragment2,
        private val bean: BaogaoOrderBean
) : (String) -> Unit {
    override fun invoke(it: String) {
        fragment.imgVipDialog.dismiss()
        fragment.paydialog?.show()
        fragment.paydialog?.showCouponLayout(bean.couponList)
        fragment.paydialog?.setTitileAndButton(
                "支付全部报告", bean.btnName, bean.retrench)
        fragment.paydialog?.setPrice(bean.amount)
        fragment.paydialog?.hideBottomButton()
        // The payment mode and coupon are read when the user confirms, not when the dialog opens.
        fragment.paydialog?.setCallback {
            // 判断使用积分还是金额，进行支付
            if (fragment.paydialog?.payByBalance() == true) {
                // 如果使用余额，直接使用，然后进入下一步
                val sbmid = if (fragment.paydialog?.getChooseCoupon() != null) {
                    fragment.paydialog?.getChooseCoupon()?.sbmid
                } else {
                    null
                }
                PayUtils().payBalanceMVC(
                        bean.orderID.toString(),
                        sbmid,
                        { b ->
                            if (b) {
                                val paek = PaySuccess()
                                paek.platform = "YE"
                                fragment.paySuccess(paek)
                            }
                        }
                )
            } else {
                fragment.getPayMsg(bean.orderID.toString())
            }
        }
    }
}
