/*
 * A serializable category entry with ID, name (JSON key "Name"), index and checked flag, where id
 * and check alias ID and isCheck.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SeriesCateItemBean : Serializable {
    var ID: String? = null
    @SerializedName("Name") var name: String? = null
    var index: Int = 0
    var isCheck: Boolean = false

    var id: String?
        get() = ID
        set(value) {
            ID = value
        }
    /**
     * Only the setter is renamed, because isCheck already generates setCheck while its getter is
     * isCheck.
     */
    @set:JvmName("setCheckAlias")
    var check: Boolean
        get() = isCheck
        set(value) {
            isCheck = value
        }
}
