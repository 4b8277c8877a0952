package com.alnebex.app.shop

import android.widget.EditText
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.G_TOKEN
import com.alnebex.app.ext.IS_FIRST_OPEN
import com.alnebex.app.ui.activity.EightChatDoublePlateActivity
import com.alnebex.app.ui.activity.LoginRegisterActivity
import com.alnebex.app.ui.audit.AuditHomeFragment
import com.alnebex.app.ui.audit.AuditMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class AuditBuildTest {
    /** Signed out, the reduced shell shows its home tab; a guarded tab asks for login instead of opening. */
    @Test
    fun guardedTabAsksForLogin() {
        val main = Robolectric.buildActivity(AuditMainActivity::class.java).setup().get()
        TestServer.waitUntil { main.supportFragmentManager.findFragmentByTag("0") != null }
        main.view(R.id.button4).performClick()
        assertEquals(LoginRegisterActivity::class.java.name, nextStarted()?.component?.className)
        assertNull(main.supportFragmentManager.findFragmentByTag("4"))
    }

    /** Signed in, home shows the hour's pillars from the server; a picked birth time starts a four-pillar chart. */
    @Test
    fun homeQuickInputStartsAChart() {
        TestServer(mapOf(
            "Consult/Index/home" to """{"errcode":200,"data":{}}""",
            "Paipan/Bazi/getSizhu" to """{"errcode":200,"data":{"nlMonthDay":"冬月十六",
                "situationWordData":["甲","子","乙","丑","丙","寅","丁","卯"]}}"""))
        G_TOKEN = "t1"
        IS_FIRST_OPEN = false
        val main = Robolectric.buildActivity(AuditMainActivity::class.java).setup().get()
        TestServer.waitUntil { main.supportFragmentManager.findFragmentByTag("0")?.view != null }
        val home = main.supportFragmentManager.findFragmentByTag("0") as AuditHomeFragment
        val root = home.requireView()
        TestServer.waitUntil { root.findViewById<TextView>(R.id.tv_bz_h_1).text == "甲" }
        assertEquals("丑", root.findViewById<TextView>(R.id.tv_bz_h_4).text)
        root.findViewById<EditText>(R.id.mEtName).setText("Wang")
        root.findViewById<android.view.View>(R.id.mLlBirthLayout).performClick()
        home.pvTime!!.setDate(Calendar.getInstance().apply { set(1990, 4, 1, 8, 30) })
        ShadowDialog.getLatestDialog().window!!.decorView.withText("确定")!!.performClick()
        root.findViewById<android.view.View>(R.id.mLlStartSure).performClick()
        val chart = nextStarted()!!
        assertEquals(EightChatDoublePlateActivity::class.java.name, chart.component?.className)
        val bean = chart.getSerializableExtra("data") as PlatePostBean
        assertEquals("Wang" to "1990-05-01 08:30", bean.name to bean.gl_birthday)
    }
}
