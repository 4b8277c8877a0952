/*
 * Shows one day of the Chinese almanac. fetchData builds the page's Lunar date from the year,
 * month and day intent extras, and onCreateV wires the navigation handlers and then renders that
 * date. The pagelunar field is the shared state: the next/previous buttons and horizontal swipes
 * step it by one day, play a slide-in animation and call upDataPage again. upDataPage fills the
 * day-level texts and the twelve two-hour slot rows, binds click handlers to those rows, then
 * clicks one row so setBottomData fills the bottom panel for that slot.
 */
package com.alnebex.app.ui.riadcalendar

import android.animation.ObjectAnimator
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.view.CustomNestedScrollView
import com.nlf.calendar.Lunar
import com.nlf.calendar.LunarTime
import com.nlf.calendar.Solar
import java.util.Date

class TimeAvoidedActivity : BaseVmActivity<HomeViewModel>() {


    /**
     * The day currently shown. It is assigned in fetchData and replaced on every day step. Reading
     * it before fetchData has run throws, and the empty catch in onCreateV absorbs that.
     */
    private lateinit var pagelunar: Lunar

    override fun createVm(): HomeViewModel = HomeViewModel()

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("老黄历-易百查")

        // initlister runs before the first render so every navigation handler exists. Any
        // exception here, including an unset pagelunar, is swallowed silently and stops the rest
        // of the setup.
        try {
            initlister()
            upDataPage(pagelunar)
        } catch (e: java.lang.Exception) {
        }

    }

    override fun fetchData() {
        super.fetchData()
        // Missing extras fall back to 2025-1-1. The values go to Lunar.fromYmd, so they are read
        // as a lunar year, month and day.
        val year = intent.getIntExtra("year", 2025)
        val month = intent.getIntExtra("month", 1)
        val day = intent.getIntExtra("day", 1)
        pagelunar = Lunar.fromYmd(year, month, day)
    }


    /**
     * 播放左右滑动动画
     */
    private fun playSwipeAnimation(isLeftSwipe: Boolean) {
        val screenWidth = resources.displayMetrics.widthPixels.toFloat()
        // A left swipe starts the root one screen width to the right and slides it back to 0, so
        // the next day enters from the right. For example, on a 1080 px screen translationX goes
        // from 1080 to 0 over 500 ms, or from -1080 to 0 for a right swipe.
        val startTranslationX = if (isLeftSwipe) screenWidth else -screenWidth
        val endTranslationX = 0f

        val rootLayout = findViewById<LinearLayout>(R.id.root_layout)
        val animator = ObjectAnimator.ofFloat(rootLayout, "translationX", startTranslationX, endTranslationX)
        animator.duration = 500
        animator.start()
    }


    private fun initlister() {
        // Opens CalendarActivity and finishes this screen.
        findViewById<ImageView>(R.id.ivGoHome).singleClickListener {
            ActivityUtils.startActivity(CalendarActivity::class.java)
            finish()
        }
        // 点击事件
        findViewById<FrameLayout>(R.id.iv_add).singleClickListener {
            // 播放切换动画
            playSwipeAnimation(isLeftSwipe = true)
            // next(1) moves one day forward. Both buttons and both swipe directions follow the
            // same order: animate, step pagelunar, then re-render with the new date.
            pagelunar = pagelunar.next(1)
            upDataPage(pagelunar)
        }

        findViewById<FrameLayout>(R.id.iv_reduce).singleClickListener {
            // 播放切换动画
            playSwipeAnimation(isLeftSwipe = false)
            pagelunar = pagelunar.next(-1)
            upDataPage(pagelunar)
        }

        // 滑动事件
        findViewById<CustomNestedScrollView>(R.id.mCnsv).setOnSwipeListener(object :
            CustomNestedScrollView.OnSwipeListener {
            // A left swipe matches iv_add (one day forward), and a right swipe matches iv_reduce
            // (one day back).
            override fun onSwipeLeft() {
                // 播放切换动画
                playSwipeAnimation(isLeftSwipe = true)
                pagelunar = pagelunar.next(1)
                upDataPage(pagelunar)
            }

            override fun onSwipeRight() {
                // 播放切换动画
                playSwipeAnimation(isLeftSwipe = false)
                pagelunar = pagelunar.next(-1)
                upDataPage(pagelunar)
            }
        })
    }

    fun isToday(lunar: Lunar): Boolean {
        val date = Date()
        val lunarToday = Lunar.fromDate(date)
        // Compares only the lunar year, month and day with the current lunar date, so the time of
        // day is ignored.
        return lunar.year == lunarToday.year && lunar.month == lunarToday.month && lunar.day == lunarToday.day
    }

    private fun upDataPage(mToday: Lunar) {

        // For today, the page uses a Lunar built from the current clock, so its hour and time
        // describe now. Those values decide how the slot rows are filled and which row is
        // pre-selected. Other days keep the stepped Lunar as it is.
        val getCurrentTimePosition = isToday(mToday)
        val mLunar = if (getCurrentTimePosition) {
            Solar.fromDate(Date()).lunar
        } else {
            mToday
        }

        // 日期
        findViewById<TextView>(R.id.tvName).text = mLunar.monthInChinese + "月 " + mLunar.dayInChinese
        findViewById<TextView>(R.id.tvTitleSmall).text =
            mLunar.yearInGanZhi + "年 " + mLunar.monthInChinese + "月 " + mLunar.dayInChinese + "日 属" + mLunar.yearShengXiao + " 周" + mLunar.weekInChinese

        // 宜事项
        findViewById<TextView>(R.id.tv_yi_content).text = mLunar.dayYi.joinToString(" ")
        findViewById<TextView>(R.id.tv_ji_detail).text = mLunar.dayJi.joinToString(" ")
        findViewById<TextView>(R.id.tvWuxing).text = mLunar.dayNaYin
        findViewById<TextView>(R.id.tvChongsha).text = "冲" + mLunar.dayChongShengXiao + "煞" + mLunar.daySha
        findViewById<TextView>(R.id.tvZhishen).text = mLunar.shou
        findViewById<TextView>(R.id.tv12).text = mLunar.zhiXing + "日"// 12神值星
        findViewById<TextView>(R.id.tv28).text = mLunar.xiu + mLunar.zheng + mLunar.animal + "宿星"// 星宿
        findViewById<TextView>(R.id.tvJS).text = mLunar.dayJiShen.joinToString(" ")
        findViewById<TextView>(R.id.tvTS).text = mLunar.dayPositionTai
        findViewById<TextView>(R.id.tvXS).text = mLunar.dayXiongSha.joinToString(" ")
        // If pengZuGan or pengZuZhi is null, it becomes empty, and only the separating space
        // remains.
        findViewById<TextView>(R.id.tvPZ).text = "${mLunar.pengZuGan ?: ""} ${mLunar.pengZuZhi ?: ""}"


        // 创建时间选项列表
        val timeNames = listOf(
            findViewById<TextView>(R.id.tvTimeName1),
            findViewById<TextView>(R.id.tvTimeName2),
            findViewById<TextView>(R.id.tvTimeName3),
            findViewById<TextView>(R.id.tvTimeName4),
            findViewById<TextView>(R.id.tvTimeName5),
            findViewById<TextView>(R.id.tvTimeName6),
            findViewById<TextView>(R.id.tvTimeName7),
            findViewById<TextView>(R.id.tvTimeName8),
            findViewById<TextView>(R.id.tvTimeName9),
            findViewById<TextView>(R.id.tvTimeName10),
            findViewById<TextView>(R.id.tvTimeName11),
            findViewById<TextView>(R.id.tvTimeName12)
        )

        // The three lists are parallel: position i in names, luck labels and row layouts belongs
        // to the same slot. Every handler below indexes them together.
        val timeLuckOrNot = listOf(
            findViewById<TextView>(R.id.tvTimeJX1),
            findViewById<TextView>(R.id.tvTimeJX2),
            findViewById<TextView>(R.id.tvTimeJX3),
            findViewById<TextView>(R.id.tvTimeJX4),
            findViewById<TextView>(R.id.tvTimeJX5),
            findViewById<TextView>(R.id.tvTimeJX6),
            findViewById<TextView>(R.id.tvTimeJX7),
            findViewById<TextView>(R.id.tvTimeJX8),
            findViewById<TextView>(R.id.tvTimeJX9),
            findViewById<TextView>(R.id.tvTimeJX10),
            findViewById<TextView>(R.id.tvTimeJX11),
            findViewById<TextView>(R.id.tvTimeJX12)
        )

        val mLTimeLayouts = listOf(
            findViewById<LinearLayout>(R.id.mLTime1),
            findViewById<LinearLayout>(R.id.mLTime2),
            findViewById<LinearLayout>(R.id.mLTime3),
            findViewById<LinearLayout>(R.id.mLTime4),
            findViewById<LinearLayout>(R.id.mLTime5),
            findViewById<LinearLayout>(R.id.mLTime6),
            findViewById<LinearLayout>(R.id.mLTime7),
            findViewById<LinearLayout>(R.id.mLTime8),
            findViewById<LinearLayout>(R.id.mLTime9),
            findViewById<LinearLayout>(R.id.mLTime10),
            findViewById<LinearLayout>(R.id.mLTime11),
            findViewById<LinearLayout>(R.id.mLTime12)
        )

        // times can hold more than twelve entries. From hour 23, the first entry is skipped and
        // entries 1..12 fill slots 0..11 through index - 1. Otherwise entries 0..11 fill the slots
        // and any later entry is dropped.
        if (mLunar.hour >= 23) {
            mLunar.times.forEachIndexed { index, lunarTime ->
                if (index > 0) {
                    timeNames[index - 1].text = lunarTime.ganZhi
                    timeLuckOrNot[index - 1].text = lunarTime.tianShenLuck
                    // "凶" slots get the grey color; any other value gets colorJi.
                    if (lunarTime.tianShenLuck == "凶") {
                        timeLuckOrNot[index - 1].setTextColor(resources.getColor(R.color.color_5D5D5D))
                    } else {
                        timeLuckOrNot[index - 1].setTextColor(resources.getColor(R.color.colorJi))
                    }

                    // Each row click first clears every row's background and name color, so only
                    // the tapped row stays highlighted. Each row's handler captures its own
                    // lunarTime for setBottomData.
                    mLTimeLayouts[index - 1].singleClickListener {
                        for (i in 0 until mLTimeLayouts.size) {
                            mLTimeLayouts[i].background = null
                        }
                        for (i in 0 until timeNames.size) {
                            timeNames[i].setTextColor(resources.getColor(R.color.color_5D5D5D))
                        }
                        val mLTimeLayout = mLTimeLayouts[index - 1]
                        mLTimeLayout.setBackgroundColor(getResources().getColor(R.color.color_F1EDFF))

                        val mTVTimeName = timeNames[index - 1]
                        mTVTimeName.setTextColor(resources.getColor(R.color.theme_text_color))

                        setBottomData(lunarTime)
                    }
                }
            }
        } else {
            // Same binding as the branch above but with no offset: entry index fills slot index.
            mLunar.times.forEachIndexed { index, lunarTime ->
                if (index <= 11) {
                    timeNames[index].text = lunarTime.ganZhi
                    timeLuckOrNot[index].text = lunarTime.tianShenLuck
                    if (lunarTime.tianShenLuck == "凶") {
                        timeLuckOrNot[index].setTextColor(resources.getColor(R.color.color_5D5D5D))
                    } else {
                        timeLuckOrNot[index].setTextColor(resources.getColor(R.color.colorJi))
                    }

                    mLTimeLayouts[index].singleClickListener {
                        for (i in 0 until mLTimeLayouts.size) {
                            mLTimeLayouts[i].background = null
                        }
                        for (i in 0 until timeNames.size) {
                            timeNames[i].setTextColor(resources.getColor(R.color.color_5D5D5D))
                        }
                        val mLTimeLayout = mLTimeLayouts[index]
                        mLTimeLayout.setBackgroundColor(getResources().getColor(R.color.color_F1EDFF))

                        val mTVTimeName = timeNames[index]
                        mTVTimeName.setTextColor(resources.getColor(R.color.theme_text_color))

                        setBottomData(lunarTime)
                    }
                }
            }
        }

        // performClick runs the row handlers bound above, so the bottom panel is filled only after
        // all rows are set.
        if (getCurrentTimePosition) {
            var index = 0
            // Finds the entry whose ganZhi matches the current time. The last match wins, and
            // index stays 0 if nothing matches.
            mLunar.times.forEachIndexed { index1, lunarTime ->
                if (mLunar.time.ganZhi == lunarTime.ganZhi) {
                    index = index1
                }
            }
            // An index above 11 has no row in mLTimeLayouts, so it falls back to the twelfth row.
            // For example, index 12 clicks mLTime12.
            if (index > 11) {
                findViewById<LinearLayout>(R.id.mLTime12).performClick()
            } else {
                mLTimeLayouts[index].performClick()
            }

        } else {
            // Any day other than today opens with the first slot selected.
            findViewById<LinearLayout>(R.id.mLTime1).performClick()
        }

    }

    fun setBottomData(lunarTime: LunarTime) {
        // Shows the slot's ganZhi followed by its luck. "凶" turns this title red and makes the
        // tvTimeYJ badge a red circle reading 凶. Any other value uses colorJi here and a green
        // circle reading 吉.
        findViewById<TextView>(R.id.tvTimeName).text = lunarTime.ganZhi + lunarTime.tianShenLuck
        if (lunarTime.tianShenLuck == "凶") {
            findViewById<TextView>(R.id.tvTimeName).setTextColor(resources.getColor(R.color.red))
        } else {
            findViewById<TextView>(R.id.tvTimeName).setTextColor(resources.getColor(R.color.colorJi))
        }

        // The slot's range from minHm to maxHm, followed by its chongShengXiao and sha values.
        findViewById<TextView>(R.id.tvTimeDes).text =
            lunarTime.minHm + "-" + lunarTime.maxHm + " 冲" + lunarTime.chongShengXiao + "煞" + lunarTime.sha
        findViewById<TextView>(R.id.mTVGodDirection).text =
            "喜神" + lunarTime.positionXiDesc + " 财神" + lunarTime.positionCaiDesc + " 福神" + lunarTime.positionFuDesc
        findViewById<TextView>(R.id.tv_time_yi_content).text = lunarTime.yi.joinToString(" ")
        findViewById<TextView>(R.id.tv_time_ji_detail).text = lunarTime.ji.joinToString(" ")

        if (lunarTime.tianShenLuck == "凶") {
            findViewById<TextView>(R.id.tvTimeYJ)
                .setBackgroundResource(R.drawable.shape_circle_red)
            findViewById<TextView>(R.id.tvTimeYJ).text = "凶"
        } else {
            findViewById<TextView>(R.id.tvTimeYJ)
                .setBackgroundResource(R.drawable.shape_circle_green)
            findViewById<TextView>(R.id.tvTimeYJ).text = "吉"
        }


    }

    override fun getLayoutId(): Int = R.layout.activity_time_avoided


}
