package com.alnebex.app.entity

/**
 * One person of a marriage-match record: name, sex, birth time and favourable element.
 */
class HPItemPanBean {
    var name: String? = null
    var sex: String? = null
    var birthtime: String? = null
    var usingGod: String? = null
}
