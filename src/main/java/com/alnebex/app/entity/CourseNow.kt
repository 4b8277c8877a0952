/*
 * Holds learning-progress values parsed from JSON, such as learnDays, chapterLeave and scale, all
 * kept as strings. The lowercase cid, ccid and ccrid have no backing fields and only forward to
 * the uppercase fields, so they add no JSON keys.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

/**
 * learnDays : 已随堂天数
 * ChapterLeave : 还有几个章节未学习
 */
class CourseNow {
    var CID: String? = null
    /**
     * Starts as an empty string rather than null, so a missing key leaves ccrid reading as an
     * empty string.
     */
    var CCRID: String? = ""
    var CCID: String? = null

    @SerializedName("CourseVersion") var courseVersion: String? = null

    @SerializedName("TagTotal") var tagTotal: String? = null
    @SerializedName("Subject") var subject: String? = null
     @SerializedName("Tags") var tags: String? = null
    @SerializedName("Taged") var taged: String? = null
    var learnDays: String? = null
    @SerializedName("ChapterLeave") var chapterLeave: String? = null

    @SerializedName("Title") var title: String? = null

    var ButtonText: String? = null
    @SerializedName("ButtonTarget") var buttonTarget: String? = null

    @SerializedName("Scale") var scale: String? = null//进度

    var cid: String?
        get() = CID
        set(value) {
            CID = value
        }

    var ccid: String?
        get() = CCID
        set(value) {
            CCID = value
        }

    var ccrid: String?
        get() = CCRID
        set(value) {
            CCRID = value
        }
    var continueCid: String? = null
}
