/*
 * Hands out a new HPAnalyseDetailController on every invocation, wherever a zero-argument factory
 * function is expected.
 */
package com.alnebex.app.ui.baogao

import com.alnebex.app.epoxy.controller.HPAnalyseDetailController

internal object HPAnalyseDetailControllerFactory : () -> HPAnalyseDetailController {
    override fun invoke(): HPAnalyseDetailController {
        return HPAnalyseDetailController()
    }
}
