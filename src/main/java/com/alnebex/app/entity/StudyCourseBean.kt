package com.alnebex.app.entity

/**
 * Names follow the response keys, so case matters: alert and Alert are separate fields. Only
 * CouponList is nullable.
 */
data class StudyCourseBean(
        val alert: List<String>,
        val cid: Int,
        val list: List<StudyCourseItemBean>,
        val nextid: Int,
        val pages: Int,
        val subject: String,
        // Renamed getter to avoid a JVM signature clash with `alert`
        @get:JvmName("getAlert_2")
        val Alert: String,
        val Amount: String,
        val Balance: String,
        val COID: String,
        val Credit: String,
        val IsPay: String,
        val Status: String,
        val orderID: String,
        val CouponList: List<CouponItemBean>?
)
