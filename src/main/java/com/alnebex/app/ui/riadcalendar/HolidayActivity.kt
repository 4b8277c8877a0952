/*
 * Shows a list of holidays under two tabs, one backed by getNeverPassedHolidays and one by
 * getTraditionHolidays, with both lists loaded once in initData. onCreateV runs initData before
 * initlistener and swallows any exception from either, so a failure leaves the screen partly set
 * up. Each tab click goes through updateUI, which swaps the indicator icons and label colors, then
 * replaces the RecyclerView's adapter with a new HolidayAdapter over the chosen list.
 */
package com.alnebex.app.ui.riadcalendar

import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.util.HolidayBeanItem
import com.alnebex.app.util.HolidayUtils
import kotlinx.android.synthetic.main.activity_holiday.*

import java.util.ArrayList

class HolidayActivity : BaseVmActivity<HomeViewModel>() {
    override fun createVm(): HomeViewModel = HomeViewModel()

    override fun getLayoutId(): Int = R.layout.activity_holiday

    /**
     * initData must run first, because the listeners call updateUI, which reads the lateinit lists
     * and adapter that only initData assigns.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        try {
            initData()
            initlistener()
        } catch (e: Exception) {
        }
    }
    private lateinit var normalHolidays: ArrayList<HolidayBeanItem>
    private lateinit var traditionHolidays: ArrayList<HolidayBeanItem>
    private lateinit var holidayAdapter: HolidayAdapter

    /**
     * Color for the active tab label; it is resolved on first use, which happens in updateUI after
     * the activity is created.
     */
    private val themeTextColor by lazy {
        ContextCompat.getColor(this, R.color.theme_text_color)
    }

    private val black333Color by lazy {
        ContextCompat.getColor(this, R.color.color_5D5D5D)
    }
    private fun initData() {
        sTitle("节假日2025-易百查")

        // The never-passed list is shown at start-up, the same list that updateUI(true) selects.
        normalHolidays = HolidayUtils().getNeverPassedHolidays()
        traditionHolidays = HolidayUtils().getTraditionHolidays()
        holidayAdapter = HolidayAdapter(normalHolidays)
        rv_holidys.layoutManager = LinearLayoutManager(this@HolidayActivity, RecyclerView.VERTICAL, false)
        rv_holidys.adapter = holidayAdapter
    }
    private fun initlistener() {
        ll_make_yz.singleClickListener {
            updateUI(false)
        }
        ll_make_my.singleClickListener {
            updateUI(true)
        }
    }
    /**
     * When isM is true, the ll_make_my tab is selected and normalHolidays is shown; when false,
     * ll_make_yz is selected and traditionHolidays is shown. Each call builds a fresh adapter and
     * layout manager rather than changing the data in the current one.
     */
    private fun updateUI(isM:Boolean) {
        if (isM) {
            iv_make_my?.visible()
            iv_make_yz?.inVisible()
            tv_make_my.setTextColor(themeTextColor)
            tv_make_yz.setTextColor(black333Color)
        } else {
            iv_make_yz?.visible()
            iv_make_my?.inVisible()
            tv_make_yz.setTextColor(themeTextColor)
            tv_make_my.setTextColor(black333Color)
        }
        if (isM) {
            holidayAdapter = HolidayAdapter(normalHolidays)
            rv_holidys.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            rv_holidys.adapter = holidayAdapter
        } else {
            holidayAdapter = HolidayAdapter(traditionHolidays)
            rv_holidys.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            rv_holidys.adapter = holidayAdapter
        }
    }
}
