/*
 * One row of the order list, filled by Gson; nothing is derived here.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

/**
 * One order of the order list.
 */
class OrderItemBean {
    var DOID: String? = null
    /**
     * Gson reads these capitalised JSON keys into lower-case properties, while DOID keeps its own
     * name as the key.
     */
    @SerializedName("NickName") var nickName: String? = null
    @SerializedName("PhotoURL") var photoURL: String? = null
    @SerializedName("CreateTime") var createTime: String? = null
    @SerializedName("Amount") var amount: String? = null
    @SerializedName("Status") var status: String? = null
}
