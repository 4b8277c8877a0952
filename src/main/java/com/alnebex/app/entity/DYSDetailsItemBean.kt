package com.alnebex.app.entity

/**
 * Every property is non-null with no default, so building one needs all 28 values. As a plain
 * class, two instances are equal only when identical.
 */
class DYSDetailsItemBean (
    var Amount: String,
    var AppendReply: String,
    var AudioTime: Int,
    var IsAppend: Int,
    var BigImages: List<String>,
    var Birthday: String,
    var ByName: String,
    var CollectCount: Int,
    var CreateTime: String,
    var DisCount: Int,
    var LikeCount: Int,
    var LookCount: Int,
    var LookPrice: Int,
    var MUID: String,
    var MasterPhoto: String,
    var Material: String,
    var NickName: String,
    var PhotoURL: String,
    var Status: Int,
    var TRID: Int,
    var TermID: String,
    var TermName: String,
    var Thumbnail: List<String>,
    var StatusWords: String,
    var UID: String,
    var UserLevel: String,
    var ppURL: String,
    var msgType: String
)
