/*
 * Shows the activity's coupon dialog with the given list, wiring a pick callback that feeds the
 * chosen coupon into payment.
 */
package com.alnebex.app.ui.kechengactivity

import com.alnebex.app.entity.CouponItemBean

/** 设置优惠券回调与数据后显示优惠券对话框 */
internal class CheckCouponCallback(val activity: PlayKechengActivity) : (Boolean, List<CouponItemBean?>) -> Unit {
    override fun invoke(flag: Boolean, list: List<CouponItemBean?>) {
        activity.couponDialog?.callback = CouponPickCallback(this)
        // Null entries are dropped before the dialog receives the list.
        activity.couponDialog?.setData(list.filterNotNull())
        activity.couponDialog?.show()
    }

}
