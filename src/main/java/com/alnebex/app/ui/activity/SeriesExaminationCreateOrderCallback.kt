/*
 * Handles a created order. With no order id it stops; otherwise it either pays from the balance or
 * requests payment details.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.QAShipBean

class SeriesExaminationCreateOrderCallback(private val activity: SeriesExaminationOnGoingActivity) :
    Function1<QAShipBean?, Unit> {
    override fun invoke(bean: QAShipBean?) {
        val orderId = bean?.order?.order_id ?: return
        if (activity.payDialogTK != null) {
            // A balance payment sends the order id as doid, plus sbmid when a coupon is chosen,
            // and calls paySuccess only on true. In every other case getPayMsgQa handles the
            // order.
            if (activity.payDialogTK?.payByBalance() == true) {
                val map = HashMap<String, String>()
                map["doid"] = orderId
                if (activity.payDialogTK?.getChooseCoupon() != null) {
                    map["sbmid"] = activity.payDialogTK?.getChooseCoupon()?.sbmid.toString()
                }
                activity.commonViewModel?.payBalanceMVC(map) {
                    if (it == true) activity.paySuccess(PaySuccess())
                }
            } else {
                activity.getPayMsgQa(orderId)
            }
        } else {
            activity.getPayMsgQa(orderId)
        }
    }
}
