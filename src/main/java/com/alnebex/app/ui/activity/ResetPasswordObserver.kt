/*
 * Reacts to LoginViewModel updates: only when resetPassword is true does it call showShortMsg,
 * passing activity.finish() as the trailing lambda; a null model, null flag or false does nothing.
 */
package com.alnebex.app.ui.activity

import androidx.lifecycle.Observer

import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.mvvm.vm.LoginViewModel

class ResetPasswordObserver(private val activity: SetNewPassWordActivity) : Observer<LoginViewModel.LoginUiModel> {
    override fun onChanged(model: LoginViewModel.LoginUiModel?) {
        model?.resetPassword?.let {
            if (it) {
                activity.showShortMsg("密码重置成功",activity){
                    activity.finish()
                }
            }
        }
    }
}
