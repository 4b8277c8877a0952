package com.alnebex.app.entity

class PinTuanHomeItemBean {
    var ID: String? = null
    var IGBID: String? = null
    var Title: String? = null
    var Picture: String? = null
    var Summary: String? = null
    var Duration: String? = null
    var StartTime: String? = null
    var EndTime: String? = null
    var OriginalPrice: String? = null
    var Amount: String? = null
    var CreateTime: String? = null
    var GBID: String? = null
    var InitiatorUid: String? = null
    var UserPicture: List<String>? = null
    var content: String? = null
    var durationTime: String? = null
    /**
     * These Int fields default to -1 rather than null, so -1 marks unset, though null can still be
     * assigned.
     */
    var Status: Int? = -1
    var is_my: Int? = -1
    var CurrentNumber: Int? = -1

}
