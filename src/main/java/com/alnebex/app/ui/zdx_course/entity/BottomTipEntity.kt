/*
 * Groups three nullable tip payloads; each argument is required but may be null.
 */
package com.alnebex.app.ui.zdx_course.entity

data class BottomTipEntity (
    var againData: AgainData?,
    var correctData: CorrectData?,
    var errorData: ErrorData?,
)
