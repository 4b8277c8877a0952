package com.alnebex.app.entity

/**
 * One tab of a plate's analysis menu: its title, its text and the name/explanation rows.
 */
class MagicGongItemBean {
    var title: String? = null
    var content: String? = null
    var list: List<PlateTipItemBean>? = null
    var isSelect: Boolean = false

    var select: Boolean
        get() = isSelect
        set(value) {
            isSelect = value
        }
}
