/*
 * Shows one course's detail screen and runs its purchase flows. On start it reads a TransBean from
 * the intent, whose aValue is the course id sent with every course request, then asks
 * CourseViewModel for details and chapters and hands each reply to CourseDetailVerticalController
 * for display. One observer on the course view model checks every reply field and handles each
 * non-null one in its own branch, so each result is cached there and pushed to the controller.
 * Menu taps fetch a tab's data only while its cache is still empty. Buying runs through three
 * dialogs (whole course, single chapter, group buy): balance payments go to MineViewModel, other
 * channels ask MasterViewModel for pay data, and a PaySuccess, posted here or through EventBus,
 * reloads chapters, details and group data.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.PinTuanOrderBean
import com.alnebex.app.dialog.CenterChoosePayDialog
import com.alnebex.app.dialog.CenterCouponItemDialog
import com.alnebex.app.dialog.CenterCoursePayDialog
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.entity.AnswerBean
import com.alnebex.app.entity.Chapter
import com.alnebex.app.entity.ComListBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CourseChartItemBean
import com.alnebex.app.entity.CourseDetailsBean
import com.alnebex.app.entity.CourseOrder
import com.alnebex.app.entity.CourseReplyItemBean
import com.alnebex.app.entity.CreateCourseOrderNewBean
import com.alnebex.app.entity.DoubleReviewBean
import com.alnebex.app.entity.MasterItemBean
import com.alnebex.app.entity.MaterListBean
import com.alnebex.app.entity.OptionsItemBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.PinTuanHomeItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.CourseDetailVerticalController
import com.alnebex.app.ext.G_BALANCE_FLOAT
import com.alnebex.app.ext.G_UID
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.isAuditSwitch
import com.alnebex.app.ext.loginEMCRealtime
import com.alnebex.app.ext.rFocus
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startMasterActivity
import com.alnebex.app.ext.startWebViewActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.CourseViewModel
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.mvvm.vm.SearchViewModel
import com.alnebex.app.ui.kechengactivity.EventDataMessage
import com.alnebex.app.ui.kechengactivity.PlayKechengActivity
import com.alnebex.app.util.ClipboardUtils
import com.alnebex.app.util.FloatUtlis
import com.alnebex.app.util.ShareUtils
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.google.gson.reflect.TypeToken
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The screen must get a TransBean under the "data" extra, otherwise fetchData closes it right
 * away.
 */
class CourseVerticalDetailsActivity : BaseVmActivity<CourseViewModel>() {
    /**
     * Read once in fetchData and never replaced, so every request for the screen names the same
     * course.
     */
    private var mTransBean: TransBean? = null
    /**
     * The first chapter of the first chapter group in the latest chapter reply, used by firstPlay;
     * while it is null the play shortcut does nothing.
     */
    private var firstChapter: Chapter? = null


    val controller by lazy { CourseDetailVerticalController() }
    /**
     * Each dialog is built on first access through getInstance(this), so callbacks set in
     * onCreateV and later calls reach the same instance.
     */
    internal val jiePayDialog by lazy { CenterChoosePayDialog.getInstance(this) }
    internal val centerPayDialog by lazy { CenterCoursePayDialog.getInstance(this) }
    internal val payDialog by lazy { PayDialog.getInstance(this) }
    internal val couponDialog by lazy { CenterCouponItemDialog.getInstance(this) }
    /**
     * Made directly rather than through createVm, and each one's liveData is observed separately
     * in onCreateV.
     */
    private val mineViewModel: MineViewModel by lazy { MineViewModel() }
    private val masterViewModel: MasterViewModel by lazy { MasterViewModel() }
    private val searchViewModel: SearchViewModel by lazy { SearchViewModel() }
    /**
     * The whole-course order from the last createCourseAllOrderBean reply; the centre dialog's
     * callback reads its course_order id and its amount.
     */
    var mCourseOrderBean: CreateCourseOrderNewBean? = null
    /**
     * The chapter order reply; it holds both course_chapter_order and course_order, and the
     * chapter dialog's select type decides which id is paid.
     */
    var mCourseJieOrderBean: CreateCourseOrderNewBean? = null

    /**
     * Null until the first details reply; the buy-bar logic in clickMenuItem dereferences its
     * price.
     */
    private var mCourseDetails: CourseDetailsBean? = null
    /**
     * Cache for the course chart tab; clickMenuItem refetches only while it is empty, and replies
     * are appended, never cleared.
     */
    private var mCourseCharList = arrayListOf<CourseChartItemBean>()
    /**
     * Null means the master tab has not loaded yet, so tapping tab 3 asks for it again.
     */
    private var mMasterListBean: MaterListBean? = null
    /**
     * showWorkView shows the assistant button only when this is true and workUrl is not empty.
     */
    var isGetWork = false
    /**
     * Null means the topic tab has not loaded yet, so tapping tab 4 asks for it.
     */
    private var mComListBean: ComListBean? = null
    /**
     * Feeds the question tab; tapping tab 5 fetches only while this list is empty.
     */
    private var mQuestionList = arrayListOf<DoubleReviewBean>()
    private var mQuestionList2 = arrayListOf<DoubleReviewBean>()
    /**
     * Unlike the other caches, this list is cleared before each refill so a reload after posting a
     * comment replaces the old entries.
     */
    private var mCourseReplyList = arrayListOf<CourseReplyItemBean>()
    private var mTermList = arrayListOf<TermItemBean>()
    /**
     * Taken from the details reply's weiXinURL, with null stored as empty so goWeiXin can return
     * early.
     */
    private var vxUrl = ""
    var workUrl = ""
    private var needMaster = false

    /**
     * Shows the loading placeholder over the refresh layout before anything else, so
     * hideViewLoadSir in the details branch has something to remove.
     */
    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
        // A missing extra shows an error toast and finishes at once; the return stops the details
        // request from running with no course id.
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
            return
        }
        // The false flag goes to the view model as its show argument; the empty-reply branch later
        // repeats this request with true.
        getCourseDetails(false)

    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the sign holds this value again each time the screen comes back
        // to the front; paySuccess acts only while it matches.
        appInstance()?.payPageSign = "PAY_ONLINE_CLASS"
        MyConstants.PAY_CHANNEL= "app-college-details"
    }

    /**
     * This request alone uses the upper-case key "CID"; its reply comes back through the
     * coursePinTuan branch, and it is sent again after every details reply.
     */
    private fun getCourseGroup() {
        val map = HashMap<String, String>()
        map["CID"] = mTransBean?.aValue.toString()
        vm?.getCourseGroup(map)
    }

    /**
     * Each branch tests its own field, so one reply carrying several fields goes through each
     * matching branch in the order written below.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            // A whole-course order opens the centre pay dialog; the coupon area is filled only
            // when the coupon list is non-null and non-empty, and the price is set last.
            if (it?.createCourseAllOrderBean != null) {
                mCourseOrderBean = it.createCourseAllOrderBean
                // A null or non-numeric balance throws inside the try and leaves G_BALANCE_FLOAT
                // at its earlier value.
                try {
                    G_BALANCE_FLOAT = mCourseOrderBean?.course_order?.balance?.toFloat()!!
                } catch (e: Exception) {
                }

                val price = mCourseOrderBean?.course_order?.amount.toString()

                centerPayDialog?.show()
                if (mCourseOrderBean!!.course_order?.couponList != null && !mCourseOrderBean!!.course_order?.couponList!!.isEmpty()) {
                    val itemList = mCourseOrderBean!!.course_order!!.couponList ?: arrayListOf()
                    centerPayDialog?.showCouponLayout(itemList)
                }
                centerPayDialog?.setPrice(price)
            }
            // The chapter dialog gets the whole bean, so it can offer both the chapter order and
            // the course order that the pay callbacks later choose between.
            if (it?.createCourseJieOrderBean != null) {
                mCourseJieOrderBean = it.createCourseJieOrderBean
                try {
                    G_BALANCE_FLOAT = mCourseJieOrderBean!!.course_order!!.balance!!.toFloat()

                } catch (e: Exception) {

                }
                jiePayDialog?.show()
                jiePayDialog?.setData(it.createCourseJieOrderBean!!)

            }

            if (it?.courseChartNewBean != null) {
                // An empty chapter list in the first group throws and is swallowed, keeping the
                // earlier firstChapter; a null chapter list sets it to null.
                try {
                    if (it.courseChartNewBean!!.list.isNotEmpty()) {
                        firstChapter = it.courseChartNewBean!!.list[0]?.chapter?.get(0)
                    }
                } catch (e: Exception) {

                }
                // The controller gets the full list whether or not the first chapter lookup
                // succeeded.
                controller.setCharts(it.courseChartNewBean!!.list)
            }
            // Only the first group-buy entry is shown; a null or empty list leaves the
            // controller's earlier value in place.
            if (it?.coursePinTuan != null) {
                if (it.coursePinTuan!!.list != null) {
                    if (it.coursePinTuan!!.list.size > 0) {
                        controller.setPinTuanBean(it.coursePinTuan!!.list[0])
                    }
                }
            }
            // A details reply removes the loading placeholder and re-applies the bought, free and
            // price rules to the buy bar and the assistant button.
            if (it?.courseDetailsBean != null) {
                hideViewLoadSir()
                if (TextUtils.equals("1", it.courseDetailsBean!!.isBuy)) {
                    showWorkView()
                } else {
                    // An unbought course whose price parses to zero or less is treated like a
                    // bought one and shows the assistant entry.
                    if (FloatUtlis().parseStringToFloat(
                            it.courseDetailsBean!!.price ?: ""
                        ) <= 0
                    ) {
                        showWorkView()
                    }
                }
                mCourseDetails = it.courseDetailsBean
                // Group data is requested only after details arrive, so it follows each details
                // reload, including the one after payment.
                getCourseGroup()
                vxUrl = it.courseDetailsBean!!.weiXinURL ?: ""
                controller.setTopDetails(it.courseDetailsBean!!)
                val weiXin = it.courseDetailsBean!!.weiXin
                findViewById<TextView>(R.id.mTvWenXin).text = weiXin
                // The buy bar hides when the course is bought, marked free, or priced at zero or
                // less; for price "9.9" with isBuy and isFree not "1", the bar shows and the
                // assistant button hides.
                if (TextUtils.equals(
                        "1",
                        mCourseDetails?.isBuy
                    ) || TextUtils.equals("1", mCourseDetails?.isFree)
                    || FloatUtlis().parseStringToFloat(mCourseDetails!!.price ?: "") <= 0.0
                ) {
                    findViewById<MyLinearLayout>(R.id.ll_buy_all).visibility = View.GONE
                    showWorkView()
                } else {
                    findViewById<MyLinearLayout>(R.id.ll_buy_all).visibility = View.VISIBLE
                    findViewById<Button>(R.id.btn_add_assistant).gone()
                }
            }
            // Items get titleIndex from 1 in reply order, so a three-item reply is numbered "1",
            // "2", "3"; numbering starts over with each reply while the list itself is appended.
            if (it?.courseChartBean != null) {
                val mArrayList = arrayListOf<CourseChartItemBean>()
                if (!it.courseChartBean!!.list.isNullOrEmpty()) {
                    it.courseChartBean!!.list.forEachIndexed { index, courseChartItemBean ->
                        courseChartItemBean?.titleIndex = (index + 1).toString()
                        mArrayList.add(courseChartItemBean)
                    }
                }
                mCourseCharList.addAll(mArrayList)
                controller.setChartList(mCourseCharList)

            }
            if (it?.materListBean != null) {
                mMasterListBean = it.materListBean
                controller.setMasterList(mMasterListBean)

            }
            if (it?.comListBean != null) {
                // Every item gets the total count as a string, and only the last item gets isLast
                // 1, which the controller can use to tell the end of the list.
                val count = it.comListBean!!.count
                it.comListBean!!.list.forEachIndexed { index, comItemBean ->
                    comItemBean?.isLast =
                        if (index == (it.comListBean!!.list.size - 1)) 1 else 0
                    comItemBean?.count = count.toString()
                }
                mComListBean = it.comListBean
                controller.setChatList(mComListBean)

            }
            if (it?.reviewListBean != null) {
                val count = it.reviewListBean!!.count
                it.reviewListBean!!.list.forEachIndexed { index, reviewItemBean ->
                    val end = if (index == (it.reviewListBean!!.list.size - 1)) 1 else 0
                    val optionList = arrayListOf<AnswerBean>()
                    try {
                        // Options arrive as a JSON array string; any parse error is swallowed, and
                        // the question is still added with no options.
                        val list = GsonUtils.fromJson<ArrayList<OptionsItemBean>>(
                            reviewItemBean?.Options,
                            object : TypeToken<ArrayList<OptionsItemBean>>() {}.type
                        )
                        list?.forEach {
                            // Options with empty text are dropped, and an option counts as correct
                            // only when its right field is exactly "1".
                            if (!TextUtils.isEmpty(it?.option)) {
                                optionList.add(
                                    AnswerBean(
                                        it!!.option!!,
                                        TextUtils.equals("1", it.right)
                                    )
                                )
                            }

                        }
                    } catch (e: Exception) {
                    }
                    // The same bean is shared by both question lists
                    val reviewBean = DoubleReviewBean(
                        reviewItemBean?.qid,
                        reviewItemBean?.content,
                        optionList,
                        1,
                        true,
                        end,
                        count.toString(),
                        arrayListOf(),
                        reviewItemBean?.Picture ?: arrayListOf(),
                        reviewItemBean?.Analysis,
                        reviewItemBean?.qid
                    )
                    mQuestionList.add(reviewBean)

                    mQuestionList2.add(reviewBean)

                }
                // Only the first list goes to the controller; both lists grow on each reply
                // because neither is cleared.
                controller.setQuestionList(mQuestionList)

            }
            // The reply list is rebuilt from scratch so a reload after posting does not repeat
            // entries.
            if (it?.courseReplyBean != null) {
                mCourseReplyList.clear()
                mCourseReplyList.addAll(it.courseReplyBean!!.list)
                controller.setCommentList(mCourseReplyList)

            }
            // An empty reply bean reloads the details with the show flag set to true.
            if (it?.emptyBean != null) {
                getCourseDetails(true)
            }
            // After a comment is created the reply target is cleared, so the next comment is
            // top-level, and the comment list is reloaded.
            if (it?.createCommentBean != null) {
                checkReplyId = ""
                getCourseCommentReply()
            }
            // Term items are appended, and the reply's count goes to the controller beside the
            // list.
            if (it?.courseTermList != null) {
                mTermList.addAll(it.courseTermList!!.list)
                controller.setTermList(mTermList, it.courseTermList!!.count)
            }
        }
    }

    /**
     * Course requests send the course id as "cid"; a null aValue is sent as the text "null" by
     * toString().
     */
    private fun getCourseDetails(show: Boolean) {
        val map = HashMap<String, String>()
        map["cid"] = mTransBean?.aValue.toString()
        vm?.getCourseDetails(map, show)

    }

    private fun getCourseMaster() {
        val map = HashMap<String, String>()
        map["cid"] = mTransBean?.aValue.toString()
        vm?.getCourseMaster(map)

    }


    private fun getCourseTopicReply() {
        val map = HashMap<String, String>()
        map["cid"] = mTransBean?.aValue.toString()
        map["limit"] = "5"
        vm?.getCourseTopicReply(map)
    }

    private fun getQuestionList() {
        val map = HashMap<String, String>()
        // Unlike the toString() requests, this one needs aValue to be non-null; the !! throws
        // otherwise.
        map["cid"] = mTransBean?.aValue!!
        map["limit"] = "5"
        vm?.getChapterReview(map)
    }

    private fun getCourseCommentReply() {
        val map = HashMap<String, String>()
        map["cid"] = mTransBean?.aValue!!
        map["limit"] = "5"
        vm?.getCourseCommentReply(map)
    }

    /**
     * type is "2" to collect the course and "-2" to undo it, chosen from isCollect in the
     * collectCourse callback.
     */
    private fun collectCourse(type: String) {
        val map = HashMap<String, String>()

        map["cid"] = mTransBean?.aValue.toString()
        map["action"] = type
        vm?.collectCourse(map)
    }

    /**
     * Uses the chapter's own cID and cCID, so the order can cover a chapter reached from either
     * the chapter list or firstPlay.
     */
    private fun createCourseJieOrder(it: Chapter) {
        val map = HashMap<String, String>()
        map["cid"] = it.cID.toString()
        map["ccid"] = it.cCID.toString()
        vm?.createCourseJieOrder(map)
    }

    override fun onDestroy() {
        // Unregisters only if still registered, matching the guarded register in onCreateV.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    //购买整个课程
    private fun createCourseAllOrder() {
        // The reply arrives in the createCourseAllOrderBean branch, which opens the centre pay
        // dialog.
        val map = HashMap<String, String>()
        map["cid"] = mTransBean?.aValue.toString()
        vm?.createCourseAllOrder(map)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("课程")
        findViewById<View>(R.id.toolbarLine)?.gone()

        // Registration lets subEventMsg and paySuccess receive EventBus posts on the main thread.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }


        // Any exception from goWeiXin, such as a failed start of another app, is swallowed here.
        findViewById<TextView>(R.id.mTvSure).singleClickListener {
            try {
                goWeiXin()
            } catch (e: Exception) {
            }
        }
        findViewById<MyLinearLayout>(R.id.ll_buy_all).singleClickListener {
            //购买整个课程
            createCourseAllOrder()
        }


        // Opens the coupon picker with the group-buy coupons under request code 1098;
        // onActivityResult accepts the pick only with result code 1099.
        payDialog?.setCheckCouponCallback {
            val intent = Intent(this, CheckUserCouponActivity::class.java)
            val transBean = TransBean()
            intent.putExtra("data", transBean)
            transBean.coupListValue = pinTuanOrderBean?.couponList
            ActivityUtils.startActivityForResult(this, intent, 1098)
        }
        payDialog?.setCallback { index ->


        }
        centerPayDialog?.setCheckCouponCallback { _, _ ->

        }
        // A balance payment sends the order id as "doid", plus "sbmid" when a coupon is set; other
        // channels go through getPayMsgAll.
        centerPayDialog?.setCallback {
            if (centerPayDialog?.payByBalance() == true) {
                val map = HashMap<String, String>()
                map["doid"] = mCourseOrderBean?.course_order?.orderID.toString()
                if (checkCoupon != null) {
                    map["sbmid"] = (checkCoupon?.sbmid ?: null).toString()
                }
                mineViewModel.payBalance(map)
            } else {
                mCourseOrderBean?.course_order?.let { it1 -> getPayMsgAll(it1) }
            }

        }
        jiePayDialog?.setCheckCouponCallback { _, _ ->

        }
        jiePayDialog?.setCallback {
            if (jiePayDialog?.payByBalance() == true) {
                val map = HashMap<String, String>()
                // Select type 0 pays the chapter order and 1 the whole-course order; any other
                // value sends no "doid".
                if (jiePayDialog?.getSeletType() == 0) {
                    map["doid"] = mCourseJieOrderBean?.course_chapter_order?.orderID.toString()
                } else if (jiePayDialog?.getSeletType() == 1) {
                    map["doid"] = mCourseJieOrderBean?.course_order?.orderID.toString()
                }
                if (checkCoupon != null) {
                    map["sbmid"] = (checkCoupon?.sbmid ?: null).toString()
                }
                mineViewModel.payBalance(map)
            } else {
                mCourseJieOrderBean?.let { it1 -> jiePayDialog?.let { dialog -> getPayMsg(it1, dialog.getSeletType()) } }
            }

        }
        findViewById<MyEpoxyRecyclerView>(R.id.rv_course)
            .setControllerAndBuildModels(controller)

        // Chapters load on create, before any tab is tapped, so the chart tab and firstPlay have
        // data early.
        getCourseChapter()

        controller.setOnMenuItemCheckListener(object : CourseDetailVerticalController.OnMenuItemCheckListener {
            override fun collectCourse(course: CourseDetailsBean) {
                // Reads the stored details rather than the passed bean, so the toggle follows the
                // last details reply.
                var type = "2"
                if (TextUtils.equals("1", mCourseDetails?.isCollect)) {
                    type = "-2"
                }
                collectCourse(type)
            }

            // Tabs 1 and 3 to 7 fetch their data only while their cache is empty; tabs 0 and 2
            // fetch nothing here.
            override fun clickMenuItem(index: Int) {
                when (index) {
                    1 -> if (mCourseCharList.isEmpty()) getCourseChapter()
                    3 -> if (mMasterListBean == null) getCourseMaster()
                    4 -> if (mComListBean == null) getCourseTopicReply()
                    5 -> if (mQuestionList.isEmpty()) getQuestionList()
                    6 -> if (mCourseReplyList.isEmpty()) getCourseCommentReply()
                    7 -> if (mTermList.isEmpty()) getCourseTermList()
                }
                // Tab 6 shows the comment input unless the audit switch is on, and always hides
                // the assistant button.
                if (index == 6) {
                    if (isAuditSwitch()) {
                        findViewById<ConstraintLayout>(R.id.master_bottom_layout).gone()
                        findViewById<MyLinearLayout>(R.id.mLlComment).gone()
                        findViewById<View>(R.id.mViewLine2).gone()
                    } else {
                        findViewById<ConstraintLayout>(R.id.master_bottom_layout).visible()
                        findViewById<MyLinearLayout>(R.id.mLlComment).visible()
                        findViewById<View>(R.id.mViewLine2).visible()
                    }

                    findViewById<Button>(R.id.btn_add_assistant).gone()
                } else {
                    findViewById<MyLinearLayout>(R.id.mLlComment).gone()
                    findViewById<View>(R.id.mViewLine2).gone()
                    findViewById<ConstraintLayout>(R.id.master_bottom_layout).gone()
                    // Other tabs hide the comment input and re-apply the buy rules; unlike the
                    // details branch, this check ignores isFree and relies on mCourseDetails
                    // having loaded.
                    if (TextUtils.equals("1", mCourseDetails?.isBuy)
                    ) {
                        showWorkView()
                    } else {
                        if (FloatUtlis().parseStringToFloat(
                                mCourseDetails!!.price ?: ""
                            ) > 0.0
                        ) {
                            findViewById<MyLinearLayout>(R.id.ll_buy_all).visibility = View.VISIBLE
                            findViewById<Button>(R.id.btn_add_assistant).gone()
                        } else {
                            showWorkView()
                            findViewById<MyLinearLayout>(R.id.ll_buy_all).visibility = View.GONE
                        }
                    }

                }
            }

            // Opens StudyCourseActivity with the course id in aValue, the chapter id in bValue and
            // an empty cValue.
            override fun clickChartItem(beans: CourseChartItemBean) {
                val intent = Intent(this@CourseVerticalDetailsActivity, StudyCourseActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = beans.cID.toString()
                transBean.bValue = beans.cCID.toString()
                transBean.cValue = ""
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }

            override fun clickMasterItem(bean: MasterItemBean) {
                startMasterActivity(this@CourseVerticalDetailsActivity, bean.uid.toString())
            }

            override fun goMoreChat(bean: CourseDetailsBean) {
                val intent = Intent(this@CourseVerticalDetailsActivity, MoreTopicListActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = bean.cID
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }

            override fun goAskChat(bean: CourseDetailsBean) {
                val intent = Intent(this@CourseVerticalDetailsActivity, AskQuestionActivity::class.java)
                val platePostBean = PlatePostBean()
                platePostBean.fromHome = 1
                platePostBean.termid = bean.termID
                platePostBean.muidSTR = bean.teacherID
                platePostBean.createCid = bean.cID
                intent.putExtra("data", platePostBean)
                ActivityUtils.startActivity(intent)
            }

            override fun goMoreQuestion(bean: DoubleReviewBean) {
                val intent = Intent(this@CourseVerticalDetailsActivity, MoreReviewListActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = mCourseDetails?.cID
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }

            // Stores the target comment's id so sendComment sends it as "id", then opens the
            // keyboard with a reply hint on the input.
            override fun replyOther(bean: CourseReplyItemBean) {
                checkReplyId = bean.cID.toString()
                KeyboardUtils.showSoftInput()
                findViewById<MyEditText>(R.id.mEtKey).hint = "回复@" + bean.nickName + ":"
                findViewById<MyEditText>(R.id.mEtKey).rFocus(true)
            }

            override fun goTermDetails(bean: TermItemBean) {

                val intent = Intent(this@CourseVerticalDetailsActivity, TermDetailsActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = bean.tID
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }

            override fun goMoreTerm() {
                val intent = Intent(this@CourseVerticalDetailsActivity, MoreCourseTermListActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = mTransBean?.aValue.toString()
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }

            override fun scanMoreEvaluate(bean: TransBean) {
                val intent = Intent(this@CourseVerticalDetailsActivity, MoreCourseEvaluateListActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = bean.bValue.toString()
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }

            // Free or bought chapters open the player under REQUEST_CODE; others start a chapter
            // order; nothing happens before a first chapter is known.
            override fun firstPlay() {
                if (firstChapter != null) {
                    if (firstChapter?.isFree == 1 || firstChapter?.isBuy == 1) {
                        val intent = Intent(this@CourseVerticalDetailsActivity, PlayKechengActivity::class.java)
                        intent.putExtra("data", firstChapter)
                        ActivityUtils.startActivityForResult(this@CourseVerticalDetailsActivity, intent, REQUEST_CODE)
                    } else {
                        val it = firstChapter!!
                        createCourseJieOrder(it)
                    }
                }
            }

            override fun onClickPinTuan(item: PinTuanHomeItemBean) {

                createPinTuanOrder(item)
            }

        })
        // Any chapter tapped in the list follows the same rule as firstPlay: play when free or
        // bought, otherwise order it.
        controller.setBlock {

            if (it.isFree == 1 || it.isBuy == 1) {
                val intent = Intent(this, PlayKechengActivity::class.java)
                intent.putExtra("data", it)
                ActivityUtils.startActivityForResult(this, intent, REQUEST_CODE)

            } else {
                createCourseJieOrder(it)
            }
        }

        // Trimmed empty input shows a toast and sends nothing; otherwise the keyboard closes and
        // the field clears before the request goes out.
        findViewById<MyTextView>(R.id.mTvSend).singleClickListener {
            //发送评论
            val key = findViewById<MyEditText>(R.id.mEtKey).text.toString().trim()
            if (TextUtils.isEmpty(key)) {
                ToastUtils.showShort("请先输入内容")
            } else {
                KeyboardUtils.hideSoftInput(findViewById<MyEditText>(R.id.mEtKey))
                findViewById<MyEditText>(R.id.mEtKey).setText("")
                sendComment(key)
            }
        }
        findViewById<MyEditText>(R.id.mEtKey)?.setOnEditorActionListener { editText, actionId, keyEvent ->
            val key = findViewById<MyEditText>(R.id.mEtKey).text.toString().trim()
            // Returning false leaves the default editor handling in place.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                // Only the send action triggers a comment; other editor actions fall through with
                // the key read but unused.
                if (TextUtils.isEmpty(key)) {
                    ToastUtils.showShort("请先输入内容")
                } else {
                    KeyboardUtils.hideSoftInput(findViewById<MyEditText>(R.id.mEtKey))
                    findViewById<MyEditText>(R.id.mEtKey).setText("")
                    sendComment(key)
                }
            }

            return@setOnEditorActionListener false
        }
        KeyboardUtils.registerSoftInputChangedListener(
            this
        ) { height ->
            if (height <= 0) {
                // When the keyboard closes, reply mode ends: the target id is cleared and the hint
                // goes back to the plain comment prompt.
                checkReplyId = ""
                findViewById<MyEditText>(R.id.mEtKey).hint = "创建评论"
            }
        }


        // A true balance-pay result is handled by calling paySuccess directly with platform "YE",
        // not through EventBus.
        mineViewModel.liveData.observe(this) {
            if (it?.paySuccessBean != null) {
                val booleanValue = it.paySuccessBean
                hideLoading2()
                if (booleanValue == true) {
                    val success = PaySuccess()
                    success.platform = "YE"
                    paySuccess(success)
                }

            }
        }

        // Pay data goes to every pay dialog that is showing; a null payload or a pay error shows a
        // failure toast.
        masterViewModel.liveData.observe(this) {
            if (it?.payResultDataVo != null) {
                val payData = it.payResultDataVo
                hideLoading2()
                try {
                    if (jiePayDialog?.isShowing == true) {
                        jiePayDialog?.pay(payData!!)
                    }
                    if (centerPayDialog?.isShowing == true) {
                        centerPayDialog?.pay(payData!!)
                    }
                } catch (e: java.lang.Exception) {
                    showShortMsg("支付失败")
                }
            }
        }
        // Each new group order clears the earlier coupon choice, both here and in the dialog,
        // before showing the dialog with its coupons and amount.
        searchViewModel.liveData.observe(this) { model ->
            model?.pinTuanOrder?.let {
                pinTuanOrderBean = it
                PinTuanCheckCoupon = null
                payDialog?.clearCoupon()
                payDialog?.show()
                it.couponList?.let { couponList -> payDialog?.showCouponLayout(couponList) }
                payDialog?.setPrice(it.amount)
            }
        }
    }

    /**
     * With isGetWork true the assistant button shows only if workUrl is non-empty; with it false
     * ShareUtils.addWorkWx runs with an empty callback.
     */
    private fun showWorkView() {
        if (isGetWork) {
            if (workUrl.isNotEmpty()) {
                findViewById<Button>(R.id.btn_add_assistant).visible()
            }
        } else {
            val mShareUtils = ShareUtils()
            mShareUtils.addWorkWx("9") {
            }
        }
    }

    /**
     * A missing gbid or igbid is sent as "0", and GroupType is always "0"; the reply opens the
     * group pay dialog.
     */
    fun createPinTuanOrder(item: PinTuanHomeItemBean) {
        val map = HashMap<String, String>()
        map["GBID"] = item.gbid ?: "0"
        map["IGBID"] = item.igbid ?: "0"
        map["GroupType"] = "0"
        searchViewModel.createPinTuanOrder(map)
    }

    /**
     * Only type 1 messages open the player; the ids arrive as strings, and a non-numeric one
     * throws from toInt before the player starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subEventMsg(msg: EventDataMessage) {
        if (msg.type == 1) {
            val chapter = Chapter()
            chapter.title = msg.name
            chapter.start_time = msg.startTime
            chapter.aVUrl = msg.url
            chapter.cCID = msg.ccid.toInt()
            chapter.cID = msg.cid.toInt()
            chapter.cCIDPID = msg.ccpid.toInt()
            chapter.endAVTime = msg.endAVTime.toInt()
            val intent = Intent(this, PlayKechengActivity::class.java)
            intent.putExtra("data", chapter)
            ActivityUtils.startActivityForResult(this, intent, REQUEST_CODE)
        }
    }

    /**
     * The real-time login runs first and its failures are ignored; then a dead activity or a page
     * sign other than this screen's stops the handling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        try {
            loginEMCRealtime(G_UID, "支付成功登录")

        } catch (ignored: Exception) {
        }
        if (!ActivityUtils.isActivityAlive(this)) return
        if (appInstance()?.payPageSign != "PAY_ONLINE_CLASS") return
        // In the block passed with the toast, any open pay dialog is dismissed and chapters,
        // details and group data are reloaded to show the new purchase.
        showShortMsg("支付成功", this) {
            if (jiePayDialog?.isShowing == true) jiePayDialog?.dismiss()
            if (centerPayDialog?.isShowing == true) centerPayDialog?.dismiss()
            if (payDialog?.isShowing == true) payDialog?.dismiss()
            getCourseChapter()
            getCourseDetails(false)
            getCourseGroup()
        }
    }

    private fun goWeiXin() {
        if (vxUrl.isEmpty()) {
            return
        }
        // Text containing "http" is treated as a link: links containing "weixin" go to the system
        // view intent, others to the in-app web view.
        if (vxUrl.contains("http")) {
            if (vxUrl.contains("weixin")) {
                startActivity(Intent("android.intent.action.VIEW", Uri.parse(vxUrl)))
            } else {
                startWebViewActivity(this, vxUrl)
            }
        } else {
            // Plain text is copied to the clipboard, then a fixed package's launch intent is
            // started; getLaunchIntentForPackage returns null when that app is missing, and the
            // resulting exception is swallowed.
            ClipboardUtils.copyTextToClipboard(this, vxUrl)
            try {
                startActivity(packageManager.getLaunchIntentForPackage("com.tencent.mm"))
            } catch (e: java.lang.Exception) {
            }
        }
    }

    /**
     * The coupon picked for the current group order; each new group order resets it to null.
     */
    var PinTuanCheckCoupon: CouponItemBean? = null
    var pinTuanOrderBean: PinTuanOrderBean? = null
    /**
     * When non-null, its sbmid is added to the balance and channel pay requests for course and
     * chapter orders.
     */
    var checkCoupon: CouponItemBean? = null
    /**
     * Request code for every player launch from this screen.
     */
    private val REQUEST_CODE = 101

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This test compares the result code, not the request code, with REQUEST_CODE before
        // passing MyConstants.BITMAP to the controller.
        if (resultCode == REQUEST_CODE) {
            val bitmap = MyConstants.BITMAP
            if (bitmap != null) {
                controller.setBitmap(bitmap)
            }
        }
        //拼团
        if (requestCode == 1098 && resultCode == 1099) {
            // A chosen coupon is stored for the group order and shown in the dialog, and the price
            // is set again from the order amount.
            val couponItemBean: CouponItemBean = (data?.getSerializableExtra("data") as CouponItemBean?)!!
            PinTuanCheckCoupon = couponItemBean
            payDialog?.setCouponShow(couponItemBean)
            //更新支付价格
            payDialog?.setPrice(pinTuanOrderBean?.amount)

        }
    }

    private fun getCourseTermList() {
        val map = HashMap<String, String>()
        map["cid"] = mTransBean?.aValue.toString()
        vm?.getCourseTermList(map)

    }

    /**
     * Empty means a new top-level comment; set by replyOther and cleared after posting or when the
     * keyboard closes.
     */
    private var checkReplyId: String = ""

    private fun sendComment(keyWord: String) {
        val map = HashMap<String, String>()
        map["cid"] = mTransBean?.aValue.toString()
        map["content"] = keyWord
        // The "id" key is added only in reply mode, so a plain comment request carries just cid
        // and content.
        if (checkReplyId.isNotEmpty()) {
            map["id"] = checkReplyId
        }
        vm?.createCourseComment(map)

    }


    private fun getCourseChapter() {
        val map = HashMap<String, String>()
        map["cid"] = mTransBean?.aValue.toString()
        // Always asks with status "1".
        map["status"] = "1"
        vm?.getNewCourseChapter(map)
    }

    override fun createVm(): CourseViewModel {
        return CourseViewModel()
    }

    private fun getPayMsg(bean: CreateCourseOrderNewBean, orderType: Int) {
        try {
            val map = HashMap<String, String>()
            // The order number follows the same select-type rule as the balance path: 0 for the
            // chapter order and 1 for the whole-course order.
            if (jiePayDialog?.getSeletType() == 0) {
                map["order_no"] = mCourseJieOrderBean?.course_chapter_order?.orderID.toString()
            } else if (jiePayDialog?.getSeletType() == 1) {
                map["order_no"] = mCourseJieOrderBean?.course_order?.orderID.toString()
            }
            // The amount is sent in hundredths of the price. For a price string "12.5" it sends
            // "1250.0", because the product keeps the scale of the price. A null price gives "0".
            // A non-numeric price throws, the catch below shows a payment failure message, and no
            // pay request is sent.
            map["amount"] = BigDecimal(jiePayDialog?.getFormerPayPrice()?.toString() ?: "0").multiply(BigDecimal.valueOf(100)).toString()
            // A missing dialog sends an empty channel rather than dropping the key.
            map["channel"] = jiePayDialog?.getChannel() ?: ""
            if (checkCoupon != null) {
                map["sbmid"] = checkCoupon!!.sbmid.toString()
            }
            masterViewModel.getPayMsg(map)

        } catch (ignored: Exception) {
            showShortMsg("支付失败")
        }
    }

    private fun getPayMsgAll(bean: CourseOrder) {
        try {
            val map = HashMap<String, String>()
            map["order_no"] = bean.orderID ?: ""
            // Same hundredths conversion as getPayMsg, but it uses the centre dialog's price and
            // the order id passed in.
            map["amount"] = BigDecimal(centerPayDialog?.getFormerPayPrice()?.toString() ?: "0").multiply(BigDecimal.valueOf(100)).toString()
            map["channel"] = centerPayDialog?.getChannel() ?: ""
            if (checkCoupon != null) {
                map["sbmid"] = checkCoupon!!.sbmid.toString()
            }
            masterViewModel.getPayMsg(map)

        } catch (ignored: Exception) {
            showShortMsg("支付失败")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_course_vertical_detail
    }

    override fun openEventBus(): Boolean {
        return true
    }
}
