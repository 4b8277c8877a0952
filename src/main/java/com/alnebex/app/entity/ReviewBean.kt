/*
 * Holds a review item. Only canClick can change after construction.
 */
package com.alnebex.app.entity

data class ReviewBean(val question: String? = null, val answerList: List<AnswerBean>? = null, val rType: Int, var canClick: Boolean)
