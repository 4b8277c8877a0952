package com.alnebex.app.entity

/**
 * One flowing year of a fortune report: the year, its summary and the colour it is shown in.
 */
class LiuYearItemBean {
    var year: String? = null
    var summary: String? = null
    var color: String? = null
}
