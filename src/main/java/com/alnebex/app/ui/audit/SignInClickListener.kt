/*
 * Click handler that opens SignInActivity through ActivityUtils, with no state of its own.
 */
package com.alnebex.app.ui.audit

import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.ui.qiandao.SignInActivity

private object SignInClickListener : (View) -> Unit {
    override fun invoke(it: View) {
        ActivityUtils.startActivity(SignInActivity::class.java)
    }
}
