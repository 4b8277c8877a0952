package com.alnebex.app.entity

class CreateTopicBean {
    var orderID:String?=null
    /**
     * TRID here is a list of String ids, unlike DYSDetailsItemBean's single Int.
     */
    var TRID:MutableList<String>?=null
    var Amount:String?=null
    var CouponList:MutableList<CouponItemBean>?=null
    var Balance:String?=null
}
