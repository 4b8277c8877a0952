/*
 * One chat entry read by Gson; every field is a nullable var, several come from capitalized JSON
 * keys, and ppjson and buyCard hold nested objects.
 */
package com.alnebex.app.bean.chat

import com.google.gson.annotations.SerializedName

data class UserChatLists(
    var content: String?,
    var teach_said: Int?,
    var type: Int?,
    @SerializedName("Birthday") var birthday: String?,
    var Hint: String?,
    var Mark: String?,
    @SerializedName("Pictures") var pictures: List<String>?,
    @SerializedName("RandCode") var randCode: String?,
    @SerializedName("Sex") var sex: Int?,
    var ppjson: PPJson?,
    var buyCard: buyCard?
)
