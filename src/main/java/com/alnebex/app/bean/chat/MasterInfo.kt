/*
 * Gson fills this mutable holder from capitalized JSON keys; several setters are private, so after
 * deserialization only the alias properties below can change those values.
 */
package com.alnebex.app.bean.chat

import com.google.gson.annotations.SerializedName

class MasterInfo {
    @SerializedName("ByName") var byName: String? = null
        private set
    @SerializedName("PhotoURL") var photoURL: String? = null
        private set
    var Label: List<String>? = null
    @SerializedName("Hiredate") var hiredate: String? = null
    @SerializedName("Torder") var torder: String? = null
    var MUID: String? = null
        private set
    var userRankName: String? = null
        private set
    @SerializedName("Featured") var featured: String? = null
    var topTips:String? = null
    @SerializedName("FansNum") var fansNum: String? = null
    var isFans:String? = null
    var teachTips:String? = null

    /**
     * mUID and MUID would both compile to getMUID/setMUID, so JvmName renames the alias accessors;
     * the alias has no backing field, so Gson skips it, and it is the only public way to set MUID.
     */
    @get:JvmName("getMUIDAlias")
    @set:JvmName("setMUIDAlias")
    var mUID: String?
        get() = MUID
        set(value) {
            MUID = value
        }

    /**
     * Same pattern: Label and label would both compile to getLabel/setLabel.
     */
    @get:JvmName("getLabelAlias")
    @set:JvmName("setLabelAlias")
    var label: List<String>?
        get() = Label
        set(value) {
            Label = value
        }
}
