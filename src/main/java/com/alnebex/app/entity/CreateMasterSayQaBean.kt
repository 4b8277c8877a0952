package com.alnebex.app.entity

/**
 * Every field is nullable and starts null; Amount, Credit and Balance are text, not numbers.
 */
class CreateMasterSayQaBean {
    var orderID:String?=null
    var TQID:String?=null
    var Amount:String?=null
    var Credit:String?=null
    var PayWay:String?=null
    var CouponList:MutableList<CouponItemBean>?=null
    var Balance:String?=null
    var Content:String?=null
}
