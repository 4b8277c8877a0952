/*
 * Hosts a MarriageAnalysisFragment inside the R.id.flFragment container of this activity's layout,
 * with a fresh PlateViewModel handed to the base activity through createVm. The fragment is
 * attached once, when onCreateV runs.
 */
package com.alnebex.app.ui.baogao.activity

import android.os.Bundle
import com.blankj.utilcode.util.FragmentUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.ui.baogao.MarriageAnalysisFragment

class MarriageAnalysisActivity : BaseVmActivity<PlateViewModel>() {
    private val marriageAnalysisFragment by lazy { MarriageAnalysisFragment() }

    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_marriage_analysis
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        addFragment()
    }

    private fun addFragment() {
        // After recreation the fragment manager restores the old fragment under tag "0" while the
        // lazy instance is new and unadded, so the tag check stops a duplicate.
        if (!marriageAnalysisFragment.isAdded && supportFragmentManager.findFragmentByTag("0") == null) {
            FragmentUtils.add(supportFragmentManager, marriageAnalysisFragment, R.id.flFragment, "0")
        }
    }
}
