/*
 * Pairs the exam summary with its question list, and either may be null.
 */
package com.alnebex.app.entity

class SeriesExaminationResultBean {
    var info: SeriesExaminationInfoBean? = null
    var list: List<SeriesExaminationItemBean>? = null
}
