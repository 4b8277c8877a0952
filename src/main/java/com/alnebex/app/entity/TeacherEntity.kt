/*
 * Holds one teacher record read by Gson. Capitalised properties match JSON keys by their own
 * names, and the rest take their key from SerializedName.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

data class TeacherEntity(
        var BackColor: String?,
        @SerializedName("ByName") var byName: String?,
        var FansNum: Int?,
        @SerializedName("Featured") var featured: Int?,  // 是否推荐
        var Hiredate: String?,   //注册时间
        var IsBusy: String?,  //是否在线
        var IsNew: String?,
        @SerializedName("JobYears") var jobYears: Int?, //在职时间
        var Label: List<String>?, //擅长领域标签
        var MScore: String?,
        @SerializedName("PhotoURL") var photoURL: String?,
        var PictureURL: String?,  //头像
        var Rank: String?,
        var Resume: String?,
        var Title: List<String>?,
        var TitleTwo: String?,
        @SerializedName("Torder") var torder: Int?,
        var UID: String?,
        var isFirstItem: Boolean? = false,
        var isLastItem: Boolean? = false


) {
    /**
     * Lower-case alias that reads and writes Label. The JvmName overrides are needed because both
     * properties would otherwise compile to getLabel/setLabel and clash. It has no backing field,
     * so it adds no JSON key.
     */
    @get:JvmName("getLabelAlias")
    @set:JvmName("setLabelAlias")
    var label: List<String>?
        get() = Label
        set(value) {
            Label = value
        }
}
