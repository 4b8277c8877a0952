package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.SearchViewModel

/**
 * Each call returns a fresh view model; no instance is reused here.
 */
internal object SearchViewModelFactory : () -> SearchViewModel {
    override fun invoke(): SearchViewModel {
        return SearchViewModel()
    }
}
