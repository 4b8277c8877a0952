package com.alnebex.app.entity

/**
 * All money fields are strings and must be parsed before doing any arithmetic.
 */
class ConfirmMasterOrderBean {
    var PhotoURL: String? = null
    var DPName: String? = null
    var orderID: String? = null
    var ByName: String? = null
    var DOID: String? = null
    var MUID: String? = null//求卜者id
    var Amount: String? = null//支付金额，直接使用，不用计算
    var OrderAmount: String? = null//订单金额
    var Balance: String? = null//剩余金额
    var CouponList: List<CouponItemBean>? = null//优惠券列表
    var CreateTime: String? = null
    var PlanAmount: String? = null//应支付金额，计算公式：（订单支付金额-余额）+小于订单金额的最大优惠券的inc_amount +使用此优惠券之前使用其他优惠券的inc_amount之和
}
