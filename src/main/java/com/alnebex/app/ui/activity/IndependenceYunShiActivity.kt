/*
 * Collects birth details (date, sex, name, birth region, contact group and the calendar toggle)
 * for a chart request, sends it through PlateViewModel, and opens NewYunShiReportActivity with the
 * result. fetchData can pre-fill the form from a TransBean passed under "data", and its
 * PlatePostBean then becomes the bean that startPaiPan fills and createEightCharPlate turns into a
 * query string plus a "set" JSON body. The observer in initObserver reacts to the chart response
 * by writing server values back into that same bean and starting the report screen. The month,
 * day, time and year pickers are built once, reused, and write their choice into inputBirthDialog.
 */
package com.alnebex.app.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.YearPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnYearSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.bigkoo.pickerview.view.YearPickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.dialog.InputBirthdayDialog
import com.alnebex.app.entity.CitysBean
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.entity.MonthBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.SaveSettingItemBean
import com.alnebex.app.entity.SaveSettingItemPostBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.OtherWise
import com.alnebex.app.ext.Success
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.getG_EC_MODE
import com.alnebex.app.ext.getG_EC_SET
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.needLoginIISuccessCallback
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.CommonViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.util.JavaAreaUtil
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_independence_yun_shi.*
import java.net.URLEncoder

/**
 * 类描述：运势独立出来的单独界面
 *  */
class IndependenceYunShiActivity : BaseVmActivity<PlateViewModel>() {

    /**
     * Rebuilt on every tap of the address row, so it is only read after that tap has assigned it.
     */
    internal lateinit var pvOptions: OptionsPickerView<String>
    var pvTime: TimePickerView? = null

    /**
     * Read from the "data" extra in fetchData; its mPlatePostBean pre-fills the form, and its
     * aValue and pageSource are carried on to the report screen.
     */
    private var mTransBean: TransBean? = null
    private var mPlatePostBean: PlatePostBean? = null

    /**
     * Holds the latest chart response; its ygz, mgz, dgz and hgz fields form the key passed to the
     * report.
     */
    private var mEightPlateBean: EightCharPlateBean? = null

    /**
     * startPaiPan needs one of these two beans or a pre-filled bean from the intent; when both are
     * set, newNsBean takes precedence.
     */
    var nsBean: MyTimeUtils.NSStringBean? = null
    var newNsBean: MyTimeUtils.NewNSStringBean? = null
    /**
     * Copied into datetype and ifrun only when the birthday comes from newNsBean.
     */
    internal var scIsNong = 0//是否农历  0否1是
    internal var scIsRun = 0//是否闰月  0否1是
    /**
     * Set by the group popup items and sent as the kindid query parameter.
     */
    private var kindid = 0 // 0 未分组 ； 1 客户； 2 亲人； 3 朋友； 4同事

    /**
     * Created in initView; showing it before initView has run would fail, because the property is
     * lateinit.
     */
    private lateinit var mTeamWindow: PopupWindow

    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    /**
     * The three option lists stay index-aligned: options1Items[i] is a province name,
     * options2Items[i][j] a city of it, and options3Items[i][j] that city's area names, so one
     * picker position (o1, o2, o3) indexes all three.
     */
    var areaListData = arrayListOf<CitysBean>()
    var options1Items: MutableList<String> = ArrayList()
    var options2Items: MutableList<List<String>> = ArrayList()
    var options3Items: MutableList<MutableList<List<String>>> = ArrayList()

    /**
     * Holds "province,city,area" joined by commas; when it is empty startPaiPan refuses to run,
     * and otherwise it is split back into pid, sid and cid.
     */
    internal var addressStr = ""
    internal var isBirthdayCheck = true

    /**
     * The four year columns are handed to the year picker only when that picker is first built.
     */
    var optionsYearItems1: MutableList<String> = ArrayList()
    var optionsYearItems2: MutableList<String> = ArrayList()
    var optionsYearItems3: MutableList<String> = ArrayList()
    var optionsYearItems4: MutableList<String> = ArrayList()
    /**
     * A picked position i in either month list is reported as month number i + 1.
     */
    var optionsGlMonthItems1: MutableList<String> = ArrayList()
    var optionsYlMonthItems1: MutableList<String> = ArrayList()
    var optionsDayItems: MutableList<String> = ArrayList()
    var optionsTimeItems: MutableList<String> = ArrayList()

    /**
     * initView must run before initListener, because the group row's click handler shows the popup
     * that initView creates.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("明鉴运势报告")
        initView()
        initListener()
    }

    /**
     * The cast throws when the extra is missing, and the empty catch then leaves the form at its
     * defaults with the calendar toggle off.
     */
    override fun fetchData() {
        super.fetchData()
        switchUse(false)
        try {
            mTransBean = intent.getSerializableExtra("data") as TransBean
            if (mTransBean != null && mTransBean?.mPlatePostBean != null) {
                // The passed bean replaces the default one, so later edits in startPaiPan and the
                // observer change this object.
                platePostbean = mTransBean?.mPlatePostBean!!
                Log.e("platePostbean", JSON.toJSONString(mTransBean?.mPlatePostBean))
                mTvBirth.text = "公历${mTransBean?.mPlatePostBean?.gl_birthday}"
                // With no glshengri the form shows gl_birthday and turns the toggle off; otherwise
                // it shows glshengri and turns the toggle on.
                if (mTransBean?.mPlatePostBean?.glshengri.isNullOrEmpty()) {
                    mTvBirth.text = "公历${mTransBean?.mPlatePostBean?.gl_birthday}"
                    switchUse(false)
                } else {
                    mTvBirth.text = "公历${mTransBean?.mPlatePostBean?.glshengri}"
                    switchUse(true)
                }
                // Only "1" selects male; any other value, null included, selects female.
                if (mTransBean?.mPlatePostBean?.sex == "1") {
                    switchSex(1)
                } else {
                    switchSex(2)
                }
                if (!mTransBean?.mPlatePostBean?.name.isNullOrEmpty())
                    mEtName.setText(mTransBean?.mPlatePostBean?.name)
                // Rebuilds addressStr in the same comma format the region picker produces, so
                // startPaiPan can split it into pid, sid and cid.
                if (!mTransBean?.mPlatePostBean?.pid.isNullOrEmpty()){
                    addressStr = "${mTransBean?.mPlatePostBean?.pid},${mTransBean?.mPlatePostBean?.sid},${mTransBean?.mPlatePostBean?.cid}"
                    mTvAddress.text = addressStr
                }

            }
        } catch (e: Exception) {
        }
    }

    @SuppressLint("InflateParams")
    private fun initView() {

        // A focusable 85 by 163 dp dropdown that lists the five contact groups.
        val teamView = View.inflate(this, R.layout.layout_team_pop, null)
        mTeamWindow = PopupWindow(
            teamView, 85.dp, 163.dp,
            true
        )
        val mTvTeam1 = teamView.findViewById<MyTextView>(R.id.mTvTeam1)
        val mTvTeam2 = teamView.findViewById<MyTextView>(R.id.mTvTeam2)
        val mTvTeam3 = teamView.findViewById<MyTextView>(R.id.mTvTeam3)
        val mTvTeam4 = teamView.findViewById<MyTextView>(R.id.mTvTeam4)
        val mTvTeam5 = teamView.findViewById<MyTextView>(R.id.mTvTeam5)


        // This row toggles the same flag as mLlUse.
        mLlJlLayout.visible()
        mLlJlLayout.singleClickListener {
            switchUse(!checkUse)
        }

        // Each group item sets the label and the kindid listed next to that field, then closes the
        // popup.
        mTvTeam1?.singleClickListener {
            mTvNameFZ.text = "未分组"
            kindid = 0
            if (mTeamWindow != null && mTeamWindow.isShowing)
                mTeamWindow.dismiss()
        }
        mTvTeam2?.singleClickListener {
            mTvNameFZ.text = "客户"
            kindid = 1
            if (mTeamWindow != null && mTeamWindow.isShowing)
                mTeamWindow.dismiss()
        }

        mTvTeam3?.singleClickListener {
            mTvNameFZ.text = "亲人"
            kindid = 2
            if (mTeamWindow != null && mTeamWindow.isShowing)
                mTeamWindow.dismiss()
        }

        mTvTeam4?.singleClickListener {
            mTvNameFZ.text = "朋友"
            kindid = 3
            if (mTeamWindow != null && mTeamWindow.isShowing)
                mTeamWindow.dismiss()
        }

        mTvTeam5?.singleClickListener {
            mTvNameFZ.text = "同事"
            kindid = 4
            if (mTeamWindow != null && mTeamWindow.isShowing)
                mTeamWindow.dismiss()
        }

    }

    private fun initListener() {
        // This has an effect only if mTransBean was set before initListener runs; aValue must hold
        // an integer string, because toInt throws otherwise.
        if (mTransBean!=null && mTransBean?.aValue!=null){
            chooseItem(mTransBean?.aValue!!.toInt())
        }
        // The empty listeners make these rows clickable without doing anything.
        mLlIndex1.setOnClickListener { }
        mLlIndex2.setOnClickListener { }
        mLlIndex3.setOnClickListener { }
        mLlBoyCheck.setOnClickListener { switchSex(1) }
        mLlGirlCheck.setOnClickListener { switchSex(2) }
        mLlUse.setOnClickListener { switchUse(!checkUse) }

        mLlNameFZ?.singleClickListener (){
            mTeamWindow.showAsDropDown(mLlNameFZ, 0, 2.dp)
        }

        mLlChoseAddress.singleClickListener {
            // The area data is read from area.json and the lists are filled on the first click
            // only.
            if (options1Items.isEmpty()) {
                areaListData = GsonUtils.fromJson(JavaAreaUtil.getJson("area.json", this), object : TypeToken<ArrayList<CitysBean>>() {}.type)
                initAreaBean()
            }
            // The listener joins the three picked names with commas, which is the format
            // startPaiPan later splits.
            pvOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { o1, o2, o3, _ ->
                addressStr = "${options1Items[o1]},${options2Items[o1][o2]},${options3Items[o1][o2][o3]}"
                mTvAddress.text = addressStr
            }).isDialog(true).build()
            pvOptions.setPicker(options1Items, options2Items, options3Items)
            pvOptions.show()
        }
        mLlBirthLayout.singleClickListener(block = PvTimeClickListener(this))

        ll_all.singleClickListener { }
        mLlStartSure?.singleClickListener{
            startPaiPan()
        }
    }

    /**
     * Index 1 highlights the second tab and index 2 the third, each with its own curve image; any
     * other value changes nothing.
     */
    private fun chooseItem(index: Int) {
        when(index){
            1->{
                mTvIndexText3.setTextColor(Color.parseColor("#828282"))
                mIvIndexImg3.inVisible()
                mTvIndexText2.setTextColor(Color.parseColor("#ff7049f3"))
                mIvIndexImg2.visible()
                mIvDyLn.setImageResource(R.mipmap.dylnquxian3)
            }
            2->{
                mTvIndexText2.setTextColor(Color.parseColor("#828282"))
                mIvIndexImg2.inVisible()
                mTvIndexText3.setTextColor(Color.parseColor("#ff7049f3"))
                mIvIndexImg3.visible()
                mIvDyLn.setImageResource(R.mipmap.dylnquxian2)
            }
        }
    }

    // 保存性别
    private var checkSex = 1 //默认1男 2女
    /**
     * A call with the current value redraws nothing, so the icons shown for the starting value of
     * 1 come from the layout.
     */
    private fun switchSex(sex: Int) {
        if (checkSex != sex) {
            checkSex = sex
            mIvBoy.setImageResource(if (checkSex == 1) R.mipmap.ds_fw_xz_nan else R.mipmap.ds_fw_wxz_nan)
            mIvGirl.setImageResource(if (checkSex == 2) R.mipmap.ds_fw_xz_nv else R.mipmap.ds_fw_wxz_nv)
            Success(Unit)
        } else {
            OtherWise
        }
    }

    private var checkUse: Boolean = false // true 不使用军历 false使用军历
    /**
     * true is sent as zty=1 and false as zty=0.
     */
    private fun switchUse(use: Boolean) {
        checkUse = use
        mIvUse.setImageResource(if (checkUse) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }


    /**
     * It only appends and never clears, which is why the caller runs it only while options1Items
     * is empty. Null names become "" and a null city list adds empty lists, so the indices stay
     * aligned. Example: a province with 2 cities of 3 areas each adds one name, a list of 2 city
     * names, and two lists of 3 area names.
     */
    fun initAreaBean(){
        for (i in areaListData.indices) {
            val cityBean = areaListData[i]
            options1Items.add(cityBean.name ?: "")
        }
        for (i in areaListData.indices) {
            val cityList = arrayListOf<String>()
            val area = arrayListOf<List<String>>()
            val cityItems = if (areaListData[i].city != null) areaListData[i].city!!.size else 0
            for (j in 0 until  cityItems) {
                cityList.add(areaListData[i].city?.get(j)?.name ?: "")
                var thicr = arrayListOf<String>()
                thicr.addAll(areaListData[i].city?.get(j)?.area ?: arrayListOf())
                area.add(thicr)
            }
            options2Items.add(cityList)
            options3Items.add(area)
        }
    }

    /**
     * 月份选择
     */
    private var monthOptions: OptionsPickerView<String>? = null
    private var monthDateType = 0
    fun showMonthPick(dateType : Int){
        // Each picker is built once and then reused for the life of the activity, so its listener
        // reads monthDateType, set on every call, rather than this call's dateType.
        monthDateType = dateType
        if (monthOptions
            == null) {
            monthOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { i, i1, i2, v ->
                if (monthDateType == 0)
                    // MonthBean gets the shown text and the 1-based position; picking index 0
                    // yields month 1.
                    inputBirthDialog?.setMonthStr(MonthBean(optionsGlMonthItems1[i],i+1))
                else inputBirthDialog?.setMonthStr(MonthBean(optionsYlMonthItems1[i],i+1))
            }).setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("取消")
                .setTitleText("选择月份")
                .setBgColor(0x1000000)
                .setContentTextSize(16)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(true)
                .build<String>()
        }
        // The list is swapped on every call, because the same picker serves both calendar types.
        if (dateType == 0){
            monthOptions?.setPicker(optionsGlMonthItems1)
        }else{
            monthOptions?.setPicker(optionsYlMonthItems1)
        }
        monthOptions?.show()
    }

    /**
     * 日选择
     */
    private var dayOptions: OptionsPickerView<String>? = null
    /**
     * The picker is built once, but initDayList refills the shared optionsDayItems before
     * setPicker, so the list always matches the given year and month, and index i is reported as
     * day i + 1.
     */
    fun showDayPick(year: Int,month : Int,dateType : Int){
        if (dayOptions
            == null) {
            dayOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { i, i1, i2, v ->
                inputBirthDialog?.setDayStr(MonthBean(optionsDayItems[i],i+1))
            }).setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("取消")
                .setTitleText("选择日期")
                .setBgColor(0x1000000)
                .setContentTextSize(16)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(true)
                .build<String>()
        }
        initDayList(year,month,dateType)
        dayOptions?.setPicker(optionsDayItems)
        dayOptions?.show()
    }

    /**
     * 时辰选择
     */
    private var timeOptions: OptionsPickerView<String>? = null
    fun showTimePick(){
        if (timeOptions
            == null) {
            // Position i is reported to the dialog as i + 1.
            timeOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { i, i1, i2, v ->
                inputBirthDialog?.setTimeStr(MonthBean(optionsTimeItems[i],i+1))
            }).setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("取消")
                .setTitleText("选择日期")
                .setBgColor(0x1000000)
                .setContentTextSize(16)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(true)
                .build<String>()
        }
        timeOptions?.setPicker(optionsTimeItems)
        timeOptions?.show()
    }

    /**
     * setNPicker runs only at the first build, so the four year lists must be filled before the
     * first call. The listener ignores index1 and puts "1" before the other three indices, so
     * index2 = 9, index3 = 9 and index4 = 0 give "1990".
     */
    private var inputYearOptions: YearPickerView<String>? = null
    fun showYearPick(){
        if (inputYearOptions
            == null) {
            inputYearOptions =  (YearPickerBuilder(this, OnYearSelectListener { index1, index2, index3, index4, v ->
                inputBirthDialog?.setYearStr("1$index2$index3$index4")
            })).setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("清空")
                .setCancelColor(Color.parseColor("#F75757"))
                .addOnCancelClickListener { }
                .setTitleText("选择年份")
                .setBgColor(0x1000000)
                .setContentTextSize(16)
                .setLabels("", "", "","")
                .setCyclic(false, false, false,false)
                .setOutSideCancelable(true)
                .isDialog(true)
                .build<String>()
            inputYearOptions?.setNPicker(
                optionsYearItems1,
                optionsYearItems2,
                optionsYearItems3,
                optionsYearItems4
            )
        }
        inputYearOptions?.show()
    }

    /**
     * type 0 builds solar-calendar day labels; any other type builds lunar labels.
     */
    private fun initDayList(year : Int,month : Int,type : Int){
        optionsDayItems.clear()
        if (type == 0){
            optionsDayItems.add("01日")
            optionsDayItems.add("02日")
            optionsDayItems.add("03日")
            optionsDayItems.add("04日")
            optionsDayItems.add("05日")
            optionsDayItems.add("06日")
            optionsDayItems.add("07日")
            optionsDayItems.add("08日")
            optionsDayItems.add("09日")
            optionsDayItems.add("10日")
            optionsDayItems.add("11日")
            optionsDayItems.add("12日")
            optionsDayItems.add("13日")
            optionsDayItems.add("14日")
            optionsDayItems.add("15日")
            optionsDayItems.add("16日")
            optionsDayItems.add("17日")
            optionsDayItems.add("18日")
            optionsDayItems.add("19日")
            optionsDayItems.add("20日")
            optionsDayItems.add("21日")
            optionsDayItems.add("22日")
            optionsDayItems.add("23日")
            optionsDayItems.add("24日")
            optionsDayItems.add("25日")
            optionsDayItems.add("26日")
            optionsDayItems.add("27日")
            optionsDayItems.add("28日")
            // February gets a 29th day in leap years. Months 4, 6, 9 and 11 stop
            // at 30, and the rest get 31.
            if (month == 2){
                // The Gregorian leap rule applies: 2024 and 2000 give February 29 days, and 1900
                // gives 28.
                if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0){
                    optionsDayItems.add("29日")
                }
            }else{
                optionsDayItems.add("29日")
                optionsDayItems.add("30日")
                if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12
                ){
                    optionsDayItems.add("31日")
                }
            }
        }else{
            // Lunar months always get 30 entries, whatever the year or month.
            optionsDayItems.add("初一")
            optionsDayItems.add("初二")
            optionsDayItems.add("初三")
            optionsDayItems.add("初四")
            optionsDayItems.add("初五")
            optionsDayItems.add("初六")
            optionsDayItems.add("初七")
            optionsDayItems.add("初八")
            optionsDayItems.add("初九")
            optionsDayItems.add("初十")
            optionsDayItems.add("十一")
            optionsDayItems.add("十二")
            optionsDayItems.add("十三")
            optionsDayItems.add("十四")
            optionsDayItems.add("十五")
            optionsDayItems.add("十六")
            optionsDayItems.add("十七")
            optionsDayItems.add("十八")
            optionsDayItems.add("十九")
            optionsDayItems.add("二十")
            optionsDayItems.add("廿一")
            optionsDayItems.add("廿二")
            optionsDayItems.add("廿三")
            optionsDayItems.add("廿四")
            optionsDayItems.add("廿五")
            optionsDayItems.add("廿六")
            optionsDayItems.add("廿七")
            optionsDayItems.add("廿八")
            optionsDayItems.add("廿九")
            optionsDayItems.add("三十")
        }
    }


    /**
     * Used only to send the button log in startPaiPan.
     */
    private val commonViewModel: CommonViewModel by lazy { CommonViewModel() }
    var inputBirthDialog: InputBirthdayDialog? = null
    var nsBirthDialog: EightCharBirthdayDialog? = null


    /**
     * The two branches are independent: a birthday-search result fills nsBirthDialog's list, and a
     * chart result leads to the report screen.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer { data ->
            data?.eightBirthdayBean?.let {
                //  显示生辰生成kv
                nsBirthDialog?.showResultList(it.maytime?.toMutableList())
            }
            data?.eightCharPlateBean?.let {
                hideViewLoadSir()

                mEightPlateBean = it

                // When the server returns a non-empty truedatestr, the bean's gl_birthday and
                // glshengri are replaced with the server values, so a later request sends those.
                if (!TextUtils.isEmpty(mEightPlateBean?.truedatestr)) {
                    platePostbean.gl_birthday = mEightPlateBean?.truedatestr.toString()
                    platePostbean.glshengri = mEightPlateBean?.glstr ?: ""
                }

                // Both flags return to 0 after each response; startPaiPan sets them again before
                // the next request.
                platePostbean.zty = 0
                platePostbean.save = 0

                usingGodStr = if (TextUtils.isEmpty(mEightPlateBean?.usingGod)) "" else mEightPlateBean?.usingGod.toString()

                // The four fields are joined with "|", for example "A|B|C|D", and sent as dValue.
                val key = "${mEightPlateBean?.ygz}|${mEightPlateBean?.mgz}|${mEightPlateBean?.dgz}|${mEightPlateBean?.hgz}"
                val intent = Intent(this, NewYunShiReportActivity::class.java)
                val transBean = TransBean().apply {
                    aValue = "Bazi"// a=页面
                    bValue = "3"// b=场景 （3独立入口）
                    cValue = platePostbean?.gl_birthday// c=生日
                    dValue = key// d=公历四柱
                    eValue = "${platePostbean?.usex}"// e=性别 1男 2女
                    fValue = mEightPlateBean?.data?.PLID// f=命盘
                    hValue = mEightPlateBean?.prejq// h=军历
                    oValue = true
                    // iValue is set only when aValue is non-empty, and toInt throws if aValue is
                    // not numeric.
                    if (mTransBean != null && !mTransBean?.aValue.isNullOrEmpty()){
                        iValue = mTransBean?.aValue!!.toInt() // i 首页进来的点击跳转运势提示
                    }
                    if (mTransBean != null && !mTransBean?.pageSource.isNullOrEmpty())
                        pageSource = mTransBean?.pageSource
                }
                intent.putExtra("data", transBean)
                // This screen is not finished here, so it stays on the back stack under the
                // report.
                ActivityUtils.startActivity(intent)
            }
        })
    }


    /**
     * A default bean that fetchData replaces when the intent carries one; startPaiPan and the
     * observer both change it.
     */
    private var platePostbean = PlatePostBean()

    // 生辰按钮
    private fun startPaiPan() {
        // Stops at once whenever the login check returns true.
        if (needLoginIISuccessCallback()) return
        platePostbean.fromHome = 0
        var name = mEtName.text.toString().trim()
        // A pre-filled bean from the intent counts as a chosen birthday, so such a form passes
        // this check without opening a picker.
        if (nsBean == null && newNsBean == null &&  mTransBean?.mPlatePostBean ==null) {
            showShortMsg("请选择生辰")
            return
        }
        if (TextUtils.isEmpty(addressStr)) {
            showShortMsg("请选择出生地区")
            return
        }
        platePostbean.plateType = 0
        platePostbean.name = name
        platePostbean.usex = checkSex
        // 根据生辰格式选择的日期并且组合生辰
        if (newNsBean != null) {
            // newNsBean carries its own calendar type and leap flag. nsBean always forces the
            // solar type (0). With neither bean set, the pre-filled birthday stays as it was.
            platePostbean.gl_birthday = "${newNsBean?.submitCalendarString}"
            platePostbean.datetype = scIsNong
            platePostbean.ifrun = scIsRun
        } else if (nsBean != null) {
            platePostbean.gl_birthday = "${nsBean?.submitCalendarString}"
            platePostbean.datetype = 0
        }
        platePostbean.save = 1
        platePostbean.zty = if(checkUse)1 else 0
        platePostbean.kindid = kindid

        // "A,B,C" becomes pid A, sid B and cid C; this file always builds addressStr with two
        // commas.
        if (addressStr.contains(",")) {
            val addStr = addressStr.split(",")
            platePostbean.pid = addStr[0]
            platePostbean.sid = addStr[1]
            platePostbean.cid = addStr[2]
        }

        // The button log is sent only when the intent gave a pageSource.
        createEightCharPlate(platePostbean)
        if (mTransBean != null && !mTransBean?.pageSource.isNullOrEmpty())
            commonViewModel.sendYLLog(mTransBean?.pageSource,"paipan_button")
    }

    private var usingGodStr: String = "" // 用神英文


    /**
     * Builds the request as a query string from the bean, adds a "set" JSON body, and passes both
     * to the view model; ifrun is included only when datetype is 1.
     */
    private fun createEightCharPlate(mPlatePostBean: PlatePostBean?) {
        var c_url = "https://api.mingjian.example/index.php/Paipan/Bazi/index?gl_birthday=" + mPlatePostBean?.gl_birthday.toString()
        // Only the name and the area are URL-encoded. The other values are appended as they are.
        c_url += "&name=" + URLEncoder.encode(mPlatePostBean?.name.toString(), "UTF-8")
        c_url += "&usex=" + mPlatePostBean?.usex.toString()
        c_url += "&datetype=" + mPlatePostBean?.datetype.toString()
        if (mPlatePostBean?.datetype == 1)
            c_url += "&ifrun=" + mPlatePostBean.ifrun
        c_url += "&zty=" + mPlatePostBean?.zty.toString() // 默认使用军历 0 使用军历 1 不使用
                c_url += "&area=" + URLEncoder.encode(mPlatePostBean?.area.toString(), "UTF-8")
                c_url += "&pid=" + mPlatePostBean?.pid.toString()
                c_url += "&sid=" + mPlatePostBean?.sid.toString()
                c_url += "&cid=" + mPlatePostBean?.cid.toString()
        c_url += "&save=" + mPlatePostBean?.save.toString()
        c_url += "&kindid=" + mPlatePostBean?.kindid.toString()
        c_url += "&tp="
        // A mode of -1 means the choice comes from the stored flag: 3 when getG_EC_MODE() is true
        // and 2 otherwise.
        val mode = if (mPlatePostBean?.mode == -1) {
            if (getG_EC_MODE()) 3 else 2
        } else {
            mPlatePostBean?.mode
        }
        c_url += "&mode=$mode"
        c_url += "&yly=" + mPlatePostBean?.yly.toString()
        c_url += "&ylm=" + mPlatePostBean?.ylm.toString()
        c_url += "&ylr=" + mPlatePostBean?.ylr.toString()
        c_url += "&plid=" + mPlatePostBean?.plid.toString()
        // glshengri is added only when the bean has one.
        if (!mPlatePostBean?.glshengri.isNullOrEmpty())
            c_url += "&glshengri=" + mPlatePostBean?.glshengri.toString()

        // With no stored settings, set stays "" and is sent that way.
        var set: String
        set = ""
        if (!TextUtils.isEmpty(getG_EC_SET())) {
            val saveList = GsonUtils.fromJson<ArrayList<SaveSettingItemBean>>(getG_EC_SET(),object :TypeToken<ArrayList<SaveSettingItemBean>>(){}.type)
            val saveSetList = arrayListOf<SaveSettingItemPostBean>()
            if (saveList.isNotEmpty()){
                // Each item is counted by name. An item whose name is unique and whose show is "1"
                // is sent with value "1". Items whose name repeats and whose show is "1" keep
                // their own values. Any other item is dropped. Example: a unique item "a" sends
                // a:"1", while two shown items named "b" with values x and y send both b:x and
                // b:y.
                for (model : SaveSettingItemBean in saveList){
                    var cnt = 0
                    for (model2: SaveSettingItemBean in saveList) {
                        if (TextUtils.equals(model.name, model2.name)) {
                            cnt++
                        }
                    }
                    if (cnt == 1 ){
                        if (TextUtils.equals("1",model.show)){
                            val postModel = SaveSettingItemPostBean().apply {
                                this.name = model.name
                                this.value = "1"
                            }
                            saveSetList.add(postModel)
                        }
                    }else{
                        if (cnt > 1 && TextUtils.equals("1",model.show)){
                            val postModel = SaveSettingItemPostBean().apply {
                                this.name = model.name
                                this.value = model.value
                            }
                            saveSetList.add(postModel)
                        }
                    }
                }
            }
            set = GsonUtils.toJson(saveSetList)
        }

        val mMap: HashMap<String, String> = HashMap()
        mMap["set"] = set
        vm?.startEightCharPlateAndSet(c_url, mMap, true)
        // Resets the mode, so the next call picks 2 or 3 from the stored flag again, even if a
        // fixed mode was sent this time.
        mPlatePostBean?.mode = -1
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_independence_yun_shi
    }
}
