/*
 * Handles the result of creating an order in MainActivity: without an order id it stops, otherwise
 * it pays from balance when the activity's pay dialog says so, or has the activity fetch payment
 * details for the order.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.dialog.PayDialogQuestionMember
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.QAShipBean
import com.alnebex.app.mvvm.vm.MineViewModel

internal class CreateOrderCallback(
    private val activity: MainActivity
) : Function1<QAShipBean?, Unit> {
    override fun invoke(it: QAShipBean?) {
        val orderId = it?.order?.order_id ?: return
        if (activity.payDialogTK != null && activity.payDialogTK!!.payByBalance()) {
            val params: MutableMap<String, String> = HashMap()
            // A missing order returns before this point, so the id is always present here.
            params["doid"] = orderId.toString()
            if (activity.payDialogTK?.getChooseCoupon() != null) {
                params["sbmid"] = activity.payDialogTK?.getChooseCoupon()?.sbmid.toString()
            }
            // Only a true result counts as paid; false or null does nothing further.
            activity.vm?.payBalanceMVC(params) { if (it == true) activity.paySuccess(PaySuccess()) }
        } else {
            activity.getPayMsgQa(orderId.toString())
        }
    }
}
