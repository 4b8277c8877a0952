/*
 * Runs a paged quiz for one level. getData stores the parent fragment and level and requests page
 * 1, each reply from the view model is appended to questionList, and showCurrentQuestion redraws
 * the whole screen for the question at currentIndex. Option taps go through answerQuestion, which
 * records picks in the question's options and answerNum, reports a finished answer to the server
 * and redraws. Next and previous move currentIndex; Next requests the following page at the last
 * loaded question, and the observer then shows the new question or, if none came, stops at the
 * last one. Collecting remembers the question so the shared observer can flip its collected flag
 * when the empty reply arrives.
 */
package com.alnebex.app.ui.tiku

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseFragment
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.dialog.tk.TKPromptDialog
import com.alnebex.app.entity.OptionsItemBean
import com.alnebex.app.entity.QuestionItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.getU_TK_ELITE_TERMID
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.isAuditSwitch
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.ui.activity.LookImageActivity
import com.alnebex.app.ui.fragment.QuestionBankEnthusiastsFragment
import com.alnebex.app.view.HandScrollLinearLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.SquareZhengImageView
import com.view.text.view.TagTextView
import com.willy.ratingbar.BaseRatingBar
import java.io.Serializable

class TKCGFragment : BaseVmFragment<QAViewModel>() {

    /**
     * All questions loaded so far, with pages appended in arrival order. It is cleared only by
     * refreshData and the restart dialog callback, so earlier indexes stay valid across page
     * loads.
     */
    private val questionList = ArrayList<QuestionItemBean>()

    /**
     * Last page number requested. It starts at 1, and clickNextQuestion bumps it before each
     * further load.
     */
    private var currentPage: Int = 1
    /**
     * Position in questionList of the shown question. While the next page loads it points one past
     * the end, and the observer clamps it back if that page is empty.
     */
    private var currentIndex: Int = 0
    private var isClickLast: Boolean = false
    private var animation: Animation? = null
    /**
     * True while the close animation runs, which tells the end listener to hide ll_anim. It is
     * false after the open animation starts, so the panel stays shown.
     */
    var isLLAnimaShow: Boolean = false

    /**
     * Parent passed to getData. The close actions cast it to QuestionBankEnthusiastsFragment, so
     * getData must run before those buttons are pressed.
     */
    private var fragment: BaseFragment? = null

    /**
     * The three lists are filled in onCreateV in the same order, so one index picks the container,
     * result icon and text for option A through J.
     */
    private val optionLayoutList = ArrayList<ConstraintLayout>()
    private val optionImgList = ArrayList<MyImageView>()
    private val optionTextList = ArrayList<MyTextView>()

    /**
     * Created lazily, on first use, so mActivity is available by then. The one dialog is reused
     * for restart (type 2) and exit (type 1), and each press replaces its callback.
     */
    private val promptDialog: TKPromptDialog by lazy { TKPromptDialog(mActivity) }

    /**
     * Level sent with every page request; getData sets it.
     */
    private var currentLevel: String? = null
    /**
     * Question whose collect request is in flight, so the reply toggles that question even if the
     * user has moved on.
     */
    private var collectingQuestion: QuestionItemBean? = null
    /**
     * Supplies the QAViewModel whose liveData initObserver watches and whose request methods
     * loadData, collectQuestion and questionsAnswerLog call.
     */
    override fun createVm(): QAViewModel {
        return QAViewModel()
    }

    override fun initObserver() {
        super.initObserver()
        // One observer handles both list pages and the collect reply, and a single emission may
        // carry either or both.
        vm?.liveData?.observe(this, Observer {
            it?.questionListEliBean?.let {
                // Each option list is rebuilt: options with empty text are dropped and every kept
                // one starts unchecked, so each page arrives with no picks recorded.
                it.listData.forEachIndexed { index, questionItemBean ->
                    val list1 = ArrayList<OptionsItemBean>()
                    questionItemBean.options?.forEach {
                        if (!TextUtils.isEmpty(it.option)) {
                            val optionsItemBean = OptionsItemBean()
                            optionsItemBean.option = it.option
                            optionsItemBean.right = it.right
                            optionsItemBean.isCheck = 0
                            list1.add(optionsItemBean)
                        }

                    }
                    // The filtered copy replaces the bean's list, so option indexes line up with
                    // the A to J layouts.
                    questionItemBean.options = list1
                    questionList.add(questionItemBean)
                }
                // This runs after a Next request, which has already moved currentIndex one past
                // the old end. Example: with five loaded and index 5, if five more arrive the size
                // is 10 and questionList[5] is shown. If none arrive, the index returns to 4, Next
                // is hidden and the finished toast appears.
                if (currentIndex > questionList.size - 1) {
                    currentIndex = maxOf(questionList.size - 1, 0)
                    mView?.findViewById<TextView>(R.id.mTvNextQ)?.gone()
                    ToastUtils.showShort("您已经刷完所有题目了")
                } else {
                    showCurrentQuestion(questionList[currentIndex])
                }

            }

            // An emptyBean reply is taken to be the result of collectQuestion, so the collected
            // flag of the question that was sent is flipped. The icon changes only if that
            // question is still shown.
            if (it != null && it.emptyBean != null) {
                // Falls back to the shown question if no request was recorded, and ends the
                // handler if there is none.
                val questionItemBean = collectingQuestion ?: questionList.getOrNull(currentIndex) ?: return@Observer
                collectingQuestion = null
                if (TextUtils.equals("1", questionItemBean.isCollect)) {
                    questionItemBean.isCollect = "0"
                } else {
                    questionItemBean.isCollect = "1"
                }
                // Identity check, so toggling a question the user has left does not change the
                // icon of the one now shown.
                if (questionItemBean === questionList.getOrNull(currentIndex)) mView?.findViewById<MyImageView>(R.id.mIvShouCan)?.setImageResource(
                    if (TextUtils.equals(
                            "1",
                            questionItemBean.isCollect
                        )
                    ) R.mipmap.dt_sc2 else R.mipmap.dt_sc1
                )
            }

        })
    }

    /**
     * Nothing is loaded at creation; the first request starts only when the parent calls getData.
     */
    override fun fetchData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_t_k_c_g
    }

    /**
     * The listeners are set first but read the option lists only when tapped. The lists are
     * cleared before filling, so a recreated view does not append a second set of ten.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {

        initListener()

        optionLayoutList.clear()
        optionImgList.clear()
        optionTextList.clear()
        optionLayoutList.add(mView!!.findViewById<ConstraintLayout>(R.id.mOption1))
        optionLayoutList.add(mView!!.findViewById<ConstraintLayout>(R.id.mOption2))
        optionLayoutList.add(mView!!.findViewById<ConstraintLayout>(R.id.mOption3))
        optionLayoutList.add(mView!!.findViewById<ConstraintLayout>(R.id.mOption4))
        optionLayoutList.add(mView!!.findViewById<ConstraintLayout>(R.id.mOption5))
        optionLayoutList.add(mView!!.findViewById<ConstraintLayout>(R.id.mOption6))
        optionLayoutList.add(mView!!.findViewById<ConstraintLayout>(R.id.mOption7))
        optionLayoutList.add(mView!!.findViewById<ConstraintLayout>(R.id.mOption8))
        optionLayoutList.add(mView!!.findViewById<ConstraintLayout>(R.id.mOption9))
        optionLayoutList.add(mView!!.findViewById<ConstraintLayout>(R.id.mOption10))
        optionImgList.add(mView!!.findViewById<MyImageView>(R.id.mIvALeft))
        optionImgList.add(mView!!.findViewById<MyImageView>(R.id.mIvBLeft))
        optionImgList.add(mView!!.findViewById<MyImageView>(R.id.mIvCLeft))
        optionImgList.add(mView!!.findViewById<MyImageView>(R.id.mIvDLeft))
        optionImgList.add(mView!!.findViewById<MyImageView>(R.id.mIvELeft))
        optionImgList.add(mView!!.findViewById<MyImageView>(R.id.mIvFLeft))
        optionImgList.add(mView!!.findViewById<MyImageView>(R.id.mIvGLeft))
        optionImgList.add(mView!!.findViewById<MyImageView>(R.id.mIvHLeft))
        optionImgList.add(mView!!.findViewById<MyImageView>(R.id.mIvILeft))
        optionImgList.add(mView!!.findViewById<MyImageView>(R.id.mIvJLeft))
        optionTextList.add(mView!!.findViewById<MyTextView>(R.id.mTvA))
        optionTextList.add(mView!!.findViewById<MyTextView>(R.id.mTvB))
        optionTextList.add(mView!!.findViewById<MyTextView>(R.id.mTvC))
        optionTextList.add(mView!!.findViewById<MyTextView>(R.id.mTvD))
        optionTextList.add(mView!!.findViewById<MyTextView>(R.id.mTvE))
        optionTextList.add(mView!!.findViewById<MyTextView>(R.id.mTvF))
        optionTextList.add(mView!!.findViewById<MyTextView>(R.id.mTvG))
        optionTextList.add(mView!!.findViewById<MyTextView>(R.id.mTvH))
        optionTextList.add(mView!!.findViewById<MyTextView>(R.id.mTvI))
        optionTextList.add(mView!!.findViewById<MyTextView>(R.id.mTvJ))
    }


    private fun initListener() {

        // Back arrow. At the first question it closes the parent; otherwise it steps back one
        // question and redraws.
        mView!!.findViewById<ImageView>(R.id.ivTop0).singleClickListener {

            if (currentIndex == 0) {
                (fragment as QuestionBankEnthusiastsFragment).closeFragment()

            } else {
                isClickLast = true
                currentIndex -= 1
                showCurrentQuestion(questionList[currentIndex])
            }


        }
        // Restart. After the dialog confirms, all progress is dropped and page 1 is requested with
        // the continue flag.
        mView!!.findViewById<ImageView>(R.id.ivTop1).singleClickListener {
            promptDialog.show()
            promptDialog.setTpe(2)
            promptDialog.callback = {
                currentPage = 1
                currentIndex = 0
                questionList.clear()
                loadData(true)

            }
        }
        // Exit. After the dialog confirms, the parent fragment is closed.
        mView!!.findViewById<ImageView>(R.id.ivTop2).singleClickListener {
            promptDialog.show()
            promptDialog.setTpe(1)
            promptDialog.callback = {
                (fragment as QuestionBankEnthusiastsFragment).closeFragment()
            }
        }

        // A tap on this area toggles ll_anim with a slide animation. The panel is hidden only when
        // the close animation ends, through the listener that animationListener attaches.
        mView!!.findViewById<HandScrollLinearLayout>(R.id.mLinYsbg)
            .setOnSingleTapUp(View.OnClickListener {
                if (mView!!.findViewById<LinearLayout>(R.id.ll_anim).visibility == View.GONE) {
                    animation = AnimationUtils.loadAnimation(mActivity, R.anim.top_web_open_anim)
                    animationListener()
                    mView!!.findViewById<LinearLayout>(R.id.ll_anim).startAnimation(animation)
                    mView!!.findViewById<LinearLayout>(R.id.ll_anim).visible()
                    isLLAnimaShow = false
                } else {
                    animation?.fillAfter = true
                    animation = AnimationUtils.loadAnimation(mActivity, R.anim.top_web_close_anim)
                    animationListener()
                    mView!!.findViewById<LinearLayout>(R.id.ll_anim).startAnimation(animation)
                    isLLAnimaShow = true
                }
            })
        mView!!.findViewById<TextView>(R.id.mTvNextQ)?.singleClickListener {
            clickNextQuestion(true)
        }

        // showCurrentQuestion hides this button when currentIndex is 0, so the step back lands on
        // an earlier loaded question.
        mView!!.findViewById<TextView>(R.id.mTvLastQue)?.singleClickListener {
            isClickLast = true
            currentIndex -= 1
            showCurrentQuestion(questionList[currentIndex])
        }
        mView!!.findViewById<MyLinearLayout>(R.id.mLlShouCan)?.singleClickListener {
            collectQuestion()
        }
    }

    /**
     * Entry point called by the parent. It stores the parent and the level, then starts over from
     * page 1. Calling it again with another level drops all loaded questions.
     */
    fun getData(level: String, fragment: BaseFragment) {
        this.fragment = fragment
        this.currentLevel = level
        refreshData()


    }

    private fun refreshData() {
        currentPage = 1
        currentIndex = 0
        questionList.clear()
        loadData()
    }

    /**
     * Requests page currentPage for currentLevel, and the reply reaches initObserver, which
     * appends it. Passing true adds continue=2, which only the restart dialog does.
     */
    fun loadData(bol: Boolean = false) {
        val hashMap = HashMap<String, String>()
        hashMap["termId"] = getU_TK_ELITE_TERMID()
        hashMap["level"] = currentLevel.toString()
        hashMap["limit"] = "5"
        hashMap["p"] = currentPage.toString()
        if (bol) {
            hashMap["continue"] = "2"
        }
        vm?.getQuestionExaList(hashMap)
    }


    /**
     * Redraws every part of the screen from one question: web panel, text, single or multiple
     * choice tag, up to three pictures, option states, answer and analysis, rating, error rate,
     * previous button and collect icon. Views left from the previous question are reset here, so
     * it must be called after any change to the question's answer state.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun showCurrentQuestion(questionItemBean: QuestionItemBean) {
        // A non-blank ppUrl shows the web panel with JavaScript on, and the tap area mLinYsbg is
        // shown only when isAuditSwitch() is false. A blank one hides all three views.
        if (!StringUtils.isTrimEmpty(questionItemBean.ppUrl)) {
            mView!!.findViewById<WebView>(R.id.wb_pan).setVisibility(View.VISIBLE)
            if (!isAuditSwitch()) {
                mView!!.findViewById<HandScrollLinearLayout>(R.id.mLinYsbg).setVisibility(View.VISIBLE)
            }
            mView!!.findViewById<LinearLayout>(R.id.ll_anim).setVisibility(View.VISIBLE)
            mView!!.findViewById<WebView>(R.id.wb_pan).setWebViewClient(WebViewClient())
            mView!!.findViewById<WebView>(R.id.wb_pan).getSettings().setJavaScriptEnabled(true)
            questionItemBean.ppUrl?.let {
                mView!!.findViewById<WebView>(R.id.wb_pan).loadUrl(it)
            }
        } else {
            mView!!.findViewById<WebView>(R.id.wb_pan).setVisibility(View.GONE)
            mView!!.findViewById<HandScrollLinearLayout>(R.id.mLinYsbg).setVisibility(View.GONE)
            mView!!.findViewById<LinearLayout>(R.id.ll_anim).setVisibility(View.GONE)
        }
        LogUtils.e("当前试题的索引：" + currentIndex)
        mView!!.findViewById<TagTextView>(R.id.mTvTestQues).let {
            it.setText("         " +questionItemBean.content)
        }

        // 单选多选的样式
        if (TextUtils.equals("1", questionItemBean.type)) {
            mView!!.findViewById<TextView>(R.id.tv_one_or_more)
                .setBackgroundResource(R.drawable.shape_danxuan_bg)
            mView!!.findViewById<TextView>(R.id.tv_one_or_more).setText("单选")
        } else {
            mView!!.findViewById<TextView>(R.id.tv_one_or_more)
                .setBackgroundResource(R.drawable.shape_duoxuan_bg)
            mView!!.findViewById<TextView>(R.id.tv_one_or_more).setText("多选")
        }

        // Only the first three picture URLs are shown. Unused slots are made invisible rather than
        // gone, so they keep their space.
        if (questionItemBean.picture.isNullOrEmpty()) {
            mView!!.findViewById<MyLinearLayout>(R.id.mLlPic).gone()
        } else {
            mView!!.findViewById<MyLinearLayout>(R.id.mLlPic).visible()
            mView!!.findViewById<SquareZhengImageView>(R.id.mIvPic1)
                .loadNormal(questionItemBean.picture?.get(0))
            // Each thumbnail opens LookImageActivity with the tapped URL as aValue and the whole
            // list as qValue.
            mView!!.findViewById<SquareZhengImageView>(R.id.mIvPic1).setOnClickListener {
                val intent = Intent(mActivity, LookImageActivity::class.java)
                val bean = TransBean()
                bean.aValue = questionItemBean.picture?.get(0)
                bean.qValue = questionItemBean.picture
                intent.putExtra("data", bean as Serializable)
                ActivityUtils.startActivity(intent)
            }
            if (questionItemBean.picture!!.size > 1) {
                mView!!.findViewById<SquareZhengImageView>(R.id.mIvPic2).visible()
                mView!!.findViewById<SquareZhengImageView>(R.id.mIvPic2)
                    .loadNormal(questionItemBean.picture?.get(1))
                mView!!.findViewById<SquareZhengImageView>(R.id.mIvPic2).setOnClickListener {
                    val intent = Intent(mActivity, LookImageActivity::class.java)
                    val bean = TransBean()
                    bean.aValue = questionItemBean.picture?.get(1)
                    bean.qValue = questionItemBean.picture
                    intent.putExtra("data", bean as Serializable)
                    ActivityUtils.startActivity(intent)
                }

                if (questionItemBean.picture!!.size > 2) {
                    mView!!.findViewById<SquareZhengImageView>(R.id.mIvPic3).visible()
                    mView!!.findViewById<SquareZhengImageView>(R.id.mIvPic3)
                        .loadNormal(questionItemBean.picture?.get(2))
                    mView!!.findViewById<SquareZhengImageView>(R.id.mIvPic3).setOnClickListener {
                        val intent = Intent(mActivity, LookImageActivity::class.java)
                        val bean = TransBean()
                        bean.aValue = questionItemBean.picture?.get(2)
                        bean.qValue = questionItemBean.picture
                        intent.putExtra("data", bean as Serializable)
                        ActivityUtils.startActivity(intent)
                    }
                } else {
                    mView!!.findViewById<SquareZhengImageView>(R.id.mIvPic3).inVisible()
                }
            } else {
                mView!!.findViewById<SquareZhengImageView>(R.id.mIvPic2).inVisible()
                mView!!.findViewById<SquareZhengImageView>(R.id.mIvPic3).inVisible()
            }
        }

        //重置选择项的状态
        var rightCount = 0
        // rightCount is the number of options marked right, which is how many correct picks finish
        // the question.
        for (optionsWebBean in questionItemBean.options ?: emptyList()) {
            if (TextUtils.equals("1", optionsWebBean.right)) {
                rightCount++
            }
        }
        // answerNum -1 means a wrong pick ended the question; otherwise it counts correct picks,
        // and the question is answered once it reaches rightCount. Example: with two right
        // options, answerNum 1 is still open. With no right options, any answerNum of zero or more
        // counts as answered.
        val isHasAnswer = questionItemBean.answerNum == -1 || questionItemBean.answerNum >= rightCount
        // Next stays hidden until the current question is answered.
        mView!!.findViewById<TextView>(R.id.mTvNextQ).visibility = if (isHasAnswer) View.VISIBLE else View.GONE
        if (!questionItemBean.options.isNullOrEmpty()) {
            val itemsCount = questionItemBean.options?.size
            // Loops over the ten layouts, not the options. Layouts past the option count are
            // hidden and their text cleared, and options beyond the tenth have no layout.
            optionLayoutList.forEachIndexed { index, constraintLayout ->
                var letter = "A "
                // Index 0 keeps the default A.
                when (index) {
                    1 -> {
                        letter = "B "
                    }
                    2 -> {
                        letter = "C "
                    }
                    3 -> {
                        letter = "D "
                    }
                    4 -> {
                        letter = "E "
                    }
                    5 -> {
                        letter = "F "
                    }
                    6 -> {
                        letter = "G "
                    }
                    7 -> {
                        letter = "H "
                    }
                    8 -> {
                        letter = "I "
                    }
                    9 -> {
                        letter = "J "
                    }
                }
                if (index < itemsCount!!) {
                    constraintLayout.visible()
                    val itemBean =  questionItemBean.options?.get(index)
                    // Three display cases follow: answered wrong, answered right, and still open.
                    if (isHasAnswer) {

                        // Answered wrong: picked options show whether they were right or wrong,
                        // unpicked right options are revealed as right, and the rest stay plain.
                        if (questionItemBean.answerNum == -1) {

                            if (itemBean != null && itemBean.isCheck == 1) {
                                optionImgList[index].setVisibility(View.VISIBLE)
                                if (TextUtils.equals("1", itemBean.right)) {
                                    optionImgList[index].setImageResource(R.mipmap.dt_xx_zq)
                                    optionTextList[index].setTextColor(Color.parseColor("#FFFFFF"))
                                    constraintLayout.setBackgroundResource(R.drawable.shape_question_answer_right)
                                } else {
                                    optionImgList[index].setImageResource(R.mipmap.dt_xx_cw)
                                    optionTextList[index].setTextColor(Color.parseColor("#FFFFFF"))
                                    constraintLayout.setBackgroundResource(R.drawable.shape_question_answer_error)
                                }

                            } else {
                                if (TextUtils.equals("1", itemBean?.right)) {
                                    optionImgList[index].setVisibility(View.VISIBLE)
                                    optionImgList[index].setImageResource(R.mipmap.dt_xx_zq)
                                    optionTextList[index].setTextColor(Color.parseColor("#FFFFFF"))
                                    constraintLayout.setBackgroundResource(R.drawable.shape_question_answer_right)

                                } else {
                                    optionImgList[index].setVisibility(View.GONE)
                                    optionTextList[index].setTextColor(Color.parseColor("#333333"))
                                    constraintLayout.setBackgroundResource(R.drawable.shape_question_answer_normol)
                                }
                            }

                        } else {
                            // Answered right: every right option is highlighted and the rest stay
                            // plain, whether picked or not.
                            if (TextUtils.equals("1", itemBean?.right)) {
                                optionImgList[index].setVisibility(View.VISIBLE)
                                optionImgList[index].setImageResource(R.mipmap.dt_xx_zq)
                                optionTextList[index].setTextColor(Color.parseColor("#FFFFFF"))
                                constraintLayout.setBackgroundResource(R.drawable.shape_question_answer_right)
                            } else {
                                optionImgList[index].setVisibility(View.GONE)
                                optionTextList[index].setTextColor(Color.parseColor("#333333"))
                                constraintLayout.setBackgroundResource(R.drawable.shape_question_answer_normol)
                            }
                        }

                    } else {
                        // Still open: only picks made so far are marked. Because a wrong pick
                        // closes the question, any marked option here is a right one.
                        if (itemBean == null || itemBean.isCheck != 1) {
                            optionTextList[index].setTextColor(Color.parseColor("#333333"))
                            optionImgList[index].setVisibility(View.GONE)
                            constraintLayout.setBackgroundResource(R.drawable.shape_question_answer_normol)
                        }else{
                            optionImgList[index].setVisibility(View.VISIBLE)
                            if (TextUtils.equals("1", itemBean.right)) {
                                optionImgList[index].setImageResource(R.mipmap.dt_xx_zq)
                                optionTextList[index].setTextColor(Color.parseColor("#FFFFFF"))
                                constraintLayout.setBackgroundResource(R.drawable.shape_question_answer_right)
                            } else {
                                optionImgList[index].setImageResource(R.mipmap.dt_xx_cw)
                                optionTextList[index].setTextColor(Color.parseColor("#FFFFFF"))
                                constraintLayout.setBackgroundResource(R.drawable.shape_question_answer_error)
                            }
                        }

                    }

                    optionTextList[index].setText(letter + itemBean?.option)
                    // The listener is replaced on every redraw, so it captures this question's
                    // isHasAnswer and option. Taps on an answered question or a picked option only
                    // show the toast.
                    constraintLayout.singleClickListener {
                        if (isHasAnswer || (itemBean != null && itemBean.isCheck == 1)) {
                            ToastUtils.showShort("已作答，请勿重复作答")
                        } else {
                            answerQuestion(index)
                        }
                    }
                } else {
                    constraintLayout.gone()
                    optionTextList[index].setText("")
                }

            }
        }

        // The answer and analysis block is shown only after answering.
        mView!!.findViewById<MyLinearLayout>(R.id.mLlHasAnswer)?.setVisibility(if (isHasAnswer) View.VISIBLE else View.GONE)
        var rightXxStr: String? = ""
        // Builds the letters of all right options in order; for example, right flags on options 0
        // and 2 give AC. An index past J maps to A.
        questionItemBean.options?.forEachIndexed { index, optionsWebBean ->
            if (TextUtils.equals("1", optionsWebBean.right)) {
                rightXxStr += when (index) {
                    0 -> {
                        "A"
                    }
                    1 -> {
                        "B"
                    }
                    2 -> {
                        "C"
                    }
                    3 -> {
                        "D"
                    }
                    4 -> {
                        "E"
                    }
                    5 -> {
                        "F"
                    }
                    6 -> {
                        "G"
                    }
                    7 -> {
                        "H"
                    }
                    8 -> {
                        "I"
                    }
                    9 -> {
                        "J"
                    }
                    else -> "A"
                }
            }
        }
        // Html.fromHtml renders the two font spans, and any HTML inside the analysis text is
        // rendered as well.
        val rightAnalysisStr = "<font color='#009A3A'>正确答案：$rightXxStr</font>  <font color='#333333'>${questionItemBean.analysis}</font>"
        mView!!.findViewById<MyTextView>(R.id.mTvRightXX)?.text = Html.fromHtml(rightAnalysisStr)
        // A missing or non-numeric level shows five stars.
        mView!!.findViewById<BaseRatingBar>(R.id.rating).setRating((questionItemBean.level?.toFloatOrNull()?: 5.0f))
        // Percent wrong to one decimal: wrong times 100 divided by total, times 10, rounded, then
        // divided by 10. Example: 3 wrong of 7 gives 42.857, then 428.57, then 429, then 42.9. A
        // missing count is taken as 1.
        val f = Math.round((questionItemBean.answerWrong?.toFloat() ?: 1.0f) * 100 / (questionItemBean.answerTotal?.toFloat() ?: 1.0f) * 10) / 10f
        mView!!.findViewById<MyTextView>(R.id.mTvErrorBFB).setText("答错率" + f + "%")

        // At the first question the previous button is hidden, and the back arrow handles leaving
        // instead.
        mView!!.findViewById<TextView>(R.id.mTvLastQue).visibility = if (currentIndex == 0) View.GONE else View.VISIBLE


        // The icon follows isCollect: "1" shows dt_sc2, and any other value shows dt_sc1.
        mView!!.findViewById<MyImageView>(R.id.mIvShouCan)?.setImageResource(
            if (TextUtils.equals("1", questionItemBean.isCollect)) R.mipmap.dt_sc2 else R.mipmap.dt_sc1
        )

    }

    // 点击下一题，当前页已刷完时加载下一页
    private fun clickNextQuestion(presetRefresh: Boolean) {
        isClickLast = false
        // At the last loaded question, the index moves one past the end before the page request,
        // and the observer decides whether to show that question or clamp back. While a page is
        // loading the index is already past the end, so further taps do nothing.
        if (questionList.size - 1 == currentIndex) {
            currentPage++
            currentIndex++
            loadData()
        } else if (currentIndex < questionList.size - 1) {
            currentIndex++
            showCurrentQuestion(questionList[currentIndex])
        }

    }

    /**
     * Attaches the end handler to the animation just loaded. It must be called after each
     * loadAnimation, because each toggle creates a new Animation object.
     */
    private fun animationListener() {
        //为动画设置监听
         animation?.setAnimationListener(object : Animation.AnimationListener {
            //播放完要执行的操作
            override fun onAnimationEnd(animation: Animation) {
                // The flag is read when the animation ends, so the panel is hidden only after a
                // close animation.
                if (isLLAnimaShow) {
                    mView!!.findViewById<LinearLayout>(R.id.ll_anim).gone()
                }
            }

            //重复时调用
            override fun onAnimationRepeat(animation: Animation) {}

            //开始时调用
            override fun onAnimationStart(animation: Animation) {}
        })
    }


    /**
     * Does nothing when no question is loaded. act is 0 to uncollect a collected question and 1 to
     * collect one; the local flag changes only when the reply arrives in initObserver.
     */
    private fun collectQuestion() {
        val questionItemBean = questionList.getOrNull(currentIndex) ?: return
        val hashMap = HashMap<String, String>()
        hashMap["qid"] = questionItemBean.QID.toString()
        hashMap["type"] = "2"
        if (TextUtils.equals("1", questionItemBean.isCollect)) {
            hashMap["act"] = "0"
        } else {
            hashMap["act"] = "1"
        }
        // Recorded before the request, so the reply toggles this question even if the user moves
        // on.
        collectingQuestion = questionItemBean
        vm?.collectQuestion(hashMap)
    }

    /**
     * Handles a tap on option index of the shown question, repeating the click listener's checks.
     * Example with two right options and answerNum at 0: the first right pick makes it 1 and
     * redraws as still open. The second makes 2, reaches rightCount, logs 1 and sets answerType 1.
     * A wrong pick at any point sets answerNum to -1, logs 0 and sets answerType 0.
     */
    private fun answerQuestion(index: Int) {

        if (questionList[currentIndex].options?.get(index)?.isCheck == 1) {
            ToastUtils.showShort("已作答，请勿重复作答")
        } else {
            var rightCount = 0
            for (optionsWebBean in questionList[currentIndex].options ?: emptyList()) {
                if (TextUtils.equals("1", optionsWebBean.right)) {
                    rightCount++
                }
            }
            if (questionList[currentIndex].answerNum == -1 || questionList[currentIndex].answerNum >= rightCount) {
                ToastUtils.showShort("已作答，请勿重复作答")
            } else {

                // The pick is stored on the option first so the redraw marks it.
                questionList[currentIndex].options?.get(index)?.isCheck = 1
                var temCount = questionList[currentIndex].answerNum
                if (TextUtils.equals("1", questionList[currentIndex].options?.get(index)?.right)) {
                    temCount++
                    if (temCount >= rightCount) {
                        questionsAnswerLog("1")
                        questionList[currentIndex].answerType = 1
                    }
                } else {
                    temCount = -1
                    questionsAnswerLog("0")
                    questionList[currentIndex].answerType = 0
                }
                // Written back after the checks; the redraw then uses the new value to choose the
                // display case and to show or hide Next.
                questionList[currentIndex].answerNum = temCount
                showCurrentQuestion(questionList[currentIndex])

            }
        }


    }

    /**
     * Reports the shown question's result to the server: isRight is 1 after the last right pick
     * and 0 after a wrong one. It reads currentIndex, so it must run before the index changes.
     */
    private fun questionsAnswerLog(type: String) {
        val questionItemBean = questionList[currentIndex]

        val hashMap = HashMap<String, String>()
        hashMap["qid"] = questionItemBean.QID.toString()
        hashMap["isRight"] = type
        vm?.questionsUpAnswer(hashMap)
    }

    /**
     * Nothing is reloaded or redrawn when the fragment is shown or hidden.
     */
    override fun onShow(show: Boolean) {

    }

}
