package com.alnebex.app.entity

/**
 * One row of ItemSelectDialog: its text, the id handed back on a click, and an optional
 * coloured suffix (colorText in the color resource).
 */
data class ItemBean(
    var text: String? = null,
    var type: Int = 0,
    var colorText: String? = null,
    var color: Int = android.R.color.holo_red_dark
) {
    var duration: String? = null
}
