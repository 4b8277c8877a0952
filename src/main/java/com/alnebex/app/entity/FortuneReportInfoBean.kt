package com.alnebex.app.entity

class FortuneReportInfoBean {
    var sizhu: List<String>? = null
    var date: List<String>? = null
    var name: List<String>? = null
    var IsFree: String? = null
    var SampleURL: String? = null
    var Balance: String? = null
    /**
     * Amount and Balance are Strings. Compared as text, "9" sorts after "10".
     */
    var Amount: String? = null
    var question: List<String>? = null
    var jiedu: String? = null
    var orderID: String? = null
    var colorArr: Map<String, ColorBean>? = null
    var CouponList: List<CouponItemBean>? = null
}
