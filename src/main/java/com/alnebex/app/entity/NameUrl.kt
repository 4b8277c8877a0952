package com.alnebex.app.entity

/**
 * A titled, coloured link under a bazi plate.
 */
class NameUrl {
    var title: String? = null
    var color: String? = null
    var url: String? = null
}
