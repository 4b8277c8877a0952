package com.alnebex.app.entity

/**
 * One option of the remark pickers (job, schooling, finance, marriage): its text and a flag.
 */
data class MarkBean(
    var content: String? = null,
    var check: Int = 0
)
