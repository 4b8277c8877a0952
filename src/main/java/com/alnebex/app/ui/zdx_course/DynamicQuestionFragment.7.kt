package com.alnebex.app.ui.zdx_course

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.VibrateUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.ext.singleClickVibrateListener
import com.alnebex.app.ui.kechengactivity.GridItemDecoration
import com.alnebex.app.ui.zdx_course.adapter.SplashSelect2Adapter
import com.alnebex.app.ui.zdx_course.adapter.SplashSelectDAdapter
import com.alnebex.app.ui.zdx_course.entity.KnowledgeEntity
import com.alnebex.app.ui.zdx_course.entity.Option
import com.alnebex.app.ui.zdx_course.model.NewSplashModel

class DynamicQuestionFragment : BaseVmFragment<NewSplashModel>() {

    private var isSplash: Boolean = true
    private lateinit var splashBean: KnowledgeEntity
    var optionList: MutableList<Option>? = null
    var answers: List<Int>? = null

    var tvBtn: TextView? = null



    // 添加 C 型选择题
    private fun addSelectViewC() {
        initOptionList()
        // Answers hold zero-based option positions; zero or one answer means single-select, so a
        // new tap replaces the previous choice.
        val isSingleSelect = (answers?.size ?: 0) <= 1


        val rvSelect = createRecyclerView()

        view!!.findViewById<LinearLayout>(R.id.LLRoot)?.addView(rvSelect)

        val adapter = SplashSelect2Adapter()

        rvSelect.layoutManager =
            GridLayoutManager(mActivity, 3, GridLayoutManager.VERTICAL, false)
        val decoration = GridItemDecoration.Builder(mActivity)
            .setColorResource(R.color.white)
            .setShowLastLine(false)
            .setVerticalSpan(R.dimen.dimen_item_span)
            .setHorizontalSpan(R.dimen.dimen_item_span)
            .build()
        rvSelect.addItemDecoration(decoration)
        rvSelect.adapter = adapter

        adapter.setNewInstance(optionList)

        // 创建按钮并添加到约束布局
        val tvBtn = createTvBtn(splashBean.button)
        view!!.findViewById<ConstraintLayout>(R.id.clContent).addView(tvBtn)
        this.tvBtn?.isEnabled = true

        var isCheck = false
        // isCheck picks the button's role: true evaluates the current selection, false moves on to
        // the next page.
        this.tvBtn?.singleClickVibrateListener {
            if (isCheck) {
                val correctCount = optionList?.count { it.isRight == true } ?: 0
                val selectCount = optionList?.count { it.isSelect == true } ?: 0

                // Correct only when the count of isRight options equals the answer count and
                // exactly that many options are selected, e.g. answers [0,2] with 0 and 2 chosen
                // gives 2 == 2 == 2; choosing 0, 1 and 2 gives 3 selected and fails.
                if (answers?.size == correctCount && selectCount == correctCount) {
                    // 回答正确
                    isCheck = false
                    playSound(true)
                    this.tvBtn?.text = "继续"
                    saveAnswer("1")
                    showHintDialog(true)
                } else {
                    // 回答错误
                    isCheck = splashBean.correctContinue != 0
                    this.tvBtn?.text = if (isCheck) "检查" else "继续"
                    playSound(false)
                    saveAnswer("0")
                    showHintDialog(false)
                }
                // Set after every evaluation and cleared by the next option tap, so the adapter
                // knows whether the shown state has been checked.
                adapter.check = true
            } else {
                // 进入下一页
                nextPage()
            }
        }

        // 处理启用逻辑
        if (splashBean.enabled != 0 || !isSplash) {
            this.tvBtn?.isEnabled = false
            isCheck = true
            // 监听选项点击
            adapter.setOnItemClickListener { _, _, position ->
                if (!isCheck) return@setOnItemClickListener
                this.tvBtn?.isEnabled = true

                // Single-select resets every option first so only the tapped one stays selected;
                // isRight is null when answers is null and then never counts as right.
                if (isSingleSelect) {
                    optionList?.forEach {
                        it.isSelect = false
                        it.isRight = false
                    }
                    optionList?.get(position)?.isSelect = true
                    optionList?.get(position)?.isRight = answers?.contains(position)
                    VibrateUtils.vibrate(50)
                } else {
                    optionList?.get(position)?.let {
                        // A null isSelect counts as unselected, so the first tap selects.
                        it.isSelect = !(it.isSelect ?: false)
                        it.isRight = answers?.contains(position)
                    }
                }
                adapter.check = false
                adapter.notifyDataSetChanged()
            }
        }
    }

    // 添加 D 型选择题
    private fun addSelectViewD() {
        initOptionList()
        val isSingleSelect = (answers?.size ?: 0) <= 1

        // 填充选择题布局并挂到根布局
        val selectView = LayoutInflater.from(mActivity).inflate(
            R.layout.splash_select_type_d, view!!.findViewById<LinearLayout>(R.id.LLRoot)
        )
        val rvSelect: RecyclerView = selectView.findViewById(R.id.rv_select)


        val tvTitle: TextView = selectView.findViewById(R.id.tvHz)



        // TextUtils.equals treats a null sex as not "1", so it falls to the "元女" branch.
        if (TextUtils.equals(splashBean.sex, "1")) {
            tvTitle.text = "元男"
            tvTitle.setTextColor(Color.parseColor("#0100FB"))
        } else {
            tvTitle.text = "元女"
            tvTitle.setTextColor(Color.parseColor("#FB0200"))
        }

        val adapter = SplashSelectDAdapter()
        rvSelect.layoutManager =
            GridLayoutManager(mActivity, 4, GridLayoutManager.VERTICAL, false)

        val decoration = GridItemDecoration.Builder(mActivity)
            .setColorResource(R.color.white)
            .setShowLastLine(false)
            .setVerticalSpan(R.dimen.dimen_29dp)
            .setHorizontalSpan(R.dimen.dimen_40dp)
            .build()
        rvSelect.addItemDecoration(decoration)
        rvSelect.adapter = adapter
        adapter.setNewInstance(optionList)

        val tvBtn = createTvBtn(splashBean.button)
        view!!.findViewById<ConstraintLayout>(R.id.clContent).addView(tvBtn)
        this.tvBtn?.isEnabled = true

        var isCheck = false

        this.tvBtn?.singleClickVibrateListener {
            if (isCheck) {
                val correctCount = optionList?.count { it.isRight == true } ?: 0
                val selectCount = optionList?.count { it.isSelect == true } ?: 0

                if (answers?.size == correctCount && selectCount == correctCount) {
                    // 回答正确
                    isCheck = false
                    playSound(true)
                    this.tvBtn?.text = "继续"
                    saveAnswer("1")
                    showHintDialog(true)
                } else {
                    // 回答错误
                    isCheck = splashBean.correctContinue != 0
                    this.tvBtn?.text = if (isCheck) "检查" else "继续"
                    playSound(false)
                    saveAnswer("0")
                    showHintDialog(false)
                }
                adapter.check = true
            } else {
                // 进入下一页
                nextPage()
            }
        }

        // Same gating as the C type: the button stays disabled until the first option tap.
        if (splashBean.enabled != 0 || !isSplash) {
            this.tvBtn?.isEnabled = false
            isCheck = true
            adapter.setOnItemClickListener { _, _, position ->
                if (!isCheck) return@setOnItemClickListener
                this.tvBtn?.isEnabled = true

                if (isSingleSelect) {
                    optionList?.forEach {
                        it.isSelect = false
                        it.isRight = false
                    }
                    optionList?.get(position)?.isSelect = true

                    optionList?.get(position)?.apply { isRight = answers?.contains(position) }
                    VibrateUtils.vibrate(50)
                } else {
                    optionList?.get(position)?.let {
                        it.isSelect = !(it.isSelect ?: false)
                        it.isRight = answers?.contains(position)
                    }
                }
                adapter.check = false
                adapter.notifyDataSetChanged()
            }
        }

    }


}
