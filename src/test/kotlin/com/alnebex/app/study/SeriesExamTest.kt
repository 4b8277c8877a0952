/*
 * Covers the question-set exam screens, the exam paper and the paid-set pay flow, each against a
 * TestServer with canned replies. Answers are read back from the recorded request bodies, where
 * picks appear as zero-based option indexes keyed by question id. Dialogs are reached through
 * ShadowDialog.getLatestDialog(), so a dialog that a later one will cover has to be kept in a
 * variable first. Screens opened by the code under test are checked through the Intent they start,
 * and the next screen is built from that same Intent.
 */
package com.alnebex.app.study

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.consult.byId
import com.alnebex.app.consult.find
import com.alnebex.app.consult.row
import com.alnebex.app.ui.activity.NewSeriesExaminationOnGoingActivity
import com.alnebex.app.ui.activity.RankListActivity
import com.alnebex.app.ui.activity.SeriesExaminationGoingActivity
import com.alnebex.app.ui.activity.SeriesExaminationOnGoingActivity
import com.alnebex.app.ui.activity.SeriesExaminationOnGoingClickListener
import com.alnebex.app.dialog.CenterPayDialog
import com.alnebex.app.dialog.ImageVipDialog
import com.alnebex.app.dialog.QuestionBuyVipDialog
import com.alnebex.app.ui.activity.SeriesExaminationPortraitActivity
import com.alnebex.app.ui.activity.TestPaperAnswerActivity
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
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
class SeriesExamTest {
    /**
     * A question set is started, the timer runs, a wrong option is picked and the answers
     * are submitted with the elapsed time and the wrongly answered question's picks.
     */
    @Test
    fun takeQuestionSet() {
        // The set has one question, QID 31, with 甲木 right at index 0 and 乙木 wrong at index 1.
        val server = TestServer(mapOf("Question/Question/seriesQuestion" to """{"errcode":200,"data":{"info":{"Title":"八字套题一","IsFree":"0"},
            "list":[{"QID":"31","Content":"日主为何？","Options":[{"Option":"甲木","Right":"1"},{"Option":"乙木","Right":"0"}]}]}}"""))
        // aValue "12" is the set id that later appears as qsid in the submit body.
        val exam = Robolectric.buildActivity(SeriesExaminationOnGoingActivity::class.java,
            Intent().putExtra("data", TransBean().apply { aValue = "12" })).setup().get()
        TestServer.waitUntil { exam.text("乙木") != null }
        // The timer starts with this tap. Idling the main looper for 65 seconds advances it to
        // 00:01:05, one minute and five seconds.
        exam.findViewById<View>(R.id.mTvStart).performClick()
        shadowOf(exam.mainLooper).idleFor(Duration.ofSeconds(65))
        assertEquals("00:01:05", exam.findViewById<TextView>(R.id.mTvTimer).text.toString())
        // mOption2 is 乙木, index 1, the wrong option, which gives "31":[1] in the body.
        exam.findViewById<View>(R.id.mOption2).performClick()
        exam.findViewById<View>(R.id.mTvSubmit).performClick()
        // Any request beyond the question load is taken as the submit. Its body must carry qsid
        // "12", time "65" and the wrong picks.
        TestServer.waitUntil { server.requests.size > 1 }
        val body = server.requests.last().body.readUtf8()
        assertTrue(body, body.contains("\"qsid\":\"12\"") && body.contains("\"time\":\"65\"") && body.contains("\"31\":[1]"))
    }

    /** The new exam screen: a set answered and submitted opens its rank list. */
    @Test
    fun submittedSetOpensRankList() {
        // Type "1" is a single-choice question whose only option is right.
        val server = TestServer(mapOf("Question/Question/seriesQuestion" to """{"errcode":200,"data":{"info":{"IsFree":"0"},
            "list":[{"QID":"31","Type":"1","Options":[{"Option":"甲木","Right":"1"}]}]}}"""))
        val exam = Robolectric.buildActivity(NewSeriesExaminationOnGoingActivity::class.java, Intent().putExtra("qsid", "12")).setup().get()
        TestServer.waitUntil { exam.find("甲木") != null }
        exam.find("甲木")!!.row().performClick()
        exam.findViewById<View>(R.id.tv_submit).performClick()
        // Submitting asks for confirmation first, and nothing is posted until btn_confirm is
        // tapped.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        // The rank screen is read only once the answers have been posted and the exam is
        // finishing.
        TestServer.waitUntil { server.requests.any { it.method == "POST" } && exam.isFinishing }
        val rank = shadowOf(exam.application).nextStartedActivity
        assertEquals(RankListActivity::class.java.name, rank.component?.className)
        // The rank list gets the same qsid "12" together with type "04".
        assertEquals("12" to "04", rank.getStringExtra("qsid") to rank.getStringExtra("type"))
    }

    /** The new exam screen: a question with every option checked, the wrong one too, is sent with its picks. */
    @Test
    fun everyOptionCheckedIsSentAsWrong() {
        // Type "2" allows several picks, and only 甲木 is right.
        val server = TestServer(mapOf("Question/Question/seriesQuestion" to """{"errcode":200,"data":{"info":{"IsFree":"0"},
            "list":[{"QID":"31","Type":"2","Options":[{"Option":"甲木","Right":"1"},{"Option":"乙木","Right":"0"}]}]}}"""))
        val exam = Robolectric.buildActivity(NewSeriesExaminationOnGoingActivity::class.java, Intent().putExtra("qsid", "12")).setup().get()
        TestServer.waitUntil { exam.find("乙木") != null }
        exam.find("甲木")!!.row().performClick()
        // Checking both options includes the wrong 乙木, so both indexes, [0,1], are sent for QID
        // 31.
        exam.find("乙木")!!.row().performClick()
        exam.findViewById<View>(R.id.tv_submit).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        TestServer.waitUntil { server.requests.any { it.method == "POST" } }
        // The predicate skips any later request that is not a POST and reads the most recent
        // submit.
        val body = server.requests.last { it.method == "POST" }.body.readUtf8()
        assertTrue(body, body.contains("\"31\":[0,1]"))
    }

    /** The exam paper: the right option of a single-choice question, picked once, is sent as right and scored. */
    @Test
    fun rightPickOnTheExamPaperScores() {
        // One single-choice question with Score "2", where 乙木 at index 1 is the right option.
        val server = TestServer(mapOf("Question/Exampaper/getExamInfo" to """{"errcode":200,"data":[{"QID":41,"Type":1,"OrderBy":1,"Score":"2",
            "Options":[{"option":"甲木","right":"0"},{"option":"乙木","right":"1"}]}]}""",
            "Question/Exampaper/saveExamInfo" to """{"errcode":200,"data":{}}"""))
        val paper = Robolectric.buildActivity(TestPaperAnswerActivity::class.java, Intent().putExtra("ExamPaperID", 5)).setup().get()
        TestServer.waitUntil { paper.find("乙木") != null }
        paper.find("乙木")!!.row().performClick()
        // On the only question, next leads to the submit confirmation instead of another question.
        paper.findViewById<View>(R.id.mTvNextQ).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        TestServer.waitUntil { server.requests.any { it.method == "POST" } }
        val body = server.requests.last { it.method == "POST" }.body.readUtf8()
        // One right pick on a 2-point question gives a totalScore of "2".
        assertTrue(body, body.contains("\"totalScore\":\"2\""))
    }

    /** The exam paper: next onto a case question with its picture keeps the question on its half of the screen. */
    @Test
    fun nextOntoCaseQuestionKeepsItsHalfScreen() {
        // QID 42 comes second by OrderBy and is a case question, CaseType 2, with a picture in
        // CaseUrl.
        TestServer(mapOf("Question/Exampaper/getExamInfo" to """{"errcode":200,"data":[{"QID":41,"Type":1,"OrderBy":1,
            "Options":[{"option":"甲木","right":"1"}]},{"QID":42,"Type":1,"OrderBy":2,"QuestionType":1,"SerialNO":1,"CaseType":2,
            "CaseUrl":["a.png"],"Options":[{"option":"乙木","right":"1"}]}]}"""))
        val paper = Robolectric.buildActivity(TestPaperAnswerActivity::class.java, Intent().putExtra("ExamPaperID", 5)).setup().get()
        TestServer.waitUntil { paper.find("甲木") != null }
        paper.findViewById<View>(R.id.mTvNextQ).performClick()
        // Expected width is half the screen width minus 75 dp in pixels. For example, a 1080 px
        // screen at density 2 gives 540 − 150 = 390.
        val half = ScreenUtils.getScreenWidth() / 2 - SizeUtils.dp2px(75f)
        assertEquals(half, paper.findViewById<View>(R.id.mTvTestQues).layoutParams.width)
    }

    /**
     * The new exam screen, buying the question-bank membership it offers: a coupon picked in the pay
     * dialog is taken off the price exactly.
     */
    @Test
    fun memberCouponIsTakenOffExactly() {
        // The offer is a 12-month QA membership at 19.9, and the membership order brings one
        // coupon worth 5.3.
        TestServer(mapOf("Question/Question/seriesQuestion" to """{"errcode":200,"data":{"info":{"IsFree":"0"},
            "list":[{"QID":"31","Type":"1","Options":[{"Option":"甲木","Right":"1"}]}]}}""",
            "Consult/Users/userInfo" to """{"errcode":200,"data":{"Balance":"0","VipOther":[{"VipMonth":"12","VipPrice":"19.9","VipType":"QA"}]}}""",
            "Consult/Users/buyMemberShip" to """{"errcode":200,"data":{"orderID":"88","CouponList":[{"sbmid":"5","type_money":"5.3"}]}}"""))
        val exam = Robolectric.buildActivity(NewSeriesExaminationOnGoingActivity::class.java, Intent().putExtra("qsid", "12")).setup().get()
        TestServer.waitUntil { exam.find("甲木") != null }
        exam.findViewById<View>(R.id.ll_question_vip).performClick()
        // The member button opens the question-bank offer first, and its recharge button opens the
        // pay dialog.
        TestServer.waitUntil { ShadowDialog.getLatestDialog() is QuestionBuyVipDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_recharge).performClick()
        TestServer.waitUntil { ShadowDialog.getLatestDialog() is CenterPayDialog }
        // The pay dialog is kept here because the coupon list opened next becomes the latest
        // dialog, while the price text stays on this one.
        val pay = ShadowDialog.getLatestDialog()
        pay.findViewById<View>(R.id.mLlCoupon).performClick()
        val coupons = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rc_coupon)
        TestServer.waitUntil { coupons.findViewHolderForAdapterPosition(0) != null }
        // Picking the only coupon rewrites the pay button: 19.9 − 5.3 must read exactly 14.6, with
        // no extra digits.
        coupons.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.my_root_view).performClick()
        assertEquals("实际支付14.6元", pay.findViewById<TextView>(R.id.enter).text.toString())
    }

    /** The exam's guard: a set with an unanswered question is not submitted. */
    @Test
    fun unansweredSetIsNotSubmitted() {
        // No Type is given. The one question is left unanswered.
        val server = TestServer(mapOf("Question/Question/seriesQuestion" to """{"errcode":200,"data":{"info":{"IsFree":"0"},
            "list":[{"QID":"31","Options":[{"Option":"甲木","Right":"1"}]}]}}"""))
        val exam = Robolectric.buildActivity(SeriesExaminationOnGoingActivity::class.java,
            Intent().putExtra("data", TransBean().apply { aValue = "12" })).setup().get()
        TestServer.waitUntil { exam.text("甲木") != null }
        exam.findViewById<View>(R.id.mTvStart).performClick()
        exam.findViewById<View>(R.id.mTvSubmit).performClick()
        // Half a second of real time, then draining the main looper, gives a submit request the
        // chance to show up before requests are counted.
        Thread.sleep(500)
        shadowOf(exam.mainLooper).idle()
        // Only the question load is allowed, so a submit would raise the count to 2.
        assertEquals(1, server.requests.size)
    }

    /** The exam's way in (route 86): the exam list shows the first term's sets, and a tap opens that set's exam. */
    @Test
    fun examListLeadsIntoExam() {
        // The reply has one term, "3", holding one set, "12".
        val server = TestServer(mapOf("Question/Question/seriesIndex" to """{"errcode":200,"data":{
            "cate":[{"ID":"3","Name":"八字"}],"list":[{"QSID":"12","Title":"八字套题一"}]}}""",
            "Question/Question/seriesQuestion" to """{"errcode":200,"data":{"info":{"IsFree":"0"},
            "list":[{"QID":"31","Content":"日主为何？","Options":[{"Option":"甲木","Right":"1"}]}]}}"""))
        val list = Robolectric.buildActivity(SeriesExaminationPortraitActivity::class.java).setup().get()
        TestServer.waitUntil { list.text("八字套题一") != null }
        // termid "3" is the ID of the first entry in cate, so the list loads that term's sets.
        assertEquals("3", server.requests.last().requestUrl!!.queryParameter("termid"))
        // Walks up from the title's view to the view whose parent is the RecyclerView, which is
        // the whole row, and taps it.
        generateSequence(list.text("八字套题一") as View) { it.parent as? View }.first { it.parent is RecyclerView }.performClick()
        val next = list.started()!!
        assertEquals(SeriesExaminationOnGoingActivity::class.java.name, next.component?.className)
        val exam = Robolectric.buildActivity(SeriesExaminationOnGoingActivity::class.java, next).setup().get()
        TestServer.waitUntil { exam.text("甲木") != null }
        // The exam asks for qsid "12", the QSID of the tapped row.
        assertEquals("12", server.request("Question/Question/seriesQuestion")!!.requestUrl!!.queryParameter("qsid"))
    }
    /**
     * The exam's paid set (question-bank purchase): the pay dialog shows the set's price; its member button leads
     * through the member picture to the question-bank member dialog, which shows the package price before the
     * order is created and paid.
     */
    @Test
    fun paidSetShowsPricesBeforePaying() {
        // This set's info has IsFree "1", PayWay "2" and Amount "6". The member price list has one
        // 12-month card priced at 30 with VipType "7".
        val server = TestServer(mapOf("Question/Question/seriesQuestion" to """{"errcode":200,"data":{"info":{"IsFree":"1","PayWay":"2","Amount":"6","Balance":"0"},
            "list":[{"QID":"31","Options":[{"Option":"甲木","Right":"1"}]}]}}""",
            "Consult/Ordinaryindex/centerMember" to """{"errcode":200,"data":{"pic":"p.png","price":[{"VipMonth":12,"VipName":"题库年卡","VipPrice":"30","VipType":"7"}]}}""",
            "Pay/Member/createQuesMember" to """{"errcode":200,"data":{"order":{"order_id":"77"}}}""",
            "Pay/Ebaipay/index" to """{"errcode":200,"data":{}}"""))
        val exam = Robolectric.buildActivity(SeriesExaminationOnGoingActivity::class.java,
            Intent().putExtra("data", TransBean().apply { aValue = "12" })).setup().get()
        TestServer.waitUntil { exam.text("甲木") != null }
        // The pay flow is started directly through the click listener instead of a tap.
        SeriesExaminationOnGoingClickListener(exam).startPay()
        val pay = ShadowDialog.getLatestDialog()
        // Amount "6" is shown with two decimals. The ¥ sign is trimmed before comparing.
        assertEquals("6.00", pay.findViewById<TextView>(R.id.price).text.toString().trim('¥'))
        pay.findViewById<View>(R.id.fl_go_charge).performClick()
        // The charge button opens the member picture dialog, and tapping the picture opens the
        // package dialog.
        TestServer.waitUntil { ShadowDialog.getLatestDialog() is ImageVipDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.mIvAd).performClick()
        val member = ShadowDialog.getLatestDialog()
        // The package line joins the fullwidth yuan sign, VipPrice "30" and VipName.
        assertEquals("￥30题库年卡", member.findViewById<TextView>(R.id.tvName).text.toString())
        // No member order exists until the package is confirmed with enter.
        assertEquals(null, server.request("Pay/Member/createQuesMember"))
        member.findViewById<View>(R.id.enter).performClick()
        TestServer.waitUntil { server.request("Pay/Ebaipay/index") != null }
        // The termId sent is the package's VipType "7", and the payment uses order_id "77" from
        // the order reply.
        assertTrue(server.request("Pay/Member/createQuesMember")!!.body.readUtf8().contains("\"termId\":\"7\""))
        assertTrue(server.request("Pay/Ebaipay/index")!!.body.readUtf8().contains("\"order_no\":\"77\""))
    }

    /** The paid set's pay dialog: a coupon picked on the coupon screen goes with the payment request. */
    @Test
    fun pickedCouponGoesWithPayment() {
        // This set's info carries its own orderID "O9" and a coupon with sbmid "5" worth 1.
        val server = TestServer(mapOf("Question/Question/seriesQuestion" to """{"errcode":200,"data":{"info":{"IsFree":"0","PayWay":"2",
            "Amount":"6","Balance":"0","orderID":"O9","CouponList":[{"sbmid":"5","type_money":"1"}]},
            "list":[{"QID":"31","Options":[{"Option":"甲木","Right":"1"}]}]}}""",
            "Pay/Ebaipay/index" to """{"errcode":200,"data":{}}"""))
        val exam = Robolectric.buildActivity(SeriesExaminationGoingActivity::class.java,
            Intent().putExtra("data", TransBean().apply { aValue = "12" })).setup().get()
        TestServer.waitUntil { exam.find("甲木") != null }
        // Tapping the lock opens the pay dialog.
        exam.byId(R.id.mIvLock).performClick()
        val pay = ShadowDialog.getLatestDialog()
        pay.findViewById<View>(R.id.ll_coupon_layout).performClick()
        // The coupon layout starts a screen for a result. The test answers it itself with result
        // code 1099 and a coupon whose sbmid is "5".
        val pick = shadowOf(exam).nextStartedActivityForResult
        shadowOf(exam).receiveResult(pick.intent, 1099, Intent().putExtra("data", CouponItemBean().apply { sbmid = "5"; type_money = "1" }))
        pay.findViewById<View>(R.id.enter).performClick()
        TestServer.waitUntil { server.request("Pay/Ebaipay/index") != null }
        val body = server.request("Pay/Ebaipay/index")!!.body.readUtf8()
        // The payment carries both the picked coupon and the set's own order id.
        assertTrue(body, body.contains("\"sbmid\":\"5\"") && body.contains("\"order_no\":\"O9\""))
    }
}
