package com.alnebex.app.entity

/**
 * Description 题目信息
 */
class QuestionItemBean {
    var Analysis: String? = null //解析
    var AnswerTotal: String? = null
    var AnswerWrong: String? = null
    var Content: String? = null //题目内容
    var Difficulty: String? = null
    var IsChoosy: String? = null
    var IsCollect: String? = null
    var Level: String? = null
    var QID: String? = null //题目ID
    var Status: String? = null
    var TermID: String? = null
    var Type: String? = null
    var Options: List<OptionsItemBean>? = null
    var Picture: List<String>? = null
    var Tags: List<TagsItemBean>? = null
    var H5UrlJson: String? = null //扩展属性
    var ppUrl: String? = null
    // 答题模式
    var answerType = 0

    /**
     * answerNum starts at 0 selections; answers stays null until assigned, so check it before
     * reading.
     */
    var answerNum: Int = 0 //已经选的选项
    var answers: AnswersData? = null
}
