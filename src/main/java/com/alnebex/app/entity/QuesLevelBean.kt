package com.alnebex.app.entity

/**
 * One level of the question sea.
 */
class QuesLevelBean {
    var name: String? = null
    var level: String? = null
    // "0" while the level is still locked.
    var status: String? = null
}
