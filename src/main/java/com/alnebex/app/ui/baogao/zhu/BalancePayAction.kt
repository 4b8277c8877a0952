/*
 * Pays for a report order once the user confirms in the fragment's pay dialog. Balance payment
 * sends the order ID and any chosen coupon's sbmid to PayUtils.payBalanceMVC, and only a true
 * result reports success with platform "YE". Any other case, including a null dialog, goes to the
 * fragment's getPayMsg with the order ID.
 */
package com.alnebex.app.ui.baogao.zhu

import com.alnebex.app.bean.baogao.BaogaoOrderBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.util.PayUtils

class BalancePayAction(
        private val fragment: NewFateHomeFragment2,
        private val bean: BaogaoOrderBean
) : () -> Unit {

    override fun invoke() {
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
