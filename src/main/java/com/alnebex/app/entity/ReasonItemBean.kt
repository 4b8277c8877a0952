package com.alnebex.app.entity

/**
 * One reason a user may give (e.g. for a refund).
 */
class ReasonItemBean {
    var title: String? = null
}
