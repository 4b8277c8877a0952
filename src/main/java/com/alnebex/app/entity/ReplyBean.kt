/*
 * Holds one reply mapped by field name. content is an accessor-only alias of Content.
 */
package com.alnebex.app.entity

class ReplyBean {
    var Content: String? = null
    var ID: String? = null
    var UID: String? = null
    var SortValue: String? = null

    @get:JvmName("getContentAlias")
    @set:JvmName("setContentAlias")
    var content: String?
        get() = Content
        set(value) {
            Content = value
        }
}
