/*
 * Builds a new QAViewModel on every invoke, serving as a factory function.
 */
package com.alnebex.app.ui.ew

import com.alnebex.app.mvvm.vm.QAViewModel

object QAViewModelFactory : () -> QAViewModel {
    override fun invoke(): QAViewModel {
        return QAViewModel()
    }

}
