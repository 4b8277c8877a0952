/*
 * A stateless singleton handler that ignores the clicked view and starts SignInActivity without a
 * login check.
 */
package com.alnebex.app.ui.fragment

import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.ui.qiandao.SignInActivity

/**
 * 签到
 */
object HomeSignInClick : (View) -> Unit {
    override fun invoke(it: View) {
        ActivityUtils.startActivity(SignInActivity::class.java)
    }
}
