package com.alnebex.app.entity

class SeriesExaminationItemBean {


    /**
     * answerType, index, rightNum and answerNum default to zero, not null.
     */
    var answerType: Int = 0
    var QID: String? = null
    var Type: String? = null
    var index: Int = 0
    var Level: String? = null
    var AnswerTotal: String? = null//答题数
    var AnswerWrong: String? = null //错题数
    var Analysis: String? = null //解析
    var Difficulty: String? = null
    var TermID: String? = null
    var Picture: List<String>? = null
    var Content:String? = null
    /**
     * Options is a parsed list here, unlike the JSON string in ReviewItemBean.
     */
    var Options: List<SeriesOptionsItemBean>? = null
    var ErrorAnswer: List<Int>? = null
    var CaseType//案例类型 0 文字 1图片 2视频 3文字+图片 4文字+视频  5文字+图片+视频
            : Int = 0
    var rightNum: Int = 0//对的个数
    var answerNum: Int = 0//题目的正确答案数
    var CaseBackground: String? = null
    var CaseUrl: List<String>? = null


}
