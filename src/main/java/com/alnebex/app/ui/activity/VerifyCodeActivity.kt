/*
 * Lets the user type an SMS code and sends it either to reset the password or to log in or
 * register, depending on KEY_LOGINTYPE. onCreateV fills the phone label, starts the 60 s resend
 * countdown at once, and wires the resend and confirm buttons. The confirm button puts cellphone,
 * vcode and areacode in a map and calls one of two LoginViewModel requests. initObserver closes
 * the page when a login bean arrives, or when resetPassword comes back true.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import androidx.lifecycle.Observer
import cn.smssdk.SMSSDK
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.ext.G_AREA_CODE
import com.alnebex.app.ext.G_CHANNEL
import com.alnebex.app.ext.quickLoginOrRegist
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.LoginViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyTextView

/**
 * story：输入短信验证码。extras：PHONE 手机号，AREA_CODE 区号（没有时用保存的区号），
 * KEY_LOGINTYPE 为 FORGET_PASSWORD 时用验证码把密码重置为 PASSWORD，否则用验证码登录或注册。
 */
class VerifyCodeActivity : BaseVmActivity<LoginViewModel>() {

    private var phone = ""
    private var areaCode = ""

    /**
     * Read lazily, on the first confirm tap. A KEY_LOGINTYPE other than FORGET_PASSWORD, or no
     * value at all, takes the login path.
     */
    private val isForgetPassword by lazy {
        TextUtils.equals(intent.getStringExtra("KEY_LOGINTYPE"), "FORGET_PASSWORD")
    }

    //重新获取验证码的倒计时
    private val timer by lazy {
        // Runs for 60 s and ticks once a second. onTick truncates, so 59400 ms left shows as
        // "59s".
        object : CountDownTimer(60_000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<MyTextView>(R.id.mTvGetCode).text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                findViewById<MyTextView>(R.id.mTvGetCode).text = "重新获取"
            }
        }
    }
    /**
     * Blocks resending while true. It is cleared by a delayed post 60 s after startCountDown, not
     * by onFinish.
     */
    private var counting = false

    override fun createVm(): LoginViewModel = LoginViewModel()

    override fun getLayoutId(): Int = R.layout.activity_verify_code

    override fun needUseSoftInput(): Boolean = true

    override fun onCreateV(savedInstanceState: Bundle?) {
        phone = intent.getStringExtra("PHONE") ?: ""
        // Without an AREA_CODE extra, the saved global area code is used in both the label and the
        // requests.
        areaCode = intent.getStringExtra("AREA_CODE") ?: G_AREA_CODE
        sTitle("输入验证码")
        findViewById<MyTextView>(R.id.mTvPhone).text = "验证码已发送至 +$areaCode $phone"
        startCountDown()
        findViewById<MyTextView>(R.id.mTvGetCode).singleClickListener {
            // While counting is true, taps do nothing, so a new code can be requested only after
            // the 60 s have passed.
            if (!counting) {
                SMSSDK.getVerificationCode(areaCode, phone)
                startCountDown()
            }
        }
        findViewById<MyTextView>(R.id.mTvSure).singleClickListener {
            val code = findViewById<MyEditText>(R.id.mEtCode).text.toString().trim()
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort("请输入验证码")
                return@singleClickListener
            }
            val map = HashMap<String, String>()
            map["cellphone"] = phone
            map["vcode"] = code
            map["areacode"] = areaCode
            if (isForgetPassword) {
                map["password"] = intent.getStringExtra("PASSWORD") ?: ""
                vm?.resetPassword(map)
            } else {
                map["channel"] = G_CHANNEL
                vm?.autoLoginRegister(map)
            }
        }
    }

    private fun startCountDown() {
        counting = true
        // Cancelling first stops any pending ticks before the timer starts over from 60 s.
        timer.cancel()
        timer.start()
        findViewById<MyTextView>(R.id.mTvGetCode).postDelayed({ counting = false }, 60_000)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it?.loginByAccountPasswordBean?.let { bean ->
                quickLoginOrRegist(this, bean)
                finish()
            }
            it?.resetPassword?.let { success ->
                if (success) {
                    ToastUtils.showShort("密码修改成功")
                    finish()
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops further ticks from touching the label once the activity is gone.
        timer.cancel()
    }
}
