/*
 * Groups four nullable values with no defaults, so each must be passed.
 */
package com.alnebex.app.ui.zdx_course.entity

data class Qinfo(
    var Form:Int?,
    var SectionID:Int?,var UID:String?,var ZCID:Int?)
