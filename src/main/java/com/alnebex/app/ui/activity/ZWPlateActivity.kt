/*
 * Draws a Zi Wei chart from the PlatePostBean extra. fetchData fills the five save groups, takes
 * the chart type from G_ZW_DEFAULT_SHOW and calls createZWPlate, which sends the URL and settings
 * through PlateViewModel; replies on its liveData go to a ZWPlateUiObserver built with this
 * activity. showPlate redraws the gong grid, the centre panel and the luck rows from mZWPlateBean,
 * and each show method returns early while that bean is null. Click handlers for gongs, luck rows,
 * days and menu items are built from other types that are given this activity and the lists they
 * need, so the public fields are state they share.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.adapter.ZWGJAdapter
import com.alnebex.app.adapter.ZWTitleItemAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.KindItemBean
import com.alnebex.app.entity.PanItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.PlateSettingBean
import com.alnebex.app.entity.SaveSettingItemBean
import com.alnebex.app.entity.SaveSettingItemPostBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.entity.ZWGeJuBean
import com.alnebex.app.entity.ZWItemPostBean
import com.alnebex.app.entity.ZWPlateBean
import com.alnebex.app.ext.G_ZW_DEFAULT_SHOW
import com.alnebex.app.ext.g_OPEN_LNXX
import com.alnebex.app.ext.getG_ZW_SET
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.util.ShareUtils
import com.alnebex.app.util.UiUtils
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.PlateLineView
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import kotlin.jvm.internal.Ref
import java.net.URLEncoder

/**
 * story：紫微斗数排盘（首页排盘、档案、八字盘切换）。"data" 里是 PlatePostBean，按它起盘：上方十二宫
 * （点宫位选中并画三方四正，长按看宫位资料），中宫是命主信息，下方是大限、流年、流月、流日四行，选哪一行
 * 就按那一运限重新起盘。三种盘（三合/飞星/四化）只是宫位里显示的内容不同。
 */
class ZWPlateActivity : BaseVmActivity<PlateViewModel>() {

    override fun createVm(): PlateViewModel = PlateViewModel()

    override fun getLayoutId(): Int = R.layout.activity_zw_plate

    /**
     * Request parameters. A missing extra ends the page in fetchData, and createZWPlate returns
     * without sending a request while this is null.
     */
    var mPlatePostBean: PlatePostBean? = null
    /**
     * The latest chart, read by showPlate, the centre panel, the luck rows and the menu.
     */
    var mZWPlateBean: ZWPlateBean? = null

    // 起盘时的出生时间，取消运限后按它重新起盘
    var gl_birthday = ""

    // 大限、流年、流月、流日的选中项，99 为未选
    var luckyId = 99
    var yearId = 99
    var monthId = 99
    var dayId = 99
    var checkQxq = false

    // 0：三合盘 1：飞星盘 2：四化盘
    var zwTypeIndex = 0
    var isFirstPost = true

    // 选中的宫位：gongIndex 画线（99 不画），lastCheckIndex/isClickItem 标出宫位和各宫相对它的名称 gongStrList
    var gongIndex = 99
    /**
     * -1 matches no gong index from 0 to 11, so no cell is highlighted until a gong is chosen.
     */
    var lastCheckIndex = -1
    var isClickItem = false
    /**
     * Read with getOrNull, so a list shorter than twelve leaves the remaining tags blank.
     */
    val gongStrList = ArrayList<String>()
    /**
     * Set by showPlate. The grid's layout callback redraws the lines for gongIndex only while this
     * is true.
     */
    var needChangeLine = false

    // 每宫一组三方四正连线（x0, y0, x1, y1 ...），宫位布局好后算出
    val pointList = ArrayList<Any>()

    // 中宫显示命主信息（true）或其它资料（false）
    var showTab2 = true

    /**
     * The values ygz, mgz, dgz and hgz joined by |, rebuilt on every showPlate.
     */
    var sizhuStr = ""
    val zwTitleAdapter: ZWTitleItemAdapter by lazy(ZWTitleAdapterFactory)

    // 保存盘：分组选择（0:未分组；1:客户；2:亲人；3:朋友；4:同事）
    var checkKind = 0
    /**
     * initData gives each group an id equal to its index, so checkKind also picks the kindid sent
     * when saving.
     */
    val bzKindList = ArrayList<KindItemBean>()
    val lyBzKindOptionsItems: MutableList<String> = ArrayList()
    var lyBzKindOptions: OptionsPickerView<String>? = null
    /**
     * Holds the name typed into the save dialog at the moment the save request goes out.
     */
    var tempName = ""

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, ZWPlateUiObserver<Any>(this))
    }

    override fun fetchData() {
        super.fetchData()
        // The loading state is shown on the plate scroll view before the extra is even checked.
        showViewLoadSir(findViewById(R.id.mSvPlate))
        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean?
        if (mPlatePostBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
            return
        }
        initData()
        // Set before createZWPlate so the first grid uses the default chart type.
        zwTypeIndex = G_ZW_DEFAULT_SHOW
        // Copied before the first request; the save request sends this copy as gl_birthday.
        gl_birthday = mPlatePostBean?.gl_birthday ?: ""
        createZWPlate()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("紫微斗数")
        initListener()
        ShareUtils().addWorkWx("4", ZWPlateWorkBeanAction(this))
    }

    override fun needUseSoftInput(): Boolean = true

    private fun initData() {
        bzKindList.clear()
        listOf("未分组", "客户", "亲人", "朋友", "同事").forEachIndexed { index, name ->
            bzKindList.add(KindItemBean().apply {
                this.id = index
                this.name = name
            })
        }
    }

    /**
     * 起盘参数和八字盘一样拼在地址上，排盘设置放在 set 里；闰月 ifrun 只在农历（datetype 为 1）时带上，
     * tp 为 -1（不选大限）时为空。
     */
    fun createZWPlate() {
        val bean = mPlatePostBean ?: return
        // Only name and area pass through URLEncoder, where a space becomes +. Every other value
        // is inserted as it is, and missing values become 0 or an empty string.
        var url = "Paipan/Ziwei/index?gl_birthday=${bean.gl_birthday ?: ""}"
        url += "&name=${URLEncoder.encode(bean.name ?: "", "UTF-8")}"
        url += "&usex=${bean.usex ?: ""}"
        url += "&datetype=${bean.datetype ?: 0}"
        if (bean.datetype == 1) {
            url += "&ifrun=${bean.ifrun ?: 0}"
        }
        url += "&zty=${bean.zty ?: 0}"
        url += "&area=${URLEncoder.encode(bean.area, "UTF-8")}"
        url += "&pid=${bean.pid ?: ""}"
        url += "&sid=${bean.sid ?: ""}"
        url += "&cid=${bean.cid ?: ""}"
        url += "&save=${bean.save ?: 0}"
        url += "&kindid=${bean.kindid ?: 0}"
        url += "&plid=${bean.plid ?: ""}"
        url += "&glshengri=${bean.glshengri ?: ""}"
        url += "&panshi=${bean.panshi ?: 0}"
        url += "&tp=${if (bean.tp == null || bean.tp == -1) "" else bean.tp}"
        url += "&yly=${bean.yly ?: ""}"
        url += "&ylm=${bean.ylm ?: ""}"
        url += "&ylr=${bean.ylr ?: ""}"
        val map = HashMap<String, String>()
        // The settings travel in the request body map, not in the URL.
        map["set"] = zwSetting()
        vm?.startZWPlateAndSet(url, map)
    }

    /**
     * 排盘设置里显示的项：同名只有一项的是开关，送 "1"；同名多项的是选项，送选中项的值。没存过设置时为空。
     */
    private fun zwSetting(): String {
        if (TextUtils.isEmpty(getG_ZW_SET())) return ""
        // Parses the saved settings as a list of SaveSettingItemBean, using the type from
        // ZWPlateTypeToken.
        val setList: ArrayList<SaveSettingItemBean> = GsonUtils.fromJson(getG_ZW_SET(), ZWPlateTypeToken().type)
        val saveSets = ArrayList<SaveSettingItemPostBean>()
        for (item in setList) {
            if (!TextUtils.equals("1", item.show)) continue
            // The count includes hidden items. A shown item named B with one hidden twin counts 2,
            // so it sends its own value rather than 1.
            val count = setList.count { TextUtils.equals(item.name, it.name) }
            saveSets.add(SaveSettingItemPostBean().apply {
                name = item.name
                value = if (count == 1) "1" else item.value
            })
        }
        return GsonUtils.toJson(saveSets)
    }

    private fun initListener() {
        findViewById<MyFrameLayout>(R.id.mFlTitleMore).singleClickListener {
            val menu = findViewById<MyLinearLayout>(R.id.mLlRwList)
            if (menu.visibility == View.VISIBLE) menu.gone() else menu.visible()
        }
        // Tapping a type tab redraws only the gong grid, since that is where the three types
        // differ.
        listOf(R.id.mTvZwType0, R.id.mTvZwType1, R.id.mTvZwType2).forEachIndexed { index, id ->
            findViewById<MyTextView>(id).setOnClickListener { updateZwType(index, true) }
        }
        // 格局分析，结果显示在 mFlGJAnalyseLayout
        findViewById<MyTextView>(R.id.mTvGJAnalyse).singleClickListener {
            // Before a chart arrives, the request is sent with an empty map.
            vm?.postZWGeJu(mZWPlateBean?.canshu ?: HashMap())
        }
        findViewById<MyTextView>(R.id.mTvCloseGJ).setOnClickListener {
            findViewById<MyFrameLayout>(R.id.mFlGJAnalyseLayout).gone()
            // Closing the analysis also shows mLlCygnLayout again.
            findViewById<MyLinearLayout>(R.id.mLlCygnLayout).visible()
        }
        findViewById<MyTextView>(R.id.mTvClosePan).setOnClickListener {
            findViewById<MyFrameLayout>(R.id.mFlShowPanItemLayout).gone()
        }
        // The title list scrolls horizontally. The analysis list at mRvZWGJ gets its adapter
        // later, from showZWGJLayout.
        findViewById<RecyclerView>(R.id.mRvZWTitle).apply {
            layoutManager = LinearLayoutManager(this@ZWPlateActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = zwTitleAdapter
        }
        findViewById<RecyclerView>(R.id.mRvZWGJ).layoutManager = LinearLayoutManager(this)
        // 浮层上的点击不落到下面的盘上
        findViewById<MyFrameLayout>(R.id.mFlGJAnalyseLayout).setOnClickListener(ZWPlateClickNoOp)
        findViewById<MyFrameLayout>(R.id.mFlShowPanItemLayout).setOnClickListener(ZWPlateClickNoOp)
        findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).setOnClickListener(ZWPlateClickNoOp)

        // 未保存过的盘打开保存框，已保存的打开备注
        findViewById<MyTextView>(R.id.mTvSavePlate).singleClickListener {
            if (TextUtils.isEmpty(mPlatePostBean?.plid)) {
                // Each opening of the save dialog clears the name, shows 未分组 and resets checkKind
                // to 0.
                findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).visible()
                findViewById<MyEditText>(R.id.mEtInputBzName).setText("")
                findViewById<MyTextView>(R.id.mTvGlBzName).text = "未分组"
                checkKind = 0
            } else {
                val intent = Intent(this, RemarkAndPlateWayActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = mPlatePostBean?.plid
                // The remark page gets the plid, a "name-mgzxName" label and the chart's canshu.
                transBean.bValue = "${mPlatePostBean?.name}-${mZWPlateBean?.mgzxName}"
                transBean.canshu = mZWPlateBean?.canshu
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }
        }
        findViewById<MyTextView>(R.id.mTvCloseSave).setOnClickListener {
            findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).gone()
        }
        findViewById<MyLinearLayout>(R.id.mLlBzKind).singleClickListener(block = LyBzKindClick(this))
        findViewById<MyTextView>(R.id.mTvDialogBzSure).singleClickListener {
            // The keyboard is hidden before validation, so it closes even when the name is empty.
            KeyboardUtils.hideSoftInput(this)
            val name = findViewById<MyEditText>(R.id.mEtInputBzName).text.toString().trim()
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入姓名")
                return@singleClickListener
            }
            tempName = name
            val map: MutableMap<String, Any?> = HashMap()
            map["termid"] = "ZW"
            map["name"] = name
            map["usex"] = mPlatePostBean?.usex
            map["gl_birthday"] = gl_birthday
            // getOrNull sends a null kindid if checkKind falls outside the five groups.
            map["kindid"] = bzKindList.getOrNull(checkKind)?.id
            map["channel"] = MyConstants.PAY_CHANNEL
            vm?.saveBZPlateResult(map)
        }
        findViewById<MyImageView>(R.id.mTvJpChat).setOnClickListener { startCreateChatOrder() }
    }

    fun showPlate() {
        val bean = mZWPlateBean ?: return
        sizhuStr = "${bean.ygz}|${bean.mgz}|${bean.dgz}|${bean.hgz}"
        // Lets the grid's next layout redraw the selected gong's lines for the new chart.
        needChangeLine = true
        showPlateTopLayout()
        showPlateCenterLayout()
        showPlateBottomLayout()
    }

    fun updateZwType(index: Int, bol: Boolean) {
        zwTypeIndex = index
        listOf(R.id.mTvZwType0, R.id.mTvZwType1, R.id.mTvZwType2).forEachIndexed { i, id ->
            findViewById<MyTextView>(id).isSelected = i == index
        }
        // With bol false, only the tab selection changes and the grid keeps its old content.
        if (bol) showPlateTopLayout()
    }

    /**
     * 十二宫：宫位 index 按地支顺序（0 为子宫），排在 4×4 格子的外圈，中间 2×2 是中宫。宫里是星曜（亮度、四化）、
     * 长生/博士/将前/岁前、小限岁数和宫名；三合盘另显示小限、流年、流月、流日命宫（开了流年星曜时还有各运限的
     * 流曜），四化盘显示小限、流年命宫和流月干，飞星盘只显示流年命宫。
     */
    fun showPlateTopLayout() {
        val bean = mZWPlateBean ?: return
        val grid = findViewById<GridLayout>(R.id.mGlPlateTop)
        // Removes children from the end so the indices stay valid, keeping mLlPlateCenter, which
        // holds the centre 2x2 cells.
        for (i in grid.childCount - 1 downTo 0) {
            if (grid.getChildAt(i).id != R.id.mLlPlateCenter) grid.removeViewAt(i)
        }
        // Mutable copies are made on each call and handed to that gong's listeners.
        val mgList = bean.minggong?.toMutableList()
        val xmgList = bean.Xminggong?.toMutableList()
        val lmgList = bean.Lminggong?.toMutableList()
        val lyueGanList = bean.LyueGan?.toMutableList()
        val lyminggongList = bean.Lyminggong?.toMutableList()
        val lrminggongList = bean.Lrminggong?.toMutableList()
        val nusList = bean.nsui?.toMutableList()
        val changshenList = bean.changshen?.toMutableList()
        val lbDataList1 = bean.boshis?.toMutableList()
        val lbDataList2 = bean.jiangqian?.toMutableList()
        val lbDataList3 = bean.suiqian?.toMutableList()
        // A missing or non-numeric Shengindex becomes -1, so no gong gets the ·身 mark.
        val sgindex = bean.Shengindex?.toIntOrNull() ?: -1
        val yeardata = ArrayList(bean.dxyearARR.orEmpty())
        // Each row is a fixed 120 dp; at density 3.0 a cell is 360 px high.
        val cellHeight = (120 * resources.displayMetrics.density).toInt()
        for (index in 0 until 12) {
            val itemView = View.inflate(this, R.layout.item_zw_plate_gong, null)
            val mConItemPanLayout = itemView.findViewById<ConstraintLayout>(R.id.mConItemPanLayout)
            // A gong with no entry in pan gets an empty star list.
            val listBean = panItemList(bean.pan?.getOrNull(index))
            var sihua = ""
            // Collects each star that has a life value. For example, stars A with life X and B
            // without one give |AX.
            listBean.forEach { if (it.life.isNotEmpty()) sihua += "|${it.name}${it.life}" }
            // Writes one line per star: name plus lebal, then life, max, year, month and day,
            // skipping empty ones, separated by spaces.
            itemView.findViewById<MyTextView>(R.id.mTvGongStars).text = listBean.joinToString("\n") { star ->
                listOf(star.name + star.lebal, star.life, star.max, star.year, star.month, star.day)
                    .filter { it.isNotEmpty() }.joinToString(" ")
            }
            itemView.findViewById<MyTextView>(R.id.mTvGongName).text =
                (mgList?.getOrNull(index) ?: "") + if (index == sgindex) "·身" else ""
            itemView.findViewById<MyTextView>(R.id.mTvGongAge).text = nusList?.getOrNull(index) ?: ""
            // Joins the gong's changshen, boshis, jiangqian and suiqian entries, dropping any list
            // that is missing or too short.
            itemView.findViewById<MyTextView>(R.id.mTvGongLb).text =
                listOf(changshenList, lbDataList1, lbDataList2, lbDataList3).mapNotNull { it?.getOrNull(index) }.joinToString(" ")
            // Relative gong names appear only after a gong has been clicked.
            itemView.findViewById<MyTextView>(R.id.mTvGongTag).text = if (isClickItem) gongStrList.getOrNull(index) ?: "" else ""
            mConItemPanLayout.setBackgroundColor(Color.parseColor(if (isClickItem && index == lastCheckIndex) "#F2EFE7" else "#FFFFFF"))
            val luck: List<String?>
            when (zwTypeIndex) {
                1 -> {
                    luck = listOf(lmgList?.getOrNull(index))
                    // Each type wraps sihua in a Ref.ObjectRef holder that is handed to its
                    // long-click listener.
                    val sihuaStr1 = Ref.ObjectRef<String>().apply { element = sihua }
                    itemView.singleClickListener(block = PlateTopLayoutFeiXingClick(index, this, lmgList, nusList, mgList,
                        changshenList, lbDataList3, lbDataList2, lbDataList1))
                    itemView.setOnLongClickListener(PlateTopLayoutFeiXingLongClick(index, listBean, sihuaStr1, mConItemPanLayout,
                        this, lmgList, nusList, mgList, changshenList, lbDataList3, lbDataList2, lbDataList1))
                }
                2 -> {
                    luck = listOf(xmgList?.getOrNull(index), lmgList?.getOrNull(index), lyueGanList?.getOrNull(index))
                    val sihuaStr1 = Ref.ObjectRef<String?>().apply { element = sihua }
                    itemView.singleClickListener(block = PlateTopLayoutSiHuaClick(index, this, xmgList, lmgList, lyueGanList,
                        nusList, mgList, sgindex, changshenList, lbDataList3, lbDataList2, lbDataList1))
                    itemView.setOnLongClickListener(ZWPlateTopLongClickListener(index, listBean, sihuaStr1, mConItemPanLayout,
                        this, xmgList, lmgList, lyueGanList, nusList, mgList, sgindex, changshenList, lbDataList3,
                        lbDataList2, lbDataList1))
                }
                else -> {
                    // Flow-star lists are keyed by the gong index as a string, "0" to "11".
                    val dayunxpList = bean.dayunxp?.get("$index")?.toMutableList()
                    val liunianxpList = bean.liunianxp?.get("$index")?.toMutableList()
                    val liuyuexpList = bean.liuyuexp?.get("$index")?.toMutableList()
                    val liurixpList = bean.liurixp?.get("$index")?.toMutableList()
                    // The four life-palace entries come first. With g_OPEN_LNXX on, every flow
                    // star of the four periods follows them.
                    luck = listOf(xmgList, lmgList, lyminggongList, lrminggongList).map { it?.getOrNull(index) } +
                        if (g_OPEN_LNXX) listOf(dayunxpList, liunianxpList, liuyuexpList, liurixpList)
                            .flatMap { it.orEmpty() } else emptyList()
                    val sihuaStr1 = Ref.ObjectRef<String>().apply { element = sihua }
                    itemView.singleClickListener(block = PlateTopLayoutSanHeClick(index, this, lbDataList1, lbDataList2,
                        lbDataList3, nusList, xmgList, mgList, lmgList, lyueGanList, lyminggongList, lrminggongList,
                        changshenList, sgindex, liurixpList, liuyuexpList, liunianxpList, yeardata, dayunxpList))
                    itemView.setOnLongClickListener(PlateTopLayoutSanHeLongClick(index, listBean, sihuaStr1, mConItemPanLayout,
                        this, lbDataList1, lbDataList2, lbDataList3, nusList, xmgList, mgList, lmgList, lyueGanList,
                        lyminggongList, lrminggongList, changshenList, sgindex, liurixpList, liuyuexpList,
                        liunianxpList, yeardata, dayunxpList))
                }
            }
            // Null and empty entries are dropped, so a gong with nothing to show gets a blank luck
            // line.
            itemView.findViewById<MyTextView>(R.id.mTvGongLuck).text = luck.filter { !it.isNullOrEmpty() }.joinToString(" ")
            val (row, col) = GONG_CELLS[index]
            // Width 0 with column weight 1 splits the grid width evenly across the four columns.
            grid.addView(itemView, GridLayout.LayoutParams(GridLayout.spec(row), GridLayout.spec(col, 1f)).apply {
                width = 0
                height = cellHeight
            })
        }
        val lineView = findViewById<PlateLineView>(R.id.mPlateLineView)
        // With no gong selected, the line view is given an empty array, which clears any lines.
        if (gongIndex == 99) lineView.startDrawLines(floatArrayOf())
        // 四行宫位等高，点宫位时新的布局可能还没量好，先按这个高度算
        val top = findViewById<View>(R.id.mFlPlateTop)
        initPointList(top.width, cellHeight * 4)
        // doOnLayout repeats the calculation with the measured size. It runs at once if the view
        // is laid out with no layout pending, otherwise after the next layout.
        top.doOnLayout {
            initPointList(it.width, it.height)
            // The cast holds because initPointList stores only FloatArray entries.
            if (needChangeLine && gongIndex != 99) lineView.startDrawLines(pointList[gongIndex] as FloatArray)
        }
    }

    /**
     * 每宫的连线：本宫与三合的两宫连成三角，再连对宫。端点在各宫朝向中宫的一边上（角上的宫在角上）。
     */
    private fun initPointList(width: Int, height: Int) {
        // Worked case at 800x1440: w is 200 and h is 360. Gong 0 sits in row 3, column 2, so its
        // centre (500, 1260) is clamped to (500, 1080), on the centre box's lower edge. Corner
        // gong 2 lands on the corner at (200, 1080).
        val w = width / 4f
        val h = height / 4f
        val points = GONG_CELLS.map { (row, col) ->
            floatArrayOf(((col + 0.5f) * w).coerceIn(w, 3 * w), ((row + 0.5f) * h).coerceIn(h, 3 * h))
        }
        pointList.clear()
        for (index in 0 until 12) {
            val p0 = points[index]
            // For gong 0 the triangle partners are 4 and 8, and 6 is opposite. Modulo 12 wraps
            // around, so gong 10 pairs with 2, 6 and 4.
            val p1 = points[(index + 4) % 12]
            val p2 = points[(index + 8) % 12]
            val p3 = points[(index + 6) % 12]
            // Segments run p0-p1, p1-p2, p2-p0 and p0-p3, each written as four floats.
            pointList.add(floatArrayOf(p0[0], p0[1], p1[0], p1[1], p1[0], p1[1], p2[0], p2[1],
                p2[0], p2[1], p0[0], p0[1], p0[0], p0[1], p3[0], p3[1]))
        }
    }

    /**
     * pan 的一项是一颗星："星名|亮度|生年四化|大限四化|流年四化|流月四化|流日四化"，后面的段可以没有。
     */
    private fun panItemList(stars: List<String>?): MutableList<PanItemBean> = stars.orEmpty().map { star ->
        val parts = star.split("|")
        PanItemBean().apply {
            name = parts[0]
            lebal = parts.getOrElse(1) { "" }
            life = parts.getOrElse(2) { "" }
            max = parts.getOrElse(3) { "" }
            year = parts.getOrElse(4) { "" }
            month = parts.getOrElse(5) { "" }
            day = parts.getOrElse(6) { "" }
        }
    }.toMutableList()

    fun showPlateCenterLayout() {
        val bean = mZWPlateBean ?: return
        findViewById<MyTextView>(R.id.mTvCenterName).text = "${bean.txtName ?: ""}  ${bean.ysex ?: ""}"
        // listOfNotNull drops a missing date line instead of printing null.
        findViewById<MyTextView>(R.id.mTvCenterBirth).text = listOfNotNull(bean.ltimestr, bean.nlstr).joinToString("\n")
        findViewById<MyTextView>(R.id.mTvCenterJu).text =
            "${bean.juname ?: ""}  命主：${bean.mingzhu ?: ""}  身主：${bean.shenzhu ?: ""}"
        findViewById<MyTextView>(R.id.mTvCenterMore).text = "子斗：${bean.zidou ?: ""}\n星座：${bean.xingzuo ?: ""}\n" +
            "真太阳时：${bean.taiyangshi ?: ""}\n起运：${bean.qysj ?: ""}"
        // showTab2 decides which of the two centre panels is visible; the other is set to gone.
        findViewById<MyLinearLayout>(R.id.mLlCenterInfo).visibility = if (showTab2) View.VISIBLE else View.GONE
        findViewById<MyLinearLayout>(R.id.mLlCenterMore).visibility = if (showTab2) View.GONE else View.VISIBLE
    }

    /**
     * 大限（起始虚岁起十年、干支）、当前大限的流年、流年的流月、流月的流日；选中的一项加粗，选中的流日显示流日干支。
     */
    private fun showPlateBottomLayout() {
        val bean = mZWPlateBean ?: return
        val ages = bean.dayunq.orEmpty()
        // Each start age shows as a ten-year span, so 6 becomes 6-15. A non-numeric age counts as
        // 0, so x gives x-9.
        fillLuckRow(R.id.mLlDX, ages.map { "$it-${(it.toIntOrNull() ?: 0) + 9}" }, bean.dayungz.orEmpty(), luckyId) { index, view ->
            ZWPlateBottomLuckyClick(index, view, this)
        }
        val years = bean.dxyearARR.orEmpty()
        // years[index] is read when the listener is built, so each flow-year item carries its own
        // year text.
        fillLuckRow(R.id.mLlLN, years, bean.dxyeargzARR.orEmpty(), yearId) { index, view ->
            ZWPlateBottomYearClick(index, view, years[index], this)
        }
        fillLuckRow(R.id.mLlLY, bean.lnmonARR.orEmpty(), bean.lnmongzARR.orEmpty(), monthId) { index, view ->
            ZWPlateMonthClickListener(index, view, this)
        }
        // Month length defaults to 30 when lyuedays is missing or not a number.
        val days = bean.lyuedays?.toIntOrNull() ?: 30
        listOf(R.id.mLlLDay1, R.id.mLlLDay2, R.id.mLlLDay3).forEachIndexed { row, id ->
            val layout = findViewById<MyLinearLayout>(id)
            layout.removeAllViews()
            // Lays out three rows of up to ten days. With 29 days, the last row holds indices 20
            // to 28, which are days 21 to 29.
            for (index in row * 10 until minOf(days, row * 10 + 10)) {
                val dayView = View.inflate(this, R.layout.item_zw_plate_day, null)
                val mTvDay = dayView.findViewById<MyTextView>(R.id.mTvDay)
                val mLlType = dayView.findViewById<MyLinearLayout>(R.id.mLlType)
                val mTvDayType = dayView.findViewById<MyTextView>(R.id.mTvDayType)
                mTvDay.text = lunarDay(index + 1)
                // dayId is a 0-based index, so day 1 is selected when dayId is 0. The selected day
                // shows liuriGZ in place of its number.
                if (index == dayId) {
                    dayView.isSelected = true
                    mTvDayType.text = bean.liuriGZ
                    mLlType.visible()
                    mTvDay.gone()
                }
                dayView.setOnClickListener(ZWPlateBottomClickListener(index, dayView, mTvDayType, mLlType, mTvDay, this))
                // Width 0 with weight 1 shares each row's width evenly among its days.
                layout.addView(dayView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            }
        }
    }

    /**
     * Builds one cell per top entry. Bottom entries are matched by index, a shorter bottom list
     * leaves blanks, and click is called once per cell to make that cell's listener.
     */
    private fun fillLuckRow(
        id: Int, top: List<String>, bottom: List<String>, selectedId: Int,
        click: (Int, View) -> View.OnClickListener
    ) {
        val layout = findViewById<MyLinearLayout>(id)
        layout.removeAllViews()
        top.forEachIndexed { index, text ->
            val itemView = View.inflate(this, R.layout.item_zw_plate_lucky, null)
            val mTvType1 = itemView.findViewById<MyTextView>(R.id.mTvType1)
            val mTvType2 = itemView.findViewById<MyTextView>(R.id.mTvType2)
            mTvType1.text = text
            mTvType2.text = bottom.getOrNull(index) ?: ""
            // Only the cell at selectedId is selected and bold; 99 matches no cell.
            itemView.isSelected = index == selectedId
            val face = if (itemView.isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            mTvType1.paint.typeface = face
            mTvType2.paint.typeface = face
            itemView.setOnClickListener(click(index, itemView))
            layout.addView(itemView)
        }
    }

    /**
     * Expects a 1-based day: 15 gives 十五, 20 gives 二十, 23 gives 廿三, and anything from 30 up gives
     * 三十.
     */
    private fun lunarDay(day: Int): String {
        val num = listOf("一", "二", "三", "四", "五", "六", "七", "八", "九", "十")
        return when {
            day <= 10 -> "初" + num[day - 1]
            day < 20 -> "十" + num[day - 11]
            day == 20 -> "二十"
            day < 30 -> "廿" + num[day - 21]
            else -> "三十"
        }
    }

    fun initSettingLayout() {
        // Two fixed entries with param 1 and 2 come before the chart's Menu entries. Every entry
        // must be a PlateSettingBean, or the cast below throws.
        val list = ArrayList<Any>()
        list.add(PlateSettingBean().apply { name = "历史记录"; param = "1" })
        list.add(PlateSettingBean().apply { name = "设置"; param = "2" })
        mZWPlateBean?.Menu?.let { list.addAll(it) }
        val linMenu = findViewById<MyLinearLayout>(R.id.mLlRwList)
        linMenu.removeAllViews()
        list.forEachIndexed { index, data ->
            val settingView = View.inflate(this, R.layout.layout_plate_setting_item, null)
            settingView.findViewById<MyTextView>(R.id.mTvItem).text = (data as PlateSettingBean).name
            // The divider under the last entry is hidden.
            settingView.findViewById<View>(R.id.mViewItem).visibility = if (index == list.size - 1) View.GONE else View.VISIBLE
            settingView.singleClickListener(block = ZWPlateSettingItemClick(data, this, list))
            linMenu.addView(settingView)
        }
    }

    fun showZWGJLayout(bean: ZWGeJuBean) {
        // A new adapter replaces the old one for each analysis result.
        findViewById<RecyclerView>(R.id.mRvZWGJ).adapter = ZWGJAdapter(this, bean)
    }

    /**
     * 长按的宫位：请求这一宫的资料，结果由 ZWPlateUiObserver 放进 zwTitleAdapter。
     */
    fun getZWPlateItemLayout(bean: ZWItemPostBean) {
        // Null fields are sent as empty strings, so all seven keys are always present.
        val map = HashMap<String, String>()
        map["gongwei"] = bean.gongwei ?: ""
        map["xingyao"] = bean.xingyao ?: ""
        map["zhangsheng"] = bean.zhangsheng ?: ""
        map["boshi"] = bean.boshi ?: ""
        map["jiangqian"] = bean.jiangqian ?: ""
        map["suiqian"] = bean.suiqian ?: ""
        map["sihua"] = bean.sihua ?: ""
        vm?.startZWShowItem(map)
    }

    fun createViewBitmap(view: View): Bitmap = UiUtils().createViewBitmap(view)

    // 宫位资料浮层：长按那一宫的图和宫名
    fun showDialogPan(index: Int, bitmap: Bitmap) {
        findViewById<MyImageView>(R.id.mIvShowPan).setImageBitmap(bitmap)
        // The title is the gong's minggong name, or nothing if that index has none.
        findViewById<MyTextView>(R.id.mTvShowPanName).text = mZWPlateBean?.minggong?.getOrNull(index)
        findViewById<MyFrameLayout>(R.id.mFlShowPanItemLayout).visible()
    }

    // 有大师时显示大师解读入口
    fun extracted() {
        // The entry shows only when chatMaster has a non-empty muid.
        findViewById<MyLinearLayout>(R.id.mLlJpLayout).visibility =
            if (TextUtils.isEmpty(mZWPlateBean?.chatMaster?.muid)) View.GONE else View.VISIBLE
    }

    fun startCreateChatOrder() {
        // Opens the order page only when a master with a non-empty muid exists, passing muid,
        // dpid, the chart's canshu as JSON and the tag ZW. Otherwise a toast is shown.
        if (mZWPlateBean?.chatMaster != null && !TextUtils.isEmpty(mZWPlateBean?.chatMaster?.muid)) {
            val intent = Intent(this, ConfirmMasterOrderActivity::class.java)
            val bean = TransBean().apply {
                aValue = mZWPlateBean?.chatMaster?.muid.toString()
                bValue = mZWPlateBean?.chatMaster?.dpid.toString()
                cValue = ""
                fValue = GsonUtils.toJson(mZWPlateBean?.canshu)
                gValue = "ZW"
            }
            intent.putExtra("data", bean)
            ActivityUtils.startActivity(intent)
            return
        }
        showShortMsg("暂无大师信息")
    }

    companion object {
        // 宫位 index（0 为子宫，按地支顺序）在 4×4 格子里的行和列
        private val GONG_CELLS = listOf(3 to 2, 3 to 1, 3 to 0, 2 to 0, 1 to 0, 0 to 0, 0 to 1, 0 to 2, 0 to 3, 1 to 3, 2 to 3, 3 to 3)
    }
}
