package com.alnebex.app.entity

/**
 * Every field, numeric ones included, is a nullable String; parse Score or AnswerTotal before
 * comparing.
 */
class RankItemBean {
    var PhotoURL: String? = null
    var Utype: String? = null
    var NickName: String? = null
    var Score: String? = null
    var UID: String? = null
    var TermID: String? = null
    var AnswerTotal: String? = null
    var TimeStr: String? = null
    var TimeLength: String? = null
    var index: String? = null
}
