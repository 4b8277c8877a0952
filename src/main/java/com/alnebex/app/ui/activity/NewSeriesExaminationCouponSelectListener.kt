/*
 * Applies a coupon picked in the coupon dialog: the dialog closes, the pay dialog shows the
 * coupon, it is stored as checkCoupon and the pay dialog's price is refreshed from payPrice.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.entity.CouponItemBean

class NewSeriesExaminationCouponSelectListener(private val listener: NewSeriesExaminationCouponsListener) : Function1<CouponItemBean?, Unit>{
    override fun invoke(item: CouponItemBean?) {
        listener.activity.couponDialog?.dismiss()
        // A null item throws here, after the coupon dialog has already been dismissed.
        listener.activity.payDialog?.setCouponShow(item!!)
        listener.activity.checkCoupon = item
        listener.activity.payDialog?.setPrice(listener.activity.payPrice.toString())
    }
}
