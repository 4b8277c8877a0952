package com.alnebex.app.archive

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.ui.riadcalendar.TimeAvoidedActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AlmanacTest {
    /**
     * The almanac day page, opened as the calendar opens it (lunar year, month, day). Lunar 2024-1-1
     * is Saturday 10 Feb 2024, a 甲辰 day: 辰 clashes with 戌 (dog), 申子辰 days have their sha in the
     * south, 甲辰 is 覆灯火. The arrow goes to 初二, an 乙巳 day: clashes with 亥 (pig), sha east.
     */
    @Test
    fun dayPageShowsTheLunarDayAndStepsToTheNext() {
        val intent = Intent(RuntimeEnvironment.getApplication(), TimeAvoidedActivity::class.java)
            .putExtra("year", 2024).putExtra("month", 1).putExtra("day", 1)
        val page = Robolectric.buildActivity(TimeAvoidedActivity::class.java, intent).setup().get()
        fun text(id: Int) = page.findViewById<TextView>(id).text.toString()
        assertEquals("甲辰年 正月 初一日 属龙 周六", text(R.id.tvTitleSmall))
        assertEquals("冲狗煞南", text(R.id.tvChongsha))
        assertEquals("覆灯火", text(R.id.tvWuxing))
        page.findViewById<View>(R.id.iv_add).performClick()
        assertEquals("正月 初二", text(R.id.tvName))
        assertEquals("冲猪煞东", text(R.id.tvChongsha))
    }
}
