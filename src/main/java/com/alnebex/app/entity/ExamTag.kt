/*
 * Serializable tag with a selection flag, where id and ID read and write one shared value.
 */
package com.alnebex.app.entity

import java.io.Serializable

class ExamTag : Serializable {
    var ID = 0
    var name: String? = null
    var isCheck = false
    var id: Int
        get() = ID
        set(value) {
            ID = value
        }
}
