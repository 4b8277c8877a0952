/*
 * Runs the app's home screen. It requests home, calendar, term, master, book and plate data
 * through several view models, renders the replies, and gathers form input for seven chart types,
 * which it packs into a PlatePostBean and passes to the matching activity. mPanIndex, from 1 to 7,
 * is the shared selector: tab clicks set and persist it, switchPan rebuilds the visibility of
 * every form row from it, and startPaiPan reads it to pick which fields to check and which
 * activity to start. Most toggles pair a check* field with a switch* method that stores the state
 * and swaps the selected or unselected icon. onCreateV must run init, initView, initListener and
 * initData in that order, because listeners and pickers read lists and fields that those steps
 * fill. When isAuditSwitch is true, a second layout with its own birth-chart form is shown, driven
 * by switchHwLayout and startHwPaiPan.
 */
package com.alnebex.app.ui.fragment

import android.animation.ObjectAnimator
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.ViewModelProvider
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.bigkoo.pickerview.view.YearPickerView
import com.alnebex.app.adapter.FortuneAdapter
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.dialog.DownloadImageDialog
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.dialog.InputBirthdayDialog
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.dialog.QianDaoDialog
import com.alnebex.app.entity.CitysBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CreateTopicBean
import com.alnebex.app.entity.FortuneReportBean
import com.alnebex.app.entity.HomeBannerItemBean
import com.alnebex.app.entity.HomeDataBean
import com.alnebex.app.entity.HomeSZBean
import com.alnebex.app.entity.Menu
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.mvvm.vm.BookViewModel
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.mvvm.vm.ImageUploadViewModel
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.util.MyTimeUtils
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.alnebex.app.R
import com.alnebex.app.adapter.NewHomeBannerAdapter
import com.alnebex.app.dialog.AddIconDialog
import com.alnebex.app.dialog.YiZhuPayDialogTupian
import com.alnebex.app.dialog.home.SelectDunJuDialog
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.setG_IS_STUDY_PLAN
import com.alnebex.app.ext.setG_LAST_PAN_INDEX
import com.alnebex.app.ext.setG_LAST_PAN_NAME
import com.alnebex.app.ext.visible
import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.coroutines.Dispatchers
import com.alnebex.app.ext.G_PLATE_SAVE_SZ
import com.alnebex.app.ext.G_PLATE_SAVE_ZW
import com.alnebex.app.ext.OtherWise
import com.alnebex.app.ext.Success
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import android.text.TextUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.fastjson.JSON
import com.alnebex.app.entity.XysDataBean
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.getG_TERM_ID
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.screenWidth
import android.content.Intent
import android.graphics.Color
import android.widget.ProgressBar
import android.widget.TextView
import com.alnebex.app.MyConstants
import com.alnebex.app.ext.G_IS_STUDY_PLAN
import com.alnebex.app.ext.otherwise
import com.alnebex.app.ext.yes
import com.alnebex.app.view.NoSpaceTextView
import android.os.Bundle
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.G_BALANCE
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.isTablet
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ui.activity.CheckUserCouponActivity
import com.alnebex.app.view.MyFrameLayout
import java.util.HashMap
import android.util.Log
import android.widget.FrameLayout
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.transToItemRes
import com.alnebex.app.ui.activity.AskQuestionListActivity
import com.alnebex.app.ui.activity.EightChatDoublePlateActivity
import com.alnebex.app.ui.activity.ZWPlateActivity
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.ext.BooleanExt
import com.alnebex.app.ext.getG_UID
import com.alnebex.app.ext.loginEMCRealtime
import java.math.BigDecimal
import java.util.regex.Pattern
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.alnebex.app.ext.G_CAIFUTIPS_TITLE
import com.alnebex.app.ext.G_CAIFUTIPS_URL
import com.alnebex.app.ext.G_STERM_ID
import com.alnebex.app.ext.isLogin
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.util.DrawableUtils
import com.alnebex.app.ext.isAuditSwitch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.ext.G_LAST_PAN_INDEX
import com.alnebex.app.ext.G_LAST_PAN_NAME
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyScrollView
import com.alnebex.app.view.banner.Banner
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.alnebex.app.ext.needLoginIISuccessCallback
import com.alnebex.app.ui.activity.CourseDetailsActivity
import com.alnebex.app.ui.activity.CourseVerticalDetailsActivity
import com.alnebex.app.ui.activity.ReviewClassActivity
import com.alnebex.app.ui.activity.StudyCourseActivity
import android.widget.HorizontalScrollView
import com.alnebex.app.ext.showLoading2
import com.alnebex.app.util.GlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import java.io.File
import android.text.Editable
import android.text.TextWatcher
import com.blankj.utilcode.util.KeyboardUtils
import com.alnebex.app.ext.g_SHOW_ZYWNL
import com.alnebex.app.ext.singleNormalClickListener
import com.alnebex.app.ext.startWebViewActivity
import com.alnebex.app.ui.activity.CourseListActivity
import com.alnebex.app.ui.activity.EightCharHPActivity
import com.alnebex.app.ui.activity.MainActivity
import com.alnebex.app.ui.activity.PlateSettingActivity
import com.alnebex.app.ui.searchall.SearchInAppActivity
import android.content.pm.PackageManager
import com.blankj.utilcode.util.GsonUtils
import com.alnebex.app.entity.SaveSettingItemBean
import com.alnebex.app.entity.SaveSettingItemPostBean
import com.alnebex.app.ext.getG_EC_SET
import com.alnebex.app.ext.showPermissionDialog
import com.alnebex.app.view.CoinView
import com.google.gson.reflect.TypeToken
import com.alnebex.app.ui.activity.LYaoPlateActivity
import com.alnebex.app.ui.activity.MingLiMagicPlateActivity
import com.alnebex.app.ui.activity.NewJKJPlateActivity
import com.alnebex.app.ui.activity.NewMagicPlateActivity
import com.alnebex.app.ui.activity.NewSexRenPlateActivity
import com.alnebex.app.ui.activity.NewYinMagicPlateActivity
import com.alnebex.app.ui.activity.PlumPlateActivity
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.YearPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnYearSelectListener
import com.alnebex.app.entity.MonthBean
import com.alnebex.app.epoxy.controller.HomeBiZhiController
import com.alnebex.app.ext.G_SEX
import java.io.Serializable
import com.alnebex.app.epoxy.controller.HomeIconListController
import java.net.URLEncoder

class HomeFragment : BaseVmFragment<HomeViewModel>() {
    /**
     * Leap-month flag for the birth date. It is copied to postBean.ifrun only when newNsBean is
     * the birth source. switchPan and outSwitchPan reset it to 0 whenever they clear or refill the
     * form.
     */
    var scIsRun = 0//是否闰月

    /**
     * Calendar type of the chosen birth date, posted as datetype only when newNsBean is set. The
     * nsBean path always posts datetype 0, so on that path this flag has no effect. The
     * form-clearing code restores it to 0.
     */
    var scIsNong = 0//日期类型

    var yearOptions: OptionsPickerView<String>? = null
    var nsBirthDialog: EightCharBirthdayDialog? = null
    internal var qpBirthDialog: EightCharBirthdayDialog? = null
    var pvOptions: OptionsPickerView<String>? = null

    /**
     * Year choices, filled once in init: the label 农历年 first, then the current year Y, then Y-1
     * down to Y-99, which makes 101 entries. The same values are copied into yearOptionsItems for
     * the picker.
     */
    private val yearList: ArrayList<String> = ArrayList<String>()

    /**
     * True once a result from the alternate layout's birth-chart request is on screen.
     * switchHwLayout reads it to choose between the start form and the result layout, and the
     * restart button sets it back to false before calling switchHwLayout(0).
     */
    internal var hasPostHwData = false

    /**
     * Fourth digit column of the year picker. Together with optionsYearItems2 and
     * optionsYearItems3 it holds the strings 0 to 9, so a selected index equals its digit, and
     * showYearPick builds the year string directly from the indices.
     */
    var optionsYearItems4: MutableList<String> = ArrayList()

    /**
     * Month labels for showMonthPick. optionsGlMonthItems1 is used when the date type is 0 and
     * optionsYlMonthItems1 otherwise. initInputYear fills both with twelve entries in calendar
     * order, so index plus one is the month number.
     */
    var optionsGlMonthItems1: MutableList<String> = ArrayList()
    var optionsYlMonthItems1: MutableList<String> = ArrayList()

    /**
     * Set to true by the 阳盘 row and to false by the 阴盘 row. While true, setQiMenUi shows the QP
     * type row instead of the third 排法 option, and startPaiPan opens NewMagicPlateActivity for
     * panel 3 regardless of checkPanFa.
     */
    private var isQiMenYangPan: Boolean = false//是否展示奇门阳盘

    /**
     * Created on first use. Its callback, installed in init, writes the chosen 局 into one of the
     * two 遁局 labels and resets the other label to its default text.
     */
    private val dunJuDialog: SelectDunJuDialog by lazy { SelectDunJuDialog.getInstance(mActivity) }

    internal val homeIconListController by lazy { HomeIconListController() }

    internal val yiZhuPayDialog: YiZhuPayDialogTupian by lazy { YiZhuPayDialogTupian.getInstance(mActivity) }

    /**
     * While true, startPaiPan refuses panels 6 and 7 until yearStr is non-empty, and posts
     * paixyear 1.
     */
    private var checkRankYear: Boolean = false//是否排农历年

    /**
     * Group chosen in the team popup: 0 未分组, 1 客户, 2 亲人, 3 朋友, 4 同事. It is posted as kindid by
     * both start methods, and switchPan resets it to 0 when it clears a loaded plate.
     */
    private var kindid: Int = 0
    /**
     * Birth time from a picker or from the now buttons. startPaiPan and startHwPaiPan use it only
     * when newNsBean is null, and on that path they always post datetype 0.
     */
    var nsBean: MyTimeUtils.NSStringBean? = null
    /**
     * Home payload. goReverseEnter and goToStudyEnter read courseNow from it and treat a null
     * payload or a null courseNow as missing values rather than failing.
     */
    var mHomeData: HomeDataBean? = null

    internal val biZhiController by lazy {
        HomeBiZhiController()
    }

    /**
     * Birth area for panels 1 and 2, stored as pid,sid,cid separated by commas. The start methods
     * split it on commas only when a comma is present. outSwitchPan fills it from a saved area by
     * turning each '-' into ','.
     */
    var addressStr: String = ""
    private var checkHwUse: Boolean = false
    private var nsHwBirthDialog: EightCharBirthdayDialog? = null
    /**
     * Birth year for panels 6 and 7, posted as birthyear. It must be non-empty when checkRankYear
     * is on.
     */
    var yearStr: String? = null

    /**
     * Latest vertical scroll offset of mHomeScrollView, kept by the listener set in initView.
     * showPlateClickDialog subtracts it so the overlay lines up with the row the user tapped.
     */
    private var scrollY: Int = 0

    private var rotation1: ObjectAnimator? = null
    private var rotation2: ObjectAnimator? = null
    private var rotation3: ObjectAnimator? = null

    /**
     * Saved plate whose shortcut overlay is open. goAskPage and goPlatePage read its fields and
     * then set it back to null, so a second jump without a new selection shows 数据异常.
     */
    var checkPlateClickItemBean: PlateItemBean? = null

    private var pvHwTime: TimePickerView? = null

    /**
     * For panels 3 to 7, turning this on makes startPaiPan require qpAddress, and the value is
     * posted as zty.
     */
    private var checkTrueSun: Boolean = false//真太阳时

    /**
     * 24节气
     */
    val mTermList: ArrayList<TermItemBean> = ArrayList<TermItemBean>()

    var qpTime: TimePickerView? = null
    val downloadImageDialog by lazy {
        DownloadImageDialog(requireActivity())
    }

    /**
     * Master banner list received from the server. switchStudyJH filters a copy of it by type for
     * display, while removeLastClock and closeTimelyPan rewrite it in place by clearing it and
     * re-adding the kept items.
     */
    val bannerList: ArrayList<HomeBannerItemBean> = ArrayList()

    /**
     * Text shown in mTvQPTime at start-up: the prefix 公历 plus the creation time with minute
     * precision. It is set once in init and is not refreshed afterwards.
     */
    private lateinit var currentTime: String

    internal val addIconDialog by lazy {
        AddIconDialog(mActivity)
    }

    /**
     * Current time as yyyy-MM-dd HH:mm:ss. startPaiPan recomputes it on every call and uses it as
     * gl_birthday for panels 3 to 7 when qpBean is null.
     */
    private lateinit var currentTimeStr: String

    /**
     * Whether the picture row of the question form is open. The mLlAddPic click toggles it, and
     * paySuccess forces it back to false.
     */
    private var mBolAddPic: Boolean = false
    var rightTop: List<Menu> = ArrayList()

    /**
     * Plate chosen for deletion. The confirm button sends its PLID to deletePlateItem only while
     * it is non-null, and both the cancel button and the overlay click clear it.
     */
    var checkPlateBean: PlateItemBean? = null
    var isBirthdayCheck: Boolean = false

    /**
     * For panels 1 and 2 this is posted as zty, and while it is true startPaiPan requires
     * addressStr when the form is validated.
     */
    private var checkUse: Boolean = false//真太阳时

    var qpIsNong = 0

    internal val qiandaoDialog: QianDaoDialog by lazy { QianDaoDialog(getMActivity() as Context) }

    private var isHwBirthdayCheck: Boolean = false

    //创建的命题
    private var mCreateTopicBean: CreateTopicBean? = null

    /**
     * Three plum line labels: unset, 少阳 and 少阴. switchMHYao reads lyList instead, whose first
     * three entries hold the same labels.
     */
    private val lymhList: ArrayList<String> = ArrayList()
    /**
     * 地分 styles 选定, 报数 and 随机, filled in init. startPaiPan matches dfStyleStr against these exact
     * strings for panel 7.
     */
    private val dfStyleList: ArrayList<String> = ArrayList()

    /**
     * True only after switchPanFa(0). The 阳盘 click reads it to show mLlFPSetting again when the
     * second 排法 option was already chosen.
     */
    private var mIvPanFa2Click: Boolean = false

    var nsHwBean: MyTimeUtils.NSStringBean? = null
    var addressHwStr: String = ""

    /**
     * True while the three coins spin. The next tap on mTvClickNum stops them and records a line
     * instead of starting a new throw.
     */
    private var rollBol = false
    /**
     * Selected chart panel, 1 to 7. initView restores it from G_LAST_PAN_INDEX, and
     * onPanClickListener saves every change back.
     */
    private var  mPanIndex = 0

    /**
     * Report that switchTypeIndex searches by title for tabs 0 to 2. While it is null, those tabs
     * keep whatever text tv_home_ysbg_content already shows.
     */
    var fortuneReportBean: FortuneReportBean? = null

    /**
     * 周岁 or 虚岁 choice for panel 7, set by switchJKJType to 0, 1 or 2, and posted as zhouye. It
     * starts at 2, matching the first button.
     */
    private var mJkjZhouye: Int = 2

    private val plateViewModel by lazy {
        ViewModelProvider(this)[PlateViewModel::class.java]
    }

    val mWidth = (getScreenWidth() - 36.getDp()) / 2F.toInt()

    /**
     * Created on first use. init schedules timerTask on it immediately and every 1000 ms after
     * that, and onDestroy cancels it.
     */
    private val homeTimer by lazy { Timer() }

    private val timerTask by lazy { HomeTimerTaskFactory(this)() }

    //图片
    private var imagePath1: String? = null

    /**
     * Local paths of the pictures picked for slots two and three, with imagePath1 for slot one.
     * The upload observer ignores a result whose slot path has been cleared in the meantime.
     */
    private var imagePath2: String? = null
    private var imagePath3: String? = null
    /**
     * Uploaded picture paths returned by the server for each slot. Only these are sent with a
     * question, and showDeleteLayout shows a slot's delete button only while its path is
     * non-empty.
     */
    private var netWorkImagePath1: String? = null
    private var netWorkImagePath2: String? = null
    private var netWorkImagePath3: String? = null
    private val mineViewModel: MineViewModel by lazy {
        ViewModelProvider(this)[MineViewModel::class.java]
    }
    private val bookViewModel: BookViewModel by lazy {
        ViewModelProvider(this)[BookViewModel::class.java]
    }

    /**
     * Text colours for the coin-shake lines, filled in init with the same indices as lyList, so
     * colorList[k] colours lyList[k].
     */
    val colorList: ArrayList<String> = ArrayList()
    /**
     * Copy of colorList read by the manual pickers switchLYYao and switchMHYao.
     */
    val colorList1: ArrayList<String> = ArrayList()
    /**
     * Team popup built in init. It is anchored below mLlNameFZ or mLlHwNameFZ, and each team entry
     * dismisses it after storing kindid.
     */
    var mTeamWindow: PopupWindow? = null

    /**
     * Six-line mode 1 to 5, chosen by onLBSettingClickListener and posted as ppmode. Mode 2 uses
     * the coin lines, mode 3 the manual lines, and mode 4 the two typed numbers.
     */
    private var lbSettingIndex: Int = 0

    //命书解析数据
    var newNsBean: MyTimeUtils.NewNSStringBean? = null

    private var newHwNsBean: MyTimeUtils.NewNSStringBean? = null

    /**
     * Coupon returned by CheckUserCouponActivity. While it is set, its sbmid is added to both the
     * balance payment and the payment request.
     */
    private var checkCoupon: CouponItemBean? = null
    private var checkHwSave: Boolean = false
    /**
     * Picture slot, 0 to 2, that the most recent upload targets. The upload observer uses it to
     * decide which slot's path and image to fill.
     */
    private var checkImgType: Int = 0
    private var dayOptions: OptionsPickerView<String>? = null
    var dfStyleOptions: OptionsPickerView<String>? = null
    var dfValueOptions: OptionsPickerView<String>? = null
    var homeSZBean: HomeSZBean? = null
    var inputBirthDialog: InputBirthdayDialog? = null
    private var inputYearOptions: YearPickerView<String>? = null

    /**
     * Each lyClickN holds an index into lyList, where 0 means unset and 1 to 4 are the four line
     * kinds. lyClick1 to lyClick6 come from the coin shake, and lyClick11 to lyClick61 come from
     * the manual picker.
     */
    private var lyClick1: Int = 0//动爻标记
    private var lyClick11: Int = 0//第二组动爻标记
    private var lyClick2: Int = 0
    private var lyClick21: Int = 0
    private var lyClick3: Int = 0
    private var lyClick31: Int = 0
    private var lyClick4: Int = 0
    private var lyClick41: Int = 0
    private var lyClick5: Int = 0
    private var lyClick51: Int = 0
    private var lyClick6: Int = 0
    private var lyClick61: Int = 0

    private var lyOptions: OptionsPickerView<String>? = null
    private var lyStr: String? = null
    private var lymhOptions: OptionsPickerView<String>? = null
    private var lymhStr: String? = null

    /**
     * Plum moving line, 1 to 6, posted as dongyao. 0 means none is chosen, which hasAllMhSet
     * rejects.
     */
    private var mhBoSettingIndex = 0

    /**
     * These hold lyList indices set by switchMHYao, so 0 for unset, 1 for 少阳 or 2 for 少阴.
     */
    private var mhClick1: Int = 0//1-6变卦标记
    private var mhClick2: Int = 0
    private var mhClick3: Int = 0
    private var mhClick4: Int = 0
    private var mhClick5: Int = 0
    private var mhClick6: Int = 0

    private var monthOptions: OptionsPickerView<String>? = null
    var pvTime: TimePickerView? = null
    var pvTimeBZ: TimePickerView? = null

    /**
     * When this is null, startPaiPan uses the current time for panels 3 to 7.
     */
    var qpBean: MyTimeUtils.NSStringBean? = null//起盘时间

    /**
     * 排局 style 0 to 2, taken as the tapped QP type button minus one, and posted as qjumode.
     */
    private var qpStyle: Int = 0

    private var scHwIsNong = 0
    private var scHwIsRun = 0
    private var timeOptions: OptionsPickerView<String>? = null

    /**
     * Main-thread scope used to delay the first switchPan in initView. It is not tied to the
     * fragment lifecycle.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    internal val homeBannerAdapter by lazy { NewHomeBannerAdapter(mActivity) }

    /**
     * Name of the current panel. initView sets it from G_LAST_PAN_NAME and the panel clicks update
     * it. It must be set before mLlPlateSet is tapped, because that click reads it as bValue.
     */
    private lateinit var mPanName: String

    var yearOptionsItems: MutableList<String> = ArrayList<String>()//字符集合

    /**
     * Line labels indexed 0 to 4: unset, 少阳, 少阴, 老阳 and 老阴. All line values, coin colours and
     * pickers use these indices.
     */
    private val lyList: ArrayList<String> = ArrayList()

    var lyOptionsItems: MutableList<String> = ArrayList()
    var lymhOptionsItems: MutableList<String> = ArrayList()

    /**
     * Chosen 地分 style label. For panel 7 it is compared with 选定, 报数 and 随机, and any other value,
     * including null, sets no dfmode.
     */
    var dfStyleStr: String? = null

    var dfStyleOptionsItems: MutableList<String> = ArrayList()

    private val dfValueList: ArrayList<String> = ArrayList()
    /**
     * Chosen 地分 branch for 选定 mode, posted as df. The value -1 is treated as nothing chosen, and
     * startPaiPan stops with a toast.
     */
    var dfValueStr: String? = null

    var dfValueOptionsItems: MutableList<String> = java.util.ArrayList<String>()//断法字符集合

    /**
     * Province, city and area tree used by initAreaBean to build the three aligned picker levels.
     */
    var areaListData: ArrayList<CitysBean> = ArrayList()
    var options1Items: MutableList<String> = ArrayList()
    var options2Items: MutableList<MutableList<String>> = ArrayList()
    var options3Items: MutableList<MutableList<MutableList<String>>> = ArrayList()

    /**
     * 起盘 place for panels 3 to 7, stored as pid,sid,cid separated by commas. It is required
     * whenever checkTrueSun is on.
     */
    var qpAddress: String = ""

    var optionsYearItems1: MutableList<String> = ArrayList()
    var optionsYearItems2: MutableList<String> = ArrayList()
    var optionsYearItems3: MutableList<String> = ArrayList()
    var optionsDayItems: MutableList<String> = ArrayList()
    var optionsTimeItems: MutableList<String> = ArrayList()

    /**
     * 周岁 or 虚岁 choice for panel 6, set by switchLRType and posted as zhouye. It starts at 2, which
     * matches mTvLRType1.
     */
    private var mZhouye: Int = 2

    private val qaViewModel: QAViewModel by lazy {
        ViewModelProvider(this)[QAViewModel::class.java]
    }

    private var checkSex: Int = 0//性别

    private var checkHwSex = 0//1男，2女

    /**
     * Values are 0, 1 and 2. Value 0 shows the 符频 settings and posts fpsn, and value 2 sends a 阴盘
     * chart to MingLiMagicPlateActivity.
     */
    private var checkPanFa: Int = 0//奇门排法
    private var checkFPSetting: Int = 0//符频设置
    private var checkSave: Boolean = false//保存
    private var checkDB: Boolean = false//六爻加时辰
    /**
     * Posted as checkMHDouble only in plum mode 4.
     */
    private var checkMHDouble: Boolean = false
    /**
     * Posted as saddhour only in plum mode 5.
     */
    private var checkMHSingle: Boolean = false
    private var checkGRStyle: Boolean = false//贵人
    private var checkSCStyle: Boolean = false//伤残
    private var checkHJStyle: Boolean = false
    private var checkTHStyle: Boolean = false

    /**
     * Throw counter for the coin shake. It starts at 1, each start raises it by one up to 7, and
     * each stop records the line for the value clickNum has reached.
     */
    private var clickNum = 1

    internal val mFortuneAdapter by lazy { FortuneAdapter() }

    private val masterViewModel: MasterViewModel by lazy {
        ViewModelProvider(this)[MasterViewModel::class.java]
    }

    /**
     * Created on first use. onCreateV installs its coupon and pay callbacks, and the QA observer
     * opens it once a topic order exists.
     */
    internal val payDialog: PayDialog by lazy { PayDialog.getInstance(getMActivity() as Context) }

    private val imageUploadViewModel: ImageUploadViewModel by lazy {
        ViewModelProvider(this)[ImageUploadViewModel::class.java]
    }

    private var currentLYCheckIndex = 0              //当前取爻位置

    /**
     * Plum slot awaiting a manual choice, 11 to 16. It starts at 11, so a choice made before any
     * slot is tapped goes to the first plum line.
     */
    private var currentMHCheckIndex = 11

    /**
     * Shared by the six manual line slots and the six plum slots. Each view maps to a slot number,
     * 1 to 6 for six-line and 11 to 16 for plum, and an unknown view falls back to 1. The picker
     * only opens when setPreYao finds every lower slot already set.
     */
    private val onLYItemClickListener = View.OnClickListener {

        var index = when (it)





        {
            mFlBo11 -> 1
            mFlBo21 -> 2
            mFlBo31 -> 3
            mFlBo41 -> 4
            mFlBo51 -> 5
            mFlBo61 -> 6
            mLlMHBo1 -> 11
            mLlMHBo2 -> 12
            mLlMHBo3 -> 13
            mLlMHBo4 -> 14
            mLlMHBo5 -> 15
            mLlMHBo6 -> 16
            else -> 1
        }

        // Numbers below 10 belong to the six-line slots and open mFlLYCheckYao. The others belong
        // to plum and open mFlMHCheckYao, and each branch records which slot the next pick fills.
        if (index < 10) {
            // setPreYao shows a toast and returns true when a lower line is unset. In that case
            // the empty branch leaves the picker closed.
            if (setPreYao(index)) {

            } else {
                mFlLYCheckYao.visible()
                currentLYCheckIndex = index
            }
        } else {
            if (setPreYao(index)) {

            } else {
                mFlMHCheckYao.visible()
                currentMHCheckIndex = index
            }
        }
    }

    /**
     * Id of a saved plate loaded by outSwitchPan. While it is non-empty, the next switchPan clears
     * the prefilled form before emptying it. startPaiPan and startHwPaiPan post its value as plid.
     */
    private var plid: String? = null

    /**
     * Maps the seven panel tabs to 1 to 7, with 1 for any other view. It only acts when the index
     * changes, so tapping the current tab does nothing, and switchPaiPanClick depends on that too.
     */
    private val onPanClickListener = View.OnClickListener {

        var index = when (it)





        {
            mLlPan1 -> 1
            mLlPan2 -> 2
            mLlPan3 -> 3
            mLlPan4 -> 4
            mLlPan5 -> 5
            mLlPan6 -> 6
            mLlPan7 -> 7
            else -> 1
        }
        if (mPanIndex != index) {
            mPanIndex = index
            // switchSavePlate reads mPanIndex, so it has to run after the assignment above to load
            // the save flag of the newly chosen panel.
            switchSavePlate()
            when (index) {
                1 -> {
                    mPanName = "四柱盘"
                }
                2 -> {
                    mPanName = "紫薇盘"
                }
                3 -> {
                    mPanName = "奇门盘"
                }
                4 -> {
                    mPanName = "六爻盘"
                }
                5 -> {
                    mPanName = "梅花盘"
                }
                6 -> {
                    mPanName = "六壬盘"
                }
                7 -> {
                    mPanName = "金口诀"
                }
            }
            // Persisting the index and name lets initView restore the same panel when the fragment
            // is created again.
            setG_LAST_PAN_INDEX(mPanIndex)
            setG_LAST_PAN_NAME(mPanName)
            switchPan(mPanIndex)
        }
    }

    /**
     * Handles the study-plan switches. mIvTemp1 and mTvSZ store 1 and show the plan texts, while
     * mLlCloseJh stores 2 and hides them. Any other view hides them without storing anything.
     */
    private val onStudyClickListener = View.OnClickListener {
        var isShowPlan = false
        when (it) {

            mIvTemp1 -> {
                setG_IS_STUDY_PLAN("1")
                isShowPlan = false
            }
            mLlCloseJh -> {
                setG_IS_STUDY_PLAN("2")
                isShowPlan = true
            }
            mTvSZ -> {
                setG_IS_STUDY_PLAN("1")
                isShowPlan = false
            }
            else -> {
                isShowPlan = true
            }
        }
        // switchStudyJH(true) restores the full banner list. switchStudyJH(false) drops type 0
        // banners while the plan texts are hidden.
        switchStudyJH(!isShowPlan)
        mTvJh1.visibility = if (isShowPlan) View.GONE else View.VISIBLE
        mTvJh2.visibility = if (isShowPlan) View.GONE else View.VISIBLE
        mTvJh3.visibility = if (isShowPlan) View.GONE else View.VISIBLE

        mIvTemp1.visibility = if (isShowPlan) View.VISIBLE else View.GONE
        mTvSZ.visibility = if (isShowPlan) View.VISIBLE else View.GONE
    }

    private var mhSettingIndex: Int = 0

    /**
     * Plum mode tabs 1 to 6, stored in mhSettingIndex. Tab 1 gets the left-rounded background, tab
     * 6 the right-rounded one, the selected middle tabs the plain fill, and every other tab a
     * transparent background.
     */
    private val onMHSettingClickListener = View.OnClickListener {

        var index = when (it)








        {
            mTvMHSetting1 -> 1
            mTvMHSetting2 -> 2
            mTvMHSetting3 -> 3
            mTvMHSetting4 -> 4
            mTvMHSetting5 -> 5
            mTvMHSetting6 -> 6
            else -> 1
        }
        mhSettingIndex = index
        val arrayOf = arrayOf(
            R.drawable.shape_zong_round_left_5,
            R.drawable.shape_zong_1,
            R.drawable.shape_transparent,
            R.drawable.shape_zong_round_right_5
        )
        mTvMHSetting1.setBackground(AppCompatResources.getDrawable(getMActivity() as Context, if (index == 1) arrayOf[0] else arrayOf[2]))
        mTvMHSetting2.setBackground(AppCompatResources.getDrawable(getMActivity() as Context, if (index == 2) arrayOf[1] else arrayOf[2]))
        mTvMHSetting3.setBackground(AppCompatResources.getDrawable(getMActivity() as Context, if (index == 3) arrayOf[1] else arrayOf[2]))
        mTvMHSetting4.setBackground(AppCompatResources.getDrawable(getMActivity() as Context, if (index == 4) arrayOf[1] else arrayOf[2]))
        mTvMHSetting5.setBackground(AppCompatResources.getDrawable(getMActivity() as Context, if (index == 5) arrayOf[1] else arrayOf[2]))
        mTvMHSetting6.setBackground(AppCompatResources.getDrawable(getMActivity() as Context, if (index == 6) arrayOf[3] else arrayOf[2]))

        // Only modes 2, 4, 5 and 6 have an input panel: the line slots, the two numbers, the
        // single number and the two name fields. Modes 1 and 3 show none.
        mLlMHContent1.visibility = if (index == 2) View.VISIBLE else View.GONE
        mLlMHContent2.visibility = if (index == 4) View.VISIBLE else View.GONE
        mLlMHContent3.visibility = if (index == 5) View.VISIBLE else View.GONE
        mLlMHContent4.visibility = if (index == 6) View.VISIBLE else View.GONE

        // Both entries are the same colour resource, so the text colour below resolves to black333
        // whatever the selection.
        val arrayOf2 = arrayOf(
            R.color.black333,
            R.color.black333,
        )

        mTvMHSetting1.setTextColor(ContextCompat.getColor(getMActivity() as Context, if (index == 1) arrayOf2[0] else arrayOf2[1]))
        mTvMHSetting2.setTextColor(ContextCompat.getColor(getMActivity() as Context, if (index == 2) arrayOf2[0] else arrayOf2[1]))
        mTvMHSetting3.setTextColor(ContextCompat.getColor(getMActivity() as Context, if (index == 3) arrayOf2[0] else arrayOf2[1]))
        mTvMHSetting4.setTextColor(ContextCompat.getColor(getMActivity() as Context, if (index == 4) arrayOf2[0] else arrayOf2[1]))
        mTvMHSetting5.setTextColor(ContextCompat.getColor(getMActivity() as Context, if (index == 5) arrayOf2[0] else arrayOf2[1]))
        mTvMHSetting6.setTextColor(ContextCompat.getColor(getMActivity() as Context, if (index == 6) arrayOf2[0] else arrayOf2[1]))

    }

    /**
     * 排局 style tabs. qpStyle becomes the tab number minus one, so the first tab posts qjumode 0
     * and the third posts 2.
     */
    private val onQPSettingClickListener = View.OnClickListener {

        var index = when (it)






        {
            mTvQPType1 -> 1
            mTvQPType2 -> 2
            mTvQPType3 -> 3
            else -> 1
        }
        qpStyle = index - 1
        val arrayOf = arrayOf(
            R.drawable.shape_yellow_1_round_left_5,
            R.drawable.shape_yellow_1,
            R.drawable.shape_transparent,
            R.drawable.shape_yellow_1_round_right_5
        )
        val arrayOf2 = arrayOf(
            R.color.black333,
            R.color.black333,
        )
        mTvQPType1.setBackground(AppCompatResources.getDrawable(getMActivity() as Context, if (index == 1) arrayOf[0] else arrayOf[2]))
        mTvQPType2.setBackground(AppCompatResources.getDrawable(getMActivity() as Context, if (index == 2) arrayOf[1] else arrayOf[2]))
        mTvQPType3.setBackground(AppCompatResources.getDrawable(getMActivity() as Context, if (index == 3) arrayOf[3] else arrayOf[2]))

        mTvQPType1.setTextColor(ContextCompat.getColor(getMActivity() as Context, if (index == 1) arrayOf2[0] else arrayOf2[1]))
        mTvQPType2.setTextColor(ContextCompat.getColor(getMActivity() as Context, if (index == 2) arrayOf2[0] else arrayOf2[1]))
        mTvQPType3.setTextColor(ContextCompat.getColor(getMActivity() as Context, if (index == 3) arrayOf2[0] else arrayOf2[1]))

    }
    /**
     * Six-line mode tabs 1 to 5, stored in lbSettingIndex. The content rows only appear while
     * panel 4 is active: mode 2 shows the first two rows, mode 3 the fourth row, and mode 4 the
     * third row.
     */
    private val onLBSettingClickListener = View.OnClickListener {

        var index = when (it)






        {
            mTvLBSetting1 -> 1
            mTvLBSetting2 -> 2
            mTvLBSetting3 -> 3
            mTvLBSetting4 -> 4
            mTvLBSetting5 -> 5
            else -> 1
        }
        lbSettingIndex = index
        val arrayOf = arrayOf(
            R.drawable.shape_green_round_left_5,
            R.drawable.shape_green_1,
            R.drawable.shape_transparent,
            R.drawable.shape_green_round_right_5
        )
        val arrayOf2 = arrayOf(
            R.color.black333,
            R.color.black333,
        )
        mTvLBSetting1.setBackground(AppCompatResources.getDrawable(getMActivity() as Context, if (index == 1) arrayOf[0] else arrayOf[2]))
        mTvLBSetting2.setBackground(AppCompatResources.getDrawable(getMActivity() as Context, if (index == 2) arrayOf[1] else arrayOf[2]))
        mTvLBSetting3.setBackground(AppCompatResources.getDrawable(getMActivity() as Context, if (index == 3) arrayOf[1] else arrayOf[2]))
        mTvLBSetting4.setBackground(AppCompatResources.getDrawable(getMActivity() as Context, if (index == 4) arrayOf[1] else arrayOf[2]))
        mTvLBSetting5.setBackground(AppCompatResources.getDrawable(getMActivity() as Context, if (index == 5) arrayOf[3] else arrayOf[2]))

        mLlLBSettingContent1.visibility = if (mPanIndex == 4 && index == 2) View.VISIBLE else View.GONE
        mLlLBSettingContent2.visibility = if (mPanIndex == 4 && index == 2) View.VISIBLE else View.GONE
        mLlLBSettingContent4.visibility = if (mPanIndex == 4 && index == 3) View.VISIBLE else View.GONE
        mLlLBSettingContent3.visibility = if (mPanIndex == 4 && index == 4) View.VISIBLE else View.GONE

        mTvLBSetting1.setTextColor(ContextCompat.getColor(getMActivity() as Context, if (index == 1) arrayOf2[0] else arrayOf2[1]))
        mTvLBSetting2.setTextColor(ContextCompat.getColor(getMActivity() as Context, if (index == 2) arrayOf2[0] else arrayOf2[1]))
        mTvLBSetting3.setTextColor(ContextCompat.getColor(getMActivity() as Context, if (index == 3) arrayOf2[0] else arrayOf2[1]))
        mTvLBSetting4.setTextColor(ContextCompat.getColor(getMActivity() as Context, if (index == 4) arrayOf2[0] else arrayOf2[1]))
        mTvLBSetting5.setTextColor(ContextCompat.getColor(getMActivity() as Context, if (index == 5) arrayOf2[0] else arrayOf2[1]))

    }

    /**
     * Sets the sex for the main form, where 1 is male and 2 is female, and swaps the two icons.
     * Tapping the sex that is already chosen changes nothing.
     */
    private fun switchSex(sex: Int) {
        if (checkSex != sex) {
            checkSex = sex

            view!!.findViewById<MyImageView>(R.id.mIvBoy)
                .setImageResource(if (checkSex == 1) R.mipmap.ds_fw_xz_nan else R.mipmap.ds_fw_wxz_nan)
            view!!.findViewById<MyImageView>(R.id.mIvGirl)
                .setImageResource(if (checkSex == 2) R.mipmap.ds_fw_xz_nv else R.mipmap.ds_fw_wxz_nv)
            Success(Unit)
        } else {
            OtherWise
        }

    }

    /**
     * Same as switchSex but for the alternate form. It uses the shared selected and unselected
     * icons instead of sex-specific ones.
     */
    private fun switchHwSex(sex: Int) {
        if (checkHwSex != sex) {
            checkHwSex = sex
            view!!.findViewById<MyImageView>(R.id.mIvHwBoy)
                .setImageResource(if (checkHwSex == 1) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
            view!!.findViewById<MyImageView>(R.id.mIvHwGirl)
                .setImageResource(if (checkHwSex == 2) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
            Success(Unit)
        } else {
            OtherWise
        }

    }

    /**
     * Stores the 排法, where 0 is the middle option, 1 the first and 2 the third, and marks the
     * matching icon. The 符频 row is visible only for 0, and not while the label reads 刻盘, which the
     * 阴盘 click sets. Repeating the current value does nothing, so the 阳盘 and 阴盘 clicks that call
     * switchPanFa(1) leave the icons as they are when 1 is already chosen.
     */
    private fun switchPanFa(pf: Int) {
        if (checkPanFa != pf) {
            checkPanFa = pf
            view!!.findViewById<MyLinearLayout>(R.id.mLlFPSetting).visibility =
                if (checkPanFa == 0) View.VISIBLE else View.GONE
            if (checkPanFa == 0) {
                if (view!!.findViewById<MyTextView>(R.id.mtv_fp).text == "刻盘") {
                    view!!.findViewById<MyLinearLayout>(R.id.mLlFPSetting).visibility = View.GONE
                }
            }


            // Icon order is not numeric: value 1 marks the first icon, 0 the second and 2 the
            // third. mIvPanFa2Click follows the second icon.
            when (pf) {
                1 -> {
                    view!!.findViewById<MyImageView>(R.id.mIvPanFa1)
                        .setImageResource(R.mipmap.ds_fw_xz)
                    view!!.findViewById<MyImageView>(R.id.mIvPanFa2)
                        .setImageResource(R.mipmap.ds_fw_yx)
                    mIvPanFa2Click = false
                    view!!.findViewById<MyImageView>(R.id.mIvPanFa3)
                        .setImageResource(R.mipmap.ds_fw_yx)
                }
                2 -> {
                    view!!.findViewById<MyImageView>(R.id.mIvPanFa1)
                        .setImageResource(R.mipmap.ds_fw_yx)
                    view!!.findViewById<MyImageView>(R.id.mIvPanFa2)
                        .setImageResource(R.mipmap.ds_fw_yx)
                    mIvPanFa2Click = false
                    view!!.findViewById<MyImageView>(R.id.mIvPanFa3)
                        .setImageResource(R.mipmap.ds_fw_xz)

                }
                0 -> {
                    view!!.findViewById<MyImageView>(R.id.mIvPanFa1)
                        .setImageResource(R.mipmap.ds_fw_yx)
                    view!!.findViewById<MyImageView>(R.id.mIvPanFa2)
                        .setImageResource(R.mipmap.ds_fw_xz)
                    mIvPanFa2Click = true
                    view!!.findViewById<MyImageView>(R.id.mIvPanFa3)
                        .setImageResource(R.mipmap.ds_fw_yx)
                }
            }

            Success(Unit)
        } else {
            OtherWise
        }

    }

    /**
     * 符频 choice 1 or 2, starting at 0. startPaiPan posts fpsn 2 when this is 1 and fpsn 1
     * otherwise, so the untouched state 0 also posts 1.
     */
    private fun switchFPSetting(pf: Int) {
        if (checkFPSetting != pf) {
            checkFPSetting = pf
            view!!.findViewById<MyImageView>(R.id.mIvFPSetting1)
                .setImageResource(if (checkFPSetting == 1) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
            view!!.findViewById<MyImageView>(R.id.mIvFPSetting2)
                .setImageResource(if (checkFPSetting == 2) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
            Success(Unit)
        } else {
            OtherWise
        }

    }

    /**
     * Sets the save flag. For panels 1 and 2 it also stores 1 or 0 in G_PLATE_SAVE_SZ or
     * G_PLATE_SAVE_ZW, which switchSavePlate reads back when the panel is chosen again.
     */
    private fun switchSaveList(save: Boolean) {
        checkSave = save
        if (mPanIndex == 1) {
            G_PLATE_SAVE_SZ = if (save) "1" else "0"
        } else if (mPanIndex == 2) {
            G_PLATE_SAVE_ZW = if (save) "1" else "0"
        }
        view!!.findViewById<MyImageView>(R.id.mIvSaveList)
            .setImageResource(if (checkSave) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    /**
     * Save flag for the alternate birth-chart form, posted as save 1 or 0.
     */
    private fun switchHwSaveList(save: Boolean) {
        checkHwSave = save
        view!!.findViewById<MyImageView>(R.id.mIvHwSaveList)
            .setImageResource(if (checkHwSave) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    /**
     * Sets the flag that requires a birth area for panels 1 and 2. It is posted as zty.
     */
    private fun switchUse(use: Boolean) {
        checkUse = use
        view!!.findViewById<MyImageView>(R.id.mIvUse)
            .setImageResource(if (checkUse) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    private fun switchHwUse(use: Boolean) {
        checkHwUse = use
        view!!.findViewById<MyImageView>(R.id.mIvHwUse)
            .setImageResource(if (checkHwUse) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    private fun switchTrueSun(sun: Boolean) {
        checkTrueSun = sun
        view!!.findViewById<MyImageView>(R.id.mIvCheckTrueSun)
            .setImageResource(if (checkTrueSun) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    /**
     * When set, plum mode 4 of the six-line panel posts addhour 1.
     */
    private fun switchDB(dbo: Boolean) {
        checkDB = dbo
        view!!.findViewById<MyImageView>(R.id.mIvCheckDB)
            .setImageResource(if (checkDB) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    private fun switchMHDouble(dbo: Boolean) {
        checkMHDouble = dbo
        view!!.findViewById<MyImageView>(R.id.mIvCheckDMHDouble)
            .setImageResource(if (checkMHDouble) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    private fun switchMHSingle(dbo: Boolean) {
        checkMHSingle = dbo
        view!!.findViewById<MyImageView>(R.id.mIvCheckDMHSingle)
            .setImageResource(if (checkMHSingle) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    /**
     * Stores the 排农历年 flag that gates yearStr for panels 6 and 7.
     */
    private fun switchRankYear(year: Boolean) {
        checkRankYear = year
        view!!.findViewById<MyImageView>(R.id.mIvCheckRankYear)
            .setImageResource(if (checkRankYear) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    /**
     * Two-way radio: true marks the first icon and posts guimode 1, false marks the second and
     * posts 0. The click guards in initListener skip the call when the tapped option is already
     * chosen.
     */
    private fun switchGRStyle(gr: Boolean) {
        checkGRStyle = gr
        view!!.findViewById<MyImageView>(R.id.mIvGRStyle1)
            .setImageResource(if (checkGRStyle) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        view!!.findViewById<MyImageView>(R.id.mIvGRStyle2)
            .setImageResource(if (checkGRStyle) R.mipmap.ds_fw_yx else R.mipmap.ds_fw_xz)
    }

    /**
     * Two-way radio. This one is posted inverted: true posts scpg 0 and false posts 1.
     */
    private fun switchSCStyle(sc: Boolean) {
        checkSCStyle = sc
        view!!.findViewById<MyImageView>(R.id.mIvSCStyle1)
            .setImageResource(if (checkSCStyle) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        view!!.findViewById<MyImageView>(R.id.mIvSCStyle2)
            .setImageResource(if (checkSCStyle) R.mipmap.ds_fw_yx else R.mipmap.ds_fw_xz)
    }

    /**
     * Two-way radio. It is posted inverted as jiangmode: true posts 0.
     */
    private fun switchHJStyle(sc: Boolean) {
        checkHJStyle = sc
        view!!.findViewById<MyImageView>(R.id.mIvHJStyle1)
            .setImageResource(if (checkHJStyle) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        view!!.findViewById<MyImageView>(R.id.mIvHJStyle2)
            .setImageResource(if (checkHJStyle) R.mipmap.ds_fw_yx else R.mipmap.ds_fw_xz)
    }

    /**
     * Two-way radio. It is posted inverted as diva: true posts 0.
     */
    private fun switchTHStyle(sc: Boolean) {
        checkTHStyle = sc
        view!!.findViewById<MyImageView>(R.id.mIvTHStyle1)
            .setImageResource(if (checkTHStyle) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        view!!.findViewById<MyImageView>(R.id.mIvTHStyle2)
            .setImageResource(if (checkTHStyle) R.mipmap.ds_fw_yx else R.mipmap.ds_fw_xz)
    }

    //获取数据===================
    fun getHomeData() {
        // termid is sent only when the stored term id is non-empty. Otherwise the request carries
        // an empty map.
        val map = hashMapOf<String, String>()
        val key = getG_TERM_ID()
        if (!TextUtils.isEmpty(key))
            map["termid"] = key
        vm?.getHomeData(map)
    }

    fun getWallpagerData(bean: XysDataBean) {
        val map = hashMapOf<String, String>()
        // toString on the nullable dg sends the text null when wuxingXYS or dg is missing.
        // yongshenwx is serialised to JSON with fastjson.
        map["dg"] = bean.wuxingXYS?.dg.toString()
        map["yongshenwx"] = JSON.toJSONString(bean.wuxingXYS?.yongshenwx)
        vm?.getWallpaper(map)
    }

    /**
     * Stores the plum moving line and marks only the matching one of the six icons, clearing the
     * rest.
     */
    private fun switchMHBoSettingIndex(i: Int) {
        mhBoSettingIndex = i
        val setting = listOf(
            view!!.findViewById<MyImageView>(R.id.mIvMHSetting1),
            view!!.findViewById<MyImageView>(R.id.mIvMHSetting2),
            view!!.findViewById<MyImageView>(R.id.mIvMHSetting3),
            view!!.findViewById<MyImageView>(R.id.mIvMHSetting4),
            view!!.findViewById<MyImageView>(R.id.mIvMHSetting5),
            view!!.findViewById<MyImageView>(R.id.mIvMHSetting6)
        )
        // Setting indexes are 1-based
        setting.forEachIndexed { index, myImageView ->
            myImageView.setImageResource(if (index + 1 == mhBoSettingIndex) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        }
    }

    internal fun getHomeSZTime(birthday: String? = "") {
        // The birthday is sent only when it is non-blank, so the default empty string produces a
        // request without gl_birthday.
        val map = hashMapOf<String, String>()
        if (!birthday.isNullOrEmpty()) {
            map["gl_birthday"] = birthday
        }
        vm?.getHomeSZTime(map)
    }

    /**
     * Requests the term list with fixed fun=1 and type=1.
     */
    private fun getTermList() {
        val map = hashMapOf<String, String>()
        map["fun"] = "1"
        map["type"] = "1"
        vm?.getHomeTermList(map)
    }

    //=================banner图片宽高

    private fun resetBannerImageWh(view: View) {
        // Banner height follows a 3.224 width to height ratio of the padded width. For example, if
        // w is 1000 px, the height is (1000 / 3.224).toInt(), which is 310. The width is forced to
        // MATCH_PARENT.
        val p = 15.dp
        val w = screenWidth - 2 * p
        val w1 = (w / 3.224).toInt()
        val params = view.layoutParams as ConstraintLayout.LayoutParams
        params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        params.height = w1
        view.layoutParams = params
    }

    /**
     * With true, shows every banner in bannerList. With false, shows only banners whose type is
     * not 0 and hides the banner container when none remain. bannerList itself is left unchanged
     * in both cases.
     */
    internal fun switchStudyJH(bol: Boolean) {
        if (bol) {
            view!!.findViewById<ConstraintLayout>(R.id.mCLTop1).visible()
            homeBannerAdapter.setData(bannerList)
            homeBannerAdapter.notifyDataSetChanged()
        } else {
            val tempList = arrayListOf<HomeBannerItemBean>()
            bannerList.forEach {
                if (it?.type != 0)
                    tempList.add(it)
            }
            homeBannerAdapter.setData(tempList)
            homeBannerAdapter.notifyDataSetChanged()
            if (tempList.isEmpty()) {
                view!!.findViewById<ConstraintLayout>(R.id.mCLTop1).gone()
            } else {
                view!!.findViewById<ConstraintLayout>(R.id.mCLTop1).visible()
            }
        }
    }

    /**
     * Rewrites bannerList in place without type 2 entries. For example, types [0,1,2,0] become
     * [0,1,0].
     */
    private fun removeLastClock() {
        val tempList = arrayListOf<HomeBannerItemBean>()
        bannerList.forEach {
            if (it?.type != 2)
                tempList.add(it)
        }
        bannerList.clear()
        bannerList.addAll(tempList)
    }

    /**
     * Keeps only type 0 entries. For example, types [0,1,2,0] become [0,0].
     */
    private fun closeTimelyPan() {
        val tempList = arrayListOf<HomeBannerItemBean>()
        bannerList.forEach {
            if (it?.type == 0)
                tempList.add(it)
        }

        bannerList.clear()
        bannerList.addAll(tempList)
    }

    //网络回调
    override fun initObserver() {
        super.initObserver()
        // HomeFragmentObserver receives every reply from the home requests made by getHomeData,
        // getHomeSZTime, getTermList and the course chapter call.
        vm?.liveData?.observe(this, HomeFragmentObserver(this))
    }

    /**
     * Fills the calendar card. When situationWordData is non-empty it reads indices 0 to 7
     * directly, so it expects at least eight words. A missing colour list falls back to #333333
     * for each word.
     */
    @JvmName("showHomeSZBean")
    fun setHomeSZBean(bean: HomeSZBean) {
        view!!.findViewById<MyTextView>(R.id.tv_riqi_d).text = bean.nlMonthDay
        if (!bean.situationWordData.isNullOrEmpty()) {
            view!!.findViewById<TextView>(R.id.tv_bz_h_1).text = bean.situationWordData?.get(0)?:""
            view!!.findViewById<TextView>(R.id.tv_bz_h_2).text = bean.situationWordData?.get(1)?:""
            view!!.findViewById<TextView>(R.id.tv_bz_h_3).text = bean.situationWordData?.get(2)?:""
            view!!.findViewById<TextView>(R.id.tv_bz_h_4).text = bean.situationWordData?.get(3)?:""
            view!!.findViewById<TextView>(R.id.tv_bz_h_5).text = bean.situationWordData?.get(4)?:""
            view!!.findViewById<TextView>(R.id.tv_bz_h_6).text = bean.situationWordData?.get(5)?:""
            view!!.findViewById<TextView>(R.id.tv_bz_h_7).text = bean.situationWordData?.get(6)?:""
            view!!.findViewById<TextView>(R.id.tv_bz_h_8).text = bean.situationWordData?.get(7)?:""
            //bzh颜色
            view!!.findViewById<TextView>(R.id.tv_bz_h_1).setTextColor(Color.parseColor(bean.situationColorData?.get(0)?:"#333333"))
            view!!.findViewById<TextView>(R.id.tv_bz_h_2).setTextColor(Color.parseColor(bean.situationColorData?.get(1)?:"#333333"))
            view!!.findViewById<TextView>(R.id.tv_bz_h_3).setTextColor(Color.parseColor(bean.situationColorData?.get(2)?:"#333333"))
            view!!.findViewById<TextView>(R.id.tv_bz_h_4).setTextColor(Color.parseColor(bean.situationColorData?.get(3)?:"#333333"))
            view!!.findViewById<TextView>(R.id.tv_bz_h_5).setTextColor(Color.parseColor(bean.situationColorData?.get(4)?:"#333333"))
            view!!.findViewById<TextView>(R.id.tv_bz_h_6).setTextColor(Color.parseColor(bean.situationColorData?.get(5)?:"#333333"))
            view!!.findViewById<TextView>(R.id.tv_bz_h_7).setTextColor(Color.parseColor(bean.situationColorData?.get(6)?:"#333333"))
            view!!.findViewById<TextView>(R.id.tv_bz_h_8).setTextColor(Color.parseColor(bean.situationColorData?.get(7)?:"#333333"))
        }


        // Each percentage label shows the value followed by %, so a missing wuxing shows only %.
        view!!.findViewById<TextView>(R.id.tv_h_sxz_1).text = "${bean.wuxing?.木 ?: ""}%"
        view!!.findViewById<TextView>(R.id.tv_h_sxz_2).text = "${bean.wuxing?.火 ?: ""}%"
        view!!.findViewById<TextView>(R.id.tv_h_sxz_3).text = "${bean.wuxing?.土 ?: ""}%"
        view!!.findViewById<TextView>(R.id.tv_h_sxz_4).text = "${bean.wuxing?.金 ?: ""}%"
        view!!.findViewById<TextView>(R.id.tv_h_sxz_5).text = "${bean.wuxing?.水 ?: ""}%"


        // Progress values are truncated with toInt, so 37.9 shows as 37, and a missing value shows
        // 0.
        view!!.findViewById<ProgressBar>(R.id.verticalProgressBar1).progress = bean.jindutiao?.木?.toInt() ?: 0
        view!!.findViewById<ProgressBar>(R.id.verticalProgressBar2).progress = bean.jindutiao?.火?.toInt() ?: 0
        view!!.findViewById<ProgressBar>(R.id.verticalProgressBar3).progress = bean.jindutiao?.土?.toInt() ?: 0
        view!!.findViewById<ProgressBar>(R.id.verticalProgressBar4).progress = bean.jindutiao?.金?.toInt() ?: 0
        view!!.findViewById<ProgressBar>(R.id.verticalProgressBar5).progress = bean.jindutiao?.水?.toInt() ?: 0



        view!!.findViewById<MyTextView>(R.id.tv_riqi_x_1).text = bean.currentDay
        view!!.findViewById<MyTextView>(R.id.tv_riqi_x_2).text = bean.currentMonth
        // Strips bannerList down to type 0 entries and then shows that list, which is the full
        // list passed to switchStudyJH(true).
        closeTimelyPan()
        //初始化计划
        val isPlan = TextUtils.equals("2", G_IS_STUDY_PLAN)
        switchStudyJH(true)
        view!!.findViewById<NoSpaceTextView>(R.id.mTvJh1).visibility = isPlan.yes{ View.GONE }.otherwise {View.VISIBLE}
        view!!.findViewById<NoSpaceTextView>(R.id.mTvJh2).visibility = isPlan.yes{ View.GONE }.otherwise {View.VISIBLE}
        view!!.findViewById<NoSpaceTextView>(R.id.mTvJh3).visibility = isPlan.yes{ View.GONE }.otherwise {View.VISIBLE}
        view!!.findViewById<MyImageView>(R.id.mIvTemp1).visibility = isPlan.yes{ View.VISIBLE }.otherwise {View.GONE}

        view!!.findViewById<NoSpaceTextView>(R.id.mTvSZ).visibility = isPlan.yes{ View.VISIBLE }.otherwise {View.GONE}
    }
    /**
     * Marks payments from this screen with the channel app-home unless the open-ad flag is set. In
     * that case the flag is cleared once and the channel is left as it is. payPageSign is reset so
     * that paySuccess handles events raised from this page.
     */
    override fun onResume() {
        super.onResume()
        //设置支付来源
        (!MyConstants.CLICK_OPEN_AD).yes{
            MyConstants.PAY_CHANNEL = "app-home"
        }.otherwise {
            MyConstants.CLICK_OPEN_AD = false
        }
        // 每次打开页面的时候，赋值成PAY_ASK
        appInstance()?.payPageSign = "PAY_ASK"
    }

    /**
     * Request 1098 is the coupon picker started from payDialog. Result 1099 returns the chosen
     * CouponItemBean, which is stored and shown, and the price is set again from the current
     * topic.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            1098-> when(resultCode){
                1099->{
                   val item =  data?.getSerializableExtra("data") as CouponItemBean
                    checkCoupon = item
                    payDialog?.setCouponShow(item)
                    payDialog?.setPrice(mCreateTopicBean?.amount)
                }
            }
        }
    }

    /**
     * Tablets get a half-width time block and a 200.getDp() banner frame. Any exception from the
     * four init steps is swallowed, so the observers below are still attached.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        try {
            if (isTablet()) {
                val widthPixels = ScreenUtils.getScreenWidth()
                requireView().findViewById<LinearLayout>(R.id.ll_current_time_2).layoutParams.width = widthPixels / 2
                requireView().findViewById<MyFrameLayout>(R.id.mFlImgHomeBanner).layoutParams.height = 200.getDp()
            }
            init()
            initView()
            initListener()
            initData()
        } catch (e: Exception) {
        }

        masterViewModel.liveData.observe(this, MasterListObserver(this))

        // Item width for the book list: the screen width minus 66.getDp(), halved. For example,
        // 1080 and 198 give 441.
        val width: Int = (ScreenUtils.getScreenWidth() - 66.getDp()) / 2
        bookViewModel.liveData.observe(this, BookListObserver(this, width))

        plateViewModel.liveData.observe(this, HomePlateObserver<Any>(this))


        // Routes an upload result to the slot recorded in checkImgType. If that slot's local path
        // was cleared before the reply arrived, the result is dropped, and both hideLoading2 and
        // showDeleteLayout are skipped for it.
        imageUploadViewModel.liveData.observe(
            this,
            object : Observer<ImageUploadViewModel.ImageModel> {
                override fun onChanged(imageModel: ImageUploadViewModel.ImageModel) {
                    when (checkImgType) {
                        0 -> {
                            if (TextUtils.isEmpty(imagePath1)) return
                            hideLoading2()
                            netWorkImagePath1 = imageModel.path.toString()
                            requireView().findViewById<MyImageView>(R.id.mIvAddPic1).loadNormal(netWorkImagePath1)
                        }
                        1 -> {
                            if (TextUtils.isEmpty(imagePath2)) return
                            hideLoading2()
                            netWorkImagePath2 = imageModel.path.toString()
                            requireView().findViewById<MyImageView>(R.id.mIvAddPic2).loadNormal(netWorkImagePath2)
                        }
                        2 -> {
                            if (TextUtils.isEmpty(imagePath3)) return
                            hideLoading2()
                            netWorkImagePath3 = imageModel.path.toString()
                            requireView().findViewById<MyImageView>(R.id.mIvAddPic3).loadNormal(netWorkImagePath3)
                        }
                    }
                    showDeleteLayout()
                }
            })

        // A reply carrying createTopicBean opens the pay dialog, stores the balance in G_BALANCE,
        // lists the coupons, with an empty list when none are sent, and shows the amount.
        qaViewModel.liveData.observe(this, object : Observer<QAViewModel.QAUiModel> {
            override fun onChanged(qaUiModel: QAViewModel.QAUiModel?) {
                qaUiModel ?: return
                qaUiModel.createTopicBean?.let {
                    mCreateTopicBean = it

                    //渲染券列表
                    G_BALANCE = it.balance.toString()
                    payDialog?.show()

                    val couponList: List<CouponItemBean> = it.couponList ?: ArrayList()
                    payDialog?.showCouponLayout(couponList)
                    payDialog?.setPrice(it.amount)
                }
            }
        })

        // Opens CheckUserCouponActivity with the topic's coupons. The result comes back through
        // onActivityResult with request 1098.
        try {
            payDialog?.setCheckCouponCallback {
                ActivityUtils.startActivityForResult(
                    mActivity,
                    Intent(mActivity, CheckUserCouponActivity::class.java).apply {
                        putExtra("data", TransBean().apply {
                            this.coupListValue = mCreateTopicBean?.couponList
                        })
                    },
                    1098
                )
            }
        } catch (e: Exception) {
        }
        // When the dialog reports a balance payment, the order id and any chosen coupon go to
        // payBalance. Otherwise getPayMsg builds a payment request for the chosen channel.
        payDialog?.setCallback { type ->
            if (payDialog?.payByBalance() == true) {
                mineViewModel.payBalance(
                    HashMap<String, String>().also { map ->
                        map["doid"] = mCreateTopicBean?.orderID.toString()
                        if (checkCoupon != null)
                            map["sbmid"] = checkCoupon?.sbmid.toString()
                    }
                )
            } else {
                getPayMsg()
            }
        }
        // A balance payment reply with paySuccessBean true goes through the same paySuccess path
        // as the EventBus event, with platform YE.
        mineViewModel.liveData?.observe(this, Observer { mineUiModel->
            mineUiModel ?: return@Observer
            mineUiModel.paySuccessBean?.let{
                hideLoading2()
                if (it) paySuccess(PaySuccess().apply { platform = "YE" })
            }
        })

    }

    /**
     * 展示排盘选项对话框
     */
    internal fun showPlateClickDialog(index: Int) {

        val list = checkPlateClickItemBean?.shenSha

        mFlCheckPlateLayout.visible()
        val params = mCoverPlateList.layoutParams as FrameLayout.LayoutParams
        val top = mConCenterLayoutAll.top + mView4temp7.top
        Log.e("ZYS", "当前高度：$top")
        params.setMargins(
            15.dp,
            top + 80.5.dp + index * 80.5.dp - scrollY,
            15.dp,
            0
        )
        params.height = if (checkPlateClickItemBean?.shenSha?.size!! <= 4) 133.dp else 202.dp
        mCoverPlateList.layoutParams = params

        mIvCheckPlate1.visible()
        mIvCheckPlate1.setImageResource(list?.get(0).transToItemRes())
        mIvCheckPlate1.singleClickListener {
            jumpNextPage(list?.get(0))
        }

        mIvCheckPlate2.visible()
        mIvCheckPlate2.setImageResource(list?.get(1).transToItemRes())
        mIvCheckPlate2.singleClickListener {
            jumpNextPage(list?.get(1))
        }

        // Each extra shortcut is revealed in turn. For example, three entries show slot 3, keep
        // slot 4 INVISIBLE to hold the grid space, and make slots 5 to 7 GONE.
        if (list?.size!! > 2) {
            mIvCheckPlate3.visible()
            mIvCheckPlate3.setImageResource(list?.get(2).transToItemRes())
            mIvCheckPlate3.singleClickListener {
                jumpNextPage(list?.get(2))
            }
            if (list?.size!! > 3) {
                mIvCheckPlate4.visible()
                mIvCheckPlate4.setImageResource(list?.get(3).transToItemRes())
                mIvCheckPlate4.singleClickListener {
                    jumpNextPage(list?.get(3))
                }
                if (list?.size!! > 4) {
                    mIvCheckPlate5.visible()
                    mIvCheckPlate5.setImageResource(list?.get(4).transToItemRes())
                    mIvCheckPlate5.singleClickListener {
                        jumpNextPage(list?.get(4))
                    }
                    if (list?.size!! > 5) {
                        mIvCheckPlate6.visible()
                        mIvCheckPlate6.setImageResource(list?.get(5).transToItemRes())
                        mIvCheckPlate6.singleClickListener {
                            jumpNextPage(list?.get(5))
                        }
                        if (list?.size!! > 6) {
                            mIvCheckPlate7.visible()
                            mIvCheckPlate7.setImageResource(list?.get(6).transToItemRes())
                            mIvCheckPlate7.singleClickListener {
                                jumpNextPage(list?.get(6))
                            }
                        } else mIvCheckPlate7.gone()
                    } else {
                        mIvCheckPlate6.gone()
                        mIvCheckPlate7.gone()
                    }
                } else {
                    mIvCheckPlate5.gone()
                    mIvCheckPlate6.gone()
                    mIvCheckPlate7.gone()
                }
            } else {
                mIvCheckPlate4.inVisible()
                mIvCheckPlate5.gone()
                mIvCheckPlate6.gone()
                mIvCheckPlate7.gone()
            }
        } else {
            mIvCheckPlate3.inVisible()
            mIvCheckPlate4.inVisible()
            mIvCheckPlate5.gone()
            mIvCheckPlate6.gone()
            mIvCheckPlate7.gone()
        }
    }

    /**
     * ZW opens the 紫微 chart, BZ the 八字 chart, and any other code, including null, opens the
     * question list for the plate.
     */
    private fun jumpNextPage(str: String?) {
        when (str) {
            "ZW" -> goPlatePage(1)
            "BZ" -> goPlatePage(0)
            else -> goAskPage()
        }
    }

    /**
     * 跳转问事界面
     */
    private fun goAskPage() {
        if (checkPlateClickItemBean == null) {
            showShortMsg("数据异常")
            return
        }
        val intent1 = Intent(
            mActivity,
            AskQuestionListActivity::class.java
        )
        val transBean = TransBean()
        transBean.aValue = checkPlateClickItemBean?.trueName.toString()
        transBean.bValue = checkPlateClickItemBean?.pLID.toString()
        intent1.putExtra("data", transBean)
        ActivityUtils.startActivity(intent1)
        mFlCheckPlateLayout.gone()
        checkPlateClickItemBean = null
    }

    /**
     * 跳转排盘界面
     *
     * @param type 是八字 还是 紫微
     */
    private fun goPlatePage(type: Int) {
        Log.e("开始跳转时间==", System.currentTimeMillis().toString())
        if (checkPlateClickItemBean == null) {
            showShortMsg("数据异常")
            return
        }
        val plateBean = PlatePostBean().also {
            it.name = checkPlateClickItemBean?.trueName.toString()
            it.usex = checkPlateClickItemBean?.sex?.toInt() ?: 1
            it.gl_birthday = checkPlateClickItemBean?.birthday.toString()
            it.zty = if (TextUtils.equals("1", checkPlateClickItemBean?.isZhen)) 1 else 0
            it.save = 0
            it.pid = ""
            it.sid = ""
            it.cid = ""
            it.plid = checkPlateClickItemBean?.pLID.toString()
            if (TextUtils.equals("1", checkPlateClickItemBean?.isZhen)) {
                it.glshengri = checkPlateClickItemBean?.glstr.toString()
                it.area = checkPlateClickItemBean?.birthAddress.toString()
            }
            it.kindid = checkPlateClickItemBean?.kindID?.toInt() ?: 0
        }
        val intent1: Intent = if (type == 0) Intent(
            mActivity,
            EightChatDoublePlateActivity::class.java//八字双盘
        ) else Intent(
            mActivity,
            ZWPlateActivity::class.java//紫微斗数
        )
        intent1.putExtra("data", plateBean)
        ActivityUtils.startActivity(intent1)
        mFlCheckPlateLayout.gone()
        checkPlateClickItemBean = null
    }

    /**
     * Called on the main thread by EventBus and directly by the balance observer. After the IM
     * login attempt, it acts only while the activity is alive and payPageSign is still PAY_ASK.
     * Inside the toast callback it closes the dialog and resets the question form and all three
     * picture slots.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        try {
            loginEMCRealtime(getG_UID(), "支付成功登录")
        } catch (e: Exception) {

        }
        if (!ActivityUtils.isActivityAlive(mActivity)) return
        if (appInstance()?.payPageSign != "PAY_ASK") return
        showShortMsg(msg = "支付成功", activity = mActivity) {
            payDialog?.dismiss()

            mEtAliAccount.setText("")
            mTvHwTwtCount.text = "0/30"
            mBolAddPic = false
            mIvAddPic.isSelected = mBolAddPic
            // mBolAddPic was just set to false, so this resolves to OtherWise and the picture
            // layout is hidden.
            val visibleExt: BooleanExt<Int> = if (mBolAddPic) Success(View.VISIBLE) else OtherWise
            mFlAddPicLayout.visibility = when (visibleExt) {
                is Success -> visibleExt.data
                OtherWise -> View.GONE
            }
            imagePath1 = ""
            netWorkImagePath1 = ""
            mIvAddPic1.setImageResource(R.mipmap.hd_ft_zp)
            imagePath2 = ""
            netWorkImagePath2 = ""
            mIvAddPic2.setImageResource(R.mipmap.hd_ft_zp)
            imagePath3 = ""
            netWorkImagePath3 = ""
            mIvAddPic3.setImageResource(R.mipmap.hd_ft_zp)
            showDeleteLayout()
        }

    }

    /**
     * Converts the price to cents with BigDecimal. For example, 19.9 becomes 1990.0 because the
     * scales add up. A missing price sends 0. A price that does not parse throws inside the try,
     * which shows 支付失败 instead of sending the request.
     */
    private fun getPayMsg() {
        try {
            val payMap: HashMap<String, String> = hashMapOf()
            payMap["order_no"] = mCreateTopicBean?.orderID.toString()
            val formerPayPrice = payDialog?.getFormerPayPrice()?.toString() ?: "0"
            payMap["amount"] = BigDecimal(formerPayPrice).multiply(BigDecimal.valueOf(100)).toString()
            payMap["channel"] = payDialog?.channel ?: ""
            checkCoupon?.let {
                payMap["sbmid"] = it.sbmid.toString()
            }
            masterViewModel.getPayMsg(payMap)
        } catch (_: Exception) {
            showShortMsg("支付失败")
        }
    }

    /**
     * 是否显示删除按钮的布局
     */
    private fun showDeleteLayout() {
        if (TextUtils.isEmpty(netWorkImagePath1)) {
            mIvDeletePic1.gone()
        } else {
            mIvDeletePic1.visible()
        }
        if (TextUtils.isEmpty(netWorkImagePath2)) {
            mIvDeletePic2.gone()
        } else {
            mIvDeletePic2.visible()
        }
        if (TextUtils.isEmpty(netWorkImagePath3)) {
            mIvDeletePic3.gone()
        } else {
            mIvDeletePic3.visible()
        }
    }

    /**
     * 展示金木水火土环形占比
     */
    fun showHwWxBing(bean: XysDataBean) {
        val colorArr: MutableList<Int> = arrayListOf()
        val ratioArr: MutableList<Float> = arrayListOf()
        bean.wuxingXYS?.wuxingfen?.forEach { map ->
            ratioArr.add(map.value.toFloatOrNull() ?: 0f)
            when (map.key) {
                "金" -> colorArr.add(R.color.color_jin)
                "木" -> colorArr.add(R.color.color_mu)
                "水" -> colorArr.add(R.color.color_shui)
                "火" -> colorArr.add(R.color.color_huo)
                "土" -> colorArr.add(R.color.color_tu)
            }
        }
        ringView.setShow(colorArr = colorArr, ratioArr = ratioArr, animFull = true, true)
    }

    // plateReport
    private fun getYSBGData(bean: EightCharPlateBean) {
        val commentsMap: HashMap<String, String> = hashMapOf()
        commentsMap["gl_birthday"] = newNsBean?.submitCalendarString.toString()
        commentsMap["sizhu"] = "${bean.ygz}|${bean.mgz}|${bean.dgz}|${bean.hgz}"
        commentsMap["usex"] = bean.sex ?: "1"
        if (!TextUtils.isEmpty(plid)) {
            commentsMap["logid"] = plid.toString()
        }
        commentsMap["prejie"] = bean.prejq.toString()
        plateViewModel.bzPlateReport(commentsMap)
    }

    /**
     * 展示运势报告
     */
    fun showFortuneReport(fortuneBean: FortuneReportBean) {
        fortuneBean.info?.apply {
            colorArr?.forEach { (key, value) ->
                when (key) {
                    "qingYuan" -> {
                        cl_home_ysbg.setBackgroundColor(Color.parseColor("#${value.bgColour}"))
                        iv_home_ysbg.loadNormal(value.icon)
                    }

                    "ziChan" -> {
                        cl_home_ysbg2.setBackgroundColor(Color.parseColor("#${value.bgColour}"))
                        iv_home_ysbg2.loadNormal(value.icon)
                    }

                    "luckColour" -> {
                        cl_home_ysbg3.setBackgroundColor(Color.parseColor("#${value.bgColour}"))
                        iv_home_ysbg3.loadNormal(value.icon)
                    }

                    "luckNumber" -> {
                        cl_home_ysbg4.setBackgroundColor(Color.parseColor("#${value.bgColour}"))
                        iv_home_ysbg4.loadNormal(value.icon)
                    }

                    "guiRen" -> {
                        //生肖
                        cl_home_ysbg5.setBackgroundColor(Color.parseColor("#${value.bgColour}"))
                        iv_home_ysbg5.loadNormal(value.icon)
                    }

                    "fangWei" -> {
                        //文昌位
                        cl_home_ysbg6.setBackgroundColor(Color.parseColor("#${value.bgColour}"))
                        iv_home_ysbg6.loadNormal(value.icon)
                    }
                }
            }
        }
        fortuneBean.data?.forEach {
            when (it.title) {
                "生肖贵人" -> {
                    tv_home_ysbg_title5.text = it.content
                }

                "文昌位" -> {
                    tv_home_ysbg_title6.text = it.content
                }

                "幸运颜色" -> {
                    // Strips every 色 character, so a text such as 红色、蓝色 shows as 红、蓝.
                    tv_home_ysbg_title3.text = it.content?.replace("色", "")
                }

                "吉祥数字" -> {
                    // Keeps only the digits, one per entry, for example 吉数3和8 becomes 3、8.
                    tv_home_ysbg_title4.text = it.content?.let { content -> extractSingleDigitsWithToneMark(content) }
                }

                "性格特征" -> {
                    tv_home_ysbg_content.text = it.content
                }
            }
        }
        mLlIndex1.setOnClickListener { switchTypeIndex(0) }
        mLlIndex2.setOnClickListener { switchTypeIndex(1) }
        mLlIndex3.setOnClickListener { switchTypeIndex(2) }
        mLlIndex4.setOnClickListener { switchTypeIndex(3) }
    }

    /**
     * 提取字符串中的单个数字，用顿号连接
     */
    fun extractSingleDigitsWithToneMark(input: String): String {
        val pattern = Pattern.compile("\\d")
        val matcher = pattern.matcher(input)
        val list = mutableListOf<String>()
        while (matcher.find()) {
            list.add(matcher.group())
        }
        return list.joinToString("、")
    }

    /**
     * 八字排盘
     */
    internal fun getPlateList(bol:Boolean){
        var params: MutableMap<String, String> = HashMap()
        params["isnew"] = "1"
        params["p"] = "1"
    }

    /**
     * Highlights tab 0 to 3 and keeps the other three icons INVISIBLE, so the row does not shift.
     * Tabs 0 to 2 show the report text titled 性格特征, 适合行业 or 健康状况, and tab 3 swaps the text for the
     * wallpaper list.
     */
    private fun switchTypeIndex(index: Int) {
        mTvIndexText1.setTextColor(Color.parseColor(if (index == 0) "#ff7049f3" else "#828282"))
        mIvIndexImg1.visibility = if (index == 0) View.VISIBLE else View.INVISIBLE
        mTvIndexText2.setTextColor(Color.parseColor(if (index == 1) "#ff7049f3" else "#828282"))
        mIvIndexImg2.visibility = if (index == 1) View.VISIBLE else View.INVISIBLE
        mTvIndexText3.setTextColor(Color.parseColor(if (index == 2) "#ff7049f3" else "#828282"))
        mIvIndexImg3.visibility = if (index == 2) View.VISIBLE else View.INVISIBLE
        mTvIndexText4.setTextColor(Color.parseColor(if (index == 3) "#ff7049f3" else "#828282"))
        mIvIndexImg4.visibility = if (index == 3) View.VISIBLE else View.INVISIBLE
        when (index) {
            0 -> {
                tv_home_ysbg_content.visible()
                myErv_bizhi.gone()
                fortuneReportBean?.let {
                    it.data?.forEach {
                        if (TextUtils.equals(it.title, "性格特征")) {
                            tv_home_ysbg_content.text = it.content
                        }
                    }
                }
            }
            1 -> {
                tv_home_ysbg_content.visible()
                myErv_bizhi.gone()
                fortuneReportBean?.let {
                    it.data?.forEach {
                        if (TextUtils.equals(it.title, "适合行业")) {
                            tv_home_ysbg_content.text = it.content
                        }
                    }
                }
            }
            2 -> {
                tv_home_ysbg_content.visible()
                myErv_bizhi.gone()
                fortuneReportBean?.let {
                    it.data?.forEach {
                        if (TextUtils.equals(it.title, "健康状况")) {
                            tv_home_ysbg_content.text = it.content
                        }
                    }
                }
            }
            3 -> {
                tv_home_ysbg_content.gone()
                myErv_bizhi.visible()
            }
        }
    }

    /**
     * Fills the alternate layout's result card from the chart: the birthdays, the pillars,
     * marriage and wealth codes, zodiac and sign. Each pillar character gets a background chosen
     * by DrawableUtils from the character itself. The 财富 tip row is shown only while
     * G_CAIFUTIPS_TITLE is set. The method ends by requesting the fortune report for the same
     * chart.
     */
    internal fun showHwWxData(bean: EightCharPlateBean) {
        mTvHwCwxResultGl.text = "公历生日：" + bean.glstr
        mTvHwCwxResultNl.text = "农历生日：" + bean.nlstr
        mTvHwCwxResultTgdz.text = "天干地支：" + bean.ygz + "-" + bean.mgz + "-" + bean.dgz + "-" + bean.hgz
        mTvHwCwxResultCfhy.text = "婚姻财富：" + bean.marryCode + "    " + bean.moneyCode
        mTvHwCwxResultCXs.text = "所属生肖：" + bean.shuxiang + "                 星座：" + bean.xzname
        var caTitle = G_CAIFUTIPS_TITLE
        if (caTitle.isNullOrEmpty()) {
            ll_alart.gone()
        } else {
            ll_alart.visible()
            tv_alart.text = G_CAIFUTIPS_TITLE
            ll_alart.singleClickListener {
                mActivity.jump2NextPage(G_CAIFUTIPS_URL)
            }
        }

        // A sex of 1 shows 元男 in blue. Any other value, including null, shows 元女 in red.
        if (TextUtils.equals(bean.sex, "1")) {
            mTvRi.text = "元男"
            mTvRi.setTextColor(Color.parseColor("#FF0000FF"))
        } else {
            mTvRi.text = "元女"
            mTvRi.setTextColor(Color.parseColor("#FFFF0000"))

        }
        mTvNian1.text = bean.yg
        mTvNian1.setBackgroundResource(DrawableUtils().getDrawable(bean.yg.toString()))
        mTvNian2.text = bean.yz
        mTvNian2.setBackgroundResource(DrawableUtils().getDrawable(bean.yz.toString()))
        mTvYue1.text = bean.mg
        mTvYue1.setBackgroundResource(DrawableUtils().getDrawable(bean.mg.toString()))
        mTvYue2.text = bean.mz
        mTvYue2.setBackgroundResource(DrawableUtils().getDrawable(bean.mz.toString()))
        mTvRi1.text = bean.dg
        mTvRi1.setBackgroundResource(DrawableUtils().getDrawable(bean.dg.toString()))
        mTvRi2.text = bean.dz
        mTvRi2.setBackgroundResource(DrawableUtils().getDrawable(bean.dz.toString()))
        mTvShi1.text = bean.hg
        mTvShi1.setBackgroundResource(DrawableUtils().getDrawable(bean.hg.toString()))
        mTvShi2.text = bean.hz
        mTvShi2.setBackgroundResource(DrawableUtils().getDrawable(bean.hz.toString()))

        tv_home_ysbg_title.text=bean.marryCode
        tv_home_ysbg_title2.text=bean.moneyCode

        getYSBGData(bean)
    }

    /**
     * Sends the pillars, sex, 节 and true birth time in one request through plateViewModel.
     */
    internal fun getEightCharXys(sizhuStr: String, sex: String, prejq: String, truedate: String) {
        var params: MutableMap<String, String> = HashMap()
        params["sizhu"] = sizhuStr
        params["usex"] = sex
        params["prejie"] = prejq
        params["birthtime"] = truedate
        plateViewModel.getEightXys(params)
    }

    /**
     * Logged-out users load home data here. Logged-in users get it later through other paths,
     * while the calendar, term list and getNextData run in both cases.
     */
    private fun initData() {
        if (!isLogin()) {
            getHomeData()
        }
        getHomeSZTime()
        getTermList()
        getNextData()
    }

    /**
     * Runs the logged-in requests: masters, recommended terms and plates. Nothing is sent while
     * logged out.
     */
    fun getNextData() {
        if (isLogin()) {
            getMasterList()
            getHomeTermList()
            getPlateList(true)
        }
    }

    /**
     * Requests the recommended terms for the home page, first page only.
     */
    private fun getHomeTermList() {
        var params: MutableMap<String, String> = HashMap()
        params["istui"] = "1"
        params["home"] = "1"
        params["p"] = "1"
        vm?.getTermList(params)
    }

    /**
     * Requests the first page of masters, filtered by G_STERM_ID only when it is non-empty.
     */
    private fun getMasterList() {
        var params: MutableMap<String, String> = HashMap()
        params["type"] = "0"
        params["p"] = "1"
        var term_id = G_STERM_ID
        if (!TextUtils.isEmpty(term_id)) {
            params["termid"] = term_id
        }
        masterViewModel.getMasterList(params)
    }

    /**
     * Cancels the timer so timerTask stops running once the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        homeTimer.cancel()
    }

    /**
     * One-time setup called from onCreateV. It starts the timer, fills the picker lists, and
     * builds the team popup and the 奇门 controls. Running it twice would add another copy of each
     * list entry.
     */
    private fun init() {

        homeTimer.schedule(timerTask, 0, 1000)

        initInputYear()
        val popupView: View = View.inflate(context, R.layout.layout_team_pop, null)

        // The popup is 85 by 163 getDp units and focusable, so a tap outside dismisses it.
        mTeamWindow = PopupWindow(popupView, getDp(85), getDp(163), true)

        val mTvTeam1 = popupView.findViewById<MyTextView>(R.id.mTvTeam1)
        val mTvTeam2 = popupView.findViewById<MyTextView>(R.id.mTvTeam2)
        val mTvTeam3 = popupView.findViewById<MyTextView>(R.id.mTvTeam3)
        val mTvTeam4 = popupView.findViewById<MyTextView>(R.id.mTvTeam4)
        val mTvTeam5 = popupView.findViewById<MyTextView>(R.id.mTvTeam5)

        // Each team entry writes its name into the label of whichever form the isAuditSwitch check
        // selects, stores the matching kindid 0 to 4, and closes the popup.
        mTvTeam1?.singleClickListener {

            if (isAuditSwitch(this@HomeFragment)){
                mTvHwNameFZ.text = "未分组"
            }else {
                mTvNameFZ.text = "未分组"
            }
            kindid = 0
            if (!(mTeamWindow == null) && mTeamWindow!!.isShowing){
                mTeamWindow!!.dismiss()
            }
        }

        // Switches 奇门 to 阳盘: it hides the third 排法, shows the 排局 type row, and relabels the
        // options 转盘 and 飞盘. It restores the 符频 row if the second option was chosen, then selects
        // the first 排法.
        mLlYangPan.singleClickListener {
            isQiMenYangPan = true
            mIvYangPan.setImageResource(R.mipmap.ds_fw_xz)
            mIvYinPan.setImageResource(R.mipmap.ds_fw_yx)
            mLlPanFa3.setVisibility(View.INVISIBLE)
            mLlQPType.setVisibility(View.VISIBLE)
            mtv_zp.text = "转盘"
            mtv_fp.text = "飞盘"
            if (mIvPanFa2Click){
                mLlFPSetting.setVisibility(View.VISIBLE)
            }
            switchPanFa(1)

        }

        // Switches to 阴盘: it shows the third 排法, hides the 排局 and 符频 rows, and relabels the
        // options 时盘 and 刻盘. switchPanFa later keeps the 符频 row hidden while the label reads 刻盘.
        mLlYinPan.singleClickListener {
            isQiMenYangPan = false
            mIvYangPan.setImageResource(R.mipmap.ds_fw_yx)
            mIvYinPan.setImageResource(R.mipmap.ds_fw_xz)
            mLlPanFa3.setVisibility(View.VISIBLE)
            mLlQPType.setVisibility(View.GONE)
            mLlFPSetting.setVisibility(View.GONE)
            mtv_zp.text = "时盘"
            mtv_fp.text = "刻盘"
            switchPanFa(1)
        }

        // Highlights the 阳遁 side and opens the 局 dialog in 阳 mode. The chosen 局 arrives through
        // the callback set below.
        mTvYangType1.singleClickListener {

            mTvYangType1.background = AppCompatResources.getDrawable(mActivity, R.drawable.shape_yellow_1_round_left_5);
            mTvYinype2.background = AppCompatResources.getDrawable(mActivity, R.drawable.shape_transparent);
            dunJuDialog.show()
            dunJuDialog.setIsYangJu(true)
        }

        mTvYinype2.singleClickListener {
            mTvYangType1.background = AppCompatResources.getDrawable(mActivity, R.drawable.shape_transparent);
            mTvYinype2.background = AppCompatResources.getDrawable(mActivity, R.drawable.shape_yellow_1_round_right_5);
            dunJuDialog.show()
            dunJuDialog.setIsYangJu(false)
        }

        // Shows the chosen 局 on the side it belongs to and resets the other side to its default
        // label.
        dunJuDialog.setCallback { ju, isYangJu ->
            if (isYangJu){
                mTvYangType1.text = ju
                mTvYinype2.text = "阴遁局"
            }else{
                mTvYangType1.text = "阳遁局"
                mTvYinype2.text = ju
            }
        }

        mTvTeam2?.singleClickListener {
            if (isAuditSwitch(this@HomeFragment)){
                mTvHwNameFZ.text = "客户"
            }else {
                mTvNameFZ.text = "客户"
            }
            kindid = 1
            if (!(mTeamWindow == null) && mTeamWindow!!.isShowing){
                mTeamWindow!!.dismiss()
            }
        }

        mTvTeam3?.singleClickListener {
            if (isAuditSwitch(this@HomeFragment)){
                mTvHwNameFZ.text = "亲人"
            }else {
                mTvNameFZ.text = "亲人"
            }
            kindid = 2
            if (!(mTeamWindow == null) && mTeamWindow!!.isShowing){
                mTeamWindow!!.dismiss()
            }
        }

        mTvTeam4?.singleClickListener {
            if (isAuditSwitch(this@HomeFragment)){
                mTvHwNameFZ.text = "朋友"
            }else {
                mTvNameFZ.text = "朋友"
            }
            kindid = 3
            if (!(mTeamWindow == null) && mTeamWindow!!.isShowing){
                mTeamWindow!!.dismiss()
            }
        }

        mTvTeam5?.singleClickListener {
            if (isAuditSwitch(this@HomeFragment)){
                mTvHwNameFZ.text = "同事"
            }else {
                mTvNameFZ.text = "同事"
            }
            kindid = 4
            if (!(mTeamWindow == null) && mTeamWindow!!.isShowing){
                mTeamWindow!!.dismiss()
            }
        }
        // The first entry is the label 农历年, followed by the current year and the 99 years before
        // it, newest first.
        yearList.add("农历年")
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        yearList.add(currentYear.toString())
        for (i in 1..99) {
            yearList.add((currentYear - i).toString())
        }
        for (i in yearList){
            yearOptionsItems.add(i)
        }

        // Two clocks taken at init: currentTime for the 起盘 label in 年月日 form, and currentTimeStr
        // in yyyy-MM-dd HH:mm:ss form. startPaiPan refreshes the latter before use.
        val formatter: SimpleDateFormat = SimpleDateFormat("yyyy年MM月dd日 HH时mm分")
        val curDate: Date = Date(System.currentTimeMillis()) //获取当前时间
        val localTime: String = formatter.format(curDate)
        currentTime = "公历 $localTime"


        val formatter1: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val curDate1: Date = Date(System.currentTimeMillis()) //获取当前时间
        val localTime1: String = formatter1.format(curDate1)
        currentTimeStr = localTime1


        // lyList positions are the stored line values: 0 unset, 1 少阳, 2 少阴, 3 老阳, 4 老阴.
        lyList.add("未选择")
        lyList.add("少阳---")
        lyList.add("少阴- -")
        lyList.add("老阳---o")
        lyList.add("老阴- -x")
        // Line text colours, indexed like lyList: grey for unset, dark for still lines, red for the
        // moving 老阳 and 老阴.
        colorList.addAll(listOf("#9F9DA7", "#333333", "#333333", "#FF0000", "#FF0000"))
        colorList1.addAll(colorList)

        lymhList.add("未选择")
        lymhList.add("少阳---")
        lymhList.add("少阴- -")

        dfStyleList.clear()
        dfStyleList.add("选定")
        dfStyleList.add("报数")
        dfStyleList.add("随机")

        for (i in dfStyleList){
            dfStyleOptionsItems.add(i)
        }

        // Twelve branches starting at 亥. Picker positions follow this list order.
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

        for (i in dfValueList){
            dfValueOptionsItems.add(i)
        }
    }

    /**
     * Builds the three aligned cascading lists from areaListData: province names, each province's
     * city names, and each city's area names, all at matching indices. It appends without
     * clearing, so each call adds another copy. A missing city list yields an empty city level for
     * that province.
     */
    fun initAreaBean() {
        for (npmodel in areaListData) {
            options1Items.add(npmodel.name ?: "")
        }

        //渲染城市数据
        for (i in areaListData.indices) {//遍历省份
            val CityList: MutableList<String> = java.util.ArrayList() //该省的城市列表（第二级）
            val Province_AreaList: MutableList<MutableList<String>> =
                java.util.ArrayList() //该省的所有地区列表（第三极）
            for (c in 0 until (areaListData[i].city?.size ?: 0)) {//遍历该省份的所有城市
                val cityName = areaListData[i].city?.get(c)?.name ?: ""
                CityList.add(cityName) //添加城市
                val City_AreaList: MutableList<String> = java.util.ArrayList()
                val areaList = areaListData[i].city?.get(c)?.area ?: ArrayList()
                City_AreaList.addAll(areaList)
                Province_AreaList.add(City_AreaList) //添加该省所有地区数据
            }
            options2Items.add(CityList)
            options3Items.add(Province_AreaList)
        }

    }

    /**
     * Fills the year digit columns, where the first column is 1 or 2 and the others 0 to 9, plus
     * the twelve lunar months, twelve Gregorian months and twelve two-hour time slots. The pickers
     * read these lists by index.
     */
    private fun initInputYear() {
        optionsYearItems1.add("1")
        optionsYearItems1.add("2")
        for (i in 0..9) {
            optionsYearItems2.add("$i")
            optionsYearItems3.add("$i")
            optionsYearItems4.add("$i")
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
     * Rebuilds optionsDayItems for the picker. yue 0 means Gregorian, and any other value gives
     * the thirty lunar day names whatever the month.
     */
    private fun initDayList(year: Int, month: Int, yue: Int) {
        optionsDayItems.clear()
        if (yue == 0) {
            // 公历逻辑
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
            // Month is 1-based. February gets 29日 only in Gregorian leap years, otherwise 28
            // entries.
            if (month == 2) {
                // Gregorian leap rule. For example, 2000 is divisible by 400 and gets 29日, while
                // 1900 is divisible by 100 but not 400 and stops at 28日.
                if (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) {
                    optionsDayItems.add("29日")
                }
            } else {
                // Months other than February get at least 30 days. The seven long months add 31日,
                // so month 4 ends at 30日 and month 8 at 31日.
                optionsDayItems.add("29日")
                optionsDayItems.add("30日")
                if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
                    optionsDayItems.add("31日")
                }
            }
        } else {
            // 农历逻辑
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

    // Name of the first checked term, or the prompt text when none is checked
    fun getCheckTermName(): String {
        for (termBean in mTermList) {
            if (termBean.isCheck == 1) {
                return termBean.name ?: ""
            }
        }
        return "选择术数"
    }

    /**
     * Counts the checked terms. The term click handler uses it to cap the selection at four.
     */
    private fun getCheckTermCount(): Int {
        var count = 0
        for (termBean in mTermList) {
            if (termBean.isCheck == 1) {
                count++
            }
        }
        return count
    }

    /**
     * Loads the stored save flag for panels 1 and 2 and refreshes its icon. Other panels keep
     * whatever checkSave held before.
     */
    fun switchSavePlate() {
        if (mPanIndex == 1) {
            checkSave = TextUtils.equals("1", G_PLATE_SAVE_SZ)
        } else if (mPanIndex == 2) {
            checkSave = TextUtils.equals("1", G_PLATE_SAVE_ZW)
        }
        requireView().findViewById<MyImageView>(R.id.mIvSaveList).setImageResource(if (checkSave) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    /**
     * Wires scrolling, sign-in, banner paging, pull-to-refresh and the term grid, and restores the
     * last panel. Pulling to refresh only calls getHomeData, and load-more finishes at once.
     */
    private fun initView() {
        requireView().findViewById<MyScrollView>(R.id.mHomeScrollView).setScrollYListener {
            scrollY = it
        }
        requireView().findViewById<ImageView>(R.id.iv_qian_dao).singleClickListener(block = SignInClick)
        requireView().findViewById<Banner>(R.id.mBanner).setOuterPageChangeListener(HomeBannerPageCallback(this))
        requireView().findViewById<SmartRefreshLayout>(R.id.mLlMainLayout)?.setOnRefreshListener {
            getHomeData()
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.mLlMainLayout)?.setOnLoadMoreListener {
            requireView().findViewById<SmartRefreshLayout>(R.id.mLlMainLayout).finishLoadMore()

        }
        requireView().findViewById<MyTextView>(R.id.mTvQPTime).text = currentTime
        mPanIndex = G_LAST_PAN_INDEX
        switchSavePlate()
        mPanName = G_LAST_PAN_NAME
        // switchPan runs 500 ms later on the main scope, after initListener and initData have run,
        // so the restored panel's rows are set on the finished form.
        scope.launch {
            delay(500)
            switchPan(mPanIndex)
        }

        requireView().findViewById<MyLinearLayout>(R.id.mLlDFZStyle).visible()
        requireView().findViewById<MyEditText>(R.id.mEtDFZStyle).gone()

        // Toggles a term by ID. Unchecking always works, but a fifth check is refused with a toast
        // because getCheckTermCount() > 3 means four are already checked.
        mFortuneAdapter.setOnTermItemClickListener(object : FortuneAdapter.OnTermItemClickListener {
            override fun clickItem(item: TermItemBean) {
                if (item.isCheck == 1) {
                    for (termItemBean in mTermList) {
                        if (TextUtils.equals(item.ID, termItemBean.ID)) {
                            termItemBean.isCheck = 0
                        }
                    }
                } else {
                    if (getCheckTermCount() > 3) {
                        ToastUtils.showShort("最多选择4个术数")
                    } else {
                        for (termItemBean in mTermList) {
                            if (TextUtils.equals(item.ID, termItemBean.ID)) {
                                termItemBean.isCheck = 1
                            }
                        }
                    }
                }
                mFortuneAdapter.setList(mTermList)
                requireView().findViewById<MyTextView>(R.id.mTvFortune).text = getCheckTermName()
                requireView().findViewById<MyTextView>(R.id.mTvTempTerm).text = getCheckTermName()
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = GridLayoutManager(context, 3)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = mFortuneAdapter

        // The entry labels depend on isAuditSwitch: 闯关 and 海量题库练习 when it is true, otherwise 问老师
        // and 真人1对1咨询.
        requireView().findViewById<MyTextView>(R.id.mTvMasterState).text = if (isAuditSwitch()) "闯关" else "问老师"
        requireView().findViewById<MyTextView>(R.id.mTvMasterState1).text = if (isAuditSwitch()) "海量题库练习" else "真人1对1咨询"
        Log.e("当前得到的open", isAuditSwitch().toString())
        // isAuditSwitch() chooses between two mutually exclusive sets of visible sections. A view
        // added to one branch needs its opposite visibility set in the other.
        if (isAuditSwitch()) {
            requireView().findViewById<MyLinearLayout>(R.id.mView3).gone()
            requireView().findViewById<ConstraintLayout>(R.id.mConCenterLayoutAll).gone()
            requireView().findViewById<ConstraintLayout>(R.id.mConHwHomeLayout).visible()
            requireView().findViewById<View>(R.id.mConCenterLayoutView1).visible()
            requireView().findViewById<View>(R.id.v_line_open1).gone()
            switchHwLayout(0)
            requireView().findViewById<View>(R.id.mConCenterLayoutView).gone()
            requireView().findViewById<MyLinearLayout>(R.id.mLlOpenSs).gone()
            requireView().findViewById<ImageView>(R.id.iv_home_add).gone()
            requireView().findViewById<MyLinearLayout>(R.id.mLlCloseJh).gone()
            requireView().findViewById<LinearLayout>(R.id.llBaogao).gone()
        } else {
            requireView().findViewById<Banner>(R.id.mBanner).gone()
            requireView().findViewById<MyLinearLayout>(R.id.mView3).visible()
            requireView().findViewById<MyLinearLayout>(R.id.mLlOpenSs).visible()
            requireView().findViewById<MyLinearLayout>(R.id.mLlCloseJh).visible()
            requireView().findViewById<LinearLayout>(R.id.llBaogao).visible()
            requireView().findViewById<ConstraintLayout>(R.id.mConCenterLayoutAll).gone()
            requireView().findViewById<View>(R.id.mConCenterLayoutView1).gone()
            requireView().findViewById<View>(R.id.v_line_open1).gone()
            requireView().findViewById<ConstraintLayout>(R.id.mConHwHomeLayout).gone()
            requireView().findViewById<View>(R.id.mConCenterLayoutView).visible()
            requireView().findViewById<ImageView>(R.id.iv_home_add).visible()
        }

    }

    // 去复习
    internal fun goReverseEnter() {
        // Opens the review class only when the current course cid is non-empty and not 0. For
        // example, a cid of 0 or a missing course ends at the toast. The review activity gets the
        // cid and ccid, with cValue -100 and iValue 0.
        if (needLoginIISuccessCallback()) return
        val cid = if(mHomeData != null && mHomeData!!.courseNow != null){
            mHomeData!!.courseNow!!.cid
        }else{
            null
        }
        if (!TextUtils.isEmpty(cid)) {
            val cid = if(mHomeData != null && mHomeData!!.courseNow != null){
                mHomeData!!.courseNow!!.cid
            }else{
                null
            }
            if (!TextUtils.equals("0", cid)) { //复习里面数据
                val intent = Intent(
                    mActivity, ReviewClassActivity::class.java
                )
                val bean = TransBean()
                val cid = if(mHomeData != null && mHomeData!!.courseNow != null){
                    mHomeData!!.courseNow!!.cid
                }else{
                    null
                }
                bean.aValue = cid.toString()
                val ccid = if(mHomeData != null && mHomeData!!.courseNow != null){
                    mHomeData!!.courseNow!!.ccid
                }else{
                    null
                }
                bean.bValue = ccid.toString()
                bean.cValue = "-100"
                bean.iValue = 0
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
                return
            }
        }
        ToastUtils.showShort("请先学课程后再复习")
    }

    // 去学习
    internal fun goToStudyEnter() {
        // Routes by courseNow.buttonTarget. CHAT with course version 1 first requests the chapter,
        // while other CHAT courses open StudyCourseActivity. INFO opens the vertical details for
        // version 1 and the normal details otherwise. LIST jumps to page 87. Any other target does
        // nothing.
        if (needLoginIISuccessCallback()) return
        val buttonTarget = if(mHomeData != null && mHomeData!!.courseNow != null){
            mHomeData!!.courseNow!!.buttonTarget
        }else{
            null
        }
        when (buttonTarget) {
            "CHAT" -> {
                // 课程版本为 1 时先请求章节
                if(mHomeData != null && mHomeData!!.courseNow != null){
                    mHomeData!!.courseNow!!.courseVersion
                }else{
                    null
                }?.let {
                    val cv = if(mHomeData != null && mHomeData!!.courseNow != null){
                        mHomeData!!.courseNow!!.courseVersion
                    }else{
                        null
                    }
                    if (cv == "1") {
                        getCourserChapter(
                            cid = if(mHomeData != null && mHomeData!!.courseNow != null){
                                mHomeData!!.courseNow!!.cid
                            }else{
                                null
                            }.toString(),
                            ccid = if(mHomeData != null && mHomeData!!.courseNow != null){
                                mHomeData!!.courseNow!!.ccid
                            }else{
                                null
                            }.toString()
                        )
                        return
                    }
                }
                val intent = Intent(mActivity, StudyCourseActivity::class.java)
                val bean = TransBean()
                val cid = if(mHomeData != null && mHomeData!!.courseNow != null){
                    mHomeData!!.courseNow!!.cid
                }else{
                    null
                }
                bean.aValue = cid.toString()
                val ccid = if(mHomeData != null && mHomeData!!.courseNow != null){
                    mHomeData!!.courseNow!!.ccid
                }else{
                    null
                }
                bean.bValue = ccid.toString()
                val ccrid = if(mHomeData != null && mHomeData!!.courseNow != null){
                    mHomeData!!.courseNow!!.ccrid
                }else{
                    null
                }
                // A ccrid that is empty or the text undefined is sent as an empty cValue. Any
                // other value is passed on as text.
                if (TextUtils.isEmpty(ccrid.toString()) || TextUtils.equals(
                        "undefined", ccrid.toString()
                    )
                ) {
                    bean.cValue = ""
                } else {
                    val ccrid = if(mHomeData != null && mHomeData!!.courseNow != null){
                        mHomeData!!.courseNow!!.ccrid
                    }else{
                        null
                    }
                    bean.cValue = ccrid.toString()
                }
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
            "INFO" -> { // 课程详情
                val cv = if(mHomeData != null && mHomeData!!.courseNow != null){
                    mHomeData!!.courseNow!!.courseVersion
                }else{
                    null
                }
                if (cv != null) {
                    val cv = if(mHomeData != null && mHomeData!!.courseNow != null){
                        mHomeData!!.courseNow!!.courseVersion
                    }else{
                        null
                    }
                    if(cv == "1"){
                        val intent = Intent(mActivity, CourseVerticalDetailsActivity::class.java)
                        val bean = TransBean()
                        val cid = if(mHomeData != null && mHomeData!!.courseNow != null){
                            mHomeData!!.courseNow!!.cid
                        }else{
                            null
                        }
                        bean.aValue = cid.toString()
                        intent.putExtra("data", bean)
                        ActivityUtils.startActivity(intent)
                        return
                    }
                }
                val intent = Intent(mActivity, CourseDetailsActivity::class.java)
                val bean = TransBean()
                val cid = if(mHomeData != null && mHomeData!!.courseNow != null){
                    mHomeData!!.courseNow!!.cid
                }else{
                    null
                }
                bean.aValue = cid.toString()
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
            "LIST" -> {
                mActivity.jump2NextPage("87")
            }
        }
    }

    /**
     * Requests the chapter of a version 1 course. The reply is handled by the home observer.
     */
    private fun getCourserChapter(cid: String, ccid: String){
        val map: HashMap<String, String> = HashMap()
        map["ccid"] = ccid
        map["cid"] = cid
        vm?.getCourserChapter(map)
    }

    // Selects the panel at the given index: clears any prefilled info and updates the
    // visibility, colors and backgrounds of the panel views.
    private fun switchPan(panIndex: Int) {
        try {
            // A non-empty plid means outSwitchPan prefilled the form from a saved plate. Switching
            // panels clears that data back to defaults: male, not saved, no area, no birth, 未分组.
            // plid itself is emptied right after.
            if (!TextUtils.isEmpty(plid)) {
                switchSex(1)
                switchSaveList(false)
                switchUse(false)
                kindid = 0
                requireView().findViewById<MyTextView>(R.id.mTvNameFZ).text = "未分组"
                requireView().findViewById<MyEditText>(R.id.mEtName).setText("")
                addressStr = ""
                requireView().findViewById<MyTextView>(R.id.mTvAddress).text = "点击选取"
                nsBean = null
                requireView().findViewById<MyTextView>(R.id.mTvBirth).text = "请选择生辰"
                scIsNong = 0   // 阳历
                scIsRun = 0
                requireView().findViewById<MyTextView>(R.id.mTvBirth)
                    .setTextColor(Color.parseColor("#9F9DA7"))
            }

            plid = ""
            requireView().findViewById<MyEditText>(R.id.mEtQuestion).setText("")
            requireView().findViewById<MyImageView>(R.id.mIvPan1).setVisibility(if ((panIndex == 1)) View.VISIBLE else View.INVISIBLE)
            requireView().findViewById<MyImageView>(R.id.mIvPan2).setVisibility(if ((panIndex == 2)) View.VISIBLE else View.INVISIBLE)
            requireView().findViewById<MyImageView>(R.id.mIvPan3).setVisibility(if ((panIndex == 3)) View.VISIBLE else View.INVISIBLE)
            requireView().findViewById<MyImageView>(R.id.mIvPan4).setVisibility(if ((panIndex == 4)) View.VISIBLE else View.INVISIBLE)
            requireView().findViewById<MyImageView>(R.id.mIvPan5).setVisibility(if ((panIndex == 5)) View.VISIBLE else View.INVISIBLE)
            requireView().findViewById<MyImageView>(R.id.mIvPan6).setVisibility(if ((panIndex == 6)) View.VISIBLE else View.INVISIBLE)
            requireView().findViewById<MyImageView>(R.id.mIvPan7).setVisibility(if ((panIndex == 7)) View.VISIBLE else View.INVISIBLE)
            requireView().findViewById<MyTextView>(R.id.mTvPan1)
                .setTextColor(
                    if (panIndex == 1) Color.parseColor("#7049F3") else Color.parseColor(
                        "#333333"
                    )
                )
            requireView().findViewById<MyTextView>(R.id.mTvPan2)
                .setTextColor(
                    if (panIndex == 2) Color.parseColor("#7049F3") else Color.parseColor(
                        "#333333"
                    )
                )
            requireView().findViewById<MyTextView>(R.id.mTvPan3)
                .setTextColor(
                    if (panIndex == 3) Color.parseColor("#7049F3") else Color.parseColor(
                        "#333333"
                    )
                )
            requireView().findViewById<MyTextView>(R.id.mTvPan4)
                .setTextColor(
                    if (panIndex == 4) Color.parseColor("#7049F3") else Color.parseColor(
                        "#333333"
                    )
                )
            requireView().findViewById<MyTextView>(R.id.mTvPan5)
                .setTextColor(
                    if (panIndex == 5) Color.parseColor("#7049F3") else Color.parseColor(
                        "#333333"
                    )
                )
            requireView().findViewById<MyTextView>(R.id.mTvPan6)
                .setTextColor(
                    if (panIndex == 6) Color.parseColor("#7049F3") else Color.parseColor(
                        "#333333"
                    )
                )
            requireView().findViewById<MyTextView>(R.id.mTvPan7)
                .setTextColor(
                    if (panIndex == 7) Color.parseColor("#7049F3") else Color.parseColor(
                        "#333333"
                    )
                )

            setQiMenUi(panIndex)

            // Keeps the selected tab in view: panels 6 and 7 scroll the tab strip 300 px to the
            // right, panel 1 scrolls back to the start, and panels 2 to 5 leave it as it is.
            if (panIndex >= 6) {
                requireView().findViewById<HorizontalScrollView>(R.id.horizontal_scroll_view)
                    .smoothScrollTo(300, 0)
            } else if (panIndex <= 1) {
                requireView().findViewById<HorizontalScrollView>(R.id.horizontal_scroll_view)
                    .smoothScrollTo(0, 0)
            }
            switchBg(panIndex)
            // Panels below 3 show the birth rows: sex, area, name and the settings link. Panels
            // above 2 show the 起盘 time, question and place rows. The remaining rows follow their
            // single panel and, for panels 4 and 5, the saved mode index.
            requireView().findViewById<MyLinearLayout>(R.id.mLlSC).visibility =
                if (panIndex < 3) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlSC_line).visibility =
                if (panIndex < 3) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<MyLinearLayout>(R.id.mLlCSDQ).visibility =
                if (panIndex < 3) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlCSDQ_line).visibility =
                if (panIndex < 3) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<MyLinearLayout>(R.id.mLlName).visibility =
                if (panIndex < 3) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlName_line).visibility =
                if (panIndex < 3) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<MyLinearLayout>(R.id.mFlPlateSet).visibility =
                if (panIndex < 3) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<MyLinearLayout>(R.id.mLlNowSZ).visibility =
                if (panIndex == 1) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<MyLinearLayout>(R.id.mLlNowZW).visibility =
                if (panIndex == 2) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<MyLinearLayout>(R.id.mLlQPSJ).visibility =   // 起盘时间
                if (panIndex > 2) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlQPSJ_line).visibility =   // 起盘时间
                if (panIndex > 2) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<MyLinearLayout>(R.id.mLlThings).visibility =   // 预测事项
                if (panIndex > 2) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlThings_line).visibility =   // 预测事项
                if (panIndex > 2) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<MyLinearLayout>(R.id.mLlPF).visibility =
                if (panIndex == 3) (View.VISIBLE) else (View.GONE)  // 排法
            requireView().findViewById<MyFrameLayout>(R.id.mLlDQ).visibility =
                if (panIndex > 2) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<View>(R.id.mViewJ1).visibility =
                if (panIndex == 4 || panIndex == 5) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<MyLinearLayout>(R.id.mLlLBSetting).visibility =
                if (panIndex == 4) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlLBSetting_line).visibility =
                if (panIndex == 4) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<MyLinearLayout>(R.id.mLlMHSetting).visibility =
                if (panIndex == 5) (View.VISIBLE) else (View.GONE)  // 梅花
            requireView().findViewById<TextView>(R.id.tv_mLlMHSetting_line).visibility =
                if (panIndex == 5) (View.VISIBLE) else (View.GONE)  // 梅花
            requireView().findViewById<MyLinearLayout>(R.id.mLlBirthYear).visibility =   // 出生年
                if (panIndex == 6 || panIndex == 7) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlBirthYear_line).visibility =   // 出生年
                if (panIndex == 6 || panIndex == 7) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<MyLinearLayout>(R.id.mLlGR).visibility =
                if (panIndex == 6 || panIndex == 7) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlGR_line).visibility =
                if (panIndex == 6 || panIndex == 7) (View.VISIBLE) else (View.GONE)

            requireView().findViewById<MyLinearLayout>(R.id.mLlLRType).visibility =
                if (panIndex == 6) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlLRType_line).visibility =
                if (panIndex == 6) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<MyLinearLayout>(R.id.mLlSCPG).visibility =
                if (panIndex == 6) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlSCPG_line).visibility =
                if (panIndex == 6) (View.VISIBLE) else (View.GONE)

            requireView().findViewById<MyLinearLayout>(R.id.mLlHJFS).visibility =
                if (panIndex == 7) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlHJFS_line).visibility =
                if (panIndex == 7) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<MyLinearLayout>(R.id.mLlTH).visibility =
                if (panIndex == 7) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlTH_line).visibility =
                if (panIndex == 7) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<MyFrameLayout>(R.id.mFlDFFSLayout).visibility =
                if (panIndex == 7) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mFlDFFSLayout_line).visibility =
                if (panIndex == 7) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<MyLinearLayout>(R.id.mLlJKJType).visibility =
                if (panIndex == 7) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlJKJType_line).visibility =
                if (panIndex == 7) (View.VISIBLE) else (View.GONE)

            requireView().findViewById<ConstraintLayout>(R.id.mLlLBSettingContent1).visibility =
                if (panIndex == 4 && lbSettingIndex == 2) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlLBSettingContent1_line).visibility =
                if (panIndex == 4 && lbSettingIndex == 2) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<ConstraintLayout>(R.id.mLlLBSettingContent2).visibility =
                if (panIndex == 4 && lbSettingIndex == 2) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlLBSettingContent2_line).visibility =
                if (panIndex == 4 && lbSettingIndex == 2) (View.VISIBLE) else (View.GONE)

            requireView().findViewById<ConstraintLayout>(R.id.mLlLBSettingContent4).visibility =
                if (panIndex == 4 && lbSettingIndex == 3) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlLBSettingContent4_line).visibility =
                if (panIndex == 4 && lbSettingIndex == 3) (View.VISIBLE) else (View.GONE)

            requireView().findViewById<ConstraintLayout>(R.id.mLlLBSettingContent4).visibility =
                if (panIndex == 4 && lbSettingIndex == 3) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlLBSettingContent4_line).visibility =
                if (panIndex == 4 && lbSettingIndex == 3) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<MyFrameLayout>(R.id.mLlLBSettingContent3).visibility =
                if (panIndex == 4 && lbSettingIndex == 4) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlLBSettingContent3_line).visibility =
                if (panIndex == 4 && lbSettingIndex == 4) (View.VISIBLE) else (View.GONE)


            // The 符频 row returns only for 奇门 with the middle 排法 chosen. The 刻盘 check in
            // switchPanFa is not repeated here.
            requireView().findViewById<MyLinearLayout>(R.id.mLlFPSetting).visibility =
                if (panIndex == 3 && checkPanFa == 0) (View.VISIBLE) else (View.GONE)

            requireView().findViewById<MyLinearLayout>(R.id.mLlMHContent1).visibility =
                if (panIndex == 5 && mhSettingIndex == 2) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlMHContent1_line).visibility =
                if (panIndex == 5 && mhSettingIndex == 2) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<MyFrameLayout>(R.id.mLlMHContent2).visibility =
                if (panIndex == 5 && mhSettingIndex == 4) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlMHContent2_line).visibility =
                if (panIndex == 5 && mhSettingIndex == 4) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<MyLinearLayout>(R.id.mLlMHContent3).visibility =
                if (panIndex == 5 && mhSettingIndex == 5) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlMHContent3_line).visibility =
                if (panIndex == 5 && mhSettingIndex == 5) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<MyLinearLayout>(R.id.mLlMHContent4).visibility =
                if (panIndex == 5 && mhSettingIndex == 6) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlMHContent4_line).visibility =
                if (panIndex == 5 && mhSettingIndex == 6) (View.VISIBLE) else (View.GONE)
            // No panel index is -1, so these four fields always get white_bg_round2.
            requireView().findViewById<MyLinearLayout>(R.id.mLlBirthLayout)
                .setBackground(resources.getDrawable(if ((panIndex == -1)) R.drawable.shape_home_birthday_bg else R.drawable.white_bg_round2))
            requireView().findViewById<MyLinearLayout>(R.id.mLlChoseAddress)
                .setBackground(resources.getDrawable(if ((panIndex == -1)) R.drawable.shape_home_birthday_bg else R.drawable.white_bg_round2))
            requireView().findViewById<MyEditText>(R.id.mEtName)
                .setBackground(resources.getDrawable(if ((panIndex == -1)) R.drawable.shape_home_birthday_bg else R.drawable.white_bg_round2))
            requireView().findViewById<MyLinearLayout>(R.id.mLlNameFZ)
                .setBackground(resources.getDrawable(if ((panIndex == -1)) R.drawable.shape_home_birthday_bg else R.drawable.white_bg_round2))
        } catch (ex: Exception) {
        }
    }

    /**
     * For 奇门 it shows the default panel and then either the third 排法, for 阴盘, or the 排局 type row,
     * for 阳盘. Other panels hide the 排局 row and make the third 排法 INVISIBLE.
     */
    private fun setQiMenUi(type: Int) {
        //类型3时显示奇门默认盘
        view!!.findViewById<MyLinearLayout>(R.id.qmDefaultPan).visibility =
            if (type == 3) View.VISIBLE else View.GONE
        if (type == 3) {
            if (!isQiMenYangPan) {
                view!!.findViewById<MyLinearLayout>(R.id.mLlPanFa3).visibility = View.VISIBLE
                view!!.findViewById<MyLinearLayout>(R.id.mLlQPType).visibility = View.GONE
            } else {
                view!!.findViewById<MyLinearLayout>(R.id.mLlQPType).visibility = View.VISIBLE
                view!!.findViewById<MyLinearLayout>(R.id.mLlPanFa3).visibility = View.GONE
            }
        } else {
            view!!.findViewById<MyLinearLayout>(R.id.mLlPanFa3).visibility = View.INVISIBLE
            view!!.findViewById<MyLinearLayout>(R.id.mLlQPType).visibility = View.GONE
        }

    }

    /**
     * Shows or hides the master section rows. The chart, saved-plate and room sections are hidden
     * in both cases, so only one section can be open at a time.
     */
    private fun switchMasterList(bol:Boolean)  {
        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_6).visibility = if (bol) View.VISIBLE else View.GONE

        view!!.findViewById<View>(R.id.mView2temp1).visibility =if (bol) View.VISIBLE else View.GONE
        view!!.findViewById<View>(R.id.mView2temp2).visibility =if (bol) View.VISIBLE else View.GONE
        view!!.findViewById<View>(R.id.mView2temp3).visibility =if (bol) View.VISIBLE else View.GONE
        view!!.findViewById<View>(R.id.mView2temp4).visibility =if (bol) View.VISIBLE else View.GONE
        view!!.findViewById<View>(R.id.mView2temp6).visibility =if (bol) View.VISIBLE else View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mView2temp7).visibility =if (bol) View.VISIBLE else View.GONE
        view!!.findViewById<View>(R.id.mView2temp8).visibility =if (bol) View.VISIBLE else View.GONE
        view!!.findViewById<View>(R.id.mView2temp9).visibility =if (bol) View.VISIBLE else View.GONE

        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_5).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView1).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2).visibility = View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mView3).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4).visibility = View.GONE
        view!!.findViewById<View>(R.id.mViewTemp1).visibility = View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_7).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp1).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp2).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp3).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp4).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp6).visibility = View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mView3temp7).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp8).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp9).visibility = View.GONE

        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_8).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp1).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp4).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp6).visibility = View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mView4temp7).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp8).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp9).visibility = View.GONE
    }

    /**
     * Shows or hides the saved-plate section and hides every other section, in the same way as
     * switchMasterList.
     */
    private fun switchBdList(bol: Boolean) {
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_7).visibility =
                if (bol) {
                    // Hidden views are View.GONE, so they also give up their layout space
                    // instead of leaving a blank gap.
                    View.VISIBLE
                } else {
                    View.GONE
                }
        requireView().findViewById<View>(R.id.mView3temp1).visibility =
                if (bol) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        requireView().findViewById<View>(R.id.mView3temp2).visibility =
                if (bol) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        requireView().findViewById<View>(R.id.mView3temp3).visibility =
                if (bol) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        requireView().findViewById<View>(R.id.mView3temp4).visibility =
                if (bol) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        requireView().findViewById<View>(R.id.mView3temp6).visibility =
                if (bol) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        requireView().findViewById<MyLinearLayout>(R.id.mView3temp7).visibility =
                if (bol) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        requireView().findViewById<View>(R.id.mView3temp8).visibility =
                if (bol) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        requireView().findViewById<View>(R.id.mView3temp9).visibility =
                if (bol) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_5).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView1).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView2).visibility = View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mView3).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView4).visibility = View.GONE
        requireView().findViewById<View>(R.id.mViewTemp1).visibility = View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_6).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView2temp1).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView2temp2).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView2temp3).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView2temp4).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView2temp6).visibility = View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mView2temp7).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView2temp8).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView2temp9).visibility = View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_8).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView4temp1).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView4temp4).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView4temp6).visibility = View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mView4temp7).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView4temp8).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView4temp9).visibility = View.GONE
    }

    /**
     * Shows or hides the room section and hides every other section.
     */
    private fun switchRoomList(bol: Boolean) {
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_8).visibility =
                if (bol) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        requireView().findViewById<View>(R.id.mView4temp1).visibility =
                if (bol) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        requireView().findViewById<View>(R.id.mView4temp4).visibility =
                if (bol) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        requireView().findViewById<View>(R.id.mView4temp6).visibility =
                if (bol) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        requireView().findViewById<MyLinearLayout>(R.id.mView4temp7).visibility =
                if (bol) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        requireView().findViewById<View>(R.id.mView4temp8).visibility =
                if (bol) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        requireView().findViewById<View>(R.id.mView4temp9).visibility =
                if (bol) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_5).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView1).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView2).visibility = View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mView3).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView4).visibility = View.GONE
        requireView().findViewById<View>(R.id.mViewTemp1).visibility = View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_6).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView2temp1).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView2temp2).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView2temp3).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView2temp4).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView2temp6).visibility = View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mView2temp7).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView2temp8).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView2temp9).visibility = View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_7).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView3temp1).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView3temp2).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView3temp3).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView3temp4).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView3temp6).visibility = View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mView3temp7).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView3temp8).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView3temp9).visibility = View.GONE
    }

    /**
     * Shows or hides the chart section. When shown, switchPan redraws the current panel's rows.
     * The other three sections are always hidden.
     */
    internal fun switchPaiPan(bol: Boolean){
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_5).visibility = if (bol) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mView1).visibility = if (bol) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mView2).visibility = if (bol) View.VISIBLE else View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mView3).visibility = if (bol) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mView4).visibility = if (bol) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mViewTemp1).visibility = if (bol) View.VISIBLE else View.GONE
        if (bol){
            switchPan(mPanIndex)
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_6).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView2temp1).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView2temp2).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView2temp3).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView2temp4).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView2temp6).visibility = View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mView2temp7).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView2temp8).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView2temp9).visibility = View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_7).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView3temp1).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView3temp2).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView3temp3).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView3temp4).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView3temp6).visibility = View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mView3temp7).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView3temp8).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView3temp9).visibility = View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_8).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView4temp1).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView4temp4).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView4temp6).visibility = View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mView4temp7).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView4temp8).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView4temp9).visibility = View.GONE
    }

    /**
     * Scrolls to the top and clicks the panel tab, so the change goes through onPanClickListener.
     * Asking for the panel that is already current therefore changes nothing. Indices outside 1 to
     * 7 only scroll.
     */
    fun switchPaiPanClick(index: Int) {
        requireView().findViewById<MyScrollView>(R.id.mHomeScrollView).smoothScrollTo(0,0)
        when (index){
            1->{
                requireView().findViewById<MyLinearLayout>(R.id.mLlPan1).performClick()
            }
            2->{
                requireView().findViewById<MyLinearLayout>(R.id.mLlPan2).performClick()
            }
            3->{
                requireView().findViewById<MyLinearLayout>(R.id.mLlPan3).performClick()
            }
            4->{
                requireView().findViewById<MyLinearLayout>(R.id.mLlPan4).performClick()
            }
            5->{
                requireView().findViewById<MyLinearLayout>(R.id.mLlPan5).performClick()
            }
            6->{
                requireView().findViewById<MyLinearLayout>(R.id.mLlPan6).performClick()
            }
            7->{
                requireView().findViewById<MyLinearLayout>(R.id.mLlPan7).performClick()
            }
        }
    }

    /**
     * Opens the single-image gallery with camera, preview and compression, limited to files of 5
     * MB or less. The picked file's cut path is used when present, otherwise the compressed path.
     * An empty path shows 图片选择异常, and a valid one starts upload type 4 behind a loading view.
     */
    internal fun checkPicFromLocal(type: Int) {
        checkImgType = type

        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .selectionMode(PictureConfig.SINGLE)
            .isWeChatStyle(true)
            .isPreviewImage(true)
            .isCamera(true)
            .isEnableCrop(false)
            .isCompress(true)
            .withAspectRatio(1, 1)
            .minimumCompressSize(1)// 小于1kb 不压缩
            .queryMaxFileSize(5f)
            .isPageStrategy(false)
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(selectList: MutableList<LocalMedia>) {
                    when {
                        selectList.size == 1 -> {
                            val mMedia = selectList[0]
                            if (mMedia != null) {
                                when (type) {
                                    0 -> {
                                        imagePath1 = if (TextUtils.isEmpty(mMedia.cutPath)) {
                                            mMedia.compressPath
                                        } else {
                                            mMedia.cutPath
                                        }

                                        if (TextUtils.isEmpty(imagePath1)) {
                                            showShortMsg("图片选择异常")
                                        } else {
                                            showLoading2()
                                            imageUploadViewModel.uploadImage(File(imagePath1), "4")
                                        }
                                    }
                                    1 -> {
                                        imagePath2 = if (TextUtils.isEmpty(mMedia.cutPath)) {
                                            mMedia.compressPath
                                        } else {
                                            mMedia.cutPath
                                        }

                                        if (TextUtils.isEmpty(imagePath2)) {
                                            showShortMsg("图片选择异常")
                                        } else {
                                            showLoading2()
                                            imageUploadViewModel.uploadImage(File(imagePath2), "4")
                                        }
                                    }
                                    2 -> {
                                        imagePath3 = if (TextUtils.isEmpty(mMedia.cutPath)) {
                                            mMedia.compressPath
                                        } else {
                                            mMedia.cutPath
                                        }

                                        if (TextUtils.isEmpty(imagePath3)) {
                                            showShortMsg("图片选择异常")
                                        } else {
                                            showLoading2()
                                            imageUploadViewModel.uploadImage(File(imagePath3), "4")
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onCancel() {

                }

            })
    }
    /**
     * Creates a public question under termid BZ with the trimmed text, the uploaded picture paths
     * and the current pay channel. The reply opens the pay dialog through the QA observer.
     */
    private fun createQA(p: MutableList<String>) {
        val param = hashMapOf<String, Any>()
        param["termid"] = "BZ"
        param["content"] = requireView().findViewById<MyEditText>(R.id.mEtAliAccount).text.toString().trim()
        param["picture"] = p
        param["cid"] = "0"
        param["ccid"] = "0"
        param["channel"] = MyConstants.PAY_CHANNEL
        param["type"] = "1"
        param["isopen"] = 1

        qaViewModel.createTopicDetails(param)
    }

    /**
     * Attaches every click and text listener of the form. It runs once after initView and reads
     * lists filled by init, such as lyList and colorList.
     */
    private fun initListener() {
        if (g_SHOW_ZYWNL) {
            requireView().findViewById<ImageView>(R.id.iv_zhiyin).visible()
        }
        requireView().findViewById<ImageView>(R.id.iv_zhiyin).singleClickListener {
            g_SHOW_ZYWNL = false
            requireView().findViewById<ImageView>(R.id.iv_zhiyin).gone()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_search).singleClickListener {
            ActivityUtils.startActivity(
                Intent(
                    mActivity,
                    SearchInAppActivity::class.java
                )
                    .putExtra(
                        "search_word",
                        requireView().findViewById<TextView>(R.id.tvSearchHint).text
                    )
            )
        }
        requireView().findViewById<ImageView>(R.id.iv_wannianli).singleClickListener(block = OpenCalendarA)
        requireView().findViewById<MyLinearLayout>(R.id.ll_current_time)
            .singleClickListener(block = OpenCalendarB)

        requireView().findViewById<MyLinearLayout>(R.id.mLlJilu).singleClickListener {
            mActivity.jump2NextPage("30")
        }
        requireView().findViewById<LinearLayout>(R.id.ll_change_time)
            .singleClickListener(block = TimePickerClickListener(this))

        requireView().findViewById<ImageView>(R.id.iv_go_rl).singleClickListener(block = OpenCalendarC)

        requireView().findViewById<MyTextView>(R.id.mTvLYCheckYao1).setOnClickListener {
            switchLYYao(1)
        }
        requireView().findViewById<MyTextView>(R.id.mTvLYCheckYao2).setOnClickListener {
            switchLYYao(2)
        }
        requireView().findViewById<MyTextView>(R.id.mTvLYCheckYao3).setOnClickListener {
            switchLYYao(3)
        }
        requireView().findViewById<MyTextView>(R.id.mTvLYCheckYao4).setOnClickListener {
            switchLYYao(4)
        }
        requireView().findViewById<MyTextView>(R.id.mTvMHCheckYao1).setOnClickListener {
            switchMHYao(1)
        }
        requireView().findViewById<MyTextView>(R.id.mTvMHCheckYao2).setOnClickListener {
            switchMHYao(2)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlLYCheckYao).setOnClickListener {
            requireView().findViewById<MyFrameLayout>(R.id.mFlLYCheckYao).gone()
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlMHCheckYao).setOnClickListener {
            requireView().findViewById<MyFrameLayout>(R.id.mFlMHCheckYao).gone()
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlCheckPlateLayout).singleClickListener {
            requireView().findViewById<MyFrameLayout>(R.id.mFlCheckPlateLayout)
                .gone()
        }

        requireView().findViewById<MyEditText>(R.id.mEtAliAccount).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            // The counter shows the trimmed length over 30. For example, two leading spaces plus
            // abc shows 3/30.
            override fun afterTextChanged(editable: Editable?) {
                val mContent =
                    requireView().findViewById<MyEditText>(R.id.mEtAliAccount).text.toString()
                val tvHwTwtCount =
                    requireView().findViewById<MyTextView>(R.id.mTvHwTwtCount)
                tvHwTwtCount.text = "${mContent.trim().length}/30"
            }
        })

        // Requires login and non-blank text, then sends only the slots that have finished
        // uploading. For example, if slots one and three uploaded, the list has two paths.
        requireView().findViewById<MyTextView>(R.id.mTvPay)?.singleClickListener {
            //判断是否登陆
            if (needLoginIISuccessCallback()) return@singleClickListener

            KeyboardUtils.hideSoftInput(mActivity)
            val mContent =
                requireView().findViewById<MyEditText>(R.id.mEtAliAccount).text.toString()
            if (TextUtils.isEmpty(mContent.trim())) {
                ToastUtils.showShort("请输入问答内容")
                return@singleClickListener
            }
            val mListPath = ArrayList<String?>()
            if (!TextUtils.isEmpty(netWorkImagePath1)) {
                mListPath.add(netWorkImagePath1)
            }
            if (!TextUtils.isEmpty(netWorkImagePath2)) {
                mListPath.add(netWorkImagePath2)
            }
            if (!TextUtils.isEmpty(netWorkImagePath3)) {
                mListPath.add(netWorkImagePath3)
            }
            createQA(mListPath.filterNotNull().toMutableList())
        }
        requireView().findViewById<MyImageView>(R.id.mIvAddPic1)?.singleClickListener {
            extracted(0)
        }
        requireView().findViewById<MyImageView>(R.id.mIvAddPic2)?.singleClickListener {
            extracted(1)
        }
        requireView().findViewById<MyImageView>(R.id.mIvAddPic3)?.singleClickListener {
            extracted(2)
        }
        requireView().findViewById<MyImageView>(R.id.mIvDeletePic1)
            ?.singleClickListener {
                imagePath1 = ""
                netWorkImagePath1 = ""
                requireView().findViewById<MyImageView>(R.id.mIvAddPic1)
                    .setImageResource(R.mipmap.hd_ft_zp)
                showDeleteLayout()
            }
        requireView().findViewById<MyImageView>(R.id.mIvDeletePic2)
            ?.singleClickListener {
                imagePath2 = ""
                netWorkImagePath2 = ""
                requireView().findViewById<MyImageView>(R.id.mIvAddPic2)
                    .setImageResource(R.mipmap.hd_ft_zp)
                showDeleteLayout()
            }
        requireView().findViewById<MyImageView>(R.id.mIvDeletePic3)
            ?.singleClickListener {
                imagePath3 = ""
                netWorkImagePath3 = ""
                requireView().findViewById<MyImageView>(R.id.mIvAddPic3)
                    .setImageResource(R.mipmap.hd_ft_zp)
                showDeleteLayout()
            }
        // Toggles the picture row and mirrors the state in the button's selected flag.
        requireView().findViewById<MyLinearLayout>(R.id.mLlAddPic)
            .setOnClickListener {
                mBolAddPic = !mBolAddPic
                requireView().findViewById<MyImageView>(R.id.mIvAddPic)
                    .isSelected = mBolAddPic
                // Picture layout is visible (0) while adding pictures is on, otherwise gone (8)
                val addPicVisibility: BooleanExt<Int> = if (mBolAddPic) Success(0) else OtherWise
                requireView().findViewById<MyFrameLayout>(R.id.mFlAddPicLayout).visibility =
                    when (addPicVisibility) {
                        is Success -> addPicVisibility.data
                        OtherWise -> 8
                    }
            }
        requireView().findViewById<MyTextView>(R.id.mTvHwStartCxBtn)
            .singleClickListener {
                startHwPaiPan()
            }
        // Clears hasPostHwData before calling switchHwLayout, so the start form, not the old
        // result, is shown, and the report tab returns to 0.
        requireView().findViewById<MyTextView>(R.id.mTvHwReStartCxBtn)
            .singleClickListener {
                hasPostHwData = false
                switchHwLayout(0)
                switchTypeIndex(0)
                requireView().findViewById<MyScrollView>(R.id.mHomeScrollView)
                    .scrollTo(0, 0)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mHwWxBtnLeft1)
            .setOnClickListener {
                switchHwLayout(0)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mHwWxBtnRight).setOnClickListener {
            if (needLoginIISuccessCallback()) return@setOnClickListener
            (mActivity as MainActivity).clickButton1()
        }
        requireView().findViewById<ImageView>(R.id.iv_home_add).singleClickListener(block = AddIconClickListener(this))

        requireView().findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).singleClickListener {
            checkPlateBean = null
            requireView().findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).gone()
        }
        requireView().findViewById<MyTextView>(R.id.mTvCancel).singleClickListener {
            checkPlateBean = null
            requireView().findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).gone()
        }
        // Sends the delete request only while a plate is selected. Closing the dialog is left to
        // the reply.
        requireView().findViewById<MyTextView>(R.id.mTvSure12).singleClickListener {
            if (checkPlateBean != null) {
                val mapUsers = HashMap<String, String>()
                mapUsers["plid"] = checkPlateBean?.PLID.toString()
                plateViewModel.deletePlateItem(mapUsers)
            }
        }

        requireView().findViewById<MyLinearLayout>(R.id.moreBdView)
            .setOnClickListener(ScanMoreClickListener)

        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_1)
            .singleClickListener {
                switchPaiPan(true)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_5)
            .singleClickListener {
                switchPaiPan(false)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlOpenSs).setOnClickListener {
            requireView().findViewById<ConstraintLayout>(R.id.mCLss)
                .visibility = View.VISIBLE
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlss1).setOnClickListener {
            requireView().findViewById<ConstraintLayout>(R.id.mCLss)
                .visibility = View.GONE
        }
        requireView().findViewById<MyTextView>(R.id.mTvNotice)?.singleClickListener {
            startWebViewActivity(mActivity as Context, mHomeData?.notice?.linkURL)
        }

        requireView().findViewById<MyLinearLayout>(R.id.mLlPan1)
            .singleNormalClickListener(onPanClickListener)
        requireView().findViewById<MyLinearLayout>(R.id.mLlPan2)
            .singleNormalClickListener(onPanClickListener)
        requireView().findViewById<MyLinearLayout>(R.id.mLlPan3)
            .singleNormalClickListener(onPanClickListener)
        requireView().findViewById<MyLinearLayout>(R.id.mLlPan4)
            .singleNormalClickListener(onPanClickListener)
        requireView().findViewById<MyLinearLayout>(R.id.mLlPan5)
            .singleNormalClickListener(onPanClickListener)
        requireView().findViewById<MyLinearLayout>(R.id.mLlPan6)
            .singleNormalClickListener(onPanClickListener)
        requireView().findViewById<MyLinearLayout>(R.id.mLlPan7)
            .singleNormalClickListener(onPanClickListener)
        requireView().findViewById<MyLinearLayout>(R.id.mLlStartSure)
        ?.singleClickListener {
            startPaiPan(true, false)
        }

        // With isAuditSwitch true, this tab opens the question bank through MainActivity.
        // Otherwise it opens the master section, and both require login first.
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_2)
            .setOnClickListener {
                if (needLoginIISuccessCallback()) return@setOnClickListener
                if (isAuditSwitch()) {
                    (mActivity as MainActivity).goQuestionBankFragment()
                } else {
                    switchMasterList(true)
                }
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_6)
            .setOnClickListener {
                switchMasterList(false)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_3)
            .setOnClickListener {
                if (needLoginIISuccessCallback()) return@setOnClickListener
                switchBdList(true)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_7)
            .setOnClickListener {
                switchBdList(false)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_4)
            .setOnClickListener {
                if (needLoginIISuccessCallback()) return@setOnClickListener
                switchRoomList(true)
                getPlateList(false)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_8)
            .setOnClickListener {
                switchRoomList(false)
            }

        requireView().findViewById<MyLinearLayout>(R.id.mLlCloseJh)
            .singleNormalClickListener(onStudyClickListener)
        requireView().findViewById<MyImageView>(R.id.mIvTemp1)
            .singleNormalClickListener(onStudyClickListener)
        requireView().findViewById<NoSpaceTextView>(R.id.mTvSZ)
            .singleNormalClickListener(onStudyClickListener)

        requireView().findViewById<MyTextView>(R.id.mTvQPType1)
            .singleNormalClickListener(onQPSettingClickListener)
        requireView().findViewById<MyTextView>(R.id.mTvQPType2)
            .singleNormalClickListener(onQPSettingClickListener)
        requireView().findViewById<MyTextView>(R.id.mTvQPType3)
            .singleNormalClickListener(onQPSettingClickListener)

        requireView().findViewById<MyTextView>(R.id.mTvLBSetting1)
            .singleNormalClickListener(onLBSettingClickListener)
        requireView().findViewById<MyTextView>(R.id.mTvLBSetting2)
            .singleNormalClickListener(onLBSettingClickListener)
        requireView().findViewById<MyTextView>(R.id.mTvLBSetting3)
            .singleNormalClickListener(onLBSettingClickListener)
        requireView().findViewById<MyTextView>(R.id.mTvLBSetting4)
            .singleNormalClickListener(onLBSettingClickListener)
        requireView().findViewById<MyTextView>(R.id.mTvLBSetting5)
            .singleNormalClickListener(onLBSettingClickListener)

        requireView().findViewById<MyTextView>(R.id.mTvMHSetting1)
            .singleNormalClickListener(onMHSettingClickListener)
        requireView().findViewById<MyTextView>(R.id.mTvMHSetting2)
            .singleNormalClickListener(onMHSettingClickListener)
        requireView().findViewById<MyTextView>(R.id.mTvMHSetting3)
            .singleNormalClickListener(onMHSettingClickListener)
        requireView().findViewById<MyTextView>(R.id.mTvMHSetting4)
            .singleNormalClickListener(onMHSettingClickListener)
        requireView().findViewById<MyTextView>(R.id.mTvMHSetting5)
            .singleNormalClickListener(onMHSettingClickListener)
        requireView().findViewById<MyTextView>(R.id.mTvMHSetting6)
            .singleNormalClickListener(onMHSettingClickListener)

        // Resets the coin shake: the counter goes back to 1, spinning stops, the prompt text
        // returns, and all six coin lines are cleared to 未选择 in the grey of colorList[0].
        requireView().findViewById<MyImageView>(R.id.mLyPlateClear)
            .setOnClickListener {
                clickNum = 1
                rollBol = false
                endRotation()
                requireView().findViewById<MyTextView>(R.id.mTvClickNum)
                    .text = "点击开始摇卦"
                lyClick1 = 0
                lyClick2 = 0
                lyClick3 = 0
                lyClick4 = 0
                lyClick5 = 0
                lyClick6 = 0
                requireView().findViewById<MyTextView>(R.id.mTvBo1).text = "未选择"
                requireView().findViewById<MyTextView>(R.id.mTvBo1)
                    .setTextColor(Color.parseColor(colorList[0]))
                requireView().findViewById<MyTextView>(R.id.mTvBo2).text = "未选择"
                requireView().findViewById<MyTextView>(R.id.mTvBo2)
                    .setTextColor(Color.parseColor(colorList[0]))
                requireView().findViewById<MyTextView>(R.id.mTvBo3).text = "未选择"
                requireView().findViewById<MyTextView>(R.id.mTvBo3)
                    .setTextColor(Color.parseColor(colorList[0]))
                requireView().findViewById<MyTextView>(R.id.mTvBo4).text = "未选择"
                requireView().findViewById<MyTextView>(R.id.mTvBo4)
                    .setTextColor(Color.parseColor(colorList[0]))
                requireView().findViewById<MyTextView>(R.id.mTvBo5).text = "未选择"
                requireView().findViewById<MyTextView>(R.id.mTvBo5)
                    .setTextColor(Color.parseColor(colorList[0]))
                requireView().findViewById<MyTextView>(R.id.mTvBo6).text = "未选择"
                requireView().findViewById<MyTextView>(R.id.mTvBo6)
                    .setTextColor(Color.parseColor(colorList[0]))
            }
        // Two-step coin shake. While idle with clickNum below 7, a tap raises clickNum and starts
        // the coins. While spinning, a tap stops them and records line clickNum - 1. For example,
        // the first stop with clickNum 2 fills line one. After line six, when clickNum is 7, the
        // label reads 再摇一次, and the next tap resets everything to the first throw.
        requireView().findViewById<MyTextView>(R.id.mTvClickNum)
            .setOnClickListener {
                if (rollBol) {
                    if (clickNum >= 7) {
                        requireView().findViewById<MyTextView>(R.id.mTvClickNum)
                            .text = "再摇一次"
                        showShortMsg("已完成")
                    } else {
                        requireView().findViewById<MyTextView>(R.id.mTvClickNum)
                            .text = "点击第${clickNum}次"
                    }
                    rollBol = false
                    endRotation()
                    // The random value covers 1 to 4 only, so a recorded line is never 0 (unset).
                    // It indexes both lyList and colorList, and setImageLiuYaoBg shows a coin face
                    // that matches it.
                    val mNum = (1..4).random()
                    when (clickNum) {
                        2 -> {
                            lyClick1 = mNum
                            requireView().findViewById<MyTextView>(R.id.mTvBo1).text =
                                lyList[lyClick1]
                            requireView().findViewById<MyTextView>(R.id.mTvBo1)
                                .setTextColor(Color.parseColor(colorList[lyClick1]))
                            setImageLiuYaoBg(lyClick1)
                        }
                        3 -> {
                            lyClick2 = mNum
                            requireView().findViewById<MyTextView>(R.id.mTvBo2).text =
                                lyList[lyClick2]
                            requireView().findViewById<MyTextView>(R.id.mTvBo2)
                                .setTextColor(Color.parseColor(colorList[lyClick2]))
                            setImageLiuYaoBg(lyClick2)
                        }
                        4 -> {
                            lyClick3 = mNum
                            requireView().findViewById<MyTextView>(R.id.mTvBo3).text =
                                lyList[lyClick3]
                            requireView().findViewById<MyTextView>(R.id.mTvBo3)
                                .setTextColor(Color.parseColor(colorList[lyClick3]))
                            setImageLiuYaoBg(lyClick3)
                        }
                        5 -> {
                            lyClick4 = mNum
                            requireView().findViewById<MyTextView>(R.id.mTvBo4).text =
                                lyList[lyClick4]
                            requireView().findViewById<MyTextView>(R.id.mTvBo4)
                                .setTextColor(Color.parseColor(colorList[lyClick4]))
                            setImageLiuYaoBg(lyClick4)
                        }
                        6 -> {
                            lyClick5 = mNum
                            requireView().findViewById<MyTextView>(R.id.mTvBo5).text =
                                lyList[lyClick5]
                            requireView().findViewById<MyTextView>(R.id.mTvBo5)
                                .setTextColor(Color.parseColor(colorList[lyClick5]))
                            setImageLiuYaoBg(lyClick5)
                        }
                        7 -> {
                            lyClick6 = mNum
                            requireView().findViewById<MyTextView>(R.id.mTvBo6).text =
                                lyList[lyClick6]
                            requireView().findViewById<MyTextView>(R.id.mTvBo6)
                                .setTextColor(Color.parseColor(colorList[lyClick6]))
                            setImageLiuYaoBg(lyClick6)
                        }
                    }
                } else {
                    if (clickNum < 7) {
                        clickNum += 1
                        requireView().findViewById<MyTextView>(R.id.mTvClickNum)
                            .text = "停止"
                        rollBol = true
                        startRotation()
                    } else {
                        clickNum = 1
                        requireView().findViewById<MyTextView>(R.id.mTvClickNum)
                            .text = "点击第1次"
                        lyClick1 = 0
                        lyClick2 = 0
                        lyClick3 = 0
                        lyClick4 = 0
                        lyClick5 = 0
                        lyClick6 = 0
                        requireView().findViewById<MyTextView>(R.id.mTvBo1).text = "未选择"
                        requireView().findViewById<MyTextView>(R.id.mTvBo1)
                            .setTextColor(Color.parseColor(colorList[0]))
                        requireView().findViewById<MyTextView>(R.id.mTvBo2).text = "未选择"
                        requireView().findViewById<MyTextView>(R.id.mTvBo2)
                            .setTextColor(Color.parseColor(colorList[0]))
                        requireView().findViewById<MyTextView>(R.id.mTvBo3).text = "未选择"
                        requireView().findViewById<MyTextView>(R.id.mTvBo3)
                            .setTextColor(Color.parseColor(colorList[0]))
                        requireView().findViewById<MyTextView>(R.id.mTvBo4).text = "未选择"
                        requireView().findViewById<MyTextView>(R.id.mTvBo4)
                            .setTextColor(Color.parseColor(colorList[0]))
                        requireView().findViewById<MyTextView>(R.id.mTvBo5).text = "未选择"
                        requireView().findViewById<MyTextView>(R.id.mTvBo5)
                            .setTextColor(Color.parseColor(colorList[0]))
                        requireView().findViewById<MyTextView>(R.id.mTvBo6).text = "未选择"
                        requireView().findViewById<MyTextView>(R.id.mTvBo6)
                            .setTextColor(Color.parseColor(colorList[0]))
                    }
                }
            }
        // The three buttons map to zhouye values 2, 1 and 0 from left to right.
        requireView().findViewById<MyTextView>(R.id.mTvLRType1)
            .setOnClickListener {
                switchLRType(2)
            }
        requireView().findViewById<MyTextView>(R.id.mTvLRType2)
            .setOnClickListener {
                switchLRType(1)
            }
        requireView().findViewById<MyTextView>(R.id.mTvLRType3)
            .setOnClickListener {
                switchLRType(0)
            }
        // Same left-to-right mapping for panel 7: 2, 1, 0.
        requireView().findViewById<MyTextView>(R.id.mTvJKJType1)
            .setOnClickListener {
                switchJKJType(2)
            }
        requireView().findViewById<MyTextView>(R.id.mTvJKJType2)
            .setOnClickListener {
                switchJKJType(1)
            }
        requireView().findViewById<MyTextView>(R.id.mTvJKJType3)
            .setOnClickListener {
                switchJKJType(0)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlBoyCheck)
            .setOnClickListener { switchSex(1) }
        requireView().findViewById<MyLinearLayout>(R.id.mLlHwBoyCheck)
            .setOnClickListener { switchHwSex(1) }
        requireView().findViewById<MyLinearLayout>(R.id.mLlGirlCheck)
            .setOnClickListener { switchSex(2) }
        requireView().findViewById<MyLinearLayout>(R.id.mLlHwGirlCheck)
            .setOnClickListener { switchHwSex(2) }

        requireView().findViewById<MyLinearLayout>(R.id.mLlPanFa1)
            .setOnClickListener { switchPanFa(1) }
        requireView().findViewById<MyLinearLayout>(R.id.mLlPanFa2)
            .setOnClickListener { switchPanFa(0) }
        requireView().findViewById<MyLinearLayout>(R.id.mLlPanFa3)
            .setOnClickListener { switchPanFa(2) }

        requireView().findViewById<MyLinearLayout>(R.id.mLlFPSetting1)
            .setOnClickListener { switchFPSetting(1) }
        requireView().findViewById<MyLinearLayout>(R.id.mLlFPSetting2)
            .setOnClickListener { switchFPSetting(2) }

        requireView().findViewById<MyLinearLayout>(R.id.mLlSaveList)
            .setOnClickListener {
                switchSaveList(!checkSave)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlHwSaveList)
            .setOnClickListener {
                switchHwSaveList(!checkHwSave)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlUse)
            .setOnClickListener {
                switchUse(!checkUse)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlHwUse)
            .setOnClickListener {
                switchHwUse(!checkHwUse)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlCheckTrueSun)
            .setOnClickListener {
                switchTrueSun(!checkTrueSun)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlCheckDB)
            .setOnClickListener {
                switchDB(!checkDB)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlCheckMHDouble)
            .setOnClickListener {
                switchMHDouble(!checkMHDouble)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlCheckMHSingle)
            .setOnClickListener {
                switchMHSingle(!checkMHSingle)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlCheckRankYear)
            .setOnClickListener {
                switchRankYear(!checkRankYear)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlGRStyle1)
            .setOnClickListener {
                // These guards skip the switch when the tapped option is already chosen, which
                // keeps the pairs behaving as radio buttons.
                if (checkGRStyle) return@setOnClickListener
                switchGRStyle(true)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlGRStyle2)
            .setOnClickListener {
                if (!checkGRStyle) return@setOnClickListener
                switchGRStyle(false)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlSCStyle1)
            .setOnClickListener {
                if (checkSCStyle) return@setOnClickListener
                switchSCStyle(true)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlSCStyle2)
            .setOnClickListener {
                if (!checkSCStyle) return@setOnClickListener
                switchSCStyle(false)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlHJStyle1)
            .setOnClickListener {
                if (checkHJStyle) return@setOnClickListener
                switchHJStyle(true)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlHJStyle2)
            .setOnClickListener {
                if (!checkHJStyle) return@setOnClickListener
                switchHJStyle(false)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlTHStyle1)
            .setOnClickListener {
                if (checkTHStyle) return@setOnClickListener
                switchTHStyle(true)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlTHStyle2)
            .setOnClickListener {
                if (!checkTHStyle) return@setOnClickListener
                switchTHStyle(false)
            }

        requireView().findViewById<MyLinearLayout>(R.id.mLlDFZStyle)
            .singleClickListener(block = DfValueOptionsClickListener(this))
        requireView().findViewById<MyLinearLayout>(R.id.mLlDFStyle)
            .singleClickListener(block = DfStylePickerClick(this))
        requireView().findViewById<MyLinearLayout>(R.id.mLlNLYear)
            .singleClickListener(block = YearPickerClick(this))

        requireView().findViewById<MyLinearLayout>(R.id.mLlChoseAddress)
            .singleClickListener(block = AddressPickerClick(this))
        requireView().findViewById<MyLinearLayout>(R.id.mLlHwChoseAddress)
            .singleClickListener(block = HwAddressPickerClick(this))
        requireView().findViewById<MyTextView>(R.id.mTvCheckAddress)
            .singleClickListener(block = AreaPickerClick(this))

        requireView().findViewById<MyLinearLayout>(R.id.mLlBirthLayout)
            .singleClickListener(block = BirthPickerClick(this))
        requireView().findViewById<MyLinearLayout>(R.id.mLlHwBirthLayout)
            .singleClickListener(block = PvTimeClickListener(this))

        requireView().findViewById<MyLinearLayout>(R.id.mLlQPTime)
            .singleClickListener(block = QpTimeClickHandler(this))

        requireView().findViewById<MyFrameLayout>(R.id.mFlBo11)
            .singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mFlBo21)
            .singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mFlBo31)
            .singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mFlBo41)
            .singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mFlBo51)
            .singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mFlBo61)
            .singleNormalClickListener(onLYItemClickListener)

        requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo1)
            .singleNormalClickListener(onLYItemClickListener)

        requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo2)
            .singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo3)
            .singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo4)
            .singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo5)
            .singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo6)
            .singleNormalClickListener(onLYItemClickListener)

        requireView().findViewById<MyLinearLayout>(R.id.mLlNameFZ)
            ?.singleClickListener {
                mTeamWindow?.showAsDropDown(
                    requireView().findViewById<MyLinearLayout>(R.id.mLlNameFZ),
                    0,
                    getDp(2)
                )
            }

        requireView().findViewById<MyLinearLayout>(R.id.mLlHwNameFZ)
            ?.singleClickListener {
                mTeamWindow?.showAsDropDown(
                    requireView().findViewById<MyLinearLayout>(R.id.mLlHwNameFZ),
                    0,
                    getDp(2)
                )
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlHePlate)
            ?.singleClickListener {
                ActivityUtils.startActivity(Intent(mActivity, EightCharHPActivity::class.java))
            }
        // Charts the current moment immediately: nsBean becomes now and newNsBean is cleared, so
        // startPaiPan(false, true) skips validation and posts save 0.
        requireView().findViewById<MyLinearLayout>(R.id.mLlNowSZ)
            ?.singleClickListener {
                nsBean = MyTimeUtils.getTimeByDate(Date(), false)
                newNsBean = null
                startPaiPan(false,true)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlNowZW)
            ?.singleClickListener {
                nsBean = MyTimeUtils.getTimeByDate(Date(), false)
                newNsBean = null
                startPaiPan(false,true)
            }
        // Opens the chart settings for the current panel, passing its index and mPanName. mPanName
        // is lateinit and set in initView.
        requireView().findViewById<MyLinearLayout>(R.id.mLlPlateSet)
            ?.singleClickListener {
                ActivityUtils.startActivity(
                    Intent(
                        mActivity,
                        PlateSettingActivity::class.java
                    ).putExtra("data", TransBean().apply{
                        aValue = mPanIndex.toString()
                        bValue = mPanName.toString()
                    })
                )
            }

        requireView().findViewById<MyLinearLayout>(R.id.mLlCourse)
            ?.singleClickListener {
                if (needLoginIISuccessCallback()) return@singleClickListener
                ActivityUtils.startActivity(
                    Intent(
                        mActivity,
                        CourseListActivity::class.java
                    ).putExtra("data", TransBean().apply {
                        aValue = "0"
                    })
                )
            }

        // Each tap on an unchosen moving line selects it. Tapping the current one changes nothing,
        // so a moving line cannot be cleared once set.
        requireView().findViewById<MyLinearLayout>(R.id.mLlMHBoSetting1)
            .setOnClickListener {
                if (mhBoSettingIndex != 1) switchMHBoSettingIndex(1)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlMHBoSetting2)
            .setOnClickListener {
                if (mhBoSettingIndex != 2) switchMHBoSettingIndex(2)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlMHBoSetting3)
            .setOnClickListener {
                if (mhBoSettingIndex != 3) switchMHBoSettingIndex(3)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlMHBoSetting4)
            .setOnClickListener {
                if (mhBoSettingIndex != 4) switchMHBoSettingIndex(4)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlMHBoSetting5)
            .setOnClickListener {
                if (mhBoSettingIndex != 5) switchMHBoSettingIndex(5)
            }

        requireView().findViewById<MyLinearLayout>(R.id.mLlMHBoSetting6)
            .setOnClickListener {
                if (mhBoSettingIndex != 6) switchMHBoSettingIndex(6)
            }
    }

    // 根据 lyClick 决定三枚硬币各自停在哪一面
    private fun setImageLiuYaoBg(lyClick: Int){
        // Values 1 and 2 pick at random one of three placements that have two true and one false,
        // or one true and two false. Value 3 is all false, and 4 and any other value are all true.
        val (coin1, coin2, coin3) = when (lyClick) {
            1 -> {
                val id = (1..3).random()
                if (id == 1) {
                    Triple(
                        true,
                        true,
                        false
                    )
                } else if (id == 2) {
                    Triple(
                        false,
                        true,
                        true
                    )
                } else {
                    Triple(
                        true,
                        false,
                        true
                    )
                }
            }
            2 -> {
                val id = (1..3).random()
                if (id == 1) {
                    Triple(
                        false,
                        false,
                        true
                    )
                } else if (id == 2) {
                    Triple(
                        true,
                        false,
                        false
                    )
                } else {
                    Triple(
                        false,
                        true,
                        false
                    )
                }
            }
            3 -> {
                Triple(
                    false,
                    false,
                    false
                )
            }
            4 -> {
                Triple(
                    true,
                    true,
                    true
                )
            }
            else -> {
                Triple(
                    true,
                    true,
                    true
                )
            }
        }
        requireView().findViewById<CoinView>(R.id.mIvGua1).stopRotate(coin1)
        requireView().findViewById<CoinView>(R.id.mIvGua2).stopRotate(coin2)
        requireView().findViewById<CoinView>(R.id.mIvGua3).stopRotate(coin3)
    }
    /**
     * Opens the gallery straight away when both storage permissions are granted. Otherwise it
     * shows the permission dialog, whose callback opens the gallery for the same slot.
     */
    private fun extracted(type: Int) {
        val permission = android.Manifest.permission.READ_EXTERNAL_STORAGE
        val readGranted = ContextCompat.checkSelfPermission(mActivity,permission) == PackageManager.PERMISSION_GRANTED
        val permission2 = android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        val writeGranted = ContextCompat.checkSelfPermission(mActivity,permission2) == PackageManager.PERMISSION_GRANTED

        //权限是否开启 readGranted && writeGranted
        if (readGranted && writeGranted) {
            checkPicFromLocal(type)
        } else {
            val list = ArrayList<String>()
            list.add("内存读取及写入权限")
            mActivity.showPermissionDialog(
                list,
                "选择图片"
            ) {
                checkPicFromLocal(type)
            }
        }
    }
    /**
     * Index 0 shows the first step, where hasPostHwData chooses between the start form and the
     * result. Index 1 shows the second step's header, buttons and form. Each view belongs to
     * exactly one of these states.
     */
    internal fun switchHwLayout(index: Int){
        requireView().findViewById<View>(R.id.mHwWxBgView)
            .setBackgroundResource(if(index==0) R.drawable.shape_hw_home_pan_3_bg else R.drawable.shape_hw_home_pan_7_bg)
        requireView().findViewById<MyLinearLayout>(R.id.mHwWxTop1).visibility = if(index==0) View.VISIBLE else View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mHwWxBtnLeft).visibility = if(index==0) View.VISIBLE else View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mHwWxBtnRight).visibility = if(index==0) View.VISIBLE else View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mLlHwCwxStartLayout).visibility = if(index==0&&!hasPostHwData) View.VISIBLE else View.GONE
        requireView().findViewById<MyTextView>(R.id.mTvHwStartCxBtn).visibility = if(index==0&&!hasPostHwData) View.VISIBLE else View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mLlHwCwxResultLayout).visibility = if(index==0&&hasPostHwData) View.VISIBLE else View.GONE
        requireView().findViewById<MyTextView>(R.id.mTvHwReStartCxBtn).visibility = if(index==0&&hasPostHwData) View.VISIBLE else View.GONE

        requireView().findViewById<MyLinearLayout>(R.id.mHwWxTop2).visibility = if(index==1) View.VISIBLE else View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mHwWxBtnLeft1).visibility = if(index==1) View.VISIBLE else View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mHwWxBtnRight1).visibility = if(index==1) View.VISIBLE else View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mLlHwTwtStartLayout).visibility = if(index==1) View.VISIBLE else View.GONE

    }

    private fun startHwPaiPan() {
        // Requires login and a birth time, plus a birth area when checkHwUse is on. It then builds
        // a GET query string and a set parameter and hands both to startEightCharPlateAndSet.
        if(needLoginIISuccessCallback()) return
        val plateBean = PlatePostBean()
        plateBean.fromHome = 0
        val name = requireView().findViewById<MyEditText>(R.id.mEtHwName).text.toString().trim()
        if (nsBean == null && newNsBean == null) {
            showShortMsg("请选择生辰")
        } else if (checkHwUse && TextUtils.isEmpty(addressHwStr)) {

            showShortMsg("请选择出生地区")
        } else {
            plateBean.plateType = 0
            plateBean.name = name
            plateBean.usex = checkHwSex
            if(newNsBean!=null){
                plateBean.gl_birthday =newNsBean!!.submitCalendarString.toString()
                plateBean.datetype = scIsNong
                plateBean.ifrun = scIsRun
            }else if(nsBean!=null){
                plateBean.gl_birthday =nsBean!!.submitCalendarString.toString()
                plateBean.datetype = 0
            }
            plateBean.save = if (checkHwSave) 1 else 0
            plateBean.zty = if (checkHwUse) 1 else 0
            plateBean.kindid = kindid
            plateBean.plid = plid
            try {
                // Splits pid,sid,cid. Fewer than three parts throws at the missing index, and the
                // empty catch keeps whatever was already assigned. For example, a,b sets pid and
                // sid only.
                if(addressHwStr.contains(",")){
                    val split = addressHwStr.split(",")
                    plateBean.pid =split[0]
                    plateBean.sid =split[1]
                    plateBean.cid =split[2]
                }
            }catch (e:Exception){}
            // The query is built by hand: name and area are URL-encoded, while the other fields
            // are appended as their text, so an unset field appears as the word null. ifrun is
            // added only for datetype 1, and tp is always empty.
            var urlTest = "https://api.plate-server.example/index.php/Paipan/Bazi/index?gl_birthday=" + plateBean.gl_birthday
            urlTest+= "&name=" + URLEncoder.encode(plateBean.name.toString(), "UTF-8")
            urlTest+="&usex=" + plateBean.usex
            urlTest+="&datetype="+ plateBean.datetype
            if(plateBean.datetype==1){
                urlTest+="&ifrun="+ plateBean.ifrun
            }
            urlTest+="&zty="+ plateBean.zty
            urlTest+="&area="+ URLEncoder.encode(plateBean.area, "UTF-8")
            urlTest+="&pid="+ plateBean.pid
            urlTest+="&sid="+ plateBean.sid
            urlTest+="&cid="+ plateBean.cid
            urlTest+="&save="+ plateBean.save
            urlTest+="&kindid="+ plateBean.kindid
            val urlTest2 = "&tp="
            urlTest+=urlTest2
            val urlTest3 = "&yly="+ plateBean.yly
            urlTest +=urlTest3
            val urlTest4 = "&ylm="+ plateBean.ylm
            urlTest +=urlTest4
            val urlTest5 = "&ylr="+ plateBean.ylr
            urlTest +=urlTest5
            val urlTest6= "&plid="+ plateBean.plid
            urlTest +=urlTest6
            val urlTest7= "&glshengri="+ plateBean.glshengri
            urlTest +=urlTest7

            // Worked example: with entries A shown, B shown with value x, B shown with value y,
            // and C hidden, the post is A=1, B=x and B=y, and C is left out. An empty G_EC_SET
            // sends an empty set.
            var set = ""
            if(!TextUtils.isEmpty(getG_EC_SET())){
                val saveSetList = GsonUtils.fromJson<ArrayList<SaveSettingItemBean>>(getG_EC_SET(),object :
                    TypeToken<ArrayList<SaveSettingItemBean>>() {}.type)
                val savePost = ArrayList<SaveSettingItemPostBean>()
                if (saveSetList.isNotEmpty()){
                    // 名称唯一的项按 "1" 提交，名称重复的项提交其自身的值
                    saveSetList.forEach {
                        val index = saveSetList.count { saveItemTemp->
                            TextUtils.equals(it.name,saveItemTemp.name)
                        }
                        if(index==1){
                            if(TextUtils.equals("1",it.show)){
                                val mSaveSetPostItem = SaveSettingItemPostBean()
                                mSaveSetPostItem.name =it.name
                                mSaveSetPostItem.value ="1"
                                savePost.add(mSaveSetPostItem)
                            }
                        }else if(index>1){
                            if(TextUtils.equals("1",it.show)){
                                val mSaveSetPostItem = SaveSettingItemPostBean()
                                mSaveSetPostItem.name =it.name
                                mSaveSetPostItem.value =it.value
                                savePost.add(mSaveSetPostItem)
                            }
                        }
                    }
                }
                set = GsonUtils.toJson(savePost)
            }
            val params = hashMapOf<String, String>()
            params["set"]= set
            plateViewModel.startEightCharPlateAndSet(urlTest,params,false)
        }
    }

    //根据所选排盘类型组装参数并打开对应排盘页面
    private fun startPaiPan(bol: Boolean, isImmediately: Boolean) {
        // Requires login and refreshes currentTimeStr. bol true validates the birth fields and
        // honours the save flag, while isImmediately forces save 0. Each panel then fills its own
        // fields into one PlatePostBean and starts its activity. Panels 3 to 7 use qpBean, or now
        // when it is null, as the chart time.
        if (needLoginIISuccessCallback()) return
        currentTimeStr = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis())
        val postBean: PlatePostBean = PlatePostBean()
        postBean.fromHome = 0
        when (mPanIndex) {
            1 -> {//八字
                val nameStr =
                    StringBuilder().append(requireView().findViewById<MyEditText>(R.id.mEtName).text)
                        .toString().trim()


                if (bol) {
                    if (nsBean == null && newNsBean == null) {
                        showShortMsg("请选择生辰")
                        return
                    }
                    if (checkUse) {
                        if (TextUtils.isEmpty(addressStr)) {
                            showShortMsg("请选择出生地区")
                            return
                        }
                    }
                }
                var intentBZ = Intent(mActivity, EightChatDoublePlateActivity::class.java)//双盘
                postBean.plateType = 0
                postBean.name = nameStr
                postBean.usex = checkSex
                // newNsBean takes precedence and carries its own calendar type and leap flag.
                // nsBean always posts datetype 0. When neither is set, which is allowed when bol
                // is false, gl_birthday stays at its default.
                if (newNsBean != null) {
                    postBean.gl_birthday = newNsBean!!.submitCalendarString.toString()
                    postBean.datetype = scIsNong
                    postBean.ifrun = scIsRun
                } else if (nsBean != null) {
                    postBean.gl_birthday = nsBean!!.submitCalendarString.toString()
                    postBean.datetype = 0
                }
                if (bol) {
                    postBean.save = if (checkSave) 1 else 0
                } else {//直接排盘不保存
                    postBean.save = 0
                }
                postBean.zty = if (checkUse) 1 else 0
                postBean.kindid = kindid
                postBean.plid = plid
                try {
                    if (addressStr.contains(",")) {
                        var ll = addressStr.split(",")
                        postBean.pid = ll[0]
                        postBean.sid = ll[1]
                        postBean.cid = ll[2]
                    }
                } catch (ignored: Exception) {
                }

                if (isImmediately) {
                    postBean.save = 0
                }
                postBean.ishome = 1//1字段代表从首页跳转
                intentBZ.putExtra("data", postBean)
                ActivityUtils.startActivity(intentBZ)
            }

            2 -> {//紫微
                val nameText = StringBuilder()
                val nameStr =
                    nameText.append(requireView().findViewById<MyEditText>(R.id.mEtName).text).toString().trim()
                if (bol) {
                    if (nsBean == null && newNsBean == null) {
                        showShortMsg("请选择生辰")
                        return
                    }
                    if (checkUse) {
                        if (TextUtils.isEmpty(addressStr)) {
                            showShortMsg("请选择出生地区")
                            return
                        }
                    }
                }

                var intentZW = Intent(mActivity, ZWPlateActivity::class.java)//紫微
                postBean.plateType = 1
                postBean.name = nameStr
                postBean.panshi = 0
                postBean.usex = checkSex
                if (newNsBean != null) {
                    postBean.gl_birthday = newNsBean!!.submitCalendarString.toString()
                    postBean.datetype = scIsNong
                    postBean.ifrun = scIsRun
                } else if (nsBean != null) {
                    postBean.gl_birthday = nsBean!!.submitCalendarString.toString()
                    postBean.datetype = 0
                }
                if (bol) {
                    postBean.save = if (checkSave) 1 else 0//保存选项
                } else {
                    postBean.save = 0
                }
                postBean.zty = if (checkUse) 1 else 0
                postBean.kindid = kindid
                postBean.plid = plid
                try {
                    if (addressStr.contains(",")) {
                        var ll = addressStr.split(",")
                        postBean.pid = ll[0]
                        postBean.sid = ll[1]
                        postBean.cid = ll[2]
                    }
                } catch (ignored: Exception) {
                }

                if (isImmediately) {
                    postBean.save = 0
                }

                postBean.ishome = 1//1字段代表从首页跳转
                intentZW.putExtra("data", postBean)
                ActivityUtils.startActivity(intentZW)
            }

            3 -> {//奇门
                if (checkTrueSun) {//真太阳时 加排局地址
                    if (TextUtils.isEmpty(qpAddress)) {
                        ToastUtils.showShort("请选择起盘地址")
                        return
                    }
                }

                val questionStr =
                    requireView().findViewById<MyEditText>(R.id.mEtQuestion).text.toString().trim()
                // 阳盘 always opens NewMagicPlateActivity. 阴盘 opens MingLiMagicPlateActivity for 排法
                // 2 and NewYinMagicPlateActivity otherwise.
                var intentQMIntent: Intent? =
                    if (isQiMenYangPan) Intent(mActivity, NewMagicPlateActivity::class.java)
                    else if (checkPanFa == 2) Intent(
                        mActivity,
                        MingLiMagicPlateActivity::class.java
                    )
                    else Intent(
                        mActivity,
                        NewYinMagicPlateActivity::class.java
                    )

                postBean.plateType = 2
                postBean.usex = checkSex
                postBean.gl_birthday =
                    if (qpBean == null) currentTimeStr
                    else
                        qpBean!!.submitCalendarString.toString()
                postBean.datetype = 0
                postBean.zty = if (checkTrueSun) 1 else 0
                if (qpAddress.contains(",")) {
                    var ll = qpAddress.split(",")
                    postBean.pid = ll[0]
                    postBean.sid = ll[1]
                    postBean.cid = ll[2]
                }
                postBean.qjumode = qpStyle//排局方式
                postBean.panmode = checkPanFa//排法
                // fpsn is sent only for 排法 0. For example, checkFPSetting 1 posts 2, and 0 or 2
                // posts 1.
                if (checkPanFa == 0) {//符频设置
                    postBean.fpsn = if (checkFPSetting == 1) 2 else 1
                }
                postBean.question = questionStr
                postBean.plid = plid
                intentQMIntent!!.putExtra("data", postBean)
                ActivityUtils.startActivity(intentQMIntent)
            }

            4 -> {//六爻
                if (checkTrueSun) {
                    if (TextUtils.isEmpty(qpAddress)) {
                        ToastUtils.showShort("请选择起盘地址")
                        return
                    }
                }
                val questionStr =
                    requireView().findViewById<MyEditText>(R.id.mEtQuestion).text.toString().trim()

                var upGuaStr =
                    requireView().findViewById<MyEditText>(R.id.mEtUpGua).text.toString().trim()
                var downGuaStr =
                    requireView().findViewById<MyEditText>(R.id.mEtDownGua).text.toString().trim()
                if (lbSettingIndex == 4) {//上下卦数字自选
                    if (TextUtils.isEmpty(upGuaStr)) {
                        ToastUtils.showShort("请选择输入上卦数")
                        return
                    }
                    if (TextUtils.isEmpty(downGuaStr)) {
                        ToastUtils.showShort("请选择输入下卦数")
                        return
                    }
                }
                var intentLY = Intent(mActivity, LYaoPlateActivity::class.java)//六爻
                postBean.plateType = 3
                postBean.usex = checkSex
                postBean.gl_birthday =
                    if (qpBean == null) currentTimeStr
                    else
                        qpBean!!.submitCalendarString.toString()
                postBean.datetype = 0
                postBean.zty = if (checkTrueSun) 1 else 0
                try {
                    if (qpAddress.contains(",")) {
                        var ll = qpAddress.split(",")
                        postBean.pid = ll[0]
                        postBean.sid = ll[1]
                        postBean.cid = ll[2]
                    }
                } catch (ignored: Exception) {
                }

                // Mode 2 posts the coin lines, mode 3 the manual lines, and mode 4 the two numbers
                // with addhour. Modes 2 and 3 stop with a toast at the first unset line.
                postBean.ppmode = lbSettingIndex
                if (lbSettingIndex == 2) {//必须判断六个动爻都选了
                    if (!hasAllLySet()) return
                    postBean.y1 = lyClick1
                    postBean.y2 = lyClick2
                    postBean.y3 = lyClick3
                    postBean.y4 = lyClick4
                    postBean.y5 = lyClick5
                    postBean.y6 = lyClick6
                }
                if (lbSettingIndex == 3) {//必须判断六个动爻都选了
                    if (!hasAllLySet2()) return
                    postBean.y1 = lyClick11
                    postBean.y2 = lyClick21
                    postBean.y3 = lyClick31
                    postBean.y4 = lyClick41
                    postBean.y5 = lyClick51
                    postBean.y6 = lyClick61
                }

                if (lbSettingIndex == 4) {//上下卦自选
                    postBean.bsnums_up = upGuaStr
                    postBean.bsnums_down = downGuaStr
                    postBean.addhour = if (checkDB) 1 else 0
                }

                postBean.question = questionStr
                postBean.plid = plid
                intentLY.putExtra("data", postBean)
                ActivityUtils.startActivity(intentLY)
            }

            5 -> {//梅花
                if (checkTrueSun) {
                    if (TextUtils.isEmpty(qpAddress)) {
                        ToastUtils.showShort("请选择起盘地址")
                        return
                    }
                }
                val questionStr =
                    requireView().findViewById<MyEditText>(R.id.mEtQuestion).text.toString().trim()
                var upGuaStr =
                    requireView().findViewById<MyEditText>(R.id.mEtUpGua1).text.toString().trim()
                var downGuaStr =
                    requireView().findViewById<MyEditText>(R.id.mEtDownGua1).text.toString().trim()
                if (mhSettingIndex == 4) {//上下卦数字自选
                    if (TextUtils.isEmpty(upGuaStr)) {
                        ToastUtils.showShort("请选择输入上卦数")
                        return
                    }
                    if (TextUtils.isEmpty(downGuaStr)) {
                        ToastUtils.showShort("请选择输入下卦数")
                        return
                    }
                }
                var mhSingleStr =
                    requireView().findViewById<MyEditText>(R.id.mEtMHSingle).text.toString().trim()
                if (mhSettingIndex == 5 && TextUtils.isEmpty(mhSingleStr)) {   //数字取卦
                    ToastUtils.showShort("请选择输入数字")
                    return
                }
                var nameStr1 =
                    requireView().findViewById<MyEditText>(R.id.mEtMHName1).text.toString().trim()
                var nameStr2 =
                    requireView().findViewById<MyEditText>(R.id.mEtMHName2).text.toString().trim()
                if (mhSettingIndex == 6) {   //姓名取卦
                    if (TextUtils.isEmpty(nameStr1)) {
                        ToastUtils.showShort("请选择输入姓")
                        return
                    }
                    if (TextUtils.isEmpty(nameStr2)) {
                        ToastUtils.showShort("请选择输入名")
                        return
                    }
                }


                var intentMH = Intent(mActivity, PlumPlateActivity::class.java)//梅花
                postBean.plateType = 4
                postBean.usex = checkSex
                postBean.gl_birthday =
                    if (qpBean == null) currentTimeStr
                    else
                        qpBean!!.submitCalendarString.toString()
                postBean.datetype = 0
                postBean.zty = if (checkTrueSun) 1 else 0
                try {
                    if (qpAddress.contains(",")) {
                        var ll = qpAddress.split(",")
                        postBean.pid = ll[0]
                        postBean.sid = ll[1]
                        postBean.cid = ll[2]
                    }
                } catch (ignored: Exception) {
                }

                // Plum line bits follow the lyList labels: mhClick 1 (少阳) posts 1 and 2 (少阴) posts
                // 0. For example, 1,2,2,1,1,2 posts y1 to y6 as 1,0,0,1,1,0.
                postBean.ppmode = mhSettingIndex
                if (mhSettingIndex == 2) {//必须判断六个爻都选了
                    if (!hasAllMhSet()) return
                    postBean.y1 = if (mhClick1 == 1) 1 else 0
                    postBean.y2 = if (mhClick2 == 1) 1 else 0
                    postBean.y3 = if (mhClick3 == 1) 1 else 0
                    postBean.y4 = if (mhClick4 == 1) 1 else 0
                    postBean.y5 = if (mhClick5 == 1) 1 else 0
                    postBean.y6 = if (mhClick6 == 1) 1 else 0
                    postBean.dongyao = mhBoSettingIndex.toString()//动爻
                }

                if (mhSettingIndex == 4) {//上下卦自选
                    postBean.bsnums_up = upGuaStr
                    postBean.bsnums_down = downGuaStr
                    postBean.checkMHDouble = if (checkMHDouble) 1 else 0
                }

                if (mhSettingIndex == 5) {//数字起卦
                    postBean.bsnums = mhSingleStr
                    postBean.saddhour = if (checkMHSingle) 1 else 0
                }

                if (mhSettingIndex == 6) {//姓名起卦
                    postBean.xing = nameStr1
                    postBean.ming = nameStr2
                }


                postBean.question = questionStr
                postBean.plid = plid
                intentMH.putExtra("data", postBean)
                ActivityUtils.startActivity(intentMH)
            }

            6 -> {//六壬
                if (checkTrueSun) {
                    if (TextUtils.isEmpty(qpAddress)) {
                        ToastUtils.showShort("请选择起盘地址")
                        return
                    }
                }
                if (checkRankYear) {//排农历年
                    if (TextUtils.isEmpty(yearStr)) {
                        ToastUtils.showShort("请选择农历年")
                        return
                    }
                }
                val questionStr =
                    requireView().findViewById<MyEditText>(R.id.mEtQuestion).text.toString().trim()

                var intentSXR = Intent(mActivity, NewSexRenPlateActivity::class.java)//六壬
                postBean.plateType = 5
                postBean.usex = checkSex
                postBean.gl_birthday =
                    if (qpBean == null) currentTimeStr
                    else
                        qpBean!!.submitCalendarString.toString()
                postBean.datetype = 0
                postBean.zty = if (checkTrueSun) 1 else 0
                try {
                    if (qpAddress.contains(",")) {
                        var ll = qpAddress.split(",")
                        postBean.pid = ll[0]
                        postBean.sid = ll[1]
                        postBean.cid = ll[2]
                    }
                } catch (ignored: Exception) {
                }

                postBean.birthyear = yearStr
                postBean.guimode = if (checkGRStyle) 1 else 0//贵人
                postBean.zhouye = mZhouye//周岁虚岁
                // Both inverted switches post 0 when on and 1 when off.
                postBean.scpg = if (checkSCStyle) 0 else 1
                postBean.paixyear = if (checkRankYear) 1 else 0//是否排农历年
                postBean.question = questionStr
                postBean.plid = plid
                intentSXR.putExtra("data", postBean)
                ActivityUtils.startActivity(intentSXR)
            }

            7 -> {//金口诀
                if (checkTrueSun) {
                    if (TextUtils.isEmpty(qpAddress)) {
                        ToastUtils.showShort("请选择起盘地址")
                        return
                    }
                }
                val questionStr =
                    requireView().findViewById<MyEditText>(R.id.mEtQuestion).text.toString().trim()

                val diFenShuStr =
                    requireView().findViewById<MyEditText>(R.id.mEtDFZStyle).text.toString().trim()

                if (TextUtils.equals("报数", dfStyleStr)) {//报数
                    if (TextUtils.isEmpty(diFenShuStr)) {
                        ToastUtils.showShort("请输入报数地分值")
                        return
                    }
                    // The 地分 value must be 0 to 999. For example, 1000 is refused and 999 passes.
                    // Text that does not parse as Int counts as 0.
                    if ((diFenShuStr.toIntOrNull() ?: 0) > 999 || (diFenShuStr.toIntOrNull() ?: 0) < 0) {
                        ToastUtils.showShort("地分值范围0-999")
                        return
                    }
                }

                if (checkRankYear) {//排农历年
                    if (TextUtils.isEmpty(yearStr)) {
                        ToastUtils.showShort("请选择农历年")
                        return
                    }
                }
                var intentJKJ = Intent(mActivity, NewJKJPlateActivity::class.java)//金口诀
                postBean.plateType = 6
                postBean.usex = checkSex
                postBean.gl_birthday =
                    if (qpBean == null) currentTimeStr
                    else
                        qpBean!!.submitCalendarString.toString()
                postBean.datetype = 0
                postBean.zty = if (checkTrueSun) 1 else 0
                try {
                    if (qpAddress.contains(",")) {
                        var ll = qpAddress.split(",")
                        postBean.pid = ll[0]
                        postBean.sid = ll[1]
                        postBean.cid = ll[2]
                    }
                } catch (ignored: Exception) {
                }

                // 选定 posts dfmode 1 with the chosen branch, 报数 posts 2 with the typed value, and
                // 随机 posts 3 with no value.
                when (dfStyleStr) {
                    "选定" -> {
                        postBean.dfmode = "1"
                        if (dfValueStr == "-1") {
                            ToastUtils.showShort("请选择地分值")
                            return
                        }
                        postBean.df = dfValueStr
                    }

                    "报数" -> {
                        postBean.dfmode = "2"
                        postBean.nums = diFenShuStr
                    }

                    "随机" -> {
                        postBean.dfmode = "3"
                    }
                }
                postBean.birthyear = yearStr
                postBean.guimode = if (checkGRStyle) 1 else 0//贵人
                postBean.zhouye = mJkjZhouye//周岁虚岁
                postBean.scpg = if (checkSCStyle) 0 else 1
                postBean.paixyear = if (checkRankYear) 1 else 0//是否排农历年
                postBean.jiangmode = if (checkHJStyle) 0 else 1
                postBean.question = questionStr
                postBean.plid = plid
                postBean.diva = if (checkTHStyle) 0 else 1
                intentJKJ.putExtra("data", postBean)
                ActivityUtils.startActivity(intentJKJ)
            }
        }
    }

    /**
     * Starts all three coin animations. The stop path in the mTvClickNum listener ends each coin
     * on the face chosen by setImageLiuYaoBg.
     */
    private fun startRotation(){
        mIvGua1.startRotate()
        mIvGua2.startRotate()
        mIvGua3.startRotate()
    }

    //前面的爻尚未设置时提示并返回 true
    private fun setPreYao(index: Int):Boolean {
        // Six-line slots 2 to 6 check every lower manual line from the nearest one down. For
        // example, slot 4 with only line one set reports 请先设置三爻 first. Plum slots 12 to 16 do the
        // same with mhClick1 to mhClick5. Slots 1 and 11 are always allowed.
        when (index) {
            2 -> {
                if (lyClick11 == 0) {
                    showShortMsg("请先设置初爻")
                    return true
                }
            }

            3 -> {
                if (lyClick21 == 0) {
                    showShortMsg("请先设置二爻")
                    return true
                }
                if (lyClick11 == 0) {
                    showShortMsg("请先设置初爻")
                    return true
                }
            }

            4 -> {
                if (lyClick31 == 0) {
                    showShortMsg("请先设置三爻")
                    return true
                }
                if (lyClick21 == 0) {
                    showShortMsg("请先设置二爻")
                    return true
                }
                if (lyClick11 == 0) {
                    showShortMsg("请先设置初爻")
                    return true
                }
            }

            5 -> {
                if (lyClick41 == 0) {
                    showShortMsg("请先设置四爻")
                    return true
                }
                if (lyClick31 == 0) {
                    showShortMsg("请先设置三爻")
                    return true
                }
                if (lyClick21 == 0) {
                    showShortMsg("请先设置二爻")
                    return true
                }
                if (lyClick11 == 0) {
                    showShortMsg("请先设置初爻")
                    return true
                }
            }

            6 -> {
                if (lyClick51 == 0) {
                    showShortMsg("请先设置五爻")
                    return true
                }
                if (lyClick41 == 0) {
                    showShortMsg("请先设置四爻")
                    return true
                }
                if (lyClick31 == 0) {
                    showShortMsg("请先设置三爻")
                    return true
                }
                if (lyClick21 == 0) {
                    showShortMsg("请先设置二爻")
                    return true
                }
                if (lyClick11 == 0) {
                    showShortMsg("请先设置初爻")
                    return true
                }
            }

            12 -> {
                if (mhClick1 == 0) {
                    showShortMsg("请先设置初爻")
                    return true
                }
            }

            13 -> {
                if (mhClick2 == 0) {
                    showShortMsg("请先设置第二爻")
                    return true
                }
                if (mhClick1 == 0) {
                    showShortMsg("请先设置初爻")
                    return true
                }
            }

            14 -> {
                if (mhClick3 == 0) {
                    showShortMsg("请先设置第三爻")
                    return true
                }
                if (mhClick2 == 0) {
                    showShortMsg("请先设置第二爻")
                    return true
                }
                if (mhClick1 == 0) {
                    showShortMsg("请先设置初爻")
                    return true
                }
            }

            15 -> {
                if (mhClick4 == 0) {
                    showShortMsg("请先设置第四爻")
                    return true
                }
                if (mhClick3 == 0) {
                    showShortMsg("请先设置第三爻")
                    return true
                }
                if (mhClick2 == 0) {
                    showShortMsg("请先设置第二爻")
                    return true
                }
                if (mhClick1 == 0) {
                    showShortMsg("请先设置初爻")
                    return true
                }
            }

            16 -> {
                if (mhClick5 == 0) {
                    showShortMsg("请先设置第五爻")
                    return true
                }
                if (mhClick4 == 0) {
                    showShortMsg("请先设置第四爻")
                    return true
                }
                if (mhClick3 == 0) {
                    showShortMsg("请先设置第三爻")
                    return true
                }
                if (mhClick2 == 0) {
                    showShortMsg("请先设置第二爻")
                    return true
                }
                if (mhClick1 == 0) {
                    showShortMsg("请先设置初爻")
                    return true
                }
            }
        }

        return false
    }

    //六爻
    private fun hasAllLySet():Boolean{
        // Checks the six coin-shake lines in order and reports the first one still unset. For
        // example, with lines one and two thrown it reports 请先设置三爻.
        if (lyClick1==0){
            showShortMsg("请先设置初爻")
            return false
        }
        if (lyClick2==0){
            showShortMsg("请先设置二爻")
            return false
        }
        if (lyClick3==0){
            showShortMsg("请先设置三爻")
            return false
        }
        if (lyClick4==0){
            showShortMsg("请先设置四爻")
            return false
        }
        if (lyClick5==0){
            showShortMsg("请先设置五爻")
            return false
        }
        if (lyClick6==0){
            showShortMsg("请先设置上爻")
            return false
        }
        return true
    }

    //六爻排盘
    private fun hasAllLySet2():Boolean{
        // Same check for the manual lines lyClick11 to lyClick61, used by mode 3.
        if (lyClick11==0){
            showShortMsg("请先设置初爻")
            return false
        }
        if (lyClick21==0){
            showShortMsg("请先设置二爻")
            return false
        }
        if (lyClick31==0){
            showShortMsg("请先设置三爻")
            return false
        }
        if (lyClick41==0){
            showShortMsg("请先设置四爻")
            return false
        }
        if (lyClick51==0){
            showShortMsg("请先设置五爻")
            return false
        }
        if (lyClick61==0){
            showShortMsg("请先设置上爻")
            return false
        }
        return true
    }

    //梅花
    private fun hasAllMhSet():Boolean{
        // All six plum lines must be set, and a moving line must also be chosen before mode 2 can
        // start.
        if (mhClick1==0){
            showShortMsg("请先设置初爻")
            return false
        }
        if (mhClick2==0){
            showShortMsg("请先设置第二爻")
            return false
        }
        if (mhClick3==0){
            showShortMsg("请先设置第三爻")
            return false
        }
        if (mhClick4==0){
            showShortMsg("请先设置第四爻")
            return false
        }
        if (mhClick5==0){
            showShortMsg("请先设置第五爻")
            return false
        }
        if (mhClick6==0){
            showShortMsg("请先设置第六爻")
            return false
        }
        if (mhBoSettingIndex==0){
            showShortMsg("请设置爻动")
            return false
        }
        return true
    }

    /**
     * Writes lyList[type] and its colour into the slot recorded by the last slot tap, then closes
     * the picker. The four buttons pass types 1 to 4, so a slot cannot be reset to unset here.
     */
    private fun switchLYYao(type: Int){
        lyStr = lyList[type]
        when(currentLYCheckIndex) {
            1 -> {
                mTvBo11.text =lyStr
                lyClick11 = type
                mTvBo11.setTextColor(Color.parseColor(colorList1[type]))
            }

            2 -> {
                mTvBo21.text =lyStr
                lyClick21 = type
                mTvBo21.setTextColor(Color.parseColor(colorList1[type]))
            }

            3 -> {
                mTvBo31.text =lyStr
                lyClick31 = type
                mTvBo31.setTextColor(Color.parseColor(colorList1[type]))
            }

            4 -> {
                mTvBo41.text =lyStr
                lyClick41 = type
                mTvBo41.setTextColor(Color.parseColor(colorList1[type]))
            }

            5 -> {
                mTvBo51.text =lyStr
                lyClick51 = type
                mTvBo51.setTextColor(Color.parseColor(colorList1[type]))
            }

            6 -> {
                mTvBo61.text =lyStr
                lyClick61 = type
                mTvBo61.setTextColor(Color.parseColor(colorList1[type]))
            }
        }
        mFlLYCheckYao.gone()
    }

    /**
     * Plum slots only receive types 1 or 2 from the two buttons. The label comes from lyList,
     * whose first entries match lymhList.
     */
    private fun switchMHYao(type: Int){
        lymhStr = lyList[type]
        when(currentMHCheckIndex){
            11 -> {
                mTvMHBo1.text =lymhStr
                mhClick1 = type
                mTvMHBo1.setTextColor(Color.parseColor(colorList1[type]))
            }
            12 -> {
                mTvMHBo2.text =lymhStr
                mhClick2 = type
                mTvMHBo2.setTextColor(Color.parseColor(colorList1[type]))
            }
            13 -> {
                mTvMHBo3.text = lymhStr
                mhClick3 = type
                mTvMHBo3.setTextColor(Color.parseColor(colorList1[type]))
            }
            14 -> {
                mTvMHBo4.text = lymhStr
                mhClick4 = type
                mTvMHBo4.setTextColor(Color.parseColor(colorList1[type]))
            }
            15 -> {
                mTvMHBo5.text = lymhStr
                mhClick5 = type
                mTvMHBo5.setTextColor(Color.parseColor(colorList1[type]))
            }
            16 -> {
                mTvMHBo6.text = lymhStr
                mhClick6 = type
                mTvMHBo6.setTextColor(Color.parseColor(colorList1[type]))
            }
        }
        mFlMHCheckYao.gone()
    }

    /**
     * Shows the chart section and selects the panel directly, without going through the tab
     * listener. The index and name are not persisted, and the bean is not read.
     */
    fun outSwitchPan(index: Int, bean: TransBean){
        switchPaiPan(true)
        mPanIndex = index
        when(index){
            1 -> mPanName = "四柱盘"
            2 -> mPanName = "紫薇盘"
            3 -> mPanName = "奇门盘"
            4 -> mPanName = "六爻盘"
            5 -> mPanName = "梅花盘"
            6 -> mPanName = "六壬盘"
            7 -> mPanName = "金口诀"
        }
        switchPan(index)
    }

    /**
     * Prefills the form from a saved plate. switchPan runs before the fields are set because it
     * clears the form whenever plid is non-empty. plid is assigned last. A birthday that does not
     * match yyyy-MM-dd HH:mm:ss throws, and the catch leaves plid unchanged.
     */
    fun outSwitchPan(index: Int, plateBean: PlatePostBean) {
        switchPaiPan(true)
        mPanIndex = index
        when (index) {
            1 -> mPanName = "四柱盘"
            2 -> mPanName = "紫薇盘"
            3 -> mPanName = "奇门盘"
            4 -> mPanName = "六爻盘"
            5 -> mPanName = "梅花盘"
            6 -> mPanName = "六壬盘"
            7 -> mPanName = "金口诀"
        }
        switchPan(index)
        try {
            // A usex of 1 selects male, and any other value, including null, selects female.
            if (TextUtils.equals("1", plateBean.usex.toString())) {
                switchSex(1)
            } else {
                switchSex(2)
            }
            switchSaveList(true)
            switchUse(plateBean.zty == 1)
            kindid = plateBean.kindid ?: 0
            requireView().findViewById<MyTextView>(R.id.mTvNameFZ).text = when (plateBean.kindid) {
                0 -> "未分组"
                1 -> "客户"
                2 -> "亲人"
                3 -> "朋友"
                4 -> "同事"
                else -> "未分组"
            }
            if (!TextUtils.isEmpty(plateBean.name))
                requireView().findViewById<MyEditText>(R.id.mEtName).setText(plateBean.name)
            // A saved area written with dashes becomes the pid,sid,cid form that startPaiPan
            // splits. For example, a-b-c becomes a,b,c.
            if (!TextUtils.isEmpty(plateBean.area) && plateBean.area.contains("-")) {
                addressStr = plateBean.area.replace("-", ",")
                requireView().findViewById<MyTextView>(R.id.mTvAddress).text = addressStr
            }
            if (!TextUtils.isEmpty(plateBean.gl_birthday)) {
                val date =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(plateBean.gl_birthday)
                nsBean = MyTimeUtils.getTimeByDate(date, false)
                requireView().findViewById<MyTextView>(R.id.mTvBirth).text =
                    "公历 ${nsBean?.solarCalendarString}"
                scIsNong = 0
                scIsRun = 0
                requireView().findViewById<MyTextView>(R.id.mTvBirth).setTextColor(Color.parseColor("#333333"))
            }
            plid = plateBean.plid
        } catch (e: Exception) {
        }
    }

    /**
     * Stores the panel 6 zhouye value and highlights its button: 2 gets the left-rounded
     * background, 1 the middle one, and 0 the right-rounded one. The text colour is the same in
     * both states.
     */
    private fun switchLRType(i: Int) {
        mZhouye = i
        requireView().findViewById<MyTextView>(R.id.mTvLRType1)
            .setBackground(
                AppCompatResources.getDrawable(
                    mActivity,
                    if (i == 2) R.drawable.shape_blue_round_left_5 else R.drawable.shape_transparent
                )
            )
        requireView().findViewById<MyTextView>(R.id.mTvLRType2)
            .setBackground(
                AppCompatResources.getDrawable(
                    mActivity,
                    if (i == 1) R.drawable.shape_blue_1 else R.drawable.shape_transparent
                )
            )
        requireView().findViewById<MyTextView>(R.id.mTvLRType3)
            .setBackground(
                AppCompatResources.getDrawable(
                    mActivity,
                    if (i == 0) R.drawable.shape_blue_round_right_5 else R.drawable.shape_transparent
                )
            )
        val colors = arrayOf(
            R.color.black333,
            R.color.black333
        )
        requireView().findViewById<MyTextView>(R.id.mTvLRType1)
            .setTextColor(ContextCompat.getColor(mActivity, if (i == 2) colors[0] else colors[1]))
        requireView().findViewById<MyTextView>(R.id.mTvLRType2)
            .setTextColor(ContextCompat.getColor(mActivity, if (i == 1) colors[0] else colors[1]))
        requireView().findViewById<MyTextView>(R.id.mTvLRType3)
            .setTextColor(ContextCompat.getColor(mActivity, if (i == 0) colors[0] else colors[1]))
    }

    /**
     * Same as switchLRType for panel 7, using the red backgrounds and mJkjZhouye.
     */
    private fun switchJKJType(i: Int) {
        mJkjZhouye = i
        requireView().findViewById<MyTextView>(R.id.mTvJKJType1)
            .setBackground(
                AppCompatResources.getDrawable(
                    mActivity,
                    if (i == 2) R.drawable.shape_red_round_left_5 else R.drawable.shape_transparent
                )
            )
        requireView().findViewById<MyTextView>(R.id.mTvJKJType2)
            .setBackground(
                AppCompatResources.getDrawable(
                    mActivity,
                    if (i == 1) R.drawable.shape_jkj_red_1 else R.drawable.shape_transparent
                )
            )
        requireView().findViewById<MyTextView>(R.id.mTvJKJType3)
            .setBackground(
                AppCompatResources.getDrawable(
                    mActivity,
                    if (i == 0) R.drawable.shape_red_round_right_5 else R.drawable.shape_transparent
                )
            )
        val colors = arrayOf(
            R.color.black333,
            R.color.black333
        )
        requireView().findViewById<MyTextView>(R.id.mTvJKJType1)
            .setTextColor(ContextCompat.getColor(mActivity, if (i == 2) colors[0] else colors[1]))
        requireView().findViewById<MyTextView>(R.id.mTvJKJType2)
            .setTextColor(ContextCompat.getColor(mActivity, if (i == 1) colors[0] else colors[1]))
        requireView().findViewById<MyTextView>(R.id.mTvJKJType3)
            .setTextColor(ContextCompat.getColor(mActivity, if (i == 0) colors[0] else colors[1]))
    }

    /**
     * Charts the current minute for the user's own sex, where G_SEX 1 gives 1 and anything else
     * gives 2. Only indices 1 (八字) and 2 (紫微) do anything, and both post with save 0 and no area.
     */
    internal fun startSmallPaiPan(index: Int) {
        if (needLoginIISuccessCallback()) return
        val mData = PlatePostBean()
        mData.fromHome = 0
        when (index) {
            1 -> {
                val intent = Intent(mActivity, EightChatDoublePlateActivity::class.java)
                mData.plateType = 0
                mData.usex = if (TextUtils.equals("1", G_SEX)) 1 else 2
                mData.gl_birthday = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date())
                mData.datetype = 0
                mData.save = 0
                mData.zty = 0
                intent.putExtra("data", mData as Serializable)
                ActivityUtils.startActivity(intent)
            }
            2 -> {
                val intent = Intent(mActivity, ZWPlateActivity::class.java)
                mData.plateType = 1
                mData.panshi = 0
                mData.usex = if (TextUtils.equals("1", G_SEX)) 1 else 2
                mData.gl_birthday = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date())
                mData.datetype = 0
                mData.save = 0
                mData.zty = 0
                intent.putExtra("data", mData as Serializable)
                ActivityUtils.startActivity(intent)
            }
        }
    }

    override fun createVm() = HomeViewModel()
    // Date type of the most recent month picker request, read by the reused listener
    private var monthDateType = 0
    private fun endRotation() {
    }

    /**
     * Gives mView4 and the start button panel-specific backgrounds. Panel 3 falls back to the
     * default mView4 background, panel 1 to the default button background, and mView3's background
     * is always cleared.
     */
    private fun switchBg(i: Int) {
        requireView().findViewById<MyLinearLayout>(R.id.mView3)
            .setBackground(null)
        requireView().findViewById<View>(R.id.mView4)
            .setBackgroundResource(
                when (i) {
                    1 -> R.drawable.shape_home_pan_4_2_bg
                    2 -> R.drawable.shape_home_pan_4_1_bg
                    4 -> R.drawable.shape_home_pan_4_3_bg
                    5 -> R.drawable.shape_home_pan_4_4_bg
                    6 -> R.drawable.shape_home_pan_4_5_bg
                    7 -> R.drawable.shape_home_pan_4_7_bg
                    else -> R.drawable.shape_home_pan_4_bg
                }
            )
        requireView().findViewById<MyLinearLayout>(R.id.mLlStartSure)
            .setBackgroundResource(
                when (i) {
                    2 -> R.drawable.shape_home_pan_sure_1_bg
                    3 -> R.drawable.shape_home_pan_sure_9_bg
                    4 -> R.drawable.shape_home_pan_sure_2_bg
                    5 -> R.drawable.shape_home_pan_sure_3_bg
                    6 -> R.drawable.shape_home_pan_sure_4_bg
                    7 -> R.drawable.shape_home_pan_sure_7_bg
                    else -> R.drawable.shape_home_pan_sure_bg
                }
            )
        requireView().findViewById<MyTextView>(R.id.mTvPaiPanBtn)
            .setTextColor(Color.WHITE)

    }

    /**
     * Built once and then reused. For example, picks at indices 0, 9, 8 and 5 give (0+1) followed
     * by 9, 8 and 5, which is 1985, since each digit column's index equals its digit. The cancel
     * button, labelled 清空, runs YearPickClickListener.
     */
    internal fun showYearPick() {
        if (inputYearOptions == null) {
            inputYearOptions =
                YearPickerBuilder(context, object : OnYearSelectListener {
                    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, options4:Int,v: View?) {
                        inputBirthDialog?.setYearStr("" + (options1+1) + option2 + options3 + options4)
                    }
                })
                    .setSubmitText("确定")
                    .setSubmitColor(Color.parseColor("#181A26"))
                    .setCancelText("清空")
                    .setCancelColor(Color.parseColor("#F75757"))
                    .addOnCancelClickListener(YearPickClickListener)
                    .setTitleText("选择年份")
                    .setBgColor(0x1000000)
                    .setContentTextSize(16)
                    .setLabels("", "", "","")
                    .setCyclic(false, false, false,false)
                    .setOutSideCancelable(true)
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
     * The listener is created once, so it reads monthDateType rather than the parameter. The list
     * is set again on every call. MonthBean gets the label and a 1-based month, for example lunar
     * index 10 gives 冬月 and 11.
     */
    internal fun showMonthPick(dateType: Int) {
        monthDateType = dateType
        if (monthOptions == null)
            monthOptions =
                OptionsPickerBuilder(context, object : OnOptionsSelectListener {
                    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                        if (monthDateType == 0) {
                            inputBirthDialog?.setMonthStr(
                                MonthBean(
                                    optionsGlMonthItems1[options1], options1 + 1
                                )
                            )
                        } else {
                            inputBirthDialog?.setMonthStr(
                                MonthBean(
                                    optionsYlMonthItems1[options1], options1 + 1
                                )
                            )
                        }
                    }
                })
                    .setSubmitText("确定")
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
                    .build()
        if (dateType == 0)
            monthOptions?.setPicker(optionsGlMonthItems1)
        else
            monthOptions?.setPicker(optionsYlMonthItems1)
        monthOptions?.show()
    }

    /**
     * Rebuilds the day list for the given year and month before each show. The listener reads
     * optionsDayItems when a day is picked, so it always sees the current list, and index plus one
     * is the day number.
     */
    internal fun showDayPick(year: Int, month: Int, dateType: Int) {
        if (dayOptions == null)
            dayOptions =
                OptionsPickerBuilder(context, object : OnOptionsSelectListener {
                    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                        inputBirthDialog?.setDayStr(
                            MonthBean(
                                optionsDayItems[options1], options1 + 1
                            )
                        )
                    }
                })
                    .setSubmitText("确定")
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
                    .build()
        initDayList(year, month, dateType)
        dayOptions?.setPicker(optionsDayItems)
        dayOptions?.show()
    }

    /**
     * Time slots are two-hour 时辰. For example, index 0 returns 00~01子时 with 1 and index 11 returns
     * 21~23亥时 with 12.
     */
    internal fun showTimePick() {
        if (timeOptions == null)
            timeOptions =
                OptionsPickerBuilder(context, object : OnOptionsSelectListener {
                    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                        inputBirthDialog?.setTimeStr(
                            MonthBean(
                                optionsTimeItems[options1], options1 + 1
                            )
                        )
                    }
                })
                    .setSubmitText("确定")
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
                    .build()
        timeOptions?.setPicker(optionsTimeItems)
        timeOptions?.show()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun fetchData() {

    }

    override fun onShow(show: Boolean) {

    }
}
