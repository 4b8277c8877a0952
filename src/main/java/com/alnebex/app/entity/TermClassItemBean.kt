/*
 * Holds one node with an ID, an UPID link and a level that starts at 1, plus isCheck and isExpand
 * flags that start false; Gson fills name from the JSON key Name.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class TermClassItemBean {
    @SerializedName("Name") var name: String? = null
    var level = 1
    var ID:String? = null
    var UPID:String? = null
    var isCheck:Boolean = false
    var isExpand:Boolean = false

    /**
     * id and upid have no backing field, so they share the values of ID and UPID, and Gson reads
     * and writes only those two fields.
     */
    var id: String?
        get() = ID
        set(value) {
            ID = value
        }

    var upid: String?
        get() = UPID
        set(value) {
            UPID = value
        }
}
