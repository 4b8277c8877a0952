/*
 * Holds one question-and-answer entry read from JSON, including a nested ReplyJsonBean. It also
 * carries indexType, isLast and isOwn, which start as 0, false and false when nothing sets them.
 * content, tqid, uid, own and last have no backing field and only forward to the raw properties.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class 	MasterSayQaItemBean {
    @SerializedName("Amount") var amount: String? = null
    var ppWords: String? = null
    var ppURL: String? = null
    var Content: String? = null
    @SerializedName("CreateTime") var createTime: String? = null
    @SerializedName("PhotoURL") var photoURL: String? = null
    @SerializedName("Status") var status: String? = null
    var TID: String? = null
    @SerializedName("Thumbnail") var thumbnail: String? = null
    @SerializedName("NickName") var nickName: String? = null
    @SerializedName("ViewNum") var viewNum: String? = null
    var IsPay: String? = null
    @SerializedName("PayWay") var payWay: String? = null
    var ppColor: String? = null
    @SerializedName("GroupID") var groupID: String? = null
    var TSID: String? = null
    var TQID: String? = null
    var UID: String? = null

    var msg_id: String? = null
    var orderID: String? = null
    @SerializedName("ReplyJson") var replyJson: ReplyJsonBean? = null
    var indexType:Int=0
    var isLast:Boolean=false
    var isOwn:Boolean=false

    /**
     * content and Content would share getContent and setContent, hence the renamed accessors. tqid
     * and uid differ in case from TQID and UID, so they need none.
     */
    @get:JvmName("getContentAlias")
    @set:JvmName("setContentAlias")
    var content: String?
        get() = Content
        set(value) {
            Content = value
        }

    var tqid: String?
        get() = TQID
        set(value) {
            TQID = value
        }

    var uid: String?
        get() = UID
        set(value) {
            UID = value
        }

    /**
     * isOwn already compiles to isOwn() and setOwn(Boolean), so the setter of own is renamed to
     * avoid a clash, while its getter, getOwn(), is distinct. last works the same way against
     * isLast.
     */
    @set:JvmName("setOwnAlias")
    var own: Boolean
        get() = isOwn
        set(value) {
            isOwn = value
        }

    @set:JvmName("setLastAlias")
    var last: Boolean
        get() = isLast
        set(value) {
            isLast = value
        }
}
