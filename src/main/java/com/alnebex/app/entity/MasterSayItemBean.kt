package com.alnebex.app.entity

/**
 * All fields start as null, and the counts and Price are strings that need parsing.
 */
class MasterSayItemBean {
    var GroupID: String? = null
    var TID: String? = null
    var ByName: String? = null
    var Subject: String? = null
    var Picture: String? = null
    var Rank: String? = null
    var People: String? = null
    var PhotoURL: String? = null
    var ReplyNum: String? = null
    var CollectNum: String? = null
    var CreateTime: String? = null
    var ViewNum: String? = null
    var Price: String? = null
    var StartTime: String? = null
    var MUID: String? = null
    var TalkMUID: String? = null
    var Status: String? = null
    /**
     * JsonHead is a nullable list, so iterate it only after a null check.
     */
    var JsonHead: List<String>? = null
    var TermID: String? = null
    var TSID: String? = null
    var ButtonTarget: String? = null
    var IsTui: String? = null
    var Title: String? = null
    var TermName: String? = null
    var Thumbnail: String? = null
}
