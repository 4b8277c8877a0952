package com.alnebex.app.entity

/**
 * Numeric-looking values such as Age and UseCount are nullable Strings too.
 */
class PlateItemBean {
    var Age: String? = null
    var BirthAddress: String? = null
    var Birthday: String? = null
    var BirthPay: String? = null
    var DiZhi: String? = null
    var Glstr: String? = null
    var HeadPhoto: String? = null
    var IsStar: String? = null
    var IsZhen: String? = null
    var KindID: String? = null
    var Letter: String? = null
    var NianZhi: String? = null
    var PLID: String? = null
    var RiGan: String? = null
    var Sex: String? = null
    var TermID: String? = null
    var TianGan: String? = null
    var TrueName: String? = null
    var Type: String? = null
    var UID: String? = null
    var UseCount: String? = null
    var XingBie: String? = null
    var ShengXiao: String? = null
    var XingZuo: String? = null
    /**
     * ShenSha may be null as well as empty; handle both.
     */
    var ShenSha: List<String>? = null
    var canshu: CanshuItemBean? = null


    /**
     * Nullable with default false, so test with == true instead of unwrapping.
     */
    var isSelect: Boolean? = false
}
