/*
 * Creates a new BookViewModel on each call, as a zero-argument factory.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.BookViewModel

object NewTermListBookViewModelProvider : Function0<BookViewModel> {
    override fun invoke(): BookViewModel {
        return BookViewModel()
    }
}
