package com.alnebex.app.entity

/**
 * learnDays : 已随堂天数
 * ChapterLeave : 还有几个章节未学习
 */
class CourseNow {
    var CID: String? = null
    /**
     * Defaults to an empty string rather than null, so callers checking for a missing value must
     * treat both as absent.
     */
    var CCRID: String? = ""
    var CCID: String? = null

    var CourseVersion: String? = null

    var TagTotal: String? = null
    var Subject: String? = null
     var Tags: String? = null
    var Taged: String? = null
    var learnDays: String? = null
    var ChapterLeave: String? = null

    var Title: String? = null

    var ButtonText: String? = null
    var ButtonTarget: String? = null

    var Scale: String? = null//进度
}
