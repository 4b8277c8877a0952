package com.alnebex.app.entity

/**
 * One point of the yearly fortune line: the year and the age label shown under it.
 */
class FortuneLnItemBean {
    var year: String? = null
    var age: String? = null
}
