/*
 * Shows a portrait screen of question series and test papers by term, with a banner, a horizontal
 * term strip, a two-column list, a side settings panel and a payment dialog. Loading runs in two
 * steps: fetchData asks QAViewModel for home data with no term, and the observer stores it, fills
 * the banner and term strip, then on the first reply requests the selected term, whose reply fills
 * the grid. Tab and term taps set labelIndex and checkCateIndex, which decide whether
 * loadSeriesOfQuestions or loadPaperTestData runs. An exam order reply opens the pay dialog, which
 * pays from balance through MineViewModel or fetches channel data through MasterViewModel;
 * paySuccess, also an EventBus subscriber, then reloads the paper list.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.DeviceUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.BannerAdapter
import com.alnebex.app.adapter.SeriesListAdapter
import com.alnebex.app.adapter.TKTermTagAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.AnsweringInstructionsPortraitDialog
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CreateCourseOrderBean
import com.alnebex.app.entity.PaperTestBeanList
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.PlateSettingBean
import com.alnebex.app.entity.SeriesHomeBean
import com.alnebex.app.entity.SeriesItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getG_HAV_TAOTI
import com.alnebex.app.ext.setG_HAV_TAOTI
import com.alnebex.app.ext.getG_UID
import com.alnebex.app.ext.loginEMCRealtime
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.visible
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.view.MyTextView
import com.alnebex.app.ui.shijuantaoti.SeriesRecordActivity
import com.alnebex.app.ui.shijuantaoti.TestPaperRecordActivity

import java.math.BigDecimal

import kotlinx.android.synthetic.main.activity_series_examination_portrait.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 套题与试卷列表（竖屏）
 */
class SeriesExaminationPortraitActivity : BaseVmActivity<QAViewModel>() {

    /**
     * Holds the last paperTestBeanList delivered by the QAViewModel observer.
     */
    private var testPaperListBean: PaperTestBeanList? = null
    /**
     * Home data after the observer has dropped the "MYQ" term and set index and isCheck on each
     * term; both loaders read term IDs from its cate, and the record pages get cate as JSON.
     */
    var seriesHomeBean: SeriesHomeBean? = null
    /**
     * Position in the filtered cate list; it survives home-data refreshes, so isCheck is
     * recomputed against it on each reply, and -1 makes loadSeriesOfQuestions ask for "MYQ".
     */
    private var checkCateIndex: Int = 0

    /**
     * True after fetchData so the first home reply triggers a term request; showSeriesHomeLayout
     * clears it, so the next reply fills the grid from its own list instead of requesting again.
     */
    private var isFirstEnter: Boolean = true

    private val cateAdapter by lazy<TKTermTagAdapter> {
        TKTermTagAdapter(R.layout.item_tk_term_tag_bottom_point)
    }

    /**
     * One dialog instance is reused for every order; its callbacks are registered once in
     * initListener.
     */
    private val payDialog: PayDialog? by lazy { PayDialog.getInstance(this) }

    /**
     * Shared by both tabs: series replies and exam-list replies both end up in this adapter.
     */
    private val taoTiAdapter by lazy<SeriesListAdapter> {
        SeriesListAdapter(R.layout.item_series_list_new)
    }
    private var answerInstructionsDialog: AnsweringInstructionsPortraitDialog? = null

    private val bannerAdapter by lazy<BannerAdapter> { BannerAdapter(this) }

    private val mineViewModel: MineViewModel by lazy {
        MineViewModel()
    }
    private val masterViewModel: MasterViewModel by lazy { MasterViewModel() }

    /**
     * 支付订单
     */
    private var mCourseOrderBean: CreateCourseOrderBean? = CreateCourseOrderBean()
    /**
     * Term ID last requested by loadSeriesOfQuestions.
     */
    private var termId: String? = null

    /**
     * Reused buffer for exam-list replies; cleared before each refill so items from an earlier
     * term do not remain.
     */
    private var mySeriesList: MutableList<SeriesItemBean> = mutableListOf()

    override fun fetchData() {
        super.fetchData()
        // Reset so the reply to this term-less request is treated as a first entry and leads to a
        // term-specific request.
        isFirstEnter = true
        val map = hashMapOf<String, String>()
        vm?.getSeriesHomeData(map)
    }

    override fun createVm(): QAViewModel = QAViewModel()

    override fun onCreateV(savedInstanceState: Bundle?) {
        // EventBus rejects a second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        iv_back.setOnClickListener { finish() }

        if (DeviceUtils.isTablet()) {
            mBanner.layoutParams.height = getDp(200)
        }

        rv_term.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_term.adapter = cateAdapter
        mRvRightList.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        mRvRightList.adapter = taoTiAdapter

        // Banner keeps a fixed ratio: e.g. 1080 px wide with 15 dp = 45 px gives 1080 − 90 = 990
        // px, and 990 / 3.224 ≈ 307 px high.
        val margin = getDp(15)
        val width = this.getScreenWidth()
        val bannerWidth = width - 2 * margin
        val height = (bannerWidth / 3.224).toInt()

        // These params are assigned after the tablet branch, so the computed height is the one
        // that stays.
        mBanner.layoutParams = (mBanner.layoutParams as FrameLayout.LayoutParams).apply {
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
            this.height = height
        }

        mBanner.adapter = bannerAdapter
        bannerAdapter.setOnBannerItemClickListener { position, bannerBean ->
            jump2NextPage(bannerBean?.url)
        }

        initListener()

        initSettingLayout()
    }

    // 监听事件
    private fun initListener() {

        // Toggles the side settings panel built in initSettingLayout.
        mFlTitleMore.singleClickListener {
            if (mLlRwList.visibility == View.VISIBLE) {
                mLlRwList.gone()
            } else {
                mLlRwList.visible()
            }
        }

        /**
         * 切换标签
         */
        tv_series.singleClickListener {
            tv_series.setBackgroundResource(R.drawable.shape_btn_round25)
            tv_series.setTextColor(resources.getColor(R.color.white))
            tv_paper_test.setBackgroundResource(0)
            tv_paper_test.setTextColor(resources.getColor(R.color.color_5D5D5D))
            // 0 means the series tab; category taps and pay success read this to pick the loader.
            labelIndex = 0

            loadSeriesOfQuestions()
        }
        tv_paper_test.singleClickListener {
            tv_series.setBackgroundResource(0)
            tv_paper_test.setBackgroundResource(R.drawable.shape_btn_round25)
            tv_paper_test.setTextColor(resources.getColor(R.color.white))
            tv_series.setTextColor(resources.getColor(R.color.color_5D5D5D))
            labelIndex = 1

            loadPaperTestData()

            // The paper tab hides this row; the series tab handler leaves it as it is.
            ll_tt_hs.gone()
        }

        //套题版本
        sw_click.isSelected = getG_HAV_TAOTI()
        // Persists the flag and mirrors it on the switch; the grid item click reads it to choose
        // which exam page to open.
        sw_click.singleClickListener {
            setG_HAV_TAOTI(!sw_click.isSelected)
            sw_click.isSelected = !sw_click.isSelected
        }
        cateAdapter.setSeriesCateClickListener(object : TKTermTagAdapter.SeriesCateClickListener {
            override fun clickCateItem(pos: Int) {
                // Tapping the already-selected term does nothing, so no duplicate request is sent.
                if (checkCateIndex != pos) {
                    checkCateIndex = pos
                    seriesHomeBean?.cate?.forEachIndexed { index, seriesCateItemBean ->
                        seriesCateItemBean.index = index
                        seriesCateItemBean.isCheck = (checkCateIndex == seriesCateItemBean.index)
                    }

                    cateAdapter.setList(seriesHomeBean?.cate)

                    when (labelIndex) {
                        0 -> loadSeriesOfQuestions()
                        1 -> loadPaperTestData()
                    }
                }
            }
        })

        // The flag picks the page and the extra format: a raw "qsid" string, or a TransBean
        // carrying the qsid in aValue.
        taoTiAdapter.setOnItemClickListener { adapter, view, position ->
            if (getG_HAV_TAOTI()) {
                val intent = Intent(this, NewSeriesExaminationOnGoingActivity::class.java)
                intent.putExtra("qsid", taoTiAdapter.data[position].qsid)

                ActivityUtils.startActivity(intent)
            } else {
                val intent = Intent(this, SeriesExaminationOnGoingActivity::class.java)
                intent.putExtra("data", TransBean().apply {
                    aValue = taoTiAdapter.data[position].qsid
                })
                ActivityUtils.startActivity(intent)
            }
        }

        // Request code 1098 pairs with the check in onActivityResult, which also expects result
        // code 1099.
        payDialog?.setCheckCouponCallback { position ->
            val intent = Intent(this, CheckUserCouponActivity::class.java)
            intent.putExtra("data", TransBean().apply {
                coupListValue = mCourseOrderBean?.couponList
            })
            ActivityUtils.startActivityForResult(this, intent, 1098)
        }

        //确认支付
        payDialog?.setCallback { pos ->
            if (payDialog?.payByBalance() == true) {
                // Balance payment sends the order ID as doid and adds sbmid only when a coupon was
                // picked.
                val map: HashMap<String, String> = HashMap()
                map["doid"] = mCourseOrderBean?.orderID.toString()
                if (checkCoupon != null) {
                    map["sbmid"] = checkCoupon?.sbmid.toString()
                }
                mineViewModel.payBalance(map)
            } else {
                getPayMsg()
            }
        }
    }

    // 侧边设置栏
    private fun initSettingLayout() {
        // Every entry has a non-empty param, so all three become rows; param picks the click
        // action.
        val listSetting: MutableList<PlateSettingBean> = ArrayList()

        listSetting.add(PlateSettingBean().apply { name = "套题记录"; param = "1" });
        listSetting.add(PlateSettingBean().apply { name = "试卷记录"; param = "2" });
        listSetting.add(PlateSettingBean().apply { name = "答题须知"; param = "3" })

        if (mLlRwList.childCount > 0) {
            mLlRwList.removeAllViews()
        }
        // Counts added rows so the divider is hidden only under the last one.
        var i: Int = 0
        for (tmp in listSetting) {
            if (!TextUtils.isEmpty(tmp.param)) {
                val groupItem = View.inflate(this, R.layout.layout_plate_setting_item, null)
                val mTvItem = groupItem.findViewById<MyTextView>(R.id.mTvItem)
                val mViewItem = groupItem.findViewById<View>(R.id.mViewItem)
                i++
                if (i == listSetting.size) {
                    mViewItem.gone()
                } else {
                    mViewItem.visible()
                }
                mTvItem.text = tmp.name
                groupItem.singleClickListener {
                    // The panel closes before any action runs.
                    mLlRwList.gone()

                    when (tmp.param) {
                        "1" -> {
                            val intent = Intent(this, SeriesRecordActivity::class.java)
                            // Record pages receive the filtered term list as JSON, so they see the
                            // same terms as this screen.
                            intent.putExtra("data", JSON.toJSONString(seriesHomeBean?.cate))
                            ActivityUtils.startActivity(intent)
                        }
                        "2" -> {
                            val intent = Intent(this, TestPaperRecordActivity::class.java)
                            intent.putExtra("data", JSON.toJSONString(seriesHomeBean?.cate))
                            ActivityUtils.startActivity(intent)
                        }
                        "3" -> {
                            //答题须知获取
                            vm?.getAnsweringInstructions()
                        }
                        else -> {
                        }
                    }
                }
                mLlRwList.addView(groupItem)
            }
        }
    }

    private var checkCoupon: CouponItemBean? = null

    /**
     * 发起支付请求
     */
    private fun getPayMsg() {
        try {
            // Converts the yuan price to fen with BigDecimal: "12.5" × 100 gives "1250.0"; a
            // missing price becomes "0", and a non-numeric string throws, which the catch turns
            // into a failure message.
            val params = HashMap<String, String>()
            params["order_no"] = mCourseOrderBean?.orderID.toString()
            val payPriceStr: String = payDialog?.getFormerPayPrice()?.toString() ?: "0"
            val payPriceDec = BigDecimal(payPriceStr)
            val payPriceFenStr = payPriceDec.multiply(BigDecimal.valueOf(100)).toString()
            params["amount"] = payPriceFenStr
            // An unset channel is sent as an empty string.
            params["channel"] = payDialog?.channel ?: ""
            if (checkCoupon != null) {
                params["sbmid"] = checkCoupon?.sbmid.toString()
            }
            masterViewModel.getPayMsg(params)
        } catch (e: Exception) {
            showShortMsg("支付失败")
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both codes must match; the picked coupon is kept for the sbmid field of either payment
        // path and the dialog is re-priced from the order amount.
        if (requestCode == 1098 && resultCode == 1099) {
            val bean: CouponItemBean = data?.getSerializableExtra("data") as CouponItemBean
            checkCoupon = bean

            payDialog?.setCouponShow(bean)
            payDialog?.setPrice(mCourseOrderBean?.amount)
        }
    }

    private var payPrice: String? = null
    private var payTitle: String? = null

    override fun initObserver() {
        super.initObserver()
        // A channel payment reply clears the loading state and hands the result to the dialog; an
        // exception from pay shows a failure message.
        masterViewModel.liveData.observe(this, Observer {
            it?.payResultDataVo?.let {
                hideLoading2()
                val payResultBean = it
                try {
                    payDialog?.pay(payResultBean)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
        })

        // Balance payment has no EventBus event, so a PaySuccess with platform "YE" is built and
        // paySuccess is called directly; a false result only clears loading.
        mineViewModel.liveData.observe(this, {
            it?.paySuccessBean?.let {
                hideLoading2()
                if (it) {
                    val success: PaySuccess = PaySuccess()
                    success.platform = "YE"
                    paySuccess(success)
                }
            }
        })

        // One LiveData carries several optional fields; each block below handles its own field
        // independently of the others.
        vm?.liveData?.observe(this) {
            it?.noticeList?.let {
                // A new dialog is built for every reply and replaces the stored reference.
                val dialogPortrait = AnsweringInstructionsPortraitDialog(this)
                answerInstructionsDialog = dialogPortrait

                answerInstructionsDialog?.show()
                answerInstructionsDialog?.setData(it)
            }

            it?.examOrderBean?.let { examOrderBean ->
                mCourseOrderBean = examOrderBean
                // paySuccess reads this sign to decide whether to reload the paper list.
                appInstance()?.payPageSign = "PAY_TEST_PAPER"

                payDialog?.show()
                payDialog?.useStyle = 6

                // Without a paper title the dialog keeps its own title rather than showing "null".
                payTitle?.let { payDialog?.setPayTitle(it) }

                examOrderBean.couponList?.let {
                    if (it.isNotEmpty()) {
                        var couponList = examOrderBean.couponList
                        if (couponList == null) {
                            couponList = mutableListOf()
                        }
                        payDialog?.showCouponLayout(couponList)
                    }
                }

                payDialog?.setPrice(examOrderBean.amount)
            }

            it?.seriesHomeBean?.let { seriesHome ->
                val title: String? = seriesHome.title
                if (title.isNullOrEmpty()) {
                    mLlTip.gone()
                } else {
                    mLlTip.visible()
                    mTvTitle.text = seriesHome.title
                }

                // "MYQ" is never shown as a term; it is only requested when checkCateIndex is -1.
                seriesHome.cate = seriesHome.cate?.filter {
                    !TextUtils.equals("MYQ", it.ID)
                }
                // index and isCheck let the term adapter mark the term at checkCateIndex as
                // selected.
                seriesHome.cate?.forEachIndexed { index, seriesCateItemBean ->
                    seriesCateItemBean.index = index
                    seriesCateItemBean.isCheck = (checkCateIndex == seriesCateItemBean.index)
                }
                this.seriesHomeBean = seriesHome
                showSeriesHomeLayout()
            }
            it?.paperTestBeanList?.let {
                hideViewLoadSir()
                testPaperListBean = it
            }
            // Each exam entry is copied into a SeriesItemBean, with QSID and People turned into
            // strings, so the series grid adapter can show it.
            it.examListBean?.let {
                mySeriesList.clear()
                it.seriesList?.forEach { seriesItem ->
                    val bean = SeriesItemBean()

                    bean.qsid = seriesItem.QSID.toString()
                    bean.title = seriesItem.title
                    bean.termID = seriesItem.TermID
                    bean.thumbnail = seriesItem.Thumbnail
                    bean.amount = seriesItem.Amount
                    bean.termName = seriesItem.termName
                    bean.imgSize = seriesItem.ImgSize
                    bean.people = seriesItem.People.toString()
                    bean.score = seriesItem.score

                    mySeriesList.add(bean)
                }

                taoTiAdapter.setList(mySeriesList)
            }
        }
    }

    /**
     * Runs on the main thread for posted events and is also called from the balance observer. The
     * IM login is attempted first and any exception from it is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        try {
            // 支付成功，登录im
            loginEMCRealtime(getG_UID(), "支付成功登录")
        } catch (e: Exception) {
        }

        // A finished activity does not touch its dialog or reload.
        if (!ActivityUtils.isActivityAlive(this)) return
        // A membership purchase reloads papers only when the paper tab is open; a test-paper
        // purchase always reloads them.
        if (appInstance()?.payPageSign == "BUY_MEMBER_SHIP") {
            showShortMsg("支付成功", this) {
                payDialog?.dismiss()

                when (labelIndex) {
                    1 -> loadPaperTestData()
                    else -> {}
                }
            }
        } else if (appInstance()?.payPageSign == "PAY_TEST_PAPER") {
            showShortMsg("支付成功", this) {
                payDialog?.dismiss()

                loadPaperTestData()
            }
        }
    }

    private var labelIndex: Int = 0

    // 展示套题列表
    private fun showSeriesHomeLayout() {
        // The banner is refreshed only when the reply carries banner data.
        seriesHomeBean?.banner?.let {
            bannerAdapter.setData(it)
            bannerAdapter.notifyDataSetChanged()
        }

        cateAdapter.setList(seriesHomeBean?.cate)

        // The first reply carries no term yet, so the selected term is requested; later replies
        // already match a term and fill the grid directly.
        if (isFirstEnter) {
            loadSeriesOfQuestions()
        } else {
            taoTiAdapter.setList(seriesHomeBean?.list)
        }

        isFirstEnter = false
    }

    // 重置tab状态
    private fun resetCateData() {
        // Selects the first term and gives the adapter a fresh copy of the list.
        checkCateIndex = 0
        if (seriesHomeBean?.cate != null) {
            seriesHomeBean?.cate?.forEachIndexed { index, seriesCateItemBean ->
                seriesCateItemBean.isCheck = (index == 0)
            }
        }
        cateAdapter.setNewInstance(seriesHomeBean?.cate?.toMutableList())
    }

    // 获取套题列表
    fun loadSeriesOfQuestions() {
        val params = HashMap<String, String>()
        // The term request goes through the same getSeriesHomeData call as the first load, so its
        // reply passes through showSeriesHomeLayout.
        if (checkCateIndex != -1) {
            // When cate has no element at checkCateIndex, nothing is requested. termId keeps the term last requested.
            termId = seriesHomeBean?.cate?.getOrNull(checkCateIndex)?.ID ?: return
            params["termid"] = termId.toString() //获取最底部的原点对应的termid
        } else {
            params["termid"] = "MYQ"
        }
        vm?.getSeriesHomeData(params)
    }

    // 获取试卷测试列表
    fun loadPaperTestData() {
        val params = HashMap<String, String>()
        // Without a term at checkCateIndex, no request is sent.
        params["termid"] = seriesHomeBean?.cate?.getOrNull(checkCateIndex)?.ID ?: return
        vm?.myExamList(params)
    }

    override fun onDestroy() {
        // Unregistering here stops paySuccess from running for a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun getLayoutId(): Int = R.layout.activity_series_examination_portrait

}
