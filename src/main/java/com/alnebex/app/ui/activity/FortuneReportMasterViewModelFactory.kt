package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.MasterViewModel

/**
 * FortuneReportActivity 内 MasterViewModel 的 lazy 工厂。
 */
internal object FortuneReportMasterViewModelFactory : () -> MasterViewModel {
    /**
     * Each call builds a new MasterViewModel; no instance is shared between calls.
     */
    override fun invoke(): MasterViewModel = MasterViewModel()
}
