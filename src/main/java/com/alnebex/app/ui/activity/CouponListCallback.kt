/*
 * Receives a fetched coupon list and shows it in the activity's coupon dialog, after setting the
 * selection callback.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.entity.CouponItemBean

internal class CouponListCallback(
    val activity: ExaminationActivity
) : (Boolean, List<CouponItemBean>?) -> Unit {
    override fun invoke(success: Boolean, list: List<CouponItemBean>?) {
        activity.couponDialog?.setCallback(CouponSelectedCallback(this@CouponListCallback))
        // A null list shows an empty dialog.
        activity.couponDialog?.setData(list ?: listOf())
        activity.couponDialog?.show()
    }
}
