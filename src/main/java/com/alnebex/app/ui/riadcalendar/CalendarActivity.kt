/*
 * Shows a scrolling month calendar beside an almanac panel for one chosen day, a solar-term strip
 * with a rotating pointer, a holiday list and a banner. onCreateV wires the click handlers and the
 * pager, sets up the lists, then fills the panel for today; fetchData then asks HomeViewModel for
 * data, and the observer builds the banner and the chips of chosen members. Chip taps, the date
 * picker, the today button and page swipes all end in setCurrentPageData, which pushes
 * suitable/avoid filters into the MonthFragment on screen. Pager positions map to months through
 * pair(), measured from the year and month captured when the activity was created.
 */
package com.alnebex.app.ui.riadcalendar

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.MineBannerAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.epoxy.controller.CalendarController
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getG_CALENDAR_CHOOSE_JSON
import com.alnebex.app.ext.getG_CALENDAR_YJ
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.isTablet
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.setG_CALENDAR_CHOOSE_JSON
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.util.DrawableUtils
import com.alnebex.app.util.HolidayUtils
import com.alnebex.app.util.JieQiUtils
import com.nlf.calendar.Lunar
import com.nlf.calendar.Solar
import com.nlf.calendar.SolarWeek
import kotlinx.android.synthetic.main.activity_calendar.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class CalendarActivity : BaseVmActivity<HomeViewModel>() {
    /**
     * Stays null until the first LiveData emission, which is why every later use goes through a
     * safe call.
     */
    var horizontalCalendarYJSearchAdapter: HorizontalCalendarYJSearchAdapter? = null
    val controller: CalendarController by lazy { CalendarController() }
    private lateinit var holidayAdapter: HolidayAdapter
    private lateinit var monthPagerAdapter: MonthPagerAdapter
    /**
     * Captured once at construction, with the month zero-based; pair() and calculateOffset() both
     * measure from these, so the middle pager position always means this month even after midnight
     * or a month change.
     */
    private var currentYear = Calendar.getInstance().get(Calendar.YEAR)
    private var currentMonth = Calendar.getInstance().get(Calendar.MONTH)
    var pvTime: TimePickerView? = null
    /**
     * With Int.MAX_VALUE pages, this middle index (1073741823) leaves room to swipe a very long
     * way in both directions.
     */
    private val middlePosition = Int.MAX_VALUE / 2
    private var currentPosition = middlePosition
    /**
     * Filled from stored JSON, or from the first users of the server data, and shared with the
     * chip adapter.
     */
    private var selectedMembers: List<MemeberData> = ArrayList()

    override fun createVm(): HomeViewModel = HomeViewModel()

    /**
     * The steps run in order inside one try, so an exception in initListener skips initData and
     * the today panel; setDateDetail needs the controller and views that initData prepared.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        try {
            initListener()
            initData()
            setDateDetail(Date())
        } catch (e: Exception) {
        }
    }

    /**
     * Requests the calendar data before the base class does its own fetching.
     */
    override fun fetchData() {
        try {
            initDataFist()
        } catch (e: Exception) {
        }
        super.fetchData()
    }

    private fun initDataFist() {
        vm?.getCalendarData()
    }

    override fun initObserver() {
        super.initObserver()
        // Each emission rebuilds the chip adapter from selectedMembers, even when
        // calendarYJMenuBean is null; in that case the previous member list is reused.
        vm?.liveData?.observe(this, object : Observer<HomeViewModel.HomeUiModel> {
            @SuppressLint("NotifyDataSetChanged")
            override fun onChanged(model: HomeViewModel.HomeUiModel?) {
                model?.calendarYJMenuBean?.let { menuBean ->
                    hideViewLoadSir()
                    if (menuBean.banner.isNullOrEmpty()) {
                        mBanner.gone()
                    } else {
                        mBanner.visibility = View.VISIBLE
                        val mineBannerAdapter = MineBannerAdapter(this@CalendarActivity)
                        mineBannerAdapter.setData(menuBean.banner)
                        mBanner.adapter = mineBannerAdapter
                        mineBannerAdapter.setOnBannerItemClickListener { position, data ->
                            jump2NextPage(data?.url)
                        }
                        mineBannerAdapter.notifyDataSetChanged()
                    }
                    // On first use, no stored selection exists, so it keeps at most five users and
                    // saves them. For example, seven users store the first five, and three users
                    // store all three. Later emissions read the saved list back instead.
                    if (getG_CALENDAR_CHOOSE_JSON(this@CalendarActivity).isNullOrEmpty()) {
                        if (menuBean.userData.size > 4) {
                            selectedMembers = menuBean.userData.subList(0, 5)
                        } else {
                            selectedMembers = menuBean.userData
                        }
                        setG_CALENDAR_CHOOSE_JSON(this@CalendarActivity, JSON.toJSONString(selectedMembers))
                    } else {
                        selectedMembers = JSON.parseArray(
                            getG_CALENDAR_CHOOSE_JSON(this@CalendarActivity),
                            MemeberData::class.java
                        )
                    }
                }
                // Index -1 means the selection was cleared, so both filters are emptied. Otherwise
                // the stored 宜/忌 flag decides whether the tapped search_name goes into the
                // suitable slot or the avoid slot.
                horizontalCalendarYJSearchAdapter = HorizontalCalendarYJSearchAdapter(
                    this@CalendarActivity, selectedMembers
                ) { index, data ->
                    if (index == -1) {
                        setCurrentPageData("", "")
                    } else {
                        if (getG_CALENDAR_YJ(this@CalendarActivity)) {
                            setCurrentPageData(data.search_name, "")
                        } else {
                            setCurrentPageData("", data.search_name)
                        }
                    }
                }
                rv_term.adapter = horizontalCalendarYJSearchAdapter
            }
        })
    }

    private fun initData() {
        // Only the height field of the existing layout params is changed, to 200 dp.
        if (isTablet()) {
            val params = mBanner.layoutParams
            params.height = 200.getDp()
        }
        rv_term.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        holidayAdapter = HolidayAdapter(HolidayUtils().getNeverPassedHolidays())
        rv_holidys.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_holidys.adapter = holidayAdapter
        myErvJieQi.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The strip is an Epoxy RecyclerView driven by the controller; the term list is set before
        // the tap block so taps have data.
        myErvJieQi.setControllerAndBuildModels(controller)

        val jieQiBeans = JieQiUtils().getJieQiBeanList()
        controller.setDayData(jieQiBeans)
        // Tapping a solar term in the strip updates the colour wheel, the pointer angle, the name
        // and the time text for that term.
        controller.setBlock { it, _ ->
            mSolarTermView.setColors(JieQiUtils().getSolarTermIndexSafety(it.name))
            // The angle is 90 plus 15 degrees per term index, so index 0 gives 90 and index 4
            // gives 150.
            mBeiDouZZ.rotation =
                90f + (JieQiUtils().getSolarTermIndexSafety(it.name)).let { it1 ->
                    if (it1 == 0) {
                        0
                    } else {
                        it1 * 15
                    }
                }
            tvJieQiName.text = it.name
            val currentSolar = Solar.fromDate(Date())
            val currentLunar = currentSolar.lunar
            // The lookup uses the term table of today's lunar year, whatever month the pager
            // shows.
            val solar = currentLunar.jieQiTable[it.name]
            tvJieQiTime.text =
                "${solar?.year}年${solar?.month}月${solar?.day}日${solar?.hour}时${solar?.minute}分${solar?.second}"
        }
    }

    /**
     * Fills the almanac panel for one solar day. It also re-binds the link on ccTExt so that the
     * link opens that day's lunar date.
     */
    fun upDataBottom(solar: Solar) {
        val nowSolar = Solar.fromDate(Date())
        // 1. 判断是否是选中的今天（年、月、日都相同）
        val isSolarToday = solar.year == nowSolar.year &&
                solar.month == nowSolar.month &&
                solar.day == nowSolar.day
        // 2. 根据是否是今天补充时间
        val dateWithTime = if (isSolarToday) {
            Date()
        } else {
            // 获取当前时分秒（24小时制方便计算）
            val currentCalendar = Calendar.getInstance()
            val hour24 = currentCalendar.get(Calendar.HOUR_OF_DAY)
            val minute = currentCalendar.get(Calendar.MINUTE)
            val second = currentCalendar.get(Calendar.SECOND)
            val calendar = Calendar.getInstance().apply {
                set(Calendar.YEAR, solar.year)
                set(Calendar.MONTH, solar.month - 1) // 注意：Calendar的月份从0开始，需要-1
                set(Calendar.DAY_OF_MONTH, solar.day)
                // 无论几点，都用当前的时分秒
                set(Calendar.HOUR_OF_DAY, hour24)
                set(Calendar.MINUTE, minute)
                set(Calendar.SECOND, second)
                set(Calendar.MILLISECOND, 0) // 毫秒清空，避免多余误差
            }
            calendar.time
        }
        // Week number within the year, computed from the completed date with a week-start argument
        // of 0.
        var solarWeek = SolarWeek(dateWithTime, 0).indexInYear
        tv_week.text = "第" + solarWeek + "周"
        // 根据补全时间后的日期获取农历
        val lunar = Lunar.fromDate(dateWithTime)

        // 阳历显示
        tv_title.text = solar.year.toString() + "年" + solar.month.toString() + "月"
        val solarStr = ((lunar.yearShengXiao + "年") + solar.month.toString() + "月" + solar.day.toString()
                + "日 星期"
                + solar.weekInChinese
                )
        tv_riqi_d.text=(lunar.monthInChinese+"月")+lunar.dayInChinese
        tv_year_month_day.text = solarStr
        var yiContent: String = ""
        // Each entry gets a leading space, so the text starts with a space and is empty when the
        // list is empty.
        for (yi in lunar.dayYi) {
            yiContent += (" " + yi)
        }
        tv_yi_content.text=yiContent
        var jiDetail: String = ""
        for (ji in lunar.dayJi) {
            jiDetail += (" " + ji)
        }
        tv_ji_detail.text=jiDetail
        // 获取年、月、日、时干支
        val ganYear = lunar.yearGan
        val ganMonth = lunar.monthGan
        val ganDay = lunar.dayGan
        val ganHour = lunar.timeGan
        val zhiYear = lunar.yearZhi
        val zhiMonth = lunar.monthZhi
        val zhiDay = lunar.dayZhi
        val zhiTime = lunar.timeZhi
        tv_bz_h_1.text=ganYear
        // The same colour lookup from DrawableUtils serves both the stems (tv_bz_h_1..4) and the
        // branches (tv_bz_h_5..8).
        tv_bz_h_1.setTextColor(DrawableUtils().getTianGanColor(ganYear))
        tv_bz_h_2.text=ganMonth
        tv_bz_h_2.setTextColor(DrawableUtils().getTianGanColor(ganMonth))
        tv_bz_h_3.text=ganDay
        tv_bz_h_3.setTextColor(DrawableUtils().getTianGanColor(ganDay))
        tv_bz_h_4.text=ganHour
        tv_bz_h_4.setTextColor(DrawableUtils().getTianGanColor(ganHour))
        tv_bz_h_5.text=zhiYear
        tv_bz_h_5.setTextColor(DrawableUtils().getTianGanColor(zhiYear))
        tv_bz_h_6.text=zhiMonth
        tv_bz_h_6.setTextColor(DrawableUtils().getTianGanColor(zhiMonth))
        tv_bz_h_7.text=zhiDay
        tv_bz_h_7.setTextColor(DrawableUtils().getTianGanColor(zhiDay))
        tv_bz_h_8.text=zhiTime
        tv_bz_h_8.setTextColor(DrawableUtils().getTianGanColor(zhiTime))
        // The listener is replaced on every call, so it always carries the lunar date of the most
        // recent day shown.
        ccTExt.singleClickListener {
            val intent = Intent(this, TimeAvoidedActivity::class.java)
// 传递农历年月日
            intent.putExtra("year", lunar.year)
            intent.putExtra("month", lunar.month)
            intent.putExtra("day", lunar.day)
            ActivityUtils.startActivity(intent)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setDateDetail(date: Date) {
        val solar = Solar.fromDate(date)
        upDataBottom(solar)
        val lunar = solar.lunar
        // currentJieQi is null except on a term's own day, so on other days the previous term is
        // used.
        val currentJieQi = lunar.currentJieQi ?: lunar.prevJieQi
        val name = currentJieQi.name
        val data = currentJieQi.solar
        // The two index helpers serve different purposes: indexSafety drives the colours and the
        // rotation, while indexSafety1 is the strip position that gets selected and scrolled to.
        val indexSafety = JieQiUtils().getSolarTermIndexSafety(name)
        val indexSafety1 = JieQiUtils().getSolarTermIndexSafety1(name)
        mSolarTermView.setColors(indexSafety)
        mBeiDouZZ.rotation = 90f + (indexSafety).let {
            if (it == 0) {
                0
            } else {
                it * 15
            }
        }
        controller.setMyChooseId(indexSafety1)
        myErvJieQi.scrollToPosition(indexSafety1)

        tvJieQiName.text = name

        tvJieQiTime.text =
            "${solar.year.toString() + "年" + solar.month.toString() + "月" + solar.day + "日"}"
        tvJieQiTime.text =
            "${data?.year}年${data?.month}月${data?.day}日${data?.hour}时${data?.minute}分${data?.second}"
    }


    /**
     * Any returning activity refreshes the 宜/忌 label, because the screening page may have flipped
     * the flag. Only request 1086, from ll_shaixuan, reloads the member chips. In both cases the
     * chip selection and the page filters are cleared.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            if (requestCode == 1086) {
                if (!getG_CALENDAR_CHOOSE_JSON(this).isNullOrEmpty()) {
                    selectedMembers = JSON.parseArray(
                        getG_CALENDAR_CHOOSE_JSON(this),
                        MemeberData::class.java
                    )
                    horizontalCalendarYJSearchAdapter?.setData(selectedMembers)
                }
            }
            if (getG_CALENDAR_YJ(this)) {
                tv_YJ.text = "宜"
                tv_YJ.setTextColor(Color.parseColor("#ff0c9b00"))
            } else {
                tv_YJ.text = "忌"
                tv_YJ.setTextColor(Color.parseColor("#ffff0000"))
            }
            // Clearing the selection here keeps the chips in step with the emptied filters pushed
            // on the next line.
            horizontalCalendarYJSearchAdapter?.setSelectedPosition(-1)
            setCurrentPageData("", "")
        } catch (e: Exception) {
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initListener() {
        // The label and its colour follow the stored flag: 宜 when it is true and 忌 when it is
        // false.
        if (getG_CALENDAR_YJ(this)) {
            tv_YJ.text = "宜"
            tv_YJ.setTextColor(Color.parseColor("#ff0c9b00"))
        } else {
            tv_YJ.text = "忌"
            tv_YJ.setTextColor(Color.parseColor("#ffff0000"))
        }
        ll_shaixuan.singleClickListener {
            val intent = Intent(this, AvoidScreeningActivity::class.java)
// 使用startActivityForResult，并定义请求码
            ActivityUtils.startActivityForResult(this, intent, 1086)

        }
        mTvCheckLB.singleClickListener {
            ActivityUtils.startActivity(HolidayActivity::class.java)
        }
        ivHoliday.singleClickListener {
            ActivityUtils.startActivity(HolidayActivity::class.java)
        }
        tvTimeAvoided.singleClickListener {
            val intent = Intent(this, TimeAvoidedActivity::class.java)
// 传递今天的农历年月日
            intent.putExtra("year", Lunar(Date()).year)
            intent.putExtra("month", Lunar(Date()).month)
            intent.putExtra("day", Lunar(Date()).day)
            ActivityUtils.startActivity(intent)
        }
        tv_solar.singleClickListener {
            ActivityUtils.startActivity(SolarTermPhenologyActivity::class.java)
        }
        llWH.singleClickListener {
            ActivityUtils.startActivity(SolarTermPhenologyActivity::class.java)
        }
        // 1. 初始化ViewPager2适配器
        monthPagerAdapter = MonthPagerAdapter(this)
        viewPager.adapter = monthPagerAdapter

        // 2. 设置初始滑动位置（中间，用于实现循环）
        viewPager.setCurrentItem(middlePosition, false)

        // 3. 监听滑动事件，更新年月显示
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // The title shows month + 1 because pair() returns a zero-based month.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val year = pair(position).first
                val month = pair(position).second
                currentPosition = position
                tv_title.text = year.toString() + "年" + (month + 1).toString() + "月"
                horizontalCalendarYJSearchAdapter?.setSelectedPosition(-1)
                // The fragment for the new page may not be attached yet, so the page work waits
                // until the pager has laid out.
                viewPager.post {
                    try {
                        // A missing fragment makes the !! throw, and the catch then skips both the
                        // simulated first-day tap and the filter reset.
                        getCurrentFragment()!!.fistMoNiClick()
                        setCurrentPageData("", "")
                    } catch (e: Exception) {
                    }
                }
            }
        })

        // 4. 回到今天按钮点击事件
        tv_today.singleClickListener {
            // Returns to the month captured at creation, not to a freshly read current month, and
            // refills the panel for now.
            viewPager.setCurrentItem(middlePosition, false)
            setDateDetail(Date())
        }
        llTopTitle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only the year and month columns are enabled, and the picker opens on the present
                // moment.
                pvTime = TimePickerBuilder(this@CalendarActivity, object : OnTimeSelectListener {
                    @SuppressLint("SimpleDateFormat")
                    override fun onTimeSelect(date: Date?, v: Date?, view: View) {
                        val time = date!!.getTime()
                        val dateFormat = SimpleDateFormat("yyyy年MM月")
                        val dateString = dateFormat.format(Date(time))
                        tv_title.setText(dateString)
                        val calendar1 = Calendar.getInstance()
                        calendar1.setTime(date)
                        val year1 = calendar1.get(Calendar.YEAR)
                        val month1 = calendar1.get(Calendar.MONTH)
                        // Example: if the activity was created in month index 2 of year Y and the
                        // user picks month index 0 of Y+1, the offsets are (1, -2). That gives 10,
                        // and page middle+10, which pair() maps back to Y+1, month 0.
                        val pair = calculateOffset(year1, month1)
                        val yearOffset1 = pair.first
                        val monthOffset1 = pair.second
                        val finalOffset1 = yearOffset1 * 12 + monthOffset1
                        val myCurrentPosition1 = middlePosition + finalOffset1
                        viewPager.setCurrentItem(myCurrentPosition1, false)
                        try {
                            horizontalCalendarYJSearchAdapter?.setSelectedPosition(-1)
                            setCurrentPageData("", "")
                        } catch (e: Exception) {
                        }
                    }
                })
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .setType(booleanArrayOf(true, true, false, false, false, false))
                    .build()
                pvTime?.setDate(Calendar.getInstance())
                pvTime?.setLlPickerTopCenterVisible(false)
                pvTime?.show()
            }
        })
    }

    /**
     * Returns the raw year and month differences; monthDiff may be negative, and callers combine
     * them as years * 12 + months.
     */
    private fun calculateOffset(selectedYear: Int, selectedMonth: Int): Pair<Int, Int> {
        // Uses the values captured at creation, the same ones pair() uses.
        val currentYear = this@CalendarActivity.currentYear
        val currentMonth = this@CalendarActivity.currentMonth // 0-11
        // 计算年份差值
        val yearDiff = selectedYear - currentYear
        // 计算月份差值
        val monthDiff = selectedMonth - currentMonth
        return Pair(yearDiff, monthDiff)
    }

    /**
     * FragmentStateAdapter tags its fragments "f" plus the item id, and the default item id here
     * is the position. Null is returned while the page's fragment has not been added yet.
     */
    fun getCurrentFragment(): MonthFragment? {
        // 获取当前可见Fragment
        val currentItem = viewPager.currentItem
        val fragmentTag = "f${monthPagerAdapter.getItemId(currentItem)}"
        return supportFragmentManager.findFragmentByTag(fragmentTag) as? MonthFragment
    }

    /**
     * The !! throws when no fragment is attached, so most callers wrap this call in try/catch.
     */
    fun setCurrentPageData(newSuitable: String, newAvoidable: String) {
        // 更新当前可见页面数据
        getCurrentFragment()!!.updateFilters(newSuitable, newAvoidable)
    }

    /**
     * Maps a pager position to a year and a zero-based month. Example with currentMonth 1 and
     * position middle-3: the offset is -3 and (1-3) % 12 is -2, corrected to 10. floorDiv(-2, 12)
     * is -1, giving month 10 of the previous year.
     */
    private fun pair(position: Int): Pair<Int, Int> {
        val dateOffset = position - middlePosition
        // 计算月份：当前月份 + 偏移量，再对12取模
        var month = (currentMonth + dateOffset) % 12
        // 处理负数情况（如果CurrentMonth + dateOffset < 0）
        if (month < 0) {
            // Kotlin's % keeps the sign of the dividend, so negative remainders need this
            // correction, while floorDiv below rounds toward negative infinity.
            month += 12
        }
        // 计算年份：年份起始值 + (当前月份 + 偏移量) / 12（向下取整）
        val yearOffset = Math.floorDiv(currentMonth + dateOffset, 12)
        val year = currentYear + yearOffset
        return Pair(year, month)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_calendar
    }

    /**
     * An inner class, so createFragment can call the activity's pair() with the same base year and
     * month.
     */
    inner class MonthPagerAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {

        // 用于缓存已创建的Fragment（position -> Fragment）
        private val fragmentCache = SparseArray<Fragment>()

        // 无限循环核心：返回一个超大的数量（Int.MAX_VALUE），实际循环通过position映射实现
        override fun getItemCount(): Int = Int.MAX_VALUE

        // 创建Fragment：根据position计算年月，创建对应Fragment
        override fun createFragment(position: Int): Fragment {
            // 计算当前position对应的年份和月份
            val yearMonthPair = pair(position)
            val year = yearMonthPair.first
            val month = yearMonthPair.second

            // 创建Fragment并缓存
            val fragment = MonthFragment.newInstance(year, month)
            // Pruning runs on each creation, so destroyed fragments do not pile up in the cache
            // while the user keeps swiping.
            pruneCache()
            fragmentCache.put(position, fragment)
            return fragment
        }

        private fun pruneCache() {
            // The loop walks backwards so that removeAt does not shift the indices still to be
            // checked.
            for (i in fragmentCache.size() - 1 downTo 0) {
                if (fragmentCache.valueAt(i).lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    fragmentCache.removeAt(i)
                }
            }
        }

        // 清理缓存
        fun clearCache() {
            fragmentCache.clear()
        }

        // 获取已缓存的Fragment
        fun getFragmentAt(position: Int): MonthFragment? {
            // Returns null for positions never created, or whose fragment was pruned after being
            // destroyed.
            return fragmentCache.get(position) as? MonthFragment
        }
    }
}
