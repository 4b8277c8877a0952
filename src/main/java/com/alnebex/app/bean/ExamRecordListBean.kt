/*
 * Holds nullable series and exam lists side by side; either may be null.
 */
package com.alnebex.app.bean

class ExamRecordListBean {

    var seriesList :List<SeriesListBean>? = null
    var examList: List<ExamListBean>? = null
}
