package com.alnebex.app.entity

class TalkNow {
    var TSID: String? = null
    var GroupID: String? = null
    var Title: String? = null
    var MasterPhoto: String? = null
    var TID: String? = null
    var CaseNum: String? = null
    /**
     * Counts are held as strings, so parse them before comparing. As strings, "10" sorts before
     * "9".
     */
    var People: String? = null
    var MaxPeople: String? = null
    var Subject: String? = null
    var StartTime: String? = null
    var EbookNum: String? = null
    var ButtonText: String? = null
    var IsShow: String? = null
    var ButtonTarget: String? = null
    var Scale: String? = null
    var Alert: String? = null
}
