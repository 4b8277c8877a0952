/*
 * Runs a timed quiz session: fetchData reads the TransBean extra and asks QAViewModel for the
 * questions, and one liveData observer handles each response by which of its fields is non-null.
 * Questions are kept in questionList and shown one at a time by showCurrentQuestion, which redraws
 * every view from the question's answerNum and its options' isCheck flags, so answerQuestion only
 * changes that state and calls it again. Answer logs, collect toggles and master lookups go back
 * through the view model, and master responses fill masterInfoBean for showMasterLayout. A
 * one-second Handler tick counts elapsed time until submitQuestionChallenge passes the
 * per-question results and the seconds to ExaminationEndActivity.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.AnswerItemBean
import com.alnebex.app.entity.OptionsItemBean
import com.alnebex.app.entity.QuestionItemBean
import com.alnebex.app.entity.QuestionMasterBean
import com.alnebex.app.entity.TagsItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.isAuditSwitch
import com.alnebex.app.ext.startMasterActivity
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.visible
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.view.HandScrollLinearLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.google.android.flexbox.FlexboxLayout

import kotlinx.android.synthetic.main.activity_examination_portrait.*

class ExaminationPortraitActivity : BaseVmActivity<QAViewModel>() {

    private var answerRight: Int = 0  //答题正确数量

    private var answerError: Int = 0   //答题错误数量

    private var currentIndex: Int = 0  //当前题目的索引

    // Starts at 1 and is replaced by the list size when the questions arrive; showAnswerProgress
    // divides by it.
    private var questionTotal: Int = 1  //题目总数

    // Filled once from the question-list response with empty options removed; answerQuestion then
    // changes its entries in place (isCheck, answerNum, answerType), and showCurrentQuestion and
    // submitQuestionChallenge read those fields back.
    private val questionList = arrayListOf<QuestionItemBean>()

    // Master card, tags and collect flag for the question on screen; set to null whenever the
    // shown question changes, so panels from the previous question are not drawn for the next one.
    private var masterInfoBean: QuestionMasterBean? = null

    // Created on first use and bound to the looper of the thread that first touches it; the tick
    // and endTimer must share this one instance for removeCallbacks to find the posted runnable.
    private val handler by lazy {
        Handler()
    }

    // Elapsed seconds, sent as iValue on submit.
    private var timeLong: Int = 0

    private var mTransBean: TransBean? = null

    // Reposts itself every 1000 ms, so once started it keeps ticking until endTimer removes it;
    // posting it a second time would run two chains and count twice as fast.
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            timeLong++
            LogUtils.e("计时器：：：${timeLong}")
            handler.postDelayed(this, 1000)

        }
    }

    // These three lists are parallel and indexed 0..9 for options A to J; onCreateV must fill them
    // in that order before the first question is drawn, since showCurrentQuestion indexes all
    // three with the same row index.
    private val optionLayoutList = ArrayList<ConstraintLayout>()

    private val optionImgList = ArrayList<MyImageView>()

    private val optionTextList = ArrayList<MyTextView>()

    override fun onResume() {
        super.onResume()
        // Sets a shared static channel tag each time the screen comes to the front, so code
        // reading MyConstants.PAY_CHANNEL afterwards sees this screen's value.
        MyConstants.PAY_CHANNEL = "app-question-doing"
    }

    override fun getLayoutId(): Int = R.layout.activity_examination_portrait

    override fun  createVm(): QAViewModel {
        return QAViewModel()
    }

    override fun fetchData() {
        super.fetchData()
        // The extra must be a TransBean; aValue and bValue become the termid and level query
        // values, and if either is missing the screen closes with a toast before any request is
        // made.
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean == null || mTransBean?.aValue == null || mTransBean?.bValue == null) {
            ToastUtils.showShort("数据异常")
            finish()
            return
        }
        getQuestionList()
    }

    private fun getQuestionList() {
        val map = HashMap<String, String>()
        map["termid"] = mTransBean?.aValue.toString()
        map["level"] = mTransBean?.bValue.toString()
        vm?.getQuestionList(map)
    }

    override fun initObserver() {
        super.initObserver()
        // Each branch below runs only when its field is non-null, so one emission can trigger more
        // than one branch.
        vm?.liveData?.observe(this) {
            it?.questionListBean?.let {
                mTempView.gone()
                // The clock starts only once questions have arrived, so loading time is not
                // counted.
                handler.postDelayed(runnable, 1000)
                //记录题目总共数量
                questionTotal = it.list.size
                // Options with empty text are dropped and the rest copied with isCheck reset to 0,
                // so the A to J letters follow the filtered order; for example options "x", "",
                // "y" become A=x and B=y.
                it.list.forEach { bean ->
                    val optionList = arrayListOf<OptionsItemBean>()
                    //去除为空的选项
                    bean.options?.forEach { itt ->
                        if (!TextUtils.isEmpty(itt.option)) {
                            val bean = OptionsItemBean()
                            bean.option = itt.option
                            bean.right = itt.right
                            bean.isCheck = 0
                            optionList.add(bean)
                        }
                    }
                    bean.options = optionList
                    questionList.add(bean)
                }
                masterInfoBean = null
                // currentIndex is still 0 at this point, so the first question is shown with no
                // master info.
                showCurrentQuestion(questionList[currentIndex])
            }
            // Collect-toggle branch: flips qinfo.isCollect locally between "1" and "0" rather than
            // refetching, then redraws the icon; with no masterInfoBean nothing is flipped and the
            // icon falls to dt_sc1.
            it?.emptyBean?.let {
                val isCollect = masterInfoBean?.qinfo?.isCollect
                if (TextUtils.equals("1", isCollect)) {
                    masterInfoBean?.qinfo?.isCollect = "0"
                } else {
                    masterInfoBean?.qinfo?.isCollect = "1"
                }
                this.findViewById<MyImageView>(R.id.mIvShouCan)?.setImageResource(
                    if (TextUtils.equals("1", masterInfoBean?.qinfo?.isCollect)) {
                        R.mipmap.dt_sc2
                    } else {
                        R.mipmap.dt_sc1
                    }
                )
            }
            it?.createQuesLogBean?.let {
                LogUtils.e("记录答题：$currentIndex")
                // This branch and the one below both replace masterInfoBean as a whole and redraw
                // all master panels from it.
                masterInfoBean = it
                showMasterLayout()
            }
            it?.questionsMasterBean?.let {
                masterInfoBean = it
                showMasterLayout()
            }
        }
    }

    // Draws the master card, tag chips, collect icon and floating master bar from masterInfoBean;
    // a null master hides only the card, while a null masterInfoBean hides both the card and the
    // floating bar and leaves tags and icon as they were.
    private fun showMasterLayout() {
        masterInfoBean?.let { allBean ->
            allBean.master?.let { bean ->
                mLlMasterTop.visible()
                mConMasterLayout.visible()
                mViewMaster.visible()
                mIvHead.loadRound(bean.photoURL, 5.dp)
                mTvName.text = bean.byName
                mTvTip.text = bean.rank
                // At most three labels are shown; further ones are ignored, and the second and
                // third slots are hidden when there are fewer.
                if (!bean.labelData.isNullOrEmpty()) {
                    mTemp10.visible()
                    mTvTipPan1.text = bean.labelData!![0]
                    if (bean.labelData!!.size > 1) {
                        mTvTipPan2.visible()
                        mTvTipPan2.text = bean.labelData!![1]
                    } else {
                        mTvTipPan2.gone()
                    }
                    if (bean.labelData!!.size > 2) {
                        mTvTipPan3.visible()
                        mTvTipPan3.text = bean.labelData!![2]
                    } else {
                        mTvTipPan3.gone()
                    }
                } else {
                    mTemp10.gone()
                }
                // mScore is a string; a null or unparsable value falls into the catch and gives a
                // 0 rating, while the text below still shows the raw string.
                try {
                    ratings.rating = bean.mScore!!.toFloat()
                } catch (e: Exception) {
                    ratings.rating = 0F
                }
                score.text = bean.mScore + "分"
                mTvDetails.text = bean.resume
                mTvAns.text = bean.torder + "解答"
                mTvFans.text = bean.fansNum + "粉丝"
                mTvTimes.text = bean.featured + "分钟"
                // Both flags show for any value other than "0", null included.
                mTvStateHot.visibility = if (TextUtils.equals("0", bean.isBusy)) View.GONE else View.VISIBLE
                mTvStateNew.visibility = if (TextUtils.equals("0", bean.isNew)) View.GONE else View.VISIBLE
                mConMasterLayout.singleClickListener {
                    startMasterActivity(this@ExaminationPortraitActivity, bean.uID.toString())
                }
            } ?: run {
                mLlMasterTop.gone()
                mConMasterLayout.gone()
                mViewMaster.gone()
            }
            //标签
            if (allBean.qinfo?.tags.isNullOrEmpty()) {
                // Existing chips are removed before rebuilding, so a second response for the same
                // question does not add duplicates.
                tag_layout.takeIf { it.childCount > 0 }?.removeAllViews()
                tag_layout.gone()
                mTemp22.gone()
            } else {
                tag_layout.takeIf { it.childCount > 0 }?.removeAllViews()
                tag_layout.visible()
                mTemp22.visible()
                allBean.qinfo?.tags?.forEach { tag ->
                    createLabelTv(tag_layout, tag)
                }
            }
            this.findViewById<MyImageView>(R.id.mIvShouCan)?.setImageResource(
                if (TextUtils.equals("1", allBean.qinfo?.isCollect)) {
                    R.mipmap.dt_sc2
                } else {
                    R.mipmap.dt_sc1
                }
            )
            allBean.floatMaster?.let { floatBean ->
                mRlZxLayout.visible()
                mCivMasterHead.loadNormal(floatBean.photoURL?.fullImageUrl())
                mTvZxName.text = floatBean.byName
                mTvZxSend.singleClickListener {
                    startMasterActivity(this@ExaminationPortraitActivity, floatBean.UID.toString())
                }
            } ?: mRlZxLayout.gone()
        } ?: run {
            mLlMasterTop.gone()
            mConMasterLayout.gone()
            mViewMaster.gone()
            mRlZxLayout.gone()
        }
    }

    // Draws the same master card and floating bar as showMasterLayout from the given bean, but
    // leaves tags and the collect icon alone, and with fewer than three labels the second and
    // third slots keep whatever visibility they had.
    private fun showMasterInfo(bean: QuestionMasterBean) {
        bean.master?.let { master ->
            mLlMasterTop.visible()
            mConMasterLayout.visible()
            mViewMaster.visible()
            mIvHead.loadRound(master.photoURL, 5.dp)
            mTvName.text = master.byName
            mTvTip.text = master.rank
            if (!master.labelData.isNullOrEmpty()) {
                mTemp10.visible()
                mTvTipPan1.text = master.labelData!![0]
                if (master.labelData!!.size > 1) {
                    mTvTipPan2.visible()
                    mTvTipPan2.text = master.labelData!![1]
                }
                if (master.labelData!!.size > 2) {
                    mTvTipPan3.visible()
                    mTvTipPan3.text = master.labelData!![2]
                }
            } else {
                mTemp10.gone()
            }
            try {
                ratings.rating = master.mScore!!.toFloat()
            } catch (e: Exception) {
                ratings.rating = 0F
            }
            score.text = master.mScore + "分"
            mTvDetails.text = master.resume
            mTvAns.text = master.torder + "解答"
            mTvFans.text = master.fansNum + "粉丝"
            mTvTimes.text = master.featured + "分钟"
            mTvStateHot.visibility = if (TextUtils.equals("0", master.isBusy)) View.GONE else View.VISIBLE
            mTvStateNew.visibility = if (TextUtils.equals("0", master.isNew)) View.GONE else View.VISIBLE
            mConMasterLayout.singleClickListener {
                startMasterActivity(this@ExaminationPortraitActivity, master.uID.toString())
            }
        } ?: run {
            mLlMasterTop.gone()
            mConMasterLayout.gone()
            mViewMaster.gone()
        }
        bean.floatMaster?.let { floatBean ->
            mRlZxLayout.visible()
            mCivMasterHead.loadNormal(floatBean.photoURL?.fullImageUrl())
            mTvZxName.text = floatBean.byName
            mTvZxSend.singleClickListener {
                startMasterActivity(this@ExaminationPortraitActivity, floatBean.UID.toString())
            }
        } ?: mRlZxLayout.gone()
    }

    private fun endTimer(){
        try {
            // removeCallbacks only drops pending posts of this runnable; the count already in
            // timeLong is kept.
            handler.removeCallbacks(runnable);
        }catch (e:Exception){

        }
    }

    override fun onDestroy() {
       super.onDestroy()
        // Stopping the tick here keeps the handler from reposting the runnable after the screen is
        // gone.
        endTimer()
    }

    // Builds every view from the question's own state, so it serves both for moving between
    // questions and for redrawing after each tap.
    private fun showCurrentQuestion(question: QuestionItemBean) {
        // A blank ppUrl hides the web area, its tap strip and the animated panel together.
        if (StringUtils.isTrimEmpty(question.ppUrl)) {
            findViewById<WebView>(R.id.wb_pan).visibility = View.GONE
            findViewById<HandScrollLinearLayout>(R.id.mLinYsbg).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_anim).visibility = View.GONE
        } else {
            findViewById<WebView>(R.id.wb_pan).visibility = View.VISIBLE
            // The tap strip is shown only when the audit switch is off; the web view itself shows
            // either way.
            if (!isAuditSwitch(this)){
                findViewById<HandScrollLinearLayout>(R.id.mLinYsbg).visibility = View.VISIBLE
            }
            findViewById<LinearLayout>(R.id.ll_anim).visibility = View.VISIBLE
            // A plain WebViewClient keeps followed links inside this WebView instead of passing
            // them to another app.
            findViewById<WebView>(R.id.wb_pan).webViewClient = WebViewClient() //链接在当前界面中打开
            val webSettings: WebSettings = findViewById<WebView>(R.id.wb_pan).settings
            webSettings.javaScriptEnabled = true
            question.ppUrl?.let {
                findViewById<WebView>(R.id.wb_pan).loadUrl(it)
            }
        }
        LogUtils.e("当前试题的索引：$currentIndex")
        //题目内容
        mTvTestQues.text = "         ${question.content}"
        // Type "1" is labelled single choice; any other value, null included, is labelled multiple
        // choice.
        if (TextUtils.equals("1", question.type)) {
            findViewById<TextView>(R.id.tv_one_or_more).setBackgroundResource(R.drawable.shape_danxuan_bg)
            findViewById<TextView>(R.id.tv_one_or_more).text = "单选"
        } else {
            findViewById<TextView>(R.id.tv_one_or_more).setBackgroundResource(R.drawable.shape_duoxuan_bg)
            findViewById<TextView>(R.id.tv_one_or_more).text = "多选"
        }
        //题目图片
        val list = question.picture
        // At most three pictures are shown; each one opens LookImageActivity with the tapped URL
        // as aValue and the full list as qValue.
        if (list.isNullOrEmpty()) {
            mLlPic.gone()
        } else {
            mLlPic.visible()
            mIvPic1.loadNormal(list[0])
            mIvPic1.setOnClickListener {
                val intent = Intent(this, LookImageActivity::class.java)
                val bean = TransBean()
                bean.aValue = question.picture?.get(0)
                bean.qValue = question.picture
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
            if (list.size > 1) {
                mIvPic2.visible()
                mIvPic2.loadNormal(list[1])
                mIvPic2.setOnClickListener {
                    val intent = Intent(this, LookImageActivity::class.java)
                    val bean = TransBean()
                    bean.aValue = question.picture?.get(1)
                    bean.qValue = question.picture
                    intent.putExtra("data", bean)
                    ActivityUtils.startActivity(intent)
                }
                if (list.size > 2) {
                    mIvPic3.visible()
                    mIvPic3.loadNormal(list[2])
                    mIvPic3.setOnClickListener {
                        val intent = Intent(this, LookImageActivity::class.java)
                        val bean = TransBean()
                        bean.aValue = question.picture?.get(2)
                        bean.qValue = question.picture
                        intent.putExtra("data", bean)
                        ActivityUtils.startActivity(intent)
                    }
                } else {
                    mIvPic3.inVisible()
                }
            } else {
                mIvPic2.inVisible()
                mIvPic3.inVisible()
            }

        }
        //获取当前正确选项的数量
        var rightSize = 0
        // rightSize counts the options whose right flag is "1", after empty options were removed.
        question.options?.forEach {
            if (TextUtils.equals("1", it.right)) rightSize++
        }
        //true 表示已经回答了  false 表示还没有答题
        val hasAnswer: Boolean = if (question.answerNum == -1) {
            true
        } else {
            question.answerNum >= rightSize
        }
        mTvNextQ.visibility = if (hasAnswer) View.VISIBLE else View.GONE
        //题目选项list
        if (!question.options.isNullOrEmpty()) {
            val optionSize = question.options?.size ?: 0
            // Loops over all ten rows rather than the options, so rows past optionSize are hidden
            // and cleared, and options past the tenth are never shown.
            optionLayoutList.forEachIndexed { index, typeLayout ->
                var sStr = "A "
                when (index) {
                    1 -> sStr = "B "
                    2 -> sStr = "C "
                    3 -> sStr = "D "
                    4 -> sStr = "E "
                    5 -> sStr = "F "
                    6 -> sStr = "G "
                    7 -> sStr = "H "
                    8 -> sStr = "I "
                    9 -> sStr = "J "
                }
                if (index < optionSize) {
                    typeLayout.visible()
                    val option = question.options?.get(index)
                    if (hasAnswer) {
                        // After a wrong pick, tapped rows get right or wrong marks and untapped
                        // correct rows are highlighted too, which reveals the answer.
                        if (question.answerNum == -1) {
                            //该选项已选中
                            if (option?.isCheck == 1) {
                                optionImgList[index].visibility = View.VISIBLE
                                if (TextUtils.equals("1", option.right)) {
                                    //右边图标
                                    optionImgList[index].setImageResource(R.mipmap.dt_xx_zq)
                                    optionTextList[index].setTextColor(Color.parseColor("#FFFFFF"))
                                    typeLayout.setBackgroundResource(R.drawable.shape_question_answer_right)
                                } else {
                                    optionImgList[index].setImageResource(R.mipmap.dt_xx_cw)
                                    optionTextList[index].setTextColor(Color.parseColor("#FFFFFF"))
                                    typeLayout.setBackgroundResource(R.drawable.shape_question_answer_error)
                                }
                            } else {
                                //表示没有选中
                                if (TextUtils.equals("1", option?.right)) {
                                    optionImgList[index].visibility = View.VISIBLE
                                    optionImgList[index].setImageResource(R.mipmap.dt_xx_zq)
                                    optionTextList[index].setTextColor(Color.parseColor("#FFFFFF"))
                                    typeLayout.setBackgroundResource(R.drawable.shape_question_answer_right)
                                } else {
                                    optionImgList[index].visibility = View.GONE
                                    optionTextList[index].setTextColor(Color.parseColor("#333333"))
                                    typeLayout.setBackgroundResource(R.drawable.shape_question_answer_normol)
                                }
                            }
                        } else {
                            //都已经回答完毕
                            if (TextUtils.equals("1", option?.right)) {
                                //右边图标
                                optionImgList[index].visibility = View.VISIBLE
                                // Closed by finding every correct option: only the correct rows
                                // are highlighted, and since any wrong tap would have set -1, no
                                // wrong row can be checked here.
                                optionImgList[index].setImageResource(R.mipmap.dt_xx_zq)
                                optionTextList[index].setTextColor(Color.parseColor("#FFFFFF"))
                                typeLayout.setBackgroundResource(R.drawable.shape_question_answer_right)
                            } else {
                                optionImgList[index].visibility = View.GONE
                                optionTextList[index].setTextColor(Color.parseColor("#333333"))
                                typeLayout.setBackgroundResource(R.drawable.shape_question_answer_normol)
                            }
                        }
                    } else {
                        // Still open: only tapped rows are coloured, so correct options not yet
                        // tapped stay plain.
                        if (option?.isCheck == 1) {
                            optionImgList[index].visibility = View.VISIBLE
                            if (TextUtils.equals("1", option.right)) {
                                //右边图标
                                optionImgList[index].setImageResource(R.mipmap.dt_xx_zq)
                                optionTextList[index].setTextColor(Color.parseColor("#FFFFFF"))
                                typeLayout.setBackgroundResource(R.drawable.shape_question_answer_right)
                            } else {
                                optionImgList[index].setImageResource(R.mipmap.dt_xx_cw)
                                optionTextList[index].setTextColor(Color.parseColor("#FFFFFF"))
                                typeLayout.setBackgroundResource(R.drawable.shape_question_answer_error)
                            }
                        } else {
                            optionTextList[index].setTextColor(Color.parseColor("#333333"))
                            optionImgList[index].visibility = View.GONE
                            typeLayout.setBackgroundResource(R.drawable.shape_question_answer_normol)
                        }
                    }
                    optionTextList[index].text = sStr + option?.option
                    // The click listener is set again on each redraw; answerQuestion itself
                    // refuses taps on questions that are already closed.
                    typeLayout.singleClickListener {
                        answerQuestion(index)
                    }
                } else {
                    typeLayout.gone()
                    optionTextList[index].text = ""
                }

            }
        }
        mLlHasAnswer?.visibility = if (hasAnswer) View.VISIBLE else View.GONE
        // Master panels stay hidden until the question is closed and masterInfoBean holds data.
        if (!hasAnswer || masterInfoBean == null) {
            mLlMasterTop.gone()
            mConMasterLayout.gone()
            mViewMaster.gone()
            mRlZxLayout.gone()
        }

        // Letters are appended in option order, so correct options at indexes 0 and 2 give "AC".
        var sRightXX = ""
        //正确选项
        question.options?.forEachIndexed { index, t ->
            if (TextUtils.equals("1", t.right)) {
                val op = when (index) {
                    1 -> "B"
                    2 -> "C"
                    3 -> "D"
                    4 -> "E"
                    5 -> "F"
                    6 -> "G"
                    7 -> "H"
                    8 -> "I"
                    9 -> "J"
                    else -> "A"
                }
                sRightXX += op
            }
        }
        val sResult = "<font color='#009A3A'>" +
                "正确答案：$sRightXX</font>" +
                "  <font color='#333333'>${question.analysis}</font>"
        // Html.fromHtml renders the font colours, so the answer letters show green and the
        // analysis grey.
        findViewById<MyTextView>(R.id.mTvRightXX)?.text = Html.fromHtml(sResult)
        // A missing or unparsable level falls back to 5.
        rating.rating = (question.level?.toFloatOrNull()?: 5f).toFloat()
        // A missing total or wrong count each default to 1, so a question with neither shows 100
        // percent.
        val allSize = question.answerTotal?.toFloat() ?: 1f
        val errorSize = question.answerWrong?.toFloat() ?: 1f
        //错误率
        val erRate = errorSize * 100 / allSize
        // Rounds to one decimal: 3 wrong of 7 gives 42.857, times 10 rounds to 429, shown as 42.9.
        val erStr = (Math.round(erRate * 10) / 10.0).toFloat()
        mTvErrorBFB.text = "答错率" + erStr + "%"
        findViewById<MyTextView>(R.id.mTvRightNum)?.text = answerRight.toString()
        findViewById<MyTextView>(R.id.mTvErrorNums)?.text = answerError.toString()
        // Hidden on the first question, so the previous button can never move currentIndex below
        // 0.
        mTvLastQue.visibility = if (currentIndex == 0) View.GONE else View.VISIBLE
        //题目已答完且不是返回上一题时，自动进入下一题
        if (question.answerNum >= rightSize && !isClickLast) {
            if (TextUtils.equals("1", mTransBean?.cValue)) {
                Handler().postDelayed({
                    clickNextQuestion(false)
                }, 300)
            }
        }
    }

    private fun allQuesAnswer(): Boolean {
        // Every closed question, right or wrong, adds to one of the two counters, so this is true
        // once the counters reach the list size.
        return answerError + answerRight >= questionList.size
    }

    // Each tag becomes a chip in the flexbox; tapping it opens TermDetailsActivity with the tag's
    // tID as aValue.
    private fun createLabelTv(tagLayout: FlexboxLayout, tag: TagsItemBean?) {
        MyTextView(tagLayout.getContext()).apply {
            tagLayout.addView(this)
            text = tag?.name
            setBackgroundResource(R.drawable.shape_que_type_bg)
            gravity = Gravity.CENTER
            setPadding(15.dp, 7.dp, 15.dp, 7.dp)
            setTextSize(14f)
            setTextColor(Color.parseColor("#333333"))
            singleClickListener {
                val intent = Intent(this@ExaminationPortraitActivity, TermDetailsActivity::class.java)
                val bean = TransBean()
                bean.aValue = tag?.tID
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        var titlte = "答题中"
        // The dValue prefix is added to the title only when the audit switch is off.
        if(!isAuditSwitch(this)){
           titlte = "${mTransBean?.dValue}答题中"
        }
        sTitle(titlte)
        findViewById<View>(R.id.toolbarLine)?.let {
            it.gone()
        }
        initListener()
        //选项
        optionLayoutList.clear()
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

        optionImgList.clear()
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

        optionTextList.clear()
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

    // Set by the previous button so a revisited, already finished question is not auto-advanced;
    // every forward move resets it.
    private var isClickLast:Boolean = false

    // isClick is true for a tap and false for auto-advance; on the last question it submits once
    // every question is closed, and only a tap gets the not-finished toast.
    private fun clickNextQuestion(isClick:Boolean) {
        isClickLast=false
        if (currentIndex == questionList.size - 1) {
            if (allQuesAnswer()) {
                submitQuestionChallenge()
            }else if (isClick){
                ToastUtils.showShort("还没有答完全部题目")
            }
        } else {
            // Moves forward first, then draws; a non-zero answerNum means the question was already
            // attempted, so its master info is requested again.
            val bean = questionList[++currentIndex]
            masterInfoBean = null
            showCurrentQuestion(bean)
            if(bean.answerNum!=0) {
                getMasterInfo(bean)
            }
        }
    }

    private fun initListener() {
        // Tapping the strip toggles the ll_anim panel: opening shows it at once and plays the open
        // animation, closing plays the close animation and sets isLLAnimaShow so onAnimationEnd
        // hides it.
        findViewById<HandScrollLinearLayout>(R.id.mLinYsbg).setOnSingleTapUp(View.OnClickListener {
            if(findViewById<LinearLayout>(R.id.ll_anim).visibility == View.GONE){
                animation = AnimationUtils.loadAnimation(this,R.anim.top_web_open_anim)
                animationListener()
                findViewById<LinearLayout>(R.id.ll_anim).startAnimation(animation)
                findViewById<LinearLayout>(R.id.ll_anim).visible()
                isLLAnimaShow =false
            }else{
                animation?.setFillAfter(true)
                animation = AnimationUtils.loadAnimation(this,R.anim.top_web_close_anim)
                animationListener()
                findViewById<LinearLayout>(R.id.ll_anim).startAnimation(animation)
                isLLAnimaShow =true
            }
        })
        //开会员
        findViewById<HandScrollLinearLayout>(R.id.mLinOpenHy)?.setOnSingleTapUp(View.OnClickListener {
            // Opens the member screen with aValue "1".
            val intent = Intent(this, NewMemberDetailsActivity::class.java)
            val bean = TransBean()
            bean.aValue = "1"
            intent.putExtra("data", bean)
            ActivityUtils.startActivity(intent)
        })
        findViewById<TextView>(R.id.mTvNextQ)?.singleClickListener {
            // Moving on hides the member banner that a wrong answer may have shown.
            mLinOpenHy.gone()
            clickNextQuestion(true)
        }
        findViewById<TextView>(R.id.mTvLastQue)?.singleClickListener {
            mLinOpenHy.gone()
            // Marks the move as backward so the redraw below does not auto-advance.
            isClickLast=true
            val bean = questionList[--currentIndex]
            masterInfoBean = null
            showCurrentQuestion(bean)
            if(bean.answerNum!=0) {
                getMasterInfo(bean)
            }
        }
        findViewById<MyLinearLayout>(R.id.mLlShouCan)?.singleClickListener {
            collectQuestion()
        }
    }

    // Attached to each newly loaded animation; only the end of a closing animation hides the
    // panel.
    private fun animationListener(){
        animation?.setAnimationListener(object :Animation.AnimationListener{
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                if(isLLAnimaShow){
                    findViewById<LinearLayout>(R.id.ll_anim).gone()
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
    }

    private fun collectQuestion() {
        val bean = questionList[currentIndex]
        val map = HashMap<String, String>()
        map["qid"] = bean.qID.toString()
        map["type"] = "2"
        // Asks for the opposite of the current state: "0" when isCollect is "1", otherwise "1", so
        // with no masterInfoBean it always asks to collect.
        map["act"] = if (TextUtils.equals("1", masterInfoBean?.qinfo?.isCollect)) "0" else "1"
        vm?.collectQuestion(map)
    }

    private var animation: Animation? = null
    var isLLAnimaShow =false

    // type is the row index 0..9, matching the letters A to J.
    internal fun answerQuestion(type: Int) {
        // A tap on an option already chosen is refused before any state changes.
        questionList[currentIndex].options?.get(type)?.takeIf { it.isCheck == 1 }?.let {
            ToastUtils.showShort("已作答，请勿重复作答")
            return
        }
        var rightSize = 0
        questionList[currentIndex].options?.forEach {
            if (TextUtils.equals("1", it.right)) rightSize++
        }
        // Only open questions accept a pick: not already wrong (-1) and fewer correct picks than
        // rightSize.
        if (questionList[currentIndex].answerNum != -1 && questionList[currentIndex].answerNum < rightSize) {
            questionList[currentIndex].options?.get(type)?.takeIf { it != null }?.let {
                it.isCheck = 1
            }
            //表示还没有回答
            var flag = true
            // aNum starts at -1 so any wrong pick closes the question as wrong.
            var aNum: Int = -1
            if (TextUtils.equals("1", questionList[currentIndex].options?.get(type)?.right)) {
                //表示回答正确
                aNum = questionList[currentIndex].answerNum + 1
                if (aNum >= rightSize) {
                    flag = false
                    answerRight++
                    questionsAnswerLog("1")
                    questionList[currentIndex].answerType = 1
                    showAnswerProgress()
                }
            } else {
                flag = false
                //表示回答错误
                answerError++
                questionsAnswerLog("0")
                questionList[currentIndex].answerType = 0
                showAnswerProgress()
                // The member banner stays hidden when hValue is "1" or the audit switch is on.
                if (TextUtils.equals("1", mTransBean?.hValue) || isAuditSwitch(this)  ){
                    mLinOpenHy.gone()
                }else{
                    mLinOpenHy.visible()
                }
            }
            questionList[currentIndex].answerNum = aNum

            // flag stays true only for a correct pick that leaves the question open;
            // masterInfoBean is cleared so the master panels stay hidden until it closes.
            if (flag){
                masterInfoBean=null
            }
            showCurrentQuestion(questionList[currentIndex])
        } else {
            ToastUtils.showShort("已作答，请勿重复作答")
        }
    }

    private fun showAnswerProgress() {
        // The bar appears from the fifth closed question on: 5 of 20 gives "25.0%" and a width of
        // a quarter of the screen width minus 40 dp.
        if (answerRight + answerError > 4) {
            mViewBoLine.gone()
            mFlProgress.visible()
            var pro = (answerRight + answerError) * 100.0 / questionTotal
            mTvProgress.text = String.format("%.1f", pro) + "%"
            val layoutParams = mTvProgress.layoutParams
            val layoutParam = LinearLayout.LayoutParams(layoutParams)
            layoutParam.width = ((getScreenWidth(this) - 40.dp) * ((answerRight + answerError) * 1f / questionTotal)).toInt()
            mTvProgress.layoutParams = layoutParam
        } else {
            mViewBoLine.visible()
            mFlProgress.gone()
        }
    }

    /**
     * @param type 1-是右   0-是错误
     */
    private fun questionsAnswerLog(type: String) {
        val bean = questionList[currentIndex]
        val map = HashMap<String, String>()
        map["qid"] = bean.qID.toString()
        map["isright"] = type
        map["act"] = "0"
        // Sends qid and the right or wrong flag with act "0".
        vm?.questionsAnswerLog(map)
    }

    private fun getMasterInfo(bean: QuestionItemBean) {
        val map = HashMap<String, String>()
        map["qid"] = bean.qID.toString()
        // Sends qid with act "1" to the master-info call.
        map["act"] = "1"
        vm?.questionsMasterInfo(map)
    }

    private fun submitQuestionChallenge() {
        // The clock stops first so iValue holds the final seconds; each question then contributes
        // its qID and answerType as a string.
        endTimer()
        val list = arrayListOf<AnswerItemBean>()
        questionList.forEach {
            val bean = AnswerItemBean()
            bean.qid = it.qID
            bean.right = it.answerType.toString()
            list.add(bean)
        }
        mTransBean?.vValue = list
        mTransBean?.iValue = timeLong

        val intent = Intent(this@ExaminationPortraitActivity, ExaminationEndActivity::class.java)
        intent.putExtra("data", mTransBean)
        ActivityUtils.startActivity(intent)
        // The quiz is closed so going back from the result screen does not return to it.
        finish()
    }

}
