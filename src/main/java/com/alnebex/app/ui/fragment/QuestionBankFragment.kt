/*
 * Shows a question bank for one selected term. The last chosen term is read back from stored
 * preferences, and the view model is asked for the term list, then that term's details, then the
 * daily question. A single LiveData observer handles each field of the UI model and pushes the
 * results into an Epoxy controller that builds the list. Clicks reported by the controller open a
 * term picker, start other activities with a TransBean payload, or send clock-in requests. A
 * banner image dialog appears at most once per configured number of days, tracked by a stored
 * timestamp.
 */
package com.alnebex.app.ui.fragment

import android.graphics.Color
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.bean.tk.DailyQusetion
import com.alnebex.app.dialog.ImageDialog
import com.alnebex.app.entity.AlertBanner
import com.alnebex.app.entity.BannerItemBean
import com.alnebex.app.entity.QuesBankBean
import com.alnebex.app.entity.QuesLevelBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.QuesBankDetailsController
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.getG_QUESTION_TERM_ID
import com.alnebex.app.ext.getG_QUESTION_TERM_NAME
import com.alnebex.app.ext.getG_UQuestionbankdialog
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.isAuditSwitch
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.needLoginIISuccessCallback
import com.alnebex.app.ext.setG_QUESTION_TERM_ID
import com.alnebex.app.ext.setG_QUESTION_TERM_NAME
import com.alnebex.app.ext.setG_UQuestionbankdialog
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.ui.activity.ErrorListActivity
import com.alnebex.app.ui.activity.ExaminationStartPageActivity
import com.alnebex.app.ui.activity.MainActivity
import com.alnebex.app.ui.activity.NewTermListActivity
import com.alnebex.app.ui.activity.RankListActivity
import com.alnebex.app.ui.activity.ReviewClassActivity
import com.alnebex.app.ui.activity.SeriesExaminationPortraitActivity
import com.alnebex.app.ui.activity.SetTopicActivity
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.Calendar

class QuestionBankFragment : BaseVmFragment<QAViewModel>() {

    /**
     * Built on the first switchTerm call and checked with isInitialized, so it is configured only
     * once.
     */
    private lateinit var ssOptions: OptionsPickerView<String>
    /**
     * Filled from mTermList only while empty, so its indexes follow mTermList's order at that
     * moment and later term-list responses do not change it.
     */
    var ssOptionsItems = mutableListOf<String>()
    /**
     * Holds the last daily question received. It is copied into each new details config so the
     * daily entry survives a details reload, and goReverseEnter reads it.
     */
    private var dailyQusetion: DailyQusetion? = null

    fun getDailyQusetion(): DailyQusetion? {
        return dailyQusetion
    }

    fun setDailyQusetion(dailyQusetion: DailyQusetion?) {
        this.dailyQusetion = dailyQusetion
    }

    /**
     * The selected term. It stays null until it is restored from storage, picked in the picker, or
     * defaulted to the first term of the list. getQuestionDetails sends its id as termid.
     */
    internal var ssStr: TermItemBean? = null

    /**
     * The latest details response. Its config also carries alert, alertURL and the daily question,
     * which the click handlers read.
     */
    internal var mQuestionBankBean: QuesBankBean? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_question_bank
    }

    override fun createVm(): QAViewModel {
        return QAViewModel()
    }

    /**
     * When both stored values are present, the details and the term list are requested together.
     * Because ssStr is then already set, the term-list branch of the observer does not request the
     * details a second time.
     */
    override fun fetchData() {
        val mLlMainLayout = requireView().findViewById<SmartRefreshLayout>(R.id.mLlMainLayout)
        showViewLoadSir(mLlMainLayout)
        val g_QUESTION_TERM_NAME = getG_QUESTION_TERM_NAME()
        val g_QUESTION_TERM_ID = getG_QUESTION_TERM_ID()
        if (!TextUtils.isEmpty(g_QUESTION_TERM_NAME) && !TextUtils.isEmpty(g_QUESTION_TERM_ID)) {
            ssStr = TermItemBean()
            ssStr?.id = g_QUESTION_TERM_ID
            ssStr?.name = g_QUESTION_TERM_NAME
            getQuestionDetails()
        }
        getTermList()
    }

    fun getQuestionDetails() {

        // Stored values are read again on every call so they take priority over ssStr. The picker
        // writes them before it calls here, so both stay in step.
        val g_QUESTION_TERM_NAME = getG_QUESTION_TERM_NAME()
        val g_QUESTION_TERM_ID = getG_QUESTION_TERM_ID()
        if (!TextUtils.isEmpty(g_QUESTION_TERM_NAME) && !TextUtils.isEmpty(g_QUESTION_TERM_ID)) {
            ssStr = TermItemBean()
            ssStr?.id = g_QUESTION_TERM_ID
            ssStr?.name = g_QUESTION_TERM_NAME
        }

        val map = HashMap<String, String>()
        // With no stored term and nothing selected yet, the term list is requested instead. The
        // observer then selects its first term and calls back here.
        if (ssStr == null) {
            getTermList()
            return
        }
        map["termid"] = ssStr?.id.toString()
        vm?.getQuestionDetails(map)
    }

    /**
     * Each term-list response is appended to this list, and the list is never cleared.
     */
    internal val mTermList: MutableList<TermItemBean> = mutableListOf()

    /**
     * A single instance is shared by onCreateV, which attaches it and its click listener, and by
     * the observer, which feeds it data.
     */
    val controller: QuesBankDetailsController by lazy {
        QuesBankDetailsController()
    }

    override fun initObserver() {
        super.initObserver()

        // Each field of the UI model is handled on its own, so a single emission can run several
        // branches.
        vm?.liveData?.observe(this) { uiModel ->
            uiModel?.termList?.let { termItemList ->
                Log.e("TAG", "initObserver: termList size:${termItemList.size}")
                mTermList.addAll(termItemList)
                hideViewLoadSir()
                // A default is chosen only when nothing is selected yet. It is not written to
                // storage, so getQuestionDetails keeps this ssStr because the stored values are
                // empty.
                if (mTermList.isNotEmpty() && ssStr == null) {
                    ssStr = mTermList[0]

                    getQuestionDetails()
                }
            }

            uiModel?.quesBankBean?.let { quesBankBean ->
                hideViewLoadSir()
                // Ends the pull-to-refresh animation that the refresh listener in onCreateV
                // started.
                requireView().findViewById<SmartRefreshLayout>(R.id.mLlMainLayout).finishRefresh()
                //弹窗

                val alertBanner = quesBankBean.config?.alertBanner
                // Any exception from the dialog, including a missing repeatDay, is swallowed so
                // the details still render.
                if (alertBanner != null && !alertBanner.img.isNullOrEmpty()) {
                    try {
                        extracted(alertBanner)
                    } catch (e: Exception) {
                    }

                }
                mQuestionBankBean = quesBankBean
                // alert and alertURL come from the top level of the response and are moved into
                // config. Case 104 of clickTopItem opens this alertURL.
                mQuestionBankBean?.config?.alert = quesBankBean.alert
                mQuestionBankBean?.config?.alertURL = quesBankBean.alertURL
                if (dailyQusetion != null) {
                    mQuestionBankBean?.config?.dailyQusetion = dailyQusetion
                }
                controller.setQuesBankBeanToView(quesBankBean)
                // Details are only requested from getQuestionDetails after ssStr is set, and the
                // non-null assertion relies on that.
                controller.setTermBeanToView(ssStr!!)
                // Every details load, including a pull-to-refresh, also reloads the daily
                // question.
                getDailyQuestion()
            }

            uiModel?.dailyQusetion?.let { daily ->
                hideViewLoadSir()
                // The daily question is merged into the current details and kept in the field, so
                // later detail loads reuse it.
                mQuestionBankBean?.config?.dailyQusetion = daily
                dailyQusetion = daily
                mQuestionBankBean?.let {
                    controller.setQuesBankBeanToView(it)
                }
                controller.setTermBeanToView(ssStr!!)
                controller.notifyModelChanged(0)
            }

            uiModel?.changeStatus?.let {
                if (it) {

                }
            }

        }
    }

    /**
     * 获取题库
     */
    private fun getTermList() {
        // These are fixed request parameters; the only input that varies anywhere in this class is
        // termid.
        val map = HashMap<String, String>()
        map["fun"] = "2"
        map["type"] = "1"
        vm?.getQuestionTermList(map)
    }

    /**
     * 获取每日一练
     */
    fun getDailyQuestion() {
        val map = HashMap<String, String>()
        vm?.getQuestionDaily(map)
    }

    /**
     * Left empty, so showing or hiding the fragment triggers no reload.
     */
    override fun onShow(show: Boolean) {

    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        val toolLine = requireView().findViewById<View>(R.id.toolbarLine)
        toolLine?.gone()
        val commonBack = requireView().findViewById<FrameLayout>(R.id.commonBack)
        commonBack?.inVisible()
        sTitle("题库")
        val rvView: MyEpoxyRecyclerView = requireView().findViewById(R.id.recycler_view)
        rvView.setControllerAndBuildModels(controller)
        val mLlMainLayout = requireView().findViewById<SmartRefreshLayout>(R.id.mLlMainLayout)
        // Pull-to-refresh reloads only the details, and those in turn reload the daily question.
        // Load-more is ended at once because nothing is paged.
        mLlMainLayout.setOnRefreshListener { refresh ->
            getQuestionDetails()
        }
        mLlMainLayout.setOnLoadMoreListener { refresh ->
            requireView().findViewById<SmartRefreshLayout>(R.id.mLlMainLayout).finishLoadMore()
        }
        controller.setOnQaBankClickListener(object : QuesBankDetailsController.OnQaBankClickListener {
            override fun switchTerm() {
                if (ssOptionsItems.isEmpty()) {
                    mTermList.forEach {
                        ssOptionsItems.add(it.name ?: "")
                    }
                }
                if (!::ssOptions.isInitialized) {
                    ssOptions = OptionsPickerBuilder(
                        context
                    ) { options1, option2, options3, v ->
                        val str: String = if (ssOptionsItems.size > 0) ssOptionsItems[options1] else ""
                        mTermList.forEach {
                            if (TextUtils.equals(it.name, str)) {
                                ssStr = it
                                setG_QUESTION_TERM_NAME(it.name.toString())
                                setG_QUESTION_TERM_ID(it.id.toString())
                            }
                        }
                        if (ssStr != null) {
                            getQuestionDetails()
                        }
                    }.setSubmitText("确定") //确定按钮文字
                        .setSubmitColor(Color.parseColor("#181A26")) //确定按钮文字颜色
                        .setCancelText("取消") //取消按钮文字
                        .setTitleText("") //标题
                        .setBgColor(0x01000000) //滚轮背景颜色
                        .setContentTextSize(16) //设置滚轮文字大小
                        .setLabels("", "", "").setCyclic(false, false, false).setSelectOptions(0, 0, 0)
                        .setOutSideCancelable(true)
                        .isDialog(false).build()
                    // Items are set only when the picker is created, so the picker keeps the list
                    // contents it had on the first open.
                    ssOptions.setPicker(ssOptionsItems)
                }
                ssOptions.show()

            }

            override fun clickTopItem(type: Int) {
                when (type) {
                    1 -> {
                        if (ssStr == null) {
                            ToastUtils.showShort("请先选择术数")
                            return
                        }
                        // The rank page receives names and levels as parallel lists in the same
                        // order as the details list. A null name or level throws, and the catch
                        // then skips the navigation.
                        if (mQuestionBankBean?.list.isNullOrEmpty()) {
                            ToastUtils.showShort("数据异常")
                            return
                        }
                        val intent = Intent(getMActivity(), RankListActivity::class.java)
                        try {
                            val tranBean = TransBean()
                            tranBean.aValue = ssStr?.id
                            tranBean.bValue = ssStr?.name
                            val names = mutableListOf<String>()
                            val levels = mutableListOf<String>()

                            mQuestionBankBean?.let { bean ->
                                bean.list?.let { list ->
                                    list.forEach {
                                        names.add(it?.name!!)
                                        levels.add(it.level!!)
                                    }
                                }

                            }
                            tranBean.pValue = names
                            tranBean.qValue = levels
                            intent.putExtra("data", tranBean)
                            ActivityUtils.startActivity(intent)
                        } catch (e: Exception) {
                        }

                    }

                    2 -> {
                        ActivityUtils.startActivity(ErrorListActivity::class.java)
                    }

                    3 -> {
                        ActivityUtils.startActivity(NewTermListActivity::class.java)
                    }

                    4 -> {
                        // With the audit switch on, the user goes to the home fragment instead.
                        // This cast assumes the fragment is hosted by MainActivity.
                        if (isAuditSwitch()) {
                            (mActivity as MainActivity).goHomeFragment()
                        } else {
                            ActivityUtils.startActivity(SetTopicActivity::class.java)
                        }
                    }

                    5 -> {
                        if (isAuditSwitch()) {
                            (mActivity as MainActivity).goHomeFragment()
                        } else {
                            ActivityUtils.startActivity(SeriesExaminationPortraitActivity::class.java)
                        }
                    }
                    //逆袭入口
                    101 -> {
                        goReverseEnter()
                    }

                    // Cases 102 and 103 send the same request and differ only in the status sent,
                    // 1 or 0.
                    102 -> {
                        enableClockIn(1)
                    }
                    103 -> {
                        enableClockIn(0)
                    }
                    104 -> {
                        mActivity.jump2NextPage(mQuestionBankBean?.config?.alertURL)
                    }
                }
            }

            override fun clickBannerItem(bean: BannerItemBean) {
                mActivity.jump2NextPage(bean.url)
            }

            override fun clickItemBean(data: QuesLevelBean) {
                data?.let {
                    // Status "0" blocks entry, and the toast names the entry just before the last
                    // item with the same name. For example, with the list [L1, L2, L3] and L3
                    // clicked, level is 2 and the toast names L2. A match at index 0, or no match,
                    // makes get(-1) throw, and the catch then shows nothing.
                    if (TextUtils.equals("0", it.status)) {
                        try {
                            // index of the last level with the same name, 0 if none
                            var level = 0
                            mQuestionBankBean?.list?.forEachIndexed { index, item ->
                                if (TextUtils.equals(item?.name, it.name)) {
                                    level = index
                                }
                            }
                            ToastUtils.showShort("请先通过${mQuestionBankBean?.let { bean -> bean.list?.get(level - 1)?.name }}")
                        } catch (e: Exception) {
                        }

                    } else {
                        // An open level starts the exam page with the selected term id, the
                        // clicked level, and a title built from the term name.
                        val intent = Intent(getMActivity(), ExaminationStartPageActivity::class.java)
                        val tranBean = TransBean()
                        tranBean.aValue = ssStr?.id
                        tranBean.bValue = it.level
                        tranBean.dValue = "示例题库-${ssStr?.name}"
                        intent.putExtra("data", tranBean)
                        ActivityUtils.startActivity(intent)
                    }
                }
            }
        })
    }

    fun enableClockIn(status: Int) {
        val map = HashMap<String, String>()
        map["status"] = status.toString()
        vm?.userClickClock(map)
    }

    /**
     * Returns early when needLoginIISuccessCallback returns true. Otherwise it needs a daily
     * question whose cid is present and not "0". A null daily question or null cid gives a null
     * string, which TextUtils.isEmpty treats as empty.
     */
    internal fun goReverseEnter() {
        if (needLoginIISuccessCallback()) {
            return
        }
        if (TextUtils.isEmpty(dailyQusetion?.cid?.toString()) || TextUtils.equals("0", dailyQusetion?.cid?.toString())) {
            ToastUtils.showShort("请先学课程后再复习")
            return
        }
        val intent = Intent(mActivity, ReviewClassActivity::class.java)
        val tranBean = TransBean()
        tranBean.aValue = dailyQusetion?.cid.toString()
        tranBean.bValue = dailyQusetion?.ccid.toString()
        tranBean.cValue = "-100"
        tranBean.iValue = 0
        intent.putExtra("data", tranBean)
        ActivityUtils.startActivity(intent)
    }

    /**
     * Shows the banner dialog when the repeat interval has passed. Clicking the image closes the
     * dialog, sets the global PAY_CHANNEL, and then follows the banner URL.
     */
    private fun extracted(alertBanner: AlertBanner) {
        val g_UQuestionbankdialog = getG_UQuestionbankdialog()
        if (shouldShowAlert(g_UQuestionbankdialog, alertBanner.repeatDay!!)) {
            // The time is saved before the dialog is shown, so the interval counts from this
            // attempt even if showing the dialog fails later.
            setG_UQuestionbankdialog(System.currentTimeMillis())
            val imageDialog = ImageDialog(mActivity)
            imageDialog.show()
            alertBanner.img?.let {
                imageDialog.setData(it)
            }
            imageDialog.setCallback {
                imageDialog.dismiss()
                val url = alertBanner.url
                MyConstants.PAY_CHANNEL = "question-banner"
                mActivity.jump2NextPage(url)
            }
        }
    }

    /**
     * A stored time of 0 means the banner has never been shown. Otherwise it shows again once the
     * current time reaches the last time plus everySomeDay calendar days; Calendar carries the
     * addition over month ends. For example, a last time of 10:00 on March 30 with everySomeDay 3
     * allows the banner again from 10:00 on April 2. With everySomeDay 0 the result is always
     * true.
     */
    private fun shouldShowAlert(lastAlertTime: Long, everySomeDay: Int): Boolean {
        if (lastAlertTime == 0L) {
            return true
        }
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = lastAlertTime
        calendar.add(Calendar.DAY_OF_MONTH, everySomeDay)
        val currentTime = System.currentTimeMillis()
        return currentTime >= calendar.timeInMillis
    }

}
