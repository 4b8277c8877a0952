package com.alnebex.app.entity

/**
 * The day stem's noble (gui) and salary (lu) branches.
 */
class DgShenBean {
    var gui: String? = null
    var lu: String? = null
}
