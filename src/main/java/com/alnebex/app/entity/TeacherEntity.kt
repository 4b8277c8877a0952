package com.alnebex.app.entity

/**
 * Every field is nullable, so callers must handle missing values. isFirstItem and isLastItem
 * default to false and count in equals and hashCode.
 */
data class TeacherEntity(
        var BackColor: String?,
        var ByName: String?,
        var FansNum: Int?,
        var Featured: Int?,  // 是否推荐
        var Hiredate: String?,   //注册时间
        var IsBusy: String?,  //是否在线
        var IsNew: String?,
        var JobYears: Int?, //在职时间
        var Label: List<String>?, //擅长领域标签
        var MScore: String?,
        var PhotoURL: String?,
        var PictureURL: String?,  //头像
        var Rank: String?,
        var Resume: String?,
        var Title: List<String>?,
        var TitleTwo: String?,
        var Torder: Int?,
        var UID: String?,
        var isFirstItem: Boolean? = false,
        var isLastItem: Boolean? = false


)
