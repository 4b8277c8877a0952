/*
 * Screen where the user picks a new password for the phone number held in G_USER_PHONE. The
 * confirm button checks the two entries, asks SMSSDK to send a verification code to that number,
 * and opens VerifyCodeActivity with the phone, the new password and two mode extras. The activity
 * stays registered for EventBus and finishes itself when an EventDeleteBean with status "101"
 * arrives.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import cn.smssdk.SMSSDK
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.EventDeleteBean
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.G_AREA_CODE
import com.alnebex.app.ext.G_USER_PHONE
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.LoginViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyTextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EditPassWordActivity : BaseVmActivity<LoginViewModel>() {

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("修改密码")

        findViewById<View>(R.id.toolbarLine)?.gone()

        val mEtBeforePsd = findViewById<MyTextView>(R.id.mEtBeforePsd)

        // The number is shown as read-only text. The same global value is where the code is sent
        // and what is passed on in the PHONE extra.
        mEtBeforePsd.text = G_USER_PHONE

        findViewById<MyTextView>(R.id.mSure)?.singleClickListener {       //发送验证码
            val newPsd1 = findViewById<MyEditText>(R.id.mEtNewPsd1).text.toString().trim()
            val newPsd2 = findViewById<MyEditText>(R.id.mEtNewPsd2).text.toString().trim()

            // Checks run in this order: first entry empty, second empty, then mismatch. Both
            // entries are trimmed first, so "abc " and "abc" count as equal, while "" and "   "
            // both fail as empty.
            if (TextUtils.isEmpty(newPsd1)) {
                showShortMsg("请输入新密码")
                return@singleClickListener
            }
            if (TextUtils.isEmpty(newPsd2)) {
                showShortMsg("请输入确认密码")
                return@singleClickListener
            }

            if (!TextUtils.equals(newPsd1, newPsd2)) {
                showShortMsg("两次输入密码不一致")
                return@singleClickListener
            }
            //调用sdk发送短信验证
            SMSSDK.getVerificationCode(G_AREA_CODE, G_USER_PHONE)
            // The code is requested before this screen opens. VerifyCodeActivity gets only the
            // extras and is not told that a code was already sent.
            val intent = Intent(this, VerifyCodeActivity::class.java)
            intent.putExtra("PHONE", G_USER_PHONE)
            intent.putExtra("PASSWORD", newPsd1)
            intent.putExtra("KEY_LOGINTYPE", "FORGET_PASSWORD")
            intent.putExtra("KEY_EDIT_TYPE", "1")
            ActivityUtils.startActivity(intent)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_password
    }

    override fun createVm(): LoginViewModel = LoginViewModel()

    /**
     * Returning true opts this activity into EventBus. onMessageCallback below relies on that.
     */
    override fun openEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageCallback(bean: EventDeleteBean) {
        // Any other status is ignored, and the screen stays open.
        if (bean.status == "101") {
            finish()
        }
    }
}
