/*
 * Holds one comment on a question with its nested Data replies. id and content only forward to ID
 * and Content, so both names read and write the same stored value.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class QuestionCommentItemBean {
    var Content: String? = null
    var CreateTime: String? = null
    var ID: String? = null
    var NID: String? = null
    var NRID: String? = null
    var UID: String? = null
    var IsChoosy: String? = null
    @SerializedName("NickName") var nickName: String? = null
    @SerializedName("PhotoURL") var photoURL: String? = null
    var PraiseNumber: String? = null //点赞数
    var QID: String? = null
    var Data: List<CommentReviewBean>? = null
    /**
     * True only against the same instance, so contains, indexOf and remove by this object
     * match it.
     */
    override fun equals(obj: Any?): Boolean {
        return this === obj
    }

    /**
     * id needs no rename because its getter is getId while ID's is getID.
     */
    var id: String?
        get() = ID
        set(value) {
            ID = value
        }

    /**
     * The renames are needed because content and Content would both compile to getContent and
     * setContent.
     */
    @get:JvmName("getContentAlias")
    @set:JvmName("setContentAlias")
    var content: String?
        get() = Content
        set(value) {
            Content = value
        }
}
