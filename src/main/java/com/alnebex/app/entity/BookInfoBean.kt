package com.alnebex.app.entity

/**
 * All fields are nullable and default to null. Counts, flags and credit values are strings, so
 * callers must null-check and parse them before use.
 */
class BookInfoBean {
    var MUID: String? = null
    var NID: String? = null
    var Title: String? = null
    var ImageURL: String? = null
    var BigImageURL: String? = null
    var ByName: String? = null
    var PhotoURL: String? = null
    var CreateTime: String? = null
    var Summary: String? = null
    var TermID: String? = null
    var TermName: String? = null
    var IsFree: String? = null
    var Labels: List<String>? = null
    var Type: String? = null
    var Kind: String? = null
    var NeedCredit: String? = null
    var ReadCount: String? = null
    var LikeNum: String? = null
    var FavourNum: String? = null
    var ReviewNum:  String? = null
    /**
     * This is a separate property from ReviewNum above, and both may be set.
     */
    var ReviewsNum:  String? = null
    var ShareNum: String? = null
    var Status: String? = null
    var JsonResult: JsonAuthorBean? = null

    var Content: String? = null
    var Tags: List<TagsItemBean>? = null
    var IsLike: String? = null
    var IsCollect: String? = null
}
