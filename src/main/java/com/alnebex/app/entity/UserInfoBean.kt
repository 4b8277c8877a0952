/*
 * SerializedName maps the keys NickName, PhotoURL and Utype onto lower-camel properties, while UID
 * and system_card match by field name.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class UserInfoBean {
    var UID: String? = null
    @SerializedName("NickName") var nickName: String? = null
    @SerializedName("PhotoURL") var photoURL: String? = null
    @SerializedName("Utype") var utype: String? = null
    var system_card: List<SystemCardEntity>? = null
}
