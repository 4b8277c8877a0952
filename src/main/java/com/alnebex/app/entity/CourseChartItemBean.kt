package com.alnebex.app.entity

/**
 * Not a data class, so equality is by reference, and every field starts null.
 */
class CourseChartItemBean {
    var IsFree: Int? = null
    var PlayNum: Int? = null
    var AVUrl: String? = null
    var Type: Int? = null
    var CID: Int? = null
    var CCID: Int? = null
    var AVTime: Int? = null
    var AVTimeSTR: String? = null
    var Title: String? = null
    var titleIndex: String? = null
}
