package com.alnebex.app.ui.zdx_course

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.VibrateUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.ext.singleClickVibrateListener
import com.alnebex.app.ui.zdx_course.adapter.SplashSelectAdapter
import com.alnebex.app.ui.zdx_course.entity.KnowledgeEntity
import com.alnebex.app.ui.zdx_course.entity.Option
import com.alnebex.app.ui.zdx_course.model.NewSplashModel
import com.alnebex.app.ui.zdx_course.view.CircleChartView
import com.hyphenate.util.DensityUtil

class DynamicQuestionFragment : BaseVmFragment<NewSplashModel>() {
    var optionList: MutableList<Option>? = null
    var answers: List<Int>? = null

    private lateinit var splashBean: KnowledgeEntity

    var tvBtn: TextView? = null
    private var isSplash = true
    private fun addCircleView() {
        initOptionList()
        // 创建你的 CircleChartView 实例
        val circleChartView = CircleChartView(mActivity!!)
        circleChartView.id = View.generateViewId()
        // 通过代码设置视图的布局参数
        val layoutParams = LinearLayout.LayoutParams(
            DensityUtil.dip2px(
                mActivity,
                315f
            ), DensityUtil.dip2px(mActivity!!, 315f)
        )
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL
        // The margins are raw pixels, while the chart size above is converted from dp.
        layoutParams.setMargins(0, 100, 0, 0)
        circleChartView.layoutParams = layoutParams
        optionList?.let {
            circleChartView.setSectionTexts(it)
        }
        // 获取你想要添加到的 LinearLayout
        val clContent = requireView().findViewById<LinearLayout>(R.id.LLRoot)

        // 将你的 CircleChartView 添加到 LinearLayout
        clContent.addView(circleChartView)
        val tvTextView = createTvBtn(splashBean.button)
        var isCheck = true
        tvTextView?.let {
            requireView().findViewById<ConstraintLayout>(R.id.clContent).addView(it)
            // The button stays disabled until a section is picked.
            tvBtn?.isEnabled = false
            tvBtn?.singleClickVibrateListener {
                if (isCheck) {
                    val i1 = optionList?.count {
                        // A null isRight counts as not right, and a null isSelect counts as not
                        // selected.
                        it.isRight ?: return@count false
                    } ?: 0
                    // 所有选中的数量
                    val i2 = optionList?.count {
                        it.isSelect ?: return@count false
                    } ?: 0
                    optionList?.let {
                        circleChartView.setIsCheck(true)
                        circleChartView.setSectionTexts(it)
                    }

                    // The answer is right only if every selected option is correct and every
                    // correct option is selected. For example, answers [0, 2] with options 0 and 2
                    // selected gives i1 = 2 and i2 = 2; selecting only option 0 gives i1 = 1,
                    // which does not match the answer count.
                    if (answers?.size == i1 && i1 == i2) {
                        isCheck = false
                        playSound(true)
                        tvBtn?.text = "继续"
                        showHintDialog(true)
                        saveAnswer("1")

                    } else {
                        // On a wrong answer, a nonzero correctContinue keeps the button in check
                        // mode so the user can try again. Zero switches the button to "继续", so the
                        // next tap moves on.
                        isCheck = splashBean.correctContinue != 0
                        tvBtn?.setText(
                            if (isCheck) {
                                "检查"
                            } else {
                                "继续"
                            }
                        )
                        playSound(false)
                        showHintDialog(false)
                        saveAnswer("0")

                    }

                } else {
                    nextPage()
                }
                // Sections stay tappable only while the button is still in check mode.
                circleChartView.setIsCanClickable(isCheck)
            }

        }

        circleChartView.setOnSectionSelectedListener(object : CircleChartView.OnSectionSelectedListener {


            // The chart allows only one choice: all flags are cleared before the tapped section is
            // marked.
            override fun onSectionSelected(index: Int) {
                tvBtn?.isEnabled = true
                optionList?.forEach {
                    it.isSelect = false
                    it.isRight = false
                }
                circleChartView.setIsCheck(n = false)
                optionList?.get(index)?.isSelect = true
                optionList?.get(index)?.isRight = answers?.contains(index)
            }

        })


    }

    private fun addSelectViewA(spanCount: Int = 1) {
        initOptionList()
        // With at most one answer, a tap replaces the selection; otherwise each tap toggles the
        // option.
        val isSelect = (answers?.size ?: 0) <= 1
        val inflate = LayoutInflater.from(mActivity)
            .inflate(
                R.layout.includ_select_layout,
                requireView().findViewById<LinearLayout>(R.id.LLRoot)
            )

        val rvSelect = inflate.findViewById<RecyclerView>(R.id.rv_select)
        val selectAdapter = SplashSelectAdapter()
        rvSelect.layoutManager = GridLayoutManager(mActivity, spanCount, RecyclerView.VERTICAL, false)
        rvSelect.adapter = selectAdapter
        selectAdapter.setNewInstance(optionList)
        val tvTextView = createTvBtn(splashBean.button)
        requireView().findViewById<ConstraintLayout>(R.id.clContent).addView(tvTextView)
        tvBtn?.isEnabled = true
        var isCheck = false
        // Item clicks are wired only in this case. Otherwise isCheck stays false and the enabled
        // button goes straight to nextPage.
        if (splashBean.enabled != 0 || !isSplash) {
            isCheck = true
            tvBtn?.isEnabled = false
            selectAdapter.setOnItemClickListener { adapter, view, position ->
                if (!isCheck)
                    return@setOnItemClickListener
                tvBtn?.isEnabled = true
                if (isSelect) {
                    optionList?.forEach {
                        it.isSelect = false
                        it.isRight = false
                    }
                    optionList?.get(position)?.isSelect = true
                    optionList?.get(position)?.isRight = answers?.contains(position)
                    VibrateUtils.vibrate(50)
                } else {
                    optionList?.get(position)?.let {
                        it.isSelect = !(it.isSelect ?: false)
                        it.isRight = answers?.contains(position)
                    }
                    // Deselecting every option in multi-select disables the button again.
                    if (optionList?.count { it.isSelect == true } == 0) {
                        tvBtn?.isEnabled = false
                        tvBtn?.text = "检查"
                    }
                }
                // Any edit clears the adapter's check flag, and only pressing check sets it again.
                selectAdapter.check = false
                selectAdapter.notifyDataSetChanged()
            }
        }
        tvBtn?.singleClickVibrateListener {

            if (isCheck) {
                val i1 = optionList?.count {
                    it.isRight ?: return@count false
                } ?: 0
                // 所有选中的数量
                val i2 = optionList?.count {
                    it.isSelect ?: return@count false
                } ?: 0
                if (answers?.size == i1 && i1 == i2) {
                    isCheck = false
                    playSound(true)
                    tvBtn?.text = "继续"
                    saveAnswer("1")
                    showHintDialog(true)
                } else {
                    isCheck = splashBean.correctContinue != 0
                    tvBtn?.text = if (isCheck) "检查" else "继续"
                    playSound(false)
                    saveAnswer("0")
                    showHintDialog(false)
                }
                selectAdapter.check = true
            } else {
                nextPage()
            }

        }


    }


}
