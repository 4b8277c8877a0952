/*
 * Returns a new PlateListController on every invoke, as a no-argument factory function.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.epoxy.controller.PlateListController

internal object PlateListControllerProvider : Function0<PlateListController> {
    override fun invoke() : PlateListController {
        return PlateListController()
    }
}
