/*
 * A singleton no-argument function that returns a new CourseRepository each time it is invoked.
 */
package com.alnebex.app.mvvm.vm

import com.alnebex.app.mvvm.repository.CourseRepository
import kotlin.jvm.functions.Function0

internal object CourseRepositoryFactory : Function0<CourseRepository> {
    override operator fun invoke(): CourseRepository = CourseRepository()
}
