/*
 * Drives MainActivity's Mine tab against canned server answers. The first test checks that user
 * info and the two banner pages appear, and that logging out through Settings leads to the login
 * page. The second checks that tapping a download-app row swaps that row's line image to the
 * selected one and leaves the other row unselected. Each test stores a token and user type before
 * building the shell, then waits on the main looper for the answers. clearAllSp runs after each
 * test.
 */
package com.alnebex.app.account

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.consult.find
import com.alnebex.app.consult.row
import com.alnebex.app.ext.G_TOKEN
import com.alnebex.app.ext.G_USER_TYPE
import com.alnebex.app.ext.IS_FIRST_OPEN
import com.alnebex.app.ext.clearAllSp
import com.alnebex.app.ext.isLogin
import com.alnebex.app.ui.activity.LoginByAccountPasswordActivity
import com.alnebex.app.ui.activity.MainActivity
import com.alnebex.app.ui.activity.SettingActivity
import com.alnebex.app.ui.fragment.MineFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Runs under Robolectric, so activities, the main looper and shadows work on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class MineTest {
    /** The stored settings outlive the test application; the next test starts without them. */
    @After
    fun forget() = clearAllSp()

    /**
     * The Mine tab shows the logged-in user from the server, with its banner pages; its settings log
     * the user out and open the login page.
     */
    @Test
    fun mineTabThenLogout() {
        // These are stored before MainActivity is built, so the shell starts with a token, a user
        // type and the first-open flag already cleared.
        IS_FIRST_OPEN = false; G_TOKEN = "tk1"; G_USER_TYPE = "2"
        // Only userInfo is answered. The server object is not kept because this test checks the
        // screens, not the requests.
        TestServer(mapOf("Consult/Users/userInfo" to
            """{"errcode":200,"data":{"NickName":"小易","CellPhone":"13800138000","Balance":"5",
            "banner":[{"img":"a.png","url":""},{"img":"b.png","url":""}]}}"""))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Tapping button4 brings the Mine tab's views, read below, into the activity.
        main.findViewById<View>(R.id.button4).performClick()
        TestServer.waitUntil { main.findViewById<TextView>(R.id.nickName)?.text?.toString() == "小易" }
        assertEquals("13800138000", main.findViewById<TextView>(R.id.user_phone).text.toString())
        // The banner is searched inside MineFragment's own view, so the mBanner found belongs to
        // the Mine tab.
        val banner = main.supportFragmentManager.fragments.first { it is MineFragment }.requireView()
            .findViewById<View>(R.id.mBanner)
        assertEquals(View.VISIBLE, banner.visibility)
        // The test forces an exact 720x300 measure and layout so the pager lays out its pages. As
        // the comment below notes, a page that doesn't fill the pager throws during layout.
        banner.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        banner.layout(0, 0, 720, 300) // a page that doesn't fill the pager throws here
        main.findViewById<View>(R.id.mFlSetting).performClick()
        // The Settings tap only records an intent. The activity is built from it on the next
        // lines.
        val next = shadowOf(main).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, next.component?.className)
        val settings = Robolectric.buildActivity(SettingActivity::class.java, next).setup().get()
        settings.findViewById<View>(R.id.mLogOut).performClick()
        // mTvSure confirms the logout that mLogOut asked for. Without it the user stays logged in.
        settings.findViewById<View>(R.id.mTvSure).performClick()
        TestServer.waitUntil { !isLogin() }
        assertFalse(isLogin())
        // The login page is started through the application context, so its intent is read from
        // the application's shadow, not from the settings activity.
        assertEquals(LoginByAccountPasswordActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className)
    }

    /** Of the apps offered for download, the one the user taps shows the selected line, the others the unselected one. */
    @Test
    fun tappedDownloadAppIsHighlighted() {
        IS_FIRST_OPEN = false; G_TOKEN = "tk1"; G_USER_TYPE = "2"
        TestServer(mapOf("Consult/Users/userInfo" to """{"errcode":200,"data":{"NickName":"小易"}}""",
            "Consult/User/down" to """{"errcode":200,"data":[{"id":1,"title":"易排盘","icon_url":"","info":"排盘","down_url":"a"},
            {"id":2,"title":"易学堂","icon_url":"","info":"课程","down_url":"b"}]}"""))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.button4).performClick()
        // Waiting for the second title means both download rows exist before one is tapped.
        TestServer.waitUntil { main.find("易学堂") != null }
        main.find("易排盘")!!.row().performClick()
        // This idle lets work posted by the click run before the images are read.
        shadowOf(Looper.getMainLooper()).idle()
        // createdFromResId gives the resource an ImageView's drawable came from, so selection is
        // checked by resource id.
        val line = { title: String -> shadowOf(main.find(title)!!.row().findViewById<ImageView>(R.id.iv_line).drawable).createdFromResId }
        assertEquals(R.mipmap.line_xuanzhong, line("易排盘"))
        assertEquals(R.mipmap.line_weixuanzhong, line("易学堂"))
    }
}
