package com.alnebex.app.entity

/**
 * The notice line of the home page: its title and link.
 */
class Notice {
    var title: String? = null
    var linkURL: String? = null
}
