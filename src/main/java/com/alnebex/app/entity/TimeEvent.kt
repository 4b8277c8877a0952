package com.alnebex.app.entity

/**
 * A big event noted on a luck period: when (time), kind (type), good/bad (jixiong), the text and
 * whether it is hidden ("1").
 */
class TimeEvent {
    var time: String? = null
    var type: String? = null
    var jixiong: String? = null
    var text: String? = null
    var is_hide: String? = null
}
