/*
 * Supplies a new PlateListController on each call, as a no-argument function.
 */
package com.alnebex.app.ui.user

import com.alnebex.app.epoxy.controller.PlateListController

@Suppress("RemoveRedundantCallsOfConversionMethods")
internal object PlateControllerFactory: kotlin.jvm.functions.Function0<PlateListController> {

    override fun invoke() = PlateListController()

}
