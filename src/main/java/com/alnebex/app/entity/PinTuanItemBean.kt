package com.alnebex.app.entity

/**
 * All fields are non-null; prices stay Strings, so parse them before doing arithmetic.
 */
data class PinTuanItemBean(
    var Amount: String,
    var CreateTime: String,
    var CurrentNumber: Int,
    var Duration: Int,
    var EndTime: String,
    var GoodId: String,
    var GroupType: Int,
    var ID: Int,
    var MinNumber: Int,
    var OriginalPrice: String,
    var Picture: String,
    var StartTime: String,
    var Status: Int,
    var Summary: String,
    var Title: String
)
