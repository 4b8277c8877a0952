/*
 * Holds a paged question list; questionMember is declared in the body, so data-class equals,
 * hashCode and copy ignore it.
 */
package com.alnebex.app.entity

/**
 * Description 题目列表
 */
data class QuestionListBean(
    val pages: Int,
    val list: List<QuestionItemBean>,
    val listData: MutableList<QuestionItemBean>,
    val count: Int,
    val courseList: RecommendCourseBean,
    val upContent: UpCount
){
    var questionMember = 0 //题库总数
}
