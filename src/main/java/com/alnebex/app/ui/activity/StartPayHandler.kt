/*
 * Pays for a purchase order. With balance chosen in the pay dialog, it sends the order ID and any
 * coupon to payBalanceMVC and reports success as platform "YE". Otherwise it passes the bean to
 * getPayMsg with "CZ".
 */
package com.alnebex.app.ui.activity

import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.entity.BuyShipBean
import com.alnebex.app.entity.PaySuccess

internal class StartPayHandler(private val activity: MainActivity) : (BuyShipBean?) -> Unit {
    override fun invoke(bean: BuyShipBean?) {
        if (bean == null) return
        // A null payDialogHy makes this condition false, so the order falls through to getPayMsg.
        if (activity.payDialogHy?.payByBalance() == true) {
            val param: MutableMap<String, String> = HashMap()
            param["doid"] = "${bean.orderID}"
            if (activity.payDialogHy?.getChooseCoupon() != null) {
                param["sbmid"] =
                    "${activity.payDialogHy?.getChooseCoupon()?.sbmid}"
            }
            // When commonViewModel is null, no request is made and nothing is reported.
            activity.commonViewModel?.payBalanceMVC(param) {
                if (it == true) {
                    ToastUtils.showShort("支付成功")
                    activity.paySuccess(PaySuccess().apply {
                        platform = "YE"
                    })
                }
            }
        } else {
            activity.getPayMsg(bean, "CZ")
        }
    }
}
