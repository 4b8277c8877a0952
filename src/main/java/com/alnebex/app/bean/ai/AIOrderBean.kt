package com.alnebex.app.bean.ai

import com.alnebex.app.entity.BannerItemBean
import com.alnebex.app.entity.CouponItemBean

/**
 * IsPay is the only var, and mutating it changes equals and hashCode.
 */
data class AIOrderBean(
    val AIID: String,
    val Amount: String,
    val Balance: String,
    val CouponList: List<CouponItemBean>,
    val banner: ArrayList<BannerItemBean>,
    val Credit: Int,
    val AOID: String,
    var IsPay: Int,
    val Status: Int,
    val UID: String,
    val payType: String,
    val orderID: String,
)
