/*
 * Pairs a report detail and its names with a reassignable banner list.
 */
package com.alnebex.app.bean.baogao

data class NewPPReportMu(
    val detail: Detail,
    val reportName: List<ReportName>,
    var bannerData:List<CFCenterBean>,
)
