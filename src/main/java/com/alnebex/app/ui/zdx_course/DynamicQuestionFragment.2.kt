package com.alnebex.app.ui.zdx_course

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getSystemInfoData
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickVibrateListener
import com.alnebex.app.ext.visible
import com.alnebex.app.ui.zdx_course.entity.KeyWordsBean
import com.alnebex.app.ui.zdx_course.entity.KnowledgeEntity
import com.alnebex.app.ui.zdx_course.entity.SaveQuestionAnswerEntity
import com.alnebex.app.ui.zdx_course.entity.ZdxKnowledgeEntity
import com.alnebex.app.ui.zdx_course.model.NewSplashModel
import com.alnebex.app.util.TimeUtils

/**
 *
 * 动态题目:
 * 1单选 2八方定位图 3九宫格 4十二宫格 5配对 6 N个空 7快捷录入出生日期 8 简洁文章常规提交按钮10001完成测评
 **/
class DynamicQuestionFragment : BaseVmFragment<NewSplashModel>() {

    private lateinit var splashBean: KnowledgeEntity
    private var knowledge: ZdxKnowledgeEntity? = null
    private var optionOrder = 0
    var tvBtn: TextView? = null

    //题目序号
    var currentIndex = 0

    private fun showView() {
        // Clear the root first so a repeated call for a new question does not stack on the
        // previous question's views.
        requireView().findViewById<LinearLayout>(R.id.LLRoot).removeAllViews()
        // Cache the option order from the bean before any view is built.
        optionOrder = splashBean.optionOrder
        //添加顶部
        addTopView(splashBean.list)
        // Form codes follow the class header list; any value not listed falls through to the
        // update prompt at the end.
        when (splashBean.form) {
            //单选
            1 -> {
                // "A" and "B" share one builder; "B" passes 2 to it. Any other style only shows a
                // toast and adds no views or button.
                when (splashBean.styleForm) {
                    "A" -> {
                        addSelectViewA()
                    }

                    "B" -> {
                        addSelectViewA(2)
                    }

                    "C" -> {
                        addSelectViewC()
                    }

                    "D" -> {
                        addSelectViewD()
                    }

                    else -> {
                        ToastUtils.showShort("暂不支持该类型")
                    }
                }
            }
            //八方定位图
            2 -> {
                //八方定位图
                addCircleView()
            }
            //九宫格
            3 -> {
                addNineGongView()
            }
            //十二宫
            4 -> {
                addShiErGongView()
            }
            //配队
            5 -> {
                addPeiDuiView()
            }
            // 6 N个空
            6 -> {
                addTianKongAView(splashBean.styleForm)
            }
            // 7快捷录入出生日期
            7 -> {
                addBirthdayView()
            }
            // 8 简洁文章常规提交按钮
            8 -> {
                val include = createTvBtn(splashBean.button)
                requireView().findViewById<ConstraintLayout>(R.id.clContent).addView(include)
                // tvBtn is nullable, so if it is null no click handler is attached and the page
                // has no way forward.
                tvBtn?.singleClickVibrateListener {
                    nextPage()
                }
                // Back and collect controls are shown only when contentType is exactly "1".
                if (TextUtils.equals(splashBean.contentType, "1")) {
                    val llBack = include.findViewById<LinearLayout>(R.id.llBack)
                    val llCollect = include.findViewById<LinearLayout>(R.id.llCollect)
                    llBack.visible()
                    llCollect.visible()
                    val ivCollect = requireView().findViewById<ImageView>(R.id.ivCollect)
                    // Collected state is "1"; any other value, including null, starts unselected.
                    ivCollect.isSelected = TextUtils.equals(splashBean.isCollect, "1")
                    //上一页
                    llBack.singleClickVibrateListener {
                        // Index 0 has no previous page, so show a toast instead of asking the
                        // listener for index -1.
                        if (currentIndex == 0) {
                            ToastUtils.showShort("已经是第一页了~")
                            return@singleClickVibrateListener
                        }
                        onPageChangeListener?.nextPage(currentIndex - 1)
                    }

                    //收藏
                    llCollect.singleClickVibrateListener {
                        // Toggle the collected state: -1 when currently selected, 1 otherwise. The
                        // icon is flipped before the save call, so the new state shows whether or
                        // not the save succeeds.
                        val value =
                            if (requireView().findViewById<ImageView>(R.id.ivCollect).isSelected) {
                                -1
                            } else {
                                1
                            }
                        val ivCollect = requireView().findViewById<ImageView>(R.id.ivCollect)
                        ivCollect.isSelected = value == 1
                        saveCourseContent(value)
                    }
                }
            }
            //10001完成测评
            10001 -> {
                val includeView = LayoutInflater.from(getMActivity())
                    .inflate(
                        R.layout.include_test_finish_layout,
                        requireView().findViewById<LinearLayout>(R.id.LLRoot)
                    )
                val tvTitle = includeView.findViewById<TextView>(R.id.tv_title)
                val tvText2 = includeView.findViewById<TextView>(R.id.tv_text2)
                val tvText3 = includeView.findViewById<TextView>(R.id.tv_text3)
                tvTitle.gone()
                val ivFinishQuestion = includeView.findViewById<ImageView>(R.id.iv_finish_question)
                ivFinishQuestion.setImageResource(R.mipmap.img_test_start)
                // A missing or non-numeric timerseconds becomes 0, which is then formatted and
                // shown as the time limit.
                val spentTime = knowledge?.timerseconds?.toIntOrNull() ?: 0
                val formatTimeDetailed = TimeUtils.formatTimeDetailed(spentTime)
                val content = "你有${formatTimeDetailed}的时间完成测评。"
                // Only the formatted time inside the sentence is highlighted in the accent colour.
                tvText2.text = TextUtil.highlightSearchKeywords(
                    content,
                    mutableListOf<KeyWordsBean>(
                        KeyWordsBean(
                            formatTimeDetailed,
                            "#25C2B3"
                        )
                    )
                )
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // This replaces tvText2's layout params entirely, so it becomes full width with a
                // 30dp top margin.
                layoutParams.topMargin = 30.getDp()
                tvText2.layoutParams = layoutParams

                tvText3.gone()

                val includeView1 = createTvBtn(splashBean.button)
                requireView().findViewById<ConstraintLayout>(R.id.clContent).addView(includeView1)
                tvBtn?.text = "开始挑战"
                //开始答题
                includeView1.singleClickVibrateListener {
                    nextPage()
                    // The timer starts after moving to the next page. It is skipped when
                    // parentActivity is null.
                    parentActivity?.startTime()
                }
            }
//显示无数据  按钮返回
            10002 -> {
                val createImageView = createImageView()
                createImageView.setImageResource(R.mipmap.img_wushuju)
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL
                layoutParams.topMargin = 150.getDp()
                createImageView.layoutParams = layoutParams
                requireView().findViewById<LinearLayout>(R.id.LLRoot).addView(createImageView)
                val textView = TextView(getMActivity())
                textView.text = "暂无数据~"
                textView.textSize = 16f
                textView.setTextColor(Color.parseColor("#9C9C9C"))
                val layoutParams1 = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutParams1.gravity = Gravity.CENTER_HORIZONTAL
                textView.layoutParams = layoutParams1
                requireView().findViewById<LinearLayout>(R.id.LLRoot).addView(textView)
                val include = createTvBtn(splashBean.button)
                requireView().findViewById<ConstraintLayout>(R.id.clContent).addView(include)
                // In the no-data state the button closes the hosting activity.
                tvBtn?.text = "返回上一级"
                tvBtn?.singleClickVibrateListener {
                    parentActivity?.finish()
                }
            }

            else -> {
                requireView().findViewById<LinearLayout>(R.id.LLRoot).removeAllViews()
                LayoutInflater.from(getMActivity())
                    .inflate(
                        R.layout.hint_update_apk_layout,
                        requireView().findViewById<LinearLayout>(R.id.LLRoot)
                    )
                // The update prompt ignores the bean's button data.
                val include = createTvBtn(null)
                requireView().findViewById<ConstraintLayout>(R.id.clContent).addView(include)
                tvBtn?.text = "点击按钮，即刻更新"
                tvBtn?.singleClickVibrateListener {
                    // The callback is empty, so nothing happens here after the system info
                    // request.
                    getSystemInfoData { }
                }
            }
        }
    }


    interface OnPageChangeListener {
        /**
         * type defaults to 0 when callers leave it out.
         */
        fun nextPage(index: Int, type: Int? = 0)
        fun saveAnswerCallBack(entity: SaveQuestionAnswerEntity)
        fun pauseTime()
        fun submitBirthday(map: Map<String, String>)
    }

    /**
     * Page changes and answer saves are silently skipped while this is null.
     */
    var onPageChangeListener: OnPageChangeListener? = null
    var parentActivity: NewQuestionActivity? = null
}
