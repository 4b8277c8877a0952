/*
 * Wraps one page of question-and-answer entries with the page count, the Balance and Credit values
 * and a coupon list. The entries are kept in a mutable list.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

data class MasterSayQaListBean(

    val list: MutableList<MasterSayQaItemBean>,

    val pages: Int,

    @SerializedName("Balance") val balance: String,

    @SerializedName("Credit") val credit: String,

    @SerializedName("CouponList") val couponList: List<CouponItemBean>)
