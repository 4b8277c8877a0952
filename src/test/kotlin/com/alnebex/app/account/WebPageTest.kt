package com.alnebex.app.account

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alnebex.app.R
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.G_TOKEN
import com.alnebex.app.ext.G_UID
import com.alnebex.app.ext.clearAllSp
import com.alnebex.app.ext.jumpNextPage
import com.alnebex.app.ui.activity.LookImageActivity
import com.alnebex.app.ui.activity.MyWebViewActivity
import com.alnebex.app.ui.activity.SettingActivity
import com.alnebex.app.util.MyUrlUtils
import com.tencent.smtt.sdk.WebView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebPageTest {
    /** The stored settings outlive the test application; the next test starts without them. */
    @After
    fun forget() = clearAllSp()

    /**
     * An H5 page from Settings: the logged-in user's id and token ride on the URL, the page loads
     * it for Android, and the page's own close call ends the screen with its result code.
     */
    @Test
    fun h5PageLoadsAndClosesFromScript() {
        G_UID = "77"; G_TOKEN = "tk1"
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.mFlYhxy).performClick()
        val next = shadowOf(settings).nextStartedActivity
        val url = next.getStringExtra("URL")!!
        assertTrue(url, url.startsWith("https://www.app-site.example/service.html?ybkuid=77&ybktoken=tk1"))
        val page = Robolectric.buildActivity(MyWebViewActivity::class.java, next).setup().get()
        assertEquals("$url&device=android", page.findViewById<WebView>(R.id.webview).url)
        page.closeWebview()
        assertTrue(page.isFinishing)
        assertEquals(1993, shadowOf(page).resultCode)
    }

    /** A jump to an outside page opens it without the user's id and token, and its script cannot use the page bridge; the chat's link helper adds no id and token to it either. */
    @Test
    fun outsidePageGetsNoTokenNorBridge() {
        G_UID = "77"; G_TOKEN = "tk1"
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.jumpNextPage("", "https://other.example/a")
        val next = shadowOf(settings).nextStartedActivity
        assertEquals("https://other.example/a", next.getStringExtra("URL"))
        val page = Robolectric.buildActivity(MyWebViewActivity::class.java, next).setup().get()
        page.closeWebview()
        assertFalse(page.isFinishing)
        assertEquals("https://other.example/a", MyUrlUtils().addRequiredParams("https://other.example/a"))
    }

    /** The image viewer opens on the tapped picture of the list; a tap on the picture closes it. */
    @Test
    fun imageViewerOpensOnTappedPicture() {
        val intent = Intent(RuntimeEnvironment.getApplication(), LookImageActivity::class.java)
            .putExtra("data", TransBean().apply { aValue = "/b.png"; qValue = arrayListOf("/a.png", "/b.png", "/c.png") })
        val page = Robolectric.buildActivity(LookImageActivity::class.java, intent).setup().get()
        val pager = page.findViewById<ViewPager2>(R.id.view_pager)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, pager.currentItem)
        (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(page.isFinishing)
    }
}
