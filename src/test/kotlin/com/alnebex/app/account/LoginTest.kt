package com.alnebex.app.account

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.ext.G_TOKEN
import com.alnebex.app.ext.G_UID
import com.alnebex.app.ext.clearAllSp
import com.alnebex.app.ext.isLogin
import com.alnebex.app.ui.activity.LoginByAccountPasswordActivity
import com.alnebex.app.ui.activity.LoginRegisterActivity
import com.alnebex.app.ui.activity.SetNewPassWordActivity
import com.alnebex.app.ui.activity.VerifyCodeActivity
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /** The stored settings outlive the test application; the next test starts without them. */
    @After
    fun forget() = clearAllSp()

    /**
     * Phone login as a login gate opens it: the user types a number, ticks the terms and asks for
     * a code. The SMS service refuses, so the app reports the failure to its server and lets the
     * user press again.
     */
    @Test
    fun smsCodeFailureIsReported() {
        val server = TestServer(mapOf("Consult/Login/cellphoneSendsms" to """{"errcode":200,"data":{}}"""))
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginRegisterActivity::class.java)
        val page = Robolectric.buildActivity(LoginRegisterActivity::class.java, intent).setup().get()
        page.findViewById<EditText>(R.id.phone).setText("13800138000")
        page.findViewById<View>(R.id.mIvCheck).performClick()
        page.findViewById<View>(R.id.enter).performClick()
        TestServer.waitUntil { server.request("Consult/Login/cellphoneSendsms") != null }
        val url = server.request("Consult/Login/cellphoneSendsms")!!.requestUrl!!
        assertEquals("13800138000", url.queryParameter("cellphone"))
        assertEquals("86", url.queryParameter("country"))
        assertEquals("-1", url.queryParameter("error"))
        assertTrue(page.findViewById<View>(R.id.enter).isEnabled)
    }

    /** Under +86 (where the page starts) a 7-digit number is refused before any code is asked for. */
    @Test
    fun shortPhoneNumberIsRefused() {
        val server = TestServer(mapOf("Consult/Login/cellphoneSendsms" to """{"errcode":200,"data":{}}"""))
        val page = Robolectric.buildActivity(LoginRegisterActivity::class.java).setup().get()
        page.findViewById<EditText>(R.id.phone).setText("1380013")
        page.findViewById<View>(R.id.mIvCheck).performClick()
        page.findViewById<View>(R.id.enter).performClick()
        TestServer.waitUntil { ShadowToast.getLatestToast() != null }
        assertEquals("请输入正确手机号", ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString())
        assertTrue(server.requests.none { it.path!!.contains("cellphoneSendsms") })
    }

    /** Setting a new password: the user types the code and the new password, which go to the server. */
    @Test
    fun setNewPassword() {
        val server = TestServer(mapOf("Consult/Login/findPassword" to """{"errcode":200,"data":{}}"""))
        val page = Robolectric.buildActivity(SetNewPassWordActivity::class.java).setup().get()
        page.findViewById<EditText>(R.id.mEtCode).setText("5678")
        page.findViewById<EditText>(R.id.mLlBottomLayout).setText("pw4567")
        page.findViewById<View>(R.id.mTvSure).performClick()
        TestServer.waitUntil { server.request("Consult/Login/findPassword") != null }
        val body = server.request("Consult/Login/findPassword")!!.body.readUtf8()
        assertTrue(body, body.contains("\"password\":\"pw4567\"") && body.contains("\"vcode\":\"5678\""))
    }

    /** Account login: phone and password go to the server; its answer logs the user in and closes the page. */
    @Test
    fun accountPasswordLogin() {
        val server = TestServer(mapOf("Consult/Login/login" to
            """{"errcode":200,"data":{"UID":"77","Utype":"2","IsRegister":"0","TokenInfo":{"token":"tk1"}}}"""))
        val page = Robolectric.buildActivity(LoginByAccountPasswordActivity::class.java).setup().get()
        page.findViewById<EditText>(R.id.phone).setText("13800138000")
        page.findViewById<EditText>(R.id.password).setText("abc123")
        page.findViewById<View>(R.id.mIvCheck).performClick()
        page.findViewById<View>(R.id.enter).performClick()
        TestServer.waitUntil { page.isFinishing }
        val body = server.request("Consult/Login/login")!!.body.readUtf8()
        assertTrue(body, body.contains("\"cellphone\":\"13800138000\"") && body.contains("\"password\":\"abc123\""))
        assertEquals("tk1", G_TOKEN)
        assertEquals("77", G_UID)
        assertTrue(page.isFinishing)
    }

    /** A refused login shows the server's message and leaves the user logged out on the page. */
    @Test
    fun refusedLoginShowsMessage() {
        TestServer(mapOf("Consult/Login/login" to """{"errcode":40010,"errmsg":"密码错误"}"""))
        val page = Robolectric.buildActivity(LoginByAccountPasswordActivity::class.java).setup().get()
        page.findViewById<EditText>(R.id.phone).setText("13800138000")
        page.findViewById<EditText>(R.id.password).setText("wrong1")
        page.findViewById<View>(R.id.mIvCheck).performClick()
        page.findViewById<View>(R.id.enter).performClick()
        TestServer.waitUntil { ShadowToast.getLatestToast() != null }
        val toastText = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)
        assertEquals("密码错误", toastText.text.toString())
        assertFalse(isLogin())
        assertFalse(page.isFinishing)
        assertTrue(page.findViewById<View>(R.id.enter).isEnabled)
    }

    /** Forgotten password: phone and new password go on to the code page, whose code resets it on the server. */
    @Test
    fun resetForgottenPassword() {
        val server = TestServer(mapOf("Consult/Login/findPassword" to """{"errcode":200,"data":{}}"""))
        val page = Robolectric.buildActivity(LoginByAccountPasswordActivity::class.java).setup().get()
        page.findViewById<View>(R.id.forgetPassword).performClick()
        assertEquals("设置新密码", page.findViewById<TextView>(R.id.titleName).text.toString())
        page.findViewById<EditText>(R.id.phone).setText("13800138000")
        page.findViewById<EditText>(R.id.password).setText("new123")
        page.findViewById<View>(R.id.mIvCheck).performClick()
        page.findViewById<View>(R.id.enter).performClick()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(VerifyCodeActivity::class.java.name, next.component?.className)
        val codePage = Robolectric.buildActivity(VerifyCodeActivity::class.java, next).setup().get()
        codePage.findViewById<EditText>(R.id.mEtCode).setText("1234")
        codePage.findViewById<View>(R.id.mTvSure).performClick()
        TestServer.waitUntil { codePage.isFinishing }
        val body = server.request("Consult/Login/findPassword")!!.body.readUtf8()
        assertTrue(body, body.contains("\"password\":\"new123\"") && body.contains("\"vcode\":\"1234\""))
        assertTrue(codePage.isFinishing)
    }
}
