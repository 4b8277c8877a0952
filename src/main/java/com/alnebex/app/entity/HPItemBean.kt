package com.alnebex.app.entity

class HPItemBean {
    var HPID: String? = null
    var Birthday2: String? = null
    var Birthday1: String? = null
    var CreateTime: String? = null
    var Pan1: HPItemPanBean? = null
    var Pan2: HPItemPanBean? = null
    /**
     * Score is a String, not a number, so parse it before arithmetic.
     */
    var Score: String? = null
    var Status: String? = null
    var PayWay: String? = null
}
