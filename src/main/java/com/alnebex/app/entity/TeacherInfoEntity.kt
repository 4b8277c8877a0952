package com.alnebex.app.entity

/**
 * IsNew is an Int here but a String in TeacherEntity. Every field is nullable.
 */
data class TeacherInfoEntity(
        var ByName: String?,
        var FansNum: Int?,
        var Featured: Int?,
        var IsBusy: String?,
        var IsNew: Int?,
        var Label: List<String>?,
        var MScore: String?,
        var PhotoURL: String?,
        var Rank: String?,
        var Resume: String?,
        var Title: List<String>?,
        var Torder: Int?,
        var UID: String?
)
