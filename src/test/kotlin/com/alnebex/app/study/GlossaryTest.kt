package com.alnebex.app.study

import android.view.View
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.ui.activity.NewTermListActivity
import com.alnebex.app.ui.activity.ResellerBalanceListActivity
import com.alnebex.app.ui.activity.TermDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GlossaryTest {
    /**
     * The glossary list (route 28) shows the 精品 terms and a strip of category tabs; a category tab
     * shows that category's terms in place of the 精品 ones. A term's details: downloading its picture creates
     * an order payable in credit; with too little credit the pay layer sends the user to top up instead.
     */
    @Test
    fun categoryTermPictureNeedsCredit() {
        val answers = mutableMapOf(
            "Course/Tags/tagList" to """{"errcode":200,"data":{"pages":1,"list":[{"TID":"11","Name":"羊刃"},{"TID":"12","Name":"七杀"}]}}""",
            "Question/Question/category" to """{"errcode":200,"data":[{"ID":"3","Name":"八字"},{"ID":"5","Name":"六爻"}]}""",
            "Course/Tags/tagInfo" to """{"errcode":200,"data":{"info":{"Name":"天乙贵人","TermName":"八字","TermID":"3","CollectNum":"5","VideoURL":"t.png"}}}""",
            "Course/Tags/orderCreate" to """{"errcode":200,"data":{"PayWay":"1","Credit":"10","NeedCredit":"30"}}""")
        val server = TestServer(answers)
        val list = Robolectric.buildActivity(NewTermListActivity::class.java).setup().get()
        TestServer.waitUntil { list.text("羊刃")?.isShown == true && list.text("六爻") != null }
        // The same path answers the category tab (termid, no istui) with that category's terms.
        answers["Course/Tags/tagList"] = """{"errcode":200,"data":{"pages":1,"count":2,"list":[{"TID":"15","Name":"世爻"},{"TID":"16","Name":"应爻"}]}}"""
        (list.text("六爻")!!.parent as View).performClick()
        TestServer.waitUntil { list.text("应爻")?.isShown == true }
        assertTrue(server.requests.any { it.requestUrl!!.queryParameter("termid") == "5" && it.requestUrl!!.queryParameter("istui") == null })
        assertTrue(list.text("世爻")!!.isShown)
        assertFalse(list.text("羊刃")!!.isShown)
        assertFalse(list.text("七杀")!!.isShown)
        (list.text("世爻")!!.parent as View).performClick()
        val open = list.started()!!
        assertEquals(TermDetailsActivity::class.java.name, open.component?.className)

        val term = Robolectric.buildActivity(TermDetailsActivity::class.java, open).setup().get()
        TestServer.waitUntil { term.text("天乙贵人") != null }
        term.findViewById<View>(R.id.mLlPic).performClick()
        TestServer.waitUntil { term.text("10铢") != null }
        assertEquals(View.VISIBLE, term.findViewById<View>(R.id.mFlPayDialog).visibility)
        assertTrue(server.request("Course/Tags/orderCreate")!!.body.readUtf8().contains("\"tid\":\"15\""))
        val submit = term.findViewById<TextView>(R.id.mTvSubmit4)
        assertEquals("获取易铢", submit.text.toString())
        submit.performClick()
        assertEquals(ResellerBalanceListActivity::class.java.name, term.started()?.component?.className)
        assertEquals(null, server.request("Course/Tags/tagDownload"))

        // A term with no picture to download shows no download control.
        answers["Course/Tags/tagInfo"] = """{"errcode":200,"data":{"info":{"Name":"地支","TermName":"八字","TermID":"3","CollectNum":"5"}}}"""
        val plain = Robolectric.buildActivity(TermDetailsActivity::class.java, open).setup().get()
        TestServer.waitUntil { plain.text("地支") != null }
        assertFalse(plain.findViewById<View>(R.id.mLlPic).isShown)
    }
}
