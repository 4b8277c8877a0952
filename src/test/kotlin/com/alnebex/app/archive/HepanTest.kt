/*
 * Exercises the Bazi matching flow: listing saved matches in the archive room, opening a match
 * report, and building a new match from an archived person plus a typed birthday. The first test
 * passes the Intent captured by shadowOf(room).nextStartedActivity straight to buildActivity, so
 * the report receives exactly the HPPostBean the list built. The second test reuses one picker
 * dialog for both people, switching its source with mTvXz and mTvSd. It reaches views inside
 * dialogs through the find, row and tree helpers. clearAllSp runs after each test because G_TOKEN
 * is set globally.
 */
package com.alnebex.app.archive

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.consult.find
import com.alnebex.app.consult.row
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.entity.HPPostBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.G_TOKEN
import com.alnebex.app.ext.clearAllSp
import com.alnebex.app.study.tree
import com.alnebex.app.ui.activity.EightCharHPActivity
import com.alnebex.app.ui.activity.EightCharHPAnalyseActivity
import com.alnebex.app.ui.activity.ExerciseRoomActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HepanTest {
    /**
     * The archive's paired list (opened with aValue "2") lists saved matches; a tap asks for the
     * match of the two people, whose report shows both and, while unbought, offers to unlock it
     * through the pay dialog.
     */
    @Test
    fun savedMatchOpensItsReportAndOffersToUnlockIt() {
        // userHepanList returns one saved match. getHepan's IsFree "0" leaves its final text
        // locked, and its list holds one pair row.
        val server = TestServer(mapOf(
            "Paipan/Bazi/userHepanList" to """{"errcode":200,"data":{"pages":1,"count":1,"list":[{"HPID":"3","Birthday1":"1990-05-01 08:30",
                "Birthday2":"1992-08-15 20:00","Pan1":{"name":"张三","sex":"1","birthtime":"1990-05-01 08:30"},"Pan2":{"name":"李四","sex":"0","birthtime":"1992-08-15 20:00"}}]}}""",
            "Paipan/Bazi/getHepan" to """{"errcode":200,"data":{"info":{"name1":"张三","name2":"李四","sex1":"1","sex2":"0",
                "IsFree":"0","orderID":"O9","Amount":"19.9","content":"二人相合"},"list":[["性格","庚金","壬水","金水相生"]]}}"""))
        val roomIntent = Intent(RuntimeEnvironment.getApplication(), ExerciseRoomActivity::class.java)
            .putExtra("data", TransBean().apply { aValue = "2" })
        val room = Robolectric.buildActivity(ExerciseRoomActivity::class.java, roomIntent).setup().get()
        val list = room.findViewById<View>(R.id.recycler_view2)
        // The safe call covers the wait before the adapter binds a row, while findViewById still
        // returns null.
        TestServer.waitUntil { list.findViewById<TextView>(R.id.mTvContent1)?.text == "张三" }
        // The click does not open the report here; it records an Intent that is read back and
        // started by hand below.
        list.findViewById<View>(R.id.mFlShowLayout).performClick()
        val next = shadowOf(room).nextStartedActivity
        assertEquals("李四", (next.getSerializableExtra("data") as HPPostBean).name2)

        val report = Robolectric.buildActivity(EightCharHPAnalyseActivity::class.java, next).setup().get()
        val items = report.findViewById<View>(R.id.recycler_view)
        TestServer.waitUntil { items.findViewById<TextView>(R.id.mTvName2)?.text == "李四" }
        // The names and birthtimes sent come from Pan1 of the list entry, carried through the
        // HPPostBean.
        val asked = JSONObject(server.request("Paipan/Bazi/getHepan")!!.body.readUtf8())
        assertEquals("1990-05-01 08:30", asked.getString("birthtime1"))
        assertEquals("张三", asked.getString("name1"))

        (items as RecyclerView).scrollToPosition(3) // head, one pair row, score, then the locked text
        // mOverContent3 can only be found once the locked row has been bound after the scroll.
        TestServer.waitUntil { items.findViewById<View>(R.id.mOverContent3) != null }
        items.findViewById<View>(R.id.mOverContent3).performClick()
        val pay = ShadowDialog.getLatestDialog()
        assertTrue(pay is PayDialog && pay.isShowing)
    }

    @After
    fun forget() = clearAllSp()

    /** The matching picker takes the first person from the archive's list and the second by a typed birthday. */
    @Test
    fun firstPersonFromTheArchiveSecondTypedIn() {
        G_TOKEN = "tk1"
        // The server object is not kept: only the archive list is stubbed, and nothing here
        // inspects its requests.
        TestServer(mapOf("Paipan/Bazi/userList" to """{"errcode":200,"data":{"pages":1,"list":[{"PLID":"9","TrueName":"王五",
            "Sex":"1","IsZhen":"0","Birthday":"1988-03-02 10:00"}]}}"""))
        val hp = Robolectric.buildActivity(EightCharHPActivity::class.java).setup().get()
        hp.findViewById<View>(R.id.mTvPerson1).performClick()
        val picker = ShadowDialog.getLatestDialog()
        // mTvXz switches the picker to the archive list, whose rows come from userList.
        picker.findViewById<View>(R.id.mTvXz).performClick()
        TestServer.waitUntil { picker.window!!.decorView.find("王五") != null }
        picker.window!!.decorView.find("王五")!!.row().performClick()
        picker.findViewById<View>(R.id.mLlStartSure).performClick()
        assertEquals("1988-03-02 10:00", hp.findViewById<TextView>(R.id.mTvPerson1).text.toString().trim())

        hp.findViewById<View>(R.id.mTvPerson2).performClick()
        // The same picker dialog is reused, now switched by mTvSd to typed input.
        picker.findViewById<View>(R.id.mTvSd).performClick()
        picker.findViewById<View>(R.id.mLlBirthLayout).performClick()
        val input = ShadowDialog.getLatestDialog()
        // Each field opens its own wheel dialog, confirmed by its 确定 text. Only the year wheels
        // are moved, so month, day and hour keep their opening values, and the result is expected
        // to contain 1990-01-01.
        for (row in listOf(R.id.mCoCheckYear, R.id.mCoCheckMonth, R.id.mCoCheckDay, R.id.mCoCheckTime)) {
            input.findViewById<View>(row).performClick()
            val wheels = ShadowDialog.getLatestDialog().window!!.decorView.tree().filterIsInstance<NumberPicker>()
            // The first and last year wheels keep their default positions; only the two middle
            // ones are set.
            if (row == R.id.mCoCheckYear) { wheels[1].value = 9; wheels[2].value = 9 } // 1990
            ShadowDialog.getLatestDialog().window!!.decorView.find("确定")!!.performClick()
        }
        input.findViewById<View>(R.id.mTvSure).performClick()
        // Two seconds of main-looper time let any delayed work from confirming the typed date run
        // before the picker's start is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        picker.findViewById<View>(R.id.mLlStartSure).performClick()
        assertTrue(hp.findViewById<TextView>(R.id.mTvPerson2).text.contains("1990-01-01"))
    }
}
