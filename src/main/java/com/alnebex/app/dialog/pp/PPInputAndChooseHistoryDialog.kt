/*
 * Collects what a chart request needs and passes it on as a PlatePostBean to the callback set by
 * setStartPaiPanCallback, then closes. The input comes either from the typed-in tab (sex,
 * birthday, an optional birth area and the use toggle) or from a paged list of saved records.
 * onCreate sizes the window, fills the picker lists, wires the listeners and then loads page 1.
 * The year, month, day and hour pickers are each built once, and they report picks back to
 * inputBirthDialog. currentTitle decides which branch startPaiPan takes. The birthday is held in
 * nsBean or newNsBean, and the picked record is held in chooseBean.
 */
package com.alnebex.app.dialog.pp

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.YearPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnYearSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.bigkoo.pickerview.view.YearPickerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.PlateRecordsListInDialogAdapter
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.dialog.InputBirthdayDialog
import com.alnebex.app.entity.CitysBean
import com.alnebex.app.entity.MonthBean
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.needLoginIISuccessCallback
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.util.MyTimeUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.dialog_pp_input_and_choose.*

import java.util.Date

class PPInputAndChooseHistoryDialog(context: Context) : Dialog(context, R.style.Dialog) {
    /**
     * Used as the context for the list's LinearLayoutManager.
     */
    internal var mContext: Context = context
    var inputBirthDialog: InputBirthdayDialog? = null
    var nsBirthDialog: EightCharBirthdayDialog? = null
    /**
     * startPaiPan uses newNsBean first, together with scIsNong and scIsRun. When only nsBean is
     * set, datetype is sent as 0.
     */
    var nsBean: MyTimeUtils.NSStringBean? = null
    var newNsBean: MyTimeUtils.NewNSStringBean? = null
    /**
     * The record marked selected in the history list. clickCateItem sets it, and the history
     * branch of startPaiPan requires it. Reloading the list does not clear it.
     */
    private var chooseBean: PlateItemBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The synthetic view references used in initListener resolve against this content view, so
        // this call has to come before initListener.
        setContentView(R.layout.dialog_pp_input_and_choose)
        // 点击外部不消失
        setCanceledOnTouchOutside(false)
        // 设置window背景，默认取系统背景为窗口背景，会导致windowBackground不能透明
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 设置dialog填充满全屏，如果不设置，会有默认边距
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.CENTER)
        // 设置动画
        window?.setWindowAnimations(R.style.itemAnim)
        // 获取window的Attributes
        val attributes = window?.attributes
        // 设置窗口宽高
        attributes?.width = ScreenUtils.getScreenWidth() - 20.dp
        // 设置生效
        window?.attributes = attributes
        // initInputYear has to fill the year, month and hour lists before any picker reads them.
        // refresh() then requests page 1.
        initInputYear()
        initListener()
        refresh()
    }

    /**
     * This is rebuilt on each address tap. Being lateinit, reading it before the first tap throws.
     */
    internal lateinit var pvOptions: OptionsPickerView<String>
    var pvTime: TimePickerView? = null
    fun initListener() {

        mLlStartSure?.singleClickListener {
            startPaiPan()
        }
        recycler_view.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        recycler_view.adapter = adapter
        // Single selection. Each non-null row is marked selected only if its PLID equals the
        // tapped one. For rows a, b and c with b tapped, only b becomes selected and chooseBean.
        // If no row matches, chooseBean keeps its old value.
        adapter.setPlateRecordsItemClickListener(object : PlateRecordsListInDialogAdapter.PlateRecordsItemClickListener {
            override fun clickCateItem(bean: PlateItemBean) {
                adapter.data.forEachIndexed { index, m ->
                    if (m != null) {
                        m.isSelect = TextUtils.equals(m.PLID, bean.PLID)
                    }
                    if (m?.isSelect == true) {
                        chooseBean = m
                    }
                }
                adapter.notifyDataSetChanged()
            }
        })
        // A pull-to-refresh resets the page, so the list starts again from page 1.
        smartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                refresh()
            }
        })
        // Loading more fetches the next page number, which gets appended.
        smartRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                load()
            }
        })
        // Tab 0 is the typed-in form and tab 1 is the saved-record list. The chosen tab decides
        // the startPaiPan branch.
        mTvSd.setOnClickListener {
            switchTitle(0)
        }
        mTvXz.setOnClickListener {
            switchTitle(1)
        }
        // 1 means male and 2 means female. This value is sent as usex on the typed-in tab.
        mLlBoyCheck.setOnClickListener {
            switchSex(1)
        }
        mLlGirlCheck.setOnClickListener {
            switchSex(2)
        }
        mLlBirthLayout.singleClickListener {
            // The manual birthday entry: built once, with the listener that its year, month, day, hour
            // and confirm taps report to; each opening starts empty.
            TimeInputClickListener(TimePickClickHandler(this)).openInputDialog()
        }
        // The picked or typed birthday shows in mTvBirth; a tap on it opens the date picker.
        mTvBirth.singleClickListener(block = TimePickerClickListener(this))
        // The three area lists are built only once, when options1Items is still empty. If
        // areaListData is empty, the lists stay empty and the check repeats on every tap. A pick
        // stores the names joined by commas. For example, rows 0, 1 and 2 give options1Items[0] +
        // "," + options2Items[0][1] + "," + options3Items[0][1][2].
        mLlChoseAddress.singleClickListener {
            // 地区数据首次使用时再组装成三级列表
            if (options1Items.isEmpty()) {
                initAreaBean()
            }
            pvOptions = OptionsPickerBuilder(context, OnOptionsSelectListener { options1, options2, options3, v ->
                addressStr = options1Items[options1] + "," + options2Items[options1][options2] + "," +
                        options3Items[options1][options2][options3]
            }).build()
            pvOptions.setPicker(options1Items, options2Items, options3Items)
            pvOptions.show()
        }
        // When the toggle is on, startPaiPan requires a birth area and sends zty as 1.
        mLlUse.setOnClickListener {
            switchUse(!checkUse)
        }
    }

    private var currentTitle = 0
    /**
     * Returns early when the tab is unchanged, so tapping the current tab does nothing. The
     * selected tab gets white text on the title background, and the other gets dark text on a
     * transparent background. Tab 1 shows the refresh list and hides the input form, and tab 0
     * does the reverse.
     */
    private fun switchTitle(index: Int) {
        if (currentTitle == index) {
            return
        }
        currentTitle = index
        mTvSd.setTextColor(Color.parseColor(if (currentTitle == 0) "#FFFFFF" else "#333333"))
        mTvSd.setBackgroundResource(if (currentTitle == 0) R.drawable.shape_input_records_title_bg else R.drawable.transparency)
        mTvXz.setTextColor(Color.parseColor(if (currentTitle != 1) "#333333" else "#FFFFFF"))
        mTvXz.setBackgroundResource(if (currentTitle != 1) R.drawable.transparency else R.drawable.shape_input_records_title_bg)
        smartRefreshLayout.visibility = if (currentTitle == 1) View.VISIBLE else View.GONE
        llInput.visibility = if (currentTitle == 0) View.VISIBLE else View.GONE
    }

    private var kindid: Int = 0
    private var checkUse = false
    /**
     * Sent as datetype and ifrun only when newNsBean is the birthday source.
     */
    internal var scIsNong: Int = 0
    internal var scIsRun: Int = 0
    /**
     * Returns at once when needLoginIISuccessCallback() reports true. Checks run in order: first a
     * birthday is needed, then an area if the use toggle is on. Either failure shows a toast and
     * keeps the dialog open.
     */
    private fun startPaiPan() {
        if (needLoginIISuccessCallback()) return
        Log.e("currentTitle", "startPaiPan" + currentTitle)
        if (currentTitle == 0) {
            val post = PlatePostBean()
            post.fromHome = 0
            if (nsBean == null && newNsBean == null) {
                ToastUtils.showShort("请选择生辰")
                return
            }
            if (checkUse && TextUtils.isEmpty(addressStr)) {
                ToastUtils.showShort("请选择出生地区")
                return
            }
            post.plateType = 1
            post.panshi = 0
            post.usex = checkSex
            // Birthday precedence is newNsBean, then nsBean, then the current date.
            if (newNsBean != null) {
                post.gl_birthday = newNsBean?.submitCalendarString.toString()
                post.datetype = scIsNong
                post.ifrun = scIsRun
            } else if (nsBean != null) {
                post.gl_birthday = nsBean?.submitCalendarString.toString()
                post.datetype = 0
            } else {
                post.gl_birthday = MyTimeUtils.getTimeByDate(Date(), false).submitCalendarString.toString()
                post.datetype = 0
            }
            post.save = 0
            post.zty = if (checkUse) 1 else 0
            post.kindid = kindid
            post.plid = plid

            // "p,c,a" sets pid, sid and cid in that order. With no comma, all three keep their
            // defaults. "p,c" sets pid and sid, then throws on temp[2]; the catch swallows this,
            // leaving cid unset.
            try {
                if (addressStr.contains(",")) {
                    val temp = addressStr.split(",")
                    post.pid = temp[0]
                    post.sid = temp[1]
                    post.cid = temp[2]
                }
            } catch (e: Exception) {
            }
            post.save = 0
            post.ishome = 1
            // The callback may be null. The dialog still dismisses below.
            startPaiPanCallback?.invoke(post)
        } else {
            Log.e("currentTitle", "chooseBean:" + JSON.toJSONString(chooseBean))
            if (chooseBean == null) {
                ToastUtils.showShort("请选择档案")
                return
            }
            val post = PlatePostBean()

            // If sex or isZhen is null, the !! throws here, before the callback or dismiss runs.
            post.usex = chooseBean?.sex!!.toInt()
            post.zty = chooseBean?.isZhen!!.toInt()
            post.gl_birthday = chooseBean?.birthday.toString()

            // Saved records join their area parts with "-", while the typed-in tab uses ",". A
            // string with fewer than three parts fills the earlier fields, and the catch stops at
            // the missing one.
            try {
                if (!chooseBean?.birthAddress.isNullOrEmpty()) {
                    val temp = chooseBean?.birthAddress.toString().split("-")
                    post.pid = temp[0]
                    post.sid = temp[1]
                    post.cid = temp[2]
                }
            } catch (e: Exception) {
            }
            startPaiPanCallback?.invoke(post)
        }
        // Reached after either branch unless a validation check returned early, so a toast keeps
        // the dialog open.
        dismiss()
    }

    private var startPaiPanCallback: ((PlatePostBean) -> Unit)? = null
    fun setStartPaiPanCallback(callback: ((PlatePostBean) -> Unit)?) {
        startPaiPanCallback = callback
    }

    /**
     * Keeps the stored flag and the icon in step. startPaiPan reads only the flag.
     */
    private fun switchUse(use: Boolean) {
        this.checkUse = use
        mIvUse.setImageResource(if (checkUse) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    /**
     * Builds three parallel lists indexed by province, then province and city, then province, city
     * and area. Null names become "" and null city or area lists become empty entries, so indices
     * stay aligned with areaListData. The method appends without clearing, so it is only called
     * while options1Items is empty.
     */
    internal fun initAreaBean() {
        //添加selector一级目录
        for (i in 0 until areaListData.size) {
            options1Items.add(areaListData[i].name ?: "")
        }
        //添加selector二级目录
        for (j in areaListData.indices) {
            val city = ArrayList<String>()
            val provinceAreaList = ArrayList<MutableList<String>>()/*//添加二级目录数据*/
            val s1size = areaListData[j].city?.size ?: 0
            for (k in 0 until s1size) {
                val cityName = areaListData[j].city?.get(k)?.name ?: ""
                city.add(cityName)
                val items = ArrayList<String>()
                items.addAll(areaListData[j].city?.get(k)?.area ?: arrayListOf())
                provinceAreaList.add(items)
            }
            options2Items.add(city)
            options3Items.add(provinceAreaList)
        }
    }

    /**
     * Requests saved records with type 1 and the current page number as the p value.
     */
    private fun getPlateList() {
        var m = HashMap<String, String>()
        m.put("type", "1")
        m.put("p", "" + currentPage)
        // Shows the page (page 1 replaces the list, later pages append) and ends the refresh or load.
        plateViewModel.getPlateListMVC(m, PPInputAndChooseHistoryDialogPlateListHandler(this))
    }

    /**
     * Stays 0 until the first load. load() increments before requesting, so the first request
     * sends p=1.
     */
    internal var currentPage = 0
    fun refresh() {
        currentPage = 0
        load()
    }

    fun load() {
        currentPage++
        getPlateList()
    }

    internal val homeViewModel: HomeViewModel by lazy { HomeViewModel() }
    private var mTeamWindow: PopupWindow? = null

    /**
     * The year picker has four columns: the first holds "1" and "2", and the other three hold
     * digits 0 to 9.
     */
    var optionsYearItems1: MutableList<String> = mutableListOf()
    var optionsYearItems2: MutableList<String> = mutableListOf()
    var optionsYearItems3: MutableList<String> = mutableListOf()
    var optionsYearItems4: MutableList<String> = mutableListOf()
    var optionsGlMonthItems1: MutableList<String> = mutableListOf()
    var optionsTimeItems: MutableList<String> = mutableListOf()
    var optionsYlMonthItems1: MutableList<String> = mutableListOf()
    var optionsDayItems: MutableList<String> = mutableListOf()

    private var inputYearOptions: YearPickerView<String>? = null

    /**
     * Built once and reused. The listener adds 1 to the first column index because that column
     * starts at "1". The other indices equal their digits. For example, positions 0, 9, 8 and 5
     * concatenate to "1985", so years run from 1000 to 2999.
     */
    internal fun showYearPick() {
        if (inputYearOptions == null) {
            inputYearOptions = YearPickerBuilder(context, object : OnYearSelectListener {
                override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, option4: Int, v: View?) {
                    // 返回的分别是四个级别的选中位置
                    inputBirthDialog?.setYearStr("" + (options1 + 1) + options2 + options3 + option4)
                }
            })
                    .setSubmitText("确定")
                    .setSubmitColor(Color.parseColor("#181A26"))
                    .setCancelText("清空")
                    .setCancelColor(Color.parseColor("#F75757"))
                    .addOnCancelClickListener {
                    }
                    .setTitleText("选择年份")
                    .setBgColor(0x01000000)
                    .setContentTextSize(16)
                    .setLabels("", "", "", "")
                    .setCyclic(false, false, false, false)
                    .setOutSideCancelable(true)
                    .isDialog(true)
                    .build()
            inputYearOptions?.setNPicker(optionsYearItems1, optionsYearItems2, optionsYearItems3, optionsYearItems4)
        }
        inputYearOptions?.show()
    }

    private var monthOptions: OptionsPickerView<String>? = null
    /**
     * The select listener is created once and reads this field rather than the parameter, so a
     * pick uses the dateType of the latest call.
     */
    private var monthDateType: Int = 0

    /**
     * dateType 0 uses the solar month labels and any other value uses the lunar ones. A pick
     * reports the label with its 1-based month, so the third row gives ("03月", 3).
     */
    internal fun showMonthPick(dateType: Int) {
        monthDateType = dateType
        if (monthOptions == null) {
            monthOptions = OptionsPickerBuilder(context, OnOptionsSelectListener { options1, option2, options3, v ->
                if (monthDateType == 0) {
                    inputBirthDialog?.setMonthStr(MonthBean(optionsGlMonthItems1[options1], options1 + 1))
                } else {
                    inputBirthDialog?.setMonthStr(MonthBean(optionsYlMonthItems1[options1], options1 + 1))
                }
            })
                    .setSubmitText("确定")//确定按钮文字
                    .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("选择月份")//标题TextView
                    .setBgColor(0x01000000)//滚轮背景颜色 Night mode
                    .setContentTextSize(16)//滚轮文字大小
                    .setLabels("", "", "")//设置选择的三级单位
                    .setCyclic(false, false, false)//循环与否
                    .setSelectOptions(0, 0, 0)  //设置默认选中项
                    .setOutSideCancelable(true)//点击外部dismiss default true
                    .isDialog(true)//是否显示为对话框样式
                    .showGravity(Gravity.BOTTOM)
                    .build()
        }
        // The picker is reused, so its list is reset on each call to match the current dateType.
        if (dateType == 0) {
            monthOptions?.setPicker(optionsGlMonthItems1)
        } else {
            monthOptions?.setPicker(optionsYlMonthItems1)
        }
        monthOptions?.show()
    }

    private var dayOptions: OptionsPickerView<String>? = null
    /**
     * The day list is rebuilt from year, month and dateType on every call before it is shown. The
     * listener reads optionsDayItems when a pick is made, so labels always match the list that was
     * shown. A pick reports the label with its 1-based day.
     */
    internal fun showDayPick(year: Int, month: Int, dateType: Int) {
        if (dayOptions == null) {
            dayOptions = OptionsPickerBuilder(context, OnOptionsSelectListener { options1, option2, options3, v ->
                inputBirthDialog?.setDayStr(MonthBean(optionsDayItems[options1], options1 + 1))
            })
                    .setSubmitText("确定")//确定按钮文字
                    .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("选择日期")//标题TextView
                    .setBgColor(0x01000000)//滚轮背景颜色 Night mode
                    .setContentTextSize(16)//滚轮文字大小
                    .setLabels("", "", "")//设置选择的三级单位
                    .setCyclic(false, false, false)//循环与否
                    .setSelectOptions(0, 0, 0)  //设置默认选中项
                    .setOutSideCancelable(true)//点击外部dismiss default true
                    .isDialog(true)//是否显示为对话框样式
                    .showGravity(Gravity.BOTTOM)
                    .build()
        }
        initDayList(year, month, dateType)
        dayOptions?.setPicker(optionsDayItems)
        dayOptions?.show()
    }

    private var timeOptions: OptionsPickerView<String>? = null
    /**
     * Offers the twelve hour ranges from initInputYear. A pick reports the label and its 1-based
     * row, so "05~07卯时" gives 4.
     */
    internal fun showTimePick() {
        if (timeOptions == null) {
            timeOptions = OptionsPickerBuilder(context, OnOptionsSelectListener { options1, option2, options3, v ->
                inputBirthDialog?.setTimeStr(MonthBean(optionsTimeItems[options1], options1 + 1))
            })
                    .setSubmitText("确定")//确定按钮文字
                    .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("选择日期")//标题TextView
                    .setBgColor(0x01000000)//滚轮背景颜色 Night mode
                    .setContentTextSize(16)//滚轮文字大小
                    .setLabels("", "", "")//设置选择的三级单位
                    .setCyclic(false, false, false)//循环与否
                    .setSelectOptions(0, 0, 0)  //设置默认选中项
                    .setOutSideCancelable(true)//点击外部dismiss default true
                    .isDialog(true)//是否显示为对话框样式
                    .build()
        }
        timeOptions?.setPicker(optionsTimeItems)
        timeOptions?.show()
    }

    /**
     * Shared by the record list and the page handler. Its rows carry the isSelect flags set in
     * clickCateItem.
     */
    internal val adapter: PlateRecordsListInDialogAdapter by lazy { PlateRecordsListInDialogAdapter() }
    /**
     * The source for initAreaBean. It has to be filled before the first area tap, because the
     * derived lists are built only once.
     */
    var areaListData = ArrayList<CitysBean>()
    var options1Items: MutableList<String> = mutableListOf()
    var options2Items: MutableList<MutableList<String>> = mutableListOf()
    var options3Items: MutableList<MutableList<MutableList<String>>> = mutableListOf()
    /**
     * Holds "province,city,area" from the area picker. Empty means no area has been picked.
     */
    var addressStr = ""
    private var addressHwStr = ""
    private var qpAddress = ""
    private var plid = ""
    private var checkSave = true
    private var checkSex = 1
    /**
     * Redraws only when the sex actually changes. Each icon shows its selected image only for its
     * own value.
     */
    private fun switchSex(sex: Int) {
        if (this.checkSex != sex) {
            this.checkSex = sex
            mIvBoy.setImageResource(if (checkSex == 1) R.mipmap.ds_fw_xz_nan else R.mipmap.ds_fw_wxz_nan)
            mIvGirl.setImageResource(if (checkSex == 2) R.mipmap.ds_fw_xz_nv else R.mipmap.ds_fw_wxz_nv)
        }
    }

    /**
     * type 0 builds solar days: 28 fixed, plus 29 in February only in Gregorian leap years (2024
     * gets 29, 2023 and 1900 get 28). Other months get 30, and 31 for months 1, 3, 5, 7, 8, 10 and
     * 12. month is 1-based. Any other type always yields 30 lunar days whatever the year and month.
     */
    private fun initDayList(year: Int, month: Int, type: Int) {
        // Clearing first stops days from piling up across calls, because showDayPick reuses this
        // list.
        optionsDayItems.clear()
        if (type == 0) {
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
            if (month == 2) {
                if (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) {
                    optionsDayItems.add("29日")
                }
            } else {
                optionsDayItems.add("29日")
                optionsDayItems.add("30日")
                if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
                    optionsDayItems.add("31日")
                }
            }
        } else {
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
     * Appends to the lists without clearing them, and is called once from onCreate, so a second
     * call would duplicate every entry. Each month and hour list gets twelve labels, in the order
     * their 1-based indices report.
     */
    private fun initInputYear() {
        optionsYearItems1.add("1")
        optionsYearItems1.add("2")
        for (i in 0..9) {
            optionsYearItems2.add(i.toString())
            optionsYearItems3.add(i.toString())
            optionsYearItems4.add(i.toString())
        }
        optionsYlMonthItems1.add("正月")
        optionsYlMonthItems1.add("二月")
        optionsYlMonthItems1.add("三月")
        optionsYlMonthItems1.add("四月")
        optionsYlMonthItems1.add("五月")
        optionsYlMonthItems1.add("六月")
        optionsYlMonthItems1.add("七月")
        optionsYlMonthItems1.add("八月")
        optionsYlMonthItems1.add("九月")
        optionsYlMonthItems1.add("十月")
        optionsYlMonthItems1.add("冬月")
        optionsYlMonthItems1.add("腊月")

        optionsGlMonthItems1.add("01月")
        optionsGlMonthItems1.add("02月")
        optionsGlMonthItems1.add("03月")
        optionsGlMonthItems1.add("04月")
        optionsGlMonthItems1.add("05月")
        optionsGlMonthItems1.add("06月")
        optionsGlMonthItems1.add("07月")
        optionsGlMonthItems1.add("08月")
        optionsGlMonthItems1.add("09月")
        optionsGlMonthItems1.add("10月")
        optionsGlMonthItems1.add("11月")
        optionsGlMonthItems1.add("12月")

        optionsTimeItems.add("00~01子时")
        optionsTimeItems.add("01~03丑时")
        optionsTimeItems.add("03~05寅时")
        optionsTimeItems.add("05~07卯时")
        optionsTimeItems.add("07~09辰时")
        optionsTimeItems.add("09~11巳时")
        optionsTimeItems.add("11~13午时")
        optionsTimeItems.add("13~15未时")
        optionsTimeItems.add("15~17申时")
        optionsTimeItems.add("17~19酉时")
        optionsTimeItems.add("19~21戌时")
        optionsTimeItems.add("21~23亥时")
    }

    /**
     * Created on first use by getPlateList and kept for the dialog's lifetime.
     */
    private val plateViewModel: PlateViewModel by lazy { PlateViewModel() }
}
