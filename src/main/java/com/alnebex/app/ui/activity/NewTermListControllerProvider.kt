/*
 * Creates a new NewTermDetailController on each invoke, so every caller receives its own instance.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.epoxy.controller.NewTermDetailController

object NewTermListControllerProvider : Function0<NewTermDetailController> {
    override fun invoke(): NewTermDetailController {
        return NewTermDetailController()
    }
}
