/*
 * Holds question content alongside mutable click and view state. rType and canClick have no
 * defaults and must always be passed; isHandle defaults to true.
 */
package com.alnebex.app.entity

data class DReviewBean(
    val QID: String? = null,
    val question: String? = null,
    val answerList: MutableList<AnswerBean>? = null,
    val rType: Int,
    var canClick: Boolean,
    var clickList: MutableList<Int>? = null,
    var picList: MutableList<String>? = null,
    var analysis: String? = null,
    var followId: String? = null,
    var isHandle: Boolean?= true
)
