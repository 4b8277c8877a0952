/*
 * One comment or reply item: IDs, prices, counts, media links, master details and reply text.
 * Capitalized JSON keys are mapped onto camel-case fields. The mUID property forwards to MUID.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class ComItemBean {
    var TRID: String? = null
    var TermID: String? = null
    var LookPrice: String? = null
    var Amount: String? = null
    var LookCount: String? = null
    @SerializedName("Material") var material: String? = null
    @SerializedName("PhotoURL") var photoURL: String? = null
    var UID: String? = null
    var NickName: String? = null
    @SerializedName("MasterPhoto") var masterPhoto: String? = null
    var ByName: String? = null
    var MUID: String? = null
    var Content: String? = null
    var LikeCount: String? = null
    var Thumbnail: String? = null
    var AudioTime: String? = null
    var CollectCount: String? = null
    /**
     * The class has a no-argument constructor, so these initializers run first. When the key is
     * missing, Gson leaves isLast at 0 and count at "" rather than null.
     */
    var isLast: Int? = 0
    var DisCount: String? = null
    var count: String? = ""
    var AppendReply: String? = null
    @SerializedName("ReplyContent") var replyContent: String? = null

    /**
     * mUID and MUID would both compile to getMUID and setMUID, so JvmName renames this alias's
     * accessors.
     */
    @get:JvmName("getMUIDAlias")
    @set:JvmName("setMUIDAlias")
    var mUID: String?
        get() = MUID
        set(value) {
            MUID = value
        }
}
