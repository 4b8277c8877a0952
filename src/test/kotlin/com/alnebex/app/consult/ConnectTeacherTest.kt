/*
 * Follows the consult-with-a-teacher page from loading, through a question, to the pay dialog.
 * TestServer answers the page load with an empty chat record and a 66-yuan offer card, then
 * accepts the question and the order; the test checks what each step sends and shows.
 */
package com.alnebex.app.consult

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ui.activity.ConnectTeacherActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ConnectTeacherTest {
    /**
     * The user's question goes to the consultation record; the teacher's offer opens the pay dialog. The offer
     * row, added to an empty record, replaces its empty view.
     */
    @Test
    fun questionThenPayOffer() {
        // userChatLists is empty on purpose, so the offer card is the only row and the empty view
        // 暂无数据 must give way to it.
        val server = TestServer(mapOf(
            "Consult/Consultfore/consultProcess" to """{"errcode":200,"data":{"isOrder":"0","masterInfo":{"ByName":"李老师"},"userChatLists":[],
                "user_info":{"ID":9,"MUID":"m2","Step":9,"buyCard":{"Desc":"30分钟","Price":"66","Title":"一对一咨询","dpid":2,"muid":"m2",
                "originalPrice":"88","updateTime":"","timeTips":"","timeLength":0}}}}""",
            "Consult/Consultfore/createTempConsult" to """{"errcode":200,"data":{}}""",
            "Consult/Consultfore/createForeOrder" to """{"errcode":200,"data":{"amount":"66","balance":"0","orderID":"F1","doid":"","oldAmount":"88","sbmid":""}}"""))
        val page = Robolectric.buildActivity(ConnectTeacherActivity::class.java,
            Intent().putExtra("data", TransBean().apply { aValue = "3" })).setup().get()
        TestServer.waitUntil { page.find("一对一咨询") != null }
        assertNull(page.find("暂无数据"))
        // The title comes from masterInfo.ByName.
        assertEquals("李老师", page.findViewById<TextView>(R.id.commonTitle1)!!.text.toString())

        page.findViewById<EditText>(R.id.mEtInput)!!.setText("今年换工作好吗")
        page.findViewById<View>(R.id.mTvSend)!!.performClick()
        TestServer.waitUntil { server.request("Consult/Consultfore/createTempConsult") != null }
        // The question goes out with the MUID m2 taken from user_info; passing body as the assert
        // message shows it if the check fails.
        val body = server.request("Consult/Consultfore/createTempConsult")!!.body.readUtf8()
        assertTrue(body, body.contains("今年换工作好吗") && body.contains("m2"))

        page.byId(R.id.tvPay).performClick()
        TestServer.waitUntil { ShadowDialog.getLatestDialog() is PayDialog }
        // The order's amount 66 is expected formatted to two places, 66.00, once the ¥ sign is
        // trimmed off.
        assertEquals("66.00", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.price)!!.text.toString().trim('¥'))
    }
}
