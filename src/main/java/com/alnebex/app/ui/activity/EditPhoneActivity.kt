/*
 * Screen for changing the account's phone number. The user types a new number, requests an SMS
 * code, then submits cellphone, vcode and areacode through LoginViewModel.editCellphone. The
 * activity is itself the Runnable for a 60-second resend countdown: handler reposts run once a
 * second, and run and switchBtnText share canClick and countDown. When the view model reports
 * resetPassword == true, it returns result code 1000 with the new number in the "value" extra and
 * finishes.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import androidx.lifecycle.Observer
import cn.smssdk.SMSSDK
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.G_AREA_CODE
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.LoginViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyTextView
import java.util.HashMap

class EditPhoneActivity : BaseVmActivity<LoginViewModel>(),Runnable {

    lateinit var handler:Handler

    /**
     * Blocks a new code request while the countdown is running. Only switchBtnText changes it.
     */
    private var canClick = true

    /**
     * Holds the number that last requested a code. The success handler returns this value, not the
     * one read at submit time.
     */
    var etContent:String?=null

    private val COUNT_DOWN = 60

    /**
     * The -1 is never shown, because switchBtnText(false) in onCreateV sets it to COUNT_DOWN
     * first.
     */
    private var countDown = -1
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("修改手机号")

        handler= Handler()

        switchBtnText(false)

        val resetBtn = findViewById<MyTextView>(R.id.mTvGetCode)
        resetBtn?.singleClickListener {
            if (canClick) {
                etContent =  findViewById<MyEditText>(R.id.mLlBottomLayout).text.toString().trim()
                if (TextUtils.isEmpty(etContent)) {
                    showShortMsg("请输入手机号")
                    return@singleClickListener
                }
                if (!RegexUtils.isMobileSimple(etContent)) {
                    ToastUtils.showShort("输入正确的手机号")
                    return@singleClickListener
                }
                // The button is locked before the SMS call, so repeated taps are ignored. The
                // label shows 60s.
                switchBtnText(true)
                //调用sdk发送短信验证
                SMSSDK.getVerificationCode("5303008",G_AREA_CODE, etContent)
                // First tick comes after one second. Worked example: 60s, 59s, …, 1s, and on the
                // sixtieth tick countDown reaches 0 and the button is re-enabled.
                handler?.postDelayed(this,1000)
            }
        }

        // Submitting only checks that both fields are non-empty. It does not require that a code
        // was requested.
        findViewById<MyTextView>(R.id.mTvSure)?.singleClickListener {
            val code = findViewById<MyEditText>(R.id.mEtCode).text.toString().trim()

            val cellphone = findViewById<MyEditText>(R.id.mLlBottomLayout).text.toString().trim()

            if (TextUtils.isEmpty(cellphone)) {
                showShortMsg("请输入手机号")
                return@singleClickListener
            }

            if (TextUtils.isEmpty(code)) {
                showShortMsg("请输入验证码")
                return@singleClickListener
            }

            val map = HashMap<String, String>()
            map["cellphone"] = cellphone
            map["vcode"] = code
            map["areacode"] = G_AREA_CODE

            vm?.editCellphone(map)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_phone
    }

    override fun createVm(): LoginViewModel = LoginViewModel()

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer { data ->
            data?.run {
                // False or null resetPassword produces no feedback here.
                if(data.resetPassword == true){
                    showShortMsg("手机号修改成功",this@EditPhoneActivity){
                        val intent: Intent = getIntent()
                        intent.putExtra("value", etContent)
                        setResult(1000, intent)
                        finish()
                    }
                }
            }
        })
    }

    //验证码倒计时，每秒刷新一次按钮
    override fun run() {
        // Ends the tick chain once the activity is no longer alive, so views are not touched
        // afterwards.
        if (!ActivityUtils.isActivityAlive(this)) return
        // Pre-decrement: 1 becomes 0, which restores the button and resets countDown to 60.
        if (--countDown <= 0) {
            switchBtnText(false)
            return
        }
        switchBtnText(true)
        handler.postDelayed(this,1000)
    }

    /**
     * Passing false also resets countDown, so each new request counts down from 60.
     */
    private fun switchBtnText(bol: Boolean) {
        if (bol) {
            canClick = false
            findViewById<MyTextView>(R.id.mTvGetCode).text = "重新发送（${countDown}s）"
            findViewById<MyTextView>(R.id.mTvGetCode).setTextColor(Color.parseColor("#9F9DA7"))
            findViewById<MyTextView>(R.id.mTvGetCode).setBackgroundColor(Color.parseColor("#FAF7FA"))
        } else {
            canClick = true
            countDown = COUNT_DOWN
            findViewById<MyTextView>(R.id.mTvGetCode).text = "获取验证码"
            findViewById<MyTextView>(R.id.mTvGetCode).setTextColor(Color.parseColor("#ffffff"))
            findViewById<MyTextView>(R.id.mTvGetCode).setBackgroundColor(Color.parseColor("#ff7049f3"))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending tick so run is not called after destruction.
        handler?.removeCallbacks(this)
    }
}
