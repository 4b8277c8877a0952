/*
 * Creates a fresh BookViewModel each time it is invoked.
 */
package com.alnebex.app.ui.fragment

import com.alnebex.app.mvvm.vm.BookViewModel

internal object BookViewModelFactory : () -> BookViewModel{
    override fun invoke(): BookViewModel {
        return BookViewModel()
    }
}
