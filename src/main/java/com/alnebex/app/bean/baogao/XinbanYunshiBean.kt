/*
 * Report page payload where head, needJump and horn may be null, and bannerLong is the only
 * mutable list.
 */
package com.alnebex.app.bean.baogao

data class XinbanYunshiBean(
    val head: Head?,
    val needJump: String?,
    val menu: List<ReportName>,
    val showLine: Int,
    val bannerData: List<CFCenterBean>,
    val userKind: List<UserKindBean>,
    val bannerLong: MutableList<CFCenterBean>,
    val horn: String?
) {
    // 报告菜单的另一个名字
    val reportName: List<ReportName>?
        get() = menu
}
