/*
 * Holds three nullable strings; callers must pass each, though null is allowed.
 */
package com.alnebex.app.ui.zdx_course.entity

data class AgainData (
    var bigName: String?,
    var btn: String?,
    var smallName: String?,
)
