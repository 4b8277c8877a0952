package com.alnebex.app.entity

/**
 * ExperienceCID is a String while RecommendCourse.CID is an Int; convert before comparing them.
 */
class RecommendCourseBean {

    var ExperienceCID: String? = null
    var recommendCourse: RecommendCourse? = null

}
