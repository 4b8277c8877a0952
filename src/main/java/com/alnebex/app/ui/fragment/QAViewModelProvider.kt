/*
 * Creates a fresh QAViewModel each time it is invoked, as a factory.
 */
package com.alnebex.app.ui.fragment

import com.alnebex.app.mvvm.vm.QAViewModel

internal object QAViewModelProvider : Function0<QAViewModel> {
    override fun invoke(): QAViewModel {
        return QAViewModel()
    }
}
