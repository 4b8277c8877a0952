/*
 * Returns a new HomeIconListController each time it is invoked, with no instance reused.
 */
package com.alnebex.app.ui.fragment

import com.alnebex.app.epoxy.controller.HomeIconListController

internal object HomeIconListControllerFactory : () -> HomeIconListController{
    override fun invoke(): HomeIconListController {
        return HomeIconListController()
    }
}
