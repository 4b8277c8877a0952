/*
 * Factory function object that returns a new SearchViewModel on every call.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.SearchViewModel

internal object SearchViewModelInitializer : () -> SearchViewModel {
    override fun invoke(): SearchViewModel = SearchViewModel()
}
