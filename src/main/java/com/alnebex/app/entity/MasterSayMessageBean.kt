package com.alnebex.app.entity

/**
 * isgo is lowercase, unlike its sibling fields, and every field may be null.
 */
class MasterSayMessageBean {

    var GroupID: String? = null
    var TID: String? = null
    var Picture: String? = null
    var Subject: String? = null
    var Title: String? = null
    var People: String? = null
    var isgo: String? = null
    var TSID: String? = null

    var ButtonTarget: String? = null


}
