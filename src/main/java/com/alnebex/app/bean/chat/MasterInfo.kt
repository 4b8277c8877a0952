package com.alnebex.app.bean.chat

/**
 * ByName, PhotoURL, MUID and userRankName have private setters, so only this class can change
 * them; other fields stay writable.
 */
class MasterInfo {
    var ByName: String? = null
        private set
    var PhotoURL: String? = null
        private set
    var Label: List<String>? = null
    var Hiredate: String? = null
    var Torder: String? = null
    var MUID: String? = null
        private set
    var userRankName: String? = null
        private set
    var Featured: String? = null
    var topTips:String? = null
    var FansNum:String? = null
    var isFans:String? = null
    var teachTips:String? = null
}
