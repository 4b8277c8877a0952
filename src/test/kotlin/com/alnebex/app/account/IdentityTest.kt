package com.alnebex.app.account

import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.ext.G_USER_TYPE
import com.alnebex.app.ext.clearAllSp
import com.alnebex.app.ui.activity.ChooseIdentityActivity
import com.alnebex.app.ui.activity.CompleteRegisterActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IdentityTest {
    /** The stored settings outlive the test application; the next test starts without them. */
    @After
    fun forget() = clearAllSp()

    /**
     * A new account picks its identity: the server lists the three, the user taps the second and
     * goes on; the choice is saved on the server and here, and the profile page opens for it.
     */
    @Test
    fun pickIdentityThenCompleteProfile() {
        val server = TestServer(mapOf(
            "Consult/Register/getIdentity" to """{"errcode":200,"data":{"title":"选身份","content":[
                {"identity":1,"name":"普通用户"},{"identity":2,"name":"命理初学者"},{"identity":3,"name":"命理从业者"}]}}""",
            "Consult/Register/saveIdentity" to """{"errcode":200,"data":{}}"""))
        val page = Robolectric.buildActivity(ChooseIdentityActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rv_identity)
        TestServer.waitUntil { list.adapter!!.itemCount == 3 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        page.findViewById<android.view.View>(R.id.btn_next).performClick()
        TestServer.waitUntil { shadowOf(page).peekNextStartedActivity() != null }
        assertTrue(server.request("Consult/Register/saveIdentity")!!.body.readUtf8().contains("\"identity\":\"2\""))
        assertEquals("2", G_USER_TYPE)
        val next = shadowOf(page).nextStartedActivity
        assertEquals(CompleteRegisterActivity::class.java.name, next.component?.className)
        assertEquals(2, next.getIntExtra("chooseUserType", 0))
    }
}
