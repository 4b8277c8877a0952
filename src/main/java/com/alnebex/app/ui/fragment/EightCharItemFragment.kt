/*
 * Renders a plate screen for one PlatePostBean. createEightCharPlate turns the bean and the stored
 * display settings into a request URL plus a form map for vm. showPlate then draws the top pillar
 * area and the bottom timelines from mEightPlateBean. The bean also holds the navigation state:
 * day and hour shifts, the dayun cells and the today button rewrite its tp, yly, ylm, ylr, mode
 * and gl_birthday before asking again. A five-row selector per element keeps JinClickIndex to
 * TuClickIndex, which must be a permutation of 0 to 4 before they are saved as a bar-separated
 * string.
 */
package com.alnebex.app.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.GsonUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.BZGuaYunBean
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.entity.KindItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.SaveSettingItemBean
import com.alnebex.app.entity.SaveSettingItemPostBean
import com.alnebex.app.entity.XysDataBean
import com.alnebex.app.ext.G_EC_CLICK
import com.alnebex.app.ext.G_EC_MODE
import com.alnebex.app.ext.G_EC_SET
import com.alnebex.app.ext.G_EC_SYBL
import com.alnebex.app.ext.G_EC_YJGW
import com.alnebex.app.ext.G_EC_YXNL
import com.alnebex.app.ext.G_EC_YZLM
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyLinearLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.reflect.TypeToken
import android.text.Html
import android.view.View
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startWebViewActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyTextView
import android.widget.ProgressBar
import com.alnebex.app.entity.PlateTipBean
import com.alnebex.app.entity.PlateTipItemBean
import kotlin.math.roundToInt
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SPUtils
import com.alnebex.app.entity.LYItemBean
import com.alnebex.app.ext.*
import com.alnebex.app.view.MyImageView
import kotlinx.android.synthetic.main.fragment_eight_char_item.*
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.adapter.LnItemAdapter
import com.alnebex.app.adapter.ShenShaListAdapter
import com.alnebex.app.entity.DaYanItemBean
import com.alnebex.app.entity.LNItemBean
import com.alnebex.app.entity.LNListBean
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.firstChar
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.screenWidth
import com.alnebex.app.ext.secondChar
import com.alnebex.app.ext.sortReturnAnyKey
import com.alnebex.app.ext.sortReturnKey
import com.alnebex.app.ext.sortReturnValue
import com.alnebex.app.adapter.BZGBookListAdapter
import com.alnebex.app.adapter.PlateTipListAdapter
import com.alnebex.app.entity.GBookItemBean
import com.alnebex.app.entity.GanzhiItemBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getG_USER_TYPE
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.toCustomInt
import com.alnebex.app.view.FiveElementLayout
import kotlinx.android.synthetic.main.fragment_eightchar_plate.*
import com.blankj.utilcode.util.TimeUtils
import com.alnebex.app.ext.showShortMsg
import android.animation.LayoutTransition
import android.content.Intent
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.entity.QMCanshuBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.stringToWuXing
import com.alnebex.app.ui.activity.EightCharHPActivity
import com.alnebex.app.ui.activity.EightChatDoublePlateActivity
import com.alnebex.app.ui.activity.LookImageActivity
import com.alnebex.app.ui.activity.MingLiMagicPlateActivity
import com.alnebex.app.ui.activity.RemarkAndPlateWayActivity
import com.alnebex.app.ui.activity.ZWPlateActivity
import com.alnebex.app.ui.baogao.FortuneReportAdvertisementActivity
import com.alnebex.app.util.ShareUtils
import com.alnebex.app.util.UiUtils
import com.alnebex.app.view.MyEditText
import kotlin.math.abs
import android.os.Handler
import android.os.Looper
import com.alnebex.app.ui.activity.ConfirmMasterOrderActivity
import kotlinx.android.synthetic.main.fragment_eight_char.*
import java.net.URLEncoder

/**
 * PlateViewModel comes from createVm. Outgoing requests go through vm, and replies are delivered
 * to the PlateModelObserver registered in initObserver, which is given this fragment. Many fields
 * are public, and several click listener classes below are also constructed with this fragment.
 */
class EightCharItemFragment : BaseVmFragment<PlateViewModel>() {
    /**
     * Request parameters taken from the arguments. Navigation handlers overwrite tp, yly, ylm,
     * ylr, mode, zty and gl_birthday here, and createEightCharPlate serialises whatever the bean
     * then holds. A field that a handler does not reset therefore carries over into the next
     * request.
     */
    var mPlatePostBean: PlatePostBean? = null

    var isFirstInitBook = false

    /**
     * Adapter for the horizontal mRvGBookLayout list. initView makes its item click call getGBook
     * only when the tapped index differs from checkGBookIndex, so tapping the entry already shown
     * sends nothing.
     */
    val gbbookAdapter by lazy { BZGBookListAdapter() }

	/**
	 * Read by showWxbl and the row builders it calls, always through safe calls. It is not
	 * assigned in this class, and a missing value prints as null inside their string templates.
	 */
	public var xysDataBean: XysDataBean? = null;

    /**
     * Read only by showXysDialog. It takes the percentage of each element from wuxingXYS.wuxingfen
     * and the role name from wuxingXYS.wuxingshen, both keyed by the element character.
     */
    var mEightXysBeanWithGod: XysDataBean? = null
    /**
     * Main plate result, read by nearly every renderer. Renderers index its lists directly
     * (shishen, shenshaTG, shenshaDZ, yxage and others), so each list must be at least as long as
     * the number of cells filled from it.
     */
    var mEightPlateBean: EightCharPlateBean? = null

    /**
     * Per-year gua data. switchGuaYunIndex looks up its map by yearIdStr, or by default when
     * yearIdStr is empty. switchCgLayout requests it only while this is null, so later visits to
     * tab 2 reuse the first result.
     */
    var mBZGuaYunBean: BZGuaYunBean? = null

	public var isClickDaYun = false;
	/**
	 * Index of the selected dayun cell. 0 is the cell built from xiaoyun, k is the k-th qy entry,
	 * and -1 means none (showmode 2, or after a reset). createEightCharPlate sends it as tp unless
	 * mPlatePostBean.tp is -1.
	 */
	var luckyId = 1;
	/**
	 * Position in liuYearYearList of the year equal to dayunTwo.nownlyear, or -1. It bolds that
	 * year cell and marks the matching LNItemBean as checked.
	 */
	var yearId = -1;

    /**
     * The year string at yearId. switchGuaYunIndex uses it as the key into mBZGuaYunBean.map and
     * falls back to the bean's default key while it is empty.
     */
    var yearIdStr = ""

	/**
	 * -1 means no month is picked. In that case showBottomPlateLayout rebuilds the month row and
	 * hides the day block. With a month picked the day block shows, and the highlighted column
	 * dividers and the shensha divider move one column to the right.
	 */
	var monthId = -1;
	/**
	 * -1 means no day is picked. While a month is picked, -1 builds the day cells from ld, and any
	 * other value shows the day shensha text from shenshalr instead.
	 */
	var dayId = -1;

    /**
     * Bottom tab index, 0 to 3. showBottomPlateLayout reapplies it after every render, so the
     * default 3 sends getGBook("") for the first plate while needUpdateGBook is true.
     */
    private var currentCGIndex = 3

    //首次点击大运时自动选中第一项
    private var isFirstClickDy: Boolean = true

	internal lateinit var lyBzKindOptions: OptionsPickerView<String>
	var lyBzKindOptionsItems: MutableList<String> = ArrayList()
	/**
	 * Fixed group list rebuilt by initData with ids 0 to 4. checkKind 0 and the 未分组 label written
	 * when the save dialog opens both refer to its first entry.
	 */
	internal val bzKindList = ArrayList<KindItemBean>();

    /**
     * Chooses between the main views and their Mode2 twins in every renderer. It starts true, and
     * this class never changes it.
     */
    var mPlateModeIsThree = true

	/**
	 * Set true when the save-plate dialog is opened from the selector's confirm button, and false
	 * when it is opened from mTvScanBZ.
	 */
	var saveXys = false; // 用神存储

    /**
     * Selected group id. It is reset to 0 every time the save-plate dialog opens, matching the 未分组
     * label set at the same moment.
     */
    internal var checkKind = 0

    /**
     * Whole-day offset from the original gl_birthday, changed by one on each tap of mTvDayJia or
     * mTvDayJian. It accumulates and is never reset here, so three taps forward and one back leave
     * an offset of +2 days.
     */
    private var changeDay = 0

    /**
     * Offset from the original gl_birthday in two-hour steps. Like changeDay it accumulates, and
     * updateDayPlate and updateHourPlate both apply the two offsets together.
     */
    private var changeHour = 0

    /**
     * Toggled by mTvSzgs and persisted under showSzgs; showPlate reloads it with default false.
     * setShowSzgs passes it to changeSetting. The app bar offset listener only shows or hides rows
     * while both this flag and showTab2 are true.
     */
    private var showSzgs: Boolean = false

	private var showTab0 = true

    /**
     * Learning-mode flag persisted under showTab1, default true. setshowTab1 shows or hides the
     * optional rows from it, and the renderers check it again each time they rebuild those rows.
     */
    private var showTab1 = true

    /**
     * Persisted under showTab2, default true. setShowTab2 passes it to changeSetting, so true pins
     * ll_bazi and llCangGan in the app bar instead of letting them scroll away.
     */
    private var showTab2 = true

    /**
     * showTab3 to showTab6 record the sign of changeDay and changeHour and only style the plus and
     * minus buttons. An offset of zero sets both flags of a pair true.
     */
    private var showTab3 = true
    private var showTab4 = true
    private var showTab5 = true
    private var showTab6 = true

    /**
     * Persisted under cangGanScroll, default true. Both toggles for it mirror the value into
     * ivCangGan.isSelected.
     */
    private var cangGanScroll = true

    /**
     * Filled only while empty, so the marriage and money lines keep the first plate's values
     * across dayun, year and today requests. Only updateDayPlate and updateHourPlate clear them,
     * which lets the next render compute them again.
     */
    private var mQYMerry: String = ""
    private var mQYMoney: String = ""

    private val plateTipAdapter by lazy { PlateTipListAdapter() }

    /**
     * Bar-separated list of elements in which each position is a role index into xysArray.
     * showXysDialog parses it only when it has at least five parts, and both xys requests send it
     * as usingGod. It is not assigned in this class.
     */
    var usingGodStr = ""

    /**
     * Built by showPlate as ygz|mgz|dgz|hgz. Tip, xys, book and gua requests send it, so any of
     * them sent before the first showPlate carries an empty string.
     */
    var sizhuStr = ""

    /**
     * Selected role row for each element. -1 means unset and shows ---, and 0 to 4 index xysArray.
     * canSaveXys requires all five to be set and all five to differ.
     */
    private var JinClickIndex = -1

    private var MuClickIndex = -1
    private var ShuiClickIndex = -1
    private var HuoClickIndex = -1
    private var TuClickIndex = -1

    /**
     * Role labels indexed by the click indexes. Row n of every dropdown maps to entry n, and
     * saveXysClick writes the roles in this same order.
     */
    private val xysArray = arrayOf("用神", "喜神", "闲神", "仇神", "忌神")

    /**
     * The last string built by saveXysClick. It is kept after the request is sent.
     */
    private var saveXysStr: String = ""

	/**
	 * Clearing first keeps the list at exactly five entries even when onCreateV runs again for a
	 * recreated view.
	 */
	private fun initData() {
		bzKindList.clear()
		var ungrouped = KindItemBean()
		ungrouped.name = "未分组"
		ungrouped.id = 0
		bzKindList.add(ungrouped);

		var client = KindItemBean()
		client.name = "客户"
		client.id = 1
		bzKindList.add(client);

		var relative = KindItemBean()
		relative.name = "亲人"
		relative.id = 2
		bzKindList.add(relative);

		var friend = KindItemBean()
		friend.name = "朋友"
		friend.id = 3
		bzKindList.add(friend);

		var colleague = KindItemBean()
		colleague.name = "同事"
		colleague.id = 4
		bzKindList.add(colleague);
	}

	/**
	 * Each fragment instance gets its own PlateViewModel.
	 */
	override fun createVm(): PlateViewModel {
		return PlateViewModel()
	}

	/**
	 * Order matters here. The arguments and global switches are copied before initListener and
	 * initView read them, and createEightCharPlate runs last, so the first request uses the fully
	 * prepared bean.
	 */
	protected override fun onCreateV(savedInstanceState: Bundle?) {
		Log.e("界面创建开始时间==", System.currentTimeMillis().toString())
		// Reads the bean that createInstance stored under the same data key.
		mPlatePostBean = arguments?.getSerializable("data") as PlatePostBean
		var view = requireView().findViewById<CoordinatorLayout>(R.id.mainLayout)
		showViewLoadSir(view)
		initData()
		// The display switches are copied from the globals only once. Later changes to the globals
		// do not reach this fragment until onCreateV runs again.
		canClick = G_EC_CLICK
		yizhuSet = G_EC_YZLM
		gongweiSet = G_EC_YJGW
		yxageSet = G_EC_YXNL

		suiyunblSet = G_EC_SYBL
		// Keeps the birth time as first received. Day and hour shifts always start from this copy,
		// so repeated taps never compound on an already shifted bean value.
		gl_birthday = mPlatePostBean?.gl_birthday.toString();

		// Original zty. It is written back into the bean before each request that resets the
		// selection.
		isZty = mPlatePostBean?.zty ?: 0

		// Every tab starts enabled. showPlate later replaces showTab1, showTab2 and showSzgs with
		// the persisted values.
		showTab0 = true;
		showTab1 = true
		showTab2 = true
		showTab3 = true
		showTab4 = true
		showTab5 = true
		showTab6 = true
		showSzgs = true
		// An exception from listener or view setup is caught and dropped, so the plate request
		// below is still sent.
		try {
			initListener();
			initView();
		} catch (e: java.lang.Exception) {

		}
		Log.e("获取排盘数据开始时间==", System.currentTimeMillis().toString())
		createEightCharPlate()
	}

	private  var isShenShaOpen=true//是不是开启了神煞展示

    /**
     * Gate for the book request in switchCgLayout. It starts true and this class never clears it,
     * so every visit to tab 3 asks again.
     */
    var needUpdateGBook = true

	/**
	 * Flag of the last book request. getGBook records it before asking, so the adapter click set
	 * up in initView can filter out a second tap on the same entry.
	 */
	var checkGBookIndex=""

    /**
     * Last gua tab index, 1 to 3. It is -1 at start, and switchGuaYunIndex(-1) only clears all
     * three highlights.
     */
    var currentGyIndex = -1

	/**
	 * locked true sets scrollFlags to 0, so ll_bazi and llCangGan stay in the app bar; false gives
	 * them SCROLL_FLAG_SCROLL. Assigning layoutParams back makes each view request a new layout,
	 * so the changed flags take effect. setShowTab2 and setShowSzgs both call this method, so
	 * whichever runs last decides.
	 */
	private fun changeSetting(locked:Boolean){
		var layoutParams=(requireView().findViewById<MyLinearLayout>(R.id.ll_bazi).layoutParams as AppBarLayout.LayoutParams)
		if(locked){
			layoutParams.scrollFlags=0
		}else{
			layoutParams.scrollFlags=AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
		}
		requireView().findViewById<MyLinearLayout>(R.id.ll_bazi).layoutParams=layoutParams
		layoutParams=(requireView().findViewById<MyLinearLayout>(R.id.llCangGan).layoutParams as AppBarLayout.LayoutParams)
		if(locked){
			layoutParams.scrollFlags=0
		}else{
			layoutParams.scrollFlags=AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
		}
		requireView().findViewById<MyLinearLayout>(R.id.llCangGan).layoutParams=layoutParams
	}

	/**
	 * Builds the whole GET URL by concatenation. Only name and area are URL-encoded. Every other
	 * value goes through toString, so a null field is sent as the text null.
	 */
	internal fun createEightCharPlate(bol: Boolean = true) {
		var url = "https://api.paipan.example/index.php/Paipan/Bazi/index?gl_birthday=" + mPlatePostBean?.gl_birthday.toString()
		url += "&name=" + URLEncoder.encode(mPlatePostBean?.name.toString(), "UTF-8") + "&channel=" + MyConstants.PAY_CHANNEL
		url += "&usex=" + mPlatePostBean?.usex.toString()
		url += "&datetype=" + mPlatePostBean?.datetype.toString()
		// ifrun is added only when datetype is 1.
		if (mPlatePostBean?.datetype == 1) {
			url += "&ifrun=" + mPlatePostBean?.ifrun.toString()
		}
		url += "&zty=" + mPlatePostBean?.zty.toString()
		url += "&area=" + URLEncoder.encode(mPlatePostBean?.area.toString(), "UTF-8")
		url += "&pid=" + mPlatePostBean?.pid.toString()
		url += "&sid=" + mPlatePostBean?.sid.toString()
		url += "&cid=" + mPlatePostBean?.cid.toString()
		url += "&save=" + mPlatePostBean?.save.toString()
		url += "&kindid=" + mPlatePostBean?.kindid.toString()
		// A bean tp of -1 sends an empty tp. Any other value sends luckyId, not the bean's own tp;
		// showBottomPlateLayout and setDaYun keep the two equal.
		url += "&tp=" + if (mPlatePostBean?.tp == -1) "" else luckyId.toString()
		// mode -1 means the global decides: G_EC_MODE true sends 3, false sends 2. Any other value
		// is sent as it is, for one request only, because the mode is reset to -1 after the
		// request.
		url += "&mode=" + if (mPlatePostBean?.mode == -1) {
			if (G_EC_MODE) "3" else "2"
		} else {
			mPlatePostBean?.mode.toString()
		}
		url += "&yly=" + mPlatePostBean?.yly.toString();
		url += "&ylm=" + mPlatePostBean?.ylm.toString();
		url += "&ylr=" + mPlatePostBean?.ylr.toString();
		url += "&plid=" + mPlatePostBean?.plid.toString();
		// glshengri is added only when it is non-empty. Day and hour shifts clear it, so it is
		// left out of their requests.
		url += if (!mPlatePostBean?.glshengri.isNullOrEmpty()) {
			"&glshengri=" + mPlatePostBean?.glshengri.toString()
		} else {
			""
		}
		if (mPlatePostBean?.ishome == 1) {
			url += "&ishome=1"
		}
		// set stays empty when no settings are stored. Otherwise it holds the JSON of the entries
		// whose show is 1, which is [] when none of them is shown.
		var set = ""
		if (!TextUtils.isEmpty(G_EC_SET)) {
			val gsrList: ArrayList<SaveSettingItemBean> = GsonUtils.fromJson(G_EC_SET, object : TypeToken<ArrayList<SaveSettingItemBean>>() {}.type)
			val setList: ArrayList<SaveSettingItemPostBean> = ArrayList()

			if (gsrList.isNotEmpty()) {
				// A name stored once is sent as "1"; a name stored several times keeps its own value
				gsrList.forEach {
					// Worked example: entries a(show 1, value 5), b(show 1, value 2), b(show 1,
					// value 4) and c(show 0) give a count of 1 for a, 2 for each b and 1 for c.
					// The list sent is a=1, b=2, b=4, and c is dropped. The count is rebuilt for
					// every entry by a full inner pass.
					var count = 0
					gsrList.forEach { other ->
						if (TextUtils.equals(it.name, other.name)) {
							count++
						}
					}

					if (count == 1) {
						if (TextUtils.equals("1", it.show)) {
							val set = SaveSettingItemPostBean()
							set.name = it.name
							set.value = "1"
							setList.add(set)
						}
					} else if (count > 1) {
						if (TextUtils.equals("1", it.show)) {
							val set = SaveSettingItemPostBean()
							set.name = it.name
							set.value = it.value
							setList.add(set)
						}
					}
				}
			}
			set = GsonUtils.toJson(setList)
		}
		// The settings travel in the body as a single set field, not in the URL.
		val postMap: MutableMap<String, String> = HashMap()
		postMap["set"] = set

		// bol is passed through unchanged. updateDayPlate and updateHourPlate send false, and
		// every other caller sends the default true.
		vm?.startEightCharPlateAndSet(url, postMap, bol)
		// Resetting after the request means a mode forced by a button, such as 3 from
		// mIvJumpToday, applies to that one request only.
		mPlatePostBean?.mode=-1
	}

    /**
     * Copied from G_EC_CLICK. When true, tapped cells show translucent overlays and open pages.
     * When false, the same taps ask for tip content through showTipLayout.
     */
    private var canClick = false
    /**
     * yizhuSet to suiyunblSet are copied from G_EC_YZLM, G_EC_YJGW, G_EC_YXNL and G_EC_SYBL in
     * that order. Each enables one optional row under the pillars, and the three divider lines
     * show when any of them is on.
     */
    private var yizhuSet = false
    private var gongweiSet = false
    private var yxageSet = false
    private var suiyunblSet = false

    private var gl_birthday: String = ""

	private var isZty: Int = 0

	/**
	 * Read by the report launcher in initListener and exposed to holders of this fragment.
	 */
	val plateSizhuStr: String
		get() {
			return sizhuStr
		}
	val plateResultBean: EightCharPlateBean?
		get() {
			return mEightPlateBean
		}

	fun getPlatePostBean(): PlatePostBean? {
		return mPlatePostBean
	}

	private var isXiding = false;

    /**
     * Which of the two liunian views is shown; switchLN2 flips it.
     */
    private var isOpenLN2 = false

    /**
     * While true, the app bar offset listener returns at once. lockAppBar and unlockAppBar set it,
     * and setShowTab2New unlocks 500 ms after changing row visibility.
     */
    var isAppBarLocked = false

	companion object {
        /**
         * Stores the bean as a Serializable under data. onCreateV casts it back, so the fragment
         * must be built through this method.
         */
        fun createInstance(platePostBean: PlatePostBean): EightCharItemFragment {
            val fragment = EightCharItemFragment()
            val bundle = Bundle()
            bundle.putSerializable("data", platePostBean)
            fragment.arguments = bundle
            return fragment
        }
	}

    /**
     * Registers PlateModelObserver on vm.liveData with this fragment as the lifecycle owner.
     * Results are delivered only while the fragment is at least started, and the observer is
     * removed when the fragment is destroyed.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, PlateModelObserver(this))

    }

    /**
     * Logs when the screen becomes visible, to pair with the creation and request timestamps
     * logged in onCreateV.
     */
    override fun onResume() {
        super.onResume()
        Log.e(
            "界面加载完成时间==",
            System.currentTimeMillis().toString()
        )
    }

    /**
     * Clears mLlBlLayout first so repeated calls replace the rows instead of stacking them. It
     * then adds, in a fixed order, five bars (金 水 木 火 土), five description rows for indexes 0 to 4
     * and two pattern rows: twelve children in all.
     */
    fun showWxbl() {
        if (requireView().findViewById<MyLinearLayout>(R.id.mLlBlLayout).childCount > 0) {
            requireView().findViewById<MyLinearLayout>(R.id.mLlBlLayout).removeAllViews()
        }
        createWxView("金")
        createWxView("水")
        createWxView("木")
        createWxView("火")
        createWxView("土")
        createWxDescView(0)
        createWxDescView(1)
        createWxDescView(2)
        createWxDescView(3)
        createWxDescView(4)
        createGjView(0)
        createGjView(1)
    }

    /**
     * Builds one row of mLlCgLayout. Index 0 shows chengGu entry 0 with a link to chengguURL,
     * index 1 shows entry 1, and index 2 shows entry 2 without a bottom divider. Any other index
     * uses the index 0 title and text. An exception anywhere in the row is caught, and the row is
     * then not added.
     */
    private fun createCGView(index: Int) {
        run {
            try {

                val item = View.inflate(
                    mActivity,
                    R.layout.layout_item_cg,
                    null
                )
                val bean = mEightPlateBean
                val desView = item.findViewById<MyTextView>(R.id.mTvCgContent)
                val viewLiness = item.findViewById<View>(R.id.mViewLiness)
                val clickStr: View = item.findViewById(R.id.mLlClick)
                val title = when (index) {
                    0 -> {
                        "重量："
                    }

                    1 -> {
                        "歌诀："
                    }

                    2 -> {
                        "详解："
                    }

                    else -> {
                        "重量："
                    }
                }
                val textId: Int = when (index) {
                    0 -> {
                        0
                    }

                    1 -> {
                        1
                    }

                    2 -> {
                        2
                    }

                    else -> {
                        0
                    }
                }

                // Red title and black value in one HTML string; a missing chengGu entry prints as
                // null.
                val desString = "<font color='#C41D21'>" + title + "</font><font color='#000000'>" + bean?.chengGu?.get(
                    textId
                ) + "</font>"
                // Only the first row shows the clickable area, although the listener is attached
                // to the hidden areas as well.
                clickStr.visibility = if (index == 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                clickStr.singleClickListener {
                    startWebViewActivity(mActivity, mEightPlateBean?.chengguURL)
                }
                desView.text = Html.fromHtml(
                    desString
                )
                viewLiness.visibility = if (index == 2) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                requireView().findViewById<MyLinearLayout>(R.id.mLlCgLayout)
                    .addView(item)
            } catch (e: Exception) {

            }
        }
    }

    /*
    * 填充五行分数与标题，并显示五行弹层
    * */

    fun showXysDialog() {
        // clearXysDialog collapses all dropdowns and sets every index to 0 before the scores are
        // filled in.
        clearXysDialog()
        // Each score is the element's wuxingfen followed by %, and each title is the element, a
        // dash and its wuxingshen role. A missing map or key prints as null.
        requireView().findViewById<MyTextView>(R.id.mTvHuoScore).text =
            "${mEightXysBeanWithGod?.wuxingXYS?.wuxingfen?.get("火")}%"
        requireView().findViewById<MyTextView>(R.id.mTvHuoTitle).text =
            "火-${mEightXysBeanWithGod?.wuxingXYS?.wuxingshen?.get("火")}"
        requireView().findViewById<MyTextView>(R.id.mTvMuScore).text =
            "${mEightXysBeanWithGod?.wuxingXYS?.wuxingfen?.get("木")}%"
        requireView().findViewById<MyTextView>(R.id.mTvMuTitle).text =
            "木-${mEightXysBeanWithGod?.wuxingXYS?.wuxingshen?.get("木")}"
        requireView().findViewById<MyTextView>(R.id.mTvShuiScore).text =
            "${mEightXysBeanWithGod?.wuxingXYS?.wuxingfen?.get("水")}%"
        requireView().findViewById<MyTextView>(R.id.mTvShuiTitle).text =
            "水-${mEightXysBeanWithGod?.wuxingXYS?.wuxingshen?.get("水")}"
        requireView().findViewById<MyTextView>(R.id.mTvJinScore).text =
            "${mEightXysBeanWithGod?.wuxingXYS?.wuxingfen?.get("金")}%"
        requireView().findViewById<MyTextView>(R.id.mTvJinTitle).text =
            "金-${mEightXysBeanWithGod?.wuxingXYS?.wuxingshen?.get("金")}"
        requireView().findViewById<MyTextView>(R.id.mTvTuScore).text =
            "${mEightXysBeanWithGod?.wuxingXYS?.wuxingfen?.get("土")}%"
        requireView().findViewById<MyTextView>(R.id.mTvTuTitle).text =
            "土-${mEightXysBeanWithGod?.wuxingXYS?.wuxingshen?.get("土")}"

        // Worked example: usingGodStr 木|火|土|金|水 gives Mu 0, Huo 1, Tu 2, Jin 3 and Shui 4, so each
        // label shows xysArray at that position. A string without a bar, or with fewer than five
        // parts, instead sets all five selectors to -1, which shows ---.
        if (!TextUtils.isEmpty(usingGodStr) && usingGodStr.contains("|") && usingGodStr.split("|").size >= 5) {
            // Each part's position becomes the role index. Parts that are not one of the five
            // element characters are ignored, so an element the string does not name keeps the 0
            // set by clearXysDialog.
            usingGodStr.split("|").forEachIndexed { index, s ->
                setWxXysData(index, s)
            }
            requireView().findViewById<MyFrameLayout>(R.id.mFlXysLayout).visible()
        } else {
            HuoClickIndex = -1
            switchHuoSelect(HuoClickIndex)
            MuClickIndex = -1
            switchMuSelect(MuClickIndex)
            ShuiClickIndex = -1
            switchShuiSelect(ShuiClickIndex)
            JinClickIndex = -1
            switchJinSelect(JinClickIndex)
            TuClickIndex = -1
            switchTuSelect(TuClickIndex)
            requireView().findViewById<MyFrameLayout>(R.id.mFlXysLayout).visible()
        }
    }

    /**
     * Routes one parsed part to that element's switcher along with its position. Text that matches
     * no branch changes nothing.
     */
    private fun setWxXysData(index: Int, str: String) {
        when (str) {
            "金" -> {
                switchJinSelect(index)
            }

            "火" -> {
                switchHuoSelect(index)
            }

            "土" -> {
                switchTuSelect(index)
            }

            "木" -> {
                switchMuSelect(index)

            }

            "水" -> {
                switchShuiSelect(index)
            }
        }

    }

    //创建五行描述行
    private fun createWxDescView(index: Int) {
        // One description row: index 0 shows wangshuai, 1 yongshen, 2 jishen, 3 wangxiang and 4
        // yinyangSTR; any other index repeats the index 0 text. Only index 1 shows the click area,
        // which asks again through getEightCharXysWithGod with the current usingGodStr.
        val view = View.inflate(mActivity, R.layout.layout_item_wx, null)
        val tipTextView: MyTextView = view.findViewById(R.id.mTvContent)
        val line = view.findViewById<View>(R.id.mViewLiness)
        val mLlClick = view.findViewById<View>(R.id.mLlClick)
        val titleContent: String
        when (index) {
            0 -> {
                //五行的文案
                titleContent =
                    "<font color='#1F1F1F'>旺衰参考：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.wangshuai}</font>"
            }

            1 -> {
                //五行的文案 建议用神 喜欢的神
                titleContent =
                    "<font color='#1F1F1F'>参考喜用神：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.yongshen}</font>"
            }

            2 -> {
                //五行的文案 忌神
                titleContent =
                    "<font color='#1F1F1F'>参考忌神：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.jishen}</font>"
            }

            3 -> {
                //五行的文案 旺相休囚死
                titleContent =
                    "<font color='#1F1F1F'>旺相休囚死：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.wangxiang}</font>"
            }

            4 -> {
                //五行的文案 阴阳
                titleContent =
                    "<font color='#1F1F1F'>阴阳参考：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.yinyangSTR}</font>"
            }

            else -> {
                //五行的文案 旺衰
                titleContent =
                    "<font color='#1F1F1F'>旺衰参考：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.wangshuai}</font>"
            }
        }
        mLlClick.visibility = if (index == 1) View.VISIBLE else View.GONE
        mLlClick.singleClickListener {
            //选神
            getEightCharXysWithGod()
        }
        tipTextView.text = Html.fromHtml(titleContent)

        // Every description row keeps its divider, unlike the last row of the CG list and of the
        // pattern list.
        line.visible()


        requireView().findViewById<MyLinearLayout>(R.id.mLlBlLayout).addView(view)

    }

    /**
     * One bar row for an element: its label, its role name from wuxingshen, a progress drawable
     * chosen per element, and a percentage.
     */
    private fun createWxView(wx: String) {
        val view = View.inflate(mActivity, R.layout.layout_item_bl, null)
        val mTvWx: MyTextView = view.findViewById(R.id.mTvWx)
        val mTvRight: MyTextView = view.findViewById(R.id.mTvRight)
        val mTvPercent: MyTextView = view.findViewById(R.id.mTvPercent)
        val mPrLeft: ProgressBar = view.findViewById(R.id.mPbStudy)
        mTvWx.text = wx
        val wxNoStr = xysDataBean?.wuxingXYS?.wuxingfen?.get(wx)
        val wxShenStr = xysDataBean?.wuxingXYS?.wuxingshen?.get(wx)
        //设置颜色
        when (wx) {
            "金" -> {
                mPrLeft.progressDrawable = resources.getDrawable(R.drawable.progress_bg_jin)

            }

            "水" -> {
                mPrLeft.progressDrawable = resources.getDrawable(R.drawable.progress_bg_shui)

            }

            "木" -> {
                mPrLeft.progressDrawable = resources.getDrawable(R.drawable.progress_bg_mu)

            }

            "火" -> {
                mPrLeft.progressDrawable = resources.getDrawable(R.drawable.progress_bg_huo)

            }

            "土" -> {
                mPrLeft.progressDrawable = resources.getDrawable(R.drawable.progress_bg_tu)
            }
        }

        try {
            mTvRight.text = wxShenStr
            // The score string is parsed as a float and rounded for the bar: 35.5 gives 36, while
            // null or non-numeric text gives 0. The text beside the bar keeps the raw string, so a
            // null score shows null%.
            val fl = (wxNoStr?.toFloatOrNull() ?: 0f) * 100 / 100
            mPrLeft.progress = fl.roundToInt()
        } catch (_: Exception) {

        }


        mTvPercent.text = "$wxNoStr" + "%"

        requireView().findViewById<MyLinearLayout>(R.id.mLlBlLayout).addView(view)
    }

    private fun createGjView(index: Int) {
        // Pattern row. Index 0 shows name with a link to gejuURL; index 1 and above show summary
        // without a divider.
        val view = View.inflate(mActivity, R.layout.layout_item_cg, null)

        val tipTextView: MyTextView = view.findViewById(R.id.mTvContent)
        val line = view.findViewById<View>(R.id.mViewLiness)
        val mLlClick = view.findViewById<View>(R.id.mLlClick)
        val content: String
        when (index) {
            0 -> {
                //格局名称
                content =
                    "<font color='#C41D21'>格局名称：</font><font color='#000000'>${xysDataBean?.name}</font>"
            }

            else -> {
                //格局详细介绍
                content =
                    "<font color='#C41D21'>格局介绍：</font><font color='#000000'>${xysDataBean?.summary}</font>"
            }
        }
        tipTextView.text = Html.fromHtml(content)
        mLlClick.visibility = if (index == 0) View.VISIBLE else View.GONE
        //点击跳详情网址
        mLlClick.singleClickListener {
            startWebViewActivity(mActivity, xysDataBean?.gejuURL)
        }
        line.visibility = if (index == 1) View.GONE else View.VISIBLE
        requireView().findViewById<MyLinearLayout>(R.id.mLlBlLayout).addView(view)
    }

    //请求八字用神喜忌
    private fun getEightCharXys() {

        // Both xys requests send the same five fields. usex falls back to 1 when no plate is
        // loaded, and prejq and truedate are interpolated, so a missing value is sent as null.
        // This one goes to getEightXys and is sent on every visit to tab 1.
        val map = HashMap<String, String>()
        map["sizhu"] = sizhuStr
        map["usex"] = mEightPlateBean?.sex ?: "1"
        map["prejie"] = "${mEightPlateBean?.prejq}" //节气
        map["birthtime"] = "${mEightPlateBean?.truedate}" //日期
        map["usingGod"] = usingGodStr  //所选用的神
        vm?.getEightXys(map)
    }

    //请求八字用神喜忌 选神后
    private fun getEightCharXysWithGod() {

        // Same map as getEightCharXys, sent to getEightCharXysWithGod instead. Only the click area
        // of description row 1 calls it.
        val map = HashMap<String, String>()
        map["sizhu"] = sizhuStr
        map["usex"] = mEightPlateBean?.sex ?: "1"
        map["prejie"] = "${mEightPlateBean?.prejq}" //节气
        map["birthtime"] = "${mEightPlateBean?.truedate}" //日期
        map["usingGod"] = usingGodStr  //所选用的神
        vm?.getEightCharXysWithGod(map)
    }

    //请求古籍
    internal fun getGBook(index: String) {
        // Stored before the request, so the adapter click in initView can skip a repeat.
        // switchCgLayout passes an empty flag.
        checkGBookIndex = index
        val map = HashMap<String, String>()
        map["sizhu"] = sizhuStr
        map["flag"] = checkGBookIndex
        map["usex"] = mEightPlateBean?.sex ?: "1"
        vm?.getGBook(map)
    }

    /**
     * True when any menu entry has param baogao; a null plate or a null menu gives false.
     */
    private fun hasYsbg(): Boolean {
        //是否展示报告
        val menuBean = mEightPlateBean?.menu
        val searchBean = menuBean?.find {
            it.param == "baogao"
        }
        return searchBean != null
    }

    //排盘提示 排盘技巧
    internal fun showTipDialog(plateTipBean: PlateTipBean) {
        requireView().findViewById<MyFrameLayout>(R.id.mFlPlateTipLayout).visible()
        //加载排盘提示
        val mTvTipTitle = requireView().findViewById<MyTextView>(R.id.mTvTipTitle)
        mTvTipTitle.text = plateTipBean.title
        // Item 0 is built from content, with each literal backslash-n pair turned into a real
        // newline. The server items follow and are renumbered from 1 in order, which overwrites
        // their own index field. Three server items end up with indexes 0, 1, 2 and 3.
        val list = mutableListOf<PlateTipItemBean>()
        var startIndex = 0
        list.add(PlateTipItemBean().apply {
            this.index =
                startIndex++
            this.name = ""
            this.spell = plateTipBean.content?.replace("\\n", "\n")
        })
        if (!plateTipBean.list.isNullOrEmpty()) {
            plateTipBean.list?.onEach {
                it.index = startIndex++
                list.add(it)
            }
        }



        // Replaces the whole list shown by rvTipList; the close button sets it back to empty.
        getPlateTipAdapter().setList(list)
    }

    /**
     * Fills the header and pillar area from mEightPlateBean and from mPlatePostBean.ylm. Every
     * dynamic container is emptied before it is refilled, so the method can run again for each new
     * result.
     */
    @SuppressLint("SetTextI18n")
    private fun showTopPlateLayout() {
        // The badge shows only when nameURL has a non-empty title. Its colour string is used for
        // the text and for a 0.5 dp border on a white rectangle with 4 dp corners, so it must be
        // in a format Color.parseColor accepts.
        if (mEightPlateBean?.nameURL != null && !mEightPlateBean?.nameURL?.title.isNullOrEmpty()) {
            visible(mNameUrl)
            mNameUrl.text = mEightPlateBean?.nameURL?.title.toString()
            mNameUrl.setTextColor(Color.parseColor(mEightPlateBean?.nameURL?.color.toString()))


            val mTypeValue = GradientDrawable()
            mTypeValue.shape = GradientDrawable.RECTANGLE
            mTypeValue.setColor(Color.WHITE)
            mTypeValue.setStroke(
                getDp(0.5),
                Color.parseColor(mEightPlateBean?.nameURL?.color.toString())
            )
            mTypeValue.cornerRadius = getDp(4).toFloat()
            mNameUrl.background = mTypeValue

            mNameUrl.singleClickListener {
                mActivity.jump2NextPage(mEightPlateBean?.nameURL?.url.toString())
            }
        } else {
            gone(mNameUrl)
        }
        // sex 1 gives blue 乾造; any other value gives red 坤造.
        mTvName?.text = mEightPlateBean?.name
        val color = if (TextUtils.equals(
                "1", mEightPlateBean?.sex
            )
        )
            "#0000FF" else "#FF0000"
        val kz = if (TextUtils.equals(
                "1", mEightPlateBean?.sex
            )
        )
            "乾造：" else "坤造："

        mTvKz?.setTextColor(Color.parseColor(color))
        mTvKz?.text = kz
        // One 15 dp icon per namewx entry, with 5 dp spacing on the right. The row is cleared
        // first, so a re-render does not append to it.
        if (!mEightPlateBean?.namewx.isNullOrEmpty()) {
            visible(mNameLlWx)
            if (mNameLlWx.childCount > 0) {
                mNameLlWx.removeAllViews()
            }
            mEightPlateBean?.namewx?.forEach {
                val mIvJt = MyImageView(mActivity)
                mIvJt.setImageResource(it.transResImg())
                mNameLlWx.addView(mIvJt)
                val mLay = mIvJt.layoutParams as LinearLayout.LayoutParams
                mLay.width = getDp(15)
                mLay.height = getDp(15)
                mLay.setMargins(0, 0, getDp(5), 0)
                mIvJt.layoutParams = mLay
            }
        } else {
            gone(mNameLlWx)
            mNameLlWx.removeAllViews()
        }

        mTvXingZuo?.text = "(${mEightPlateBean?.xzname})"

        mTvBirthN?.text = "农历：${mEightPlateBean?.nlstr}"
        mTvSx?.text = "生肖：${mEightPlateBean?.shuxiang}"
        // Shows the first 16 characters of glstr. A shorter string throws; the exception is caught
        // and the previous text stays.
        try {
            mTvBirthG?.let {
                val mGlTime = mEightPlateBean?.glstr?.subSequence(0, 16)
                it.text = "公历：${mGlTime}"
            }
        } catch (e: Exception) {
        }


        mTvSym?.text = "三元命：${mEightPlateBean?.sanyuan}"


        // An empty truedatestr hides the true solar time line and moves the grey background from
        // mLlLayoutTemp2 to mLlLayoutTemp51. A value swaps the two backgrounds back.
        if (TextUtils.isEmpty(mEightPlateBean?.truedatestr)) {
            mTvSunTime?.let { gone(it) }
            mLlLayoutTemp51?.setBackgroundColor(Color.parseColor("#EBEBEB"))
            mLlLayoutTemp2?.setBackgroundColor(Color.parseColor("#00000000"))
        } else {
            mTvSunTime?.let { visible(it) }
            mTvSunTime.text =
                "真太阳时：${mEightPlateBean?.truedatestr}（${mEightPlateBean?.address}）"
            mLlLayoutTemp51?.setBackgroundColor(Color.parseColor("#00000000"))
            mLlLayoutTemp2?.setBackgroundColor(Color.parseColor("#EBEBEB"))
        }

        mTvJq51?.text = mEightPlateBean?.prejqname?.trim()
        mTvJq52?.text = mEightPlateBean?.curjqname?.trim()

        mTvTy?.let {
            it.end3TextAllColor("胎元：${mEightPlateBean?.taiyuan}")
        }
        mTvMg?.let {
            it.end3TextAllColor("命宫：${mEightPlateBean?.minggong}")
        }
        mTvSg?.let {
            it.end3TextAllColor("身宫：${mEightPlateBean?.shengong}")
        }

        // The three badge lines need every list non-empty, and each list needs at least two
        // entries because [0] and [1] are read.
        val mTy = mEightPlateBean?.shenshaTY
        val mSg = mEightPlateBean?.shenshaSG
        val mMg = mEightPlateBean?.shenshaMG

        if (!mTy.isNullOrEmpty() && !mSg.isNullOrEmpty() && !mMg.isNullOrEmpty()) {
            mTvBzItem1.text = "胎:${mTy?.get(0).toString()} — ${mTy?.get(1).toString()}"
            mTvBzItem2.text = "身:${mSg?.get(0).toString()} — ${mSg?.get(1).toString()}"
            mTvBzItem3.text = "命:${mMg?.get(0).toString()} — ${mMg?.get(1).toString()}"
            visible(mLlLayoutTemp8)
        } else {
            gone(mLlLayoutTemp8)
        }


        // Mode three shows the main pillar views and hides the Mode2 ones; mode two also hides
        // mLlShow3. setShowTab2 follows at once to restyle the tab for the current flags.
        if (mPlateModeIsThree) {
            visible(mLlTimeAndZx)
            visible(mLlTianGanDzLayout)
            gone(mLlTimeAndZxMode2)
            gone(mLlTianGanDzLayoutMode2)
            gone(mFlSixTopLayoutMode2)
            gone(mFlFiveBottomLayoutMode2)
        } else {
            gone(mLlTimeAndZx)
            gone(mLlTianGanDzLayout)
            gone(mLlShow3)
            visible(mLlTimeAndZxMode2)
            visible(mLlTianGanDzLayoutMode2)

        }
        setShowTab2()

        // With ylm set, seven cells are filled from shenshaTG and shenshaDZ entries 0 to 6.
        // Without ylm, cell 1 is hidden and cells 2 to 7 take entries 0 to 5, so the lists need
        // seven or six entries respectively.
        if (mPlateModeIsThree) {
            gone(mFlShLayout1Mode2)
            gone(mFlShLayout2Mode2)

            mFlShLayout1.visibility =
                if (!mEightPlateBean?.shenshaTG.isNullOrEmpty()) View.VISIBLE else View.GONE
            mFlShLayout2.visibility =
                if (!mEightPlateBean?.shenshaDZ.isNullOrEmpty()) View.VISIBLE else View.GONE
            mTvTGSG1.visibility = if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE
            mTvDZSG1.visibility = if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                mTvTGSG1.text = mEightPlateBean?.shenshaTG?.get(0)
                mTvTGSG2.text = mEightPlateBean?.shenshaTG?.get(1)
                mTvTGSG3.text = mEightPlateBean?.shenshaTG?.get(2)
                mTvTGSG4.text = mEightPlateBean?.shenshaTG?.get(3)
                mTvTGSG5.text = mEightPlateBean?.shenshaTG?.get(4)
                mTvTGSG6.text = mEightPlateBean?.shenshaTG?.get(5)
                mTvTGSG7.text = mEightPlateBean?.shenshaTG?.get(6)

                mTvDZSG1.text = mEightPlateBean?.shenshaDZ?.get(0)
                mTvDZSG2.text = mEightPlateBean?.shenshaDZ?.get(1)
                mTvDZSG3.text = mEightPlateBean?.shenshaDZ?.get(2)
                mTvDZSG4.text = mEightPlateBean?.shenshaDZ?.get(3)
                mTvDZSG5.text = mEightPlateBean?.shenshaDZ?.get(4)
                mTvDZSG6.text = mEightPlateBean?.shenshaDZ?.get(5)
                mTvDZSG7.text = mEightPlateBean?.shenshaDZ?.get(6)
            } else {
                mTvTGSG2.text = mEightPlateBean?.shenshaTG?.get(0)
                mTvTGSG3.text = mEightPlateBean?.shenshaTG?.get(1)
                mTvTGSG4.text = mEightPlateBean?.shenshaTG?.get(2)
                mTvTGSG5.text = mEightPlateBean?.shenshaTG?.get(3)
                mTvTGSG6.text = mEightPlateBean?.shenshaTG?.get(4)
                mTvTGSG7.text = mEightPlateBean?.shenshaTG?.get(5)

                mTvDZSG2.text = mEightPlateBean?.shenshaDZ?.get(0)
                mTvDZSG3.text = mEightPlateBean?.shenshaDZ?.get(1)
                mTvDZSG4.text = mEightPlateBean?.shenshaDZ?.get(2)
                mTvDZSG5.text = mEightPlateBean?.shenshaDZ?.get(3)
                mTvDZSG6.text = mEightPlateBean?.shenshaDZ?.get(4)
                mTvDZSG7.text = mEightPlateBean?.shenshaDZ?.get(5)
            }


        } else {
            gone(mFlShLayout1)
            gone(mFlShLayout2)

            mFlShLayout1Mode2.visibility =
                if (!mEightPlateBean?.shenshaTG.isNullOrEmpty()) View.VISIBLE else View.GONE
            mFlShLayout2Mode2.visibility =
                if (!mEightPlateBean?.shenshaDZ.isNullOrEmpty()) View.VISIBLE else View.GONE
            // Mode2 has four cells filled from entries 0 to 3, and both branches fill them the
            // same way.
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                mTvTGSG4Mode2.text = mEightPlateBean?.shenshaTG?.get(0)
                mTvTGSG5Mode2.text = mEightPlateBean?.shenshaTG?.get(1)
                mTvTGSG6Mode2.text = mEightPlateBean?.shenshaTG?.get(2)
                mTvTGSG7Mode2.text = mEightPlateBean?.shenshaTG?.get(3)

                mTvDZSG4Mode2.text = mEightPlateBean?.shenshaDZ?.get(0)
                mTvDZSG5Mode2.text = mEightPlateBean?.shenshaDZ?.get(1)
                mTvDZSG6Mode2.text = mEightPlateBean?.shenshaDZ?.get(2)
                mTvDZSG7Mode2.text = mEightPlateBean?.shenshaDZ?.get(3)
            } else {
                mTvTGSG4Mode2.text = mEightPlateBean?.shenshaTG?.get(0)
                mTvTGSG5Mode2.text = mEightPlateBean?.shenshaTG?.get(1)
                mTvTGSG6Mode2.text = mEightPlateBean?.shenshaTG?.get(2)
                mTvTGSG7Mode2.text = mEightPlateBean?.shenshaTG?.get(3)

                mTvDZSG4Mode2.text = mEightPlateBean?.shenshaDZ?.get(0)
                mTvDZSG5Mode2.text = mEightPlateBean?.shenshaDZ?.get(1)
                mTvDZSG6Mode2.text = mEightPlateBean?.shenshaDZ?.get(2)
                mTvDZSG7Mode2.text = mEightPlateBean?.shenshaDZ?.get(3)
            }
        }


        // The three leading columns are month (only with ylm), liunian and dayun, all filled from
        // dayunTwo.
        if (mPlateModeIsThree) {
            mTemp50.visibility = if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                mTvLy1?.text = mEightPlateBean?.dayunTwo?.nownlmss
            }
            mTvLn1?.text = mEightPlateBean?.dayunTwo?.nownlyss
            mTvNz1?.text = mEightPlateBean?.dayunTwo?.nowdyss
        }


        // shishen entries 0, 1 and 2 go to mTvNz4, mTvYz1 and mTvSz1 and to their Mode2 twins.
        // mTvDz1 shows 元 with 男 or 女, and its text and underline use the same blue or red as the
        // header.
        mTvNz4?.text = mEightPlateBean?.shishen?.get(0)
        mTvNz4Mode2?.text = mEightPlateBean?.shishen?.get(0)
        mTvYz1?.text = mEightPlateBean?.shishen?.get(1)
        mTvYz1Mode2?.text = mEightPlateBean?.shishen?.get(1)
        mTvDz1?.text = "元${if (TextUtils.equals("1", mEightPlateBean?.sex)) "男" else "女"}"
        mTvDz1Mode2?.text = "元${if (TextUtils.equals("1", mEightPlateBean?.sex)) "男" else "女"}"
        mTvDz1.setTextColor(Color.parseColor(if (TextUtils.equals("1", mEightPlateBean?.sex)) "#0000FF" else "#FF0000"))
        mTvDz1Mode2.setTextColor(Color.parseColor(if (TextUtils.equals("1", mEightPlateBean?.sex)) "#0000FF" else "#FF0000"))

        mViewDz1.setBackgroundColor(Color.parseColor(if (TextUtils.equals("1", mEightPlateBean?.sex)) "#0000FF" else "#FF0000"))
        mViewDz1Mode2.setBackgroundColor(Color.parseColor(if (TextUtils.equals("1", mEightPlateBean?.sex)) "#0000FF" else "#FF0000"))
        mTvSz1?.text = mEightPlateBean?.shishen?.get(2)
        mTvSz1Mode2?.text = mEightPlateBean?.shishen?.get(2)
        val tggx = mEightPlateBean?.dayunTwo?.ganzhiGX?.tggx
        val dzgx = mEightPlateBean?.dayunTwo?.ganzhiGX?.dzgx

        // Relation diagrams for tggx and dzgx. Without ylm they go into the five-wide containers
        // with bol false; with ylm, into the six-wide ones with bol true. Mode2 uses
        // createWuXingLayout2. dir is 0 for the top list and 1 for the bottom list, and each
        // container is emptied first.
        if (mPlateModeIsThree) {
            if (TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                mFlFiveTopLayout?.let { visible(it) }
                mFlSixTopLayout?.let { gone(it) }
                mFlFiveBottomLayout?.let { visible(it) }
                mFlSixBottomLayout?.let { gone(it) }
                if (mFlFiveTop.childCount > 0) {
                    mFlFiveTop.removeAllViews()
                }
                tggx?.forEachIndexed { index, ganzhiItemBean ->
                    createWuXingLayout(
                        index, mFlFiveTop, ganzhiItemBean, bol = false, dir = 0
                    )
                }

                if (mFlFiveBottom.childCount > 0) {
                    mFlFiveBottom.removeAllViews()
                }
                dzgx?.forEachIndexed { index, ganzhiItemBean ->
                    createWuXingLayout(
                        index, mFlFiveBottom, ganzhiItemBean, bol = false, dir = 1
                    )
                }
            } else {
                mFlFiveTopLayout?.let { gone(it) }
                mFlSixTopLayout?.let { visible(it) }
                mFlFiveBottomLayout?.let { gone(it) }
                mFlSixBottomLayout?.let { visible(it) }
                if (mFlSixTop.childCount > 0) {
                    mFlSixTop.removeAllViews()
                }
                tggx?.forEachIndexed { index, ganzhiItemBean ->
                    createWuXingLayout(
                        index, mFlSixTop, ganzhiItemBean, bol = true, dir = 0
                    )
                }

                if (mFlSixBottom.childCount > 0) {
                    mFlSixBottom.removeAllViews()
                }
                dzgx?.forEachIndexed { index, ganzhiItemBean ->
                    createWuXingLayout(
                        index, mFlSixBottom, ganzhiItemBean, bol = true, dir = 1
                    )
                }
            }
        } else {
            if (mFlSixTopMode2.childCount > 0) {
                mFlSixTopMode2.removeAllViews()
            }
            tggx?.forEachIndexed { index, ganzhiItemBean ->
                createWuXingLayout2(
                    index, mFlSixTopMode2, ganzhiItemBean, bol = false, dir = 0
                )
            }

            if (mFlFiveBottomMode2.childCount > 0) {
                mFlFiveBottomMode2.removeAllViews()
            }
            dzgx?.forEachIndexed { index, ganzhiItemBean ->
                createWuXingLayout2(
                    index, mFlFiveBottomMode2, ganzhiItemBean, bol = false, dir = 1
                )
            }
            //五行流通信息
            val wxliutong = mEightPlateBean?.wxliutong
            // wxliutong must hold three rows, read as 3, 4 and 3 arrows. An empty string hides its
            // arrow with INVISIBLE so the other arrows keep their places, and an empty outer list
            // hides all ten arrows.
            if (!wxliutong.isNullOrEmpty()) {
                wxliutong[0]?.let {
                    if (it.isNotEmpty()) {
                        if(!TextUtils.isEmpty(it[0])){
                            visible(mIvJtTop1)
                            mIvJtTop1.setImageResource(it[0].transToImgRes())
                        }else{
                            inVisible(mIvJtTop1)
                        }

                        if(!TextUtils.isEmpty(it[1])){
                            visible(mIvJtTop2)
                            mIvJtTop2.setImageResource(it[1].transToImgRes())
                        }else{
                            inVisible(mIvJtTop2)
                        }

                        if(!TextUtils.isEmpty(it[2])){
                            visible(mIvJtTop3)
                            mIvJtTop3.setImageResource(it[2].transToImgRes())
                        }else{
                            inVisible(mIvJtTop3)
                        }
                    }
                }

                wxliutong[1]?.let {
                    if (it.isNotEmpty()) {
                        if(!TextUtils.isEmpty(it[0])){
                            visible(mIvJtCenter1)
                            mIvJtCenter1.setImageResource(it[0].transToImgRes())
                        }else{
                            inVisible(mIvJtCenter1)
                        }

                        if(!TextUtils.isEmpty(it[1])){
                            visible(mIvJtCenter2)
                            mIvJtCenter2.setImageResource(it[1].transToImgRes())
                        }else{
                            inVisible(mIvJtCenter2)
                        }

                        if(!TextUtils.isEmpty(it[2])){
                            visible(mIvJtCenter3)
                            mIvJtCenter3.setImageResource(it[2].transToImgRes())
                        }else{
                            inVisible(mIvJtCenter3)
                        }

                        if(!TextUtils.isEmpty(it[3])){
                            visible(mIvJtCenter4)
                            mIvJtCenter4.setImageResource(it[3].transToImgRes())
                        }else{
                            inVisible(mIvJtCenter4)
                        }
                    }
                }

                wxliutong[2]?.let {
                    if (it.isNotEmpty()) {
                        if(!TextUtils.isEmpty(it[0])){
                            visible(mIvJtBottom1)
                            mIvJtBottom1.setImageResource(it[0].transToImgRes())
                        }else{
                            inVisible(mIvJtBottom1)
                        }

                        if(!TextUtils.isEmpty(it[1])){
                            visible(mIvJtBottom2)
                            mIvJtBottom2.setImageResource(it[1].transToImgRes())
                        }else{
                            inVisible(mIvJtBottom2)
                        }

                        if(!TextUtils.isEmpty(it[2])){
                            visible(mIvJtBottom3)
                            mIvJtBottom3.setImageResource(it[2].transToImgRes())
                        }else{
                            inVisible(mIvJtBottom3)
                        }
                    }
                }
            }else{
                inVisible(mIvJtTop1)
                inVisible(mIvJtTop2)
                inVisible(mIvJtTop3)

                inVisible(mIvJtCenter1)
                inVisible(mIvJtCenter2)
                inVisible(mIvJtCenter3)
                inVisible(mIvJtCenter4)

                inVisible(mIvJtBottom1)
                inVisible(mIvJtBottom2)
                inVisible(mIvJtBottom3)
            }
        }
        Log.e("循环开始时间==",System.currentTimeMillis().toString())
        // Pillar cells take the first and second characters of each ganzhi string. The three
        // leading columns are filled only in mode three.
        if (mPlateModeIsThree) {
            mLlTemp60.visibility = if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE

            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                mTvTianGan1?.textAndColor(
                    mEightPlateBean?.dayunTwo?.nownlmgz.firstChar()
                )
                mTvDiZhi1?.textAndColor(
                    mEightPlateBean?.dayunTwo?.nownlmgz.secondChar()
                )
            }
            mTvTianGan2?.textAndColor(mEightPlateBean?.dayunTwo?.nownlygz.firstChar())
            mTvDiZhi2?.textAndColor(mEightPlateBean?.dayunTwo?.nownlygz.secondChar())
            mTvTianGan31?.textAndColor(mEightPlateBean?.dayunTwo?.nowdygz.firstChar())
            mTvDiZhi31?.textAndColor(mEightPlateBean?.dayunTwo?.nowdygz.secondChar())
        }
        mTvTianGan3?.textAndColor(mEightPlateBean?.ygz.firstChar())
        mTvTianGan3Mode2?.textAndColor(mEightPlateBean?.ygz.firstChar())
        mTvDiZhi3?.textAndColor(mEightPlateBean?.ygz.secondChar())
        mTvDiZhi3Mode2?.textAndColor(mEightPlateBean?.ygz.secondChar())
        mTvTianGan4?.textAndColor(mEightPlateBean?.mgz.firstChar())
        mTvTianGan4Mode2?.textAndColor(mEightPlateBean?.mgz.firstChar())
        mTvDiZhi4?.textAndColor(mEightPlateBean?.mgz.secondChar())
        mTvDiZhi4Mode2?.textAndColor(mEightPlateBean?.mgz.secondChar())
        mTvTianGan5?.textAndColor(mEightPlateBean?.dgz.firstChar())
        mTvTianGan5Mode2?.textAndColor(mEightPlateBean?.dgz.firstChar())
        mTvDiZhi5?.textAndColor(mEightPlateBean?.dgz.secondChar())
        mTvDiZhi5Mode2?.textAndColor(mEightPlateBean?.dgz.secondChar())
        mTvTianGan7?.textAndColor(mEightPlateBean?.hgz.firstChar())
        mTvTianGan7Mode2?.textAndColor(mEightPlateBean?.hgz.firstChar())
        mTvDiZhi7?.textAndColor(mEightPlateBean?.hgz.secondChar())
        mTvDiZhi7Mode2?.textAndColor(mEightPlateBean?.hgz.secondChar())
        Log.e("循环结束时间==",System.currentTimeMillis().toString())

        // Stem columns for mode three: an empty header column 0, the month column only when ylm is
        // set, the liunian and dayun columns, then one column per canggansh entry. With four
        // canggansh entries that makes 7 columns without ylm and 8 with it.
        val cgArr = ArrayList<List<LYItemBean>?>()
        if (mPlateModeIsThree) {
            //藏干
            visible(mLlCanGanLayout)
            gone(mLlCanGanLayoutMode2)
            val item0 = arrayListOf<LYItemBean>()
            cgArr.add(item0)
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                cgArr.add(mEightPlateBean?.dayunTwo?.nownlmcang)
            }
            cgArr.add(mEightPlateBean?.dayunTwo?.nownlycang)
            cgArr.add(mEightPlateBean?.dayunTwo?.nowdycang)
            mEightPlateBean?.canggansh?.forEach {
                cgArr.add(it)
            }



            if (mLlCanGanLayout.childCount > 0) {
                mLlCanGanLayout.removeAllViews()
            }
            cgArr.forEachIndexed { index, data ->
                val dataItem = data
                val cogView = View.inflate(mActivity, R.layout.item_eight_char_cg_layout, null)

                val itemText11 = cogView.findViewById<MyTextView>(R.id.itemText11)
                val itemText22 = cogView.findViewById<MyTextView>(R.id.itemText22)
                val itemText33 = cogView.findViewById<MyTextView>(R.id.itemText33)
                val mTvText11 = cogView.findViewById<MyTextView>(R.id.mTvText11)
                val mTvText22 = cogView.findViewById<MyTextView>(R.id.mTvText22)
                val mTvText33 = cogView.findViewById<MyTextView>(R.id.mTvText33)
                val mConText1 = cogView.findViewById<ConstraintLayout>(R.id.mConText1)
                val mConText2 = cogView.findViewById<ConstraintLayout>(R.id.mConText2)
                val mConText3 = cogView.findViewById<ConstraintLayout>(R.id.mConText3)
                val mViewTranslucence1 = cogView.findViewById<View>(R.id.mViewTranslucence1)
                val mViewTranslucence2 = cogView.findViewById<View>(R.id.mViewTranslucence2)
                val mViewTranslucence3 = cogView.findViewById<View>(R.id.mViewTranslucence3)
                val ivCangGan = cogView.findViewById<ImageView>(R.id.iv_cang_gan)
                val titleView = cogView.findViewById<MyLinearLayout>(R.id.ll_title)
                // Column 0 shows only the title, whose click toggles cangGanScroll. The other
                // columns show up to three stems each.
                titleView.visibility = if (index == 0) View.VISIBLE else View.GONE
                mConText1.visibility = if (index > 0) View.VISIBLE else View.GONE
                mConText2.visibility = if (index > 0) View.VISIBLE else View.GONE
                mConText3.visibility = if (index > 0) View.VISIBLE else View.GONE
                titleClickListener(titleView, ivCangGan)
                if (index > 0) {
                    // Each column list must be non-null. An empty list simply leaves its three
                    // slots blank.
                    if (dataItem?.size!! > 0) {
                        var caGanTitle = ""
                        // caGanTitle prefixes the page path and depends on the column count. With
                        // 8 columns, index 1 is lmz and the canggansh columns are 4 to 7; with 7
                        // columns they are 3 to 6. Any other count leaves the prefix empty.
                        if (cgArr.size == 8) {
                            caGanTitle = when (index) {
                                1 -> {
                                    "lmz"
                                }
                                2 -> {
                                    "lnz"
                                }
                                3 -> {
                                    "dyz"
                                }
                                4 -> {
                                    "yz"
                                }
                                5 -> {
                                    "mz"
                                }
                                6 -> {
                                    "dz"
                                }
                                7 -> {
                                    "hz"
                                }
                                else -> {
                                    ""
                                }
                            }
                        } else if (cgArr.size == 7) {
                            caGanTitle = when (index) {
                                1 -> {
                                    "lnz"
                                }
                                2 -> {
                                    "dyz"
                                }
                                3 -> {
                                    "yz"
                                }
                                4 -> {
                                    "mz"
                                }
                                5 -> {
                                    "dz"
                                }
                                6 -> {
                                    "hz"
                                }

                                else -> {
                                    ""
                                }
                            }
                        }

                        mTvText11.text = dataItem[0].gan
                        // The stem's text colour comes from colorConfig on the stem, and that
                        // string must parse as a colour.
                        mTvText11.setTextColor(Color.parseColor(dataItem[0].gan?.let { it.colorConfig() }))
                        itemText11.text = dataItem[0].shen
                        // With canClick, the translucent overlay shows and a tap opens
                        // ePath/cangGanHtml/ followed by caGanTitle and the item's url. Without
                        // it, a tap asks for a tip with the stem, L and sizhuStr.
                        mViewTranslucence1.visibility = if (canClick) View.VISIBLE else View.GONE
                        mConText1.singleClickListener {
                            if (canClick) {
                                mActivity.jump2NextPage(
                                    "${ePath}/cangGanHtml/${caGanTitle}${dataItem[0].url}",
                                    "1"
                                )
                            } else if (!dataItem.isNullOrEmpty() && !TextUtils.isEmpty(dataItem[0].gan)) {
                                showTipLayout(dataItem[0].gan.toString(), "L", sizhuStr)
                            }
                        }
                        if (dataItem.size > 1) {
                            mTvText22.text = dataItem[1].gan
                            mTvText22.setTextColor(Color.parseColor(dataItem[1].gan?.let { it.colorConfig() }))
                            itemText22.text = dataItem[1].shen
                            mViewTranslucence2.visibility =
                                if (canClick) View.VISIBLE else View.GONE
                            mConText2.singleClickListener {
                                if (canClick) {
                                    mActivity.jump2NextPage(
                                        "${ePath}/cangGanHtml/${caGanTitle}${dataItem[1].url}",
                                        "1"
                                    )
                                } else if (!dataItem.isNullOrEmpty() && !TextUtils.isEmpty(
                                        dataItem[1].gan
                                    )
                                ) {
                                    showTipLayout(dataItem[1].gan.toString(), "L", sizhuStr)
                                }
                            }
                            if (dataItem.size > 2) {
                                mTvText33.text = dataItem[2].gan
                                mTvText33.setTextColor(Color.parseColor(dataItem[2].gan?.let { it.colorConfig() }))
                                itemText33.text = dataItem[2].shen
                                mViewTranslucence3.visibility =
                                    if (canClick) View.VISIBLE else View.GONE
                                mConText3.singleClickListener {
                                    if (canClick) {
                                        mActivity.jump2NextPage(
                                            "${ePath}/cangGanHtml/${caGanTitle}${dataItem[2].url}",
                                            "1"
                                        )
                                    } else if (!dataItem.isNullOrEmpty() && !TextUtils.isEmpty(
                                            dataItem[2].gan
                                        )
                                    ) {
                                        showTipLayout(dataItem[2].gan.toString(), "L", sizhuStr)
                                    }
                                }
                            }
                        }
                    }
                }
                mLlCanGanLayout.addView(cogView)
                // Layout params are copied after addView because a view inflated with a null root
                // has none until its parent supplies default ones. The width is an equal share: 7
                // columns on a 1080 px screen get 154 px each.
                val mWxLay = LinearLayout.LayoutParams(cogView.layoutParams)
                mWxLay.width = (getScreenWidth() / cgArr.size)
                mWxLay.height = (LinearLayout.LayoutParams.MATCH_PARENT)
                cogView.layoutParams = mWxLay
            }

        } else {
            //藏干
            gone(mLlCanGanLayout)
            visible(mLlCanGanLayoutMode2)

            // Mode2 has no header or leading columns, only the canggansh entries. They are titled
            // yz, mz, dz and hz for indexes 0 to 3, and any further column gets an empty title.
            mEightPlateBean?.canggansh?.forEach {
                cgArr.add(it)
            }

            if (mLlCanGanLayoutAddMode2.childCount > 0) {
                mLlCanGanLayoutAddMode2.removeAllViews()
            }
            cgArr.forEachIndexed { index, data ->
                val dataItem = data
                val cogView = View.inflate(mActivity, R.layout.item_eight_char_cg_layout, null)

                val itemText11 = cogView.findViewById<MyTextView>(R.id.itemText11)
                val itemText22 = cogView.findViewById<MyTextView>(R.id.itemText22)
                val itemText33 = cogView.findViewById<MyTextView>(R.id.itemText33)
                val mTvText11 = cogView.findViewById<MyTextView>(R.id.mTvText11)
                val mTvText22 = cogView.findViewById<MyTextView>(R.id.mTvText22)
                val mTvText33 = cogView.findViewById<MyTextView>(R.id.mTvText33)
                val mConText1 = cogView.findViewById<ConstraintLayout>(R.id.mConText1)
                val mConText2 = cogView.findViewById<ConstraintLayout>(R.id.mConText2)
                val mConText3 = cogView.findViewById<ConstraintLayout>(R.id.mConText3)
                val mViewTranslucence1 = cogView.findViewById<View>(R.id.mViewTranslucence1)
                val mViewTranslucence2 = cogView.findViewById<View>(R.id.mViewTranslucence2)
                val mViewTranslucence3 = cogView.findViewById<View>(R.id.mViewTranslucence3)
                val titleView = cogView.findViewById<MyLinearLayout>(R.id.ll_title)
                gone(titleView)

                visible(mConText1)
                visible(mConText2)
                visible(mConText3)
                if (dataItem?.size!! > 0) {
                    var caGanTitle = ""
                    when (index) {
                        0 -> {
                            caGanTitle = "yz"
                        }
                        1 -> {
                            caGanTitle = "mz"
                        }
                        2 -> {
                            caGanTitle = "dz"
                        }
                        3 -> {
                            caGanTitle = "hz"
                        }
                    }

                    mTvText11.text = dataItem[0].gan
                    mTvText11.setTextColor(Color.parseColor(dataItem[0].gan?.let { it.colorConfig() }))
                    itemText11.text = dataItem[0].shen
                    mViewTranslucence1.visibility = if (canClick) View.VISIBLE else View.GONE
                    mConText1.singleClickListener {
                        if (canClick) {
                            mActivity.jump2NextPage(
                                "${ePath}/cangGanHtml/${caGanTitle}${dataItem[0].url}",
                                "1"
                            )
                        } else if (!dataItem.isNullOrEmpty() && !TextUtils.isEmpty(dataItem[0].gan)) {
                            showTipLayout(dataItem[0].gan.toString(), "L", sizhuStr)
                        }
                    }
                    if (dataItem.size > 1) {
                        mTvText22.text = dataItem[1].gan
                        mTvText22.setTextColor(Color.parseColor(dataItem[1].gan?.let { it.colorConfig() }))
                        itemText22.text = dataItem[1].shen
                        mViewTranslucence2.visibility = if (canClick) View.VISIBLE else View.GONE
                        mConText2.singleClickListener {
                            if (canClick) {
                                mActivity.jump2NextPage(
                                    "${ePath}/cangGanHtml/${caGanTitle}${dataItem[1].url}",
                                    "1"
                                )
                            } else if (!dataItem.isNullOrEmpty() && !TextUtils.isEmpty(dataItem[1].gan)) {
                                showTipLayout(dataItem[1].gan.toString(), "L", sizhuStr)
                            }
                        }
                        if (dataItem.size > 2) {
                            mTvText33.text = dataItem[2].gan
                            mTvText33.setTextColor(Color.parseColor(dataItem[2].gan?.let { it.colorConfig() }))
                            itemText33.text = dataItem[2].shen
                            mViewTranslucence3.visibility = if (canClick) View.VISIBLE else View.GONE
                            mConText3.singleClickListener {
                                if (canClick) {
                                    mActivity.jump2NextPage(
                                        "${ePath}/cangGanHtml/${caGanTitle}${dataItem[2].url}",
                                        "1"
                                    )
                                } else if (!dataItem.isNullOrEmpty() && !TextUtils.isEmpty(dataItem[2].gan)) {
                                    showTipLayout(dataItem[2].gan.toString(), "L", sizhuStr)
                                }
                            }
                        }
                    }
                }
                mLlCanGanLayoutAddMode2.addView(cogView)
                val mWxLay = LinearLayout.LayoutParams(cogView.layoutParams)
                // Each Mode2 column takes 3/14 of the screen width: 1080 px gives 231 px.
                mWxLay.width = (getScreenWidth() * 3f / 14).toInt()
                mWxLay.height = (LinearLayout.LayoutParams.MATCH_PARENT)
                cogView.layoutParams = mWxLay

            }
        }


        // Star row: the header 星运 in grey with no divider, then the same optional month, liunian
        // and dayun values as the stem row, then cs. The divider at index 3 (index 4 once monthId
        // is set) uses eightLine, and all others use bgd4.
        val xgArr = ArrayList<String?>()
        if (mPlateModeIsThree) {
            //星运
            visible(mLlLuckLayout)
            gone(mLlLuckLayoutMode2)
            xgArr.add("星运")
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                xgArr.add(mEightPlateBean?.dayunTwo?.nownlmcs)
            }
            xgArr.add(mEightPlateBean?.dayunTwo?.nownlycs)
            xgArr.add(mEightPlateBean?.dayunTwo?.nowdycs)
            mEightPlateBean?.cs?.forEach {
                xgArr.add(it)
            }
            if (mLlLuckLayout.childCount > 0) {
                mLlLuckLayout.removeAllViews()
            }
            xgArr.forEachIndexed { index, string ->
                val mIv = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val mText = mIv.findViewById<MyTextView>(R.id.mTvText)
                val mDivider = mIv.findViewById<View>(R.id.mDivider)
                if (index == 0) {
                    gone(mDivider)
                    mText.setTextColor(Color.parseColor("#969696"))
                } else {
                    visible(mDivider)
                    if (monthId == -1 && index == 3) {
                        mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    } else if (monthId != -1 && index == 4) {
                        mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    } else {
                        mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                    }
                    mText.setTextColor(Color.parseColor("#333333"))
                }
                mText.text = string
                mLlLuckLayout.addView(mIv)
                val mWxLay = LinearLayout.LayoutParams(mIv.layoutParams)
                // Cells share the screen width equally: 8 entries on 1080 px give 135 px each.
                mWxLay.width = (getScreenWidth() / xgArr.size)
                mWxLay.height = (LinearLayout.LayoutParams.MATCH_PARENT)
                mIv.layoutParams = mWxLay

            }
        } else {
            //星运
            gone(mLlLuckLayout)
            visible(mLlLuckLayoutMode2)
            mEightPlateBean?.cs?.forEach {
                xgArr.add(it)
            }
            if (mLlLuckLayoutAddMode2.childCount > 0) {
                mLlLuckLayoutAddMode2.removeAllViews()
            }
            xgArr.forEachIndexed { index, string ->
                val mIv = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val mText = mIv.findViewById<MyTextView>(R.id.mTvText)
                val mDivider = mIv.findViewById<View>(R.id.mDivider)
                visible(mDivider)
                mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                mText.setTextColor(Color.parseColor("#333333"))
                mText.text = string
                mLlLuckLayoutAddMode2.addView(mIv)
                val mWxLay = LinearLayout.LayoutParams(mIv.layoutParams)
                mWxLay.width = (getScreenWidth() * 3f / 14).toInt()
                mWxLay.height = (LinearLayout.LayoutParams.MATCH_PARENT)
                mIv.layoutParams = mWxLay

            }
        }

        val zzArr = ArrayList<String?>()
        if (mPlateModeIsThree) {
            //自坐
            visible(mLlZzLayout)
            gone(mLlZzLayoutMode2)
            // The 自坐 row is built like the star row from the cszz values of dayunTwo and from
            // cszz. It is then hidden when showTab1 is off.
            zzArr.add("自坐")
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                zzArr.add(mEightPlateBean?.dayunTwo?.nownlmcszz)
            }
            zzArr.add(mEightPlateBean?.dayunTwo?.nownlycszz)
            zzArr.add(mEightPlateBean?.dayunTwo?.nowdycszz)
            mEightPlateBean?.cszz?.forEach {
                zzArr.add(it)
            }
            if (mLlZzLayout.childCount > 0) {
                mLlZzLayout.removeAllViews()
            }
            zzArr.forEachIndexed { index, string ->
                val mIv = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val mText = mIv.findViewById<MyTextView>(R.id.mTvText)
                val mDivider = mIv.findViewById<View>(R.id.mDivider)
                if (index == 0) {
                    gone(mDivider)
                    mText.setTextColor(Color.parseColor("#969696"))
                } else {
                    visible(mDivider)
                    if (monthId == -1 && index == 3) {
                        mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    } else if (monthId != -1 && index == 4) {
                        mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    } else {
                        mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                    }
                    mText.setTextColor(Color.parseColor("#333333"))

                }
                mText.text = string
                mLlZzLayout.addView(mIv)
                val mWxLay = LinearLayout.LayoutParams(mIv.layoutParams)
                mWxLay.width = (getScreenWidth() / zzArr.size)
                mWxLay.height = (LinearLayout.LayoutParams.MATCH_PARENT)
                mIv.layoutParams = mWxLay

            }

            if (showTab1) {
                visible(mLlZzLayout)
            } else {
                gone(mLlZzLayout)
            }
        } else {
            //自坐
            gone(mLlZzLayout)
            visible(mLlZzLayoutMode2)
            mEightPlateBean?.cszz?.forEach {
                zzArr.add(it)
            }
            if (mLlZzLayoutAddMode2.childCount > 0) {
                mLlZzLayoutAddMode2.removeAllViews()
            }
            zzArr.forEachIndexed { index, string ->
                val mIv = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val mText = mIv.findViewById<MyTextView>(R.id.mTvText)
                val mDivider = mIv.findViewById<View>(R.id.mDivider)
                visible(mDivider)
                mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                mText.setTextColor(Color.parseColor("#333333"))
                mText.text = string
                mLlZzLayoutAddMode2.addView(mIv)
                val mWxLay = LinearLayout.LayoutParams(mIv.layoutParams)
                mWxLay.width = (getScreenWidth() * 3f / 14).toInt()
                mWxLay.height = (LinearLayout.LayoutParams.MATCH_PARENT)
                mIv.layoutParams = mWxLay

            }

            if (showTab1) {
                visible(mLlZzLayoutMode2)
            } else {
                gone(mLlZzLayoutMode2)
            }
        }

        val kwArr = ArrayList<String?>()
        if (mPlateModeIsThree) {
            //空亡
            visible(mLlKwLayout)
            gone(mLlKwLayoutMode2)
            // The 空亡 row uses the xkong values of dayunTwo and xkongARR, with the same header and
            // divider rules.
            kwArr.add("空亡")
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                kwArr.add(mEightPlateBean?.dayunTwo?.nownlmxkong)
            }
            kwArr.add(mEightPlateBean?.dayunTwo?.nownlyxkong)
            kwArr.add(mEightPlateBean?.dayunTwo?.nowdyxkong)
            mEightPlateBean?.xkongARR?.forEach {
                kwArr.add(it)
            }
            if (mLlKwLayout.childCount > 0) {
                mLlKwLayout.removeAllViews()
            }
            kwArr.forEachIndexed { index, string ->
                val mIv = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val mText = mIv.findViewById<MyTextView>(R.id.mTvText)
                val mDivider = mIv.findViewById<View>(R.id.mDivider)
                if (index == 0) {
                    gone(mDivider)
                    mText.setTextColor(Color.parseColor("#969696"))
                } else {
                    visible(mDivider)
                    if (monthId == -1 && index == 3) {
                        mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    } else if (monthId != -1 && index == 4) {
                        mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    } else {
                        mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                    }
                    mText.setTextColor(Color.parseColor("#333333"))

                }
                mText.text = string
                mLlKwLayout.addView(mIv)
                val mWxLay = LinearLayout.LayoutParams(mIv.layoutParams)
                mWxLay.width = (getScreenWidth() / kwArr.size)
                mWxLay.height = (LinearLayout.LayoutParams.MATCH_PARENT)
                mIv.layoutParams = mWxLay

            }
        } else {
            //空亡
            gone(mLlKwLayout)
            visible(mLlKwLayoutMode2)
            mEightPlateBean?.xkongARR?.forEach {
                kwArr.add(it)
            }
            if (mLlKwLayoutAddMode2.childCount > 0) {
                mLlKwLayoutAddMode2.removeAllViews()
            }
            kwArr.forEachIndexed { index, string ->
                val mIv = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val mText = mIv.findViewById<MyTextView>(R.id.mTvText)
                val mDivider = mIv.findViewById<View>(R.id.mDivider)
                visible(mDivider)
                mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                mText.setTextColor(Color.parseColor("#333333"))
                mText.text = string
                mLlKwLayoutAddMode2.addView(mIv)
                val mWxLay = LinearLayout.LayoutParams(mIv.layoutParams)
                mWxLay.width = (getScreenWidth() * 3f / 14).toInt()
                mWxLay.height = (LinearLayout.LayoutParams.MATCH_PARENT)
                mIv.layoutParams = mWxLay

            }
        }

        val nyArr = ArrayList<String?>()
        if (mPlateModeIsThree) {
            //纳音
            visible(mLlNyLayout)
            gone(mLlNyLayoutMode2)
            // The 纳音 row adds a colour bar under each value when canClick is on. The bar colour is
            // the string that endTextAllColor returns for that value.
            nyArr.add("纳音")
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                nyArr.add(mEightPlateBean?.dayunTwo?.nownlmnayin)
            }
            nyArr.add(mEightPlateBean?.dayunTwo?.nownlynayin)
            nyArr.add(mEightPlateBean?.dayunTwo?.nowdynayin)
            mEightPlateBean?.nayin?.forEach {
                nyArr.add(it)
            }
            if (mLlNyLayout.childCount > 0) {
                mLlNyLayout.removeAllViews()
            }
            nyArr.forEachIndexed { index, string ->
                val mIv = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val mText = mIv.findViewById<MyTextView>(R.id.mTvText)
                val mDivider = mIv.findViewById<View>(R.id.mDivider)
                val bottomLay = mIv.findViewById<View>(R.id.mNyBottomLay)
                if (index == 0) {
                    gone(mDivider)
                    gone(bottomLay)
                    mText.text = string
                    mText.setTextColor(Color.parseColor("#969696"))
                } else {
                    visible(mDivider)
                    if (monthId == -1 && index == 3) {
                        mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    } else if (monthId != -1 && index == 4) {
                        mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    } else {
                        mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                    }
                    mText.endTextAllColor(string)
                    if (canClick) {
                        visible(bottomLay)
                        bottomLay.setBackgroundColor(Color.parseColor(endTextAllColor(string)))
                    } else {
                        gone(bottomLay)
                    }
                }
                // With canClick, the whole value goes to showTipLayoutTwo. Otherwise a non-empty
                // value asks showTipLayout with its first character and the colour string as szgz.
                // The header cell has the listener too, so with canClick a tap on it asks about
                // 纳音.
                mIv.singleClickListener {
                    if (canClick) {
                        showTipLayoutTwo(string.toString(), sizhuStr)
                    } else if (!TextUtils.isEmpty(string)) {
                        showTipLayout(
                            string?.get(0).toString(),
                            endTextAllColor(string),
                            sizhuStr
                        )
                    }
                }
                mLlNyLayout.addView(mIv)
                val mWxLay = LinearLayout.LayoutParams(mIv.layoutParams)
                mWxLay.width = (getScreenWidth() / nyArr.size)
                mWxLay.height = (LinearLayout.LayoutParams.MATCH_PARENT)
                mIv.layoutParams = mWxLay

            }
        } else {
            //纳音
            gone(mLlNyLayout)
            visible(mLlNyLayoutMode2)
            mEightPlateBean?.nayin?.forEach {
                nyArr.add(it)
            }
            if (mLlNyLayoutAddMode2.childCount > 0) {
                mLlNyLayoutAddMode2.removeAllViews()
            }
            nyArr.forEachIndexed { index, string ->
                val mIv = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val mText = mIv.findViewById<MyTextView>(R.id.mTvText)
                val mDivider = mIv.findViewById<View>(R.id.mDivider)
                val bottomLay = mIv.findViewById<View>(R.id.mNyBottomLay)
                visible(mDivider)
                mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                mText.endTextAllColor(string)
                if (canClick) {
                    visible(bottomLay)
                    bottomLay.setBackgroundColor(Color.parseColor(endTextAllColor(string)))
                } else {
                    gone(bottomLay)
                }
                // Mode2 cells always use showTipLayoutTwo, whatever canClick is.
                mIv.singleClickListener {
                    showTipLayoutTwo(string.toString(), sizhuStr)
                }
                mLlNyLayoutAddMode2.addView(mIv)
                val mWxLay = LinearLayout.LayoutParams(mIv.layoutParams)
                mWxLay.width = (getScreenWidth() * 3f / 14).toInt()
                mWxLay.height = (LinearLayout.LayoutParams.MATCH_PARENT)
                mIv.layoutParams = mWxLay

            }
        }

        // The three divider lines show only when at least one optional row is enabled and showTab1
        // is on.
        if (yizhuSet||gongweiSet||yxageSet||suiyunblSet) {
            if (showTab1) {
                visible(mViewDividerLine)
                visible(mViewDividerLine1)
                visible(mViewDividerLine2)
            } else {

                gone(mViewDividerLine)
                gone(mViewDividerLine1)
                gone(mViewDividerLine2)
            }
        } else {
            gone(mViewDividerLine)
            gone(mViewDividerLine1)
            gone(mViewDividerLine2)
        }
        // Pillar detail row for ygz, mgz, dgz and hgz. Each tap calls showTipLayout with Y, M, D
        // or H. The overlays depend on canClick, but the taps do not.
        if (yizhuSet) {
            visible(mLlYiZhuLayout)
            mTvYzText1.text = mEightPlateBean?.ygz.toString()
            mViewYzText1.visibility = if (canClick) View.VISIBLE else View.GONE
            mConYz1Layout.singleClickListener {
                showTipLayout(mEightPlateBean?.ygz.toString(), "Y", sizhuStr)
            }

            mTvYzText2.text = mEightPlateBean?.mgz.toString()
            mViewYzText2.visibility = if (canClick) View.VISIBLE else View.GONE
            mConYz2Layout.singleClickListener {
                showTipLayout(mEightPlateBean?.mgz.toString(), "M", sizhuStr)
            }
            mTvYzText3.text = mEightPlateBean?.dgz.toString()
            mViewYzText3.visibility = if (canClick) View.VISIBLE else View.GONE
            mConYz3Layout.singleClickListener {
                showTipLayout(mEightPlateBean?.dgz.toString(), "D", sizhuStr)
            }
            mTvYzText4.text = mEightPlateBean?.hgz.toString()
            mViewYzText4.visibility = if (canClick) View.VISIBLE else View.GONE
            mConYz4Layout.singleClickListener {
                showTipLayout(mEightPlateBean?.hgz.toString(), "H", sizhuStr)
            }
            if (!showTab1) {
                gone(mLlYiZhuLayout)
            }
        } else {
            gone(mLlYiZhuLayout)
        }
        if (gongweiSet) {
            visible(mLlYuanJuLayout)
            // A gongwei entry may hold two parts separated by a bar: x|y puts x in the first text
            // and shows y in the second. Without a bar, the second text is hidden. Entries after
            // the first are read only when present, up to four.
            if (!mEightPlateBean?.gongwei.isNullOrEmpty()) {
                mEightPlateBean?.gongwei?.get(0).let {
                    if (it != null && it.contains("|")) {
                        val split = it.split("|")
                        mTvYj11.text = split[0]
                        mTvYj12.text = split[1]
                        visible(mTvYj12)
                    } else {
                        mTvYj11.text = it
                        gone(mTvYj12)
                    }
                }
                if (mEightPlateBean?.gongwei?.size!! > 1) {
                    mEightPlateBean?.gongwei?.get(1).let {
                        if (it != null && it.contains("|")) {
                            val split = it.split("|")
                            mTvYj21.text = split[0]
                            mTvYj22.text = split[1]
                            visible(mTvYj22)
                        } else {
                            mTvYj21.text = it
                            gone(mTvYj22)
                        }
                    }
                }
                if (mEightPlateBean?.gongwei?.size!! > 2) {
                    mEightPlateBean?.gongwei?.get(2).let {
                        if (it != null && it.contains("|")) {
                            val split = it.split("|")
                            mTvYj31.text = split[0]
                            mTvYj32.text = split[1]
                            visible(mTvYj32)
                        } else {
                            mTvYj31.text = it
                            gone(mTvYj32)
                        }
                    }
                }
                if (mEightPlateBean?.gongwei?.size!! > 3) {
                    mEightPlateBean?.gongwei?.get(3).let {
                        if (it != null && it.contains("|")) {
                            val split = it.split("|")
                            mTvYj41.text = split[0]
                            mTvYj42.text = split[1]
                            visible(mTvYj42)
                        } else {
                            mTvYj41.text = it
                            gone(mTvYj42)
                        }
                    }
                }
            }
            if (!showTab1) {
                gone(mLlYuanJuLayout)
            }
        } else {
            gone(mLlYuanJuLayout)
        }
        if (yxageSet) {
            visible(mLlYunXianLayout)
            // When yxage is non-empty it must hold four entries.
            if (!mEightPlateBean?.yxage.isNullOrEmpty()) {
                mTvYxAge1.text = mEightPlateBean?.yxage?.get(0)
                mTvYxAge2.text = mEightPlateBean?.yxage?.get(1)
                mTvYxAge3.text = mEightPlateBean?.yxage?.get(2)
                mTvYxAge4.text = mEightPlateBean?.yxage?.get(3)
            }
            if (!showTab1) {
                gone(mLlYunXianLayout)
            }
        } else {
            gone(mLlYunXianLayout)
        }

        if (suiyunblSet) {
            visible(mLlSuiYunLayout)
            // Shows up to four suiyunbl entries with 年 appended. Slots past the end use INVISIBLE,
            // so the row keeps its width: two entries make slots 1 and 2 visible and slots 3 and 4
            // invisible.
            if (!mEightPlateBean?.dayunTwo?.suiyunbl.isNullOrEmpty()) {
                val suiyunbl = mEightPlateBean?.dayunTwo?.suiyunbl
                visible(mLlSyblText1)
                mTvSyblText1.text = "${suiyunbl?.get(0)}年"
                if (suiyunbl?.size!! > 1) {
                    visible(mLlSyblText2)
                    mTvSyblText2.text = "${suiyunbl?.get(1)}年"
                    if (suiyunbl?.size!! > 2) {
                        visible(mLlSyblText3)
                        mTvSyblText3.text = "${suiyunbl?.get(2)}年"
                        if (suiyunbl?.size!! > 3) {
                            visible(mLlSyblText4)
                            mTvSyblText4.text = "${suiyunbl?.get(3)}年"
                        } else {
                            inVisible(mLlSyblText4)
                        }
                    } else {
                        inVisible(mLlSyblText3)
                        inVisible(mLlSyblText4)
                    }
                } else {
                    inVisible(mLlSyblText2)
                    inVisible(mLlSyblText3)
                    inVisible(mLlSyblText4)
                }
            } else {
                inVisible(mLlSyblText1)
                inVisible(mLlSyblText2)
                inVisible(mLlSyblText3)
                inVisible(mLlSyblText4)
            }
            if (!showTab1) {
                gone(mLlSuiYunLayout)
            }
        } else {
            gone(mLlSuiYunLayout)
        }
        if (TextUtils.isEmpty(mQYMerry)) {
            mQYMerry = "婚姻：${mEightPlateBean?.marryCode}"
        }
        if (TextUtils.isEmpty(mQYMoney)) {
            mQYMoney = "财富：${mEightPlateBean?.moneyCode}"
        }
        mTvQYHy?.let { it.text = mQYMerry }
        mTvQYCf?.let { it.text = mQYMoney }
        // These lines are rewritten on every render, unlike the marriage and money lines above.
        mTvQYTime?.let { it.text = "起运：${mEightPlateBean?.qysj}" }
        mTvJYTime?.let { it.text = "交运：${mEightPlateBean?.zysj} 交大运" }
        mTvQYAge?.let { it.text = "${mEightPlateBean?.dayunTwo?.nianling}虚岁" }
        mTvQY2?.let {
            it.textAndColor(mEightPlateBean?.dayunTwo?.siling)
        }
    }

    /**
     * Used by column 0 of the stem row. It has the same effect as the tvCangGan click in
     * initListener, including persisting the flag.
     */
    private fun titleClickListener(titleView: MyLinearLayout, ivCangGan: ImageView) {
        titleView.setOnClickListener {
            cangGanScroll = !cangGanScroll
            ivCangGan.isSelected = cangGanScroll
            SPUtils.getInstance().put("cangGanScroll", cangGanScroll)
            setCangGanScroll()
        }
    }

    /**
     * Builds the bottom plate area (dayun, liunian, liuyue, liuri, shensha and the
     * column layouts) from the current plate data.
     */
    private fun showBottomPlateLayout() {
        //大运
        luckyId = if (TextUtils.equals("2", mEightPlateBean?.showmode)) {
            -1
        } else {
            // With showmode 2 the value is -1, and the liunian and later rows are hidden below.
            // Otherwise nowdyxu must parse as an integer, and a null value gives 0.
            mEightPlateBean?.dayunTwo?.nowdyxu?.toInt() ?: 0
        }

        // Keeps tp equal to luckyId so the next request sends this index; a value of -1 makes that
        // request send an empty tp.
        mPlatePostBean?.tp = luckyId

        // Cell 0 is the xiaoyun cell, so the header reads 小运 when that cell is the selection.
        view!!.findViewById<MyTextView>(R.id.mTvNz)?.text = if (luckyId == 0) {
            "小运"
        } else {
            "大运"
        }

        val xuanShengList = ArrayList<String>()
        val dayunList = ArrayList<LYItemBean>()
        val liuYearList = ArrayList<LYItemBean>()
        val liuYearYearList = ArrayList<String>()

        // xiaoyun.ly supplies the years and items for cell 0, in the order sortReturnKey and
        // sortReturnValue give them. liuYearList and dayunList receive the same item objects.
        mEightPlateBean?.xiaoyun?.ly?.let {
            val xuanSheng = mEightPlateBean?.xiaoyun?.ly?.sortReturnKey()

            val mJianList = mEightPlateBean?.xiaoyun?.ly?.sortReturnValue()
            xuanSheng?.let {
                xuanShengList.addAll(xuanSheng)
                liuYearYearList.addAll(xuanSheng)
            }
            mJianList?.let {
                liuYearList.addAll(mJianList)
                dayunList.addAll(mJianList)
            }
        }

        // xygz is set through liuYearList on the shared items, so dayunList still holds these
        // values after liuYearList is cleared below.
        for (i in liuYearList.indices) {
            val mJianItem = liuYearList[i]
            mJianItem?.apply {
                xygz = mEightPlateBean?.xiaoyun?.xy?.get(i)
            }
        }

        liuYearList.clear()
        liuYearYearList.clear()

        // Year cells for the current selection. Cell 0, or no selection, uses the xiaoyun years.
        // Dayun k uses dayunTwo.ly under the key k written as text, and a missing key leaves the
        // row empty.
        if (luckyId <= 0) {
            //小运
            liuYearYearList.addAll(xuanShengList)
            liuYearList.addAll(dayunList)
        } else {
            //大运
            val xuanShengArray = mEightPlateBean?.dayunTwo?.ly
            xuanShengArray?.get(luckyId.toString())?.let {
                val xuanSheng = it.sortReturnKey()
                val mJian = it.sortReturnValue()
                xuanSheng?.let {
                    liuYearYearList.addAll(xuanSheng)
                }
                mJian?.let {
                    liuYearList.addAll(mJian)
                }
            }
        }

        // The last year equal to nownlyear becomes yearId. switchGuaYunIndex then refreshes the
        // gua tab for that year, and yly records it for the next request.
        for (i in liuYearYearList.indices) {
            val flYear = liuYearYearList[i]
            if (TextUtils.equals(flYear, mEightPlateBean?.dayunTwo?.nownlyear)) {
                yearId = i
                yearIdStr = flYear

                switchGuaYunIndex(currentGyIndex)

                mPlatePostBean?.yly = yearIdStr
            }
        }

        val liuNianViewBeanList = mutableListOf<LNListBean>()
        // Column 0 of the second liunian view spans the first to the last xiaoyun year, so
        // xiaoyun.ly must not be empty.
        val liuNianViewBean = LNListBean().apply {
            startYear = xuanShengList[0]
            endYear = xuanShengList[xuanShengList.size - 1]
        }

        val iList = mutableListOf<LNItemBean>()
        dayunList.forEachIndexed { index, flItemBean ->
            iList.add(
                LNItemBean(
                    index, flItemBean?.gz ?: "", false
                )
            )
        }


        liuNianViewBean.list = iList
        liuNianViewBeanList.add(liuNianViewBean)

        // One more column for each dayunTwo.ly key, in sortReturnAnyKey order. A column starts at
        // qy in the same position and ends nine years later, so qy 1998 gives 1998 to 2007; a
        // missing qy gives an end of 9.
        val xuanShengArray = mEightPlateBean?.dayunTwo?.ly

        val multiList = mutableListOf<List<LYItemBean>>()
        xuanShengArray?.let {
            for (flKey in xuanShengArray.sortReturnAnyKey()) {
                xuanShengArray[flKey]?.let {
                    multiList.add(it.sortReturnValue())
                }
            }
        }

        var index = 0
        multiList.forEach {
            val itemPlateLnBean = LNListBean()

            itemPlateLnBean.apply {
                startYear = mEightPlateBean?.dayunTwo?.qy?.get(index)
                endYear =
                    ((mEightPlateBean?.dayunTwo?.qy?.get(index)?.toInt() ?: 0) + 9).toString()
            }

            val detailList = mutableListOf<LNItemBean>()
            it.forEachIndexed { index, flItemBean ->
                detailList.add(
                    LNItemBean(
                        index, flItemBean?.gz ?: "", false
                    )
                )
            }
            itemPlateLnBean.list = detailList
            liuNianViewBeanList.add(itemPlateLnBean)

            index += 1
        }

        // Column 0 is the xiaoyun column and later columns follow the dayunTwo.ly keys. luckyId
        // picks the column and yearId the item to mark as checked.
        if (luckyId != -1 && yearId != -1) {
            (liuNianViewBeanList[luckyId].list)?.get(yearId)?.apply {
                check = true
            }
        }


        val dyBeanList = mutableListOf<DaYanItemBean>()

        // Age label for cell 0. A qynianling of 2 or less, or a null or non-numeric value, gives
        // 1岁; a value of 8 gives 1-7岁.
        val sV = ((mEightPlateBean?.dayunTwo?.qynianling?.toIntOrNull()) ?: 1)

        val firstV = if (sV <= 2) {
            "1岁"
        } else {
            val v = ((mEightPlateBean?.dayunTwo?.qynianling?.toIntOrNull()) ?: 1) - 1
            "1-${v}岁"
        }

        dyBeanList.add(
            DaYanItemBean(
                0, xuanShengList[0], firstV, "", "", ""
            )
        )

        // One cell per qy entry, at index + 1, showing sc followed by 岁 together with the dy, ss
        // and cs text. A dy, ss or cs value missing at that index appears as null.
        mEightPlateBean?.dayunTwo?.let { dayun ->
            dayun.qy?.forEachIndexed { index, s ->
                dyBeanList.add(
                    DaYanItemBean(
                        index + 1,
                        s,
                        mEightPlateBean?.dayunTwo?.sc?.get(index) + "岁",
                        mEightPlateBean?.dayunTwo?.dy?.get(index).toString(),
                        mEightPlateBean?.dayunTwo?.ss?.get(index).toString(),
                        mEightPlateBean?.dayunTwo?.cs?.get(index).toString()
                    )
                )
            }
        }

        if (view!!.findViewById<MyLinearLayout>(R.id.mLlDaYunLayout).childCount > 0) {
            view!!.findViewById<MyLinearLayout>(R.id.mLlDaYunLayout).removeAllViews()
        }

        val flLp = view!!.findViewById<MyFrameLayout>(R.id.mFlDyAllLayout).layoutParams

        // Each extra badge line adds 13 dp: dy_gzgx_show 0, 1 and 2 give 70, 83 and 96 dp, and any
        // other value gives 70.
        flLp.height = when (mEightPlateBean?.dayunTwo?.dy_gzgx_show) {
            "0" -> 70.dp
            "1" -> 83.dp
            "2" -> 96.dp
            else -> 70.dp
        }
        view!!.findViewById<MyFrameLayout>(R.id.mFlDyAllLayout).layoutParams = flLp


        dyBeanList.forEachIndexed { index, daYanItemBean ->
            val dyView = LayoutInflater.from(context).inflate(
                R.layout.item_plate_dy, null, false
            )
            val mTvTop1 = dyView.findViewById<MyTextView>(R.id.mTvTop1)
            val mTvTop2 = dyView.findViewById<MyTextView>(R.id.mTvTop2)
            val mTvDyYear = dyView.findViewById<MyTextView>(R.id.mTvDyYear)
            val mTvDyAge = dyView.findViewById<MyTextView>(R.id.mTvDyAge)
            val mTvXy1 = dyView.findViewById<MyTextView>(R.id.mTvXy1)
            val mTvXy2 = dyView.findViewById<MyTextView>(R.id.mTvXy2)
            val mTvXy3 = dyView.findViewById<MyTextView>(R.id.mTvXy3)
            val mTvXy4 = dyView.findViewById<MyTextView>(R.id.mTvXy4)
            val mTvDyType = dyView.findViewById<MyTextView>(R.id.mTvDyType)



            view!!.findViewById<MyLinearLayout>(R.id.mLlDaYunLayout).addView(
                dyView
            )
            val levelLayoutParams = LinearLayout.LayoutParams(dyView.layoutParams)

            // Cells share the width minus 37 dp. On a 1080 px screen at density 3 (111 px), 10
            // cells get 96 px each.
            levelLayoutParams.width = (screenWidth - 37.dp) / dyBeanList.size
            levelLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            dyView.layoutParams = levelLayoutParams

            // Cell 0 shows the first type layout and no mTvDyType; the other cells show the second
            // layout and the type text.
            dyView.findViewById<MyLinearLayout>(R.id.mTypeLayout1).visibility = when (index) {
                0 -> View.VISIBLE
                else -> View.GONE
            }


            dyView.findViewById<MyLinearLayout>(R.id.mTypeLayout2).visibility =
                when (index) {
                    0 -> View.GONE
                    else -> View.VISIBLE
                }

            mTvDyType.visibility = when (index) {
                0 -> View.GONE
                else -> View.VISIBLE
            }

            mTvDyYear?.text = daYanItemBean.year
            mTvDyAge?.text = daYanItemBean.age

            if (index > 0) {
                // leftStr and rightStr are split into single characters, so each needs at least
                // two.
                mTvXy1.text = daYanItemBean.leftStr?.substring(0, 1)
                mTvXy2.text = daYanItemBean.leftStr?.substring(1, 2)


                mTvXy3.text = daYanItemBean.rightStr?.substring(0, 1)
                mTvXy4.text = daYanItemBean.rightStr?.substring(1, 2)

                mTvDyType.text = daYanItemBean.botStr


                // dygzgx is offset by one because cell 0 is the xiaoyun cell.
                val xxList = mEightPlateBean?.dayunTwo?.dygzgx?.get(index - 1)

                // Badge rule shared by the dayun, year, month and day rows. Setting 2 shows up to
                // two badges, 1 shows only the first, and any other value shows none. Each badge
                // entry is a code and a text; code C paints red and anything else green. INVISIBLE
                // keeps the row at the height its container was sized for.
                if (TextUtils.equals(
                        "2", mEightPlateBean?.dayunTwo?.dy_gzgx_show
                    )
                ) {
                    if (!(xxList.isNullOrEmpty())) {
                        if (xxList.size > 0) {
                            val xxItem = xxList[0]
                            if (!TextUtils.isEmpty(xxItem?.get(1))) {
                                mTvTop1.visible()
                                mTvTop1.text = xxItem?.get(1)
                                mTvTop1.let {
                                    if (TextUtils.equals("C", xxItem?.get(0))) {
                                        it.setBackgroundColor(Color.parseColor("#FF0000"))
                                    } else {
                                        it.setBackgroundColor(Color.parseColor("#008000"))
                                    }
                                }
                            } else {
                                mTvTop1.inVisible()
                            }
                            if (xxList.size > 1) {
                                mTvTop2.visible()
                                val x2xItem = xxList[1]
                                mTvTop2.text = x2xItem?.get(1)

                                mTvTop2.let {
                                    if (TextUtils.equals("C", x2xItem?.get(0))) {
                                        it.setBackgroundColor(Color.parseColor("#FF0000"))
                                    } else {
                                        it.setBackgroundColor(Color.parseColor("#008000"))
                                    }
                                }
                            } else {
                                mTvTop2.inVisible()
                            }
                        } else {
                            mTvTop1.inVisible()
                            mTvTop2.inVisible()
                        }
                    } else {
                        mTvTop1.inVisible()
                        mTvTop2.inVisible()
                    }
                } else if (TextUtils.equals("1", mEightPlateBean?.dayunTwo?.dy_gzgx_show)) {
                    mTvTop2.gone()
                    if (!(xxList.isNullOrEmpty())) {
                        if (xxList.size > 0) {
                            val xxItem = xxList[0]
                            if (!TextUtils.isEmpty(xxItem?.get(1))) {
                                mTvTop1.visible()
                                mTvTop1.text = xxItem?.get(1)
                                mTvTop1.let {
                                    if (TextUtils.equals("C", xxItem?.get(0))) {
                                        it.setBackgroundColor(Color.parseColor("#FF0000"))
                                    } else {
                                        it.setBackgroundColor(Color.parseColor("#008000"))
                                    }
                                }
                            } else {
                                mTvTop1.inVisible()
                            }
                        } else {
                            mTvTop1.inVisible()
                        }
                    } else {
                        mTvTop1.inVisible()
                    }
                } else {
                    mTvTop1.gone()
                    mTvTop2.gone()
                }
            } else {
                // Cell 0 has no relations but keeps the same placeholders, so its text lines up
                // with the other cells.
                if (TextUtils.equals("2", mEightPlateBean?.dayunTwo?.dy_gzgx_show)) {
                    mTvTop1.inVisible()
                    mTvTop2.inVisible()
                } else if (TextUtils.equals("1", mEightPlateBean?.dayunTwo?.dy_gzgx_show)) {
                    mTvTop1.inVisible()
                    mTvTop2.gone()
                } else {
                    mTvTop1.gone()
                    mTvTop2.gone()
                }
            }

            // The selection is shown by isSelected plus bold first two characters. setDaYun later
            // clears both from every child before marking its own cell.
            if (index == luckyId) {
                dyView.isSelected = true

                mTvXy1.paint.typeface = Typeface.DEFAULT_BOLD
                mTvXy2.paint.typeface = Typeface.DEFAULT_BOLD
            } else {
                dyView.isSelected = false

                mTvXy1.paint.typeface = Typeface.DEFAULT
                mTvXy2.paint.typeface = Typeface.DEFAULT
            }

            dyView.setOnClickListener(
                DaYunClickListener(
                    index, dyView, mTvXy1, mTvXy2, this@EightCharItemFragment, dyBeanList, liuNianViewBeanList
                )
            )
        }

        // return@run leaves only this block, so the shensha and tab code after it still runs when
        // showmode is 2.
        kotlin.run {
            if (TextUtils.equals("2", mEightPlateBean?.showmode)) {
                view!!.findViewById<View>(R.id.mViewLnAndDy).gone()
                view!!.findViewById<MyFrameLayout>(R.id.mFFLnLayout1).gone()
                view!!.findViewById<View>(R.id.mFlLiuYueLayoutLine).gone()
                view!!.findViewById<MyFrameLayout>(R.id.mFlLiuYueLayout).gone()
                view!!.findViewById<View>(R.id.mFlLrView).gone()
                view!!.findViewById<MyFrameLayout>(R.id.mFlLrLayout).gone()
                view!!.findViewById<View>(R.id.mFlLrView1).gone()
                view!!.findViewById<MyLinearLayout>(R.id.mLlLrssLayout).gone()

                return@run
            }

            view!!.findViewById<View>(R.id.mViewLnAndDy).visible()
            view!!.findViewById<MyFrameLayout>(R.id.mFFLnLayout1).visible()
            view!!.findViewById<View>(R.id.mFlLiuYueLayoutLine).visible()
            view!!.findViewById<MyFrameLayout>(R.id.mFlLiuYueLayout).visible()
            view!!.findViewById<View>(R.id.mFlLrView).visible()
            view!!.findViewById<MyFrameLayout>(R.id.mFlLrLayout).visible()
            view!!.findViewById<View>(R.id.mFlLrView1).visible()
            view!!.findViewById<MyLinearLayout>(R.id.mLlLrssLayout).visible()

            if (view!!.findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout).childCount > 0) {
                view!!.findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout).removeAllViews()
            }

            // Each year cell shows the year, both ganzhi characters, both sh characters and xygz.
            liuYearList.forEachIndexed { index, mJianItem ->
                val ilView = LayoutInflater.from(context).inflate(
                    R.layout.item_plate_ln, null, false
                )
                val jiGong = ilView.findViewById<MyTextView>(R.id.mTvLnYear)
                val mTvTop1 = ilView.findViewById<MyTextView>(R.id.mTvTop1)
                val mTvTop2 = ilView.findViewById<MyTextView>(R.id.mTvTop2)
                val mTvLn1 = ilView.findViewById<MyTextView>(R.id.mTvLn1)
                val mTvLn2 = ilView.findViewById<MyTextView>(R.id.mTvLn2)
                val mTvLn3 = ilView.findViewById<MyTextView>(R.id.mTvLn3)
                val mTvLn4 = ilView.findViewById<MyTextView>(R.id.mTvLn4)

                val yXy = ilView.findViewById<MyTextView>(R.id.mTvLnType)


                view!!.findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout).addView(
                    ilView
                )

                jiGong.text = liuYearYearList[index]
                mTvLn1.text = mJianItem?.gz?.firstChar()
                mTvLn2.text = mJianItem?.gz?.secondChar()
                mTvLn3.text = mJianItem?.sh?.firstChar()
                mTvLn4.text = mJianItem?.sh?.secondChar()
                yXy.text = mJianItem?.xygz

                val lLP = LinearLayout.LayoutParams(ilView.layoutParams)

                // Each cell is always a tenth of the usable width, one per year of a ten-year
                // span, regardless of how many items there are.
                lLP.width = (screenWidth - 38.dp) / 10
                lLP.height = LinearLayout.LayoutParams.MATCH_PARENT

                ilView.layoutParams = lLP

                if (yearId == index) {
                    ilView.isSelected = true

                    mTvLn1.paint.typeface = Typeface.DEFAULT_BOLD
                    mTvLn2.paint.typeface = Typeface.DEFAULT_BOLD
                } else {
                    ilView.isSelected = false

                    mTvLn1.paint.typeface = Typeface.DEFAULT
                    mTvLn2.paint.typeface = Typeface.DEFAULT
                }

                val xxList = mJianItem?.gzgx

                if (TextUtils.equals("2", mEightPlateBean?.dayunTwo?.ly_gzgx_show)) {
                    if (!(xxList.isNullOrEmpty())) {
                        if (xxList.size > 0) {
                            val xxItem = xxList[0]
                            if (!TextUtils.isEmpty(xxItem?.get(1))) {
                                mTvTop1.visible()
                                mTvTop1.text = xxItem?.get(1)
                                mTvTop1.let {
                                    if (TextUtils.equals("C", xxItem?.get(0))) {
                                        it.setBackgroundColor(Color.parseColor("#FF0000"))
                                    } else {
                                        it.setBackgroundColor(Color.parseColor("#008000"))
                                    }
                                }
                            } else {
                                mTvTop1.inVisible()
                            }

                            if (xxList.size > 1) {
                                mTvTop2.visible()
                                val x2xItem = xxList[1]
                                mTvTop2.text = x2xItem?.get(1)
                                mTvTop2.let {
                                    if (TextUtils.equals("C", x2xItem?.get(0))) {
                                        it.setBackgroundColor(Color.parseColor("#FF0000"))
                                    } else {
                                        it.setBackgroundColor(Color.parseColor("#008000"))
                                    }
                                }
                            } else {
                                mTvTop2.inVisible()
                            }
                        } else {
                            mTvTop1.inVisible()
                            mTvTop2.inVisible()
                        }
                    } else {
                        mTvTop1.inVisible()
                        mTvTop2.inVisible()
                    }
                } else if (TextUtils.equals("1", mEightPlateBean?.dayunTwo?.ly_gzgx_show)) {
                    mTvTop2.gone()
                    if (!(xxList.isNullOrEmpty())) {
                        if (xxList.size > 0) {
                            val xxItem = xxList[0]
                            if (!TextUtils.isEmpty(xxItem?.get(1))) {
                                mTvTop1.visible()
                                mTvTop1.text = xxItem?.get(1)
                                mTvTop1.let {
                                    if (TextUtils.equals("C", xxItem?.get(0))) {
                                        it.setBackgroundColor(Color.parseColor("#FF0000"))
                                    } else {
                                        it.setBackgroundColor(Color.parseColor("#008000"))
                                    }
                                }
                            } else {
                                mTvTop1.inVisible()
                            }
                        } else {
                            mTvTop1.inVisible()
                        }
                    } else {
                        mTvTop1.inVisible()
                    }
                } else {
                    mTvTop1.gone()
                    mTvTop2.gone()
                }

                ilView.setOnClickListener(
                    LiuYearClickListener(
                        index, ilView, mTvLn1, mTvLn2, this@EightCharItemFragment, liuYearYearList
                    )
                )
            }

            if (view!!.findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout2).childCount > 0) {
                view!!.findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout2).removeAllViews()
            }

            // Second liunian view: one column per LNListBean. Each column has its own
            // LnItemAdapter and a click handler that is given its column index and the whole list.
            liuNianViewBeanList.forEachIndexed { index, plateLiuNianBeanView ->
                val llyView = LayoutInflater.from(context).inflate(
                    R.layout.item_plate_ln2, null, false
                )
                val mTvStartYear = llyView.findViewById<MyTextView>(R.id.mTvStartYear)
                val mTvEndYear = llyView.findViewById<MyTextView>(R.id.mTvEndYear)
                val rv2 = llyView.findViewById<RecyclerView>(R.id.mRvLn)

                rv2.layoutManager = LinearLayoutManager(context)
                val lnItemAdapter = LnItemAdapter()
                rv2.adapter = lnItemAdapter
                lnItemAdapter.setList(plateLiuNianBeanView.list)
                lnItemAdapter.setLNItemClickListener(
                    ShowBottomPlateItemClick(
                        plateLiuNianBeanView, index, this@EightCharItemFragment, liuNianViewBeanList
                    )
                )


                view!!.findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout2).addView(
                    llyView
                )

                mTvStartYear.text = plateLiuNianBeanView.startYear
                mTvEndYear.text = plateLiuNianBeanView.endYear

                val lLP = LinearLayout.LayoutParams(llyView.layoutParams)

                // Columns share the width minus 38 dp equally, one per LNListBean.
                lLP.width = (screenWidth - 38.dp) / liuNianViewBeanList.size
                lLP.height = LinearLayout.LayoutParams.MATCH_PARENT

                llyView.layoutParams = lLP
            }

            // With no month picked, the month row is built from lm (or hidden when lm is null) and
            // the whole day block is hidden. With a month picked, the day block shows and either
            // builds day cells (dayId -1) or shows that day's shensha.
            if (monthId == -1) {
                val mEightResultBeanLiuYeMap = mEightPlateBean?.dayunTwo?.lm

                if (mEightResultBeanLiuYeMap == null) {
                    view!!.findViewById<MyFrameLayout>(R.id.mFlLiuYueLayout).gone()
                    view!!.findViewById<View>(R.id.mFlLiuYueLayoutLine).gone()
                } else {
                    view!!.findViewById<MyFrameLayout>(R.id.mFlLiuYueLayout).visible()
                    view!!.findViewById<View>(R.id.mFlLiuYueLayoutLine).visible()

                    val liuYueList = mutableListOf<LYItemBean>()

                    // Months are taken in sortReturnAnyKey order, and null entries are skipped.
                    mEightPlateBean?.dayunTwo?.lm?.let {
                        for (flKey in mEightPlateBean?.dayunTwo?.lm!!.sortReturnAnyKey()) {
                            (mEightPlateBean?.dayunTwo?.lm!![flKey])?.let {
                                liuYueList.add(
                                    mEightPlateBean?.dayunTwo?.lm!![flKey] as LYItemBean
                                )
                            }
                        }
                    }

                    //用于绘制中间内容布局
                    if (view!!.findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout).childCount > 0) {
                        view!!.findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout).removeAllViews()
                    }

                    //动态调整流月布局高度

                    val flLp = view!!.findViewById<MyFrameLayout>(R.id.mFlLiuYueLayout).layoutParams

                    // Month row height follows lm_gzgx_show the same way the dayun row does; the
                    // day row further down uses 60, 73 and 86 dp.
                    flLp.height = when (mEightPlateBean?.dayunTwo?.lm_gzgx_show) {
                        "0" -> 70.dp
                        "1" -> 83.dp
                        "2" -> 96.dp
                        else -> 70.dp
                    }
                    view!!.findViewById<MyFrameLayout>(R.id.mFlLiuYueLayout).layoutParams = flLp


                    liuYueList.forEachIndexed { index, mJianItem ->
                        val ilView = LayoutInflater.from(context).inflate(
                            R.layout.item_plate_ly, null, false
                        )
                        val mTvTop1 = ilView.findViewById<MyTextView>(R.id.mTvTop1)
                        val mTvTop2 = ilView.findViewById<MyTextView>(R.id.mTvTop2)
                        val mTvLy1 = ilView.findViewById<MyTextView>(R.id.mTvLy1)
                        val mTvLy2 = ilView.findViewById<MyTextView>(R.id.mTvLy2)
                        val mTvLy3 = ilView.findViewById<MyTextView>(R.id.mTvLy3)
                        val mTvLy4 = ilView.findViewById<MyTextView>(R.id.mTvLy4)
                        val mTvLy5 = ilView.findViewById<MyTextView>(R.id.mTvLy5)

                        view!!.findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout).addView(
                            ilView
                        )

                        mTvLy1.text = mJianItem.name
                        mTvLy2.text = mJianItem.riqi
                        // gz must hold at least two characters. The same applies to gz and sh in
                        // the day cells.
                        mTvLy3.text = mJianItem.gz?.substring(0, 1)
                        mTvLy4.text = mJianItem.gz?.substring(1, 2)
                        mTvLy5.text = mJianItem.sh

                        val lLP = LinearLayout.LayoutParams(ilView.layoutParams)
                        lLP.width = (screenWidth - 37.dp) / liuYueList.size

                        ilView.layoutParams = lLP


                        val xxList = mJianItem.gzgx

                        if (TextUtils.equals("2", mEightPlateBean?.dayunTwo?.lm_gzgx_show)) {
                            if (!(xxList.isNullOrEmpty())) {
                                if (xxList.size > 0) {
                                    val xxItem = xxList[0]
                                    if (!TextUtils.isEmpty(xxItem?.get(1))) {
                                        mTvTop1.visible()
                                        mTvTop1.text = xxItem?.get(1)
                                        mTvTop1.let {
                                            if (TextUtils.equals("C", xxItem?.get(0))) {
                                                it.setBackgroundColor(Color.parseColor("#FF0000"))
                                            } else {
                                                it.setBackgroundColor(Color.parseColor("#008000"))
                                            }
                                        }
                                    } else {
                                        mTvTop1.inVisible()
                                    }

                                    if (xxList.size > 1) {
                                        mTvTop2.visible()
                                        val x2xItem = xxList[1]
                                        mTvTop2.text = x2xItem?.get(1)
                                        mTvTop2.let {
                                            if (TextUtils.equals("C", x2xItem?.get(0))) {
                                                it.setBackgroundColor(Color.parseColor("#FF0000"))
                                            } else {
                                                it.setBackgroundColor(Color.parseColor("#008000"))
                                            }
                                        }
                                    } else {
                                        mTvTop2.inVisible()
                                    }
                                } else {
                                    mTvTop1.inVisible()
                                    mTvTop2.inVisible()
                                }
                            } else {
                                mTvTop1.inVisible()
                                mTvTop2.inVisible()
                            }
                        } else if (TextUtils.equals(
                                "1", mEightPlateBean?.dayunTwo?.lm_gzgx_show
                            )
                        ) {
                            mTvTop2.gone()
                            if (!(xxList.isNullOrEmpty())) {
                                if (xxList.size > 0) {
                                    val xxItem = xxList[0]
                                    if (!TextUtils.isEmpty(xxItem?.get(1))) {
                                        mTvTop1.visible()
                                        mTvTop1.text = xxItem?.get(1)
                                        mTvTop1.let {
                                            if (TextUtils.equals("C", xxItem?.get(0))) {
                                                it.setBackgroundColor(Color.parseColor("#FF0000"))
                                            } else {
                                                it.setBackgroundColor(Color.parseColor("#008000"))
                                            }
                                        }
                                    } else {
                                        mTvTop1.inVisible()
                                    }
                                } else {
                                    mTvTop1.inVisible()
                                }
                            } else {
                                mTvTop1.inVisible()
                            }
                        } else {
                            mTvTop1.gone()
                            mTvTop2.gone()
                        }

                        ilView.setOnClickListener(
                            ShowBottomPlateMonthClickListener(
                                index, ilView, mTvLy3, mTvLy4, this@EightCharItemFragment, liuYueList
                            )
                        )
                    }
                }

                // With no month picked, the whole day block and its shensha line are hidden.
                view!!.findViewById<View>(R.id.mFlLrView).gone()
                view!!.findViewById<MyFrameLayout>(R.id.mFlLrLayout).gone()
                view!!.findViewById<View>(R.id.mFlLrView1).gone()
                view!!.findViewById<MyLinearLayout>(R.id.mLlLrssLayout).gone()
            } else {
                view!!.findViewById<View>(R.id.mFlLrView).visible()
                view!!.findViewById<MyFrameLayout>(R.id.mFlLrLayout).visible()

                // Day cells are built only when ld is non-null, and the shensha line under them
                // stays hidden until a day is picked.
                if (dayId == -1) {
                    view!!.findViewById<View>(R.id.mFlLrView1).gone()
                    view!!.findViewById<MyLinearLayout>(R.id.mLlLrssLayout).gone()

                    mEightPlateBean?.dayunTwo?.ld?.let {
                        val liuYueList = mutableListOf<LYItemBean>()

                        mEightPlateBean?.dayunTwo?.ld?.let {
                            for (flKey in mEightPlateBean?.dayunTwo?.ld!!.sortReturnAnyKey()) {
                                (mEightPlateBean?.dayunTwo?.ld!![flKey])?.let {
                                    liuYueList.add(
                                        mEightPlateBean?.dayunTwo?.ld!![flKey] as LYItemBean
                                    )
                                }
                            }
                        }

                        //用于绘制中间内容布局
                        if (view!!.findViewById<MyLinearLayout>(R.id.mLlLiuRiLayout).childCount > 0) {
                            view!!.findViewById<MyLinearLayout>(R.id.mLlLiuRiLayout).removeAllViews()
                        }

                        //动态调整流日布局高度
                        val flLp = view!!.findViewById<MyFrameLayout>(R.id.mFlLrLayout).layoutParams

                        flLp.height = when (mEightPlateBean?.dayunTwo?.ld_gzgx_show) {
                            "0" -> 60.dp
                            "1" -> 73.dp
                            "2" -> 86.dp
                            else -> 60.dp
                        }
                        view!!.findViewById<MyFrameLayout>(R.id.mFlLrLayout).layoutParams = flLp


                        liuYueList.forEachIndexed { index, mJianItem ->
                            val ilView = LayoutInflater.from(context).inflate(
                                R.layout.item_plate_ld, null, false
                            )
                            val jiGong = ilView.findViewById<MyTextView>(R.id.mTvDyYear)
                            val mTvTop1 = ilView.findViewById<MyTextView>(R.id.mTvTop1)
                            val mTvTop2 = ilView.findViewById<MyTextView>(R.id.mTvTop2)
                            val mTvXy1 = ilView.findViewById<MyTextView>(R.id.mTvXy1)
                            val mTvXy2 = ilView.findViewById<MyTextView>(R.id.mTvXy2)
                            val mTvXy3 = ilView.findViewById<MyTextView>(R.id.mTvXy3)
                            val mTvXy4 = ilView.findViewById<MyTextView>(R.id.mTvXy4)

                            view!!.findViewById<MyLinearLayout>(R.id.mLlLiuRiLayout).addView(
                                ilView
                            )

                            jiGong.text = mJianItem.riqi
                            mTvXy1.text = mJianItem.gz?.substring(0, 1)
                            mTvXy2.text = mJianItem.gz?.substring(1, 2)
                            mTvXy3.text =
                                mJianItem.sh?.substring(0, 1)
                            mTvXy4.text = mJianItem.sh?.substring(1, 2)

                            val xxList = mJianItem.gzgx

                            if (TextUtils.equals("2", mEightPlateBean?.dayunTwo?.ld_gzgx_show)) {
                                if (!(xxList.isNullOrEmpty())) {
                                    if (xxList.size > 0) {
                                        val xxItem = xxList[0]
                                        if (!TextUtils.isEmpty(xxItem?.get(1))) {
                                            mTvTop1.visible()
                                            mTvTop1.text = xxItem?.get(1)
                                            mTvTop1.let {
                                                if (TextUtils.equals("C", xxItem?.get(0))) {
                                                    it.setBackgroundColor(Color.parseColor("#FF0000"))
                                                } else {
                                                    it.setBackgroundColor(Color.parseColor("#008000"))
                                                }
                                            }
                                        } else {
                                            mTvTop1.inVisible()
                                        }

                                        if (xxList.size > 1) {
                                            mTvTop2.visible()
                                            val x2xItem = xxList[1]
                                            mTvTop2.text = x2xItem?.get(1)
                                            mTvTop2.let {
                                                if (TextUtils.equals("C", x2xItem?.get(0))) {
                                                    it.setBackgroundColor(Color.parseColor("#FF0000"))
                                                } else {
                                                    it.setBackgroundColor(Color.parseColor("#008000"))
                                                }
                                            }
                                        } else {
                                            mTvTop2.inVisible()
                                        }
                                    } else {
                                        mTvTop1.inVisible()
                                        mTvTop2.inVisible()
                                    }
                                } else {
                                    mTvTop1.inVisible()
                                    mTvTop2.inVisible()
                                }
                            } else if (TextUtils.equals(
                                    "1", mEightPlateBean?.dayunTwo?.ld_gzgx_show
                                )
                            ) {
                                mTvTop2.gone()
                                if (!(xxList.isNullOrEmpty())) {
                                    if (xxList.size > 0) {
                                        val xxItem = xxList[0]
                                        if (!TextUtils.isEmpty(xxItem?.get(1))) {
                                            mTvTop1.visible()
                                            mTvTop1.text = xxItem?.get(1)
                                            mTvTop1.let {
                                                if (TextUtils.equals("C", xxItem?.get(0))) {
                                                    it.setBackgroundColor(Color.parseColor("#FF0000"))
                                                } else {
                                                    it.setBackgroundColor(Color.parseColor("#008000"))
                                                }
                                            }
                                        } else {
                                            mTvTop1.inVisible()
                                        }
                                    } else {
                                        mTvTop1.inVisible()
                                    }
                                } else {
                                    mTvTop1.inVisible()
                                }
                            } else {
                                mTvTop1.gone()
                                mTvTop2.gone()
                            }

                            val lLP = LinearLayout.LayoutParams(ilView.layoutParams)
                            // Day cells are a tenth of the width minus 37 dp, whatever number of
                            // days ld holds.
                            lLP.width = (screenWidth - 37.dp) / 10

                            ilView.layoutParams = lLP

                            ilView.setOnClickListener(
                                ShowBottomPlateDayClickListener(
                                    index, ilView, this@EightCharItemFragment
                                )
                            )
                        }
                    }
                } else {
                    view!!.findViewById<View>(R.id.mFlLrView1).visible()
                    view!!.findViewById<MyLinearLayout>(R.id.mLlLrssLayout).visible()

                    if (mEightPlateBean?.shenshalr != null) {
                        // Day shensha text: 流日神煞： followed by ganzhi, then the items each followed
                        // by a space, so items a and b give "a b ".
                        view!!.findViewById<MyTextView>(R.id.mTvLrss1).text = StringBuilder().let {
                            it.append("流日神煞：").append(mEightPlateBean?.shenshalr?.ganzhi)
                        }

                        var shensha = ""
                        mEightPlateBean?.shenshalr?.shensha?.let {
                            mEightPlateBean?.shenshalr?.shensha?.forEach { item ->
                                shensha = shensha + item + " "
                            }
                        }

                        view!!.findViewById<MyTextView>(R.id.mTvLrss2).text = shensha
                    }
                }
            }
        }

        // Mode three adds a header column first, so each of n shensha columns is screenWidth / (n
        // + 1) wide: 6 columns on 1080 px give 154 px each.
        if (mPlateModeIsThree) {
            view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).visible()
            view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayoutMode2).gone()

            if (view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).childCount > 0) {
                view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).removeAllViews()
            }
            if (!mEightPlateBean?.shensha.isNullOrEmpty()) {
                val ssAddLayout1 =
                    View.inflate(mActivity, R.layout.item_shensha_layout1, null)

                view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).addView(
                    ssAddLayout1
                )

                val lLP = LinearLayout.LayoutParams(ssAddLayout1.layoutParams)
                lLP.width = (screenWidth) / ((mEightPlateBean?.shensha?.size ?: 7) + 1)

                ssAddLayout1.layoutParams = lLP

                mEightPlateBean?.shensha?.let {
                    mEightPlateBean?.shensha?.forEachIndexed { index, strings ->
                        val ssAddLayout =
                            View.inflate(mActivity, R.layout.item_shensha_layout, null)
                        val rvLayout = ssAddLayout.findViewById<RecyclerView>(R.id.mRvLayout)

                        rvLayout.layoutManager = LinearLayoutManager(context)
                        val adapter = ShenShaListAdapter()

                        Log.e(
                            "当前排盘神煞到底多少个====",
                            mEightPlateBean?.shensha?.size!!.toString()
                        )
                        // Fewer than five columns switch the adapter to its big style.
                        if (mEightPlateBean?.shensha?.size!! < 5) {
                            //演变成大的布局(这里调整下字体颜色大小先)
                            adapter.setIsBig(true)
                        }

                        rvLayout.adapter = adapter

                        adapter.setOnItemClickListener(object : ShenShaListAdapter.OnItemClickListener {
                            override fun itemClick(str: String) {
                                showTipLayout(str)
                            }
                        })
                        adapter.setList(strings)


                        view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).addView(
                            ssAddLayout
                        )

                        val lLP = LinearLayout.LayoutParams(ssAddLayout.layoutParams)
                        lLP.width = (screenWidth) / ((mEightPlateBean?.shensha?.size ?: 7) + 1)

                        ssAddLayout.layoutParams = lLP

                        // A 0.8 dp divider with an 8 dp bottom margin follows column 1 while no
                        // month is picked, and column 2 once one is.
                        if ((monthId == -1 && index == 1) || (monthId != -1 && index == 2)) {
                            val ssAddLayout2 =
                                View.inflate(mActivity, R.layout.item_shensha_layout2, null)

                            view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).addView(
                                ssAddLayout2
                            )


                            val lLP2 = LinearLayout.LayoutParams(ssAddLayout2.layoutParams)
                            lLP2.width = 0.8.dp
                            lLP2.height = LinearLayout.LayoutParams.MATCH_PARENT
                            lLP2.bottomMargin = 8.dp

                            ssAddLayout2.layoutParams = lLP2
                        }
                    }
                }
            }
        } else {
            view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).gone()
            view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayoutMode2).visible()

            if (view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayoutAddMode2).childCount > 0) {
                view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayoutAddMode2).removeAllViews()
            }

            if (!mEightPlateBean?.shensha.isNullOrEmpty()) {
                mEightPlateBean?.shensha?.let {
                    mEightPlateBean?.shensha?.forEachIndexed { index, strings ->
                        val ssAddLayout =
                            View.inflate(mActivity, R.layout.item_shensha_layout, null)
                        val rvLayout = ssAddLayout.findViewById<RecyclerView>(R.id.mRvLayout)

                        rvLayout.layoutManager = LinearLayoutManager(context)
                        val adapter = ShenShaListAdapter()

                        Log.e(
                            "当前排盘神煞到底多少个====",
                            mEightPlateBean?.shensha?.size!!.toString()
                        )
                        if (mEightPlateBean?.shensha?.size!! < 5) {
                            //演变成大的布局(这里调整下字体颜色大小先)
                            adapter.setIsBig(true)
                        }

                        rvLayout.adapter = adapter

                        adapter.setOnItemClickListener(object : ShenShaListAdapter.OnItemClickListener {
                            override fun itemClick(str: String) {
                                showTipLayout(str)
                            }
                        })
                        adapter.setList(strings)


                        view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayoutAddMode2).addView(
                            ssAddLayout
                        )

                        //动态设置宽度，模式二的

                        val lLP2 = LinearLayout.LayoutParams(ssAddLayout.layoutParams)
                        // Mode2 shensha columns are 3/14 of the screen wide, like the Mode2 stem
                        // and value cells.
                        lLP2.width = (screenWidth * 1.0f * 3 / 14).toInt()

                        ssAddLayout.layoutParams = lLP2
                    }
                }
            }
        }

        // Reapplied after every render, so the open tab's request is sent again; for example, the
        // xys request is resent while tab 1 is open.
        switchCgLayout(currentCGIndex)

        // The CG rows are rebuilt from the new chengGu each time.
        if (view!!.findViewById<MyLinearLayout>(R.id.mLlCgLayout).childCount > 0) {
            view!!.findViewById<MyLinearLayout>(R.id.mLlCgLayout).removeAllViews()
        }

        //创建出层相
        createCGView(0)
        createCGView(1)
        createCGView(2)

    }

    private val mPlateTipAdapter by lazy { PlateTipListAdapter() }
    override fun attachLayoutRes() = R.layout.fragment_eightchar_plate

    /**
     * initView runs here and again from onCreateV, and each run sets the same visibility, adapters
     * and listener.
     */
    override fun beforeInit() {
        super.beforeInit()
        initView()
    }
    /**
     * sizhuStr is built first because the taps set up by the renderers and the requests from
     * switchCgLayout read it.
     */
    internal fun showPlate() {
        sizhuStr = "${mEightPlateBean?.ygz}|${mEightPlateBean?.mgz}|${mEightPlateBean?.dgz}|${mEightPlateBean?.hgz}"
        showTopPlateLayout()
        showBottomPlateLayout()
        // The persisted flags are read after the renderers have run. showTopPlateLayout has
        // already called setShowTab2 with the old value, so setShowTab2 runs again here.
        // setShowSzgs runs last, so its changeSetting call decides the scroll flags.
        showTab1 = SPUtils.getInstance().getBoolean("showTab1", true)
        showTab2 = SPUtils.getInstance().getBoolean("showTab2", true)
        showSzgs = SPUtils.getInstance().getBoolean("showSzgs", false)
        cangGanScroll = SPUtils.getInstance().getBoolean("cangGanScroll", true)
        ivCangGan.isSelected = cangGanScroll
        setshowTab1()
        setShowTab2()
        setShowSzgs()
        setCangGanScroll()
        mCivMasterHead.loadNormal(mEightPlateBean?.chatMaster?.head)
        mTvMasterNameChat.text = "${mEightPlateBean?.chatMaster?.name}老师"
        // In Mode2, mLlZzLayout gets no children, so it is hidden in that case.
        if (mLlZzLayout.childCount > 0) {
            // LinearLayout 內有子控件
            Log.d("LinearLayout", "有子控件")
        } else {
            // LinearLayout 內無子控件
            mLlZzLayout.gone()
        }
    }
    /**
     * Tapping the selected dayun does nothing. Otherwise every child loses selection and bold and
     * the tapped cell gains them. The year selection moves to 0, month and day are cleared, yly
     * becomes the column's startYear and tp the index, and the plate is requested again.
     * ln2DataList must use the same indexes as the cells.
     */
    fun setDaYun(index: Int, dyView: View, mTvXy1: MyTextView, mTvXy2: MyTextView, ln2DataList: ArrayList<LNListBean>) {
        if (index == luckyId) {
            return
        }
        mLlDaYunLayout.apply {
            for (i in 0 until childCount) {
                val child: View = getChildAt(i)
                if (child.isSelected) {
                    child.isSelected = false
                    child.findViewById<MyTextView>(R.id.mTvXy1).paint.typeface = Typeface.DEFAULT
                    child.findViewById<MyTextView>(R.id.mTvXy2).paint.typeface = Typeface.DEFAULT
                }
            }
        }
        dyView.isSelected = true
        mTvXy1.paint.typeface = Typeface.DEFAULT_BOLD
        mTvXy2.paint.typeface = Typeface.DEFAULT_BOLD
        luckyId = index
        yearId = 0
        monthId = -1
        dayId = -1
        mPlatePostBean?.ylm = ""
        mPlatePostBean?.ylr = ""
        // Example: index 2 takes the startYear of column 2, which is qy at position 1.
        mPlatePostBean?.yly = ln2DataList[index].startYear.toString()
        mPlatePostBean?.tp = index
        createEightCharPlate()
    }

    private fun setshowTab1() {
        // With showTab1 on, each optional row follows its own switch, and the dividers show if any
        // switch is on; with it off, all of them hide. The Mode2 self row shows only outside mode
        // three.
        if (showTab1) {
            if (!mPlateModeIsThree) {
                view!!.findViewById<MyLinearLayout>(R.id.mLlZzLayoutMode2).visible()
            }
            view!!.findViewById<MyFrameLayout>(R.id.mTopView2).visible()
            view!!.findViewById<MyFrameLayout>(R.id.mLlLayoutTemp51).visible()

            view!!.findViewById<MyFrameLayout>(R.id.mLlLayoutTemp2).visible()
            view!!.findViewById<MyLinearLayout>(R.id.mLlZzLayout).visible()

            if (yizhuSet || gongweiSet || yxageSet || suiyunblSet) {
                view!!.findViewById<View>(R.id.mViewDividerLine).visible()
                view!!.findViewById<View>(R.id.mViewDividerLine1).visible()
                view!!.findViewById<View>(R.id.mViewDividerLine2).visible()
            } else {
                view!!.findViewById<View>(R.id.mViewDividerLine).gone()
                view!!.findViewById<View>(R.id.mViewDividerLine1).gone()
                view!!.findViewById<View>(R.id.mViewDividerLine2).gone()
            }

            if (yizhuSet) {
                view!!.findViewById<MyLinearLayout>(R.id.mLlYiZhuLayout).visible()
            } else {
                view!!.findViewById<MyLinearLayout>(R.id.mLlYiZhuLayout).gone()
            }
            if (gongweiSet) {
                view!!.findViewById<MyLinearLayout>(R.id.mLlYuanJuLayout).visible()
            } else {
                view!!.findViewById<MyLinearLayout>(R.id.mLlYuanJuLayout).gone()
            }
            if (yxageSet) {
                view!!.findViewById<MyLinearLayout>(R.id.mLlYunXianLayout).visible()
            } else {
                view!!.findViewById<MyLinearLayout>(R.id.mLlYunXianLayout).gone()
            }
            if (suiyunblSet) {
                view!!.findViewById<MyLinearLayout>(R.id.mLlSuiYunLayout).visible()
            } else {
                view!!.findViewById<MyLinearLayout>(R.id.mLlSuiYunLayout).gone()
            }
        } else {
            view!!.findViewById<MyLinearLayout>(R.id.mLlZzLayoutMode2).gone()
            view!!.findViewById<MyFrameLayout>(R.id.mTopView2).gone()
            view!!.findViewById<MyFrameLayout>(R.id.mLlLayoutTemp51).gone()

            view!!.findViewById<MyFrameLayout>(R.id.mLlLayoutTemp2).gone()
            view!!.findViewById<MyLinearLayout>(R.id.mLlZzLayout).gone()
            view!!.findViewById<View>(R.id.mViewDividerLine).gone()
            view!!.findViewById<View>(R.id.mViewDividerLine1).gone()
            view!!.findViewById<View>(R.id.mViewDividerLine2).gone()


            view!!.findViewById<MyLinearLayout>(R.id.mLlYiZhuLayout).gone()
            view!!.findViewById<MyLinearLayout>(R.id.mLlYuanJuLayout).gone()
            view!!.findViewById<MyLinearLayout>(R.id.mLlYunXianLayout).gone()
            view!!.findViewById<MyLinearLayout>(R.id.mLlSuiYunLayout).gone()
        }
        // Button style: showTab1 on gives the set_2 background and grey text, and off gives set_3
        // and purple text, in either mode.
        view!!.findViewById<MyTextView>(R.id.mTvJjxx)
            .setBackgroundResource(if (showTab1) R.drawable.shape_zw_plate_bottom_set_2_bg else R.drawable.shape_zw_plate_bottom_set_3_bg)
        view!!.findViewById<MyTextView>(R.id.mTvJjxx)
            .setTextColor(Color.parseColor(if ((if (showTab1) true else false)) if (mPlateModeIsThree) "#6C6C6B" else "#6C6C6B" else {
                if (mPlateModeIsThree) "#7049f3" else "#7049f3"
            }))

        // An mLlZzLayout without children stays hidden even when showTab1 is on.
        if (view!!.findViewById<MyLinearLayout>(R.id.mLlZzLayout).childCount > 0) {
            // 有子控件的逻辑
            Log.d("LinearLayout", "有子控件")
        } else {
            // 无子控件的逻辑
            view!!.findViewById<MyLinearLayout>(R.id.mLlZzLayout).gone()
        }
    }

    private fun setShowTab2() {
        // mTvTab2 is hidden first and shown at the end only when showTab2 is true. When the flag
        // is false, the label is still styled but the view stays hidden.
        mTvTab2.gone()
        mIvSwicth2.isSelected = showTab2
        changeSetting(showTab2)
        // The flag is persisted here as well, so callers that also persist it write the same value
        // twice.
        SPUtils.getInstance().put("showTab2", showTab2)
        mTvTab2.setBackgroundResource(if (!showTab2) R.drawable.shape_zw_plate_bottom_set_2_bg else R.drawable.shape_zw_plate_bottom_set_3_bg)
        mTvTab2.setTextColor(Color.parseColor(if (!showTab2) "#6C6C6B" else "#7049f3"))
        mTvTab2.text = if (!showTab2) "隐藏十神紫微" else "显示十神紫微"
        if (showTab2) {
            // With showTab2 on, the label follows showSzgs: on gives 隐藏四正四隅 in purple on set_3,
            // and off gives 显示四正四隅 in grey on set_2.
            mTvTab2.text = if (showTab2 && showSzgs) "隐藏四正四隅" else if (showTab2 && !showSzgs) "显示四正四隅" else if (!showTab2 && showSzgs) "显示十神紫微" else "隐藏四正四隅"
            mTvTab2.setBackgroundResource(if (showTab2 && showSzgs) R.drawable.shape_zw_plate_bottom_set_3_bg else if (showTab2 && !showSzgs) R.drawable.shape_zw_plate_bottom_set_2_bg else if (!showTab2 && showSzgs) R.drawable.shape_zw_plate_bottom_set_3_bg else R.drawable.shape_zw_plate_bottom_set_3_bg)
            mTvTab2.setTextColor(Color.parseColor(if (showTab2 && showSzgs) "#7049f3" else if (showTab2 && !showSzgs) "#6C6C6B" else if (!showTab2 && showSzgs) "#7049f3" else "#7049f3"))
        } else {
            mTvTab2.text = if (showTab1 && showSzgs) "隐藏四正四隅" else if (showTab1 && !showSzgs) "显示四正四隅" else if (!showTab1 && showSzgs) "显示十神紫微" else "显示十神紫微"
            mTvTab2.setBackgroundResource(if (!showSzgs) R.drawable.shape_zw_plate_bottom_set_2_bg else R.drawable.shape_zw_plate_bottom_set_3_bg)
            mTvTab2.setTextColor(Color.parseColor(if (!showSzgs) "#6C6C6B" else "#7049f3"))
        }
        if (showTab2) mTvTab2.visible()
    }

    private fun setShowSzgs() {
        // Runs changeSetting with showSzgs, overriding what setShowTab2 set; true pins both
        // sections.
        changeSetting(showSzgs)
        mTvSzgs.setBackgroundResource(if (!showSzgs) R.drawable.shape_zw_plate_bottom_set_2_bg else R.drawable.shape_zw_plate_bottom_set_3_bg)
        mTvSzgs.setTextColor(Color.parseColor(if (!showSzgs) "#6C6C6B" else "#7049f3"))
    }

    private fun createWuXingLayout(
        index: Int,
        linearLayout: MyLinearLayout?,
        bean: GanzhiItemBean,
        bol: Boolean,
        dir: Int
    ) {
        // Adds one FiveElementLayout per relation. The first argument is 6 when bol is true and 5
        // otherwise. A missing origin or end defaults to 0, branch to -1, name to empty and colour
        // to 808080.
        val layout: View = LayoutInflater.from(requireContext())
            .inflate(R.layout.item_plate_wuxing, null, false)
        val mLayout = layout.findViewById<FiveElementLayout>(R.id.mLayout)
        mLayout.setLayoutInfo(
            if (bol) 6 else 5,
            bean.origin?.let { it.toCustomInt() } ?: 0,
            bean.end?.let { it.toCustomInt() } ?: 0,
            bean.branch?.let { it.toCustomInt() } ?: -1,
            dir, bean.name ?: "", bean.color ?: "#808080"
        )
        linearLayout?.addView(layout)
        // Every row after the first gets a -8 dp top margin, so consecutive rows overlap. The
        // params exist because addView has already run.
        if (index > 0) {
            val tvParams: ViewGroup.LayoutParams = layout.layoutParams
            layout.layoutParams = tvParams.apply {
                (tvParams as LinearLayout.LayoutParams).topMargin = getDp(-8)
            }
        }
    }

    private fun createWuXingLayout2(
        index: Int,
        linearLayout: MyLinearLayout?,
        bean: GanzhiItemBean,
        bol: Boolean,
        dir: Int
    ) {
        val layout: View = LayoutInflater.from(requireContext())
            .inflate(R.layout.item_plate_wuxing, null, false)
        val mLayout = layout.findViewById<FiveElementLayout>(R.id.mLayout)
        // Same as createWuXingLayout, except that the first argument is always 3; used for the
        // Mode2 containers.
        mLayout.setLayoutInfo(
            3,
            bean.origin?.let { it.toCustomInt() } ?: 0,
            bean.end?.let { it.toCustomInt() } ?: 0,
            bean.branch?.let { it.toCustomInt() } ?: -1,
            dir, bean.name ?: "", bean.color ?: "#808080"
        )
        linearLayout?.addView(layout)
        if (index > 0) {
            val tvParams: ViewGroup.LayoutParams = layout.layoutParams
            layout.layoutParams = tvParams.apply {
                (tvParams as LinearLayout.LayoutParams).topMargin = getDp(-8)
            }
        }
    }

    private fun switchLN2() {
        // Flips between the two liunian views and sets the switch icon to match.
        isOpenLN2 = !isOpenLN2
        if (isOpenLN2) {
            mFFLnLayout1.gone()
            mFFLnLayout2.visible()
        } else {
            mFFLnLayout1.visible()
            mFFLnLayout2.gone()
        }
        mIvSwicth.setImageResource(if (isOpenLN2) R.mipmap.icon_set_select else R.mipmap.icon_set_unselect)
    }

    private fun initView() {
        // User type 1 hides the bottom actions, the report entry and mTvCygnLayout; other types
        // show the actions and the report entry. mTvCygnLayout is only hidden, in the first
        // branch.
        if (TextUtils.equals("1", getG_USER_TYPE())) {
            mTvCygnLayout.gone()
            mLlBottomHP.gone()
            mLlBottomChat.gone()
            mTvRsjjLayout.gone()
            mConBottomLayout.gone()
            mtvYS.gone()
        } else {
            mLlBottomHP.visible()
            mLlBottomChat.visible()
            mTvRsjjLayout.visible()
            mConBottomLayout.visible()
            mtvYS.visible()
        }
        mFlTitleMore.visible()
        // rvTipList shares mPlateTipAdapter with showTipDialog and with the close button.
        rvTipList.layoutManager = LinearLayoutManager(mActivity)
        rvTipList.adapter = getPlateTipAdapter()
        updateClickLayout()
        mRvGBookLayout.layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        mRvGBookLayout.adapter = gbbookAdapter
        gbbookAdapter.setGBookItemClickListener(object : BZGBookListAdapter.GBookItemClickListener{
            override fun clickGBookItem(bean: GBookItemBean) {
                // Only a different book entry triggers a request.
                if (!TextUtils.equals(bean.index, checkGBookIndex)) {
                    getGBook(bean.index)
                }
            }
        })
    }

    /**
     * The overlays on the pillar cells follow canClick as it is when this runs.
     */
    private fun updateClickLayout() {
        mViewLn1.visibility = if (canClick) View.VISIBLE else View.GONE
        mViewLy1.visibility = if (canClick) View.VISIBLE else View.GONE
        mViewNz1.visibility = if (canClick) View.VISIBLE else View.GONE
        mViewNz4.visibility = if (canClick) View.VISIBLE else View.GONE
        mViewNz4Mode2.visibility = if (canClick) View.VISIBLE else View.GONE
        mViewYz1.visibility = if (canClick) View.VISIBLE else View.GONE
        mViewYz1Mode2.visibility = if (canClick) View.VISIBLE else View.GONE
        mViewDz1.visibility = if (canClick) View.VISIBLE else View.GONE
        mViewDz1Mode2.visibility = if (canClick) View.VISIBLE else View.GONE
        mViewSz1.visibility = if (canClick) View.VISIBLE else View.GONE
        mViewSz1Mode2.visibility = if (canClick) View.VISIBLE else View.GONE
    }

    @JvmName("plateTipAdapterOf")
    private fun getPlateTipAdapter(): PlateTipListAdapter {
        // Returns the lazily created mPlateTipAdapter, the one bound to rvTipList.
        return mPlateTipAdapter
    }

    /**
     * Resets every selection, styles the day buttons, shifts the birth time and asks again with
     * save set to 0.
     */
    private fun updateDayPlate() {
        mQYMerry = ""
        mQYMoney = ""
        monthId = -1
        yearId = -1
        yearIdStr = ""
        switchGuaYunIndex(currentGyIndex)
        luckyId = -1
        dayId = -1
        mPlatePostBean?.ylm = ""
        mPlatePostBean?.tp = -1
        mPlatePostBean?.yly = ""
        mPlatePostBean?.ylr = ""
        // The sign of changeDay decides the highlighted button: +1 makes mTvDayJia purple on set_3
        // and leaves mTvDayJian grey on F1F1F1, and 0 leaves both neutral.
        showTab4 = changeDay >= 0
        showTab3 = changeDay <= 0
        mPlatePostBean?.zty = isZty
        mTvDayJia.setBackgroundResource(if (showTab3) R.drawable.shape_zw_plate_bottom_set_2_bg else R.drawable.shape_zw_plate_bottom_set_3_bg)
        mTvDayJian.setBackgroundColor(Color.parseColor(if (showTab4) "#F1F1F1" else "#FFDDD2FF"))
        mTvDayJia.setTextColor(Color.parseColor(if (showTab3) "#6C6C6B" else "#7049f3"))
        mTvDayJian.setTextColor(Color.parseColor(if (showTab4) "#6C6C6B" else "#7049f3"))
        mPlatePostBean?.let {
            // Shift the birth time by whole days and by two-hour periods
            it.gl_birthday = TimeUtils.millis2String(
                TimeUtils.string2Millis(gl_birthday, "yyyy-MM-dd HH:mm")
                        + changeDay.toLong() * 24 * 60 * 60 * 1000 + changeHour.toLong() * 2 * 60 * 60 * 1000, "yyyy-MM-dd HH:mm"
            )
        }
        // glshengri is cleared so it is left out of the URL, and save 0 is sent with the shifted
        // request.
        mPlatePostBean?.glshengri = ""
        mPlatePostBean?.save = 0
        // Passes false through to vm, unlike the callers that use the default.
        createEightCharPlate(false)
    }

    /**
     * Same reset as updateDayPlate, but it styles the hour buttons from changeHour and uses plain
     * colours for both.
     */
    private fun updateHourPlate() {
        mQYMerry = ""
        mQYMoney = ""
        monthId = -1
        yearId = -1
        yearIdStr = ""
        switchGuaYunIndex(currentGyIndex)
        luckyId = -1
        dayId = -1
        mPlatePostBean?.ylm = ""
        mPlatePostBean?.tp = -1
        mPlatePostBean?.yly = ""
        mPlatePostBean?.ylr = ""
        // changeHour +1 gives mTvHourJia the FFDDD2FF background and purple text, while
        // mFlHourJian stays on F1F1F1 with grey text.
        showTab6 = changeHour >= 0
        showTab5 = changeHour <= 0
        mPlatePostBean?.zty = isZty
        mTvHourJia.setBackgroundColor(Color.parseColor(if (showTab5) "#F1F1F1" else "#FFDDD2FF"))

        mFlHourJian.setBackgroundColor(Color.parseColor(if (showTab6) "#F1F1F1" else "#FFDDD2FF"))
        mTvHourJia.setTextColor(Color.parseColor(if (showTab5) "#6C6C6B" else "#7049f3"))
        mTvHourJian.setTextColor(Color.parseColor(if (showTab6) "#6C6C6B" else "#7049f3"))
        mPlatePostBean?.let {
            // Both offsets always apply from the original time: a birth time of 23:00 with
            // changeDay 1 and changeHour -1 moves 24 hours forward and 2 back, ending at 21:00 on
            // the next day.
            it.gl_birthday = TimeUtils.millis2String(
                TimeUtils.string2Millis(gl_birthday, "yyyy-MM-dd HH:mm")
                        + changeDay.toLong() * 24 * 60 * 60 * 1000
                        + changeHour.toLong() * 2 * 60 * 60 * 1000, "yyyy-MM-dd HH:mm"
            )
        }
        mPlatePostBean?.glshengri = ""
        mPlatePostBean?.save = 0
        createEightCharPlate(false)
    }

    /**
     * Collapses every dropdown and sets all five indexes to 0. It does not repaint row highlights
     * or labels; that happens when a dropdown opens or a row is picked.
     */
    internal fun clearXysDialog() {
        mLlJinListLayout.gone()
        mLlMuListLayout.gone()
        mLlShuiListLayout.gone()
        mLlHuoListLayout.gone()
        mLlTuListLayout.gone()
        mIvJinArrow.setImageResource(R.mipmap.ic_bz_xys_arrow)
        mIvMuArrow.setImageResource(R.mipmap.ic_bz_xys_arrow)
        mIvShuiArrow.setImageResource(R.mipmap.ic_bz_xys_arrow)
        mIvHuoArrow.setImageResource(R.mipmap.ic_bz_xys_arrow)
        mIvTuArrow.setImageResource(R.mipmap.ic_bz_xys_arrow)
        JinClickIndex = 0
        MuClickIndex = 0
        ShuiClickIndex = 0
        HuoClickIndex = 0
        TuClickIndex = 0
    }

    // Only the row equal to HuoClickIndex is highlighted, and -1 clears every row. Rows 0 and 4
    // use top and bottom shape drawables, while rows 1 to 3 use a flat fill. Other rows are
    // transparent.
    private fun updateHuoList() {
        if (HuoClickIndex == 0) {
            mFlHuoListItem0.setBackgroundResource(R.drawable.shape_bz_xiy_item_top_select_bg)
        } else {
            mFlHuoListItem0.setBackgroundColor(Color.TRANSPARENT)
        }
        mTvHuoListItem0.setTextColor(Color.parseColor(if (HuoClickIndex == 0) "#3E3E3E" else "#6C6C6B"))

        if (HuoClickIndex == 1) {
            mFlHuoListItem1.setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            mFlHuoListItem1.setBackgroundColor(Color.TRANSPARENT)
        }
        mTvHuoListItem1.setTextColor(Color.parseColor(if (HuoClickIndex == 1) "#3E3E3E" else "#6C6C6B"))

        if (HuoClickIndex == 2) {
            mFlHuoListItem2.setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            mFlHuoListItem2.setBackgroundColor(Color.TRANSPARENT)
        }
        mTvHuoListItem2.setTextColor(Color.parseColor(if (HuoClickIndex == 2) "#3E3E3E" else "#6C6C6B"))

        if (HuoClickIndex == 3) {
            mFlHuoListItem3.setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            mFlHuoListItem3.setBackgroundColor(Color.TRANSPARENT)
        }
        mTvHuoListItem3.setTextColor(Color.parseColor(if (HuoClickIndex == 3) "#3E3E3E" else "#6C6C6B"))

        if (HuoClickIndex == 4) {
            mFlHuoListItem4.setBackgroundResource(R.drawable.shape_bz_xiy_item_bottom_select_bg)
        } else {
            mFlHuoListItem4.setBackgroundColor(Color.TRANSPARENT)
        }
        mTvHuoListItem4.setTextColor(Color.parseColor(if (HuoClickIndex == 4) "#3E3E3E" else "#6C6C6B"))
    }

    /**
     * Stores the pick, repaints the rows, closes the dropdown and writes the label, where -1 shows
     * ---. The other four elements use the same steps.
     */
    private fun switchHuoSelect(index: Int) {
        HuoClickIndex = index
        updateHuoList()
        mLlHuoListLayout.gone()
        mIvHuoArrow.setImageResource(R.mipmap.ic_bz_xys_arrow)
        if (HuoClickIndex == -1) {
            mTvHuoShen.text = "---"
        } else {
            mTvHuoShen.text = xysArray[index]
        }
    }

    /**
     * Mirrors updateHuoList for the 木 rows and MuClickIndex.
     */
    private fun updateMuList() {
        if (MuClickIndex == 0) {
            mFlMuListItem0.setBackgroundResource(R.drawable.shape_bz_xiy_item_top_select_bg)
        } else {
            mFlMuListItem0.setBackgroundColor(Color.TRANSPARENT)
        }
        mTvMuListItem0.setTextColor(Color.parseColor(if (MuClickIndex == 0) "#3E3E3E" else "#6C6C6B"))

        if (MuClickIndex == 1) {
            mFlMuListItem1.setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            mFlMuListItem1.setBackgroundColor(Color.TRANSPARENT)
        }
        mTvMuListItem1.setTextColor(Color.parseColor(if (MuClickIndex == 1) "#3E3E3E" else "#6C6C6B"))

        if (MuClickIndex == 2) {
            mFlMuListItem2.setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            mFlMuListItem2.setBackgroundColor(Color.TRANSPARENT)
        }
        mTvMuListItem2.setTextColor(Color.parseColor(if (MuClickIndex == 2) "#3E3E3E" else "#6C6C6B"))

        if (MuClickIndex == 3) {
            mFlMuListItem3.setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            mFlMuListItem3.setBackgroundColor(Color.TRANSPARENT)
        }
        mTvMuListItem3.setTextColor(Color.parseColor(if (MuClickIndex == 3) "#3E3E3E" else "#6C6C6B"))

        if (MuClickIndex == 4) {
            mFlMuListItem4.setBackgroundResource(R.drawable.shape_bz_xiy_item_bottom_select_bg)
        } else {
            mFlMuListItem4.setBackgroundColor(Color.TRANSPARENT)
        }
        mTvMuListItem4.setTextColor(Color.parseColor(if (MuClickIndex == 4) "#3E3E3E" else "#6C6C6B"))
    }

    private fun switchMuSelect(index: Int) {
        MuClickIndex = index
        updateMuList()
        mLlMuListLayout.gone()
        mIvMuArrow.setImageResource(R.mipmap.ic_bz_xys_arrow)
        if (MuClickIndex == -1) {
            mTvMuShen.text = "---"
        } else {
            mTvMuShen.text = xysArray[index]
        }
    }

    /**
     * Mirrors updateHuoList for the 水 rows and ShuiClickIndex.
     */
    private fun updateShuiList() {
        if (ShuiClickIndex == 0) {
            mFlShuiListItem0.setBackgroundResource(R.drawable.shape_bz_xiy_item_top_select_bg)
        } else {
            mFlShuiListItem0.setBackgroundColor(Color.TRANSPARENT)
        }
        mTvShuiListItem0.setTextColor(Color.parseColor(if (ShuiClickIndex == 0) "#3E3E3E" else "#6C6C6B"))

        if (ShuiClickIndex == 1) {
            mFlShuiListItem1.setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            mFlShuiListItem1.setBackgroundColor(Color.TRANSPARENT)
        }
        mTvShuiListItem1.setTextColor(Color.parseColor(if (ShuiClickIndex == 1) "#3E3E3E" else "#6C6C6B"))

        if (ShuiClickIndex == 2) {
            mFlShuiListItem2.setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            mFlShuiListItem2.setBackgroundColor(Color.TRANSPARENT)
        }
        mTvShuiListItem2.setTextColor(Color.parseColor(if (ShuiClickIndex == 2) "#3E3E3E" else "#6C6C6B"))

        if (ShuiClickIndex == 3) {
            mFlShuiListItem3.setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            mFlShuiListItem3.setBackgroundColor(Color.TRANSPARENT)
        }
        mTvShuiListItem3.setTextColor(Color.parseColor(if (ShuiClickIndex == 3) "#3E3E3E" else "#6C6C6B"))

        if (ShuiClickIndex == 4) {
            mFlShuiListItem4.setBackgroundResource(R.drawable.shape_bz_xiy_item_bottom_select_bg)
        } else {
            mFlShuiListItem4.setBackgroundColor(Color.TRANSPARENT)
        }
        mTvShuiListItem4.setTextColor(Color.parseColor(if (ShuiClickIndex == 4) "#3E3E3E" else "#6C6C6B"))
    }

    /**
     * Makes the app bar listener ignore offset changes until unlockAppBar runs.
     */
    fun lockAppBar() {
        isAppBarLocked = true
    }

    fun unlockAppBar() {
        isAppBarLocked = false
    }

    /**
     * Mirrors updateHuoList for the 金 rows and JinClickIndex.
     */
    private fun updateJinList() {
        if (JinClickIndex == 0) {
            mFlJinListItem0.setBackgroundResource(R.drawable.shape_bz_xiy_item_top_select_bg)
        } else {
            mFlJinListItem0.setBackgroundColor(Color.TRANSPARENT)
        }
        mTvJinListItem0.setTextColor(Color.parseColor(if (JinClickIndex == 0) "#3E3E3E" else "#6C6C6B"))

        if (JinClickIndex == 1) {
            mFlJinListItem1.setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            mFlJinListItem1.setBackgroundColor(Color.TRANSPARENT)
        }
        mTvJinListItem1.setTextColor(Color.parseColor(if (JinClickIndex == 1) "#3E3E3E" else "#6C6C6B"))

        if (JinClickIndex == 2) {
            mFlJinListItem2.setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            mFlJinListItem2.setBackgroundColor(Color.TRANSPARENT)
        }
        mTvJinListItem2.setTextColor(Color.parseColor(if (JinClickIndex == 2) "#3E3E3E" else "#6C6C6B"))

        if (JinClickIndex == 3) {
            mFlJinListItem3.setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            mFlJinListItem3.setBackgroundColor(Color.TRANSPARENT)
        }
        mTvJinListItem3.setTextColor(Color.parseColor(if (JinClickIndex == 3) "#3E3E3E" else "#6C6C6B"))

        if (JinClickIndex == 4) {
            mFlJinListItem4.setBackgroundResource(R.drawable.shape_bz_xiy_item_bottom_select_bg)
        } else {
            mFlJinListItem4.setBackgroundColor(Color.TRANSPARENT)
        }
        mTvJinListItem4.setTextColor(Color.parseColor(if (JinClickIndex == 4) "#3E3E3E" else "#6C6C6B"))
    }

    private fun switchJinSelect(index: Int) {
        JinClickIndex = index
        updateJinList()
        mLlJinListLayout.gone()
        mIvJinArrow.setImageResource(R.mipmap.ic_bz_xys_arrow)
        if (JinClickIndex == -1) {
            mTvJinShen.text = "---"
        } else {
            mTvJinShen.text = xysArray[index]
        }
    }

    private fun switchShuiSelect(index: Int) {
        ShuiClickIndex = index
        updateShuiList()
        mLlShuiListLayout.gone()
        mIvShuiArrow.setImageResource(R.mipmap.ic_bz_xys_arrow)
        if (ShuiClickIndex == -1) {
            mTvShuiShen.text = "---"
        } else {
            mTvShuiShen.text = xysArray[index]
        }
    }

    /**
     * Mirrors updateHuoList for the 土 rows and TuClickIndex.
     */
    private fun updateTuList() {
        if (TuClickIndex == 0) {
            mFlTuListItem0.setBackgroundResource(R.drawable.shape_bz_xiy_item_top_select_bg)
        } else {
            mFlTuListItem0.setBackgroundColor(Color.TRANSPARENT)
        }
        mTvTuListItem0.setTextColor(Color.parseColor(if (TuClickIndex == 0) "#3E3E3E" else "#6C6C6B"))

        if (TuClickIndex == 1) {
            mFlTuListItem1.setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            mFlTuListItem1.setBackgroundColor(Color.TRANSPARENT)
        }
        mTvTuListItem1.setTextColor(Color.parseColor(if (TuClickIndex == 1) "#3E3E3E" else "#6C6C6B"))

        if (TuClickIndex == 2) {
            mFlTuListItem2.setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            mFlTuListItem2.setBackgroundColor(Color.TRANSPARENT)
        }
        mTvTuListItem2.setTextColor(Color.parseColor(if (TuClickIndex == 2) "#3E3E3E" else "#6C6C6B"))

        if (TuClickIndex == 3) {
            mFlTuListItem3.setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            mFlTuListItem3.setBackgroundColor(Color.TRANSPARENT)
        }
        mTvTuListItem3.setTextColor(Color.parseColor(if (TuClickIndex == 3) "#3E3E3E" else "#6C6C6B"))

        if (TuClickIndex == 4) {
            mFlTuListItem4.setBackgroundResource(R.drawable.shape_bz_xiy_item_bottom_select_bg)
        } else {
            mFlTuListItem4.setBackgroundColor(Color.TRANSPARENT)
        }
        mTvTuListItem4.setTextColor(Color.parseColor(if (TuClickIndex == 4) "#3E3E3E" else "#6C6C6B"))
    }

    private fun switchTuSelect(index: Int) {
        TuClickIndex = index
        updateTuList()
        mLlTuListLayout.gone()
        mIvTuArrow.setImageResource(R.mipmap.ic_bz_xys_arrow)
        if (TuClickIndex == -1) {
            mTvTuShen.text = "---"
        } else {
            mTvTuShen.text = xysArray[index]
        }
    }

    /**
     * 是否能保存喜用神信息
     */
    private fun canSaveXys(): Boolean {
        // Any index still at -1 stops the save with a toast.
        if (JinClickIndex == -1 || MuClickIndex == -1 || ShuiClickIndex == -1 || HuoClickIndex == -1 || TuClickIndex == -1) {
            showShortMsg("请全部设置完毕后保存")
            return false
        }

        val indexList =
            arrayOf(JinClickIndex, MuClickIndex, ShuiClickIndex, HuoClickIndex, TuClickIndex)
        // Pairwise check over the five picks: [0,1,2,3,3] fails on the last pair. Passing means
        // the picks are 0 to 4 in some order, so each role is used exactly once.
        for ((index, value) in indexList.withIndex()) {
            for ((i, value2) in indexList.withIndex()) {
                if (i > index && value == value2) {
                    showShortMsg("请勿重复选择")
                    return false
                }
            }
        }
        return true
    }

    /**点击保存喜神*/
    fun saveXysClick() {
        if (canSaveXys()) {
            // Walks roles 0 to 4 and writes the element that holds each one, so a position in the
            // string is a role: Jin 2, Mu 0, Shui 4, Huo 1 and Tu 3 give 木|火|金|土|水. The final else
            // can be 土 because canSaveXys already ensured one element per role. This is the format
            // showXysDialog parses.
            saveXysStr = (if (JinClickIndex == 0) {
                "金|"
            } else if (MuClickIndex == 0) {
                "木|"
            } else if (ShuiClickIndex == 0) {
                "水|"
            } else if (HuoClickIndex == 0) {
                "火|"
            } else {
                "土|"
            }) + (if (JinClickIndex == 1) {
                "金|"
            } else if (MuClickIndex == 1) {
                "木|"
            } else if (ShuiClickIndex == 1) {
                "水|"
            } else if (HuoClickIndex == 1) {
                "火|"
            } else {
                "土|"
            }) + (if (JinClickIndex == 2) {
                "金|"
            } else if (MuClickIndex == 2) {
                "木|"
            } else if (ShuiClickIndex == 2) {
                "水|"
            } else if (HuoClickIndex == 2) {
                "火|"
            } else {
                "土|"
            }) + (if (JinClickIndex == 3) {
                "金|"
            } else if (MuClickIndex == 3) {
                "木|"
            } else if (ShuiClickIndex == 3) {
                "水|"
            } else if (HuoClickIndex == 3) {
                "火|"
            } else {
                "土|"
            }) + (if (JinClickIndex == 4) {
                "金"
            } else if (MuClickIndex == 4) {
                "木"
            } else if (ShuiClickIndex == 4) {
                "水"
            } else if (HuoClickIndex == 4) {
                "火"
            } else {
                "土"
            })
            // Sent to setPaiPanLog together with the plate id and act 2.
            var paramMap = hashMapOf<String, String>()
            paramMap["plid"] = mPlatePostBean?.plid.toString()
            paramMap["act"] = "2"
            paramMap["usingGod"] = saveXysStr
            vm?.setPaiPanLog(paramMap)
        }
    }

    private fun returnNormalXys() {
        // Same request, with five dashes as usingGod.
        var paramMap = hashMapOf<String, String>()
        paramMap["plid"] = mPlatePostBean?.plid.toString()
        paramMap["act"] = "2"
        paramMap["usingGod"] = "-|-|-|-|-"
        vm?.setPaiPanLog(paramMap)
    }

    /**
     * Wires every static click handler once. The handlers read the fields when tapped, so they
     * always see the latest plate and selection.
     */
    private fun initListener() {
        // Report entry: copies the birth data, sizhuStr, sex, PLID, prejq and canshu into a
        // TransBean. canshu must be non-null at tap time because it is iterated with !!, and its
        // pairs become a JSON object string in gValue.
        requireView().findViewById<MyTextView>(R.id.mtvYS).singleClickListener {
            val intent = Intent(mActivity, FortuneReportAdvertisementActivity::class.java)
            val data = TransBean()
            data.aValue = "Bazi"
            data.bValue = "3"
            data.cValue = mPlatePostBean?.gl_birthday
            data.dValue = plateSizhuStr
            data.eValue = mPlatePostBean?.usex.toString()
            data.fValue = plateResultBean?.data?.PLID.toString()
            data.hValue = plateResultBean?.prejq.toString()
            data.showJL = mPlatePostBean?.ishome == 1
            val canshuMap = plateResultBean?.canshu
            val canshuJson = JSONObject()
            for ((key, value) in canshuMap!!) {
                canshuJson.put(key, value)
            }
            data.gValue = canshuJson.toString()
            data.mPlatePostBean = mPlatePostBean
            intent.putExtra("data", data)
            ActivityUtils.startActivity(intent)
        }

        //主布局动画
        val transition = LayoutTransition()
        // A LayoutTransition on mainLayout animates the show and hide calls made on its direct
        // children.
        requireView().findViewById<CoordinatorLayout>(R.id.mainLayout).layoutTransition = transition

        requireView().findViewById<AppBarLayout>(R.id.appbar_layout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // Fully collapsed means the absolute offset equals the total scroll range; fully
                // expanded means an offset of 0.
                val totalScrollRange = appBarLayout.totalScrollRange
                val isAppBarCollapsed = abs(verticalOffset) == totalScrollRange
                if (isAppBarLocked) {
                    //appBar 已固定时不处理
                    return
                }
                // Acts only while showSzgs and showTab2 are both on. When collapsed with mff_gl
                // fully off screen, the extra rows hide; when expanded with mTopView1 fully on
                // screen, they show. The lock set first makes the offset changes caused by those
                // visibility changes return early until setShowTab2New unlocks.
                if (isAppBarCollapsed) {
                    //appBar 完全收起且 mff_gl 已完全移出可见区域时，固定 appBar 并隐藏 tab2
                    if (showSzgs && showTab2) {
                        val flGlView: MyFrameLayout = requireView().findViewById(R.id.mff_gl)
                        if (UiUtils().isViewFullGone(flGlView)) {
                            lockAppBar()
                            setShowTab2New(false)
                        }
                    }
                } else if (verticalOffset == 0) {
                    //appBar 完全展开且 mTopView1 完全可见时，固定 appBar 并显示 tab2
                    if (showSzgs && showTab2) {
                        val topView1View: MyFrameLayout = requireView().findViewById(R.id.mTopView1)
                        if (UiUtils().isViewFullShow(topView1View)) {
                            lockAppBar()
                            setShowTab2New(true)
                        }
                    }
                }
            }
        })

        // Gua tabs 1 to 3; switchGuaYunIndex fills content only for these three.
        requireView().findViewById<MyTextView>(R.id.mTvGYIndex1).setOnClickListener {
            switchGuaYunIndex(1)
        }
        requireView().findViewById<MyTextView>(R.id.mTvGYIndex2).setOnClickListener {
            switchGuaYunIndex(2)
        }
        requireView().findViewById<MyTextView>(R.id.mTvGYIndex3).setOnClickListener {
            switchGuaYunIndex(3)
        }

        // 保存喜用的弹框按钮点击
        requireView().findViewById<MyTextView>(R.id.mTvDialogXysSure).singleClickListener {
            // Without a plid the plate has to be saved first, so the selector closes and the
            // save-plate dialog opens with cleared inputs. With a plid, the selection is saved
            // directly.
            if (TextUtils.isEmpty(mPlatePostBean?.plid)) {
                saveXys = true
                requireView().findViewById<MyFrameLayout>(R.id.mFlXysLayout).gone()
                clearXysDialog()
                requireView().findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).visible()
                requireView().findViewById<MyEditText>(R.id.mEtInputBzName).setText("")
                requireView().findViewById<MyTextView>(R.id.mTvGlBzName).setText("未分组")
                checkKind = 0
            } else {
                saveXysClick()
            }
        }
        requireView().findViewById<MyTextView>(R.id.mTvReturnXys).setOnClickListener {
            returnNormalXys()
        }
        //拦截弹框背景的点击
        requireView().findViewById<MyFrameLayout>(R.id.mFlXysLayout).setOnClickListener { }
        requireView().findViewById<MyImageView>(R.id.mIvCloseXysDialog).setOnClickListener {
            requireView().findViewById<MyFrameLayout>(R.id.mFlXysLayout).gone()
            clearXysDialog()
        }
        // Opening a dropdown shows its rows, flips the arrow and repaints the highlight from the
        // current index. Picking a row calls the switcher, which closes the dropdown again.
        requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListLayout).setOnClickListener {
            requireView().findViewById<MyLinearLayout>(R.id.mLlHuoListLayout).visible()
            requireView().findViewById<MyImageView>(R.id.mIvHuoArrow).setImageResource(R.mipmap.ic_bz_xys_arrow2)
            updateHuoList()

        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListItem0).setOnClickListener {
            switchHuoSelect(0)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListItem1).setOnClickListener {
            switchHuoSelect(1)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListItem2).setOnClickListener {
            switchHuoSelect(2)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListItem3).setOnClickListener {
            switchHuoSelect(3)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListItem4).setOnClickListener {
            switchHuoSelect(4)
        }

        requireView().findViewById<MyFrameLayout>(R.id.mFlMuListLayout).setOnClickListener {
            requireView().findViewById<MyLinearLayout>(R.id.mLlMuListLayout).visible()
            requireView().findViewById<MyImageView>(R.id.mIvMuArrow).setImageResource(R.mipmap.ic_bz_xys_arrow2)
            updateMuList()
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlMuListItem0).setOnClickListener {
            switchMuSelect(0)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlMuListItem1).setOnClickListener {
            switchMuSelect(1)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlMuListItem2).setOnClickListener {
            switchMuSelect(2)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlMuListItem3).setOnClickListener {
            switchMuSelect(3)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlMuListItem4).setOnClickListener {
            switchMuSelect(4)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListLayout).setOnClickListener {
            requireView().findViewById<MyLinearLayout>(R.id.mLlShuiListLayout).visible()
            requireView().findViewById<MyImageView>(R.id.mIvShuiArrow).setImageResource(R.mipmap.ic_bz_xys_arrow2)
            updateShuiList()
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListItem0).setOnClickListener {
            switchShuiSelect(0)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListItem1).setOnClickListener {
            switchShuiSelect(1)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListItem2).setOnClickListener {
            switchShuiSelect(2)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListItem3).setOnClickListener {
            switchShuiSelect(3)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListItem4).setOnClickListener {
            switchShuiSelect(4)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlJinListLayout).setOnClickListener {
            requireView().findViewById<MyLinearLayout>(R.id.mLlJinListLayout).visible()
            requireView().findViewById<MyImageView>(R.id.mIvJinArrow).setImageResource(R.mipmap.ic_bz_xys_arrow2)
            updateJinList()
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlJinListItem0).setOnClickListener {
            switchJinSelect(0)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlJinListItem1).setOnClickListener {
            switchJinSelect(1)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlJinListItem2).setOnClickListener {
            switchJinSelect(2)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlJinListItem3).setOnClickListener {
            switchJinSelect(3)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlJinListItem4).setOnClickListener {
            switchJinSelect(4)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlTuListLayout).setOnClickListener {
            requireView().findViewById<MyLinearLayout>(R.id.mLlTuListLayout).visible()
            requireView().findViewById<MyImageView>(R.id.mIvTuArrow).setImageResource(R.mipmap.ic_bz_xys_arrow2)
            updateTuList()
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlTuListItem0).setOnClickListener {
            switchTuSelect(0)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlTuListItem1).setOnClickListener {
            switchTuSelect(1)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlTuListItem2).setOnClickListener {
            switchTuSelect(2)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlTuListItem3).setOnClickListener {
            switchTuSelect(3)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlTuListItem4).setOnClickListener {
            switchTuSelect(4)
        }

        ShareUtils().addWorkWx("3") { }

        // mTvCygnLayout and mTvRsjjLayout each toggle their panel between VISIBLE and GONE.
        requireView().findViewById<MyTextView>(R.id.mTvCygnLayout).setOnClickListener {
            val cygnLayout = requireView().findViewById<MyLinearLayout>(R.id.mLlCygnLayout)
            if (cygnLayout.visibility == View.VISIBLE) {
                cygnLayout.gone()
            } else {
                cygnLayout.visible()
            }
        }
        requireView().findViewById<MyTextView>(R.id.mTvRsjjLayout).setOnClickListener {
            val rsjjLayout = requireView().findViewById<MyLinearLayout>(R.id.mLlRsjjLayout)
            if (rsjjLayout.visibility == View.VISIBLE) {
                rsjjLayout.gone()
            } else {
                rsjjLayout.visible()
            }
        }
        // Opens EightCharHPActivity with the current bean, including any shifts already applied to
        // it.
        requireView().findViewById<MyLinearLayout>(R.id.mLlBottomHP).setOnClickListener {
            val intent = Intent(mActivity, EightCharHPActivity::class.java)
            intent.putExtra("data", mPlatePostBean)
            ActivityUtils.startActivity(intent)
        }

        requireView().findViewById<MyLinearLayout>(R.id.mLlBottomChat).setOnClickListener {
            mActivity.jump2NextPage("84")
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlChatWithMaster).setOnClickListener {
            requireView().findViewById<MyFrameLayout>(R.id.mFlChatWithMaster).gone()
        }

        // 关闭排盘提示的弹框按钮
        requireView().findViewById<MyImageView>(R.id.mIvCloseNewDialog).setOnClickListener {
            requireView().findViewById<MyFrameLayout>(R.id.mFlPlateTipLayout).gone()
            requireView().findViewById<MyTextView>(R.id.mTvTipTitle).setText("--")
            getPlateTipAdapter().setList(arrayListOf())
        }
        // Pillar header taps ask for a tip about the shown term, with a code per column: lmg, lng
        // and dyg for the leading columns, and mg, dg, yg and hg for the others. Each code is
        // paired with the same text source that its header shows.
        requireView().findViewById<MyFrameLayout>(R.id.mTemp50).setOnClickListener {
            showTipLayout(mEightPlateBean?.dayunTwo?.nownlmss.orEmpty(), "lmg", sizhuStr)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mTemp51).setOnClickListener {
            showTipLayout(mEightPlateBean?.dayunTwo?.nownlyss.orEmpty(), "lng", sizhuStr)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mTemp52).setOnClickListener {
            showTipLayout(mEightPlateBean?.dayunTwo?.nowdyss.orEmpty(), "dyg", sizhuStr)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mTemp53).setOnClickListener {
            showTipLayout(mEightPlateBean?.shishen?.get(1).orEmpty(), "mg", sizhuStr)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mTemp53Mode2).setOnClickListener {
            showTipLayout(mEightPlateBean?.shishen?.get(1).orEmpty(), "mg", sizhuStr)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mTemp54).setOnClickListener {
            showTipLayout(mEightPlateBean?.dgz.firstChar(), "dg", sizhuStr)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mTemp54Mode2).setOnClickListener {
            showTipLayout(mEightPlateBean?.dgz.firstChar(), "dg", sizhuStr)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mTemp55).setOnClickListener {
            showTipLayout(mEightPlateBean?.shishen?.get(0).orEmpty(), "yg", sizhuStr)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mTemp55Mode2).setOnClickListener {
            showTipLayout(mEightPlateBean?.shishen?.get(0).orEmpty(), "yg", sizhuStr)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mTemp2).setOnClickListener {
            showTipLayout(mEightPlateBean?.shishen?.get(2).orEmpty(), "hg", sizhuStr)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mTemp2Mode2).setOnClickListener {
            showTipLayout(mEightPlateBean?.shishen?.get(2).orEmpty(), "hg", sizhuStr)
        }


        //切换教材学习模式
        requireView().findViewById<MyTextView>(R.id.mTvJjxx).setOnClickListener {
            // Flips showTab1, closes the options panel, applies the change and persists it;
            // setshowTab1 itself does not persist.
            showTab1 = !showTab1
            requireView().findViewById<MyLinearLayout>(R.id.mLlCygnLayout).gone()
            setshowTab1()
            SPUtils.getInstance().put("showTab1", showTab1)
        }
        requireView().findViewById<MyTextView>(R.id.mTvSzgs).setOnClickListener {
            // Persists first, then setShowSzgs runs changeSetting again with the new flag.
            showSzgs = !showSzgs
            requireView().findViewById<MyLinearLayout>(R.id.mLlCygnLayout).gone()
            SPUtils.getInstance().put("showSzgs", showSzgs)
            setShowSzgs()
        }
        requireView().findViewById<MyLinearLayout>(R.id.tvCangGan).setOnClickListener {
            cangGanScroll = !cangGanScroll
            requireView().findViewById<ImageView>(R.id.ivCangGan).isSelected = cangGanScroll
            SPUtils.getInstance().put("cangGanScroll", cangGanScroll)
            setCangGanScroll()
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlGzgx).setOnClickListener {
            showTab2 = !showTab2
            requireView().findViewById<MyLinearLayout>(R.id.mLlCygnLayout).gone()
            // The app bar is locked before setShowTab2 changes the scroll flags, so the offset
            // listener ignores the movement that follows.
            lockAppBar()
            setShowTab2()
            SPUtils.getInstance().put("showTab2", showTab2)
        }

        // Each tap moves the offset by one and asks again from the original birth time.
        requireView().findViewById<MyTextView>(R.id.mTvDayJia).setOnClickListener {
            changeDay += 1
            updateDayPlate()
        }
        requireView().findViewById<MyTextView>(R.id.mTvDayJian).setOnClickListener {
            changeDay -= 1
            updateDayPlate()
        }
        requireView().findViewById<MyTextView>(R.id.mTvHourJia).setOnClickListener {
            changeHour += 1
            updateHourPlate()
        }
        requireView().findViewById<MyTextView>(R.id.mTvHourJian).setOnClickListener {
            changeHour -= 1
            updateHourPlate()
        }

        requireView().findViewById<MyImageView>(R.id.mIvCloseBzNewDialog).singleClickListener {
            requireView().findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).gone()
        }
        // Shows the group picker by making both mFlFileLayout and mLlSelectFileLayout visible.
        requireView().findViewById<MyLinearLayout>(R.id.mLlBzKind).singleClickListener {
            requireView().findViewById<View>(R.id.mFlFileLayout).visible()
            requireView().findViewById<View>(R.id.mLlSelectFileLayout).visible()
        }
        requireView().findViewById<MyTextView>(R.id.mTvScanBZ).singleClickListener {
            // Without a plid this opens the save-plate dialog. With one, RemarkAndPlateWayActivity
            // gets the plid and a title built from name, the first character of dgz with its
            // element, and the second character of mgz.
            if (TextUtils.isEmpty(mPlatePostBean?.plid)) {
                saveXys = false
                requireView().findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).visible()
                requireView().findViewById<MyEditText>(R.id.mEtInputBzName).setText("")
                requireView().findViewById<MyTextView>(R.id.mTvGlBzName).setText("未分组")
                checkKind = 0
            } else {
                val intent = Intent(mActivity, RemarkAndPlateWayActivity::class.java)
                val data = TransBean()
                data.aValue = mPlatePostBean?.plid
                val gan = mEightPlateBean?.dgz.firstChar()
                val nian = mEightPlateBean?.mgz.secondChar()
                data.bValue = "${mEightPlateBean?.name}-${gan}${gan.stringToWuXing()}生${nian}月"
                data.canshu = mEightPlateBean?.canshu
                intent.putExtra("data", data)
                ActivityUtils.startActivity(intent)
            }
        }
        requireView().findViewById<MyTextView>(R.id.mTvDialogBzSure).singleClickListener {
            // A blank trimmed name stops with a toast. The saved birth time is truedatestr when
            // present, and the original gl_birthday otherwise.
            KeyboardUtils.hideSoftInput(mActivity)
            val name = requireView().findViewById<MyEditText>(R.id.mEtInputBzName).text.toString().trim()
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入姓名")
                return@singleClickListener
            }
            val params = hashMapOf<String, Any?>()
            params["termid"] = "BZ"
            params["name"] = name
            params["usex"] = mPlatePostBean?.usex
            if (mEightPlateBean?.truedatestr.isNullOrEmpty()) {
                params["gl_birthday"] = gl_birthday
            } else {
                params["gl_birthday"] = mEightPlateBean?.truedatestr
            }
            params["channel"] = MyConstants.PAY_CHANNEL
            vm?.saveBZPlateResult(params)
        }

        // A fromHome other than 0 labels the button 返回紫微盘 and makes a tap finish the host
        // activity, which must then be an EightChatDoublePlateActivity.
        requireView().findViewById<MyTextView>(R.id.mTvScanZW).text = if (mPlatePostBean?.fromHome != 0) {
            "返回紫微盘"
        } else {
            "紫微盘"
        }
        requireView().findViewById<MyTextView>(R.id.mTvScanZW).singleClickListener {
            if (mPlatePostBean?.fromHome == 0) {
                val intent = Intent(mActivity, ZWPlateActivity::class.java)
                // The bean is reset to the original birth data before launch: tp -1, panshi 0,
                // year, month and day cleared, zty restored, and glshengri kept only when isZty is
                // 1. fromHome is 1 only around the launch and goes back to 0 afterwards.
                mPlatePostBean?.tp = -1
                mPlatePostBean?.panshi = 0
                mPlatePostBean?.fromHome = 1
                if (isZty != 1) {
                    mPlatePostBean?.glshengri = ""
                }
                mPlatePostBean?.gl_birthday = gl_birthday
                mPlatePostBean?.yly = ""
                mPlatePostBean?.ylm = ""
                mPlatePostBean?.ylr = ""
                mPlatePostBean?.zty = isZty
                mPlatePostBean?.plid = mPlatePostBean?.plid.toString()
                mPlatePostBean?.ishome = 0

                intent.putExtra("data", mPlatePostBean)
                ActivityUtils.startActivity(intent)
                mPlatePostBean?.fromHome = 0
            } else {
                val activity = mActivity as EightChatDoublePlateActivity
                activity.finish()
            }
        }

        requireView().findViewById<MyTextView>(R.id.mTvScanMLQM).singleClickListener {
            //带上原始排盘信息进行排盘
            val intent = Intent(mActivity, MingLiMagicPlateActivity::class.java)
            // The QM plate receives the address, the bean's current date, sex and zty, with
            // datetype 0 and panmode 2; pzlid carries the plid as text. gl_birthday is then set
            // back to the original before launch.
            val canshu = QMCanshuBean()
            canshu.address = mPlatePostBean?.area
            canshu.date = mPlatePostBean?.gl_birthday
            canshu.datetype = "0"
            canshu.panmode = "2"
            canshu.sex = mPlatePostBean?.usex.toString()
            canshu.zty = mPlatePostBean?.zty.toString()
            mPlatePostBean?.qmCanshu = canshu

            mPlatePostBean?.pzlid = mPlatePostBean?.plid.toString()
            mPlatePostBean?.fromHome = 0
            mPlatePostBean?.panmode = 2
            mPlatePostBean?.gl_birthday = gl_birthday
            intent.putExtra("data", mPlatePostBean)
            ActivityUtils.startActivity(intent)
        }


        requireView().findViewById<MyLinearLayout>(R.id.mLLDYLayout)?.setOnClickListener {
            // Switches the liunian view. On the first tap that finds dayun cells, the first cell
            // is clicked, so its DaYunClickListener runs as if the user had tapped it.
            switchLN2()
            if (isFirstClickDy) {
                val daYunLayout = requireView().findViewById<MyLinearLayout>(R.id.mLlDaYunLayout)
                if (daYunLayout.childCount > 0) {
                    isFirstClickDy = false
                    requireView().findViewById<MyLinearLayout>(R.id.mLlDaYunLayout).getChildAt(0).performClick()
                }
            }
        }
        requireView().findViewById<MyImageView>(R.id.mIvJumpToday)?.singleClickListener {
            //流年 (跳转今年)
            monthId = -1
            yearId = -1
            yearIdStr = ""
            switchGuaYunIndex(currentGyIndex)

            luckyId = -1
            //流日
            dayId = -1
            // All selection is dropped and the original birth data restored. mode 3 is sent for
            // this request only, because createEightCharPlate resets it afterwards.
            mPlatePostBean?.ylm = ""
            mPlatePostBean?.ylr = ""
            mPlatePostBean?.gl_birthday = gl_birthday
            mPlatePostBean?.glshengri = ""
            mPlatePostBean?.zty = isZty
            mPlatePostBean?.mode= 3
            mPlatePostBean?.tp = -1
            mPlatePostBean?.yly = ""
            createEightCharPlate()
        }
        requireView().findViewById<MyImageView>(R.id.mIvQrCode)?.singleClickListener {
            // An empty qrcodeURL shows a toast; otherwise LookImageActivity receives the full URL
            // as its single picture.
            if (!TextUtils.isEmpty(mEightPlateBean?.qrcodeURL)) {
                val intent = Intent(mActivity, LookImageActivity::class.java)
                val urlStr = mEightPlateBean?.qrcodeURL?.fullImageUrl().toString()
                val picList = arrayListOf<String>()
                picList.add(urlStr)
                val data = TransBean()
                data.aValue = urlStr
                data.qValue = picList
                intent.putExtra("data", data)
                ActivityUtils.startActivity(intent)
            } else {
                ToastUtils.showShort("图片异常")
            }
        }
        // The four bottom tabs map to indexes 0 to 3 of switchCgLayout.
        requireView().findViewById<MyTextView>(R.id.mTvFindThing)?.setOnClickListener {
            switchCgLayout(0)
        }
        requireView().findViewById<MyTextView>(R.id.mTvEmotion)?.setOnClickListener {
            switchCgLayout(1)
        }
        requireView().findViewById<MyTextView>(R.id.mTvWork)?.setOnClickListener {
            switchCgLayout(2)
        }
        requireView().findViewById<MyTextView>(R.id.mTvGjbook)?.setOnClickListener {
            switchCgLayout(3)
        }
    }

    /**
     * mLlShow2 and mLlShow3 show only when isShow is true in mode three, and the two Mode2 rows
     * only when isShow is true outside mode three. The app bar is unlocked 500 ms later on the
     * main thread.
     */
    private fun setShowTab2New(isShow: Boolean) {
        synchronized(Any()) {
            view!!.findViewById<MyLinearLayout>(R.id.mLlShow2).visibility =
                if (isShow && mPlateModeIsThree) View.VISIBLE else View.GONE
            view!!.findViewById<MyLinearLayout>(R.id.mLlShow3).visibility =
                if (isShow && mPlateModeIsThree) View.VISIBLE else View.GONE
            view!!.findViewById<MyLinearLayout>(R.id.mFlSixTopLayoutMode2)
                .setVisibility(if (isShow && !mPlateModeIsThree) View.VISIBLE else View.GONE)
            view!!.findViewById<MyLinearLayout>(R.id.mFlFiveBottomLayoutMode2)
                .setVisibility(if (!isShow) View.GONE else if (mPlateModeIsThree) View.GONE else View.VISIBLE)
        }
        Handler(Looper.getMainLooper()).postDelayed({
            unlockAppBar()
        }, 500)
    }

    fun switchGuaYunIndex(index: Int) {
        // Highlights the tab at index with B17E07 text and a visible underline; the other tabs go
        // grey and their underlines become INVISIBLE.
        currentGyIndex = index
        //判断当前是哪个卦运
        view!!.findViewById<MyTextView>(R.id.mTvGYIndex1)
            .setTextColor(Color.parseColor(if (index == 1) "#B17E07" else "#3A3A3A"))
        view!!.findViewById<View>(R.id.mViewGYIndex1).visibility =
            if (index == 1) View.VISIBLE else View.INVISIBLE

        view!!.findViewById<MyTextView>(R.id.mTvGYIndex2)
            .setTextColor(Color.parseColor(if (index == 2) "#B17E07" else "#3A3A3A"))
        view!!.findViewById<View>(R.id.mViewGYIndex2).visibility =
            if (index == 2) View.VISIBLE else View.INVISIBLE

        view!!.findViewById<MyTextView>(R.id.mTvGYIndex3)
            .setTextColor(Color.parseColor(if (index == 3) "#B17E07" else "#3A3A3A"))
        view!!.findViewById<View>(R.id.mViewGYIndex3).visibility =
            if (index == 3) View.VISIBLE else View.INVISIBLE

        // The gua key is yearIdStr, or default while no year is selected; a missing key leaves
        // every field null.
        val gy = if (TextUtils.isEmpty(yearIdStr)) mBZGuaYunBean?.default else yearIdStr
        val guaYunItemBean = mBZGuaYunBean?.map?.get(gy)
        // Tab 1 reads xtg, tab 2 htg and tab 3 lng. Each shows name, lainMsg, pic and content
        // followed by a colon. Any other index changes only the highlights.
        if (index == 1) {
            view!!.findViewById<MyTextView>(R.id.mTvGYCenterTop).text = guaYunItemBean?.xtg?.name
            view!!.findViewById<MyTextView>(R.id.mTvGYCenterBottom).text =
                guaYunItemBean?.xtg?.lainMsg
            view!!.findViewById<MyImageView>(R.id.mIvGYCenterTop)
                .loadNormal(guaYunItemBean?.xtg?.pic)
            view!!.findViewById<MyTextView>(R.id.mTvGyTxt)
                .text = Html.fromHtml(
                "<font color='#000000'>" + guaYunItemBean?.xtg?.content + "：</font>"
            )
        } else if (index == 2) {
            view!!.findViewById<MyTextView>(R.id.mTvGYCenterTop).text = guaYunItemBean?.htg?.name
            view!!.findViewById<MyTextView>(R.id.mTvGYCenterBottom).text =
                guaYunItemBean?.htg?.lainMsg
            view!!.findViewById<MyImageView>(R.id.mIvGYCenterTop)
                .loadNormal(guaYunItemBean?.htg?.pic)
            view!!.findViewById<MyTextView>(R.id.mTvGyTxt)
                .setText(
                    Html.fromHtml(
                        "<font color='#000000'>" + guaYunItemBean?.htg?.content + "：</font>"
                    )
                )
        } else if (index == 3) {
            view!!.findViewById<MyTextView>(R.id.mTvGYCenterTop)
                .setText(guaYunItemBean?.lng?.name)
            view!!.findViewById<MyTextView>(R.id.mTvGYCenterBottom)
                .setText(guaYunItemBean?.lng?.lainMsg)
            view!!.findViewById<MyImageView>(R.id.mIvGYCenterTop)
                .loadNormal(guaYunItemBean?.lng?.pic)
            view!!.findViewById<MyTextView>(R.id.mTvGyTxt)
                .setText(
                    Html.fromHtml(
                        "<font color='#000000'>" + guaYunItemBean?.lng?.content + "：</font>"
                    )
                )
        }
    }

    fun startCreateChatOrder() {
        // Needs a chatMaster with a non-empty muid; otherwise it shows a toast and does nothing
        // else.
        if (mEightPlateBean?.chatMaster == null || TextUtils.isEmpty(mEightPlateBean?.chatMaster?.muid)) {
            showShortMsg("暂无大师信息")
            return
        }
        view!!.findViewById<MyFrameLayout>(R.id.mFlChatWithMaster).gone()
        // The order screen receives muid, dpid, an empty cValue, canshu as JSON and BZ as gValue.
        ActivityUtils.startActivity(Intent(getMActivity(), ConfirmMasterOrderActivity::class.java).apply {
            var transBean = TransBean().apply {
                aValue = mEightPlateBean?.chatMaster?.muid.toString()
                bValue = mEightPlateBean?.chatMaster?.dpid.toString()
                cValue = ""
                fValue = GsonUtils.toJson(mEightPlateBean?.canshu)
                gValue = "BZ"
            }

            putExtra("data", transBean)
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_eight_char
    }
    override fun fetchData() {
    }

    private fun setCangGanScroll() {}

    /**
     * Builds the tip request. name and termid BZ are always sent, while szgz and sizhu are sent
     * only when non-empty. The shensha adapter calls this with the name alone.
     */
    fun showTipLayout(str: String, andString: String = "", sizhu: String = "") {
        val map = mutableMapOf<String, String>()
        map["name"]    = str
        map["termid"]  = "BZ"
        if (!TextUtils.isEmpty(andString)) map["szgz"]   = andString
        if (!TextUtils.isEmpty(sizhu))     map["sizhu"]  = sizhu
        getVm()?.getTagContent(map)

    }

    // The second tip style: asked whatever canClick is, with the four pillars when given.
    fun showTipLayoutTwo(str: String, sizhu: String = "") {
        // Same request as showTipLayout, but without szgz.
        val map = mutableMapOf("name" to str, "termid" to "BZ")
        if (!TextUtils.isEmpty(sizhu)) map["sizhu"] = sizhu
        getVm()?.getTagContent(map)
    }

    /**
     * Selects one of the four bottom tabs, updates the dividers, content panes and tab colours,
     * and then sends whatever request the tab needs.
     */
    private fun switchCgLayout(index: Int) {
        currentCGIndex = index

        // 状态指示线
        mViewLineDivider3.visibility = if (index == 0) View.GONE else View.VISIBLE
        mViewLineDivider4.visibility = if (index == 1) View.GONE else View.VISIBLE
        mViewLineDivider5.visibility = if (index == 2) View.GONE else View.VISIBLE
        mViewLineDivider11.visibility = if (index == 3) View.GONE else View.VISIBLE

        // 内容区域可见性
        mLlCgLayout.visibility = if (index == 0) View.VISIBLE else View.GONE
        mLlBlLayout.visibility = if (index == 1) View.VISIBLE else View.GONE
        mLlCkLayout.visibility = if (index == 2) View.VISIBLE else View.GONE
        mLlGBookLayout.visibility = if (index == 3) View.VISIBLE else View.GONE

        // 文字颜色与背景
        mTvFindThing.setTextColor(Color.parseColor(if (index == 0) "#C41D21" else "#3A3A3A"))
        mTvEmotion.setTextColor(Color.parseColor(if (index == 1) "#C41D21" else "#3A3A3A"))
        mTvWork.setTextColor(Color.parseColor(if (index == 2) "#C41D21" else "#3A3A3A"))
        mTvGjbook.setTextColor(Color.parseColor(if (index == 3) "#C41D21" else "#3A3A3A"))
        mTvFindThing.setBackgroundColor(if (index == 0) Color.TRANSPARENT else Color.parseColor("#EFEFEF"))
        mTvEmotion.setBackgroundColor(if (index == 1) Color.TRANSPARENT else Color.parseColor("#EFEFEF"))
        mTvWork.setBackgroundColor(if (index == 2) Color.TRANSPARENT else Color.parseColor("#EFEFEF"))
        mTvGjbook.setBackgroundColor(if (index == 3) Color.TRANSPARENT else Color.parseColor("#EFEFEF"))

        // 根据当前 Tab 触发对应后端请求
        when (index) {
            // Tab 0 sends nothing because its rows come from chengGu. Tab 1 asks every time, tab 2
            // only until mBZGuaYunBean is set, and tab 3 while needUpdateGBook is true.
            1 -> getEightCharXys()
            2 -> if (mBZGuaYunBean == null) getBzGuaYun()
            3 -> if (needUpdateGBook) getGBook("")
        }
    }

    private fun getBzGuaYun() {
        // Sends sizhu, glstr and sex; null values go as the text null.
        Log.e("ZYS", "当前sizhuStr：$sizhuStr")
        val map = mutableMapOf<String, String>()
        map["sizhu"] = sizhuStr
        map["gl_birthday"] = mEightPlateBean?.glstr.toString()
        map["usex"] = mEightPlateBean?.sex.toString()
        getVm()?.getXianhouGua(map)
    }

    fun sharePan() {

    }

    override fun onShow(show: Boolean) {
    }
}
