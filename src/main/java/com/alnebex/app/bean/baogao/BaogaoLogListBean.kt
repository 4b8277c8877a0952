/*
 * Groups ReportLog entries, BaoGaoTypeData entries and one NewReportDataListBean into a single
 * value.
 */
package com.alnebex.app.bean.baogao

data class BaogaoLogListBean(
    val reportList:List<ReportLog>,
    val typeData:List<BaoGaoTypeData>,
    val newDataList:NewReportDataListBean
)
