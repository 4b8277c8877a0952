/*
 * Walks from the master list to one master's profile, then follows that master and orders a
 * service. TestServer answers the list with two masters and the profile with one voice-consult
 * service priced 99. The test checks the page, id and service field that each request carries, and
 * the price shown in the order dialog.
 */
package com.alnebex.app.consult

import android.os.Looper
import android.view.View
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.dialog.PayDialogMasterService
import com.alnebex.app.ui.activity.MasterDetailActivity
import com.alnebex.app.ui.activity.MasterListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MasterTest {
    /**
     * The master picked from the list; the other list entry has a different UID, so the follow
     * request can be told apart.
     */
    private val uid = "m0123456789abcdef"

    /** The master list opens a profile; the user follows the master and orders a service (not before choosing one). */
    @Test
    fun listProfileFollowAndOrder() {
        val server = TestServer(mapOf(
            "Consult/Master/masterList" to """{"errcode":200,"data":{"pages":1,"picture":"","list":[{"UID":"m00000000000000aa","ByName":"李大师"},{"UID":"$uid","ByName":"王大师"}]}}""",
            "Consult/Master/masterInfo" to """{"errcode":200,"data":{"info":{"UID":"$uid","ByName":"王大师","IsOrder":"1","isFans":"0"},
                "service":[{"DPID":"2","DPName":"语音咨询","Price":"99","Unit":"次"}],"list":[],"zdyService":[]}}""",
            "Consult/Master/masterFans" to """{"errcode":200,"data":{}}""",
            "Consult/Orders/confirmOrder" to """{"errcode":200,"data":{"ByName":"王大师","DPName":"语音咨询","OrderAmount":"99","Amount":"99"}}"""))
        val list = Robolectric.buildActivity(MasterListActivity::class.java).setup().get()
        TestServer.waitUntil { list.find("王大师") != null }
        // The list asks for page 1 first.
        assertEquals("1", server.request("Consult/Master/masterList")!!.requestUrl!!.queryParameter("p"))
        list.find("王大师")!!.row().performClick()
        val next = shadowOf(list).nextStartedActivity
        assertEquals(MasterDetailActivity::class.java.name, next.component!!.className)

        val detail = Robolectric.buildActivity(MasterDetailActivity::class.java, next).setup().get()
        TestServer.waitUntil { detail.find("语音咨询") != null }
        // The title is the master's ByName followed by 老师详情.
        assertEquals("王大师老师详情", detail.findViewById<android.widget.TextView>(R.id.commonTitle).text.toString())
        detail.byId(R.id.mLlAttention).performClick()
        TestServer.waitUntil { server.request("Consult/Master/masterFans") != null }
        assertTrue(server.request("Consult/Master/masterFans")!!.body.readUtf8().contains(uid))

        detail.findViewById<View>(R.id.place_order)!!.performClick()
        // Ordering with no service chosen must be refused on the spot, with a notice and no
        // confirmOrder request.
        assertTrue(toasts().contains("请选择服务类型"))
        assertNull(server.request("Consult/Orders/confirmOrder"))
        // Runs the main-thread work due within two seconds before the service row is chosen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        detail.find("语音咨询")!!.row().performClick()
        detail.findViewById<View>(R.id.place_order)!!.performClick()
        TestServer.waitUntil { ShadowDialog.getLatestDialog() is PayDialogMasterService }
        // The order request must carry the chosen service under the dpid field.
        assertTrue(server.request("Consult/Orders/confirmOrder")!!.body.readUtf8().contains("dpid"))
        // The service price 99 shows as ¥99 in the order dialog.
        assertEquals("¥99", ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.mTvPrice).text.toString())
    }
}
