/*
 * Takes a loaded coupon list and shows it in the activity's coupon dialog, passing selections to
 * NewSeriesExaminationCouponSelectListener. canUse is ignored, and a null couponDialog means
 * nothing happens.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.entity.CouponItemBean

class NewSeriesExaminationCouponsListener(val activity:NewSeriesExaminationActivity) : Function2<Boolean,MutableList<CouponItemBean>,Unit> {
    override fun invoke(canUse: Boolean, beans: MutableList<CouponItemBean>) {
        activity.couponDialog?.setCallback(NewSeriesExaminationCouponSelectListener(this))
        activity.couponDialog?.setData(beans)
        activity.couponDialog?.show()
    }
}
