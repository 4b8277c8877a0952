package com.alnebex.app.entity

/**
 * One chapter of the bazi gua book as the server sends it: its id and its name.
 */
class BZGBookItemBean {
    var Id: String? = null
    var name: String? = null

    @get:JvmName("getIdAlias")
    @set:JvmName("setIdAlias")
    var id: String?
        get() = Id
        set(value) {
            Id = value
        }
}
