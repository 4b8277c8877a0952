package com.alnebex.app.entity

/**
 * One row of a course's review questions: the question, its options, the row type (1 the
 * question, 2 and 3 the answer rows), the options clicked so far and the analysis.
 */
data class DoubleReviewBean(
    var qid: String? = null,
    var question: String? = null,
    var answerList: List<AnswerBean>? = null,
    var rType: Int = 1,
    var canAnswer: Boolean = true,
    var last: Int = 0,
    var count: String? = null,
    var clickList: List<Int>? = null,
    var picList: List<String>? = null,
    var analysis: String? = null,
    var followId: String? = null
)
