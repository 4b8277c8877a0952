/*
 * Shows a phone-number report. The first request is either the free sample detail or the detail
 * for the stored phone, and PhoneOrderObserver turns the view model's responses into order
 * creation, payment dialogs or a call to initView. reportBean is the shared state: setBaseData or
 * clickButton must set it before any request, since every request map reads plid and phone from
 * it. initView fills score bars, text blocks and a radar chart from one PhoneDetailBean. Payment
 * ends either in getPayMsg, for a channel payment, or in paySuccessBalance, which asks the parent
 * fragment to reload its data.
 */
package com.alnebex.app.ui.baogao

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.bean.baogao.PhoneDetailBean
import com.alnebex.app.bean.baogao.ReportName
import com.alnebex.app.dialog.ImageVipDialog
import com.alnebex.app.dialog.InputPhoneDialog
import com.alnebex.app.dialog.PayDialogBaogao
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.mvvm.vm.CommonViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.ui.baogao.zhu.LifeAnalyzingFragment
import com.alnebex.app.ui.baogao.zhu.NewFateHomeFragment2
import com.alnebex.app.util.MyTextUtils
import com.alnebex.app.view.BaogaoBanYuanCircularProgressBar
import com.alnebex.app.view.BaogaoCircularProgressBar
import com.github.mikephil.charting.charts.RadarChart
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap

class PhonePowerFragment : BaseVmFragment<PlateViewModel>() {

    /**
     * Left empty: requests are started from onCreateV, where reportBean is already known.
     */
    override fun fetchData() {
    }

    /**
     * Set by setBaseData or clickButton; read by every request builder here and by
     * PhoneOrderObserver for is_free and type_name.
     */
    var reportBean: ReportName? = null

    /**
     * Internal so PhoneOrderObserver can drive the payment dialog; built on first access from
     * mActivity.
     */
    internal val paydialog by lazy { PayDialogBaogao.getInstance(mActivity) }
    private val inputPhoneDialog by lazy { InputPhoneDialog(mActivity) }
    /**
     * Used only by getPayMsg to fetch channel payment data.
     */
    private val commonViewModel = CommonViewModel()
    /**
     * The image dialog shown by the observer before the all-report payment.
     */
    internal val imgVipDialog by lazy { ImageVipDialog(mActivity) }


    override fun createVm(): PlateViewModel = PlateViewModel()

    override fun getLayoutId() = R.layout.fragment_phone_power

    /**
     * A bought report with a stored phone loads that phone's detail and hides ivYlBg; any other
     * case, a null reportBean included, loads the free sample detail and shows ivYlBg.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        // Example: is_buy "1" with phone "" still takes the free path, because isNullOrEmpty is
        // true for an empty phone.
        if (reportBean?.is_buy == "1") {//已购买
            if (reportBean?.phone.isNullOrEmpty()) {
                getFreeData()
                requireView().findViewById<ImageView>(R.id.ivYlBg).visibility = View.VISIBLE
            } else {
                getData()
                requireView().findViewById<ImageView>(R.id.ivYlBg).visibility = View.GONE
            }
        } else {//未购买
            getFreeData()
            requireView().findViewById<ImageView>(R.id.ivYlBg).visibility = View.VISIBLE
        }

    }

    override fun onShow(show: Boolean) {

    }

    /**
     * Closes any dialog still showing so it does not outlive the fragment; reading these lazy
     * properties runs their initializers on first access.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (paydialog != null) {
            if (paydialog!!.isShowing) {
                paydialog!!.dismiss()
            }
        }
        if (inputPhoneDialog != null) {
            if (inputPhoneDialog!!.isShowing) {
                inputPhoneDialog!!.dismiss()
            }
        }
        if (imgVipDialog != null) {
            if (imgVipDialog!!.isShowing) {
                imgVipDialog!!.dismiss()
            }
        }
    }

    /**
     * The free sample request sends only the type, with no phone or plid.
     */
    private fun getFreeData() {
        val hashMap = HashMap<String, String>()
        hashMap["type"] = "SZ"
        vm?.getReportOrderDetailPhoneFree(hashMap)
    }

    /**
     * Kotlin's toString on a null receiver gives "null", so a missing reportBean, phone or plid is
     * sent as that text.
     */
    private fun getData() {
        val hashMap = HashMap<String, String>()
        hashMap["phone"] = reportBean?.phone.toString()
        hashMap["plid"] = reportBean?.plid.toString()
        hashMap["type"] = "SZ"
        vm?.getReportOrderDetailPhone(hashMap)
    }

    override fun initObserver() {
        super.initObserver()

        // The fragment is the lifecycle owner, so updates reach the observer only while the
        // fragment is active.
        vm?.liveData?.observe(this, PhoneOrderObserver(this))
    }

    /**
     * Same fields as createOrder except type "AL", which the observer's branch treats as the
     * all-report order.
     */
    internal fun createOrderAll() {
        val hashMap = HashMap<String, String>()
        hashMap["plid"] = reportBean?.plid.toString()
        hashMap["phone"] = reportBean?.phone.toString()
        hashMap["type"] = "AL"
        vm?.createBaogaoOrder(hashMap)
    }

    /**
     * Called by PhoneOrderObserver for a bought report; any exception thrown here is caught and
     * logged there, leaving later views unfilled.
     */
    internal fun initView(bean: PhoneDetailBean) {
        // The consult button shows the consultData name with " >>" and opens its url on click;
        // without consultData the button is hidden.
        if (bean.consultData != null) {
            requireView().findViewById<TextView>(R.id.tvCallTeacher).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvCallTeacher).text = bean.consultData.name + " >>"
            // Color.parseColor throws on a malformed color string, which stops the rest of
            // initView.
            requireView().findViewById<TextView>(R.id.tvCallTeacher).setTextColor(Color.parseColor(bean.consultData.color))
            requireView().findViewById<TextView>(R.id.tvCallTeacher).setBackgroundColor(Color.parseColor(bean.consultData.bgColor))
            requireView().findViewById<TextView>(R.id.tvCallTeacher).setOnClickListener {
                mActivity.jump2NextPage(bean.consultData.url)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tvCallTeacher).visibility = View.GONE
        }
        // For is_sample "1" ivYlBg stays visible; otherwise it is hidden and the parent's button
        // text changes, but only for the two known parent types.
        if (bean.is_sample == "1") {
            requireView().findViewById<ImageView>(R.id.ivYlBg).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.ivYlBg).visibility = View.GONE
            if (parentFragment is NewFateHomeFragment2) {
                (parentFragment as NewFateHomeFragment2).setButtonText("解锁其他手机号报告")
            } else if (parentFragment is LifeAnalyzingFragment) {
                (parentFragment as LifeAnalyzingFragment).setButtonText("解锁其他手机号报告")
            }
        }
        requireView().findViewById<BaogaoCircularProgressBar>(R.id.leftBar).setBarBackgroundColor(Color.parseColor("#FFE7E9FE"))
        requireView().findViewById<BaogaoCircularProgressBar>(R.id.leftBar).setProgressColor(Color.parseColor("#FF3A74FF"))
        // Both circular bars take the integer scores as floats, and the same scores are shown as
        // text beside them.
        requireView().findViewById<BaogaoCircularProgressBar>(R.id.leftBar).setProgress(bean.score.toFloat())
        requireView().findViewById<BaogaoCircularProgressBar>(R.id.rightBar).setBarBackgroundColor(Color.parseColor("#FFFFC99A"))
        requireView().findViewById<BaogaoCircularProgressBar>(R.id.rightBar).setProgressColor(Color.parseColor("#FFFF9021"))
        requireView().findViewById<BaogaoCircularProgressBar>(R.id.rightBar).setProgress(bean.bz_score.toFloat())
        requireView().findViewById<TextView>(R.id.tvScore1).text = bean.score.toString()
        requireView().findViewById<TextView>(R.id.tvScore2).text = bean.bz_score.toString()
        requireView().findViewById<TextView>(R.id.tvPhone).text = bean.phone

        // tiangan and dizhi each need at least four entries, since indexes 0 to 3 are read. Each
        // pair is joined, then the pairs are separated by spaces: stems A, B, C, D with branches
        // E, F, G, H give "AE BF CG DH".
        var ziText = bean.tiangan[0].name + bean.dizhi[0].name + " " + bean.tiangan[1].name + bean.dizhi[1].name + " " + bean.tiangan[2].name + bean.dizhi[2].name + " " + bean.tiangan[3].name + bean.dizhi[3].name
        ziText = "八字: $ziText"
        // The "八字: " prefix is added before MyTextUtils.changeTextColor runs, so the prefix is
        // part of the text it works on.
        requireView().findViewById<TextView>(R.id.tvBaZi).setText(MyTextUtils.changeTextColor(ziText))
        ziText = "喜用神: ${bean.useGod}"
        requireView().findViewById<TextView>(R.id.tvXiYong).setText(MyTextUtils.changeTextColor(ziText))

        // The radar chart is built from the same five content scores as the sections below.
        initWebData(bean)


        requireView().findViewById<TextView>(R.id.tvSanN).text = "${bean.threeData.title} (${bean.threeData.subTitle})"
        requireView().findViewById<TextView>(R.id.tvSanNR).text = bean.threeData.shihe.toString()
        // Cleared before appending so a second initView call does not add to the previous lines;
        // each content line ends with a newline.
        requireView().findViewById<TextView>(R.id.tvSanNC).text = ""
        bean.threeData.content.forEach {
            requireView().findViewById<TextView>(R.id.tvSanNC).append(it + "\n")
        }
        // A title equal to "差" gives the title and shihe texts one color; any other title gives
        // the other.
        if ("差" == bean.threeData.title) {
            requireView().findViewById<TextView>(R.id.tvSanN).setTextColor(Color.parseColor("#DC0000"))
            requireView().findViewById<TextView>(R.id.tvSanNR).setTextColor(Color.parseColor("#DC0000"))
        } else {
            requireView().findViewById<TextView>(R.id.tvSanN).setTextColor(Color.parseColor("#078E00"))
            requireView().findViewById<TextView>(R.id.tvSanNR).setTextColor(Color.parseColor("#078E00"))
        }

        // Same steps as the block above, applied to threeDataNext and the tvSanW views.
        requireView().findViewById<TextView>(R.id.tvSanW).text = "${bean.threeDataNext.title} (${bean.threeDataNext.subTitle})"
        requireView().findViewById<TextView>(R.id.tvSanWR).text = bean.threeDataNext.shihe.toString()
        requireView().findViewById<TextView>(R.id.tvSanWC).text = ""
        bean.threeDataNext.content.forEach {
            requireView().findViewById<TextView>(R.id.tvSanWC).append(it + "\n")
        }
        if ("差" == bean.threeDataNext.title) {
            requireView().findViewById<TextView>(R.id.tvSanW).setTextColor(Color.parseColor("#DC0000"))
            requireView().findViewById<TextView>(R.id.tvSanWR).setTextColor(Color.parseColor("#DC0000"))
        } else {
            requireView().findViewById<TextView>(R.id.tvSanW).setTextColor(Color.parseColor("#078E00"))
            requireView().findViewById<TextView>(R.id.tvSanWR).setTextColor(Color.parseColor("#078E00"))
        }


        // Both phone views use the same phone and the count 5, through the After and Before
        // variants of MyTextUtils.
        requireView().findViewById<TextView>(R.id.tvPhoneTop).text = MyTextUtils.changePhoneColorAfter(bean.phone, 5)
        requireView().findViewById<TextView>(R.id.tvPhoneBottom).text = MyTextUtils.changePhoneColorBefore(bean.phone, 5)

        // Each of the five sections sets its half-circle bar and two texts from its score; desc is
        // hidden when null or empty, otherwise shown and colored by whether it contains "升温"; msg
        // is always set.
        requireView().findViewById<BaogaoBanYuanCircularProgressBar>(R.id.qgBar1).setProgress(bean.content.funtrue.score.toFloat())
        requireView().findViewById<TextView>(R.id.tvMoneyTe).text = bean.content.funtrue.score.toString()
        requireView().findViewById<TextView>(R.id.tvMoneyCai).text = "${bean.content.funtrue.score}℃"
        if (bean.content.funtrue.desc.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tvMoneyCaiT).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tvMoneyCaiT).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvMoneyCaiT).text = bean.content.funtrue.desc
            if (bean.content.funtrue.desc.contains("升温")) {
                requireView().findViewById<TextView>(R.id.tvMoneyCaiT).setTextColor(Color.parseColor("#078E00"))
            } else {
                requireView().findViewById<TextView>(R.id.tvMoneyCaiT).setTextColor(Color.parseColor("#DC0000"))
            }
        }
        requireView().findViewById<TextView>(R.id.tvMoneyCount).text = bean.content.funtrue.msg

        // Love section, same pattern as the fortune section above.
        requireView().findViewById<BaogaoBanYuanCircularProgressBar>(R.id.qgBar2).setProgress(bean.content.love.score.toFloat())
        requireView().findViewById<TextView>(R.id.tvLoveA).text = bean.content.love.score.toString()
        requireView().findViewById<TextView>(R.id.tvLoveB).text = "${bean.content.love.score}℃"
        if (bean.content.love.desc.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tvLoveC).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tvLoveC).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvLoveC).text = bean.content.love.desc
            if (bean.content.love.desc.contains("升温")) {
                requireView().findViewById<TextView>(R.id.tvLoveC).setTextColor(Color.parseColor("#078E00"))
            } else {
                requireView().findViewById<TextView>(R.id.tvLoveC).setTextColor(Color.parseColor("#DC0000"))
            }
        }
        requireView().findViewById<TextView>(R.id.tvLoveD).text = bean.content.love.msg

        // Health section, same pattern.
        requireView().findViewById<BaogaoBanYuanCircularProgressBar>(R.id.qgBar3).setProgress(bean.content.health.score.toFloat())
        requireView().findViewById<TextView>(R.id.tvHealthA).text = bean.content.health.score.toString()
        requireView().findViewById<TextView>(R.id.tvHealthB).text = "${bean.content.health.score}℃"
        if (bean.content.health.desc.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tvHealthC).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tvHealthC).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvHealthC).text = bean.content.health.desc
            if (bean.content.health.desc.contains("升温")) {
                requireView().findViewById<TextView>(R.id.tvHealthC).setTextColor(Color.parseColor("#078E00"))
            } else {
                requireView().findViewById<TextView>(R.id.tvHealthC).setTextColor(Color.parseColor("#DC0000"))
            }
        }
        requireView().findViewById<TextView>(R.id.tvHealthD).text = bean.content.health.msg


        // Business section, same pattern.
        requireView().findViewById<BaogaoBanYuanCircularProgressBar>(R.id.qgBar4).setProgress(bean.content.business.score.toFloat())
        requireView().findViewById<TextView>(R.id.tvBusinessA).text = bean.content.business.score.toString()
        requireView().findViewById<TextView>(R.id.tvBusinessB).text = "${bean.content.business.score}℃"
        if (bean.content.business.desc.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tvBusinessC).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tvBusinessC).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvBusinessC).text = bean.content.business.desc
            if (bean.content.business.desc.contains("升温")) {
                requireView().findViewById<TextView>(R.id.tvBusinessC).setTextColor(Color.parseColor("#078E00"))
            } else {
                requireView().findViewById<TextView>(R.id.tvBusinessC).setTextColor(Color.parseColor("#DC0000"))
            }
        }
        requireView().findViewById<TextView>(R.id.tvBusinessD).text = bean.content.business.msg



        // Study section, same pattern.
        requireView().findViewById<BaogaoBanYuanCircularProgressBar>(R.id.qgBar5).setProgress(bean.content.study.score.toFloat())
        requireView().findViewById<TextView>(R.id.tvStudyA).text = bean.content.study.score.toString()
        requireView().findViewById<TextView>(R.id.tvStudyB).text = "${bean.content.study.score}℃"
        if (bean.content.study.desc.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tvStudyC).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tvStudyC).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvStudyC).text = bean.content.study.desc
            if (bean.content.study.desc.contains("升温")) {
                requireView().findViewById<TextView>(R.id.tvStudyC).setTextColor(Color.parseColor("#078E00"))
            } else {
                requireView().findViewById<TextView>(R.id.tvStudyC).setTextColor(Color.parseColor("#DC0000"))
            }
        }
        requireView().findViewById<TextView>(R.id.tvStudyD).text = bean.content.study.msg


    }

    /**
     * Sets up the radar chart's look, then shows five values with one label per axis; touch is
     * off, so the chart only displays.
     */
    fun initWebData(bean: PhoneDetailBean) {
        requireView().findViewById<RadarChart>(R.id.chart).webColorInner = Color.BLACK
        requireView().findViewById<RadarChart>(R.id.chart).webColor = Color.BLACK // 网格横线颜色
        requireView().findViewById<RadarChart>(R.id.chart).webAlpha = 50
        requireView().findViewById<RadarChart>(R.id.chart).setTouchEnabled(false)


        val xAxis = requireView().findViewById<RadarChart>(R.id.chart).xAxis
        // Five entries use x indexes 0 to 4, hence the maximum of 4.
        xAxis.setLabelCount(4, true)
        xAxis.axisMaximum = 4f
        xAxis.axisMinimum = 0f
        xAxis.textSize = 13f
        xAxis.textColor = ContextCompat.getColor(requireContext(), R.color.black333)

        val yAxis = requireView().findViewById<RadarChart>(R.id.chart).yAxis
        // Six forced y labels divide the web, but their text is not drawn; the minimum of 0 pins
        // the center to zero.
        yAxis.setLabelCount(6, true)
        yAxis.setDrawLabels(false)//不绘制Y值
        yAxis.axisMinimum = 0f
        yAxis.setDrawTopYLabelEntry(false)
        yAxis.setTextSize(15f)
        yAxis.setTextColor(Color.RED)


        requireView().findViewById<RadarChart>(R.id.chart).setDrawWeb(true)
        requireView().findViewById<RadarChart>(R.id.chart).description.isEnabled = false
        requireView().findViewById<RadarChart>(R.id.chart).legend.isEnabled = false

        // IndexAxisValueFormatter maps entry index to label, so this list and the values below
        // must keep the same order; index 0 is "财运" with the funtrue score, e.g. a score of 80
        // gives the label "财运 80".
        val xAxisStr: MutableList<String> = mutableListOf("财运 ${bean.content.funtrue.score}", "学业 ${bean.content.study.score}", "感情 ${bean.content.love.score}", "健康 ${bean.content.health.score}", "事业 ${bean.content.business.score}")
        val values = ArrayList<RadarEntry>()
        values.add(RadarEntry(bean.content.funtrue.score.toFloat()))
        values.add(RadarEntry(bean.content.study.score.toFloat()))
        values.add(RadarEntry(bean.content.love.score.toFloat()))
        values.add(RadarEntry(bean.content.health.score.toFloat()))
        values.add(RadarEntry(bean.content.business.score.toFloat()))
        xAxis.valueFormatter = IndexAxisValueFormatter(xAxisStr)
        // Values are hidden and the area is filled, so each score shows only as a point of the
        // shape and in its axis label.
        val set1 = RadarDataSet(values, "")
        set1.setDrawValues(false)
        set1.formLineWidth = 1f
        set1.color = Color.parseColor("#FF2A70FB")
        set1.fillColor = Color.parseColor("#FF2A70FB")
        set1.fillAlpha = 40
        set1.setDrawFilled(true)
        val data = RadarData(set1)
        requireView().findViewById<RadarChart>(R.id.chart).setData(data)
        // invalidate redraws the chart with the new data.
        requireView().findViewById<RadarChart>(R.id.chart).invalidate()
    }


    /**
     * Stores the report, then asks for a phone number; the entered number replaces reportBean's
     * phone and the detail is requested, whose result reaches PhoneOrderObserver.
     */
    fun clickButton(report: ReportName) {
        reportBean = report
        inputPhoneDialog.show()
        inputPhoneDialog.setPayCallback {
            inputPhoneDialog.dismiss()
            reportBean?.phone = it
            getData()
        }
    }


    /**
     * Type "SZ" order for this phone report, used by the observer when is_buy is "0" and the
     * report is not free.
     */
    internal fun createOrder() {
        val hashMap = HashMap<String, String>()
        hashMap["plid"] = reportBean?.plid.toString()
        hashMap["phone"] = reportBean?.phone.toString()
        hashMap["type"] = "SZ"
        vm?.createBaogaoOrder(hashMap)
    }

    /**
     * Used only after the user confirms the free-order dialog in the observer.
     */
    internal fun createFreeOrder() {
        val hashMap = HashMap<String, String>()
        hashMap["plid"] = reportBean?.plid.toString()
        hashMap["phone"] = reportBean?.phone.toString()
        hashMap["type"] = "SZ"
        vm?.createBaogaoFreeOrder(hashMap)
    }

    /**
     * Must run before onCreateV for the first request to use this report; calling it does not
     * itself load anything.
     */
    fun setBaseData(bean: ReportName) {
        reportBean = bean

    }

    /**
     * Builds the channel payment request from the pay dialog and passes the response to
     * paydialog.pay. Any failure while building the map is caught by the outer catch, and then
     * nothing is sent.
     */
    internal fun getPayMsg(orderId: String) {
        try {
            val msgMap = HashMap<String, String>()
            msgMap["order_no"] = orderId
            // Without a pay dialog the price is "0". A price string BigDecimal cannot parse throws
            // here, which the outer catch absorbs.
            var payPrices = paydialog?.let { it.getFormerPayPrice().toString() } ?: "0"
            val formerPrice = BigDecimal(payPrices)
            // The amount is sent multiplied by 100: "12.5" becomes 1250.0 with scale 1, sent as
            // "1250.0".
            payPrices = formerPrice.multiply(BigDecimal.valueOf(100)).toString()
            msgMap["amount"] = payPrices
            // A null channel is sent as an empty string.
            msgMap["channel"] = paydialog?.getChannel() ?: ""
            // sbmid is added only when a coupon is chosen.
            if (paydialog?.getChooseCoupon() != null) {
                msgMap["sbmid"] = paydialog?.getChooseCoupon()?.sbmid.toString()
            }
            commonViewModel.getPayMsgMVC(msgMap) {
                try {
                    // A null response throws at the non-null assertion and, like any error in pay,
                    // shows the failure message and calls setCanClick on the dialog.
                    paydialog?.pay(it!!)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                    paydialog?.setCanClick()
                }
            }
        } catch (e: Exception) {
            // 异常忽略
        }
    }


    /**
     * Runs after a balance payment succeeds: once the message is shown, the pay dialog closes and
     * the parent reloads, the same as after a free order.
     */
    fun paySuccessBalance() {
        showShortMsg("支付成功", mActivity) {
            paydialog?.dismiss()
            if (parentFragment is NewFateHomeFragment2) {
                (parentFragment as NewFateHomeFragment2).getData()
            } else if (parentFragment is LifeAnalyzingFragment) {
                (parentFragment as LifeAnalyzingFragment).refreshData()
            }
        }
    }


}
