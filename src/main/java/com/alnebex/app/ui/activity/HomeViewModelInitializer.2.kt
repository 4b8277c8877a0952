package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.HomeViewModel

/**
 * Constructor reference used as a factory. Each call builds a new HomeViewModel.
 */
val HomeViewModelInitializer: () -> HomeViewModel = ::HomeViewModel
