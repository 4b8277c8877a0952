/*
 * Shows a teacher's profile screen for the id carried in the "data" TransBean extra, and lets the
 * user follow, share and order one of the teacher's services. Two Epoxy controllers share one
 * service list and one selection: the main controller renders the profile, menu tabs and tab
 * lists, and the second renders only the services. Tab lists load on demand and are cached in
 * nullable fields, where null means not loaded yet. Ordering runs as a chain through the
 * MasterViewModel observer: confirm order, payment dialog, create order, then either balance
 * payment through MineViewModel or a payment request, and finally paySuccess, which opens the
 * chat. A separate book flow checks book details and either plays the video or creates an order
 * paid with credit.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import androidx.lifecycle.Observer

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.db.HXUser
import com.alnebex.app.db.db.save
import com.alnebex.app.db.findHxUserFirstData
import com.alnebex.app.dialog.PayDialogMasterService
import com.alnebex.app.dialog.NewShareDialog
import com.alnebex.app.dialog.YiZhuPayDialog
import com.alnebex.app.entity.BookDetailsBean
import com.alnebex.app.entity.BookItemsBean
import com.alnebex.app.entity.ConfirmMasterOrderBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CreateDownloadOrderBean
import com.alnebex.app.entity.CreateMasterOrderBean
import com.alnebex.app.entity.EvaluateItemBean
import com.alnebex.app.entity.MasterInfoBean
import com.alnebex.app.entity.MasterServiceItemBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.ReviewItemBean
import com.alnebex.app.entity.TopicItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.entity.UserShareBean
import com.alnebex.app.epoxy.controller.MasterDetailController
import com.alnebex.app.epoxy.controller.MasterServiceController
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.goChat
import com.alnebex.app.ext.getG_UID
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.isTablet
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.loginEMCRealtime
import com.alnebex.app.ext.setG_BALANCE
import com.alnebex.app.ext.showLoading2
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startWebViewActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.util.PayUtils
import com.alnebex.app.util.ShareUtils

import java.math.BigDecimal

import kotlinx.android.synthetic.main.activity_master_detail.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 老师详情
 */
class MasterDetailActivity : BaseVmActivity<MasterViewModel>() {

    /**
     * Main list controller for the profile, the service list, the menu tabs and their content; its
     * listener callbacks drive lazy loading, service selection and navigation.
     */
    val controller: MasterDetailController by lazy {
        MasterDetailController()
    }
    /**
     * Second controller showing the same services; choosing one there also hides
     * mFlCheckServiceLayout.
     */
    val controller2: MasterServiceController by lazy {
        MasterServiceController()
    }
    /**
     * Latest profile from the details response; its isOrder and isBusy values decide the bottom
     * button's label and what place_order does.
     */
    private var mMasterInfoBean: MasterInfoBean? = null
    /**
     * Launch extra; aValue is the teacher id sent as "muid" or "uids" in every request on this
     * screen.
     */
    private var mTransBean: TransBean? = null
    /**
     * Tab caches: null means no response has arrived yet, so clickMenuItem requests a list only
     * while its cache is still null.
     */
    private var mMasterEvaluateList: MutableList<EvaluateItemBean>? = null
    private var mTopicList: MutableList<TopicItemBean>? = null
    private var mMasterReviewList: MutableList<ReviewItemBean>? = null
    private var mBookList: MutableList<BookItemsBean>? = null
    /**
     * Services appended from the non-refresh details response; each item's check is 1 for the
     * selected service and 0 otherwise.
     */
    private var mMasterServiceList: ArrayList<MasterServiceItemBean> = ArrayList()
    /**
     * Service the user picked; while it is null, place_order refuses to start an order.
     */
    private var checkServiceBean: MasterServiceItemBean? = null
    /**
     * Second view model, used for user info, share data, online reminders and balance payment; its
     * results are handled in the observer set in onCreateV.
     */
    private val mineViewModel by lazy { MineViewModel() }
    /**
     * One payment dialog reused across the confirm, submit and pay steps; it supplies the chosen
     * coupon, the channel, the price and whether to pay by balance.
     */
    private val payMasterServiceDialog by lazy { PayDialogMasterService(this) }
    /**
     * Confirm response; submitOrder sends its doid and amount.
     */
    private var mConfirmMasterOrderBean: ConfirmMasterOrderBean? = null
    private var confirmOrderBean: CreateMasterOrderBean? = null
    private val yiZhuPayDialog by lazy { YiZhuPayDialog.getInstance(this) }
    /**
     * Pending book order from createCaseOrderBean; goVideoView clears it once playback starts.
     */
    private var examinationBean: CreateDownloadOrderBean? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_master_detail
    }

    /**
     * Builds the toolbar, the share button, both controllers with their callbacks, and the
     * MineViewModel observer.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("老师详情")
        toolbarLine?.gone()
        // Any exception from initListener is swallowed so the rest of the screen setup still runs.
        try {
            initListener()
        } catch (e: Exception) {

        }
        commonRightImageLayout?.visible()
        commonRightImageLayout?.singleClickListener {
            // Share data is fetched only once: the first tap requests it with act=1 and the
            // observer opens the dialog when it arrives, while later taps reuse shareUserBean.
            if (shareUserBean == null) {
                showLoading2()
                val map = HashMap<String, String>()
                map["muid"] = mTransBean?.aValue.toString()
                map["act"] = "1"
                mineViewModel.getUserShareData(map)
            } else {
                showShareDialog()
            }
        }

        // Widens the attention area on tablets.
        if (isTablet()) {//平板
            mClAttention.layoutParams.width = 170.getDp()
        }
        recycleView.setControllerAndBuildModels(controller)
        recycleView2.setControllerAndBuildModels(controller2)
        controller2.setOnMasterClickListener(object :
            MasterServiceController.OnMasterClickListener {
            override fun updateServiceItem(bean: MasterServiceItemBean) {
                // Marks only the item whose dpid matches the chosen bean with check=1 and all
                // others with 0, then gives the same list to both controllers so they show the
                // same selection. The items are changed in place, so mMasterServiceList carries
                // the flags too.
                val newList = ArrayList<MasterServiceItemBean>()
                for (item in mMasterServiceList) {
                    item?.check = if (TextUtils.equals(item.dpid, bean.dpid)) {
                        1
                    } else {
                        0
                    }
                    newList.add(item)
                }
                checkServiceBean = bean
                controller.setServiceList(newList)
                controller2.setServiceList(newList)
                // A choice made in the second controller also closes the service picker overlay.
                mFlCheckServiceLayout.gone()
            }
        })
        controller.setOnMasterClickListener(object :
            MasterDetailController.OnMasterClickListener {
            override fun clickMenuItem(index: Int) {
                // Tab indexes: 2 evaluations, 3 books, 4 topic replies, 5 questions; other indexes
                // do nothing. After a response has filled a cache, tapping the tab again reuses
                // it.
                when (index) {
                    2 -> {
                        if (mMasterEvaluateList == null) {
                            getMasterEvaluateList()
                        }
                    }
                    3 -> {
                        if (mBookList == null) {
                            getMasterBookList()
                        }
                    }
                    4 -> {
                        if (mTopicList == null) {
                            getMasterTopicReply()
                        }
                    }
                    5 -> {
                        if (mMasterReviewList == null) {
                            getMasterQuestions()
                        }
                    }
                }
            }

            // Same selection update as the second controller's listener, except that the picker
            // overlay is left as it is.
            override fun updateServiceItem(bean: MasterServiceItemBean) {
                val newList = ArrayList<MasterServiceItemBean>()
                for (item in mMasterServiceList) {
                    item?.check = if (TextUtils.equals(item.dpid, bean.dpid)) {
                        1
                    } else {
                        0
                    }
                    newList.add(item)
                }
                checkServiceBean = bean
                controller.setServiceList(newList)
                controller2.setServiceList(newList)
            }

            // Each "more" handler moves the bean's bValue into aValue of a new TransBean for the
            // list page.
            override fun scanMoreEvaluate(bean: TransBean) {
                val intent = Intent(this@MasterDetailActivity, MoreEvaluateListActivity::class.java)
                var transBean = TransBean()
                transBean.aValue = bean.bValue
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }

            override fun scanMoreTopic(bean: TransBean) {
                val intent = Intent(this@MasterDetailActivity, MoreQAListActivity::class.java)
                var transBean = TransBean()
                transBean.aValue = bean.bValue
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }

            override fun scanMoreQuestion(bean: TransBean) {
                val intent =
                    Intent(this@MasterDetailActivity, MoreQuestionListActivity::class.java)
                var transBean = TransBean()
                transBean.aValue = bean.bValue
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }

            override fun scanMoreBook(bean: TransBean) {
                val intent = Intent(this@MasterDetailActivity, MoreBookListActivity::class.java)
                var transBean = TransBean()
                transBean.aValue = bean.bValue
                // The book list page also receives the teacher's byName in bValue.
                transBean.bValue = mMasterInfoBean?.byName.toString()
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }

            override fun jumpQADetails(bean: TopicItemBean) {
                val intent = Intent(this@MasterDetailActivity, QaDetailActivity::class.java)
                var transBean = TransBean()
                // The topic detail page needs both the topic id (trid) and termID.
                transBean.aValue = bean.trid
                transBean.bValue = bean.termID
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }

            override fun jumpQuestionDetails(bean: ReviewItemBean) {
                val intent = Intent(this@MasterDetailActivity, QuestionDetailsActivity::class.java)
                var transBean = TransBean()
                transBean.aValue = bean.qid
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }

            override fun clickNewsItem(bean: BookItemsBean) {
                // Items of type "2" are books: their details are requested, and initObserver then
                // plays them or orders them. Other items open in a web view after PAY_CHANNEL is
                // set, and submitOrder later sends that channel value with orders.
                if (TextUtils.equals("2", bean.type)) {
                    getBookInfo(bean)
                } else {
                    MyConstants.PAY_CHANNEL = "app-news-details"
                    startWebViewActivity(this@MasterDetailActivity, bean.linkURL)
                }
            }

            override fun clickAttention(isFans: String) {
                attentionMaster()
            }
        })

        // Each branch checks its own field of the model, so one emission may trigger several of
        // them.
        mineViewModel.liveData?.observe(this, Observer { model ->
            model?.hxUserInfo?.apply {
                // Saves the first returned user's avatar, name and type in local storage under the
                // teacher id, updating an existing record or creating one. An empty list leaves
                // storage unchanged.
                if (!isNullOrEmpty()) {
                    val bean = get(0)
                    val avatar = bean.photoURL ?: ""
                    val name = bean.nickName ?: ""
                    val userType = bean.utype ?: ""
                    var user: HXUser? = findHxUserFirstData(this@MasterDetailActivity, mTransBean?.aValue.toString())
                    if (user == null) {
                        user = HXUser()
                        user.uid = mTransBean?.aValue.toString()
                    }
                    user.avatar = avatar
                    user.name = name
                    user.type = userType
                    user.save()
                }
            }
            model?.userShareBean?.apply {
                // Ends the loading shown by the share tap. A non-empty result is cached and the
                // dialog opens; an empty one only shows an error toast.
                hideLoading2()
                if (!isNullOrEmpty()) {
                    shareUserBean = get(0)
                    showShareDialog()
                } else {
                    showShortMsg("分享数据异常")
                }
            }
            model?.masterOnline?.apply {
                ToastUtils.showShort("设置成功")
            }
            // Balance payment result: true goes down the same path as a PaySuccess event, with
            // platform "YE"; false only hides the loading indicator.
            model?.paySuccessBean?.apply {
                hideLoading2()
                if (this) {
                    var paySuccess = PaySuccess()
                    paySuccess.platform = "YE"
                    this@MasterDetailActivity.paySuccess(paySuccess)
                }
            }
        })
    }

    private fun initListener() {
        // Fills mTvWeiXin from the returned titles and makes the attention area open workbean.url.
        // Errors inside this callback are ignored.
        ShareUtils().addWorkWx("6") { workbean ->
            try {
                mTvWeiXin.text = "${workbean.title1}${workbean.title2}"
                mClAttention?.singleClickListener {
                    jump2NextPage(workbean.url)
                }
            } catch (e: Exception) {
            }
        }
        // Tapping the backdrop or the close icon hides the add-plate overlay.
        mFlAddPlateLayout?.setOnClickListener {
            mFlAddPlateLayout.gone()
            mLlAddPlateLayout.gone()
        }
        mIvCloseAddPlateDialog?.setOnClickListener {
            mFlAddPlateLayout.gone()
            mLlAddPlateLayout.gone()
        }
        mIvAddPlate2.singleClickListener {
            startCheckPlate()
        }
        mTvAddPlateResult2.singleClickListener {
            startCheckPlate()
        }
        mTvAddPlateSubmit.singleClickListener {
            val content = mEtAddPlateContent.text.toString().trim()
        }
        place_order?.singleClickListener {
            // When isOrder is "0", the button only registers an online reminder for this teacher;
            // otherwise an order needs a selected service.
            if (TextUtils.equals("0", mMasterInfoBean?.isOrder)) {
                //设置上线提醒
                val map = HashMap<String, String>()
                map["muid"] = mTransBean?.aValue.toString()
                mineViewModel.setMasterOnline(map)
            } else {
                if (checkServiceBean == null) {
                    ToastUtils.showShort("请选择服务类型")
                    // Without a selection, the list is switched back to the services tab
                    // (selection 1) and scrolled to position 3. After a reset, the scroll is
                    // posted 400 ms later instead of running at once.
                    if (controller.getCurrentSelect() != 1) {
                        controller.reSetSelect()
                        try {
                            Handler().postDelayed({
                                runOnUiThread {
                                    recycleView.scrollToPosition(3)
                                }
                            }, 400)
                        } catch (e: Exception) {
                        }
                    } else {
                        try {
                            recycleView.scrollToPosition(3)
                        } catch (e: Exception) {
                        }
                    }
                    return@singleClickListener
                }
                if (TextUtils.equals("1", checkServiceBean?.dpid)) {
                    // Sends muid, the selected dpid and an empty doid; the answer arrives as
                    // confirmOrderBean in initObserver, which opens the payment dialog.
                    confirmOrder(
                        mTransBean?.aValue.toString(),
                        checkServiceBean?.dpid.toString(),
                        ""
                    )
                } else {
                    confirmOrder(
                        mTransBean?.aValue.toString(),
                        checkServiceBean?.dpid.toString(),
                        ""
                    )
                }
            }
        }
        mFlCheckServiceLayout.setOnClickListener {
            mFlCheckServiceLayout.gone()
        }
        mIvCloseServiceDialog.setOnClickListener {
            mFlCheckServiceLayout.gone()
        }
        mEtAddPlateContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Counter shows the trimmed length, for example "  ab " shows 2.
            override fun afterTextChanged(s: Editable?) {
                val content = mEtAddPlateContent.text.toString().trim()
                mTvRightNum2.text = content.length.toString()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Marks this screen as the payment page on every resume. paySuccess ignores events unless
        // this mark is still "PAY_ORDER", so a page that changes the mark keeps this screen from
        // reacting.
        appInstance()?.payPageSign = "PAY_ORDER"
    }

    /**
     * Tells the details observer whether the latest request was a refresh (true) or the first load
     * (false).
     */
    private var currentPost: Boolean = false
    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(smartRefreshLayout)
        mTransBean = intent.getSerializableExtra("data") as? TransBean
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        // First load passes false, so the observer fills the service list and hides the load view;
        // evaluations are requested right away as well, unlike the other tabs.
        getMasterDetails(false)
        getOtherPartyInfo()
        if (mMasterEvaluateList == null) {
            getMasterEvaluateList()
        }
    }

    private fun startCheckPlate() {
    }

    private fun attentionMaster() {
        val map = HashMap<String, String>()
        map["muid"] = mTransBean?.aValue.toString()
        vm?.attentionMaster(map)
    }

    /**
     * 老师详情
     */
    private fun getMasterDetails(currentPost: Boolean) {
        // Stored before the request so the observer can read it when the response arrives.
        this.currentPost = currentPost
        val map = HashMap<String, String>()
        map["muid"] = mTransBean?.aValue.toString()
        vm?.getMasterDetails(map, currentPost)
    }

    /**
     * 老师评论列表
     */
    private fun getMasterEvaluateList() {
        val map = HashMap<String, String>()
        map["muid"] = mTransBean?.aValue.toString()
        vm?.getMasterEvaluateList(map)
    }

    /**
     * 老师书籍列表
     */
    private fun getMasterBookList() {
        val map = HashMap<String, String>()
        map["muid"] = mTransBean?.aValue.toString()
        vm?.getMasterBookList(map)
    }

    /**
     * 老师话题回复列表
     */
    private fun getMasterTopicReply() {
        val map = HashMap<String, String>()
        map["muid"] = mTransBean?.aValue.toString()
        vm?.getMasterTopicReply(map)
    }

    /**
     * 老师问答列表
     */
    private fun getMasterQuestions() {
        val map = HashMap<String, String>()
        map["muid"] = mTransBean?.aValue.toString()
        vm?.getMasterQuestions(map)
    }

    /**
     * 对方信息
     */
    private fun getOtherPartyInfo() {
        val map = HashMap<String, String>()
        // Sent under "uids"; the response comes back as hxUserInfo in the MineViewModel observer.
        map["uids"] = mTransBean?.aValue.toString()
        mineViewModel.getHxUserInfo(map)
    }

    /**
     * 观察者
     */
    override fun initObserver() {
        // One observer handles every MasterViewModel result; each block reacts only when its own
        // field is non-null.
        super.initObserver()
        vm?.liveData?.observe(
            this, Observer { model ->
                model?.apply {
                    // Book order created: payWay "1" means paying with credit through
                    // yiZhuPayDialog, and any other value plays the video directly.
                    createCaseOrderBean?.apply orderBean@{
                        //下单回调
                        examinationBean = this
                        when (payWay) {
                            "1" -> {
                                yiZhuPayDialog?.apply {
                                    show()
                                    setData(this@orderBean.needCredit.toString(), this@orderBean.credit.toString())
                                    setPayCallback {
                                        // Both amounts are parsed as Double. With needCredit 30
                                        // and credit 20, it opens recharge; with 20 and 30, it
                                        // pays by credit and plays the video on success.
                                        if (this@orderBean.needCredit?.toDouble()!! > this@orderBean.credit?.toDouble()!!) {
                                            goChongZhi(this@orderBean)
                                        } else {
                                            PayUtils().payYiZhu(this@MasterDetailActivity, examinationBean?.nid.toString()) {
                                                if (it) {
                                                    yiZhuPayDialog?.dismiss()
                                                    goVideoView(examinationBean?.nid.toString(), examinationBean?.termID.toString())
                                                }
                                            }
                                        }
                                    }
                                    setHYCallback {
                                        // Membership option opens the member page with aValue "2"
                                        // and closes the credit dialog.
                                        val intent = Intent(this@MasterDetailActivity, NewMemberDetailsActivity::class.java)
                                        val transBean = TransBean()
                                        transBean.aValue = "2"
                                        intent.putExtra("data", transBean)
                                        ActivityUtils.startActivity(intent)
                                        yiZhuPayDialog?.dismiss()
                                    }
                                }
                            }
                            else -> {
                                goVideoView(this.nid.toString(), this.termID.toString())
                            }
                        }
                    }
                }
                model?.apply {
                    bookDetailsBean?.apply {
                        // Free books ("1") play at once; others go through createCaseOrder, whose
                        // response returns above as createCaseOrderBean.
                        if (info?.isFree == "1") {
                            goVideoView(info?.nid.toString(), info?.termID.toString())
                        } else {
                            createCaseOrder(this)
                        }
                    }
                }
                model?.apply {
                    masterDetailsBean?.apply {
                        mMasterInfoBean = masterDetailsBean?.info
                        // Title is the teacher's byName followed by the fixed suffix.
                        sTitle("${mMasterInfoBean?.byName}老师详情")
                        // A refresh only replaces the profile. The first load also appends the
                        // services with check reset to 0 and hides the load view. Either way the
                        // bottom button is redrawn.
                        if (currentPost) {
                            controller.setMasterInfoBean(mMasterInfoBean)
                        } else {
                            hideViewLoadSir()
                            for (item in service) {
                                item?.check = 0
                                mMasterServiceList.add(item)
                            }
                            controller.setMasterInfoAndService(mMasterInfoBean, mMasterServiceList)
                        }
                        showBottomButton()
                    }
                }
                model?.apply {
                    // Any emptyBean result triggers a refresh of the details with
                    // currentPost=true, so the profile is updated without adding the services
                    // again.
                    if (emptyBean != null) {
                        getMasterDetails(true)
                    }
                }
                model?.apply {
                    evaluateListBean?.apply {
                        // Each list response replaces its cache with a new copy. From then on the
                        // cache is non-null, so clickMenuItem stops requesting that tab.
                        mMasterEvaluateList = ArrayList()
                        mMasterEvaluateList?.addAll(list)
                        controller.setEvaluateList(mMasterEvaluateList!!)
                    }
                }
                model?.apply {
                    topicListBean?.apply {
                        mTopicList = ArrayList()
                        mTopicList?.addAll(list)
                        controller.setTopicList(mTopicList!!)
                    }
                }
                model?.apply {
                    questionList?.apply {
                        mMasterReviewList = ArrayList()
                        mMasterReviewList?.addAll(list)
                        controller.setReviewList(mMasterReviewList!!)
                    }
                }
                model?.apply {
                    bookListBean?.apply {
                        mBookList = ArrayList()
                        mBookList?.addAll(list)
                        controller.setBookList(mBookList!!)
                    }
                }
                model?.apply {
                    confirmOrderBean?.apply {
                        mConfirmMasterOrderBean = this
                        // Updates the stored balance only when the response has a non-empty value.
                        if (!this.balance.isNullOrEmpty()) {
                            setG_BALANCE(this.balance!!)
                        }
                        hideViewLoadSir()
                        payMasterServiceDialog.show()
                        payMasterServiceDialog.setOrderMessage(this)
                        // The dialog's confirm action submits the order with whatever coupon is
                        // chosen in the dialog.
                        payMasterServiceDialog.setCallback {
                            submitOrder(payMasterServiceDialog.getChooseCoupon())
                        }
                    }
                }
                model?.apply {
                    submitBean?.apply {
                        // Balance payment sends the new orderID as doid, plus the coupon's sbmid
                        // when there is one, and is answered by paySuccessBean. Other payment ways
                        // fetch payment info through getPayMsg.
                        this@MasterDetailActivity.confirmOrderBean = this
                        val useBalance = payMasterServiceDialog?.payByBalance() ?: false
                        if (useBalance) {
                            val map = HashMap<String, String>()
                            map["doid"] = orderID.toString()
                            if (payMasterServiceDialog.getChooseCoupon() != null) {
                                map["sbmid"] = payMasterServiceDialog.getChooseCoupon()?.sbmid.toString()
                            }
                            mineViewModel.payBalance(map)
                        } else {
                            getPayMsg(this)
                        }
                    }
                }
                model?.apply {
                    payResultDataVo?.apply {
                        // The payment info is handed to the dialog to start payment; any exception
                        // there shows a payment-failed toast.
                        hideLoading2()
                        try {
                            payMasterServiceDialog?.pay(this)
                        } catch (e: Exception) {
                            showShortMsg("支付失败")
                        }
                    }
                }
            })
    }

    private fun showShareDialog() {
        val shareDialog = NewShareDialog.getInstance(this)
        // The listener returns early when the activity is no longer alive, so no UI work runs
        // after the screen is destroyed.
        shareDialog.shareListener {
            if (!ActivityUtils.isActivityAlive(this)) {
                return@shareListener
            }
            runOnUiThread {
                when (it) {
                    0 -> {

                    }
                    1 -> {

                    }
                    2 -> {

                    }
                    else -> {

                    }
                }
            }
        }
        shareDialog.show()
        // Shares the teacher's name, summary and photo, with the share path passed in both path
        // arguments.
        shareDialog.setShareData(
            mMasterInfoBean?.byName.toString(),
            mMasterInfoBean?.summary.toString(),
            (shareUserBean?.path ?: "").toString(),
            shareUserBean?.path ?: "",
            mMasterInfoBean?.photoURL.toString()
        )
    }

    /**
     * 页面底部按钮显示
     */
    private fun showBottomButton() {
        // isOrder "0" shows the reminder style. Otherwise isBusy "1" picks the appointment label
        // and any other value the immediate-consult label; both order styles use the same
        // background.
        if (TextUtils.equals("0", mMasterInfoBean?.isOrder)) {//设置上线提醒
            place_order.text = "设置上线提醒"
            place_order.setTextColor(Color.parseColor("#FF0000"))
            place_order.setBackgroundColor(Color.parseColor("#FFFFFF"))
        } else if (TextUtils.equals("1", mMasterInfoBean?.isBusy)) { //下单预约咨询
            place_order.text = "下单预约咨询"
            place_order.setTextColor(Color.parseColor("#FFFFFF"))
            place_order.setBackgroundResource(R.mipmap.img_place_order)
        } else {//下单立即咨询
            place_order.text = "下单立即咨询"
            place_order.setTextColor(Color.parseColor("#FFFFFF"))
            place_order.setBackgroundResource(R.mipmap.img_place_order)
        }
    }

    private fun goVideoView(nid: String, termID: String) {
        val intent =
            Intent(this@MasterDetailActivity, VideoPlayerActivity::class.java)
        val transBean = TransBean()
        transBean.aValue = nid
        transBean.bValue = termID
        transBean.cValue = ""
        intent.putExtra("data", transBean)
        ActivityUtils.startActivity(intent)
        // Clearing the pending book order keeps a later credit callback from using a finished
        // order.
        examinationBean = null
    }

    private fun getBookInfo(data: BookItemsBean) {
        val map = HashMap<String, String>()
        // Needs a non-null nid on the book item.
        map["nid"] = data.nid!!
        vm?.getBookDetails(map)
    }

    private fun createCaseOrder(bookDetailsBean: BookDetailsBean?) {
        val map = HashMap<String, String>()
        map["nid"] = bookDetailsBean?.info?.nid.toString()
        map["termID"] = bookDetailsBean?.info?.termID.toString()
        vm?.createCaseOrder(map)
    }

    private fun goChongZhi(createCaseOrderBean: CreateDownloadOrderBean) {
        val intent = Intent(this, ResellerBalanceListActivity::class.java)
        val transBean = TransBean()
        // Recharge page receives the user's current credit.
        transBean.aValue = createCaseOrderBean.credit.toString()
        intent.putExtra("data", transBean)
        ActivityUtils.startActivity(this@MasterDetailActivity, intent)
    }

    private fun confirmOrder(muid: String, dpid: String, doid: String) {
        val map = HashMap<String, String>()
        map["muid"] = muid
        map["dpid"] = dpid
        map["doid"] = doid
        vm?.confirmMasterOrder(map)
    }

    private fun submitOrder(checkCoupon: CouponItemBean?) {
        val map = HashMap<String, String>()
        map["muid"] = mTransBean?.aValue.toString()
        map["dpid"] = checkServiceBean?.dpid.toString()
        // doid and amount come from the confirm response, so confirmOrder must have finished
        // first. The sbmid key is added only when a coupon is chosen.
        map["doid"] = mConfirmMasterOrderBean?.doid.toString()
        map["zdyAmount"] = mConfirmMasterOrderBean?.amount.toString()
        map["channel"] = MyConstants.PAY_CHANNEL
        if (checkCoupon != null) {
            map["sbmid"] = checkCoupon.sbmid.toString()
        }
        vm?.createMasterOrder(map)
    }

    //获取支付信息
    private fun getPayMsg(createMasterOrderBean: CreateMasterOrderBean) {
        try {
            // Price is converted to the smallest currency unit with BigDecimal, which avoids float
            // rounding. For example, "19.9" times 100 gives "1990.0". A price that cannot be
            // parsed throws, and the catch shows a payment-failed toast.
            var formerPrice = BigDecimal(payMasterServiceDialog?.getFormerPayPrice().toString())
            var amountNumber = formerPrice.multiply(BigDecimal.valueOf(100)).toString()

            val map = HashMap<String, String>()
            map["order_no"] = createMasterOrderBean.orderID ?: ""
            map["amount"] = amountNumber.toString()
            map["channel"] = payMasterServiceDialog?.getChannel() ?: ""
            if (payMasterServiceDialog?.getChooseCoupon() != null) {
                map["sbmid"] = payMasterServiceDialog?.getChooseCoupon()?.sbmid ?: ""
            }
            vm?.getPayMsg(map)
        } catch (e: Exception) {
            showShortMsg("支付失败")
        }
    }

    /**
     * Runs on the main thread for EventBus PaySuccess events and is also called directly after a
     * balance payment. It tries the chat login first, ignoring errors, then acts only if the
     * activity is alive and still marked "PAY_ORDER". After the toast, it closes the dialog, opens
     * the chat with the teacher and finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        try {
            loginEMCRealtime(getG_UID(), "订单支付成功后尝试登录")
        } catch (e: Exception) {

        }
        if (!ActivityUtils.isActivityAlive(this@MasterDetailActivity)) {
            return
        }
        if (appInstance()?.payPageSign != "PAY_ORDER") {
            return
        }
        showShortMsg("支付成功", this@MasterDetailActivity) {
            payMasterServiceDialog?.dismiss()
            goChat(mTransBean?.aValue.toString())
            finish()
        }
    }

    override fun createVm(): MasterViewModel {
        return MasterViewModel()
    }

    /**
     * Cached share data; while it is null, the share button fetches the data before showing the
     * dialog.
     */
    private var shareUserBean: UserShareBean? = null

    override fun openEventBus(): Boolean {
        return true
    }
}
