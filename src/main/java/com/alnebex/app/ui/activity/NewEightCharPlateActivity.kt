/*
 * Renders a four-pillar chart screen. It turns the request bean from the launching intent, plus
 * stored display settings, into a query for the view model. It then rebuilds most of the layout
 * whenever a result arrives on the view model's LiveData. One observer handles five kinds of
 * result (chart, tip content, five-element data, pattern text and save confirmation), and each
 * clears and refills its own containers. Click handlers edit the shared mPlatePostBean and the
 * selection indexes, then request again. fetchData must run first, and showPlate sets sizhuStr
 * only after drawing, so follow-up requests sent before the first chart carry no pillar string.
 */
package com.alnebex.app.ui.activity

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import android.text.TextUtils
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
import com.google.gson.reflect.TypeToken
import android.content.Intent
import android.text.Html
import android.view.View
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.entity.GBookItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startWebViewActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyTextView
import kotlinx.android.synthetic.main.activity_new_eight_char_plate.*
import android.widget.ProgressBar
import com.alnebex.app.entity.PlateSettingBean
import com.alnebex.app.entity.PlateTipBean
import com.alnebex.app.entity.PlateTipItemBean
import com.alnebex.app.view.HandScrollLinearLayout
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import kotlin.math.roundToInt
import android.annotation.SuppressLint
import android.graphics.Color
import android.util.Log
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.alnebex.app.entity.LYItemBean
import com.alnebex.app.ext.colorConfig
import com.alnebex.app.ext.end3TextAllColor
import com.alnebex.app.ext.endTextAllColor
import com.alnebex.app.ext.firstChar
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.secondChar
import com.alnebex.app.ext.textAndColor
import android.graphics.Typeface
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.adapter.LnItemAdapter
import com.alnebex.app.adapter.ShenShaListAdapter
import com.alnebex.app.entity.DaYanItemBean
import com.alnebex.app.entity.LNItemBean
import com.alnebex.app.entity.LNListBean
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.screenWidth
import com.alnebex.app.ext.sortReturnAnyKey
import com.alnebex.app.ext.sortReturnKey
import com.alnebex.app.ext.sortReturnValue
import android.os.Bundle
import com.blankj.utilcode.util.TimeUtils
import com.alnebex.app.adapter.BZGBookListAdapter
import com.alnebex.app.entity.GanzhiItemBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getG_YS_IS_EXPAND
import com.alnebex.app.ext.toCustomInt
import com.alnebex.app.view.FiveElementLayout
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyRecycleView
import com.blankj.utilcode.util.KeyboardUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.setG_YS_IS_EXPAND
import com.alnebex.app.adapter.PlateTipListAdapter
import java.util.HashMap
import java.net.URLEncoder

/**
 * Holds all chart state in fields rather than in the view model: the last response, the outgoing
 * request bean, the user's day and hour offsets, the selected luck, year, month and day indexes,
 * and toggle flags for the collapsible panels. Every redraw path reads these fields directly, so a
 * handler that changes one of them must also trigger a new request or a redraw for the screen to
 * match.
 */
class NewEightCharPlateActivity : BaseVmActivity<PlateViewModel>() {
    /**
     * Null until the first chart response arrives in the observer. Every render method, every tip
     * request and every detail dialog reads it, so methods that run before that response only see
     * null-safe defaults.
     */
    private var mEightPlateBean: EightCharPlateBean? = null//测算参数

    /**
     * These four flags are copied from stored settings in fetchData. Each one decides whether one
     * optional row under the pillars (single pillar, palace positions, age ranges, luck ratios) is
     * built in showTopPlateLayout and shown again when the mTvJjxx toggle is switched on.
     */
    private var yizhuSet: Boolean = false
    private var yxageSet: Boolean = false
    private var gongweiSet: Boolean = false
    private var suiyunblSet: Boolean = false

    /**
     * Loaded from stored settings in fetchData. When false, showTipLayout sends nothing and the
     * underline views that mark tappable cells stay hidden. The hidden-stem cells still get click
     * listeners, so they open their dialog either way.
     */
    private var canClick: Boolean = false

    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    /**
     * The outgoing request. createEightCharPlate serialises its fields into the query. The
     * observer, the day and hour buttons, the jump-to-today button and the luck, year and month
     * selections all overwrite fields in it before the next request. The same object is also
     * handed to the dialogs and to the other chart screen.
     */
    var mPlatePostBean: PlatePostBean? = null

    /**
     * A snapshot of the birthday taken once in fetchData. Day and hour shifts are always computed
     * from this value, not from mPlatePostBean.gl_birthday, which the observer replaces with the
     * corrected time. Repeated clicks therefore add up from one fixed base instead of compounding.
     */
    private var gl_birthday: String? = null// 锁定变更的日期时间

    /**
     * Running offsets from the snapshot birthday, changed by the plus and minus buttons. One day
     * step adds 24 hours and one hour step adds 2 hours. changeDay = 1 with changeHour = -2 moves
     * the time by 24 - 4 = 20 hours.
     */
    private var changeDay = 0
    private var changeHour = 0

    /**
     * The original zty value from the intent. The observer forces mPlatePostBean.zty to 0 after
     * every response, so the day, hour, jump-to-today and other-chart handlers copy this value
     * back before they send their request.
     */
    private var isZty = 0

    /**
     * The last five-element response. It is set in the observer before the bar, description and
     * pattern rows are built, because those builders read it rather than taking it as a parameter.
     */
    private var xysDataBean: XysDataBean? = null

    /**
     * Decides which of mFFLnLayout1 and mFFLnLayout2 is visible. It starts false, and switchLN2
     * flips it and updates the switch image.
     */
    private var isOpenLN2 = false

    /**
     * An index into bzKindList for the save form. It is reset to 0 ("未分组") whenever the form opens
     * or a save succeeds. The save request maps it to a group id with getOrNull, so an index
     * outside the list sends a null kindid.
     */
    var checkKind = 0

    /**
     * Declared lateinit and never assigned in this class, so whatever shows the picker has to
     * create it before reading it. A read before that throws UninitializedPropertyAccessException.
     */
    internal lateinit var lyBzKindOptions: OptionsPickerView<String>

    /**
     * These colours are resolved lazily on first use, inside toggle handlers that run after the
     * activity has a context. Selected toggle buttons use white text and unselected ones use the
     * dark text colour.
     */
    val resolvedColorWhite by lazy { ContextCompat.getColor(this, R.color.white) }
    val resolvedColorBlack by lazy { ContextCompat.getColor(this, R.color.black333) }

    private val gbbookAdapter by lazy {
        BZGBookListAdapter()
    }

    /**
     * -1 means nothing is selected. The day, hour and jump-to-today handlers reset all four to -1.
     * luckyId is then recomputed from the response, where 0 selects the minor-luck column and n
     * selects the nth luck cycle, matching the positions in lnList and dyList.
     */
    var luckyId = 0   //大运的索引
    var yearId = 0    //流年的索引
    /**
     * monthId decides the bottom layout. At -1 the monthly row is rebuilt and the daily area is
     * hidden. Any other value shows the daily area. It also moves the highlighted divider and the
     * shensha separator one column to the right.
     */
    var monthId = -1   //流月的索引
    var dayId = -1     //流日的索引

    /**
     * All seven tab flags are set to true in fetchData. showTab0 uses the inverse meaning (true
     * hides its panels), while showTab1 and showTab2 mean shown. showTab3 to showTab6 only style
     * the day and hour buttons.
     */
    private var showTab0 = false

    private var showTab1: Boolean = false

    private var showTab2 = false

    private var showTab3 = false
    private var showTab4 = false

    private var showTab5 = false
    private var showTab6 = false

    /**
     * The marriage and wealth labels are built once from the response and then reused while they
     * are non-empty. Only the day and hour shifts clear them, so a new chart from those handlers
     * gets fresh labels, and other re-requests keep the old text.
     */
    private var mQYMerry: String? = null
    private var mQYMoney: String? = null

    private val plateTipAdapter by lazy {
        PlateTipListAdapter()
    }

    /**
     * bzKindList is filled by initData with five groups whose ids equal their positions, so
     * checkKind can be used both as a list index and, through the list, as the id sent to the
     * server.
     */
    var lyBzKindOptionsItems: MutableList<String> = ArrayList()
    internal val bzKindList = ArrayList<KindItemBean>()

    /**
     * Set at the end of showPlate as the four pillars joined by "|". The tip, five-element and
     * pattern requests send it as "sizhu". Click lambdas read the field when they fire, so they
     * always send the latest chart's value.
     */
    var sizhuStr: String? = null
    /**
     * Holds the id of the selected pattern as a string. An empty value makes the next pattern
     * response fall back to its first item's Id. getGBook overwrites it before each request, so
     * the response can mark the matching item as checked.
     */
    private var checkGBookIndex: String? = null//格局选择

    /**
     * Set true by every new chart and false after a pattern response. switchCgLayout(3) sends a
     * pattern request only while it is true, so opening that tab again for the same chart reuses
     * the list already shown.
     */
    private var needUpdateGBook: Boolean = false

    /**
     * Runs the first request. It shows the loading state on mainLayout, reads the request bean
     * from the "data" extra, loads the fixed group list and the stored display flags, snapshots
     * the birthday and zty, and calls createEightCharPlate. The hideViewLoadSir call in the
     * observer ends the loading state when the chart arrives.
     */
    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(findViewById<CoordinatorLayout>(R.id.mainLayout))
        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean
        if (mPlatePostBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        initData()
        // The display flags are read here, once per activity. A settings change made on another
        // screen only applies to a chart drawn by a new instance of this activity.
        canClick = getG_EC_CLICK()
        yizhuSet = getG_EC_YZLM()
        gongweiSet = getG_EC_YJGW()
        yxageSet = getG_EC_YXNL()
        suiyunblSet = getG_EC_SYBL()

        // This snapshot is taken before any response can replace gl_birthday with the corrected
        // time, which is why it has to come before createEightCharPlate.
        gl_birthday = mPlatePostBean?.gl_birthday.toString()
        isZty = mPlatePostBean?.zty ?: 0
        createEightCharPlate()
        // Every panel starts in its default state. showTab0 true keeps the mTvCgyy panels in their
        // unselected state, and showTab1 true lets showTopPlateLayout keep the self-seat row and
        // the optional rows visible.
        showTab0 = true
        showTab1 = true
        showTab2 = true
        showTab3 = true
        showTab4 = true
        showTab5 = true
        showTab6 = true
    }

    /**
     * 创建八字数据
     */
    internal fun createEightCharPlate(bol: Boolean = true) {
        // Name and area are URL-encoded, the other values are interpolated as they are, and a null
        // field becomes the text "null".
        var putUrl =
            "https://api.plate-service.example/index.php/Paipan/Bazi/index?gl_birthday=${mPlatePostBean?.gl_birthday}"
        putUrl += "&name=${URLEncoder.encode(mPlatePostBean?.name.toString(), "UTF-8")}"
        putUrl += "&usex=${mPlatePostBean?.usex}"
        putUrl += "&datetype=${mPlatePostBean?.datetype}"
        // ifrun is appended only when datetype is 1. For every other datetype the parameter is
        // left out of the query entirely.
        if (mPlatePostBean?.datetype == 1) {
            putUrl += "&ifrun=${mPlatePostBean?.ifrun}"
        }
        putUrl += "&zty=${mPlatePostBean?.zty}"
        putUrl += "&area=${URLEncoder.encode(mPlatePostBean?.area.toString(), "UTF-8")}"
        putUrl += "&pid=${mPlatePostBean?.pid}"
        putUrl += "&sid=${mPlatePostBean?.sid}"
        putUrl += "&cid=${mPlatePostBean?.cid}"
        putUrl += "&save=${mPlatePostBean?.save}"
        putUrl += "&kindid=${mPlatePostBean?.kindid}"
        // tp == -1 sends an empty tp, otherwise the current luckyId
        putUrl += "&tp=${if (mPlatePostBean?.tp == -1) "" else luckyId}"
        putUrl += "&yly=${mPlatePostBean?.yly}"
        putUrl += "&ylm=${mPlatePostBean?.ylm}"
        putUrl += "&ylr=${mPlatePostBean?.ylr}"
        putUrl += "&plid=${mPlatePostBean?.plid}"
        putUrl += "&glshengri=${mPlatePostBean?.glshengri}"
        // When no custom settings are stored, "set" is posted as an empty string instead of a JSON
        // array.
        var set = ""
        //自定义设置
        if (!TextUtils.isEmpty(getG_EC_SET())) {
            // The stored settings are a JSON array of SaveSettingItemBean, decoded with a Gson
            // TypeToken so the generic element type survives. Malformed JSON would throw here,
            // before any request is sent.
            val type = object : TypeToken<ArrayList<SaveSettingItemBean>>() {}.type
            val setList: ArrayList<SaveSettingItemBean> =
                GsonUtils.fromJson<ArrayList<SaveSettingItemBean>>(
                    getG_EC_SET(),
                    type
                );
            val saveSets = ArrayList<SaveSettingItemPostBean>()
            // Entries are grouped by name, and each entry is checked against the whole list, which
            // is quadratic in its size. A name that occurs once is an on/off switch and is posted
            // with value "1" when show is "1". A name that occurs several times is an option
            // group, and each of its entries with show "1" is posted with its own value.
            if (setList.isNotEmpty()) {
                for (item in setList) {
                    var itemCount = 0
                    for (itemTemp in setList) {
                        if (TextUtils.equals(item.name, itemTemp.name)) {
                            itemCount++
                        }
                    }
                    // Worked example: [A show=1], [B value=x show=0], [B value=y show=1]. A occurs
                    // once and is shown, so it becomes {A,"1"}. B occurs twice, the first B is
                    // skipped and the second becomes {B,"y"}. Result: [{A,"1"},{B,"y"}].
                    if (itemCount == 1) {//只有一个，判断显示才显示
                        if (TextUtils.equals("1", item.show)) {
                            val itemTemp = SaveSettingItemPostBean()
                            itemTemp.name = item.name
                            itemTemp.value = "1"
                            saveSets.add(itemTemp)
                        }
                    } else if (itemCount > 1) {
                        if (TextUtils.equals("1", item.show)) {//其它选中的
                            val itemTemp = SaveSettingItemPostBean()
                            itemTemp.name = item.name
                            itemTemp.value = item.value
                            saveSets.add(itemTemp)
                        }
                    }
                }
            }
            // The filtered list is posted as JSON. If nothing passes the filter, the body is "[]"
            // rather than an empty string.
            set = GsonUtils.toJson(saveSets)
        }
        val maps = HashMap<String, String>()
        maps["set"] = set
        // The flag bol is passed through unchanged. Day and hour shifts pass false, and every
        // other caller uses the default true.
        vm?.startEightCharPlateAndSet(putUrl, maps, bol)
    }

    /**
     * The list is cleared first, so calling this again cannot duplicate groups. Ids 0 to 4 follow
     * insertion order, which the save request relies on when it indexes the list with checkKind.
     */
    private fun initData() {
        bzKindList.clear()
        var kb = KindItemBean()
        kb.name = "未分组"
        kb.id = 0
        bzKindList.add(kb)
        kb = KindItemBean()
        kb.name = "客户"
        kb.id = 1
        bzKindList.add(kb)
        kb = KindItemBean()
        kb.name = "亲人"
        kb.id = 2
        bzKindList.add(kb)
        kb = KindItemBean()
        kb.name = "朋友"
        kb.id = 3
        bzKindList.add(kb)
        kb = KindItemBean()
        kb.name = "同事"
        kb.id = 4
        bzKindList.add(kb)
    }

    /**
     * One result object can carry several non-null fields. Each field is handled in its own let
     * block in a fixed order: chart, tip, five-element, pattern, save. One emission can therefore
     * redraw the chart and open a tip at the same time.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            // A chart response stores the bean and marks the pattern list stale before drawing, so
            // later pattern requests use the new pillars.
            it?.eightCharPlateBean?.let {
                hideViewLoadSir()
                mEightPlateBean = it
                needUpdateGBook = true
                // When the server returns a corrected time, the request bean takes that time and
                // glstr as its new birthday fields. Together with zty = 0 below, follow-up
                // requests such as selecting a luck cycle send the corrected time as a plain time,
                // so the correction is not applied twice.
                if (!mEightPlateBean?.truedatestr.isNullOrEmpty()) {
                    mPlatePostBean?.gl_birthday = mEightPlateBean?.truedatestr.toString()
                    mPlatePostBean?.glshengri = mEightPlateBean?.glstr ?: ""
                }
                //不是真太阳时推排
                mPlatePostBean?.zty = 0
                // save is cleared so that requests sent later from this screen never ask for the
                // chart to be stored again.
                mPlatePostBean?.save = 0
                // Errors here are logged and shown as a toast. If showPlate throws, initSettingLayout
                // is skipped for this response.
                try {
                    showPlate()
                    initSettingLayout()
                } catch (e: Exception) {
                    Log.e("NewEightCharPlateActivity", "showPlate failed", e)
                    ToastUtils.showShort("数据异常")
                }
            }
            it?.tagContentBean?.let { bean ->
                showTipDialog(bean)
            }
            // Five-element results rebuild two containers. mLlBlLayout is cleared once and then
            // gets the five element bars in a fixed order followed by the four description rows,
            // so both sets share it. mLlCkLayout gets the pattern name and summary rows.
            it?.eightXysBean?.let { xysDataBean ->
                this.xysDataBean = xysDataBean
                if (mLlBlLayout.childCount > 0) {
                    mLlBlLayout.removeAllViews()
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

                if (mLlCkLayout.childCount > 0) {
                    mLlCkLayout.removeAllViews()
                }
                createGjView(0)
                createGjView(1)
            }
            // The selected id defaults to the first pattern when nothing is selected yet. Each
            // adapter item is marked checked when its Id equals the selected id, and its index
            // keeps the Id as a string for the next click.
            it?.BZGBookBean?.let { GBookBean ->
                val list = arrayListOf<GBookItemBean>()
                if (checkGBookIndex.isNullOrEmpty()) {
                    checkGBookIndex = GBookBean.list?.get(0)?.Id.toString()
                }
                GBookBean.list?.forEach { bean ->
                    list.add(GBookItemBean().apply {
                        this.check = checkGBookIndex == bean.Id
                        this.content = bean.name
                        this.index = bean.Id.toString()
                    })
                }
                gbbookAdapter.setList(list)

                // The other, title and content texts are each hidden when empty or null and shown
                // otherwise, so a response that leaves one out does not keep the previous
                // pattern's text.
                if (GBookBean.other.isNullOrEmpty()) {
                    mTvGBookOther.gone()
                } else {
                    mTvGBookOther.visible()
                    mTvGBookOther.text = "${GBookBean.other}"
                }

                if (GBookBean.title.isNullOrEmpty()) {
                    mTvGBookTitle.gone()
                } else {
                    mTvGBookTitle.visible()
                    mTvGBookTitle.text = "${GBookBean.title}"
                }

                if (GBookBean.content.isNullOrEmpty()) {
                    mTvGBookContent.gone()
                } else {
                    mTvGBookContent.visible()
                    mTvGBookContent.text = "${GBookBean.content}"
                }
                needUpdateGBook = false
            }
            // After a successful save the form is cleared and hidden, and the returned PLID is
            // stored in the request bean. Because plid is now set, mTvScanBZ opens RemarkActivity
            // directly next time instead of showing the form again. RemarkActivity is also opened
            // at once.
            it?.saveBzPlateBean?.let { savePlate ->
                mEtInputBzName.setText("")
                mTvGlBzName.text = "未分组"
                checkKind = 0
                mFlSaveBzPlateLayout.gone()
                mPlatePostBean?.plid = savePlate.PLID ?: ""
                ActivityUtils.startActivity(
                    Intent(this, RemarkActivity::class.java)
                        .apply {
                            this.putExtra(
                                "data",
                                TransBean().apply { this.AValue = savePlate.PLID }
                            )
                        })
            }

        })

    }
    /**
     * Builds one of three rows from chengGu: 0 is the weight, 1 the verse and 2 the explanation,
     * and any other index repeats the weight row. Only row 0 shows the link that opens chengguURL,
     * and row 2, being the last, hides its bottom line. A chengGu with too few items throws inside
     * the try, and that row is silently not added.
     */
    private fun createCGView(index: Int) {
        try {
            val contentView = View.inflate(this, R.layout.layout_item_cg, null)
            val mTvCGContent: MyTextView = contentView.findViewById(R.id.mTvCGContent)
            val mViewLines: View = contentView.findViewById(R.id.mViewLiness)
            val mLlClick: View = contentView.findViewById(R.id.mLlClick)
            var temp = ""
            when {
                index == 0 -> {
                    temp = "<font color='#C41D21'>重量：</font><font color='#000000'>${
                        mEightPlateBean?.chengGu?.let { it[0] }
                    }</font>"
                }
                index == 1 -> {
                    temp = "<font color='#C41D21'>歌诀：</font><font color='#000000'>${
                        mEightPlateBean?.chengGu?.let { it[1] }
                    }</font>"
                }
                index == 2 -> {
                    temp = "<font color='#C41D21'>详解：</font><font color='#000000'>${
                        mEightPlateBean?.chengGu?.let { it[2] }
                    }</font>"
                }
                else -> temp =
                    "<font color='#C41D21'>重量：</font><font color='#000000'>${
                        mEightPlateBean?.chengGu?.let { it[0] }
                    }</font>"
            }
            mLlClick.visibility = if (index == 0) View.VISIBLE else View.GONE
            mLlClick.singleClickListener {
                startWebViewActivity(
                    this@NewEightCharPlateActivity,
                    mEightPlateBean?.chengguURL
                )
            }
            mTvCGContent.text = Html.fromHtml(temp)
            mViewLines.visibility = if (index == 2) View.GONE else View.VISIBLE
            mLlCgLayout.addView(contentView)
        } catch (e: Exception) {
        }
    }

    /**
     * Builds one description row from wuxingXYS: 1 is the favourable element, 2 the unfavourable
     * element, 3 the prosperity states, and any other value (0 in practice) the strength
     * reference. Only type 0 shows the link that opens wuxingURL. Type 3 is the last row, so its
     * divider is hidden.
     */
    private fun createWxDescView(viewType: Int) {
        val wxDescView = View.inflate(this, R.layout.layout_item_cg, null)
        val mTvDesc = wxDescView.findViewById<MyTextView>(R.id.mTvDesc)
        val mViewLiness = wxDescView.findViewById<View>(R.id.mViewLiness)
        val mLlClick = wxDescView.findViewById<View>(R.id.mLlClick)
        mTvDesc.text = Html.fromHtml(
            when (viewType) {
                1 -> {
                    "<font color='#1F1F1F'>" + "参考喜用神：" + "</font>" + "<font color='#B17E07'>" + xysDataBean?.wuxingXYS?.yongshen + "</font>"
                }

                2 -> {
                    "<font color='#1F1F1F'>" + "参考忌神：" + "</font>" + "<font color='#B17E07'>" + xysDataBean?.wuxingXYS?.jishen + "</font>"
                }

                3 -> {
                    "<font color='#1F1F1F'>" + "旺相休囚死：" + "</font>" + "<font color='#B17E07'>" + xysDataBean?.wuxingXYS?.wangxiang + "</font>"
                }

                else -> {
                    "<font color='#1F1F1F'>" + "旺衰参考：" + "</font>" + "<font color='#B17E07'>" + xysDataBean?.wuxingXYS?.wangshuai + "</font>"
                }
            }
        )
        mLlClick.visibility = if (viewType == 0) View.VISIBLE else View.GONE
        mLlClick.singleClickListener {
            startWebViewActivity(this@NewEightCharPlateActivity, xysDataBean?.wuxingXYS?.wuxingURL)
        }
        mViewLiness.visibility = if (viewType == 3) View.GONE else View.VISIBLE
        findViewById<MyLinearLayout>(R.id.mLlBlLayout).addView(wxDescView)
    }

    /**
     * Builds one bar for the element named by wxStr. It uses that name as the key into both the
     * wuxingfen percent map and the wuxingshen label map, and picks a drawable for each of the
     * five element names.
     */
    private fun createWxView(wxStr: String) {
        val wxSchedulview = View.inflate(this, R.layout.layout_item_bl, null)
        val mTvWx = wxSchedulview.findViewById<MyTextView>(R.id.mTvWx)
        val mTvRight = wxSchedulview.findViewById<MyTextView>(R.id.mTvRight)
        val mTvPercent = wxSchedulview.findViewById<MyTextView>(R.id.mTvPercent)
        val mPbWx = wxSchedulview.findViewById<ProgressBar>(R.id.mPbWx)
        mTvWx.text = wxStr
        val percentStr = xysDataBean?.wuxingXYS?.wuxingfen?.get(wxStr)//显示百分比
        val rightStr = xysDataBean?.wuxingXYS?.wuxingshen?.get(wxStr)//显示咱们内部定义的旺相休囚死
        when (wxStr) {
            "金" -> mPbWx.progressDrawable = resources.getDrawable(R.drawable.progress_bg_jin)
            "木" -> mPbWx.progressDrawable = resources.getDrawable(R.drawable.progress_bg_mu)
            "水" -> mPbWx.progressDrawable = resources.getDrawable(R.drawable.progress_bg_shui)
            "火" -> mPbWx.progressDrawable = resources.getDrawable(R.drawable.progress_bg_huo)
            "土" -> mPbWx.progressDrawable = resources.getDrawable(R.drawable.progress_bg_tu)
        }
        try {
            mTvRight.text = rightStr
            // A missing or non-numeric percent counts as 0. The expression multiplies by 100 and
            // divides by 100, so the bar gets the value rounded: "23.6" gives 23.6f and a progress
            // of 24. The text beside it shows the raw string with a "%" added, such as "23.6%".
            val value = percentStr?.toFloatOrNull() ?: 0f
            mPbWx.progress = (value * 100 / 100).roundToInt()
        } catch (e: Exception) {
            //这里直接catch就好了
        }
        mTvPercent.text = "$percentStr%"
        findViewById<MyLinearLayout>(R.id.mLlBlLayout).addView(wxSchedulview)
    }

    /**
     * Type 0 shows the pattern name with a link that opens gejuURL. Any other type shows the
     * summary with its bottom line hidden, since it is the last row in mLlCkLayout.
     */
    private fun createGjView(viewType: Int) {
        val gjView = View.inflate(this, R.layout.layout_item_cg, null)
        val mTvDesc = gjView.findViewById<MyTextView>(R.id.mTvDesc)
        val mViewLiness = gjView.findViewById<View>(R.id.mViewLiness)
        val mLlClick = gjView.findViewById<View>(R.id.mLlClick)
        mTvDesc.text = Html.fromHtml(
            if (viewType == 0) {
                "<font color='#C41D21'>" + "格局名称：" + "</font>" + "<font color='#000000'>" + xysDataBean?.name + "</font>"
            } else {
                "<font color='#C41D21'>" + "格局介绍：" + "</font>" + "<font color='#000000'>" + xysDataBean?.summary + "</font>"
            }
        )
        mLlClick.visibility = if (viewType == 0) View.VISIBLE else View.GONE
        mLlClick.singleClickListener {
            startWebViewActivity(this@NewEightCharPlateActivity, xysDataBean?.gejuURL)
        }
        mViewLiness.visibility = if (viewType == 1) View.GONE else View.VISIBLE
        findViewById<MyLinearLayout>(R.id.mLlCkLayout).addView(gjView)
    }

    /**
     * The request carries the pillar string and the sex from the current chart, defaulting to "1"
     * when no chart is loaded. The response comes back as eightXysBean through the observer.
     */
    private fun getEightCharXys() {
        val param = HashMap<String, String?>()
        param["sizhu"] = sizhuStr
        param["usex"] = mEightPlateBean?.sex ?: "1"
        vm?.getEightXys(param as Map<String, String>)
    }

    /**
     * 获取格局
     */
    private fun getGBook(flag: String) {
        // The requested id is stored before the call so that the response can mark that item as
        // checked. An empty flag, as sent from switchCgLayout, leaves the selection empty, and the
        // response then selects its first item.
        checkGBookIndex = flag
        val param = HashMap<String, String?>()
        param["sizhu"] = sizhuStr
        param["flag"] = checkGBookIndex
        param["usex"] = mEightPlateBean?.sex ?: "1"
        vm?.getGBook(param as Map<String, String>)
    }

    /**
     * Returns true as soon as any menu entry has param "baogao", and false for a null or empty
     * menu. initSettingLayout uses it to show or hide the report bar.
     */
    private fun hasYsbg(): Boolean {
        mEightPlateBean?.menu?.forEach {
            if (TextUtils.equals("baogao", it.param)) {//有命书
                return true
            }
        }
        return false
    }

    /**
     * The menu always starts with two fixed entries, param "1" for history and "2" for settings,
     * followed by the server's menu entries. The container is cleared first because this runs
     * after every chart response. Each row's handler gets the whole list along with its own entry.
     */
    private fun initSettingLayout() {
        if (hasYsbg()) {
            findViewById<HandScrollLinearLayout>(R.id.mLinYsbg).visible()
        } else {
            findViewById<HandScrollLinearLayout>(R.id.mLinYsbg).gone()
        }
        val list = arrayListOf<PlateSettingBean>()
        val history = PlateSettingBean()
        history.name = "历史记录"
        history.param = "1"
        list.add(history)
        val set = PlateSettingBean()
        set.name = "设置"
        set.param = "2"
        list.add(set)
        val menu = mEightPlateBean?.menu
        if (!menu.isNullOrEmpty()) {
            list.addAll(menu)
        }
        if (findViewById<MyLinearLayout>(R.id.mLlRwList).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlRwList).removeAllViews()
        }
        list.forEachIndexed { index, data ->
            val settingView = View.inflate(this, R.layout.layout_plate_setting_item, null)
            val mTvItem = settingView.findViewById<MyTextView>(R.id.mTvItem)
            val mViewItem = settingView.findViewById<View>(R.id.mViewItem)
            // The last row hides its divider, so the final menu entry has no trailing line.
            if (index == list.size - 1) {
                mViewItem.gone()
            } else {
                mViewItem.visible()
            }
            mTvItem.text = data.name
            settingView.singleClickListener(block = NewEightCharSettingItemClick(
                data, this, list
            ))
            findViewById<MyLinearLayout>(R.id.mLlRwList).addView(settingView)
        }
    }

    /**
     * The dialog list puts the main content first, with index 0 and an empty name. In that
     * content, each two-character sequence backslash-n is replaced by a real line break. The
     * server's child items follow, renumbered from 1. That renumbering writes into the response
     * objects themselves.
     */
    private fun showTipDialog(data: PlateTipBean) {
        findViewById<MyFrameLayout>(R.id.mFlPlateTipLayout).visible()
        findViewById<MyTextView>(R.id.mTvTipTitle).text = data.title
        val adapter = plateTipAdapter
        val tipList = mutableListOf<PlateTipItemBean>()
        val main = PlateTipItemBean()
        main.index = 0
        main.name = ""
        main.spell = data.content?.replace("\\n", "\n")
        tipList.add(main)
        if (!data.list.isNullOrEmpty()) {
            data.list?.forEachIndexed { index, item ->
                val childIndex = index + 1
                item.index = childIndex
                tipList.add(item)
            }
        }
        adapter.setList(tipList)
    }

    /**
     * Fills the chart header, the pillars, the hidden-stem, star, self-seat, void and nayin rows
     * and the side panels from the current plate data.
     */
    private fun showTopPlateLayout() {
        findViewById<MyTextView>(R.id.mTvName)?.text = (("姓名：" + mEightPlateBean?.name))
        //姓名性别颜色
        val colorSex = if (TextUtils.equals("1", mEightPlateBean?.sex)) {
            "#0000FF"
        } else {
            "#FF0000"
        }
        val sex = if (TextUtils.equals("1", mEightPlateBean?.sex)) "（乾造）" else "（坤造）"
        findViewById<MyTextView>(R.id.mTvKz)?.also {
            it.setTextColor(Color.parseColor(colorSex))
        }
        findViewById<MyTextView>(R.id.mTvKz)?.text = (sex)
        findViewById<MyTextView>(R.id.mTvXingZuo)?.text = (("星座：" + mEightPlateBean?.xzname))
        findViewById<MyTextView>(R.id.mTvBirthN)?.text = (("农历：" + mEightPlateBean?.nlstr))
        findViewById<MyTextView>(R.id.mTvSx)?.text = (("生肖：" + mEightPlateBean?.shuxiang))
        findViewById<MyTextView>(R.id.mTvBirthG)?.text = (("公历：" + mEightPlateBean?.glstr))
        findViewById<MyTextView>(R.id.mTvSym)?.text = (("三元命：" + mEightPlateBean?.sanyuan))

        // Without a corrected time the true-solar-time line is hidden and mLlLayoutTemp1 gets the
        // grey background. With one, the line shows the time and address and the grey moves to
        // mLlLayoutTemp2.
        if (TextUtils.isEmpty(mEightPlateBean?.truedatestr)) {
            findViewById<MyTextView>(R.id.mTvSunTime)?.also { it.gone() }
            findViewById<MyFrameLayout>(R.id.mLlLayoutTemp1)?.setBackgroundColor(
                Color.parseColor(
                    "#EBEBEB"
                )
            )
            findViewById<MyFrameLayout>(R.id.mLlLayoutTemp2)?.setBackgroundColor(
                Color.parseColor(
                    "#00000000"
                )
            )
        } else {
            findViewById<MyTextView>(R.id.mTvSunTime)?.also { it.visible() }
            findViewById<MyTextView>(R.id.mTvSunTime).text =
                "真太阳时：" + mEightPlateBean?.truedatestr + "（" + mEightPlateBean?.address + "）"
            findViewById<MyFrameLayout>(R.id.mLlLayoutTemp1)?.setBackgroundColor(
                Color.parseColor(
                    "#00000000"
                )
            )
            findViewById<MyFrameLayout>(R.id.mLlLayoutTemp2)?.setBackgroundColor(
                Color.parseColor(
                    "#EBEBEB"
                )
            )
        }
        findViewById<MyTextView>(R.id.mTvJq1)?.text = (mEightPlateBean?.prejqname)
        findViewById<MyTextView>(R.id.mTvJq2)?.text = (mEightPlateBean?.curjqname)
        findViewById<MyTextView>(R.id.mTvTy)?.also {
            it.end3TextAllColor("胎元：" + mEightPlateBean?.taiyuan)
        }
        findViewById<MyTextView>(R.id.mTvMg)?.also {
            it.end3TextAllColor("命宫：" + mEightPlateBean?.minggong)
        }
        findViewById<MyTextView>(R.id.mTvSg)?.also {
            it.end3TextAllColor("身宫：" + mEightPlateBean?.shengong)
        }

        // Each of these three labels joins the first two entries of its shensha list with a dash,
        // such as "胎:" + a + " — " + b.
        findViewById<MyTextView>(R.id.mTvBzItem1).text =
            "胎:" + mEightPlateBean?.shenshaTY?.get(0) + " — " + mEightPlateBean?.shenshaTY?.get(1)
        findViewById<MyTextView>(R.id.mTvBzItem2).text =
            "身:" + mEightPlateBean?.shenshaSG?.get(0) + " — " + mEightPlateBean?.shenshaSG?.get(1)
        findViewById<MyTextView>(R.id.mTvBzItem3).text =
            "命:" + mEightPlateBean?.shenshaMG?.get(0) + " — " + mEightPlateBean?.shenshaMG?.get(1)

        // A non-empty ylm means a selected month, which adds a month column. The rows then use
        // seven cells, with shenshaTG[0] in cell 1. Without ylm, cell 1 is hidden and the same
        // data shifts one cell right: shenshaTG[0] goes to mTvTGSG2 and cell 7 gets index 5.
        findViewById<MyTextView>(R.id.mTvTGSG1).visibility =
            if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE
        findViewById<MyTextView>(R.id.mTvDZSG1).visibility =
            if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE

        if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            findViewById<MyTextView>(R.id.mTvTGSG1).text = mEightPlateBean?.shenshaTG?.get(0) ?: ""
            findViewById<MyTextView>(R.id.mTvTGSG2).text = mEightPlateBean?.shenshaTG?.get(1) ?: ""
            findViewById<MyTextView>(R.id.mTvTGSG3).text = mEightPlateBean?.shenshaTG?.get(2) ?: ""
            findViewById<MyTextView>(R.id.mTvTGSG4).text = mEightPlateBean?.shenshaTG?.get(3) ?: ""
            findViewById<MyTextView>(R.id.mTvTGSG5).text = mEightPlateBean?.shenshaTG?.get(4) ?: ""
            findViewById<MyTextView>(R.id.mTvTGSG6).text = mEightPlateBean?.shenshaTG?.get(5) ?: ""
            findViewById<MyTextView>(R.id.mTvTGSG7).text = mEightPlateBean?.shenshaTG?.get(6) ?: ""

            findViewById<MyTextView>(R.id.mTvDZSG1).text = mEightPlateBean?.shenshaDZ?.get(0) ?: ""
            findViewById<MyTextView>(R.id.mTvDZSG2).text = mEightPlateBean?.shenshaDZ?.get(1) ?: ""
            findViewById<MyTextView>(R.id.mTvDZSG3).text = mEightPlateBean?.shenshaDZ?.get(2) ?: ""
            findViewById<MyTextView>(R.id.mTvDZSG4).text = mEightPlateBean?.shenshaDZ?.get(3) ?: ""
            findViewById<MyTextView>(R.id.mTvDZSG5).text = mEightPlateBean?.shenshaDZ?.get(4) ?: ""
            findViewById<MyTextView>(R.id.mTvDZSG6).text = mEightPlateBean?.shenshaDZ?.get(5) ?: ""
            findViewById<MyTextView>(R.id.mTvDZSG7).text = mEightPlateBean?.shenshaDZ?.get(6) ?: ""
        } else {
            findViewById<MyTextView>(R.id.mTvTGSG2).text = mEightPlateBean?.shenshaTG?.get(0) ?: ""
            findViewById<MyTextView>(R.id.mTvTGSG3).text = mEightPlateBean?.shenshaTG?.get(1) ?: ""
            findViewById<MyTextView>(R.id.mTvTGSG4).text = mEightPlateBean?.shenshaTG?.get(2) ?: ""
            findViewById<MyTextView>(R.id.mTvTGSG5).text = mEightPlateBean?.shenshaTG?.get(3) ?: ""
            findViewById<MyTextView>(R.id.mTvTGSG6).text = mEightPlateBean?.shenshaTG?.get(4) ?: ""
            findViewById<MyTextView>(R.id.mTvTGSG7).text = mEightPlateBean?.shenshaTG?.get(5) ?: ""

            findViewById<MyTextView>(R.id.mTvDZSG2).text = mEightPlateBean?.shenshaDZ?.get(0) ?: ""
            findViewById<MyTextView>(R.id.mTvDZSG3).text = mEightPlateBean?.shenshaDZ?.get(1) ?: ""
            findViewById<MyTextView>(R.id.mTvDZSG4).text = mEightPlateBean?.shenshaDZ?.get(2) ?: ""
            findViewById<MyTextView>(R.id.mTvDZSG5).text = mEightPlateBean?.shenshaDZ?.get(3) ?: ""
            findViewById<MyTextView>(R.id.mTvDZSG6).text = mEightPlateBean?.shenshaDZ?.get(4) ?: ""
            findViewById<MyTextView>(R.id.mTvDZSG7).text = mEightPlateBean?.shenshaDZ?.get(5) ?: ""
        }
        findViewById<MyFrameLayout>(R.id.mTemp50).visibility =
            if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE

        if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            findViewById<MyTextView>(R.id.mTvLy1)
                ?.text = mEightPlateBean?.dayunTwo?.nownlmss ?: ""
        }
        findViewById<MyTextView>(R.id.mTvLn1)?.text = mEightPlateBean?.dayunTwo?.nownlyss ?: ""
        findViewById<MyTextView>(R.id.mTvNz1)?.text = mEightPlateBean?.dayunTwo?.nowdyss ?: ""

        findViewById<MyTextView>(R.id.mTvNz4)?.text = mEightPlateBean?.shishen?.get(0) ?: ""
        findViewById<MyTextView>(R.id.mTvYz1)?.text = mEightPlateBean?.shishen?.get(1) ?: ""

        findViewById<MyTextView>(R.id.mTvDz1)?.text =
            "元" + (if (TextUtils.equals("1", mEightPlateBean?.sex)) "男" else "女")
        findViewById<MyTextView>(R.id.mTvDz1).also {
            val color = if (TextUtils.equals("1", mEightPlateBean?.sex)) {
                "#0000FF"
            } else {
                "#FF0000"
            }
            it.setTextColor(Color.parseColor(color))
        }
        findViewById<View>(R.id.mViewDz1).also {
            val color = if (TextUtils.equals("1", mEightPlateBean?.sex)) {
                "#0000FF"
            } else {
                "#FF0000"
            }
            it.setBackgroundColor(Color.parseColor(color))
        }
        findViewById<MyTextView>(R.id.mTvSz1)?.text = mEightPlateBean?.shishen?.get(2) ?: ""

        // The stem and branch relation lists are drawn in the six-column layouts when a month is
        // selected and in the five-column layouts otherwise. The other pair is hidden. dir is 0
        // for stem relations (top) and 1 for branch relations (bottom).
        val tggx = mEightPlateBean?.dayunTwo?.ganzhiGX?.tggx
        val dzgx = mEightPlateBean?.dayunTwo?.ganzhiGX?.dzgx
        if (TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            findViewById<MyLinearLayout>(R.id.mFlFiveTopLayout)?.also { it.visible() }
            findViewById<MyLinearLayout>(R.id.mFlSixTopLayout)?.also { it.gone() }
            findViewById<MyLinearLayout>(R.id.mFlFiveBottomLayout)?.also { it.visible() }
            findViewById<MyLinearLayout>(R.id.mFlSixBottomLayout)?.also { it.gone() }

            if (findViewById<MyLinearLayout>(R.id.mFlFiveTop).childCount > 0) {
                findViewById<MyLinearLayout>(R.id.mFlFiveTop).removeAllViews()
            }
            tggx?.forEachIndexed { index, ganzhiItemBean ->
                createWuXingLayout(
                    index,
                    findViewById<MyLinearLayout>(R.id.mFlFiveTop),
                    ganzhiItemBean,
                    false,
                    0
                )
            }
            if (findViewById<MyLinearLayout>(R.id.mFlFiveBottom).childCount > 0) {
                findViewById<MyLinearLayout>(R.id.mFlFiveBottom).removeAllViews()
            }
            dzgx?.forEachIndexed { index, ganzhiItemBean ->
                createWuXingLayout(
                    index,
                    findViewById<MyLinearLayout>(R.id.mFlFiveBottom),
                    ganzhiItemBean,
                    false,
                    1
                )
            }
        } else {
            findViewById<MyLinearLayout>(R.id.mFlFiveTopLayout)?.also { it.gone() }
            findViewById<MyLinearLayout>(R.id.mFlSixTopLayout)?.also { it.visible() }
            findViewById<MyLinearLayout>(R.id.mFlFiveBottomLayout)?.also { it.gone() }
            findViewById<MyLinearLayout>(R.id.mFlSixBottomLayout)?.also { it.visible() }

            if (findViewById<MyLinearLayout>(R.id.mFlSixTop).childCount > 0) {
                findViewById<MyLinearLayout>(R.id.mFlSixTop).removeAllViews()
            }
            tggx?.forEachIndexed { index, ganzhiItemBean ->
                createWuXingLayout(
                    index,
                    findViewById<MyLinearLayout>(R.id.mFlSixTop),
                    ganzhiItemBean,
                    true,
                    0
                )
            }
            if (findViewById<MyLinearLayout>(R.id.mFlSixBottom).childCount > 0) {
                findViewById<MyLinearLayout>(R.id.mFlSixBottom).removeAllViews()
            }
            dzgx?.forEachIndexed { index, ganzhiItemBean ->
                createWuXingLayout(
                    index,
                    findViewById<MyLinearLayout>(R.id.mFlSixBottom),
                    ganzhiItemBean,
                    true,
                    1
                )
            }
        }
        Log.e("当前时间==", System.currentTimeMillis().toString())
        findViewById<MyLinearLayout>(R.id.mLlTemp60).visibility =
            if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE
        // Each ganzhi string is split into two cells, the first character for the stem and the
        // second for the branch. textAndColor sets each cell's text and colour. The month cells
        // are filled only when a month is selected.
        if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            findViewById<MyTextView>(R.id.mTvTianGan1)?.also {
                it.textAndColor(mEightPlateBean?.dayunTwo?.nownlmgz.firstChar())
            }
            findViewById<MyTextView>(R.id.mTvDiZhi1)?.also {
                it.textAndColor(mEightPlateBean?.dayunTwo?.nownlmgz.secondChar())
            }
        }
        findViewById<MyTextView>(R.id.mTvTianGan2)?.also {
            it.textAndColor(mEightPlateBean?.dayunTwo?.nownlygz.firstChar())
        }
        findViewById<MyTextView>(R.id.mTvDiZhi2)?.also {
            it.textAndColor(mEightPlateBean?.dayunTwo?.nownlygz.secondChar())
        }
        findViewById<MyTextView>(R.id.mTvTianGan31)?.also {
            it.textAndColor(mEightPlateBean?.dayunTwo?.nowdygz.firstChar())
        }
        findViewById<MyTextView>(R.id.mTvDiZhi31)?.also {
            it.textAndColor(mEightPlateBean?.dayunTwo?.nowdygz.secondChar())
        }

        findViewById<MyTextView>(R.id.mTvTianGan3)?.also {
            it.textAndColor(mEightPlateBean?.ygz.firstChar())
        }
        findViewById<MyTextView>(R.id.mTvDiZhi3)?.also { it.textAndColor(mEightPlateBean?.ygz.secondChar()) }
        findViewById<MyTextView>(R.id.mTvTianGan4)?.also { it.textAndColor(mEightPlateBean?.mgz.firstChar()) }
        findViewById<MyTextView>(R.id.mTvDiZhi4)?.also { it.textAndColor(mEightPlateBean?.mgz.secondChar()) }
        findViewById<MyTextView>(R.id.mTvTianGan5)?.also { it.textAndColor(mEightPlateBean?.dgz.firstChar()) }
        findViewById<MyTextView>(R.id.mTvDiZhi5)?.also { it.textAndColor(mEightPlateBean?.dgz.secondChar()) }
        findViewById<MyTextView>(R.id.mTvTianGan7)?.also { it.textAndColor(mEightPlateBean?.hgz.firstChar()) }
        findViewById<MyTextView>(R.id.mTvDiZhi7)?.also { it.textAndColor(mEightPlateBean?.hgz.secondChar()) }

        Log.e("结束时间==", System.currentTimeMillis().toString())

        // Column 0 is an empty list for the label column, followed by the optional month, then
        // year, luck and the natal hidden-stem lists. With a month and four natal lists there are
        // 8 columns, and without a month there are 7. resultNum names each column, for example
        // with 7 columns index 3 gives "yz".
        val gzListAll = mutableListOf<List<LYItemBean>?>()
        val gzList = mutableListOf<LYItemBean>()
        gzListAll.add(gzList)
        if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            gzListAll.add(mEightPlateBean?.dayunTwo?.nownlmcang)
        }
        gzListAll.add(mEightPlateBean?.dayunTwo?.nownlycang)
        gzListAll.add(mEightPlateBean?.dayunTwo?.nowdycang)
        mEightPlateBean?.canggansh?.forEach {
            gzListAll.add(it)
        }
        if (findViewById<MyLinearLayout>(R.id.mLlCanGanLayout).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlCanGanLayout).removeAllViews()
        }
        gzListAll.forEachIndexed { indexP, list ->
            val inflate = View.inflate(this, R.layout.item_eight_char_cg_layout, null)
            val mTvText1111: MyTextView = inflate.findViewById(R.id.mTvText1111)
            val mTvText2222: MyTextView = inflate.findViewById(R.id.mTvText2222)
            val mTvText3333: MyTextView = inflate.findViewById(R.id.mTvText3333)
            val mTvText1: MyTextView = inflate.findViewById(R.id.mTvText11)
            val mTvText2: MyTextView = inflate.findViewById(R.id.mTvText22)
            val mTvText3: MyTextView = inflate.findViewById(R.id.mTvText33)
            val mConText1: ConstraintLayout = inflate.findViewById(R.id.mConText1)
            val mConText2: ConstraintLayout = inflate.findViewById(R.id.mConText2)
            val mConText3: ConstraintLayout = inflate.findViewById(R.id.mConText3)
            val mViewLine1: View = inflate.findViewById(R.id.mViewLine1)
            val mViewLine2: View = inflate.findViewById(R.id.mViewLine2)
            val mViewLine3: View = inflate.findViewById(R.id.mViewLine3)
            // Only column 0 shows the row title. The other columns show up to three stem cells and
            // hide the title.
            inflate.findViewById<MyTextView>(R.id.mTvCanGan).also {
                it.visibility = if (indexP == 0) View.VISIBLE else View.GONE
            }
            mConText1.visibility = if (indexP > 0) View.VISIBLE else View.GONE
            mConText2.visibility = if (indexP > 0) View.VISIBLE else View.GONE
            mConText3.visibility = if (indexP > 0) View.VISIBLE else View.GONE

            var resultNum = ""
            if (indexP > 0) {
                // An empty column list leaves all three cells unfilled and without click handlers.
                if (list!!.size > 0) {
                    if (gzListAll.size == 8) {
                        when (indexP) {
                            1 -> {
                                resultNum = "lmz"
                            }

                            2 -> {
                                resultNum = "lnz"
                            }

                            3 -> {
                                resultNum = "dyz"
                            }

                            4 -> {
                                resultNum = "yz"
                            }

                            5 -> {
                                resultNum = "mz"
                            }

                            6 -> {
                                resultNum = "dz"
                            }

                            7 -> {
                                resultNum = "hz"
                            }

                        }
                    } else if (gzListAll.size == 7) {
                        when (indexP) {
                            1 -> {
                                resultNum = "lnz"
                            }

                            2 -> {
                                resultNum = "dyz"
                            }

                            3 -> {
                                resultNum = "yz"
                            }

                            4 -> {
                                resultNum = "mz"
                            }

                            5 -> {
                                resultNum = "dz"
                            }

                            6 -> {
                                resultNum = "hz"
                            }
                        }
                    }
                    // Each of up to three hidden stems sets its text, its colour from colorConfig
                    // and the shen text below it. A second and a third cell are filled only when
                    // the list has that many entries.
                    mTvText1.text = list[0].gan
                    mTvText1.also {
                        it.setTextColor(Color.parseColor(list[0].gan?.colorConfig()))
                    }
                    mTvText1111.text = list[0].shen
                    mViewLine1.visibility = if (canClick) View.VISIBLE else View.GONE
                    // On click, resultNum is recalculated from list.size before
                    // MoreInfoPlateDialog opens. When that size is neither 8 nor 7, the value
                    // chosen while the column was built is kept. The dialog also receives the
                    // clicked stem, both beans and the whole gzListAll.
                    mConText1.singleClickListener {
                        if (list.size == 8) {
                            when (indexP) {
                                0 -> {
                                }

                                1 -> {
                                    resultNum = "lmz"
                                }

                                2 -> {
                                    resultNum = "lnz"
                                }

                                3 -> {
                                    resultNum = "dyz"
                                }

                                4 -> {
                                    resultNum = "yz"
                                }

                                5 -> {
                                    resultNum = "mz"
                                }

                                6 -> {
                                    resultNum = "dz"
                                }

                                7 -> {
                                    resultNum = "hz"
                                }

                            }
                        } else if (list.size == 7) {
                            when (indexP) {
                                0 -> {
                                }

                                1 -> {
                                    resultNum = "lnz"
                                }

                                2 -> {
                                    resultNum = "dyz"
                                }

                                3 -> {
                                    resultNum = "yz"
                                }

                                4 -> {
                                    resultNum = "mz"
                                }

                                5 -> {
                                    resultNum = "dz"
                                }

                                6 -> {
                                    resultNum = "hz"
                                }
                            }
                        }
                        val bean = list[0]
                        val isTgjzgx = "true"

                        val bean1 = mPlatePostBean
                        val isLmShow = "false"
                        val isLyShow = "true"
                        val isCgShow1 = "true"

                        val bean2 = mEightPlateBean
                        val showGear = true
                        val gearList = gzListAll
                        MoreInfoPlateDialog(
                            this,
                            bean,
                            isTgjzgx,
                            this,
                            bean1,
                            isLmShow,
                            isLyShow,
                            isCgShow1,
                            bean2,
                            showGear,
                            resultNum,
                            gearList
                        )
                            .showPopupWindow()
                    }
                    if (list.size > 1) {
                        mTvText2.text = list[1].gan
                        mTvText2.also {
                            it.setTextColor(Color.parseColor(list[1].gan?.colorConfig()))
                        }
                        mTvText2222.text = list[1].shen
                        mViewLine2.visibility = if (canClick) View.VISIBLE else View.GONE
                        mConText2.singleClickListener {
                            if (list.size == 8) {
                                when (indexP) {
                                    0 -> {
                                    }

                                    1 -> {
                                        resultNum = "lmz"
                                    }

                                    2 -> {
                                        resultNum = "lnz"
                                    }

                                    3 -> {
                                        resultNum = "dyz"
                                    }

                                    4 -> {
                                        resultNum = "yz"
                                    }

                                    5 -> {
                                        resultNum = "mz"
                                    }

                                    6 -> {
                                        resultNum = "dz"
                                    }

                                    7 -> {
                                        resultNum = "hz"
                                    }

                                }
                            } else if (list.size == 7) {
                                when (indexP) {
                                    0 -> {
                                    }

                                    1 -> {
                                        resultNum = "lnz"
                                    }

                                    2 -> {
                                        resultNum = "dyz"
                                    }

                                    3 -> {
                                        resultNum = "yz"
                                    }

                                    4 -> {
                                        resultNum = "mz"
                                    }

                                    5 -> {
                                        resultNum = "dz"
                                    }

                                    6 -> {
                                        resultNum = "hz"
                                    }
                                }
                            }
                            val bean = list[1]
                            val isTgjzgx = "true"

                            val bean1 = mPlatePostBean
                            val isLmShow = "false"
                            val isLyShow = "true"
                            val isCgShow1 = "true"

                            val bean2 = mEightPlateBean
                            val showGear = true
                            val gearList = gzListAll
                            MoreInfoPlateDialog(
                                this,
                                bean,
                                isTgjzgx,
                                this,
                                bean1,
                                isLmShow,
                                isLyShow,
                                isCgShow1,
                                bean2,
                                showGear,
                                resultNum,
                                gearList
                            )
                                .showPopupWindow()
                        }

                        if (list.size > 2) {
                            mTvText3.text = list[2].gan
                            mTvText3.also {
                                it.setTextColor(Color.parseColor(list[2].gan?.colorConfig()))
                            }
                            mTvText3333.text = list[2].shen
                            mViewLine3.visibility = if (canClick) View.VISIBLE else View.GONE
                            mConText3.singleClickListener {
                                if (list.size == 8) {
                                    when (indexP) {
                                        0 -> {
                                        }

                                        1 -> {
                                            resultNum = "lmz"
                                        }

                                        2 -> {
                                            resultNum = "lnz"
                                        }

                                        3 -> {
                                            resultNum = "dyz"
                                        }

                                        4 -> {
                                            resultNum = "yz"
                                        }

                                        5 -> {
                                            resultNum = "mz"
                                        }

                                        6 -> {
                                            resultNum = "dz"
                                        }

                                        7 -> {
                                            resultNum = "hz"
                                        }

                                    }
                                } else if (list.size == 7) {
                                    when (indexP) {
                                        0 -> {
                                        }

                                        1 -> {
                                            resultNum = "lnz"
                                        }

                                        2 -> {
                                            resultNum = "dyz"
                                        }

                                        3 -> {
                                            resultNum = "yz"
                                        }

                                        4 -> {
                                            resultNum = "mz"
                                        }

                                        5 -> {
                                            resultNum = "dz"
                                        }

                                        6 -> {
                                            resultNum = "hz"
                                        }
                                    }
                                }
                                val bean = list[2]
                                val isTgjzgx = "true"

                                val bean1 = mPlatePostBean
                                val isLmShow = "false"
                                val isLyShow = "true"
                                val isCgShow1 = "true"

                                val bean2 = mEightPlateBean
                                val showGear = true
                                val gearList = gzListAll
                                MoreInfoPlateDialog(
                                    this,
                                    bean,
                                    isTgjzgx,
                                    this,
                                    bean1,
                                    isLmShow,
                                    isLyShow,
                                    isCgShow1,
                                    bean2,
                                    showGear,
                                    resultNum,
                                    gearList
                                )
                                    .showPopupWindow()
                            }
                        }
                    }
                }
            }
            // Each column gets an equal share of the screen width by integer division: 1080 px
            // over 7 columns gives 154 px. The rounding remainder is left unused at the end of the
            // row.
            findViewById<MyLinearLayout>(R.id.mLlCanGanLayout).addView(inflate)
            val layoutParams = inflate.layoutParams
            val params = LinearLayout.LayoutParams(layoutParams)
            params.width = getScreenWidth() / gzListAll.size
            params.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT
            inflate.layoutParams = params
        }

        // Builds the star-fortune row in the same column order as the hidden-stem row: a label, an
        // optional month value, then year and luck values, then the natal values.
        val listXY1 = mutableListOf<String?>()
        listXY1.add("星运")
        if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            listXY1.add(mEightPlateBean?.dayunTwo?.nownlmcs)
        }
        listXY1.add(mEightPlateBean?.dayunTwo?.nownlycs)
        listXY1.add(mEightPlateBean?.dayunTwo?.nowdycs)
        mEightPlateBean?.cs?.forEach {
            listXY1.add(it)
        }
        if (findViewById<MyLinearLayout>(R.id.mLlLuckLayout).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlLuckLayout).removeAllViews()
        }
        listXY1.forEachIndexed { index, s ->
            val inflate = View.inflate(this, R.layout.item_xy_layout, null)
            val mTvText: MyTextView = inflate.findViewById(R.id.mTvText)
            val mDivider: View = inflate.findViewById(R.id.mDivider)
            if (index == 0) {
                mDivider.gone()
                mTvText.setTextColor(Color.parseColor("#969696"))
            } else {
                mDivider.visible()
                // One divider is drawn in the eightLine colour. It sits at index 3 when monthId is
                // -1 and at index 4 otherwise, which in a row with a month column is the first
                // natal value and in a row without one is also the first natal value at index 3.
                // All other dividers use bgd4.
                if (monthId == -1 && index == 3) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else if (monthId != -1 && index == 4) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else {
                    mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                }
                mTvText.setTextColor(Color.parseColor("#333333"))
            }
            mTvText.text = s
            findViewById<MyLinearLayout>(R.id.mLlLuckLayout).addView(inflate)
            val layoutParams = inflate.layoutParams
            val params = LinearLayout.LayoutParams(layoutParams)
            params.width = getScreenWidth() / listXY1.size
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            inflate.layoutParams = params
        }

        val listXY2 = mutableListOf<String?>()
        listXY2.add("自坐")
        if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            listXY2.add(mEightPlateBean?.dayunTwo?.nownlmcszz)
        }
        listXY2.add(mEightPlateBean?.dayunTwo?.nownlycszz)
        listXY2.add(mEightPlateBean?.dayunTwo?.nowdycszz)
        mEightPlateBean?.cszz?.forEach {
            listXY2.add(it)
        }
        if (findViewById<MyLinearLayout>(R.id.mLlZzLayout).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlZzLayout).removeAllViews()
        }
        listXY2.forEachIndexed { index, s ->
            val inflate = View.inflate(this, R.layout.item_xy_layout, null)
            val mTvText: MyTextView = inflate.findViewById(R.id.mTvText)
            val mDivider: View = inflate.findViewById(R.id.mDivider)
            if (index == 0) {
                mDivider.gone()
                mTvText.setTextColor(Color.parseColor("#969696"))
            } else {
                mDivider.visible()
                if (monthId == -1 && index == 3) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else if (monthId != -1 && index == 4) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else {
                    mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                }
                mTvText.setTextColor(Color.parseColor("#333333"))
            }
            mTvText.text = s
            findViewById<MyLinearLayout>(R.id.mLlZzLayout).addView(inflate)
            val layoutParams = inflate.layoutParams
            val params = LinearLayout.LayoutParams(layoutParams)
            params.width = getScreenWidth() / listXY2.size
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            inflate.layoutParams = params
        }
        // showTab1 decides whether the self-seat row stays visible after the rebuild, matching the
        // state the mTvJjxx toggle left.
        if (showTab1) {
            findViewById<MyLinearLayout>(R.id.mLlZzLayout).visible()
        } else {
            findViewById<MyLinearLayout>(R.id.mLlZzLayout).gone()
        }

        val listXY3 = mutableListOf<String?>()
        listXY3.add("空亡")
        if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            listXY3.add(mEightPlateBean?.dayunTwo?.nownlmxkong)
        }
        listXY3.add(mEightPlateBean?.dayunTwo?.nownlyxkong)
        listXY3.add(mEightPlateBean?.dayunTwo?.nowdyxkong)
        mEightPlateBean?.xkongARR?.forEach {
            listXY3.add(it)
        }
        if (findViewById<MyLinearLayout>(R.id.mLlKwLayout).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlKwLayout).removeAllViews()
        }
        listXY3.forEachIndexed { index, s ->
            val inflate = View.inflate(this, R.layout.item_xy_layout, null)
            val mTvText: MyTextView = inflate.findViewById(R.id.mTvText)
            val mDivider: View = inflate.findViewById(R.id.mDivider)
            if (index == 0) {
                mDivider.gone()
                mTvText.setTextColor(Color.parseColor("#969696"))
            } else {
                mDivider.visible()
                if (monthId == -1 && index == 3) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else if (monthId != -1 && index == 4) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else {
                    mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                }
                mTvText.setTextColor(Color.parseColor("#333333"))
            }
            mTvText.text = s
            findViewById<MyLinearLayout>(R.id.mLlKwLayout).addView(inflate)
            val layoutParams = inflate.layoutParams
            val params = LinearLayout.LayoutParams(layoutParams)
            params.width = getScreenWidth() / listXY3.size
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            inflate.layoutParams = params
        }

        val listXY4 = arrayListOf<String?>()
        listXY4.add("纳音")
        if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            listXY4.add(mEightPlateBean?.dayunTwo?.nownlmnayin)
        }
        listXY4.add(mEightPlateBean?.dayunTwo?.nownlynayin)
        listXY4.add(mEightPlateBean?.dayunTwo?.nowdynayin)
        mEightPlateBean?.nayin?.forEach {
            listXY4.add(it)
        }

        if (findViewById<MyLinearLayout>(R.id.mLlNyLayout).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlNyLayout).removeAllViews()
        }
        listXY4.forEachIndexed { index, s ->
            val inflate = View.inflate(this, R.layout.item_xy_layout, null)
            val mTvText: MyTextView = inflate.findViewById(R.id.mTvText)
            val mDivider: View = inflate.findViewById(R.id.mDivider)
            val mViewLineTab1: View = inflate.findViewById(R.id.mViewLineTab1)
            if (index == 0) {
                mDivider.gone()
                mViewLineTab1.gone()
                mTvText.text = s
                mTvText.setTextColor(Color.parseColor("#969696"))
            } else {
                mDivider.visible()
                if (monthId == -1 && index == 3) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else if (monthId != -1 && index == 4) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else {
                    mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                }
                // Value cells are written with endTextAllColor. When canClick is true, the
                // underline takes the colour returned for the same string, so each underline
                // matches its text.
                mTvText.endTextAllColor(s)
                if (canClick) {
                    mViewLineTab1.visible()
                    mViewLineTab1.setBackgroundColor(Color.parseColor(endTextAllColor(s)))
                } else {
                    mViewLineTab1.gone()
                }
            }
            // Every cell, including the label at index 0, gets a TopNyClickListener with its own
            // text and the whole row list.
            inflate.singleClickListener(block = TopNyClickListener(s, this, listXY4))
            findViewById<MyLinearLayout>(R.id.mLlNyLayout).addView(inflate)
            val layoutParams = inflate.layoutParams
            val params = LinearLayout.LayoutParams(layoutParams)
            params.width = getScreenWidth() / listXY4.size
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            inflate.layoutParams = params
        }

        // The three divider lines are hidden when all four optional rows are switched off.
        // Otherwise they follow showTab1, the same rule the mTvJjxx toggle applies.
        if (!yizhuSet && !gongweiSet && !yxageSet && !suiyunblSet) {
            findViewById<View>(R.id.mViewDividerLine).gone()
            findViewById<View>(R.id.mViewDividerLine1).gone()
            findViewById<View>(R.id.mViewDividerLine2).gone()
        } else {
            if (showTab1) {
                findViewById<View>(R.id.mViewDividerLine).visible()
                findViewById<View>(R.id.mViewDividerLine1).visible()
                findViewById<View>(R.id.mViewDividerLine2).visible()
            } else {
                findViewById<View>(R.id.mViewDividerLine).gone()
                findViewById<View>(R.id.mViewDividerLine1).gone()
                findViewById<View>(R.id.mViewDividerLine2).gone()
            }
        }
        // Each of the four pillar cells shows its ganzhi and asks for a tip with the key "Y", "M",
        // "D" or "H". The row is built even while showTab1 is false, so turning the toggle on only
        // needs to make it visible.
        if (yizhuSet) {
            findViewById<MyLinearLayout>(R.id.mLlYiZhuLayout).visible()

            findViewById<MyTextView>(R.id.mTvYzText1).text = mEightPlateBean?.ygz.toString()
            findViewById<View>(R.id.mViewYzText1).visibility = if (canClick) View.VISIBLE else View.GONE
            findViewById<ConstraintLayout>(R.id.mConYz1Layout).singleClickListener {
                showTipLayout(mEightPlateBean?.ygz.toString(), "Y", sizhuStr)
            }
            findViewById<MyTextView>(R.id.mTvYzText2).text = mEightPlateBean?.mgz.toString()
            findViewById<View>(R.id.mViewYzText2).visibility = if (canClick) View.VISIBLE else View.GONE
            findViewById<ConstraintLayout>(R.id.mConYz2Layout).singleClickListener {
                showTipLayout(mEightPlateBean?.mgz.toString(), "M", sizhuStr)
            }
            findViewById<MyTextView>(R.id.mTvYzText3).text = mEightPlateBean?.dgz.toString()
            findViewById<View>(R.id.mViewYzText3).visibility = if (canClick) View.VISIBLE else View.GONE
            findViewById<ConstraintLayout>(R.id.mConYz3Layout).singleClickListener {
                showTipLayout(mEightPlateBean?.dgz.toString(), "D", sizhuStr)
            }
            findViewById<MyTextView>(R.id.mTvYzText4).text = mEightPlateBean?.hgz.toString()
            findViewById<View>(R.id.mViewYzText4).visibility = if (canClick) View.VISIBLE else View.GONE
            findViewById<ConstraintLayout>(R.id.mConYz4Layout).singleClickListener {
                showTipLayout(mEightPlateBean?.hgz.toString(), "H", sizhuStr)
            }
            if (!showTab1)
                findViewById<MyLinearLayout>(R.id.mLlYiZhuLayout).gone()
        } else {
            findViewById<MyLinearLayout>(R.id.mLlYiZhuLayout).gone()
        }

        // Up to four palace entries are shown. An entry holding "|" is split into two lines, so
        // "X|Y" puts X in the first view and Y in the second. Without a "|", the whole entry goes
        // on the first line and the second view is hidden.
        if (gongweiSet) {
            findViewById<MyLinearLayout>(R.id.mLlYuanJuLayout).visible()
            val gongweiList = mEightPlateBean?.gongwei
            if (!gongweiList.isNullOrEmpty()) {
                gongweiList[0]?.also {
                    if (it.contains("|")) {
                        val yj = it.split("|")
                        findViewById<MyTextView>(R.id.mTvYj11).text = yj[0]
                        findViewById<MyTextView>(R.id.mTvYj12).text = yj[1]
                        findViewById<MyTextView>(R.id.mTvYj12).visible()
                    } else {
                        findViewById<MyTextView>(R.id.mTvYj11).text = it
                        findViewById<MyTextView>(R.id.mTvYj12).gone()
                    }
                }
                if (gongweiList.size > 1) gongweiList[1]?.also {
                    if (it.contains("|")) {
                        val yj = it.split("|")
                        findViewById<MyTextView>(R.id.mTvYj21).text = yj[0]
                        findViewById<MyTextView>(R.id.mTvYj22).text = yj[1]
                        findViewById<MyTextView>(R.id.mTvYj22).visible()
                    } else {
                        findViewById<MyTextView>(R.id.mTvYj21).text = it
                        findViewById<MyTextView>(R.id.mTvYj22).gone()
                    }
                }
                if (gongweiList.size > 2) gongweiList[2]?.also {
                    if (it.contains("|")) {
                        val yj = it.split("|")
                        findViewById<MyTextView>(R.id.mTvYj31).text = yj[0]
                        findViewById<MyTextView>(R.id.mTvYj32).text = yj[1]
                        findViewById<MyTextView>(R.id.mTvYj32).visible()
                    } else {
                        findViewById<MyTextView>(R.id.mTvYj31).text = it
                        findViewById<MyTextView>(R.id.mTvYj32).gone()
                    }
                }
                if (gongweiList.size > 3) gongweiList[3]?.also {
                    if (it.contains("|")) {
                        val yj = it.split("|")
                        findViewById<MyTextView>(R.id.mTvYj41).text = yj[0]
                        findViewById<MyTextView>(R.id.mTvYj42).text = yj[1]
                        findViewById<MyTextView>(R.id.mTvYj42).visible()
                    } else {
                        findViewById<MyTextView>(R.id.mTvYj41).text = it
                        findViewById<MyTextView>(R.id.mTvYj42).gone()
                    }
                }
            }
            if (!showTab1)
                findViewById<MyLinearLayout>(R.id.mLlYuanJuLayout).gone()
        } else {
            findViewById<MyLinearLayout>(R.id.mLlYuanJuLayout).gone()
        }

        // The four age cells take entries 0 to 3 of yxage. An empty list leaves the texts from the
        // previous chart.
        if (yxageSet) {
            findViewById<MyLinearLayout>(R.id.mLlYunXianLayout).visible()
            mEightPlateBean?.yxage?.also { it ->
                if (it.isNotEmpty()) {
                    findViewById<MyTextView>(R.id.mTvYxAge1).text = it[0]
                    findViewById<MyTextView>(R.id.mTvYxAge2).text = it[1]
                    findViewById<MyTextView>(R.id.mTvYxAge3).text = it[2]
                    findViewById<MyTextView>(R.id.mTvYxAge4).text = it[3]
                }
            }
            if (!showTab1)
                findViewById<MyLinearLayout>(R.id.mLlYunXianLayout).gone()
        } else {
            findViewById<MyLinearLayout>(R.id.mLlYunXianLayout).gone()
        }

        // Up to four luck-ratio cells are shown, each with "年" added. Cells beyond the list size
        // are made invisible rather than gone, so the row keeps its width: a list of two shows
        // cells 1 and 2 and keeps space for 3 and 4.
        if (suiyunblSet) {
            findViewById<MyLinearLayout>(R.id.mLlSuiYunLayout).visible()
            if (mEightPlateBean?.dayunTwo?.suiyunbl != null && (mEightPlateBean?.dayunTwo?.suiyunbl
                    ?: mutableListOf()).isNotEmpty()
            ) {
                val suiyunbl = mEightPlateBean?.dayunTwo?.suiyunbl
                findViewById<MyLinearLayout>(R.id.mLlSyblText1).visible()
                findViewById<MyTextView>(R.id.mTvSyblText1).text =
                    suiyunbl?.get(0) + "年"
                if (suiyunbl!!.size > 1) {
                    findViewById<MyLinearLayout>(R.id.mLlSyblText2).visible()
                    findViewById<MyTextView>(R.id.mTvSyblText2).text =
                        suiyunbl[1] + "年"
                    if (suiyunbl.size > 2) {
                        findViewById<MyLinearLayout>(R.id.mLlSyblText3).visible()
                        findViewById<MyTextView>(R.id.mTvSyblText3).text =
                            suiyunbl[2] + "年"
                        if (suiyunbl.size > 3) {
                            findViewById<MyLinearLayout>(R.id.mLlSyblText4).visible()
                            findViewById<MyTextView>(R.id.mTvSyblText4).text =
                                suiyunbl[3] + "年"
                        } else {
                            findViewById<MyLinearLayout>(R.id.mLlSyblText4).inVisible()
                        }
                    } else {
                        findViewById<MyLinearLayout>(R.id.mLlSyblText3).inVisible()
                        findViewById<MyLinearLayout>(R.id.mLlSyblText4).inVisible()
                    }
                } else {
                    findViewById<MyLinearLayout>(R.id.mLlSyblText2).inVisible()
                    findViewById<MyLinearLayout>(R.id.mLlSyblText3).inVisible()
                    findViewById<MyLinearLayout>(R.id.mLlSyblText4).inVisible()
                }
            } else {
                findViewById<MyLinearLayout>(R.id.mLlSyblText1).inVisible()
                findViewById<MyLinearLayout>(R.id.mLlSyblText2).inVisible()
                findViewById<MyLinearLayout>(R.id.mLlSyblText3).inVisible()
                findViewById<MyLinearLayout>(R.id.mLlSyblText4).inVisible()
            }
            if (!showTab1)
                findViewById<MyLinearLayout>(R.id.mLlSuiYunLayout).gone()
        } else {
            findViewById<MyLinearLayout>(R.id.mLlSuiYunLayout).gone()
        }

        // The labels are built only while empty, so after the first chart they keep their text
        // through luck, year, month and jump-to-today requests. The day and hour shifts clear them
        // first.
        if (TextUtils.isEmpty(mQYMerry)) {
            mQYMerry = "婚姻：" + mEightPlateBean?.marryCode
        }
        if (TextUtils.isEmpty(mQYMoney)) {
            mQYMoney = "财富：" + mEightPlateBean?.moneyCode
        }
        findViewById<MyTextView>(R.id.mTvQYHy)?.also {
            it.text = mQYMerry
        }
        findViewById<MyTextView>(R.id.mTvQYCf)?.also {
            it.text = mQYMoney
        }

        findViewById<MyTextView>(R.id.mTvQYTime)?.also {
            it.text = "起运：" + mEightPlateBean?.qysj
        }
        findViewById<MyTextView>(R.id.mTvJYTime)?.also {
            it.text = "交运：" + mEightPlateBean?.zysj + " 交大运"
        }
        findViewById<MyTextView>(R.id.mTvQYAge)?.also {
            it.text = mEightPlateBean?.dayunTwo?.nianling + "虚岁"
        }

        findViewById<MyTextView>(R.id.mTvQY2)?.also {
            it.textAndColor(mEightPlateBean?.dayunTwo?.siling)
        }
    }

    // Builds the bottom plate panel: the luck cycles, the yearly, monthly and daily rows, and the shensha list.
    private fun showBottomPlateLayout() {

        // A null nowdyxu selects column 0, the minor-luck span. A non-numeric value would throw
        // here, and the observer catches it and shows a toast. The chosen index is copied to tp so
        // the next request carries it.
        luckyId =
            if (mEightPlateBean?.dayunTwo?.nowdyxu != null) mEightPlateBean?.dayunTwo?.nowdyxu!!.toInt() else 0

        mPlatePostBean?.tp = luckyId

        findViewById<MyTextView>(R.id.mTvNz)?.let {
            it.text = if (luckyId == 0) "小运" else "大运"
        }


        // The minor-luck year map is read twice, once into lists that are cleared below and once
        // into temporary lists kept for lnList and dyList. xyKeyList and xyValueList are later
        // read by the same index, so sortReturnKey and sortReturnValue must put the map in the
        // same order.
        val xyKeyList = ArrayList<String>()
        val xyValueList = ArrayList<LYItemBean>()
        val xyTempList = ArrayList<LYItemBean>()
        val xyKeyTempList = ArrayList<String>()
        val xyLanFaMap = mEightPlateBean?.xiaoyun?.ly
        if (xyLanFaMap != null) {
            val tempKeyList = mEightPlateBean?.xiaoyun?.ly?.sortReturnKey()
            val tempValueList = mEightPlateBean?.xiaoyun?.ly?.sortReturnValue()
            tempKeyList?.let {
                xyKeyList.addAll(it)
                xyKeyTempList.addAll(tempKeyList)
            }
            tempValueList?.let {
                xyValueList.addAll(it)
                xyTempList.addAll(tempValueList)
            }
        }
        // Each minor-luck year bean gets the xy entry at the same position. The beans are the
        // response's own objects, so the text shown under each year comes from this assignment.
        xyTempList.forEachIndexed { index, lyItemBean ->
            lyItemBean?.xygz = mEightPlateBean?.xiaoyun?.xy?.get(index)
        }

        xyValueList.clear()
        xyKeyList.clear()
        // Column 0, or no selection, shows the minor-luck years. Any other luckyId shows the years
        // of that luck cycle, read from dayunTwo.ly under its number as a string key. A missing
        // key leaves the yearly row empty.
        if (luckyId <= 0) {
            xyKeyList.addAll(xyKeyTempList)
            xyValueList.addAll(xyTempList)
        } else {
            val dayunMap =
                mEightPlateBean?.dayunTwo?.ly?.get(luckyId.toString())
            if (dayunMap != null) {
                val tmpKeyList = dayunMap.sortReturnKey()
                val tempValueList = dayunMap.sortReturnValue()
                tmpKeyList?.let {
                    xyKeyList.addAll(it)
                }
                tempValueList?.let {
                    xyValueList.addAll(it)
                }
            }
        }

        // The selected year is the position whose key equals nownlyear, and that key becomes yly
        // for the next request. When no key matches, yearId keeps its earlier value.
        xyKeyList.forEachIndexed { index, key ->
            if (TextUtils.equals(key, mEightPlateBean?.dayunTwo?.nownlyear)) {
                yearId = index
                mPlatePostBean?.yly = key
            }

        }
        // lnList puts the minor-luck span first, from its first to its last year key, and then one
        // entry per luck cycle in sorted key order. Its positions therefore match luckyId:
        // position 0 is the minor-luck span, position n the nth cycle.
        val lnList = arrayListOf<LNListBean>()
        val lnListBean = LNListBean()
        lnListBean.startYear = xyKeyTempList[0]
        lnListBean.endYear = xyKeyTempList[xyKeyTempList.size - 1]
        val lnItemList = arrayListOf<LNItemBean>()
        xyTempList.forEachIndexed { index, lyItemBean ->
            lnItemList.add(LNItemBean(index, lyItemBean?.gz ?: "", false))
        }
        lnListBean.list = lnItemList

        lnList.add(lnListBean)

        val lanFaMap = mEightPlateBean?.dayunTwo?.ly

        val dayunLayoutList = ArrayList<List<LYItemBean>>()

        lanFaMap?.sortReturnAnyKey()?.forEach {
            lanFaMap[it] ?: return@forEach
            dayunLayoutList.add(lanFaMap[it]!!.sortReturnValue())
        }
        dayunLayoutList.forEachIndexed { index, lyItemBeans ->
            val bean = LNListBean()
            bean.startYear = mEightPlateBean?.dayunTwo?.qy?.get(index)
            // A cycle covers ten years, counted inclusively. A qy start of "1990" gives an end of
            // "1999", and a missing start gives "9".
            bean.endYear = ((mEightPlateBean?.dayunTwo?.qy?.get(index)
                ?.toInt() ?: 0)
                .plus(9)).toString()
            val itemList = arrayListOf<LNItemBean>()
            lyItemBeans.forEachIndexed { itemIndex, lyItemBean ->
                itemList.add(
                    LNItemBean(
                        itemIndex,
                        lyItemBean?.gz ?: "",
                        false
                    )
                )
            }
            bean.list = itemList
            lnList.add(bean)
        }


        // The selected year is marked checked in the selected cycle's list, so the grid opened by
        // switchLN2 highlights the same year as the yearly row.
        if (luckyId != -1 && yearId != -1) {
            val tempList = lnList[luckyId].list
            if (tempList != null) {
                tempList[yearId]?.isCheck = true
            }
        }

        //开始放大运的布局
        val dyList = arrayListOf<DaYanItemBean>()
        //添加空格进去
        var dianInt: Int? = mEightPlateBean?.dayunTwo?.qynianling?.toIntOrNull() ?: 1
        var qiyunStr: String =
            if (dianInt!! <= 2) "1岁" else "1-${(mEightPlateBean?.dayunTwo?.qynianling?.toIntOrNull() ?: 1) - 1}岁"
        dyList.add(
            DaYanItemBean(
                0,
                xyKeyTempList[0],
                qiyunStr,
                "",
                "",
                ""
            )
        )

        // Each start year gets column index+1, together with its age from sc and the dy, ss and cs
        // entries at the same position. Those lists must be at least as long as qy.
        mEightPlateBean?.dayunTwo?.qy?.forEachIndexed { index, s ->
            qiyunStr =
                mEightPlateBean?.dayunTwo?.sc?.get(index) + "岁"
            dyList.add(
                DaYanItemBean(
                    index + 1,
                    s,
                    qiyunStr,
                    mEightPlateBean?.dayunTwo?.dy?.get(index).toString(),
                    mEightPlateBean?.dayunTwo?.ss?.get(index).toString(),
                    mEightPlateBean?.dayunTwo?.cs?.get(index).toString()
                )
            )

        }

        if (findViewById<MyLinearLayout>(R.id.mLlDaYunLayout).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlDaYunLayout).removeAllViews()
        }
        dyList.forEachIndexed { index, item ->
            val dayunView =
                LayoutInflater.from(this).inflate(R.layout.item_plate_dy, null, false)
            val mTvDyYear =
                dayunView.findViewById<MyTextView>(R.id.mTvDyYear)
            val mTvDyAge =
                dayunView.findViewById<MyTextView>(R.id.mTvDyAge)
            val mTvXy1 =
                dayunView.findViewById<MyTextView>(R.id.mTvXy1)
            val mTvXy2 =
                dayunView.findViewById<MyTextView>(R.id.mTvXy2)
            val mLlXy1 =
                dayunView.findViewById<MyLinearLayout>(R.id.mLlXy1)
            val mLlXy2 =
                dayunView.findViewById<MyLinearLayout>(R.id.mLlXy2)
            val mTvXy3 =
                dayunView.findViewById<MyTextView>(R.id.mTvXy3)
            val mTvXy4 =
                dayunView.findViewById<MyTextView>(R.id.mTvXy4)
            val mTvDyType =
                dayunView.findViewById<MyTextView>(R.id.mTvDyType)

            findViewById<MyLinearLayout>(R.id.mLlDaYunLayout).addView(dayunView)

            val bigParams = LinearLayout.LayoutParams(dayunView.layoutParams)
            // Columns share the screen width minus 37 dp. The yearly row below instead always uses
            // a tenth of the width minus 38 dp, whatever its number of years.
            bigParams.width = (screenWidth - 37.dp) / dyList.size
            bigParams.height = LinearLayout.LayoutParams.MATCH_PARENT
            dayunView.layoutParams = bigParams
            dayunView.findViewById<MyLinearLayout>(R.id.mTypeLayout1).visibility =
                if (index == 0) View.VISIBLE else View.GONE
            dayunView.findViewById<MyLinearLayout>(R.id.mTypeLayout2).visibility =
                if (index == 0) View.GONE else View.VISIBLE
            mTvDyType.visibility = if (index == 0) View.GONE else View.VISIBLE

            /*接着给大运的控件设置数据*/
            mTvDyYear?.text = item.year
            mTvDyAge?.text = item.age
            // Columns after the first split leftStr and rightStr into their first two characters.
            // Both strings must therefore have at least two characters, or substring throws and
            // the observer shows its error toast.
            if (index > 0) {
                mTvXy1.text = item.leftStr.substring(0, 1)
                mTvXy2.text = item.leftStr.substring(1, 2)
                mTvXy3.text = item.rightStr.substring(0, 1)
                mTvXy4.text = item.rightStr.substring(1, 2)
                mTvDyType.text = item.botStr
            }

            // The selected cycle, whose index equals luckyId, is marked selected and gets bold
            // stem and branch text. Every other column is reset to normal, so rebuilt views carry
            // no leftover style.
            if (index == luckyId) {
                dayunView.isSelected = true
                mTvXy1.paint.typeface = Typeface.DEFAULT_BOLD
                mTvXy2.paint.typeface = Typeface.DEFAULT_BOLD
            } else {
                dayunView.isSelected = false
                mTvXy1.paint.typeface = Typeface.DEFAULT
                mTvXy2.paint.typeface = Typeface.DEFAULT

            }

            // The handler gets the column's views plus dyList and lnList, so a click can restyle
            // columns and update the grid without rebuilding them.
            dayunView.setOnClickListener(
                DaYunItemClick(
                    index,
                    dayunView,
                    mTvXy1,
                    mTvXy2,
                    this@NewEightCharPlateActivity,
                    dyList,
                    lnList
                )
            )

        }
        //开始写流年和流月
        if (findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout).removeAllViews()
        }
        xyValueList.forEachIndexed { index, item ->
            val lyView =
                LayoutInflater.from(this).inflate(R.layout.item_plate_ln, null, false)
            val mTvLnYear =
                lyView.findViewById<MyTextView>(R.id.mTvLnYear)
            val mTvLnXy1 =
                lyView.findViewById<MyTextView>(R.id.mTvLnXy1)
            val mTvLnXy2 =
                lyView.findViewById<MyTextView>(R.id.mTvLnXy2)
            val mTvLn3 =
                lyView.findViewById<MyTextView>(R.id.mTvLn3)
            val mTvLn4 =
                lyView.findViewById<MyTextView>(R.id.mTvLn4)
            val mTvLnType =
                lyView.findViewById<MyTextView>(R.id.mTvLnType)
            findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout).addView(lyView)

            /*接着给流年设置参数*/
            mTvLnYear.text = xyKeyList[index]

            mTvLnXy1.text = item?.gz?.firstChar()
            mTvLnXy2.text = item?.gz?.secondChar()
            mTvLn3.text = item?.sh?.firstChar()
            mTvLn4.text = item?.sh?.secondChar()
            mTvLnType.text = item?.xygz

            val bigParams = LinearLayout.LayoutParams(lyView.layoutParams)
            bigParams.width = (screenWidth - 38.dp) / 10
            bigParams.height = LinearLayout.LayoutParams.MATCH_PARENT

            lyView.layoutParams = bigParams
            // The year matching yearId is marked selected and set in bold. yearId -1, after a
            // reset, leaves every year unselected until the response sets it again.
            if (yearId == index) {
                lyView.isSelected = true
                mTvLnXy1.paint.typeface = Typeface.DEFAULT_BOLD
                mTvLnXy2.paint.typeface = Typeface.DEFAULT_BOLD
            } else {
                lyView.isSelected = false
                mTvLnXy1.paint.typeface = Typeface.DEFAULT
                mTvLnXy2.paint.typeface = Typeface.DEFAULT
            }
            lyView.setOnClickListener(
                LiuYearItemClick(
                    index,
                    lyView,
                    mTvLnXy1,
                    mTvLnXy2,
                    this@NewEightCharPlateActivity,
                    xyKeyList
                )
            )

        }

        if (findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout2).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout2).removeAllViews()
        }
        // One grid column is built for each entry in lnList, each with its own adapter and
        // LnItemClick. All of them share the width minus 38 dp equally.
        lnList.forEachIndexed { index, bean ->
            val lyView =
                LayoutInflater.from(this).inflate(R.layout.item_plate_ln2, null, false)
            val mTvStartYear =
                lyView.findViewById<MyTextView>(R.id.mTvStartYear)
            val mTvEndYear =
                lyView.findViewById<MyTextView>(R.id.mTvEndYear)
            val mRvLnView =
                lyView.findViewById<RecyclerView>(R.id.mRvLnView)
            mRvLnView.layoutManager = LinearLayoutManager(this)
            val lnAdapter = LnItemAdapter()
            mRvLnView.adapter = lnAdapter
            lnAdapter.setList(bean.list)
            lnAdapter.setLNItemClickListener(
                LnItemClick(
                    index,
                    bean,
                    this@NewEightCharPlateActivity,
                    lnList
                )
            )
            findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout2).addView(lyView)

            /*接着给流年设置参数*/
            mTvStartYear.text = bean.startYear
            mTvEndYear.text = bean.endYear

            val bigParams = LinearLayout.LayoutParams(lyView.layoutParams)
            bigParams.width = (screenWidth - 38.dp) / lnList.size
            bigParams.height = LinearLayout.LayoutParams.MATCH_PARENT

            lyView.layoutParams = bigParams
        }

        // Months are rebuilt only when monthId is -1. With a month selected, this branch is
        // skipped and the monthly row keeps its previous views and selection, while the daily area
        // is shown instead.
        if (monthId == -1) {
            //表示底端的流月都需要展示
            var lyList = arrayListOf<LYItemBean>()
            val lyMaps = mEightPlateBean?.dayunTwo?.lm
            if (lyMaps != null) {
                lyMaps.sortReturnAnyKey().forEach {
                    lyMaps[it] ?: return@forEach
                    lyList.add(lyMaps[it]!!)
                }

                if (findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout).childCount > 0) {
                    findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout).removeAllViews()
                }

                //接着开始给流月加载数据
                lyList.forEachIndexed { index, item ->
                    val lyView =
                        LayoutInflater.from(this).inflate(R.layout.item_plate_ly, null, false)
                    val mTvLyMonth =
                        lyView.findViewById<MyTextView>(R.id.mTvLyMonth)
                    val mTvLy2 =
                        lyView.findViewById<MyTextView>(R.id.mTvLy2)
                    val mTvLy3 =
                        lyView.findViewById<MyTextView>(R.id.mTvLy3)
                    val mTvLy4 =
                        lyView.findViewById<MyTextView>(R.id.mTvLy4)
                    val mTvLy5 =
                        lyView.findViewById<MyTextView>(R.id.mTvLy5)
                    findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout).addView(lyView)

                    /*接着给流月设置参数*/
                    mTvLyMonth.text = item.name
                    mTvLy2.text = item.riqi
                    mTvLy3.text = item?.gz?.substring(0, 1)
                    mTvLy4.text = item?.gz?.substring(1, 2)
                    mTvLy5.text = item.sh

                    val layoutParams = LinearLayout.LayoutParams(lyView.layoutParams)
                    layoutParams.width = (screenWidth - 37.dp) / lyList.size
                    lyView.layoutParams = layoutParams
                    lyView.setOnClickListener(
                        NewEightCharBottomMonthClickListener(
                            index,
                            lyView,
                            mTvLy3,
                            mTvLy4,
                            this@NewEightCharPlateActivity,
                            lyList
                        )
                    )
                }
            }
            findViewById<View>(R.id.mFlLrView).gone()
            findViewById<MyFrameLayout>(R.id.mFlLrLayout).gone()
            findViewById<View>(R.id.mFlLrView1).gone()
            findViewById<MyLinearLayout>(R.id.mLlLrssLayout).gone()

        } else {
            findViewById<View>(R.id.mFlLrView).visible()
            findViewById<MyFrameLayout>(R.id.mFlLrLayout).visible()
            // With no day selected, the daily row is rebuilt from ld in key order and the daily
            // shensha line is hidden. Once a day is selected, the daily row is left as it is and
            // only the shensha line is filled.
            if (dayId == -1) {
                findViewById<View>(R.id.mFlLrView1).gone()
                findViewById<MyLinearLayout>(R.id.mLlLrssLayout).gone()
                //填充流日
                val lyTempList =
                    mEightPlateBean?.dayunTwo?.ld
                if (lyTempList != null) {
                    var lyList = arrayListOf<LYItemBean>()
                    lyTempList.sortReturnAnyKey().forEach {
                        lyTempList[it] ?: return@forEach
                        lyList.add(lyTempList[it]!!)
                    }
                    if (findViewById<MyLinearLayout>(R.id.mLlLiuRiLayout).childCount > 0) {
                        findViewById<MyLinearLayout>(R.id.mLlLiuRiLayout).removeAllViews()
                    }
                    lyList.forEachIndexed { index, item ->
                        val ldView =
                            LayoutInflater.from(this).inflate(R.layout.item_plate_ld, null, false)
                        val mTvLdDay =
                            ldView.findViewById<MyTextView>(R.id.mTvDyYear)
                        val mTvLdXy1 =
                            ldView.findViewById<MyTextView>(R.id.mTvXy1)
                        val mTvLdXy2 =
                            ldView.findViewById<MyTextView>(R.id.mTvXy2)
                        val mTvLdXy3 =
                            ldView.findViewById<MyTextView>(R.id.mTvXy3)
                        val mTvLdXy4 =
                            ldView.findViewById<MyTextView>(R.id.mTvXy4)

                        findViewById<MyLinearLayout>(R.id.mLlLiuRiLayout).addView(ldView)

                        /*接着给流日设置参数*/
                        mTvLdDay.text = item.riqi
                        mTvLdXy1.text = item?.gz?.substring(0, 1)
                        mTvLdXy2.text = item?.gz?.substring(1, 2)
                        mTvLdXy3.text = item?.sh?.substring(0, 1)
                        mTvLdXy4.text = item?.sh?.substring(1, 2)

                        val layoutParams = LinearLayout.LayoutParams(ldView.layoutParams)
                        layoutParams.width = (screenWidth - 37.dp) / 10
                        ldView.layoutParams = layoutParams
                        ldView.setOnClickListener(
                            BottomDayClickListener(
                                index,
                                ldView,
                                this@NewEightCharPlateActivity
                            )
                        )


                    }
                }

            } else {
                findViewById<View>(R.id.mFlLrView1).visible()
                findViewById<MyLinearLayout>(R.id.mLlLrssLayout).visible()

                if (mEightPlateBean?.shenshalr != null) {
                    findViewById<MyTextView>(R.id.mTvLrss1).text =
                        "流日神煞：${mEightPlateBean?.shenshalr?.ganzhi}"
                    // Each daily shensha is written with a trailing space, so ["A","B"] becomes "A
                    // B ".
                    val ssStr = buildString {
                        mEightPlateBean?.shenshalr?.shensha?.forEach {
                            append("$it ")
                        }

                    }
                    findViewById<MyTextView>(R.id.mTvLrss2).text = ssStr
                }
            }
        }


        if (findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).removeAllViews()
        }

        // The header column and each shensha group take screenWidth/(groups+1): six groups on a
        // 1080 px screen give 154 px each. Separator lines are added outside that share. With
        // fewer than 5 groups, each adapter is set to big mode.
        if (mEightPlateBean?.shensha?.isNotEmpty() == true) {
            val shenshaView = View.inflate(this, R.layout.item_shensha_layout1, null)
            findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).addView(shenshaView)
            val layoutParams = LinearLayout.LayoutParams(shenshaView.layoutParams)
            layoutParams.width =
                screenWidth / ((mEightPlateBean?.shensha?.size
                    ?: 7) + 1)
            shenshaView.layoutParams = layoutParams
            mEightPlateBean?.shensha?.forEachIndexed { index, item ->
                val shenshaLayout =
                    View.inflate(this, R.layout.item_shensha_layout, null)
                val mRvLayout1 =
                    shenshaLayout.findViewById<RecyclerView>(R.id.mRvLayout)
                mRvLayout1.layoutManager = LinearLayoutManager(this)
                val adapter = ShenShaListAdapter()
                Log.e("当前排盘神煞到底多少个====", mEightPlateBean?.shensha?.size!!.toString())
                if (mEightPlateBean?.shensha!!.size < 5) {
                    adapter.setIsBig(true)
                }

                mRvLayout1.adapter = adapter
                adapter.setOnItemClickListener(object : ShenShaListAdapter.OnItemClickListener {
                    override fun itemClick(str: String) {
                        showTipLayout(str)
                    }
                })
                adapter.setList(item)
                findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).addView(shenshaLayout)
                val params = LinearLayout.LayoutParams(shenshaLayout.layoutParams)
                params.width = screenWidth / ((mEightPlateBean?.shensha?.size
                    ?: 7) + 1)
                shenshaLayout.layoutParams = params


                // One separator line is inserted after group index 1 when no month is selected, or
                // after index 2 when one is, so it moves by one column like the highlighted
                // divider in the rows above.
                if ((monthId == -1 && index == 1) || (monthId != -1 && index == 2)) {
                    val lineView = View.inflate(this, R.layout.item_shensha_layout2, null)
                    findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).addView(lineView)
                    val lineParams = LinearLayout.LayoutParams(lineView.layoutParams)
                    lineParams.width = 0.8.dp
                    lineParams.height = LinearLayout.LayoutParams.MATCH_PARENT
                    lineParams.bottomMargin = 8.dp
                    lineView.layoutParams = lineParams
                }
            }

        }
        // Every redraw resets the lower panel to tab 0 and rebuilds its three rows from chengGu. A
        // previously opened five-element or pattern tab is closed by a new chart.
        switchCgLayout(0)
        if (findViewById<MyLinearLayout>(R.id.mLlCgLayout).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlCgLayout).removeAllViews()
        }
        /*在这里给财官印比食伤克赋值*/
        createCGView(0)
        createCGView(1)
        createCGView(2)
    }

    /*************************************************************** 排盘 */
    private fun showPlate() {
        Log.e("开始绘制排盘时间==", System.currentTimeMillis().toString() + "")
        showTopPlateLayout()
        showBottomPlateLayout()
        Log.e("结束绘制排盘时间==", System.currentTimeMillis().toString() + "")
        // Built only after both halves are drawn, from the same bean. If drawing throws, the
        // observer's catch skips this line and sizhuStr keeps the previous chart's pillars.
        sizhuStr = mEightPlateBean?.ygz.toString() + "|" + mEightPlateBean?.mgz + "|" + mEightPlateBean?.dgz + "|" + mEightPlateBean?.hgz
    }

    /*************************************************************** 五行布局 */
    private fun createWuXingLayout(index: Int, linearLayout: MyLinearLayout?, bean: GanzhiItemBean, bol: Boolean, dir: Int) {

        // Each relation bar is one FiveElementLayout set up for 6 or 5 columns from bol. It takes
        // start and end positions from origin and end (0 when missing), branch -1 when there is
        // none, dir, the name, and grey when no colour is given.
        val layout =
            LayoutInflater.from(this).inflate(R.layout.item_plate_wuxing, null, false)
        val mFiveELayout = layout.findViewById<FiveElementLayout>(R.id.mLayout)
        mFiveELayout.setLayoutInfo(
            if (bol){
                6
            }else{
                5
            },
            bean.origin?.toCustomInt() ?: 0,
            bean.end?.toCustomInt() ?: 0,
            if (bean.branch == null) -1 else bean.branch!!.toCustomInt(),
            dir,
            bean.name ?: "",
            bean.color ?: "#808080"
        )

        if (linearLayout != null) {
            linearLayout.addView(layout)
        }
        // Every bar after the first is moved up 8 dp with a negative top margin, so stacked bars
        // overlap slightly. This needs the parent to supply LinearLayout.LayoutParams, which
        // addView does for a LinearLayout parent.
        if (index > 0) {
            val layoutParams = layout.layoutParams as LinearLayout.LayoutParams
            layoutParams.topMargin = (-8).getDp()
            layout.layoutParams = layoutParams
        }
    }

    /*************************************************************** LN2按钮点击 */
    private fun switchLN2() {
        // Shows either mFFLnLayout1 or mFFLnLayout2, never both, and changes the switch image to
        // match the new state.
        isOpenLN2 = !isOpenLN2
        if (isOpenLN2) {
            findViewById<MyFrameLayout>(R.id.mFFLnLayout1).gone()
            findViewById<MyFrameLayout>(R.id.mFFLnLayout2).visible()
        } else {
            findViewById<MyFrameLayout>(R.id.mFFLnLayout1).visible()
            findViewById<MyFrameLayout>(R.id.mFFLnLayout2).gone()
        }
        findViewById<MyImageView>(R.id.mIvSwicth).setImageResource(if (isOpenLN2) R.mipmap.ios7_switch_on else R.mipmap.ios7_switch_off)
    }

    /*************************************************************** 页面显示 */
    override fun onCreateV(savedInstanceState: Bundle?) {
        // Listeners are attached before the views are set up, so the controls respond as soon as
        // the layout appears. The chart data itself arrives later through fetchData and the
        // observer.
        sTitle("易百查-四柱排盘")
        findViewById<View>(R.id.toolbarLine)?.gone()
        initListener()
        initView()
    }

    /*************************************************************** 界面及数据显示 */
    private fun initView() {
        findViewById<MyFrameLayout>(R.id.mFlTitleMore).visible()
        // The tip list gets a vertical layout manager and the shared plateTipAdapter, which
        // showTipDialog fills and the close button empties.
        findViewById<MyEpoxyRecyclerView>(R.id.rvTipList).run {
            layoutManager = LinearLayoutManager(this@NewEightCharPlateActivity, RecyclerView.VERTICAL, false)
        }
        findViewById<MyEpoxyRecyclerView>(R.id.rvTipList).run {
            adapter = plateTipAdapter
        }
        // The report text is restored from the stored expand flag. "1" shows the text and the
        // close icon, and anything else shows only the open icon. The two click handlers in
        // initListener write the flag back.
        if (TextUtils.equals("1", getG_YS_IS_EXPAND(this))) {
            findViewById<MyImageView>(R.id.mIvYsbgClose).visible()
            findViewById<MyTextView>(R.id.mTvYsbg).visible()
            findViewById<MyImageView>(R.id.mIvOpenYs).gone()
        } else {
            findViewById<MyImageView>(R.id.mIvYsbgClose).gone()
            findViewById<MyTextView>(R.id.mTvYsbg).gone()
            findViewById<MyImageView>(R.id.mIvOpenYs).visible()
        }
        updateClickLayout()

        findViewById<MyRecycleView>(R.id.mRvGBookLayout).run {
            layoutManager = LinearLayoutManager(
                this@NewEightCharPlateActivity,
                RecyclerView.HORIZONTAL,
                false
            )
        }
        findViewById<MyRecycleView>(R.id.mRvGBookLayout).run {
            adapter = gbbookAdapter
        }
        gbbookAdapter.setGBookItemClickListener(object :
            BZGBookListAdapter.GBookItemClickListener {
            // Clicking the pattern that is already selected does nothing. Any other pattern sends
            // a new request with its index.
            override fun clickGBookItem(bean: GBookItemBean) {
                if (!TextUtils.equals(bean.index, checkGBookIndex)) {
                    getGBook(bean.index)
                }
            }
        })
    }

    private fun updateClickLayout() {
        // Shows or hides the underlines of the tappable top cells according to canClick at the
        // moment this is called.
        findViewById<View>(R.id.mViewLn1).visibility = if (canClick) View.VISIBLE else View.GONE
        findViewById<View>(R.id.mViewLy1).visibility = if (canClick) View.VISIBLE else View.GONE
        findViewById<View>(R.id.mViewNz1).visibility = if (canClick) View.VISIBLE else View.GONE
        findViewById<View>(R.id.mViewNz4).visibility = if (canClick) View.VISIBLE else View.GONE
        findViewById<View>(R.id.mViewYz1).visibility = if (canClick) View.VISIBLE else View.GONE
        findViewById<View>(R.id.mViewDz1).visibility = if (canClick) View.VISIBLE else View.GONE
        findViewById<View>(R.id.mViewSz1).visibility = if (canClick) View.VISIBLE else View.GONE
    }

    /**
     * A day shift starts a new chart. It clears the cached labels, every selection index and the
     * selected month, year and day in the request, sets tp to -1 so tp is sent empty, and restores
     * the original zty.
     */
    private fun updateDayPlate() {
        mQYMerry = ""
        mQYMoney = ""
        monthId = -1
        yearId = -1
        luckyId = -1
        dayId = -1
        mPlatePostBean?.ylm = ""
        mPlatePostBean?.tp = -1
        mPlatePostBean?.yly = ""
        mPlatePostBean?.ylr = ""
        // The buttons show the direction of the offset. changeDay 1 gives showTab3 false and
        // showTab4 true, so the plus button turns white on the selected background and the minus
        // button stays normal. changeDay 0 leaves both normal.
        showTab4 = changeDay >= 0
        showTab3 = changeDay <= 0
        mPlatePostBean?.zty = isZty
        findViewById<MyTextView>(R.id.mTvDayJia)
            .setBackgroundResource(if (showTab3) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)
        findViewById<MyTextView>(R.id.mTvDayJia)
            .setTextColor(if (showTab3) resolvedColorBlack else resolvedColorWhite)
        findViewById<MyTextView>(R.id.mTvDayJian)
            .setBackgroundResource(if (showTab4) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)
        findViewById<MyTextView>(R.id.mTvDayJian)
            .setTextColor(if (showTab4) resolvedColorBlack else resolvedColorWhite)

        // The new time is the snapshot plus both offsets. Starting from "2000-01-01 10:00",
        // changeDay 1 and changeHour -1 add 24 - 2 = 22 hours and give "2000-01-02 08:00".
        // glshengri is cleared so the shifted time is the only date sent.
        mPlatePostBean?.gl_birthday =
            TimeUtils.millis2String(
                TimeUtils.string2Millis(gl_birthday, "yyyy-MM-dd HH:mm") + changeDay * 24L * 60 * 60 * 1000 + changeHour * 2L * 60 * 60 * 1000,
                "yyyy-MM-dd HH:mm"
            )
        mPlatePostBean?.glshengri = ""
        mPlatePostBean?.save = 0
        createEightCharPlate(false)
    }

    /**
     * Mirrors updateDayPlate but restyles the hour buttons. The new time still includes the day
     * offset, so day and hour shifts add together.
     */
    private fun updateHourPlate() {
        mQYMerry = ""
        mQYMoney = ""
        monthId = -1
        yearId = -1
        luckyId = -1
        dayId = -1
        mPlatePostBean?.ylm = ""
        mPlatePostBean?.tp = -1
        mPlatePostBean?.yly = ""
        mPlatePostBean?.ylr = ""
        showTab6 = changeHour >= 0
        showTab5 = changeHour <= 0
        mPlatePostBean?.zty = isZty
        findViewById<MyTextView>(R.id.mTvHourJia)
            .setBackgroundResource(if (showTab5) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)
        findViewById<MyTextView>(R.id.mTvHourJia)
            .setTextColor(if (showTab5) resolvedColorBlack else resolvedColorWhite)
        findViewById<MyTextView>(R.id.mTvHourJian)
            .setBackgroundResource(if (showTab6) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)
        findViewById<MyTextView>(R.id.mTvHourJian)
            .setTextColor(if (showTab6) resolvedColorBlack else resolvedColorWhite)

        mPlatePostBean?.gl_birthday =
            TimeUtils.millis2String(
                TimeUtils.string2Millis(gl_birthday, "yyyy-MM-dd HH:mm") + changeDay * 24L * 60 * 60 * 1000 + changeHour * 2L * 60 * 60 * 1000,
                "yyyy-MM-dd HH:mm"
            )

        mPlatePostBean?.glshengri = ""
        mPlatePostBean?.save = 0
        createEightCharPlate(false)
    }

    @SuppressLint("SetTextI18n")
    private fun initListener() {
        // The report expand state is saved as "0" or "1", so the next chart screen opens in the
        // same state.
        mIvYsbgClose.singleClickListener {
            mIvYsbgClose.gone()
            mTvYsbg.gone()
            mIvOpenYs.visible()
            setG_YS_IS_EXPAND("0")
        }
        
        mIvOpenYs.singleClickListener {
            mIvYsbgClose.visible()
            mTvYsbg.visible()
            mIvOpenYs.gone()
            setG_YS_IS_EXPAND("1")
        }
        
        // The report screen gets the chart type, the current birthday from the request bean (the
        // corrected time once a response has replaced it), the pillar string, sex and the saved
        // id.
        mLinYsbg.setOnSingleTapUp {
            val intent = Intent(this, NewYunShiReportActivity::class.java)
            val transBean = TransBean()
            transBean.aValue = "Bazi"
            transBean.bValue = "3"
            transBean.cValue = mPlatePostBean?.gl_birthday
            transBean.dValue = sizhuStr
            transBean.eValue = mPlatePostBean?.usex.toString()
            transBean.fValue = mPlatePostBean?.plid
            intent.putExtra("data", transBean)
            ActivityUtils.startActivity(intent)
        }
        
        // Closing the tip also resets the title to "--" and empties the list, so a slow next tip
        // never appears with old rows.
        mIvCloseNewDialog.setOnClickListener {
            mFlPlateTipLayout.gone()
            mTvTipTitle.text = "--"
            plateTipAdapter.setList(arrayListOf())
        }
        
        // These cells ask for tips with fixed keys: "lmg" month, "lng" year, "dyg" luck, "mg",
        // "dg", "yg" and "hg". Each key is sent with the matching value from the current chart.
        mTemp50.setOnClickListener {
            val nownlmss = mEightPlateBean?.dayunTwo?.nownlmss ?: ""
            showTipLayout(nownlmss, "lmg", sizhuStr)
        }
        
        mTemp51.setOnClickListener {
            val nownlyss = mEightPlateBean?.dayunTwo?.nownlyss ?: ""
            showTipLayout(nownlyss, "lng", sizhuStr)
        }
        
        mTemp52.setOnClickListener {
            val nowdyss = mEightPlateBean?.dayunTwo?.nowdyss ?: ""
            showTipLayout(nowdyss, "dyg", sizhuStr)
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
            val hg = mEightPlateBean?.shishen?.get(2) ?: ""
            showTipLayout(hg, "hg", sizhuStr)
        }
        
        mTvCgyy.setOnClickListener {
            // showTab0 has the inverse meaning: true hides mLlLayoutTemp8 and both mFlShLayout
            // panels and gives the button the unselected style.
            showTab0 = !showTab0
            mLlLayoutTemp8.setVisibility(if (showTab0) View.GONE else View.VISIBLE)
            mFlShLayout1.setVisibility(if (showTab0) View.GONE else View.VISIBLE)
            mFlShLayout2.setVisibility(if (showTab0) View.GONE else View.VISIBLE)

            mTvCgyy.setBackgroundResource(if (showTab0) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)
            mTvCgyy.setTextColor(if (showTab0) resolvedColorBlack else resolvedColorWhite)
        }
        
        mTvJjxx.setOnClickListener {
            // Turning the toggle on restores the top rows and, for each of the four optional rows,
            // the visibility its stored flag allows. Turning it off hides all of them regardless
            // of the flags.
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
                } else {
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
            
            mTvJjxx.setBackgroundResource(if (showTab1) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)
            mTvJjxx.setTextColor(if (showTab1) resolvedColorBlack else resolvedColorWhite)
        }
        
        mTvGzgx.setOnClickListener {
            // showTab2 true shows both relation panels and gives the button the selected style,
            // the opposite colour mapping to mTvCgyy.
            showTab2 = !showTab2
            mLlShow2.setVisibility(if (showTab2) View.VISIBLE else View.GONE)
            mLlShow3.setVisibility(if (showTab2) View.VISIBLE else View.GONE)
            mTvGzgx.setBackgroundResource(if (showTab2) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
            mTvGzgx.setTextColor(if (showTab2) resolvedColorWhite else resolvedColorBlack)

        }

        // The four buttons only change the counters and start a new chart. All other state is
        // reset inside updateDayPlate and updateHourPlate.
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

        mLlBzKind.singleClickListener(block = BzKindPickerAction(this))

        mTvScanBZ.singleClickListener {
            // Without a saved id the save form opens empty in the ungrouped group. With one, the
            // remark screen opens for that id.
            if (TextUtils.isEmpty(mPlatePostBean?.plid)) {
                mFlSaveBzPlateLayout.visible()
                mEtInputBzName.setText("")
                mTvGlBzName.text = "未分组"
                checkKind = 0
            } else {
                val intent = Intent(this, RemarkActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = mPlatePostBean?.plid
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }
        }

        mTvDialogBzSure.singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            // A blank name, after trimming, shows a toast and sends nothing. The request uses the
            // snapshot birthday, so a saved chart always keeps the original time even after day or
            // hour shifts.
            val name = mEtInputBzName.text.toString().trim()
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入姓名")
                return@singleClickListener
            }
            val map = hashMapOf<String, Any?>()
            map["termid"] = "BZ"
            map["name"] = name
            map["usex"] = mPlatePostBean?.usex
            map["gl_birthday"] = gl_birthday
            map["channel"] = MyConstants.PAY_CHANNEL
            map["kindid"] = bzKindList.getOrNull(checkKind)?.id
            vm?.saveBZPlateResult(map)
        }

        //查看紫微盘
        mTvScanZW.text = if (mPlatePostBean?.fromHome == 0) "查看紫微盘" else "返回紫微盘"
        mTvScanZW.singleClickListener {
            if (mPlatePostBean?.fromHome == 0) {
                val intent = Intent(this, ZWPlateActivity::class.java)
                mPlatePostBean?.tp = -1
                mPlatePostBean?.panshi = 0
                // Before launching, the request is reset to the unshifted birthday with no
                // selections, and fromHome is set to 1 for the new screen. It is set back to 0
                // afterwards so this screen keeps its own behaviour. glshengri is kept only when
                // zty was 1.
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

        // Clears every selection and restores the snapshot birthday and original zty, then
        // requests again with the default flag. changeDay and changeHour stay as they are, and so
        // do the cached marriage and wealth labels.
        mIvJumpToday?.singleClickListener {
            yearId = -1
            monthId = -1
            luckyId = -1
            dayId=-1

            mPlatePostBean?.ylm = ""
            mPlatePostBean?.tp = -1
            mPlatePostBean?.yly = ""
            mPlatePostBean?.ylr = ""

            mPlatePostBean?.gl_birthday = gl_birthday
            mPlatePostBean?.glshengri = ""
            mPlatePostBean?.zty = isZty
            createEightCharPlate()
        }

        mIvQrCode?.singleClickListener {
            // An empty or null qrcodeURL shows a toast. Otherwise the full image URL is passed
            // both on its own and as a one-item list to the image viewer.
            if (!TextUtils.isEmpty(mEightPlateBean?.qrcodeURL)) {
                val intent = Intent(this, LookImageActivity::class.java)
                val imageUrl = mEightPlateBean?.qrcodeURL?.fullImageUrl().toString()
                val list1 = arrayListOf(imageUrl)
                val transBean1 = TransBean()
                transBean1.aValue = imageUrl
                transBean1.qValue = list1
                intent.putExtra("data", transBean1)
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

    override fun getLayoutId(): Int {
        return R.layout.activity_new_eight_char_plate
    }

    override fun needUseSoftInput(): Boolean {
        return true
    }

    /**
     * Four tabs share one panel. The selected tab shows its container, red text and a transparent
     * background, and hides the divider next to it. The others get grey backgrounds and dark text.
     */
    private fun switchCgLayout(index: Int) {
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

        mTvFindThing.setBackgroundColor(if (index == 0) Color.TRANSPARENT else Color.parseColor(
            "#EFEFEF"))
        mTvEmotion.setBackgroundColor(if (index == 1) Color.TRANSPARENT else Color.parseColor(
            "#EFEFEF"))
        mTvWork.setBackgroundColor(if (index == 2) Color.TRANSPARENT else Color.parseColor(
            "#EFEFEF"))
        mTvGjbook.setBackgroundColor(if (index == 3) Color.TRANSPARENT else Color.parseColor(
            "#EFEFEF"))

        // Tabs 1 and 2 request five-element data every time they are selected, and both fill their
        // containers from the same response. Tab 3 requests patterns only while the list is stale.
        // Tab 0 uses the rows already built from the chart.
        when (index) {
            1, 2 -> {
                getEightCharXys()
            }
            3 -> {
                if (needUpdateGBook) {
                    getGBook("")
                }
            }
        }

    }

    fun showTipLayout(
        str: String,
        andString: String = "",
        sizhu: String? = "",
    ) {
        // Sends nothing when canClick is false. Otherwise it always sends the name and termid
        // "BZ", adds szgz and sizhu only when they are non-empty, and the response comes back as
        // tagContentBean, which opens showTipDialog.
        if (canClick) {
            val map = HashMap<String, String>()
            map["name"] = str
            map["termid"] = "BZ"
            if (!TextUtils.isEmpty(andString)) {
                map["szgz"] = andString
            }
            if (!sizhu.isNullOrEmpty()) {
                map["sizhu"] = sizhu
            }
            vm?.getTagContent(map)
        }
    }
}
