/*
 * Wraps the list of titled report groups in a single object.
 */
package com.alnebex.app.bean.baogao

data class NewReportDataListBean(
    val reportList: List<NewReportData>
)
