/*
 * Describes one item in a list that Gson fills, mapping several capitalized JSON keys to lowercase
 * properties through SerializedName. The id property reads and writes ID, so both names share one
 * value.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class PinTuanHomeItemBean {
    var ID: String? = null
    @SerializedName("IGBID") var igbid: String? = null
    @SerializedName("Title") var title: String? = null
    @SerializedName("Picture") var picture: String? = null
    @SerializedName("Summary") var summary: String? = null
    @SerializedName("Duration") var duration: String? = null
    var StartTime: String? = null
    var EndTime: String? = null
    @SerializedName("OriginalPrice") var originalPrice: String? = null
    @SerializedName("Amount") var amount: String? = null
    var CreateTime: String? = null
    @SerializedName("GBID") var gbid: String? = null
    var InitiatorUid: String? = null
    @SerializedName("UserPicture") var userPicture: List<String>? = null
    var content: String? = null
    var durationTime: String? = null
    /**
     * Status, is_my and CurrentNumber start at -1, which remains when the JSON omits the key
     * because the no-argument constructor runs first; an explicit JSON null still sets them to
     * null.
     */
    var Status: Int? = -1
    var is_my: Int? = -1
    var CurrentNumber: Int? = -1

    /**
     * ID compiles to getID and id compiles to getId, so these accessors do not clash.
     */
    var id: String?
        get() = ID
        set(value) {
            ID = value
        }
}
