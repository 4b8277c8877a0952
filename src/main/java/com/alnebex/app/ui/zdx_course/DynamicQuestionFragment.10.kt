package com.alnebex.app.ui.zdx_course

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickVibrateListener
import com.alnebex.app.ext.visible
import com.alnebex.app.ui.zdx_course.dialog.QuestionFeedBackDialog
import com.alnebex.app.ui.zdx_course.dialog.QuestionHintDialog
import com.alnebex.app.ui.zdx_course.dialog.ZdxLevelCompleteDialog
import com.alnebex.app.ui.zdx_course.entity.BottomTipEntity
import com.alnebex.app.ui.zdx_course.entity.FinishQuestionEntity
import com.alnebex.app.ui.zdx_course.entity.KnowledgeEntity
import com.alnebex.app.ui.zdx_course.entity.SavePracticeQuestionEntity
import com.alnebex.app.ui.zdx_course.entity.SaveQuestionAnswerEntity
import com.alnebex.app.ui.zdx_course.entity.ZdxKnowledgeEntity
import com.alnebex.app.ui.zdx_course.model.NewSplashModel
import com.alnebex.app.util.TimeUtils

class DynamicQuestionFragment : BaseVmFragment<NewSplashModel>() {
    private var isSplash = true
    private var CSID = ""
    private var pageType = ""
    private val hintDialog: QuestionHintDialog by lazy { QuestionHintDialog(mActivity) }
    private val feedBackDialog: QuestionFeedBackDialog by lazy { QuestionFeedBackDialog(mActivity) }
    private val completeDialog: ZdxLevelCompleteDialog by lazy { ZdxLevelCompleteDialog(mActivity) }
    var tvBtn: TextView? = null
    private var bottomTipEntity: BottomTipEntity? = null
    var starNum: Int = 0//星级数量
        private set
    private var starRequirements: List<String>? = null //星级达标要求描述

    /**
     * 根据星级改要求 如：1：文本内容1  2：文本内容2  3：文本内容3
     */
    private var starTexts: List<String>? = null
    private var currentIndex: Int = 0
    private var parentActivity: NewQuestionActivity? = null

    companion object {
        fun newInstance(
            splashBean: KnowledgeEntity, currentIndex: Int, pageType: String,
            csid: String,
            knowledge: ZdxKnowledgeEntity? = null,
            starRequirements: List<String>? = null,
            bottomTipEntity: BottomTipEntity? = null,
            starTexts: List<String>? = null
        ): DynamicQuestionFragment {
            val fragment = DynamicQuestionFragment()
            fragment.pageType = pageType
            // Only the exact pageType "splash" marks a splash page; TextUtils.equals also accepts
            // null without throwing.
            fragment.isSplash = TextUtils.equals("splash", pageType)
            fragment.splashBean = splashBean
            fragment.currentIndex = currentIndex
            fragment.CSID = csid
            fragment.knowledge = knowledge
            fragment.starRequirements = starRequirements
            fragment.bottomTipEntity = bottomTipEntity
            fragment.starTexts = starTexts
            return fragment
        }
    }

    private var splashBean: KnowledgeEntity? = null
    private var knowledge: ZdxKnowledgeEntity? = null


    /**
     * 测试结束页布局处理
     */
    fun setTestLayout(finishEntity: FinishQuestionEntity?, timeElapsed: Int) {
        // Clear LLRoot first, or the end-of-test layout would be stacked under the question views
        // already there.
        requireView().findViewById<LinearLayout>(R.id.LLRoot).removeAllViews()
        // Inflating with a root attaches the layout and returns LLRoot itself, so the lookups
        // below search inside LLRoot.
        var view = LayoutInflater.from(mActivity).inflate(
            R.layout.include_test_finish_layout,
            requireView().findViewById(R.id.LLRoot)
        )
        var tvText: TextView = view.findViewById(R.id.tv_text)
        var tvStar: TextView = view.findViewById(R.id.tv_star)
        var tvPower: TextView = view.findViewById(R.id.tv_power)
        var tvText1: TextView = view.findViewById(R.id.tv_text1)
        var tvTimeDes: TextView = view.findViewById(R.id.tv_time_des)
        var tvPj: TextView = view.findViewById(R.id.tv_pj)
        var tvFinish: TextView = view.findViewById(R.id.tv_finish)
        var llLayoutBottom: LinearLayout = view.findViewById(R.id.ll_layout_bottom)
        var tvText2: TextView = view.findViewById(R.id.tv_text2)
        var tvText3: TextView = view.findViewById(R.id.tv_text3)

        // Only isTest == "1" shows the test end page; any other value, including null, falls
        // through to the practice end page.
        if (knowledge?.isTest == "1") {
            /**
             * 未提交答案显示
             * 根据星级改text  如：1：文本内容1  2：文本内容2  3：文本内容3
             */
            tvText.text = starTexts?.getOrNull(starNum - 1) ?: ""
            tvStar.text = starNum.toString() + "颗星"

            /**
             * 提交答案后显示
             */
            finishEntity?.let {
                //有提交数据后显示能量等数据
                llLayoutBottom.visible()
                // The server's starNum is a string. "3" gives index 2, while "0", negative or
                // unparsable values all fall back to index 0.
                val indexStar = it.starNum?.toIntOrNull()?.minus(1)
                val starIndex = if (indexStar == null) 0 else {
                    if (indexStar > 0) {
                        indexStar
                    } else {
                        0
                    }
                }
                tvText.text = starTexts?.getOrNull(starIndex) ?: ""
                tvStar.text = it.starNum + "颗星"
                tvPower.text = it.statusArr?.energyPoints
                tvText1.text = it.statusArr?.focusStatus
                // Remaining time is the configured seconds minus the elapsed seconds, e.g. 300 -
                // 120 = 180 seconds; a missing or unparsable limit shows 0.
                tvTimeDes.text =
                    TimeUtils.convertSecondsToMMSS(knowledge?.timerseconds?.toIntOrNull()
                        ?.minus(timeElapsed) ?: 0)
                tvPj.text = it.statusArr?.praiseText
                tvFinish.text = it.statusArr?.praiseProgress + "%"
                // In test mode the button is wired only after a finish result exists; a null tvBtn
                // leaves nothing to click.
                tvBtn?.let { btn ->
                    btn.singleClickVibrateListener {
                        // While parentActivity is null these calls do nothing, so the button does
                        // not close the page.
                        parentActivity?.setResult(Activity.RESULT_OK)
                        parentActivity?.finish()
                    }
                }
            }
        } else {
            //练习结束页布局
            tvText.text = "完成学习~"
            tvText3.gone()
            tvText2.text = "您已学习完本知识点，继续加油！"
            // The practice end page wires the button straight away, since it needs no submitted
            // result.
            tvBtn?.let { btn ->
                btn.singleClickVibrateListener {
                    parentActivity?.setResult(Activity.RESULT_OK)
                    parentActivity?.finish()
                }
            }
        }
    }

    /**
     * 显示闯关成功布局
     */
    fun chuangGuanLayout(
        entity: SavePracticeQuestionEntity,
        timeElapsed: Int = 0
    ) {
        completeDialog.show()
        completeDialog.setTime(timeElapsed)
        completeDialog.setData(entity)
        // Closing the dialog ends the host activity with RESULT_OK, and each call replaces the
        // previous callback.
        completeDialog.setDialogCallBack(object :
            ZdxLevelCompleteDialog.OnDialogCallBack {
            override fun onCloseDialogClick() {
                parentActivity?.setResult(Activity.RESULT_OK)
                parentActivity?.finish()
            }
        })
    }

    override fun createVm(): NewSplashModel {
        return NewSplashModel()
    }

    override fun fetchData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dynamic_splash_layout
    }

    override fun onShow(show: Boolean) {
    }

    private fun addTianKongBView() {}

    interface OnPageChangeListener {
        fun nextPage(answerType: Int, check: Int? = 0)
        fun pauseTime()
        fun saveAnswerCallBack(
            data: SaveQuestionAnswerEntity
        )

        fun submitBirthday(map: Map<String, String>)
    }
}
