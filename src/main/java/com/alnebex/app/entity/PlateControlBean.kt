/*
 * Holds one record in which every property may be null and starts as null.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class PlateControlBean {
    var ID: String? = null
    var TID: String? = null
    @SerializedName("Title") var title: String? = null
    var TermID: String? = null
    var JsonResult: String? = null
    @SerializedName("IsOpen") var isOpen: String? = null
    @SerializedName("OpenStatus") var openStatus: String? = null
    var ppURL: String? = null

    /**
     * id has no backing field and reads and writes ID, so Gson only ever fills ID.
     */
    var id: String?
        get() = ID
        set(value) {
            ID = value
        }
}
