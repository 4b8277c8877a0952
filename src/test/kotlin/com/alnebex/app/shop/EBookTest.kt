/*
 * Exercises the e-book flows: list to details to paying credits to reader, the bought-books list
 * filtered by term, a details picture with a zero width, and the reader's PDF download. Each test
 * sets TestServer answers keyed by API path before building an activity. It then waits on views or
 * activity fields that those answers fill, and reads back the requests the app made through sent
 * and request. The download test also runs its own MockWebServer to serve the file.
 */
package com.alnebex.app.shop

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.G_STERM_ID
import com.alnebex.app.ext.G_STERM_NAME
import com.alnebex.app.ui.activity.EBooksScanActivity
import com.alnebex.app.ui.activity.NewEBooksDetailsActivity
import com.alnebex.app.ui.dssfragment.EbookBuyAndDownActivity
import com.alnebex.app.ui.xuexi.EBookListsActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EBookTest {
    /** The list shows a priced book; its page opens, reading it is paid with credits, the reader opens. */
    @Test
    fun browseAndBuyWithCredits() {
        // The orderCreate answer gives Credit 50 against NeedCredit 10, enough credit to pay for
        // the book.
        val server = TestServer(mapOf(
            "Course/Newsinfo/eBook" to """{"errcode":200,"data":{"pages":1,"count":1,"list":[{"NID":"7","Title":"Book","NeedCredit":"10"}]}}""",
            "Course/News/newsInfo" to """{"errcode":200,"data":{"info":{"NID":"7","Title":"Book","IsFree":"0"}}}""",
            "Course/News/orderCreate" to """{"errcode":200,"data":{"NID":"7","PayWay":"1","Credit":"50","NeedCredit":"10"}}""",
            "Course/News/orderOpen" to """{"errcode":200,"data":{}}"""))
        val list = Robolectric.buildActivity(EBookListsActivity::class.java).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.recycler_view)
        TestServer.waitUntil { (rv.adapter?.itemCount ?: 0) > 0 }
        // The first page is asked for as p=1 in the query, which sent appends after the body.
        assertTrue(server.sent("Course/Newsinfo/eBook").contains("p=1"))
        rv.tapItem(0)
        val open = nextStarted()!!
        // The row's NID 7 travels to the details page as the TransBean's aValue.
        assertEquals("7", (open.getSerializableExtra("data") as TransBean).aValue)

        val details = Robolectric.buildActivity(NewEBooksDetailsActivity::class.java, open).setup().get()
        // Waits for the newsInfo answer to fill mBookDetailsBean before tapping read.
        TestServer.waitUntil { details.mBookDetailsBean != null }
        details.view(R.id.mTvStartRead).performClick()
        // Tapping read on a book with IsFree 0 calls orderCreate; its answer fills examinationBean
        // and shows the mFlPayDialog panel checked next.
        TestServer.waitUntil { details.examinationBean != null }
        assertEquals(View.VISIBLE, details.view(R.id.mFlPayDialog).visibility)
        // mTvSubmit4 pays with credits; the reader then starts, and orderOpen is sent with the
        // book's nid.
        details.view(R.id.mTvSubmit4).performClick()
        val reader = nextStarted()!!
        assertEquals(EBooksScanActivity::class.java.name, reader.component?.className)
        assertTrue(server.sent("Course/News/orderOpen").contains("\"nid\":\"7\""))
    }

    /** My bought books: a term tapped in the term row asks for that term's books. */
    @Test
    fun boughtBooksFollowTheChosenTerm() {
        // The terms are held as pipe-separated ids and names; tapping position 1 of the term row
        // must ask for the first id, 3.
        G_STERM_ID = "3|5"
        G_STERM_NAME = "八字|六爻"
        val server = TestServer(mapOf("Course/Usernews/myBuyToEbook" to """{"errcode":200,"data":{"pages":1,"count":0,"list":[]}}"""))
        val mine = Robolectric.buildActivity(EbookBuyAndDownActivity::class.java,
            Intent().putExtra("data", TransBean().apply { aValue = "1" })).setup().get()
        mine.findViewById<RecyclerView>(R.id.rv_term).tapItem(1)
        val bought = { server.requests.filter { it.path!!.contains("myBuyToEbook") } }
        // More than one request is needed: the first comes from opening the page and a later one
        // from the term tap, so the last one is checked.
        TestServer.waitUntil { bought().size > 1 }
        assertEquals("3", bought().last().requestUrl!!.queryParameter("termId"))
    }

    /** A picture of the book given with width "0" shows square (as one without sizes does), not endlessly tall. */
    @Test
    fun pictureWithZeroWidthShowsSquare() {
        // Width 0 with height 300 is the case under test; the details list should show three rows,
        // with the picture at position 1.
        TestServer(mapOf("Course/News/newsInfo" to """{"errcode":200,"data":{"info":{"NID":"7","Title":"Book",""" +
            """"JsonResult":{"pictures":[{"url":"a.png","width":"0","height":"300"}]}}}}"""))
        val intent = Intent().putExtra("data", TransBean().apply { aValue = "7" })
        val details = Robolectric.buildActivity(NewEBooksDetailsActivity::class.java, intent).setup().get()
        val rv = details.findViewById<RecyclerView>(R.id.recycler_view)
        TestServer.waitUntil { rv.adapter?.itemCount == 3 }
        rv.tapItem(1) // lays the page out on a phone-sized screen and taps the picture
        val picture = rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.item_banner_image)
        assertEquals(picture.layoutParams.width, picture.layoutParams.height)
    }

    /** The reader fetches the book's PDF after the permission prompt and keeps it for the viewer. */
    @Test
    fun readerDownloadsThePdf() {
        // A local server returns a short PDF body; its URL becomes the book's BigImageURL, so the
        // reader downloads from it.
        val files = MockWebServer().apply { enqueue(MockResponse().setBody("%PDF-1.4 test")); start() }
        TestServer(mapOf("Course/News/newsInfo" to
            """{"errcode":200,"data":{"info":{"NID":"7","Title":"Book","BigImageURL":"${files.url("/b/book.pdf")}"}}}"""))
        // Storage permissions are granted before the activity starts; the prompt dialog still
        // appears, and its enter button is tapped to go on.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val intent = Intent().putExtra("data", TransBean().apply { aValue = "7" })
        val reader = Robolectric.buildActivity(EBooksScanActivity::class.java, intent).setup().get()
        TestServer.waitUntil { ShadowDialog.getLatestDialog() != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.enter).performClick()
        // pdfPath stays empty until the download finishes; the saved name keeps the URL's last
        // segment, book.pdf.
        TestServer.waitUntil { reader.pdfPath.isNotEmpty() }
        assertTrue(reader.pdfPath.endsWith("book.pdf"))
        assertEquals("%PDF-1.4 test", File(reader.pdfPath).readText())
        files.shutdown()
    }
}
