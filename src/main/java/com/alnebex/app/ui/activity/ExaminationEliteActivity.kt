/*
 * Runs a timed practice round of selected exam questions for the stored elite term and lets the
 * user answer them one at a time. fetchData asks QAViewModel for the question list, and the
 * LiveData observer turns the server answers into local option checks and an answerNum progress
 * counter. showCurrentQuestion then redraws the whole screen from questionList[currentIndex]. Each
 * tap goes through answerQuestion, which updates answerNum and uploads the choice once the
 * question is settled. On the last question the upload carries finish=1, and the reply supplies
 * percentData, which clickNextQuestion needs before it opens the result transition page.
 */
package com.alnebex.app.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.WebViewClient

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.tk.PercentData
import com.alnebex.app.dialog.tk.TKAnswerQuestionDialog
import com.alnebex.app.entity.AnswerItemBean
import com.alnebex.app.entity.OptionsItemBean
import com.alnebex.app.entity.QuestionItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.entity.UpCount
import com.alnebex.app.ext.getU_TK_ELITE_TERMID
import com.alnebex.app.ext.getU_TK_ELITE_TERMNAME
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.isAuditSwitch
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.ui.tiku.QuestionTransitionActivity
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import kotlinx.android.synthetic.main.activity_elite.*

import java.util.ArrayList
import java.util.HashMap

class ExaminationEliteActivity : BaseVmActivity<QAViewModel>() {
    private var animation: Animation? = null

    /**
     * Position in questionList of the question on screen. It starts at 0 and the observer moves it
     * to the first question without a server answer. It is also the target of answerQuestion,
     * collectQuestion and questionsAnswerLog.
     */
    internal var currentIndex: Int = 0

    /**
     * Set to true only when the closing animation starts, so the end listener in animationListener
     * knows to hide ll_anim; the opening path sets it back to false.
     */
    var isLLAnimaShow: Boolean = false

    /**
     * Set to the size of the loaded list; nothing else shown reads it.
     */
    private var questionTotal = 1
    private val questionList = ArrayList<QuestionItemBean>()
    /**
     * Seconds spent answering. The runnable adds one per second, and the value is copied into
     * percentData when the finish reply arrives.
     */
    private var timeLong = 0
    /**
     * Stays null until the server confirms finish=1. clickNextQuestion refuses to leave the last
     * question while it is null.
     */
    private var percentData: PercentData? = null

    private val handler: Handler by lazy { Handler() }
    /**
     * Counts a second and then reposts itself one second later, so it keeps running until endTimer
     * removes it from the handler.
     */
    private val runnable = object : Runnable {
        override fun run() {
            timeLong++
            LogUtils.e("计时器：：：$timeLong")
            handler.postDelayed(this, 1000)
        }
    }
    /**
     * These three lists are parallel: position i in each holds the row, tick icon and text of
     * option i (A to J). onCreateV fills them in that order, and showCurrentQuestion indexes all
     * three by the same option index.
     */
    private val optionLayoutList = ArrayList<ConstraintLayout>()//十个布局
    private val optionImgList = ArrayList<MyImageView>()//十个勾选的图标
    private val optionTextList = ArrayList<MyTextView>()//十个文字

    /**
     * Exit confirmation shared by the toolbar back button and onBackPressed; onDestroy dismisses
     * it.
     */
    internal var closeDialog: TKAnswerQuestionDialog? = null

    //开始获取数据
    override fun fetchData() {
        super.fetchData()
        getQuestionList()
    }
    //    1、获取试题
    private fun getQuestionList() {
        val paramsMap = HashMap<String, String>()
        // The same term id is sent here and in deleteLog, so both requests refer to the same
        // question set.
        paramsMap["termId"] = getU_TK_ELITE_TERMID()
        vm?.getJingXuanQuestionList(paramsMap)
    }

    /**
     * Sent only after the server reports the round as finished (finish == 1 in the observer).
     */
    private fun deleteLog() {
        val paramsMap = HashMap<String, String>()
        paramsMap["termId"] = getU_TK_ELITE_TERMID()
        vm?.deleteLog(paramsMap)
    }

    //    数据监听的地方
    override fun initObserver() {
        super.initObserver()
        // One observer serves three replies: the question list, the collect toggle and the finish
        // result. Each block checks its own field, so a single emission can trigger more than one
        // block.
        vm?.liveData?.observe(this) {
            if (it != null && it.jingxuanQusetion != null) {
                val dataBean = it.jingxuanQusetion
                if (dataBean != null) {
                    upContent = dataBean.upContent
                    mTempView.gone()
                    // The answer timer starts only once questions have arrived, one second after
                    // this point.
                    handler.postDelayed(runnable, 1000)
                    questionTotal = dataBean.listData.size
                    // For each question, the options are rebuilt, the resume position is found and
                    // the stored server answer is replayed into local state before the question is
                    // appended.
                    dataBean.listData.forEachIndexed { index, questionItemBean ->
                        val oris = ArrayList<OptionsItemBean>()//初始化选项
                        questionItemBean.options?.forEach { m ->
                            if (!TextUtils.isEmpty(m.option)) {
                                val beanTS = OptionsItemBean()
                                beanTS.option = m.option
                                beanTS.right = m.right
                                beanTS.isCheck = 0
                                oris.add(beanTS)
                            }
                        }
                        questionItemBean.options = oris
                        //从第一道未作答的题目开始
                        if (currentIndex == 0 && questionItemBean.answers == null && questionList.all { q -> q.answers != null }) {
                            currentIndex = index
                        }
                        //该题也有可能是回答正确为多选
                        if (questionItemBean.answers != null) {
                            // answerNum encodes progress. -1 means answered wrong. Values of 1 or
                            // more count correct picks, and a right answer is set to the number of
                            // correct options, at least 1, so the question counts as complete.
                            // Example: a right answer with 3 correct options gives answerNum = 3.
                            if (questionItemBean.answers?.isRight == "0") {
                                questionItemBean.answerNum = -1
                            } else if (questionItemBean.answers?.isRight == "1") {
                                questionItemBean.answerNum = (questionItemBean.options?.count { o -> TextUtils.equals("1", o.right) } ?: 1).coerceAtLeast(1)
                            }
                            if (!questionItemBean.answers?.option.isNullOrEmpty()) {
                                // The stored choice is either comma-separated indices such as
                                // "1,2" or a single index such as "1". Tokens that are not
                                // integers are dropped, and indices outside the option list are
                                // ignored through getOrNull.
                                if (questionItemBean.answers?.option!!.contains(",")) {
                                    //1,2
                                    val ly =
                                        questionItemBean.answers?.option?.split(",")?.mapNotNull { its ->
                                            its.toIntOrNull()
                                        }
                                    if (ly != null) {
                                        for (t in ly) {
                                            questionItemBean.options?.getOrNull(t)?.isCheck = 1
                                        }
                                    }
                                } else {
                                    questionItemBean.answers?.option?.toIntOrNull()?.let { t ->
                                        questionItemBean.options?.getOrNull(t)?.isCheck = 1
                                    }
                                }
                            }
                        }
                        questionList.add(questionItemBean)
                    }
                    // Shows the resume question. getOrNull leaves the screen untouched when the
                    // list is empty.
                    questionList.getOrNull(currentIndex)?.let { q -> showCurrentQuestion(q) }
                }
            }
            //收藏和取消收藏
            if (it != null && it.emptyBean != null) {
                // Any collect response flips the local flag of the question the request was sent
                // for. The icon is updated only if that question is still shown.
                val collectBean = collectingBean ?: questionList[currentIndex]
                // Cleared so the next reply without a pending request falls back to the current
                // question.
                collectingBean = null
                collectBean.isCollect =
                    if (TextUtils.equals("1", collectBean.isCollect)) {
                        "0"
                    } else {
                        "1"
                    }
                if (collectBean === questionList.getOrNull(currentIndex)) {
                    mIvShouCan?.setImageResource(if (TextUtils.equals("1", collectBean.isCollect)) R.mipmap.dt_sc2 else R.mipmap.dt_sc1)
                }
            }

            //提交成功
            if (it != null && it.tkUpFInishBean?.finish == 1) {
                percentData = it.tkUpFInishBean?.percentData
                percentData?.answerTime = timeLong
                endTimer()
                deleteLog()
            }
        }
    }

    /**
     * Removing a runnable that is not posted has no effect, so this can be called both on finish
     * and in onDestroy.
     */
    private fun endTimer() {
        try {
            handler.removeCallbacks(runnable)
        } catch (e: Exception) {

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the one-second reposting once the activity goes away, and closes the exit dialog
        // with it.
        endTimer()
        closeDialog?.dismiss()
    }

    //    显示当前题目
    @SuppressLint("SetTextI18n")
    private fun showCurrentQuestion(qusBean: QuestionItemBean) {
        // A blank ppUrl hides the web panel, its toggle bar and the animated container. Otherwise
        // the page is loaded with JavaScript enabled, and the toggle bar is shown only when
        // isAuditSwitch() is false.
        if (StringUtils.isTrimEmpty(qusBean.ppUrl)) {
            wb_pan.visibility = View.GONE
            mLinYsbg.visibility = View.GONE
            ll_anim.visibility = View.GONE
        } else {
            wb_pan.visibility = View.VISIBLE
            if (!isAuditSwitch()) {
                mLinYsbg.visibility = View.VISIBLE
            }
            ll_anim.visibility = View.VISIBLE
            wb_pan.webViewClient = WebViewClient()
            wb_pan.settings.javaScriptEnabled = true
            qusBean.ppUrl?.let { wb_pan.loadUrl(it) }
        }

        LogUtils.e("当前试题的索引：" + currentIndex.toString())
        mTvTestQues.text = "         " + qusBean.content//题目
        // Type "1" is labelled single choice; any other value, including null, is labelled
        // multiple choice.
        if (TextUtils.equals("1", qusBean.type)) {
            tv_one_or_more.setBackgroundResource(R.drawable.shape_danxuan_bg)
            tv_one_or_more.text = "单选"
        } else {
            tv_one_or_more.setBackgroundResource(R.drawable.shape_duoxuan_bg)
            tv_one_or_more.text = "多选"
        }
        // Up to three pictures are shown, one per image view, and later entries are not displayed.
        // Each tap opens LookImageActivity with the tapped URL in aValue and the full list in
        // qValue.
        val hasPic = qusBean.picture
        if (hasPic.isNullOrEmpty()) {
            mLlPic.gone()
        } else {
            mLlPic.visible()
            mIvPic1.loadNormal(hasPic[0])
            mIvPic1.setOnClickListener {
                val intentTuC = Intent(this, LookImageActivity::class.java)
                val beanTC = TransBean()
                beanTC.aValue = qusBean.picture?.get(0)
                beanTC.qValue = qusBean.picture
                intentTuC.putExtra("data", beanTC)
                ActivityUtils.startActivity(intentTuC)
            }
            if (hasPic.size > 1) {
                mIvPic2.visible()
                mIvPic2.loadNormal(hasPic[1])
                mIvPic2.setOnClickListener {
                    val intentTuC = Intent(this, LookImageActivity::class.java)
                    val beanTC = TransBean()
                    beanTC.aValue = qusBean.picture?.get(1)
                    beanTC.qValue = qusBean.picture
                    intentTuC.putExtra("data", beanTC)
                    ActivityUtils.startActivity(intentTuC)
                }
                if (hasPic.size > 2) {
                    mIvPic3.visible()
                    mIvPic3.loadNormal(hasPic[2])
                    mIvPic3.setOnClickListener {
                        val intentTuC = Intent(this, LookImageActivity::class.java)
                        val beanTC = TransBean()
                        beanTC.aValue = qusBean.picture?.get(2)
                        beanTC.qValue = qusBean.picture
                        intentTuC.putExtra("data", beanTC)
                        ActivityUtils.startActivity(intentTuC)
                    }
                } else {
                    mIvPic3.inVisible()
                }
            } else {
                mIvPic2.inVisible()
                mIvPic3.inVisible()
            }
        }

        val ops = qusBean.options//取到当前所有选项list
        // Number of correct options. answerNum is compared against it to decide whether the
        // question is settled.
        var rightSize = 0//记录总对数
        ops?.forEach {
            if (TextUtils.equals("1", it.right)) {//一共有几个正确的？
                rightSize++
            }
        }

        //该题是否已作答完成（答错或全部答对）
        val istrue = qusBean.answerNum == -1 || qusBean.answerNum >= rightSize
        mTvNextQ.visibility = if (istrue) View.VISIBLE else View.GONE

        if (!ops.isNullOrEmpty()) {
            val optionCount = ops.size//当前列表有几个数据
            // Every one of the ten rows is visited: index 0 to 9 maps to the letters A to J. Rows
            // past the option count are hidden and their text cleared, so leftovers from the
            // previous question do not remain.
            optionLayoutList.forEachIndexed { index, viewGroup ->
                var currentChar = "A "
                when (index) {
                    1 -> currentChar = "B "
                    2 -> currentChar = "C "
                    3 -> currentChar = "D "
                    4 -> currentChar = "E "
                    5 -> currentChar = "F "
                    6 -> currentChar = "G "
                    7 -> currentChar = "H "
                    8 -> currentChar = "I "
                    9 -> currentChar = "J "
                }
                if (index < optionCount) {//大于当前选项的是不显示的
                    viewGroup.visible()
                    val itemBean = ops[index]//拿到当前具体选项对象，索引从0开始
                    // For a settled question, every correct option is shown with the right style.
                    // After a wrong answer, checked wrong options additionally show the error
                    // style; after a full correct answer, only correct options are highlighted.
                    if (istrue) {//当前题目已作答完成
                        if (qusBean.answerNum == -1) {//02：单选情况下遇到不对的答题情况（不可能是正确答案）
//                            也就是，要么正确答案都没有选，要么是正确的勾上的，错误的是被勾上的
                            if (itemBean != null && itemBean.isCheck == 1) {
                                optionImgList[index].isVisible = true
                                if (TextUtils.equals("1", itemBean.right)) {
                                    optionImgList[index].setImageResource(R.mipmap.dt_xx_zq)
                                    optionTextList[index].setTextColor(Color.parseColor("#FFFFFF"))
                                    viewGroup.setBackgroundResource(R.drawable.shape_question_answer_right)//选对的
                                } else {
                                    optionImgList[index].setImageResource(R.mipmap.dt_xx_cw)
                                    optionTextList[index].setTextColor(Color.parseColor("#FFFFFF"))
                                    viewGroup.setBackgroundResource(R.drawable.shape_question_answer_error)//选错的
                                }
                            } else {
                                if (TextUtils.equals("1", itemBean?.right)) {
                                    optionImgList[index].isVisible = true
                                    optionImgList[index].setImageResource(R.mipmap.dt_xx_zq)
                                    optionTextList[index].setTextColor(Color.parseColor("#FFFFFF"))
                                    viewGroup.setBackgroundResource(R.drawable.shape_question_answer_right)//找到正确答案了
                                } else {
                                    optionImgList[index].isVisible = false
                                    optionTextList[index].setTextColor(Color.parseColor("#333333"))
                                    viewGroup.setBackgroundResource(R.drawable.shape_question_answer_normol)//普通背景
                                }
                            }
                        } else {//02：单选情况下全对的（有可能是多选的情况，也有可能是全对）
                            if (TextUtils.equals("1", itemBean?.right)) {
                                optionImgList[index].isVisible = true
                                optionImgList[index].setImageResource(R.mipmap.dt_xx_zq)
                                optionTextList[index].setTextColor(Color.parseColor("#FFFFFF"))
                                viewGroup.setBackgroundResource(R.drawable.shape_question_answer_right)//找到正确答案了
                            } else {
                                optionImgList[index].isVisible = false
                                optionTextList[index].setTextColor(Color.parseColor("#333333"))
                                viewGroup.setBackgroundResource(R.drawable.shape_question_answer_normol)//普通背景
                            }
                        }
                    } else {//03：显示自己做题的情况
                        if (itemBean != null && itemBean.isCheck == 1) {
                            optionImgList[index].isVisible = true
                            if (TextUtils.equals("1", itemBean.right)) {
                                optionImgList[index].setImageResource(R.mipmap.dt_xx_zq)
                                optionTextList[index].setTextColor(Color.parseColor("#FFFFFF"))
                                viewGroup.setBackgroundResource(R.drawable.shape_question_answer_right)//正确答案了，加白勾
                            } else {
                                optionImgList[index].setImageResource(R.mipmap.dt_xx_cw)
                                optionTextList[index].setTextColor(Color.parseColor("#FFFFFF"))
                                viewGroup.setBackgroundResource(R.drawable.shape_question_answer_error)//错误的加白色X
                            }
                        } else {
                            optionTextList[index].setTextColor(Color.parseColor("#333333"))
                            optionImgList[index].isVisible = false
                            viewGroup.setBackgroundResource(R.drawable.shape_question_answer_normol)//都没做过的话都是白色背景
                        }
                    }
                    optionTextList[index].text = currentChar + itemBean?.option//item点击索引从0开始
                    // The listener is replaced on every redraw and captures this redraw's istrue
                    // and itemBean. Taps on a settled question or on an already checked option
                    // only show a toast; answerQuestion repeats both checks itself.
                    viewGroup.singleClickListener {
                        if (istrue || (itemBean != null && itemBean.isCheck == 1)) {
                            ToastUtils.showShort("已作答，请勿重复作答")
                        } else {
                            answerQuestion(index)
                        }
                    }
                } else {
                    viewGroup.gone()
                    optionTextList[index].text = ""
                }
            }
        }

        //展示做完的
        mLlHasAnswer?.visibility = if (istrue) View.VISIBLE else View.GONE
        // Letters of all correct options joined without separators. Example: options 0 and 2
        // correct gives "AC".
        var rightAnswerText = ""
        ops?.forEachIndexed { index, optionsItemBean ->//拼出来所有正确选项的title
            if (TextUtils.equals("1", optionsItemBean.right)) {
                var currentChar = "A"
                when (index) {
                    1 -> currentChar = "B"
                    2 -> currentChar = "C"
                    3 -> currentChar = "D"
                    4 -> currentChar = "E"
                    5 -> currentChar = "F"
                    6 -> currentChar = "G"
                    7 -> currentChar = "H"
                    8 -> currentChar = "I"
                    9 -> currentChar = "J"
                }
                rightAnswerText += currentChar
            }
        }
        val mStr = "<font color='#009A3A'>正确答案：$rightAnswerText</font>  <font color='#333333'>${qusBean.analysis}</font>"
        mTvRightXX?.text = Html.fromHtml(mStr)
        //评级、答错率
        rating.rating = (qusBean.level?.toFloatOrNull() ?: 5f)
        val total = qusBean.answerTotal?.toFloat() ?: 1f
        val wrong = qusBean.answerWrong?.toFloat() ?: 1f
        // Wrong-answer rate rounded to one decimal place. Example: 3 wrong out of 8 answers gives
        // 3*100/8 = 37.5, times 10 is 375, rounded to 375, divided by 10 gives 37.5%. When both
        // counts are missing it shows 100.0%.
        val wrongMath = Math.round(wrong * 100 / total * 10) / 10f
        mTvErrorBFB.text = "答错率" + wrongMath.toString() + "%"//错误率

        // The previous-question button is hidden on the first question, so the decrement in its
        // listener cannot go below 0.
        mTvLastQue.visibility = if (currentIndex == 0) View.GONE else View.VISIBLE

        //收藏
        mIvShouCan?.setImageResource(if (TextUtils.equals("1", qusBean.isCollect)) R.mipmap.dt_sc2 else R.mipmap.dt_sc1)
    }

    //第一道未作答题目的索引
    private fun allQuesAnswer(): Int {//-1：全部答完了
        questionList.forEachIndexed { index, qBean ->
            if (qBean.answerNum == 0) {//0：空的
                return index
            }
        }
        return -1
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // The title includes the stored term name.
        sTitle("易百查-" + getU_TK_ELITE_TERMNAME() + "答题中")
        closeDialog = TKAnswerQuestionDialog.getInstance(this)
        commonBack.singleClickListener {
            closeDialog?.show()
            // The dialog variant depends on progress: positions 0 to 19 use type 1, and later
            // positions use type 2. Confirming dismisses the dialog and closes the screen.
            if (currentIndex < 20) {
                closeDialog?.setType(1)
            } else {
                closeDialog?.setType(2)
            }
            closeDialog?.setContinueCallback {
                closeDialog?.dismiss()
                finish()
            }
        }
        toolbarLine?.gone()
        initListener()
        // Clearing first keeps each list at exactly ten entries even if this runs again.
        optionLayoutList.clear()
        optionImgList.clear()
        optionTextList.clear()
        optionLayoutList.add(findViewById(R.id.mOption1))
        optionLayoutList.add(findViewById(R.id.mOption2))
        optionLayoutList.add(findViewById(R.id.mOption3))
        optionLayoutList.add(findViewById(R.id.mOption4))
        optionLayoutList.add(findViewById(R.id.mOption5))
        optionLayoutList.add(findViewById(R.id.mOption6))
        optionLayoutList.add(findViewById(R.id.mOption7))
        optionLayoutList.add(findViewById(R.id.mOption8))
        optionLayoutList.add(findViewById(R.id.mOption9))
        optionLayoutList.add(findViewById(R.id.mOption10))

        optionImgList.add(findViewById(R.id.mIvALeft))
        optionImgList.add(findViewById(R.id.mIvBLeft))
        optionImgList.add(findViewById(R.id.mIvCLeft))
        optionImgList.add(findViewById(R.id.mIvDLeft))
        optionImgList.add(findViewById(R.id.mIvELeft))
        optionImgList.add(findViewById(R.id.mIvFLeft))
        optionImgList.add(findViewById(R.id.mIvGLeft))
        optionImgList.add(findViewById(R.id.mIvHLeft))
        optionImgList.add(findViewById(R.id.mIvILeft))
        optionImgList.add(findViewById(R.id.mIvJLeft))

        optionTextList.add(findViewById(R.id.mTvA))
        optionTextList.add(findViewById(R.id.mTvB))
        optionTextList.add(findViewById(R.id.mTvC))
        optionTextList.add(findViewById(R.id.mTvD))
        optionTextList.add(findViewById(R.id.mTvE))
        optionTextList.add(findViewById(R.id.mTvF))
        optionTextList.add(findViewById(R.id.mTvG))
        optionTextList.add(findViewById(R.id.mTvH))
        optionTextList.add(findViewById(R.id.mTvI))
        optionTextList.add(findViewById(R.id.mTvJ))
    }

    private var isClickLast = false
    /**
     * On the last question, the result page (aValue "5") opens only after the finish reply has set
     * percentData; this activity then closes. Otherwise the index advances and the next question
     * is drawn.
     */
    private fun clickNextQuestion(bol: Boolean) {
        isClickLast = false
        if (currentIndex == questionList.size - 1) {
            if (percentData == null) {
                ToastUtils.showShort("正在计算中您的结果中,请等待几秒再点...")
                return
            }
            val intent = Intent(this, QuestionTransitionActivity::class.java)
            val bean = TransBean()
            bean.aValue = "5"
            bean.bValue = upContent?.finish_content?.content
            bean.cValue = upContent?.finish_content?.tips
            bean.dValue = percentData?.radio
            bean.eValue = percentData?.rankIcon
            bean.fValue = percentData?.rankName
            bean.gValue = percentData?.answerTime.toString()
            intent.putExtra("data", bean)
            ActivityUtils.startActivity(intent)
            finish()
        } else {
            currentIndex++
            showCurrentQuestion(questionList[currentIndex])
            // Each transition page is shown at most once per activity instance, because its flag
            // is set before launch: at positions 10 and 20, and at size - 10. Example: with 50
            // questions the third one appears at position 40. The first two are also skipped when
            // the index jumps past them on resume.
            if (currentIndex == 10 && !ishowGuoDuYe1) {
                ishowGuoDuYe1 = true
                val intent = Intent(this, QuestionTransitionActivity::class.java)
                val bean = TransBean()
                bean.aValue = "2"
                bean.bValue = upContent?.first_content?.content
                bean.cValue = upContent?.first_content?.tips
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
            if (currentIndex == 20 && !ishowGuoDuYe2) {
                ishowGuoDuYe2 = true
                val intent = Intent(this, QuestionTransitionActivity::class.java)
                val bean = TransBean()
                bean.aValue = "3"
                bean.bValue = upContent?.send_content?.content
                bean.cValue = upContent?.send_content?.tips
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
            if (currentIndex == questionList.size - 10 && !ishowGuoDuYe3) {
                ishowGuoDuYe3 = true
                val intent = Intent(this, QuestionTransitionActivity::class.java)
                val bean = TransBean()
                bean.aValue = "4"
                bean.bValue = upContent?.third_content?.content
                bean.cValue = upContent?.third_content?.tips
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
        }
    }

    //各按钮监听
    private fun initListener() {
        // A tap on the bar toggles ll_anim. Opening makes it visible before the animation runs.
        // Closing sets isLLAnimaShow so that the end listener hides the container after the close
        // animation finishes.
        mLinYsbg.setOnSingleTapUp(View.OnClickListener {
            if (ll_anim.visibility == View.GONE) {
                animation = AnimationUtils.loadAnimation(
                    this@ExaminationEliteActivity,
                    R.anim.top_web_open_anim
                )
                animationListener()
                ll_anim.startAnimation(animation)
                ll_anim.visible()
                isLLAnimaShow = false
            } else {
                animation?.fillAfter = true
                animation = AnimationUtils.loadAnimation(
                    this@ExaminationEliteActivity,
                    R.anim.top_web_close_anim
                )
                animationListener()
                ll_anim.startAnimation(animation)
                isLLAnimaShow = true
            }
        })
        mTvNextQ?.singleClickListener {
            clickNextQuestion(true)
        }
        // Redraws the earlier question with its stored answer state; no request is sent.
        mTvLastQue?.singleClickListener {
            isClickLast = true
            currentIndex--
            showCurrentQuestion(questionList[currentIndex])
        }
        mLlShouCan?.singleClickListener {//收藏
            collectQuestion()
        }
    }

    /**
     * The question a collect request was sent for. The observer flips this bean rather than the
     * current one, so moving to another question before the reply does not change the wrong
     * question.
     */
    private var collectingBean: QuestionItemBean? = null

    //    收藏或取消收藏
    private fun collectQuestion() {
        val bean = questionList[currentIndex]
        collectingBean = bean
        val paramsMap = HashMap<String, String>()
        paramsMap["qid"] = bean.qID.toString()//试题id
        paramsMap["type"] = "2"
        // act "0" removes a question already collected (isCollect "1"); any other state sends "1"
        // to add it. The local flag changes only when the reply arrives.
        if (TextUtils.equals("1", bean.isCollect)) {
            paramsMap["act"] = "0"
        } else {
            paramsMap["act"] = "1"
        }
        vm?.collectQuestion(paramsMap)
    }

    private fun animationListener() {
        animation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animations: Animation) {}
            override fun onAnimationRepeat(animations: Animation) {}
            override fun onAnimationEnd(animations: Animation) {
                if (isLLAnimaShow) {
                    ll_anim.gone()
                }
            }
        })
    }

    //作答当前题目的第type个选项
    internal fun answerQuestion(type: Int) {
        // Guard against picking the same option twice. ops[type] assumes type is a valid index
        // into the filtered options, which the click handler ensures by only binding rows below
        // the option count.
        val ops = questionList[currentIndex].options
        if (ops != null) {
            val itemBean = ops[type]
            if (itemBean != null && itemBean.isCheck == 1) {//该选项是否已经做过了？
                ToastUtils.showShort("已作答，请勿重复作答")
                return
            }
        }
        var rightSize = 0//记录总对数
        ops?.forEach {
            if (TextUtils.equals("1", it.right)) {//一共有几个正确的？
                rightSize++
            }
        }
        // A question that is already settled rejects further picks. This repeats the istrue test
        // from showCurrentQuestion.
        if (questionList[currentIndex].answerNum == -1 || questionList[currentIndex].answerNum >= rightSize) {
            ToastUtils.showShort("已作答，请勿重复作答")
            return
        }
        // The pick is marked before grading, so the chooseList built below includes it.
        ops?.get(type)?.isCheck = 1//选中状态
        val rightCount = questionList[currentIndex].answerNum
        val rightType = ops?.get(type)?.right
        // A correct pick adds one to the progress count, and a wrong pick sets -1 whatever came
        // before. Example: 2 correct options, first correct pick gives 1, second gives 2.
        val rightAnswerNum = if (TextUtils.equals("1", rightType)) {//判断对错
            rightCount.plus(1)
        } else {
            -1
        }

        // The upload happens only when the question becomes settled: after the last needed correct
        // pick, with isRight "1", or at once after any wrong pick, with isRight "0". An earlier
        // correct pick in a multi-answer question is kept only locally.
        if (rightType == "1") {//选择正确的选项
            if (rightAnswerNum >= rightSize) {//正确选项已全部选出
                val chooseList = ArrayList<Int>()
                ops?.forEachIndexed { index, qBean ->
                    if (qBean.isCheck == 1) {//巡查所有的选项，如果是选中的则
                        chooseList.add(index)
                    }
                }
                questionsAnswerLog("1", chooseList)
                questionList[currentIndex].answerType = 1
            }
        } else {//回答错误直接全局错误并且上传内容
            val chooseList = ArrayList<Int>()
            ops?.forEachIndexed { index, qBean ->
                if (qBean.isCheck == 1) {//巡查所有的选项，如果是选中的则
                    chooseList.add(index)
                }
            }
            questionsAnswerLog("0", chooseList)
            questionList[currentIndex].answerType = 0
        }
        // Stored after the upload call but before the redraw, so showCurrentQuestion sees the
        // question as settled and shows the answer panel.
        questionList[currentIndex].answerNum = rightAnswerNum
        showCurrentQuestion(questionList[currentIndex])
    }


    private var upContent: UpCount? = null
    private var ishowGuoDuYe1 = false
    private var ishowGuoDuYe2 = false
    private var ishowGuoDuYe3 = false

    /**
     * Always reports the question at currentIndex, so it must be called before the index changes.
     */
    private fun questionsAnswerLog(type: String, chooseItems: List<Int>) { //0：非 1：是
        val qBean = questionList[currentIndex]
        val paramsMap = HashMap<String, String>()
        paramsMap["qid"] = qBean.qID.toString()//试题id
        paramsMap["isRight"] = type//是否正确答案 0：非 1：是
        // Checked option indices are joined with commas, for example "0,2". This is the same
        // format the observer parses when restoring answers.
        paramsMap["option"] = chooseItems.joinToString(",") { it.toString() }//0~9回答的哪个答案0A1B。。。
        // Only the upload for the last position carries finish=1, and that is what makes the
        // server reply with the finish result handled in the observer.
        if (currentIndex == questionList.size - 1) {//最后一题的时候传finish
            paramsMap["finish"] = "1"//当前是否作答完成，1-是
        }
        vm?.questionsJingXuanUpAnswer(paramsMap)
    }

    /**
     * Stops the timer and builds one AnswerItemBean per question, pairing its qID with answerType
     * as a string: 1 for a correct upload, 0 for a wrong one.
     */
    private fun submitQuestionChallenge() {
        endTimer()
        val answers = ArrayList<AnswerItemBean>()
        questionList.forEach {
            val bean = AnswerItemBean()
            bean.qid = it.qID
            bean.right = it.answerType.toString()
            answers.add(bean)
        }
    }

    override fun createVm(): QAViewModel {
        return QAViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_elite
    }

    /**
     * Back does not leave directly. It shows the same exit dialog as the toolbar button, with the
     * same progress-dependent type, and the screen closes only through the continue callback.
     */
    override fun onBackPressed() {
        closeDialog?.show()
        if (currentIndex < 20) {
            closeDialog?.setType(1)
        } else {
            closeDialog?.setType(2)
        }
        closeDialog?.setContinueCallback {
            closeDialog?.dismiss()
            finish()
        }
    }
}
