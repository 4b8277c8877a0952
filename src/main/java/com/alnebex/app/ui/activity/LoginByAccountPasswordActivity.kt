/*
 * Runs a phone-and-password login screen that can switch in place to a set-new-password mode. The
 * two modes share one layout, and the isForgetPassword flag decides what the main button does. In
 * login mode the button sends credentials through LoginViewModel.accountLogin, and a five-second
 * countdown on the Handler re-enables the button. In reset mode it requests an SMS code and hands
 * the phone and password to VerifyCodeActivity. A successful login result arrives through the view
 * model's liveData, and an EventBus event or the back button switches the screen back to login
 * mode.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.FrameLayout

import cn.smssdk.SMSSDK

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.EventDeleteBean
import com.alnebex.app.ext.*
import com.alnebex.app.mvvm.vm.LoginViewModel
import com.alnebex.app.util.PhoneUtils
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.HashMap

class LoginByAccountPasswordActivity : BaseVmActivity<LoginViewModel>(), Runnable {

    override fun createVm(): LoginViewModel? {
        return LoginViewModel()
    }

    /**
     * Acts only when the emitted value carries loginByAccountPasswordBean: it stores the phone and
     * rank, falling back to empty strings, before quickLoginOrRegist receives the bean.
     */
    override fun initObserver() {
        super.initObserver()
        getVm()?.liveData?.observe(this) {
            it?.let {
                if (it.loginByAccountPasswordBean != null) {
                    setG_USER_PHONE(this, it.loginByAccountPasswordBean?.cellPhone ?: "")
                    setG_USER_RANK(this, it.loginByAccountPasswordBean?.userRank ?: "")
                    quickLoginOrRegist(this, it.loginByAccountPasswordBean!!)
                }
            }
        }
    }

    private var agreeState = false

    private var isForgetPassword = false

    private var canLogin = false

    private var showPassword = false

    override fun statusTextColorIsBlack(): Boolean {
        return true
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // The handler must exist before initLayout, because the enter button's click posts this
        // Runnable to it.
        handler = Handler()
        countDown = COUNT_DOWN
        initLayout()
    }

    /**
     * Holds the area code without a plus sign; onActivityResult replaces it, and reset mode sends
     * it to SMSSDK.getVerificationCode.
     */
    private var mCode = "86"
    private fun initLayout() {
        findViewById<MyTextView>(R.id.tv_kf_vx).setText(getG_CUSTOMERSERVICE(this));
        findViewById<MyTextView>(R.id.tv_kf_vx).singleClickListener {
            getSystemInfoData { tionBean ->
                tionBean?.let {
                    val weChat = it.loginWeixin
                    if (weChat != null) {
                        goWeiXx(weChat)
                    }
                }
            }
        }
        // In reset mode, back returns to the login layout instead of closing the screen.
        findViewById<FrameLayout>(R.id.commonBack)?.setOnClickListener {
            if (isForgetPassword) {
                isForgetPassword = false
                changePageStyle()
            } else {
                ActivityUtils.finishActivity(this, true)
            }
        }
        findViewById<MyImageView>(R.id.deleteInput).expandClickArea(getDp(40))
        findViewById<MyTextView>(R.id.smsLogin).expandClickArea(getDp(10))
        findViewById<MyTextView>(R.id.forgetPassword).expandClickArea(getDp(10))

        findViewById<MyTextView>(R.id.enter).grayButtonBackground()

        findViewById<MyTextView>(R.id.enter).pressedScale()
        // The saved phone is prefilled only when it is exactly 11 characters long, so an empty or
        // other-length value leaves the field blank.
        val sp_phone = getG_USER_PHONE(this)
        if (sp_phone.isNotEmpty() && sp_phone.length == 11) {
            findViewById<MyEditText>(R.id.phone).setText(sp_phone)
            findViewById<MyEditText>(R.id.phone).setSelection(sp_phone.length)
        }
        findViewById<View>(R.id.deleteInputLayout).setOnClickListener {
            findViewById<MyEditText>(R.id.phone).setText("")
        }
        // Forwards to the eye icon's click so that both views share one toggle path.
        findViewById<View>(R.id.eyeHideLayout).setOnClickListener {
            findViewById<MyImageView>(R.id.eye).performClick()
        }
        findViewById<MyImageView>(R.id.eye).setOnClickListener {
            showPassword = !showPassword
            if (showPassword) {
                findViewById<MyImageView>(R.id.eye).setImageResource(R.mipmap.dl_mm_open)
                findViewById<MyEditText>(R.id.password).transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                findViewById<MyImageView>(R.id.eye).setImageResource(R.mipmap.dl_mm_off)
                findViewById<MyEditText>(R.id.password).transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Moves the cursor to the end of the text after the transformation method is swapped.
            findViewById<MyEditText>(R.id.password).text?.let { text ->
                val textIndex = text.length
                findViewById<MyEditText>(R.id.password).setSelection(textIndex)
            }
        }

        findViewById<MyTextView>(R.id.smsLogin).setOnClickListener {
            // Without the FromQuickLogin extra the flag defaults to false, so the quick-login
            // route is reopened; either branch then closes this screen.
            if (!this.intent.getBooleanExtra("FromQuickLogin", false)) {
                goLoginButNeedOpenQuickLogin(this)
                ActivityUtils.finishActivity(this, true)
            } else {
                goLoginButNoOpenQuickLogin(this)
                ActivityUtils.finishActivity(this, true)
            }
        }
        findViewById<MyEditText>(R.id.phone).textChange {
            buttonStyleChange()
        }
        findViewById<MyEditText>(R.id.password).textChange {
            buttonStyleChange()
        }
        findViewById<View>(R.id.p86Layout).setOnClickListener {
            ActivityUtils.startActivityForResult(this, SelectAreaCodeActivity::class.java, MyConstants.REQUEST_CODE)
        }

        findViewById<MyTextView>(R.id.enter)?.singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            val phone = findViewById<MyEditText>(R.id.phone).text.toString().trim()
            val password = findViewById<MyEditText>(R.id.password).text.toString().trim()
            // The checks run in this order: empty phone, empty password, then agreement; each
            // shows a toast and stops. agreeState starts false, so mIvCheck must be tapped at
            // least once before anything is sent.
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort("请输入手机号")
                return@singleClickListener
            }
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showShort("请输入密码")
                return@singleClickListener
            }
            if (!agreeState) {
                ToastUtils.showShort("请勾选服务协议和政策")
                return@singleClickListener
            }
            // Reset mode never calls accountLogin; it only requests a code and passes the data on,
            // tagged FORGET_PASSWORD.
            if (isForgetPassword) {
                SMSSDK.getVerificationCode(mCode, phone)
                val intent = Intent(this, VerifyCodeActivity::class.java)
                intent.putExtra("PHONE", phone)
                intent.putExtra("PASSWORD", password)
                intent.putExtra("KEY_LOGINTYPE", "FORGET_PASSWORD")
                ActivityUtils.startActivity(intent)
                return@singleClickListener
            }
            val map = HashMap<String, String>()
            map["cellphone"] = phone
            map["password"] = password
            findViewById<MyTextView>(R.id.enter).loadingStyle()
            findViewById<MyTextView>(R.id.enter).isEnabled = false
            // Restarts the countdown, and removeCallbacks stops an earlier tick chain so that two
            // chains never decrement countDown at once.
            countDown = COUNT_DOWN
            handler.removeCallbacks(this)
            handler.postDelayed(this, 1000)
            // Whichever comes first re-enables the button: this completion callback or the
            // countdown reaching zero in run.
            getVm()?.accountLogin(map) {
                findViewById<MyTextView>(R.id.enter).loadingCompleteStyle()
                findViewById<MyTextView>(R.id.enter).isEnabled = true
            }
        }
        findViewById<MyTextView>(R.id.forgetPassword).setOnClickListener {
            isForgetPassword = true
            changePageStyle()
        }
        findViewById<MyTextView>(R.id.mTvService).singleClickListener {
            startWebViewActivity(this, "https://www.app-site.example/service.html")
        }
        findViewById<MyTextView>(R.id.mTvPrivate).singleClickListener {
            startWebViewActivity(this, "https://www.app-site.example/private.html")
        }
        // Each tap flips agreeState and swaps the checkbox image to match.
        findViewById<MyImageView>(R.id.mIvCheck).setOnClickListener {
            agreeState = !agreeState
            findViewById<MyImageView>(R.id.mIvCheck).setImageResource(if (agreeState) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // REQUEST_CODE is used when opening SelectAreaCodeActivity; only RESULT_CODE carries an
        // area code.
        if (requestCode == MyConstants.REQUEST_CODE && resultCode == MyConstants.RESULT_CODE) {
            data?.let { intent ->
                intent.getStringExtra("AREA_CODE")?.let { code ->
                    if (mCode != code) {
                        mCode = code
                        // Only the p86 label and the stored area code change here.
                        // buttonStyleChange reads that label, but it runs only on text edits, so
                        // the button style updates on the next keystroke.
                        findViewById<MyTextView>(R.id.p86).text = "+$mCode"
                        setG_AREA_CODE(this, code)
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread, which matters because changePageStyle edits views. The subscription
     * is active because openEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageCallback(bean: EventDeleteBean) {
        // Only status "100" is handled; it leaves reset mode the same way the back button does.
        when (bean.status) {
            "100" -> {
                isForgetPassword = false
                changePageStyle()
            }
        }
    }

    /**
     * Both branches set the title, hint and button text, and reset mode hides both smsLogin and
     * forgetPassword, so the layout always matches isForgetPassword.
     */
    private fun changePageStyle() {
        if (isForgetPassword) {
            findViewById<MyTextView>(R.id.titleName).text = "设置新密码"
            findViewById<MyTextView>(R.id.smsLogin).gone()
            findViewById<MyEditText>(R.id.password).hint = "请输入6-20位数字与字母组合"
            findViewById<MyTextView>(R.id.enter)?.text = "下一步"
            findViewById<MyTextView>(R.id.forgetPassword).gone()
        } else {
            findViewById<MyTextView>(R.id.titleName).text = "账号登录"
            findViewById<MyEditText>(R.id.password).hint = "请输入密码"
            findViewById<MyTextView>(R.id.enter)?.text = "立即登录"
            findViewById<MyTextView>(R.id.smsLogin).visible()
            findViewById<MyTextView>(R.id.forgetPassword).visible()
        }
    }

    /**
     * Number of one-second ticks before the button is forced back on. With 5, the first tick shows
     * 4, and the tick that brings the count to 0 restores the plain label about five seconds after
     * the tap.
     */
    private val COUNT_DOWN = 5

    lateinit var handler: Handler

    private var countDown = -1

    // Ticks once a second while a login request runs, re-enabling the button when it reaches zero.
    override fun run() {
        // Stops the tick chain once the activity is no longer alive, so that no views are touched
        // after it has finished.
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        // The value is decremented before the comparison: with countDown 1, this tick reaches 0,
        // re-enables the button and posts no further tick.
        if (--countDown <= 0) {
            findViewById<MyTextView>(R.id.enter).loadingCompleteStyle()
            findViewById<MyTextView>(R.id.enter).isEnabled = true
            findViewById<MyTextView>(R.id.enter).text = "立即登录"
            return
        }
        findViewById<MyTextView>(R.id.enter).text = "立即登录（${countDown}）"
        handler.postDelayed(this, 1000)
    }

    /**
     * Recomputes canLogin and the button background from the two fields and the area-code label.
     */
    private fun buttonStyleChange() {

        // If either field is empty, the button goes gray regardless of the area code.
        if (findViewById<MyEditText>(R.id.phone)?.text?.toString().isNullOrEmpty() || findViewById<MyEditText>(R.id.password).text?.toString().isNullOrEmpty()) {
            canLogin = false
            findViewById<MyTextView>(R.id.enter).grayButtonBackground()
            return
        }
        // Only the +86 area code gets number validation through PhoneUtils. For any other code,
        // any non-empty phone and password enable the button; for example, with +852 and phone
        // "123", canLogin becomes true.
        if (TextUtils.equals(findViewById<MyTextView>(R.id.p86).text, "+86")) {
            if (PhoneUtils().isValidPhoneNumber(findViewById<MyEditText>(R.id.phone).text.toString())) {
                canLogin = true
                findViewById<MyTextView>(R.id.enter).priButtonBackground()
            } else {
                canLogin = false
                findViewById<MyTextView>(R.id.enter).grayButtonBackground()
            }
        } else {
            canLogin = true
            findViewById<MyTextView>(R.id.enter).priButtonBackground()
        }
    }

    override fun getLayoutId() = R.layout.activity_login_by_account_password

    override fun openEventBus() = true
}
