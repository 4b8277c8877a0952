/*
 * Shows a marriage analysis report and fetches it as either the paid or the free version. A caller
 * hands in the report descriptor through setBaseData before the view is built, or through
 * refreshData afterwards. That descriptor's is_buy flag picks which PlateViewModel request runs,
 * with type "HL" in both cases. Both requests answer through the same liveData, and the observer
 * passes the hunlianBean in the answer to initView. initView then fills the header, the pillar
 * texts, the tappable hint, the cards, the lists, the direction grid and the pie chart, in that
 * order.
 */
package com.alnebex.app.ui.baogao

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.alnebex.app.R
import com.alnebex.app.adapter.baogao.HunlianShengXiaoItemAdapter
import com.alnebex.app.adapter.baogao.HunlianTaoHuaItemAdapter
import com.alnebex.app.adapter.baogao.HunlianXingFuItemAdapter
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.bean.baogao.HunlianDetailBean
import com.alnebex.app.bean.baogao.ReportName
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.util.DrawableUtils
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.utils.ColorTemplate

import kotlinx.android.synthetic.main.fragment_marriage_analysis.*

import java.util.ArrayList
import java.util.HashMap

class MarriageAnalysisFragment : BaseVmFragment<PlateViewModel>() {
    /**
     * Null until setBaseData or refreshData is called; while it is null, onCreateV sends no
     * request.
     */
    private var reportBean: ReportName?=null

    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    /**
     * Left empty: loading starts from onCreateV and refreshData instead.
     */
    override fun fetchData() {
    }

    override fun getLayoutId(): Int {
       return R.layout.fragment_marriage_analysis
    }

    /**
     * Only is_buy exactly "1" counts as bought; any other value, null included, requests the free
     * report and shows the ivYlBg overlay.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        reportBean?.let {
            if (it.is_buy=="1"){
                getData()
                ivYlBg.visibility= View.GONE
            }else{
                getFreeData()
                ivYlBg.visibility= View.VISIBLE
            }
        }
    }
    /**
     * Only stores the bean, so it must run before onCreateV for the first request to happen.
     */
    fun setBaseData(bean: ReportName){
        reportBean = bean
    }
    /**
     * Unlike setBaseData, this touches ivYlBg at once, so the view must already exist; the !! is
     * on the bean assigned just above.
     */
    fun refreshData(bean: ReportName){
        reportBean = bean
        if (reportBean!!.is_buy=="1"){
            ivYlBg.visibility= View.GONE
            getData()
        }else{
            ivYlBg.visibility= View.VISIBLE
            getFreeData()
        }
    }

    override fun onShow(show: Boolean) {

    }
    /**
     * toString on a null value yields the text "null", so a missing birthday or sex is sent as
     * that text rather than left out; plid is sent only when it is non-empty.
     */
    private fun getData(){
        var map = HashMap<String, String>()
        map["birthday"]=reportBean?.birthday.toString()
        map["Sex"]=reportBean?.sex.toString()
        map["type"]="HL"
        if (!reportBean?.plid.isNullOrEmpty()){
            map["plid"]=reportBean?.plid.toString()
        }
        vm?.getReportOrderDetailHL(map)
    }
    /**
     * The free request sends the report type alone, with no birthday, sex or plid.
     */
    private fun getFreeData(){
        var map = HashMap<String, String>()
        map["type"]="HL"
        vm?.getReportOrderDetailHLFree(map)
    }
    override fun initObserver() {
        super.initObserver()
        // Observed with the fragment as lifecycle owner; an update whose hunlianBean is null, such
        // as one for another report, is ignored.
        vm?.liveData?.observe(this, object : Observer<PlateViewModel.PlateUiModel?> {
            override fun onChanged(it: PlateViewModel.PlateUiModel?) {
                if (it != null) {
                    val h = it.hunlianBean
                    if (h!=null){
                       val bannerUrl = h.banner
                        // A null or empty banner hides the image instead of loading nothing into
                        // it.
                        if (bannerUrl.isNullOrEmpty()){
                            ivBanner.visibility=View.GONE
                        }else{
                            ivBanner.visibility=View.VISIBLE
                            ivBanner.loadNormal(h.banner)
                        }
                        // Any exception thrown inside initView is logged here. Fields after the
                        // throwing line are not filled, and views set before it keep their new
                        // values. This covers an index past a list's end, a colour string
                        // Color.parseColor rejects, and the !! on consultData.
                        try {
                            initView(h)
                        }catch (e:Exception){
                            Log.e("MarriageAnalysisFragment", "initView failed", e)
                        }
                    }
                }
            }
        })
    }

    /**
     * Sets ivYlBg again from is_sample, overriding what onCreateV or refreshData chose from
     * is_buy.
     */
    private fun initView(bean: HunlianDetailBean) {
        if (bean.is_sample=="1"){
            ivYlBg.visibility=View.VISIBLE
        }else{
            ivYlBg.visibility=View.GONE
        }
        tvLoveFen.text=bean.score
        // Only sex 1 gets the first pair of labels; 0 and every other value get the second.
        if (bean.sex==1){
            tvSex.text="乾造"
            tvZqxTitle.text="正妻星:"
        }else{
            tvSex.text="坤造"
            tvZqxTitle.text="正夫星:"
        }
        tvName.text=bean.name
        tvBirthday.text=bean.glTime
        tvLunar.text=bean.nongli
        // tiangan and dizhi must each hold at least four items, and each colour must be a string
        // Color.parseColor accepts, such as "#RRGGBB"; otherwise the exception skips everything
        // below.
        tvSK1.text=bean.tiangan[0].name
        tvSK2.text=bean.tiangan[1].name
        tvSK3.text=bean.tiangan[2].name
        tvSK4.text=bean.tiangan[3].name
        tvSK1.setTextColor(Color.parseColor(bean.tiangan[0].color))
        tvSK2.setTextColor(Color.parseColor(bean.tiangan[1].color))
        tvSK3.setTextColor(Color.parseColor(bean.tiangan[2].color))
        tvSK4.setTextColor(Color.parseColor(bean.tiangan[3].color))
        tvSZ1.text=bean.dizhi[0].name
        tvSZ2.text=bean.dizhi[1].name
        tvSZ3.text=bean.dizhi[2].name
        tvSZ4.text=bean.dizhi[3].name
        tvSZ1.setTextColor(Color.parseColor(bean.dizhi[0].color))
        tvSZ2.setTextColor(Color.parseColor(bean.dizhi[1].color))
        tvSZ3.setTextColor(Color.parseColor(bean.dizhi[2].color))
        tvSZ4.setTextColor(Color.parseColor(bean.dizhi[3].color))
        // The day pillar reuses the third column, index 2, of both lists.
        tvRZ1.text=bean.tiangan[2].name
        tvRZ2.text=bean.dizhi[2].name
        tvRZ1.setTextColor(Color.parseColor(bean.tiangan[2].color))
        tvRZ2.setTextColor(Color.parseColor(bean.dizhi[2].color))
        tvZqx.text=bean.zhengqixing
        // These four colours come from DrawableUtils keyed by the text itself rather than from a
        // colour field in the response.
        tvZqx.setTextColor(DrawableUtils().getTianGanColor(bean.zhengqixing))
        tvFqg.text=bean.rizhi
        tvFqg.setTextColor(DrawableUtils().getTianGanColor(bean.rizhi))
        tvNth.text=bean.niantaohua
        tvNth.setTextColor(DrawableUtils().getTianGanColor(bean.niantaohua ))
        tvRth.text=bean.ritaohua
        tvRth.setTextColor(DrawableUtils().getTianGanColor(bean.ritaohua ))

        // The span starts one character after the hint and its first space, so it covers the
        // second space, the name and ">>". For example, hint "AB" and name "C" give "AB  C>>",
        // with startIndex 3 and endIndex 7, so " C>>" is highlighted.
        if (bean.consultData!=null){
            val text = bean.yuanjutishi+ " "+" "+bean.consultData?.name+">>"
            val spannable = SpannableString(text)
            val startIndex = (bean.yuanjutishi+ " ").length
            val endIndex = text.length
            spannable.setSpan(
                BackgroundColorSpan(Color.parseColor(bean.consultData?.bgColor)),
                startIndex,
                endIndex,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // consultData is read again when the tap happens, from the same bean this span
            // captured.
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    // 点击事件处理逻辑
                    mActivity.jump2NextPage(bean.consultData!!.url)
                }

                // Sets the link colour from consultData.color and turns off the default underline.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor(bean.consultData?.color)
                    ds.isUnderlineText = false
                }
            }, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            tvYuanjuContent.text=spannable
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
            tvYuanjuContent.movementMethod = LinkMovementMethod.getInstance()
            tvYuanjuContent.isClickable = true
        }else{
            tvYuanjuContent.text=bean.yuanjutishi
        }


        // A list of one to three items shows that many cards and leaves the rest INVISIBLE so the
        // layout keeps its space. A longer list shows llShiShen but leaves every card as it was.
        // Each item's yuyi needs at least three entries.
        if (bean.shishen.isNullOrEmpty()){
            llShiShen.visibility=View.GONE
        }else{
            llShiShen.visibility=View.VISIBLE
            when(bean.shishen.size){
                1->{
                    clfqsh1.visibility=View.VISIBLE
                    clfqsh2.visibility=View.INVISIBLE
                    clfqsh3.visibility=View.INVISIBLE
                    tvC1Yunyi1.text=bean.shishen[0].yuyi[0]
                    tvC1Yunyi2.text=bean.shishen[0].yuyi[1]
                    tvC1Yunyi3.text=bean.shishen[0].yuyi[2]
                    tvC1Canggan.text=bean.shishen[0].canggan
                    tvC1Wuxing.text=bean.shishen[0].wuxing
                    tvC1Shishen.text=bean.shishen[0].shishen

                }
                2->{
                    clfqsh1.visibility=View.VISIBLE
                    clfqsh2.visibility=View.VISIBLE
                    clfqsh3.visibility=View.INVISIBLE
                    tvC1Yunyi1.text=bean.shishen[0].yuyi[0]
                    tvC1Yunyi2.text=bean.shishen[0].yuyi[1]
                    tvC1Yunyi3.text=bean.shishen[0].yuyi[2]
                    tvC1Canggan.text=bean.shishen[0].canggan
                    tvC1Wuxing.text=bean.shishen[0].wuxing
                    tvC1Shishen.text=bean.shishen[0].shishen
                    tvC2Yunyi1.text=bean.shishen[1].yuyi[0]
                    tvC2Yunyi2.text=bean.shishen[1].yuyi[1]
                    tvC2Yunyi3.text=bean.shishen[1].yuyi[2]
                    tvC2Canggan.text=bean.shishen[1].canggan
                    tvC2Wuxing.text=bean.shishen[1].wuxing
                    tvC2Shishen.text=bean.shishen[1].shishen
                }
                3->{
                    clfqsh1.visibility=View.VISIBLE
                    clfqsh2.visibility=View.VISIBLE
                    clfqsh3.visibility=View.VISIBLE
                    tvC1Yunyi1.text=bean.shishen[0].yuyi[0]
                    tvC1Yunyi2.text=bean.shishen[0].yuyi[1]
                    tvC1Yunyi3.text=bean.shishen[0].yuyi[2]
                    tvC1Canggan.text=bean.shishen[0].canggan
                    tvC1Wuxing.text=bean.shishen[0].wuxing
                    tvC1Shishen.text=bean.shishen[0].shishen
                    tvC2Yunyi1.text=bean.shishen[1].yuyi[0]
                    tvC2Yunyi2.text=bean.shishen[1].yuyi[1]
                    tvC2Yunyi3.text=bean.shishen[1].yuyi[2]
                    tvC2Canggan.text=bean.shishen[1].canggan
                    tvC2Wuxing.text=bean.shishen[1].wuxing
                    tvC2Shishen.text=bean.shishen[1].shishen
                    tvC3Yunyi1.text=bean.shishen[2].yuyi[0]
                    tvC3Yunyi2.text=bean.shishen[2].yuyi[1]
                    tvC3Yunyi3.text=bean.shishen[2].yuyi[2]
                    tvC3Canggan.text=bean.shishen[2].canggan
                    tvC3Wuxing.text=bean.shishen[2].wuxing
                    tvC3Shishen.text=bean.shishen[2].shishen
                }
            }
        }
        // Runs before the fields below, so an exception while building the chart leaves them
        // unfilled.
        setupPieChart(bean)
        tvXianTianGuanNian.text=bean.guannian.concept+"\n"+bean.guannian.common
        tvQingGanGongXing.text=bean.guannian.common_new
        tvNiDeQGG.text=bean.guannian.my

        // Fresh adapters are created and attached every time a report arrives; the list is
        // assigned after the adapter is set on the RecyclerView.
        var taohuaAdapter = HunlianTaoHuaItemAdapter()
        mrvTaohua.layoutManager =LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false)
        mrvTaohua.adapter = taohuaAdapter
        taohuaAdapter.list = bean.lianaitaohua

        var shengxiaoAdapter = HunlianShengXiaoItemAdapter()
        // Four columns per row.
        mRVsx.layoutManager =GridLayoutManager(mActivity,4,GridLayoutManager.VERTICAL,false)
        mRVsx.adapter = shengxiaoAdapter
        shengxiaoAdapter.list = bean.shengxiao

        tvAgeChaju.text="年龄相差："+bean.ageData.age+"岁"
        tvAgeCount.text=bean.ageData.msg
        tvTiTai.text="体态相貌："+bean.titai.tall
        tvTiTaiCount1.text=bean.titai.fuqigong
        tvTiTaiCount2.text=bean.titai.rizhuxingge

        // The nine cells line up index for index with the nine images, so direction_num and
        // direction_two_num must be 0 to 8. Both values are used in each array.
        var llfwlist = arrayOf(llFw1,llFw2,llFw3,llFw4,llFw5,llFw6,llFw7,llFw8,llFw9)
        var fwlist = arrayOf(ivfw1,ivfw2,ivfw3,ivfw4,ivfw5,ivfw6,ivfw7,ivfw8,ivfw9)
        llfwlist[bean.orientation.direction_num].visibility=View.VISIBLE
        llfwlist[bean.orientation.direction_two_num].visibility=View.VISIBLE
        // ivfw5 is index 4. When a direction number is 4, the image set for that direction
        // replaces the one just given to ivfw5. For sex 1, that means icon08251403 ends up there
        // instead of icon08251402.
        if (bean.sex==1){
            ivfw5.setImageResource(R.mipmap.icon08251402)
            fwlist[bean.orientation.direction_num].setImageResource(R.mipmap.icon08251403)
            fwlist[bean.orientation.direction_two_num].setImageResource(R.mipmap.icon08251403)
        }else{
            ivfw5.setImageResource(R.mipmap.icon08251403)
            fwlist[bean.orientation.direction_num].setImageResource(R.mipmap.icon08251402)
            fwlist[bean.orientation.direction_two_num].setImageResource(R.mipmap.icon08251402)
        }
        tvWeiZhiFX.text=bean.orientation.analysis
        // A null distance, or any near other than 1, takes the second branch.
        if (bean.distance?.near==1){
            ivYuanJin.setImageResource(R.mipmap.imghuilianjin)
            tvYJ.text="近"
        }else{
            ivYuanJin.setImageResource(R.mipmap.imghuilianyuan)
            tvYJ.text="远"
        }



        tvYuanJinCount.text=bean.distance?.content
        tvYuanJinCount2.text=bean.distance?.shenghuo
        tvXY.text="本人喜用："+bean.useGod
        tvTJXS.text=bean.xingshi
        tvXSJS.text=bean.xingshi_jieshi
        // A null or empty remark hides the whole remark row.
        if (bean.th_remark.isNullOrEmpty()){
            llTaohuaBeizhu.visibility=View.GONE
        }else{
            llTaohuaBeizhu.visibility=View.VISIBLE
            tvTaohuaBeizhu.text=bean.th_remark
        }


        // The adapter is attached before its list is assigned, as with the two lists above.
        mrvXFJN.layoutManager=LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false)
        var adapter = HunlianXingFuItemAdapter()
        mrvXFJN.adapter=adapter
        adapter.list = bean.qyData
    }
    /**
     * Builds one slice per tezheng item: the value is radio and the label is yuyi. The colour
     * comes from wuxing, and any value other than the five listed gets ColorTemplate's holo blue.
     * colors is filled in the same loop, so it stays index-aligned with entries.
     */
    private fun setupPieChart(bean: HunlianDetailBean) {
        val entries = ArrayList<PieEntry>()
        val colors = ArrayList<Int>()

        for (item in bean.tezheng) {
            entries.add(PieEntry(item.radio, item.yuyi))

            val color = when (item.wuxing) {
                "木" -> Color.parseColor("#008000") // 绿色
                "火" -> Color.parseColor("#FF0000") // 红色
                "土" -> Color.parseColor("#8B4513") // 土色
                "金" -> Color.parseColor("#FFA500") // 橘黄
                "水" -> Color.parseColor("#0000FF") // 蓝色
                else -> ColorTemplate.getHoloBlue()
            }

            colors.add(color)
        }

        // An empty label is used, and the legend is turned off further down.
        val dataSet = PieDataSet(entries, "")
        dataSet.colors = colors
        dataSet.valueTextColor = Color.BLACK
        dataSet.valueTextSize = 11f
        // Both the values and the labels are drawn outside the slices on leader lines; the extra
        // offsets set below make room for them.
        dataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE

        // 设置引导线颜色与扇形颜色相同
        dataSet.setUsingSliceColorAsValueLineColor(true)
        // 设置引导线的样式
        dataSet.valueLinePart1OffsetPercentage = 90f
        // 第一条线的长度
        dataSet.valueLinePart1Length = 0.3f
        // 第二条线的长度
        dataSet.valueLinePart2Length = 0.6f
        // 引导线的宽度
        dataSet.valueLineWidth = 1f
        // Setting this after setUsingSliceColorAsValueLineColor(true) does not change that choice,
        // which decides the line colour while it is on.
        dataSet.valueLineColor = Color.DKGRAY
        val data = PieData(dataSet)
        // The label is found by matching the value against the entries, so the first match wins.
        // With radios 30 and 30 and labels "A" and "B", both slices read "A: 30.0". If nothing
        // matches, only the number is shown.
        data.setValueFormatter(object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // 根据值返回自定义的显示文本
                val index = entries.indexOfFirst { it.value == value }
                if (index != -1 && index < bean.tezheng.size) {
                    val label = bean.tezheng[index].yuyi
                    // String.format uses the default locale, so some devices show a comma as the
                    // decimal separator.
                    val formattedValue = String.format("%.1f", value)
                    return "$label: $formattedValue"
                }
                val formattedValue = String.format("%.1f", value)
                return formattedValue
            }
        })
        pieChart.data = data
        // Slices show the raw radio values, not percentages the chart computes.
        pieChart.setUsePercentValues(false)


        pieChart.description.isEnabled = false
        // 设置额外的偏移量
        pieChart.setExtraOffsets(45f, 20f, 45f, 20f)
        pieChart.dragDecelerationFrictionCoef = 0.95f
        pieChart.setDrawHoleEnabled(false)

        pieChart.setEntryLabelColor(Color.BLACK)
        // Entry labels are turned off because the value formatter already puts the label into each
        // value text.
        pieChart.setDrawEntryLabels(false)
        pieChart.legend.isEnabled = false
        // Animates the slices in over 1000 ms; invalidate asks for a redraw with the new data.
        pieChart.animateY(1000, Easing.EaseInOutCubic)

        pieChart.invalidate()
    }

}
