package com.alnebex.app.entity

/**
 * One tab of the Ziwei analysis: its title, text and whether it is selected.
 */
class ZWShowItemBean {
    var title: String? = null
    var content: String? = null
    var isSelect: Boolean = false

    var select: Boolean
        get() = isSelect
        set(value) {
            isSelect = value
        }
}
