/*
 * Holds one ranking entry for Gson, with every value a nullable String. Fields without
 * @SerializedName use their declared names as keys.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class RankItemBean {
    @SerializedName("PhotoURL") var photoURL: String? = null
    @SerializedName("Utype") var utype: String? = null
    @SerializedName("NickName") var nickName: String? = null
    @SerializedName("Score") var score: String? = null
    var UID: String? = null
    var TermID: String? = null
    var AnswerTotal: String? = null
    @SerializedName("TimeStr") var timeStr: String? = null
    var TimeLength: String? = null
    var index: String? = null

    /**
     * uid has no backing field, so Gson sees only UID. Both names read and write the same value.
     */
    var uid: String?
        get() = UID
        set(value) {
            UID = value
        }
}
