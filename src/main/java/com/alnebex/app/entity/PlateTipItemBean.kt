package com.alnebex.app.entity

/**
 * One row of a plate tip: name and explanation (spell); index 0 marks the first row.
 */
class PlateTipItemBean {
    var name: String? = null
    var spell: String? = null
    var index: Int = 0
}
