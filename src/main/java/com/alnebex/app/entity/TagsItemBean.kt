/*
 * Tag entry whose TID is exposed through two aliases that have no backing field.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class TagsItemBean {
    var QID: String? = null
    var TID: String? = null
    @SerializedName("Name") var name: String? = null

    @get:JvmName("getTIDAlias")
    @set:JvmName("setTIDAlias")
    var tID: String?
        get() = TID
        set(value) {
            TID = value
        }
    /**
     * Its JVM accessors getTid and setTid differ from getTID by case, so no rename is needed.
     */
    var tid: String?
        get() = TID
        set(value) {
            TID = value
        }
}
