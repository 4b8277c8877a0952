/*
 * Shows one question whose id arrives in the intent, lets the user answer its options, post or
 * reply to comments and collect it. fetchData reads the TransBean and asks QAViewModel for details
 * and comments, and initObserver reacts to each field of the returned UI model.
 * mQuestionDetailsBean is stored by the observer, changed by option taps and read by the collect
 * and comment requests. cannotScroll keeps the bottom ViewPager locked until an answer is given.
 * isShowSoft and showViewPagerIndex let the list scroll move between page 0 and the comment page
 * 1.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.WebSettings
import android.webkit.WebViewClient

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
import com.alnebex.app.entity.OptionsItemBean
import com.alnebex.app.entity.QuestionCommentItemBean
import com.alnebex.app.entity.QuestionDetailsBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.QuestionDetailsController
import com.alnebex.app.ext.getG_UTYPE
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.rFocus
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startMasterActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

import java.util.HashMap

import kotlinx.android.synthetic.main.activity_question_details.*

class QuestionDetailsActivity : BaseVmActivity<QAViewModel>(){
    // True only while the keyboard listener reports zero height; the scroll listener changes pages
    // only in that state.
    private var isShowSoft = false
    // Mirrors the pager's selected page through onPageSelected, so page switches are skipped when
    // the target page is already shown.
    private var showViewPagerIndex = 0
    override fun onResume() {
        super.onResume()
        // Set on every resume, so the global channel tag is restored after returning from a screen
        // that changes it.
        MyConstants.PAY_CHANNEL = "app-question-details"
    }
    override fun createVm(): QAViewModel {
        return QAViewModel()
    }

    override fun getLayoutId(): Int = R.layout.activity_question_details

    private var mTransBean: TransBean? = null

    private var mQuestionDetailsBean: QuestionDetailsBean? = null

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("易百查 - 题库详情")
        // The safe call hides the toolbar divider only when the layout contains one.
        findViewById<View>(R.id.toolbarLine)?.let { it.gone() }

        recycler_view.setControllerAndBuildModels(controller)
        controller.setOnQuestionClickListener(object : QuestionDetailsController.OnQuestionClickListener {
            override fun clickOptionsItem(index: Int, isRight: Boolean) {
                // Marks only the tapped option; other options keep their check value. The index
                // refers to the filtered list the observer stored in options.
                mQuestionDetailsBean?.options?.forEachIndexed { i, item ->
                    if (i == index) {
                        item.check = 1
                    }
                }
                // answerNum starts at 0 from the observer. With two right options, rightNum is 2:
                // the first correct tap gives 1 < 2 and nothing unlocks, and the second gives 2 >=
                // 2, which unlocks paging, sets the rightNum label and shows the master layout.
                if (isRight) {
                    if (mQuestionDetailsBean != null) {
                        mQuestionDetailsBean!!.answerNum = mQuestionDetailsBean!!.answerNum!! + 1
                    }
                    if (mQuestionDetailsBean?.answerNum != null && mQuestionDetailsBean?.rightNum != null) {
                        if (mQuestionDetailsBean?.answerNum!! >= mQuestionDetailsBean?.rightNum!!) {
                            cannotScroll = false
                            mBottomLayout.findViewWithTag<MyTextView>("rightNum")?.text = "1"
                            showMasterLayout(true)
                        }
                    }
                } else {
                    if (mQuestionDetailsBean != null) {
                        // A wrong tap sets answerNum to -1, unlocks paging at once and marks the
                        // errorNum label instead of waiting for more taps.
                        mQuestionDetailsBean!!.answerNum = -1
                    }
                    cannotScroll = false
                    mBottomLayout.findViewWithTag<MyTextView>("errorNum")?.text = "1"
                    showMasterLayout(true)
                }

                // Hands the changed bean back to the controller so its models are rebuilt with the
                // new check state.
                mQuestionDetailsBean?.let { controller.setQuestionDetailsBean(it)}
            }

            override fun goMasterDetails(bean: MasterItemBean) {
                startMasterActivity(this@QuestionDetailsActivity, "${bean.uid}")
            }

            override fun goCourseDetails(bean: CourseItemBean) {
                // A courseVersion of "1" opens the vertical course screen and anything else,
                // including null, opens the standard one. Both pass cid in a TransBean under
                // "data", the same key fetchData reads.
                if (bean.courseVersion != null && bean.courseVersion == "1") {
                    val intent = Intent(this@QuestionDetailsActivity, com.alnebex.app.ui.activity.CourseVerticalDetailsActivity::class.java)
                    val transBean = TransBean()
                    transBean.aValue = bean.cid
                    intent.putExtra("data", transBean)
                    ActivityUtils.startActivity(intent)
                } else {
                    val intent = Intent(this@QuestionDetailsActivity, com.alnebex.app.ui.activity.CourseDetailsActivity::class.java)
                    val transBean = TransBean()
                    transBean.aValue = bean.cid
                    intent.putExtra("data", transBean)
                    ActivityUtils.startActivity(intent)
                }
            }

            // Storing commentBean makes the next sendMsg carry its id as pid. The pager moves to
            // the comment page, and the input gets a reply hint with the nickname and takes focus.
            override fun reviewComment(bean: QuestionCommentItemBean) {
                commentBean = bean
                KeyboardUtils.showSoftInput()
                if (showViewPagerIndex != 1) {
                    mBottomLayout.currentItem = 1
                }
                mBottomLayout.findViewWithTag<MyEditText>("etComment").hint = "回复@${bean.nickName}:"
                mBottomLayout.findViewWithTag<View>("etComment").rFocus(true)
            }

            override fun clickAnswerItem(index: Int) {
            }
        })
        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Past 40 px of vertical offset, page 1 is wanted; otherwise page 0. Either switch
                // happens only while isShowSoft is true.
                if (recycler_view.computeVerticalScrollOffset() > 40) {
                    if (showViewPagerIndex != 1 && isShowSoft) {
                        mBottomLayout.currentItem = 1
                    }
                } else {
                    if (showViewPagerIndex != 0 && isShowSoft) {
                        mBottomLayout.currentItem = 0
                    }
                }
            }
        })
        mBottomLayout.adapter = adapter
        mBottomLayout.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                showViewPagerIndex = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        adapter.setOnBottomLayoutClickListener(object : QuestionBottomAdapter.OnBottomLayoutClickListener {
            override fun sendMsg(content: String) {
                // Sending comments goes through submitCommentQuestion, so a pending reply target
                // is applied.
                submitCommentQuestion(content)
            }

            override fun collectQuestion() {
                collectOrCancelQuestion()
            }
        })

        // Block paging of the bottom layout until the question has been answered
        mBottomLayout.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Returning true consumes every touch, so the pager cannot be swiped while
                // cannotScroll holds.
                return cannotScroll
            }

        })
        KeyboardUtils.registerSoftInputChangedListener(this, object : KeyboardUtils.OnSoftInputChangedListener {
            override fun onSoftInputChanged(height: Int) {
                // A positive height means the keyboard is up. When it closes, the reply target is
                // cleared, so the next comment is top-level, and the default hint returns.
                if (height > 0) {
                    isShowSoft = false
                } else {
                    isShowSoft = true
                    commentBean = null
                    mBottomLayout.findViewWithTag<MyEditText>("etComment").hint = hintText
                }
            }
        })
        initListener()
    }


    // True while the close animation runs, so onAnimationEnd hides ll_anim only after closing; an
    // open animation leaves it visible.
    var isLLAnimaShow = false
    private var animation: Animation? = null
    fun initListener() {
        // Each tap on mLinYsbg toggles ll_anim: when gone it is made visible with the open
        // animation, otherwise the close animation plays and the listener hides it at the end.
        mLinYsbg.setOnSingleTapUp {
            if (ll_anim.visibility == View.GONE) {
                animation = AnimationUtils.loadAnimation(this, R.anim.top_web_open_anim)
                // loadAnimation returns a new instance on each call, so the listener must be
                // attached again before starting.
                animationListener()
                ll_anim.startAnimation(animation)
                ll_anim.visible()
                isLLAnimaShow = false
            } else {
                animation?.fillAfter = true
                animation = AnimationUtils.loadAnimation(this, R.anim.top_web_close_anim)
                animationListener()
                ll_anim.startAnimation(animation)
                isLLAnimaShow = true
            }
        }
    }

    private fun animationListener() {
        animation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                if (isLLAnimaShow) {
                    ll_anim.gone()
                }
            }
            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }

    override fun needUseSoftInput(): Boolean = true

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreateV so the window's keyboard listener does not
        // outlive the activity.
        KeyboardUtils.unregisterSoftInputChangedListener(window)
    }

    override fun fetchData() {
        super.fetchData()
        // The loading state stays until the observer receives details and calls hideViewLoadSir.
        showViewLoadSir(smartRefreshLayout)
        // The safe cast yields null for a missing or wrongly typed extra, and the screen then
        // closes before any request is sent.
        mTransBean = intent.getSerializableExtra("data") as? TransBean
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
            return
        }
        // Both requests are independent; their results arrive separately through liveData.
        getQuestionDetails()
        getQuestionComment()
    }


    // Created on first use in onCreateV and shared by the list, the click callbacks and the
    // observer.
    private val controller: QuestionDetailsController by lazy {
        QuestionDetailsController()
    }
    // The bottom pager's views are found by tag inside mBottomLayout: rightNum, errorNum,
    // etComment and ivCollect.
    private val adapter: QuestionBottomAdapter by lazy {
        QuestionBottomAdapter(this)
    }
    private var commentBean: QuestionCommentItemBean? = null
    // Default hint restored whenever the keyboard closes, replacing a reply hint.
    private var hintText = "请输入内容"

    private fun collectOrCancelQuestion() {
        if (mQuestionDetailsBean != null) {
            val map = HashMap<String, String>()
            map["qid"] = "${mQuestionDetailsBean?.qid}"
            map["type"] = "2"
            // act is the opposite of the current state: isCollect "1" sends "0", and any other
            // value, null included, sends "1".
            map["act"] = if (TextUtils.equals("1", mQuestionDetailsBean?.isCollect)) "0" else "1"
            vm?.collectQuestion(map)
        } else {
            ToastUtils.showShort("数据异常")
        }
    }

    private fun submitCommentQuestion(content: String) {
        if (mQuestionDetailsBean != null) {
            val map = HashMap<String, String>()
            map["qid"] = "${mQuestionDetailsBean?.qid}"
            map["content"] = content
            // pid is added only when replying; without it the comment is sent with just qid and
            // content.
            if (commentBean != null) {
                map["pid"] = "${commentBean?.id}"
            }
            vm?.createQuestionComment(map)
        } else {
            ToastUtils.showShort("数据异常")
        }
    }

    private fun getQuestionDetails() {
        val map = HashMap<String, String>()
        map["qid"] = "${mTransBean?.aValue}"
        // utype comes from getG_UTYPE, so the details request also depends on the user type.
        map["utype"] = getG_UTYPE(this)
        vm?.getOneQuestionDetails(map)
    }

    // Starts true so the pager is locked until clickOptionsItem clears it.
    private var cannotScroll = true
    private fun getQuestionComment() {
        val map = HashMap<String, String>()
        map["qid"] = "${mTransBean?.aValue}"
        vm?.getOneQuestionComment(map)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, object : Observer<QAViewModel.QAUiModel> {
            override fun onChanged(t: QAViewModel.QAUiModel?) {

                if (t != null) {
                    t.questionDetailsBean?.let {
                        hideViewLoadSir()
                        // A non-blank ppUrl shows the web panel and its toggle views, enables
                        // JavaScript and sets a plain WebViewClient so pages load inside the
                        // WebView. Otherwise all three views are hidden.
                        if (!StringUtils.isTrimEmpty(it.ppUrl)) {
                            wb_pan.setVisibility(View.VISIBLE)
                            mLinYsbg.setVisibility(View.VISIBLE)
                            ll_anim.setVisibility(View.VISIBLE)
                            wb_pan.setWebViewClient(WebViewClient())
                            val webSettings: WebSettings = wb_pan.getSettings()
                            webSettings.javaScriptEnabled = true
                            it.ppUrl?.let {
                                wb_pan.loadUrl(it)
                            }
                        } else {
                            wb_pan.setVisibility(View.GONE)
                            mLinYsbg.setVisibility(View.GONE)
                            ll_anim.setVisibility(View.GONE)
                        }

                        // Copy the non-empty options with a cleared check state and count the correct ones
                        var showRightNum = 0
                        // Example: options A (right "1"), B (right "0"), C with empty text and D
                        // (right "1") become A, B and D, each with check 0, and rightNum becomes
                        // 2. Replacing options keeps tap indexes aligned with this list.
                        val mOptionsList = arrayListOf<OptionsItemBean>()
                        it.options?.forEach {
                            if (!TextUtils.isEmpty(it.option)) {
                                var optionsItemBean = OptionsItemBean()
                                optionsItemBean.option = it.option
                                optionsItemBean.right = it.right
                                optionsItemBean.check = 0
                                if (TextUtils.equals("1", it.right)) {
                                    showRightNum += 1
                                }
                                mOptionsList.add(optionsItemBean)
                            }
                        }
                        it.options = mOptionsList
                        // Resetting answerNum on every details load restarts the answer counting
                        // from zero.
                        it.answerNum = 0
                        it.rightNum = showRightNum
                        controller.setQuestionDetailsBean(it)

                        mQuestionDetailsBean = it
                        // Sets the collect icon and hides the master layout for a freshly loaded
                        // question.
                        try {
                            showQuestionDetails()
                            showMasterLayout(false)
                        } catch (e: Exception) {
                        }

                    }
                    t.commentListBean?.let {
                        // The comment list goes to the controller as its data and rebuilds the
                        // list models.
                        controller.setData(it.list)
                    }
                    // A non-null emptyBean is treated as a successful collect toggle. isCollect is
                    // flipped locally with the same rule as act, and the icon is refreshed without
                    // refetching.
                    if (t.emptyBean != null) {
                        ToastUtils.showShort("操作成功")
                        mQuestionDetailsBean?.isCollect = if (TextUtils.equals("1", mQuestionDetailsBean?.isCollect)) "0" else "1"
                        showQuestionDetails()
                    }
                    // A non-null createCommentBean triggers a reload of the comment list, such as
                    // after a comment is created.
                    if (t.createCommentBean != null) {
                        getQuestionComment()
                    }
                }

            }
        })
    }

    private fun showQuestionDetails() {
        // The icon dt_sc2 means collected ("1"), and dt_sc1 means any other value.
        mBottomLayout.findViewWithTag<MyImageView>("ivCollect")?.setImageResource(if (TextUtils.equals("1", mQuestionDetailsBean?.isCollect)) R.mipmap.dt_sc2 else R.mipmap.dt_sc1)
    }

    private fun showMasterLayout(bol: Boolean){
        // The master layout shows only when asked and the question has a floatMaster. The click
        // listener is set again on each show and opens that master's page by uid.
        if (bol && mQuestionDetailsBean?.floatMaster != null) {
            mRlZxLayout.visible()
            mCivMasterHead?.loadNormal(mQuestionDetailsBean?.floatMaster?.photoURL)
            mTvZxName.text = mQuestionDetailsBean?.floatMaster?.byName
            mTvZxSend?.singleClickListener {
                startMasterActivity(this@QuestionDetailsActivity, "${mQuestionDetailsBean?.floatMaster?.uid}")
            }
        } else {
            mRlZxLayout.gone()
        }
    }

}
