/*
 * Shows one month as a seven-column day grid and then selects one day automatically. newInstance
 * stores YEAR and a zero-based MONTH as arguments. onCreateV turns them into the first of that
 * month, and initDayList expands that date into whole weeks, padded to six rows, which back a
 * CalendarAdapter. One second later fistMoNiClick clicks either today's cell or the month's first
 * day. Cell clicks are sent to the host activity, which must be a CalendarActivity for the cast to
 * succeed.
 */
package com.alnebex.app.ui.riadcalendar

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.base.BaseFragment
import com.alnebex.app.util.UiUtils
import com.nlf.calendar.Solar
import com.nlf.calendar.SolarMonth
import com.nlf.calendar.SolarWeek
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MonthFragment : BaseFragment() {
    /**
     * Every day cell in grid order, including leading and trailing days of the neighbouring
     * months; it stays null until initDayList runs.
     */
    private var calendarList: MutableList<Solar>? = null
    private lateinit var calendarAdapter: CalendarAdapter
    companion object {
        fun newInstance(year: Int, month: Int): MonthFragment {
            val fragment = MonthFragment()
            val args = Bundle()
            args.putInt("YEAR", year)
            args.putInt("MONTH", month)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_month
    }

    override fun onShow(show: Boolean) {

    }

    override fun fetchData() {

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initObserver() {

    }

    override fun onCreateV(savedInstanceState: Bundle?) {
         try {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(getContext(), 7)
            val space: Int = UiUtils().dpToPx(getMActivity(), 0.5f)
             requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
                 GridDividerItemDecoration(
                     7, space, ContextCompat.getColor(getMActivity(), R.color.colorLine)
                 )
             )
             requireView().findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
            // MONTH is zero-based, hence the +1. For example, YEAR 2024 with MONTH 1 gives
            // midnight on 1 Feb 2024 in UTC+8.
            val date = LocalDate.of(arguments?.getInt("YEAR") ?: 0, (arguments?.getInt("MONTH") ?: 0) + 1, 1)
                .atStartOfDay(ZoneId.of("UTC+8"))
                .toInstant()
                .let { Date.from(it) }

            initDayList(date)

             // The delay gives the grid time to bind its rows. findViewHolderForAdapterPosition
             // returns null for a position with no bound view, and in that case the simulated
             // click does nothing.
             lifecycleScope.launch {
                 delay(1000)
                 fistMoNiClick()
             }
        } catch (e: Exception) {}
    }

    private fun initDayList(date: Date) {
        val month = SolarMonth.fromDate(date)
        // 本月的各周：从 1 号所在的周起，到含本月最后一天的周止
        val tempList = generateSequence(SolarWeek.fromDate(date, 0)) { it.next(1, false) }
            .takeWhile { it.firstDay.year * 100 + it.firstDay.month <= month.year * 100 + month.month }
            .toList()
        calendarList = mutableListOf()
        val weekLists: MutableList<SolarWeek> = tempList.toMutableList()
        // Padding every month to six weeks keeps the grid at 42 cells. A month spanning 4 weeks
        // gets two extra weeks, at offsets 4 and 5 from the first week, and a 5-week month gets
        // one.
        if (weekLists.size < 6) {
            val solarWeek = SolarWeek.fromDate(date, 0)
            if (weekLists.size == 4) {
                weekLists.add(solarWeek.next(4, false))
                weekLists.add(solarWeek.next(5, false))
            } else if (weekLists.size == 5) {
                weekLists.add(solarWeek.next(5, false))
            }
        }
        for (item in weekLists) {
            for (cal in item.days) {
                calendarList!!.add(cal)
            }
        }

        // The clicked Solar goes to CalendarActivity.upDataBottom.
        calendarAdapter = CalendarAdapter(calendarList, null, null,arguments?.getInt("MONTH") ?: 0,) {solar->
            val avtivity = getMActivity() as CalendarActivity
            avtivity.upDataBottom(solar)

        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = calendarAdapter
    }
    /**
     * Must only be called after initDayList, because calendarAdapter is lateinit.
     */
    fun updateFilters(newSuitable: String, newAvoidable: String) {
        calendarAdapter.updateFilterParams(newSuitable, newAvoidable)
    }

    /**
     * If the shown month is the current month, the chosen index is today's cell. Otherwise it is
     * the first cell whose month equals the shown month, which skips the leading days of the
     * previous month. If nothing matches, the index stays 0.
     */
    fun fistMoNiClick(){
        // 当前的年
        val currentYear: Int = arguments?.getInt("YEAR") ?: 0
        val currentMonth: Int =  arguments?.getInt("MONTH") ?: 0 // 月份
        val today: LocalDate = LocalDate.now()
        val year: Int = today.year
        val month: Int = today.monthValue
        var simPositonds = 0;

        // 选中第一个匹配项后停止查找
        if (currentYear == year && currentMonth + 1 == month) {
            run loop@{
                calendarList?.forEachIndexed { index, item ->
                    val calendar: Solar = Solar.fromDate(java.util.Date())
                    if ((item.year == calendar.year && item.month  == calendar.month  && item.day == calendar.day)) {
                        simPositonds = index
                        return@loop
                    }
                }
            }
        } else {
            run loop@{
                calendarList?.forEachIndexed { index, item ->
                    if (currentMonth + 1 == item.month) {
                        simPositonds = index
                        return@loop
                    }
                }
            }
        }

        simulateItemClick(simPositonds)
    }
    private fun simulateItemClick(position: Int) {
        // Positions outside calendarList are ignored, and a null list counts as size 0.
        if (position >= 0 && position < (calendarList?.size ?: 0)) {
            // 获取RecyclerView
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)

            // 获取ViewHolder
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)

            // 模拟点击
            viewHolder?.itemView?.performClick()
        }
    }

}
