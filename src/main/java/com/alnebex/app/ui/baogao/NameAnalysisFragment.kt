/*
 * Shows a name-analysis report and handles ordering and paying for it. onCreateV picks a request
 * from reportBean: the full report when it is marked bought and has a surname and a name,
 * otherwise the free sample. Results return through the observer registered in initObserver.
 * initView then fills the grids, texts and two lists from a NameJDBean and finishes with
 * initWebData, which draws the radar chart. reportBean must be set through setBaseData or
 * clickButton first, because getData and the order builders copy its plid, surname and name into
 * each request map; getPayMsg then turns the pay dialog's price and coupon into a payment request.
 */
package com.alnebex.app.ui.baogao

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.adapter.baogao.NameDanZiItemAdapter
import com.alnebex.app.adapter.baogao.NameFenxiItemAdapter
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.bean.baogao.Comprehensive
import com.alnebex.app.bean.baogao.DataXDanZi
import com.alnebex.app.bean.baogao.NameJDBean
import com.alnebex.app.bean.baogao.ReportName
import com.alnebex.app.dialog.ImageVipDialog
import com.alnebex.app.dialog.InputNameDialog
import com.alnebex.app.dialog.PayDialogBaogao
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.textEndColor
import com.alnebex.app.mvvm.vm.CommonViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.ui.baogao.zhu.LifeAnalyzingFragment
import com.alnebex.app.ui.baogao.zhu.NewFateHomeFragment2
import com.alnebex.app.util.DrawableUtils
import com.alnebex.app.util.MyTextUtils
import com.alnebex.app.view.MyTextView
import com.github.mikephil.charting.charts.RadarChart
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet
import java.math.BigDecimal

class NameAnalysisFragment :
    BaseVmFragment<PlateViewModel>() {
    /**
     * Set by setBaseData or clickButton. While it is null, onCreateV takes the free-sample path,
     * and string templates in the request builders render its missing fields as the text null.
     */
    internal var reportBean: ReportName? = null
    /**
     * Built on first use, so onDestroy's isShowing check creates it if the dialog was never
     * opened.
     */
    private val inputNameDialog by lazy { InputNameDialog(mActivity) }
    /**
     * Nullable only in its type; each caller reaches it through ?. and getPayMsg reads the price,
     * channel and coupon from it.
     */
    internal val paydialog: PayDialogBaogao?
            by lazy { PayDialogBaogao.getInstance(this.mActivity) }
    /**
     * Made directly rather than through createVm; in this class only getPayMsg uses it, for the
     * pay-message request.
     */
    private val commonViewModel = CommonViewModel()
    /**
     * Lazily built like the other dialogs; onDestroy dismisses it if it is still showing.
     */
    internal val imgVipDialog by lazy { ImageVipDialog(mActivity) }
    /**
     * The returned model becomes vm, the target of getData, getFreeData and the three order
     * builders.
     */
    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    /**
     * Example: is_buy "1" with a surname but an empty name still falls back to the free sample and
     * shows ivYlBg. Only is_buy "1" plus both names filled hides it and asks for the full report.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        // Runs before any request so the five panels start collapsed and their toggles are bound
        // before data can arrive.
        initListener()
        if (reportBean?.is_buy == "1") {
            if (reportBean?.surname.isNullOrEmpty() ||
                reportBean?.name.isNullOrEmpty()
            ) {
                getFreeData()
                // ivYlBg marks the sample view here; initView later sets it again from the
                // response's is_sample flag.
                requireView().findViewById<ImageView>(R.id.ivYlBg).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ImageView>(R.id.ivYlBg).visibility = View.GONE
                getData()
            }
        } else {
            getFreeData()
            requireView().findViewById<ImageView>(R.id.ivYlBg).visibility = View.VISIBLE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_name_analysis
    }

    /**
     * Left empty: loading starts from onCreateV instead.
     */
    override fun fetchData() {
    }

    override fun onShow(isShow: Boolean) {
    }

    /**
     * Five detail panels (Tian, Ren, Di, Wai, Zong) share one pattern: all start GONE, a header
     * button toggles one panel and a close button collapses it. Example: llTianCount GONE, tap
     * llRightButton1, ivZhankai1 gets icon09181050 and the panel opens. A second tap gives
     * icon09181051 and GONE.
     */
    private fun initListener() {
        requireView().findViewById<LinearLayout>(R.id.llTianCount).visibility =
            View.GONE
        requireView().findViewById<LinearLayout>(R.id.llRenCount).visibility =
            View.GONE
        requireView().findViewById<LinearLayout>(R.id.llDiCount).visibility =
            View.GONE
        requireView().findViewById<LinearLayout>(R.id.llWaiCount).visibility =
            View.GONE
        requireView().findViewById<LinearLayout>(R.id.llZongCount).visibility =
            View.GONE
        requireView().findViewById<LinearLayout>(R.id.llRightButton1).singleClickListener {
            // The icon is picked from the state before the flip, so it always matches the state
            // the panel is switching to.
            if (requireView().findViewById<LinearLayout>(R.id.llTianCount).visibility == View.GONE) {
                requireView().findViewById<ImageView>(R.id.ivZhankai1)
                    .setImageResource(R.mipmap.icon09181050)
            } else {
                requireView().findViewById<ImageView>(R.id.ivZhankai1)
                    .setImageResource(R.mipmap.icon09181051)
            }
            requireView().findViewById<LinearLayout>(R.id.llTianCount).visibility =
                if (requireView().findViewById<LinearLayout>(R.id.llTianCount).visibility == View.GONE) View.VISIBLE else View.GONE
        }
        // Forces the collapsed state whatever it was, so the icon is reset to the collapsed image
        // too.
        requireView().findViewById<LinearLayout>(R.id.llTianCountClose).singleClickListener {
            requireView().findViewById<LinearLayout>(R.id.llTianCount).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivZhankai1)
                .setImageResource(R.mipmap.icon09181051)
        }
        // Same toggle as the first panel, for llRenCount and ivZhankai2.
        requireView().findViewById<LinearLayout>(R.id.llRightButton2).singleClickListener {
            if (requireView().findViewById<LinearLayout>(R.id.llRenCount).visibility == View.GONE) {
                requireView().findViewById<ImageView>(R.id.ivZhankai2)
                    .setImageResource(R.mipmap.icon09181050)
            } else {
                requireView().findViewById<ImageView>(R.id.ivZhankai2)
                    .setImageResource(R.mipmap.icon09181051)
            }
            requireView().findViewById<LinearLayout>(R.id.llRenCount).visibility =
                if (requireView().findViewById<LinearLayout>(R.id.llRenCount).visibility == View.GONE) View.VISIBLE else View.GONE
        }
        requireView().findViewById<LinearLayout>(R.id.llRenCountClose).singleClickListener {
            requireView().findViewById<LinearLayout>(R.id.llRenCount).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivZhankai2)
                .setImageResource(R.mipmap.icon09181051)
        }
        // Same toggle, for llDiCount and ivZhankai3.
        requireView().findViewById<LinearLayout>(R.id.llRightButton3).singleClickListener {
            if (requireView().findViewById<LinearLayout>(R.id.llDiCount).visibility == View.GONE) {
                requireView().findViewById<ImageView>(R.id.ivZhankai3)
                    .setImageResource(R.mipmap.icon09181050)
            } else {
                requireView().findViewById<ImageView>(R.id.ivZhankai3)
                    .setImageResource(R.mipmap.icon09181051)
            }
            requireView().findViewById<LinearLayout>(R.id.llDiCount).visibility =
                if (requireView().findViewById<LinearLayout>(R.id.llDiCount).visibility == View.GONE) View.VISIBLE else View.GONE
        }
        requireView().findViewById<LinearLayout>(R.id.llDiCountClose).singleClickListener {
            requireView().findViewById<LinearLayout>(R.id.llDiCount).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivZhankai3)
                .setImageResource(R.mipmap.icon09181051)
        }
        // Same toggle, for llWaiCount and ivZhankai4.
        requireView().findViewById<LinearLayout>(R.id.llRightButton4).singleClickListener {
            if (requireView().findViewById<LinearLayout>(R.id.llWaiCount).visibility == View.GONE) {
                requireView().findViewById<ImageView>(R.id.ivZhankai4)
                    .setImageResource(R.mipmap.icon09181050)
            } else {
                requireView().findViewById<ImageView>(R.id.ivZhankai4)
                    .setImageResource(R.mipmap.icon09181051)
            }
            requireView().findViewById<LinearLayout>(R.id.llWaiCount).visibility =
                if (requireView().findViewById<LinearLayout>(R.id.llWaiCount).visibility == View.GONE) View.VISIBLE else View.GONE
        }
        requireView().findViewById<LinearLayout>(R.id.llWaiCountClose).singleClickListener {
            requireView().findViewById<LinearLayout>(R.id.llWaiCount).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivZhankai4)
                .setImageResource(R.mipmap.icon09181051)
        }

        // Same toggle, for llZongCount and ivZhankai5.
        requireView().findViewById<LinearLayout>(R.id.llRightButton5).singleClickListener {
            if (requireView().findViewById<LinearLayout>(R.id.llZongCount).visibility == View.GONE) {
                requireView().findViewById<ImageView>(R.id.ivZhankai5)
                    .setImageResource(R.mipmap.icon09181050)
            } else {
                requireView().findViewById<ImageView>(R.id.ivZhankai5)
                    .setImageResource(R.mipmap.icon09181051)
            }
            requireView().findViewById<LinearLayout>(R.id.llZongCount).visibility =
                if (requireView().findViewById<LinearLayout>(R.id.llZongCount).visibility == View.GONE) View.VISIBLE else View.GONE
        }
        requireView().findViewById<LinearLayout>(R.id.llZongCountClose).singleClickListener {
            requireView().findViewById<LinearLayout>(R.id.llZongCount).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivZhankai5)
                .setImageResource(R.mipmap.icon09181051)
        }
    }

    /**
     * The fragment is the lifecycle owner, so updates stop with it. If vm is null, no observer is
     * registered and no result is ever shown.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, NameAnalysisObserver<Any>(this))
    }

    /**
     * Fills every section from one response. A maintainer changing the bean must keep these
     * shapes: the wuxing list of 2 or 3 entries, and comprehensive with at least five entries,
     * since initWebData indexes 0 to 4. It also relies on gridDayWordData values of at least two
     * items and on consultData colors that Color.parseColor accepts.
     */
    fun initView(bean: NameJDBean) {
        // color and bgColor go straight to Color.parseColor, which throws IllegalArgumentException
        // on a string it cannot parse, so both must be forms like #RRGGBB.
        if (bean.consultData != null) {
            requireView().findViewById<TextView>(R.id.tvCallTeacher).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvCallTeacher).text =
                bean.consultData?.name + " >>"
            requireView().findViewById<TextView>(R.id.tvCallTeacher)
                .setTextColor(Color.parseColor(bean.consultData?.color))
            requireView().findViewById<TextView>(R.id.tvCallTeacher)
                .setBackgroundColor(Color.parseColor(bean.consultData?.bgColor))
            requireView().findViewById<TextView>(R.id.tvCallTeacher).setOnClickListener {
                mActivity.jump2NextPage(bean.consultData?.url)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tvCallTeacher).visibility = View.GONE
        }

        // A sample keeps the watermark. A real report hides it and relabels the parent's button,
        // and only the two parent types handled below are relabelled.
        if (bean.is_sample == "1") {
            requireView().findViewById<ImageView>(R.id.ivYlBg).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.ivYlBg).visibility = View.GONE
            when (parentFragment) {
                is NewFateHomeFragment2 -> {
                    (parentFragment as NewFateHomeFragment2).setButtonText("解锁其他姓名报告")
                }

                is LifeAnalyzingFragment -> {
                    (parentFragment as LifeAnalyzingFragment).setButtonText("解锁其他姓名报告")
                }
            }
        }

        val adapter = NameDanZiItemAdapter()
        requireView().findViewById<TextView>(R.id.tvName).text =
            bean.name_data.name
        // Any sex value other than 1 is shown with the second label.
        if (bean.name_data.sex == 1) {
            requireView().findViewById<TextView>(R.id.tvSex).text = "(男)"
        } else {
            requireView().findViewById<TextView>(R.id.tvSex).text = "(女)"
        }
        requireView().findViewById<TextView>(R.id.tvLeftFen).text =
            "${bean.score}"
        requireView().findViewById<TextView>(R.id.tvRightFen).text =
            "${bean.godScore}"
        // Each pillar gets a trailing space. Example: user_bz ["A","B"] gives "八字:A B " before
        // changeTextColor styles it.
        var ziStr = ""
        bean.name_data.user_bz.forEach { zi ->
            ziStr += "$zi "
        }
        ziStr = "八字:$ziStr"
        requireView().findViewById<TextView>(R.id.tvBaZi).text =
            MyTextUtils.changeTextColor(ziStr)
        var xiYongStr = ""
        // Unlike the pillars, these values are joined with no separator, e.g. ["X","Y"] gives
        // "喜用神:XY".
        bean.name_data.user_god.forEach { xiYong ->
            xiYongStr += xiYong
        }
        xiYongStr = "喜用神:$xiYongStr"
        requireView().findViewById<TextView>(R.id.tvXiYong).text =
            MyTextUtils.changeTextColor(xiYongStr)

        requireView().findViewById<RecyclerView>(R.id.rvNameList).layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvNameList).adapter = adapter
        adapter.setList(bean.name_data.wuxing.data)
        // Two entries fill the surname row and one given-name row and hide llMing2. Three entries
        // fill all three rows. Any other count hides all three rows, though the adapter above
        // still gets the whole list.
        if (bean.name_data.wuxing.data.size == 2) {
            requireView().findViewById<TextView>(R.id.tvXing).text =
                (bean.name_data.wuxing.data[0] as DataXDanZi?)
                    ?.name
            requireView().findViewById<TextView>(R.id.tvXingNum).text =
                (bean.name_data.wuxing.data[0] as DataXDanZi?)
                    ?.kx_bihua.toString()
            requireView().findViewById<TextView>(R.id.tvMing1).text =
                (bean.name_data.wuxing.data[1] as DataXDanZi?)
                    ?.name
            requireView().findViewById<TextView>(R.id.tvMing1Num).text =
                (bean.name_data.wuxing.data[1] as DataXDanZi?)
                    ?.kx_bihua.toString()
            requireView().findViewById<LinearLayout>(R.id.llMing2).visibility = View.GONE
        } else if (bean.name_data.wuxing.data.size == 3) {
            requireView().findViewById<TextView>(R.id.tvXing).text =
                (bean.name_data.wuxing.data[0] as DataXDanZi?)
                    ?.name
            requireView().findViewById<TextView>(R.id.tvXingNum).text =
                (bean.name_data.wuxing.data[0] as DataXDanZi?)
                    ?.kx_bihua.toString()
            requireView().findViewById<TextView>(R.id.tvMing1).text =
                (bean.name_data.wuxing.data[1] as DataXDanZi?)
                    ?.name
            requireView().findViewById<TextView>(R.id.tvMing1Num).text =
                (bean.name_data.wuxing.data[1] as DataXDanZi?)
                    ?.kx_bihua.toString()
            requireView().findViewById<TextView>(R.id.tvMing2).text =
                (bean.name_data.wuxing.data[2] as DataXDanZi?)
                    ?.name
            requireView().findViewById<TextView>(R.id.tvMing2Num).text =
                (bean.name_data.wuxing.data[2] as DataXDanZi?)
                    ?.kx_bihua.toString()
        } else {
            requireView().findViewById<LinearLayout>(R.id.llMing2).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llMing1).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llXing).visibility = View.GONE
        }
        // The outer grid shows its number alone here, while tvYY carries its yin-yang and element.
        requireView().findViewById<TextView>(R.id.tvOut).text = "${bean.gridData.out}"
        // Example: yin-yang Y and element E give "(YE)". highlightSearchKeywordUseColor then
        // paints E in the color getWuXingColor returns for that element.
        val yyString1 = "(" +
                "${bean.gridYinYangData.out}" +
                "${bean.gridElementData.out}" +
                ")"
        val colorRes1 = DrawableUtils().getWuXingColor(bean.gridElementData.out)
        val yyText1 = MyTextUtils.highlightSearchKeywordUseColor(
            yyString1, bean.gridElementData.out, colorRes1
        )
        requireView().findViewById<TextView>(R.id.tvYY).text =
            yyText1

        // The next four grids repeat the outer-grid pattern with a label, number and highlighted
        // element. Note that root fills tvRenGe.
        val yyString2 = "天格:${bean.gridData.day}(${bean.gridYinYangData.day}${bean.gridElementData.day})"
        val colorRes2 = DrawableUtils().getWuXingColor(bean.gridElementData.day)
        val yyText2 = MyTextUtils.highlightSearchKeywordUseColor(
            yyString2, bean.gridElementData.day, colorRes2
        )
        requireView().findViewById<TextView>(R.id.tvTianGe).text =
            yyText2

        val yyString3 =
            "地格:${bean.gridData.land}(${bean.gridYinYangData.land}${bean.gridElementData.land})"
        val colorRes3 = DrawableUtils().getWuXingColor(bean.gridElementData.land)
        val yyText3 = MyTextUtils.highlightSearchKeywordUseColor(
            yyString3, bean.gridElementData.land, colorRes3
        )
        requireView().findViewById<TextView>(R.id.tvDiGe).text =
            yyText3

        val yyString4 =
            "世格:${bean.gridData.root}(${bean.gridYinYangData.root}${bean.gridElementData.root})"
        val colorRes4 = DrawableUtils().getWuXingColor(bean.gridElementData.root)
        val yyText4 = MyTextUtils.highlightSearchKeywordUseColor(
            yyString4, bean.gridElementData.root, colorRes4
        )
        requireView().findViewById<TextView>(R.id.tvRenGe).text =
            yyText4

        val yyString5 =
            "总格:${bean.gridData.total}(${bean.gridYinYangData.total}${bean.gridElementData.total})"
        val colorRes5 = DrawableUtils().getWuXingColor(bean.gridElementData.total)
        val yyText5 = MyTextUtils.highlightSearchKeywordUseColor(
            yyString5, bean.gridElementData.total, colorRes5
        )
        requireView().findViewById<TextView>(R.id.tvZongGe).text =
            yyText5


        // Five number blocks follow, in the order day, root, land, out and total. Each shows the
        // number, an element line passed to MyTextView.textEndColor, and a word:description line.
        requireView().findViewById<TextView>(R.id.tvTiangeShuli1).text =
            "天格数理:${bean.gridData.day}"
        requireView().findViewById<MyTextView>(R.id.tvShuliWuxing1).textEndColor(
            "数理五行:${bean.gridDayWordData.day}"
        )
        requireView().findViewById<TextView>(R.id.tvGejuJiexi1).text =
            "${bean.gridDayWordData.day}:${bean.gridDayWordDesData.day}"
        requireView().findViewById<TextView>(R.id.tvTiangeShuli2).text =
            "人格数理:${bean.gridData.root}"
        requireView().findViewById<MyTextView>(R.id.tvShuliWuxing2).textEndColor(
            "数理五行:${bean.gridDayWordData.root}"
        )
        requireView().findViewById<TextView>(R.id.tvGejuJiexi2).text =
            "${bean.gridDayWordData.root}:${bean.gridDayWordDesData.root}"
        requireView().findViewById<TextView>(R.id.tvTiangeShuli3).text =
            "地格数理:${bean.gridData.land}"
        requireView().findViewById<MyTextView>(R.id.tvShuliWuxing3).textEndColor(
            "数理五行:${bean.gridDayWordData.land}"
        )
        requireView().findViewById<TextView>(R.id.tvGejuJiexi3).text =
            "${bean.gridDayWordData.land}:${bean.gridDayWordDesData.land}"
        requireView().findViewById<TextView>(R.id.tvTiangeShuli4).text =
            "外格数理:${bean.gridData.out}"
        requireView().findViewById<MyTextView>(R.id.tvShuliWuxing4).textEndColor(
            "数理五行:${bean.gridDayWordData.out}"
        )
        requireView().findViewById<TextView>(R.id.tvGejuJiexi4).text =
            "${bean.gridDayWordData.out}:${bean.gridDayWordDesData.out}"
        requireView().findViewById<TextView>(R.id.tvTiangeShuli5).text =
            "总格数理:${bean.gridData.total}"
        requireView().findViewById<MyTextView>(R.id.tvShuliWuxing5).textEndColor(
            "数理五行:${bean.gridDayWordData.total}"
        )
        requireView().findViewById<TextView>(R.id.tvGejuJiexi5).text =
            "${bean.gridDayWordData.total}:${bean.gridDayWordDesData.total}"
        // Each block is an HTML string with bold labels split by br tags. Html.fromHtml turns it
        // into styled text, and the bean values are inserted as they are.
        val huashengProStr1 = "『<b>天格</b>』:${bean.gridDivinationData.day.reach}<br>" +
                "『<b>吉凶</b>』:${bean.gridDivinationData.day.element}<br>" +
                "『<b>概念</b>』:${bean.gridDivinationData.day.concept}<br>" +
                "『<b>事体</b>』:${bean.gridDivinationData.day.matter}<br>" +
                "『<b>基业</b>』:${bean.gridDivinationData.day.base}<br>" +
                "『<b>家庭</b>』:${bean.gridDivinationData.day.family}<br>" +
                "『<b>健康</b>』:${bean.gridDivinationData.day.health}<br>" +
                "『<b>释义</b>』:${bean.gridDivinationData.day.explain}<br>" +
                "『<b>数理飞宫</b>』:${bean.gridDivinationData.day.fly_palace}<br>" +
                "『<b>数理卦筮</b>』:${bean.gridDivinationData.day.divination}"
        requireView().findViewById<TextView>(R.id.tvWeidu1).text =
            Html.fromHtml(huashengProStr1)
        val huashengProStr2 = "『<b>人格</b>』:${bean.gridDivinationData.root.reach}<br>" +
                "『<b>吉凶</b>』:${bean.gridDivinationData.root.element}<br>" +
                "『<b>概念</b>』:${bean.gridDivinationData.root.concept}<br>" +
                "『<b>事体</b>』:${bean.gridDivinationData.root.matter}<br>" +
                "『<b>基业</b>』:${bean.gridDivinationData.root.base}<br>" +
                "『<b>家庭</b>』:${bean.gridDivinationData.root.family}<br>" +
                "『<b>健康</b>』:${bean.gridDivinationData.root.health}<br>" +
                "『<b>释义</b>』:${bean.gridDivinationData.root.explain}<br>" +
                "『<b>数理飞宫</b>』:${bean.gridDivinationData.root.fly_palace}<br>" +
                "『<b>数理卦筮</b>』:${bean.gridDivinationData.root.divination}"
        requireView().findViewById<TextView>(R.id.tvWeidu2).text =
            Html.fromHtml(huashengProStr2)
        val huashengProStr3 = "『<b>地格</b>』:${bean.gridDivinationData.land.reach}<br>" +
                "『<b>吉凶</b>』:${bean.gridDivinationData.land.element}<br>" +
                "『<b>概念</b>』:${bean.gridDivinationData.land.concept}<br>" +
                "『<b>事体</b>』:${bean.gridDivinationData.land.matter}<br>" +
                "『<b>基业</b>』:${bean.gridDivinationData.land.base}<br>" +
                "『<b>家庭</b>』:${bean.gridDivinationData.land.family}<br>" +
                "『<b>健康</b>』:${bean.gridDivinationData.land.health}<br>" +
                "『<b>释义</b>』:${bean.gridDivinationData.land.explain}<br>" +
                "『<b>数理飞宫</b>』:${bean.gridDivinationData.land.fly_palace}<br>" +
                "『<b>数理卦筮</b>』:${bean.gridDivinationData.land.divination}"
        requireView().findViewById<TextView>(R.id.tvWeidu3).text =
            Html.fromHtml(huashengProStr3)
        val huashengProStr4 = "『<b>外格</b>』:${bean.gridDivinationData.out.reach}<br>" +
                "『<b>吉凶</b>』:${bean.gridDivinationData.out.element}<br>" +
                "『<b>概念</b>』:${bean.gridDivinationData.out.concept}<br>" +
                "『<b>事体</b>』:${bean.gridDivinationData.out.matter}<br>" +
                "『<b>基业</b>』:${bean.gridDivinationData.out.base}<br>" +
                "『<b>家庭</b>』:${bean.gridDivinationData.out.family}<br>" +
                "『<b>健康</b>』:${bean.gridDivinationData.out.health}<br>" +
                "『<b>释义</b>』:${bean.gridDivinationData.out.explain}<br>" +
                "『<b>数理飞宫</b>』:${bean.gridDivinationData.out.fly_palace}<br>" +
                "『<b>数理卦筮</b>』:${bean.gridDivinationData.out.divination}"
        requireView().findViewById<TextView>(R.id.tvWeidu4).text =
            Html.fromHtml(huashengProStr4)
        val huashengProStr5 = "『<b>总格</b>』:${bean.gridDivinationData.total.reach}<br>" +
                "『<b>吉凶</b>』:${bean.gridDivinationData.total.element}<br>" +
                "『<b>概念</b>』:${bean.gridDivinationData.total.concept}<br>" +
                "『<b>事体</b>』:${bean.gridDivinationData.total.matter}<br>" +
                "『<b>基业</b>』:${bean.gridDivinationData.total.base}<br>" +
                "『<b>家庭</b>』:${bean.gridDivinationData.total.family}<br>" +
                "『<b>健康</b>』:${bean.gridDivinationData.total.health}<br>" +
                "『<b>释义</b>』:${bean.gridDivinationData.total.explain}<br>" +
                "『<b>数理飞宫</b>』:${bean.gridDivinationData.total.fly_palace}<br>" +
                "『<b>数理卦筮</b>』:${bean.gridDivinationData.total.divination}"
        requireView().findViewById<TextView>(R.id.tvWeidu5).text =
            Html.fromHtml(huashengProStr5)

        // Titles must be assigned before setList so the adapter binds rows that already carry
        // them.
        val adapter2 = NameFenxiItemAdapter()
        requireView().findViewById<RecyclerView>(R.id.mrcvZh).layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.mrcvZh).adapter = adapter2
        // Inside this loop, bean is the list element and shadows the NameJDBean parameter. Null
        // elements are skipped by ?., and entries past index 4 get no titles.
        bean.comprehensive.forEachIndexed { index, bean ->
            when (index) {
                0 -> {
                    bean?.title1 = "原生环境"
                    bean?.title2 = "评分：参考天格与人格"
                    bean?.title3 = "天格五行:"
                }

                1 -> {
                    bean?.title1 = "亲属关系"
                    bean?.title2 = "评分：参考外格与人格"
                    bean?.title3 = "外格五行:"
                }

                2 -> {
                    bean?.title1 = "社会关系"
                    bean?.title2 = "评分：参考天格与人格"
                    bean?.title3 = "外格五行:"
                }

                3 -> {
                    bean?.title1 = "机遇成就"
                    bean?.title2 = "评分：参考总格与人格"
                    bean?.title3 = "总格五行:"
                }

                4 -> {
                    bean?.title1 = "生活情感"
                    bean?.title2 = "评分：参考总格与地格"
                    bean?.title3 = "总格五行:"
                }

            }
        }
        // The same list objects, now titled, are handed to the second adapter.
        adapter2.setList(bean.comprehensive)
        requireView().findViewById<TextView>(R.id.tvTitle2).text =
            bean.sanCaiData.baseScore
        // Only the first two items of each value are shown, so a value shorter than two throws an
        // index exception.
        requireView().findViewById<TextView>(R.id.tvTitle4).text =
            "天格五行:" + bean.gridDayWordData.day[0] + "" + bean.gridDayWordData.day[1]
        requireView().findViewById<TextView>(R.id.tvTitle6).text =
            "人格五行:" + bean.gridDayWordData.root[0] + "" + bean.gridDayWordData.root[1]
        requireView().findViewById<TextView>(R.id.tvTitle5).text =
            "地格关系:" + bean.gridDayWordData.land[0] + "" + bean.gridDayWordData.land[1]
        // Example: element_str "ABC" and luck_word "X" give "三格关系: ABC【X】", so the last three
        // characters are exactly 【X】.
        val content: String = "三格关系: " + bean.sanCaiData.element_str + "【" +
                bean.sanCaiData.luck_word + "】"
        // The last three characters (the luck word in brackets) are shown highlighted
        val substring = content?.substring(0, content.length - 3)
        val str = content?.substring(content.length - 3)
        // The head is drawn in #333333 and the three-character tail in #FF4238.
        val colorFulString = "<font color='#333333'>$substring</font><font color='#FF4238'>$str</font>"
        requireView().findViewById<TextView>(R.id.tvTitle7).text =
            Html.fromHtml(colorFulString)
        requireView().findViewById<TextView>(R.id.tvCount).text =
            bean.sanCaiData.explain
        // Called last because the chart reads the same bean and comprehensive scores shown above.
        initWebData(bean)
    }

    /**
     * Draws a six-axis radar: five comprehensive scores and the sanCai score. Axis labels and
     * entries are built in the same order, because IndexAxisValueFormatter labels axis i with
     * mFitnessCats[i].
     */
    fun initWebData(bean: NameJDBean) {
        // Touch is turned off so the chart is display only.
        requireView().findViewById<RadarChart>(R.id.chart).webColorInner =
            Color.BLACK
        requireView().findViewById<RadarChart>(R.id.chart).webColor =
            Color.BLACK
        requireView().findViewById<RadarChart>(R.id.chart).webAlpha =
            50
        requireView().findViewById<RadarChart>(R.id.chart).isTouchEnabled =
            false

        val xAxis = requireView().findViewById<RadarChart>(R.id.chart).xAxis
        xAxis.setLabelCount(4, true)
        xAxis.axisMaximum = 4f
        xAxis.axisMinimum = 0f
        xAxis.textSize = 13f
        xAxis.textColor = ContextCompat.getColor(requireContext(), R.color.black333)
        val yAxis = requireView().findViewById<RadarChart>(R.id.chart).yAxis
        // The y axis starts at 0 with labels hidden, so only the web shows the scale.
        yAxis.setLabelCount(6, true)
        yAxis.setDrawLabels(false)
        yAxis.axisMinimum = 0f
        yAxis.setDrawTopYLabelEntry(false)
        yAxis.textSize = 15f
        yAxis.textColor = Color.RED
        requireView().findViewById<RadarChart>(R.id.chart).setDrawWeb(true)
        requireView().findViewById<RadarChart>(R.id.chart).description.isEnabled =
            false
        requireView().findViewById<RadarChart>(R.id.chart).legend.isEnabled =
            false

        // Example: comprehensive[0].baseScore 80 gives the label "原生环境 80" and, below, an entry of
        // 80f on the same axis.
        val mFitnessCats = mutableListOf<String>(
            "原生环境 ${(bean.comprehensive[0] as Comprehensive?)?.baseScore}",
            "亲属关系 ${(bean.comprehensive[1] as Comprehensive?)?.baseScore}",
            "社会关系 ${(bean.comprehensive[2] as Comprehensive?)?.baseScore}",
            "机遇成就 ${(bean.comprehensive[3] as Comprehensive?)?.baseScore}",
            "生活情感 ${(bean.comprehensive[4] as Comprehensive?)?.baseScore}",
            "三才配置 ${bean.sanCaiData.baseScore}"
        )

        // Each score must be present: the !! throws NullPointerException on a missing baseScore,
        // and a list shorter than five throws on the index.
        val entities: MutableList<RadarEntry> = ArrayList()
        entities.add(
            RadarEntry(
                (bean.comprehensive[0] as Comprehensive?)?.baseScore?.toFloat()!!
            )
        )
        entities.add(
            RadarEntry(
                (bean.comprehensive[1] as Comprehensive?)?.baseScore?.toFloat()!!
            )
        )
        entities.add(
            RadarEntry(
                (bean.comprehensive[2] as Comprehensive?)?.baseScore?.toFloat()!!
            )
        )
        entities.add(
            RadarEntry(
                (bean.comprehensive[3] as Comprehensive?)?.baseScore?.toFloat()!!
            )
        )
        entities.add(
            RadarEntry(
                (bean.comprehensive[4] as Comprehensive?)?.baseScore?.toFloat()!!
            )
        )
        entities.add(
            RadarEntry(
                bean.sanCaiData.baseScore?.toFloat()!!
            )
        )
        xAxis.valueFormatter = IndexAxisValueFormatter(mFitnessCats)
        val set1 = RadarDataSet(entities, "")
        set1.setDrawValues(false)
        set1.formLineWidth = 1f
        // Outline and fill share one color, and fillAlpha 40 of 255 keeps the fill faint so the
        // web stays visible.
        set1.color = Color.parseColor("#FFFB9D8C")
        set1.fillColor = Color.parseColor("#FFFB9D8C")
        set1.fillAlpha = 40
        set1.setDrawFilled(true)
        val sets: ArrayList<IRadarDataSet> = ArrayList()
        sets.add(set1)
        // The let only wraps the list; it is the same as RadarData(sets).
        val data = sets.let { RadarData(it) }
        requireView().findViewById<RadarChart>(R.id.chart).data = data
        // Forces a redraw with the newly set data.
        requireView().findViewById<RadarChart>(R.id.chart).invalidate()
    }

    /**
     * Must come before onCreateV, since that is where is_buy and the names are read to choose the
     * request.
     */
    fun setBaseData(bean: ReportName) {
        reportBean = bean
    }

    /**
     * Builds the payment request from the pay dialog. Example: a price of 19.9 becomes BigDecimal
     * 19.9 times 100, sent as "1990.0". BigDecimal avoids binary floating-point rounding. A null
     * dialog gives amount "0" and an empty channel.
     */
    internal fun getPayMsg(orderId: String) {
        // Any exception in building the request, such as a price string BigDecimal cannot parse,
        // is caught, so no payment request is sent and a payment failure message is shown.
        try {
            val map = HashMap<String, String>()
            map["order_no"] = orderId
            val bigD = BigDecimal(
                paydialog?.let { it.getFormerPayPrice().toString() } ?: "0"
            )
            val bigD100 = BigDecimal.valueOf(100)
            map["amount"] = bigD.multiply(bigD100).toString()
            map["channel"] = paydialog?.getChannel() ?: ""
            // sbmid is sent only when a coupon is chosen.
            if (paydialog?.getChooseCoupon() != null) {
                map["sbmid"] = "${paydialog?.getChooseCoupon()?.sbmid}"
            }

            // The callback has its own try because the outer one covers only the code run before
            // getPayMsgMVC returns. A null result makes !! throw there, which shows the failure
            // message and calls setCanClick.
            commonViewModel.getPayMsgMVC(map) {
                try {
                    paydialog?.pay(it!!)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                    paydialog?.setCanClick()
                }
            }

        } catch (e: Exception) {
            showShortMsg("支付失败")
        }
    }

    /**
     * Replaces reportBean with the given report and waits for the dialog callback. That callback
     * closes the dialog, stores the entered surname and name, and requests the full report through
     * getData.
     */
    fun clickButton(report:ReportName) {
        reportBean = report
        inputNameDialog.show()
        inputNameDialog.setPayCallback { xing, ming ->
            inputNameDialog.dismiss()
            reportBean?.name = ming
            reportBean?.surname = xing
            getData()
        }
    }

    /**
     * Dismisses any dialog still showing so no window outlives the fragment. Because the dialogs
     * are lazy, these checks build any dialog not yet created.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (paydialog != null && paydialog!!.isShowing) {
            paydialog!!.dismiss()
        }
        if (inputNameDialog.isShowing) {
            inputNameDialog.dismiss()
        }
        if (imgVipDialog.isShowing) {
            imgVipDialog.dismiss()
        }
    }

    /**
     * plid is sent only when non-empty, but surname and name always are. The response comes back
     * through the liveData observer, not as a return value.
     */
    private fun getData() {
        val map = HashMap<String, String>()
        if (!reportBean?.plid.isNullOrEmpty()) {
            map["plid"] = "${reportBean?.plid}"
        }
        map["surname"] = "${reportBean?.surname}"
        map["name"] = "${reportBean?.name}"
        map["type"] = "XM"
        vm?.getReportOrderDetailName(map)
    }

    /**
     * Sends only the report type, so the result does not depend on reportBean.
     */
    private fun getFreeData() {
        val map = HashMap<String, String>()
        map["type"] = "XM"
        vm?.getReportOrderDetailNameFree(map)
    }

    /**
     * Unlike getData, plid is always put in the map. The three order builders differ only in the
     * view-model call and the type.
     */
    internal fun createOrder() {
        val map = HashMap<String, String>()
        map["plid"] = "${reportBean?.plid}"
        map["surname"] = "${reportBean?.surname}"
        map["name"] = "${reportBean?.name}"
        map["type"] = "XM"
        vm?.createBaogaoOrder(map)
    }

    internal fun createFreeOrder() {
        val map = HashMap<String, String>()
        map["plid"] = "${reportBean?.plid}"
        map["surname"] = "${reportBean?.surname}"
        map["name"] = "${reportBean?.name}"
        map["type"] = "XM"
        vm?.createBaogaoFreeOrder(map)
    }

    /**
     * Same request as createOrder with type "AL" instead of "XM".
     */
    internal fun createOrderAll() {
        val map = HashMap<String, String>()
        map["plid"] = "${reportBean?.plid}"
        map["surname"] = "${reportBean?.surname}"
        map["name"] = "${reportBean?.name}"
        map["type"] = "AL"
        vm?.createBaogaoOrder(map)
    }

    /**
     * The dialog is closed and the parent reloaded only in the message's completion callback. A
     * parent of any other type is not refreshed.
     */
    fun paySuccessBalance() {
        showShortMsg("支付成功", mActivity) {
            paydialog?.dismiss()
            when (parentFragment) {
                is NewFateHomeFragment2 -> {
                    (parentFragment as NewFateHomeFragment2).getData()
                }

                is LifeAnalyzingFragment -> {
                    (parentFragment as LifeAnalyzingFragment).refreshData()
                }
            }
        }
    }
}
