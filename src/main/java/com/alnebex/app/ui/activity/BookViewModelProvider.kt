/*
 * Supplies a new BookViewModel on every call, as a factory function.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.BookViewModel

internal object BookViewModelProvider : () -> BookViewModel {
    override fun invoke(): BookViewModel = BookViewModel()
}
