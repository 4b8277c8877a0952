/*
 * Gson-mapped item whose Name key fills name; select mirrors isSelect under a renamed setter.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class CardDetailBean {
    @SerializedName("Name") var name: String? = null
    var TwoID: String? = null
    var subTags: List<SubTagsBean>? = null
    var isSelect = false
    /**
     * The renamed setter avoids clashing on the JVM with setSelect, which isSelect already
     * generates.
     */
    @set:JvmName("setSelectAlias")
    var select: Boolean
        get() = isSelect
        set(value) {
            isSelect = value
        }
}
