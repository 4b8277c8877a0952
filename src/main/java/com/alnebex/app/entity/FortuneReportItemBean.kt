package com.alnebex.app.entity

/**
 * One section of a fortune report: title and text; isFree "0" locks it, isLast hides the divider.
 */
class FortuneReportItemBean {
    var title: String? = null
    var content: String? = null
    var isFree: String? = null
    var isLast: Boolean = false
}
