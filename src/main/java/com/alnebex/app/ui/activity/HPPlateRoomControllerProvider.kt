/*
 * Supplies a new HPPlateRoomController each time it is invoked, as a no-argument function.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.epoxy.controller.HPPlateRoomController

internal object HPPlateRoomControllerProvider : Function0<HPPlateRoomController> {
    override fun invoke() : HPPlateRoomController {
        return HPPlateRoomController()
    }
}
