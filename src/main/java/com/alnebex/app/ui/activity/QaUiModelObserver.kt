/*
 * Reacts to each QAUiModel by handling every non-null field in turn, in a fixed order, and writes
 * the results into the activity's fields and views. Successful pay or use results call
 * getSeriesQuestionData. Its seriesQuestionBean reply rebuilds the header, timer state, question
 * numbering and per-option check states, then shows the current question. Member info updates the
 * balance and series card, then either opens the analysis or asks for the VIP offer again,
 * depending on isCard. A successful report opens the rank list and finishes the activity.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.entity.SeriesExaminationItemBean
import com.alnebex.app.ext.G_BALANCE_FLOAT
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.blurview.ShapeBlurView

internal class QaUiModelObserver<T>(private val activity: NewSeriesExaminationOnGoingActivity) : Observer<QAViewModel.QAUiModel> {
    override fun onChanged(t: QAViewModel.QAUiModel?) {
        t?.examinationBean?.let { bean ->
            activity.examinationBean = bean
            activity.showTopLayout()
            // Shows the first question of a fresh examination. A null list passes null, and an
            // empty list makes get(0) throw.
            activity.showCurrentQuestion(bean.list?.get(0))
        }
        // A true seriesQaPayBean reloads the series questions, and false does nothing.
        t?.seriesQaPayBean?.let { bol ->
            if (bol) {
                activity.getSeriesQuestionData()
            }
        }
        //套题解析
        t?.learningMethodBean?.let {
            // The bean is cached first, so later taps in LearningMethodClickListener show the
            // dialog directly instead of fetching again. The feedback text is shown first.
            activity.learningMethodBean = it
            activity.learningMethodDialog?.apply {
                show()
                this.setData(it.studyMethod?.feedback.toString())
            }
        }

        t?.resultList?.let {
            if (it.isNotEmpty()) {
                // Only a first element equal to 1 counts as success. Any other value and all later
                // elements are ignored, and success reloads the series data.
                if(it[0]==1){
                    ToastUtils.showShort("使用成功")
                    activity.getSeriesQuestionData()

                }
            }
        }
        t?.memberInfoBean?.let { memberInfo ->
            activity.hideViewLoadSir()
            activity.memberInfoBean = memberInfo
            // A missing balance becomes 0.0f.
            activity.G_BALANCE_FLOAT = memberInfo.balance?.toFloat() ?: 0.0f
            memberInfo.userCard?.let {
                // If several cards have type 5, the last one in the list wins. When none matches,
                // userCardBean is left unchanged, so an earlier value stays.
                it.forEach { card ->
                    card?.let {
                        //5 套题
                        if (it.type == 5) {
                            activity.userCardBean = card
                        }
                    }
                }
            }
            // The same answer the first commit's userInfo arm handled: the pay dialog closes
            // before the card path, and the VIP offer is looked up afresh.
            if (activity.isCard) {
                activity.payDialog?.dismiss()
                activity.lookAnalysis()
            } else {
                activity.vipGroupItemBean = null
                activity.questionVipMsg()
            }
        }

        // Full reload of the series. In info, the string "1" means true, and any other value, null
        // included, means false for isQAVIP and isFree.
        t?.seriesQuestionBean?.let { seriesBean ->
            activity.examinationBean = seriesBean
            activity.findViewById<MyTextView>(R.id.mTvSeresTitle).text = seriesBean.info?.title
            if (TextUtils.equals("1", seriesBean.info?.isQAVIP)) {
                activity.findViewById<MyLinearLayout>(R.id.ll_question_vip).gone()
            } else {
                activity.findViewById<MyLinearLayout>(R.id.ll_question_vip).visible()
            }
            if (TextUtils.equals("1", seriesBean.info?.isFree)) {
                activity.findViewById<ShapeBlurView>(R.id.mOverlay).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tv_look_content).visibility = View.GONE
            } else {
                activity.findViewById<ShapeBlurView>(R.id.mOverlay).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tv_look_content).visibility = View.VISIBLE
            }
            // An empty or null totalScore hides the score view; otherwise a value such as 100 is
            // shown as "(100)".
            if (TextUtils.isEmpty(seriesBean.info?.totalScore)) {
                activity.findViewById<TextView>(R.id.tv_score).visibility = View.GONE
            } else {
                activity.findViewById<TextView>(R.id.tv_score).text =
                    "(" + seriesBean.info?.totalScore + ")"
            }

            try {
                // An empty score means the attempt is unfinished: the runnable is posted after
                // 1000 ms and the closing title is hidden. A score means it is finished: the timer
                // stops, currentIndex returns to 0 and the answer controls are hidden.
                if (TextUtils.isEmpty(seriesBean.info?.score)) {
                    //未完成
                    activity.updateTopLayout(0)
                    activity.handler.postDelayed(activity.runnable, 1000)
                    activity.isEnd = false
                    if (TextUtils.equals("1", seriesBean.info?.isFree)) {
                    }
                    activity.findViewById<MyLinearLayout>(R.id.ll_close_title).visibility =
                        View.GONE
                } else {
                    //已完成
                    activity.endTimer()
                    activity.isEnd = true
                    activity.updateTopLayout(1)
                    activity.findViewById<MyLinearLayout>(R.id.ll_close_title).visibility =
                        View.VISIBLE
                    if (TextUtils.equals("0", seriesBean.info?.hiddenAll)) {
                    }
                    if (TextUtils.equals(
                            "0",
                            seriesBean.info?.isFree
                        )
                    ) {
                    }
                    activity.currentIndex = 0
                    activity.findViewById<LinearLayout>(R.id.ll_un_select).gone()
                    activity.findViewById<TextView>(R.id.tv_submit).gone()




                }
                // Renumbers every question from 1, so the third item gets index 3, and resets
                // answerNum to 0 before marking the options.
                activity.examinationBean?.let {
                    var index = 0
                    // 题序模块
                    it.list?.let {
                       it.forEachIndexed { i: Int, itemBean: SeriesExaminationItemBean ->
                            index = i+1
                            itemBean.index=index
                            //已作答题，初始化 已作答数量为0   只要有1次答错，判为答错 错误用-1
                            itemBean.answerNum=0

                            //答错题 判断---上次答错题
                            val errorList =if (null!=itemBean.errorAnswer) itemBean.errorAnswer else emptyList()
                            var rightNum=0
                            // This lambda's index parameter shadows the outer counter, so
                            // errorAnswer is matched against option positions. A listed option
                            // gets checkState 1 and sets answerNum to -1; all others get 0.
                            itemBean.options?.forEachIndexed { index, cb->
                                if (!errorList.isNullOrEmpty()) {
                                    if(errorList.contains(index)){//上次答案答错了  索引不要加1
                                        itemBean.answerNum=-1
                                        cb.checkState=1
                                    }else{
                                        cb.checkState=0
                                    }
                                }else{
                                    cb.checkState=0
                                }
                                if (TextUtils.equals("1",cb.right)){
                                    rightNum++
                                }
                            }
                            // rightNum counts the options whose right is "1"; for example, options
                            // with right "1", "0", "1" give 2.
                            itemBean.rightNum=rightNum

                        }

                    }

                }
                activity.showTopLayout()
                // Posted so the reset to the top runs after the current UI pass that applied the
                // changes above.
                activity.findViewById<NestedScrollView>(R.id.mScrollView).post {
                    activity.findViewById<NestedScrollView>(R.id.mScrollView).scrollY=0
                }
                activity.hideViewLoadSir()
            } catch (e: Exception) {
                Log.e("QaUiModelObserver", "series question state failed", e)
                activity.hideViewLoadSir()
            }

            // Reads activity.examinationBean, which was set to seriesBean above, so the adapter
            // receives the renumbered items.
            activity.questionNumAdapter.setList(activity.examinationBean?.list)

            activity.findViewById<TextView>(R.id.tv_total_num).text =
                "/" + activity.examinationBean?.list?.size

            activity.findViewById<TextView>(R.id.tv_question_bg).setText(
                "套题背景：" + (seriesBean.info?.summary ?: "")
            )
            activity.findViewById<TextView>(R.id.tv_web_top_question_bg).setText(
                "套题背景：" + (seriesBean.info?.summary ?: "")
            )
            // A summary of 15 characters or fewer, or none at all, hides both toggles. A
            // 10-character summary hides them, and a 16-character one leaves them as they were.
            if ((seriesBean.info?.summary?.length ?: 0) <= 15) {
                activity.findViewById<ImageView>(R.id.iv_switch).gone()
                activity.findViewById<ImageView>(R.id.iv_web_top_switch).gone()

            }
            seriesBean.list?.let {
                // currentIndex is 0 after a finished attempt and otherwise keeps its old value. It
                // must be within the list bounds, or the lookup throws.
                it[activity.currentIndex]?.let { item ->
                    activity.showCurrentQuestion(item)
                }
            }
        }

        t?.reportSeriesQuestionBean?.let { bol ->
            if (bol) {
                // On a successful report, the rank list gets qsid, type "04" and timeLong as text.
                // This activity then finishes, so going back does not return to the test.
                Intent(activity, RankListActivity::class.java).let { intent ->
                    intent.putExtra("qsid", activity.qsid)
                    intent.putExtra("type", "04")
                    intent.putExtra("time", activity.timeLong.toString())
                    ActivityUtils.startActivity(intent)
                    activity.finish()
                }
            }
        }
    }
}
