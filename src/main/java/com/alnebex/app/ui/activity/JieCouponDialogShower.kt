/*
 * Shows the activity's coupon dialog with the given list. Picking a coupon closes the dialog,
 * stores it in checkCoupon and refreshes jiePayDialog with that coupon and mCourseJieOrderBean.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.entity.CouponItemBean

/**
 * 显示优惠券弹框
 */
internal class JieCouponDialogShower(
    private val detailActivity: CourseVerticalDetailsActivity
) : ((Boolean, List<CouponItemBean>) -> Unit) {

    override fun invoke(canUse: Boolean, list: List<CouponItemBean>) {
        // Because every call is null-safe, nothing happens if the activity has no coupon dialog.
        detailActivity.couponDialog?.callback = {
            detailActivity.couponDialog?.dismiss()
            detailActivity.checkCoupon = it
            detailActivity.jiePayDialog?.setCouponShow(it!!)
            detailActivity.jiePayDialog?.data = detailActivity.mCourseJieOrderBean
        }
        detailActivity.couponDialog?.setData(list)
        detailActivity.couponDialog?.show()
    }
}
