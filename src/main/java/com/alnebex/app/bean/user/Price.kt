package com.alnebex.app.bean.user

import com.alnebex.app.entity.CouponItemBean

/**
 * TermPriceData is the only var, so it alone can be reassigned after construction.
 */
data class Price(
    val Alert: String,
    val Desc: String,
    val Selected: Int,
    val VipMonth: Int,
    val VipName: String,
    val VipPrice: String,
    val VipType: String,
    val couponList: List<CouponItemBean>,
    var TermPriceData: List<TermPriceData>
    )
