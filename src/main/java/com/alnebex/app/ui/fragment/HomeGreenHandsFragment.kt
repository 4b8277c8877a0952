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

/**
 * All state here is plain fields with fixed defaults (0, false, null or a set string), so any read
 * before a user choice sees those defaults rather than a saved selection.
 */
class HomeGreenHandsFragment : BaseVmFragment<HomeViewModel>() {
    private var mIvPanFa2Click: Boolean = false
    private var mPanIndex: Int = 0
    private var mhBoSettingIndex: Int = 0
    /**
     * Indices start at 0, which in an options picker is the first entry, so the first item counts
     * as chosen until a click changes it.
     */
    private var currentLYCheckIndex = 0 // 当前小六壬点击的index值
    private var currentMHCheckIndex = 0 // 当前梅花易数点击的index值

    private var mhClick1 = 0
    private var mhClick2 = 0
    private var mhClick3 = 0
    private var mhClick4 = 0
    private var mhClick5 = 0
    private var mhClick6 = 0

    private var lyClick1 = 0
    private var lyClick2 = 0
    private var lyClick3 = 0
    private var lyClick4 = 0
    private var lyClick5 = 0
    private var lyClick6 = 0

    private var lyClick11 = 0
    private var lyClick21 = 0
    private var lyClick31 = 0
    private var lyClick41 = 0
    private var lyClick51 = 0
    private var lyClick61 = 0

    private var checkRankYear = false
    private var checkUse = false
    private var checkTrueSun = false



    private var clickNum: Int = 0
    private var kindid = 0

    var dfStyleOptions: OptionsPickerView<String>? = null // 大风水类型
    var dfValueOptions: OptionsPickerView<String>? = null // 大风水值

    var qpTime: TimePickerView? = null // 起排的时间选择弹窗

    private var rollBol = false
    private var isQiMenYangPan = false // 是否是奇门遁甲起局

    private var qpStyle: Int = 0

    /**
     * Reading a lateinit property before it is assigned throws
     * UninitializedPropertyAccessException. The same holds for the lateinit lists, dialogs and
     * listeners below, so each must be set before first use.
     */
    private lateinit var scope: CoroutineScope

    private lateinit var yearList: ArrayList<String> // 通灵挂钟-年份

    /**
     * The birthday beans stay null until assigned, so every reader has to handle the null case.
     */
    var nsBean: MyTimeUtils.NSStringBean? = null
    private var nsHwBean: MyTimeUtils.NSStringBean? = null
    var newNsBean: MyTimeUtils.NewNSStringBean? = null
    private var newHwNsBean: MyTimeUtils.NewNSStringBean? = null
    var qpBean: MyTimeUtils.NSStringBean? = null
    var qpIsNong = 0

    var scIsRun = 0
    private var scHwIsRun = 0
    var scIsNong = 0
    private var scHwIsNong = 0

    var nsBirthDialog: EightCharBirthdayDialog? = null
    private var nsHwBirthDialog: EightCharBirthdayDialog? = null
    var qpBirthDialog: EightCharBirthdayDialog? = null

    private lateinit var colorList: ArrayList<String>
    private lateinit var colorList1: ArrayList<String>

    private var mTeamWindow: PopupWindow? = null // 团队排盘选择Popwindow

    private var checkSave = false // 保存起局信息设置

    private var lbSettingIndex = 0 // 六壬设置
    private var mhSettingIndex = 0 // 梅花设置

    private var dfStyleStr: String? = null // 大风水的类型
    private var dfValueStr: String? = null // 大风水值
    private var currentTimeStr: String? = null

    private lateinit var lyList: ArrayList<String> // 小六壬
    private var lyOptionsItems: MutableList<String>? = null
    private lateinit var lymhList: ArrayList<String> // 小六壬-梅花易数
    private var lymhOptionsItems: MutableList<String>? = null
    private lateinit var dfStyleList: ArrayList<String> // 大风水类型
    private lateinit var dfValueList: ArrayList<String> // 大风水值
    private var dfStyleOptionsItems: MutableList<String>? = null
    private var dfValueOptionsItems: MutableList<String>? = null


    var pvOptions: OptionsPickerView<String>? = null // 具体门类的设置
    var yearOptions: OptionsPickerView<String>? = null
    var inputYearOptions: YearPickerView<String>? = null
    private var monthOptions: OptionsPickerView<String>? = null
    private var dayOptions: OptionsPickerView<String>? = null
    private var timeOptions: OptionsPickerView<String>? = null
    private var lyOptions: OptionsPickerView<String>? = null
    private var lymhOptions: OptionsPickerView<String>? = null

    private var yearStr: String? = null // 选择的年份
    private var lyStr: String? = null // 选择的小六壬
    private var lymhStr: String? = null // 选择的梅花易数

    var yearOptionsItems: List<String>? = null
    private var currentTime: String? = null
    private var pvTime: TimePickerView? = null


    private var optionsYearItems1: MutableList<String>? = null
    private var optionsYearItems2: MutableList<String>? = null
    private var optionsYearItems3: MutableList<String>? = null
    private var optionsYearItems4: MutableList<String>? = null
    private var optionsGlMonthItems1: MutableList<String>? = null // 月-公历
    private var optionsYlMonthItems1: MutableList<String>? = null
    private var optionsDayItems: MutableList<String>? = null
    private var optionsTimeItems: MutableList<String>? = null

    private var areaListData: ArrayList<CitysBean>? = null
    private var options1Items: List<String>? = null
    /**
     * The nesting follows linked picker levels: one inner list per first-level entry, and one list
     * of lists per first-level entry for the third level. The indices must line up with
     * options1Items, or a selection reads the wrong or a missing sublist.
     */
    private var options2Items: MutableList<MutableList<String>>? = null
    private var options3Items: MutableList<MutableList<MutableList<String>>>? = null


    var addressStr: String? = null
    private var addressHwStr: String? = null
    var qpAddress: String? = null // 起排的地址

    var isBirthdayCheck: Boolean = false
    private var isHwBirthdayCheck: Boolean = false

    private var mZhouye = 0


    /**
     * With a star-projected Lazy, value reads as Any?, so using it as a dialog needs a cast. The
     * instance is created on the first access of value, not when the field is assigned.
     */
    private lateinit var dunJuDialog: Lazy<*> // 遁局的dialog弹窗
    var mHomeData: OrdinaryBean? = null
    var rightTop: List<Menu>? = null
    private var mJkjZhouye = 0


    var inputBirthDialog: InputBirthdayDialog? = null
    private var pvTimeBZ: TimePickerView? = null

    private var pvHwTime: TimePickerView? = null // 时间日月年

    private var checkMHDouble = false
    private var checkMHSingle = false
    private var checkDB = false

    private var checkSCStyle = false
    private var checkGRStyle = false
    private var checkHJStyle = false
    private var checkTHStyle = false

    private lateinit var onQPSettingClickListener: View.OnClickListener

    private lateinit var addIconDialog: Lazy<*>
    private var checkPanFa: Int = 0
    private var checkFPSetting: Int = 0 // 同排、分排的设置
    private var checkSex = 0
    /**
     * Both are non-null with a fixed starting value, so reads need no null check.
     */
    private var plid: String = "posorneg"
    private var mPanName: String = "流年盘"

    private lateinit var onPanClickListener: View.OnClickListener
    private lateinit var onLYItemClickListener: View.OnClickListener
    private lateinit var onLBSettingClickListener: View.OnClickListener // 六壬设置
    private lateinit var onMHSettingClickListener: View.OnClickListener // 梅花易数

}
