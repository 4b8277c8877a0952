package com.alnebex.app.entity

class 	MasterSayQaItemBean {
    var Amount: String? = null
    var ppWords: String? = null
    var ppURL: String? = null
    var Content: String? = null
    var CreateTime: String? = null
    var PhotoURL: String? = null
    var Status: String? = null
    var TID: String? = null
    var Thumbnail: String? = null
    var NickName: String? = null
    var ViewNum: String? = null
    var IsPay: String? = null
    var PayWay: String? = null
    var ppColor: String? = null
    var GroupID: String? = null
    var TSID: String? = null
    var TQID: String? = null
    var UID: String? = null

    var msg_id: String? = null
    var orderID: String? = null
    var ReplyJson: ReplyJsonBean? = null
    /**
     * Unlike the fields above, these three are non-null and start as 0, false and false.
     */
    var indexType:Int=0
    var isLast:Boolean=false
    var isOwn:Boolean=false

}
