package com.alnebex.app.entity

class QuestionCommentItemBean {
    var Content: String? = null
    var CreateTime: String? = null
    var ID: String? = null
    var NID: String? = null
    var NRID: String? = null
    var UID: String? = null
    var IsChoosy: String? = null
    var NickName: String? = null
    var PhotoURL: String? = null
    var PraiseNumber: String? = null //点赞数
    var QID: String? = null
    var Data: List<CommentReviewBean>? = null
    /**
     * Always false, even against itself, so contains, indexOf and remove by this object never
     * match.
     */
    override fun equals(obj: Any?): Boolean {
        return false
    }
}
