package com.alnebex.app.bean

import com.alnebex.app.entity.CouponItemBean

class PinTuanOrderBean {
    var Amount:String?=null//待支付金额
    /**
     * Defaults to -1 rather than 0, so a 0 here came from an assignment.
     */
    var IsPay:Int=-1
    var Credit:Int=-1//用户积分
    var Balance:String?=null//账户余额
    var ID:String?=null//拼团编号
    var orderID:String?=null//订单号
    var CouponList:List<CouponItemBean>?=null//优惠券
}
