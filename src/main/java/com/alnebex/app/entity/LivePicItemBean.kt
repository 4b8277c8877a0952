/*
 * Plain record of picture item strings. Gson fills the five annotated fields from capitalized JSON
 * keys, and id is a view over ID.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class LivePicItemBean {
    var ID:String? = null
    var GroupID:String? = null
    var TID:String? = null
    var TSID:String? = null
    var TermID:String? = null
    var Pic:String? = null
    @SerializedName("IsOpen") var isOpen: String? = null
    @SerializedName("OpenStatus") var openStatus: String? = null
    @SerializedName("PicUrl") var picUrl: String? = null
    @SerializedName("Title") var title: String? = null
    @SerializedName("BigUrl") var bigUrl: String? = null

    /**
     * This getter compiles to getId, which differs from ID's getID, so no rename is needed.
     */
    var id: String?
        get() = ID
        set(value) {
            ID = value
        }
}
