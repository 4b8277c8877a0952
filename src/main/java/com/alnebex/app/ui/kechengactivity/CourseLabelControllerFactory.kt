/*
 * Function object returning a new CourseLabelController each time it is invoked.
 */
package com.alnebex.app.ui.kechengactivity

import com.alnebex.app.epoxy.controller.CourseLabelController

object CourseLabelControllerFactory : () -> CourseLabelController {
    override fun invoke(): CourseLabelController = CourseLabelController()
}
