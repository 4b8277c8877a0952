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
}
