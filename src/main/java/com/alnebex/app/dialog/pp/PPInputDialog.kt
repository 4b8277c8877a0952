/*
 * Collects a birth date, sex, name, group and optional birthplace in a centered dialog, turns them
 * into a PlatePostBean, hands it to the caller through startPaiPanCallback and then closes. A
 * birth date reaches the form by one of three paths: the calendar TimePickerView, the four-pillar
 * search dialog, or the manual InputBirthdayDialog. Each path writes either nsBean or newNsBean
 * and clears the other, while scIsNong and scIsRun record the calendar kind and the leap month.
 * The manual dialog takes its year, month, day and hour from option pickers built here, and those
 * pickers read lists filled once in initInputYear. Pickers and popups are built on first use and
 * reused, except the address picker, which is rebuilt on every tap; setBtnText can prefill the
 * form from an earlier PlatePostBean through outSwitchPan.
 */
package com.alnebex.app.dialog.pp

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.builder.YearPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeBaZiClickListener
import com.bigkoo.pickerview.listener.OnTimeInputClickListener
import com.bigkoo.pickerview.listener.OnTimeRunSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.listener.OnYearSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.bigkoo.pickerview.view.YearPickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.dialog.InputBirthdayDialog
import com.alnebex.app.entity.CitysBean
import com.alnebex.app.entity.EightBirthdayItemBean
import com.alnebex.app.entity.MonthBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.needLoginIISuccessCallback
import com.alnebex.app.ext.setG_PLATE_SAVE_ZW
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.ui.activity.PlateSettingActivity
import com.alnebex.app.util.JavaAreaUtil
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyLinearLayout
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.dialog_pp_input.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Shown with the R.style.Dialog theme. A caller registers setStartPaiPanCallback, may call
 * setBtnText once the dialog is showing, and receives one PlatePostBean for each submit that
 * passes the checks in startPaiPan.
 */
class PPInputDialog(context: Context) : Dialog(context, R.style.Dialog) {
    /**
     * Built on first use, and only the four-pillar search path calls it.
     */
    private val homeViewModel: HomeViewModel by lazy {
        HomeViewModel()
    }
    private var mContext: Context = context
    private lateinit var mTeamWindow: PopupWindow
    /**
     * nsBean and newNsBean are filled by different date paths, and each path clears the other one.
     * startPaiPan prefers newNsBean, then nsBean, and otherwise falls back to the current time.
     */
    private var nsBean: MyTimeUtils.NSStringBean? = null
    private var newNsBean: MyTimeUtils.NewNSStringBean? = null
    /**
     * scIsNong is 1 for a lunar entry and 0 for solar, and scIsRun is 1 for a leap month.
     * startPaiPan only sends them when newNsBean is set.
     */
    private var scIsNong: Int = 0
    private var scIsRun: Int = 0
    /**
     * Parsed from area.json on the first address tap. An empty list means the data has not been
     * loaded yet.
     */
    var areaListData = arrayListOf<CitysBean>()
    /**
     * These three lists are kept index-aligned: options1Items[i] is a province name,
     * options2Items[i] holds that province's city names, and options3Items[i][j] holds the areas
     * of city j. The address listener indexes all three with the same options1, so they must grow
     * together.
     */
    var options1Items = mutableListOf<String>()
    var options2Items = mutableListOf<List<String>>()
    var options3Items = mutableListOf<List<List<String>>>()
    private lateinit var pvOptions: OptionsPickerView<String>
    /**
     * Holds "province,city,area" from the address picker, or is empty when nothing is chosen or
     * the user pressed clear. startPaiPan splits it on commas.
     */
    private var addressStr = ""
    private var addressHwStr = ""
    private var qpAddress = ""
    /**
     * Empty unless outSwitchPan copied a value in. It is passed through unchanged.
     */
    private var plid: String = ""
    /**
     * Starts true, so a normal submit saves unless the user turns it off. checkUse starts false,
     * so a birthplace is optional by default.
     */
    private var checkSave: Boolean = true
    private var checkUse: Boolean = false
    /**
     * A group code from 0 to 4, set by the team popup or by outSwitchPan, with the same labels in
     * both places.
     */
    private var kindid: Int = 0
    private var pvTime: TimePickerView? = null
    private var dayOptions: OptionsPickerView<String>? = null
    private var monthOptions: OptionsPickerView<String>? = null
    private var inputYearOptions: YearPickerView<String>? = null
    /**
     * Refilled in place by initDayList before each time the day picker is shown, so the picker's
     * listener always indexes the list that is on screen.
     */
    var optionsDayItems = mutableListOf<String>()
    var optionsGlMonthItems1 = mutableListOf<String>()
    var optionsYlMonthItems1 = mutableListOf<String>()
    /**
     * Each list is one digit column of the year picker. The first column only offers "1" or "2",
     * and the other three offer 0 to 9.
     */
    var optionsYearItems1 = mutableListOf<String>()
    var optionsYearItems2 = mutableListOf<String>()
    var optionsYearItems3 = mutableListOf<String>()
    var optionsYearItems4 = mutableListOf<String>()
    /**
     * 1 is set by the mLlBoyCheck row and 2 by the mLlGirlCheck row. It is sent as usex.
     */
    private var checkSex = 1
    private var startPaiPanCallback: ((plateBean: PlatePostBean) -> Unit)? = null

    var optionsTimeItems = mutableListOf<String>()
    /**
     * The content view must be set before any view lookup. initInputYear runs before the
     * listeners, so every picker list is full before any picker can open.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pp_input)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.CENTER)
        window?.setWindowAnimations(R.style.itemAnim)
        setCanceledOnTouchOutside(false)
        val lp = window?.attributes
        // The window is as wide as the screen minus 20.getDp(). The attributes are changed on a
        // copy and then assigned back, which applies them to the window.
        lp?.width = run {
            ScreenUtils.getScreenWidth() - (20.getDp())
        }
        window?.attributes = lp
        initInputYear()
        initTeamWindow()
        initListener()
    }


    /**
     * Fetched through EightCharBirthdayDialog.getInstance each time the four-pillar button is
     * pressed, and its listener is set again on every open.
     */
    private var nsBirthDialog: EightCharBirthdayDialog? = null
    /**
     * Wires the views of the main layout. They are reached through synthetic properties, so this
     * must run after setContentView.
     */
    fun initListener() {
        mIvClose.singleClickListener {
            dismiss()
        }
        mLlBoyCheck.setOnClickListener {
            switchSex(1)
        }

        mLlGirlCheck.setOnClickListener {
            switchSex(2)
        }
        mLlBirthLayout.singleClickListener {
            // The picker is built on the first tap. Later taps show the same instance, which keeps
            // the last selection.
            if (pvTime != null) {
                pvTime?.show()
            } else {
                pvTime = TimePickerBuilder(
                    mContext,
                    OnTimeSelectListener { date: Date, otherDate: Date?, v: View? ->
                        val bean: MyTimeUtils.NSStringBean =
                            MyTimeUtils.getTimeByDate(date, pvTime?.forgetHour())
                        // The calendar path always fills nsBean and clears newNsBean below.
                        // startPaiPan then takes the nsBean branch, which sends datetype 0 and no
                        // ifrun whatever scIsNong and scIsRun are set to here.
                        nsBean = bean
                        if (pvTime?.isLunarCalendar() == true) {
                            val s = "农历 " + bean.normalLunarCalendarString
                            mTvBirth.text = s
                            // The leap flag is read from the shown text: a string containing 闰
                            // gives scIsRun 1, and any other string gives 0.
                            if (s.contains("闰")) {
                                scIsRun = 1
                            } else {
                                scIsRun = 0
                            }
                            scIsNong = 1
                        } else {
                            mTvBirth.text = "公历 " + bean.solarCalendarString
                            scIsNong = 0
                        }
                        mTvBirth.setTextColor(Color.parseColor("#333333"))
                        newNsBean=null
                    })
                    .setSubmitColor(Color.parseColor("#181A26"))
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .setTimeSelectChangeListener(object : OnTimeSelectChangeListener {
                        override fun onTimeSelectChanged(date: Date?, otherDate: Date?) {
                        }
                    })
                    .setTimeRunSelectChangeListener(object : OnTimeRunSelectChangeListener {
                        override fun onTimeRunSelectChanged(isRun: Boolean) {
                        }
                    })
                    .setRangYear()
                    .setTimeBaZiClickListener(object : OnTimeBaZiClickListener {
                        // The user enters four pillars in this dialog. submitEightData sends them
                        // under the keys ygz, mgz, dgz and hgz to getEightBirthdayNew and passes
                        // the returned maytime list back for display. checkEightBirthday receives
                        // the entry the user picks.
                        override fun openBaZiDialog() {
                            nsBirthDialog = EightCharBirthdayDialog.getInstance(context)
                            nsBirthDialog?.setOnEightDialogSureClickListener(object :
                                EightCharBirthdayDialog.OnEightDialogSureClickListener {
                                override fun submitEightData(
                                    ygz: String,
                                    mgz: String,
                                    dgz: String,
                                    hgz: String
                                ) {
                                    val map: MutableMap<String, String> = HashMap()
                                    map["ygz"] = ygz
                                    map["mgz"] = mgz
                                    map["dgz"] = dgz
                                    map["hgz"] = hgz
                                    homeViewModel.getEightBirthdayNew(map) {
                                        nsBirthDialog?.showResultList(it?.maytime)
                                    }
                                }

                                override fun checkEightBirthday(
                                    item: EightBirthdayItemBean,
                                    bol: Boolean
                                ) {
                                    item ?: return
                                    // item.gl0 is read with the pattern yyyy-MM-dd HH:mm, for
                                    // example "1990-05-12 08:30".
                                    @SuppressLint("SimpleDateFormat") val simpleDateFormat =
                                        SimpleDateFormat("yyyy-MM-dd HH:mm")
                                    val time = simpleDateFormat.parse(item.gl0)
                                    // bol chooses the bean type. true fills nsBean through
                                    // getTimeByDate, and false fills newNsBean through
                                    // getNewTimeByDate. Both branches reset the flags to solar
                                    // without a leap month, because gl0 is parsed as a solar date.
                                    if (bol) {
                                        newNsBean=null
                                        val timeByDate = MyTimeUtils.getTimeByDate(time, false)
                                        nsBean=timeByDate
                                        scIsNong = 0
                                        scIsRun=0
                                        mTvBirth.text = "公历 " + nsBean?.solarCalendarString
                                    } else {
                                        nsBean=null
                                        val newTimeByDate = MyTimeUtils.getNewTimeByDate(time, false)
                                        newNsBean = newTimeByDate
                                        scIsNong = 0
                                        scIsRun=0
                                        mTvBirth.text = "公历 " + newNsBean?.solarCalendarString
                                    }
                                    mTvBirth.setTextColor(Color.parseColor("#333333"))
                                }
                            })
                            nsBirthDialog?.show()
                        }
                    })
                    .setTimeInputClickListener(object : OnTimeInputClickListener {
                    override fun openInputDialog() {
                        // The input dialog and its listener are created only once. Each later open
                        // reuses them, and clearDate below empties the previous entry before
                        // showing.
                        if (inputBirthDialog == null) {
                            inputBirthDialog = InputBirthdayDialog.getInstance(context)
                            inputBirthDialog?.setOnInputBirthDialogClickListener(object :
                                InputBirthdayDialog.OnInputBirthDialogClickListener {
                                override fun checkYear() {
                                    showYearPick()
                                }

                                override fun checkMonth() {
                                    // A month can only be picked after a year. dateType 0 selects
                                    // the solar month list, and any other value selects the lunar
                                    // list.
                                    if (inputBirthDialog?.year != 0) {
                                        val dateType = inputBirthDialog?.dateType ?: 0
                                        try {
                                            showMonthPick(dateType)
                                        } catch (e: Exception) {
                                        }
                                    } else {
                                        ToastUtils.showShort("请先择年份")
                                    }
                                }

                                override fun checkDay() {
                                    // The defaults 1000 and 1 only apply when the dialog is null.
                                    // A month of 0 means none has been chosen yet.
                                    val year = inputBirthDialog?.year ?: 1000
                                    val month = inputBirthDialog?.month ?: 1
                                    if (month == 0) {
                                        ToastUtils.showShort("请先择月份")
                                    } else {
                                        val type = inputBirthDialog?.dateType ?: 0
                                        showDayPick(year, month, type)
                                    }
                                }

                                override fun checkTime() {
                                    showTimePick()
                                }

                                // Builds a zero-padded "yyyy-MM-dd HH:00" string. For example,
                                // year 1990, month 3, day 7 and time 5 give "1990-03-07 08:00".
                                override fun sureCheck(
                                    isNong: Int,
                                    year: Int,
                                    month: Int,
                                    day: Int,
                                    time: Int,
                                    isRun: Int
                                ) {
                                    @SuppressLint("SimpleDateFormat") val simpleDateFormat =
                                        SimpleDateFormat("yyyy-MM-dd HH:mm")
                                    val yearStr = year.toString()
                                    val monthStr = if (month < 10) {
                                        "0$month"
                                    } else {
                                        month.toString()
                                    }
                                    val dayStr = if (day < 10) {
                                        "0$day"
                                    } else {
                                        day.toString()
                                    }
                                    // Assuming time is the 1-based entry of optionsTimeItems, as
                                    // showTimePick reports it, each entry maps to an even hour: 1
                                    // gives 00, 2 gives 02 and 12 gives 22. Each hour falls inside
                                    // the range printed on that entry, for example 02 inside
                                    // 01~03.
                                    val timeInt = (time - 1) * 2
                                    val timeStr = if (timeInt < 10) {
                                        "0${timeInt}"
                                    } else {
                                        "${timeInt}"
                                    }
                                    val dateStr = "$yearStr-$monthStr-$dayStr $timeStr:00"
                                    // This parse input is the same text as dateStr.
                                    val date = simpleDateFormat.parse("$yearStr-$monthStr-$dayStr $timeStr:00")
                                    // nsBean is not cleared here. This still works because
                                    // startPaiPan prefers newNsBean whenever it is set. A lunar
                                    // date is kept as typed: read as solar, day 29 or 30 of a
                                    // short month would roll into the next month.
                                    newNsBean = if (isNong == 0) MyTimeUtils.getNewTimeByDate(date, false)
                                    else MyTimeUtils.NewNSStringBean("${yearStr}年${monthStr}月${dayStr}日 ${timeStr}时00分", dateStr)
                                    // Unlike the other paths, these flags do reach the request,
                                    // because newNsBean is set and startPaiPan copies datetype and
                                    // ifrun in that branch.
                                    scIsNong = isNong
                                    scIsRun = isRun
                                    if (isNong == 0) {
                                        mTvBirth.text = "公历 " + newNsBean?.solarCalendarString
                                    } else {
                                        mTvBirth.text = "农历 " + newNsBean?.solarCalendarString
                                    }
                                    mTvBirth.setTextColor(Color.parseColor("#333333"))
                                }
                            })
                        }
                        inputBirthDialog?.clearDate()
                        inputBirthDialog?.show()
                    }
                })
                    .isDialog(true)
                    .showGravity(
                        Gravity.BOTTOM
                    ).build()
                // Only the first build starts the picker at the current time, shows the
                // four-pillar entry and hides the manual-input entry.
                pvTime?.setDate(Calendar.getInstance())
                pvTime?.showEightLayout(true)
                pvTime?.showInputLayout(false)
                pvTime?.show()
            }
        }
        mLlChoseAddress.singleClickListener {
            // The area JSON is parsed and flattened only while areaListData is empty. initAreaBean
            // appends to the option lists, so running it twice would duplicate provinces.
            if (areaListData.size == 0) {
                val jsonStr: String? =
                    JavaAreaUtil.getJson("area.json", getContext())
                areaListData = GsonUtils.fromJson(
                    jsonStr,
                    object : TypeToken<java.util.ArrayList<CitysBean>>() {}.type
                )
                initAreaBean()
            }
            // The picker is rebuilt on every tap, so it always opens at 0,0,0 instead of at the
            // last choice. The selected text joins the three levels with commas; a province with
            // no cities gives "P,," and a city with no areas gives "P,C,". Either way this path
            // always produces two commas.
            pvOptions = OptionsPickerBuilder(mContext,
                OnOptionsSelectListener { options1, option2, options3, v ->
                    val str = (if (options1Items.size > 0) options1Items[options1] else "") + "," +
                            (if (options2Items.size > 0 && options2Items[options1].size > 0) options2Items[options1][option2] else "") + "," +
                            ((if (options2Items.size > 0 && options3Items[options1].size > 0 && options3Items[options1][option2].size > 0) options3Items[options1][option2][options3] else ""))

                    addressStr = str
                    mTvAddress.text = addressStr
                    mTvAddress.setTextColor(Color.parseColor("#333333"))
                })
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("清空")
                .setCancelColor(Color.parseColor("#F75757"))
                .addOnCancelClickListener { view: View? ->
                    addressStr = ""
                    // Clearing restores the placeholder text and the grey color, and empties
                    // addressStr, so the birthplace check in startPaiPan fails again if checkUse
                    // is on.
                    mTvAddress.text = "点击选取"
                    mTvAddress.setTextColor(Color.parseColor("#9F9DA7"))
                }.setTitleText("")
                .setBgColor(0x1000000).setContentTextSize(14)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(true)
                .showGravity(Gravity.BOTTOM).build()
            // The three aligned lists are passed in together, so the picker links each column to
            // the selection in the column before it.
            pvOptions.setPicker(options1Items, options2Items, options3Items)
            pvOptions.show()
        }
        // Toggling this makes a birthplace required on submit and sets the zty value that is sent.
        mLlUse.setOnClickListener {
            switchUse(!checkUse)
        }

        // Opens the group popup built in initTeamWindow, anchored just below the group row.
        findViewById<MyLinearLayout>(R.id.mLlNameFZ)?.singleClickListener {
            mTeamWindow.showAsDropDown(mLlNameFZ, 0, 2.getDp())
        }
    }


    /**
     * Builds the focusable group popup: each of its five entries sets the mTvNameFZ label and
     * kindid, then closes the popup. The method also wires the save toggle, the "now" button, the
     * settings entry and the submit button, so it must run after setContentView.
     */
    private fun initTeamWindow() {
        val contentView = View.inflate(mContext, R.layout.layout_team_pop, null)
        mTeamWindow = PopupWindow(contentView, 85.getDp(), 163.getDp(), true)
        contentView.findViewById<TextView>(R.id.mTvTeam1)?.singleClickListener {
            mTvNameFZ.text = "未分组"
            kindid = 0
            if (mTeamWindow != null && mTeamWindow.isShowing) {
                mTeamWindow.dismiss()
            }
        }
        contentView.findViewById<TextView>(R.id.mTvTeam2)?.singleClickListener {
            mTvNameFZ.text = "客户"
            kindid = 1
            if (mTeamWindow != null && mTeamWindow.isShowing) {
                mTeamWindow.dismiss()
            }
        }
        contentView.findViewById<TextView>(R.id.mTvTeam3)?.singleClickListener {
            mTvNameFZ.text = "亲人"
            kindid = 2
            if (mTeamWindow != null && mTeamWindow.isShowing) {
                mTeamWindow.dismiss()
            }
        }
        contentView.findViewById<TextView>(R.id.mTvTeam4)?.singleClickListener {
            mTvNameFZ.text = "朋友"
            kindid = 3
            if (mTeamWindow != null && mTeamWindow.isShowing) {
                mTeamWindow.dismiss()
            }
        }
        // The save toggle also stores the choice through setG_PLATE_SAVE_ZW, as "1" or "0".
        mLlSaveList.setOnClickListener {
            switchSaveList(!checkSave)
        }
        contentView.findViewById<TextView>(R.id.mTvTeam5)?.singleClickListener {
            mTvNameFZ.text = "同事"
            kindid = 4
            if (mTeamWindow != null && mTeamWindow.isShowing) {
                mTeamWindow.dismiss()
            }
        }

        // The "now" path puts the current time into nsBean and calls startPaiPan(false, true).
        // This skips the date and address checks and always sends save 0.
        findViewById<MyLinearLayout>(R.id.mLlNowZW)?.singleClickListener {
            newNsBean = null
            nsBean = MyTimeUtils.getTimeByDate(Date(), false)
            startPaiPan(false, true)
        }
        findViewById<MyLinearLayout>(R.id.mLlPlateSet)?.singleClickListener {
            // Opens PlateSettingActivity with a TransBean under the "data" extra, with aValue "2"
            // and bValue "紫薇盘".
            val i = Intent(context, PlateSettingActivity::class.java)
            val bean = TransBean()
            bean.aValue = "2"
            bean.bValue = "紫薇盘"
            i.putExtra("data", bean)
            ActivityUtils.startActivity(i)
        }
        findViewById<Button>(R.id.mLlStartSure)?.singleClickListener {
            // The normal submit, with full checks and save following checkSave.
            startPaiPan(true)
        }
    }

    /**
     * bol is true for a user submit: a date is required, a birthplace is required when checkUse is
     * on, and save follows checkSave. isImmediately forces save to 0 even when bol is true.
     */
    private fun startPaiPan(
        bol: Boolean,
        isImmediately: Boolean = false
    ) {
        // When needLoginIISuccessCallback returns true, nothing is built or sent and the dialog
        // stays open.
        if (needLoginIISuccessCallback()) {
            return
        }
        val plateBean = PlatePostBean()
        plateBean.fromHome = 0
        val name = mEtName.text.toString().trim()
        if (bol) {
            if (nsBean == null && newNsBean == null) {
                ToastUtils.showShort("请选择生辰")
                return
            }
            if (checkUse) {
                if (TextUtils.isEmpty(addressStr)) {
                    ToastUtils.showShort("请选择出生地区")
                    return
                }
            }
        }
        plateBean.plateType = 1
        plateBean.name = name
        plateBean.panshi = 0
        plateBean.usex = checkSex
        // newNsBean wins over nsBean. Only the newNsBean branch forwards scIsNong and scIsRun, and
        // the other branches send datetype 0.
        if (newNsBean != null) {
            plateBean.gl_birthday = newNsBean?.submitCalendarString.toString()
            plateBean.datetype = scIsNong
            plateBean.ifrun = scIsRun
        } else if (nsBean != null) {
            plateBean.gl_birthday = nsBean?.submitCalendarString.toString()
            plateBean.datetype = 0
        } else {
            // Reached only when bol is false and neither bean is set. It uses the current time.
            plateBean.gl_birthday =
                MyTimeUtils.getTimeByDate(Date(), false).submitCalendarString.toString()
            plateBean.datetype = 0
        }
        if (bol) {
            plateBean.save = if (checkSave) 1 else 0
        } else {
            plateBean.save = 0
        }
        plateBean.zty = if (checkUse) 1 else 0
        plateBean.kindid = kindid
        plateBean.plid = plid
        try {
            // The address splits into pid, sid and cid. "A,B,C" gives A, B and C. "A,B", which
            // outSwitchPan makes from "A-B", sets pid and sid and then throws on index 2; the
            // throw is caught, so cid stays unset.
            if (addressStr.contains(",")) {
                val split = addressStr.split(",")
                plateBean.pid = split[0]
                plateBean.sid = split[1]
                plateBean.cid = split[2]
            }
        } catch (e: Exception) {
        }
        if (isImmediately) {
            plateBean.save = 0
        }
        // The callback runs before dismiss. Without a registered callback the bean is dropped, but
        // the dialog still closes.
        plateBean.ishome = 1
        startPaiPanCallback?.invoke(plateBean)
        dismiss()
    }

    fun setStartPaiPanCallback(callback: ((plateBean: PlatePostBean) -> Unit)?) {
        startPaiPanCallback = callback
    }

    /**
     * Keeps the flag, the value stored through setG_PLATE_SAVE_ZW and the icon in step.
     */
    private fun switchSaveList(save: Boolean) {
        checkSave = save
        setG_PLATE_SAVE_ZW(if (checkSave) "1" else "0")
        mIvSaveList.setImageResource(if (checkSave) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }


    /**
     * The icon follows checkUse, using the same selected and unselected images as the save toggle.
     */
    private fun switchUse(use: Boolean) {
        checkUse = use
        mIvUse.setImageResource(if (checkUse) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    /**
     * Appends to the option lists, so it relies on the caller's empty-list guard to run only once.
     * A null name becomes "", and a null city list becomes an empty city list and area list. Every
     * province therefore still gets one entry in options2Items and options3Items, which keeps the
     * indices aligned.
     */
    private fun initAreaBean() {
        //获取省份
        for (i in 0 until areaListData.size) {
            options1Items.add(
                if (areaListData[i].name == null) {
                    ""
                } else {
                    areaListData[i].name!!
                }
            )
        }

        //获取城市
        for (i in 0 until areaListData.size) {
            val CityList: MutableList<String> = ArrayList()
            val Province_AreaList: MutableList<List<String>> = ArrayList()
            val length = if (areaListData[i].city == null) {
                0
            } else {
                areaListData[i].city!!.size
            }
            for (j in 0 until length) {
                val CityName = if (areaListData[i].city == null) {
                    ""
                } else {
                    areaListData[i].city!![j].name ?: ""
                }
                CityList.add(CityName)
                val City_AreaList: MutableList<String> = ArrayList()
                val AreaList = if (areaListData[i].city == null) {
                    ArrayList()
                } else {
                    areaListData[i].city!![j].area ?: ArrayList()
                }
                City_AreaList.addAll(AreaList)
                Province_AreaList.add(City_AreaList)
            }
            options2Items.add(CityList)
            options3Items.add(Province_AreaList)
        }
    }

    /**
     * The picker is built once and its list is refilled through initDayList on every call. It
     * reports MonthBean(label, index+1): "15日" gives 15 and "初五" gives 5.
     */
    internal fun showDayPick(mYear: Int, mMonth: Int, dateType: Int) {
        if (dayOptions == null) {
            dayOptions = OptionsPickerBuilder(
                context,
                OnOptionsSelectListener { options1, option2, options3, v ->
                    inputBirthDialog?.setDayStr(MonthBean(optionsDayItems[options1], options1 + 1))
                })
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("取消")
                .setTitleText("选择日期")
                .setBgColor(0x1000000).setContentTextSize(16)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(true)
                .showGravity(Gravity.BOTTOM).build()
        }
        initDayList(mYear, mMonth, dateType)
        dayOptions?.setPicker(optionsDayItems)
        dayOptions?.show()
    }

    /**
     * Same pattern as the day picker, reporting index+1 as the hour entry. sureCheck later turns
     * this value into a clock hour.
     */
    internal fun showTimePick() {
        if (timeOptions == null) {
            timeOptions = OptionsPickerBuilder(
                context,
                OnOptionsSelectListener { options1, option2, options3, v ->
                    inputBirthDialog?.setTimeStr(MonthBean(optionsTimeItems[options1], options1 + 1))
                })
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("取消")
                .setTitleText("选择日期")
                .setBgColor(0x1000000).setContentTextSize(16)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(true)
                .build()
        }
        timeOptions?.setPicker(optionsTimeItems)
        timeOptions?.show()
    }

    /**
     * Built on the first showTimePick and reused after that.
     */
    private var timeOptions: OptionsPickerView<String>? = null

    // Date type of the list currently shown in the month picker
    private var monthDateType = 0

    /**
     * monthDateType is stored before the one-time build because the listener is created only once.
     * It reads this field to decide which list the chosen index belongs to. For example, "冬月"
     * reports 11 and "03月" reports 3.
     */
    internal fun showMonthPick(dateType: Int) {
        monthDateType = dateType
        if (monthOptions == null) {
            monthOptions = OptionsPickerBuilder(
                context,
                OnOptionsSelectListener { options1, option2, options3, v ->
                    if (monthDateType == 0) {
                        inputBirthDialog?.setMonthStr(MonthBean(optionsGlMonthItems1[options1], options1 + 1))
                    } else {
                        inputBirthDialog?.setMonthStr(MonthBean(optionsYlMonthItems1[options1], options1 + 1))
                    }
                })
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("取消")
                .setTitleText("选择月份")
                .setBgColor(0x1000000).setContentTextSize(16)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(true)
                .showGravity(Gravity.BOTTOM).build()
        }
        if (dateType == 0) {
            monthOptions?.setPicker(optionsGlMonthItems1)
        } else {
            monthOptions?.setPicker(optionsYlMonthItems1)
        }
        monthOptions?.show()
    }

    /**
     * Null until the first manual-input open. The picker listeners write into it with safe calls,
     * so a pick made while it is null is dropped.
     */
    internal var inputBirthDialog: InputBirthdayDialog? = null

    /**
     * setNPicker runs only at the first build, so it relies on the year lists already being filled
     * by initInputYear in onCreate. The digits are joined with the first column shifted by one:
     * indices 0,9,8,5 give "1985" and 1,0,2,4 give "2024". The possible range is 1000 to 2999.
     */
    internal fun showYearPick() {
        if (inputYearOptions == null) {
            inputYearOptions = YearPickerBuilder(
                context,
                OnYearSelectListener { options1, option2, options3, options4, v ->
                    val monthStr = "" + (options1 + 1) + option2 + options3 + options4
                    inputBirthDialog?.setYearStr(monthStr)
                })
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("清空")
                .setCancelColor(Color.parseColor("#F75757"))
                .addOnCancelClickListener { }.setTitleText("选择年份")
                .setBgColor(0x1000000).setContentTextSize(16)
                .setLabels("", "", "", "")
                .setCyclic(false, false, false, false).setOutSideCancelable(true)
                .isDialog(true)
                .build()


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
     * Prefills the form from an earlier PlatePostBean. Any exception stops the fill where it
     * happened and leaves the remaining fields as they were.
     */
    fun outSwitchPan(plateBean: PlatePostBean) {
        try {
            // usex "1" selects 1; any other value, including null, selects 2.
            if (TextUtils.equals("1", plateBean.usex.toString())) {
                switchSex(1)
            } else {
                switchSex(2)
            }
            // Saving is always turned back on here, which also stores "1" through
            // setG_PLATE_SAVE_ZW.
            switchSaveList(true)
            switchUse((plateBean.zty == 1))
            // A null kindid becomes 0, and any code outside 0 to 4 is labelled 未分组.
            kindid = plateBean.kindid ?: 0
            mTvNameFZ.text = when (plateBean.kindid) {
                0 -> "未分组"
                1 -> "客户"
                2 -> "亲人"
                3 -> "朋友"
                4 -> "同事"
                else -> "未分组"
            }

            if (!TextUtils.isEmpty(plateBean.name)) {
                mEtName.setText(plateBean.name)
            }
            if (!TextUtils.isEmpty(plateBean.area)) {
                // Only a dash-separated area is taken, turned into the comma form startPaiPan
                // splits, for example "A-B-C" to "A,B,C". An area without a dash leaves addressStr
                // unchanged.
                if (plateBean.area.contains("-")) {

                    addressStr = plateBean.area.replace("-", ",")
                    mTvAddress.text = addressStr
                }
            }
            if (!TextUtils.isEmpty(plateBean.gl_birthday)) {
                // The stored birthday is treated as solar without a leap month. newNsBean is left
                // as it is, so a value set earlier would still take priority in startPaiPan.
                nsBean = MyTimeUtils.NSStringBean("", plateBean.gl_birthday)
                mTvBirth.text = "公历 " + plateBean.gl_birthday
                scIsNong = 0
                scIsRun = 0
                mTvBirth.setTextColor(Color.parseColor("#333333"))
            }
            plid = plateBean.plid ?: ""
        } catch (e: Exception) {
        }
    }

    private fun switchSex(sex: Int) {
        // Calling with the current value does nothing, so the icons are only reset on an actual
        // change.
        if (checkSex != sex) {
            checkSex = sex
            mIvBoy.setImageResource(if (checkSex == 1) R.mipmap.ds_fw_xz_nan else R.mipmap.ds_fw_wxz_nan)
            mIvGirl.setImageResource(if (checkSex == 2) R.mipmap.ds_fw_xz_nv else R.mipmap.ds_fw_wxz_nv)
        }
    }

    /**
     * Solar days: February gets 29 only in Gregorian leap years, and 31 only for months 1, 3, 5, 7, 8,
     * 10 and 12; mMonth is 1-based. Lunar days always list 30 entries.
     */
    private fun initDayList(mYear: Int, mMonth: Int, dateType: Int) {
        // The list is shared with the day picker, so it is cleared before refilling.
        optionsDayItems.clear()
        if (dateType == 0) {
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
            // For example, 1900 and 2 give 28 entries, 2000 and 2 give 29, 2024 and 4 give 30, and
            // 2024 and 12 give 31.
            if (mMonth == 2) {
                if (mYear % 4 == 0 && (mYear % 100 != 0 || mYear % 400 == 0)) {
                    optionsDayItems.add("29日")
                }
            } else {
                optionsDayItems.add("29日")
                optionsDayItems.add("30日")
                if (mMonth == 1 || mMonth == 3 || mMonth == 5
                    || mMonth == 7 || mMonth == 8 || mMonth == 10
                    || mMonth == 12
                ) {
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
     * Fills every fixed picker list. Its only caller is onCreate, which runs once per dialog; a
     * second call would duplicate all the entries.
     */
    private fun initInputYear() {
        optionsYearItems1.add("1")
        optionsYearItems1.add("2")
        for (i in 0..9) {
            optionsYearItems2.add("$i")
            optionsYearItems3.add("$i")
            optionsYearItems4.add("$i")
        }

        // The list order gives index+1 as the month number, which showMonthPick reports.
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


        // The order matters: index+1 is the value sureCheck turns into the hour (time-1)*2.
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
     * Call this after the dialog is shown so that onCreate has set the content view. Before that,
     * the button lookup finds nothing, and outSwitchPan's catch hides the failed prefill.
     */
    fun setBtnText(btnText: String, plateBean: PlatePostBean?) {
        findViewById<Button>(R.id.mLlStartSure)?.text = btnText
        if (plateBean != null) {
            outSwitchPan(plateBean)
        }
    }
}
