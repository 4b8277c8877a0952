/*
 * Applies a loaded series question set to SeriesExaminationOnGoingActivity by storing it,
 * switching the screen between answering and report mode, and passing the question list to the
 * controller. Before the list is handed over, each question is numbered and its answer state is
 * cleared. The list then scrolls to the top and the loading view is hidden.
 */
package com.alnebex.app.ui.activity

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.alnebex.app.R
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.view.HandScrollTextView
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

class ExaminationObserver<T>(private val activity: SeriesExaminationOnGoingActivity) :
    Observer<QAViewModel.QAUiModel> {
    override fun onChanged(model: QAViewModel.QAUiModel?) {
        model?.seriesQuestionBean?.let {
            activity.apply {
                examinationBean = it
                try {
                    // An empty score means the set is still being answered, while any score
                    // switches to the report view and stops the timer.
                    if (TextUtils.isEmpty(it?.info?.score)) {
                        sTitle("系列套题答题中")
                        updateTopLayout(0)
                        // A free set hides the start tip, bottom bar and overlay. Otherwise these
                        // are shown along with the start button, and the controller enters state
                        // 0.
                        if (TextUtils.equals("1", it?.info?.isFree)) {
                            findViewById<MyLinearLayout>(R.id.mLlStartTip).gone()
                            findViewById<MyFrameLayout>(R.id.mFlBottom).gone()
                            findViewById<View>(R.id.allOverLayout).gone()
                        } else {
                            findViewById<View>(R.id.allOverLayout).visible()
                            findViewById<MyLinearLayout>(R.id.mLlStartTip).visible()
                            findViewById<MyFrameLayout>(R.id.mFlBottom).visible()
                            findViewById<MyLinearLayout>(R.id.mLlStart).visible()
                            findViewById<MyTextView>(R.id.mTvSubmit).gone()
                            startViewAlpha()
                            controller.updateExaminationState(0)
                        }
                    } else {
                        sTitle("系列套题报告页")
                        endTimer()
                        findViewById<MyLinearLayout>(R.id.mLlStartTip).gone()
                        findViewById<View>(R.id.allOverLayout).gone()
                        findViewById<MyFrameLayout>(R.id.mFlBottom).gone()
                        findViewById<HandScrollTextView>(R.id.mTvTimer).gone()
                        updateTopLayout(1)
                        // If isFree is anything other than "0", the result is 3. If isFree is "0"
                        // and hiddenAll is "0", the result is 2, and any other hiddenAll gives 4.
                        val page2State =
                            if (!TextUtils.equals("0", it?.info?.isFree))
                                3
                            else if (TextUtils.equals("0", it?.info?.hiddenAll))
                                2
                            else
                                4
                        controller.updateExaminationState(page2State)
                        controller.setReportData(it?.info)
                    }
                    // Pre-increment numbers the questions from 1. rightNum counts the options
                    // whose right is "1", so two such options give 2, and answerNum and every
                    // checkState reset to 0.
                    var index = 0
                    examinationBean?.list?.forEach {
                        it.index = ++index
                        it.answerNum = 0
                        var rightNum = 0
                        it?.options?.forEach {
                            it.checkState = 0
                            if (TextUtils.equals("1", it?.right)) {
                                rightNum++
                            }
                        }
                        it.rightNum = rightNum
                    }
                    controller.setQuestionList(it?.list)
                    showTopLayout()
                    // Posting runs the scroll after pending view work, so it acts on the new list.
                    findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).post {
                        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).scrollToPosition(0)
                    }
                    hideViewLoadSir()
                } catch (e: Exception) {

                }
            }
        }
    }
}
