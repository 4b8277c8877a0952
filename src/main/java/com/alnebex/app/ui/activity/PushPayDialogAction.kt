/*
 * Replaces a push notification's image dialog with a pay dialog showing the order's coupons and
 * amount, then wires its result and payment callbacks. Balance payment goes through the common
 * view model; any other payment requests data for the chosen channel and hands it to the dialog's
 * pay. Each read casts the shared ref to NewNotificationBean at that moment.
 */
package com.alnebex.app.ui.activity

import android.app.Activity
import com.alnebex.app.dialog.ImageDialog
import com.alnebex.app.dialog.PayDialogEveryWhere
import com.alnebex.app.entity.NewNotificationBean
import com.alnebex.app.ext.jumpNextPage
import com.alnebex.app.ext.showShortMsg
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

internal class PushPayDialogAction(
    private val activity: MainActivity,
    private val imageDialog: ImageDialog?,
    private val cont: Activity,
    private val s: Ref.ObjectRef<Any?>
) : Function1<String?, Unit> {
    override fun invoke(m: String?) {
        imageDialog?.dismiss()
        val payDialogEveryWhere = PayDialogEveryWhere(cont)
        payDialogEveryWhere.show()
        // Only a non-null, non-empty coupon list shows the coupon layout, which the !! on the
        // second read relies on.
        if ((s.element as NewNotificationBean).orderInfo?.couponList.isNullOrEmpty().not()
        ) {
            payDialogEveryWhere.showCouponLayout(((s.element as NewNotificationBean).orderInfo?.couponList)!!)
        }
        payDialogEveryWhere.setPrice((s.element as NewNotificationBean).orderInfo?.amount)
        // When the dialog reports a pay result, open the notification's page before closing the
        // dialog.
        payDialogEveryWhere.setPayResult {
            cont.jumpNextPage(
                (s.element as NewNotificationBean).idSTR.toString(),
                (s.element as NewNotificationBean).pagetype.toString()
            )
            payDialogEveryWhere.dismiss()
        }
        // payByBalance is checked each time the dialog fires this callback, not when it is set.
        payDialogEveryWhere.callback = {
            if (payDialogEveryWhere.payByBalance()) {
                val params: MutableMap<String, String> = HashMap()
                params["doid"] =
                    (s.element as NewNotificationBean?)?.orderInfo?.orderID.toString()
                if (payDialogEveryWhere.getChooseCoupon() != null) {
                    params["sbmid"] = payDialogEveryWhere.getChooseCoupon()?.sbmid.toString()
                }
                // Only a true result closes the dialog and navigates; false or null leaves it
                // open.
                activity.commonViewModel?.payBalanceMVC(params) {
                    if (it == true) {
                        payDialogEveryWhere.dismiss()
                        cont.jumpNextPage(
                            (s.element as NewNotificationBean).idSTR.toString(),
                            (s.element as NewNotificationBean).pagetype.toString()
                        )
                    }
                }
            } else {
                try {
                    val params: MutableMap<String, String> = HashMap()
                    params["order_no"] =
                        (s.element as NewNotificationBean).orderInfo?.orderID.toString()
                    // The price is scaled by 100 with BigDecimal, e.g. 12.5 becomes 1250.0; text
                    // that is not a number throws into the outer catch.
                    params["amount"] =
                        BigDecimal(payDialogEveryWhere.getFormerPayPrice().toString())
                            .multiply(BigDecimal.valueOf(100.toLong())).toString()
                    params["channel"] = payDialogEveryWhere.getChannel() ?: ""
                    if (payDialogEveryWhere.getChooseCoupon() != null) {
                        params["sbmid"] =
                            payDialogEveryWhere.getChooseCoupon()?.sbmid.toString()
                    }
                    activity.commonViewModel.getPayMsgMVC(params) {
                        try {
                            // A null response makes !! throw here, so the failure message shows
                            // and the dialog closes.
                            payDialogEveryWhere.pay(it!!)
                        } catch (e: Exception) {
                            activity.showShortMsg("支付失败")
                            payDialogEveryWhere.dismiss()
                        }
                    }
                } catch (ignored: Exception) {
                    activity.showShortMsg("支付失败")
                }
            }
        }
    }
}
