/*
 * Builds the home screen where the user picks one of seven plate kinds, fills in birth or casting
 * inputs, and opens the matching plate activity with a filled PlatePostBean. onCreateV runs
 * initPPView, which fills the picker lists, builds the grouping popup and restores the last plate,
 * and then initListener, which wires every control and asks the view model for home data. onResume
 * redraws the almanac header from the current date. Most controls only flip a field such as
 * checkSex, checkPanFa or lbSettingIndex and swap an icon, and startPaiPan later reads those
 * fields according to mPanIndex. switchPan is the central visibility switch, and it also clears
 * any form that outSwitchPan loaded while plid is set.
 */
package com.alnebex.app.ui.fragment

import android.view.View
import android.widget.PopupWindow
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.bigkoo.pickerview.view.YearPickerView
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.bean.user.OrdinaryBean
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.dialog.InputBirthdayDialog
import com.alnebex.app.entity.CitysBean
import com.alnebex.app.entity.Menu
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.util.MyTimeUtils
import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.alnebex.app.R
import com.alnebex.app.dialog.AddIconDialog
import com.alnebex.app.dialog.home.SelectDunJuDialog
import com.alnebex.app.ext.setG_LAST_PAN_INDEX
import com.alnebex.app.ext.setG_LAST_PAN_NAME
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import kotlinx.coroutines.Dispatchers
import android.os.Bundle
import android.widget.ImageView
import com.alnebex.app.ext.G_SHOW_ZYXIAOBAI
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import android.content.Intent
import android.graphics.Color
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleNormalClickListener
import com.alnebex.app.ui.activity.LoginRegisterActivity
import com.alnebex.app.ui.activity.EightCharHPActivity
import com.alnebex.app.ui.activity.PlateSettingActivity
import com.alnebex.app.ui.searchall.SearchInAppActivity
import java.util.Date
import android.annotation.SuppressLint
import com.alnebex.app.ext.getG_LAST_PAN_INDEX
import com.alnebex.app.ext.getG_LAST_PAN_NAME
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyImageView
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import android.text.TextUtils
import com.alnebex.app.ext.getG_PLATE_SAVE_SZ
import com.alnebex.app.ext.getG_PLATE_SAVE_ZW
import com.alnebex.app.ui.riadcalendar.TimeAvoidedActivity
import com.nlf.calendar.Lunar
import com.nlf.calendar.Solar
import com.nlf.calendar.SolarWeek
import kotlinx.android.synthetic.main.fragment_home_green_hands.*
import kotlinx.android.synthetic.main.fragment_home_green_hands.view.*
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.otherwise
import com.alnebex.app.ext.setG_PLATE_SAVE_SZ
import com.alnebex.app.ext.setG_PLATE_SAVE_ZW
import com.alnebex.app.ext.yes
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.ext.needLoginIISuccessCallback
import com.alnebex.app.ui.activity.EightChatDoublePlateActivity
import com.alnebex.app.ui.activity.LYaoPlateActivity
import com.alnebex.app.ui.activity.MingLiMagicPlateActivity
import com.alnebex.app.ui.activity.NewJKJPlateActivity
import com.alnebex.app.ui.activity.NewMagicPlateActivity
import com.alnebex.app.ui.activity.NewSexRenPlateActivity
import com.alnebex.app.ui.activity.NewYinMagicPlateActivity
import com.alnebex.app.ui.activity.PlumPlateActivity
import com.alnebex.app.ui.activity.ZWPlateActivity
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.alnebex.app.util.JavaAreaUtil
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.bigkoo.pickerview.builder.YearPickerBuilder
import com.alnebex.app.entity.MonthBean
import com.alnebex.app.view.CoinView
import androidx.core.content.res.ResourcesCompat
import com.alnebex.app.ui.activity.CourseDetailsActivity
import com.alnebex.app.ui.activity.CourseVerticalDetailsActivity
import com.alnebex.app.ui.activity.ReviewClassActivity
import com.alnebex.app.ui.activity.StudyCourseActivity

/**
 * The view model comes from createVm, and initObserver hands its liveData to
 * HomeGreenHandsFragmentInitObserver together with this fragment, so home data reaches the screen
 * through that observer and not through fetchData.
 */
class HomeGreenHandsFragment : BaseVmFragment<HomeViewModel>() {
    /**
     * True only while switchPanFa last selected method 0. The yang-pan click reads it to decide
     * whether the split-plate row mLlFPSetting must be shown again after switching back from yin
     * mode.
     */
    private var mIvPanFa2Click: Boolean = false
    /**
     * The selected plate, 1 to 7. initPPView restores it from getG_LAST_PAN_INDEX. switchPan,
     * startPaiPan, switchSavePlate and switchSaveList branch on it, and mLlPlateSet passes it on
     * as text.
     */
    private var mPanIndex: Int = 0

    /**
     * The chosen moving line for the meihua manual mode. 0 means none is chosen, so hasAllMhSet
     * rejects it. switchMHBoSettingIndex sets 1 to 6, and startPaiPan sends it as the dongyao
     * string.
     */
    private var mhBoSettingIndex: Int = 0

    /**
     * The liuyao row (1 to 6) whose line picker overlay is open. switchLYYao writes the picked
     * value into the lyClick*1 field for this row.
     */
    private var currentLYCheckIndex: Int = 0

    /**
     * The meihua row whose picker overlay is open, stored as 11 to 16 to match
     * onLYItemClickListener. switchMHYao branches on these larger numbers.
     */
    private var currentMHCheckIndex: Int = 0

    /**
     * The meihua manual lines hold an lyList index, 0 for unset. Only buttons 1 and 2 feed them
     * through switchMHYao. At submit, 1 becomes 1 and any other value becomes 0.
     */
    private var mhClick1: Int = 0 // 梅花1
    private var mhClick2: Int = 0
    private var mhClick3: Int = 0
    private var mhClick4: Int = 0
    private var mhClick5: Int = 0
    private var mhClick6: Int = 0

    /**
     * The coin-toss results hold an lyList index from 1 to 4, with 0 for not yet thrown. They are
     * filled one per stop tap on mTvClickNum and are sent as y1 to y6 when lbSettingIndex is 2.
     */
    private var lyClick1: Int = 0 // 六爻1
    private var lyClick2: Int = 0
    private var lyClick3: Int = 0
    private var lyClick4: Int = 0
    private var lyClick5: Int = 0
    private var lyClick6: Int = 0
    /**
     * The hand-picked liuyao lines come from switchLYYao with values 1 to 4. They are sent as y1
     * to y6 when lbSettingIndex is 3, and setPreYao uses them to force bottom-up entry.
     */
    private var lyClick11: Int = 0 // 六爻2
    private var lyClick21: Int = 0
    private var lyClick31: Int = 0
    private var lyClick41: Int = 0
    private var lyClick51: Int = 0
    private var lyClick61: Int = 0

    //流年总评判用男还是女
    private var checkRankYear = false

    /**
     * On plates 1 and 2, when this flag is on, startPaiPan refuses to go on until addressStr is
     * set. outSwitchPan restores it from the record's zty, and switchPan turns it off when
     * clearing a loaded record.
     */
    private var checkUse = false // 使用真太阳时
    /**
     * On plates 3 to 7, when this flag is on, qpAddress must be filled before submitting. Its
     * value goes out as zty.
     */
    private var checkTrueSun = false // 是否按真太阳时起盘

    /**
     * The toss counter, one ahead of the line being thrown. It starts at 1 and each start tap
     * raises it before the coins spin, so the stop tap for the first line sees 2 and writes
     * lyClick1. When it reaches 7, all six lines are done.
     */
    private var clickNum: Int = 1

    /**
     * The record group, 0 to 4, chosen from the popup or restored by outSwitchPan, with matching
     * labels 未分组, 客户, 亲人, 朋友 and 同事. It is sent as kindid for plates 1 and 2.
     */
    private var kindid: Int = 0

    var dfStyleOptions: OptionsPickerView<String>? = null // 大风水类型
    var dfValueOptions: OptionsPickerView<String>? = null // 大风水值

    var qpTime: TimePickerView? = null // 起排的时间选择弹窗

  //---------------------------------------------------新手首页方法控制--------------------------------------------//
  private var rollBol = false

    // 奇门阳盘
    private var isQiMenYangPan: Boolean = false

    /**
     * The casting mode from onQPSettingClickListener, stored as tab number minus one (0 to 2). The
     * 奇门 plate sends it as qjumode.
     */
    private var qpStyle: Int = 0

    /**
     * Main-dispatcher scope. In the code shown, it only runs the delayed first switchPan in
     * initPPView.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Entries for the lunar year picker: the label "农历年", then the current year Y and Y-1 down to
     * Y-99, 101 entries in all. initPPView copies them into yearOptionsItems.
     */
    private val yearList: ArrayList<String> = arrayListOf() // 通灵挂钟-年份

  /**
   * The birth time for plates 1 and 2. The 开盘 buttons set it to now, and outSwitchPan parses it
   * from gl_birthday. switchPan nulls it when clearing a loaded record. startPaiPan uses it only
   * while newNsBean is null.
   */
  var nsBean: MyTimeUtils.NSStringBean? = null

    private var nsHwBean: MyTimeUtils.NSStringBean? = null
    /**
     * When set, this takes priority over nsBean in startPaiPan: its submitCalendarString is sent
     * along with datetype from scIsNong and ifrun from scIsRun. The 开盘 buttons null it so that the
     * current time wins.
     */
    var newNsBean: MyTimeUtils.NewNSStringBean? = null
    private var newHwNsBean: MyTimeUtils.NewNSStringBean? = null

    /**
     * For plates 3 to 7, null means startPaiPan falls back to currentTimeStr, which it takes at
     * the moment of submitting.
     */
    var qpBean: MyTimeUtils.NSStringBean? = null// 起盘时间

    var qpIsNong = 0

    /**
     * Reset to 0 together with scIsNong by outSwitchPan and by the clearing branch of switchPan.
     * It is sent only with newNsBean.
     */
    var scIsRun: Int = 0 // 是否闰月 0否 1是

    private var scHwIsRun = 0

    // 1 农历 ，0 否
    var scIsNong: Int = 0

    private var scHwIsNong = 0

    /**
     * Kept public, next to the other dialog fields, so that code holding this fragment can reach
     * the birthday dialogs.
     */
    var nsBirthDialog: EightCharBirthdayDialog? = null
    private var nsHwBirthDialog: EightCharBirthdayDialog? = null
    var qpBirthDialog: EightCharBirthdayDialog? = null

    /**
     * The text colours for the line labels, indexed like lyList and filled in initPPView. The
     * reset handlers and the toss handler parse colorList[0] and colorList[nextInt], so the list
     * has to be filled before those clicks.
     */
    private val colorList: ArrayList<String> = arrayListOf()

    /**
     * A copy of colorList used by switchLYYao and switchMHYao, so the manual pickers colour labels
     * by the same lyList index.
     */
    private val colorList1: ArrayList<String> = arrayListOf()

    /**
     * Created in initPPView before initListener runs. mLlNameFZ shows it below itself, and each
     * group entry dismisses it after updating kindid.
     */
    private lateinit var mTeamWindow: PopupWindow

    /**
     * Whether the next plate 1 or 2 submit is saved. switchSavePlate reloads it per plate from
     * stored prefs, and switchSaveList writes it back. startPaiPan sends it only when bol is true
     * and isImmediately is false.
     */
    private var checkSave = false // 保存起局信息设置

    /**
     * The liuyao casting tab, 1 to 5, and 0 until a tab is clicked. It is sent as ppmode. Mode 2
     * sends the coin-toss lines, 3 the hand-picked lines, and 4 requires the upper and lower
     * numbers.
     */
    private var lbSettingIndex: Int = 0

    /**
     * The meihua casting tab, 1 to 6, sent as ppmode. Mode 2 uses the six picked lines, 4 two
     * numbers, 5 one number and 6 a surname and given name. Modes 1 and 3 need no extra input.
     */
    private var mhSettingIndex: Int = 0 // 起卦设置

    /**
     * Matched against 选定, 报数 and 随机 in startPaiPan for plate 7. Any other value, null included,
     * sets no dfmode.
     */
    var dfStyleStr: String? = null // 地分方式
    /**
     * In 选定 mode, the string "-1" makes startPaiPan stop with a prompt. Any other value is sent as
     * df.
     */
    var dfValueStr: String? = null // 地分值

    /**
     * Holds the current time as yyyy-MM-dd HH:mm:ss. startPaiPan rewrites it on every submit, so a
     * missing qpBean always stands for the moment of submitting.
     */
    private lateinit var currentTimeStr: String

    /**
     * The line labels. Index 0 is unset, 1 and 2 are still lines, and 3 and 4 are moving lines.
     * lyClick*, mhClick*, colorList and colorList1 all use these same indexes.
     */
    private val lyList: ArrayList<String> = arrayListOf()

    var lyOptionsItems: MutableList<String> = ArrayList()

    private val lymhList: ArrayList<String> = arrayListOf() // 小六壬-梅花易数

    var lymhOptionsItems: MutableList<String> = ArrayList()

    /**
     * The three 金口诀 split modes, filled in initPPView in the order 选定, 报数, 随机 and copied into
     * dfStyleOptionsItems.
     */
    private val dfStyleList: ArrayList<String> = arrayListOf() // 大风水类型
    /**
     * Twelve branches starting from 亥 and then 子 through 戌, copied into dfValueOptionsItems, so
     * picker position 0 stands for 亥.
     */
    private val dfValueList: ArrayList<String> = arrayListOf() // 大风水值

    var dfStyleOptionsItems: MutableList<String> = ArrayList()

    internal var dfValueOptionsItems: MutableList<String> = ArrayList()

    /**
     * Rebuilt on every address tap with AddressSelectListener(this), and then given the three
     * option levels.
     */
    var pvOptions: OptionsPickerView<String>? = null // 具体门类的设置
    var yearOptions: OptionsPickerView<String>? = null
    var inputYearOptions: YearPickerView<String>? = null
    private var monthOptions: OptionsPickerView<String>? = null
    private var dayOptions: OptionsPickerView<String>? = null
    private var timeOptions: OptionsPickerView<String>? = null
    private var lyOptions: OptionsPickerView<String>? = null
    private var lymhOptions: OptionsPickerView<String>? = null

    /**
     * The lunar year the user chose. It is required for plates 6 and 7 when checkRankYear is on,
     * and is sent as birthyear.
     */
    var yearStr: String? = null// 农历年

    private var lyStr: String? = null // 选择的小六壬
    private var lymhStr: String? = null // 选择的梅花易数

    var yearOptionsItems: MutableList<String> = ArrayList()

    private lateinit var currentTime: String

    internal var pvTime: TimePickerView? = null

    /**
     * The four digit columns of the year picker. Column 1 holds "1" and "2", and columns 2 to 4
     * hold "0" to "9". showYearPick joins the chosen entries into a four-digit string.
     */
    var optionsYearItems1: MutableList<String> = ArrayList()
    var optionsYearItems2: MutableList<String> = ArrayList()
    var optionsYearItems3: MutableList<String> = ArrayList()
    var optionsYearItems4: MutableList<String> = ArrayList()
    var optionsGlMonthItems1: MutableList<String> = ArrayList()
    var optionsYlMonthItems1: MutableList<String> = ArrayList()
    /**
     * Cleared and refilled by initDayList for every showDayPick call. The day picker's listener
     * reads it at the time of the choice.
     */
    var optionsDayItems: MutableList<String> = ArrayList()
    var optionsTimeItems: MutableList<String> = ArrayList()

    /**
     * Parsed from area.json on the first address tap. While it is non-empty, the parse and
     * initAreaBean are skipped, which keeps the three option lists from being appended twice.
     */
    var areaListData: ArrayList<CitysBean> = ArrayList()
    /**
     * These three lists line up by index: options2Items[i] holds the cities of province i, and
     * options3Items[i][c] holds the districts of that city.
     */
    var options1Items: MutableList<String> = ArrayList()
    var options2Items: MutableList<MutableList<String>> = ArrayList()
    var options3Items: MutableList<MutableList<MutableList<String>>> = ArrayList()

    /**
     * Kept as "province,city,district". startPaiPan splits it on commas into pid, sid and cid, and
     * outSwitchPan turns a stored "a-b-c" area into this form.
     */
    var addressStr: String? = null// 出生地区

    private var addressHwStr: String? = null

    /**
     * The casting location for plates 3 to 7, split the same way as addressStr. It is required
     * only while checkTrueSun is on.
     */
    var qpAddress: String? = null// 起盘地区

    var isBirthdayCheck: Boolean = false
    private var isHwBirthdayCheck: Boolean = false

    /**
     * Set by switchLRType to 2, 1 or 0 (left, middle or right tab) and sent as zhouye for the 六壬
     * plate.
     */
    private var mZhouye: Int = 0 // 周岁

    /**
     * Created on first use. initPPView sets its callback once, and both dun-ju tabs reuse the same
     * instance.
     */
    private val dunJuDialog by lazy { SelectDunJuDialog.getInstance(mActivity) }

    /**
     * Read by goToStudyEnter and goReverseEnter through courseNow. A null value makes both of them
     * fall through with no page opened, or stop at the CID check.
     */
    var mHomeData: OrdinaryBean? = null
    var rightTop: List<Menu>? = null

    /**
     * Set by switchJKJType to 2, 1 or 0 and sent as zhouye for the 金口诀 plate.
     */
    private var mJkjZhouye: Int = 0 // 金口诀周岁

    /**
     * The target of the year, month, day and hour pickers. While it is null, their listeners do
     * nothing because of the safe calls.
     */
    var inputBirthDialog: InputBirthdayDialog? = null
    private var pvTimeBZ: TimePickerView? = null

    private var pvHwTime: TimePickerView? = null // 时间日月年

    private var checkMHDouble = false
    private var checkMHSingle = false

    private var checkDB = false // 六爻报数起卦是否加时

    private var checkSCStyle = false

    private var checkGRStyle = false

    private var checkHJStyle = false
    private var checkTHStyle = false

    /**
     * Handles the three casting-mode tabs. A view that matches none of them counts as tab 1. Every
     * click restyles all three tabs, not just the one tapped.
     */
    private val onQPSettingClickListener = View.OnClickListener { v ->
        val index = when (v) {
            requireView().findViewById<MyTextView>(R.id.mTvQPType1) -> 1
            requireView().findViewById<MyTextView>(R.id.mTvQPType2) -> 2
            requireView().findViewById<MyTextView>(R.id.mTvQPType3) -> 3
            else -> 1
        }
        qpStyle = index - 1
        // Positions: 0 is the rounded left end, 1 the middle, 2 the unselected state and 3 the
        // rounded right end. For example, index 2 gives tab 2 entry 1 and tabs 1 and 3 entry 2.
        val backgrounds = arrayOf(
            R.drawable.shape_yellow_1_round_left_5,
            R.drawable.shape_yellow_1,
            R.drawable.shape_transparent,
            R.drawable.shape_yellow_1_round_right_5
        )
        // Both entries are the same colour, so the selected and unselected text look alike, and
        // only the background marks the choice.
        val colors = arrayOf(R.color.black333, R.color.black333)
        requireView().findViewById<MyTextView>(R.id.mTvQPType1).background =
            AppCompatResources.getDrawable(mActivity, if (index == 1) backgrounds[0] else backgrounds[2])
        requireView().findViewById<MyTextView>(R.id.mTvQPType2).background =
            AppCompatResources.getDrawable(mActivity, if (index == 2) backgrounds[1] else backgrounds[2])
        requireView().findViewById<MyTextView>(R.id.mTvQPType3).background =
            AppCompatResources.getDrawable(mActivity, if (index == 3) backgrounds[3] else backgrounds[2])
        requireView().findViewById<MyTextView>(R.id.mTvQPType1)
            .setTextColor(ContextCompat.getColor(mActivity, if (index == 1) colors[0] else colors[1]))
        requireView().findViewById<MyTextView>(R.id.mTvQPType2)
            .setTextColor(ContextCompat.getColor(mActivity, if (index == 2) colors[0] else colors[1]))
        requireView().findViewById<MyTextView>(R.id.mTvQPType3)
            .setTextColor(ContextCompat.getColor(mActivity, if (index == 3) colors[0] else colors[1]))
    }

    internal val addIconDialog by lazy {
        AddIconDialog(mActivity)
    }

    private var checkPanFa: Int = 0

    private var checkFPSetting: Int = 0 // 同排、分排的设置

    private var checkSex = 0 // 性别
    private var plid: String? = null

  private lateinit var mPanName:String

    // Switches between the plate types; nothing happens when the current one is clicked again
    private val onPanClickListener = View.OnClickListener { v ->
        val index = when (v) {
            requireView().findViewById<MyLinearLayout>(R.id.mLlPan1) -> 1
            requireView().findViewById<MyLinearLayout>(R.id.mLlPan2) -> 2
            requireView().findViewById<MyLinearLayout>(R.id.mLlPan3) -> 3
            requireView().findViewById<MyLinearLayout>(R.id.mLlPan4) -> 4
            requireView().findViewById<MyLinearLayout>(R.id.mLlPan5) -> 5
            requireView().findViewById<MyLinearLayout>(R.id.mLlPan6) -> 6
            requireView().findViewById<MyLinearLayout>(R.id.mLlPan7) -> 7
            else -> 1
        }
        // The new index is stored before switchSavePlate runs, so the save flag it loads belongs
        // to the new plate. The index and name are then saved for the next launch before the UI is
        // switched.
        if (mPanIndex != index) {
            mPanIndex = index
            switchSavePlate()
            when (index) {
                1 -> mPanName = "四柱盘"
                2 -> mPanName = "紫薇盘"
                3 -> mPanName = "奇门盘"
                4 -> mPanName = "六爻盘"
                5 -> mPanName = "梅花盘"
                6 -> mPanName = "六壬盘"
                7 -> mPanName = "金口诀"
            }
            // These values are what initPPView reads back through getG_LAST_PAN_INDEX and
            // getG_LAST_PAN_NAME when the screen is next created.
            setG_LAST_PAN_INDEX(mPanIndex)
            setG_LAST_PAN_NAME(mPanName)
            switchPan(mPanIndex)
        }
    }

    // Indexes below 10 are the liuyao rows, 11 and up are the meihua rows
    private val onLYItemClickListener = View.OnClickListener { v ->
        val index = when (v) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlBo11) -> 1
            requireView().findViewById<MyFrameLayout>(R.id.mFlBo21) -> 2
            requireView().findViewById<MyFrameLayout>(R.id.mFlBo31) -> 3
            requireView().findViewById<MyFrameLayout>(R.id.mFlBo41) -> 4
            requireView().findViewById<MyFrameLayout>(R.id.mFlBo51) -> 5
            requireView().findViewById<MyFrameLayout>(R.id.mFlBo61) -> 6
            requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo1) -> 11
            requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo2) -> 12
            requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo3) -> 13
            requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo4) -> 14
            requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo5) -> 15
            requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo6) -> 16
            else -> 1
        }
        // setPreYao returns true when a lower line is still missing, so the picker overlay opens
        // only for a row whose lower rows are set. For example, tapping row 3 with row 2 unset
        // shows a hint and leaves the overlay hidden.
        if (index < 10) {
            if (!setPreYao(index)) {
                requireView().findViewById<MyFrameLayout>(R.id.mFlLYCheckYao).visible()
                currentLYCheckIndex = index
            }
        } else if (!setPreYao(index)) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlMHCheckYao).visible()
            currentMHCheckIndex = index
        }
    }

    private val onLBSettingClickListener = View.OnClickListener { v ->
        val index = when (v) {
            requireView().findViewById<MyTextView>(R.id.mTvLBSetting1) -> 1
            requireView().findViewById<MyTextView>(R.id.mTvLBSetting2) -> 2
            requireView().findViewById<MyTextView>(R.id.mTvLBSetting3) -> 3
            requireView().findViewById<MyTextView>(R.id.mTvLBSetting4) -> 4
            requireView().findViewById<MyTextView>(R.id.mTvLBSetting5) -> 5
            else -> 1
        }
        // Stored before the redraw. startPaiPan sends it as ppmode and switchPan reads it again to
        // pick the sub-panels.
        lbSettingIndex = index
        // The same four-slot layout as the casting tabs: left end, middle, unselected and right
        // end. Tabs 2 to 4 share the middle shape.
        val backgrounds = arrayOf(
            R.drawable.shape_green_round_left_5,
            R.drawable.shape_green_1,
            R.drawable.shape_transparent,
            R.drawable.shape_green_round_right_5
        )
        requireView().findViewById<MyTextView>(R.id.mTvLBSetting1).background =
            AppCompatResources.getDrawable(mActivity, if (index == 1) backgrounds[0] else backgrounds[2])
        requireView().findViewById<MyTextView>(R.id.mTvLBSetting2).background =
            AppCompatResources.getDrawable(mActivity, if (index == 2) backgrounds[1] else backgrounds[2])
        requireView().findViewById<MyTextView>(R.id.mTvLBSetting3).background =
            AppCompatResources.getDrawable(mActivity, if (index == 3) backgrounds[1] else backgrounds[2])
        requireView().findViewById<MyTextView>(R.id.mTvLBSetting4).background =
            AppCompatResources.getDrawable(mActivity, if (index == 4) backgrounds[1] else backgrounds[2])
        requireView().findViewById<MyTextView>(R.id.mTvLBSetting5).background =
            AppCompatResources.getDrawable(mActivity, if (index == 5) backgrounds[3] else backgrounds[2])
        // The extra setting rows only show on the liuyao plate
        requireView().findViewById<ConstraintLayout>(R.id.mLlLBSettingContent1).visibility =
            if (mPanIndex == 4 && index == 2) View.VISIBLE else View.GONE
        // Tab 2 shows content panels 1 and 2 (coin toss), tab 3 panel 4 (manual lines) and tab 4
        // panel 3 (numbers). Tabs 1 and 5 show none of them.
        requireView().findViewById<ConstraintLayout>(R.id.mLlLBSettingContent2).visibility =
            if (mPanIndex == 4 && index == 2) View.VISIBLE else View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.mLlLBSettingContent4).visibility =
            if (mPanIndex == 4 && index == 3) View.VISIBLE else View.GONE
        requireView().findViewById<MyFrameLayout>(R.id.mLlLBSettingContent3).visibility =
            if (mPanIndex == 4 && index == 4) View.VISIBLE else View.GONE
        val colors = arrayOf(R.color.black333, R.color.black333)
        requireView().findViewById<MyTextView>(R.id.mTvLBSetting1)
            .setTextColor(ContextCompat.getColor(mActivity, if (index == 1) colors[0] else colors[1]))
        requireView().findViewById<MyTextView>(R.id.mTvLBSetting2)
            .setTextColor(ContextCompat.getColor(mActivity, if (index == 2) colors[0] else colors[1]))
        requireView().findViewById<MyTextView>(R.id.mTvLBSetting3)
            .setTextColor(ContextCompat.getColor(mActivity, if (index == 3) colors[0] else colors[1]))
        requireView().findViewById<MyTextView>(R.id.mTvLBSetting4)
            .setTextColor(ContextCompat.getColor(mActivity, if (index == 4) colors[0] else colors[1]))
        requireView().findViewById<MyTextView>(R.id.mTvLBSetting5)
            .setTextColor(ContextCompat.getColor(mActivity, if (index == 5) colors[0] else colors[1]))
    }

    private val onMHSettingClickListener = View.OnClickListener { v ->
        val index = when (v) {
            requireView().findViewById<MyTextView>(R.id.mTvMHSetting1) -> 1
            requireView().findViewById<MyTextView>(R.id.mTvMHSetting2) -> 2
            requireView().findViewById<MyTextView>(R.id.mTvMHSetting3) -> 3
            requireView().findViewById<MyTextView>(R.id.mTvMHSetting4) -> 4
            requireView().findViewById<MyTextView>(R.id.mTvMHSetting5) -> 5
            requireView().findViewById<MyTextView>(R.id.mTvMHSetting6) -> 6
            else -> 1
        }
        // Stored for startPaiPan, which checks the inputs that this tab needs, and for switchPan,
        // which reapplies the same panels on plate changes.
        mhSettingIndex = index
        val backgrounds = arrayOf(
            R.drawable.shape_zong_round_left_5,
            R.drawable.shape_zong_1,
            R.drawable.shape_transparent,
            R.drawable.shape_zong_round_right_5
        )
        requireView().findViewById<MyTextView>(R.id.mTvMHSetting1).background =
            AppCompatResources.getDrawable(mActivity, if (index == 1) backgrounds[0] else backgrounds[2])
        requireView().findViewById<MyTextView>(R.id.mTvMHSetting2).background =
            AppCompatResources.getDrawable(mActivity, if (index == 2) backgrounds[1] else backgrounds[2])
        requireView().findViewById<MyTextView>(R.id.mTvMHSetting3).background =
            AppCompatResources.getDrawable(mActivity, if (index == 3) backgrounds[1] else backgrounds[2])
        requireView().findViewById<MyTextView>(R.id.mTvMHSetting4).background =
            AppCompatResources.getDrawable(mActivity, if (index == 4) backgrounds[1] else backgrounds[2])
        requireView().findViewById<MyTextView>(R.id.mTvMHSetting5).background =
            AppCompatResources.getDrawable(mActivity, if (index == 5) backgrounds[1] else backgrounds[2])
        requireView().findViewById<MyTextView>(R.id.mTvMHSetting6).background =
            AppCompatResources.getDrawable(mActivity, if (index == 6) backgrounds[3] else backgrounds[2])
        // Tabs 2, 4, 5 and 6 each show one input panel. Tabs 1 and 3 hide all four, and
        // startPaiPan asks for no extra input in those modes.
        requireView().findViewById<MyLinearLayout>(R.id.mLlMHContent1).visibility =
            if (index == 2) View.VISIBLE else View.GONE
        requireView().findViewById<MyFrameLayout>(R.id.mLlMHContent2).visibility =
            if (index == 4) View.VISIBLE else View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mLlMHContent3).visibility =
            if (index == 5) View.VISIBLE else View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mLlMHContent4).visibility =
            if (index == 6) View.VISIBLE else View.GONE
        val colors = arrayOf(R.color.black333, R.color.black333)
        requireView().findViewById<MyTextView>(R.id.mTvMHSetting1)
            .setTextColor(ContextCompat.getColor(mActivity, if (index == 1) colors[0] else colors[1]))
        requireView().findViewById<MyTextView>(R.id.mTvMHSetting2)
            .setTextColor(ContextCompat.getColor(mActivity, if (index == 2) colors[0] else colors[1]))
        requireView().findViewById<MyTextView>(R.id.mTvMHSetting3)
            .setTextColor(ContextCompat.getColor(mActivity, if (index == 3) colors[0] else colors[1]))
        requireView().findViewById<MyTextView>(R.id.mTvMHSetting4)
            .setTextColor(ContextCompat.getColor(mActivity, if (index == 4) colors[0] else colors[1]))
        requireView().findViewById<MyTextView>(R.id.mTvMHSetting5)
            .setTextColor(ContextCompat.getColor(mActivity, if (index == 5) colors[0] else colors[1]))
        requireView().findViewById<MyTextView>(R.id.mTvMHSetting6)
            .setTextColor(ContextCompat.getColor(mActivity, if (index == 6) colors[0] else colors[1]))
    }

    /**
     * A fresh HomeViewModel for each fragment instance. BaseVmFragment keeps it as vm.
     */
    override fun createVm(): HomeViewModel? {
        return HomeViewModel()
    }

    /**
     * The order matters: initPPView creates mTeamWindow, the colour and label lists and the picker
     * data that the handlers from initListener read when clicked.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        initPPView()

        initListener()

        initZhiyin()
    }

    // 引导图：按标记显示，点击后隐藏并清除标记
    private fun initZhiyin() {
        // The guide image shows while the global flag is set. Tapping it hides it and clears the
        // flag, so it is not shown again while the flag stays false.
        if (G_SHOW_ZYXIAOBAI) {
            view!!.findViewById<ImageView>(R.id.ivFistZZ).visible()
        }
        view!!.findViewById<ImageView>(R.id.ivFistZZ).singleClickListener {
            view!!.findViewById<ImageView>(R.id.ivFistZZ).gone()
            G_SHOW_ZYXIAOBAI = false
        }
    }

    /**
     * Only starts the request. The result comes back through the liveData observer set in
     * initObserver. It runs once from initListener and again on each pull-to-refresh.
     */
    private fun initHomeData() {
        vm?.getOrdinaryHome()
    }

    /**
     * Rebuilds the almanac header on every resume so that the date, week, solar term and 宜/忌 lists
     * follow the current day.
     */
    override fun onResume() {
        super.onResume()
        initTopView()
    }

  /**
   * Wires every control once, right after initPPView. Many handlers only call a switch* method
   * that flips one field and swaps icons, and startPaiPan reads those fields later.
   */
  private fun initListener() {
    //刷新
    initHomeData()
    // A pull-to-refresh repeats the home data request. The refresh indicator is not touched here.
    srlHome.setOnRefreshListener {
      initHomeData()

    }
    //搜索
    ll_search.singleClickListener {
      // The search page gets the current hint text under search_word.
      val intent = Intent(mActivity, SearchInAppActivity::class.java)
      intent.putExtra("search_word", tvSearchHint.text)
      ActivityUtils.startActivity(intent)
    }
    //签到
    iv_qian_dao.singleClickListener(block = HomeSignInClick)
    //id绑定
    iv_home_add.singleClickListener(block = AddIconClick(this))


/*******************************************************************六爻部分***************************************************************************/
    //六爻mTvLYCheckYao1变文
    mTvLYCheckYao1.setOnClickListener {switchLYYao(1)}
    // Buttons 1 to 4 pass the lyList index they stand for, and switchLYYao writes it into the row
    // chosen by currentLYCheckIndex.
    mTvLYCheckYao2.setOnClickListener {switchLYYao(2)}
    mTvLYCheckYao3.setOnClickListener {switchLYYao(3)}
    mTvLYCheckYao4.setOnClickListener {switchLYYao(4)}
    //梅花变文
    mTvMHCheckYao1.setOnClickListener {switchMHYao(1)}
    // The meihua overlay offers only buttons 1 and 2, so the mhClick fields only ever hold 1, 2 or
    // the unset 0.
    mTvMHCheckYao2.setOnClickListener {switchMHYao(2)}
    //点击区域外关闭变爻获取图片框
    mFlLYCheckYao.setOnClickListener {mFlLYCheckYao.gone()}
    // Tapping the dimmed area around an overlay only hides it and leaves the row value unchanged.
    mFlMHCheckYao.setOnClickListener {mFlMHCheckYao.gone()}
    //盘方信息、信息窗口监听
    mLlPan1.singleNormalClickListener(onPanClickListener)
    mLlPan2.singleNormalClickListener(onPanClickListener)
    mLlPan3.singleNormalClickListener(onPanClickListener)
    mLlPan4.singleNormalClickListener(onPanClickListener)
    mLlPan5.singleNormalClickListener(onPanClickListener)
    mLlPan6.singleNormalClickListener(onPanClickListener)
    mLlPan7.singleNormalClickListener(onPanClickListener)
    // The main start button runs with validation and saving on (bol true) and immediate mode off,
    // unlike the 开盘 shortcuts.
    mLlStartSure?.singleClickListener {
      startPaiPan(true, false)
    }
    //置身窗口监听
    mTvQPType1.singleNormalClickListener(onQPSettingClickListener)
    // Each group of tabs shares a single listener that works out the tab number from the view it
    // gets.
    mTvQPType2.singleNormalClickListener(onQPSettingClickListener)
    mTvQPType3.singleNormalClickListener(onQPSettingClickListener)
    mTvLBSetting1.singleNormalClickListener(onLBSettingClickListener)
    mTvLBSetting2.singleNormalClickListener(onLBSettingClickListener)
    mTvLBSetting3.singleNormalClickListener(onLBSettingClickListener)
    mTvLBSetting4.singleNormalClickListener(onLBSettingClickListener)
    mTvLBSetting5.singleNormalClickListener(onLBSettingClickListener)
    //梅花置身方式监听
    mTvMHSetting1.singleNormalClickListener(onMHSettingClickListener)
    mTvMHSetting2.singleNormalClickListener(onMHSettingClickListener)
    mTvMHSetting3.singleNormalClickListener(onMHSettingClickListener)
    mTvMHSetting4.singleNormalClickListener(onMHSettingClickListener)
    mTvMHSetting5.singleNormalClickListener(onMHSettingClickListener)
    mTvMHSetting6.singleNormalClickListener(onMHSettingClickListener)
    //清空六爻
    mLyPlateClear.setOnClickListener {
      // Puts the toss back at its start: the counter goes to 1, the spin flag is cleared and all
      // six lines return to the unset label and grey colour.
      clickNum = 1
      rollBol = false
      mTvClickNum.text = "点击开始摇卦"
      lyClick1 = 0
      lyClick2 = 0
      lyClick3 = 0
      lyClick4 = 0
      lyClick5 = 0
      lyClick6 = 0
      mTvBo1.text = "未选择"
      mTvBo1.setTextColor(Color.parseColor(colorList[0]))
      mTvBo2.text = "未选择"
      mTvBo2.setTextColor(Color.parseColor(colorList[0]))
      mTvBo3.text = "未选择"
      mTvBo3.setTextColor(Color.parseColor(colorList[0]))
      mTvBo4.text = "未选择"
      mTvBo4.setTextColor(Color.parseColor(colorList[0]))
      mTvBo5.text = "未选择"
      mTvBo5.setTextColor(Color.parseColor(colorList[0]))
      mTvBo6.text = "未选择"
      mTvBo6.setTextColor(Color.parseColor(colorList[0]))
    }
    // A two-tap cycle. A tap while idle raises clickNum and spins the coins. The next tap stops
    // them, draws a result for line clickNum-1 and sets the coin faces. After the sixth stop,
    // clickNum is 7 and the next idle tap resets everything.
    mTvClickNum.setOnClickListener {
      if (rollBol){
        // The label is chosen before the result is written. At clickNum 7 the sixth line has just
        // landed, so the toss is complete.
        if (clickNum >= 7) {
          mTvClickNum.text = "再摇一次"
          showShortMsg("已完成")
        } else {
          mTvClickNum.text = "点击第" + clickNum.toString() + "次"
        }
        rollBol = false
        // Uniform over 1 to 4, which skips the unset index 0, so every thrown line gets one of the
        // four line labels and colours.
        val nextInt = (1..4).random()
        when(clickNum){
          2 -> {
            lyClick1 = nextInt
            mTvBo1.text = lyList[nextInt]
            mTvBo1.setTextColor(Color.parseColor(colorList[nextInt]))
            setImageLiuYaoBg(lyClick1)
          }
          3 -> {
            lyClick2 = nextInt
            mTvBo2.text = lyList[nextInt]
            mTvBo2.setTextColor(Color.parseColor(colorList[nextInt]))
            setImageLiuYaoBg(lyClick2)
          }
          4 -> {
            lyClick3 = nextInt
            mTvBo3.text = lyList[nextInt]
            mTvBo3.setTextColor(Color.parseColor(colorList[nextInt]))
            setImageLiuYaoBg(lyClick3)
          }
          5 -> {
            lyClick4 = nextInt
            mTvBo4.text = lyList[nextInt]
            mTvBo4.setTextColor(Color.parseColor(colorList[nextInt]))
            setImageLiuYaoBg(lyClick4)
          }
          6 -> {
            lyClick5 = nextInt
            mTvBo5.text = lyList[nextInt]
            mTvBo5.setTextColor(Color.parseColor(colorList[nextInt]))
            setImageLiuYaoBg(lyClick5)
          }
          7 -> {
            lyClick6 = nextInt
            mTvBo6.text = lyList[nextInt]
            mTvBo6.setTextColor(Color.parseColor(colorList[nextInt]))
            setImageLiuYaoBg(lyClick6)
          }
        }
      }else{
        // When idle with fewer than six lines thrown, the counter moves ahead before spinning,
        // which sets up the line that the next stop will write.
        if (clickNum < 7) {
          clickNum++
          mTvClickNum.text = "停止"
          rollBol = true
          startRotation()
        } else {
            // An idle tap after all six lines are done starts over. Unlike mLyPlateClear, it
            // labels the button with the first toss number.
            clickNum = 1
            mTvClickNum.text = "点击第" + clickNum.toString() + "次"
            lyClick1 = 0
            lyClick2 = 0
            lyClick3 = 0
            lyClick4 = 0
            lyClick5 = 0
            lyClick6 = 0
            mTvBo1.text = "未选择"
            mTvBo1.setTextColor(Color.parseColor(colorList[0]))
            mTvBo2.text = "未选择"
            mTvBo2.setTextColor(Color.parseColor(colorList[0]))
            mTvBo3.text = "未选择"
            mTvBo3.setTextColor(Color.parseColor(colorList[0]))
            mTvBo4.text = "未选择"
            mTvBo4.setTextColor(Color.parseColor(colorList[0]))
            mTvBo5.text = "未选择"
            mTvBo5.setTextColor(Color.parseColor(colorList[0]))
            mTvBo6.text = "未选择"
            mTvBo6.setTextColor(Color.parseColor(colorList[0]))
        }
      }
    }
/*******************************************************************六爻部分***************************************************************************/


/*******************************************************************梅花部分***************************************************************************/
    //历日方式
    mTvLRType1.setOnClickListener {switchLRType(2)}
    // The three tabs pass 2, 1 and 0 from left to right. switchLRType stores this in mZhouye, and
    // the right tab sets 0.
    mTvLRType2.setOnClickListener {switchLRType(1)}
    mTvLRType3.setOnClickListener {switchLRType(0)}
    //数字起局方式
    mTvJKJType1.setOnClickListener {switchJKJType(2)}
    // The same right-to-left numbering as the 历日 tabs, stored in mJkjZhouye.
    mTvJKJType2.setOnClickListener {switchJKJType(1)}
    mTvJKJType3.setOnClickListener {switchJKJType(0)}
    //二者的点击
    mLlBoyCheck.setOnClickListener { switchSex(1) }
    // Male is 1 and female is 2. Both go out as usex, and outSwitchPan maps a stored "1" to male
    // and anything else to female.
    mLlGirlCheck.setOnClickListener { switchSex(2) }
    //盘法 上 、 下、 该日
    mLlPanFa1.setOnClickListener { switchPanFa(1) }
    // The first option is method 1, the second is method 0 and the third is method 2. Method 0 is
    // the one that can show the split-plate setting, and method 2 opens the 名利 plate in yin mode.
    mLlPanFa2.setOnClickListener { switchPanFa(0) }
    mLlPanFa3.setOnClickListener { switchPanFa(2) }
    //排盘法
    mLlFPSetting1.setOnClickListener { switchFPSetting(1) }
    // Choice 1 is sent as fpsn 2, and any other value, including the starting 0, as fpsn 1.
    mLlFPSetting2.setOnClickListener { switchFPSetting(2) }
    //保存记录
    mLlSaveList.setOnClickListener { switchSaveList(!checkSave) }
    //启用默认格式
    mLlUse.setOnClickListener { switchUse(!checkUse) }
    //启用真太阳时
    mLlCheckTrueSun.setOnClickListener { switchTrueSun(!checkTrueSun) }
    //夏令时
    mLlCheckDB.setOnClickListener {switchDB(!checkDB)}
    //数字起局 两宫
    mLlCheckMHDouble.setOnClickListener {switchMHDouble(!checkMHDouble)}
    //数字起局 单宫
    mLlCheckMHSingle.setOnClickListener {switchMHSingle(!checkMHSingle)}
    //大运排列
    mLlCheckRankYear.setOnClickListener { switchRankYear(!checkRankYear) }
    //干支推移
    mLlGRStyle1.setOnClickListener {if (checkGRStyle) return@setOnClickListener else switchGRStyle(true) }
    // Each pair of options acts only when the tap would change the state, so tapping the option
    // already chosen does nothing.
    mLlGRStyle2.setOnClickListener {if (!checkGRStyle) return@setOnClickListener else switchGRStyle(false)}
    //生肖推移
    mLlSCStyle1.setOnClickListener {if (checkSCStyle) return@setOnClickListener else switchSCStyle(true) }
    // Note the inversion: checkSCStyle false is sent as scpg 1 for both the 六壬 and 金口诀 plates.
    mLlSCStyle2.setOnClickListener {if (!checkSCStyle) return@setOnClickListener else switchSCStyle(false) }
    //混交推移
    mLlHJStyle1.setOnClickListener {if (checkHJStyle) return@setOnClickListener else switchHJStyle(true) }
    // checkHJStyle true is sent as jiangmode 0.
    mLlHJStyle2.setOnClickListener {if (!checkHJStyle) return@setOnClickListener else switchHJStyle(false) }
    //太极推移
    mLlTHStyle1.setOnClickListener {if (checkTHStyle) return@setOnClickListener else switchTHStyle(true) }
    // checkTHStyle true is sent as diva 0. These toggles only affect plate 7.
    mLlTHStyle2.setOnClickListener {if (!checkTHStyle) return@setOnClickListener else switchTHStyle(false) }
    //动峰者  一击打  一击横
    mLlDFZStyle.singleClickListener(block = DfValueClick(this))
    //太岁姓名
    mLlDFStyle.singleClickListener(block = DfStyleClick(this))

    //流年时间
    mLlNLYear.singleClickListener(block = YearClick(this))
     /******************************************************************* 四柱部分 *********************************************************************/
    //    地址点击 附近的地理位置
    mLlChoseAddress.singleClickListener {
      // area.json is parsed once, then the three picker levels are built from it.
      if (areaListData.isEmpty()) {
        // Reads area.json through JavaAreaUtil and parses it with Gson into CitysBean entries. It
        // runs once because the guard checks for an empty list.
        areaListData = GsonUtils.fromJson(JavaAreaUtil.getJson("area.json", context),
          object : TypeToken<ArrayList<CitysBean>>() {}.type)
        initAreaBean()
      }
      // A new picker is built on every tap, so it always shows the current three option lists.
      pvOptions = OptionsPickerBuilder(context, AddressSelectListener(this)).setTitleText("出生地").build<String>()
      pvOptions?.setPicker(options1Items, options2Items, options3Items)
      pvOptions?.show()
    }
    //选择地址监听 控制检查
    mTvCheckAddress.setOnClickListener(AddressResetClick(this))
    //阳历时间 进行时间选择
    mLlBirthLayout.singleClickListener(block = HomeTimePickAction(this))
    //掐算时间
    mLlQPTime.singleClickListener(block = QpTimeClickListener(this))
      //八卦六爻的图片点击
    mFlBo11.singleNormalClickListener(onLYItemClickListener)
    mFlBo21.singleNormalClickListener(onLYItemClickListener)
    mFlBo31.singleNormalClickListener(onLYItemClickListener)
    mFlBo41.singleNormalClickListener(onLYItemClickListener)
    mFlBo51.singleNormalClickListener(onLYItemClickListener)
    mFlBo61.singleNormalClickListener(onLYItemClickListener)
    mLlMHBo1.singleNormalClickListener(onLYItemClickListener)
    mLlMHBo2.singleNormalClickListener(onLYItemClickListener)
    mLlMHBo3.singleNormalClickListener(onLYItemClickListener)
    mLlMHBo4.singleNormalClickListener(onLYItemClickListener)
    mLlMHBo5.singleNormalClickListener(onLYItemClickListener)
    mLlMHBo6.singleNormalClickListener(onLYItemClickListener)
    //显示分组弹窗
    mLlNameFZ?.singleClickListener{
      // Opens the group popup just below the group field, offset down by 2 dp.
      mTeamWindow.showAsDropDown(mLlNameFZ,0,getDp(2))
    }
    //合盘
    mLlHePlate?.singleClickListener {
      // Opens the compatibility page with no extras.
      ActivityUtils.startActivity(Intent(mActivity, EightCharHPActivity::class.java))
    }
    //开盘
    mLlNowSZ?.singleClickListener {
      // nsBean takes the current time here before startPaiPan reads it. Both 开盘
      // entries do the same.
      nsBean = MyTimeUtils.getTimeByDate(Date(),false)
      // Clearing newNsBean makes startPaiPan use nsBean with datetype 0. Passing bol false skips
      // the birth and region checks, and isImmediately forces save to 0.
      newNsBean = null
      startPaiPan(false,true)
    }
    mLlNowZW?.singleClickListener {
      nsBean = MyTimeUtils.getTimeByDate(Date(),false)
      newNsBean = null
      startPaiPan(false,true)
        }
    //置身设定
    mLlPlateSet?.singleClickListener {
      // The settings page gets the plate number as text in aValue and its name in bValue inside
      // one TransBean under "data".
      val intent = Intent(mActivity, PlateSettingActivity::class.java)
      val bean = TransBean()
      bean.aValue = mPanIndex.toString()
      bean.bValue = mPanName.toString()
      intent.putExtra("data", bean)
      ActivityUtils.startActivity(intent)
    }
    //记录
    mLlJilu.singleClickListener {
      mActivity.jump2NextPage("30")
    }

    //梅花方式设定
    mLlMHBoSetting1.setOnClickListener { if (mhBoSettingIndex == 1) return@setOnClickListener else  switchMHBoSettingIndex(1) }
    // Each of the six rows returns early when it is already selected. Otherwise
    // switchMHBoSettingIndex stores its number and redraws all six icons.
    mLlMHBoSetting2.setOnClickListener { if (mhBoSettingIndex == 2) return@setOnClickListener else  switchMHBoSettingIndex(2) }
    mLlMHBoSetting3.setOnClickListener { if (mhBoSettingIndex == 3) return@setOnClickListener else  switchMHBoSettingIndex(3) }
    mLlMHBoSetting4.setOnClickListener { if (mhBoSettingIndex == 4) return@setOnClickListener else  switchMHBoSettingIndex(4) }
    mLlMHBoSetting5.setOnClickListener { if (mhBoSettingIndex == 5) return@setOnClickListener else  switchMHBoSettingIndex(5) }
    mLlMHBoSetting6.setOnClickListener { if (mhBoSettingIndex == 6) return@setOnClickListener else  switchMHBoSettingIndex(6) }
  }

    /**
     * 初始化排盘设置悬浮窗
     */
    @SuppressLint("SetTextI18n")
    private fun initPPView() {
        // Fills the year-digit, month and hour lists first. These are appended without clearing,
        // so the method relies on running once per view.
        initInputYear()
        val mTempView = View.inflate(context, R.layout.layout_team_pop, null)
        // An 85 by 163 dp popup made from layout_team_pop. It is created here and shown later by
        // the mLlNameFZ handler.
        mTeamWindow = PopupWindow(mTempView, getDp(85), getDp(163), true)
        val mTvQuanShu = mTempView.findViewById<MyTextView>(R.id.mTvTeam1)
        val mTvRiOu = mTempView.findViewById<MyTextView>(R.id.mTvTeam2)
        val mTvTeam3 = mTempView.findViewById<MyTextView>(R.id.mTvTeam3)
        val mTvTeam4 = mTempView.findViewById<MyTextView>(R.id.mTvTeam4)
        val mTvTeam5 = mTempView.findViewById<MyTextView>(R.id.mTvTeam5)
        // Each popup entry sets the group label and kindid (0 to 4) and then dismisses the popup
        // if it is showing.
        mTvQuanShu?.singleClickListener {
            requireView().findViewById<MyTextView>(R.id.mTvNameFZ).setText("未分组")
            kindid = 0
            mTeamWindow?.takeIf { it.isShowing }?.dismiss()
        }


        // Yang mode hides the third method, shows the casting-mode tabs and relabels the method
        // options. It shows the split-plate row again if method 0 was selected, then selects
        // method 1. That switch does nothing if method 1 is already chosen.
        requireView().findViewById<MyLinearLayout>(R.id.mLlYangPan).singleClickListener {
            isQiMenYangPan = true
            requireView().findViewById<MyImageView>(R.id.mIvYangPan).setImageResource(R.mipmap.ds_fw_xz)
            requireView().findViewById<MyImageView>(R.id.mIvYinPan).setImageResource(R.mipmap.ds_fw_yx)
            requireView().findViewById<MyLinearLayout>(R.id.mLlPanFa3).setVisibility(View.INVISIBLE)
            requireView().findViewById<MyLinearLayout>(R.id.mLlQPType).setVisibility(View.VISIBLE)
            requireView().findViewById<MyTextView>(R.id.mtv_zp).setText("转盘")
            requireView().findViewById<MyTextView>(R.id.mtv_fp).setText("飞盘")

            if (mIvPanFa2Click) requireView().findViewById<MyLinearLayout>(R.id.mLlFPSetting).setVisibility(View.VISIBLE)

            switchPanFa(1)
        }
        // Yin mode shows the third method, hides the casting tabs and the split-plate row and
        // relabels the options. switchPanFa later checks the 刻盘 label to keep the split-plate row
        // hidden in this mode.
        requireView().findViewById<MyLinearLayout>(R.id.mLlYinPan).singleClickListener {
            isQiMenYangPan = false
            requireView().findViewById<MyImageView>(R.id.mIvYangPan).setImageResource(R.mipmap.ds_fw_yx)
            requireView().findViewById<MyImageView>(R.id.mIvYinPan).setImageResource(R.mipmap.ds_fw_xz)
            requireView().findViewById<MyLinearLayout>(R.id.mLlPanFa3).setVisibility(View.VISIBLE)
            requireView().findViewById<MyLinearLayout>(R.id.mLlQPType).setVisibility(View.GONE)
            requireView().findViewById<MyLinearLayout>(R.id.mLlFPSetting).setVisibility(View.GONE)
            requireView().findViewById<MyTextView>(R.id.mtv_zp).setText("时盘")
            requireView().findViewById<MyTextView>(R.id.mtv_fp).setText("刻盘")
            switchPanFa(1)
        }
        // Highlights the yang tab and opens the shared dun-ju dialog with the yang flag set.
        requireView().findViewById<MyTextView>(R.id.mTvYangType1).singleClickListener {
            requireView().findViewById<MyTextView>(R.id.mTvYangType1).setBackground(AppCompatResources.getDrawable(mActivity!!, R.drawable.shape_yellow_1_round_left_5))
            requireView().findViewById<MyTextView>(R.id.mTvYinype2).setBackground(AppCompatResources.getDrawable(mActivity!!, R.drawable.shape_transparent))
            dunJuDialog.show()
            dunJuDialog.setIsYangJu(true)
        }

        requireView().findViewById<MyTextView>(R.id.mTvYinype2).singleClickListener {
            requireView().findViewById<MyTextView>(R.id.mTvYangType1).setBackground(AppCompatResources.getDrawable(mActivity!!, R.drawable.shape_transparent))
            requireView().findViewById<MyTextView>(R.id.mTvYinype2).setBackground(AppCompatResources.getDrawable(mActivity!!, R.drawable.shape_yellow_1_round_right_5))
            dunJuDialog.show()
            dunJuDialog.setIsYangJu(false)
        }
        // The chosen bureau name replaces the label of the matching tab, and the other tab goes
        // back to its default label.
        dunJuDialog.setCallback { bureauName, isYangJu ->
            if (isYangJu) {
                requireView().findViewById<MyTextView>(R.id.mTvYangType1).setText(bureauName)
                requireView().findViewById<MyTextView>(R.id.mTvYinype2).setText("阴遁局")
            } else {
                requireView().findViewById<MyTextView>(R.id.mTvYangType1).setText("阳遁局")
                requireView().findViewById<MyTextView>(R.id.mTvYinype2).setText(bureauName)
            }
        }
        mTvRiOu?.singleClickListener {
            requireView().findViewById<MyTextView>(R.id.mTvNameFZ).setText("客户")
            kindid = 1
            mTeamWindow?.takeIf { it.isShowing }?.dismiss()
        }
        mTvTeam3?.singleClickListener {
            requireView().findViewById<MyTextView>(R.id.mTvNameFZ).setText("亲人")
            kindid = 2
            mTeamWindow?.takeIf { it.isShowing }?.dismiss()
        }
        mTvTeam4?.singleClickListener {
            requireView().findViewById<MyTextView>(R.id.mTvNameFZ).setText("朋友")
            kindid = 3
            mTeamWindow?.takeIf { it.isShowing }?.dismiss()
        }
        mTvTeam5?.singleClickListener {
            requireView().findViewById<MyTextView>(R.id.mTvNameFZ).setText("同事")
            kindid = 4
            mTeamWindow?.takeIf { it.isShowing }?.dismiss()
        }
        //初始化
        yearList.add("农历年")
        // Example: if the current year is Y, the list becomes 农历年, Y, Y-1, …, Y-99.
        val year = Calendar.getInstance()[Calendar.YEAR]
        yearList.add(year.toString())
        for (i in 1..99) {
            yearList.add((year - i).toString())
        }
        for (item in yearList) {
            yearOptionsItems.add(item)
        }

        // currentTime is the display text that starts with 公历, and currentTimeStr is the submit
        // format. Both are taken from the same clock reading here.
        currentTime = "公历 " + SimpleDateFormat("yyyy年MM月dd日 HH时mm分").format(System.currentTimeMillis())
        currentTimeStr = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis())
        // The order fixes the meaning of every stored line value: 1 少阳, 2 少阴, 3 老阳, 4 老阴, with 0
        // meaning unset.
        lyList.add("未选择")
        lyList.add("少阳---")
        lyList.add("少阴- -")
        lyList.add("老阳---o")
        lyList.add("老阴- -x")
        // Line text colours, indexed like lyList: grey for unset, dark for still lines, red for the
        // moving 老阳 and 老阴.
        colorList.addAll(listOf("#9F9DA7", "#333333", "#333333", "#FF0000", "#FF0000"))
        colorList1.addAll(colorList)


        // Only the unset label and the two still lines, matching the two buttons on the meihua
        // line overlay.
        lymhList.add("未选择")
        lymhList.add("少阳---")
        lymhList.add("少阴- -")

        // dfStyleList is cleared before it is refilled, so a second call does not repeat its
        // entries.
        dfStyleList.clear()
        dfStyleList.add("选定")
        dfStyleList.add("报数")
        dfStyleList.add("随机")
        for (item in dfStyleList) {
            dfStyleOptionsItems.add(item)
        }

        dfValueList.clear()
        dfValueList.add("亥")
        dfValueList.add("子")
        dfValueList.add("丑")
        dfValueList.add("寅")
        dfValueList.add("卯")
        dfValueList.add("辰")
        dfValueList.add("巳")
        dfValueList.add("午")
        dfValueList.add("未")
        dfValueList.add("申")
        dfValueList.add("酉")
        dfValueList.add("戌")
        for (item in dfValueList) {
            dfValueOptionsItems.add(item)
        }

        requireView().findViewById<MyTextView>(R.id.mTvQPTime).setText(currentTime)

        // Restores the last plate. The tab switch runs on the main scope after a 500 ms delay
        // instead of right away.
        mPanIndex = getG_LAST_PAN_INDEX()
        mPanName = getG_LAST_PAN_NAME()
        scope.launch {
            delay(500)
            switchPan(mPanIndex)
        }

        // The 金口诀 split value starts as a picker row, and its text field stays hidden.
        requireView().findViewById<MyLinearLayout>(R.id.mLlDFZStyle).visible()
        requireView().findViewById<MyEditText>(R.id.mEtDFZStyle).gone()
    }

    /**
     * Fills the almanac header: week number, zodiac year with month, day and weekday, lunar date,
     * 宜 and 忌 lists and the solar-term memo. It also wires the header taps, including the
     * avoidance page, which gets the lunar year, month and day.
     */
    private fun initTopView(){
        var dateS = Date()
        val mSolar = Solar.fromDate(Date())
        //判断是否是当天的
        var nowSolar = Solar.fromDate(Date())
        //是当天则取当前时间，否则取所选日期加上当前的时分秒
        val isToday =
            mSolar != null && mSolar.year == nowSolar.year && mSolar.month == nowSolar.month && mSolar.day == nowSolar.day
        // For a non-today date, the date of mSolar is combined with the current hour, minute and
        // second, with milliseconds set to 0, so lunar values that depend on the hour follow the
        // present time.
        dateS = if (isToday) {
            Date()
        } else {
            val now = Calendar.getInstance()
            val splitTime = now[Calendar.HOUR_OF_DAY]
            val splitMinute = now[Calendar.MINUTE]
            val splitSecond = now[Calendar.SECOND]

            val dateCalendar = Calendar.getInstance()
            dateCalendar[Calendar.YEAR] = mSolar.year
            dateCalendar[Calendar.MONTH] = mSolar.month - 1
            dateCalendar[Calendar.DAY_OF_MONTH] = mSolar.day
            dateCalendar[Calendar.HOUR_OF_DAY] = splitTime
            dateCalendar[Calendar.MINUTE] = splitMinute
            dateCalendar[Calendar.SECOND] = splitSecond
            dateCalendar[Calendar.MILLISECOND] = 0
            dateCalendar.time
        }

        // The week count comes from lunar-java's SolarWeek with start 0, so weeks are counted from
        // Sunday.
        tv_week.text = "第" + SolarWeek(dateS, 0).indexInYear + "周"

        val lunar = Lunar.fromDate(dateS)
        val tFs = lunar.yearShengXiao
        val m = mSolar.month.toString()
        val d = mSolar.day.toString()

        // Shows the zodiac animal of the lunar year, then the Gregorian month and day and the
        // Chinese weekday.
        tv_year_month_day.text = "$tFs" + "年" + m + "月" + d + "日 星期" + mSolar.weekInChinese
        tv_riqi_d.text = lunar.monthInChinese + "月" + lunar.dayInChinese

        // Each item gets a leading space, so two items a and b become " a b", and an empty list
        // gives an empty label.
        var yiContent = ""
        lunar.dayYi.forEach {
            yiContent += ( " " + it)
        }

        tv_yi_content.text = yiContent

        var jiDetail = ""
        lunar.dayJi.forEachIndexed { index, s ->
            jiDetail += ( " " + s)
        }
        tv_ji_detail.text = jiDetail

        // With no solar term starting today, the previous term is shown: as its first day when it
        // began today, with a day count when it began earlier in the same month, and as an empty
        // string when it began in an earlier month.
        if (lunar.currentJieQi == null) {
            val prevJieQi = lunar.prevJieQi
            val jieQiName = prevJieQi.name
            val jieQiSolar = prevJieQi.solar
            val riqi = Solar.fromDate(Date())
            val memo = if (riqi.year == jieQiSolar.year && riqi.month == jieQiSolar.month &&riqi.day == jieQiSolar.day) {
                jieQiName + "第一天"
            } else if (riqi.year == jieQiSolar.year && riqi.month == jieQiSolar.month) {
                val riqi1 = Solar.fromYmd(riqi.year, riqi.month, riqi.day)
                val riqi2 = Solar.fromYmd(jieQiSolar.year, jieQiSolar.month, jieQiSolar.day)
                // The day count includes the start day. A term that began on day 5 and a current
                // day 8 give a difference of 3, plus 1, shown as 第4天.
                val diff = riqi1.subtract(riqi2) + 1
                jieQiName + "(" + "第" + diff + "天" + ")"
            } else {
                ""
            }
            tvJieqiTime.text = memo
        } else {
            val currentJieQi = lunar.currentJieQi
            tvJieqiTime.text = currentJieQi.name + "第一天"
        }
        tvJieqiTime.singleClickListener(block = JieqiTimeCalendarClick)
        ivJieqi.singleClickListener(block = JieqiIconCalendarClick)
        tv_riqi_d.singleClickListener(block = LunarDateCalendarClick)
        tv_year_month_day.singleClickListener(block = SolarDateCalendarClick)
        tv_week.singleClickListener(block = WeekCalendarClick)
        // The lunar year, month and day of the computed date are passed as separate int extras.
        llYJ1.singleClickListener {
            ActivityUtils.startActivity(Intent(mActivity, TimeAvoidedActivity::class.java).apply {
                putExtra("year", lunar.year)
                putExtra("month", lunar.month)
                putExtra("day", lunar.day)
            })
        }
    }

    /**
     * Runs only on a change of method. Method 0 shows the split-plate row unless the second option
     * reads 刻盘 (yin mode). The three radio icons and mIvPanFa2Click follow the selected method.
     */
    private fun switchPanFa(pf:Int){
        if (checkPanFa != pf){
            checkPanFa = pf
            mLlFPSetting.visibility = if (checkPanFa == 0) View.VISIBLE else View.GONE
            if (checkPanFa == 0){
                if (mtv_fp.text == "刻盘") mLlFPSetting.visibility = View.GONE
            }
            when(pf){
                0->{
                    mIvPanFa1.setImageResource(R.mipmap.ds_fw_yx)
                    mIvPanFa2.setImageResource(R.mipmap.ds_fw_xz)
                    mIvPanFa2Click = true
                    mIvPanFa3.setImageResource(R.mipmap.ds_fw_yx)
                }
                1->{
                    mIvPanFa1.setImageResource(R.mipmap.ds_fw_xz)
                    mIvPanFa2.setImageResource(R.mipmap.ds_fw_yx)
                    mIvPanFa2Click = false
                    mIvPanFa3.setImageResource(R.mipmap.ds_fw_yx)
                }
                2->{
                    mIvPanFa1.setImageResource(R.mipmap.ds_fw_yx)
                    mIvPanFa2.setImageResource(R.mipmap.ds_fw_yx)
                    mIvPanFa2Click = false
                    mIvPanFa3.setImageResource(R.mipmap.ds_fw_xz)
                }
            }
        }
    }

    /**
     * Runs only on a change. The two radio icons show which of choices 1 and 2 is selected. Until
     * the first click, neither is selected (value 0).
     */
    private fun switchFPSetting(pf:Int){
        if (checkFPSetting != pf){
            checkFPSetting = pf

            mIvFPSetting1.setImageResource(if (checkFPSetting == 1) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
            mIvFPSetting2.setImageResource(if (checkFPSetting == 2) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        }
    }

    /**
     * Only plates 1 and 2 keep a stored save flag ("1" means on). For other plates, checkSave
     * keeps its previous value, and the icon is simply redrawn from it.
     */
    fun switchSavePlate(){
        when(mPanIndex){
            1->{
                checkSave = TextUtils.equals("1", getG_PLATE_SAVE_SZ())
            }
            2->{
                checkSave = TextUtils.equals("1", getG_PLATE_SAVE_ZW())
            }
        }
        mIvSaveList.setImageResource(if (checkSave) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    /**
     * Shows the plate area and moves to plate index from outside the tab bar. switchPaiPan calls
     * switchPan with the old mPanIndex first, and switchPan then runs again with the new one.
     * Unlike the tab click, this does not save the last plate.
     */
    fun outSwitchPan(index:Int,bean: TransBean){
        // At this point mPanIndex still holds the previous plate, so this first switchPan redraws
        // the old plate before the new index is set.
        switchPaiPan(true)
        mPanIndex=index
        when(index){
            1->{
                mPanName="四柱盘"
            }
            2->{
                mPanName="紫薇盘"
            }
            3->{
                mPanName="奇门盘"
            }
            4->{
                mPanName="六爻盘"
            }
            5->{
                mPanName="梅花盘"
            }
            6->{
                mPanName="六壬盘"
            }
            7->{
                mPanName="金口诀"
            }
        }
        switchPan(index)
    }

    /**
     * Opens plate index and fills the form from a saved record. switchPan runs first, and plid is
     * assigned last, so the switchPan on the next tab change sees plid and clears these loaded
     * fields.
     */
    fun outSwitchPan(index:Int,plateBean: PlatePostBean){
        switchPaiPan(true)
        mPanIndex=index
        when(index){
            1->{
                mPanName="四柱盘"
            }
            2->{
                mPanName="紫薇盘"
            }
            3->{
                mPanName="奇门盘"
            }
            4->{
                mPanName="六爻盘"
            }
            5->{
                mPanName="梅花盘"
            }
            6->{
                mPanName="六壬盘"
            }
            7->{
                mPanName="金口诀"
            }
        }
        switchPan(index)
        // Any exception stops the filling where it happens and is swallowed. For example, a bad
        // gl_birthday leaves the earlier fields set and plid unassigned.
        try {
            // The record's usex goes through its string form, so only a value that prints as "1"
            // selects male.
            if (TextUtils.equals("1", plateBean.usex.toString())) {
                switchSex(1)
            }else{
                switchSex(2)
            }

            // Turning on the save flag also writes "1" to the stored flag of plate 1 or 2.
            switchSaveList(true)
            switchUse(if(plateBean.zty==1){ true }else{ false })

            // A null kindid becomes 0. The group label uses the same 1 to 4 mapping as the popup,
            // and any other value, null included, shows 未分组.
            kindid=plateBean.kindid ?: 0

            mView.mTvNameFZ.text=
                    when (plateBean.kindid) {
                        1->{
                            "客户"
                        }
                        2->{
                            "亲人"
                        }
                        3->{
                            "朋友"
                        }
                        4->{
                            "同事"
                        }
                        else->{
                            "未分组"
                        }
                    }

            if(!TextUtils.isEmpty(plateBean.name)){
                mView.mEtName.setText(plateBean.name)
            }

            if(!TextUtils.isEmpty(plateBean.area)){
                // The stored area uses dashes. For example, "a-b-c" becomes "a,b,c" so that
                // startPaiPan can split it. An area without a dash leaves addressStr unchanged.
                if(plateBean.area.contains("-")){
                    addressStr=plateBean.area.replace("-",",")
                    mView.mTvAddress.text=addressStr
                }
            }

            if(!TextUtils.isEmpty(plateBean.gl_birthday)){
                // gl_birthday must match yyyy-MM-dd HH:mm:ss. The parsed time becomes nsBean as a
                // Gregorian date, so scIsNong and scIsRun are reset to 0.
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val yyyy_mm_dd_hh_mm_ss_ = simpleDateFormat.parse(plateBean.gl_birthday)

                nsBean= MyTimeUtils.getTimeByDate(yyyy_mm_dd_hh_mm_ss_,false)
                mView.mTvBirth.text= "公历 ${nsBean?.solarCalendarString}"
                scIsNong=0
                scIsRun=0
                mView.mTvBirth.setTextColor(Color.parseColor("#333333"))
            }
            // Assigning plid last marks the form as loaded from a record. The next switchPan
            // clears it.
            plid=plateBean.plid
        }catch (e:Exception){

        }
    }

    /**
     * 0 and 8 are View.VISIBLE and View.GONE. Only the true branch calls switchPan again with the
     * current mPanIndex.
     */
    private fun switchPaiPan(bol:Boolean){
        mView.mView3.setVisibility(bol.yes { 0 }.otherwise { 8 })
        bol.yes { switchPan(mPanIndex) }.otherwise { }
    }

    /**
     * Redraws the two icons only when the value changes, so a repeated call with the same sex does
     * nothing.
     */
    private fun switchSex(sex:Int){
        if(checkSex!=sex) {
            checkSex = sex
            mView.mIvBoy.setImageResource(
                if (checkSex == 1) {
                    R.mipmap.ds_fw_xz_nan
                } else {
                    R.mipmap.ds_fw_wxz_nan
                }
            )
            mView.mIvGirl.setImageResource(
                if (checkSex == 2) {
                    R.mipmap.ds_fw_xz_nv
                } else {
                    R.mipmap.ds_fw_wxz_nv
                }
            )
        }else{

        }
    }

    /**
     * Stores the flag per plate ("1" or "0") for plates 1 and 2 only. Other plates change
     * checkSave in memory, and the icon follows in both cases.
     */
    private fun switchSaveList(save:Boolean){
        checkSave=save
        when(mPanIndex){
            1->{
                setG_PLATE_SAVE_SZ(if(checkSave){"1"}else{"0"})
            }
            2->{
                setG_PLATE_SAVE_ZW(if(checkSave){"1"}else{"0"})
            }
            else->{

            }
        }
        mView.mIvSaveList.setImageResource(
            if(checkSave){
                R.mipmap.ds_fw_xz
            }else{
                R.mipmap.ds_fw_yx
            }
        )
    }

    /**
     * Only stores the flag and swaps its icon. startPaiPan reads it as zty and for the region
     * check.
     */
    private fun switchUse(use:Boolean){
        checkUse=use
        mView.mIvUse.setImageResource(
            if(checkUse){
                R.mipmap.ds_fw_xz
            }else{
                R.mipmap.ds_fw_yx
            }
        )
    }

    // Switches the selected panel: clears the form when a record was loaded,
    // then updates tab highlighting and which input sections are shown.
    private fun switchPan(index: Int) {
        // Everything runs inside a catch-all, so an exception part way through leaves the later
        // views in their previous state without any message.
        try {
            // A set plid means the form holds a loaded record. It is reset to its defaults before
            // the plate changes, and plid is then emptied so the next switch leaves the form
            // alone.
            if (!TextUtils.isEmpty(plid)) {
                switchSex(1)
                switchSaveList(false)
                switchUse(false)
                kindid = 0
                mTvNameFZ.text = "未分组"
                mEtName.setText("")
                addressStr = ""
                mTvAddress.text = "点击选取"
                nsBean = null
                mTvBirth.text = "请选择生辰"
                scIsNong = 0
                scIsRun = 0
                mTvBirth.setTextColor(Color.parseColor("#9F9DA7"))
            }
            // The question field is cleared on every switch, even when plid is already empty.
            plid = ""
            mEtQuestion.setText("")

            // The indicator under the chosen tab is made VISIBLE and the others INVISIBLE, which
            // keeps their space in the tab bar.
            mIvPan1.visibility = if (index == 1) View.VISIBLE else View.INVISIBLE
            mIvPan2.visibility = if (index == 2) View.VISIBLE else View.INVISIBLE
            mIvPan3.visibility = if (index == 3) View.VISIBLE else View.INVISIBLE
            mIvPan4.visibility = if (index == 4) View.VISIBLE else View.INVISIBLE
            mIvPan5.visibility = if (index == 5) View.VISIBLE else View.INVISIBLE
            mIvPan6.visibility = if (index == 6) View.VISIBLE else View.INVISIBLE
            mIvPan7.visibility = if (index == 7) View.VISIBLE else View.INVISIBLE


            // The selected tab text is purple and the others are dark grey.
            val selectColor = Color.parseColor("#7049F3")
            val unColor = Color.parseColor("#333333")

            mTvPan1.setTextColor(if (index == 1) selectColor else unColor)
            mTvPan2.setTextColor(if (index == 2) selectColor else unColor)
            mTvPan3.setTextColor(if (index == 3) selectColor else unColor)

            mTvPan4.setTextColor(if (index == 4) selectColor else unColor)
            mTvPan5.setTextColor(if (index == 5) selectColor else unColor)
            mTvPan6.setTextColor(if (index == 6) selectColor else unColor)
            mTvPan7.setTextColor(if (index == 7) selectColor else unColor)

            setQiMenUi(index)

            // Plates 6 and 7 scroll the tab bar to x = 300 px, plate 1 scrolls back to 0, and
            // plates 2 to 5 leave the scroll position as it is.
            if (index >= 6) {
                horizontal_scroll_view.smoothScrollTo(300, 0)
            } else if (index <= 1) {
                horizontal_scroll_view.smoothScrollTo(0, 0)
            }
            switchBg(index)

            // Plates 1 and 2 (birth charts) show the birth time, birth region, name and plate
            // settings. Plates 3 to 7 show the casting time, question and location rows instead.
            mLlSC.visibility = if (index < 3) View.VISIBLE else View.GONE
            tv_mLlSC_line.visibility = if (index < 3) View.VISIBLE else View.GONE

            mLlCSDQ.visibility = if (index < 3) View.VISIBLE else View.GONE
            tv_mLlCSDQ_line.visibility = if (index < 3) View.VISIBLE else View.GONE

            mLlName.visibility = if (index < 3) View.VISIBLE else View.GONE
            tv_mLlName_line.visibility = if (index < 3) View.VISIBLE else View.GONE
            mFlPlateSet.visibility = if (index < 3) View.VISIBLE else View.GONE
            // Each 开盘 shortcut shows only on its own plate: mLlNowSZ on plate 1 and mLlNowZW on
            // plate 2.
            mLlNowSZ.visibility = if (index == 1) View.VISIBLE else View.GONE
            mLlNowZW.visibility = if (index == 2) View.VISIBLE else View.GONE

            mLlQPSJ.visibility = if (index > 2) View.VISIBLE else View.GONE
            tv_mLlQPSJ_line.visibility = if (index > 2) View.VISIBLE else View.GONE

            mLlThings.visibility = if (index > 2) View.VISIBLE else View.GONE
            tv_mLlThings_line.visibility = if (index > 2) View.VISIBLE else View.GONE

            // The method row is only for plate 3, and setQiMenUi decides which of its options
            // show.
            mLlPF.visibility = if (index == 3) View.VISIBLE else View.GONE

            mLlDQ.visibility = if (index > 2) View.VISIBLE else View.GONE

            // The shared separator shows for plates 4 and 5.
            mViewJ1.visibility = if (index == 4 || index == 5) View.VISIBLE else View.GONE

            mLlLBSetting.visibility = if (index == 4) View.VISIBLE else View.GONE
            tv_mLlLBSetting_line.visibility = if (index == 4) View.VISIBLE else View.GONE

            mLlMHSetting.visibility = if (index == 5) View.VISIBLE else View.GONE
            tv_mLlMHSetting_line.visibility = if (index == 5) View.VISIBLE else View.GONE

            // Plates 6 and 7 share the lunar year and 贵人 rows. Plate 6 adds 历日 and 生肖 rows, and
            // plate 7 adds 将, 太, split-mode and number rows.
            mLlBirthYear.visibility = if (index == 6 || index == 7) View.VISIBLE else View.GONE
            tv_mLlBirthYear_line.visibility =
                if (index == 6 || index == 7) View.VISIBLE else View.GONE

            mLlGR.visibility = if (index == 6 || index == 7) View.VISIBLE else View.GONE
            tv_mLlGR_line.visibility = if (index == 6 || index == 7) View.VISIBLE else View.GONE

            mLlLRType.visibility = if (index == 6) View.VISIBLE else View.GONE
            tv_mLlLRType_line.visibility = if (index == 6) View.VISIBLE else View.GONE

            mLlSCPG.visibility = if (index == 6) View.VISIBLE else View.GONE
            tv_mLlSCPG_line.visibility = if (index == 6) View.VISIBLE else View.GONE

            mLlHJFS.visibility = if (index == 7) View.VISIBLE else View.GONE
            tv_mLlHJFS_line.visibility = if (index == 7) View.VISIBLE else View.GONE
            mLlTH.visibility = if (index == 7) View.VISIBLE else View.GONE
            tv_mLlTH_line.visibility = if (index == 7) View.VISIBLE else View.GONE

            mFlDFFSLayout.visibility = if (index == 7) View.VISIBLE else View.GONE
            tv_mFlDFFSLayout_line.visibility = if (index == 7) View.VISIBLE else View.GONE

            mLlJKJType.visibility = if (index == 7) View.VISIBLE else View.GONE
            tv_mLlJKJType_line.visibility = if (index == 7) View.VISIBLE else View.GONE


            // The liuyao sub-panels are reapplied from the stored lbSettingIndex, so coming back
            // to plate 4 shows the panel of the tab chosen last time.
            mLlLBSettingContent1.visibility =
                if (index == 4 && lbSettingIndex == 2) View.VISIBLE else View.GONE
            tv_mLlLBSettingContent1_line.visibility =
                if (index == 4 && lbSettingIndex == 2) View.VISIBLE else View.GONE
            mLlLBSettingContent2.visibility =
                if (index == 4 && lbSettingIndex == 2) View.VISIBLE else View.GONE
            tv_mLlLBSettingContent2_line.visibility =
                if (index == 4 && lbSettingIndex == 2) View.VISIBLE else View.GONE
            mLlLBSettingContent4.visibility =
                if (index == 4 && lbSettingIndex == 3) View.VISIBLE else View.GONE

            tv_mLlLBSettingContent4_line.visibility =
                if (index == 4 && lbSettingIndex == 3) View.VISIBLE else View.GONE
            mLlLBSettingContent4.visibility =
                if (index == 4 && lbSettingIndex == 3) View.VISIBLE else View.GONE
            tv_mLlLBSettingContent4_line.visibility =
                if (index == 4 && lbSettingIndex == 3) View.VISIBLE else View.GONE

            mLlLBSettingContent3.visibility =
                if (index == 4 && lbSettingIndex == 4) View.VISIBLE else View.GONE
            tv_mLlLBSettingContent3_line.visibility =
                if (index == 4 && lbSettingIndex == 4) View.VISIBLE else View.GONE

            // 分盘方式
            mLlFPSetting.visibility =
                if (index == 3 && checkPanFa == 0) View.VISIBLE else View.GONE
            // The meihua sub-panels follow mhSettingIndex in the same way as
            // onMHSettingClickListener, but only while plate 5 is shown.
            mLlMHContent1.visibility =
                if (index == 5 && mhSettingIndex == 2) View.VISIBLE else View.GONE
            tv_mLlMHContent1_line.visibility =
                if (index == 5 && mhSettingIndex == 2) View.VISIBLE else View.GONE

            mLlMHContent2.visibility =
                if (index == 5 && mhSettingIndex == 4) View.VISIBLE else View.GONE
            tv_mLlMHContent2_line.visibility =
                if (index == 5 && mhSettingIndex == 4) View.VISIBLE else View.GONE

            mLlMHContent3.visibility =
                if (index == 5 && mhSettingIndex == 5) View.VISIBLE else View.GONE
            tv_mLlMHContent3_line.visibility =
                if (index == 5 && mhSettingIndex == 5) View.VISIBLE else View.GONE

            mLlMHContent4.visibility =
                if (index == 5 && mhSettingIndex == 6) View.VISIBLE else View.GONE
            tv_mLlMHContent4_line.visibility =
                if (index == 5 && mhSettingIndex == 6) View.VISIBLE else View.GONE


            // Only the index -1 selects the birthday background, so plates 1 to 7 all get the
            // white rounded background for these four fields.
            mLlBirthLayout.setBackgroundResource(
                if (index == -1) R.drawable.shape_home_birthday_bg else R.drawable.white_bg_round2
            )
            mLlChoseAddress.setBackgroundResource(
                if (index == -1) R.drawable.shape_home_birthday_bg else R.drawable.white_bg_round2
            )
            mEtName.setBackgroundResource(
                if (index == -1) R.drawable.shape_home_birthday_bg else R.drawable.white_bg_round2
            )
            mLlNameFZ.setBackgroundResource(
                if (index == -1) R.drawable.shape_home_birthday_bg else R.drawable.white_bg_round2
            )
        } catch (e: Exception) {


        }
    }

    /**
     * Fills the three address picker levels from areaListData with matching indexes. A missing
     * name becomes "", and a missing city or district list becomes an empty list, so the levels
     * stay the same length.
     */
    private fun initAreaBean() {
        for (i in areaListData.indices) {
            options1Items.add(areaListData[i].name ?: "")
        }
        for (i in areaListData.indices) {

            val cityList: ArrayList<String> = ArrayList()
            val provinceAreaList: ArrayList<MutableList<String>> = ArrayList()

            // With a null city list, the province still gets empty city and district lists, which
            // keeps options2Items and options3Items lined up with options1Items.
            for (c in 0 until (areaListData[i].city?.size ?: 0)) {
                val cityName: String = areaListData[i].city?.get(c)?.name ?: ""
                cityList.add(cityName)
                val cityAreaList: List<String> =
                    areaListData[i].city?.get(c)?.area ?: arrayListOf()
                provinceAreaList.add(cityAreaList.toMutableList())
            }
            options2Items.add(cityList)
            options3Items.add(provinceAreaList)
        }
    }

    /**
     * Fills the fixed picker lists: four year-digit columns, twelve lunar and twelve Gregorian
     * month names and twelve two-hour periods. Index plus one is the number reported back to the
     * dialog.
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

        // The first entry covers only 00 to 01, and the others span two hours each. showTimePick
        // reports position plus one, so 子 is 1 and 亥 is 12.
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
     * Rebuilds the day list for the picker. type 0 is Gregorian and uses real month lengths: month
     * 4 gives 30 entries and month 1 gives 31. Any other type gives 30 lunar day names whatever
     * the month.
     */
    private fun initDayList(year: Int, month: Int, type: Int) {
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
                // Gregorian leap years get day 29. For example, year 2000 gives 29 entries, and
                // years 1900 and 2001 give 28.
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
            // The lunar branch ignores year and month and always lists 30 days, from 初一 to 三十.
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
     * Writes the picked lyList index and label into the open row's lyClick*1 field and text, then
     * closes the overlay. If currentLYCheckIndex is still 0, no row changes, but the overlay is
     * hidden anyway.
     */
    private fun switchLYYao(type: Int) {
        lyStr = lyList[type]
        when (currentLYCheckIndex) {
            1 -> {
                view!!.findViewById<MyTextView>(R.id.mTvBo11).text = lyStr
                lyClick11 = type
                view!!.findViewById<MyTextView>(R.id.mTvBo11)
                    .setTextColor(Color.parseColor(colorList1[type]))
            }
            2 -> {
                view!!.findViewById<MyTextView>(R.id.mTvBo21).text = lyStr
                lyClick21 = type
                view!!.findViewById<MyTextView>(R.id.mTvBo21)
                    .setTextColor(Color.parseColor(colorList1[type]))
            }
            3 -> {
                view!!.findViewById<MyTextView>(R.id.mTvBo31).text = lyStr
                lyClick31 = type
                view!!.findViewById<MyTextView>(R.id.mTvBo31)
                    .setTextColor(Color.parseColor(colorList1[type]))
            }
            4 -> {
                view!!.findViewById<MyTextView>(R.id.mTvBo41).text = lyStr
                lyClick41 = type
                view!!.findViewById<MyTextView>(R.id.mTvBo41)
                    .setTextColor(Color.parseColor(colorList1[type]))
            }
            5 -> {
                view!!.findViewById<MyTextView>(R.id.mTvBo51).text = lyStr
                lyClick51 = type
                view!!.findViewById<MyTextView>(R.id.mTvBo51)
                    .setTextColor(Color.parseColor(colorList1[type]))
            }
            6 -> {
                view!!.findViewById<MyTextView>(R.id.mTvBo61).text = lyStr
                lyClick61 = type
                view!!.findViewById<MyTextView>(R.id.mTvBo61)
                    .setTextColor(Color.parseColor(colorList1[type]))
            }
        }
        view!!.findViewById<MyFrameLayout>(R.id.mFlLYCheckYao).gone()
    }
    /**
     * Labels come from lyList, so the two buttons give 少阳 and 少阴. The value goes into the mhClick
     * field chosen by the 11 to 16 row number, and the overlay closes.
     */
    private fun switchMHYao(type: Int) {
        lymhStr = lyList[type]
        when (currentMHCheckIndex) {
            11 -> {
                view!!.findViewById<MyTextView>(R.id.mTvMHBo1).text = lymhStr
                mhClick1 = type
                view!!.findViewById<MyTextView>(R.id.mTvMHBo1)
                    .setTextColor(Color.parseColor(colorList1[type]))
            }
            12 -> {
                view!!.findViewById<MyTextView>(R.id.mTvMHBo2).text = lymhStr
                mhClick2 = type
                view!!.findViewById<MyTextView>(R.id.mTvMHBo2)
                    .setTextColor(Color.parseColor(colorList1[type]))
            }
            13 -> {
                view!!.findViewById<MyTextView>(R.id.mTvMHBo3).text = lymhStr
                mhClick3 = type
                view!!.findViewById<MyTextView>(R.id.mTvMHBo3)
                    .setTextColor(Color.parseColor(colorList1[type]))
            }
            14 -> {
                view!!.findViewById<MyTextView>(R.id.mTvMHBo4).text = lymhStr
                mhClick4 = type
                view!!.findViewById<MyTextView>(R.id.mTvMHBo4)
                    .setTextColor(Color.parseColor(colorList1[type]))
            }
            15 -> {
                view!!.findViewById<MyTextView>(R.id.mTvMHBo5).text = lymhStr
                mhClick5 = type
                view!!.findViewById<MyTextView>(R.id.mTvMHBo5)
                    .setTextColor(Color.parseColor(colorList1[type]))
            }
            16 -> {
                view!!.findViewById<MyTextView>(R.id.mTvMHBo6).text = lymhStr
                mhClick6 = type
                view!!.findViewById<MyTextView>(R.id.mTvMHBo6)
                    .setTextColor(Color.parseColor(colorList1[type]))
            }
        }
        view!!.findViewById<MyFrameLayout>(R.id.mFlMHCheckYao).gone()
    }

    /**
     * Builds a PlatePostBean for mPanIndex and starts that plate's activity. bol turns on the
     * birth and region checks and lets the save flag through, and isImmediately forces save to 0.
     * Each branch stops with a toast at its first missing input.
     */
    private fun startPaiPan(bol: Boolean, isImmediately: Boolean) {
        // The helper returns true when login is still needed, and nothing is built in that case.
        if (needLoginIISuccessCallback()) return
        // Refreshed here so that plates without a qpBean get the exact time of submitting.
        currentTimeStr = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis())
        val postBean = PlatePostBean()// 排盘数据
        postBean.fromHome = 0
        // Plates 1 and 2 send birth data and a save flag. Plates 3 to 7 send the casting time, an
        // optional location and each plate's own mode fields.
        when (mPanIndex) {
            1 -> {// 八字排盘
                val name: MyEditText = requireView().findViewById(R.id.mEtName)
                val nameStr = name.text.toString().trim()// 姓名
                // The 开盘 shortcuts pass bol false and set nsBean just before the call, so these
                // checks can be skipped without leaving the birth time empty.
                if (bol) {
                    if (nsBean == null && newNsBean == null) {
                        showShortMsg("请选择生辰")
                        return
                    } else {
                        if (checkUse && TextUtils.isEmpty(addressStr)) {
                            showShortMsg("请选择出生地区")
                            return
                        }
                    }
                }
                val intent = Intent(mActivity, EightChatDoublePlateActivity::class.java)
                postBean.plateType = 0
                postBean.name = nameStr
                postBean.usex = checkSex
                // newNsBean is preferred. With only nsBean, datetype is 0 and ifrun is left unset.
                // With neither, which only happens when bol is false, gl_birthday stays unset.
                if (newNsBean != null) {
                    postBean.gl_birthday = newNsBean?.submitCalendarString.toString()
                    postBean.datetype = scIsNong
                    postBean.ifrun = scIsRun
                } else {
                    if (nsBean != null) {
                        postBean.gl_birthday = nsBean?.submitCalendarString.toString()
                        postBean.datetype = 0
                    }
                }
                // Saving needs both bol and checkSave, and the isImmediately override below can
                // still clear it.
                if (bol) {
                    postBean.save = if (checkSave) 1 else 0//是否保存 (0否 1保存)
                } else {
                    postBean.save = 0//是否保存 (0否 1保存)
                }
                postBean.zty = if (checkUse) 1 else 0//使用真太阳时(0 地方时 1真太阳时)
                postBean.kindid = kindid
                postBean.plid = plid
                // "p,c,d" gives pid p, sid c and cid d. A value with fewer than three parts throws
                // at the first missing index, and the catch keeps the fields already set.
                try {
                    if (addressStr?.contains(",") == true) {
                        val adds = addressStr?.split(",")
                        postBean.pid = adds?.get(0)
                        postBean.sid = adds?.get(1)
                        postBean.cid = adds?.get(2)
                    }
                } catch (e: Exception) {
                }
                // The 开盘 shortcuts never save, whatever the save flag says.
                if (isImmediately) {
                    postBean.save = 0
                }
                // ishome 1 is set for plates 1 and 2 only. fromHome is 0 for every plate.
                postBean.ishome = 1
                intent.putExtra("data", postBean)
                ActivityUtils.startActivity(intent)
            }
            2 -> {// 紫薇排盘
                val name: MyEditText = requireView().findViewById(R.id.mEtName)
                val nameStr = name.text.toString().trim()// 姓名
                if (bol) {
                    if (nsBean == null && newNsBean == null) {
                        showShortMsg("请选择生辰")
                        return
                    } else {
                        if (checkUse && TextUtils.isEmpty(addressStr)) {
                            showShortMsg("请选择出生地区")
                            return
                        }
                    }
                }
                val intent = Intent(mActivity, ZWPlateActivity::class.java)
                postBean.plateType = 1
                postBean.name = nameStr
                postBean.panshi = 0
                postBean.usex = checkSex
                if (newNsBean != null) {
                    postBean.gl_birthday = newNsBean?.submitCalendarString.toString()
                    postBean.datetype = scIsNong
                    postBean.ifrun = scIsRun
                } else {
                    if (nsBean != null) {
                        postBean.gl_birthday = nsBean?.submitCalendarString.toString()
                        postBean.datetype = 0
                    }
                }
                if (bol) {
                    postBean.save = if (checkSave) 1 else 0//是否保存 (0否 1保存)
                } else {
                    postBean.save = 0//是否保存 (0否 1保存)
                }
                postBean.zty = if (checkUse) 1 else 0//使用真太阳时(0 地方时 1真太阳时)
                postBean.kindid = kindid
                postBean.plid = plid
                try {
                    if (addressStr?.contains(",") == true) {
                        val adds = addressStr?.split(",")
                        postBean.pid = adds?.get(0)
                        postBean.sid = adds?.get(1)
                        postBean.cid = adds?.get(2)
                    }
                } catch (e: Exception) {
                }
                if (isImmediately) {
                    postBean.save = 0
                }
                postBean.ishome = 1
                intent.putExtra("data", postBean)
                ActivityUtils.startActivity(intent)
            }
            3 -> {// 奇门排盘
                // The location is required for plates 3 to 7 only when true solar time is on.
                if (checkTrueSun) {
                    if (TextUtils.isEmpty(qpAddress)) {
                        ToastUtils.showShort("请选择起盘地址")
                        return
                    }
                }
                val mEtQuestion: MyEditText = requireView().findViewById(R.id.mEtQuestion)
                val mEtQuestionStr = mEtQuestion.text.toString().trim() // 问题
                // Yang mode opens NewMagicPlateActivity. Yin mode opens MingLiMagicPlateActivity
                // for method 2 and NewYinMagicPlateActivity otherwise.
                val intent: Intent = if (isQiMenYangPan) {// 阳盘
                    Intent(mActivity, NewMagicPlateActivity::class.java)
                } else {
                    if (checkPanFa == 2) {// 名利盘
                        Intent(mActivity, MingLiMagicPlateActivity::class.java)
                    } else {// 阴盘
                        Intent(mActivity, NewYinMagicPlateActivity::class.java)
                    }
                }
                postBean.plateType = 2
                postBean.usex = checkSex
                // A casting time is optional. Without qpBean, the time of submitting is used, and
                // datetype is always 0 for these plates.
                if (qpBean == null) {
                    postBean.gl_birthday = currentTimeStr
                } else {
                    postBean.gl_birthday = qpBean?.submitCalendarString.toString()
                }
                postBean.datetype = 0
                postBean.zty = if (checkTrueSun) 1 else 0//使用真太阳时(0 地方时 1真太阳时)
                if (qpAddress?.contains(",") == true) {
                    val adds = qpAddress?.split(",")
                    postBean.pid = adds?.get(0)
                    postBean.sid = adds?.get(1)
                    postBean.cid = adds?.get(2)
                }
                // qjumode comes from the casting tab, which only shows in yang mode, but it is
                // sent in both modes.
                postBean.qjumode = qpStyle
                postBean.panmode = checkPanFa // 排盘方法
                // fpsn is sent only for method 0: split choice 1 becomes 2, and anything else
                // becomes 1.
                if (checkPanFa == 0) {
                    postBean.fpsn = if (checkFPSetting == 1) 2 else 1
                }
                postBean.question = mEtQuestionStr // 占卜问题
                postBean.plid = plid
                intent.putExtra("data", postBean)
                ActivityUtils.startActivity(intent)
            }
            4 -> {// 六爻卦排盘
                if (checkTrueSun) {
                    if (TextUtils.isEmpty(qpAddress)) {
                        ToastUtils.showShort("请选择起盘地址")
                        return
                    }
                }
                val mEtQuestion: MyEditText = requireView().findViewById(R.id.mEtQuestion)
                val mEtQuestionStr = mEtQuestion.text.toString().trim() // 问题
                val mEtUpGua: MyEditText = requireView().findViewById(R.id.mEtUpGua)
                val mEtUpGuaStr = mEtUpGua.text.toString().trim() // 上卦
                val mEtDownGua: MyEditText = requireView().findViewById(R.id.mEtDownGua)
                val mEtDownGuaStr = mEtDownGua.text.toString().trim() // 下卦
                // The number mode needs both numbers before anything else is built.
                if (lbSettingIndex == 4) {
                    if (TextUtils.isEmpty(mEtUpGuaStr)) {
                        ToastUtils.showShort("请选择输入上卦数")
                        return
                    }
                    if (TextUtils.isEmpty(mEtDownGuaStr)) {
                        ToastUtils.showShort("请选择输入下卦数")
                        return
                    }
                }
                val intent = Intent(mActivity, LYaoPlateActivity::class.java)
                postBean.plateType = 3
                postBean.usex = checkSex
                if (qpBean == null) {
                    postBean.gl_birthday = currentTimeStr
                } else {
                    postBean.gl_birthday = qpBean?.submitCalendarString.toString()
                }
                postBean.datetype = 0
                postBean.zty = if (checkTrueSun) 1 else 0//使用真太阳时(0 地方时 1真太阳时)
                try {
                    if (qpAddress?.contains(",") == true) {
                        val adds = qpAddress?.split(",")
                        postBean.pid = adds?.get(0)
                        postBean.sid = adds?.get(1)
                        postBean.cid = adds?.get(2)
                    }
                } catch (e: Exception) {
                }
                // Mode 2 sends the coin-toss lines after hasAllLySet, and mode 3 the hand-picked
                // lines after hasAllLySet2. Both report the lowest missing line and stop.
                postBean.ppmode = lbSettingIndex // 起卦类型
                if (lbSettingIndex == 2) {
                    if (!hasAllLySet()) {
                        return
                    }
                    postBean.y1 = lyClick1
                    postBean.y2 = lyClick2
                    postBean.y3 = lyClick3
                    postBean.y4 = lyClick4
                    postBean.y5 = lyClick5
                    postBean.y6 = lyClick6
                }
                if (lbSettingIndex == 3) {
                    if (!hasAllLySet2()) {
                        return
                    }
                    postBean.y1 = lyClick11
                    postBean.y2 = lyClick21
                    postBean.y3 = lyClick31
                    postBean.y4 = lyClick41
                    postBean.y5 = lyClick51
                    postBean.y6 = lyClick61
                }
                // The number mode also sends the add-hour flag from mLlCheckDB.
                if (lbSettingIndex == 4) {
                    postBean.bsnums_up = mEtUpGuaStr
                    postBean.bsnums_down = mEtDownGuaStr
                    postBean.addhour = if (checkDB) 1 else 0// 加时 0否 1是
                }
                postBean.question = mEtQuestionStr // 占卜问题
                postBean.plid = plid
                intent.putExtra("data", postBean)
                ActivityUtils.startActivity(intent)
            }
            5 -> {// 梅花排盘
                if (checkTrueSun) {
                    if (TextUtils.isEmpty(qpAddress)) {
                        ToastUtils.showShort("请选择起盘地址")
                        return
                    }
                }
                val mEtQuestion: MyEditText = requireView().findViewById(R.id.mEtQuestion)
                val mEtQuestionStr = mEtQuestion.text.toString().trim() // 问题
                val mEtUpGua1: MyEditText = requireView().findViewById(R.id.mEtUpGua1)
                val mEtUpGua1Str = mEtUpGua1.text.toString().trim() // 上卦
                val mEtDownGua1: MyEditText = requireView().findViewById(R.id.mEtDownGua1)
                val mEtDownGua1Str = mEtDownGua1.text.toString().trim() // 下卦
                // Each meihua mode checks only its own fields. For example, mode 5 needs only the
                // single number, and modes 1 and 3 need no extra input.
                if (mhSettingIndex == 4) {
                    if (TextUtils.isEmpty(mEtUpGua1Str)) {
                        ToastUtils.showShort("请选择输入上卦数")
                        return
                    }
                    if (TextUtils.isEmpty(mEtDownGua1Str)) {
                        ToastUtils.showShort("请选择输入下卦数")
                        return
                    }
                }
                val qmhsMHSingle: MyEditText = requireView().findViewById(R.id.mEtMHSingle)
                val qmhsMHSingleStr = qmhsMHSingle.text.toString().trim() // 数字
                if (mhSettingIndex == 5) {
                    if (TextUtils.isEmpty(qmhsMHSingleStr)) {
                        ToastUtils.showShort("请选择输入数字")
                        return
                    }
                }
                val qmhsName1: MyEditText = requireView().findViewById(R.id.mEtMHName1)
                val qmhsName1Str = qmhsName1.text.toString().trim() // 姓
                val qmhsName2: MyEditText = requireView().findViewById(R.id.mEtMHName2)
                val qmhsName2Str = qmhsName2.text.toString().trim() // 名
                if (mhSettingIndex == 6) {
                    if (TextUtils.isEmpty(qmhsName1Str)) {
                        ToastUtils.showShort("请选择输入姓")
                        return
                    }
                    if (TextUtils.isEmpty(qmhsName2Str)) {
                        ToastUtils.showShort("请选择输入名")
                        return
                    }
                }
                val intent = Intent(mActivity, PlumPlateActivity::class.java)
                postBean.plateType = 4
                postBean.usex = checkSex
                if (qpBean == null) {
                    postBean.gl_birthday = currentTimeStr
                } else {
                    postBean.gl_birthday = qpBean?.submitCalendarString.toString()
                }
                postBean.datetype = 0
                postBean.zty = if (checkTrueSun) 1 else 0//使用真太阳时(0 地方时 1真太阳时)
                try {
                    if (qpAddress?.contains(",") == true) {
                        val adds = qpAddress?.split(",")
                        postBean.pid = adds?.get(0)
                        postBean.sid = adds?.get(1)
                        postBean.cid = adds?.get(2)
                    }
                } catch (e: Exception) {
                }
                // Mode 2 runs hasAllMhSet, which also requires a moving line, before the lines are
                // mapped.
                postBean.ppmode = mhSettingIndex // 起卦类型
                if (mhSettingIndex == 2) {
                    if (!hasAllMhSet()) {
                        return
                    }
                    // 少阳 (index 1) is sent as 1, and 少阴 (index 2) as 0.
                    postBean.y1 = if (mhClick1 == 1) 1 else 0
                    postBean.y2 = if (mhClick2 == 1) 1 else 0
                    postBean.y3 = if (mhClick3 == 1) 1 else 0
                    postBean.y4 = if (mhClick4 == 1) 1 else 0
                    postBean.y5 = if (mhClick5 == 1) 1 else 0
                    postBean.y6 = if (mhClick6 == 1) 1 else 0
                    postBean.dongyao = mhBoSettingIndex.toString()
                }
                // Mode 4 also sends the two-palace flag, and mode 5 the add-hour flag from
                // mLlCheckMHSingle.
                if (mhSettingIndex == 4) {
                    postBean.bsnums_up = mEtUpGua1Str
                    postBean.bsnums_down = mEtDownGua1Str
                    postBean.checkMHDouble = if (checkMHDouble) 1 else 0
                }
                if (mhSettingIndex == 5) {
                    postBean.bsnums = qmhsMHSingleStr
                    postBean.saddhour = if (checkMHSingle) 1 else 0// 是否加时 0否 1加时
                }
                if (mhSettingIndex == 6) {
                    postBean.xing = qmhsName1Str
                    postBean.ming = qmhsName2Str
                }
                postBean.question = mEtQuestionStr // 占卜问题
                postBean.plid = plid
                intent.putExtra("data", postBean)
                ActivityUtils.startActivity(intent)
            }
            6 -> {// 六壬排盘
                if (checkTrueSun) {
                    if (TextUtils.isEmpty(qpAddress)) {
                        ToastUtils.showShort("请选择起盘地址")
                        return
                    }
                }
                // The lunar year is required only when the year-based option (paixyear 1) is on,
                // and it is sent as birthyear either way.
                if (checkRankYear) {
                    if (TextUtils.isEmpty(yearStr)) {
                        ToastUtils.showShort("请选择农历年")
                        return
                    }
                }
                val mEtQuestion: MyEditText = requireView().findViewById(R.id.mEtQuestion)
                val mEtQuestionStr = mEtQuestion.text.toString().trim() // 问题
                val intent = Intent(mActivity, NewSexRenPlateActivity::class.java)
                postBean.plateType = 5
                postBean.usex = checkSex
                if (qpBean == null) {
                    postBean.gl_birthday = currentTimeStr
                } else {
                    postBean.gl_birthday = qpBean?.submitCalendarString.toString()
                }
                postBean.datetype = 0
                postBean.zty = if (checkTrueSun) 1 else 0//使用真太阳时(0 地方时 1真太阳时)
                try {
                    if (qpAddress?.contains(",") == true) {
                        val adds = qpAddress?.split(",")
                        postBean.pid = adds?.get(0)
                        postBean.sid = adds?.get(1)
                        postBean.cid = adds?.get(2)
                    }
                } catch (e: Exception) {
                }
                postBean.birthyear = yearStr
                postBean.guimode = if (checkGRStyle) 1 else 0 // 贵人
                postBean.zhouye = mZhouye
                // Inverted: the first 生肖 option (checkSCStyle true) is sent as 0.
                postBean.scpg = if (!checkSCStyle) 1 else 0
                postBean.paixyear = if (checkRankYear) 1 else 0 // 是否按年份排
                postBean.question = mEtQuestionStr // 占卜问题
                postBean.plid = plid
                intent.putExtra("data", postBean)
                ActivityUtils.startActivity(intent)
            }
            7 -> {// 金口诀排盘
                if (checkTrueSun) {
                    if (TextUtils.isEmpty(qpAddress)) {
                        ToastUtils.showShort("请选择起盘地址")
                        return
                    }
                }
                val mEtQuestion: MyEditText = requireView().findViewById(R.id.mEtQuestion)
                val mEtQuestionStr = mEtQuestion.text.toString().trim() // 问题
                val mEtDFZStyle: MyEditText = requireView().findViewById(R.id.mEtDFZStyle)
                val mEtDFZStyleStr = mEtDFZStyle.text.toString().trim() // 地分值
                // 报数 needs a number in 0 to 999. For example, 1000 is rejected with a prompt, and
                // 999 is accepted.
                if (TextUtils.equals("报数", dfStyleStr)) {
                    if (TextUtils.isEmpty(mEtDFZStyleStr)) {
                        ToastUtils.showShort("请输入报数地分值")
                        return
                    }
                    val dfval = mEtDFZStyleStr.toIntOrNull()  ?: 0// 地分值范围0-999
                    if (dfval > 999 || dfval < 0) {
                        ToastUtils.showShort("地分值范围0-999")
                        return
                    }
                }
                if (checkRankYear) {
                    if (TextUtils.isEmpty(yearStr)) {
                        ToastUtils.showShort("请选择农历年")
                        return
                    }
                }
                val intent = Intent(mActivity, NewJKJPlateActivity::class.java)
                postBean.plateType = 6
                postBean.usex = checkSex
                if (qpBean == null) {
                    postBean.gl_birthday = currentTimeStr
                } else {
                    postBean.gl_birthday = qpBean?.submitCalendarString.toString()
                }
                postBean.datetype = 0
                postBean.zty = if (checkTrueSun) 1 else 0//使用真太阳时(0 地方时 1真太阳时)
                try {
                    if (qpAddress?.contains(",") == true) {
                        val adds = qpAddress?.split(",")
                        postBean.pid = adds?.get(0)
                        postBean.sid = adds?.get(1)
                        postBean.cid = adds?.get(2)
                    }
                } catch (e: Exception) {
                }
                // 选定 sends dfmode "1" with the picked branch, 报数 sends "2" with the typed number,
                // and 随机 sends "3". With no style chosen, neither dfmode nor df is set.
                when (dfStyleStr) {
                    "选定" -> {
                        postBean.dfmode = "1"
                        if (dfValueStr == "-1") {
                            ToastUtils.showShort("请选择地分值")
                            return
                        } else {
                            postBean.df = dfValueStr
                        }
                    }
                    "随机" -> {
                        postBean.dfmode = "3"
                    }
                    "报数" -> {
                        postBean.dfmode = "2"
                        postBean.nums = mEtDFZStyleStr
                    }
                }
                postBean.birthyear = yearStr
                postBean.guimode = if (checkGRStyle) 1 else 0
                postBean.zhouye = mJkjZhouye
                postBean.scpg = if (!checkSCStyle) 1 else 0
                postBean.paixyear = if (checkRankYear) 1 else 0
                // Both toggles are inverted: the first option of 将 and of 太 is sent as 0 and the
                // second as 1.
                postBean.jiangmode = if (checkHJStyle) 0 else 1
                postBean.question = mEtQuestionStr // 占卜问题
                postBean.plid = plid
                postBean.diva = if (checkTHStyle) 0 else 1
                intent.putExtra("data", postBean)
                ActivityUtils.startActivity(intent)
            }
        }
    }

    /**
     * Read-only aliases of the line fields, used by setPreYao and the hasAll* checks, so those
     * checks always see the current values.
     */
    private val ly_click1 get() = lyClick1//初爻
    private val ly_click2 get() = lyClick2//二爻
    private val ly_click3 get() = lyClick3//三爻
    private val ly_click4 get() = lyClick4//四爻
    private val ly_click5 get() = lyClick5//五爻
    private val ly_click6 get() = lyClick6//上爻
    private val ly_click11 get() = lyClick11//初爻
    private val ly_click21 get() = lyClick21//二爻
    private val ly_click31 get() = lyClick31//三爻
    private val ly_click41 get() = lyClick41//四爻
    private val ly_click51 get() = lyClick51//五爻
    private val ly_click61 get() = lyClick61//上爻

    /**
     * Aliases for the meihua lines and the moving-line choice, which hasAllMhSet checks last.
     */
    private val mh_click1 get() = mhClick1//初爻
    private val mh_click2 get() = mhClick2//二爻
    private val mh_click3 get() = mhClick3//三爻
    private val mh_click4 get() = mhClick4//四爻
    private val mh_click5 get() = mhClick5//五爻
    private val mh_click6 get() = mhClick6//上爻
    private val mh_boSetting_index get() = mhBoSettingIndex
    // Returns true (after showing a hint) when a lower yao must be set before the one at index.
    // Indices 2..6 check the ly_click*1 set, 12..16 the mh_click* set.
    private fun setPreYao(index:Int):Boolean{
        // Checks run from the nearest lower line down to the first line, so the hint names the
        // nearest missing line. For example, row 4 with nothing set asks for 三爻 first. Rows 1 and
        // 11 have no checks and always return false.
        when(index){
            2->{
                if(ly_click11==0){
                    showShortMsg("请先设置初爻")
                    return true
                }
            }
            3->{
                if(ly_click21==0){
                    showShortMsg("请先设置二爻")
                    return true
                }
                if(ly_click11==0){
                    showShortMsg("请先设置初爻")
                    return true
                }
            }
            4->{
                if(ly_click31==0){
                    showShortMsg("请先设置三爻")
                    return true
                }
                if(ly_click21==0){
                    showShortMsg("请先设置二爻")
                    return true
                }
                if(ly_click11==0){
                    showShortMsg("请先设置初爻")
                    return true
                }
            }
            5->{
                if(ly_click41==0){
                    showShortMsg("请先设置四爻")
                    return true
                }
                if(ly_click31==0){
                    showShortMsg("请先设置三爻")
                    return true
                }
                if(ly_click21==0){
                    showShortMsg("请先设置二爻")
                    return true
                }
                if(ly_click11==0){
                    showShortMsg("请先设置初爻")
                    return true
                }
            }
            6->{

                if(ly_click51==0){
                    showShortMsg("请先设置五爻")
                    return true
                }
                if(ly_click41==0){
                    showShortMsg("请先设置四爻")
                    return true
                }
                if(ly_click31==0){
                    showShortMsg("请先设置三爻")
                    return true
                }
                if(ly_click21==0){
                    showShortMsg("请先设置二爻")
                    return true
                }
                if(ly_click11==0){
                    showShortMsg("请先设置初爻")
                    return true
                }
            }
            // The meihua rows 12 to 16 repeat the liuyao rules against mh_click1 to mh_click5.
            12->{
                if(mh_click1==0){
                    showShortMsg("请先设置初爻")
                    return true
                }
            }
            13->{
                if(mh_click2==0){
                    showShortMsg("请先设置第二爻")
                    return true
                }
                if(mh_click1==0){
                    showShortMsg("请先设置初爻")
                    return true
                }
            }
            14->{
                if(mh_click3==0){
                    showShortMsg("请先设置第三爻")
                    return true
                }
                if(mh_click2==0){
                    showShortMsg("请先设置第二爻")
                    return true
                }
                if(mh_click1==0){
                    showShortMsg("请先设置初爻")
                    return true
                }
            }
            15->{
                if(mh_click4==0){
                    showShortMsg("请先设置第四爻")
                    return true
                }
                if(mh_click3==0){
                    showShortMsg("请先设置第三爻")
                    return true
                }
                if(mh_click2==0){
                    showShortMsg("请先设置第二爻")
                    return true
                }
                if(mh_click1==0){
                    showShortMsg("请先设置初爻")
                    return true
                }
            }
            16->{

                if(mh_click5==0){
                    showShortMsg("请先设置第五爻")
                    return true
                }
                if(mh_click4==0){
                    showShortMsg("请先设置第四爻")
                    return true
                }
                if(mh_click3==0){
                    showShortMsg("请先设置第三爻")
                    return true
                }
                if(mh_click2==0){
                    showShortMsg("请先设置第二爻")
                    return true
                }
                if(mh_click1==0){
                    showShortMsg("请先设置初爻")
                    return true
                }
            }
        }
        // false means every lower row is set and the caller may open the picker overlay.
        return false
    }

    /**
     * Checks the six coin-toss lines from the bottom up and reports the first one still 0. A
     * partly thrown toss stops the submit.
     */
    private fun hasAllLySet():Boolean{
        if (ly_click1 == 0) {
            showShortMsg("请先设置初爻")
            return false
        }
        if (ly_click2 == 0) {
            showShortMsg("请先设置二爻")
            return false
        }
        if (ly_click3 == 0) {
            showShortMsg("请先设置三爻")
            return false
        }
        if (ly_click4 == 0) {
            showShortMsg("请先设置四爻")
            return false
        }
        if (ly_click5 == 0) {
            showShortMsg("请先设置五爻")
            return false
        }
        if (ly_click6 == 0) {
            showShortMsg("请先设置上爻")
            return false
        }
        return true
    }

    /**
     * The same bottom-up check for the hand-picked lines from the liuyao manual tab.
     */
    private fun hasAllLySet2():Boolean{
        if (ly_click11 == 0) {
            showShortMsg("请先设置初爻")
            return false
        }
        if (ly_click21 == 0) {
            showShortMsg("请先设置二爻")
            return false
        }
        if (ly_click31 == 0) {
            showShortMsg("请先设置三爻")
            return false
        }
        if (ly_click41 == 0) {
            showShortMsg("请先设置四爻")
            return false
        }
        if (ly_click51 == 0) {
            showShortMsg("请先设置五爻")
            return false
        }
        if (ly_click61 == 0) {
            showShortMsg("请先设置上爻")
            return false
        }
        return true
    }

    /**
     * Besides all six lines, the meihua manual mode needs a chosen moving line, which is checked
     * last.
     */
    private fun hasAllMhSet():Boolean{
        if (mh_click1 == 0) {
            showShortMsg("请先设置初爻")
            return false
        }
        if (mh_click2 == 0) {
            showShortMsg("请先设置第二爻")
            return false
        }
        if (mh_click3 == 0) {
            showShortMsg("请先设置第三爻")
            return false
        }
        if (mh_click4 == 0) {
            showShortMsg("请先设置第四爻")
            return false
        }
        if (mh_click5 == 0) {
            showShortMsg("请先设置第五爻")
            return false
        }
        if (mh_click6 == 0) {
            showShortMsg("请先设置第六爻")
            return false
        }
        if (mh_boSetting_index == 0) {
            showShortMsg("请设置爻动")
            return false
        }
        return true
    }

    //月份选择器当前使用的日期类型
    private var monthDateType = 0

    /**
     * 设置起卦图片
     */
    private fun setImageLiuYaoBg(lyClick: Int) {
        /*
         * 起卦规则：投三枚硬币，一面为阳，则该爻为单；两面为阳，则该爻为拆；三面为阳，则该爻为重；无面为阳，则该爻六―（注：老阳老阴为动爻）
         */
        val triple: Triple<Boolean, Boolean, Boolean> = when (lyClick) {
            // For results 1 and 2, the odd coin is put in one of three random positions. Results 3
            // and 4 use fixed faces. Any other value falls back to three true faces.
            1 -> { //两面为阳
                when ((1..3).random()) {
                    1 -> Triple(true, true, false)
                    2 -> Triple(false, true, true)
                    else -> Triple(true, false, true)
                }
            }

            2 -> {//一面为阳
                when ((1..3).random()) {
                    1 -> Triple(false, false, true)
                    2 -> Triple(true, false, false)
                    else -> Triple(false, true, false)
                }
            }

            3 -> {//无面为阳 六
                Triple(false, false, false)
            }

            4 -> {//三面为阳 重
                Triple(true, true, true)
            }

            else -> {
                Triple(true, true, true)
            }
        }
        // The first element goes to mIvGua1, the second to mIvGua2 and the third to mIvGua3, and
        // each coin stops showing that face.
        val (right, center, left) = triple
        requireView().findViewById<CoinView>(R.id.mIvGua1).stopRotate(right)
        requireView().findViewById<CoinView>(R.id.mIvGua2).stopRotate(center)
        requireView().findViewById<CoinView>(R.id.mIvGua3).stopRotate(left)
    }

    /**
     * 铜钱开始旋转
     */
    private fun startRotation() {
        // Starts all three coins spinning. setImageLiuYaoBg stops them on the next tap of
        // mTvClickNum.
        requireView().findViewById<CoinView>(R.id.mIvGua1).startRotate()
        requireView().findViewById<CoinView>(R.id.mIvGua2).startRotate()
        requireView().findViewById<CoinView>(R.id.mIvGua3).startRotate()
    }

    /**
     * 更新GR切换
     */
    private fun switchGRStyle(gr: Boolean) {
        // The two 贵人 icons always show opposite states: true selects the first and false the
        // second.
        checkGRStyle = gr
        requireView().findViewById<MyImageView>(R.id.mIvGRStyle1).setImageResource(if (checkGRStyle) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        requireView().findViewById<MyImageView>(R.id.mIvGRStyle2).setImageResource(if (checkGRStyle) R.mipmap.ds_fw_yx else R.mipmap.ds_fw_xz)
    }

    /**
     * 更新SC切换
     */
    private fun switchSCStyle(gr: Boolean) {
        checkSCStyle = gr
        requireView().findViewById<MyImageView>(R.id.mIvSCStyle1).setImageResource(if (checkSCStyle) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        requireView().findViewById<MyImageView>(R.id.mIvSCStyle2).setImageResource(if (checkSCStyle) R.mipmap.ds_fw_yx else R.mipmap.ds_fw_xz)
    }

    /**
     * 更新流年总判用男还是女
     */
    private fun switchRankYear(gr: Boolean) {
        // A single checkbox, unlike the paired options. Turning it on makes plates 6 and 7 require
        // yearStr.
        checkRankYear = gr
        requireView().findViewById<MyImageView>(R.id.mIvCheckRankYear).setImageResource(if (checkRankYear) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)

    }

    /**
     * 更新真太阳时切换
     */
    private fun switchTrueSun(gr: Boolean) {
        // Only stores the flag and swaps its icon. startPaiPan reads it for the location check and
        // as zty on plates 3 to 7.
        checkTrueSun = gr
        requireView().findViewById<MyImageView>(R.id.mIvCheckTrueSun).setImageResource(if (checkTrueSun) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    /**
     * 更新DB切换
     */
    private fun switchDB(gr: Boolean) {
        // Read only by the liuyao number mode, which sends it as addhour.
        checkDB = gr
        requireView().findViewById<MyImageView>(R.id.mIvCheckDB).setImageResource(if (checkDB) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    /**
     * Read only by meihua mode 4, which sends it as checkMHDouble.
     */
    private fun switchMHDouble(dbo: Boolean) {
        checkMHDouble = dbo
        requireView().findViewById<MyImageView>(R.id.mIvCheckDMHDouble).setImageResource(if (checkMHDouble) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    /**
     * Read only by meihua mode 5, which sends it as saddhour.
     */
    private fun switchMHSingle(dbo: Boolean) {
        checkMHSingle = dbo
        requireView().findViewById<MyImageView>(R.id.mIvCheckDMHSingle).setImageResource(if (checkMHSingle) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }


    /**流年飞星类型切换*/

    private fun switchLRType(type: Int) {
        // 2 highlights the left tab, 1 the middle tab and 0 the right tab. No other value matches
        // any tab, so all three would show as unselected.
        mZhouye = type
        requireView().findViewById<MyTextView>(R.id.mTvLRType1).background =
            AppCompatResources.getDrawable(
                mActivity,
                if (mZhouye == 2) R.drawable.shape_blue_round_left_5 else R.drawable.shape_transparent
            )
        requireView().findViewById<MyTextView>(R.id.mTvLRType2).background =
            AppCompatResources.getDrawable(
                mActivity,
                if (mZhouye == 1) R.drawable.shape_blue_1 else R.drawable.shape_transparent
            )
        requireView().findViewById<MyTextView>(R.id.mTvLRType3).background =
            AppCompatResources.getDrawable(
                mActivity,
                if (mZhouye == 0) R.drawable.shape_blue_round_right_5 else R.drawable.shape_transparent
            )
        // Both colours are the same, so only the background marks the selection.
        val colors = intArrayOf(R.color.black333, R.color.black333)
        requireView().findViewById<MyTextView>(R.id.mTvLRType1).setTextColor(
            ContextCompat.getColor(
                mActivity,
                if (mZhouye == 2) colors[0] else colors[1]
            )
        )
        requireView().findViewById<MyTextView>(R.id.mTvLRType2).setTextColor(
            ContextCompat.getColor(
                mActivity,
                if (mZhouye == 1) colors[0] else colors[1]
            )
        )
        requireView().findViewById<MyTextView>(R.id.mTvLRType3).setTextColor(
            ContextCompat.getColor(
                mActivity,
                if (mZhouye == 0) colors[0] else colors[1]
            )
        )
    }

    /**九宫飞星基本九星切换*/
    private fun switchJKJType(type: Int) {
        // The same left, middle and right mapping as switchLRType, drawn with the red shapes of
        // the 金口诀 tabs.
        mJkjZhouye = type
        requireView().findViewById<MyTextView>(R.id.mTvJKJType1).background =
            AppCompatResources.getDrawable(
                mActivity,
                if (mJkjZhouye == 2) R.drawable.shape_red_round_left_5 else R.drawable.shape_transparent
            )
        requireView().findViewById<MyTextView>(R.id.mTvJKJType2).background =
            AppCompatResources.getDrawable(
                mActivity,
                if (mJkjZhouye == 1) R.drawable.shape_jkj_red_1 else R.drawable.shape_transparent
            )
        requireView().findViewById<MyTextView>(R.id.mTvJKJType3).background =
            AppCompatResources.getDrawable(
                mActivity,
                if (mJkjZhouye == 0) R.drawable.shape_red_round_right_5 else R.drawable.shape_transparent
            )
        val colors = intArrayOf(R.color.black333, R.color.black333)
        requireView().findViewById<MyTextView>(R.id.mTvJKJType1).setTextColor(
            ContextCompat.getColor(
                mActivity,
                if (mJkjZhouye == 2) colors[0] else colors[1]
            )
        )
        requireView().findViewById<MyTextView>(R.id.mTvJKJType2).setTextColor(
            ContextCompat.getColor(
                mActivity,
                if (mJkjZhouye == 1) colors[0] else colors[1]
            )
        )
        requireView().findViewById<MyTextView>(R.id.mTvJKJType3).setTextColor(
            ContextCompat.getColor(
                mActivity,
                if (mJkjZhouye == 0) colors[0] else colors[1]
            )
        )
    }

    /**
     * 更新HJ切换
     */
    private fun switchHJStyle(gr: Boolean) {
        checkHJStyle = gr
        requireView().findViewById<MyImageView>(R.id.mIvHJStyle1).setImageResource(if (checkHJStyle) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        requireView().findViewById<MyImageView>(R.id.mIvHJStyle2).setImageResource(if (checkHJStyle) R.mipmap.ds_fw_yx else R.mipmap.ds_fw_xz)
    }

    /**
     * 更新TH切换
     */
    private fun switchTHStyle(gr: Boolean) {
        checkTHStyle = gr
        requireView().findViewById<MyImageView>(R.id.mIvTHStyle1).setImageResource(if (checkTHStyle) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        requireView().findViewById<MyImageView>(R.id.mIvTHStyle2).setImageResource(if (checkTHStyle) R.mipmap.ds_fw_yx else R.mipmap.ds_fw_xz)
    }

    /***
     * 选择年份
     */
    internal fun showYearPick() {
        // Built once and reused. The first column's index 0 gives digit 1 and index 1 gives 2, and
        // the other three indexes are used as digits directly, so indexes 0, 9, 8, 7 give "1987".
        if (inputYearOptions == null) { //条件选择器
            inputYearOptions = YearPickerBuilder(
                context
            ) { options1, options2, options3, options4, v ->
                inputBirthDialog?.setYearStr("" + (options1 + 1) + options2 + options3 + options4)
            }
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("清空")
                .setCancelColor(Color.parseColor("#F75757"))
                .addOnCancelClickListener(YearPickCancelClickListener) //取消按钮被点击后调用
                .setTitleText("选择年份") //标题
                .setBgColor(0X01000000) //背景
                .setContentTextSize(16)
                .setLabels("", "", "", "")
                .setCyclic(false, false, false, false)
                .setOutSideCancelable(true)
                .isDialog(true) //是否显示为对话框样式
                .build()
            // Four independent columns, filled from the lists that initInputYear prepared.
            inputYearOptions?.setNPicker(
                optionsYearItems1,
                optionsYearItems2,
                optionsYearItems3,
                optionsYearItems4
            )
        }
        inputYearOptions?.show()
    }

    internal fun showMonthPick(dateType: Int) {
        // The listener is built once and reads this field at selection time, so it must be updated
        // before the picker opens to report the right month type.
        monthDateType = dateType
        if (monthOptions == null) {
            monthOptions = OptionsPickerBuilder(
                context
            ) { options1, options2, options3, v ->
                if (monthDateType == 0) {
                    inputBirthDialog?.setMonthStr(
                        MonthBean(
                            optionsGlMonthItems1!![options1],
                            options1 + 1
                        )
                    )
                } else {
                    inputBirthDialog?.setMonthStr(
                        MonthBean(
                            optionsYlMonthItems1!![options1],
                            options1 + 1
                        )
                    )
                }
            }
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("取消")
                .setTitleText("选择月份") //标题
            .setBgColor(0X01000000) //背景
            .setContentTextSize(16)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(true) //是否显示为对话框样式
            .build()
        }
        // The items are swapped on each call, so one picker serves both calendars. For example,
        // choosing 冬月 reports MonthBean("冬月", 11).
        if (dateType == 0) {
            monthOptions?.setPicker(optionsGlMonthItems1)
        } else {
            monthOptions?.setPicker(optionsYlMonthItems1)
        }
        monthOptions?.show()
    }

    /**
     * The day picker is built once. On each call, the day list is rebuilt for the given year,
     * month and type before it is shown.
     */
    internal fun showDayPick(year: Int, month: Int, dateType: Int) {
        if (dayOptions == null) {
            dayOptions = OptionsPickerBuilder(
                context
            ) { options1, options2, options3, v ->
                inputBirthDialog?.setDayStr(
                    MonthBean(
                        optionsDayItems!![options1],
                        options1 + 1
                    )
                )
            }
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("取消")
                .setTitleText("选择日期") //标题
                .setBgColor(0X01000000) //背景
                .setContentTextSize(16)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(true) //是否显示为对话框样式
                .build()
        }
        // Refilling optionsDayItems before setPicker keeps the listener's index lookup in step
        // with what the user sees.
        initDayList(year, month, dateType)
        dayOptions?.setPicker(optionsDayItems)
        dayOptions?.show()
    }

    /**
     * Reports the chosen period with its position plus one. For example, "03~05寅时" at index 2
     * gives 3.
     */
    internal fun showTimePick() {
        if (null == timeOptions) {
            timeOptions = OptionsPickerBuilder(context) { options1, option2, options3, v ->
                inputBirthDialog?.setTimeStr(MonthBean(optionsTimeItems[options1], options1 + 1))
            }
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("取消")
                .setTitleText("选择日期")
                .setBgColor(0x01000000)
                .setContentTextSize(16)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(true)
                .build()
        }
        // Setting the same list again on each show keeps the picker content fixed after the first
        // build.
        timeOptions?.setPicker(optionsTimeItems)
        timeOptions?.show()
    }

    /**
     * The 奇门 default-plate row shows only for plate 3. There, yang mode shows the casting tabs and
     * yin mode the third method. On other plates, the third method is INVISIBLE and the casting
     * tabs are GONE.
     */
    private fun setQiMenUi(type: Int) {
        qmDefaultPan.visibility = if (type == 3) View.VISIBLE else View.GONE
        if (type == 3) {
            if (!isQiMenYangPan) {
                mLlPanFa3.visibility = View.VISIBLE
                mLlQPType.visibility = View.GONE
            } else {
                mLlQPType.visibility = View.VISIBLE
                mLlPanFa3.visibility = View.GONE
            }
        } else {
            // INVISIBLE instead of GONE keeps the space of the third method in the layout.
            mLlPanFa3.visibility = View.INVISIBLE
            mLlQPType.visibility = View.GONE
        }
    }

    /**
     * Each plate has its own start-button background, and plate 1 or any unlisted index keeps the
     * default. The label text is set to white every time.
     */
    private fun switchBg(index: Int) {
        var drawableId = R.drawable.shape_home_pan_sure_bg
        when (index) {
            2 -> drawableId = R.drawable.shape_home_pan_sure_1_bg
            3 -> drawableId = R.drawable.shape_home_pan_sure_9_bg
            4 -> drawableId = R.drawable.shape_home_pan_sure_2_bg
            5 -> drawableId = R.drawable.shape_home_pan_sure_3_bg
            6 -> drawableId = R.drawable.shape_home_pan_sure_4_bg
            7 -> drawableId = R.drawable.shape_home_pan_sure_7_bg
        }
        mLlStartSure.background = ResourcesCompat.getDrawable(resources, drawableId, null)
        mTvPaiPanBtn.setTextColor(Color.WHITE)

    }

    /**
     * Stores the moving line (1 to 6) and marks only the matching icon. The position in the list
     * plus one is compared with the stored value.
     */
    private fun switchMHBoSettingIndex(index: Int) {
        mhBoSettingIndex = index
        listOf(
            mIvMHSetting1,
            mIvMHSetting2,
            mIvMHSetting3,
            mIvMHSetting4,
            mIvMHSetting5,
            mIvMHSetting6,
        ).forEachIndexed { index1, iv ->
            iv.setImageResource(if (index1 + 1 == mhBoSettingIndex) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_green_hands
    }

    /**
     * Observing with the fragment as owner ties updates to its lifecycle. The observer object gets
     * this fragment so it can fill the views.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, HomeGreenHandsFragmentInitObserver(this))
    }

    override fun fetchData() {
    }

    /**
     * 进入课程学习
     */
    internal fun goToStudyEnter() {
        // Stops when the login helper reports that login is needed. Otherwise buttonTarget decides
        // the page, and any value other than LIST, INFO and CHAT does nothing.
        if (needLoginIISuccessCallback())
            return
        // LIST jumps to a list page and returns. INFO opens the vertical details page when
        // courseVersion is "1" and the standard details page otherwise.
        val entity = when (mHomeData?.courseNow?.buttonTarget) {
            "LIST" -> {
                mActivity.jump2NextPage("87")
                return
            }

            "INFO" -> {
                // Kotlin's toString on a null CID gives the text "null", so a missing id is still
                // passed as text.
                if (mHomeData?.courseNow?.courseVersion == "1") {
                    Intent(mActivity, CourseVerticalDetailsActivity::class.java).apply {
                        val transBean = TransBean()
                        transBean.aValue = mHomeData?.courseNow?.CID.toString()
                        putExtra("data", transBean)
                    }
                } else {
                    Intent(mActivity, CourseDetailsActivity::class.java).apply {
                        val transBean = TransBean()
                        transBean.aValue = mHomeData?.courseNow?.CID.toString()
                        putExtra("data", transBean)
                    }
                }
            }

            "CHAT" -> {
                // CHAT with version "1" asks the view model for the chapter and returns. The
                // observer handles the reply, so no intent is started here.
                if (mHomeData?.courseNow?.courseVersion == "1") {
                    getCourserChapter(
                        mHomeData?.courseNow?.CID.toString(),
                        mHomeData?.courseNow?.CCID.toString()
                    )
                    return
                }
                Intent(mActivity, StudyCourseActivity::class.java).apply {
                    val transBean = TransBean()
                    transBean.aValue = mHomeData?.courseNow?.CID.toString()
                    transBean.bValue = mHomeData?.courseNow?.CCID.toString()
                    // An empty CCRID, or one that reads "undefined", is sent as an empty string.
                    transBean.cValue = mHomeData?.courseNow?.CCRID.toString().takeIf { !TextUtils.isEmpty(it) && !TextUtils.equals("undefined",it) } ?:  ""
                    putExtra("data", transBean)
                }
            }

            else -> return
        }
        // Only INFO and the non-version-1 CHAT case get here with an intent to start.
        ActivityUtils.startActivity(entity)
    }

    /**
     * 复习课程
     */
    internal fun goReverseEnter() {
        // Review needs login and a current course. An empty CID or "0" stops with a prompt.
        if (needLoginIISuccessCallback())
            return

        if (TextUtils.isEmpty(mHomeData?.courseNow?.CID) || "0" == mHomeData?.courseNow?.CID) {
            ToastUtils.showShort("请先学课程后再复习")
            return
        }

        //复习页面
        val entity = Intent(mActivity, ReviewClassActivity::class.java).apply {
            // The review page gets the course and chapter ids, a fixed cValue of "-100" and iValue
            // 0.
            val transBean = TransBean()
            transBean.aValue = mHomeData?.courseNow?.CID.toString()
            transBean.bValue = mHomeData?.courseNow?.CCID.toString()
            transBean.cValue = "-100"
            transBean.iValue = 0
            putExtra("data", transBean)
        }

        ActivityUtils.startActivity(entity)
    }

    /**
     * Wraps the two ids into a map with the keys ccid and cid and passes it to the view model. Any
     * reply comes back through the liveData observer.
     */
    private fun getCourserChapter(cid: String, ccid: String) {
        val map = HashMap<String, String>()
        map["ccid"] = ccid
        map["cid"] = cid
        vm?.getCourserChapter(map)
    }

    override fun onShow(show: Boolean) {

    }
}
