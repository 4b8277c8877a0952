package com.alnebex.app.entity

/**
 * Counts and flags, such as PraiseNumber and IsChoosy, are held as nullable strings.
 */
class CommentReviewBean {
    var NickName: String? = null//昵称
    var PhotoURL: String? = null//头像
    var QID: String? = null//问题id
    var ID: String? = null//回答id
    var PID: String? = null//老师id
    var Content: String? = null//内容
    var IsChoosy: String? = null//是否采纳
    var CreateTime: String? = null//评论时间
    var PraiseNumber: String? = null//点赞数

    override fun equals(other: Any?): Boolean = this === other
}
