/*
 * Drives a home screen where the user picks one of two chart kinds (index 1 or 2), sets sex, a
 * save flag, a use flag, a group, a birth time and an address, then packs them into a
 * PlatePostBean and starts the activity for that chart. The current chart index and name are
 * mirrored into G_LAST_PAN_INDEX and G_LAST_PAN_NAME, and the save flag is kept per chart in
 * G_PLATE_SAVE_SZ or G_PLATE_SAVE_ZW. On creation a one-second timer begins writing the clock
 * text, and home data is requested through HomeViewModel when logged in. Each resume fills the
 * date and yi/ji labels from the lunar calendar library, and setHomeSZBean later overwrites some
 * of those labels with server values.
 */
package com.alnebex.app.ui.audit

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.Observer
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.dialog.AddIconDialog
import com.alnebex.app.entity.CitysBean
import com.alnebex.app.entity.HomeSZBean
import com.alnebex.app.entity.Menu
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.G_LAST_PAN_INDEX
import com.alnebex.app.ext.G_LAST_PAN_NAME
import com.alnebex.app.ext.G_PLATE_SAVE_SZ
import com.alnebex.app.ext.G_PLATE_SAVE_ZW
import com.alnebex.app.ext.G_TERM_ID
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.isLogin
import com.alnebex.app.ext.needLoginIISuccessCallback
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.ui.activity.EightChatDoublePlateActivity
import com.alnebex.app.ui.activity.PlateSettingActivity
import com.alnebex.app.ui.activity.ZWPlateActivity
import com.alnebex.app.ui.searchall.SearchInAppActivity
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import com.nlf.calendar.Lunar
import com.nlf.calendar.Solar
import kotlinx.android.synthetic.main.fragment_audit_home.*
import java.util.Date
import java.util.Timer
import java.util.TimerTask

class AuditHomeFragment : BaseVmFragment<HomeViewModel>() {
    /**
     * Copied into datetype only when newNsBean is set; in the nsBean branch datetype is forced to
     * 0.
     */
    internal var scIsNong = 0        //  阴历 记录
    /**
     * Copied into ifrun only in the newNsBean branch; the nsBean branch leaves ifrun at the bean's
     * default.
     */
    internal var scIsRun = 0         //  闰月 记录
    /**
     * Expected to be 1 or 2; startPaiPan builds nothing for any other value, and initPanListener
     * maps every stored value except 2 to 1.
     */
    private var mPanIndex = 1
    private var mPanName = "四柱盘"
    /**
     * Sent as usex; switchSex only ever sets 1 or 2.
     */
    private var checkSex = 1
    /**
     * The default is replaced by switchSavePlate during initPanListener, which reloads it from the
     * current chart's global.
     */
    private var checkSave = true
    /**
     * When true, a confirmed start requires a non-empty addressStr, and the bean gets zty = 1.
     */
    private var checkUse = false
    /**
     * Set from 0 to 4 by the group popup rows and forwarded as the bean's kindid.
     */
    private var kindid = 0
    private var mTeamWindow: PopupWindow? = null
    internal var homeSZBean: HomeSZBean? = null
    //日期选择器
    var pvTime: TimePickerView? = null
    /**
     * Within this class only the two "now" buttons assign it; startPaiPan reads it only when
     * newNsBean is null.
     */
    var nsBean: MyTimeUtils.NSStringBean? = null//阳历纳思 生辰
    /**
     * Takes precedence over nsBean in startPaiPan whenever it is non-null.
     */
    var newNsBean: MyTimeUtils.NewNSStringBean? = null//阴历纳思 生辰
    //地址选择器
    var pvOptions: OptionsPickerView<String>? = null
    var rightTop : MutableList<Menu>? =null
    val addIconDialog: AddIconDialog by lazy { AddIconDialog(mActivity) }

    override fun createVm(): HomeViewModel = HomeViewModel()

    /**
     * 地址相关初始化数据
     */
    var addressStr = ""
    /**
     * Source for initAreaBean; the three options lists below are built from it with matching
     * indexes.
     */
    var areaListData: ArrayList<CitysBean> = ArrayList()
    /**
     * initAreaBean appends rather than replaces, so these lists must start empty for their indexes
     * to line up with areaListData.
     */
    var options1Items = mutableListOf<String>()
    var options2Items = mutableListOf<MutableList<String>>()
    var options3Items = mutableListOf<MutableList<MutableList<String>>>()

    /**
     * Stays "" within this class and is forwarded unchanged into each bean.
     */
    private var plid = ""

    /**
     * Kept for the fragment's life; once onDestroy cancels it, any further schedule call on it
     * throws IllegalStateException.
     */
    private val homeTimer by lazy { Timer() }

    /**
     * run() executes on the timer's background thread, so the view update is posted to the UI
     * thread; with no activity attached the tick does nothing.
     */
    private val timerTask  by lazy {
        object : TimerTask() {
            override fun run() {
                activity?.runOnUiThread {
                    val getTime = MyTimeUtils.getTime(Date())
                    tvHomeTime?.text = getTime
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_audit_home

    /**
     * Only wires listeners; the synthetic view accessors they use require the layout to be
     * inflated already.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        initListener()
    }


    private fun initHomeData(){
        val params = hashMapOf<String,String>()
        val termid = G_TERM_ID
        if(!TextUtils.isEmpty(termid)) params["termid"] = termid
        vm?.getHomeData(params)
    }

    /**
     * Ignores the visibility flag entirely.
     */
    override fun onShow(show: Boolean) {
        return

    }

    /**
     * Refilled on every resume so the date labels follow the device day until setHomeSZBean
     * overwrites them.
     */
    override fun onResume() {
        super.onResume()
        initTopView()
    }

    /**
     * Stops further ticks before the fragment is torn down.
     */
    override fun onDestroy() {
        homeTimer.cancel()
        super.onDestroy()
    }

    override fun fetchData() {
    }

    private fun initListener(){
        // Zero delay makes the first tick run at once, then once per second.
        homeTimer.schedule(timerTask, 0L, 1000)
        initPanListener()       //初始化盘 选择
        // 获取首页数据
        getHomeData()
        // srlHome 刷新动作 转调 getHomeData
        srlHome.setOnRefreshListener{
            // Ending the refresh animation is left to the liveData observer registered in
            // initObserver.
            getHomeData()
        }
        // 搜索条 点击
        ll_search.singleClickListener {
            val intent = Intent(mActivity, SearchInAppActivity::class.java)
            // Passes the current hint text as the initial search word.
            intent.putExtra("search_word",tvSearchHint.text)
            ActivityUtils.startActivity(intent)
        }
        iv_qian_dao.singleClickListener { }
        ll_clock.singleClickListener {
            ActivityUtils.startActivity(ChatListMainActivity::class.java)
        }
        iv_home_add.singleClickListener(block = AddIconClickListener(this))
    }

    // 切换 性别
    private fun switchSex(sex: Int){
        // Acts only on a change; both icons are reset so exactly one shows as selected for sex 1
        // or 2.
        if(
            checkSex != sex
        ){
            checkSex = sex
            mIvBoy.setImageResource(if(checkSex == 1) R.mipmap.ds_fw_xz_nan else R.mipmap.ds_fw_wxz_nan)
            mIvGirl.setImageResource(if(checkSex == 2) R.mipmap.ds_fw_xz_nv else R.mipmap.ds_fw_wxz_nv)
        }
    }

    // 切换 保存
    private fun switchSaveList(save: Boolean) {
        checkSave = save

        // Persists the flag as "1" or "0" for the current chart only; any other index writes no
        // global.
        if(mPanIndex == 1){
            G_PLATE_SAVE_SZ = if(checkSave) "1" else "0"
        } else if(mPanIndex == 2){
            G_PLATE_SAVE_ZW = if(checkSave) "1" else "0"
        }
        mIvSaveList.setImageResource(if(checkSave) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    // 切换 使用状态
    private fun switchUse(use: Boolean){
        checkUse = use
        mIvUse.setImageResource(if(checkUse) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    // 按当前盘读取 保存 的选中状态
    private fun switchSavePlate(){
        // Only the exact string "1" counts as checked, so an empty or unset global reads as false.
        if(mPanIndex == 1){
            checkSave = TextUtils.equals("1", G_PLATE_SAVE_SZ)
        } else if(mPanIndex == 2){
            checkSave = TextUtils.equals("1", G_PLATE_SAVE_ZW)
        }
        mIvSaveList.setImageResource(if(checkSave) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    //  初始化 地址信息
    internal fun initAreaBean(){
        for (i in 0 until areaListData.size) {//遍历省份
            // A province with a null name is listed as "".
            options1Items.add(areaListData[i].name ?: "")
        }
        for (i in 0 until areaListData.size) {//遍历省份
            val cityList = ArrayList<String>()
            val areaArrayList = ArrayList<MutableList<String>>()
            // A null city list counts as zero cities, yet empty lists are still added so
            // options2Items and options3Items stay aligned with options1Items.
            val len = areaListData[i].city?.size ?: 0
            for (j in 0 until len) {//遍历该省份的所有城市
                val cityName = areaListData[i].city?.get(j)?.name ?: ""
                cityList.add(cityName)
                val areaList = ArrayList<String>()

                // A null area list becomes an empty list instead of being skipped.
                areaList.addAll( (areaListData[i].city?.get(j)?.area ?: arrayListOf<String>()))
                areaArrayList.add(areaList)
            }
            options2Items.add(cityList)
            options3Items.add(areaArrayList)
        }
    }

    private fun initPanListener() {

        // 只认 紫微盘, 其余都回到 四柱盘
        mPanIndex = (
            G_LAST_PAN_INDEX.takeIf { it == 2 } ?: 1
        )
        mPanName = G_LAST_PAN_NAME.takeIf { it == "紫薇盘" || it == "紫微盘" }
            ?: "四柱盘"

        // Order matters: switchSavePlate reads the global for mPanIndex, which must already be
        // set.
        switchPan(mPanIndex)
        switchSavePlate()

        // 分组 弹窗
        val teamPop = View.inflate(context, R.layout.layout_team_pop, null)
        // Each group row below sets the label text and kindid, then closes this popup.
        mTeamWindow = PopupWindow(teamPop,getDp(85),getDp(163),true)
        teamPop.findViewById<MyTextView>(R.id.mTvTeam1)?.singleClickListener{
            mTvNameFZ.text = "未分组"
            kindid = 0
            mTeamWindow?.dismiss()
        }
        teamPop.findViewById<MyTextView>(R.id.mTvTeam2)?.singleClickListener{
            mTvNameFZ.text = "客户"
            kindid = 1
            mTeamWindow?.dismiss()
        }
        teamPop.findViewById<MyTextView>(R.id.mTvTeam3)?.singleClickListener{
            mTvNameFZ.text = "亲人"
            kindid = 2
            mTeamWindow?.dismiss()
        }
        teamPop.findViewById<MyTextView>(R.id.mTvTeam4)?.singleClickListener{
            mTvNameFZ.text = "朋友"
            kindid = 3
            mTeamWindow?.dismiss()
        }
        teamPop.findViewById<MyTextView>(R.id.mTvTeam5)?.singleClickListener{
            mTvNameFZ.text = "同事"
            kindid = 4
            mTeamWindow?.dismiss()
        }

        // 选择 四柱盘 点击
        mLlPan1.singleClickListener{
            // The guard keeps repeat taps on the active chart from rewriting the globals; the
            // saved index and name are read back by the next initPanListener.
            if(mPanIndex != 1){
                mPanIndex = 1
                mPanName = "四柱盘"
                G_LAST_PAN_INDEX = 1
                G_LAST_PAN_NAME = mPanName
                switchPan(1)
                switchSavePlate()
            }
        }
        // 选择 紫微盘 点击
        mLlPan2.singleClickListener{
            if(mPanIndex != 2){
                mPanIndex = 2
                // This spelling is one of the two that initPanListener accepts.
                mPanName = "紫薇盘"
                G_LAST_PAN_INDEX = 2
                G_LAST_PAN_NAME = mPanName
                switchPan(2)
                switchSavePlate()
            }
        }
        // 选择 性别 点击
        mLlBoyCheck.singleClickListener{ switchSex(1) }
        mLlGirlCheck.singleClickListener{ switchSex(2) }
        // 切换 保存事件
        mLlSaveList.singleClickListener{ switchSaveList(!checkSave) }
        // 切换 使用状态
        mLlUse.singleClickListener{ switchUse(!checkUse) }
        // 选择 分组
        mLlNameFZ.singleClickListener{ mTeamWindow?.showAsDropDown(mLlNameFZ,0,getDp(2)) }

        // 切换 生(出)生时间
        mLlBirthLayout.singleClickListener(block = BirthPickerClickListener(this))
        // 选择 已知出生地址
        mLlChoseAddress.singleClickListener(block = AddressPickerClickListener(this))
        // 选择 自动排盘(确定)
        mLlStartSure.singleClickListener{ startPaiPan(true) }
        // 选择 合盘
        mLlHePlate.singleClickListener {
            ActivityUtils.startActivity(Intent(mActivity, AuditStartHpActivity::class.java))
        }
        // 选择 常用 -> 时时排盘
        mLlNowSZ.singleClickListener{
            // 当前时间设定 生(出)生时间
            nsBean = MyTimeUtils.getTimeByDate(Date(), false)
            // Clearing newNsBean makes startPaiPan take the solar branch with datetype 0; isSure
            // false skips validation and isImmediately forces save to 0.
            newNsBean = null
            startPaiPan(false, true)
        }
        // 选择 常用 -> 时时排盘 准备将当前时间设定为生(出)生时间
        mLlNowZW.singleClickListener{
            // 当前时间设定 生(出)生时间
            nsBean = MyTimeUtils.getTimeByDate(Date(), false)
            // Same as the chart 1 button, but for chart 2 isImmediately changes only save, not
            // notJiShiPan.
            newNsBean = null
            startPaiPan(false, true)
        }
        // 选择 常用 -> 排盘记录 (主要针对于 紫微盘)
        mLlJilu.singleClickListener{
            (activity as? AuditMainActivity)?.goPage("30","",null)
        }
        // 排盘设置
        mLlPlateSet.singleClickListener {
            // Hands the current chart index (as a string) and name to the settings screen.
            val intent = Intent(mActivity,PlateSettingActivity::class.java)
            val bean = TransBean()
            bean.aValue = mPanIndex.toString()
            bean.bValue = mPanName
            intent.putExtra("data", bean)
            ActivityUtils.startActivity(intent)
        }
    }

    private fun switchPan(index: Int) {
        // Markers use INVISIBLE so they keep their space, while the chart-specific rows use GONE
        // and collapse.
        mIvPan1.visibility = if(index == 1) View.VISIBLE else View.INVISIBLE
        mIvPan2.visibility = if(index == 2) View.VISIBLE else View.INVISIBLE
        // 切换到 四柱盘 和 紫薇盘 时 显示隐藏的 layout 控件
        mLlHePlate.visibility = if(index == 1) View.VISIBLE else View.GONE
        mLlNowSZ.visibility = if(index == 1) View.VISIBLE else View.GONE
        mLlNowZW.visibility = if(index == 2) View.VISIBLE else View.GONE
        mLlJilu.visibility = if(index == 2) View.VISIBLE else View.GONE

        mTvPan1.paint.isFakeBoldText = index == 1
        mTvPan2.paint.isFakeBoldText = index == 2
    }

    private fun startPaiPan(isSure: Boolean, isImmediately: Boolean = false) {
        // Returns early whenever needLoginIISuccessCallback() is true.
        if(needLoginIISuccessCallback()) return
        val name = mEtName.text.toString().trim()
        // Chart 1 opens EightChatDoublePlateActivity with plateType 0; chart 2 opens
        // ZWPlateActivity with plateType 1 and panshi 0.
        if(mPanIndex == 1){
            if(isSure){
                // Validation runs only for a confirmed start; the "now" buttons always set nsBean,
                // so they never reach an empty birth time.
                if(nsBean == null && newNsBean == null){
                    showShortMsg("请选择生辰")
                    return
                }

                if(checkUse && TextUtils.isEmpty(addressStr)){
                    showShortMsg("请选择出生地区")
                    return
                }
            }
            val it = Intent(mActivity, EightChatDoublePlateActivity::class.java)
            val bean = PlatePostBean().apply {
                fromHome = 0
                plateType = 0
                this.name = name
                usex = checkSex
                // 阴历 生(出)生时间
                newNsBean?.apply {
                    gl_birthday = "${this.submitCalendarString}"
                    datetype = scIsNong
                    ifrun = scIsRun
                }?: run{
                    // 阳历 生(出)生时间
                    nsBean?.apply {
                        gl_birthday = "${this.submitCalendarString}"
                        datetype = 0
                    }
                }
                // Example: a confirmed start with checkSave true gives 1, a confirmed start with
                // it false gives 0, and isImmediately below resets save to 0.
                save = if(isSure && checkSave) 1 else 0
                zty = if(checkUse) 1 else 0
                this.kindid = this@AuditHomeFragment.kindid
                this.plid = this@AuditHomeFragment.plid
                // Set by both "now" buttons; here it also clears notJiShiPan, which the chart 2
                // branch does not touch.
                if(isImmediately){
                    save = 0
                    notJiShiPan = false
                }
                ishome = 1
                // Runs last and sets pid, sid and cid only when addressStr parses into three or
                // more parts.
                setAddressIds(this, addressStr)
            }
            it.putExtra("data",bean)
            ActivityUtils.startActivity(it)
        } else if(mPanIndex == 2){
            if(isSure){
                if(nsBean == null && newNsBean == null){
                    showShortMsg("请选择生辰")
                    return
                }
                if(checkUse && TextUtils.isEmpty(addressStr)){
                    showShortMsg("请选择出生地区")
                    return
                }
            }
            val it = Intent(mActivity, ZWPlateActivity::class.java)
            val bean = PlatePostBean().apply {
                fromHome = 0
                plateType = 1
                panshi = 0
                this.name = name
                usex = checkSex
                newNsBean?.apply {
                    gl_birthday = "${this.submitCalendarString}"
                    datetype = scIsNong
                    ifrun = scIsRun
                }?: run{
                    // 阳历 生(出)生时间
                    nsBean?.apply {
                        gl_birthday = "${this.submitCalendarString}"
                        datetype = 0
                    }
                }
                save = if(isSure && checkSave) 1 else 0

                zty = if(checkUse) 1 else 0
                this.kindid = this@AuditHomeFragment.kindid
                this.plid = this@AuditHomeFragment.plid
                if(isImmediately){
                    save = 0
                }
                ishome = 1
                setAddressIds(this, addressStr)
            }
            it.putExtra("data",bean)
            ActivityUtils.startActivity(it)
        }
    }

    private fun setAddressIds(bean:PlatePostBean, addr: String){
        // Expects "a,b,c": parts 0, 1 and 2 become pid, sid and cid, extra parts are ignored, and
        // a string with no comma or fewer than three parts leaves the bean unchanged.
        if(!addr.contains(","))return
        try {
            val ids = addr.split(",")
            if(ids.size >= 3){
                bean.pid = ids[0]
                bean.sid = ids[1]
                bean.cid = ids[2]
            }
        } catch (e: Exception){}
    }

    fun getHomeData() {
        // When not logged in, neither the home data nor the time request is sent.
        if(isLogin()) {
            initHomeData()
            getHomeSZTime()
        }
    }

    internal fun getHomeSZTime(birthdayText: String = ""){
        val params = hashMapOf<String, String>()
        // With the default empty text, no gl_birthday key is sent.
        if(birthdayText.isNotEmpty()) params["gl_birthday"] = birthdayText

        vm?.getHomeSZTime(params)
    }

    private fun initTopView() {
        val today = Date()
        // Solar supplies the plain day and month numbers; Lunar supplies the Chinese month and day
        // plus the day's yi/ji lists.
        val solarDay = Solar.fromDate(today)
        val lunarDay = Lunar.fromDate(today)

        tv_riqi_d.text = lunarDay.monthInChinese + "月" + lunarDay.dayInChinese
        tv_riqi_x_1.text = solarDay.day.toString()
        tv_riqi_x_2.text = solarDay.month.toString()

        // The lists are joined with spaces, so an empty list leaves its label blank.
        val yi = lunarDay.dayYi.joinToString(separator = " ")
        val ji = lunarDay.dayJi.joinToString(separator = " ")

        tvHomeYiContent.text = yi
        tvHomeJiContent.text = ji

    }

    override fun initObserver() {
        super.initObserver()
        // Every emission ends the pull-to-refresh animation, whatever the model holds.
        vm?.liveData?.observe(this, Observer<HomeViewModel.HomeUiModel> {
            srlHome.finishRefresh()
        })
        // A second observer on the same liveData, registered after the first and given this
        // fragment.
        vm?.liveData?.observe(this, HomeUiObserver<Any>(this))
    }

    /**
     * Gives this method a JVM name distinct from the setter generated for the homeSZBean property,
     * whose signature would otherwise match it.
     */
    @JvmName("showHomeSZBean")
    internal fun setHomeSZBean(bean: HomeSZBean){
        tv_riqi_d.text = bean.nlMonthDay
        // Runs only for a non-empty list and then reads indexes 0 through 7; a null entry shows as
        // empty text.
        bean.situationWordData?.takeIf { it.isNotEmpty() }?.apply {
            tv_bz_h_1.text = this[0] ?: ""
            tv_bz_h_2.text = this[1] ?: ""
            tv_bz_h_3.text = this[2] ?: ""
            tv_bz_h_4.text = this[3] ?: ""
            tv_bz_h_5.text = this[4] ?: ""
            tv_bz_h_6.text = this[5] ?: ""
            tv_bz_h_7.text = this[6] ?: ""
            tv_bz_h_8.text = this[7] ?: ""

            // A null color list or a null entry falls back to "#333333".
            tv_bz_h_1.setTextColor(Color.parseColor(bean.situationColorData?.get(0) ?: "#333333"))
            tv_bz_h_2.setTextColor(Color.parseColor(bean.situationColorData?.get(1) ?: "#333333"))
            tv_bz_h_3.setTextColor(Color.parseColor(bean.situationColorData?.get(2) ?: "#333333"))
            tv_bz_h_4.setTextColor(Color.parseColor(bean.situationColorData?.get(3) ?: "#333333"))
            tv_bz_h_5.setTextColor(Color.parseColor(bean.situationColorData?.get(4) ?: "#333333"))
            tv_bz_h_6.setTextColor(Color.parseColor(bean.situationColorData?.get(5) ?: "#333333"))
            tv_bz_h_7.setTextColor(Color.parseColor(bean.situationColorData?.get(6) ?: "#333333"))
            tv_bz_h_8.setTextColor(Color.parseColor(bean.situationColorData?.get(7) ?: "#333333"))

        }

        // The value is followed by a percent sign, for example 30 shows as "30%", and a null shows
        // only "%".
        tv_h_sxz_1.text = "${bean.wuxing?.木 ?: ""}%"
        tv_h_sxz_2.text = "${bean.wuxing?.火 ?: ""}%"
        tv_h_sxz_3.text = "${bean.wuxing?.土 ?: ""}%"
        tv_h_sxz_4.text = "${bean.wuxing?.金 ?: ""}%"
        tv_h_sxz_5.text = "${bean.wuxing?.水 ?: ""}%"

        //  Progress
        verticalProgressBar1.progress = bean.jindutiao?.木?.toInt() ?: 0
        verticalProgressBar2.progress = bean.jindutiao?.火?.toInt() ?: 0
        verticalProgressBar3.progress = bean.jindutiao?.土?.toInt() ?: 0
        verticalProgressBar4.progress = bean.jindutiao?.金?.toInt() ?: 0
        verticalProgressBar5.progress = bean.jindutiao?.水?.toInt() ?: 0

        // These server values replace the Solar day and month that initTopView set.
        tv_riqi_x_1.text = bean.currentDay    //  日期
        tv_riqi_x_2.text = bean.currentMonth    //  月份
    }
}
