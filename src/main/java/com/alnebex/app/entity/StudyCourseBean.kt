/*
 * Holds a course page: its items, paging numbers, subject and alert lines, plus order, balance and
 * payment strings and an optional coupon list.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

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
        @SerializedName("Amount") val amount: String,
        val Balance: String,
        val COID: String,
        val Credit: String,
        val IsPay: String,
        val Status: String,
        val orderID: String,
        @SerializedName("CouponList") val couponList: List<CouponItemBean>?)
