/*
 * Mutable selectable entry; every field has a default, so it can be built with no arguments.
 */
package com.alnebex.app.ui.riadcalendar

data class MemeberData(
    var id: Int = 0,
    var search_name: String = "",
    var show_name: String = "",
    var type: Int = 0,
    var isSelect: Boolean = false
)
