package com.alnebex.app.bean.baogao

import com.alnebex.app.entity.CouponItemBean

/**
 * Amount and Balance stay strings; only CouponList and pic may be null.
 */
data class BaogaoOrderBean(
    val Amount :String,
    val Balance:String,
    val DOID:String,  //优惠劵id
    val orderID:String,
    val type:String,
    val CouponList: MutableList<CouponItemBean>? = null,
    val btnName:String,
    val retrench:String,
    val pic:String?
)
