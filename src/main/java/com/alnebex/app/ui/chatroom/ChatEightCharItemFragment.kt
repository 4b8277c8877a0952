/*
 * Shows an eight-character chart inside a chat screen. createEightCharPlate builds a request URL
 * from the PlatePostBean and hands it to PlateViewModel; initObserver receives the combined
 * LiveData reply, stores it in mEightPlateBean and calls showPlate, which fills the top pillar
 * grid through showTopPlateLayout and the fortune timelines through showBottomPlateLayout. The
 * selection fields (luckyId, yearId, monthId, dayId) and the offsets changeDay and changeHour are
 * written back into mPlatePostBean before each new request. The observer also writes the corrected
 * birth time and plid into that bean and zeroes zty and save. Side panels are filled by separate
 * view-model requests that reply through the same observer or through createObserver: element
 * ratios, the god selection dialog, getXianhouGua data and book text. Display toggles are stored
 * with SPUtils and applied again after every render.
 */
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
import android.content.Intent
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.entity.GBookItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.firstChar
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.secondChar
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.stringToWuXing
import com.alnebex.app.ext.visible
import com.alnebex.app.ui.activity.RemarkAndPlateWayActivity
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyTextView
import android.annotation.SuppressLint
import android.text.Html
import android.view.View
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startWebViewActivity
import android.widget.ProgressBar
import com.alnebex.app.entity.PlateTipBean
import com.alnebex.app.entity.PlateTipItemBean
import kotlin.math.roundToInt
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SPUtils
import com.alnebex.app.entity.LYItemBean
import com.alnebex.app.ext.endTextAllColor
import com.alnebex.app.ext.end3TextAllColor
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.colorConfig
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.textAndColor
import com.alnebex.app.ext.transResImg
import com.alnebex.app.ext.transToImgRes
import com.alnebex.app.view.MyImageView
import android.graphics.Typeface
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.adapter.LnItemAdapter
import com.alnebex.app.adapter.ShenShaListAdapter
import com.alnebex.app.entity.DaYanItemBean
import com.alnebex.app.entity.LNItemBean
import com.alnebex.app.entity.LNListBean
import com.alnebex.app.ext.*
import com.blankj.utilcode.util.TimeUtils
import com.alnebex.app.adapter.BZGBookListAdapter
import com.alnebex.app.entity.GanzhiItemBean
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.toCustomInt
import com.alnebex.app.view.FiveElementLayout
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyRecycleView
import de.hdodenhof.circleimageview.CircleImageView
import android.animation.LayoutTransition
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.entity.QMCanshuBean
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ui.activity.EightCharHPActivity
import com.alnebex.app.ui.activity.LookImageActivity
import com.alnebex.app.ui.activity.MingLiMagicPlateActivity
import com.alnebex.app.ui.activity.ZWPlateActivity
import com.alnebex.app.util.ShareUtils
import com.alnebex.app.util.UiUtils
import kotlinx.android.synthetic.main.fragment_chat_eight_char_item.*
import android.os.Handler
import android.os.Looper
import com.alnebex.app.entity.BZGuaYunItemBean
import com.alnebex.app.ui.activity.ConfirmMasterOrderActivity
import com.alnebex.app.adapter.PlateTipListAdapter
import kotlinx.android.synthetic.main.fragment_chat_eight_char.*
import java.util.HashMap
import java.net.URLEncoder

/**
 * All page state lives in this fragment's fields, and every redraw reads them again. Create it
 * through createInstance: onCreateV casts the "data" argument to PlatePostBean without a null
 * fallback, so a fragment built without that argument throws as soon as its view is created.
 */
class ChatEightCharItemFragment : BaseVmFragment<PlateViewModel>() {
    /**
     * Request bean for the chart. onCreateV reads it from the arguments and setPlatePostBean
     * replaces it. createEightCharPlate turns its fields into query parameters. The observer and
     * many click handlers write selections, the corrected birth time and plid back into it, so it
     * holds the parameters for the next request rather than the original input.
     */
    @JvmField
    var mPlatePostBean: PlatePostBean? = null

    private lateinit var lyBzKindOptions: OptionsPickerView<String>

    /**
     * Book-title list adapter, created on first use. initView attaches it to mRvGBookLayout and
     * registers its click callback; the BZGBookBean branch of the observer fills it through
     * getGbbookAdapter. Both paths therefore work on this one instance.
     */
    private val gbbookAdapter by lazy { BZGBookListAdapter() }

    // 当前选中的大运
    var luckyId = 1

    // 当前选中的流年
    var yearId = -1

    /**
     * Year key of the selected flowing year, as it appears in the sorted year lists.
     * switchGuaYunIndex uses it as the key into mBZGuaYunBean.map and falls back to that bean's
     * default key when it is empty. showBottomPlateLayout sets it together with yearId, the index
     * in the same list, and the reset handlers clear it. luckyId above is the selected decade
     * index: 0 is the leading xiaoyun column, higher values are decades, and -1 applies when
     * showmode is "2" or after a reset.
     */
    var yearIdStr:String = ""

    /**
     * The value -1 makes showBottomPlateLayout draw the month row and places the pillar separator
     * of the text rows at index 3. Any other value shows the day area instead and moves that
     * separator to index 4. setDaYun and every reset handler return it to -1.
     */
    var monthId = -1 //默认没有选择的流年

    //当前选中的日柱
    var dayId = -1

    /**
     * True when the reply's showmode is "3". Every section of showTopPlateLayout and
     * showBottomPlateLayout uses it to choose between the default views and the ...Mode2 views.
     * setShowTab2 and setShowTab2New combine it with the tab-2 flag.
     */
    private var mPlateModeIsThree = true

    /**
     * Birth time as first received. It stays unchanged while mPlatePostBean.gl_birthday is
     * overwritten by the corrected time from each reply. Day and hour shifts are computed from
     * this baseline, so repeated presses do not compound on an already shifted time. Because it is
     * built by string concatenation, a null input becomes the text "null".
     */
    private var gl_birthday: String? = ""

    /**
     * Reply to getXianhouGua: a map keyed by year strings plus a default key, read by
     * switchGuaYunIndex. switchCgLayout(2) requests it only while this field is null, so it is
     * fetched once per fragment and is not refreshed when the chart changes.
     */
    private var mBZGuaYunBean: BZGuaYunBean?  = null

    /**
     * Replaced by each plate reply in initObserver. Nearly every render method and request helper
     * reads it through safe calls.
     */
    private var mEightPlateBean: EightCharPlateBean? = null //八字排盘返回的全部参数集合

    private val plateTipAdapter by lazy { PlateTipListAdapter() }

    /**
     * Selected fortune tab. The values 1, 2 and 3 make switchGuaYunIndex read the xtg, htg and lng
     * entries; -1 highlights nothing and leaves the texts untouched. It is applied again whenever
     * the selected year changes, so the tab follows the year.
     */
    var currentGyIndex = -1

    // Selected tab: 0 find thing, 1 emotion, 2 work, 3 gbook
    private var currentCGIndex = 3

    /**
     * zty value of the incoming request. The observer zeroes mPlatePostBean.zty after every reply.
     * The day and hour shifts, the jump-to-today reset and the 紫微盘 navigation restore it from
     * here.
     */
    private var isZty = 0

    /**
     * Id of the selected book title, sent as flag by getGBook. While it is empty, the first id of
     * the next book reply becomes the selection. List rows are marked checked by comparing their
     * id with it.
     */
    private var checkGBookIndex:String = ""

    private var isShenShaOpen = true

    /**
     * Toggled only by switchLN2. True shows mFFLnLayout2 and hides mFFLnLayout1.
     */
    private var isOpenLN2 = false//是否开启第二大运

    private var mEightXysBeanWithGod: XysDataBean? = null    //八字喜用神结果

    // fragment 点击按钮刷新页面
    private var refreshListener: FragmentRefreshListener? = null
    /**
     * Decides which fortune tab the observer opens when a getXianhouGua reply arrives: tab 3 when
     * true, otherwise tab 1.
     */
    var isClickDaYun = false
    /**
     * Offset in two-hour steps applied to the baseline birth time, so 1 adds 2 hours and -3
     * subtracts 6. It accumulates across presses and is never reset by the jump-to-today handler.
     * updateDayPlate and updateHourPlate both combine it with the day offset declared below.
     */
    private var changeHour = 0

    //日期偏移的天数和时辰数
    private var changeDay = 0

    /**
     * Filled by eightXysBean replies and by the eightPlateXysData and eightPlateXysGodData
     * streams. createWxView, createWxDescView and createGjView read it. A setPaiPanBean reply
     * patches its yongshen and jishen before the ratio tab is redrawn.
     */
    private var xysDataBean: XysDataBean? = null             //八字喜用神结果

    private var showSzgs = false//神煞轨道

    /**
     * Read once from the stored settings in onCreateV. When false, showTipLayout returns at once,
     * taps on canggan cells open nothing, and the tap markers drawn by updateClickLayout and the
     * row builders stay hidden.
     */
    private var canClick = false

    /**
     * Group id for saving the chart, sent as kindid by the save dialog. It goes back to 0 whenever
     * the save dialog opens or a save succeeds.
     */
    var checkKind = 0

    /**
     * This flag and yizhuSet, yxageSet and suiyunblSet are read once from the stored settings in
     * onCreateV. Each one enables one optional row in showTopPlateLayout and setshowTab1. Together
     * they decide whether the divider lines above those rows appear at all.
     */
    private var gongweiSet = false

    /**
     * Whether the app bar is locked.
     */
    var isAppBarLocked: Boolean = false

    /**
     * Becomes true at the first book reply. That reply then requests its first title again so the
     * content fields fill; later replies skip this step. It is never reset, so this happens once
     * per fragment.
     */
    var isFirstInitBook:Boolean = false

    private var isXiding = false
    /**
     * Set when the god dialog's confirm button is pressed before the chart has a plid. After the
     * save reply the observer sees this flag and submits the god selection instead of opening the
     * remark screen, then clears it.
     */
    private var saveXys = false
    private var suiyunblSet = false

    private var yizhuSet = false

    private var yxageSet = false
    /**
     * Guards the one-time programmatic click on decade item 0 made the first time mLLDYLayout is
     * pressed.
     */
    private var isFirstClickDy = true
    private var showTab0 = true

    /**
     * Tab1 点击状态
     */
    private var showTab1 = true

    /**
     * 卦位/干支点击状态
     */
    private var showTab2 = true

    /**
     * Recomputed by updateDayPlate from changeDay. It is false only when the day offset is
     * positive; showTab4 on the next line is false only when the offset is negative. At 0 both
     * buttons show the neutral colours.
     */
    private var showTab3 = true //是否显示右加
    private var showTab4 = true//是否显示左减

    /**
     * Highlight state of the hour buttons, recomputed by updateHourPlate. showTab5 is false only
     * when changeHour is positive and showTab6 only when it is negative, so at 0 both buttons are
     * neutral.
     */
    private var showTab5 = true
    private var showTab6 = true

    /**
     * Stored under the key "cangGanScroll" and reloaded in showPlate. It is toggled both by the
     * header bound in titleClickListener and by tvCangGan, and each toggle also sets the arrow's
     * selected state.
     */
    private var cangGanScroll = true            //添加-是否显示隐藏

    /**
     * Cached texts for the marriage and wealth labels. showTopPlateLayout fills them only while
     * they are empty, so they keep the first reply's values until updateDayPlate or
     * updateHourPlate clears them.
     */
    private var mQYMerry = ""
    private var mQYMoney = ""
    var lyBzKindOptionsItems: MutableList<String> = ArrayList()
    /**
     * Five fixed group entries with ids 0 to 4, rebuilt by initData on each onCreateV.
     */
    private val bzKindList = ArrayList<KindItemBean>()

    /**
     * God assignment joined by pipes, in the form showXysDialog parses: position 0 is the first
     * name in xysArray. It comes from usingGod in a plate reply or a setPaiPan reply and is sent
     * back by both xys requests.
     */
    private var usingGodStr:String = ""

    /**
     * Four pillars joined as "ygz|mgz|dgz|hgz" and rebuilt by showPlate before anything is drawn.
     * The xys, book, getXianhouGua and tip requests all send it as sizhu, so they return data for
     * the last rendered chart. Before the first render it is empty.
     */
    var sizhuStr = ""

    /**
     * Each element's chosen slot. -1 means not chosen and shows "---"; 0 to 4 index xysArray.
     * clearXysDialog sets all five to 0, showXysDialog sets them from usingGodStr or back to -1,
     * and canSaveXys requires all five to be set and distinct.
     */
    private var JinClickIndex = -1

    private var MuClickIndex = -1
    private var ShuiClickIndex = -1
    private var HuoClickIndex = -1
    private var TuClickIndex = -1

    /**
     * Slot labels in the order shared by the dropdown rows (item 0 to 4) and by the positions of
     * the pipe string. Changing this order would change how saved strings are read back.
     */
    private val xysArray = arrayOf("用神", "喜神", "闲神", "仇神", "忌神")

    /**
     * Last string built by saveXysClick; it is the usingGod value sent with setPaiPanLog.
     */
    private var saveXysStr = ""

    /**
     * Set to true by each new plate reply and to false by each book reply. switchCgLayout(3)
     * requests the book list only while it is true.
     */
    private var needUpdateGBook = true

    /**
     * Separate view model used only to report clicks on the bottom-bar buttons.
     */
    private val statisticsViewModel by lazy { StatisticsViewModel() }

    /**
     * Supplies the PlateViewModel that the base class exposes as vm and through getVm(). Every
     * plate, xys, book, getXianhouGua, tip and save request goes through it.
     */
    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    companion object {
        /**
         * Stores the bean under the "data" key that onCreateV reads. The bean has to be
         * Serializable because it is put with putSerializable.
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
     * Replaces the request bean and asks for a new chart at once. The current selections, luckyId
     * among them, are kept and go into the new request.
     */
    fun setPlatePostBean(platePostBean: PlatePostBean) {
        mPlatePostBean = platePostBean
        createEightCharPlate()
    }

    /**
     * Rebuilds the five save-group entries from scratch. The list is cleared first so that
     * repeated onCreateV calls do not duplicate them.
     */
    private fun initData() {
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

    /**
     * Order matters here. The bean and the settings flags are read before initListener and
     * initView, because the mTvScanZW text reads fromHome and updateClickLayout reads canClick.
     * createEightCharPlate runs last, so the reply finds the listeners already in place. The
     * showTab flags set here are overwritten from preferences by showPlate once a reply arrives.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        Log.e("界面创建开始时间==", "" + System.currentTimeMillis())
        // The cast throws when no "data" argument was supplied.
        mPlatePostBean = arguments?.getSerializable("data") as PlatePostBean
        showViewLoadSir(requireView().findViewById<CoordinatorLayout>(R.id.mainLayout))
        initData()

        // The settings flags are read only here. A later change to those settings takes effect
        // only when the fragment is created again.
        canClick = getG_EC_CLICK(this)
        yizhuSet = getG_EC_YZLM(this)
        gongweiSet = getG_EC_YJGW(this)
        yxageSet = getG_EC_YXNL(this)
        suiyunblSet = getG_EC_SYBL(this)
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
            // Any exception while wiring listeners or views is swallowed. A failure part-way
            // through leaves the remaining controls unbound instead of crashing the page.
            initListener()
            initView()
        } catch (e: java.lang.Exception) {
        }
        Log.e("获取排盘数据开始时间==", "" + System.currentTimeMillis())
        createEightCharPlate()
    }

    /**
     * Gives ll_bazi and llCangGan the same AppBarLayout scroll flags: 0 keeps both in place, and 1
     * (SCROLL_FLAG_SCROLL) lets them scroll away with the content. The params are assigned back so
     * the view picks up the change. setShowSzgs passes showSzgs here.
     */
    private fun changeSetting(value: Boolean) {
        val params = requireView().findViewById<MyLinearLayout>(R.id.ll_bazi)
            .layoutParams as AppBarLayout.LayoutParams
        if (value) params.scrollFlags = 0 //不折叠
        else params.scrollFlags = 1 //可折叠
        requireView().findViewById<MyLinearLayout>(R.id.ll_bazi).layoutParams = params

        val paramsTwo = requireView().findViewById<MyLinearLayout>(R.id.llCangGan)
            .layoutParams as AppBarLayout.LayoutParams
        if (value) paramsTwo.scrollFlags = 0 //不折叠
        else paramsTwo.scrollFlags = 1 //可折叠
        requireView().findViewById<MyLinearLayout>(R.id.llCangGan).layoutParams = paramsTwo
    }

    /**
     * Read-only accessors for the host: the four-pillar string, the last chart reply and the
     * request bean.
     */
    fun getPlateSizhuStr() = sizhuStr
    fun getPlateResultBean() = mEightPlateBean
    fun getPlatePostBean() = mPlatePostBean

    /**
     * @desc 拼接排盘参数并请求排盘结果数据
     */
    internal fun createEightCharPlate(isOpenLN: Boolean = true) {
        // Appends each bean field to the base URL as key=value in a fixed order. Only name and
        // area are URL-encoded; the other fields go in as raw text, and a null field is sent as
        // "null". The module settings travel separately as the "set" entry of a header map.
        // isOpenLN is only passed through to the view model.
        var url = "https://api.plate.example/index.php/Paipan/Bazi/index?"
        //gl_birthday	是	string	出生时间	YYYY-mm-dd HH:ii:ss|YYYY-mm-dd HH:ii|YYYY-mm-dd HH|YYYY-mm-dd|YYYY-mm|YYYY
        url = "${url}gl_birthday=${mPlatePostBean?.gl_birthday}"
        //name	否	string	命主姓名
        url = "$url&name=${URLEncoder.encode(mPlatePostBean?.name.toString(), "UTF-8")}"
        //channel	是	int	平台
        url = "$url&channel=${MyConstants.PAY_CHANNEL}"
        //usex	是	int	性别
        url = "$url&usex=${mPlatePostBean?.usex}"
        //datetype	是	int	日期类型
        url = "$url&datetype=${mPlatePostBean?.datetype}"
        //ifrun	否	int	是否闰月
        if (mPlatePostBean?.datetype == 1) {
            // ifrun is sent only for datetype 1.
            url = "$url&ifrun=${mPlatePostBean?.ifrun}"
        }
        //zty	是	int
        url = "$url&zty=${mPlatePostBean?.zty}"
        //area	是	int
        url = "$url&area=${URLEncoder.encode(mPlatePostBean?.area.toString(), "UTF-8")}"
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
        // The bean's tp only decides between an empty value and a non-empty one. The value
        // actually sent is luckyId, which showBottomPlateLayout and setDaYun keep in step with tp.
        if (mPlatePostBean?.tp == -1) {
            tp = ""
        }
        url = "$url&tp=${tp}"
        //mode	否	int	排盘模式，mode 为 -1 时按本地设置取 3 或 2
        if (mPlatePostBean?.mode == -1) {
            // A true stored mode setting selects mode 3, false selects mode 2.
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
        // glshengri is sent only when non-empty, and ishome only when it equals 1.
        if (!mPlatePostBean?.glshengri.isNullOrEmpty()) {
            url = "$url&glshengri=${mPlatePostBean?.glshengri}"
        }
        //ishome	否
        if (mPlatePostBean?.ishome == 1) {
            url = "$url&ishome=1"
        }

        //set	是	string	模块配置
        var setStr = ""
        // Settings come from a stored JSON list. When nothing is stored, the header value stays an
        // empty string.
        if (!TextUtils.isEmpty(getG_EC_SET(this))) {
            var listSet = ArrayList<SaveSettingItemBean>()
            listSet = GsonUtils.fromJson(
                getG_EC_SET(this), object : TypeToken<ArrayList<SaveSettingItemBean>>() {}.type
            )
            val listSetPost = ArrayList<SaveSettingItemPostBean>()

            // 名称唯一的显示项传 "1"，名称重复的显示项传其自身的值
            if (listSet.isNotEmpty()) for (setItem in listSet) {
                // Example: stored items {a, show "1"}, {b, show "1", value "p"} and {b, show "0",
                // value "q"} produce [{a, "1"}, {b, "p"}]. a is unique, so it gets "1". The first
                // b is one of two items with that name, so it keeps "p". The second b is skipped
                // because show is not "1". Counting compares every pair, so the cost grows with
                // the square of the list size.
                var equalCount = 0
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
            setStr = GsonUtils.toJson(listSetPost)
        }
        val paramHeader: MutableMap<String, String> = HashMap()
        paramHeader["set"] = setStr
        // With a null view model the request is skipped.
        vm?.startEightCharPlateAndSet(url, paramHeader, isOpenLN)

        // mode is reset after every request, so a one-off value applies to that request only. The
        // 3 set by the jump-to-today handler is one such value; later requests fall back to the
        // stored mode setting.
        mPlatePostBean?.mode = -1
    }

    /**
     * One LiveData value can carry several independent results, and each non-null part is handled
     * in this order: chart, getXianhouGua data, tip content, god dialog data, god save reply,
     * ratio data, book data, plate save reply. A value holding only a plate save reply therefore
     * skips straight to the last branch.
     */
    override fun initObserver() {
        super.initObserver()
        getVm()?.getLiveData()?.observe(this, Observer {
            var map: HashMap<String, String>? = null
            if (it != null && it.eightCharPlateBean != null && it.eightCharPlateBean != null) {
                hideViewLoadSir()
                // Stores the chart and copies its name into canshu, so the screens later given
                // canshu (remark screen, order screen) receive it too.
                mEightPlateBean = it.eightCharPlateBean
                mEightPlateBean?.canshu?.put("name", mEightPlateBean?.name.toString())

                // Marks the book tab as stale, so the next switch to it reloads the book for the
                // new pillars.
                needUpdateGBook = true
                // When truedatestr is returned, it replaces the request's birth time, and glstr
                // replaces glshengri. Later requests from the same bean, such as decade or year
                // changes, then reuse this time. The gl_birthday field keeps the original value
                // for the date shifts.
                if (!TextUtils.isEmpty(it.eightCharPlateBean?.truedatestr)) {
                    mPlatePostBean?.gl_birthday = mEightPlateBean?.truedatestr.toString()
                    mPlatePostBean?.glshengri = mEightPlateBean?.glstr ?: ""
                }
                // zty and save are cleared after each reply, so follow-up requests from the same
                // bean do not send those flags again.
                mPlatePostBean?.zty = 0
                mPlatePostBean?.save = 0
                usingGodStr = if (TextUtils.isEmpty(it.eightCharPlateBean?.usingGod)) {
                    ""
                } else {
                    it.eightCharPlateBean?.usingGod.toString()
                }
                // A returned PLID marks the chart as saved. The god confirm button and mTvScanBZ
                // test plid for emptiness to decide whether a save must come first.
                if (it.eightCharPlateBean?.data != null && it.eightCharPlateBean?.data?.PLID != null) {
                    mPlatePostBean?.plid = it.eightCharPlateBean?.data?.PLID.toString()
                }
                // showmode must be read before showPlate, because every section branches on
                // mPlateModeIsThree. A rendering exception is logged and shown as a toast instead
                // of crashing.
                try {
                    mPlateModeIsThree = TextUtils.equals("3", it.eightCharPlateBean?.showmode)
                    showPlate()
                } catch (e: Exception) {
                    Log.e("ChatEightCharItemFragment", "showPlate failed", e)
                    ToastUtils.showShort("数据异常")
                }
            }
            if (it != null) {
                // New getXianhouGua data is applied at once, to the tab chosen by isClickDaYun.
                if (it.bzGuaYunBean != null) {
                    mBZGuaYunBean = it.bzGuaYunBean
                    switchGuaYunIndex(if (isClickDaYun) 3 else 1)
                }
            }
            if (it != null && it.tagContentBean != null) {
                showTipDialog(it.tagContentBean!!)
            }
            if (it != null && it.eightXysBeanWithGod != null) {
                mEightXysBeanWithGod = it.eightXysBeanWithGod
                showXysDialog()
            }
            // Reply to saving or resetting the god assignment. The returned usingGod becomes
            // current, the dropdowns are reset, the dialog closes, and the ratio panel is redrawn
            // with the returned yongshen and jishen.
            if (it != null && it.setPaiPanBean != null) {
                showShortMsg("操作成功")
                usingGodStr = if (TextUtils.isEmpty(it.setPaiPanBean?.usingGod)) {
                    ""
                } else {
                    it.setPaiPanBean?.usingGod.toString()
                }
                clearXysDialog()
                view!!.findViewById<MyFrameLayout>(R.id.mFlXysLayout).gone()
                xysDataBean?.wuxingXYS?.yongshen = it.setPaiPanBean!!.yongshen
                xysDataBean?.wuxingXYS?.jishen = it.setPaiPanBean!!.jishen
                showWxbl()
            }
            if (it != null && it.eightXysBean != null) {
                Log.e("ZYS", "update wx")
                // Ratio data: replaces xysDataBean and rebuilds the whole panel through showWxbl.
                xysDataBean = it.eightXysBean
                showWxbl()
            }
            if (it != null && it.BZGBookBean != null) {
                val bzgBookBean = it.BZGBookBean
                var mList = arrayListOf<GBookItemBean>()
                // The first title's id becomes the default selection only while no title is
                // selected yet.
                if (TextUtils.isEmpty(checkGBookIndex)) {
                    checkGBookIndex = bzgBookBean?.list?.get(0)?.id.toString()
                }
                bzgBookBean?.list?.let {
                    it.forEach {
                        val mItem = GBookItemBean()
                        // A row is checked when its id equals checkGBookIndex, so with unique ids
                        // at most one row is checked.
                        mItem.check = TextUtils.equals(checkGBookIndex, it.id)
                        mItem.content = it.name
                        mItem.index = it.id.toString()
                        mList.add(mItem)
                    }
                }
                getGbbookAdapter().setList(mList)
                // Each text block is hidden when the reply leaves it empty, so text from an
                // earlier title does not stay visible.
                if (TextUtils.isEmpty(bzgBookBean?.other)) {
                    view!!.findViewById<MyTextView>(R.id.mTvGBookOther).gone()
                } else {
                    view!!.findViewById<MyTextView>(R.id.mTvGBookOther).visible()
                    view!!.findViewById<MyTextView>(R.id.mTvGBookOther).text = bzgBookBean?.other
                }
                if (TextUtils.isEmpty(bzgBookBean?.title)) {
                    view!!.findViewById<MyTextView>(R.id.mTvGBookTitle).gone()
                } else {
                    view!!.findViewById<MyTextView>(R.id.mTvGBookTitle).visible()
                    view!!.findViewById<MyTextView>(R.id.mTvGBookTitle).text = bzgBookBean?.title
                }
                if (TextUtils.isEmpty(bzgBookBean?.content)) {
                    view!!.findViewById<MyTextView>(R.id.mTvGBookContent).gone()
                } else {
                    view!!.findViewById<MyTextView>(R.id.mTvGBookContent).visible()
                    view!!.findViewById<MyTextView>(R.id.mTvGBookContent).text = bzgBookBean?.content
                }
                needUpdateGBook = false
                // The first reply triggers a second request for its first title, and that second
                // reply fills the content fields the first time.
                if (!isFirstInitBook) {
                    isFirstInitBook = true
                    getGBook(bzgBookBean?.list?.get(0)?.id.toString())
                }
            }
            if (it != null && it.saveBzPlateBean != null) {
                view!!.findViewById<MyEditText>(R.id.mEtInputBzName).setText("")
                view!!.findViewById<MyTextView>(R.id.mTvGlBzName).text = "未分组"
                checkKind = 0
                view!!.findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).gone()
                // plid is stored before saveXysClick runs, so the god save request carries the id
                // of the chart that was just saved.
                mPlatePostBean?.plid = it.saveBzPlateBean?.PLID ?: ""
                if (saveXys) {
                    saveXysClick()
                } else {
                    val intent = Intent(mActivity, RemarkAndPlateWayActivity::class.java)
                    val bean = TransBean()
                    bean.aValue = it.saveBzPlateBean?.PLID
                    // bValue is built as name-, then the first character of dgz, its element from
                    // stringToWuXing, 生, the second character of mgz, and 月.
                    val dgzf = firstChar((mEightPlateBean?.dgz))
                    val mgzf = secondChar((mEightPlateBean?.mgz))
                    bean.bValue = mEightPlateBean?.name + "-" + dgzf + stringToWuXing(
                        dgzf
                    ) + "生" + mgzf + "月"
                    // map is null at this point, so canshu is null when the chart has none.
                    bean.canshu = mEightPlateBean?.canshu ?: map
                    intent.putExtra("data", bean)
                    ActivityUtils.startActivity(intent)
                }
                saveXys = false
            }
        })
    }

    /**
     * Only logs the resume time, which completes the timing logs written in onCreateV.
     */
    override fun onResume() {
        super.onResume()
        Log.e("界面加载完成时间==", System.currentTimeMillis().toString())
    }

    // Rebuilds the wuxing ratio layout
    private fun showWxbl() {
        // Clears the ratio tab and rebuilds it in a fixed order from xysDataBean: the five element
        // bars (金, 水, 木, 火, 土), the five description rows, then the two pattern rows.
        if (view!!.findViewById<MyLinearLayout>(R.id.mLlBlLayout).childCount > 0) {
            view!!.findViewById<MyLinearLayout>(R.id.mLlBlLayout).removeAllViews()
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

    //显示喜用神
    @SuppressLint("SetTextI18n")
    private fun showXysDialog() {
        // Called when god data arrives. The dropdowns are closed and the indices reset first. Then
        // each element's score and title are written from the wuxingfen and wuxingshen maps of
        // mEightXysBeanWithGod; a missing key prints "null".
        clearXysDialog()
        requireView().findViewById<MyTextView>(R.id.mTvHuoScore).text = "${mEightXysBeanWithGod?.wuxingXYS?.wuxingfen?.get("火")}%"
        requireView().findViewById<MyTextView>(R.id.mTvHuoTitle).text = "火-${mEightXysBeanWithGod?.wuxingXYS?.wuxingshen?.get("火")}"
        requireView().findViewById<MyTextView>(R.id.mTvMuScore).text = "${mEightXysBeanWithGod?.wuxingXYS?.wuxingfen?.get("木")}%"
        requireView().findViewById<MyTextView>(R.id.mTvMuTitle).text = "木-${mEightXysBeanWithGod?.wuxingXYS?.wuxingshen?.get("木")}"
        requireView().findViewById<MyTextView>(R.id.mTvShuiScore).text = "${mEightXysBeanWithGod?.wuxingXYS?.wuxingfen?.get("水")}%"
        requireView().findViewById<MyTextView>(R.id.mTvShuiTitle).text = "水-${mEightXysBeanWithGod?.wuxingXYS?.wuxingshen?.get("水")}"
        requireView().findViewById<MyTextView>(R.id.mTvJinScore).text = "${mEightXysBeanWithGod?.wuxingXYS?.wuxingfen?.get("金")}%"
        requireView().findViewById<MyTextView>(R.id.mTvJinTitle).text = "金-${mEightXysBeanWithGod?.wuxingXYS?.wuxingshen?.get("金")}"
        requireView().findViewById<MyTextView>(R.id.mTvTuScore).text = "${mEightXysBeanWithGod?.wuxingXYS?.wuxingfen?.get("土")}%"
        requireView().findViewById<MyTextView>(R.id.mTvTuTitle).text = "土-${mEightXysBeanWithGod?.wuxingXYS?.wuxingshen?.get("土")}"

        // usingGodStr is used only when it has at least five pipe parts. Each part's position is
        // the slot and its text is the element: "火|木|水|金|土" gives 火 slot 0 (用神), 木 slot 1, 水 slot
        // 2, 金 slot 3 and 土 slot 4. In every other case all five elements are set to -1 and show
        // "---".
        if (usingGodStr?.isNotEmpty() == true && usingGodStr.contains("|")) {
            if (usingGodStr.split("|").size >= 5) {
                for ((index, wx) in usingGodStr.split("|").withIndex()) {
                    setWxXysData(index, wx)
                }
                requireView().findViewById<MyFrameLayout>(R.id.mFlXysLayout).visible()
                return
            }
        }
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

    /**
     * Routes a slot number to the element named by wx. Any other text, such as "-", changes no
     * selection.
     */
    private fun setWxXysData(position: Int, wx: String) {
        when (wx) {
            "火" -> {
                switchHuoSelect(position)
            }

            "木" -> {
                switchMuSelect(position)
            }

            "水" -> {
                switchShuiSelect(position)
            }

            "金" -> {
                switchJinSelect(position)
            }

            "土" -> {
                switchTuSelect(position)
            }
        }
    }

    //动态加载称骨内容
    private fun createCGView(position: Int) {
        // Appends one row to mLlCgLayout from chengGu. Position 0 shows entry 0 and is the only
        // row with the detail link to chengguURL; 1 shows entry 1; 2 shows entry 2 and drops the
        // trailing divider. Any failure, such as chengGu holding fewer entries, is swallowed and
        // the row is not added.
        try {
            val view = View.inflate(mActivity, R.layout.layout_item_cg, null)
            val itemTv = view.findViewById<MyTextView>(R.id.mTvDown)
            val mViewLiness = view.findViewById<View>(R.id.mViewLiness)
            val mLlClick = view.findViewById<View>(R.id.mLlClick)
            val itemContent = when (position) {
                0 -> {
                    "<font color='#C41D21'>重量：</font><font color='#000000'>${mEightPlateBean?.chengGu?.get(0)}</font>"
                }

                1 -> {
                    "<font color='#C41D21'>歌诀：</font><font color='#000000'>${mEightPlateBean?.chengGu?.get(1)}</font>"
                }

                2 -> {
                    "<font color='#C41D21'>详解：</font><font color='#000000'>${mEightPlateBean?.chengGu?.get(2)}</font>"
                }

                else -> {
                    "<font color='#C41D21'>重量：</font><font color='#000000'>${mEightPlateBean?.chengGu?.get(0)}</font>"
                }
            }

            //增加点击查看详情功能
            mLlClick.visibility = if (position == 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
            mLlClick.singleClickListener {
                startWebViewActivity(mActivity, mEightPlateBean?.chengguURL)
            }

            itemTv.text = Html.fromHtml(itemContent)
            mViewLiness.visibility = if (position == 2) {
                View.GONE
            } else {
                View.VISIBLE
            }
            requireView().findViewById<MyLinearLayout>(R.id.mLlCgLayout).addView(view)
        } catch (_: Exception) {
        }
    }

    //动态加载五行内容
    private fun createWxDescView(position: Int) {
        // Appends one description row to mLlBlLayout from xysDataBean. Only position 1 shows the
        // tap area, and it calls getEightCharXysWithGod. Positions outside 0 to 4 repeat row 0.
        val view = View.inflate(mActivity, R.layout.layout_item_wx, null)
        val itemTv = view.findViewById<MyTextView>(R.id.mTvDown)
        val mViewLiness = view.findViewById<View>(R.id.mViewLiness)
        val mLlClick = view.findViewById<View>(R.id.mLlClick)
        val itemContent = when (position) {
            0 -> {
                "<font color='#1F1F1F'>旺衰参考：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.wangshuai}</font>"
            }

            1 -> {
                "<font color='#1F1F1F'>参考喜用神：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.yongshen}</font>"
            }

            2 -> {
                "<font color='#1F1F1F'>参考忌神：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.jishen}</font>"
            }

            3 -> {
                "<font color='#1F1F1F'>旺相休囚死：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.wangxiang}</font>"
            }

            4 -> {
                "<font color='#1F1F1F'>阴阳参考：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.yinyangSTR}</font>"
            }

            else -> {
                "<font color='#1F1F1F'>旺衰参考：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.wangshuai}</font>"
            }
        }
        mLlClick.singleClickListener {
            getEightCharXysWithGod()
        }
        //增加点击查看详情功能
        mLlClick.visibility = if (position == 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
        itemTv.text = Html.fromHtml(itemContent)
        mViewLiness.visibility = View.VISIBLE
        requireView().findViewById<MyLinearLayout>(R.id.mLlBlLayout).addView(view)
    }

    //国学接口
    private var mGBookAdapter: BZGBookListAdapter? = null
    /**
     * Tip adapter created lazily by getPlateTipAdapter. initView binds it to rvTipList, and
     * showTipDialog and the close button replace its list.
     */
    private var mPlateTipAdapter: PlateTipListAdapter? = null

    /**
     * The two xys streams rebuild the ratio tab differently from showWxbl. They split wuxing on
     * the full-width comma into element bars and add only the pattern-name row. getEightCharXys
     * runs at the end with whatever sizhuStr holds at that moment.
     */
    override fun createObserver() {
        super.createObserver()
        getPlateTipAdapter().setOnItemClickListener { _, _, _ ->
            requireView().findViewById<MyFrameLayout>(R.id.mFlPlateTipLayout).gone()
        }


        vm.eightPlateXysData.observe(viewLifecycleOwner){
            if(it.isSuccess){
                requireView().findViewById<MyLinearLayout>(R.id.mLlBlLayout).removeAllViews()
                xysDataBean = it.getOrNull()
                //五行占比
                xysDataBean?.wuxing?.let {
                    // Each piece must be an element name that wuxingfen and wuxingshen use as a
                    // key; otherwise the bar shows "null" text and zero progress.
                    it.split("，").forEach {item ->
                        createWxView(item)
                    }
                }
                //格局
                createGjView(0)
            }
        }

        vm.eightPlateXysGodData.observe(viewLifecycleOwner){
            if(it.isSuccess){
                requireView().findViewById<MyLinearLayout>(R.id.mLlBlLayout).removeAllViews()
                xysDataBean = it.getOrNull()
                //五行占比
                xysDataBean?.wuxing?.let {
                    it.split("，").forEach {item ->
                        createWxView(item)
                    }
                }
                //格局
                createGjView(0)
            }
        }

        vm.mGBookData.observe(viewLifecycleOwner){
            if(it.isSuccess){
                val gbook = it.getOrNull()
                mGBookAdapter?.setList(gbook?.list)
            }
        }

        getEightCharXys()


    }

    //构建五行view
    private fun createWxView(value:String) {
        // Builds one bar for the element named value. The percentage text and the progress come
        // from wuxingfen[value], and the right label from wuxingshen[value]. Names outside the
        // five keep the default progress drawable.
        val wxView : View = View.inflate(mActivity,R.layout.layout_item_bl,null)
        val mTvWx = wxView.findViewById<MyTextView>(R.id.mTvWx)
        val mTvRight = wxView.findViewById<MyTextView>(R.id.mTvRight)
        val mTvPercent = wxView.findViewById<MyTextView>(R.id.mTvPercent)
        val mBar = wxView.findViewById<ProgressBar>(R.id.mPbStudy)
        mTvWx.text = value
        val fen = xysDataBean?.wuxingXYS?.wuxingfen?.let { it[value] }
        val shen = xysDataBean?.wuxingXYS?.wuxingshen?.let { it[value] }
        when(value){
            "木" -> mBar.progressDrawable = resources.getDrawable(R.drawable.progress_bg_mu)
            "水" -> mBar.progressDrawable = resources.getDrawable(R.drawable.progress_bg_shui)
            "火" -> mBar.progressDrawable = resources.getDrawable(R.drawable.progress_bg_huo)
            "土" -> mBar.progressDrawable = resources.getDrawable(R.drawable.progress_bg_tu)
            "金" -> mBar.progressDrawable = resources.getDrawable(R.drawable.progress_bg_jin)
        }
        try{
            mTvRight.text = shen
            val wuxingfen = fen?.toFloatOrNull() ?: 0f
            // The *100/100 pair cancels out, so progress is the parsed value rounded: "23.6" gives
            // 24, and text that does not parse gives 0. ProgressBar clamps the value to its range.
            mBar.progress = ((wuxingfen * 100 / 100f).roundToInt())
        }catch (e:Exception){
        }
        mTvPercent.text = "${fen}%"

        requireView().findViewById<MyLinearLayout>(R.id.mLlBlLayout).addView(wxView)
    }

    //构建格局view
    private fun createGjView(flag:Int) {
        // Flag 0 shows the pattern name with a link to gejuURL. Any other flag shows the summary
        // without the link; the divider is hidden only for flag 1.
        val gjView = View.inflate(mActivity,R.layout.layout_item_cg,null)
        val mTvContent = gjView.findViewById<MyTextView>(R.id.mTvContent)
        val mViewLiness = gjView.findViewById<View>(R.id.mViewLiness)
        val mLlClick= gjView.findViewById<View>(R.id.mLlClick)

        mTvContent.text = Html.fromHtml(if(flag==0) "<font color='#C41D21'>格局名称：</font><font color='#000000'>${xysDataBean?.name}</font>"
        else "<font color='#C41D21'>格局介绍：</font><font color='#000000'>${xysDataBean?.summary}</font>")
        mLlClick.visibility = if(flag==0) View.VISIBLE else View.GONE
        mLlClick.singleClickListener {
            startWebViewActivity(mActivity, xysDataBean?.gejuURL)
        }
        mViewLiness.visibility = if(flag==1) View.GONE else View.VISIBLE
        requireView().findViewById<MyLinearLayout>(R.id.mLlBlLayout).addView(gjView)
    }

    /**
     * 请求八字 xys 数据
     */
    private fun getEightCharXys(){
        // Requests ratio data for the rendered pillars. usex defaults to "1" when the chart has no
        // sex, and a missing prejq or truedate is sent as "null" because of toString.
        val map =HashMap<String,String>()
        map["sizhu"] = sizhuStr
        map["usex"]=(mEightPlateBean?.sex?:"1")
        map["prejie"]  = mEightPlateBean?.prejq.toString()
        map["birthtime"]  = mEightPlateBean?.truedate.toString()
        map["usingGod"]  = usingGodStr
        vm?.getEightXys(map)
    }

    /**
     * Same parameters as getEightCharXys, sent through getEightCharXysWithGod. It is triggered by
     * the tap area of description row 1.
     */
    private fun getEightCharXysWithGod(){
        val map =HashMap<String,String>()
        map["sizhu"] = sizhuStr
        map["usex"]=(mEightPlateBean?.sex?:"1")
        map["prejie"]  = mEightPlateBean?.prejq.toString()
        map["birthtime"]  = mEightPlateBean?.truedate.toString()
        map["usingGod"]  = usingGodStr
        vm?.getEightCharXysWithGod(map)
    }

    /**
     * checkGBookIndex is updated before the request, so the reply marks the matching title as
     * checked. An empty flag leaves the choice to the first title of the reply.
     */
    private fun getGBook(flag:String) {
        checkGBookIndex = flag
        val map =HashMap<String,String>()
        map["sizhu"] = sizhuStr
        map["flag"] = checkGBookIndex
        map["usex"]=(mEightPlateBean?.sex?:"1")
        vm?.getGBook(map)
    }

    /**
     * Creates the tip adapter on first use and returns the same instance afterwards. initView
     * binds it to rvTipList, and showTipDialog fills that instance.
     */
    @JvmName("plateTipAdapterOf")
    private fun getPlateTipAdapter(): PlateTipListAdapter{
        if(mPlateTipAdapter == null){
            mPlateTipAdapter = PlateTipListAdapter()
        }
        return mPlateTipAdapter!!
    }

    @JvmName("gbbookAdapterOf")
    fun getGbbookAdapter() = gbbookAdapter

    /**
     * Lets the app-bar offset listener read the lock flag that lockAppBar sets and unlockAppBar
     * clears.
     */
    @JvmName("appBarLockedNow")
    fun isAppBarLocked() = isAppBarLocked

    //是否有原生报告
    private fun hasYsbg():Boolean{
        // Returns true at the first menu entry whose param equals "baogao". A null or empty menu
        // gives false.
        mEightPlateBean?.menu?.forEach {
            if(TextUtils.equals("baogao",it.param)){
                return true
            }
        }
       return false

    }

    /**
     * Opens the tip panel. The first row carries the reply's content, with literal backslash-n
     * pairs turned into line breaks, at index 0. The reply's list items follow, renumbered from 1.
     */
    private fun showTipDialog(it:PlateTipBean){
        requireView().findViewById<MyFrameLayout>(R.id.mFlPlateTipLayout).visible()
        val mTvTipTitle = requireView().findViewById<MyTextView>(R.id.mTvTipTitle)
        mTvTipTitle.text = it.title
        val list:MutableList<PlateTipItemBean> = mutableListOf()
        list.add(PlateTipItemBean().apply {
            this.index = 0
            this.name = ""
            this.spell = it.content?.replace("\\n","\n")
        })
        if(!it.list.isNullOrEmpty()) {
            it.list?.forEachIndexed { index, s ->
                s.index = index+1
                list.add(s)
            }
        }
        getPlateTipAdapter().setList(list)
    }

    /**
     * 创建排盘布局*/
    private fun showTopPlateLayout() {
        /*判断设置名字链接和文字*/
        if (mEightPlateBean?.nameURL != null && !mEightPlateBean?.nameURL?.title.isNullOrEmpty()) {
            // The name link appears only when nameURL has a title. Its colour string sets both the
            // text colour and a 0.5dp border around a white box with 4dp corners. Color.parseColor
            // throws on an invalid colour, and showPlate's caller in initObserver turns that into
            // a toast.
            requireView().findViewById<MyTextView>(R.id.mNameUrl).visible()
            requireView().findViewById<MyTextView>(R.id.mNameUrl).text = "${mEightPlateBean?.nameURL?.title}"
            requireView().findViewById<MyTextView>(R.id.mNameUrl).setTextColor(Color.parseColor("${mEightPlateBean?.nameURL?.color}"))
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.setColor(Color.WHITE) // 设置背景颜色
            drawable.setStroke(getDp(0.5), Color.parseColor("${mEightPlateBean?.nameURL?.color}")) // 设置边框颜色和宽度
            drawable.cornerRadius = getDp(4).toFloat() // 设置圆角半径
            requireView().findViewById<MyTextView>(R.id.mNameUrl).background = drawable
            //跳转网页
            requireView().findViewById<MyTextView>(R.id.mNameUrl).singleClickListener {
                jump2NextPage(mActivity as Activity, "${mEightPlateBean?.nameURL?.url}")
            }
        } else {
            requireView().findViewById<MyTextView>(R.id.mNameUrl).gone()
        }
        // showName from data is preferred over the plain name when it is present.
        if (mEightPlateBean?.data != null && !mEightPlateBean?.data?.showName.isNullOrEmpty()) {
            requireView().findViewById<MyTextView>(R.id.mTvName)?.text = mEightPlateBean?.data?.showName              //名字
        } else {
            requireView().findViewById<MyTextView>(R.id.mTvName)?.text = mEightPlateBean?.name              //名字
        }
        //判断男女道亮颜色
        val nameColor = if (TextUtils.equals(
                "1", mEightPlateBean?.sex
            )
        ) "#0000FF" else "#FF0000"
        // sex "1" gives the blue 乾造 label; any other value, including null, gives the red 坤造
        // label.
        val sexName = if (TextUtils.equals(
                "1", mEightPlateBean?.sex
            )
        ) "乾造：" else "坤造："

        requireView().findViewById<MyTextView>(R.id.mTvKz)?.setTextColor(Color.parseColor(nameColor))
        requireView().findViewById<MyTextView>(R.id.mTvKz)?.text = sexName               //乾造：

        // Adds one 15dp icon per namewx entry with a 5dp gap, removing old icons first so
        // re-renders do not stack them. View constructed without params gets default LinearLayout
        // params only from addView, so the params are read and resized after adding.
        if (mEightPlateBean?.namewx?.isNotEmpty() == true) {
            requireView().findViewById<MyLinearLayout>(R.id.mNameLlWx).visible()
            if (requireView().findViewById<MyLinearLayout>(R.id.mNameLlWx).childCount > 0) {
                requireView().findViewById<MyLinearLayout>(R.id.mNameLlWx).removeAllViews()
            }
            mEightPlateBean?.namewx?.forEach {
                val imageView = MyImageView(mActivity as Context)
                imageView.setImageResource(it.transResImg())
                requireView().findViewById<MyLinearLayout>(R.id.mNameLlWx).addView(imageView)
                val itemLayoutParams = imageView.layoutParams as LinearLayout.LayoutParams
                itemLayoutParams.width = getDp(15)
                itemLayoutParams.height = getDp(15)
                itemLayoutParams.setMargins(0, 0, getDp(5), 0)
                imageView.layoutParams = itemLayoutParams
            }
        } else {
            requireView().findViewById<MyLinearLayout>(R.id.mNameLlWx).gone()
            requireView().findViewById<MyLinearLayout>(R.id.mNameLlWx).removeAllViews()
        }
        requireView().findViewById<MyTextView>(R.id.mTvXingZuo)?.text = "(${mEightPlateBean?.xzname})"              //星座
        requireView().findViewById<MyTextView>(R.id.mTvBirthN)?.text = "农历：${mEightPlateBean?.nlstr}"              //农历
        requireView().findViewById<MyTextView>(R.id.mTvSx)?.text = "生肖：${mEightPlateBean?.shuxiang}"              //生肖

        try {
            // Keeps the first 16 characters of glstr, the yyyy-MM-dd HH:mm part. A shorter string
            // throws, and the label keeps its previous text.
            requireView().findViewById<MyTextView>(R.id.mTvBirthG)?.text = "公历：${mEightPlateBean?.glstr?.subSequence(0, 16)}"              //公历
        } catch (e: Exception) {

        }

        requireView().findViewById<MyTextView>(R.id.mTvSym)?.text = "三元命：${mEightPlateBean?.sanyuan}"              //三元命
        // Without truedatestr the corrected-time line is hidden and the grey background sits on
        // mLlLayoutTemp51. With it, the grey background moves to mLlLayoutTemp2.
        if (TextUtils.isEmpty(mEightPlateBean?.truedatestr)) {
            requireView().findViewById<MyTextView>(R.id.mTvSunTime)?.gone()
            requireView().findViewById<MyFrameLayout>(R.id.mLlLayoutTemp51)?.setBackgroundColor(Color.parseColor("#EBEBEB"))
            requireView().findViewById<MyFrameLayout>(R.id.mLlLayoutTemp2)?.setBackgroundColor(Color.parseColor("#00000000"))
        } else {
            requireView().findViewById<MyTextView>(R.id.mTvSunTime)?.visible()
            requireView().findViewById<MyTextView>(R.id.mTvSunTime).text = "真太阳时：${mEightPlateBean?.truedatestr}（${mEightPlateBean?.address}）"              //真太阳时
            requireView().findViewById<MyFrameLayout>(R.id.mLlLayoutTemp51)?.setBackgroundColor(Color.parseColor("#00000000"))
            requireView().findViewById<MyFrameLayout>(R.id.mLlLayoutTemp2)?.setBackgroundColor(Color.parseColor("#EBEBEB"))
        }
        requireView().findViewById<MyTextView>(R.id.mTvJq51)?.text = mEightPlateBean?.prejqname?.trim()       //节气名称
        requireView().findViewById<MyTextView>(R.id.mTvJq52)?.text = mEightPlateBean?.curjqname?.trim()       //节气名称
        requireView().findViewById<MyTextView>(R.id.mTvTy)?.end3TextAllColor("胎元：${mEightPlateBean?.taiyuan}")        //胎元
        requireView().findViewById<MyTextView>(R.id.mTvMg)?.end3TextAllColor("命宫：${mEightPlateBean?.minggong}")        //命宫
        requireView().findViewById<MyTextView>(R.id.mTvSg)?.end3TextAllColor("身宫：${mEightPlateBean?.shengong}")       //身宫

        // The row shows only when all three lists are non-empty, and each line shows entries 0 and
        // 1 of its list.
        if (mEightPlateBean?.shenshaTY?.isNotEmpty() == true && mEightPlateBean?.shenshaSG?.isNotEmpty() == true && mEightPlateBean?.shenshaMG?.isNotEmpty() == true) {
            requireView().findViewById<MyTextView>(R.id.mTvBzItem1).text =
                "胎:${mEightPlateBean?.shenshaTY?.get(0)} — ${mEightPlateBean?.shenshaTY?.get(1)}"
            requireView().findViewById<MyTextView>(R.id.mTvBzItem2).text =
                "身:${mEightPlateBean?.shenshaSG?.get(0)} — ${mEightPlateBean?.shenshaSG?.get(1)}"
            requireView().findViewById<MyTextView>(R.id.mTvBzItem3).text =
                "命:${mEightPlateBean?.shenshaMG?.get(0)} — ${mEightPlateBean?.shenshaMG?.get(1)}"
            requireView().findViewById<MyFrameLayout>(R.id.mLlLayoutTemp8).visible()
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mLlLayoutTemp8).gone()
        }

        // Switches between the mode-3 grid and the Mode2 grid. Mode 2 also hides mLlShow3 here.
        // setShowTab2, called right after, recomputes the tab-2 rows for either mode.
        if (mPlateModeIsThree) {
            requireView().findViewById<MyLinearLayout>(R.id.mLlTimeAndZx).visible()
            requireView().findViewById<MyLinearLayout>(R.id.mLlTianGanDzLayout).visible()
            requireView().findViewById<MyLinearLayout>(R.id.mLlTimeAndZxMode2).gone()
            requireView().findViewById<MyLinearLayout>(R.id.mLlTianGanDzLayoutMode2).gone()
            requireView().findViewById<MyLinearLayout>(R.id.mFlSixTopLayoutMode2).gone()     //六行（右为太岁）
            requireView().findViewById<MyLinearLayout>(R.id.mFlFiveBottomLayoutMode2).gone() //五行（右底部）
        } else {
            requireView().findViewById<MyLinearLayout>(R.id.mLlTimeAndZx).gone()
            requireView().findViewById<MyLinearLayout>(R.id.mLlTianGanDzLayout).gone()
            requireView().findViewById<MyLinearLayout>(R.id.mLlShow3).gone()
            requireView().findViewById<MyLinearLayout>(R.id.mLlTimeAndZxMode2).visible()
            requireView().findViewById<MyLinearLayout>(R.id.mLlTianGanDzLayoutMode2).visible()
        }
        setShowTab2()
        /*设置神煞*/
        if (mPlateModeIsThree) {
            // Mode 3 has seven 神煞 slots per row. With ylm set, slots 1 to 7 take entries 0 to 6
            // and slot 1 is visible. Without ylm, slot 1 is hidden and slots 2 to 7 take entries 0
            // to 5. get throws when a list is shorter, and the caller's try turns that into the
            // error toast.
            requireView().findViewById<MyFrameLayout>(R.id.mFlShLayout1Mode2).gone()
            requireView().findViewById<MyFrameLayout>(R.id.mFlShLayout2Mode2).gone()
            requireView().findViewById<MyFrameLayout>(R.id.mFlShLayout1).visibility =
                if (mEightPlateBean?.shenshaTG.isNullOrEmpty()) View.GONE else View.VISIBLE
            requireView().findViewById<MyFrameLayout>(R.id.mFlShLayout2).visibility =
                if (mEightPlateBean?.shenshaDZ.isNullOrEmpty()) View.GONE else View.VISIBLE
            requireView().findViewById<MyTextView>(R.id.mTvTGSG1).visibility =
                if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE                        //太岁
            requireView().findViewById<MyTextView>(R.id.mTvDZSG1).visibility =
                if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE                        //太岁
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                requireView().findViewById<MyTextView>(R.id.mTvTGSG1).text =
                    mEightPlateBean?.shenshaTG?.get(0)                     //太岁
                requireView().findViewById<MyTextView>(R.id.mTvTGSG2).text =
                    mEightPlateBean?.shenshaTG?.get(1)
                requireView().findViewById<MyTextView>(R.id.mTvTGSG3).text =
                    mEightPlateBean?.shenshaTG?.get(2)
                requireView().findViewById<MyTextView>(R.id.mTvTGSG4).text =
                    mEightPlateBean?.shenshaTG?.get(3)
                requireView().findViewById<MyTextView>(R.id.mTvTGSG5).text =
                    mEightPlateBean?.shenshaTG?.get(4)
                requireView().findViewById<MyTextView>(R.id.mTvTGSG6).text =
                    mEightPlateBean?.shenshaTG?.get(5)
                requireView().findViewById<MyTextView>(R.id.mTvTGSG7).text =
                    mEightPlateBean?.shenshaTG?.get(6)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG1).text =
                    mEightPlateBean?.shenshaDZ?.get(0)                     //太岁
                requireView().findViewById<MyTextView>(R.id.mTvDZSG2).text =
                    mEightPlateBean?.shenshaDZ?.get(1)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG3).text =
                    mEightPlateBean?.shenshaDZ?.get(2)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG4).text =
                    mEightPlateBean?.shenshaDZ?.get(3)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG5).text =
                    mEightPlateBean?.shenshaDZ?.get(4)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG6).text =
                    mEightPlateBean?.shenshaDZ?.get(5)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG7).text =
                    mEightPlateBean?.shenshaDZ?.get(6)
            } else {
                requireView().findViewById<MyTextView>(R.id.mTvTGSG2).text =
                    mEightPlateBean?.shenshaTG?.get(0)
                requireView().findViewById<MyTextView>(R.id.mTvTGSG3).text =
                    mEightPlateBean?.shenshaTG?.get(1)
                requireView().findViewById<MyTextView>(R.id.mTvTGSG4).text =
                    mEightPlateBean?.shenshaTG?.get(2)
                requireView().findViewById<MyTextView>(R.id.mTvTGSG5).text =
                    mEightPlateBean?.shenshaTG?.get(3)
                requireView().findViewById<MyTextView>(R.id.mTvTGSG6).text =
                    mEightPlateBean?.shenshaTG?.get(4)
                requireView().findViewById<MyTextView>(R.id.mTvTGSG7).text =
                    mEightPlateBean?.shenshaTG?.get(5)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG2).text =
                    mEightPlateBean?.shenshaDZ?.get(0)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG3).text =
                    mEightPlateBean?.shenshaDZ?.get(1)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG4).text =
                    mEightPlateBean?.shenshaDZ?.get(2)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG5).text =
                    mEightPlateBean?.shenshaDZ?.get(3)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG6).text =
                    mEightPlateBean?.shenshaDZ?.get(4)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG7).text =
                    mEightPlateBean?.shenshaDZ?.get(5)
            }
        } else {
            // Mode 2 has four slots per row, filled from entries 0 to 3 in both ylm branches.
            requireView().findViewById<MyFrameLayout>(R.id.mFlShLayout1).gone()
            requireView().findViewById<MyFrameLayout>(R.id.mFlShLayout2).gone()
            requireView().findViewById<MyFrameLayout>(R.id.mFlShLayout1Mode2).visibility =
                if (mEightPlateBean?.shenshaTG.isNullOrEmpty()) View.GONE else View.VISIBLE
            requireView().findViewById<MyFrameLayout>(R.id.mFlShLayout2Mode2).visibility =
                if (mEightPlateBean?.shenshaDZ.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                requireView().findViewById<MyTextView>(R.id.mTvTGSG4Mode2).text =
                    mEightPlateBean?.shenshaTG?.get(0)
                requireView().findViewById<MyTextView>(R.id.mTvTGSG5Mode2).text =
                    mEightPlateBean?.shenshaTG?.get(1)
                requireView().findViewById<MyTextView>(R.id.mTvTGSG6Mode2).text =
                    mEightPlateBean?.shenshaTG?.get(2)
                requireView().findViewById<MyTextView>(R.id.mTvTGSG7Mode2).text =
                    mEightPlateBean?.shenshaTG?.get(3)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG4Mode2).text =
                    mEightPlateBean?.shenshaDZ?.get(0)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG5Mode2).text =
                    mEightPlateBean?.shenshaDZ?.get(1)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG6Mode2).text =
                    mEightPlateBean?.shenshaDZ?.get(2)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG7Mode2).text =
                    mEightPlateBean?.shenshaDZ?.get(3)
            } else {
                requireView().findViewById<MyTextView>(R.id.mTvTGSG4Mode2).text =
                    mEightPlateBean?.shenshaTG?.get(0)
                requireView().findViewById<MyTextView>(R.id.mTvTGSG5Mode2).text =
                    mEightPlateBean?.shenshaTG?.get(1)
                requireView().findViewById<MyTextView>(R.id.mTvTGSG6Mode2).text =
                    mEightPlateBean?.shenshaTG?.get(2)
                requireView().findViewById<MyTextView>(R.id.mTvTGSG7Mode2).text =
                    mEightPlateBean?.shenshaTG?.get(3)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG4Mode2).text =
                    mEightPlateBean?.shenshaDZ?.get(0)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG5Mode2).text =
                    mEightPlateBean?.shenshaDZ?.get(1)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG6Mode2).text =
                    mEightPlateBean?.shenshaDZ?.get(2)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG7Mode2).text =
                    mEightPlateBean?.shenshaDZ?.get(3)
            }
        }

        /*设置太岁等内容（岁运流年）*/
        if (mPlateModeIsThree) {
            // The month cell mTemp50 appears only when ylm is set. The year and decade texts are
            // filled whenever mode 3 is active.
            requireView().findViewById<MyFrameLayout>(R.id.mTemp50).visibility =
                if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                requireView().findViewById<MyTextView>(R.id.mTvLy1)
                    ?.text = mEightPlateBean?.dayunTwo?.nownlmss                   //流月
            }
            requireView().findViewById<MyTextView>(R.id.mTvLn1)
                ?.text = mEightPlateBean?.dayunTwo?.nownlyss                   //流年
            requireView().findViewById<MyTextView>(R.id.mTvNz1)
                ?.text = mEightPlateBean?.dayunTwo?.nowdyss                    //岁运
        }

        // shishen entries 0, 1 and 2 fill the matching cells of both grids, so whichever grid the
        // next reply selects already holds current text.
        requireView().findViewById<MyTextView>(R.id.mTvNz4)
            ?.text = mEightPlateBean?.shishen?.get(0)                          //时干
        requireView().findViewById<MyTextView>(R.id.mTvNz4Mode2)
            ?.text = mEightPlateBean?.shishen?.get(0)                          //时干
        requireView().findViewById<MyTextView>(R.id.mTvYz1)
            ?.text = mEightPlateBean?.shishen?.get(1)                          //岁运干
        requireView().findViewById<MyTextView>(R.id.mTvYz1Mode2)
            ?.text = mEightPlateBean?.shishen?.get(1)                          //岁运干

        requireView().findViewById<MyTextView>(R.id.mTvDz1)
            ?.text = if (TextUtils.equals("1", mEightPlateBean?.sex)) "元男" else "元女"     //岁运元 元男/元女
        requireView().findViewById<MyTextView>(R.id.mTvDz1Mode2)
            ?.text = if (TextUtils.equals("1", mEightPlateBean?.sex)) "元男" else "元女"     //岁运元 元男/元女
        requireView().findViewById<MyTextView>(R.id.mTvDz1)
            .setTextColor(if (TextUtils.equals("1", mEightPlateBean?.sex)) Color.parseColor("#0000FF") else Color.parseColor("#FF0000"))
        //岁运元 元男/元女

        requireView().findViewById<MyTextView>(R.id.mTvDz1Mode2)
            .setTextColor(if (TextUtils.equals("1", mEightPlateBean?.sex)) Color.parseColor("#0000FF") else Color.parseColor("#FF0000"))
        //岁运元 元男/元女

        requireView().findViewById<View>(R.id.mViewDz1)
            .setBackgroundColor(if (TextUtils.equals("1", mEightPlateBean?.sex)) Color.parseColor("#0000FF") else Color.parseColor("#FF0000"))
        //岁运元 元男/元女
        requireView().findViewById<View>(R.id.mViewDz1Mode2)
            .setBackgroundColor(if (TextUtils.equals("1", mEightPlateBean?.sex)) Color.parseColor("#0000FF") else Color.parseColor("#FF0000"))
        //岁运元 元男/元女

        requireView().findViewById<MyTextView>(R.id.mTvSz1)
            ?.text = mEightPlateBean?.shishen?.get(2)                          //岁运支
        requireView().findViewById<MyTextView>(R.id.mTvSz1Mode2)
            ?.text = mEightPlateBean?.shishen?.get(2)                          //岁运支

        //天盘地盘
        val tgDataList = mEightPlateBean?.dayunTwo?.ganzhiGX?.tggx
        // tggx and dzgx drive the relation diagrams drawn above and below the pillars. Each
        // container is cleared before it is filled again, because createWuXingLayout only appends.
        val dzDataList = mEightPlateBean?.dayunTwo?.ganzhiGX?.dzgx

        // In mode 3 the five-column containers are used when ylm is empty, and the six-column
        // containers with the extra month column when ylm is set.
        if (mPlateModeIsThree) {
            if (TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                requireView().findViewById<MyLinearLayout>(R.id.mFlFiveTopLayout)?.visible()
                requireView().findViewById<MyLinearLayout>(R.id.mFlSixTopLayout)?.gone()
                requireView().findViewById<MyLinearLayout>(R.id.mFlFiveBottomLayout)?.visible()
                requireView().findViewById<MyLinearLayout>(R.id.mFlSixBottomLayout)?.gone()
                if (requireView().findViewById<MyLinearLayout>(R.id.mFlFiveTop).childCount > 0) {
                    requireView().findViewById<MyLinearLayout>(R.id.mFlFiveTop).removeAllViews()
                }
                tgDataList?.forEachIndexed { index, bean ->
                    createWuXingLayout(
                        index,
                        requireView().findViewById<MyLinearLayout>(R.id.mFlFiveTop),
                        bean,
                        false,
                        0
                    )
                }
                if (requireView().findViewById<MyLinearLayout>(R.id.mFlFiveBottom).childCount > 0) {
                    requireView().findViewById<MyLinearLayout>(R.id.mFlFiveBottom).removeAllViews()
                }
                dzDataList?.forEachIndexed { index, bean ->
                    createWuXingLayout(
                        index,
                        requireView().findViewById<MyLinearLayout>(R.id.mFlFiveBottom),
                        bean,
                        false,
                        1
                    )
                }
            } else {
                requireView().findViewById<MyLinearLayout>(R.id.mFlFiveTopLayout)?.gone()
                requireView().findViewById<MyLinearLayout>(R.id.mFlSixTopLayout)?.visible()
                requireView().findViewById<MyLinearLayout>(R.id.mFlFiveBottomLayout)?.gone()
                requireView().findViewById<MyLinearLayout>(R.id.mFlSixBottomLayout)?.visible()
                if (requireView().findViewById<MyLinearLayout>(R.id.mFlSixTop).childCount > 0) {
                    requireView().findViewById<MyLinearLayout>(R.id.mFlSixTop).removeAllViews()
                }
                tgDataList?.forEachIndexed { index, bean ->
                    createWuXingLayout(
                        index,
                        requireView().findViewById<MyLinearLayout>(R.id.mFlSixTop),
                        bean,
                        true,
                        0
                    )
                }
                if (requireView().findViewById<MyLinearLayout>(R.id.mFlSixBottom).childCount > 0) {
                    requireView().findViewById<MyLinearLayout>(R.id.mFlSixBottom).removeAllViews()
                }
                dzDataList?.forEachIndexed { index, bean ->
                    createWuXingLayout(
                        index,
                        requireView().findViewById<MyLinearLayout>(R.id.mFlSixBottom),
                        bean,
                        true,
                        1
                    )
                }
            }
        } else {
            // Mode 2 draws both rows with createWuXingLayout2, which uses the three-column style.
            if (requireView().findViewById<MyLinearLayout>(R.id.mFlSixTopMode2).childCount > 0) {
                requireView().findViewById<MyLinearLayout>(R.id.mFlSixTopMode2).removeAllViews()
            }
            tgDataList?.forEachIndexed { index, bean ->
                createWuXingLayout2(
                    index,
                    requireView().findViewById<MyLinearLayout>(R.id.mFlSixTopMode2),
                    bean,
                    false,
                    0
                )
            }
            if (requireView().findViewById<MyLinearLayout>(R.id.mFlFiveBottomMode2).childCount > 0) {
                requireView().findViewById<MyLinearLayout>(R.id.mFlFiveBottomMode2).removeAllViews()
            }
            dzDataList?.forEachIndexed { index, bean ->
                createWuXingLayout2(
                    index,
                    requireView().findViewById<MyLinearLayout>(R.id.mFlFiveBottomMode2),
                    bean,
                    false,
                    1
                )
            }

            //右边箭头
            if (!mEightPlateBean?.wxliutong.isNullOrEmpty()) {
                // wxliutong holds three rows of arrow names, read as 3, 4 and 3 entries. An empty
                // name makes that arrow INVISIBLE so the remaining arrows keep their positions. A
                // name without an image maps to resource 0, which clears the image.
                val listTop = mEightPlateBean?.wxliutong?.get(0)
                if (!listTop.isNullOrEmpty()) {
                    if (TextUtils.isEmpty(listTop[0])) {
                        requireView().findViewById<ImageView>(R.id.mIvJtTop1).inVisible()
                    } else {
                        requireView().findViewById<ImageView>(R.id.mIvJtTop1).visible()
                        requireView().findViewById<ImageView>(R.id.mIvJtTop1)
                            .setImageResource(listTop[0].transToImgRes() ?: 0)
                    }
                    if (TextUtils.isEmpty(listTop[1])) {
                        requireView().findViewById<ImageView>(R.id.mIvJtTop2).inVisible()
                    } else {
                        requireView().findViewById<ImageView>(R.id.mIvJtTop2).visible()
                        requireView().findViewById<ImageView>(R.id.mIvJtTop2)
                            .setImageResource(listTop[1].transToImgRes() ?: 0)
                    }
                    if (TextUtils.isEmpty(listTop[2])) {
                        requireView().findViewById<ImageView>(R.id.mIvJtTop3).inVisible()
                    } else {
                        requireView().findViewById<ImageView>(R.id.mIvJtTop3).visible()
                        requireView().findViewById<ImageView>(R.id.mIvJtTop3)
                            .setImageResource(listTop[2].transToImgRes() ?: 0)
                    }
                }
                val listCenter = mEightPlateBean?.wxliutong?.get(1)
                if (!listCenter.isNullOrEmpty()) {
                    if (TextUtils.isEmpty(listCenter[0])) {
                        requireView().findViewById<ImageView>(R.id.mIvJtCenter1).inVisible()
                    } else {
                        requireView().findViewById<ImageView>(R.id.mIvJtCenter1).visible()
                        requireView().findViewById<ImageView>(R.id.mIvJtCenter1)
                            .setImageResource(listCenter[0].transToImgRes() ?: 0)
                    }
                    if (TextUtils.isEmpty(listCenter[1])) {
                        requireView().findViewById<ImageView>(R.id.mIvJtCenter2).inVisible()
                    } else {
                        requireView().findViewById<ImageView>(R.id.mIvJtCenter2).visible()
                        requireView().findViewById<ImageView>(R.id.mIvJtCenter2)
                            .setImageResource(listCenter[1].transToImgRes() ?: 0)
                    }
                    if (TextUtils.isEmpty(listCenter[2])) {
                        requireView().findViewById<ImageView>(R.id.mIvJtCenter3).inVisible()
                    } else {
                        requireView().findViewById<ImageView>(R.id.mIvJtCenter3).visible()
                        requireView().findViewById<ImageView>(R.id.mIvJtCenter3)
                            .setImageResource(listCenter[2].transToImgRes() ?: 0)
                    }
                    if (TextUtils.isEmpty(listCenter[3])) {
                        requireView().findViewById<ImageView>(R.id.mIvJtCenter4).inVisible()
                    } else {
                        requireView().findViewById<ImageView>(R.id.mIvJtCenter4).visible()
                        requireView().findViewById<ImageView>(R.id.mIvJtCenter4)
                            .setImageResource(listCenter[3].transToImgRes() ?: 0)
                    }
                }
                val listBottom = mEightPlateBean?.wxliutong?.get(2)
                if (!listBottom.isNullOrEmpty()) {
                    if (TextUtils.isEmpty(listBottom[0])) {
                        requireView().findViewById<ImageView>(R.id.mIvJtBottom1).inVisible()
                    } else {
                        requireView().findViewById<ImageView>(R.id.mIvJtBottom1).visible()
                        requireView().findViewById<ImageView>(R.id.mIvJtBottom1)
                            .setImageResource(listBottom[0].transToImgRes() ?: 0)
                    }
                    if (TextUtils.isEmpty(listBottom[1])) {
                        requireView().findViewById<ImageView>(R.id.mIvJtBottom2).inVisible()
                    } else {
                        requireView().findViewById<ImageView>(R.id.mIvJtBottom2).visible()
                        requireView().findViewById<ImageView>(R.id.mIvJtBottom2)
                            .setImageResource(listBottom[1].transToImgRes() ?: 0)
                    }
                    if (TextUtils.isEmpty(listBottom[2])) {
                        requireView().findViewById<ImageView>(R.id.mIvJtBottom3).inVisible()
                    } else {
                        requireView().findViewById<ImageView>(R.id.mIvJtBottom3).visible()
                        requireView().findViewById<ImageView>(R.id.mIvJtBottom3)
                            .setImageResource(listBottom[2].transToImgRes() ?: 0)
                    }
                }
            } else {
                // Without wxliutong every arrow is hidden but keeps its space.
                requireView().findViewById<ImageView>(R.id.mIvJtTop1).inVisible()
                requireView().findViewById<ImageView>(R.id.mIvJtTop2).inVisible()
                requireView().findViewById<ImageView>(R.id.mIvJtTop3).inVisible()
                requireView().findViewById<ImageView>(R.id.mIvJtCenter1).inVisible()
                requireView().findViewById<ImageView>(R.id.mIvJtCenter2).inVisible()
                requireView().findViewById<ImageView>(R.id.mIvJtCenter3).inVisible()
                requireView().findViewById<ImageView>(R.id.mIvJtCenter4).inVisible()
                requireView().findViewById<ImageView>(R.id.mIvJtBottom1).inVisible()
                requireView().findViewById<ImageView>(R.id.mIvJtBottom2).inVisible()
                requireView().findViewById<ImageView>(R.id.mIvJtBottom3).inVisible()
            }
        }

        Log.e("循环开始时间==", System.currentTimeMillis().toString())
        /*设置天干地支*/
        if (mPlateModeIsThree) {
            // The month column of the stem and branch grid follows ylm, like the other month
            // columns.
            requireView().findViewById<MyLinearLayout>(R.id.mLlTemp60).visibility =
                if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE      //只显示一个流年
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                requireView().findViewById<MyTextView>(R.id.mTvTianGan1)
                    ?.textAndColor(mEightPlateBean?.dayunTwo?.nownlmgz.firstChar())        //流月天干
                requireView().findViewById<MyTextView>(R.id.mTvDiZhi1)
                    ?.textAndColor(mEightPlateBean?.dayunTwo?.nownlmgz.secondChar())       //流月地支
            }
            requireView().findViewById<MyTextView>(R.id.mTvTianGan2)
                ?.textAndColor(mEightPlateBean?.dayunTwo?.nownlygz.firstChar())            //流年天干
            requireView().findViewById<MyTextView>(R.id.mTvDiZhi2)
                ?.textAndColor(mEightPlateBean?.dayunTwo?.nownlygz.secondChar())           //流年地支
            requireView().findViewById<MyTextView>(R.id.mTvTianGan31)
                ?.textAndColor(mEightPlateBean?.dayunTwo?.nowdygz.firstChar())            //岁运天干
            requireView().findViewById<MyTextView>(R.id.mTvDiZhi31)
                ?.textAndColor(mEightPlateBean?.dayunTwo?.nowdygz.secondChar())           //岁运地支
        }

        // Each pillar's first character goes to the top cell and its second to the bottom cell,
        // through textAndColor, in both grids.
        requireView().findViewById<MyTextView>(R.id.mTvTianGan3)
            ?.textAndColor(mEightPlateBean?.ygz.firstChar())                 //年柱天干
        requireView().findViewById<MyTextView>(R.id.mTvTianGan3Mode2)
            ?.textAndColor(mEightPlateBean?.ygz.firstChar())                 //年柱天干
        requireView().findViewById<MyTextView>(R.id.mTvDiZhi3)
            ?.textAndColor(mEightPlateBean?.ygz.secondChar())                //年柱地支
        requireView().findViewById<MyTextView>(R.id.mTvDiZhi3Mode2)
            ?.textAndColor(mEightPlateBean?.ygz.secondChar())                //年柱地支
        requireView().findViewById<MyTextView>(R.id.mTvTianGan4)
            ?.textAndColor(mEightPlateBean?.mgz.firstChar())               //月柱天干
        requireView().findViewById<MyTextView>(R.id.mTvTianGan4Mode2)
            ?.textAndColor(mEightPlateBean?.mgz.firstChar())               //月柱天干
        requireView().findViewById<MyTextView>(R.id.mTvDiZhi4)
            ?.textAndColor(mEightPlateBean?.mgz.secondChar())              //月柱地支
        requireView().findViewById<MyTextView>(R.id.mTvDiZhi4Mode2)
            ?.textAndColor(mEightPlateBean?.mgz.secondChar())              //月柱地支
        requireView().findViewById<MyTextView>(R.id.mTvTianGan5)
            ?.textAndColor(mEightPlateBean?.dgz.firstChar())               //日柱天干
        requireView().findViewById<MyTextView>(R.id.mTvTianGan5Mode2)
            ?.textAndColor(mEightPlateBean?.dgz.firstChar())               //日柱天干
        requireView().findViewById<MyTextView>(R.id.mTvDiZhi5)
            ?.textAndColor(mEightPlateBean?.dgz.secondChar())              //日柱地支
        requireView().findViewById<MyTextView>(R.id.mTvDiZhi5Mode2)
            ?.textAndColor(mEightPlateBean?.dgz.secondChar())              //日柱地支
        requireView().findViewById<MyTextView>(R.id.mTvTianGan7)
            ?.textAndColor(mEightPlateBean?.hgz.firstChar())               //时柱天干
        requireView().findViewById<MyTextView>(R.id.mTvTianGan7Mode2)
            ?.textAndColor(mEightPlateBean?.hgz.firstChar())               //时柱天干
        requireView().findViewById<MyTextView>(R.id.mTvDiZhi7)
            ?.textAndColor(mEightPlateBean?.hgz.secondChar())              //时柱地支
        requireView().findViewById<MyTextView>(R.id.mTvDiZhi7Mode2)
            ?.textAndColor(mEightPlateBean?.hgz.secondChar())              //时柱地支
        Log.e("循环结束时间==", System.currentTimeMillis().toString())

        /*藏干*/
        val pilLabelTop: MutableList<Any?> = mutableListOf()
        // Builds the canggan columns: a header column, then month (only with ylm), year and
        // decade, then each natal pillar from canggansh. With four pillars that gives 8 columns
        // with ylm and 7 without, which is what the label table below expects. The label tells
        // CangGanPopView which column was tapped.
        if (mPlateModeIsThree) {
            requireView().findViewById<MyLinearLayout>(R.id.mLlCanGanLayout).visible()
            requireView().findViewById<MyLinearLayout>(R.id.mLlCanGanLayoutMode2).gone()
            pilLabelTop.add(mutableListOf<LYItemBean>())   //首个默认无label
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                pilLabelTop.add(mEightPlateBean?.dayunTwo?.nownlmcang)         //流月
            }

            pilLabelTop.add(mEightPlateBean?.dayunTwo?.nownlycang)         //流年
            pilLabelTop.add(mEightPlateBean?.dayunTwo?.nowdycang)          //岁运

            mEightPlateBean?.canggansh?.forEach { item ->
                pilLabelTop.add(item)
            }
            if (requireView().findViewById<MyLinearLayout>(R.id.mLlCanGanLayout).childCount > 0) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlCanGanLayout).removeAllViews()
            }

            pilLabelTop.forEachIndexed { index, any ->
                val itemList = any as List<LYItemBean>?
                val inflate =
                    View.inflate(mActivity, R.layout.item_eight_char_cg_layout, null)
                val tv11 = inflate.findViewById<MyTextView>(R.id.mTvText11)
                val tv22 = inflate.findViewById<MyTextView>(R.id.mTvText22)
                val tv33 = inflate.findViewById<MyTextView>(R.id.mTvText33)
                val tvShen1 = inflate.findViewById<MyTextView>(R.id.mtv1)
                val tvShen2 = inflate.findViewById<MyTextView>(R.id.mtv2)
                val tvShen3 = inflate.findViewById<MyTextView>(R.id.mtv3)
                val conText1 = inflate.findViewById<ConstraintLayout>(R.id.mConText1)
                val conText2 = inflate.findViewById<ConstraintLayout>(R.id.mConText2)
                val conText3 = inflate.findViewById<ConstraintLayout>(R.id.mConText3)
                val view1 = inflate.findViewById<View>(R.id.mView1)
                val view2 = inflate.findViewById<View>(R.id.mView2)
                val view3 = inflate.findViewById<View>(R.id.mView3)
                val iv = inflate.findViewById<ImageView>(R.id.ivCangGan)
                val llTitle = inflate.findViewById<MyLinearLayout>(R.id.ll_title)

                // Column 0 shows only the title with its arrow; the value columns show their three
                // cells instead.
                llTitle.visibility = if (index == 0) View.VISIBLE else View.GONE
                conText1.visibility = if (index > 0) View.VISIBLE else View.GONE
                conText2.visibility = if (index > 0) View.VISIBLE else View.GONE
                conText3.visibility = if (index > 0) View.VISIBLE else View.GONE
                // Every column gets the header click, but only column 0's title is visible, so
                // only that one can be pressed.
                titleClickListener(llTitle, iv)

                if (index > 0) {
                    // Labels by column. With 8 columns, indexes 1 to 7 map to lmz, lnz, dyz, yz,
                    // mz, dz and hz. With 7 columns, lmz drops out and the rest shift down by one.
                    // Any other column count leaves the label empty.
                    if (itemList!!.size > 0) {
                        var label = ""
                        if (pilLabelTop.size == 8) {
                            if (index == 1) {
                                label = "lmz"
                            } else if (index == 2) {
                                label = "lnz"
                            } else if (index == 3) {
                                label = "dyz"
                            } else if (index == 4) {
                                label = "yz"
                            } else if (index == 5) {
                                label = "mz"
                            } else if (index == 6) {
                                label = "dz"
                            } else if (index == 7) {
                                label = "hz"
                            }
                        } else if (pilLabelTop.size == 7) {
                            if (index == 1) {
                                label = "lnz"
                            } else if (index == 2) {
                                label = "dyz"
                            } else if (index == 3) {
                                label = "yz"
                            } else if (index == 4) {
                                label = "mz"
                            } else if (index == 5) {
                                label = "dz"
                            } else if (index == 6) {
                                label = "hz"
                            }
                        }

                        //第一个存值
                        tv11.text = itemList[0]?.gan
                        // The text colour comes from colorConfig for that character. Up to three
                        // stems are shown, and cells beyond the list size keep their layout
                        // defaults.
                        tv11.setTextColor(Color.parseColor(itemList[0]?.gan?.let { colorConfig(it) })) //设置五行颜色
                        tvShen1.text = itemList[0]?.shen
                        view1.visibility = if (this.canClick) View.VISIBLE else View.GONE
                        // The popup is built only when canClick is true, using colorConfig's form
                        // with true and the column label; view1 shows the tap marker under the
                        // same condition. The popup centres on the fragment's root view.
                        conText1?.singleClickListener {
                            if (this.canClick) {
                                val conString =
                                    colorConfig("${itemList[0]?.gan}", true)
                                CangGanPopView(
                                    requireContext(),
                                    itemList[0],
                                    conString,
                                    label,
                                    sizhuStr
                                ).showAtCenter(requireView())
                            }
                        }

                        //1存在，存第二个
                        if (itemList.size > 1) {
                            tv22.text = itemList[1]?.gan
                            tv22.setTextColor(Color.parseColor(itemList[1]?.gan?.let { colorConfig(it) })) //设置五行颜色
                            tvShen2.text = itemList[1]?.shen
                            view2.visibility = if (this.canClick) View.VISIBLE else View.GONE
                            conText2?.singleClickListener {
                                if (this.canClick) {
                                    val conString =
                                        colorConfig(itemList[1]?.gan, true)
                                    CangGanPopView(
                                        requireContext(),
                                        itemList[1],
                                        conString!!,
                                        label,
                                        sizhuStr
                                    ).showAtCenter(requireView())
                                }
                            }

                            //2存在，存第三个
                            if (itemList.size > 2) {
                                tv33.text = itemList[2]?.gan
                                tv33.setTextColor(Color.parseColor(itemList[2]?.gan?.let { colorConfig(it) }))
                                tvShen3.text = itemList[2]?.shen
                                view3.visibility = if (this.canClick) View.VISIBLE else View.GONE
                                conText3?.singleClickListener {
                                    if (this.canClick) {
                                        val conString =
                                            colorConfig(itemList[2]?.gan, true)
                                        CangGanPopView(
                                            requireContext(),
                                            itemList[2],
                                            conString!!,
                                            label,
                                            sizhuStr
                                        ).showAtCenter(requireView())
                                    }
                                }
                            }
                        }
                    }
                }

                //动态添加视图
                requireView().findViewById<MyLinearLayout>(R.id.mLlCanGanLayout).addView(inflate)
                // View.inflate with a null parent leaves the view without layout params. addView
                // supplies defaults, which are then copied and resized, so addView must come
                // first. The width is the screen width divided by the column count: on a 1080 px
                // screen, 8 columns get 135 px each and 7 columns about 154 px.
                val itemLayoutParams = LinearLayout.LayoutParams(inflate.layoutParams)
                itemLayoutParams.width = (getScreenWidth() / pilLabelTop.size)
                itemLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                inflate.layoutParams = itemLayoutParams
            }
        } else {
            // Mode 2 shows only the natal pillars, with no header or fortune columns. Indexes 0 to
            // 3 get the labels yz, mz, dz and hz, and the popups anchor on the tapped cell instead
            // of the root view.
            requireView().findViewById<MyLinearLayout>(R.id.mLlCanGanLayout).gone()
            requireView().findViewById<MyLinearLayout>(R.id.mLlCanGanLayoutMode2).visible()
            mEightPlateBean?.canggansh?.forEach { item ->
                pilLabelTop.add(item)
            }
            if (requireView().findViewById<MyLinearLayout>(R.id.mLlCanGanLayoutAddMode2).childCount > 0) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlCanGanLayoutAddMode2)
                    .removeAllViews()
            }

            pilLabelTop.forEachIndexed { index, any ->
                val itemList = any as List<LYItemBean>?
                val inflate =
                    View.inflate(mActivity, R.layout.item_eight_char_cg_layout, null)
                val tv11 = inflate.findViewById<MyTextView>(R.id.mTvText11)
                val tv22 = inflate.findViewById<MyTextView>(R.id.mTvText22)
                val tv33 = inflate.findViewById<MyTextView>(R.id.mTvText33)
                val tvShen1 = inflate.findViewById<MyTextView>(R.id.mtv1)
                val tvShen2 = inflate.findViewById<MyTextView>(R.id.mtv2)
                val tvShen3 = inflate.findViewById<MyTextView>(R.id.mtv3)
                val conText1 = inflate.findViewById<ConstraintLayout>(R.id.mConText1)
                val conText2 = inflate.findViewById<ConstraintLayout>(R.id.mConText2)
                val conText3 = inflate.findViewById<ConstraintLayout>(R.id.mConText3)
                val view1 = inflate.findViewById<View>(R.id.mView1)
                val view2 = inflate.findViewById<View>(R.id.mView2)
                val view3 = inflate.findViewById<View>(R.id.mView3)
                val llTitle = inflate.findViewById<MyLinearLayout>(R.id.ll_title)

                llTitle.gone()
                conText1.visible()
                conText2.visible()
                conText3.visible()


                if (itemList!!.isNotEmpty()) {

                    var label = ""
                    when (index) {
                        0 -> {
                            label = "yz"
                        }

                        1 -> {
                            label = "mz"
                        }

                        2 -> {
                            label = "dz"
                        }

                        3 -> {
                            label = "hz"
                        }
                    }

                    //第一个存值
                    tv11.text = itemList[0]?.gan
                    tv11.setTextColor(Color.parseColor(itemList[0]?.gan?.let { colorConfig(it) })) //设置五行颜色
                    tvShen1.text = itemList[0]?.shen
                    view1.visibility = if (this.canClick) View.VISIBLE else View.GONE
                    conText1.singleClickListener {
                        if (this.canClick) {
                            val conString =
                                colorConfig("${itemList[0]?.gan}", true)
                            CangGanPopView(
                                requireContext(),
                                itemList[0],
                                conString,
                                label,
                                sizhuStr
                            ).showAtCenter(conText1)
                        }
                    }

                    //1存在，存第二个
                    if (itemList.size > 1) {
                        tv22.text = itemList[1]?.gan
                        tv22.setTextColor(Color.parseColor(itemList[1]?.gan?.let { colorConfig(it) })) //设置五行颜色
                        tvShen2.text = itemList[1]?.shen
                        view2.visibility = if (this.canClick) View.VISIBLE else View.GONE
                        conText2.singleClickListener {
                            if (this.canClick) {
                                val conString =
                                    colorConfig(itemList[1]?.gan, true)
                                CangGanPopView(
                                    requireContext(),
                                    itemList[1],
                                    conString!!,
                                    label,
                                    sizhuStr
                                ).showAtCenter(conText2)
                            }
                        }

                        if (itemList.size > 2) {
                            tv33.text = itemList[2]?.gan
                            tv33.setTextColor(Color.parseColor(itemList[2]?.gan?.let { colorConfig(it) }))
                            tvShen3.text = itemList[2]?.shen
                            view3.visibility = if (this.canClick) View.VISIBLE else View.GONE
                            conText3.singleClickListener {
                                if (this.canClick) {
                                    val conString =
                                        colorConfig(itemList[2]?.gan, true)
                                    CangGanPopView(
                                        requireContext(),
                                        itemList[2],
                                        conString!!,
                                        label,
                                        sizhuStr
                                    ).showAtCenter(conText3)
                                }
                            }
                        }
                    }
                }

                //动态添加视图
                requireView().findViewById<MyLinearLayout>(R.id.mLlCanGanLayoutAddMode2)
                    .addView(inflate)
                val itemLayoutParams = LinearLayout.LayoutParams(inflate.layoutParams)
                // Mode 2 columns are three fourteenths of the screen: on a 1080 px screen, (1080 *
                // 3 / 14).toInt() is 231 px.
                itemLayoutParams.width = (getScreenWidth() * 3f / 14).toInt()
                itemLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                inflate.layoutParams = itemLayoutParams
            }
        }
        /*星运*/
        val starOperation: MutableList<String?> = mutableListOf()

        // The text rows (星运, 自坐, 空亡, 纳音) follow one pattern in mode 3. A grey header cell without
        // divider comes first, then month (only with ylm), year, decade and the natal entries,
        // each cell screen / size wide.
        if (mPlateModeIsThree) {
            requireView().findViewById<MyLinearLayout>(R.id.mLlLuckLayout).visible()
            requireView().findViewById<MyLinearLayout>(R.id.mLlLuckLayoutMode2).gone()
            starOperation.add("星运")
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                starOperation.add(mEightPlateBean?.dayunTwo?.nownlmcs)           //流月星运
            }
            starOperation.add(mEightPlateBean?.dayunTwo?.nownlycs)           //流年星运
            starOperation.add(mEightPlateBean?.dayunTwo?.nowdycs)            //岁运星运
            mEightPlateBean?.cs?.forEach {
                starOperation.add(it)
            }

            if (requireView().findViewById<MyLinearLayout>(R.id.mLlLuckLayout).childCount > 0) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlLuckLayout).removeAllViews()
            }

            starOperation.forEachIndexed { index, s ->
                val inflate = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val tv = inflate.findViewById<MyTextView>(R.id.mTvText)
                val mDivider = inflate.findViewById<View>(R.id.mDivider)
                if (index == 0) {
                    mDivider.gone()
                    tv.setTextColor(Color.parseColor("#969696"))
                } else {
                    mDivider.visible()
                    // The eightLine divider marks the first natal column. It is index 3 when
                    // monthId is -1 (header, year and decade before it) and index 4 otherwise
                    // (header, month, year and decade before it).
                    if (monthId == -1 && index == 3) {
                        mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    } else if (monthId != -1 && index == 4) {
                        mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    } else {
                        mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                    }
                    tv.setTextColor(Color.parseColor("#333333"))
                }
                tv.text = s
                //添加view
                requireView().findViewById<MyLinearLayout>(R.id.mLlLuckLayout).addView(inflate)
                val itemLayoutParams = LinearLayout.LayoutParams(inflate.layoutParams)
                itemLayoutParams.width = (getScreenWidth() / starOperation.size)
                itemLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                inflate.layoutParams = itemLayoutParams
            }

        } else {
            requireView().findViewById<MyLinearLayout>(R.id.mLlLuckLayout).gone()
            requireView().findViewById<MyLinearLayout>(R.id.mLlLuckLayoutMode2).visible()

            // Mode 2 rows hold only the natal entries, each with the standard divider and three
            // fourteenths of the screen width.
            mEightPlateBean?.cs?.forEach {
                starOperation.add(it)
            }

            if (requireView().findViewById<MyLinearLayout>(R.id.mLlLuckLayoutAddMode2).childCount > 0) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlLuckLayoutAddMode2)
                    .removeAllViews()
            }

            starOperation.forEachIndexed { index, s ->
                val inflate = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val tv = inflate.findViewById<MyTextView>(R.id.mTvText)
                val mDivider = inflate.findViewById<View>(R.id.mDivider)
                mDivider.visible()
                mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                tv.setTextColor(Color.parseColor("#333333"))
                tv.text = s
                //添加view
                requireView().findViewById<MyLinearLayout>(R.id.mLlLuckLayoutAddMode2)
                    .addView(inflate)
                val itemLayoutParams = LinearLayout.LayoutParams(inflate.layoutParams)
                itemLayoutParams.width = (getScreenWidth() * 3f / 14).toInt()
                itemLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                inflate.layoutParams = itemLayoutParams
            }
        }


        /*自坐*/
        val selfSit: MutableList<String?> = mutableListOf()
        if (mPlateModeIsThree) {
            requireView().findViewById<MyLinearLayout>(R.id.mLlZzLayout).visible()
            requireView().findViewById<MyLinearLayout>(R.id.mLlZzLayoutMode2).gone()
            selfSit.add("自坐")
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                selfSit.add(mEightPlateBean?.dayunTwo?.nownlmcszz)           //流月自坐
            }
            selfSit.add(mEightPlateBean?.dayunTwo?.nownlycszz)           //流年自坐
            selfSit.add(mEightPlateBean?.dayunTwo?.nowdycszz)            //岁运自坐
            mEightPlateBean?.cszz?.forEach {
                selfSit.add(it)
            }


            if (requireView().findViewById<MyLinearLayout>(R.id.mLlZzLayout).childCount > 0) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlZzLayout).removeAllViews()
            }

            selfSit.forEachIndexed { index, s ->
                val inflate = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val tv = inflate.findViewById<MyTextView>(R.id.mTvText)
                val mDivider = inflate.findViewById<View>(R.id.mDivider)
                if (index == 0) {
                    mDivider.gone()
                    tv.setTextColor(Color.parseColor("#969696"))
                } else {
                    mDivider.visible()
                    if (monthId == -1 && index == 3) {
                        mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    } else if (monthId != -1 && index == 4) {
                        mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    } else {
                        mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                    }
                    tv.setTextColor(Color.parseColor("#333333"))
                }
                tv.text = s
                //添加view
                requireView().findViewById<MyLinearLayout>(R.id.mLlZzLayout).addView(inflate)
                val itemLayoutParams = LinearLayout.LayoutParams(inflate.layoutParams)
                itemLayoutParams.width = (getScreenWidth() / selfSit.size)
                itemLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                inflate.layoutParams = itemLayoutParams
            }
            // showTab1 overrides the visibility set above, so the compact view hides this row even
            // after it has been filled.
            if (showTab1) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlZzLayout).visible()
            } else {
                requireView().findViewById<MyLinearLayout>(R.id.mLlZzLayout).gone()
            }
        } else {
            requireView().findViewById<MyLinearLayout>(R.id.mLlZzLayout).gone()
            requireView().findViewById<MyLinearLayout>(R.id.mLlZzLayoutMode2).visible()

            mEightPlateBean?.cszz?.forEach {
                selfSit.add(it)
            }

            if (requireView().findViewById<MyLinearLayout>(R.id.mLlZzLayoutAddMode2).childCount > 0) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlZzLayoutAddMode2)
                    .removeAllViews()
            }

            selfSit.forEachIndexed { index, s ->
                val inflate = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val tv = inflate.findViewById<MyTextView>(R.id.mTvText)
                val mDivider = inflate.findViewById<View>(R.id.mDivider)
                mDivider.visible()
                mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                tv.setTextColor(Color.parseColor("#333333"))
                tv.text = s
                //添加view
                requireView().findViewById<MyLinearLayout>(R.id.mLlZzLayoutAddMode2)
                    .addView(inflate)
                val itemLayoutParams = LinearLayout.LayoutParams(inflate.layoutParams)
                itemLayoutParams.width = (getScreenWidth() * 3f / 14).toInt()
                itemLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                inflate.layoutParams = itemLayoutParams
            }

            if (showTab1) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlZzLayoutMode2).visible()
            } else {
                requireView().findViewById<MyLinearLayout>(R.id.mLlZzLayoutMode2).gone()
            }
        }

        /*空亡*/
        val EmptyPaperList: MutableList<String?> = mutableListOf()
        if (mPlateModeIsThree) {
            requireView().findViewById<MyLinearLayout>(R.id.mLlKwLayout).visible()
            requireView().findViewById<MyLinearLayout>(R.id.mLlKwLayoutMode2).gone()
            EmptyPaperList.add("空亡")
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                EmptyPaperList.add(mEightPlateBean?.dayunTwo?.nownlmxkong)          //流月空亡
            }

            EmptyPaperList.add(mEightPlateBean?.dayunTwo?.nownlyxkong)           //流年空亡
            EmptyPaperList.add(mEightPlateBean?.dayunTwo?.nowdyxkong)            //岁运空亡
            mEightPlateBean?.xkongARR?.forEach {
                EmptyPaperList.add(it)
            }

            if (requireView().findViewById<MyLinearLayout>(R.id.mLlKwLayout).childCount > 0) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlKwLayout).removeAllViews()
            }

            EmptyPaperList.forEachIndexed { index, s ->
                val inflate = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val tv = inflate.findViewById<MyTextView>(R.id.mTvText)
                val mDivider = inflate.findViewById<View>(R.id.mDivider)
                if (index == 0) {
                    mDivider.gone()
                    tv.setTextColor(Color.parseColor("#969696"))
                } else {
                    mDivider.visible()
                    if (monthId == -1 && index == 3) {
                        mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    } else if (monthId != -1 && index == 4) {
                        mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    } else {
                        mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                    }
                    tv.setTextColor(Color.parseColor("#333333"))
                }
                tv.text = s
                //添加view
                requireView().findViewById<MyLinearLayout>(R.id.mLlKwLayout).addView(inflate)
                val itemLayoutParams = LinearLayout.LayoutParams(inflate.layoutParams)
                itemLayoutParams.width = (getScreenWidth() / EmptyPaperList.size)
                itemLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                inflate.layoutParams = itemLayoutParams
            }
        } else {
            requireView().findViewById<MyLinearLayout>(R.id.mLlKwLayout).gone()
            requireView().findViewById<MyLinearLayout>(R.id.mLlKwLayoutMode2).visible()

            mEightPlateBean?.xkongARR?.forEach {
                EmptyPaperList.add(it)
            }

            if (requireView().findViewById<MyLinearLayout>(R.id.mLlKwLayoutAddMode2).childCount > 0) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlKwLayoutAddMode2)
                    .removeAllViews()
            }

            EmptyPaperList.forEachIndexed { index, s ->
                val inflate = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val tv = inflate.findViewById<MyTextView>(R.id.mTvText)
                val mDivider = inflate.findViewById<View>(R.id.mDivider)
                mDivider.visible()
                mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                tv.setTextColor(Color.parseColor("#333333"))
                tv.text = s
                //添加view
                requireView().findViewById<MyLinearLayout>(R.id.mLlKwLayoutAddMode2)
                    .addView(inflate)
                val itemLayoutParams = LinearLayout.LayoutParams(inflate.layoutParams)
                itemLayoutParams.width = (getScreenWidth() * 3f / 14).toInt()
                itemLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                inflate.layoutParams = itemLayoutParams
            }
        }


        /*纳音*/
        val nayinList: MutableList<String?> = mutableListOf()
        if (mPlateModeIsThree) {
            requireView().findViewById<MyLinearLayout>(R.id.mLlNyLayout).visible()
            requireView().findViewById<MyLinearLayout>(R.id.mLlNyLayoutMode2).gone()
            nayinList.add("纳音")       //显示
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                nayinList.add(mEightPlateBean?.dayunTwo?.nownlmnayin)          //流月纳音
            }
            nayinList.add(mEightPlateBean?.dayunTwo?.nownlynayin)           //流年纳音
            nayinList.add(mEightPlateBean?.dayunTwo?.nowdynayin)            //岁运纳音
            mEightPlateBean?.nayin?.forEach {
                nayinList.add(it)
            }
            if (requireView().findViewById<MyLinearLayout>(R.id.mLlNyLayout).childCount > 0) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlNyLayout).removeAllViews()
            }

            nayinList.forEachIndexed { index, s ->
                val inflate = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val tv = inflate.findViewById<MyTextView>(R.id.mTvText)
                val mDivider = inflate.findViewById<View>(R.id.mDivider)
                val ivCangGan = inflate.findViewById<View>(R.id.ivCangGan)
                // The header cell only shows its text. Value cells are coloured by endTextAllColor
                // and, when canClick is true, get a colour marker whose colour comes from the same
                // helper.
                if (index == 0) {
                    mDivider.gone()
                    ivCangGan.gone()
                    tv.text = s
                    tv.setTextColor(Color.parseColor("#969696"))
                } else {
                    mDivider.visible()
                    if (monthId == -1 && index == 3) {
                        mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    } else if (monthId != -1 && index == 4) {
                        mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    } else {
                        mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                    }
                    tv.endTextAllColor(s)
                    //可点击时显示五行颜色标记
                    if (this.canClick) {
                        ivCangGan.visible()
                        ivCangGan.setBackgroundColor(Color.parseColor(endTextAllColor(s)))
                    } else {
                        ivCangGan.gone()
                    }
                }
                // Taps on value cells open YongShenShowDialog with the cell text and the pillars;
                // a tap on the header does nothing.
                inflate.singleClickListener {
                    if (index != 0) {
                        YongShenShowDialog.newInstance(s, sizhuStr)
                            .showNow(mActivity?.supportFragmentManager!!, "")
                    }
                }
                //添加view
                requireView().findViewById<MyLinearLayout>(R.id.mLlNyLayout).addView(inflate)
                val itemLayoutParams = LinearLayout.LayoutParams(inflate.layoutParams)
                itemLayoutParams.width = (getScreenWidth() / nayinList.size)
                itemLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                inflate.layoutParams = itemLayoutParams
            }
        } else {
            requireView().findViewById<MyLinearLayout>(R.id.mLlNyLayout).gone()
            requireView().findViewById<MyLinearLayout>(R.id.mLlNyLayoutMode2).visible()

            mEightPlateBean?.nayin?.forEach {
                nayinList.add(it)
            }

            if (requireView().findViewById<MyLinearLayout>(R.id.mLlNyLayoutAddMode2).childCount > 0) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlNyLayoutAddMode2).removeAllViews()
            }

            nayinList.forEachIndexed { index, s ->
                val inflate = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val tv = inflate.findViewById<MyTextView>(R.id.mTvText)
                val mDivider = inflate.findViewById<View>(R.id.mDivider)
                val ivCangGan = inflate.findViewById<View>(R.id.ivCangGan)
                mDivider.visible()
                mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                tv.endTextAllColor(s)
                //可点击时显示五行颜色标记
                if (this.canClick) {
                    ivCangGan.visible()
                    ivCangGan.setBackgroundColor(Color.parseColor(endTextAllColor(s)))
                } else {
                    ivCangGan.gone()
                }
                inflate.singleClickListener {
                    // In mode 2 every cell holds a value, so every cell opens the dialog.
                    YongShenShowDialog.newInstance(s, sizhuStr)
                        .showNow(mActivity?.supportFragmentManager!!, "")
                }
                //添加view
                requireView().findViewById<MyLinearLayout>(R.id.mLlNyLayoutAddMode2)
                    .addView(inflate)
                val itemLayoutParams = LinearLayout.LayoutParams(inflate.layoutParams)
                itemLayoutParams.width = (getScreenWidth() * 3f / 14).toInt()
                itemLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                inflate.layoutParams = itemLayoutParams
            }
        }


        /*设置分割线*/
        if (!yizhuSet && !gongweiSet && !yxageSet && !suiyunblSet) {
            // The divider lines appear only when at least one optional row is enabled and showTab1
            // is true.
            requireView().findViewById<View>(R.id.mViewDividerLine).gone()
            requireView().findViewById<View>(R.id.mViewDividerLine1).gone()
            requireView().findViewById<View>(R.id.mViewDividerLine2).gone()
        } else {
            if (showTab1) {
                requireView().findViewById<View>(R.id.mViewDividerLine).visible()
                requireView().findViewById<View>(R.id.mViewDividerLine1).visible()
                requireView().findViewById<View>(R.id.mViewDividerLine2).visible()
            } else {
                requireView().findViewById<View>(R.id.mViewDividerLine).gone()
                requireView().findViewById<View>(R.id.mViewDividerLine1).gone()
                requireView().findViewById<View>(R.id.mViewDividerLine2).gone()
            }
        }


        /*亦主*/
        if (yizhuSet) {
            // Each pillar cell shows the full two-character pillar and opens its tip with the code
            // Y, M, D or H. The marker under it follows canClick, and showTipLayout itself does
            // nothing when canClick is false.
            requireView().findViewById<MyLinearLayout>(R.id.mLlYiZhuLayout).visible()
            requireView().findViewById<MyTextView>(R.id.mTvYzText1).text =
                "${mEightPlateBean?.ygz}"
            requireView().findViewById<View>(R.id.mViewYzText1).visibility = if (!this.canClick) {
                View.GONE
            } else {
                View.VISIBLE
            }

            requireView().findViewById<ConstraintLayout>(R.id.mConYz1Layout).singleClickListener {
                showTipLayout("${mEightPlateBean?.ygz}", "Y", sizhuStr)
            }

            requireView().findViewById<MyTextView>(R.id.mTvYzText2).text =
                "${mEightPlateBean?.mgz}"
            requireView().findViewById<View>(R.id.mViewYzText2).visibility = if (!this.canClick) {
                View.GONE
            } else {
                View.VISIBLE
            }
            requireView().findViewById<ConstraintLayout>(R.id.mConYz2Layout).singleClickListener {
                showTipLayout("${mEightPlateBean?.mgz}", "M", sizhuStr)
            }
            requireView().findViewById<MyTextView>(R.id.mTvYzText3).text =
                "${mEightPlateBean?.dgz}"
            requireView().findViewById<View>(R.id.mViewYzText3).visibility = if (!this.canClick) {
                View.GONE
            } else {
                View.VISIBLE
            }
            requireView().findViewById<ConstraintLayout>(R.id.mConYz3Layout).singleClickListener {
                showTipLayout("${mEightPlateBean?.dgz}", "D", sizhuStr)
            }
            requireView().findViewById<MyTextView>(R.id.mTvYzText4).text =
                "${mEightPlateBean?.hgz}"
            requireView().findViewById<View>(R.id.mViewYzText4).visibility = if (!this.canClick) {
                View.GONE
            } else {
                View.VISIBLE
            }
            requireView().findViewById<ConstraintLayout>(R.id.mConYz4Layout).singleClickListener {
                showTipLayout("${mEightPlateBean?.hgz}", "H", sizhuStr)
            }

            // Compact mode hides the section after it has been filled, so the data is ready when
            // showTab1 turns back on. The next three sections do the same.
            if (!showTab1) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlYiZhuLayout).gone()
            }
        } else {
            requireView().findViewById<MyLinearLayout>(R.id.mLlYiZhuLayout).gone()
        }

        /*设置原局*/
        if (gongweiSet) {
            // Up to four gongwei entries fill rows 1 to 4. An entry such as "a|b" shows a in the
            // first cell and b in the second; an entry without a pipe fills only the first cell
            // and hides the second. Rows beyond the list size keep their earlier text.
            requireView().findViewById<MyLinearLayout>(R.id.mLlYuanJuLayout).visible()
            if (mEightPlateBean?.gongwei.isNullOrEmpty()) {
                //null
            } else {
                val ss = mEightPlateBean?.gongwei?.get(0)
                if (ss != null && ss.contains("|")) {
                    val split = ss.split("|")
                    requireView().findViewById<MyTextView>(R.id.mTvYj11).text = split[0]
                    requireView().findViewById<MyTextView>(R.id.mTvYj12).text = split[1]
                    requireView().findViewById<MyTextView>(R.id.mTvYj12).visible()
                } else {
                    requireView().findViewById<MyTextView>(R.id.mTvYj11).text = ss
                    requireView().findViewById<MyTextView>(R.id.mTvYj12).gone()
                }
                if (mEightPlateBean?.gongwei?.size!! > 1) {
                    val ss = mEightPlateBean?.gongwei?.get(1)
                    if (ss != null && ss.contains("|")) {
                        val split = ss.split("|")
                        requireView().findViewById<MyTextView>(R.id.mTvYj21).text = split[0]
                        requireView().findViewById<MyTextView>(R.id.mTvYj22).text = split[1]
                        requireView().findViewById<MyTextView>(R.id.mTvYj22).visible()
                    } else {
                        requireView().findViewById<MyTextView>(R.id.mTvYj21).text = ss
                        requireView().findViewById<MyTextView>(R.id.mTvYj22).gone()
                    }
                }
                if (mEightPlateBean?.gongwei?.size!! > 2) {
                    val ss = mEightPlateBean?.gongwei?.get(2)
                    if (ss != null && ss.contains("|")) {
                        val split = ss.split("|")
                        requireView().findViewById<MyTextView>(R.id.mTvYj31).text = split[0]
                        requireView().findViewById<MyTextView>(R.id.mTvYj32).text = split[1]
                        requireView().findViewById<MyTextView>(R.id.mTvYj32).visible()
                    } else {
                        requireView().findViewById<MyTextView>(R.id.mTvYj31).text = ss
                        requireView().findViewById<MyTextView>(R.id.mTvYj32).gone()
                    }
                }
                if (mEightPlateBean?.gongwei?.size!! > 3) {
                    val ss = mEightPlateBean?.gongwei?.get(3)
                    if (ss != null && ss.contains("|")) {
                        val split = ss.split("|")
                        requireView().findViewById<MyTextView>(R.id.mTvYj41).text = split[0]
                        requireView().findViewById<MyTextView>(R.id.mTvYj42).text = split[1]
                        requireView().findViewById<MyTextView>(R.id.mTvYj42).visible()
                    } else {
                        requireView().findViewById<MyTextView>(R.id.mTvYj41).text = ss
                        requireView().findViewById<MyTextView>(R.id.mTvYj42).gone()
                    }
                }
            }
            if (!showTab1) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlYuanJuLayout).gone()
            }
        } else {
            requireView().findViewById<MyLinearLayout>(R.id.mLlYuanJuLayout).gone()
        }

        /*设置运限*/
        if (yxageSet) {
            requireView().findViewById<MyLinearLayout>(R.id.mLlYunXianLayout).visible()
            // A non-empty yxage list is read at indexes 0 to 3.
            if (!mEightPlateBean?.yxage.isNullOrEmpty()) {
                val yxage = mEightPlateBean?.yxage
                requireView().findViewById<MyTextView>(R.id.mTvYxAge1).text = yxage?.get(0)
                requireView().findViewById<MyTextView>(R.id.mTvYxAge2).text = yxage?.get(1)
                requireView().findViewById<MyTextView>(R.id.mTvYxAge3).text = yxage?.get(2)
                requireView().findViewById<MyTextView>(R.id.mTvYxAge4).text = yxage?.get(3)
            }
            if (!showTab1) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlYunXianLayout).gone()
            }
        } else {
            requireView().findViewById<MyLinearLayout>(R.id.mLlYunXianLayout).gone()
        }

        /*设置岁运表*/
        if (suiyunblSet) {
            // Shows up to four suiyunbl entries, each with 年 appended. Slots without an entry
            // become INVISIBLE, so the row keeps its width.
            requireView().findViewById<MyLinearLayout>(R.id.mLlSuiYunLayout).visible()
            if (mEightPlateBean?.dayunTwo?.suiyunbl.isNullOrEmpty()) {
                //空隐藏
                requireView().findViewById<MyLinearLayout>(R.id.mLlSyblText1).inVisible()
                requireView().findViewById<MyLinearLayout>(R.id.mLlSyblText2).inVisible()
                requireView().findViewById<MyLinearLayout>(R.id.mLlSyblText3).inVisible()
                requireView().findViewById<MyLinearLayout>(R.id.mLlSyblText4).inVisible()
            } else {
                mEightPlateBean?.dayunTwo?.suiyunbl?.let { suiyunbl ->
                    requireView().findViewById<MyLinearLayout>(R.id.mLlSyblText1).visible()
                    requireView().findViewById<MyTextView>(R.id.mTvSyblText1).text =
                        suiyunbl[0] + "年"
                    if (suiyunbl.size > 1) {
                        requireView().findViewById<MyLinearLayout>(R.id.mLlSyblText2).visible()
                        requireView().findViewById<MyTextView>(R.id.mTvSyblText2).text =
                            suiyunbl[1] + "年"
                        if (suiyunbl.size > 2) {
                            requireView().findViewById<MyLinearLayout>(R.id.mLlSyblText3).visible()
                            requireView().findViewById<MyTextView>(R.id.mTvSyblText3).text =
                                suiyunbl[2] + "年"

                            if (suiyunbl.size > 3) {
                                requireView().findViewById<MyLinearLayout>(R.id.mLlSyblText4).visible()
                                requireView().findViewById<MyTextView>(R.id.mTvSyblText4).text =
                                    suiyunbl[3] + "年"
                            } else {
                                requireView().findViewById<MyLinearLayout>(R.id.mLlSyblText4).inVisible()
                            }

                        } else {
                            requireView().findViewById<MyLinearLayout>(R.id.mLlSyblText3).inVisible()
                            requireView().findViewById<MyLinearLayout>(R.id.mLlSyblText4).inVisible()
                        }
                    } else {
                        requireView().findViewById<MyLinearLayout>(R.id.mLlSyblText2).inVisible()
                        requireView().findViewById<MyLinearLayout>(R.id.mLlSyblText3).inVisible()
                        requireView().findViewById<MyLinearLayout>(R.id.mLlSyblText4).inVisible()
                    }
                }
            }
            if (!showTab1) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlSuiYunLayout).gone()
            }
        } else {
            requireView().findViewById<MyLinearLayout>(R.id.mLlSuiYunLayout).gone()
        }


        // Filled only while empty, so these texts keep their first values across renders until a
        // day or hour shift clears them.
        if (TextUtils.isEmpty(mQYMerry)) mQYMerry =
            "婚姻：${mEightPlateBean?.marryCode}"              //婚姻
        if (TextUtils.isEmpty(mQYMoney)) mQYMoney =
            "财富：${mEightPlateBean?.moneyCode}"                      //财富类型
        requireView().findViewById<MyTextView>(R.id.mTvQYHy)?.text = mQYMerry              //婚姻
        requireView().findViewById<MyTextView>(R.id.mTvQYCf)?.text =
            mQYMoney                             //财富类型
        requireView().findViewById<MyTextView>(R.id.mTvQYTime)?.text =
            "起运：${mEightPlateBean?.qysj}"                               //起运时间
        requireView().findViewById<MyTextView>(R.id.mTvJYTime)?.text =
            "交运：${mEightPlateBean?.zysj} 交大运"
        requireView().findViewById<MyTextView>(R.id.mTvQYAge)?.text =
            "${mEightPlateBean?.dayunTwo?.nianling}虚岁"                            //年龄
        requireView().findViewById<MyTextView>(R.id.mTvQY2)?.textAndColor(mEightPlateBean?.dayunTwo?.siling)

    }

    /*收缩和展开*/
    private fun titleClickListener(titleView: MyLinearLayout, ivCangGan: ImageView) {
        // Flips the canggan flag, mirrors it on the arrow's selected state and stores it under
        // "cangGanScroll", so showPlate restores it on the next render.
        titleView.setOnClickListener {
            cangGanScroll = !cangGanScroll
            ivCangGan.isSelected = cangGanScroll
            SPUtils.getInstance().put("cangGanScroll", cangGanScroll)
            setCangGanScroll()
        }
    }

    /**
     * Builds the fortune timelines: the decade bar, the year row, the grid of years for all
     * decades, and either the month row or the day area. It reads the selection fields and also
     * writes luckyId, yearId, yearIdStr and the bean's tp and yly back, so the next request
     * matches what is highlighted.
     */
    private fun showBottomPlateLayout() {
        // showmode "2" sets luckyId to -1, which also hides the whole year area further down.
        // Otherwise the current decade index nowdyxu is used, and a non-numeric value throws.
        if (TextUtils.equals("2", mEightPlateBean?.showmode)) {
            luckyId = -1
        } else {
            luckyId = mEightPlateBean?.dayunTwo?.nowdyxu?.toInt() ?: 0
        }
        mPlatePostBean?.tp = luckyId
// 小运还是大运
        view!!.findViewById<MyTextView>(R.id.mTvNz)?.text = if (luckyId == 0) "小运" else "大运"

        val lyKeyList = arrayListOf<String>()
        val lyValueList = arrayListOf<LYItemBean>()
        val showLnYearValueList = arrayListOf<LYItemBean>()
        val showLnYearStrList = arrayListOf<String>()

// 小运 流年
        mEightPlateBean?.xiaoyun?.ly?.sortReturnKey()?.let {
            lyKeyList.addAll(it)
            showLnYearStrList.addAll(it)
        }
        // Values are paired with xiaoyun.xy by position, so entry i gets xy[i] as its xygz, which
        // year item i shows as its bottom label.
        mEightPlateBean?.xiaoyun?.ly?.sortReturnValue()
            ?.let {
                it.forEachIndexed { index, lyItem ->
                    lyItem?.xygz = mEightPlateBean?.xiaoyun?.xy?.get(index)
                }
                lyValueList.addAll(it)
                showLnYearValueList.addAll(it)
            }

        // The display lists are cleared and refilled. luckyId 0 or -1 uses the xiaoyun years; a
        // higher luckyId uses the years of that decade, looked up by its string key in
        // dayunTwo.ly.
        showLnYearValueList.clear()
        showLnYearStrList.clear()

// 小运
        if (luckyId <= 0) {
            showLnYearStrList.addAll(lyKeyList)
            showLnYearValueList.addAll(lyValueList)
        } else {
            mEightPlateBean?.dayunTwo?.ly?.get(luckyId.toString())?.let {
                it.sortReturnKey()?.let { keyList ->
                    showLnYearStrList.addAll(keyList)
                }
                it.sortReturnValue()?.let { valueList ->
                    showLnYearValueList.addAll(valueList)
                }
            }
        }

        // The year equal to nownlyear becomes selected. Its index and key are stored, the fortune
        // tab is redrawn for that year, and the key is written to yly for the next request. When
        // no year matches, yearId keeps its previous value.
        showLnYearStrList.forEachIndexed { index, str ->
            if (TextUtils.equals(str, mEightPlateBean?.dayunTwo?.nownlyear)) {
                yearId = index
                yearIdStr = str
                switchGuaYunIndex(currentGyIndex)
                mPlatePostBean?.yly = str
            }
        }


        val showLNList = arrayListOf<LNListBean>()

        val xyLnList = LNListBean()

        // The first grid column spans the xiaoyun years, which requires at least one xiaoyun year.
        xyLnList.startYear = lyKeyList[0]
        xyLnList.endYear = lyKeyList[lyKeyList.size - 1]

        val lNItemBeanList = arrayListOf<LNItemBean>()
        lyValueList.forEachIndexed { index, lyItemBean ->
            lNItemBeanList.add(LNItemBean(index, lyItemBean?.gz ?: "", false))
        }
        xyLnList.list = lNItemBeanList

        showLNList.add(xyLnList)


        //大运
        val mainValueList = arrayListOf<List<LYItemBean>>()

        // Decades are taken in sorted key order, so grid column k (counted from 1) is the k-th
        // decade.
        val dayunLy = mEightPlateBean?.dayunTwo?.ly
        dayunLy?.sortReturnAnyKey()
            ?.forEach { ly ->
                dayunLy[ly]?.let {
                    mainValueList.add(it.sortReturnValue())
                }
            }


        //大运 流年
        mainValueList.forEachIndexed { index, list ->
            val lnList = LNListBean()
            // A decade runs from its qy start to start + 9, ten years inclusive: a qy of "30" ends
            // at "39". A non-numeric start is read as 0 and ends at 9.
            lnList.startYear = mEightPlateBean?.dayunTwo?.qy?.get(index)
            lnList.endYear =
                ((mEightPlateBean?.dayunTwo?.qy?.get(index)?.toInt() ?: 0) + 9).toString()
            val lnItemBeanList = arrayListOf<LNItemBean>()
            list.forEachIndexed { index2, lyItemBean ->
                lnItemBeanList.add(LNItemBean(index2, lyItemBean?.gz ?: "", false))
            }

            lnList.list = lnItemBeanList
            showLNList.add(lnList)
        }

        // Checks the selected year in the grid: column luckyId, where 0 is the xiaoyun column, and
        // row yearId.
        if (luckyId != -1 && yearId != -1) {
            showLNList[luckyId].list?.get(yearId)?.isCheck = true
        }

        val mLYMList = ArrayList<DaYanItemBean>()

        // Age text for item 0. A qynianling of 2 or less, or one that does not parse and so reads
        // as 1, gives 1岁. Otherwise the span ends one year before the first decade begins, so 6
        // gives 1-5岁.
        val firstAge = if ((mEightPlateBean?.dayunTwo?.qynianling?.toIntOrNull() ?: 1) <= 2) {
            "1岁"
        } else {
            "1-${(mEightPlateBean?.dayunTwo?.qynianling?.toIntOrNull() ?: 1) - 1}岁"
        }
        // Item 0 is the xiaoyun entry, which starts at the first xiaoyun year. Items from 1 on
        // follow dayunTwo.qy and take sc, dy, ss and cs at the same index.
        mLYMList.add(
            DaYanItemBean(
                0,
                lyKeyList[0],
                firstAge,
                "",
                "",
                ""
            )
        )
        mEightPlateBean?.dayunTwo?.qy?.forEachIndexed { index, year ->

            mLYMList.add(
                DaYanItemBean(
                    index + 1,
                    year,
                    "${mEightPlateBean?.dayunTwo?.sc?.get(index)}岁",
                    mEightPlateBean?.dayunTwo?.dy?.get(index).toString(),
                    mEightPlateBean?.dayunTwo?.ss?.get(index).toString(),
                    mEightPlateBean?.dayunTwo?.cs?.get(index).toString()
                )
            )
        }

        if (view!!.findViewById<MyLinearLayout>(R.id.mLlDaYunLayout).childCount > 0) {
            view!!.findViewById<MyLinearLayout>(R.id.mLlDaYunLayout).removeAllViews()
        }


        // The height grows by 13dp for each relation line requested: a dy_gzgx_show of 0 (or any
        // unknown value) gives 70dp, 1 gives 83dp and 2 gives 96dp.
        val height = when (mEightPlateBean?.dayunTwo?.dy_gzgx_show) {
            "0" -> {70.dp}
            "1" -> 83.dp
            "2" -> 96.dp
            else -> 70.dp
        }
        view!!.findViewById<MyFrameLayout>(R.id.mFlDyAllLayout).layoutParams =
            view!!.findViewById<MyFrameLayout>(R.id.mFlDyAllLayout).layoutParams.also {
                it.height = height
            }

        //显示大运
        mLYMList.forEachIndexed { index, dayunItem ->
            val dayunITemView =
                LayoutInflater.from(context).inflate(R.layout.item_plate_dy, null, false)
            val mTvGZGX1 = dayunITemView.findViewById<MyTextView>(R.id.mTvGZGX1)
            val mTvGZGX2 = dayunITemView.findViewById<MyTextView>(R.id.mTvGZGX2)
            val mTvDyYear = dayunITemView.findViewById<MyTextView>(R.id.mTvDyYear)
            val mTvDyAge = dayunITemView.findViewById<MyTextView>(R.id.mTvDyAge)
            val mTvDy1 = dayunITemView.findViewById<MyTextView>(R.id.mTvDy1)
            val mTvDy2 = dayunITemView.findViewById<MyTextView>(R.id.mTvDy2)
            val mLlDy1 = dayunITemView.findViewById<MyLinearLayout>(R.id.mLlDy1)
            val mLlDy2 = dayunITemView.findViewById<MyLinearLayout>(R.id.mLlDy2)
            val mTvXy3 = dayunITemView.findViewById<MyTextView>(R.id.mTvXy3)
            val mTvXy4 = dayunITemView.findViewById<MyTextView>(R.id.mTvXy4)
            val mTvXy5 = dayunITemView.findViewById<MyTextView>(R.id.mTvXy5)

            view!!.findViewById<MyLinearLayout>(R.id.mLlDaYunLayout).addView(dayunITemView)
            dayunITemView.layoutParams = LinearLayout.LayoutParams(dayunITemView.layoutParams).apply {
                // Items share the screen width minus 37dp. On a 1080 px screen at density 3, 37dp
                // is 111 px, so nine items get (1080 - 111) / 9 = 107 px each.
                width = (this@ChatEightCharItemFragment.getScreenWidth() - 37.dp) / mLYMList.size
                this.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }


            // Item 0 shows mTypeLayout1 and hides mTypeLayout2 and the type label; every other
            // item does the reverse. The numbers are View visibilities: 0 is VISIBLE and 8 is
            // GONE.
            val typeLayout1Ext = if (index == 0) Success(0) else OtherWise
            dayunITemView.findViewById<MyLinearLayout>(R.id.mTypeLayout1).visibility =
                when (typeLayout1Ext) {
                    is Success -> typeLayout1Ext.data
                    OtherWise -> 8
                }

            val typeLayout2Ext = if (index == 0) Success(8) else OtherWise
            dayunITemView.findViewById<MyLinearLayout>(R.id.mTypeLayout2).visibility =
                when (typeLayout2Ext) {
                    is Success -> typeLayout2Ext.data
                    OtherWise -> 0
                }

            val dyTypeExt = if (index == 0) Success(8) else OtherWise
            dayunITemView.findViewById<MyTextView>(R.id.mTvDyType).visibility =
                when (dyTypeExt) {
                    is Success -> dyTypeExt.data
                    OtherWise -> 0
                }

            mTvDyYear?.text = dayunItem.year

            mTvDyAge?.text = dayunItem.age
            // leftStr and rightStr are split into their first two characters, so each needs at
            // least two. dygzgx is read at index - 1 because item 0 has no decade entry.
            if (index > 0) {
                mTvDy1.text = dayunItem.leftStr.substring(0, 1)
                mTvDy2.text = dayunItem.leftStr.substring(1, 2)
                mTvXy3.text = dayunItem.rightStr.substring(0, 1)
                mTvXy4.text = dayunItem.rightStr.substring(1, 2)
                mTvXy5.text = dayunItem.botStr
                val gzgx = mEightPlateBean?.dayunTwo?.dygzgx?.get(index - 1)
                // Relation badges. Each gzgx entry is a pair: element 1 is the text, and element 0
                // picks the colour, red for "C" and green for anything else. A show value of "2"
                // allows two badges, "1" one, and any other value none. Empty slots are INVISIBLE,
                // so items keep the height set above.
                if (TextUtils.equals(
                        "2", mEightPlateBean?.dayunTwo?.dy_gzgx_show
                    )
                ) {
                    if (gzgx.isNullOrEmpty()) {
                        mTvGZGX1.inVisible()
                        mTvGZGX2.inVisible()
                    } else if (gzgx.size > 0) {
                        val first = gzgx[0]
                        if (!TextUtils.isEmpty(first?.get(1))) {
                            mTvGZGX1.visible()
                            mTvGZGX1.text = first?.get(1)
                            if (TextUtils.equals("C", first?.get(0))) {
                                mTvGZGX1.setBackgroundColor(Color.parseColor("#FF0000"))
                            } else {
                                mTvGZGX1.setBackgroundColor(Color.parseColor("#008000"))
                            }
                        } else {
                            mTvGZGX1.inVisible()
                        }

                        if (gzgx.size > 1) {
                            mTvGZGX2.visible()
                            val second = gzgx[1]
                            mTvGZGX2.text = second?.get(1)

                            if (TextUtils.equals("C", second?.get(0))) {
                                mTvGZGX2.setBackgroundColor(Color.parseColor("#FF0000"))
                            } else {
                                mTvGZGX2.setBackgroundColor(Color.parseColor("#008000"))
                            }
                        } else {
                            mTvGZGX2.inVisible()
                        }
                    } else {
                        mTvGZGX1.inVisible()
                        mTvGZGX2.inVisible()
                    }
                } else if (TextUtils.equals("1", mEightPlateBean?.dayunTwo?.dy_gzgx_show)) {
                    mTvGZGX2.gone()
                    if (gzgx.isNullOrEmpty()) {
                        mTvGZGX1.inVisible()
                    } else if (gzgx.size > 0) {
                        val first = gzgx[0]
                        if (!TextUtils.isEmpty(first?.get(1))) {
                            mTvGZGX1.visible()
                            mTvGZGX1.text = first?.get(1)
                            if (TextUtils.equals("C", first?.get(0))) {
                                mTvGZGX1.setBackgroundColor(Color.parseColor("#FF0000"))
                            } else {
                                mTvGZGX1.setBackgroundColor(Color.parseColor("#008000"))
                            }
                        } else {
                            mTvGZGX1.inVisible()
                        }
                    } else {
                        mTvGZGX1.inVisible()
                    }
                } else {
                    mTvGZGX1.gone()
                    mTvGZGX2.gone()
                }

            } else {
                // Item 0 keeps the same badge slots as the other items, left empty, so all the
                // columns line up.
                if (TextUtils.equals("2", mEightPlateBean?.dayunTwo?.dy_gzgx_show)) {
                    mTvGZGX1.inVisible()
                    mTvGZGX2.inVisible()
                } else if (TextUtils.equals("1", mEightPlateBean?.dayunTwo?.dy_gzgx_show)) {
                    mTvGZGX1.inVisible()
                    mTvGZGX2.gone()
                } else {
                    mTvGZGX1.gone()
                    mTvGZGX2.gone()
                }
            }


            // The item at luckyId is selected and bold; with luckyId -1 no item is.
            if (index == luckyId) {
                dayunITemView.isSelected = true
                mTvDy1.paint.typeface = Typeface.DEFAULT_BOLD
                mTvDy2.paint.typeface = Typeface.DEFAULT_BOLD
            } else {
                dayunITemView.isSelected = false
                mTvDy1.paint.typeface = Typeface.DEFAULT
                mTvDy2.paint.typeface = Typeface.DEFAULT
            }

            dayunITemView.setOnClickListener(
                DayunClickListener(
                    index,
                    dayunITemView,
                    mTvDy1,
                    mTvDy2,
                    this,
                    mLYMList,
                    showLNList
                )
            )
        }

        // The year, month and day areas exist only when showmode is not "2"; the else branch at
        // the end hides all of them.
        if (!TextUtils.equals("2", mEightPlateBean?.showmode)) {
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

            // Each year item shows the year key at the same index in showLnYearStrList. gz and sh
            // are split into their two characters, and xygz, which is set only on xiaoyun years,
            // goes to the type label.
            showLnYearValueList.forEachIndexed { index, lnItem ->
                val lnITemView =
                    LayoutInflater.from(context).inflate(R.layout.item_plate_ln, null, false)

                val mTvLnYear = lnITemView.findViewById<MyTextView>(R.id.mTvLnYear)
                val mTvGZGX1 = lnITemView.findViewById<MyTextView>(R.id.mTvGZGX1)
                val mTvGZGX2 = lnITemView.findViewById<MyTextView>(R.id.mTvGZGX2)
                val mTvLn1 = lnITemView.findViewById<MyTextView>(R.id.mTvLn1)
                val mTvLn2 = lnITemView.findViewById<MyTextView>(R.id.mTvLn2)
                val mTvLn3 = lnITemView.findViewById<MyTextView>(R.id.mTvLn3)
                val mTvLn4 = lnITemView.findViewById<MyTextView>(R.id.mTvLn4)
                val mTvLn5 = lnITemView.findViewById<MyTextView>(R.id.mTvLnType)
                view!!.findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout).addView(lnITemView)

                mTvLnYear.text = showLnYearStrList[index]

                mTvLn1.text = lnItem?.gz?.firstChar()
                mTvLn2.text = lnItem?.gz?.secondChar()
                mTvLn3.text = lnItem?.sh?.firstChar()
                mTvLn4.text = lnItem?.sh?.secondChar()
                mTvLn5.text = lnItem?.xygz

                lnITemView.layoutParams = LinearLayout.LayoutParams(lnITemView.layoutParams).apply {
                    // Year items use a fixed tenth of (screen - 38dp), so ten years fill the row.
                    width = (this@ChatEightCharItemFragment.getScreenWidth() - 38.dp) / 10
                    this.height = ViewGroup.LayoutParams.MATCH_PARENT
                }

                // The selected year is shown bold.
                if (yearId == index) {
                    lnITemView.isSelected = true
                    mTvLn1.paint.typeface = Typeface.DEFAULT_BOLD
                    mTvLn2.paint.typeface = Typeface.DEFAULT_BOLD
                } else {
                    lnITemView.isSelected = false
                    mTvLn1.paint.typeface = Typeface.DEFAULT
                    mTvLn2.paint.typeface = Typeface.DEFAULT
                }

                // Same badge rules as the decade bar, driven by ly_gzgx_show.
                val gzgx = lnItem?.gzgx
                if (TextUtils.equals(
                        "2", mEightPlateBean?.dayunTwo?.ly_gzgx_show
                    )
                ) {
                    if (gzgx.isNullOrEmpty()) {
                        mTvGZGX1.inVisible()
                        mTvGZGX2.inVisible()
                    } else if (gzgx.size > 0) {
                        val first = gzgx[0]
                        if (!TextUtils.isEmpty(first?.get(1))) {
                            mTvGZGX1.visible()
                            mTvGZGX1.text = first?.get(1)
                            if (TextUtils.equals("C", first?.get(0))) {
                                mTvGZGX1.setBackgroundColor(Color.parseColor("#FF0000"))
                            } else {
                                mTvGZGX1.setBackgroundColor(Color.parseColor("#008000"))
                            }
                        } else {
                            mTvGZGX1.inVisible()
                        }

                        if (gzgx.size > 1) {
                            mTvGZGX2.visible()
                            val second = gzgx[1]
                            mTvGZGX2.text = second?.get(1)

                            if (TextUtils.equals("C", second?.get(0))) {
                                mTvGZGX2.setBackgroundColor(Color.parseColor("#FF0000"))
                            } else {
                                mTvGZGX2.setBackgroundColor(Color.parseColor("#008000"))
                            }
                        } else {
                            mTvGZGX2.inVisible()
                        }
                    } else {
                        mTvGZGX1.inVisible()
                        mTvGZGX2.inVisible()
                    }
                } else if (TextUtils.equals("1", mEightPlateBean?.dayunTwo?.ly_gzgx_show)) {
                    mTvGZGX2.gone()
                    if (gzgx.isNullOrEmpty()) {
                        mTvGZGX1.inVisible()
                    } else if (gzgx.size > 0) {
                        val first = gzgx[0]
                        if (!TextUtils.isEmpty(first?.get(1))) {
                            mTvGZGX1.visible()
                            mTvGZGX1.text = first?.get(1)
                            if (TextUtils.equals("C", first?.get(0))) {
                                mTvGZGX1.setBackgroundColor(Color.parseColor("#FF0000"))
                            } else {
                                mTvGZGX1.setBackgroundColor(Color.parseColor("#008000"))
                            }
                        } else {
                            mTvGZGX1.inVisible()
                        }
                    } else {
                        mTvGZGX1.inVisible()
                    }
                } else {
                    mTvGZGX1.gone()
                    mTvGZGX2.gone()
                }

                lnITemView.setOnClickListener(
                    LiuYearClickListener(
                        index,
                        lnITemView,
                        mTvLn1,
                        mTvLn2,
                        this,
                        showLnYearStrList
                    )
                )
            }

            if (view!!.findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout2).childCount > 0) {
                view!!.findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout2).removeAllViews()
            }

            // Second year view: one column per entry of showLNList, each a vertical list of that
            // span's years. Each column's click listener receives the column, its index, this
            // fragment and all columns.
            showLNList.forEachIndexed { index, lnList ->
                val lnList2ITemView =
                    LayoutInflater.from(context).inflate(R.layout.item_plate_ln2, null, false)
                val mTvStartYear = lnList2ITemView.findViewById<MyTextView>(R.id.mTvStartYear)
                val mTvEndYear = lnList2ITemView.findViewById<MyTextView>(R.id.mTvEndYear)
                val mRvLnItem = lnList2ITemView.findViewById<RecyclerView>(R.id.mRvLnItem)

                mRvLnItem.layoutManager = LinearLayoutManager(context)
                val lnItemAdapter = LnItemAdapter()
                mRvLnItem.adapter = lnItemAdapter
                lnItemAdapter.setList(lnList.list)
                lnItemAdapter.setLNItemClickListener(
                    LnItemClickListener(
                        lnList,
                        index,
                        this,
                        showLNList
                    )
                )

                view!!.findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout2).addView(lnList2ITemView)

                mTvStartYear.text = lnList.startYear
                mTvEndYear.text = lnList.endYear

                lnList2ITemView.layoutParams = LinearLayout.LayoutParams(lnList2ITemView.layoutParams).apply {
                    // Columns share (screen - 38dp) evenly, so more decades give narrower columns.
                    width = (this@ChatEightCharItemFragment.getScreenWidth() - 38.dp) / showLNList.size
                    this.height = ViewGroup.LayoutParams.MATCH_PARENT
                }


            }


            // 展示流月列表
            if (monthId == -1) {

                // With monthId -1 the month row is drawn from dayunTwo.lm in sorted key order, or
                // hidden when lm is null. The day area is hidden in this branch.
                mEightPlateBean?.dayunTwo?.lm?.let { lm ->
                    view!!.findViewById<MyFrameLayout>(R.id.mFlLiuYueLayout).visible()
                    view!!.findViewById<View>(R.id.mFlLiuYueLayoutLine).visible()
                    var lyList: ArrayList<LYItemBean> = arrayListOf()
                    val lmMap = mEightPlateBean?.dayunTwo?.lm
                    lmMap?.sortReturnAnyKey()?.forEach { it ->
                        val value = lmMap[it]
                        value?.let {
                            lyList.add(value)

                        }
                    }
                    if (view!!.findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout).childCount > 0) {
                        view!!.findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout).removeAllViews()
                    }



                    // The month row height follows lm_gzgx_show with the same 70, 83 and 96dp
                    // steps as the decade bar.
                    val heightLM = when (mEightPlateBean?.dayunTwo?.lm_gzgx_show) {
                        "0" ->70.dp

                        "1" -> 83.dp

                        "2" -> 96.dp

                        else -> 70.dp

                    }
                    view!!.findViewById<MyFrameLayout>(R.id.mFlLiuYueLayout).layoutParams =
                        view!!.findViewById<MyFrameLayout>(R.id.mFlLiuYueLayout).layoutParams.also {
                            it.height = heightLM
                        }

                    lyList.forEachIndexed { index, liuyue ->
                        val liuYueITemView =
                            LayoutInflater.from(context).inflate(R.layout.item_plate_ly, null, false)

                        val mTvGZGX1 = liuYueITemView.findViewById<MyTextView>(R.id.mTvGZGX1)
                        val mTvGZGX2 = liuYueITemView.findViewById<MyTextView>(R.id.mTvGZGX2)
                        val mTvLiuYue1 = liuYueITemView.findViewById<MyTextView>(R.id.mTvLiuYue1)
                        val mTvLy2 = liuYueITemView.findViewById<MyTextView>(R.id.mTvLy2)
                        val mTvLy3 = liuYueITemView.findViewById<MyTextView>(R.id.mTvLy3)
                        val mTvLy4 = liuYueITemView.findViewById<MyTextView>(R.id.mTvLy4)
                        val mTvLy5 = liuYueITemView.findViewById<MyTextView>(R.id.mTvLy5)

                        view!!.findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout).addView(liuYueITemView)


                        mTvLiuYue1.text = liuyue.name
                        mTvLy2.text = liuyue.riqi
                        // gz is split into its first and second characters; a null gz leaves both
                        // cells empty.
                        mTvLy3.text = liuyue.gz?.substring(0, 1)
                        mTvLy4.text = liuyue.gz?.substring(1, 2)
                        mTvLy5.text = liuyue.sh

                        liuYueITemView.layoutParams = LinearLayout.LayoutParams(liuYueITemView.layoutParams).apply {
                            width = (this@ChatEightCharItemFragment.getScreenWidth() - 37.dp) / lyList.size
                        }

                        val gzgx = liuyue.gzgx
                        if (TextUtils.equals("2", mEightPlateBean?.dayunTwo?.lm_gzgx_show)) {
                            if (gzgx.isNullOrEmpty()) {
                                mTvGZGX1.inVisible()
                                mTvGZGX2.inVisible()
                            } else if (gzgx.size > 0) {
                                val first = gzgx[0]
                                if (!TextUtils.isEmpty(first?.get(1))) {
                                    mTvGZGX1.visible()
                                    mTvGZGX1.text = first?.get(1)
                                    if (TextUtils.equals("C", first?.get(0))) {
                                        mTvGZGX1.setBackgroundColor(Color.parseColor("#FF0000"))
                                    } else {
                                        mTvGZGX1.setBackgroundColor(Color.parseColor("#008000"))
                                    }
                                } else {
                                    mTvGZGX1.inVisible()
                                }

                                if (gzgx.size > 1) {
                                    mTvGZGX2.visible()
                                    val second = gzgx[1]
                                    mTvGZGX2.text = second?.get(1)


                                    if (TextUtils.equals("C", second?.get(0))) {
                                        mTvGZGX2.setBackgroundColor(Color.parseColor("#FF0000"))
                                    } else {
                                        mTvGZGX2.setBackgroundColor(Color.parseColor("#008000"))
                                    }
                                } else {
                                    mTvGZGX2.inVisible()
                                }

                            } else {
                                mTvGZGX1.inVisible()
                                mTvGZGX2.inVisible()
                            }
                        } else if (TextUtils.equals("1", mEightPlateBean?.dayunTwo?.lm_gzgx_show)) {
                            mTvGZGX2.gone()
                            if (gzgx.isNullOrEmpty()) {
                                mTvGZGX1.inVisible()
                            } else if (gzgx.size > 0) {
                                val first = gzgx[0]
                                if (!TextUtils.isEmpty(first?.get(1))) {
                                    mTvGZGX1.visible()
                                    mTvGZGX1.text = first?.get(1)
                                    if (TextUtils.equals("C", first?.get(0))) {
                                        mTvGZGX1.setBackgroundColor(Color.parseColor("#FF0000"))
                                    } else {
                                        mTvGZGX1.setBackgroundColor(Color.parseColor("#008000"))
                                    }
                                } else {
                                    mTvGZGX1.inVisible()
                                }
                            } else {
                                mTvGZGX1.inVisible()
                            }
                        } else {
                            mTvGZGX1.gone()
                            mTvGZGX2.gone()
                        }

                        liuYueITemView.setOnClickListener(
                            LiuYueClickListener(
                                index,
                                liuYueITemView,
                                mTvLy3,
                                mTvLy4,
                                this,
                                lyList
                            )
                        )
                    }
                } ?: let {
                    // This branch runs when lm is null and hides the month row together with its
                    // separator.
                    view!!.findViewById<MyFrameLayout>(R.id.mFlLiuYueLayout).gone()
                    view!!.findViewById<View>(R.id.mFlLiuYueLayoutLine).gone()
                }


                view!!.findViewById<View>(R.id.mFlLrView).gone()
                view!!.findViewById<MyFrameLayout>(R.id.mFlLrLayout).gone()
                view!!.findViewById<View>(R.id.mFlLrView1).gone()
                view!!.findViewById<MyLinearLayout>(R.id.mLlLrssLayout).gone()
            } else {
                view!!.findViewById<View>(R.id.mFlLrView).visible()
                view!!.findViewById<MyFrameLayout>(R.id.mFlLrLayout).visible()

                // Day area. With no day selected it lists dayunTwo.ld; with a day selected it
                // shows only the shenshalr summary.
                if (dayId == -1) {
                    view!!.findViewById<View>(R.id.mFlLrView1).gone()
                    view!!.findViewById<MyLinearLayout>(R.id.mLlLrssLayout).gone()
                    mEightPlateBean?.dayunTwo?.ld?.let { ld ->
                        var lyList: ArrayList<LYItemBean> = arrayListOf()
                        val ldMap = mEightPlateBean?.dayunTwo?.ld
                        ldMap?.sortReturnAnyKey()?.forEach { it ->
                            val value = ldMap[it]
                            value?.let {
                                lyList.add(value)
                            }
                        }

                        if (view!!.findViewById<MyLinearLayout>(R.id.mLlLiuRiLayout).childCount > 0) {
                            view!!.findViewById<MyLinearLayout>(R.id.mLlLiuRiLayout).removeAllViews()
                        }


                        // Day rows are 10dp shorter than the other rows: 60, 73 or 86dp depending
                        // on ld_gzgx_show.
                        val heightLRHeight = when (mEightPlateBean?.dayunTwo?.ld_gzgx_show) {
                            "0" -> 60.dp

                            "1" -> 73.dp

                            "2" -> 86.dp

                            else -> 60.dp

                        }
                        view!!.findViewById<MyFrameLayout>(R.id.mFlLrLayout).layoutParams =
                            view!!.findViewById<MyFrameLayout>(R.id.mFlLrLayout).layoutParams.also {
                                it.height = heightLRHeight
                            }

                        lyList.forEachIndexed { index, liriItem ->
                            val liRiITemView =
                                LayoutInflater.from(context).inflate(R.layout.item_plate_ld, null, false)
                            val mTvDyYear2 = liRiITemView.findViewById<MyTextView>(R.id.mTvDyYear)
                            val mTvGZGX1 = liRiITemView.findViewById<MyTextView>(R.id.mTvGZGX1)
                            val mTvGZGX2 = liRiITemView.findViewById<MyTextView>(R.id.mTvGZGX2)
                            val mTvDy1 = liRiITemView.findViewById<MyTextView>(R.id.mTvDy1)
                            val mTvDy2 = liRiITemView.findViewById<MyTextView>(R.id.mTvDy2)
                            val mTvXy3 = liRiITemView.findViewById<MyTextView>(R.id.mTvXy3)
                            val mTvXy4 = liRiITemView.findViewById<MyTextView>(R.id.mTvXy4)

                            view!!.findViewById<MyLinearLayout>(R.id.mLlLiuRiLayout).addView(liRiITemView)

                            mTvDyYear2.text = liriItem.riqi
                            mTvDy1.text = liriItem.gz?.substring(0, 1)
                            mTvDy2.text = liriItem.gz?.substring(1, 2)
                            mTvXy3.text = liriItem.sh?.substring(0, 1)
                            mTvXy4.text = liriItem.sh?.substring(1, 2)


                            val gzgx = liriItem.gzgx
                            if (TextUtils.equals("2", mEightPlateBean?.dayunTwo?.ld_gzgx_show)) {
                                if (gzgx.isNullOrEmpty()) {
                                    mTvGZGX1.inVisible()
                                    mTvGZGX2.inVisible()
                                } else if (gzgx.size > 0) {
                                    val first = gzgx[0]
                                    if (!TextUtils.isEmpty(first?.get(1))) {
                                        mTvGZGX1.visible()
                                        mTvGZGX1.text = first?.get(1)
                                        if (TextUtils.equals("C", first?.get(0))) {
                                            mTvGZGX1.setBackgroundColor(Color.parseColor("#FF0000"))
                                        } else {
                                            mTvGZGX1.setBackgroundColor(Color.parseColor("#008000"))
                                        }
                                    } else {
                                        mTvGZGX1.inVisible()
                                    }

                                    if (gzgx.size > 1) {
                                        mTvGZGX2.visible()
                                        val second = gzgx[1]
                                        mTvGZGX2.text = second?.get(1)
                                        if (TextUtils.equals("C", second?.get(0))) {
                                            mTvGZGX2.setBackgroundColor(Color.parseColor("#FF0000"))
                                        } else {
                                            mTvGZGX2.setBackgroundColor(Color.parseColor("#008000"))
                                        }
                                    } else {
                                        mTvGZGX2.inVisible()
                                    }
                                } else {
                                    mTvGZGX1.inVisible()
                                    mTvGZGX2.inVisible()
                                }
                            } else if (TextUtils.equals("1", mEightPlateBean?.dayunTwo?.ld_gzgx_show)) {
                                mTvGZGX2.gone()
                                if (gzgx.isNullOrEmpty()) {
                                    mTvGZGX1.inVisible()
                                } else if (gzgx.size > 0) {
                                    val first = gzgx[0]
                                    if (!TextUtils.isEmpty(first?.get(1))) {
                                        mTvGZGX1.visible()
                                        mTvGZGX1.text = first?.get(1)
                                        if (TextUtils.equals("C", first?.get(0))) {
                                            mTvGZGX1.setBackgroundColor(Color.parseColor("#FF0000"))
                                        } else {
                                            mTvGZGX1.setBackgroundColor(Color.parseColor("#008000"))
                                        }
                                    } else {
                                        mTvGZGX1.inVisible()
                                    }
                                } else {
                                    mTvGZGX1.inVisible()
                                }
                            } else {
                                mTvGZGX1.gone()
                                mTvGZGX2.gone()
                            }

                            liRiITemView.layoutParams = LinearLayout.LayoutParams(liRiITemView.layoutParams).apply {
                                // Day items always take a tenth of (screen - 37dp), however many
                                // days are listed.
                                width = (this@ChatEightCharItemFragment.getScreenWidth() - 37.dp) / 10
                            }


                            liRiITemView.setOnClickListener(
                                LiuRiClickListener(
                                    index,
                                    liRiITemView,
                                    this
                                )
                            )

                        }

                    }
                } else {
                    view!!.findViewById<View>(R.id.mFlLrView1).visible()
                    view!!.findViewById<MyLinearLayout>(R.id.mLlLrssLayout).visible()

                    mEightPlateBean?.shenshalr?.let {
                        view!!.findViewById<MyTextView>(R.id.mTvLrss1).text =
                            "流日神煞：${mEightPlateBean?.shenshalr?.ganzhi}"
                        // Each entry is followed by a space, so the joined text ends with a
                        // trailing space.
                        var str = ""
                        mEightPlateBean?.shenshalr?.let {
                            it.shensha?.forEach {
                                str += "$it "
                            }
                        }
                        view!!.findViewById<MyTextView>(R.id.mTvLrss2).text = str

                    }


                }

            }
        } else {
            view!!.findViewById<View>(R.id.mViewLnAndDy).gone()
            view!!.findViewById<MyFrameLayout>(R.id.mFFLnLayout1).gone()
            view!!.findViewById<View>(R.id.mFlLiuYueLayoutLine).gone()
            view!!.findViewById<MyFrameLayout>(R.id.mFlLiuYueLayout).gone()

            view!!.findViewById<View>(R.id.mFlLrView).gone()
            view!!.findViewById<MyFrameLayout>(R.id.mFlLrLayout).gone()
            view!!.findViewById<View>(R.id.mFlLrView1).gone()
            view!!.findViewById<MyLinearLayout>(R.id.mLlLrssLayout).gone()

        }
        // 神煞 columns in mode 3: a leading label view, then one list per shensha entry, each screen
        // / (count + 1) wide. With fewer than five entries the adapters switch to their large
        // style.
        if (mPlateModeIsThree) {
            view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).visible()
            view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayoutMode2).gone()
            if (view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).childCount > 0) {
                view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).removeAllViews()
            }
            if (!mEightPlateBean?.shensha.isNullOrEmpty()) {
                val presenceView = View.inflate(mActivity, R.layout.item_shensha_layout1, null)
                view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).addView(presenceView)
                presenceView.layoutParams = LinearLayout.LayoutParams(presenceView.layoutParams).apply {
                    // With six entries on a 1080 px screen, each view is 1080 / 7, about 154 px
                    // wide.
                    width =
                        (this@ChatEightCharItemFragment.getScreenWidth() / ((mEightPlateBean?.shensha?.size ?: 7) + 1))
                }

                mEightPlateBean?.shensha?.forEachIndexed { index, shensha ->
                    val ifollowView = View.inflate(mActivity, R.layout.item_shensha_layout, null)
                    val mRvLayout = ifollowView.findViewById<RecyclerView>(R.id.mRvLayout)
                    mRvLayout.layoutManager = LinearLayoutManager(context)
                    val shenShaListAdapter = ShenShaListAdapter()
                    Log.e("当前排盘神煞到底多少个====", mEightPlateBean?.shensha?.size!!.toString())
                    if (mEightPlateBean?.shensha?.size!! < 5) shenShaListAdapter.setIsBig(true)
                    mRvLayout.adapter = shenShaListAdapter
                    shenShaListAdapter.setOnItemClickListener(object : ShenShaListAdapter.OnItemClickListener {
                        override fun itemClick(str: String) {
                            showTipLayout(str)
                        }
                    })
                    shenShaListAdapter.setList(shensha)
                    view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).addView(ifollowView)
                    ifollowView.layoutParams = LinearLayout.LayoutParams(ifollowView.layoutParams).apply {
                        width =
                            (this@ChatEightCharItemFragment.getScreenWidth() / ((mEightPlateBean?.shensha?.size ?: 7) + 1))
                    }

                    // A thin 0.8dp separator sets the fortune columns apart from the natal ones.
                    // It goes after column 1 when monthId is -1 and after column 2 otherwise.
                    if (monthId == -1 && index == 1 || monthId != -1 && index == 2) {
                        val presenceView2 =
                            View.inflate(mActivity, R.layout.item_shensha_layout2, null)
                        view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).addView(presenceView2)
                        presenceView2.layoutParams = LinearLayout.LayoutParams(presenceView2.layoutParams).apply {
                            width = 0.8.dp
                            this.height = ViewGroup.LayoutParams.MATCH_PARENT
                            bottomMargin = 8.dp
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

                mEightPlateBean?.shensha?.forEachIndexed { index, shensha ->
                    val ifollowView = View.inflate(mActivity, R.layout.item_shensha_layout, null)
                    val mRvLayout = ifollowView.findViewById<RecyclerView>(R.id.mRvLayout)
                    mRvLayout.layoutManager = LinearLayoutManager(context)
                    val shenShaListAdapter = ShenShaListAdapter()
                    Log.e("当前排盘神煞到底多少个====", mEightPlateBean?.shensha?.size!!.toString())
                    if (mEightPlateBean?.shensha?.size!! < 5) shenShaListAdapter.setIsBig(true)
                    mRvLayout.adapter = shenShaListAdapter
                    shenShaListAdapter.setOnItemClickListener(object : ShenShaListAdapter.OnItemClickListener {
                        override fun itemClick(str: String) {
                            showTipLayout(str)
                        }
                    })
                    shenShaListAdapter.setList(shensha)
                    view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayoutAddMode2).addView(ifollowView)
                    ifollowView.layoutParams = LinearLayout.LayoutParams(ifollowView.layoutParams).apply {
                        width = (this@ChatEightCharItemFragment.getScreenWidth() * 3f / 14).toInt()
                    }
                }
            }
        }

        // Reapplies the current lower tab, which can send its request again with the new pillars:
        // ratio data every time, book data when needUpdateGBook is set.
        switchCgLayout(currentCGIndex)


        // The chengGu rows are rebuilt last. createCGView only appends, so the container is
        // cleared first.
        if (view!!.findViewById<MyLinearLayout>(R.id.mLlCgLayout).childCount > 0) {
            view!!.findViewById<MyLinearLayout>(R.id.mLlCgLayout).removeAllViews()
        }

        createCGView(0)
        createCGView(1)
        createCGView(2)
    }

    /**
     * Selects decade index after a tap and returns early when it is already selected. Otherwise it
     * moves the highlight, resets the year index to 0 and month and day to none, clears ylm and
     * ylr, sets yly to that decade's start year from ln2DataList and tp to index, then requests a
     * new chart.
     */
    fun setDaYun(index: Int, dyView: View, mTvXy1: MyTextView, mTvXy2: MyTextView, ln2DataList: ArrayList<LNListBean>) {

        if (index == luckyId) return
        val parent =
            requireView().findViewById<MyLinearLayout>(R.id.mLlDaYunLayout)
        val viewCount = parent.childCount
        // Every selected child loses its selection and its two text views go back to normal weight
        // before the new item is bolded.
        for (i in 0 until viewCount) {
            val view = parent.getChildAt(i)
            if (view.isSelected) {
                view.isSelected = false
                view.findViewById<MyTextView>(R.id.mTvXy1).paint.typeface = Typeface.DEFAULT
                view.findViewById<MyTextView>(R.id.mTvXy2).paint.typeface = Typeface.DEFAULT

            }
        }
        dyView.isSelected = true
        mTvXy1.paint.typeface = Typeface.DEFAULT_BOLD
        mTvXy2.paint.typeface = Typeface.DEFAULT_BOLD

        luckyId = index
        yearId = 0
        monthId = -1
        dayId = -1
        mPlatePostBean?.let {
            it.ylm = ""
            it.ylr = ""
            it.yly = ln2DataList[index].startYear.toString()
            it.tp = index
        }
        createEightCharPlate()
    }

     ////////////////////////////-----盘面功能布局设置---------///////////////////////////////////////////////////////////
    @SuppressLint("SetTextI18n")
    private fun showPlate() {
        // sizhuStr must be set before the two render calls, because showBottomPlateLayout ends
        // with switchCgLayout, which can send xys or book requests carrying it.
        sizhuStr = "${mEightPlateBean?.ygz}|${mEightPlateBean?.mgz}|${mEightPlateBean?.dgz}|${mEightPlateBean?.hgz}"
        showTopPlateLayout()
        showBottomPlateLayout()
        // Display toggles are reloaded from preferences after every render and applied on top of
        // what the render set. The defaults are showTab1 true, showTab2 true, showSzgs false and
        // cangGanScroll true.
        showTab1 = SPUtils.getInstance().getBoolean("showTab1", true)
        showTab2 = SPUtils.getInstance().getBoolean("showTab2", true)
        showSzgs = SPUtils.getInstance().getBoolean("showSzgs", false)
        cangGanScroll =  SPUtils.getInstance().getBoolean("cangGanScroll",  true)
        requireView().findViewById<ImageView>(R.id.ivCangGan).isSelected = cangGanScroll
        setshowTab1()
        setShowTab2()
        setShowSzgs()
        setCangGanScroll()
        requireView().findViewById<CircleImageView>(R.id.mCivMasterHead).loadNormal(mEightPlateBean?.chatMaster?.head)
        requireView().findViewById<MyTextView>(R.id.mTvMasterNameChat).text =  "${mEightPlateBean?.chatMaster?.name}老师"
        val layoutCount = requireView().findViewById<MyLinearLayout>(R.id.mLlZzLayout).childCount
        // The self-sit row is hidden when the render left it without children.
        if (layoutCount > 0) {
            Log.d("LinearLayout", "有子控件")
        } else {
            requireView().findViewById<MyLinearLayout>(R.id.mLlZzLayout).gone()
        }
    }
    /**
     * Applies showSzgs to the collapsing behaviour through changeSetting and styles the mTvSzgs
     * button: grey text on the set_2 background when off, purple text on set_3 when on.
     */
    private fun setShowSzgs() {
        changeSetting(showSzgs)
        requireView().findViewById<MyTextView>(R.id.mTvSzgs).setBackgroundResource(
            if (!showSzgs) R.drawable.shape_zw_plate_bottom_set_2_bg else R.drawable.shape_zw_plate_bottom_set_3_bg
        )
        requireView().findViewById<MyTextView>(R.id.mTvSzgs).setTextColor(
            Color.parseColor(
                if (!showSzgs) "#6C6C6B" else "#7049f3"
            )
        )

    }

    /**显示五行布局 bol 为 true 时用 6 种布局，否则用 5 种**/
    private fun createWuXingLayout(index: Int, wuxingLayout: MyLinearLayout?, cjd: GanzhiItemBean, bol: Boolean,dir:Int) {
        // Adds one relation diagram: style 6 when bol is true, otherwise 5. origin and end default
        // to 0, branch to -1 and the colour to grey. Every diagram after the first gets a -8dp top
        // margin, so stacked diagrams overlap slightly.
        val wuxingView =
            LayoutInflater.from(context).inflate(R.layout.item_plate_wuxing, null, false)
        val layout = wuxingView.findViewById<FiveElementLayout>(R.id.mLayout)
        layout.setLayoutInfo(
            if (bol) 6 else 5,
            cjd.origin?.toCustomInt() ?: 0,
            cjd.end?.toCustomInt() ?: 0,
            cjd.branch?.toCustomInt() ?: -1,
            dir,
            cjd.name ?: "",
            cjd.color  ?: "#808080"
        )
        wuxingLayout?.addView(wuxingView)
        if (index > 0) {//第一个不设置
            val params = wuxingView.layoutParams as LinearLayout.LayoutParams
            params.topMargin = (-8).dp
            wuxingView.layoutParams = params
        }
    }

    /**
     * Mode 2 variant: the same as createWuXingLayout but with style 3 every time; bol is not used.
     */
    private fun createWuXingLayout2(
        index: Int, wuxingLayout: MyLinearLayout?, cjd: GanzhiItemBean, bol: Boolean, dir: Int
    ) {
        val wuxingView =
            LayoutInflater.from(context).inflate(R.layout.item_plate_wuxing, null, false)
        val layout = wuxingView.findViewById<FiveElementLayout>(R.id.mLayout)
        layout.setLayoutInfo(
            3,
            cjd.origin?.toCustomInt() ?: 0,
            cjd.end?.toCustomInt() ?: 0,
            cjd.branch?.toCustomInt() ?: -1,
            dir,
            cjd.name ?: "",
            cjd.color  ?: "#808080"
        )
        wuxingLayout?.addView(wuxingView)
        if (index > 0) {//第一个不设置
            val params = wuxingView.layoutParams as LinearLayout.LayoutParams
            params.topMargin = (-8).dp
            wuxingView.layoutParams = params
        }
    }

    /**大运连接，排盘按钮 **/
    private fun switchLN2() {
        // Flips between the two year views and updates the switch icon to match.
        isOpenLN2 = !isOpenLN2
        if (isOpenLN2) {
            requireView().findViewById<MyFrameLayout>(R.id.mFFLnLayout1).gone()
            requireView().findViewById<MyFrameLayout>(R.id.mFFLnLayout2).visible()
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFFLnLayout1).visible()
            requireView().findViewById<MyFrameLayout>(R.id.mFFLnLayout2).gone()
        }
        requireView().findViewById<MyImageView>(R.id.mIvSwicth)
            .setImageResource(if (isOpenLN2) R.mipmap.icon_set_select else R.mipmap.icon_set_unselect)
    }

    //初始化盘面控件
    private fun initView() {
        // Sets up the tip list and the book list and applies the tap markers. The book list
        // scrolls horizontally, and a tap requests content only when it picks a title other than
        // checkGBookIndex.
        requireView().findViewById<MyFrameLayout>(R.id.mFlTitleMore).visible()
        requireView().findViewById<MyEpoxyRecyclerView>(R.id.rvTipList).layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<MyEpoxyRecyclerView>(R.id.rvTipList).adapter = getPlateTipAdapter()

        updateClickLayout()
        requireView().findViewById<MyRecycleView>(R.id.mRvGBookLayout).layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<MyRecycleView>(R.id.mRvGBookLayout).adapter = gbbookAdapter
        gbbookAdapter.setGBookItemClickListener(object: BZGBookListAdapter.GBookItemClickListener{
            override fun clickGBookItem(bean: GBookItemBean) {
                if(!TextUtils.equals(bean.index,checkGBookIndex) ){
                   getGBook(bean.index)
                }
            }

        })

    }

    /**根据能否点击显示或隐藏各点击区域 **/
    private fun updateClickLayout() {
        // Shows each tap marker of the top grid only when canClick is true, in both grid variants.
        requireView().findViewById<View>(R.id.mViewLn1).visibility =
            if (canClick) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mViewLy1).visibility =
            if (canClick) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mViewNz1).visibility =
            if (canClick) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mViewNz4).visibility =
            if (canClick) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mViewNz4Mode2).visibility =
            if (canClick) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mViewYz1).visibility =
            if (canClick) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mViewYz1Mode2).visibility =
            if (canClick) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mViewDz1).visibility =
            if (canClick) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mViewDz1Mode2).visibility =
            if (canClick) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mViewSz1).visibility =
            if (canClick) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mViewSz1Mode2).visibility =
            if (canClick) View.VISIBLE else View.GONE
    }

    /**
     * Applies the day offset. It clears the month, year, decade and day selections and the cached
     * marriage and wealth texts, writes tp -1 and empty yly, ylm and ylr, and restores zty.
     * gl_birthday becomes the baseline plus changeDay days and changeHour two-hour steps. The
     * request goes out with isOpenLN false, and the host listener receives the new bean.
     */
    private fun updateDayPlate() {
        mQYMerry = ""
        mQYMoney = ""
        monthId = -1
        yearId = -1
        yearIdStr = ""
        // With yearIdStr cleared, this redraws the fortune tab for the default year.
        switchGuaYunIndex(currentGyIndex)
        luckyId = -1
        dayId = -1

        mPlatePostBean?.ylm = ""
        mPlatePostBean?.tp = -1
        mPlatePostBean?.yly = ""
        mPlatePostBean?.ylr = ""


        // At a changeDay of 0 both flags are true. A positive offset clears showTab3 so the add
        // button turns purple; a negative one clears showTab4 so the subtract button does.
        showTab4 = 0 <= changeDay
        showTab3 = 0 >= changeDay
        mPlatePostBean?.zty = isZty
        requireView().findViewById<MyTextView>(R.id.mTvDayJia).setBackgroundResource(
            if (showTab3) R.drawable.shape_zw_plate_bottom_set_2_bg else R.drawable.shape_zw_plate_bottom_set_3_bg
        )
        requireView().findViewById<MyTextView> (R.id.mTvDayJian).setBackgroundColor(
            if (showTab4) Color.parseColor("#F1F1F1") else  Color.parseColor("#FFDDD2FF")
        )
        requireView().findViewById<MyTextView>(R.id.mTvDayJia).setTextColor(Color.parseColor(if (showTab3) "#6C6C6B" else "#7049f3"))
        requireView().findViewById<MyTextView>(R.id.mTvDayJian).setTextColor(Color.parseColor(if (showTab4) "#6C6C6B" else "#7049f3"))



        // Example: a 10:00 baseline with changeDay 1 and changeHour -1 becomes 08:00 on the
        // following day, 24 hours forward and 2 hours back.
        mPlatePostBean?.gl_birthday =
            TimeUtils.millis2String(TimeUtils.string2Millis(gl_birthday, "yyyy-MM-dd HH:mm") + changeDay * 24L * 60 * 60 * 1000 + changeHour * 2L * 60 * 60 * 1000, "yyyy-MM-dd HH:mm")
        mPlatePostBean?.glshengri = ""
        mPlatePostBean?.save = 0
        createEightCharPlate(false)

        refreshListener?.refresh(this@ChatEightCharItemFragment.mPlatePostBean!!)
    }

    /**
     * Hour counterpart of updateDayPlate. It does the same resets, styles the buttons from
     * changeHour and uses the same baseline-plus-both-offsets formula, so day and hour shifts add
     * up.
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
        mPlatePostBean?.setYlm("")
        mPlatePostBean?.setTp(-1)
        mPlatePostBean?.setYly("")
        mPlatePostBean?.setYlr("")
        // At a changeHour of 0 both flags are true. A positive offset clears showTab5, turning the
        // add button purple; a negative one clears showTab6, turning the subtract button purple.
        showTab6 = changeHour >= 0
        showTab5 = !(changeHour > 0)
        mPlatePostBean?.setZty(isZty)
        requireView().findViewById<MyTextView>(R.id.mTvHourJia).setBackgroundColor(
            Color.parseColor(if (showTab5) "#F1F1F1" else "#FFDDD2FF")
        )
        requireView().findViewById<MyFrameLayout>(R.id.mFlHourJian).setBackgroundColor(
            Color.parseColor(if (showTab6) "#F1F1F1" else "#FFDDD2FF")
        )

        requireView().findViewById<MyTextView>(R.id.mTvHourJia)
            .setTextColor(Color.parseColor(if (showTab5) "#6C6C6B" else "#7049f3"))
        requireView().findViewById<MyTextView>(R.id.mTvHourJian)
            .setTextColor(Color.parseColor(if (showTab6) "#6C6C6B" else "#7049f3"))

        // Shift the birthday by changeDay days and changeHour two-hour periods
        mPlatePostBean?.let {
            val timeString = TimeUtils.string2Millis(gl_birthday, "yyyy-MM-dd HH:mm")
            val changeDayMls: Long = 24L * changeDay * 60 * 60 * 1000
            // changeHour counts two-hour steps, so -3 moves the time back 6 hours. The !! requires
            // millis2String to return text.
            val changHourMls: Long = changeHour.toLong() * 2 * 60 * 60 * 1000
            val changedTime = timeString + changeDayMls + changHourMls
            val changedTimeString = TimeUtils.millis2String(changedTime, "yyyy-MM-dd HH:mm")
            it.gl_birthday = changedTimeString!!
        }
        mPlatePostBean?.glshengri = ""

        mPlatePostBean?.setSave(0)
        createEightCharPlate(false)
        refreshListener?.refresh(mPlatePostBean!!)
    }

    // Hides all five element dropdowns and resets their selections
    private fun clearXysDialog() {
        // Closes all five dropdowns and resets their arrows. The indices become 0, not -1, so
        // callers that need the unset state, such as showXysDialog, set them again afterwards.
        requireView().findViewById<MyLinearLayout>(R.id.mLlJinListLayout).gone()
        requireView().findViewById<MyLinearLayout>(R.id.mLlMuListLayout).gone()
        requireView().findViewById<MyLinearLayout>(R.id.mLlShuiListLayout).gone()
        requireView().findViewById<MyLinearLayout>(R.id.mLlHuoListLayout).gone()
        requireView().findViewById<MyLinearLayout>(R.id.mLlTuListLayout).gone()
        requireView().findViewById<MyImageView>(R.id.mIvJinArrow)
            .setImageResource(R.mipmap.ic_bz_xys_arrow)
        requireView().findViewById<MyImageView>(R.id.mIvMuArrow)
            .setImageResource(R.mipmap.ic_bz_xys_arrow)
        requireView().findViewById<MyImageView>(R.id.mIvShuiArrow)
            .setImageResource(R.mipmap.ic_bz_xys_arrow)
        requireView().findViewById<MyImageView>(R.id.mIvHuoArrow)
            .setImageResource(R.mipmap.ic_bz_xys_arrow)
        requireView().findViewById<MyImageView>(R.id.mIvTuArrow)
            .setImageResource(R.mipmap.ic_bz_xys_arrow)
        JinClickIndex = 0
        MuClickIndex = 0
        ShuiClickIndex = 0
        HuoClickIndex = 0
        TuClickIndex = 0
    }

    /*******************火*******************/
    private fun updateHuoList() {
        // Highlights row HuoClickIndex. Rows 0 and 4 use the rounded top and bottom drawables,
        // rows 1 to 3 a flat colour, and the selected row's text is darker; with -1 no row is
        // highlighted. The Mu, Shui, Jin and Tu versions below follow the same pattern.
        if (HuoClickIndex == 0) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListItem0)
                .setBackgroundResource(R.drawable.shape_bz_xiy_item_top_select_bg)
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListItem0).setBackgroundColor(Color.TRANSPARENT)
        }
        requireView().findViewById<MyTextView>(R.id.mTvHuoListItem0)
            .setTextColor(Color.parseColor(if (HuoClickIndex == 0) "#3E3E3E" else "#6C6C6B"))

        if (HuoClickIndex == 1) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListItem1)
                .setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListItem1).setBackgroundColor(Color.TRANSPARENT)
        }
        requireView().findViewById<MyTextView>(R.id.mTvHuoListItem1)
            .setTextColor(Color.parseColor(if (HuoClickIndex == 1) "#3E3E3E" else "#6C6C6B"))

        if (HuoClickIndex == 2) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListItem2)
                .setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListItem2).setBackgroundColor(Color.TRANSPARENT)
        }
        requireView().findViewById<MyTextView>(R.id.mTvHuoListItem2)
            .setTextColor(Color.parseColor(if (HuoClickIndex == 2) "#3E3E3E" else "#6C6C6B"))


        if (HuoClickIndex == 3) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListItem3)
                .setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListItem3).setBackgroundColor(Color.TRANSPARENT)
        }
        requireView().findViewById<MyTextView>(R.id.mTvHuoListItem3)
            .setTextColor(Color.parseColor(if (HuoClickIndex == 3) "#3E3E3E" else "#6C6C6B"))


        if (HuoClickIndex == 4) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListItem4)
                .setBackgroundResource(R.drawable.shape_bz_xiy_item_bottom_select_bg)
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListItem4).setBackgroundColor(Color.TRANSPARENT)
        }
        requireView().findViewById<MyTextView>(R.id.mTvHuoListItem4)
            .setTextColor(Color.parseColor(if (HuoClickIndex == 4) "#3E3E3E" else "#6C6C6B"))
    }

    /**
     * Stores the choice, refreshes the highlight, closes the dropdown and shows the slot name.
     * index must be -1 or 0 to 4, because xysArray is indexed directly. The other four switch
     * methods work the same way.
     */
    private fun switchHuoSelect(index: Int) {
        HuoClickIndex = index
        updateHuoList()
        requireView().findViewById<MyLinearLayout>(R.id.mLlHuoListLayout).gone()
        requireView().findViewById<MyImageView>(R.id.mIvHuoArrow)
            .setImageResource(R.mipmap.ic_bz_xys_arrow)
        if (HuoClickIndex == -1) {
            requireView().findViewById<MyTextView>(R.id.mTvHuoShen).text = "---"
        } else {
            requireView().findViewById<MyTextView>(R.id.mTvHuoShen).text = xysArray[index]
        }
    }

    /*******************木*******************/
    private fun updateMuList() {
        if (MuClickIndex == 0) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlMuListItem0)
                .setBackgroundResource(R.drawable.shape_bz_xiy_item_top_select_bg)
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlMuListItem0).setBackgroundColor(Color.TRANSPARENT)
        }
        requireView().findViewById<MyTextView>(R.id.mTvMuListItem0)
            .setTextColor(Color.parseColor(if (MuClickIndex == 0) "#3E3E3E" else "#6C6C6B"))

        if (MuClickIndex == 1) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlMuListItem1)
                .setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlMuListItem1).setBackgroundColor(Color.TRANSPARENT)
        }
        requireView().findViewById<MyTextView>(R.id.mTvMuListItem1)
            .setTextColor(Color.parseColor(if (MuClickIndex == 1) "#3E3E3E" else "#6C6C6B"))

        if (MuClickIndex == 2) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlMuListItem2)
                .setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlMuListItem2).setBackgroundColor(Color.TRANSPARENT)
        }
        requireView().findViewById<MyTextView>(R.id.mTvMuListItem2)
            .setTextColor(Color.parseColor(if (MuClickIndex == 2) "#3E3E3E" else "#6C6C6B"))


        if (MuClickIndex == 3) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlMuListItem3)
                .setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlMuListItem3).setBackgroundColor(Color.TRANSPARENT)
        }
        requireView().findViewById<MyTextView>(R.id.mTvMuListItem3)
            .setTextColor(Color.parseColor(if (MuClickIndex == 3) "#3E3E3E" else "#6C6C6B"))


        if (MuClickIndex == 4) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlMuListItem4)
                .setBackgroundResource(R.drawable.shape_bz_xiy_item_bottom_select_bg)
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlMuListItem4).setBackgroundColor(Color.TRANSPARENT)
        }
        requireView().findViewById<MyTextView>(R.id.mTvMuListItem4)
            .setTextColor(Color.parseColor(if (MuClickIndex == 4) "#3E3E3E" else "#6C6C6B"))
    }

    private fun switchMuSelect(index: Int) {
        MuClickIndex = index
        updateMuList()
        requireView().findViewById<MyLinearLayout>(R.id.mLlMuListLayout).gone()
        requireView().findViewById<MyImageView>(R.id.mIvMuArrow)
            .setImageResource(R.mipmap.ic_bz_xys_arrow)
        if (MuClickIndex == -1) {
            requireView().findViewById<MyTextView>(R.id.mTvMuShen).text = "---"
        } else {
            requireView().findViewById<MyTextView>(R.id.mTvMuShen).text = xysArray[index]
        }
    }

    /*******************水*******************/
    private fun updateShuiList() {
        if (ShuiClickIndex == 0) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListItem0)
                .setBackgroundResource(R.drawable.shape_bz_xiy_item_top_select_bg)
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListItem0).setBackgroundColor(Color.TRANSPARENT)
        }
        requireView().findViewById<MyTextView>(R.id.mTvShuiListItem0)
            .setTextColor(Color.parseColor(if (ShuiClickIndex == 0) "#3E3E3E" else "#6C6C6B"))

        if (ShuiClickIndex == 1) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListItem1)
                .setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListItem1).setBackgroundColor(Color.TRANSPARENT)
        }
        requireView().findViewById<MyTextView>(R.id.mTvShuiListItem1)
            .setTextColor(Color.parseColor(if (ShuiClickIndex == 1) "#3E3E3E" else "#6C6C6B"))

        if (ShuiClickIndex == 2) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListItem2)
                .setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListItem2).setBackgroundColor(Color.TRANSPARENT)
        }
        requireView().findViewById<MyTextView>(R.id.mTvShuiListItem2)
            .setTextColor(Color.parseColor(if (ShuiClickIndex == 2) "#3E3E3E" else "#6C6C6B"))


        if (ShuiClickIndex == 3) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListItem3)
                .setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListItem3).setBackgroundColor(Color.TRANSPARENT)
        }
        requireView().findViewById<MyTextView>(R.id.mTvShuiListItem3)
            .setTextColor(Color.parseColor(if (ShuiClickIndex == 3) "#3E3E3E" else "#6C6C6B"))


        if (ShuiClickIndex == 4) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListItem4)
                .setBackgroundResource(R.drawable.shape_bz_xiy_item_bottom_select_bg)
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListItem4).setBackgroundColor(Color.TRANSPARENT)
        }
        requireView().findViewById<MyTextView>(R.id.mTvShuiListItem4)
            .setTextColor(Color.parseColor(if (ShuiClickIndex == 4) "#3E3E3E" else "#6C6C6B"))
    }

    private fun switchShuiSelect(index: Int) {
        ShuiClickIndex = index
        updateShuiList()
        requireView().findViewById<MyLinearLayout>(R.id.mLlShuiListLayout).gone()
        requireView().findViewById<MyImageView>(R.id.mIvShuiArrow)
            .setImageResource(R.mipmap.ic_bz_xys_arrow)
        if (ShuiClickIndex == -1) {
            requireView().findViewById<MyTextView>(R.id.mTvShuiShen).text = "---"
        } else {
            requireView().findViewById<MyTextView>(R.id.mTvShuiShen).text = xysArray[index]
        }
    }

    /**
     * The lock stops the app-bar offset listener from toggling tab 2 while a visibility change
     * settles. setShowTab2 and setShowTab2New release it 500 ms later.
     */
    fun lockAppBar() {
        isAppBarLocked = true
    }

    fun unlockAppBar() {
        isAppBarLocked = false
    }
    private fun updateJinList() {
        if (JinClickIndex == 0) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlJinListItem0).setBackgroundResource(R.drawable.shape_bz_xiy_item_top_select_bg)
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlJinListItem0).setBackgroundColor(Color.TRANSPARENT)
        }
        requireView().findViewById<MyTextView>(R.id.mTvJinListItem0).setTextColor(Color.parseColor(if(JinClickIndex == 0)"#3E3E3E" else "#6C6C6B"))
        if (JinClickIndex == 1) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlJinListItem1).setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlJinListItem1).setBackgroundColor(Color.TRANSPARENT)
        }
        requireView().findViewById<MyTextView>(R.id.mTvJinListItem1).setTextColor(Color.parseColor(if(JinClickIndex == 1)"#3E3E3E" else "#6C6C6B"))
        if (JinClickIndex == 2) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlJinListItem2).setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlJinListItem2).setBackgroundColor(Color.TRANSPARENT)
        }
        requireView().findViewById<MyTextView>(R.id.mTvJinListItem2).setTextColor(Color.parseColor(if(JinClickIndex == 2)"#3E3E3E" else "#6C6C6B"))
        if (JinClickIndex == 3) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlJinListItem3).setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlJinListItem3).setBackgroundColor(Color.TRANSPARENT)
        }
        requireView().findViewById<MyTextView>(R.id.mTvJinListItem3).setTextColor(Color.parseColor(if(JinClickIndex == 3)"#3E3E3E" else "#6C6C6B"))
        if (JinClickIndex == 4) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlJinListItem4).setBackgroundResource(R.drawable.shape_bz_xiy_item_bottom_select_bg)
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlJinListItem4).setBackgroundColor(Color.TRANSPARENT)
        }
        requireView().findViewById<MyTextView>(R.id.mTvJinListItem4).setTextColor(Color.parseColor(if(JinClickIndex == 4)"#3E3E3E" else "#6C6C6B"))
    }

    private fun switchJinSelect(index: Int) {
        JinClickIndex = index
        updateJinList()
        requireView().findViewById<MyLinearLayout>(R.id.mLlJinListLayout).gone()
        requireView().findViewById<MyImageView>(R.id.mIvJinArrow).setImageResource(R.mipmap.ic_bz_xys_arrow)
        if (JinClickIndex == -1) {
            requireView().findViewById<MyTextView>(R.id.mTvJinShen).text = "---"
        } else {
            requireView().findViewById<MyTextView>(R.id.mTvJinShen).text = xysArray[index]
        }
    }

    private fun updateTuList() {
        if (TuClickIndex == 0) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlTuListItem0).setBackgroundResource(R.drawable.shape_bz_xiy_item_top_select_bg)
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlTuListItem0).setBackgroundColor(Color.TRANSPARENT)
        }
        requireView().findViewById<MyTextView>(R.id.mTvTuListItem0).setTextColor(Color.parseColor(if(TuClickIndex == 0)"#3E3E3E" else "#6C6C6B"))
        if (TuClickIndex == 1) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlTuListItem1).setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlTuListItem1).setBackgroundColor(Color.TRANSPARENT)
        }
        requireView().findViewById<MyTextView>(R.id.mTvTuListItem1).setTextColor(Color.parseColor(if(TuClickIndex == 1)"#3E3E3E" else "#6C6C6B"))
        if (TuClickIndex == 2) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlTuListItem2).setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlTuListItem2).setBackgroundColor(Color.TRANSPARENT)
        }
        requireView().findViewById<MyTextView>(R.id.mTvTuListItem2).setTextColor(Color.parseColor(if(TuClickIndex == 2)"#3E3E3E" else "#6C6C6B"))
        if (TuClickIndex == 3) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlTuListItem3).setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlTuListItem3).setBackgroundColor(Color.TRANSPARENT)
        }
        requireView().findViewById<MyTextView>(R.id.mTvTuListItem3).setTextColor(Color.parseColor(if(TuClickIndex == 3)"#3E3E3E" else "#6C6C6B"))
        if (TuClickIndex == 4) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlTuListItem4).setBackgroundResource(R.drawable.shape_bz_xiy_item_bottom_select_bg)
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlTuListItem4).setBackgroundColor(Color.TRANSPARENT)
        }
        requireView().findViewById<MyTextView>(R.id.mTvTuListItem4).setTextColor(Color.parseColor(if(TuClickIndex == 4)"#3E3E3E" else "#6C6C6B"))
    }

    private fun switchTuSelect(index: Int) {
        TuClickIndex = index
        updateTuList()
        requireView().findViewById<MyLinearLayout>(R.id.mLlTuListLayout).gone()
        requireView().findViewById<MyImageView>(R.id.mIvTuArrow).setImageResource(R.mipmap.ic_bz_xys_arrow)
        if (TuClickIndex == -1) {
            requireView().findViewById<MyTextView>(R.id.mTvTuShen).text = "---"
        } else {
            requireView().findViewById<MyTextView>(R.id.mTvTuShen).text = xysArray[index]
        }
    }

    /**
     * Rejects the selection when any element is unset, then compares each pair once (j > i). With
     * five values limited to 0 to 4, passing means every slot is used exactly once. Example: Jin 0
     * with Mu 0 fails with the duplicate message.
     */
    private fun canSaveXys(): Boolean {
        if (JinClickIndex == -1 || MuClickIndex == -1 || ShuiClickIndex == -1 || HuoClickIndex == -1 || TuClickIndex == -1) {
            showShortMsg("请全部设置完毕后保存")
            return false
        }
        val arr = arrayOf(
            JinClickIndex, MuClickIndex, ShuiClickIndex, HuoClickIndex, TuClickIndex
        )
        var i = 0
        for (s in arr) {
            var j = 0
            for (s2 in arr) {
                if (j > i) {
                    if (s == s2) {
                        showShortMsg("请勿重复选择")
                        return false
                    }
                }
                j++
            }
            i++
        }
        return true
    }

    // Builds the element for each god slot in order and submits the selection.
    private fun saveXysClick() {
        // Inverts the choices. For each slot k it finds the element whose index is k, testing 金,
        // 木, 水 and 火 and falling back to 土. Example: Jin 2, Mu 0, Shui 4, Huo 1, Tu 3 gives
        // "木|火|金|土|水", the same position-equals-slot form that showXysDialog reads back.
        if (canSaveXys()) {
            val jin =
                if (JinClickIndex == 0) "金" else if (MuClickIndex == 0) "木" else if (ShuiClickIndex == 0) "水" else if (HuoClickIndex == 0) "火" else "土"
            val mu =
                if (JinClickIndex == 1) "金" else if (MuClickIndex == 1) "木" else if (ShuiClickIndex == 1) "水" else if (HuoClickIndex == 1) "火" else "土"
            val shui =
                if (JinClickIndex == 2) "金" else if (MuClickIndex == 2) "木" else if (ShuiClickIndex == 2) "水" else if (HuoClickIndex == 2) "火" else "土"
            val huo =
                if (JinClickIndex == 3) "金" else if (MuClickIndex == 3) "木" else if (ShuiClickIndex == 3) "水" else if (HuoClickIndex == 3) "火" else "土"
            val tu =
                if (JinClickIndex == 4) "金" else if (MuClickIndex == 4) "木" else if (ShuiClickIndex == 4) "水" else if (HuoClickIndex == 4) "火" else "土"
            saveXysStr = "$jin|$mu|$shui|$huo|$tu"
            val map: MutableMap<String, String> = HashMap()
            map["plid"] = mPlatePostBean?.plid.toString()
            map["act"] = "2"
            map["usingGod"] = saveXysStr
            vm?.setPaiPanLog(map)
        }
    }

    // Resets the god selection to the unset value.
    private fun returnNormalXys() {
        // Same request as saveXysClick, with all five positions set to "-".
        val saveXys = "-|-|-|-|-"
        val map: MutableMap<String, String> = HashMap()
        map["plid"] = mPlatePostBean?.plid.toString()
        map["act"] = "2"
        map["usingGod"] = saveXys
        vm?.setPaiPanLog(map)
    }

    /**
     * Binds every fixed control. The handlers read and write the same selection fields and request
     * bean that rendering uses, and most of them end by calling createEightCharPlate or one of the
     * show or switch methods.
     */
    private fun initListener() {

        mtvYS.singleClickListener {
            if (mLlRsjjLayout.visibility == View.VISIBLE) {
                mLlRsjjLayout.gone()
            } else {
                mLlRsjjLayout.visible()
            }
        }

        mTvEditMsg.singleClickListener { }

        val mainLayoutAnimTransition = LayoutTransition()
        mainLayout.layoutTransition = mainLayoutAnimTransition
        // Acts only while unlocked and with showSzgs and showTab2 both on. Full collapse hides the
        // tab-2 rows once mff_gl is reported fully gone; full expansion shows them again once
        // mTopView1 is reported fully shown. The lock taken before each switch keeps the relayout
        // that follows from toggling again.
        appbar_layout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val totalScrollRange = appBarLayout.totalScrollRange
            val isAppBarExpanded =
                Math.abs(verticalOffset) == totalScrollRange // AppBarLayout完全折叠

            if (!isAppBarLocked()) {
                if (isAppBarExpanded) {//完全折叠
                    //需要显示才切换
                    if (showSzgs && showTab2 && UiUtils().isViewFullGone(mff_gl)) {
                        lockAppBar()
                        setShowTab2New(false)
                    }
                } else if (verticalOffset == 0) {//完全展开后（显示tab2）
                    if (showSzgs && showTab2 && UiUtils().isViewFullShow(mTopView1)) {
                        lockAppBar()
                        setShowTab2New(true)
                    }
                }
            }
        })

        mTvGYIndex1.setOnClickListener {
            switchGuaYunIndex(1)
        }

        mTvGYIndex2.setOnClickListener {
            switchGuaYunIndex(2)
        }

        mTvGYIndex3.setOnClickListener {
            switchGuaYunIndex(3)
        }

        //保存排盘
        mTvDialogXysSure.singleClickListener {
            // Without a plid the chart has to be saved first: the save dialog opens with saveXys
            // set, and the observer submits the god choice after the save reply. With a plid the
            // choice is submitted at once.
            if (TextUtils.isEmpty(mPlatePostBean?.plid)) {//未保存排盘
                saveXys = true//保存洒排
                mFlXysLayout.gone()
                clearXysDialog()
                mFlSaveBzPlateLayout.visible()
                mEtInputBzName.setText("")
                mTvGlBzName.text = "未分组"
                checkKind = 0
            } else {//修改洒排
                saveXysClick()
            }

        }

        //重置排盘
        mTvReturnXys.setOnClickListener {
            returnNormalXys()
        }

        //洒排弹窗点击事件，防止穿透
        mFlXysLayout.setOnClickListener {}
        //关闭洒排弹窗
        mIvCloseXysDialog.setOnClickListener {
            mFlXysLayout.gone()
            clearXysDialog()
        }

        //洒排数字选择-开
        mFlHuoListLayout.setOnClickListener {
            // Opening a dropdown flips its arrow and highlights the stored choice again. Picking a
            // row below goes through the switch methods, which close the dropdown.
            mLlHuoListLayout.visible()
            mIvHuoArrow.setImageResource(R.mipmap.ic_bz_xys_arrow2)
            updateHuoList()
        }

        mFlMuListLayout.setOnClickListener {
            mLlMuListLayout.visible()
            mIvMuArrow.setImageResource(R.mipmap.ic_bz_xys_arrow2)
            updateMuList()
        }

        mFlShuiListLayout.setOnClickListener {
            mLlShuiListLayout.visible()
            mIvShuiArrow.setImageResource(R.mipmap.ic_bz_xys_arrow2)
            updateShuiList()
        }

        mFlJinListLayout.setOnClickListener {
            mLlJinListLayout.visible()
            mIvJinArrow.setImageResource(R.mipmap.ic_bz_xys_arrow2)
            updateJinList()
        }

        mFlTuListLayout.setOnClickListener {
            mLlTuListLayout.visible()
            mIvTuArrow.setImageResource(R.mipmap.ic_bz_xys_arrow2)
            updateTuList()
        }

        //洒排数字选择
        mFlHuoListItem0.setOnClickListener { switchHuoSelect(0) }
        mFlHuoListItem1.setOnClickListener { switchHuoSelect(1) }
        mFlHuoListItem2.setOnClickListener { switchHuoSelect(2) }
        mFlHuoListItem3.setOnClickListener { switchHuoSelect(3) }
        mFlHuoListItem4.setOnClickListener { switchHuoSelect(4) }
        //洒排数字选择
        mFlMuListItem0.setOnClickListener { switchMuSelect(0) }
        mFlMuListItem1.setOnClickListener { switchMuSelect(1) }
        mFlMuListItem2.setOnClickListener { switchMuSelect(2) }
        mFlMuListItem3.setOnClickListener { switchMuSelect(3) }
        mFlMuListItem4.setOnClickListener { switchMuSelect(4) }
        //洒排数字选择
        mFlShuiListItem0.setOnClickListener { switchShuiSelect(0) }
        mFlShuiListItem1.setOnClickListener { switchShuiSelect(1) }
        mFlShuiListItem2.setOnClickListener { switchShuiSelect(2) }
        mFlShuiListItem3.setOnClickListener { switchShuiSelect(3) }
        mFlShuiListItem4.setOnClickListener { switchShuiSelect(4) }
        //洒排数字选择
        mFlJinListItem0.setOnClickListener { switchJinSelect(0) }
        mFlJinListItem1.setOnClickListener { switchJinSelect(1) }
        mFlJinListItem2.setOnClickListener { switchJinSelect(2) }
        mFlJinListItem3.setOnClickListener { switchJinSelect(3) }
        mFlJinListItem4.setOnClickListener { switchJinSelect(4) }
        //洒排数字选择
        mFlTuListItem0.setOnClickListener { switchTuSelect(0) }
        mFlTuListItem1.setOnClickListener { switchTuSelect(1) }
        mFlTuListItem2.setOnClickListener { switchTuSelect(2) }
        mFlTuListItem3.setOnClickListener { switchTuSelect(3) }
        mFlTuListItem4.setOnClickListener { switchTuSelect(4) }

        ShareUtils().addWorkWx("3") { }

        mTvCygnLayout.setOnClickListener {
            if (mLlCygnLayout.visibility == View.VISIBLE) {
                mLlCygnLayout.gone()
            } else {
                mLlCygnLayout.visible()
            }
        }

        // Reports the click to the statistics model, then opens the pairing screen with the
        // current request bean.
        mLlBottomHP.setOnClickListener {
            val map = HashMap<String, String>().apply {
                this["point_mark"] = "Zhanyepp_hepan"//点击针对页面或元素唯一标识
                this["point_name"] = "hepan"//点击按钮名称
            }
            getStatisticsViewModel().userClickButton(map)
            val intent = Intent(mActivity, EightCharHPActivity::class.java)
            intent.putExtra("data", mPlatePostBean)
            ActivityUtils.startActivity(intent)
        }

        mLlBottomChat.setOnClickListener {//老师解读
            val map = HashMap<String, String>().apply {
                this["point_mark"] = "Zhanyepp_dashijiedu"//点击针对页面或元素唯一标识
                this["point_name"] = "laoshizixun"//点击按钮名称
            }
            getStatisticsViewModel().userClickButton(map)
            jump2NextPage(mActivity, "84")

        }

        mFlChatWithMaster.setOnClickListener {
            mFlChatWithMaster.gone()
        }

        //关闭提示详情
        mIvCloseNewDialog.setOnClickListener {
            mFlPlateTipLayout.gone()
            mTvTipTitle.text = "--"
            getPlateTipAdapter().setList(mutableListOf())
        }

        // Tip taps send the cell's text with a position code (lmg, lng, dyg, mg, dg, yg or hg) and
        // the pillars. Each cell uses the same code in both grid variants.
        mTemp50.setOnClickListener {
            showTipLayout(mEightPlateBean?.dayunTwo?.nownlmss ?: "", "lmg", sizhuStr)
        }

        mTemp51.setOnClickListener {
            showTipLayout(mEightPlateBean?.dayunTwo?.nownlyss ?: "", "lng", sizhuStr)
        }

        mTemp52.setOnClickListener {
            showTipLayout(mEightPlateBean?.dayunTwo?.nowdyss ?: "", "dyg", sizhuStr)
        }

        mTemp53.setOnClickListener {//mg
            showTipLayout(mEightPlateBean?.shishen?.get(1) ?: "", "mg", sizhuStr)
        }

        mTemp53Mode2.setOnClickListener {//mg
            showTipLayout(mEightPlateBean?.shishen?.get(1) ?: "", "mg", sizhuStr)
        }

        mTemp54.setOnClickListener {//dg
            showTipLayout(mEightPlateBean?.dgz.firstChar(), "dg", sizhuStr)
        }

        mTemp54Mode2.setOnClickListener {//dg
            showTipLayout(mEightPlateBean?.dgz.firstChar(), "dg", sizhuStr)
        }

        mTemp55.setOnClickListener {//yg
            showTipLayout(mEightPlateBean?.shishen?.get(0) ?: "", "yg", sizhuStr)
        }

        mTemp55Mode2.setOnClickListener {//yg
            showTipLayout(mEightPlateBean?.shishen?.get(0) ?: "", "yg", sizhuStr)
        }

        mTemp2.setOnClickListener {
            showTipLayout(mEightPlateBean?.shishen?.get(2) ?: "", "hg", sizhuStr)
        }

        mTemp2Mode2.setOnClickListener {
            showTipLayout(mEightPlateBean?.shishen?.get(2) ?: "", "hg", sizhuStr)
        }

        // Each display toggle flips its flag, closes the common-functions panel, applies the
        // change and stores the flag under the key that showPlate reads.
        mTvJjxx.setOnClickListener {//简洁信息
            showTab1 = !showTab1
            mLlCygnLayout.gone()
            setshowTab1()
            SPUtils.getInstance().put("showTab1", showTab1)
        }

        mTvSzgs.setOnClickListener {
            showSzgs = !showSzgs
            mLlCygnLayout.gone()
            SPUtils.getInstance().put("showSzgs", showSzgs)
            setShowSzgs()
        }

        tvCangGan.setOnClickListener {
            cangGanScroll = !cangGanScroll
            ivCangGan.isSelected = cangGanScroll
            SPUtils.getInstance().put("cangGanScroll", cangGanScroll)
            setCangGanScroll()
        }

        // The lock is taken before setShowTab2, so the app-bar listener ignores offset changes
        // caused by the rows appearing or disappearing. setShowTab2 releases it 500 ms later.
        mFlGzgx.setOnClickListener {//刑冲合害
            showTab2 = !showTab2
            mLlCygnLayout.gone()
            lockAppBar()
            setShowTab2()
            SPUtils.getInstance().put("showTab2", showTab2)
        }

        // The day and hour buttons move the accumulated offsets by one step, and the request is
        // rebuilt from the baseline.
        mTvDayJia.setOnClickListener {
            changeDay += 1
            updateDayPlate()
        }

        mTvDayJian.setOnClickListener {
            changeDay -= 1
            updateDayPlate()
        }

        mTvHourJia.setOnClickListener {
            changeHour += 1
            updateHourPlate()
        }

        mTvHourJian.setOnClickListener {
            changeHour -= 1
            updateHourPlate()
        }

        //关闭保存排盘弹窗事件
        mIvCloseBzNewDialog.singleClickListener {
            mFlSaveBzPlateLayout.gone()
        }

        //保存排盘选择分组
        mLlBzKind.singleClickListener {
            KeyboardUtils.hideSoftInput(mActivity)
            // The current checkKind preselects the dialog. Choice 1 shows 客户, 2 shows 亲人, and any
            // other value shows empty text. Note that the reset state pairs the text 未分组 with
            // checkKind 0.
            SelectBzKindDialogFragment(checkKind) {
                checkKind = it
                val name = when (it) {
                    1 -> "客户"
                    2 -> "亲人"
                    else -> ""
                }
                mTvGlBzName.text = name
            }.show(childFragmentManager, SelectBzKindDialogFragment::class.java.simpleName)
        }

        // Without a plid this opens the save dialog with saveXys false, so the observer opens the
        // remark screen after saving. With a plid it opens that screen directly, using the same
        // bValue text the observer builds.
        mTvScanBZ.singleClickListener {
            if (TextUtils.isEmpty(mPlatePostBean?.plid)) {//未保存排盘
                saveXys = false
                mFlSaveBzPlateLayout.visible()
                mEtInputBzName.setText("")
                mTvGlBzName.text = "未分组"
                checkKind = 0
            } else {//已保存排盘
                val intent = Intent(mActivity, RemarkAndPlateWayActivity::class.java)
                val transBean = TransBean().apply {
                    aValue = mPlatePostBean?.plid
                    bValue = "${mEightPlateBean?.name}-${mEightPlateBean?.dgz.firstChar()}" +
                            "${mEightPlateBean?.dgz.firstChar().stringToWuXing()}生" +
                            "${mEightPlateBean?.mgz.secondChar()}月"
                    canshu = mEightPlateBean?.canshu
                }
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }
        }

        //确定保存排盘监听
        mTvDialogBzSure.singleClickListener {
            KeyboardUtils.hideSoftInput(mActivity)
            // A name is required. The birth time sent prefers the chart's truedatestr and falls
            // back to the baseline gl_birthday.
            val name = mEtInputBzName.text.toString().trim()
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入姓名")
                return@singleClickListener
            }
            val map = HashMap<String, Any?>()
            map["termid"] = "BZ"
            map["name"] = name
            map["usex"] = mPlatePostBean?.usex
            if (mEightPlateBean?.truedatestr.isNullOrEmpty()) {
                map["gl_birthday"] = gl_birthday
            } else {
                map["gl_birthday"] = mEightPlateBean?.truedatestr ?: ""
            }
            map["channel"] = MyConstants.PAY_CHANNEL
            map["kindid"] = checkKind
            vm?.saveBZPlateResult(map)
        }

        //切换紫微命盘
        mTvScanZW.text = if (mPlatePostBean?.fromHome == 0) "紫微盘" else "返回紫微盘"
        // The label reflects fromHome when the listeners are bound. When fromHome is 0, the bean
        // is rewritten for the other chart (tp -1, selections cleared, baseline time, stored zty,
        // glshengri kept only when zty is 1) and sent. fromHome is then set back to 0, so this
        // page's button keeps taking the same branch.
        mTvScanZW.singleClickListener {
            if (mPlatePostBean?.fromHome == 0) {
                val intent = Intent(mActivity, ZWPlateActivity::class.java)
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
                intent.putExtra("data", (mPlatePostBean))
                ActivityUtils.startActivity(intent)
                mPlatePostBean?.fromHome = 0
            }
        }

        mTvScanMLQM.singleClickListener {
            // QMCanshuBean takes the current area, gl_birthday, sex and zty. Only after that is
            // the bean's gl_birthday reset to the baseline for the extra, so the two can differ.
            val intent = Intent(mActivity, MingLiMagicPlateActivity::class.java)
            val qmCanshu = QMCanshuBean().apply {
                address = mPlatePostBean?.area
                date = mPlatePostBean?.gl_birthday
                datetype = "0"
                panmode = "2"
                sex = mPlatePostBean?.usex.toString()
                zty = mPlatePostBean?.zty.toString()
            }
            mPlatePostBean?.qmCanshu = qmCanshu
            mPlatePostBean?.pzlid = mPlatePostBean?.plid.toString()
            mPlatePostBean?.fromHome = 0
            mPlatePostBean?.panmode = 2
            mPlatePostBean?.gl_birthday = gl_birthday
            intent.putExtra("data", (mPlatePostBean))
            ActivityUtils.startActivity(intent)
        }
        //大运切换
        mLLDYLayout?.setOnClickListener {
            // performClick runs decade item 0's click listener once, and isFirstClickDy stops
            // later presses from repeating it.
            switchLN2()
            if (isFirstClickDy) {
                if (mLlDaYunLayout.childCount > 0) {//进来首次不选中第一盘,所以调用一下触发事件
                    isFirstClickDy = false
                    mLlDaYunLayout.getChildAt(0).performClick()
                }
            }
        }
        //回到今天
        mIvJumpToday?.singleClickListener {
            // Resets every selection and the bean fields that the offsets change, but not
            // changeDay or changeHour themselves. It then forces mode 3 for this one request and
            // reloads.
            monthId = -1;yearId = -1;yearIdStr = ""
            switchGuaYunIndex(currentGyIndex)
            luckyId = -1
            dayId = -1
            mPlatePostBean?.ylm = ""
            mPlatePostBean?.ylr = ""
            mPlatePostBean?.gl_birthday = gl_birthday
            mPlatePostBean?.glshengri = ""
            mPlatePostBean?.zty = isZty
            mPlatePostBean?.mode = 3
            mPlatePostBean?.tp = -1
            mPlatePostBean?.yly = ""
            createEightCharPlate()
        }

        //图片全屏
        mIvQrCode?.singleClickListener {
            // Shows the QR image full screen when qrcodeURL is set. The full image URL is passed
            // both as aValue and as a one-item list.
            if (!TextUtils.isEmpty(mEightPlateBean?.qrcodeURL)) {
                val intent = Intent(mActivity, LookImageActivity::class.java)
                val strURL = mEightPlateBean?.qrcodeURL?.fullImageUrl().toString()
                val list: MutableList<String> = ArrayList()
                list.add(strURL)
                val transBean = TransBean()
                transBean.aValue = strURL
                transBean.qValue = list
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            } else {
                ToastUtils.showShort("图片异常")
            }
        }

        mTvFindThing?.setOnClickListener {
            switchCgLayout(0)
        }

        mTvEmotion?.setOnClickListener {
            switchCgLayout(1)
        }

        mTvWork?.setOnClickListener {
            switchCgLayout(2)
        }

        mTvGjbook?.setOnClickListener {
            switchCgLayout(3)
        }


    }

    /**
     * Applies showTab1 to every row it controls. On shows the rows hidden by the compact view,
     * each optional row whose setting is on, and the dividers when any setting is on; off hides
     * all of them. The self-sit row stays hidden when it has no children.
     */
    private fun setshowTab1() {
        if (showTab1) {
            if (!mPlateModeIsThree) {
                mLlZzLayoutMode2.visible()
            }
            mTopView2.visible()
            mLlLayoutTemp51.visible()
            mLlLayoutTemp2.visible()
            mLlZzLayout.visible()


            if (yizhuSet || gongweiSet || yxageSet || suiyunblSet) {
                mViewDividerLine.visible()
                mViewDividerLine1.visible()
                mViewDividerLine2.visible()
            } else {
                mViewDividerLine.gone()
                mViewDividerLine1.gone()
                mViewDividerLine2.gone()
            }

            if (yizhuSet) mLlYiZhuLayout.visible()
            else mLlYiZhuLayout.gone()


            if (gongweiSet) mLlYuanJuLayout.visible()
            else mLlYuanJuLayout.gone()

            if (yxageSet) mLlYunXianLayout.visible()
            else mLlYunXianLayout.gone()


            if (suiyunblSet) mLlSuiYunLayout.visible()
            else mLlSuiYunLayout.gone()

        } else {
            mLlZzLayoutMode2.gone()
            mTopView2.gone()
            mLlLayoutTemp51.gone()
            mLlLayoutTemp2.gone()
            mLlZzLayout.gone()

            mViewDividerLine.gone()
            mViewDividerLine1.gone()
            mViewDividerLine2.gone()


            mLlYiZhuLayout.gone()

            mLlYuanJuLayout.gone()

            mLlYunXianLayout.gone()

            mLlSuiYunLayout.gone()
        }
        mTvJjxx.setBackgroundResource(if (showTab1) R.drawable.shape_zw_plate_bottom_set_2_bg else R.drawable.shape_zw_plate_bottom_set_3_bg)
        mTvJjxx.setTextColor(Color.parseColor(if (showTab1) "#6C6C6B" else "#7049f3"))

        if (mLlZzLayout.childCount > 0) {
            Log.d("LinearLayout", "有子控件")
        } else {
            mLlZzLayout.gone()
        }


    }

    /**
     * Tab-2 rows: mLlShow2 and mLlShow3 belong to mode 3, and the two Mode2 containers to mode 2;
     * each shows when showTab2 is on. The button is highlighted when on. The app bar is unlocked
     * 500 ms later, once the layout has settled.
     */
    private fun setShowTab2() {
        synchronized(Object()) {
            mLlShow2.visibility = if (showTab2 && mPlateModeIsThree) View.VISIBLE else View.GONE
            mLlShow3.visibility = if (showTab2 && mPlateModeIsThree) View.VISIBLE else View.GONE

            mFlSixTopLayoutMode2.visibility =
                if (showTab2 && !mPlateModeIsThree) View.VISIBLE else View.GONE
            mFlFiveBottomLayoutMode2.visibility = if (!showTab2 || mPlateModeIsThree) View.GONE else View.VISIBLE


            mFlGzgx.setBackgroundColor(Color.parseColor(if (!showTab2) "#F1F1F1" else "#FFDDD2FF"))
            mTvGzgx.setTextColor(Color.parseColor(if (!showTab2) "#6C6C6B" else "#7049f3"))

        }
        Handler(Looper.getMainLooper()).postDelayed({
            unlockAppBar()
        }, 500)


    }

    /**
     * Same as setShowTab2 but with an explicit visibility, used by the app-bar listener. It
     * changes neither showTab2 nor the button style, so the next render restores the stored state.
     */
    private fun setShowTab2New(isShow: Boolean) {
        synchronized(Object()) {
            mLlShow2.visibility = if (isShow && mPlateModeIsThree) View.VISIBLE else View.GONE
            mLlShow3.visibility = if (isShow && mPlateModeIsThree) View.VISIBLE else View.GONE

            mFlSixTopLayoutMode2.visibility =
                if (isShow && !mPlateModeIsThree) View.VISIBLE else View.GONE
            mFlFiveBottomLayoutMode2.visibility = if (!isShow || mPlateModeIsThree) View.GONE else View.VISIBLE

        }
        Handler(Looper.getMainLooper()).postDelayed({
            unlockAppBar()
        }, 500)


    }

    /**
     * Highlights tab index and fills the centre texts, image and verse from mBZGuaYunBean for the
     * selected year, or for the bean's default key when yearIdStr is empty. Tabs 1, 2 and 3 read
     * xtg, htg and lng; any other index only clears the highlight.
     */
    fun switchGuaYunIndex(index: Int) {

        currentGyIndex = index

        mTvGYIndex1.setTextColor(Color.parseColor(if (index == 1) "#B17E07" else "#3A3A3A"))
        mViewGYIndex1.visibility = if (index == 1) View.VISIBLE else View.INVISIBLE
        mTvGYIndex2.setTextColor(Color.parseColor(if (index == 2) "#B17E07" else "#3A3A3A"))
        mViewGYIndex2.visibility = if (index == 2) View.VISIBLE else View.INVISIBLE
        mTvGYIndex3.setTextColor(Color.parseColor(if (index == 3) "#B17E07" else "#3A3A3A"))
        mViewGYIndex3.visibility = if (index == 3) View.VISIBLE else View.INVISIBLE
        // Falls back to the default year when none has been chosen
        val yearId = if (!TextUtils.isEmpty(yearIdStr)){
            yearIdStr
        }else{
            mBZGuaYunBean?.default
        }
        val itemBean: BZGuaYunItemBean? = mBZGuaYunBean?.map?.get(yearId)
        when (index) {
            1 -> {
                mTvGYCenterTop.text = itemBean?.xtg?.name
                mTvGYCenterBottom.text = itemBean?.xtg?.lainMsg
                mIvGYCenterTop.loadNormal(itemBean?.xtg?.pic)
                val guaCiTxt = "<font color='#000000'>${itemBean?.xtg?.content}：</font>"
                mTvGyTxt.text = Html.fromHtml(guaCiTxt)
            }
            2 -> {
                mTvGYCenterTop.text = itemBean?.htg?.name
                mTvGYCenterBottom.text = itemBean?.htg?.lainMsg
                mIvGYCenterTop.loadNormal(itemBean?.htg?.pic)
                val guaCiTxt = "<font color='#000000'>${itemBean?.htg?.content}：</font>"
                mTvGyTxt.text = Html.fromHtml(guaCiTxt)
            }
            3 -> {
                mTvGYCenterTop.text = itemBean?.lng?.name
                mTvGYCenterBottom.text = itemBean?.lng?.lainMsg
                mIvGYCenterTop.loadNormal(itemBean?.lng?.pic)
                val guaCiTxt = "<font color='#000000'>${itemBean?.lng?.content}：</font>"
                mTvGyTxt.text = Html.fromHtml(guaCiTxt)
            }

        }

    }

    /**
     * Opens the order screen only when the chart names a master with a muid. canshu travels as
     * JSON in fValue, and gValue carries "BZ".
     */
    fun startCreateChatOrder() {
        if (mEightPlateBean?.chatMaster == null || TextUtils.isEmpty(mEightPlateBean?.chatMaster?.muid)) {
            showShortMsg("暂无大师信息")
            return
        }
        mFlChatWithMaster.gone()
        val intent = Intent(mActivity, ConfirmMasterOrderActivity::class.java)
        val bean = TransBean()
        bean.aValue = mEightPlateBean?.chatMaster?.muid.toString()
        bean.bValue = mEightPlateBean?.chatMaster?.dpid.toString()
        bean.cValue = ""
        bean.fValue = GsonUtils.toJson(mEightPlateBean?.canshu)
        bean.gValue = "BZ"
        intent.putExtra("data", bean)
        ActivityUtils.startActivity(intent)
    }

    /**
     * Shows one of the four lower panels and styles its tab. Index 1 reloads ratio data every
     * time, 2 loads getXianhouGua data only while none is held, and 3 loads the book only when a
     * new chart has arrived since the last book reply.
     */
    private fun switchCgLayout(index: Int) {
        currentCGIndex = index
        mViewLineDivider3.visibility = if (index == 0) View.GONE else View.VISIBLE
        mViewLineDivider4.visibility = if (index == 1) View.GONE else View.VISIBLE
        mViewLineDivider5.visibility = if (index == 2) View.GONE else View.VISIBLE
        mViewLineDivider11.visibility = if (index == 3) View.GONE else View.VISIBLE

        mLlCgLayout.visibility = if (index == 0) View.VISIBLE else View.GONE
        mLlBlLayout.visibility = if (index == 1) View.VISIBLE else View.GONE
        mLlCkLayout.visibility = if (index == 2) View.VISIBLE else View.GONE
        mLlGBookLayout.visibility = if (index == 3) View.VISIBLE else View.GONE
        mTvFindThing.setTextColor(Color.parseColor(if (index == 0) "#C41D21" else "#3A3A3A"))
        mTvEmotion.setTextColor(Color.parseColor(if (index == 1) "#C41D21" else "#3A3A3A"))
        mTvWork.setTextColor(Color.parseColor(if (index == 2) "#C41D21" else "#3A3A3A"))
        mTvGjbook.setTextColor(Color.parseColor(if (index == 3) "#C41D21" else "#3A3A3A"))
        mTvFindThing.setBackgroundColor(if (index == 0) Color.TRANSPARENT else Color.parseColor("#EFEFEF"))
        mTvEmotion.setBackgroundColor(if (index == 1) Color.TRANSPARENT else Color.parseColor("#EFEFEF"))
        mTvWork.setBackgroundColor(if (index == 2) Color.TRANSPARENT else Color.parseColor("#EFEFEF"))
        mTvGjbook.setBackgroundColor(if (index == 3) Color.TRANSPARENT else Color.parseColor("#EFEFEF"))
        if (index == 1) {
            getEightCharXys()
        } else if (index == 2) {
            if (mBZGuaYunBean == null) getBzGuaYun()
        } else if (index == 3) {
            if (needUpdateGBook) {
                getGBook("")
            }
        }
    }

    /**
     * Sends the pillars, glstr and sex; missing values are sent as "null".
     */
    private fun getBzGuaYun() {
        Log.e("ZYS", "当前sizhuStr：$sizhuStr")
        val map: MutableMap<String, String> = HashMap()
        map["sizhu"] = sizhuStr
        map["gl_birthday"] = mEightPlateBean?.glstr.toString()
        map["usex"] = mEightPlateBean?.sex.toString()
        vm?.getXianhouGua(map)
    }

    private fun setCangGanScroll() {
    }

    /**
     * Does nothing unless canClick is true. name is sent with termid "BZ" every time, while szgz
     * and sizhu go only when non-empty, so the 神煞 list taps, which pass only a name, send neither.
     * The reply's tagContentBean opens showTipDialog through the observer.
     */
    internal fun showTipLayout(name: String, andString: String = "", sizhu: String = "") {
        if (!canClick) return
        val map: MutableMap<String, String> = HashMap()
        map["name"] = name
        map["termid"] = "BZ"
        if (!TextUtils.isEmpty(andString)) map["szgz"] = andString
        if (!TextUtils.isEmpty(sizhu)) map["sizhu"] = sizhu
        vm?.getTagContent(map)
    }

    override fun onShow(show: Boolean) {

    }
    /**
     * Listener that receives the shifted bean after each day or hour change.
     */
    fun setFragmentData(fragmentRefreshListener: FragmentRefreshListener) {
        refreshListener = fragmentRefreshListener
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_chat_eight_char
    }

    fun sharePan() {
    }

    override fun fetchData() {
    }
}
