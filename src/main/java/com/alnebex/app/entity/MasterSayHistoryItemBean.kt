package com.alnebex.app.entity

/**
 * Every field is a nullable String, even counts and money such as People and Amount, so parse them
 * before doing arithmetic and handle null.
 */
class MasterSayHistoryItemBean {

    var GroupID: String? = null
    var ShowPrice: String? = null
    var People: String? = null
    var PhotoURL: String? = null
    var TID: String? = null
    var ByName: String? = null
    var Subject: String? = null
    var IsFree: String? = null
    var Amount: String? = null
    var TSID: String? = null
    var UID: String? = null
}
