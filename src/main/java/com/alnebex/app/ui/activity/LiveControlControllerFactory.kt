/*
 * Supplies a new PlateControlListController on each call, through a singleton that implements a
 * function type.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.epoxy.controller.PlateControlListController

internal object LiveControlControllerFactory :
    () -> PlateControlListController {
    override fun invoke(): PlateControlListController {
        return PlateControlListController()
    }
}
