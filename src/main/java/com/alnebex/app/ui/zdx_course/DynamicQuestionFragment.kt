/*
 * Builds and runs one question page inside NewQuestionActivity, choosing a layout from
 * splashBean.form and styleForm. The layouts are header text and media, several choice grids, a
 * circle chart, a nine-grid, a twelve-cell grid, two matching lists, fill-in slots fed by flying
 * animations, a birthday form, and start, empty or update screens. Every layout inflates into
 * LLRoot and adds its button to clContent through createTvBtn, which also sets the shared tvBtn
 * field. Button clicks alternate between a checking step and a continuing step: checking scores
 * the selection, plays a sound, opens the hint dialog and calls saveAnswer, and continuing asks
 * the host listener for the next page. The host must implement OnPageChangeListener, and the
 * fragment must be created through newInstance, because splashBean is only set there and showView
 * reads it in onCreateV.
 */
package com.alnebex.app.ui.zdx_course

import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.CitysBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ui.zdx_course.dialog.InputDialog
import com.alnebex.app.ui.zdx_course.dialog.QuestionFeedBackDialog
import com.alnebex.app.ui.zdx_course.dialog.QuestionHintDialog
import com.alnebex.app.ui.zdx_course.dialog.ZdxLevelCompleteDialog
import com.alnebex.app.ui.zdx_course.entity.BottomTipEntity
import com.alnebex.app.ui.zdx_course.entity.KnowledgeEntity
import com.alnebex.app.ui.zdx_course.entity.Option
import com.alnebex.app.ui.zdx_course.entity.SaveQuestionAnswerEntity
import com.alnebex.app.ui.zdx_course.entity.ZdxKnowledgeEntity
import com.alnebex.app.ui.zdx_course.model.NewSplashModel
import com.alnebex.app.util.MyTimeUtils
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.ext.getSystemInfoData
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickVibrateListener
import com.alnebex.app.ext.visible
import com.alnebex.app.ui.zdx_course.entity.KeyWordsBean
import com.alnebex.app.util.TimeUtils
import android.widget.CheckBox
import com.alnebex.app.ext.loadTLRound
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ScreenUtils
import com.alnebex.app.ui.kechengactivity.GridItemDecoration
import com.alnebex.app.ui.zdx_course.adapter.PeiDuiAdapter
import com.alnebex.app.ui.zdx_course.adapter.SplashSelect2Adapter
import com.alnebex.app.ui.zdx_course.adapter.TargetAdapter
import com.alnebex.app.ui.zdx_course.entity.AnswersBean
import com.alnebex.app.ui.zdx_course.entity.OptionMap
import com.hyphenate.util.DensityUtil
import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Typeface
import com.blankj.utilcode.util.VibrateUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ui.zdx_course.adapter.SplashNineGongAdapter
import com.alnebex.app.ui.zdx_course.adapter.SplashSelectAdapter
import com.alnebex.app.ui.zdx_course.view.CircleChartView
import com.alnebex.app.ui.zdx_course.adapter.SplashSelectDAdapter
import android.annotation.SuppressLint
import android.net.Uri
import com.alnebex.app.ui.zdx_course.entity.ContentBean
import android.view.View.VISIBLE
import android.widget.ImageView.ScaleType
import androidx.lifecycle.Observer
import com.alnebex.app.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.alnebex.app.ext.loadAvatar
import com.alnebex.app.ui.zdx_course.entity.ButtonBean
import android.app.Activity
import com.alnebex.app.ui.zdx_course.entity.FinishQuestionEntity
import com.alnebex.app.ui.zdx_course.entity.SavePracticeQuestionEntity

/**
 * Uses NewSplashModel as its view model, reached through getVm() and vm. It posts answers, problem
 * reports and course-content saves, and provides the liveData watched in initObserver.
 */
class DynamicQuestionFragment : BaseVmFragment<NewSplashModel>() {
    /**
     * Question data for this page. It is lateinit and assigned only in newInstance, so every
     * layout method assumes newInstance has already run.
     */
    private lateinit var splashBean: KnowledgeEntity

    /**
     * Set in onCreateV by casting mActivity. saveAnswer reads and updates its correctCount, and
     * showTestLayout reads and updates its isShowStar flags.
     */
    var parentActivity: NewQuestionActivity? = null

    /**
     * Supplies isTest and timerseconds. When it is null, showTestLayout moves straight on and the
     * start screen shows zero seconds.
     */
    private var knowledge: ZdxKnowledgeEntity? = null

    /**
     * Copied from splashBean in showView. In the fill-in layout, 0 fills slots from left to right,
     * and 1 starts at the last slot and fills from right to left.
     */
    var optionOrder = 0 //选项是否乱序

    // 当前是否启用中天易
    private var useZTYTime: Boolean = false

    /**
     * Star level, 1 to 3, chosen by showTestLayout. setTestLayout reads it to pick the star text,
     * and only this class writes it.
     */
    var starNum: Int = 0//星级数量
        private set

    /**
     * Moved by onSuggestionSelected and onTargetSelected. A value equal to targetWords.size, or -1
     * in right-to-left order, means every slot is filled.
     */
    private var targetCurrentIndex: Int = 0  // 为每个 targetRecyclerView 设置当前位置索引，初始为0

    //题目序号
    var currentIndex = 0

    /**
     * 根据星级改要求 如：1：文本内容1  2：文本内容2  3：文本内容3
     */
    private var starTexts: List<String>? = null

    /**
     * Star thresholds as strings, compared with parentActivity.correctCount in showTestLayout.
     * Entries that don't parse as integers are dropped there.
     */
    private var starRequirements: List<String>? = null

    /**
     * One player shared by the whole page. Each style 5 header row replaces it, and stopVoice
     * releases it when the fragment is destroyed.
     */
    var mediaPlayer: MediaPlayer? = null // 使用 MediaPlayer 类来播放音频

    /**
     * True only when pageType is "splash". In that mode saveAnswer posts nothing. Unless
     * splashBean.enabled is non-zero, the choice layouts are also display-only, and their button
     * goes straight to the next page.
     */
    var isSplash = true

    /**
     * true 单选  false 多选
     */
    private var shiErisSingleSelect = false

    /**
     * Selection state of the twelve-cell grid: each selected position maps to its cell view, in
     * insertion order. Single mode holds at most one entry, and multi mode holds one entry per
     * selected cell.
     */
    private var mapSelectedView: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Last cell selected in the twelve-cell grid, or -1 before any pick. Checking in single mode
     * compares it with answers[0].
     */
    private var selectPosition: Int = -1
    /**
     * True while the twelve-cell grid button should score the answer instead of moving on to the
     * next page.
     */
    private var shiErGongIsCheck: Boolean = false

    private var nsBean: MyTimeUtils.NSStringBean? = null
    /**
     * Lets only one slot-to-suggestion flight run at a time in onTargetSelected. It is cleared
     * when that animation ends or is cancelled.
     */
    private var isAnimating = false  // 标记是否正在动画中

    /**
     * Course id from newInstance, sent as CSID by saveCourseContent.
     */
    private var CSID = ""
    /**
     * Toggled by the save row in the birthday form and sent as save "1" or "0".
     */
    private var isSave = false

    /**
     * Chooses the endpoint in saveAnswer. "chuang" and "course" save an answer, "wrong" saves to
     * the wrong-question list, and any other value posts nothing.
     */
    private var pageType = ""//wrong：错题本

    /**
     * Correct option indexes parsed from splashBean.answers by initOptionList. Its size decides
     * between single and multiple choice and, in the fill-in layout, sets the number of slots.
     */
    var answers: MutableList<Int>? = null

    /**
     * Options parsed by initOptionList and handed to the adapters. Click handlers write isSelect
     * and isRight on its items, so checking only has to count those two flags.
     */
    var optionList: MutableList<Option>? = null

    // 提示
    private var bottomTipEntity: BottomTipEntity? = null

    /**
     * Fill-in slot row, assigned in addTianKongAView. The animation handlers read it, so they can
     * only run after that layout has been built.
     */
    private lateinit var targetRecyclerView: RecyclerView

    private lateinit var suggestionRecyclerView: RecyclerView

    /**
     * Host activity, set in onAttach. Every page move, timer pause, birthday submit and save
     * callback goes through it.
     */
    var onPageChangeListener: OnPageChangeListener? = null

    /**
     * Created on first use. showHintDialog fills it with the result and the analysis, and
     * onCreateV wires its buttons and its padding listeners.
     */
    private val hintDialog: QuestionHintDialog by lazy {
        QuestionHintDialog(mActivity)
    }

    private val feedBackDialog: QuestionFeedBackDialog by lazy {
        QuestionFeedBackDialog(mActivity)
    }

    /**
     * Reasons offered in the feedback dialog. The last entry opens a free-text input instead of
     * posting its own text.
     */
    private val feedBackList = mutableListOf(
        "图片不匹配/缺失",
        "选项重复/有歧义",
        "题目出错了/有歧义",
        "解析有问题",
        "其他问题"
    )

    /**
     * Text button of the current page, set by createTvBtn for every style except 2. Layouts call
     * createTvBtn first and configure tvBtn afterwards, so a style 2 image button leaves this
     * field unchanged.
     */
    var tvBtn: TextView? = null

    internal var pvOptions: OptionsPickerView<String>? = null
    internal var pvTime: TimePickerView? = null

    private var sex:String?= null
    /**
     * Comma-separated ids of the chosen province, city and area. Submission sends them only when
     * the split gives exactly three parts.
     */
    internal var addressStr: String = ""

    /**
     * Region tree that initAreaBean flattens into the three picker lists below.
     */
    internal var areaListData: MutableList<CitysBean> = ArrayList()
    /**
     * These three picker columns are kept in parallel: options1Items[i] is a province name,
     * options2Items[i] holds its city names, and options3Items[i][j] holds the areas of city j.
     */
    internal val options1Items: MutableList<String> = ArrayList()
    internal val options2Items: MutableList<MutableList<String>> = ArrayList()
    internal val options3Items: MutableList<MutableList<MutableList<String>>> = ArrayList()
    /**
     * Fill-in slots. Each slot holds either an option placed from the suggestions or an empty
     * Option that carries only mainType.
     */
    private val targetWords: MutableList<Option> = ArrayList()
    /**
     * Screen point each placed option flew from, so onTargetSelected can send it back to the same
     * spot.
     */
    private val suggestionPositions: MutableMap<Option, IntArray> = LinkedHashMap()

    /**
     * False while a suggestion is flying or when every slot is filled. While it is false, taps on
     * suggestions are ignored.
     */
    private var canSelectSuggestions  = true

    /**
     * Throws a RuntimeException at once when the host context does not implement
     * OnPageChangeListener, because all page navigation depends on it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnPageChangeListener) {
            onPageChangeListener = context
        } else {
            throw RuntimeException("$context must implement OnPageChangeListener")
        }
    }

    /**
     * Runs once the view exists. It binds parentActivity, connects the hint, feedback and input
     * dialogs, and then calls showView to build the page from splashBean.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {

        parentActivity = mActivity as NewQuestionActivity

        // The confirm button leads to showTestLayout only when correctContinue is 0. For any other
        // value this handler does nothing.
        hintDialog.setBtnSureClick {
            if (splashBean.correctContinue == 0) {
                showTestLayout()
            }

        }
        hintDialog.setOnShowListener {
            // Bottom padding follows the dialog height plus 30dp, so the last content is not
            // hidden behind the dialog. If the window or decor view is null, 70dp stands in for
            // the height.
            val height: Int = ((hintDialog.window?.decorView?.height ?: getDp(70)))
            view!!.findViewById<LinearLayout>(R.id.LLRoot)
                .setPadding(0, 0, 0, height + getDp(30))
        }


        hintDialog.setOnDismissListener {

            // 100dp is the padding kept whenever no hint dialog is shown.
            view!!.findViewById<LinearLayout>(R.id.LLRoot).setPadding(0, 0, 0, getDp(100))

        }

        // 点击反馈问题
        hintDialog.setFeedBackClick {
            feedBackDialog.show()
            feedBackDialog.setFeedList(feedBackList)
        }

        val inputDialog = InputDialog(mActivity)
        // The last index ("其他问题") opens the free-text dialog. Every other index posts its own
        // label as the report text.
        feedBackDialog.setOnItemClicked {
            if (feedBackList.size - 1 == it) {
                inputDialog.show()
            } else {
                postProblemReporting(feedBackList[it])
            }

        }
        // Free text from the input dialog is posted the same way as a preset reason.
        inputDialog.setCallBack {
            postProblemReporting(it)
        }

        showView()
    }

    /**
     * Builds the report body. CQID comes from cqid, falling back to contentID only when cqid is
     * empty. If both are empty, the map carries only Question.
     */
    private fun postProblemReporting(question: String) {
        val map = HashMap<String, String>()
        if (TextUtils.isEmpty(splashBean.cqid) && !TextUtils.isEmpty(splashBean.contentID)) {
            splashBean.contentID?.let { map["CQID"] = it }
        } else if (!TextUtils.isEmpty(splashBean.cqid)) {
            splashBean.cqid?.let { map["CQID"] = it }
        }
        map["Question"] = question
        getVm()?.postProblemReporting(map)
    }

    private val completeDialog: ZdxLevelCompleteDialog by lazy {
        ZdxLevelCompleteDialog(mActivity)
    }

    /**
     * Contract the host activity must implement. nextPage receives the target page index as its
     * first argument plus an optional second Int, and submitBirthday receives the form map built
     * in addBirthdayView.
     */
    interface OnPageChangeListener {
        fun nextPage(answerType:Int,pageIndex:Int? = 0)

        fun pauseTime()

        fun saveAnswerCallBack(saveQuestionAnswerEntity: SaveQuestionAnswerEntity)

        fun submitBirthday(map: Map<String, String>)
    }

    /**
     * Clears LLRoot, renders the header items, then branches on splashBean.form to build the body
     * and its button. Forms 1 to 8 are question and content types, 10001 is the test start screen,
     * 10002 is the empty state, and any other value shows an update prompt. Within form 1, style A
     * is a one-column list, B has two columns, C is a three-column grid and D a four-column grid
     * with a gender title.
     */
    private fun showView() {
        requireView().findViewById<LinearLayout>(R.id.LLRoot).removeAllViews()
        // Copied before any layout is built, so addTianKongAView and the suggestion animations see
        // this page's value.
        optionOrder = splashBean.optionOrder
        //添加顶部
        addTopView(splashBean.list)
        when (splashBean.form) {
            //单选
            1 -> {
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
                        // An unknown single-choice style shows only the header and a toast, and no
                        // button is added.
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
                addTianKongAView(splashBean.styleForm ?: "A")
            }
            // 7快捷录入出生日期
            7 -> {
                addBirthdayView()
            }
            // 8 简洁文章常规提交按钮
            8 -> {
                // Form 8 is a content page, and its button only advances to the next page.
                val include = createTvBtn(splashBean.button)
                requireView().findViewById<ConstraintLayout>(R.id.clContent).addView(include)
                tvBtn?.singleClickVibrateListener {
                    nextPage()
                }
                // Back and collect controls appear only when contentType is "1". The collect icon
                // starts selected when isCollect is "1".
                if (TextUtils.equals(splashBean.contentType, "1")) {
                    val llBack = include.findViewById<LinearLayout>(R.id.llBack)
                    val llCollect = include.findViewById<LinearLayout>(R.id.llCollect)
                    llBack.visible()
                    llCollect.visible()
                    val ivCollect = requireView().findViewById<ImageView>(R.id.ivCollect)
                    ivCollect.isSelected = TextUtils.equals(splashBean.isCollect, "1")
                    //上一页
                    llBack.singleClickVibrateListener {
                        // On the first page, back is refused with a toast. Otherwise the listener
                        // is asked for currentIndex - 1.
                        if (currentIndex == 0) {
                            ToastUtils.showShort("已经是第一页了~")
                            return@singleClickVibrateListener
                        }
                        onPageChangeListener?.nextPage(currentIndex - 1)
                    }

                    //收藏
                    llCollect.singleClickVibrateListener {
                        // The icon's current state decides the action: selected sends -1 to remove
                        // the collection, and unselected sends 1. The icon is flipped locally
                        // before the request is posted.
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
                // A timerseconds value that is missing or not an integer becomes 0 seconds.
                val spentTime = knowledge?.timerseconds?.toIntOrNull() ?: 0
                val formatTimeDetailed = TimeUtils.formatTimeDetailed(spentTime)
                val content = "你有${formatTimeDetailed}的时间完成测评。"
                // The formatted duration is highlighted inside the sentence in #25C2B3.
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
                layoutParams.topMargin = 30.getDp()
                tvText2.layoutParams = layoutParams

                tvText3.gone()

                val includeView1 = createTvBtn(splashBean.button)
                requireView().findViewById<ConstraintLayout>(R.id.clContent).addView(includeView1)
                tvBtn?.text = "开始挑战"
                //开始答题
                includeView1.singleClickVibrateListener {
                    nextPage()
                    parentActivity?.startTime()
                }
            }
//显示无数据  按钮返回
            10002 -> {
                // Form 10002 shows an empty-state image and text. Its button closes the host
                // activity instead of moving on.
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
                tvBtn?.text = "返回上一级"
                tvBtn?.singleClickVibrateListener {
                    parentActivity?.finish()
                }
            }

            else -> {
                // An unknown form replaces any header with an update hint. createTvBtn(null) gives
                // the default text button, and its click calls getSystemInfoData with an empty
                // callback.
                requireView().findViewById<LinearLayout>(R.id.LLRoot).removeAllViews()
                LayoutInflater.from(getMActivity())
                    .inflate(
                        R.layout.hint_update_apk_layout,
                        requireView().findViewById<LinearLayout>(R.id.LLRoot)
                    )
                val include = createTvBtn(null)
                requireView().findViewById<ConstraintLayout>(R.id.clContent).addView(include)
                tvBtn?.text = "点击按钮，即刻更新"
                tvBtn?.singleClickVibrateListener {
                    getSystemInfoData { }
                }
            }
        }
    }

    /**
     * 12宫
     */
    private fun addShiErGongView() {
        // Options are parsed first because both the mode choice below and the cell filling read
        // answers and optionList. A null answers list leaves shiErisSingleSelect at its current
        // value.
        initOptionList()
        answers?.let {
            // More than one answer forces multi-select; a single answer selects single mode.
            shiErisSingleSelect = it.size <= 1
        }
        val layoutChild = LayoutInflater.from(mActivity)
            .inflate(R.layout.includ_12gong_layout, requireView().findViewById<LinearLayout>(R.id.LLRoot))

        optionList?.let {
            // Thirteen cell ids are listed. Only the first optionList.size cells are filled, and
            // cells past that keep whatever the layout defines.
            val smallGridIds = listOf(
                R.id.small_grid_0,
                R.id.small_grid_1, R.id.small_grid_2,
                R.id.small_grid_3, R.id.small_grid_4, R.id.small_grid_5, R.id.small_grid_6, R.id.small_grid_7,
                R.id.small_grid_8, R.id.small_grid_9, R.id.small_grid_10,
                R.id.small_grid_11,R.id.small_grid_12
            )
            // 遍历每个小宫格容器
            for ((index, smallGridId) in smallGridIds.withIndex()) {
                // 检查是否还有选项可填充
                if (index < it.size) {
                    fillSmallGrid(layoutChild, smallGridId, it[index], index)
                }
            }
        }

        // The button starts enabled. When the page is answerable (enabled is non-zero or this is
        // not a splash page), it is disabled until a cell is tapped, and clicks go through the
        // check branch.
        val button = createTvBtn(splashBean.button)
       requireView().findViewById<ConstraintLayout>(R.id.clContent).addView(button)
        tvBtn?.isEnabled = true
        //点击后可以查看正误 或者点击正确按钮进入下一题视频播放
        if (splashBean.enabled != 0 || !isSplash) {
            tvBtn?.isEnabled = false
            shiErGongIsCheck = true
        }
        tvBtn?.singleClickVibrateListener {
            if (shiErGongIsCheck) {
                // In check mode, a null or empty answers list makes the click do nothing.
                answers?.run {
                    if (isNotEmpty()) {
                        // Single mode example: with answers [4], tapping cell 4 ends check mode
                        // and marks the cell correct. Any other cell keeps check mode only when
                        // correctContinue is non-zero.
                        if (shiErisSingleSelect) {
                            // 单选  判断  与选中的是否一样
                            if (this.isEmpty() || this[0] != selectPosition) {
                                shiErGongIsCheck = splashBean.correctContinue != 0
                                updateUI(false, true, selectPosition)
                            } else {
                                shiErGongIsCheck = false
                                updateUI(true, true, selectPosition)
                            }
                        } else {
                            // 多选判断  选中的与答案是否完全一致
                            val set = mapSelectedView.keys.toSet()
                            // The comparison is on sets, so order doesn't matter. With answers [1,
                            // 3], cells 3 and 1 selected is a match, while cell 1 alone or cells
                            // 1, 3 and 5 are not.
                            val hasMatch = answers?.toSet() == set
                            // As in single select, a match ends check mode; a miss keeps it only
                            // when correctContinue is non-zero.
                            shiErGongIsCheck = !hasMatch && splashBean.correctContinue != 0
                            updateUI(hasMatch,false,null)
                        }
                    }
                }
            } else {
                nextPage()
            }
        }

    }

    /**
     * Shared result step for the twelve-cell grid. The caller must update shiErGongIsCheck first,
     * because the button text reads it: a correct answer or a finished check shows "继续", and a
     * retry shows "检查". It then records splashBean.correct, plays the sound, opens the hint dialog
     * and saves "1" or "0".
     */
    private fun updateUI(isCorrect: Boolean,isSingleSelect:Boolean,selectPosition: Int?){
        splashBean.correct = isCorrect
        tvBtn?.text = if (isCorrect || !shiErGongIsCheck) "继续" else "检查" // 更新按钮文案
        playSound(isCorrect)
        if(isSingleSelect){
            // Single mode styles only the selected cell: a wrong answer gets
            // shadow_red_fb7b7b_round10 and a right one gets shadow_a3f0_round10. A null position
            // finds no view.
            mapSelectedView[selectPosition]?.run {
            setBackgroundResource(if(!isCorrect)R.drawable.shadow_red_fb7b7b_round10 else R.drawable.shadow_a3f0_round10)
        } }else{
            //多选
            answers?.let { rightAnswers ->
                mapSelectedView.forEach { (key, item) ->
                    item.run {
                        // Each selected cell is judged on its own: positions in answers get
                        // shadow_a3f0_round10 and the others the red background. Correct cells
                        // that were not selected are left unchanged.
                        setBackgroundResource(
                            if(key in rightAnswers)R.drawable.shadow_a3f0_round10  else R.drawable.shadow_red_fb7b7b_round10 )
                    }
                }
            }
        }
        showHintDialog(isCorrect)
        saveAnswer(if(isCorrect)"1" else "0")
    }

    /**
     * 填充小宫格
     * @param rootView 根视图
     * @param smallGridId 小宫格容器ID（如R.id.small_grid_1）
     * @param item 选项数据
     */
    private fun fillSmallGrid(rootView: View, smallGridId: Int,item: Option,position: Int) {
        // 获取小宫格实例
        val smallGrid = rootView.findViewById<View>(smallGridId)

        // 绑定小宫格内的视图
        val textView = smallGrid.findViewById<TextView>(R.id.small_title)
        // Options with mainType "2" hold an image address in mainTitle. Every other type shows
        // mainTitle as text, and whichever view is not used is hidden.
        val imageView = smallGrid.findViewById<ImageView>(R.id.imageView)


        // 判断是显示文字还是图片
        when{
            // mainType 不为 "2" 时显示文字，否则作为图片加载
            !TextUtils.equals(item.mainType,"2") -> {
                textView.text = item.mainTitle
                imageView.gone()
            }
            else -> {
                imageView.loadTLRound(item.mainTitle)
                textView.gone()
            }
        }

        // 设置点击监听
        if (splashBean.enabled != 0 || !isSplash){
            // Cells react only when the page is answerable, the same condition that puts the
            // button into check mode.
            smallGrid.singleClickVibrateListener {  onGridItemClick(smallGrid, item, position)}
        }
    }
    /**
     * 宫格点击事件处理（单选时只保留一个选中）
     * @param view 被点击的宫格视图
     * @param item 关联的选项数据（非空）
     * @param position 点击的位置（从0开始）
     */
    private fun onGridItemClick(view: View, item: Option, position: Int) {
        // 1. 点击后可以查看正误
        tvBtn?.isEnabled = true

        // 2. 更新选中状态（先取消之前的选中，再设置当前选中）
        if(shiErisSingleSelect){
            // Single mode first clears the old cell's background and drops it from the map, so at
            // most one cell stays marked.
            val remove = mapSelectedView.remove(selectPosition)
            //清空
            remove?.setBackgroundResource(R.drawable.shadow_background)
        }else{
            //多选 点击自己
            val view1 = mapSelectedView[position]
            // In multi mode, tapping a cell that is already selected unselects it and returns
            // early. selectPosition keeps its earlier value, and the button stays enabled.
            view1?.run {
                setBackgroundResource(R.drawable.shadow_background)
                mapSelectedView.remove(position)
                return
            }
        }
        //设置选中
        view.setBackgroundResource(R.drawable.shadow_blue_background)
        mapSelectedView[position] = view
        selectPosition = position
    }

    /**
     * 生日
     */
    //添加生日控件
    private fun addBirthdayView() {
        // Inflates the birthday form into LLRoot. The toggle rows, the gender boxes and the date
        // and address pickers write into fields that the submit button reads.
        val layoutChild = LayoutInflater.from(mActivity)
            .inflate(R.layout.layout_input_birthday, requireView().findViewById<LinearLayout>(R.id.LLRoot))
        val tvBirthday = layoutChild.findViewById<MyTextView>(R.id.mTvBirthdayValue)
        val cbSelectBoy = layoutChild.findViewById<CheckBox>(R.id.cb_select_boy)
        val cbSelectGirls = layoutChild.findViewById<CheckBox>(R.id.cb_select_girls)
        val mTvSelectAddress = layoutChild.findViewById<MyTextView>(R.id.mTvSelectAddress)
        val mLlTYCheck = layoutChild.findViewById<MyLinearLayout>(R.id.mLlTYCheck)
        val mIvTYTime = layoutChild.findViewById<MyImageView>(R.id.mIvTYTime)
        val mEtNickName = layoutChild.findViewById<MyEditText>(R.id.mEtNickName)
        val mLlSaveCheck = layoutChild.findViewById<MyLinearLayout>(R.id.mLlSaveCheck)
        val mIvSaveRecord = layoutChild.findViewById<MyImageView>(R.id.mIvSaveRecord)
        mLlTYCheck.singleClickVibrateListener {
            useZTYTime = !useZTYTime
            mIvTYTime.setImageResource(if (useZTYTime) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        }
        mLlSaveCheck.singleClickVibrateListener {
            isSave = !isSave
            mIvSaveRecord.setImageResource(if (isSave) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        }
        // Date and address picking are handled by BirthdayClick and AddressClick. Each receives
        // this fragment and the text view it fills.
        tvBirthday.singleClickVibrateListener(block = BirthdayClick(this, tvBirthday))
        // 设置单选逻辑
        cbSelectBoy.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // The two check boxes mirror each other: checking one unchecks the other, and
                // unchecking one checks the other. After the first pick exactly one stays checked,
                // and sex holds "1" or "2".
                sex = "1"
            }
            cbSelectGirls.isChecked = !isChecked
        }

        cbSelectGirls.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                sex = "2"
            }
            cbSelectBoy.isChecked = !isChecked
        }
        // 设置地址选择
        mTvSelectAddress.singleClickVibrateListener(block = AddressClick(this, mTvSelectAddress))
        //提交
        val button = createTvBtn(splashBean.button)
        requireView().findViewById<ConstraintLayout>(R.id.clContent).addView(button)
        // Checks run in the order sex, birthday, name, then address, and address is required only
        // while useZTYTime is on. The first missing value shows a toast and stops the submit.
        button.singleClickVibrateListener {
            if (TextUtils.isEmpty(sex)) {
                ToastUtils.showShort("请选择性别")
                return@singleClickVibrateListener
            }
            if(TextUtils.isEmpty(tvBirthday.text.toString())){
                ToastUtils.showShort("请选择生日")
                return@singleClickVibrateListener
            }
            if(TextUtils.isEmpty(mEtNickName.text)){
                ToastUtils.showShort("请输入姓名")
                return@singleClickVibrateListener
            }
            if(useZTYTime && TextUtils.isEmpty(addressStr)){
                ToastUtils.showShort("请选择地址")
                return@singleClickVibrateListener
            }
            // An empty addressStr splits into one empty part, so pid, sid and cid are sent only
            // when exactly three ids were chosen. For example, "p,s,c" gives pid p, sid s and cid
            // c.
            val listIds = addressStr.split(",")
            val map: MutableMap<String,String> = HashMap()
            map["usex"] = sex.toString()
            map["gl_birthday"] = tvBirthday.text.toString()
            if (listIds.size == 3) {
                map["pid"] = listIds[0]
                map["sid"] = listIds[1]
                map["cid"] = listIds[2]
            }
            // Both flags are sent as "1" or "0". The map goes to the host through submitBirthday,
            // not to the view model.
            map["is_truesun"] = if(useZTYTime)"1" else "0"
            map["save"] = if(!isSave)"0" else "1"
            map["name"] = mEtNickName.text.toString()
            onPageChangeListener?.submitBirthday(map)
        }
    }

    /**
     * Flattens areaListData into the three picker columns. Each province adds one name, one list
     * of city names and one list of area lists, which keeps all three lists index-aligned. Null
     * names become empty strings and null area lists become empty lists. It appends without
     * clearing, so a second call adds every province again.
     */
    internal fun initAreaBean() {
        areaListData.forEach { options1Items.add(it.name ?: "") }
        areaListData.forEach { areaBean ->
            val cityList = mutableListOf<String>()
            val provinceAreaList = mutableListOf<MutableList<String>>()
            areaBean.city?.forEach { city ->
                city.name?.let { cityList.add(it) } ?: cityList.add("")

                val cityAreaList = mutableListOf<String>()
                city.area?.let { cityAreaList.addAll(it) }
                provinceAreaList.add(cityAreaList)
            }
            options2Items.add(cityList)
            options3Items.add(provinceAreaList)
        }
    }

    /**
     * Builds the matching layout: a left list and a right list from options a and b, plus an
     * answer map from left position to right position. The user taps a left item, then a right
     * item. A correct pair locks both lists and enables "继续", and a wrong pair clears the left
     * pick so the user can try again.
     */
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
        // Position -1 means no left pick. The expected right position of -2 never equals a real
        // adapter position, so a left item with no answer entry can never be paired. Any exception
        // in this block is logged, and whatever was built before it stays on screen.
        try {
            // Options and answers are round-tripped through JSON to turn whatever splashBean holds
            // into an OptionMap and a list of AnswersBean.
            val optionMap =
                JSON.parseObject(JSON.toJSONString(splashBean.options), OptionMap::class.java)
            //正确答案：左侧position -> 右侧position
            val answersBean =
                JSON.parseArray(JSON.toJSONString(splashBean.answers), AnswersBean::class.java)
            val map = HashMap<Int, Int>()
            // Entries with a null key or value are skipped. For example, answers [{key 0, value
            // 2}, {key 1, value 0}] pair left 0 with right 2 and left 1 with right 0.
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
            // The button stays disabled until a correct pair is found. From then on it only moves
            // to the next page.
            tvBtn?.isEnabled = false
            tvBtn?.text = "继续"
            tvBtn?.singleClickVibrateListener {
                nextPage()
            }

            //配对结果是否已保存
            var isAnswerSaved = false
            peiDuiAdapter.setMyOnItemClickListener(object : PeiDuiAdapter.MyOnItemClickListener {
                override fun onItemClick(position: Int, item: Option) {
                    if (!isSetAnswer) {
                        return
                    }
                    //记录左侧选择，并按答案找出右侧应选择的选项
                    leftSelectPosition = position
                    // The expected right text is captured together with the expected position,
                    // because the right-side check requires both to match.
                    leftSelectText = leftList?.getOrNull(position)?.toString() ?: ""
                    rightAnswerPosition = map[position] ?: -2
                    rightAnswerText = rightList?.getOrNull(rightAnswerPosition)?.toString() ?: ""
                    peiDuiAdapter.notifyDataSetChanged()
                }

                override fun onErrorClick(position: Int, item: Option) {}
            })

            peiDuiRightAdapter.setMyOnItemClickListener(object : PeiDuiAdapter.MyOnItemClickListener {
                override fun onItemClick(position: Int, item: Option) {
                    if (!isSetAnswer || leftSelectPosition == -1 || leftSelectText.isEmpty()) {
                        //没有选择左侧
                        return
                    }
                    // The pair is correct only when the tapped right position is the mapped one
                    // and its text equals the text captured when the left item was tapped.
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

                override fun onErrorClick(position: Int, item: Option) {}
            })

        } catch (e: Exception) {
            Log.e("TAG", "addPeiDuiView: ${e.message}")
        }
    }

    /**
     * Builds the fill-in layout: a row of empty slots sized by answers, a grid of suggestions from
     * optionList, and a check button. Tapping a suggestion flies it into the next free slot, and
     * tapping a filled slot flies it back. The button becomes enabled only when the row is full.
     */
    private fun addTianKongAView(targetStyleType: String = "A") {
        // 初始化选项数据
        initOptionList()
        // 初始化目标词列表
        try {
            // Adds one placeholder slot per answer, each carrying the first option's mainType. If
            // optionList is null, the slots get a null mainType. If it is empty, get(0) throws on
            // the first answer, no slot is added and the error is logged.
            answers?.forEach {
                targetWords.add(Option(mainType = optionList?.get(0)?.mainType))
            }
        } catch (e: Exception) {
            Log.e("addTianKongAView", "addTianKongAView: ${e.message}")
        }
        // Right-to-left order starts at the last slot; three answers, for example, start at index
        // 2.
        if (optionOrder == 1) {
            targetCurrentIndex = targetWords.size - 1
        }
        // 初始化适配器和RecyclerView
        val pinCiLayout = LayoutInflater.from(mActivity)
            .inflate(R.layout.includ_layout_pinci, requireView().findViewById<LinearLayout>(R.id.LLRoot))
        targetRecyclerView = pinCiLayout.findViewById(R.id.targetRecyclerView)
        suggestionRecyclerView = pinCiLayout.findViewById(R.id.suggestionRecyclerView)
        // Style A puts all slots in one row with one column per slot, so four answers give four
        // columns. Other styles use a single column and call setBgResList on the adapter.
        var targetSpanCount = 1
        if (TextUtils.equals(targetStyleType, "A")) {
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

        // Suggestion taps pass the tapped view so the flight starts from that item. A null
        // optionList makes the tap do nothing.
        suggestionAdapter.setOnItemClickListener { adapter, view, position ->
            val word = optionList?.get(position) ?: return@setOnItemClickListener
            onSuggestionSelected(view, word, targetSpanCount)
        }
        // Slot taps pass the slot's targetTextView as the starting point of the flight back.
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
        var isCheck: Boolean = true
        // isCheck starts true here, unlike in the choice layouts, so splash pages are scored too.
        // A click scores the row, then either ends check mode on success or keeps it only when
        // correctContinue is non-zero. Once check mode is off, the next click goes to nextPage.
        tvBtn?.singleClickVibrateListener {
            if (!isCheck) {
                nextPage()
                return@singleClickVibrateListener
            }
            // A slot is right when the option it holds sits in optionList at the index that
            // answers expects for that slot. Example: answers [2, 0] with slots holding options 2
            // and 0 gives rightCount 2 and selectCount 2, which is correct; swapping the two gives
            // rightCount 0.
            targetWords.forEachIndexed { index, option ->
                option.isRight = answers?.get(index) == optionList?.indexOf(option)
            }
            val rightCount = targetWords.count { it.isRight == true }
            // Placed words are counted, not flagged: suggestionPositions finds a word by its fields.
            val selectCount = targetWords.count { optionList?.contains(it) == true }
            if (answers != null && rightCount == answers!!.size && selectCount == rightCount) {
                //正确
                isCheck = false
                playSound(true)
                tvBtn?.text = "继续"
                saveAnswer("1")
                showHintDialog(true)
            } else {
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

    /**
     * Width of one grid item: the screen width minus the gaps between items, divided by the items
     * per row. Example: a 1080px screen with 3 per row uses 12dp gaps, and two gaps make 24dp,
     * which is 72px at density 3, so (1080 - 72) / 3 = 336px. Row sizes other than 2, 3 or 4 use
     * no gap.
     */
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
        return (ScreenUtils.getScreenWidth() - DensityUtil.dip2px(
            mActivity,
            (spanVal * (itemPreRow - 1)).toFloat()
        )) / itemPreRow
    }

    /**
     * Clears the current lists and reparses options and answers from splashBean through a JSON
     * round trip, so each layout starts with fresh isSelect and isRight flags. If parsing throws,
     * the trace is printed, and any list not yet reassigned stays cleared.
     */
    private fun initOptionList() {
        optionList?.clear()
        answers?.clear()
        try {
            optionList = JSON.parseArray(
                JSON.toJSONString(splashBean.options),
                Option::class.java
            )
            answers = JSON.parseArray(
                JSON.toJSONString(splashBean.answers),
                Int::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Flies a copy of the tapped suggestion to the current slot and places the option there when
     * the flight ends. The gate closes at once and is reopened in onAnimationEnd only while free
     * slots remain, so rapid taps cannot send two words to the same slot.
     */
    private fun onSuggestionSelected(view: View, word: Option, targetSpanCount: Int) {
        if (!canSelectSuggestions) return
        canSelectSuggestions = false
        // 获取词语的起始位置（相对于屏幕）
        val suggestionLocation = IntArray(2)
        view.getLocationOnScreen(suggestionLocation)
        // Fixed pixel offsets move the start point into the item. The same shifted point is stored
        // in suggestionPositions and reused as the return point.
        suggestionLocation[0] += 80
        suggestionLocation[1] += 40
        suggestionPositions[word] = suggestionLocation

        // 获取目标RecyclerView中对应item的位置
        val layoutManager = targetRecyclerView.layoutManager
        val targetItemView = layoutManager?.findViewByPosition(targetCurrentIndex)

        val to = IntArray(2)
        if (targetItemView != null) {
            targetItemView.getLocationOnScreen(to)
            // With a single column, the slot's x is replaced by a point near the screen centre; on
            // a 1080px screen that is 540 - 70 = 470.
            if (targetSpanCount == 1) {
                to[0] = ScreenUtils.getScreenWidth() / 2 - 70
            } else {
                to[0] += 80
            }
            to[1] += 40
        } else {
            // 如果找不到对应的item，使用默认位置（目标RecyclerView的原点）
            targetRecyclerView.getLocationOnScreen(to)
            // If the slot is not laid out (findViewByPosition returned null), the word flies to
            // the row's top-left corner plus 50px.
            to[0] += 50
        }

        // 创建临时View用于动画
        val tempView = getTempView(word)
        // 将临时View添加到根容器（比如Activity的根布局）上，确保覆盖在最上层
        val fabricView = getMActivity().findViewById<ViewGroup>(android.R.id.content)
        // The copy is added to the activity's content view, so it draws above the fragment's
        // layout while it moves.
        fabricView.addView(tempView)
        tempView.x = suggestionLocation[0].toFloat()
        tempView.y = suggestionLocation[1].toFloat()
        // 创建属性动画
        val animator =  ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 500
        // 按动画进度把临时View从起点移动到终点
        animator.addUpdateListener { animation ->
            val fraction = animation.animatedValue as Float
            // Position is interpolated linearly. From x 100 to x 500, a fraction of 0.5 puts the
            // copy at 300.
            tempView.x = suggestionLocation[0] + (to[0] - suggestionLocation[0]) * fraction
            tempView.y = suggestionLocation[1] + (to[1] - suggestionLocation[1]) * fraction
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                fabricView.removeView(tempView)
                // The copy is removed before the slot is filled. The index check keeps a full row,
                // where the index is at size or at -1, from being written past its ends.
                if (targetCurrentIndex < targetWords.size && targetCurrentIndex > -1) {
                    targetWords[targetCurrentIndex] = word
                    targetRecyclerView.adapter?.notifyDataSetChanged()
                    // Order 0 fills slots left to right until the row ends. Otherwise it fills right to
                    // left until index -1. Either way a full row locks further picks and enables
                    // the button.
                    if (optionOrder == 0) {
                        targetCurrentIndex++
                        if (targetCurrentIndex >= targetWords.size) {
                            canSelectSuggestions = false
                            tvBtn?.isEnabled = true
                        } else {
                            canSelectSuggestions = true
                        }
                    } else {
                        targetCurrentIndex--
                        if (targetCurrentIndex <= -1) {
                            canSelectSuggestions = false
                            tvBtn?.isEnabled = true
                        } else {
                            canSelectSuggestions = true
                        }
                    }
                }
            }

            // A cancelled flight removes the floating copy, and the slot is not filled.
            override fun onAnimationCancel(animation: Animator) {
                fabricView.removeView(tempView)
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.start()
    }

    /**
     * Builds the floating copy. mainType "2" gives an image 86dp wide loaded from mainTitle, and
     * anything else gives bold text. A mainFontSize of "24" gives size 24, and null or "0" falls
     * back to 60. mainColor is applied only when it is set.
     */
    private fun getTempView(word: Option) : View {
        return if (word.mainType == "2") {
            val img = ImageView(getMActivity())
            img.loadNormal(word.mainTitle)
            val layoutParams = LinearLayout.LayoutParams(86.getDp(), LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL
            img.layoutParams = layoutParams
            img
        } else {
            val textView = TextView(getMActivity())
            textView.text = word.mainTitle
            val fontSize = word.mainFontSize?.takeIf { it?.toIntOrNull() != 0 }?.toFloat() ?: 60f
            textView.setTextSize(fontSize)
            textView.setTypeface(Typeface.DEFAULT_BOLD)
            if (!TextUtils.isEmpty(word.mainColor)) {
                textView.setTextColor(Color.parseColor(word.mainColor))
            }
            textView
        }
    }

    /**
     * Removes the tapped option from its slot, shifts the other words so the filled slots stay
     * together, and flies a copy back to where the option came from. Example with order 0: slots
     * [A, B, _, _] with next index 2; tapping A gives [B, _, _, _] with next index 1. With order 1
     * the empty slot is inserted at the front and the index moves right instead.
     */
    private fun onTargetSelected(view: View, word: Option, position: Int, targetSpanCount: Int) {
        if (isAnimating) return
        isAnimating = true
        // 获取目标词语的起始位置（相对于屏幕）
        val targetLocation = IntArray(2)
        view.getLocationOnScreen(targetLocation)
        // The start point uses the same offsets as onSuggestionSelected, including the
        // screen-centre x for a single column, so the flights in both directions line up.
        if (targetSpanCount == 1) {
            targetLocation[0] = ScreenUtils.getScreenWidth() / 2 - 70
        } else {
            targetLocation[0] += 80
        }
        targetLocation[1] += 40
        // 词语飞回到它原来所在的候选位置
        val suggestionLocation = suggestionPositions[word]
        if (suggestionLocation != null) {
            val tempView = getTempView(word)
            val fabricView = getMActivity().findViewById<ViewGroup>(android.R.id.content)
            fabricView.addView(tempView)
            targetWords.removeAt(position)
            // 用只带类型的空选项补位
            if (optionOrder == 0) {
                targetWords.add(Option(mainType = word.mainType))
                targetCurrentIndex--
            } else {
                targetWords.add(0, Option(mainType = word.mainType))
                targetCurrentIndex++
            }
            targetRecyclerView.adapter?.notifyDataSetChanged()
            tempView.x = targetLocation[0].toFloat()
            tempView.y = targetLocation[1].toFloat()
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.duration = 500
            animator.addUpdateListener { animation ->
                val fraction = animation.animatedValue as Float
                tempView.x = targetLocation[0] + (suggestionLocation[0] - targetLocation[0]) * fraction
                tempView.y = targetLocation[1] + (suggestionLocation[1] - targetLocation[1]) * fraction
            }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    fabricView.removeView(tempView)
                    // The button is disabled because the row is no longer complete.
                    canSelectSuggestions = true
                    tvBtn?.isEnabled = false
                    isAnimating = false
                }

                override fun onAnimationCancel(animation: Animator) {
                    fabricView.removeView(tempView)
                    isAnimating = false
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            animator.start()
        }
    }

    /**
     * Builds a three-column nine-grid of options. It is single choice when answers has at most one
     * entry; a tap then clears every flag, selects that cell and vibrates for 50ms. With more
     * answers, taps toggle cells. Selection and scoring work only when the page is answerable;
     * otherwise the enabled button goes straight to nextPage.
     */
    private fun addNineGongView() {
        initOptionList()
        //是否是单选题目
        var isSingleSelect = true
        if (answers != null && answers!!.size > 1) {
            isSingleSelect = false
        }
        val view = LayoutInflater.from(getMActivity())
            .inflate(
                R.layout.includ_nine_gong_layout,
                requireView().findViewById<LinearLayout>(R.id.LLRoot)
            )
        val nineRecyclerView = view.findViewById<RecyclerView>(R.id.nineRecyclerView)
        nineRecyclerView.layoutManager = GridLayoutManager(getMActivity(), 3, GridLayoutManager.VERTICAL, false)
        nineRecyclerView.addItemDecoration(
            GridItemDecoration.Builder(getMActivity())
                .setShowLastLine(true) //显示最后一行的下分割线
                .setHorizontalSpan(R.dimen.dimen_20dp)
                .setVerticalSpan(R.dimen.dimen_item_span)
                .setColor(Color.parseColor("#ffffff"))
                .build()
        )
        val nineGongAdapter = SplashNineGongAdapter()
        nineRecyclerView.adapter = nineGongAdapter
        nineGongAdapter.setNewInstance(optionList)
        val btnView = createTvBtn(splashBean.button)
        requireView().findViewById<ConstraintLayout>(R.id.clContent)
            .addView(btnView)
        tvBtn?.isEnabled = true
        var isCheck = false
        if (splashBean.enabled != 0 || !isSplash) {
            tvBtn?.isEnabled = false
            isCheck = true
            nineGongAdapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    if (!isCheck) {
                        return
                    }
                    tvBtn?.isEnabled = true
                    if (isSingleSelect) {
                        optionList?.forEach {
                            it.isSelect = false
                            it.isRight = false
                        }
                        optionList?.get(position)?.isSelect = true
                        // isRight is set from answers as each cell is picked, so scoring only has
                        // to count flags. Answers [0, 4] with cells 0 and 4 selected gives two
                        // right and two selected.
                        optionList?.get(position)?.isRight = answers?.contains(position)
                        VibrateUtils.vibrate(50)
                    } else {
                        optionList?.get(position)?.apply {
                            isSelect = !(isSelect ?: false)
                            isRight = answers?.contains(position)
                        }
                    }
                    nineGongAdapter.notifyDataSetChanged()
                }
            })
        }
        tvBtn?.singleClickVibrateListener {
            if (isCheck) {
                val rightAnswerCount = optionList?.count { it.isRight == true } ?: 0
                val selectCount = optionList?.count {it.isSelect == true} ?: 0
                // A correct answer needs the right count to equal the answer count and the
                // selected count to equal the right count. A null answers list is always wrong.
                if (answers != null && rightAnswerCount == answers?.size && selectCount == rightAnswerCount) {
                    splashBean.correct = true
                    isCheck = false
                    playSound(true)
                    tvBtn?.text = "继续"
                    saveAnswer("1")
                    showHintDialog(true)
                } else {
                    // After a wrong answer, checking continues only when correctContinue is
                    // non-zero. Otherwise the button turns to "继续", and the next click moves on.
                    isCheck = splashBean.correctContinue != 0
                    tvBtn?.text = if (isCheck) "检查" else "继续"
                    splashBean.correct = false
                    playSound(false)
                    showHintDialog(false)
                    saveAnswer("0")
                }
                nineGongAdapter.setCheck(true)
            } else {
                nextPage()
            }
        }
    }

    /**
     * Builds a circle chart from optionList and a check button. Picking a section selects only
     * that section and enables the button. Checking redraws the chart with the result flags, then
     * allows or blocks further section taps depending on whether another check is pending.
     */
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
        // The top margin is 100 raw pixels, while the chart size is converted from 315dp.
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
        // Check mode starts on whatever enabled and isSplash hold, so this layout is always
        // scored.
        var isCheck = true
        tvTextView?.let {
            requireView().findViewById<ConstraintLayout>(R.id.clContent).addView(it)
            tvBtn?.isEnabled = false
            tvBtn?.singleClickVibrateListener {
                if (isCheck) {
                    val rightCount = optionList?.count {
                        it.isRight ?: return@count false
                    } ?: 0
                    // 所有选中的数量
                    val selectCount = optionList?.count {
                        it.isSelect ?: return@count false
                    } ?: 0
                    optionList?.let {
                        circleChartView.setIsCheck(true)
                        circleChartView.setSectionTexts(it)
                    }

                    // The answer is right only if every selected option is correct and every
                    // correct option is selected. For example, answers [0, 2] with options 0 and 2
                    // selected gives rightCount = 2 and selectCount = 2; selecting only option 0
                    // gives rightCount = 1, which does not match the answer count.
                    if (answers?.size == rightCount && rightCount == selectCount) {
                        isCheck = false
                        playSound(true)
                        tvBtn?.text = "继续"
                        showHintDialog(true)
                        saveAnswer("1")

                    } else {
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
                // Runs after every click. Section taps stay possible only while another check is
                // pending: they are blocked after a correct answer or a final wrong one, and
                // allowed when a retry is permitted.
                circleChartView.setIsCanClickable(isCheck)
            }

        }

        circleChartView.setOnSectionSelectedListener(object : CircleChartView.OnSectionSelectedListener {


            override fun onSectionSelected(index: Int) {
                tvBtn?.isEnabled = true
                optionList?.forEach {
                    it.isSelect = false
                    it.isRight = false
                }
                // Result display is switched off on every new pick before the new section is
                // marked.
                circleChartView.setIsCheck(n = false)
                optionList?.get(index)?.isSelect = true
                optionList?.get(index)?.isRight = answers?.contains(index)
            }

        })


    }

    /**
     * Builds the list-style choice, with spanCount 1 for style A and 2 for style B, and the usual
     * check-then-continue button.
     */
    private fun addSelectViewA(spanCount: Int = 1) {
        initOptionList()
        // At most one answer means single choice. A null or empty answers list also counts as
        // single choice.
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
                    // In multiple choice, deselecting the last option disables the button again
                    // and resets its text to "检查".
                    if (optionList?.count { it.isSelect == true } == 0) {
                        tvBtn?.isEnabled = false
                        tvBtn?.text = "检查"
                    }
                }
                // Each pick calls setCheck(false) and each check calls setCheck(true), so the
                // adapter always knows whether results are being shown.
                selectAdapter.setCheck(false)
                selectAdapter.notifyDataSetChanged()
            }
        }
        tvBtn?.singleClickVibrateListener {

            if (isCheck) {
                val rightCount = optionList?.count {
                    it.isRight ?: return@count false
                } ?: 0
                // 所有选中的数量
                val selectCount = optionList?.count {
                    it.isSelect ?: return@count false
                } ?: 0
                // Example: answers [1] with option 1 selected gives rightCount 1 and selectCount
                // 1, so the answer is correct; selecting option 2 instead gives rightCount 0.
                if (answers?.size == rightCount && rightCount == selectCount) {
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
                selectAdapter.setCheck(true)
            } else {
                nextPage()
            }

        }


    }

    // 添加 C 型选择题
    private fun addSelectViewC() {
        // Builds a three-column grid choice in a RecyclerView created in code and appended to
        // LLRoot. It uses the same selection and check flow as the other choice layouts.
        initOptionList()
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
        // The local tvBtn holds the whole button view and shadows the field. The field, which
        // createTvBtn sets, is therefore reached as this.tvBtn.
        view!!.findViewById<ConstraintLayout>(R.id.clContent).addView(tvBtn)
        this.tvBtn?.isEnabled = true

        // The button listener is attached before check mode is set below. It reads isCheck at
        // click time, so the later assignment still applies.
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
                adapter.setCheck(true)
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
                        it.isSelect = !(it.isSelect ?: false)
                        it.isRight = answers?.contains(position)
                    }
                }
                adapter.setCheck(false)
                adapter.notifyDataSetChanged()
            }
        }
    }

    // 添加 D 型选择题
    private fun addSelectViewD() {
        // Builds a four-column grid choice from splash_select_type_d, with the same selection and
        // check flow as style C.
        initOptionList()
        val isSingleSelect = (answers?.size ?: 0) <= 1

        // 填充选择题布局并挂到根布局
        val selectView = LayoutInflater.from(mActivity).inflate(
            R.layout.splash_select_type_d, view!!.findViewById<LinearLayout>(R.id.LLRoot)
        )
        val rvSelect: RecyclerView = selectView.findViewById(R.id.rv_select)


        val tvTitle: TextView = selectView.findViewById(R.id.tvHz)



        // The title and its colour come from splashBean.sex: "1" shows "元男", and anything else,
        // including null, shows "元女".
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
                adapter.setCheck(true)
            } else {
                // 进入下一页
                nextPage()
            }
        }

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
                adapter.setCheck(false)
                adapter.notifyDataSetChanged()
            }
        }

    }

    /**
     * Records one result. Splash pages return at once, so their answers are neither counted nor
     * posted. A "1" raises parentActivity.correctCount, which showTestLayout later compares with
     * the star thresholds. The question id comes from CQID, or from contentID when CQID is empty.
     */
    fun saveAnswer(IsRight: String) {
        if (isSplash) return

        val answerMap = mutableMapOf<String, String>()
        //命题库id
        if (TextUtils.isEmpty(splashBean.CQID) && !TextUtils.isEmpty(splashBean.contentID)) {
            splashBean.contentID?.let { answerMap.put("CQID", it) }
        } else if (!TextUtils.isEmpty(splashBean.CQID)) {
            splashBean.CQID?.let { answerMap.put("CQID", it) }
        }
        //是否正确（1：答对）
        answerMap.put("IsRight", IsRight)
        if (TextUtils.equals("1", IsRight)) {
            parentActivity?.correctCount = parentActivity?.correctCount!! + 1
        }
        when (pageType) {
            "chuang" -> getVm()?.postSaveQuestionAnswer(answerMap)
            "course" -> getVm()?.postSaveQuestionAnswer(answerMap)
            "wrong" -> getVm()?.postSaveWrongQuestion(answerMap)
        }
    }

    /**
     * Posts a collect action for this content. Action is 1 to collect and -1 to remove, as chosen
     * by the collect button, and a missing type or id is sent as an empty string.
     */
    private fun saveCourseContent(action: Int) {
        val map = mutableMapOf<String, String>()
        map.put("CSID", CSID)
        map.put("ContentType", splashBean.contentType ?: "")
        map.put("ContentID", splashBean.contentID ?: "")
        map.put("Action", action.toString())
        getVm()?.postSaveCourseContent(map)
    }

    /**
     * Asks the host for the page after currentIndex, passing splashBean.finally as the second
     * argument.
     */
    private fun nextPage() {
        onPageChangeListener?.nextPage(currentIndex + 1, splashBean.finally)
    }

    /**
     * Renders the header items in order into LLRoot, according to style. "1" is text, "2" a
     * full-width image, "3" a centred row of pictures and "5" text with a play button; "4" or any
     * other value adds nothing.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun addTopView(topList: List<ContentBean>?) {
        topList?.forEachIndexed { index, contentBean ->
            when (contentBean.style) {
                "1" -> {
                    val textView = createTextView(
                        contentBean,
                        0,
                        index
                    )// 创建TextView
                    view!!.findViewById<LinearLayout>(R.id.LLRoot).addView(textView)
                    // Alignment "0" is left, "1" is right and anything else is centred. The same
                    // value sets both the text gravity and the view's gravity inside LLRoot.
                    textView.gravity = when (contentBean.textAlignment) {
                        "0" -> Gravity.LEFT
                        "1" -> Gravity.RIGHT
                        else -> Gravity.CENTER_HORIZONTAL
                    }
                    // A non-empty lineHeight other than 0 is added as extra line spacing, as
                    // given. An empty value or 0 gives 30dp.
                    if (!TextUtils.isEmpty(contentBean.lineHeight)) {
                        if (contentBean.lineHeight?.toFloat() != 0f) {
                            contentBean.lineHeight?.let { textView.setLineSpacing(it.toFloat(), 1f) }
                        } else {
                            textView.setLineSpacing(30.getDp().toFloat(), 1f)
                        }
                    } else {
                        textView.setLineSpacing(30.getDp().toFloat(), 1f)
                    }
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, // 宽度
                        LinearLayout.LayoutParams.WRAP_CONTENT  // 高度
                    )
                    // horizontalMargin and top are read as dp values when present and not "0".
                    // Otherwise the margins are 30dp on the sides and 20dp on top.
                    if (!TextUtils.isEmpty(contentBean.horizontalMargin) && !TextUtils.equals(contentBean.horizontalMargin, "0")) {
                        contentBean.horizontalMargin
                            ?.let {
                                params.leftMargin = it.toInt().getDp()
                                params.rightMargin = it.toInt().getDp()
                            } // 添加左右边距
                    } else {
                        params.leftMargin = 30.getDp()
                        params.rightMargin = 30.getDp()
                    }

                    if (!TextUtils.isEmpty(contentBean.top) && !TextUtils.equals(
                            contentBean.top,
                            "0"
                        )
                    ) {
                        contentBean.top
                            ?.let {
                                params.topMargin = it.toInt().getDp()
                            } // 添加顶部边距
                    } else {
                        params.topMargin = 20.getDp()
                    }
                    params.gravity = when (contentBean.textAlignment) {
                        "0" -> Gravity.LEFT
                        "1" -> Gravity.RIGHT
                        else -> Gravity.CENTER_HORIZONTAL
                    }
                    textView.layoutParams = params
                }

                "2" -> {
                    val picImg = createImageView()
                    view!!.findViewById<LinearLayout>(R.id.LLRoot).addView(picImg)
                    val paramsImageView = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, // 宽度
                        LinearLayout.LayoutParams.WRAP_CONTENT  // 高度
                    )
                    // Side margins of 15dp apply only outside splash pages. The top margin follows
                    // the same 20dp default as the text items.
                    if (!isSplash) {
                        paramsImageView.leftMargin = 15.getDp() // 添加左边距
                        paramsImageView.rightMargin = 15.getDp() // 添加右边距
                    }
                    if (contentBean.top.isNullOrEmpty() || TextUtils.equals(
                            contentBean.top,
                            "0"
                        )
                    ) {
                        paramsImageView.topMargin = 20.getDp()
                    } else {
                        contentBean.top
                            ?.let {
                                paramsImageView.topMargin = it.toInt().getDp()
                            }
                    } // 添加顶部边距
                    picImg.layoutParams = paramsImageView
                    picImg.loadNormal(contentBean.content)
                }

                "3" -> {
                    val linearLayout = LinearLayout(mActivity)
                    linearLayout.orientation = LinearLayout.HORIZONTAL
                    linearLayout.gravity = Gravity.CENTER
                    // 设置 LinearLayout 的布局参数
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.setMargins(15.getDp(), 22.getDp(), 15.getDp(), 10.getDp())

                    linearLayout.layoutParams = layoutParams
                    val screenWidth = ScreenUtils.getScreenWidth()
                    // Each picture is a square whose side is the screen width minus 20, 30 or
                    // 40dp, for one, two or more pictures. Example: a 1080px screen at density 3
                    // with two pictures gives 1080 - 90 = 990px per side.
                    val imgSize: Int = screenWidth - when (contentBean.pictures?.size) {
                        1 -> {
                            DensityUtil.dip2px(mActivity, 20f)
                        }

                        2 -> {
                            DensityUtil.dip2px(mActivity, 30f)
                        }

                        else -> {
                            DensityUtil.dip2px(mActivity, 40f)
                        }
                    }

                    contentBean.pictures?.forEachIndexed { index, bean ->
                        // 创建 ImageView
                        val imageView = createImageView()
                        // 设置 ImageView 的布局参数
                        val imageParams = LinearLayout.LayoutParams(
                            imgSize,
                            imgSize
                        )
                        imageParams.setMargins(20.getDp(), 0, 0, 0)
                        imageView.layoutParams = imageParams
                        linearLayout.addView(imageView)
                        imageView.loadNormal(bean)
                        imageView.setOnClickListener(ImageClickListener(index, imgSize, linearLayout, contentBean, this))
                    }
                    // 将 LinearLayout 添加到根布局
                    view!!.findViewById<LinearLayout>(R.id.LLRoot).addView(linearLayout)
                }

                "5" -> {
                    val linearLayout = LinearLayout(mActivity)
                    linearLayout.orientation = LinearLayout.HORIZONTAL
                    linearLayout.gravity = Gravity.CENTER_VERTICAL
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    if (!TextUtils.isEmpty(contentBean.top) && !TextUtils.equals(
                            contentBean.top,
                            "0"
                        )
                    ) {
                        contentBean.top
                            ?.let {
                                layoutParams.topMargin = it.toInt().getDp()
                            } // 添加顶部边距
                    } else {
                        layoutParams.topMargin = 20.getDp()
                    }
                    linearLayout.layoutParams = layoutParams
                    view!!.findViewById<LinearLayout>(R.id.LLRoot).addView(linearLayout)
                    val textView = createTextView(
                        contentBean,
                        0,
                        index
                    )// 创建TextView
                    linearLayout.addView(textView)
                    // Audio rows use 10dp as the default line spacing instead of 30dp.
                    if (!TextUtils.isEmpty(contentBean.lineHeight)) {
                        if (contentBean.lineHeight?.toFloat() != 0f) {
                            contentBean.lineHeight?.let { textView.setLineSpacing(it.toFloat(), 1f) }
                        } else {
                            textView.setLineSpacing(10.getDp().toFloat(), 1f)
                        }
                    } else {
                        textView.setLineSpacing(10.getDp().toFloat(), 1f)
                    }
                    val paramText = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, // 宽度
                        LinearLayout.LayoutParams.WRAP_CONTENT  // 高度
                    )
                    paramText.leftMargin = 15.getDp() // 添加左边距
                    paramText.gravity = when (contentBean.textAlignment) {
                        "0" -> Gravity.LEFT
                        "1" -> Gravity.RIGHT
                        else -> Gravity.CENTER_HORIZONTAL
                    }
                    textView.layoutParams = paramText

                    //语音播放图标
                    val voiceImg = createImageView()
                    linearLayout.addView(voiceImg)
                    val voiceImgParams = LinearLayout.LayoutParams(25.getDp(), 25.getDp())
                    voiceImgParams.leftMargin = 12.getDp()
                    voiceImgParams.topMargin = 10.getDp()
                    voiceImgParams.gravity = Gravity.TOP
                    voiceImg.layoutParams = voiceImgParams
                    voiceImg.setImageResource(R.mipmap.img_la_ba)
                    // 创建 MediaPlayer 实例
                    mediaPlayer?.release()
                    // The previous player is released before a new one is created from the first
                    // entry in pictures. With several style 5 rows, only the last row's player is
                    // kept in the field, and every play icon controls that one.
                    mediaPlayer = MediaPlayer.create(
                        context,
                        contentBean.pictures?.getOrNull(0)?.let { Uri.parse(it) })
                    voiceImg.singleClickVibrateListener {
                        // The icon toggles: it pauses while playing, and otherwise starts playback
                        // through playVoice.
                        if (mediaPlayer?.isPlaying == true) {
                            mediaPlayer?.pause()
                        } else {
                            playVoice("")
                        }
                    }
                }

                "4" -> {}
            }
        }
    }

    /**
     * Stops and releases the audio player before the fragment is destroyed.
     */
    override fun onDestroy() {
        stopVoice()
        super.onDestroy() // 调用父类的 onDestroy 方法
    }

    // 播放音频文件
    private fun playVoice(url: String) {
        // A start request while already playing is skipped. The completion listener is reattached
        // on every start.
        if (mediaPlayer?.isPlaying == true) return
        mediaPlayer?.setOnCompletionListener(PlayVoiceCompletionListener)
        mediaPlayer?.start() // 开始播放
    }

    // 停止播放音频
    fun stopVoice() {
        // The field is cleared after release, so play taps do nothing until addTopView creates a
        // new player.
        mediaPlayer?.let { player ->
            player.stop() // 停止播放
            player.release() // 释放资源
            mediaPlayer = null // 将 mediaPlayer 置为 null
        }
    }

    /**
     * Builds a header TextView. Keywords are highlighted only when the list is non-empty and every
     * entry has a name; otherwise, or if highlighting returns null, the plain content is shown. A
     * null fontSize or "0" becomes 18.
     */
    private fun createTextView(contentBean: ContentBean, bold: Int, position: Int): TextView {
        return TextView(mActivity).apply {
            id = View.generateViewId()
            val text = contentBean.content
            // 检查 contentBean.keyWords 非空且每个元素的 name 都不为空
            val keywordsList = contentBean.keyWords?.takeIf { it.isNotEmpty() && it.none { it.name.isNullOrEmpty() } }
            val lightKey = if (keywordsList != null) {

                TextUtil.highlightSearchKeywords(text, keywordsList) ?: contentBean.content
            } else {
                contentBean.content
            }
            setText(lightKey)
            // A parse error anywhere in this block skips the rest of the styling, but the text set
            // above stays.
            try {
                var fontSize = contentBean.fontSize
                if(fontSize == null || fontSize.toIntOrNull() == 0 ){
                    fontSize = "18"
                }
                setTextSize(fontSize.toFloat())

                // Weight rule: a bold value of 2 or more gives bold, below 2 gives normal, and an
                // empty value gives bold. So "1" is normal and "3" is bold.
                if (!TextUtils.isEmpty(contentBean.bold) && contentBean.bold!!.toInt() > 2) {
                    setTypeface(null, Typeface.BOLD);
                } else if (!TextUtils.isEmpty(contentBean.bold)) {
                    if (contentBean.bold!!.toInt() < 2) {
                        setTypeface(null, Typeface.NORMAL)
                    } else if (contentBean.bold!!.toInt() == 2) {
                        setTypeface(null, Typeface.BOLD);
                    }
                } else {
                    setTypeface(null, Typeface.BOLD)
                }
                // A non-zero bold argument adds a rounded stroke background and padding. Both
                // calls in addTopView pass 0.
                if(bold != 0){
                    setBackgroundResource(R.drawable.shape_stroke_1d_round15)
                    setPadding(31.getDp(),13.getDp(),31.getDp(),13.getDp())
                }
                if (!TextUtils.isEmpty(contentBean.color)) {
                    setTextColor(Color.parseColor(contentBean.color))
                } else {
                    setTextColor(Color.parseColor("#7F7F7F"))
                }


            } catch (e: Exception) {

            }
        }
    }

    /**
     * Builds the page button, anchored to the bottom of clContent by its layout params. Style 2
     * gives an image button with optional tips; a tap always moves to the next page, and tvBtn is
     * left as it was. Any other style, including a null bean, inflates the text button, stores its
     * text view in tvBtn and leaves click handling to the caller.
     */
    private fun createTvBtn(buttonBean: ButtonBean?): View {
        if (buttonBean?.style == 2) {
            val imgbtn =
                LayoutInflater.from(mActivity)
                    .inflate(R.layout.include_layout_circle_btn, null)
            val topTips  = imgbtn.findViewById<TextView>(R.id.tv_top_hint)
            val bottomTips  = imgbtn.findViewById<TextView>(R.id.tv_bottom_text_tips)
            val imageView  = imgbtn.findViewById<ImageView>(R.id.ivBtn)
            imageView.scaleType = ScaleType.FIT_XY
            val layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT // 高度自适应
            )
            layoutParams.bottomToBottom  = ConstraintLayout.LayoutParams.PARENT_ID
            imgbtn.layoutParams = layoutParams
            var params: LinearLayout.LayoutParams? = null
            // The image is resized only when both height and weight are non-zero. weight is used
            // as the width, in the units given.
            if(buttonBean.height!= null && buttonBean.height!=0 && buttonBean.weight!= null && buttonBean.weight!=0){
                params = LinearLayout.LayoutParams(buttonBean.weight!!, buttonBean.height!!)
                imageView.layoutParams = params
            }
            imageView.loadAvatar( buttonBean.picture)
            if(!buttonBean.topTips.isNullOrEmpty()){
                topTips.text = buttonBean.topTips
                topTips.visibility =VISIBLE
            }
            if(!buttonBean.bottomTips.isNullOrEmpty()){
                bottomTips.text = buttonBean.bottomTips
                bottomTips.visibility =VISIBLE
            }
            imageView.singleClickVibrateListener {
                nextPage()
            }
            return imgbtn
        } else {
            val rootView =
                LayoutInflater.from(mActivity).inflate(R.layout.include_layout_button, null)
            tvBtn = rootView.findViewById(R.id.btn_layout_text)
            val topTips = rootView.findViewById<TextView>(R.id.tv_layout_top_tips)
            val bottomTips = rootView.findViewById<TextView>(R.id.tv_layout_text_tips)
            if(!TextUtils.isEmpty(buttonBean?.name)){
                tvBtn?.text = buttonBean?.name
            }
            val layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT // 高度自适应
            )
            layoutParams.bottomToBottom  = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            rootView.layoutParams = layoutParams
            if(!buttonBean?.topTips.isNullOrEmpty()){
                topTips.text = buttonBean?.topTips
                topTips.visibility =VISIBLE
            }
            if(!buttonBean?.bottomTips.isNullOrEmpty()){
                // The bottom tip is wrapped in parentheses, so "30秒" is shown as "(30秒)".
                bottomTips.text = "(${buttonBean?.bottomTips})"
                bottomTips.visibility =VISIBLE
            }
            return rootView
        }

    }

    /**
     * Image views scale with FIT_XY and start full width with a wrap-content height. Most callers
     * then replace these layout params.
     */
    private fun createImageView(): ImageView {
        return ImageView(mActivity).apply {
            id = View.generateViewId()
            scaleType = ScaleType.FIT_XY
            val layoutParams = LinearLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT // 高度自适应
            )

            setLayoutParams(layoutParams)
        }
    }

    /**
     * RecyclerView for the style C grid, with 15dp margins on the sides and top and none at the
     * bottom.
     */
    private fun createRecyclerView(): RecyclerView {
        return RecyclerView(mActivity).apply {
            id = View.generateViewId()
            val layoutParams = LinearLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT // 高度自适应
            )
            layoutParams.setMargins(15.getDp(), 15.getDp(), 15.getDp(), 0)
            setLayoutParams(layoutParams)

        }
    }

    /**
     * Plays the right or the error hint file through the chat voice player, passing the file name
     * as given.
     */
    private fun playSound(right: Boolean) {
        //播放提示声音
        if (right) {
            EaseChatRowVoicePlayer.getInstance(mActivity).play4Other("right_hint.mp3", false,null)
        } else {
            EaseChatRowVoicePlayer.getInstance(mActivity).play4Other("error_hint.mp3", false,null)
        }
    }

    //注册观察者监听
    override fun initObserver() {
        super.initObserver()
        // Only answer-save results are forwarded, and the host receives them through
        // saveAnswerCallBack.
        vm?.liveData?.observe(
            this,
            Observer { bean ->
                bean?.saveQuestionEntity?.let {
                    onPageChangeListener?.saveAnswerCallBack(it)
                }
            })

    }

    /**
     * Decides what follows the hint dialog on a test page. Outside tests it moves on. With at
     * least three thresholds, it shows the star page for the first band reached whose isShowStar
     * flag is still set, clearing that flag and pausing the timer; if no band applies it moves on.
     * With fewer than three thresholds it does nothing.
     */
    private fun showTestLayout() {
        if(TextUtils.equals("1",knowledge?.isTest)){
            if(starRequirements!= null && (starRequirements as List<String>).size>=3){
                // 只取能解析为数字的星级要求
                val stars = (starRequirements as List<String>).mapNotNull { it.toIntOrNull() }
                // Non-numeric entries are dropped before indexing, so later values shift down:
                // ["3", "x", "9"] gives star1 3, star2 9 and star3 0.
                val star1 = stars.getOrNull(0) ?: 0
                val star2 = stars.getOrNull(1) ?: 0
                val star3 = stars.getOrNull(2) ?: 0
                // Example: with thresholds 3, 6 and 9 and a correctCount of 7, the first band
                // fails because 7 is not below 6. The second band matches and gives starNum 2, as
                // long as isShowStar2 is still true.
                if(star1 <= (parentActivity?.correctCount ?: 0) && star2 > (parentActivity?.correctCount ?: 0)){
                    if(parentActivity!=null && parentActivity!!.isShowStar1){
                        parentActivity?.isShowStar1 = false
                        onPageChangeListener?.pauseTime()
                        starNum = 1
                        setTestLayout()
                        return
                    }
                }
                if(star2 <= (parentActivity?.correctCount ?: 0) && star3 > (parentActivity?.correctCount ?: 0)){
                    if(parentActivity!=null && parentActivity!!.isShowStar2){
                        parentActivity?.isShowStar2 = false
                        onPageChangeListener?.pauseTime()
                        starNum = 2
                        setTestLayout()
                        return
                    }

                }
                if( star3 <= (parentActivity?.correctCount ?: 0)){
                    if(parentActivity!=null && parentActivity!!.isShowStar3){
                        parentActivity?.isShowStar3 = false
                        onPageChangeListener?.pauseTime()
                        starNum = 3
                        setTestLayout()
                        return
                    }

                }
                nextPage()
            }
        }else{
            nextPage()
        }
    }

    /**
     * Shows the dialog first, then fills it with the result, splashBean.analysis, the bottom tip
     * and correctContinue.
     */
    private fun showHintDialog(isRight:Boolean) {
        hintDialog.show()
        hintDialog.setDialogRightOrWrong(isRight, splashBean.analysis, bottomTipEntity,splashBean.correctContinue)

    }

    companion object {
        /**
         * Stores every input in fields of the new fragment. isSplash is true only when pageType is
         * "splash".
         */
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

    /**
     * 测试结束页布局处理
     */
    fun setTestLayout(finishEntity: FinishQuestionEntity? = null, timeElapsed: Int = 0) {
        // Replaces the page body with the finish layout. The button in clContent stays, so tvBtn
        // still refers to the page's existing text button.
        requireView().findViewById<LinearLayout>(R.id.LLRoot).removeAllViews()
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

        // Test pages show the star text for starNum, at index starNum - 1, or empty when that
        // index is out of range. When a finish result is passed, its star count, status texts and
        // remaining time replace these, and the button closes the activity with RESULT_OK.
        // Non-test pages show a fixed completion message.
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
                // Star index from the result: "3" gives 2, and "0", a negative value or a
                // non-number gives 0.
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
                // Remaining time is timerseconds minus timeElapsed; 600 and 125, for example, pass
                // 475 seconds to convertSecondsToMMSS. A missing limit gives 0.
                tvTimeDes.text =
                    TimeUtils.convertSecondsToMMSS(knowledge?.timerseconds?.toIntOrNull()
                        ?.minus(timeElapsed) ?: 0)
                tvPj.text = it.statusArr?.praiseText
                tvFinish.text = "${it.statusArr?.praiseProgress}%"
                // Only this branch attaches a new listener on a test page. Without finishEntity,
                // the button keeps its earlier handler.
                tvBtn?.let { btn ->
                    btn.singleClickVibrateListener {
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
        // Shows the level-complete dialog with the elapsed time and the result. Closing it
        // finishes the host activity with RESULT_OK.
        completeDialog.show()
        completeDialog.setTime(timeElapsed)
        completeDialog.setData(entity)
        completeDialog.setDialogCallBack(object :
            ZdxLevelCompleteDialog.OnDialogCallBack {
            override fun onCloseDialogClick() {
                parentActivity?.setResult(Activity.RESULT_OK)
                parentActivity?.finish()
            }
        })
    }

    /**
     * Each page creates its own NewSplashModel.
     */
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
}
