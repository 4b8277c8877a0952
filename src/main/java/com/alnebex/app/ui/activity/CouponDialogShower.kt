/*
 * Shows the activity's coupon dialog with the given list. Picking a coupon closes the dialog,
 * stores the coupon in checkCoupon and shows it in centerPayDialog.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.entity.CouponItemBean

/**
 * 显示优惠券弹框
 */
internal class CouponDialogShower(
    private val detailActivity: CourseVerticalDetailsActivity
) : ((Boolean, List<CouponItemBean>) -> Unit) {

    override fun invoke(canUse: Boolean, list: List<CouponItemBean>) {
        detailActivity.couponDialog?.callback = {
            detailActivity.couponDialog?.dismiss()
            detailActivity.checkCoupon = it
            detailActivity.centerPayDialog?.setCouponShow(it!!)
            val formerPayPrice = detailActivity.mCourseOrderBean?.course_order?.amount.toString()
            detailActivity.centerPayDialog?.setPrice(formerPayPrice)
        }
        detailActivity.couponDialog?.setData(list)
        detailActivity.couponDialog?.show()
    }
}
