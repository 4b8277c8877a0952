package com.alnebex.app.entity

/**
 * Every scalar here is a String, so arithmetic needs parsing first. userCard and courseList hold
 * nested beans.
 */
class SubmitChallengeBean {
    var AnswerTotal: String? = null
    var AnswerWrong: String? = null
    var Clearance: String? = null
    var CorrectRate: String? = null
    var Level: String? = null
    var Score: String? = null
    var TermID: String? = null
    var TimeLength: String? = null
    var Tips: String? = null
    var UpdateTime: String? = null
    var userCard: ResultCardBean? = null
    var WrongRate: String? = null
    var courseList: CourseListBean? = null
}
