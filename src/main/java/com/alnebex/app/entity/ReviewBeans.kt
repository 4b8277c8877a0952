package com.alnebex.app.entity

/**
 * Only QID, question and answerList have defaults; the other four must always be passed.
 */
data class ReviewBeans(
    val QID: String? = null,
    val question: String? = null,
    val answerList: List<AnswerBean>? = null,
    val rType: Int,// 1 选择器测试题  2 选择题 3 选择器答题题
    var canClick: Boolean,//是否可以选择答案
    var isLast: Int,//1 不是最后一道 2 最后一道题
    var count: String

)
