/*
 * Called with a coupon list to offer, and ignores showUse. Choosing a coupon closes the coupon
 * dialog, shows that coupon on the pay dialog, stores it as checkCoupon and pushes payPrice to the
 * pay dialog. A null list is shown as empty.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.entity.CouponItemBean

internal class NewSeriesExaminationCouponDialogShower(private val activity: NewSeriesExaminationOnGoingActivity) :
    (Boolean, List<CouponItemBean>?) -> Unit {
    override fun invoke(showUse: Boolean, useCoupon: List<CouponItemBean>?) {
        activity.couponDialog?.setCallback { item ->
            activity.couponDialog?.dismiss()
            activity.payDialog?.setCouponShow(item!!)
            activity.checkCoupon = item
            activity.payDialog?.setPrice(activity.payPrice.toString())
        }
        activity.couponDialog?.setData(useCoupon ?: emptyList())
        activity.couponDialog?.show()
    }

}
