package com.alnebex.app.chart

import android.widget.CheckBox
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.chart.Steps.home
import com.alnebex.app.chart.Steps.pick
import com.alnebex.app.chart.Steps.picker
import com.alnebex.app.chart.Steps.started
import com.alnebex.app.chart.Steps.tap
import com.alnebex.app.chart.Steps.views
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ui.activity.EightChatDoublePlateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class HomeChartTest {
    /**
     * On the home tab's chart panel (四柱) the user picks a lunar birth date, 1999 冬月廿五 noon, and
     * starts the chart: the panel shows the lunar date, and the Bazi screen gets the solar date of
     * that day, 2000-01-01 12:00.
     */
    @Test
    fun lunarBirthDateStartsBaziChart() {
        val home = home()
        tap(home, R.id.mLlPan1)
        tap(home, R.id.mLlBirthLayout)
        tap(views(picker(), CheckBox::class.java).first { it.text == "农历" })
        pick(1999, 11, 25, 12, 0)
        assertEquals("农历 1999年11月25日 12时0分", home.requireView().findViewById<TextView>(R.id.mTvBirth).text.toString())

        tap(home, R.id.mLlStartSure)
        val next = started()!!
        assertEquals(EightChatDoublePlateActivity::class.java.name, next.component?.className)
        val bean = next.getSerializableExtra("data") as PlatePostBean
        assertEquals("2000-01-01 12:00", bean.gl_birthday)
        assertEquals(0, bean.datetype)
        assertEquals(1, bean.ishome)
    }

    /**
     * A birth date typed in by hand (手动输入: 1990, the first month, day and hour), then "now" (mLlNowSZ):
     * the Bazi screen gets the current time, not the typed date.
     */
    @Test
    fun nowStartsTheChartForTheCurrentTime() {
        val home = home()
        tap(home, R.id.mLlPan1)
        tap(home, R.id.mLlBirthLayout)
        tap(views(picker(), TextView::class.java).first { it.text == "手动输入" })
        val input = ShadowDialog.getLatestDialog()
        tap(input.findViewById(R.id.mCoCheckYear))
        pick(0, 9, 9, 0)
        for (row in listOf(R.id.mCoCheckMonth, R.id.mCoCheckDay, R.id.mCoCheckTime)) {
            tap(input.findViewById(row))
            pick()
        }
        tap(input.findViewById(R.id.mTvSure))
        assertEquals("公历 1990年01月01日 00时00分", home.requireView().findViewById<TextView>(R.id.mTvBirth).text.toString())

        val day = SimpleDateFormat("yyyy-MM-dd")
        val before = day.format(Date())
        tap(home, R.id.mLlNowSZ)
        val bean = started()!!.getSerializableExtra("data") as PlatePostBean
        assertTrue(bean.gl_birthday, bean.gl_birthday?.take(10) in setOf(before, day.format(Date())))
    }

    /**
     * A lunar birth date typed in by hand, 1990 二月三十 子时, goes to the Bazi screen as typed with the
     * lunar flag, not rolled on into the third solar month.
     */
    @Test
    fun typedLunarDayThirtyIsSentAsTyped() {
        val home = home()
        tap(home, R.id.mLlPan1)
        tap(home, R.id.mLlBirthLayout)
        tap(views(picker(), TextView::class.java).first { it.text == "手动输入" })
        val input = ShadowDialog.getLatestDialog()
        tap(input.findViewById(R.id.yinli))
        tap(input.findViewById(R.id.mCoCheckYear))
        pick(0, 9, 9, 0)
        tap(input.findViewById(R.id.mCoCheckMonth))
        pick(1)
        tap(input.findViewById(R.id.mCoCheckDay))
        pick(29)
        tap(input.findViewById(R.id.mCoCheckTime))
        pick()
        tap(input.findViewById(R.id.mTvSure))
        assertEquals("农历 1990年02月30日 00时00分", home.requireView().findViewById<TextView>(R.id.mTvBirth).text.toString())

        tap(home, R.id.mLlStartSure)
        val bean = started()!!.getSerializableExtra("data") as PlatePostBean
        assertEquals("1990-02-30 00:00", bean.gl_birthday)
        assertEquals(1, bean.datetype)
    }
}
