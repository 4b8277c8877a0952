package com.alnebex.app.base

import android.os.Bundle

/**
 * The view model comes from createVm before any other step of BaseActivity.onCreate. While a
 * request launched with loading type 1 runs, the loading dialog is shown.
 */
abstract class BaseVmActivity<VM : BaseViewModel?> : BaseActivity() {

    @JvmField
    var vm: VM? = null

    fun getVm(): VM? = vm

    abstract fun createVm(): VM?

    override fun onCreate(savedInstanceState: Bundle?) {
        vm = createVm()
        super.onCreate(savedInstanceState)
        vm?.complete?.observe(this) {
            if (it.type == 1) {
                if (it.complete) mLoadingView2?.hideDialog() else mLoadingView2?.showDialog()
            }
        }
    }

    /**
     * 开通会员; the screens that sell a membership override it.
     */
    open fun buyVip(type: String) {}
}
