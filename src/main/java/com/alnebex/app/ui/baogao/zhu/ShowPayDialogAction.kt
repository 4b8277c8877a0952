/*
 * Callable that closes the VIP image dialog and shows the fragment's pay dialog. It fills the
 * dialog from the order bean (coupons, title and button text, saving, price) and registers a pay
 * callback. The callback makes the same choice as PayOrderAction: a balance payment with an
 * optional coupon, or else a request for payment details. The string argument is not used.
 */
package com.alnebex.app.ui.baogao.zhu

import com.alnebex.app.bean.baogao.BaogaoOrderBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.util.PayUtils

internal class ShowPayDialogAction(private val bean: BaogaoOrderBean, private val observer: LifeAnalyzingFragmentInitObserver<*>) : (String) -> Unit {
    override fun invoke(value: String) {
        observer.fragment.imgVipDialog.dismiss()
        observer.fragment.paydialog?.show()
        observer.fragment.paydialog?.showCouponLayout(bean.couponList)
        observer.fragment.paydialog?.setTitileAndButton("支付全部报告", bean.btnName, bean.retrench)
        observer.fragment.paydialog?.setPrice(bean.amount)
        observer.fragment.paydialog?.hideBottomButton()
        // Payment starts only when the dialog fires this callback. The balance choice and the
        // coupon are read at that moment, not when invoke runs.
        observer.fragment.paydialog?.setCallback {
            if (observer.fragment.paydialog?.payByBalance() == true) {
                val couponId = if (observer.fragment.paydialog?.getChooseCoupon() != null) {
                    observer.fragment.paydialog?.getChooseCoupon()?.sbmid
                } else null
                PayUtils().payBalanceMVC(
                    bean?.orderID.toString(),
                    couponId
                ) {
                    // Only a true result reports success, with its platform set to YE.
                    if (it) {
                        val entity = PaySuccess()
                        entity.platform = "YE"
                        observer.fragment.paySuccess(entity)
                    }
                }
            } else {
                // Unlike the balance branch, this branch reads orderID without a safe call.
                observer.fragment.getPayMsg(bean.orderID.toString())
            }

        }
    }
}
