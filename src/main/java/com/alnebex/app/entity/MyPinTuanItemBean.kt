/*
 * One entry of MyPinTuanListBean's list, kept as plain mutable fields with amounts and times
 * stored as strings.
 */
package com.alnebex.app.entity

/**
 * Only durationTime has a default; every other field must be passed.
 */
data class MyPinTuanItemBean(
    var CourseVersion: String,
    var Amount: String,
    var CreateTime: String,
    var EndTime: String,
    var GBID: Int,
    var GoodId: String,
    var GroupType: Int,
    var ID: String,
    var IGBID: Int,
    var IsPay: Int,
    var OriginalPrice: String,
    var PayTime: String,
    var PayWay: Int,
    var Picture: String,
    var Status: Int,
    var Summary: String,
    var Title: String,
    var UID: String,
    var durationTime: String? = null,
    var is_internal: Int,
    var UserPicture : List<String>,//用户头像数组

)
