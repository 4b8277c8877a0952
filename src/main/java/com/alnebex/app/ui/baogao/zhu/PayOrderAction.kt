/*
 * Callable that pays an order by one of two paths, chosen by the fragment's pay dialog: a balance
 * payment through PayUtils that reports success back to the fragment, or a request for payment
 * details for the order.
 */
package com.alnebex.app.ui.baogao.zhu

import com.alnebex.app.bean.baogao.BaogaoOrderBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.util.PayUtils

internal class PayOrderAction(private val bean: BaogaoOrderBean, private val observer: LifeAnalyzingFragmentInitObserver<*>) : () -> Unit {
    override fun invoke() {
        // A null dialog makes this comparison false, so the call falls through to getPayMsg.
        if (observer.fragment.paydialog?.payByBalance() == true) {
            // The coupon's sbmid is sent only when the dialog has a chosen coupon; otherwise
            // payBalanceMVC gets null.
            val couponId = if (observer.fragment.paydialog?.getChooseCoupon() != null) {
                observer.fragment.paydialog?.getChooseCoupon()?.sbmid
            } else null
            PayUtils().payBalanceMVC(
                bean?.orderID.toString(),
                couponId
            ) {
                // Nothing is reported when the flag is false.
                if (it) {
                    val entity = PaySuccess()
                    entity.platform = "YE"
                    observer.fragment.paySuccess(entity)
                }
            }
        } else {
            observer.fragment.getPayMsg(bean?.orderID.toString())
        }
    }
}
