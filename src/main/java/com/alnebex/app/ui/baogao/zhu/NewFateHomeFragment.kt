/*
 * Shows a report home screen: a header with birth data and four columns of values, a collapsible
 * list of report buttons, and a container holding a child fragment for each recognized report id.
 * Each PlateViewModel result reaches initObserver, which fills the header through initView,
 * rebuilds arrayFragment in the same order as the report list, and selects the first report
 * through the adapter's myBlock callback. A selection runs through showPage and refushFragment,
 * which hide the previous child and add or show the new one, while showButton sets up the action
 * button for that report. The action button leads to savePlate, to processData (which hands off to
 * the child fragment or creates an order) or to payment, and a PaySuccess or LoginSuccessBean
 * event on EventBus reloads everything through getData.
 */
package com.alnebex.app.ui.baogao.zhu

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.GsonUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.adapter.baogao.BaoGaoButtonAdapter
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.bean.ShareBean
import com.alnebex.app.bean.baogao.ReportName
import com.alnebex.app.bean.baogao.XinbanYunshiBean
import com.alnebex.app.bean.user.YearCloumn
import com.alnebex.app.dialog.ImageVipDialog
import com.alnebex.app.dialog.PayDialogBaogao
import com.alnebex.app.dialog.ShareCommonDialog
import com.alnebex.app.entity.LoginSuccessBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.SaveSettingItemBean
import com.alnebex.app.entity.SaveSettingItemPostBean
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.showLoading2
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.getG_EC_SET
import com.alnebex.app.ext.getG_UID
import com.alnebex.app.ext.setG_HPBAOGAO_BUY
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.visible
import com.alnebex.app.interfaces.ScrollListener
import com.alnebex.app.mvvm.vm.CommonViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.ui.baogao.AnnualFortuneFragment
import com.alnebex.app.ui.baogao.BigDestinyRuleFragment
import com.alnebex.app.ui.baogao.FundamentalAnalysisFragment
import com.alnebex.app.ui.baogao.FutureFortuneFragment
import com.alnebex.app.ui.baogao.MarriageAnalysisFragment
import com.alnebex.app.ui.baogao.MarriageCareerAndWealthFragment
import com.alnebex.app.ui.baogao.MarriageCompatibilityAnalysisFragment
import com.alnebex.app.ui.baogao.NameAnalysisFragment
import com.alnebex.app.ui.baogao.PhonePowerFragment
import com.alnebex.app.ui.baogao.TodayFateFragment
import com.alnebex.app.util.UiUtils
import com.google.gson.reflect.TypeToken

import java.math.BigDecimal

import kotlinx.android.synthetic.main.fragment_new_fate_home.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.net.URLEncoder

/**
 * Implements ScrollListener so the host can collapse the report menu. createVm supplies the
 * PlateViewModel that loads the report data and creates orders.
 */
class NewFateHomeFragment : BaseVmFragment<PlateViewModel>(), ScrollListener{

    /**
     * Latest loaded result, null until the first one arrives. The llSureButton handler ignores
     * taps while this is null.
     */
    private var xinbanYunshiBean : XinbanYunshiBean? = null
    /**
     * Position of the selected report in mList and arrayFragment. showPage sets it, and
     * processData and refushFragment read it.
     */
    var index: Int = 0;
    /**
     * Report list from the latest result. showPage takes index from this list and uses it on
     * arrayFragment, so the two line up as long as each report id has a branch in initObserver.
     */
    private var mList: List<ReportName?>? = null
    private var birthdayData: String? = null
    /**
     * Report whose action button is currently shown. processData, createOrderAll and paySuccess
     * act on it, and refushPid updates its plid.
     */
    private var currentReport: ReportName? = null
    private val muAdapter: BaoGaoButtonAdapter by lazy {
        BaoGaoButtonAdapter()
    }
    /**
     * One lazily created pay dialog. getPayMsg reads its price, channel and coupon, and paySuccess
     * dismisses it.
     */
    private val paydialog by lazy {
        PayDialogBaogao.getInstance(mActivity)
    }
    /**
     * Child fragments built from the latest report list, in list order. Each one is added to
     * childFragmentManager under its index as the tag.
     */
    private val arrayFragment = ArrayList<Fragment>()
    /**
     * Index of the child that is currently shown, or -1 when none is. At -1, refushFragment has
     * nothing to hide.
     */
    private var oldIndex = -1
    /**
     * Plid sent by getData, where null becomes an empty string. onLoginSuccess resets it to empty.
     */
    private var plid : String? = null

    /**
     * Built directly rather than through createVm. It is used only for share details and pay
     * messages.
     */
    private val commonViewModel = CommonViewModel()

    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    override fun initObserver() {
        super.initObserver()
        // Runs for each result. Results without xinbanYunshiBean are ignored, and in that case the
        // pull-to-refresh is not finished either.
        vm?.liveData?.observe(this) {
            it.xinbanYunshiBean?.let { data ->
                xinbanYunshiBean = data

                initView(data)
                // The report panes are shown and llmMenuAccount22 is hidden once data exists.
                llNewPageFate.visibility = View.VISIBLE
                llNewPageFate22.visibility = View.VISIBLE
                llmMenuAccount22.visibility = View.GONE
                val reportName = data.reportName
                mList = reportName
                //报告数据 放到 arrayFragment，与 mList 一一对应
                arrayFragment.clear()
                // Only the listed ids produce a fragment. Any other id adds nothing, which shifts
                // the following fragments relative to mList.
                reportName?.forEach { report ->
                    when (report.id) {
                        "JR" -> arrayFragment.add(TodayFateFragment().apply { setBirthdayData(report) })
                        "FN" -> arrayFragment.add(FutureFortuneFragment().apply { setBaseData(report) })
                        "LN" -> arrayFragment.add(AnnualFortuneFragment().apply { setBaseData(report) })
                        "Base" -> arrayFragment.add(FundamentalAnalysisFragment().apply { setBaseData(report) })
                        "SZ" -> arrayFragment.add(PhonePowerFragment().apply { setBaseData(report) })
                        "BG" -> arrayFragment.add(MarriageCareerAndWealthFragment().apply { setBaseData(report) })
                        "YL" -> arrayFragment.add(BigDestinyRuleFragment().apply { setBaseData(report) })
                        "HL" -> arrayFragment.add(MarriageAnalysisFragment().apply { setBaseData(report) })
                        "HP" -> arrayFragment.add(MarriageCompatibilityAnalysisFragment().apply { setBaseData(report) })
                        "XM" -> arrayFragment.add(NameAnalysisFragment().apply { setBaseData(report) })
                    }
                }
                //选择第一个
                reportName?.get(0)?.check = true;
                // The adapter gets the same list objects, so the check flag set on the first item
                // above shows in the list, and myBlock later changes these same items.
                muAdapter.list = reportName

                // Ends the pull-to-refresh that setOnRefreshListener started.
                refreshLayout.finishRefresh()
                // Set before the selection below. myBlock then sets it again to the same first
                // report.
                currentReport = reportName?.get(0);
                //清空旧页面，显示第一个报告
                clearAllFragments()
                // Must come after clearAllFragments. If oldIndex kept its old value, for example
                // 0, then selecting index 0 again would hit the early return in refushFragment and
                // the new first fragment would never be added. It would also try to hide a
                // fragment that was already removed.
                oldIndex = -1
                // Selects the first report the same way a tap in the list does, so the page and
                // the button are set up by one code path.
                reportName?.get(0)?.let { muAdapter.myBlock?.invoke(it) }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun onCreateV(savedInstanceState: Bundle?) {
        // The check prevents registering twice when the view is created again. onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        (appInstance())?.setPayPageSign("BUY_BAOGAO")
        // Vertical list of report buttons, backed by muAdapter.
        nsvAllBaogao.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        nsvAllBaogao.adapter = muAdapter
        // Single selection: only the item whose id equals the tapped one stays checked. Then the
        // page switches, currentReport updates and the action button is reconfigured, in that
        // order.
        muAdapter.myBlock = {
            muAdapter.list?.forEach { bean ->
                bean?.check = bean?.id == it.id
            }
            muAdapter.notifyDataSetChanged()

            showPage(it.id.toString())
            currentReport = it
            showButton(it)
        }

        // Pull-to-refresh reloads through getData. The observer finishes the refresh when data
        // arrives.
        refreshLayout.setOnRefreshListener { getData() }

        // ivZhanKai expands the menu and hides itself. ivShouQi below reverses this, and
        // onHideNsvAllBaogao and spreadButton toggle the same pair.
        ivZhanKai.singleClickListener {
            llBaogaoMenu.visibility = View.VISIBLE
            ivZhanKai.visibility = View.GONE
        }

        ivShouQi.singleClickListener {
            llBaogaoMenu.visibility = View.GONE
            ivZhanKai.visibility = View.VISIBLE
        }

        // Action button handler for the selected report.
        llSureButton.singleClickListener {
            if (xinbanYunshiBean == null) {
                return@singleClickListener
            }
            // With no plid on the head, the plate is saved first and processData is not run on
            // this tap.
            if (xinbanYunshiBean?.head?.plid.isNullOrEmpty()){
                savePlate()
                return@singleClickListener //运势盘plid 是空的 点保存
            }
            processData()
        }

        // Opens FatePlateActivity with the current birthday data and the isBazi flag. onResume
        // reloads the data when the user comes back.
        ivChangeBirthday.singleClickListener {
            val intent = Intent(mActivity, FatePlateActivity::class.java)
            intent.putExtra("data", xinbanYunshiBean?.head?.birthdayData)
            intent.putExtra("isBazi", true)
            startActivity(intent)
        }
        // Loads the share content for type "FH" and shows the share dialog with it.
        tvFenXiang2.singleClickListener {
            getShareData("FH") {
                ShareComminUtil().showShareDialog(it,mActivity)
            }
        }
    }

    /**
     * Shows loading, requests share details for the given activityType, then hides the loading and
     * passes the ShareBean to the callback.
     */
    fun getShareData(type: String, callback: (ShareBean) -> Unit) {
        showLoading2()
        val map = HashMap<String, String>().apply {
            put("activityType", type)
        }
        commonViewModel.getShareDetails(map) {
            hideLoading2()
            callback.invoke(it)
        }
    }

    /**
     * Saves the plate with termid "BZ", a fixed name and isme "1". Sex and Gregorian birthday come
     * from head.birthdayData, and they go into the map as null when missing.
     */
    private fun savePlate() {
        val map = HashMap<String, String?>()
        map["termid"] = "BZ"
        map["name"] = "我自己"
        map["usex"] = xinbanYunshiBean?.head?.birthdayData?.sex
        map["gl_birthday"] = xinbanYunshiBean?.head?.birthdayData?.gongLiDate
        map["channel"] = MyConstants.PAY_CHANNEL
        map["isme"] = "1"
        vm?.saveBZPlateResult(map)
    }

    /**
     * indexOfFirst returns -1 when no id matches, and the 0 fallback applies only when mList is
     * null. A -1 reaches refushFragment, where the out-of-range access is caught and the shown
     * page stays the same.
     */
    private fun showPage(id : String){
        index = mList?.indexOfFirst { it?.id == id } ?: 0

        refushFragment()
    }

    /**
     * The background and lock icon are reset first, because each branch only overrides what
     * differs. Ids not listed leave the button visibility as the previous report set it.
     */
    private fun showButton(pageBean: ReportName){
        llSureButton.setBackgroundResource(R.drawable.shape_btn_round25)
        ivSuo.visibility = View.VISIBLE
        when(pageBean.id){
            "Base"->{
                llSureButton.visibility = View.GONE
            }
            "HP"->{
                // HP with is_buy "1" switches to the yellow background and hides the lock icon.
                // Otherwise it offers to unlock.
                if (pageBean.is_buy == "1"){
                    llSureButton.visibility = View.VISIBLE
                    llSureButton.setBackgroundResource(R.drawable.shape_yellow1_round25)
                    ivSuo.visibility = View.GONE
                    btnSureButton.text = "查看报告"
                }else{
                    llSureButton.visibility = View.VISIBLE
                    btnSureButton.text = "解锁当前报告"
                }
            }
            "XM"->{
                // XM needs both is_buy "1" and a non-empty surname for the other-name text. Any
                // other case falls back to unlocking the current report.
                if ( pageBean.is_buy == "1" && !pageBean.surname.isNullOrEmpty()){
                    llSureButton.visibility = View.VISIBLE
                    btnSureButton.text = "解锁其他姓名报告"
                }else{
                    llSureButton.visibility = View.VISIBLE
                    btnSureButton.text = "解锁当前报告"
                }
            }
            "SZ"->{
                // SZ with is_buy "1" shows the other-phone text only when a phone is present.
                // Without a phone, or when not bought, it offers to unlock the current report.
                if (pageBean.is_buy == "1"){
                    if (pageBean.phone.isNullOrEmpty()){
                        llSureButton.visibility = View.VISIBLE
                        btnSureButton.text = "解锁当前报告"
                    }else{
                        llSureButton.visibility = View.VISIBLE
                        btnSureButton.text = "解锁其他手机号报告"
                    }
                }else{
                    llSureButton.visibility = View.VISIBLE
                    btnSureButton.text = "解锁当前报告"
                }
            }
            "JR"->{
                // Base and JR never show the action button.
                llSureButton.visibility = View.GONE
            }
            "BG","LN","FN","YL","HL"->{
                // These ids hide the button once is_buy is "1", since processData then has nothing
                // to do for them.
                if (pageBean.is_buy == "1"){
                    llSureButton.visibility = View.GONE
                }else{
                    llSureButton.visibility = View.VISIBLE
                    btnSureButton.text = "解锁当前报告"
                }
            }
        }
    }


    /**
     * Requests the base data for plid. The result comes back through vm.liveData into
     * initObserver.
     */
    fun getData(){
        val map = HashMap<String, String>()
        map["plid"] = plid ?: ""
        vm?.getBaseYunShi(map)
    }

    /**
     * Public hook that lets callers replace the action button's text.
     */
    fun setButtonText(text: String) {
        btnSureButton.text = text
    }

    // 延时后将页面向下滚动
    fun slideParent() {
        // After a 1000 ms delay, scrolls nsvNewFateHome down by 2700 pixels.
        nsvNewFateHome.postDelayed({
            nsvNewFateHome.smoothScrollBy(0, 2700)
        }, 1000)
    }

    /**
     * Action for currentReport, run only when the head already has a plid.
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun processData(){
        if (currentReport == null){
            return
        }
        // XM, SZ and HP pass the report to the child fragment's clickButton. The is check guards
        // the cast in case arrayFragment[index] is not the expected type.
        when(currentReport!!.id){
            "XM"->{
                if (arrayFragment[index] is NameAnalysisFragment){
                    (arrayFragment[index] as NameAnalysisFragment).clickButton(currentReport!!)
                }
            }
            "SZ"->{
                if (arrayFragment[index] is PhonePowerFragment){
                    (arrayFragment[index] as PhonePowerFragment).clickButton(currentReport!!)
                }
            }
            "BG","LN","FN","YL","HL"->{
                //需要去购买
                if (currentReport!!.is_buy != "1"){
                    // Order request for an unbought report: type is the report id and plid is its
                    // plid. toString turns a null into "null".
                    val map = HashMap<String, String>()
                    map["type"] = currentReport!!.id.toString()
                    map["plid"] = currentReport!!.plid.toString()
                    vm?.createBaogaoOrder(map)
                }
            }
            "HP"->{
                if (arrayFragment[index] is MarriageCompatibilityAnalysisFragment){
                    (arrayFragment[index] as MarriageCompatibilityAnalysisFragment).clickButton(currentReport!!)
                }
            }
        }
    }


    /**
     * Creates one order of type "AL" for the current report's plid. With no current report, the
     * plid becomes "null".
     */
    fun createOrderAll(){
        val map = HashMap<String, String>()
        map["type"] = "AL"
        map["plid"] = currentReport?.plid.toString()
        vm?.createBaogaoOrder(map)
    }

    /**
     * Switches the visible child from oldIndex to index.
     */
    private fun refushFragment(){
        try {
            // Selecting the page already shown does nothing.
            if (index == oldIndex){
                return
            }

            // The first time, the fragment is added into mBaoGaoChildFragment under tag index.
            // After that it is only shown, and the previous child is hidden in both paths.
            if (!arrayFragment[index].isAdded && childFragmentManager.findFragmentByTag(index.toString()) == null) {
                if (oldIndex != -1)
                    FragmentUtils.hide(arrayFragment[oldIndex])
                FragmentUtils.add(childFragmentManager, arrayFragment[index], R.id.mBaoGaoChildFragment,index.toString())
            } else {
                if (oldIndex != -1){
                    FragmentUtils.hide(arrayFragment[oldIndex])
                }
                FragmentUtils.show(arrayFragment[index])
            }
            // Updated only on success, so an index that fails keeps the old page as the reference
            // for the next switch.
            oldIndex = index
        }catch (e : Exception){

        }
    }

    @SuppressLint("SetTextI18n")
    fun initView(bean: XinbanYunshiBean){
        val birthday = bean.head?.birthdayData
        mCivHead.loadNormal(bean.head?.headImgUrl)
        tvyangli.text = "公历:${birthday?.gongLiDate}"
        tvyinli.text = "农历:${birthday?.nongLiDate}"
        tvxingbie.text = birthday?.sexStr
        // Color.parseColor throws on a colour string it cannot parse.
        tvxingbie.setTextColor(Color.parseColor(birthday?.sexColour))

        // Year, month, day and hour columns go to the N, Y, D and T rows of four views each.
        setupTimeColumn(tvN1,tvN2,tvN3,tvN4,birthday?.situationArr?.yearCloumn!!)
        setupTimeColumn(tvY1,tvY2,tvY3,tvY4,birthday?.situationArr?.monthCloumn!!)
        setupTimeColumn(tvD1,tvD2,tvD3,tvD4,birthday?.situationArr?.dayCloumn!!)
        setupTimeColumn(tvT1,tvT2,tvT3,tvT4,birthday?.situationArr?.hourCloumn!!)

        // Slots hidden by an earlier result are shown again before the counts are applied.
        listOf(
            tvNC1, tvNCG1, tvNC2, tvNCG2, tvNC3, tvNCG3, line1, line2, line3,
            tvYC1, tvYCG1, tvYC2, tvYCG2, tvYC3, tvYCG3, line4, line5, line6,
            tvDC1, tvDCG1, tvDC2, tvDCG2, tvDC3, tvDCG3, line7, line8, line9,
            tvTC1, tvTCG1, tvTC2, tvTCG2, tvTC3, tvTCG3
        ).forEach { it.visible() }
        // The number of cangGan entries decides how many of the three slots are filled. canGanGod
        // and cangGanColour need at least that many entries. For example, a size of 2 fills slots
        // 1 and 2 and hides slot 3 and line3. A size of 0, or more than 3, hides all three slots
        // and line1 to line3.
        when (birthday!!.situationArr.yearCloumn.cangGan.size) {
            3 -> {
                tvNC1.text = birthday!!.situationArr.yearCloumn.cangGan.get(0)
                tvNCG1.text = birthday!!.situationArr.yearCloumn.canGanGod.get(0)
                tvNC2.text = birthday!!.situationArr.yearCloumn.cangGan.get(1)
                tvNCG2.text = birthday!!.situationArr.yearCloumn.canGanGod.get(1)
                tvNC3.text = birthday!!.situationArr.yearCloumn.cangGan.get(2)
                tvNCG3.text = birthday!!.situationArr.yearCloumn.canGanGod.get(2)

                tvNC1.setTextColor(Color.parseColor("${birthday!!.situationArr.yearCloumn.cangGanColour.get(0)}"))
                tvNC2.setTextColor(Color.parseColor("${birthday!!.situationArr.yearCloumn.cangGanColour.get(1)}"))
                tvNC3.setTextColor(Color.parseColor("${birthday!!.situationArr.yearCloumn.cangGanColour.get(2)}"))
            }
            2 -> {
                tvNC1.text = birthday!!.situationArr.yearCloumn.cangGan.get(0)
                tvNCG1.text = birthday!!.situationArr.yearCloumn.canGanGod.get(0)
                tvNC2.text = birthday!!.situationArr.yearCloumn.cangGan.get(1)
                tvNCG2.text = birthday!!.situationArr.yearCloumn.canGanGod.get(1)
                tvNC3.inVisible()
                tvNCG3.inVisible()
                line3.inVisible()

                tvNC1.setTextColor(Color.parseColor("${birthday!!.situationArr.yearCloumn.cangGanColour.get(0)}"))
                tvNC2.setTextColor(Color.parseColor("${birthday!!.situationArr.yearCloumn.cangGanColour.get(1)}"))
            }
            1 -> {
                tvNC1.text = birthday!!.situationArr.yearCloumn.cangGan.get(0)
                tvNCG1.text = birthday!!.situationArr.yearCloumn.canGanGod.get(0)
                tvNC2.inVisible()
                tvNCG2.inVisible()
                tvNC3.inVisible()
                tvNCG3.inVisible()
                line2.inVisible()
                line3.inVisible()
                tvNC1.setTextColor(Color.parseColor("${birthday!!.situationArr.yearCloumn.cangGanColour.get(0)}"))
            }
            else -> {
                tvNC1.inVisible()
                tvNCG1.inVisible()
                tvNC2.inVisible()
                tvNCG2.inVisible()
                tvNC3.inVisible()
                tvNCG3.inVisible()
                line1.inVisible()
                line2.inVisible()
                line3.inVisible()
            }
        }

        // Month column: same rule as the year column, using line4 to line6 as dividers.
        when (birthday!!.situationArr.monthCloumn.cangGan.size) {
            3 -> {
                tvYC1.text = birthday!!.situationArr.monthCloumn.cangGan.get(0)
                tvYCG1.text = birthday!!.situationArr.monthCloumn.canGanGod.get(0)
                tvYC2.text = birthday!!.situationArr.monthCloumn.cangGan.get(1)
                tvYCG2.text = birthday!!.situationArr.monthCloumn.canGanGod.get(1)
                tvYC3.text = birthday!!.situationArr.monthCloumn.cangGan.get(2)
                tvYCG3.text = birthday!!.situationArr.monthCloumn.canGanGod.get(2)
                tvYC1.setTextColor(Color.parseColor("${birthday!!.situationArr.monthCloumn.cangGanColour.get(0)}"))
                tvYC2.setTextColor(Color.parseColor("${birthday!!.situationArr.monthCloumn.cangGanColour.get(1)}"))
                tvYC3.setTextColor(Color.parseColor("${birthday!!.situationArr.monthCloumn.cangGanColour.get(2)}"))
            }
            2 -> {
                tvYC1.text = birthday!!.situationArr.monthCloumn.cangGan.get(0)
                tvYCG1.text = birthday!!.situationArr.monthCloumn.canGanGod.get(0)
                tvYC2.text = birthday!!.situationArr.monthCloumn.cangGan.get(1)
                tvYCG2.text = birthday!!.situationArr.monthCloumn.canGanGod.get(1)
                tvYC1.setTextColor(Color.parseColor("${birthday!!.situationArr.monthCloumn.cangGanColour.get(0)}"))
                tvYC2.setTextColor(Color.parseColor("${birthday!!.situationArr.monthCloumn.cangGanColour.get(1)}"))
                tvYC3.inVisible()
                tvYCG3.inVisible()
                line6.inVisible()
            }
            1 -> {
                tvYC1.text = birthday!!.situationArr.monthCloumn.cangGan.get(0)
                tvYCG1.text = birthday!!.situationArr.monthCloumn.canGanGod.get(0)
                tvYC2.inVisible()
                tvYCG2.inVisible()
                tvYC3.inVisible()
                tvYCG3.inVisible()
                line5.inVisible()
                line6.inVisible()
                tvYC1.setTextColor(Color.parseColor("${birthday!!.situationArr.monthCloumn.cangGanColour.get(0)}"))
            }
            else -> {
                tvYC1.inVisible()
                tvYCG1.inVisible()
                tvYC2.inVisible()
                tvYCG2.inVisible()
                tvYC3.inVisible()
                tvYCG3.inVisible()
                line4.inVisible()
                line5.inVisible()
                line6.inVisible()
            }
        }

        // Day column: same rule, using line7 to line9.
        when (birthday!!.situationArr.dayCloumn.cangGan.size) {
            3 -> {
                tvDC1.text = birthday!!.situationArr.dayCloumn.cangGan.get(0)
                tvDCG1.text = birthday!!.situationArr.dayCloumn.canGanGod.get(0)
                tvDC2.text = birthday!!.situationArr.dayCloumn.cangGan.get(1)
                tvDCG2.text = birthday!!.situationArr.dayCloumn.canGanGod.get(1)
                tvDC3.text = birthday!!.situationArr.dayCloumn.cangGan.get(2)
                tvDCG3.text = birthday!!.situationArr.dayCloumn.canGanGod.get(2)
                tvDC1.setTextColor(Color.parseColor("${birthday!!.situationArr.dayCloumn.cangGanColour.get(0)}"))
                tvDC2.setTextColor(Color.parseColor("${birthday!!.situationArr.dayCloumn.cangGanColour.get(1)}"))
                tvDC3.setTextColor(Color.parseColor("${birthday!!.situationArr.dayCloumn.cangGanColour.get(2)}"))
            }
            2 -> {
                tvDC1.text = birthday!!.situationArr.dayCloumn.cangGan.get(0)
                tvDCG1.text = birthday!!.situationArr.dayCloumn.canGanGod.get(0)
                tvDC2.text = birthday!!.situationArr.dayCloumn.cangGan.get(1)
                tvDCG2.text = birthday!!.situationArr.dayCloumn.canGanGod.get(1)
                tvDC1.setTextColor(Color.parseColor("${birthday!!.situationArr.dayCloumn.cangGanColour.get(0)}"))
                tvDC2.setTextColor(Color.parseColor("${birthday!!.situationArr.dayCloumn.cangGanColour.get(1)}"))
                tvDC3.inVisible()
                tvDCG3.inVisible()
                line9.inVisible()
            }
            1 -> {
                tvDC1.text = birthday!!.situationArr.dayCloumn.cangGan.get(0)
                tvDCG1.text = birthday!!.situationArr.dayCloumn.canGanGod.get(0)
                tvDC2.inVisible()
                tvDCG2.inVisible()
                tvDC3.inVisible()
                tvDCG3.inVisible()
                line8.inVisible()
                line9.inVisible()
                tvDC1.setTextColor(Color.parseColor("${birthday!!.situationArr.dayCloumn.cangGanColour.get(0)}"))
            }
            else -> {
                tvDC1.inVisible()
                tvDCG1.inVisible()
                tvDC2.inVisible()
                tvDCG2.inVisible()
                tvDC3.inVisible()
                tvDCG3.inVisible()
                line7.inVisible()
                line8.inVisible()
                line9.inVisible()
            }
        }

        // Hour column: same rule, but no divider views are toggled for this row.
        when (birthday!!.situationArr.hourCloumn.cangGan.size) {
            3 -> {
                tvTC1.text = birthday!!.situationArr.hourCloumn.cangGan.get(0)
                tvTCG1.text = birthday!!.situationArr.hourCloumn.canGanGod.get(0)
                tvTC2.text = birthday!!.situationArr.hourCloumn.cangGan.get(1)
                tvTCG2.text = birthday!!.situationArr.hourCloumn.canGanGod.get(1)
                tvTC3.text = birthday!!.situationArr.hourCloumn.cangGan.get(2)
                tvTCG3.text = birthday!!.situationArr.hourCloumn.canGanGod.get(2)
                tvTC1.setTextColor(Color.parseColor("${birthday!!.situationArr.hourCloumn.cangGanColour.get(0)}"))
                tvTC2.setTextColor(Color.parseColor("${birthday!!.situationArr.hourCloumn.cangGanColour.get(1)}"))
                tvTC3.setTextColor(Color.parseColor("${birthday!!.situationArr.hourCloumn.cangGanColour.get(2)}"))
            }
            2 -> {
                tvTC1.text = birthday!!.situationArr.hourCloumn.cangGan.get(0)
                tvTCG1.text = birthday!!.situationArr.hourCloumn.canGanGod.get(0)
                tvTC2.text = birthday!!.situationArr.hourCloumn.cangGan.get(1)
                tvTCG2.text = birthday!!.situationArr.hourCloumn.canGanGod.get(1)

                tvTC1.setTextColor(Color.parseColor("${birthday!!.situationArr.hourCloumn.cangGanColour.get(0)}"))
                tvTC2.setTextColor(Color.parseColor("${birthday!!.situationArr.hourCloumn.cangGanColour.get(1)}"))
                tvTC3.inVisible()
                tvTCG3.inVisible()
            }
            1 -> {
                tvTC1.text = birthday!!.situationArr.hourCloumn.cangGan.get(0)
                tvTCG1.text = birthday!!.situationArr.hourCloumn.canGanGod.get(0)
                tvTC2.inVisible()
                tvTCG2.inVisible()
                tvTC3.inVisible()
                tvTCG3.inVisible()
                tvTC1.setTextColor(Color.parseColor("${birthday!!.situationArr.hourCloumn.cangGanColour.get(0)}"))
            }
            else -> {
                tvTC1.inVisible()
                tvTCG1.inVisible()
                tvTC2.inVisible()
                tvTCG2.inVisible()
                tvTC3.inVisible()
                tvTCG3.inVisible()
            }
        }
    }

    // 提取相同部分的方法
    private fun setupTimeColumn(
        myTextView1: TextView,
        myTextView2: TextView,
        myTextView3: TextView,
        myTextView4: TextView,
        yearCloumn: YearCloumn
    ) {

        // Title, god, day and land text go into the four views in order.
        myTextView1.text = yearCloumn.title
        myTextView2.text = yearCloumn.god
        myTextView3.text = yearCloumn.day
        myTextView4.text = yearCloumn.land

        // The god text gets its own colour. The day and land views get a UiUtils gradient
        // background built from their background and text colours, and matching text colours.
        myTextView2.setTextColor(Color.parseColor(yearCloumn.godColour))
        myTextView3.setBackground(UiUtils().createGradientDrawable(40f,Color.parseColor(yearCloumn.dayBgColour),Color.parseColor(yearCloumn.dayColour),2) as Drawable)
        myTextView3.setTextColor(Color.parseColor(yearCloumn.dayColour))
        myTextView4.setBackground(UiUtils().createGradientDrawable(40f,Color.parseColor(yearCloumn.landBgColour),Color.parseColor(yearCloumn.landColour),2) as Drawable)
        myTextView4.setTextColor(Color.parseColor(yearCloumn.landColour))
    }

    override fun onShowNsvAllBaogao() {
    }

    /**
     * When the host reports a hide, an expanded menu is collapsed and the expand icon comes back.
     */
    override fun onHideNsvAllBaogao() {
        if (llBaogaoMenu.visibility == View.VISIBLE) {
            llBaogaoMenu.visibility = View.GONE
            ivZhanKai.visibility = View.VISIBLE
        }
    }

    /**
     * Pairs with the registration in onCreateV.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Builds the pay request for orderId. amount is the dialog's former price times 100 as a
     * BigDecimal string. For example, 9.9 gives "990.0", and a missing price gives "0".
     */
    fun getPayMsg(orderId: String?) {
        try {
            val map = HashMap<String, String>()
            map["order_no"] = orderId.toString()
            // A price that is not a number throws here, and the outer catch shows the failure
            // message.
            val decimal = BigDecimal((paydialog?.getFormerPayPrice()?.toString() ?: "0"))
            val s = decimal.multiply(BigDecimal.valueOf(100)).toString()
            map["amount"] = s
            map["channel"] = paydialog?.getChannel() ?: ""
            // sbmid is sent only when a coupon was chosen.
            if (paydialog?.getChooseCoupon() != null) {
                map["sbmid"] = paydialog?.getChooseCoupon()?.sbmid.toString()
            }
            // A failure in the payment call shows the message and re-enables the dialog's button.
            commonViewModel.getPayMsgMVC(map) {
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
     * Runs on the main thread. After the message, it closes the pay dialog, records an HP purchase
     * in the G_HPBAOGAO_BUY flag, and reloads the data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        showShortMsg("支付成功", mActivity) {
            paydialog?.dismiss()
            if (currentReport?.id == "HP"){
                setG_HPBAOGAO_BUY(true)
            }
            getData()
        }
    }

    /**
     * Removes every child fragment. The observer then resets oldIndex, so the next selection adds
     * fresh fragments.
     */
    fun clearAllFragments() {
        val fragments = childFragmentManager.fragments
        if (fragments.isNotEmpty()) {
            for (fragment in fragments) {
                FragmentUtils.remove(fragment)
            }
        }
    }

    /**
     * Builds the plate request query from mPlatePostBean2. name and area are URL-encoded, ifrun is
     * added only when datetype is 1, and mode and save are fixed to 1. Fields of a null bean
     * appear as "null".
     */
    fun getFirstPlate(mPlatePostBean2 : PlatePostBean?) {
        val url = "https://api.app.example/index.php/Paipan/Bazi/index?gl_birthday=${mPlatePostBean2?.gl_birthday}" +
                "&name=${URLEncoder.encode(mPlatePostBean2?.name.toString(), "UTF-8")}" +
                "&usex=${mPlatePostBean2?.usex}" +
                "&datetype=${mPlatePostBean2?.datetype}" +
                (if (mPlatePostBean2 != null && mPlatePostBean2.datetype == 1) "&ifrun=${mPlatePostBean2.ifrun}" else "")+
                "&zty=${mPlatePostBean2?.zty}" +
                "&area=${URLEncoder.encode(mPlatePostBean2?.area.toString(), "UTF-8")}" +
                "&pid=${mPlatePostBean2?.pid}" +
                "&sid=${mPlatePostBean2?.sid}" +
                "&cid=${mPlatePostBean2?.cid}" +
                "&kindid=${mPlatePostBean2?.kindid}" +
                "&plid=${mPlatePostBean2?.plid}" +
                "&mode=${1}" +
                "&save=${1}" +
                "&glshengri=${mPlatePostBean2?.glshengri}"
        val map = HashMap<String, String>()
        // set is the JSON of saved display settings, or empty when nothing is stored.
        map["set"] = if (!TextUtils.isEmpty(getG_EC_SET())){
            val historyList : ArrayList<SaveSettingItemBean> = GsonUtils.fromJson(getG_EC_SET() , object : TypeToken<ArrayList<SaveSettingItemBean?>?>() {}.type)
            val setOrderList = ArrayList<SaveSettingItemPostBean>()
            if (historyList.isNotEmpty()) {
                for (i in historyList) {
                    // Counts how many stored items share this name. For example, with items A
                    // (show "1"), B (show "1") and B (show "1"), A is sent with value "1" and each
                    // B with its own value, so B appears twice. Items whose show is not "1" are
                    // skipped.
                    var sum = 0
                    for (j in historyList) {
                        if (TextUtils.equals(i.name, j.name)) {
                            sum++
                        }
                    }
                    if (sum == 1) {
                        if (TextUtils.equals("1", i.show)) {
                            setOrderList.add(SaveSettingItemPostBean().apply {
                                name = i.name
                                value = "1"
                            })
                        }
                    } else if (sum > 1) {
                        if (TextUtils.equals("1", i.show))
                            setOrderList.add(SaveSettingItemPostBean().apply {
                                name = i.name
                                value = i.value
                            })
                    }
                }
            }
            // The filtered list is serialized as the set value.
            GsonUtils.toJson(setOrderList)
        }else{
            ""
        }
        //传入路径
        vm?.startSimpleEightCharPlateAndSet(url , map)
    }

    /**
     * Sets the new plid on every adapter item and on the current report, so later orders use it.
     * The plid field used by getData is not changed.
     */
    fun refushPid(pid: String){
        muAdapter.list?.forEach {
            it?.plid = pid
        }
        currentReport?.plid = pid
    }

    /**
     * After login, the plid is cleared and the data is reloaded for the new user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccess(loginSuccessBean: LoginSuccessBean) {
        plid = ""
        getData()
    }

    /**
     * Expands the report menu from outside. Any exception, for example when the views are not
     * available, is ignored.
     */
    fun spreadButton(){
        try {
            llBaogaoMenu.visibility = View.VISIBLE
            ivZhanKai.visibility = View.GONE
        }catch (e : Exception){

        }
    }

    /**
     * Reloads on each resume while a user id is stored, including when returning from
     * FatePlateActivity.
     */
    override fun onResume() {
        super.onResume()
        if (!getG_UID().isNullOrEmpty()){
            getData()
        }
    }

    private val commonSDialog by lazy { ShareCommonDialog.getInstance(mActivity) }
    private val imgVipDialog by lazy { ImageVipDialog(mActivity) }

    override fun fetchData() {

    }

    /**
     * Layout whose views the synthetic imports reference.
     */
    override fun getLayoutId() = R.layout.fragment_new_fate_home

    override fun onShow(show: Boolean) {
    }
}
