package com.alnebex.app.entity

/**
 * Most properties are val with null defaults. Code can reassign only ImageURL, ByName and IsOpen.
 */
class BookItemsBean {
    val MUID: String? = null
    val NID: String? = null
    val Title: String? = null
    var ImageURL: String? = null
    var ByName: String? = null
    val PhotoURL: String? = null
    val CreateTime: String? = null
    val Summary: String? = null
    var IsOpen: String? = null
    /**
     * Labels is a single string here, unlike the list in BookInfoBean.
     */
    val Labels: String? = null
    val tagName: List<String>? = null
    val Tags: List<String>? = null
    val Shenhe: String? =null
    val ShenheTips: String? =null

    /**
     * Image dimensions are strings and must be parsed before use as sizes.
     */
    val ImageWidth: String? = null
    val ImageHeight: String? = null
    val IsBuy: String? = null
    val IsDown: String? = null
    val LookPrice: String? = null
    val LabelName: String? = null
    val LinkURL: String? = null
    val TermID: String? = null
    val TermName: String? = null
    val Type: String? = null
    val NeedCredit: String? = null
    val ReadCount: String? = null
    val LikeNum: String? = null
    val FavourNum: String? = null
    val ReviewNum:  String? = null
    val ShareNum: String? = null
    val Status: String? = null

}
