/*
 * Shows the solar term in force today on a term wheel, with its exact start time, the eight stem
 * and branch characters for the current moment, and a live countdown to the next term. initData
 * first calls setJW to fill two horizontal lists of terms and phenology, which scroll together. It
 * then calls setDateDetail to draw the wheel and select today's term. Finally it wires an Epoxy
 * strip of terms whose taps redraw the wheel for the tapped term. One CountDownTimer is kept in a
 * field so it can be replaced or cancelled when the activity is destroyed.
 */
package com.alnebex.app.ui.riadcalendar

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.ImageView
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.CalendarController
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.util.JieQiUtils
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.nlf.calendar.JieQi
import com.nlf.calendar.Solar

import java.util.Date

/**
 * @name：节气物候
 */
class SolarTermPhenologyActivity : BaseVmActivity<HomeViewModel>() {
    override fun createVm(): HomeViewModel = HomeViewModel()


    override fun getLayoutId(): Int {
        return R.layout.activity_solar_term_phenology
    }

    private var countDownTimer: CountDownTimer? = null
    /**
     * Any exception from initData is caught and dropped, so the screen keeps whatever was set
     * before the step that threw.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        try {
            initData()
        } catch (e: Exception) {
        }
    }

    /**
     * Created on first use, which is setMyChooseId in setDateDetail; initData later attaches the
     * same instance to the term strip and gives it its data.
     */
    val controller: CalendarController by lazy {
        CalendarController()
    }

    private fun initData() {
        // setJW has to run first so that myErvSolar has its layout manager and adapter before the
        // scrollToPosition at the end of this method. setDateDetail marks the chosen term on the
        // controller before the strip builds its models.
        setJW()
        setDateDetail();
        val linearLayoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<MyEpoxyRecyclerView>(R.id.myErvJieQi).layoutManager = linearLayoutManager
        findViewById<MyEpoxyRecyclerView>(R.id.myErvJieQi).setControllerAndBuildModels(controller)

        val dayData = JieQiUtils().getJieQiBeanList()
        controller.setDayData(dayData)
        // A tap repeats setDateDetail's drawing for the tapped term. The time comes from the
        // jieQiTable of the lunar year containing today, so it is this year's occurrence, and a
        // name not found there prints "null" in every field.
        controller.setBlock { bean, position ->

            val solarTermIndexSafety = JieQiUtils().getSolarTermIndexSafety(bean.name)
            findViewById<SolarTermView>(R.id.mSolarTermView).setColors(
                solarTermIndexSafety
            )
            // Each index step turns the pointer 15 degrees from a 90 degree start, so index 3
            // gives 135 degrees and index 0 gives 90.
            findViewById<ImageView>(R.id.mBeiDouZZ).rotation = ((90f + solarTermIndexSafety * 15f)
                .takeIf { solarTermIndexSafety != 0 } ?: 90f)
            findViewById<TextView>(R.id.tvJieQiName).text = bean.name

            val date = Date()
            val solar = Solar.fromDate(date)
            val lunar = solar.lunar
            val solarTerm = lunar.jieQiTable[bean.name]


            findViewById<TextView>(R.id.tvJieQiTime).text =
                "${solarTerm?.year}年${solarTerm?.month}月${solarTerm?.day}日${solarTerm?.hour}时${solarTerm?.minute}分${solarTerm?.second}"
        }



        // The stems go in the first four views and the branches in the last four, for year, month,
        // day and hour. They are read once from the device clock and are not refreshed while the
        // screen stays open.
        val date = Date()
        val solar = Solar.fromDate(date)
        val lunar = solar.lunar
        findViewById<TextView>(R.id.tv_bz_h_1).text = lunar.yearGan
        findViewById<TextView>(R.id.tv_bz_h_2).text = lunar.monthGan
        findViewById<TextView>(R.id.tv_bz_h_3).text = lunar.dayGan
        findViewById<TextView>(R.id.tv_bz_h_4).text = lunar.timeGan
        findViewById<TextView>(R.id.tv_bz_h_5).text = lunar.yearZhi
        findViewById<TextView>(R.id.tv_bz_h_6).text = lunar.monthZhi
        findViewById<TextView>(R.id.tv_bz_h_7).text = lunar.dayZhi
        findViewById<TextView>(R.id.tv_bz_h_8).text = lunar.timeZhi
        val nextJieQi: JieQi? = lunar.nextJieQi

        // The next term's moment is turned into text and parsed back into a Date. No countdown
        // starts when there is no next term.
        nextJieQi?.let {
            val nextDate: Date = MyTimeUtils.getStringToDateNew(it.getSolar().toYmdHms())
            startCountdown(nextDate, nextJieQi.name)
        }

        // On days that are not themselves a term day, currentJieQi is null, so the previous term,
        // the one still in force, is used instead.
        val jieName = if (lunar.currentJieQi == null) {
            lunar.prevJieQi.name
        } else {
            lunar.currentJieQi.name
        }
        // This index from getSolarTermIndexSafety1 positions both lists. The wheel and pointer use
        // the separate getSolarTermIndexSafety index.
        val solarTermIndexSafety = JieQiUtils().getSolarTermIndexSafety1(jieName)
        findViewById<MyEpoxyRecyclerView>(R.id.myErvJieQi).scrollToPosition(
            solarTermIndexSafety
        )
        findViewById<RecyclerView>(R.id.myErvSolar).scrollToPosition(
            solarTermIndexSafety
        )

    }


    private lateinit var solarTermsAdapter: SolarTermsAdapter
    private lateinit var phenologyAdapter: PhenologyAdapter

    private fun setJW() {
        // 节气
        solarTermsAdapter = SolarTermsAdapter(SolarTermBean.getList()) { t, i ->
            val intent = Intent(this, SolarDetialActivity::class.java)
            val bean = TransBean()
            bean.iValue = i
            intent.putExtra("data", bean)
            ActivityUtils.startActivity(intent)
        }
        findViewById<RecyclerView>(R.id.myErvSolar).layoutManager =
            LinearLayoutManager(
                this,
                RecyclerView.HORIZONTAL, false
            )
        findViewById<RecyclerView>(R.id.myErvSolar).adapter = solarTermsAdapter

        // 物候
        phenologyAdapter = PhenologyAdapter(PhenologyBean.getList()) { t, i ->
            val intent = Intent(this, SolarDetialActivity::class.java)
            val bean = TransBean()
            bean.iValue = i
            intent.putExtra("data", bean)
            ActivityUtils.startActivity(intent)
        }
        findViewById<RecyclerView>(R.id.myErvPhenology).layoutManager =
            LinearLayoutManager(
                this,
                RecyclerView.HORIZONTAL, false
            )
        findViewById<RecyclerView>(R.id.myErvPhenology).adapter = phenologyAdapter


        // 同步滚动逻辑
        val scrollListener = object : RecyclerView.OnScrollListener() {
            // One listener object is added to both lists, so this flag is shared. It stops the
            // scroll forced on the target from firing onScrolled and pushing the source back
            // again.
            var isSyncing = false
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (isSyncing) return
                // Picks the other list, so either list can drive the other.
                val targetRecyclerView = when (recyclerView) {
                    findViewById<RecyclerView>(R.id.myErvSolar) -> findViewById<RecyclerView>(R.id.myErvPhenology)
                    findViewById<RecyclerView>(R.id.myErvPhenology) -> findViewById<RecyclerView>(R.id.myErvSolar)
                    else -> null
                }

                targetRecyclerView?.let { target ->
                    isSyncing = true
                    // 只同步水平偏移，避免垂直滚动
                    val firstVisibleItem =
                        (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    val firstVisibleView =
                        recyclerView.layoutManager?.findViewByPosition(firstVisibleItem)
                    // The target is placed to match the source's first item and pixel offset. If
                    // item 4 sits with its left edge at -30, the target also puts item 4 at -30.
                    val left = firstVisibleView?.left ?: 0
                    (target.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                        firstVisibleItem,
                        left
                    )
                    // The target only moves on its next layout pass, so the flag is cleared after it.
                    target.post { isSyncing = false }
                }
            }
        }

        findViewById<RecyclerView>(R.id.myErvSolar).addOnScrollListener(scrollListener)
        findViewById<RecyclerView>(R.id.myErvPhenology).addOnScrollListener(scrollListener)
    }

    private fun startCountdown(nextJieQiTime: Date, name: String) {
        val currentTime = System.currentTimeMillis()
        val targetTime = nextJieQiTime.time

        // A target that has already passed shows the arrival text and starts no timer.
        if (targetTime <= currentTime) {
            // 如果目标时间已经过去，不启动倒计时
            findViewById<TextView>(R.id.tvName).text = "节气已到来"
            return
        }

        // 取消之前的计时器
        countDownTimer?.cancel()

        // Runs for the full remaining time and ticks each second. The earlier timer is cancelled
        // just above, so only one timer ever writes to tvName.
        countDownTimer = object : CountDownTimer(targetTime - currentTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                updateTimerUI(millisUntilFinished, name)
            }

            override fun onFinish() {
                // 倒计时结束时的处理
                findViewById<TextView>(R.id.tvName).text = "节气已到来"
            }
        }.start()
    }


    // 更新UI显示
    fun updateTimerUI(millisUntilFinished: Long, name: String) {
        // 计算剩余时间（转换为天、小时、分钟、秒）
        val days = millisUntilFinished / (1000 * 60 * 60 * 24)
        // Each unit is the remainder of the next larger unit. For example, 90,061,000 ms gives 1
        // day, 1 hour, 1 minute and 1 second. Values are floored and not zero-padded.
        val hours = (millisUntilFinished % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60)
        val minutes = (millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60)
        val seconds = (millisUntilFinished % (1000 * 60)) / 1000


// 使用HTML格式化文本
        val htmlText = """
            距离<font color='#7049F3'>$name</font> 还有 
            <font color='#7049F3'>$days</font>天
            <font color='#7049F3'>$hours</font>时
            <font color='#7049F3'>$minutes</font>分
            <font color='#7049F3'>$seconds</font>秒
        """.trimIndent()


        // Legacy mode turns the font tags into colored spans and treats the line breaks in the
        // text as spaces.
        findViewById<TextView>(R.id.tvName).text =
            HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further ticks from writing to views after the activity is gone.
        countDownTimer?.cancel()
    }

    /**
     * Finds the term in force today, using the same fallback to the previous term as initData. It
     * then draws the wheel and pointer, selects the term in the strip, and shows the term's name
     * and exact start moment.
     */
    private fun setDateDetail() {
        val date = Date()
        val solar = Solar.fromDate(date)
        val lunar = solar.lunar
        val jieName: String
        val solarTimeDetail: Solar?
        if (lunar.currentJieQi == null) {
            jieName = lunar.prevJieQi.name
            solarTimeDetail = lunar.prevJieQi.solar
        } else {
            jieName = lunar.currentJieQi.name
            solarTimeDetail = lunar.currentJieQi.solar
        }
        val solarTermIndexSafety = JieQiUtils().getSolarTermIndexSafety(jieName)
        val solarTermIndexSafety1 = JieQiUtils().getSolarTermIndexSafety1(jieName)
        findViewById<SolarTermView>(R.id.mSolarTermView).setColors(solarTermIndexSafety)
        findViewById<ImageView>(R.id.mBeiDouZZ).rotation =
            ((90f + solarTermIndexSafety * 15f).takeIf { solarTermIndexSafety != 0 } ?: 90f)
        // The selection is set before initData passes the day data to the controller, so the first
        // models that get built already show today's term as chosen.
        controller.setMyChooseId(solarTermIndexSafety1)
        findViewById<MyEpoxyRecyclerView>(R.id.myErvJieQi).scrollToPosition(
            solarTermIndexSafety1
        )

        findViewById<TextView>(R.id.tvJieQiName).text = jieName
        findViewById<TextView>(R.id.tvJieQiTime).text =
            "${solar.year}年${solar.month}月${solar.day}日"
        // The term's own start moment is shown, down to the second, using the values of the Solar
        // returned for it.
        findViewById<TextView>(R.id.tvJieQiTime).text =
            "${solarTimeDetail?.year}年${solarTimeDetail?.month}月${solarTimeDetail?.day}日${solarTimeDetail?.hour}时${solarTimeDetail?.minute}分${solarTimeDetail?.second}"

    }
}
