/*
 * Gson-mapped user profile. Annotated fields read capitalized JSON keys, while UID, CellPhone,
 * UserRank and Utype match keys by their own field names.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class FromInfoBean {
    var UID: String? = null
    @SerializedName("NickName") var nickName: String? = null
    var CellPhone: String? = null
    @SerializedName("PhotoURL") var photoURL: String? = null
    @SerializedName("ServiceWeChat") var serviceWeChat: String? = null
    @SerializedName("ServiceTips") var serviceTips: String? = null
    var UserRank: String? = null
    var Utype: String? = null
}
