/*
 * Supplies a MineViewModel and its layout to the base activity; onCreateV sets up nothing further.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.mvvm.vm.MineViewModel

class ExamStartPageActivity : BaseVmActivity<MineViewModel>() {
    override fun createVm(): MineViewModel {

        return MineViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_exam_start_page
    }
}
