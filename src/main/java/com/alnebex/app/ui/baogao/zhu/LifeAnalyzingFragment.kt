/*
 * Shows a report screen for the chart described by the PlatePostBean in the arguments: getData
 * sends that bean's fields, plus the stored display settings, to PlateViewModel.getPPYunShi, and
 * LifeAnalyzingFragmentInitObserver receives the view model's liveData with this fragment as its
 * argument. A horizontal tab strip (muAdapter), the list mList and the child list arrayFragment
 * share one order, so a tab id maps through showPage to an index and refushFragment swaps the
 * child page shown in fl_container. The bottom button either saves the plate first, when the
 * loaded detail has no plid, or calls processData, which orders the selected report or hands the
 * tap to the child page. Payment goes through getPayMsg and PayDialogBaogao, and an EventBus
 * PaySuccess event clears the pre_* query fields and reloads. onCreateV must run before the first
 * onResume load, because it registers the EventBus subscriber and reads the arguments; onDestroy
 * unregisters.
 */
package com.alnebex.app.ui.baogao.zhu

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.GsonUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.adapter.baogao.BaoGaoButtonNewAdapter
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.bean.ShareBean
import com.alnebex.app.bean.baogao.CFCenterBean
import com.alnebex.app.bean.baogao.Detail
import com.alnebex.app.bean.baogao.NewPPReportMu
import com.alnebex.app.bean.baogao.ReportName
import com.alnebex.app.dialog.ConfirmZheFreeBGOrderDialog
import com.alnebex.app.dialog.ImageVipDialog
import com.alnebex.app.dialog.PayDialogBaogao
import com.alnebex.app.dialog.ShareCommonDialog
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.SaveSettingItemBean
import com.alnebex.app.entity.SaveSettingItemPostBean
import com.alnebex.app.ext.exitMyApp
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.getG_EC_SET
import com.alnebex.app.ext.setG_HPBAOGAO_BUY
import com.alnebex.app.ext.showLoading2
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.textAndColor
import com.alnebex.app.ext.loadImageAsBackground
import com.alnebex.app.interfaces.FragmentRefreshListener
import com.alnebex.app.mvvm.vm.CommonViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.ui.baogao.MarriageCompatibilityAnalysisFragment
import com.alnebex.app.ui.baogao.NameAnalysisFragment
import com.alnebex.app.ui.baogao.PhonePowerFragment
import com.google.gson.reflect.TypeToken
import java.math.BigDecimal
import kotlinx.android.synthetic.main.fragment_life_analyzing.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements FragmentRefreshListener, so a host can push a new PlatePostBean through refresh() and
 * reload the screen.
 */
class LifeAnalyzingFragment : BaseVmFragment<PlateViewModel>(), FragmentRefreshListener {
    /**
     * Left empty; the first load runs from onResume, and later loads come from pull-to-refresh,
     * refresh, refreshData and paySuccess.
     */
    override fun fetchData() {
    }

    override fun createVm(): PlateViewModel = PlateViewModel()

    override fun onDestroy() {
        super.onDestroy()
        // Guarded like the register call in onCreateV, so a view that is created again never
        // subscribes twice and a destroy never unregisters twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
    /**
     * Limits the automatic load in onResume to the first resume of this instance; later resumes
     * keep what is already shown.
     */
    private var hasLoadedData = false
    override fun getLayoutId(): Int = R.layout.fragment_life_analyzing
    /**
     * Supplies every query parameter in getData. refresh() replaces it, and refreshData and
     * paySuccess blank its surname, lastName, phone and year before reloading.
     */
    internal var mPlatePostBean: PlatePostBean? = null
    /**
     * Position of the shown page in both mList and arrayFragment. showPage sets it to -1 when no
     * entry has the requested id, and getOrNull(-1) in processData then yields null, so no child
     * handles the tap.
     */
    var index = 0
    /**
     * While this is null, the bottom button ignores taps; its detail.plid decides between
     * savePlate and processData.
     */
    internal var newReportBean: NewPPReportMu? = null
    /**
     * Kept in the same order as arrayFragment so that an id found here indexes the matching child
     * page.
     */
    internal var mList: List<ReportName>? = null
    internal val muAdapter: BaoGaoButtonNewAdapter by lazy { BaoGaoButtonNewAdapter() }
    internal val commonSDialog: ShareCommonDialog by lazy { ShareCommonDialog.getInstance(mActivity) }
    /**
     * The tab picked last. processData, getShareData, createOrderAll and paySuccess all read it,
     * so it must be set before the button or share action is used.
     */
    internal var currentReport: ReportName? = null
    override fun onCreateV(savedInstanceState: Bundle?) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        appInstance()?.payPageSign = "BUY_BAOGAO"
        arguments?.let {
            // The cast is to a non-null type, so the fragment needs arguments built by
            // newInstance; a bundle without this key fails here.
            mPlatePostBean = it.getSerializable("platePostBean") as PlatePostBean
        }

        // A horizontal list shows the report tabs as one scrolling row.
        nsvAllBaogao.layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        nsvAllBaogao.adapter = muAdapter
        initListener()
    }



    private fun initListener() {
        // Pull-to-refresh reloads with the current bean as it is and, unlike refreshData, keeps
        // the pre_* values.
        srl_refresh.setOnRefreshListener { getData() }
        tvFenXiang2.singleClickListener { ShareClickListener(this).invoke(it) }
        // A tab tap checks only the entry whose id matches and redraws the strip. It then shows
        // that page, records the tab as currentReport and sets the button for it. showPageById and
        // the banner clicks reach the same state.
        muAdapter.myBlock = {
            muAdapter.list?.forEach { page ->
                page?.check = (page?.id == it.id)
            }
            muAdapter.notifyDataSetChanged()
            showPage("${it.id}")
            currentReport = it
            showButton(it)
        }
        llSureButton.singleClickListener {
            // The button does nothing until a report response has set newReportBean.
            newReportBean ?: return@singleClickListener
            val plid = newReportBean?.detail?.plid
            // With no plid yet, the plate is saved through saveBZPlateResult instead of placing an
            // order.
            if (plid.isNullOrEmpty()) {
                savePlate()
            } else {
                processData()
            }
        }
    }

    /**
     * Runs only when a tab is selected; otherwise the loading indicator never shows and resouse is
     * never called. The report id is sent as activityType, and the loading indicator is hidden
     * before the result reaches resouse.
     */
    internal fun getShareData(resouse: (ShareBean) -> Unit) {
        val paramsBzFl = HashMap<String, String>()
        currentReport?.let {
            showLoading2()
            paramsBzFl["activityType"] = "${it.id}"
            commonViewModel?.getShareBaogaoDetails(paramsBzFl) { hideLoading2();resouse(it) }
        }
    }

    /**
     * Builds the save request from the loaded detail: termid "BZ", isme "0" and the pay channel
     * constant. The birthday sent is truedatestr when it is non-empty, else birthday.
     */
    private fun savePlate() {
        val params = HashMap<String, Any?>()
        params["termid"] = "BZ"
        params["name"] = newReportBean?.detail?.trueName
        params["usex"] = newReportBean?.detail?.sex
        if (newReportBean?.detail?.truedatestr.isNullOrEmpty()) {
            params["gl_birthday"] = newReportBean?.detail?.birthday
        } else {
            params["gl_birthday"] = newReportBean?.detail?.truedatestr
        }
        params["channel"] = MyConstants.PAY_CHANNEL
        params["isme"] = "0"
        params["kind"] = newReportBean?.detail?.kindid
        getVm()?.saveBZPlateResult(params)
    }

    private fun showButton(pageBean: ReportName) {
        // Resets the background and lock icon first, because the bought-HP branch changes both;
        // each call then starts from the default look.
        llSureButton.setBackgroundResource(R.drawable.shape_btn_round25)
        ivSuo.visibility = View.VISIBLE
        // Base and JR hide the button. BG, HL, LN, FN and YL hide it once bought. Bought HP turns
        // yellow with no lock and reads "view report". SZ and XM offer "unlock another" once
        // bought and a phone or surname is present. An id not listed here keeps the button's
        // previous state.
        when (pageBean.id) {
            "Base" -> {
                llSureButton.visibility = View.GONE
            }

            "BG", "HL", "LN", "FN", "YL" -> {
                if (pageBean.is_buy == "1") {
                    llSureButton.visibility = View.GONE
                } else {
                    llSureButton.visibility = View.VISIBLE
                    btnSureButton.text = "解锁当前报告"
                }
            }

            "HP" -> {
                if (pageBean.is_buy == "1") {
                    llSureButton.visibility = View.VISIBLE
                    llSureButton.setBackgroundResource(R.drawable.shape_yellow1_round25)
                    ivSuo.visibility = View.GONE
                    btnSureButton.text = "查看报告"
                } else {
                    llSureButton.visibility = View.VISIBLE
                    btnSureButton.text = "解锁当前报告"
                }
            }

            "JR" -> {
                llSureButton.visibility = View.GONE
            }

            "SZ" -> {
                if (pageBean.is_buy == "1") {
                    if (pageBean.phone.isNullOrEmpty()) {
                        llSureButton.visibility = View.VISIBLE
                        btnSureButton.text = "解锁当前报告"
                    } else {
                        llSureButton.visibility = View.VISIBLE
                        btnSureButton.text = "解锁其他手机号报告"
                    }
                } else {
                    llSureButton.visibility = View.VISIBLE
                    btnSureButton.text = "解锁当前报告"
                }
            }

            "XM" -> {
                if (pageBean.is_buy == "1" && !pageBean.surname.isNullOrEmpty()) {
                    llSureButton.visibility = View.VISIBLE
                    btnSureButton.text = "解锁其他姓名报告"
                } else {
                    llSureButton.visibility = View.VISIBLE
                    btnSureButton.text = "解锁当前报告"
                }
            }


        }
    }

    companion object {

        /**
         * The only builder here that puts "platePostBean" into the arguments, which onCreateV
         * requires.
         */
        @JvmStatic
        fun newInstance(platePostBean: PlatePostBean) =
            LifeAnalyzingFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("platePostBean", platePostBean)
                }
            }
    }

    /**
     * -1 means no child page has been shown yet, so there is nothing to hide.
     */
    internal var oldIndex = -1
    /**
     * Filled outside this file; its positions must line up with mList for showPage and processData
     * to pick the right page.
     */
    internal val arrayFragment = ArrayList<Fragment>()

    /**
     * A page shown for the first time is added with its index as tag; later it is shown again. The
     * previous page is hidden either way. Example: index 0 adds tag "0"; index 2 hides 0 and adds
     * "2"; back to 0 hides 2 and shows 0. The same index is a no-op. Any exception, such as index
     * -1 or an index past the end, is swallowed before oldIndex changes.
     */
    private fun refushFragment() {
        try {
            if (index != oldIndex) {
                val mFragment = arrayFragment.get(index)
                if (!mFragment.isAdded
                    && childFragmentManager.findFragmentByTag("$index") == null
                ) {
                    if (oldIndex != -1) {
                        FragmentUtils.hide(arrayFragment.get(oldIndex))
                    }
                    FragmentUtils.add(
                        childFragmentManager, arrayFragment.get(index),
                        R.id.fl_container, index.toString()
                    )
                } else {
                    if (oldIndex != -1) {
                        FragmentUtils.hide(arrayFragment.get(oldIndex))
                    }
                    FragmentUtils.show(arrayFragment.get(index))
                }
                oldIndex = index
            }
        } catch (e: Exception) {
        }
    }

    private fun showPage(s: String?) {
        // With no tab list loaded, index stays as it was and no page changes.
        if (mList.isNullOrEmpty()) return
        // indexOfFirst gives -1 for an unknown id, and refushFragment then fails quietly inside
        // its try.
        index = mList?.indexOfFirst { it?.id == s }!!
        refushFragment()
    }

    override fun onResume() {
        super.onResume()
        if (!hasLoadedData) {
            hasLoadedData = true
            // 调用API
            getData()
        }
    }

    /**
     * Blanks the pre_* selections so the next request is not tied to an earlier name, phone or
     * year, then reloads.
     */
    fun refreshData() {
        mPlatePostBean?.apply {
            surname = ""
            lastName = ""
            phone = ""
            year = ""
        }
        getData()
    }

    fun getData() {
        // Every value below goes through a string template, so a null bean or field is sent as the
        // text "null", not left out.
        Log.e("platePostBean", JSONObject.toJSONString(mPlatePostBean))
        val mPPReportMuParams = HashMap<String, String>()
        mPPReportMuParams["gl_birthday"] = "${mPlatePostBean?.gl_birthday}"
        mPPReportMuParams["plid"] = "${mPlatePostBean?.plid}"
        mPPReportMuParams["Sex"] = "${mPlatePostBean?.usex}"
        mPPReportMuParams["name"] = "${mPlatePostBean?.name}"
        mPPReportMuParams["area"] = "${mPlatePostBean?.area}"
        mPPReportMuParams["pid"] = "${mPlatePostBean?.pid}"
        mPPReportMuParams["sid"] = "${mPlatePostBean?.sid}"
        mPPReportMuParams["cid"] = "${mPlatePostBean?.cid}"
        mPPReportMuParams["kindid"] = "${mPlatePostBean?.kindid}"
        mPPReportMuParams["mode"] = "2"
        mPPReportMuParams["yly"] = "${mPlatePostBean?.yly}"
        mPPReportMuParams["zty"] = "${mPlatePostBean?.zty}"
        mPPReportMuParams["save"] = "${mPlatePostBean?.save}"
        // ifrun is sent only when datetype is 1.
        if (mPlatePostBean?.datetype == 1)
            mPPReportMuParams["ifrun"] = "${mPlatePostBean?.ifrun}"
        mPPReportMuParams["pre_surname"] = "${mPlatePostBean?.surname}"
        mPPReportMuParams["pre_name"] = "${mPlatePostBean?.lastName}"
        mPPReportMuParams["pre_phone"] = "${mPlatePostBean?.phone}"
        mPPReportMuParams["pre_year"] = "${mPlatePostBean?.year}"
        mPPReportMuParams["datetype"] = "${mPlatePostBean?.datetype}"
        // Sends an empty string when no settings are stored; a stored list that is empty sends
        // "[]".
        var saveSetStr = ""
        if (!TextUtils.isEmpty(getG_EC_SET())) {
            val setList: ArrayList<SaveSettingItemBean> =
                GsonUtils.fromJson(getG_EC_SET(), object : TypeToken<ArrayList<SaveSettingItemBean>>() {}.type)
            val postBeanList = ArrayList<SaveSettingItemPostBean>()
            // Only entries whose show is "1" are sent. A name that occurs once is sent with value
            // "1", and a name that occurs more than once sends each shown entry's own value.
            // Example: [a show 1; b show 1 value x; b show 0 value y] gives [a "1"; b "x"].
            if (setList.isNotEmpty()) {
                for (bean in setList) {
                    var nameCt = 0
                    setList.forEach {
                        if (TextUtils.equals(bean.name, it.name)) {
                            nameCt++
                        }
                    }
                    if (nameCt == 1) {
                        if (TextUtils.equals("1", bean.show)) {
                            val postBean = SaveSettingItemPostBean()
                            postBean.name = bean.name
                            postBean.value = "1"
                            postBeanList.add(postBean)
                        }
                    } else if (nameCt > 1) {
                        if (TextUtils.equals("1", bean.show)) {
                            val postBean = SaveSettingItemPostBean()
                            postBean.name = bean.name
                            postBean.value = bean.value
                            postBeanList.add(postBean)
                        }
                    }
                }
            }
            saveSetStr = GsonUtils.toJson(postBeanList)
        }
        mPPReportMuParams["set"] = saveSetStr
        getVm()?.getPPYunShi(mPPReportMuParams)
    }

    override fun initObserver() {
        super.initObserver()
        // The view model's liveData is handled by LifeAnalyzingFragmentInitObserver, which is
        // given this fragment.
        getVm()?.liveData?.observe(this, LifeAnalyzingFragmentInitObserver<Any>(this))

    }

    private val commonViewModel = CommonViewModel()
    internal val imgVipDialog by lazy { ImageVipDialog(mActivity) }
    /**
     * Needs at least two entries: entry 0 fills the clCF banner and entry 1 fills the clHY banner.
     * Colors go through Color.parseColor, which throws on a malformed color string.
     */
    internal fun initBannerData(cfCenterBeans: List<CFCenterBean>) {
        val cfcenterbg = cfCenterBeans[0]
        clCF.loadImageAsBackground(cfcenterbg.bg_img)
        tvCF1.text = cfcenterbg.bigTitle
        tvCF2.text = "${cfcenterbg.title}  >"
        tvCF1.setTextColor(Color.parseColor(cfcenterbg.bigColor))
        tvCF2.setTextColor(Color.parseColor(cfcenterbg.color))
        clCF.setOnClickListener {
            // isJump "1" opens the entry's url. Otherwise the tab whose id equals type is checked,
            // scrolled to and shown. If no tab matches, position stays 0 and currentReport keeps
            // its earlier value, which must then be non-null for showButton.
            if (cfcenterbg.isJump == "1") {
                mActivity.jump2NextPage(cfcenterbg.url)
            } else {
                val flag = "${cfcenterbg.type}"
                var position = 0
                muAdapter.list?.forEachIndexed { index, reportBean ->
                    reportBean?.check = (reportBean?.id == cfcenterbg.type)
                    if (reportBean?.id == cfcenterbg.type) {
                        position = index
                        currentReport = reportBean
                    }
                }
                muAdapter.notifyDataSetChanged()
                nsvAllBaogao.smoothScrollToPosition(position)
                showPage(flag)
                showButton(currentReport!!)
            }
        }
        // Same handling as the first banner, driven by the second entry.
        val cfcentervip = cfCenterBeans[1]
        clHY.loadImageAsBackground(cfcentervip.bg_img)
        tvHY1.text = cfcentervip.bigTitle
        tvHY2.text = "${cfcentervip.title}  >"
        tvHY1.setTextColor(Color.parseColor(cfcentervip.bigColor))
        tvHY2.setTextColor(Color.parseColor(cfcentervip.color))
        clHY.setOnClickListener {
            if (cfcentervip.isJump == "1") {
                mActivity.jump2NextPage(cfcentervip.url)
            } else {
                val flag = "${cfcentervip.type}"
                var position = 0
                muAdapter.list?.forEachIndexed { index, reportBean ->
                    reportBean?.check = (reportBean?.id == cfcentervip.type)
                    if (reportBean?.id == cfcentervip.type) {
                        position = index
                        currentReport = reportBean
                    }
                }
                muAdapter.notifyDataSetChanged()
                nsvAllBaogao.smoothScrollToPosition(position)
                showPage(flag)
                showButton(currentReport!!)
            }
        }

    }

    /**
     * Does nothing without a selected report. For BG, HL, LN, FN and YL it orders only unbought
     * reports: a free one (is_free "1") waits for the confirm dialog and then creates a free
     * order, otherwise a paid order is created at once. SZ, XM and HP pass the tap to the child
     * page at index, but only when that page has the expected type. Other ids do nothing.
     */
    internal fun processData() {
        currentReport ?: return
        when (currentReport?.id) {
            "YL", "LN", "HL", "FN", "BG" -> {
                if (currentReport?.is_buy != "1") {
                    if (currentReport?.is_free == "1") {
                        val confirmZheFreeBGOrderDialog = ConfirmZheFreeBGOrderDialog(mActivity)
                        confirmZheFreeBGOrderDialog.show()
                        confirmZheFreeBGOrderDialog.callback = {
                            val baogaoFreeOrderParams = HashMap<String, String>()
                            baogaoFreeOrderParams["type"] = "${currentReport?.id}"
                            baogaoFreeOrderParams["plid"] = "${currentReport?.plid}"
                            getVm()?.createBaogaoFreeOrder(baogaoFreeOrderParams)
                        }
                    } else {
                        val baogaoOrderParams = HashMap<String, String>()
                        baogaoOrderParams["type"] = "${currentReport?.id}"
                        baogaoOrderParams["plid"] = "${currentReport?.plid}"
                        getVm()?.createBaogaoOrder(baogaoOrderParams)
                    }
                }
            }

            "SZ" -> {
                if (arrayFragment.getOrNull(index) is PhonePowerFragment) {
                    val fragment = arrayFragment[index] as PhonePowerFragment
                    fragment.clickButton(currentReport!!)
                }
            }

            "XM" -> {
                if (arrayFragment.getOrNull(index) is NameAnalysisFragment) {
                    val fragment = arrayFragment[index] as NameAnalysisFragment
                    fragment.clickButton(currentReport!!)
                }
            }

            "HP" -> {
                if (arrayFragment.getOrNull(index) is MarriageCompatibilityAnalysisFragment) {
                    val fragment = arrayFragment[index] as MarriageCompatibilityAnalysisFragment
                    fragment.clickButton(currentReport!!)
                }
            }

            else -> {

            }
        }
    }

    // 登录失效（姓名报告请求答 40001）：退出登录，回到首页并打开登录
    fun logout() {
        exitMyApp(mActivity)
    }

    fun setButtonText(text: String) {
        btnSureButton.text = text
    }

    /**
     * Sex 1 shows "(男)" in blue; any other value shows "(女)" in red. The eight stem and branch
     * cells take their text and color through textAndColor.
     */
    internal fun initView(detail: Detail) {
        tvyangli.text = detail.birthday
        tvyinli.text = "农历：${detail.nongLiDate}"
        if (detail.sex == 1) {
            tvxingbie.text = "(男)"
            tvxingbie.setTextColor(Color.parseColor("#0000FF"))
        } else {
            tvxingbie.text = "(女)"
            tvxingbie.setTextColor(Color.parseColor("#FF0000"))
        }
        tvN3.textAndColor(detail.nianGan)
        tvN4.textAndColor(detail.nianZhi)
        tvY3.textAndColor(detail.yueGan)
        tvY4.textAndColor(detail.yueZhi)
        tvD3.textAndColor(detail.riGan)
        tvD4.textAndColor(detail.riZhi)
        tvT3.textAndColor(detail.shiGan)
        tvT4.textAndColor(detail.shiZhi)

    }


    override fun onShow(show: Boolean) {
    }

    /**
     * Sends save 0 and an empty plid in the next request, whatever the new bean held.
     */
    override fun refresh(plateBean: PlatePostBean?) {
        mPlatePostBean = (plateBean)
        mPlatePostBean?.save = (0)
        mPlatePostBean?.plid = ("")
        Log.e("开始刷新plateBean", plateBean.toString())
        getData()
    }

    /**
     * Removes every child from childFragmentManager, but arrayFragment and oldIndex keep their
     * values.
     */
    internal fun clearAllFragments() {
        val fragments = childFragmentManager.fragments
        if (fragments.isNotEmpty()) {
            for (fragment in fragments) {
                FragmentUtils.remove(fragment)
            }
        }
    }

    internal fun getPayMsg(orderId: String) {
        try {
            val paramsPayMsg = HashMap<String, String>()
            // The request carries the order number, the amount in hundredths, the dialog's
            // channel, and sbmid only when a coupon is chosen.
            paramsPayMsg["order_no"] = orderId
            // The amount is the price times 100 and keeps the price's scale. For example, "19.9"
            // becomes "1990.0", and a null price becomes "0". A price that BigDecimal cannot parse
            // throws, the outer catch shows a payment failure message, and no pay request is sent.
            val price: String = "${paydialog?.getFormerPayPrice() ?: "0"}"
            val bigDecimal = BigDecimal(price)
            val finalPrice = bigDecimal.multiply(BigDecimal.valueOf(100)).toString()
            paramsPayMsg["amount"] = finalPrice
            paramsPayMsg["channel"] = paydialog?.getChannel() ?: ""
            if (paydialog?.getChooseCoupon() != null) {
                paramsPayMsg["sbmid"] = "${paydialog?.getChooseCoupon()?.sbmid}"
            }
            // The callback pays with the response. A null response fails on !! and is caught like
            // a pay failure: the message shows and setCanClick runs on the dialog.
            commonViewModel.getPayMsgMVC(paramsPayMsg) {
                try {
                    paydialog?.pay(it!!)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                    paydialog?.setCanClick()
                }
            }
        } catch (e: Exception) {
            showShortMsg("支付失败")
        }

    }

    /**
     * Delivered on the main thread. After the success message it closes the pay dialog, blanks the
     * pre_* fields, records an HP purchase with setG_HPBAOGAO_BUY, and reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        showShortMsg("支付成功", mActivity) {
            paydialog?.dismiss()
            mPlatePostBean?.surname = ""
            mPlatePostBean?.lastName = ""
            mPlatePostBean?.phone = ""
            mPlatePostBean?.year = ""
            if (currentReport?.id == "HP") {
                setG_HPBAOGAO_BUY(true)
            }
            getData()
        }
    }

    /**
     * Orders type "AL" using the plid of the selected report; with none selected, plid is sent as
     * "null".
     */
    internal fun createOrderAll() {
        val baogaoOrderParams = HashMap<String, String>()
        baogaoOrderParams["type"] = "AL"
        baogaoOrderParams["plid"] = "${currentReport?.plid}"
        getVm()?.createBaogaoOrder(baogaoOrderParams)
    }

    /**
     * Created on first use through PayDialogBaogao.getInstance for the host activity; getPayMsg
     * and paySuccess go through this same reference.
     */
    internal val paydialog by lazy {
        PayDialogBaogao.getInstance(mActivity)
    }

    /**
     * Waits 1000 ms, then scrolls the outer scroll view down by dy pixels, 2700 by default.
     */
    fun slideParent(dy: Int = 2700) {
        nsvNewFateHome.postDelayed({
            nsvNewFateHome.smoothScrollBy(0, dy)
        }, 1000) // 1000ms 的延迟
    }

    //跳转具体报告
    fun showPageById(type: String) {
        // Finds the position of the last tab whose id equals type, or 0 when none matches, and
        // runs the tab-tap block, so the state ends up as if the user tapped it. Example: "XM" at
        // position 3 invokes myBlock with list[3]. It needs initListener to have set myBlock and a
        // non-null, non-empty list.
        var position = 0
        muAdapter.list?.forEachIndexed { index, reportBean ->
            if (reportBean?.id == type) {
                position = index
            }
        }
        muAdapter.myBlock?.invoke(muAdapter.list?.get(position)!!)

    }


}
