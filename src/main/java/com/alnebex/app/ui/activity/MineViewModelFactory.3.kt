package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.MineViewModel

/**
 * Each call creates a new MineViewModel; no instance is shared.
 */
internal val MineViewModelFactory: () -> MineViewModel = {
    MineViewModel()
}
