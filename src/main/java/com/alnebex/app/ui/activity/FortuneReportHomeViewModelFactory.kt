package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.HomeViewModel

/**
 * FortuneReportActivity 内 HomeViewModel 的 lazy 工厂。
 */
internal object FortuneReportHomeViewModelFactory : () -> HomeViewModel {
    /**
     * Each call builds a new HomeViewModel; no instance is shared between calls.
     */
    override fun invoke(): HomeViewModel = HomeViewModel()
}
