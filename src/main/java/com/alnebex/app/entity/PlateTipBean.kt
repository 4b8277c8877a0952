package com.alnebex.app.entity

/**
 * A tip shown on a plate: title, text and the explanation rows; name and param are used when
 * it stands as a menu entry.
 */
class PlateTipBean {
    var title: String? = null
    var content: String? = null
    var list: List<PlateTipItemBean>? = null
    var name: String? = null
    var param: String? = null
}
