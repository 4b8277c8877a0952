/*
 * Applies a coupon picked in the dialog. It closes the coupon dialog, shows the coupon in the pay
 * dialog, stores it on the activity and refreshes the displayed price.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.entity.CouponItemBean

internal class CouponSelectedCallback(
    private val owner: CouponListCallback
) : (CouponItemBean?) -> Unit {
    override fun invoke(bean: CouponItemBean?) {
        val activity = owner.activity
        activity.couponDialog?.dismiss()
        activity.payDialog?.setCouponShow(bean!!)
        activity.checkCoupon = bean
        activity.payDialog?.setPrice("${activity.payPrice}")
    }
}
