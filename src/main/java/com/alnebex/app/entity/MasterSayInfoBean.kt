package com.alnebex.app.entity

/**
 * IsCollect, Status and the numeric counts are text rather than Boolean or Int, so compare or
 * parse them explicitly.
 */
class MasterSayInfoBean {

    var Title: String? = null
    var ByName: String? = null
    var PhotoURL: String? = null
    var CreateTime: String? = null
    var FansNum: String? = null
    var Resume: String? = null
    /**
     * LabelData and TitleName may be null as well as empty, so check for both.
     */
    var LabelData: List<String>? = null
    var MUID: String? = null
    var MScore: String? = null
    var CompleteNum: String? = null
    var ReplyNum: String? = null
    var Status: String? = null
    var ViewNum: String? = null
    var Price: String? = null
    var TitleName: List<String>? = null
    var Torder: String? = null
    var Rank: String? = null
    var Featured: String? = null
    var TermName: String? = null
    var TermID: String? = null
    var CollectNum: String? = null
    var Content: String? = null
    var IsCollect: String? = null
    var GroupID: String? = null
    var TID: String? = null
}
