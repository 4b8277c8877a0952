/*
 * Logout callback whose success and error handlers both return without acting.
 */
package com.alnebex.app.ui.activity

import com.hyphenate.EMCallBack

class LogoutCallback : EMCallBack {
    override fun onSuccess() {

    }

    override fun onError(code: Int, error: String) {
    }
}
