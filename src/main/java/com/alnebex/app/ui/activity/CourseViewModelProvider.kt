/*
 * Supplies a new CourseViewModel on every call, as a factory function.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.CourseViewModel

internal object CourseViewModelProvider : () -> CourseViewModel {
    override fun invoke(): CourseViewModel = CourseViewModel()
}
