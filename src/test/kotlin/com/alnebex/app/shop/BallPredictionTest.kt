/*
 * Checks the ball prediction screen for both ball types and the purchase of one report. A helper
 * builds a list answer with one finished match, id 31, that has a report, so the same row layout
 * carries either team pair. Servers are swapped between steps: the first answers the football
 * list, and the second answers the basketball list, the match detail and the order. Rows are read
 * after a forced layout pass, and later screens are built from the intents the earlier ones
 * started.
 */
package com.alnebex.app.shop

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.dialog.PayDialogEveryWhere
import com.alnebex.app.ui.balls.BallPredictionActivity
import com.alnebex.app.ui.balls.BallPredictionDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BallPredictionTest {
    /**
     * One day with one match, where type is the ball type echoed in the row and report_status 1
     * gives the row a report.
     */
    private fun list(home: String, away: String, type: String) = """{"errcode":200,"data":{"dataList":[
        {"match_date":"2020-01-01","week":"周三","total":1,"totalNum":"1场","listArr":[{"id":"31","type":"$type",
        "home_team":"$home","away_team":"$away","home_score":"2","away_score":"1","status":"3","status_msg":"完场",
        "report_status":1,"report_title":"胜负分析","start_time":"20:00","match_type_des":"联赛","home_log":"",
        "away_log":"","teach_pic":"","isRight":"1","analysisRate":"","analysisUrl":""}]}]}}"""

    /**
     * Measures and lays the list out at 1080 by 1920 so its rows bind, then returns the home and
     * away texts, leaving out any that are missing.
     */
    private fun RecyclerView.shown(): List<String> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        // findViewById returns the first match in the tree, which is the first row's team view.
        return listOf(R.id.tvHomeTeam, R.id.tvAwayTeam).mapNotNull { findViewById<TextView>(it)?.text?.toString() }
    }

    /**
     * The football tab lists the server's matches for ball type 0, the basketball tab those for type 1;
     * a match with a report opens its analysis, and buying the locked report creates the order and opens the
     * pay dialog, which counts the balance that the screen stored (30 covers 9.9: paid by balance alone).
     */
    @Test
    fun listsBothBallTypesAndBuysAReport() {
        val football = TestServer(mapOf("Consult/Ball/getBallCompetitionList" to list("红队", "蓝队", "0")))
        // Launched with currentIndex "1", the screen's first list request asks for type 0, the
        // football list.
        val screen = Robolectric.buildActivity(BallPredictionActivity::class.java,
            Intent().putExtra("currentIndex", "1")).setup().get()
        val rv = screen.findViewById<RecyclerView>(R.id.rvBallPrediction)
        TestServer.waitUntil { rv.shown() == listOf("红队", "蓝队") }
        assertEquals(listOf("红队", "蓝队"), rv.shown())
        assertEquals("0", football.request("Consult/Ball/getBallCompetitionList")!!.requestUrl!!.queryParameter("type"))

        // A second server takes over, so its log holds only the requests made after the tab
        // switch.
        val basketball = TestServer(mapOf(
            "Consult/Ball/getBallCompetitionList" to list("湖人", "凯尔特人", "1"),
            "Consult/Ball/getBallCompetitionDetail" to """{"errcode":200,"data":{"id":31,"type":1,"match_date":"2020-01-01",
                "week":"周三","start_time":"20:00","home_team":"湖人","away_team":"凯尔特人","home_score":"0","away_score":"0",
                "status":1,"status_msg":"未开赛","match_type_des":"联赛","teach_name":"李老师","teach_pic":"","analysisRate":"60%",
                "forecast_results":"","isBuy":0,"isFreeOrder":1,
                "report_content":[{"title":"基本面","content":"主队状态好"},{"title":"预测","content":"主胜"}]}}""",
            "Consult/Ball/createBallOrder" to """{"errcode":200,"data":{"orderID":"900","amount":"9.9","balance":"30"}}"""))
        // Switching to the basketball tab reloads the list with type 1.
        screen.findViewById<View>(R.id.layout_basketball).performClick()
        TestServer.waitUntil { rv.shown() == listOf("湖人", "凯尔特人") }
        assertEquals(listOf("湖人", "凯尔特人"), rv.shown())
        assertEquals("1", basketball.request("Consult/Ball/getBallCompetitionList")!!.requestUrl!!.queryParameter("type"))

        // The first row's report button starts the detail screen for match 31.
        rv.findViewById<View>(R.id.btnReport).performClick()
        val next = nextStarted()!!
        assertEquals(BallPredictionDetailActivity::class.java.name, next.component?.className)
        val detail = Robolectric.buildActivity(BallPredictionDetailActivity::class.java, next).setup().get()
        // The detail joins the two teams as "home VS away".
        TestServer.waitUntil { detail.findViewById<TextView>(R.id.tvMatch).text == "湖人 VS 凯尔特人" }
        assertEquals("篮球赛事分析报告", detail.findViewById<TextView>(R.id.commonTitle).text)
        // isBuy 0 keeps the cover over the report.
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.clCover).visibility)

        // bVYC creates the order, and its answer, amount 9.9 with balance 30, opens
        // PayDialogEveryWhere.
        detail.findViewById<View>(R.id.bVYC).performClick()
        TestServer.waitUntil { ShadowDialog.getLatestDialog() is PayDialogEveryWhere }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // A balance of 30 covers 9.9, so the confirm button offers a balance-only payment.
        assertEquals("确认余额支付", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.enter).text.toString())
        assertEquals("31", basketball.request("Consult/Ball/getBallCompetitionDetail")!!.requestUrl!!.queryParameter("id"))
        // The order body carries the match id as the string "31".
        assertTrue(basketball.sent("Consult/Ball/createBallOrder").contains("\"id\":\"31\""))
    }
}
