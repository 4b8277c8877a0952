/*
 * Holds a result record that Gson fills from JSON; termName reads the TermName key, and every
 * other field reads a key equal to its own name.
 */
package com.alnebex.app.bean

import com.google.gson.annotations.SerializedName

import com.alnebex.app.entity.QuestionDetail

class TestPaperResultBean {
    var examDetail: List<QuestionDetail>? = null
    var UID: String? = null
    var TermID: String? = null
    var QuestionNum: Int = 0
    @SerializedName("TermName") var termName: String? = null
    var gradeName: String? = null
    var gradePic: String? = null
    var identifier: String? = null
    var LearningType: String? = null
    var AcademRefere: String? = null
    /**
     * Gson builds this class with its no-argument constructor, so a reply without EPTD keeps -1
     * rather than the zero that QuestionNum defaults to.
     */
    var EPTD = -1
    var userName: String? = null
    var plant: String? = null
    var StartTime: String? = null
    var sendTime: String? = null
    var title: String? = null
    var totalScore: String? = null
    var QuestionInfoArray: List<QuestionInfoArray>? = null
    var cardInfo: CardInfoBean? = null
}
