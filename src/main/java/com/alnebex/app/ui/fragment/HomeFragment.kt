package com.alnebex.app.ui.fragment

import android.animation.ObjectAnimator
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.ViewModelProvider
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.bigkoo.pickerview.view.YearPickerView
import com.alnebex.app.adapter.FortuneAdapter
import com.alnebex.app.adapter.HomeBannerAdapter
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.dialog.DownloadImageDialog
import com.alnebex.app.dialog.home.SelectDunJuDialog
import com.alnebex.app.dialog.EditHomeIconDialog
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.dialog.InputBirthdayDialog
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.dialog.QianDaoDialog
import com.alnebex.app.dialog.YiZhuPayDialog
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
import com.alnebex.app.ui.controller.BiZhiController
import com.alnebex.app.ui.controller.HomeIconListController
import com.alnebex.app.util.MyTimeUtils
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * Fragment whose main view model, reached as viewModel, is HomeViewModel through BaseVmFragment.
 * Its extra view models, dialogs and controllers are created lazily on first use.
 */
class HomeFragment : BaseVmFragment<HomeViewModel>() {
    private var scIsRun: Int = 0
    private var scIsNong: Int = 0
    var yearOptions: OptionsPickerView<String>? = null
    var nsBirthDialog: EightCharBirthdayDialog? = null
    private var qpBirthDialog: EightCharBirthdayDialog? = null
    var pvOptions: OptionsPickerView<String>? = null
    private val yearList: ArrayList<String> = ArrayList()
    private var hasPostHwData: Boolean = false

    private var optionsYearItems4: MutableList<String>? = null
    private var optionsGlMonthItems1: MutableList<String>? = null
    private var optionsYlMonthItems1: MutableList<String>? = null
    private var isQiMenYangPan: Boolean = false
    /**
     * Built on first access, not at construction. requireActivity() throws IllegalStateException
     * if the fragment is not attached at that moment, and the dialog stays tied to the activity it
     * got on that first call. The same holds for the other lazy dialogs below.
     */
    val dunJuDialog by lazy {
        SelectDunJuDialog.getInstance(requireActivity())
    }
    private val homeIconListController by lazy {
        HomeIconListController(baseActivity())
    }
    private val yiZhuPayDialog by lazy {
        YiZhuPayDialog(requireActivity())
    }
    private var checkRankYear: Boolean = false
    private var kindid: Int = 0
    var nsBean: MyTimeUtils.NSStringBean? = null
    var mHomeData: HomeDataBean? = null
    private val biZhiController: BiZhiController by lazy {
        BiZhiController(baseActivity())
    }
    var addressStr: String? = null
    private var checkHwUse: Boolean = false
    private var nsHwBirthDialog: EightCharBirthdayDialog? = null
    var yearStr: String? = null
    private var scrollY = 0
    private var rotation1: ObjectAnimator? = null
    private var rotation2: ObjectAnimator? = null
    private var rotation3: ObjectAnimator? = null
    internal var checkPlateClickItemBean: PlateItemBean? = null
    private var pvHwTime: TimePickerView? = null
    private var checkTrueSun: Boolean = false
    val mTermList = ArrayList<TermItemBean>()
    var qpTime: TimePickerView? = null
    val downloadImageDialog by lazy {
        DownloadImageDialog(requireActivity())
    }
    /**
     * A val, so this reference never changes. homeBannerAdapter is built from this list, so banner
     * updates have to refill it in place.
     */
    private val bannerList: ArrayList<HomeBannerItemBean> = ArrayList()

    private var currentTime: String? = null
    private val addIconDialog: EditHomeIconDialog by lazy {
        EditHomeIconDialog(requireActivity(), showDecorBackground = true)
    }
    private var currentTimeStr: String? = null
    private var mBolAddPic: Boolean = false
    var rightTop: List<Menu> = ArrayList()

    var checkPlateBean: PlateItemBean? = null
    var isBirthdayCheck: Boolean = false
    private var checkUse: Boolean = false
    var qpIsNong = 0
    private val qiandaoDialog by lazy {
        QianDaoDialog(requireActivity())
    }
    private var isHwBirthdayCheck: Boolean = false
    private var mCreateTopicBean: CreateTopicBean? = null
    private val lymhList: ArrayList<String> = ArrayList()
    private val dfStyleList: ArrayList<String> = ArrayList()

    private var mIvPanFa2Click = false
    var nsHwBean: MyTimeUtils.NSStringBean? = null
    var addressHwStr: String? = null
    private var rollBol = false
    private var mPanIndex = 0
    private var fortuneReportBean: FortuneReportBean? = null
    private var mJkjZhouye = 0
    /**
     * ViewModelProvider(this) scopes the model to this fragment. The same instance survives
     * configuration changes, and it is not shared with the host activity or sibling fragments. The
     * other view models below are scoped the same way.
     */
    private val plateViewModel by lazy {
        ViewModelProvider(this)[PlateViewModel::class.java]
    }
    val mWidth = 0

    /**
     * Created on first access. The Timer's thread starts then and keeps running until cancel() is
     * called on this Timer.
     */
    private val homeTimer by lazy { Timer() }
    /**
     * The task runs on the Timer's own background thread, so viewModel.getStudy() is called off
     * the main thread. Being lazy, there is only one task instance, and a TimerTask can be
     * scheduled once only: scheduling it again, or after it is cancelled, throws
     * IllegalStateException.
     */
    private val timerTask by lazy { object : TimerTask() {
        override fun run() {
            viewModel.getStudy()
        }
    } }
    private var imagePath1: String? = null
    private var imagePath2: String? = null
    private var imagePath3: String? = null
    private var netWorkImagePath1: String? = null
    private var netWorkImagePath2: String? = null
    private var netWorkImagePath3: String? = null
    private val mineViewModel: MineViewModel by lazy {
        ViewModelProvider(this)[MineViewModel::class.java]
    }
    private val bookViewModel: BookViewModel by lazy {
        ViewModelProvider(this)[BookViewModel::class.java]
    }

    val colorList: ArrayList<String> = ArrayList()
    val colorList1: ArrayList<String> = ArrayList()
    var mTeamWindow: PopupWindow? = null
    private var lbSettingIndex = 0
    internal var newNsBean: MyTimeUtils.NewNSStringBean? = null

    private var newHwNsBean: MyTimeUtils.NewNSStringBean? = null

    private var checkCoupon: CouponItemBean? = null
    private var checkHwSave: Boolean = false
    private var checkImgType: Int = 0
    private var dayOptions: OptionsPickerView<String>? = null
    var dfStyleOptions: OptionsPickerView<String>? = null
    var dfValueOptions: OptionsPickerView<String>? = null
    var homeSZBean: HomeSZBean? = null
    var inputBirthDialog: InputBirthdayDialog? = null
    private var inputYearOptions: YearPickerView<String>? = null
    private var lyClick1 = 0
    private var lyClick11 = 0
    private var lyClick2 = 0
    private var lyClick21 = 0
    private var lyClick3 = 0
    private var lyClick31 = 0
    private var lyClick4 = 0
    private var lyClick41 = 0
    private var lyClick5 = 0
    private var lyClick51 = 0
    private var lyClick6 = 0
    private var lyClick61 = 0
    private var lyOptions: OptionsPickerView<String>? = null
    private var lyStr: String? = null
    private var lymhOptions: OptionsPickerView<String>? = null
    private var lymhStr: String? = null
    private var mhBoSettingIndex = 0
    private var mhClick1 = 0
    private var mhClick2 = 0
    private var mhClick3 = 0
    private var mhClick4 = 0
    private var mhClick5 = 0
    private var mhClick6 = 0
    private var monthOptions: OptionsPickerView<String>? = null
    var pvTime: TimePickerView? = null
    var pvTimeBZ: TimePickerView? = null
    var qpBean: MyTimeUtils.NSStringBean? = null
    private var qpStyle = 0
    private var scHwIsNong = 0
    private var scHwIsRun = 0
    private var timeOptions: OptionsPickerView<String>? = null
    /**
     * MainScope runs its coroutines on the main dispatcher under a SupervisorJob, so one failing
     * child does not cancel the others. It is not bound to the fragment lifecycle, and its
     * coroutines stop only when this scope is cancelled.
     */
    private val scope: CoroutineScope = MainScope()
    private val homeBannerAdapter by lazy {
        HomeBannerAdapter(bannerList)
    }
    private var mPanName: String? = null
    var yearOptionsItems: List<String>? = null
    private val lyList: ArrayList<String> = ArrayList()
    private var lyOptionsItems: List<String>? = null
    private var lymhOptionsItems: List<String>? = null
    var dfStyleStr: String? = null
    private var dfStyleOptionsItems: List<String>? = null
    private val dfValueList: ArrayList<String> = ArrayList()
    var dfValueStr: String? = null
    var dfValueOptionsItems: List<String>? = null
    private var areaListData: ArrayList<CitysBean> = ArrayList()
    /**
     * The three lists are shaped for a linked three-level picker. options2Items[i] holds the
     * second column for options1Items[i], and options3Items[i][j] holds the third column for that
     * pair, so all three must stay index-aligned.
     */
    private var options1Items: List<String> = ArrayList()
    private var options2Items: List<List<String>> = ArrayList()
    private var options3Items: List<List<List<String>>> = ArrayList()
    var qpAddress: String? = null
    private var optionsYearItems1: MutableList<String>? = null
    private var optionsYearItems2: MutableList<String>? = null
    private var optionsYearItems3: MutableList<String>? = null
    private var optionsDayItems: MutableList<String>? = null
    private var optionsTimeItems: MutableList<String>? = null
    private var mZhouye = 0
    private val qaViewModel: QAViewModel by lazy {
        ViewModelProvider(this)[QAViewModel::class.java]
    }
    private var checkSex = 0
    private var checkHwSex = 0
    private var checkPanFa = 0
    private var checkFPSetting = 0
    private var checkSave = false
    private var checkDB = false
    private var checkMHDouble = false
    private var checkMHSingle = false
    private var checkGRStyle = false
    private var checkSCStyle = false
    private var checkHJStyle = false
    private var checkTHStyle = false
    private var clickNum = 0
    private val mFortuneAdapter by lazy {
        FortuneAdapter()
    }
    private val masterViewModel: MasterViewModel by lazy {
        ViewModelProvider(this)[MasterViewModel::class.java]
    }
    private val payDialog by lazy {
        PayDialog(requireActivity())
    }
    private val imageUploadViewModel: ImageUploadViewModel by lazy {
        ViewModelProvider(this)[ImageUploadViewModel::class.java]
    }
    private var currentLYCheckIndex = 0
    private var currentMHCheckIndex = 0
    private val onLYItemClickListener = View.OnClickListener { }
    private var plid: String? = null
    private val onPanClickListener = View.OnClickListener { }
    private val onStudyClickListener = View.OnClickListener { }
    private var mhSettingIndex = 0
    private val onMHSettingClickListener = View.OnClickListener { }
    private val onQPSettingClickListener = View.OnClickListener { }
    private val onLBSettingClickListener = View.OnClickListener { }
}
