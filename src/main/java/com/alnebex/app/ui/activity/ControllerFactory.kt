/*
 * Each call builds a fresh CourseDetailVerticalController; pass this object wherever a factory
 * function is expected.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.epoxy.controller.CourseDetailVerticalController

internal object ControllerFactory : () -> CourseDetailVerticalController {
    override fun invoke(): CourseDetailVerticalController {
        return CourseDetailVerticalController()
    }
}
