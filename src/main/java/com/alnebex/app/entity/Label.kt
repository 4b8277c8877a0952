package com.alnebex.app.entity

/**
 * One label of the e-book list filter.
 */
class Label {
    var ID: String? = null
    var name: String? = null

    @get:JvmName("getIDAlias")
    @set:JvmName("setIDAlias")
    var iD: String?
        get() = ID
        set(value) {
            ID = value
        }
}
