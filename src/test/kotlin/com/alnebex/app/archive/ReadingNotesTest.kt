/*
 * Loads a saved chart's notes screen from a stubbed userPaipanInfo reply and saves edits through a
 * stubbed setPaipanLog, checking both the screen fields and the JSON body sent. The job and the
 * time events are in the reply but never typed in the test. They are still expected back in the
 * save body, so the screen must keep the loaded values between the two calls.
 */
package com.alnebex.app.archive

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ui.activity.RemarkActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ReadingNotesTest {
    /**
     * The notes screen of a saved chart (opened by the chart screens with the chart id as aValue)
     * shows the person and the four pillars, and saving sends the typed notes for that chart; the
     * server's answer closes the screen.
     */
    @Test
    fun notesOfAChartAreShownAndSaved() {
        val server = TestServer(mapOf(
            "Paipan/Bazi/userPaipanInfo" to """{"errcode":200,"data":{"TrueName":"张三","Birthday":"1990-05-01 08:30","TianGan":"庚辛丁甲","DiZhi":"午巳未辰",
                "Job":"经商","TimeEvent":[{"time":"2008","text":"升学"}]}}""",
            "Paipan/Bazi/setPaipanLog" to """{"errcode":200,"data":{}}"""))
        val intent = Intent(RuntimeEnvironment.getApplication(), RemarkActivity::class.java)
            .putExtra("data", TransBean().apply { aValue = "77" })
        val notes = Robolectric.buildActivity(RemarkActivity::class.java, intent).setup().get()
        val name = notes.findViewById<TextView>(R.id.mTvName)
        TestServer.waitUntil { name.text.startsWith("姓名：张三") }
        // The chart id goes out as the query parameter plid on the load and as the body field plid
        // on the save.
        assertEquals("77", server.request("Paipan/Bazi/userPaipanInfo")!!.requestUrl!!.queryParameter("plid"))
        assertEquals("庚", notes.findViewById<TextView>(R.id.mTvText1).text.toString())
        assertEquals("辰", notes.findViewById<TextView>(R.id.mTvText8).text.toString())

        notes.findViewById<EditText>(R.id.mEtPhone).setText("13800000000")
        notes.findViewById<EditText>(R.id.mEtBody).setText("胃不好")
        notes.findViewById<View>(R.id.mTvSave).performClick()
        // The save body is read only after the screen begins finishing, which follows the server's
        // answer.
        TestServer.waitUntil { notes.isFinishing }
        val sent = JSONObject(server.request("Paipan/Bazi/setPaipanLog")!!.body.readUtf8())
        assertEquals("77", sent.getString("plid"))
        assertEquals("13800000000", sent.getString("cellphone"))
        assertEquals("胃不好", sent.getString("healthy"))
        assertEquals("经商", sent.getString("job"))
        // One time event was loaded and one is sent.
        assertEquals(1, sent.getJSONArray("timeevent").length())
        assertTrue(notes.isFinishing)
    }
}
