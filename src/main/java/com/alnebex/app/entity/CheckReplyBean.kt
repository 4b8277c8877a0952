/*
 * Holds the parsed reply check response: chat status and open flags, tips, user rank, replies,
 * menu, shop, hint and illegal keywords. The consult and invite keys are mapped onto capitalized
 * fields. The capitalized Tips, UserRankName and Hint properties store nothing and only forward to
 * the lowercase fields.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class CheckReplyBean {
    var tips: String? = null
    var status: String? = null
    var open: String? = null
    var oinfo: OInfoBean? = null
    @SerializedName("consult") var Consult: String? = null
    var userRankName: String? = null
    @SerializedName("invite") var Invite: String? = null
    var fromInfo: FromInfoBean? = null
    var edit_birthday: String? = null
    var reply: List<ReplyBean>? = null
    val menu: List<Menu>? = null
    var shop: ShopEntity? = null
    var hint: String? = null
    var illegalKeyword:List<String>?=null
    var fromUtype: String? = null
    /**
     * Exact string match, so a null status or any other value, such as "0", gives false.
     */
    fun canChat(): Boolean {
        return status=="1"
    }

    /**
     * tips and Tips would both compile to getTips and setTips, so JvmName renames the alias
     * accessors. The same holds for UserRankName and Hint below.
     */
    @get:JvmName("getTipsAlias")
    @set:JvmName("setTipsAlias")
    var Tips: String?
        get() = tips
        set(value) {
            tips = value
        }

    @get:JvmName("getUserRankNameAlias")
    @set:JvmName("setUserRankNameAlias")
    var UserRankName: String?
        get() = userRankName
        set(value) {
            userRankName = value
        }

    @get:JvmName("getHintAlias")
    @set:JvmName("setHintAlias")
    var Hint: String?
        get() = hint
        set(value) {
            hint = value
        }
}
