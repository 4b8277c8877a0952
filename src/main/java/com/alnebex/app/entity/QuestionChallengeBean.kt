package com.alnebex.app.entity

class QuestionChallengeBean {
    var ID: String? = null
    var AnswerTotal: String? = null
    var AnswerWrong: String? = null
    var Alert: String? = null
    var CorrectRate: String? = null
    var Icon: String? = null
    var QuestionTotal: String? = null
    var Score: String? = null
    var Summary: String? = null
    var name: String? = null
    var Tips: String? = null
    var Enable: String? = null
    var IsVip: String? = null
    var WrongRate: String? = null
    var courseList: CourseListExaminationBean? = null
    var numbers: List<NumbersBean>? = null
    var necessary: String? = null
    /**
     * AllTimes and Times are nullable, so an absent value stays distinct from 0.
     */
    var AllTimes: Int? = null
    var Times: Int? = null
    var cardDetail: List<CardDetailBean>? = null

    /**
     * Level and ClearanceNumber are non-null and start at 0, unlike the nullable string counts
     * above.
     */
    var Level = 0

    //当前闯关关数
    var ClearanceNumber = 0

    //卡牌挑战部分-LastCardScore
    var LastCardScore: String? = null
}
