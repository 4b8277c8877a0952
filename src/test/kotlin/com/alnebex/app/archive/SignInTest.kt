/*
 * Drives the sign-in screen against stubbed calendar, question and sign endpoints, reading the
 * activity's signAnswerBean to know the day's question has loaded. The first test covers the
 * question path from the month grid to submit. The second covers a day already signed. The third
 * covers month navigation done without a server answer. There the expected header is computed from
 * the device clock, so the test holds on any run date.
 */
package com.alnebex.app.archive

import android.view.View
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.chart.Steps.tap
import com.alnebex.app.ui.qiandao.SignInActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * Daily sign-in (route 49): the month grid starts with weekFirst blank cells, the sign button
     * opens the day's question, submit stays off until the right option is picked, and submitting
     * signs in and reloads the month.
     */
    @Test
    fun answerTheQuestionAndSignIn() {
        val server = TestServer(mapOf(
            "Consult/Sign/Calender" to """{"errcode":200,"data":{"weekFirst":2,"signTitle":"已连续签到1天","tips":"答题签到",
                "signStatus":{"generalSignStatus":0,"adSignStatus":0},"element":{"bgUrl":"","generalTextArr":{"top":{"word":"普通签到","colour":"#333333"}}},
                "signArr":[{"dayNo":"1","signType":1},{"dayNo":"2","signType":0}]}}""",
            "Consult/Sign/Question" to """{"errcode":200,"data":{"title":"甲的五行是","rightCount":"1",
                "answer":[{"option":"A 金","isRight":false},{"option":"B 木","isRight":true}]}}""",
            "Consult/Sign/General" to """{"errcode":200,"data":{"msg":"签到成功"}}"""))
        val page = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        val grid = page.findViewById<GridLayout>(R.id.calendar_grid)
        // Both conditions are needed because the calendar and the question arrive from separate
        // calls.
        TestServer.waitUntil { grid.childCount == 4 && page.signAnswerBean != null }
        assertEquals("已连续签到1天", page.findViewById<TextView>(R.id.tv_qiandao).text.toString())
        // Index 2 is the first real day after the two blanks, day "1".
        assertEquals("1", grid.getChildAt(2).findViewById<TextView>(R.id.mTvA).text.toString())
        val asked = JSONObject(server.request("Consult/Sign/Calender")!!.body.readUtf8())
        // The month is expected as Calendar.MONTH plus one, since that field counts from zero.
        assertEquals("${Calendar.getInstance().get(Calendar.MONTH) + 1}", asked.getString("month"))

        page.findViewById<View>(R.id.tv_putong_signin).performClick()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.mFlNormalSign).visibility)
        val options = page.findViewById<LinearLayout>(R.id.ll_answer)
        assertEquals(2, options.childCount)
        val submit = page.findViewById<View>(R.id.mTvSubmit1)
        assertFalse(submit.isEnabled)
        // Child 1 is option B, the one with isRight true; picking it is what enables submit.
        options.getChildAt(1).performClick()
        assertTrue(submit.isEnabled)
        submit.performClick()
        // Two calendar calls are expected: the first load and the reload after signing.
        TestServer.waitUntil { server.requests.count { it.path!!.contains("Consult/Sign/Calender") } == 2 }
        assertNotNull(server.request("Consult/Sign/General"))
        assertEquals(View.GONE, page.findViewById<View>(R.id.mFlNormalSign).visibility)
    }

    /** A day already signed disables the button, and a tap does not open the question. */
    @Test
    fun signedDayOffersNoQuestion() {
        // generalSignStatus 1 marks today as already signed; the question stub is there so
        // signAnswerBean still loads.
        TestServer(mapOf("Consult/Sign/Calender" to """{"errcode":200,"data":{"weekFirst":0,"signTitle":"","tips":"",
            "signStatus":{"generalSignStatus":1},"element":{"bgUrl":""},"signArr":[]}}""",
            "Consult/Sign/Question" to """{"errcode":200,"data":{"title":"甲的五行是","rightCount":"1","answer":[{"option":"B 木","isRight":true}]}}"""))
        val page = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        val button = page.findViewById<TextView>(R.id.tv_putong_signin)
        TestServer.waitUntil { button.text == "今日已签到" && page.signAnswerBean != null }
        assertFalse(button.isEnabled)
        button.performClick()
        // No option rows were built, so the tap did not open the question.
        assertEquals(0, page.findViewById<LinearLayout>(R.id.ll_answer).childCount)
    }

    /** Each tap on the previous month steps back one whole month: 72 taps show the month six years back. */
    @Test
    fun previousMonthStepsWholeMonths() {
        TestServer(mapOf("Consult/Sign/Calender" to """{"errcode":200,"data":{"weekFirst":0,"signTitle":"","tips":"",
            "signStatus":{"generalSignStatus":1},"element":{"bgUrl":""},"signArr":[]}}"""))
        val page = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        // Seventy-two taps make twelve months for each of six years.
        repeat(72) { tap(page.findViewById(R.id.btn_prev_month)) }
        // Derived from today's date, and the header shows MONTH plus one without zero padding, for
        // example 2020年3月.
        val back = Calendar.getInstance().apply { add(Calendar.YEAR, -6) }
        assertEquals("${back.get(Calendar.YEAR)}年${back.get(Calendar.MONTH) + 1}月", page.findViewById<TextView>(R.id.tv_month_year).text.toString())
    }
}
