package com.alnebex.app.entity

/**
 * One choice of a screen (filter) list: its id, text, position and whether it is checked (1).
 */
class ScreenItemBean {
    var id: String? = null
    var content: String? = null
    var index: Int? = null
    var isCheck: Int = 0
}
