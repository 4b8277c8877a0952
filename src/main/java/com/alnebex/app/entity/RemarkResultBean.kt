package com.alnebex.app.entity

/**
 * Every scalar field is a nullable String, flags like IsOpen, IsStar and IsZhen included, so parse
 * them before using them as booleans or numbers. canshu and TimeEvent may both be null.
 */
class RemarkResultBean {
    var IsOpen: String? = null
    var UID: String? = null
    var ppURL: String? = null
    var TermID: String? = null
    var TrueName: String? = null
    var Sex: String? = null
    var NianZhi: String? = null
    var Type : String? = null
    var PLID : String? = null
    var Job : String? = null

    var IsZhen : String? = null
    var CellPhone : String? = null
    var IsStar : String? = null
    var PhotoURL : String? = null
    var Birthday : String? = null
    var Family : String? = null
    var Finance : String? = null
    var DiZhi : String? = null
    var BirthAddress : String? = null
    var Healthy : String? = null
    var MarryInfo : String? = null
    var Glstr : String? = null
    var KindID : String? = null
    var TianGan : String? = null
    var Schooling : String? = null
    var Remark : String? = null

    var HeadPhoto: String? = null
    var Content: String? = null
    var Summary : String? = null

    var canshu : CanshuItemBean? = null
    var TimeEvent : List<TimeEvent>? = null
}
