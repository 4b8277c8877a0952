/*
 * Shows a user's birth-chart profile and fortune data, and fetches it again on every resume and
 * pull-to-refresh through getFreeYunShi on the PlateViewModel. Each liveData emission can carry
 * three independent parts: a profile bean, which initView renders and which also feeds the dialog
 * and line-chart switches; a list of count rows; and line data, which initChart draws before
 * showNode opens the first node. The fields birthdayData, sex, type and isCanShow are written from
 * the observer and the tab clicks, and they form every later request, so getLine does nothing
 * until a profile has set birthdayData. Selecting a chart point runs showNode, which fills the
 * detail texts, redraws the radar chart and requests per-node data.
 */
package com.alnebex.app.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.NotificationUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.adapter.MineBannerAdapter
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.bean.ShareBean
import com.alnebex.app.bean.user.XiaoBaiYunShiBean
import com.alnebex.app.bean.user.YearCloumn
import com.alnebex.app.bean.wd.LineData
import com.alnebex.app.bean.wd.Nodes
import com.alnebex.app.dialog.ImageButtonDialog
import com.alnebex.app.dialog.ShareCommonDialog
import com.alnebex.app.entity.BannerItemBean
import com.alnebex.app.ext.g_SHOW_FATE_DIALOG_O
import com.alnebex.app.ext.g_SHOW_FATE_DIALOG_T
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.showLoading2
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.CommonViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.util.UiUtils
import com.alnebex.app.view.BubbleMarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

import de.hdodenhof.circleimageview.CircleImageView

import kotlinx.android.synthetic.main.fragment_fate.*

import org.greenrobot.eventbus.EventBus

class FateFragment : BaseVmFragment<PlateViewModel>() {
    /**
     * Left empty. Loading runs through getData, which onResume and the refresh listener call.
     */
    override fun fetchData() {

    }

    override fun getLayoutId() = R.layout.fragment_fate

    /**
     * Left empty. Showing the dialog again on visibility changes is handled in onHiddenChanged.
     */
    override fun onShow(show: Boolean) {
    }

    /**
     * Solar birth date copied from bean.birthdayData.gongLiDate in initView and sent as "daytime".
     * It stays null until the first profile result that does not redirect, and getDayInfo
     * dereferences it with !!, so it must be set before any node is shown.
     */
    private var birthdayData: String? = null
    private var sex = "1" //1-男  2-女
    /**
     * Written only by clicked as index + 1, and sent as "type" by both getLine and getDayInfo.
     * Only the value 4 makes getDayInfo add the "dy" parameter.
     */
    private var type = 1 //1-日运、2-月运、3-年运、4-大运
    /**
     * Copied from showData.showType whenever a profile result has showData, and kept otherwise. A
     * null or empty value makes tab clicks do nothing. "1" allows tab switching and chart touch,
     * and any other value sends tab clicks to page "83&1".
     */
    private var isCanShow: String? = null
    /**
     * The last profile bean received. showIMDialog reads its showData, and onHiddenChanged
     * re-checks the dialog only once this is non-null.
     */
    private var xiaoBaiBean: XiaoBaiYunShiBean? = null
    /**
     * Every request below calls getVm() with ?., so a null view model makes the call a silent
     * no-op.
     */
    override fun createVm() = PlateViewModel()

    /**
     * isRegistered is checked first, so unregister is called only when this fragment is actually
     * an EventBus subscriber.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /**
     * A separate view model created directly, not through createVm; getShareData is its only user.
     */
    private val commonViewModel = CommonViewModel()

    /**
     * Lazy, so ShareCommonDialog.getInstance runs at the first share click, when mActivity is
     * available.
     */
    internal val commonSDialog by lazy { ShareCommonDialog.getInstance(mActivity) }
    private val imageDialog by lazy { ImageButtonDialog(mActivity) }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // Global channel value set once per view creation. A banner click later overwrites it with
        // "home-banner" and nothing here restores it, so any later reader sees whichever value was
        // assigned last.
        MyConstants.PAY_CHANNEL = "yunshi-my"

        initListener()
    }

    /**
     * Shows the loading indicator, sends the activity type as "activityType", then hides the
     * indicator and hands the ShareBean to onSuccess inside the view model callback.
     */
    fun getShareData(type: String, onSuccess: (ShareBean) -> Unit) {
        showLoading2()
        val map = hashMapOf<String, String>()
        map["activityType"] = type
        commonViewModel?.getShareDetails(map) {
            hideLoading2()
            onSuccess(it)
        }

    }

    private fun initListener() {
        // A pull refreshes only the profile request. The spinner is stopped by finishRefresh in
        // the observer when a profile bean arrives.
        srl_refresh.setOnRefreshListener {
            getData()
        }

        tvFenXiang1.singleClickListener {
            // Notification permission is checked at click time, so the same button shares one of
            // two activity types depending on the current system setting.
            var pagerName = "yshoushi_2761" //通知开启入口分享
            if (!isOpenNotificationPermission()) {
                pagerName = "yshoushi_2762" //通知未开启入口分享
            }
            getShareData(pagerName) {
                commonSDialog.show()
                commonSDialog.setShareData(it)
            }
        }
        tvFenXiang2.singleClickListener {
            getShareData("yshoushi_bazi_2763") {
                commonSDialog.show()
                commonSDialog.setShareData(it)
            }
        }
        // Opens page "83&1", the same target as tab clicks when isCanShow is not "1" and as the
        // dialog callbacks.
        ivOb.singleClickListener {
            mActivity.jump2NextPage("83&1")
        }
        // Opens page "77". onResume then refreshes the data when the user comes back.
        ivChangeBirthday.singleClickListener {
            mActivity.jump2NextPage("77")
        }
        // The four tabs pass indices 0 to 3, and clicked stores index + 1, so riyun gives type 1
        // and dayun gives type 4, matching the note on type.
        riyun.singleClickListener {
            clicked(0)
        }
        yueyun.singleClickListener {
            clicked(1)
        }
        nianyun.singleClickListener {
            clicked(2)
        }
        dayun.singleClickListener {

            clicked(3)
        }

    }

    /**
     * Example: clicked(2) with isCanShow "1" sets type to 3, gives nianyun the theme colour and
     * the riyunbg background, greys the other three tabs and clears their backgrounds with
     * resource 0, then calls getLine. The new line data comes back through the observer's
     * line-data branch.
     */
    private fun clicked(index: Int) {
        if (isCanShow.isNullOrEmpty()) return
        if (isCanShow == "1") {
            type = index + 1
            // The list order must match the index order of the click handlers, because i is
            // compared with index.
            listOf(riyun, yueyun, nianyun, dayun).forEachIndexed { i, view ->
                if (index == i) {
                    view.setTextColor(ContextCompat.getColor(requireContext(), R.color.theme_text_color))
                    view.setBackgroundResource(R.mipmap.riyunbg)
                } else {
                    view.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_9C))
                    view.setBackgroundResource(0)
                }
            }

            // If birthdayData is still null, only the tab highlight changes and no request is
            // made.
            getLine()
        } else {
            mActivity.jump2NextPage("83&1")
        }
    }

    /**
     * Refreshes on every resume, including returns from any page opened with jump2NextPage.
     */
    override fun onResume() {
        super.onResume()
        getData()
    }

    /**
     * Requests only the profile. The line data is requested afterwards from the observer when
     * showLine is "1".
     */
    fun getData() {
        getVm()?.getFreeYunShi()

    }

    /**
     * Sends the current birthday, type and sex, so a tab change or a new profile result draws a
     * new line chart.
     */
    private fun getLine() {
        val daytime = birthdayData ?: return
        val map = hashMapOf<String, String>()
        // Returns early if birthdayData is still null, which is the case until initView has run at
        // least once.
        map["daytime"] = daytime
        map["type"] = type.toString()
        map["sex"] = sex
        getVm()?.getPersonalFortune(map)
    }

    /**
     * ctime identifies the selected node. dy is the node's index from showNode and is sent only
     * for type 4. Example: type 4 with the third node sends dy "2", while types 1 to 3 omit it.
     */
    private fun getDayInfo(nodeInfo: Nodes, dy: Int) {
        Log.e("当前的NODE", "nodeInfo: ${JSON.toJSONString(nodeInfo)}")
        val map = hashMapOf<String, String>()
        map["daytime"] = birthdayData!!
        map["ctime"] = nodeInfo.ctime
        map["type"] = type.toString()
        map["sex"] = sex
        Log.e("当前的type", "Info: ${type}")
        if (type == 4)
            map["dy"] = dy.toString()
        getVm()?.getPersonalFortuneCount(map)
    }

    /**
     * Each node becomes Entry(x = index, y = score) and its str_show becomes the x label at the
     * same index. For example, 10 nodes give x values 0 to 9. score is text, so a non-numeric
     * value makes toFloat throw, and the observer's catch then clears both charts.
     */
    private fun initChart(mLineData: LineData) {
        val entries = ArrayList<Entry>()
        val list = ArrayList<String>()
        mLineData.nodes.forEachIndexed { index, objectList ->
            val entry = Entry(index.toFloat(), objectList.score.toFloat())
            entries.add(entry)
            list.add(objectList.str_show)
        }
        // The empty label is never shown, because the legend is disabled further down.
        val lineDataSet = LineDataSet(entries, "")
        lineDataSet.color = ContextCompat.getColor(requireContext(), R.color.theme_text_color)//设置折线颜色
        lineDataSet.lineWidth = 2f//设置线的宽度
        lineDataSet.setDrawCircles(true)
        lineDataSet.valueTextSize = 11f
        lineDataSet.setCircleColor(ContextCompat.getColor(requireContext(), R.color.theme_text_color))
        lineDataSet.setDrawValues(true)
        lineDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
        lineDataSet.setDrawFilled(true)
        lineDataSet.fillDrawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.line_chart_enable)
        lineDataSet.isHighlightEnabled = true
        // Point labels are truncated to whole numbers, so 87.6 is drawn as "87".
        lineDataSet.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return value.toInt().toString()
            }
        }
        // Fully qualified because the imported LineData name refers to the bean type, not the
        // chart library class.
        lineChart.data = com.github.mikephil.charting.data.LineData(lineDataSet)
        val xAxis: XAxis = lineChart.xAxis
        xAxis.textSize = 8f
        xAxis.setDrawLabels(true)
        xAxis.setDrawGridLines(false)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // Maps an axis value back to its node label. Positions outside 0 until list.size get "",
        // so the axis edges show no stray labels.
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                val index = value.toInt()
                return if (index >= 0 && index < list.size) {
                    list[index]
                } else {
                    ""
                }
            }
        }
        //左侧
        val leftAxis = lineChart.axisLeft
        leftAxis.setDrawAxisLine(false)
        leftAxis.setDrawLabels(false)
        leftAxis.setDrawGridLines(false)
        leftAxis.isEnabled=false
        //右侧
        val rightAxis = lineChart.axisRight
        rightAxis.setDrawAxisLine(false)
        rightAxis.setDrawLabels(false)
        rightAxis.setDrawGridLines(false)
        rightAxis.isEnabled=false
        val legend = lineChart.legend
        legend.isEnabled = false
        lineChart.marker =
            BubbleMarkerView(mActivity as Context)
        val description = lineChart.description
        description.isEnabled = false
        // Touch and drag are enabled only when isCanShow is "1". Otherwise no point can be tapped,
        // and only the first node shown by the observer appears in the detail area.
        if(isCanShow=="1"){
            lineChart.setTouchEnabled(true)
            lineChart.isDragEnabled = true
        }else{
            lineChart.setTouchEnabled(false)
            lineChart.isDragEnabled = false
        }
        lineChart.setDrawMarkers(true)
        // The entry's x value is the node index set above, so it indexes straight back into
        // mLineData.nodes, the list captured for this chart.
        lineChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                e?.let {
                    val currentIndex = it.x.toInt()
                    val nodeInfo = mLineData.nodes[currentIndex]
                    showNode(nodeInfo, currentIndex)
                }
            }

            override fun onNothingSelected() {
            }
        })
        // 控制可见范围
        lineChart.setVisibleXRangeMaximum(6.0f)
        lineChart.setVisibleXRangeMinimum(6.0f)
        lineChart.invalidate()
        // Clears any highlight left from earlier data, so no marker shows until the user taps a
        // point.
        lineChart.highlightValue(null)
    }

    /**
     * Fills the score, info and label texts, redraws the radar chart for this node, then requests
     * the combined data for the same node with its index as dy.
     */
    private fun showNode(nodeInfo: Nodes, currentIndex: Int) {
        todayYunshi.text = nodeInfo.score
        tvDayInfo.text = nodeInfo.info
        tvBittel.text = nodeInfo.str_show
        initWebData(nodeInfo, currentIndex)
        //请求组合数据
        getDayInfo(nodeInfo, currentIndex)
    }

    /**
     * Each emission is handled in three independent blocks, so a model can update the profile, the
     * count rows and the chart separately.
     */
    override fun initObserver() {
        super.initObserver()
        getVm()?.liveData?.observe(this) { model ->
            //基本信息
            model?.let {
                it.xiaoBaiYunShiBean?.let { bean ->

                    srl_refresh.finishRefresh()
                    xiaoBaiBean = bean
                    Log.e("showConfirmssss", "1")
                    // Runs on every profile result, before any redirect. The global flags inside
                    // showIMDialog keep each dialog variant from showing more than once.
                    showIMDialog()
                    // When needJump is 1, the user is sent to page "77" and initView is skipped.
                    // birthdayData then keeps its previous value, which is null on first load, so
                    // the getLine below returns early.
                    if (bean.needJump == 1) {
                        mActivity.jump2NextPage("77")
                    } else {

                        initView(bean)
                    }


                    // This runs after initView, so birthdayData is already set when getLine is
                    // called. A missing showData leaves isCanShow unchanged.
                    if (bean.showData != null) {
                        isCanShow = bean.showData.showType
                        // When showLine is "1", ivOb is hidden and the line chart is requested.
                        // Otherwise ivOb stays visible and no line data is requested here.
                        if (bean.showData.showLine == "1") {
                            ivOb.gone()
                            getLine()
                        } else {
                            ivOb.visible()
                        }

                    } else {
                        ivOb.visible()
                    }
                }
            }
            //运势数据
            model?.let {
                it.yunShiBean?.let {
                    it.quintuple?.let {
                        // A non-empty list replaces all earlier rows, while an empty or null list
                        // leaves the previous rows in place.
                        if (it.isNotEmpty()) {
                            llYunShiCounts.removeAllViews()
                            for (i in 0 until (it.size)) {
                                val yunshi = it[i]
                                val inflate = LayoutInflater.from(requireContext())
                                    .inflate(R.layout.layout_xibai_yunshi_count, null)

                                // Each inflated row has its own tvTitle and tvCount, filled from
                                // the matching list item in order.
                                val tvTitle = inflate.findViewById<TextView>(R.id.tvTitle)
                                val tvCount = inflate.findViewById<TextView>(R.id.tvCount)
                                tvTitle.text = yunshi.title
                                tvCount.text = yunshi.content
                                llYunShiCounts.addView(inflate)

                            }
                        }
                    }
                }

            }
            //图表数据
            model?.let {
                it.lineData?.let {
                    try {
                        initChart(it)
                        // An empty nodes list makes nodes[0] throw, and any exception from
                        // initChart lands here too. Either way it is logged, and the chart and
                        // detail views are cleared.
                        val firstNodeInfo = it.nodes[0]
                        showNode(firstNodeInfo, 0)
                    } catch (e: Exception) {
                        Log.e("FateFragment", "line data", e)
                        // Both the line chart and the radar chart are emptied, so no stale node
                        // data stays visible after a failure.
                        lineChart.clear()
                        chart.clear()
                        todayYunshi.text = ""
                        tvDayInfo.text = ""
                        tvBittel.text = ""
                        llYunShiCounts.removeAllViews()
                    }
                }

            }
        }
    }


    /**
     * Fills the four cells of one chart column: title, god, day and land. The day and land cells
     * take their background from a bg colour and the text colour. Color.parseColor throws
     * IllegalArgumentException on text it cannot parse, and nothing in this method catches it.
     */
    private fun setupTimeColumn(
        tvN: TextView,
        tvNG: TextView,
        tvNC: TextView,
        tvNCG: TextView,
        column: YearCloumn,
    ) {

        tvN.text = column.title
        tvNG.text = column.god
        tvNC.text = column.day
        tvNCG.text = column.land
        // Only the god cell's text colour is set here; the title cell keeps its layout colour.
        tvNG.setTextColor(Color.parseColor(column.godColour))
        tvNC.background = UiUtils().createGradientDrawable(
            40f,
            Color.parseColor(column.dayBgColour),
            Color.parseColor(column.dayColour),
            2
        )
        tvNC.setTextColor(Color.parseColor(column.dayColour))
        tvNCG.background = UiUtils().createGradientDrawable(
            40f,
            Color.parseColor(column.landBgColour),
            Color.parseColor(column.landColour),
            2
        )
        tvNCG.setTextColor(Color.parseColor(column.landColour))
    }

    /**
     * Stores the birthday and sex first, because getLine and getDayInfo read those fields after
     * this call returns.
     */
    private fun initView(bean: XiaoBaiYunShiBean) {
        birthdayData = bean.birthdayData.gongLiDate
        // "乾造" maps to "1"; any other value maps to "2", matching the codes noted on the sex
        // field.
        if (bean.birthdayData.sexStr == "乾造") {
            sex = "1"
        } else {
            sex = "2"
        }
        // Looked up through requireView, so this must run only while the fragment's view exists.
        val mCivHead = requireView().findViewById<CircleImageView>(R.id.mCivHead)
        mCivHead.loadNormal(bean.headImgUrl)

        // Prefixes the solar and lunar dates with their labels, and shows the sex text in the
        // colour the server sends.
        tvyangli.text = "公历:${bean.birthdayData.gongLiDate}"
        tvyinli.text = "农历:${bean.birthdayData.nongLiDate}"
        tvxingbie.text = bean.birthdayData.sexStr
        tvxingbie.setTextColor(Color.parseColor(bean.birthdayData.sexColour))

        setupTimeColumn(
            tvN1, tvN2,
            tvN3, tvN4, bean.birthdayData.situationArr.yearCloumn
        )
        setupTimeColumn(
            tvY1, tvY2,
            tvY3, tvY4,
            bean.birthdayData.situationArr.monthCloumn
        )
        setupTimeColumn(
            tvD1, tvD2,
            tvD3, tvD4,
            bean.birthdayData.situationArr.dayCloumn
        )
        setupTimeColumn(
            tvT1, tvT2,
            tvT3, tvT4,
            bean.birthdayData.situationArr.hourCloumn
        )
        // Slots hidden by an earlier result are shown again before the counts are applied.
        listOf(
            tvNC1, tvNCG1, tvNC2, tvNCG2, tvNC3, tvNCG3, line1, line2, line3,
            tvYC1, tvYCG1, tvYC2, tvYCG2, tvYC3, tvYCG3, line4, line5, line6,
            tvDC1, tvDCG1, tvDC2, tvDCG2, tvDC3, tvDCG3, line7, line8, line9,
            tvTC1, tvTCG1, tvTC2, tvTCG2, tvTC3, tvTCG3
        ).forEach { it.visible() }
        // The year column shows up to three entries. Sizes 1 to 3 fill that many slots and hide
        // the rest, and any other size, including 0, hides all slots and lines. Example: size 2
        // fills slots 1 and 2 and hides slot 3 and line3. canGanGod and cangGanColour need at
        // least as many items as cangGan, or indexing throws.
        when (bean.birthdayData.situationArr.yearCloumn.cangGan.size) {
            1 -> {
                tvNC1.text = bean.birthdayData.situationArr.yearCloumn.cangGan[0]
                tvNCG1.text = bean.birthdayData.situationArr.yearCloumn.canGanGod[0]
                tvNC2.inVisible()
                tvNCG2.inVisible()
                tvNC3.inVisible()
                tvNCG3.inVisible()
                line2.inVisible()
                line3.inVisible()
                tvNC1.setTextColor(Color.parseColor(bean.birthdayData.situationArr.yearCloumn.cangGanColour[0]))
            }

            2 -> {
                tvNC1.text = bean.birthdayData.situationArr.yearCloumn.cangGan[0]
                tvNCG1.text = bean.birthdayData.situationArr.yearCloumn.canGanGod[0]
                tvNC2.text = bean.birthdayData.situationArr.yearCloumn.cangGan[1]
                tvNCG2.text = bean.birthdayData.situationArr.yearCloumn.canGanGod[1]
                tvNC1.setTextColor(Color.parseColor(bean.birthdayData.situationArr.yearCloumn.cangGanColour[0]))
                tvNC2.setTextColor(Color.parseColor(bean.birthdayData.situationArr.yearCloumn.cangGanColour[1]))
                tvNC3.inVisible()
                tvNCG3.inVisible()
                line3.inVisible()

            }

            3 -> {
                tvNC1.text = bean.birthdayData.situationArr.yearCloumn.cangGan[0]
                tvNCG1.text = bean.birthdayData.situationArr.yearCloumn.canGanGod[0]
                tvNC2.text = bean.birthdayData.situationArr.yearCloumn.cangGan[1]
                tvNCG2.text = bean.birthdayData.situationArr.yearCloumn.canGanGod[1]
                tvNC3.text = bean.birthdayData.situationArr.yearCloumn.cangGan[2]
                tvNCG3.text = bean.birthdayData.situationArr.yearCloumn.canGanGod[2]
                tvNC1.setTextColor(Color.parseColor(bean.birthdayData.situationArr.yearCloumn.cangGanColour[0]))
                tvNC2.setTextColor(Color.parseColor(bean.birthdayData.situationArr.yearCloumn.cangGanColour[1]))
                tvNC3.setTextColor(Color.parseColor(bean.birthdayData.situationArr.yearCloumn.cangGanColour[2]))
            }

            else -> {
                tvNC1.inVisible()
                tvNCG1.inVisible()
                tvNC2.inVisible()
                tvNCG2.inVisible()
                tvNC3.inVisible()
                tvNCG3.inVisible()
                line1.inVisible()
                line2.inVisible()
                line3.inVisible()
            }
        }

        // Same scheme for the month column, with separators line4 to line6. Size 1 keeps line4 and
        // hides line5 and line6.
        when (bean.birthdayData.situationArr.monthCloumn.cangGan.size) {
            1 -> {
                tvYC1.text = bean.birthdayData.situationArr.monthCloumn.cangGan[0]
                tvYCG1.text = bean.birthdayData.situationArr.monthCloumn.canGanGod[0]
                tvYC2.inVisible()
                tvYCG2.inVisible()
                tvYC3.inVisible()
                tvYCG3.inVisible()
                line5.inVisible()
                line6.inVisible()
                tvYC1.setTextColor(Color.parseColor(bean.birthdayData.situationArr.monthCloumn.cangGanColour[0]))
            }

            2 -> {
                tvYC1.text = bean.birthdayData.situationArr.monthCloumn.cangGan[0]
                tvYCG1.text = bean.birthdayData.situationArr.monthCloumn.canGanGod[0]
                tvYC2.text = bean.birthdayData.situationArr.monthCloumn.cangGan[1]
                tvYCG2.text = bean.birthdayData.situationArr.monthCloumn.canGanGod[1]
                tvYC1.setTextColor(Color.parseColor(bean.birthdayData.situationArr.monthCloumn.cangGanColour[0]))
                tvYC2.setTextColor(Color.parseColor(bean.birthdayData.situationArr.monthCloumn.cangGanColour[1]))
                tvYC3.inVisible()
                tvYCG3.inVisible()
                line6.inVisible()
            }

            3 -> {
                tvYC1.text = bean.birthdayData.situationArr.monthCloumn.cangGan[0]
                tvYCG1.text = bean.birthdayData.situationArr.monthCloumn.canGanGod[0]
                tvYC2.text = bean.birthdayData.situationArr.monthCloumn.cangGan[1]
                tvYCG2.text = bean.birthdayData.situationArr.monthCloumn.canGanGod[1]
                tvYC3.text = bean.birthdayData.situationArr.monthCloumn.cangGan[2]
                tvYCG3.text = bean.birthdayData.situationArr.monthCloumn.canGanGod[2]
                tvYC1.setTextColor(Color.parseColor(bean.birthdayData.situationArr.monthCloumn.cangGanColour[0]))
                tvYC2.setTextColor(Color.parseColor(bean.birthdayData.situationArr.monthCloumn.cangGanColour[1]))
                tvYC3.setTextColor(Color.parseColor(bean.birthdayData.situationArr.monthCloumn.cangGanColour[2]))
            }

            else -> {
                tvYC1.inVisible()
                tvYCG1.inVisible()
                tvYC2.inVisible()
                tvYCG2.inVisible()
                tvYC3.inVisible()
                tvYCG3.inVisible()
                line4.inVisible()
                line5.inVisible()
                line6.inVisible()
            }
        }

        // Same scheme for the day column, with separators line7 to line9.
        when (bean.birthdayData.situationArr.dayCloumn.cangGan.size) {
            1 -> {
                tvDC1.text = bean.birthdayData.situationArr.dayCloumn.cangGan[0]
                tvDCG1.text = bean.birthdayData.situationArr.dayCloumn.canGanGod[0]
                tvDC2.inVisible()
                tvDCG2.inVisible()
                tvDC3.inVisible()
                tvDCG3.inVisible()
                line8.inVisible()
                line9.inVisible()
                tvDC1.setTextColor(Color.parseColor(bean.birthdayData.situationArr.dayCloumn.cangGanColour[0]))
            }

            2 -> {
                tvDC1.text = bean.birthdayData.situationArr.dayCloumn.cangGan[0]
                tvDCG1.text = bean.birthdayData.situationArr.dayCloumn.canGanGod[0]
                tvDC2.text = bean.birthdayData.situationArr.dayCloumn.cangGan[1]
                tvDCG2.text = bean.birthdayData.situationArr.dayCloumn.canGanGod[1]
                tvDC1.setTextColor(Color.parseColor(bean.birthdayData.situationArr.dayCloumn.cangGanColour[0]))
                tvDC2.setTextColor(Color.parseColor(bean.birthdayData.situationArr.dayCloumn.cangGanColour[1]))
                tvDC3.inVisible()
                tvDCG3.inVisible()
                line9.inVisible()
            }

            3 -> {
                tvDC1.text = bean.birthdayData.situationArr.dayCloumn.cangGan[0]
                tvDCG1.text = bean.birthdayData.situationArr.dayCloumn.canGanGod[0]
                tvDC2.text = bean.birthdayData.situationArr.dayCloumn.cangGan[1]
                tvDCG2.text = bean.birthdayData.situationArr.dayCloumn.canGanGod[1]
                tvDC3.text = bean.birthdayData.situationArr.dayCloumn.cangGan[2]
                tvDCG3.text = bean.birthdayData.situationArr.dayCloumn.canGanGod[2]
                tvDC1.setTextColor(Color.parseColor(bean.birthdayData.situationArr.dayCloumn.cangGanColour[0]))
                tvDC2.setTextColor(Color.parseColor(bean.birthdayData.situationArr.dayCloumn.cangGanColour[1]))
                tvDC3.setTextColor(Color.parseColor(bean.birthdayData.situationArr.dayCloumn.cangGanColour[2]))
            }

            else -> {
                tvDC1.inVisible()
                tvDCG1.inVisible()
                tvDC2.inVisible()
                tvDCG2.inVisible()
                tvDC3.inVisible()
                tvDCG3.inVisible()
                line7.inVisible()
                line8.inVisible()
                line9.inVisible()
            }
        }

        // The hour column has no separator lines, so only its text slots are hidden.
        when (bean.birthdayData.situationArr.hourCloumn.cangGan.size) {
            1 -> {
                tvTC1.text = bean.birthdayData.situationArr.hourCloumn.cangGan[0]
                tvTCG1.text = bean.birthdayData.situationArr.hourCloumn.canGanGod[0]
                tvTC2.inVisible()
                tvTCG2.inVisible()
                tvTC3.inVisible()
                tvTCG3.inVisible()
                tvTC1.setTextColor(Color.parseColor(bean.birthdayData.situationArr.hourCloumn.cangGanColour[0]))
            }

            2 -> {
                tvTC1.text = bean.birthdayData.situationArr.hourCloumn.cangGan[0]
                tvTCG1.text = bean.birthdayData.situationArr.hourCloumn.canGanGod[0]
                tvTC2.text = bean.birthdayData.situationArr.hourCloumn.cangGan[1]
                tvTCG2.text = bean.birthdayData.situationArr.hourCloumn.canGanGod[1]
                tvTC1.setTextColor(Color.parseColor(bean.birthdayData.situationArr.hourCloumn.cangGanColour[0]))
                tvTC2.setTextColor(Color.parseColor(bean.birthdayData.situationArr.hourCloumn.cangGanColour[1]))
                tvTC3.inVisible()
                tvTCG3.inVisible()
            }

            3 -> {
                tvTC1.text = bean.birthdayData.situationArr.hourCloumn.cangGan[0]
                tvTCG1.text = bean.birthdayData.situationArr.hourCloumn.canGanGod[0]
                tvTC2.text = bean.birthdayData.situationArr.hourCloumn.cangGan[1]
                tvTCG2.text = bean.birthdayData.situationArr.hourCloumn.canGanGod[1]
                tvTC3.text = bean.birthdayData.situationArr.hourCloumn.cangGan[2]
                tvTCG3.text = bean.birthdayData.situationArr.hourCloumn.canGanGod[2]
                tvTC1.setTextColor(Color.parseColor(bean.birthdayData.situationArr.hourCloumn.cangGanColour[0]))
                tvTC2.setTextColor(Color.parseColor(bean.birthdayData.situationArr.hourCloumn.cangGanColour[1]))
                tvTC3.setTextColor(Color.parseColor(bean.birthdayData.situationArr.hourCloumn.cangGanColour[2]))
            }

            else -> {
                tvTC1.inVisible()
                tvTCG1.inVisible()
                tvTC2.inVisible()
                tvTCG2.inVisible()
                tvTC3.inVisible()
                tvTCG3.inVisible()
            }
        }

        // Shows yongshen in the colour the server sends.
        tvXYS.text = bean.luckData.yongshen
        tvXYS.setTextColor(Color.parseColor(bean.luckData.yongshencolour))

        // Each element cell shows its name, a line break, then its score, for example "金" followed
        // by the score from wuxingscore.
        tvJin.text = "金\n${bean.luckData.wuxingscore.`金`}"
        tvMu.text = "木\n${bean.luckData.wuxingscore.`木`}"
        tvShui.text = "水\n${bean.luckData.wuxingscore.`水`}"
        tvHuo.text = "火\n${bean.luckData.wuxingscore.`火`}"
        tvTu.text = "土\n${bean.luckData.wuxingscore.`土`}"

        // Fixed fill and stroke colour pairs, one per element, independent of the server data.
        tvJin.background =
            UiUtils().createPrimaryDrawable(
                Color.parseColor("#33FFA500"),
                Color.parseColor("#FFFFA500"),
                2
            )
        tvMu.background =
            UiUtils().createPrimaryDrawable(
                Color.parseColor("#FFCEEFCE"),
                Color.parseColor("#FF008000"),
                2
            )
        tvShui.background =
            UiUtils().createPrimaryDrawable(
                Color.parseColor("#FFD1E9FA"),
                Color.parseColor("#FF0000FF"),
                2
            )
        tvHuo.background =
            UiUtils().createPrimaryDrawable(
                Color.parseColor("#FFFFDADA"),
                Color.parseColor("#FFFF0000"),
                2
            )
        tvTu.background =
            UiUtils().createPrimaryDrawable(
                Color.parseColor("#FFE8DAD0"),
                Color.parseColor("#FF8B4513"),
                2
            )
        listOf(tvJinRZ, tvMuRZ, tvShuiRZ, tvHuoRZ, tvTuRZ).forEach { it.gone() }
        bean.luckData.root.let {
            // Only the element matching root gets its tag shown. A null, empty or unrecognised
            // root shows no tag, and tags shown earlier are hidden first.
            if (!it.isNullOrEmpty()) when (bean.luckData.root) {
                "金" -> {
                    tvJinRZ.visible()
                    tvJinRZ.background =
                        UiUtils().createGradientDrawable(8f, Color.parseColor("#FFFFA500"))
                }

                "木" -> {
                    tvMuRZ.visible()
                    tvMuRZ.background =
                        UiUtils().createGradientDrawable(8f, Color.parseColor("#FF08AE08"))
                }

                "水" -> {
                    tvShuiRZ.visible()
                    tvShuiRZ.background =
                        UiUtils().createGradientDrawable(8f, Color.parseColor("#FF0000FF"))
                }

                "火" -> {
                    tvHuoRZ.visible()
                    tvHuoRZ.background =
                        UiUtils().createGradientDrawable(8f, Color.parseColor("#FFFF0000"))
                }

                "土" -> {
                    tvTuRZ.visible()

                    tvTuRZ.background =
                        UiUtils().createGradientDrawable(8f, Color.parseColor("#FF8B4513"))
                }

                else -> {}
            }
        }


        // Each element's wuxingshen text goes into its own view, in the same five-element order.
        tvHuoShen.text = bean.luckData.wuxingshen.`火`
        tvJinShen.text = bean.luckData.wuxingshen.`金`
        tvMuShen.text = bean.luckData.wuxingshen.`木`
        tvShuiShen.text = bean.luckData.wuxingshen.`水`
        tvTuShen.text = bean.luckData.wuxingshen.`土`


        // The colour, number, person and area cards are filled the same way: a server background
        // colour, an icon, and content and title texts that share contentColour.
        cl_home_ysbg3.background =
            UiUtils().createGradientDrawable(
                10f,
                Color.parseColor(bean.luckData.colour.bgColor)
            )
        iv_home_ysbg3.loadNormal(bean.luckData.colour.iconUrl)
        tv_home_ysbg_title3.text = bean.luckData.colour.content
        tv_home_ysbg_title3.setTextColor(Color.parseColor(bean.luckData.colour.contentColour))
        tv_home_ysbg_name3.text = bean.luckData.colour.title
        tv_home_ysbg_name3.setTextColor(Color.parseColor(bean.luckData.colour.contentColour))
        cl_home_ysbg4.background =
            UiUtils().createGradientDrawable(
                10f,
                Color.parseColor(bean.luckData.number.bgColor)
            )
        iv_home_ysbg4.loadNormal(bean.luckData.number.iconUrl)
        tv_home_ysbg_title4.text = bean.luckData.number.content
        tv_home_ysbg_title4.setTextColor(Color.parseColor(bean.luckData.number.contentColour))
        tv_home_ysbg_name4.text = bean.luckData.number.title
        tv_home_ysbg_name4.setTextColor(Color.parseColor(bean.luckData.number.contentColour))
        cl_home_ysbg5.background =
            UiUtils().createGradientDrawable(
                10f,
                Color.parseColor(bean.luckData.person.bgColor)
            )
        iv_home_ysbg5.loadNormal(bean.luckData.person.iconUrl)
        tv_home_ysbg_title5.text = bean.luckData.person.content
        tv_home_ysbg_title5.setTextColor(Color.parseColor(bean.luckData.person.contentColour))
        tv_home_ysbg_name5.text = bean.luckData.person.title
        tv_home_ysbg_name5.setTextColor(Color.parseColor(bean.luckData.person.contentColour))
        cl_home_ysbg6.background =
            UiUtils().createGradientDrawable(
                10f,
                Color.parseColor(bean.luckData.area.bgColor)
            )
        iv_home_ysbg6.loadNormal(bean.luckData.area.iconUrl)
        tv_home_ysbg_title6.text = bean.luckData.area.content
        tv_home_ysbg_title6.setTextColor(Color.parseColor(bean.luckData.area.contentColour))
        tv_home_ysbg_name6.text = bean.luckData.area.title
        tv_home_ysbg_name6.setTextColor(Color.parseColor(bean.luckData.area.contentColour))
        // Industry tag with a server background colour and text colour.
        tvIndustry.text = bean.luckData.industry
        tvIndustry.background = UiUtils().createGradientDrawable(
            20f, Color.parseColor(bean.luckData.industrybgcolour)
        )
        tvIndustry.setTextColor(Color.parseColor(bean.luckData.industrycontentcolour))

        //左右滚动的广告
        if (!bean.banner.isNullOrEmpty()) {
            mBanner.visibility = View.VISIBLE
            val mineBannerAdapter = MineBannerAdapter(mActivity as Context)
            mineBannerAdapter.setData(bean.banner)
            mBanner.adapter = mineBannerAdapter
            // Sets the global PAY_CHANNEL to "home-banner" before navigating to the clicked item's
            // url.
            mineBannerAdapter.setOnBannerItemClickListener { _, banner: BannerItemBean? ->
                MyConstants.PAY_CHANNEL = "home-banner"
                mActivity.jump2NextPage(banner?.url)
            }

            mineBannerAdapter.notifyDataSetChanged()
        } else {
            mBanner.gone()
        }


    }

    /**
     * Draws a five-axis radar chart for one node. The x axis runs 0 to 4 so the five entries sit
     * at indices 0 to 4, and each label combines a name with its value. For example, a fortune
     * value of 80 gives "财运 80" at index 0. labels and entries must keep the same order.
     */
    fun initWebData(node: Nodes, index: Int) {
        chart.setWebColorInner(Color.BLACK)
        chart.setWebColor(Color.BLACK)
        chart.webAlpha = 50
        // Touch is disabled, so the radar chart only displays data and never raises selections.
        chart.setTouchEnabled(false)
        val xAxis = chart.xAxis
        xAxis.setLabelCount(4, true)
        xAxis.axisMaximum = 4f
        xAxis.axisMinimum = 0f
        xAxis.textSize = 13f
        xAxis.textColor = ContextCompat.getColor(requireContext(), R.color.black333)
        val yAxis = chart.yAxis
        // The y axis starts at 0 and is split into 6 forced label steps, but its labels are
        // hidden, so only the web rings show the scale.
        yAxis.setLabelCount(6, true)
        yAxis.setDrawLabels(false)
        yAxis.axisMinimum = 0f
        yAxis.setDrawTopYLabelEntry(false)
        yAxis.textSize = 15f
        yAxis.textColor = Color.RED
        chart.setDrawWeb(true)
        val description = chart.description
        description.isEnabled = false
        val legend = chart.legend
        legend.isEnabled = false
        val labels = mutableListOf(
            "财运 ${node.fortune}",
            "健康 ${node.health}",
            "心情 ${node.mood}",
            "事业 ${node.work}",
            "情感 ${node.love}"
        )
        val entries: MutableList<RadarEntry> = ArrayList()
        entries.add(RadarEntry(node.fortune.toFloat()))
        entries.add(RadarEntry(node.health.toFloat()))
        entries.add(RadarEntry(node.mood.toFloat()))
        entries.add(RadarEntry(node.work.toFloat()))
        entries.add(RadarEntry(node.love.toFloat()))

        xAxis.valueFormatter = IndexAxisValueFormatter(labels)
        val dataSet = RadarDataSet(entries, "运势")
        dataSet.setDrawValues(false)
        dataSet.formLineWidth = 1f
        dataSet.color = ContextCompat.getColor(requireContext(), R.color.theme_text_color)
        dataSet.fillColor = ContextCompat.getColor(requireContext(), R.color.theme_text_color)
        dataSet.fillAlpha = 40
        dataSet.setDrawFilled(true)
        val radarData = RadarData(dataSet)
        chart.data = radarData
        chart.invalidate()
    }

    /**
     * Chooses the settings screen by API level. From O on, it uses the app notification settings
     * action with the package extra. From Lollipop to before O, it uses the same action with
     * "app_package" and "app_uid" extras. Older versions open the app details page through a
     * "package:" URI.
     */
    private fun openNotificationSettings() {
        val intent = Intent()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, mActivity.packageName)
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, mActivity.applicationInfo.uid)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra("app_package", mActivity.packageName)
            intent.putExtra("app_uid", mActivity.applicationInfo.uid)
        } else {
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.data = Uri.parse("package:${mActivity.packageName}")
        }

        startActivity(intent)
    }

    /**
     * Not cached; every share click and every dialog check reads the current system setting.
     */
    private fun isOpenNotificationPermission(): Boolean {
        return NotificationUtils.areNotificationsEnabled()
    }

    /**
     * Runs both when the fragment is hidden and when it is shown. showIMDialog checks isHidden
     * itself, so only the shown case can open a dialog.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        xiaoBaiBean?.let {
            Log.e("showConfirmssss", "2")
            showIMDialog()
        }

    }

    /**
     * showConfirm "1" opens the dialog as type 1 when notifications are on, with a callback to
     * page "83&1", or as type 0 when they are off, with a callback to notification settings. "2"
     * opens type 2 with a callback to "83&1". Each global flag is cleared before its dialog shows,
     * so this code shows each variant at most once until the flag is set true again. Any exception
     * is swallowed.
     */
    private fun showIMDialog() {
        try {
            if (!xiaoBaiBean?.showData?.showConfirm.isNullOrEmpty() && xiaoBaiBean?.showData?.showConfirm == "1") {
                if (g_SHOW_FATE_DIALOG_T && !isHidden) {
                    g_SHOW_FATE_DIALOG_T = false
                    imageDialog.show()
                    if (isOpenNotificationPermission()) {
                        imageDialog.setType(1)
                        imageDialog.setCallback {
                            imageDialog.dismiss()
                            mActivity.jump2NextPage("83&1")
                        }
                    } else {
                        imageDialog.setType(0)
                        imageDialog.setCallback {
                            imageDialog.dismiss()
                            openNotificationSettings()
                        }
                    }
                }
            } else if (xiaoBaiBean?.showData?.showConfirm == "2") {
                if (g_SHOW_FATE_DIALOG_O && !isHidden) {
                    g_SHOW_FATE_DIALOG_O = false
                    imageDialog.show()
                    imageDialog.setType(2)
                    imageDialog.setCallback {
                        imageDialog.dismiss()
                        mActivity.jump2NextPage("83&1")
                    }
                }
            }
        } catch (e: Exception) {

        }
    }
}
