package com.alnebex.app.archive

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.entity.HPPostBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ui.activity.EightCharHPAnalyseActivity
import com.alnebex.app.ui.activity.ExerciseRoomActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HepanTest {
    /**
     * The archive's paired list (opened with aValue "2") lists saved matches; a tap asks for the
     * match of the two people, whose report shows both and, while unbought, offers to unlock it
     * through the pay dialog.
     */
    @Test
    fun savedMatchOpensItsReportAndOffersToUnlockIt() {
        val server = TestServer(mapOf(
            "Paipan/Bazi/userHepanList" to """{"errcode":200,"data":{"pages":1,"count":1,"list":[{"HPID":"3","Birthday1":"1990-05-01 08:30",
                "Birthday2":"1992-08-15 20:00","Pan1":{"name":"张三","sex":"1","birthtime":"1990-05-01 08:30"},"Pan2":{"name":"李四","sex":"0","birthtime":"1992-08-15 20:00"}}]}}""",
            "Paipan/Bazi/getHepan" to """{"errcode":200,"data":{"info":{"name1":"张三","name2":"李四","sex1":"1","sex2":"0",
                "IsFree":"0","orderID":"O9","Amount":"19.9","content":"二人相合"},"list":[["性格","庚金","壬水","金水相生"]]}}"""))
        val roomIntent = Intent(RuntimeEnvironment.getApplication(), ExerciseRoomActivity::class.java)
            .putExtra("data", TransBean().apply { aValue = "2" })
        val room = Robolectric.buildActivity(ExerciseRoomActivity::class.java, roomIntent).setup().get()
        val list = room.findViewById<View>(R.id.recycler_view2)
        TestServer.waitUntil { list.findViewById<TextView>(R.id.mTvContent1)?.text == "张三" }
        list.findViewById<View>(R.id.mFlShowLayout).performClick()
        val next = shadowOf(room).nextStartedActivity
        assertEquals("李四", (next.getSerializableExtra("data") as HPPostBean).name2)

        val report = Robolectric.buildActivity(EightCharHPAnalyseActivity::class.java, next).setup().get()
        val items = report.findViewById<View>(R.id.recycler_view)
        TestServer.waitUntil { items.findViewById<TextView>(R.id.mTvName2)?.text == "李四" }
        val asked = JSONObject(server.request("Paipan/Bazi/getHepan")!!.body.readUtf8())
        assertEquals("1990-05-01 08:30", asked.getString("birthtime1"))
        assertEquals("张三", asked.getString("name1"))

        (items as RecyclerView).scrollToPosition(3) // head, one pair row, score, then the locked text
        TestServer.waitUntil { items.findViewById<View>(R.id.mOverContent3) != null }
        items.findViewById<View>(R.id.mOverContent3).performClick()
        val pay = ShadowDialog.getLatestDialog()
        assertTrue(pay is PayDialog && pay.isShowing)
    }
}
