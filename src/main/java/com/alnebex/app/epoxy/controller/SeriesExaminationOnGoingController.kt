/*
 * Builds an optional report header followed by one row per examination item, and rebuilds after
 * each setter call. The header's block calls listener.goPHB and every row's block calls
 * listener.startPay. If no listener is set, neither does anything.
 */
package com.alnebex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.alnebex.app.entity.SeriesExaminationInfoBean
import com.alnebex.app.entity.SeriesExaminationItemBean
import com.alnebex.app.epoxy.view.qa.QaVReportView_
import com.alnebex.app.epoxy.view.series.SeriesExaminationItemView_

class SeriesExaminationOnGoingController : AsyncEpoxyController() {

    private var reportData: SeriesExaminationInfoBean? = null
    private var examinationState = 0
    private var list: List<SeriesExaminationItemBean>? = null

    interface OnSeriesClickListener {
        fun goPHB()
        fun startPay()
    }

    internal var listener: OnSeriesClickListener? = null

    fun updateExaminationState(index: Int) {
        examinationState = index
        requestModelBuild()
    }

    fun setReportData(reportData: SeriesExaminationInfoBean?) {
        this.reportData = reportData
        requestModelBuild()
    }

    fun setQuestionList(qList: List<SeriesExaminationItemBean>?) {
        list = qList
        requestModelBuild()
    }

    override fun buildModels() {
        // The report row appears only while reportData is non-null; setReportData(null) removes it
        // on the next build.
        reportData?.run {
            QaVReportView_()
                .id("qaVReportView")
                .bean(this)
                .block { listener?.goPHB() }
                .addTo(this@SeriesExaminationOnGoingController)
        }
        list?.run {
            // An empty list returns from the run block without adding rows.
            if (isNullOrEmpty()) return@run
            // All rows share one examinationState, so updateExaminationState changes every row at
            // once.
            forEachIndexed { index, bean ->
                SeriesExaminationItemView_()
                    .id("seriesExaminationItemView$index")
                    .bean(bean)
                    .state(examinationState)
                    .block {
                        listener?.startPay()
                    }
                    .addTo(this@SeriesExaminationOnGoingController)
            }
        }
    }

    fun setOnSeriesClickListener(listener: OnSeriesClickListener) {
        this.listener = listener
    }
}
