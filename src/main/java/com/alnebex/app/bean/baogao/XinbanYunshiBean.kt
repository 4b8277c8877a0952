package com.alnebex.app.bean.baogao

/**
 * Only head, needJump and horn accept null; the lists are non-null but may be empty.
 */
data class XinbanYunshiBean(
    val head: Head?,
    val needJump: String?,
    val menu: List<ReportName>,
    val showLine: Int,
    val bannerData: List<CFCenterBean>,
    val userKind: List<UserKindBean>,
    val bannerLong: List<CFCenterBean>,
    val horn: String?
)
