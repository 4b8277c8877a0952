/*
 * Stateless click handler, shared as a single object, that starts SignInActivity through
 * ActivityUtils whichever view was clicked.
 */
package com.alnebex.app.ui.fragment

import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.ui.qiandao.SignInActivity

internal object SignInClick : Function1<View, Unit> {
    override fun invoke(it: View) {
        ActivityUtils.startActivity(SignInActivity::class.java)
    }
}
