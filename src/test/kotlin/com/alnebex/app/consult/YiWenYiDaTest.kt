/*
 * Follows one topic from the list screen to the paid ask. The topicsList answer offers a single
 * topic, and a tap on its row starts the input screen, whose topicsInfo answer sets the price text
 * and an empty list. The number form is a dialog. It is first submitted empty to check its toast,
 * then filled and submitted again. The test then checks the posted body and the pay dialog's
 * price.
 */
package com.alnebex.app.consult

import android.os.Looper
import android.view.MotionEvent
import android.widget.EditText
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.ui.yiwenyida.DingYongShenActivity
import com.alnebex.app.ui.yiwenyida.YiWenYiDaActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class YiWenYiDaTest {
    /** A topic from the one-question-one-answer list; the user asks with two numbers (not without) and gets the pay dialog. */
    @Test
    fun pickTopicAskAndPay() {
        // SubID "5" in the list answer must come back as the subid of the topicsInfo request.
        val server = TestServer(mapOf(
            "Question/Topic/topicsList" to """{"errcode":200,"data":{"info":{"title":"一问一答","price":"19.9"},"list":[{"SubID":"5","SubName":"定用神","Target":"2","IconURL":"","IsFeature":"0","OrderCount":"7","Price":"19.9","Resume":"","BackColor":"#FFFFFF"}]}}""",
            "Question/Topic/topicsInfo" to """{"errcode":200,"data":{"info":{"title":"定用神","inputType":"3","needYear":"0","openTips":"19.9元"},"list":[],
                "orderID":"Y1","Amount":"19.9","Balance":"0"}}"""))
        val list = Robolectric.buildActivity(YiWenYiDaActivity::class.java).setup().get()
        TestServer.waitUntil { list.find("定用神") != null }
        // row() climbs from the found text up to the RecyclerView's direct child, so the click
        // lands on the whole row.
        list.find("定用神")!!.row().performClick()
        // The intent the list started builds the input screen with its extras.
        val ask = Robolectric.buildActivity(DingYongShenActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        // The empty list in topicsInfo shows the no-data text, which marks the load as done.
        TestServer.waitUntil { ask.find("暂无数据") != null }
        assertEquals("5", server.request("Question/Topic/topicsInfo")!!.requestUrl!!.queryParameter("subid"))

        ask.findViewById<TextView>(R.id.tv_add)!!.run {
            // A down and an up event at the same point, ten ms apart, make up the tap on tv_add.
            dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
        }
        val form = ShadowDialog.getLatestDialog()
        // The form's price text shows openTips as the server sent it.
        assertEquals("19.9元", form.findViewById<TextView>(R.id.tv_price)!!.text.toString())
        form.findViewById<TextView>(R.id.tv_pay_yizhu)!!.performClick()
        // Submitting with both number fields empty only raises a toast.
        assertTrue(toasts().contains("请输入两数"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        form.findViewById<EditText>(R.id.etShuZi1)!!.setText("3")
        form.findViewById<EditText>(R.id.etShuZi2)!!.setText("8")
        form.findViewById<TextView>(R.id.tv_pay_yizhu)!!.performClick()
        TestServer.waitUntil { ShadowDialog.getLatestDialog() is PayDialog }
        val body = server.requests.first { it.method == "POST" }.body.readUtf8()
        // The two numbers are posted joined by a comma, as "3,8".
        assertTrue(body, body.contains("3,8"))
        // Amount "19.9" is shown with two decimals, as "19.90".
        assertEquals("19.90", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.price)!!.text.toString().trim('¥'))
    }
}
