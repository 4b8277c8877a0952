package com.alnebex.app.entity

/**
 * Every section defaults to null, and any subset of them may be set.
 */
class FortuneReportBean {
    var list: FortuneDataItemBean? = null
    var info: FortuneReportInfoBean? = null
    var data: List<FortuneReportItemBean>? = null
    var liuyear: List<LiuYearItemBean>? = null
    var marry: marryBean? = null
}
