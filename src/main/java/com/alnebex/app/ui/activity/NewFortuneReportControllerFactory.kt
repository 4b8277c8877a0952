/*
 * Creates a new NewFortuneReportController on each call, as a no-argument factory.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.epoxy.controller.NewFortuneReportController

object NewFortuneReportControllerFactory : () -> NewFortuneReportController {
    override fun invoke(): NewFortuneReportController {
        return NewFortuneReportController()
    }
}
