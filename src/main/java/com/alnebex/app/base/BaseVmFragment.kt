package com.alnebex.app.base

import android.os.Bundle
import android.view.View

/**
 * The view model comes from createVm in onCreate. While a request launched with loading type 1
 * runs, the loading dialog is shown.
 */
abstract class BaseVmFragment<VM : BaseViewModel?> : BaseFragment() {

    @JvmField
    var vm: VM? = null

    fun getVm(): VM? = vm

    abstract fun createVm(): VM?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm = createVm()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        vm?.complete?.observe(viewLifecycleOwner) {
            if (it.type == 1) {
                if (it.complete) mLoadingView2?.hideDialog() else mLoadingView2?.showDialog()
            }
        }
        super.onViewCreated(view, savedInstanceState)
        createObserver()
    }

    /**
     * Runs after onCreateV, for observers that read what onCreateV has set.
     */
    open fun createObserver() {}

    open fun attachLayoutRes(): Int = getLayoutId()

    open fun beforeInit() {}
}
