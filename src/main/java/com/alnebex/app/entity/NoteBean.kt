package com.alnebex.app.entity

/**
 * The note kept with a saved plate: its summary, text and whether it is public ("1").
 */
class NoteBean {
    var summary: String? = null
    var content: String? = null
    var isopen: String? = null
}
