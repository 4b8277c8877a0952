package com.alnebex.app.entity

/**
 * Balance and Credit are non-null strings, so parse them before arithmetic.
 */
data class MasterSayQaListBean(

    val list: List<MasterSayQaItemBean>,

    val pages: Int,

    val Balance: String,

    val Credit: String,

    val CouponList: List<CouponItemBean>

    )
