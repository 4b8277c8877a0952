package com.alnebex.app.entity

/**
 * Every field except pages is nullable and starts null, so callers must check each one before
 * using it.
 */
class ChatListHistoryBean {
    var status: String? = null
    var pages: Int = 0
    var list: ArrayList<ChatHistoryBean>? = null
    var ShareTitle: String? = null
    var ShareImage: String? = null
    var ShareDesc: String? = null
    var ShareURL: String? = null
    var Alert: String? = null
    var info: InfoBean? = null
    var CIDName: String? = null
    var utype: String? = null
    var Subject: String? = null
    var TID: String? = null
    var oinfo: OInfoClass? = null
    var CourseVersion: String? = null
    var CID: String? = null
    var BigImages: List<String>? = null

    class OInfoClass{
        var UID: String? = null
        var MUID: String? = null
        var CreateTime: String? = null
        var IsOpen: String? = null
        var Status: String? = null
    }
    /**
     * InfoBean is inner, so each instance keeps a reference to the ChatListHistoryBean that
     * created it.
     */
    inner class InfoBean {

        var Title: String? = null

        var CID: String? = null

        var Subject: String? = null

        var PayStatus: String? = null

        var PlayNum: String? = null

        var Directory: ArrayList<OnLineVideoBean.DirectoryBean>? = null
    }
}
