/*
 * Groups report log entries under a title and an integer type.
 */
package com.alnebex.app.bean.baogao

data class NewReportData(
    val title: String,
    val type: Int,
    val lists: List<ReportLog>
)
