/*
 * Robolectric tests of the AI diviner screens. Each test starts a TestServer with canned JSON for
 * the paths it expects, builds the activity, and drives it by clicks. It then checks what the
 * screen shows and the query or body of the requests it sent. Server answers arrive
 * asynchronously, so every check on server-fed views or recorded requests sits behind
 * TestServer.waitUntil. Started activities are not launched: the test reads their intents from the
 * shadow and builds the next screen itself.
 */
package com.alnebex.app.archive

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.consult.find
import com.alnebex.app.consult.row
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ui.aizhanbu.AIZBActivity
import com.alnebex.app.ui.aizhanbu.AiLogDetialActivity
import com.alnebex.app.ui.aizhanbu.AiLogListActivity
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
class AiDivinerTest {
    /**
     * From the AI diviner (route 73) the record button opens the list of past answers; the list
     * shows the first page from the server and a tap opens that answer by its order id.
     */
    @Test
    fun pastAnswersAreListedAndOpened() {
        // One past answer with AOID 5; the test later expects that id as the aValue of the
        // TransBean handed to the detail screen.
        val server = TestServer(mapOf("Question/Aidivination/divinationList" to """{"errcode":200,"data":[
            {"AOID":"5","Title":"今年财运如何","CreateTime":"2024-02-10 09:00","PayName":"会员免费","Amount":0,"PayWay":1}]}"""))
        val ai = Robolectric.buildActivity(AIZBActivity::class.java).setup().get()
        // The click only records the intent; nextStartedActivity reads it, so the list activity is
        // built separately below.
        ai.findViewById<View>(R.id.mAijl).performClick()
        assertEquals(AiLogListActivity::class.java.name, shadowOf(ai).nextStartedActivity.component!!.className)

        val log = Robolectric.buildActivity(AiLogListActivity::class.java).setup().get()
        // tv_name is searched in the whole hierarchy, so it matches the first bound row; it is
        // null until the page has loaded.
        TestServer.waitUntil { log.findViewById<TextView>(R.id.tv_name)?.text?.toString() == "今年财运如何" }
        // The first load asks for page 1.
        assertEquals("1", server.request("Question/Aidivination/divinationList")!!.requestUrl!!.queryParameter("p"))
        (log.findViewById<View>(R.id.tv_name).parent as View).performClick()
        val next = shadowOf(log).nextStartedActivity
        assertEquals(AiLogDetialActivity::class.java.name, next.component!!.className)
        // The row's AOID 5 travels in the 'data' extra.
        assertEquals("5", (next.getSerializableExtra("data") as TransBean).aValue)
    }

    /** The diviner's first step shows its answer chips; a picked chip is added to the talk and sent as the step's choice. */
    @Test
    fun pickedChipGoesOn() {
        // Step 1 offers two chips, key 7 (财运) and key 8 (事业). The request for the next step must
        // carry step 1 and the key of the picked chip.
        val server = TestServer(mapOf("Question/Aidivination/index" to """{"errcode":200,"data":{"chat":{"close":"0","number":1,
            "paytype":"0","price":"0","question":{"img":[],"title":"","words":"想问哪方面？"},"step":"1","customerWord":"","role":0,
            "model":0,"url":"","link":"","isAnswer":false,"isRestart":false,"style":1},"content":{"banner":[],"name":"你好",
            "notice":"","alert":"","finally":""},"list":[{"key":"7","value":"财运"},{"key":"8","value":"事业"}],"drop":[]}}"""))
        val ai = Robolectric.buildActivity(AIZBActivity::class.java).setup().get()
        // Waits until the first step's question has been put into the talk area.
        TestServer.waitUntil { ai.findViewById<ViewGroup>(R.id.fl_ai_question).childCount > 0 }
        // Runs, on the fake clock, anything posted to the main looper within the next two seconds,
        // before the chip is searched for.
        shadowOf(ai.mainLooper).idleFor(Duration.ofSeconds(2))
        ai.find("财运")!!.performClick()
        // The first recorded request is the index load; a second one is the answer sent after the
        // tap.
        TestServer.waitUntil { server.requests.size > 1 }
        val next = server.requests.last().requestUrl!!
        assertEquals("1", next.queryParameter("step"))
        // choose maps the step to the picked key: step "1" to key "7" of 财运.
        assertEquals("""{"1":"7"}""", next.queryParameter("choose"))
    }

    /** Pulled again once every past answer is gone, the list shows the server's empty first page, not the old rows. */
    @Test
    fun refreshWithNoAnswersLeftClearsTheList() {
        // This server is not kept because only its one row is needed. The later server is the one
        // whose requests are checked.
        TestServer(mapOf("Question/Aidivination/divinationList" to """{"errcode":200,"data":[
            {"AOID":"5","Title":"今年财运如何","CreateTime":"2024-02-10 09:00","PayName":"会员免费","Amount":0,"PayWay":1}]}"""))
        val log = Robolectric.buildActivity(AiLogListActivity::class.java).setup().get()
        val list = log.findViewById<RecyclerView>(R.id.merv_ai_log)
        // RecyclerView binds rows only during layout, so shown() measures and lays the list out at
        // 1080x1920 before reading the first title. It returns null when no row is bound.
        fun shown(): String? {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            return list.findViewById<TextView>(R.id.tv_name)?.text?.toString()
        }
        TestServer.waitUntil { shown() == "今年财运如何" }
        // A second TestServer with an empty list. The wait below reads this object's requests, so
        // the refresh has to reach it.
        val server = TestServer(mapOf("Question/Aidivination/divinationList" to """{"errcode":200,"data":[]}"""))
        log.refresh()
        // Both conditions are needed: the refresh request was made, and the old row is gone.
        TestServer.waitUntil { server.requests.isNotEmpty() && shown() == null }
        // A refresh asks again for page 1, not for the page after the last one loaded.
        assertEquals("1", server.request("Question/Aidivination/divinationList")!!.requestUrl!!.queryParameter("p"))
        assertNull(shown())
    }

    /** A past answer still to be paid for: a coupon picked on the coupon screen goes with the payment request. */
    @Test
    fun pickedCouponGoesWithPastAnswersPayment() {
        // An unpaid order (IsPay 0) with one coupon, sbmid 5, and order id O9; the payment request
        // must carry both.
        val server = TestServer(mapOf("Question/Aidivination/divinationDetail" to """{"errcode":200,"data":{"chat":[{"direction":0,
            "isAnswer":false,"question":{"img":[],"title":"","words":"想问哪方面？","link":"","url":""},"url":"","link":"",
            "result":{"link":"","result":[],"url":""}}],"info":{"Amount":"6","Balance":"0","CouponList":[{"sbmid":"5","type_money":"1"}],
            "banner":[],"Credit":0,"AOID":"5","IsPay":0,"Status":0,"payType":"2","orderID":"O9"},"result":{"link":"","result":[],"url":""}}}""",
            "Pay/Ebaipay/index" to """{"errcode":200,"data":{}}"""))
        val log = Robolectric.buildActivity(AiLogDetialActivity::class.java,
            Intent().putExtra("data", TransBean().apply { aValue = "5" })).setup().get()
        TestServer.waitUntil { log.find("想问哪方面？") != null }
        // Clicking the question's row opens the pay dialog, which is then read back as the latest
        // dialog.
        log.find("想问哪方面？")!!.row().performClick()
        val pay = ShadowDialog.getLatestDialog()
        pay.findViewById<View>(R.id.ll_coupon_layout).performClick()
        val pick = shadowOf(log).nextStartedActivityForResult
        // Delivers the coupon screen's result under request code 1099, with the coupon in 'data'.
        shadowOf(log).receiveResult(pick.intent, 1099, Intent().putExtra("data", CouponItemBean().apply { sbmid = "5"; type_money = "1" }))
        pay.findViewById<View>(R.id.enter).performClick()
        TestServer.waitUntil { server.request("Pay/Ebaipay/index") != null }
        // The request body is read once and kept, and that string is reused below.
        val body = server.request("Pay/Ebaipay/index")!!.body.readUtf8()
        // On failure the assertion message is the whole body.
        assertTrue(body, body.contains("\"sbmid\":\"5\"") && body.contains("\"order_no\":\"O9\""))
    }
}
