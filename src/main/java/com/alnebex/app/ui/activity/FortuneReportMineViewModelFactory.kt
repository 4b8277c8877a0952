package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.MineViewModel

/**
 * FortuneReportActivity 内 MineViewModel 的 lazy 工厂。
 */
internal object FortuneReportMineViewModelFactory : () -> MineViewModel {
    /**
     * Each call builds a new MineViewModel; no instance is shared between calls.
     */
    override fun invoke(): MineViewModel = MineViewModel()
}
