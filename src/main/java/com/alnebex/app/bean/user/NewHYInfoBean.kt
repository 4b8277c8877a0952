/*
 * Gson-mapped payload: balance read from key "Balance", HYInfoBean entries, and two Act values.
 */
package com.alnebex.app.bean.user

import com.google.gson.annotations.SerializedName

data class NewHYInfoBean(
    val firstId:Int=0,
    @SerializedName("Balance") val balance: String,
    val list: List<HYInfoBean>,
    val needBirth: String,
    val act: Act,
    val pintuan: Act
)
