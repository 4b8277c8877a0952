/*
 * Supplies a new HPPlateRoomController on each call, as a no-argument Kotlin function.
 */
package com.alnebex.app.ui.user

import com.alnebex.app.epoxy.controller.HPPlateRoomController

@Suppress("RemoveRedundantCallsOfConversionMethods")
internal object HPPlateRoomControllerFactory: kotlin.jvm.functions.Function0<HPPlateRoomController> {

    override fun invoke() = HPPlateRoomController()

}
