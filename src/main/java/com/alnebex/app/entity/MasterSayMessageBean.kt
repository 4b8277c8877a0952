/*
 * Holds one message entry read from JSON. tid and tsid are field-less accessors over TID and TSID.
 * Their getters, getTid and getTsid, differ from getTID and getTSID, so no JvmName is needed.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class MasterSayMessageBean {

    @SerializedName("GroupID") var groupID: String? = null
    var TID: String? = null
    @SerializedName("Picture") var picture: String? = null
    @SerializedName("Subject") var subject: String? = null
    @SerializedName("Title") var title: String? = null
    @SerializedName("People") var people: String? = null
    var isgo: String? = null
    var TSID: String? = null

    @SerializedName("ButtonTarget") var buttonTarget: String? = null

    var tid: String?
        get() = TID
        set(value) {
            TID = value
        }

    var tsid: String?
        get() = TSID
        set(value) {
            TSID = value
        }
}
