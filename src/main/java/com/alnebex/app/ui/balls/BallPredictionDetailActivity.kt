/*
 * Shows the analysis report for one ball match, identified by the "dpid" intent extra, and handles
 * buying access to it. fetchData reads the id and asks MineViewModel for the detail. The observer
 * binds the result and shows the clCover mask only while isBuy is 0. Tapping the mask or bVYC
 * starts either a free order or a paid order. A paid order opens PayDialogEveryWhere, which pays
 * by balance or by a channel through CommonViewModel. Both order paths end in getData, so the page
 * rebinds with the new purchase state.
 */
package com.alnebex.app.ui.balls

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.Observer
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.ball.BallCompetitionDetailBean
import com.alnebex.app.bean.ball.ReportContent
import com.alnebex.app.dialog.BallFreeDialog
import com.alnebex.app.dialog.PayDialogEveryWhere
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.loadRoundLi
import com.alnebex.app.ext.setG_BALANCE
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.CommonViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import kotlinx.android.synthetic.main.activity_ball_prediction_detail.*
import java.math.BigDecimal

// 竞彩预测详情
class BallPredictionDetailActivity : BaseVmActivity<MineViewModel>() {
    /**
     * Read once in fetchData and sent as "id" by getData, the free-order click and createOrder.
     */
    private var dpid: String? = null
    val payDialog: PayDialogEveryWhere by lazy { PayDialogEveryWhere(this) }
    private val ballFree: BallFreeDialog by lazy { BallFreeDialog(this) }
    val commonViewModel = CommonViewModel()
    /**
     * Kept so the previous listener can be removed before a new one is added, and again in
     * onDestroy; at most one is attached to llContent at a time.
     */
    private var coverLayoutChangeListener: View.OnLayoutChangeListener? = null
    override fun fetchData() {
        super.fetchData()
        // Any exception while reading the extra leaves dpid null, and the empty check below then
        // skips loading entirely.
        try {
            dpid = intent.getStringExtra("dpid")
        } catch (e: Exception) {
        }
        if (dpid.isNullOrEmpty()) return
        getData()
    }

    fun getData() {
        val map = HashMap<String, String>()
        map["id"] = dpid.toString()
        vm?.getBallCompetitionDetail(map)
    }

    override fun createVm(): MineViewModel? {
        return MineViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("分析报告")
        initView()
        // Confirming the free dialog creates a free order; the observer reacts to freeBallBean by
        // reloading the detail.
        ballFree.setOnClick {
            val map = HashMap<String, String>()
            map["id"] = dpid.toString()
            vm?.createBallFreeOrder(map)
        }
    }

    private fun initView() {
        // Ignored until the detail has loaded. isFreeOrder == 0 offers the free dialog; any other
        // value goes straight to a paid order. bVYC below repeats the same rule.
        clCover.singleClickListener {
            if (ballCompetitionBean != null) {
                if (ballCompetitionBean?.isFreeOrder == 0) {
                    ballFree.show()
                } else
                    createOrder()

            }
        }
        bVYC.singleClickListener {
            if (ballCompetitionBean != null) {
                if (ballCompetitionBean?.isFreeOrder == 0) {
                    ballFree.show()
                } else
                    createOrder()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ball_prediction_detail
    }

    override fun initObserver() {
        super.initObserver()
        // One model carries three independent fields, and each non-null field runs its own branch,
        // so a single emission can trigger more than one.
        vm?.liveData?.observe(this, object : Observer<MineViewModel.MineUiModel> {
            override fun onChanged(item: MineViewModel.MineUiModel?) {
                if (item?.ballCompetitionDetail != null) {
                    ballCompetitionBean = item?.ballCompetitionDetail
                    bindDetail(ballCompetitionBean!!)
                    // Only isBuy == 0 shows the mask; any other value hides it.
                    if (item?.ballCompetitionDetail?.isBuy == 0) clCover.visibility = View.VISIBLE else clCover.visibility = View.GONE
                }
                if (item?.freeBallBean != null) {
                    getData()
                }
                if (item?.ballOrderBean != null) {
                    // Stores the returned balance before the dialog opens, using "0" when none is
                    // returned.
                    setG_BALANCE(item?.ballOrderBean?.balance ?: "0")
                    payDialog.show()
                    payDialog.setPrice(item?.ballOrderBean?.amount)
                    // After a channel payment the detail is reloaded, so a changed isBuy hides the
                    // mask.
                    payDialog.setPayResult {
                        payDialog.dismiss()
                        getData()
                    }
                    payDialog.setCallback {
                        // Balance payment sends the order id as "doid"; only a true result closes
                        // the dialog and reloads, so any other result leaves the dialog open.
                        if (payDialog.payByBalance()) {// 余额支付发起订单
                            val map = HashMap<String, String>()
                            map["doid"] = item?.ballOrderBean?.orderID.toString()
                            commonViewModel?.payBalanceMVC(map) {
                                if (it == true) {
                                    payDialog.dismiss()
                                    getData()
                                }
                            }
                        } else
                            try {
                                val params = HashMap<String, String>()
                                params["order_no"] = item?.ballOrderBean?.orderID.toString()
                                // Converts the price to hundredths with BigDecimal, so no binary
                                // rounding occurs. For example, "12.5" becomes "1250.0", because
                                // the scale of 1 is kept. A price that is not a number throws here
                                // and is caught by the outer catch.
                                val amount = BigDecimal(payDialog.getFormerPayPrice().toString())
                                    .multiply(BigDecimal.valueOf(100)).toString()
                                params["amount"] = amount
                                params["channel"] = payDialog.getChannel() ?: ""
                                commonViewModel.getPayMsgMVC(params) {
                                    try {
                                        // A null pay message throws on !!, which is caught here;
                                        // the user sees the failure text and the dialog closes.
                                        payDialog.pay(it!!)
                                    } catch (e: Exception) {
                                        showShortMsg("支付失败")
                                        payDialog.dismiss()
                                    }
                                }
                            } catch (e: Exception) {
                                showShortMsg("支付失败")
                            }
                    }
                }
            }
        })
    }

    /**
     * Set by the observer on each load; the click handlers do nothing while it is null.
     */
    var ballCompetitionBean: BallCompetitionDetailBean? = null
    fun bindDetail(it: BallCompetitionDetailBean) {
        // type 1 selects the basketball title; every other value gets the football title.
        if (it.type == 1) {
            sTitle("篮球赛事分析报告")
        } else {
            sTitle("足球赛事分析报告")
        }
        tvDate.text = "${it.match_date} ${it.week} ${it.start_time}"
        tvMatch.text = "${it.home_team} VS ${it.away_team}"
        ivTeachPic.loadRoundLi(it.teach_pic)
        tvName.text = it.teach_name
        tvWorkAge.text = it.teach_job
        tvIntroduce.text = it.teach_desc
        // A blank rate hides the whole rate row instead of showing empty text.
        if (it.analysisRate.isBlank()) llShenglv.visibility = View.GONE else {
            llShenglv.visibility = View.VISIBLE
            tvAnalysisRate.text = it.analysisRate
        }
        // Builds a page-jump key from a fixed prefix and the teacher id.
        llTeacherInfo.singleClickListener { _ ->
            jump2NextPage("7&${it.teach_id}")
        }
        llResult.visibility = View.VISIBLE
        clBallResult.visibility = View.VISIBLE
        tvMatchTypeDes.text = "${it.start_time} ${it.match_type_des}"
        tvFinished.text = it.status_msg
        ivHomeLogo.loadNormal(it.home_log)
        ivAwayLogo.loadNormal(it.away_log)
        tvHomeName.text = it.home_team
        tvAwayName.text = it.away_team
        tvScore.text = "${it.home_score} : ${it.away_score}"
        // Only a finished match (status 3) sets the winner markers. Scores are strings parsed with
        // toInt; a draw hides both markers.
        if (it.status == 3) {
            if (it.home_score.toInt() > it.away_score.toInt()) {
                ivHomeYing.visibility = View.VISIBLE
                ivAwayYing.visibility = View.GONE
            } else if (it.home_score.toInt() < it.away_score.toInt()) {
                ivHomeYing.visibility = View.GONE
                ivAwayYing.visibility = View.VISIBLE
            } else {
                ivHomeYing.visibility = View.GONE
                ivAwayYing.visibility = View.GONE
            }
        }


        // For an unfinished match the forecast image is shown, and the buy button stays visible
        // only while isBuy is 0.
        if (it.status != 3) {
            clBallOver.visibility = View.GONE
            ivBallYCResult.visibility = View.VISIBLE
            bVYC.visibility = View.VISIBLE
            ivBallYCResult.loadNormal(it.forecast_results)
            if (it.isBuy == 0) {
                bVYC.visibility = View.VISIBLE
            } else {
                bVYC.visibility = View.GONE
            }
        } else {
            clBallOver.visibility = View.VISIBLE
            ivBallYCResult.visibility = View.GONE
            bVYC.visibility = View.GONE
            // is_right picks the result icon: 0 and 1 have their own icons, and any other value
            // uses the third.
            ivBallOverResult.setImageResource(
                when (it.is_right) {
                    0 -> R.mipmap.iconballfenxicuowu
                    1 -> R.mipmap.iconballfenxizhengque
                    else -> R.mipmap.iconballweifenxi
                }
            )
        }

        bindReportSections(it)
    }

    private fun bindReportSections(it: BallCompetitionDetailBean) {
        // Cleared first because bindDetail runs again after every reload; without this, the blocks
        // would be appended twice.
        llContent.removeAllViews()
        // Only blocks after the first get a top margin, so the first sits flush with the
        // container.
        it.report_content.forEachIndexed { index, content ->
            llContent.addView(makeReportBlock(content, addTopMargin = index > 0))
        }
        adjustCoverStartFromSecondReportBlock()
    }

    /**
     * 使用遮罩覆盖第2个分析段落之后的内容，遮罩顶部锚定在第2个段落顶部；
     * 内容布局变化时重新计算。
     */
    private fun adjustCoverStartFromSecondReportBlock() {
        // Drops the listener from the previous bind, so reloads do not stack listeners.
        coverLayoutChangeListener?.let { listener ->
            llContent.removeOnLayoutChangeListener(listener)
        }

        coverLayoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            applyCoverMaskGeometry()
        }
        llContent.addOnLayoutChangeListener(coverLayoutChangeListener!!)

        // Posting runs the calculation after the pending layout pass, once child tops are known.
        // The layout listener covers later size changes, such as text wrapping.
        llContent.post {
            applyCoverMaskGeometry()
        }
    }

    /**
     * 计算并应用遮罩覆盖区域：
     * - 锚定在第2个段落（索引1）顶部；
     * - 无第2段时锚定在内容底部。
     */
    private fun applyCoverMaskGeometry() {
        // With no blocks there is nothing to anchor to, and the mask is left unchanged.
        if (llContent.childCount == 0) return
        try {
            val topGuideline = findViewById<Guideline>(R.id.glCoverTop)
            val guideParams = topGuideline.layoutParams as ConstraintLayout.LayoutParams
            // getChildAt returns null when fewer than two blocks exist, which selects the else
            // branch.
            val secondBlock = llContent.getChildAt(1)
            if (secondBlock != null) {
                // The guideline starts at the second block's top inside llContent. For example,
                // with a 300px first block and a 20dp margin of 60px at 3x density, the value is
                // 360.
                guideParams.guideBegin = secondBlock.top
                topGuideline.layoutParams = guideParams
                val coverParams = clCover.layoutParams as FrameLayout.LayoutParams
                coverParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                // The mask is given the full content height, while the guideline sets where its
                // visible content begins.
                coverParams.height = llContent.height
                coverParams.gravity = android.view.Gravity.TOP
                clCover.layoutParams = coverParams
            } else {
                // 仅有1段内容时，遮罩顶部锚定在内容底部
                guideParams.guideBegin = llContent.height
                topGuideline.layoutParams = guideParams
                val coverParams = clCover.layoutParams as FrameLayout.LayoutParams
                coverParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                coverParams.height = llContent.height
                coverParams.gravity = android.view.Gravity.TOP
                clCover.layoutParams = coverParams
            }
        } catch (e: Exception) {
        }
    }

    override fun onDestroy() {
        // Detaches the listener before the view tree is torn down, so it no longer holds this
        // activity.
        coverLayoutChangeListener?.let { listener ->
            llContent.removeOnLayoutChangeListener(listener)
        }
        coverLayoutChangeListener = null
        super.onDestroy()
    }

    private fun makeReportBlock(item: ReportContent, addTopMargin: Boolean): LinearLayout {
        val blockParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // Spaces each block after the first; getDp converts dp to pixels.
            if (addTopMargin) topMargin = getDp(20)
        }

        return LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = blockParams

            val titleView = TextView(context).apply {
                text = item.title
                textSize = 14f
                // Titles are bold red. The content below is dark gray, with a 6dp gap above it.
                setTextColor(Color.parseColor("#ffff0000"))
                setTypeface(typeface, Typeface.BOLD)
                // Extra line spacing is given in pixels through getDp, with a multiplier of 1.
                setLineSpacing(getDp(4f).toFloat(), 1f)
            }
            addView(titleView)

            val contentView = TextView(context).apply {
                text = item.content
                textSize = 14f
                setTextColor(Color.parseColor("#ff333333"))
                setLineSpacing(getDp(6f).toFloat(), 1f)
            }
            val contentParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = getDp(6)
            }
            addView(contentView, contentParams)
        }
    }

    private fun createOrder() {
        // The order result arrives in the observer as ballOrderBean, which opens the pay dialog.
        val map = HashMap<String, String>()
        map["id"] = dpid.toString()
        vm?.createBallOrder(map)
    }
}
