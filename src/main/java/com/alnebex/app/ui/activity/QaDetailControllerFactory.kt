/*
 * Supplies a new QADetailsController each time it is invoked, as a no-argument factory.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.epoxy.controller.QADetailsController

internal object QaDetailControllerFactory : () -> QADetailsController {
    override fun invoke() = QADetailsController()
}
