package com.alnebex.app.entity

/**
 * Counts and amounts are strings here too, so parse them and handle null before doing arithmetic.
 */
class TopicItemBean {
    var Status: String? = null
    var UserLevel: String? = null
    var MUID: String? = null
    var NickName: String? = null
    var ByName: String? = null
    var TermName: String? = null
    var PhotoURL: String? = null
    var TRID: String? = null
    var Material: String? = null
    var CreateTime: String? = null
    var TermID: String? = null
    var Amount: String? = null
    var LookPrice: String? = null
    var LookCount: String? = null
    var DisCount: String? = null
    var LikeCount: String? = null
    var AudioTime: String? = null
    var CollectCount: String? = null
    var UID: String? = null
}
