/*
 * Applies a coupon picked in the dialog: closes it, stores the choice on the activity, then
 * refreshes the pay dialog's coupon and price.
 */
package com.alnebex.app.ui.kechengactivity

import com.alnebex.app.entity.CouponItemBean

internal class CouponPickCallback(private val outer: CheckCouponCallback) : (CouponItemBean?) -> Unit {
    override fun invoke(bean: CouponItemBean?) {
        outer.activity.couponDialog?.dismiss()
        outer.activity.checkCoupon = bean
        outer.activity.payDialog?.setCouponShow(bean!!)
        outer.activity.payDialog?.setPrice(outer.activity.mConfirmMasterOrderBean?.amount.toString())
    }
}
