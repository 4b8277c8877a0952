/*
 * Holds one book's details as Gson maps them from JSON, with every scalar, counts included, kept
 * as a nullable string. Fields without @SerializedName bind to JSON keys spelled exactly like the
 * Kotlin name, so MUID reads the key MUID. Lowercase nid, content and reviewNum are computed
 * aliases with no backing field; they read and write NID, Content and ReviewNum.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class BookInfoBean {
    var MUID: String? = null
    var NID: String? = null
    @SerializedName("Title") var title: String? = null
    @SerializedName("ImageURL") var imageURL: String? = null
    @SerializedName("BigImageURL") var bigImageURL: String? = null
    var ByName: String? = null
    var PhotoURL: String? = null
    var CreateTime: String? = null
    @SerializedName("Summary") var summary: String? = null
    @SerializedName("TermID") var termID: String? = null
    var TermName: String? = null
    @SerializedName("IsFree") var isFree: String? = null
    var Labels: List<String>? = null
    var Type: String? = null
    var Kind: String? = null
    @SerializedName("NeedCredit") var needCredit: String? = null
    @SerializedName("ReadCount") var readCount: String? = null
    @SerializedName("LikeNum") var likeNum: String? = null
    @SerializedName("FavourNum") var favourNum: String? = null
    var ReviewNum:  String? = null
    var ReviewsNum:  String? = null
    var ShareNum: String? = null
    var Status: String? = null
    @SerializedName("JsonResult") var jsonResult: JsonAuthorBean? = null

    var Content: String? = null
    var Tags: List<TagsItemBean>? = null
    var IsLike: String? = null
    @SerializedName("IsCollect") var isCollect: String? = null

    var nid: String?
        get() = NID
        set(value) {
            NID = value
        }

    /**
     * JvmName is needed because content and Content would both compile to getContent and
     * setContent. nid needs no rename, since getNid differs from getNID.
     */
    @get:JvmName("getContentAlias")
    @set:JvmName("setContentAlias")
    var content: String?
        get() = Content
        set(value) {
            Content = value
        }

    @get:JvmName("getReviewNumAlias")
    @set:JvmName("setReviewNumAlias")
    var reviewNum: String?
        get() = ReviewNum
        set(value) {
            ReviewNum = value
        }
}
