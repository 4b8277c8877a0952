/*
 * Holds one topic list row as Gson maps it from JSON, every value a nullable string; two extra
 * properties give alternate names for TRID.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class TopicItemBean {
    @SerializedName("Status") var status: String? = null
    @SerializedName("UserLevel") var userLevel: String? = null
    var MUID: String? = null
    @SerializedName("NickName") var nickName: String? = null
    @SerializedName("ByName") var byName: String? = null
    var TermName: String? = null
    @SerializedName("PhotoURL") var photoURL: String? = null
    var TRID: String? = null
    @SerializedName("Material") var material: String? = null
    @SerializedName("CreateTime") var createTime: String? = null
    @SerializedName("TermID") var termID: String? = null
    @SerializedName("Amount") var amount: String? = null
    @SerializedName("LookPrice") var lookPrice: String? = null
    @SerializedName("LookCount") var lookCount: String? = null
    var DisCount: String? = null
    var LikeCount: String? = null
    var AudioTime: String? = null
    @SerializedName("CollectCount") var collectCount: String? = null
    var UID: String? = null

    /**
     * tRID would compile to getTRID, the same as the TRID field's getter, so JvmName renames it.
     */
    @get:JvmName("getTRIDAlias")
    @set:JvmName("setTRIDAlias")
    var tRID: String?
        get() = TRID
        set(value) {
            TRID = value
        }
    /**
     * A second alias over the same field: setting trid changes what tRID and TRID return.
     */
    var trid: String?
        get() = TRID
        set(value) {
            TRID = value
        }
}
