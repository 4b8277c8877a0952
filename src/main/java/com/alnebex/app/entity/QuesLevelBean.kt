package com.alnebex.app.entity

/**
 * One level of the question sea.
 */
class QuesLevelBean {
    // status "0": not unlocked yet
    var name: String? = null
    var level: String? = null
    var status: String? = null
}
