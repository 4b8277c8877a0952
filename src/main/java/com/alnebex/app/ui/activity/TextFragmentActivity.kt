package com.alnebex.app.ui.activity

import android.os.Bundle
import com.blankj.utilcode.util.FragmentUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.mvvm.vm.DaShiShuoViewModel
import com.alnebex.app.ui.baogao.zhu.LifeAnalyzingFragment

class TextFragmentActivity : BaseVmActivity<DaShiShuoViewModel>() {


    private val studyFragment = lazy { LifeAnalyzingFragment() }


    override fun createVm(): DaShiShuoViewModel {
        return DaShiShuoViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        addFragment()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_text_fragment
    }


    private fun addFragment() {
        // The tag check matters after recreation: the manager restores the tagged fragment while
        // this lazy instance is new and not added, so only checking isAdded would add a second
        // copy.
        if (!studyFragment.value.isAdded && supportFragmentManager.findFragmentByTag("0") == null) {
            FragmentUtils.add(supportFragmentManager, studyFragment.value, R.id.frame_layout, "0")
        }
    }

}
