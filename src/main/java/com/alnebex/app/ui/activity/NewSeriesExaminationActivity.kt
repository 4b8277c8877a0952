/*
 * Drives a landscape, full-screen exam screen with three tabs (question sets, test papers and
 * records) plus a popup of answering instructions; each tab's list is filtered by a chosen
 * category (term) and an optional tag. Clicks on tabs, categories and tags update checkCateIndex,
 * labelIndex and tagId, then one of the three load methods sends a request through QAViewModel,
 * and its observer in initObserver passes each reply field to the matching adapter. Paper orders
 * and membership orders share payDialog and mCourseOrderBean: an order reply opens the dialog, and
 * paying goes either to balance through MineViewModel or to a channel through MasterViewModel.
 * Success, from the balance reply or an EventBus PaySuccess, reloads the papers, and payPageSign
 * on appInstance() records which of the two orders is being paid.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.PaperTestAdapter
import com.alnebex.app.adapter.SeriesExaminationTagAdapter
import com.alnebex.app.adapter.SeriesRecordAdapter
import com.alnebex.app.adapter.TKTermTagAdapter
import com.alnebex.app.adapter.TaoTiAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.SeriesListBean
import com.alnebex.app.dialog.AnsweringInstructionsDialog
import com.alnebex.app.dialog.CenterCouponItemDialog
import com.alnebex.app.dialog.CenterPayDialog
import com.alnebex.app.dialog.QuestionBuyVipDialog
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CreateCourseOrderBean
import com.alnebex.app.entity.ExamTag
import com.alnebex.app.entity.MemberInfoBean
import com.alnebex.app.entity.PaperTestBean
import com.alnebex.app.entity.PaperTestBeanList
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.SeriesCateItemBean
import com.alnebex.app.entity.SeriesHomeBean
import com.alnebex.app.entity.SeriesItemBean
import com.alnebex.app.entity.VipGroupItemBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.getG_UID
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.loginEMCRealtime
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyRecycleView
import com.alnebex.app.view.MyTextView

import java.io.Serializable
import java.math.BigDecimal

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewSeriesExaminationActivity : BaseVmActivity<QAViewModel>(){
    /**
     * Latest home reply. Its cate list backs the category column, and checkCateIndex indexes into
     * it. Its list backs taoTiAdapter, so question-set item clicks read qsid from here by
     * position.
     */
    private var seriesHomeBean: SeriesHomeBean? = null
    /**
     * True until the first home reply has been shown. That reply only fills the categories and
     * triggers loadSeriesOfQuestions; later replies fill the question-set grid.
     */
    private var isFirstEnter = true
    /**
     * Id of the checked tag, or -1 for no tag filter. When it is -1, the load methods leave TagID
     * out of the request.
     */
    private var tagId = -1
    /**
     * The same list instance is handed to exaTagAdapter by setNewInstance, so flag changes on its
     * items show after notifyDataSetChanged. The observers replace its contents only when a reply
     * brings a different set of tag ids.
     */
    private var examTagList = mutableListOf<ExamTag>()
    private val recordAdapter by lazy(NewSeriesExaminationRecordAdapterFactory)
    /**
     * The QA membership option found in the member info reply. startPay reads it, and the
     * membership order reply takes its vipPrice.
     */
    private var vipGroupItemBean: VipGroupItemBean? = null
    private var memberInfoBean: MemberInfoBean? = null
    private val buyVipDialog by lazy { QuestionBuyVipDialog(this) }
    private val cateAdapter by lazy(NewSeriesExaminationCateAdapterFactory)
    private val taoTiAdapter by lazy {
        TaoTiAdapter()
    }
    private val paperTestAdapter by lazy(NewSeriesExaminationPaperTestAdapterFactory)
    private val exaTagAdapter by lazy {
        SeriesExaminationTagAdapter()
    }
    internal val couponDialog by lazy { CenterCouponItemDialog.getInstance(this) }
    private var answerInstructionsDialog: AnsweringInstructionsDialog? = null
    /**
     * Last paper list reply; paper item clicks read the clicked item from its list by position.
     */
    private var testPaperListBean: PaperTestBeanList? = null
    private var seriesList: List<SeriesListBean>? = null
    private var examList: MutableList<SeriesListBean>? = null

    /**
     * Index into seriesHomeBean.cate of the selected category; resetCateData puts it back to 0 on
     * each tab switch.
     */
    private var checkCateIndex = 0
    /**
     * Current tab: 0 question sets, 1 test papers, 2 records. Category and tag clicks use it to
     * pick which load method to rerun.
     */
    private var labelIndex = 0
    /**
     * Title of the paper being ordered, saved at click time so the exam order reply can show it in
     * payDialog.
     */
    private var payTitle: String? = null

    /**
     * Sends a home request with no parameters. With isFirstEnter set, showSeriesHomeLayout answers
     * that reply by requesting the selected category's question sets, so opening the screen takes
     * two requests.
     */
    override fun fetchData() {
        super.fetchData()
        isFirstEnter = true
        val map2 = HashMap<String, String>()
        vm?.getSeriesHomeData(map2)
    }
    override fun setActivityCommonConfig() {
        // Locks the screen to landscape and hides the status bar with the full-screen window flag.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        window?.setFlags(
            (WindowManager.LayoutParams.FLAG_FULLSCREEN),
            (WindowManager.LayoutParams.FLAG_FULLSCREEN)
        )
    }
    override fun createVm(): QAViewModel {
        return QAViewModel()
    }

    override fun onDestroy() {
        // Unregistering before the base teardown stops paySuccess from being delivered to this
        // activity once it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }
    override fun onCreateV(savedInstanceState: Bundle?) {
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        findViewById<MyImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        val rvTagList = findViewById<RecyclerView>(R.id.rv_tag_list)
        rvTagList.layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        rvTagList.adapter = exaTagAdapter
        val rvTermTag = findViewById<MyRecycleView>(R.id.rv_term_tag)
        rvTermTag.layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        rvTermTag.adapter = cateAdapter
        cateAdapter.setSeriesCateClickListener(object : TKTermTagAdapter.SeriesCateClickListener {
            override fun clickCateItem(index: Int) {
                // Clicking the selected category again does nothing, so no duplicate request goes
                // out.
                if(checkCateIndex == index) return
                checkCateIndex = index
                // Rewrites index and the check flag on every category so only the clicked one is
                // marked. The tag filter in tagId is kept and applies to the reload below.
                seriesHomeBean?.cate?.forEachIndexed { position, seriesCateItemBeanAlias ->
                    seriesCateItemBeanAlias.index = position
                    seriesCateItemBeanAlias.isCheck = checkCateIndex == position
                }
                cateAdapter.setList(seriesHomeBean?.cate)
                // Reloads whichever tab is showing, now for the new category.
                when (labelIndex) {
                    0 -> {
                        loadSeriesOfQuestions()
                    }
                    1 -> {
                       loadPaperTestData()
                    }
                    2 -> {
                       loadMyExamRecord()
                    }
                }
            }

        })

        val rvTaotiList = findViewById<MyRecycleView>(R.id.rv_taoti_list)
        // Question sets, papers and records all lay out four items per row.
        rvTaotiList.layoutManager = GridLayoutManager(this,4,LinearLayoutManager.VERTICAL,false)
        rvTaotiList.adapter = taoTiAdapter
        val rvPaperList = findViewById<MyRecycleView>(R.id.rv_paper_list)
        rvPaperList.layoutManager = GridLayoutManager(this,4,LinearLayoutManager.VERTICAL,false)
        val emptyView = LayoutInflater.from(this).inflate(R.layout.empty_test_paper_layout, null)
        emptyView.findViewById<TextView>(R.id.tv_roast).setOnClickListener { }
        paperTestAdapter.setEmptyView(emptyView)
        rvPaperList.adapter = paperTestAdapter
        val rvPaperRecord = findViewById<MyRecycleView>(R.id.rv_paper_record)
        rvPaperRecord.layoutManager = GridLayoutManager(this,4,LinearLayoutManager.VERTICAL,false)
        val emptyView2 = LayoutInflater.from(this).inflate(R.layout.empty_record_layout, null)
        // The button on the empty record view starts the membership purchase: getUserInfo answers
        // with memberInfoBean, and its QA option opens buyVipDialog.
        emptyView2.findViewById<TextView>(R.id.tv_vip).setOnClickListener {
            val map = HashMap<String, String>()
            map["flag"] = "100"
            vm?.getUserInfo(map)
        }
        recordAdapter.setEmptyView(emptyView2)
        rvPaperRecord.adapter = recordAdapter

        // The screen starts on the question-set tab's look. The record tab's label is read by the
        // examListBean observer to choose which of the two record lists to show.
        findViewById<MyTextView>(R.id.tv_set_questions).setTextColor(resources.getColor(R.color.color_7049F3))
        findViewById<MyTextView>(R.id.tv_paper_record).text = "套题记录"



        initListener()
    }

    fun initListener() {
        // Confirming in buyVipDialog creates a membership order; its reply opens payDialog.
        buyVipDialog.setOnBuyVipListener(object : QuestionBuyVipDialog.OnBuyVipListener {
            override fun onBuyVip() {
                startPay(vipGroupItemBean)
            }

        })
        payDialog?.setCheckCouponCallback { _, _ ->
            couponDialog?.show()
        }
        // Pays the order held in mCourseOrderBean in one of two ways. By balance, through
        // payBalance, whose paySuccessBean reply leads to paySuccess. Otherwise by fetching
        // channel payment data in getPayMsg. mCourseOrderBean must already hold the order id,
        // which the order reply observers set before they show the dialog.
        payDialog?.setCallback {
            if (payDialog != null && payDialog?.payByBalance() == true) {
                val map2 = HashMap<String, String>()
                map2["doid"] = mCourseOrderBean.orderID.toString()
                if (checkCoupon != null) {
                    map2["sbmid"] = checkCoupon?.sbmid.toString()
                }
                mineViewModel.payBalance(map2)
            } else {
                getPayMsg(mCourseOrderBean)
            }
        }
        // Paid papers (isPay == 1) open the answering screen and pass it the whole paper item; any
        // other paper creates an order. payPrice and payTitle are saved before postExamOrder
        // because the examOrderBean observer reads them to fill payDialog.
        paperTestAdapter.setOnItemClickListener { adapter, view, position ->
            //如果已购买，就进入试卷的作答页面
            if((testPaperListBean?.list != null) && (testPaperListBean?.list?.get(position)?.isPay == 1)) {
                val intent = Intent(this, TestPaperStartActivity::class.java)
                //把正在考的试卷传过去
                intent.putExtra("paperBean",testPaperListBean?.list?.get(position)  as Serializable)
                ActivityUtils.startActivity(intent)
                return@setOnItemClickListener
            }
            val map = HashMap<String, String>()
            map["EPTD"] = testPaperListBean?.list?.get(position)?.id.toString()
            payPrice = testPaperListBean?.list?.get(position)?.price
            payTitle = testPaperListBean?.list?.get(position)?.title
            vm?.postExamOrder(map)
        }
        paperTestAdapter.setPaperTestClickListener(object : PaperTestAdapter.PaperTestClickListener{
            // The start button on a paper card follows the same rule as a card click, but uses the
            // item passed in instead of a lookup by position.
            override fun clickStart(item: PaperTestBean) {
                if(item.isPay == 1) {
                    val intent = Intent(this@NewSeriesExaminationActivity, TestPaperStartActivity::class.java)
                    intent.putExtra("paperBean", item as Serializable)
                    ActivityUtils.startActivity(intent)
                }else {
                    val map = HashMap<String, String>()
                    map["EPTD"] = item.id.toString()
                    payPrice = item.price
                    payTitle = item.title
                    vm?.postExamOrder(map)
                }
            }
        })
        taoTiAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(this,NewSeriesExaminationOnGoingActivity::class.java)
            // qsid is taken from seriesHomeBean.list at the clicked position. This relies on the
            // grid having been filled from that same list in showSeriesHomeLayout.
            intent.putExtra("qsid",seriesHomeBean?.list?.get(position)?.qsid)
            ActivityUtils.startActivity(intent)
        }

        taoTiAdapter.setOnClickAnswerListener(object : TaoTiAdapter.OnClickAnswerListener{
            // The answer button opens the same screen using the item's own qsid.
            override fun onClick(item: SeriesItemBean) {
                val intent = Intent(this@NewSeriesExaminationActivity,NewSeriesExaminationOnGoingActivity::class.java)
                intent.putExtra("qsid",item.qsid)
                ActivityUtils.startActivity(intent)
            }
        })
        exaTagAdapter.setOnItemClickListener { adapter, view, position ->
            examTagList.forEachIndexed { index, examTag ->
                if(index != position){
                    // Unchecks every tag but the clicked one, so at most one stays checked.
                    examTag.isCheck = false
                }
            }
            examTagList[position].isCheck = !examTagList[position].isCheck
            exaTagAdapter.setNewInstance(examTagList)
            exaTagAdapter.notifyDataSetChanged()

            // Example: with tag A checked, clicking B leaves only B checked and sets tagId to
            // B.id. Clicking B again unchecks it, and tagId returns to -1, dropping the filter.
            tagId = if(examTagList[position].isCheck){
                examTagList[position].id
            }else {
                -1
            }
            // Reruns the current tab's load with the new tag filter and the current category.
            when (labelIndex) {
                0 -> {
                       loadSeriesOfQuestions()
                }
                1 -> {
                    loadPaperTestData()
                }
                2 -> {
                    loadMyExamRecord()
                }
            }
        }

        //系列套题
        findViewById<ConstraintLayout>(R.id.ll_set_questions).setOnClickListener(object : View.OnClickListener{
            // Switches to the question-set tab. It highlights the tab, shows only rv_taoti_list
            // and shows the tag row only when tags exist. Then it labels the record tab for
            // question-set records, resets the filters and loads the first category.
            override fun onClick(v: View) {
                findViewById<MyTextView>(R.id.tv_title).text = "系列套题"
                findViewById<MyTextView>(R.id.tv_set_questions).setTextColor(resources.getColor(R.color.color_7049F3))
                findViewById<MyTextView>(R.id.tv_paper_test).setTextColor(resources.getColor(R.color.color_5D5D5D))
                findViewById<MyTextView>(R.id.tv_paper_record).setTextColor(resources.getColor(R.color.color_5D5D5D))
                findViewById<MyTextView>(R.id.tv_paper_notice).setTextColor(resources.getColor(R.color.color_5D5D5D))
                findViewById<MyImageView>(R.id.iv_set_questions).isSelected = true
                findViewById<MyImageView>(R.id.iv_paper_test).isSelected = false
                findViewById<MyImageView>(R.id.iv_paper_record).isSelected = false
                findViewById<MyLinearLayout>(R.id.ll_rank).visibility = View.GONE
                if (examTagList.isNotEmpty()) findViewById<View>(R.id.ll_like).visible()
                findViewById<MyRecycleView>(R.id.rv_taoti_list).visibility = View.VISIBLE
                findViewById<MyRecycleView>(R.id.rv_paper_list).visibility = View.GONE
                findViewById<MyRecycleView>(R.id.rv_paper_record).visibility = View.GONE

                findViewById<View>(R.id.view_0).visible()
                findViewById<View>(R.id.view_1).gone()
                findViewById<View>(R.id.view_2).gone()

                labelIndex = 0
                // The examListBean observer checks this label, so from here the record tab shows
                // seriesList.
                findViewById<MyTextView>(R.id.tv_paper_record).text = "套题记录"
                // resetCateData runs before the load so the request goes out for category 0 with
                // no tag.
                resetCateData()
                loadSeriesOfQuestions()

            }

        })
        //测评试卷
        findViewById<ConstraintLayout>(R.id.ll_paper_test).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                findViewById<MyTextView>(R.id.tv_title).text = "测评试卷"
                findViewById<MyTextView>(R.id.tv_set_questions).setTextColor(resources.getColor(R.color.color_5D5D5D))
                findViewById<MyTextView>(R.id.tv_paper_test).setTextColor(resources.getColor(R.color.color_7049F3))
                findViewById<MyTextView>(R.id.tv_paper_record).setTextColor(resources.getColor(R.color.color_5D5D5D))
                findViewById<MyTextView>(R.id.tv_paper_notice).setTextColor(resources.getColor(R.color.color_5D5D5D))
                findViewById<MyImageView>(R.id.iv_set_questions).isSelected = false
                findViewById<MyImageView>(R.id.iv_paper_test).isSelected = true
                if (examTagList.isNotEmpty()) findViewById<View>(R.id.ll_like).visible()
                findViewById<MyImageView>(R.id.iv_paper_record).isSelected = false
                findViewById<MyRecycleView>(R.id.rv_paper_list).visibility = View.VISIBLE
                findViewById<MyRecycleView>(R.id.rv_taoti_list).visibility = View.GONE
                findViewById<MyRecycleView>(R.id.rv_paper_record).visibility = View.GONE

                findViewById<View>(R.id.view_0).gone()
                findViewById<View>(R.id.view_1).visible()
                findViewById<View>(R.id.view_2).gone()
                resetCateData()
                labelIndex = 1
                // With this label, the record tab shows examList, the paper records.
                findViewById<MyTextView>(R.id.tv_paper_record).text = "试卷记录"
                loadPaperTestData()

            }
        })
        //试卷记录
        findViewById<ConstraintLayout>(R.id.ll_paper_record).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // Shows the records of whichever of the other two tabs was chosen last; the title
                // copies the record tab's label set there.
                findViewById<MyTextView>(R.id.tv_title).text = findViewById<MyTextView>(R.id.tv_paper_record).text
                findViewById<MyTextView>(R.id.tv_set_questions).setTextColor(resources.getColor(R.color.color_5D5D5D))
                findViewById<MyTextView>(R.id.tv_paper_test).setTextColor(resources.getColor(R.color.color_5D5D5D))
                findViewById<MyTextView>(R.id.tv_paper_record).setTextColor(resources.getColor(R.color.color_7049F3))
                findViewById<MyTextView>(R.id.tv_paper_notice).setTextColor(resources.getColor(R.color.color_5D5D5D))
                findViewById<MyImageView>(R.id.iv_set_questions).isSelected = false
                findViewById<MyImageView>(R.id.iv_paper_test).isSelected = false
                findViewById<MyImageView>(R.id.iv_paper_record).isSelected = true

                findViewById<View>(R.id.view_0).gone()
                findViewById<View>(R.id.view_1).gone()
                findViewById<View>(R.id.view_2).visible()
                findViewById<View>(R.id.ll_like).gone()
                findViewById<MyRecycleView>(R.id.rv_paper_list).visibility = View.GONE
                findViewById<MyRecycleView>(R.id.rv_taoti_list).visibility = View.GONE
                findViewById<MyRecycleView>(R.id.rv_paper_record).visibility = View.VISIBLE

                resetCateData()
                loadMyExamRecord()

                // labelIndex is set after the load, but loadMyExamRecord does not read it, so the
                // order does not change this request.
                labelIndex = 2
            }
        })

        //答题须知
        findViewById<MyLinearLayout>(R.id.ll_paper_notice).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // The instructions arrive as noticeList in the observer, which opens the dialog.
                vm?.getAnsweringInstructions()
            }
        })
    }

    /**
     * Selects the first category, unchecks all tags and clears tagId, then refreshes both
     * adapters. The category adapter gets a new list made by toMutableList, holding the same item
     * objects.
     */
    private fun resetCateData(){
        checkCateIndex = 0
        seriesHomeBean?.cate?.forEachIndexed { index, seriesCateItemBeanAlias ->
            seriesCateItemBeanAlias.isCheck = index == checkCateIndex
        }
        examTagList.forEachIndexed { index, examTag ->
            examTag.isCheck = false
        }
        tagId = -1
        exaTagAdapter.setNewInstance(examTagList)
        exaTagAdapter.notifyDataSetChanged()
        cateAdapter.setNewInstance(seriesHomeBean?.cate?.toMutableList())
    }

    /**
     * Requests a one-year membership order with the option's month count and type; mineViewModel
     * answers with buyMemberBean, which opens payDialog. Any exception while building the request
     * shows a purchase data error toast, and no request is sent.
     */
    private fun startPay(vipGroupItemBean: VipGroupItemBean?) {
        try {
            val map = HashMap<String, String>()
            map["years"] = "1"
            map["month"] = vipGroupItemBean?.vipMonth.toString()
            map["mtype"] = vipGroupItemBean?.vipType.toString()
            mineViewModel.buyMemberShip(map)
        }catch (e:Exception){
            ToastUtils.showShort("购买数据异常")
        }
    }

    /**
     * Returns the position of the first option whose vipType equals str, or -1 for a null or empty
     * list or no match. For types ["X", "QA"] and str "QA" it gives 1.
     */
    private fun getVipIndex(list: List<VipGroupItemBean>?, str: String?): Int {
        if (list == null || list.isEmpty()) return -1
        return list.indexOfFirst { TextUtils.equals(str, it.vipType) }
    }


    /**
     * Price shown in payDialog. It is set from the clicked paper or, for memberships, from the
     * option's vipPrice.
     */
    var payPrice:String? = null
    /**
     * Coupon chosen for the current order. When it is non-null, its sbmid is added to both balance
     * and channel payment requests; a new membership order resets it to null.
     */
    var checkCoupon:CouponItemBean? = null


    /**
     * Builds a channel payment request from the order number, the dialog's price and its chosen
     * channel. The reply comes back as payResultDataVo in the masterViewModel observer.
     */
    private fun getPayMsg(bean: CreateCourseOrderBean) {
        try {
            val map = java.util.HashMap<String, String>()
            map["order_no"] = bean.orderID ?: ""
            // The amount goes out in the smallest currency unit as a decimal string: a price of
            // "19.9" becomes "1990.0" (scale 1 carries over from the price). A price that does not
            // parse throws, the catch shows a payment failure message, and no payment request is
            // sent.
            map["amount"] = BigDecimal(
                (if (payDialog == null) "0" else payDialog?.getFormerPayPrice().toString()
                    ?: "0")
            ).multiply(BigDecimal.valueOf(100)).toString()

            // A null channel from payDialog is sent as an empty string.
            map["channel"] = payDialog?.getChannel() ?: ""
            if (checkCoupon != null) {
                map["sbmid"] = checkCoupon?.sbmid.toString()
            }
            masterViewModel.getPayMsg(map)
        } catch (e: Exception) {
            showShortMsg("支付失败")
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_new_series_examination
    }



    /**
     * Registers the reply handlers. Each branch checks one field of the model, so one LiveData
     * post can drive several branches.
     */
    override fun initObserver() {
        super.initObserver()
        // Membership order reply: stores its order id in mCourseOrderBean for the payDialog
        // callback and marks the payment as a membership in payPageSign. It then resets the
        // coupons and opens payDialog with the order's coupons (empty if none) and the option's
        // price.
        mineViewModel.liveData.observe(this, Observer { model ->
            if (model != null) {
                model.buyMemberBean?.let { buyResult ->
                    checkCoupon = null
                    appInstance()?.payPageSign = "BUY_MEMBER_SHIP"
                    mCourseOrderBean.orderID = buyResult.orderID.toString()
                    payDialog?.clearCoupon()
                    payDialog?.show()
                    val couponList = buyResult.couponList ?: ArrayList()
                    this.mCourseOrderBean.couponList = couponList
                    payDialog?.showCouponLayout(couponList)
                    payPrice = vipGroupItemBean?.vipPrice
                    payDialog?.setPrice(payPrice)
                }
            }
        })
        // Channel payment data goes to payDialog.pay. An exception there is caught and shown as a
        // payment failure toast.
        masterViewModel.liveData.observe(this, Observer { model ->
            model?.payResultDataVo?.let {
                this@NewSeriesExaminationActivity.hideLoading2()
                try {
                    payDialog?.pay(it)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
        })
        // A second observer on the same LiveData. A true balance payment result is handled like an
        // EventBus payment success, with platform "YE".
        mineViewModel.liveData.observe(this, Observer { model ->
            model?.paySuccessBean?.let {
                this@NewSeriesExaminationActivity.hideLoading2()
                if (it) {
                    paySuccess(PaySuccess().apply {
                        this.platform = "YE"
                    })
                }
            }
        })
        vm?.liveData?.observe(this, Observer { model ->
            model?.memberInfoBean?.let {
                hideViewLoadSir()
                memberInfoBean = it
                // Only the QA membership option is offered; without one, no dialog opens.
                val index = getVipIndex(it.vipOther, "QA")
                if (index != -1) {
                    vipGroupItemBean = it.vipOther?.get(index)
                    vipGroupItemBean?.let {
                        buyVipDialog.setData(it)
                        buyVipDialog.show()
                    }
                }
            }
            model?.noticeList?.let {
                // A new dialog is made for each reply, and it is shown before the notices are set
                // on it.
                answerInstructionsDialog = AnsweringInstructionsDialog(this)
                answerInstructionsDialog?.show()
                answerInstructionsDialog?.setData(it) //弹出题目须知
            }
            model?.examOrderBean?.let {
                // The order reply replaces mCourseOrderBean whole, so the payDialog callback pays
                // this order. The coupon area is shown only when the order carries coupons.
                mCourseOrderBean = it
                appInstance()?.payPageSign = "PAY_TEST_PAPER"
                payDialog?.show()
                payDialog?.setPayTitle(payTitle.toString())
                val couponList = it.couponList
                if(!couponList.isNullOrEmpty()){
                    payDialog?.showCouponLayout(couponList)
                }
                payDialog?.setPrice(payPrice)
            }
            model?.seriesHomeBean?.let {
                hideViewLoadSir()
                // Drops categories with id MYQ, then numbers the rest and checks the one at
                // checkCateIndex. Example: ids [MYQ, A, B] with checkCateIndex 0 become [A, B],
                // with A checked at index 0.
                if(!it.cate.isNullOrEmpty()){
                    val cateList = mutableListOf<SeriesCateItemBean>()
                    it.cate?.forEach { data ->
                        if(!TextUtils.equals("MYQ",data.id)){
                            cateList.add(data)
                        }
                    }
                    it.cate = cateList
                    it.cate?.forEachIndexed { index, seriesCateItemBeanAlias ->
                        seriesCateItemBeanAlias.index = index
                        seriesCateItemBeanAlias.isCheck = index == checkCateIndex
                    }
                }

                seriesHomeBean = it
                val tempTags = it.examTag
                // An empty tag list hides the tag row. A null one goes to the else branch, where
                // isSame is false and examTagList ends up empty.
                if(tempTags != null && tempTags.isEmpty()){
                    findViewById<View>(R.id.ll_like).gone()
                }else {
                    // true when the new tags are exactly the current tags
                    val isSame = examTagList.size == tempTags?.size && examTagList.all { old ->
                        tempTags?.any { temp -> temp.id == old.id } == true
                    }
                    // Tags are replaced only when none are held or the reply's tags differ from
                    // those held. Otherwise the existing objects stay, so the user's isCheck flag
                    // survives a reload.
                    if(examTagList.isEmpty() || !isSame){
                        // Example: held ids [1, 2] and reply ids [2, 1] count as the same, so the
                        // held tags are kept. Reply ids [1, 3] replace them, and any check is
                        // lost.
                        examTagList.clear()
                        tempTags?.let {
                            examTagList.addAll(it)
                        }
                        exaTagAdapter.setNewInstance(examTagList)
                    }
                }
                showSeriesHomeLayout()
            }
            // Paper list reply: tags are compared as in the home reply, but here an empty tag list
            // does not hide the tag row.
            model?.paperTestBeanList?.let {
                hideViewLoadSir()
                testPaperListBean = it
                //把标签在对应的列表显示
                val tempTags = it.examTag
                val isSame = examTagList.size == tempTags?.size && examTagList.all { old ->
                    tempTags?.any { temp -> temp.id == old.id } == true
                }
                if(examTagList.isEmpty() || !isSame){
                    examTagList.clear()
                    tempTags?.let {
                        examTagList.addAll(it)
                    }
                    exaTagAdapter.setNewInstance(examTagList)
                }
                paperTestAdapter.setList(it.list)
            }

            // Record reply: seriesList is kept as sent. examList is built by copying each exam
            // record's title, term name, total score and term id into a SeriesListBean, so one
            // adapter can show both lists.
            model?.examListBean?.let {
                seriesList = it.seriesList ?: ArrayList()
                examList = ArrayList()
                it.examList?.forEach {
                    val s = SeriesListBean().apply {
                        title = it.Title
                        termName = it.TermName
                        score = it.totalScore
                        TermID = it.TermID
                    }
                    examList?.add(s)
                }
                // The record tab's label, set by the last question-set or paper tab click, chooses
                // which list is shown.
                if (findViewById<MyTextView>(R.id.tv_paper_record).text.equals("试卷记录")) {
                    recordAdapter.setList(examList)
                } else {
                    recordAdapter.setList(seriesList)
                }
            }
        })
    }

    /**
     * Always refreshes the categories. For the first reply it requests the selected category's
     * question sets instead of showing the list; later replies fill the grid.
     */
    private fun showSeriesHomeLayout() {
        cateAdapter.setList(seriesHomeBean?.cate)
        if(isFirstEnter){
            loadSeriesOfQuestions()
        }else {
            taoTiAdapter.setList(seriesHomeBean?.list)
        }
        isFirstEnter = false
    }


    /**
     * One pay dialog from CenterPayDialog.getInstance serves both the paper order and the
     * membership order flows.
     */
    internal val payDialog by lazy { CenterPayDialog.getInstance(this) }
    /**
     * Order being paid; the payDialog callback reads its orderID.
     */
    private var mCourseOrderBean:CreateCourseOrderBean = CreateCourseOrderBean()

    /**
     * Separate view model instances for the membership and balance requests and for the channel
     * payment request; their replies are observed in initObserver.
     */
    private val mineViewModel by lazy {
        MineViewModel()
    }

    private val masterViewModel by lazy {
        MasterViewModel()
    }

    /**
     * Runs on the main thread for EventBus PaySuccess posts and is also called directly by the
     * balance result observer. A membership payment reloads papers only on the paper tab, while a
     * paper payment always reloads them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess?) {
        // Exceptions from the realtime login are ignored so the steps below still run.
        try {
            loginEMCRealtime(
                getG_UID(this),
                "支付成功登录"
            )

        } catch (e: Exception) {
        }
        // Stops if the activity has already finished.
        if (!ActivityUtils.isActivityAlive(this)) return
        // payPageSign, set when an order reply opened payDialog, picks the follow-up; any other
        // value does nothing.
        if (TextUtils.equals(appInstance()?.payPageSign,"BUY_MEMBER_SHIP")) {
            showShortMsg("支付成功", this) {
                payDialog?.dismiss()
                if (labelIndex == 1) {
                    loadPaperTestData()
                }
            }
        }else if(TextUtils.equals(appInstance()?.payPageSign,"PAY_TEST_PAPER")){
            showShortMsg("支付成功", this) {
                payDialog?.dismiss()
                loadPaperTestData()
            }
        }
    }


    /**
     * Requests papers for the selected category and tag. termid is left out when the category is
     * missing or its id is empty, and TagID is left out when tagId is -1.
     */
    fun loadPaperTestData() {
        val map = HashMap<String, String>()
        val s1 = seriesHomeBean?.cate?.getOrNull(checkCateIndex)?.id
        if (!TextUtils.isEmpty(s1)) {
            map["termid"] = s1.toString()
        }
        if (tagId != -1) {
            map["TagID"] = tagId.toString()
        }
        vm?.getExamPaper(map)
    }


    /**
     * Requests the question-set list for the selected category, plus TagID when a tag is chosen.
     * The reply is a seriesHomeBean, handled through showSeriesHomeLayout.
     */
    fun loadSeriesOfQuestions() {
        val map = HashMap<String, String>()
        if (checkCateIndex != -1) {
            val termID = seriesHomeBean?.cate?.getOrNull(checkCateIndex)?.id
            termId = termID.toString()
            map["termid"] = termID.toString()
            if (tagId != -1) {
                map["TagID"] = tagId.toString()
            }
        } else {
            map["termid"] = "MYQ"
        }
        vm?.getSeriesHomeData(map)
    }

    private var termId:String? = null
    /**
     * Requests the user's records for the selected category and tag; the reply arrives as
     * examListBean.
     */
    fun loadMyExamRecord() {
        val map = HashMap<String, String>()
        val termID = seriesHomeBean?.cate?.getOrNull(checkCateIndex)?.id
        map["termid"] = termID.toString()
        if (tagId != -1) {
            map["TagID"] = tagId.toString()
        }
        vm?.myExamList(map)
    }

}
