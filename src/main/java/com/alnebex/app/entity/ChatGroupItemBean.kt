/*
 * Gson model whose fields mirror capitalised JSON keys, either by name or through SerializedName
 * onto lowercase properties. The computed aliases at the end have no backing field. They only
 * forward to Content, UID, GROUPID, TimeId and Length, and Gson ignores them.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class ChatGroupItemBean {
    var GROUPID: String? = null
    var CreateTime: String? = null
    @SerializedName("IsMaster") var isMaster: String? = null
    var IsPrimary: String? = null
    @SerializedName("NickName") var nickName: String? = null
    var Content: String? = null
    @SerializedName("MsgId") var msgId: String? = null
    var UID: String? = null
    @SerializedName("PhotoURL") var photoURL: String? = null
    @SerializedName("VoiceURL") var voiceURL: String? = null
    var Length = 0
    var TimeId = ""
    var hasRead = false

    // 追问属性
    @SerializedName("ImagesURL") var imagesURL: String? = null
    @SerializedName("AskUser") var askUser: AskUserBean? = null
    var askType = "0"
    var askUserContent = "0"
    /**
     * These non-null defaults mean a missing key keeps these values instead of null when Gson
     * builds the object through its no-argument constructor.
     */
    var msgType = 1000

    var title = ""

    var msg_type: String = ""
    var url:String = ""

    @get:JvmName("getContentAlias")
    @set:JvmName("setContentAlias")
    var content: String?
        get() = Content
        set(value) {
            Content = value
        }

    var uid: String?
        get() = UID
        set(value) {
            UID = value
        }

    var groupid: String?
        get() = GROUPID
        set(value) {
            GROUPID = value
        }
    /**
     * The renamed accessors avoid a JVM clash with getTimeId and setTimeId, which are generated
     * for TimeId.
     */
    @get:JvmName("getTimeIdAlias")
    @set:JvmName("setTimeIdAlias")
    var timeId: String
        get() = TimeId
        set(value) {
            TimeId = value
        }
    @get:JvmName("getLengthAlias")
    @set:JvmName("setLengthAlias")
    var length: Int
        get() = Length
        set(value) {
            Length = value
        }
    /**
     * isHasRead keeps its own value, separate from hasRead, so setting one leaves the other
     * unchanged.
     */
    var isHasRead: Boolean? = null
}
