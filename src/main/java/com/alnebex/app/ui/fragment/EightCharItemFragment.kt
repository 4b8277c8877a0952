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

class EightCharItemFragment : BaseVmFragment<PlateViewModel>() {
	private var mPlatePostBean: PlatePostBean? = null
	private var isFirstInitBook = false
	private val gbbookAdapter: GuaYaoBookAdapter by lazy {
		GuaYaoBookAdapter();
	}
	public var xysDataBean: XysDataBean? = null;
	private var mEightXysBeanWithGod: XysDataBean? = null
	private var mEightPlateBean: EightCharPlateBean? = null
	private var mBZGuaYunBean: BZGuaYunBean? = null
	public var isClickDaYun = false;
	var luckyId = 1;
	var yearId = -1;
	private var yearIdStr = ""
	var monthId = -1;
	var dayId = -1;
	private var currentCGIndex = 3

	private var isFirstClickDy = true; // 是否是第一次点击大运初始
	private lateinit var lyBzKindOptions: OptionsPickerView<String>
	var lyBzKindOptionsItems: MutableList<String> = ArrayList()
	private val bzKindList = ArrayList<KindItemBean>();
	private var mPlateModeIsThree = true;
	var saveXys = false; // 用神存储

	private var checkKind = 0
	private var changeDay = 0
	private var changeHour = 0
	private var showSzgs = false
	private var showTab0 = true
	private var showTab1 = true
	private var showTab2 = true
	private var showTab3 = true
	private var showTab4 = true
	private var showTab5 = true
	private var showTab6 = true
	private var cangGanScroll = true
	private var mQYMerry = ""
	private var mQYMoney = ""
	private val plateTipAdapter by lazy {
		PlateTipListAdapter()
	}
	private var usingGodStr = ""
	private var sizhuStr = ""
	private var JinClickIndex = -1
	private var MuClickIndex = -1
	private var ShuiClickIndex = -1
	private var HuoClickIndex = -1
	private var TuClickIndex = -1
	private val xysArray = arrayOf("用神", "喜神", "闲神", "仇神", "忌神")
	private var saveXysStr = ""

	private fun initData() {
		// Clearing first keeps the list at exactly five groups, ids 0 to 4, when the view is
		// created again.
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

	override fun createVm(): PlateViewModel {
		return PlateViewModel()
	}

	protected override fun onCreateV(savedInstanceState: Bundle?) {
		Log.e("界面创建开始时间==", System.currentTimeMillis().toString())
		// The fragment must be built through createInstance. Without a "data" argument this cast
		// throws.
		mPlatePostBean = arguments?.getSerializable("data") as PlatePostBean
		var view = requireView().findViewById<CoordinatorLayout>(R.id.mainLayout)
		showViewLoadSir(view)
		initData()
		// These switches are copied from the globals once per view creation; later global changes
		// are not seen until the view is rebuilt.
		canClick = G_EC_CLICK
		yizhuSet = G_EC_YZLM
		gongweiSet = G_EC_YJGW
		yxageSet = G_EC_YXNL

		suiyunblSet = G_EC_SYBL
		gl_birthday = mPlatePostBean?.gl_birthday.toString();

		isZty = mPlatePostBean?.zty ?: 0

		showTab0 = true;
		showTab1 = true
		showTab2 = true
		showTab3 = true
		showTab4 = true
		showTab5 = true
		showTab6 = true
		showSzgs = true
		// Listener or view setup failures are swallowed so the plate request below is still made.
		try {
			initListener();
			initView();
		} catch (e: java.lang.Exception) {

		}
		Log.e("获取排盘数据开始时间==", System.currentTimeMillis().toString())
		createEightCharPlate()
	}

	private  var isShenShaOpen=true//是不是开启了神煞展示
	private var needUpdateGBook=true
	var checkGBookIndex=""
	private var currentGyIndex=-1;

	/**
	 * Locked clears the scroll flags so both the chart row and the hidden-stem row stay pinned.
	 * The params are reassigned so the new flags take effect.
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

	private fun createEightCharPlate(bol: Boolean = true) {
		var url = "https://api.paipan.example/index.php/Paipan/Bazi/index?gl_birthday=" + mPlatePostBean?.gl_birthday.toString()
		url += "&name=" + mPlatePostBean?.name.toString() + "&channel=" + MyConstants.PAY_CHANNEL
		url += "&usex=" + mPlatePostBean?.usex.toString()
		url += "&datetype=" + mPlatePostBean?.datetype.toString()
		// ifrun is sent only when datetype is 1.
		if (mPlatePostBean?.datetype == 1) {
			url += "&ifrun=" + mPlatePostBean?.ifrun.toString()
		}
		url += "&zty=" + mPlatePostBean?.zty.toString()
		url += "&area=" + mPlatePostBean?.area.toString()
		url += "&pid=" + mPlatePostBean?.pid.toString()
		url += "&sid=" + mPlatePostBean?.sid.toString()
		url += "&cid=" + mPlatePostBean?.cid.toString()
		url += "&save=" + mPlatePostBean?.save.toString()
		url += "&kindid=" + mPlatePostBean?.kindid.toString()
		// tp is only a switch here. -1 sends an empty value; anything else sends the current
		// luckyId, not tp itself.
		url += "&tp=" + if (mPlatePostBean?.tp == -1) "" else luckyId.toString()
		// A mode of -1 means "use the global preference": "3" when G_EC_MODE is true, otherwise
		// "2".
		url += "&mode=" + if (mPlatePostBean?.mode == -1) {
			if (G_EC_MODE) "3" else "2"
		} else {
			mPlatePostBean?.mode.toString()
		}
		url += "&yly=" + mPlatePostBean?.yly.toString();
		url += "&ylm=" + mPlatePostBean?.ylm.toString();
		url += "&ylr=" + mPlatePostBean?.ylr.toString();
		url += "&plid=" + mPlatePostBean?.plid.toString();
		// glshengri is appended only when it is non-empty; every other optional field is always
		// sent.
		url += if (!mPlatePostBean?.glshengri.isNullOrEmpty()) {
			"&glshengri=" + mPlatePostBean?.glshengri.toString()
		} else {
			""
		}
		// ishome is only ever sent as 1; any other value omits the parameter.
		if (mPlatePostBean?.ishome == 1) {
			url += "&ishome=1"
		}
		var set = ""
		if (!TextUtils.isEmpty(G_EC_SET)) {
			val gsrList: ArrayList<SaveSettingItemBean> = GsonUtils.fromJson(G_EC_SET, object : TypeToken<ArrayList<SaveSettingItemBean>>() {}.type)
			val setList: ArrayList<SaveSettingItemPostBean> = ArrayList()

			if (gsrList.isNotEmpty()) {
				// A name stored once is sent as "1"; a name stored several times keeps its own value
				gsrList.forEach {
					// count is always at least 1 because the item is compared with itself. A name
					// stored twice yields two entries, one per occurrence.
					var count = 0
					gsrList.forEach { other ->
						if (TextUtils.equals(it.name, other.name)) {
							count++
						}
					}

					// Entries whose show is not "1" are dropped in both branches.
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
			// With G_EC_SET empty, "set" is posted as an empty string; a parsed but empty list
			// posts "[]".
			set = GsonUtils.toJson(setList)
		}
		val postMap: MutableMap<String, String> = HashMap()
		postMap["set"] = set

		vm?.startEightCharPlateAndSet(url, postMap, bol)
		// The explicit mode is used for one request only. Later calls see -1 and fall back to the
		// G_EC_MODE default.
		mPlatePostBean?.mode=-1
	}

	private var canClick = false
	private var yizhuSet = false
	private var gongweiSet = false
	private var yxageSet = false
	private var suiyunblSet = false

	private var gl_birthday: String = ""
	private var isZty: Int = 0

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


	private var isOpenLN2 = false

	private var isAppBarLocked = false

	companion object {
		/**
		 * The bean travels as a Serializable argument, so it survives fragment re-creation.
		 */
		fun createInstance(platePostBean: PlatePostBean): EightCharItemFragment {
			val fragment = EightCharItemFragment()
			val bundle = Bundle()
			bundle.putSerializable("data", platePostBean)
			fragment.arguments = bundle
			return fragment
		}
	}
}
