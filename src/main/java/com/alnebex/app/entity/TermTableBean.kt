package com.alnebex.app.entity

/**
 * One term tab of the wrong-question list.
 */
class TermTableBean {
    var id: String? = null
    var name: String? = null
}
