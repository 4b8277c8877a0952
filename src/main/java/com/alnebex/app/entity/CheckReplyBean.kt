package com.alnebex.app.entity

class CheckReplyBean {
    var tips: String? = null
    var status: String? = null
    var open: String? = null
    var oinfo: OInfoBean? = null
    var consult: String? = null
    var userRankName: String? = null
    var invite: String? = null
    var fromInfo: FromInfoBean? = null
    var edit_birthday: String? = null
    var reply: List<ReplyBean>? = null
    val menu: List<Menu>? = null
    var shop: ShopEntity? = null
    var hint: String? = null
    var illegalKeyword:List<String>?=null
    var fromUtype: String? = null
    /**
     * Chat is allowed only when status is exactly "1"; null, "0" or any other text returns false.
     */
    fun canChat(): Boolean {
        return status=="1"
    }
}
