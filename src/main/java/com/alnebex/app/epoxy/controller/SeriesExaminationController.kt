/*
 * Shows a header and then one row per examination item, and rebuilds its models whenever a setter
 * stores new data. The header comes from infoBean. When the score is empty, showTopView picks one
 * of two top views; otherwise a report view is shown. Each item row gets the shared
 * examinationState. Clicks on the header and on the rows go to an OnSeriesClickListener and do not
 * change state here.
 */
package com.alnebex.app.epoxy.controller

import android.text.TextUtils
import com.airbnb.epoxy.AsyncEpoxyController
import com.alnebex.app.entity.SeriesExaminationInfoBean
import com.alnebex.app.entity.SeriesExaminationItemBean
import com.alnebex.app.epoxy.view.series.SeriesExaminationItemView_
import com.alnebex.app.epoxy.view.series.SeriesExaminationReportTopView_
import com.alnebex.app.epoxy.view.series.SeriesExaminationTopSingleView_
import com.alnebex.app.epoxy.view.series.SeriesExaminationTopView_

class SeriesExaminationController : AsyncEpoxyController() {

    /**
     * A value of 0 picks SeriesExaminationTopSingleView_ and 1 picks SeriesExaminationTopView_;
     * any other value shows no header while the score is empty.
     */
    private var showTopView = 1
    private var infoBean: SeriesExaminationInfoBean? = null
    private var examinationState = 0
    private var list: List<SeriesExaminationItemBean>? = null

    interface OnSeriesClickListener {
        fun updateTopView(index: Int)
        fun startPay()
    }

    internal var listener: OnSeriesClickListener? = null

    /**
     * Each setter stores its value and calls requestModelBuild, so the next build reflects it.
     */
    fun updateExaminationState(index: Int) {
        examinationState = index
        requestModelBuild()
    }

    fun setTopInfoBean(bean: SeriesExaminationInfoBean?) {
        infoBean = bean
        requestModelBuild()
    }

    fun setQuestionList(qList: List<SeriesExaminationItemBean>?) {
        list = qList
        requestModelBuild()
    }

    fun updateTopView(index: Int) {
        showTopView = index
        requestModelBuild()
    }

    override fun buildModels() {
        infoBean?.run {
            // A null or empty score on infoBean selects one of the two top views; any other score
            // shows the report header instead.
            if (TextUtils.isEmpty(score)) {
                if (showTopView == 0)
                    SeriesExaminationTopSingleView_()
                        .id("seriesExaminationTopSingleView")
                        .bean(infoBean)
                        .block {
                            // The header does not switch itself: showTopView changes only if the
                            // listener calls updateTopView(1) back on this controller.
                            listener?.updateTopView(1)
                        }
                        .addTo(this@SeriesExaminationController)
                if (showTopView == 1)
                    SeriesExaminationTopView_()
                        .id("seriesExaminationTopView")
                        .bean(infoBean)
                        .block {
                            listener?.updateTopView(0)
                        }
                        .addTo(this@SeriesExaminationController)
            } else {
                SeriesExaminationReportTopView_()
                    .id("seriesExaminationReportTopView")
                    .bean(infoBean)
                    .addTo(this@SeriesExaminationController)
            }
        }
        list?.run {
            if (isNullOrEmpty()) return@run
            // Ids come from the list index, e.g. seriesExaminationItemView2, so they follow list
            // position rather than item identity.
            forEachIndexed { index, bean ->
                SeriesExaminationItemView_()
                    .id("seriesExaminationItemView$index")
                    .bean(bean)
                    .state(examinationState)
                    .block {
                        listener?.startPay()
                    }
                    .addTo(this@SeriesExaminationController)
            }
        }
    }

    fun setOnSeriesClickListener(listener: OnSeriesClickListener) {
        this.listener = listener
    }
}
