/*
 * No-argument factory that returns a fresh HomeViewModel on every invoke.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.HomeViewModel

internal object MingLiMagicPlateActivityHomeViewModelInit : () -> HomeViewModel {
    override operator fun invoke(): HomeViewModel = HomeViewModel()
}
