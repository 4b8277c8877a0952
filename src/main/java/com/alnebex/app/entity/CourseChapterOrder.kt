package com.alnebex.app.entity

/**
 * Only CouponList can be reassigned; changing any other field means building a new copy.
 */
data class CourseChapterOrder(
    val Amount: String,
    val Balance: String,
    val BuyCCID: String,
    val CCID: String,
    val CID: String,
    var CouponList: MutableList<CouponItemBean>,
    val Credit: Int,
    val IsPay: Int,
    val SourceFrom: String,
    val Status: Int,
    val UID: String,
    val ZCOID: String,
    val orderID: String,
    val residueName: String
)
