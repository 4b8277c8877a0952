/*
 * Starts payment for pinTuanOrderBean's order, and payDialog's payByBalance picks the route. A
 * balance payment reports success through the activity's paySuccess. Otherwise a money payment
 * sends the dialog's price, channel and coupon, and its result goes back to payDialog.pay.
 */
package com.alnebex.app.ui.activity

import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.util.PayUtils

/**
 * 调用开始支付逻辑
 */
internal class PayClickHandler(
    private val detailActivity: CourseVerticalDetailsActivity
) : ((Boolean) -> Unit) {

    override fun invoke(isBalance: Boolean) {
        // A null payDialog gives null, which is not true, so the money path runs.
        if (detailActivity.payDialog?.payByBalance() == true) {
            val payUtils = PayUtils()
            // A missing order id or coupon id is sent as an empty string.
            payUtils?.payUseBalance(
                detailActivity,
                detailActivity.pinTuanOrderBean?.orderID ?: "",
                detailActivity.PinTuanCheckCoupon?.sbmid ?: ""
            ) {
                // A failed balance payment does nothing here; only a success shows a toast and
                // notifies the activity.
                if (it) {
                    ToastUtils.showShort("支付成功")
                    val paySuccess = PaySuccess().apply {
                        platform = "YE"
                    }
                    detailActivity.paySuccess(paySuccess)
                }
            }
        } else {
            val payUtils = PayUtils()
            payUtils?.payUseMoney(
                detailActivity,
                detailActivity.pinTuanOrderBean?.orderID ?: "",
                detailActivity.payDialog?.run { getFormerPayPrice().toString() } ?: "0",
                detailActivity.payDialog?.channel ?: "",
                detailActivity.PinTuanCheckCoupon?.sbmid ?: ""
            ) {
                // Any exception from pay becomes a failure message instead of leaving the
                // callback.
                try {
                    detailActivity.payDialog?.pay(it)
                } catch (e: Exception) {
                    detailActivity.showShortMsg("支付失败")
                }
            }
        }
    }
}
