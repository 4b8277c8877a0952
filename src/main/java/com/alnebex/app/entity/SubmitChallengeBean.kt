/*
 * Holds the results of a submitted challenge as nullable strings, plus a nested result card and
 * course list. Gson maps the capitalized JSON keys onto the annotated lowercase properties.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class SubmitChallengeBean {
    var AnswerTotal: String? = null
    @SerializedName("AnswerWrong") var answerWrong: String? = null
    @SerializedName("Clearance") var clearance: String? = null
    @SerializedName("CorrectRate") var correctRate: String? = null
    var Level: String? = null
    var Score: String? = null
    var TermID: String? = null
    @SerializedName("TimeLength") var timeLength: String? = null
    var Tips: String? = null
    var UpdateTime: String? = null
    var userCard: ResultCardBean? = null
    @SerializedName("WrongRate") var wrongRate: String? = null
    var courseList: CourseListBean? = null

    /**
     * The alias stores nothing itself and edits Tips. The renamed accessors avoid a JVM clash with
     * getTips and setTips generated for Tips.
     */
    @get:JvmName("getTipsAlias")
    @set:JvmName("setTipsAlias")
    var tips: String?
        get() = Tips
        set(value) {
            Tips = value
        }
}
