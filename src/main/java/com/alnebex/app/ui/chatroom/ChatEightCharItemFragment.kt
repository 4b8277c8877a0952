package com.alnebex.app.ui.chatroom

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
import com.alnebex.app.ext.getG_EC_CLICK
import com.alnebex.app.ext.getG_EC_MODE
import com.alnebex.app.ext.getG_EC_SET
import com.alnebex.app.ext.getG_EC_SYBL
import com.alnebex.app.ext.getG_EC_YJGW
import com.alnebex.app.ext.getG_EC_YXNL
import com.alnebex.app.ext.getG_EC_YZLM
import com.alnebex.app.interfaces.FragmentRefreshListener
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.mvvm.vm.StatisticsViewModel
import com.alnebex.app.view.MyLinearLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.reflect.TypeToken

class ChatEightCharItemFragment : BaseVmFragment<PlateViewModel>() {

    private var mPlatePostBean: PlatePostBean? = null

    private lateinit var lyBzKindOptions: OptionsPickerView<String>

    private val gbbookAdapter by lazy { GbbookAdapter() }

    //获取当前大运
    var luckyId = 1
    var yearId = -1
    private var yearIdStr = ""
    var monthId = -1
    var dayId = -1

    //获取排盘模式
    private var mPlateModeIsThree = true

    private var gl_birthday: String? = ""
    private var mBZGuaYunBean: BZGuaYunBean? = null
    private var mEightPlateBean: EightCharPlateBean? = null
    private val plateTipAdapter by lazy { PlateTipListAdapter() }
    private var currentGyIndex = -1
    private var currentCGIndex = 3// 当前选中的藏干

    private var isZty = 0
    private var checkGBookIndex = ""
    private var isShenShaOpen = true
    private var isOpenLN2 = false
    private var mEightXysBeanWithGod: XysDataBean? = null
    // fragment 点击按钮刷新页面
    private var refreshListener: FragmentRefreshListener? = null
    var isClickDaYun = false
    private var changeHour = 0
    private var changeDay = 0
    private var xysDataBean: XysDataBean? = null
    private var showSzgs = false

    private var canClick = false
    private var checkKind = 0
    private var gongweiSet = false
    private var isAppBarLocked = false
    private var isFirstInitBook = false
    private var isXiding = false
    private var saveXys = false
    private var suiyunblSet = false
    private var yizhuSet = false
    private var yxageSet = false
    private var isFirstClickDy = true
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
    var lyBzKindOptionsItems: MutableList<String> = ArrayList()
    private val bzKindList = ArrayList<KindItemBean>()
    private var usingGodStr = ""
    private var sizhuStr = ""
    private var JinClickIndex = -1
    private var MuClickIndex = -1
    private var ShuiClickIndex = -1
    private var HuoClickIndex = -1
    private var TuClickIndex = -1
    private val xysArray = arrayOf("用神", "喜神", "闲神", "仇神", "忌神")
    private var saveXysStr = ""
    private var needUpdateGBook = true
    private val statisticsViewModel by lazy { StatisticsViewModel() }

    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    companion object {
        /**
         * Stores the bean under "data", the key onCreateV reads back.
         */
        fun createInstance(platePostBean: PlatePostBean): ChatEightCharItemFragment {
            val fragment = ChatEightCharItemFragment()
            val bundle = Bundle()
            bundle.putSerializable("data", platePostBean)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Replaces the request data and immediately re-requests the plate.
     */
    fun setPlatePostBean(platePostBean: PlatePostBean) {
        mPlatePostBean = platePostBean
        createEightCharPlate()
    }

    private fun initData() {
        // Cleared first so repeated calls do not duplicate entries; ids 0 to 4 follow list order.
        bzKindList.clear()
        val itemWZB = KindItemBean()
        itemWZB.name = "未分组"
        itemWZB.id = 0
        bzKindList.add(itemWZB)

        val itemKH = KindItemBean()
        itemKH.name = "客户"
        itemKH.id = 1
        bzKindList.add(itemKH)

        val itemQR = KindItemBean()
        itemQR.name = "亲人"
        itemQR.id = 2
        bzKindList.add(itemQR)
        val itemPY = KindItemBean()
        itemPY.name = "朋友"
        itemPY.id = 3
        bzKindList.add(itemPY)

        val itemTS = KindItemBean()
        itemTS.name = "同事"
        itemTS.id = 4
        bzKindList.add(itemTS)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        Log.e("界面创建开始时间==", "" + System.currentTimeMillis())
        // Arguments must carry a PlatePostBean under "data", as createInstance stores it; the
        // non-null cast throws otherwise.
        mPlatePostBean = arguments?.getSerializable("data") as PlatePostBean
        showViewLoadSir(requireView().findViewById<CoordinatorLayout>(R.id.mainLayout))
        initData()

        canClick = getG_EC_CLICK(this)
        yizhuSet = getG_EC_YZLM(this)
        gongweiSet = getG_EC_YJGW(this)
        yxageSet = getG_EC_YXNL(this)
        suiyunblSet = getG_EC_SYBL(this)
        // String concatenation turns a null birthday into the text "null" rather than null.
        gl_birthday = "" + mPlatePostBean?.gl_birthday
        isZty = mPlatePostBean?.zty ?: 0
        showTab0 = true
        showTab1 = true
        showTab2 = true
        showTab3 = true
        showTab4 = true
        showTab5 = true
        showTab6 = true
        showSzgs = true
        // 执行页面事件监听与显示属性初始化
        try {
            // Errors from listener or view setup are swallowed so the plate request below still
            // runs.
            initListener()
            initView()
        } catch (e: java.lang.Exception) {
        }
        Log.e("获取排盘数据开始时间==", "" + System.currentTimeMillis())
        createEightCharPlate()
    }

    private fun changeSetting(value: Boolean) {
        val params = requireView().findViewById<MyLinearLayout>(R.id.ll_bazi)
            .layoutParams as AppBarLayout.LayoutParams
        // 0 clears all scroll flags so the row stays pinned; 1 is AppBarLayout's scroll flag,
        // letting it collapse with the content.
        if (value) params.scrollFlags = 0 //不折叠
        else params.scrollFlags = 1 //可折叠
        // The params are reassigned so the view picks up the changed flags.
        requireView().findViewById<MyLinearLayout>(R.id.ll_bazi).layoutParams = params

        val paramsTwo = requireView().findViewById<MyLinearLayout>(R.id.llCangGan)
            .layoutParams as AppBarLayout.LayoutParams
        if (value) paramsTwo.scrollFlags = 0 //不折叠
        else paramsTwo.scrollFlags = 1 //可折叠
        requireView().findViewById<MyLinearLayout>(R.id.llCangGan).layoutParams = paramsTwo
    }

    fun getPlateSizhuStr() = sizhuStr
    fun getPlateResultBean() = mEightPlateBean
    fun getPlatePostBean() = mPlatePostBean

    /**
     * @desc 拼接排盘参数并请求排盘结果数据
     */
    private fun createEightCharPlate(isOpenLN: Boolean = true) {
        var url = "https://api.plate.example/index.php/Paipan/Bazi/index?"
        //gl_birthday	是	string	出生时间	YYYY-mm-dd HH:ii:ss|YYYY-mm-dd HH:ii|YYYY-mm-dd HH|YYYY-mm-dd|YYYY-mm|YYYY
        url = "${url}gl_birthday=${mPlatePostBean?.gl_birthday}"
        //name	否	string	命主姓名
        url = "$url&name=${mPlatePostBean?.name}"
        //channel	是	int	平台
        url = "$url&channel=${MyConstants.PAY_CHANNEL}"
        //usex	是	int	性别
        url = "$url&usex=${mPlatePostBean?.usex}"
        //datetype	是	int	日期类型
        url = "$url&datetype=${mPlatePostBean?.datetype}"
        //ifrun	否	int	是否闰月
        if (mPlatePostBean?.datetype == 1) {
            // ifrun is sent only when datetype is 1; other date types omit it.
            url = "$url&ifrun=${mPlatePostBean?.ifrun}"
        }
        //zty	是	int
        url = "$url&zty=${mPlatePostBean?.zty}"
        //area	是	int
        url = "$url&area=${mPlatePostBean?.area}"
        //pid	否	int	省id
        url = "$url&pid=${mPlatePostBean?.pid}"
        //sid	否	int	市id
        url = "$url&sid=${mPlatePostBean?.sid}"
        //cid	否	int	区id
        url = "$url&cid=${mPlatePostBean?.cid}"
        //save	是	int	是否保存
        url = "$url&save=${mPlatePostBean?.save}"
        //kindid	否	int	所属分组kindid
        url = "$url&kindid=${mPlatePostBean?.kindid}"
        //tp	否	int	tp 为 -1 时传空，否则传当前大运
        var tp = "" + luckyId
        // A tp of -1 sends an empty tp value; any other tp is ignored and the current luckyId, 1
        // by default, is sent instead.
        if (mPlatePostBean?.tp == -1) {
            tp = ""
        }
        url = "$url&tp=${tp}"
        //mode	否	int	排盘模式，mode 为 -1 时按本地设置取 3 或 2
        if (mPlatePostBean?.mode == -1) {
            // A mode of -1 defers to the local setting: true sends mode=3, false sends mode=2.
            url =
                if (getG_EC_MODE(this)) (url + "&mode=" + "${3}") else (url + "&mode=" + "${2}")
        } else {
            url = url + "&mode=${mPlatePostBean?.mode}"
        }
        //yly	是	int	流年
        url = "$url&yly=${mPlatePostBean?.yly}"
        //ylm	是	int	流月
        url = "$url&ylm=${mPlatePostBean?.ylm}"
        //ylr	是	int	流日
        url = "$url&ylr=${mPlatePostBean?.ylr}"
        //plid	否	string	排键
        url = "$url&plid=${mPlatePostBean?.plid}"
        // glshengri is sent only when it is non-null and non-empty.
        if (!mPlatePostBean?.glshengri.isNullOrEmpty()) {
            url = "$url&glshengri=${mPlatePostBean?.glshengri}"
        }
        //ishome	否
        if (mPlatePostBean?.ishome == 1) {
            // ishome is sent only for the value 1, and then always as 1.
            url = "$url&ishome=1"
        }

        //set	是	string	模块配置
        var setStr = ""
        // The stored module setting is a JSON array of SaveSettingItemBean; only items whose show
        // is "1" are passed on.
        if (!TextUtils.isEmpty(getG_EC_SET(this))) {
            var listSet = ArrayList<SaveSettingItemBean>()
            listSet = GsonUtils.fromJson(
                getG_EC_SET(this), object : TypeToken<ArrayList<SaveSettingItemBean>>() {}.type
            )
            val listSetPost = ArrayList<SaveSettingItemPostBean>()

            // 名称唯一的显示项传 "1"，名称重复的显示项传其自身的值
            if (listSet.isNotEmpty()) for (setItem in listSet) {
                var equalCount = 0
                // A name is compared against every entry including itself, so a name that appears
                // once gives a count of 1. Example: names [A, B, B], all shown: A is sent as "1",
                // and each B is sent with its own value.
                for (setItemYet in listSet) if (TextUtils.equals(setItem.name, setItemYet.name)) equalCount++
                if (equalCount == 1) {
                    if (TextUtils.equals("1", setItem.show)) {
                        val post = SaveSettingItemPostBean()
                        post.name = setItem.name
                        post.value = "${1}"
                        listSetPost.add(post)
                    }
                } else if (equalCount > 1) {
                    if (TextUtils.equals("1", setItem.show)) {
                        val post = SaveSettingItemPostBean()
                        post.name = setItem.name
                        post.value = setItem.value
                        listSetPost.add(post)
                    }
                }
            }
            // If a setting is stored but no item has show "1", this still yields an empty JSON
            // array, not an empty string.
            setStr = GsonUtils.toJson(listSetPost)
        }
        val paramHeader: MutableMap<String, String> = HashMap()
        // The set header is always present; it stays empty only when no module setting is stored
        // locally.
        paramHeader["set"] = setStr
        vm?.startEightCharPlateAndSet(url, paramHeader, isOpenLN)

        // Resetting mode to -1 after the request means any later call, such as from
        // setPlatePostBean, takes the local-setting branch instead of reusing the passed-in mode.
        mPlatePostBean?.mode = -1
    }

}
