package com.alnebex.app.entity

/**
 * One course of the home course list.
 */
class CourseItem {
    var CID: String? = null
    var title: String? = null
    var summary: String? = null
    var photoUrl: String? = null
    var courseVersion: String? = null
    // Read by the home course rows: "1" audio, "2" video, "3" picture course, and the learner count.
    var type: String? = null
    var buyNum: String? = null
}
