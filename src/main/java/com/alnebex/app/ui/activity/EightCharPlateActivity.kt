/*
 * Fetches and draws a birth chart of year, month, day and hour stem-branch pairs for one record.
 * The screen takes a PlatePostBean from the launching intent and turns it into a query URL plus a
 * JSON list of the user's saved display settings. It hands both to PlateViewModel, whose liveData
 * goes to PlateUiObserver. showPlate then fills the top section (pillars, hidden stems, cycle,
 * void, nayin and optional rows) and the bottom section (luck strip, flowing years, ten-year grid,
 * months, spirit stars, tabs). Fields such as luckyId, yearId, monthId and the bean's tp, yly and
 * ylm carry the current selection into the next request, and most tappable cells call
 * showTipLayout, which only sends anything when canClick is set.
 */
package com.alnebex.app.ui.activity

import android.text.Html
import android.text.TextUtils
import android.view.View
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.entity.KindItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.SaveSettingItemBean
import com.alnebex.app.entity.SaveSettingItemPostBean
import com.alnebex.app.entity.XysDataBean
import com.alnebex.app.ext.getG_EC_CLICK
import com.alnebex.app.ext.getG_EC_SET
import com.alnebex.app.ext.getG_EC_SYBL
import com.alnebex.app.ext.getG_EC_YJGW
import com.alnebex.app.ext.getG_EC_YXNL
import com.alnebex.app.ext.getG_EC_YZLM
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startWebViewActivity
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.google.gson.reflect.TypeToken
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import android.annotation.SuppressLint
import android.content.Intent
import android.widget.ProgressBar
import com.alnebex.app.entity.PlateSettingBean
import com.alnebex.app.entity.PlateTipBean
import com.alnebex.app.entity.PlateTipItemBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.visible
import com.alnebex.app.view.HandScrollLinearLayout
import com.alnebex.app.view.MyFrameLayout
import com.google.gson.Gson
import kotlin.math.roundToInt
import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.alnebex.app.entity.LYItemBean
import com.alnebex.app.ext.colorConfig
import com.alnebex.app.ext.endTextAllColor
import com.alnebex.app.ext.end3TextAllColor
import com.alnebex.app.ext.firstChar
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.secondChar
import com.alnebex.app.ext.textAndColor
import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.adapter.LnItemAdapter
import com.alnebex.app.adapter.ShenShaListAdapter
import com.alnebex.app.entity.DaYanItemBean
import com.alnebex.app.entity.LNItemBean
import com.alnebex.app.entity.LNListBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.sortReturnAnyKey
import com.alnebex.app.ext.sortReturnKey
import com.alnebex.app.ext.sortReturnValue
import android.os.Bundle
import com.blankj.utilcode.util.TimeUtils
import com.alnebex.app.entity.GanzhiItemBean
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.toCustomInt
import com.alnebex.app.view.FiveElementLayout
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyImageView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.adapter.PlateTipListAdapter
import kotlinx.android.synthetic.main.activity_eight_char_plate.*
import java.util.HashMap
import java.net.URLEncoder

/**
 * Activity whose view model is a new PlateViewModel from createVm. Its fields hold both the
 * request being sent (mPlatePostBean) and the last result shown (mEightPlateBean), so the
 * rendering methods read these shared fields rather than taking parameters.
 */
class EightCharPlateActivity :
    BaseVmActivity<PlateViewModel>() {
    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    /**
     * Request parameters for the chart. Read from the intent extra "data" in fetchData, then
     * changed in place by selection taps, the day and hour shift buttons and the jump button
     * before each createEightCharPlate call.
     */
    var mPlatePostBean: PlatePostBean? = null

    /**
     * Which flowing-year panel is showing: false shows mFFLnLayout1, true shows mFFLnLayout2. Only
     * switchLN2 flips it.
     */
    private var isOpenLN2 = false
    /**
     * The zty value received in the intent, kept so every reset path can put mPlatePostBean.zty
     * back to it.
     */
    private var isZty = 0

    /**
     * Latest chart result. All show and create methods read from it, so it must be set before
     * showPlate runs.
     */
    var mEightPlateBean: EightCharPlateBean? = null

    /**
     * Index into bzKindList of the category chosen in the save dialog. Reset to 0 each time the
     * dialog opens, and turned into a category id with getOrNull when saving.
     */
    var checkKind = 0

    internal lateinit var lyBzKindOptions: OptionsPickerView<String>//分类
    var lyBzKindOptionsItems: MutableList<String> = ArrayList()
    /**
     * Fixed category choices rebuilt by initData with ids 0 to 4 in list order, so a position in
     * this list and its id coincide.
     */
    internal val bzKindList = ArrayList<KindItemBean>()

    /**
     * Year, month, day and hour pairs joined with "|", set at the end of showPlate. Click lambdas
     * read this field when tapped, not when bound, so cells created earlier in the same render
     * still send the finished value.
     */
    var sizhuStr = ""

    /**
     * Birth time as first received, never changed afterwards. Day and hour shifts are always
     * computed from this base. Saving and opening the other chart send it rather than the shifted
     * time.
     */
    private var gl_birthday = ""

    /**
     * Result of the strength query started by getEightCharXys; read by createWxDescView,
     * createWxView and createGjView.
     */
    internal var xysDataBean: XysDataBean? = null//星运列表

    /**
     * Created on first use. initView attaches it to rvTipList, showTipDialog fills it and the
     * overlay's close button empties it.
     */
    private val plateTipAdapter: PlateTipListAdapter by lazy { PlateTipListAdapter() }

    /**
     * Also serves as an index into listBean in showBottomPlateLayout, where entry 0 is the
     * minor-luck column. It is copied into mPlatePostBean.tp so the next request carries it, and
     * every reset path sets it to -1 together with tp.
     */
    var luckyId: Int = 1//判断是显示小运还是大运， 0:显示小运  大于0:显示对应的大运 默认值为1

    /**
     * Position of the selected flowing year within the displayed year keys; -1 means none.
     * showBottomPlateLayout sets it to the position matching nownlyear, and taps on the
     * flowing-year row change it.
     */
    var yearId = -1

    /**
     * Tapped flowing-month position, -1 when none. It also decides which column index gets the
     * emphasised divider in the top rows and where the spirit-star separator goes. While it is not
     * -1 the month row is not rebuilt.
     */
    var monthId = -1

    /**
     * Expands or collapses the detail rows toggled by mTvJjxx. showTopPlateLayout also checks it,
     * so a re-render keeps collapsed rows hidden.
     */
    private var showTab1 = true

    /**
     * Toggled by mTvGzgx; shows or hides mLlShow2 and mLlShow3 together.
     */
    private var showTab2 = true

    private var showTab3 = true
    private var showTab4 = true
    private var showTab5 = true
    /**
     * showTab3 to showTab6 only drive the highlighted background of the day and hour shift
     * buttons. They are recomputed from the sign of changeDay and changeHour on every shift.
     */
    private var showTab6 = true

    /**
     * Filled once from marryCode and moneyCode when empty and then reused. Re-renders keep the
     * first text until a day or hour shift clears them.
     */
    private var mQYMerry = ""//起运开始
    private var mQYMoney = ""//起运岁数

    /**
     * 是否可以点击
     */
    private var canClick: Boolean = false

    /**
     * Hour offset in steps of two hours, applied on top of gl_birthday. It can be negative, and
     * the jump button does not reset it.
     */
    private var changeHour = 0//是否正在设置时辰

    /**
     * Day offset applied on top of gl_birthday; each tap on a day button changes it by one.
     */
    private var changeDay = 0

    /**
     * Stored preferences read in fetchData. Each one enables a row group: mLlYiZhuLayout,
     * mLlYuanJuLayout, mLlYunXianLayout and mLlSuiYunLayout, in that order. The three divider
     * lines show when any one is on.
     */
    private var yizhuSet = false
    private var gongweiSet = false
    private var yxageSet = false
    private var suiyunblSet = false

    /**
     * 分类选项
     */
    private fun initData() {
        // Clearing first means a second call does not duplicate the five entries.
        bzKindList.clear()
        val kind0 = KindItemBean()
        kind0.name = "未分组"
        kind0.id = 0
        bzKindList.add(kind0)
        val kind1 = KindItemBean()
        kind1.name = "客户"
        kind1.id = 1
        bzKindList.add(kind1)
        val kind2 = KindItemBean()
        kind2.name = "亲人"
        kind2.id = 2
        bzKindList.add(kind2)
        val kind3 = KindItemBean()
        kind3.name = "朋友"
        kind3.id = 3
        bzKindList.add(kind3)
        val kind4 = KindItemBean()
        kind4.name = "同事"
        kind4.id = 4
        bzKindList.add(kind4)
    }

    /**
     * Loads the request bean, preference flags and original birth time, then starts the first
     * chart request. The flags must be read before any render, because showTopPlateLayout and
     * updateClickLayout consult them.
     */
    override fun fetchData() {
        super.fetchData()

        showViewLoadSir(findViewById<SmartRefreshLayout>(R.id.mainLayout))

        // Cast to a nullable type, so a missing extra gives null rather than a cast exception.
        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean?
        if (mPlatePostBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        initData()
        // canClick comes from a stored preference. It decides whether tip cells show their
        // underline views and whether showTipLayout sends any request.
        canClick = getG_EC_CLICK(this)
        yizhuSet = getG_EC_YZLM(this)
        gongweiSet = getG_EC_YJGW(this)
        yxageSet = getG_EC_YXNL(this)
        suiyunblSet = getG_EC_SYBL(this)
        // toString on a null value gives the text "null", so gl_birthday is never a Kotlin null.
        gl_birthday = mPlatePostBean?.gl_birthday.toString()
        isZty=mPlatePostBean?.zty?:0
        createEightCharPlate()
        showTab1 =true
        showTab2 =true
        showTab3 =true
        showTab4 =true
        showTab5 =true
        showTab6 =true
    }

    /**
     * 排盘
     */
    internal fun createEightCharPlate(bol: Boolean = true) {
        // Builds the URL by plain concatenation. Only name and area are URL-encoded. The other
        // values go in as their toString forms, so a null field appears as the text null.
        var url =
            "https://api.example/index.php/Paipan/Bazi/index?gl_birthday=" + mPlatePostBean?.gl_birthday.toString()//阳历出生时间
        url += "&name=" + URLEncoder.encode(mPlatePostBean?.name.toString(), "UTF-8")
        url += "&usex=" + mPlatePostBean?.usex.toString()//性别
        url += "&datetype=" + mPlatePostBean?.datetype.toString()//日期类型
        // ifrun is only added when datetype is 1.
        if (mPlatePostBean?.datetype == 1) {
            url += "&ifrun=" + mPlatePostBean?.ifrun.toString()
        }
        url += "&zty=" + mPlatePostBean?.zty.toString()//真太阳时
        url += "&area=" + URLEncoder.encode(mPlatePostBean?.area.toString(), "UTF-8")
        url += "&pid=" + mPlatePostBean?.pid.toString()//省
        url += "&sid=" + mPlatePostBean?.sid.toString()//市
        url += "&cid=" + mPlatePostBean?.cid.toString()
        url += "&save=" + mPlatePostBean?.save.toString()
        url += "&kindid=" + mPlatePostBean?.kindid.toString()//分类
        // tp == -1 sends an empty value. Otherwise luckyId is sent, not tp itself; the two match
        // because each place in this class that sets tp to a period index also sets luckyId to the
        // same number.
        url += "&tp=" + if (mPlatePostBean?.tp == -1) "" else luckyId.toString()
        url += "&yly=" + mPlatePostBean?.yly.toString()
        url += "&ylm=" + mPlatePostBean?.ylm.toString()
        url += "&plid=" + mPlatePostBean?.plid.toString()
        url += "&glshengri=" + mPlatePostBean?.glshengri.toString()

        //设置成同步设置的参数
        val saveSetStr = if (TextUtils.isEmpty(getG_EC_SET(this))) {
            //为空
            ""
        } else {
            // Parses the stored settings JSON into a list; an empty preference skips all of this
            // and sends an empty string as "set".
            val list: ArrayList<SaveSettingItemBean> = ArrayList()
            val savedData: ArrayList<SaveSettingItemPostBean> = ArrayList()
            val jsonObtain = GsonUtils.fromJson<List<SaveSettingItemBean>>(
                getG_EC_SET(this),
                object : TypeToken<List<SaveSettingItemBean>>() {}.type
            )
            list.addAll(jsonObtain)
            // For each entry, counts how many entries share its name, which is quadratic in the
            // list size. A unique name with show "1" is sent with value "1". A repeated name sends
            // each shown copy with its own value. Example: [a show 1], [b show 1 value x], [b show
            // 0 value y] becomes [a:1], [b:x]. Entries whose show is anything else are dropped.
            var countTmp = 0
            if (list.isNotEmpty()) {
                for (i in list) {
                    countTmp = 0
                    for (j in list) {
                        if (TextUtils.equals(i.name, j.name)) {
                            countTmp++
                        }
                    }
                    //名称唯一
                    if (countTmp == 1) {
                        if (TextUtils.equals("1", i.show)) {
                            val setItemPost = SaveSettingItemPostBean()
                            setItemPost.name = i.name
                            setItemPost.value = "1"
                            savedData.add(setItemPost)
                        }
                    } else if (countTmp > 1) {
                        if (TextUtils.equals("1", i.show)) {
                            val setItemPost = SaveSettingItemPostBean()
                            setItemPost.name = i.name
                            setItemPost.value = i.value
                            savedData.add(setItemPost)
                        }
                    }
                }
            }
            // Serialised back to JSON text, which becomes the "set" field of the map.
            GsonUtils.toJson(savedData)
        }
        val map = HashMap<String, String>()
        map["set"] = saveSetStr
        // bol is passed through unchanged. The default is true; the day and hour shift paths pass
        // false.
        vm?.startEightCharPlateAndSet(url, map, bol)
    }

    override fun initObserver() {
        super.initObserver()
        // Every emission of the view model's liveData goes to PlateUiObserver, which is given this
        // activity.
        vm?.liveData?.observe(this, PlateUiObserver<Any>(this))
    }

    /**
     * Appends one row of the first tab (mLlCgLayout) from chengGu[index]: 0 weight, 1 verse, 2
     * detail, and any other index falls back to entry 0. Only row 0 shows the area that opens
     * chengguURL, and row 2 hides its divider. Any exception while building is caught, and the row
     * is then not added.
     */
    private fun createCGView(index: Int) {
        try {
            val cgView = View.inflate(this, R.layout.layout_item_cg, null)
            val mTvCgValue: MyTextView = cgView.findViewById(R.id.mTvContent)
            val mViewLiness: View = cgView.findViewById(R.id.mViewLiness)
            val mLlClick: MyLinearLayout = cgView.findViewById(R.id.mLlClick)
            val value = when (index) {
                0 -> "<font color='#C41D21'>重量：</font><font color='#000000'>" + mEightPlateBean?.chengGu?.get(
                    0
                ) + "</font>"
                1 -> "<font color='#C41D21'>歌诀：</font><font color='#000000'>" + mEightPlateBean?.chengGu?.get(
                    1
                ) + "</font>"
                2 -> "<font color='#C41D21'>详解：</font><font color='#000000'>" + mEightPlateBean?.chengGu?.get(
                    2
                ) + "</font>"
                else -> {
                    "<font color='#C41D21'>重量：</font><font color='#000000'>" + mEightPlateBean?.chengGu?.get(
                        0
                    ) + "</font>"
                }
            }
            mLlClick.visibility = if (index == 0) View.VISIBLE else View.GONE
            mLlClick.singleClickListener {
                startWebViewActivity(this, mEightPlateBean?.chengguURL)
            }
            mTvCgValue.text = Html.fromHtml(value)
            mViewLiness.visibility = if (index == 2) View.GONE else View.VISIBLE
            findViewById<MyLinearLayout>(R.id.mLlCgLayout).addView(cgView)
        } catch (e: Exception) {
        }
    }

    /**
     * 创建五行目录
     */
    @SuppressLint("SetTextI18n")
    internal fun createWxDescView(index: Int) {
        // Appends one text row to mLlBlLayout from xysDataBean.wuxingXYS: 0 strength, 1 favoured
        // element, 2 unfavoured element, 3 five-state cycle, and any other index repeats 0. Only
        // index 0 opens wuxingURL, and index 3 hides its divider. A missing value shows as the
        // text null through the string template.
        val inflateView = View.inflate(this, R.layout.layout_item_cg, null)
        val tvTitle = inflateView.findViewById<MyTextView>(R.id.mTvContent)
        val viewlines = inflateView.findViewById<View>(R.id.mViewLiness)
        val mll = inflateView.findViewById<MyLinearLayout>(R.id.mLlClick)

        var tvDesc: String? = ""
        when (index) {
            0 -> {
                tvDesc = "<font color='#1F1F1F'>旺衰参考：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.wangshuai}</font>"
            }
            1 -> {
                tvDesc = "<font color='#1F1F1F'>参考喜用神：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.yongshen}</font>"
            }
            2 -> {
                tvDesc = "<font color='#1F1F1F'>参考忌神：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.jishen}</font>"
            }
            3 -> {
                tvDesc = "<font color='#1F1F1F'>旺相休囚死：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.wangxiang}</font>"
            }
            else -> {
                tvDesc = "<font color='#1F1F1F'>旺衰参考：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.wangshuai}</font>"
            }
        }

        mll.visibility = if(index == 0) View.VISIBLE else View.GONE
        mll.singleClickListener {
            val wuxingURL = xysDataBean?.wuxingXYS?.wuxingURL
            startWebViewActivity(this, wuxingURL)
        }
        tvTitle.text = Html.fromHtml(tvDesc)
        viewlines.visibility = if (index == 3) View.GONE else View.VISIBLE
        findViewById<MyLinearLayout>(R.id.mLlBlLayout).addView(inflateView)
    }

    /**
     * 创建五行比例
     */
    @SuppressLint("InflateParams")
    internal fun createWxView(str: String) {
        // Appends one bar row for a single element character, reading its percentage from
        // wuxingfen and its label from wuxingshen. Nothing is cleared first, so each call adds a
        // row.
        val inflateView = View.inflate(this, R.layout.layout_item_bl, null)
        val tvWx = inflateView.findViewById<MyTextView>(R.id.mTvWx)
        val tvRight = inflateView.findViewById<MyTextView>(R.id.mTvRight)
        val tvPercent = inflateView.findViewById<MyTextView>(R.id.mTvPercent)
        val progressBar = inflateView.findViewById<ProgressBar>(R.id.mPbStudy)
        tvWx.text = str
        val percentage = xysDataBean?.wuxingXYS?.wuxingfen?.get(str)
        val wuxshen = xysDataBean?.wuxingXYS?.wuxingshen?.get(str)
        // Each of the five element characters gets its own progress drawable; any other string
        // keeps the layout's default drawable.
        when (str) {
            "木" -> {
                progressBar.progressDrawable = resources.getDrawable(R.drawable.progress_bg_mu)
            }
            "火" -> {
                progressBar.progressDrawable = resources.getDrawable(R.drawable.progress_bg_huo)
            }
            "土" -> {
                progressBar.progressDrawable = resources.getDrawable(R.drawable.progress_bg_tu)
            }
            "金" -> {
                progressBar.progressDrawable = resources.getDrawable(R.drawable.progress_bg_jin)
            }
            "水" -> {
                progressBar.progressDrawable = resources.getDrawable(R.drawable.progress_bg_shui)
            }
        }
        try {
            tvRight.text = wuxshen
            // Multiplying by 100 and dividing by 100 cancel out, so the bar equals the percentage
            // rounded: "37.6" gives 38, and a missing or non-numeric value gives 0.
            progressBar.progress = (((percentage?.toFloatOrNull() ?: 0f) * 100f) / 100f).roundToInt()
        } catch (e: Exception) {
        }
        // Uses the raw string, so a null percentage is shown as "null%".
        tvPercent.text = "$percentage%"
        findViewById<MyLinearLayout>(R.id.mLlBlLayout).addView(inflateView)
    }

    /**
     * 创建格局目录
     */
    @SuppressLint("SetTextI18n")
    internal fun createGjView(index: Int) {
        // Appends to mLlCkLayout. Index 0 shows the pattern name and opens gejuURL; any other
        // index shows the summary. Index 1 hides its divider, so calling with 0 then 1 ends the
        // block without a trailing line.
        val inflateView = View.inflate(this, R.layout.layout_item_cg, null)
        val tvTitle = inflateView.findViewById<MyTextView>(R.id.mTvContent)
        val viewLines = inflateView.findViewById<View>(R.id.mViewLiness)
        val mLlClick = inflateView.findViewById<MyLinearLayout>(R.id.mLlClick)
        var tvDesc: String? = ""
        if (index == 0) {
            tvDesc = "<font color='#C41D21'>格局名称：</font><font color='#000000'>${xysDataBean?.name}</font>"
        } else {
            tvDesc = "<font color='#C41D21'>格局介绍：</font><font color='#000000'>${xysDataBean?.summary}</font>"
        }
        mLlClick.visibility = if(index == 0) View.VISIBLE else View.GONE
        mLlClick.singleClickListener {
            startWebViewActivity(this, xysDataBean?.gejuURL)
        }
        tvTitle.text = Html.fromHtml(tvDesc)
        viewLines.visibility = if (index == 1) View.GONE else View.VISIBLE
        findViewById<MyLinearLayout>(R.id.mLlCkLayout).addView(inflateView)
    }

    /**
     * 获取八字旺衰参考
     */
    private fun getEightCharXys() =
        run {
            // Requests strength data for the joined pillars; sex falls back to "1" when the result
            // has none. sizhuStr is empty until showPlate has run once.
            val map = HashMap<String, String>().apply {
                put("sizhu", sizhuStr)
                put("usex", mEightPlateBean?.sex ?: "1")
            }
            vm?.getEightXys(map)
        }

    /**
     * Returns true as soon as any menu entry has param "baogao". The return inside forEach leaves
     * the whole function because forEach is inline. A null or empty menu gives false.
     */
    private fun hasYsbg(): Boolean = run {
        mEightPlateBean?.menu?.forEach {
            if (TextUtils.equals("baogao", it.param)) {
                return true
            }
        }
        return false
    }

    /**
     * 设置排盘设置菜单
     */
    internal fun initSettingLayout() = run {
        // The report banner area mLinYsbg is shown only when such a menu entry exists.
        if (hasYsbg()) findViewById<HandScrollLinearLayout>(R.id.mLinYsbg).visible() else findViewById<HandScrollLinearLayout>(R.id.mLinYsbg).gone()
        // Two fixed entries come first (param "1" history, "2" settings), followed by the server
        // menu in its own order, so the fixed entries always keep the top places.
        val dataList = ArrayList<PlateSettingBean>().apply {
            val bean = PlateSettingBean()
            bean.name = "历史记录"
            bean.param = "1"
            add(bean)
            val bean1 = PlateSettingBean()
            bean1.name = "设置"
            bean1.param = "2"
            add(bean1)
            val menu = mEightPlateBean?.menu
            if (!menu.isNullOrEmpty()) {
                addAll(mEightPlateBean?.menu!!)
            }
        }
        val linMenu = findViewById<MyLinearLayout>(R.id.mLlRwList)
        // Cleared before rebuilding, so repeated calls do not stack duplicate rows.
        if (linMenu.childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlRwList).removeAllViews()
        }
        dataList.forEachIndexed { index, bean ->
            val inflateView = View.inflate(this, R.layout.layout_plate_setting_item, null)
            val tvItem = inflateView.findViewById<MyTextView>(R.id.mTvItem)
            val viewItem = inflateView.findViewById<View>(R.id.mViewItem)
            // The last row hides its divider.
            if (index == dataList.size - 1) {
                viewItem.gone()
            } else {
                viewItem.visible()
            }
            tvItem.text = bean.name
            inflateView.singleClickListener {
                // Dispatches on the param string; params not listed do nothing. Several targets
                // receive the whole result as Gson JSON under "bean_data". The report target
                // instead gets the id, a sex label, the joined pillars and the name.
                when (bean.param) {
                    "edit" -> {
                        startActivity(Intent(this@EightCharPlateActivity, ArrangePlateActivity::class.java).apply {
                            putExtra("bean_data", Gson().toJson(mEightPlateBean))
                        })
                    }
                    "1" -> {
                        startActivity(Intent(this@EightCharPlateActivity, HistoryRecordsActivity::class.java))
                    }
                    "2" -> {
                        startActivity(Intent(this@EightCharPlateActivity, SystemSettingsActivity::class.java))
                    }
                    "pandian" -> {
                    }
                    "bigluck" -> {
                        startActivity(Intent(this@EightCharPlateActivity, BigLuckSetActivity::class.java))
                    }
                    "yearly" -> {
                        startActivity(Intent(this@EightCharPlateActivity, AnnualActivity::class.java).apply {
                            putExtra("bean_data", Gson().toJson(mEightPlateBean))
                        })
                    }
                    "show" -> {
                        startActivity(Intent(this@EightCharPlateActivity, ShowSettingActivity::class.java))
                    }
                    "dmf" -> {
                        startActivity(Intent(this@EightCharPlateActivity, DmfSettingActivity::class.java))
                    }
                    "skr" -> {
                        startActivity(Intent(this@EightCharPlateActivity, InfoTipSettingActivity::class.java).apply {
                            putExtra("bean_data", Gson().toJson(mEightPlateBean))
                        })
                    }
                    "baogao" -> {
                        startActivity(Intent(this@EightCharPlateActivity, YsbgActivity::class.java).apply {
                            putExtra("pdid", mEightPlateBean?.id?.toString())
                            // Sex "2" maps to the female label; every other value, null included,
                            // maps to male.
                            putExtra("sex", if(mEightPlateBean?.sex == "2") "女" else "男")
                            putExtra("sizhu", mEightPlateBean?.sizhu?.sizhu)
                            putExtra("name", mEightPlateBean?.name)
                        })
                    }
                }
            }
            findViewById<MyLinearLayout>(R.id.mLlRwList).addView(inflateView)
        }
    }

    /**
     * Shows the tip overlay. Item 0 carries the overall content, and the server's list items
     * follow. Their index fields are renumbered from 1 in place on the bean's own objects.
     */
    internal fun showTipDialog(bean: PlateTipBean) {
        findViewById<MyFrameLayout>(R.id.mFlPlateTipLayout).visible()
        findViewById<MyTextView>(R.id.mTvTipTitle).text = bean.title
        val tipList = ArrayList<PlateTipItemBean>().apply {
            val itemBean = PlateTipItemBean()
            itemBean.index = 0
            itemBean.name = ""
            // Replaces each backslash followed by n in the content with a real line break, so
            // "a\nb" as sent in escaped form becomes two lines.
            itemBean.spell = bean.content?.replace("\\n", "\n")
            add(itemBean)
            if (!bean.list.isNullOrEmpty()) {
                bean.list?.forEachIndexed { index, it ->
                    it.index = index + 1
                    add(it)
                }
            }
        }
        plateTipAdapter.setList(tipList)
    }

    /**
     * Fills the upper part of the chart. Many blocks depend on whether mPlatePostBean.ylm is
     * empty. With a month value an extra leading data column appears in every row; without it that
     * column is left out, and row widths are divided by the resulting column count.
     */
    private fun showTopPlateLayout() {
        findViewById<MyTextView>(R.id.mTvName)?.let {
            it.text = "姓名：${mEightPlateBean?.name}"
        }

        // Sex "1" picks blue and the 乾造 label; any other value picks red and 坤造.
        val colorName = if (TextUtils.equals("1", mEightPlateBean?.sex)) "#0000FF" else "#FF0000"
        val kzText =
            if (TextUtils.equals("1", mEightPlateBean?.sex)) "（乾造）" else "（坤造）"

        findViewById<MyTextView>(R.id.mTvKz)?.let {
            it.setTextColor(Color.parseColor(colorName))
        }

        findViewById<MyTextView>(R.id.mTvKz)?.let {
            it.text = kzText
        }

        findViewById<MyTextView>(R.id.mTvXingZuo)?.let {
            it.text = "星座：${mEightPlateBean?.xzname}"
        }

        findViewById<MyTextView>(R.id.mTvBirthN)?.let {
            it.text = "农历：${mEightPlateBean?.nlstr}"
        }

        findViewById<MyTextView>(R.id.mTvSx)?.let {
            it.text = "生肖：${mEightPlateBean?.shuxiang}"
        }

        findViewById<MyTextView>(R.id.mTvBirthG)?.let {
            it.text = "公历：${mEightPlateBean?.glstr}"
        }

        findViewById<MyTextView>(R.id.mTvSym)?.let {
            it.text = "三元命：${mEightPlateBean?.sanyuan}"
        }

        // Without a true solar time string, the sun-time line is hidden and the grey background
        // goes to the first block. With one, the line shows time and place and the grey moves to
        // the second block.
        if (TextUtils.isEmpty(mEightPlateBean?.truedatestr)) {
            findViewById<MyTextView>(R.id.mTvSunTime)?.let {
                it.gone()
            }
            findViewById<MyFrameLayout>(R.id.mLlLayoutTemp1)?.let {
                it.setBackgroundColor(Color.parseColor("#EBEBEB"))
            }
            findViewById<MyFrameLayout>(R.id.mLlLayoutTemp2)?.let {
                it.setBackgroundColor(Color.parseColor("#00000000"))
            }
        } else {
            findViewById<MyTextView>(R.id.mTvSunTime)?.let {
                it.visible()
            }
            findViewById<MyTextView>(R.id.mTvSunTime).run {
                text =
                    "真太阳时：${mEightPlateBean?.truedatestr}（${mEightPlateBean?.address}）"
            }
            findViewById<MyFrameLayout>(R.id.mLlLayoutTemp1)?.let {
                it.setBackgroundColor(Color.parseColor("#00000000"))
            }
            findViewById<MyFrameLayout>(R.id.mLlLayoutTemp2)?.let {
                it.setBackgroundColor(Color.parseColor("#EBEBEB"))
            }
        }

        findViewById<MyTextView>(R.id.mTvJq1)?.let {
            it.text = mEightPlateBean?.prejqname
        }
        findViewById<MyTextView>(R.id.mTvJq2)?.let {
            it.text = mEightPlateBean?.curjqname
        }
        findViewById<MyTextView>(R.id.mTvTy)?.let {
            it.end3TextAllColor("胎元：${mEightPlateBean?.taiyuan}")
        }
        findViewById<MyTextView>(R.id.mTvMg)?.let {
            it.end3TextAllColor("命宫：${mEightPlateBean?.minggong}")
        }
        findViewById<MyTextView>(R.id.mTvSg)?.let {
            it.end3TextAllColor("身宫：${mEightPlateBean?.shengong}")
        }

        // The month cell is shown only when ylm is set, and its text is only written then. A
        // hidden cell keeps whatever text it had.
        findViewById<MyFrameLayout>(R.id.mTemp50).run {
            visibility =
                if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE
        }

        if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            findViewById<MyTextView>(R.id.mTvLy1)?.run {
                text = mEightPlateBean?.dayunTwo?.nownlmss
            }
        }

        findViewById<MyTextView>(R.id.mTvLn1)?.run {
            text = mEightPlateBean?.dayunTwo?.nownlyss
        }

        findViewById<MyTextView>(R.id.mTvNz1)?.run {
            text = mEightPlateBean?.dayunTwo?.nowdyss
        }

        // shishen entries 0, 1 and 2 go to mTvNz4, mTvYz1 and mTvSz1. mTvDz1 instead shows a fixed
        // label chosen by sex, with the same blue or red as the header. A list shorter than three
        // entries makes get throw.
        findViewById<MyTextView>(R.id.mTvNz4)?.let {
            it.text = mEightPlateBean?.shishen?.get(0)
        }
        findViewById<MyTextView>(R.id.mTvYz1)?.let {
            it.text = mEightPlateBean?.shishen?.get(1)
        }

        findViewById<MyTextView>(R.id.mTvDz1)?.let {
            it.text = "元${if (TextUtils.equals("1", mEightPlateBean?.sex)) "男" else "女"}"
        }

        findViewById<MyTextView>(R.id.mTvDz1).setTextColor(
            Color.parseColor(
                if (TextUtils.equals(
                        "1",
                        mEightPlateBean?.sex
                    )
                ) "#0000FF" else "#FF0000"
            )
        )
        findViewById<View>(R.id.mViewDz1).setBackgroundColor(
            Color.parseColor(
                if (TextUtils.equals(
                        "1",
                        mEightPlateBean?.sex
                    )
                ) "#0000FF" else "#FF0000"
            )
        )

        findViewById<MyTextView>(R.id.mTvSz1)?.let {
            it.text = mEightPlateBean?.shishen?.get(2)
        }

        //五行盒子
        val tggx = mEightPlateBean?.dayunTwo?.ganzhiGX?.tggx
        // Stem relations (tggx, pTag 0) and branch relations (dzgx, pTag 1) are drawn as stacked
        // items. Without a month value the five-column containers are used and the six-column ones
        // hidden; with one it is the reverse. Only the visible pair is cleared and refilled.
        val dzgx = mEightPlateBean?.dayunTwo?.ganzhiGX?.dzgx
        if (TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            findViewById<MyLinearLayout>(R.id.mFlFiveTopLayout)?.let {
                it.visible()
            }
            findViewById<MyLinearLayout>(R.id.mFlSixTopLayout)?.let {
                it.gone()
            }
            findViewById<MyLinearLayout>(R.id.mFlFiveBottomLayout)?.let {
                it.visible()
            }
            findViewById<MyLinearLayout>(R.id.mFlSixBottomLayout)?.let {
                it.gone()
            }
            if (findViewById<MyLinearLayout>(R.id.mFlFiveTop).childCount > 0) {
                findViewById<MyLinearLayout>(R.id.mFlFiveTop).removeAllViews()
            }
            tggx?.forEachIndexed { index, ganzhiItemBean ->
                createWuXingLayout(index, findViewById<MyLinearLayout>(R.id.mFlFiveTop), ganzhiItemBean, false, 0)
            }
            if (findViewById<MyLinearLayout>(R.id.mFlFiveBottom).childCount > 0) {
                findViewById<MyLinearLayout>(R.id.mFlFiveBottom).removeAllViews()
            }
            dzgx?.forEachIndexed { index, ganzhiItemBean ->
                createWuXingLayout(index, findViewById<MyLinearLayout>(R.id.mFlFiveBottom), ganzhiItemBean, false, 1)
            }
        } else {
            findViewById<MyLinearLayout>(R.id.mFlFiveTopLayout)?.let {
                it.gone()
            }
            findViewById<MyLinearLayout>(R.id.mFlSixTopLayout)?.let {
                it.visible()
            }
            findViewById<MyLinearLayout>(R.id.mFlFiveBottomLayout)?.let {
                it.gone()
            }
            findViewById<MyLinearLayout>(R.id.mFlSixBottomLayout)?.let {
                it.visible()
            }
            if (findViewById<MyLinearLayout>(R.id.mFlSixTop).childCount > 0) {
                findViewById<MyLinearLayout>(R.id.mFlSixTop).removeAllViews()
            }
            tggx?.forEachIndexed { index, ganzhiItemBean ->
                createWuXingLayout(index, findViewById<MyLinearLayout>(R.id.mFlSixTop), ganzhiItemBean, true, 0)
            }
            if (findViewById<MyLinearLayout>(R.id.mFlSixBottom).childCount > 0) {
                findViewById<MyLinearLayout>(R.id.mFlSixBottom).removeAllViews()
            }
            dzgx?.forEachIndexed { index, ganzhiItemBean ->
                createWuXingLayout(index, findViewById<MyLinearLayout>(R.id.mFlSixBottom), ganzhiItemBean, true, 1)
            }
        }

        // mLlTemp60 holds the month stem and branch and is shown only when ylm is set.
        findViewById<MyLinearLayout>(R.id.mLlTemp60).run {
            visibility =
                if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE
        }

        // Each pair string is split with firstChar and secondChar into a stem cell and a branch
        // cell, each passed to textAndColor.
        if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            findViewById<MyTextView>(R.id.mTvTianGan1)?.let {
                it.textAndColor(
                    mEightPlateBean?.dayunTwo?.nownlmgz.firstChar()
                )
            }
            findViewById<MyTextView>(R.id.mTvDiZhi1)?.let {
                it.textAndColor(
                    mEightPlateBean?.dayunTwo?.nownlmgz.secondChar()
                )
            }
        }

        findViewById<MyTextView>(R.id.mTvTianGan2)?.let {
            it.textAndColor(
                mEightPlateBean?.dayunTwo?.nownlygz.firstChar()
            )
        }

        findViewById<MyTextView>(R.id.mTvDiZhi2)?.let {
            it.textAndColor(
                mEightPlateBean?.dayunTwo?.nownlygz.secondChar()
            )
        }

        findViewById<MyTextView>(R.id.mTvTianGan31)?.let {
            it.textAndColor(
                mEightPlateBean?.dayunTwo?.nowdygz.firstChar()
            )
        }

        findViewById<MyTextView>(R.id.mTvDiZhi31)?.let {
            it.textAndColor(
                mEightPlateBean?.dayunTwo?.nowdygz.secondChar()
            )
        }

        findViewById<MyTextView>(R.id.mTvTianGan3)?.let {
            it.textAndColor(
                mEightPlateBean?.ygz.firstChar()
            )
        }

        findViewById<MyTextView>(R.id.mTvDiZhi3)?.let {
            it.textAndColor(
                mEightPlateBean?.ygz.secondChar()
            )
        }

        findViewById<MyTextView>(R.id.mTvTianGan4)?.let {
            it.textAndColor(
                mEightPlateBean?.mgz.firstChar()
            )
        }

        findViewById<MyTextView>(R.id.mTvDiZhi4)?.let {
            it.textAndColor(
                mEightPlateBean?.mgz.secondChar()
            )
        }

        findViewById<MyTextView>(R.id.mTvTianGan5)?.let {
            it.textAndColor(
                mEightPlateBean?.dgz.firstChar()
            )
        }

        findViewById<MyTextView>(R.id.mTvDiZhi5)?.let {
            it.textAndColor(
                mEightPlateBean?.dgz.secondChar()
            )
        }

        findViewById<MyTextView>(R.id.mTvTianGan7)?.let {
            it.textAndColor(
                mEightPlateBean?.hgz.firstChar()
            )
        }

        findViewById<MyTextView>(R.id.mTvDiZhi7)?.let {
            it.textAndColor(
                mEightPlateBean?.hgz.secondChar()
            )
        }

        //藏干行
        val list =
            arrayListOf<List<LYItemBean>?>().apply {

                // Builds one column per cell. Index 0 is an empty header column. Next come the
                // optional month, the year and the luck period, then the natal entries from
                // canggansh. The type codes below assume 8 columns with a month and 7 without.
                add(arrayListOf())
                if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                    add(mEightPlateBean?.dayunTwo?.nownlmcang)
                }

                add(mEightPlateBean?.dayunTwo?.nownlycang)
                add(mEightPlateBean?.dayunTwo?.nowdycang)

                mEightPlateBean?.canggansh?.let { listCg ->
                    listCg.forEach { arrayItemlist ->
                        add(arrayItemlist)
                    }
                }
            }


        if (findViewById<MyLinearLayout>(R.id.mLlCanGanLayout).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlCanGanLayout).removeAllViews()
        }

        list.forEachIndexed { index, itemList ->

            val cgText =
                View.inflate(this@EightCharPlateActivity, R.layout.item_eight_char_cg_layout, null)
            val mTvByText1 = cgText.findViewById<MyTextView>(R.id.mTvByText1)
            val mTvByText2 = cgText.findViewById<MyTextView>(R.id.mTvByText2)
            val mTvByText3 = cgText.findViewById<MyTextView>(R.id.mTvByText3)
            val mTvText11 = cgText.findViewById<MyTextView>(R.id.mTvText11)
            val mTvText22 = cgText.findViewById<MyTextView>(R.id.mTvText22)
            val mTvText33 = cgText.findViewById<MyTextView>(R.id.mTvText33)
            val mConText1 = cgText.findViewById<ConstraintLayout>(R.id.mConText1)
            val mConText2 = cgText.findViewById<ConstraintLayout>(R.id.mConText2)
            val mConText3 = cgText.findViewById<ConstraintLayout>(R.id.mConText3)
            val mViewBline1 = cgText.findViewById<View>(R.id.mViewBline1)
            val mViewBline2 = cgText.findViewById<View>(R.id.mViewBline2)
            val mViewBline3 = cgText.findViewById<View>(R.id.mViewBline3)
            val mTvBaZhu = cgText.findViewById<MyTextView>(R.id.mTvBaZhu)

            // Only the header column shows mTvBaZhu; only data columns show the three stem cells.
            mTvBaZhu.visibility = if (index == 0) View.VISIBLE else View.GONE

            mConText1.visibility = if (index > 0) View.VISIBLE else View.GONE
            mConText2.visibility = if (index > 0) View.VISIBLE else View.GONE
            mConText3.visibility = if (index > 0) View.VISIBLE else View.GONE

            if (index > 0) {
                if (itemList!!.isNotEmpty()) {
                    //干1，干2，干3
                    var type = ""
                    // Maps the column to the szgz code sent with the tip request. Example: with no
                    // month the size is 7, so index 1 becomes "lnz" and index 3 "yz". Any other
                    // size leaves type empty, and showTipLayout then omits szgz.
                    if (list.size == 8) {
                        when (index) {
                            1 -> type = "lmz"
                            2 -> type = "lnz"
                            3 -> type = "dyz"
                            4 -> type = "yz"
                            5 -> type = "mz"
                            6 -> type = "dz"
                            7 -> type = "hz"
                        }
                    } else if (list.size == 7) {
                        when (index) {
                            1 -> type = "lnz"
                            2 -> type = "dyz"
                            3 -> type = "yz"
                            4 -> type = "mz"
                            5 -> type = "dz"
                            6 -> type = "hz"
                        }
                    }

                    // Up to three hidden stems are shown, each coloured by colorConfig and with
                    // its own tip request; cells past the list size keep the layout's defaults.
                    // The underline views show only when canClick is true.
                    mTvText11.text = itemList[0].gan
                    mTvText11.setTextColor(Color.parseColor(itemList[0].gan?.colorConfig()))
                    mTvByText1.text = itemList[0].shen
                    mViewBline1.visibility = if (canClick) View.VISIBLE else View.GONE
                    mConText1.singleClickListener {
                        showTipLayout(itemList[0].gan!!, type, sizhuStr)
                    }

                    if (itemList.size > 1) {
                        mTvText22.text = itemList[1].gan
                        mTvText22.setTextColor(Color.parseColor(itemList[1].gan?.colorConfig()))
                        mTvByText2.text = itemList[1].shen
                        mViewBline2.visibility = if (canClick) View.VISIBLE else View.GONE
                        mConText2.singleClickListener {
                            showTipLayout(itemList[1].gan!!, type, sizhuStr)
                        }

                        if (itemList.size > 2) {
                            mTvText33.text = itemList[2].gan
                            mTvText33.setTextColor(Color.parseColor(itemList[2].gan?.colorConfig()))
                            mTvByText3.text = itemList[2].shen
                            mViewBline3.visibility = if (canClick) View.VISIBLE else View.GONE
                            mConText3.singleClickListener {
                                showTipLayout(itemList[2].gan!!, type, sizhuStr)
                            }
                        }
                    }
                }
            }

            // The view is added before its layoutParams are read, because a view inflated with no
            // parent has none until addView assigns defaults. Width is screen width divided by the
            // column count: 7 columns on 1080 px gives 154 px each.
            findViewById<MyLinearLayout>(R.id.mLlCanGanLayout).addView(cgText)
            val lp: ViewGroup.LayoutParams = cgText.layoutParams
            val linLp = LinearLayout.LayoutParams(lp)
            linLp.width = getScreenWidth(this@EightCharPlateActivity) / list.size
            linLp.height = ViewGroup.LayoutParams.MATCH_PARENT
            cgText.layoutParams = linLp
        }

        // Cycle row with the same column order as the hidden-stem row: header label, optional
        // month, year, luck period, then the natal cs values.
        val list2 =
            arrayListOf<String?>().apply {

                add("星运")

                if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                    add(mEightPlateBean?.dayunTwo?.nownlmcs)//流月十二长生
                }

                add(mEightPlateBean?.dayunTwo?.nownlycs)//流年长生
                add(mEightPlateBean?.dayunTwo?.nowdycs)//大运长生

                mEightPlateBean?.cs?.let { Listcs ->
                    Listcs.forEach { s ->
                        add(s)
                    }
                }
            }


        if (findViewById<MyLinearLayout>(R.id.mLlLuckLayout).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlLuckLayout).removeAllViews()
        }

        list2.forEachIndexed { index, s ->

            val xyText =
                View.inflate(this@EightCharPlateActivity, R.layout.item_xy_layout, null)
            val mText: MyTextView = xyText.findViewById(R.id.mTvText)
            val mDivider: View = xyText.findViewById(R.id.mDivider)

            if (index == 0) {
                mDivider.gone()
                mText.setTextColor(Color.parseColor("#969696"))
            } else {
                mDivider.visible()

                // Colours one divider eightLine: index 3 while monthId is -1, index 4 otherwise,
                // and all others bgd4. The self-seat, void and nayin rows repeat the same rule, so
                // their dividers line up.
                if (monthId == -1 && index == 3) {//没有流月，就是大运
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else if (monthId != -1 && index == 4) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else {
                    mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                }
                mText.setTextColor(Color.parseColor("#333333"))
            }

            mText.text = s

            findViewById<MyLinearLayout>(R.id.mLlLuckLayout).addView(xyText)
            val lp: ViewGroup.LayoutParams = xyText.layoutParams
            val linLp = LinearLayout.LayoutParams(lp)
            linLp.width = getScreenWidth(this@EightCharPlateActivity) / list2.size
            linLp.height = ViewGroup.LayoutParams.MATCH_PARENT
            xyText.layoutParams = linLp
        }

        val list3 =
            arrayListOf<String?>().apply {

                add("自坐")

                if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                    add(mEightPlateBean?.dayunTwo?.nownlmcszz)//自座流月
                }

                add(mEightPlateBean?.dayunTwo?.nownlycszz)//自座流年
                add(mEightPlateBean?.dayunTwo?.nowdycszz)//自座大运
                mEightPlateBean?.cszz?.let { cszz ->

                    cszz.forEach { s ->
                        add(s)
                    }
                }
            }


        if (findViewById<MyLinearLayout>(R.id.mLlZzLayout).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlZzLayout).removeAllViews()
        }

        list3.forEachIndexed { index, s ->

            val xyText =
                View.inflate(this@EightCharPlateActivity, R.layout.item_xy_layout, null)
            val mText: MyTextView = xyText.findViewById(R.id.mTvText)
            val mDivider: View = xyText.findViewById(R.id.mDivider)

            if (index == 0) {
                mDivider.gone()
                mText.setTextColor(Color.parseColor("#969696"))
            } else {
                mDivider.visible()

                if (monthId == -1 && index == 3) {//没有流月，就是大运
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else if (monthId != -1 && index == 4) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else {
                    mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                }
                mText.setTextColor(Color.parseColor("#333333"))
            }

            mText.text = s

            findViewById<MyLinearLayout>(R.id.mLlZzLayout).addView(xyText)
            val lp: ViewGroup.LayoutParams = xyText.layoutParams
            val linLp = LinearLayout.LayoutParams(lp)
            linLp.width = getScreenWidth(this@EightCharPlateActivity) / list3.size
            linLp.height = ViewGroup.LayoutParams.MATCH_PARENT
            xyText.layoutParams = linLp
        }

        // The self-seat row follows the mTvJjxx toggle.
        if (showTab1) {
            findViewById<MyLinearLayout>(R.id.mLlZzLayout).visible()
        } else {
            findViewById<MyLinearLayout>(R.id.mLlZzLayout).gone()
        }

        val list4 =
            arrayListOf<String?>().apply {

                add("空亡")

                if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                    add(mEightPlateBean?.dayunTwo?.nownlmxkong)//流月空亡
                }

                add(mEightPlateBean?.dayunTwo?.nownlyxkong)//流年空亡
                add(mEightPlateBean?.dayunTwo?.nowdyxkong)//大运空亡
                mEightPlateBean?.xkongARR?.let { xkongARR ->
                    xkongARR.forEach { s ->
                        add(s)
                    }
                }
            }


        if (findViewById<MyLinearLayout>(R.id.mLlKwLayout).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlKwLayout).removeAllViews()
        }

        list4.forEachIndexed { index, s ->

            val xyText =
                View.inflate(this@EightCharPlateActivity, R.layout.item_xy_layout, null)
            val mText: MyTextView = xyText.findViewById(R.id.mTvText)
            val mDivider: View = xyText.findViewById(R.id.mDivider)

            if (index == 0) {
                mDivider.gone()
                mText.setTextColor(Color.parseColor("#969696"))
            } else {
                mDivider.visible()

                if (monthId == -1 && index == 3) {//没有流月，就是大运
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else if (monthId != -1 && index == 4) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else {
                    mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                }
                mText.setTextColor(Color.parseColor("#333333"))
            }

            mText.text = s

            findViewById<MyLinearLayout>(R.id.mLlKwLayout).addView(xyText)
            val lp: ViewGroup.LayoutParams = xyText.layoutParams
            val linLp = LinearLayout.LayoutParams(lp)
            linLp.width = getScreenWidth(this@EightCharPlateActivity) / list4.size
            linLp.height = ViewGroup.LayoutParams.MATCH_PARENT
            xyText.layoutParams = linLp
        }

        val list5 =
            arrayListOf<String?>().apply {

                add("纳音")

                if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                    add(mEightPlateBean?.dayunTwo?.nownlmnayin)//流月纳音
                }

                add(mEightPlateBean?.dayunTwo?.nownlynayin)//流年纳音
                add(mEightPlateBean?.dayunTwo?.nowdynayin)//大运纳音
                mEightPlateBean?.nayin?.let { nayin ->
                    nayin.forEach { s ->
                        add(s)
                    }
                }
            }


        if (findViewById<MyLinearLayout>(R.id.mLlNyLayout).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlNyLayout).removeAllViews()
        }

        list5.forEachIndexed { index, s ->

            val xyText =
                View.inflate(this@EightCharPlateActivity, R.layout.item_xy_layout, null)
            val mText: MyTextView = xyText.findViewById(R.id.mTvText)
            val mDivider: View = xyText.findViewById(R.id.mDivider)
            val mViewTip: View = xyText.findViewById(R.id.mViewTip)

            if (index == 0) {
                mDivider.gone()
                mViewTip.gone()
                mText.text = s
                mText.setTextColor(Color.parseColor("#969696"))
            } else {
                mDivider.visible()
                if (monthId == -1 && index == 3) {//没有流月，就是大运
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else if (monthId != -1 && index == 4) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else {
                    mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                }
                // Data cells go through endTextAllColor. When canClick is true, a small tip view
                // is tinted with the colour string that the String form of endTextAllColor
                // returns.
                mText.endTextAllColor(s)
                if (canClick){
                    mViewTip.visible()
                    mViewTip.setBackgroundColor(Color.parseColor(s.endTextAllColor()))
                }else{
                    mViewTip.gone()
                }
            }

            // Each cell sends its own text with szgz code "Z"; a null value sends nothing.
            xyText.singleClickListener {
                s?.let { showTipLayout(it,"Z",sizhuStr) }
            }

            findViewById<MyLinearLayout>(R.id.mLlNyLayout).addView(xyText)
            val lp: ViewGroup.LayoutParams = xyText.layoutParams
            val linLp = LinearLayout.LayoutParams(lp)
            linLp.width = getScreenWidth(this@EightCharPlateActivity) / list5.size
            linLp.height = ViewGroup.LayoutParams.MATCH_PARENT
            xyText.layoutParams = linLp
        }


        // The three divider lines appear only when at least one optional row group is enabled and
        // the detail rows are expanded.
        if (yizhuSet || gongweiSet || yxageSet || suiyunblSet) {
            if (showTab1) {
                findViewById<View>(R.id.mViewDividerLine).visible()
                findViewById<View>(R.id.mViewDividerLine1).visible()
                findViewById<View>(R.id.mViewDividerLine2).visible()
            } else {
                findViewById<View>(R.id.mViewDividerLine).gone()
                findViewById<View>(R.id.mViewDividerLine1).gone()
                findViewById<View>(R.id.mViewDividerLine2).gone()
            }
        } else {
            findViewById<View>(R.id.mViewDividerLine).gone()
            findViewById<View>(R.id.mViewDividerLine1).gone()
            findViewById<View>(R.id.mViewDividerLine2).gone()
        }

        // Each pillar cell sends a tip request with its whole pair and code Y, M, D or H. The
        // underline views again follow canClick.
        if (yizhuSet) {
            findViewById<MyLinearLayout>(R.id.mLlYiZhuLayout).visible()
            findViewById<MyTextView>(R.id.mTvYzText1).run {
                text = mEightPlateBean?.ygz.toString()
            }

            findViewById<View>(R.id.mViewYzText1).visibility = if (canClick) View.VISIBLE else View.GONE
            findViewById<ConstraintLayout>(R.id.mConYz1Layout).singleClickListener {
                showTipLayout(mEightPlateBean?.ygz.toString(),"Y",sizhuStr)
            }

            findViewById<MyTextView>(R.id.mTvYzText2).run {
                text = mEightPlateBean?.mgz.toString()
            }
            findViewById<View>(R.id.mViewYzText2).visibility = if (canClick) View.VISIBLE else View.GONE
            findViewById<ConstraintLayout>(R.id.mConYz2Layout).singleClickListener {
                showTipLayout(mEightPlateBean?.mgz.toString(),"M",sizhuStr)
            }

            findViewById<MyTextView>(R.id.mTvYzText3).run {
                text = mEightPlateBean?.dgz.toString()
            }
            findViewById<View>(R.id.mViewYzText3).visibility = if (canClick) View.VISIBLE else View.GONE
            findViewById<ConstraintLayout>(R.id.mConYz3Layout).singleClickListener {
                showTipLayout(mEightPlateBean?.dgz.toString(),"D",sizhuStr)
            }

            findViewById<MyTextView>(R.id.mTvYzText4).run {
                text = mEightPlateBean?.hgz.toString()
            }
            findViewById<View>(R.id.mViewYzText4).visibility = if (canClick) View.VISIBLE else View.GONE
            findViewById<ConstraintLayout>(R.id.mConYz4Layout).singleClickListener {
                showTipLayout(mEightPlateBean?.hgz.toString(),"H",sizhuStr)
            }

            // The group is first made visible, then hidden again when details are collapsed, so it
            // ends up showing only when enabled and expanded.
            if (!showTab1) {
                findViewById<MyLinearLayout>(R.id.mLlYiZhuLayout).gone()
            }
        } else {
            findViewById<MyLinearLayout>(R.id.mLlYiZhuLayout).gone()
        }

        if (gongweiSet) {
            findViewById<MyLinearLayout>(R.id.mLlYuanJuLayout).visible()

            // Up to four gongwei entries fill four cells. An entry containing "|" is split: the
            // first part goes to the upper text and the second to a lower text that is made
            // visible, so "A|B" gives A and B. "A" alone hides the lower text. Cells beyond the
            // list size keep their old content.
            if (!mEightPlateBean?.gongwei.isNullOrEmpty()) {

                val sg1 = mEightPlateBean?.gongwei?.get(0)
                if (sg1?.contains("|") == true) {
                    val arr = sg1.split("|")
                    findViewById<MyTextView>(R.id.mTvYj11).run {
                        text = arr[0]
                    }
                    findViewById<MyTextView>(R.id.mTvYj12).run {
                        text = arr[1]
                        visible()
                    }
                } else {
                    findViewById<MyTextView>(R.id.mTvYj11).run {
                        text = sg1
                    }
                    findViewById<MyTextView>(R.id.mTvYj12).run {
                        gone()
                    }
                }

                if (mEightPlateBean?.gongwei?.size!! > 1) {
                    val sg2 = mEightPlateBean?.gongwei?.get(1)
                    if (sg2?.contains("|") == true) {
                        val arr = sg2.split("|")
                        findViewById<MyTextView>(R.id.mTvYj21).run {
                            text = arr[0]
                        }
                        findViewById<MyTextView>(R.id.mTvYj22).run {
                            text = arr[1]
                            visible()
                        }
                    } else {
                        findViewById<MyTextView>(R.id.mTvYj21).run {
                            text = sg2
                        }
                        findViewById<MyTextView>(R.id.mTvYj22).run {
                            gone()
                        }
                    }
                }
                if (mEightPlateBean?.gongwei?.size!! > 2) {
                    val sg3 = mEightPlateBean?.gongwei?.get(2)
                    if (sg3?.contains("|") == true) {
                        val arr = sg3.split("|")
                        findViewById<MyTextView>(R.id.mTvYj31).run {
                            text = arr[0]
                        }
                        findViewById<MyTextView>(R.id.mTvYj32).run {
                            text = arr[1]
                            visible()
                        }
                    } else {
                        findViewById<MyTextView>(R.id.mTvYj31).run {
                            text = sg3
                        }
                        findViewById<MyTextView>(R.id.mTvYj32).run {
                            gone()
                        }
                    }
                }
                if (mEightPlateBean?.gongwei?.size!! > 3) {
                    val sg4 = mEightPlateBean?.gongwei?.get(3)
                    if (sg4?.contains("|") == true) {
                        val arr = sg4.split("|")
                        findViewById<MyTextView>(R.id.mTvYj41).run {
                            text = arr[0]
                        }
                        findViewById<MyTextView>(R.id.mTvYj42).run {
                            text = arr[1]
                            visible()
                        }
                    } else {
                        findViewById<MyTextView>(R.id.mTvYj41).run {
                            text = sg4
                        }
                        findViewById<MyTextView>(R.id.mTvYj42).run {
                            gone()
                        }
                    }
                }
            }

            if (!showTab1) {
                findViewById<MyLinearLayout>(R.id.mLlYuanJuLayout).gone()
            }
        } else {
            findViewById<MyLinearLayout>(R.id.mLlYuanJuLayout).gone()
        }

        if (yxageSet) {
            findViewById<MyLinearLayout>(R.id.mLlYunXianLayout).visible()
            // Reads entries 0 to 3 directly, so a non-empty yxage needs at least four items.
            if (!mEightPlateBean?.yxage.isNullOrEmpty()) {

                mEightPlateBean?.yxage?.let {
                    findViewById<MyTextView>(R.id.mTvYxAge1).run {
                        text = it[0]
                    }

                    findViewById<MyTextView>(R.id.mTvYxAge2).run {
                        text = it[1]
                    }

                    findViewById<MyTextView>(R.id.mTvYxAge3).run {
                        text = it[2]
                    }

                    findViewById<MyTextView>(R.id.mTvYxAge4).run {
                        text = it[3]
                    }
                }
            }
            if (!showTab1) {
                findViewById<MyLinearLayout>(R.id.mLlYunXianLayout).gone()
            }
        } else {
            findViewById<MyLinearLayout>(R.id.mLlYunXianLayout).gone()
        }

        if (suiyunblSet) {
            findViewById<MyLinearLayout>(R.id.mLlSuiYunLayout).visible()
            // Shows up to four values with the 年 suffix. Missing slots are made invisible rather
            // than gone, so the filled cells keep their positions. Example: two values fill slots
            // 1 and 2 and hide 3 and 4; an empty list hides all four.
            if (!mEightPlateBean?.dayunTwo?.suiyunbl.isNullOrEmpty()) {
                mEightPlateBean?.dayunTwo?.suiyunbl?.let { arrys ->

                    findViewById<MyLinearLayout>(R.id.mLlSyblText1).visible()
                    findViewById<MyTextView>(R.id.mTvSyblText1).run {
                        text = "${arrys[0]}年"
                    }
                    if (arrys.size > 1) {
                        findViewById<MyLinearLayout>(R.id.mLlSyblText2).visible()
                        findViewById<MyTextView>(R.id.mTvSyblText2).run {
                            text = "${arrys[1]}年"
                        }
                        if (arrys.size > 2) {
                            findViewById<MyLinearLayout>(R.id.mLlSyblText3).visible()
                            findViewById<MyTextView>(R.id.mTvSyblText3).run {
                                text = "${arrys[2]}年"
                            }
                            if (arrys.size > 3) {
                                findViewById<MyLinearLayout>(R.id.mLlSyblText4).visible()
                                findViewById<MyTextView>(R.id.mTvSyblText4).run {
                                    visible()
                                    text = "${arrys[3]}年"
                                }
                            } else {
                                findViewById<MyLinearLayout>(R.id.mLlSyblText4).run {
                                    inVisible()
                                }
                            }
                        } else {
                            findViewById<MyLinearLayout>(R.id.mLlSyblText3).run {
                                inVisible()
                            }
                            findViewById<MyLinearLayout>(R.id.mLlSyblText4).run {
                                inVisible()
                            }
                        }
                    } else {
                        findViewById<MyLinearLayout>(R.id.mLlSyblText2).run {
                            inVisible()
                        }
                        findViewById<MyLinearLayout>(R.id.mLlSyblText3).run {
                            inVisible()
                        }
                        findViewById<MyLinearLayout>(R.id.mLlSyblText4).run {
                            inVisible()
                        }
                    }
                }
            } else {
                findViewById<MyLinearLayout>(R.id.mLlSyblText1).run {
                    inVisible()
                }
                findViewById<MyLinearLayout>(R.id.mLlSyblText2).run {
                    inVisible()
                }
                findViewById<MyLinearLayout>(R.id.mLlSyblText3).run {
                    inVisible()
                }
                findViewById<MyLinearLayout>(R.id.mLlSyblText4).run {
                    inVisible()
                }
            }
            if (!showTab1) {
                findViewById<MyLinearLayout>(R.id.mLlSuiYunLayout).gone()
            }
        } else {
            findViewById<MyLinearLayout>(R.id.mLlSuiYunLayout).gone()
        }

        // Only filled when empty, so text from the first render stays until a day or hour shift
        // resets these fields.
        if (TextUtils.isEmpty(mQYMerry)) {
            mQYMerry = "婚姻：${mEightPlateBean?.marryCode}"
        }

        if (TextUtils.isEmpty(mQYMoney)) {
            mQYMoney = "财富：${mEightPlateBean?.moneyCode}"
        }

        findViewById<MyTextView>(R.id.mTvQYHy)?.let {
            it.text = mQYMerry
        }

        findViewById<MyTextView>(R.id.mTvQYCf)?.let {
            it.text = mQYMoney
        }

        // Start, handover, age and siling values come straight from the result; a null shows as
        // the text null.
        findViewById<MyTextView>(R.id.mTvQYTime)?.let {
            it.text = "起运：${mEightPlateBean?.qysj}"
        }

        findViewById<MyTextView>(R.id.mTvJYTime)?.let {
            it.text = "交运：${mEightPlateBean?.zysj} 交大运"
        }

        findViewById<MyTextView>(R.id.mTvQYAge)?.let {
            it.text = "${mEightPlateBean?.dayunTwo?.nianling}虚岁"
        }

        findViewById<MyTextView>(R.id.mTvQY2)?.let {
            it.textAndColor(
                mEightPlateBean?.dayunTwo?.siling
            )
        }
    }

    /**
     * Builds the lower part: luck strip, flowing years of the shown period, ten-year grid, months,
     * spirit stars and the hidden-stem tabs. First, the current period index from the result
     * overwrites luckyId and the request's tp.
     */
    private fun showBottomPlateLayout() {
        // A nowdyxu of 0, or a missing one, selects the minor-luck column.
        luckyId = mEightPlateBean?.dayunTwo?.nowdyxu?.toInt() ?: 0
        mPlatePostBean?.tp = luckyId
        findViewById<MyTextView>(R.id.mTvNz)?.text =
            if (luckyId == 0) "小运"
            else "大运"

        val smallYunYearDataList = ArrayList<String>()// 小运的全部年份
        val lyKeys = ArrayList<String>()// 用于记录当前显示的流年年份
        var lyValues = ArrayList<LYItemBean?>()// 小运的全部数据
        var mylyValues = ArrayList<LYItemBean?>()// 当前显示的流年数据


        // Minor-luck years are sorted by key through sortReturnKey and sortReturnValue. They are
        // copied into both the full lists and the display lists.
        mEightPlateBean?.xiaoyun?.ly?.apply {
            // 将 这个hashmap 按key年份排序为一个新的list
            val keys: MutableList<String>? =
                sortReturnKey()
            val li: MutableList<LYItemBean>? = sortReturnValue()
            keys?.let {
                smallYunYearDataList.addAll(it)
                lyKeys.addAll(it)// 获取到所有的年份
            }
            li?.let { mylyValues.addAll(it) }
            li?.let { lyValues.addAll(it) }
        }

        // 给小运的每一年设置小运干支
        mylyValues.forEachIndexed { index, lyItemBean ->
            lyItemBean?.let {
                // Gives each minor-luck year its own pair by position from xiaoyun.xy.
                it.xygz = mEightPlateBean?.xiaoyun?.xy?.get(index)
            }
        }

        // lyValues holds the same objects as the list being cleared, so the xygz values set above
        // survive and show when minor luck is selected.
        mylyValues.clear()
        lyKeys.clear()

        // A luckyId of 0 or less shows the minor-luck years. Otherwise the sorted years of that
        // period are read from dayunTwo.ly under luckyId as a string, so luckyId 2 reads entry
        // "2".
        if (luckyId <= 0) {
            lyKeys.addAll(smallYunYearDataList)
            mylyValues.addAll(lyValues)
        } else {
            val ly: HashMap<String, LYItemBean>? =
                mEightPlateBean?.dayunTwo?.ly?.get(luckyId.toString())
            ly?.apply {
                // 将 这个hashmap 按key年份排序为一个新的list
                val keys: MutableList<String>? =
                    sortReturnKey()
                val li: MutableList<LYItemBean>? =
                    sortReturnValue()
                keys?.let { lyKeys.addAll(it) }
                li?.let { mylyValues.addAll(it) }
            }
        }

        // yearId becomes the position of the current flowing year among the displayed keys, and
        // yly takes that year. If the year is absent, yearId keeps its previous value.
        lyKeys.forEachIndexed { index, s ->
            if (TextUtils.equals(s, mEightPlateBean?.dayunTwo?.nownlyear)) {
                yearId = index
                mPlatePostBean?.yly = s
            }
        }

        // 十年流年列表，[0] 为小运的数据，其后为各步大运的数据
        var listBean = ArrayList<LNListBean>()
        // Column 0 spans the first to last minor-luck year and lists its pairs unchecked.
        // smallYunYearDataList is indexed directly here and in the luck strip, so it must not be
        // empty.
        var mLNListBean = LNListBean()
        mLNListBean.startYear = smallYunYearDataList[0]
        mLNListBean.endYear = smallYunYearDataList[smallYunYearDataList.size - 1]
        val l5 = ArrayList<LNItemBean>()
        lyValues.forEachIndexed { index, it -> l5.add(LNItemBean(index, it?.gz ?: "", false)) }

        mLNListBean.list = l5
        listBean.add(mLNListBean)


        // Luck-period columns follow in sorted key order, each listing its years' pairs in year
        // order.
        val dayunData = mEightPlateBean?.dayunTwo?.ly
        val lyData = ArrayList<List<LYItemBean?>>()
        dayunData?.let {
            for (key in it.sortReturnAnyKey()) {
                it[key]?.let {
                    lyData.add(it.sortReturnValue())// 从小到大返回一个list数据 排了序的
                }
            }
        }

        for (index in lyData.indices) {
            var data = lyData[index]
            var mLnListBean = LNListBean()
            mLnListBean.startYear = mEightPlateBean?.dayunTwo?.qy?.get(index)
            // endYear is the start plus 9, so a start S gives S + 9; a missing start gives "9".
            mLnListBean.endYear = ((mEightPlateBean?.dayunTwo?.qy?.get(index)?.toInt() ?: 0) + 9).toString()

            var listItem = ArrayList<LNItemBean>()
            data.forEachIndexed { it, p ->
                (p?.gz ?: "").let { gz -> listItem.add(LNItemBean(it, gz, false)) }
            }
            mLnListBean.list = listItem
            listBean.add(mLnListBean)
        }

        // 选中当前流年
        listBean[luckyId].list?.getOrNull(yearId)?.check = true

        // 添加大运
        var leftStr = ""
        var leftStr2 = ""
        var list = ArrayList<DaYanItemBean>()
        // The first strip entry covers the ages before the first period. A qynianling of 2 or less
        // gives "1岁", and 5 gives "1-4岁". A missing or non-numeric value counts as 1.
        val qynianling = mEightPlateBean?.dayunTwo?.qynianling?.toIntOrNull() ?: 1
        if (qynianling <= 2) {
            leftStr2 = "1岁"
        } else {
            leftStr2 = "1-" + (qynianling - 1) + "岁"
        }
        list.add(
            DaYanItemBean(
                0,
                smallYunYearDataList[0],
                leftStr2,
                "",
                "",
                ""
            )
        )

        // One entry per start year in qy, reading sc, dy, ss and cs at the same position. Those
        // lists must be at least as long as qy.
        mEightPlateBean?.dayunTwo?.qy?.forEachIndexed { index, qy ->
            // 添加下面的数据
            leftStr = ("" + mEightPlateBean?.dayunTwo?.sc?.get(index) + "岁")
            var rightStr = mEightPlateBean?.dayunTwo?.dy?.get(index).toString()

            var topStr = mEightPlateBean?.dayunTwo?.ss?.get(index).toString()
            var botStr = mEightPlateBean?.dayunTwo?.cs?.get(index).toString()

            list.add(DaYanItemBean(index + 1, qy, leftStr, rightStr, topStr, botStr))
        }

        val mllDaYunLayout = findViewById<MyLinearLayout>(R.id.mLlDaYunLayout)
        mllDaYunLayout.apply {
            // Cleared before rebuilding. Children then follow the order of list, which the click
            // handler relies on when it compares child positions with index.
            if (childCount > 0) mllDaYunLayout.removeAllViews()
            // 需要取出大运、小运
            list.forEachIndexed { index, it ->
                val transferView = LayoutInflater.from(this@EightCharPlateActivity)
                    .inflate(R.layout.item_plate_dy, null, false)
                transferView?.let { viewItem ->
                    val mTvDyYear = viewItem.findViewById<MyTextView>(R.id.mTvDyYear)
                    val mTvDyAge = viewItem.findViewById<MyTextView>(R.id.mTvDyAge)
                    val mTvXy1 = viewItem.findViewById<MyTextView>(R.id.mTvXy1)//上1
                    val mTvXy2 = viewItem.findViewById<MyTextView>(R.id.mTvXy2)//上2
                    val mLlXy3 = viewItem.findViewById<MyLinearLayout>(R.id.mLlXy3)//下1
                    val mLlXy4 = viewItem.findViewById<MyLinearLayout>(R.id.mLlXy4)//下2
                    val mTvXy3 = viewItem.findViewById<MyTextView>(R.id.mTvXy3)//下1
                    val mTvXy4 = viewItem.findViewById<MyTextView>(R.id.mTvXy4)//下2
                    val mTvDySh = viewItem.findViewById<MyTextView>(R.id.mTvDySh)

                    mllDaYunLayout.addView(viewItem)
                    //根据屏幕适配宽度

                    viewItem?.layoutParams.apply {
                        this?.let {
                            var currentLayoutParams = LinearLayout.LayoutParams(it)
                            // Width is (screen width − 37 dp) / entry count: 1080 px, 37 dp as 111
                            // px and 10 entries give 96 px.
                            currentLayoutParams.width =
                                ((getScreenWidth() - 37.getDp()) / list.size).toInt()
                            currentLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
                            viewItem.layoutParams = currentLayoutParams
                        }
                    }

                    val typeLayout1 =
                        viewItem.findViewById<MyLinearLayout>(R.id.mTypeLayout1)
                    // Index 0 uses the minor-luck layout with year and age only. Other entries
                    // show the pair halves and botStr.
                    typeLayout1.visibility = if (index == 0) View.VISIBLE else View.GONE
                    val typeLayout2 =
                        viewItem.findViewById<MyLinearLayout>(R.id.mTypeLayout2)
                    typeLayout2.visibility = if (index == 0) View.GONE else View.VISIBLE
                    val mTvDyType = viewItem.findViewById<MyTextView>(R.id.mTvDyType)
                    mTvDyType.visibility = if (index == 0) View.GONE else View.VISIBLE

                    mTvDyYear?.text = it.year
                    mTvDyAge?.text = it.age

                    if (index > 0) {
                        // substring(0, 1) and substring(1, 2) need at least two characters in
                        // leftStr and rightStr.
                        mTvXy1.text = it.leftStr?.substring(0, 1)
                        mTvXy2.text =
                            it.leftStr?.substring(1, 2)
                        mTvXy3.text =
                            it.rightStr?.substring(0, 1)
                        mTvXy4.text = it.rightStr?.substring(1, 2)

                        mTvDySh.text = it.botStr
                    }
                    // Initial selection and bold text follow luckyId.
                    if (index == luckyId) {
                        viewItem.isSelected = true
                        mTvXy1.paint.typeface = Typeface.DEFAULT_BOLD
                        mTvXy2.paint.typeface = Typeface.DEFAULT_BOLD
                    } else {
                        viewItem.isSelected = false
                        mTvXy1.paint.typeface = Typeface.DEFAULT
                        mTvXy2.paint.typeface = Typeface.DEFAULT
                    }
                    // A tap records the period in luckyId and tp and updates the selection look.
                    // The value reaches the server with the next createEightCharPlate call.
                    viewItem.setOnClickListener {
                        //获取到点击的大运
                        luckyId = index
                        mPlatePostBean?.tp = index

                        viewItem.isSelected = true
                        mTvXy1.paint.typeface = Typeface.DEFAULT_BOLD
                        mTvXy2.paint.typeface = Typeface.DEFAULT_BOLD

                        for (i in 0 until mllDaYunLayout.childCount) {
                            if (i != index) {
                                val linearLayout = mllDaYunLayout.getChildAt(i)
                                linearLayout.isSelected = false
                                linearLayout.findViewById<MyTextView>(R.id.mTvXy1).paint.typeface =
                                    Typeface.DEFAULT
                                linearLayout.findViewById<MyTextView>(R.id.mTvXy2).paint.typeface =
                                    Typeface.DEFAULT
                            }
                        }
                    }
                }
            }
        }


        // 流年
        val llLiuYearLayout = findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout)
        llLiuYearLayout.apply {
            // One cell per displayed year. lyKeys and mylyValues come from the same sorted map, so
            // the same index refers to the same year in both.
            if (childCount > 0) llLiuYearLayout.removeAllViews()

            mylyValues.forEachIndexed { index, item ->
                val transferView = LayoutInflater.from(this@EightCharPlateActivity)
                    .inflate(R.layout.item_plate_ln, null, false)
                transferView?.let { viewItem ->
                    val mTvLnYear = viewItem.findViewById<MyTextView>(R.id.mTvLnYear)
                    val mTvLn1 = viewItem.findViewById<MyTextView>(R.id.mTvLn1)//上1
                    val mTvLn2 = viewItem.findViewById<MyTextView>(R.id.mTvLn2)//上2
                    val mTvLn3 = viewItem.findViewById<MyTextView>(R.id.mTvLn3)//下1
                    val mTvLn4 = viewItem.findViewById<MyTextView>(R.id.mTvLn4)//下2
                    val mTvLnType = viewItem.findViewById<MyTextView>(R.id.mTvLnType)

                    llLiuYearLayout.addView(viewItem)

                    mTvLnYear?.text = lyKeys[index]
                    mTvLn1?.text = item?.gz?.firstChar()
                    mTvLn2?.text = item?.gz?.secondChar()
                    mTvLn3?.text = item?.sh?.firstChar()
                    mTvLn4?.text = item?.sh?.secondChar()
                    mTvLnType.text = item?.xygz

                    viewItem.layoutParams?.let {
                        var layoutParams = LinearLayout.LayoutParams(it)
                        // Width is always a tenth of (screen width − 38 dp), whatever the number
                        // of years: 1080 px minus 114 px gives 96 px.
                        layoutParams.width = ((getScreenWidth() - 38.getDp()) / 10).toInt()
                        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
                        viewItem.layoutParams = layoutParams
                    }
                    if (yearId == index) {
                        viewItem.isSelected = true
                        mTvLn1?.paint?.typeface = Typeface.DEFAULT_BOLD
                        mTvLn2?.paint?.typeface = Typeface.DEFAULT_BOLD
                    } else {
                        viewItem.isSelected = false
                        mTvLn1?.paint?.typeface = Typeface.DEFAULT
                        mTvLn2?.paint?.typeface = Typeface.DEFAULT
                    }

                    // A tap moves the selection and stores the year in yly for the next request;
                    // nothing is requested here.
                    viewItem?.setOnClickListener {

                        yearId = index

                        viewItem.isSelected = true
                        mTvLn1?.paint?.typeface = Typeface.DEFAULT_BOLD
                        mTvLn2?.paint?.typeface = Typeface.DEFAULT_BOLD
                        for (i in 0 until llLiuYearLayout.childCount) {
                            if (i != index) {
                                val linearLayout = llLiuYearLayout.getChildAt(i)
                                linearLayout.isSelected = false
                                linearLayout.findViewById<MyTextView>(R.id.mTvLn1)?.paint?.typeface =
                                    Typeface.DEFAULT
                                linearLayout.findViewById<MyTextView>(R.id.mTvLn2)?.paint?.typeface =
                                    Typeface.DEFAULT
                            }
                        }

                        mPlatePostBean?.yly = lyKeys[index]

                    }


                }
            }

        }


        // 十年流年
        val llLiuYearLayout2 = findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout2)
        llLiuYearLayout2.apply {

            if (childCount > 0) llLiuYearLayout2.removeAllViews()
            // Each ten-year column gets its own RecyclerView and LnItemAdapter over that column's
            // list.
            listBean.forEachIndexed { index, item ->

                val transferView = LayoutInflater.from(this@EightCharPlateActivity)
                    .inflate(R.layout.item_plate_ln2, null, false)
                transferView?.let { viewItem ->
                    val mTvStartYear = viewItem.findViewById<MyTextView>(R.id.mTvStartYear)//上1
                    val mTvEndYear = viewItem.findViewById<MyTextView>(R.id.mTvEndYear)//上2
                    val rvList = viewItem.findViewById<RecyclerView>(R.id.rvList)
                    rvList.layoutManager = LinearLayoutManager(this@EightCharPlateActivity)

                    var lnItemAdapter = LnItemAdapter()
                    rvList.adapter = lnItemAdapter
                    lnItemAdapter.setList(item.list)


                    // Clears every check flag in all columns before setting the tapped one, so at
                    // most one item is checked across the whole grid.
                    lnItemAdapter.setLNItemClickListener(object : LnItemAdapter.LNItemClickListener {
                        override fun lnItemClickListener(pos: Int) {
                            for (position in listBean.indices) {
                                for (itemPos in listBean[position].list!!.indices) {
                                    listBean[position].list!![itemPos].check = false
                                }
                            }
                            // Every column's adapter is notified.
                            item.list!![pos].check = true
                            for (i in 0 until llLiuYearLayout2.childCount) {
                                llLiuYearLayout2.getChildAt(i).findViewById<RecyclerView>(R.id.rvList)?.adapter?.notifyDataSetChanged()
                            }
                        }
                    })

                    this.addView(viewItem)

                    mTvStartYear?.text = item.startYear
                    mTvEndYear?.text = item.endYear

                    viewItem.layoutParams?.let {
                        var layoutParams = LinearLayout.LayoutParams(it)
                        // Width is (screen width − 38 dp) divided by the number of columns.
                        layoutParams.width = ((getScreenWidth() - 38.getDp()) / listBean.size)
                        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
                        viewItem.layoutParams = layoutParams
                    }


                }
            }

        }


        // 流月
        if (monthId == -1) {
            val subLyValue = ArrayList<LYItemBean>()
            mEightPlateBean?.dayunTwo?.lm?.let {


                for (key in it.sortReturnAnyKey()) {
                    it[key]?.let {
                        subLyValue.add(it)
                    }
                }

                val llLiuYueLayout = findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout)
                llLiuYueLayout.apply {
                    if (childCount > 0) llLiuYueLayout.removeAllViews()

                    // Months are in sorted key order. Each cell shows name, date, the two halves
                    // of gz and sh, so gz needs at least two characters.
                    subLyValue.forEachIndexed { index, item ->
                        val transferView = LayoutInflater.from(this@EightCharPlateActivity)
                            .inflate(R.layout.item_plate_ly, null, false)
                        transferView?.let { viewItem ->
                            val mTvLy1 = viewItem.findViewById<MyTextView>(R.id.mTvLy1)
                            val mTvLy2 = viewItem.findViewById<MyTextView>(R.id.mTvLy2)
                            val mTvLy3 = viewItem.findViewById<MyTextView>(R.id.mTvLy3)
                            val mTvLy4 = viewItem.findViewById<MyTextView>(R.id.mTvLy4)
                            val mTvLy5 = viewItem.findViewById<MyTextView>(R.id.mTvLy5)

                            llLiuYueLayout.addView(viewItem)


                            mTvLy1.text = item.name
                            mTvLy2.text = item.riqi
                            mTvLy3.text = item.gz?.substring(0, 1)
                            mTvLy4.text = item.gz?.substring(1, 2)
                            mTvLy5.text = item.sh

                            viewItem.layoutParams?.let {
                                var layoutParams = LinearLayout.LayoutParams(it)
                                layoutParams.width = ((getScreenWidth() - 37.getDp()) / subLyValue.size)
                                viewItem.layoutParams = layoutParams
                            }
                            // A tap stores monthId, which also changes the divider rule on the
                            // next render. The look is redrawn by clearing every child and then
                            // marking this one.
                            viewItem.setOnClickListener {

                                monthId = index

                                for (i in 0 until llLiuYueLayout.childCount) {
                                    val linearLayout = llLiuYueLayout.getChildAt(i)
                                    linearLayout.isSelected = false
                                    linearLayout.findViewById<MyTextView>(R.id.mTvLy3).paint.typeface =
                                        Typeface.DEFAULT
                                    linearLayout.findViewById<MyTextView>(R.id.mTvLy4).paint.typeface =
                                        Typeface.DEFAULT
                                }
                                viewItem.isSelected = true
                                mTvLy3.paint.typeface = Typeface.DEFAULT_BOLD
                                mTvLy4.paint.typeface = Typeface.DEFAULT_BOLD
                            }
                        }
                    }

                }
            }
        }




        //流年神煞
        val llShenShaLayout = findViewById<MyLinearLayout>(R.id.mLlShenShaLayout)
        // Spirit stars: a header column plus one column per shensha entry, all sized screen width
        // / (entries + 1). Eight entries on 1080 px give 120 px each.
        llShenShaLayout.apply {

            if (childCount > 0) llShenShaLayout.removeAllViews()

            if (!mEightPlateBean?.shensha.isNullOrEmpty()) {

                val inflateLayout1 =
                    View.inflate(this@EightCharPlateActivity, R.layout.item_shensha_layout1, null)
                this.addView(inflateLayout1)
                inflateLayout1.layoutParams?.let {
                    var layoutParams = LinearLayout.LayoutParams(it)
                    layoutParams.width =
                        (getScreenWidth() / ((mEightPlateBean?.shensha?.size ?: 7) + 1)).toInt()
                    inflateLayout1.layoutParams = layoutParams
                }

                // Each entry gets its own adapter and list; columns are added in entry order after
                // the header.
                mEightPlateBean?.shensha?.forEachIndexed { index, item ->
                    val inflateLayout = View.inflate(
                        this@EightCharPlateActivity,
                        R.layout.item_shensha_layout,
                        null
                    )
                    val mRvLayout = inflateLayout.findViewById<RecyclerView>(R.id.mRvLayout)
                    mRvLayout.layoutManager = LinearLayoutManager(this@EightCharPlateActivity)

                    val listAdapter = ShenShaListAdapter()
                    Log.e("当前排盘神煞到底多少个====", mEightPlateBean?.shensha?.size!!.toString())

                    // With fewer than five entries, each adapter gets setIsBig(true).
                    if (mEightPlateBean?.shensha?.size!! < 5) {
                        listAdapter.setIsBig(true)
                    }


                    mRvLayout.adapter = listAdapter

                    // Tapping a star name requests a tip with no szgz and no sizhu.
                    listAdapter.setOnItemClickListener(object : ShenShaListAdapter.OnItemClickListener {
                        override fun itemClick(str: String) {
                            showTipLayout(str)
                        }
                    })

                    listAdapter.setList(item)

                    this.addView(inflateLayout)
                    inflateLayout.layoutParams?.let {
                        var layoutParams = LinearLayout.LayoutParams(it)
                        layoutParams.width =
                            (getScreenWidth() / ((mEightPlateBean?.shensha?.size ?: 7) + 1)).toInt()
                        inflateLayout.layoutParams = layoutParams
                    }

                    // A 0.8 dp separator with an 8 dp bottom margin goes after entry 1 while
                    // monthId is -1, or after entry 2 otherwise. This is the same one-column shift
                    // used for the top rows.
                    if ((monthId == -1 && index == 1) || (monthId != -1 && index == 2)) {
                        val inflateLayout2 =
                            View.inflate(
                                this@EightCharPlateActivity,
                                R.layout.item_shensha_layout2,
                                null
                            )
                        this.addView(inflateLayout2)
                        inflateLayout2.layoutParams?.let {
                            var layoutParams2 = LinearLayout.LayoutParams(it)
                            layoutParams2.width = 0.8.getDp()
                            layoutParams2.height = LinearLayout.LayoutParams.MATCH_PARENT
                            layoutParams2.bottomMargin = 8.getDp()
                            inflateLayout2.layoutParams = layoutParams2
                        }
                    }
                }
            }
        }

        // 藏干
        switchCgLayout(0)
        // Resets the tabs to the first one, which does not query, and rebuilds its three rows from
        // chengGu. The other two tab containers are not touched here.
        val mllCgLayout = findViewById<MyLinearLayout>(R.id.mLlCgLayout)
        mllCgLayout.apply {
            if (childCount > 0) mllCgLayout.removeAllViews()
        }
        createCGView(0)
        createCGView(1)
        createCGView(2)

    }

    /**
     * Renders the top and then the bottom section, and only then builds sizhuStr. Click lambdas
     * created during rendering read the field when tapped, so they get this value.
     */
    fun showPlate() {
        showTopPlateLayout()
        showBottomPlateLayout()
        sizhuStr = "${mEightPlateBean?.ygz}|${mEightPlateBean?.mgz}|${mEightPlateBean?.dgz}|${mEightPlateBean?.hgz}"
    }

    /**
     * Adds one relation item to the container: type 6 for the six-column layout, 5 otherwise.
     * Missing values fall back to 0 for origin and end, -1 for branch, empty for name and grey for
     * colour.
     */
    private fun createWuXingLayout(
        index: Int,
        linearLayout: MyLinearLayout?,
        mWxBean: GanzhiItemBean,
        canSmall: Boolean,
        pTag: Int
    ) {
        val mWxView = LayoutInflater.from(this).inflate(R.layout.item_plate_wuxing, null, false)
        val mWksLayout = mWxView.findViewById<FiveElementLayout>(R.id.mLayout)
        val type = if (canSmall) 6 else 5
        mWksLayout.setLayoutInfo(
            type,
            mWxBean.origin?.toCustomInt() ?: 0,
            mWxBean.end?.toCustomInt() ?: 0,
            mWxBean.branch?.toCustomInt() ?: -1,
            pTag,
            mWxBean.name ?: "",
            mWxBean.color ?: "#808080"
        )
        linearLayout?.addView(mWxView)
        if (index > 0) {
            // Pull every item after the first up so that the items overlap slightly
            val wParams = mWxView.layoutParams as LinearLayout.LayoutParams
            wParams.topMargin = (-8).dp
            mWxView.layoutParams = wParams
        }
    }

    /**
     * Flips isOpenLN2 and shows exactly one of the two flowing-year frames, with the switch image
     * to match.
     */
    private fun switchLN2() {
        isOpenLN2 = !isOpenLN2
        if (isOpenLN2) {
            findViewById<MyFrameLayout>(R.id.mFFLnLayout1).gone()
            findViewById<MyFrameLayout>(R.id.mFFLnLayout2).visible()
        } else {
            findViewById<MyFrameLayout>(R.id.mFFLnLayout1).visible()
            findViewById<MyFrameLayout>(R.id.mFFLnLayout2).gone()
        }
        findViewById<MyImageView>(R.id.mIvSwicth).setImageResource(
            if (isOpenLN2) R.mipmap.ios7_switch_on else R.mipmap.ios7_switch_off
        )
    }

    /**
     * Sets the title, hides the toolbar line, then binds listeners before initView; neither step
     * needs a result.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("易百查-四柱排盘")

        findViewById<View>(R.id.toolbarLine)?.gone()
        initListener()
        initView()

    }

    private fun initView() {
        findViewById<MyFrameLayout>(R.id.mFlTitleMore).visible()
        // The overlay list uses the lazily created plateTipAdapter, the same instance
        // showTipDialog fills and the close button empties.
        findViewById<MyEpoxyRecyclerView>(R.id.rvTipList).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<MyEpoxyRecyclerView>(R.id.rvTipList).adapter = plateTipAdapter
        // The seven underline views follow canClick as it is when this runs; nothing here re-runs
        // it later.
        updateClickLayout()
    }

    private fun updateClickLayout() {
        findViewById<View>(R.id.mViewLn1).visibility = if (canClick) View.VISIBLE else View.GONE
        findViewById<View>(R.id.mViewLy1).visibility = if (canClick) View.VISIBLE else View.GONE
        findViewById<View>(R.id.mViewNz1).visibility = if (canClick) View.VISIBLE else View.GONE
        findViewById<View>(R.id.mViewNz4).visibility = if (canClick) View.VISIBLE else View.GONE
        findViewById<View>(R.id.mViewYz1).visibility = if (canClick) View.VISIBLE else View.GONE
        findViewById<View>(R.id.mViewDz1).visibility = if (canClick) View.VISIBLE else View.GONE
        findViewById<View>(R.id.mViewSz1).visibility = if (canClick) View.VISIBLE else View.GONE
    }

    /**
     * Clears all selection state and the month value, recomputes the birth time and requests a new
     * chart with save 0. The time is gl_birthday + changeDay days + changeHour × 2 hours, so a
     * base of 10:00 with changeDay 1 and changeHour -1 gives 08:00 on the next day.
     */
    private fun updateDayPlate() {
        mQYMerry = ""
        mQYMoney = ""
        yearId = -1
        monthId = -1
        luckyId = -1
        mPlatePostBean?.ylm = ""
        mPlatePostBean?.tp = -1
        mPlatePostBean?.yly = ""
        // showTab3 is false only for a positive day offset and showTab4 only for a negative one.
        // The forward button is highlighted after moving forward, the back button after moving
        // back, and neither at zero.
        showTab4 = changeDay >= 0
        showTab3 = changeDay <= 0
        mPlatePostBean?.zty = isZty
        findViewById<MyTextView>(R.id.mTvDayJia).setBackgroundResource(if (showTab3) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)
        findViewById<MyTextView>(R.id.mTvDayJian).setBackgroundResource(if (showTab4) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)
        // The offset is always applied to the unchanged gl_birthday, so taps add up in changeDay.
        // Any current hour offset is applied as well.
        mPlatePostBean?.let { it.gl_birthday = TimeUtils.millis2String(
            TimeUtils.string2Millis(gl_birthday,"yyyy-MM-dd HH:mm")+ (changeDay * 24L*60*60*1000) + (changeHour*2L*60*60*1000),
            "yyyy-MM-dd HH:mm"
        ) }

        mPlatePostBean?.glshengri = ""
        mPlatePostBean?.save = 0
        createEightCharPlate(false)
    }
    /**
     * Works like updateDayPlate but refreshes the hour buttons. Both apply the day and the hour
     * offset, so the two kinds of shift combine.
     */
    private fun updateHourPlate() {
        mQYMerry = ""
        mQYMoney = ""
        yearId = -1
        monthId = -1
        luckyId = -1
        mPlatePostBean?.ylm = ""
        mPlatePostBean?.tp = -1
        mPlatePostBean?.yly = ""
        showTab6 = changeHour >= 0
        showTab5 = changeHour <= 0
        mPlatePostBean?.zty = isZty
        findViewById<MyTextView>(R.id.mTvHourJia).setBackgroundResource(if (showTab5) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)

        findViewById<MyTextView>(R.id.mTvHourJian).setBackgroundResource(if (showTab6) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)

        mPlatePostBean?.let {
            it.gl_birthday = TimeUtils.millis2String(
                TimeUtils.string2Millis(gl_birthday,"yyyy-MM-dd HH:mm")+ (changeDay * 24L*60*60*1000) + (changeHour*2L*60*60*1000),
                "yyyy-MM-dd HH:mm"
            )
        }
        mPlatePostBean?.glshengri = ""
        mPlatePostBean?.save = 0
        createEightCharPlate(false)
    }

    // Wires up the click listeners of the plate views and the actions they trigger.
    private fun initListener() {

        // The report banner collapses to a small open icon and can be reopened; only visibility
        // changes.
        mIvYsbgClose.singleClickListener {
            mIvYsbgClose.gone();mTvYsbg.gone();mIvOpenYs.visible()
        }
        mIvOpenYs.singleClickListener {
            mIvYsbgClose.visible();mTvYsbg.visible();mIvOpenYs.gone()
        }
        // Opens the report with the request's current birth time, which is shifted if offsets are
        // active. The joined pillars, sex and plid go with it in a TransBean.
        mLinYsbg.setOnSingleTapUp {
            val intent = Intent(this, FortuneReportActivity::class.java)
            val bean = TransBean()
            bean.aValue = "Bazi"
            bean.bValue = "3"
            bean.cValue = mPlatePostBean?.gl_birthday
            bean.dValue = sizhuStr
            bean.eValue = mPlatePostBean?.usex.toString()
            bean.fValue = mPlatePostBean?.plid
            intent.putExtra("data", bean)
            ActivityUtils.startActivity(intent)
        }

        // Closing the overlay also resets the title to "--" and empties the list, so old content
        // does not show on the next open.
        mIvCloseNewDialog.setOnClickListener {

            mFlPlateTipLayout.gone()
            mTvTipTitle.text = "--"
            plateTipAdapter.setList(ArrayList())
        }


        // Top-section cells request tips with their own szgz code: lmg, lng, dyg, mg, dg, yg and
        // hg. mTemp54 sends only the first character of the day pair.
        mTemp50.setOnClickListener {
            showTipLayout(mEightPlateBean?.dayunTwo?.nownlmss ?: "", "lmg", sizhuStr)

        }
        mTemp51.setOnClickListener {
            showTipLayout(mEightPlateBean?.dayunTwo?.nownlyss ?: "", "lng", sizhuStr)

        }
        mTemp52.setOnClickListener {
            showTipLayout(mEightPlateBean?.dayunTwo?.nowdyss ?: "", "dyg", sizhuStr)

        }
        mTemp53.setOnClickListener {
            showTipLayout(mEightPlateBean?.shishen?.get(1) ?: "", "mg", sizhuStr)
        }
        mTemp54.setOnClickListener {
            showTipLayout(mEightPlateBean?.dgz.firstChar(), "dg", sizhuStr)
        }
        mTemp55.setOnClickListener {
            showTipLayout(mEightPlateBean?.shishen?.get(0) ?: "", "yg", sizhuStr)

        }
        mTemp2.setOnClickListener {
            showTipLayout(mEightPlateBean?.shishen?.get(2) ?: "", "hg", sizhuStr)

        }

        // Collapsing hides every detail row and divider. Expanding restores them, but shows the
        // optional groups and dividers only for enabled settings, matching what showTopPlateLayout
        // draws. The button shows the selected background while collapsed.
        mTvJjxx.setOnClickListener {

            showTab1 = !showTab1
            if (showTab1) {
                mTopView1.visible()
                mTopView2.visible()
                mLlLayoutTemp1.visible()
                mLlLayoutTemp2.visible()
                mLlZzLayout.visible()
                if (yizhuSet || gongweiSet || yxageSet || suiyunblSet) {
                    mViewDividerLine.visible()
                    mViewDividerLine1.visible()
                    mViewDividerLine2.visible()
                }else{
                    mViewDividerLine.gone()
                    mViewDividerLine1.gone()
                    mViewDividerLine2.gone()
                }
                if (yizhuSet) {
                    mLlYiZhuLayout.visible()
                } else {
                    mLlYiZhuLayout.gone()
                }
                if (gongweiSet) {
                    mLlYuanJuLayout.visible()
                } else {
                    mLlYuanJuLayout.gone()
                }
                if (yxageSet) {
                    mLlYunXianLayout.visible()
                } else {
                    mLlYunXianLayout.gone()
                }
                if (suiyunblSet) {
                    mLlSuiYunLayout.visible()
                } else {
                    mLlSuiYunLayout.gone()
                }

            } else {
                mTopView1.gone()
                mTopView2.gone()
                mLlLayoutTemp1.gone()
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
            mTvJjxx.setBackgroundResource(if (showTab1) {
                R.drawable.shape_plate_bottom_item_bg
            } else {
                R.drawable.shape_plate_bottom_item_select_bg
            })
        }

        // Both containers are switched together, and the button shows the selected background
        // while they are hidden.
        mTvGzgx.setOnClickListener {
            showTab2 = !showTab2
            mLlShow2.visibility = if (showTab2) {
                View.VISIBLE
            } else {
                View.GONE
            }
            mLlShow3.visibility = if (!showTab2) {
                View.GONE
            } else {
                View.VISIBLE
            }
            mTvGzgx.setBackgroundResource(if (showTab2) {
                R.drawable.shape_plate_bottom_item_bg
            } else {
                R.drawable.shape_plate_bottom_item_select_bg
            })
        }

        // Each tap moves the offset by one and re-queries; the offset has no bound.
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

        // Toggles the menu list built by initSettingLayout.
        mFlTitleMore.singleClickListener {
            if (mLlRwList.visibility == View.VISIBLE) {
                mLlRwList.gone()
            } else {
                mLlRwList.visible()
            }
        }

        mIvCloseBzNewDialog.singleClickListener {
            mFlSaveBzPlateLayout.gone()
        }
        // The category row opens the picker handled by KindPickerClick, which is given this
        // activity.
        mLlBzKind.singleClickListener(block = KindPickerClick(this))
        // Without a plid, the save dialog opens with an empty name and the first category. With
        // one, the remark screen opens for that plid.
        mTvScanBZ.singleClickListener {
            if (TextUtils.isEmpty(mPlatePostBean?.plid)) {
                mFlSaveBzPlateLayout.visible()
                mEtInputBzName.setText("")
                mTvGlBzName.text = "未分组"
                checkKind = 0
            } else {
                val intent = Intent(this@EightCharPlateActivity, RemarkActivity::class.java)
                val bean = TransBean()
                bean.aValue = mPlatePostBean?.plid
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
        }
        // A blank trimmed name stops with a message. Otherwise the save sends the original
        // gl_birthday, not a shifted one, and the chosen category id, which is null if checkKind
        // is out of range.
        mTvDialogBzSure.singleClickListener {
            KeyboardUtils.hideSoftInput(this@EightCharPlateActivity)
            val name = mEtInputBzName.text.toString().trim()
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入姓名")
                return@singleClickListener
            }

            val map: MutableMap<String, Any?> = HashMap()
            map["termid"] = "BZ"
            map["name"] = name
            map["usex"] = mPlatePostBean?.usex
            map["gl_birthday"] = gl_birthday
            map["channel"] = MyConstants.PAY_CHANNEL
            map["kindid"] = bzKindList.getOrNull(checkKind)?.id
            vm?.saveBZPlateResult(map)
        }
        // fromHome 0 offers to open the other chart; any other value finishes this screen.
        mTvScanZW.text =
            if (mPlatePostBean?.fromHome == 0) "查看紫微盘" else "返回紫微盘"
        mTvScanZW.singleClickListener {
            // Resets the selection fields, restores the original birth time and zty, and passes
            // the bean. The extras are written when the activity starts, so setting fromHome back
            // to 0 afterwards does not reach the new screen. The other reset fields stay changed
            // on this screen's bean.
            if (mPlatePostBean?.fromHome == 0) {
                val intent = Intent(this@EightCharPlateActivity, ZWPlateActivity::class.java)
                mPlatePostBean?.tp = -1
                mPlatePostBean?.panshi = 0
                mPlatePostBean?.fromHome = 1
                mPlatePostBean?.glshengri = ""
                mPlatePostBean?.gl_birthday = gl_birthday
                mPlatePostBean?.yly = ""
                mPlatePostBean?.ylm = ""
                mPlatePostBean?.ylr = ""
                mPlatePostBean?.zty = isZty
                mPlatePostBean?.plid = mPlatePostBean?.plid.toString()
                intent.putExtra("data", mPlatePostBean)
                ActivityUtils.startActivity(intent)
                mPlatePostBean?.fromHome = 0
            } else {
                finish()
            }
        }

        mLLDYLayout?.setOnClickListener {

            switchLN2()
        }
        // Returns to the original birth time with no selection and re-requests with the default
        // flag. changeDay and changeHour are not reset, so the next shift tap continues from the
        // old offsets.
        mIvJumpToday?.singleClickListener {
            luckyId = -1
            yearId = -1
            monthId = -1
            mPlatePostBean?.ylm=""
            mPlatePostBean?.tp=-1
            mPlatePostBean?.yly=""
            mPlatePostBean?.gl_birthday = gl_birthday
            mPlatePostBean?.glshengri = ""
            mPlatePostBean?.zty = isZty
            createEightCharPlate()
        }
        // Shows the QR image if the result has a URL. fullImageUrl turns it into the address that
        // is passed both as aValue and as a one-item list.
        mIvQrCode?.singleClickListener {
            if (!TextUtils.isEmpty(mEightPlateBean?.qrcodeURL)) {
                val intent = Intent(this@EightCharPlateActivity, LookImageActivity::class.java)
                val url = mEightPlateBean?.qrcodeURL?.fullImageUrl().toString()
                val qList = ArrayList<String>()
                qList.add(url)
                val data = TransBean()
                data.aValue = url
                data.qValue = qList
                intent.putExtra("data", data)
                ActivityUtils.startActivity(intent)
            } else {
                ToastUtils.showShort("图片异常")
            }
        }
        // The three labels switch the lower tab area; choosing tab 1 or 2 also fetches strength
        // data each time.
        mTvFindThing?.setOnClickListener {
            switchCgLayout(0)
        }
        mTvEmotion?.setOnClickListener {
            switchCgLayout(1)
        }
        mTvWork?.setOnClickListener {
            switchCgLayout(2)
        }

    }

    /**
     * Type 0, 1 or 2 shows mLlCgLayout, mLlBlLayout or mLlCkLayout. It hides the divider next to
     * the chosen label and colours that label red on a transparent background. Any type above 0
     * starts getEightCharXys, so repeated taps repeat the request.
     */
    private fun switchCgLayout(type: Int) {
        //切换选中view
        mViewLineDivider3.visibility = if (type == 0) View.GONE else View.VISIBLE
        mViewLineDivider4.visibility = if (type == 1) View.GONE else View.VISIBLE
        mViewLineDivider5.visibility = if (type == 2) View.GONE else View.VISIBLE

        mLlCgLayout.visibility = if (type == 0) View.VISIBLE else View.GONE
        mLlBlLayout.visibility = if (type == 1) View.VISIBLE else View.GONE
        mLlCkLayout.visibility = if (type == 2) View.VISIBLE else View.GONE

        //切换selector
        mTvFindThing.setTextColor(Color.parseColor(if (type == 0) "#C41D21" else "#3A3A3A"))      //寻人寻事
        mTvEmotion.setTextColor(Color.parseColor(if (type == 1) "#C41D21" else "#3A3A3A"))        //情感
        mTvWork.setTextColor(Color.parseColor(if (type == 2) "#C41D21" else "#3A3A3A"))           //事业

        //切换selector
        mTvFindThing.setBackgroundColor(if (type == 0) Color.TRANSPARENT else Color.parseColor("#EFEFEF"))      //寻人寻事
        mTvEmotion.setBackgroundColor(if (type == 1) Color.TRANSPARENT else Color.parseColor("#EFEFEF"))        //情感
        mTvWork.setBackgroundColor(if (type == 2) Color.TRANSPARENT else Color.parseColor("#EFEFEF"))

        if (type > 0) {
            getEightCharXys()
        }
    }

    /**
     * 显示提示框
     * @param text 名称
     * @param andString 为空则不传
     * @param sizhu 为空则不传
     */
    fun showTipLayout(
        text: String,
        andString: String = "",
        sizhu: String = ""
    ) {
        // Does nothing when canClick is false. Otherwise the request carries name and termid "BZ",
        // and szgz and sizhu are added only when non-empty, so showTipLayout(str) sends just two
        // fields. Example: text "X", andString "yz" and a joined sizhu give four parameters.
        if (canClick) {
            val params: MutableMap<String, String> = HashMap()
            params["name"] = text
            params["termid"] = "BZ"
            if (!TextUtils.isEmpty(andString)) {
                params["szgz"] = andString
            }
            if (!TextUtils.isEmpty(sizhu)) {
                params["sizhu"] = sizhu
            }
            vm?.let { mVm ->
                mVm.getTagContent(params)
            }
        }
    }

    /**
     * The views of this layout are reached both through findViewById and through the synthetic
     * properties used in initListener.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_eight_char_plate
    }

    /**
     * The save dialog's name field, mEtInputBzName, takes typed input; this flag is reported to
     * the base class as true.
     */
    override fun needUseSoftInput(): Boolean {
        return true
    }
}
