package com.alnebex.app.account

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.consult.find
import com.alnebex.app.consult.toasts
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.G_USER_PHONE
import com.alnebex.app.ext.clearAllSp
import com.alnebex.app.ui.activity.FeedbackActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    /** The stored settings outlive the test application; the next test starts without them. */
    @After
    fun forget() = clearAllSp()

    /**
     * Feedback from the Mine tab: the page shows the question types and the user's earlier feedback;
     * text, the picked type and the user's phone go to the server, which acknowledges; the form clears
     * and offers its add-picture tile again.
     */
    @Test
    fun sendFeedback() {
        G_USER_PHONE = "13800138000"
        val server = TestServer(mapOf("Consult/Users/userFeedback" to """{"errcode":200,"data":{}}""",
            "Consult/Users/getUserFeedBack" to """{"errcode":200,"data":{"data":[{"Content":"上次的反馈","CreateTime":"2024-01-01",
                "MID":1,"Reply":"","Status":0,"UID":"1","UpdateTime":"","bigPic":[],"pic":[]}],"nowPage":"1","totalCount":1,
                "totalPage":1,"tips":"","qtypeARR":[{"key":"2","value":"排盘问题"}],"weixin":""}}"""))
        val intent = Intent(RuntimeEnvironment.getApplication(), FeedbackActivity::class.java)
            .putExtra("data", TransBean().apply { oValue = false; aValue = "" })
        val page = Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()
        TestServer.waitUntil { page.find("排盘问题") != null }
        assertNotNull(page.find("上次的反馈"))
        page.find("排盘问题")!!.performClick()
        val content = page.findViewById<EditText>(R.id.my_content)
        content.setText("排盘很好用")
        page.findViewById<View>(R.id.mLlStartSure).performClick()
        TestServer.waitUntil { content.text.isEmpty() }
        val body = server.request("Consult/Users/userFeedback")!!.body.readUtf8()
        assertTrue(body, body.contains("\"content\":\"排盘很好用\"") && body.contains("\"contact\":\"13800138000\""))
        assertTrue(body, body.contains("\"type\":\"0\"") && body.contains("\"qtype\":\"2\""))
        assertTrue(toasts().contains("提交成功！"))
        assertEquals(1, page.findViewById<ViewGroup>(R.id.image_flex).childCount)
    }
}
