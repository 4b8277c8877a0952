/*
 * Status record whose energyPoints is declared in the body, so equals, hashCode, toString and copy
 * leave it out.
 */
package com.alnebex.app.ui.zdx_course.entity

data class StatusArr(
        var focusStatus: String?,
        var info: String?,
        var name: String?,
        var praiseProgress: Int?,
        var praiseText: String?,
        var time: String?
) {
    var energyPoints: String? = null
}
