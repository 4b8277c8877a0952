package com.alnebex.app.entity

/**
 * @param IsPay 是否结算：1，是；0，否
 * @param Amount 订单金额 String 可能为小数
 * @param CCID 拆分课程ID.
 */
data class CourseOrder(
    val Amount: String,
    val Balance: String,
    val CCID: String,
    var CouponList: List<CouponItemBean>,
    val Credit: Int,
    val IsPay: Int,
    val ZCOID: Any,
    val orderID: String
)
