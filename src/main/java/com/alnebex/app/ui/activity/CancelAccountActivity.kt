/*
 * Lets the user request account cancellation. The confirm button works only when the agreement
 * checkbox is ticked, and then calls MineViewModel.cancelAccount. The LiveData observer leaves the
 * app once cancelUserBean comes back true.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import android.widget.CheckBox
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.ext.exitMyApp
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.view.MyTextView

/**
 * story：注销账号（设置页）。勾选确认后注销，成功后和"退出登录"一样退出。
 */
class CancelAccountActivity : BaseVmActivity<MineViewModel>() {

    override fun createVm(): MineViewModel = MineViewModel()

    override fun getLayoutId(): Int = R.layout.activity_cancel_account

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("注销账号")
        findViewById<MyTextView>(R.id.mTvSure).singleClickListener {
            // If the checkbox is not ticked, no request is sent and the toast asks the user to
            // confirm the notice first.
            if (!findViewById<CheckBox>(R.id.mCbAgree).isChecked) {
                ToastUtils.showShort("请先确认注销须知")
                return@singleClickListener
            }
            vm?.cancelAccount()
        }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            // exitMyApp runs only when cancelUserBean is true; a false or null value leaves the
            // page open with no message.
            if (it?.cancelUserBean == true) {
                ToastUtils.showShort("账号已注销")
                exitMyApp(this)
            }
        })
    }
}
