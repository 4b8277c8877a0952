/*
 * Runs a timed exam screen. It reads a paper id, a hint list and a start time from the intent and
 * asks the view model for the questions; the observer then normalizes each question's options,
 * groups case questions by serial number and shows the first question. Tapping an option changes
 * the current question's check flags and grade, and the navigation buttons move currentIndex and
 * redraw everything through showCurrentQuestion, which also reshapes the layout for pictures, case
 * pages or case images. A main-thread handler counts elapsed seconds. Passing the last question
 * leads to allQuesAnswer, which offers submission or lists unanswered questions; submission totals
 * scores per category and opens the result screen on success.
 */
package com.alnebex.app.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.CaseQuestionNumAdapter
import com.alnebex.app.adapter.TestPaperOptionsAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.AnswerSheetBean
import com.alnebex.app.bean.AnswerSheetItemBean
import com.alnebex.app.bean.CommitAnswerBean
import com.alnebex.app.bean.DataBean
import com.alnebex.app.bean.TestPaperDetailBean
import com.alnebex.app.dialog.AnswerSheetDialog
import com.alnebex.app.dialog.ConfirmSubmissionDialog
import com.alnebex.app.dialog.StartAnswerHintDialog
import com.alnebex.app.entity.OptionsItemBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.isListNotEmpty
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.util.DateUtils
import com.alnebex.app.util.MyTextUtils
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import kotlinx.android.synthetic.main.activity_test_paper_answer.*

class TestPaperAnswerActivity : BaseVmActivity<QAViewModel>() {
    // Questions in display order, filled by the observer. currentIndex points into this list, and
    // every answer and navigation step reads or changes the entry at that index.
    private var dataList: ArrayList<TestPaperDetailBean> = arrayListOf()
    private var hintDialog: StartAnswerHintDialog? = null
    // -1 marks a missing intent extra, which fetchData treats as bad data.
    private var examPaperID = -1
    // Index into dataList of the question on screen. It starts at 0, so the first question is
    // shown once loading finishes.
    private var currentIndex: Int = 0
    // answerQuestion adds to these counters on every option tap, so tapping the same question
    // several times adds to them several times.
    private var answerError: Int = 0
    private var answerRight: Int = 0
    // Parsed from a JSON array extra and handed to the hint dialog that opens on back.
    private var hintList: List<String>? = null
    // Written by loadUrl: true when the last case page URL was empty.
    private var urlIsEmpty = true

    // Maps a case question's SerialNO to the orderBy numbers of all questions sharing it, in
    // arrival order. For example, questions 21 and 22 with SerialNO 3 give 3 -> [21, 22].
    private var serialNumberMap: HashMap<Int,MutableList<Int>> =HashMap()

    // Passed unchanged from the intent to the submission map and to the result screen.
    private var startTime: String? = null

    // Only starts the request; the questions arrive later through the LiveData handled in
    // initObserver.
    override fun fetchData() {
        super.fetchData()
        examPaperID = intent.getIntExtra("ExamPaperID", -1)
        hintList = JSON.parseArray(intent.getStringExtra("hintList"), String::class.java)
        startTime = intent.getStringExtra("startTime")
        if (examPaperID == -1) {
            ToastUtils.showShort("数据异常")
            finish()
        }

        val map = HashMap<String, String>()
        map["ExamPaperID"] = examPaperID.toString()
        vm?.getExamInfo(map)
    }

    // The runnable posts itself again on every tick, so removing the pending post ends the whole
    // chain.
    private fun endTimer() {
        try {
            handler.removeCallbacks(runnable)
        } catch (e: Exception) {
        }
    }

    override fun createVm(): QAViewModel = QAViewModel()


    // Feeds the horizontal strip of orderBy numbers for the current case group.
    private val caseNumAdapter: CaseQuestionNumAdapter by lazy { CaseQuestionNumAdapter() }

    // Sets up the lists, dialogs, listeners and web view. optionsAdapter is a lazy property, so
    // its first use here creates it.
    @SuppressLint("SetTextI18n")
    override fun onCreateV(savedInstanceState: Bundle?) {
        rv_case_question_num.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rv_case_question_num.adapter = caseNumAdapter

        rv_select_list.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_select_list.adapter = optionsAdapter
        // position indexes the current question's options, because showCurrentQuestion gives the
        // adapter exactly that list.
        optionsAdapter.setOnItemClickListener { adapter, view, position -> answerQuestion(position) }

        // The dialogs must exist before initListener runs: it attaches listeners through safe
        // calls, so a dialog that is still null would silently get no listener.
        hintDialog = StartAnswerHintDialog(this@TestPaperAnswerActivity)
        confirmSubmissionDialog = ConfirmSubmissionDialog(this@TestPaperAnswerActivity)
        initListener()
        initWebView()
    }

    // Set once every question is answered and the confirm dialog has shown. While set,
    // clickNextQuestion no longer swaps in the submit button.
    private var isReturnCheck = false //是否点击过返回检查
    // Set by the previous-question button and cleared by clickNextQuestion.
    private var isClickLast = false //是否点击前一题
    // Elapsed seconds, raised by runnable. allQuesAnswer subtracts this value from 7200 to get the
    // remaining time.
    private var timeLong = 0 //计时
    private var confirmSubmissionDialog: ConfirmSubmissionDialog? = null //确认提交弹窗

    /**
     * 答题逻辑
     */
    private fun answerQuestion(position: Int) {
        //正确答案有几个
        var rightNum = 0
        // Counts options whose right is "1". For example, flags "1","0","1","0" give rightNum 2.
        dataList[currentIndex].options?.forEach {
            if (TextUtils.equals(it.right, "1")) rightNum += 1
        }

        // For type 1, every option is cleared and then only the tapped one is checked, so at most
        // one stays checked. Any other type toggles the tapped option.
        if (dataList[currentIndex].type == 1) {
            dataList[currentIndex].options?.indices?.forEach { dataList[currentIndex].options?.get(it)?.isCheck = 0 }
            dataList[currentIndex].options?.get(position)?.isCheck = 1
        } else { //多选

            if (dataList[currentIndex].options?.get(position)?.isCheck == 1) { //取消选中
                dataList[currentIndex].options?.get(position)?.isCheck = 0
            } else {
                dataList[currentIndex].options?.get(position)?.isCheck = 1
            }
        }

        //点击后选中的选项
        val checkedList = dataList[currentIndex].options?.filter { it.isCheck == 1 } ?: listOf()
        // A question is graded correct (answerType 1) only when every checked option is right and
        // the count reaches rightNum. With rightNum 2, checking A (right) gives size 1, so the
        // grade is 0; then checking C (right) gives size 2, so the grade is 1. Any wrong check
        // gives 0. all on an empty list is true, so unchecking everything grades 1 only when
        // rightNum is 0.
        if (checkedList.all { TextUtils.equals(it.right, "1") }) {
            if (checkedList.size >= rightNum) { //选中的都对且数量大于等于正确答案数量   全对
                answerRight += 1
                dataList[currentIndex].answerType = 1
            } else {
                dataList[currentIndex].answerType = 0
            }
        } else {
            answerError += 1
            dataList[currentIndex].answerType = 0
        }

        //当前选了做几个
        dataList[currentIndex].answerNum = dataList[currentIndex].options?.filter { it.isCheck == 1 }?.size ?: 0

        // Redraws the question so the adapter gets the new answerNum and enable state.
        showCurrentQuestion(dataList[currentIndex])
    }

    /**
     * 记录答题日志
     */
    private fun questionsAnswerLog(type: String) {
        // Sends the current question's QID, the given isright value and act "0" through the view
        // model.
        val bean = dataList[currentIndex]
        val map = HashMap<String, String>()
        map["qid"] = bean.QID.toString()
        map["isright"] = type
        map["act"] = "0"
        vm?.questionsAnswerLog(map)
    }

    /**
     *  显示当前题目
     */
    private fun showCurrentQuestion(bean: TestPaperDetailBean) {
        //题目图片
        if (bean.newPicture.isListNotEmpty()) {
            // A single picture is shown enlarged, with no close button, and the options drop to
            // one column. With no pictures or several pictures the options use two columns and the
            // enlarged frame is hidden.
            if (bean.newPicture?.size == 1) { //只有一张图片放大显示
                setOneOrTwoSpanCount(1)
                showMaxPic(bean.newPicture?.get(0).toString(), false)
            } else setOneOrTwoSpanCount(2)
        } else setOneOrTwoSpanCount(2)



        tv_question_num.text = "第" + bean.orderBy + "题" //题目序号
        tv_score.text = "(" + bean.score + "分)"

        var answerStr = ""
        // For questionType 0 the case number strip, background and page container start hidden.
        // caseType 1 can still reopen the page container.
        if (bean.questionType == 0) {//不是案例题  0
            ll_case_question_num.gone()
            ll_web_view.gone()
            tv_question_bg.gone()

            if (bean.caseType == 1) {
                ll_web_view.visible()
                ivCase.gone()
                // Takes the first case URL and strips every run of backslashes with the regex \\+,
                // so a\\b becomes ab. With no URL, an empty string is passed, and loadUrl then
                // hides the web view.
                val caseUrl = if (bean.caseUrl.isListNotEmpty()) bean.caseUrl?.get(0).toString().replace("\\\\+".toRegex(), "") else ""
                loadUrl(caseUrl)
            }
        } else {
            // Case questions show the numbers of their sibling questions taken from
            // serialNumberMap, with the current orderBy highlighted.
            ll_case_question_num.visible()
            if (bean.caseBackground.isNullOrEmpty()) {
                tv_question_bg.gone()
            } else {
                tv_question_bg.visible()
                tv_question_bg.text = "盘式背景：" + bean.caseBackground
            }

            caseNumAdapter.setList(serialNumberMap[bean.SerialNO])
            caseNumAdapter.setSelectPosition(bean.orderBy)

            if (bean.caseType == 1) {
                ll_web_view.visible()
                ivCase.gone()
                val caseUrl = if (bean.caseUrl.isListNotEmpty()) bean.caseUrl?.get(0).toString().replace("\\\\+".toRegex(), "") else ""
                loadUrl(caseUrl)
            } else if (bean.caseType == 2) {
                // For caseType 2 the web view is hidden, but its container stays visible to hold
                // the case image beside the half-width question.
                mWebView.gone()
                ivCase.visible()
                ivCase.loadNormal(bean.caseUrl?.get(0))
                ll_web_view.visible()
                setQuestionHalfScreen()
            } else {
                // Any other caseType gives the question the full width again and hides the whole
                // case area.
                reSetQuestionContent()
                mWebView.gone()
                ivCase.gone()
                ll_web_view.gone()
            }
        }

        // Highlights the current orderBy in the unanswered or check strip as well.
        unSelectNumAdapter.setSelectPosition(bean.orderBy)
        mTvTestQues.text = bean.content//题目

        // Adds a badge image before the question text: the single icon when type is 1, the double
        // icon otherwise.
        mTvTestQues.addImageTag {
            imageWidth = 33.getDp()
            imageHeight = 17.getDp()
            marginRight = 6.getDp()
            imageResource = if (TextUtils.equals("1", bean.type.toString())) R.mipmap.dt_single_x else R.mipmap.dt_double_x
        }

        val newPicture = bean.newPicture
        if (newPicture.isNullOrEmpty()) {
            mLlPic.gone()
        } else {
            // Thumbnails appear only for two or more pictures. Tapping one enlarges it, shows a
            // close button and switches the options to one column. The third slot is made
            // invisible rather than gone, so its space is kept.
            if (newPicture.size == 1) { //只有一张图片放大显示
                mLlPic.gone()
            } else if (newPicture.size > 1) {
                mLlPic.visible()
                mIvPic1.loadNormal(newPicture[0])
                mIvPic1.setOnClickListener {
                    showMaxPic(newPicture[0], true)
                    setOneOrTwoSpanCount(1)
                }

                mIvPic2.visible()
                mIvPic2.loadNormal(newPicture[1])
                mIvPic2.setOnClickListener {
                    showMaxPic(newPicture[1], true)
                    setOneOrTwoSpanCount(1)
                }

                //如果有第三张图片的显示
                if (newPicture.size > 2) {
                    mIvPic3.visible()
                    mIvPic3.loadNormal(newPicture[2])
                    mIvPic3.setOnClickListener {
                        showMaxPic(newPicture[2], true)
                        setOneOrTwoSpanCount(1)
                    }
                } else {
                    mIvPic3.inVisible() //占位
                }
            } else {
                mIvPic2.inVisible() //占位
                mIvPic3.inVisible() //占位
            }
        }


        //正确答案有几个
        var rightNum = 0
        var isAnswerNumLessThanRightNum = true //当前选项是否可点击

        bean.options?.forEach {
            if (TextUtils.equals(it.right, "1"))
                rightNum += 1
        }

        // The value passed to setIsEnable is false whenever answerNum is not -1 and below
        // rightNum. With rightNum 2, answerNum 0 or 1 gives false and answerNum 2 gives true.
        if (bean.answerNum != -1 && bean.answerNum < rightNum) {
            isAnswerNumLessThanRightNum = false
        }

        //计算答案
        bean.options?.withIndex()?.forEach { (index, options) ->
            if (TextUtils.equals("1", options.right)) {
                // Builds the answer letters from the right options: index 0 to 9 map to A to J,
                // and higher indexes add nothing. For example, right options at indexes 0 and 2
                // give AC.
                when (index) { //索引为0得出答案是A 索引为1得出的答案是B
                    0 -> {
                        answerStr += "A"
                    }
                    1 -> {
                        answerStr += "B"
                    }
                    2 -> {
                        answerStr += "C"
                    }
                    3 -> {
                        answerStr += "D"
                    }
                    4 -> {
                        answerStr += "E"
                    }
                    5 -> {
                        answerStr += "F"
                    }
                    6 -> {
                        answerStr += "G"
                    }
                    7 -> {
                        answerStr += "H"
                    }
                    8 -> {
                        answerStr += "I"
                    }
                    9 -> {
                        answerStr += "J"
                    }
                }
            }
        }

        // INVISIBLE rather than GONE keeps the layout steady on the first question.
        mTvLastQue.visibility = if (currentIndex == 0) View.INVISIBLE else View.VISIBLE
        // Passes the count and enable state to the adapter before the list, so the new rows are
        // built with them.
        optionsAdapter.setAnswerNum(bean.answerNum)
        optionsAdapter.setAnswerRight(rightNum)
        optionsAdapter.setIsEnable(isAnswerNumLessThanRightNum)
        optionsAdapter.setList(bean.options)
    }

    /**
     * 选项适配器
     */
    private val optionsAdapter: TestPaperOptionsAdapter by lazy { TestPaperOptionsAdapter() }

    /**
     * 加载网页
     */
    private fun loadUrl(webUrl: String) {
        // An empty URL hides the web view and restores full width, but loadUrl is still called
        // with the empty string.
        urlIsEmpty = TextUtils.isEmpty(webUrl)

        if (!urlIsEmpty) {
            setQuestionHalfScreen()
        } else {
            reSetQuestionContent()
        }

        mWebView.visibility = if (urlIsEmpty) View.GONE else View.VISIBLE

        mWebView.loadUrl(webUrl)
    }

    /**
     * 题目布局占半个屏幕
     */
    private fun setQuestionHalfScreen() {
        // The content width becomes screen width minus 400dp, and the question text half the
        // screen minus 75dp. For example, a 2000px screen at 2px per dp gives 1200px and 850px.
        // The options become a single column.
        mll_question_content.layoutParams.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(400f)
        mTvTestQues.layoutParams.width = ScreenUtils.getScreenWidth() / 2 - SizeUtils.dp2px(75f)
        rv_select_list.layoutManager = GridLayoutManager(this, 1)
    }

    /**
     * 重置题目内容
     */
    private fun reSetQuestionContent() {
        // Undoes the widths set by setQuestionHalfScreen. It leaves the options layout manager
        // unchanged.
        mll_question_content.layoutParams.width = 0
        mTvTestQues.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * 设置题目选项是一行两个还是，一行一个
     * @param spanCount 1 一个，2 两个
     */
    private fun setOneOrTwoSpanCount(spanCount: Int) {
        // A span of 1 goes with the enlarged picture frame and a span of 2 hides it. Each call
        // sets a new GridLayoutManager.
        fl_max_pic_layout.visibility = if (spanCount == 1) View.VISIBLE else View.GONE
        rv_select_list.layoutManager = GridLayoutManager(this, spanCount, RecyclerView.VERTICAL, false)
    }

    /**
     * 显示单选图片
     */
    private fun showMaxPic(url: String, isShowClose: Boolean = false) {
        fl_max_pic_layout.visibility = View.VISIBLE
        mIvMaxPic.loadNormal(url)

        // The close button appears only when a thumbnail was tapped, not when a single picture is
        // enlarged automatically.
        mIvClose.visibility = if (isShowClose) View.VISIBLE else View.GONE
    }

    /**
     * 处理下一题逻辑
     */
    private fun clickNextQuestion(bol: Boolean) {
        // Once no question has answerNum 0 and check mode is off, the unanswered strip is replaced
        // by the submit button. On the last index, control goes to allQuesAnswer instead of moving
        // forward.
        isClickLast = false

        //全部作答且未返回检查时显示提交按钮
        val unAnswered = dataList.filter { it.answerNum == 0 }.size
        if (unAnswered == 0 && !isReturnCheck) {
            ll_un_select.gone()
            tv_submit.visible()
        }

        if (currentIndex == dataList.size - 1) {
            allQuesAnswer()
        } else {
            currentIndex += 1
            showCurrentQuestion(dataList[currentIndex])
        }
    }


    // A new dialog is created each time the answer sheet is shown.
    private var answerSheetDialog: AnswerSheetDialog? = null
    private var isAnsweredComplete = false //是否作答完成
    private var notAnsweredCount = 0 //未作答数

    /**
     * 是否全部做完提交答案
     */
    private fun allQuesAnswer() {
        // Both collections are rebuilt from scratch, so results from an earlier call don't pile
        // up.
        answerSheetList.clear()
        mapSheet.clear()
        for (bean in dataList) {
            siftQuestionType("未答题", bean)
        }

        // siftQuestionType always creates this key, so an empty group means no question has
        // answerNum 0.
        val unAnsweredSheet = mapSheet["未答题"]
        if (unAnsweredSheet.isNullOrEmpty()) {
            // Turns on check mode: the strip is relabeled and filled with every question's
            // orderBy, so any question can be revisited.
            isReturnCheck = true
            tv_un_select.text = "检查题目"

            // For example, timeLong 600 leaves 6600 seconds, which is formatted into the
            // highlighted span of the dialog text.
            val remainFinishTime = 7200 - timeLong//剩余考试时间

            val str = "题目已全部作答，提交后无法修改\n考试剩余时间 ："
            val spanString = MyTextUtils.getSpanString(this, str, DateUtils().secondsToTime3(remainFinishTime), "", R.color.color_huo)


            isAnsweredComplete = true
            confirmSubmissionDialog?.show()
            confirmSubmissionDialog?.setContent(spanString, "返回检查")


            notAnsweredOrderByList.clear()
            for (i in dataList) {
                notAnsweredOrderByList.add(i.orderBy)
            }

            //未做题list
            ll_un_select.visible()
            tv_submit.gone()
            setNoAnswerList()
        } else {
            // Builds one sheet entry per group title. Only the unanswered group is ever filled
            // here.
            isReturnCheck = false
            tv_un_select.text = "未作答题目"
            for ((k, v) in mapSheet) {
                val answerSheetBean = AnswerSheetBean()
                answerSheetBean.title = k
                answerSheetBean.orderByList = v
                answerSheetList.add(answerSheetBean)
            }

            answerSheetDialog = AnswerSheetDialog(this@TestPaperAnswerActivity)
            answerSheetDialog?.setOnClickSubmitListener(object : AnswerSheetDialog.OnClickSubmitListener {
                // Recomputes the unanswered list when the dialog's submit is tapped, shows it in
                // the strip and jumps to the first one. first() relies on at least one unanswered
                // question remaining.
                override fun submitClick() {
                    notAnsweredList.clear()
                    notAnsweredOrderByList.clear()
                    notAnsweredList = dataList.filter { it.answerNum == 0 }.toMutableList()
                    notAnsweredOrderByList = dataList.filter { it.answerNum == 0 }.map { it.orderBy }.toMutableList()
                    ll_un_select.visibility = if (notAnsweredList.isEmpty()) View.GONE else View.VISIBLE

                    setNoAnswerList()

                    currentIndex = dataList.indexOf(notAnsweredList.first())
                    showCurrentQuestion(dataList[currentIndex])
                }
            })
            answerSheetDialog?.show()
            answerSheetDialog?.setData(answerSheetList)
        }
    }


    // Sets up the layout manager and adapter on each call, then hands notAnsweredOrderByList to
    // the adapter.
    private fun setNoAnswerList() {
        rv_un_select_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_un_select_list.adapter = unSelectNumAdapter
        unSelectNumAdapter.setNewInstance(notAnsweredOrderByList)
    }

    /**
     * 分组添加 mapSheet
     */
    private fun siftQuestionType(titleKey: String, bean: TestPaperDetailBean) {
        // The group is created even when this question adds nothing, so allQuesAnswer can test it
        // for emptiness.
        if (!mapSheet.containsKey(titleKey)) mapSheet[titleKey] = arrayListOf()

        val answerOrderBy = AnswerSheetItemBean()
        if (bean.answerNum == 0) {
            answerOrderBy.orderBy = bean.orderBy
            mapSheet[titleKey]?.add(answerOrderBy)
        }
    }

    // Answer-sheet entries rebuilt by allQuesAnswer for the sheet dialog.
    private val answerSheetList: MutableList<AnswerSheetBean> = mutableListOf()

    // Group title to unanswered orderBy items, filled by siftQuestionType.
    private val mapSheet: MutableMap<String, MutableList<AnswerSheetItemBean>> = mutableMapOf()


    /**
     * 数据监听
     */
    override fun initObserver() {
        // The same LiveData delivers both the loaded questions and the submission result, each
        // handled when present.
        vm?.liveData?.observe(this, Observer {
            it.examInfoBean?.let { emList ->
                dataList.clear()
                for (item in emList) {
                    // Options with empty text are dropped and copied as fresh beans with isCheck
                    // 0. The remaining indexes are the ones used for answer letters and submitted
                    // choices.
                    val optionList = arrayListOf<OptionsItemBean>()
                    item?.options?.forEach { optItem ->
                        if (!TextUtils.isEmpty(optItem.option)) {
                            val bean = OptionsItemBean()
                            bean.option = optItem.option
                            bean.right = optItem.right
                            bean.isCheck = 0
                            optionList.add(bean)
                        }
                    }

                    // Only case questions (questionType 1) are grouped by SerialNO for the number
                    // strip.
                    if (item.questionType == 1) {
                        if (serialNumberMap.containsKey(item.SerialNO))
                            serialNumberMap[item.SerialNO]!!.add(item.orderBy)
                        else
                            serialNumberMap[item.SerialNO] = mutableListOf(item.orderBy)
                    }

                    item?.options = optionList
                    dataList.add(item)
                }

                // Removing the pending post before posting again keeps a second delivery from
                // starting a parallel tick chain.
                handler.removeCallbacks(runnable)
                handler.postDelayed(runnable, 1000)

                // Requires at least one question in the list.
                showCurrentQuestion(dataList[currentIndex])
            }

            // On success, the score list built in submitQuestionChallenge goes to the result
            // screen and this screen closes. On failure, only a toast is shown.
            it.saveExamInfoBean?.let { reStr ->
                if (reStr) {
                    ToastUtils.showShort("交卷成功")
                    ActivityUtils.startActivity(Intent(this, TestPaperResultActivity::class.java).apply {
                        putExtra("scoreList", JSON.toJSONString(scoreList))
                        putExtra("examPaperID", examPaperID)
                        putExtra("startTime", startTime)
                    })
                    finish()
                } else {
                    ToastUtils.showShort("交卷失败")
                }
            }
        })
    }

    // Drives the strip of unanswered or, in check mode, all orderBy numbers.
    private val unSelectNumAdapter: CaseQuestionNumAdapter by lazy { CaseQuestionNumAdapter() }
    private var notAnsweredList: MutableList<TestPaperDetailBean> = mutableListOf()//未作答题目
    private var notAnsweredOrderByList: MutableList<Int> = mutableListOf()//未作答题目orderBy

    /**
     * 初始化监听
     */
    fun initListener() {
        // The back button only opens the hint dialog; its confirm callback submits the paper.
        iv_back.setOnClickListener {
            hintDialog?.show()
            hintDialog?.setData(hintList?.toMutableList())
            hintDialog?.setShowConfirm(true, "强制退出，自动交卷")
        }

        // Widths are reset first so that showCurrentQuestion reapplies the half-screen layout only
        // for questions that need it.
        mTvNextQ?.setOnClickListener {
            reSetQuestionContent()
            clickNextQuestion(true)
        }

        tv_submit.setOnClickListener { allQuesAnswer() }

        mIvClose.setOnClickListener {
            fl_max_pic_layout.gone()//放大的图片不显示
            setOneOrTwoSpanCount(2)//重置规格
        }

        // Jumps to the question whose orderBy matches the tapped number in the strip.
        unSelectNumAdapter.setOnItemClickListener { adapter, view, position ->
            currentIndex = dataList.indexOfFirst { it.orderBy == notAnsweredOrderByList[position] }
            showCurrentQuestion(dataList[currentIndex])
        }

        mTvLastQue?.setOnClickListener {
            isClickLast = true

            // On the first question this only shows a toast and leaves the layout untouched.
            if (currentIndex == 0) {
                ToastUtils.showShort("已是第一题")
                return@setOnClickListener
            }

            reSetQuestionContent()
            currentIndex -= 1
            showCurrentQuestion(dataList[currentIndex])
        }

        // onCountDown restarts the tick. Removing the pending post first avoids two chains
        // counting at once.
        hintDialog?.setOnCountDownListener(object : StartAnswerHintDialog.OnCountDownListener {
            override fun onCountDown() {
                handler.removeCallbacks(runnable)
                handler.postDelayed(runnable, 1000)
            }

            // Confirming the forced exit submits whatever has been answered.
            override fun confirm() {
                submitQuestionChallenge()
            }
        })

        confirmSubmissionDialog?.setOnClickListener(object : ConfirmSubmissionDialog.OnDialogClickListener {
            override fun clickConfirm() {
                submitQuestionChallenge()
            }

            override fun clickContinue() {
            }
        })
    }


    /**
     *  提交答卷
     */
    fun submitQuestionChallenge() {
        // When no question is answered, the screen closes without sending anything.
        val unAnswered = dataList.filter { it.answerNum == 0 }.size
        if (dataList.size == unAnswered) {
            finish()
            return
        }

        // LinkedHashMap keeps the keys in insertion order in the request.
        val map = LinkedHashMap<String, Any>()
        map["ExaminationPaperID"] = examPaperID.toString()
        map["StartTime"] = startTime.toString()

        var singleScore = 0
        var multipleScore = 0
        var caseScore = 0
        var discussScore = 0
        var totalScore = 0
        val answerDataList = arrayListOf<DataBean>()
        // Each question becomes a DataBean holding its qid, its answerType as a string and the
        // indexes of its checked options. For example, checking options 1 and 3 gives [1, 3].
        for (item in dataList) {
            val oitem = DataBean()
            oitem.qid = item.QID.toString()//题目id
            oitem.right = item.answerType.toString()//是否回答正确 1-正确 0-错误
            val userAnswer = arrayListOf<Int>()
            oitem.option = userAnswer
            item.options?.forEachIndexed { index, opt ->
                if (opt.isCheck == 1) {
                    userAnswer.add(index)
                }
            }

            answerDataList.add(oitem)
            // Only questions graded 1 score, bucketed by questionType and type. For example, two
            // correct single-choice questions worth 2 and one correct case question worth 5 give
            // single 4, case 5 and total 9.
            if (item.questionType == 0 && item.type == 1 && item.answerType == 1) {
                singleScore += item.score?.toInt() ?: 0
                totalScore += item.score?.toInt() ?: 0
            } else if (item.questionType == 0 && item.type == 2 && item.answerType == 1) {
                multipleScore += item.score?.toInt() ?: 0
                totalScore += item.score?.toInt() ?: 0
            } else if (item.questionType == 1 && item.answerType == 1) {
                caseScore += item.score?.toInt() ?: 0
                totalScore += item.score?.toInt() ?: 0
            } else if (item.questionType == 2 && item.answerType == 1) {
                discussScore += item.score?.toInt() ?: 0
                totalScore += item.score?.toInt() ?: 0
            }
        }

        // Kept in a field so the observer can pass it to the result screen after a successful
        // save.
        scoreList = mutableListOf()
        scoreList?.add(CommitAnswerBean(singleScore.toString(), "单选题"))
        scoreList?.add(CommitAnswerBean(multipleScore.toString(), "多选题"))
        scoreList?.add(CommitAnswerBean(caseScore.toString(), "案例题"))
        scoreList?.add(CommitAnswerBean(discussScore.toString(), "理论题"))
        map["QuestionInfo"] = scoreList!!
        map["totalScore"] = totalScore.toString()
        map["data"] = answerDataList
        vm?.saveExamInfo(map)
    }


    private var scoreList: MutableList<CommitAnswerBean>? = null

    // Bound to the main looper so that runnable can update tv_use_time directly.
    private var handler = Handler(Looper.getMainLooper())
    // Adds one second and posts itself again after 1000 ms, so after three runs timeLong is 3.
    // Only endTimer or a restart removes it.
    private val runnable = object : Runnable {
        @SuppressLint("SetTextI18n")
        override fun run() {
            timeLong++
            LogUtils.e("计时器：：：$timeLong")
            tv_use_time.text = DateUtils().secondsToTime2(timeLong)
            handler.postDelayed(this, 1000)
        }
    }


    // Configures the case page view: no caching, wide viewport at 25 percent initial scale,
    // single-column layout and zoom controls, with script enabled.
    fun initWebView() {
        val webSettings: WebSettings = mWebView.settings
        webSettings.allowFileAccess = true
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true

        webSettings.setSupportZoom(false)//false不显示缩放操作，true显示。
        webSettings.useWideViewPort = true
        mWebView.setInitialScale(25)

        //设置编码格式
        webSettings.defaultTextEncodingName = "utf-8"
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

        mWebView.overScrollMode = WebView.OVER_SCROLL_NEVER //webView滑动边界阴影问题
        mWebView.isHorizontalScrollBarEnabled = true
        mWebView.isVerticalScrollBarEnabled = true

        webSettings.loadsImagesAutomatically = true
        //不使用缓存
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        //设置缩放工具
        webSettings.displayZoomControls = true
        webSettings.builtInZoomControls = true
        webSettings.javaScriptEnabled = true

        // Registers this activity as a script object that loaded pages can call.
        mWebView.addJavascriptInterface(this, "Alnebex")
    }


    // Stops the tick chain so the handler doesn't keep posting after the screen is destroyed.
    override fun onDestroy() {
        super.onDestroy()
        endTimer()
    }

    // Locks the screen to landscape full screen. The half-screen widths are computed from this
    // screen width.
    override fun setActivityCommonConfig() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    override fun getLayoutId(): Int = R.layout.activity_test_paper_answer

}
