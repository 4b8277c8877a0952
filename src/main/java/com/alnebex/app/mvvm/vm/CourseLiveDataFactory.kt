/*
 * A singleton no-argument function that returns a new, empty MutableLiveData of CourseUiModel on
 * each call.
 */
package com.alnebex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import kotlin.jvm.functions.Function0

internal object CourseLiveDataFactory : Function0<MutableLiveData<CourseViewModel.CourseUiModel>> {
    override operator fun invoke(): MutableLiveData<CourseViewModel.CourseUiModel> = MutableLiveData()
}
