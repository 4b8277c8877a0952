package com.alnebex.app.entity

/**
 * The note of a live room; info holds its id (tnid) and text.
 */
class NoteItemBean {
    var info: Info? = null

    class Info {
        var tnid: String? = null
        var content: String? = null
        var createTime: String? = null
    }
}
