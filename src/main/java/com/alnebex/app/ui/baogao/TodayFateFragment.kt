/*
 * Shows a personal fortune line chart, a five-axis radar chart for the selected point, up to two
 * promotional banners and a list of fortune count rows, and runs a purchase flow when the line
 * view is locked. The host must call setBirthdayData, setShowLine and setBannerLong before the
 * view is created, because onCreateV reads those fields to send the first line request and to fill
 * the banners. All server replies arrive on the PlateViewModel's single liveData. The observer
 * acts on whichever fields are set. Line data goes through initChart to showNode, which redraws
 * the radar and requests per-day counts. A saved plate leads to createOrderAll. An order opens an
 * image dialog, then the pay dialog, then either a balance payment or a channel payment through
 * getPayMsg, and success makes the parent fragment reload.
 */
package com.alnebex.app.ui.baogao

import android.app.Activity
import android.graphics.Color
import android.icu.util.Calendar
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.bean.baogao.CFCenterBean
import com.alnebex.app.bean.baogao.ReportName
import com.alnebex.app.bean.wd.LineData
import com.alnebex.app.bean.wd.Nodes
import com.alnebex.app.dialog.ImageVipDialog
import com.alnebex.app.dialog.PayDialogBaogao
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.CommonViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.ui.baogao.zhu.LifeAnalyzingFragment
import com.alnebex.app.ui.baogao.zhu.NewFateHomeFragment2
import com.alnebex.app.util.PayUtils
import com.alnebex.app.view.BubbleMarkerView
import com.alnebex.app.view.MyTextView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.RadarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

import java.util.HashMap

class TodayFateFragment : BaseVmFragment<PlateViewModel>() {

    /**
     * Birthday sent as "daytime" in every fortune request. While it is null, getLine and
     * getDayInfo throw on the non-null assertion, and nothing is sent.
     */
    private var birthdayData: String? = null
    /**
     * Sex code sent with each fortune request. setBirthdayData replaces it with the report's sex
     * as text.
     */
    private var sex: String = "1"
    /**
     * Chart period code from 1 to 4, sent as "type". Only type 1 labels today's node, and only
     * type 4 adds the "dy" index to getDayInfo.
     */
    private var type: Int = 1
    private var caifu = ""
    /**
     * When this is 1, the tabs switch the chart period. Any other value turns a tab tap into the
     * purchase flow, which starts by saving a plate or creating an order.
     */
    private var showLine: Int = 0
    /**
     * Report whose plid decides between saving a plate first and ordering directly. The observer
     * writes the new plid back into it after a save.
     */
    var reportBean: ReportName? = null
    /**
     * Banner entries from setBannerLong. Only the first two are ever displayed.
     */
    private var banner: MutableList<CFCenterBean>? = null

    /**
     * Both dialogs are built lazily on first access and shared by the order callback, getPayMsg
     * and paySuccessBalance.
     */
    private val imgVipDialog by lazy { ImageVipDialog(getMActivity()) }
    private val paydialog by lazy {
        PayDialogBaogao.getInstance(getMActivity())
    }
    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }
    override fun onShow(show: Boolean) {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_today_fate
    }

    /**
     * Listeners are wired before the first request. getLine then runs with the default type 1, so
     * the daily view loads first.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        initListener()
        getLine()
        initBanner()
    }

    private fun initBanner(){
        // A null or empty list leaves both banners untouched. Any exception, such as a malformed
        // color for Color.parseColor, ends the setup at that point without an error.
        if(banner.isNullOrEmpty()) return
        try{
            // The first banner slot is made visible before its data is bound. An exception partway
            // through can leave it visible but only partly filled.
            requireView().findViewById<LinearLayout>(R.id.banner1).visibility=View.VISIBLE
            val bnner=banner!![0]
            // The banner type picks the background image. Any unknown type falls back to the same
            // image as "BG".
            when (bnner.type) {
                "SZ" -> requireView().findViewById<LinearLayout>(R.id.banner1).setBackgroundResource(
                    R.mipmap.img2601231208)
                "HL" -> requireView().findViewById<LinearLayout>(R.id.banner1).setBackgroundResource(
                    R.mipmap.img2601231209)
                "BG" -> requireView().findViewById<LinearLayout>(R.id.banner1).setBackgroundResource(
                    R.mipmap.img26012312010)
                "XM" -> requireView().findViewById<LinearLayout>(R.id.banner1).setBackgroundResource(
                    R.mipmap.img2601231207)
                else ->     requireView().findViewById<LinearLayout>(R.id.banner1).setBackgroundResource(
                    R.mipmap.img26012312010)
            }
            requireView().findViewById<ImageView>(R.id.ivIcon1).loadNormal(bnner.bg_img)
            requireView().findViewById<TextView>(R.id.tvContent1).text = bnner.bigTitle
            requireView().findViewById<TextView>(R.id.tvContent2).text = bnner.title
            requireView().findViewById<TextView>(R.id.tvContent1).setTextColor(Color.parseColor(bnner.bigColor))
            requireView().findViewById<TextView>(R.id.tvContent2).setTextColor(Color.parseColor(bnner.color))
            // A banner with isJump "1" opens its url. Otherwise the parent fragment is asked to
            // show the page keyed by the banner type, and any other kind of parent ignores the
            // tap.
            requireView().findViewById<LinearLayout>(R.id.banner1).singleClickListener {
                if(bnner.isJump=="1"){
                    getMActivity().jump2NextPage(bnner.url)
                }else {
                    if (parentFragment is NewFateHomeFragment2) {
                        (parentFragment as NewFateHomeFragment2).showPageById(bnner.type.toString())
                    } else if (parentFragment is LifeAnalyzingFragment) {
                        (parentFragment as LifeAnalyzingFragment).showPageById(bnner.type.toString())
                    }
                }
            }
            // With one entry the second slot is hidden. With two or more, only index 1 fills it.
            if(banner!!.size==1){
                requireView().findViewById<LinearLayout>(R.id.banner2).visibility=View.GONE
            }else{
                requireView().findViewById<LinearLayout>(R.id.banner2).visibility=View.VISIBLE
                val bnner2=banner!![1]
                when (bnner2.type) {
                    "SZ" -> requireView().findViewById<LinearLayout>(R.id.banner2).setBackgroundResource(
                        R.mipmap.img2601231208)
                    "HL" -> requireView().findViewById<LinearLayout>(R.id.banner2).setBackgroundResource(
                        R.mipmap.img2601231209)
                    "BG" -> requireView().findViewById<LinearLayout>(R.id.banner2).setBackgroundResource(
                        R.mipmap.img26012312010)
                    "XM" -> requireView().findViewById<LinearLayout>(R.id.banner2).setBackgroundResource(
                        R.mipmap.img2601231207)
                    else ->     requireView().findViewById<LinearLayout>(R.id.banner2).setBackgroundResource(
                        R.mipmap.img26012312010)
                }
                requireView().findViewById<ImageView>(R.id.ivIcon2).loadNormal(bnner2.bg_img)
                requireView().findViewById<TextView>(R.id.tvContent3).text = bnner2.bigTitle
                requireView().findViewById<TextView>(R.id.tvContent4).text = bnner2.title
                requireView().findViewById<TextView>(R.id.tvContent3).setTextColor(Color.parseColor(bnner2.bigColor))
                requireView().findViewById<TextView>(R.id.tvContent4).setTextColor(Color.parseColor(bnner2.color))
                requireView().findViewById<LinearLayout>(R.id.banner2).singleClickListener {
                    if(bnner2.isJump=="1"){
                        getMActivity().jump2NextPage(bnner2.url)
                    }else {
                        if (parentFragment is NewFateHomeFragment2) {
                            (parentFragment as NewFateHomeFragment2).showPageById(bnner2.type.toString())
                        } else if (parentFragment is LifeAnalyzingFragment) {
                            (parentFragment as LifeAnalyzingFragment).showPageById(bnner2.type.toString())
                        }
                    }
                }
            }
        }catch(e:Exception){

        }
    }
    /**
     * Reading the lazy dialogs here builds any that was never used, only to find it is not
     * showing.
     */
    override fun onDestroy() {
        super.onDestroy()
        if(paydialog!=null && paydialog!!.isShowing){
            paydialog.dismiss()
        }
        if(imgVipDialog!=null && imgVipDialog!!.isShowing()){
            imgVipDialog.dismiss()
        }
    }
    /**
     * The two tabs are styled as a toggle, with a white label on the highlighted background for
     * the chosen one, before clicked receives index 0 or 1.
     */
    private fun initListener(){
        requireView().findViewById<MyTextView>(R.id.mTvSd).singleClickListener {
                requireView().findViewById<MyTextView>(R.id.mTvSd).setTextColor(Color.parseColor("#FFFFFF"))
                requireView().findViewById<MyTextView>(R.id.mTvSd).setBackgroundResource(R.drawable.shape_input_records_title_bg)
                requireView().findViewById<MyTextView>(R.id.mTvXz).setTextColor(Color.parseColor("#333333"))
                requireView().findViewById<MyTextView>(R.id.mTvXz).setBackgroundResource(R.drawable.transparency)
            clicked(0)
        }
        requireView().findViewById<MyTextView>(R.id.mTvXz).singleClickListener {
                requireView().findViewById<MyTextView>(R.id.mTvSd).setTextColor(Color.parseColor("#333333"))
                requireView().findViewById<MyTextView>(R.id.mTvSd).setBackgroundResource(R.drawable.transparency)
                requireView().findViewById<MyTextView>(R.id.mTvXz).setTextColor(Color.parseColor("#FFFFFF"))
                requireView().findViewById<MyTextView>(R.id.mTvXz).setBackgroundResource(R.drawable.shape_input_records_title_bg)
            clicked(1)
        }
    }

    /**
     * Only indices 0 and 1 come from the listeners, so the branches for types 3 and 4 are not
     * reached from the shown taps.
     */
    private fun clicked(index:Int){
        // Unlocked: the tab index plus one becomes the period type, and the chart is requested
        // again. For example, tapping the second tab sets type 2.
        if(showLine == 1){
            when (index) {
                0 -> {
                    type =  1
                    getLine()
                }
                1 -> {
                    type =  2
                    getLine()
                }
                2 -> {
                    type =  3
                    getLine()
                }
                3 -> {
                    type =  4
                    getLine()
                }
            }
        }else{
            // Locked: the highlight goes back to the first tab, since the period does not change
            // until payment.
            requireView().findViewById<MyTextView>(R.id.mTvSd).setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<MyTextView>(R.id.mTvSd).setBackgroundResource(R.drawable.shape_input_records_title_bg)
            requireView().findViewById<MyTextView>(R.id.mTvXz).setTextColor(Color.parseColor("#333333"))
            requireView().findViewById<MyTextView>(R.id.mTvXz).setBackgroundResource(R.drawable.transparency)
            // Without a plid, a plate must be saved first. Its result reaches the observer, which
            // stores the plid and then calls createOrderAll.
            if(reportBean?.plid.isNullOrEmpty()){
                savePlate()
            }else{
                createOrderAll()
            }
        }
    }

    /**
     * Requests a plate for the user's own chart, flagged by isme "1", using the report's sex and
     * birthday. Null values from a missing report are put into the map as null.
     */
    private fun savePlate(){
        val map = HashMap<String, String?>()
        map["termid"]="BZ"
        map["name"]="我自己"
        map["usex"]=reportBean?.sex
        map["gl_birthday"]=reportBean?.birthday
        map["channel"] = MyConstants.PAY_CHANNEL
        map["isme"]="1"
        getVm()?.saveBZPlateResult(map)
    }

    /**
     * Orders the "AL" report for the current plid. A null report or plid becomes the text "null",
     * because toString is called on a nullable value.
     */
    internal fun createOrderAll(){
        val  map = HashMap<String,String>()
        map["type"]="AL"
        map["plid"]=reportBean?.plid.toString()
        getVm()?.createBaogaoOrder(map)
    }

    /**
     * Keeps the report and copies its birthday, sex and moneyCode. A null sex or moneyCode is
     * stored as the text "null".
     */
    public fun setBirthdayData(bean: ReportName){
        reportBean=bean
        this.birthdayData = bean.birthday
        this.sex = bean.sex.toString()
        this.caifu = bean.moneyCode.toString()
    }

    public fun setShowLine(it :Int){
        showLine=it
    }

    public fun setBannerLong(data:MutableList<CFCenterBean>){
        banner=data
    }

    /**
     * One observed bean carries several optional parts, each checked on its own, so a single
     * emission can update the counts, redraw the chart, finish a save and open an order.
     */
    override fun initObserver() {
        super.initObserver()
        getVm()?.liveData?.observe(this){
            it?.let {
                it.yunShiBean?.let {
                    // An empty or null banner URL hides the top image instead of loading it.
                    if(it.banner.isNullOrEmpty()){
                        requireView().findViewById<ImageView>(R.id.ivBanner).visibility=View.GONE
                    }else{
                        requireView().findViewById<ImageView>(R.id.ivBanner).visibility=View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.ivBanner).loadNormal(it.banner)
                    }
                    it.quintuple?.let {
                        // A non-empty list replaces all previous count rows. An empty or null list
                        // leaves the old rows on screen.
                        if(it.isNotEmpty()){
                            requireView().findViewById<LinearLayout>(R.id.llYunShiCounts).removeAllViews()
                            for (i in it.indices) {
                                val itemBean = it[i]
                                // Each count entry inflates its own row with a title and content,
                                // added in list order.
                                val xibaiYunshiNodeCountView = LayoutInflater.from(
                                    requireContext()).inflate(R.layout.layout_xibai_yunshi_count,
                                    null)
                                val tvCountTitle = xibaiYunshiNodeCountView.findViewById<TextView>(R.id.tvCountTitle)
                                val tvYunshiCount=  xibaiYunshiNodeCountView.findViewById<TextView>(R.id.tvYunshiCount)
                                tvCountTitle.setText(itemBean.title)
                                tvYunshiCount.setText(itemBean.content)
                                requireView().findViewById<LinearLayout>(R.id.llYunShiCounts).addView(xibaiYunshiNodeCountView)
                            }
                        }
                    }
                }
            }
            it?.let {
                it.lineData?.let {
                    // Chart failures are swallowed, such as an empty node list reaching
                    // bean.nodes[0]. The rest of the emission still gets handled.
                    try{
                        initChart(it)
                    }catch (e:Exception){

                    }

                }
            }
            it?.let {
                it.saveBzPlateBean?.let {
                    // The plid is stored so that later taps skip straight to ordering. A
                    // NewFateHomeFragment2 parent is also told the new id.
                    reportBean?.plid=it.PLID
                    if(parentFragment is NewFateHomeFragment2){
                        (parentFragment as NewFateHomeFragment2).refushPid(it.PLID!!)
                    }
                    createOrderAll()
                }
            }
            it?.let {
                it.baogaoOrder?.let {
                    // The order's picture is shown first. Its callback closes that dialog and
                    // opens the pay dialog with the order's coupons, button text, savings and
                    // amount.
                    imgVipDialog!!.show()
                    imgVipDialog!!.setData(it.pic!!)
                    imgVipDialog!!.setCallback { _ ->
                        imgVipDialog!!.dismiss()
                        paydialog.show()
                        paydialog.showCouponLayout(it.couponList)
                        paydialog.setTitileAndButton("支付全部报告",it.btnName,it.retrench)
                        paydialog.setPrice(it.amount)
                        paydialog.hideBottomButton()
                        paydialog.setCallback {
                            // Balance payment passes the chosen coupon's sbmid, or null when none
                            // is chosen. Only a true result calls paySuccessBalance, so a failure
                            // leaves the dialog open.
                            if(paydialog.payByBalance()){
                                var sbmid :String? =null
                                if(paydialog.getChooseCoupon()!=null){
                                    sbmid=paydialog.getChooseCoupon()!!.sbmid
                                }
                                val utils = PayUtils()
                                utils.payBalanceMVC(
                                    it.orderID.toString(),sbmid) { s ->
                                    if (s) {
                                        paySuccessBalance()
                                    }
                                }
                            }else{
                                // Any other method asks the server for payment parameters for this
                                // order number.
                                getPayMsg(it.orderID.toString())
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests the fortune line for the current type, birthday and sex. Its result comes back as
     * lineData on the observer, which calls initChart.
     */
    private fun getLine(){
        try{
            val map=HashMap<String,String>()
            map["daytime"]=birthdayData!!
            map["type"] = "${type}"
            map["sex"]=sex
            getVm()?.getPersonalFortune(map)
        }catch (e:Exception){

        }
    }

    /**
     * Requests the count rows for the selected node's ctime. For type 4, the node's position is
     * sent as "dy". For example, the third point sends "2".
     */
    private fun getDayInfo(node: Nodes,index:Int) {
        val map=HashMap<String,String>()
        map["daytime"]=birthdayData!!
        map["ctime"]=node.ctime
        map["type"] = "${type}"
        map["sex"]=sex
        if(type==4){
            map["dy"]=index.toString()
        }
        getVm()?.getPersonalFortuneCount(map)
    }

    /**
     * Each node becomes one point, with its index as x and its score as y. Index-based x values
     * let the label formatter and the selection listener map a position back to bean.nodes.
     */
    internal fun initChart(bean: LineData) {
        val entries = ArrayList<Entry>()
        val x_value_list = ArrayList<String>()
        bean.nodes.forEachIndexed { index, it ->
            entries.add(Entry(index.toFloat(), it.score.toFloat()))
            // Daily charts show "今天" for the node matching the current date. For example, nodes
            // for the 4th, 5th and 6th, viewed on the 5th, are labelled with str_show, "今天",
            // str_show.
            if(type==1){
                x_value_list.add(if(isToday(it)) "今天" else it.str_show)
            }else{
                x_value_list.add(it.str_show)
            }
        }

        // create a dataset
        val set1 = LineDataSet(entries, "")
        set1.setColor(ContextCompat.getColor(requireContext(),R.color.theme_text_color))
        set1.setLineWidth(2f) // 设置线宽
        set1.setDrawCircles(true)
        set1.setValueTextSize(11f)
        set1.setCircleColor(ContextCompat.getColor(requireContext(),R.color.theme_text_color))
        set1.setDrawValues(true)
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER) //折线->曲线
        set1.setDrawFilled(true)
        set1.fillDrawable = ContextCompat.getDrawable(requireContext(),R.drawable.line_chart_enable)
        set1.setHighlightEnabled(true)
        set1.setValueFormatter(object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return "${value.toInt()}"
            }
        }) //改变线上显示值

        // create a data object with the datasets
        val data: com.github.mikephil.charting.data.LineData = com.github.mikephil.charting.data.LineData(set1)
        // set data
        requireView().findViewById<LineChart>(R.id.lineChart).setData(data)

        val xAxis: XAxis = requireView().findViewById<LineChart>(R.id.lineChart).getXAxis()
        xAxis.textSize=8f
        xAxis.setDrawLabels(true)
        xAxis.setDrawGridLines(false)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // The axis value is truncated to an index, and out-of-range indices get no label. For
        // example, 2.7 shows label 2, while -1.2 becomes -1 and shows nothing.
        xAxis.setValueFormatter(object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                val value1 = value.toInt()
                return if (value1 < 0 || x_value_list.size <= value1) {
                    ""
                } else x_value_list[value1]
            }
        })
        val leftAxis: YAxis = requireView().findViewById<LineChart>(R.id.lineChart).getAxisLeft()
        leftAxis.setDrawAxisLine(false)
        // 设置Y轴坐标线禁止显示
        leftAxis.setDrawLabels(false)
        leftAxis.setDrawGridLines(false)
        leftAxis.isEnabled = false
        //关闭右边的Y轴
        val rightAxis: YAxis = requireView().findViewById<LineChart>(R.id.lineChart).getAxisRight()
        rightAxis.setDrawAxisLine(false)
        rightAxis.setDrawGridLines(false)
        rightAxis.setDrawLabels(false)
        rightAxis.isEnabled = false
        requireView().findViewById<LineChart>(R.id.lineChart).getLegend().setEnabled(false)
        val mv = BubbleMarkerView(getMActivity())
        // 设置mv为折线图的标记
        requireView().findViewById<LineChart>(R.id.lineChart).setMarker(mv)
        requireView().findViewById<LineChart>(R.id.lineChart).getDescription().setEnabled(false)
        requireView().findViewById<LineChart>(R.id.lineChart).setTouchEnabled(true)
        // enable dragging
        requireView().findViewById<LineChart>(R.id.lineChart).setDragEnabled(true)
        requireView().findViewById<LineChart>(R.id.lineChart).setScaleXEnabled(false)
        requireView().findViewById<LineChart>(R.id.lineChart).setScaleYEnabled(false)
        // if disabled, scaling can be done on x- and y-axis separately
        requireView().findViewById<LineChart>(R.id.lineChart).setPinchZoom(false)
        requireView().findViewById<LineChart>(R.id.lineChart).setDrawMarkers(true)
        // The selected entry's x is the node index. Tapping the fourth point loads bean.nodes[3]
        // into the summary and radar.
        requireView().findViewById<LineChart>(R.id.lineChart).setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                if(e!=null){
                    var position=e!!.x.toInt()
                    val node = bean.nodes[position]
                    showNode(node,position)
                }
            }

            override fun onNothingSelected() {
            }
        })
        // Equal maximum and minimum fix the window at six x-units, which is seven points. Since
        // scaling is off, longer series are reached by dragging.
        requireView().findViewById<LineChart>(R.id.lineChart).setVisibleXRangeMaximum(6f)
        requireView().findViewById<LineChart>(R.id.lineChart).setVisibleXRangeMinimum(6f)
        requireView().findViewById<LineChart>(R.id.lineChart).invalidate()
        // Any earlier highlight is cleared before the default point is chosen below.
        requireView().findViewById<LineChart>(R.id.lineChart).highlightValue(null)
        // Daily charts wait for layout, then select the last node that matches today, or index 0
        // if none does. For example, today at index 9 of 15 nodes is highlighted and centered over
        // 500 ms.
        if (type == 1) {
            requireView().findViewById<LineChart>(R.id.lineChart).post {
                try {
                    var current = 0
                    bean.nodes.forEachIndexed { index, nodes ->
                        if (isToday(nodes)) current = index
                    }
                    showNode(bean.nodes[current],current)
                    requireView().findViewById<LineChart>(R.id.lineChart).highlightValue(current.toFloat(), 0)
                    requireView().findViewById<LineChart>(R.id.lineChart).centerViewToAnimated(current.toFloat(), 0f, YAxis.AxisDependency.LEFT, 500)
                } catch (e: Exception) {
                }
            }
        } else {
            // Other periods show the first node, but leave it unhighlighted.
            showNode(bean.nodes[0],0)
        }
    }
    /**
     * Compares the node's year, month and day with the current local date. The ICU Calendar month
     * is zero-based, so March reads 2 and becomes 3 before the comparison.
     */
    private fun isToday(node: Nodes):Boolean {
        val instance = Calendar.getInstance()
        val year = instance.get(Calendar.YEAR)
        val month = instance.get(Calendar.MONTH) + 1
        val day = instance.get(Calendar.DAY_OF_MONTH)
        return node.year.toInt() == year && node.month.toInt() == month && node.day.toInt() == day
    }

    /**
     * The score is set in its own try so that it still shows if the later steps fail. The later
     * steps run in order: the info text, then the title, then the radar, then the count request.
     */
    private fun showNode(node: Nodes,index:Int) {
        try{
            requireView().findViewById<TextView>(R.id.todayYunshi).text = node.score
        }catch (e: Exception) {
        }
        try{
            requireView().findViewById<TextView>(R.id.tvDayInfo).text = node.info
            if(type==1){
                // For daily charts, today's node is titled "今日运势", and other nodes use their
                // str_show.
                if(isToday(node)){
                    requireView().findViewById<TextView>(R.id.tvBittel).text = "今日运势"
                }else{
                    requireView().findViewById<TextView>(R.id.tvBittel).text = node.str_show
                }
            }else{
                requireView().findViewById<TextView>(R.id.tvBittel).text = node.str_show
            }
            initWebData(node,index)
            getDayInfo(node,index)
        }catch (e: Exception) {
        }
    }

    /**
     * Draws the node's five scores on the radar in a fixed order: fortune, health, mood, work,
     * then love. Each score is also written into its axis label.
     */
    fun initWebData(node: Nodes,index:Int) {
        requireView().findViewById<RadarChart>(R.id.chart)
            .webColorInner = Color.BLACK
        requireView().findViewById<RadarChart>(R.id.chart).webColor = Color.BLACK
        requireView().findViewById<RadarChart>(R.id.chart).setWebAlpha(50) //透明度
        requireView().findViewById<RadarChart>(R.id.chart).setTouchEnabled(false); //是否可点击
        val xAxis =
        requireView().findViewById<RadarChart>(R.id.chart).getXAxis()

        //xAxis也就是表格周围的文字样式
        xAxis.setLabelCount(4, true) //设置多少个点
        // An x range of 0 to 4 matches the five entry indices, so each label lines up with one
        // spoke.
        xAxis.axisMaximum = 4f
        xAxis.axisMinimum = 0f
        xAxis.textSize = 13f
        xAxis.textColor=ContextCompat.getColor(requireContext(),R.color.black333)

        //yAxis也就是表格中5个横向部分的线
        val yAxis =
        requireView().findViewById<RadarChart>(R.id.chart).getYAxis()
        yAxis.setLabelCount(6, true) //设置多少个点
        yAxis.setDrawLabels(false) //禁用y轴标签,这里不绘制蜘蛛网中的"0,20,40,60,80"数字
        // The y axis starts at 0, and its maximum is left to the chart, so the web scales to the
        // largest of the five scores.
        yAxis.axisMinimum = 0f
        yAxis.setDrawTopYLabelEntry(false)
        yAxis.textSize = 15f
        yAxis.textColor = Color.RED
        requireView().findViewById<RadarChart>(R.id.chart).setDrawWeb(true) //设置是否显示边缘的图表,为false的时候不画那一条边
        requireView().findViewById<RadarChart>(R.id.chart).getDescription().isEnabled = false //不使用描述
        requireView().findViewById<RadarChart>(R.id.chart).getLegend().isEnabled = false //不使用
        // Labels combine a name with the raw value. For example, a fortune of 80 gives "财运 80" at
        // index 0.
        val value =
            mutableListOf("财运 "+node.fortune, "健康 "+node.health, "心情 "+node.mood, "事业 "+node.work, "情感 "+node.love)

        val ratings1 =  ArrayList<RadarEntry>()
        ratings1.add(RadarEntry(node.fortune.toFloat()))
        ratings1.add(RadarEntry(node.health.toFloat()))
        ratings1.add(RadarEntry(node.mood.toFloat()))
        ratings1.add(RadarEntry(node.work.toFloat()))
        ratings1.add(RadarEntry(node.love.toFloat()))
        xAxis.valueFormatter = IndexAxisValueFormatter(value)
        val set1 = RadarDataSet(ratings1, "运势")
        set1.setDrawValues(false)
        set1.formLineWidth = 1f
        set1.color = ContextCompat.getColor(requireContext(),R.color.theme_text_color)
        set1.fillColor = ContextCompat.getColor(requireContext(),R.color.theme_text_color)
        set1.fillAlpha = 40
        set1.setDrawFilled(true) // 设置非象限区域是否填充颜色

        val data = RadarData(set1)
        requireView().findViewById<RadarChart>(R.id.chart).data = data
        requireView().findViewById<RadarChart>(R.id.chart).invalidate()
    }

    /**
     * The pay dialog is closed and the parent reloads only after the success toast's callback
     * runs. NewFateHomeFragment2 calls getData, and LifeAnalyzingFragment calls refreshData.
     */
    fun paySuccessBalance() {
        showShortMsg("支付成功", getMActivity() as Activity) {
            paydialog!!.dismiss()
            if(parentFragment is NewFateHomeFragment2){
                (parentFragment as NewFateHomeFragment2).getData()
            }else if(parentFragment is LifeAnalyzingFragment){
                (parentFragment as LifeAnalyzingFragment).refreshData()
            }
        }
    }

    /**
     * This model is created directly rather than through createVm, and it is only used to fetch
     * payment parameters.
     */
    private val commonViewModel = CommonViewModel()

    /**
     * Sends the order number, the price in hundredths, the chosen channel and, if a coupon is
     * chosen, its sbmid. The reply is passed to the pay dialog's pay.
     */
    internal fun getPayMsg(orderId: String) {
        try {
            val map = HashMap<String, String>()
            map["order_no"] = orderId
            var strPrice = paydialog.getFormerPayPrice().toString()
            // BigDecimal keeps the conversion exact. For example, a price of 19.9 becomes
            // "1990.0", keeping the scale of one decimal place.
            val decimal = java.math.BigDecimal(strPrice)
            strPrice = decimal.multiply(java.math.BigDecimal.valueOf(100)).toString()
            map["amount"] = strPrice
            val channel = paydialog.getChannel()
            // A null channel is sent as an empty string.
            map["channel"] = channel ?: ""
            if(paydialog.getChooseCoupon()!=null){
                map["sbmid"] =paydialog.getChooseCoupon()!!.sbmid.toString()
            }
            commonViewModel.getPayMsgMVC(map) {
                // A null reply or a failing pay call shows the failure toast and makes the dialog
                // clickable again, so the user can retry.
                try {
                    paydialog!!.pay(it!!)
                }catch (e:Exception){
                    showShortMsg("支付失败")
                    paydialog.setCanClick()
                }
            }
        }catch (e:Exception){
            // Errors while building the request, such as a price that BigDecimal cannot parse,
            // only show the failure toast.
            showShortMsg("支付失败")
        }
    }

    override fun fetchData() {
    }
}
