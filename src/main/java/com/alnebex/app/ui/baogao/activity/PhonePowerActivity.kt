/*
 * Hosts a PhonePowerFragment in the R.id.flFragment container of this activity, backed by a new
 * PlateViewModel from createVm. The fragment is added from onCreateV.
 */
package com.alnebex.app.ui.baogao.activity

import android.os.Bundle
import com.blankj.utilcode.util.FragmentUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.ui.baogao.PhonePowerFragment

class PhonePowerActivity : BaseVmActivity<PlateViewModel>() {

    private val phoneFragment by lazy { PhonePowerFragment() }


    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        addFragment()
    }

    private fun addFragment() {
        // The tag "0" lookup skips adding when a restored fragment already occupies the container
        // after recreation, avoiding two stacked copies.
        if (!phoneFragment.isAdded && supportFragmentManager.findFragmentByTag("0") == null) {
            FragmentUtils.add(supportFragmentManager, phoneFragment, R.id.flFragment, "0")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_phone_power
    }
}
