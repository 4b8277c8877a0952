/*
 * Shows one course's details page. It reads a TransBean from the intent, asks the CourseViewModel
 * for the course, and renders each result through a CourseDetailController bound to the recycler
 * view. A single LiveData observer branches on whichever fields of a result are non-null, so each
 * tab's data is fetched only the first time its menu index is clicked. Buying runs from
 * createCourseOrder to the pay dialog with coupons, then either a balance payment through
 * MineViewModel or a payment request through MasterViewModel. A PaySuccess event reloads the
 * details. Bottom bar visibility depends on isBuy, price, getG_OPEN() and isAuditSwitch().
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.inputmethod.EditorInfo

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.entity.AnswerBean
import com.alnebex.app.entity.ComListBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CourseChartItemBean
import com.alnebex.app.entity.CourseDetailsBean
import com.alnebex.app.entity.CourseReplyItemBean
import com.alnebex.app.entity.CreateCourseOrderBean
import com.alnebex.app.entity.DoubleReviewBean
import com.alnebex.app.entity.MasterItemBean
import com.alnebex.app.entity.MaterListBean
import com.alnebex.app.entity.OptionsItemBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.CourseDetailController
import com.alnebex.app.ext.*
import com.alnebex.app.mvvm.vm.CourseViewModel
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.util.ClipboardUtils
import com.alnebex.app.util.FloatUtlis
import com.alnebex.app.util.ShareUtils
import com.google.gson.reflect.TypeToken

import java.math.BigDecimal

import kotlinx.android.synthetic.main.activity_course_detail.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CourseDetailsActivity : BaseVmActivity<CourseViewModel>() {

    /**
     * Latest course details from the observer, null until the first result arrives. The bottom bar
     * logic, both price computations and goMoreQuestion read it.
     */
    var mCourseDetails: CourseDetailsBean? = null
    /**
     * Created on first use. onCreateV binds it to recycleView, and every list setter in the
     * observer feeds it.
     */
    val controller: CourseDetailController by lazy { CourseDetailController() }
    /**
     * Intent payload whose aValue is sent as "cid" with every request of this page. fetchData
     * finishes the activity when it is null.
     */
    private var mTransBean: TransBean? = null
    /**
     * Built directly rather than through createVm. Its liveData is observed in onCreateV for
     * balance payment results.
     */
    private val mineViewModel: MineViewModel by lazy { MineViewModel() }
    private val masterViewModel: MasterViewModel by lazy { MasterViewModel() }
    /**
     * The cached tab results in this field and the next two fields are checked in clickMenuItem. A
     * null or empty value means the tab has not loaded yet and triggers a fetch.
     */
    var mMasterListBean: MaterListBean? = null
    var mCourseCharList = ArrayList<CourseChartItemBean>()
    var mComListBean: ComListBean? = null
    /**
     * mQuestionList and mQuestionList2 receive the same DoubleReviewBean instances. Only
     * mQuestionList is handed to the controller.
     */
    var mQuestionList = ArrayList<DoubleReviewBean>()
    var mQuestionList2 = ArrayList<DoubleReviewBean>()
    var mCourseReplyList = ArrayList<CourseReplyItemBean>()
    /**
     * Coupon returned by CheckUserCouponActivity. Its sbmid is added to both balance and online
     * payment requests when it is non-null.
     */
    private var checkCoupon: CouponItemBean? = null
    /**
     * Becomes true once showWorkWx gets a non-empty url. Later calls then reuse workUrl instead of
     * calling addWorkWx again.
     */
    var isGetWork = false
    /**
     * When true, the dialog price is price plus answerPrice; otherwise it is price alone.
     */
    var needMaster = false
    /**
     * Order returned after createCourseOrder. It supplies orderID for payment and couponList for
     * the coupon picker.
     */
    var mCourseOrderBean: CreateCourseOrderBean? = null
    var mTermList = ArrayList<TermItemBean>()

    override fun fetchData() {
        super.fetchData()
        // The loading view covers smartRefreshLayout until the first details result calls
        // hideViewLoadSir in the observer.
        showViewLoadSir(smartRefreshLayout)
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
            return
        }
        // First load passes refresh=false; the emptyBean branch later reloads with true.
        getCourseDetails(false)
    }

    override fun onResume() {
        super.onResume()
        // Set again on every resume, so paySuccess only reacts when this page was the last to set
        // payPageSign.
        appInstance()?.payPageSign = "PAY_ONLINE_CLASS"
        MyConstants.PAY_CHANNEL = "app-college-details"
    }

    private fun hidePayLayout() {
        // Hides every pay entry view only when getG_OPEN() returns "0"; any other value leaves
        // visibility unchanged.
        if (TextUtils.equals("0", getG_OPEN())) {
            //隐藏支付入口
            mLl1.gone()
            mLl2.gone()
            mLl3.gone()
            mViewLine.gone()
            master_bottom_layout.gone()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(t: PaySuccess) {
        //支付完成后登录用户数据接口
        try {
            // Any exception here is swallowed so that the checks and the reload below still run.
            loginEMCRealtime(getG_UID(), "支付成功登录")
        } catch (e: java.lang.Exception) {

        }
        // Events can arrive after the page is finished, and payments started from other pages
        // carry a different payPageSign; both are ignored.
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        if (appInstance()?.payPageSign != "PAY_ONLINE_CLASS") {
            return
        }
        // After the message, the dialog closes and details reload with refresh=false so isBuy and
        // the bottom bar update.
        showShortMsg("支付成功", this) {
            payDialog?.dismiss()
            getCourseDetails(false)
        }

    }

    override fun initObserver() {
        super.initObserver()

        // One emission can fill several fields, and each non-null field runs its own branch in
        // turn.
        vm?.liveData?.observe(this) {
            if (it?.courseDetailsBean != null) {
                hideViewLoadSir()
                val courseDetailsBean = it.courseDetailsBean!!
                mCourseDetails = courseDetailsBean
                controller.setTopDetails(courseDetailsBean)
                this@CourseDetailsActivity.mTvPrice111?.text =
                    "¥" + mCourseDetails?.answerPrice

                //已购买或者价格为0
                if (TextUtils.equals("1", mCourseDetails?.isBuy) || mCourseDetails?.price!!.toDouble() <= 0
                ) {
                    master_bottom_layout.gone()
                    showWorkWx()
                } else {
                    // For unbought paid courses, mTvWeiXin shows the two titles and opens bean.url
                    // on click. An empty url makes mLl123 invisible while keeping its space.
                    ShareUtils().addWorkWx("8") { bean ->
                        mTvWeiXin.text = bean.title1 + bean.title2
                        if (TextUtils.isEmpty(bean.url)) {
                            mLl123.inVisible()
                        }
                        mTvWeiXin.singleClickListener {
                            jump2NextPage(bean.url)
                        }

                    }
                    // When getG_OPEN() is "0", the purchase bar stays hidden even for a paid
                    // course.
                    if (TextUtils.equals("0", getG_OPEN())) {
                        master_bottom_layout.gone()
                    } else {
                        place_order?.text = "购买 ¥" + mCourseDetails?.price
                        master_bottom_layout.visible()
                    }
                }
            }

            if (it?.courseChartBean != null) {
                // Chapters are numbered from 1 in list order; for example, three chapters get
                // titleIndex "1", "2" and "3". They are appended to mCourseCharList, so the
                // controller receives the accumulated list.
                val newList: ArrayList<CourseChartItemBean> = arrayListOf()
                if (!it.courseChartBean!!.list.isNullOrEmpty()) {
                    for ((i, v) in it.courseChartBean!!.list.withIndex()) {
                        v?.titleIndex = (i + 1).toString()
                        newList.add(v)
                    }
                }
                mCourseCharList.addAll(newList)

                controller.setChartList(mCourseCharList)
            }
            if (it?.materListBean != null) {
                mMasterListBean = it.materListBean
                controller.setMasterList(mMasterListBean)
            }
            if (it?.comListBean != null) {
                val count = it.comListBean!!.count
                // Only the item at the last index gets isLast 1, and every item carries the total
                // count as a string.
                for ((i, v) in it.comListBean!!.list.withIndex()) {
                    if (v != null) {
                        v.isLast = if (i == it.comListBean!!.list.size - 1) {
                            1
                        } else {
                            0
                        }
                    }
                    v?.count = count!!.toString()
                }
                mComListBean = it.comListBean
                controller.setChatList(mComListBean)
            }
            if (it?.reviewListBean != null) {
                val count = it.reviewListBean!!.count
                // Each review's Options JSON string is parsed into OptionsItemBean entries.
                // Entries with a non-empty option become AnswerBean, marked correct when right
                // equals "1". A parse failure is swallowed, leaving that question with no answers.
                for ((i, v) in it.reviewListBean!!.list.withIndex()) {
                    val last = if (i == it.reviewListBean!!.list.size - 1) {
                        1
                    } else {
                        0
                    }

                    val answerList: ArrayList<AnswerBean> = arrayListOf()
                    try {
                        val sss: MutableList<OptionsItemBean>? =
                            GsonUtils.fromJson(
                                v?.Options,
                                object : TypeToken<MutableList<OptionsItemBean>>() {}.type
                            )
                        if (sss.orEmpty()
                                .isNotEmpty()
                        ) {
                            sss?.let {
                                for (bean in it) {
                                    if (!bean?.option.isNullOrEmpty()) {
                                        answerList.add(
                                            AnswerBean(
                                                bean?.option!!,
                                                TextUtils.equals("1", bean.right),
                                            )
                                        )
                                    }
                                }
                            }

                        }
                    } catch (e: java.lang.Exception) {
                    }


                    // The DoubleReviewBean is built positionally: fixed 1 and true, the last flag,
                    // the count string, an empty list, pictures (empty when null), the analysis,
                    // and qid a second time.
                    val reviewItemBean = DoubleReviewBean(
                        v?.qid,
                        v?.content,
                        answerList,
                        1,
                        true,
                        last,
                        count!!.toString(),
                        arrayListOf(),
                        v?.Picture ?: arrayListOf(),
                        v?.Analysis,
                        v?.qid,
                    )
                    mQuestionList.add(
                        reviewItemBean
                    )
                    mQuestionList2.add(
                        reviewItemBean
                    )
                }
                controller.setQuestionList(mQuestionList)
            }
            if (it?.courseReplyBean != null) {
                // Replies replace the previous list, unlike chapters and terms, which are
                // appended.
                mCourseReplyList.clear()
                mCourseReplyList.addAll(it.courseReplyBean!!.list)
                controller.setCommentList(mCourseReplyList)

            }

            // Any result carrying emptyBean triggers a details reload with refresh=true.
            if (it?.emptyBean != null) {
                //刷新详情
                getCourseDetails(true)
            }
            if (it?.createCommentBean != null) {
                //刷新评论
                checkReplyId = ""
                getCourseCommentReply()

            }
            //显示优惠券信息
            if (it?.createCourseOrderBean != null) {
                mCourseOrderBean = it.createCourseOrderBean
                // Example: price "99" and answerPrice "10" give 99f+10f, so "109.0". If either
                // fails to parse as a float, the plain price string is used instead.
                val realPrice: String = try {
                    (mCourseDetails?.price?.toFloat()?.plus(mCourseDetails?.answerPrice?.toFloat()!!))
                        .toString()
                } catch (_: Exception) {
                    mCourseDetails?.price.toString()
                }
                var costString = if (needMaster) {
                    realPrice
                } else {
                    mCourseDetails?.price.toString()
                }
                payDialog?.show()
                // A null coupon list shows as an empty one. The dialog is shown before the coupons
                // and price are filled in.
                val couponList = mCourseOrderBean?.couponList.orEmpty()
                payDialog?.showCouponLayout(couponList)
                payDialog?.setPrice(costString)


            }
            if (it?.courseTermList != null) {
                // Terms are appended to mTermList, and the server count is passed along for the
                // controller.
                mTermList.addAll(it.courseTermList!!.list)
                controller.setTermList(mTermList, it.courseTermList!!.count)
            }
        }
    }

    /**
     * Cached assistant url; stays empty until addWorkWx returns a non-empty one.
     */
    var workUrl = ""
    fun showWorkWx() {


        // Later calls only reveal the cached assistant button. With an empty url the button stays
        // as it was.
        if (isGetWork) {
            if (workUrl.isNotEmpty()) {
                btn_add_assistant.visible()
            }
        } else {
            ShareUtils().addWorkWx("8") { bean ->
                if (TextUtils.isEmpty(bean.url)) {
                    // When no assistant url exists, the purchase bar is shown with place_order
                    // retitled.
                    this@CourseDetailsActivity.master_bottom_layout.visible()
                    this@CourseDetailsActivity.place_order.text =
                        "复制微信号"
                } else {
                    isGetWork = true
                    workUrl = bean.url.orEmpty()
                    this@CourseDetailsActivity.btn_add_assistant.visible()
                    this@CourseDetailsActivity.btn_add_assistant.text = bean.btn_name
                    this@CourseDetailsActivity.btn_add_assistant.singleClickListener {
                        jump2NextPage(bean.url)
                    }
                }
            }
        }

    }

    private fun getPayMsg(createCourseOrderBean: CreateCourseOrderBean) {
        try {
            val map = HashMap<String, String>()
            // A null orderID becomes an empty order_no.
            map["order_no"] = createCourseOrderBean.orderID.orEmpty()
            // The amount is sent in the smallest currency unit: the dialog's former price times
            // 100 as BigDecimal, e.g. "19.9" gives "1990.0". With no dialog it is "0". A
            // non-numeric price throws, and the catch below shows a payment failure message instead
            // of sending the request.
            val formerPriceString = if (payDialog == null) {
                "0"
            } else {
                payDialog?.getFormerPayPrice().toString()
            }

            val formerPrice = BigDecimal(formerPriceString)
            map["amount"] =
                formerPrice.multiply(BigDecimal.valueOf(100)).toString()
            // With no dialog the channel is empty, and sbmid is added only when a coupon was
            // chosen.
            map["channel"] = payDialog?.channel.orEmpty()
            checkCoupon?.let {
                map["sbmid"] = checkCoupon?.sbmid.toString()
            }
            // The result arrives on masterViewModel.liveData, observed in onCreateV, which hands
            // it to the dialog.
            masterViewModel.getPayMsg(map)

        } catch (e: Exception) {
            showShortMsg("支付失败")
        }

    }

    fun getCourseDetails(refresh: Boolean) {
        val map = HashMap<String, String>()
        // A null aValue becomes the text "null" through toString. Here and in most requests,
        // aValue goes out as "cid".
        map["cid"] = mTransBean?.aValue.toString()
        vm?.getCourseDetails(map, refresh)
    }

    private fun getCourseMaster() {
        val map = HashMap<String, String>()
        map["cid"] = mTransBean?.aValue.toString()
        vm?.getCourseMaster(map)
    }

    private fun getCourseTopicReply() {
        val map = HashMap<String, String>()
        map["cid"] = mTransBean?.aValue.toString()
        // Only the first five topic replies are requested; goMoreChat opens the full list.
        map["limit"] = "5"
        vm?.getCourseTopicReply(map)
    }

    private fun getCourseTermList() {
        val map = HashMap<String, String>()
        map["cid"] = mTransBean?.aValue.toString()
        vm?.getCourseTermList(map)
    }


    private fun getQuestionList() {
        val map = HashMap<String, String>()
        // Unlike the other requests, this one and getCourseCommentReply use aValue!!, so a null
        // aValue throws here.
        map["cid"] = mTransBean?.aValue!!
        map["limit"] = "5"
        vm?.getChapterReview(map)
    }

    fun getCourseCommentReply() {
        val map = HashMap<String, String>()
        map["cid"] = mTransBean?.aValue!!
        map["limit"] = "5"
        vm?.getCourseCommentReply(map)
    }

    private fun collectCourse(action: String) {
        val map = HashMap<String, String>()
        map["cid"] = mTransBean?.aValue.toString()
        map["action"] = action
        // action comes from the collect toggle: "2" to collect, "-2" when isCollect is already
        // "1".
        vm?.collectCourse(map)
    }


    private fun createCourseOrder() {
        val map = HashMap<String, String>()
        map["cid"] = mTransBean?.aValue.toString()
        // The resulting createCourseOrderBean opens the pay dialog in the observer.
        vm?.createCourseOrder(map)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("课程")
        toolbarLine?.gone()
        // Binding here lets every later controller setter rebuild the list.
        recycleView.setControllerAndBuildModels(controller)

        controller.setOnMenuItemCheckListener(object :
            CourseDetailController.OnMenuItemCheckListener {
            override fun collectCourse(course: CourseDetailsBean) {
                val action =
                    if (TextUtils.equals("1", mCourseDetails?.isCollect)) {
                        "-2"
                    } else {
                        "2"
                    }
                this@CourseDetailsActivity.collectCourse(action)
            }

            override fun clickMenuItem(index: Int) {
                // Indices 2 to 7 each fetch their tab once, while the cache is still empty. Other
                // indices fetch nothing, but still run the bottom bar logic below.
                when (index) {
                    2 -> {
                        if (mCourseCharList.isEmpty()) {
                            getCourseChapter()
                        }
                    }
                    3 -> {
                        if (mMasterListBean == null) {
                            getCourseMaster()
                        }
                    }
                    4 -> {
                        if (mComListBean == null) {
                            getCourseTopicReply()

                        }

                    }
                    5 -> {
                        if (mQuestionList.isEmpty()) {
                            getQuestionList()
                        }
                    }
                    6 -> {
                        if (mCourseReplyList.isEmpty()) {
                            getCourseCommentReply()
                        }
                    }
                    7 -> {
                        if (mTermList.isEmpty()) {
                            getCourseTermList()
                        }
                    }
                }
                //隐藏评论 布局
                if (index == 6) {
                    //审核通过隐藏一切
                    if (this.isAuditSwitch()) {
                        master_bottom_layout.gone()
                        mLlComment.gone()
                        mViewLine2.gone()
                    } else {
                        master_bottom_layout.visible()
                        mLlComment.visible()
                        mViewLine2.visible()
                    }
                    btn_add_assistant.gone()
                } else {
                    mLlComment.gone()
                    mViewLine2.gone()
                    //如果是已经购买 显示 客服
                    if (TextUtils.equals("1", mCourseDetails?.isBuy)
                    ) {
                        showWorkWx()
                        master_bottom_layout.gone()
                    } else {
                        // A null price is parsed as "". Only a value above 0 counts as paid, and
                        // otherwise the assistant entry is shown.
                        if (FloatUtlis().parseStringToFloat(mCourseDetails!!.price ?: "") > 0) {
                            if (TextUtils.equals("0", getG_OPEN())) {
                                master_bottom_layout.gone()
                            } else {
                                master_bottom_layout.visible()
                            }
                        } else {
                            showWorkWx()
                            master_bottom_layout.gone()
                        }
                    }
                }

            }

            override fun clickChartItem(beans: CourseChartItemBean) {
                val intent =
                    Intent(
                        this@CourseDetailsActivity,
                        StudyCourseActivity::class.java
                    )
                // StudyCourseActivity receives cid in aValue, ccid in bValue and an empty cValue.
                val value = TransBean()
                value.aValue = beans.cid.toString()
                value.bValue = beans.ccid.toString()
                value.cValue = ""
                intent.putExtra("data", value)
                ActivityUtils.startActivity(intent)
            }

            override fun clickMasterItem(bean: MasterItemBean) {
                startMasterActivity(this@CourseDetailsActivity, bean.uid.toString())
            }

            override fun goMoreChat(bean: CourseDetailsBean) {
                val intent =
                    Intent(this@CourseDetailsActivity, MoreTopicListActivity::class.java)
                val value = TransBean()
                value.aValue = bean.cid
                intent.putExtra("data", value)
                ActivityUtils.startActivity(intent)
            }

            override fun goAskChat(bean: CourseDetailsBean) {
                val intent =
                    Intent(this@CourseDetailsActivity, AskQuestionActivity::class.java)
                val value = PlatePostBean()
                value.fromHome = 1
                value.termid = bean.termID
                value.muidSTR = bean.teacherID
                value.createCid = bean.cid
                intent.putExtra("data", value)
                ActivityUtils.startActivity(intent)
            }

            override fun goMoreQuestion(bean: DoubleReviewBean) {
                val intent =
                    Intent(this@CourseDetailsActivity, MoreReviewListActivity::class.java)
                val value = TransBean()
                value.aValue = mCourseDetails?.cid
                intent.putExtra("data", value)
                ActivityUtils.startActivity(intent)
            }

            override fun replyOther(bean: CourseReplyItemBean) {
                // Stores the reply's cid so sendComment adds it as "id", then prompts with the
                // nickname and focuses the input.
                checkReplyId = bean.cid.toString()
                mEtKey.hint = "回复@" + bean.nickName + ":"
                mEtKey.rFocus(true)
            }

            override fun goTermDetails(bean: TermItemBean) {
                val intent =
                    Intent(this@CourseDetailsActivity, TermDetailsActivity::class.java)
                val builder = TransBean()
                builder.aValue = bean.tid
                intent.putExtra("data", builder)
                ActivityUtils.startActivity(intent)
            }

            override fun goMoreTerm() {
                val intent =
                    Intent(this@CourseDetailsActivity, MoreCourseTermListActivity::class.java)
                val builder = TransBean()
                builder.aValue = mTransBean?.aValue.toString()
                intent.putExtra("data", builder)
                ActivityUtils.startActivity(intent)
            }

            override fun scanMoreEvaluate(bean: TransBean) {
                val intent =
                    Intent(this@CourseDetailsActivity, MoreCourseEvaluateListActivity::class.java)
                val builder = TransBean()
                builder.aValue = bean.bValue.toString()
                intent.putExtra("data", builder)
                ActivityUtils.startActivity(intent)
            }
        })


        mLl1?.setOnClickListener {

        }

        mTvSend.singleClickListener {
            // The trimmed text is checked; empty input shows a toast, and otherwise the keyboard
            // hides, the field clears and the comment is sent.
            val keyWord = mEtKey.text.toString().trim()
            if (TextUtils.isEmpty(keyWord)) {
                ToastUtils.showShort("请先输入内容")
            } else {
                KeyboardUtils.hideSoftInput(mEtKey)
                mEtKey.setText("")
                //发送评论
                sendComment(keyWord)
            }

        }
        mEtKey?.setOnEditorActionListener { textView, actionID, event ->
            val keyWord = mEtKey.text.toString().trim()
            // Only IME_ACTION_SEND sends. Returning false lets the editor's default handling
            // continue.
            if (actionID == EditorInfo.IME_ACTION_SEND) {
                if (TextUtils.isEmpty(keyWord)) {
                    ToastUtils.showShort("请先输入内容")
                } else {
                    KeyboardUtils.hideSoftInput(mEtKey)
                    mEtKey.setText("")
                    //发送评论
                    sendComment(keyWord)
                }
            }
            false
        }
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            if (height <= 0) {
                checkReplyId = ""
                mEtKey.hint = "创建评论"

            }
        }
        mLl2?.singleClickListener {
            if (
                TextUtils.equals(
                    "1",
                    mCourseDetails?.isBuy,
                )
            ) {
                // toString turns a null weiXinURL into "null", which then follows the non-http
                // path below.
                val weiXinURL = mCourseDetails?.weiXinURL.toString()

                if (TextUtils.isEmpty(
                        weiXinURL,
                    )
                ) {
                    return@singleClickListener
                }
                // http links that contain "weixin" open through ACTION_VIEW, and other http links
                // open in the in-app web view. Anything else is copied to the clipboard, and the
                // com.tencent.mm launch intent is started, with any failure swallowed.
                if (weiXinURL.contains("http")) {
                    if (weiXinURL.contains("weixin")) {
                        val intent =
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(weiXinURL)
                            )
                        startActivity(intent)
                    } else {
                        startWebViewActivity(this, weiXinURL)
                    }
                } else {
                    ClipboardUtils.copyTextToClipboard(this, weiXinURL)
                    try {

                        // 根据包名获取Intent
                        val intent: Intent =
                            packageManager.getLaunchIntentForPackage("com.tencent.mm")!!
                        startActivity(intent) // 打开微信
                    } catch (e: java.lang.Exception) {
                    }
                }
            } else {
                //创建订单
                createCourseOrder()

            }


        }

        // The picker is started with request code 1098, and onActivityResult accepts the answer
        // only with result code 1099.
        payDialog?.setCheckCouponCallback {
            val intent =
                Intent(this@CourseDetailsActivity, CheckUserCouponActivity::class.java)
            val data = TransBean()
            data.coupListValue = mCourseOrderBean?.couponList
            intent.putExtra("data", data)
            ActivityUtils.startActivityForResult(this, intent, 1098)
        }
        payDialog?.setCallback {
            // Balance payment sends doid plus an optional sbmid. Other channels go through
            // getPayMsg, with an empty order bean when none exists.
            if (payDialog?.payByBalance() == true) {
                val map = HashMap<String, String>()
                map["doid"] = mCourseOrderBean?.orderID.toString()
                if (checkCoupon != null) {
                    map["sbmid"] = checkCoupon?.sbmid.toString()
                }
                mineViewModel.payBalance(map)
            } else {
                getPayMsg(mCourseOrderBean ?: CreateCourseOrderBean())
            }
        }

        mineViewModel.liveData.observe(this) {
            val paySuccessBean = it?.paySuccessBean
            if (paySuccessBean != null) {
                hideLoading2()
                // A false result only hides the loading. A true result builds a PaySuccess with
                // platform "YE" and calls the event handler directly.
                if (paySuccessBean) {
                    val paySuccess = PaySuccess()
                    paySuccess.platform = "YE"
                    paySuccess(paySuccess)
                }
            }
        }
        masterViewModel.liveData.observe(this) {

            val payResultDataVo = it?.payResultDataVo
            if (payResultDataVo != null) {
                hideLoading2()
                payDialog?.let {
                    try {
                        // Any exception from the dialog's pay call shows a failure message instead
                        // of crashing.
                        it?.pay(payResultDataVo)
                    } catch (e: Exception) {

                        showShortMsg("支付失败")
                    }


                }
            }
        }


        mTvWeiXin?.singleClickListener {
        }
    }

    private fun getCourseChapter() {
        val map = HashMap<String, String>()
        map["cid"] = mTransBean?.aValue.toString()
        // Chapters are requested with status "1".
        map["status"] = "1"
        vm?.getCourseChapter(map)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //选择优惠券回来
        if (requestCode == 1098 && resultCode == 1099) {
            // The chosen coupon is shown in the dialog, and the price is recomputed exactly as in
            // the order branch of the observer.
            val value = data?.getSerializableExtra("data") as CouponItemBean
            checkCoupon = value
            payDialog?.setCouponShow(value)

            val realPrice = try {
                (mCourseDetails?.price?.toFloat()?.plus(mCourseDetails?.answerPrice?.toFloat()!!))
                    .toString()
            } catch (_: Exception) {
                mCourseDetails?.price.toString()
            }
            var costString = if (needMaster) {
                realPrice
            } else {
                mCourseDetails?.price.toString()
            }
            payDialog?.setPrice(costString)


        }
    }


    /**
     * Empty means a new comment; otherwise it is the reply cid sent as "id".
     */
    var checkReplyId = ""

    //发送评论
    private fun sendComment(keyWord: String) {
        // The result comes back as createCommentBean, which clears checkReplyId and refetches the
        // replies.
        val map = HashMap<String, String>()
        map["cid"] = mTransBean?.aValue.toString()
        map["content"] = keyWord
        if (!TextUtils.isEmpty(checkReplyId)) {
            map["id"] = checkReplyId
        }
        vm?.createCourseComment(map)
    }

    /**
     * Returning true registers paySuccess as an EventBus subscriber.
     */
    override fun openEventBus() = true

    override fun createVm() = CourseViewModel()
    override fun getLayoutId() = R.layout.activity_course_detail

    /**
     * Created on first access, which is when onCreateV installs its callbacks.
     */
    private val payDialog: PayDialog? by lazy { PayDialog.getInstance(this) }

}
