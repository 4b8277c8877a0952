/*
 * Shows one saved question, either from the error list (questionType 1) or from favourites (any
 * other value), and lets the user answer it, comment on it, delete or un-favourite it, and step to
 * the previous or next question. fetchData reads the passed TransBean and asks QAViewModel for the
 * question and its comments; initObserver handles every reply on one LiveData and tells replies
 * apart by which field is non-null. showQuestionDetail rebuilds the options, draws the question
 * and then re-requests data for the question now shown, so the prev/next links stay current.
 * Shared flags such as isDelete, isNextQuestion and commentBean must be set before the request
 * they qualify.
 */
package com.alnebex.app.ui.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.adapter.QuestionBottomAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.CourseItemBean
import com.alnebex.app.entity.MasterItemBean
import com.alnebex.app.entity.NewQuestionDetailsBean
import com.alnebex.app.entity.OptionsItemBean
import com.alnebex.app.entity.QuestionCommentItemBean
import com.alnebex.app.entity.QuestionDetailsBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.QuestionDetailsController
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.rFocus
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startMasterActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.view.HandScrollLinearLayout
import com.alnebex.app.view.HandScrollTextView
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyRelativeLayout
import com.alnebex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView
import java.io.Serializable

class ErrorQuestionDetailsActivity : BaseVmActivity<QAViewModel>() {
    /**
     * Request key holder: aValue is the qid sent to the details and comment requests, and
     * showQuestionDetail overwrites it with the qid of the question it has just shown.
     */
    private var mTransBean: TransBean? = null
    //为 true 时，动画结束后隐藏 ll_anim
    var isLLAnimaShow :Boolean = false
    /**
     * Last animation started on ll_anim; kept so the close branch can set fillAfter on it before
     * replacing it.
     */
    private var animation: Animation? = null
    private val controller by lazy {
        QuestionDetailsController()
    }
    private val adapter by lazy {
        QuestionBottomAdapter(this)
    }
    /**
     * Mirrors the bottom ViewPager's selected page, kept in step by onPageSelected.
     */
    private var showViewPagerIndex = 0
    /**
     * 1 means error-list mode (delete icon and confirm dialog); any other value means favourites
     * mode; fetchData replaces it with the extra's iValue, falling back to 1.
     */
    var questionType = 1
    /**
     * Latest details reply; its pre_question and next_question drive the previous/next buttons and
     * the move after a delete.
     */
    private var newQuestionDetailsBean: NewQuestionDetailsBean? = null
    /**
     * Only the first details reply is drawn automatically; later replies only refresh
     * newQuestionDetailsBean.
     */
    private var isFirstRequest = true
    /**
     * Picks whether showQuestionDetail takes the qid from next_question or pre_question of the
     * stored reply.
     */
    private var isNextQuestion = true
    private var hintText = "请输入内容"
    private var isShowSoft = false
    /**
     * While true, the ViewPager touch listener consumes every touch, so the bottom pages cannot be
     * swiped until an answer has been given.
     */
    private var cannotScroll = true
    /**
     * Comment being replied to; when set, submitCommentQuestion sends its id as pid, and closing
     * the keyboard clears it.
     */
    private var commentBean: QuestionCommentItemBean? = null
    /**
     * Tells the observer whether an emptyBean reply answers a delete (move on) or a favourite
     * toggle (flip isCollect); it is set before each of those requests.
     */
    var isDelete=false
    override fun onResume() {
        super.onResume()
        // Writes a global channel tag each time this screen comes to the front.
        MyConstants.PAY_CHANNEL = "app-question-details"
    }

    override fun createVm(): QAViewModel = QAViewModel()


    override fun onCreateV(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<FrameLayout>(R.id.commonRightImageLayout)?.visible()
        // Chooses the toolbar icon from the current questionType: the delete icon for 1, otherwise
        // the favourite icon, which showQuestionDetail later sets from isCollect.
        findViewById<MyImageView>(R.id.commonRightImageChild)
            .setImageResource(
                if (questionType == 1) {
                    R.mipmap.right_delete
                } else {
                    R.mipmap.dt_sc1
                }
            )
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        controller.setOnQuestionClickListener(object :QuestionDetailsController.OnQuestionClickListener{
            override fun goCourseDetails(bean: CourseItemBean) {
                // courseVersion "1" opens the vertical course screen; any other value, null
                // included, opens the standard one. Both pass only the course id, in aValue.
                if(bean.courseVersion!=null&& bean.courseVersion=="1"){
                    val intent = Intent(this@ErrorQuestionDetailsActivity, CourseVerticalDetailsActivity::class.java)
                    val newCourseItemBean = TransBean()
                    newCourseItemBean.aValue = bean.cid
                    intent.putExtra("data", newCourseItemBean as Serializable)
                    ActivityUtils.startActivity(intent)
                }else{
                    val intent = Intent(this@ErrorQuestionDetailsActivity, CourseDetailsActivity::class.java)
                    val newCourseItemBean :TransBean = TransBean()
                    newCourseItemBean.aValue = bean.cid
                    intent.putExtra("data", newCourseItemBean as Serializable)
                    ActivityUtils.startActivity(intent)
                }
            }
            override fun goMasterDetails(bean: MasterItemBean) {
                startMasterActivity(this@ErrorQuestionDetailsActivity,bean.uid.toString())
            }
            override fun clickOptionsItem(index: Int, z: Boolean) {
                // Marks only the tapped option as checked; options checked earlier stay checked.
                mQuestionDetailsBean?.options?.let {
                    it.forEachIndexed { indexOption, optionsItemBean ->
                        if (indexOption == index) {
                            optionsItemBean.check = 1
                        }
                    }
                }
                // z is true for a correct pick. answerNum counts correct picks; once it reaches
                // rightNum the question counts as solved, e.g. rightNum 2: first correct pick
                // gives 1 < 2 and nothing shows, the second gives 2 >= 2 and the result is
                // revealed.
                if (z) {
                    mQuestionDetailsBean?.answerNum = mQuestionDetailsBean?.answerNum!! + 1
                    if (mQuestionDetailsBean?.answerNum != null && mQuestionDetailsBean?.rightNum != null && mQuestionDetailsBean?.answerNum!! >= mQuestionDetailsBean?.rightNum!!) {
                        cannotScroll = false
                        findViewById<ViewPager>(R.id.mBottomLayout).findViewWithTag<MyTextView>("rightNum")?.text =
                            "1"
                        showMasterLayout(true)
                    }
                } else {
                    // A wrong pick ends the question at once; -1 keeps answerNum below any
                    // rightNum for later correct picks.
                    mQuestionDetailsBean?.answerNum = -1
                    cannotScroll = false
                    findViewById<ViewPager>(R.id.mBottomLayout).findViewWithTag<MyTextView>("errorNum")?.text =
                        "1"
                    showMasterLayout(true)
                }

                // Re-sends the same bean so the controller redraws options with their new check
                // state.
                mQuestionDetailsBean?.let {
                    controller.setQuestionDetailsBean(it)
                }
            }

            override fun clickAnswerItem(index: Int) {
            }

            override fun reviewComment(bean: QuestionCommentItemBean) {
                commentBean = bean
                // Opens the keyboard and moves to the comment page (page 1) so the reply hint and
                // focus land on the tagged edit box.
                KeyboardUtils.showSoftInput()
                if (showViewPagerIndex != 1) {
                    findViewById<ViewPager>(R.id.mBottomLayout).currentItem = 1
                }
                findViewById<ViewPager>(R.id.mBottomLayout).findViewWithTag<MyEditText>("etComment")
                    .hint = "回复@${bean.nickName}:"
                findViewById<ViewPager>(R.id.mBottomLayout).findViewWithTag<MyEditText>("etComment")
                    .rFocus(true)
            }

        })
        // Switches the bottom pager by how far the question list has scrolled; in favourites mode
        // page 1 is always forced.
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val dis =
                    findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).computeVerticalScrollOffset()
                if (questionType == 1) {
                    // Past 40 px of vertical offset page 1 is shown, otherwise page 0, but only
                    // while isShowSoft is true.
                    if (dis > 40) {
                        if (showViewPagerIndex != 1) {
                            if (isShowSoft) {
                                findViewById<ViewPager>(R.id.mBottomLayout).currentItem =
                                    1
                            }
                        }
                    } else {
                        if (showViewPagerIndex != 0) {
                            if (isShowSoft) {
                                findViewById<ViewPager>(R.id.mBottomLayout).currentItem =
                                    0
                            }
                        }
                    }
                } else {
                    findViewById<ViewPager>(R.id.mBottomLayout).currentItem = 1
                }
            }

        })

        // The adapter builds the pager pages; the tagged views looked up elsewhere ("rightNum",
        // "errorNum", "etComment", "ivCollect") live in them and may be absent, hence the
        // null-safe lookups.
        findViewById<ViewPager>(R.id.mBottomLayout).adapter = adapter
        findViewById<ViewPager>(R.id.mBottomLayout).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                showViewPagerIndex = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        // In error mode the toolbar button deletes after a confirm dialog; otherwise it toggles
        // the favourite. isDelete is set first so the shared emptyBean reply is routed correctly.
        findViewById<FrameLayout>(R.id.commonRightImageLayout).setOnClickListener {
            if (questionType == 1) {
                AlertDialog.Builder(this@ErrorQuestionDetailsActivity)
                    .setTitle("确认删除")
                    .setMessage("确定要删除这道错题吗？")
                    .setPositiveButton("确定") { dialog, _ ->
                        isDelete=true
                        deleteThisQuestion()
                        dialog.dismiss()
                    }.setNegativeButton("取消") { dialog, _ ->
                        dialog.dismiss()
                    }.create()
                    .show()
            } else {
                isDelete=false
                collectOrCancelQuestion()
            }
        }
        adapter.setOnBottomLayoutClickListener(object :
            QuestionBottomAdapter.OnBottomLayoutClickListener {
            override fun sendMsg(msg: String) {
                submitCommentQuestion(msg)
            }

            override fun collectQuestion() {
                isDelete=false
                collectOrCancelQuestion()
            }
        })
        // Returning true consumes the touch, blocking swipes while cannotScroll is set.
        findViewById<ViewPager>(R.id.mBottomLayout).setOnTouchListener(object :
            View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return cannotScroll
            }

        })
        KeyboardUtils.registerSoftInputChangedListener(
            this,
            object : KeyboardUtils.OnSoftInputChangedListener {
                // A height of 0 means the keyboard closed: the reply target is dropped and the
                // hint reset, so the next send is a top-level comment.
                override fun onSoftInputChanged(height: Int) {
                    if (height > 0) {
                        isShowSoft = false
                    } else {
                        isShowSoft = true
                        commentBean=null
                        findViewById<ViewPager>(R.id.mBottomLayout).findViewWithTag<MyEditText>("etComment")
                            .hint = hintText
                    }
                }

            })
        initListener()
    }



    fun initListener() {
        // Tapping the header toggles the ll_anim panel: open plays the open animation and shows it
        // at once; close plays the close animation and relies on isLLAnimaShow so the listener
        // hides the panel when it ends.
        findViewById<HandScrollLinearLayout>(R.id.mLinYsbg).setOnSingleTapUp {
            if (findViewById<LinearLayout>(R.id.ll_anim).visibility == View.GONE) {
                animation = AnimationUtils.loadAnimation(this, R.anim.top_web_open_anim)
                animationListener()
                findViewById<LinearLayout>(R.id.ll_anim).startAnimation(animation)
                findViewById<LinearLayout>(R.id.ll_anim).visible()
                isLLAnimaShow = false
            } else {
                // Sets fillAfter on the previous animation before it is replaced by the close
                // animation.
                animation?.fillAfter = true
                animation = AnimationUtils.loadAnimation(this, R.anim.top_web_close_anim)
                animationListener()
                findViewById<LinearLayout>(R.id.ll_anim).startAnimation(animation)
                isLLAnimaShow = true
            }
        }
        // Previous and next buttons hide themselves on tap; showMasterLayout shows them again only
        // after the new question is answered.
        findViewById<HandScrollTextView>(R.id.mTvLastQue).setOnSingleTapUp {
            isNextQuestion=false
            findViewById<HandScrollTextView>(R.id.mTvNextQ).gone()
            findViewById<HandScrollTextView>(R.id.mTvLastQue).gone()
            newQuestionDetailsBean?.pre_question?.let {
                showQuestionDetail(it)
            }
        }
        findViewById<HandScrollTextView>(R.id.mTvNextQ).setOnSingleTapUp {
            isNextQuestion=true
            findViewById<HandScrollTextView>(R.id.mTvNextQ).gone()
            findViewById<HandScrollTextView>(R.id.mTvLastQue).gone()
            newQuestionDetailsBean?.next_question?.let {
                showQuestionDetail(it)
            }
        }
    }
    /**
     * Sends act "0" with the current questionType for this qid through the same collect call used
     * by favourites; the reply arrives as emptyBean and, with isDelete true, moves to the next
     * question.
     */
    internal fun deleteThisQuestion(){
        val data: MutableMap<String, String> = HashMap()
        data["qid"] = mQuestionDetailsBean?.qid.toString()
        data["type"] = questionType.toString()
        data["act"] = "0"
        vm?.collectQuestion(data)
    }

    /**
     * Attaches to whichever animation is current, so it must be called after each loadAnimation
     * and before startAnimation.
     */
    private fun animationListener() {
        animation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                if (isLLAnimaShow) {
                    findViewById<LinearLayout>(R.id.ll_anim).gone()
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreateV.
        KeyboardUtils.unregisterSoftInputChangedListener(window)
    }


    override fun fetchData() {
        super.fetchData()
        // Shows the loading state over the refresh layout; the first details reply hides it.
        showViewLoadSir(findViewById(R.id.smartRefreshLayout))
        // The screen needs a TransBean extra under "data"; without it a toast is shown and the
        // activity finishes before any request.
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (null == mTransBean) {
            ToastUtils.showShort("数据异常")
            finish()
            return
        }
        // iValue picks the mode; null falls back to error mode (1).
        questionType = mTransBean?.iValue ?: 1
        getQuestionDetails()
        getQuestionComment()

    }

    /**
     * Favourite toggle always sends type "2"; act is "0" when isCollect is "1" (remove) and "1"
     * otherwise (add). The local flag is flipped only when the reply arrives.
     */
    internal fun collectOrCancelQuestion() {
        if (mQuestionDetailsBean != null) {
            val data: MutableMap<String, String> = HashMap()
            data["qid"] = mQuestionDetailsBean?.qid.toString()
            data["type"] = "2"
            data["act"] = if (TextUtils.equals(
                    "1",
                    mQuestionDetailsBean?.isCollect
                )
            ) "0" else "1"
            vm?.collectQuestion(data)
        } else {
            ToastUtils.showShort("数据异常")
        }
    }

    private fun submitCommentQuestion(s: String) {
        if (mQuestionDetailsBean != null) {
            val data: MutableMap<String, String> = HashMap()
            data["qid"] = mQuestionDetailsBean?.qid.toString()
            data["content"] = s
            // A reply carries the parent comment id as pid; a top-level comment omits it.
            if(commentBean!=null){
                data["pid"] = commentBean?.id.toString()
            }
            vm?.createQuestionComment(data)
        } else {
            ToastUtils.showShort("数据异常")
        }
    }

    /**
     * Fetches details for mTransBean.aValue; the reply also carries pre_question and
     * next_question.
     */
    private fun getQuestionDetails() {
        val data: MutableMap<String, String> = HashMap()
        data["qid"] = mTransBean?.aValue.toString()
        data["type"] = questionType.toString()
        vm?.questionCollectInfo(data)
    }

    /**
     * Fetches comments for mTransBean.aValue; the reply replaces the controller's whole list.
     */
    private fun getQuestionComment() {
        val data: MutableMap<String, String> = HashMap()
        data["qid"] = mTransBean?.aValue.toString()
        vm?.getOneQuestionComment(data)
    }

    private var mQuestionDetailsBean: QuestionDetailsBean? = null
    override fun initObserver() {
        super.initObserver()
        // One observer for all QAViewModel results; each branch fires only for the field the reply
        // filled, and several may fire for one emission.
        vm?.liveData?.observe(this, Observer {
            it?.newQuestionDetailsBean?.let { newQuestionDetailsBean ->
                hideViewLoadSir()
                this.newQuestionDetailsBean = newQuestionDetailsBean
                // Only the first reply is drawn here; later details replies just refresh the
                // stored neighbours, since showQuestionDetail has already drawn the question.
                if (isFirstRequest) {
                    newQuestionDetailsBean.detail?.let { detail ->
                        showQuestionDetail(detail)
                    }
                    isFirstRequest = false
                }
            }
            it?.commentListBean?.let { commentListBean ->
                controller.setData(commentListBean.list)
            }
            if (it?.emptyBean != null) {
                // After a delete the next question from the stored reply is shown; when there is
                // none, the screen stays unchanged.
                if(isDelete){
                    isNextQuestion = true
                    newQuestionDetailsBean?.next_question?.let { newQuestionData ->
                        showQuestionDetail(newQuestionData)
                    }
                }else{
                    ToastUtils.showShort("操作成功")
                    // Flips the local isCollect with the same "1" test used to build act, then
                    // redraws the favourite icon.
                    mQuestionDetailsBean?.isCollect =
                        if (TextUtils.equals(
                                "1",
                                mQuestionDetailsBean?.isCollect
                            )
                        ) "0" else "1"
                    showQuestionDetails()
                }
            }
            // A createCommentBean result reloads the whole comment list.
            if (it?.createCommentBean != null) {
                getQuestionComment()
            }
        })

    }

    /**
     * Draws a question and then refetches: with isNextQuestion true aValue becomes
     * next_question.qid of the stored reply, which is the question just drawn when reached by the
     * next button or after a delete, so the new requests load its comments and neighbours.
     */
    private fun showQuestionDetail(data: QuestionDetailsBean) {
        // A blank or whitespace-only ppUrl hides the web panel, its header and ll_anim; otherwise
        // the three are shown and the URL loaded.
        if (!StringUtils.isTrimEmpty(data.ppUrl)) {
            findViewById<WebView>(R.id.wb_pan).visibility = View.VISIBLE
            findViewById<HandScrollLinearLayout>(R.id.mLinYsbg).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_anim).visibility = View.VISIBLE
            findViewById<WebView>(R.id.wb_pan).webViewClient = WebViewClient()
            val settings = findViewById<WebView>(R.id.wb_pan).settings
            settings.javaScriptEnabled = true
            data.ppUrl?.let { ppUrl ->
                findViewById<WebView>(R.id.wb_pan).loadUrl(ppUrl)
            }
        } else {
            findViewById<WebView>(R.id.wb_pan).visibility = View.GONE
            findViewById<HandScrollLinearLayout>(R.id.mLinYsbg).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_anim).visibility = View.GONE
        }
        // Rebuilds options as fresh copies with check reset to 0, dropping entries with empty
        // option text, and counts right == "1". Example: A(right "1"), B(empty text), C(right "1")
        // gives two options and rightNum 2.
        val list = ArrayList<OptionsItemBean>()
        var rightNum = 0
        data.options?.let { options ->
            options.forEachIndexed { _, optionsItemBean ->
                if (!TextUtils.isEmpty(optionsItemBean.option)) {
                    val newOptionsItemBean = OptionsItemBean()
                    newOptionsItemBean.option = optionsItemBean.option
                    newOptionsItemBean.right = optionsItemBean.right
                    newOptionsItemBean.check = 0
                    if (TextUtils.equals("1", optionsItemBean.right)) {
                        rightNum++
                    }
                    list.add(newOptionsItemBean)
                }

            }
        }
        // Resets answer progress so each shown question starts unanswered.
        data.options = list
        data.answerNum = 0
        data.rightNum = rightNum
        mQuestionDetailsBean = data
        controller.setQuestionDetailsBean(data)

        // Sets the screen title by mode; favourites mode also sets the toolbar icon from
        // isCollect.
        if (questionType == 1) {
            sTitle("题练通-" + data.termName + "-错题")
        } else {
            sTitle("题练通-" + data.termName + "-收藏")
            findViewById<MyImageView>(R.id.commonRightImageChild)
                .setImageResource(
                    if (TextUtils.equals(
                            "1",
                            mQuestionDetailsBean?.isCollect
                        )
                    ) R.mipmap.dt_sc2 else R.mipmap.dt_sc1
                )
        }
        try {
            showQuestionDetails()
            showMasterLayout(false)
        } catch (e: Exception) {
        }


        if (isNextQuestion) {
            mTransBean?.aValue = newQuestionDetailsBean?.next_question?.qid
        } else {
            mTransBean?.aValue = newQuestionDetailsBean?.pre_question?.qid
        }
        // On the first draw this is skipped because fetchData has already sent both requests and
        // isFirstRequest is cleared only after this returns.
        if(!isFirstRequest){
            getQuestionDetails()
            getQuestionComment()
        }
    }

    /**
     * Favourites mode shows the favourite state on the toolbar icon; error mode shows it on the
     * "ivCollect" view inside the bottom pager, if that page exists.
     */
    private fun showQuestionDetails() {
        if (questionType == 2) {
            findViewById<MyImageView>(R.id.commonRightImageChild)
                .setImageResource(
                    if (!TextUtils.equals(
                            "1",
                            mQuestionDetailsBean?.isCollect
                        )
                    ) R.mipmap.dt_sc1 else R.mipmap.dt_sc2
                )
        } else {
            findViewById<ViewPager>(R.id.mBottomLayout).findViewWithTag<MyImageView>("ivCollect")
                ?.let {
                    it.setImageResource(
                        if (!TextUtils.equals(
                                "1",
                                mQuestionDetailsBean?.isCollect
                            )
                        ) R.mipmap.dt_sc1 else R.mipmap.dt_sc2
                    )
                }

        }
    }

    /**
     * Shows the float master card only when bol is true and the question has a floatMaster; the
     * previous/next buttons are shown in this branch too, each only when that neighbour exists.
     * With no floatMaster they stay hidden after answering.
     */
    private fun showMasterLayout(bol: Boolean) {
        if (bol && mQuestionDetailsBean?.floatMaster != null) {
            findViewById<MyRelativeLayout>(R.id.mRlZxLayout).visible()
            findViewById<CircleImageView>(R.id.mCivMasterHead)?.let { view ->
                view.loadNormal(mQuestionDetailsBean?.floatMaster?.PhotoURL)
            }
            findViewById<MyTextView>(R.id.mTvZxName).text =
                mQuestionDetailsBean?.floatMaster?.ByName
            findViewById<MyTextView>(R.id.mTvZxSend)?.let { view ->
                view.singleClickListener {
                    startMasterActivity(
                        this@ErrorQuestionDetailsActivity,
                        mQuestionDetailsBean?.floatMaster?.UID.toString()
                    )
                }
            }
            if (newQuestionDetailsBean?.pre_question != null) {
                findViewById<HandScrollTextView>(R.id.mTvLastQue).visible()
            }
            if (newQuestionDetailsBean?.next_question != null) {
                findViewById<HandScrollTextView>(R.id.mTvNextQ).visible()
            }
        } else {
            findViewById<MyRelativeLayout>(R.id.mRlZxLayout).gone()
        }
    }

    /**
     * Tells the base activity this screen uses the soft keyboard for comment input.
     */
    override fun needUseSoftInput(): Boolean {
        return true
    }


    override fun getLayoutId(): Int = R.layout.activity_error_question_details

}
