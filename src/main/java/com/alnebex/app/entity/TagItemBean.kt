/*
 * Gson-mapped tag entry where only Name is remapped and the other keys match the field names.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class TagItemBean {
    var MUID: String? = null
    var TID: String? = null
    var TermID: String? = null
    var CollectNum: String? = null
    @SerializedName("Name") var name: String? = null
    var ViewNum: String? = null
    var isSelected : Boolean = false
    /**
     * JvmName avoids a getTID/setTID clash with the accessors of TID itself.
     */
    @get:JvmName("getTIDAlias")
    @set:JvmName("setTIDAlias")
    var tID: String?
        get() = TID
        set(value) {
            TID = value
        }
}
