/*
 * Runs a landscape, full-screen quiz: it loads the question list for the term and level passed in
 * the "data" TransBean, then shows one question at a time. It records each answer locally, counts
 * right and wrong answers, and logs each finished answer to the server. It counts elapsed seconds
 * and, once the last question is finished and every question is answered, hands the results to
 * ExaminationEndActivity. All server results come back through LiveData observers set up in
 * initObserver; the QAViewModel one drives questions, collect toggles, tag info and member data.
 * Course and question-membership purchases share one pay dialog, and payPageSign tells paySuccess
 * which purchase has just completed.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.adapter.ExaminationAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.CenterCouponItemDialog
import com.alnebex.app.dialog.CenterPayDialog
import com.alnebex.app.dialog.PaySuccessDialog
import com.alnebex.app.dialog.QuestionBuyVipDialog
import com.alnebex.app.dialog.VideoDialog
import com.alnebex.app.entity.AnswerItemBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CreateCourseOrderBean
import com.alnebex.app.entity.MemberInfoBean
import com.alnebex.app.entity.OptionsItemBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.QuestionItemBean
import com.alnebex.app.entity.QuestionListBean
import com.alnebex.app.entity.QuestionMasterBean
import com.alnebex.app.entity.TagsItemBean
import com.alnebex.app.entity.TermInfoBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.entity.VipGroupItemBean
import com.alnebex.app.ext.*
import com.alnebex.app.mvvm.vm.BookViewModel
import com.alnebex.app.mvvm.vm.CourseViewModel
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.SquareZhengImageView
import com.google.android.flexbox.FlexboxLayout
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.view.text.view.TagTextView
import com.willy.ratingbar.BaseRatingBar

import java.io.Serializable
import java.math.BigDecimal
import java.net.URL
import java.util.ArrayList
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The generic parameter ties getVm() to the QAViewModel from createVm. One emission from its
 * LiveData can carry several result fields, and the main observer checks each field on its own.
 */
class ExaminationActivity : BaseVmActivity<QAViewModel>() {
    /**
     * Position in questionList of the question on screen. The next and previous buttons move it,
     * and it is not reset when the list is reloaded, so a reload shows the same position again.
     */
    private var currentIndex = 0

    /**
     * 答对的数量
     */
    private var answerRight = 0

    /**
     * 答错的数量
     */
    private var answerError = 0

    private var mTransBean: TransBean? = null
    /**
     * Set by the previous-question button and cleared by clickNextQuestion. While true,
     * showCurrentQuestion skips its auto-advance, so going back to a finished question does not
     * jump forward again.
     */
    private var isClickLast = false

    /**
     * 题目总数
     */
    private var questionTotal = 1;

    /**
     * 试题列表
     */
    private val questionList = ArrayList<QuestionItemBean>()

    /**
     * 检测是否全部题目都已作答
     */
    private fun allQuesAnswer(): Boolean {
        // Each question adds at most one to the two counters, because answerQuestion refuses
        // further picks once answerNum is -1 or has reached the number of correct options. For
        // example, 10 questions with 7 right and 3 wrong gives 10 >= 10, so the result is true.
        return answerRight + answerError >= questionList.size
    }


    /**
     * Renders the current question's options. showCurrentQuestion passes it answerNum, the
     * correct-option count and the enabled flag before each setList.
     */
    private val examinationAdapter by lazy {
        ExaminationAdapter()
    }

    private val buyVipDialog by lazy {
        QuestionBuyVipDialog(this)
    }

    //目前选择的价格
    var payPrice: String? = null

    internal var videoDialog: VideoDialog? = null

    /**
     * Shared by the recommended-course purchase and the membership purchase. payPageSign is set
     * before it is shown so that paySuccess can pick the right follow-up.
     */
    internal val payDialog by lazy {
        CenterPayDialog.getInstance(this)
    }

    //试题数据（含推荐课程）
    var questionBean: QuestionListBean? = null

    //创建的订单信息
    private var mCourseOrderBean: CreateCourseOrderBean? = CreateCourseOrderBean()

    /**
     * 试题大师信息
     */
    private var masterInfoBean: QuestionMasterBean? = null

    /**
     * These view models are created directly, not through getVm(), and each is observed in
     * initObserver. Their requests and results are independent of the QAViewModel LiveData.
     */
    private val courseViewModel by lazy {
        CourseViewModel()
    }

    private val masterViewModel by lazy {
        MasterViewModel()
    }

    private val mineViewModel by lazy {
        MineViewModel()
    }

    private val bookViewModel by lazy {
        BookViewModel()
    }

    /**
     * The coupon picked in the coupon screen. It is sent as sbmid by both payment paths, is
     * cleared when a membership order arrives, and while it is set the coupon callback refuses to
     * open the picker again.
     */
    internal var checkCoupon: CouponItemBean? = null

    private var paySuccessDialog: PaySuccessDialog? = null

    override fun onResume() {
        super.onResume()
        // Set again on every resume, not just once, so the shared channel value matches this
        // screen whenever it comes back to the front.
        MyConstants.PAY_CHANNEL = "app-question-doing"
    }

    override fun fetchData() {
        super.fetchData()
        // aValue and bValue become the termid and level request parameters. cValue "1" turns on
        // auto-advance, and dValue is the title prefix.
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean != null && mTransBean?.aValue != null && mTransBean?.bValue != null) {

        } else {
            // If the bean or either id is missing, the screen shows a toast and closes before any
            // request is made.
            ToastUtils.showShort("数据异常")
            finish()
            return
        }

        getQuestionList();

        //获取用户信息
        val params1 = HashMap<String, String>()
        params1["flag"] = "100"
        // The user-info result arrives as memberInfoBean in the main observer. It supplies the
        // balance and the vipOther list that the VIP entry searches.
        getVm()?.getUserInfo(params1)
    }

    private var vipGroupItemBean: VipGroupItemBean? = null

    private var memberInfoBean: MemberInfoBean ?= null

    /**
     * Linear search for the first entry whose vipType equals str, using TextUtils.equals, which
     * also treats two nulls as equal. A null or empty list, or no match, returns -1. For example,
     * types ["A","QA"] with str "QA" return 1.
     */
    private fun getVipIndex(list: List<VipGroupItemBean>?, str: String?): Int {
        if (list.isNullOrEmpty()) {
            return -1
        }
        list.forEachIndexed { index, vipGroupItemBean ->
            if (TextUtils.equals(str, vipGroupItemBean.vipType)) {
                return index
            }
        }
        return -1
    }

    /**
     * Called at start and again after a successful payment. The values are non-null on the first
     * call, because fetchData returns early otherwise.
     */
    private fun getQuestionList(){
        val params = HashMap<String, String>()
        params["termid"] = mTransBean?.aValue.toString()
        params["level"] = mTransBean?.bValue.toString()
        getVm()?.getQuestionList(params)
    }

    override fun setActivityCommonConfig() {
        // The width sums in loadUrl and showCurrentQuestion are taken from the screen width under
        // this forced landscape orientation.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }


    internal fun createCourseOrder() {
        val params = HashMap<String, String>()
        // A missing recommended course turns into the string "null" through toString on a null
        // chain. The response is handled by the courseViewModel observer, which opens the pay
        // dialog.
        params["cid"] = questionBean?.courseList?.recommendCourse?.cID.toString()
        courseViewModel.createCourseOrder(params)
    }

    /**
     * Requests the payment data for the current order; the result goes to the masterViewModel
     * observer, which calls payDialog.pay.
     */
    private fun getPayMsg(createCourseOrderBean: CreateCourseOrderBean) {
        try {
            val params = HashMap<String, String>()
            params["order_no"] = createCourseOrderBean.orderID ?: ""
            // The amount is the dialog price times 100, done in BigDecimal. For example, "12.50"
            // becomes "1250.00". A price that cannot be parsed throws, and the catch shows the
            // payment-failed toast instead of sending a request.
            params["amount"] = BigDecimal(
                payDialog?.run { getFormerPayPrice().toString() } ?: "0"
            ).multiply(BigDecimal.valueOf(100)).toString()
            params["channel"] = payDialog?.getChannel() ?: ""
            if (checkCoupon != null) {
                params["sbmid"] = checkCoupon?.sbmid.toString()
            }

            masterViewModel.getPayMsg(params)
        }catch (e:Exception){
            showShortMsg("支付失败")
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs only for this request and result code pair. The extra is cast to a non-null coupon,
        // which is given to the dialog, and then payPrice is passed to the dialog again.
        if (requestCode == 1098 && resultCode == 1099) {
            checkCoupon = data?.getSerializableExtra("data") as CouponItemBean
            payDialog?.setCouponShow(checkCoupon!!)
            payDialog?.setPrice(payPrice.toString())
        }
    }

    internal val couponDialog by lazy {
        CenterCouponItemDialog.getInstance(this)
    }

    //下载图片
    private fun downLoadImage(fileUrl: String) {
        // flag lets only one download run at a time. The image is fetched and decoded on a plain
        // thread and inserted into the media store. Any exception skips the insert without a
        // message, and the loading view is hidden and flag re-armed on the UI thread either way.
        if (flag) {
            showLoading2()
            flag = false
            Thread {
                try {
                    val bitmap = URL(fileUrl).openStream().use { BitmapFactory.decodeStream(it) }
                    MediaStore.Images.Media.insertImage(contentResolver, bitmap, null, null)
                } catch (e: Exception) {
                }
                runOnUiThread {
                    hideLoading2()
                    flag = true
                }
            }.start()
        } else {
            showShortMsg("图片正在下载……")
        }
    }

    // 解决多次下载的问题
    internal var flag = true;

    /**
     * 显示标签详情
     */
    fun setTermDetail(info: TermInfoBean) {

        // The term panel takes the web view's place. closeTermDetail puts the web view back
        // according to urlIsEmpty. The picture area is shown only when imageURL is non-empty.
        findViewById<FrameLayout>(R.id.fl_term_detail).isVisible = true
        findViewById<WebView>(R.id.mWebView).isVisible = false
        findViewById<ConstraintLayout>(R.id.mFlPic).isVisible =
            !TextUtils.isEmpty(info.imageURL)

        var scale = 1.0f

        try {
            // imgSize is read as "first|second", and the scale is the second number divided by the
            // first. For example, "600|300" gives 0.5. A part that is not a number counts as 1. A
            // string with no "|" throws on get(1), and the catch leaves the scale at 1.0.
            val split = info.imgSize?.split("|")
            val frame = split?.get(0)?.toIntOrNull() ?: 1
            val high = split?.get(1)?.toIntOrNull() ?: 1
            scale = high * 1.0f / frame
        } catch (e: Exception) {

        }

        // Only the height uses this width. With a 2000 px screen and 20 dp = 60 px, the width is
        // 1880 px and a scale of 0.5 gives a height of 940 px, while the view's width itself is
        // set to MATCH_PARENT.
        val margin20 = 20.dp
        val imageW = getScreenWidth(this) - margin20 * 2
        val imageH = imageW * scale

        findViewById<MyImageView>(R.id.mIvPic).apply {
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = imageH.toInt()
            this.layoutParams = layoutParams
        }

        findViewById<MyImageView>(R.id.mIvPic).loadNormal(info.imageURL?.fullImageUrl().toString())

        findViewById<MyTextView>(R.id.mTvDownText).text = info.buttonText


        findViewById<MyTextView>(R.id.mTvContent).text = info.spell

        findViewById<MyLinearLayout>(R.id.mLlPic_layout).isVisible =
            !TextUtils.isEmpty(info.videoURL)

        // The video overlay is transparent when isDownload is "1", and semi-opaque black
        // otherwise.
        findViewById<MyLinearLayout>(R.id.mLlPic_layout).setBackgroundColor(
            if (TextUtils.equals("1", info.isDownload)) {
                Color.parseColor("#00000000")
            } else {
                Color.parseColor("#B3000000")
            }
        )
    }

    override fun initObserver() {
        super.initObserver()
        // A created course order opens the pay dialog with the recommended course's title and
        // price.
        courseViewModel.liveData.observe(this) {
            val body = it.createCourseOrderBean
            if (body != null) {
                mCourseOrderBean = body
                payPrice = "${questionBean?.courseList?.recommendCourse?.price}"
                // Read by paySuccess, which uses this sign to also show the course success dialog.
                appInstance()?.payPageSign = "QUESTION_PAY_ONLINE_CLASS"

                payDialog?.show()
                payDialog?.setPayTitle("${questionBean?.courseList?.recommendCourse?.title}")

                // The coupon section is shown only when the order came back with at least one
                // coupon.
                body.couponList?.let {
                    if (it.isNotEmpty()) {
                        payDialog?.showCouponLayout(body.couponList ?: arrayListOf())
                    }
                }
                payDialog?.setPrice(payPrice)
            }
        }
        // The tag-detail result from a tapped tag chip fills the term panel. It is ignored when
        // info is missing.
        bookViewModel.liveData.observe(this) {
            val termDetailsBean = it.termDetailsBean
            if (termDetailsBean != null) {
                if (termDetailsBean.info != null) {
                    setTermDetail(termDetailsBean.info!!)
                }
            }
        }
        // Pay data goes to the dialog's pay call. Any exception thrown there becomes the
        // payment-failed toast.
        masterViewModel.liveData.observe(this) {
            val payResultDataVo = it?.payResultDataVo
            if (payResultDataVo != null) {
                hideLoading2()
                try {
                    payDialog?.pay(payResultDataVo)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
        }

        // A true balance-payment result goes through the same paySuccess path as the EventBus
        // event, with a locally built PaySuccess. A false result only hides the loading view.
        mineViewModel.liveData.observe(this) {
            val body = it?.paySuccessBean
            if (body != null) {
                hideLoading2()
                if (body) {
                    val paySuccess = PaySuccess()
                    paySuccess.platform = "YE"
                    paySuccess(paySuccess)
                }
            }
        }

        // This is a second observer on the same LiveData, so every emission reaches both
        // observers, and each one reacts only to its own field.
        mineViewModel.liveData.observe(this) {
            val buyMemberBean = it?.buyMemberBean
            if (buyMemberBean != null) {
                // A new membership order drops any coupon from an earlier order. The order id is
                // copied into mCourseOrderBean so that the balance payment sends it as doid.
                checkCoupon = null
                appInstance()?.payPageSign = "BUY_MEMBER_SHIP"
                mCourseOrderBean?.orderID = buyMemberBean.orderID.toString()
                payDialog?.clearCoupon()
                payDialog?.show()

                var mList = buyMemberBean.couponList ?: arrayListOf()
                mCourseOrderBean?.couponList = mList
                payDialog?.showCouponLayout(mList)

                // The price comes from the VIP entry chosen through the VIP button. That entry
                // also supplied the month and type for this order.
                payPrice = vipGroupItemBean?.vipPrice
                payDialog?.setPrice(payPrice)
            }
        }
        // The fields of one emission are handled one after another, so one result can, for
        // example, set masterInfoBean and also refresh the question list.
        getVm()?.liveData?.observe(this) {
            if (it?.questionListBean != null) {
                findViewById<View>(R.id.mTempView).gone()
                questionBean = it.questionListBean
                payDialog?.setPayTitle("${questionBean?.courseList?.recommendCourse?.title}")
                // The recommended-course entry is hidden when there is no courseList or when
                // experienceCID is empty.
                if (questionBean?.courseList == null) {
                    findViewById<MyLinearLayout>(R.id.ll_recommend_course).isVisible = false
                } else {
                    if(questionBean?.courseList?.experienceCID.isNullOrEmpty()){
                        findViewById<MyLinearLayout>(R.id.ll_recommend_course).isVisible = false
                    }
                }
                // The VIP entry is shown unless the user already has question membership
                // (questionMember 1) or audit mode is on.
                if (questionBean?.questionMember !=1 && !isAuditSwitch(this)){
                    findViewById<MyLinearLayout>(R.id.ll_question_vip).isVisible = true
                }

                // Callbacks are removed before posting, so a reload after payment does not start a
                // second chain ticking twice a second. timeLong is not reset, so the elapsed time
                // keeps counting across reloads.
                handler.removeCallbacks(runnable)
                handler.postDelayed(runnable, 1000)
                val listBean = it.questionListBean
                // The list below is rebuilt only while questionList is empty. A later reload, such
                // as after payment, keeps the local answer state and currentIndex, and the new
                // response only updates questionBean and the entries above.
                questionTotal = listBean!!.list!!.size;

                //重新生成非空选项，并重置选中状态
                if (questionList.isEmpty()) listBean?.list?.forEach { questionBean ->
                    val optionsList: ArrayList<OptionsItemBean> = ArrayList<OptionsItemBean>()
                    // Options with empty text are dropped, and the rest are copied with only
                    // option and right kept and isCheck reset to 0. Adapter positions and the
                    // answer letters therefore count only non-empty options.
                    questionBean.options?.forEach { item ->
                        if (!TextUtils.isEmpty(item.option)) {
                            val optionsItemBean = OptionsItemBean()
                            optionsItemBean.option = item.option
                            optionsItemBean.right = item.right

                            optionsItemBean.isCheck = 0
                            optionsList.add(optionsItemBean)
                        }
                    }
                    questionBean.options = optionsList
                    questionList.add(questionBean);
                }
                // The current question is redrawn without master info. Tags and collect state come
                // back only with a later answer-log or master-info result.
                masterInfoBean = null
                val questionBean = questionList.getOrNull(currentIndex)
                if (questionBean != null) showCurrentQuestion(questionBean)
            }

            if (it != null && it.emptyBean!=null){
                //切换收藏状态
                val collectBean = collectingBean ?: questionList.getOrNull(currentIndex)
                collectingBean = null
                val isShown = collectBean === questionList.getOrNull(currentIndex)
                // If the tapped question is still on screen, master info's isCollect takes
                // priority over the bean's. For example, master "1" gives "0", and the icon
                // switches to dt_sc1.
                val newCollect = if (TextUtils.equals("1", (if (isShown) masterInfoBean?.qinfo?.isCollect else null) ?: collectBean?.isCollect)) "0" else "1"
                collectBean?.isCollect = newCollect
                if (isShown) {
                    masterInfoBean?.qinfo?.isCollect = newCollect
                    findViewById<MyImageView>(R.id.iv_collect)?.setImageResource(if (TextUtils.equals("1", newCollect)) R.mipmap.dt_sc2 else R.mipmap.dt_sc1)
                }
            }
            // The response to a logged answer carries the same master data as questionsMasterInfo,
            // so it refreshes the tags and collect icon right after an answer.
            if (it != null && it.createQuesLogBean != null){
                LogUtils.e("记录答题：${currentIndex}")
                masterInfoBean = it.createQuesLogBean!!
                showMasterLayout()
            }
            if (it != null &&  it.questionsMasterBean!= null) {
                //获取试题大师信息
                masterInfoBean = it.questionsMasterBean!!
                showMasterLayout()


            }
            // The balance is stored as a float, and the bean is kept for the VIP entry lookup.
            if (it != null && it.memberInfoBean != null){
                hideViewLoadSir()
                val itBean = it.memberInfoBean
                setG_BALANCE_FLOAT(this, itBean?.balance?.toFloat() ?: 0.0f)
                memberInfoBean = itBean
            }
        }
    }

    /**
     * 显示标签和收藏
     */
    private fun showMasterLayout() {
        // Old chips are removed before new ones are added, so tags do not pile up from question to
        // question. With no tags, both the tag row and its frame are hidden.
        masterInfoBean?.let {

            val master = it.master
            val qinfo = it.qinfo
            val floatMaster = it.floatMaster

            if (qinfo?.tags.isNullOrEmpty()) {
                if (findViewById<FlexboxLayout>(R.id.tag_layout).childCount > 0) {
                    findViewById<FlexboxLayout>(R.id.tag_layout).removeAllViews();
                }
                findViewById<FlexboxLayout>(R.id.tag_layout).gone()
                findViewById<FrameLayout>(R.id.mTemp22).gone()

            } else {
                findViewById<FlexboxLayout>(R.id.tag_layout).visible()
                findViewById<FrameLayout>(R.id.mTemp22).visible()

                if (findViewById<FlexboxLayout>(R.id.tag_layout).childCount > 0) {
                    findViewById<FlexboxLayout>(R.id.tag_layout).removeAllViews();
                }
                qinfo?.tags?.forEach { item ->
                    createLabelTv(findViewById(R.id.tag_layout), item)
                }
            }
            findViewById<MyImageView>(R.id.iv_collect)
                ?.setImageResource(if (TextUtils.equals("1", qinfo?.isCollect)) R.mipmap.dt_sc2 else R.mipmap.dt_sc1)
        }

    }

    /**
     * Configures the X5 WebView used for a question's web page and registers this activity as a
     * JavaScript object named "Alnebex" for pages loaded in it.
     */
    fun initWebView() {
        val webSettings = findViewById<WebView>(R.id.mWebView).settings;
        webSettings.allowFileAccess = true;
        webSettings.domStorageEnabled = true;
        webSettings.databaseEnabled = true;

        webSettings.setSupportZoom(false);
        webSettings.useWideViewPort = true;
        findViewById<WebView>(R.id.mWebView).setInitialScale(25);
        webSettings.defaultTextEncodingName = "utf-8";
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN;
        findViewById<WebView>(R.id.mWebView).overScrollMode = View.OVER_SCROLL_NEVER;
        findViewById<WebView>(R.id.mWebView).isHorizontalScrollBarEnabled = true;
        findViewById<WebView>(R.id.mWebView).isVerticalScrollBarEnabled = true;
        webSettings.loadsImagesAutomatically = true;
        // With LOAD_NO_CACHE, each question's page is fetched fresh instead of being taken from
        // the cache.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE;
        webSettings.setDisplayZoomControls(true);
        webSettings.builtInZoomControls = true;
        webSettings.javaScriptEnabled = true;


        findViewById<WebView>(R.id.mWebView).addJavascriptInterface(this, "Alnebex")
    }


    /**
     * Remembered so that closing the term panel shows or hides the web view as the current
     * question requires.
     */
    private var urlIsEmpty = true

    /**
     * Adds the user id, token and device to the query, using "&" when the url already has a "?".
     * For example, "page?a=1" becomes "page?a=1&ybkuid=U&ybktoken=T&device=android", and "page"
     * becomes "page?ybkuid=U&ybktoken=T&device=android".
     */
    private fun loadUrl(url: String) {
        urlIsEmpty = TextUtils.isEmpty(url)
        var finalUrl =

            if (url.split('?').size > 1) {
                "$url&ybkuid=${getG_UID(this)}&ybktoken=${
                    getG_TOKEN(
                        this
                    )
                }&device=android"
            } else {
                "$url?ybkuid=${getG_UID(this)}&ybktoken=${
                    getG_TOKEN(
                        this
                    )
                }&device=android"
            }

        // When a page is shown, the question and analysis columns are narrowed to the screen width
        // minus 400 dp to leave room for it. For example, a 2400 px screen at 3x density gives
        // 1200 px. The options switch to one column and the back button moves down to 160 dp.
        if (!urlIsEmpty) {
            //题目 宽度：ScreenUtils.getScreenWidth() - SizeUtils.dp2px(400f)
            findViewById<MyLinearLayout>(R.id.mll_question_content).apply {
                val layoutParams = layoutParams
                layoutParams.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(400f)
            }

            //解析 宽度：ScreenUtils.getScreenWidth() - SizeUtils.dp2px(400f)
            findViewById<MyTextView>(R.id.mTvRightXX).apply {
                val layoutParams = layoutParams
                layoutParams.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(400f)
            }

            //选择题 宽度：ScreenUtils.getScreenWidth()/2 - SizeUtils.dp2px(75f)
            findViewById<TagTextView>(R.id.mTvTestQues).apply {
                val layoutParams = layoutParams
                layoutParams.width = (ScreenUtils.getScreenWidth() / 2)-SizeUtils.dp2px(75f)
            }

            //一列
            findViewById<RecyclerView>(R.id.rv_select_list).apply {
                layoutManager = GridLayoutManager(this@ExaminationActivity,1)
            }
            // The top margin differs by case: 160 dp with a page, 100 dp without.
            setBackQuestionMargTop(160f)

        } else {
            //题目 宽度：match_parent
            findViewById<MyLinearLayout>(R.id.mll_question_content).apply {
                val layoutParams = layoutParams
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            }

            //解析 宽度：match_parent
            findViewById<MyTextView>(R.id.mTvRightXX).apply {
                val layoutParams = layoutParams
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            }

            //选择题 宽度：match_parent
            findViewById<TagTextView>(R.id.mTvTestQues).apply {
                val layoutParams = layoutParams
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            setBackQuestionMargTop(100f)

        }

        // The web view is gone when there is no url; loadUrl is still called with the built
        // string.
        findViewById<WebView>(R.id.mWebView).isGone = urlIsEmpty
        findViewById<WebView>(R.id.mWebView).loadUrl(finalUrl)
    }

    /**
     * Converts the dp value to pixels before setting it as the top margin of the back-to-question
     * button.
     */
    private fun setBackQuestionMargTop(marginTop: Float){
        findViewById<FrameLayout>(R.id.fl_back_question).apply {
            val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = SizeUtils.dp2px(marginTop)
            setLayoutParams(layoutParams)
        }
    }


    private fun showMasterInfo(body: QuestionMasterBean) {
        val master = body.master
        val floatMaster = body.floatMaster
    }

    //计时器
    private var timeLong = 0
    /**
     * Created on first use inside the main-thread LiveData observer, so its ticks run on the main
     * looper.
     */
    private val handler by lazy { Handler() }
    /**
     * Adds one to timeLong and posts itself again a second later. The resulting count of seconds
     * is sent as iValue on submit.
     */
    private val runnable = object : Runnable {
        override fun run() {
            timeLong += 1
            LogUtils.e("计时器：：："+timeLong)
            handler.postDelayed(this, 1000)
        }
    }

    /**
     * Stops the repeating tick. Both submit and onDestroy call it, so the chain does not keep
     * posting after the quiz ends.
     */
    private fun endTimer() {
        try {
            handler.removeCallbacks(runnable)
        } catch (e: Exception) {

        }
    }

    override fun onDestroy() {
        // Calls the base class's onDestroy by name, then stops the timer and unregisters from
        // EventBus if registered.
        super<BaseVmActivity>.onDestroy()
        endTimer()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    /**
     * 显示当前题目
     */
    private fun showCurrentQuestion(questionBean: QuestionItemBean) {
        // Redraws the whole question from its stored state: answerNum, the options, and the answer
        // counters. It runs on list load, on navigation and after every pick, so the display
        // depends only on that state.
        LogUtils.e("当前试题的索引：" + currentIndex)
        findViewById<NestedScrollView>(R.id.mScrollView).smoothScrollTo(0, 0)
        //显示图片
        if (questionBean.picture.isListNotEmpty() && (questionBean.picture?.size ?: 0) > 0) {
            setOneOrTwoSpanCount(1)
            showMaxPic(questionBean.picture?.get(0).toString())
            findViewById<SquareZhengImageView>(R.id.mIvPic1).isSelected = true;
        } else {
            setOneOrTwoSpanCount(2)
        }

        //收藏
        findViewById<MyImageView>(R.id.iv_collect)
            ?.setImageResource(if (TextUtils.equals("1", questionBean.isCollect)) R.mipmap.dt_sc2 else R.mipmap.dt_sc1)

        // A missing h5UrlJson becomes an empty url, which hides the web view and switches to the
        // full-width layout.
        loadUrl(questionBean.h5UrlJson?.toString() ?: "")

        findViewById<FrameLayout>(R.id.fl_term_detail).isVisible = false

        //试题
        findViewById<TagTextView>(R.id.mTvTestQues).text = questionBean.content
        findViewById<TagTextView>(R.id.mTvTestQues).addImageTag { }

        //试题图片
        if (questionBean?.picture.isNullOrEmpty()) {
            // The thumbnail strip appears only with two or more pictures, because one picture is
            // already shown large. Tapping a thumbnail moves its picture into the large view and
            // marks only that thumbnail as selected.
            findViewById<MyLinearLayout>(R.id.mLlPic).gone()
        } else {
            if (questionBean.picture?.size == 1) {
                findViewById<MyLinearLayout>(R.id.mLlPic).gone()
            } else if (questionBean.picture?.size!! > 1) {
                findViewById<MyLinearLayout>(R.id.mLlPic).visible()

                findViewById<SquareZhengImageView>(R.id.mIvPic1).loadNormal(questionBean.picture?.get(0))
                findViewById<SquareZhengImageView>(R.id.mIvPic1).setOnClickListener {
                    showMaxPic(questionBean.picture?.get(0).toString(), true)
                    findViewById<SquareZhengImageView>(R.id.mIvPic1).isSelected = true
                    findViewById<SquareZhengImageView>(R.id.mIvPic2).isSelected = false
                    findViewById<SquareZhengImageView>(R.id.mIvPic3).isSelected = false
                    setOneOrTwoSpanCount(1)
                }



                findViewById<SquareZhengImageView>(R.id.mIvPic2).visible()
                findViewById<SquareZhengImageView>(R.id.mIvPic2).loadNormal(questionBean.picture?.get(1))
                findViewById<SquareZhengImageView>(R.id.mIvPic2).setOnClickListener {
                    showMaxPic(questionBean.picture?.get(1).toString(), true)
                    findViewById<SquareZhengImageView>(R.id.mIvPic2).isSelected = true
                    findViewById<SquareZhengImageView>(R.id.mIvPic1).isSelected = false
                    findViewById<SquareZhengImageView>(R.id.mIvPic3).isSelected = false
                    setOneOrTwoSpanCount(1)
                }

                if (questionBean.picture?.size!! > 2) {
                    findViewById<SquareZhengImageView>(R.id.mIvPic3).visible()
                    findViewById<SquareZhengImageView>(R.id.mIvPic3).loadNormal(questionBean.picture?.get(2))
                    findViewById<SquareZhengImageView>(R.id.mIvPic3).setOnClickListener {
                        showMaxPic(questionBean.picture?.get(2).toString(), true)
                        findViewById<SquareZhengImageView>(R.id.mIvPic3).isSelected = true
                        findViewById<SquareZhengImageView>(R.id.mIvPic1).isSelected = false
                        findViewById<SquareZhengImageView>(R.id.mIvPic2).isSelected = false
                        setOneOrTwoSpanCount(1)
                    }
                } else {
                    // INVISIBLE instead of GONE, so the two remaining thumbnails keep their
                    // positions in the strip.
                    findViewById<SquareZhengImageView>(R.id.mIvPic3).inVisible()

                }
            } else {
                findViewById<SquareZhengImageView>(R.id.mIvPic2).inVisible()
                findViewById<SquareZhengImageView>(R.id.mIvPic3).inVisible()
            }
        }

        // The number of options marked right "1". A question is finished when answerNum reaches
        // this count, or when answerNum is -1 after a wrong pick.
        var rightCount = 0
        questionBean.options?.forEach {
            if (TextUtils.equals("1", it.right)) {
                rightCount += 1
            }
        }
        var isEnable = true;
        // For example, with 2 correct options and answerNum 1 the question is not finished, so the
        // next button and the analysis stay hidden until it is.
        isEnable = (questionBean.answerNum == -1 || questionBean.answerNum >= rightCount);
        //根据实际选择的，选择按钮是否可用
        findViewById<TextView>(R.id.mTvNextQ).isVisible =
            isEnable
        findViewById<MyLinearLayout>(R.id.mLlHasAnswer)?.isVisible =
            isEnable

        //提示
        findViewById<TextView>(R.id.tv_hint)?.text =
            if (questionBean.answerNum == -1) "答错啦！赶紧看看解析学习一下吧" else "答对啦！看看解析验证一下易理吧"

        //正确选项
        var rightXXStr = "";
        // Letters follow the position in the filtered options, with position 0 mapped to "A" by
        // the else branch. For example, options [wrong, right, right] give "BC".
        var index = 0
        questionBean.options?.forEach {
            if (TextUtils.equals("1", it.right)) {
                val charToStr = when (index) {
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
                rightXXStr += charToStr
            }
            index += 1
        }
        //正确答案和解析
        val str = "<font color='#009A3A'>正确答案：${rightXXStr}。</font>" +
                "  " +
                "<font color='#333333'>${questionBean.analysis}</font>"
        // The HTML string holds the correct letters in green and the analysis after them.
        // tv_answer gets the string as it is, and mTvRightXX gets the version parsed by
        // Html.fromHtml below.
        findViewById<TextView>(R.id.tv_answer)?.text = str
        if (questionBean.h5UrlJson.isNullOrEmpty()) {
            findViewById<MyTextView>(R.id.mTvRightXX).layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            findViewById<FlexboxLayout>(R.id.tag_layout).layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }else{
            // With a page present, the analysis and the tags take 40% of the screen width. For
            // example, 2400 px gives 960 px.
            findViewById<MyTextView>(R.id.mTvRightXX).layoutParams.width = (ScreenUtils.getScreenWidth() * 0.4).toInt()
            findViewById<FlexboxLayout>(R.id.tag_layout).layoutParams.width = (ScreenUtils.getScreenWidth() * 0.4).toInt()

        }
        //解析
        findViewById<MyTextView>(R.id.mTvRightXX)?.text =
            Html.fromHtml(str)

        //评分
        findViewById<BaseRatingBar>(R.id.rating).rating =
            questionBean.level?.toFloatOrNull() ?: 5f
        // The error rate is wrong * 100 / total, rounded to one decimal. For example, 3 wrong of 8
        // gives 37.5 * 10 = 375, which becomes "答错率37.5%". A missing count falls back to 1, so
        // when both are missing the result is 100.0%.
        findViewById<TextView>(R.id.mTvErrorBFB).text =
            "答错率" +
                    (Math.round(
                        (questionBean.answerWrong?.toFloat() ?: 1f) * 100 / (questionBean.answerTotal?.toFloat()
                            ?: 1f) * 10
                    ).toFloat() / 10).toString() +
                    "%"

        //正确次数
        findViewById<MyTextView>(R.id.mTvRightNum)?.text =
            "$answerRight"

        //错误次数
        findViewById<MyTextView>(R.id.mTvErrorNums)?.text =
            "$answerError"

        //上一题
        findViewById<TextView>(R.id.mTvLastQue)?.isGone =
            currentIndex == 0

        //自动进入下一题
        if (questionBean.answerNum >=
            rightCount
            && !isClickLast
        ) {
            // Auto-advance needs cValue "1", a fully correct answer (a wrong answer sets -1, which
            // fails the check) and no back navigation. It also skips forward past questions that
            // were already answered correctly when they are reached with the next button.
            if (TextUtils.equals("1", mTransBean?.cValue)) {
                Handler().postDelayed({
                    clickNextQuestion(false)
                }, 300)
            }
        }
        examinationAdapter.run {
            setAnswerNum(questionBean.answerNum)
            setAnswerRight(rightCount)
            setIsEnable(isEnable)
            setList(questionBean.options)
        }
        // The view scrolls down to the analysis only once the question is finished.
        if (isEnable){
            scrollToView()
        }
    }

    /**
     * The target y is the options list's height, measured now. The scroll itself runs 300 ms
     * later.
     */
    private fun scrollToView(){
        val location = IntArray(2)
        //有解析位置
        findViewById<MyLinearLayout>(R.id.mLlHasAnswer).getLocationInWindow(location)
        findViewById<NestedScrollView>(R.id.mScrollView).getLocationInWindow(location)

        val position =
            findViewById<RecyclerView>(R.id.rv_select_list).height

        findViewById<NestedScrollView>(R.id.mScrollView).postDelayed(
            {

                findViewById<NestedScrollView>(R.id.mScrollView).smoothScrollTo(
                    0,
                    position
                )
            },300
        )
    }



    /**
     * Span count 1 shows the large picture area with a single column of options, and 2 hides it
     * and uses two columns. A new GridLayoutManager is set on every call.
     */
    private fun setOneOrTwoSpanCount(spanCount: Int) {
        //设置布局
        findViewById<MyFrameLayout>(R.id.fl_max_pic_layout).isVisible = spanCount == 1;
        findViewById<RecyclerView>(R.id.rv_select_list)?.layoutManager =
            GridLayoutManager(this, spanCount, GridLayoutManager.VERTICAL, false)
    }

    /**
     * 显示最大的图片
     */
    private fun showMaxPic(imgUrl: String?, isShowClose: Boolean = false) {
        // Shows the large picture area and loads the given url into it.
        findViewById<MyFrameLayout>(R.id.fl_max_pic_layout).isVisible = true
        findViewById<ImageView>(R.id.mIvMaxPic)?.loadNormal(imgUrl)
    }

    /**
     * Builds one tag chip. Tapping it puts the tag name in the term panel title and requests the
     * tag details, which come back through the bookViewModel observer into setTermDetail.
     */
    private fun createLabelTv(tagLayout: FlexboxLayout, tag: TagsItemBean?) {
        val labelTv = MyTextView(tagLayout.context)
        labelTv.text = tag?.name
        tagLayout.addView(labelTv)
        labelTv.setBackgroundResource(R.drawable.shape_que_type_bg)
        labelTv.gravity = Gravity.CENTER
        labelTv.setPadding(
            30.dp, 15.dp, 30.dp, 15.dp
        )
        labelTv.textSize = 14f
        labelTv.setTextColor(Color.parseColor("#333333"))
        labelTv.singleClickListener {
            findViewById<TextView>(R.id.tv_term_title)?.text = tag?.name
            getTermDetails(tag?.tID.toString())
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // In audit mode the title leaves out the dValue prefix.
        sTitle(if (isAuditSwitch(this)) "答题中" else "${mTransBean?.dValue}答题中")
        findViewById<TextView>(R.id.tv_name).text =
            if (isAuditSwitch(this)) "答题中" else "${mTransBean?.dValue}答题中"
        findViewById<View>(R.id.toolbarLine)?.gone()

        initListener()

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // This linear manager is replaced by a GridLayoutManager as soon as a question is shown. A
        // tap on an option goes to answerQuestion with the adapter position.
        findViewById<RecyclerView>(R.id.rv_select_list).run {
            layoutManager = LinearLayoutManager(this@ExaminationActivity, LinearLayoutManager.VERTICAL, false)
            adapter = examinationAdapter
            examinationAdapter.setOnItemClickListener { _, _, position ->
                answerQuestion(position)
            }
        }

        findViewById<MyLinearLayout>(R.id.ll_question_vip).setOnClickListener {
            // Looks up the "QA" entry in the member's vipOther list. If member info has not
            // arrived yet or has no such entry, the tap does nothing.
            val index = getVipIndex(memberInfoBean?.vipOther, "QA")
            if (index!=-1){
                // Kept in a field because the buy listener and the membership-order observer read
                // it later, for the order parameters and the price.
                vipGroupItemBean = memberInfoBean?.vipOther?.get(index)
                if (vipGroupItemBean!=null){
                    buyVipDialog.setData(vipGroupItemBean!!)
                    buyVipDialog.show()
                }
            }
        }
        buyVipDialog.setOnBuyVipListener(object : QuestionBuyVipDialog.OnBuyVipListener {
            override fun onBuyVip() {
                startPay(vipGroupItemBean)
            }
        })

        // Closing the term panel brings back the web view only if the current question has a page.
        findViewById<ImageView>(R.id.iv_close_term_detail).setOnClickListener {
            findViewById<FrameLayout>(R.id.fl_term_detail).isVisible = false
            if (urlIsEmpty) {
                findViewById<WebView>(R.id.mWebView).isVisible = false
            } else {
                findViewById<WebView>(R.id.mWebView).isVisible = true
            }
        }

        findViewById<MyLinearLayout>(R.id.ll_recommend_course).setOnClickListener {
            createCourseOrder()
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // Switches to the analysis view, hiding the question and the navigation buttons. The back
        // button below reverses this, and it shows "previous" only when the user is not on the
        // first question.
        findViewById<FrameLayout>(R.id.fl_answer_layout)?.setOnClickListener {
            findViewById<MyLinearLayout>(R.id.mLlHasAnswer)?.isVisible = true
            findViewById<MyLinearLayout>(R.id.ll_question)?.isVisible = false
            findViewById<FrameLayout>(R.id.fl_answer_layout)?.isVisible = false

            findViewById<FrameLayout>(R.id.fl_back_question).isVisible = true
            findViewById<TextView>(R.id.mTvLastQue)?.isVisible = false
            findViewById<TextView>(R.id.mTvNextQ)?.isVisible = false
        }

        findViewById<FrameLayout>(R.id.fl_back_question)?.setOnClickListener {
            findViewById<MyLinearLayout>(R.id.mLlHasAnswer)?.isGone = true
            findViewById<MyLinearLayout>(R.id.ll_question)?.isVisible = true
            findViewById<FrameLayout>(R.id.fl_answer_layout)?.isVisible = true

            findViewById<FrameLayout>(R.id.fl_back_question).isGone = true

            findViewById<TextView>(R.id.mTvLastQue)?.isVisible = currentIndex != 0
            findViewById<TextView>(R.id.mTvNextQ)?.isVisible = true
        }
        // Closes the large picture and returns to two option columns.
        findViewById<ImageView>(R.id.mIvClose)?.setOnClickListener {
            setOneOrTwoSpanCount(2)
        }


        // Only one coupon can be picked per order, because checkCoupon stays set until a
        // membership order clears it. The picker is set up with the current order's coupon detail
        // and price before it is shown.
        payDialog?.setCheckCouponCallback { success, list ->
            if (checkCoupon != null) {
                showShortMsg("已经选中过优惠券")
                return@setCheckCouponCallback
            }
            //更换优惠券
            couponDialog?.setCouponType("SC")
            couponDialog?.setCheckedDetail(mCourseOrderBean?.couponDetail)
            couponDialog?.setPayMoney(payPrice)
            couponDialog?.show(722, 631)
            // The split-out handler of the same event: fills the shown dialog with the pay dialog's list.
            CouponListCallback(this).invoke(success, list)
        }
        payDialog?.run {
            setCallback {
                // A balance payment sends the order id and coupon, and its result arrives in the
                // mineViewModel observer. Any other channel first requests pay data through
                // getPayMsg, using an empty order if none exists.
                if (payByBalance()) {
                    val params = HashMap<String, String>()
                    params["doid"] = "${mCourseOrderBean?.orderID}"
                    if (checkCoupon!= null){
                        params["sbmid"] = "${checkCoupon?.sbmid}"
                    }
                    mineViewModel.payBalance(params)
                } else {
                    getPayMsg(mCourseOrderBean ?: CreateCourseOrderBean())
                }
            }
        }
        initWebView()
    }

    /**
     * Receives PaySuccess events on the main thread. The balance observer also calls it directly.
     * It does nothing if the activity is no longer alive or if payPageSign matches neither
     * purchase.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    //用户刷新是否购买
    fun paySuccess(paySuccess: PaySuccess) {
        try {
            // The realtime login is attempted after payment, and any exception from it is ignored.
            loginEMCRealtime(this,getG_UID(this),"支付成功登录")
        }catch (e:Exception){
        }
        if (!ActivityUtils.isActivityAlive(this)) {
            return;
        }
        // For a membership purchase, the dialog is closed and the question list is requested again
        // in the callback passed to showShortMsg.
        if (appInstance()?.payPageSign == "BUY_MEMBER_SHIP") {
            showShortMsg("支付成功",
                this@ExaminationActivity
            ) {
                payDialog?.dismiss()
                getQuestionList()
            }
            return;
        }
        // For a course purchase, the same steps also show the success dialog, which leads to the
        // course page.
        if (appInstance()?.payPageSign == "QUESTION_PAY_ONLINE_CLASS") {
            showShortMsg("支付成功",
                this@ExaminationActivity
            ) {
                payDialog?.dismiss()

                showPaycuccessDialog()
                getQuestionList()
            }
            return;
        }
    }

    /**
     * A new dialog is made on each call. Its button opens the vertical course page when
     * courseVersion is "1", passing cID as aValue of a TransBean. Otherwise it opens the standard
     * course page with a "CID" extra.
     */
    private fun showPaycuccessDialog() {
        paySuccessDialog = PaySuccessDialog(this)
        paySuccessDialog?.show()
        paySuccessDialog?.setOnClickListener(object : PaySuccessDialog.OnDialogClickListener {
            override fun onClick() {
                if (questionBean?.courseList?.recommendCourse?.courseVersion != null &&
                    questionBean?.courseList?.recommendCourse?.courseVersion == "1") {
                    val intent = Intent(this@ExaminationActivity, CourseVerticalDetailsActivity::class.java)
                    val bean = TransBean()
                    bean.aValue = questionBean?.courseList?.recommendCourse?.cID.toString()
                    intent.putExtra("data", bean as Serializable?)
                    ActivityUtils.startActivity(intent)
                } else {
                    val intent = Intent(this@ExaminationActivity, CourseDetailsActivity::class.java)
                    intent.putExtra(
                        "CID",
                        "${questionBean?.courseList?.recommendCourse?.cID}"
                    )
                    ActivityUtils.startActivity(intent)
                }

            }
        })
    }

    /**
     * On the last question, the quiz is submitted only if every question was answered. Otherwise a
     * toast appears only for a button press (true), so an auto-advance from the last question
     * stays silent.
     */
    private fun clickNextQuestion(isClickVip:Boolean) {
        isClickLast = false
        if (currentIndex == questionList.size - 1) {
            if (allQuesAnswer()) {
                submitQuestionChallenge()
            } else {
                if (isClickVip) {
                    ToastUtils.showShort("还没有答完全部题目")
                }
            }
        } else {
            currentIndex += 1
            val questionBean = questionList[currentIndex]
            masterInfoBean = null
            showCurrentQuestion(questionBean)
            // answerNum 0 means no pick has been made yet. Any other value, including -1 after a
            // wrong pick, fetches master info so the tags and collect state come back.
            if (questionBean?.answerNum != 0){
                getMasterInfo(questionBean!!)
            }

        }
    }

    private fun initListener() {
        findViewById<TextView>(R.id.mTvNextQ)?.setOnClickListener {
            clickNextQuestion(true)
        }
        findViewById<TextView>(R.id.mTvLastQue)?.setOnClickListener {
            // Set before the redraw so that showCurrentQuestion does not auto-advance away from
            // the earlier question.
            isClickLast = true
            if (currentIndex == 0) {
                ToastUtils.showShort("已是第一题")
                return@setOnClickListener
            }
            currentIndex -= 1
            val questionBean = questionList[currentIndex]
            masterInfoBean = null
            showCurrentQuestion(questionBean)
            if (questionBean?.answerNum != 0){
                getMasterInfo(questionBean!!)
            }
        }
        findViewById<MyLinearLayout>(R.id.ll_collect)?.singleClickListener {
            //收藏本题
            collectQuestion()
        }
    }

    /**
     * The question whose collect request is in flight. The collect response in the main observer
     * reads it and then clears it.
     */
    private var collectingBean: QuestionItemBean? = null

    /**
     * 收藏试题
     */
    private fun collectQuestion() {
        // The act parameter is the opposite of the current state. Master info's isCollect is used
        // when it is loaded, otherwise the question's own. For example, "1" sends "0" to remove
        // the question from the collection.
        val questionBean = questionList[currentIndex]
        collectingBean = questionBean
        //调用收藏接口
        val params = HashMap<String, String>()
        params["qid"] = "${questionBean.qID}"
        params["type"] = "2"
        //操作 0取消收藏 1收藏
        params["act"] =
            if (TextUtils.equals("1", masterInfoBean?.qinfo?.isCollect ?: questionBean.isCollect)) {
                "0"
            } else {
                "1"
            }
        getVm()?.collectQuestion(params)
    }



    /**
     * 答题
     */
    private fun answerQuestion(position: Int) {
        // A pick is refused when offline, when the option was already picked, or when the question
        // is already finished. Each refusal is shown as a toast, and nothing changes.
        if (!MyConstants.NETWORK_IS_CONNECTED) {
            ToastUtils.showShort("请检查网络连接")
            return
        }

        if (questionList[currentIndex].options?.get(position)?.isCheck == 1) {
            ToastUtils.showShort("已作答，请勿重复作答")
            return
        }

        var rightCount = 0
        questionList[currentIndex].options?.forEach {
            if (TextUtils.equals("1", it.right)) {
                rightCount += 1
            }
        }
        if (questionList[currentIndex].answerNum == -1 || questionList[currentIndex].answerNum >= rightCount) {
            ToastUtils.showShort("已作答，请勿重复作答")
            return
        }
        questionList[currentIndex].options?.get(position)?.isCheck = 1
        val answerNum = questionList[currentIndex].answerNum
        var realAnswerNum = -1;
        //答对但还未选完全部正确选项
        var flag = false
        // A correct pick adds one to answerNum. For example, with 2 correct options, the first
        // correct pick makes answerNum 1 (partial, nothing counted or logged), and the second
        // makes it 2, which counts a right answer and logs "1". This local flag shadows the
        // download-guard field of the same name.
        if (TextUtils.equals("1", questionList[currentIndex].options?.get(position)?.right)) {
            realAnswerNum = answerNum + 1
            if (realAnswerNum >= rightCount) {
                answerRight += 1
                questionsAnswerLog("1")
                questionList[currentIndex].answerType = 1
            } else {
                flag = true
            }
        } else {
            // A wrong pick, even after partial correct picks, sets answerNum to -1 and answerType
            // to 0, counts one error and logs "0".
            answerError += 1
            questionsAnswerLog("0")
            questionList[currentIndex].answerType = 0
        }
        questionList[currentIndex].answerNum = realAnswerNum
        if (flag){
            masterInfoBean = null
        }
        showCurrentQuestion(questionList[currentIndex])
    }


    /**
     * 请求标签详情
     */
    private fun getTermDetails(tid: String) {
        // The result comes back through the bookViewModel observer into setTermDetail.
        val params = HashMap<String, String>()
        params["tid"] = tid
        bookViewModel.getTagDetails(params)
    }

    /**
     * 提交单个题目的答案
     */
    private fun questionsAnswerLog(isRight: String) {
        // Logs the finished answer for the current question. The response arrives as
        // createQuesLogBean and refreshes the tags and collect icon.
        val questionBean = questionList[currentIndex]
        val params = HashMap<String, String>()
        params["qid"] = "${questionBean.qID}"
        params["isright"] = isRight
        params["act"] = "0"
        getVm()?.questionsAnswerLog(params)
    }


    /**
     * 获取答题后的试题大师信息
     */
    private fun getMasterInfo(questionBean: QuestionItemBean) {
        // Requests master info for a question that was already answered when it is shown again.
        // The response arrives as questionsMasterBean.
        val params = HashMap<String, String>()
        params["qid"] = "${questionBean.qID}"
        params["act"] = "1"
        getVm()?.questionsMasterInfo(params)
    }

    /**
     * 题目已完成，提交
     */
    private fun submitQuestionChallenge() {
        // Stops the timer, sends each question's answerType (0 wrong, 1 right) and the elapsed
        // seconds inside the same TransBean, then opens the result screen and closes this one.
        endTimer()
        val anwserList = ArrayList<AnswerItemBean>()
        questionList.forEach {
            //提交试卷中的每个题目，0错误, 1正确
            val submitQuestionBean = AnswerItemBean()
            submitQuestionBean.qid = it.qID
            submitQuestionBean.right = "${it.answerType}"
            anwserList.add(submitQuestionBean)
        }
        mTransBean?.vValue = anwserList
        mTransBean?.iValue = timeLong//答题用时
        val intent = Intent(this@ExaminationActivity, ExaminationEndActivity::class.java)
        intent.putExtra("data", mTransBean as Serializable?)
        Log.i("TAG", "submitQuestionChallenge: ")
        startActivity(intent)
        finish()

    }

    /**
     * 购买会员
     */
    private fun startPay(bean: VipGroupItemBean?) {
        // Orders one year of the chosen VIP entry. The response arrives as buyMemberBean in the
        // mineViewModel observer, which opens the pay dialog.
        try {
            val params = HashMap<String, String>()
            params["years"] = "1"
            params["month"] = bean?.vipMonth.toString()
            params["mtype"] = bean?.vipType.toString()
            mineViewModel.buyMemberShip(params)
        }catch (e:Exception){
            ToastUtils.showShort("购买数据异常")
        }
    }


    override fun getLayoutId() = R.layout.activity_examination

    override fun createVm(): QAViewModel = QAViewModel()

}
