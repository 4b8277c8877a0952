/*
 * Shows a comparison screen for a pair of people inside a parent fragment. The first person's
 * chart is requested when the view is created, a second person can be added or removed, and a
 * detail report for the pair is fetched and shown in a RecyclerView driven by an Epoxy controller.
 * setBaseData fills mPlatePostBean1, and also mPlatePostBean2 for a bought report with both
 * charts; it must run before onCreateV, because getData reads that data. Requests go through
 * PlateViewModel or a CommonViewModel, and PlateViewModel results return through vm.liveData to
 * MarriageCompatibilityObserver, which is handed this fragment. The order and payment methods put
 * the same pair of person fields into request maps and differ only in the type value and the
 * view-model call.
 */
package com.alnebex.app.ui.baogao

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseApp
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.bean.baogao.ReportName
import com.alnebex.app.dialog.ImageVipDialog
import com.alnebex.app.dialog.PayDialogBaogao
import com.alnebex.app.dialog.pp.PPInputAndChooseHistoryNewDialog
import com.alnebex.app.entity.DaYanItemBeans
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.entity.HPAnalyseBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.SaveSettingItemBean
import com.alnebex.app.entity.SaveSettingItemPostBean
import com.alnebex.app.epoxy.controller.HPAnalyseDetailController
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.g_EC_SET
import com.alnebex.app.ext.g_HPBAOGAO_BUY
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.firstChar
import com.alnebex.app.ext.secondChar
import com.alnebex.app.ext.transToImgRes
import com.alnebex.app.ext.colorConfig
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.textAndColor
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.visible
import com.alnebex.app.ext.gone
import com.alnebex.app.mvvm.vm.CommonViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.ui.baogao.zhu.LifeAnalyzingFragment
import com.alnebex.app.ui.baogao.zhu.NewFateHomeFragment2
import com.alnebex.app.view.MyTextView
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.fragment_marriage_compatibility_analysis.*
import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap
import java.net.URLEncoder

/**
 * View references such as recycler_view_hehp, mLlDy and yLlDy come from the synthetic layout
 * import. They are valid only while the fragment's view exists, so every method that touches them
 * must run after onCreateV.
 */
class MarriageCompatibilityAnalysisFragment : BaseVmFragment<PlateViewModel>() {
    /**
     * First person's request data. Only setBaseData builds it: from the report's pan1 when the
     * report is bought and has both charts, otherwise from the report's own name, sex and
     * birthday. getFirstPlate and every order builder read it.
     */
    private var mPlatePostBean1: PlatePostBean? = null
    /**
     * Second person; null means no partner has been chosen yet. clickButton refuses to fetch the
     * detail while it is null, and the close button sets it back to null. It is public, so code
     * outside this class can assign it.
     */
    var mPlatePostBean2: PlatePostBean? = null

    /**
     * Report being shown. setBaseData sets it and clickButton replaces it. Its plid goes into
     * every request, and its banner decides whether ivBanner is shown.
     */
    internal var reportBean: ReportName? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_marriage_compatibility_analysis
    }


    /**
     * Dialog for entering or choosing the second person. It is created on first use, in the
     * llAddSecond click handler.
     */
    internal val ppInputAndChooseHistoryDialog by lazy { PPInputAndChooseHistoryNewDialog(mActivity) }
    override fun createVm(): PlateViewModel = PlateViewModel()

    /**
     * Payment dialog. getPayMsg reads the price, channel and coupon from it, and paySuccessBalance
     * dismisses it.
     */
    internal val paydialog by lazy { PayDialogBaogao.getInstance(mActivity) }
    private val controller by lazy { HPAnalyseDetailController() }

    /**
     * Built directly rather than through createVm. In this class only getPayMsg uses it, and its
     * result comes back through a callback instead of liveData.
     */
    private val commonViewModel = CommonViewModel()


    /**
     * Does nothing here. Loading starts from onCreateV through getData instead.
     */
    override fun onShow(show: Boolean) {

    }

    /**
     * Also empty, so the base class's fetchData hook starts no request for this fragment.
     */
    override fun fetchData() {

    }

    /**
     * Dismisses the pay dialog and the VIP dialog if either is still showing when the fragment is
     * destroyed, so no dialog bound to mActivity stays on screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (paydialog != null && paydialog!!.isShowing()) {
            paydialog!!.dismiss();
        }
        if (imgVipDialog != null && imgVipDialog!!.isShowing()) {
            imgVipDialog!!.dismiss();
        }
    }


    /**
     * Sets up the list and the click handlers, then starts loading the first chart. The list stays
     * hidden until initView receives a detail result.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
// 创建线形布局
        recycler_view_hehp.layoutManager = LinearLayoutManager(
            mActivity, RecyclerView.VERTICAL, false
        )
//        set controller and view
        recycler_view_hehp.setControllerAndBuildModels(controller)

        recycler_view_hehp.setVisibility(View.GONE);
        // getData reads mPlatePostBean1, so setBaseData must already have run by the time the view
        // is created.
        getData();
        llAddSecond.singleClickListener {
// 新增合盘人
            ppInputAndChooseHistoryDialog.show();
            // The picked person becomes the second chart (PaiPanClickListener sets the callback).
            PaiPanClickListener(this).invoke(it)
        }
        // Removes a chosen second person. The partner data, the second chart and any shown detail
        // are cleared, and the add button returns so that a new person can be picked.
        yIvClose.singleClickListener {
//逆操作
            mPlatePostBean2 = null;
            // These visibility changes reverse what setSecondData did to llAddSecond and
            // cltDangAn1.
            llAddSecond.visible();
            cltDangAn1.gone();
            recycler_view_hehp.setVisibility(View.GONE);

            // Only these two parent types are scrolled. Under any other parent, closing just
            // resets the views.
            if (parentFragment is NewFateHomeFragment2) {
                (parentFragment as NewFateHomeFragment2).slideParent()
            } else if (parentFragment is LifeAnalyzingFragment) {
                (parentFragment as LifeAnalyzingFragment).slideParent(2000)
            }
        }

    }

    /**
     * Builds mPlatePostBean1 anew on every call, so earlier first-person data is dropped.
     * mPlatePostBean2 is replaced only when the bought branch runs; otherwise it keeps its current
     * value.
     */
    fun setBaseData(bean: ReportName) {
        this.reportBean = bean
        mPlatePostBean1 = PlatePostBean()
        mPlatePostBean1?.plid = bean.plid.toString()
        // 已购买且两人数据齐全时填入两个人的排盘数据，否则只填第一个人的排盘数据
        if (this.reportBean?.is_buy == "1" && this.reportBean?.pan1 != null && this.reportBean?.pan2 != null) {
            mPlatePostBean2 = PlatePostBean()
            mPlatePostBean1?.name = this.reportBean?.pan1?.name.toString()
            // pan sex goes through toString().toInt(), so it must hold a number. A null sex
            // becomes the text "null", and toInt throws NumberFormatException.
            mPlatePostBean1?.usex = this.reportBean?.pan1?.sex.toString().toInt()
            mPlatePostBean1?.gl_birthday = this.reportBean?.pan1?.birthtime.toString()
            mPlatePostBean2?.name = this.reportBean?.pan2?.name.toString()
            mPlatePostBean2?.usex = this.reportBean?.pan2?.sex.toString().toInt()
            mPlatePostBean2?.gl_birthday = this.reportBean?.pan2?.birthtime.toString()
        } else {
            mPlatePostBean1?.name = this.reportBean?.namePhoneUse.toString()
            // Here a sex of "1" maps to usex 1, and any other value, null included, maps to 0. For
            // example, sex "2" gives 0.
            mPlatePostBean1?.usex = if (this.reportBean?.sex == "1") 1 else 0
            mPlatePostBean1?.gl_birthday = this.reportBean?.birthday.toString()
        }
    }


    /**
     * Starts the first chart request, then shows ivBanner only when the report's banner is
     * non-empty. A null reportBean also counts as empty and hides the banner.
     */
    private fun getData() {
        getFirstPlate()
        if (reportBean?.banner.isNullOrEmpty()) {
            ivBanner.visibility = View.GONE
        } else {
            ivBanner.visibility = View.VISIBLE
            ivBanner.loadNormal(reportBean?.banner)
        }

    }

    /**
     * 获取合盘详情
     */
    fun getDetial() {
        // Sends both people and the report's plid with type "HP" to getReportOrderDetailHP.
        // toString turns null fields into the text "null", so a missing field is sent as that text
        // rather than failing. clickButton checks mPlatePostBean2 before calling this.
        val params = HashMap<String, String>()
        params["plid"] = reportBean?.plid.toString()
        params["name1"] = mPlatePostBean1?.name.toString()
        params["sex1"] = mPlatePostBean1?.usex.toString()
        params["name2"] = mPlatePostBean2?.name.toString()
        params["sex2"] = mPlatePostBean2?.usex.toString()
        params["birthtime1"] = mPlatePostBean1?.gl_birthday.toString()
        params["birthtime2"] = mPlatePostBean2?.gl_birthday.toString()
        params["type"] = "HP"
        // The detail comes back through vm.liveData to the observer registered in initObserver.
        vm?.getReportOrderDetailHP(params)
    }

    override fun initObserver() {
        super.initObserver()
        // Every PlateViewModel request started in this class reports through this liveData. The
        // observer receives this fragment and is tied to the fragment's lifecycle.
        vm?.liveData?.observe(this, MarriageCompatibilityObserver<Any>(this))
    }

    /**
     * 创建合盘订单
     */
    fun createOrderAll() {
        // Same fields as createOrder and createFreeOrder, but with type "AL". The result returns
        // through vm.liveData like the other requests.
        val params = HashMap<String, String>()
        params["plid"] = this.reportBean?.plid.toString()
        params["name1"] = mPlatePostBean1?.name.toString()
        params["sex1"] = mPlatePostBean1?.usex.toString()
        params["name2"] = mPlatePostBean2?.name.toString()
        params["sex2"] = mPlatePostBean2?.usex.toString()
        params["birthtime1"] = mPlatePostBean1?.gl_birthday.toString()
        params["birthtime2"] = mPlatePostBean2?.gl_birthday.toString()
        params["type"] = "AL"
        vm?.createBaogaoOrder(params)
    }

    /**
     * 显示第二个人的八字盘面
     */
    fun setSecondData(bean: EightCharPlateBean) {
        // Hides the add button and shows the second chart block. The rest of the method fills the
        // views prefixed with y, mirroring setBasePan, which fills the m-prefixed views.
        llAddSecond.visibility = View.GONE
        cltDangAn1.visibility = View.VISIBLE
        // The title is the name, then 男 for sex "1" or 女 otherwise in full-width brackets, then
        // 公历： and glstr. For example, name A with sex "1" and glstr X gives A（男）公历：X.
        yTvTitle.text =
            bean.name + "（" + (if (TextUtils.equals("1", bean.sex)) "男" else "女") + "）公历：" + bean.glstr
        // Each of ygz, mgz, dgz and hgz is split with firstChar and secondChar into a Gg view and
        // a Dz view, filling columns 1 to 4 in that order. Each piece passes through textAndColor.
        yTvGg1.textAndColor(bean.ygz.firstChar())
        yTvDz1.textAndColor(bean.ygz.secondChar())
        yTvGg2.textAndColor(bean.mgz.firstChar())
        yTvDz2.textAndColor(bean.mgz.secondChar())


        yTvGg3.textAndColor(bean.dgz.firstChar())
        yTvDz3.textAndColor(bean.dgz.secondChar())


        yTvGg4.textAndColor(bean.hgz.firstChar())
        yTvDz4.textAndColor(bean.hgz.secondChar())
        // When shishen is non-null it needs at least three entries. Entries 0 and 1 go to the
        // first two columns and entry 2 to the fourth, while the third column shows 元 with the sex
        // character. List.get throws on a shorter list.
        yTvTgLeft1.text = bean.shishen?.get(0)
        yTvTgLeft2.text = bean.shishen?.get(1)
        yTvTgLeft3.text = "元" + (if (TextUtils.equals("1", bean.sex)) "男" else "女")
        // Blue for sex "1" and red otherwise, matching the 男/女 choice above.
        yTvTgLeft3.setTextColor(
            Color.parseColor(
                if (TextUtils.equals(
                        "1",
                        bean.sex
                    )
                ) "#0000FF" else "#FF0000"
            )
        )
        yTvTgLeft4.text = bean.shishen?.get(2)
//    两两箭头
        if (null != bean.wxliutong && bean.wxliutong!!.isNotEmpty()) {

            // wxliutong is read as three rows: row 0 for three top arrows, row 1 for four center
            // arrows, and row 2 for three bottom arrows. Once the outer list is non-empty, all
            // three rows are indexed, so it must hold at least three. The rows themselves must
            // hold 3, 4 and 3 entries.
            if (bean.wxliutong!![0] != null && bean.wxliutong!![0]!!.isNotEmpty()) {

                //    两两箭头
                val firstArr = bean.wxliutong!![0]
                // An empty entry hides its arrow with inVisible, so its space stays reserved. A
                // non-empty entry is mapped to a drawable by transToImgRes. Arrows of a null or
                // empty row are left as they were before this call.
                if (TextUtils.isEmpty(firstArr!![0])) {
                    yIvTopArrow1.inVisible()
                } else {
                    yIvTopArrow1.visible()
                    yIvTopArrow1.setImageResource(firstArr[0]!!.transToImgRes())

                }
                if (TextUtils.isEmpty(firstArr[1])) {
                    yIvTopArrow2.inVisible()
                } else {
                    yIvTopArrow2.visible()
                    yIvTopArrow2.setImageResource(firstArr[1]!!.transToImgRes())

                }
                if (TextUtils.isEmpty(firstArr[2])) {
                    yIvTopArrow3.inVisible()
                } else {
                    yIvTopArrow3.visible()
                    yIvTopArrow3.setImageResource(firstArr[2]!!.transToImgRes())

                }
            }

            // The center row is the only one with four entries, one per gap in the chart.
            if (bean.wxliutong!![1] != null && bean.wxliutong!![1]!!.isNotEmpty()) {
                //    左右箭头
                val centerArr = bean.wxliutong!![1]
                if (TextUtils.isEmpty(centerArr!![0])) {
                    yIvCenterArrow1.inVisible()
                } else {
                    yIvCenterArrow1.visible()
                    yIvCenterArrow1.setImageResource(centerArr[0]!!.transToImgRes())
                }
                if (TextUtils.isEmpty(centerArr[1])) {
                    yIvCenterArrow2.inVisible()
                } else {
                    yIvCenterArrow2.visible()
                    yIvCenterArrow2.setImageResource(centerArr[1]!!.transToImgRes())
                }
                if (TextUtils.isEmpty(centerArr[2])) {
                    yIvCenterArrow3.inVisible()
                } else {
                    yIvCenterArrow3.visible()
                    yIvCenterArrow3.setImageResource(centerArr[2]!!.transToImgRes())
                }
                if (TextUtils.isEmpty(centerArr[3])) {
                    yIvCenterArrow4.inVisible()
                } else {
                    yIvCenterArrow4.visible()
                    yIvCenterArrow4.setImageResource(centerArr[3]!!.transToImgRes())
                }
            }
            if (bean.wxliutong!![2] != null && bean.wxliutong!![2]!!.isNotEmpty()) {
                //    底部的箭头显示；
                val bottomArr = bean.wxliutong!![2]
                if (TextUtils.isEmpty(bottomArr!![0])) {
                    yIvBottomArrow1.inVisible()
                } else {
                    yIvBottomArrow1.visible()
                    yIvBottomArrow1.setImageResource(bottomArr[0]!!.transToImgRes())

                }
                if (TextUtils.isEmpty(bottomArr[1])) {
                    yIvBottomArrow2.inVisible()
                } else {
                    yIvBottomArrow2.visible()
                    yIvBottomArrow2.setImageResource(bottomArr[1]!!.transToImgRes())

                }
                if (TextUtils.isEmpty(bottomArr[2])) {
                    yIvBottomArrow3.inVisible()
                } else {
                    yIvBottomArrow3.visible()
                    yIvBottomArrow3.setImageResource(bottomArr[2]!!.transToImgRes())

                }
            }
        }

        // canggansh is read with get(0) to get(3), so a non-null list needs four columns. Each
        // column shows up to three entries, and slots past the column's size are made invisible.
        // For example, a column of two entries fills yTvIndex11 and yTvIndex21 and hides
        // yTvIndex31. Entries after the third are not shown.
        val canggansh0 = bean.canggansh?.get(0)
        if (null != canggansh0 && canggansh0.isNotEmpty()) {
            // Each label is HTML: gan in the color returned by colorConfig, followed by shen in
            // black. Html.fromHtml turns the font tags into colored text.
            val label11 = "<font color='" + canggansh0[0].gan?.colorConfig() + "'>" + canggansh0[0].gan + "</font>" + "<font color='#000000'>" + canggansh0[0].shen + "</font>"
            yTvIndex11.text = Html.fromHtml(label11)
            yTvIndex11.visible()
            if (canggansh0.size > 1) {
                val label21 = "<font color='" + canggansh0[1].gan?.colorConfig() + "'>" + canggansh0[1].gan + "</font>" + "<font color='#000000'>" + canggansh0[1].shen + "</font>"
                yTvIndex21.text = Html.fromHtml(label21)
                yTvIndex21.visible()
                if (canggansh0.size > 2) {
                    val label31 = "<font color='" + canggansh0[2].gan?.colorConfig() + "'>" + canggansh0[2].gan + "</font>" + "<font color='#000000'>" + canggansh0[2].shen + "</font>"
                    yTvIndex31.text = Html.fromHtml(label31)
                    yTvIndex31.visible()
                } else {
                    yTvIndex31.inVisible()
                }
            } else {
                yTvIndex21.inVisible()
                yTvIndex31.inVisible()
            }
        } else {
            yTvIndex11.inVisible()
            yTvIndex21.inVisible()
            yTvIndex31.inVisible()
        }

        // Columns two to four repeat the same pattern. In the view names, the second digit gives
        // the column and the first digit gives the slot within it.
        val canggansh1 = bean.canggansh?.get(1)
        if (null != canggansh1 && canggansh1.isNotEmpty()) {
            val label12 = "<font color='" + canggansh1[0].gan?.colorConfig() + "'>" + canggansh1[0].gan + "</font>" + "<font color='#000000'>" + canggansh1[0].shen + "</font>"
            yTvIndex12.text = Html.fromHtml(label12)
            yTvIndex12.visible()
            if (canggansh1.size > 1) {
                val label22 = "<font color='" + canggansh1[1].gan?.colorConfig() + "'>" + canggansh1[1].gan + "</font>" + "<font color='#000000'>" + canggansh1[1].shen + "</font>"
                yTvIndex22.text = Html.fromHtml(label22)
                yTvIndex22.visible()
                if (canggansh1.size > 2) {
                    val label32 = "<font color='" + canggansh1[2].gan?.colorConfig() + "'>" + canggansh1[2].gan + "</font>" + "<font color='#000000'>" + canggansh1[2].shen + "</font>"
                    yTvIndex32.text = Html.fromHtml(label32)
                    yTvIndex32.visible()
                } else
                    yTvIndex32.inVisible()
            } else {
                yTvIndex22.inVisible()
                yTvIndex32.inVisible()
            }
        } else {
            yTvIndex12.inVisible()
            yTvIndex22.inVisible()
            yTvIndex32.inVisible()
        }

        val canggansh2 = bean.canggansh?.get(2)
        if (null != canggansh2 && canggansh2.isNotEmpty()) {
            val label13 = "<font color='" + canggansh2[0].gan?.colorConfig() + "'>" + canggansh2[0].gan + "</font>" + "<font color='#000000'>" + canggansh2[0].shen + "</font>"
            yTvIndex13.text = Html.fromHtml(label13)
            yTvIndex13.visible()
            if (canggansh2.size > 1) {
                val label23 = "<font color='" + canggansh2[1].gan?.colorConfig() + "'>" + canggansh2[1].gan + "</font>" + "<font color='#000000'>" + canggansh2[1].shen + "</font>"
                yTvIndex23.text = Html.fromHtml(label23)
                yTvIndex23.visible()
                if (canggansh2.size > 2) {
                    val label33 = "<font color='" + canggansh2[2].gan?.colorConfig() + "'>" + canggansh2[2].gan + "</font>" + "<font color='#000000'>" + canggansh2[2].shen + "</font>"
                    yTvIndex33.text = Html.fromHtml(label33)
                    yTvIndex33.visible()
                } else {
                    yTvIndex33.inVisible()
                }
            } else {
                yTvIndex23.inVisible()
                yTvIndex33.inVisible()
            }
        } else {
            yTvIndex13.inVisible()
            yTvIndex23.inVisible()
            yTvIndex33.inVisible()
        }

        val canggansh3 = bean.canggansh?.get(3)
        if (null != canggansh3 && canggansh3.isNotEmpty()) {
            val label14 = "<font color='" + canggansh3[0].gan?.colorConfig() + "'>" + canggansh3[0].gan + "</font>" + "<font color='#000000'>" + canggansh3[0].shen + "</font>"
            yTvIndex14.text = Html.fromHtml(label14)
            yTvIndex14.visible()
            if (canggansh3.size > 1) {
                var label24 = "<font color='" + canggansh3[1].gan?.colorConfig() + "'>" + canggansh3[1].gan + "</font>" + "<font color='#000000'>" + canggansh3[1].shen + "</font>"
                yTvIndex24.text = Html.fromHtml(label24)
                yTvIndex24.visible()
                if (canggansh3.size > 2) {
                    val label34 = "<font color='" + canggansh3[2].gan?.colorConfig() + "'>" + canggansh3[2].gan + "</font>" + "<font color='#000000'>" + canggansh3[2].shen + "</font>"
                    yTvIndex34.text = Html.fromHtml(label34)
                    yTvIndex34.visible()
                } else {
                    yTvIndex34.inVisible()
                }
            } else {
                yTvIndex24.inVisible()
                yTvIndex34.inVisible()
            }
        } else {
            yTvIndex14.inVisible()
            yTvIndex24.inVisible()
            yTvIndex34.inVisible()
        }

        // Clears items added by an earlier call, so calling this again does not stack a second set
        // of columns.
        if (yLlDy.childCount > 0)
            yLlDy.removeAllViews()
        // The header height grows with dy_gzgx_show: "0" gives 79, "1" gives 92 and "2" gives 105
        // in getDp units, which is 13 more for each relation row shown below. Null or any other
        // value falls back to 79.
        val layoutParams = yTvTitle111.layoutParams
        layoutParams.height = when (bean.dayunTwo?.dy_gzgx_show) {
            "0" -> 79.getDp()
            "1" -> 92.getDp()
            "2" -> 105.getDp()
            else -> 79.getDp()
        }
        yTvTitle111.layoutParams = layoutParams
        // Builds one DaYanItemBeans per entry of qy, numbered from 1. Each takes the element at
        // the same index from sc (with 岁 appended), dy, ss, cs and dygzgx. When sc, dy, ss or cs
        // is non-null, it must be at least as long as qy or get throws; a null list becomes the
        // text "null" in every item.
        val daYanItemBeans = ArrayList<DaYanItemBeans>()
        if (null != bean.dayunTwo && null != bean.dayunTwo!!.qy) {
            for ((index, qy) in bean.dayunTwo!!.qy!!.withIndex()) {
                daYanItemBeans.add(bean.dayunTwo!!.run {
                    DaYanItemBeans(
                        index + 1,
                        qy,
                        "${sc?.get(index)}岁",
                        "${dy?.get(index)}",
                        "${ss?.get(index)}",
                        "${cs?.get(index)}",
                        dygzgx?.get(index)
                    )
                }
                )
            }
        }
        for (daYanItemBean in daYanItemBeans) {
            val item = View.inflate(mLlDy.context, R.layout.layout_hp_dy_item, null)
            val yTvStem = item.findViewById<MyTextView>(R.id.yTvStem)
            val yTvBranch = item.findViewById<MyTextView>(R.id.yTvBranch)
            val mTvDyYear = item.findViewById<MyTextView>(R.id.mTvDyYear)
            val mTvDyAge = item.findViewById<MyTextView>(R.id.mTvDyAge)
            val mTvLeft1 = item.findViewById<MyTextView>(R.id.mTvLeft1)
            val mTvLeft2 = item.findViewById<MyTextView>(R.id.mTvLeft2)
            val mTvRightText = item.findViewById<MyTextView>(R.id.mTvRightText)
            val mTvBotStr = item.findViewById<MyTextView>(R.id.mTvBot)
            // Inflating with a null root leaves the item without layout params. addView gives it
            // params generated by the parent, so the cast to LinearLayout.LayoutParams must come
            // after this call.
            yLlDy.addView(item)
// 获取布局参数
            val layoutParams1 =
                item.layoutParams as LinearLayout.LayoutParams


// 设置布局参数
            layoutParams1.width = ((getScreenWidth() - 60.getDp()) / 9f).toInt()
            // The width set just above splits the screen width minus 60dp into nine columns. For
            // example, if getScreenWidth returns 1080 and 60.getDp() returns 180, each column is
            // (1080-180)/9 = 100, truncated by toInt. The item also fills its parent's height.
            layoutParams1.height = ViewGroup.LayoutParams.MATCH_PARENT
            item.layoutParams = layoutParams1

            // dygzgx is a list of pairs. Element 0 picks the background, red for "C" and green for
            // anything else, and element 1 is the text. Mode "2" shows up to two pairs, in the
            // stem and branch views. Mode "1" shows only the first pair, with the branch gone. Any
            // other mode hides both views with gone. Within a shown mode, a missing pair uses
            // inVisible so the columns stay aligned.
            val dygzgx = daYanItemBean.dygzgx
            if (TextUtils.equals("2", bean.dayunTwo?.dy_gzgx_show)) {
                if (null == dygzgx || dygzgx.isEmpty()) {
                    yTvStem.inVisible()
                    yTvBranch.inVisible()
                } else {
                    yTvStem.visible()
                    val firstBean = dygzgx[0]
                    yTvStem.text = firstBean?.get(1)
                    if (TextUtils.equals("C", firstBean?.get(0))) {
                        yTvStem.setBackgroundColor(Color.parseColor("#FF0000"))
                    } else {
                        yTvStem.setBackgroundColor(Color.parseColor("#008000"))
                    }
                    if (dygzgx.size > 1) {
                        yTvBranch.visible()
                        val secondBean = dygzgx[1]
                        yTvBranch.text = secondBean?.get(1)
                        if (TextUtils.equals("C", secondBean?.get(0))) {
                            yTvBranch.setBackgroundColor(Color.parseColor("#FF0000"))
                        } else {
                            yTvBranch.setBackgroundColor(Color.parseColor("#008000"))
                        }
                    } else {
                        yTvBranch.inVisible()
                    }
                }
            } else if (TextUtils.equals("1", bean.dayunTwo?.dy_gzgx_show)) {
                yTvBranch.gone()
                if (null == dygzgx || dygzgx.isEmpty()) {
                    yTvStem.inVisible()
                } else {
                    yTvStem.visible()
                    val firstBean = dygzgx[0]
                    yTvStem.text = firstBean?.get(1)
                    if (TextUtils.equals("C", firstBean?.get(0))) {
                        yTvStem.setBackgroundColor(Color.parseColor("#FF0000"))
                    } else {
                        yTvStem.setBackgroundColor(Color.parseColor("#008000"))
                    }
                }
            } else {
                yTvStem.gone()
                yTvBranch.gone()
            }
            mTvDyYear?.text = daYanItemBean.year
            mTvDyAge?.text = daYanItemBean.age
            // leftStr must have at least two characters, one for each view, or substring throws.
            // Each character goes through textAndColor, like the chart pillars.
            mTvLeft1.textAndColor(daYanItemBean.leftStr.substring(0, 1))
            mTvLeft2.textAndColor(daYanItemBean.leftStr.substring(1, 2))
            mTvRightText.text = daYanItemBean.rightStr
            mTvBotStr.text = daYanItemBean.botStr
        }
    }

    /**
     * 显示第一个人的八字盘面
     */
    fun setBasePan(bean: EightCharPlateBean) {
        // Mirrors setSecondData for the first person, writing to the m-prefixed views and to
        // mLlDy. The same index and size rules apply to shishen, wxliutong, canggansh and
        // dayunTwo.
        mTvTitle.text =
            bean.name + "（" + (if (TextUtils.equals("1", bean.sex)) "男" else "女") + "）公历：" + bean.glstr
        mTvGg1.textAndColor(bean.ygz.firstChar())
        mTvDz1.textAndColor(bean.ygz.secondChar())
        mTvGg2.textAndColor(bean.mgz.firstChar())
        mTvDz2.textAndColor(bean.mgz.secondChar())


        mTvGg3.textAndColor(bean.dgz.firstChar())
        mTvDz3.textAndColor(bean.dgz.secondChar())


        mTvGg4.textAndColor(bean.hgz.firstChar())
        mTvDz4.textAndColor(bean.hgz.secondChar())
        mTvTgLeft1.text = bean.shishen?.get(0)
        mTvTgLeft2.text = bean.shishen?.get(1)
        mTvTgLeft3.text = "元" + (if (TextUtils.equals("1", bean.sex)) "男" else "女")
        mTvTgLeft3.setTextColor(
            Color.parseColor(
                if (TextUtils.equals(
                        "1",
                        bean.sex
                    )
                ) "#0000FF" else "#FF0000"
            )
        )
        mTvTgLeft4.text = bean.shishen?.get(2)
//    两两箭头
        if (null != bean.wxliutong && bean.wxliutong!!.isNotEmpty()) {

            if (bean.wxliutong!![0] != null && bean.wxliutong!![0]!!.isNotEmpty()) {

                //    两两箭头
                val firstArr = bean.wxliutong!![0]
                if (TextUtils.isEmpty(firstArr!![0])) {
                    mIvTopArrow1.inVisible()
                } else {
                    mIvTopArrow1.visible()
                    mIvTopArrow1.setImageResource(firstArr[0]!!.transToImgRes())

                }
                if (TextUtils.isEmpty(firstArr[1])) {
                    mIvTopArrow2.inVisible()
                } else {
                    mIvTopArrow2.visible()
                    mIvTopArrow2.setImageResource(firstArr[1]!!.transToImgRes())

                }
                if (TextUtils.isEmpty(firstArr[2])) {
                    mIvTopArrow3.inVisible()
                } else {
                    mIvTopArrow3.visible()
                    mIvTopArrow3.setImageResource(firstArr[2]!!.transToImgRes())

                }
            }

            if (bean.wxliutong!![1] != null && bean.wxliutong!![1]!!.isNotEmpty()) {
                //    左右箭头
                val centerArr = bean.wxliutong!![1]
                if (TextUtils.isEmpty(centerArr!![0])) {
                    mIvCenterArrow1.inVisible()
                } else {
                    mIvCenterArrow1.visible()
                    mIvCenterArrow1.setImageResource(centerArr[0]!!.transToImgRes())
                }
                if (TextUtils.isEmpty(centerArr[1])) {
                    mIvCenterArrow2.inVisible()
                } else {
                    mIvCenterArrow2.visible()
                    mIvCenterArrow2.setImageResource(centerArr[1]!!.transToImgRes())
                }
                if (TextUtils.isEmpty(centerArr[2])) {
                    mIvCenterArrow3.inVisible()
                } else {
                    mIvCenterArrow3.visible()
                    mIvCenterArrow3.setImageResource(centerArr[2]!!.transToImgRes())
                }
                if (TextUtils.isEmpty(centerArr[3])) {
                    mIvCenterArrow4.inVisible()
                } else {
                    mIvCenterArrow4.visible()
                    mIvCenterArrow4.setImageResource(centerArr[3]!!.transToImgRes())
                }
            }
            if (bean.wxliutong!![2] != null && bean.wxliutong!![2]!!.isNotEmpty()) {
                //    底部的箭头显示；
                val bottomArr = bean.wxliutong!![2]
                if (TextUtils.isEmpty(bottomArr!![0])) {
                    mIvBottomArrow1.inVisible()
                } else {
                    mIvBottomArrow1.visible()
                    mIvBottomArrow1.setImageResource(bottomArr[0]!!.transToImgRes())

                }
                if (TextUtils.isEmpty(bottomArr[1])) {
                    mIvBottomArrow2.inVisible()
                } else {
                    mIvBottomArrow2.visible()
                    mIvBottomArrow2.setImageResource(bottomArr[1]!!.transToImgRes())

                }
                if (TextUtils.isEmpty(bottomArr[2])) {
                    mIvBottomArrow3.inVisible()
                } else {
                    mIvBottomArrow3.visible()
                    mIvBottomArrow3.setImageResource(bottomArr[2]!!.transToImgRes())

                }
            }
        }
        val canggansh0 = bean.canggansh?.get(0)
        // !isEmpty() here means the same as isNotEmpty() in setSecondData, so both methods hide
        // the same slots for the same input.
        if (null != canggansh0 && !canggansh0.isEmpty()) {
            val label11 =
                "<font color='" + canggansh0[0].gan?.colorConfig() + "'>" + canggansh0[0].gan + "</font>" + "<font color='#000000'>" + canggansh0[0].shen + "</font>"
            mTvIndex11.text = Html.fromHtml(label11)
            mTvIndex11.visible()
            if (canggansh0.size > 1) {
                val label21 =
                    "<font color='" + canggansh0[1].gan?.colorConfig() + "'>" + canggansh0[1].gan + "</font>" + "<font color='#000000'>" + canggansh0[1].shen + "</font>"
                mTvIndex21.text = Html.fromHtml(label21)
                mTvIndex21.visible()
                if (canggansh0.size > 2) {
                    val label31 =
                        "<font color='" + canggansh0[2].gan?.colorConfig() + "'>" + canggansh0[2].gan + "</font>" + "<font color='#000000'>" + canggansh0[2].shen + "</font>"
                    mTvIndex31.text = Html.fromHtml(label31)
                    mTvIndex31.visible()
                } else {
                    mTvIndex31.inVisible()
                }
            } else {
                mTvIndex21.inVisible()
                mTvIndex31.inVisible()
            }
        } else {
            mTvIndex11.inVisible()
            mTvIndex21.inVisible()
            mTvIndex31.inVisible()
        }
        val canggansh1 = bean.canggansh?.get(1)
        if (null != canggansh1 && !canggansh1.isEmpty()) {
            val label12 =
                "<font color='" + canggansh1[0].gan?.colorConfig() + "'>" + canggansh1[0].gan + "</font>" + "<font color='#000000'>" + canggansh1[0].shen + "</font>"
            mTvIndex12.text = Html.fromHtml(label12)
            mTvIndex12.visible()
            if (canggansh1.size > 1) {
                val label22 =
                    "<font color='" + canggansh1[1].gan?.colorConfig() + "'>" + canggansh1[1].gan + "</font>" + "<font color='#000000'>" + canggansh1[1].shen + "</font>"
                mTvIndex22.text = Html.fromHtml(label22)
                mTvIndex22.visible()
                if (canggansh1.size > 2) {
                    val label32 =
                        "<font color='" + canggansh1[2].gan?.colorConfig() + "'>" + canggansh1[2].gan + "</font>" + "<font color='#000000'>" + canggansh1[2].shen + "</font>"
                    mTvIndex32.text = Html.fromHtml(label32)
                    mTvIndex32.visible()
                } else {
                    mTvIndex32.inVisible()
                }
            } else {
                mTvIndex22.inVisible()
                mTvIndex32.inVisible()
            }
        } else {
            mTvIndex12.inVisible()
            mTvIndex22.inVisible()
            mTvIndex32.inVisible()
        }

        val canggansh2 = bean.canggansh?.get(2)
        if (null != canggansh2 && !canggansh2.isEmpty()) {
            val label13 =
                "<font color='" + canggansh2[0].gan?.colorConfig() + "'>" + canggansh2[0].gan + "</font>" + "<font color='#000000'>" + canggansh2[0].shen + "</font>"
            mTvIndex13.text = Html.fromHtml(label13)
            mTvIndex13.visible()
            if (canggansh2.size > 1) {
                val label23 =
                    "<font color='" + canggansh2[1].gan?.colorConfig() + "'>" + canggansh2[1].gan + "</font>" + "<font color='#000000'>" + canggansh2[1].shen + "</font>"
                mTvIndex23.text = Html.fromHtml(label23)
                mTvIndex23.visible()
                if (canggansh2.size > 2) {
                    val label33 =
                        "<font color='" + canggansh2[2].gan?.colorConfig() + "'>" + canggansh2[2].gan + "</font>" + "<font color='#000000'>" + canggansh2[2].shen + "</font>"
                    mTvIndex33.text = Html.fromHtml(label33)
                    mTvIndex33.visible()
                } else {
                    mTvIndex33.inVisible()
                }
            } else {
                mTvIndex23.inVisible()
                mTvIndex33.inVisible()
            }
        } else {
            mTvIndex13.inVisible()
            mTvIndex23.inVisible()
            mTvIndex33.inVisible()
        }

        val canggansh3 = bean.canggansh?.get(3)
        if (null != canggansh3 && !canggansh3.isEmpty()) {
            val label14 =
                "<font color='" + canggansh3[0].gan?.colorConfig() + "'>" + canggansh3[0].gan + "</font>" + "<font color='#000000'>" + canggansh3[0].shen + "</font>"
            mTvIndex14.text = Html.fromHtml(label14)
            mTvIndex14.visible()
            if (canggansh3.size > 1) {
                val label24 =
                    "<font color='" + canggansh3[1].gan?.colorConfig() + "'>" + canggansh3[1].gan + "</font>" + "<font color='#000000'>" + canggansh3[1].shen + "</font>"
                mTvIndex24.text = Html.fromHtml(label24)
                mTvIndex24.visible()
                if (canggansh3.size > 2) {
                    val label34 =
                        "<font color='" + canggansh3[2].gan?.colorConfig() + "'>" + canggansh3[2].gan + "</font>" + "<font color='#000000'>" + canggansh3[2].shen + "</font>"
                    mTvIndex34.text = Html.fromHtml(label34)
                    mTvIndex34.visible()
                } else {
                    mTvIndex34.inVisible()
                }
            } else {
                mTvIndex24.inVisible()
                mTvIndex34.inVisible()
            }
        } else {
            mTvIndex14.inVisible()
            mTvIndex24.inVisible()
            mTvIndex34.inVisible()
        }

        // Clearing mLlDy first keeps a repeated result from adding a second set of columns.
        if (mLlDy.childCount > 0)
            mLlDy.removeAllViews()
        val layoutParams = mTvTitle111.layoutParams
        layoutParams.height = when (bean.dayunTwo?.dy_gzgx_show) {
            "0" -> 79.getDp()
            "1" -> 92.getDp()
            "2" -> 105.getDp()
            else -> 79.getDp()
        }

        mTvTitle111.layoutParams = layoutParams
        val daYanItemBeans = ArrayList<DaYanItemBeans>()
        if (null != bean.dayunTwo && null != bean.dayunTwo!!.qy) {
            for ((index, qy) in bean.dayunTwo!!.qy!!.withIndex()) {
                daYanItemBeans.add(bean.dayunTwo!!.run {
                    DaYanItemBeans(
                        index + 1,
                        qy,
                        "${sc?.get(index)}岁",
                        "${dy?.get(index)}",
                        "${ss?.get(index)}",
                        "${cs?.get(index)}",
                        dygzgx?.get(index)
                    )
                }
                )
            }
        }
        for (daYanItemBean in daYanItemBeans) {
            val item = View.inflate(mLlDy.context, R.layout.layout_hp_dy_item, null)
            val yTvStem = item.findViewById<MyTextView>(R.id.yTvStem)
            val yTvBranch = item.findViewById<MyTextView>(R.id.yTvBranch)
            val mTvDyYear = item.findViewById<MyTextView>(R.id.mTvDyYear)
            val mTvDyAge = item.findViewById<MyTextView>(R.id.mTvDyAge)
            val mTvLeft1 = item.findViewById<MyTextView>(R.id.mTvLeft1)
            val mTvLeft2 = item.findViewById<MyTextView>(R.id.mTvLeft2)
            val mTvRightText = item.findViewById<MyTextView>(R.id.mTvRightText)
            val mTvBotStr = item.findViewById<MyTextView>(R.id.mTvBot)

            // Added before sizing, as in setSecondData, because the LinearLayout params exist only
            // after addView.
            mLlDy.addView(item)
// 获取布局参数
            val layoutParams1 =
                item.layoutParams as LinearLayout.LayoutParams


// 设置布局参数
            layoutParams1.width = ((getScreenWidth() - 60.getDp()) / 9f).toInt()
            layoutParams1.height = ViewGroup.LayoutParams.MATCH_PARENT
            item.layoutParams = layoutParams1

            val dygzgx = daYanItemBean.dygzgx
            if (TextUtils.equals("2", bean.dayunTwo?.dy_gzgx_show)) {
                if (null == dygzgx || dygzgx.isEmpty()) {
                    yTvStem.inVisible()
                    yTvBranch.inVisible()
                } else {
                    yTvStem.visible()
                    val firstBean = dygzgx[0]
                    yTvStem.text = firstBean?.get(1)
                    if (TextUtils.equals("C", firstBean?.get(0))) {
                        yTvStem.setBackgroundColor(Color.parseColor("#FF0000"))
                    } else {
                        yTvStem.setBackgroundColor(Color.parseColor("#008000"))
                    }
                    if (dygzgx.size > 1) {
                        yTvBranch.visible()
                        val secondBean = dygzgx[1]
                        yTvBranch.text = secondBean?.get(1)
                        if (TextUtils.equals("C", secondBean?.get(0))) {
                            yTvBranch.setBackgroundColor(Color.parseColor("#FF0000"))
                        } else {
                            yTvBranch.setBackgroundColor(Color.parseColor("#008000"))
                        }
                    } else {
                        yTvBranch.inVisible()
                    }
                }
            } else if (TextUtils.equals("1", bean.dayunTwo?.dy_gzgx_show)) {
                yTvBranch.gone()
                if (null == dygzgx || dygzgx.isEmpty()) {
                    yTvStem.inVisible()
                } else {
                    yTvStem.visible()
                    val firstBean = dygzgx[0]
                    yTvStem.text = firstBean?.get(1)
                    if (TextUtils.equals("C", firstBean?.get(0))) {
                        yTvStem.setBackgroundColor(Color.parseColor("#FF0000"))
                    } else {
                        yTvStem.setBackgroundColor(Color.parseColor("#008000"))
                    }
                }
            } else {
                yTvStem.gone()
                yTvBranch.gone()
            }

            mTvDyYear?.text = daYanItemBean.year
            mTvDyAge?.text = daYanItemBean.age
            mTvLeft1.textAndColor(daYanItemBean.leftStr.substring(0, 1))
            mTvLeft2.textAndColor(daYanItemBean.leftStr.substring(1, 2))
            mTvRightText.text = daYanItemBean.rightStr
            mTvBotStr.text = daYanItemBean.botStr
        }
    }


    /**
     * Called with the pair's detail. It shows the list, passes the bean to the controller, and
     * scrolls the parent the same way the close button does.
     */
    internal fun initView(bean: HPAnalyseBean) {
        recycler_view_hehp.setVisibility(View.VISIBLE);
        controller.setHPAnalyseBean(bean);
        if (parentFragment is NewFateHomeFragment2) {
            (parentFragment as NewFateHomeFragment2).slideParent()
        } else if (parentFragment is LifeAnalyzingFragment) {
            (parentFragment as LifeAnalyzingFragment).slideParent(2000)
        }

    }

    /**
     * Requests the first person's chart. Only the birthday, name, sex and plid go into the query,
     * plus mode=1. The name is URL-encoded as UTF-8, the birthday is appended as it is, and a null
     * field appears as the text "null".
     */
    private fun getFirstPlate() {
        var url =
            "https://api.service.example/index.php/Paipan/Bazi/index" + "?"
        url += "gl_birthday=" + mPlatePostBean1?.gl_birthday
        url += "&name=" + URLEncoder.encode(mPlatePostBean1?.name.toString(), "UTF-8")
        url += "&usex=" + mPlatePostBean1?.usex
        url += "&plid=" + mPlatePostBean1?.plid
        url += "&mode=1"
        val params = HashMap<String, String>()
        // setStr stays empty when the global g_EC_SET holds nothing; otherwise it becomes the JSON
        // list built below.
        var setStr = ""
        if (!TextUtils.isEmpty(g_EC_SET)) {
            // g_EC_SET is parsed as a JSON array of SaveSettingItemBean. The TypeToken keeps the
            // generic element type for Gson.
            val type = object : TypeToken<ArrayList<SaveSettingItemBean>>() {}
            val list: ArrayList<SaveSettingItemBean> =
                GsonUtils.fromJson(g_EC_SET, type.type)
            val saveSettingItemPostBeans = ArrayList<SaveSettingItemPostBean>()
            var k = 0
            if (list.isNotEmpty()) {
                // For each setting with show "1", k counts the entries that share its name, itself
                // included, so k is never below 1. A unique name posts the value "1"; a repeated
                // name posts the entry's own value. Entries with any other show value are dropped.
                // Example: a (show 1), b (show 1, value x), b (show 0, value y) gives [a:1, b:x].
                // The count rescans the whole list for each entry, so the cost grows with the
                // square of its size.
                for (i in list.indices) {
                    k = 0
                    // 统计同名设置项的个数
                    for (j in list.indices) {
                        if (TextUtils.equals(list[i].name, list[j].name)) {
                            k += 1
                        }
                    }
                    if (k == 1) {
                        if (TextUtils.equals("1", list[i].show)) {
                            val postBean = SaveSettingItemPostBean()
                            postBean.name = list[i].name
                            postBean.value = "1"
                            saveSettingItemPostBeans.add(postBean)
                        }
                    } else if (k > 1) {
                        if (TextUtils.equals("1", list[i].show)) {
                            val postBean = SaveSettingItemPostBean()
                            postBean.name = list[i].name
                            postBean.value = list[i].value
                            saveSettingItemPostBeans.add(postBean)
                        }
                    }
                }
            }
            // An empty parsed list serializes to an empty JSON array, not to the empty string.
            setStr = GsonUtils.toJson(saveSettingItemPostBeans)
        }
        params["set"] = setStr
        // The chart comes back through vm.liveData to the observer registered in initObserver.
        vm?.startEightCharPlateAndSet(url, params, true)
    }

    /**
     * Requests the second person's chart with more query fields than getFirstPlate: datetype, zty,
     * the URL-encoded area, pid, sid, cid, kindid, plid and glshengri. The set parameter is built
     * exactly as in getFirstPlate, and the call goes to startSimpleEightCharPlateAndSet.
     */
    fun getSecondPlate() {
        var url =
            "https://api.service.example/index.php/Paipan/Bazi/index" + "?"
        url += "gl_birthday=" + mPlatePostBean2?.gl_birthday
        url += "&name=" + URLEncoder.encode(mPlatePostBean2?.name.toString(), "UTF-8")
        url += "&usex=" + mPlatePostBean2?.usex
        url += "&datetype=" + mPlatePostBean2?.datetype
        // ifrun is added only when datetype is 1; for any other datetype it is left out of the
        // query.
        if (mPlatePostBean2?.datetype == 1) {
            url += "&ifrun=" + mPlatePostBean2?.ifrun
        }
        url += "&zty=" + mPlatePostBean2?.zty
        url += "&area=" + URLEncoder.encode(mPlatePostBean2?.area.toString(), "UTF-8")
        url += "&pid=" + mPlatePostBean2?.pid
        url += "&sid=" + mPlatePostBean2?.sid
        url += "&cid=" + mPlatePostBean2?.cid
        url += "&kindid=" + mPlatePostBean2?.kindid
        url += "&plid=" + mPlatePostBean2?.plid
        url += "&mode=1"
        url += "&glshengri=" + mPlatePostBean2?.glshengri
        val params = HashMap<String, String>()
        var setStr = ""
        if (!TextUtils.isEmpty(g_EC_SET)) {
            val type = object : TypeToken<ArrayList<SaveSettingItemBean>>() {}
            val list: ArrayList<SaveSettingItemBean> =
                GsonUtils.fromJson(g_EC_SET, type.type)
            val saveSettingItemPostBeans = ArrayList<SaveSettingItemPostBean>()
            var k = 0
            if (list.isNotEmpty()) {
                for (i in list.indices) {
                    k = 0
                    // 统计同名设置项的个数
                    for (j in list.indices) {
                        if (TextUtils.equals(list[i].name, list[j].name)) {
                            k += 1
                        }
                    }
                    if (k == 1) {
                        if (TextUtils.equals("1", list[i].show)) {
                            val postBean = SaveSettingItemPostBean()
                            postBean.name = list[i].name
                            postBean.value = "1"
                            saveSettingItemPostBeans.add(postBean)
                        }
                    } else if (k > 1) {
                        if (TextUtils.equals("1", list[i].show)) {
                            val postBean = SaveSettingItemPostBean()
                            postBean.name = list[i].name
                            postBean.value = list[i].value
                            saveSettingItemPostBeans.add(postBean)
                        }
                    }
                }
            }
            setStr = GsonUtils.toJson(saveSettingItemPostBeans)
        }
        params["set"] = setStr
        vm?.startSimpleEightCharPlateAndSet(url, params)
    }

    /**
     * Entry point from the report button. It stores the report, then either warns that a partner
     * must be chosen while mPlatePostBean2 is null, or fetches the pair's detail.
     */
    fun clickButton(report: ReportName) {
        reportBean = report
        if (null == mPlatePostBean2) {
            ToastUtils.showShort("请选择合盘人")
        } else {
            getDetial()
        }
    }


    /**
     * 创建合盘订单
     */
    internal fun createOrder() {
        // Paid order for the pair with type "HP". It differs from createFreeOrder only in calling
        // createBaogaoOrder.
        val params = HashMap<String, String>()
        params["plid"] = reportBean?.plid.toString()
        params["name1"] = mPlatePostBean1?.name.toString()
        params["sex1"] = mPlatePostBean1?.usex.toString()
        params["name2"] = mPlatePostBean2?.name.toString()
        params["sex2"] = mPlatePostBean2?.usex.toString()
        params["birthtime1"] = mPlatePostBean1?.gl_birthday.toString()
        params["birthtime2"] = mPlatePostBean2?.gl_birthday.toString()
        params["type"] = "HP"
        vm?.createBaogaoOrder(params)
    }

    // 按订单号获取支付参数并发起支付
    internal fun getPayMsg(orderno: String) {
        // Any exception while building the request shows a payment failure message, and no pay
        // request is sent.
        try {
            val params = HashMap<String, String>()

            params["order_no"] = orderno

            // The amount is the dialog's former price times 100, kept as a BigDecimal so no
            // floating-point rounding enters. The price's scale survives: "9.9" gives "990.0" and
            // "10" gives "1000". Without a dialog, the price is taken as "0". A price that is not
            // a number throws NumberFormatException, which the outer catch handles.
            var amount =
                (paydialog?.let { it.getFormerPayPrice().toString() } ?: "0").toBigDecimal()
                    .multiply(BigDecimal.valueOf(100L)).toString()
            params["amount"] = amount

            // The channel falls back to the empty string when the dialog is null or returns null.
            params["channel"] = paydialog?.getChannel() ?: ""


            // sbmid is sent only when a coupon has been chosen; otherwise the key is absent from
            // the map.
            paydialog?.getChooseCoupon()?.let {
                params["sbmid"] = it.sbmid.toString()
            }

            // The callback runs with the server reply. A null reply or an exception from pay shows
            // the failure toast and calls setCanClick on the dialog. The outer catch shows the
            // toast but does not call setCanClick.
            commonViewModel.getPayMsgMVC(params) { msg ->

                try {
                    paydialog?.pay(msg!!)
                } catch (e: java.lang.Exception) {
                    showShortMsg("支付失败")
                    paydialog?.setCanClick()
                }
            }
        } catch (e: Exception) {
            showShortMsg("支付失败")
        }
    }

    /**
     * 使用余额支付回调
     */
    fun paySuccessBalance() {
        // The work runs in the lambda passed with the success toast: it closes the pay dialog,
        // sets the global g_HPBAOGAO_BUY to true, and asks a NewFateHomeFragment2 or
        // LifeAnalyzingFragment parent to reload through getData. Other parents get no reload.
        showShortMsg("支付成功", mActivity, {
            paydialog?.dismiss()
            g_HPBAOGAO_BUY = true
            if (parentFragment is NewFateHomeFragment2) {
                (parentFragment as NewFateHomeFragment2).getData()
            } else if (parentFragment is LifeAnalyzingFragment) {
                (parentFragment as LifeAnalyzingFragment).getData()
            }
        })


    }

    /**
     * 创建合盘订单（免费）
     */
    fun createFreeOrder() {
        // Same request as createOrder, with type "HP", sent to createBaogaoFreeOrder instead.
        val params = HashMap<String, String>()
        params["plid"] = reportBean?.plid.toString()
        params["name1"] = mPlatePostBean1?.name.toString()
        params["sex1"] = mPlatePostBean1?.usex.toString()
        params["name2"] = mPlatePostBean2?.name.toString()
        params["sex2"] = mPlatePostBean2?.usex.toString()
        params["birthtime1"] = mPlatePostBean1?.gl_birthday.toString()
        params["birthtime2"] = mPlatePostBean2?.gl_birthday.toString()
        params["type"] = "HP"
        vm?.createBaogaoFreeOrder(params)
    }

    /**
     * Created on first access with mActivity; onDestroy dismisses it if it is showing.
     */
    internal val imgVipDialog by lazy { ImageVipDialog(mActivity) }
}
