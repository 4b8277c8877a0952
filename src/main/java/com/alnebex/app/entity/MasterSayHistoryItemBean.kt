/*
 * Holds one history entry read from JSON. Annotated properties map capitalized keys onto
 * lower-camel names, while the unannotated ones, such as GroupID and TID, use their own name as
 * the key.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class MasterSayHistoryItemBean {

    var GroupID: String? = null
    @SerializedName("ShowPrice") var showPrice: String? = null
    @SerializedName("People") var people: String? = null
    @SerializedName("PhotoURL") var photoURL: String? = null
    var TID: String? = null
    @SerializedName("ByName") var byName: String? = null
    @SerializedName("Subject") var subject: String? = null
    @SerializedName("IsFree") var isFree: String? = null
    var Amount: String? = null
    var TSID: String? = null
    var UID: String? = null
}
