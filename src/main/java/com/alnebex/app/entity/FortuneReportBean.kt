/*
 * Top-level holder where every part is nullable: list groups, info, item data, liuyear entries,
 * marry and consult data, plus is_sample and banner strings.
 */
package com.alnebex.app.entity

import com.alnebex.app.bean.baogao.ConsultData

class FortuneReportBean {
    var list: FortuneDataItemBean? = null
    var info: FortuneReportInfoBean? = null
    var data: List<FortuneReportItemBean>? = null
    var liuyear: List<LiuYearItemBean>? = null
    var marry: marryBean? = null
    var consultData: ConsultData? = null
    var is_sample: String? = null
    var banner: String? = null
}
