/*
 * Screen that requests an SMS verification code and submits a password reset. Tapping the code
 * button starts a 60-second countdown: the activity is itself the Runnable posted to the handler
 * each second, and run() decrements countDown and redraws the button until it reaches zero, then
 * restores it. The sure button checks that both fields are non-empty and passes phone, password,
 * code and area code to the view model. ResetPasswordObserver, registered in initObserver, handles
 * the result.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils

import cn.smssdk.SMSSDK

import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.ext.getG_AREA_CODE
import com.alnebex.app.ext.getG_USER_PHONE
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.LoginViewModel
import kotlinx.android.synthetic.main.activity_set_new_password.*

class SetNewPassWordActivity : BaseVmActivity<LoginViewModel>(), Runnable {
    lateinit var handler: Handler
    // Gates the code button: false while a countdown runs, so a second tap can neither resend the
    // code nor post a second runnable.
    private var canClick = true
    private val COUNT_DOWN = 60
    // Starts at -1, but switchBtnText(false) in onCreateV sets it to COUNT_DOWN before any tap can
    // happen.
    private var countDown = -1;

    /**
     * 切换按钮文字
     * @param bol true 重新发送 ，false获取验证码
     */
    private fun switchBtnText(bol: Boolean) {
        if (bol) {
            canClick = false
            mTvGetCode.text = "重新发送（${countDown}s）"
            mTvGetCode.setTextColor(Color.parseColor("#9F9DA7"))
            mTvGetCode.setBackgroundColor(Color.parseColor("#FAF7FA"))
        } else {
            canClick = true
            countDown = COUNT_DOWN
            mTvGetCode.text = "获取验证码"
            mTvGetCode.setTextColor(Color.parseColor("#ffffff"))
            mTvGetCode.setBackgroundColor(Color.parseColor("#ff7049f3"))
        }
    }


    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("设置新密码")
        toolbarLine?.gone()
        handler = Handler()
        switchBtnText(false)
        mTvGetCode?.singleClickListener {
            if (canClick) {
                switchBtnText(true)
                //获取验证码
                SMSSDK.getVerificationCode(
                    "5303008",
                    getG_AREA_CODE(),
                    getG_USER_PHONE()
                )
                handler.postDelayed(this, 1000)
            }
        }
        mTvSure?.singleClickListener {
            var code = mEtCode.text.toString().trim()
            var pwd = mLlBottomLayout.text.toString().trim()
            if (TextUtils.isEmpty(code)) {
                showShortMsg("请输入验证码")
                return@singleClickListener
            }
            if (TextUtils.isEmpty(pwd)) {
                showShortMsg("请输入密码")
                return@singleClickListener
            }
            val map = HashMap<String, String>()
            map["cellphone"] = "${getG_USER_PHONE()}"
            map["password"] = pwd
            map["vcode"] = code
            map["areacode"] = getG_AREA_CODE()
            getVm()?.resetPassword(map)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_set_new_password
    }

    override fun initObserver() {
        super.initObserver()
        getVm()?.liveData?.observe(this, ResetPasswordObserver(this))
    }

    override fun createVm(): LoginViewModel? {
        return LoginViewModel()
    }

    override fun run() {
        // Ends the chain without reposting once the activity is no longer alive.
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        // Pre-decrement: the tap shows "60s", the first run shows 59s, and at 0 the button resets,
        // countDown returns to 60 and no further post is made.
        if (--countDown <= 0) {
            switchBtnText(false)
            return
        }
        switchBtnText(true)
        handler.postDelayed(this, 1000)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending countdown post so run() is not called after destruction.
        handler.removeCallbacks(this)
    }

}
