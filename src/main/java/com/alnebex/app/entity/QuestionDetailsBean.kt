package com.alnebex.app.entity

/**
 * Description 题目详情
 */
class QuestionDetailsBean {
    var Analysis: String? = null //解析
    var AnswerTotal: String? = null
    var AnswerWrong: String? = null
    var CCID: String? = null
    var CID: String? = null
    var Content: String? = null //题目内容
    var CreateTime: String? = null
    var Difficulty: String? = null
    var Form: String? = null
    var IsChoosy: String? = null
    var IsCollect: String? = null
    var IsPay: String? = null
    var Knowledge: String? = null
    var Level: String? = null
    var NeedCredit: String? = null
    var QID: String? = null
    var Series: String? = null
    var Sort: String? = null
    var Status: String? = null
    var TermID: String? = null
    var TermName: String? = null
    var Type: String? = null
    var Tips: String? = null //提示
    var UID: String? = null

    var Master: MasterItemBean? = null
    var FloatMaster: FloatMasterBean? = null
    var Tags: List<TagsItemBean>? = null
    var Options: List<OptionsItemBean>? = null
    var Picture: List<String>? = null

    var courseList: CourseListBean? = null

    /**
     * collectType is an Int starting at 0, kept apart from the IsCollect string.
     */
    var collectType = 0
    var answerNum: Int = 0 //已经选的选项
    /**
     * A fresh bean expects one correct option selected; answerNum starts at 0 selections.
     */
    var rightNum = 1 //正确选项选中数量 默认1
    var H5UrlJson: String? = null //扩展属性
    var ppUrl: String? = null
    /**
     * Always false, even for the same instance, so list lookups by this object never find a match.
     */
    override fun equals(other: Any?): Boolean {
        return false
    }
}
