package com.alnebex.app.ui.zdx_course

import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ScreenUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.CitysBean
import com.alnebex.app.ext.singleClickVibrateListener
import com.alnebex.app.ui.kechengactivity.GridItemDecoration
import com.alnebex.app.ui.zdx_course.adapter.PeiDuiAdapter
import com.alnebex.app.ui.zdx_course.adapter.SplashSelect2Adapter
import com.alnebex.app.ui.zdx_course.adapter.TargetAdapter
import com.alnebex.app.ui.zdx_course.entity.AnswersBean
import com.alnebex.app.ui.zdx_course.entity.KnowledgeEntity
import com.alnebex.app.ui.zdx_course.entity.Option
import com.alnebex.app.ui.zdx_course.entity.OptionMap
import com.alnebex.app.ui.zdx_course.model.NewSplashModel
import com.hyphenate.util.DensityUtil

class DynamicQuestionFragment : BaseVmFragment<NewSplashModel>() {

    private val options1Items: MutableList<String> = ArrayList()
    private val options2Items: MutableList<MutableList<String>> = ArrayList()
    private val options3Items: MutableList<MutableList<MutableList<String>>> = ArrayList()
    private var areaListData: List<CitysBean> = ArrayList()

    private lateinit var splashBean: KnowledgeEntity

    private lateinit var targetRecyclerView: RecyclerView
    private lateinit var suggestionRecyclerView: RecyclerView

    private val targetWords = mutableListOf<Option>()
    var answers: List<Int>? = null
    var optionList: MutableList<Option>? = null

    private var optionOrder = 0
    private var tvBtn: TextView? = null

    private var targetCurrentIndex = 0
    private fun initAreaBean() {
        // options1Items, options2Items and options3Items are parallel: index i is a province,
        // [i][j] one of its cities, [i][j][k] one of that city's areas.
        areaListData.forEach { options1Items.add(it.name) }
        areaListData.forEach { areaBean ->
            val cityList = mutableListOf<String>()
            val provinceAreaList = mutableListOf<MutableList<String>>()
            areaBean.city?.forEach { city ->
                city.name?.let { cityList.add(it) } ?: cityList.add("")

                val cityAreaList = mutableListOf<String>()
                city.area?.let { cityAreaList.addAll(it) }
                // Added even when empty, so every city has an area list at the same index.
                provinceAreaList.add(cityAreaList)
            }
            options2Items.add(cityList)
            options3Items.add(provinceAreaList)
        }
    }

    private fun addPeiDuiView() {
        //是否还可以点击配对
        var isSetAnswer = true
        //左侧已选择的内容
        var leftSelectText = ""
        //右侧应选择的内容
        var rightAnswerText = ""
        //左侧已选择的position
        var leftSelectPosition = -1
        //右侧应选择的position
        var rightAnswerPosition = -2
        try {
            // The JSON round trip converts the untyped options and answers into typed beans.
            val optionMap =
                JSON.parseObject(JSON.toJSONString(splashBean.options), OptionMap::class.java)
            //正确答案：左侧position -> 右侧position
            val answersBean =
                JSON.parseArray(JSON.toJSONString(splashBean.answers), AnswersBean::class.java)
            val map = HashMap<Int, Int>()
            // Answer entries with a null key or value are skipped, so that left row has no right
            // match and can never be paired correctly.
            answersBean.forEach { map[it.key ?: return@forEach] = it.value ?: return@forEach }
            val peiDuiRoot = LayoutInflater.from(mActivity)
                .inflate(R.layout.includ_pei_dui_layout, requireView().findViewById<LinearLayout>(R.id.LLRoot))
            val leftRecyclerView = peiDuiRoot.findViewById<RecyclerView>(R.id.peiDuiRecyclerView)
            val rightRecyclerView = peiDuiRoot.findViewById<RecyclerView>(R.id.peiDuiRecyclerView2)
            leftRecyclerView.layoutManager =
                LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            rightRecyclerView.layoutManager =
                LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            val peiDuiAdapter = PeiDuiAdapter()
            leftRecyclerView.adapter = peiDuiAdapter
            var leftList: MutableList<Option>? = null
            var rightList: MutableList<Option>? = null
            if (optionMap != null) {
                leftList = optionMap.a
                rightList = optionMap.b
            }
            peiDuiAdapter.setNewInstance(leftList)
            val peiDuiRightAdapter = PeiDuiAdapter()
            rightRecyclerView.adapter = peiDuiRightAdapter
            peiDuiRightAdapter.setNewInstance(rightList)

            val tvBtnView = createTvBtn(splashBean.button)
            val constraintLayout = requireView().findViewById<ConstraintLayout>(R.id.clContent)
            constraintLayout.addView(tvBtnView)
            tvBtn?.isEnabled = false
            tvBtn?.text = "继续"
            tvBtn?.singleClickVibrateListener {
                nextPage()
            }

            //配对结果是否已保存
            var isAnswerSaved = false
            peiDuiAdapter.setMyOnItemClickListener { _, position ->
                if (!isSetAnswer) {
                    return@setMyOnItemClickListener
                }
                //记录左侧选择，并按答案找出右侧应选择的选项
                leftSelectPosition = position
                leftSelectText = leftList?.getOrNull(position)?.toString() ?: ""
                rightAnswerPosition = map[position] ?: -2
                // getOrNull(-2) gives null, so a left row with no answer leaves rightAnswerText
                // empty.
                rightAnswerText = rightList?.getOrNull(rightAnswerPosition)?.toString() ?: ""
                peiDuiAdapter.notifyDataSetChanged()
            }

            peiDuiRightAdapter.setMyOnItemClickListener { _, position ->
                if (!isSetAnswer || leftSelectPosition == -1 || leftSelectText.isEmpty()) {
                    //没有选择左侧
                    return@setMyOnItemClickListener
                }
                // Both the position and the text must match the answer.
                val isCorrect = position == rightAnswerPosition &&
                        rightList?.getOrNull(position)?.toString() == rightAnswerText
                //只保存第一次配对的结果
                if (!isAnswerSaved) {
                    isAnswerSaved = true
                    saveAnswer(if (isCorrect) "1" else "0")
                }
                playSound(isCorrect)
                showHintDialog(isCorrect)
                if (isCorrect) {
                    //配对正确，可以继续
                    isSetAnswer = false
                    tvBtn?.isEnabled = true
                } else {
                    //配对错误，重新选择
                    leftSelectPosition = -1
                    leftSelectText = ""
                    rightAnswerPosition = -2
                    rightAnswerText = ""
                }
                peiDuiAdapter.notifyDataSetChanged()
                peiDuiRightAdapter.notifyDataSetChanged()
            }

        } catch (e: Exception) {
            Log.e("TAG", "addPeiDuiView: ${e.message}")
        }
    }

    private fun addTianKongAView(targetStyleType: String = "A") {
        // 初始化选项数据
        initOptionList()
        // 初始化目标词列表
        try {
            // One empty target slot per answer, typed like the first option; get(0) throws on an
            // empty optionList, which the catch only logs.
            answers?.forEach {
                targetWords.add(Option(mainType = optionList?.get(0)?.mainType))
            }
        } catch (e: Exception) {
            Log.e("addTianKongAView", "addTianKongAView: ${e.message}")
        }
        if (optionOrder == 1) {
            // With optionOrder 1, slots are filled from the last one backwards.
            targetCurrentIndex = targetWords.size - 1
        }
        // 初始化适配器和RecyclerView
        val pinCiLayout = LayoutInflater.from(mActivity)
            .inflate(R.layout.includ_layout_pinci, requireView().findViewById<LinearLayout>(R.id.LLRoot))
        targetRecyclerView = pinCiLayout.findViewById(R.id.targetRecyclerView)
        suggestionRecyclerView = pinCiLayout.findViewById(R.id.suggestionRecyclerView)
        var targetSpanCount = 1
        if (TextUtils.equals(targetStyleType, "A")) {
            // Style A puts every slot in one row; at least 1, because GridLayoutManager rejects a
            // span count below 1.
            targetSpanCount = if (targetWords.size > 0) targetWords.size else 1
        }
        //上方循环（可拼接）处理
        targetRecyclerView.layoutManager =
            GridLayoutManager(mActivity, targetSpanCount, GridLayoutManager.VERTICAL, false)
        val gridItemDecoration: GridItemDecoration = GridItemDecoration.Builder(mActivity)
            .setColorResource(R.color.white)
            .setShowLastLine(false)
            .setVerticalSpan(R.dimen.dimen_30dp)
            .setHorizontalSpan(R.dimen.dimen_16dp)
            .build()
        targetRecyclerView.addItemDecoration(gridItemDecoration)
        val targetAdapter = TargetAdapter()
        if (!TextUtils.equals(targetStyleType, "A")) {
            targetAdapter.setBgResList()
        }
        targetRecyclerView.adapter = targetAdapter
        targetAdapter.setNewInstance(targetWords)

        //下方可选选项
        val listPreRow: Int = if (splashBean.itemsPreRow == 0) 3 else splashBean.itemsPreRow
        val layoutManager =
            GridLayoutManager(mActivity, listPreRow, GridLayoutManager.VERTICAL, false)
        suggestionRecyclerView.layoutManager = layoutManager
        //item左右间距判断
        val span: Int
        when (listPreRow) {
            2 -> {
                span = R.dimen.dimen_20dp
            }

            3 -> {
                span = R.dimen.dimen_12dp
            }

            4 -> {
                span = R.dimen.dimen_item_span
            }

            else -> {
                span = R.dimen.dimen_12dp
            }
        }
        val suggestionDecoration: GridItemDecoration = GridItemDecoration.Builder(mActivity)
            .setColorResource(R.color.white)
            .setShowLastLine(false)
            .setVerticalSpan(span)
            .build()
        suggestionRecyclerView.addItemDecoration(suggestionDecoration)
        val suggestionAdapter = SplashSelect2Adapter()
        suggestionRecyclerView.adapter = suggestionAdapter
        suggestionAdapter.setNewInstance(optionList)

        suggestionAdapter.setOnItemClickListener { adapter, view, position ->
            val word = optionList?.get(position) ?: return@setOnItemClickListener
            onSuggestionSelected(view, word, targetSpanCount)
        }
        targetAdapter.setOnItemClickListener { adapter, view, position ->
            val word = targetWords[position]
            onTargetSelected(view.findViewById(R.id.targetTextView), word, position, targetSpanCount)
        }

        //验证答案
        val tvBtnView = createTvBtn(splashBean.button)
        //点击继续-全部判断答案正确 不正确 错误弹框（可重进判断）
        val constraintLayout = requireView().findViewById<ConstraintLayout>(R.id.clContent)
        constraintLayout.addView(tvBtnView)
        tvBtn?.isEnabled = false
        // True while the next click checks the answer; once false, the next click moves to the
        // next page.
        var isCheck: Boolean = true
        tvBtn?.singleClickVibrateListener {
            if (!isCheck) {
                nextPage()
                return@singleClickVibrateListener
            }
            val rightCount = optionList?.count { it.isRight == true } ?: 0
            val selectCount = optionList?.count { it.isSelect == true } ?: 0
            targetWords.forEachIndexed { index, option ->
                option.isRight = answers?.get(index) == optionList?.indexOf(option)
            }
            // Passes only when the right options number the answers and no extra option is
            // selected.
            if (answers != null && rightCount == answers!!.size && selectCount == rightCount) {
                //正确
                isCheck = false
                playSound(true)
                tvBtn?.text = "继续"
                saveAnswer("1")
                showHintDialog(true)
            } else {
                // With correctContinue 0, a wrong check also moves on at the next click; otherwise
                // the user may check again.
                isCheck = splashBean.correctContinue != 0
                tvBtn?.text = if (isCheck) "检查" else "继续"
                //不正确
                playSound(false)
                saveAnswer("0")
                showHintDialog(false)
            }
            //需要禁用
            targetAdapter.setCheck(true)
        }
    }

    private fun getItemHeight(itemPreRow: Int): Int {
        val spanVal = when (itemPreRow) {
            2 -> {
                20;
            }

            3 -> {
                12;
            }

            4 -> {
                10;
            }

            else -> 0;
        }
        // (screen width − gaps between columns) / columns. Example: 1080 px, 3 columns, 2 × 12 dp
        // = 24 dp = 72 px at density 3, so (1080 − 72) / 3 = 336 px.
        return (ScreenUtils.getScreenWidth() - DensityUtil.dip2px(
            mActivity,
            (spanVal * (itemPreRow - 1)).toFloat()
        )) / itemPreRow
    }

}
