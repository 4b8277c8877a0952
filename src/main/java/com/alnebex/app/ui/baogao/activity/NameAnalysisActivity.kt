/*
 * Shows a NameAnalysisFragment in the R.id.flFragment container, with a new PlateViewModel created
 * for the base activity. onCreateV triggers the one-time fragment add.
 */
package com.alnebex.app.ui.baogao.activity

import android.os.Bundle
import com.blankj.utilcode.util.FragmentUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.ui.baogao.NameAnalysisFragment

class NameAnalysisActivity : BaseVmActivity<PlateViewModel>() {

    private val nameFragment by lazy { NameAnalysisFragment() }
    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    private fun addFragment() {
        // Both checks are needed: isAdded covers this instance, and the tag lookup catches a
        // fragment restored by the system after recreation.
        if (!nameFragment.isAdded && supportFragmentManager.findFragmentByTag("0") == null) {
            FragmentUtils.add(supportFragmentManager, nameFragment, R.id.flFragment, "0")
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        addFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_name_analysis
    }
}
